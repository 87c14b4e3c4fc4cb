/*
 * Tests adding, editing and deleting delivery addresses. Adding validates the form, picks a
 * four-level area and saves with a generated 8-digit code and QR file; a custom code already in
 * use is refused. Editing saves changes, and deleting an address while picking one clears it from
 * an open order page. The checkout helpers used here (buyNow, address, last, call) come from
 * CheckoutTestCase, and stored rows are read back from backend.db.
 */
package com.ixvera.wuxianlife.order.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.mine.activity.AddAddressActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ModificationIdActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;

import org.junit.Test;

import java.nio.file.Files;

public class AddressBookTest extends CheckoutTestCase {

    @Test
    public void addChecksTheFormPicksTheAreaAndSavesWithAGeneratedCode() throws Exception {
        login();
        AddAddressActivity add = launch(AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.edt_add_phone)).setText("13611112222");
        ((EditText) add.findViewById(R.id.edt_card)).setText("440106199001011234");
        ((EditText) add.findViewById(R.id.edt_add_id)).setText("天河路1号");
        click(add.findViewById(R.id.tv_man));
        // Phone, ID card and detail are filled, but the name is empty, so saving only toasts for
        // it.
        click(add.findViewById(R.id.right_title));
        assertEquals("请输入姓名", toast());
        ((EditText) add.findViewById(R.id.edt_add_name)).setText("王五");

        click(add.findViewById(R.id.tv_select_address));
        ListView areas = latestPopup().getContentView().findViewById(R.id.lv_area);
        // Each level's list loads after the previous level is clicked, so every name is waited for
        // before its row is clicked.
        for (String name : new String[]{"广东省", "广州市", "天河区", "石牌街道"}) {
            waitUntil(() -> indexOf(areas, name) >= 0);
            areas.performItemClick(null, indexOf(areas, name), 0);
        }
        // The code row appears once a street is chosen, holding an 8-digit generated code.
        waitUntil(() -> add.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        assertEquals("广东省广州市天河区石牌街道", text(add, R.id.tv_select_address));
        String code = text(add, R.id.edt_code);
        assertTrue(code.matches("\\d{8}"));

        click(add.findViewById(R.id.right_title));
        waitUntil(add::isFinishing);
        JsonObject saved = last("addresses");
        assertEquals("王五", Db.str(saved, "reciverName"));
        assertEquals(code, Db.str(saved, "addressCoding"));
        // The saved areasId is the chosen street's id.
        assertEquals("440106001", Db.str(saved, "areasId"));
        // The new address becomes the default and the former default, address 1, loses its flag.
        assertEquals("1", Db.str(saved, "defaultFlag"));
        assertEquals("0", Db.str(backend.db.find("addresses", "1"), "defaultFlag"));
        // The stored QR path starts with "files/"; stripped, it resolves under the backend's file
        // folder, and the file must not be empty.
        assertTrue(Files.size(backend.files.resolve(Db.str(saved, "addressCodingQr").substring("files/".length()))) > 0);
        // A custom code already held by an address is refused.
        assertEquals("该编码已被使用", call("api/address/code", "idCard", "440106199001011234", "isRandom", "0",
                "customEncoding", code).get("msg").getAsString());
    }

    @Test
    public void changeSavesAndDeletingWhilePickingClearsTheOrderAddress() throws Exception {
        login();
        // Edits address 2, whose area text is built from its four levels.
        ModificationIdActivity edit = launch(ModificationIdActivity.class, new Intent().putExtra("bean", address("2")));
        assertEquals("北京市北京市朝阳区三里屯街道", text(edit, R.id.tv_select_address));
        ((EditText) edit.findViewById(R.id.edt_modification_name)).setText("李小四");
        click(edit.findViewById(R.id.tv_submit));
        waitUntil(edit::isFinishing);
        assertEquals("李小四", Db.str(backend.db.find("addresses", "2"), "reciverName"));

        // The order page starts with the default address 1, shown as name and sex.
        SubmitOrderActivity order = buyNow("901");
        assertEquals("张三(男)", text(order, R.id.tv_name));
        ModificationIdActivity delete = launch(ModificationIdActivity.class,
                new Intent().putExtra("bean", address("1")).putExtra("isSelect", true));
        click(delete.findViewById(R.id.right_title));
        // Confirms the delete prompt.
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        waitUntil(delete::isFinishing);
        assertNull(backend.db.find("addresses", "1"));
        // The open order page loses the deleted address and asks for one again.
        assertEquals("请选择地址", text(order, R.id.tv_name));
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches rows by their items' toString; returns -1 while the name is not yet listed.
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }
}
