// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (billing is not rebuilt).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives what {@link IWXAPI#handleIntent} finds in the intent.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
