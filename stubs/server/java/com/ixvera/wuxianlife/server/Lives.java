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
            for (JsonObject link : r.db.where("liveGoods", "stream", r.param("stream"))) {
                goods.add(Home.row(r.db.find("goods", Db.str(link, "goodsId"))));
            }
            JsonObject data = new JsonObject();
            data.add("teamGoods", goods);
            return data;
        });
        b.on(NetUrlUtils.DELETE_LIVE_GOODS, r -> {
            for (JsonObject link : r.db.where("liveGoods", "stream", r.param("stream"))) {
                if (Db.str(link, "goodsId").equals(r.param("goods_id"))) {
                    r.db.table("liveGoods").remove(link);
                    r.msg = "已移除";
                    return r.param("goods_id");
                }
            }
            throw new Refusal("该商品不在直播间");
        });
    }
}
