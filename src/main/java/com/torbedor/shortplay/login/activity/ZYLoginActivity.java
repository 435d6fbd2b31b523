/*
 * Runs the login screen. The user types a phone number and toggles the privacy checkbox, then
 * either requests an SMS code (opening ZYGetCodeActivity for a result) or authorizes through
 * WeChat. The listener token arrives as an intent extra from start and is read in onCreate. It is
 * forwarded to the code screen and, on back press, used to look up the listener passed to
 * LoginResultDispatcher. The get-code button's selected look is recomputed on every text change
 * and checkbox toggle, while the click handler validates everything again on its own.
 */
package com.torbedor.shortplay.login.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbedor.base.ActivityBase;
import com.torbedor.base.router.IReaderProvider;
import com.torbedor.base.web.H5Activity;
import com.torbedor.network.NetUtil;
import com.torbedor.router.api.Router;
import com.torbedor.shortplay.login.R;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.torbedor.shortplay.login.open.bean.ZYUserInfo;
import com.torbedor.shortplay.login.open.config.ZYPlatformMedia;
import com.torbedor.ui.textview.SingleLineZoomTextView;
import com.torbedor.utils.KeyboardUtils;
import com.torbedor.utils.LOG;
import com.torbedor.utils.PhoneNumberUtils;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.Util;
import com.torbedor.utils.ViewUtil;
import com.torbedor.utils.ZYPlatformUtil;
import com.torbedor.utils.statusbar.StatusBarUtil;

import logincallback.ThirdLoginCallback;

import auth.ThirdPartyAuthorizer;

import java.util.concurrent.CopyOnWriteArraySet;

import loginrequest.ThirdLoginRequest;

import loginlistener.LoginListenerStore;
import loginlistener.LoginResultDispatcher;

public class ZYLoginActivity extends ActivityBase implements View.OnClickListener {
    public static final String TAG = "ZYLogin";

    /**
     * Null when the activity was started without the extra.
     */
    public String listenerToken;
    /**
     * Starts false on every creation and is not restored from saved state, so a recreated screen
     * shows the box unchecked.
     */
    public boolean agreedPrivacy = false;
    /**
     * Obtained lazily in onBackPressed.
     */
    public InputMethodManager inputMethodManager;

    public View loginBackView;
    public TextView phoneNumTip;
    public EditText phoneEdit;
    public View deletePhoneView;
    public View checkBoxContainer;
    public ImageView checkBox;
    public TextView privacyText;
    public View getCodeView;
    public View wechatView;
    public SingleLineZoomTextView titleView;

    /**
     * A null activity is ignored. The extra key must match the one read in readListenerToken.
     */
    public static void start(Activity activity, String listenerToken){
        if (activity != null) {
            Intent intent = new Intent(activity, ZYLoginActivity.class);
            intent.putExtra("zy_login_listener_token", listenerToken);
            activity.startActivity(intent);
        }
    }

    public static String getListenerToken(ZYLoginActivity activity) {
        return activity.listenerToken;
    }

    public static void notifyLogin(ZYLoginActivity activity, ZYUserInfo userInfo) {
        activity.notifyLoginCallbacks(userInfo);
    }

    /**
     * Iterates ZYLoginUtil's copy-on-write set, so callbacks can add or remove themselves during
     * the loop without a ConcurrentModificationException. A null set or null entries are skipped.
     */
    private void notifyLoginCallbacks(ZYUserInfo userInfo){
        CopyOnWriteArraySet<ZYLoginUtil.Callback> set = ZYLoginUtil.getSet();
        if(set == null){
            return;
        }
        for(ZYLoginUtil.Callback callback : set){
            if(callback == null){
                continue;
            }
            callback.onLogin(userInfo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_cartoon);
        StatusBarUtil.setStatusBarMode(this, true);
        // The token is read before initView, so it is set before any click can use it.
        readListenerToken();
        initView();
    }

    private void initView() {
        loginBackView = findViewById(R.id.login_back);
        phoneNumTip = findViewById(R.id.login_phone_num_tip);
        phoneEdit = findViewById(R.id.login_phone_edit);
        deletePhoneView = findViewById(R.id.login_delete_phone);
        checkBoxContainer = findViewById(R.id.login_check_box_container);
        checkBox = findViewById(R.id.login_check_box);
        privacyText = findViewById(R.id.login_privacy_text);
        getCodeView = findViewById(R.id.login_get_code);
        // The button starts unselected; updateGetCodeButton selects it later.
        getCodeView.setSelected(false);
        wechatView = findViewById(R.id.login_wechat);
        titleView = findViewById(R.id.login_tile);
        titleView.setMediumBold(true);

        loginBackView.setOnClickListener(this);
        deletePhoneView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        setPrivacyText(privacyText);
        addPhoneTextWatcher();
    }

    /**
     * Only the selected look changes. For example, "1380013" (7 chars) stays unselected, and 11 or
     * more chars with agreedPrivacy true selects it. Clicks are not blocked; onClick performs its
     * own checks.
     */
    private void updateGetCodeButton() {
        if (getCodeView == null || phoneEdit == null) {
            return;
        }
        Editable editable = phoneEdit.getText();
        getCodeView.setSelected(editable != null && editable.length() >= 11 && agreedPrivacy);
    }

    private void openGetCodeActivity(String phoneStr) {
        // Request code 2001 must match the check in onActivityResult.
        ZYGetCodeActivity.startForResult(this, true, phoneStr, "test", listenerToken, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful code login closes this screen too, so the user does not land back on it.
        if(requestCode == 2001 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. The keyboard is then hidden and the SMS result is
        // dispatched. The back view's click goes through here as well.
        super.onBackPressed();
        if(inputMethodManager == null){
            inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        }
        // 手动触发接口返回事件
        LoginResultDispatcher.dispatch(ZYPlatformMedia.SMS, LoginListenerStore.get(listenerToken));
    }

    private void addPhoneTextWatcher() {
        if (phoneEdit == null) {
            return;
        }
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the tip and the delete button; clearing the text hides
                // both.
                if (s != null && s.length() >= 1) {
                    ViewUtil.showView(phoneNumTip);
                    ViewUtil.showView(deletePhoneView);
                } else {
                    ViewUtil.hideView(phoneNumTip);
                    ViewUtil.hideView(deletePhoneView);
                }
                updateGetCodeButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.login_back) {
            onBackPressed();
        } else if (viewId == R.id.login_delete_phone) {
            if (phoneEdit != null) {
                // Clearing the text fires afterTextChanged, which hides the tip and delete button
                // and deselects the get-code button.
                phoneEdit.setText("");
            }
        } else if (viewId == R.id.login_check_box) {
            if (checkBox != null) {
                // Toggles the flag and refreshes the button's selected state.
                agreedPrivacy = !agreedPrivacy;
                checkBox.setSelected(agreedPrivacy);
                updateGetCodeButton();
            }
        } else if (viewId == R.id.login_get_code) {
            if (phoneEdit == null) {
                return;
            }
            // Rapid repeat taps are dropped.
            if (Util.inQuickClick()) {
                return;
            }
            // Checks run in this order: empty, mobile format, agreement (which shakes the checkbox
            // container), then network. The first failing check shows a toast and returns.
            String phoneStr = phoneEdit.getText().toString();
            if(TextUtils.isEmpty(phoneStr)){
                ToastUtil.centerShow("手机号不可为空");
                return;
            }
            if(!PhoneNumberUtils.isMobile(phoneStr)){
                ToastUtil.centerShow("请输入正确的手机号码");
                return;
            }
            if(!agreedPrivacy){
                shakeView(checkBoxContainer);
                ToastUtil.centerShow("需同意隐私协议才能获取验证码哦");
                return;
            }
            if(NetUtil.isNetInvalid()){
                ToastUtil.centerShow("请检查网络");
                return;
            }
            openGetCodeActivity(phoneStr);
        }else if(viewId == R.id.login_wechat){
            loginWithWeixin();
        }
    }

    private void readListenerToken(){
        Intent intent = getIntent();
        if(intent != null){
            listenerToken = intent.getStringExtra("zy_login_listener_token");
        }
    }

    private void setPrivacyText(TextView textView) {
        SpannableString spannableString = new SpannableString("我已阅读并同意伊看故事会剧场用户协议和隐私协议");
        // 最后一个参数的意思是前后输入文本时 是否延续样式
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(Util.inQuickClick()){
                    return;
                }
                H5Activity.startToH5(ZYLoginActivity.this, ZYPlatformUtil.getProtocol(), "用户协议", true);
            }
        };
        // Offsets 14–18 and 19–23 cover the characters of the two trailing agreement phrases in
        // the 23-character string. Any change to the text needs new offsets.
        spannableString.setSpan(agreementClickableSpan, 14, 18, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5CA4FB)), 14, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 14, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(Util.inQuickClick()){
                    return;
                }
                H5Activity.startToH5(ZYLoginActivity.this, ZYPlatformUtil.getPrivacy(), "隐私政策", true);
            }
        };
        spannableString.setSpan(privacyClickableSpan, 19, 23, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5CA4FB)), 19, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 19, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the press tint.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    //调用第三方登录 微信登录
    private void loginWithWeixin() {
        // Per the log messages, status 1 is success, 2 is cancel and 3 is error; any other status
        // is ignored. On success, the uid is sent to ThirdLoginRequest with a ThirdLoginCallback
        // bound to this activity.
        ThirdPartyAuthorizer.authorize(this, "weixin", (authorType, status, authInfo, msg) -> {
            switch (status) {
                case 1:
                    String uid = authInfo.uid;
                    String acount = "authorType:" + authorType
                            + " uid:" + uid
                            + " expires:" + authInfo.expires;
                    LOG.I("Author", acount);
                    ThirdLoginRequest.login("weixin", uid, new ThirdLoginCallback(ZYLoginActivity.this));
                    break;
                case 2:
                    ToastUtil.centerShow("微信登录取消");
                    LOG.E(TAG, "IAuthorListener.STATUS_AUTHOR_CANCEL  微信登录取消");
                    break;
                case 3:
                    ToastUtil.centerShow("微信登录失败");
                    LOG.E(TAG, "IAuthorListener.STATUS_AUTHOR_ERROR  微信登录失败");
                    break;
            }
        });
    }

    private void shakeView(View view){
        if(view == null){
            return;
        }
        // Offset is 10dp in pixels. The keyframes 0, -offset, 0, offset, 0 take 200ms and repeat
        // twice more, giving three shakes over about 600ms.
        int offset = Util.dipToPixel2(10);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",  0.0f, -offset, 0.0f, offset, 0.0f);
        animator.setDuration(200);
        animator.setRepeatCount(2);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }
}
