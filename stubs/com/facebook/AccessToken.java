// Stand-in for the Facebook SDK's access token (sign-in service, not rebuilt): also holds the profile the login returned.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    final String token, userId, name, picture;

    public AccessToken(String token, String userId, String name, String picture) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.picture = picture;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
