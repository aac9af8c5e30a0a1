/*
 * Shows a refreshing native ad inside this fragment's layout. onCreateView inflates the binding.
 * The first onResume passes the binding's ad container to loadAd, which builds an ad loader from
 * AdConfig2's height and fixed ids and asks it to fill the container with newly created ad view
 * holders.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.booster.view.NoFileNativeAdView;
import com.fl.ad.FLAdLoader;

public class NativeAdFragment extends Fragment {

    private AdLayoutBinding binding;
    /**
     * Stops the ad from being reloaded on later resumes, such as when the user returns from
     * another screen.
     */
    private boolean firstResume = true;
    private static final String TAG = NativeAdFragment.class.getSimpleName();


    private NativeAdHolder createAdView() {
        NoFileNativeAdView adView = new NoFileNativeAdView(getActivity());
        return new NativeAdHolder(adView);
    }

    public static NativeAdFragment newInstance() {
        return new NativeAdFragment();
    }

    private void loadAd(ViewGroup container) {
        // The loader is built from the activity and shown in it, so a missing, finishing or
        // destroyed activity skips loading.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        FLAdLoader adLoader = new FLAdLoader.Builder(getActivity())
                .setExpressHeight(AdConfig2.getAdHeight())
                .setSid(StringDecoder.decode(""))
                .setChannel(StringDecoder.decode(""))
                .build();

        adLoader.setCallback(new AdListener2() {
            @Override
            public void onAdLoaded(LoadedAd ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdShown(LoadedAd ad) {
                super.onAdShown(ad);
            }

        });
        // The loader calls this supplier whenever it needs a view to fill, and each call returns a
        // new holder; the rule comes from RiskPolicy for the NO_RISK placement.
        adLoader.showRefreshAd(getActivity(), container, () -> {
            return createAdView();
        }, RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AdLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // binding is set in onCreateView, which runs before onResume.
            loadAd(binding.adContainer);
        }
    }
}
