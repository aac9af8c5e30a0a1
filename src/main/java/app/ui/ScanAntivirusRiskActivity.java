/*
 * onCreate reads the two lists from the intent. onResume, which also runs after each return from
 * the uninstaller, drops packages that are no longer installed and saves the risks again when
 * anything changed. It then either rebuilds the list or moves on to the result page. Rows share
 * the UninstallItem objects, so a toggled box sets item.checked, which survives rebuilds and
 * drives both the button and the uninstall click.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCAntivirusResultActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Risk list of the antivirus scan: the unsafe and the old apps it found, checked for uninstall. The
 * checked ones are handed to the system's uninstaller; the apps gone on return leave the list (and the
 * risks kept in AppConfig), and the result page follows when none is left.
 */
public class ScanAntivirusRiskActivity extends BaseActivity implements View.OnClickListener {

    /** The unsafe and the old apps, each an ArrayList of UninstallItem. */
    public static final String EXTRA_UNSAFE = "unsafe_apps";
    public static final String EXTRA_OLD = "old_apps";

    private ArrayList<UninstallItem> unsafe;
    private ArrayList<UninstallItem> old;

    private TextView titleText;
    private LinearLayout list;
    private Button uninstallButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_antivirus_risk);
        titleText = findViewById(R.id.tv_risk_title);
        list = findViewById(R.id.ll_risk_list);
        uninstallButton = findViewById(R.id.btn_uninstall_risk);
        uninstallButton.setOnClickListener(this);
        unsafe = readItems(EXTRA_UNSAFE);
        old = readItems(EXTRA_OLD);
    }

    @SuppressWarnings("unchecked")
    private ArrayList<UninstallItem> readItems(String key) {
        ArrayList<UninstallItem> items = (ArrayList<UninstallItem>) getIntent().getSerializableExtra(key);
        // A missing extra becomes an empty list, so the page still runs and then goes straight to
        // the result page.
        return items != null ? items : new ArrayList<UninstallItem>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean changed = dropUninstalled(unsafe);
        // dropUninstalled(old) comes first so the || never skips it, and both lists are always
        // pruned.
        changed = dropUninstalled(old) || changed;
        if (changed) {
            // Saves only when something was removed, which keeps the stored risk count equal to
            // the apps still listed.
            ScanAntivirusActivity.saveRisks(unsafe, old);
        }
        if (unsafe.isEmpty() && old.isEmpty()) {
            startActivity(new Intent(this, GZCAntivirusResultActivity.class));
            finish();
            return;
        }
        showList();
    }

    private boolean dropUninstalled(List<UninstallItem> items) {
        boolean changed = false;
        Iterator<UninstallItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            String packageName = iterator.next().packageName;
            if (!AppManagerActivity.isInstalled(this, packageName)) {
                // AppInfoManager is told the package is gone before the item leaves the list.
                AppInfoManager.getInstance().onPackageRemoved(packageName);
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    private void showList() {
        titleText.setText(getString(R.string.antivirus_risks_found, String.valueOf(unsafe.size() + old.size())));
        // The rows are rebuilt from scratch on every resume, while the item objects keep their
        // checked state across rebuilds.
        list.removeAllViews();
        addSection(R.string.antivirus_unsafe_apps, unsafe, true);
        addSection(R.string.antivirus_old_apps, old, false);
        updateButton();
    }

    private void addSection(int title, List<UninstallItem> items, boolean unsafeApps) {
        if (items.isEmpty()) {
            return;
        }
        TextView header = new TextView(this);
        header.setText(title);
        list.addView(header);
        for (final UninstallItem item : items) {
            AppInfo5 app = new AppInfo5(AppManagerActivity.installedInfo(this, item.packageName));
            // Unsafe rows show a fixed reason, and old rows show the formatted date of the last
            // update.
            String info = unsafeApps ? getString(R.string.antivirus_unsafe_reason)
                    : getString(R.string.antivirus_old_reason, AppManagerActivity.formatDate(this, app.getUpdateTime()));
            AppManagerActivity.addRow(this, list, app, info, item.checked, (box, isChecked) -> {
                item.checked = isChecked;
                updateButton();
            });
        }
    }

    private int countChecked() {
        int count = 0;
        for (UninstallItem item : unsafe) {
            count += item.checked ? 1 : 0;
        }
        for (UninstallItem item : old) {
            count += item.checked ? 1 : 0;
        }
        return count;
    }

    private void updateButton() {
        int count = countChecked();
        uninstallButton.setText(getString(R.string.antivirus_uninstall, String.valueOf(count)));
        // Example: 3 checked items show 3 on the button, and 0 checked disables it.
        uninstallButton.setEnabled(count > 0);
    }

    @Override
    public void onClick(View view) {
        // Works on a combined copy of both lists and starts the uninstaller once for each checked
        // package. Removals are noticed only when onResume runs.
        List<UninstallItem> all = new ArrayList<>(unsafe);
        all.addAll(old);
        for (UninstallItem item : all) {
            if (item.checked) {
                AppManagerActivity.uninstall(this, item.packageName);
            }
        }
    }
}
