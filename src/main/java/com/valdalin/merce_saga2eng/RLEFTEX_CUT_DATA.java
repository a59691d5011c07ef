/*
 * Pairs an int image number with a four-int Rect array, zero until filled.
 */
package com.valdalin.merce_saga2eng;

class RLEFTEX_CUT_DATA {
    int ImageNo;
    int[] Rect = new int[4];

    RLEFTEX_CUT_DATA() {
    }
}
