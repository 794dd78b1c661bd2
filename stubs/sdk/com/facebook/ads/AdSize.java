// Stand-in for the Facebook Audience Network SDK type of this name: the banner size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
