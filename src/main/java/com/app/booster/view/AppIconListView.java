/*
 * setApps rebuilds the children from scratch. Each app becomes one TextView with its label and,
 * when it has an icon, a left drawable sized in dp; an empty list leaves the view empty.
 */
package com.app.booster.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui.AppInfo2;

/**
 * The apps a boost screen is about to stop: one row each with the app's icon and name.
 */
public class AppIconListView extends LinearLayout {

    public AppIconListView(Context context) {
        this(context, null);
    }

    public AppIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the given apps in place of those shown before. */
    public void setApps(List<AppInfo2> apps) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // dp converted to pixels: at density 2.0 the icon is 64 px square, the side padding 16 px
        // and the vertical padding 8 px.
        int iconSize = (int) (32 * density);
        int padding = (int) (8 * density);
        for (AppInfo2 app : apps) {
            TextView row = new TextView(getContext());
            row.setText(app.label);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setCompoundDrawablePadding(padding);
            if (app.icon != null) {
                Drawable icon = app.icon.mutate();
                // setCompoundDrawables draws with the bounds as they are, so they must be set
                // before the call.
                icon.setBounds(0, 0, iconSize, iconSize);
                row.setCompoundDrawables(icon, null, null, null);
            }
            addView(row);
        }
    }
}
