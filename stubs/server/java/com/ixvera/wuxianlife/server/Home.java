// Part of the backend stand-in: the home page, the categories and the goods of a category.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Home {

    static void register(Backend b) {
        b.on(NetUrlUtils.HOME_DATA, r -> {
            JsonObject data = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonObject banner : r.db.table("homeBanners")) {
                banners.add(item(Db.str(banner, "goodsId"), Db.str(banner, "picture")));
            }
            data.add("banners", banners);
            data.add("categories", categories(r, "0"));
            for (JsonObject pick : r.db.table("homePicks")) {
                JsonObject section = new JsonObject();
                section.addProperty("title", Db.str(pick, "title"));
                section.addProperty("content", Db.str(pick, "content"));
                JsonArray goods = new JsonArray();
                for (JsonElement id : pick.getAsJsonArray("goodsIds")) {
                    goods.add(item(id.getAsString(), Db.str(r.db.find("goods", id.getAsString()), "picture")));
                }
                section.add("goods", goods);
                data.add(Db.str(pick, "id"), section);
            }
            // Seckill goods still running, with the end times the goods detail shows; the session
            // ends at the earliest of them.
            Goods.fillTimes(r.db);
            String now = Db.format(new Date());
            String end = null;
            JsonArray seckill = new JsonArray();
            for (JsonObject goods : r.db.where("goods", "seckill", "1")) {
                String goodsEnd = Db.str(goods, "seckillEndTime");
                if (goodsEnd.compareTo(now) > 0) {
                    seckill.add(row(goods));
                    end = end == null || goodsEnd.compareTo(end) < 0 ? goodsEnd : end;
                }
            }
            data.addProperty("seckillEndTime", end == null ? now : end);
            data.add("seckillGoods", seckill);
            JsonArray headlines = new JsonArray();
            for (JsonObject headline : r.db.table("homeHeadlines")) {
                headlines.add(Db.str(headline, "title"));
            }
            data.add("headlines", headlines);
            JsonArray lives = new JsonArray();
            r.db.table("lives").forEach(lives::add);
            data.add("lives", lives);
            data.add("recommend", rows(Db.page(goods(r, null), r)));
            return data;
        });
        b.on(NetUrlUtils.CATEGORY_LIST, r -> categories(r, r.param("parentId") == null ? "0" : r.param("parentId")));
        b.on(NetUrlUtils.CATEGORY_GOODS, r -> rows(Db.page(goods(r, r.need("id", "请选择分类")), r)));
        b.on(NetUrlUtils.INTEGRAL_GOODS_LIST, r -> rows(Db.page(r.db.where("goods", "isIntegral", "1"), r)));
    }

    /** Money goods (points goods are left out) of the category or sub-category; all when id is null. */
    private static List<JsonObject> goods(Request r, String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : r.db.table("goods")) {
            if (!"1".equals(Db.str(goods, "isIntegral")) && (categoryId == null
                    || categoryId.equals(Db.str(goods, "categoryId")) || categoryId.equals(Db.str(goods, "subCategoryId")))) {
                list.add(goods);
            }
        }
        return list;
    }

    private static JsonArray categories(Request r, String parentId) {
        JsonArray list = new JsonArray();
        r.db.where("categories", "parentId", parentId).forEach(list::add);
        return list;
    }

    /** A page whose records are goods list rows. */
    static JsonObject rows(JsonObject page) {
        JsonArray records = new JsonArray();
        for (JsonElement goods : page.getAsJsonArray("records")) {
            records.add(row(goods.getAsJsonObject()));
        }
        page.add("records", records);
        return page;
    }

    /** A goods list row (the GoodsRecommendBean keys; giftPrice for points goods). */
    static JsonObject row(JsonObject goods) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "goodsName", "picture"}) {
            row.add(key, goods.get(key));
        }
        row.addProperty("price", salePrice(goods));
        if (goods.has("giftPrice")) {
            row.add("giftPrice", goods.get("giftPrice"));
        }
        return row;
    }

    /** The price a buyer pays: the promotion price when there is one. */
    static double salePrice(JsonObject goods) {
        double promotion = Db.num(goods, "promotionPrice");
        return promotion > 0 ? promotion : Db.num(goods, "price");
    }

    private static JsonObject item(String id, String picture) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("picture", picture);
        return item;
    }
}
