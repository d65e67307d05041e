package com.welratec.yrhy.ui;

/**
 * Settings' second voice-assistant entry: the understanding screen, which SearchTwoActivity is.
 */
public class UnderstanderDemo extends SearchTwoActivity {
}
