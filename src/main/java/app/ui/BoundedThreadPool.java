/*
 * Runs submitted Runnables on worker threads, starting more of them on demand up to a fixed
 * maximum and retiring them back to the core size when the queue is empty. The shared task queue
 * is also the monitor for wait/notify, and execute and the workers change activeCount and the
 * threads array only while holding it. A worker starts when none is running or the backlog is over
 * the threshold. shutdown clears the running flag and wakes the workers so they exit.
 */
package app.ui;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.Executor;

public class BoundedThreadPool implements Executor {
	private static final String LOG_TAG = StringDecoder.decode("");
	private final static boolean LOG_ENABLED = false;
	private final static boolean TRACE_ENABLED = false;
	private final Queue<Runnable> taskQueue;
	private final int coreSize;
	private final int maxSize;
	private final int queueThreshold;
	private final int priority;
	private final Thread[] threads;
	private int activeCount;
	private volatile boolean running = true;
	private int poolId = 0;
	private static int poolCount = 0;

	public BoundedThreadPool(Queue<Runnable> taskQueue) {
		// No core threads and a maximum of two, so the first execute starts a worker because
		// activeCount is zero.
		this(taskQueue, 0, 2);

	}

	public BoundedThreadPool(Queue<Runnable> taskQueue, int coreSize, int maxSize) {
		this(taskQueue, coreSize, maxSize, 50);
	}

	public BoundedThreadPool(Queue<Runnable> taskQueue, int coreSize, int maxSize, int queueThreshold) {
		this(taskQueue, coreSize, maxSize, queueThreshold, 3);
	}

	public BoundedThreadPool(Queue<Runnable> taskQueue, int coreSize, int maxSize, int queueThreshold, int priority) {
		this.taskQueue = taskQueue;
		this.coreSize = coreSize;
		this.maxSize = maxSize;
		this.queueThreshold = queueThreshold;
		this.priority = priority;
		// Each pool takes the next value of the static counter as its id, which is used in its
		// worker thread names.
		poolId = poolCount;
		poolCount++;
		// The array is sized to maxSize, so coreSize must not exceed maxSize or the loop below
		// throws ArrayIndexOutOfBoundsException.
		threads = new Thread[maxSize];
		for (int i = 0; i < this.coreSize; i++) {
			threads[i] = new WorkerThread2(poolId, i, this.priority);
			threads[i].start();
		}
		this.activeCount = this.coreSize;
	}

	public void execute(Runnable runnable) {
		if (runnable == null) return;
		synchronized (taskQueue) {
			// Example with core 0, max 2, threshold 50: the first task finds activeCount 0 and
			// starts worker 0, and a second worker starts only when more than 50 tasks are already
			// queued at submit time. Once activeCount equals maxSize, tasks are only queued.
			if (activeCount < maxSize && (activeCount == 0 || taskQueue.size() > queueThreshold)) {
				threads[activeCount] = new WorkerThread2(poolId, activeCount, priority);
				threads[activeCount].start();
				activeCount++;
			}
			taskQueue.add(runnable);
			// notify wakes one waiting worker, and a busy worker picks the task up on its next
			// pass through the loop.
			taskQueue.notify();
		}
	}

	public int countAliveThreads() {
		int count = 0;
		for (int i = 0; i < threads.length; i++) {
			// Slots of retired workers are null and finished threads are skipped, so only running
			// threads are counted.
			if (threads[i] != null && threads[i].isAlive()) count++;
		}
		return count;
	}

	public void shutdown() {
		running = false;
		synchronized (taskQueue) {
			// Pending tasks are dropped, and notifyAll wakes every waiting worker so it rechecks
			// running and leaves its loop; a task already running is not interrupted.
			taskQueue.clear();
			taskQueue.notifyAll();
		}
	}

	public class WorkerThread2 extends Thread {
		private final int index;
		private final int poolId;
		private final int priority;

		public WorkerThread2(int processId, int idx, int priority) {
			super(StringDecoder.decode("") + processId + StringDecoder.decode("") + priority + StringDecoder.decode("") + idx);
			this.index = idx;
			this.poolId = processId;
			this.priority = priority;
		}

		public void run() {
			try {
				// The priority is set from inside the thread, and any failure, such as an
				// out-of-range value, is ignored so the thread keeps its default priority.
				Thread.currentThread().setPriority(priority);
			} catch (Throwable ignored) {
			}
			while (running) {
				Runnable runnable = null;
				synchronized (taskQueue) {
					if (taskQueue.isEmpty()) {
						if (activeCount > coreSize) {
							// Surplus worker retires: the last worker takes over this slot
							threads[index] = threads[activeCount - 1];
							threads[activeCount - 1] = null;
							// Keeping live workers in slots 0 to activeCount-1 matters because
							// execute writes each new worker at index activeCount.
							--activeCount;

							taskQueue.notify();

							return;
						}
						try {
							// Interrupts are swallowed, and after any wakeup the loop checks
							// running and the queue again.
							taskQueue.wait();
						} catch (InterruptedException e) {
						}
					}
					else {
						runnable = taskQueue.poll();
					}
				}//synchronized

				if (runnable != null) {
					try {
						// The task runs outside the lock so execute and other workers are not
						// blocked, and any Throwable is logged while the worker keeps looping.
						runnable.run();
					} catch (Throwable e) {
						Log.e(StringDecoder.decode(""), StringDecoder.decode("") + runnable, e);
					}
				}//if
			}//while
		}//run()
	}//WorkerThread2
}//BoundedThreadPool
