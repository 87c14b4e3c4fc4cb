/*
 * Lists service guarantees in the base popup under a fixed title, one line per entry prefixed with
 * a dot.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;

import com.ixvera.wuxianlife.pop.bean.EnsureBean;

import java.util.Collections;
import java.util.List;

/**
 * 服务保障列表
 */
public class GoodsEnsurePopup extends GoodsBackMoneyPopup {

    public GoodsEnsurePopup(Context context, List<EnsureBean> list) {
        super(context, Collections.emptyList(), "服务保障");
        for (EnsureBean bean : list) {
            addLine("· " + bean.getName());
        }
    }
}
