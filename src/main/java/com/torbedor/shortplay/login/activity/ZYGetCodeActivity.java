/*
 * Collects an SMS code for a phone number and logs in with it. The caller starts it for a result
 * with the phone, an origin and a token for LoginListenerStore. The screen can request a code at
 * once, a tap on send requests another, and the login button posts the typed code. On success
 * every ZYLoginUtil callback and the token's listener hear of the user, then the screen returns
 * RESULT_OK and closes.
 */
package com.torbedor.shortplay.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbedor.base.ActivityBase;
import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.shortplay.login.R;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.torbedor.shortplay.login.open.bean.ZYUserInfo;
import com.torbedor.shortplay.login.open.config.ZYPlatformMedia;
import com.torbedor.utils.ToastUtil;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import loginlistener.LoginListenerStore;
import loginlistener.LoginResultDispatcher;

/** The SMS code screen: sends a code to the phone and logs in with it. */
public class ZYGetCodeActivity extends ActivityBase implements View.OnClickListener {
    public String phone;
    public String from;
    public String listenerToken;
    public EditText codeEdit;

    /**
     * sendNow makes onCreate request a code straight away; listenerToken is looked up in
     * LoginListenerStore only when the login succeeds.
     */
    public static void startForResult(Activity activity, boolean sendNow, String phone, String from,
                                      String listenerToken, int requestCode) {
        Intent intent = new Intent(activity, ZYGetCodeActivity.class);
        intent.putExtra("send_now", sendNow);
        intent.putExtra("phone", phone);
        intent.putExtra("from", from);
        intent.putExtra("zy_login_listener_token", listenerToken);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        from = intent.getStringExtra("from");
        listenerToken = intent.getStringExtra("zy_login_listener_token");
        ((TextView) findViewById(R.id.get_code_phone)).setText(phone);
        codeEdit = findViewById(R.id.get_code_edit);
        findViewById(R.id.get_code_send).setOnClickListener(this);
        findViewById(R.id.get_code_login).setOnClickListener(this);
        // Without the send_now extra no code is requested until the user taps send.
        if (intent.getBooleanExtra("send_now", false)) {
            sendCode();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.get_code_send) {
            sendCode();
        } else if (v.getId() == R.id.get_code_login) {
            login(codeEdit.getText().toString());
        }
    }

    /**
     * Each call asks the backend for a new code; only a toast reports the outcome.
     */
    private void sendCode() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        NetworkClient.getInstance().post("login/sms/code", params, new NetworkClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                ToastUtil.centerShow("验证码已发送");
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.centerShow(msg);
            }
        });
    }

    private void login(String code) {
        // An empty code is refused before any request, so the backend never gets a blank code.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.centerShow("请输入验证码");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("from", from);
        NetworkClient.getInstance().post("login/sms", params, new NetworkClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The login callbacks hear first, then the listener under the token, which is null
                // for an unknown token; only then is the result set and the screen closed.
                ZYUserInfo userInfo = new ZYUserInfo(data);
                for (ZYLoginUtil.Callback callback : ZYLoginUtil.getSet()) {
                    callback.onLogin(userInfo);
                }
                LoginResultDispatcher.dispatch(ZYPlatformMedia.SMS, userInfo, LoginListenerStore.get(listenerToken));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open so the user can try another code.
                ToastUtil.centerShow(msg);
            }
        });
    }
}
