/* Stand-in for the WeChat sign-in service: there is no WeChat here, so every authorization fails (status 3). */
package auth;

import android.app.Activity;

public class ThirdPartyAuthorizer {
    public static class AuthInfo {
        public String uid;
        public long expires;
    }

    /** status: 1 authorized, 2 cancelled, 3 failed. */
    public interface Listener {
        void onAuthor(String authorType, int status, AuthInfo authInfo, String msg);
    }

    public static void authorize(Activity activity, String authorType, Listener listener) {
        listener.onAuthor(authorType, 3, null, "WeChat is not available");
    }
}
