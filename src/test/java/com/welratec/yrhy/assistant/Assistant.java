package com.welratec.yrhy.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yrhy.MainActivity;
import com.welratec.yrhy.ui.MerchantListFragment;
import com.welratec.yrhy.ui.SearchTwoActivity;
import com.welratec.yrhy.ui.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Drives yrhy's voice assistant: reaching it, speaking to it (by typing into the speech dialog), its answers. */
public class Assistant {

	/** the voice assistant, reached from yrhy's launcher: the me tab, settings, the voice assistant entry */
	public static SearchTwoActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.yrhy_tab_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.user_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.yuyinzhushou).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SearchTwoActivity assistant = Robolectric.buildActivity(SearchTwoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return assistant;
	}

	/** taps the microphone and says the text */
	public static void say(Activity assistant, String text) {
		assistant.findViewById(R.id.yuyinzhushou).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the answer card's texts: the question, then the answer; empty while none shows */
	public static List<String> card(SearchTwoActivity assistant) {
		List<String> texts = new ArrayList<String>();
		Fragment card = assistant.getSupportFragmentManager().findFragmentByTag("searchAndDialog");
		if (card instanceof com.welratec.yrhy.ui.DialogFragment && card.getView() != null) {
			texts.add(((TextView) card.getView().findViewById(R.id.keywords_tv)).getText().toString());
			texts.addAll(texts(card.getView().findViewById(R.id.dialog_listView), R.id.summary));
		}
		return texts;
	}

	/** the names of the merchants that the search in place lists */
	public static List<String> merchants(SearchTwoActivity assistant) {
		Fragment found = assistant.getSupportFragmentManager().findFragmentByTag("searchAndDialog");
		if (!(found instanceof MerchantListFragment) || found.getView() == null) {
			return new ArrayList<String>();
		}
		return texts(found.getView().findViewById(R.id.merchant_listView), R.id.merchant_list_item_name);
	}

	/** the texts of the views with this id in a list, once laid out */
	static List<String> texts(View list, int id) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<String> texts = new ArrayList<String>();
		collect((ViewGroup) list, id, texts);
		return texts;
	}

	private static void collect(ViewGroup group, int id, List<String> texts) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getId() == id) {
				texts.add(((TextView) child).getText().toString());
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child, id, texts);
			}
		}
	}

	/** what the assistant has said aloud, in order */
	public static List<String> spoken() {
		List<String> said = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
			said.add(item.msg);
		}
		return said;
	}
}
