/*
 * Tests the app's Application class under Robolectric: start-up on the main thread and its launch
 * event, how runOnMainThread treats other threads, the main handler's link to HandlerUtil, the
 * privacy-gated visitor id and video SDK start, and launch events on return to the foreground.
 * BackendServer records each request, and await polls those records while idling the main looper.
 * Most tests use the application Robolectric made. The privacy test builds a second one by hand
 * after storing the flags.
 */
package com.torbedor.ireadercartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.volc.voddemo.VodDemoApi;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.NetwarnConfirm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortPlayApplicationTest extends AppTestBase {
    private ShortPlayApplication app() {
        return (ShortPlayApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpRunsToTheEndAndTracksTheLaunch() throws Exception {
        assertSame(Thread.currentThread(), app().mainThread);
        // The launch event arrives asynchronously, so the test waits up to five seconds for
        // BackendServer to record it.
        assertTrue(await(() -> received("event/track {event=task_general_launch_app") > 0, 5000));
    }

    @Test
    public void runOnMainThreadRunsInlineOnTheMainThreadAndPostsFromOthers() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        app().runOnMainThread(() -> ran.add("main"));
        assertEquals(Arrays.asList("main"), ran);
        Thread other = new Thread(() -> app().runOnMainThread(() -> ran.add("other")));
        other.start();
        other.join();
        // A call from another thread only posts its work, so nothing has run until the main looper
        // is idled.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("main", "other"), ran);
    }

    @Test
    public void mainHandlerMessagesReachHandlerUtilCallbacks() {
        List<Integer> seen = new CopyOnWriteArrayList<>();
        HandlerUtil.addCallback(msg -> seen.add(msg.what));
        app().getMainHandler().sendEmptyMessage(42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(42), seen);
    }

    @Test
    public void agreedPrivacyBringsAVisitorIdAndTriesTheVideoSdk() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Both flags are committed before the hand-built application's onCreate, which is expected
        // to find them set.
        context.getSharedPreferences("sp_helper", 0).edit()
                .putBoolean(NetwarnConfirm.KEY_CLICK_PRIVACY_DIALOG, true)
                .putBoolean(NetwarnConfirm.KEY_AGREE_PRIVACY_DIALOG, true).commit();
        ShortPlayApplication fresh = new ShortPlayApplication();
        // attachBaseContext is called directly, so the new instance runs on the context of the
        // application Robolectric already made.
        fresh.attachBaseContext(context.getBaseContext());
        fresh.onCreate();
        assertTrue(await(() -> !ZYLoginUtil.getVisitorId().isEmpty(), 5000));
        // VodDemoApi.initVodSDK, as built for these tests, logs a licence refusal and starts
        // nothing, so the first log under its tag shows that the SDK start was tried.
        assertTrue(ShadowLog.getLogsForTag(VodDemoApi.TAG).get(0).msg.contains("licence refused"));
    }

    @Test
    public void withoutThePrivacyFlagsNoVisitorIdNorVideoSdk() throws Exception {
        // The absence of an id is expected here, so await simply runs to its limit; half a second
        // keeps that wait short.
        assertFalse(await(() -> !ZYLoginUtil.getVisitorId().isEmpty(), 500));
        assertTrue(ShadowLog.getLogsForTag(VodDemoApi.TAG).isEmpty());
    }

    @Test
    public void returningToTheForegroundSendsALaunchOnlyOnceAVisitorIdIsStored() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // This first return to the foreground happens with no stored visitor id, so it must send
        // no launch. The second return below has one.
        controller.pause().stop().restart().resume();
        ZYLoginUtil.setVisitorId("visitor-1");
        controller.pause().stop().restart().resume();
        // Cleared after the launch is sent, so the answer is seen to store its id before the test ends.
        ZYLoginUtil.setVisitorId("");
        assertTrue(await(() -> received("app/launch {visitor_id=visitor-1, first=false}") == 1
                && "visitor-1".equals(ZYLoginUtil.getVisitorId()), 5000));
        // Exactly one request carries first=false, which shows the return without an id sent none.
        assertEquals(1, received("first=false"));
    }
}
