/*
 * Builds a grouped list of the notifications NotificationMonitor has intercepted and lets the user
 * open one or clean those of ticked apps. loadGroups turns them into AppGroup objects; refresh()
 * reloads these into the groups field that GroupAdapter reads, re-expands every group and updates
 * the empty view and the clean button. Ticks are kept as a set of unticked package names that
 * survives reloads. While started, the page listens on EventBus for RefreshEvent, and it reloads
 * on every resume.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.GZCNotificationCleanActivity;
import com.app.booster.ui.activity.GZCNotificationPermissionActivity;
import com.app.booster.ui.activity.GZCNotificationWhiteListActivity;
import com.app.booster.utils.AppTaskUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Notification cleaner: lists the notifications the listener took from other apps, grouped by app. Tapping a
 * notification opens it; the clean button clears the notifications of the ticked apps. Without notification
 * access it sends the user to the permission page first.
 */
public class NotificationManagerActivity extends BaseActivity4 implements View.OnClickListener {

    /**
     * Shared by the adapter, the child click listener and selectedKeys(); changed only by
     * refresh(), which calls notifyDataSetChanged right after refilling it.
     */
    private final List<AppGroup> groups = new ArrayList<>();
    /**
     * Package names the user unticked; an app not in it counts as ticked, so a newly appearing app
     * is selected by default, and an app that leaves and returns keeps its untick.
     */
    private final Set<String> unselected = new HashSet<>();
    private GroupAdapter adapter;
    private ExpandableListView listView;
    private TextView emptyView;
    private Button cleanButton;

    /** The notifications taken, grouped by app; each group's newest first, groups in the order of their newest. */
    public static List<AppGroup> loadGroups(Context context) {
        List<AppGroup> groups = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (StatusBarNotification sbn : NotificationMonitor.getInterceptedNotifications()) {
            String packageName = sbn.getPackageName();
            AppGroup group = null;
            // Linear search by package name; groups end up in the order in which each app's first
            // notification appears in the intercepted list.
            for (AppGroup candidate : groups) {
                if (packageName.equals(candidate.getPackageName())) {
                    group = candidate;
                }
            }
            if (group == null) {
                group = new AppGroup();
                group.setPackageName(packageName);
                // The package name is the fallback name, kept if the lookup below fails; the icon
                // then stays unset.
                group.setName(packageName);
                try {
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    group.setName(pm.getApplicationLabel(info).toString());
                    group.setIcon(pm.getApplicationIcon(info));
                } catch (PackageManager.NameNotFoundException e) {
                    // an app removed since: listed under its package name
                }
                groups.add(group);
            }
            // Title and text fall back to empty strings when the notification has no extras or
            // lacks those entries.
            Bundle extras = sbn.getNotification().extras;
            CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
            NotificationItem item = new NotificationItem();
            item.setKey(NotificationMonitor.keyOf(sbn));
            item.setPackageName(packageName);
            item.setAppName(group.getName());
            item.setIcon(group.getIcon());
            item.setLabel(title == null ? "" : title.toString());
            item.setContent(text == null ? "" : text.toString());
            item.setTime(sbn.getPostTime());
            group.getItems().add(item);
        }
        for (AppGroup group : groups) {
            // Only the items within each group are sorted; the order of the groups themselves
            // stays as built.
            Collections.sort(group.getItems(), AppTaskUtils.NOTIFICATION_TIME_COMPARATOR);
        }
        return groups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without access the activity finishes before any view is set up, so adapter stays null;
        // onStart and onResume test it for that reason.
        if (!NotificationMonitor.isAccessGranted(this)) {
            startActivity(new Intent(this, GZCNotificationPermissionActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_notification_manager);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        emptyView = findViewById(R.id.tv_empty);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(this);
        listView = findViewById(R.id.notification_list);
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        // Positions index into groups directly; returning true marks the click as handled.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            open(groups.get(groupPosition).getItems().get(childPosition));
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) {
            // Registered only from start to stop, so RefreshEvents sent while the page is hidden
            // are missed, and the reload in onResume covers them.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked because onStart may not have registered this object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A notification was taken (or the white list changed) while the page is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.isRefresh()) {
            refresh();
        }
    }

    private void refresh() {
        groups.clear();
        groups.addAll(loadGroups(this));
        adapter.notifyDataSetChanged();
        // Every group is expanded again after each reload, since expansion state is tied to
        // positions that a reload can shift.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        // The count is the number of notifications in ticked apps: with apps of 3 and 2
        // notifications and the second unticked, the button reads 3 and is enabled; with both
        // unticked it shows 0 and is disabled.
        int selected = selectedKeys().size();
        cleanButton.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        cleanButton.setEnabled(selected > 0);
        cleanButton.setText(getString(R.string.notification_manager_clean, String.valueOf(selected)));
    }

    private ArrayList<String> selectedKeys() {
        ArrayList<String> keys = new ArrayList<>();
        for (AppGroup group : groups) {
            if (!unselected.contains(group.getPackageName())) {
                for (NotificationItem item : group.getItems()) {
                    keys.add(item.getKey());
                }
            }
        }
        return keys;
    }

    /** Opens a notification as a tap on it in the status bar would, and takes it off the list. */
    private void open(NotificationItem item) {
        String key = item.getKey();
        // Looked up before its key is removed; removal happens whether or not the notification can
        // be opened, and refresh() then rebuilds the list from NotificationMonitor.
        StatusBarNotification sbn = NotificationHelper.getNotification(key);
        NotificationHelper.removeNotification(key);
        if (sbn != null && sbn.getNotification().contentIntent != null) {
            try {
                // Sends the notification's content intent, which throws CanceledException if its
                // creator has cancelled it.
                sbn.getNotification().contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // the app has withdrawn it: nothing to open
            }
        }
        refresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.tv_setting) {
            startActivity(new Intent(this, GZCNotificationWhiteListActivity.class));
        } else if (id == R.id.btn_clean) {
            Intent intent = new Intent(this, GZCNotificationCleanActivity.class);
            // Always sends a list, even an empty one, under the extra name defined by
            // NotificationCleanActivity.
            intent.putStringArrayListExtra(NotificationCleanActivity.EXTRA_KEYS, selectedKeys());
            startActivity(intent);
        }
    }

    /** Apps as groups (icon, name, count, tick), their notifications as children. */
    private class GroupAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getItems().size();
        }

        @Override
        public AppGroup getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public NotificationItem getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so ids carry no identity across
            // reloads.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is rebound rather than inflated again; the check box listener is
            // replaced on each call, so it always acts on the group now shown.
            NotificationParentItemBinding binding = convertView != null
                    ? NotificationParentItemBinding.bind(convertView)
                    : NotificationParentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final AppGroup group = getGroup(groupPosition);
            binding.appIcon.setImageDrawable(group.getIcon());
            binding.appName.setText(group.getName());
            binding.selectNumText.setText(getString(R.string.notification_manager_count,
                    String.valueOf(group.getItems().size())));
            // The indicator is turned 180 degrees while the group is open, and the bottom strip
            // shows only on collapsed groups.
            binding.expandIndicator.setRotation(isExpanded ? 180 : 0);
            binding.listBottom.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            binding.selectCheckBox.setChecked(!unselected.contains(group.getPackageName()));
            binding.selectCheckBox.setOnStateChangedListener((box, state) -> {
                // Any state other than TRUE counts as unticked; each change reloads the whole list
                // so the button count follows.
                if (Boolean.TRUE.equals(state)) {
                    unselected.remove(group.getPackageName());
                } else {
                    unselected.add(group.getPackageName());
                }
                refresh();
            });
            return binding.getRoot();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            // Child rows are reused as they come, without a binding; only the time of day is
            // shown, in the user's 12- or 24-hour format.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_child_item_layout, parent, false);
            NotificationItem item = getChild(groupPosition, childPosition);
            ((TextView) view.findViewById(R.id.tv_notification_title)).setText(item.getLabel());
            ((TextView) view.findViewById(R.id.tv_notification_content)).setText(item.getContent());
            ((TextView) view.findViewById(R.id.tv_notification_time)).setText(
                    DateFormat.getTimeFormat(parent.getContext()).format(new Date(item.getTime())));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must stay true: ExpandableListView calls the child click listener set in onCreate
            // only for selectable children.
            return true;
        }
    }
}
