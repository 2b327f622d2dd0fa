/*
 * Holder for a list of customer-service entries, each with an int type, a number string and a
 * nickname, all read-only.
 */
package com.pritania.entity;

import java.util.List;

public class CustomerServiceBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private String num;
        private String nickName;

        public int getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
