/*
 * Runs one boost. onCreate fills the header with memory and battery figures and the list with
 * findUserApps. Tapping a row's check box flips that entry's checked flag, and showPicked
 * recounts, enabling the button only when at least one app is picked. startBoost hides the list,
 * plays the animation and runs boost on BackgroundExecutor. showResult then returns to the UI
 * thread and adds a NewsFragment with the count. The adapter, the counter and the boost all share
 * the one apps list.
 */
package com.app.booster.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.AppBoostBinding;
import app.ui.AppInfo2;
import app.ui.AppListItemBinding;
import app.ui.BackgroundExecutor;
import app.ui.BaseActivity;
import app.ui.NewsFragment;

/**
 * App speed-up: shows the memory in use and the battery level, lists the installed apps; the user picks
 * the apps to speed up, and the boost stops their background processes, then shows the result page.
 */
public class AppBoostActivity extends BaseActivity {

    private AppBoostBinding binding;
    private final List<AppInfo2> apps = new ArrayList<>();

    /** The installed apps that are not the system's nor this one, by name; none picked. */
    public static List<AppInfo2> findUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo2> result = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // System apps are skipped, including updated ones, since those keep FLAG_SYSTEM, and
            // so is this app itself.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfo2 app = new AppInfo2();
            app.packageName = info.packageName;
            app.applicationInfo = info;
            app.uid = info.uid;
            // The label and icon are loaded once here, so binding a row needs no PackageManager
            // calls.
            app.label = String.valueOf(info.loadLabel(pm));
            app.icon = info.loadIcon(pm);
            app.checked = false;
            result.add(app);
        }
        // The list is sorted by label, ignoring case, so "alpha" comes before "Beta".
        Collections.sort(result, (first, second) -> first.label.compareToIgnoreCase(second.label));
        return result;
    }

    /** Stops the background processes of the picked apps; returns how many were picked. */
    public static int boost(Context context, List<AppInfo2> apps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int count = 0;
        for (AppInfo2 app : apps) {
            if (app.checked) {
                // The count is of picked apps, whether or not any of their processes were running.
                am.killBackgroundProcesses(app.packageName);
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppBoostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBackBtn.setOnClickListener(v -> finish());
        binding.resultContainer.setVisibility(View.GONE);
        binding.clAnimContent.setVisibility(View.GONE);
        binding.lavAppBoostFinish.setVisibility(View.GONE);
        showDeviceState();
        binding.rvAppInfo.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAppInfo.setAdapter(new AppAdapter());
        binding.mbAppBoost.setEnabled(false);
        binding.mbAppBoost.setOnClickListener(v -> startBoost());
        // The app list is loaded on the main thread before the screen first shows.
        apps.addAll(findUserApps(this));
        binding.rvAppInfo.getAdapter().notifyDataSetChanged();
        showPicked();
    }

    private void showDeviceState() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Used memory is total minus available, and it is clamped at 0 below.
        long used = memoryInfo.totalMem - memoryInfo.availMem;
        binding.tvDramTip.setText(R.string.app_boost_memory);
        binding.tvCurrentDram.setText(Formatter.formatFileSize(this, Math.max(used, 0)));
        // A null receiver returns the last sticky battery broadcast without registering anything.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        binding.tvBatteryTip.setText(R.string.app_boost_battery);
        // A level of 45 on a scale of 50 shows 90%; a missing value shows empty text.
        binding.tvCurrentBattery.setText(level >= 0 && scale > 0 ? level * 100 / scale + "%" : "");
    }

    private void showPicked() {
        int picked = 0;
        for (AppInfo2 app : apps) {
            if (app.checked) {
                picked++;
            }
        }
        binding.tvAppAdded.setText(R.string.app_boost_added);
        binding.tvAppAddedNumbers.setText(String.valueOf(picked));
        binding.mbAppBoost.setText(R.string.app_boost_start);
        binding.mbAppBoost.setEnabled(picked > 0);
    }

    private void startBoost() {
        // The button is disabled first, so a second tap cannot start another run.
        binding.mbAppBoost.setEnabled(false);
        binding.clTopContent.setVisibility(View.GONE);
        binding.rvAppInfo.setVisibility(View.GONE);
        binding.clAnimContent.setVisibility(View.VISIBLE);
        binding.lavAppBoost.playAnimation();
        // The list is copied so the worker reads a fixed set of entries; boost itself skips the
        // unpicked ones.
        final List<AppInfo2> picked = new ArrayList<>(apps);
        BackgroundExecutor.execute(() -> {
            int count = boost(getApplicationContext(), picked);
            // The result is posted back because views may only change on the UI thread.
            runOnUiThread(() -> showResult(count));
        });
    }

    private void showResult(int count) {
        // The worker may finish after the user has left, and then no view or fragment is touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        prepareResultPage();
        binding.lavAppBoost.cancelAnimation();
        binding.lavAppBoost.setVisibility(View.GONE);
        binding.lavAppBoostFinish.setVisibility(View.VISIBLE);
        binding.mbAppBoost.setVisibility(View.GONE);
        binding.resultContainer.setVisibility(View.VISIBLE);
        String result = getString(R.string.app_boost_result, String.valueOf(count));
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, count > 0, result, "",
                result, "", 0, getString(R.string.app_boost_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        // commitAllowingStateLoss adds the fragment even after the state has been saved, in which
        // case the fragment may be missing when the state is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.result_container, fragment)
                .commitAllowingStateLoss();
    }

    private class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AppListItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The row works on the shared AppInfo2 object, so a click changes the entry in apps
            // directly.
            final AppInfo2 app = apps.get(position);
            holder.item.appIconView.setImageDrawable(app.icon);
            holder.item.appNameView.setText(app.label);
            holder.item.memoryView.setVisibility(View.GONE);
            holder.item.appCheckImage.setVisibility(View.GONE);
            holder.item.appCheckBox.setChecked(app.checked);
            // The flag is flipped from the model rather than read from the box, and showPicked
            // recounts the whole list.
            holder.item.appCheckBox.setOnClickListener(v -> {
                app.checked = !app.checked;
                showPicked();
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final AppListItemBinding item;

            Holder(AppListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
