/*
 * Builds an alert dialog holding a single text field, with the title and button labels read from
 * the arguments that newInstance stores. The positive button passes the typed text to the
 * callback; the negative button only closes the dialog.
 */
package com.welratec.arad.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

/**
 * Asks for a line of text under a title; the positive button hands it to the PositiveClick.
 */
public class CommentDialogFragment extends DialogFragment {

	/** told the text when the positive button is pressed */
	public interface PositiveClick {
		void onclick(String comment);
	}

	/**
	 * Set only by newInstance and kept outside the arguments bundle; while it is null the positive
	 * button just closes the dialog.
	 */
	private PositiveClick positiveClick;

	public static CommentDialogFragment newInstance(String title, String positive, String negative, PositiveClick positiveClick) {
		CommentDialogFragment dialog = new CommentDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("positive", positive);
		args.putString("negative", negative);
		dialog.setArguments(args);
		dialog.positiveClick = positiveClick;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A fresh EditText per dialog, read only when the positive button is pressed.
		final EditText text = new EditText(getActivity());
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setView(text)
				.setPositiveButton(getArguments().getString("positive"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (positiveClick != null) {
							positiveClick.onclick(text.getText().toString());
						}
					}
				})
				.setNegativeButton(getArguments().getString("negative"), null)
				.create();
	}
}
