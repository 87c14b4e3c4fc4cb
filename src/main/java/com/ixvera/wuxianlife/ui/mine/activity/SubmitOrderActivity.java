/*
 * Builds the order confirmation screen. It reads the purchase mode from the launching intent and
 * asks the server for a confirmation summary. It then shows the address, shops, coupons, freight
 * and deduction, and finally creates the order. confirmOrder fills mConfirmOrderBean and the
 * shared money fields, and getFreight re-prices those fields whenever the address or coupon
 * changes. moneyChange derives the payable amount and total discount from the fields and writes
 * them to the views. Submitting goes through submitOrder or submitTeamOrder, which open a payment,
 * zero-payment or points-payment screen, and address changes arrive as an activity result with
 * request code 101 or as AddressBean events on RxBus.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.RxBus;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.DiscountDetailPopup;
import com.ixvera.wuxianlife.pop.GoodsDiscountPopup;
import com.ixvera.wuxianlife.pop.TipsPopup;
import com.ixvera.wuxianlife.ui.NormalWebViewActivity;
import com.ixvera.wuxianlife.ui.mine.adapter.SubmitOrderBusinessAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.AddressBean;
import com.ixvera.wuxianlife.ui.mine.bean.ConfirmOrderBean;
import com.ixvera.wuxianlife.ui.mine.bean.GenerateOrderBean;
import com.ixvera.wuxianlife.ui.mine.bean.UseDiscountBean;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Money state lives in fields rather than in views, and the views are rewritten from those fields
 * by moneyChange. The summary in mConfirmOrderBean has to be loaded before pricing, the address
 * tap or the detail popup can do anything useful.
 */
public class SubmitOrderActivity extends BaseActivity {

    //返回
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    //右侧布局
    @BindView(R.id.iv_right)
    ImageView ivRight;
    //中间标题
    @BindView(R.id.center_title)
    TextView centerTitle;
    //右侧标题
    @BindView(R.id.right_title)
    TextView rightTitle;
    //收货地址
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    //联系人名称
    @BindView(R.id.tv_name)
    TextView tvName;
    //联系人电话
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    //联系人地址
    @BindView(R.id.tv_address)
    TextView tvAddress;
    //rl_code
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    //tv_code
    @BindView(R.id.tv_code)
    TextView tvCode;
    //iv_code
    @BindView(R.id.iv_code)
    ImageView ivCode;
    //收货地址布局
    @BindView(R.id.rlyt_address)
    RelativeLayout rlytAddress;
    //可使用优惠券文本
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    //优惠券布局
    @BindView(R.id.rlyt_discount)
    RelativeLayout rlytDiscount;
    //运费
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    //运费布局
    @BindView(R.id.rlyt_free)
    RelativeLayout rlytFree;
    //买家留言
    @BindView(R.id.edt_explain)
    EditText edtExplain;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    //实付金额
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    //优惠明细
    @BindView(R.id.tv_discount_detail)
    TextView tvDiscountDetail;
    //商家订单列表
    @BindView(R.id.rlv_order)
    CustomRecyclerView rlvOrder;
    //底部相对布局
    @BindView(R.id.rlyt_bottom)
    RelativeLayout rlytBottom;
    //提交订单
    @BindView(R.id.llyt_submit)
    LinearLayout llytSubmit;
    //规则
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.llyt_rule)
    LinearLayout llytRule;
    //可抵扣金额
    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    @BindView(R.id.llyt_purpose)
    LinearLayout llytPurpose;
    //剩余可抵扣金额
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    //赚钱
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    //开关
    @BindView(R.id.st_open)
    Switch stOpen;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.llyt_real)
    LinearLayout llytReal;
    //合计优惠
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    //优惠明细弹窗
    private DiscountDetailPopup mDiscountDetailPopup;
    //可用优惠券列表弹窗
    private GoodsDiscountPopup mDiscountPopup;
    /**
     * Purchase mode from the intent extra "type": "1" buys one spec now and "2" orders cart items.
     * Any other value starts no confirmation request, and the submit and freight calls then add no
     * selection parameters.
     */
    private String mType = "0";
    /**
     * Activity id sent as "activityId". A null or empty extra becomes "", and "4" is rewritten to
     * "5" in initData before any request is built.
     */
    private String mOrderType = "";
    //购物车id（多个用逗号间隔）
    private String mCarId = "";
    //商品数量
    private int mNumber = 0;
    //商品规格id
    private String mSpecId = "";
    //提示弹窗
    private TipsPopup tipsPopup;
    //当前用户使用的积分
    private double mDeductionMoney = 0;
    //是否使用积分
    private boolean isUserDeduction = true;
    /**
     * Server confirmation summary. It is null until confirmOrder succeeds, so the switch toggle,
     * the address tap and the detail popup check it first and request it again when it is missing.
     * getFreight overwrites its reductionMoney and rebate.
     */
    private ConfirmOrderBean mConfirmOrderBean;
    //商家订单
    private SubmitOrderBusinessAdapter mBusinessAdapter;
    //当前选择的优惠券金额
    private double mDiscountMoney = 0f;
    //优惠券id
    private String mDiscountId = "";
    //收货地址
    private AddressBean mAddressBean;
    //运费
    private String mFreight = "0";
    //是否是参团（0.不是 1.是）
    private int mIsTeam = 0;
    //参团订单才有
    private String mTeamId = "";
    //是否是积分商品
    private boolean isIntegral = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    /**
     * Reads the intent, starts the confirmation request, and wires up the shop list, the deduction
     * switch and the RxBus address subscription. For integral goods the coupon, freight and
     * discount views are hidden and the adapter is switched to integral mode, so prices then show
     * in points.
     */
    @Override
    protected void initData() {
        initTitle("填写订单");
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        //活动类型
        mOrderType = intent.getStringExtra("orderType");

        // The team flag and team id only change request parameters, except that isTeam 1 routes
        // submission to submitTeamOrder.
        mIsTeam = getIntent().getIntExtra("isTeam", 0);
        mTeamId = getIntent().getStringExtra("teamId");
        isIntegral = getIntent().getBooleanExtra("isIntegral", false);

        if (StringUtils.isEmpty(mOrderType)) {
            mOrderType = "";
        }
        //活动类型4按5提交
        if ("4".equals(mOrderType)) {
            mOrderType = "5";
        }
        //立即购买
        if ("1".equals(mType)) {
            //商品数量
            mNumber = intent.getIntExtra("number", 0);
            //商品规格
            mSpecId = intent.getStringExtra("specId");
            //获取确认订单信息
            confirmOrder();
        } else if ("2".equals(mType)) {
            //购物车列表
            mCarId = intent.getStringExtra("carId");
            // Cart mode fills mCarId before the request, which makes confirmOrder take its cartIds
            // branch. In buy-now mode mCarId stays empty, so the sku, quantity, team and activity
            // parameters are sent instead.
            confirmOrder();
        }


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rlvOrder.setLayoutManager(manager);
        // confirmOrder fills this adapter with the shop list. The integral flag set below changes
        // how it shows items.
        mBusinessAdapter = new SubmitOrderBusinessAdapter(mContext);
        rlvOrder.setAdapter(mBusinessAdapter);


        // Toggling deduction only re-prices locally through moneyChange and sends no request. If
        // the summary is still missing it is fetched again instead; the new state is already kept
        // in isUserDeduction, which later pricing and both submit methods read.
        stOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isUserDeduction = isChecked;

                if (null == mConfirmOrderBean) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    confirmOrder();
                    return;
                }

                moneyChange();
            }
        });

        if (isIntegral) {
            rlytDiscount.setVisibility(View.GONE);
            rlytFree.setVisibility(View.GONE);
            tvDiscountDetail.setVisibility(View.GONE);
            tvDiscountMoney.setVisibility(View.GONE);
            mBusinessAdapter.setIntegral(true);
        }

        // Address events from RxBus. An id of "-1" means the address list is now empty, so the
        // selection is cleared and submit stays blocked until a new address is picked. Any other
        // address is shown and then re-priced. The Disposable goes into mCompositeDisposable so
        // onDestroy ends the subscription.
        RxBus.getInstance().toObservable(AddressBean.class).subscribe(new Observer<AddressBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(AddressBean addressBean) {
                //重新选择地址
                if (null != addressBean) {
                    String id = addressBean.getId();

                    if ("-1".equals(id)) {
                        //-1 收货地址数量为空
                        mAddressBean = null;
                        tvName.setText("请选择地址");
                        tvPhone.setText("");
                        tvAddress.setVisibility(View.GONE);

                        rlCode.setVisibility(View.GONE);
                    } else {
                        //地址发生改变
                        mAddressBean = addressBean;
                        String sex = mAddressBean.getSex();

                        // The suffix defaults to female, and only sex "1" shows male, so a null or
                        // other value is shown as female. The same rule is repeated in
                        // confirmOrder and onActivityResult.
                        String suffix = "(女)";
                        //性别（1.男）
                        if ("1".equals(sex)) {
                            suffix = "(男)";
                        }

                        tvName.setText(mAddressBean.getReciverName() + suffix);
                        tvPhone.setText(mAddressBean.getReciverTelephone() + "");
                        //省市区，详细地址
                        tvAddress.setText(mAddressBean.getAreap() + mAddressBean.getAreac() + mAddressBean.getAreax() + mAddressBean.getAreas() + mAddressBean.getDetailedAddress());
                        tvAddress.setVisibility(View.VISIBLE);
                        rlCode.setVisibility(View.VISIBLE);
                        tvCode.setText(mAddressBean.getAddressCoding() + "");
                        //地址码图片
                        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mAddressBean.getAddressCodingQr()), ivCode, mContext, R.mipmap.ic_default_pic);
                        // Freight and discounts depend on the address, so a new address is
                        // re-priced at once.
                        getFreight();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Derives the payable amount and total discount from goodsTotal, mDiscountMoney,
     * reductionMoney, mFreight and, while the switch is on, mDeductionMoney. Callers must make
     * sure mConfirmOrderBean is non-null. Example: goodsTotal 100, coupon 10, reductionMoney 5,
     * deduction 3 and freight 8 with the switch on give total 97, payable 97 - 10 - 5 + 8 = 90 and
     * discount 10 + 5 + 3 = 18. With the switch off, payable is 93 and discount is 15.
     */
    private void moneyChange() {
        //总价
        String total = mConfirmOrderBean.getGoodsTotal() + "";
        //优惠券金额
        String unUseMoney = mDiscountMoney + "";
        //优惠券金额+reductionMoney，累计为合计优惠
        String maxDiscountMoney = ArithUtils.add(unUseMoney, mConfirmOrderBean.getReductionMoney() + "");

        //使用积分时
        if (isUserDeduction) {
            //总额-当前用户使用的积分=总额
            total = ArithUtils.sub(mConfirmOrderBean.getGoodsTotal(), mDeductionMoney);
            //合计优惠+当前用户使用的积分=总的优惠
            maxDiscountMoney = ArithUtils.add(maxDiscountMoney + "", mDeductionMoney + "");

        }

        //实付金额=总额-优惠券金额-reductionMoney+运费
        String realPrice = ArithUtils.add(ArithUtils.sub(ArithUtils.sub(total, unUseMoney), mConfirmOrderBean.getReductionMoney() + ""), mFreight);

        // The coupon amount replaces the prompt text only when it is positive. At zero, the text
        // set in confirmOrder stays.
        if (mDiscountMoney > 0) {
            tvDiscount.setText("¥" + mDiscountMoney);
        }

        //更新总价显示
        if (isIntegral) {
            // Integral goods show the amount with a points suffix and no currency sign.
            // submitOrder later strips that suffix from this text to get the points to pay, so the
            // two formats must stay in step.
            tvRealPrice.setText(ArithUtils.saveSecond(realPrice) + "积分");
        } else {
            // The detail popup reads this text back and removes the currency sign, so the prefix
            // must stay a single "¥".
            tvRealPrice.setText("¥" + ArithUtils.saveSecond(realPrice));
        }
        //优惠总价
        tvDiscountMoney.setText("合计优惠：¥" + ArithUtils.saveSecond(maxDiscountMoney));
    }

    /**
     * A fresh Bundle is built for each click. Only the submit, address, coupon, detail and rule
     * views have branches here.
     */
    @OnClick({R.id.llyt_submit, R.id.tv_rule, R.id.rlyt_address, R.id.llyt_rule, R.id.tv_discount_money, R.id.tv_discount_detail, R.id.tv_discount, R.id.llyt_real, R.id.tv_surplus})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // 提交订单
            case R.id.llyt_submit:

                // Submission is blocked only by a missing address. Team flag 1 selects the
                // group-order request, and any other value selects the normal one.
                if (null == mAddressBean) {
                    ToastUtils.show(mContext, "请选择收货地址");
                    return;
                }
                if (mIsTeam == 1) {
                    submitTeamOrder();
                } else {
                    submitOrder();
                }

                break;
            //收货地址
            case R.id.rlyt_address:
                if (null == mConfirmOrderBean) {
                    confirmOrder();
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }

                // When an address is already chosen, its id is passed as "addressId". "type" true
                // opens AddressActivity for choosing, and its result comes back to
                // onActivityResult under request code 101.
                if (null != mAddressBean) {
                    bundle.putString("addressId", mAddressBean.getId() + "");
                }
                //是否为选择地址
                bundle.putBoolean("type", true);
                MyApplication.openActivityForResult(mContext, AddressActivity.class, bundle, 101);
                break;

            case R.id.tv_discount:
                //可用优惠券列表
                if (mDiscountPopup != null) {
                    mDiscountPopup.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.tv_discount_detail:
                //优惠明细
                if (null == mConfirmOrderBean) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    confirmOrder();
                    return;
                }

                // The popup's confirm button submits directly. It checks the address and picks the
                // team or normal order the same way the submit button does.
                mDiscountDetailPopup = new DiscountDetailPopup(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDiscountDetailPopup.dismiss();
                        if (null == mAddressBean) {
                            ToastUtils.show(mContext, "请选择收货地址");
                            return;
                        }

                        if (mIsTeam == 1) {
                            submitTeamOrder();
                        } else {
                            submitOrder();
                        }
                    }
                });

                //积分
                String usePrice = "0";
                if (isUserDeduction) {
                    usePrice = mDeductionMoney + "";
                }
                // The payable figure is read back from tvRealPrice with the currency sign removed,
                // so it reflects the last moneyChange run. The rebate comes from the summary,
                // which getFreight may have updated.
                mDiscountDetailPopup.setData(
                        mConfirmOrderBean.getGoodsTotal() + "",
                        mFreight + "",
                        mDiscountMoney + "",
                        usePrice + "",
                        mConfirmOrderBean.getReductionMoney() + "",
                        tvRealPrice.getText().toString().trim().replace("¥", ""),
                        //返现钱
                        mConfirmOrderBean.getRebate() + "");

                mDiscountDetailPopup.showAtLocation(tvDiscountDetail, Gravity.BOTTOM, 0, 0);
                break;

            //规则
            case R.id.tv_rule:
                // Fetches the deduction rules and opens them in a web view.
                getRule();
                break;
            default:
        }
    }

    /**
     * 获取确认订单信息
     */
    private void confirmOrder() {
        // Shows a loading dialog that each callback dismisses. A non-empty mCarId selects the cart
        // branch. Otherwise the spec, team and activity parameters are sent, and a null team id is
        // sent as an empty string.
        StyledDialogUtils.getInstance().loading(mContext);

        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                //确认提交
                .post()
                .url(NetUrlUtils.ORDER_CONFIRM_SUBMIT);

        if (!StringUtils.isEmpty(mCarId)) {
            //购物车列表
            builder.addParam("cartIds", mCarId + "");
        } else {
            builder.addParam("skuId", mSpecId + "");
            builder.addParam("isTeam", mIsTeam + "");
            if (StringUtils.isEmpty(mTeamId)) {
                mTeamId = "";
            }
            builder.addParam("teamId", mTeamId);
            //商品数量
            builder.addParam("num", mNumber + "");
            //活动类型
            builder.addParam("activityId", mOrderType + "");
        }

        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                LogUtils.e("SubmitOrder", "confirmOrder result = " + result + " msg = " + msg);
                
                // On success the summary fills every dependent part: default address, rebate
                // label, deduction and remaining deduction, shop list, freight, coupon popup, and
                // finally moneyChange. moneyChange must come last because it reads mDeductionMoney
                // and mFreight set above. A null parse result leaves the screen as it was.
                mConfirmOrderBean = JSONUtils.jsonString2Bean(result, ConfirmOrderBean.class);
                if (null != mConfirmOrderBean) {
                    //获取默认收货地址
                    if (null != mConfirmOrderBean.getAddress()) {
                        mAddressBean = mConfirmOrderBean.getAddress();
                        String sex = mAddressBean.getSex();

                        String suffix = "(女)";
                        //性别（1.男）
                        if ("1".equals(sex)) {
                            suffix = "(男)";
                        }

                        tvName.setText(mAddressBean.getReciverName() + suffix);
                        tvPhone.setText(mAddressBean.getReciverTelephone() + "");
                        //省市区，详细地址
                        tvAddress.setText(mAddressBean.getAreap() + mAddressBean.getAreac() + mAddressBean.getAreax() + mAddressBean.getAreas() + mAddressBean.getDetailedAddress());
                        tvAddress.setVisibility(View.VISIBLE);
                        rlCode.setVisibility(View.VISIBLE);
                        tvCode.setText(mAddressBean.getAddressCoding() + "");
                        //地址码图片
                        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mAddressBean.getAddressCodingQr()), ivCode, mContext, R.mipmap.ic_default_pic);
                    }

                    //赚钱
                    if (mConfirmOrderBean.getRebate() > 0) {
                        // The rebate label shows only for a positive rebate and is hidden
                        // otherwise; getFreight applies the same rule after re-pricing.
                        tvReturnMoney.setText("赚钱¥" + mConfirmOrderBean.getRebate());
                        tvReturnMoney.setVisibility(View.VISIBLE);
                    } else {
                        tvReturnMoney.setVisibility(View.GONE);
                    }
                    //可抵扣金额
                    tvPurpose.setText("¥" + ArithUtils.saveSecond(mConfirmOrderBean.getDeduction()));
                    //剩余可抵扣金额
                    tvSurplus.setText("剩余¥" + ArithUtils.saveSecond(ArithUtils.sub(mConfirmOrderBean.getDeductionTotal(), mConfirmOrderBean.getDeduction())) + ",可下次使用");
                    //赋值当前用户使用的积分
                    mDeductionMoney = mConfirmOrderBean.getDeduction();

                    //商家和商品列表
                    if (null != mConfirmOrderBean.getShopList() && mConfirmOrderBean.getShopList().size() > 0) {
                        // The adapter is refreshed only for a non-empty shop list. An empty or
                        // missing list keeps whatever the adapter already holds.
                        mBusinessAdapter.refreshList(mConfirmOrderBean.getShopList());
                    }

                    //运费
                    mFreight = mConfirmOrderBean.getFreight() + "";
                    // mFreight keeps the raw value for arithmetic, while the view gets the
                    // formatted figure.
                    tvFreight.setText("¥" + ArithUtils.saveSecond(mConfirmOrderBean.getFreight()));

                    //可用优惠券
                    if (null != mConfirmOrderBean.getCouponList() && mConfirmOrderBean.getCouponList().size() > 0) {
                        //优惠券列表数据
                        mDiscountPopup = new GoodsDiscountPopup(mContext, mConfirmOrderBean.getCouponList());

                        // A popup is built only when coupons exist, and choosing one stores just
                        // its id. The discount value passed to the callback is not used:
                        // getFreight sends the new couponId and takes the coupon amount from the
                        // server's reply.
                        tvDiscount.setText("请选择优惠卷");
                        mDiscountPopup.setmUseCallback(new GoodsDiscountPopup.SetUseCallback() {
                            @Override
                            public void selectCallback(double discount, String discountId) {

                                mDiscountPopup.dismiss();
                                mDiscountId = discountId;

                                getFreight();
                            }
                        });
                    } else {
                        // This text stays until moneyChange sees a positive coupon amount.
                        tvDiscount.setText("暂无可用优惠券");
                    }
                    moneyChange();


                }
            }

            @Override
            public void onError(int code, String message) {
                StyledDialogUtils.getInstance().dismissLoading();
                ToastUtils.show(mContext, message + "");
                // Without a summary the screen cannot price or submit, so a server error or
                // network failure closes it after the toast.
                finish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                ToastUtils.show(mContext,"数据异常，请稍后再试");
                finish();
            }
        });

    }

    /**
     * 生成订单
     */
    private void submitOrder() {
        // The buyer note is read and trimmed before the loading dialog opens, and is sent as
        // "buyerMessage".
        String explain = edtExplain.getText().toString().trim();
        StyledDialogUtils.getInstance().loading(mContext);
        //操作方式（1.立即购买 2.从购物车选择产品）
        //积分提交订单
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();

        // Integral goods post to a separate creation endpoint. Apart from that, the parameters
        // match the normal order.
        if (isIntegral) {
            builder.url(NetUrlUtils.ORDER_CREATE_INTEGRAL);
        } else {
            builder.url(NetUrlUtils.ORDER_CREAT);

        }
        builder.addParam("addressId", mAddressBean.getId() + "")
                //买家留言
                .addParam("buyerMessage", explain + "");
        //用户使用积分
        if (isUserDeduction) {
            // Deduction is sent as "money" only while the switch is on. "inviterMoney" is sent
            // only when the summary carries a non-zero value.
            builder.addParam("money", mDeductionMoney + "");
        }
        //邀请费
        if (mConfirmOrderBean.getInviterMoney() != 0) {
            builder.addParam("inviterMoney", mConfirmOrderBean.getInviterMoney() + "");
        }

        // Selection parameters follow mType, as in getFreight, so the created order covers the
        // same goods that were priced. Any other mType adds none of them.
        if ("2".equals(mType)) {
            //传递购物车id
            builder.addParam("cartIds", mCarId + "");
        } else if ("1".equals(mType)) {
            //商品数量
            builder.addParam("num", mNumber + "")
                    //规格id
                    .addParam("skuId", mSpecId + "")
                    //活动id
                    .addParam("activityId", mOrderType + "");
            builder.addParam("isTeam", mIsTeam + "");

            if (StringUtils.isEmpty(mTeamId)) {
                mTeamId = "";
            }
            builder.addParam("teamId", mTeamId);
        }

        // A coupon id is present only after a coupon was picked in the popup.
        if (!StringUtils.isEmpty(mDiscountId)) {
            //优惠券id
            builder.addParam("couponId", mDiscountId + "");
        }

        builder.post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(msg);

                // Integral orders go straight to points payment, with the points parsed from
                // tvRealPrice's text and the order number. Other orders pass the order number,
                // amount, balance flag, countdown and activity id on to the next screen.
                GenerateOrderBean generateOrderBean = JSONUtils.jsonString2Bean(result, GenerateOrderBean.class);

                if (null != generateOrderBean) {
                    Bundle bundle = new Bundle();

                    //积分商品跳转积分支付
                    if (isIntegral) {
                        //积分
                        bundle.putString("integral", tvRealPrice.getText().toString().trim().replace("积分", "") + "");
                        bundle.putString("orderNo", generateOrderBean.getOrderNo() + "");

                        MyApplication.openActivity(mContext, PayIntegralActivity.class, bundle);
                        finish();

                        return;
                    }

                    //唯一订单号
                    bundle.putString("orderId", generateOrderBean.getOrderNo() + "");
                    //订单金额
                    bundle.putString("orderMoney", generateOrderBean.getPayMoney() + "");
                    bundle.putString("isBalance", generateOrderBean.getIsBalance() + "");
                    //支付倒计时
                    bundle.putString("endTime", generateOrderBean.getEndTime() + "");
                    //活动id
                    bundle.putString("activityId", mOrderType + "");
                    bundle.putString("jumpType", "0");
                    // Any open ShoppingCartActivity is finished through AppManager before the next
                    // screen opens.
                    AppManager.getInstance().finishActivity(ShoppingCartActivity.class);

                    // A pay value of 0 leads to the zero-payment success screen with type 0 and
                    // the price. Any other value opens the payment screen, and in both cases this
                    // screen finishes.
                    if (0 == generateOrderBean.getPay()) {
                        //零元支付成功
                        bundle.putString("orderId", generateOrderBean.getOrderNo() + "");
                        bundle.putInt("type", 0);
                        //订单金额  String
                        bundle.putString("price", generateOrderBean.getPayMoney() + "");
                        MyApplication.openActivity(mContext, ZeroPaySuccessActivity.class, bundle);
                    } else {
                        MyApplication.openActivity(mContext, PlayMoenyActivity.class, bundle);
                    }

                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                StyledDialogUtils.getInstance().dismissLoading();
                // Errors keep this screen open with the address, coupon and note intact, so the
                // order can be submitted again.
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, getString(R.string.toast_service_error));
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 参团生成订单
     */
    private void submitTeamOrder() {
        // Sends the same parameters as submitOrder but to the group-order endpoint. There is no
        // integral branch, so a created order always goes to the payment or zero-payment screen.
        String remarks = edtExplain.getText().toString().trim();

        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GROUP_CREATE_ORDER);
        builder.addParam("addressId", mAddressBean.getId() + "")
                //买家留言
                .addParam("buyerMessage", remarks + "");

        //用户使用积分
        if (isUserDeduction) {
            builder.addParam("money", mDeductionMoney + "");
        }
        //邀请费
        if (mConfirmOrderBean.getInviterMoney() != 0) {
            builder.addParam("inviterMoney", mConfirmOrderBean.getInviterMoney() + "");
        }

        if ("2".equals(mType)) {
            //传递购物车id
            builder.addParam("cartIds", mCarId + "");
        } else if ("1".equals(mType)) {
            //商品数量
            builder.addParam("num", mNumber + "")
                    //规格id
                    .addParam("skuId", mSpecId + "")
                    //活动id
                    .addParam("activityId", mOrderType + "");
            builder.addParam("isTeam", mIsTeam + "");
            if (StringUtils.isEmpty(mTeamId)) {
                mTeamId = "";
            }
            builder.addParam("teamId", mTeamId);
        }

        if (!StringUtils.isEmpty(mDiscountId)) {
            //优惠券id
            builder.addParam("couponId", mDiscountId + "");
        }

        builder.post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(msg);

                GenerateOrderBean generateOrderBean = JSONUtils.jsonString2Bean(result, GenerateOrderBean.class);

                if (null != generateOrderBean) {

                    //参与拼团
                    Bundle bundle = new Bundle();
                    //唯一订单号
                    bundle.putString("orderId", generateOrderBean.getOrderNo() + "");
                    //订单金额
                    bundle.putString("orderMoney", generateOrderBean.getPayMoney() + "");
                    bundle.putString("isBalance", generateOrderBean.getIsBalance() + "");
                    //支付倒计时
                    bundle.putString("endTime", generateOrderBean.getEndTime() + "");
                    //活动id
                    bundle.putString("activityId", mOrderType + "");
                    bundle.putString("jumpType", "0");
                    AppManager.getInstance().finishActivity(ShoppingCartActivity.class);

                    if (0 == generateOrderBean.getPay()) {
                        //零元支付成功
                        bundle.putString("orderId", generateOrderBean.getOrderNo() + "");
                        bundle.putInt("type", 0);
                        //订单金额  String
                        bundle.putString("price", generateOrderBean.getPayMoney() + "");
                        MyApplication.openActivity(mContext, ZeroPaySuccessActivity.class, bundle);
                    } else {
                        MyApplication.openActivity(mContext, PlayMoenyActivity.class, bundle);
                    }
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                StyledDialogUtils.getInstance().dismissLoading();
                // As in submitOrder, errors leave the screen open for another attempt.
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, getString(R.string.toast_service_error));
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the address picker result, request 101 with RESULT_OK and a non-null intent, is
        // handled. The chosen AddressBean arrives as the serializable extra "bean", replaces the
        // selection, and triggers getFreight for new freight and discounts.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (null != data) {
                //重新选择地址
                Intent intent = data;
                AddressBean bean = (AddressBean) intent.getSerializableExtra("bean");
                mAddressBean = bean;
                String sex = bean.getSex();

                String suffix = "(女)";
                //性别（1.男）
                if ("1".equals(sex)) {
                    suffix = "(男)";
                }

                tvName.setText(bean.getReciverName() + suffix);
                tvPhone.setText(bean.getReciverTelephone() + "");
                //省市区，详细地址
                tvAddress.setText(bean.getAreap() + bean.getAreac() + bean.getAreax() + bean.getAreas() + bean.getDetailedAddress());

                tvAddress.setVisibility(View.VISIBLE);
                rlCode.setVisibility(View.VISIBLE);
                tvCode.setText(bean.getAddressCoding() + "");
                //地址码图片
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(bean.getAddressCodingQr()), ivCode, mContext, R.mipmap.ic_default_pic);

                getFreight();
            }

        }
    }

    /**
     * Re-prices after an address or coupon change. It posts the address, the coupon and the same
     * selection parameters as submitOrder, then copies freight, deduction, reductionMoney, rebate
     * and coupon amount from the reply into fields and views before calling moneyChange.
     */
    private void getFreight() {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                //运费
                .url(NetUrlUtils.ORDER_FRIEGHT);


        // Without an address, addressId is left out; without a picked coupon, couponId is left
        // out.
        if (null != mAddressBean) {
            builder.addParam("addressId", mAddressBean.getId() + "");
        }

        if (!StringUtils.isEmpty(mDiscountId)) {
            builder.addParam("couponId", mDiscountId + "");
        }

        if ("2".equals(mType)) {
            //购物车列表
            builder.addParam("cartIds", mCarId + "");
        } else if ("1".equals(mType)) {
            //商品数量
            builder.addParam("num", mNumber + "");
            builder.addParam("skuId", mSpecId + "");
            //活动类型
            builder.addParam("activityId", mOrderType + "");
            builder.addParam("isTeam", mIsTeam + "");
            if (StringUtils.isEmpty(mTeamId)) {
                mTeamId = "";
            }
            builder.addParam("teamId", mTeamId);
        }

        builder.post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                // Any exception while parsing or updating is caught and printed. Examples are a
                // null reply, a null summary, or a rebate or coupon amount that is not a number.
                // Fields assigned before the failure keep their new values, and moneyChange may
                // not run.
                try {
                    UseDiscountBean discountBean = JSONUtils.jsonString2Bean(result, UseDiscountBean.class);
                    //运费
                    mFreight = discountBean.getFreight();
                    tvFreight.setText("¥" + ArithUtils.saveSecond(discountBean.getFreight()));
                    //用户可用积分
                    mDeductionMoney = discountBean.getDeduction();
                    tvPurpose.setText("¥" +ArithUtils.saveSecond( mDeductionMoney));
                    //用户剩余积分
                    tvSurplus.setText("剩余¥" + ArithUtils.saveSecond(ArithUtils.sub(discountBean.getDeductionTotal(), discountBean.getDeduction())) + ",可下次使用");

                    //更新reductionMoney
                    mConfirmOrderBean.setReductionMoney(discountBean.getReductionMoney());

                    //返现赚钱
                    mConfirmOrderBean.setRebate(Double.parseDouble(discountBean.getRebate()));
                    //优惠券金额
                    mDiscountMoney = Double.parseDouble(discountBean.getCouponMoney());

                    // moneyChange runs after mDiscountMoney, mFreight, mDeductionMoney and
                    // reductionMoney are all updated, so the payable amount uses the new coupon
                    // and freight together.
                    moneyChange();

                    if (mConfirmOrderBean.getRebate() > 0) {
                        tvReturnMoney.setText("赚钱¥" + mConfirmOrderBean.getRebate());
                        tvReturnMoney.setVisibility(View.VISIBLE);
                    } else {
                        tvReturnMoney.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String message) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, getString(R.string.toast_service_error));
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 获取积分规则
     */
    private void getRule() {
        // Fetches the rules by config name with a GET request. A missing or null "deductionRules"
        // key becomes an empty string.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RULE_INFO)
                .addParam("configName", "deductionRules")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();

                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String content = jsonObject.has("deductionRules") && !jsonObject.isNull("deductionRules") ? jsonObject.getString("deductionRules") : "";
                            try {
                                Bundle bundle = new Bundle();
                                // The rules text is URL-decoded as UTF-8 and handed to
                                // NormalWebViewActivity under the "url" key, with isHtmlText true
                                // so it is shown as HTML text.
                                String decode = URLDecoder.decode(content, "UTF-8");
                                bundle.putString("url", decode);
                                bundle.putString("title", "抵扣规定");
                                bundle.putBoolean("isHtmlText", true);
                                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));

                    }
                });
    }

    //事件订阅容器
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Field initializers run at construction, so mCompositeDisposable exists before initData
     * subscribes even though it is declared at the end of the class. Disposing it here ends the
     * RxBus address subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //rx事件解注册，防止内存泄漏
        if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }
}
