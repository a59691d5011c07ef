package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：スロット共通データ（2574 ints in the file）
//--------------------------
class SAVE_SLOT_UNION {
	// Sizes: the loops in _Load_Process_SlotUnion, _Save_Process_SlotUnion and
	// _MSaveLoad_Set/GetSlotUnionData. None of these arrays is allocated elsewhere.
	int		HaveEqip[] = new int[1024];		//装備品の所持数
	int		HaveTool[] = new int[256];		//道具の所持数
	// The elements are allocated in MSave_InitDataAll (64 each); the arrays themselves are not.
	SAVE_MAGIC_INFO	HaveMagi[] = new SAVE_MAGIC_INFO[64];	//所持術石
	SAVE_MAGIC_INFO	ShopMagi[] = new SAVE_MAGIC_INFO[64];	//ショップ術石
	int		Mony;							//所持金
	int		Scp_EventFlag[] = new int[256];	//ＳＣＰ用（直接フラグ）
	int		EventFlag[] = new int[256];		//イベントフラグ
	long	UsedJewelNum;					//使用ジュエル数（copied from GAME_DATA.UsedJewelNum, a long）
	int		tmp[] = new int[12];				//予備
}
