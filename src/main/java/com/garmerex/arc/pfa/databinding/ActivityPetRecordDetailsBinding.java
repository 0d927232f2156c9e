/*
 * Wraps the inflated pet details layout in one object that holds its root ScrollView and eleven
 * child views: one button, one image and nine text views. inflate builds the layout and passes the
 * root to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * fails on the first id it cannot find. Callers then read the public fields directly, and no view
 * is looked up again after binding.
 */
package com.garmerex.arc.pfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.arc.pfa.R;

/**
 * Binds activity_pet_record_details, the read-only view of one pet. The field names match
 * WizardDetailsViewBinding's, but here the values are TextViews, not EditTexts.
 */
public final class ActivityPetRecordDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor, so it keeps the view that
   * bind found.
   */
  @NonNull
  public final Button addAppointment;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView alternativeNumber;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final TextView medicationNotes;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView tagId;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView weight;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityPetRecordDetailsBinding(@NonNull ScrollView rootView,
      @NonNull Button addAppointment, @NonNull TextView age, @NonNull TextView alternativeNumber,
      @NonNull TextView heartRate, @NonNull TextView medicationNotes, @NonNull TextView name,
      @NonNull TextView notes, @NonNull TextView tagId, @NonNull ImageView thumbnail,
      @NonNull TextView tips, @NonNull TextView weight) {
    this.rootView = rootView;
    this.addAppointment = addAppointment;
    this.age = age;
    this.alternativeNumber = alternativeNumber;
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
  public static ActivityPetRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so root is the layout's own ScrollView. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_pet_record_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetRecordDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so after a break id still names the view that was
    // not found. Because the order is fixed, only the first of several missing views is reported.
    missingId: {
      id = R.id.add_appointment;
      // findChildViewById searches the children of rootView, not rootView itself, so an id on the
      // root would not match.
      Button addAppointment = ViewBindings.findChildViewById(rootView, id);
      if (addAppointment == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.alternative_number;
      TextView alternativeNumber = ViewBindings.findChildViewById(rootView, id);
      if (alternativeNumber == null) {
        break missingId;
      }

      id = R.id.heart_rate;
      TextView heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.medication_notes;
      TextView medicationNotes = ViewBindings.findChildViewById(rootView, id);
      if (medicationNotes == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.tag_id;
      TextView tagId = ViewBindings.findChildViewById(rootView, id);
      if (tagId == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // ClassCastException unless rootView is a ScrollView.
      return new ActivityPetRecordDetailsBinding((ScrollView) rootView, addAppointment, age,
          alternativeNumber, heartRate, medicationNotes, name, notes, tagId, thumbnail, tips,
          weight);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException fits the NonNull fields: a layout that lacks any required view cannot
    // produce a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
