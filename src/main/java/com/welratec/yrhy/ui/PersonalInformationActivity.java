/*
 * Lets the member edit name, sex and birthday. The form starts from AppHolder's member map; the
 * birthday opens a date picker, and Save hands the three values to PersonalInformationDao. The
 * reply's message is always shown, and only a success of "1" saves the member to preferences,
 * posts a LoginInEvent and closes.
 */
package com.welratec.yrhy.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.PersonalInformationDao;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料: the member's name, sex and birthday, saved on the server.
 */
public class PersonalInformationActivity extends ToolBarActivity implements View.OnClickListener {
	private EditText infoName;
	private RadioGroup infoSex;
	private TextView infoBirthday;
	private Button infoSave;
	private PersonalInformationDao dao = new PersonalInformationDao(this);

	private void assignViews() {
		infoName = (EditText) findViewById(R.id.info_name);
		infoSex = (RadioGroup) findViewById(R.id.info_sex);
		infoBirthday = (TextView) findViewById(R.id.info_birthday);
		infoSave = (Button) findViewById(R.id.info_save);
		infoBirthday.setOnClickListener(this);
		infoSave.setOnClickListener(this);

		Map<String, String> member = AppHolder.getInstance().member;
		infoName.setText(member.get("name"));
		// Only a gender of "女" ticks female; any other value, null included, ticks male.
		infoSex.check("女".equals(member.get("gender")) ? R.id.info_sex_female : R.id.info_sex_male);
		infoBirthday.setText(member.get("birthday"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_personal_information_activity);
		assignViews();
	}

	@Override
	public void onClick(View v) {
		if (v == infoBirthday) {
			// An empty birthday opens the picker at 1990-01-01; otherwise the text must be
			// year-month-day with three numbers, or parsing throws.
			String[] date = (StringUtils.isNull(infoBirthday.getText().toString()) ? "1990-01-01"
					: infoBirthday.getText().toString()).split("-");
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months run 0 to 11, hence the -1 going in and +1 coming out:
					// "1985-07-09" opens at month 6, and picking it writes "1985-07-09" again with
					// two-digit month and day.
					infoBirthday.setText(String.format("%d-%02d-%02d", year, month + 1, day));
				}
			}, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();
		} else if (v == infoSave) {
			dao.setMemberName(infoName.getText().toString());
			// The sex sent is the label text of whichever radio button is checked.
			dao.setMemberSex(((RadioButton) findViewById(infoSex.getCheckedRadioButtonId())).getText().toString());
			dao.setMemberBirthday(infoBirthday.getText().toString());
			showProgress(true);
			dao.requestSaveMemberInfo();
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		showProgress(false);
		MessageUtils.showShortToast(this, dao.getMessage());
		// Any other success value leaves the form open for another try, with the message already
		// shown.
		if ("1".equals(dao.getSuccess())) {
			Arad.preferences.putString(Constants.LOGIN_MEMBER, new JSONObject(AppHolder.getInstance().member).toString());
			Arad.preferences.flush();
			Arad.bus.post(new LoginInEvent(true, true));
			finish();
		}
	}

	@Override
	public String setupToolBarTitle() {
		return "个人资料";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
}
