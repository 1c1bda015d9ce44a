/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: request parameters. */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text and file parameters of a request, in insertion order; putting a key again replaces it.
 */
public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, file);
        }
    }

    /**
     * Copies all parameters of the other set into this one.
     */
    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParamsMap.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, File> e : fileParamsMap.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=file:").append(e.getValue());
        }
        return sb.toString();
    }
}
