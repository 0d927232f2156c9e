/*
 * Binds the views of a details form whose root is a ScrollView: one button, nine edit fields, a
 * header text and a thumbnail image. Both inflate overloads inflate the layout unattached and pass
 * its root to bind. bind looks up every view by ID and returns a binding only when all are found.
 * Otherwise it throws, naming the first missing view.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;

/**
 * Instances come only from bind, so every public view field is non-null for the binding's
 * lifetime.
 */
public final class WizardDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addAppointment;

  @NonNull
  public final EditText age;

  @NonNull
  public final EditText alternativeNumber;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText heartRate;

  @NonNull
  public final EditText medicationNotes;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText notes;

  @NonNull
  public final EditText tagId;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final EditText tips;

  @NonNull
  public final EditText weight;

  /**
   * Private, so callers must go through inflate or bind, which check for missing views before
   * construction.
   */
  private WizardDetailsViewBinding(@NonNull ScrollView rootView, @NonNull Button addAppointment,
      @NonNull EditText age, @NonNull EditText alternativeNumber, @NonNull TextView header,
      @NonNull EditText heartRate, @NonNull EditText medicationNotes, @NonNull EditText name,
      @NonNull EditText notes, @NonNull EditText tagId, @NonNull ImageView thumbnail,
      @NonNull EditText tips, @NonNull EditText weight) {
    this.rootView = rootView;
    this.addAppointment = addAppointment;
    this.age = age;
    this.alternativeNumber = alternativeNumber;
    this.header = header;
    this.heartRate = heartRate;
    this.medicationNotes = medicationNotes;
    this.name = name;
    this.notes = notes;
    this.tagId = tagId;
    this.thumbnail = thumbnail;
    this.tips = tips;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached and no parent layout params are applied when
    // inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the returned view is the layout's own root
    // and not the parent. It is then added by hand when asked. Passing attachToParent as true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.wizard_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardDetailsViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return, and falls through
    // to the throw with id still holding the ID that failed.
    missingId: {
      id = R.id.add_appointment;
      Button addAppointment = ViewBindings.findChildViewById(rootView, id);
      if (addAppointment == null) {
        break missingId;
      }

      id = R.id.age;
      EditText age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.alternative_number;
      EditText alternativeNumber = ViewBindings.findChildViewById(rootView, id);
      if (alternativeNumber == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.heart_rate;
      EditText heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.medication_notes;
      EditText medicationNotes = ViewBindings.findChildViewById(rootView, id);
      if (medicationNotes == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.tag_id;
      EditText tagId = ViewBindings.findChildViewById(rootView, id);
      if (tagId == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tips;
      EditText tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, even when every
      // child is found.
      return new WizardDetailsViewBinding((ScrollView) rootView, addAppointment, age,
          alternativeNumber, header, heartRate, medicationNotes, name, notes, tagId, thumbnail,
          tips, weight);
    }
    // getResourceName gives the full "package:id/entry" form. A missing weight field therefore
    // yields a message ending in "id/weight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
