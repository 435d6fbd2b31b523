/*
 * Shows the mine tab's layout and makes three of its rows open in-app web pages. A tap on a row
 * calls H5Activity.startToH5 with the host activity, one of the three URL constants, a fixed title
 * and true.
 */
package com.bytedance.volc.voddemo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.volc.vod.scenekit.ui.base.BaseFragment;
import com.bytedance.volc.voddemo.impl.R;
import com.torbedor.base.web.H5Activity;

public class MineFragment extends BaseFragment {

    public static final String USER_URL = "https://agreements.example/app/user-agreement.html";

    public static final String PRIVATE_URL = "https://agreements.example/app/privacy-policy.html";

    public static final String SDK_URL = "https://agreements.example/app/sdk-list.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragemnt_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base fragment's setup runs first, and then click listeners go on the inflated rows.
        // getActivity() is read on each click rather than cached, so every tap starts the page
        // from whatever activity currently hosts the fragment.
        super.onViewCreated(view, savedInstanceState);
        //用户协议
        view.findViewById(R.id.rel_user_agreement).setOnClickListener(v -> {
            H5Activity.startToH5(getActivity(), USER_URL, "用户协议", true);
        });
        //隐私政策
        view.findViewById(R.id.rel_privacy_policy).setOnClickListener(v -> {
            H5Activity.startToH5(getActivity(), PRIVATE_URL, "隐私政策", true);
        });
        //个人信息收集清单
        view.findViewById(R.id.rel_personal_information_collection).setOnClickListener(v -> {
            H5Activity.startToH5(getActivity(), SDK_URL, "第三方SDK列表", true);
        });
    }
}
