/*
 * Name and package of one app to promote, as read from its backend row.
 */
package com.solvefen.adpps;

public class PromoteApp {
    public final String name;
    public final String packageName;

    public PromoteApp(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
