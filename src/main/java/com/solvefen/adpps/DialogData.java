package com.solvefen.adpps;

/**
 * The texts and the url of the server's custom dialog.
 */
public class DialogData {
    public final String title;
    public final String message;
    public final String positive;
    public final String negative;
    public final String url;

    /**
     * Keeps the values as given. None are checked for null.
     */
    public DialogData(String title, String message, String positive, String negative, String url) {
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.url = url;
    }
}
