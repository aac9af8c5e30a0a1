/*
 * Builds the junk-size dialog fragment and measures the cache it reports. onViewCreated fills the
 * text from junkSize, points both the confirm and close buttons at reloadAd, and asks the ad base
 * class for a native ad, using the fragment's class name as placement.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.dom.R;

import java.io.File;

/**
 * The junk scene of the flow page: a dialog telling how much cache the apps keep on the phone, with the
 * scene's ad, handing over to the page when closed or confirmed. (OrderRouter keeps it away while the user
 * turned the clean pop-up off.)
 */
public class JunkCleanPageFactory {

    public static BaseAdFragment create() {
        return new JunkCleanPage();
    }

    /** Bytes in the cache folders of this app and of the apps' folders on the shared storage. */
    static long junkSize(Context context) {
        // This app's internal cache, then its external cache when shared storage is available.
        long size = FileUtils2.getSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += FileUtils2.getSize(external);
        }
        // listFiles returns null when the folder is missing or unreadable, and then only this
        // app's caches count.
        File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (apps != null) {
            for (File app : apps) {
                // This app's own folder is skipped because its external cache was already added
                // above; with 4 MB internal, 1 MB external and other apps holding 10 MB and 0, the
                // total is 15 MB.
                if (!app.getName().equals(context.getPackageName())) {
                    size += FileUtils2.getSize(new File(app, "cache"));
                }
            }
        }
        return size;
    }

    public static class JunkCleanPage extends BaseAdFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_fragment_storage_growth_fast, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Set before the ad call below, which receives it; here it is "JunkCleanPage" unless a
            // subclass is used.
            placement = getClass().getSimpleName();
            TextView content = view.findViewById(R.id.tv_content);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            content.setText(contentText());
            confirm.setText(confirmText());
            // Confirm and close share one handler, so both only call reloadAd.
            View.OnClickListener done = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadAd();
                }
            };
            confirm.setOnClickListener(done);
            view.findViewById(R.id.iv_close).setOnClickListener(done);
            FrameLayout adContainer = view.findViewById(R.id.fl_ad_container);
            loadNativeAd(AdManager.getInstance(requireActivity()).getAdSettings().nativeAdUnitId, adContainer, placement);
        }

        String contentText() {
            // The folders are walked on the calling thread each time the text is built, and the
            // total is shown as text such as "15 MB".
            return getString(R.string.junk_page_content, Formatter.formatFileSize(requireContext(), junkSize(requireContext())));
        }

        /**
         * Returns a string resource id, which setText accepts directly.
         */
        int confirmText() {
            return R.string.junk_page_confirm;
        }
    }
}
