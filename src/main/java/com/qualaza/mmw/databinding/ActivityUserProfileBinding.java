/*
 * Binds the activity_user_profile layout, whose root must be a RelativeLayout, to nine child views
 * of several widget types. inflate always inflates detached and then calls bind. bind resolves
 * each child by id in a fixed order, fails on the first absent one, and otherwise passes all of
 * them to the private constructor. Callers reach the views through the public final fields and the
 * root through getRoot.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qualaza.mmw.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnContactDetails;

  @NonNull
  public final RoundedImageView imgviewUserProfile;

  @NonNull
  public final RecyclerView listvwUserOptions;

  /**
   * lytUserProfileImage and lytUserProfileInfo share the root's RelativeLayout type but are
   * separate views, each found by its own id.
   */
  @NonNull
  public final RelativeLayout lytUserProfileImage;

  @NonNull
  public final RelativeLayout lytUserProfileInfo;

  @NonNull
  public final RoundCornerProgressBar pgbarJobsCount;

  @NonNull
  public final TextView txtvwFullname;

  @NonNull
  public final TextView txtvwJobPercentage;

  @NonNull
  public final TextView txtvwTeam;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnContactDetails, @NonNull RoundedImageView imgviewUserProfile,
      @NonNull RecyclerView listvwUserOptions, @NonNull RelativeLayout lytUserProfileImage,
      @NonNull RelativeLayout lytUserProfileInfo, @NonNull RoundCornerProgressBar pgbarJobsCount,
      @NonNull TextView txtvwFullname, @NonNull TextView txtvwJobPercentage,
      @NonNull TextView txtvwTeam) {
    this.rootView = rootView;
    this.btnContactDetails = btnContactDetails;
    this.imgviewUserProfile = imgviewUserProfile;
    this.listvwUserOptions = listvwUserOptions;
    this.lytUserProfileImage = lytUserProfileImage;
    this.lytUserProfileInfo = lytUserProfileInfo;
    this.pgbarJobsCount = pgbarJobsCount;
    this.txtvwFullname = txtvwFullname;
    this.txtvwJobPercentage = txtvwJobPercentage;
    this.txtvwTeam = txtvwTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so that bind receives the
    // layout's own root rather than parent. With attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // Each step overwrites id before its lookup. For example, if the layout has the first eight
    // views but not txtvw_team, all eight lookups succeed and the final break leaves id at
    // R.id.txtvw_team.
    missingId: {
      id = R.id.btn_contact_details;
      FancyButton btnContactDetails = rootView.findViewById(id);
      if (btnContactDetails == null) {
        break missingId;
      }

      id = R.id.imgview_user_profile;
      RoundedImageView imgviewUserProfile = rootView.findViewById(id);
      if (imgviewUserProfile == null) {
        break missingId;
      }

      id = R.id.listvw_user_options;
      RecyclerView listvwUserOptions = rootView.findViewById(id);
      if (listvwUserOptions == null) {
        break missingId;
      }

      id = R.id.lyt_user_profile_image;
      RelativeLayout lytUserProfileImage = rootView.findViewById(id);
      if (lytUserProfileImage == null) {
        break missingId;
      }

      id = R.id.lyt_user_profile_info;
      RelativeLayout lytUserProfileInfo = rootView.findViewById(id);
      if (lytUserProfileInfo == null) {
        break missingId;
      }

      id = R.id.pgbar_jobs_count;
      RoundCornerProgressBar pgbarJobsCount = rootView.findViewById(id);
      if (pgbarJobsCount == null) {
        break missingId;
      }

      id = R.id.txtvw_fullname;
      TextView txtvwFullname = rootView.findViewById(id);
      if (txtvwFullname == null) {
        break missingId;
      }

      id = R.id.txtvw_job_percentage;
      TextView txtvwJobPercentage = rootView.findViewById(id);
      if (txtvwJobPercentage == null) {
        break missingId;
      }

      id = R.id.txtvw_team;
      TextView txtvwTeam = rootView.findViewById(id);
      if (txtvwTeam == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A layout with the wrong root type
      // therefore fails here with ClassCastException rather than with a missing-view error.
      return new ActivityUserProfileBinding((RelativeLayout) rootView, btnContactDetails,
          imgviewUserProfile, listvwUserOptions, lytUserProfileImage, lytUserProfileInfo,
          pgbarJobsCount, txtvwFullname, txtvwJobPercentage, txtvwTeam);
    }
    // getResourceName yields the package-qualified name of the id, so the exception names the
    // missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
