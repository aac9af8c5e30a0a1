/*
 * Adds activation state and a sort order to a disposable, observable process model.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

public interface ProcessModel extends Disposable, Observable2<Observer3> {
	boolean isActive();

	void activate();

	int getSortOrder();
}
