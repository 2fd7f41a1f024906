/*
 * Carries the input for one upload: the content, as a byte array, a file or a stream, with its
 * size, key, MIME type, file name and HTTP method, plus parameter maps. The class only stores
 * values; it checks none of them and does not tie size to the content, so callers must set each
 * field consistently.
 */
package com.pridelix.wcs.android.network;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadRequest {
    private byte[] data;
    private File file;
    private long size;
    private String key;
    private Map<String, String> params;
    private String mimeType;
    private HttpMethod method;
    private String fileName;
    private InputStream stream;
    /**
     * Custom variables live in a HashMap, so their iteration order is not defined.
     */
    private Map<String, String> customVars = new HashMap<String, String>();

    public UploadRequest() {
        // A LinkedHashMap keeps parameters in insertion order, so anything that iterates them sees
        // them in the order they were added.
        params = new LinkedHashMap<String, String>();
    }

    public byte[] getData() {
        return data;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getKey() {
        return key;
    }

    /**
     * Releases the byte array so it can be garbage collected once it has been sent; a null or
     * empty array is left as it is.
     */
    public void clearData() {
        if (data != null && data.length > 0){
            data = null;
        }
    }

    public Map<String, String> getParams() {
        // Returns the live map, so changes made by the caller affect this request.
        return params;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParams(Map<String, String> params) {
        // Replaces the map outright, dropping any order guarantee and allowing null.
        this.params = params;
    }

    public File getFile() {
        return file;
    }

    public void setSize(long size){
        // Stored as given; it is not computed from data, file or stream.
        this.size = size;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public long getSize() {
        return size;
    }

    public void setCustomVars(Map<String, String> customVars) {
        this.customVars = customVars;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Map<String, String> getCustomVars() {
        return customVars;
    }


    public void setMethod(HttpMethod method) {
        this.method = method;
    }

}
