/*
 * Generic callback that receives either a result of type T or an AdError.
 */
package com.solvefen.adpps.async.support;

import com.solvefen.adpps.AdError;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(AdError error);
}
