/*
 * Abstract binding for the splash_popup layout, which exposes seven child views as final fields.
 * The inflate overloads inflate R.layout.splash_popup and let the data binding mapper build the
 * concrete binding. bind attaches to an existing view in the same way. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.peltario.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltario.common.R;

public abstract class SplashPopupBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass supplies each view after looking it up by id, and the fields are assigned once
   * here.
   */
  protected SplashPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgree, LinearLayout llCheck, TextView tvAgree, TextView tvClose,
      TextView tvContent, TextView tvLimit, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgree = cbAgree;
    this.llCheck = llCheck;
    this.tvAgree = tvAgree;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvLimit = tvLimit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SplashPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. Whether the view is attached depends on root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and asks the mapper for the binding that matches its
    // root tag.
    return ViewDataBinding.<SplashPopupBinding>inflateInternal(inflater, R.layout.splash_popup, root, attachToRoot, component);
  }

  @NonNull
  public static SplashPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SplashPopupBinding>inflateInternal(inflater, R.layout.splash_popup, null, false, component);
  }

  public static SplashPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning SplashPopupBindingImpl for this layout.
    // DataBinderMapperImpl throws IllegalArgumentException if the root tag does not match.
    return (SplashPopupBinding)bind(component, view, R.layout.splash_popup);
  }
}
