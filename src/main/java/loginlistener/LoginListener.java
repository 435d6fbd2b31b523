package loginlistener;

import com.torbedor.shortplay.login.open.bean.ZYUserInfo;
import com.torbedor.shortplay.login.open.config.ZYPlatformMedia;

/** Told how the login screens ended: the media, and the user, or null when none logged in. */
public interface LoginListener {
    void onLoginResult(ZYPlatformMedia media, ZYUserInfo userInfo);
}
