/*
 * Lets the user pick a reason for cancelling an order. The constructor requests the reason list
 * (code "cancel_reason") right away. When the list arrives, each reason becomes a text row added
 * to mLlReason in response order, and tapping a row closes the popup and passes that reason's
 * value to the callback. The tv_cancel button only closes, with no callback; a failed request
 * shows a toast and leaves the list empty.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.mine.bean.CancelReasonBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 取消订单：列出取消原因，点一个即回调它的 value
 */
public class CancelOrderPopup extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mLlReason;
    /**
     * Given at construction and final, so every row reports to the same callback.
     */
    private final OnCancelReasonOnClick mCallback;

    public interface OnCancelReasonOnClick {
        void onCancelCallback(String code);
    }

    public CancelOrderPopup(Context context, OnCancelReasonOnClick callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_cancel_order, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        mContext = context;
        mCallback = callback;
        mLlReason = getContentView().findViewById(R.id.ll_reason);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getReason();
    }

    private void getReason() {
        // Runs asynchronously; rows appear whenever the response arrives, which can be after the
        // popup is already shown.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ORDER_CANCEL_REASON_LIST).addParam("code", "cancel_reason").get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        for (CancelReasonBean bean : JSONUtils.jsonString2Beans(data, CancelReasonBean.class)) {
                            addReason(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }

    private void addReason(final CancelReasonBean bean) {
        // Inflating with mLlReason as parent but attachToRoot false gives the row LinearLayout
        // params from its XML, while the add itself is left to the explicit addView below.
        TextView tvReason = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_cancel_reason, mLlReason, false);
        tvReason.setText(bean.getTitle());
        tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the popup is already closing when the
                // caller handles the value.
                dismiss();
                mCallback.onCancelCallback(bean.getValue());
            }
        });
        mLlReason.addView(tvReason);
    }
}
