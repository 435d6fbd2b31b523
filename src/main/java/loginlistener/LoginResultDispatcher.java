/*
 * Hands a login outcome to a listener. The two-argument form passes a null user, and with a null
 * listener either call does nothing.
 */
package loginlistener;

import com.torbedor.shortplay.login.open.bean.ZYUserInfo;
import com.torbedor.shortplay.login.open.config.ZYPlatformMedia;

public class LoginResultDispatcher {
    /** The login screens were left without a login. */
    public static void dispatch(ZYPlatformMedia media, LoginListener listener) {
        dispatch(media, null, listener);
    }

    public static void dispatch(ZYPlatformMedia media, ZYUserInfo userInfo, LoginListener listener) {
        if (listener != null) {
            listener.onLoginResult(media, userInfo);
        }
    }
}
