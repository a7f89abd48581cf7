/*
 * Wraps the activity_ping layout, holding its root ConstraintLayout and six child views: two
 * Lottie animations, a button, two ConstraintLayouts and a text view. inflate creates the view
 * tree and passes its root to bind. bind searches for each id in order and constructs the object
 * only when all six are present. A missing view raises NullPointerException naming the first
 * absent id.
 */
package com.nd.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.vpn.R;

public final class ActivityPingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationMap;

  @NonNull
  public final LottieAnimationView animationSuccess;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ConstraintLayout layoutMap;

  @NonNull
  public final ConstraintLayout layoutSuccess;

  @NonNull
  public final TextView pingTip;

  /**
   * Private, so every instance comes from bind with all six views already checked non-null.
   */
  private ActivityPingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationMap, @NonNull LottieAnimationView animationSuccess,
      @NonNull Button btnFinish, @NonNull ConstraintLayout layoutMap,
      @NonNull ConstraintLayout layoutSuccess, @NonNull TextView pingTip) {
    this.rootView = rootView;
    this.animationMap = animationMap;
    this.animationSuccess = animationSuccess;
    this.btnFinish = btnFinish;
    this.layoutMap = layoutMap;
    this.layoutSuccess = layoutSuccess;
    this.pingTip = pingTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in all cases, with parent used only for layout params.
    // addView then attaches it when requested, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_ping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it at the first missing view. If
    // layout_map and ping_tip are both absent, only layout_map is reported, because it is checked
    // first.
    missingId: {
      id = R.id.animation_map;
      LottieAnimationView animationMap = ViewBindings.findChildViewById(rootView, id);
      if (animationMap == null) {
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

      id = R.id.layout_map;
      ConstraintLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.layout_success;
      ConstraintLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.ping_tip;
      TextView pingTip = ViewBindings.findChildViewById(rootView, id);
      if (pingTip == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; a different root class throws
      // ClassCastException here.
      return new ActivityPingBinding((ConstraintLayout) rootView, animationMap, animationSuccess,
          btnFinish, layoutMap, layoutSuccess, pingTip);
    }
    // Reached only after a break. The last assigned id is resolved to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
