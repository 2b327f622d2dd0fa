package com.pritania.entity;

import java.util.List;

/**
 * Holder for a list of bargain activities. Each entry carries an int id, name, image, a double
 * price and an int type.
 */
public class KnifeListBean {
    private List<ActivitiesBean> activities;

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public static class ActivitiesBean {
        private int id;
        private String name;
        private String img;
        /**
         * A double, so prices with cents keep their fractional part.
         */
        private double price;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public double getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }
    }
}
