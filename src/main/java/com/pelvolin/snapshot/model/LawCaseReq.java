package com.pelvolin.snapshot.model;

/**
 * The query of a paged case list; the lists ask with no conditions.
 */
public class LawCaseReq {
}
