/*
 * Builds a scrolling list of checkboxes, one for each file in a single group of FileCleanManager's
 * shared groups, picked by the position passed in the intent. Ticking a box writes the choice
 * straight into the shared TaskItem, so the calling screen sees the change without any data being
 * returned. A long press asks FileCleanManager to open the file.
 */
package com.shoveller.wxclean.ui.activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

import app.ui.FileCleanManager;
import app.ui.FileGroup;
import app.ui.ShortVideoCleanActivity;
import app.ui.TaskItem;

/**
 * The files of one short-video app (the group at the position ShortVideoCleanActivity passes as
 * EXTRA_VIDEO_ID): each row ticks or unticks the file for cleaning, a long press opens it. The caller
 * re-reads the groups when this page returns.
 */
public class GZCShortVideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Read as a long and narrowed to int. A missing extra gives -1, and the bounds check below
        // turns that into an empty page.
        int position = (int) getIntent().getLongExtra(ShortVideoCleanActivity.EXTRA_VIDEO_ID, -1L);
        List<FileGroup> groups = FileCleanManager.getInstance().getGroups();
        // Guards against null groups and an out-of-range position, such as 3 when there are two
        // groups.
        if (groups != null && position >= 0 && position < groups.size()) {
            for (final TaskItem item : groups.get(position).getItems()) {
                final File file = new File(item.getPath());
                CheckBox row = new CheckBox(this);
                // The size comes from File.length, which gives 0 for a file that no longer exists.
                row.setText(file.getName() + "  " + Formatter.formatFileSize(this, file.length()));
                row.setChecked(item.isSelected());
                row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes into the item held in the shared group, not into a copy.
                        item.setSelected(isChecked);
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FileCleanManager.getInstance().openFile(GZCShortVideoDetailActivity.this, file);
                        // Returning true consumes the long press, so it does not also toggle the
                        // box.
                        return true;
                    }
                });
                rows.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
        // Set once at creation, so leaving the page always returns RESULT_OK, whether or not
        // anything changed.
        setResult(RESULT_OK);
    }
}
