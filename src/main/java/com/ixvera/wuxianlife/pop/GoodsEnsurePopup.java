package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.pop.bean.EnsureBean;

import java.util.List;

/**
 * 服务保障列表
 */
public class GoodsEnsurePopup extends PopupWindow {

    public GoodsEnsurePopup(Context context, List<EnsureBean> list) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_goods_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText("服务保障");
        LinearLayout llList = getContentView().findViewById(R.id.ll_list);
        if (list != null) {
            for (EnsureBean bean : list) {
                TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.item_pop_line, llList, false);
                line.setText("· " + bean.getName());
                llList.addView(line);
            }
        }
        getContentView().setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
