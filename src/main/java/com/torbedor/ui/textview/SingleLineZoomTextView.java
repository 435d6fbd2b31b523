package com.torbedor.ui.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text view. */
public class SingleLineZoomTextView extends TextView {
    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    /** Draws the glyphs with a thin stroke: heavier than regular, lighter than bold. */
    public void setMediumBold(boolean mediumBold) {
        getPaint().setStyle(mediumBold ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        getPaint().setStrokeWidth(mediumBold ? 0.8f : 0);
        invalidate();
    }
}
