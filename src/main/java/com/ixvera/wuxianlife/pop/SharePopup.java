/*
 * Offers sharing through the system chooser as plain text. setShareContent stores a title, body
 * and image address. On a tap on tv_share the popup closes and sends all three as text, then
 * reports onSuccess, or onFail if no app can take the intent. A tap on tv_cancel or the backdrop
 * closes the popup and reports onCancel.
 */
package com.ixvera.wuxianlife.pop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvera.wuxianlife.R;

/**
 * 分享：交给系统的分享面板；回调报告结果：面板已打开、取消（点取消或空白处）、没有可用的分享面板
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    private final OnShareCallback mCallback;
    /**
     * These are empty by default, so sharing before setShareContent sends only the two line
     * breaks.
     */
    private String mTitle = "";
    private String mContent = "";
    private String mImageUrl = "";

    public interface OnShareCallback {
        void onSuccess();

        void onCancel();

        void onFail();
    }

    public SharePopup(Context context, OnShareCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        mCallback = callback;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        getContentView().setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    // 系统分享面板只带标题、文字和图片地址，分享对象的种类和 id 用不上
    public void setmGoodsType(String goodsType) {
    }

    public void setmGoodsId(String goodsId) {
    }

    public void setmIdType(String id, String idType) {
    }

    public void setShareContent(String title, String content, String imageUrl) {
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Every handled view other than tv_share counts as a cancel.
        if (v.getId() != R.id.tv_share) {
            mCallback.onCancel();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        // The image is sent as its address inside the text, not as an attachment; e.g. title A,
        // content B and image U give "A\nB\nU".
        send.putExtra(Intent.EXTRA_TEXT, mTitle + "\n" + mContent + "\n" + mImageUrl);
        try {
            mContext.startActivity(Intent.createChooser(send, "分享到"));
            // onSuccess means the chooser was started, not that anything was actually shared.
            mCallback.onSuccess();
        } catch (ActivityNotFoundException e) {
            mCallback.onFail();
        }
    }
}
