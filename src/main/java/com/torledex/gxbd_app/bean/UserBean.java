package com.torledex.gxbd_app.bean;

/**
 * Reply of GET /a/u/user/detail (also kept in pref "user_info"): {"code":"0","message":"..",
 * "data":{"nick":"..","unit":"..","channel":"..","education":"..","location":"..","img":"http://..",
 * "vipLine":"1767225600000"}}. vipLine is the VIP end as epoch ms in a string ("" without VIP).
 */
public class UserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The user's profile.
     */
    public static class DataBean {
        private String nick;
        private String unit;
        private String channel;
        private String education;
        private String location;
        private String img;
        private String vipLine;

        public String getNick() {
            return nick;
        }

        public String getUnit() {
            return unit;
        }

        public String getChannel() {
            return channel;
        }

        public String getEducation() {
            return education;
        }

        public String getLocation() {
            return location;
        }

        public String getImg() {
            return img;
        }

        public String getVipLine() {
            return vipLine;
        }
    }
}
