/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {

    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError liApiError);
}
