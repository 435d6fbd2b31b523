/* Stand-in for the refresh-layout library: makes each new layout's footer. */
package com.torbedor.ui.smartrefresh.listener;

import android.content.Context;

import com.torbedor.ui.smartrefresh.api.RefreshFooter;
import com.torbedor.ui.smartrefresh.api.RefreshLayout;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
