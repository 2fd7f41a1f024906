/*
 * Holds an HTTP response's status code, headers, request id and message for callers.
 */
package com.pridelix.wcs.android.network;

import java.util.Map;

public class ResponseInfo {

    /**
     * Header name under which the server returns its request id.
     */
    public static final String REQ_ID = "X-Reqid";
    private int statusCode;
    private Map<String, String> headers;
    private String requestId;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Requires headers to be set, since a null map throws here; an empty map gives "". Order
     * follows the map's iteration, and every pair ends with a separator, so {a=1, b=2} gives "a :
     * 1 , b : 2 , ".
     */
    public String headersToString() {
        StringBuilder builder = new StringBuilder();
        for (String key : headers.keySet()) {
            builder.append(key).append(" : ").append(headers.get(key)).append(" , ");
        }
        return builder.toString();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
