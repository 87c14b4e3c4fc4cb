// Part of the backend stand-in: the Shops endpoints (shop page, follows, merchant applications).
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Shops {

    static void register(Backend b) {
        // The shop with the signed-in user's follow state (isFocus "1"/"0") and its coupons (couponList).
        b.on(NetUrlUtils.SHOP_DETAIL, r -> {
            JsonObject data = findShop(r).deepCopy();
            JsonObject user = r.user();
            data.addProperty("isFocus", user != null && concern(r, Db.str(user, "id"), Db.str(data, "id")) != null ? "1" : "0");
            JsonArray coupons = new JsonArray();
            r.db.where("coupons", "shopId", Db.str(data, "id")).forEach(coupons::add);
            data.add("couponList", coupons);
            return data;
        });
        // The shop's money goods (GoodsRecommendBean rows), filtered by keyword, paged.
        // sort: 0 综合 (listing order), 1 price low to high, 2 price high to low, 3 monthly sales high to low.
        b.on(NetUrlUtils.SHOP_GOODS, r -> {
            String shopId = Db.str(findShop(r), "id");
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject goods : r.db.where("goods", "shopId", shopId)) {
                if (!"1".equals(Db.str(goods, "isIntegral")) && String.valueOf(Db.str(goods, "goodsName")).contains(keyword)) {
                    list.add(goods);
                }
            }
            int sort = r.intParam("sort", 0);
            if (sort == 1 || sort == 2) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(Home::salePrice);
                list.sort(sort == 1 ? byPrice : byPrice.reversed());
            } else if (sort == 3) {
                list.sort(Comparator.comparingDouble((JsonObject g) -> -Db.num(g, "monthlySales")));
            }
            return Home.rows(Db.page(list, r));
        });
        // Follows the shop (type 1), or unfollows it when already followed; attentionNum follows suit (never below 0).
        b.on(NetUrlUtils.MINE_ADD_CONCERN, r -> {
            String userId = Db.str(r.requireUser(), "id");
            JsonObject shop = findShop(r);
            String shopId = Db.str(shop, "id");
            JsonObject concern = concern(r, userId, shopId);
            int fans = (int) Db.num(shop, "attentionNum");
            if (concern != null) {
                r.db.table("concerns").remove(concern);
                shop.addProperty("attentionNum", Math.max(fans - 1, 0));
                r.msg = "已取消关注";
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("shopId", shopId);
                r.db.insert("concerns", row);
                shop.addProperty("attentionNum", fans + 1);
                r.msg = "关注成功";
            }
            return null;
        });
        // Stores the application (every posted field) and gives the user a shop under review (shopState 0).
        b.on(NetUrlUtils.MINE_APPLY_SHOP, r -> {
            JsonObject user = r.requireUser();
            String shopName = r.need("shopName", "请输入店铺名称");
            String logo = r.need("shopLogo", "请上传店铺LOGO");
            r.need("autographUrl", "请签字确认入驻协议");
            JsonObject application = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                application.addProperty(e.getKey(), e.getValue());
            }
            application.addProperty("userId", Db.str(user, "id"));
            r.db.insert("shopApplications", application);
            JsonObject shop = new JsonObject();
            shop.addProperty("userId", Db.str(user, "id"));
            shop.addProperty("shopName", shopName);
            shop.addProperty("shopLogo", logo);
            shop.addProperty("shopState", 0);
            r.db.insert("shops", shop);
            user.addProperty("shopId", Db.str(shop, "id"));
            r.msg = "提交成功，请等待审核";
            return null;
        });
    }

    /** The shop named by the id parameter. */
    private static JsonObject findShop(Request r) throws Refusal {
        JsonObject shop = r.db.find("shops", r.need("id", "请选择店铺"));
        if (shop == null) {
            throw new Refusal("店铺不存在");
        }
        return shop;
    }

    private static JsonObject concern(Request r, String userId, String shopId) {
        for (JsonObject row : r.db.where("concerns", "userId", userId)) {
            if (shopId.equals(Db.str(row, "shopId"))) {
                return row;
            }
        }
        return null;
    }
}
