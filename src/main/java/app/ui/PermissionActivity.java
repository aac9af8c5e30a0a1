/*
 * Each onResume rebuilds the list from findMissing(), so returning from a request or a system page
 * shows the current state. A row's grant button opens showSheet(), and its confirm button calls
 * ask(). runtimePermissions() decides between a runtime request, which uses the kind as request
 * code, and a system page from settingsPage(), opened through openSettings() with the app details
 * page as fallback. The runtime answer comes back to onRequestPermissionsResult(), which may offer
 * the settings page and then refreshes the list.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission repair: lists the permissions the app still misses (files, notifications, drawing over other
 * apps). Tapping one explains it in a bottom sheet, then asks for it: a runtime request, or the system page
 * for the special ones. A request the user refused for good leads to a dialog that opens the app's settings.
 */
public class PermissionActivity extends BaseActivity {

    /**
     * The kinds double as request codes in ask(), and ALL also fixes the order of the rows.
     */
    public static final int STORAGE = 0;
    public static final int NOTIFICATIONS = 1;
    public static final int OVERLAY = 2;
    private static final int[] ALL = {STORAGE, NOTIFICATIONS, OVERLAY};

    private LinearLayout listView;
    private TextView statusView;

    /** Whether the app holds the permission of the kind. */
    public static boolean isGranted(Context context, int kind) {
        switch (kind) {
            case STORAGE:
                return RequestSigner.hasAccess(context);
            case NOTIFICATIONS:
                // From API 33 notifications are a runtime permission; before that, the check is
                // whether notifications are turned on for the app.
                if (Build.VERSION.SDK_INT >= 33) {
                    return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED;
                }
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            default:
                // Any kind other than the first two counts as OVERLAY. Below API 23 drawing over
                // other apps needs no grant, so the result there is always true.
                return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
        }
    }

    /** The kinds of permission the app misses. */
    public static List<Integer> findMissing(Context context) {
        List<Integer> missing = new ArrayList<>();
        for (int kind : ALL) {
            if (!isGranted(context, kind)) {
                missing.add(kind);
            }
        }
        return missing;
    }

    /** The runtime permission asked for the kind, or null when the kind is granted on a system page. */
    private static String[] runtimePermissions(int kind) {
        // Below API 30 storage is the read and write runtime pair; from API 30 it falls through to
        // null and the all-files access page.
        if (kind == STORAGE && Build.VERSION.SDK_INT < 30) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (kind == NOTIFICATIONS && Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        return null;
    }

    /** The system page where the user grants the kind. */
    private Intent settingsPage(int kind) {
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        if (kind == STORAGE && Build.VERSION.SDK_INT >= 30) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        if (kind == NOTIFICATIONS) {
            // Where this page does not exist, startActivity throws and openSettings() falls back
            // to the app details page.
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        }
        if (kind == OVERLAY) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        }
        // Reached for STORAGE below API 30 and for unknown kinds; ask() never sends STORAGE below
        // 30 here, because that kind has runtime permissions.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    /**
     * Kinds other than STORAGE and NOTIFICATIONS get the overlay strings, the same as the default
     * in isGranted.
     */
    private static int titleOf(int kind) {
        return kind == STORAGE ? R.string.permission_storage
                : kind == NOTIFICATIONS ? R.string.permission_notification : R.string.permission_overlay;
    }

    private static int descriptionOf(int kind) {
        return kind == STORAGE ? R.string.permission_storage_desc
                : kind == NOTIFICATIONS ? R.string.permission_notification_desc : R.string.permission_overlay_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        listView = findViewById(R.id.ll_permission_list);
        statusView = findViewById(R.id.tv_tool_status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMissing();
    }

    private void showMissing() {
        // Old rows are removed first; without this, each resume would add the missing rows again.
        listView.removeAllViews();
        List<Integer> missing = findMissing(this);
        // With two kinds missing, permission_missing is formatted with "2"; with none missing, the
        // list stays empty and only the all-granted text shows.
        statusView.setText(missing.isEmpty() ? getString(R.string.permission_all_granted)
                : getString(R.string.permission_missing, String.valueOf(missing.size())));
        for (final int kind : missing) {
            View row = getLayoutInflater().inflate(R.layout.item_tool_permission, listView, false);
            ((TextView) row.findViewById(R.id.tv_permission_name)).setText(titleOf(kind));
            ((TextView) row.findViewById(R.id.tv_permission_desc)).setText(descriptionOf(kind));
            // kind is final for each loop pass, so each row's listener opens the sheet for its own
            // kind.
            row.findViewById(R.id.btn_permission_grant).setOnClickListener(v -> showSheet(kind));
            listView.addView(row);
        }
    }

    /** Explains the permission in a bottom sheet; its confirm button asks for it. */
    private void showSheet(final int kind) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        PermissionSheetBinding sheet = PermissionSheetBinding.inflate(getLayoutInflater());
        sheet.topTitle.setText(titleOf(kind));
        sheet.permissionContent.setText(descriptionOf(kind));
        sheet.btnConfirm.setText(R.string.permission_grant);
        sheet.ivClose.setOnClickListener(v -> dialog.dismiss());
        sheet.btnConfirm.setOnClickListener(v -> {
            // The sheet is dismissed before asking, so it is not left open when the user comes
            // back.
            dialog.dismiss();
            ask(kind);
        });
        dialog.setContentView(sheet.getRoot());
        dialog.show();
    }

    private void ask(int kind) {
        String[] permissions = runtimePermissions(kind);
        if (permissions != null) {
            // The kind is the request code; onRequestPermissionsResult() does not branch on it and
            // treats every answer alike.
            ActivityCompat.requestPermissions(this, permissions, kind);
            return;
        }
        openSettings(settingsPage(kind));
    }

    private void openSettings(Intent intent) {
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result, as when a request is interrupted, so only a non-empty,
        // all-granted answer counts; for example, [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        // After a refusal, a false rationale flag for the first permission means the system will
        // not show the request again, so the settings page is the only way left.
        if (!granted && permissions.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            showSettingsDialog();
        }
        // This runs whatever the answer, so a granted kind drops off the list at once.
        showMissing();
    }

    /** The request is refused for good: offers the app's settings page instead. */
    private void showSettingsDialog() {
        PermissionDialogBinding2 content = PermissionDialogBinding2.inflate(getLayoutInflater());
        content.permissionDialogContent.setText(R.string.permission_go_settings);
        content.permissionDialogCancel.setText(R.string.permission_cancel);
        content.permissionDialogSave.setText(R.string.permission_to_settings);
        // The dialog is created before the listeners are set, so both lambdas can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(content.getRoot()).create();
        content.permissionDialogCancel.setOnClickListener(v -> dialog.dismiss());
        content.permissionDialogSave.setOnClickListener(v -> {
            dialog.dismiss();
            openSettings(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        });
        dialog.show();
    }
}
