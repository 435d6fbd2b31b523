/* Stand-in for the refresh-layout library: a header the layout adds. */
package com.torbedor.ui.smartrefresh.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
