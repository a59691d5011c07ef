package com.valdalin.merce_saga2eng;

/**
 * Pos and Size each hold two shorts; pLayer, pAnime and pParent start null.
 */
class BAB_DATA {

	//	使用レイヤーの数
	short			LayerNum;

	//	アニメーション数
	short			AnimeNum;

	//	最大フレーム数
	short			AnimeMax;

	//	アンカー座標
	//		０:左上の座標を基準
	//		１:キャラクターの中心を座標基準
	short			RefPos;

	//	アンカー設定時の座標補正
	short[]			Pos =						new short[2];

	//	アンカー設定時の大きさ
	short[]			Size = 					new short[2];

	//	BABDATA 例データ
	BAB_CHARA		pParent;

	//	レイヤー
	BAB_LAYER[]		pLayer;

	//	アニメーション
	BAE_ANIM[]		pAnime;

}
