// Stand-in for Google Play services' "repairable" error (device service, not rebuilt).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
