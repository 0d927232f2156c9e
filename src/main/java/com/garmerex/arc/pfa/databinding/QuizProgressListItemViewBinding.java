/*
 * Binds the quiz_progress_list_item_view layout: a FrameLayout root with empty_space and progress
 * as plain Views and progress_text as a TextView. It looks up the same R.id constants as the
 * header binding, so both layouts must define these three ids for bind to succeed. The first id
 * not found makes bind throw NullPointerException with its resource name.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;

public final class QuizProgressListItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view class at this id and at progress.
   */
  @NonNull
  public final View emptySpace;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView progressText;

  private QuizProgressListItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull View emptySpace, @NonNull View progress, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.progress = progress;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizProgressListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizProgressListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that the returned view is this layout's root. When
    // attachToParent is true, addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.quiz_progress_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizProgressListItemViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_space;
      View emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a FrameLayout root.
      return new QuizProgressListItemViewBinding((FrameLayout) rootView, emptySpace, progress,
          progressText);
    }
    // id still holds the id that failed when the block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
