/*
 * Reads a package name and an optional label from the intent and gathers the folders the removed
 * app left behind. It then either closes at once or shows their count and total size.
 * findLeftovers first asks UninstalledAppScanner for known paths, and only when that finds none
 * does it look for the package's folder under each APP_DIRS entry of every storage root. The size
 * is measured once when the page opens and is reused in the result toast.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.app.booster.R;
import com.app.booster.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shown after an app is uninstalled: lists what the app left on shared storage and deletes it on the
 * user's tap. Closes at once when the app left nothing.
 */
public class TrashAppChangeDialog extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_PACKAGE = "package_name";
    public static final String EXTRA_LABEL = "app_label";

    /** Folders of shared storage where apps keep their own files, each with a folder per package. */
    private static final String[] APP_DIRS = {"Android/data", "Android/media", "Android/obb"};

    private UninstallDialogBinding binding;
    private List<File> leftovers;
    private long size;

    /**
     * The folders an uninstalled app left: those the leftover database knows (UninstalledAppScanner), else
     * the app's own folders on each shared storage.
     */
    public static List<File> findLeftovers(Context context, String packageName) {
        List<String> roots = StorageUtils.getStoragePaths(context);
        List<File> found = new ArrayList<>();
        List<LeftoverResult> known = new UninstalledAppScanner(context, packageName,
                roots.toArray(new String[0])).findLeftovers();
        // A null result is treated like an empty one.
        if (known != null) {
            for (LeftoverResult item : known) {
                found.add(new File(item.path));
            }
        }
        // Example: for package "a.b" and a root R, the fallback checks R/Android/data/a.b,
        // R/Android/media/a.b and R/Android/obb/a.b.
        if (found.isEmpty()) {
            for (String root : roots) {
                for (String parent : APP_DIRS) {
                    File dir = new File(new File(root, parent), packageName);
                    if (dir.exists()) {
                        found.add(dir);
                    }
                }
            }
        }
        return found;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        // Both early exits come before setContentView, so binding stays null only on pages that
        // are already finishing.
        if (packageName == null) {
            finish();
            return;
        }
        leftovers = findLeftovers(this, packageName);
        if (leftovers.isEmpty()) {
            finish();
            return;
        }
        for (File file : leftovers) {
            // The sizes are summed into the field that both the message and the toast show.
            size += FileUtils2.getSize(file);
        }
        binding = UninstallDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String label = getIntent().getStringExtra(EXTRA_LABEL);
        // Falls back to the package name when no label was passed.
        binding.dialogTitle.setText(getString(R.string.trash_app_title, label != null ? label : packageName));
        binding.appsWillBeUninstalled.setText(getString(R.string.trash_app_leftovers,
                String.valueOf(leftovers.size()), Formatter.formatFileSize(this, size)));
        binding.cancelButton.setText(R.string.trash_app_cancel);
        binding.uninstallApps.setText(R.string.trash_app_clean);
        binding.cancelButton.setOnClickListener(this);
        binding.uninstallApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any tap other than clean, that is cancel, just closes the page.
        if (view == binding.uninstallApps) {
            for (File file : leftovers) {
                // Every leftover is deleted before the toast reports the size measured when the
                // page opened.
                PackageHelper.deleteRecursively(file);
            }
            Toast.makeText(this, getString(R.string.trash_app_cleaned, Formatter.formatFileSize(this, size)),
                    Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
