package com.valdalin.merce_saga2eng;

//--------------------------
//スクリプト：１行
//--------------------------
class SCP_LINE {
	int		Frame;			//フレーム（グループ番号）
	int		Num;			//トークン数（MScp_Load rejects 15 or more）
	int		Stack;			//グループの行数（-1 = 単独行）
	int		Enable;			//0 無効 1 有効 2 実行中 3 4 終了
	// MScp_Load fills Type[j]/Param[j] for j < Num <= 14 without allocating them; the readers
	// (Scp_GetType/Scp_GetParam/Scp_GetString) may look one token past Num, which is index 14 at most.
	short	Type[] = new short[15];	//トークン種類
	short	Param[] = new short[15];	//値テーブルの位置
}
