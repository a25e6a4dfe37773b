// Stand-in for Google Play services' "not available" error (device service, not rebuilt).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
