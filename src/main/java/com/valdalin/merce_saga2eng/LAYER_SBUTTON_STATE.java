/*
 * Plain holder of two ints, type and w, with no behavior.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//現在のレイヤー座標
//--------------------------
class LAYER_SBUTTON_STATE {
	int type;
	int w;
}
