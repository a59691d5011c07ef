package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：キャラクター戦闘データ（195 ints in the file）
//--------------------------
class SAVE_CHARA_BATTLE {
	int		HpNow;
	int		MpNow;
	int		BatleID;
	int		BattleFlag;
	int		Direct;
	int		FuncNum;
	int		FuncActv;
	int		FuncMove;
	int		FuncMNow;
	int		FuncStop;
	int		DeadFlag;
	int		isDeffence;		//防御（set and read back in memory, not written to the file）
	int		PosX;
	int		PosY;
	int		NameID;			//-1 = 空き
	int		AIRnd;
	int		SubMpReco;
	int		DItemID;
	// The elements are allocated in MSave_InitDataAll / MSaveLoad_SaveCharaData / the load and
	// save helpers (56 each); the array itself is not.
	SAVE_STATUS	StatusSet[] = new SAVE_STATUS[56];
	int		EnemyID;
	int		EnemyLv;
	// 8 in _Load_Process_CharaBattle, _Save_Process_CharaBattle and _MSaveLoad_*CharaBattleData.
	int		EnemyFlag[] = new int[8];
}
