// Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh), which the registries the
// build uses do not serve: it hands everything on to the served 2.x classes (com.scwang.smart.refresh).
// The 1.x RefreshHeader interface: the 2.x interface under its 1.x name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
