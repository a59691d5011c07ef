package com.valdalin.merce_saga2eng;

//--------------------------
//セーブデータ全体（Merce2Save.txt）
//--------------------------
class SAVE_DATA {
	// MSave_InitDataAll writes Config.Ver etc. without allocating Config first.
	SAVE_CONFIG_DATA	Config = new SAVE_CONFIG_DATA();	//コンフィグ
	SAVE_SLOT_HEAD		SlotHead[];		//スロットヘッダ（MSave_InitDataAll: 27）
	SAVE_SLOT_DATA		Slot[];			//スロット（MSave_InitDataAll: 26）
	SAVE_SLOT_DATA_EX	SlotEx;			//継続用（中断）データ（MSave_InitDataAll）
}
