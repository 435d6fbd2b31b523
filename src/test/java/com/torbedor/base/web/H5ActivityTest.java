/*
 * Drives H5Activity under Robolectric and checks its loading, header, error retry, link
 * interception, downloads, renderer loss and back handling. Each test builds a fresh activity
 * through open, which passes url, title, showHeader and postData extras and runs the whole setup
 * lifecycle. The WebView shadow swapped in through @Config records POST bodies in a static field,
 * because ShadowWebView keeps only loaded URLs. The other checks read the stock shadow's clients,
 * listeners and counters.
 */
package com.torbedor.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbedor.ireadercartoon.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = H5ActivityTest.PostRecordingWebView.class)
public class H5ActivityTest extends AppTestBase {
    private static final String URL = "https://pages.example/privacy.html";

    /** Robolectric's WebView keeps no POST; this one keeps the last. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static, so the test can read it without reaching the shadow instance. Nothing in this
         * class clears it, so it holds whatever was posted last.
         */
        public static String lastPost;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            lastPost = url + " " + new String(postData);
        }
    }

    private H5Activity open(boolean showHeader, String postData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", URL)
                .putExtra("title", "隐私政策").putExtra("showHeader", showHeader).putExtra("postData", postData);
        // setup runs create, start, postCreate, resume and visible, so whatever the activity loads
        // during those steps is recorded before the test reads it.
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlWithGetOrPostsPostData() {
        assertEquals(URL, shadowOf(open(true, null).webView).getLastLoadedUrl());
        H5Activity posted = open(true, "a=1");
        // With postData the URL is posted instead of loaded, so no GET is recorded.
        assertNull(shadowOf(posted.webView).getLastLoadedUrl());
        assertEquals(URL + " a=1", PostRecordingWebView.lastPost);
    }

    @Test
    public void theHeaderFollowsShowHeaderAndShowsThePageTitle() {
        assertEquals(View.GONE, open(false, null).header.getVisibility());
        H5Activity activity = open(true, null);
        assertEquals(View.VISIBLE, activity.header.getVisibility());
        assertEquals("隐私政策", activity.headerTitle.getText().toString());
        // Simulates the page reporting its own title, which must replace the title taken from the
        // intent extra.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "隐私政策全文");
        assertEquals("隐私政策全文", activity.headerTitle.getText().toString());
    }

    @Test
    public void anErrorShowsTheRetryViewAndATapLoadsAgain() {
        H5Activity activity = open(true, null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, URL, null);
        assertEquals(View.VISIBLE, activity.stateViewLoading.getVisibility());
        // The error comes between start and finish, the order a real failed load delivers it in,
        // so the finish must show retry instead of the page.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
        client.onPageFinished(activity.webView, URL);
        assertEquals(View.VISIBLE, activity.stateViewRetry.getVisibility());
        // Makes later loads call the client's started and finished callbacks with no error, so the
        // reload triggered by the retry tap ends cleanly.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.stateViewRetry.performClick();
        // Runs whatever the tap posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.stateViewRetry.getVisibility());
        assertEquals(View.GONE, activity.stateViewLoading.getVisibility());
    }

    @Test
    public void loginLinksAreNotLoadedAndOthersAre() {
        H5Activity activity = open(true, null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A URL on the login path is intercepted, so true is returned and only a toast is shown. A
        // plain page returns false, so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://pages.example/author/login?from=h5"));
        assertEquals("需要登录", ShadowToast.getTextOfLatestToast());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://pages.example/next.html"));
    }

    @Test
    public void aDownloadOpensAnActionViewIntent() {
        H5Activity activity = open(true, null);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://pages.example/a.apk", "", "", "", 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://pages.example/a.apk"), intent.getData());
        // From here the shadow application refuses to start activities that no handler resolves,
        // so the unknown scheme below must be caught without closing the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("nothing://a.apk", "", "", "", 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGoneRendererClosesOnlyTheScreen() {
        H5Activity activity = open(true, null);
        // Returning true tells the WebView that the gone renderer was handled, so the process
        // survives and only the activity finishes.
        assertTrue(shadowOf(activity.webView).getWebViewClient().onRenderProcessGone(activity.webView, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageElseClosesTheScreen() {
        H5Activity activity = open(true, null);
        // canGoBack decides the outcome: with history the close button goes back one page, and
        // without history the activity finishes.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.imgFinish.performClick();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.imgFinish.performClick();
        assertTrue(activity.isFinishing());
    }
}
