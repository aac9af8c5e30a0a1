/*
 * On the first resume it loads the user apps and caches each size in a map keyed by package, since
 * sorting and every row read sizes repeatedly; later resumes only prune apps that are gone.
 * showApps sorts, rebuilds every row and wires each check box to the shared checked set, which
 * drives the uninstall button. Uninstall clicks record packages in asked before launching the
 * system dialog, and the next onResume matches that set against removals to decide whether the
 * leftover dialog opens.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCTrashAppChangeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * App manager: the apps the user installed with their size and install date, sorted by size, date or
 * name (the sort button cycles); the checked ones are handed to the system's uninstaller. When an app is
 * gone on return, it leaves the list and the leftover dialog (GZCTrashAppChangeDialog) is offered for it.
 */
public class AppManagerActivity extends BaseActivity implements View.OnClickListener {

    public static final int SORT_SIZE = 0;
    public static final int SORT_DATE = 1;
    public static final int SORT_NAME = 2;

    private List<AppInfo5> apps;
    private final Map<String, Long> sizes = new HashMap<>();
    private final Set<String> checked = new HashSet<>();
    /** Apps whose uninstall was asked for and not yet seen done. */
    private final Set<String> asked = new HashSet<>();
    private int sort = SORT_SIZE;

    private TextView countText;
    private TextView sortText;
    private LinearLayout list;
    private Button uninstallButton;

    /** The apps the user installed (no system apps), other than this one. */
    public static List<AppInfo5> findUserApps(Context context) {
        List<AppInfo5> result = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            AppInfo5 app = new AppInfo5(info);
            // Skips system apps as flagged by AppInfo5 and this app's own package, so the screen
            // never offers to uninstall itself.
            if (!app.isSystemApp && !app.packageName.equals(context.getPackageName())) {
                result.add(app);
            }
        }
        return result;
    }

    /** The package's info, or null when it is not installed. */
    public static PackageInfo installedInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return installedInfo(context, packageName) != null;
    }

    /** Size of an app in bytes: its package file and its data. */
    public static long sizeOf(AppInfo5 app) {
        String apk = app.getSourcePath();
        // A missing source path counts as 0 bytes; e.g. a 12,000,000-byte apk with 3,000,000 bytes
        // of data gives 15,000,000.
        return (apk == null ? 0L : new File(apk).length()) + app.getDataSize();
    }

    /** Sorts the apps: biggest first, newest install first, or by name. */
    public static void sortApps(List<AppInfo5> apps, int sort, final Map<String, Long> sizes) {
        Comparator<AppInfo5> order;
        if (sort == SORT_SIZE) {
            // Every app must have a size in the map, since a missing entry would unbox null and
            // throw; the arguments are swapped for descending order.
            order = (first, second) -> Long.compare(sizes.get(second.packageName), sizes.get(first.packageName));
        } else if (sort == SORT_DATE) {
            // Newer installs have larger times, so comparing second to first lists them first.
            order = (first, second) -> Long.compare(second.getInstallTime(), first.getInstallTime());
        } else {
            // Ascending by label, ignoring case.
            order = (first, second) -> first.getLabel().compareToIgnoreCase(second.getLabel());
        }
        // Sorts the caller's list in place.
        Collections.sort(apps, order);
    }

    /** Hands the app to the system's uninstaller, which asks the user. */
    public static void uninstall(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }

    /** Adds a row (icon, name, info line, check box) for the app to the list. */
    public static void addRow(Activity activity, ViewGroup list, AppInfo5 app, String info, boolean isChecked,
                              CompoundButton.OnCheckedChangeListener listener) {
        // Inflated with the list as parent but not attached, so the addView below attaches it
        // exactly once.
        View row = activity.getLayoutInflater().inflate(R.layout.item_uninstall_app, list, false);
        ((ImageView) row.findViewById(R.id.iv_app_icon)).setImageDrawable(AppInfoManager.loadAppIcon(app));
        ((TextView) row.findViewById(R.id.tv_app_name)).setText(app.getLabel());
        ((TextView) row.findViewById(R.id.tv_app_info)).setText(info);
        final CheckBox box = row.findViewById(R.id.cb_app_check);
        box.setChecked(isChecked);
        box.setOnCheckedChangeListener(listener);
        // Tapping anywhere on the row toggles the box, which fires the same listener as a direct
        // tap.
        row.setOnClickListener(view -> box.toggle());
        list.addView(row);
    }

    public static String formatDate(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        countText = findViewById(R.id.tv_app_count);
        sortText = findViewById(R.id.tv_sort);
        list = findViewById(R.id.ll_app_list);
        uninstallButton = findViewById(R.id.btn_uninstall_apps);
        sortText.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // apps is null only before the first resume; the sizes computed here are kept for the
        // activity's life.
        if (apps == null) {
            apps = findUserApps(this);
            for (AppInfo5 app : apps) {
                sizes.put(app.packageName, sizeOf(app));
            }
        } else {
            // Returning from the system uninstaller lands here, so removals show up without a full
            // reload.
            dropUninstalled();
        }
        showApps();
    }

    /** Takes the apps no longer installed off the list; offers to clean after the ones uninstalled from here. */
    private void dropUninstalled() {
        Iterator<AppInfo5> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo5 app = iterator.next();
            if (isInstalled(this, app.packageName)) {
                continue;
            }
            // Removal goes through the iterator to avoid a ConcurrentModificationException; the
            // package then leaves checked and AppInfoManager is told.
            iterator.remove();
            checked.remove(app.packageName);
            AppInfoManager.getInstance().onPackageRemoved(app.packageName);
            // remove returns true only for apps uninstalled from this screen, so apps removed
            // elsewhere drop silently, and each leftover dialog opens once.
            if (asked.remove(app.packageName)) {
                Intent intent = new Intent(this, GZCTrashAppChangeDialog.class);
                intent.putExtra(TrashAppChangeDialog.EXTRA_PACKAGE, app.packageName);
                intent.putExtra(TrashAppChangeDialog.EXTRA_LABEL, app.getLabel());
                startActivity(intent);
            }
        }
    }

    private void showApps() {
        sortApps(apps, sort, sizes);
        // Indexed by sort, so the order of these strings must match SORT_SIZE, SORT_DATE and
        // SORT_NAME.
        int[] sortNames = {R.string.app_manager_sort_size, R.string.app_manager_sort_date, R.string.app_manager_sort_name};
        sortText.setText(sortNames[sort]);
        countText.setText(getString(R.string.app_manager_count, String.valueOf(apps.size())));
        // Rows are rebuilt from scratch each time; check state comes from checked, not from the
        // old views.
        list.removeAllViews();
        for (final AppInfo5 app : apps) {
            String info = getString(R.string.app_manager_app_info, Formatter.formatFileSize(this, sizes.get(app.packageName)),
                    formatDate(this, app.getInstallTime()));
            // Each listener captures its own app, so toggling updates the set and the button count
            // at once.
            addRow(this, list, app, info, checked.contains(app.packageName), (box, isChecked) -> {
                if (isChecked) {
                    checked.add(app.packageName);
                } else {
                    checked.remove(app.packageName);
                }
                updateButton();
            });
        }
        updateButton();
    }

    private void updateButton() {
        uninstallButton.setText(getString(R.string.app_manager_uninstall, String.valueOf(checked.size())));
        // The label shows the checked count, e.g. 3 for three ticked boxes, and the button is off
        // at zero.
        uninstallButton.setEnabled(!checked.isEmpty());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sort) {
            // Cycles size, date, name and back to size: from SORT_NAME, (2 + 1) % 3 gives 0.
            sort = (sort + 1) % 3;
            showApps();
        } else if (view.getId() == R.id.btn_uninstall_apps) {
            // One uninstall dialog per checked package is started back to back; entries leave
            // checked only when dropUninstalled later finds the app gone.
            for (String packageName : checked) {
                asked.add(packageName);
                uninstall(this, packageName);
            }
        }
    }
}
