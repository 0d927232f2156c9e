/*
 * Binds the quiz_progress_header layout: a FrameLayout root with two plain View children,
 * empty_space and progress, plus a TextView, progress_text. bind finds the children by id in that
 * order. If one is missing, it throws NullPointerException with that view's resource name;
 * otherwise it builds a binding whose fields are all non-null.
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

public final class QuizProgressHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class at empty_space or progress satisfies bind; only
   * progress_text has to be a TextView.
   */
  @NonNull
  public final View emptySpace;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView progressText;

  private QuizProgressHeaderBinding(@NonNull FrameLayout rootView, @NonNull View emptySpace,
      @NonNull View progress, @NonNull TextView progressText) {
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
  public static QuizProgressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizProgressHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent used only for layout params. When attachToParent is true,
    // addView attaches the root, so the parent must be non-null.
    View root = inflater.inflate(R.layout.quiz_progress_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizProgressHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view. For example,
    // if progress is absent, the message names progress even when progress_text is also missing.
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

      // The cast requires the layout's root to be a FrameLayout.
      return new QuizProgressHeaderBinding((FrameLayout) rootView, emptySpace, progress,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
