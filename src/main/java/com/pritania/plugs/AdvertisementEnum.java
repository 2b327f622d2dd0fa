package com.pritania.plugs;

/**
 * Ad kinds reported to addAdRecord / addSuccessAdRecord as "type".
 */
public enum AdvertisementEnum {
    OPEN_SCREEN(1),
    VIDEO(2),
    INFO_STREAM(3),
    TABLE_SCREEN(4),
    BANNER(5);

    private final int value;

    AdvertisementEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
