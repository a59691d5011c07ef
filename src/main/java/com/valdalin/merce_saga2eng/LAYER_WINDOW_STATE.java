/*
 * Plain holder of four ints: w, h, mw and mh.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//現在のレイヤー座標
//--------------------------
class LAYER_WINDOW_STATE {
	int w;
	int h;
	int mw;
	int mh;
}
