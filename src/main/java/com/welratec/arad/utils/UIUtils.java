/*
 * Shows the screens' dialogs as DialogFragments on a given FragmentManager, with their texts
 * carried in arguments. At most one progress dialog is tracked per manager, in a weak map.
 * showProgressDialog first hides the one already there, and hideDialog dismisses and forgets it,
 * so each show is undone by one hide. Sharing is passed on to AndroidUtil.
 */
package com.welratec.arad.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welratec.arad.widget.dialog.CommentDialogFragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Dialogs and sharing shared by the screens.
 */
public class UIUtils {

	/**
	 * The tag under which progress dialogs are added to their manager.
	 */
	private static final String DIALOG = "arad_dialog";

	/** the progress dialog of each screen's fragments, kept so that it can be hidden before its fragment is added */
	private static final Map<FragmentManager, DialogFragment> shown = new WeakHashMap<>();

	public static void showProgressDialog(FragmentManager manager, String message) {
		// Dismisses an earlier progress dialog on this manager first, so two quick shows leave one
		// dialog rather than one that is never hidden.
		hideDialog(manager);
		ProgressDialogFragment dialog = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		dialog.setArguments(args);
		dialog.show(manager, DIALOG);
		shown.put(manager, dialog);
	}

	public static void hideDialog(FragmentManager manager) {
		// remove reads the entry and forgets it in one step, so a second hide, or a hide on a
		// manager with no dialog, does nothing.
		DialogFragment dialog = shown.remove(manager);
		if (dialog != null) {
			// dismissAllowingStateLoss also works after the activity has saved its state, where
			// dismiss would throw.
			dialog.dismissAllowingStateLoss();
		}
	}

	/** asks for a line of text, such as an amount */
	public static void showCommentDialog(FragmentManager manager, String title, String positive, String negative,
			CommentDialogFragment.PositiveClick positiveClick) {
		CommentDialogFragment.newInstance(title, positive, negative, positiveClick).show(manager, "comment");
	}

	/** asks to confirm: each button runs its listener */
	public static void showAlertDialog(FragmentManager manager, String title, String message, String positive,
			String negative, DialogInterface.OnClickListener positiveClick,
			DialogInterface.OnClickListener negativeClick) {
		AlertDialogFragment dialog = new AlertDialogFragment();
		Bundle args = new Bundle();
		// The title, message and button texts travel in one array that onCreateDialog reads back
		// by index, so the order here must match the order there.
		args.putStringArray("texts", new String[] { title, message, positive, negative });
		dialog.setArguments(args);
		dialog.positiveClick = positiveClick;
		dialog.negativeClick = negativeClick;
		dialog.show(manager, "alert");
	}

	/** offers the text to the apps that share, under the given chooser title */
	public static void showShareext(FragmentActivity activity, String title, String text) {
		AndroidUtil.shareText(activity, title, text);
	}

	public static class ProgressDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setMessage(getArguments().getString("message"));
			return dialog;
		}
	}

	public static class AlertDialogFragment extends DialogFragment {
		DialogInterface.OnClickListener positiveClick;
		DialogInterface.OnClickListener negativeClick;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String[] texts = getArguments().getStringArray("texts");
			// A button whose listener is null is still shown, and clicking it only closes the
			// dialog.
			return new AlertDialog.Builder(getActivity()).setTitle(texts[0]).setMessage(texts[1])
					.setPositiveButton(texts[2], positiveClick).setNegativeButton(texts[3], negativeClick).create();
		}
	}
}
