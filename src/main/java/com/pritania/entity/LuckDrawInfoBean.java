/*
 * Serializable bundle describing one lucky draw. It holds the draw's details, a nested info object
 * with the share code, an int count, the isDraw flag, the helpers, the users who took part and a
 * download address. Every nested type implements Serializable, since Java serialisation has to
 * reach each of them through the lists and fields.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

public class LuckDrawInfoBean implements Serializable {
    private DrawInfoBean drawInfo;
    private InfoBean info;
    private int count;
    /**
     * A primitive boolean, so it reads false when the key is absent.
     */
    private boolean isDraw;
    private List<HelpsBean> helps;
    private List<TakeUsersBean> takeUsers;
    private String downloadUrl;

    public DrawInfoBean getDrawInfo() {
        return drawInfo;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getCount() {
        return count;
    }

    /**
     * The getter name repeats the field's prefix; parsing goes by the field, so the key stays
     * isDraw.
     */
    public boolean isIsDraw() {
        return isDraw;
    }

    public List<HelpsBean> getHelps() {
        return helps;
    }

    public List<TakeUsersBean> getTakeUsers() {
        return takeUsers;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The draw itself: id, large and small images, two prizes with a count each, a countLimit and
     * a tip text.
     */
    public static class DrawInfoBean implements Serializable {
        private int id;
        private String img;
        private String smallImg;
        private String firstPrize;
        /**
         * Counts are ints and stay 0 when absent.
         */
        private int firstPrizeCount;
        private String secondPrize;
        private int secondPrizeCount;
        /**
         * An int like count on the outer bean; the two appear side by side in the same response.
         */
        private int countLimit;
        private String tip;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public String getFirstPrize() {
            return firstPrize;
        }

        public int getFirstPrizeCount() {
            return firstPrizeCount;
        }

        public String getSecondPrize() {
            return secondPrize;
        }

        public int getSecondPrizeCount() {
            return secondPrizeCount;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public String getTip() {
            return tip;
        }
    }

    /**
     * Carries only the share code of this draw.
     */
    public static class InfoBean implements Serializable {
        private String shareCode;

        public String getShareCode() {
            return shareCode;
        }
    }

    /**
     * One helper, identified by image and helpName; unlike the knife helpers, it has no type or
     * amount.
     */
    public static class HelpsBean implements Serializable {
        private String helpImg;
        private String helpName;

        public String getHelpImg() {
            return helpImg;
        }

        public String getHelpName() {
            return helpName;
        }
    }

    /**
     * Only an image address per participating user.
     */
    public static class TakeUsersBean implements Serializable {
        private String userImg;

        public String getUserImg() {
            return userImg;
        }
    }
}
