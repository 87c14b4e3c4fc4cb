/*
 * Connects the fields and the bottom-bar click of RefundDetailActivity to the views of an inflated
 * layout, and undoes that on unbind. The one-argument constructor uses the activity window's decor
 * view as the source. The two-argument constructor looks up each id, casts it to the field's type
 * and assigns it straight into the activity's fields. The bottom bar's view is also kept in
 * llytBottomView, so unbind can remove its listener after clearing every field. unbind may run
 * only once per instance.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;

public class RefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private RefundDetailActivity target;

    /**
     * Bottom bar view that received the click listener, kept so unbind can detach it.
     */
    private View llytBottomView;

    public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
        // Searches the whole window's decor view, so the content layout must already be set, or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing, so a layout
        // without llyt_bottom fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.llyt_bottom, "field 'llytBottom' and method 'onClick'");
        target.llytBottom = Utils.castView(view, R.id.llyt_bottom, "field 'llytBottom'", LinearLayout.class);
        llytBottomView = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        // Each remaining field is found and cast to its declared type; a missing id or a view of
        // another class makes binding fail, naming the quoted field.
        target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
        target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
        target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
        target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
        target.tvRefundAccount = Utils.findRequiredViewAsType(source, R.id.tv_refund_account, "field 'tvRefundAccount'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
        target.tvRefundStatue = Utils.findRequiredViewAsType(source, R.id.tv_refund_statue, "field 'tvRefundStatue'", TextView.class);
        target.tvRefundNumber = Utils.findRequiredViewAsType(source, R.id.tv_refund_number, "field 'tvRefundNumber'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.llytRefund = Utils.findRequiredViewAsType(source, R.id.llyt_refund, "field 'llytRefund'", LinearLayout.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        // viewLine is declared as a plain View, so no cast is needed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rlytAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_address, "field 'rlytAddress'", RelativeLayout.class);
        target.tvRefundExplain = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain, "field 'tvRefundExplain'", TextView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", CustomRecyclerView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RefundDetailActivity target = this.target;
        // A second unbind is an error, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds the views after unbinding.
        target.llytBottom = null;
        target.tvStatue = null;
        target.tvDownTime = null;
        target.tvRefundPrice = null;
        target.tvRefundType = null;
        target.tvRefundAccount = null;
        target.ivImg = null;
        target.tvPrice = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvStyle = null;
        target.tvRefundReason = null;
        target.tvRefundMoney = null;
        target.tvRefundStatue = null;
        target.tvRefundNumber = null;
        target.tvApplyTime = null;
        target.llytRefund = null;
        target.rlBack = null;
        target.rightTitle = null;
        target.centerTitle = null;
        target.viewLine = null;
        target.ivLocation = null;
        target.ivRight = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.rlytAddress = null;
        target.tvRefundExplain = null;
        target.rvPhoto = null;
        target.tvAddressName = null;
        target.ivCode = null;
        target.tvCode = null;
        target.rlCode = null;

        // The listener is removed and the stored view dropped, so the bottom bar no longer refers
        // back to the activity through the listener.
        llytBottomView.setOnClickListener(null);
        llytBottomView = null;
    }
}
