// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry
// serves: the refresh layout as the refresh listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Ends the refresh and hides the header.
     */
    RefreshLayout finishRefresh(boolean success);
}
