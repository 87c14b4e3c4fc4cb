package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券列表；设置了 SetUseCallback 时点击一张券即选用并关闭
 */
public class GoodsDiscountPopup extends PopupWindow {

    private SetUseCallback mUseCallback;

    public interface SetUseCallback {
        void selectCallback(double discount, String discountId);
    }

    public GoodsDiscountPopup(Context context, List<GoodsDiscountBean> list) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_goods_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText("优惠券");
        LinearLayout llList = getContentView().findViewById(R.id.ll_list);
        if (list != null) {
            for (final GoodsDiscountBean bean : list) {
                TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.item_pop_line, llList, false);
                line.setText(bean.getCouponName() + "    满" + plain(bean.getFullMoney()) + "减" + plain(bean.getMoney()));
                line.setOnClickListener(v -> {
                    if (mUseCallback != null) {
                        mUseCallback.selectCallback(bean.getMoney(), bean.getId());
                        dismiss();
                    }
                });
                llList.addView(line);
            }
        }
        getContentView().setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    public void setmUseCallback(SetUseCallback useCallback) {
        mUseCallback = useCallback;
    }

    private static String plain(double money) {
        return new BigDecimal(String.valueOf(money)).stripTrailingZeros().toPlainString();
    }
}
