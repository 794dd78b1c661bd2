// Stand-in for the Appnext SDK interface of this name: the error callback.
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
