/*
 * Full-screen popup with a title and a vertical stack of text lines, one per string given; tapping
 * the backdrop or tv_close dismisses it. Subclasses pass an empty list and add their own lines
 * through addLine, which returns the row so they can attach behaviour to it.
 */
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
 * 标题加若干行文字（返佣金额）；服务保障、优惠券的弹窗也由它排列
 */
public class GoodsBackMoneyPopup extends PopupWindow {

    private final LinearLayout mLlList;

    public GoodsBackMoneyPopup(Context context, List<String> lines, String title) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_goods_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText(title);
        // Has to be assigned before the loop below, because addLine adds its rows here.
        mLlList = getContentView().findViewById(R.id.ll_list);
        for (String text : lines) {
            addLine(text);
        }
        getContentView().setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    protected TextView addLine(String text) {
        // The inflater comes from the list's context because this class keeps no context field.
        TextView line = (TextView) LayoutInflater.from(mLlList.getContext()).inflate(R.layout.item_pop_line, mLlList, false);
        line.setText(text);
        mLlList.addView(line);
        return line;
    }
}
