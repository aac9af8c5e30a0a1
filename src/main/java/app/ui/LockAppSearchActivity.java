/*
 * Reuses the whole lock list and swaps only the layout. The inherited onCreate still looks up
 * lock_app_list, so the search layout must contain it, and each text change reruns filter over the
 * full app list.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.booster.R;

/** Finds apps to lock by name (GZCLockAppSearchActivity): the lock list filtered as the user types. */
public class LockAppSearchActivity extends LockAppListActivity {

    @Override
    protected void setupContent() {
        setContentView(R.layout.activity_lock_app_search);
        EditText input = findViewById(R.id.lock_search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on each edit; clearing the box shows all apps again.
                filter(s.toString());
            }
        });
    }
}
