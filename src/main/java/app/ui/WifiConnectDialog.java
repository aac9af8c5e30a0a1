/*
 * A dialog built entirely in code: it shows a network name, takes a password and, on OK, builds a
 * Wi-Fi configuration for that network and asks WifiUtils to connect. The cipher type comes from
 * the capabilities string kept from construction.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks the password of a locked Wi-Fi network and connects to it. */
public class WifiConnectDialog extends Dialog {
    private final String ssid;
    private final String capabilities;
    private final EditText passwordEdit;

    public WifiConnectDialog(Context context, int theme, String ssid, String capabilities) {
        super(context, theme);
        this.ssid = ssid;
        this.capabilities = capabilities;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels with the screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView nameView = new TextView(context);
        nameView.setText(ssid);
        root.addView(nameView);
        passwordEdit = new EditText(context);
        // The password variation hides the typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        Button connectButton = new Button(context);
        connectButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(connectButton);
        root.addView(buttons);
        setContentView(root);
        // Cancel only closes the dialog; nothing is connected.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
    }

    /** Connects with the typed password; nothing happens while it is empty. */
    private void connect() {
        String password = passwordEdit.getText().toString();
        // An empty password returns without dismissing, so the dialog stays open for another try.
        if (password.isEmpty()) {
            return;
        }
        // The capabilities string decides the cipher type that createConfig uses along with ssid
        // and password.
        WifiUtils.CipherType type = WifiUtils.getCipherType(capabilities);
        WifiUtils.connectTo(WifiUtils.createConfig(ssid, password, type), getContext());
        // Dismissed right after the connect request, without waiting to learn whether it worked.
        dismiss();
    }
}
