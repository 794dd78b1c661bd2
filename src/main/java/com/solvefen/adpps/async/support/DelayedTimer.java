/*
 * Thread that sleeps for delayMillis and then calls the callback once, unless cancelled was set
 * first. An interruption, or an exception thrown by the callback, goes to the log listener
 * instead.
 */
package com.solvefen.adpps.async.support;

import android.content.Context;

import com.solvefen.adpps.util.LogUtils;

public class DelayedTimer extends Thread {
    public TimeoutCallback callback;

    private Context context;

    /**
     * Must be set before start(). The default of zero fires the callback almost immediately, and a
     * negative value makes Thread.sleep throw, which is logged and skips the callback.
     */
    public long delayMillis;

    /**
     * Volatile so a cancel made from another thread is seen after the sleep. It is checked only
     * once, so cancelling after onTimeout has begun has no effect.
     */
    public volatile boolean cancelled;

    public DelayedTimer(Context context) {
        this.delayMillis = 0;
        this.context = context;
        this.cancelled = false;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
            if (this.callback != null && !this.cancelled) {
                this.callback.onTimeout();
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

}
