// Part of the backend stand-in: the live service (JSON bodies): the lives, the goods of a stream.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.util.List;

class Lives {

    static void register(Backend b) {
        // All lives, paged by page/page_size; anchor_id (optional) keeps that anchor's live only.
        b.on(NetUrlUtils.LIVE_SPMALL_LIST, r -> {
            List<JsonObject> lives = r.param("anchor_id") == null ? r.db.table("lives")
                    : r.db.where("lives", "user_id", r.param("anchor_id"));
            int size = r.intParam("page_size", 10);
            int from = (r.intParam("page", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, lives.size()); i++) {
                page.add(lives.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("data", page);
            return data;
        });
        b.on(NetUrlUtils.LIVE_GOODSLIST, r -> {
            JsonArray goods = new JsonArray();
            for (JsonObject link : r.db.where("liveGoods", "stream", r.need("stream", "直播流不存在"))) {
                JsonObject row = r.db.find("goods", Db.str(link, "goodsId"));
                if (row != null) {
                    goods.add(Home.row(row));
                }
            }
            JsonObject data = new JsonObject();
            data.add("teamGoods", goods);
            return data;
        });
        // Only the stream's anchor removes its goods.
        b.on(NetUrlUtils.DELETE_LIVE_GOODS, r -> {
            JsonObject user = r.requireUser();
            String stream = r.need("stream", "直播流不存在");
            String goodsId = r.need("goods_id", "请选择商品");
            List<JsonObject> lives = r.db.where("lives", "stream", stream);
            if (lives.isEmpty() || !Db.str(lives.get(0), "user_id").equals(Db.str(user, "id"))) {
                throw new Refusal("只有主播可以移除商品");
            }
            for (JsonObject link : r.db.where("liveGoods", "stream", stream)) {
                if (goodsId.equals(Db.str(link, "goodsId"))) {
                    r.db.table("liveGoods").remove(link);
                    r.msg = "已移除";
                    return goodsId;
                }
            }
            throw new Refusal("该商品不在直播间");
        });
    }
}
