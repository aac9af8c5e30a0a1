/*
 * Holds typed references to the views of the notification_layout resource. inflate creates the
 * view tree and hands it to bind. bind looks up each required child by ID and builds the binding,
 * or throws with the name of the first child it cannot find. The root RelativeLayout is exposed
 * both through getRoot and as the container field. All references are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * ViewBinding类，用于将notification_layout.xml中的视图元素与Java代码关联起来
 * 减少直接使用findViewById的繁琐操作，提供类型安全的视图访问方式
 *
 * <p><b>Use the {@link #inflate} method to programmatically create an instance
 * of this class. Use {@link #bind} to bind an existing view hierarchy.</b>
 */
public final class NotificationLayoutBinding implements ViewBinding {

    /**
     * 根视图，即布局的顶级容器
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * 操作按钮，用于用户执行相关操作
     */
    @NonNull
    public final Button actionButton;

    /**
     * ImageView控件，用户存放主图标
     */
    @NonNull
    public final ImageView appIcon;


    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon1;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon2;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon3;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon4;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon5;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon6;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon7;

    /**
     * ImageView控件，用户存更多图标
     */
    @NonNull
    public final ImageView appIcon8;

    /**
     * 通知图标布局容器，用于管理多个图标的水平排列
     */
    @NonNull
    public final LinearLayout notificationIconLayout;

    /**
     * 通知标题文本，显示通知的主要信息
     */
    @NonNull
    public final TextView notificationTitle;

    /**
     * The same RelativeLayout object as root, exposed as a public field. bind passes the root view
     * in for both.
     */
    @NonNull
    public final RelativeLayout container;




    /**
     * 私有构造函数，防止直接实例化
     * @param rootView 根视图
     * @param actionButton 操作按钮
     * @param appIcon 主图标视图
     * @param appIcon1 更多图标视图
     * @param appIcon2 更多图标视图
     * @param appIcon3 更多图标视图
     * @param appIcon4 更多图标视图
     * @param appIcon5 更多图标视图
     * @param appIcon6 更多图标视图
     * @param appIcon7 更多图标视图
     * @param appIcon8 更多图标视图
     * @param notificationIconLayout 通知图标布局容器
     * @param notificationTitle 通知标题文本
     * @param container 容器视图
     */
    private NotificationLayoutBinding(@NonNull RelativeLayout rootView,
                                     @NonNull Button actionButton,
                                     @NonNull ImageView appIcon,
                                     @NonNull ImageView appIcon1,
                                     @NonNull ImageView appIcon2,
                                     @NonNull ImageView appIcon3,
                                     @NonNull ImageView appIcon4,
                                     @NonNull ImageView appIcon5,
                                     @NonNull ImageView appIcon6,
                                     @NonNull ImageView appIcon7,
                                     @NonNull ImageView appIcon8,
                                     @NonNull LinearLayout notificationIconLayout,
                                     @NonNull TextView notificationTitle,
                                     @NonNull RelativeLayout container) {
        // Only bind calls this, and only after every lookup has returned a view, so no field of a
        // constructed binding is null.
        this.root = rootView;
        this.actionButton = actionButton;
        this.appIcon = appIcon;
        this.appIcon1 = appIcon1;
        this.appIcon2 = appIcon2;
        this.appIcon3 = appIcon3;
        this.appIcon4 = appIcon4;
        this.appIcon5 = appIcon5;
        this.appIcon6 = appIcon6;
        this.appIcon7 = appIcon7;
        this.appIcon8 = appIcon8;
        this.notificationIconLayout = notificationIconLayout;
        this.notificationTitle = notificationTitle;
        this.container = container;
    }

    /**
     * 返回根视图
     * @return 布局的根视图
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view given to bind. When inflate is used, this is the freshly inflated tree,
        // which may already be attached to the parent.
        return root;
    }

    /**
     * 将布局资源ID对应的布局膨胀成视图并创建ViewBinding实例
     * @param inflater LayoutInflater实例，用于膨胀布局
     * @return NotificationLayoutBinding实例，包含所有视图引用
     */
    @NonNull
    public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters declared on the root are not resolved
        // against any parent and the view stays unattached.
        return inflate(inflater, null, false);
    }

    /**
     * 将布局资源ID对应的布局膨胀成视图并创建ViewBinding实例
     * @param inflater LayoutInflater实例，用于膨胀布局
     * @param parent 父容器，新视图将被添加到该容器中（如果attachToParent为true）
     * @param attachToParent 是否将新视图添加到parent容器中
     * @return NotificationLayoutBinding实例，包含所有视图引用
     */
    @NonNull
    public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // 膨胀notification_layout布局
        View root = inflater.inflate(R.layout.notification_layout, parent, false);
        // 如果需要，将布局添加到父容器中
        if (attachToParent) {
            // Because the inflation above was given the parent but told not to attach, the root
            // gets layout parameters suited to the parent, and adding it here attaches it. A true
            // attachToParent therefore needs a non-null parent.
            parent.addView(root);
        }
        // 绑定视图并返回ViewBinding实例
        return bind(root);
    }

    /**
     * 绑定一个已存在的视图层次结构到ViewBinding实例
     * @param rootView 已膨胀的布局根视图
     * @return NotificationLayoutBinding实例，包含所有视图引用
     * @throws NullPointerException 如果任何必需的视图未在布局中找到
     */
    @NonNull
    public static NotificationLayoutBinding bind(@NonNull View rootView) {
        // 存储可能的错误资源ID
        int resourceId;
        
        // 尝试绑定action_button
        resourceId = R.id.action_button;
        // Each step stores the ID in resourceId before the lookup, so on failure resourceId holds
        // the ID of the first view not found.
        Button actionButton = rootView.findViewById(resourceId);
        // The nested checks stop at the first null. The lookup order is the action button, the
        // main icon, icons 1 to 8, the icon layout and then the title.
        if (actionButton != null) {
            // 尝试绑定app_icon
            resourceId = R.id.app_icon;
            // Every icon is required, from app_icon through app_icon_8; a layout that lacks any of
            // them cannot be bound.
            ImageView appIcon = rootView.findViewById(resourceId);
            if (appIcon != null) {
                // 尝试绑定app_icon_1
                resourceId = R.id.app_icon_1;
                ImageView appIcon1 = rootView.findViewById(resourceId);
                if (appIcon1 != null) {
                    // 尝试绑定app_icon_2
                    resourceId = R.id.app_icon_2;
                    ImageView appIcon2 = rootView.findViewById(resourceId);
                    if (appIcon2 != null) {
                        // 尝试绑定app_icon_3
                        resourceId = R.id.app_icon_3;
                        ImageView appIcon3 = rootView.findViewById(resourceId);
                        if (appIcon3 != null) {
                            // 尝试绑定app_icon_4
                            resourceId = R.id.app_icon_4;
                            ImageView appIcon4 = rootView.findViewById(resourceId);
                            if (appIcon4 != null) {
                                // 尝试绑定app_icon_5
                                resourceId = R.id.app_icon_5;
                                ImageView appIcon5 = rootView.findViewById(resourceId);
                                if (appIcon5 != null) {
                                    // 尝试绑定app_icon_6
                                    resourceId = R.id.app_icon_6;
                                    ImageView appIcon6 = rootView.findViewById(resourceId);
                                    if (appIcon6 != null) {
                                        // 尝试绑定app_icon_7
                                        resourceId = R.id.app_icon_7;
                                        ImageView appIcon7 = rootView.findViewById(resourceId);
                                        if (appIcon7 != null) {
                                            // 尝试绑定app_icon_8
                                            resourceId = R.id.app_icon_8;
                                            ImageView appIcon8 = rootView.findViewById(resourceId);
                                            // Only after all eight extra icons are found does the
                                            // lookup move on to the icon layout and the title.
                                            if (appIcon8 != null) {
                                                // 尝试绑定notification_icon_layout
                                                resourceId = R.id.notification_icon_layout;
                                                // findViewById casts its result to the assigned
                                                // type, so a view of another type under this ID
                                                // throws ClassCastException instead of the
                                                // NullPointerException below.
                                                LinearLayout notificationIconLayout = rootView.findViewById(resourceId);
                                                if (notificationIconLayout != null) {
                                                    // 尝试绑定notification_title
                                                    resourceId = R.id.notification_title;
                                                    TextView notificationTitle = rootView.findViewById(resourceId);
                                                    if (notificationTitle != null) {
                                                        // 如果所有视图都成功绑定，创建并返回ViewBinding实例
                                                        RelativeLayout container = (RelativeLayout) rootView;
                                                        // The root itself must be a RelativeLayout, or these
                                                        // casts throw ClassCastException. When every child
                                                        // is found, root and container end up as the same
                                                        // object.
                                                        return new NotificationLayoutBinding((RelativeLayout) rootView,
                                                                actionButton,
                                                                appIcon,
                                                                appIcon1,
                                                                appIcon2,
                                                                appIcon3,
                                                                appIcon4,
                                                                appIcon5,
                                                                appIcon6,
                                                                appIcon7,
                                                                appIcon8,
                                                                notificationIconLayout,
                                                                notificationTitle,
                                                                container);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 如果发生错误，抛出异常；resourceId 为缺失视图的ID
        String resourceName = rootView.getResources().getResourceName(resourceId);
        // Throws instead of returning a partial binding, so callers never see a binding with a
        // missing view.
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
