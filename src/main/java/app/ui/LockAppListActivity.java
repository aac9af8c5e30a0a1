/*
 * Builds one list of launchable apps at creation, keeps a filtered view of it for the
 * RecyclerView, and turns checkbox changes into lock state through setLocked. apps holds every
 * candidate and shownApps the ones matching filterText. The adapter only reads shownApps, so every
 * change to either list must end in notifyDataSetChanged. setupContent is the hook a subclass
 * overrides to swap the layout.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.GZCLockAppSearchActivity;
import com.app.booster.ui.activity.GZCLockSettingActivity;
import com.app.booster.ui.activity.GZCLockerTransActivity;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The apps the user can lock (user apps and system apps with a launcher entry), locked ones first; ticking an app
 * locks it (a key of PrefsStore2 holding the last verify time, 0 for none) and starts LockerService.
 * Without usage access a dialog leads to the system setting.
 */
public class LockAppListActivity extends BaseActivity {
    /**
     * PrefsStore2 switch that is set when the user ticks the dialog's box. Once it is true,
     * locking never asks for usage access again.
     */
    public static final String KEY_NO_USAGE_ASK = "lock_no_usage_ask";

    /**
     * Every candidate app, sorted once in loadApps. The lock flags are refreshed in onResume, but
     * the order is not.
     */
    protected final List<AppInfo2> apps = new ArrayList<>();
    protected final List<AppInfo2> shownApps = new ArrayList<>();
    protected AppAdapter adapter;
    /**
     * Kept trimmed and lower-cased so loadApps can reapply the last filter.
     */
    private String filterText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
        RecyclerView listView = findViewById(R.id.lock_app_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadApps, because its filter call notifies the adapter.
        adapter = new AppAdapter();
        listView.setAdapter(adapter);
        loadApps();
    }

    protected void setupContent() {
        setContentView(R.layout.activity_lock_app_list);
        findViewById(R.id.lock_list_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockAppListActivity.this, GZCLockAppSearchActivity.class));
            }
        });
        findViewById(R.id.lock_list_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockAppListActivity.this, GZCLockSettingActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the search page may have locked or unlocked some
        Set<String> locked = LockerService.getLockedPackages(this);
        for (AppInfo2 app : apps) {
            app.locked = locked.contains(app.packageName);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        Set<String> locked = LockerService.getLockedPackages(this);
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // the user's own apps, and the system apps that have a launcher entry
            boolean userApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            // This app itself is never offered. A system app without a launch intent is dropped,
            // so background system packages stay out of the list.
            if (info.packageName.equals(getPackageName())
                    || (!userApp && pm.getLaunchIntentForPackage(info.packageName) == null)) {
                continue;
            }
            AppInfo2 app = new AppInfo2();
            app.packageName = info.packageName;
            app.applicationInfo = info;
            app.label = String.valueOf(info.loadLabel(pm));
            app.icon = info.loadIcon(pm);
            app.locked = locked.contains(info.packageName);
            apps.add(app);
        }
        // Locked apps come first, then apps sorted by name ignoring case. A locked "Zoo" comes
        // before an unlocked "Alarm", and "alarm" sorts next to "Alarm".
        Collections.sort(apps, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 a, AppInfo2 b) {
                if (a.locked != b.locked) {
                    return a.locked ? -1 : 1;
                }
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        // Applies the saved filter, which also fills shownApps and refreshes the list. At creation
        // the filter is empty, and every label contains the empty string, so all apps show.
        filter(filterText);
    }

    /** Shows the apps whose name holds the text. */
    protected void filter(String text) {
        // Trimmed and lower-cased in the default locale, the same way the labels are, so "  Mail"
        // matches "Gmail".
        filterText = text.trim().toLowerCase(Locale.getDefault());
        shownApps.clear();
        for (AppInfo2 app : apps) {
            if (app.label.toLowerCase(Locale.getDefault()).contains(filterText)) {
                shownApps.add(app);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from a checkbox change. Locking stores the package under its own key with a reset
     * verify time, and unlocking removes the key, so the key's presence marks an app as locked.
     * LockerService is started either way to pick up the change.
     */
    protected void setLocked(AppInfo2 app, boolean locked) {
        app.locked = locked;
        if (locked) {
            PrefsStore2.resetLong(this, app.packageName);
        } else {
            PrefsStore2.removeKey(this, app.packageName);
        }
        LockerService.start(this);
        // The usage-access prompt only follows a lock, only while access is missing, and only if
        // the user has not opted out.
        if (locked && !LockerService.hasUsageAccess(this)
                && !PrefsStore2.getInstance().getBooleanValue(KEY_NO_USAGE_ASK, false)) {
            showUsageDialog();
        }
    }

    private void showUsageDialog() {
        final Dialog dialog = new Dialog(this);
        final LockAnswerDialogBinding binding = LockAnswerDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.lock_usage_title);
        binding.tvTips.setText(R.string.lock_usage_tips);
        binding.cbBox.setText(R.string.lock_usage_no_ask);
        binding.btnOk.setText(R.string.lock_usage_ok);
        binding.btnCancel.setText(R.string.lock_usage_cancel);
        // Cancel and the close icon only dismiss; the opt-out is saved by the dismiss listener
        // below.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        binding.btnCancel.setOnClickListener(close);
        binding.ivClose.setOnClickListener(close);
        // OK opens the system usage-access page and then starts GZCLockerTransActivity on top of
        // it.
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    startActivity(new Intent(LockAppListActivity.this, GZCLockerTransActivity.class));
                } catch (ActivityNotFoundException e) {
                    // no such setting page on this device
                }
            }
        });
        // Runs on every way out of the dialog (either button, the close icon or Back), so the
        // opt-out box is honoured whichever one the user picks.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (binding.cbBox.isChecked()) {
                    PrefsStore2.getInstance().putBoolean3(KEY_NO_USAGE_ASK, true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Positions index shownApps, not apps.
     */
    class AppAdapter extends RecyclerView.Adapter<AppHolder> {
        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppHolder(LockAppItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            final AppInfo2 app = shownApps.get(position);
            holder.binding.appIcon.setImageDrawable(app.icon);
            holder.binding.appName.setText(app.label);
            final SmoothCheckBox checkBox = holder.binding.checkbox;
            // Clearing the listener first stops setChecked on a recycled row from firing the
            // previous app's listener and locking or unlocking the wrong app.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(app.locked);
            checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox box, boolean isChecked) {
                    setLocked(app, isChecked);
                }
            });
            // A tap anywhere on the row toggles the box, which goes through the listener above
            // just like a tap on the box.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.toggle();
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownApps.size();
        }
    }

    /**
     * Holds the row's view binding so onBindViewHolder need not look views up.
     */
    static class AppHolder extends RecyclerView.ViewHolder {
        final LockAppItemBinding binding;

        AppHolder(LockAppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
