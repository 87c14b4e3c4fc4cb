// Stand-in for vlayout (com.alibaba.android.vlayout): the linear layout helper.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
