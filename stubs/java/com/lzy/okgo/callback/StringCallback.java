/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: the string callback. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives the body as a string on the main thread. HTTP 404, codes of 500 and above and I/O
 * failures go to onError; every other status goes to onSuccess.
 */
public abstract class StringCallback {

    /**
     * Called with the body of a reply that is not an error.
     */
    public abstract void onSuccess(Response<String> response);

    /**
     * Called with the failure; the response holds the exception. Prints the stack trace by default.
     */
    public void onError(Response<String> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }
}
