/*
 * Runs space-joined command strings through a native method and tells registered
 * NativeStateListener objects about init and stop. init works once: it sets a flag and submits a
 * task whose UI step calls onInit on each listener. dispatchStop submits a task whose background
 * step runs the commands and whose UI step calls onStop. Both tasks come from the Injector at
 * construction, and listeners are walked through a snapshot taken while holding the listeners
 * lock.
 */
package com.daldato.acceleratecore.tool.impl;

import android.content.Context;

import app.ui.Injector;
import app.ui.NativeInvoker;
import app.ui.NativeStateListener;
import app.ui.ProviderBase;
import app.ui.ServiceLocator;
import app.ui.Task2;
import app.ui.TaskCallback2;

import java.util.List;

/*
	native执行管理类
 */
public class NativeMgr extends ProviderBase<NativeStateListener> implements NativeInvoker {
	/*
	上下文对象
	*/
	private Context context = null;
	/*
	是否已初始化
	*/
	private boolean initialized = false;
	/*
	初始化任务
	*/
	private Task2 initTask = null;
	/*
	通知任务
	*/
	private Task2 notifyTask = null;
	/*
	执行native命令
	 */
	public native void nativeInvoke(String cmds);


	public NativeMgr() {
		// Context comes from the service locator, not from the caller, so a NativeMgr can be built
		// with no arguments.
		context = ServiceLocator.getContext();
		initTasks();
	}

	private void initTasks() {
		initTask = Injector.getInstance().get(Task2.class);
		notifyTask = Injector.getInstance().get(Task2.class);
	}

	@Override
	public void dispatchStop(final List<String> cmds) {
		notifyTask.submit(new TaskCallback2() {
			
			@Override
			public void updateUi() {
				// The lock on listeners guards taking the snapshot, so registration changes
				// elsewhere cannot interleave with building the copy that is iterated.
				synchronized (listeners) {
					for (NativeStateListener l : getListenerSnapshot()) {
						l.onStop();
					}
				}
			}
			
			@Override
			public void executeTask() {
				runNative(cmds);
			}
		});
	}

	private void invokeJoined(List<String> cmds) {
		// A null or empty list returns at once, so the native method is never called with an empty
		// string.
		if (cmds == null || cmds.size() == 0) return;
        // Joins with one space and no trailing separator, e.g. ["-a", "x"] becomes "-a x".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cmds.size(); i++) {
        	sb.append(cmds.get(i));
        	if (i < cmds.size() - 1) {
        		sb.append(" ");
        	}
        }
        nativeInvoke(sb.toString());
	}

	@Override
	public void runNative(List<String> cmds) {
		invokeJoined(cmds);
	}

	@Override
	public boolean init() {
		// A second call returns false and submits nothing, so onInit is delivered at most once per
		// instance.
		if (initialized) return false;
		initialized = true;
		
		initTask.submit(new TaskCallback2() {

			// Nothing to do off the UI side; the task exists only so that onInit reaches listeners
			// through the UI step.
			@Override
			public void executeTask() {
			}

			@Override
			public void updateUi() {
				synchronized (listeners) {
					for (NativeStateListener l : getListenerSnapshot()) {
						l.onInit();
					}
				}
			}
		});
		
		return true;
	}

}
