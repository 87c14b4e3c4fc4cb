/*
 * Connects ShopActivity to the views of its layout and routes their clicks back to it. The
 * constructor looks up each view by id under a root view and stores it in the activity's fields.
 * For clickable views it also keeps the view in a private field and attaches a debouncing listener
 * that hands the clicked view to target.onViewClicked, where the activity tells the views apart by
 * id. unbind reverses this: it clears the activity's view fields, detaches every stored listener
 * and drops its own reference, and it can succeed only once per binding.
 */
package com.ixvera.wuxianlife.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.widget.CustomRatingBar;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared, which unbind checks before doing anything else.
   */
  private ShopActivity target;

  /**
   * The views kept in these fields are exactly those that got a click listener; unbind uses each
   * one to reset its listener to null without a second lookup.
   */
  private View ivBackClickView;

  private View ivShareClickView;

  private View tvSearchClickView;

  private View ivImgClickView;

  private View tvCollectionClickView;

  private View tvDiscountClickView;

  private View tvShopNameClickView;

  private View ratingbarClickView;

  private View tvComplexClickView;

  private View llytPriceClickView;

  private View tvSaleClickView;

  private View ivReportClickView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window; the activity's content must already be in place, or the required lookups fail.
   */
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException naming the field or method if the id is
   * missing under source, and castView throws if the view is not of the expected class. A layout
   * change that drops or retypes one of these ids therefore fails here, not on a later click.
   */
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // The found view is held in the local view so the same instance is both cast into the activity
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // in the same frame, so a fast double tap does not call onViewClicked twice. The anonymous
    // listener captures target, which is why unbind must detach it as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
    ivImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
    target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    tvDiscountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no stored field here; unbind
    // only nulls them on the activity.
    target.llytButton = Utils.findRequiredViewAsType(source, R.id.llyt_button, "field 'llytButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName' and method 'onViewClicked'");
    target.tvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    tvShopNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ratingbar, "field 'ratingbar' and method 'onViewClicked'");
    target.ratingbar = Utils.castView(view, R.id.ratingbar, "field 'ratingbar'", CustomRatingBar.class);
    ratingbarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.llytDot = Utils.findRequiredViewAsType(source, R.id.llyt_dot, "field 'llytDot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complex, "field 'tvComplex' and method 'onViewClicked'");
    target.tvComplex = Utils.castView(view, R.id.tv_complex, "field 'tvComplex'", TextView.class);
    tvComplexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_price, "field 'llytPrice' and method 'onViewClicked'");
    target.llytPrice = Utils.castView(view, R.id.llyt_price, "field 'llytPrice'", LinearLayout.class);
    llytPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onViewClicked'");
    target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
    tvSaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", CustomRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlytBanner = Utils.findRequiredViewAsType(source, R.id.rlyt_banner, "field 'rlytBanner'", RelativeLayout.class);
    // iv_report is looked up only for its click; no activity field receives it, so unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onViewClicked'");
    ivReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before clearing, so a second call hits
    // the check and throws instead of clearing twice.
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops the activity's references to the views.
    target.ivBack = null;
    target.ivShare = null;
    target.tvSearch = null;
    target.ivImg = null;
    target.tvCollection = null;
    target.tvDiscount = null;
    target.llytButton = null;
    target.tvShopName = null;
    target.ratingbar = null;
    target.bannerHome = null;
    target.llytDot = null;
    target.tvComplex = null;
    target.tvPrice = null;
    target.llytPrice = null;
    target.tvSale = null;
    target.rvShop = null;
    target.refreshLayout = null;
    target.rlytBanner = null;

    // Listeners are removed as well because each listener holds target; a view that stayed alive
    // would otherwise keep the unbound activity reachable and keep sending it clicks.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    ivImgClickView.setOnClickListener(null);
    ivImgClickView = null;
    tvCollectionClickView.setOnClickListener(null);
    tvCollectionClickView = null;
    tvDiscountClickView.setOnClickListener(null);
    tvDiscountClickView = null;
    tvShopNameClickView.setOnClickListener(null);
    tvShopNameClickView = null;
    ratingbarClickView.setOnClickListener(null);
    ratingbarClickView = null;
    tvComplexClickView.setOnClickListener(null);
    tvComplexClickView = null;
    llytPriceClickView.setOnClickListener(null);
    llytPriceClickView = null;
    tvSaleClickView.setOnClickListener(null);
    tvSaleClickView = null;
    ivReportClickView.setOnClickListener(null);
    ivReportClickView = null;
  }
}
