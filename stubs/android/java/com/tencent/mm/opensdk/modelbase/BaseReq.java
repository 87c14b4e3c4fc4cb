// Stand-in for the WeChat Open SDK (never pays): base of a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
