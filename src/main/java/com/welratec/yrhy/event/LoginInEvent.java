/*
 * Carries two flags fixed by the constructor and read through getters: a sign-in state and whether
 * only user info needs updating.
 */
package com.welratec.yrhy.event;

public class LoginInEvent {

    boolean isSignIn;

    public LoginInEvent(boolean isSignIn,boolean onlyUpdateUserInfo) {

        this.isSignIn = isSignIn;

        this.onlyUpdateUserInfo = onlyUpdateUserInfo;
    }

    private boolean onlyUpdateUserInfo;

    public boolean isOnlyUpdateUserInfo() {
        return onlyUpdateUserInfo;
    }

    public boolean isSignIn() {
        return isSignIn;
    }



}
