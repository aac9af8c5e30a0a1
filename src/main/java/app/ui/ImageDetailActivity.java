/*
 * Displays a list of images in a swipeable pager with a check box for each image, a thumbnail
 * strip of the checked images, and a running count of checked images. The images come either from
 * a copy of PictureBackupActivity.pictures, when mode equals a decoded key, or from a list
 * serialized into the launching intent. When the user presses the box, the change updates the
 * ImageItem flag, the count text and the sorted selectedImages list behind the thumbnail adapter,
 * and it is broadcast inside the package. A receiver does the reverse: a position it receives
 * unchecks that image and removes it from the strip. onCreate reads mode and fullscreen before
 * initViews, which builds the adapters before bindListeners attaches the page and check listeners.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCImageRecoveryActivity;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ImageDetailActivity extends BaseActivity2 {
    /**
     * Backing list of the pager, so a page index is an index into this list; each item's checked
     * flag is what the count and the strip are rebuilt from.
     */
    private List<ImageItem> images;
    private LinearLayout bottomLayout;
    private SmoothCheckBox checkBox;
    /**
     * Optional string copied from the intent and added to every selection broadcast when it is not
     * null.
     */
    private String extraValue;
    /**
     * Defaults to true. When it is false, the position text and bottom bar are hidden, a file size
     * is shown instead, and taps toggle only the title bar.
     */
    private boolean fullscreen;
    private ImagePagerAdapter pagerAdapter;
    private RelativeLayout titleBar;
    private SharedPreferences preferences;
    private RecyclerView selectRecycler;
    private ImageView backButton;
    private String mode;
    private ViewPager viewPager;
    private TextView selectText;
    private ImageView infoButton;
    private TextView sizeText;
    public TextView positionText;
    private TextView actionButton;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * The same list instance is handed to thumbnailAdapter, so each change to it is followed by a
     * notify call. It is kept sorted by ImageItem.position.
     */
    private List<ImageItem> selectedImages;

    /**
     * Forwarded unchanged to the recovery screen in onRecoverClicked.
     */
    private String sourceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        // The same colour is restored by toggleFullscreen when the bars are shown again.
        getWindow().setStatusBarColor(getResources().getColor(com.xyz.dom.R.color.color_333333));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values are read before initViews because initViews branches on them.
        mode = getIntent().getStringExtra(StringDecoder.decode(""));
        fullscreen = getIntent().getBooleanExtra(StringDecoder.decode(""), true);

        initViews();
        bindListeners();
    }

    private void initViews() {
        int position = 0;

        Intent intent = getIntent();
        if (intent != null) {
            sourceId = intent.getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(mode)) {
                images = new ArrayList();
                // The ArrayList copy takes a snapshot of the static list. Each item's position
                // field is set to its index i, which is what isCurrentImage compares against the
                // current page.
                ArrayList<MediaItem> mediaItems = new ArrayList<>(PictureBackupActivity.pictures);
                for (int i = 0; i < mediaItems.size(); i++) {
                    MediaItem mediaItem = mediaItems.get(i);
                    images.add(new ImageItem(mediaItem.getPath(), mediaItem.getName(), i));
                }
            } else {
                // May yield null when the extra is absent; the check below replaces that with an
                // empty list so later size() calls work.
                images = (List<ImageItem>) intent.getSerializableExtra(StringDecoder.decode(""));
            }
            if (images == null) {
                images = new ArrayList<>();
            }
            // The start page is not clamped. The bounds checks on the next uses cover it: with an
            // empty list and position 0, 0 < 0 fails, the box stays unchecked and the thumbnail
            // adapter gets a null path.
            position = intent.getIntExtra(StringDecoder.decode(""), 0);
            if (intent.hasExtra(StringDecoder.decode(""))) {
                extraValue = intent.getStringExtra(StringDecoder.decode(""));
            }
        }

        infoButton = (ImageView) findViewById(R.id.image_info);
        selectRecycler = (RecyclerView) findViewById(R.id.select_recycler);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleBar = (RelativeLayout) findViewById(R.id.rl_detail_title);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        checkBox = (SmoothCheckBox) findViewById(R.id.check);
        selectText = (TextView) findViewById(R.id.select);
        sizeText = (TextView) findViewById(R.id.size);
        actionButton = (TextView) findViewById(R.id.picture_action_btn);
        positionText = (TextView) findViewById(R.id.picture_position);
        backButton = (ImageView) findViewById(R.id.iv_back);

        infoButton.setOnClickListener(view -> ImageDetailActivity.this.onInfoClicked(view));

        pagerAdapter = new ImagePagerAdapter(this, images);

        pagerAdapter.setOnPhotoTapListener((view, x, y) -> ImageDetailActivity.this.onImageTapped(view, x, y));

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        if (position < images.size() && images.get(position).isChecked()) {
            checkBox.setChecked(true);
        }

        // Shows the one-based page, a decoded separator and the total; page index 2 of 10 items
        // starts with "3" and ends with "10".
        positionText.setText((viewPager.getCurrentItem() + 1) + StringDecoder.decode("") + images.size());
        updateSelectCount();

        if (!fullscreen) {
            positionText.setVisibility(View.GONE);

            if (images != null && images.size() > 0) {
                sizeText.setVisibility(View.VISIBLE);
                // The size shown is that of the first image. onPageSelected does not update it, so
                // it stays as set here.
                File file = new File(images.get(0).getPath());
                long length = file.length();
                sizeText.setText(FileUtils2.formatSize(length));
            }
            bottomLayout.setVisibility(View.GONE);
        }

        selectedImages = new ArrayList<ImageItem>();
        // The second argument is the path of the starting page, which the adapter is given as its
        // highlighted item.
        thumbnailAdapter = new ThumbnailAdapter(selectedImages, position < images.size() ? images.get(position).getPath() : null);
        thumbnailAdapter.setOnItemClickListener((pos, action) -> ImageDetailActivity.this.onThumbnailSelected(pos, action));

        selectRecycler.addItemDecoration(new ThumbnailItemDecoration());
        selectRecycler.setAdapter(thumbnailAdapter);

        // Seeds the strip from items that arrive already checked, in list order.
        List<ImageItem> filtered = images.stream().filter(
                new Predicate<ImageItem>() {
                    @Override
                    public final boolean test(ImageItem imageItem) {
                        return imageItem.isChecked();
                    }
                }).collect(Collectors.toList());
        if (!filtered.isEmpty()) {
            selectRecycler.setVisibility(View.VISIBLE);
            selectedImages.addAll(filtered);
            thumbnailAdapter.notifyDataSetChanged();
        } else {
            selectRecycler.setVisibility(View.GONE);
        }

        // Brings the current image's thumbnail into view if the current image is among the
        // selected ones.
        scrollThumbnailsToCurrent();

// 设置TextView的文本
        if (TextUtils.equals(mode, StringDecoder.decode(""))) {
            actionButton.setText(getResources().getString(R.string.image_recovery));
        } else {
            actionButton.setVisibility(View.GONE);
            // In every mode except the recovery one the button is hidden, so its delete label is
            // not seen.
            actionButton.setText(getResources().getString(R.string.image_delete));
        }

// 为TextView设置点击事件监听器
        actionButton.setOnClickListener(view -> ImageDetailActivity.this.onRecoverClicked(view));

// 根据selectedImages列表是否为空来设置actionButton的启用状态
        actionButton.setEnabled(!selectedImages.isEmpty());

// 为selectText TextView设置点击事件监听器
        selectText.setOnClickListener(view -> ImageDetailActivity.this.onSelectAllClicked(view));

// 注册一个广播接收器
        ReceiverUtil.register(this, selectReceiver, StringDecoder.decode(""));
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Uses the same format as initViews so the counter matches after a swipe.
                positionText.setText((viewPager.getCurrentItem() + 1) + StringDecoder.decode("") + images.size());
                // onCheckChanged only changes the strip and broadcasts while the box reports
                // pressed, so setting the box here to mirror the new page does not add or remove
                // thumbnails.
                checkBox.setChecked(images.get(position).isChecked());
                // Moves the highlight to the new page's path and redraws all thumbnails, then
                // scrolls the strip to the current thumbnail if needed.
                thumbnailAdapter.setSelectedPath(images.get(viewPager.getCurrentItem()).getPath());
                thumbnailAdapter.notifyDataSetChanged();
                scrollThumbnailsToCurrent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        backButton.setOnClickListener(view ->{ ImageDetailActivity.this.onBackClicked(view); });

        checkBox.setOnCheckedChangeListener((smoothCheckBox, b) -> ImageDetailActivity.this.onCheckChanged(smoothCheckBox, b));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onInfoClicked(View view) {
        showImageInfo();
    }

    private void onImageTapped(ImageView imageView, float x, float y) {
        toggleFullscreen();
    }

    /**
     * The item flag and count are updated on every change, and the strip and broadcast only for
     * presses. Both presses by the user and onSelectAllClicked set the pressed state.
     */
    private void onCheckChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
        int position = viewPager.getCurrentItem();
        ImageItem imageItem = images.get(position);
        imageItem.setChecked(isChecked);
        updateSelectCount();
        if (checkBox.isPressed()) {
            // The cap is checked against selectedImages, which does not yet hold the new item.
            // With 9 thumbnails, checking another image reverts the box and shows a toast. With 8
            // thumbnails, the item is added and the strip reaches 9.
            if (StringDecoder.decode("").equals(mode) && selectedImages.size() >= 9 && isChecked) {
                checkBox.setChecked(false);
                ToastUtil.show(getString(R.string.iamge_recovery_out_toast));
                return;
            }
            updateSelection(position);
            broadcastSelection(position);
        }
    }

    /**
     * Jumps without animation; onPageSelected then updates the box, the highlight and the counter.
     */
    private void onThumbnailSelected(int index, int actionType) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Acts only in the recovery mode, passing sourceId and the int 101 under decoded keys.
     */
    private void onRecoverClicked(View view) {
        if (TextUtils.equals(mode, StringDecoder.decode(""))) {
            Intent intent = new Intent(this, GZCImageRecoveryActivity.class);
            intent.putExtra(StringDecoder.decode(""), sourceId);
            intent.putExtra(StringDecoder.decode(""), 101);
            startActivity(intent);
        }
    }

    /**
     * Toggles only the current image. The box is marked pressed around toggle so onCheckChanged
     * treats the change as a user action and updates the strip and broadcasts.
     */
    private void onSelectAllClicked(View view) {
        checkBox.setPressed(true);
        checkBox.toggle(true);
        checkBox.setPressed(false);
    }

    /**
     * Builds a dialog about the current page's file. inJustDecodeBounds makes BitmapFactory fill
     * in only the width and height without loading pixels.
     */
    private void showImageInfo() {
        View infoView = LayoutInflater.from(this).inflate(R.layout.dialog_image_info, null);
        TextView fileNameText = (TextView) infoView.findViewById(R.id.file_name);
        TextView lastModifyText = (TextView) infoView.findViewById(R.id.file_last_modify);
        TextView dimensionText = (TextView) infoView.findViewById(R.id.file_dimension);
        TextView fileSizeText = (TextView) infoView.findViewById(R.id.file_size);
        TextView filePathText = (TextView) infoView.findViewById(R.id.file_path);
        ImageItem imageItem = images.get(viewPager.getCurrentItem());
        File imageFile = new File(imageItem.getPath());
        fileNameText.setText(imageFile.getName());
        lastModifyText.setText(DateUtil.formatDate(imageFile.lastModified(), StringDecoder.decode("")));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);
        dimensionText.setText(getResources().getString(R.string.image_dimension, String.valueOf(options.outWidth), String.valueOf(options.outHeight)));
        fileSizeText.setText(SizeUtil.formatSize(imageFile.length()));
        filePathText.setText(imageFile.getPath());
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.image_info)).setView(infoView).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Inverse of broadcastSelection: another screen sends a position to uncheck. The receiver does
     * not broadcast back, so the exchange does not loop.
     */
    private final BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), StringDecoder.decode(""))) {
                if (isFinishing()) {
                    return;
                }
                // A default of -1 marks a missing extra. Positions outside the list are ignored,
                // so a stale index cannot throw.
                int position = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (position != -1 && position >= 0 && position < images.size()) {
                    images.get(position).setChecked(false);
                    // The unchecked image may not be the page on screen, so the box is reset from
                    // the current page's flag rather than set to false.
                    checkBox.setChecked(images.get(viewPager.getCurrentItem()).isChecked());
                    updateSelectCount();
                    updateSelection(position);
                }
            }
        }
    };

    /**
     * Counts by scanning every flag, not from selectedImages, so the text also reflects items
     * whose flag changed without a strip update. mode selects which string resource shows the
     * number.
     */
    private void updateSelectCount() {
        List<ImageItem> imageItems = images;
        int count = 0;
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem item : images) {
                if (item.isChecked()) {
                    count++;
                }
            }
        }
        if (StringDecoder.decode("").equals(mode)) {
            selectText.setText(getString(R.string.image_recovery_selected, String.valueOf(count)));
        } else {
            selectText.setText(getString(R.string.picture_selected, String.valueOf(count)));
        }
    }

    /**
     * Decides between add and remove from the item's current flag, so callers must set the flag
     * first. An out-of-range position is ignored.
     */
    private void updateSelection(int position) {
        List<ImageItem> list = images;
        if (list != null) {
            if (list.size() <= position) {
                return;
            }
            ImageItem item = images.get(position);
            if (item.isChecked()) {
                selectedImages.add(item);
                // The item is appended, then the list is sorted. For selected positions 2 and 7,
                // checking 5 gives 2, 5, 7, and the insert is reported at index 1.
                Collections.sort(selectedImages, ImageDetailActivity::compareByPosition);
                if (selectedImages.size() != 1) {
                    int index = selectedImages.indexOf(item);
                    thumbnailAdapter.notifyItemInserted(index);
                    scrollThumbnailsToCurrent();
                } else {
                    // The first thumbnail gets a full refresh rather than an insert notice; the
                    // strip was hidden until now and is shown below.
                    thumbnailAdapter.notifyDataSetChanged();
                }
            } else {
                // The index is taken before removal so notifyItemRemoved gets the old slot. -1
                // means the item was never in the strip, for example when the receiver unchecks an
                // unselected image, and nothing changes.
                int index2 = selectedImages.indexOf(item);
                if (index2 == -1) {
                    return;
                }
                selectedImages.remove(item);
                if (!selectedImages.isEmpty()) {
                    thumbnailAdapter.notifyItemRemoved(index2);
                } else {
                    thumbnailAdapter.notifyDataSetChanged();
                }
            }
            if (!selectedImages.isEmpty()) {
                selectRecycler.setVisibility(View.VISIBLE);
            } else {
                selectRecycler.setVisibility(View.GONE);
            }

            actionButton.setEnabled(!selectedImages.isEmpty());
        }
    }

    private void broadcastSelection(int position) {
        Intent intent = new Intent();
        // The action is the mode string itself, and setPackage keeps delivery to receivers in this
        // app's package.
        intent.setAction(mode);
        intent.setPackage(getPackageName());
        if (extraValue != null) {
            intent.putExtra(StringDecoder.decode(""), extraValue);
        }
        intent.putExtra(StringDecoder.decode(""), images.get(position));
        sendBroadcast(intent);
    }

    /**
     * Compares the stored position field, not the list index, with the current page.
     */
    private boolean isCurrentImage(ImageItem imageItem) {
        return imageItem.position == viewPager.getCurrentItem();
    }

    /**
     * Scrolls only when the current image's thumbnail is not fully visible. With items 0 to 3
     * fully visible and index 5, it scrolls to 5. With index 2 it does nothing.
     */
    private void scrollThumbnailsToCurrent() {
        Optional<ImageItem> firstCurrentImage = selectedImages.stream().filter(new Predicate<ImageItem>() {
            @Override
            public final boolean test(ImageItem imageItem) {
                return ImageDetailActivity.this.isCurrentImage(imageItem);
            }
        }).findFirst();
        if (firstCurrentImage.isPresent()) {
            int index = selectedImages.indexOf(firstCurrentImage.get());
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) selectRecycler.getLayoutManager();
            int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (index < firstVisible || index > lastVisible) {
                selectRecycler.scrollToPosition(index);
            }
        }
    }

    /**
     * Orders items ascending by position, as the sort in updateSelection expects.
     */
    public static int compareByPosition(ImageItem imageItem, ImageItem item) {
        return imageItem.position - item.position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initViews.
        unregisterReceiver(selectReceiver);
    }

    /**
     * Registers a receiver for exactly one action string on the given context.
     */
    public static void registerSelectReceiver(Context context, BroadcastReceiver broadcastReceiver, String str) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(str);
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public static void unregisterSelectReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * In fullscreen mode one tap hides both bars and turns the status bar black, and the next tap
     * restores the bars and the onCreate colour. Otherwise only the title bar toggles, since
     * initViews already hid the bottom bar.
     */
    public void toggleFullscreen() {
        if (fullscreen) {
            if (titleBar.getVisibility() == View.GONE) {
                getWindow().setStatusBarColor(getResources().getColor(com.xyz.dom.R.color.color_333333));
                titleBar.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                return;
            }
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_black));
            titleBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        if (titleBar.getVisibility() == View.GONE) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }
}
