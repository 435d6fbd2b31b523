/* Stand-in for the refresh-layout library's material header: a plain view. */
package com.torbedor.ui.smartrefresh.header.material;

import android.content.Context;
import android.view.View;

import com.torbedor.ui.smartrefresh.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
