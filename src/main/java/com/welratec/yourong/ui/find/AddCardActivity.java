package com.welratec.yourong.ui.find;

import com.welratec.yrhy.ui.UserLogoActivity;

/**
 * Store a card by photo, or see a stored one: the same screen as yrhy's {@link UserLogoActivity}.
 */
public class AddCardActivity extends UserLogoActivity {
}
