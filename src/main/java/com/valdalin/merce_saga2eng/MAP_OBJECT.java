package com.valdalin.merce_saga2eng;

class MAP_OBJECT{
	MAP_OBJECT(){
		
	}

	int	ID;			// マップオブジェクトデータID
	int	x;
	int	y;
	int Direct;	// アニメーション方向判別用
	int	Trap3;				// トラップ判定
	int	Frame4	;			// アニメフレーム
	
	int Anime4;					// アニメーション番号
	
	/**
	 * Eight ints, all zero until set.
	 */
	int Resum[] = new int[8];	// 再開用データ
	
	int ItemID4;	// アイテムID
	int ItemType4;	// アイテムタイプ
	int Enable2;			// 有効かどうか
}
