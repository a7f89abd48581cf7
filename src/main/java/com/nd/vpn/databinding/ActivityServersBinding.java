/*
 * Binds the activity_servers layout to typed view fields. inflate builds the tree and calls bind,
 * which finds thirteen children by id in a fixed order and passes them, with the root, to the
 * private constructor. The first missing id ends binding with a NullPointerException naming that
 * resource, so a returned binding holds no null view.
 */
package com.nd.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.nd.vpn.R;

public final class ActivityServersBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind's cast requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field comes from the R.id entry of the matching name and is non-null once
   * constructed; the lookup casts it to the declared type, such as LottieAnimationView or
   * RecyclerView.
   */
  @NonNull
  public final LottieAnimationView animationSuccess;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final TextView changeTip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRocket;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutPing;

  @NonNull
  public final ConstraintLayout layoutSuccess;

  @NonNull
  public final NativeAdLayout nativeAd;

  @NonNull
  public final RecyclerView serversList;

  @NonNull
  public final TextView tvPingMain;

  @NonNull
  public final TextView tvPingSub;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind builds instances here, after every argument has passed its null check.
   */
  private ActivityServersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationSuccess, @NonNull Button btnFinish,
      @NonNull TextView changeTip, @NonNull ImageView ivBack, @NonNull ImageView ivRocket,
      @NonNull ConstraintLayout layoutMain, @NonNull ConstraintLayout layoutPing,
      @NonNull ConstraintLayout layoutSuccess, @NonNull NativeAdLayout nativeAd,
      @NonNull RecyclerView serversList, @NonNull TextView tvPingMain, @NonNull TextView tvPingSub,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.animationSuccess = animationSuccess;
    this.btnFinish = btnFinish;
    this.changeTip = changeTip;
    this.ivBack = ivBack;
    this.ivRocket = ivRocket;
    this.layoutMain = layoutMain;
    this.layoutPing = layoutPing;
    this.layoutSuccess = layoutSuccess;
    this.nativeAd = nativeAd;
    this.serversList = serversList;
    this.tvPingMain = tvPingMain;
    this.tvPingSub = tvPingSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching so the root gets LayoutParams for that parent and
   * inflate returns the root itself; with attachToParent true, parent has to be non-null for
   * addView.
   */
  @NonNull
  public static ActivityServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills id before each lookup so that, on the first null, id still names the view that failed;
   * later lookups are skipped. Example: if iv_rocket is missing, layout_main and the rest are
   * never searched.
   */
  @NonNull
  public static ActivityServersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.animation_success;
      LottieAnimationView animationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (animationSuccess == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.change_tip;
      TextView changeTip = ViewBindings.findChildViewById(rootView, id);
      if (changeTip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_rocket;
      ImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
      if (ivRocket == null) {
        break missingId;
      }

      id = R.id.layout_main;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_ping;
      ConstraintLayout layoutPing = ViewBindings.findChildViewById(rootView, id);
      if (layoutPing == null) {
        break missingId;
      }

      id = R.id.layout_success;
      ConstraintLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.native_ad;
      NativeAdLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // This id is camelCase, unlike the others, so the field name matches it unchanged.
      id = R.id.serversList;
      RecyclerView serversList = ViewBindings.findChildViewById(rootView, id);
      if (serversList == null) {
        break missingId;
      }

      id = R.id.tv_ping_main;
      TextView tvPingMain = ViewBindings.findChildViewById(rootView, id);
      if (tvPingMain == null) {
        break missingId;
      }

      id = R.id.tv_ping_sub;
      TextView tvPingSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPingSub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed and throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityServersBinding((ConstraintLayout) rootView, animationSuccess, btnFinish,
          changeTip, ivBack, ivRocket, layoutMain, layoutPing, layoutSuccess, nativeAd, serversList,
          tvPingMain, tvPingSub, tvTitle);
    }
    // Looks up the package:type/entry name of the id left by the failed lookup for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
