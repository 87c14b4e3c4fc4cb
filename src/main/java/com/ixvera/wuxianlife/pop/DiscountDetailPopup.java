package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 优惠明细：各项金额，确定按钮提交订单
 */
public class DiscountDetailPopup extends PopupWindow {

    public DiscountDetailPopup(Context context, View.OnClickListener onSubmit) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_discount_detail, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        getContentView().findViewById(R.id.tv_submit).setOnClickListener(onSubmit);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 商品总额、运费、优惠券、积分抵扣、立减、实付、返现
     */
    public void setData(String goodsTotal, String freight, String couponMoney, String deduction, String reductionMoney, String realPay, String rebate) {
        show(R.id.tv_goods_total, "商品总额：¥", goodsTotal);
        show(R.id.tv_freight, "运费：+¥", freight);
        show(R.id.tv_coupon, "优惠券：-¥", couponMoney);
        show(R.id.tv_deduction, "积分抵扣：-¥", deduction);
        show(R.id.tv_reduction, "立减：-¥", reductionMoney);
        show(R.id.tv_real_price, "实付金额：¥", realPay);
        show(R.id.tv_rebate, "赚钱：¥", rebate);
    }

    private void show(int id, String label, String money) {
        ((TextView) getContentView().findViewById(id)).setText(label + ArithUtils.saveSecond(money));
    }
}
