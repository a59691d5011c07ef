package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：ステータス（3 ints in the file）
//--------------------------
class SAVE_STATUS {
	int		Param;
	int		Turn;
	int		TType;
}
