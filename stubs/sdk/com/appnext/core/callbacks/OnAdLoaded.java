// Stand-in for the Appnext SDK interface of this name: the load callback.
package com.appnext.core.callbacks;

public interface OnAdLoaded {

    void adLoaded(String bannerId);
}
