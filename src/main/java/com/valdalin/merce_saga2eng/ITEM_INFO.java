package com.valdalin.merce_saga2eng;

//--------------------------
//アイテム種類
//--------------------------
class ITEM_INFO {
	int CsvID3;
	int Type8;
	int Num3;
	int Magic4[];
	int MagicLine;

	ITEM_INFO(){
	// Magic4 holds three entries, zero until set.
	Magic4 = new int[3];
	}
}
