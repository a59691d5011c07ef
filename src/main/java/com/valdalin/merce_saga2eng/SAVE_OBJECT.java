package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：マップオブジェクト（4 ints in the file）
//--------------------------
class SAVE_OBJECT {
	int		Save;			//1 = 保存あり
	int		Enable;
	int		Frame;
	int		Anime;
}
