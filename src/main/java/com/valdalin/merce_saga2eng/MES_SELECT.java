package com.valdalin.merce_saga2eng;

class MES_SELECT{
	MES_SELECT(){
		
	}
	/**
	 * Data, Button and Len each hold three entries, one per choice; Button entries start null.
	 */
	String	Data[] = new String[3];		// 選択テキスト
	BUTTON_INFO	Button[] = new BUTTON_INFO[3];

	int		Len[] = new int[3];				// テキスト文字数
	int		SelectNum;				// 選択肢のテキスト数
	int		Count;					// カウント数
	int		SelectW;				// 選択項目の描画幅
	int		SelectPos;				// 選択位置
	int		Seq;				// シーケンス
	boolean		Draw;				// 描画するかどうか
	boolean	ReDraw;	// 再描画フラグ
}
