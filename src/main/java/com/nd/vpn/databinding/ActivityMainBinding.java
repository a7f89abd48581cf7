/*
 * Wraps the activity_main layout: a root ConstraintLayout plus twenty-one typed child views. These
 * are text views, image views, nested ConstraintLayouts and one NativeAdLayout from
 * com.facebook.ads. The two inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each id in a fixed order and builds the object through the private constructor only
 * after all twenty-one lookups succeed. As a result, every public field of an instance is
 * non-null. No state is shared between instances, and each inflate or bind call yields a fresh
 * object over its own view tree.
 */
package com.nd.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.nd.vpn.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMoreNode;

  @NonNull
  public final ImageView ivNodeLogo;

  /**
   * Declared as ConstraintLayout, so the layout must use that class for layout_btn. Because
   * findChildViewById is generic, a different class would fail with ClassCastException at the
   * assignment in bind rather than returning null.
   */
  @NonNull
  public final ConstraintLayout layoutBtn;

  @NonNull
  public final ConstraintLayout layoutNetworkInfo;

  @NonNull
  public final ConstraintLayout layoutNetworkInfoLeft;

  /**
   * Typed ImageView despite sharing the layout_network_info prefix with the three ConstraintLayout
   * fields around it.
   */
  @NonNull
  public final ImageView layoutNetworkInfoLine;

  @NonNull
  public final ConstraintLayout layoutNetworkInfoRight;

  @NonNull
  public final ConstraintLayout layoutNodeInfo;

  /**
   * Typed as the ad library's NativeAdLayout container, so the layout must declare that class for
   * native_ad.
   */
  @NonNull
  public final NativeAdLayout nativeAd;

  @NonNull
  public final TextView tvDownSpeed;

  @NonNull
  public final TextView tvDownTotal;

  @NonNull
  public final TextView tvNodeCountry;

  @NonNull
  public final TextView tvNodeDelay;

  @NonNull
  public final TextView tvNodeIp;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUpSpeed;

  @NonNull
  public final TextView tvUpTotal;

  /**
   * Private; it only stores references. Argument order must match the call at the end of bind,
   * where all twenty-one arguments are passed positionally.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull ImageView btnSwitch, @NonNull ImageView ivBg, @NonNull ImageView ivMenu,
      @NonNull ImageView ivMoreNode, @NonNull ImageView ivNodeLogo,
      @NonNull ConstraintLayout layoutBtn, @NonNull ConstraintLayout layoutNetworkInfo,
      @NonNull ConstraintLayout layoutNetworkInfoLeft, @NonNull ImageView layoutNetworkInfoLine,
      @NonNull ConstraintLayout layoutNetworkInfoRight, @NonNull ConstraintLayout layoutNodeInfo,
      @NonNull NativeAdLayout nativeAd, @NonNull TextView tvDownSpeed,
      @NonNull TextView tvDownTotal, @NonNull TextView tvNodeCountry, @NonNull TextView tvNodeDelay,
      @NonNull TextView tvNodeIp, @NonNull TextView tvState, @NonNull TextView tvUpSpeed,
      @NonNull TextView tvUpTotal) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnSwitch = btnSwitch;
    this.ivBg = ivBg;
    this.ivMenu = ivMenu;
    this.ivMoreNode = ivMoreNode;
    this.ivNodeLogo = ivNodeLogo;
    this.layoutBtn = layoutBtn;
    this.layoutNetworkInfo = layoutNetworkInfo;
    this.layoutNetworkInfoLeft = layoutNetworkInfoLeft;
    this.layoutNetworkInfoLine = layoutNetworkInfoLine;
    this.layoutNetworkInfoRight = layoutNetworkInfoRight;
    this.layoutNodeInfo = layoutNodeInfo;
    this.nativeAd = nativeAd;
    this.tvDownSpeed = tvDownSpeed;
    this.tvDownTotal = tvDownTotal;
    this.tvNodeCountry = tvNodeCountry;
    this.tvNodeDelay = tvNodeDelay;
    this.tvNodeIp = tvNodeIp;
    this.tvState = tvState;
    this.tvUpSpeed = tvUpSpeed;
    this.tvUpTotal = tvUpTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call. The parent, if any, only supplies layout
    // params, and the explicit addView below attaches the root; a true flag with a null parent
    // fails at that addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes id before searching. A break therefore leaves id as the first id, in this
    // order, whose view is absent. For example, if both tv_state and tv_up_total are missing, the
    // exception names tv_state and tv_up_total is never searched.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      ImageView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_more_node;
      ImageView ivMoreNode = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreNode == null) {
        break missingId;
      }

      id = R.id.iv_node_logo;
      ImageView ivNodeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNodeLogo == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      ConstraintLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_network_info;
      ConstraintLayout layoutNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkInfo == null) {
        break missingId;
      }

      id = R.id.layout_network_info_left;
      ConstraintLayout layoutNetworkInfoLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkInfoLeft == null) {
        break missingId;
      }

      id = R.id.layout_network_info_line;
      ImageView layoutNetworkInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkInfoLine == null) {
        break missingId;
      }

      id = R.id.layout_network_info_right;
      ConstraintLayout layoutNetworkInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkInfoRight == null) {
        break missingId;
      }

      id = R.id.layout_node_info;
      ConstraintLayout layoutNodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNodeInfo == null) {
        break missingId;
      }

      // The ad container is looked up like the other views, so a layout variant without native_ad
      // makes bind throw.
      id = R.id.native_ad;
      NativeAdLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.tv_down_speed;
      TextView tvDownSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownSpeed == null) {
        break missingId;
      }

      id = R.id.tv_down_total;
      TextView tvDownTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTotal == null) {
        break missingId;
      }

      id = R.id.tv_node_country;
      TextView tvNodeCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeCountry == null) {
        break missingId;
      }

      id = R.id.tv_node_delay;
      TextView tvNodeDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeDelay == null) {
        break missingId;
      }

      id = R.id.tv_node_ip;
      TextView tvNodeIp = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeIp == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_up_speed;
      TextView tvUpSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUpSpeed == null) {
        break missingId;
      }

      id = R.id.tv_up_total;
      TextView tvUpTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvUpTotal == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; otherwise this
      // throws ClassCastException after all lookups have succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, appName, btnSwitch, ivBg, ivMenu,
          ivMoreNode, ivNodeLogo, layoutBtn, layoutNetworkInfo, layoutNetworkInfoLeft,
          layoutNetworkInfoLine, layoutNetworkInfoRight, layoutNodeInfo, nativeAd, tvDownSpeed,
          tvDownTotal, tvNodeCountry, tvNodeDelay, tvNodeIp, tvState, tvUpSpeed, tvUpTotal);
    }
    // Only reached via a break. getResourceName converts the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
