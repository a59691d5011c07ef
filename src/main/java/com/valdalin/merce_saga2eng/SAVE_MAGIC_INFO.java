package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：術石情報（6 ints in the file）
//--------------------------
class SAVE_MAGIC_INFO {
	int		CsvID;
	int		Num;
	int		Type;
	// Magic[0..2] in _Load_Process_SlotUnion / _MSaveLoad_*SlotUnionData, 3 in _Save_Process_SlotUnion.
	int		Magic[] = new int[3];
}
