/*
 * Wraps the activity_connect_jump layout, exposing its root ConstraintLayout and five child views
 * (two Lottie animations, an image, a button and a text view) as typed final fields. Callers get
 * an instance from inflate, which inflates the layout and hands the result to bind, or by calling
 * bind on a view they already inflated. bind resolves all five ids before it constructs anything,
 * so an instance exists only when every view was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.vpn.R;

public final class ActivityConnectJumpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationConnect;

  @NonNull
  public final ImageView animationConnectCover;

  @NonNull
  public final LottieAnimationView animationSuccess;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final TextView jumpTip;

  /**
   * Private, so bind is the only source of instances, and each argument has already passed its
   * null check there.
   */
  private ActivityConnectJumpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationConnect, @NonNull ImageView animationConnectCover,
      @NonNull LottieAnimationView animationSuccess, @NonNull Button btnFinish,
      @NonNull TextView jumpTip) {
    this.rootView = rootView;
    this.animationConnect = animationConnect;
    this.animationConnectCover = animationConnectCover;
    this.animationSuccess = animationSuccess;
    this.btnFinish = btnFinish;
    this.jumpTip = jumpTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectJumpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching. The parent only supplies layout
    // params here, and the addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connect_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectJumpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view that
    // was absent. The checks run in this order: if btn_finish and jump_tip are both missing, only
    // btn_finish is reported.
    missingId: {
      id = R.id.animation_connect;
      LottieAnimationView animationConnect = ViewBindings.findChildViewById(rootView, id);
      if (animationConnect == null) {
        break missingId;
      }

      id = R.id.animation_connect_cover;
      ImageView animationConnectCover = ViewBindings.findChildViewById(rootView, id);
      if (animationConnectCover == null) {
        break missingId;
      }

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

      id = R.id.jump_tip;
      TextView jumpTip = ViewBindings.findChildViewById(rootView, id);
      if (jumpTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityConnectJumpBinding((ConstraintLayout) rootView, animationConnect,
          animationConnectCover, animationSuccess, btnFinish, jumpTip);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
