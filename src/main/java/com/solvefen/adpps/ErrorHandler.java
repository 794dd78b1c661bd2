/*
 * Handles errors for the init-predes chain. An EmptyResultException, meaning no matching entry,
 * makes the owner fetch its dialog instead. Other exceptions are wrapped and passed to the log
 * listener when one is set.
 */
package com.solvefen.adpps;

import com.solvefen.adpps.util.LogUtils;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
    private final InitPredesIdentity owner;

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        if (e instanceof EmptyResultException) {
            this.owner.fetchDialog();
        } else if (e instanceof Exception && LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(new Exception(e));
        }
    }

    private ErrorHandler(InitPredesIdentity owner) {
        this.owner = owner;
    }

    public static Consumer create(InitPredesIdentity owner) {
        return new ErrorHandler(owner);
    }
}
