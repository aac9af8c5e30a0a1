/*
 * Declares the data-binding class for R.layout.fragment_new_list. It holds nine final view fields,
 * one of them the nested NoNetBinding, plus a bindable view-model slot. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this same
 * layout id, and the non-deprecated ones supply DataBindingUtil's default component. setViewModel
 * is abstract and left for the concrete binding to implement.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class FragmentNewListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ClassicsFooter footerView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * A binding of its own for an included layout; its views are reached through it, not through
   * this class.
   */
  @NonNull
  public final NoNetBinding toolbarLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ClassicsFooter secondFooter;

  @NonNull
  public final TextView emptyText;

  @Bindable
  public NewListViewModel mViewModel;

  /**
   * Receives views already found by the data-binding runtime; _localFieldCount tells
   * ViewDataBinding how many local observable fields to track.
   */
  public FragmentNewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ClassicsFooter footerView, ConstraintLayout bottomLayout,
      LottieAnimationView loadingAnimation, NoNetBinding toolbarLayout, RecyclerView listView,
      SmartRefreshLayout refreshLayout, ClassicsFooter secondFooter, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.bottomLayout = bottomLayout;
    this.loadingAnimation = loadingAnimation;
    this.toolbarLayout = toolbarLayout;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.secondFooter = secondFooter;
    this.emptyText = emptyText;
  }

  /**
   * Accepts null, which clears the model.
   */
  public abstract void setViewModel(@Nullable NewListViewModel viewModel);

  @Nullable
  public NewListViewModel getViewModel() {
    // Returns whatever was last stored in mViewModel, or null if no model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, attachToRoot is passed straight to the inflation here rather
    // than handled by a manual addView.
    return ViewDataBinding.<FragmentNewListBinding>inflateInternal(inflater, R.layout.fragment_new_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentNewListBinding>inflateInternal(inflater, R.layout.fragment_new_list, null, false, component);
  }

  public static FragmentNewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to build for a view tree that must come
    // from fragment_new_list.
    return ViewDataBinding.<FragmentNewListBinding>bind(component, view, R.layout.fragment_new_list);
  }
}
