/*
 * Binds a media list row, three TextViews and a button, under a LinearLayout root. inflate builds
 * the row detached, optionally adds it to parent and then calls bind. bind looks up description,
 * name, play_video and viewed in that order and throws on the first that is missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class MediaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button playVideo;

  @NonNull
  public final TextView viewed;

  private MediaListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView name, @NonNull Button playVideo, @NonNull TextView viewed) {
    this.rootView = rootView;
    this.description = description;
    this.name = name;
    this.playVideo = playVideo;
    this.viewed = viewed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_list_item, parent, false);
    if (attachToParent) {
      // parent is non-null here only by the caller's contract; a true flag with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById also matches rootView itself, so an id placed on the root would satisfy a
    // lookup; each typed assignment then needs the found view to have the declared class, or it
    // throws ClassCastException.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_video;
      Button playVideo = rootView.findViewById(id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.viewed;
      TextView viewed = rootView.findViewById(id);
      if (viewed == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a LinearLayout for this cast.
      return new MediaListItemBinding((LinearLayout) rootView, description, name, playVideo,
          viewed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
