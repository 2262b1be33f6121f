package com.torledex.gxbd_app.bean;

/**
 * Reply of login and register. The token is read from the ROOT of the reply: {"code":"0","message":"..","token":"..","data":..}.
 */
public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
