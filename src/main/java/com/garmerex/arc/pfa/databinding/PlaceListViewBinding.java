/*
 * Binds the place_list_view layout, whose ConstraintLayout root holds a RecyclerView, an
 * EmptyViewSwipeRefreshLayout, a FloatingActionButton and three Buttons. The root also holds
 * several containers: one ScrollView, two FrameLayouts and five LinearLayouts. Callers get a
 * binding either from an inflate overload or by calling bind on a root they have already inflated;
 * both routes run the same lookups. bind returns only after all fourteen children are found, so
 * every public field is non-null for the life of the binding.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.lib.view.EmptyViewSwipeRefreshLayout;
import com.garmerex.arc.pfa.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public final class PlaceListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other containers this one is a ScrollView, so the view at empty_container must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final ScrollView emptyContainer;

  @NonNull
  public final LinearLayout emptyResponseContainer;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout errorInternetContainer;

  /**
   * Comes from the getbase floating action button library, not the platform, so the view at
   * floating_action_location must be that class or a subclass of it.
   */
  @NonNull
  public final FloatingActionButton floatingActionLocation;

  @NonNull
  public final FrameLayout initialContainer;

  @NonNull
  public final Button internetSettings;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final Button permission;

  @NonNull
  public final LinearLayout permissionContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed with the class from com.garmerex.arc.lib.view, so the view at refresh_view must be that
   * class.
   */
  @NonNull
  public final EmptyViewSwipeRefreshLayout refreshView;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final Button settings;

  /**
   * Private; bind passes the fourteen children already checked for null, in the same order as the
   * field declarations.
   */
  private PlaceListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView emptyContainer, @NonNull LinearLayout emptyResponseContainer,
      @NonNull LinearLayout errorContainer, @NonNull LinearLayout errorInternetContainer,
      @NonNull FloatingActionButton floatingActionLocation,
      @NonNull FrameLayout initialContainer, @NonNull Button internetSettings,
      @NonNull FrameLayout loadingContainer, @NonNull Button permission,
      @NonNull LinearLayout permissionContainer, @NonNull RecyclerView recyclerView,
      @NonNull EmptyViewSwipeRefreshLayout refreshView, @NonNull LinearLayout servicesContainer,
      @NonNull Button settings) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyResponseContainer = emptyResponseContainer;
    this.errorContainer = errorContainer;
    this.errorInternetContainer = errorInternetContainer;
    this.floatingActionLocation = floatingActionLocation;
    this.initialContainer = initialContainer;
    this.internetSettings = internetSettings;
    this.loadingContainer = loadingContainer;
    this.permission = permission;
    this.permissionContainer = permissionContainer;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.servicesContainer = servicesContainer;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params come from the layout
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the ConstraintLayout root itself. When
    // attaching is requested, addView does it afterwards, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.place_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceListViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_container;
      ScrollView emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_response_container;
      LinearLayout emptyResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyResponseContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_internet_container;
      LinearLayout errorInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorInternetContainer == null) {
        break missingId;
      }

      id = R.id.floating_action_location;
      // The assignment casts the found view, so a view of another class at this id throws
      // ClassCastException instead of the missing-view NullPointerException.
      FloatingActionButton floatingActionLocation = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionLocation == null) {
        break missingId;
      }

      id = R.id.initial_container;
      FrameLayout initialContainer = ViewBindings.findChildViewById(rootView, id);
      if (initialContainer == null) {
        break missingId;
      }

      id = R.id.internet_settings;
      Button internetSettings = ViewBindings.findChildViewById(rootView, id);
      if (internetSettings == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.permission;
      Button permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.permission_container;
      LinearLayout permissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      EmptyViewSwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.services_container;
      LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = R.id.settings;
      Button settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Runs only once all fourteen lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new PlaceListViewBinding((ConstraintLayout) rootView, emptyContainer,
          emptyResponseContainer, errorContainer, errorInternetContainer,
          floatingActionLocation, initialContainer, internetSettings, loadingContainer, permission,
          permissionContainer, recyclerView, refreshView, servicesContainer, settings);
    }
    // Turns the failing id into its resource name for the message; the failure is reported as a
    // NullPointerException, in line with the non-null annotation on every field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
