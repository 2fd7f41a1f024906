/*
 * Turns an OkHttp response into a typed result, letting parsing fail with any exception.
 */
package com.pridelix.wcs.android.network;

import okhttp3.Response;

public interface ResponseParser<T> {
    T parse(Response response) throws Exception;
}
