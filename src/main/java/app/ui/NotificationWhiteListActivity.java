/*
 * Screen where the user switches a notification whitelist feature on or off above a list of
 * launchable apps. onCreate wires the views before loading apps on BackgroundExecutor, then the
 * list and the cached package set go to the adapter on the main thread. Switching on writes the
 * stored flag at once, while switching off first asks through a dialog. Opening with an intent
 * extra of 0 shows an enable dialog, and declining it posts a RefreshEvent and closes.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.booster.R;
import com.app.booster.utils.AppTaskUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationWhiteListActivity extends BaseActivity4 implements View.OnClickListener {
	private ImageView backButton;
	private SwitchMaterial whiteListSwitch;
	private ListView listView;
	private ProgressBar progressBar;
	private WhiteListAdapter adapter;
	private PackageManager packageManager;
	/**
	 * Replaced wholesale from the background thread through setAppList, then read on the main
	 * thread when the adapter is updated.
	 */
	private List<AppInfo2> appList = new ArrayList<>();

	// Method: getAppList
	public static List getAppList(NotificationWhiteListActivity context) {
		// These static accessors let the background runnable and its main-thread lambda reach
		// fields through the captured activity reference.
		return context.appList;
	}

	// Method: setAppList
	public static List setAppList(NotificationWhiteListActivity context, List list) {
		context.appList = list;
		return list;
	}

	// Method: getProgressBar
	public static ProgressBar getProgressBar(NotificationWhiteListActivity context) {
		return context.progressBar;
	}

	// Method: getAdapter
	public static WhiteListAdapter getAdapter(NotificationWhiteListActivity context) {
		return context.adapter;
	}

	// Method: initAppList
	private void initAppList() {
		// The adapter starts from the switch's current state, so initViews must run first or
		// whiteListSwitch is still null here.
		WhiteListAdapter adapter = new WhiteListAdapter(this, whiteListSwitch.isChecked());
		this.adapter = adapter;
		NotificationWhiteListActivity context = this;
		WhiteListAdapter adapterFromField = this.adapter;
		listView.setAdapter(adapterFromField);
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				setAppList(
						context,
						AppTaskUtils.getInstance(context).getLaunchableApps(context, true)
				);
				// Copying into a new HashSet gives the adapter its own set, separate from the one
				// AppPrefs2 returns.
				Set whitelist = new HashSet(AppPrefs2.getInstance().getCachedPackageSet());
				// The progress bar and adapter are views, so they are touched only after posting
				// back to the main thread.
				BackgroundExecutor.runOnMain(() -> {
					getProgressBar(context).setVisibility(View.GONE);
					WhiteListAdapter xp = getAdapter(context);
					xp.update(getAppList(context), whitelist);
				});
			}
		});
	}

	// Method: initViews
	private void initViews() {
		ImageView imageView = findViewById(R.id.back_btn);
		this.backButton = imageView;
		this.backButton.setOnClickListener(this);

		this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		this.listView = (ListView) findViewById(R.id.notification_white_list);
		this.whiteListSwitch = (SwitchMaterial) findViewById(R.id.sc_switch);
		// The stored state is applied before the listener is attached, so the initial setChecked
		// does not reach onSwitchChanged.
		this.whiteListSwitch.setChecked(AppPrefs2.getInstance().isFeatureEnabledD());
		SwitchMaterial switchMaterial = this.whiteListSwitch;
		CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				NotificationWhiteListActivity.this.onSwitchChanged(buttonView, isChecked);
			}
		};
		switchMaterial.setOnCheckedChangeListener(changeListener);
		// Defaults to 1 when the extra is missing, so the enable dialog appears only for an
		// explicit 0.
		int intentExtra = getIntent().getIntExtra(StringDecoder.decode(""), 1);
		if (intentExtra == 0) {
			showEnableDialog();
		}
	}

	private void onSwitchChanged(CompoundButton switchView, boolean isChecked) {
		// isPressed separates user taps from the setChecked calls in the dialog callbacks, so
		// those calls neither reopen a dialog nor rewrite the flag.
		if(switchView.isPressed()) {
			if(isChecked) {
				AppPrefs2 prefs = AppPrefs2.getInstance();
				prefs.setFlagF(isChecked);
				if(this.adapter != null)
					this.adapter.setSwitchState(isChecked);
			}
			else {
				// The switch already shows off, but the stored flag keeps its old value until a
				// dialog button is chosen.
				showDisableDialog();
			}
		}
	}

	// Method: onEnableConfirmed
	private void onEnableConfirmed() throws Exception {
		// Runs from the disable dialog's keep button: the switch is turned back on, and the flag
		// was never cleared, so nothing is written.
		this.whiteListSwitch.setChecked(true);
		Logger.event(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	// Method: onDisableConfirmed
	private void onDisableConfirmed() throws Exception {
		// Commits the off state to the switch, the stored flag and the adapter.
		this.whiteListSwitch.setChecked(false);
		AppPrefs2.getInstance().setFlagF(false);
		if(null != this.adapter)
			this.adapter.setSwitchState(false);
		Logger.event(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	// Method: enableNotifications
	private void enableNotifications() throws Exception {
		// Runs when the enable dialog is accepted and turns the switch, the flag and the adapter
		// on together.
		this.whiteListSwitch.setChecked(true);
		AppPrefs2.getInstance().setFlagF(true);
		if(null != this.adapter)
			this.adapter.setSwitchState(true);
	}

	// Method: sendFinishEvent
	private void sendFinishEvent() throws Exception {
		// Declining the enable dialog notifies subscribers with a RefreshEvent carrying true, then
		// closes the screen.
		RefreshEvent refreshEvent = new RefreshEvent(true);
		EventBus.getDefault().post(refreshEvent);
		finish();
	}

	private void showDisableDialog() {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
		builder.setActivity(this);
		builder.setTitle(getResources().getString(R.string.notifition_title));
		builder.setMessage(getResources().getString(R.string.notification_white_list_dialog_msg));
		// The positive slot carries the cancel label and keeps the feature on; the negative slot
		// carries the confirm label and turns it off.
		builder.setPositiveButton(getResources().getString(R.string.notification_white_list_dialog_cancel));
		builder.setNegativeButton(getResources().getString(R.string.notification_white_list_dialog_confirm));
		builder.setPositiveAction(() -> onEnableConfirmed());
		builder.setNegativeAction(() -> onDisableConfirmed());
		DialogHelper.create(builder).show();
	}

	// Method: showEnableDialog
	private void showEnableDialog() {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
		builder.setActivity(this);
		builder.setTitle(getResources().getString(R.string.notifition_kaiqi_title));
		builder.setMessage(getResources().getString(R.string.notification_clean_setting_open_dialog_msg));
		builder.setPositiveButton(getResources().getString(R.string.common_ok));
		builder.setNegativeButton(getResources().getString(R.string.cancel));
		builder.setPositiveAction(() -> enableNotifications());
		builder.setNegativeAction(() -> sendFinishEvent());
		DialogHelper.create(builder).show();
	}

	// Method: finish
	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied right after finish; startActivity does the same for
		// opening with the mirrored pair.
		overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		int backButton = R.id.back_btn;
		if(viewId == backButton)
			finish();
	}

	// Method: onCreate
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_notification_white_list);
		Window window = getWindow();
		window.setStatusBarColor(getResources().getColor(R.color.color_FF4278F8));
		this.packageManager = getPackageManager();
		// initViews must precede initAppList, which reads the switch it sets up.
		initViews();
		initAppList();
	}

	// Method: startActivity
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
	}
}
