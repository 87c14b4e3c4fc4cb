// Part of the backend stand-in: the signed-in user's shop, profile and account settings.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.api.NetUrlUtils;

class Profile {

    static void register(Backend b) {
        b.on(NetUrlUtils.SHOP_MY_DATA, r -> {
            JsonObject shop = r.db.find("shops", Db.str(r.requireUser(), "shopId"));
            if (shop == null) {
                throw new Refusal("您还没有店铺");
            }
            return shop;
        });
        b.on(NetUrlUtils.USER_INFO, r -> {
            JsonObject info = r.requireUser().deepCopy();
            info.remove("password");
            info.remove("payPassword");
            return info;
        });
        b.on(NetUrlUtils.UPDATE_PHONE, r -> {
            JsonObject user = r.requireUser();
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Refusal("手机号格式不正确");
            }
            if (!r.db.where("users", "phone", phone).isEmpty()) {
                throw new Refusal("该手机号已被使用");
            }
            user.addProperty("phone", phone);
            r.msg = "手机号已修改";
            return phone;
        });
        b.on(NetUrlUtils.UPDATE_LOGIN_PWD, r -> {
            JsonObject user = r.requireUser();
            if (!r.need("oldPassword", "请输入原密码").equals(Db.str(user, "password"))) {
                throw new Refusal("原密码错误");
            }
            user.addProperty("password", r.need("password", "请输入新密码"));
            r.msg = "登录密码已修改";
            return null;
        });
        b.on(NetUrlUtils.SET_PAY_PWD, r -> {
            JsonObject user = r.requireUser();
            String payPassword = r.need("payPassword", "请输入支付密码");
            if (!payPassword.matches("\\d{6}")) {
                throw new Refusal("支付密码为6位数字");
            }
            user.addProperty("payPassword", payPassword);
            r.msg = "支付密码已设置";
            return null;
        });
        b.on(NetUrlUtils.REAL_NAME, r -> {
            JsonObject user = r.requireUser();
            String realName = r.need("realName", "请输入真实姓名");
            String idCard = r.need("idCard", "请输入身份证号");
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                throw new Refusal("身份证号应为18位");
            }
            user.addProperty("realName", realName);
            user.addProperty("idCard", idCard);
            r.msg = "实名认证成功";
            return null;
        });
    }
}
