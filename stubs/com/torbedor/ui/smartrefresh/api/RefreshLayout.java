/* Stand-in for the refresh-layout library: the settings its initializer and creators apply. */
package com.torbedor.ui.smartrefresh.api;

public interface RefreshLayout {
    void setEnableAutoLoadMore(boolean enabled);

    void setEnableOverScrollDrag(boolean enabled);

    void setEnableOverScrollBounce(boolean enabled);

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setEnableScrollContentWhenRefreshed(boolean enabled);

    void setEnableHeaderTranslationContent(boolean enabled);

    void setPrimaryColorsId(int... colorIds);

    void setFooterMaxDragRate(float rate);

    void setFooterHeight(float heightDp);
}
