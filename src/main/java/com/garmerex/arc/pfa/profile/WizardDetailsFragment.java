/*
 * Backs a wizard step that edits a Pet: populateView copies a Pet into the form and thumbnail, and
 * populateModel copies the form back into it. Tapping the thumbnail starts a photo pick through a
 * CameraHelper created in onViewCreated. The tap either goes straight to the camera/gallery choice
 * or asks for storage permission first. Each camera or gallery result is handed to the helper
 * before the thumbnail is redrawn from the helper's photo URI. The helper's state is saved into
 * and restored from the fragment's instance state, so a picked photo survives recreation and later
 * reaches the model.
 */
package com.garmerex.arc.pfa.profile;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerex.arc.lib.camera.CameraHelper;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.LegacyAnalyticsHelper;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.MainApplication;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.base.WizardFragment;
import com.garmerex.arc.pfa.databinding.WizardDetailsViewBinding;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WizardDetailsFragment extends WizardFragment<Pet, WizardDetailsViewBinding> {
    private CameraHelper cameraRequest;

    /**
     * The launchers are field initialisers because registerForActivityResult must be called before
     * the fragment is created. Their callbacks use cameraRequest, which is only assigned in
     * onViewCreated.
     */
    private final ActivityResultLauncher<Intent> cameraIntentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                cameraRequest.onCameraResultLauncher(result);
                tryToShowImage();
            });

    private final ActivityResultLauncher<Intent> galleryIntentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                cameraRequest.onGalleryResultLauncher(result);
                tryToShowImage();
            });

    /**
     * When permission is denied nothing happens, and the user has to tap the thumbnail again.
     */
    private final ActivityResultLauncher<String> storagePermissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    cameraRequest.retrievePhoto(cameraIntentLauncher, galleryIntentLauncher);
                }
            });

    /**
     * When the helper holds no photo URI, the thumbnail is left showing what it had.
     */
    private void tryToShowImage() {
        if (cameraRequest.getPhotoUri() != null) {
            ImageLoader.getInstance().displayImage(
                    cameraRequest.getPhotoUri().toString(),
                    binding.thumbnail,
                    MainApplication.getRecordImageOptions());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new helper is made for each view, so restoring its state must come after this line.
        cameraRequest = new CameraHelper(requireContext());

        // After recreation, the restored URI is displayed again. The pulse animation only runs on
        // a fresh start, when no photo can have been picked yet.
        if (savedInstanceState != null) {
            cameraRequest.onRestoreInstanceState(savedInstanceState);

            if (cameraRequest.getPhotoUri() != null) {
                ImageLoader.getInstance().displayImage(
                        cameraRequest.getPhotoUri().toString(),
                        binding.thumbnail,
                        MainApplication.getRecordImageOptions()
                );
            }
        } else {
            binding.thumbnail.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulse));
        }

        CharSequence[] items = new CharSequence[]{
                LocalisationHelper.localise("_PET_IMAGE_FROM_CAMERA"),
                LocalisationHelper.localise("_PET_IMAGE_FROM_GALLERY")};

        // The title and the camera-then-gallery labels are localised and given to the helper for
        // its source chooser.
        cameraRequest.setTitle(LocalisationHelper.localise("_PET_IMAGE_SELECTION_TITLE"));
        cameraRequest.setItems(items);

        binding.addAppointment.setOnClickListener(view1 -> onAddAppointmentClick());
        binding.thumbnail.setOnClickListener(v -> onThumbnailClick());
    }

    @Override
    public void populateView(@NonNull Pet model) {
        // A negative id means a new pet, so there is nothing to populate
        if (model.getId() < 0) {
            return;
        }

        // A null or empty image string skips loading, leaving the thumbnail's default.
        if (!TextUtils.isEmpty(model.getImage())) {
            ImageLoader
                    .getInstance()
                    .displayImage(
                            model.getImage(),
                            binding.thumbnail,
                            MainApplication.getRecordImageOptions());
        }

        binding.name.setText(model.getName());
        binding.age.setText(model.getAge());
        binding.weight.setText(model.getWeight());
        binding.tagId.setText(model.getTag());
        binding.heartRate.setText(model.getHeartRate());
        binding.alternativeNumber.setText(model.getVetNumber());
        binding.medicationNotes.setText(model.getMedicationNotes());
        binding.notes.setText(model.getNotes());
        binding.tips.setText(model.getTips());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The helper writes into the same bundle before super saves the fragment's own state.
        cameraRequest.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public Pet populateModel(@NonNull Pet model) {
        // The image is only overwritten when a photo was picked in this session, so an existing
        // image is otherwise kept.
        if (cameraRequest.getPhotoUri() != null) {
            model.setImage(cameraRequest.getPhotoUri().toString());
        }

        String name = binding.name.getText().toString();
        // Only names longer than one character are capitalised. For example "rex" becomes "Rex",
        // while "r" stays "r" and an empty name stays empty. toUpperCase uses the default locale.
        name = name.length() > 1 ? name.substring(0, 1).toUpperCase() + name.substring(1) : name;
        model.setName(name);
        model.setAge(String.valueOf(binding.age.getText()));
        model.setWeight(String.valueOf(binding.weight.getText()));
        model.setTag(String.valueOf(binding.tagId.getText()));
        model.setHeartRate(String.valueOf(binding.heartRate.getText()));
        model.setVetNumber(String.valueOf(binding.alternativeNumber.getText()));
        model.setMedicationNotes(String.valueOf(binding.medicationNotes.getText()));
        model.setNotes(String.valueOf(binding.notes.getText()));
        model.setTips(String.valueOf(binding.tips.getText()));

        return model;
    }

    private void onAddAppointmentClick() {
        // An ACTION_EDIT intent with the calendar event item type opens an event editor with the
        // title prefilled.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra(CalendarContract.Events.TITLE, "Vet appointment");

        startActivity(calIntent);
    }

    private void onThumbnailClick() {
        LegacyAnalyticsHelper.sendEvent("Pet Record", "Change Image Click");

        // Only an id of exactly -1 is reported as adding a photo. Every other id is reported as
        // editing one.
        if (getModel().getId() == -1) {
            AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.PET_PHOTO_ADDED);
        } else {
            AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.PET_PHOTO_EDIT);
        }

        if (cameraRequest.isStoragePermissionGranted()) {
            cameraRequest.retrievePhoto(cameraIntentLauncher, galleryIntentLauncher);
        } else {
            cameraRequest.requestStoragePermission(storagePermissionsLauncher);
        }

    }
}
