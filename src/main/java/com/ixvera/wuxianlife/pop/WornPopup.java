/*
 * Asks the user to confirm, with a title and two buttons. Each button dismisses the popup and then
 * calls cancel or submit on the one callback given at construction. setTitle and setButton change
 * the texts later. No backdrop tap handler is set up, unlike most popups here, so the buttons are
 * the closing path this class provides.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.wuxianlife.R;

/**
 * 确认提示：标题、取消和确定两个按钮
 */
public class WornPopup extends PopupWindow {

    private final TextView mTvTitle;
    private final TextView mTvCancel;
    private final TextView mTvSubmit;

    public interface OnWornCallback {
        void submit();

        void cancel();
    }

    public WornPopup(Context context, final OnWornCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_worn, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        mTvTitle = getContentView().findViewById(R.id.tv_title);
        mTvCancel = getContentView().findViewById(R.id.tv_cancel);
        mTvSubmit = getContentView().findViewById(R.id.tv_submit);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.cancel();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.submit();
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Only relabels the buttons; their actions stay cancel and submit.
     */
    public void setButton(String cancel, String submit) {
        mTvCancel.setText(cancel);
        mTvSubmit.setText(submit);
    }
}
