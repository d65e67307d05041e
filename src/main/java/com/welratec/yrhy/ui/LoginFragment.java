/*
 * Checks the typed name and password, sends them through LoginDao, and on a successful reply
 * stores the member and credentials and starts the push service. The reply comes back through
 * onRequestSuccess, which writes the username, the MD5 of the password and the member JSON to
 * Arad.preferences, posts a LoginInEvent, stores the push account in the androidpn shared
 * preferences, and then removes this fragment from its manager.
 */
package com.welratec.yrhy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.arad.base.BaseFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.androidpn.ServiceManager;
import com.welratec.yrhy.dao.LoginDao;
import com.welratec.yrhy.utils.Constants;

import java.util.Map;

import org.json.JSONObject;

/**
 * The login form that the voice assistant shows in place of its answers to a logged-out member.
 * It logs in as LoginActivity does and then leaves the assistant as it was.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private EditText loginName;
	private EditText loginPassword;
	private View loginBtn;
	private View loginFindPassword;
	private LoginDao dao = new LoginDao(this);

	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yrhy_login_activity, container, false);
		loginName = (EditText) view.findViewById(R.id.login_name);
		loginPassword = (EditText) view.findViewById(R.id.login_password);
		loginBtn = view.findViewById(R.id.login_btn);
		loginFindPassword = view.findViewById(R.id.login_find_password);
		loginBtn.setOnClickListener(this);
		loginFindPassword.setOnClickListener(this);
		CheckBox autologin = (CheckBox) view.findViewById(R.id.login_autologin);
		// The auto-login box starts ticked when the preference was never written, and every toggle
		// is written and flushed at once.
		autologin.setChecked(Arad.preferences.getBoolean(Constants.P_autologin, true));
		autologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Arad.preferences.putBoolean(Constants.P_autologin, isChecked);
				Arad.preferences.flush();
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == loginBtn) {
			String name = loginName.getText().toString();
			String password = loginPassword.getText().toString();
			// Both fields must be non-empty; otherwise only a toast shows and no request goes out.
			if (!StringUtils.isNull(name) && !StringUtils.isNull(password)) {
				showProgress(true);
				dao.requestLogin(name, password);
			} else {
				MessageUtils.showShortToast(getActivity(), "用户名或密码不能为空");
			}
		} else if (v == loginFindPassword) {
			startActivity(new Intent(getActivity(), FindPasswordStepOneActivity.class));
			AnimUtil.intentSlidIn(getActivity());
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		showProgress(false);
		// The server's message is shown for every reply, failed ones included.
		MessageUtils.showShortToast(getActivity(), dao.getMessage());
		// Only the login reply, request code 0, goes on, and only when its success flag is
		// anything but "0"; a failed login leaves the form in place.
		if (requestCode != 0 || "0".equals(dao.getSuccess())) {
			return;
		}
		String username = loginName.getText().toString();
		// Only the MD5 of the password is kept, and the same hash becomes the push account's
		// password below.
		String password = MD5.GetMD5Code(loginPassword.getText().toString());
		Map member = dao.getMember();
		AppHolder.getInstance().member = member;
		Arad.preferences.putString(Constants.P_username, username);
		Arad.preferences.putString(Constants.P_password, password);
		Arad.preferences.putString(Constants.LOGIN_MEMBER, new JSONObject(member).toString());
		Arad.preferences.flush();
		Arad.bus.post(new LoginInEvent(true, false));

		SharedPreferences.Editor androidpnEditor = getActivity()
				.getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		// The push account is the typed name with "member_" before it, so a member "li" becomes
		// "member_li"; commit() writes the values before the service below starts.
		androidpnEditor.putString(ServiceManager.XMPP_USERNAME, "member_" + username);
		androidpnEditor.putString(ServiceManager.XMPP_PASSWORD, password);
		androidpnEditor.commit();
		ServiceManager serviceManager = new ServiceManager(getActivity());
		serviceManager.setNotificationIcon(R.drawable.notification);
		serviceManager.startService();

		// The form takes itself off the screen once the login has been stored.
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
