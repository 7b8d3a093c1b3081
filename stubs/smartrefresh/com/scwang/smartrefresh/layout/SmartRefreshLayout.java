// Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh), which the registries the
// build uses do not serve: it hands everything on to the served 2.x classes (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> creator.createRefreshHeader(context, asV1(layout)));
    }

    /**
     * Gives a 2.x layout as a 1.x one: a 1.x layout as it is, any other 2.x layout through a
     * view of the 1.x interface that forwards every call to it.
     */
    public static RefreshLayout asV1(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        if (layout == null || layout instanceof RefreshLayout) {
            return (RefreshLayout) layout;
        }
        return (RefreshLayout) Proxy.newProxyInstance(RefreshLayout.class.getClassLoader(),
                new Class<?>[]{RefreshLayout.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(layout, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
