package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：コンフィグ情報（28 ints in the file）
//--------------------------
class SAVE_CONFIG_DATA {
	int		Ver;			//バージョン（0 = no save file yet）
	int		SndVol;			//音量
	int		BgmFlag;		//BGM ON/OFF
	int		SeFlag;			//SE ON/OFF
	int		ClearDlg;		//クリア時ダイアログ
	int		MesSpeed;		//メッセージ速度
	int		TurnEnd;		//ターン終了（手動/自動）
	int		PaymentFlag;	//課金フラグ
	int		RingerCheck;	//マナーモード確認
	int		MapPadType;		//マップパッド種類
	int		CrearFlag;		//クリアフラグ
	long	JewelNum;		//ジュエル数（written as 4 bytes, read back with rlSys_CtoIU）
	// Purchase token kept by MerceSaga2EngActivity until the purchase is consumed; not part of the
	// save file. null when none is held (the activity tests for null and sets it itself).
	byte	JewelToken[];
	int		JewelTokenSize;	//JewelToken.length
	// MSave_InitDataAll, _Load_Process and _Save_Process use 16 entries; never allocated elsewhere.
	int		DbgData[] = new int[16];	//デバッグ用
}
