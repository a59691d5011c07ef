package com.valdalin.merce_saga2eng;

/**
 * One palette: ColorMax 16-bit colours.
 */
class RLPLT_COLOR_ARRY {
    int ColorMax;
    int[] pColor;

    RLPLT_COLOR_ARRY() {
    }
}
