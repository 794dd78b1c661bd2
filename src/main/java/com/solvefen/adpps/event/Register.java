package com.solvefen.adpps.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on the Application class: names the class that supplies the ad keys and the tags that pick
 * the promoted apps meant for this app.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Register {
    /**
     * Only readable at run time because the retention is RUNTIME, so keep it.
     */
    Class clazz();

    /**
     * An app may list several tags.
     */
    String[] tags();
}
