package com.valdalin.merce_saga2eng;

/**
 * Example from the Type comment: ID 5 with Type 64 starts at cell 69.
 */
class CHARA_ANIME_TEST {

	//	キャラIDのセルが配置がされているグラフィックページ設定 ( 0 なら ID+0  ~ , 64([1]) なら ID+64 ~ , 128([2]) なら ID+128 ~ )
	int		Type;

	//	ページのキャラクタ ID 指定
	int		ID;


}
