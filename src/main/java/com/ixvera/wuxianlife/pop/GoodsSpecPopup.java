/*
 * Lets the user choose a goods spec and quantity before confirming. The constructor builds one
 * radio button per SKU, disables those without stock and preselects the first SKU in stock. mSku
 * and mNumber hold the current choice, and every change goes through showSku, which redraws
 * quantity, price and stock. Confirming requires a SKU. The price shows points for integral goods,
 * otherwise the team price when mIsTeam is "1", otherwise the normal price.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.GoodsDetailBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 选规格和数量（1 到库存），确定后回调 onCallback(数量, 规格id, 是否拼团价 "1"/"0")
 */
public class GoodsSpecPopup extends PopupWindow {

    //积分商品：价格按积分显示
    private final boolean isIntegral;
    private final TextView mTvPrice;
    private final TextView mTvStock;
    private final TextView mTvNum;
    private GoodsDetailBean.SkuBean mSku;
    private int mNumber = 1;
    /**
     * Only the value "1" selects the team price; the value is also passed through to onCallback
     * unchanged.
     */
    private String mIsTeam = "0";

    public interface OnSelectSpec {
        void onCallback(int number, String specId, String type);
    }

    public GoodsSpecPopup(Context context, GoodsDetailBean bean, OnSelectSpec callback, boolean isIntegral) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_goods_spec, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        this.isIntegral = isIntegral;
        View view = getContentView();
        mTvPrice = view.findViewById(R.id.tv_price);
        mTvStock = view.findViewById(R.id.tv_stock);
        mTvNum = view.findViewById(R.id.tv_num);
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(bean.getPicture()), view.findViewById(R.id.iv_img), context, R.mipmap.ic_default_pic);
        ((TextView) view.findViewById(R.id.tv_name)).setText("" + bean.getGoodsName());

        RadioGroup rgSpec = view.findViewById(R.id.rg_spec);
        for (GoodsDetailBean.SkuBean sku : bean.getSkuList()) {
            RadioButton rbSku = new RadioButton(context);
            rbSku.setText(sku.getSkuName());
            //无库存的规格不能选
            rbSku.setEnabled(sku.getStock() > 0);
            rbSku.setOnClickListener(v -> {
                mSku = sku;
                // Clamps the quantity to the new SKU's stock: with 5 chosen, switching to a SKU
                // with stock 3 gives 3. Disabled buttons cannot be clicked, so stock is at least 1
                // here and the quantity stays at 1 or more.
                mNumber = Math.min(mNumber, sku.getStock());
                showSku();
            });
            rgSpec.addView(rbSku);
            //默认选第一个有库存的规格
            if (mSku == null && sku.getStock() > 0) {
                // The button is checked here to match mSku without going through its click
                // listener.
                rbSku.setChecked(true);
                mSku = sku;
            }
        }
        // Draws the first state; if no SKU has stock, mSku stays null and showSku shows no price
        // and "暂无库存".
        showSku();

        view.findViewById(R.id.tv_minus).setOnClickListener(v -> {
            if (mNumber > 1) {
                mNumber--;
                showSku();
            }
        });
        view.findViewById(R.id.tv_add).setOnClickListener(v -> {
            // Also shows the toast when no SKU is chosen, since there is then no stock to add
            // from.
            if (mSku != null && mNumber < mSku.getStock()) {
                mNumber++;
                showSku();
            } else {
                ToastUtils.show(context, "库存不足");
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mSku == null) {
                ToastUtils.show(context, "暂无库存");
                return;
            }
            // Dismissed before the callback runs.
            dismiss();
            callback.onCallback(mNumber, mSku.getId(), mIsTeam);
        });
        // A tap on the backdrop closes the popup without a callback.
        view.setOnClickListener(v -> dismiss());
    }

    /**
     * "1"：显示拼团价
     */
    public void setmIsTeam(String isTeam) {
        mIsTeam = isTeam;
        // Redrawn at once so the price switches when the mode is changed after the popup is built.
        showSku();
    }

    private void showSku() {
        mTvNum.setText(String.valueOf(mNumber));
        if (mSku == null) {
            mTvPrice.setText("");
            mTvStock.setText("暂无库存");
            return;
        }
        // For integral goods, points take priority over the team flag.
        if (isIntegral) {
            mTvPrice.setText(mSku.getIntegral() + "积分");
        } else if ("1".equals(mIsTeam)) {
            mTvPrice.setText("¥" + ArithUtils.saveSecond(mSku.getTeamPrice()));
        } else {
            mTvPrice.setText("¥" + ArithUtils.saveSecond(mSku.getPrice()));
        }
        mTvStock.setText("库存" + mSku.getStock() + "件");
    }
}
