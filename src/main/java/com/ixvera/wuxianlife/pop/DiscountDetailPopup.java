/*
 * Shows an order's price breakdown as one multi-line text and gives the submit button to the
 * caller's listener. setData formats each amount string with ArithUtils.saveSecond and prints the
 * lines in a fixed order. Freight carries a plus sign, and the coupon, points deduction and
 * instant reduction carry a minus sign, so those are passed as positive amounts.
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
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 优惠明细：各项金额，确定按钮提交订单
 */
public class DiscountDetailPopup extends PopupWindow {

    public DiscountDetailPopup(Context context, View.OnClickListener onSubmit) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_discount_detail, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // No dismiss is added here; any closing on submit is left to onSubmit.
        getContentView().findViewById(R.id.tv_submit).setOnClickListener(onSubmit);
    }

    /**
     * 商品总额、运费、优惠券、积分抵扣、立减、实付、返现
     */
    public void setData(String goodsTotal, String freight, String couponMoney, String deduction, String reductionMoney, String realPay, String rebate) {
        ((TextView) getContentView().findViewById(R.id.tv_detail)).setText("优惠明细"
                + "\n商品总额：¥" + ArithUtils.saveSecond(goodsTotal)
                + "\n运费：+¥" + ArithUtils.saveSecond(freight)
                + "\n优惠券：-¥" + ArithUtils.saveSecond(couponMoney)
                + "\n积分抵扣：-¥" + ArithUtils.saveSecond(deduction)
                + "\n立减：-¥" + ArithUtils.saveSecond(reductionMoney)
                + "\n实付金额：¥" + ArithUtils.saveSecond(realPay)
                + "\n赚钱：¥" + ArithUtils.saveSecond(rebate));
    }
}
