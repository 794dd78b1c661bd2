// Stand-in for the Appnext SDK interface of this name: the close callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {

    void onAdClosed();
}
