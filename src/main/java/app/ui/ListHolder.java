package app.ui;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListHolder {
	private CopyOnWriteArrayList<FileItem> listeners;

	public ListHolder(CopyOnWriteArrayList<FileItem> list) {
		this.listeners = list;
	}

	public CopyOnWriteArrayList<FileItem> getListeners() {
		return listeners;
	}
}
