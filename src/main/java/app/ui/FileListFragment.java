package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.ui.QCleanResultActivity;
import com.app.booster.view.indeterminatable.IndeterminateCheckBox;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileListFragment extends Fragment {
    private RecyclerView fileList; // 文件列表，用于展示扫描出来的垃圾文件
    private ConstraintLayout bottomBar; // 底部功能区
    private TextView switchAllText; // 全选或者不全选文字
    private IndeterminateCheckBox selectAllBox; // 全选或者不全选
    private MaterialButton deleteButton; // 立即清理文件
    private ConstraintLayout emptyView; // 没有文件布局
    private FileInfoAdapter adapter; // 文件列表适配器
    private CopyOnWriteArrayList<FileItem> items; // 文件数据列表
    private NativeAdFragment containerAdFragment; // 想要托管的广告Fragment
    private HeaderAdFragment headerAdFragment; // 想要托管的广告头
    private Disposable subscription; // 订阅者，退出时主动释放
    private FrameLayout adContainer; // 广告主容器，有文件显示有清理文件的时候进行隐藏，如果没有文件则显示
    private FrameLayout adHeader; // 广告头
    private ScrollView scrollView; // 滚动包裹内容，有文件的时候显示，如果没有文件则进行隐藏

    // 根据是否有文件切换广告位置
    private void updateAdVisibility() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 根据是否有数据决定显示哪个广告
        if (adapter != null && adapter.getItemCount() > 0) {
            // 有数据时显示顶部广告
            if (headerAdFragment == null) {
                headerAdFragment = HeaderAdFragment.newInstance();
                transaction.replace(R.id.ad_header, headerAdFragment).commitAllowingStateLoss();
            }
            adContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            // 没有数据时显示正常广告容器
            adContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            if (containerAdFragment == null) {
                containerAdFragment = NativeAdFragment.newInstance();
                transaction.replace(R.id.ad_container, containerAdFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 将选中项传入具体的设置选择对象中
     * @param position 集合位置
     * @param value 是否选中
     */
    private void setItemChecked(int position, boolean value) {
        this.items.get(position).setChecked(value);
        // 决定当前按钮全局选中状态
        boolean selectAllValue = true;
        for(int i = 0; i < items.size(); i++) {
            selectAllValue = selectAllValue && items.get(i).isChecked();
        }
        // 选择框选中与否要设置正确
        selectAllBox.setChecked(selectAllValue);
    }

    /**
     * 删除所有选中项
     */
    private void deleteSelected() {
        Iterator<FileItem> iterator = items.listIterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();
            // 删除列表项
            if (item.isChecked()) {
                items.remove(item);
            }
        }
        adapter.notifyDataSetChanged();
        // 启动垃圾处理后的清理页面
        startActivity(new Intent(requireContext(), QCleanResultActivity.class));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 设置所有选中项的选中状态
     */
    private void setAllChecked(boolean value) {
        for(int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setChecked(value);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除列表中的所有选中文件
     */
    private void deleteFiles(CopyOnWriteArrayList<FileItem> queryItems) {
        subscription = AsyncStream.fromIterable(queryItems)
                .filter(item -> !TextUtils.isEmpty(item.getPath()) && item.isChecked())
                .map(item -> new File(item.getPath()))
                .subscribeOn(Schedulers2.io())
                .observeOn(Schedulers.mainThread())
                .doOnComplete(() -> deleteSelected())
                .subscribe(File::delete, Functions.ERROR_CONSUMER);
    }

    /**
     * 开始删除回调
     */
    private void onDeleteClick(View view) {
        deleteFiles(items);
    }

    /**
     * 全部选择与个别选择的联动
     */
    private void onSelectAllChanged(IndeterminateCheckBox box, Boolean checked) {
        if (items == null || items.size() < 1) return;
        if (checked != null && checked) {
            setAllChecked(true);
        }
        if (checked != null && !checked) {
            setAllChecked(false);
        }
    }


    private void onItemCheckChanged(boolean value, int position) {
        setItemChecked(position, value);
    }

    /**
     * 提供列表实例对象
     */
    public static FileListFragment newInstance() {
        return new FileListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_q_file, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fileList = view.findViewById(R.id.rv_file_info);
        bottomBar = view.findViewById(R.id.cl_bottom_content);
        switchAllText = view.findViewById(R.id.tv_switch_all);
        selectAllBox = view.findViewById(R.id.icb_switch_all);
        deleteButton  = view.findViewById(R.id.mb_delete_all);
        emptyView = view.findViewById(R.id.cl_no_file_content);
        // 广告容器 文件不存在的时候显示，否则不显示
        adContainer = view.findViewById(R.id.ad_container);
        // 广告头
        adHeader = view.findViewById(R.id.ad_header);
        // 滚动主体 文件存在的时候显示，否则不显示
        scrollView = view.findViewById(R.id.sc_view);
        selectAllBox.setClickable(false);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(this::onDeleteClick);

        selectAllBox.setOnStateChangedListener(this::onSelectAllChanged);
        EventBusHelper.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onScanEvent(ListHolder event) {
        // 判断是否含有需要处理的数据
        if (event.getListeners() != null && event.getListeners().size() > 0 && event.getListeners().get(0).getType() == 3) {
            fileList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            selectAllBox.setClickable(true);
            deleteButton.setEnabled(true);
            items = event.getListeners();
            adapter = new FileInfoAdapter(items, getContext());
            adapter.setOnCheckChangedListener(this::onItemCheckChanged);
            fileList.setAdapter(adapter);
        }
        // 更新广告状态
        updateAdVisibility();
    }

}
