/*
 * Names four HTTP request methods as enum constants.
 */
package com.norrolor.android;

public enum HttpMethod {
    GET,
    POST,
    DELETE,
    PUT
}
