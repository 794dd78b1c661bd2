package com.solvefen.adpps.async.support;

import com.solvefen.adpps.AdError2;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(AdError2 error);
}
