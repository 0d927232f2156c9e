/*
 * Holds typed references to the views of the place_details_view layout, whose root is a
 * ScrollView. Both inflate overloads end in bind, and bind is the only path to the private
 * constructor. bind resolves each of the twelve child views by id and returns a binding only when
 * all of them are present. The fields are final and set once, so a binding stays tied to the view
 * tree it was built from; inflating again gives a new tree and a new binding.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;

public final class PlaceDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView distance;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView website;

  @NonNull
  public final LinearLayout websiteContainer;

  @NonNull
  public final TextView zip;

  @NonNull
  public final LinearLayout zipContainer;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private PlaceDetailsViewBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull LinearLayout addressContainer, @NonNull TextView distance,
      @NonNull FrameLayout mapContainer, @NonNull TextView name, @NonNull TextView phone,
      @NonNull LinearLayout phoneContainer, @NonNull TextView service, @NonNull TextView website,
      @NonNull LinearLayout websiteContainer, @NonNull TextView zip,
      @NonNull LinearLayout zipContainer) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.distance = distance;
    this.mapContainer = mapContainer;
    this.name = name;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
    this.service = service;
    this.website = website;
    this.websiteContainer = websiteContainer;
    this.zip = zip;
    this.zipContainer = zipContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root. Attaching is always
    // false here, so inflate returns the layout's own root and not the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.place_details_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceDetailsViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.website_container;
      LinearLayout websiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (websiteContainer == null) {
        break missingId;
      }

      id = R.id.zip;
      TextView zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip_container;
      LinearLayout zipContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipContainer == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast requires rootView to be a ScrollView;
      // any other root type throws ClassCastException even when every child was found.
      return new PlaceDetailsViewBinding((ScrollView) rootView, address, addressContainer,
          distance, mapContainer, name, phone, phoneContainer, service, website, websiteContainer,
          zip, zipContainer);
    }
    // Reached only by a break, when id still holds the id of the view that was not found.
    // getResourceName turns that id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
