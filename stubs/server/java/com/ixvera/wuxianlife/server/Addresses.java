// Part of the backend stand-in: the user's address book, the area tree and address codes with
// their QR images.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

class Addresses {

    private static final String[] FIELDS = {"reciverName", "reciverTelephone", "sex", "areap", "areac", "areax", "areas",
            "areapId", "areacId", "areaxId", "areasId", "detailedAddress", "addressCoding", "addressCodingQr", "idCard"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.on(NetUrlUtils.MINE_ADDRESS_LIST, r -> {
            //默认地址在前
            List<JsonObject> list = r.db.where("addresses", "userId", Db.str(r.requireUser(), "id"));
            list.sort(Comparator.comparing(address -> !"1".equals(Db.str(address, "defaultFlag"))));
            return list;
        });
        b.on(NetUrlUtils.MINE_ADD_ADDRESS, r -> {
            JsonObject address = new JsonObject();
            address.addProperty("userId", Db.str(r.requireUser(), "id"));
            save(r, address);
            r.msg = "添加成功";
            return r.db.insert("addresses", address);
        });
        b.on(NetUrlUtils.MINE_ADDRESS_Modification, r -> {
            JsonObject address = own(r, r.param("id"));
            save(r, address);
            r.msg = "修改成功";
            return address;
        });
        b.on(NetUrlUtils.MINE_ADDRESS_DELETE, r -> {
            JsonObject address = own(r, r.param("id"));
            r.db.table("addresses").remove(address);
            List<JsonObject> rest = r.db.where("addresses", "userId", Db.str(address, "userId"));
            if ("1".equals(Db.str(address, "defaultFlag")) && !rest.isEmpty()) {
                rest.get(0).addProperty("defaultFlag", "1");
            }
            r.msg = "删除成功";
            return null;
        });
        b.on(NetUrlUtils.AREA_LIST, r -> {
            return r.db.where("areas", "parentId", r.param("parentId") == null ? "0" : r.param("parentId"));
        });
        b.on(NetUrlUtils.ADDRESS_CODE, r -> {
            r.requireUser();
            if (r.need("idCard", "请输入身份证号").length() < 18) {
                throw new Refusal("身份证输入有误");
            }
            String code;
            if ("0".equals(r.param("isRandom"))) {
                code = r.need("customEncoding", "请输入自定义编码");
                if (!code.matches("[0-9A-Za-z]{8}")) {
                    throw new Refusal("自定义编码须为8位字母或数字");
                }
                if (!r.db.where("addresses", "addressCoding", code).isEmpty()) {
                    throw new Refusal("该编码已被使用");
                }
            } else {
                do {
                    code = String.format("%08d", RANDOM.nextInt(100_000_000));
                } while (!r.db.where("addresses", "addressCoding", code).isEmpty());
            }
            JsonObject data = new JsonObject();
            data.addProperty("coding", code);
            data.addProperty("codingQr", Accounts.store(r, qrPng(code), ".png"));
            return data;
        });
    }

    /** The signed-in user's address with this id; refused when it is someone else's or missing. */
    static JsonObject own(Request r, String id) throws Refusal {
        JsonObject address = r.db.find("addresses", id);
        if (address == null || !Db.str(r.requireUser(), "id").equals(Db.str(address, "userId"))) {
            throw new Refusal("收货地址不存在");
        }
        return address;
    }

    /** The user's default address, else the first one, else null. */
    static JsonObject defaultAddress(Request r, String userId) {
        List<JsonObject> list = r.db.where("addresses", "userId", userId);
        for (JsonObject address : list) {
            if ("1".equals(Db.str(address, "defaultFlag"))) {
                return address;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    private static void save(Request r, JsonObject address) throws Refusal {
        r.need("reciverName", "请输入姓名");
        if (!r.need("reciverTelephone", "请输入电话号码").matches("1[3-9]\\d{9}")) {
            throw new Refusal("请输入正确的手机号");
        }
        r.need("areap", "请选择城市");
        r.need("detailedAddress", "请输入详细地址");
        String code = r.need("addressCoding", "未生成地址码");
        for (JsonObject other : r.db.where("addresses", "addressCoding", code)) {
            if (other != address) {
                throw new Refusal("该编码已被使用");
            }
        }
        for (String field : FIELDS) {
            address.addProperty(field, r.param(field) == null ? "" : r.param(field).trim());
        }
        List<JsonObject> mine = r.db.where("addresses", "userId", Db.str(address, "userId"));
        mine.remove(address);
        //设为默认时只保留这一个默认地址；第一个地址总是默认
        boolean isDefault = "1".equals(r.param("defaultFlag")) || mine.isEmpty();
        if (isDefault) {
            for (JsonObject other : mine) {
                other.addProperty("defaultFlag", "0");
            }
        }
        address.addProperty("defaultFlag", isDefault ? "1" : "0");
    }

    private static byte[] qrPng(String text) throws Refusal {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new Refusal("生成地址码失败");
        }
    }
}
