/*
 * Runs the SMS code screen end to end against BackendServer. Opening the screen requests a code, a
 * wrong code is refused, and the code the backend recorded logs in. Both ways the result comes
 * back are checked: the listener stored under a token, and a callback added to ZYLoginUtil's set.
 * The callback is removed again afterwards so later tests do not see it.
 */
package com.torbedor.shortplay.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torbedor.ireadercartoon.AppTestBase;
import com.torbedor.shortplay.login.R;
import com.torbedor.shortplay.login.open.ZYLoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import loginlistener.LoginListenerStore;

public class ZYGetCodeActivityTest extends AppTestBase {
    private static final String PHONE = "13900139000";

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        String token = LoginListenerStore.put((media, user) -> results.add(media + " " + user.userId));
        ZYLoginUtil.Callback callback = user -> results.add("callback " + user.userId);
        ZYLoginUtil.getSet().add(callback);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startForResult records the intent on the host, and that intent is then built into the
        // real activity.
        ZYGetCodeActivity.startForResult(host, true, PHONE, "test", token, 2001);
        ZYGetCodeActivity activity = Robolectric.buildActivity(ZYGetCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> ShadowToast.showedToast("验证码已发送"), 5000));

        activity.codeEdit.setText("12345");
        activity.findViewById(R.id.get_code_login).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("验证码错误"), 5000));

        String sms = "sms to " + PHONE + ": ";
        // The backend records each sent code as "sms to <phone>: <code>". The last such entry is
        // the code still valid, because a wrong attempt leaves the stored code in place and a new
        // request replaces it.
        activity.codeEdit.setText(BackendServer.requests().stream().filter(r -> r.startsWith(sms))
                .reduce((first, last) -> last).get().substring(sms.length()));
        activity.findViewById(R.id.get_code_login).performClick();
        assertTrue(await(activity::isFinishing, 5000));
        ZYLoginUtil.getSet().remove(callback);
        // Order matters: the callback set hears of the login before the token's listener does.
        assertEquals(Arrays.asList("callback sms_" + PHONE, "SMS sms_" + PHONE), results);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
