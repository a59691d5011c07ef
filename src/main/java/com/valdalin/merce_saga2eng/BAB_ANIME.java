package com.valdalin.merce_saga2eng;

/**
 * All fields are short, so each value tops out at 32767.
 */
class BAB_ANIME {

	//	レイヤー番号 ( 画像の種類となります。 キャラクター毎に異なります。 )
	short		LayerNo;

	//	開始フレーム
	short		FrameStart;

	//	終了フレーム
	short		FrameEnd;

}
