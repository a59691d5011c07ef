package com.valdalin.merce_saga2eng;

/**
 * BabDataID example: group 3, No 12 gives 3012; a short caps the group at 32.
 */
class BAB_CHARA {

	//	BABDATA にて使用している ID( グループ ID × 1000 + No)
	short		BabDataID;

	//	アニメーション種別
	short		ActionType;

	//	アニメーション現在フレーム( 整数 )
	short		AnimeFrame;

	//	アニメーション現在フレーム( 少数 )
	short		AnimeFrameTmp;

	//	アニメーションの終了待機
	boolean	EndWait;

	//	アニメーションループ
	boolean	AnimeLoop;

	//	水平反転を４分枝で有効にするか
	boolean	HFlip;

}
