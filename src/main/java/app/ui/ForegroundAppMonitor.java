/*
 * Reacts to foreground app changes and to three broadcast actions by showing or stopping a boost
 * prompt for watched packages. init creates the singleton, which registers a receiver and a
 * listener with ForegroundAppMonitor2 and binds its locker service; getInstance blocks until init
 * has run. onForegroundChanged checks the package against the keys stored in PrefsStore2, a stored
 * locker string and a level that sets no wait, or a 5, 30 or 60 minute wait after the package's
 * stored time. lastPackage suppresses repeat handling of the same package.
 */
package app.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.booster.app.BoostApplication;

import java.util.Calendar;
import java.util.Objects;
import java.util.Set;

public class ForegroundAppMonitor implements ForegroundAppMonitor2.ForegroundListener{

  public static final String EMPTY = "";
  private static         ForegroundAppMonitor instance;
  /**
   * Set to true by the first broadcast action, and to false by the second when watched keys exist.
   */
  public static          boolean              enabled = true;
  public        Application          app;
  /**
   * Volatile so that a write by the callback thread is seen by other threads; written after each
   * handled change.
   */
  public volatile String               lastPackage;
  // 监听事件
  private final   BroadcastReceiver  receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      if (action.equals(StringDecoder.decode(""))) {
        ForegroundAppMonitor.enabled = true;

        if (DeviceState.isReady(context)) {
          ForegroundAppMonitor2.bindLockerService();
        }
      } else if (action.equals(StringDecoder.decode(""))) {
        final Set<String> keys = PrefsStore2.getAllKeys(context);
        // At level 0, each watched package's stored time is reset and a stored string is cleared
        // before unbinding.
        if (keys.size() > 0) {
          if (PrefsStore2.getInstance().getLevel() == 0) {
            // reset all
            PrefsStore2.getInstance().putString3(StringDecoder.decode(""), null);
            for (String key : keys) {
              PrefsStore2.resetLong(BoostApplication.getInstance(), key);
            }
          }
          ForegroundAppMonitor.enabled = false;
        }

        ForegroundAppMonitor2.unbindLocker();
      } else if (action.equals(StringDecoder.decode(""))) {
        ForegroundAppMonitor2.bindLockerService();
      }
    }
  };

  @NonNull
  public static ForegroundAppMonitor getInstance() {
    synchronized (ForegroundAppMonitor.class) {
      // Waits on the class monitor until init stores the instance and calls notifyAll; an
      // interrupt is printed and waiting resumes, so a caller blocks until init has been called.
      while (instance == null) {
        try {
          ForegroundAppMonitor.class.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    return Objects.requireNonNull(instance, StringDecoder.decode(""));
  }

  private ForegroundAppMonitor(Application application) {
    this.app = application;
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction(StringDecoder.decode(""));
    localIntentFilter.addAction(StringDecoder.decode(""));
    localIntentFilter.addAction(StringDecoder.decode(""));
    app.registerReceiver(receiver, localIntentFilter);
    // Registration and binding run inside the constructor, so they happen once per process.
    ForegroundAppMonitor2.registerListener(this, ForegroundAppMonitor.class);
    ForegroundAppMonitor2.bindLockerService();
  }

  @Override
  public void onForegroundChanged(String packageName) {
    String locker = PrefsStore2.getInstance().getStringOrNull(StringDecoder.decode(""));
    if (TextUtils.isEmpty(packageName)) {
      return;
    }
    Set<String> keys = getWatchedPackages();
    // A change to this app's own package leaves lastPackage unchanged.
    if (packageName.equals(app.getPackageName())) {
      return;
    }
    if (!keys.isEmpty() && keys.contains(packageName)) {
      if (locker != null) {
        // A repeat of the last handled package is ignored only when a locker string is set.
        if (lastPackage != null && lastPackage.equals(packageName)) {
          return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(PrefsStore2.getLongStatic(BoostApplication.getInstance(), packageName));

        // A match stops the boost, yet the level switch below still runs and may show it again.
        if (Objects.equals(packageName, locker)) {
          stopBoost();
        }

        switch (PrefsStore2.getInstance().getLevel()) {
          case 0:
            long timeVerify = PrefsStore2.getLongStatic(BoostApplication.getInstance(), packageName);
            // Level 0 shows the prompt only when no time is stored for the package.
            if (timeVerify == 0) {
              showBoostFor(packageName);
            }
            break;

          case 1:
            showBoostFor(packageName);
            break;

          // 5分钟
          case 2:
            // Seconds are zeroed but milliseconds kept. With a stored time of 10:00:45.000 at
            // level 2, the threshold is 10:05:00.000: at 10:04:59 the boost stops, and from
            // 10:05:00 it shows. Levels 3 and 4 work the same with 30 and 60 minutes, and other
            // levels do nothing.
            calendar.add(Calendar.MINUTE, 5);
            calendar.set(Calendar.SECOND, 0);
            if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
              stopBoost();
            } else {
              showBoostFor(packageName);
            }
            break;

          // 30分钟
          case 3:
            calendar.add(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
              stopBoost();
            } else {
              showBoostFor(packageName);
            }
            break;

          // 1小时
          case 4:
            calendar.add(Calendar.MINUTE, 60);
            calendar.set(Calendar.SECOND, 0);
            if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
              stopBoost();
            } else {
              showBoostFor(packageName);
            }
            break;
        }
      } else {
        showBoostFor(packageName);
      }
    } else {
      // Any package that is not watched stops the boost.
      stopBoost();
    }
    lastPackage = packageName;
  }

  private Set<String> getWatchedPackages() {
    return PrefsStore2.getAllKeys(BoostApplication.getInstance());
  }

  public static void init(Application application) {
    // Double-checked: only the first call constructs the instance, and later calls with another
    // Application are ignored.
    if (instance == null) {
      synchronized (ForegroundAppMonitor.class) {
        if (instance == null) {
          instance = new ForegroundAppMonitor(application);
          ForegroundAppMonitor.class.notifyAll();
        }
      }
    }
  }

  private void showBoostFor(String packageName) {
    ForegroundAppMonitor2.onAppChanged(packageName);
  }

  public void stopBoost() {
    ForegroundAppMonitor2.refresh();
  }


  public static synchronized void refreshState() {
    synchronized (ForegroundAppMonitor2.class) {
      Set<String> keys = PrefsStore2.getAllKeys(BoostApplication.getInstance());
      // Holds both class monitors and unbinds when no packages are stored or one particular key is
      // present.
      if (keys.isEmpty() || keys.contains(StringDecoder.decode(""))) {
        ForegroundAppMonitor2.unbindLocker();
      }
    }
  }



}
