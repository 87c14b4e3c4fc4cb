/*
 * RecyclerView for inflation inside a scrolling parent: the XML constructor turns nested scrolling
 * off so the parent scrolls, while the code-only constructor leaves it on.
 */
package com.ixvera.wuxianlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滚动布局里的列表
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
