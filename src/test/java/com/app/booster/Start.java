/*
 * Runs the app end to end inside Robolectric as a single test. The start method reads the
 * -Dstart.* system properties to prepare the host: installed apps, consent, permissions, files,
 * battery, Wi-Fi and memory. It then starts each named component and follows whatever the app
 * starts in turn. run builds a service, receiver or activity from an intent, applies the queued
 * taps to each activity and recurses into the screens they open; followStarted drains what the
 * application itself started. show prints every screen as a view tree and draws it to a PNG, while
 * idle advances the main looper's clock and gives the app's own threads real time.
 */
package com.app.booster;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.server.ReplacementServer;
import app.ui.WifiScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: runs the app as Android starts it (Application, then the launcher intent, or the component given
 * with -Dstart.component, -Dstart.action, -Dstart.data and
 * -Dstart.extra=key=value), follows each activity the app starts, taps the views named with
 * -Dstart.tap=id1,id2 in order (id=text types the text into that view; -Dstart.agreed=true: the user agreed to the consent
 * dialog at an earlier start; -Dstart.files=path:bytes,... makes those files on the shared storage; -Dstart.broadcast=ACTION|data is sent after the taps;
 * -Dstart.foreground=pkg brings that app to the front after them; -Dstart.battery=level:tenthsC is the battery's state;
 * -Dstart.component=A,B starts those in turn; -Dstart.granted=true: the user granted the permissions it asks for;
 * -Dstart.wifi=SSID connects the host to that network; -Dstart.memory=total:available is the host's memory) (after installing the apps named with -Dstart.apps=pkg1,pkg2), and prints each screen (activity, then each visible view's id, class and text), saving it
 * as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static {
        // the app's servers are a local replacement (stubs/app/server) unless -Dbooster.server names one
        if (System.getProperty("booster.server") == null) {
            try {
                // The static block runs once, so every start in this run shares one server.
                System.setProperty("booster.server", ReplacementServer.start("{}").baseUrl());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // a service the app binds is created as Android creates it, and its onBind binder handed to the connection
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tap specs consumed in order across all screens; a tap is removed only once its view is found
     * on the current screen.
     */
    private final Deque<String> taps = new ArrayDeque<>();
    /**
     * Running services keyed by class name, so a repeated start reaches the same instance.
     */
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    /**
     * Number of screens shown, used to name the PNGs and to stop following new activities after
     * 30.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Empty entries are dropped, so an unset property or a trailing comma adds no tap.
        for (String id : System.getProperty("start.tap", "").split(",")) {
            if (!id.trim().isEmpty()) taps.add(id.trim());
        }
        System.out.println("== application " + app.getClass().getName());
        // the device's shared storage volume
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            if (pkg.trim().isEmpty()) continue;
            // A minimal PackageInfo with only the package name and an ApplicationInfo of the same
            // name, enough for the package manager to list it.
            PackageInfo info = new PackageInfo();
            // pkg or pkg:signed, an app that carries a signing certificate
            info.packageName = pkg.trim().split(":")[0];
            // Only an entry ending in :signed carries a signature array.
            if (pkg.trim().endsWith(":signed")) info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("30820102")};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.name = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        if (Boolean.getBoolean("start.agreed")) {
            // the user agreed to the consent dialog at an earlier start
            com.app.booster.app.BoostApplication.getInstance().initSdks();
        }
        if (Boolean.getBoolean("start.granted")) {
            // the user granted the permissions the app asks for: the manifest's, and the hidden (empty) name the code asks with
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // Grants every permission the manifest requests.
            shadowOf(app).grantPermissions(asked);
            shadowOf(app).grantPermissions("");
        }
        for (String spec : System.getProperty("start.files", "").split(",")) {
            // path:bytes, under the shared storage; a path ending in / makes an empty folder
            if (spec.trim().isEmpty()) continue;
            // parts[0] is the path and parts[1] the size; a missing size writes an empty file.
            String[] parts = spec.trim().split(":");
            File file = new File(android.os.Environment.getExternalStorageDirectory(), parts[0]);
            // The first path segment decides which base folder the file goes under.
            String top = parts[0].split("/")[0];
            if (java.util.Arrays.asList(android.os.Environment.DIRECTORY_DOWNLOADS, android.os.Environment.DIRECTORY_DCIM,
                    android.os.Environment.DIRECTORY_PICTURES, android.os.Environment.DIRECTORY_DOCUMENTS).contains(top)) {
                // the host keeps its public folders apart from the shared storage's root
                file = new File(android.os.Environment.getExternalStoragePublicDirectory(top), parts[0].substring(top.length()));
            }
            if (parts[0].endsWith("/")) {
                file.mkdirs();
                continue;
            }
            // Parents are made first, so a nested path needs no separate folder entry.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes that many zero bytes; for example, DCIM/a.jpg:2000 makes a 2000-byte file
                // under the public DCIM folder.
                out.write(new byte[parts.length > 1 ? Integer.parseInt(parts[1]) : 0]);
            }
        }
        if (System.getProperty("start.battery") != null) {
            // level:temperature (percent, tenths of a degree C): the battery's sticky broadcast, as a device has one
            String[] parts = System.getProperty("start.battery").split(":");
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
            battery.putExtra(android.os.BatteryManager.EXTRA_LEVEL, Integer.parseInt(parts[0]));
            // A scale of 100 makes the level a percentage.
            battery.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
            if (parts.length > 1) battery.putExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, Integer.parseInt(parts[1]));
            // Sticky, so a receiver registered later still gets the last battery state.
            app.sendStickyBroadcast(battery);
        }
        if (System.getProperty("start.wifi") != null) {
            // the host is connected to that Wi-Fi network, as the Wi-Fi test connects it
            WifiScreensTest.connect(app, System.getProperty("start.wifi"));
        }
        if (System.getProperty("start.memory") != null) {
            // total:available, the host's memory
            String[] parts = System.getProperty("start.memory").split(":");
            android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
            // Both values accept plain bytes or K/M/G sizes through bytes below, for example
            // 4G:1.5G.
            memory.totalMem = bytes(parts[0]);
            memory.availMem = bytes(parts[1]);
            shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        }
        // split with -1 keeps empty entries, so an unset property still yields one empty name,
        // which start turns into the launcher intent.
        for (String component : System.getProperty("start.component", "").split(",", -1)) {
            start(component.trim());
        }
        String broadcast = System.getProperty("start.broadcast");
        if (broadcast != null) {
            // ACTION or ACTION|data, sent to the app's receivers after the taps
            Intent sent = new Intent(broadcast.split("\\|")[0]);
            if (broadcast.contains("|")) sent.setData(Uri.parse(broadcast.substring(broadcast.indexOf('|') + 1)));
            System.out.println("== broadcast " + broadcast);
            // Sent inside follow so that a crash in a receiver is printed instead of failing the
            // run; idling lets the receivers run before followStarted looks for what they started.
            follow(() -> {
                app.sendBroadcast(sent);
                shadowOf(Looper.getMainLooper()).idle();
            });
            followStarted();
        }
        String foreground = System.getProperty("start.foreground");
        if (foreground != null) {
            // the user opens that app: the host's usage event, then a second for the app's watchers to poll
            System.out.println("== app in front " + foreground);
            shadowOf((android.app.usage.UsageStatsManager) app.getSystemService(android.content.Context.USAGE_STATS_SERVICE))
                    .addEvent(foreground, System.currentTimeMillis(), android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND);
            // Real time for the app's watcher threads to poll usage stats before anything they
            // start is followed.
            Thread.sleep(1500);
            followStarted();
        }
        // Prints every notification posted during the run with its title and text.
        for (android.app.Notification posted : shadowOf((android.app.NotificationManager)
                app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("== notification \"" + posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + "\" \"" + posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
    }

    private void start(String component) throws Exception {
        Intent intent;
        if (component.isEmpty()) {
            // An empty name takes the launcher intent from the package manager; otherwise the
            // intent targets the named class with -Dstart.action, which may be null.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(System.getProperty("start.action", null)).setComponent(new ComponentName(app, component));
        }
        if (System.getProperty("start.data") != null) intent.setData(Uri.parse(System.getProperty("start.data")));
        String extra = System.getProperty("start.extra", "");
        // key=value; the app's extra keys are hidden (empty) strings, so "=value" puts the value under ""
        if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        follow(() -> run(intent));
        followStarted();
    }

    private void followStarted() throws Exception {
        // Services are drained first, with an idle after each so its work can queue more;
        // activities come next, up to the 30-screen cap.
        idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Intent started = service;
            follow(() -> run(started));
            idle();
        }
        Intent next;
        // Activities started from the application context rather than from an activity are picked
        // up here.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && screens < 30) {
            Intent started = next;
            follow(() -> run(started));
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs a step; where the app throws, prints where and stops there, as the app would. */
    private void follow(Step step) throws Exception {
        try {
            step.run();
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) cause = cause.getCause();
            System.out.println("== the app stopped: " + cause);
            for (StackTraceElement frame : cause.getStackTrace()) {
                if (!frame.getClassName().startsWith("android") && !frame.getClassName().startsWith("java")) {
                    System.out.println("   at " + frame);
                    break;
                }
            }
            // Pending started activities are dropped, so nothing is followed past the crash.
            shadowOf(app).clearNextStartedActivities();
        }
    }

    private Activity run(Intent intent) throws Exception {
        // The class named by the component decides whether the intent goes to a service, a
        // receiver or an activity; an intent without a component is resolved further down.
        Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        if (cls != null && Service.class.isAssignableFrom(cls)) {
            System.out.println("== service " + cls.getName());
            // one instance a service, as Android keeps it: a second start reaches the running one
            ServiceController<? extends Service> service = services.get(cls.getName());
            if (service == null) {
                service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create();
                services.put(cls.getName(), service);
            }
            // Delivers onStartCommand with no flags and start id 1 on every start.
            service.withIntent(intent).startCommand(0, 1);
            return null;
        }
        if (cls != null && BroadcastReceiver.class.isAssignableFrom(cls)) {
            System.out.println("== broadcast " + intent.getAction() + " to " + cls.getName());
            // A receiver is reached by broadcasting the same intent, and the looper is idled so it
            // runs.
            app.sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        }
        if (intent.getComponent() == null) {
            // An implicit intent is resolved against the app's activities; one that nothing here
            // handles is only printed, except that an uninstall request removes the package named
            // in its package: URI.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("== system intent " + intent.getAction() + " " + intent.getDataString());
                if (Intent.ACTION_DELETE.equals(intent.getAction()) && intent.getData() != null) {
                    shadowOf(app.getPackageManager()).deletePackage(intent.getData().getSchemeSpecificPart());
                }
                return null;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible, so it is laid out
        // before any taps.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        idle();
        show(activity);
        // Taps apply while they match this screen; the first id not found ends them here and
        // leaves it for a later screen.
        while (!taps.isEmpty() && !activity.isFinishing()) {
            String id = taps.peek();
            View view = find(activity, id.split("=")[0]);
            if (view == null) break;
            taps.poll();
            // id=text sets the text instead of clicking; for example, et_name=abc types abc into
            // et_name.
            if (id.contains("=")) {
                System.out.println("-- type " + id);
                ((TextView) view).setText(id.substring(id.indexOf('=') + 1));
                idle();
                continue;
            }
            System.out.println("-- tap " + id);
            view.performClick();
            idle();
            // When a tap opened a screen, this screen is paused and stopped and the new one is run
            // in full, recursing with the same tap queue.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                controller.pause().stop();
                Activity opened = run(shadowOf(activity).getNextStartedActivity());
                // If the tap also finished this screen, its walk ends here.
                if (activity.isFinishing()) return activity;
                if (opened == null || opened.isFinishing()) {
                    // back from the screen it opened
                    controller.restart().resume();
                    idle();
                }
            }
            show(activity);
        }
        Intent next;
        // Whatever the activity started without a tap, such as a splash moving on, is run after
        // the taps.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && screens < 30) {
            run(next);
        }
        return activity;
    }

    private View find(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, which makes find return null.
        int id = activity.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first and the activity's window second, so a dialog's view
        // with the same id wins.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null && id != 0) view = activity.getWindow().getDecorView().findViewById(id);
        // Hidden views count as not found, so a tap waits for a screen where its view is shown.
        return view != null && view.isShown() ? view : null;
    }

    private void show(Activity activity) throws Exception {
        screens++;
        System.out.println("== screen " + screens + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "    ");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // A window that was never laid out is measured at 480x800 so that the bitmap gets a size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are numbered by screen count; for example, 3-GZCMainActivity.png is the third
        // screen shown.
        File file = new File(dir, screens + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Only positive ids are named; if the resource lookup fails, the hex id is used instead.
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A MaterialButton is always Checkable as a type, so only checkable ones get an on/off
        // mark.
        boolean plainButton = view instanceof com.google.android.material.button.MaterialButton
                && !((com.google.android.material.button.MaterialButton) view).isCheckable();
        if (view instanceof android.widget.Checkable && !plainButton) text += ((android.widget.Checkable) view).isChecked() ? " (on)" : " (off)";
        // Views with neither an id nor text are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /** A size in bytes: 1500000, or with a unit of 1000 as Android shows sizes: 512K, 1.5G (or KB, MB, GB). */
    private static long bytes(String size) {
        // A trailing B is dropped, so 512KB and 512K read the same.
        String number = size.trim().toUpperCase().replaceAll("B$", "");
        // indexOf + 1 maps K, M and G to powers 1, 2 and 3 of 1000 and anything else to 0; for
        // example, 1.5G gives 1.5 × 1000^3 = 1500000000.
        int unit = "KMG".indexOf(number.charAt(number.length() - 1)) + 1;
        if (unit > 0) number = number.substring(0, number.length() - 1);
        return (long) (Double.parseDouble(number) * Math.pow(1000, unit));
    }

    /**
     * Runs what is due, then lets the app's timers run for -Dstart.wait seconds (default 5), over a second of real time
     * in which the app's own threads (scans, downloads) go on and hand their results to the main thread.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50; i++) {
            // Each of the 50 rounds advances the shadow clock by a fiftieth of the wait, 100 ms by
            // default, and sleeps 20 ms of real time, about one second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.wait", 5)).dividedBy(50));
            Thread.sleep(20);
        }
        // A final idle runs what the threads posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
