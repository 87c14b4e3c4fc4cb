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

    /** Days a received order can still be refunded. */
    private static final int REFUND_WINDOW_DAYS = 7;
    private static final List<String> PAID = Arrays.asList("2", "3", "4", "5", "9");

    static void register(Backend b) {
        // The seed keeps its deadlines as minutes from now, so they are still ahead whenever it is loaded.
        for (JsonObject order : b.db.table("orders")) {
            relative(order, "waitPayMinutes", "waitPayTime");
            relative(order, "lastRefundMinutes", "lastRefundTime");
        }
        b.on(NetUrlUtils.ORDER_DETAIL, r -> own(r, r.param("id")));
        b.on(NetUrlUtils.ORDER_CANCEL_NO_PAY, r -> {
            JsonObject order = own(r, r.param("id"));
            String reason = r.need("code", "请选择取消原因");
            move(order, "1", "0", "订单当前状态不能取消");
            order.addProperty("cancelReason", reason);
            r.msg = "订单已取消";
            return null;
        });
        b.on(NetUrlUtils.ORDER_DELETE, r -> {
            JsonObject order = own(r, r.param("id"));
            if (!Arrays.asList("0", "5", "6").contains(Db.str(order, "orderStatus"))) {
                throw new Refusal("订单当前状态不能删除");
            }
            r.db.table("orders").remove(order);
            r.msg = "删除成功";
            return null;
        });
        b.on(NetUrlUtils.ORDER_CONFRIM_RECEIPT, r -> {
            JsonObject order = own(r, r.param("id"));
            move(order, "3", "4", "订单当前状态不能确认收货");
            order.addProperty("lastRefundTime", Db.minutesFromNow(REFUND_WINDOW_DAYS * 24 * 60));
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
                cart.addProperty("goodsId", Db.str(e.getAsJsonObject(), "goodsId"));
                cart.addProperty("skuId", Db.str(e.getAsJsonObject(), "skuId"));
                cart.addProperty("num", (int) Db.num(e.getAsJsonObject(), "num"));
                ids.add(Db.str(r.db.insert("carts", cart), "id"));
            }
            r.msg = "已加入购物车";
            return ids;
        });
        b.on(NetUrlUtils.ORDER_CANCEL_REASON_LIST, r -> {
            JsonArray rows = new JsonArray();
            r.db.where("dicts", "code", r.need("code", "缺少原因类型")).forEach(rows::add);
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
        b.on(NetUrlUtils.ORDER_EVALUATE, r -> evaluate(r));
        b.on(NetUrlUtils.ORDER_APPLY_REFOUND, r -> applyRefund(r));
        b.on(NetUrlUtils.ORDER_REFUND_DETAIL, r -> {
            JsonObject refund = r.db.find("refunds", r.param("id"));
            if (refund == null || !Db.str(r.requireUser(), "id").equals(Db.str(refund, "userId"))) {
                throw new Refusal("退款记录不存在");
            }
            return refund;
        });
        b.on(NetUrlUtils.ORDER_REFOUND_LIST, r -> {
            List<JsonObject> rows = new ArrayList<>(r.db.where("refunds", "userId", Db.str(r.requireUser(), "id")));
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
        if ("true".equals(Db.str(found[1], "evaluated"))) {
            throw new Refusal("该商品已评价");
        }
        int star = r.intParam("star", 0);
        if (star < 1 || star > 5) {
            throw new Refusal("请选择评分");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("goodsId", Db.str(found[1], "goodsId"));
        evaluation.addProperty("userId", Db.str(user, "id"));
        evaluation.addProperty("nickName", Db.str(user, "nickName"));
        evaluation.addProperty("headImg", Db.str(user, "headImg"));
        evaluation.addProperty("star", star);
        evaluation.addProperty("content", r.need("content", "请输入评价内容"));
        evaluation.addProperty("createTime", Db.format(new Date()));
        r.db.insert("evaluations", evaluation);
        found[1].addProperty("evaluated", true);
        boolean all = true;
        for (JsonElement e : found[0].getAsJsonArray("orderGoodsDetailsVOList")) {
            all &= "true".equals(Db.str(e.getAsJsonObject(), "evaluated"));
        }
        if (all) {
            found[0].addProperty("orderStatus", "5");
        }
        r.msg = "评价成功";
        return null;
    }

    private static Object applyRefund(Request r) throws Refusal {
        JsonObject[] found = line(r, r.param("id"));
        JsonObject order = found[0];
        JsonObject line = found[1];
        String last = Db.str(order, "lastRefundTime");
        if (!PAID.contains(Db.str(order, "orderStatus"))) {
            throw new Refusal("订单未付款，不能申请退款");
        } else if (last != null && last.compareTo(Db.format(new Date())) < 0) {
            throw new Refusal("已超过退款期限");
        } else if (Db.str(line, "refundStatus") != null && !"2".equals(Db.str(line, "refundStatus"))) {
            throw new Refusal("该商品已申请退款");
        }
        int shipping = r.intParam("shippingStatus", -1);
        if (shipping < 0 || shipping > 2) {
            throw new Refusal("请选择货物状态");
        }
        double money;
        try {
            money = Double.parseDouble(r.need("refundRealMoney", "请输入退款金额"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        if (money <= 0 || money > Db.num(line, "goodsMoney")) {
            throw new Refusal("退款金额有误");
        }
        // The reply: the working days before the shop's service gets in touch.
        JsonObject days = new JsonObject();
        days.addProperty("configValue", Db.str(r.db.where("rules", "configName", "refundDays").get(0), "configValue"));
        JsonArray reply = new JsonArray();
        reply.add(days);
        JsonObject refund = new JsonObject();
        for (String key : new String[]{"goodsId", "goodsName", "goodsPicture", "skuName", "price", "num"}) {
            refund.add(key, line.get(key));
        }
        refund.addProperty("userId", Db.str(order, "userId"));
        refund.addProperty("orderId", Db.str(order, "id"));
        refund.addProperty("orderNo", Db.str(order, "orderNo"));
        refund.addProperty("lineId", Db.str(line, "id"));
        refund.addProperty("refundStatus", "1");
        refund.addProperty("refundType", (int) Db.num(order, "paymentType"));
        refund.addProperty("refundRequireMoney", String.valueOf(money));
        refund.addProperty("money", money);
        refund.addProperty("shippingStatus", shipping);
        String reason = r.param("refundReason");
        for (JsonObject row : r.db.where("dicts", "code", "refund_reason")) {
            if (Db.str(row, "value").equals(reason)) {
                reason = Db.str(row, "title");
            }
        }
        refund.addProperty("refundReason", reason);
        refund.addProperty("refundExplain", r.param("refundExplain"));
        refund.addProperty("refundVoucher", r.param("refundVoucher"));
        refund.addProperty("nameOfReturner", r.need("returnName", "请完善退货人信息"));
        refund.addProperty("refundMobile", r.need("returnMobilePhoneNumber", "请完善退货人信息"));
        refund.addProperty("refundAddress", r.need("returnAddress", "请完善退货人信息"));
        refund.addProperty("receiverProvince", r.param("receiverProvince"));
        refund.addProperty("receiverCity", r.param("receiverCity"));
        refund.addProperty("receiverDistrict", r.param("receiverDistrict"));
        JsonObject address = order.has("address") && order.get("address").isJsonObject() ? order.getAsJsonObject("address") : null;
        refund.addProperty("areas", Db.str(address, "areas"));
        refund.addProperty("sex", Db.str(address, "sex"));
        refund.addProperty("receiverCoding", Db.str(address, "addressCoding"));
        refund.addProperty("receiverCodingQr", Db.str(address, "addressCodingQr"));
        JsonObject shopVo = order.getAsJsonObject("shopDetailsVO");
        JsonObject shop = r.db.find("shops", Db.str(shopVo, "id"));
        refund.addProperty("shopName", Db.str(shop != null ? shop : shopVo, "shopName"));
        refund.addProperty("kfAccount", Db.str(shop, "kfAccount"));
        refund.addProperty("refundApplyTime", Db.format(new Date()));
        r.db.insert("refunds", refund);
        line.addProperty("refundStatus", "1");
        line.addProperty("refundId", Db.str(refund, "id"));
        r.msg = "提交成功";
        return reply;
    }

    /** The signed-in user's order with this id. */
    private static JsonObject own(Request r, String id) throws Refusal {
        String user = Db.str(r.requireUser(), "id");
        JsonObject order = r.db.find("orders", id);
        if (order == null || !user.equals(Db.str(order, "userId"))) {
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
