package com.torbedor.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The screens' base: a loading view and a retry view laid over a screen's content. */
public class ActivityBase extends Activity {
    public View stateViewLoading;
    public View stateViewRetry;

    /** Lays the loading view (the given layout) and a retry view over the content, in its parent. */
    public void initStateView(View content, int loadingLayout) {
        ViewGroup parent = (ViewGroup) content.getParent();
        stateViewLoading = getLayoutInflater().inflate(loadingLayout, parent, false);
        TextView retry = new TextView(this);
        retry.setText("加载失败，点击重试");
        retry.setGravity(Gravity.CENTER);
        retry.setBackgroundColor(Color.WHITE);
        retry.setOnClickListener(v -> stateViewOnRetryClick());
        stateViewRetry = retry;
        parent.addView(stateViewLoading);
        parent.addView(stateViewRetry, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showStateViewContent();
    }

    public void showStateViewLoading() {
        showStateView(View.VISIBLE, View.GONE);
    }

    public void showStateViewContent() {
        showStateView(View.GONE, View.GONE);
    }

    public void showStateViewRetry() {
        showStateView(View.GONE, View.VISIBLE);
    }

    private void showStateView(int loading, int retry) {
        stateViewLoading.setVisibility(loading);
        stateViewRetry.setVisibility(retry);
    }

    /** Called on a tap on the retry view; screens override it to load again. */
    public void stateViewOnRetryClick() {
    }
}
