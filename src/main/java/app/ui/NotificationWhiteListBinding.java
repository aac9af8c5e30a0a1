/*
 * Holds direct references to the views of the notification white-list screen: a back button, a
 * list, a progress bar, a switch, a title bar, three texts and a divider line under a LinearLayout
 * root. inflate creates the layout and passes its root to bind. bind looks up the nine children by
 * id in a fixed order and either returns a fully filled binding or throws, naming the first view
 * that is missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The type Notification white list binding.
 */
public final class NotificationWhiteListBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; it is the view passed to bind, not a child looked up by
     * id.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The Back btn.
     */
    @NonNull
    public final ImageView backBtn;
    /**
     * The Notification white list.
     */
    @NonNull
    public final ListView notificationWhiteList;
    /**
     * The Progress bar.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The Sc switch.
     */
    @NonNull
    public final SwitchMaterial scSwitch;
    /**
     * The Title bar.
     */
    @NonNull
    public final RelativeLayout titleBar;
    /**
     * The Tv notification setting white list.
     */
    @NonNull
    public final TextView tvNotificationSettingWhiteList;
    /**
     * The Tv notification switch.
     */
    @NonNull
    public final TextView tvNotificationSwitch;
    /**
     * The Tv setting.
     */
    @NonNull
    public final TextView tvSetting;
    /**
     * The V line.
     */
    @NonNull
    public final View vLine;

    /**
     * Private, so a binding exists only after bind has found all nine views.
     */
    private NotificationWhiteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn, @NonNull ListView notificationWhiteList, @NonNull ProgressBar progressBar, @NonNull SwitchMaterial scSwitch, @NonNull RelativeLayout titleBar, @NonNull TextView tvNotificationSettingWhiteList, @NonNull TextView tvNotificationSwitch, @NonNull TextView tvSetting, @NonNull View vLine) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.notificationWhiteList = notificationWhiteList;
        this.progressBar = progressBar;
        this.scSwitch = scSwitch;
        this.titleBar = titleBar;
        this.tvNotificationSettingWhiteList = tvNotificationSettingWhiteList;
        this.tvNotificationSwitch = tvNotificationSwitch;
        this.tvSetting = tvSetting;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate notification white list binding.
     *
     * @param inflater the inflater
     * @return the notification white list binding
     */
    @NonNull
    public static NotificationWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root gets no
        // layout parameters from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate notification white list binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the notification white list binding
     */
    @NonNull
    public static NotificationWhiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated root, not the parent; the
        // optional addView below then attaches it.
        View root = inflater.inflate(R.layout.activity_notification_white_list, parent, false);
        // Requires a non-null parent whenever attachToParent is true, otherwise parent.addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind notification white list binding.
     *
     * @param rootView the root view
     * @return the notification white list binding
     */
    @NonNull
    public static NotificationWhiteListBinding bind(@NonNull View rootView) {
        // i is updated before each lookup so that, on failure, it holds the id of the first view
        // that was not found.
        int i = R.id.back_btn;
        ImageView backBtn = (ImageView) rootView.findViewById(R.id.back_btn);
        if (backBtn != null) {
            i = R.id.notification_white_list;
            ListView notificationWhiteList = (ListView) rootView.findViewById(R.id.notification_white_list);
            if (notificationWhiteList != null) {
                i = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
                if (progressBar != null) {
                    i = R.id.sc_switch;
                    SwitchMaterial scSwitch = (SwitchMaterial) rootView.findViewById(R.id.sc_switch);
                    if (scSwitch != null) {
                        i = R.id.title_bar;
                        RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
                        if (titleBar != null) {
                            // This id keeps its mixed-case name,
                            // tv_notification_setting_whiteList, so the id in the layout must
                            // match it exactly.
                            i = R.id.tv_notification_setting_whiteList;
                            TextView tvNotificationSettingWhiteList = (TextView) rootView.findViewById(R.id.tv_notification_setting_whiteList);
                            if (tvNotificationSettingWhiteList != null) {
                                i = R.id.tv_notification_switch;
                                TextView tvNotificationSwitch = (TextView) rootView.findViewById(R.id.tv_notification_switch);
                                if (tvNotificationSwitch != null) {
                                    i = R.id.tv_setting;
                                    TextView tvSetting = (TextView) rootView.findViewById(R.id.tv_setting);
                                    if (tvSetting != null) {
                                        i = R.id.v_line;
                                        // The divider is kept as a plain View, so any view type
                                        // with this id is accepted without a cast.
                                        View vLine = rootView.findViewById(R.id.v_line);
                                        if (vLine != null) {
                                            // The root must be a LinearLayout, or this cast throws
                                            // a ClassCastException.
                                            return new NotificationWhiteListBinding((LinearLayout) rootView, backBtn, notificationWhiteList, progressBar, scSwitch, titleBar, tvNotificationSettingWhiteList, tvNotificationSwitch, tvSetting, vLine);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id to its full resource name and appends it to a decoded prefix to
        // form the exception message.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(i)));
    }
}
