/*
 * Holds game-wide state in plain fields; its only code is the constructor, which creates helper
 * objects such as ScpData, Astar and Map outright and allocates every array field at a fixed
 * length. Arrays of object type, such as EChara, Player or JobList, start full of nulls, so each
 * element must be created before it is read, while int and boolean arrays start at zero or false.
 * Fields declared after the constructor, such as Item, EventFlag and CharaNameTbl, are still
 * filled by it, since none of the fields has an initializer.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//データ格納用?
//--------------------------
class GAME_DATA {
	CSV_DATA		CsvData;
	/**
	 * Fifteen slots, all null after construction.
	 */
	CSV_DATA 		CsvSet[];
	SCP_DATA		ScpData;
	SCP_RULE_DATA	ScpRule;
	int		Phase;
	int		PhaseStart;
	int		StageYn;
	int		StageStory;
	int		StageNow;
	int		ClearNow;
	int		ClearNum;
	int		PltFile;
	int		PltNo;
	int		LoadMapO;
	int		LoadMapC;
	int		LoadEnd;
	int		LoadPlayer;
	int		GameMode;
	long	UsedJewelNum;

	int		MapSclSpeedMax;
	int		MapSclSpeedMin;

	int		ECharaNum;
	int		EObjectNum;
	int		MMony;
	int		Turn;				//	ターン数
	int		DList_ListOnNum;
	int		bDeffence;

	int		WaitNum;
	int		PlayerNum;
	int			MapPosX,			MapPosY;
	CHARA_DATA  pCameraAtta;

	int MBackMony;
	int MBackClearNow;
	int MBackClearNum;


	/**
	 * EChara and Enemy2 both hold 20 slots; EObject holds 32.
	 */
	CHARA_DATA 	    []EChara;
	MAP_OBJECT   	[]EObject;
	//メッセージ
	int MesSetPos;
	int MesSetMes;
	int MesSpeed;
	int MesTapHold;
	int MesShoftKey;
	long MesTapTime;
	MES_DATA MesData[];
	MES_SELECT MesSelect;

	ASTAR Astar;
	int ScrollPos[];
	int ScrollWait;
	SAVE_DATA Save;

	MAP_DATASET Map;

	int EventSet;
	int EventA;
	int EventB;
	int EventG;
	int EventR;
	int EventSpeedUp;
	int EventAnimeEnable;

	//タッチベース
	int ListAstarPos[][];

	BAB_DATA [] ListBab;
	BAB_CHARA	LoadBab;

	//バトル用パーティ情報
	JOB_DATA [] JobList;
	WEAPON_DATA []	WeaponList;
	DIRECT_VIEW DirectView;

	int		CslAnime;
	int		CslView;
	int		CslCount;
	int		CslTime;
	int		CslPosX;
	int		CslPosY;
	int		Anime;

	int Scp_Map;
	int Scp_Act;
	int Scp_BackSeq;
	int Scp_GetPos;
	int Scp_MapLoad;
	int Scp_EventFlag[];
	int Scp_BackFlag[];
	int Scp_FuncEcent[];
	int ScpSoftKey;

	short Flash;
	int MapCharaDrawNum;
	int MapCharaLayer;
	CHARA_DATA MapCharaLayerP[];

	/**
	 * DList_ListData and DList_Data are both 30 long, so one index can address a node and its data
	 * entry alike.
	 */
	DAMEGE_LIST_DATA []	DList_ListData;
	DAMEGE_DATA      []	DList_Data;
	/**
	 * Unlike the pool slots, DList_ListOn and DList_ListOff are created as nodes in the
	 * constructor, so they are never null right after construction.
	 */
	DAMEGE_LIST_DATA	DList_ListOn;
	DAMEGE_LIST_DATA	DList_ListOff;

	//タッチ対策
    boolean MapTapEnable;

    //カメラワーク
    int     cx,cy;
    int     MainFbo;

    /**
     * Player, pWait, pBChara, BtlFlag, SpNow and SpUse are all 11 long, so an index valid for one
     * is valid for the others.
     */
    CHARA_DATA []	Player;
    CHARA_DATA []	Enemy2;
    CHARA_DATA []	pWait;
    CHARA_DATA []	pBChara;
    boolean	[] BtlFlag;
    int		[] SpNow;
    int		[] SpUse;

    int BCharaNum;
    int BtlCharaNum;
    int BLenAll;
    int BCheckEnemyPos;

    /**
     * BAIMove has 1025 slots, matching the 1025 rows of ListAstarPos; the pBAI lists hold 50
     * except pBAISLen and pBAISLenChara, which hold 256.
     */
    AI_POINT_DATA []		BAIMove;
    MAP_DATA [] 		   	pBAIAtk;
    MAP_DATA [] 		   	pBAIAtkLen;
    MAP_DATA [] 		   	pBAISLen;
    MAP_DATA [] 		   	pBAISLenChara;
    MAP_DATA [] 		   	pBAISRng;
    MAP_DATA [] 		   	pBAICList;
    CHARA_DATA [] 			pBBlinkChara;
    int                    BAIAtkMax;
    int                    BAIAtkLenMax;
    int                    BAISLenCharaMax;
    int                    BAISLenMax;
    int                    BAISRngMax;
    int                    BAICListMax;
    int                    BAIMoveMax;
    int                    BAIMovePos;
    int                    BBlinkCharaMax;

    /**
     * NextEqip, NextTool and NextMagi are 1024, 256 and 64 long, the same lengths as Item's
     * HaveEqip, HaveTool and HaveMagi.
     */
    int		[]  NextEqip;					//装備
    int		[]  NextTool;					//戦闘アイテム
    ITEM_INFO [] NextMagi;					//戦闘魔法
    GAME_DATA(){
		ScpData = new SCP_DATA();
		ScpRule = new SCP_RULE_DATA();
		CsvData = new CSV_DATA();
		CsvSet = new CSV_DATA[15];
		EChara = new  CHARA_DATA[20];
		EObject = new MAP_OBJECT[32];
		MesData = new MES_DATA[2];
		MesSelect = new MES_SELECT();
		Astar = new ASTAR();
		ScrollPos = new int[2];
		Save = new SAVE_DATA();
		Map = new MAP_DATASET();

		JobList =   new JOB_DATA[70];
		WeaponList = new WEAPON_DATA[100];

		DirectView = new DIRECT_VIEW();

		Player = new CHARA_DATA[11];
		Enemy2 = new CHARA_DATA[20];
		pWait = new CHARA_DATA[11];
		BtlFlag = new boolean[11];
		// Creating Item here also allocates all of its ITEM_INFO arrays, whose slots start null.
		Item = new ITEM_DATA();

		SpNow = new int[11];
		SpUse = new int[11];
	    NextEqip=new    int    [1024];//	装備
	    NextTool=new    int    [256];//	戦闘アイテム
	    NextMagi=new  ITEM_INFO[64];//	戦闘魔法
		// EventFlag, OffsetTbl, Scp_EventFlag and Scp_BackFlag are 256 long, while SlotNum is 255,
		// so its last valid index is 254.
		EventFlag = new int[256];
		SlotNum = new int[255];
		OffsetTbl = new int[256];
		Fist = new ITEM_INFO();

		ListAstarPos = new int[1025][2];
		ListBab = new BAB_DATA[210];
		LoadBab = new BAB_CHARA();
		Scp_EventFlag = new int[256];
		Scp_BackFlag = new int[256];
		Scp_FuncEcent = new int[2];
		DList_ListData = new DAMEGE_LIST_DATA[30];
		DList_Data = new DAMEGE_DATA[30];
		DList_ListOn = new DAMEGE_LIST_DATA();
		DList_ListOff = new DAMEGE_LIST_DATA();
		pBChara = new CHARA_DATA[11];
		BAIMove = new AI_POINT_DATA[1025];
		pBAIAtk = new MAP_DATA[50];
		pBAIAtkLen = new MAP_DATA[50];
		pBAISLen = new MAP_DATA[256];
		pBAISLenChara = new MAP_DATA[256];
		pBAISRng = new MAP_DATA[50];
		pBAICList = new MAP_DATA[50];
		pBBlinkChara = new CHARA_DATA[50];
		MapCharaLayerP = new CHARA_DATA[31];
		// CharaNameTbl is 13 rows of 40 ints, with one CharaNameTblNum entry per row.
		CharaNameTbl = new int[13][40];
		CharaNameTblNum = new int[13];
		// Five window slots and two button slots, all null after construction.
		WindowList = new LAYER_WINDOW_STATE[5];
		SButtonList = new LAYER_SBUTTON_STATE[2];

	}

	ITEM_DATA Item;
	int		[]  EventFlag;


	int		[]  SlotNum;
	int		[]  OffsetTbl;

	ITEM_INFO      Fist;                  //FIST
	int		SButtonChangePos;
	int		WindowChangePos;

	boolean StartInit;
	boolean SetColorMoveChip;			//カラーセット
	boolean SetColorLenChip;		//カラーセット
	boolean SetColorRangeChip;		//カラーセット


	long BaseTime;
	//--------------------------
	//フラグ
	//--------------------------

	int BSpGetObject;
	int BSpGetEnemyDed;
	int BSpGetAllSp;
	int PBtmCount;			//ボタンプッシュカウント
	int PlayTime;			//プレイ時間


	//テンポラリ
	int ItemGetSeq;			//	スクリプト用補助
	int ItemGetCount;			//	スクリプト用補助
	int UpDwCount;			//	入力ボタンの座標用カウンター
	int UpDwCountWait;		//	補助
	int WeaponListNum;		//	スクリプト用スクリプト使用
	int JobListNum;			//	スクリプト用スクリプト使用
	int EnemyLoad;
	int EnemyNow;
	int TapChipNum;			//	総チップ数

	int HpMpHeal;			//	スクリプト用スクリプト使用

	int ScpActiveWait;

	//メッセージフォント
	int MesType;			//メッセージタイプ

	boolean EventFade;		//イベント用


	int MapScaleOffSetX;
	int MapScaleOffSetY;

	int         MapScale;
	LAYER_WINDOW_STATE WindowList[];
	LAYER_SBUTTON_STATE SButtonList[];

	//キャラ名テーブル
	int CharaNameTbl[][];
	int CharaNameTblNum[];

}
