/*
 * Keeps the visitor id in memory and in SPHelper, along with a set of callbacks that login screens
 * notify.
 */
package com.torbedor.shortplay.login.open;

import com.torbedor.shortplay.login.open.bean.ZYUserInfo;
import com.torbedor.utils.ZYConfig;
import com.torbedor.utils.db.SPHelper;

import java.util.concurrent.CopyOnWriteArraySet;

public class ZYLoginUtil {
    private static final String KEY_VISITOR_ID = "visitor_id";
    /**
     * A copy-on-write set, so callbacks added during a login notification do not disturb the loop,
     * and a callback added twice is kept once.
     */
    private static final CopyOnWriteArraySet<Callback> set = new CopyOnWriteArraySet<>();
    private static String visitorId = "";

    public interface Callback {
        void onLogin(ZYUserInfo userInfo);
    }

    /** Loads the stored visitor id. */
    public static void init(ZYConfig config) {
        // SPHelper.init must already have run.
        visitorId = SPHelper.getInstance().getString(KEY_VISITOR_ID, "");
    }

    /** "" until the backend has issued one. */
    public static String getVisitorId() {
        return visitorId;
    }

    public static void setVisitorId(String id) {
        visitorId = id;
        SPHelper.getInstance().setString(KEY_VISITOR_ID, id);
    }

    /** The callbacks told of each login. */
    public static CopyOnWriteArraySet<Callback> getSet() {
        return set;
    }
}
