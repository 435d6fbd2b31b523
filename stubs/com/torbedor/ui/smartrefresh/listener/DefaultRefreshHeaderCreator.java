/* Stand-in for the refresh-layout library: makes each new layout's header. */
package com.torbedor.ui.smartrefresh.listener;

import android.content.Context;

import com.torbedor.ui.smartrefresh.api.RefreshHeader;
import com.torbedor.ui.smartrefresh.api.RefreshLayout;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
