package com.welratec.yourong.event;

/**
 * Posted when the user logs in or out; {@code onlyUpdateUserInfo} marks a change of the profile
 * alone, after which only the user's details need showing again.
 */
public class LoginInEvent {
	private boolean signIn;
	private boolean onlyUpdateUserInfo;

	public LoginInEvent(boolean signIn, boolean onlyUpdateUserInfo) {
		this.signIn = signIn;
		this.onlyUpdateUserInfo = onlyUpdateUserInfo;
	}

	public boolean isSignIn() {
		return signIn;
	}

	public boolean isOnlyUpdateUserInfo() {
		return onlyUpdateUserInfo;
	}
}
