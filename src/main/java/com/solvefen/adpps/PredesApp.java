package com.solvefen.adpps;

/**
 * One promoted app row of the init predes class, kept to tell when the server's list changes.
 */
public class PredesApp {
    public String htmlUrl;
    public String packageApp;
    public boolean activo;
    public boolean ignoreTag;
    public int priority;

    /**
     * Copies the row's values unchanged. None are checked.
     */
    public PredesApp(String htmlUrl, String packageApp, boolean activo, boolean ignoreTag, int priority) {
        this.htmlUrl = htmlUrl;
        this.packageApp = packageApp;
        this.activo = activo;
        this.ignoreTag = ignoreTag;
        this.priority = priority;
    }
}
