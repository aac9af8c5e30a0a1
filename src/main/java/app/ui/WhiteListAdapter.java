/*
 * ListView adapter for the notification white list. It holds its own copies of the app list and of
 * the set of package names the cleaner handles, ticks rows whose package is in that set, and
 * disables the boxes while the switch is off. update replaces both copies, and setSwitchState
 * redraws the rows with the new enabled state. Each box click saves the whole set through
 * AdPrefetcher at once.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps of the notification white list page, each with a box saying whether the cleaner takes its
 * notifications (AppPrefs2's cached package set); apps left unticked are the white list.
 * The boxes can be changed only while the page's switch is on; each change is stored at once.
 */
public class WhiteListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo2> apps = new ArrayList<>();
    private final Set<String> cleaned = new HashSet<>();
    private boolean switchOn;

    public WhiteListAdapter(Context context, boolean switchOn) {
        this.context = context;
        this.switchOn = switchOn;
    }

    /** Shows the apps, with the packages of the cleaned set ticked. */
    public void update(List<AppInfo2> apps, Set<String> cleaned) {
        // Copies the given list and set instead of keeping them, so later changes to the caller's
        // objects don't reach the adapter.
        this.apps.clear();
        this.apps.addAll(apps);
        this.cleaned.clear();
        this.cleaned.addAll(cleaned);
        notifyDataSetChanged();
    }

    public void setSwitchState(boolean switchOn) {
        this.switchOn = switchOn;
        notifyDataSetChanged();
    }

    private void setListed(String packageName, boolean listed) {
        if (listed) {
            cleaned.add(packageName);
        } else {
            cleaned.remove(packageName);
        }
        // A fresh copy of the full set is saved on every change, so the stored set never shares
        // this adapter's object.
        AdPrefetcher.getInstance().setStringSetHidden(new HashSet<>(cleaned));
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo2 getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppInfo2 app = getItem(position);
        // Rows are built in code; a recycled view is reused only when it is a Row.
        Row row = convertView instanceof Row ? (Row) convertView : new Row(context);
        row.iconView.setImageDrawable(app.icon);
        row.labelView.setText(app.label);
        // Clears any checked-change listener before setChecked, so rebinding a recycled row can't
        // fire one.
        row.checkBox.setOnCheckedChangeListener(null);
        row.checkBox.setChecked(cleaned.contains(app.packageName));
        row.checkBox.setEnabled(switchOn);
        row.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already flipped the box, so isChecked is the new state and is
                // saved as it stands.
                setListed(app.packageName, ((CheckBox) v).isChecked());
            }
        });
        return row;
    }

    /** A row: app icon, name and box. */
    private static class Row extends LinearLayout {
        final ImageView iconView;
        final TextView labelView;
        final CheckBox checkBox;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // One dp in pixels, used to scale the padding and the 36dp icon.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            setPadding(dp * 16, dp * 8, dp * 16, dp * 8);
            iconView = new ImageView(context);
            addView(iconView, new LayoutParams(dp * 36, dp * 36));
            labelView = new TextView(context);
            // Zero width with weight 1 lets the name take the space left between the icon and the
            // box.
            addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            checkBox = new CheckBox(context);
            addView(checkBox);
        }
    }
}
