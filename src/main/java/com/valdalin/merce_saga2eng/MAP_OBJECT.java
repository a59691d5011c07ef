package com.valdalin.merce_saga2eng;

class MAP_OBJECT{
	MAP_OBJECT(){
		
	}

	int	ID;			// マップオブジェクトデータID
	int	x;
	int	y;
	int Direct;	// アニメーション方向判別用
	int	Trap;				// トラップ判定
	int	Frame	;			// アニメフレーム
	
	int Anime;					// アニメーション番号
	
	/**
	 * Eight ints, all zero until set.
	 */
	int Resum[] = new int[8];	// 再開用データ
	
	int ItemID;	// アイテムID
	int ItemType;	// アイテムタイプ
	int Enable;			// 有効かどうか
}
