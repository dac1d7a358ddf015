package com.welnevan.image.selector;

/**
 * How many pictures the picker returns: one (a tap picks it) or several (taps toggle, then done).
 */
public enum SelectModel {
    SINGLE, MULTI
}
