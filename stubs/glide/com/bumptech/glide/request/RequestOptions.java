/*
 * Stand-in for Glide's RequestOptions (com.bumptech.glide.request), written for this project:
 * a set of options to hand to RequestBuilder.apply.
 */
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
