// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseReq (billing is not rebuilt).
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent through {@link com.tencent.mm.opensdk.openapi.IWXAPI#sendReq(BaseReq)}.
 */
public abstract class BaseReq {
}
