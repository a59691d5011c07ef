/*
 * Pairs an array of RLBPC_RECT with an int CutNum, starting as null and 0.
 */
package com.valdalin.merce_saga2eng;

class RLBPC_DATA {
    RLBPC_RECT[] pCutData = null;
    int CutNum = 0;

    RLBPC_DATA() {
    }
}
