/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
 * here. There is no ad server: every load reports "No fill", so no ad ever shows.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
