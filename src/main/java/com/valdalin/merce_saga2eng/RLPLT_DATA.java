package com.valdalin.merce_saga2eng;

/**
 * One palette file: ColorArryMax palettes.
 */
class RLPLT_DATA {
    int ColorArryMax;
    RLPLT_COLOR_ARRY[] pColorArry;

    RLPLT_DATA() {
    }
}
