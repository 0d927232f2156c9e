/*
 * Binds a holder layout that contains one non-swipable view pager. Here the layout's contents are
 * inflated straight into the caller's container, and that container is used as the binding's root.
 * bind finds the pager by ID and throws with the resource name if it is absent.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.lib.view.NonSwipableViewPager;
import com.garmerex.arc.pfa.R;

public final class WizardFragmentHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NonSwipableViewPager viewPager;

  private WizardFragmentHolderBinding(@NonNull View rootView,
      @NonNull NonSwipableViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFragmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root, so a null is rejected early with its
    // parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once, so there is no
    // attachToParent flag.
    inflater.inflate(R.layout.wizard_fragment_holder, parent);
    // Binding starts from the parent, so getRoot returns the caller's container, not a view
    // created by the layout.
    return bind(parent);
  }

  @NonNull
  public static WizardFragmentHolderBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.view_pager;
      NonSwipableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new WizardFragmentHolderBinding(rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
