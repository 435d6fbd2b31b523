/*
 * Tests the login screen's checks before it asks for a code, its hand-off to the code screen, the
 * back button, the agreement links and the WeChat button. Before each test a listener that records
 * "media userId" is stored under a token, and the screen is started from a plain host activity
 * with that token. Util.lastClickTime is static and is zeroed so a tap from an earlier test is not
 * taken as a quick repeat. tapGetCode also lets one second pass before every tap.
 */
package com.torbedor.shortplay.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.torbedor.ireadercartoon.AppTestBase;
import com.torbedor.utils.Util;
import com.torbedor.utils.ZYPlatformUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import loginlistener.LoginListenerStore;

public class ZYLoginActivityTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();
    private String token;
    private ZYLoginActivity activity;

    @Before
    public void openTheLoginScreen() {
        Util.lastClickTime = 0;
        token = LoginListenerStore.put((media, user) -> results.add(media + " " + (user == null ? null : user.userId)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZYLoginActivity.start(host, token);
        activity = Robolectric.buildActivity(ZYLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps after the quick-click interval has passed. */
    private void tapGetCode(String phone) {
        activity.phoneEdit.setText(phone);
        // Advances the main looper clock by a second so that the previous tap is outside the
        // quick-click interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getCodeView.performClick();
    }

    @Test
    public void getCodeStopsAtAnEmptyOrWrongNumberNoAgreementOrNoNetwork() {
        tapGetCode("");
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        tapGetCode("12345678901");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Pauses the choreographer so the shake animation advances only as the loop below idles
        // the main looper.
        ShadowChoreographer.setPaused(true);
        tapGetCode("13800138000");
        assertEquals("需同意隐私协议才能获取验证码哦", ShadowToast.getTextOfLatestToast());
        boolean shook = false;
        // Polls in 10 ms steps for up to 600 ms until the box container has moved off its rest
        // position, which shows that the shake ran.
        for (int ms = 0; ms < 600 && !shook; ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            shook = activity.checkBoxContainer.getTranslationX() != 0;
        }
        assertTrue(shook);
        activity.checkBox.performClick();
        // With no active network, an otherwise valid tap stops at the network check.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapGetCode("13800138000");
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // None of the refused taps may have started the code screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aValidNumberWithTheBoxTickedOpensTheCodeScreenWhoseSuccessClosesThisOne() {
        activity.checkBox.performClick();
        tapGetCode("13800138000");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ZYGetCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("13800138000", started.intent.getStringExtra("phone"));
        assertEquals(token, started.intent.getStringExtra("zy_login_listener_token"));
        assertEquals(2001, started.requestCode);
        // Feeding RESULT_OK back as the result of request 2001 is what closes the login screen.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTellsTheListenerSmsWithNoUser() {
        activity.loginBackView.performClick();
        // Back reports SMS as the media with a null user, which the listener records as "SMS
        // null".
        assertEquals(Arrays.asList("SMS null"), results);
    }

    @Test
    public void thePrivacyLinksOpenTheAgreementPages() {
        Spanned text = (Spanned) activity.privacyText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", ZYPlatformUtil.getProtocol()}, {"隐私协议", ZYPlatformUtil.getPrivacy()}};
        for (int i = 0; i < pages.length; i++) {
            // The test expects links[0] to cover the user agreement text and links[1] the privacy
            // text, and checks each span's text before clicking it.
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // A second passes before each click so the quick-click guard does not drop it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            links[i].onClick(activity.privacyText);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i][1], page.getStringExtra("url"));
        }
    }

    @Test
    public void theWechatButtonStartsWechatLogin() {
        activity.wechatView.performClick();
        // ThirdPartyAuthorizer, as built for these tests, always reports status 3, so the screen
        // is expected to show its failure toast.
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
    }
}
