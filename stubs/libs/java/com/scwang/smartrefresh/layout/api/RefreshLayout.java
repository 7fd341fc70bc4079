// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshLayout,
// written from its caller (HomeActivity): the type handed to OnLoadmoreListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishLoadmore(boolean success);
}
