package com.torbedor.utils;

import com.torbedor.utils.db.SPHelper;

/** The two flags the privacy dialog leaves in SPHelper. */
public class NetwarnConfirm {
    public static final String KEY_CLICK_PRIVACY_DIALOG = "click_privacy_dialog";
    public static final String KEY_AGREE_PRIVACY_DIALOG = "agree_privacy_dialog";

    /** Whether the dialog has been answered. */
    public static boolean isClickPrivacyDialog() {
        return SPHelper.getInstance().getBoolean(KEY_CLICK_PRIVACY_DIALOG, false);
    }

    /** Whether the user agreed in it. */
    public static boolean isAgreePrivacyDialog() {
        return SPHelper.getInstance().getBoolean(KEY_AGREE_PRIVACY_DIALOG, false);
    }
}
