/*
 * Keeps a history of clipboard texts in the database and lets the user delete entries from it. The
 * first time the window gains focus, a background task saves the current clip through
 * saveCurrentClip, reads all rows and hands them to showItems on the UI thread, which replaces the
 * list and clears the ticks. Ticking rows in the adapter fills checkedIds. deleteChecked then
 * empties the clipboard if it holds a deleted text, deletes the rows off the UI thread and reloads
 * the list the same way.
 */
package com.app.booster.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.db.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.BackgroundExecutor;
import app.ui.BaseActivity;
import app.ui.ClipboardDao;
import app.ui.ClipboardItem;
import app.ui.ClipboardItemBinding;

/**
 * Clipboard manager: keeps each new clipboard text in the clipboard_content table, lists the saved
 * texts with their time, and deletes the ticked ones (from the history, and from the clipboard when it
 * still holds one of them).
 */
public class ClipboardActivity extends BaseActivity {

    /**
     * Rows shown by the adapter; they are replaced only on the UI thread in showItems, so the
     * adapter and deleteChecked always see the same list.
     */
    private final List<ClipboardItem> items = new ArrayList<>();
    /**
     * Ids of ticked rows, kept apart from the rows so ticks survive view recycling; cleared on
     * every reload, since old ids may no longer exist.
     */
    private final Set<Integer> checkedIds = new HashSet<>();
    private ClipboardAdapter adapter;
    private TextView emptyView;
    private Button deleteButton;
    /**
     * Set on the first focus gain so the clipboard is read and the list loaded once per activity
     * instance, not every time focus returns.
     */
    private boolean clipChecked;

    /** Saves the clipboard's current text to the history unless it is empty or already saved. */
    public static void saveCurrentClip(Context context, ClipboardDao dao) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        // Only the first item of the clip is kept; coerceToText turns non-text items such as URIs
        // into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        // Duplicates are matched on the exact text, so copying the same text again adds no row and
        // keeps the old time.
        if (TextUtils.isEmpty(text) || dao.findByText(text.toString()) != null) {
            return;
        }
        ClipboardItem item = new ClipboardItem();
        item.setContent(text.toString());
        // Minute precision in the device locale, e.g. hour 9 and minute 5 give a time part of
        // 09:05 after the date.
        item.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        item.setPackage(false);
        dao.insert(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_clipboard_empty);
        deleteButton = findViewById(R.id.btn_clipboard_delete);
        deleteButton.setOnClickListener(v -> deleteChecked());
        RecyclerView list = findViewById(R.id.rv_clipboard);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClipboardAdapter();
        list.setAdapter(adapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Android 10 and later let an app read the clipboard only while its window has input
        // focus, so the read waits for focus rather than running in onCreate.
        if (!hasFocus || clipChecked) {
            return;
        }
        clipChecked = true;
        BackgroundExecutor.execute(() -> {
            ClipboardDao dao = AppDatabase.getInstance().getThirdDao();
            saveCurrentClip(getApplicationContext(), dao);
            // The query runs on the background thread; only the display step is posted to the UI
            // thread.
            List<ClipboardItem> saved = dao.getAll();
            runOnUiThread(() -> showItems(saved));
        });
    }

    private void showItems(List<ClipboardItem> saved) {
        items.clear();
        items.addAll(saved);
        // A reload always starts with nothing selected, so the ticks are dropped and the button
        // disabled until the adapter's listener adds an id.
        checkedIds.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        deleteButton.setEnabled(false);
    }

    private void deleteChecked() {
        final List<ClipboardItem> doomed = new ArrayList<>();
        for (ClipboardItem item : items) {
            // Ids in checkedIds that match no shown row are ignored.
            if (checkedIds.contains(item.getId())) {
                doomed.add(item);
            }
        }
        if (doomed.isEmpty()) {
            return;
        }
        // Runs on the UI thread before the rows go; otherwise opening the page again would save
        // the deleted text back from the clipboard.
        clearClipIfDeleted(doomed);
        BackgroundExecutor.execute(() -> {
            ClipboardDao dao = AppDatabase.getInstance().getThirdDao();
            dao.delete(doomed.toArray(new ClipboardItem[0]));
            List<ClipboardItem> saved = dao.getAll();
            runOnUiThread(() -> showItems(saved));
        });
    }

    /** Empties the clipboard when its text is one of the deleted ones, so it is not saved again. */
    private void clearClipIfDeleted(List<ClipboardItem> doomed) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        for (ClipboardItem item : doomed) {
            // One exact match is enough; the clipboard is then replaced by an empty plain-text
            // clip.
            if (text != null && text.toString().equals(item.getContent())) {
                manager.setPrimaryClip(ClipData.newPlainText("", ""));
                return;
            }
        }
    }

    private class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ClipboardItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final ClipboardItem item = items.get(position);
            holder.binding.tvClipboardText.setText(item.getContent());
            holder.binding.tvClipboardTextTime.setText(item.getTimestamp());
            // A recycled holder still carries the previous row's listener; without removing it,
            // setChecked would fire it and change that row's id in checkedIds.
            holder.binding.icbClipboardItemSwitch.setOnCheckedChangeListener(null);
            holder.binding.icbClipboardItemSwitch.setChecked(checkedIds.contains(item.getId()));
            holder.binding.icbClipboardItemSwitch.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    checkedIds.add(item.getId());
                } else {
                    checkedIds.remove(item.getId());
                }
                // The button is enabled from the first tick until the last one is removed.
                deleteButton.setEnabled(!checkedIds.isEmpty());
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ClipboardItemBinding binding;

            Holder(ClipboardItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
