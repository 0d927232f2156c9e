/*
 * Asks the user whether to set up an emergency number. OK opens EmergencyNumberDialogFragment
 * under TAG_EMERGENCY_DIALOG with no starting number and no card, and cancel only dismisses.
 */
package com.garmerex.arc.lib.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garmerex.arc.lib.Constants;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

public class PromptEmergencyNumberDialogFragment extends DialogFragment {

	public static PromptEmergencyNumberDialogFragment getInstance() {
		return new PromptEmergencyNumberDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getActivity() != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


			builder.setTitle(LocalisationHelper.localise("_EMERGENCY_CONFIGURE_TITLE"))
					.setMessage(LocalisationHelper.localise("_EMERGENCY_CONFIGURE_MESSAGE"))
					.setPositiveButton(LocalisationHelper.localise("_EMERGENCY_CONFIGURE_OK"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Passing null twice gives an empty field, so OK stays
									// disabled until a valid number is typed, and no card callback
									// runs after saving.
									EmergencyNumberDialogFragment.getInstance(null, null)
											.show(getActivity().getSupportFragmentManager(), Constants.TAG_EMERGENCY_DIALOG);
								}
							})
					.setNegativeButton(LocalisationHelper.localise("_EMERGENCY_CONFIGURE_CANCEL"), null);
			return builder.create();
		}

		// Without an activity, the default dialog is returned with no title, message or buttons.
		return super.onCreateDialog(savedInstanceState);
	}

}
