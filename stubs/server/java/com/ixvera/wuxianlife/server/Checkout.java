// Part of the backend stand-in: pricing and creating orders (also team and points orders), paying
// them by balance or points, the cart list and the rules.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Checkout {

    /** Points worth 1 yuan when they pay part of an order. */
    static final int POINTS_PER_YUAN = 100;
    /** The ordinary member's commission rate (the first tier the goods page shows): the buyer's rebate. */
    static final double REBATE_RATE = 0.01;

    static void register(Backend b) {
        b.on(NetUrlUtils.ORDER_CONFIRM_SUBMIT, r -> {
            Bill bill = new Bill(r, "1".equals(r.param("isTeam")));
            JsonObject data = bill.money(null);
            data.add("address", Addresses.defaultAddress(r));
            JsonArray shops = new JsonArray();
            bill.shops.values().forEach(shops::add);
            data.add("shopList", shops);
            JsonArray coupons = new JsonArray();
            r.db.table("coupons").stream().filter(bill::usable).forEach(coupons::add);
            data.add("couponList", coupons);
            return data;
        });
        b.on(NetUrlUtils.ORDER_FRIEGHT, r -> {
            Bill bill = new Bill(r, "1".equals(r.param("isTeam")));
            return bill.money(bill.coupon(r.param("couponId")));
        });
        b.on(NetUrlUtils.ORDER_CREAT, r -> create(r, false));
        b.on(NetUrlUtils.ORDER_CREATE_INTEGRAL, r -> create(r, false));
        b.on(NetUrlUtils.GROUP_CREATE_ORDER, r -> create(r, true));
        b.on(NetUrlUtils.ORDER_PAY_BALANCE, r -> pay(r, "balance"));
        b.on(NetUrlUtils.ORDER_PAY_INTEGRAL, r -> pay(r, "integral"));
        b.on(NetUrlUtils.CART_LIST, r -> {
            JsonArray lines = new JsonArray();
            for (JsonObject cart : r.db.where("carts", "userId", Db.str(r.requireUser(), "id"))) {
                JsonObject sku = r.db.find("skus", Db.str(cart, "skuId"));
                JsonObject goods = r.db.find("goods", Db.str(sku, "goodsId"));
                lines.add(line(goods, sku, (int) Db.num(cart, "num"), Db.num(sku, "price"), Db.str(cart, "id")));
            }
            return lines;
        });
        b.on(NetUrlUtils.GET_RULE_INFO, r -> {
            String name = r.need("configName", "请指定规则");
            for (JsonObject rule : r.db.where("rules", "configName", name)) {
                JsonObject data = new JsonObject();
                data.addProperty(name, Db.str(rule, "configValue"));
                return data;
            }
            throw new Refusal("规则不存在");
        });
    }

    /** What is bought (one SKU or cart lines) and the money computed from it. */
    private static class Bill {
        final Request r;
        final JsonObject user;
        final boolean team;
        //各店铺：shopId、shopName、goodsList 和商品合计 total
        final Map<String, JsonObject> shops = new LinkedHashMap<>();
        final List<JsonObject> carts = new ArrayList<>();
        boolean integral;
        JsonObject goods;
        double goodsTotal;

        Bill(Request r, boolean team) throws Refusal {
            this.r = r;
            this.user = r.requireUser();
            this.team = team;
            String cartIds = r.param("cartIds");
            if (cartIds != null && !cartIds.isEmpty()) {
                for (String id : cartIds.split(",")) {
                    JsonObject cart = r.db.find("carts", id);
                    if (cart == null || !Db.str(user, "id").equals(Db.str(cart, "userId"))) {
                        throw new Refusal("购物车商品不存在");
                    }
                    carts.add(cart);
                    add(Db.str(cart, "skuId"), (int) Db.num(cart, "num"), id);
                }
            } else {
                add(r.need("skuId", "请选择商品规格"), r.intParam("num", 1), null);
            }
        }

        private void add(String skuId, int num, String cartId) throws Refusal {
            JsonObject sku = r.db.find("skus", skuId);
            JsonObject goods = sku == null ? null : r.db.find("goods", Db.str(sku, "goodsId"));
            if (goods == null) {
                throw new Refusal("商品不存在");
            }
            if (Db.num(sku, "stock") < num) {
                throw new Refusal(Db.str(goods, "goodsName") + "库存不足");
            }
            if (this.goods == null) {
                this.goods = goods;
            }
            integral = "1".equals(Db.str(goods, "isIntegral"));
            double price = Db.num(sku, integral ? "integral" : team ? "teamPrice" : "price");
            JsonObject shop = shops.computeIfAbsent(Db.str(goods, "shopId"), id -> {
                JsonObject row = new JsonObject();
                row.addProperty("shopId", id);
                row.addProperty("shopName", Db.str(r.db.find("shops", id), "shopName"));
                row.add("goodsList", new JsonArray());
                return row;
            });
            shop.getAsJsonArray("goodsList").add(line(goods, sku, num, price, cartId));
            shop.addProperty("total", Db.num(shop, "total") + price * num);
            goodsTotal += price * num;
        }

        boolean usable(JsonObject coupon) {
            return !integral && shops.containsKey(Db.str(coupon, "shopId")) && Db.num(coupon, "fullMoney") <= goodsTotal;
        }

        JsonObject coupon(String id) throws Refusal {
            JsonObject coupon = r.db.find("coupons", id);
            if (coupon != null && !usable(coupon)) {
                throw new Refusal("该优惠券不可用");
            }
            return coupon;
        }

        /** Each shop's flat fee, free from its threshold; none for points goods. */
        double freight() {
            double freight = 0;
            for (JsonObject part : shops.values()) {
                JsonObject shop = r.db.find("shops", Db.str(part, "shopId"));
                double freeFrom = Db.num(shop, "freeFreight");
                if (!integral && (freeFrom <= 0 || Db.num(part, "total") < freeFrom)) {
                    freight += Db.num(shop, "freight");
                }
            }
            return freight;
        }

        /** The figures the order page shows (money; points for a points order). */
        JsonObject money(JsonObject coupon) {
            double couponMoney = coupon == null ? 0 : Math.min(Db.num(coupon, "money"), goodsTotal);
            double all = integral ? 0 : Db.num(user, "integral") / POINTS_PER_YUAN;
            JsonObject data = new JsonObject();
            data.addProperty("goodsTotal", round(goodsTotal));
            data.addProperty("freight", round(freight()));
            data.addProperty("couponMoney", round(couponMoney));
            //立减和邀请费：种子数据和需求里都没有它们的规则，为0
            data.addProperty("reductionMoney", 0);
            data.addProperty("deduction", Math.floor(Math.min(all, goodsTotal - couponMoney) * 100) / 100);
            data.addProperty("deductionTotal", round(all));
            data.addProperty("rebate", integral ? 0 : round(goodsTotal * REBATE_RATE));
            data.addProperty("inviterMoney", 0);
            return data;
        }
    }

    private static Object create(Request r, boolean team) throws Refusal {
        Bill bill = new Bill(r, team);
        JsonObject user = bill.user;
        JsonObject address = Addresses.own(r, r.need("addressId", "请选择收货地址"));
        JsonObject coupon = bill.coupon(r.param("couponId"));
        JsonObject money = bill.money(coupon);
        //开着积分抵扣时用本单可抵扣的全部金额
        double used = r.param("money") == null ? 0 : money.get("deduction").getAsDouble();
        JsonObject teamRow = team ? joinTeam(r, bill) : null;
        user.addProperty("integral", Math.round(Db.num(user, "integral") - used * POINTS_PER_YUAN));
        r.db.table("carts").removeAll(bill.carts);

        double orderMoney = round(bill.goodsTotal + bill.freight());
        double pay = round(orderMoney - money.get("couponMoney").getAsDouble() - used);
        JsonObject order = new JsonObject();
        order.addProperty("userId", Db.str(user, "id"));
        order.addProperty("isIntegral", bill.integral);
        order.addProperty("orderStatus", "1");
        order.addProperty("goodsMoney", round(bill.goodsTotal));
        order.add("couponMoney", money.get("couponMoney"));
        order.add("shippingMoney", money.get("freight"));
        order.addProperty("orderMoney", orderMoney);
        order.addProperty("payMoney", pay);
        order.addProperty("deduction", used);
        order.addProperty("waitPayTime", Db.minutesFromNow(30));
        order.addProperty("createTime", Db.format(new Date()));
        order.addProperty("buyerMessage", r.param("buyerMessage"));
        order.addProperty("couponId", coupon == null ? null : Db.str(coupon, "id"));
        order.add("address", address.deepCopy());
        JsonObject shop = bill.shops.values().iterator().next();
        JsonObject shopVo = new JsonObject();
        shopVo.add("id", shop.get("shopId"));
        shopVo.add("shopName", shop.get("shopName"));
        order.add("shopDetailsVO", shopVo);
        order.addProperty("isTeam", team ? 1 : 0);
        r.db.insert("orders", order);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Db.str(order, "id"));

        JsonArray details = new JsonArray();
        for (JsonObject part : bill.shops.values()) {
            for (JsonElement element : part.getAsJsonArray("goodsList")) {
                JsonObject detail = element.getAsJsonObject().deepCopy();
                JsonObject sku = r.db.find("skus", Db.str(detail, "skuId"));
                sku.addProperty("stock", (int) (Db.num(sku, "stock") - Db.num(detail, "num")));
                //商品行id：订单id×100+序号
                detail.addProperty("id", String.valueOf(Long.parseLong(Db.str(order, "id")) * 100 + details.size() + 1));
                detail.addProperty("integral", bill.integral ? Db.num(detail, "price") : 0);
                details.add(detail);
            }
        }
        order.add("orderGoodsDetailsVOList", details);
        if (teamRow != null) {
            order.addProperty("teamFundId", Db.str(teamRow, "id"));
            showTeam(r, teamRow);
        }
        if (pay <= 0) {
            paid(order, 4);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", Db.str(order, "orderNo"));
        data.addProperty("payMoney", String.format("%.2f", pay));
        data.addProperty("isBalance", !bill.integral && Db.num(user, "balance") >= pay ? "1" : "0");
        data.addProperty("endTime", Db.str(order, "waitPayTime"));
        data.addProperty("pay", pay > 0 ? 1 : 0);
        r.msg = "下单成功";
        return data;
    }

    /** The team the request names, with the user added, else a new team the user leads. */
    private static JsonObject joinTeam(Request r, Bill bill) throws Refusal {
        String uid = Db.str(bill.user, "id");
        JsonObject team = r.db.find("teams", r.param("teamId"));
        if (team == null) {
            team = new JsonObject();
            team.addProperty("goodsId", Db.str(bill.goods, "id"));
            team.addProperty("leaderId", uid);
            team.add("memberIds", new JsonArray());
            team.addProperty("needNum", Math.max(2, (int) Db.num(bill.goods, "teamSuNum")));
            team.addProperty("endTime", Db.minutesFromNow(24 * 60));
            team.addProperty("status", 1);
            r.db.insert("teams", team);
        } else if (!Goods.openTeams(r.db, Db.str(bill.goods, "id")).contains(team)) {
            throw new Refusal("该团已结束或已满员");
        } else if (team.getAsJsonArray("memberIds").contains(new JsonPrimitive(uid))) {
            throw new Refusal("您已在该团中");
        }
        team.getAsJsonArray("memberIds").add(uid);
        if (team.getAsJsonArray("memberIds").size() >= Db.num(team, "needNum")) {
            team.addProperty("status", 2);
        }
        return team;
    }

    /** Every order of the team shows its current members and status. */
    private static void showTeam(Request r, JsonObject team) {
        JsonArray members = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("memberIds")) {
            JsonObject member = r.db.find("users", id.getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("userId", Db.str(member, "id"));
            info.addProperty("headImg", Db.str(member, "headImg"));
            info.addProperty("nickName", Db.str(member, "nickName"));
            members.add(info);
        }
        for (JsonObject order : r.db.where("orders", "teamFundId", Db.str(team, "id"))) {
            order.addProperty("needer", (int) Db.num(team, "needNum"));
            order.add("userInfoList", members);
            order.addProperty("teamStatus", (int) Db.num(team, "status"));
        }
    }

    /**
     * Pays the user's unpaid order by balance or points; refused when they are too few. A points
     * order is paid in points whichever way it comes (the order page sends it to the balance).
     */
    private static Object pay(Request r, String way) throws Refusal {
        JsonObject user = r.requireUser();
        for (JsonObject order : r.db.where("orders", "orderNo", r.need("orderNo", "订单不存在"))) {
            if (Db.str(user, "id").equals(Db.str(order, "userId")) && "1".equals(Db.str(order, "orderStatus"))) {
                boolean integral = "true".equals(Db.str(order, "isIntegral"));
                if ("integral".equals(way) && !integral) {
                    throw new Refusal("该订单不是积分订单");
                }
                String key = integral ? "integral" : way;
                if (Db.num(user, key) + 0.001 < Db.num(order, "payMoney")) {
                    throw new Refusal("balance".equals(key) ? "余额不足" : "积分不足");
                }
                user.addProperty(key, round(Db.num(user, key) - Db.num(order, "payMoney")));
                paid(order, "balance".equals(key) ? 1 : 4);
                r.msg = "支付成功";
                return null;
            }
        }
        throw new Refusal("订单不存在或不是待支付状态");
    }

    private static void paid(JsonObject order, int paymentType) {
        order.addProperty("orderStatus", "2");
        order.addProperty("paymentType", paymentType);
        order.addProperty("payTime", Db.format(new Date()));
    }

    /** A goods line as the order page, the cart and the order show it. */
    private static JsonObject line(JsonObject goods, JsonObject sku, int num, double price, String cartId) {
        JsonObject line = new JsonObject();
        line.addProperty("id", cartId);
        line.addProperty("goodsId", Db.str(goods, "id"));
        line.addProperty("skuId", Db.str(sku, "id"));
        line.addProperty("goodsName", Db.str(goods, "goodsName"));
        line.addProperty("goodsPicture", Db.str(goods, "picture"));
        line.addProperty("skuName", Db.str(sku, "skuName"));
        line.addProperty("price", round(price));
        line.addProperty("num", num);
        line.addProperty("goodsMoney", round(price * num));
        return line;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
