/*
 * Stand-in for the LinkFace OCR SDK's card base (com.linkface.ocr.card.Card), which cannot be had
 * here.
 */
package com.linkface.ocr.card;

public class Card {

    public enum Side {
        FRONT,
        BACK
    }

    private final Side side;

    public Card(Side side) {
        this.side = side;
    }

    public Side getSide() {
        return side;
    }
}
