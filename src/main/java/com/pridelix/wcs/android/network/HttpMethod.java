/*
 * HTTP request methods an upload request can use.
 */
package com.pridelix.wcs.android.network;

public enum HttpMethod {
    DELETE, GET, HEAD, POST, PUT, OPTIONS
}
