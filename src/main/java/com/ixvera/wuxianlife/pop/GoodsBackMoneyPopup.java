package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.wuxianlife.R;

import java.util.List;

/**
 * 标题加若干行文字（返佣金额）
 */
public class GoodsBackMoneyPopup extends PopupWindow {

    public GoodsBackMoneyPopup(Context context, List<String> lines, String title) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_goods_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText(title);
        LinearLayout llList = getContentView().findViewById(R.id.ll_list);
        for (String text : lines) {
            TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.item_pop_line, llList, false);
            line.setText(text);
            llList.addView(line);
        }
        getContentView().setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
