package com.valdalin.merce_saga2eng;

/**
 * Frame and alpha values are shorts, so each tops out at 32767.
 */
class BAE_ANIM {

	//	何番目のレイヤーからこのアニメを参照するかを設定します。
	short		LayerPos;

	//	開始フレーム
	short		StartFrame;

	//	終了フレーム
	short		EndFrame;

	//	開始アルファ値
	short		StartAlpha;

	//	終了アルファ値
	short		EndAlpha;

}
