package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：スロットヘッダ（24 ints in the file）
//--------------------------
class SAVE_SLOT_HEAD {
	int		Save;			//セーブ済みフラグ
	int		ClearNum;		//クリア回数
	int		ClearNow;		//クリアデータ
	int		StageNow;		//現在のステージ
	int		StageStory;		//ストーリー進行
	int		Lv;				//Player[0]のレベル
	int		Turn;			//ターン数
	int		Time;			//プレイ時間
	int		HpMpHeal;		//HP/MP回復
	int		GameMode;		//ゲームモード（-1 EASY, 0 NORMAL, 1.. 周回）
	int		RndNum;			//乱数テーブル位置
	int		RndParam;		//乱数の種
	// _Load_Process, _Save_Process and MSaveLoad_SaveHeadData use 12 entries; never allocated elsewhere.
	int		tmp[] = new int[12];	//予備
}
