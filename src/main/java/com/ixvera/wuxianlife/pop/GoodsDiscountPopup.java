/*
 * Lists coupons as lines of the base popup, each showing the name, minimum spend and discount.
 * When a use callback is set, tapping a coupon reports its money and id and closes the popup;
 * without one, taps do nothing.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;

import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * 优惠券列表；设置了 SetUseCallback 时点击一张券即选用并关闭
 */
public class GoodsDiscountPopup extends GoodsBackMoneyPopup {

    private SetUseCallback mUseCallback;

    public interface SetUseCallback {
        void selectCallback(double discount, String discountId);
    }

    public GoodsDiscountPopup(Context context, List<GoodsDiscountBean> list) {
        super(context, Collections.emptyList(), "优惠券");
        for (GoodsDiscountBean bean : list) {
            addLine(bean.getCouponName() + "    满" + plain(bean.getFullMoney()) + "减" + plain(bean.getMoney()))
                    .setOnClickListener(v -> {
                        if (mUseCallback != null) {
                            mUseCallback.selectCallback(bean.getMoney(), bean.getId());
                            dismiss();
                        }
                    });
        }
    }

    public void setmUseCallback(SetUseCallback useCallback) {
        mUseCallback = useCallback;
    }

    /**
     * Prints an amount without trailing zeros: 100.0 becomes "100" and 5.5 stays "5.5", so a line
     * reads e.g. "满100减5.5".
     */
    private static String plain(double money) {
        return new BigDecimal(String.valueOf(money)).stripTrailingZeros().toPlainString();
    }
}
