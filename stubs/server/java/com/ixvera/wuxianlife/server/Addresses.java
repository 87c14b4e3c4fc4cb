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
import java.util.List;

import javax.imageio.ImageIO;

class Addresses {

    private static final String[] FIELDS = {"reciverName", "reciverTelephone", "sex", "areap", "areac", "areax", "areas",
            "areapId", "areacId", "areaxId", "areasId", "detailedAddress", "defaultFlag", "addressCoding", "addressCodingQr", "idCard"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) throws Refusal {
        b.on(NetUrlUtils.MINE_ADDRESS_LIST, r -> r.db.where("addresses", "userId", Db.str(r.requireUser(), "id")));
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
            r.db.table("addresses").remove(own(r, r.param("id")));
            r.msg = "删除成功";
            return null;
        });
        b.on(NetUrlUtils.AREA_LIST, r -> r.db.where("areas", "parentId", r.need("parentId", "请选择上级地区")));
        b.on(NetUrlUtils.ADDRESS_CODE, r -> {
            r.requireUser();
            String code;
            if ("0".equals(r.param("isRandom"))) {
                code = r.need("customEncoding", "请输入自定义编码");
                if (!r.db.where("addresses", "addressCoding", code).isEmpty()) {
                    throw new Refusal("该编码已被使用");
                }
            } else {
                code = String.format("%08d", RANDOM.nextInt(100_000_000));
            }
            JsonObject data = new JsonObject();
            data.addProperty("coding", code);
            data.addProperty("codingQr", Accounts.store(r.backend, qrPng(code), ".png"));
            return data;
        });
        // Seeded addresses that have a code get its QR image, drawn as ADDRESS_CODE draws one.
        for (JsonObject address : b.db.table("addresses")) {
            String code = Db.str(address, "addressCoding");
            if (code != null && !code.isEmpty()) {
                address.addProperty("addressCodingQr", Accounts.store(b, qrPng(code), ".png"));
            }
        }
    }

    /** The signed-in user's address with this id; refused when it is someone else's or missing. */
    static JsonObject own(Request r, String id) throws Refusal {
        JsonObject address = r.db.find("addresses", id);
        if (address == null || !Db.str(r.requireUser(), "id").equals(Db.str(address, "userId"))) {
            throw new Refusal("收货地址不存在");
        }
        return address;
    }

    /** The signed-in user's default address, else the first one, else null. */
    static JsonObject defaultAddress(Request r) throws Refusal {
        List<JsonObject> list = r.db.where("addresses", "userId", Db.str(r.requireUser(), "id"));
        for (JsonObject address : list) {
            if ("1".equals(Db.str(address, "defaultFlag"))) {
                return address;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores the form's fields; a default address makes the user's others not default. */
    private static void save(Request r, JsonObject address) throws Refusal {
        for (String field : FIELDS) {
            address.addProperty(field, r.param(field));
        }
        for (JsonObject other : r.db.where("addresses", "userId", Db.str(r.requireUser(), "id"))) {
            if (other != address && "1".equals(Db.str(address, "defaultFlag"))) {
                other.addProperty("defaultFlag", "0");
            }
        }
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
