package com.valdalin.merce_saga2eng;

//--------------------------
//スクリプトデータ
//--------------------------
class SCP_DATA {
	int		ScpID;			//スクリプトID（1-based, -1 = なし）
	int		PackID;			//パックID（1-based, -1 = なし）
	int		LineNum;		//行数
	int		ParmTblNum;		//値テーブル数
	int		StrgTblNum;		//文字列テーブル数
	SCP_LINE	pLine[];		//行（MScp_Load: LineNum）
	int		pParmTbl[];		//値テーブル（MScp_Load: ParmTblNum）
	String	pStrgTbl[];		//文字列テーブル（MScp_Load: StrgTblNum）
	int		SActLine;		//アクティブライン（1-based）
	int		Pos;			//ライン内の読み込み位置
	int		Goto;			//ジャンプ先（-1 = なし）
	short	JumpScp;		//スクリプトジャンプ（-1 = なし）
	int		Wait;			//ウエイト
	short	Fmax;			//フェードのフレーム数
	short	Fnow;			//フェードの現在フレーム
}
