/* Stand-in for the refresh-layout library: applied to each new layout. */
package com.torbedor.ui.smartrefresh.listener;

import android.content.Context;

import com.torbedor.ui.smartrefresh.api.RefreshLayout;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
