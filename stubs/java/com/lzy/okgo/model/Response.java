/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: the result handed to callbacks. */
package com.lzy.okgo.model;

/**
 * Result of one request: the body on success, the exception on failure, and the HTTP status when
 * a reply arrived (-1 otherwise).
 */
public class Response<T> {
    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    public Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", body=" + body
                + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
