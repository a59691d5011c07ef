/*
 * Holds four 16-bit short fields, x, y, w and h, with no behaviour.
 */
package com.valdalin.merce_saga2eng;

class RLBPC_RECT {
    short h;
    short w;
    short x;
    short y;

    RLBPC_RECT() {
    }
}
