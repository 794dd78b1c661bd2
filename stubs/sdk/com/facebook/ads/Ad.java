// Stand-in for the Facebook Audience Network SDK type of this name: the ad passed to listeners.
package com.facebook.ads;

public interface Ad {
}
