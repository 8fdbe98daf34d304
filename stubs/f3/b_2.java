// Stand-in for the refresh listener of the SmartRefreshLayout pull-to-refresh library
// (OnRefreshListener), under the name its caller uses.
package f3;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface b_2 {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
