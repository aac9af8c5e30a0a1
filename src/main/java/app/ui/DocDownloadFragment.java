/*
 * Shows document downloads in a RecyclerView and switches between a header ad and a full ad
 * container depending on whether the list has items. Items can arrive before the view exists:
 * addItem and addItems always record them in pendingItems and forward them only once onViewCreated
 * has built the adapter, which it then seeds from pendingItems. Pressed checkboxes post
 * ItemCheckEvent, while ItemState and ToggleState events received through EventBus update this
 * list. Registration with EventBus happens in onCreateView and is undone in onDestroyView.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class DocDownloadFragment extends BaseFragment2 {
    private static final String TAG = DocDownloadFragment.class.getSimpleName();
    private DownloadAdapter adapter;
    private FrameLayout adContainer;
    private NativeAdFragment adFragment;
    private HeaderAdFragment headerFragment;
    private List<FileItem2> downloadItems = new ArrayList<>();
    private Set<FileItem2> selectedItems = new ArraySet<>();
    private List<FileItem2> pendingItems = new ArrayList<>();

    private static DocDownloadFragment instance;

    /**
     * Lets the anonymous checkbox listener reach the enclosing fragment's adapter field.
     */
    public static DownloadAdapter getAdapter(DocDownloadFragment docDownloadFragment) {
        return docDownloadFragment.adapter;
    }

    public static DocDownloadFragment newInstance(){
        return  new DocDownloadFragment();
    }

    /**
     * With items, the header ad is shown and the large container hidden; with no adapter or no
     * items, the container is shown. Each ad fragment is created and committed at most once per
     * fragment instance. commitAllowingStateLoss keeps a call made after state saving from
     * throwing.
     */
    private void updateAdContainer() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if(adapter!=null && adapter.getItemCount()>0) {
            if (headerFragment == null) {
                headerFragment = HeaderAdFragment.newInstance();
                fragmentTransaction.replace(R.id.ad_header, headerFragment).commitAllowingStateLoss();
            }
            adContainer.setVisibility(View.GONE);
        }else {
            adContainer.setVisibility(View.VISIBLE);
            if (adFragment == null) {
                adFragment = NativeAdFragment.newInstance();
                fragmentTransaction.replace(R.id.ad_container, adFragment).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void addItem(FileItem2 fileInfo) {
        // Kept even when the adapter exists, so a recreated view can be repopulated from the full
        // list.
        pendingItems.add(fileInfo);
        if(adapter!=null) {
            adapter.addItem(fileInfo);
            updateAdContainer();
        }
    }

    @Override
    public void addItems(List<FileItem2> fileItems) {
        pendingItems.addAll(fileItems);
        if(adapter!=null) {
            adapter.addItems(fileItems);
            updateAdContainer();

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View inflate = inflater.inflate(R.layout.fragment_doc_download, container, false);
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.doc_file_recycle);
        adapter = new DownloadAdapter();
        // Replays items added while no view existed, or all items when the view is recreated.
        if(!pendingItems.isEmpty()){
            adapter.addItems(pendingItems);
        }
        adapter.setOnItemCheckedListener(new DownloadAdapter.OnItemCheckedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, int id, boolean isChecked) {

                // isPressed limits this to changes made by a user touch, so changes applied
                // through binding or setAllChecked post no event.
                if(buttonView.isPressed()) {
                    // The id from the adapter is passed to getItem, and a null result is ignored.
                    FileItem2 fileItem = getAdapter(DocDownloadFragment.this).getItem(id);
                    if(fileItem!=null){
                        //adaper选中转发事件
                        fileItem.setChecked(isChecked);

                        EventBus.getDefault().post(new ItemCheckEvent(fileItem));
                    }

                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Must be assigned before updateAdContainer, which sets its visibility.
        adContainer = view.findViewById(R.id.ad_container);
        updateAdContainer();
    }


    @Override
    public void onItemChecked(FileItem2 fileInfo) {

    }

    @Override
    public void onItemUnchecked(FileItem2 fileInfo) {
    }


    @Override
    public List<File> getSelectedFiles() {
        // Requires onViewCreated to have run, since adapter is null until then.
        return adapter.getSelectedFiles();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileEvent(ItemState event){
        FileItem2 fileItem = event.getTarget();
        if(Validator.isDocument( fileItem.getPath())){
            adapter.updateItem(fileItem);
        }
        updateAdContainer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAllEvent(ToggleState event){
        boolean selection = event.isChecked();
        // Adds or removes the adapter's current items in selectedItems, then checks or unchecks
        // them all. ArraySet ignores duplicates, so repeated select-all events keep one copy per
        // item.
        Set<FileItem2> set = selectedItems;
        List<FileItem2> visibleItems = adapter.getItems();

        if(selection){
            set.addAll(visibleItems);
        }else{
            set.removeAll(visibleItems);
        }
        adapter.setAllChecked(selection);
        updateAdContainer();

    }

}
