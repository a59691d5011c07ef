/*
 * Holds two ints and two int arrays; Data and Type are not allocated here, so they start null.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//グラフィック設定情報
//--------------------------
class CSV_DATA {
	int Param;
	int Line;
	int Data[];
	int Type[];
}
