package com.welratec.yourong.event;

/**
 * Posted when the user has obtained a card, so that the lists of their cards load again.
 */
public class ObtainCardEvent {
}
