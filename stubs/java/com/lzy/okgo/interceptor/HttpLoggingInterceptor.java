/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: request logging for OkHttp. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and reply to java.util.logging at the colour level, as much as the print
 * level asks for; NONE logs nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = printLevel != Level.BASIC;
        logger.log(colorLevel, "--> " + request.method() + " " + request.url()
                + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1_000_000 + "ms)" + (headers ? "\n" + response.headers() : "")
                + (printLevel == Level.BODY ? "\n" + response.peekBody(1 << 20).string() : ""));
        return response;
    }
}
