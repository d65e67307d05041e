package com.welratec.yourong.event;

/**
 * Tells the home page how many notices are still unread.
 */
public class NoticeEvent {

	private int noticeUnRead;

	public NoticeEvent(int noticeUnRead) {
		this.noticeUnRead = noticeUnRead;
	}

	public int getNoticeUnRead() {
		return noticeUnRead;
	}
}
