/*
 * Runs a network speed-test screen. onCreate binds SpeedTestService, builds the views, checks
 * connectivity and registers a receiver for eight broadcast actions. When the service connects it
 * starts a ping test. A 600 ms delayed post from initViews asks for a latency test if the service
 * is bound by then. The action receiver writes each phase's two result strings into the dashboard,
 * the checking list and the module panel, and after the second phase it posts launchResultScreen.
 * That method is also reached on lost connectivity; it runs once, logs an event, hands the
 * collected values to the result activity and finishes. onDestroy releases the receivers and the
 * binding.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCSecurityResultActivity;
import com.app.booster.ui.wifi.ProcessPoints;
import com.app.booster.ui.wifi.speedtest.SpeedTestService;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedTestActivity extends BaseActivity4 {
    /**
     * onCreate replaces this default with the enum named by a non-empty intent extra, and the name
     * is forwarded to the result screen.
     */
    private EntrySource entrySource = EntrySource.OUTER_FUNC;
    private BroadcastReceiver networkReceiver;
    public SpeedTestService speedTestService;
    public LottieAnimationView loadingAnimation;
    private Handler mainHandler;
    private TextView speedView;
    private TextView unitView;
    private CheckingList checkingList;
    private ProcessPoints processPoints1;
    private ProcessPoints processPoints2;
    private SecurityState state;
    private String downloadText;
    private String downloadUnit;
    private String uploadText;
    private String uploadUnit;
    private String networkId;
    private long startTime;
    private long endTime;
    private ViewGroup modulesView;
    private ModuleListView modulesPanel;
    private ResultController resultController;
    /**
     * Makes launchResultScreen run only once. Several paths can reach it: offline at start,
     * connectivity loss, the unavailable broadcast and the final-result timer.
     */
    private boolean finishing;
    private int score;
    private String ssid;
    private String bssid;
    private View dashboardView;
    /**
     * Starts the ping test as soon as the binding completes. A disconnect leaves speedTestService
     * set.
     */
    private ServiceConnection speedTestConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SpeedTestService.LocalBinder binder = (SpeedTestService.LocalBinder) service;
            speedTestService = binder.getSpeedTestService();
            if (speedTestService != null) {
                speedTestService.startPingTest();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    /**
     * The first-phase result marks checking item 6, shows the first pair on the panel and switches
     * the loading animation. The second-phase result marks item 7 and opens the result screen 500
     * ms later. The two reset actions clear the matching item and panel entry.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        private void finishFromReceiver() {
            launchResultScreen();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    // Score, SSID and BSSID are only stored here and forwarded by
                    // launchResultScreen. Missing extras give 0 and null.
                    score = intent.getIntExtra(StringDecoder.decode(""), 0);
                    ssid = intent.getStringExtra(StringDecoder.decode(""));
                    bssid = intent.getStringExtra(StringDecoder.decode(""));
                } else if (action.equals(StringDecoder.decode(""))) {
                    state = SecurityState.Unavailable;
                    launchResultScreen();
                } else if (action.equals(StringDecoder.decode(""))
                        || action.equals(StringDecoder.decode(""))) {
                    // Progress updates for either phase write into the same speed and unit views.
                    speedView.setText(intent.getStringExtra(StringDecoder.decode("")));
                    unitView.setText(intent.getStringExtra(StringDecoder.decode("")));
                } else if (action.equals(StringDecoder.decode(""))) {
                    downloadText = intent.getStringExtra(StringDecoder.decode(""));
                    uploadText = intent.getStringExtra(StringDecoder.decode(""));
                    speedView.setText(downloadText);
                    unitView.setText(uploadText);
                    // startTime and endTime come from the broadcasts, not from the local clock,
                    // and a missing extra yields 0.
                    startTime = intent.getLongExtra(StringDecoder.decode(""), 0);
                    checkingList.setItemChecked(6, true);
                    modulesPanel.showFirstSpeed(downloadText, uploadText);
                    processPoints2.start(600L);
                    loadingAnimation.setAnimation(StringDecoder.decode(""));
                    loadingAnimation.setImageAssetsFolder(StringDecoder.decode(""));
                    loadingAnimation.playAnimation();
                } else if (action.equals(StringDecoder.decode(""))) {
                    checkingList.clearItem(6);
                    modulesPanel.resetFirstSpeed();
                } else if (action.equals(StringDecoder.decode(""))) {
                    downloadUnit = intent.getStringExtra(StringDecoder.decode(""));
                    uploadUnit = intent.getStringExtra(StringDecoder.decode(""));
                    speedView.setText(downloadUnit);
                    unitView.setText(uploadUnit);
                    endTime = intent.getLongExtra(StringDecoder.decode(""), 0);
                    checkingList.setItemChecked(7, true);
                    modulesPanel.showSecondSpeed(downloadUnit, uploadUnit);
                    // If another path has already called launchResultScreen during the 500 ms, the
                    // finishing flag makes this delayed call return at once.
                    mainHandler.postDelayed(this::finishFromReceiver, 500l);
                } else if (action.equals(StringDecoder.decode(""))) {
                    checkingList.clearItem(7);
                    modulesPanel.resetSecondSpeed();
                }
            }
        }
    };


    /**
     * Runs after initViews so the views exist. If the device is offline now, the result screen
     * opens immediately, and the receiver below does the same when a later broadcast finds the
     * device offline.
     */
    private void initNetworkState() {
        AdManager3.getInstance().loadAd(this, StringDecoder.decode(""), null, StringDecoder.decode(""), true);
        networkId = NetworkUtils4.getNetworkId(this);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!NetworkUtils4.isConnected(context)) {
                    state = SecurityState.Unavailable;
                    launchResultScreen();
                }
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(StringDecoder.decode("")));

        // Created before the action receiver is registered in onCreate, so it exists by the time a
        // second-phase broadcast posts to it.
        mainHandler = new Handler();
        if (NetworkUtils4.isConnected(this)) {
            // resultController is created only when connected, which is why onDestroy checks it
            // for null.
            resultController = ResultFactory.create(NetworkUtils4.getCurrentNetwork(this));
        } else {
            state = SecurityState.Unavailable;
            launchResultScreen();
        }
    }

    private void initViews() {
        dashboardView = findViewById(R.id.dashboard);
        speedView = dashboardView.findViewById(R.id.speed);
        unitView = dashboardView.findViewById(R.id.unit);

        checkingList = new CheckingList(findViewById(R.id.checking_list));

        modulesView = findViewById(R.id.modules);
        modulesPanel = new ModuleListView(modulesView);

        modulesView.setTransitionName(StringDecoder.decode(""));
        modulesView.setTransitionGroup(true);

        processPoints1 = findViewById(R.id.process_points1);
        processPoints2 = findViewById(R.id.process_points2);
        loadingAnimation = findViewById(R.id.lav_load);
        // Gives the service binding 600 ms to complete. If speedTestService is still null then,
        // runSpeedTest does nothing and no latency test starts from here.
        new Handler().postDelayed(() -> runSpeedTest(), 600L);

        // Starts as Safe and changes to Unavailable only on the connectivity paths.
        state = SecurityState.Safe;
        loadingAnimation.playAnimation();
        processPoints1.start(600L);
        dashboardView.setVisibility(View.VISIBLE);
        modulesPanel.setState(state);
    }

    private void runSpeedTest() {
        if (speedTestService != null) {
            speedTestService.startLatencyTest();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Reached from the exit dialog's confirm action. It cancels any running tests, then logs the
     * exit event and finishes.
     */
    private void stopAndExit() throws Exception {
        resultController.stop();
        if (speedTestService != null) {
            speedTestService.cancelTests();
        }
        AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        finish();
    }

    /**
     * loc[1] is the window y coordinate of the modules panel, passed on as an extra. A JSON
     * failure skips only the event log, and the result screen still opens. Values not yet received
     * are passed as null or 0.
     */
    private void launchResultScreen() {
        if (finishing) return;
        finishing = true;

        int[] loc = new int[2];
        findViewById(R.id.modules).getLocationInWindow(loc);


        try {
            JSONObject netInfo = new JSONObject();
            netInfo.put(StringDecoder.decode(""), networkId);
            netInfo.put(StringDecoder.decode(""), state.key);
            AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""), netInfo.toString());
        } catch (JSONException e) {
            // ignore
        }

        Intent mIntent = new Intent(SpeedTestActivity.this, GZCSecurityResultActivity.class);
        mIntent.putExtra(StringDecoder.decode(""), downloadText);
        mIntent.putExtra(StringDecoder.decode(""), downloadUnit);
        mIntent.putExtra(StringDecoder.decode(""), uploadText);
        mIntent.putExtra(StringDecoder.decode(""), uploadUnit);
        mIntent.putExtra(StringDecoder.decode(""), loc[1]);
        mIntent.putExtra(StringDecoder.decode(""), startTime);
        mIntent.putExtra(StringDecoder.decode(""), endTime);
        mIntent.putExtra(StringDecoder.decode(""), entrySource.name());
        mIntent.putExtra(StringDecoder.decode(""), score);
        mIntent.putExtra(StringDecoder.decode(""), ssid);
        mIntent.putExtra(StringDecoder.decode(""), bssid);
        startActivity(mIntent);
        finish();
    }

    public void showExitDialog() {
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder();
        dialogBuilder.setContext(this);
        dialogBuilder.setTitle(getResources().getString(R.string.exit_hint_title));
        dialogBuilder.setMessage(getResources().getString(R.string.exit_hint_desc));
        dialogBuilder.setConfirmText(getResources().getString(R.string.exit_hint_stop));
        dialogBuilder.setCancelText(getResources().getString(R.string.exit_hint_goon));
        dialogBuilder.setOnConfirmListener(() -> stopAndExit());
        dialogBuilder.setOnCancelListener(null);
        DialogHelper.create(dialogBuilder).show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_wifi_speed_test);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF3CAAFF));

        findViewById(R.id.back_btn).setOnClickListener(view -> onBackClicked(view));
        ((TextView) findViewById(R.id.title_text)).setText(R.string.network_test);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra must match an EntrySource constant name because it is converted with
            // valueOf.
            String entry = intent.getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(entry)) {
                entrySource = EntrySource.valueOf(entry);
            }
        }

        // Binding is asynchronous, so speedTestService is still null while initViews and
        // initNetworkState run.
        bindService(new Intent(this, SpeedTestService.class), speedTestConnection, Context.BIND_AUTO_CREATE);
        initViews();
        initNetworkState();

        // The pending flag is cleared before the broadcast to WifiTaskService is sent, so the
        // broadcast goes out once for each time the flag is set.
        if (SettingsUtils.isPending(BoostApplication.getInstance())) {
            SettingsUtils.setPending(SpeedTestActivity.this, false);
            Intent i = new Intent(SpeedTestActivity.this, WifiTaskService.class);
            i.setAction(StringDecoder.decode(""));
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            sendBroadcast(i);
        }

        // Preloads the result-placement ad only when refreshAdState returns false and the risk
        // rule for WIFI_RESULT_LEVEL is enabled.
        if (!BoostApplication.refreshAdState()) {
            if (RiskPolicy.getRule(AdConfig3.AdPlacement.WIFI_RESULT_LEVEL).enabled) {
                AdManager3.getInstance().loadAd(SpeedTestActivity.this, AdConfig3.getInstance().getPlacementId(), null, StringDecoder.decode(""), true);
            }
        }
        // Registered last, after the views and mainHandler exist, because the receiver writes to
        // them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up. resultController can be null when the device was offline
        // at start.
        unregisterReceiver(networkReceiver);
        unregisterReceiver(actionReceiver);
        unbindService(speedTestConnection);
        if (resultController != null) {
            resultController.stop();
        }
        super.onDestroy();
    }
}
