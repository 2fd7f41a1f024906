/*
 * Names standard HTTP header fields as shared constants; interface fields are implicitly public,
 * static and final.
 */
package com.pridelix.wcs.android.network;

public interface HttpHeaders {
    String CONTENT_TYPE = "Content-Type";
    String CONTENT_DISPOSITION = "Content-Disposition";
    String DATE = "Date";
    String ETAG = "ETag";
    String EXPIRES = "Expires";
    String CONTENT_ENCODING = "Content-Encoding";
    String HOST = "Host";
    String CONTENT_LENGTH = "Content-Length";
    String USER_AGENT = "User-Agent";
    String AUTHORIZATION = "Authorization"; //授权
    String LAST_MODIFIED = "Last-Modified";
    /**
     * Header carrying a content digest.
     */
    String CONTENT_MD5 = "Content-MD5";
    String RANGE = "Range"; //用于断点续传下请求的range类型
    String CACHE_CONTROL = "Cache-Control"; //获取缓存控制信息，包含max-age、s-maxage、no-cache等，多个用逗号分隔
    /**
     * Redirect target or the URL of a newly created resource.
     */
    String LOCATION = "Location";
}
