package com.valdalin.merce_saga2eng;

class MAP_DATA{

	
	MAP_DATA(){
		
	}
	
	// 転送情報
	int		MaskAll;				// 透過するかどうか
	int		MaskLeft;
	int		MaskLeftUp;
	int		MaskRigt;
	int		MaskRigtUp;
	
	int		x;
	int		y;
	int		z;
	int		mx;			// 描画用座標
	int		my;
	int		vx;			// 移動に利用するデータ用変数
	int		vy;

	
	// 転送パラメータ
	int		ChipLen;		// 判定フラグ
	int		ChipRng;		// チップ移動範囲
	int		ChipHlip;		// 移動時の補助処理用判定

	int		MapAnimeCt;	// アニメーション処理用変数
	int		MapAnimeNow;			// アニメーション現在値
	int		MapAnimeCtObje;	// アニメーション処理用変数
	
	MAP_EVENT pEvent;	// イベント情報
	int		ID;			// マップチップデータID
	boolean		View;			// 表示するかどうか

	MAP_CHIP pUseChip;	// 使用マップチップ構造体ポインタ
	int		UseChipNo;		// 使用マップチップ構造体ポインタの種類

	int		ChipMoveLen;	// 移動可能判定

	CHARA_DATA pBig;				// ベースとなったユニット
	/**
	 * Two character slots, null until set.
	 */
	CHARA_DATA pUnit[] = new CHARA_DATA[2];	// マップに単体で存在するキャラクター

	/**
	 * Two rows of three monster slots, six in all, each null until set.
	 */
	CHARA_DATA pMonUnit[][] = new CHARA_DATA[2][3];	// マップに存在するモンスター

	int		CheckLen;				// 高さ確認

	int		Top;			// 上から見ているかどうか

	// マップチップ天井からの判定
	int		HeightTop10;
	int		HeightBtm10;

	/**
	 * Slot i here pairs with ObjectAlpha[i] and ObjectAnime[i]; all three arrays hold two entries.
	 */
	MAP_OBJECT pObject[] = new MAP_OBJECT[2];	// マップオブジェクト構造体ポインタ

	// アニメーション
	int ObjectAlpha[] = new int[2];			// 転送数値
	int ObjectAnime[] = new int[2];			// 転送数値
	
	// キーデータ
	KEY_DATA KeyData = new KEY_DATA();
}
