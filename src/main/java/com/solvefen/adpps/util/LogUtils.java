package com.solvefen.adpps.util;

/**
 * Process-wide holder of the listener that receives the library's caught exceptions.
 */
public class LogUtils {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final LogUtils instance = new LogUtils();

    /**
     * Nothing in this class sets it, so callers check for null before use.
     */
    private LogListener listener;

    public static LogUtils getInstance() {
        return instance;
    }

    public LogListener getListener() {
        return listener;
    }

    public interface LogListener {
        void onLog(Throwable e);
    }
}
