/*
 * Builds a bottom-bar tab in code as a vertical, centred stack of a fixed-size icon above an 11sp
 * title. The static factory sets the title, resolves both colours, keeps both icon resource ids
 * and then applies the unchecked look. After that, each setSelected call swaps the title colour
 * and icon between the checked and unchecked pair. release is the teardown step for a tab that is
 * no longer used.
 */
package com.app.booster.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/** One tab of the home screen's bottom bar: an icon over a title, each with a checked look. */
public class BottomBarTab extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private int uncheckColor;
    private int checkColor;
    private int uncheckIcon;
    private int checkIcon;

    public BottomBarTab(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        // 24dp converted to pixels by screen density and truncated; for example, at density 3.0
        // the icon is a 72 by 72 px square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static BottomBarTab create(Context context, @StringRes int title, @ColorRes int uncheckColor,
            @ColorRes int checkColor, @DrawableRes int uncheckIcon, @DrawableRes int checkIcon) {
        BottomBarTab tab = new BottomBarTab(context);
        tab.titleView.setText(title);
        // Colours are resolved to ARGB values once, here, while icons stay resource ids and are
        // loaded again on every setSelected.
        tab.uncheckColor = ContextCompat.getColor(context, uncheckColor);
        tab.checkColor = ContextCompat.getColor(context, checkColor);
        tab.uncheckIcon = uncheckIcon;
        tab.checkIcon = checkIcon;
        // The fields above start at 0, so a tab shows no icon and no set colour until this first
        // setSelected runs after they are filled in.
        tab.setSelected(false);
        return tab;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Overrides View.setSelected, so selecting the tab through the framework or through code
        // also repaints title and icon.
        titleView.setTextColor(selected ? checkColor : uncheckColor);
        iconView.setImageResource(selected ? checkIcon : uncheckIcon);
    }

    /** Lets go of the tab when the page goes: taps no longer reach the bar and an animated icon stops. */
    public void release() {
        setOnClickListener(null);
        Drawable icon = iconView.getDrawable();
        if (icon instanceof Animatable) {
            ((Animatable) icon).stop();
        }
    }
}
