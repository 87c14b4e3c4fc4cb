/*
 * Lets the user change phone, login password and pay password, submit a real-name check, or sign
 * out. Each edit opens a dialog from showInput with one field per hint; confirming hands the
 * trimmed values to a callback that calls save with a matching array of request keys. save posts
 * the key/value pairs and on success reloads user info, which refreshes the masked phone and
 * real-name status. Signing out clears the stored token and id and returns to MainActivity.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.WornPopup;
import com.ixvera.wuxianlife.ui.MainActivity;

import java.io.IOException;

import okhttp3.Call;

/**
 * 账号安全：手机号、登录密码、支付密码、实名认证、退出登录
 */
public class AccountSecurityActivity extends BaseActivity {

    /**
     * These views must be assigned before initData runs, since getUserInfo's callback and the
     * sign-out popup use them.
     */
    TextView tvUpdatePhone;
    TextView tvRealName;
    TextView tvPayPwd;
    TextView tvLoginPwd;
    RelativeLayout rlBack;
    TextView rightTitle;
    TextView centerTitle;
    View viewLine;
    RelativeLayout rlytRealName;
    TextView tvCancel;
    LinearLayout llParent;

    private interface OnInputListener {
        void onInput(String[] values);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initData() {
        initTitle("账号安全");
        getUserInfo();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_phone:
                // Only the phone path checks its input here; an invalid number is rejected with a
                // toast before any request.
                showInput("修改手机号", new String[]{"请输入新手机号"}, InputType.TYPE_CLASS_PHONE, values -> {
                    if (!InputCheckUtil.checkPhoneNum(values[0])) {
                        toast("请输入正确的手机号");
                        return;
                    }
                    save(NetUrlUtils.UPDATE_PHONE, new String[]{"phone"}, values);
                });
                break;
            case R.id.tv_login_pwd:
                // values[0] is the old password and values[1] the new one, matching the hint
                // order.
                showInput("修改登录密码", new String[]{"请输入原密码", "请输入新密码"},
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        values -> save(NetUrlUtils.UPDATE_LOGIN_PWD, new String[]{"oldPassword", "password"}, values));
                break;
            case R.id.tv_pay_pwd:
                // The numeric password input type brings up a digit keyboard and masks what is
                // typed.
                showInput("设置支付密码", new String[]{"请输入6位数字支付密码"},
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                        values -> save(NetUrlUtils.SET_PAY_PWD, new String[]{"payPassword"}, values));
                break;
            case R.id.rlyt_real_name:
                // Both fields share TYPE_CLASS_TEXT because showInput applies one input type to
                // every field; the name goes as realName, the ID number as idCard.
                showInput("实名认证", new String[]{"请输入真实姓名", "请输入18位身份证号"}, InputType.TYPE_CLASS_TEXT,
                        values -> save(NetUrlUtils.REAL_NAME, new String[]{"realName", "idCard"}, values));
                break;
            case R.id.tv_cancel:
                WornPopup popup = new WornPopup(mContext, new WornPopup.OnWornCallback() {
                    @Override
                    public void submit() {
                        MyApplication.mPreferenceProvider.setToken(null);
                        MyApplication.mPreferenceProvider.setId(null);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing
                        // MainActivity and hands it this Intent instead of creating a new one;
                        // finish() also closes this screen when MainActivity was not in the stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                popup.setButton("取消", "退出");
                popup.setTitle("确定退出登录吗？");
                popup.showAtLocation(llParent, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Runs without a loading dialog, both on start and after every successful save.
     */
    private void getUserInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_INFO)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The phone is masked by keeping the first 3 characters and everything from index
                // 7, e.g. 12345678901 becomes 123****8901.
                String phone = JSONUtils.getNoteJson(data, "phone");
                tvUpdatePhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                // An empty realName value shows 未认证; any other value shows 已认证.
                tvRealName.setText(StringUtils.isEmpty(JSONUtils.getNoteJson(data, "realName")) ? "未认证" : "已认证");
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.toast_service_error));
            }
        });
    }

    /**
     * 输入框对话框：每个提示一个输入框，点确定把输入交给 listener
     */
    private void showInput(String title, String[] hints, int inputType, final OnInputListener listener) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One EditText per hint, all sharing inputType, so a caller passes as many hints as its
        // callback reads values.
        final EditText[] edits = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            edits[i] = new EditText(mContext);
            edits[i].setHint(hints[i]);
            edits[i].setInputType(inputType);
            layout.addView(edits[i]);
        }
        new AlertDialog.Builder(mContext).setTitle(title).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String[] values = new String[edits.length];
                    for (int i = 0; i < edits.length; i++) {
                        values[i] = edits[i].getText().toString().trim();
                    }
                    // The positive button closes the dialog, so when a callback rejects input with
                    // a toast the user must open the dialog again.
                    listener.onInput(values);
                }).show();
    }

    /**
     * 提交修改，成功后刷新页面
     */
    private void save(String url, String[] keys, String[] values) {
        // keys must be no longer than values, since each key index reads the same index of values.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(url);
        for (int i = 0; i < keys.length; i++) {
            builder.addParam(keys[i], values[i]);
        }
        // The loading dialog is shown only after all params are added and is dismissed in every
        // callback.
        StyledDialogUtils.getInstance().loading(mContext);
        builder.post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(msg);
                // The server's message is toasted first, then user info is reloaded so the masked
                // phone and real-name status update.
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(getString(R.string.toast_service_error));
            }
        });
    }
}
