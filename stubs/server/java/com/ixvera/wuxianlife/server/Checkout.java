// Part of the backend stand-in: confirming and pricing an order, creating it (also team and points
// orders), paying it by balance or points, the cart list and the rules.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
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
    /** Commission of an ordinary member (the first tier Goods shows): the buyer's rebate, or the inviter's. */
    static final double REBATE_RATE = 0.01;

    static void register(Backend b) {
        b.on(NetUrlUtils.ORDER_CONFIRM_SUBMIT, r -> {
            JsonObject user = r.requireUser();
            Bill bill = new Bill(r, user, "1".equals(r.param("isTeam")));
            JsonObject data = bill.money(null);
            data.add("address", Addresses.defaultAddress(r, Db.str(user, "id")));
            JsonArray shops = new JsonArray();
            for (Part part : bill.parts.values()) {
                JsonObject shop = new JsonObject();
                shop.addProperty("shopId", part.shopId);
                shop.addProperty("shopName", Db.str(part.shop, "shopName"));
                shop.add("goodsList", part.lines);
                shops.add(shop);
            }
            data.add("shopList", shops);
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : r.db.table("coupons")) {
                if (bill.usable(coupon)) {
                    coupons.add(coupon);
                }
            }
            data.add("couponList", coupons);
            return data;
        });
        b.on(NetUrlUtils.ORDER_FRIEGHT, r -> {
            JsonObject user = r.requireUser();
            if (r.param("addressId") != null) {
                Addresses.own(r, r.param("addressId"));
            }
            Bill bill = new Bill(r, user, "1".equals(r.param("isTeam")));
            return bill.money(bill.coupon(r.param("couponId")));
        });
        b.on(NetUrlUtils.ORDER_CREAT, r -> create(r, false, false));
        b.on(NetUrlUtils.ORDER_CREATE_INTEGRAL, r -> create(r, true, false));
        b.on(NetUrlUtils.GROUP_CREATE_ORDER, r -> create(r, false, true));
        b.on(NetUrlUtils.ORDER_PAY_BALANCE, r -> pay(r, false));
        b.on(NetUrlUtils.ORDER_PAY_INTEGRAL, r -> pay(r, true));
        b.on(NetUrlUtils.CART_LIST, r -> {
            JsonArray lines = new JsonArray();
            for (JsonObject cart : r.db.where("carts", "userId", Db.str(r.requireUser(), "id"))) {
                JsonObject sku = r.db.find("skus", Db.str(cart, "skuId"));
                JsonObject goods = sku == null ? null : r.db.find("goods", Db.str(sku, "goodsId"));
                if (goods != null) {
                    lines.add(line(goods, sku, (int) Db.num(cart, "num"), Db.num(sku, "price"), Db.str(cart, "id")));
                }
            }
            return lines;
        });
        b.on(NetUrlUtils.GET_RULE_INFO, r -> {
            String name = r.need("configName", "请指定规则");
            for (JsonObject rule : r.db.where("rules", "configName", name)) {
                JsonObject data = rule.deepCopy();
                data.addProperty(name, Db.str(rule, "configValue"));
                return data;
            }
            throw new Refusal("规则不存在");
        });
    }

    /** The goods of one shop in an order. */
    private static class Part {
        String shopId;
        JsonObject shop;
        JsonArray lines = new JsonArray();
        double total;
        double reduction;

        double freight(boolean integral) {
            double freeFrom = Db.num(shop, "freeFreight");
            return integral || freeFrom > 0 && total >= freeFrom ? 0 : Db.num(shop, "freight");
        }
    }

    /** What is bought (one SKU or cart lines) and the money computed from it. */
    private static class Bill {
        final Request r;
        final JsonObject user;
        final boolean team;
        final Map<String, Part> parts = new LinkedHashMap<>();
        final List<JsonObject> carts = new ArrayList<>();
        boolean integral;
        //第一件商品（拼团时是团的商品）
        JsonObject goods;
        JsonObject joined;
        double goodsTotal;
        double reduction;
        double rebate;
        double inviterMoney;

        Bill(Request r, JsonObject user, boolean team) throws Refusal {
            this.r = r;
            this.user = user;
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
                add(r.need("skuId", "请选择商品规格"), r.intParam("num", 0), null);
            }
            reduce();
            String teamId = r.param("teamId");
            if (team && teamId != null && !teamId.isEmpty()) {
                joined = r.db.find("teams", teamId);
                //满员的团已成团（status 2），不再开放
                if (joined == null || !Goods.openTeams(r.db, Db.str(goods, "id")).contains(joined)) {
                    throw new Refusal("该团已结束或已满员");
                }
                if (joined.getAsJsonArray("memberIds").contains(new JsonPrimitive(Db.str(user, "id")))) {
                    throw new Refusal("您已在该团中");
                }
            }
        }

        private void add(String skuId, int num, String cartId) throws Refusal {
            JsonObject sku = r.db.find("skus", skuId);
            JsonObject goods = sku == null ? null : r.db.find("goods", Db.str(sku, "goodsId"));
            if (goods == null) {
                throw new Refusal("商品不存在");
            }
            if (num < 1) {
                throw new Refusal("请选择购买数量");
            }
            if (Db.num(sku, "stock") < num) {
                throw new Refusal(Db.str(goods, "goodsName") + "库存不足");
            }
            boolean points = "1".equals(Db.str(goods, "isIntegral"));
            if (this.goods != null && points != integral) {
                throw new Refusal("积分商品需单独兑换");
            }
            if (team && !"1".equals(Db.str(goods, "isTeam"))) {
                throw new Refusal("该商品不能拼团");
            }
            integral = points;
            if (this.goods == null) {
                this.goods = goods;
            }
            double price = Db.num(sku, "price");
            if (points) {
                price = Db.num(sku, "integral") > 0 ? Db.num(sku, "integral") : Db.num(goods, "giftPrice");
            } else if (team) {
                price = Db.num(sku, "teamPrice") > 0 ? Db.num(sku, "teamPrice") : Db.num(goods, "teamPrice");
            }
            Part part = parts.computeIfAbsent(Db.str(goods, "shopId"), id -> new Part());
            part.shopId = Db.str(goods, "shopId");
            part.shop = r.db.find("shops", part.shopId);
            part.lines.add(line(goods, sku, num, price, cartId));
            part.total += price * num;
            goodsTotal += price * num;
        }

        /** Platform full reduction (rule fullReduction "threshold,amount"), on the first shop; the commission. */
        void reduce() {
            for (JsonObject rule : r.db.where("rules", "configName", "fullReduction")) {
                String[] value = Db.str(rule, "configValue").split(",");
                if (!integral && !team && goodsTotal >= Double.parseDouble(value[0])) {
                    reduction = Math.min(Double.parseDouble(value[1]), parts.values().iterator().next().total);
                    parts.values().iterator().next().reduction = reduction;
                }
            }
            double commission = integral ? 0 : round((goodsTotal - reduction) * REBATE_RATE);
            boolean invited = Db.str(user, "inviterId") != null && !Db.str(user, "inviterId").isEmpty();
            rebate = invited ? 0 : commission;
            inviterMoney = invited ? commission : 0;
        }

        boolean usable(JsonObject coupon) {
            return !integral && parts.containsKey(Db.str(coupon, "shopId")) && Db.num(coupon, "fullMoney") <= goodsTotal;
        }

        JsonObject coupon(String id) throws Refusal {
            if (id == null || id.isEmpty()) {
                return null;
            }
            JsonObject coupon = r.db.find("coupons", id);
            if (coupon == null || !usable(coupon)) {
                throw new Refusal("该优惠券不可用");
            }
            return coupon;
        }

        double couponMoney(JsonObject coupon) {
            return coupon == null ? 0 : Math.min(Db.num(coupon, "money"), goodsTotal - reduction);
        }

        double freight() {
            double freight = 0;
            for (Part part : parts.values()) {
                freight += part.freight(integral);
            }
            return freight;
        }

        /** The figures the order page shows (money; points for a points order). */
        JsonObject money(JsonObject coupon) {
            double all = integral ? 0 : Db.num(user, "integral") / POINTS_PER_YUAN;
            double deduction = Math.floor(Math.min(all, goodsTotal - reduction - couponMoney(coupon)) * 100) / 100;
            JsonObject data = new JsonObject();
            data.addProperty("goodsTotal", round(goodsTotal));
            data.addProperty("freight", round(freight()));
            data.addProperty("couponMoney", round(couponMoney(coupon)));
            data.addProperty("reductionMoney", round(reduction));
            data.addProperty("deduction", Math.max(deduction, 0));
            data.addProperty("deductionTotal", round(all));
            data.addProperty("rebate", round(rebate));
            data.addProperty("inviterMoney", round(inviterMoney));
            return data;
        }
    }

    private static Object create(Request r, boolean integral, boolean team) throws Refusal {
        JsonObject user = r.requireUser();
        String uid = Db.str(user, "id");
        Bill bill = new Bill(r, user, team);
        if (bill.integral != integral) {
            throw new Refusal(integral ? "该商品不是积分商品" : "积分商品请用积分兑换");
        }
        JsonObject address = Addresses.own(r, r.need("addressId", "请选择收货地址"));
        JsonObject coupon = bill.coupon(r.param("couponId"));
        double used = 0;
        if (r.param("money") != null && !r.param("money").isEmpty()) {
            used = Double.parseDouble(r.param("money"));
            if (used < 0 || used > bill.money(coupon).get("deduction").getAsDouble() + 0.001) {
                throw new Refusal("积分抵扣金额有误");
            }
        }
        user.addProperty("integral", Math.round(Db.num(user, "integral") - used * POINTS_PER_YUAN));
        for (Part part : bill.parts.values()) {
            for (int i = 0; i < part.lines.size(); i++) {
                JsonObject sku = r.db.find("skus", Db.str(part.lines.get(i).getAsJsonObject(), "skuId"));
                sku.addProperty("stock", (int) Db.num(sku, "stock") - part.lines.get(i).getAsJsonObject().get("num").getAsInt());
            }
        }
        r.db.table("carts").removeAll(bill.carts);

        JsonObject teamRow = team ? joinTeam(r, bill, user) : null;
        String now = Db.format(new Date());
        String orderNo = null;
        double pay = 0;
        double left = used;
        List<JsonObject> orders = new ArrayList<>();
        for (Part part : bill.parts.values()) {
            double couponMoney = coupon != null && part.shopId.equals(Db.str(coupon, "shopId")) ? bill.couponMoney(coupon) : 0;
            double deduction = Math.min(left, part.total - part.reduction - couponMoney);
            left -= deduction;
            double orderMoney = part.total - part.reduction + part.freight(integral);
            JsonObject order = new JsonObject();
            order.addProperty("userId", uid);
            order.addProperty("isIntegral", integral);
            order.addProperty("orderStatus", "1");
            order.addProperty("goodsMoney", round(part.total));
            order.addProperty("couponMoney", round(couponMoney));
            order.addProperty("reductionMoney", round(part.reduction));
            order.addProperty("shippingMoney", round(part.freight(integral)));
            order.addProperty("orderMoney", round(orderMoney));
            order.addProperty("payMoney", round(orderMoney - couponMoney - deduction));
            order.addProperty("deduction", round(deduction));
            order.addProperty("waitPayTime", Db.minutesFromNow(30));
            order.addProperty("createTime", now);
            order.addProperty("buyerMessage", r.param("buyerMessage") == null ? "" : r.param("buyerMessage"));
            order.addProperty("couponId", couponMoney > 0 ? Db.str(coupon, "id") : null);
            order.addProperty("inviterMoney", r.param("inviterMoney"));
            order.add("address", address.deepCopy());
            JsonObject shop = new JsonObject();
            shop.addProperty("id", part.shopId);
            shop.addProperty("shopName", Db.str(part.shop, "shopName"));
            order.add("shopDetailsVO", shop);
            order.addProperty("isTeam", team ? 1 : 0);
            JsonArray lines = new JsonArray();
            for (int i = 0; i < part.lines.size(); i++) {
                JsonObject line = part.lines.get(i).getAsJsonObject();
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"goodsId", "skuId", "goodsName", "skuName", "price", "num"}) {
                    detail.add(key, line.get(key));
                }
                detail.add("goodsPicture", line.get("picture"));
                detail.addProperty("goodsMoney", round(line.get("price").getAsDouble() * line.get("num").getAsInt()));
                detail.addProperty("integral", integral ? line.get("price").getAsDouble() : 0);
                lines.add(detail);
            }
            order.add("orderGoodsDetailsVOList", lines);
            r.db.insert("orders", order);
            //商品行id：订单id×100+序号，在用户的订单里唯一
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).getAsJsonObject().addProperty("id", String.valueOf(Long.parseLong(Db.str(order, "id")) * 100 + i + 1));
            }
            if (orderNo == null) {
                orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Db.str(order, "id");
            }
            order.addProperty("orderNo", orderNo);
            if (teamRow != null) {
                order.addProperty("teamFundId", Db.str(teamRow, "id"));
            }
            orders.add(order);
            pay += Db.num(order, "payMoney");
        }
        if (teamRow != null) {
            updateTeamOrders(r, teamRow);
        }
        if (pay <= 0) {
            for (JsonObject order : orders) {
                paid(order, integral || used > 0 ? 4 : 1);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        data.addProperty("payMoney", String.format("%.2f", pay));
        data.addProperty("isBalance", !integral && Db.num(user, "balance") >= pay ? "1" : "0");
        data.addProperty("endTime", Db.str(orders.get(0), "waitPayTime"));
        data.addProperty("pay", pay > 0 ? 1 : 0);
        r.msg = "下单成功";
        return data;
    }

    /** A new team led by the user, or the user added to the team the request names. */
    private static JsonObject joinTeam(Request r, Bill bill, JsonObject user) {
        JsonObject team = bill.joined;
        if (team == null) {
            JsonObject goods = bill.goods;
            team = new JsonObject();
            team.addProperty("goodsId", Db.str(goods, "id"));
            team.addProperty("leaderId", Db.str(user, "id"));
            team.add("memberIds", new JsonArray());
            team.addProperty("needNum", Math.max(2, (int) Db.num(goods, "teamSuNum")));
            team.addProperty("endTime", Db.minutesFromNow(24 * 60));
            team.addProperty("status", 1);
            r.db.insert("teams", team);
        }
        team.getAsJsonArray("memberIds").add(Db.str(user, "id"));
        if (team.getAsJsonArray("memberIds").size() >= Db.num(team, "needNum")) {
            team.addProperty("status", 2);
        }
        return team;
    }

    /** Every order of the team shows its current members and status. */
    private static void updateTeamOrders(Request r, JsonObject team) {
        JsonArray members = new JsonArray();
        for (int i = 0; i < team.getAsJsonArray("memberIds").size(); i++) {
            JsonObject member = r.db.find("users", team.getAsJsonArray("memberIds").get(i).getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("userId", Db.str(member, "id"));
            info.addProperty("headImg", Db.str(member, "headImg"));
            info.addProperty("nickName", Db.str(member, "nickName"));
            members.add(info);
        }
        for (JsonObject order : r.db.where("orders", "teamFundId", Db.str(team, "id"))) {
            order.addProperty("needer", (int) Db.num(team, "needNum"));
            order.add("userInfoList", members.deepCopy());
            order.addProperty("teamStatus", (int) Db.num(team, "status"));
        }
    }

    private static Object pay(Request r, boolean points) throws Refusal {
        JsonObject user = r.requireUser();
        String orderNo = r.need("orderNo", "订单不存在");
        List<JsonObject> orders = new ArrayList<>();
        double sum = 0;
        for (JsonObject order : r.db.where("orders", "orderNo", orderNo)) {
            if (!Db.str(user, "id").equals(Db.str(order, "userId"))) {
                continue;
            }
            if (!"1".equals(Db.str(order, "orderStatus"))) {
                throw new Refusal("订单不是待支付状态");
            }
            if (points != "true".equals(Db.str(order, "isIntegral"))) {
                throw new Refusal(points ? "该订单不是积分订单" : "积分订单请用积分支付");
            }
            if (Db.format(new Date()).compareTo(Db.str(order, "waitPayTime")) > 0) {
                throw new Refusal("订单已超时");
            }
            orders.add(order);
            sum += Db.num(order, "payMoney");
        }
        if (orders.isEmpty()) {
            throw new Refusal("订单不存在");
        }
        String key = points ? "integral" : "balance";
        if (Db.num(user, key) + 0.001 < sum) {
            throw new Refusal(points ? "积分不足" : "余额不足");
        }
        if (points) {
            user.addProperty(key, Math.round(Db.num(user, key) - sum));
        } else {
            user.addProperty(key, round(Db.num(user, key) - sum));
        }
        for (JsonObject order : orders) {
            paid(order, points ? 4 : 1);
        }
        r.msg = points ? "兑换成功" : "支付成功";
        return null;
    }

    private static void paid(JsonObject order, int paymentType) {
        order.addProperty("orderStatus", "2");
        order.addProperty("paymentType", paymentType);
        order.addProperty("payTime", Db.format(new Date()));
    }

    /** A goods line as the order page and the cart show it. */
    private static JsonObject line(JsonObject goods, JsonObject sku, int num, double price, String cartId) {
        JsonObject line = new JsonObject();
        line.addProperty("id", cartId);
        line.addProperty("goodsId", Db.str(goods, "id"));
        line.addProperty("skuId", Db.str(sku, "id"));
        line.addProperty("goodsName", Db.str(goods, "goodsName"));
        line.addProperty("picture", Db.str(goods, "picture"));
        line.addProperty("skuName", Db.str(sku, "skuName"));
        line.addProperty("price", round(price));
        line.addProperty("num", num);
        return line;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
