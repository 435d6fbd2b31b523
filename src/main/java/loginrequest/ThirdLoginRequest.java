/*
 * Posts the platform and uid as form parameters to the backend's login/third path through the
 * shared NetworkClient, whose callback receives the answer.
 */
package loginrequest;

import com.torbedor.readBasics.net.network.NetworkClient;

import java.util.LinkedHashMap;
import java.util.Map;

/** Logs in at the backend with a third-party account. */
public class ThirdLoginRequest {
    public static void login(String platform, String uid, NetworkClient.Callback callback) {
        // A LinkedHashMap keeps platform before uid in the posted form.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("platform", platform);
        params.put("uid", uid);
        NetworkClient.getInstance().post("login/third", params, callback);
    }
}
