/*
 * Tests the detail screen of shop 2, reached through the logo on ShopActivity. One test sets the
 * stored fan counter to 0 while the seed's follow by user 1 remains. It checks that unfollowing
 * keeps the count at 0 and that following again gives exactly 1. The other taps each certificate
 * row in turn and checks both the intent sent and the CertificateActivity it opens.
 */
package com.ixvera.wuxianlife.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.home.activity.CertificateActivity;
import com.ixvera.wuxianlife.ui.home.activity.ShopActivity;
import com.ixvera.wuxianlife.ui.home.activity.ShopDetailActivity;

import org.junit.Test;

public class ShopDetailActivityTest extends ShopTestCase {

    /** Opens shop 2's page, then its detail through the shop logo, as a user would. */
    private ShopDetailActivity openDetail() throws Exception {
        login();
        ShopActivity shop = launch(ShopActivity.class, new Intent().putExtra("id", "2"));
        // The logo is tapped only after the header has loaded.
        waitUntil(() -> !text(shop, R.id.tv_shop_name).isEmpty());
        click(shop.findViewById(R.id.iv_img));
        return launch(ShopDetailActivity.class, started(shop, ShopDetailActivity.class));
    }

    @Test
    public void unfollowAndFollowKeepFansCountAtOrAboveZero() throws Exception {
        // User 1 follows shop 2 in the seed; its counter has drifted to 0.
        JsonObject shop = backend.db.find("shops", "2");
        // Set on the stored object, so the backend reports 0 fans from here on.
        shop.addProperty("attentionNum", 0);
        ShopDetailActivity detail = openDetail();
        assertEquals("已关注", text(detail, R.id.tv_collection));
        assertEquals("粉丝数0", text(detail, R.id.tv_fans));

        click(detail.findViewById(R.id.tv_collection));
        waitUntil(() -> "关注".equals(text(detail, R.id.tv_collection)));
        assertEquals("已取消关注", toast());
        // Unfollowing from 0 leaves 0, not -1, both on screen and in the db.
        assertEquals("粉丝数0", text(detail, R.id.tv_fans));
        assertEquals(0, (int) Db.num(shop, "attentionNum"));

        click(detail.findViewById(R.id.tv_collection));
        waitUntil(() -> "已关注".equals(text(detail, R.id.tv_collection)));
        assertEquals("粉丝数1", text(detail, R.id.tv_fans));
        assertEquals(1, (int) Db.num(shop, "attentionNum"));
        // One row means the seed's follow was removed and the new follow was added once, not
        // twice.
        assertEquals(1, backend.db.where("concerns", "shopId", "2").size());
    }

    @Test
    public void eachCertificateRowOpensItsCertificate() throws Exception {
        ShopDetailActivity detail = openDetail();
        JsonObject shop = backend.db.find("shops", "2");
        // Parallel arrays: row i sends type i + 1, so the licence is 1, the trademark 2 and the
        // authorization 3.
        int[] rows = {R.id.tv_license, R.id.tv_brand, R.id.tv_grant};
        String[] keys = {"businessLicenceNumberElectronic", "trademarkCertificate", "authCertificate"};
        String[] titles = {"营业执照", "商标证书", "授权证书"};
        for (int i = 0; i < rows.length; i++) {
            click(detail.findViewById(rows[i]));
            Intent intent = started(detail, CertificateActivity.class);
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
            // The photo extra is the shop's stored value, passed on as it is.
            assertEquals(Db.str(shop, keys[i]), intent.getStringExtra("photo"));

            CertificateActivity certificate = launch(CertificateActivity.class, intent);
            assertEquals(titles[i], text(certificate, R.id.center_title));
            // Shop 2 has no authorization certificate: the screen says so instead of showing an image.
            boolean none = i == 2;
            // Only the authorization row hides the image and shows the message; the other two
            // leave tv_empty blank.
            assertEquals(none, certificate.findViewById(R.id.iv_photo).getVisibility() == View.GONE);
            assertEquals(none ? "店铺暂未上传授权证书" : "", text(certificate, R.id.tv_empty));
        }
    }
}
