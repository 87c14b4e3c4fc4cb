/*
 * Shows one order's details, fetched by the "id" extra, and handles the actions a buyer can take
 * on that order. initData sets up the goods list and the team-avatar list, then calls getDetail,
 * whose success callback stores the parsed OrderDetailBean in mDetailBean and fills every label,
 * button caption and visibility from the order status. The click handlers then read those button
 * captions to choose an action: pay, confirm receipt, confirm order, rebuy, cancel, delete or view
 * logistics. Most of these actions post to the server and close the page. Child screens opened
 * with request code 101 make the page reload when they return RESULT_OK.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.AddressCodePopup;
import com.ixvera.wuxianlife.pop.CancelOrderPopup;
import com.ixvera.wuxianlife.pop.WornPopup;
import com.ixvera.wuxianlife.ui.mine.adapter.DetailGoodsAdapter;
import com.ixvera.wuxianlife.ui.mine.adapter.TeamHeaderAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.ui.mine.bean.OrderDetailBean;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.ixvera.wuxianlife.utils.TimerUtil;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Listens for clicks on goods rows itself, so the adapter's item clicks arrive in onItemClick. The
 * team, refund and address views are all filled from the single mDetailBean loaded by getDetail.
 */
public class OrderDetailActivity extends BaseActivity implements AFinalRecyclerViewAdapter.OnItemClickListener<DetailGoodsBean> {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.rlv_detail)
    CustomRecyclerView rlvDetail;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.rlyt_pay_price)
    RelativeLayout rlytPayPrice;
    @BindView(R.id.rlyt_remarks)
    RelativeLayout rlytRemarks;
    @BindView(R.id.rlyt_pay_way)
    RelativeLayout rlytPayWay;
    @BindView(R.id.rlyt_pay_time)
    RelativeLayout rlytPayTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.rlyt_order_number)
    RelativeLayout rlytOrderNumber;
    @BindView(R.id.tv_statue)
    TextView tvStatue;
    @BindView(R.id.tv_cancel_apply)
    TextView tvCancelApply;
    @BindView(R.id.llyt_refund)
    LinearLayout llytRefund;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.rlyt_address)
    RelativeLayout rlytAddress;
    @BindView(R.id.iv_refund_img)
    ImageView ivRefundImg;
    @BindView(R.id.tv_refund_explain)
    TextView tvRefundExplain;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_statue)
    TextView tvRefundStatue;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refund_account)
    TextView tvRefundAccount;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.rlyt_team)
    RelativeLayout rlytTeam;
    @BindView(R.id.rlv_team)
    CustomRecyclerView rlvTeam;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.rlyt_liushuihao)
    RelativeLayout rlytLiushuihao;
    @BindView(R.id.tv_liushuihao)
    TextView tvLiushuihao;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_team)
    View viewTeam;
    @BindView(R.id.ll_no_integral)
    LinearLayout llNoIntegral;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy_code)
    TextView tvCopyCode;

    /**
     * Goods rows of the order; it also receives the points flag, order status, overdue flag and
     * team flag from this activity.
     */
    private DetailGoodsAdapter mGoodsAdapter;
    /**
     * Avatars of the team members, padded with empty placeholders up to the team size.
     */
    private TeamHeaderAdapter mHeaderAdapter;
    /**
     * Order id from the launching intent; it is sent as the "id" parameter for detail, cancel,
     * delete, rebuy and logistics.
     */
    private String mId = "";
    private CancelOrderPopup mCancelOrderPopup;
    /**
     * True for points orders; it hides the shop name and the non-points block and switches the
     * paid amount to points.
     */
    private boolean isIntegral = false;
    private OrderDetailBean mDetailBean;//订单详情
    /**
     * Picture of the first goods item, handed to the logistics page; it stays empty until a detail
     * with goods has loaded.
     */
    private String mImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler from this activity's views; the
        // bound fields are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout supplied to BaseActivity, which owns setting the content view.
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        initTitle("订单详情");

        // Both extras must come from the launcher; a missing "id" leaves mId null, and the detail
        // request then sends the text "null".
        mId = getIntent().getStringExtra("id");
        isIntegral = getIntent().getBooleanExtra("isIntegral", false);
        // Vertical scrolling is switched off for the goods list, so the list doesn't take vertical
        // drags itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvDetail.setLayoutManager(linearLayoutManager);
        rlvDetail.setFocusable(false);
        mGoodsAdapter = new DetailGoodsAdapter(mContext);
        // The refund callback opens ApplyRefundActivity with both the goods row and the whole
        // order. If mDetailBean has not loaded yet, the order extra is null.
        mGoodsAdapter.setOnReFundListener(new DetailGoodsAdapter.onReFundListener() {
            @Override
            public void onAddress(DetailGoodsBean bean) {
                Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("mDetailBean",mDetailBean);
                // Request code 101 is shared with the evaluation screen; onActivityResult reloads
                // the detail when either of them returns RESULT_OK.
                startActivityForResult(intent, 101);
            }
        });
        rlvDetail.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnItemClickListener(this);
        // The team avatars scroll horizontally, so a large team stays on one row.
        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        mHeaderAdapter = new TeamHeaderAdapter(mContext);
        rlvTeam.setAdapter(mHeaderAdapter);

        // The request is started before the points layout and adapter flag are applied below; the
        // detail callback does not change those two settings.
        getDetail();
        if (isIntegral) {
            tvShopName.setVisibility(View.GONE);
            llNoIntegral.setVisibility(View.GONE);
        }
        mGoodsAdapter.setIntegral(isIntegral);

        // The QR popup opens only after the detail has loaded with an address; before that, taps
        // are ignored.
        rlytAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDetailBean!=null && mDetailBean.getAddress()!=null){
                    AddressCodePopup codePopup = new AddressCodePopup(mContext);
                    codePopup.showAtLocation(tvAddress, Gravity.CENTER,0,0);
                    // The stored QR path is turned into a full image URL by
                    // NetUrlUtils.createPhotoUrl, the same way the inline QR image is loaded in
                    // getDetail.
                    String photoUrl = NetUrlUtils.createPhotoUrl(mDetailBean.getAddress().getAddressCodingQr());
                    codePopup.setCode(photoUrl);
                }
            }
        });
    }

    /**
     * Loads the order with a GET on ORDER_DETAIL and rebuilds the page from it. It is called on
     * start, after a child screen returns RESULT_OK, and again when an action finds mDetailBean
     * still null. Every callback path dismisses the loading dialog shown here.
     */
    private void getDetail() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_DETAIL)
                .addParam("id", "" + mId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // A parse result of null skips every update below, leaving the page with
                        // its previous or layout-default contents.
                        mDetailBean = (OrderDetailBean) JSONUtils.jsonString2Bean(json, OrderDetailBean.class);
                        if (mDetailBean != null) {
                            if(mDetailBean.getAddress()!=null){
                                // The address line is the area parts followed by the street
                                // detail, joined with no separators.
                                tvAddress.setText(mDetailBean.getAddress().getAreap() + mDetailBean.getAddress().getAreac() + mDetailBean.getAddress().getAreax() +
                                        mDetailBean.getAddress().getAreas() + mDetailBean.getAddress().getDetailedAddress());
                                String sex = "";
                                // Only the value "1" gives the male marker; any other value, null
                                // included, gives the female marker.
                                if ("1".equals(mDetailBean.getAddress().getSex())) {
                                    sex = "(男)";
                                } else {
                                    sex = "(女)";
                                }
                                tvName.setText("收货人：" + mDetailBean.getAddress().getReciverName() + sex);
                                tvPhone.setText(mDetailBean.getAddress().getReciverTelephone() + "");
                                tvCode.setText(mDetailBean.getAddress().getAddressCoding() + "");
                                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mDetailBean.getAddress().getAddressCodingQr()), ivCode, mContext, R.mipmap.ic_default_pic);
                            }

                            // Goods total, coupon discount, freight and actual payment are each
                            // formatted through ArithUtils.saveSecond; the discount carries a
                            // leading minus sign.
                            tvAllPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getGoodsMoney()));
                            tvDiscountPrice.setText("-¥" + ArithUtils.saveSecond(mDetailBean.getCouponMoney()) + "");
                            tvFreightPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getShippingMoney()) + "");
                            tvRealPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getPayMoney()) + "");
                            // A refund deadline that cannot be parsed is caught here, so the rest
                            // of the page still fills in and the overdue flag is left unset.
                            try {
                                if(!StringUtils.isEmpty(mDetailBean.getLastRefundTime())){
                                    // This gives the milliseconds left until the refund deadline.
                                    // For example, a deadline one hour ahead gives about 3600000,
                                    // so nothing changes. A deadline already past gives zero or
                                    // less, which marks the goods adapter overdue with "1".
                                    long s = DateUtils.getTime(DateUtils.YmdHmsToDate(mDetailBean.getLastRefundTime())) - System.currentTimeMillis();
                                    LogUtils.e("TAG", "s=" + s);
                                    if (s <= 0) {
                                        mGoodsAdapter.setmOverdue("1");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The goods list and its status are only replaced when the order has
                            // at least one goods row; an empty list keeps whatever the adapter
                            // held.
                            if (mDetailBean.getOrderGoodsDetailsVOList() != null && mDetailBean.getOrderGoodsDetailsVOList().size() > 0) {
                                mImgUrl = mDetailBean.getOrderGoodsDetailsVOList().get(0).getGoodsPicture();
                                // The status is set before refreshList, so the rows are bound with
                                // the current order status.
                                mGoodsAdapter.setmOrderStatue(mDetailBean.getOrderStatus());
                                mGoodsAdapter.refreshList(mDetailBean.getOrderGoodsDetailsVOList());
                            }
                            if (mDetailBean.getShopDetailsVO() != null) {
                                tvShopName.setText("" + mDetailBean.getShopDetailsVO().getShopName());
                            }
                            tvFreightPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getShippingMoney()));
                            // Points orders show the order money in points; all other orders show
                            // the payment money in yuan.
                            if (isIntegral) {
                                tvPayPrice.setText(ArithUtils.saveSecond(mDetailBean.getOrderMoney()) + "积分");
                            } else {
                                tvPayPrice.setText(ArithUtils.saveSecond(mDetailBean.getPayMoney()) + "元");
                            }
                            tvRemarks.setText("" + mDetailBean.getBuyerMessage());
                            // Payment type 1 is balance, 2 Alipay, 3 WeChat and 4 points; any
                            // other value clears the label.
                            if (mDetailBean.getPaymentType() == 2) {
                                tvPayWay.setText("支付宝");
                            } else if (mDetailBean.getPaymentType() == 3) {
                                tvPayWay.setText("微信");
                            } else if (mDetailBean.getPaymentType() == 1) {
                                tvPayWay.setText("余额");
                            } else if (mDetailBean.getPaymentType() == 4) {
                                tvPayWay.setText("积分支付");
                            }else {
                                tvPayWay.setText("");
                            }
                            // A null pay time clears the label, so an earlier load's time doesn't
                            // linger after a refresh.
                            if (mDetailBean.getPayTime() != null) {
                                tvPayTime.setText("" + mDetailBean.getPayTime());
                            }else {
                                tvPayTime.setText("");
                            }
                            tvOrderNumber.setText("" + mDetailBean.getOrderNo());
                            //订单状态(0-已取消、1-待付款、2-待发货、3-待收货、4-待评价、5-已完成、6-已关闭、9-订单待确认)
                            if ("1".equals(mDetailBean.getOrderStatus())) {
                                // Unpaid orders hide the pay time and pay method rows, show the
                                // cancel button and turn the main button into the payment button.
                                tvStatue.setText("待付款");
                                rlytPayTime.setVisibility(View.GONE);
                                rlytPayWay.setVisibility(View.GONE);
                                tvPayState.setText("应付金额");
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_money, 0, 0, 0);
                                tvLogistics.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.VISIBLE);
                                tvPay.setText("去付款");
                                tvPay.setVisibility(View.VISIBLE);

                                // The countdown only runs when a payment deadline is present and
                                // still in the future; otherwise it is hidden.
                                if(!StringUtils.isEmpty(mDetailBean.getWaitPayTime())){
                                    long l = DateUtils.getTime(DateUtils.YmdHmsToDate(mDetailBean.getWaitPayTime())) - System.currentTimeMillis();
                                    if(l>0){
                                        tvDownTime.setVisibility(View.VISIBLE);
                                        // TimerUtil reads this static field, so it must be set
                                        // before the timer is built. For example, a deadline ten
                                        // minutes ahead gives about 600000 ms.
                                        TimerUtil.millisInFuture = l;
                                        new TimerUtil(tvDownTime,"剩余支付时间").halfHourTimers();
                                    }else {
                                        tvDownTime.setVisibility(View.GONE);
                                    }
                                }else {
                                    tvDownTime.setVisibility(View.GONE);
                                }
                            } else if ("2".equals(mDetailBean.getOrderStatus())) {
                                tvStatue.setText("待发货");
                                tvDownTime.setVisibility(View.GONE);
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_deliver, 0, 0, 0);
                                tvLogistics.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.GONE);
                                // Awaiting shipment hides both action buttons; the caption is
                                // still set to the payment text.
                                tvPay.setText("去付款");
                                tvPay.setVisibility(View.GONE);
                            } else if ("3".equals(mDetailBean.getOrderStatus())) {
                                tvStatue.setText("待收货");
                                tvDownTime.setVisibility(View.GONE);
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_receiver, 0, 0, 0);
                                tvLogistics.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.GONE);
                                tvPay.setText("确认收货");
                                tvPay.setVisibility(View.VISIBLE);
                            } else if ("4".equals(mDetailBean.getOrderStatus())) {
                                tvStatue.setText("待评价");
                                // Awaiting review offers logistics and delete; the pay button is
                                // hidden.
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_refund_complete, 0, 0, 0);
                                tvLogistics.setVisibility(View.VISIBLE);
                                tvPay.setVisibility(View.GONE);
                                tvCancel.setText("删除订单");
                                tvCancel.setVisibility(View.VISIBLE);
                            } else if ("5".equals(mDetailBean.getOrderStatus())) {
                                tvStatue.setText("已完成");
                                tvDownTime.setVisibility(View.GONE);
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_refund_complete, 0, 0, 0);
                                tvLogistics.setVisibility(View.VISIBLE);
                                tvPay.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.GONE);
                            } else if ("6".equals(mDetailBean.getOrderStatus())) {
                                tvStatue.setText("已关闭");
                                tvDownTime.setVisibility(View.GONE);
                                // Closed orders offer rebuy and delete. Rebuy is chosen in
                                // onViewClicked by this exact caption.
                                tvPay.setText("重新购买");
                                tvPay.setVisibility(View.VISIBLE);
                                tvLogistics.setVisibility(View.GONE);
                                tvCancel.setText("删除订单");
                                tvCancel.setVisibility(View.VISIBLE);
                                rlytPayTime.setVisibility(View.GONE);
                                rlytPayWay.setVisibility(View.GONE);
                            } else if ("0".equals(mDetailBean.getOrderStatus())) {
                                rlytPayTime.setVisibility(View.GONE);
                                rlytPayWay.setVisibility(View.GONE);
                                tvStatue.setText("已取消");
                                tvDownTime.setVisibility(View.GONE);
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_cancel, 0, 0, 0);
                                tvCancel.setText("删除订单");
                                tvCancel.setVisibility(View.VISIBLE);
                                tvLogistics.setVisibility(View.GONE);
                                tvPay.setText("重新购买");
                                tvPay.setVisibility(View.VISIBLE);
                            } else if("9".equals(mDetailBean.getOrderStatus())){
                                tvStatue.setText("订单待确认");
                                tvDownTime.setVisibility(View.GONE);
                                tvStatue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_order_receiver, 0, 0, 0);
                                tvLogistics.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.GONE);
                                tvPay.setText("确认订单");
                                tvPay.setVisibility(View.VISIBLE);
                            }
                            //拼团
                            if(mDetailBean.getIsTeam()==1){
                                // Team orders show the team fund id and pass the team flag to the
                                // goods adapter.
                                rlytLiushuihao.setVisibility(View.VISIBLE);
                                tvLiushuihao.setText(""+mDetailBean.getTeamFundId());
                                mGoodsAdapter.setmIsTeam(mDetailBean.getIsTeam());
                                viewTeam.setVisibility(View.VISIBLE);
                                rlytTeam.setVisibility(View.VISIBLE);
                                tvTeamNum.setText(mDetailBean.getNeeder()+"人团");
                                // The avatar list is a new list holding the joined members, so the
                                // placeholders below are added to the copy and not to the bean.
                                List<OrderDetailBean .UserInfoListBean> list = new ArrayList<>();
                                list.addAll(mDetailBean.getUserInfoList());
                                // Pads the list with empty avatars up to the team size. For
                                // example, needer 3 with 1 member adds 2 placeholders; with as
                                // many members as needer or more, none are added.
                                for (int i = 0; i < mDetailBean.getNeeder()-mDetailBean.getUserInfoList().size(); i++) {
                                    OrderDetailBean .UserInfoListBean uiBean = new OrderDetailBean.UserInfoListBean();
                                    uiBean.setEmpty(true);
                                    list.add(uiBean);
                                }
                                mHeaderAdapter.refreshList(list);


                                // The team state is appended to the status text already set above:
                                // 1 for in progress, 2 for succeeded, 3 for failed. Any other
                                // value leaves the text as it is.
                                switch (mDetailBean.getTeamStatus()){
                                    case 1:
                                        tvStatue.setText(tvStatue.getText().toString().trim()+"  拼团中");
                                        break;
                                    case 2:
                                        tvStatue.setText(tvStatue.getText().toString().trim()+"  成团成功");
                                        break;
                                    case 3:
                                        tvStatue.setText(tvStatue.getText().toString().trim()+"  成团失败");
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A server-side error shows the server's message; a transport failure in
                        // onFailure shows the generic service-error string.
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * Handles the bottom action buttons and the copy button. Which action runs depends on the
     * captions that getDetail wrote, not on the stored status.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_pay,R.id.tv_logistics,R.id.tv_copy_code})
    public void onViewClicked(View view) {
        // Shared by the logistics and payment branches, which are the only ones that fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_copy_code:
                // Copies the order number as shown on screen, trimmed; it refuses when the number
                // is blank.
                if(StringUtils.isEmpty(tvOrderNumber.getText().toString().trim())){
                    toast("订单编号为空");
                    return;
                }
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", tvOrderNumber.getText().toString().trim());
                cm.setPrimaryClip(mClipData);
                toast("复制成功");
                break;
            case R.id.tv_logistics:
                // Logistics gets the order id and the first goods picture, or empty text if no
                // detail has loaded.
                bundle.putString("id", "" + mId);
                bundle.putString("img", "" + mImgUrl);
                MyApplication.openActivity(mContext, LogisticsDetailActivity.class, bundle);
                break;
            case R.id.tv_cancel:
                // Cancelling asks for a reason in CancelOrderPopup and passes the chosen code to
                // cancelOrder. The "删除订单" caption instead asks for confirmation before
                // deleteOrder. Any other caption does nothing.
                if ("取消订单".equals(tvCancel.getText().toString().trim())) {
                    mCancelOrderPopup = new CancelOrderPopup(mContext, new CancelOrderPopup.OnCancelReasonOnClick() {
                        @Override
                        public void onCancelCallback(String code) {
                            cancelOrder(code);
                        }
                    });
                    mCancelOrderPopup.showAtLocation(tvCancel, Gravity.BOTTOM, 0, 0);
                }else if("删除订单".equals(tvCancel.getText().toString().trim())){
                    WornPopup wornPopup = new WornPopup(mContext, new WornPopup.OnWornCallback() {
                        @Override
                        public void submit() {
                            deleteOrder(mId);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    wornPopup.setTitle("确定删除吗？");
                    wornPopup.showAtLocation(tvPay, Gravity.CENTER,0,0);
                }
                break;
            case R.id.tv_pay:
                // Every pay-button action needs the loaded order, so a missing detail triggers a
                // reload instead.
                if(mDetailBean == null){
                    ToastUtils.show(mContext,"数据异常，请稍后再试...");
                    getDetail();
                    return;
                }
                // Receipt is confirmed only after the user accepts the dialog. The request uses
                // the bean's own id, not mId.
                if("确认收货".equals(tvPay.getText().toString().trim())){
                    WornPopup wornPopup = new WornPopup(mContext, new WornPopup.OnWornCallback() {
                        @Override
                        public void submit() {
                            confirmOrder(""+mDetailBean.getId());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    wornPopup.setTitle("确定收货吗？");
                    wornPopup.showAtLocation(tvPay, Gravity.CENTER,0,0);
                }else if("重新购买".equals(tvPay.getText().toString().trim())){
                    rePurchase(""+mId);
                }else if("确认订单".equals(tvPay.getText().toString().trim())){
                    confirmOrderNew(mDetailBean.getId());
                }else {//跳转支付
                    // Any caption not matched above opens the payment screen. It passes the order
                    // number, payment money, deadline and mId, with "isBalance" fixed to "1".
                    bundle.putString("orderId", "" + mDetailBean.getOrderNo());
                    bundle.putString("orderMoney", "" + mDetailBean.getPayMoney());
                    bundle.putString("isBalance", "1");
                    bundle.putString("endTime", "" + mDetailBean.getWaitPayTime());
                    bundle.putString("orderPayId", "" + mId);
                    MyApplication.openActivity(mContext, PlayMoenyActivity.class, bundle);
                }
                break;
        }
    }

    //重新购买
    private void rePurchase(String id) {
        // Posts the order id to ORDER_REPURCHASE. The response is a list of ids, which are joined
        // and handed to SubmitOrderActivity with type "2". An empty or unparsable list shows only
        // the toast.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_REPURCHASE)
                .addParam("id", "" +id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                        List<String> list = JSONUtils.jsonString2Beans(json, String.class);
                        if(list!=null && list.size()>0){
                            // Joins the ids with commas. For example, ["a","b","c"] gives "a,b,c".
                            String ids = "";
                            for (int i = 0; i < list.size(); i++) {
                                if("".equals(ids)){
                                    ids = list.get(i);
                                }else {
                                    ids = ids +","+list.get(i);
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("carId", "" + ids);
                            bundle.putString("type", "2");
                            MyApplication.openActivity(mContext, SubmitOrderActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.toast_service_error));
                    }
                });
    }

    //取消订单
    private void cancelOrder(String code) {
        // Posts mId and the reason code chosen in the popup. On success the page closes without
        // setting a result, so the caller gets no RESULT_OK from a cancel.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_CANCEL_NO_PAY)
                .addParam("id", "" + mId)
                .addParam("code", "" + code)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, DetailGoodsBean bean) {
        // Only the per-row button with id tv_pay opens an evaluation. It needs the shop from the
        // loaded detail; otherwise it reloads and returns.
        if(view.getId()==R.id.tv_pay){//评价
            if(mDetailBean==null || mDetailBean.getShopDetailsVO()==null){
                ToastUtils.show(mContext,"数据异常，请稍后再试");
                getDetail();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + bean.getId());
            bundle.putString("shopId", "" + mDetailBean.getShopDetailsVO().getId());
            bundle.putString("goodsId", "" + bean.getGoodsId());
            bundle.putSerializable("shop",mDetailBean.getShopDetailsVO());
            bundle.putSerializable("goods",bean);
            // Request code 101 means a successful evaluation reloads this page through
            // onActivityResult.
            MyApplication.openActivityForResult(mContext, PublicEvaluateActivity.class, bundle, 101);
        }
    }

    /**
     * Long presses on goods rows do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, DetailGoodsBean bean) {

    }

    /**
     * A refund application or evaluation that returns RESULT_OK with code 101 refreshes the order
     * through getDetail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a different request code, leaves the page as it is.
        if (resultCode == RESULT_OK && requestCode == 101) {
            getDetail();
        }
    }

    //确认收货
    private void confirmOrder(String id) {
        // Posts to ORDER_CONFRIM_RECEIPT. On success the page returns RESULT_OK and closes, so the
        // caller can refresh its list.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_CONFRIM_RECEIPT)
                .addParam("id", "" + id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.toast_service_error));
                    }
                });
    }
    //确认订单
    private void confirmOrderNew(String id) {
        // Posts to ORDER_CONFRIM_ORDER for orders awaiting confirmation. On success it returns
        // RESULT_OK and closes, the same way confirmOrder does.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_CONFRIM_ORDER)
                .addParam("id", "" + id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.toast_service_error));
                    }
                });
    }
    //删除订单
    private void deleteOrder(String id) {
        // Posts to ORDER_DELETE with the order id from the delete dialog. On success it returns
        // RESULT_OK and closes; on error the page stays open with a toast.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_DELETE)
                .addParam("id", "" + id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.toast_service_error));
                    }
                });
    }



}
