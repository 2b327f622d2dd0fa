package com.pritania.widget.recycleview.decoration;

/**
 * Builds an RvDivider; the default is a 1dp light grey line.
 */
public class RvDividerBuilder {

    private static final int DEFAULT_COLOR = 0xFFEEEEEE;
    private static final float DEFAULT_SIZE_DP = 1f;

    public RvDivider create() {
        return new RvDivider(DEFAULT_COLOR, DEFAULT_SIZE_DP);
    }
}
