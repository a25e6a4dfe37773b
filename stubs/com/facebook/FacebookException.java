// Stand-in for the Facebook SDK's error (sign-in and share service, not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
