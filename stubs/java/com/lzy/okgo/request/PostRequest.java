/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: a POST request sent with the served OkHttp. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST with form parameters: x-www-form-urlencoded, or multipart/form-data when files are
 * attached or isMultipart(true) was set.
 */
public class PostRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private boolean multipart;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> cacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode mode) {
        this.cacheMode = mode;
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.set(name, value);
        return this;
    }

    public PostRequest<T> params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    /**
     * Forces a multipart/form-data body even without files.
     */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return this;
    }

    /**
     * Builds the body from the parameters.
     */
    private RequestBody buildBody() {
        if (!multipart && params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            body.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(file, MediaType.parse(type == null ? "application/octet-stream" : type)));
        }
        return body.build();
    }

    /**
     * Sends the request on OkHttp's threads, retrying I/O failures up to OkGo's retry count, and
     * delivers the outcome to the callback on the main thread.
     */
    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build()).post(buildBody());
        if (tag != null) {
            builder.tag(tag);
        }
        final OkGo okGo = OkGo.getInstance();
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retries < okGo.getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, new Response<>(null, -1, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                String body;
                try {
                    body = raw.body() == null ? "" : raw.body().string();
                } catch (IOException e) {
                    deliver(callback, new Response<>(null, code, raw.message(), e));
                    return;
                } finally {
                    raw.close();
                }
                if (code == 404 || code >= 500) {
                    IOException e = new IOException("HTTP " + code + " " + raw.message() + " for " + url);
                    deliver(callback, new Response<>(null, code, raw.message(), e));
                } else {
                    deliver(callback, new Response<>(body, code, raw.message(), null));
                }
            }
        });
    }

    /**
     * Runs onSuccess or onError on the main thread.
     */
    private static void deliver(final StringCallback callback, final Response<String> response) {
        if (callback == null) {
            return;
        }
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
