/*
 * Provides a list of running app processes as SdkConfig items, one per process with a non-empty
 * package list. Each item is filled with pid, uid, name, importance and first package, plus an
 * AppInfo4 for that package. reload fetches synchronously; refreshAsync runs it on refreshTask and
 * then notifies listeners with onRefreshed. init runs an empty task on loadTask before sending
 * onInitialized, so the list stays empty until the first reload. Each fetch builds a new list and
 * swaps it into the volatile field.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProcessListProvider extends ProviderBase<ProcessListener>
		implements ProcessProvider {

	private Context context = null;
	private boolean initialized = false;
	private Task2 loadTask = null;
	private Task2 refreshTask = null;
	/**
	 * Replaced as a whole on each fetch and never filled in place; it starts as the empty list
	 * made in initTasks.
	 */
	private volatile List<SdkConfig> processes = null;

	public ProcessListProvider() {
		super();
		this.context = ServiceLocator.getContext();
		this.initTasks();
	}

	private void initTasks() {
		this.loadTask = Injector.getFactory().create(
				Task2.class);
		this.refreshTask = Injector.getFactory().create(
				Task2.class);

		this.processes = new ArrayList<>();
	}

	private void fetchRunningProcesses() {
		List<SdkConfig> fresh = new ArrayList<>();

		ActivityManager am = (ActivityManager) ProcessListProvider.this.context.getSystemService(
				Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// A null result from getRunningAppProcesses empties the list rather than keeping old
		// entries.
		if (list == null) {
			this.processes = fresh;
			return;
		}
		for (ActivityManager.RunningAppProcessInfo lpr : list) {
			if (lpr == null) {
				continue;
			}

			// Skipped because the item is keyed on the first package name.
			if (lpr.pkgList.length == 0) {
				continue;
			}

			int pid = lpr.pid;
			int uid = lpr.uid;
			String processName = lpr.processName;
			String firstPackageName = lpr.pkgList[0];

			SdkConfig psi = (SdkConfig) ServiceLocator.getFactory()
					.create(ConfigProvider.class);
			psi.setPid(pid);
			psi.setUid(uid);
			psi.setProcessName(processName);
			psi.setImportance(lpr.importance);
			psi.setPackageName(firstPackageName);
			AppInfo4 appInfo = (AppInfo4) ServiceLocator.getFactory().createWithImpl(AppInfoKey.class,
					AppInfo4.class);
			appInfo.setPackageName(firstPackageName);
			psi.setAppInfo(appInfo);

			fresh.add(psi);
		}
		this.processes = fresh;
	}

	@Override
	public int getCount() {
		return this.processes.size();
	}

	@Override
	public ConfigProvider getItem(int i) {
		return this.processes.get(i);
	}

	/**
	 * Returns true only on the first call; later calls return false and notify no listener.
	 */
	@Override
	public boolean init() {
		if (this.initialized) {
			return false;
		}
		this.initialized = true;

		this.loadTask.execute(new TaskCallback2() {
			@Override
			public void onComplete() {
				// Listeners are notified from a snapshot while the listeners lock is held.
				synchronized (ProcessListProvider.this.listeners) {
					for (ProcessListener processListener : ProcessListProvider.this.getListenerSnapshot()) {
						processListener.onInitialized();
					}
				}
			}

			@Override
			public void doWork() {
			}
		});

		return true;
	}

	@Override
	public void reload() {
		this.fetchRunningProcesses();
	}

	@Override
	public void refreshAsync() {
		this.refreshTask.execute(new TaskCallback2() {
			@Override
			public void onComplete() {
				synchronized (ProcessListProvider.this.listeners) {
					for (ProcessListener processListener : ProcessListProvider.this.getListenerSnapshot()) {
						processListener.onRefreshed();
					}
				}
			}

			@Override
			public void doWork() {
				// The fetch completes in doWork before onComplete notifies listeners.
				reload();
			}
		});
	}
}
