/*
 * Extends the base DAO with two abstract card actions, deleting and pinning a card. Each action is
 * given the card id and the card's list position.
 */
package com.welratec.yourong.model;

import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;

public abstract class ICardDao extends IDao {
    public ICardDao(INetResult activity) {
        super(activity);
    }

    public abstract void deleteCard(String cardId, int position);

    public abstract void topCard(String cardId, int position);
}
