/*
 * Tabs are kept in order in tabs and laid out with equal widths. Each tab's click calls selectTab
 * with the index it had when added, and selected holds the current index, -1 until the first tab
 * arrives. selectTab ignores the tab that is already selected, while setSelectedTab always moves
 * the selected flag and tells the listener.
 */
package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.TabSelectListener;

/**
 * The home screen's bottom bar: tabs side by side, one selected at a time; tapping a tab or selecting
 * it from code tells the listener, which turns the pager to it.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private TabSelectListener listener;
    private int selected = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(final BottomBarTab tab) {
        // The index is captured when the tab is added, so tabs must only be appended for click
        // positions to stay right.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the bar.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The first tab added is selected at once without calling the listener.
        if (selected < 0) {
            selected = 0;
            tab.setSelected(true);
        }
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public BottomBarTab getTabView(int position) {
        return tabs.get(position);
    }

    /** Selects the tab if it is not selected yet, and tells the listener. */
    public void selectTab(int position) {
        if (position != selected) {
            setSelectedTab(position);
        }
    }

    /** Selects the tab and tells the listener, even when it is selected already. */
    public void setSelectedTab(int position) {
        // An out-of-range position is ignored, with no change and no callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (selected >= 0 && selected < tabs.size()) {
            tabs.get(selected).setSelected(false);
        }
        selected = position;
        tabs.get(position).setSelected(true);
        // With no listener set, only the tabs' selected flags change.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
