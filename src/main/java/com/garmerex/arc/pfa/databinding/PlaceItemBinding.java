/*
 * Binds the place_item layout, whose RelativeLayout root holds a call_phone ImageButton and two
 * TextViews, subtitle and title. inflate builds the view tree and passes it to bind. bind finds
 * the three children by id in the order call_phone, subtitle, title, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;

public final class PlaceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton callPhone;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private PlaceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton callPhone,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.callPhone = callPhone;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps only the layout params its
    // layout gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent used only for layout params. When attachToParent is true,
    // the parent must be non-null, and it receives the root through addView before binding.
    View root = inflater.inflate(R.layout.place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.call_phone;
      ImageButton callPhone = ViewBindings.findChildViewById(rootView, id);
      if (callPhone == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; getRoot returns this same
      // object.
      return new PlaceItemBinding((RelativeLayout) rootView, callPhone, subtitle, title);
    }
    // When the block is left by break, id holds the id whose lookup failed, and that id becomes
    // the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
