/*
 * Lets the user enter or edit an emergency phone number in an alert dialog, saves it to the
 * default shared preferences and announces the change on the event bus. getInstance packs an
 * optional starting number and an optional Card into the arguments, and onCreateDialog reads them
 * back to prefill the field and wire the OK button. The text watcher re-checks the whole field
 * against Constants.PHONE_PATTERN after every edit, and onResume disables OK when the field starts
 * out empty. After a save, the passed card's negative action listener is run, if a card was given.
 */
package com.garmerex.arc.lib.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.event.VetNumberUpdatedEvent;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.view.Card;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

import java.util.regex.Pattern;

public class EmergencyNumberDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog and then read by the watcher, the OK listener and onResume, so those
     * all rely on onCreateDialog having run first.
     */
    private TextView numberTextView;
    private final TextWatcher numberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Pattern.matches needs the whole text to match, not just a part of it, before OK is
            // enabled.
            AlertDialog alertDialog = (AlertDialog) getDialog();
            if (Pattern.matches(Constants.PHONE_PATTERN, s.toString())) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            } else {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    };

    /**
     * Either value may be null; for example, the prompt dialog passes null for both, which gives
     * an empty field and no card callback. Both go into the arguments, so they survive the
     * fragment being recreated.
     */
    public static EmergencyNumberDialogFragment getInstance(final String emergencyNumber, final Card vetCard) {
        EmergencyNumberDialogFragment dialogFragment = new EmergencyNumberDialogFragment();
        Bundle args = new Bundle();
        args.putString(Constants.DIALOG_EMERGENCY_NUMBER, emergencyNumber);
        args.putParcelable(Constants.DIALOG_VET_CARD, vetCard);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity, the default dialog is returned with no field inflated, so
        // numberTextView stays unset.
        if (getActivity() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater factory = getActivity().getLayoutInflater();

            // Inflated with a null root because setView supplies the parent inside the dialog.
            View textView = factory.inflate(R.layout.emergency_dialog_view, null);
            numberTextView = textView.findViewById(R.id.number);
            // A missing bundle or number both give an empty field, which onResume then uses to
            // disable OK.
            if (getArguments() != null && getArguments().getString(Constants.DIALOG_EMERGENCY_NUMBER) != null) {
                numberTextView.setText(getArguments().getString(Constants.DIALOG_EMERGENCY_NUMBER));
            } else {
                numberTextView.setText("");
            }
            // Attached only after the prefill, because at this point getDialog() has nothing to
            // return yet and the watcher casts and uses it.
            numberTextView.addTextChangedListener(numberTextWatcher);

            // The cancel button has no listener, so it only dismisses the dialog.
            builder.setView(textView)
                    .setTitle(LocalisationHelper.localise("_EMERGENCY_POPUP_TITLE"))
                    .setMessage(LocalisationHelper.localise("_EMERGENCY_POPUP_MESSAGE"))
                    .setPositiveButton(LocalisationHelper.localise("_EMERGENCY_POPUP_OK"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Empty text is skipped here as a second guard, even though OK
                                    // is normally disabled for it.
                                    if (getActivity() != null && !numberTextView.getText().toString().isEmpty()) {
                                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                                .edit()
                                                .putString(Constants.PREFERENCE_EMERGENCY_NUMBER, numberTextView.getText().toString()).apply();
                                        // Posted right after apply() queues the preference write;
                                        // the event carries an empty string rather than the
                                        // number.
                                        BusHelper.getInstance().post(new VetNumberUpdatedEvent(""));
                                        // The card's negative action listener is called with this
                                        // fragment's view, only when a card was passed in.
                                        if (getArguments() != null && getArguments().getParcelable(Constants.DIALOG_VET_CARD) != null) {
                                            ((Card)getArguments().getParcelable(Constants.DIALOG_VET_CARD)).getOnNegativeActionClickListener().onClick(getView());
                                        }
                                    }
                                }
                            })
                    .setNegativeButton(LocalisationHelper.localise("_EMERGENCY_POPUP_CANCEL"), null);
            return builder.create();
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dialog buttons exist only once the dialog is shown, so the check is made here and not in
        // onCreateDialog. The fallback plain Dialog fails the instanceof test, so its absent field
        // is never touched.
        if (getDialog() instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) getDialog();

            if (numberTextView.getText().toString().isEmpty()) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    }
}
