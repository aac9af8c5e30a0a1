/*
 * Lets the user pick installed non-system apps for the boost whitelist, and offers static lookups
 * of the stored choice. onCreate loads the saved user set into memory and lists the apps sorted by
 * label. Every row or checkbox click goes through toggle, which updates the set and the checked
 * count. Only OK writes the set back to SharedPreferences; Back discards the changes. Apps on
 * WhitelistManager's list show as checked and locked.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.booster.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Boost whitelist: the installed apps, those that memory boost, CPU cooler and battery saver leave alone
 * checked. The user checks and unchecks them; OK keeps the choice. Apps of the bundled whitelist
 * (WhitelistManager) are always left alone.
 */
public class WhiteListActivity extends BaseActivity implements View.OnClickListener {
    public static final String PREFS_NAME = "boost_whitelist";
    public static final String KEY_PACKAGES = "packages";

    private WhitelistBinding binding;
    private final List<AppInfo2> apps = new ArrayList<>();
    private final Set<String> whitelist = new HashSet<>();
    private AppAdapter adapter;

    /** The packages the user put on the whitelist. */
    public static Set<String> getUserWhitelist(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Copied so that callers can change the result without touching the set SharedPreferences
        // returned, which must not be modified.
        return new HashSet<>(prefs.getStringSet(KEY_PACKAGES, Collections.<String>emptySet()));
    }

    /** True if boost leaves the package alone: bundled or user whitelist. */
    public static boolean isWhitelisted(Context context, String packageName) {
        // The bundled list is checked first; the user set is read from preferences again on every
        // call.
        return WhitelistManager.getInstance(context).isWhitelisted(packageName)
                || getUserWhitelist(context).contains(packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WhitelistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        // Filled before the adapter is built, so the first rows show the saved state.
        whitelist.addAll(getUserWhitelist(this));
        loadApps();
        adapter = new AppAdapter();
        binding.lvWhitelist.setAdapter(adapter);
        binding.lvWhitelist.setOnItemClickListener((parent, view, position, id) -> toggle(apps.get(position)));
        showCount();
    }

    /** Installed apps other than this one and the system's, by name. */
    private void loadApps() {
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            AppInfo2 app = new AppInfo2();
            app.packageName = info.packageName;
            app.applicationInfo = info;
            app.label = info.loadLabel(pm).toString();
            app.icon = info.loadIcon(pm);
            // Locked apps are counted and shown as checked, but toggle ignores them.
            app.locked = WhitelistManager.getInstance(this).isWhitelisted(info.packageName);
            apps.add(app);
        }
        final Collator collator = Collator.getInstance();
        // Collator sorts labels in the device locale's order rather than by raw char values.
        Collections.sort(apps, (first, second) -> collator.compare(first.label, second.label));
    }

    private boolean isChecked(AppInfo2 app) {
        // Locked apps count as checked whether or not they are in the user set, and toggle never
        // adds them to it.
        return app.locked || whitelist.contains(app.packageName);
    }

    private void toggle(AppInfo2 app) {
        if (app.locked) {
            return;
        }
        // remove returns false when the package is absent, so one call flips membership either
        // way.
        if (!whitelist.remove(app.packageName)) {
            whitelist.add(app.packageName);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    /**
     * Counts only listed apps, so bundled-whitelist apps add to the number but saved entries for
     * uninstalled apps do not.
     */
    private void showCount() {
        int count = 0;
        for (AppInfo2 app : apps) {
            if (isChecked(app)) {
                count++;
            }
        }
        binding.whitelistTaps.setText(getString(R.string.whitelist_count, String.valueOf(count)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                    .putStringSet(KEY_PACKAGES, new HashSet<>(whitelist)).apply();
            setResult(RESULT_OK);
            finish();
        } else if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    private class AppAdapter extends ArrayAdapter<AppInfo2> {

        AppAdapter() {
            // The adapter shares the apps list, which is filled before this constructor runs.
            super(WhiteListActivity.this, 0, apps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound rather than inflated anew.
            AppListItemBinding item = convertView == null
                    ? AppListItemBinding.inflate(getLayoutInflater(), parent, false)
                    : AppListItemBinding.bind(convertView);
            final AppInfo2 app = getItem(position);
            item.appIconView.setImageDrawable(app.icon);
            item.appNameView.setText(app.label);
            item.memoryView.setVisibility(View.GONE);
            item.appCheckImage.setVisibility(View.GONE);
            // The box is not focusable, so the list still gets row clicks; both the row and the
            // box call toggle.
            item.appCheckBox.setFocusable(false);
            item.appCheckBox.setEnabled(!app.locked);
            item.appCheckBox.setChecked(isChecked(app));
            item.appCheckBox.setOnClickListener(v -> toggle(app));
            return item.getRoot();
        }
    }
}
