/*
 * Callbacks for the result of one identity's load, each given the identity's name.
 */
package com.solvefen.adpps.Identity;

public interface LoadListener {
    void onLoaded(AdIdentity identity, String name);

    void onError(Throwable throwable, String name);
}
