/* Stand-in for the refresh-layout library's common footer: a plain view. */
package com.torbedor.ui.smartrefresh.footer.common;

import android.content.Context;
import android.view.View;

import com.torbedor.ui.smartrefresh.api.RefreshFooter;

public class CommonRefreshFooter extends View implements RefreshFooter {
    public CommonRefreshFooter(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
