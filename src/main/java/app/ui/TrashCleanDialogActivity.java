/*
 * Shows a dialog-style activity about trash cleaning. onCreate binds the layout's views, sizes the
 * root to 85 percent of the screen width, reads the source extra from the launching intent and
 * records an analytics count for it. onResume records one more event per instance, guarded by
 * sourceReported. onClick routes each click to one of three actions: close, which records an event
 * and then presses back; launching the app's main activity; or setting an ad policy and finishing.
 * onDestroy asks the ad provider to load ads for adScene and, when adShown is set, for
 * adShownScene as well.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

import java.util.List;

public class TrashCleanDialogActivity extends BaseActivity3 implements View.OnClickListener {
    public ViewGroup rootView;
    public ImageView closeButton;
    public TextView trashNumText;
    public TextView trashUnitText;
    public LottieAnimationView animationView;
    public View trashDataView;
    public TextView trashAnimDesc;
    public TextView gotoShortVideoText;
    public LinearLayout contentLayout;
    public RelativeLayout scanningTrashLayout;
    public LinearLayout packAddReplaceLayout;
    public ImageView appIconView;
    public TextView packTitleText;
    public TextView packMemoryText;
    public TextView deepCleanText;
    /**
     * Read from the EXTRA_SOURCE extra in onCreate and passed to every analytics call;
     * reportSourceEvent calls hashCode on it, so it must be non-null there.
     */
    public String source;
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    private static final String LOG_TAG = StringDecoder.decode("");
    public FrameLayout fragmentContainer;
    /**
     * Limits the onResume event to once per activity instance, so coming back to the screen does
     * not repeat it.
     */
    private boolean sourceReported = false;

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenecn_activity_dialog);
        rootView = findViewById(R.id.root_view);
        closeButton = findViewById(R.id.close_btn);
        trashNumText = findViewById(R.id.trash_num);
        trashUnitText = findViewById(R.id.trash_unit);
        animationView = findViewById(R.id.animation_view);
        trashDataView = findViewById(R.id.trash_data);
        trashAnimDesc = findViewById(R.id.trash_anim_desc);
        adContainer = findViewById(R.id.ad_container);
        gotoShortVideoText = findViewById(R.id.tv_goto_shortvideo);
        contentLayout = findViewById(R.id.ll_content);
        scanningTrashLayout = findViewById(R.id.scanning_trash_layout);
        packAddReplaceLayout = findViewById(R.id.ll_pack_add_replace);
        appIconView = findViewById(R.id.iv_app_icon);
        packTitleText = findViewById(R.id.tx_pack_title);
        packMemoryText = findViewById(R.id.tx_pack_memory);
        deepCleanText = findViewById(R.id.tx_right_now_deep_clean);
        fragmentContainer = findViewById(R.id.fl_fragment);

        gotoShortVideoText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        deepCleanText.setOnClickListener(this);

        ViewGroup.LayoutParams rootLp = rootView.getLayoutParams();
        // Skipped when the root has no layout params yet. Example: a 1080-pixel-wide screen gives
        // a width of 918 pixels, and the int cast drops any fraction.
        if (rootLp != null) {
            rootLp.width = (int) (DisplayUtils3.getScreenWidth(this) * 0.85);
            rootView.setLayoutParams(rootLp);
        }

        trashNumText.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        source = intent.getStringExtra(EXTRA_SOURCE);
        // The recents entry gets no label and the system default app icon; this TaskDescription
        // constructor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {

            setTaskDescription(new ActivityManager.TaskDescription(
                    null,
                    BitmapFactory.decodeResource(getResources(), android.R.drawable.sym_def_app_icon)));
        }
        Analytics.trackCountEvent(source);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!sourceReported) {
            Analytics.trackDefaultFlagEvent(source);
            sourceReported = true;
        }

    }

    /**
     * Runs after each back press. It does nothing once adShown is set, and a source whose hash
     * matches none of the cases returns at the default branch.
     */
    public void reportSourceEvent() {
        if (adShown) {
            return;
        }
        // Matches the source against the known scene keys; no further action follows
        String sourceKey;
        switch (source.hashCode()) {
        case -439292040:
            sourceKey = "";
            break;
        case 26280945:
            sourceKey = "";
            break;
        case 909268114:
            sourceKey = "";
            break;
        case 2064:
            sourceKey = "";
            break;
        case 2065:
            sourceKey = "";
            break;
        case 2095:
            sourceKey = "";
            break;
        case 2096:
            sourceKey = "";
            break;
        default:
            return;
        }
        source.equals(StringDecoder.decode(sourceKey));
    }

    @Override
    public void setOrientation() {

    }

    public void showScanningLayout() {
        packAddReplaceLayout.setVisibility(View.GONE);
        scanningTrashLayout.setVisibility(View.VISIBLE);
    }

    public void showOverLockScreen() {
        Window window = getWindow();
        // The flags let the window appear above the keyguard and dismiss a non-secure one. From
        // API 27 setShowWhenLocked is also called, because the flag is deprecated from that level.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs before reportSourceEvent, so the report happens while the
        // activity is closing.
        super.onBackPressed();
        reportSourceEvent();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close_btn) {

            // Close records its event first and then goes through onBackPressed, so
            // reportSourceEvent runs as well.
            Analytics.trackSingleEvent(source);
            onBackPressed();
        } else if (viewId == R.id.tv_goto_shortvideo) {

            // The activity finishes before the main activity is started, and the event is recorded
            // after the start request.
            finish();
            launchMainActivity();

            Analytics.trackSimpleEvent(source);
        } else if (viewId == R.id.tx_right_now_deep_clean) {

            AdManager.getInstance(getApplication()).getAdProvider().setPolicy(AdScene.ACCELERATE_ACC, true);
            finish();
        }
    }

    private void launchMainActivity() {
        // Builds an implicit intent limited to this package, then resolves the activities that
        // match it.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setPackage(getPackageName());
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // Takes the first resolved activity. The list must be non-empty, because next() on an
        // empty iterator throws NoSuchElementException.
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            String packageName1 = resolveInfo.activityInfo.packageName;

            String className = resolveInfo.activityInfo.name;

            ComponentName componentName = new ComponentName(packageName1, className);

            Intent intent1 = new Intent();
// 为Intent设置Action属性
            intent1.setAction(getPackageName() + StringDecoder.decode(""));
// 为Intent设置Component属性
            intent1.setComponent(componentName);
            // The explicit component decides which activity opens; the action is only carried
            // along in the intent.
            startActivity(intent1);
        }
    }

    @Override
    public void onDestroy() {

        // Ad loads are requested before super.onDestroy, while the activity is still a usable
        // context; a null provider means no ad is requested.
        AdManager.AdProvider adProvider = AdManager.getInstance(TrashCleanDialogActivity.this).getAdProvider();
        if (adProvider != null) {
            adProvider.loadAd(adScene);
            if (adShown) {

                adProvider.loadAd(adShownScene);
            }
        }
        super.onDestroy();
    }
}
