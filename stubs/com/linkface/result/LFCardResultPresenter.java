/*
 * Stand-in for the LinkFace OCR SDK's result presenter (com.linkface.result.LFCardResultPresenter),
 * which cannot be had here. It calls back at once with the texts of the card it is given; with no
 * card it reports fail.
 */
package com.linkface.result;

import com.linkface.event.IDCardViewData;
import com.linkface.ocr.idcard.IDCard;

public class LFCardResultPresenter {

    public interface ICardResultCallback {
        void callback(IDCardViewData viewData);

        void fail(String reason);
    }

    public void getCardViewData(IDCard card, ICardResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (card == null) {
            callback.fail("no card");
            return;
        }
        callback.callback(new IDCardViewData(card.number, card.name, card.authority, card.validity));
    }
}
