/*
 * A short-lived activity that shows a bottom-anchored guide panel with a looping switch animation.
 * onCreate inflates the dialog layout and finds the container, then setupView attaches the 182 dp
 * panel, picks the title text from the mode extra, and moves the animation once the title's line
 * count is known. The guide closes on the close icon, on a touch reaching the container, or by
 * itself after DISMISS_DELAY_MS; onDestroy stops the animation.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

/**
 * Notification permission guide activity
 */
public class NotificationGuideActivity extends BaseActivity4 {

    /**
     * Values for EXTRA_MODE; MODE_TERTIARY and any unknown value, including 0 when the extra is
     * missing, share the default text branch.
     */
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int MODE_TERTIARY = 3;
    public static final int MODE_QUATERNARY = 4;
    /**
     * Milliseconds until the guide closes itself, here 6 seconds.
     */
    public static final int DISMISS_DELAY_MS = 6000;

    public static final String EXTRA_MODE = StringDecoder.decode("");

    private RelativeLayout container;
    private LottieAnimationView switchAnimation;

    private void setupView() {
        int mode = getIntent().getIntExtra(EXTRA_MODE, 0);

        // テンプレート表示処理
        View root = LayoutInflater.from(this)
                .inflate(R.layout.notification_permission_guide_layout, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Height is fixed at 182 dp converted to pixels; the width fills the container and the
        // panel sits at its bottom.
        lp.height = AdConfig2.dpToPx(this, 182);
        root.setLayoutParams(lp);
        container.addView(root);
        setContentView(container);
        root.setOnTouchListener((view, motionEvent) -> true);// keep touches on the guide panel from reaching the container

        TextView title = (TextView) root.findViewById(R.id.notification_guide_dialog_title);
        TextView guide = (TextView) root.findViewById(R.id.notification_guide_dialog_info);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        getString(R.string.notification_guide_dialog_title);
        String guideMain = "";
        String guideSub = "";
        switch (mode) {
            case MODE_PRIMARY:
                guideMain = StringDecoder.decode("") + getString(com.qq.e.R.string.app_name) + StringDecoder.decode("")
                        ;
                guideSub = "";
                break;
            case MODE_SECONDARY:
                guideMain = StringDecoder.decode("");
                guideSub = "";
                break;
            case MODE_QUATERNARY:
                guideMain = StringDecoder.decode("") +
                        getString(com.qq.e.R.string.app_name) + StringDecoder.decode("") ;
                guideSub = "";
                break;
            default:
                guideMain = StringDecoder.decode("") +
                        getString(com.qq.e.R.string.app_name) + StringDecoder.decode("") ;
                guideSub = "";
        }
        guide.setText(StringDecoder.decode(guideSub));
        title.setText(guideMain);
        switchAnimation = (LottieAnimationView) root.findViewById(R.id.notification_permission_guide_switch);
        // Line count is only valid after layout, so the margin is set from a global layout
        // callback rather than right after setText.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // once: moving the switch lays the page out again
                title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustTopMargin(title);
            }
        });


        // A repeat count of -1 keeps the animation looping until onDestroy cancels it.
        switchAnimation.setRepeatCount(-1);
        switchAnimation.playAnimation();
        // Any touch that reaches the container closes the guide.
        container.setOnTouchListener((view, motionEvent) -> onContainerTouch(view, motionEvent));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationGuideActivity.this.finish();
            }
        });
        // Schedules finish after DISMISS_DELAY_MS through BackgroundExecutor, independent of the
        // other ways of closing.
        BackgroundExecutor.postDelayed(NotificationGuideActivity.this::finish, DISMISS_DELAY_MS);
    }

    /**
     * Two title lines move the animation down to 125 dp, one line to 110 dp; any other count keeps
     * the margin it already has.
     */
    private void adjustTopMargin(TextView title) {
        int lines = title.getLineCount();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) switchAnimation.getLayoutParams();
        Resources resources;
        if (lines == 2) {
            resources = getResources();
            lp.topMargin = (int) resources.getDimension(R.dimen.dimen_125dp);
        } else if (lines == 1) {
            resources = getResources();
            lp.topMargin = (int) resources.getDimension(R.dimen.dimen_110dp);
        }
        switchAnimation.setLayoutParams(lp);
    }


    /**
     * Finishes on the first touch event of any kind; returning false leaves the event unconsumed.
     */
    private boolean onContainerTouch(View view, MotionEvent motionEvent) {
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_permission_guide_dialog);
        // The container is looked up before setupView, which adds the panel to it.
        container = (RelativeLayout) findViewById(R.id.dialog_container);
        setupView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (switchAnimation != null) {
            // Stops the endless loop and drops the reference to the view.
            switchAnimation.cancelAnimation();
            switchAnimation = null;
        }
    }
}
