/*
 * First step of merchant sign-up. It collects contact details, a province and city, both sides of
 * an ID card and a shop category, then passes them all in a Bundle to StoreActivity. The region
 * picker is fed from a bundled province.json, which is read the first time the picker opens. Each
 * ID photo is shown locally and uploaded right after it is picked. Only the server path returned
 * by the upload is stored, and next() checks those paths, so a photo that displays but did not
 * upload still blocks the next step. Categories are requested once when the screen opens.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.home.bean.ClassifyBean;
import com.ixvera.wuxianlife.ui.mine.bean.JsonBean;
import com.ixvera.wuxianlife.utils.GetJsonDataUtil;
import com.ixvera.wuxianlife.utils.PhotoSelectSingleUtile;
import com.ixvera.wuxianlife.utils.ShowListUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/*
商家入驻--联系人
 */
public class OpenShopActivity extends BaseActivity {

    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_card)
    EditText edtCard;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_side)
    ImageView ivSide;
    @BindView(R.id.edt_qc)
    EditText edtQc;
    @BindView(R.id.tv_category)
    TextView tvCategory;

    /**
     * Entry type, either personal or company. showType colours the two tabs from it, and it is
     * passed on unchanged as "type".
     */
    private String mType = "个人入驻";
    /**
     * Parallel to mCityItems: mCityItems.get(i) holds the city names for mProvinceItems.get(i),
     * and both are filled together in showPickerView.
     */
    private List<JsonBean> mProvinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> mCityItems = new ArrayList<>();
    /**
     * Both stay empty until the picker is confirmed, and the picker sets them together.
     */
    private String mProvince = "", mCity = "";
    /**
     * Each list is handed to the photo selector and replaced by the result list after a successful
     * pick.
     */
    private List<LocalMedia> mPositiveList = new ArrayList<>();
    private List<LocalMedia> mSideList = new ArrayList<>();
    /**
     * Server paths returned by the upload, not local file paths. An empty value means that side
     * has not been uploaded yet.
     */
    private String mPositive = "", mSide = "";
    private List<ClassifyBean> mCategories = new ArrayList<>();
    /**
     * Set only by choosing from the category list. While it is empty, next() stops at the category
     * check.
     */
    private String mCategoryId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_shop;
    }

    @Override
    protected void initData() {
        initTitle("商家入驻");
        showType();
        getCategory();
    }

    @OnClick({R.id.tv_personal, R.id.tv_company, R.id.tv_province, R.id.tv_city, R.id.iv_positive, R.id.iv_side,
            R.id.tv_category, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_personal:
                mType = "个人入驻";
                showType();
                break;
            case R.id.tv_company:
                mType = "企业入驻";
                showType();
                break;
            case R.id.tv_province:
            case R.id.tv_city:
                // The keyboard is hidden before the region picker opens.
                SoftInputUtils.hideKeyboard(edtName);
                showPickerView();
                break;
            case R.id.iv_positive://身份证正面
                // Request codes 101 and 102 are carried through onActivityResult and uploadImg to
                // decide which side a photo belongs to.
                PhotoSelectSingleUtile.selectPhoto(mContext, mPositiveList, 101);
                break;
            case R.id.iv_side://身份证反面
                PhotoSelectSingleUtile.selectPhoto(mContext, mSideList, 102);
                break;
            case R.id.tv_category:
                // The names are built in mCategories order, so the position returned by the list
                // maps back to the same category.
                List<String> names = new ArrayList<>();
                for (ClassifyBean category : mCategories) {
                    names.add(category.getName());
                }
                ShowListUtils.show(mContext, "店铺分类", names, new ShowListUtils.OnSelectItem() {
                    @Override
                    public void onCallback(String data, int position) {
                        // If the categories have not arrived yet, mCategories is empty and the
                        // dialog has nothing to choose.
                        mCategoryId = mCategories.get(position).getId();
                        tvCategory.setText(data);
                    }
                });
                break;
            case R.id.tv_next:
                next();
                break;
            default:
                break;
        }
    }

    private void showType() {
        tvPersonal.setTextColor(getResources().getColor("个人入驻".equals(mType) ? R.color.theme : R.color.text_gray));
        tvCompany.setTextColor(getResources().getColor("企业入驻".equals(mType) ? R.color.theme : R.color.text_gray));
    }

    // 逐项检查，都填好后进入店铺信息页
    private void next() {
        String name = edtName.getText().toString().trim();
        String card = edtCard.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String address = edtAddress.getText().toString().trim();
        String qc = edtQc.getText().toString().trim();
        // Fields are checked in screen order, and the first failure shows a toast and stops. Only
        // the phone number is checked for format; the other fields are checked only for emptiness.
        if (StringUtils.isEmpty(name)) {
            toast("请输入联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(card)) {
            toast("请输入身份证号");
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        // City is not checked separately, because the picker always sets it together with the
        // province.
        if (StringUtils.isEmpty(mProvince)) {
            toast("请选择省份");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            toast("请输入详细地址");
            return;
        }
        if (StringUtils.isEmpty(mPositive)) {
            toast("请上传身份证正面照");
            return;
        }
        if (StringUtils.isEmpty(mSide)) {
            toast("请上传身份证反面照");
            return;
        }
        if (StringUtils.isEmpty(qc)) {
            toast("请输入主营商品");
            return;
        }
        if (StringUtils.isEmpty(mCategoryId)) {
            toast("请选择店铺分类");
            return;
        }
        // These keys are what StoreActivity receives. The main-goods text is sent as "shopQc" and
        // the category as "shopCategoryId".
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        bundle.putString("name", name);
        bundle.putString("card", card);
        bundle.putString("phone", phone);
        bundle.putString("province", mProvince);
        bundle.putString("city", mCity);
        bundle.putString("address", address);
        bundle.putString("positive", mPositive);
        bundle.putString("side", mSide);
        bundle.putString("shopQc", qc);
        bundle.putString("shopCategoryId", mCategoryId);
        MyApplication.openActivity(mContext, StoreActivity.class, bundle);
    }

    private void showPickerView() {// 省市选择
        // province.json is parsed only while the province list is empty. City lists are appended
        // in the same pass, which keeps index i of both lists aligned.
        if (mProvinceItems.isEmpty()) {
            mProvinceItems = JSONUtils.jsonString2Beans(new GetJsonDataUtil().getJson(this, "province.json"), JsonBean.class);
            for (JsonBean province : mProvinceItems) {
                ArrayList<String> cities = new ArrayList<>();
                for (JsonBean.CityBean city : province.getCityList()) {
                    cities.add(city.getName());
                }
                mCityItems.add(cities);
            }
        }
        // options1 is the province index and options2 is the city index within that province's
        // list. Only two levels are given to setPicker.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mProvince = mProvinceItems.get(options1).getPickerViewText();
                mCity = mCityItems.get(options1).get(options2);
                tvProvince.setText(mProvince);
                tvCity.setText(mCity);
            }
        }).setTitleText("城市选择").build();
        pvOptions.setPicker(mProvinceItems, mCityItems);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the pick is cancelled, nothing changes: the previous photo and uploaded path are
        // kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        // Only the first selected item is used, and selectPhotoShow gives the path used both for
        // display and for the upload.
        String path = MyApplication.selectPhotoShow(mContext, list.get(0));
        // Any request code other than 101 is treated as the back side.
        if (requestCode == 101) {
            mPositiveList = list;
            ImageUtils.getPic(path, ivPositive, mContext, R.mipmap.ic_openshop_just);
        } else {
            mSideList = list;
            ImageUtils.getPic(path, ivSide, mContext, R.mipmap.ic_openshop_just);
        }
        // The same request code goes to the upload, so its result lands in the field for the side
        // just picked.
        uploadImg(requestCode, path);
    }

    // 图片上传，成功后记下服务器路径
    private void uploadImg(final int requestCode, String path) {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOAD_PHOTO)
                .addFile("files", new File(path).getName(), new File(path))
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        if (requestCode == 101) {
                            // The result string is stored as-is as the server path for that side.
                            mPositive = result;
                        } else {
                            mSide = result;
                        }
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

    // 店铺分类：一级分类
    private void getCategory() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CATEGORY_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Replaces the whole category list. Until this arrives, and after an
                        // error, the list stays empty.
                        mCategories = JSONUtils.jsonString2Beans(data, ClassifyBean.class);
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
}
