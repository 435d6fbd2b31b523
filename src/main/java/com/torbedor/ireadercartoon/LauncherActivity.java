/*
 * Puts a MineFragment in the screen's content view.
 */
package com.torbedor.ireadercartoon;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.volc.voddemo.ui.fragment.MineFragment;

/** The screen the app starts on: the mine page. */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already added, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        }
    }
}
