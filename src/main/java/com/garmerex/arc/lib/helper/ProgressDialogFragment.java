/*
 * Shows a dialog with a message from the progress_view layout and calls back a listener each time
 * it resumes. The message is saved and restored across recreation. The callback is not saved; when
 * it is missing, onResume looks up the fragment tagged TAG_PLACE_DETAILS_FRAGMENT and uses it as
 * the callback.
 */
package com.garmerex.arc.lib.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.pfa.R;

/**
 * Progress dialog helper
 *
 */
public class ProgressDialogFragment extends DialogFragment
{
	private String text;
	/**
	 * Not kept in saved state, so after recreation this is null until onResume finds it again.
	 */
	private IProgressDialog iProgressDialog;

	/**
	 * Callback invoked when the ProgressDialogFragment is resumed
	 */
	public interface IProgressDialog {
		void progressDialogCallback();
	}

	/**
	 * Used when the framework recreates the fragment; both the text and the callback then start as
	 * null.
	 */
	public ProgressDialogFragment(){

	}

	public ProgressDialogFragment(IProgressDialog iProgressDialog, String text){

		this.iProgressDialog = iProgressDialog;
		this.text = text;

	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		LayoutInflater factory = getLayoutInflater();

		View textView = factory.inflate(R.layout.progress_view, null);
		TextView textViewMessage = textView.findViewById(R.id.text_message);
		// After recreation, text is null and is restored from the saved state, so that it is saved again.
		text = text == null && savedInstanceState != null ? savedInstanceState.getString(Constants.EXTRA_TEXT) : text;
		textViewMessage.setText(text);

		builder.setView(textView);

		return builder.create();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (getContext() == null) return;
		if (iProgressDialog == null) {
			// Requires the hosting context to be a FragmentActivity, because it is cast to one to
			// reach its fragment manager.
			FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
			if (fragmentManager.findFragmentByTag(Constants.TAG_PLACE_DETAILS_FRAGMENT) != null) {
				// The tagged fragment must implement IProgressDialog, or this cast throws.
				iProgressDialog = (IProgressDialog) fragmentManager.findFragmentByTag(Constants.TAG_PLACE_DETAILS_FRAGMENT);
			}

		}

		if (iProgressDialog != null) {
			// Runs on every resume, not only the first time the dialog is shown.
			iProgressDialog.progressDialogCallback();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString(Constants.EXTRA_TEXT, text);
	}

}
