/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here; no response is ever made (not served here). */
package com.linkedin.platform.listeners;

public final class ApiResponse {

    private ApiResponse() {
    }
}
