/*
 * Shows a one-button notice: setTitle sets the text, and tapping tv_submit dismisses the popup and
 * then calls submit. No other way to close it is set up in this class.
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
 * 提示：标题和一个确定按钮
 */
public class TipsPopup extends PopupWindow {

    private final TextView mTvTitle;

    public interface OnWornCallback {
        void submit();
    }

    public TipsPopup(Context context, final OnWornCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_tips, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        mTvTitle = getContentView().findViewById(R.id.tv_title);
        getContentView().findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before submit, so the popup is already closing when the caller reacts.
                dismiss();
                callback.submit();
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }
}
