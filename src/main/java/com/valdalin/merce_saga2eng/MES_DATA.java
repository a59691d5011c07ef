package com.valdalin.merce_saga2eng;

class MES_DATA{
	MES_DATA(){
		
	}
	/**
	 * Data, Len and Pos10 each hold three entries, one per line; the strings start null.
	 */
	String	Data[] = new String[3];	// 文字列データ格納用領域
	int		Len[] = new int[3];				// 文字列の長さ
	int		LineNum;				// 行数データ
	int		MaxLen;					// タイプ終了用変数
	int		DrawPos10;				// Ｙ描画座標
	int		NowPos10;				// 描画行用変数
	int		DrawPosY;				// 描画座標補助用変数(相対位置)
	int		Pos10[] = new int[3];	// 文字列の描画調整用
	int		Face;					// 表示顔グラ
	boolean		Draw;				// 描画するかどうか
	int		Count;					// カウント
	/**
	 * Null until assigned.
	 */
	String	Name;					// 名前
	int		FontPos;				// フォント位置
	int		Seq;					// シーケンス
	int		MaxLen10;				// タイプ終了用変数
	int		FontLen;				// フォントのピクセル設定
	boolean		AllDraw;			// 一括表示フラグ
}
