/*
 * Shows one kind of scanned file groups, taken from TimeListCache by the type in the intent, in a
 * RecyclerView with a size label and a clean button. The same list object is handed to
 * TimeListAdapter and to FileUtils4.deleteSelected, so notifyDataSetChanged shows the list as the
 * deletion left it. Cleaning captures the ticked size, deletes, shows the freed size and then asks
 * for new selected and total sizes, which go out on EventBus as a SizeEvent. Every background task
 * joins one CompositeDisposable, which onDestroy clears.
 */
package com.shoveller.wxclean.ui.activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoveller.wxclean.R;
import com.shoveller.wxclean.bean.PhotoBean;
import com.shoveller.wxclean.bean.TimeListBean;

import java.util.ArrayList;

import app.ui.ElapsedListener;
import app.ui.FileUtils4;
import app.ui.ProgressListener;
import app.ui.SizeEvent;
import app.ui.StringDecoder;
import app.ui.TimeListAdapter;
import app.ui.TimeListCache;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat files of one kind (0 emoji, 1 other files, 2 moments; the kind WeChatCleanActivity found and
 * kept in TimeListCache), grouped by day; the clean button deletes the ticked ones, shows what it freed and tells
 * the WeChat page the kind's new sizes.
 */
public class GZCWXFileActivity extends AppCompatActivity {
    /**
     * Holds the tasks started by deleteSelected and calcSelectedAndTotal.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int type;
    private ArrayList<TimeListBean> groups;
    private TimeListAdapter adapter;
    private TextView sizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the kind, under the key WeChatCleanActivity puts it with
        type = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        groups = listOf(type);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        sizeView = new TextView(this);
        sizeView.setId(R.id.tv_title);
        root.addView(sizeView);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimeListAdapter(this, groups, null);
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the space between the label and the
        // button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button clean = new Button(this);
        clean.setId(R.id.bt_clean);
        clean.setText(R.string.clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelected();
            }
        });
        root.addView(clean);
        setContentView(root);
        // The label starts with the size already ticked in the cached groups.
        showSelectedSize();
    }

    private static ArrayList<TimeListBean> listOf(int type) {
        ArrayList<TimeListBean> list;
        // Type 0 maps to the second list and 1 to the third. Any other value, not only 2, maps to
        // the fourth.
        if (type == 0) {
            list = TimeListCache.getInstance().getSecondList();
        } else if (type == 1) {
            list = TimeListCache.getInstance().getThirdList();
        } else {
            list = TimeListCache.getInstance().getFourthList();
        }
        // A missing list becomes an empty one that is not stored in the cache. Otherwise the
        // cache's own list is used, so changes to it are shared with the cache.
        return list == null ? new ArrayList<TimeListBean>() : list;
    }

    private long selectedSize() {
        // Sums the sizes of ticked files across all groups; ticked files of 1000 and 2500 bytes
        // give 3500.
        long size = 0L;
        for (TimeListBean group : groups) {
            for (PhotoBean photo : group.getPhotos()) {
                if (photo.isSelected()) {
                    size += photo.getSize();
                }
            }
        }
        return size;
    }

    private void showSelectedSize() {
        sizeView.setText(Formatter.formatFileSize(this, selectedSize()));
    }

    private void cleanSelected() {
        // Captured when the button is clicked, before the deletion starts, so the message shows
        // the size ticked at that moment.
        final long freed = selectedSize();
        FileUtils4.deleteSelected(disposables, groups, new ElapsedListener() {
            @Override
            public void onElapsed(long remaining) {
                // Runs when deleteSelected calls back: it refreshes the rows, shows the freed size
                // and only then reports the sizes.
                adapter.notifyDataSetChanged();
                sizeView.setText(getString(R.string.cleaned_str, Formatter.formatFileSize(GZCWXFileActivity.this, freed)));
                reportSizes();
            }
        });
    }

    /** Tells the WeChat page the new sizes of this kind (its rows 1 emoji, 2 other files, 3 moments). */
    private void reportSizes() {
        FileUtils4.calcSelectedAndTotal(disposables, type + 1, groups, new ProgressListener() {
            @Override
            public void onProgress(int kind, Pair<Long, Long> sizes) {
                // The pair goes into SizeEvent swapped: its second value first, then its first.
                EventBus.getDefault().post(new SizeEvent(kind, sizes.second, sizes.first));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending tasks so their callbacks no longer touch this activity's
        // views, and the container stays usable.
        disposables.clear();
        super.onDestroy();
    }
}
