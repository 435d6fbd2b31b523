/* Stand-in for the refresh-layout library: a footer the layout adds. */
package com.torbedor.ui.smartrefresh.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
