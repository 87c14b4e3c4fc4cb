/*
 * Shows one goods item's detail page in a lazily loaded fragment. initView reads the goods id, a
 * GoodsDetailBean and an integral flag from the arguments; initData relies on those values to fill
 * the banner, prices, seckill countdown, coupons, guarantees, reviews, recommendations and
 * group-buy rows. Taps open popups or other screens, or switch the HTML shown in the web view
 * between description, parameters and after-sale text. Group-buy taps fetch team data over HTTP
 * and lead through popups to the spec popup and then the order screen. mDetailBean is shared
 * state: handlers that need it call getDetail and return when it is null, so the user has to tap
 * again.
 */
package com.ixvera.wuxianlife.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.RxBus;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.LazyBaseFragments;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.GoodsBackMoneyPopup;
import com.ixvera.wuxianlife.pop.GoodsDiscountPopup;
import com.ixvera.wuxianlife.pop.GoodsEnsurePopup;
import com.ixvera.wuxianlife.pop.GoodsSpecPopup;
import com.ixvera.wuxianlife.pop.GroupMemberPopup;
import com.ixvera.wuxianlife.pop.StartGroupPopup;
import com.ixvera.wuxianlife.pop.bean.EnsureBean;
import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;
import com.ixvera.wuxianlife.pop.bean.GroupMemberDetailBean;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.activity.ShopActivity;
import com.ixvera.wuxianlife.ui.home.adapter.GoodsEvaluateAdapter;
import com.ixvera.wuxianlife.ui.home.adapter.GoodsRecommendAdapter;
import com.ixvera.wuxianlife.ui.home.adapter.GroupMemberAdapter;
import com.ixvera.wuxianlife.ui.home.bean.GoodsDetailBean;
import com.ixvera.wuxianlife.ui.home.bean.GoodsEvaluateBean;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.ui.home.bean.GroupMemberBean;
import com.ixvera.wuxianlife.ui.home.bean.ImagePreviewBean;
import com.ixvera.wuxianlife.ui.mine.activity.ReportActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;
import com.ixvera.wuxianlife.utils.TimerUtil;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.ixvera.wuxianlife.widget.ImageLoader;
import com.ixvera.wuxianlife.widget.NoScrollWebView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.liteav.demo.videoediter.common.videopreview.TCVideoPreviewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：商品详情
 */
public class ItemGoodsFragment extends LazyBaseFragments{

    @BindView(R.id.rlyt_banner)
    RelativeLayout rlytBanner;
    @BindView(R.id.rv_evaluate)
    CustomRecyclerView rvEvaluate;
    @BindView(R.id.rv_recommend)
    CustomRecyclerView rvRecommend;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.llyt_right)
    LinearLayout llytRight;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.iv_business)
    CircleImageView ivBusiness;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.llyt_back_money)
    LinearLayout llytBackMoney;
    @BindView(R.id.llyt_discount)
    LinearLayout llytDiscount;


    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.wv_detail)
    NoScrollWebView wvContent;
    @BindView(R.id.wv_view)
    TopProgressWebView wvView;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.rlyt_price)
    RelativeLayout rlytPrice;
    @BindView(R.id.tv_time_distance)
    TextView tvTimeDistance;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_millisecond)
    TextView tvMillisecond;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.llyt_ensure)
    LinearLayout llytEnsure;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_sale_number)
    TextView tvSaleNumber;
    @BindView(R.id.tv_goods_evaluate)
    TextView tvGoodsEvaluate;
    @BindView(R.id.rllt_count_down)
    RelativeLayout rlltCountDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.view_group)
    View viewGroup;
    @BindView(R.id.view_shop)
    View viewShop;
    @BindView(R.id.view_discount)
    View viewDiscount;
    @BindView(R.id.rlv_member)
    CustomRecyclerView rlvMember;
    @BindView(R.id.llyt_group)
    LinearLayout llytGroup;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_group_sale)
    TextView tvGroupSale;
    @BindView(R.id.tv_grouping_num)
    TextView tvGroupingNum;
    @BindView(R.id.llyt_group_more)
    LinearLayout llytGroupMore;
    @BindView(R.id.llyt_time2)
    LinearLayout llytTime2;

    private List<GoodsEvaluateBean> mEvaluateBeans = new ArrayList<>();
    private List<GoodsRecommendBean> mRecommendBeans = new ArrayList<>();
    private GoodsEvaluateAdapter mEvaluateAdapter;
    private GoodsRecommendAdapter mRecommendAdapter;
    //商品ID
    private String mId = "";
    /**
     * Banner entries in display order: the video cover first when there is one, then each image id
     * from imgIdArray. They are raw ids; the banner's image loader turns each into a photo URL.
     */
    private List<String> mBannerList = new ArrayList<>();
    /**
     * Starts as the bean passed in the arguments and is replaced by getDetail's parsed response,
     * which can also set it to null. Most click handlers check it before use.
     */
    private GoodsDetailBean mDetailBean;

    private GoodsSpecPopup mSpecPopup;
    /**
     * Built in initData only when a bean was passed, so it stays null otherwise and the tv_ensure
     * tap then does nothing.
     */
    private GoodsEnsurePopup mEnsurePopup;
    private GoodsDiscountPopup mDiscountPopup;
    /**
     * Built on the first tv_back_money tap from the current listBackMoney and reused afterwards. A
     * later getDetail builds a new list that this popup is not given.
     */
    private GoodsBackMoneyPopup goodsBackMoneyPopup;
    private GroupMemberAdapter mMemberAdapter;

    /**
     * Preview entries holding full photo URLs for the images only, never the video cover. This is
     * why banner positions and preview indexes differ by one when a cover leads.
     */
    private ArrayList<ImagePreviewBean> mThumbViewInfoList = new ArrayList<>();
    //是否积分商品
    private boolean isIntegral;
    /**
     * Seckill countdown. Created in initData only for seckill goods and released in onDestroyView.
     */
    private TimerUtil mTimerUtil;
    /**
     * Index of the banner page last reported by onPageSelected. The banner click handler reads it
     * to choose between the video player and the image preview.
     */
    private int mBannerPage = 0;
    /**
     * Rebate amount per member level, five rows from ordinary to diamond. Only a successful
     * getDetail sets it, so it is null until then and a tv_back_money tap returns without showing
     * anything.
     */
    private List<String> listBackMoney;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflates with no parent. The view is stored in the base class field mRootView and also
        // returned.
        mRootView = inflater.inflate(R.layout.frag_item_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Arguments must be present, or getArguments() returns null and this line throws. A
        // missing "id" leaves mId null, which the request builders later turn into the text "null"
        // through string concatenation.
        mId = getArguments().getString("id");
        mDetailBean = (GoodsDetailBean) getArguments().getSerializable("bean");
        isIntegral = getArguments().getBoolean("isIntegral", false);
        //设置顶部轮播与屏幕等宽
        ViewGroup.LayoutParams linearParams = rlytBanner.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height takes the value of MyApplication.getWidth(). With the width matching the parent,
        // the banner is therefore square when the parent spans that width.
        linearParams.height = MyApplication.getWidth();
        rlytBanner.setLayoutParams(linearParams);

        // Sets the image loader used by GPreviewBuilder, so the banner's image preview can load
        // pictures. This has to happen before any banner tap opens the preview.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
        // Integral goods hide the coupon, shop and guarantee rows. initData shows the coupon row
        // again only for goods that are not integral, not seckill and not team, so this hiding
        // stays in place.
        if(isIntegral){
            llytDiscount.setVisibility(View.GONE);
            viewDiscount.setVisibility(View.GONE);
            llShop.setVisibility(View.GONE);
            viewShop.setVisibility(View.GONE);
            llytEnsure.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The adapters are created here. The refreshList calls further down would fail on null
        // adapters if these setup calls ran later.
        initBanner();
        initEvaluate();
        initRecommend();
        initMember();
        // Without a bean the lists stay empty and the texts keep their layout defaults.
        if(mDetailBean != null){
            tvNumber.setText("月销量：" + mDetailBean.getMonthlySales());
            // A promotion price of 0 means there is no promotion. One price is shown and the
            // struck-through original is hidden. Integral goods show the gift price with a points
            // suffix in the integral color instead of a yuan price.
            if(mDetailBean.getPromotionPrice() == 0){
                tvOldPrice.setVisibility(View.GONE);
                if(isIntegral){
                    tvPrice.setText(ArithUtils.saveSecond(mDetailBean.getGiftPrice()) + "积分");
                    tvPrice.setTextColor(getResources().getColor(R.color.color_integral_money));
                }else{
                    tvPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getPrice()));
                }
            }else{
                if(isIntegral){
                    tvPrice.setText(ArithUtils.saveSecond(mDetailBean.getGiftPrice()) + "积分");
                    tvPrice.setTextColor(getResources().getColor(R.color.color_integral_money));
                }else{
                    tvPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getPromotionPrice()));
                }
                tvOldPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getPrice()));
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
                tvOldPrice.getPaint().setAntiAlias(true);// 去锯齿
            }
            // Left untouched when the purchased amount is empty, so the view keeps its layout
            // text.
            if(!StringUtils.isEmpty(mDetailBean.getPurchasedGoodsAmount())){
                tvSaleNumber.setText("已抢" + mDetailBean.getPurchasedGoodsAmount() + "件");
            }
            //按此处的逻辑  只有秒杀的才会有倒计时
            if("1".equals(mDetailBean.getSeckill())){
                rlltCountDown.setVisibility(View.VISIBLE);
                TimerUtil.millisInFuture = (DateUtils.getTime(DateUtils.YmdHmsToDate(mDetailBean.getSeckillEndTime()))) - System.currentTimeMillis();
                mTimerUtil = new TimerUtil(tvHour, tvMinute, tvSecond, null);
                mTimerUtil.halfMillSecondTimers();
                llytDiscount.setVisibility(View.GONE);
                viewDiscount.setVisibility(View.GONE);
            }else{
                rlltCountDown.setVisibility(View.GONE);
            }
            //图文详情
            initWebviewText("" + mDetailBean.getDescription());
            //评论
            tvGoodsEvaluate.setText("商品评价(" + mDetailBean.getEvaluates() + ")");
            //标题
            tvTitle.setText("" + mDetailBean.getGoodsName());
            // Shop name and logo. The logo id goes through createPhotoUrl, with a placeholder
            // image while it loads.
            tvBusiness.setText("" + mDetailBean.getShopName());
            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mDetailBean.getShopLogo()), ivBusiness, mContext, R.mipmap.ic_default_shape);
            //优惠
            List<GoodsDiscountBean> couponVOList = mDetailBean.getCouponVOList();
            // Joins coupon names with a tab. The empty-string check keeps a tab from appearing
            // before the first name, so ["A","B"] becomes "A\tB". An empty result later makes the
            // coupon tap show the "no coupon" toast.
            String discountValue = "";
            if(couponVOList != null){
                for (int i = 0; i < mDetailBean.getCouponVOList().size(); i++){
                    if("".equals(discountValue)){
                        discountValue = mDetailBean.getCouponVOList().get(i).getCouponName();
                    }else{
                        discountValue += "\t" + mDetailBean.getCouponVOList().get(i).getCouponName();
                    }
                }
            }
            tvDiscount.setText("" + discountValue);
            //保障
            List<EnsureBean> goodsSecuritysList = mDetailBean.getGoodsSecuritysList();
            // Joins guarantee names with "  ·  ", so ["X","Y"] becomes "X  ·  Y". An empty list
            // leaves the text empty.
            String str = "";
            if(goodsSecuritysList != null){
                for (int i = 0; i < mDetailBean.getGoodsSecuritysList().size(); i++){
                    if("".equals(str)){
                        str = mDetailBean.getGoodsSecuritysList().get(i).getName();
                    }else{
                        str += "  ·  " + mDetailBean.getGoodsSecuritysList().get(i).getName();
                    }
                }
            }
            tvEnsure.setText("" + str);
            //banner
            if(mDetailBean.getImgIdArray() != null && !"".equals(mDetailBean.getImgIdArray())){
                try{
                    mBannerList.clear();
                    //是否有视频
                    if(!StringUtils.isEmpty(mDetailBean.getVideoPic())){
                        mBannerList.add(mDetailBean.getVideoPic());
                        ivVideo.setVisibility(View.VISIBLE);
                    }else{
                        ivVideo.setVisibility(View.GONE);
                    }
                    String[] banner = mDetailBean.getImgIdArray().split(",");
                    for (int i = 0;i < banner.length; i++){
                        mBannerList.add(banner[i]);
                        ImagePreviewBean imagePreviewBean = new ImagePreviewBean(NetUrlUtils.createPhotoUrl(banner[i]));
                        mThumbViewInfoList.add(imagePreviewBean);
                    }
                    tvPage.setText("1/" + mBannerList.size());
                    bannerHome.setImages(mBannerList);
                    bannerHome.start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Both popups get the bean's lists as they are, and those lists may be null.
            mEnsurePopup = new GoodsEnsurePopup(mContext, mDetailBean.getGoodsSecuritysList());
            mDiscountPopup = new GoodsDiscountPopup(mContext, mDetailBean.getCouponVOList());

            // Replaces the recommendation and review lists with the ones in the bean.
            mRecommendAdapter.refreshList(mDetailBean.getRecommendGoodsList());
            mEvaluateAdapter.refreshList(mDetailBean.getEvaluateVoList());
            //是否是拼团信息
            if("1".equals(mDetailBean.getIsTeam())){
                tvActivityType.setVisibility(View.VISIBLE);
                llytGroup.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.GONE);
                llytGroupMore.setVisibility(View.VISIBLE);
                rlvMember.setVisibility(View.VISIBLE);
                tvGroupNum.setText(mDetailBean.getTeamSuNum() + "人团");
                tvGroupSale.setText("已拼" + mDetailBean.getTeamSales() + "件");
                if(mDetailBean.getTeamTotalNum() == 0){
                    llytGroupMore.setVisibility(View.GONE);
                }else{
                    llytGroupMore.setVisibility(View.VISIBLE);
                    tvGroupingNum.setText(mDetailBean.getTeamTotalNum() + "人在拼单" + "   可直接参与");
                }
                tvPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getTeamPrice()));
                tvOldPrice.setText("¥" + ArithUtils.saveSecond(mDetailBean.getPrice()));
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
                tvOldPrice.getPaint().setAntiAlias(true);// 去锯齿
                mMemberAdapter.refreshList(mDetailBean.getTeamFundVoList());

                llytDiscount.setVisibility(View.GONE);
                viewDiscount.setVisibility(View.GONE);
            }else if(!isIntegral && !"1".equals(mDetailBean.getSeckill())){
                llytDiscount.setVisibility(View.VISIBLE);
                viewDiscount.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initMember() {
        // Vertical scrolling is turned off, so the member list never scrolls on its own.
        rlvMember.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mMemberAdapter = new GroupMemberAdapter(mContext);
        rlvMember.setAdapter(mMemberAdapter);

        llytGroupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoreGroup();
            }
        });

        mMemberAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View v, int position, GroupMemberBean data) {
                // A team part type of "1" means the user is already in that team, so only a toast
                // is shown. Any other value fetches that team's detail.
                if("1".equals(data.getTeamPartType())){
                    toast("您已参团，请耐心等待开团");
                }else{
                    getJoinLeague(data.getTeamId());
                }
            }

            @Override
            public void onItemLongClick(View v, int position, GroupMemberBean data) {

            }
        });
    }

    /**
     * 参团详情
     * @param teamId
     */
    private void getJoinLeague(String teamId) {
        // The loading dialog is dismissed in each of the three callbacks, so every outcome closes
        // it. On success a non-null bean opens the team popup centered on screen. Its submit
        // button dismisses the popup and opens the spec popup with this team id. A bean that fails
        // to parse shows the server message instead.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GROUP_MEMBER_DETAIL)
                .addParam("id",teamId + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        GroupMemberDetailBean bean = JSONUtils.jsonString2Bean(data, GroupMemberDetailBean.class);
                        if(bean != null){
                            StartGroupPopup startGroupPopup = new StartGroupPopup(mContext);
                            startGroupPopup.setData(bean);
                            startGroupPopup.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startGroupPopup.dismiss();
                                    showSpec(teamId);
                                }
                            });
                            startGroupPopup.showAtLocation(tvActivityType, Gravity.CENTER, 0, 0);
                        }else{
                            ToastUtils.show(mContext,"" + msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext,"" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext,"" + getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * 更多拼团
     */
    private void getMoreGroup() {
        // Asks for the open teams of this goods id. The list is read from the "teamFundVoList" key
        // of the response. A null or empty list shows the server message instead of a popup.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GROUP_MORE)
                .addParam("id",mId + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        List<GroupMemberBean> groupMemberBeans = JSONUtils.parserArray(data, "teamFundVoList", GroupMemberBean.class);
                        if(groupMemberBeans != null && groupMemberBeans.size() > 0){
                            GroupMemberPopup groupMemberPopup = new GroupMemberPopup(mContext);
                            groupMemberPopup.setData(groupMemberBeans, new AFinalRecyclerViewAdapter.OnItemClickListener<GroupMemberBean>() {
                                @Override
                                public void onItemClick(View v, int position, GroupMemberBean data) {
                                    // Same rule as the member list below the price, except that
                                    // joining dismisses this popup before fetching the team
                                    // detail.
                                    if("1".equals(data.getTeamPartType())){
                                        toast("您已参团，请耐心等待开团");
                                    }else{
                                        groupMemberPopup.dismiss();
                                        getJoinLeague(data.getTeamId());
                                    }
                                }

                                @Override
                                public void onItemLongClick(View v, int position, GroupMemberBean data) {

                                }
                            });
                            groupMemberPopup.showAtLocation(tvActivityType, Gravity.BOTTOM, 0, 0);

                        }else{
                            ToastUtils.show(mContext, "" + msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext,"" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext,"" + getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * 规格
     * @param teamId
     */
    private void showSpec(String teamId) {
        // When LoginCheckUtils.check() returns true, the login screen is shown and nothing else
        // happens. A null bean starts a refetch and returns, so the user must open the popup
        // again.
        if(LoginCheckUtils.check()){
            LoginCheckUtils.showLogin(mContext);
            return;
        }
        if(mDetailBean == null){
            getDetail();
            ToastUtils.show(mContext, "数据异常，请稍后再试...");
            return;
        }
        // One bundle per popup, filled each time a spec is confirmed. isTeam and teamId are added
        // only for team goods; type "1" and orderType "0" are always set, together with the chosen
        // quantity and spec id, before the order screen opens.
        Bundle bundle = new Bundle();
        mSpecPopup = new GoodsSpecPopup(mContext, mDetailBean, new GoodsSpecPopup.OnSelectSpec() {
            @Override
            public void onCallback(int number, String specId, String type) {
                if("1".equals(mDetailBean.getIsTeam())){
                    //拼团信息
                    bundle.putInt("isTeam", 1);
                    bundle.putString("teamId", teamId + "");
                }
                bundle.putString("type", "1");
                bundle.putInt("number",number);
                bundle.putString("specId",specId + "");
                bundle.putString("orderType","0");
                MyApplication.openActivity(mContext, SubmitOrderActivity.class, bundle);
            }
        }, false);
        // Marks the popup as team after it is built and before it is shown.
        if("1".equals(mDetailBean.getIsTeam())){
            mSpecPopup.setmIsTeam("1");
        }
        mSpecPopup.showAtLocation(llytBackMoney, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // Refetches the detail by mId. On success it replaces mDetailBean, which is null if
        // parsing fails, and builds the five rebate rows. Only these fields change: views and
        // popups filled by initData keep their earlier data. Errors and failures just close the
        // loading dialog.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GOODS_DETAIL_DATA)
                .addParam("id",mId + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        mDetailBean = JSONUtils.jsonString2Bean(data, GoodsDetailBean.class);
                        if(mDetailBean != null){
                            listBackMoney = new ArrayList<>();
                            listBackMoney.add("普通会员：" + mDetailBean.getOrdinaryMoney() + "元");
                            listBackMoney.add("青铜会员：" + mDetailBean.getBronzeMoney() + "元");
                            listBackMoney.add("白银会员：" + mDetailBean.getSilverMoney() + "元");
                            listBackMoney.add("黄金会员：" + mDetailBean.getGoldMoney() + "元");
                            listBackMoney.add("钻石会员：" + mDetailBean.getDiamondMoney() + "元");

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }

    private void initEvaluate() {
        // Vertical scrolling is off and focus is refused, so the review list neither scrolls nor
        // takes focus.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvEvaluate.setLayoutManager(mLayoutManager);
        rvEvaluate.setFocusable(false);
        mEvaluateAdapter = new GoodsEvaluateAdapter(mContext);
        rvEvaluate.setAdapter(mEvaluateAdapter);
    }

    private void initRecommend() {
        // Two-column grid of recommended goods, with vertical scrolling and focus turned off like
        // the review list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setFocusable(false);
        mRecommendAdapter = new GoodsRecommendAdapter(mContext);
        rvRecommend.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GoodsRecommendBean>() {
            @Override
            public void onItemClick(View v, int position, GoodsRecommendBean data) {
                // Opens a new detail screen for the tapped goods, then asks AppManager to finish
                // GoodsDetailActivity by class. The new screen is started before that request.
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId() + "");
                MyApplication.openActivity(mContext, GoodsDetailActivity.class, bundle);
                AppManager.getInstance().finishActivity(GoodsDetailActivity.class);
            }

            @Override
            public void onItemLongClick(View v, int position, GoodsRecommendBean data) {

            }
        });
    }

    @OnClick({R.id.tv_purchase, R.id.iv_report, R.id.llyt_discount, R.id.tv_ensure,R.id.tv_back_money,R.id.tv_introduce, R.id.tv_spec, R.id.tv_business,R.id.tv_goods_evaluate})
    public void onViewClicked(View view) {
        // A new bundle for each click. Branches that fail a check return before anything uses it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_business: {
                if(LoginCheckUtils.check()){
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                if(mDetailBean == null){
                    getDetail();
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                // Opens the shop screen with the bean's shop id as "id".
                bundle.putString("id", "" + mDetailBean.getShopId());
                MyApplication.openActivity(mContext, ShopActivity.class, bundle);
                break;
            }
            case R.id.iv_report:{
                if(LoginCheckUtils.check()){
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                //举报
                if(mDetailBean == null){
                    getDetail();
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                // The goods id goes under the key "shopId" and the bean's shop id under
                // "contentId", with type 1.
                bundle.putInt("type", 1);
                bundle.putString("shopId", mId);
                bundle.putString("contentId", mDetailBean.getShopId());
                MyApplication.openActivity(mContext, ReportActivity.class, bundle);
                break;
            }
            case R.id.tv_back_money:{
                // Has no login check. It works only after a getDetail has succeeded, because
                // nothing else sets listBackMoney.
                if (listBackMoney == null)return;
                if(goodsBackMoneyPopup == null){
                    goodsBackMoneyPopup = new GoodsBackMoneyPopup(mContext,listBackMoney,"返佣金额");
                }
                goodsBackMoneyPopup.showAtLocation(tvEnsure, Gravity.CENTER, 0 , 0);
                break;
            }
            case R.id.llyt_discount: {
                if(LoginCheckUtils.check()){
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                // Whether any coupon exists is judged from the trimmed text that initData built,
                // not from the bean's list.
                if(!StringUtils.isEmpty(tvDiscount.getText().toString().trim())){
                    if(mDiscountPopup != null){
                        mDiscountPopup.showAtLocation(tvEnsure, Gravity.CENTER, 0 , 0);
                    }
                }else{
                    ToastUtils.show(mContext, "此商品暂时没有优惠券");
                }
                break;
            }
            case R.id.tv_purchase: {
                if(mDetailBean == null){
                    getDetail();
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                // Tab switch: shows the after-sale text and highlights this label in the theme
                // color, greying the other two. The "" prefix turns a null field into the text
                // "null".
                initWebviewText("" + mDetailBean.getAftersale());
                tvPurchase.setTextColor(getResources().getColor(R.color.theme));
                tvSpec.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tvIntroduce.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                break;
            }
            case R.id.tv_ensure: {
                // Null when no bean was passed at start, and then the tap does nothing.
                if(mEnsurePopup != null){
                    mEnsurePopup.showAtLocation(tvEnsure, Gravity.CENTER, 0 , 0);
                }
                break;
            }
            case R.id.tv_goods_evaluate: {
                // Posts the string "11" on RxBus and does nothing else here. The reaction is up to
                // whoever subscribes.
                RxBus.getInstance().post("11");
                break;
            }
            //图文详情
            case R.id.tv_introduce: {
                if(mDetailBean == null){
                    getDetail();
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                // Tab switch back to the description, the same HTML initData loads first.
                initWebviewText("" + mDetailBean.getDescription());
                tvIntroduce.setTextColor(getResources().getColor(R.color.theme));
                tvSpec.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tvPurchase.setTextColor(getResources().getColor(R.color.color_bfbfbf));

                break;
            }
            //参数
            case R.id.tv_spec: {
                if(mDetailBean == null){
                    getDetail();
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                // Tab switch to the parameter HTML.
                initWebviewText("" + mDetailBean.getParameter());
                tvSpec.setTextColor(getResources().getColor(R.color.theme));
                tvIntroduce.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tvPurchase.setTextColor(getResources().getColor(R.color.color_bfbfbf));

                break;
            }
        }
    }

    private void initBanner() {
        //设置图片加载器
        bannerHome.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each stored entry is a raw id, so it is turned into a photo URL here, with a
                // wide placeholder image.
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl((String) path), imageView, mContext, R.mipmap.ic_default_wide);
            }
        });
        //设置banner样式
        bannerHome.setBannerStyle(0);
        //设置轮播时间
        bannerHome.setDelayTime(3000);
        //点击轮播图：首页为视频时播放视频，否则预览大图
        bannerHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // mBannerPage is kept up to date by onPageSelected. Tapping page 0 while the play
                // icon shows opens the video player with the video and cover URLs. Any other tap
                // opens the image preview at the tapped image; the preview list holds only the
                // images, so a video cover in front of them shifts the index by one.
                if(ivVideo.getVisibility() == View.VISIBLE && mBannerPage == 0){
                    // Type 4 and both URLs are passed as extras to the video preview screen.
                    Intent intent = new Intent(mContext, TCVideoPreviewActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("path", NetUrlUtils.createPhotoUrl(mDetailBean.getVideoUrl()));
                    intent.putExtra("coverpath", NetUrlUtils.createPhotoUrl(mDetailBean.getVideoPic()));
                    startActivity(intent);
                }else{
                    // For example, with a cover and three images, tapping banner position 2 opens
                    // preview index 1, which is the second image.
                    GPreviewBuilder.from(mContext)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(StringUtils.isEmpty(mDetailBean.getVideoPic()) ? position : position - 1)
                            .setSingleFling(true)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            }
        });

        bannerHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The play icon is shown only on page 0, and only when a cover exists. The label
                // is one-based over all entries, so page 0 of four entries reads "1/4".
                if(!StringUtils.isEmpty(mDetailBean.getVideoPic()) && i == 0){
                    ivVideo.setVisibility(View.VISIBLE);
                }else{
                    ivVideo.setVisibility(View.GONE);
                }
                mBannerPage = i;
                tvPage.setText(i+1 + "/" + mBannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown together with the view. Setting the field to null makes a repeated
        // call skip it.
        super.onDestroyView();
        //销毁定时器
        if (mTimerUtil != null) {
            mTimerUtil.onDestroy();
            mTimerUtil = null;
        }
    }

    /**
     * 加载详细内容
     */
    private void initWebviewText(String content) {
        // Settings, clients and the key listener are set again on every tab switch, and each time
        // they replace the previous ones.
        String html = getHtmlData(content);
        // WebView加载web资源
        WebSettings settings = wvContent.getSettings();
        // Overview mode and a wide viewport lay the page out at the WebView's width, and
        // single-column layout reflows the text into it.
        settings.setLoadWithOverviewMode(true);
        //设置排版
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用webview缩放
        settings.setSupportZoom(true);
        //启用内置缩放控件
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // 支持js
        settings.setJavaScriptEnabled(true);

        // 以字符串形式加载html
        wvContent.loadDataWithBaseURL(null, "" + html,
                "text/html", "utf-8", null);
        // Every override only calls the default behavior, so loading works as if no custom client
        // were set.
        wvContent.setWebViewClient(new WebViewClient() {
            //拦截 URL
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            //开始加载页面时回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            //页面加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //加载资源时会回调
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // The WebChromeClient set at the end of this method replaces this one.
        wvContent.setWebChromeClient(new WebChromeClient() {
            //加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            //接收标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        //点击后退按钮,让WebView后退
        wvContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key-down. Back moves through the WebView's own history when it
                // can. Otherwise false lets the key pass on to the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wvContent.canGoBack()) {
                        wvContent.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });

        WebChromeClient myWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        wvContent.setWebChromeClient(myWebChromeClient);
    }

    /**
     * Wraps the body HTML in a fixed page. Images fill the width and keep their ratio, the body
     * has 15px top, left and right margins, 40px text, and long words wrap. The body is inserted
     * as is, so "<p>hi</p>" becomes the head followed by "<p>hi</p></body></html>".
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<html><style type=\"text/css\"> " +
                "img {width:100%;height:auto;}" +
                "body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:40px;word-wrap:break-word;}</style><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
