package app.ui;

import java.util.LinkedList;

public class PooledEvent {
	private static final int MAX_POOL_SIZE = 256;
	private static final LinkedList<PooledEvent> pool = new LinkedList<>();

	public String key;
    public Object payload;
    public SerializingStore.Encoder<?> listener;
    public String source;
    public byte[] bytes;

	private boolean recycled = false;

    private PooledEvent() {
    }

    public static PooledEvent obtain() {
	    PooledEvent event;
	    synchronized (pool) {
		    if (!pool.isEmpty()) {
		        event = pool.getFirst();
		        pool.removeFirst();
		    } else {
		        event = null;
		    }
	    }
	    if (event == null) {
	        event = new PooledEvent();
	    }
	    event.recycled = false;
	    return event;
    }

	public void recycle() {
		if (recycled) {
			return;
		}
		this.recycled = true;
		this.key = null;
		this.payload = null;
		this.listener = null;
		this.source = null;
		this.bytes = null;
		synchronized (pool) {
			if (pool.size() < MAX_POOL_SIZE) {
		        pool.add(this);
			}
		}
    }

	@Override
	public void finalize() throws Throwable {
		recycle();
	}
}
