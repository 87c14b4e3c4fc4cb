/*
 * Checks what the goods detail page shows for plain, seckill, group, points and video goods, and
 * what its taps do: switch detail tabs, open popups, scroll to evaluations, open recommendations
 * and preview media. Each test opens the page with GoodsTestCase.open, which also lays it out at
 * screen size so scrolling and visibility can be measured. The detail tabs are checked through
 * html(), which reads what was last loaded into the page's WebView.
 */
package com.ixvera.wuxianlife.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.pop.GoodsDiscountPopup;
import com.ixvera.wuxianlife.pop.GoodsEnsurePopup;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.previewlibrary.GPreviewActivity;
import com.tencent.liteav.demo.videoediter.common.videopreview.TCVideoPreviewActivity;
import com.youth.banner.Banner;

import org.junit.Test;

public class GoodsPageTest extends GoodsTestCase {

    private static String html(GoodsDetailActivity activity) {
        // The WebView shadow keeps only the latest loadDataWithBaseURL call, so each tab switch is
        // judged by the text of the newest load.
        return shadowOf((WebView) activity.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void plainGoodsShowsPromotionCouponsGuaranteesAndTabs() throws Exception {
        login();
        GoodsDetailActivity activity = open("1", false);
        assertEquals("女士纯棉圆领短袖T恤", text(activity, R.id.tv_title));
        assertEquals("¥79.00", text(activity, R.id.tv_price));
        TextView oldPrice = activity.findViewById(R.id.tv_old_price);
        assertEquals("¥99.00", oldPrice.getText().toString());
        // Checks the strike-through bit of the old price's paint flags, which marks it as crossed
        // out.
        assertTrue((oldPrice.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.rllt_count_down).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llyt_discount).getVisibility());
        // Coupon names are joined with a tab character.
        assertEquals("店铺满减券\t新客专享券", text(activity, R.id.tv_discount));
        assertEquals("正品保障  ·  七天无理由退货  ·  极速发货", text(activity, R.id.tv_ensure));
        assertEquals("商品评价(2)", text(activity, R.id.tv_goods_evaluate));
        assertEquals("无限优选旗舰店", text(activity, R.id.tv_business));
        // The counter reads current page over page count; goods 1 has two banner images.
        assertEquals("1/2", text(activity, R.id.tv_page));

        // The introduction tab loads first; tapping it again after the other two reloads its text.
        assertTrue(html(activity).contains("新疆长绒棉"));
        click(activity.findViewById(R.id.tv_spec));
        assertTrue(html(activity).contains("面料：纯棉"));
        click(activity.findViewById(R.id.tv_purchase));
        assertTrue(html(activity).contains("7天内可申请无理由退货"));
        click(activity.findViewById(R.id.tv_introduce));
        assertTrue(html(activity).contains("新疆长绒棉"));

        click(activity.findViewById(R.id.tv_ensure));
        assertTrue(findByText(popup(GoodsEnsurePopup.class), "· 极速发货") != null);
        // Dismissing keeps the guarantees popup from staying the latest one, so the next popup()
        // waits for the discount popup instead.
        latestPopup().dismiss();
        click(activity.findViewById(R.id.llyt_discount));
        // Each coupon line shows its name, four spaces, then its rule.
        assertTrue(findByText(popup(GoodsDiscountPopup.class), "店铺满减券    满100减10") != null);
    }

    @Test
    public void seckillAndGroupGoodsShowTheirData() throws Exception {
        login();
        GoodsDetailActivity seckill = open("2", false);
        assertEquals(View.VISIBLE, seckill.findViewById(R.id.rllt_count_down).getVisibility());
        // The stand-in ends this seckill 180 minutes after its first goods request.
        assertEquals("02", text(seckill, R.id.tv_hour));
        assertEquals("59", text(seckill, R.id.tv_minute));
        assertEquals("已抢36件", text(seckill, R.id.tv_sale_number));
        // Seckill goods show no coupon row.
        assertEquals(View.GONE, seckill.findViewById(R.id.llyt_discount).getVisibility());

        GoodsDetailActivity group = open("3", false);
        assertEquals(View.VISIBLE, group.findViewById(R.id.llyt_group).getVisibility());
        assertEquals("3人团", text(group, R.id.tv_group_num));
        assertEquals("已拼214件", text(group, R.id.tv_group_sale));
        // Two open teams: one of 1 member, one of 2 (the finished third team is left out).
        assertEquals("3人在拼单   可直接参与", text(group, R.id.tv_grouping_num));
        assertEquals("¥49.00", text(group, R.id.tv_price));
        assertEquals("¥69.00", text(group, R.id.tv_old_price));
        ViewGroup members = group.findViewById(R.id.rlv_member);
        assertEquals(2, members.getChildCount());
        // Team 0 has one member of three and needs 2 more. Team 1 is the one user 1 joined, so its
        // button reads "已参团".
        assertEquals("还差2人拼成", text(members.getChildAt(0), R.id.tv_need));
        assertEquals("已参团", text(members.getChildAt(1), R.id.tv_join));
        // On group goods the main buy button becomes the single-purchase option and a separate
        // team-buy button is shown.
        assertEquals("单独购买", text(group, R.id.tv_buy));
        assertEquals(View.VISIBLE, group.findViewById(R.id.tv_group_buy).getVisibility());
    }

    @Test
    public void evaluationTapScrollsAndRecommendationOpensItsGoods() {
        GoodsDetailActivity activity = open("1", false);
        View evaluations = activity.findViewById(R.id.rv_evaluate);
        // After open()'s full-screen layout the evaluation list starts below the visible part of
        // the scroll page.
        assertFalse(inView(evaluations));
        click(activity.findViewById(R.id.tv_goods_evaluate));
        assertTrue(inView(evaluations));

        // Goods 1 is in category 2 with goods 2 and 7.
        ViewGroup recommend = activity.findViewById(R.id.rv_recommend);
        assertEquals(2, recommend.getChildCount());
        assertEquals("男士轻便透气跑步鞋", text(recommend.getChildAt(0), R.id.tv_name));
        click(recommend.getChildAt(1));
        assertEquals("7", started(activity, GoodsDetailActivity.class).getStringExtra("id"));
        // Opening a recommended goods finishes the current page, so the new page replaces it
        // rather than stacking on top.
        assertTrue(activity.isFinishing());

        // A points goods page recommends the money goods of its category, not points goods 9.
        recommend = open("5", true).findViewById(R.id.rv_recommend);
        assertEquals(1, recommend.getChildCount());
        assertEquals("透明收纳箱三件套", text(recommend.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void bannerPlaysTheVideoThenPreviewsTheImages() {
        GoodsDetailActivity activity = open("4", false);
        // Goods 4 has a video plus two images, giving three banner pages.
        assertEquals("1/3", text(activity, R.id.tv_page));
        Banner banner = activity.findViewById(R.id.banner_home);
        // Page 0 is the video's cover; tapping it starts the video player with the seeded video
        // and cover paths under /files/seed/.
        click(banner.getChildAt(0));
        Intent video = started(activity, TCVideoPreviewActivity.class);
        assertTrue(video.getStringExtra("path").endsWith("/files/seed/g4.mp4"));
        assertTrue(video.getStringExtra("coverpath").endsWith("/files/seed/g4-video.png"));

        banner.setCurrentItem(1);
        assertEquals("2/3", text(activity, R.id.tv_page));
        // The video icon is hidden once the banner leaves the video page.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_video).getVisibility());
        click(banner.getChildAt(1));
        // the first image opens, not the one after it: the video cover isn't in the preview
        GPreviewActivity preview = launch(GPreviewActivity.class, started(activity, GPreviewActivity.class));
        // The counter reads "1/2" because the preview holds only the two images. Banner page 2
        // maps to image index 0.
        assertEquals("1/2", findFirst(preview.findViewById(android.R.id.content), TextView.class).getText().toString());
    }

    @Test
    public void unknownGoodsToastsAndCloses() {
        // Goods id 99 is not in the backend data, so the page toasts and finishes instead of
        // showing goods.
        GoodsDetailActivity activity = launch(GoodsDetailActivity.class,
                new Intent().putExtra("id", "99"));
        waitUntil(activity::isFinishing);
        assertEquals("商品不存在或已下架", toast());
    }
}
