package app.ui;

public interface ProcessModel extends Disposable, Observable2<Observer3> {
	boolean isActive();

	void activate();

	int getSortOrder();
}
