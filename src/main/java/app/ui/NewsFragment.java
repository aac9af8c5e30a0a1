/*
 * Shows a tabbed news pager under a header that can hold a result summary, a clock and date, an ad
 * slot and a collapsing title bar, each switched by the arguments newInstance stores and onCreate
 * reads back. onLazyInit builds the tabs and pager adapter. onRefreshUi sets visibility and adds
 * the app bar listener that fades the title into the collapsed bar. The header is hidden for good
 * by a back press, a five-second delayed task or scrolling past the ad slot. Static clean and
 * boost counters and the time spent on the page are sent as analytics events when the view or page
 * goes away.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.view.HotNewsResultNativeAdView;
import com.fl.ad.FLAdLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment3 implements BackPressListener {
	/**
	 * newInstance writes the arguments bundle with these keys and readArguments reads it with the
	 * same constants.
	 */
	private static final String ARG_FULL_SCREEN = StringDecoder.decode("");
	private static final String ARG_SHOW_AD = StringDecoder.decode("");
	private static final String ARG_SHOW_HEADER = StringDecoder.decode("");
	private static final String ARG_SHOW_BANNER = StringDecoder.decode("");
	private static final String ARG_RESULT_TEXT = StringDecoder.decode("");
	private static final String ARG_RESULT_SUBTITLE = StringDecoder.decode("");
	private static final String ARG_AD_SLOT = StringDecoder.decode("");
	private static final String ARG_BADGE_TEXT = StringDecoder.decode("");
	private static final String ARG_HEADER_COLOR = StringDecoder.decode("");   //Collapsed Header Color

	/**
	 * TAG is static and onCreate appends the ad slot to it, so each created fragment makes the
	 * shared tag longer.
	 */
	public  static String    				TAG = NewsFragment.class.getSimpleName();
	// cleans and boosts started from the page, and how far down which news list the user read
	public static int cleanCount;
	public static int boostCount;
	public static int maxVisiblePosition;
	public static int maxVisibleTab;
	private NewsFragmentBinding binding;
	public NewsPagerAdapter pagerAdapter;
	/**
	 * readArguments overwrites these flags. They keep these defaults only when the fragment has no
	 * arguments bundle.
	 */
	private boolean fullScreen = false;
	private boolean showAd     = false;
	private boolean showBanner = false;
	private boolean showHeader = false;
	/**
	 * Bundle.getString returns null for a missing key, so once arguments exist these strings may
	 * be null rather than empty.
	 */
	private String  resultText = "";
	private String  resultSubtitle = "";
	private String  adSlot = "";
	private TextView copywriteView;
	private RelativeLayout headerContainer;
	private ImageView pictureView;
	private TextView boostButton;
	private TextView titleView;
	private String  badgeText ;
	/**
	 * isCurrentActivity compares this to the host activity's simple class name to decide whether
	 * time on the page is measured.
	 */
	private String  activityName = StringDecoder.decode("");
	/**
	 * Set in onViewCreated only when isCurrentActivity holds, and read in onPause to work out
	 * seconds on the page.
	 */
	private long enterTime;
	/**
	 * Limits the red dot to the first RedDotEvent this instance receives.
	 */
	private boolean  hasReported = false;
	private boolean  headerVisible = true;
	/**
	 * One-way flag. After hideHeader runs once, later calls do nothing and back presses are no
	 * longer consumed.
	 */
	private boolean  headerHidden = false;
	// Range of resultText that gets a highlight color
	private int    highlightStart;
	/**
	 * Set directly on the instance in newInstance, not in the arguments bundle.
	 */
	private int    highlightEnd;
	/**
	 * Static, so the most recent newInstance call sets it for every instance.
	 */
	private static int    initialTab;
	/**
	 * getInt returns 0 for a missing key, and onRefreshUi treats 0 as no color and leaves the
	 * collapsed background alone.
	 */
	private int     headerColor;
	private ConfirmDialog exitDialog;
	/**
	 * A single instance is kept so that postDelayed in onUserVisible and removeCallbacks in
	 * onPause and on scroll refer to the same object.
	 */
	private final Runnable hideRunnable = new DelayedHideTask(this);
	public int selectedTab=0;
	private Runnable				clockRunnable;


	/**
	 * Holds the fragment only weakly, so a pending delayed post does not keep it reachable. When
	 * it fires it reports and hides the header with showResult true.
	 */
	public static class DelayedHideTask implements Runnable {
		private final WeakReference<NewsFragment> activityRef;

		public DelayedHideTask(NewsFragment activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			// If the fragment has already been collected, the task does nothing.
			NewsFragment activity = activityRef.get();
			if (activity != null) {
				AdLoaderHub.reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
				setHeaderHidden(activity, true);
			}
		}
	}


	/**
	 * Each tab uses a custom layout. styleTabView and showRedDot later look up the title and red
	 * dot inside that view.
	 */
	private TabLayout.Tab createTab(String channelName) {
		TabLayout.Tab tab = binding.tabLayout.newTab();
		tab.setCustomView(R.layout.layout_news_tab);
		View         view  = tab.getCustomView();
		TextView     title = view.findViewById(R.id.tv_tab_title);
		title.setText(channelName);
		return tab;
	}

	/**
	 * Collapses the header into the collapsed bar and gives the pager the full remaining height.
	 * The status bar turns white with the light flag so its icons stay readable. When showResult
	 * is true, a ResultPageOpenEvent carrying the selected tab is posted.
	 */
	private void hideHeader(boolean showResult) {
		if (!headerHidden) {
			headerHidden = true;
			binding.mainLayout.setVisibility(View.GONE);
			binding.titleLayout.setVisibility(View.GONE);
			binding.titleBar.setVisibility(View.GONE);
			binding.subtitleBar.setVisibility(View.GONE);
			binding.collapsedHeader.getRoot().setVisibility(View.GONE);
			binding.collapsedBar.setVisibility(View.VISIBLE);
			binding.collapsedBar.setAlpha(1f);
			// Heights are read at call time. For example, a root of 2000 minus a status bar of 60,
			// a holder of 100 and tabs of 120 gives a pager height of 1720.
			ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
			layoutParams.height =
					binding.rootLayout.getHeight() - binding.statusBar.getHeight() - binding.tabBarHolder.getHeight() - binding.tabLayout.getHeight();
			binding.viewPager.setLayoutParams(layoutParams);
			getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_white));
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			if (showResult) {
				EventBus.getDefault().post(new ResultPageOpenEvent(selectedTab));
			}
		}
	}

	/**
	 * Needs the view to exist, because it looks up the header views with getView(). onLazyInit
	 * calls it, and setupEmptyState relies on the views it finds.
	 */
	private void setupTabs() {
		binding.tabLayout.removeAllTabs();
		// One tab per channel, in list order. Passing i == 1 selects the second tab while adding,
		// before the selection listener exists.
		for (int i = 0; i < NewsChannels.channels.size(); i++) {
			NewsChannel    channel = NewsChannels.channels.get(i);
			TabLayout.Tab tab     = createTab(channel.title);
			binding.tabLayout.addTab(tab, i == 1);
		}
		binding.tabLayout.scrollTo(0,0);
		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), 1, NewsChannels.channels);
		// The adapter gets its header, ad and slot settings before attach and setAdapter, so the
		// pages see them from the start.
		pagerAdapter.setShowHeader(showHeader);
		pagerAdapter.setShowAd(showAd);
		pagerAdapter.setAdSlot(adSlot);
		System.currentTimeMillis();
		AppPrefs2.getInstance().getSavedTimeW();
		AppPrefs2.getInstance().getSavedTimeX();
		AppPrefs2.getInstance().getSavedTimeF();
		AppPrefs2.getInstance().isFlagP();
		titleView       = getView().findViewById(R.id.new_title);
		copywriteView   = getView().findViewById(R.id.new_copywriting);
		boostButton          = getView().findViewById(R.id.new_boost);
		pictureView = getView().findViewById(R.id.new_pictures);
		headerContainer = getView().findViewById(R.id.headerTopContainer);
		headerContainer.setBackgroundColor(headerColor);
		pagerAdapter.attach(getActivity());
		binding.viewPager.setAdapter(pagerAdapter);
		// The page listener moves the tab indicator on swipes, and the tab listener below moves
		// the pager on taps, which keeps both in step.
		binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
		binding.viewPager.setOffscreenPageLimit(1);
		binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// hideHeader reads selectedTab when it posts the result-page event.
				selectedTab=tab.getPosition();
				int index = tab.getPosition();
				if( index==1 ){
					AdLoaderHub.getInstance(getActivity()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
				}
				binding.viewPager.setCurrentItem(index);
				// The selected tab gets 20sp bold text and the unselected tab 16sp normal text.
				// styleTabView also clears any red dot on the tab.
				styleTab(NewsFragment.this, tab, ContextCompat.getColor(getContext(), com.xyz.dom.R.color.color_333333), 20, Typeface.BOLD);
				// Indexing channels by tab position works because the tabs were added in the same
				// order as the list.
				NewsChannel channel = NewsChannels.channels.get(index);
				AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), channel.channelId + StringDecoder.decode("") + channel.title);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				styleTab(NewsFragment.this, tab, ContextCompat.getColor(getContext(), com.xyz.dom.R.color.color_333333), 16, Typeface.NORMAL);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Selecting tab 0 after the listener is added fires onTabUnselected for the preselected
		// tab 1 and onTabSelected for tab 0, so the first styling and events run. getTabAt(0) is
		// null when there are no channels.
		binding.tabLayout.getTabAt(0)
		                 .select();
	}

	/**
	 * Uses titleView, copywriteView, boostButton and pictureView, so it must run after setupTabs
	 * has looked them up. The button opens targetClass through openTarget.
	 */
	private void setupEmptyState(@StringRes int titleRes, @StringRes int copyRes, @StringRes int buttonRes, @DrawableRes int pictureRes, Class targetClass,
	                             String usageEvent) {
		binding.titleBar.setVisibility(View.VISIBLE);
		binding.subtitleBar.setVisibility(View.VISIBLE);
		titleView.setText(titleRes);
		copywriteView.setText(copyRes);
		boostButton.setText(buttonRes);
		pictureView.setImageDrawable(getResources().getDrawable(pictureRes));
		boostButton.setOnClickListener(v -> openTarget(usageEvent, targetClass, v));
	}

	/**
	 * Delivered on the main thread, and only between onStart and onStop while the fragment is
	 * registered with the event bus.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRedDotEvent(RedDotEvent event) {
		if (!hasReported) {
			showRedDot();
			hasReported = true;
		}
	}

	/**
	 * Leaves every field at its default when there is no arguments bundle.
	 */
	private void readArguments() {
		if (null != getArguments()) {
			fullScreen = getArguments().getBoolean(ARG_FULL_SCREEN);
			showHeader = getArguments().getBoolean(ARG_SHOW_HEADER);
			showAd = getArguments().getBoolean(ARG_SHOW_AD);
			showBanner = getArguments().getBoolean(ARG_SHOW_BANNER);
			resultText = getArguments().getString(ARG_RESULT_TEXT);
			resultSubtitle = getArguments().getString(ARG_RESULT_SUBTITLE);
			adSlot = getArguments().getString(ARG_AD_SLOT);
			badgeText = getArguments().getString(ARG_BADGE_TEXT);
			headerColor = getArguments().getInt(ARG_HEADER_COLOR);
			onArgumentsRead();
		}
	}

	/**
	 * Dereferences getActivity(), so it needs an attached fragment.
	 */
	private boolean   isCurrentActivity() {
		String  currentActivityName =    getActivity().getClass()
		                                              .getSimpleName();
		if( activityName.equals(currentActivityName)){
			return true;
		}
		return false;
	}
	private void onArgumentsRead() {

	}

	/**
	 * Reports the event, tracks the click using the button's current text, and cancels the pending
	 * ad load for the current tag. It then opens the target and finishes the host activity, so the
	 * user does not come back to this page.
	 */
	private void openTarget(String event, Class targetClass, View view) {
		AdLoaderHub.reportUsage(event);
		ClickTracker.getInstance()
		            .track(StringDecoder.decode(""), StringDecoder.decode(""), (String) boostButton.getText(), TAG);
		AdManager3.getInstance()
		          .cancelLoad(AdConfig3.getInstance()
		                               .getAdTag());
		startActivity(targetClass);
		getActivity().finish();
	}

	/**
	 * Does nothing once the fragment is detached from its activity.
	 */
	private void onBackButtonClick(View view) {
		FragmentActivity activity = getActivity();
		if (null != activity) {
			AdLoaderHub.reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
			activity.onBackPressed();
		}
	}

	private void onCloseClick(View view) {
		FragmentActivity activity = getActivity();
		if (null != activity) {
			AdLoaderHub.reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
			activity.onBackPressed();
		}
	}

	private void onToggleClick(View view) {
		int visibility = binding.menuButton.getVisibility();
		binding.menuButton.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * The dialog is created on first use and reused afterwards. Its close callback finishes the
	 * host activity, and the menu is hidden once the dialog shows.
	 */
	private void onExitClick(View view) {
		if (exitDialog == null) {
			exitDialog = new ConfirmDialog(getActivity());
			exitDialog.setListener(new ConfirmDialog.Listener() {
				@Override
				public void onConfirm() {

				}

				@Override
				public void close() {
					getActivity().finish();
				}
			});
		}
		exitDialog.show();
		binding.menuButton.setVisibility(View.GONE);
	}

	/**
	 * The highlight range is worked out against resultText. For "Freed 120MB" with highlight
	 * "120MB", start is 6 and end is 11. A highlight that is not found gives start -1, which
	 * onRefreshUi treats like no highlight. resultText must be non-null when highlight is
	 * non-empty.
	 */
	public static NewsFragment newInstance(boolean fullScreen, boolean showHeader, boolean showAd, boolean showBanner, String resultText, String highlight,
	                                       String resultSubtitle, String adSlot, int initialIndex, String badgeText,
	                                       @ColorInt int headerColor) {
		NewsFragment fragment = new NewsFragment();
		Bundle    args     = new Bundle();
		args.putBoolean(ARG_FULL_SCREEN, fullScreen);
		args.putBoolean(ARG_SHOW_HEADER, showHeader);
		args.putBoolean(ARG_SHOW_AD, showAd);
		args.putBoolean(ARG_SHOW_BANNER, showBanner);
		args.putString(ARG_RESULT_TEXT, resultText);
		args.putString(ARG_RESULT_SUBTITLE, resultSubtitle);
		args.putString(ARG_AD_SLOT, adSlot);
		args.putString(ARG_BADGE_TEXT, badgeText);
		args.putInt(ARG_HEADER_COLOR, headerColor);
		fragment.setArguments(args);
		if (!TextUtils.isEmpty(highlight)) {
			fragment.highlightStart = resultText.indexOf(highlight);
			fragment.highlightEnd = fragment.highlightStart + highlight.length();
		} else {
			fragment.highlightStart = 0;
		}
		NewsFragment.initialTab = initialIndex;
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
		TAG += StringDecoder.decode("") + adSlot;
	}

	@Override
	public android.view.View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// binding exists only from here on, so every method that touches views needs a created
		// view.
		binding = NewsFragmentBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	/**
	 * Sends the clean and boost counts as strings and then resets the shared counters to 0 so the
	 * next page starts fresh. It cancels five ad loads and removes the pending clock tick, which
	 * would otherwise keep reposting itself.
	 */
	@Override
	public void onDestroyView() {

		JSONObject parameters = new JSONObject();
		try {
			parameters.put(StringDecoder.decode(""), "" + NewsFragment.cleanCount);
			parameters.put(StringDecoder.decode(""), "" + NewsFragment.boostCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdLoaderHub.getInstance(BoostApplication.getInstance())
		             .sendEvent(StringDecoder.decode(""), parameters);
		NewsFragment.cleanCount = 0;
		NewsFragment.boostCount =0;
		AdManager3.cancelLoad(StringDecoder.decode(""));
		AdManager3.cancelLoad(StringDecoder.decode(""));
		AdManager3.cancelLoad(StringDecoder.decode(""));
		AdManager3.cancelLoad(StringDecoder.decode(""));
		AdManager3.cancelLoad(StringDecoder.decode(""));
		binding.timeText.removeCallbacks(clockRunnable);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// Closes the open header menu so it is not left showing when the page comes back.
		if( showHeader && binding.menuButton.getVisibility()==View.VISIBLE ){
			binding.menuButton.setVisibility(View.GONE);
		}
		super.onPause();
		if( isCurrentActivity() ){
			try{
				long  now = System.currentTimeMillis();
				// Integer division truncates to whole seconds. An enter time of 10000 ms and a now
				// of 73500 ms gives 63.
				long  totalTime = (now-enterTime)/1000L;
				org.json.JSONObject parameters = new org.json.JSONObject();
				parameters.put(StringDecoder.decode(""), totalTime);
				AdLoaderHub.getInstance(getActivity().getApplicationContext())
				             .sendEvent(StringDecoder.decode(""),parameters);
			}catch (org.json.JSONException ignored){
			}
		}
		// Uses the same condition as onUserVisible, so the delayed auto-hide it posted is dropped
		// while the page is paused.
		if( !fullScreen && showAd && binding.titleBar.getVisibility() != View.VISIBLE ){
			binding.scrollTarget.removeCallbacks(hideRunnable);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration is paired with unregister in onStop, so events arrive only while the
		// fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Uses the same activity check as onPause, so a duration is only sent when enterTime was
		// set.
		if( isCurrentActivity() ){
			enterTime = System.currentTimeMillis();
		}
		// The ad is shown only when the risk rule exists and its condition passes. Mode 0 shows it
		// through AdManager3 into adAnchor, and any other mode goes through loadAd.
		if( showAd ){
			if( getActivity()!=  null ){
				RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK);
				if( rule!=null && rule.checkCondition()) {
					if(rule.mode == 0) {
						AdManager3.getInstance().showAd(getActivity(),StringDecoder.decode(""), binding.adAnchor, adSlot, false);
					}else {
						loadAd();
					}
				}
			}

		}
	}

	@Override
	public String getPageName() {
		return StringDecoder.decode("");
	}

	@Override
	public void onLazyInit() {
		super.onLazyInit();
		setupTabs();
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// Both header sections start hidden. The showAd and showHeader branches below turn back on
		// the one they need.
		binding.mainLayout.setVisibility(View.GONE);
		binding.titleLayout.setVisibility(View.GONE);
		if (fullScreen) {
			binding.statusBar.setVisibility(View.VISIBLE);
			// The spacer is sized to the system status bar height so content starts below it in
			// full-screen mode.
			binding.statusBar.getLayoutParams().height = WindowColorUtil.getStatusBarHeight(getActivity());
			binding.statusBar.setBackgroundColor(BitmapUtils.adjustColor(ContextCompat.getColor(getContext(), R.color.colorWhite)));
		} else {
			binding.statusBar.setVisibility(View.GONE);
		}
		if (showAd) {
			binding.mainLayout.setVisibility(View.VISIBLE);
			boolean isFlagP = BoostPrefs.isAutoCleanEnabled();
			// When this preference is off, the tabs, pager and card ad are hidden, and the ad slot
			// gets a minimum height instead.
			binding.tabLayout.setVisibility(isFlagP ? View.VISIBLE : View.GONE);
			binding.viewPager.setVisibility(isFlagP ? View.VISIBLE : View.GONE);
			DisplayUtils.init(BoostApplication.getInstance());
			View cardAdView = getView().findViewById(R.id.cardAdView);
			if (isFlagP) {
				cardAdView.setVisibility(View.VISIBLE);
			} else {
				int heightOfAdSlot = getResources().getDimensionPixelSize(R.dimen.slide_height_of_result_page);
				binding.adSlotView.setMinimumHeight(heightOfAdSlot);
				cardAdView.setVisibility(View.GONE);
			}
			binding.summaryText.setVisibility(View.VISIBLE);
			// The span is applied only when start is above 0, so a highlight at index 0 or one
			// that was not found leaves plain text. The color depends on whether adSlot equals the
			// decoded constant.
			if (highlightStart > 0) {
				SpannableString content = new SpannableString(resultText);
				content.setSpan(StringDecoder.decode("").equals(adSlot) ? new ForegroundColorSpan(getResources().getColor(R.color.color_F6FF0F))
						: new ForegroundColorSpan(getResources().getColor(R.color.color_FFAE45)), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				binding.summaryText.setText(content);
			} else {
				binding.summaryText.setText(resultText);
			}
			if (headerColor != 0) {
				binding.collapsedHeader.collapsedBackground.setBackgroundColor(headerColor);
			}
			if (badgeText != null) {
				binding.collapsedHeader.collapsedText.setText(badgeText);
			}
			binding.collapsedHeader.collapsedButton.setOnClickListener(this::onBackButtonClick);
		} else {
			binding.mainLayout.setVisibility(View.GONE);
			binding.tabBarHolder.setVisibility(View.GONE);
		}
		binding.backButton.setOnClickListener(this::onCloseClick);
		// Stamps the current time, shows the clock header instead of the tabs, and starts the date
		// and the ticking clock.
		if (showHeader) {
			AdStatus.getInstance(getContext())
			        .setGlobalOValue(System.currentTimeMillis());
			binding.titleLayout.setVisibility(View.VISIBLE);
			binding.tabLayout.setVisibility(View.GONE);
			binding.timeText.setTypeface(FontUtils.getTypeface(getContext(), Typeface.BOLD));
			binding.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			binding.shortDateText.setTypeface(FontUtils.getTypeface(getContext(), Typeface.BOLD));
			binding.fullDateText.setTypeface(FontUtils.getTypeface(getContext(), Typeface.BOLD));
			binding.toggleButton.setVisibility(!BoostPrefs.isMenuDisabled() ? View.VISIBLE : View.GONE);
			binding.toggleButton.setOnClickListener(this::onToggleClick);
			binding.menuButton.setOnClickListener(this::onExitClick);
			updateDate();
			updateClock();
		}
		binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			public int lastOffset = 0;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Scrolling the app bar by at least the ad slot's height hides the header for
				// good, with showResult false, so no result event is posted.
				if (!fullScreen && showAd && Math.abs(verticalOffset) >= binding.adSlotView.getHeight()) {
					setHeaderHidden(NewsFragment.this, false);
				}

				if (Math.abs(verticalOffset) < binding.adSlotView.getHeight()) {
					// alpha = (h - |offset|) / h. With h 400 and offset -300, alpha is 0.25, and
					// the collapsed bar shows at |0.25 - 0.5| * 2 = 0.5. With offset -100, alpha
					// is 0.75, and the collapsed header shows at 1 - 0.25 * 2 = 0.5.
					float alphaOffset = (float) (binding.adSlotView.getHeight() - Math.abs(verticalOffset)) / (float) binding.adSlotView.getHeight();
					if (headerVisible) {
						binding.titleBar.setAlpha(alphaOffset);
						binding.subtitleBar.setAlpha(alphaOffset);
					}
					if (alphaOffset <= 0.5) {
						binding.collapsedBar.setVisibility(View.VISIBLE);
						binding.collapsedHeader.getRoot().setVisibility(View.GONE);
						binding.collapsedBar.setAlpha((float) (Math.abs(alphaOffset - 0.5) * 2));
					} else {
						binding.collapsedBar.setVisibility(View.GONE);
						binding.collapsedHeader.getRoot().setVisibility(View.VISIBLE);
						binding.collapsedHeader.getRoot().setAlpha(1 - (1 - alphaOffset) * 2);
						binding.overlay.setAlpha(1 - (1 - alphaOffset) * 2);
					}
				}
				lastOffset = verticalOffset;
				// Any scroll cancels the pending auto-hide, so the five-second timer hides the
				// header only if the user has not scrolled.
				if (Math.abs(verticalOffset) > 0) {
					binding.scrollTarget.removeCallbacks(getHideRunnable(NewsFragment.this));
				}
			}
		});
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// The auto-hide is posted each time the page becomes visible while the title bar is not
		// showing.
		if (!fullScreen && showAd && binding.titleBar.getVisibility() != View.VISIBLE) {
			binding.scrollTarget.postDelayed(hideRunnable, 5000);
		}

	}

	@Override
	public boolean onBackPressed() {
		// The first back press hides the header and consumes the event. After that, false lets the
		// host handle back.
		if (!fullScreen && showAd && !headerHidden) {
			hideHeader(true);
			return true;
		}
		return false;
	}

	/**
	 * Runs only for a live activity. The shown flag means the container is hidden only when
	 * failure is the first outcome, so a failure after a successful load leaves it visible.
	 */
	private void loadAd() {
		final FragmentActivity context = getActivity();
		if (context != null && !context.isFinishing() && !context.isDestroyed()) {
			FLAdLoader resultLoader = new FLAdLoader.Builder(context).setExpressHeight(AdConfig2.getExpressHeight())
					.setSid(StringDecoder.decode(""))
					.setChannel(adSlot)
					.build();
			resultLoader.setCallback(new AdListener2() {
				private final AtomicBoolean    shown = new AtomicBoolean(false);

				@Override
				public void onAdFailed(LoadedAd resultAd) {
					super.onAdFailed(resultAd);
					// Callbacks can arrive after the view is destroyed, and then binding views
					// must not be touched.
					if (getView() == null) {
						return;
					}
					if (! shown.get()) {
						shown.set(true);
						binding.adContainer.setVisibility(View.GONE);
					}
				}


				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (getView() == null) {
						return;
					}
					if (! shown.get()) {
						shown.set(true);
					}
				}

				@Override
				public void onAdClosed(LoadedAd ad) {
					super.onAdClosed(ad);
					getView();
				}

			});
			// The factory builds a fresh native ad view for each ad, and the risk rule is passed
			// along to the loader.
			resultLoader.showRefreshAd(
					context, binding.adContainer,
					() -> new NativeAdHolder(new HotNewsResultNativeAdView(context)), RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK));
		}
	}

	/**
	 * Finds the first CHANNEL_STORY tab and shows its dot. The loop stops after the first match
	 * even if that tab or its view is missing.
	 */
	private void showRedDot() {
		for (int i = 0; i < NewsChannels.channels.size(); i++) {
			NewsChannel channel = NewsChannels.channels.get(i);
			if (channel != NewsChannel.CHANNEL_STORY) {
				continue;
			}
			TabLayout.Tab tab     = binding.tabLayout.getTabAt(i);
			if (tab != null) {
				View                      view   = tab.getCustomView();
				if (view != null) {
					View redDot = view.findViewById(R.id.view_red_dot);
					if (redDot != null && redDot.getVisibility() == View.GONE) {
						redDot.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}
	public static Runnable getHideRunnable( NewsFragment newsFrag ) {
		return newsFrag.hideRunnable;
	}

	/**
	 * b is passed to hideHeader as showResult. These static accessors let DelayedHideTask and the
	 * listeners reach private state.
	 */
	public static void setHeaderHidden( NewsFragment newsFrag, boolean b ) {
        newsFrag.hideHeader(b);
    }

	public static boolean isFullScreen( NewsFragment newsFrag ) {
        return newsFrag.fullScreen;
    }

	public static boolean isShowAd( NewsFragment newsFrag ) {
        return newsFrag.showAd;
    }

	public static NewsFragmentBinding getBinding( NewsFragment newsFrag ) {
        return newsFrag.binding;
    }

	public static boolean isHeaderVisible( NewsFragment newsFrag ) {
        return newsFrag.headerVisible;
    }

	public static void styleTab( NewsFragment newsFrag, TabLayout.Tab tab, int titleColor, int titleSize, int typefaceStyle ) {
        newsFrag.styleTabView(tab, titleColor, titleSize, typefaceStyle);
    }

	/**
	 * Puts one fixed extra on the intent before starting the activity for the given class.
	 */
	private void startActivity( Class className ) {
		Intent intent = new Intent(getContext(), className);
		intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		startActivity(intent);
	}

	// Shows the current time and schedules itself again after one second
	public void updateClock() {
		Calendar calendar = Calendar.getInstance();
		String  time  = String.format(StringDecoder.decode(""), calendar.get(Calendar.HOUR_OF_DAY), calendar
				.get(Calendar.MINUTE));
		binding.timeText.setText(time);
		// A new runnable replaces clockRunnable on each tick, so removeCallbacks in onDestroyView
		// targets the latest pending tick.
		clockRunnable = new Runnable() {
			@Override
			public void run() {
				updateClock();
			}
		};
		binding.timeText.postDelayed(clockRunnable,1000);
	}

	public void updateDate() {
		long   currentTime    = System.currentTimeMillis();
		// The full date shows the year and an abbreviated month, and the short text is the
		// weekday. Both are set once and are not refreshed by the clock.
		String fullDateText  = DateUtils.formatDateTime(getContext(), currentTime, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
		String shortDateText  = DateUtils.formatDateTime(getContext(), currentTime,  DateUtils.FORMAT_SHOW_WEEKDAY);
		binding.fullDateText.setText(fullDateText);
		binding.shortDateText.setText(shortDateText);
	}

	/**
	 * Missing views are skipped. A visible red dot is cleared whenever the tab's style changes, so
	 * selecting or leaving the story tab hides its dot.
	 */
	private void styleTabView(TabLayout.Tab tab, int titleColor, int titleSize, int typefaceStyle) {
		View view = tab.getCustomView();
		if (view != null) {
			TextView title = view.findViewById(R.id.tv_tab_title);
			if (title != null) {
				title.setTextSize(titleSize);
				title.setTextColor(titleColor);
				title.setTypeface(Typeface.defaultFromStyle(typefaceStyle));
			}
			View redDot = view.findViewById(R.id.view_red_dot);
			if (redDot != null && redDot.getVisibility() == View.VISIBLE) {
				redDot.setVisibility(View.GONE);
			}
		}
	}
}
