/*
 * Shows a swipeable full-screen gallery of image files. onCreate reads the paths first, then
 * builds the pager adapter over that same list, wires the back button, the tap that toggles the
 * title bar and the page counter, and finally jumps to the requested start page. The images list
 * is filled once, before the adapter sees it, and is not changed afterwards.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.booster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer (GZCImageViewPageActivity): pages through the pictures it is given (a list of paths,
 * or the one file of the intent's data), shows "position/count", and a tap on a picture hides or shows the title bar.
 */
public class ImageViewPageActivity extends BaseActivity2 {
    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_POSITION = "position";

    /**
     * Filled only by readImages; each ImageItem's index is its place in this list.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private ViewPager viewPager;
    private View titleBar;
    private TextView positionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_page);
        // Must run before the adapter below is built, since the adapter is given this list.
        readImages(getIntent());
        viewPager = findViewById(R.id.viewpager);
        titleBar = findViewById(R.id.rl_detail_title);
        positionText = findViewById(R.id.picture_position);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
        // A tap flips the title bar between VISIBLE and GONE, so hiding it frees its space for the
        // picture.
        adapter.setOnPhotoTapListener((view, x, y) ->
                titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // An index outside the list, such as 7 when only 5 images remain, is ignored and the pager
        // stays on page 0.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Needed for the start page: when it stays 0 no page change is reported, so the listener
        // alone would leave the counter empty.
        showPosition(viewPager.getCurrentItem());
    }

    private void readImages(Intent intent) {
        List<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
            Uri data = intent.getData();
            // Without the paths extra, the single path of the intent's data Uri is used, if it has
            // one.
            if (data != null && data.getPath() != null) {
                paths.add(data.getPath());
            }
        }
        for (String path : paths) {
            File file = new File(path);
            // Missing paths and directories are dropped; the index uses the current size, so
            // indices stay 0, 1, 2 with no gaps.
            if (file.isFile()) {
                images.add(new ImageItem(file.getAbsolutePath(), file.getName(), images.size()));
            }
        }
    }

    private void showPosition(int position) {
        // Page 0 of 5 images formats the string with 1 and 5; with no images the text is blank.
        positionText.setText(images.isEmpty() ? "" : getString(R.string.image_view_position, position + 1, images.size()));
    }
}
