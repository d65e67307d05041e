/*
 * Stand-in for the iFlytek speech SDK's dictation dialog (a service that can't be had here):
 * typed text stands in for speech. The dialog asks for the text and hands it on as one last
 * result, in the SDK's JSON shape; with nothing typed it reports an error.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {

	private final Context context;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		this.context = context;
		if (initListener != null) {
			initListener.onInit(ErrorCode.SUCCESS);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final EditText speech = new EditText(context);
		new AlertDialog.Builder(context).setTitle("请说话").setView(speech)
				.setPositiveButton("完成", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = speech.getText().toString().trim();
						if (text.isEmpty()) {
							listener.onError(new SpeechError("您好像没有说话哦"));
							return;
						}
						try {
							JSONObject word = new JSONObject().put("w", text);
							JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
							listener.onResult(new RecognizerResult(new JSONObject().put("ws", new JSONArray().put(ws)).toString()), true);
						} catch (JSONException e) {
							listener.onError(new SpeechError(e.getMessage()));
						}
					}
				}).show();
	}
}
