package com.ixvera.wuxianlife.pop;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;

/**
 * 分享：交给系统的分享面板，或复制分享内容
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    private final OnShareCallback mCallback;
    private String mGoodsType = "";
    private String mGoodsId = "";
    private String mIdType = "";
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
        getContentView().findViewById(R.id.tv_share).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_copy).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 分享的是什么（"7" 店铺）
     */
    public void setmGoodsType(String goodsType) {
        mGoodsType = goodsType;
    }

    public void setmGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    /**
     * id 及其种类（"4" 店铺）
     */
    public void setmIdType(String id, String idType) {
        mGoodsId = id;
        mIdType = idType;
    }

    public void setShareContent(String title, String content, String imageUrl) {
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
    }

    private String getText() {
        return mTitle + "\n" + mContent + (mImageUrl == null ? "" : "\n" + mImageUrl);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                send.putExtra(Intent.EXTRA_TEXT, getText());
                send.putExtra("goodsType", mGoodsType);
                send.putExtra("goodsId", mGoodsId);
                send.putExtra("idType", mIdType);
                try {
                    mContext.startActivity(Intent.createChooser(send, "分享到"));
                    mCallback.onSuccess();
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(mContext, "分享失败");
                    mCallback.onFail();
                }
                break;
            case R.id.tv_copy:
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(mTitle, getText()));
                ToastUtils.show(mContext, "已复制，快去粘贴给好友吧");
                mCallback.onSuccess();
                break;
            default:
                mCallback.onCancel();
                break;
        }
    }
}
