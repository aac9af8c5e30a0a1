// Stand-in for the maker's video-feed SDK page (com.milavia.mango): a scrolling list of the feed items given to VideoSdk.
package com.milavia.mango.video.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milavia.mango.video.sdk.VideoSdk;

/**
 * Builds views from a copy of VideoSdk items at creation, so later changes need recreation.
 */
public class VideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String title : VideoSdk.getInstance().getItems()) {
            TextView item = new TextView(inflater.getContext());
            item.setText(title);
            item.setPadding(24, 24, 24, 24);
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }
}
