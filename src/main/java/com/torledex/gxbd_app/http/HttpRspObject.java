package com.torledex.gxbd_app.http;

import java.util.Map;

/**
 * One request outcome as posted by HttpUtilQdbEx: the status (server "code" or a local code), the
 * message, the raw body and the body parsed to a map.
 */
public class HttpRspObject {

    private String status;
    private String errMsg;
    private String rspBody;
    private Map<String, Object> rspObj;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getRspBody() {
        return rspBody;
    }

    public void setRspBody(String rspBody) {
        this.rspBody = rspBody;
    }

    public void setRspObj(Map<String, Object> rspObj) {
        this.rspObj = rspObj;
    }
}
