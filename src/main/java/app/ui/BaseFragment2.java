/*
 * Abstract contract between the download clean page and each file tab: the page pushes found
 * entries in singly or in bulk, reports check changes made elsewhere, and pulls the chosen Files
 * back.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

/**
 * Base of the file list tabs of the download clean page: the page hands each tab the files its scan
 * finds, tells it when a file is checked or unchecked elsewhere, and reads back the files to delete.
 */
public abstract class BaseFragment2 extends Fragment {

    public abstract void addItem(FileItem2 fileInfo);

    public abstract void addItems(List<FileItem2> fileItems);

    public abstract void onItemChecked(FileItem2 fileInfo);

    public abstract void onItemUnchecked(FileItem2 fileInfo);

    public abstract List<File> getSelectedFiles();
}
