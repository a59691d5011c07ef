package com.valdalin.merce_saga2eng;

/**
 * rect is allocated with four entries; every other field starts at zero.
 */
class BAB_CUT {

	//	画像
	short		Image;

	//	回転
	short		rot;

	//	画像サイズ用
	short[]		rect = 					new short[4];

	//	補正X1・Y1・X2・Y2 (キャラクター座標基準,0 は無限)
	short		vx2, vy2, hvx2, hvy2;

	//	反転設定 (0~1 0=無効)
	//	hflp : 水平反転します
	//	vflp : 垂直反転します
	short		hflp, vflp;

}
