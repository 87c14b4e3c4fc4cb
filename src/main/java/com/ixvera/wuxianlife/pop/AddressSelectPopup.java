/*
 * Picks a four-level region (province, city, area, street) from one list that reloads from the
 * server at each step. The list starts with the children of parent id "0". Each tap records the
 * tapped area's name and id. It then either loads that area's children into the same list or, on
 * the fourth pick, reports the four names and then the four ids through the two callbacks and
 * closes. Both callbacks have to be set before the user reaches the fourth level.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择地区：省、市、区、街道逐级从服务端取，选完后先回调名称，再回调id
 */
public class AddressSelectPopup extends PopupWindow {

    public interface OnAddressCallback {
        void callback(String province, String city, String area, String street);
    }

    private final Context mContext;
    private final ArrayAdapter<Area> mAdapter;
    //已选的各级名称和id
    private final List<String> mNames = new ArrayList<>();
    private final List<String> mIds = new ArrayList<>();
    private OnAddressCallback mAddressCallback;
    /**
     * Receives the ids in the same order as mAddressCallback receives the names.
     */
    private OnAddressCallback mAddressId;

    public AddressSelectPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_address_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        ListView lvArea = getContentView().findViewById(R.id.lv_area);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        lvArea.setAdapter(mAdapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = mAdapter.getItem(position);
                mNames.add(area.name);
                mIds.add(area.id);
                // E.g. after province, city and area are picked, the fourth tap makes the size 4
                // and ends the selection instead of loading a fifth level.
                if (mNames.size() == 4) {
                    mAddressCallback.callback(mNames.get(0), mNames.get(1), mNames.get(2), mNames.get(3));
                    mAddressId.callback(mIds.get(0), mIds.get(1), mIds.get(2), mIds.get(3));
                    dismiss();
                } else {
                    loadAreas(area.id);
                }
            }
        });
        loadAreas("0");
    }

    public void setmAddressCallback(OnAddressCallback addressCallback) {
        mAddressCallback = addressCallback;
    }

    public void setmAddressId(OnAddressCallback addressId) {
        mAddressId = addressId;
    }

    private void loadAreas(String parentId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.AREA_LIST)
                .addParam("parentId", parentId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The list is replaced, not appended, so it shows only the current level's
                        // children; on error or failure the previous level stays on screen.
                        mAdapter.clear();
                        mAdapter.addAll(JSONUtils.jsonString2Beans(data, Area.class));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * id and name are filled from each element of the response array; toString returns the name
     * because ArrayAdapter with simple_list_item_1 shows each item's toString.
     */
    static class Area {
        String id;
        String name;

        @Override
        public String toString() {
            return name;
        }
    }
}
