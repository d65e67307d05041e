/*
 * Carries list data between Android components as a Parcelable. writeToParcel packs the seven text
 * fields into one string array and then writes the two counters, and CREATOR reads them back in
 * that same order.
 */
package com.welratec.yourong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card or an offer as the lists give it; state "0"-"4" is a card, "5" a special offer.
 * range is the distance in metres.
 */
public class Card implements Parcelable {

	private String id;
	private String state;
	private String title;
	private String summary;
	private String image;
	private String range;
	private int positive;
	private int receive;
	private String deposit;

	public Card() {
	}

	public String getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}

	public String getRange() {
		return range;
	}

	public int getPositive() {
		return positive;
	}

	public int getReceive() {
		return receive;
	}

	public String getDeposit() {
		return deposit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The array order is a contract with createFromParcel, from index 0 id to index 6 deposit.
		// Adding or moving a field means changing both sides together.
		out.writeStringArray(new String[] { id, state, title, summary, image, range, deposit });
		out.writeInt(positive);
		out.writeInt(receive);
	}

	public static final Creator<Card> CREATOR = new Creator<Card>() {
		@Override
		public Card createFromParcel(Parcel in) {
			Card card = new Card();
			String[] s = in.createStringArray();
			card.id = s[0];
			card.state = s[1];
			card.title = s[2];
			card.summary = s[3];
			card.image = s[4];
			card.range = s[5];
			card.deposit = s[6];
			// The two ints are read after the array because they were written after it, and a
			// parcel is read in the order it was written.
			card.positive = in.readInt();
			card.receive = in.readInt();
			return card;
		}

		@Override
		public Card[] newArray(int size) {
			return new Card[size];
		}
	};
}
