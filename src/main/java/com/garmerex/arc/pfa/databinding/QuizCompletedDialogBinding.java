/*
 * Binds the quiz_completed_dialog layout. Its RelativeLayout root holds four ImageViews (badge,
 * badge backdrop, close and share), two TextViews (title and message) and one Button (play again).
 * Callers either inflate the layout or bind a root that already exists, then reach each view
 * through a public final field. bind resolves all seven children before it builds the instance, so
 * none of the fields is null. On the first missing id, bind throws NullPointerException carrying
 * that id's resource name. A root of another class fails with ClassCastException at the cast.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;

public final class QuizCompletedDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView quizCompletedDialogBadge;

  @NonNull
  public final ImageView quizCompletedDialogBadgeBackdrop;

  @NonNull
  public final ImageView quizCompletedDialogClose;

  @NonNull
  public final TextView quizCompletedDialogMessage;

  @NonNull
  public final Button quizCompletedDialogPlayAgain;

  @NonNull
  public final ImageView quizCompletedDialogShare;

  @NonNull
  public final TextView quizCompletedDialogTitle;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded.
   */
  private QuizCompletedDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView quizCompletedDialogBadge,
      @NonNull ImageView quizCompletedDialogBadgeBackdrop,
      @NonNull ImageView quizCompletedDialogClose, @NonNull TextView quizCompletedDialogMessage,
      @NonNull Button quizCompletedDialogPlayAgain, @NonNull ImageView quizCompletedDialogShare,
      @NonNull TextView quizCompletedDialogTitle) {
    this.rootView = rootView;
    this.quizCompletedDialogBadge = quizCompletedDialogBadge;
    this.quizCompletedDialogBadgeBackdrop = quizCompletedDialogBadgeBackdrop;
    this.quizCompletedDialogClose = quizCompletedDialogClose;
    this.quizCompletedDialogMessage = quizCompletedDialogMessage;
    this.quizCompletedDialogPlayAgain = quizCompletedDialogPlayAgain;
    this.quizCompletedDialogShare = quizCompletedDialogShare;
    this.quizCompletedDialogTitle = quizCompletedDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizCompletedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizCompletedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. When attachToParent is
    // true, the root is then added with addView, so the parent must be non-null.
    View root = inflater.inflate(R.layout.quiz_completed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizCompletedDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.quiz_completed_dialog_badge;
      ImageView quizCompletedDialogBadge = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogBadge == null) {
        break missingId;
      }

      id = R.id.quiz_completed_dialog_badge_backdrop;
      ImageView quizCompletedDialogBadgeBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogBadgeBackdrop == null) {
        break missingId;
      }

      id = R.id.quiz_completed_dialog_close;
      ImageView quizCompletedDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogClose == null) {
        break missingId;
      }

      id = R.id.quiz_completed_dialog_message;
      TextView quizCompletedDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogMessage == null) {
        break missingId;
      }

      id = R.id.quiz_completed_dialog_play_again;
      Button quizCompletedDialogPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogPlayAgain == null) {
        break missingId;
      }

      id = R.id.quiz_completed_dialog_share;
      ImageView quizCompletedDialogShare = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogShare == null) {
        break missingId;
      }

      id = R.id.quiz_completed_dialog_title;
      TextView quizCompletedDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizCompletedDialogTitle == null) {
        break missingId;
      }

      // Four ImageViews and two TextViews are passed by position. This order must match the
      // constructor's parameters, because swapping two arguments of the same type compiles and
      // silently puts views on the wrong fields.
      return new QuizCompletedDialogBinding((RelativeLayout) rootView, quizCompletedDialogBadge,
          quizCompletedDialogBadgeBackdrop, quizCompletedDialogClose, quizCompletedDialogMessage,
          quizCompletedDialogPlayAgain, quizCompletedDialogShare, quizCompletedDialogTitle);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
