package app.ui;

import androidx.lifecycle.ViewModel;

/** View model bound to a news list's layout; the list keeps its own state, so it holds nothing yet. */
public class NewListViewModel extends ViewModel {
}
