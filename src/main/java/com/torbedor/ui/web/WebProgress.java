package com.torbedor.ui.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar that fills to a page's load progress, shaded from one colour to another. */
public class WebProgress extends View {
    private final Paint paint = new Paint();
    private int startColor;
    private int endColor;
    private int progress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(String start, String end) {
        startColor = Color.parseColor(start);
        endColor = Color.parseColor(end);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Progress in percent; the bar is drawn as that share of the width. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() * progress / 100f;
        paint.setShader(new LinearGradient(0, 0, Math.max(right, 1), 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, getHeight(), paint);
    }
}
