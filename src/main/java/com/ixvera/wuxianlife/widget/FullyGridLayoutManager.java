/*
 * Grid layout manager that refuses vertical scrolling, so a grid inside a scrolling parent leaves
 * vertical drags to that parent; horizontal scrolling is left as GridLayoutManager decides.
 */
package com.ixvera.wuxianlife.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在滚动布局里的网格，不自己滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
