package com.welratec.yrhy.utils;

/**
 * The voice assistant's music player. The assistant keeps one but plays through
 * LyricMainActivity, so it has no members of its own.
 */
public class MusicPlayer {
}
