/*
 * Finishes a WEIXIN login on the login screen once the backend answers.
 */
package logincallback;

import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.shortplay.login.activity.ZYLoginActivity;
import com.torbedor.shortplay.login.open.bean.ZYUserInfo;
import com.torbedor.shortplay.login.open.config.ZYPlatformMedia;
import com.torbedor.utils.ToastUtil;

import org.json.JSONObject;

import loginlistener.LoginListenerStore;
import loginlistener.LoginResultDispatcher;

/** Ends a third-party login on the login screen. */
public class ThirdLoginCallback implements NetworkClient.Callback {
    private final ZYLoginActivity activity;

    public ThirdLoginCallback(ZYLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The user goes first to ZYLoginActivity.notifyLogin, then to the listener under the
        // screen's token, which is null for an unknown token; only then is the screen finished.
        ZYUserInfo userInfo = new ZYUserInfo(data);
        ZYLoginActivity.notifyLogin(activity, userInfo);
        LoginResultDispatcher.dispatch(ZYPlatformMedia.WEIXIN, userInfo,
                LoginListenerStore.get(ZYLoginActivity.getListenerToken(activity)));
        activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        // A failed login only shows the message, and the login screen stays open.
        ToastUtil.centerShow(msg);
    }
}
