/*
 * Serializable list of users, each with a name and an image address, read-only.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

public class KnifePeopleBean implements Serializable {
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * Implements Serializable because the outer bean does, and Java serialisation reaches every
     * list element.
     */
    public static class UsersBean implements Serializable {
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
