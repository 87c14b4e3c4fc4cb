/*
 * Exercises AccountSecurityActivity for the signed-in seeded user: phone change, login and pay
 * passwords, the real-name check and sign-out. Each edit goes through the row's dialog via enter,
 * and the result is confirmed both on screen and in the backend's users row with id 1.
 */
package com.ixvera.wuxianlife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.mine.activity.AccountSecurityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountSecurityTest extends AppTestCase {

    private AccountSecurityActivity open() throws Exception {
        login();
        AccountSecurityActivity screen = launch(AccountSecurityActivity.class);
        // The phone shows masked, keeping the first three and last four digits; its arrival means
        // the account reply has been drawn.
        waitUntil(() -> "138****0000".equals(text(screen, R.id.tv_update_phone)));
        return screen;
    }

    /** Taps the row, types the values into its dialog and confirms. */
    private static void enter(AccountSecurityActivity screen, int row, String... values) {
        click(screen.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's custom view holds the input fields as its direct children, so values fill
        // them in order and must not outnumber them.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    private String user(String key) {
        return Db.str(backend.db.find("users", "1"), key);
    }

    @Test
    public void showsThePhoneAndChangesItOnlyToAWellFormedOne() throws Exception {
        AccountSecurityActivity screen = open();
        assertEquals("未认证", text(screen, R.id.tv_real_name));
        enter(screen, R.id.tv_update_phone, "12345");
        // Asserted without waiting, so a malformed number is rejected on the screen with a toast
        // before any request, and the stored phone stays unchanged.
        assertEquals("请输入正确的手机号", toast());
        assertEquals("13800000000", user("phone"));
        enter(screen, R.id.tv_update_phone, "13700000000");
        waitUntil(() -> "137****0000".equals(text(screen, R.id.tv_update_phone)));
        assertEquals("13700000000", user("phone"));
    }

    @Test
    public void passwordsAndRealNameAreCheckedBeforeSaving() throws Exception {
        AccountSecurityActivity screen = open();
        enter(screen, R.id.tv_login_pwd, "654321", "abcdef");
        // The backend checks the old password, so the toast waits for its reply; only the second
        // try changes the stored password.
        waitForToast("原密码错误");
        enter(screen, R.id.tv_login_pwd, "123456", "abcdef");
        waitForToast("登录密码已修改");
        assertEquals("abcdef", user("password"));
        enter(screen, R.id.tv_pay_pwd, "12345");
        // A five-digit pay password is rejected and payPassword stays null.
        waitForToast("支付密码为6位数字");
        assertNull(user("payPassword"));
        enter(screen, R.id.rlyt_real_name, "张三", "1101011990");
        // Ten characters fail; eighteen, including a final X, pass and mark the screen 已认证.
        waitForToast("身份证号应为18位");
        enter(screen, R.id.rlyt_real_name, "张三", "11010119900101123X");
        waitUntil(() -> "已认证".equals(text(screen, R.id.tv_real_name)));
        assertEquals("张三", user("realName"));
    }

    @Test
    public void signOutAsksThenClearsTheTokenAndReturnsHome() throws Exception {
        AccountSecurityActivity screen = open();
        click(screen.findViewById(R.id.tv_cancel));
        PopupWindow ask = latestPopup();
        assertTrue(ask.isShowing());
        // Confirming in the popup leaves token and id already cleared right after the tap, then
        // MainActivity starts and this screen finishes.
        click(ask.getContentView().findViewById(R.id.tv_submit));
        assertNull(MyApplication.mPreferenceProvider.getToken());
        assertNull(MyApplication.mPreferenceProvider.getId());
        started(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }
}
