/*
 * Lists the user's saved addresses in two modes set by the type extra: in select mode a tap on a
 * row returns that address to the caller, otherwise, or on the edit button, it opens the edit
 * screen. Adding and editing are both started for result with request code 100, and any RESULT_OK
 * that comes back reloads the list from the server. The addressId extra is handed to the adapter
 * as the selected id.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.mine.adapter.AddressAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.AddressBean;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;

import java.io.IOException;

import okhttp3.Call;

/**
 * 收货地址列表；type 为 true 时是选择地址，点一行带 bean 返回
 * （视图由已提交的 AddressActivity_ViewBinding 绑定）
 */
public class AddressActivity extends BaseActivity {

    CustomRecyclerView rlvAddress;
    LinearLayout gvAddressAdd;
    LinearLayout llytNull;

    private AddressAdapter mAdapter;
    //是否为选择地址
    private boolean isSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        initTitle("收货地址");
        isSelect = getIntent().getBooleanExtra("type", false);
        rlvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter(mContext);
        // A missing addressId extra gives the adapter null.
        mAdapter.setSelectId(getIntent().getStringExtra("addressId"));
        rlvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<AddressBean>() {
            @Override
            public void onItemClick(View view, int position, AddressBean data) {
                // In select mode only a tap on tv_edit still opens the edit screen; every other
                // view in the row picks the address.
                if (isSelect && view.getId() != R.id.tv_edit) {
                    //选中地址返回
                    Intent intent = new Intent();
                    // AddressBean must stay Serializable, as the putSerializable call below also
                    // requires.
                    intent.putExtra("bean", data);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", data);
                bundle.putBoolean("isSelect", isSelect);
                // Request code 100 is shared with the add screen; onActivityResult does not tell
                // the two apart.
                MyApplication.openActivityForResult(mContext, ModificationIdActivity.class, bundle, 100);
            }

            @Override
            public void onItemLongClick(View view, int position, AddressBean data) {

            }
        });
        getList();
    }

    //新建收货地址
    public void onViewClicked() {
        // Starts the add screen with no extras bundle and the same request code as editing.
        MyApplication.openActivityForResult(mContext, AddAddressActivity.class, null, 100);
    }

    private void getList() {
        // getList runs on start and after each successful add or edit, each time showing the
        // loading dialog.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MINE_ADDRESS_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The whole list is replaced each time, and the empty placeholder shows
                        // only when the refreshed adapter holds no rows.
                        mAdapter.refreshList(JSONUtils.jsonString2Beans(data, AddressBean.class));
                        llytNull.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新建或修改后刷新
        if (resultCode == RESULT_OK) {
            // Any request code with RESULT_OK reloads; cancelling either screen leaves the list as
            // it was.
            getList();
        }
    }
}
