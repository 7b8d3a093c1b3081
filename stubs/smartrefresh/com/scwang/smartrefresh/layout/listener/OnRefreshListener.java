// Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh), which the registries the
// build uses do not serve: it hands everything on to the served 2.x classes (com.scwang.smart.refresh).
// A 1.x listener is also a 2.x listener: the 2.x callback passes the layout on as a 1.x layout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh(SmartRefreshLayout.asV1(refreshLayout));
    }
}
