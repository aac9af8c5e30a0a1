/*
 * onCreate loads the user apps and starts scanNext, which handles one app per posted step. Each
 * step advances the progress, adds the app's icon, sorts the app into unsafe or old, and posts
 * itself again. Once the index passes the end, finishScan saves the lists and count through
 * saveRisks, records the scan time, and opens the result page or the risk page with both lists.
 * The index and the two lists are the state shared across the steps.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCAntivirusResultActivity;
import com.app.booster.ui.activity.GZCScanAntivirusRiskActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Antivirus scan: goes through the apps the user installed one by one (their icons pass by) and sorts
 * out the unsafe ones (no signature) and the old ones (not updated for a year). The risky apps are kept
 * as JSON in AppConfig; the risk list opens when there are some, else the result page.
 */
public class ScanAntivirusActivity extends BaseActivity {

    /** AppConfig keys: time of the last scan, number of risky apps it left, and those apps as JSON. */
    public static final String KEY_SCAN_TIME = "antivirus_scan_time";
    public static final String KEY_RISK_COUNT = "antivirus_risk_count";
    public static final String KEY_RISKS = "antivirus_risks";
    /** Fields of the JSON kept under KEY_RISKS, each the text of a JSON array of package names. */
    public static final String FIELD_UNSAFE = "unsafe";
    public static final String FIELD_OLD = "old";

    /** Apps not updated for longer than this are old. */
    public static final long OLD_AGE_MS = 365L * 24 * 60 * 60 * 1000;

    private List<AppInfo5> apps;
    private int index;
    private long now;
    private final ArrayList<UninstallItem> unsafe = new ArrayList<>();
    private final ArrayList<UninstallItem> old = new ArrayList<>();

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView appText;
    private LinearLayout icons;

    /** Unsafe: the app carries no signature, so its signature hash stays 0. */
    public static boolean isUnsafe(AppInfo5 app) {
        return app.getSignatureHash() == 0;
    }

    /** Old: the app was last installed or updated more than a year ago. */
    public static boolean isOld(AppInfo5 app, long now) {
        long updated = app.getUpdateTime();
        // An update time of 0 or less never counts as old. Example: an app updated 400 days ago is
        // 34,560,000,000 ms old, which is over the limit.
        return updated > 0 && now - updated > OLD_AGE_MS;
    }

    /** Keeps the risky apps (their number and package names) in AppConfig. */
    public static void saveRisks(List<UninstallItem> unsafe, List<UninstallItem> old) {
        JSONObject json = new JSONObject();
        try {
            // Each list is stored as the text of a JSON array inside the object, so readers parse
            // twice, as in {"unsafe":"[\"a.b\"]","old":"[]"}.
            json.put(FIELD_UNSAFE, toJson(unsafe).toString());
            json.put(FIELD_OLD, toJson(old).toString());
        } catch (JSONException e) {
            // The checked JSONException is turned into an unchecked exception rather than handled.
            throw new IllegalStateException(e);
        }
        AppConfig.getInstance().putString(KEY_RISKS, json.toString());
        AppConfig.getInstance().putInt(KEY_RISK_COUNT, unsafe.size() + old.size());
    }

    private static JSONArray toJson(List<UninstallItem> items) {
        JSONArray array = new JSONArray();
        for (UninstallItem item : items) {
            array.put(item.packageName);
        }
        return array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_antivirus);
        progressBar = findViewById(R.id.pb_scan);
        progressText = findViewById(R.id.tv_scan_progress);
        appText = findViewById(R.id.tv_scan_app);
        icons = findViewById(R.id.ll_scan_icons);
        apps = AppManagerActivity.findUserApps(this);
        now = System.currentTimeMillis();
        // With no user apps the max is 0, so the first step finishes at once and opens the result
        // page with 0 scanned.
        progressBar.setMax(apps.size());
        BackgroundExecutor.post(this::scanNext);
    }

    /** Scans one app, then lets the screen show it before the next. */
    private void scanNext() {
        if (isFinishing()) {
            return;
        }
        if (index >= apps.size()) {
            finishScan();
            return;
        }
        // The index is advanced before use, so after the first app the bar and the text show 1 of
        // N.
        AppInfo5 app = apps.get(index++);
        progressBar.setProgress(index);
        progressText.setText(getString(R.string.antivirus_scanning, String.valueOf(index), String.valueOf(apps.size())));
        appText.setText(app.getLabel());
        AntivirusIconBinding.inflate(getLayoutInflater(), icons, true).icon.setImageDrawable(AppInfoManager.loadAppIcon(app));
        UninstallItem item = new UninstallItem(app.packageName);
        // Items start checked and marked risky, so the risk page offers them for uninstall already
        // selected.
        item.checked = true;
        item.risky = true;
        // Unsafe is tested first, so an app that is both unsafe and old is listed only as unsafe.
        if (isUnsafe(app)) {
            unsafe.add(item);
        } else if (isOld(app, now)) {
            old.add(item);
        }
        // Posting the next step instead of looping lets the screen draw this app before the next
        // one.
        BackgroundExecutor.post(this::scanNext);
    }

    private void finishScan() {
        // The saved count is unsafe plus old: for example, 2 unsafe and 1 old store 3 and open the
        // risk page.
        saveRisks(unsafe, old);
        AppConfig.getInstance().putLong(KEY_SCAN_TIME, System.currentTimeMillis());
        Intent intent;
        if (unsafe.isEmpty() && old.isEmpty()) {
            intent = new Intent(this, GZCAntivirusResultActivity.class);
            intent.putExtra(AntivirusResultActivity.EXTRA_SCANNED, apps.size());
        } else {
            intent = new Intent(this, GZCScanAntivirusRiskActivity.class);
            intent.putExtra(ScanAntivirusRiskActivity.EXTRA_UNSAFE, unsafe);
            intent.putExtra(ScanAntivirusRiskActivity.EXTRA_OLD, old);
        }
        startActivity(intent);
        finish();
    }
}
