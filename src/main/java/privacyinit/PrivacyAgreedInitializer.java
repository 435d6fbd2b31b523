package privacyinit;

import android.app.Application;

import com.torbedor.base.APP;
import com.torbedor.shortplay.login.open.ZYLoginUtil;

/** Start-up work that waits for the privacy dialog. */
public class PrivacyAgreedInitializer {
    public static void init(Application application) {
        // The first launch event; its answer brings the visitor id that later foreground events carry.
        APP.launchInitAppEvent(ZYLoginUtil.getVisitorId(), true);
    }
}
