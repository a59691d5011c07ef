package com.valdalin.merce_saga2eng;

class MAP_DATASET{
	MAP_DATASET(){
		
	}
	/**
	 * A 32 by 32 grid of null cells; any index past 31 throws ArrayIndexOutOfBoundsException.
	 */
	MAP_DATA pData[][] = new MAP_DATA[32][32];		// マップステージ情報
	/**
	 * This and the other unsized arrays below stay null until assigned.
	 */
	MAP_DATA pMapData[];				// 行動範囲のリスト確保
	MAP_OBJECT pObject[];		// マップ上のオブジェクトデータ
	/**
	 * 800 draw slots, all null at first.
	 */
	MAP_DATA pMapDraw[] = new MAP_DATA[800];			// マップ内で描画されるデータ
	MAP_CHIP pUseChipSet[];	// 使用マップチップ構造体ポインタ
	int UseChipNum;				// 使用マップチップ構造体ポインタの種類
	boolean UseChipFlag[] = new boolean[8];		// テクスチャを保持するかどうか
	MAP_CHIP pMapChip[];				// マップチップ

	/**
	 * Both lists hold 256 null slots; AnimeDataNum and ObjeDataNum count the entries in use.
	 */
	MAP_DATA pAnimeData[] = new MAP_DATA[256];			// アニメーション可能マップチップ
	MAP_DATA pObjeData[] = new MAP_DATA[256];			// オブジェ可能マップチップ
	MAP_DATA pMask[][] =  new MAP_DATA[32][32];		// マップマスクチップ情報


	// マップ情報
	int MapChipNum;				// マップチップ数
	int ScrollMapW;				// 画面スクロール幅
	int ScrollMapH2;				// 画面スクロール高さ
	int ScrollMapH1;

	int UseChipImageW;			// 使用マップチップ画像幅
	int UseChipImageH;			// 使用マップチップ画像高さ

	int ResCID;				// 読み込み時のマップID情報
	int ObjectNum;			// オブジェクト最大使用数

	int MapSizeX;				// マップ上のＸサイズ
	int MapSizeY;				// マップ上のＹサイズ
	int MapSizeZ;				// マップ上のＺサイズ
	int MapDrawNum;			// レンダリング種類数
	int MapDataNum;			// マップデータ種類数
	int AnimeDataNum;		// アニメーションデータ最大
	int ObjeDataNum;		// オブジェデータ最大
	int ObjectNow;
	int EnemyNum;				// マップ上の敵配置数
	MAP_ENEMY pEnemy[];		// マップ上の配置データ
	int EventNum;
	MAP_EVENT pEvent[];		// マップ上のイベントデータ
	int MaskChipID;	// マスクチップ使用時のマップID

	int UnionAnimeWait;
	int UnionAnime;
}
