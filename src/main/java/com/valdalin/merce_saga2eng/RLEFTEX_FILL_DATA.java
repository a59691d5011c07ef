package com.valdalin.merce_saga2eng;

/**
 * One fill entry of an effect. Every instance is created with its own four-element Rect array
 * (x, y, w, h), which the effect loader and copier write element by element.
 */
class RLEFTEX_FILL_DATA {
    int Blue;
    int EndAlpha;
    int EndFrame;
    int Green;
    int Priority;
    int[] Rect = new int[4];
    int Red;
    int StartAlpha;
    int StartFrame;

    RLEFTEX_FILL_DATA() {
    }
}
