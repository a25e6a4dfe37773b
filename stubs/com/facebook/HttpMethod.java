// Stand-in for the Facebook SDK's Graph HTTP methods (sign-in service, not rebuilt).
package com.facebook;

/**
 * No DELETE here, unlike the SDK.
 */
public enum HttpMethod { GET, POST }
