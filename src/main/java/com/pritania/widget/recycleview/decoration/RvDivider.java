package com.pritania.widget.recycleview.decoration;

/**
 * The line drawn under one RecyclerView item: its colour and thickness in dp. Built by
 * RvDividerBuilder.
 */
public class RvDivider {

    private final int color;
    private final float sizeDp;

    RvDivider(int color, float sizeDp) {
        this.color = color;
        this.sizeDp = sizeDp;
    }

    public int getColor() {
        return color;
    }

    public float getSizeDp() {
        return sizeDp;
    }
}
