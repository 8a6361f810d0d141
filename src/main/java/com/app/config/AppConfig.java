/*
 * Holds app-wide mutable settings as public static fields, which any code can read or overwrite.
 * The static block sets the start values: -1 for the codes, empty strings for the text fields, and
 * a web view activity class for webPageClass.
 */
package com.app.config;

import com.zenlenix.fantasywarrior.activities.FeaturedAppWebView;

public final class AppConfig {
    public static String title;
    public static int requestCode;
    public static int resultCode;
    public static String statusCode;
    public static String token;
    public static String senderName;
    public static String accountId;
    /**
     * Not set in the static block, so it stays null until some caller assigns it.
     */
    public static Class targetClass;

    public static Class webPageClass;

    static {
        title = "";
        requestCode = -1;
        webPageClass = FeaturedAppWebView.class;
        resultCode = -1;
        statusCode = "-1";
        token = "";
        senderName = "";
        accountId = "";
    }
}
