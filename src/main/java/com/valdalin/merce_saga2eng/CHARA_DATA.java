package com.valdalin.merce_saga2eng;

//--------------------------
//キャラクター情報
//--------------------------
class CHARA_DATA {
	int     UseLayer;
	boolean DrawLayer;
	boolean DrawPixLayer;
	boolean DrawPltFillRect;
	boolean PltFillRect;

	int 		        GetItemBox;			//アイテム取得情報
	int 		        AddAtk;			//攻撃補正
	int 		        AddAtkNum;		//攻撃補正値
	int 		        AddDef;			//守備補正
	int 		        AddDefNum;		//守備補正値
	int 		        SetAtk;			//攻撃設定
	int 		        SetDef;			//守備設定
	int 		        AddHit;			//命中補正
	int 		        AddHitNum;		//命中補正値
	int 		        SetHit;			//命中設定
	int 		        AddFree;		//回避補正
	int 		        AddFreeNum;		//回避補正値
	int 		        SetFree;		//回避設定
	int 		        DamegeDirect;	//ダメージ方向

	boolean 	EnemyAIActive;	//アクティブ状態
	int 		AIType;			//全画面行動
	int 		AIUseSkill;		//スキル適用
	int 		AISeq;			//行動シーケンス
	int 		AIRnd;			//移動率
	int 		EnemyAIUseCheck[];
	int 		EnemyAITarCheck[];
	MAP_DATA 	pMapData;			//エンゲージ(攻撃対象)
	boolean		BoostCheck;			//キャラ状態

	int 		StoneCri;
	int 		isDeffence;			//防御

	int 		smx;
	int 		smy;
	int 		vx;
	int 		vy;
	int 		vz;
	int			JCsvID;
	int			VoiceFlag;
	int			ScpChara;
	KEY_DATA	KeyData;

	BAB_CHARA 	BabChara;
	int 	BattleFlag;
	int		BatleID;
	int		DamegeCount;
	int		Damege;
	int		Gatsu;
	int		CCsvID;
	int		Face;
	int		DrawFrame;
	int		SweiX;
	int		SweiY;
	int		SweiAX;
	int		SweiAY;
	int		SetFrame;
	int		SetCount;
	int		JobData;				//ジョブ情報
	int		ImgID;					//チップID
	int		Boost;
	int		ExAnimeID;

	//位置・移動
	int		PosX;
	int		PosY;
	int		TargtX;
	int		TargtY;
	int		MoveType;
	int		MoveCount;
	int		MoveJump;
	int		MoveListNum;
	int		MoveExAnimeStop;
	int		MoveExDirectStop;
	boolean	MoveEndWait;
	float	MovePath[][];
	int		MoveList[][];

	int		FuncNum;
	int		FuncActv;
	int		FuncMove;
	int		FuncMNow;
	int		FuncStop;
	int		EventBig;

	int		DeadFlag;
	int		DedCount;
	int		CType;			//キャラタイプ
	int		NameTbl;
	int		NameID;
	int		PartyFlag;			//パーティ情報
	int		LvUpCount;			//LVアップ判定用
	int		TmpExp;			//現在値
	int		MapData;			//エリア設定
	int		Exp;			//経験値
	int		BltAllSkillNum;			//戦闘時セット
	int		BltActSkillNum;			//履歴
	boolean	ActionEnable;			//行動判定
	int     NpcFlag;
	CHARA_DATA pDmgSrc;
	int		CharaFlag[];

	//ステータス関連
	int		HpTmp;			//減少分保存
	int		HpNow;
	int		MpNow;
	int		SpNow;
	int		SpUse;
	short	SubMpReco;		//回復時のMP消費量
	int		Direct;			//方向
	STATUS_DATA[] Status;
	int		StatusFlag;
	int		StatusIcon[];
	int		StatusIconCount;
	int		StatusIconMax;
	int		StatusIconPos;
	int		StatusIconType;

	int		GateAlpha;
	int		Alpha;
	int		ScpAlpha;
	int		ScpBlink;
	int		ScpAlphaCt;
	int		ScpBlinkCt;
	int		SelectBlink;
	int		DirectAtk;			//攻撃方向
	int		DirectHit;			//受け方向
	int		HoseFlag;
	int		HeigtAtk;			//攻撃高さ
	int		DrawColor;
	int		DrawAlpha;
	int		DrawDirect;
	int		Shadow;
	int		AddDraw[];
	int		DrawRect[];
	WEAPON_DATA	pWeapon;
	WEAPON_DATA	pSild;

	//ステータス
	int		Lv;				//レベル
	int		BaseSpeed;
	int		SetSpeed;


	//装備類
	int		EquipSetNum;			//設定数
	int		EquipSetParam[];			//設定
	ITEM_INFO []pEquip5;				//装備中ID
	int		EquipExNum[]; 			//補助情報

	boolean	JobNow[];
	boolean	JobCheck[];

	//戦闘中オプション
	int		BtlActSortSkillNum;
	int		BtlAllSkill[];
	int		BtlActSkill[];
	int		BtlActSortSkill[];
	CHARA_SKILL[]   Skill;
	int[]			Skill5Max;
	int[]       DItemType;
	int[]       DItemID;

	int UType;

	/**
	 * Allocates only the fixed-size arrays. Arrays of objects (pEquip5, Skill, Status) start full
	 * of nulls, so each element must be created before use.
	 */
	CHARA_DATA() {
		BabChara    = new BAB_CHARA();
		DrawRect    = new int[4];
		// Sized 256 + 11 = 267 entries.
		EquipExNum  = new int[256 + 11];
		pEquip5     = new ITEM_INFO[7];
		// JobNow and JobCheck both have 8 slots and start all false.
		JobNow      = new   boolean     [8];
		JobCheck    = new   boolean     [8];
		// BtlActSkill, BtlAllSkill and Skill are all 320 long, so an index that is valid for one
		// is valid for the others.
		BtlActSkill = new	int			[320];
		BtlAllSkill = new	int			[320];
		// Only 64 slots, far fewer than the 320 in the lists above.
		BtlActSortSkill = new	int		[64];
		Skill		= new	CHARA_SKILL [320];
		Skill5Max	= new	int			[7];
		DItemType   = new   int         [3];
		DItemID     = new   int         [3];
		Status		= new   STATUS_DATA	[66];
		StatusIcon	= new   int			[27];
		CharaFlag	= new   int			[8];
		// MovePath holds 64 float pairs and MoveList holds 32 int pairs. Stay inside these bounds.
		MovePath	= new   float		[64][2];
		MoveList	= new   int			[32][2];

		AddDraw = new int[3];

		EquipSetParam  = new int[50];
		EnemyAIUseCheck = new int[5];
		EnemyAITarCheck = new int[5];
		// Unlike pDmgSrc, pMapData and the weapon fields, KeyData and BabChara are never null
		// right after construction.
		KeyData = new KEY_DATA();
	}

}
