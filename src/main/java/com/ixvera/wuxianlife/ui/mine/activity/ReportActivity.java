/*
 * Report form with a reason and an optional description. Choosing from the fixed list only writes
 * the choice into edtReason, which remains an editable field. Submit posts the type, shopId,
 * contentId, reason and description. Only the reason is required, and on an error the screen stays
 * open with the input kept.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.utils.ShowListUtils;

import java.io.IOException;
import java.util.Arrays;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 举报：原因（可选可填）和描述。type 1 为商品：shopId 为商品id，contentId 为店铺id
 */
public class ReportActivity extends BaseActivity {

    @BindView(R.id.edt_reason)
    EditText edtReason;
    @BindView(R.id.edt_content)
    EditText edtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        initTitle("举报");
    }

    @OnClick({R.id.tv_select, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                // The chosen text replaces whatever is in the reason field, and the user can still
                // edit it afterwards.
                ShowListUtils.show(mContext, "举报原因", Arrays.asList("虚假宣传", "假冒伪劣", "价格欺诈", "违禁商品", "其他"),
                        new ShowListUtils.OnSelectItem() {
                            @Override
                            public void onCallback(String data, int position) {
                                edtReason.setText(data);
                            }
                        });
                break;
            case R.id.tv_submit:
                report();
                break;
        }
    }

    private void report() {
        String reason = edtReason.getText().toString().trim();
        // The description may be empty and is sent as an empty string.
        if (StringUtils.isEmpty(reason)) {
            toast("请选择举报原因");
            return;
        }
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REPORT)
                .addParam("type", getIntent().getIntExtra("type", 1) + "")
                .addParam("shopId", getIntent().getStringExtra("shopId"))
                .addParam("contentId", getIntent().getStringExtra("contentId"))
                .addParam("reason", reason)
                .addParam("content", edtContent.getText().toString().trim())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                        // The screen closes only on success; error paths leave the form open for
                        // another try.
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
