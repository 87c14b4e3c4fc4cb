// Stand-in for vlayout (com.alibaba.android.vlayout): the layout helper type adapters take.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
