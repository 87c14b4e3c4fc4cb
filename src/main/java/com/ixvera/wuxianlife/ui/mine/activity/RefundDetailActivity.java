/*
 * Shows one refund request. The screen takes an id from the launching intent, fetches the refund
 * record from the server and fills the status, amounts, product, return address and voucher photo
 * grid from it. initData sets up the photo grid and the address row, then starts getDetail. The
 * success callback of getDetail stores the parsed record in mBean, along with the customer-service
 * account and the shop name. The voucher tap handler, the address popup and the bottom chat button
 * all read that shared state, so before a successful load they have nothing to show or do nothing.
 * The bottom button opens a chat with the shop, but only after a login check.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.AddressCodePopup;
import com.ixvera.wuxianlife.ui.home.adapter.PhotoAdapter;
import com.ixvera.wuxianlife.ui.home.bean.ImagePreviewBean;
import com.ixvera.wuxianlife.ui.home.bean.PhotoBean;
import com.ixvera.wuxianlife.ui.message.activity.ChatActivity;
import com.ixvera.wuxianlife.ui.mine.bean.RefundDetailBean;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.ixvera.wuxianlife.utils.EaseMobHelper;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.previewlibrary.GPreviewBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RefundDetailActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_statue)
    TextView tvStatue;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_account)
    TextView tvRefundAccount;
    @BindView(R.id.tv_refund_number)
    TextView tvRefundNumber;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_statue)
    TextView tvRefundStatue;
    @BindView(R.id.tv_refund_explain)
    TextView tvRefundExplain;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.rlyt_address)
    RelativeLayout rlytAddress;
    @BindView(R.id.rv_photo)
    CustomRecyclerView rvPhoto;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    /**
     * Refund id sent with the detail request; initData replaces it with the intent's "id" extra.
     */
    private String mId = "";
    /**
     * Customer-service chat account taken from the loaded record; while it is empty, the bottom
     * button does nothing.
     */
    private String mKfAccount;
    private PhotoAdapter photoAdapter;
    /**
     * Last parsed refund record; null until getDetail succeeds, and checked by the address click
     * before use.
     */
    private RefundDetailBean mBean;
    /**
     * Shop name passed along with mKfAccount when the chat is opened.
     */
    private String mKfName;
    @BindView(R.id.llyt_refund)
    LinearLayout llytRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the inflated layout through the generated
        // RefundDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    /**
     * Sets the title, reads the refund id, builds the voucher grid and its tap handler, starts the
     * detail request, then enables the address row's QR popup.
     */
    @Override
    protected void initData() {
        initTitle("退款详情");
        // If the intent has no "id" extra this is null, and getDetail then sends the text "null",
        // because mId + "" turns null into that string.
        mId = getIntent().getStringExtra("id");
        photoAdapter = new PhotoAdapter(mContext);
        // The grid has three columns, and vertical scrolling is turned off so the grid does not
        // scroll on its own.
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<PhotoBean>() {
            @Override
            public void onItemClick(View view, int position, PhotoBean itemEntity) {
                // The preview list is rebuilt from the same comma-separated voucher string that
                // filled the grid, split the same way, so a grid position matches the preview
                // index; with "a.jpg,b.jpg", a tap on the second cell opens index 1, showing the
                // full URL built for b.jpg.
                ArrayList<ImagePreviewBean> datas = new ArrayList<>();
                try {
                    String imgs = mBean.getRefundVoucher();
                    String[] allImg = imgs.split(",");
                    for (int i = 0; i < allImg.length; i++) {
                        datas.add(new ImagePreviewBean(NetUrlUtils.createPhotoUrl(allImg[i])));
                    }
                } catch (Exception e) {
                    // Failures while building the list, such as mBean still being null, are only
                    // logged, and the preview still starts with the items added so far.
                    e.printStackTrace();
                }
                // Opens the gallery at the tapped index, moving one image per fling, with dragging
                // turned off and a numeric page indicator.
                GPreviewBuilder.from(mContext)
                        .setData(datas)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }

            @Override
            public void onItemLongClick(View view, int position, PhotoBean itemEntity) {

            }
        });
        // Runs after the adapter exists, because its success callback refreshes photoAdapter.
        getDetail();
        rlytAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail loads there is no QR code to show, so taps are ignored.
                if (mBean == null) {
                    return;
                }
                AddressCodePopup addressCodePopup = new AddressCodePopup(mContext);
                addressCodePopup.showAtLocation(tvAddress, Gravity.CENTER, 0, 0);
                addressCodePopup.setCode(mBean.getReceiverCodingQr());
            }
        });
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // Each of the three callbacks below dismisses this dialog, so every outcome of the request
        // closes it.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_REFUND_DETAIL)
                .addParam("id", mId + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // If parsing yields null, mBean stays null, nothing on screen changes and
                        // the address popup stays disabled.
                        mBean = JSONUtils.jsonString2Bean(json, RefundDetailBean.class);
                        if (mBean != null) {
                            mKfAccount = mBean.getKfAccount();
                            mKfName = mBean.getShopName();
                            // Province, city, district, area and street are joined with no
                            // separator between them.
                            tvAddress.setText(mBean.getReceiverProvince() + mBean.getReceiverCity() + mBean.getReceiverDistrict() + mBean.getAreas() + mBean.getRefundAddress());
                            // Only "1" gives (男); any other value, including null, gives (女).
                            String sex = "1".equals(mBean.getSex()) ? "(男)" : "(女)";
                            tvAddressName.setText("收货人：" + mBean.getNameOfReturner() + sex);
                            tvPhone.setText(mBean.getRefundMobile() + "");
                            tvCode.setText("" + mBean.getReceiverCoding());
                            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mBean.getReceiverCodingQr()), ivCode, mContext, R.mipmap.ic_default_pic);
                            // Refund status arrives as the string "1", "2" or "3"; any other value
                            // leaves the label as it was.
                            if ("1".equals(mBean.getRefundStatus())) {
                                tvStatue.setText("退款申请中");
                            } else if ("2".equals(mBean.getRefundStatus())) {
                                tvStatue.setText("拒绝退款");
                            } else if ("3".equals(mBean.getRefundStatus())) {
                                tvStatue.setText("退款完成");
                            }
                            // Optional fields are written only when they are non-empty, so a
                            // missing value keeps the layout's text.
                            if (!StringUtils.isEmpty(mBean.getRefundRequireMoney())) {
                                tvRefundPrice.setText("¥" + ArithUtils.saveSecond(mBean.getRefundRequireMoney()));
                            }
                            if (!StringUtils.isEmpty(mBean.getRefundTime())) {
                                tvDownTime.setText(mBean.getRefundTime() + "");
                            }
                            if (!StringUtils.isEmpty(mBean.getRefundApplyTime())) {
                                tvApplyTime.setText(mBean.getRefundApplyTime() + "");
                            }
                            // The account row and the money row both show the same getMoney value,
                            // passed through ArithUtils.saveSecond and prefixed with ¥.
                            tvRefundAccount.setText("¥" + ArithUtils.saveSecond(mBean.getMoney()));
                            tvRefundMoney.setText("¥" + ArithUtils.saveSecond(mBean.getMoney()));
                            if (!StringUtils.isEmpty(mBean.getRefundReason())) {
                                tvRefundReason.setText(mBean.getRefundReason() + "");
                            }
                            // Refund type and shipping status are integer codes; values outside
                            // the listed ones leave their labels unchanged.
                            if (mBean.getRefundType() == 1) {
                                tvRefundType.setText("退款余额：");
                            } else if (mBean.getRefundType() == 2) {
                                tvRefundType.setText("退款支付宝：");
                            } else if (mBean.getRefundType() == 3) {
                                tvRefundType.setText("退款微信：");
                            }
                            if (mBean.getShippingStatus() == 0) {
                                tvRefundStatue.setText("未收到货");
                            } else if (mBean.getShippingStatus() == 1) {
                                tvRefundStatue.setText("已发送未接收");
                            } else if (mBean.getShippingStatus() == 2) {
                                tvRefundStatue.setText("已收到");
                            }
                            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mBean.getGoodsPicture()), ivImg, mContext, R.mipmap.ic_default_wide);
                            tvName.setText(mBean.getGoodsName() + "");
                            tvPrice.setText("" + ArithUtils.saveSecond(mBean.getPrice()));
                            tvNumber.setText(mBean.getNum() + "");
                            tvStyle.setText(mBean.getSkuName() + "");
                            // The refund quantity row repeats the ordered quantity from getNum.
                            tvRefundNumber.setText(mBean.getNum() + "");
                            tvRefundExplain.setText(mBean.getRefundExplain() + "");
                            // Built fresh on each load; an empty voucher string leaves this list
                            // empty, and refreshList receives it that way.
                            List<PhotoBean> list = new ArrayList<>();
                            if (!StringUtils.isEmpty(mBean.getRefundVoucher())) {
                                try {
                                    String allImg = mBean.getRefundVoucher();
                                    // Each comma-separated entry becomes one non-video photo cell;
                                    // "a.jpg,b.jpg" gives two cells in that order.
                                    String[] img = allImg.split(",");
                                    for (int i = 0; i < img.length; i++) {
                                        PhotoBean photoBean = new PhotoBean();
                                        photoBean.setImg(img[i]);
                                        photoBean.setVideo(false);
                                        list.add(photoBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            photoAdapter.refreshList(list);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors reported by the server show the server's own message, while
                        // transport failures in onFailure show a generic string resource instead.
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
     * Bound to the bottom bar by the generated binding's click listener.
     */
    @OnClick({R.id.llyt_bottom})
    public void onClick() {
        //  判断是否登录
        if (LoginCheckUtils.check()) {
            // When LoginCheckUtils.check() returns true, the login prompt is shown instead of the
            // chat.
            LoginCheckUtils.showLogin(mContext);
            return;
        }
        // This stays empty until the detail request succeeds with an account, so early taps do
        // nothing.
        if (StringUtils.isEmpty(mKfAccount)) {
            return;
        }
        EaseMobHelper.callChatIM(mContext, ChatActivity.class, mKfName, mKfAccount, true);
    }

}
