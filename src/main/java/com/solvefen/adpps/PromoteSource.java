package com.solvefen.adpps;

/**
 * The Parse class that lists the apps to promote.
 */
public class PromoteSource {
    /**
     * Must match the class name on the Parse server.
     */
    static final String CLASS_NAME = "promote";
}
