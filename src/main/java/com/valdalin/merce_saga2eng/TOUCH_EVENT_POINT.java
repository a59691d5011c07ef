package com.valdalin.merce_saga2eng;

//ダミーの構造体的な意味合い。タッチした座標の数だけ配列として用意する。
class TOUCH_EVENT_POINT
{
	int id;			// ID
	/**
	 * These are whole-number coordinates, unlike the float PointF kept in TOUCH_DATA.
	 */
	int x, y;			// 座標
}
