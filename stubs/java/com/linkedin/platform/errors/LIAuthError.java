/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.errors;

import org.json.JSONException;
import org.json.JSONObject;

public class LIAuthError {

    private final LIAppErrorCode errorCode;
    private final String errorMessage;

    public LIAuthError(LIAppErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * JSON: {"errorCode": "...", "errorMessage": "..."}.
     */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("errorCode", errorCode.name()).put("errorMessage", errorMessage).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
