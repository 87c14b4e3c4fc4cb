/*
 * Checks a phone number and password, posts them to the login endpoint, and on success stores the
 * returned token and user id in the app preference provider before closing. A loading dialog is
 * shown before the request and dismissed in each of the three callback outcomes, so any new exit
 * path must also dismiss it. Error responses show the server message, and network failures show
 * the generic service error string.
 */
package com.ixvera.wuxianlife.ui;

import android.widget.EditText;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;

import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 登录：手机号和密码，成功后保存 token 和用户 id
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        initTitle("登录");
    }

    @OnClick(R.id.tv_login)
    void onViewClicked() {
        String phone = edtPhone.getText().toString().trim();
        // Unlike the phone, the password is not trimmed, so surrounding spaces are sent as typed
        // and a password of only spaces passes the empty check below.
        String password = edtPassword.getText().toString();
        // Phone format is checked first, so a bad phone is reported even when the password is also
        // empty.
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (password.isEmpty()) {
            toast("请输入密码");
            return;
        }
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.LOGIN)
                .addParam("phone", phone)
                .addParam("password", password)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                // Token and id are read by key from the response JSON before the screen closes, so
                // the opener sees the stored values when it resumes.
                MyApplication.mPreferenceProvider.setToken(JSONUtils.getNoteJson(data, "token"));
                MyApplication.mPreferenceProvider.setId(JSONUtils.getNoteJson(data, "id"));
                toast("登录成功");
                // No result is set; the previous screen simply becomes visible again.
                finish();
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
