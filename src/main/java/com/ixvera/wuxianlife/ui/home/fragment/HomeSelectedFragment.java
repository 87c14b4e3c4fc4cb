/*
 * Builds the home page from one paged request. getHomeData(1) stores the response in mHomeData and
 * showHome fills the banner, category grid, two picture sections, flash-sale countdown and goods
 * row, headline marquee, the two live cards and remaining live list, and the recommend grid; later
 * pages only append recommended goods and leave mHomeData as it was. The banner, live card and
 * section handlers read mHomeData, so they depend on page 1 having loaded. Goods taps open
 * GoodsDetailActivity by id, category taps pass the id to MainActivity, and live taps pass a login
 * check first.
 */
package com.ixvera.wuxianlife.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.LazyBaseFragments;
import com.ixvera.wuxianlife.configs.Constants;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.adapter.ClassifyAdapter;
import com.ixvera.wuxianlife.ui.home.adapter.GoodsRecommendAdapter;
import com.ixvera.wuxianlife.ui.home.bean.ClassifyBean;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.ui.home.bean.HomeDataBean;
import com.ixvera.wuxianlife.ui.live.LookLiveActivity;
import com.ixvera.wuxianlife.ui.live.adapter.LiveAdapter;
import com.ixvera.wuxianlife.ui.live.bean.LiveInfoBean;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;
import com.ixvera.wuxianlife.widget.CustomImageView;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.ixvera.wuxianlife.widget.EasyCountDownTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页精选
 */
public class HomeSelectedFragment extends LazyBaseFragments {

    Banner bannerHome;
    LinearLayout llytDot;
    CustomRecyclerView rvClassify;
    CustomImageView ivHot1;
    CustomImageView ivHot2;
    TextView tvHotTitle;
    TextView tvHotContent;
    TextView tvHotEnter;
    CustomImageView ivGood1;
    CustomImageView ivGood2;
    TextView tvGoodTitle;
    TextView tvGoodContent;
    TextView tvGoodEnter;
    CustomRecyclerView rvRecommend;
    EasyCountDownTextureView tvTime;
    SmartRefreshLayout refreshLayout;
    XMarqueeView upView;
    ImageView ivHot3;
    /**
     * Third picture of the good section, next to ivGood1 and ivGood2.
     */
    ImageView ivGoods3;
    /**
     * Shown once every recommended product has been loaded.
     */
    LinearLayout llytLoadMoreNoData;
    /**
     * Shows the flash-sale goods in one horizontal row.
     */
    RecyclerView homeGridView;
    LinearLayout llGoLive;
    LinearLayout llLiveData;
    CustomImageView ivLive1;
    ImageView ivStart1;
    TextView tvVideoTime1;
    CustomImageView ivLive2;
    ImageView ivStart2;
    /**
     * Time text of the second live card; tvVideoTime1 belongs to the first.
     */
    TextView tvVideoTime;
    TextView tvLiveTitle1;
    TextView tvLiveContent1;
    TextView tvLiveTitle2;
    TextView tvLiveContent2;
    RelativeLayout rlytHot1;
    RelativeLayout rlytHot2;
    TextView tvOrder;
    CustomRecyclerView rvLive;
    CardView cvImg1;
    CardView cvImg2;

    /**
     * Null until page 1 succeeds; onViewClicked returns early while it is null.
     */
    private HomeDataBean mHomeData;
    /**
     * Last page loaded with success; load-more asks for mPage + 1, so a failed request leaves it
     * unchanged and the next pull repeats that page.
     */
    private int mPage = 1;
    private ClassifyAdapter mClassifyAdapter;
    /**
     * The flash-sale row and the recommend grid below use two separate GoodsRecommendAdapter
     * instances that share mGoodsClick.
     */
    private GoodsRecommendAdapter mSeckillAdapter;
    private GoodsRecommendAdapter mRecommendAdapter;
    private LiveAdapter mLiveAdapter;

    /**
     * One listener serves both goods lists, so each opens the detail page the same way.
     */
    private final AFinalRecyclerViewAdapter.OnItemClickListener<GoodsRecommendBean> mGoodsClick =
            new AFinalRecyclerViewAdapter.OnItemClickListener<GoodsRecommendBean>() {
                @Override
                public void onItemClick(View view, int position, GoodsRecommendBean data) {
                    // Appending "" turns a null id into the text "null" rather than a null extra.
                    openGoods(data.getId() + "");
                }

                @Override
                public void onItemLongClick(View view, int position, GoodsRecommendBean data) {

                }
            };

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return mRootView = inflater.inflate(R.layout.frag_home_selected, null);
    }

    @Override
    public void initView() {
        // Banner paths are already full URLs built in showHome, so the loader casts each one to
        // String and hands it to ImageUtils.
        bannerHome.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageUtils.getPic((String) path, imageView, context, R.mipmap.ic_default_wide);
            }
        });
        // The banner position indexes mHomeData's banner list, the same list showHome built the
        // images from, so positions line up.
        bannerHome.setOnBannerListener(position -> openGoods(mHomeData.getBanners().get(position).getId()));
        rvClassify.setLayoutManager(new GridLayoutManager(mContext, 4));
        mClassifyAdapter = new ClassifyAdapter(mContext);
        rvClassify.setAdapter(mClassifyAdapter);
        // Category taps do not filter here; MainActivity.showCategory receives the id, so the
        // fragment must be hosted by MainActivity.
        mClassifyAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(View view, int position, ClassifyBean data) {
                ((MainActivity) getActivity()).showCategory(data.getId());
            }

            @Override
            public void onItemLongClick(View view, int position, ClassifyBean data) {

            }
        });
        homeGridView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mSeckillAdapter = new GoodsRecommendAdapter(mContext);
        mSeckillAdapter.setOnItemClickListener(mGoodsClick);
        homeGridView.setAdapter(mSeckillAdapter);
        // Lives after the first two fill this two-column grid.
        rvLive.setLayoutManager(new GridLayoutManager(mContext, 2));
        mLiveAdapter = new LiveAdapter(mContext);
        mLiveAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<LiveInfoBean>() {
            @Override
            public void onItemClick(View view, int position, LiveInfoBean data) {
                openLive(data);
            }

            @Override
            public void onItemLongClick(View view, int position, LiveInfoBean data) {

            }
        });
        rvLive.setAdapter(mLiveAdapter);
        // The two cards open the first and second lives; showLive makes a card INVISIBLE when its
        // live is absent, and an invisible view gets no taps.
        cvImg1.setOnClickListener(v -> openLive(mHomeData.getLives().get(0)));
        cvImg2.setOnClickListener(v -> openLive(mHomeData.getLives().get(1)));
        rvRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecommendAdapter = new GoodsRecommendAdapter(mContext);
        mRecommendAdapter.setOnItemClickListener(mGoodsClick);
        rvRecommend.setAdapter(mRecommendAdapter);
        // Refresh reloads the whole page from page 1; load-more fetches only the next recommend
        // page.
        refreshLayout.setOnRefreshListener(layout -> getHomeData(1));
        refreshLayout.setOnLoadMoreListener(layout -> getHomeData(mPage + 1));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadData() {
        // Page 1 fills every section at once.
        getHomeData(1);
    }

    /**
     * Dispatches the go-live entry and the six section views by their ids.
     */
    void onViewClicked(View view) {
        // The live entry is handled before the null check because it needs no home data.
        if (view.getId() == R.id.ll_go_live) {
            ((MainActivity) getActivity()).showLive();
            return;
        }
        if (mHomeData == null) {
            return;
        }
        // In each section the two image views map to goods 0 and 1 and the surrounding layout to
        // goods 2; openGoods ignores an index past the list.
        switch (view.getId()) {
            case R.id.iv_hot1:
                openGoods(mHomeData.getHot(), 0);
                break;
            case R.id.iv_hot2:
                openGoods(mHomeData.getHot(), 1);
                break;
            case R.id.rlyt_hot1:
                openGoods(mHomeData.getHot(), 2);
                break;
            case R.id.iv_good1:
                openGoods(mHomeData.getGood(), 0);
                break;
            case R.id.iv_good2:
                openGoods(mHomeData.getGood(), 1);
                break;
            case R.id.rlyt_hot2:
                openGoods(mHomeData.getGood(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * 第 1 页刷新整个首页，之后的页只追加推荐商品
     */
    private void getHomeData(final int page) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_DATA)
                .addParam("pageNo", page + "")
                .addParam("pageSize", Constants.PAGE_SIZE + "")
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Both finish calls are made because the request may have been started by either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                HomeDataBean bean = JSONUtils.jsonString2Bean(data, HomeDataBean.class);
                // mPage moves only here on success, so after a failed load-more the next pull
                // repeats the same page.
                mPage = page;
                if (page == 1) {
                    // Only page 1 replaces mHomeData; later responses are used just for their
                    // recommend records and total.
                    mHomeData = bean;
                    showHome(bean);
                    mRecommendAdapter.refreshList(bean.getRecommend().getRecords());
                } else {
                    mRecommendAdapter.appendToList(bean.getRecommend().getRecords());
                }
                // Example with pages of 10 and total 25: after page 3 the adapter holds 25 items,
                // 25 >= 25, so the no-more footer shows and load-more stops; >= also ends paging
                // if the count passes total.
                boolean end = mRecommendAdapter.getItemCount() >= bean.getRecommend().getTotal();
                llytLoadMoreNoData.setVisibility(end ? View.VISIBLE : View.GONE);
                if (end) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Resetting re-enables load-more after a refresh that finds more items than
                    // before.
                    refreshLayout.resetNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors and failures also end both animations so the layout does not stay in a
                // loading state.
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
     * Expects every list in the bean to be present: banners, categories, section goods, seckill
     * goods, headlines and lives are all read directly.
     */
    private void showHome(HomeDataBean bean) {
        List<String> images = new ArrayList<>();
        for (HomeDataBean.ItemBean banner : bean.getBanners()) {
            // Each banner path becomes a full URL here, so the banner's image loader gets URLs
            // ready to load.
            images.add(NetUrlUtils.createPhotoUrl(banner.getPicture()));
        }
        bannerHome.setImages(images).start();
        mClassifyAdapter.refreshList(bean.getCategories());
        showSection(bean.getHot(), tvHotTitle, tvHotContent, ivHot1, ivHot2, ivHot3);
        showSection(bean.getGood(), tvGoodTitle, tvGoodContent, ivGood1, ivGood2, ivGoods3);
        // The flash-sale end time string is parsed through DateUtils into the time value the
        // countdown view counts down to.
        tvTime.setEndTime(DateUtils.getTime(DateUtils.YmdHmsToDate(bean.getSeckillEndTime())));
        mSeckillAdapter.refreshList(bean.getSeckillGoods());
        // The marquee adapter is rebuilt on every page-1 load from that response's headlines.
        upView.setAdapter(new XMarqueeViewAdapter<String>(bean.getHeadlines()) {
            @Override
            public View onCreateView(XMarqueeView parent) {
                TextView view = new TextView(mContext);
                view.setSingleLine();
                view.setGravity(Gravity.CENTER_VERTICAL);
                return view;
            }

            @Override
            public void onBindView(View parent, View view, int position) {
                ((TextView) view).setText(mDatas.get(position));
            }
        });
        // 前两场直播放在上面的大图里，其余在列表里
        List<LiveInfoBean> lives = bean.getLives();
        // The whole live block hides when there are no lives.
        llLiveData.setVisibility(lives.isEmpty() ? View.GONE : View.VISIBLE);
        showLive(lives, 0, cvImg1, ivLive1, ivStart1, tvVideoTime1, tvLiveTitle1, tvLiveContent1);
        showLive(lives, 1, cvImg2, ivLive2, ivStart2, tvVideoTime, tvLiveTitle2, tvLiveContent2);
        // Example: 5 lives fill the two cards and put indexes 2 to 4 in the grid; with 1 live,
        // min(2, 1) = 1 gives an empty sublist.
        mLiveAdapter.refreshList(lives.subList(Math.min(2, lives.size()), lives.size()));
    }

    /**
     * Pictures are filled pairwise up to the smaller of the view count and the goods count; with 2
     * goods, the third view keeps whatever image it had before.
     */
    private void showSection(HomeDataBean.SectionBean section, TextView title, TextView content, ImageView... pictures) {
        title.setText(section.getTitle());
        content.setText(section.getContent());
        for (int i = 0; i < pictures.length && i < section.getGoods().size(); i++) {
            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(section.getGoods().get(i).getPicture()), pictures[i], mContext, R.mipmap.ic_default_pic);
        }
    }

    private void showLive(List<LiveInfoBean> lives, int index, CardView card, ImageView cover, ImageView start,
                          TextView time, TextView title, TextView content) {
        // INVISIBLE rather than GONE keeps the absent card's space in the layout.
        card.setVisibility(index < lives.size() ? View.VISIBLE : View.INVISIBLE);
        if (index >= lives.size()) {
            return;
        }
        LiveInfoBean live = lives.get(index);
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(live.getCover()), cover, mContext, R.mipmap.ic_default_wide);
        // The start icon shows only for status 1.
        start.setVisibility(live.getStatus() == 1 ? View.VISIBLE : View.GONE);
        time.setText(live.getStart_time());
        title.setText(live.getTitle());
        content.setText(live.getContent());
    }

    /**
     * An index past the section's goods is ignored, so a section with fewer than three goods
     * leaves the extra views without effect.
     */
    private void openGoods(HomeDataBean.SectionBean section, int index) {
        if (index < section.getGoods().size()) {
            openGoods(section.getGoods().get(index).getId());
        }
    }

    /**
     * Used alike by the banner, section views and both goods lists.
     */
    private void openGoods(String id) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * 未登录先去登录
     */
    private void openLive(LiveInfoBean data) {
        // A true result sends the user to login instead; the live page opens only when check
        // returns false.
        if (LoginCheckUtils.check()) {
            LoginCheckUtils.showLogin(mContext);
            return;
        }
        Intent intent = new Intent(mContext, LookLiveActivity.class);
        // LookLiveActivity receives the live's user_id under the "liveinfoId" key.
        intent.putExtra("liveinfoId", data.getUser_id());
        startActivity(intent);
    }
}
