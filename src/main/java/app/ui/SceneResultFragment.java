/*
 * Shows an ad for a scene and then a result screen, inside an activity that it finishes when the
 * flow ends. newInstance stores seven strings as arguments, and onCreate reads them back.
 * onViewCreated binds the views and either shows a full ad in openAdLayout with an AdCallback, or
 * posts message 1 to ResultHandler at once. When the ad closes or fails, finishOrShowAd uses the
 * mode stored for this type to finish the activity or post that same message. showResultContent
 * then reveals the result view and loads an inline ad into adLayout.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class SceneResultFragment extends Fragment {

    private static final String ARG_PLACEMENT = StringDecoder.decode("");
    private static final String ARG_ACTION = StringDecoder.decode("");
    private static final String ARG_SOURCE = StringDecoder.decode("");
    private static final String ARG_TITLE = StringDecoder.decode("");
    private static final String ARG_RESULT_TITLE = StringDecoder.decode("");
    private static final String ARG_EXTRA = StringDecoder.decode("");
    private static final String ARG_TYPE = StringDecoder.decode("");
    /**
     * The handler calls below pass the literal 1, which equals this value.
     */
    private static final int MSG_SHOW_RESULT = 1;

    /**
     * Created along with the fragment. It holds only a weak reference, so queued messages do not
     * keep a destroyed fragment alive.
     */
    private final ResultHandler handler = new ResultHandler(this);

    private static final String TAG = SceneResultFragment.class.getSimpleName();
    private String placement;
    private String action;
    private String source;
    private String titleText;
    private ViewGroup adLayout;
    private TextView titleView;
    private ViewGroup resultView;
    private ViewGroup openAdLayout;
    private TextView openResultTitleView;
    private TextView openResultSubtitleView;
    private String resultTitleText;
    private String extra;
    private String type;

    /**
     * The arguments travel in a Bundle so the framework can rebuild the fragment with them. Any
     * value may be null and is read back unchanged in onCreate.
     */
    public static SceneResultFragment newInstance(String placement, String action, String source, String title, String resultTitle, String extra, String type) {
        SceneResultFragment fragment = new SceneResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLACEMENT, placement);
        args.putString(ARG_ACTION, action);
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_RESULT_TITLE, resultTitle);
        args.putString(ARG_EXTRA, extra);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode 1 goes to showResultOrFinish and mode 0 finishes the activity. Any other mode finishes
     * only when AdManager reports that ads are allowed, and otherwise falls back to
     * showResultOrFinish. The entry for this.type must exist in settingsByPlacement, since its
     * mode is read directly.
     */
    private void finishOrShowAd(String placement) {
        int showAd = AppSettings.settingsByPlacement.get(this.type).mode;
        if (showAd == 1) {
            showResultOrFinish(placement);
            return;
        }
        if (showAd == 0) {
            if (getActivity() == null) {
                return;
            }

            getActivity().finish();
        } else {
            if (getContext() != null && AdManager.getInstance(getContext().getApplicationContext()).isAdAllowed()) {
                if (getActivity() == null) {
                    return;
                }

                getActivity().finish();
            } else showResultOrFinish(placement);
        }
    }

    private void onAdStarted(String placement) {

    }

    /**
     * Two specific types always finish the activity. For the rest, the result is shown only if the
     * placement reported by the callback is the one this fragment was created with; otherwise
     * nothing happens.
     */
    private void showResultOrFinish(String placement) {
        if (StringDecoder.decode("").equals(this.type) || StringDecoder.decode("").equals(this.type)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (TextUtils.equals(placement, this.placement)) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments can be absent, which leaves every field null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.placement = arguments.getString(ARG_PLACEMENT);
            this.action = arguments.getString(ARG_ACTION);
            this.source = arguments.getString(ARG_SOURCE);
            this.titleText = arguments.getString(ARG_TITLE);
            this.resultTitleText = arguments.getString(ARG_RESULT_TITLE);
            this.extra = arguments.getString(ARG_EXTRA);
            this.type = arguments.getString(ARG_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scene_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 返回按钮
        View backView = view.findViewById(R.id.back_view);
        // The back button finishes the whole activity, not just this fragment.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });

        // 标题
        titleView = view.findViewById(R.id.tv_title);

        // 广告容器和结果容器
        this.adLayout = view.findViewById(R.id.ad_layout);
        this.resultView = view.findViewById(R.id.result_view);

        this.openAdLayout = view.findViewById(R.id.open_ad_layout);
        this.openResultTitleView = view.findViewById(R.id.open_result_title_view);
        this.openResultSubtitleView = view.findViewById(R.id.open_result_subtitle_view);
        // The title, the result title and the subtitle come straight from the arguments, with
        // source shown as the subtitle.
        this.openResultTitleView.setText(resultTitleText);
        this.titleView.setText(titleText);
        this.openResultSubtitleView.setText(source);

        AdManager.AdProvider provider = AdManager.getInstance(view.getContext().getApplicationContext()).getAdProvider();
        // 检查广告是否可展示
        if (provider.isAdReady(placement)) {
            String prefix = this.type;
            String suffix = StringDecoder.decode("")+StringDecoder.decode("");
            String key = prefix + suffix;
            provider.showAd(requireActivity(), placement, openAdLayout, false, key, new AdCallback(this, placement, type), type);
        } else {
            // 如果广告不可用，直接显示结果页面
            handler.sendEmptyMessage(1);
        }
    }

    public void showResultContent() {
        // 隐藏开屏广告，显示结果页面
        // 设置根布局背景色
        requireActivity().findViewById(R.id.root_view).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.open_result_background));

        // openAdLayout is removed from its parent so it no longer takes part in the layout.
        ViewGroup parent = (ViewGroup) openAdLayout.getParent();
        if (parent != null) {
            parent.removeView(openAdLayout);
        }

        if (getActivity() == null) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // OR-ing with 0 writes the current system UI flags back unchanged.
        decorView.setSystemUiVisibility(uiOptions | 0);
        resultView.setVisibility(View.VISIBLE);

        if (getContext() == null) {
            return;
        }
        // 加载广告
        AdManager.AdProvider provider = AdManager.getInstance(getContext().getApplicationContext()).getAdProvider();
        // The inline ad uses action and extra from the arguments, not placement.
        provider.showInline(getActivity(), this.adLayout, this.action, this.extra);
    }

    /**
     * Runs showResultContent on message 1 only while the fragment is still added, so a message
     * that arrives after removal is ignored.
     */
    public static class ResultHandler extends Handler {
        private final WeakReference<SceneResultFragment> fragmentRef;

        public ResultHandler(SceneResultFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SceneResultFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (msg.what == 1 && fragment.isAdded()) {
                fragment.showResultContent();
            }
        }
    }

    /**
     * Receives events for the full ad shown in onViewCreated. Close and error both route to
     * finishOrShowAd, and the weak reference makes them do nothing once the fragment has been
     * collected.
     */
    public static class AdCallback implements AdManager.AdListener2 {
        private final String placement;
        private final String type;
        private final WeakReference<SceneResultFragment> fragmentRef;

        public AdCallback(SceneResultFragment fragment, String placement, String type) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.placement = placement;
            this.type = type;
        }

        @Override
        public void onAdClicked() {
            // Click and load events keep the interface's default handling.
            AdManager.AdListener2.super.onAdClicked();
        }

        @Override
        public void onAdClose() {
            SceneResultFragment f = fragmentRef.get();
            if (f == null) {
                return;
            }

            f.finishOrShowAd(placement);
        }

        @Override
        public void onAdLoaded() {
            AdManager.AdListener2.super.onAdLoaded();
        }

        @Override
        public void onError(String error) {
            SceneResultFragment f = fragmentRef.get();
            if (f == null) {
                return;
            }

            f.finishOrShowAd(placement);
        }

        /**
         * After notifying the fragment, reports the show to AppSettings through one callback
         * chosen by type. The checks run in order and the first match returns, so a type that
         * matches none reports nothing.
         */
        @Override
        public void onShow() {
            SceneResultFragment f = fragmentRef.get();
            if (f != null) {
                f.onAdStarted(placement);
            }
            if (StringDecoder.decode("").equals(this.type) || StringDecoder.decode("").equals(this.type)) {
                AppSettings.getInstance().onPrimarySceneAdShown();
                return;
            }
            if (StringDecoder.decode("").equals(this.type)) {
                AppSettings.getInstance().onSecondSceneAdShown();
                return;
            }
            if (StringDecoder.decode("").equals(this.type)) {
                AppSettings.getInstance().onThirdSceneAdShown();
                return;
            }

            if (StringDecoder.decode("").equals(this.type) || StringDecoder.decode("").equals(this.type)) {
                AppSettings.getInstance().onOtherSceneAdShown();
            }
        }
    }
}
