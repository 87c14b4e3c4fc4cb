// Stands in for the chat service (EaseMob): no messages go anywhere; the screen shows who it talks to
// and keeps what is typed and sent here.
package com.ixvera.wuxianlife.ui.message.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 聊天：对方名字和账号，发出的消息依次列出
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.edt_message)
    EditText edtMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        // Title, account and the 客服账号 prefix all come from the starting Intent; a missing account
        // extra is appended as the text null.
        initTitle(getIntent().getStringExtra("nickName"));
        tvAccount.setText((getIntent().getBooleanExtra("isService", false) ? "客服账号：" : "账号：")
                + getIntent().getStringExtra("account"));
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Trimming first means a message of only spaces counts as empty and is rejected.
        String message = edtMessage.getText().toString().trim();
        if (StringUtils.isEmpty(message)) {
            toast("请输入消息内容");
            return;
        }
        // Each sent message becomes a new TextView appended to the bottom of ll_message; nothing
        // in this class stores them elsewhere.
        TextView tvMessage = new TextView(mContext);
        tvMessage.setPadding(0, 16, 0, 16);
        tvMessage.setText(message);
        llMessage.addView(tvMessage);
        // The field is cleared only after its text has been copied into the new view.
        edtMessage.setText("");
    }
}
