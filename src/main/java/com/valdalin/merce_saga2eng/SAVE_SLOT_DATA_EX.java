package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：継続用（中断）データ。スロット番号 26
//--------------------------
class SAVE_SLOT_DATA_EX {
	// MSave_InitDataAll fills SlotUnion.HaveMagi[j] without allocating SlotUnion.
	SAVE_SLOT_UNION		SlotUnion = new SAVE_SLOT_UNION();
	// MSave_InitDataAll fills these arrays before any allocation of them;
	// MSaveLoad_SaveCharaData later replaces the first three with arrays of the same sizes.
	SAVE_CHARA_UNION	CharaPlayer[] = new SAVE_CHARA_UNION[11];		//プレイヤー情報
	SAVE_CHARA_BATTLE	CharaPlayerBtl[] = new SAVE_CHARA_BATTLE[11];	//プレイヤー戦闘情報
	SAVE_CHARA_BATTLE	CharaEnemyBattle[] = new SAVE_CHARA_BATTLE[20];	//エネミー戦闘情報
	SAVE_OBJECT			SObject[] = new SAVE_OBJECT[16];				//マップオブジェクト
	int		MapC;			//マップ
	int		MapO;			//マップオブジェクト
	int		Bgm;			//BGM
	int		ForceNow;
	int		CslX;			//カーソル位置
	int		CslY;
	int		DspX;			//表示位置
	int		DspY;
	int		SpGetEnemyDed;
	int		SpGetObject;
	int		SpGetAllSp;
	// 12 in _Load_Process and _Save_Process; never allocated elsewhere.
	int		tmp[] = new int[12];	//予備
}
