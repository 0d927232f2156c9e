/*
 * Congratulates the user in a bottom sheet after a pet is saved. It names the most recently
 * recorded pet from SQLiteManager, or shows a localised fallback when that name is empty. The
 * hosting context must implement BottomSheetListener, which onAttach checks, since both buttons
 * reach the host only through it. The finish button just dismisses, and onDismiss then calls
 * onFinishClicked; the add-another button calls onAddAnotherClicked and leaves the sheet open.
 */
package com.garmerex.arc.pfa.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.pfa.R;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ModalBottomSheetDialog extends BottomSheetDialogFragment
{
	private BottomSheetListener listener;
	@Nullable
	@Override
	public View onCreateView(
		final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
		// On each show the sheet is forced fully expanded, and skipCollapsed makes a downward drag
		// hide it instead of stopping at the peek height.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()

		{
			@Override
			public void onShow(DialogInterface dialog)
			{
				BottomSheetDialog d = (BottomSheetDialog) dialog;
				FrameLayout bottomSheet = d.findViewById(
					com.google.android.material.R.id.design_bottom_sheet);
				BottomSheetBehavior<View> behavior
					= BottomSheetBehavior.from(bottomSheet);
				behavior.setSkipCollapsed(true);
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		});
		// Touches outside the sheet do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);

		View v = inflater
			.inflate(R.layout.congratulations_modal_bottom_sheet, container, false);
		LocalisationHelper.localise(v);

		View finish = v.findViewById(R.id.bottom_sheet_finish);
		TextView petNameText = v.findViewById(R.id.bottom_sheet_pet_name);
		Button addAnother = v.findViewById(R.id.add_another_pet);
		// isEmpty is called on the result, so a null name would throw here rather than reach the
		// fallback.
		String petName = SQLiteManager.getInstance().getLastRecordedPetName();

		if(!petName.isEmpty())
		{
			petNameText.setText(petName);
		}
		else
		{
			petNameText.setText(LocalisationHelper.localise("_SAVED_PET_MODAL_NO_PET_NAME"));
		}

		finish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// onDismiss reports finish to the host, once.
				dismiss();
			}
		});

		addAnother.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				listener.onAddAnotherClicked();
			}
		});

		return v;
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		try
		{
			// A host that lacks the interface fails this cast, and the error is rethrown as a
			// ClassCastException naming the context.
			listener = (BottomSheetListener) context;
		}
		catch(Exception e)
		{
			throw new ClassCastException(context.toString() + "must implement BottomSheetListener");
		}
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialogInterface)
	{
		super.onDismiss(dialogInterface);
		// Runs on every dismissal, including a back press, not only after the finish button.
		listener.onFinishClicked();
	}

	public interface BottomSheetListener
	{
		void onFinishClicked();
		void onAddAnotherClicked();
	}
}
