// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseResp (billing is not rebuilt).
package com.tencent.mm.opensdk.modelbase;

/**
 * A response handed to {@link com.tencent.mm.opensdk.openapi.IWXAPIEventHandler#onResp(BaseResp)};
 * errCode 0 is success, -2 cancelled by the user.
 */
public class BaseResp {
    public int errCode;
}
