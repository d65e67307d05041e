/*
 * Shows the update prompt as a DialogFragment, with the download address and the release notes
 * carried in its arguments Bundle. Choosing download hands the address to whatever app handles
 * ACTION_VIEW; the other button just dismisses the dialog.
 */
package com.welratec.yourong.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Offers a newer version of the app: its notes, and its download from the given address.
 */
public class UpdateUtil {

	public static void showUpdateDialog(Context context, FragmentManager manager, String apkUrl, String remark) {
		UpdateDialog dialog = new UpdateDialog();
		// The values go in arguments rather than fields because the FragmentManager restores
		// arguments when it recreates the dialog, for example after a rotation.
		Bundle args = new Bundle();
		args.putString("url", apkUrl);
		args.putString("remark", remark);
		dialog.setArguments(args);
		dialog.show(manager, "update");
	}

	/**
	 * Public, static and built through its default constructor so the system can recreate it.
	 */
	public static class UpdateDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final String url = getArguments().getString("url");
			return new AlertDialog.Builder(getActivity())
					.setTitle("发现新版本")
					.setMessage(getArguments().getString("remark"))
					.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The address is opened with ACTION_VIEW, so a browser or another app
							// that can handle it does the download.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					})
					.setNegativeButton("以后再说", null)
					.create();
		}
	}
}
