package com.welnevan.view.xrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The library's pull-to-refresh container: a SmartRefreshLayout under the library's own name, so
 * pages use setEnableRefresh, setEnableLoadMore, setOnRefreshListener and finishRefresh from it.
 */
public class XRefreshView extends SmartRefreshLayout {

    public XRefreshView(Context context) {
        super(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
