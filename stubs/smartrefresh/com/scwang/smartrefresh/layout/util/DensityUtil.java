// Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh), which the registries the
// build uses do not serve: it hands everything on to the served 2.x classes (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.util;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class DensityUtil {

    public static int dp2px(float dp) {
        return SmartUtil.dp2px(dp);
    }

    public static float px2dp(int px) {
        return SmartUtil.px2dp(px);
    }
}
