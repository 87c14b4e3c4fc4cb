/*
 * Shop front page that fills a header (logo, name, rating, follow state, coupons, banner) from one
 * detail request and a two-column paged goods grid from another. Sort mode, keyword and page
 * number are shared fields read by getGoods. sort() resets to page one and reloads, and search,
 * sort taps and pull-to-refresh all go through it, while load-more only advances the page and
 * appends. onViewClicked handles header and sort clicks; actions that need shop data are refused
 * until the detail has loaded, and following or reporting also require login.
 */
package com.ixvera.wuxianlife.ui.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.configs.Constants;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.GoodsDiscountPopup;
import com.ixvera.wuxianlife.pop.SharePopup;
import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;
import com.ixvera.wuxianlife.ui.home.adapter.GoodsRecommendAdapter;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.ui.home.bean.ShopDetailBean;
import com.ixvera.wuxianlife.ui.mine.activity.ReportActivity;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;
import com.ixvera.wuxianlife.widget.CustomRatingBar;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 店铺首页（视图由 ShopActivity_ViewBinding 绑定）
 */
public class ShopActivity extends BaseActivity {

    ImageView ivBack;
    ImageView ivShare;
    TextView tvSearch;
    CircleImageView ivImg;
    TextView tvCollection;
    TextView tvDiscount;
    LinearLayout llytButton;
    TextView tvShopName;
    CustomRatingBar ratingbar;
    Banner bannerHome;
    LinearLayout llytDot;
    TextView tvComplex;
    TextView tvPrice;
    LinearLayout llytPrice;
    TextView tvSale;
    CustomRecyclerView rvShop;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rlytBanner;

    /**
     * Shop id from the intent, sent as "id" in both the detail and the goods requests.
     */
    private String mId;
    /**
     * Null until the first detail response; onViewClicked checks it before any action that reads
     * it.
     */
    private ShopDetailBean mDetailBean;
    private GoodsRecommendAdapter mAdapter;
    /**
     * One-based page number: sort() resets it to 1 and load-more increments it.
     */
    private int mPageNo = 1;
    /**
     * Sent to the server as "sort" with every goods request.
     */
    private int mSort = 0;//0 综合，1 价格升序，2 价格降序，3 销量
    /**
     * Starts empty and is sent as-is as "keyword" in every goods request.
     */
    private String mKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");
        mAdapter = new GoodsRecommendAdapter(mContext);
        rvShop.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvShop.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GoodsRecommendBean>() {
            @Override
            public void onItemClick(View view, int position, GoodsRecommendBean data) {
                Bundle bundle = new Bundle();
                // Appending "" turns the id into the string the next screen reads under "id".
                bundle.putString("id", data.getId() + "");
                MyApplication.openActivity(mContext, GoodsDetailActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position, GoodsRecommendBean data) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the header and restarts the goods list at page 1,
                // keeping the current sort and keyword.
                getShopDetail();
                sort(mSort);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so getGoods asks for the next page and its
                // onSuccess appends instead of replacing.
                mPageNo++;
                getGoods();
            }
        });
        bannerHome.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items are relative path strings from the comma-split images field, made
                // absolute before loading.
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl((String) path), imageView, context, R.mipmap.ic_default_wide);
            }
        });
        bannerHome.setBannerStyle(1);
        getShopDetail();
        // The first load goes through sort(0), which also sets the sort labels' colours.
        sort(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading also re-runs showCollection, so the follow button matches the server again.
        getShopDetail();//店铺详情里可能改了关注
    }

    void onViewClicked(View view) {
        // The first switch handles controls that need no shop data; every other id falls through
        // to the null check.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_search:
                showSearch();
                return;
            case R.id.tv_complex:
                sort(0);
                return;
            case R.id.llyt_price://先升序，再点降序
                // Price toggles between orders: from ascending (1) the next tap gives descending
                // (2), and from any other mode, including descending, it gives ascending.
                sort(mSort == 1 ? 2 : 1);
                return;
            case R.id.tv_sale:
                sort(3);
                return;
            default:
                break;
        }
        // Share, shop detail, follow, coupons and report all read mDetailBean, so they wait for
        // the first detail response.
        if (mDetailBean == null) {
            toast("数据异常，请稍后再试...");
            return;
        }
        // One bundle serves whichever case below opens another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_share:
                SharePopup sharePopup = new SharePopup(mContext, new SharePopup.OnShareCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {
                        toast("分享失败");
                    }
                });
                // The share title, text and logo URL all come from the loaded shop.
                sharePopup.setShareContent("店铺分享：" + mDetailBean.getShopName(), mDetailBean.getShopName(), NetUrlUtils.createPhotoUrl(mDetailBean.getShopLogo()));
                sharePopup.showAtLocation(ivShare, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_img:
            case R.id.tv_shop_name:
            case R.id.ratingbar:
                // Logo, name and rating all open the same detail screen and pass it the whole
                // bean.
                bundle.putSerializable("bean", mDetailBean);
                MyApplication.openActivity(mContext, ShopDetailActivity.class, bundle);
                break;
            case R.id.tv_collection:
                if (LoginCheckUtils.check()) {
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                changeCollection();
                break;
            case R.id.tv_discount:
                // The popup receives the coupon list from the last detail response; it is not
                // fetched again.
                new GoodsDiscountPopup(mContext, mDetailBean.getCouponList()).showAtLocation(tvDiscount, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_report:
                if (LoginCheckUtils.check()) {
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                // A shop report sends type 2 with the shop id as both shopId and contentId.
                bundle.putInt("type", 2);
                bundle.putString("shopId", mDetailBean.getId());
                bundle.putString("contentId", mDetailBean.getId());
                MyApplication.openActivity(mContext, ReportActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 换排序，选中的标红，从第一页重新加载
     */
    private void sort(int sort) {
        mSort = sort;
        int selected = getResources().getColor(R.color.theme);
        int normal = getResources().getColor(R.color.text_black);
        // Colour marks the active mode: comprehensive for 0, price for 1 or 2, sales for 3.
        tvComplex.setTextColor(sort == 0 ? selected : normal);
        tvPrice.setTextColor(sort == 1 || sort == 2 ? selected : normal);
        // The arrow shows the price direction: 1 is up, 2 is down, and other modes show the plain
        // label.
        tvPrice.setText(sort == 1 ? "价格↑" : sort == 2 ? "价格↓" : "价格");
        tvSale.setTextColor(sort == 3 ? selected : normal);
        // Every sort or keyword change restarts at page 1 and clears the no-more-data flag, so
        // load-more works again after an earlier last page.
        mPageNo = 1;
        refreshLayout.resetNoMoreData();
        getGoods();
    }

    private void showSearch() {
        // A new EditText is built for each dialog and prefilled with the current keyword.
        final EditText editText = new EditText(mContext);
        editText.setText(mKeyword);
        new AlertDialog.Builder(mContext)
                .setTitle("搜索店内商品")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The keyword is trimmed, so blank input clears the search and restores
                        // the hint text on the search bar.
                        mKeyword = editText.getText().toString().trim();
                        tvSearch.setText(StringUtils.isEmpty(mKeyword) ? "搜索店内商品" : mKeyword);
                        // Reloads from page 1 with the current sort and the new keyword.
                        sort(mSort);
                    }
                })
                .show();
    }

    private void getShopDetail() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SHOP_DETAIL)
                .addParam("id", mId + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Replaces the cached bean on every response, including the reload from
                        // onRestart.
                        mDetailBean = JSONUtils.jsonString2Bean(data, ShopDetailBean.class);
                        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mDetailBean.getShopLogo()), ivImg, mContext, R.mipmap.ic_default_header);
                        tvShopName.setText(mDetailBean.getShopName() + "");
                        ratingbar.setStar(mDetailBean.getShopScore());
                        showCollection();
                        List<GoodsDiscountBean> coupons = mDetailBean.getCouponList();
                        // Only the first coupon's name is shown; with three coupons, items 1 and 2
                        // appear only in the popup.
                        tvDiscount.setText(coupons.isEmpty() ? "暂无优惠券" : "领券 " + coupons.get(0).getCouponName());
                        // Banner images arrive as one comma-separated string, so "a.jpg,b.jpg"
                        // becomes two banner items; an empty value hides the whole banner block.
                        if (StringUtils.isEmpty(mDetailBean.getImages())) {
                            rlytBanner.setVisibility(View.GONE);
                        } else {
                            bannerHome.setImages(Arrays.asList(mDetailBean.getImages().split(",")));
                            bannerHome.start();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.toast_service_error));
                    }
                });
    }

    private void getGoods() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SHOP_GOODS)
                .addParam("id", mId + "")
                .addParam("sort", mSort + "")
                .addParam("keyword", mKeyword)
                .addParam("pageNo", mPageNo + "")
                .addParam("pageSize", "" + Constants.PAGE_SIZE)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Goods are read from the "records" array of the page object.
                        List<GoodsRecommendBean> list = JSONUtils.parserArray(data, "records", GoodsRecommendBean.class);
                        // Page 1 replaces the list (new sort, search or refresh); later pages
                        // append to it.
                        if (mPageNo == 1) {
                            mAdapter.refreshList(list);
                        } else {
                            mAdapter.appendToList(list);
                        }
                        refreshLayout.finishRefresh();
                        // A page with fewer items than PAGE_SIZE ends paging; a full page keeps
                        // load-more enabled even if the next page turns out empty.
                        if (list.size() < Constants.PAGE_SIZE) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Both indicators are stopped because a failed request may have come from
                        // either refresh or load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        toast(getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * 关注按钮，样式同店铺详情
     */
    private void showCollection() {
        // "1" means followed and shows a grey outlined label with no icon; any other value shows
        // the themed button with the follow icon.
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
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            tvCollection.setCompoundDrawables(left, null, null, null);
        }
    }

    /**
     * 关注或取消（同一个接口）
     */
    private void changeCollection() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MINE_ADD_CONCERN)
                .addParam("id", mDetailBean.getId() + "")
                .addParam("type", "1")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                        // Local state is flipped only after a successful response and is not
                        // re-read from the server.
                        boolean focused = "1".equals(mDetailBean.getIsFocus());
                        mDetailBean.setIsFocus(focused ? "0" : "1");
                        // The count moves by one and is clamped at 0, so unfollowing with a count
                        // of 0 leaves it at 0.
                        mDetailBean.setAttentionNum(Math.max(mDetailBean.getAttentionNum() + (focused ? -1 : 1), 0));
                        showCollection();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(getString(R.string.toast_service_error));
                    }
                });
    }
}
