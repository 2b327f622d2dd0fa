/*
 * The button's children are built in code rather than from a layout: a 22dp square icon above a
 * centred 11sp label. The constructor leaves the button unchecked, so every tab starts grey until
 * one is checked. setType and setText change only the content and setChecked only the selected
 * state and colour, so they can be called in any order.
 */
package com.pritania.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.MainActivity;

/**
 * Bottom-tab button of MainActivity: an icon over a label. setType picks the icon and default
 * label of a tab (MainActivity.FRAGMENT_*); setChecked switches icon and label to the checked
 * colour.
 */
public class MainButton extends LinearLayout {

    /**
     * Both colours are parsed once, when the class loads: red for the checked tab, grey otherwise.
     */
    private static final int COLOR_CHECKED = Color.parseColor("#E5383B");
    private static final int COLOR_NORMAL = Color.parseColor("#909599");

    private final ImageView mIcon;
    private final TextView mText;

    public MainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 22dp to pixels for this display; the cast truncates, so density 3.0 gives 66 px
        // and density 1.5 gives 33 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the grey label colour and clears the icon's selected state before any type is
        // set.
        setChecked(false);
    }

    /**
     * An unknown type leaves the icon and label as they were.
     */
    public void setType(int type) {
        switch (type) {
            case MainActivity.FRAGMENT_WELFARE:
                mIcon.setImageResource(R.drawable.main_button_welfare);
                mText.setText("福利");
                break;
            case MainActivity.FRAGMENT_VIDEO:
                mIcon.setImageResource(R.drawable.main_button_video);
                mText.setText("教程");
                break;
            case MainActivity.FRAGMENT_PIC:
                mIcon.setImageResource(R.drawable.main_button_pic);
                mText.setText("攻略");
                break;
            case MainActivity.FRAGMENT_DOWNLOAD:
                mIcon.setImageResource(R.drawable.main_button_download);
                mText.setText("下载");
                break;
            case MainActivity.FRAGMENT_MINE:
                mIcon.setImageResource(R.drawable.main_button_mine);
                mText.setText("我的");
                break;
            default:
                break;
        }
    }

    /**
     * The icons are selectors on state_selected, so selecting the icon swaps it.
     */
    public void setChecked(boolean checked) {
        mIcon.setSelected(checked);
        mText.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
    }

    /**
     * Replaces only the label chosen by setType and keeps the icon.
     */
    public void setText(String text) {
        mText.setText(text);
    }
}
