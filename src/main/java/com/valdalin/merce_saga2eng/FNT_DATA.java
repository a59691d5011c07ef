/*
 * Holds two ints plus a four-slot ImgRect and a two-slot DrawOffset, both allocated on
 * construction.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//フォント情報
//--------------------------
class FNT_DATA {
	int CharaID;
	int DrawSize;
	int ImgRect[];
	int DrawOffset[];

	FNT_DATA(){
	ImgRect    = new int[4];
	DrawOffset = new int[2];
	}
}
