package com.welnevan.banner.nice;

/**
 * How a banner moves from one page to the next. Default: the next page replaces the current one.
 */
public enum Transformer {
    Default
}
