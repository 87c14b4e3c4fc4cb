package com.ixvera.wuxianlife.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * 请求回调，都在主线程调用
 */
public abstract class BaseCallBack<T> {

    /**
     * code 200：data 是返回数据（对象或数组的 JSON 文本，或字符串本身）
     */
    public abstract void onSuccess(T data, String msg);

    /**
     * 服务端返回的其他 code
     */
    public abstract void onError(int code, String msg);

    /**
     * 请求失败（网络等）
     */
    public abstract void onFailure(Call call, IOException e);
}
