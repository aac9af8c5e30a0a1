package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * WiFi 列表项视图绑定类
 * <p>
 * 对应的布局文件: item_wifi_list.xml
 * 包含以下视图元素:
 * - 图标
 * - WiFi 名称显示
 */
public final class WifiItemBinding implements ViewBinding {

    /**
     * 布局根视图
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * 图标视图
     */
    @NonNull
    public final ImageView icon;

    /**
     * WiFi 名称文本视图
     */
    @NonNull
    public final TextView wifiName;

    /**
     * 私有构造函数，防止直接实例化
     *
     * @param rootView  根视图
     * @param icon      图标视图
     * @param wifiName  WiFi 名称文本
     */
    private WifiItemBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ImageView icon,
                           @NonNull TextView wifiName) {
        this.root = rootView;
        this.icon = icon;
        this.wifiName = wifiName;
    }

    /**
     * 获取根视图
     *
     * @return 根视图实例
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * 绑定视图
     *
     * @param rootView 已存在的根视图
     * @return WiFi 列表项的视图绑定对象
     * @throws NullPointerException 如果任何必需的视图控件为空
     */
    @NonNull
    public static WifiItemBinding bind(@NonNull View rootView) {
        // 存储可能的错误资源ID
        int resourceId;
        
        // 尝试绑定imageView2
        resourceId = R.id.imageView2;
        ImageView iconView = rootView.findViewById(resourceId);
        if (iconView != null) {
            // 尝试绑定tv_item_wifi_name
            resourceId = R.id.tv_item_wifi_name;
            TextView nameView = rootView.findViewById(resourceId);
            if (nameView != null) {
                return new WifiItemBinding((ConstraintLayout) rootView, iconView, nameView);
            }
        }
        
        // 如果发生错误，抛出异常
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }

    /**
     * 膨胀布局并创建视图绑定对象
     *
     * @param inflater LayoutInflater 实例
     * @return WiFi 列表项的视图绑定对象
     */
    @NonNull
    public static WifiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 膨胀布局并创建视图绑定对象
     *
     * @param inflater LayoutInflater 实例
     * @param parent   父容器视图
     * @param attachToParent 是否将结果附加到父容器
     * @return WiFi 列表项的视图绑定对象
     */
    @NonNull
    public static WifiItemBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
