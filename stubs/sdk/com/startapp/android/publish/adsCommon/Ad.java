// Stand-in for the StartApp SDK class of this name: the ad passed to load listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
