package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：スロットデータ
//--------------------------
class SAVE_SLOT_DATA {
	// MSave_InitDataAll fills SlotUnion.HaveMagi[j] without allocating SlotUnion.
	SAVE_SLOT_UNION		SlotUnion = new SAVE_SLOT_UNION();
	// MSave_InitDataAll fills Chara[0..10] before any allocation of the array;
	// MSaveLoad_SaveCharaData later replaces it with a new SAVE_CHARA_UNION[11].
	SAVE_CHARA_UNION	Chara[] = new SAVE_CHARA_UNION[11];
}
