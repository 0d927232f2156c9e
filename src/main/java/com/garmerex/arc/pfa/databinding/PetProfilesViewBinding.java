/*
 * Wraps the inflated pet profiles layout in one object that holds its root ConstraintLayout and
 * four child views: an empty-state text, a floating action button, the grid and a guideline.
 * inflate builds the layout and passes the root to bind. bind checks the children by id in a fixed
 * order and fails on the first id it cannot find.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * Binds pet_profiles_view. The guideline must sit directly in the root ConstraintLayout, since
 * callers cast its layout params to ConstraintLayout.LayoutParams.
 */
public final class PetProfilesViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FloatingActionButton floatingAction;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final Guideline guideline;

  /**
   * Private, so the only way in is bind, which checks each view before it calls this.
   */
  private PetProfilesViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView empty,
      @NonNull FloatingActionButton floatingAction, @NonNull GridView gridView,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.empty = empty;
    this.floatingAction = floatingAction;
    this.gridView = gridView;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetProfilesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetProfilesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so root is the layout's own ConstraintLayout. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pet_profiles_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetProfilesViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so when the block is left early it holds the view that
    // failed, and the first missing one in this order is reported.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.floating_action;
      FloatingActionButton floatingAction = ViewBindings.findChildViewById(rootView, id);
      if (floatingAction == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is an ordinary child view, so it is found like the others and must be a direct
      // child for its ConstraintLayout params to apply.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // ClassCastException unless rootView is a ConstraintLayout.
      return new PetProfilesViewBinding((ConstraintLayout) rootView, empty, floatingAction,
          gridView, guideline);
    }
    // The full resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
