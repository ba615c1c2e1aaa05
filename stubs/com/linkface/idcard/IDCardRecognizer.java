/*
 * Stand-in for the LinkFace OCR SDK's recognizer (com.linkface.idcard.IDCardRecognizer), which
 * cannot be had here. Only its recognition modes are used (passed as an Intent extra).
 */
package com.linkface.idcard;

public class IDCardRecognizer {

    public enum Mode {
        FRONT,
        BACK
    }
}
