// Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh), which the registries the
// build uses do not serve: it hands everything on to the served 2.x classes (com.scwang.smart.refresh).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
