// Part of the backend stand-in: the signed-in user's orders (detail, cancel, delete, receipt, confirm, re-buy,
// logistics, evaluate), the points-order list, refunds and the cancel/refund reason lists.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Orders {

    static void register(Backend b) {
        // The seed keeps its deadlines as minutes from now, so they are still ahead whenever it is loaded,
        // and names the address each order keeps a copy of (as a placed order does).
        for (JsonObject order : b.db.table("orders")) {
            relative(order, "waitPayMinutes", "waitPayTime");
            relative(order, "lastRefundMinutes", "lastRefundTime");
            if (order.has("addressId")) {
                order.add("address", b.db.find("addresses", order.remove("addressId").getAsString()).deepCopy());
            }
        }
        b.on(NetUrlUtils.ORDER_DETAIL, r -> own(r, r.param("id")));
        b.on(NetUrlUtils.ORDER_CANCEL_NO_PAY, r -> {
            JsonObject order = own(r, r.param("id"));
            move(order, "1", "0", "订单当前状态不能取消");
            order.addProperty("cancelReason", r.param("code"));
            r.msg = "订单已取消";
            return null;
        });
        b.on(NetUrlUtils.ORDER_DELETE, r -> {
            JsonObject order = own(r, r.param("id"));
            if (!Arrays.asList("0", "4", "5", "6").contains(Db.str(order, "orderStatus"))) {
                throw new Refusal("订单当前状态不能删除");
            }
            r.db.table("orders").remove(order);
            r.msg = "删除成功";
            return null;
        });
        b.on(NetUrlUtils.ORDER_CONFRIM_RECEIPT, r -> {
            JsonObject order = own(r, r.param("id"));
            move(order, "3", "4", "订单当前状态不能确认收货");
            // A received order can be refunded for 7 days.
            order.addProperty("lastRefundTime", Db.minutesFromNow(7 * 24 * 60));
            r.msg = "确认收货成功";
            return null;
        });
        b.on(NetUrlUtils.ORDER_CONFRIM_ORDER, r -> {
            move(own(r, r.param("id")), "9", "2", "订单当前状态不能确认");
            r.msg = "订单已确认";
            return null;
        });
        b.on(NetUrlUtils.ORDER_REPURCHASE, r -> {
            JsonObject order = own(r, r.param("id"));
            JsonArray ids = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("orderGoodsDetailsVOList")) {
                JsonObject cart = new JsonObject();
                cart.addProperty("userId", Db.str(order, "userId"));
                for (String key : new String[]{"goodsId", "skuId", "num"}) {
                    cart.add(key, e.getAsJsonObject().get(key));
                }
                ids.add(Db.str(r.db.insert("carts", cart), "id"));
            }
            r.msg = "已加入购物车";
            return ids;
        });
        b.on(NetUrlUtils.ORDER_CANCEL_REASON_LIST, r -> {
            JsonArray rows = new JsonArray();
            r.db.where("dicts", "code", r.param("code")).forEach(rows::add);
            return rows;
        });
        b.on(NetUrlUtils.INTEGRAL_ORDER_LIST, r -> {
            String status = r.param("orderStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : r.db.where("orders", "userId", Db.str(r.requireUser(), "id"))) {
                if ("true".equals(Db.str(order, "isIntegral"))
                        && (status == null || status.isEmpty() || status.equals(Db.str(order, "orderStatus")))) {
                    rows.add(0, order);
                }
            }
            return Db.page(rows, r);
        });
        b.on(NetUrlUtils.ORDER_LOGISTICS, r -> {
            List<JsonObject> rows = r.db.where("logistics", "orderId", Db.str(own(r, r.param("id")), "id"));
            if (rows.isEmpty()) {
                throw new Refusal("暂无物流信息");
            }
            return rows.get(0);
        });
        b.on(NetUrlUtils.ORDER_EVALUATE, Orders::evaluate);
        b.on(NetUrlUtils.ORDER_APPLY_REFOUND, Orders::applyRefund);
        b.on(NetUrlUtils.ORDER_REFUND_DETAIL, r -> {
            JsonObject refund = r.db.find("refunds", r.param("id"));
            if (refund == null || !Db.str(r.requireUser(), "id").equals(Db.str(refund, "userId"))) {
                throw new Refusal("退款记录不存在");
            }
            return refund;
        });
        b.on(NetUrlUtils.ORDER_REFOUND_LIST, r -> {
            List<JsonObject> rows = r.db.where("refunds", "userId", Db.str(r.requireUser(), "id"));
            Collections.reverse(rows);
            return Db.page(rows, r);
        });
    }

    private static Object evaluate(Request r) throws Refusal {
        JsonObject user = r.requireUser();
        JsonObject[] found = line(r, r.param("id"));
        if (!"4".equals(Db.str(found[0], "orderStatus"))) {
            throw new Refusal("订单当前状态不能评价");
        }
        if (found[1].has("evaluated")) {
            throw new Refusal("该商品已评价");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.add("goodsId", found[1].get("goodsId"));
        evaluation.add("userId", user.get("id"));
        evaluation.add("nickName", user.get("nickName"));
        evaluation.add("headImg", user.get("headImg"));
        evaluation.addProperty("star", r.intParam("star", 5));
        evaluation.addProperty("content", r.param("content"));
        evaluation.addProperty("createTime", Db.format(new Date()));
        r.db.insert("evaluations", evaluation);
        found[1].addProperty("evaluated", true);
        r.msg = "评价成功";
        // The order is done once every line is evaluated.
        for (JsonElement e : found[0].getAsJsonArray("orderGoodsDetailsVOList")) {
            if (!e.getAsJsonObject().has("evaluated")) {
                return null;
            }
        }
        found[0].addProperty("orderStatus", "5");
        return null;
    }

    /** A refund for one goods line (status 1); a line has one open refund at a time. */
    private static Object applyRefund(Request r) throws Refusal {
        JsonObject[] found = line(r, r.param("id"));
        JsonObject order = found[0];
        JsonObject line = found[1];
        String status = Db.str(line, "refundStatus");
        if (status != null && !"2".equals(status)) {
            throw new Refusal("该商品已申请退款");
        }
        // The goods keys come from the line.
        JsonObject refund = line.deepCopy();
        refund.add("userId", order.get("userId"));
        refund.add("orderNo", order.get("orderNo"));
        refund.add("refundType", order.get("paymentType"));
        refund.addProperty("refundStatus", "1");
        refund.addProperty("refundRequireMoney", r.param("refundRealMoney"));
        refund.addProperty("money", Db.num(refund, "refundRequireMoney"));
        refund.addProperty("shippingStatus", r.intParam("shippingStatus", 0));
        // The reason comes as its value; the record keeps its title.
        String reason = r.param("refundReason");
        for (JsonObject row : r.db.where("dicts", "code", "refund_reason")) {
            if (Db.str(row, "value").equals(reason)) {
                reason = Db.str(row, "title");
            }
        }
        refund.addProperty("refundReason", reason);
        for (String key : new String[]{"refundExplain", "refundVoucher", "receiverProvince", "receiverCity", "receiverDistrict"}) {
            refund.addProperty(key, r.param(key));
        }
        refund.addProperty("nameOfReturner", r.param("returnName"));
        refund.addProperty("refundMobile", r.param("returnMobilePhoneNumber"));
        refund.addProperty("refundAddress", r.param("returnAddress"));
        JsonObject address = order.getAsJsonObject("address");
        refund.addProperty("areas", Db.str(address, "areas"));
        refund.addProperty("sex", Db.str(address, "sex"));
        refund.addProperty("receiverCoding", Db.str(address, "addressCoding"));
        refund.addProperty("receiverCodingQr", Db.str(address, "addressCodingQr"));
        JsonObject shop = r.db.find("shops", Db.str(order.getAsJsonObject("shopDetailsVO"), "id"));
        refund.addProperty("shopName", Db.str(shop, "shopName"));
        refund.addProperty("kfAccount", Db.str(shop, "kfAccount"));
        refund.addProperty("refundApplyTime", Db.format(new Date()));
        r.db.insert("refunds", refund);
        line.addProperty("refundStatus", "1");
        line.add("refundId", refund.get("id"));
        r.msg = "提交成功";
        // The reply: the working days before the shop's service gets in touch.
        JsonArray reply = new JsonArray();
        reply.add(r.db.where("rules", "configName", "refundDays").get(0));
        return reply;
    }

    /** The signed-in user's order with this id. */
    private static JsonObject own(Request r, String id) throws Refusal {
        JsonObject order = r.db.find("orders", id);
        if (order == null || !Db.str(r.requireUser(), "id").equals(Db.str(order, "userId"))) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** The signed-in user's order holding the goods line with this id, and that line. */
    private static JsonObject[] line(Request r, String lineId) throws Refusal {
        for (JsonObject order : r.db.where("orders", "userId", Db.str(r.requireUser(), "id"))) {
            for (JsonElement e : order.getAsJsonArray("orderGoodsDetailsVOList")) {
                if (String.valueOf(lineId).equals(Db.str(e.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{order, e.getAsJsonObject()};
                }
            }
        }
        throw new Refusal("订单商品不存在");
    }

    private static void move(JsonObject order, String from, String to, String refusal) throws Refusal {
        if (!from.equals(Db.str(order, "orderStatus"))) {
            throw new Refusal(refusal);
        }
        order.addProperty("orderStatus", to);
    }

    private static void relative(JsonObject order, String offsetKey, String timeKey) {
        if (order.has(offsetKey)) {
            order.addProperty(timeKey, Db.minutesFromNow(order.remove(offsetKey).getAsLong()));
        }
    }
}
