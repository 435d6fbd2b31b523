/*
 * Checks that the package's launch intent resolves to LauncherActivity, and that each row of its
 * mine page opens H5Activity with the matching agreement URL, title and header flag. The rows and
 * pages arrays are parallel: index i pairs a row id with its expected URL and title, so both
 * arrays must change together.
 */
package com.torbedor.ireadercartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.ui.fragment.MineFragment;
import com.torbedor.base.web.H5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherActivityTest extends AppTestBase {
    @Test
    public void theLauncherShowsTheMinePageWhoseRowsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        int[] rows = {R.id.rel_user_agreement, R.id.rel_privacy_policy, R.id.rel_personal_information_collection};
        String[][] pages = {{MineFragment.USER_URL, "用户协议"}, {MineFragment.PRIVATE_URL, "隐私政策"},
                {MineFragment.SDK_URL, "第三方SDK列表"}};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop reads
            // only the intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i][0], started.getStringExtra("url"));
            assertEquals(pages[i][1], started.getStringExtra("title"));
            // The default is false, so a missing extra fails the check.
            assertTrue(started.getBooleanExtra("showHeader", false));
        }
    }
}
