package app.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;

public class LowBatteryActivity extends BaseActivity3 implements View.OnClickListener {
	private static final String TAG = StringDecoder.decode("");
	public static final String EXTRA_TARGET = StringDecoder.decode("");
	private LowBatteryFastFragment fragment;
	private TextView batteryLevelText;
	public TextView accelerateButton;
	public TextView tipText;
	public ConstraintLayout contentLayout;
	public ImageView batteryIcon;
	public String targetName;
	public FrameLayout fragmentContainer;
	private boolean fragmentShown;
	private boolean hasResumed = false;
	private String sourceKey;

	@Override
	public boolean isTransparent()
	{
		return false;
	}

	@Override
	public void setOrientation()
	{
	}

	@Override
	public void onFlowStopped()
	{
		if (!fragment.handled)
			updateState(options, !toggle);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (AppSettings.getInstance().getDisplayMode() == 1)
		{
			loadAlternateAd(AdManager.getInstance(this).getAdSettings().sharedAdKey);
		}
		else
		{
			loadAd(AdManager.getInstance(this).getAdSettings().attachAdKey);
		}
	}
	@Override
	public void onBackPressed()
	{
		if (fragmentShown)
		{
			return;
		}
		EventTracker.trackDefaultFlagEvent(targetName + StringDecoder.decode(""));
		fragment.getArguments().putBoolean(StringDecoder.decode(""), false);
		showFragment();
	}

	private void showFragment()
	{
		if (fragment != null && fragment.isAdded())
		{
			return;
		}

		fragmentShown = true;
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.fl_fragment, fragment).commitAllowingStateLoss();

		fragmentContainer.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.tv_accelerate)
		{
			if (fragmentShown)
			{
				return;
			}
			else
			{
				EventTracker.trackNamedEvent(targetName);
			}
		}
		else if (view.getId() == R.id.iv_close)
		{
			EventTracker.trackSingleEvent(targetName);
			if (fragmentShown)
			{
				return;
			}
		}
		else
		{
			return;
		}
		fragment.getArguments().putBoolean(StringDecoder.decode(""), false);
		showFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		AdLog.log(TAG, StringDecoder.decode(""));
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
		{
			DeviceStateUtils.exitActivity(this);
		}
		int batteryLevel = DeviceStateUtils.getBatteryLevel(this);
		setContentView(R.layout.activity_low_battery);
		contentLayout = (ConstraintLayout) findViewById(R.id.scanning_trash_layout);
		batteryIcon = (ImageView) findViewById(R.id.iv_low_battery);
		tipText = (TextView) findViewById(R.id.tv_low_battery_tip);
		batteryLevelText = (TextView) findViewById(R.id.tv_battery_level);
		accelerateButton = (TextView) findViewById(R.id.tv_accelerate);
		accelerateButton.setOnClickListener(this);
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
		adContainer.setTag(StringDecoder.decode(""));
		findViewById(R.id.iv_close).setOnClickListener(this);
		fragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment);

		Intent intent = getIntent();
		if (intent == null)
		{
			finish();
		}
		targetName = intent.getStringExtra(EXTRA_TARGET);
		EventTracker.trackCountEvent(targetName);
		if (AppSettings.getInstance().getDisplayMode() == 1)
		{
			sourceKey = AdManager.getInstance(getApplication()).getAdSettings().sharedAdKey;
		}
		else
		{
			sourceKey = AdManager.getInstance(getApplication()).getAdSettings().fragmentAdKey;
		}

		fragment = LowBatteryFastFragment.newInstance(toggle, getApplicationContext(), targetName, sourceKey, options);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			this.setTaskDescription(new ActivityManager.TaskDescription(null,
					BitmapFactory.decodeResource(this.getResources(), android.R.drawable.sym_def_app_icon)));
		}
		batteryLevelText.setText(getString(R.string.low_battery_level, batteryLevel));

		if (batteryLevel < 30 && batteryLevel > 20)
		{
			AppSettings.getInstance().onBatteryThirty();
			batteryIcon.setImageResource(R.drawable.icon_normal_battery_thirty);
			tipText.setText(R.string.low_battery_normal_thirty_str);
			accelerateButton.setBackgroundResource(R.drawable.bg_tv_low_battery_thirty);
		}
		else if (batteryLevel <= 20 && batteryLevel > 10)
		{
			AppSettings.getInstance().onBatteryTwenty();
			batteryIcon.setImageResource(R.drawable.icon_battery_twenty);
			tipText.setText(R.string.low_battery_normal_twenty_str);
			accelerateButton.setBackgroundResource(R.drawable.bg_tv_low_battery_twenty);
		}
		else if (batteryLevel <= 10)
		{
			AppSettings.getInstance().onBatteryTen();
			batteryIcon.setImageResource(R.drawable.icon_battery_ten);
			tipText.setText(R.string.low_battery_normal_ten_str);
			accelerateButton.setBackgroundResource(R.drawable.bg_tv_low_battery_ten);
		}
		else
		{
			return;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (!hasResumed)
		{
			EventTracker.trackDefaultFlagEvent(targetName);
			hasResumed = true;
		}
	}
}
