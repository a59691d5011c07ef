package com.valdalin.merce_saga2eng;

//--------------------------
//アイテム種類
//--------------------------
class ITEM_INFO {
	int CsvID;
	int Type;
	int Num;
	int Magic[];
	int MagicLine;

	ITEM_INFO(){
	// Magic holds three entries, zero until set.
	Magic = new int[3];
	}
}
