// Part of the backend stand-in: goods detail, group buying (teams) and reports.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Goods {

    /** Commission per member tier (普通, 青铜, 白银, 黄金, 钻石) as a share of the sale price. */
    private static final String[] TIERS = {"ordinaryMoney", "bronzeMoney", "silverMoney", "goldMoney", "diamondMoney"};
    private static final double[] RATES = {0.01, 0.02, 0.03, 0.04, 0.05};

    static void register(Backend b) {
        b.on(NetUrlUtils.GOODS_DETAIL_DATA, r -> detail(r, goods(r)));
        b.on(NetUrlUtils.GROUP_MORE, r -> {
            JsonArray teams = new JsonArray();
            for (JsonObject team : openTeams(r.db, Db.str(goods(r), "id"))) {
                teams.add(teamRow(r, team));
            }
            if (teams.size() == 0) {
                r.msg = "暂无正在拼单的团，快去发起拼团吧";
            }
            JsonObject data = new JsonObject();
            data.add("teamFundVoList", teams);
            return data;
        });
        b.on(NetUrlUtils.GROUP_MEMBER_DETAIL, r -> {
            fillTimes(r.db);
            JsonObject team = r.db.find("teams", r.need("id", "缺少拼团id"));
            if (team == null || !isOpen(team)) {
                throw new Refusal("该团已结束，请选择其他团");
            }
            JsonObject data = teamRow(r, team);
            JsonArray users = new JsonArray();
            for (JsonElement userId : team.getAsJsonArray("memberIds")) {
                JsonObject info = new JsonObject();
                info.addProperty("nickName", Db.str(r.db.find("users", userId.getAsString()), "nickName"));
                users.add(info);
            }
            data.add("userInfoList", users);
            return data;
        });
        b.on(NetUrlUtils.REPORT, r -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Db.str(r.requireUser(), "id"));
            row.addProperty("reason", r.need("reason", "请选择举报原因"));
            for (String key : new String[]{"type", "shopId", "contentId", "content"}) {
                row.addProperty(key, r.param(key));
            }
            row.addProperty("createTime", Db.format(new Date()));
            r.db.insert("reports", row);
            r.msg = "举报成功，我们会尽快处理";
            return null;
        });
    }

    /** The goods' teams still grouping (status 1, end time ahead). */
    static List<JsonObject> openTeams(Db db, String goodsId) {
        fillTimes(db);
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject team : db.where("teams", "goodsId", goodsId)) {
            if (isOpen(team)) {
                teams.add(team);
            }
        }
        return teams;
    }

    /**
     * Gives seckill goods and teams seeded without an end time one that lies ahead: now plus their
     * seckillMinutes / minutesLeft, fixed the first time any goods endpoint runs.
     */
    static void fillTimes(Db db) {
        for (JsonObject goods : db.where("goods", "seckill", "1")) {
            if (!goods.has("seckillEndTime")) {
                goods.addProperty("seckillEndTime", Db.minutesFromNow((long) Db.num(goods, "seckillMinutes")));
            }
        }
        for (JsonObject team : db.table("teams")) {
            if (!team.has("endTime")) {
                team.addProperty("endTime", Db.minutesFromNow((long) Db.num(team, "minutesLeft")));
            }
        }
    }

    private static JsonObject goods(Request r) throws Refusal {
        fillTimes(r.db);
        JsonObject goods = r.db.find("goods", r.need("id", "缺少商品id"));
        if (goods == null) {
            throw new Refusal("商品不存在或已下架");
        }
        return goods;
    }

    private static JsonObject detail(Request r, JsonObject goods) {
        String id = Db.str(goods, "id");
        boolean points = "1".equals(Db.str(goods, "isIntegral"));
        JsonObject data = goods.deepCopy();
        JsonObject shop = r.db.find("shops", Db.str(goods, "shopId"));
        data.addProperty("shopName", Db.str(shop, "shopName"));
        data.addProperty("shopLogo", Db.str(shop, "shopLogo"));
        // Shop coupons apply to ordinary goods only, not to seckill or points goods.
        JsonArray coupons = new JsonArray();
        if (!"1".equals(Db.str(goods, "seckill")) && !points) {
            r.db.where("coupons", "shopId", Db.str(goods, "shopId")).forEach(coupons::add);
        }
        data.add("couponVOList", coupons);
        JsonArray securities = new JsonArray();
        for (JsonElement name : goods.getAsJsonArray("securities")) {
            JsonObject security = new JsonObject();
            security.add("name", name);
            securities.add(security);
        }
        data.add("goodsSecuritysList", securities);

        // Newest evaluations first.
        List<JsonObject> evaluations = r.db.where("evaluations", "goodsId", id);
        evaluations.sort(Comparator.comparing((JsonObject e) -> Db.str(e, "createTime")).reversed());
        JsonArray evaluateList = new JsonArray();
        evaluations.forEach(evaluateList::add);
        data.add("evaluateVoList", evaluateList);
        data.addProperty("evaluates", evaluations.size());

        // Recommended: other money goods of the same first-level category (the goods page opens them as money goods).
        JsonArray recommend = new JsonArray();
        for (JsonObject other : r.db.where("goods", "categoryId", Db.str(goods, "categoryId"))) {
            if (other != goods && !"1".equals(Db.str(other, "isIntegral"))) {
                recommend.add(Home.row(other));
            }
        }
        data.add("recommendGoodsList", recommend);

        double price = Db.num(goods, "promotionPrice") > 0 ? Db.num(goods, "promotionPrice") : Db.num(goods, "price");
        for (int i = 0; i < TIERS.length; i++) {
            data.addProperty(TIERS[i], Math.round(price * RATES[i] * 100) / 100.0);
        }
        JsonArray skus = new JsonArray();
        r.db.where("skus", "goodsId", id).forEach(skus::add);
        data.add("skuList", skus);

        if ("1".equals(Db.str(goods, "isTeam"))) {
            JsonArray teams = new JsonArray();
            int people = 0;
            for (JsonObject team : openTeams(r.db, id)) {
                teams.add(teamRow(r, team));
                people += team.getAsJsonArray("memberIds").size();
            }
            data.add("teamFundVoList", teams);
            // People now grouping for this goods, over all its open teams.
            data.addProperty("teamTotalNum", people);
        }
        return data;
    }

    /** A team as GroupMemberBean: leader, people still needed, end time, whether the caller is in it. */
    private static JsonObject teamRow(Request r, JsonObject team) {
        JsonArray members = team.getAsJsonArray("memberIds");
        JsonObject leader = r.db.find("users", Db.str(team, "leaderId"));
        JsonObject user = r.user();
        JsonObject row = new JsonObject();
        row.addProperty("teamId", Db.str(team, "id"));
        row.addProperty("teamPartType", user != null && members.contains(user.get("id")) ? "1" : "0");
        row.addProperty("nickName", Db.str(leader, "nickName"));
        row.addProperty("headImg", Db.str(leader, "headImg"));
        row.addProperty("needer", (int) Db.num(team, "needNum") - members.size());
        row.addProperty("endTime", Db.str(team, "endTime"));
        return row;
    }

    private static boolean isOpen(JsonObject team) {
        return Db.num(team, "status") == 1 && Db.str(team, "endTime").compareTo(Db.format(new Date())) > 0;
    }
}
