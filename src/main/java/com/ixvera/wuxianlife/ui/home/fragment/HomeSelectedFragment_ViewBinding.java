/*
 * Wires a HomeSelectedFragment to the views of its layout. The constructor looks up every view by
 * id and stores it in a field of the fragment, and seven of those views also get a click listener
 * that forwards to the fragment's onViewClicked. unbind reverses this: it nulls all fragment
 * fields, then removes each stored listener and drops the held view. The constructor must run
 * before unbind, and unbind can run once; a second call throws because the target reference has
 * already been cleared.
 */
package com.ixvera.wuxianlife.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.widget.CustomImageView;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.ixvera.wuxianlife.widget.EasyCountDownTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;

public class HomeSelectedFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set in the constructor and cleared at the start of unbind, which uses
   * its null value to detect a repeated unbind.
   */
  private HomeSelectedFragment target;

  /**
   * Each *ClickView field keeps one clickable view so unbind can remove its listener. These seven
   * are the only views that get a listener.
   */
  private View ivHot1ClickView;

  private View ivHot2ClickView;

  private View ivGood1ClickView;

  private View ivGood2ClickView;

  private View llGoLiveClickView;

  private View rlytHot1ClickView;

  private View rlytHot2ClickView;

  /**
   * Each lookup throws if source lacks the id or if the view is not of the stated class, so the
   * layout must contain every id used here. target is final because the anonymous listeners
   * capture it, and through them the views keep the fragment reachable until unbind removes the
   * listeners.
   */
  public HomeSelectedFragment_ViewBinding(final HomeSelectedFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found, cast into the target field, stored in its
    // *ClickView field, and then given its listener.
    View view;
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.llytDot = Utils.findRequiredViewAsType(source, R.id.llyt_dot, "field 'llytDot'", LinearLayout.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", CustomRecyclerView.class);
    // Found as a plain View first so the same instance can be cast into the field and also kept
    // for listener removal; the description names both the field and the method, so a failure
    // message says what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_hot1, "field 'ivHot1' and method 'onViewClicked'");
    target.ivHot1 = Utils.castView(view, R.id.iv_hot1, "field 'ivHot1'", CustomImageView.class);
    ivHot1ClickView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click was
    // just handled, until the main thread next runs a posted task, so a fast double tap reaches
    // onViewClicked once. All seven views share the one handler, so onViewClicked has to tell them
    // apart by the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hot2, "field 'ivHot2' and method 'onViewClicked'");
    target.ivHot2 = Utils.castView(view, R.id.iv_hot2, "field 'ivHot2'", CustomImageView.class);
    ivHot2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views of this block are bound without a listener; only the views kept in the
    // *ClickView fields react to clicks through this class.
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
    target.tvHotContent = Utils.findRequiredViewAsType(source, R.id.tv_hot_content, "field 'tvHotContent'", TextView.class);
    target.tvHotEnter = Utils.findRequiredViewAsType(source, R.id.tv_hot_enter, "field 'tvHotEnter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_good1, "field 'ivGood1' and method 'onViewClicked'");
    target.ivGood1 = Utils.castView(view, R.id.iv_good1, "field 'ivGood1'", CustomImageView.class);
    ivGood1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good2, "field 'ivGood2' and method 'onViewClicked'");
    target.ivGood2 = Utils.castView(view, R.id.iv_good2, "field 'ivGood2'", CustomImageView.class);
    ivGood2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_title, "field 'tvGoodTitle'", TextView.class);
    target.tvGoodContent = Utils.findRequiredViewAsType(source, R.id.tv_good_content, "field 'tvGoodContent'", TextView.class);
    target.tvGoodEnter = Utils.findRequiredViewAsType(source, R.id.tv_good_enter, "field 'tvGoodEnter'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", CustomRecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", EasyCountDownTextureView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The field upView is bound to the id upview2; the two names need not match, only the id has
    // to exist in the layout.
    target.upView = Utils.findRequiredViewAsType(source, R.id.upview2, "field 'upView'", XMarqueeView.class);
    target.ivHot3 = Utils.findRequiredViewAsType(source, R.id.iv_hot3, "field 'ivHot3'", ImageView.class);
    target.ivGoods3 = Utils.findRequiredViewAsType(source, R.id.iv_goods3, "field 'ivGoods3'", ImageView.class);
    target.llytLoadMoreNoData = Utils.findRequiredViewAsType(source, R.id.llyt_load_more_no_data, "field 'llytLoadMoreNoData'", LinearLayout.class);
    target.homeGridView = Utils.findRequiredViewAsType(source, R.id.home_gridView, "field 'homeGridView'", RecyclerView.class);
    // Same pattern as the image views above: the row is cast to LinearLayout, and its click goes
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_go_live, "field 'llGoLive' and method 'onViewClicked'");
    target.llGoLive = Utils.castView(view, R.id.ll_go_live, "field 'llGoLive'", LinearLayout.class);
    llGoLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLiveData = Utils.findRequiredViewAsType(source, R.id.ll_live_data, "field 'llLiveData'", LinearLayout.class);
    target.ivLive1 = Utils.findRequiredViewAsType(source, R.id.iv_live_1, "field 'ivLive1'", CustomImageView.class);
    target.ivStart1 = Utils.findRequiredViewAsType(source, R.id.iv_start_1, "field 'ivStart1'", ImageView.class);
    target.tvVideoTime1 = Utils.findRequiredViewAsType(source, R.id.tv_video_time_1, "field 'tvVideoTime1'", TextView.class);
    target.ivLive2 = Utils.findRequiredViewAsType(source, R.id.iv_live_2, "field 'ivLive2'", CustomImageView.class);
    target.ivStart2 = Utils.findRequiredViewAsType(source, R.id.iv_start_2, "field 'ivStart2'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvLiveTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_live_title_1, "field 'tvLiveTitle1'", TextView.class);
    target.tvLiveContent1 = Utils.findRequiredViewAsType(source, R.id.tv_live_content_1, "field 'tvLiveContent1'", TextView.class);
    target.tvLiveTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_live_title_2, "field 'tvLiveTitle2'", TextView.class);
    target.tvLiveContent2 = Utils.findRequiredViewAsType(source, R.id.tv_live_content_2, "field 'tvLiveContent2'", TextView.class);
    // rlytHot1 and rlytHot2 are the last two clickable views; together with the five above they
    // are the seven views whose clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlyt_hot1, "field 'rlytHot1' and method 'onViewClicked'");
    target.rlytHot1 = Utils.castView(view, R.id.rlyt_hot1, "field 'rlytHot1'", RelativeLayout.class);
    rlytHot1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_hot2, "field 'rlytHot2' and method 'onViewClicked'");
    target.rlytHot2 = Utils.castView(view, R.id.rlyt_hot2, "field 'rlytHot2'", RelativeLayout.class);
    rlytHot2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", CustomRecyclerView.class);
    target.cvImg1 = Utils.findRequiredViewAsType(source, R.id.cv_img_1, "field 'cvImg1'", CardView.class);
    target.cvImg2 = Utils.findRequiredViewAsType(source, R.id.cv_img_2, "field 'cvImg2'", CardView.class);
  }

  @Override
  public void unbind() {
    // Takes target into a local so the nulling below still reaches the fragment while the field
    // already marks this binding as cleared.
    HomeSelectedFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException rather than touching the
    // fragment's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the fragment stops holding views of a discarded layout;
    // this list has to match the fields assigned in the constructor.
    target.bannerHome = null;
    target.llytDot = null;
    target.rvClassify = null;
    target.ivHot1 = null;
    target.ivHot2 = null;
    target.tvHotTitle = null;
    target.tvHotContent = null;
    target.tvHotEnter = null;
    target.ivGood1 = null;
    target.ivGood2 = null;
    target.tvGoodTitle = null;
    target.tvGoodContent = null;
    target.tvGoodEnter = null;
    target.rvRecommend = null;
    target.tvTime = null;
    target.refreshLayout = null;
    target.upView = null;
    target.ivHot3 = null;
    target.ivGoods3 = null;
    target.llytLoadMoreNoData = null;
    target.homeGridView = null;
    target.llGoLive = null;
    target.llLiveData = null;
    target.ivLive1 = null;
    target.ivStart1 = null;
    target.tvVideoTime1 = null;
    target.ivLive2 = null;
    target.ivStart2 = null;
    target.tvVideoTime = null;
    target.tvLiveTitle1 = null;
    target.tvLiveContent1 = null;
    target.tvLiveTitle2 = null;
    target.tvLiveContent2 = null;
    target.rlytHot1 = null;
    target.rlytHot2 = null;
    target.tvOrder = null;
    target.rvLive = null;
    target.cvImg1 = null;
    target.cvImg2 = null;

    // Listeners are removed through the stored views, not through the fragment fields, which were
    // nulled above; removing them also drops each listener's captured reference to the fragment.
    // Each *ClickView is non-null here only because the constructor completed.
    ivHot1ClickView.setOnClickListener(null);
    ivHot1ClickView = null;
    ivHot2ClickView.setOnClickListener(null);
    ivHot2ClickView = null;
    ivGood1ClickView.setOnClickListener(null);
    ivGood1ClickView = null;
    ivGood2ClickView.setOnClickListener(null);
    ivGood2ClickView = null;
    llGoLiveClickView.setOnClickListener(null);
    llGoLiveClickView = null;
    rlytHot1ClickView.setOnClickListener(null);
    rlytHot1ClickView = null;
    rlytHot2ClickView.setOnClickListener(null);
    rlytHot2ClickView = null;
  }
}
