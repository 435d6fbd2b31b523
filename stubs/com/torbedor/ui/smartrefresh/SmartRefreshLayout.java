/*
 * Stand-in for the refresh-layout library: a new layout applies the stored initializer and adds the
 * header and footer that the stored creators make.
 */
package com.torbedor.ui.smartrefresh;

import android.content.Context;
import android.widget.FrameLayout;

import com.torbedor.ui.smartrefresh.api.RefreshLayout;
import com.torbedor.ui.smartrefresh.listener.DefaultRefreshFooterCreator;
import com.torbedor.ui.smartrefresh.listener.DefaultRefreshHeaderCreator;
import com.torbedor.ui.smartrefresh.listener.DefaultRefreshInitializer;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public boolean enableAutoLoadMore;
    public boolean enableOverScrollDrag;
    public boolean enableOverScrollBounce;
    public boolean enableLoadMoreWhenContentNotFull;
    public boolean enableScrollContentWhenRefreshed;
    public boolean enableHeaderTranslationContent;
    public int[] primaryColors;
    public float footerMaxDragRate;
    public float footerHeight;

    public SmartRefreshLayout(Context context) {
        super(context);
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
        if (sHeaderCreator != null) {
            // The header and footer are added here in the constructor, whereas the library adds
            // its defaults later, when the layout is attached and has none of its own.
            addView(sHeaderCreator.createRefreshHeader(context, this).getView());
        }
        if (sFooterCreator != null) {
            addView(sFooterCreator.createRefreshFooter(context, this).getView());
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    /**
     * These setters only store their value in a public field and change no scrolling or loading
     * behaviour, unlike the library's.
     */
    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    @Override
    public void setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    @Override
    public void setEnableScrollContentWhenRefreshed(boolean enabled) {
        enableScrollContentWhenRefreshed = enabled;
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = getResources().getColor(colorIds[i]);
        }
    }

    @Override
    public void setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
    }

    @Override
    public void setFooterHeight(float heightDp) {
        footerHeight = heightDp;
    }
}
