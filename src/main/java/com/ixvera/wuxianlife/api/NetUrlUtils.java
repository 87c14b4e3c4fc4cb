/*
 * Groups relative endpoint paths by feature: paths starting with api/ go with the main base URL
 * and paths starting with live/ go with the live base URL. Both base URLs are public mutable
 * statics, so any reader gets whatever value was assigned last. createPhotoUrl turns a stored
 * image path into a full address on the main server.
 */
package com.ixvera.wuxianlife.api;

/**
 * 接口地址。常量是路径，请求时拼在服务地址之后；服务地址来自设置（见 MyApplication）。
 */
public final class NetUrlUtils {

    /**
     * 服务地址，以 "/" 结尾
     */
    public static String sServerUrl = "http://127.0.0.1:8086/";
    /**
     * 直播服务地址，以 "/" 结尾
     */
    public static String sLiveUrl = "http://127.0.0.1:8086/";

    //登录、上传、账号
    public static final String LOGIN = "api/user/login";
    /**
     * Paths have no leading slash because the base URL ends with "/" and the two are joined by
     * plain concatenation; a leading slash would give a double slash.
     */
    public static final String UPLOAD_PHOTO = "api/file/upload";
    public static final String USER_INFO = "api/user/info";
    public static final String UPDATE_PHONE = "api/user/phone";
    public static final String UPDATE_LOGIN_PWD = "api/user/password";
    public static final String SET_PAY_PWD = "api/user/payPassword";
    public static final String REAL_NAME = "api/user/realName";
    public static final String GET_RULE_INFO = "api/config/rule";

    //首页、分类
    public static final String HOME_DATA = "api/home/data";
    public static final String CATEGORY_LIST = "api/category/list";
    public static final String CATEGORY_GOODS = "api/category/goods";

    //商品、拼团、举报
    public static final String GOODS_DETAIL_DATA = "api/goods/detail";
    public static final String INTEGRAL_GOODS_LIST = "api/goods/integral/list";
    public static final String GROUP_MORE = "api/team/list";
    public static final String GROUP_MEMBER_DETAIL = "api/team/detail";
    public static final String REPORT = "api/report/add";

    //店铺
    public static final String SHOP_DETAIL = "api/shop/detail";
    public static final String SHOP_GOODS = "api/shop/goods";
    public static final String SHOP_MY_DATA = "api/shop/mine";
    public static final String MINE_ADD_CONCERN = "api/concern/toggle";
    public static final String MINE_APPLY_SHOP = "api/shop/apply";

    //下单、支付、购物车
    public static final String ORDER_CONFIRM_SUBMIT = "api/order/confirm";
    public static final String ORDER_FRIEGHT = "api/order/freight";
    public static final String ORDER_CREAT = "api/order/create";
    public static final String ORDER_CREATE_INTEGRAL = "api/order/integral/create";
    public static final String GROUP_CREATE_ORDER = "api/team/order/create";
    public static final String ORDER_PAY_BALANCE = "api/order/pay/balance";
    public static final String ORDER_PAY_INTEGRAL = "api/order/pay/integral";
    public static final String CART_LIST = "api/cart/list";

    //收货地址
    public static final String MINE_ADDRESS_LIST = "api/address/list";
    public static final String MINE_ADD_ADDRESS = "api/address/add";
    public static final String MINE_ADDRESS_Modification = "api/address/update";
    public static final String MINE_ADDRESS_DELETE = "api/address/delete";
    public static final String ADDRESS_CODE = "api/address/code";
    public static final String AREA_LIST = "api/area/list";

    //订单、退款
    public static final String ORDER_DETAIL = "api/order/detail";
    public static final String ORDER_CANCEL_NO_PAY = "api/order/cancel";
    public static final String ORDER_DELETE = "api/order/delete";
    public static final String ORDER_CONFRIM_RECEIPT = "api/order/receipt";
    public static final String ORDER_CONFRIM_ORDER = "api/order/confirmOrder";
    public static final String ORDER_REPURCHASE = "api/order/repurchase";
    public static final String ORDER_CANCEL_REASON_LIST = "api/dict/list";
    public static final String ORDER_LOGISTICS = "api/order/logistics";
    public static final String ORDER_EVALUATE = "api/order/evaluate";
    public static final String INTEGRAL_ORDER_LIST = "api/order/integral/list";
    public static final String ORDER_APPLY_REFOUND = "api/refund/apply";
    public static final String ORDER_REFUND_DETAIL = "api/refund/detail";
    public static final String ORDER_REFOUND_LIST = "api/refund/list";

    //直播服务
    public static final String LIVE_SPMALL_LIST = "live/list";
    /**
     * Live paths have no api/ prefix and are joined to sLiveUrl, as
     * BaseOkHttpClientLive.newBuilder does.
     */
    public static final String LIVE_GOODSLIST = "live/goods/list";
    public static final String DELETE_LIVE_GOODS = "live/goods/delete";

    /**
     * Holds only static members, so no instance is ever created.
     */
    private NetUrlUtils() {
    }

    /**
     * 图片路径转完整地址；已是 http 地址的原样返回
     */
    public static String createPhotoUrl(String path) {
        // null comes back unchanged; any value starting with "http", which includes "https",
        // counts as already complete.
        if (path == null || path.startsWith("http")) {
            return path;
        }
        // Example: "img/a.png" and "/img/a.png" both become the base plus "img/a.png"; only one
        // leading slash is removed, so "//x" keeps one.
        return sServerUrl + (path.startsWith("/") ? path.substring(1) : path);
    }
}
