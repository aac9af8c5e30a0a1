/*
 * Dialog built from a view binding whose texts are set in code; each of its two buttons dismisses
 * it and then calls the matching listener with this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.app.booster.R;

/**
 * The privacy consent asked for at the first start: agree lets the app go on, reject closes it.
 * It cannot be dismissed any other way.
 */
public class ConsentDialog extends Dialog {
    private final PrivacyDialogBinding binding;
    private DialogInterface.OnClickListener agreeListener;
    private DialogInterface.OnClickListener rejectListener;

    public ConsentDialog(Context context) {
        super(context);
        binding = PrivacyDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Back and outside taps are turned off, so only the two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding.title.setText(R.string.privacy_policy);
        binding.contentTv.setText(R.string.about_privacy_statement);
        binding.okBtn.setText(android.R.string.ok);
        binding.cancelBtn.setText(android.R.string.cancel);
        // The layout's text field is hidden, so this dialog asks the user to type nothing.
        binding.contentEdit.setVisibility(View.GONE);
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(agreeListener, BUTTON_POSITIVE);
            }
        });
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(rejectListener, BUTTON_NEGATIVE);
            }
        });
    }

    private void answer(DialogInterface.OnClickListener listener, int which) {
        // Dismissed before the listener runs, so it closes whatever the listener does; with no
        // listener only the dismissal happens.
        dismiss();
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    /**
     * Listeners are read when a button is tapped, so they may be set after construction or even
     * after show.
     */
    public void setOnAgreeListener(DialogInterface.OnClickListener listener) {
        agreeListener = listener;
    }

    public void setOnRejectListener(DialogInterface.OnClickListener listener) {
        rejectListener = listener;
    }
}
