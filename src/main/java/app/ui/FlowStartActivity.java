/*
 * Shows one flow page, chosen by the source value of the launching intent, then moves on to
 * GZCFlowOpenActivity exactly once. onCreate sets the layout and calls showFlowPage. showFlowPage
 * compares source against decoded keys, links the chosen fragment's reload callback to
 * openTargetActivity, and places the fragment in scene_dialog. If no key matches, it moves on at
 * once. The launched flag is shared by the reload callback and onFlowStopped and stops a second
 * launch.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.xyz.dom.R;
import com.xyz.dom.activity.GZCFlowOpenActivity;
import com.xyz.dom.bean.AppInfo;

/**
 * 根据 Intent 中的 source 展示对应的流程页；流程页回调或流程结束时，统一跳转到 GZCFlowOpenActivity。
 */
public class FlowStartActivity extends BaseActivity3 {
    /**
     * The log tag joins the shared prefix, the simple name of BaseReceiverActivity and the runtime
     * class name, with decoded pieces placed between them.
     */
    public final String tag = LogConfig.TAG + StringDecoder.decode("") + BaseReceiverActivity.class.getSimpleName() + StringDecoder.decode("") + getClass().getSimpleName();
    /**
     * Set on the first openTargetActivity call and never reset, so any later call from the reload
     * callback or onFlowStopped returns early.
     */
    private boolean launched;

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void setOrientation() {

    }

    @Override
    public void onFlowStopped() {
        super.onFlowStopped();
        openTargetActivity();
    }

    /**
     * 跳转到 GZCFlowOpenActivity，只执行一次
     */
    public void openTargetActivity() {
        if (launched) {
            return;
        }
        AppLog.info(LogConfig.TAG + StringDecoder.decode(""), StringDecoder.decode("") + source);
        launched = true;
        Intent newIntent = new Intent(this, GZCFlowOpenActivity.class);
        // Extras of the launching intent are copied so the next screen gets the same data; a
        // launch without extras sends a bare intent.
        Bundle oldBundle = getIntent().getExtras();
        if (oldBundle != null) {
            newIntent.putExtras(oldBundle);
        }
        AdManager.getInstance(this).getAdProvider().openActivity(this, GZCFlowOpenActivity.class, newIntent);
        // Finishing here takes this page off the back stack once the next screen has been
        // requested.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed without calling super, so the back key cannot close this
        // page.
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API level 26 exactly, DeviceStateUtils.exitActivity is called first; the setup
        // below still runs after it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceStateUtils.exitActivity(this);
        }
        setContentView(R.layout.activity_flow_start);
        showFlowPage();
    }

    /**
     * 根据 Intent source 展示流程页，并监听回调
     */
    private void showFlowPage() {
        Intent intent = getIntent();
        BaseAdFragment adFragment = null;
        // Branches are checked in order and the first matching key wins; one branch accepts two
        // keys and passes source on to its dialog.
        if (StringDecoder.decode("").equals(source)) {
            adFragment = JunkCleanPageFactory.create();
        } else if (StringDecoder.decode("").equals(source)) {
            // A missing size extra gives 0.
            long storageSize = intent.getLongExtra(StringDecoder.decode(""), 0L);
            adFragment = StorageGrowthDialog.newInstance(storageSize);

        } else if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)) {
            AppInfo appInfo = null;
            // appInfo stays null when the extra is absent, and the dialog is then created with
            // null.
            if (intent.hasExtra(StringDecoder.decode(""))) {
                appInfo = intent.getParcelableExtra(StringDecoder.decode(""));
            }
            adFragment = PackageAddDialogFragment.newInstance(appInfo, source);
        } else if (StringDecoder.decode("").equals(source)) {
            String packageName = intent.getStringExtra(StringDecoder.decode(""));
            adFragment = PackageDeleteDialog.newInstance(packageName);

        } else if (StringDecoder.decode("").equals(source)) {
            adFragment = WifiDialogFragment.newInstance();
        } else if (StringDecoder.decode("").equals(source)) {
            adFragment = BatteryPageFactory.create();
        }

        if (adFragment != null) {
            AppLog.info(LogConfig.TAG + StringDecoder.decode(""), StringDecoder.decode("") + source);
            adFragment.setReloadListener(new BaseAdFragment.ReloadListener() {
                @Override
                public void onReload() {
                    openTargetActivity();
                }
            });
            // commitAllowingStateLoss avoids an IllegalStateException when the activity state has
            // already been saved, but the transaction may then be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.scene_dialog, adFragment).commitAllowingStateLoss();
        } else {
            AppLog.info(LogConfig.TAG + StringDecoder.decode(""), StringDecoder.decode("") + source);
            // No page matched, so the flow skips straight to the next screen.
            openTargetActivity();
        }
    }
}
