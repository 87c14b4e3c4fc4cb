/*
 * Shows a shop's detail page from a shop record passed in the launching Intent, and lets the user
 * follow or unfollow the shop, share it, or open one of its certificate images. initData reads the
 * record once and fills the views. onViewClicked, wired to five views by @OnClick, works from that
 * same record in mDetailBean, and every one of its paths toasts and stops when it is null.
 * Following goes through changeCollection, which posts to the server and, on success, updates
 * mDetailBean, the follow button and the fan count together, keeping the record and the screen in
 * step.
 */
package com.ixvera.wuxianlife.ui.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.SharePopup;
import com.ixvera.wuxianlife.ui.home.bean.ShopDetailBean;
import com.ixvera.wuxianlife.widget.CustomRatingBar;

import java.io.IOException;

import okhttp3.Call;

public class ShopDetailActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    CircleImageView ivImg;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.llyt_button)
    LinearLayout llytButton;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ratingbar)
    CustomRatingBar ratingbar;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.rb_logistics)
    CustomRatingBar rbLogistics;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.rb_baby)
    CustomRatingBar rbBaby;
    @BindView(R.id.tv_baby)
    TextView tvBaby;
    @BindView(R.id.rb_seller)
    CustomRatingBar rbSeller;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_grant)
    TextView tvGrant;
    /**
     * The shop record from the Intent extra; it is null when the extra is absent, and
     * changeCollection mutates it in place so later clicks see the current follow state and count.
     */
    private ShopDetailBean mDetailBean;
    /**
     * A new popup is built on each share click, replacing the one held before.
     */
    private SharePopup mSharePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initData() {
        initTitle("店铺详情");

        // The extra is read under the key "bean" and cast to ShopDetailBean; a Serializable of
        // another type under that key would throw ClassCastException here.
        mDetailBean = (ShopDetailBean) getIntent().getSerializableExtra("bean");

        // Without a record the method returns with the views left as the layout defines them; the
        // click handlers check for this case on their own.
        if (mDetailBean == null) {
            return;
        }

        if (mDetailBean == null) {
            return;
        }
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mDetailBean.getShopLogo()), ivImg, mContext, R.mipmap.ic_default_header);
        tvShopName.setText(mDetailBean.getShopName() + "");
        // The rating bars are made non-clickable so the scores are display only; each bar gets the
        // same score as the text beside it.
        ratingbar.setClickable(false);
        ratingbar.setStar(mDetailBean.getShopScore());
        rbLogistics.setStar(mDetailBean.getLogisticsScore());
        rbLogistics.setClickable(false);
        tvLogistics.setText(mDetailBean.getLogisticsScore() + "");
        rbBaby.setStar(mDetailBean.getGoodsDescribeScore());
        rbBaby.setClickable(false);
        tvBaby.setText(mDetailBean.getGoodsDescribeScore() + "");
        rbSeller.setStar(mDetailBean.getShopDescribeScore());
        rbSeller.setClickable(false);
        tvSeller.setText(mDetailBean.getShopDescribeScore() + "");
        tvTime.setText(mDetailBean.getShopCreateTime() + "");
        tvFans.setText("粉丝数" + mDetailBean.getAttentionNum());

        // "1" marks the shop as followed and shows the grey "已关注" style; any other value, null
        // included, shows the themed follow button. Calling equals on the literal avoids a
        // NullPointerException when isFocus is null.
        if ("1".equals(mDetailBean.getIsFocus())) {
            tvCollection.setTextColor(getResources().getColor(R.color.color_bfbfbf));
            tvCollection.setText("已关注");
            tvCollection.setBackgroundResource(R.drawable.shape_25radius_border_bfbfbf);
            tvCollection.setCompoundDrawables(null, null, null, null);
        } else {
            tvCollection.setTextColor(getResources().getColor(R.color.white));
            tvCollection.setText("关注");
            tvCollection.setBackgroundResource(R.drawable.gradation_theme_bg);
            Drawable left = getResources().getDrawable(R.mipmap.ic_shop_collection);
            // setCompoundDrawables draws the drawable using its own bounds, so they are set to its
            // minimum size first; without this the icon would have zero size and not show.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            tvCollection.setCompoundDrawables(left, null, null, null);
        }

    }

    @OnClick({R.id.tv_collection, R.id.tv_brand, R.id.tv_grant, R.id.tv_license, R.id.right_title})
    public void onViewClicked(View view) {
        // One Bundle is made per click and is filled only by the certificate cases, which pass a
        // "type" code and a "photo" value to CertificateActivity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.right_title:
                if (mDetailBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }

                // The share outcome callbacks are empty, so success, cancel and failure all leave
                // this screen unchanged.
                mSharePopup = new SharePopup(mContext, new SharePopup.OnShareCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {

                    }
                });

                // The popup gets fixed string codes for the goods type and id type along with the
                // shop id, then the title, text and logo URL, and is shown at the bottom of the
                // window that holds rightTitle.
                mSharePopup.setmGoodsType("7");
                mSharePopup.setmGoodsId(mDetailBean.getId());
                mSharePopup.setmIdType(mDetailBean.getId(), "4");
                mSharePopup.setShareContent("店铺分享：" + mDetailBean.getShopName(), mDetailBean.getShopName(), NetUrlUtils.createPhotoUrl(mDetailBean.getShopLogo()));
                mSharePopup.showAtLocation(rightTitle, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_collection:
                if (mDetailBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                changeCollection();
                break;
            case R.id.tv_brand:
                if (mDetailBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                // The certificate cases differ only in the type code ("1" licence, "2" trademark,
                // "3" authorization) and the record value sent as "photo".
                bundle.putString("type", "2");
                bundle.putString("photo", mDetailBean.getTrademarkCertificate() + "");
                MyApplication.openActivity(mContext, CertificateActivity.class, bundle);
                break;
            case R.id.tv_grant:
                if (mDetailBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                bundle.putString("type", "3");
                bundle.putString("photo", mDetailBean.getAuthCertificate() + "");
                MyApplication.openActivity(mContext, CertificateActivity.class, bundle);
                break;
            case R.id.tv_license:
                if (mDetailBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                bundle.putString("type", "1");
                bundle.putString("photo", mDetailBean.getBusinessLicenceNumberElectronic() + "");
                MyApplication.openActivity(mContext, CertificateActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 关注或取消
     */
    private void changeCollection() {
        // The loading dialog opened here is dismissed on every outcome of the request: success,
        // server error and network failure.
        StyledDialogUtils.getInstance().loading(mContext);
        // The request carries the shop id and a fixed type "1" but no follow flag; the success
        // handler decides the direction from the local isFocus alone.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MINE_ADD_CONCERN)
                .addParam("id", mDetailBean.getId() + "")
                .addParam("type", "1")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, message);
                        // Success flips the local follow flag, restyles the button exactly as
                        // initData does for the new state, then moves the fan count by one.
                        if ("1".equals(mDetailBean.getIsFocus())) {
                            mDetailBean.setIsFocus("0");
                            tvCollection.setTextColor(getResources().getColor(R.color.white));
                            tvCollection.setText("关注");
                            tvCollection.setBackgroundResource(R.drawable.gradation_theme_bg);
                            Drawable left = getResources().getDrawable(R.mipmap.ic_shop_collection);
                            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                            tvCollection.setCompoundDrawables(left, null, null, null);

                            // The count is clamped at zero: with 0 fans shown, unfollowing
                            // computes -1 and stores 0; following from 5 stores 6.
                            int num = mDetailBean.getAttentionNum() - 1;
                            if (num < 0) {
                                num = 0;
                            }
                            mDetailBean.setAttentionNum(num);
                            tvFans.setText("粉丝数" + mDetailBean.getAttentionNum());
                        } else {
                            mDetailBean.setIsFocus("1");
                            tvCollection.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                            tvCollection.setText("已关注");
                            tvCollection.setBackgroundResource(R.drawable.shape_25radius_border_bfbfbf);
                            tvCollection.setCompoundDrawables(null, null, null, null);
                            int num = mDetailBean.getAttentionNum() + 1;
                            mDetailBean.setAttentionNum(num);
                            tvFans.setText("粉丝数" + mDetailBean.getAttentionNum());
                        }

                    }

                    // On a server error or network failure neither mDetailBean nor the views
                    // change, so the button keeps showing the state from before the tap.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                        StyledDialogUtils.getInstance().dismissLoading();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }
}
