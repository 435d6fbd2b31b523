package com.torbedor.utils;

import java.io.File;

public class PATH {
    public static String FOLDER_NAME;

    /** Makes the app's folder under its files directory. */
    public static void init() {
        new File(ContextUtils.getContext().getFilesDir(), FOLDER_NAME).mkdirs();
    }
}
