// Stand-in for AppLovin's SDK settings (ad service, not rebuilt): the stand-in logs nothing more when verbose.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    public void setVerboseLogging(boolean verboseLogging) {
    }
}
