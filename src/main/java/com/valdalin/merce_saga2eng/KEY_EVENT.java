/*
 * Pairs a PointerID with an android.graphics.Point, which starts null.
 */
package com.valdalin.merce_saga2eng;

import android.graphics.Point;

//--------------------------
//タッチイベント
//--------------------------
class KEY_EVENT {
	int		PointerID;
	Point	point;
}
