/*
 * Read-only model of the VIP plan reply: the root holds data, data holds the members list, and
 * each member is one plan whose fields are read only through getters.
 */
package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * Reply of GET /a/u/goods/list: {"code":"0","message":"..","data":{"members":[{"id":1,
 * "name":"..","price":"30.00","status":1}]}}. status 1 = on sale.
 */
public class VipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the VIP plans.
     */
    public static class DataBean {
        private List<VipMember> members;

        /**
         * Returns the field as held, so it is null when the reply had no members key; callers
         * check before iterating.
         */
        public List<VipMember> getMembers() {
            return members;
        }
    }

    /**
     * One VIP plan.
     */
    public static class VipMember {
        private int id;
        private String name;
        private String price;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Kept as the reply's string, e.g. "30.00", so any sum needs parsing first.
         */
        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
