/*
 * Carries a promoted app's page URL and package name, as built by PubQueryCallback and used by
 * StateResultConsumer. The two-argument constructor leaves checked and installed false and
 * priority 0.
 */
package com.solvefen.adpps;

public   class PubInfo {
    public String url;
    public String packageName;
    private boolean checked = false;
    private boolean installed = false;
    private int priority = 0;

    public PubInfo(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    public PubInfo(String url, String packageName, boolean checked, boolean installed, int priority) {
        this.url = url;
        this.packageName = packageName;
        this.checked = checked;
        this.installed = installed;
        this.priority = priority;
    }
}
