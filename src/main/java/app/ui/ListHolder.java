package app.ui;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListHolder {
	private CopyOnWriteArrayList<ListEntry> listeners;

	public ListHolder(CopyOnWriteArrayList<ListEntry> list) {
		this.listeners = list;
	}

	public CopyOnWriteArrayList<ListEntry> getListeners() {
		return listeners;
	}
}
