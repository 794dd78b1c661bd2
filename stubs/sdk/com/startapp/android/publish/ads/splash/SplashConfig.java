// Stand-in for the StartApp SDK class of this name: chained setters that keep nothing.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        OCEAN
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logoResId) {
        return this;
    }
}
