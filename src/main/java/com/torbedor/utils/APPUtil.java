/*
 * Plain public static fields with no initialisers, so each reads as null, 0 or false until
 * assigned, and any code may overwrite them.
 */
package com.torbedor.utils;

import android.os.Handler;

/** The app's build facts, set by the Application at start-up. */
public class APPUtil {
    public static String APPLICATION_ID;
    public static int PLGUIN_API_VERSION;
    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static String INNER_VERSION_CODE;
    public static boolean IS_DEBUG;
    public static boolean IS_TOUFANG;
    public static int VERSION_MINE;
    public static int VERSION_BOOKSTORE;
    public static int VERSION_BOOKSHELF;
    public static int VERSION_READER;
    public static int VERSION_BOOKDETAILS;
    public static int VERSION_SEARCH;
    public static int VERSION_FIND;
    public static boolean IS_DG_CONFIG;
    public static String CUSTOMER_ID;
    public static boolean mCalledOnCreate;
    /**
     * Set by setHandler; it is a separate field from APP.currentHandler and HandlerUtil's handler,
     * so each must be set on its own.
     */
    public static Handler mHandler;

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }
}
