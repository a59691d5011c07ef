package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：術石情報（6 ints in the file）
//--------------------------
class SAVE_MAGIC_INFO {
	int		CsvID3;
	int		Num3;
	int		Type8;
	// Magic4[0..2] in _Load_Process_SlotUnion / _MSaveLoad_*SlotUnionData, 3 in _Save_Process_SlotUnion.
	int		Magic4[] = new int[3];
}
