/*
 * A platform Fragment whose two overrides only call the superclass, so it behaves like a plain
 * Fragment.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlaceholderFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The platform base implementation returns null, so this fragment provides no view of its
        // own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
