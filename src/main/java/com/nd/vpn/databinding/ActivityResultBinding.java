/*
 * Binds the activity_result layout to typed view fields. inflate builds the view tree and hands
 * its root to bind, which looks up twenty-eight child views by id and passes them, with the root,
 * to the private constructor. A missing id stops binding with a NullPointerException that names
 * the resource, so a returned binding has every field set. The fields are public and final, so
 * callers read views straight off the binding instead of calling findViewById again.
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

public final class ActivityResultBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so the layout's root element has to be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is filled by bind from the R.id entry with the matching snake_case name
   * (ivStar1 to ivStar5 come from iv_star_1 to iv_star_5) and is non-null once the binding exists.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivServerCountry;

  @NonNull
  public final ImageView ivServerDelay;

  @NonNull
  public final ImageView ivServerIp;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final ImageView ivUserCountry;

  @NonNull
  public final ImageView ivUserIp;

  @NonNull
  public final ImageView ivVpnStatus;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutPlayRate;

  @NonNull
  public final ConstraintLayout layoutServerCountry;

  @NonNull
  public final ConstraintLayout layoutServerDelay;

  @NonNull
  public final ConstraintLayout layoutServerIp;

  @NonNull
  public final ConstraintLayout layoutUserCountry;

  @NonNull
  public final ConstraintLayout layoutUserIp;

  @NonNull
  public final ConstraintLayout layoutVpnStatus;

  /**
   * bind casts the view found under R.id.native_ad to NativeAdLayout, so that id has to belong to
   * a view of this class or a subclass.
   */
  @NonNull
  public final NativeAdLayout nativeAd;

  @NonNull
  public final TextView tvClientCountry;

  @NonNull
  public final TextView tvClientIp;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvNodeCountry;

  @NonNull
  public final TextView tvNodeDelay;

  @NonNull
  public final TextView tvNodeIp;

  @NonNull
  public final TextView tvRate;

  /**
   * Private, so bind is the one path that builds a binding here, and every argument has passed its
   * null check before this runs; the constructor only stores the references.
   */
  private ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivServerCountry, @NonNull ImageView ivServerDelay,
      @NonNull ImageView ivServerIp, @NonNull ImageView ivStar1, @NonNull ImageView ivStar2,
      @NonNull ImageView ivStar3, @NonNull ImageView ivStar4, @NonNull ImageView ivStar5,
      @NonNull ImageView ivUserCountry, @NonNull ImageView ivUserIp, @NonNull ImageView ivVpnStatus,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutPlayRate,
      @NonNull ConstraintLayout layoutServerCountry, @NonNull ConstraintLayout layoutServerDelay,
      @NonNull ConstraintLayout layoutServerIp, @NonNull ConstraintLayout layoutUserCountry,
      @NonNull ConstraintLayout layoutUserIp, @NonNull ConstraintLayout layoutVpnStatus,
      @NonNull NativeAdLayout nativeAd, @NonNull TextView tvClientCountry,
      @NonNull TextView tvClientIp, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvNodeCountry, @NonNull TextView tvNodeDelay, @NonNull TextView tvNodeIp,
      @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivServerCountry = ivServerCountry;
    this.ivServerDelay = ivServerDelay;
    this.ivServerIp = ivServerIp;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.ivUserCountry = ivUserCountry;
    this.ivUserIp = ivUserIp;
    this.ivVpnStatus = ivVpnStatus;
    this.layoutContent = layoutContent;
    this.layoutPlayRate = layoutPlayRate;
    this.layoutServerCountry = layoutServerCountry;
    this.layoutServerDelay = layoutServerDelay;
    this.layoutServerIp = layoutServerIp;
    this.layoutUserCountry = layoutUserCountry;
    this.layoutUserIp = layoutUserIp;
    this.layoutVpnStatus = layoutVpnStatus;
    this.nativeAd = nativeAd;
    this.tvClientCountry = tvClientCountry;
    this.tvClientIp = tvClientIp;
    this.tvConnectStatus = tvConnectStatus;
    this.tvNodeCountry = tvNodeCountry;
    this.tvNodeDelay = tvNodeDelay;
    this.tvNodeIp = tvNodeIp;
    this.tvRate = tvRate;
  }

  /**
   * Satisfies ViewBinding by returning the root held since construction, so repeated calls return
   * the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater builds no LayoutParams for the
   * root from its layout_ attributes.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater create LayoutParams for the root that match the parent's
   * type; attachToParent true needs a non-null parent because addView is then called on it.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root rather than parent, which bind needs for
    // its child lookups and its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      // Attaching after inflation puts the root under parent while root still refers to the
      // inflated view and not the container.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children of rootView in a fixed order; the first null skips every later
   * lookup, so the exception reports only that id even if others are also absent. Example: iv_back
   * resolves but iv_server_country does not, so id still holds R.id.iv_server_country when control
   * leaves the block, and the message names that resource.
   */
  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so its last value survives a break; the block ends
    // in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById is generic, so its result is cast to ImageView at this assignment; a
      // view with this id but of an unrelated class throws ClassCastException instead of reaching
      // the null check.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_server_country;
      ImageView ivServerCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivServerCountry == null) {
        break missingId;
      }

      id = R.id.iv_server_delay;
      ImageView ivServerDelay = ViewBindings.findChildViewById(rootView, id);
      if (ivServerDelay == null) {
        break missingId;
      }

      id = R.id.iv_server_ip;
      ImageView ivServerIp = ViewBindings.findChildViewById(rootView, id);
      if (ivServerIp == null) {
        break missingId;
      }

      id = R.id.iv_star_1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.iv_star_4;
      ImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.iv_star_5;
      ImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.iv_user_country;
      ImageView ivUserCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCountry == null) {
        break missingId;
      }

      id = R.id.iv_user_ip;
      ImageView ivUserIp = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIp == null) {
        break missingId;
      }

      id = R.id.iv_vpn_status;
      ImageView ivVpnStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVpnStatus == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_play_rate;
      ConstraintLayout layoutPlayRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayRate == null) {
        break missingId;
      }

      id = R.id.layout_server_country;
      ConstraintLayout layoutServerCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutServerCountry == null) {
        break missingId;
      }

      id = R.id.layout_server_delay;
      ConstraintLayout layoutServerDelay = ViewBindings.findChildViewById(rootView, id);
      if (layoutServerDelay == null) {
        break missingId;
      }

      id = R.id.layout_server_ip;
      ConstraintLayout layoutServerIp = ViewBindings.findChildViewById(rootView, id);
      if (layoutServerIp == null) {
        break missingId;
      }

      id = R.id.layout_user_country;
      ConstraintLayout layoutUserCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserCountry == null) {
        break missingId;
      }

      id = R.id.layout_user_ip;
      ConstraintLayout layoutUserIp = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserIp == null) {
        break missingId;
      }

      id = R.id.layout_vpn_status;
      ConstraintLayout layoutVpnStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutVpnStatus == null) {
        break missingId;
      }

      id = R.id.native_ad;
      NativeAdLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.tv_client_country;
      TextView tvClientCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvClientCountry == null) {
        break missingId;
      }

      id = R.id.tv_client_ip;
      TextView tvClientIp = ViewBindings.findChildViewById(rootView, id);
      if (tvClientIp == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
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

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-eight lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityResultBinding((ConstraintLayout) rootView, ivBack, ivServerCountry,
          ivServerDelay, ivServerIp, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, ivUserCountry,
          ivUserIp, ivVpnStatus, layoutContent, layoutPlayRate, layoutServerCountry,
          layoutServerDelay, layoutServerIp, layoutUserCountry, layoutUserIp, layoutVpnStatus,
          nativeAd, tvClientCountry, tvClientIp, tvConnectStatus, tvNodeCountry, tvNodeDelay,
          tvNodeIp, tvRate);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing view, so no binding is returned with a null field; the message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
