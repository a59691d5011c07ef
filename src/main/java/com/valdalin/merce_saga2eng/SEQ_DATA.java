/*
 * Gathers the working state of many sequences into one mutable object made only of package-private
 * fields, with no methods. Fields are grouped by a shared name prefix; a group often holds a
 * sequence counter, a back-sequence value, draw flags, selection indexes, and button or scroll
 * records. Any code holding the instance reads and writes these fields directly, so a value set in
 * one step stays until another step overwrites it. Scalars start at 0, false or null. Single
 * SCROLL_INFO, BUTTON_INFO, ITEM_INFO and AI records are created with the object, while every
 * object array starts with null elements that must be filled before use.
 */
package com.valdalin.merce_saga2eng;

//*****************************************************************************************************************************
//*SEQ_DATA
//*****************************************************************************************************************************
class SEQ_DATA
{
 /**
  * Java zero-initializes these fields, so a new instance starts every title counter at 0 and every
  * selection at index 0 until code assigns them.
  */
 int	Title_Seq;
 int	Title_Init;
 /**
  * This is created with the object, so it is never null at start and can be used without a
  * separate allocation step.
  */
 SCROLL_INFO ScrollMap = new SCROLL_INFO();//仕様上余ってる1つの面のマップのスクロールデータ
 int	Logo_Seq;
 /**
  * This is a long, unlike the neighbouring int counters, so it can hold values beyond the int
  * limit of 2147483647.
  */
 long	Logo_Wait;
 int	Logo_Alpha;
 int	Restore_Seq;
 int	Title_Select;
 /**
  * The three elements are null until assigned, and the valid indexes are 0 to 2; reading
  * Pad_States[0] before filling it yields null.
  */
 BUTTON_INFO[] Pad_States = new BUTTON_INFO[3];
 /**
  * Each Title_PosN holds exactly two ints at indexes 0 and 1. There are five such pairs, the same
  * count as the entries in Title_Key.
  */
 int[]	Title_Pos1 = new int[2];
 int[]	Title_Pos2 = new int[2];
 int[]	Title_Pos3 = new int[2];
 int[]	Title_Pos4 = new int[2];
 int[]	Title_Pos5 = new int[2];
 /**
  * All five KEY_DATA slots start as null, so each one must be filled before its fields are read.
  */
 KEY_DATA[]	Title_Key = new KEY_DATA[5];	//各モードに移動するボタンの範囲
 int	Cfg_Seq;
 int	Cfg_BackSeq;
 int	Cfg_Select;
 boolean Cfg_DrawAll;
 SCROLL_INFO Cfg_List = new SCROLL_INFO();
 /**
  * This is a 10 by 2 grid: the ten row arrays are allocated, but all 20 BUTTON_INFO cells start
  * null. For example, Cfg_Button[9][1] is the last valid cell.
  */
 BUTTON_INFO[][] Cfg_Button = new BUTTON_INFO[10][2];
 boolean	CSys_Init;
 int	CSys_Select;
 int	CSys_BackSeq;
 boolean CSys_DrawAll;
 boolean CSys_BenchStartFlag;
 /**
  * The five slots start null, as do the slots in the other BUTTON_INFO arrays in this class.
  */
 BUTTON_INFO[] CSys_Button = new BUTTON_INFO[5];//<Free>																//各ボタンの位置と大きさ
 int	CLoad_Seq;
 int	CLoad_BackSeq;
 boolean	CLoad_DrawAll;
 int	CLoad_Select;
 BUTTON_INFO[] CLoad_Button = new BUTTON_INFO[2];//<Free>
 BUTTON_INFO[] CLoad_ButtonStage = new BUTTON_INFO[2];//<Free>
 /**
  * SRoll_Time is a long while SRoll_SaveTime is an int, so storing one into the other needs a cast
  * that drops the high 32 bits.
  */
 long	SRoll_Time;
 int	SRoll_SaveTime;
 int	SRoll_Count;
 int	FFree_Seq;
 boolean FFree_DrawAll;							//<Free>
 SCROLL_INFO FFree_List = new SCROLL_INFO();
 /**
  * This is a reference, not a copy. A write through it changes the shared CHARA_DATA object
  * itself. It is null until assigned.
  */
 CHARA_DATA	FItem_pChara;				//プレイアブルキャラの中身へのポインタ
 int	FItem_Seq;
 boolean FItem_DrawAll;
 int	FItem_Type;						//種類
 int	FItem_Spec;						//特技用カウンタ
 int	FItem_MaxNum;					//ボタンの数
 int	FItem_ItemID;					//選ばれた武器のID
 int	FItem_NowNum;					//いま選んでるやつのカウンタ
 int	FItem_TestPos;					//試着キャラ選択ポインタ
 int	FItem_TestNum;					//試着の最大数
 /**
  * FItem_TestEnable and FItem_UDCheck each have 11 entries, so any index into them must be 0 to
  * 10.
  */
 boolean[]	FItem_TestEnable = new boolean[11];
 int[]	FItem_UDCheck = new int[11];
 int	FItem_YesNo;						//Yes No確認画面をだしているか
 /**
  * FItem_Item1 through FItem_Item4 each hold 37 ints, indexed 0 to 36, and all start at 0.
  */
 int[]	FItem_Item1 = new int[37];
 int[]	FItem_Item2 = new int[37];		//アイテムの分類リスト
 int[]	FItem_Item3 = new int[37];
 int[]	FItem_Item4 = new int[37];		//アイテムの分類リスト
 int[]	FSkll_ArrowParam = new int[4];
 int	FSkll_Skill;						//いま選んでるやつのカウンタ
 int	FSkll_JobNum;					//職業切り替え
 int	FSkll_JobPos;					//職業ポジション
 int	FSkll_Info;						//Yes No確認画面をだしているか
 boolean	FSkll_Init;
 boolean	FSkll_ViewMode;
 boolean	FSkll_DrawSkill;
 boolean	FSkll_DrawReset;
 int	FSkll_BackSeq;
 boolean FSkll_DrawAll;
 SCROLL_INFO FSkll_List = new SCROLL_INFO();
 BUTTON_INFO[] FSkll_LvUp = new BUTTON_INFO[5];
 BUTTON_INFO[] FSkll_System = new BUTTON_INFO[3];
 int	FSkllSort_Select;
 boolean FSkllSort_ButtonMode;
 boolean	FSkllSort_DrawAll;
 CHARA_DATA	FSkllSort_pChara;
 SCROLL_INFO FSkllSort_List = new SCROLL_INFO();
 /**
  * This holds 64 ints, so any position stored for it must be 0 to 63.
  */
 int[]	FSkllSort_SaveList = new int[64];
 int	FSkllSort_SaveSelect;
 int	FSkllSort_SaveSy;
 BUTTON_INFO[] FSkllSort_Button = new BUTTON_INFO[3];//<Free>
 int	FSkllSort_BackSeq;
 int	FJobUp_Arrow;
 int	FJobUp_JobPos;							//職業ごとのポジション
 boolean	FJobUp_DrawClass;
 boolean FJobUp_DrawAll;
 BUTTON_INFO[] FJobUp_Class = new BUTTON_INFO[7];
 int	FJobUp_Alpha;
 boolean	FJobUp_DrawYesNo;
 int	FLoad_Next;
 int	FPlay_Seq;
 boolean FPlay_DrawAll;
 int	FPlay_Slot;							//現在のスロット番号
 /**
  * FPlay_MagicListCheck, FPlay_MagicList, FPlay_MagicListState and FPlay_MagicBtn all have six
  * entries, so one index 0 to 5 is valid for all four.
  */
 boolean[]	FPlay_MagicListCheck = new boolean[6];	//魔法を出現させているかどうか
 /**
  * This single ITEM_INFO is created with the object. The four slots of FPlay_SetItem below start
  * null and need their own objects.
  */
 ITEM_INFO	FPlay_CreateItem = new ITEM_INFO();		//生成アイテムの情報　アイテムリストのもとになる
 int	FPlay_MagicListMax;						//魔法リストの表示数
 int	FPlay_MagicListCheckNum;					//MagicListCheckの選択数
 ITEM_INFO[]	FPlay_SetItem = new ITEM_INFO[4];
 int	FPlay_EquipType;							//装備メインのときの装備ボタン、装備解除ボタンの種類
 boolean FPlay_DrawMagicIcon;						//魔法アイコンをリストに表示させておくかどうか
 boolean FPlay_InitMessage;							//鍛冶屋へようこそ初回メッセージの出現
 SCROLL_INFO FPlay_EquipList = new SCROLL_INFO();
 int[]	FPlay_MagicList = new int[6];
 boolean[]	FPlay_MagicListState = new boolean[6];	//魔法がリストに表示されるかどうか
 BUTTON_INFO[] FPlay_SlotBtn = new BUTTON_INFO[3];
 BUTTON_INFO FPlay_Comp = new BUTTON_INFO();
 int[]	FPlay_EquipBtnState = new int[3];
 BUTTON_INFO[] FPlay_EquipBtn = new BUTTON_INFO[3];
 BUTTON_INFO[] FPlay_MagicBtn = new BUTTON_INFO[6];
 int	FSave_Seq;
 int	FSave_BackSeq;
 int	FSave_Select;
 int	FSave_Type;
 int	FSave_YesNo;
 boolean	FSave_DrawYesNo;
 int	FSave_ListPosY;
 SCROLL_INFO FSave_List = new SCROLL_INFO();
 BUTTON_INFO FSave_Slot = new BUTTON_INFO();
 int	FShop_SkillBuy;
 int	FShop_SkillSell;
 int	FShop_Target;					//売買するキャラ選択ポインタ
 boolean FShop_DrawWindow;					//ステータスの説明窓を消すか
 boolean FShop_DrawMenu;						//選択画面フェードか
 boolean FShop_DrawCheck;					//選択画面フェードか
 int	FShop_Keta;						//桁数(四捨五入用)
 int	FShop_Keta1;						//桁数(四捨五入用)
 int	FShop_Keta10;						//桁数(四捨五入用)
 SCROLL_INFO FShop_ItemList = new SCROLL_INFO();
 BUTTON_INFO[] FShop_TypeChange = new BUTTON_INFO[2];
 BUTTON_INFO[] FShop_SetNum = new BUTTON_INFO[4];
 BUTTON_INFO[] FShop_Chara = new BUTTON_INFO[10];
 BUTTON_INFO[] FShop_TestFinish = new BUTTON_INFO[3];
 int	FInfo_Chara;						//いま表示してるやつのカウンタ
 int	FInfo_Page;						//いま表示してるやつのカウンタ
 int	FInfo_Now;						//カーソルボタンアニメーション用
 boolean FInfo_DrawAll;						//フェードするかどうか
 boolean FInfo_DrawPrmAll;					//能力表示
 boolean	FInfo_CharaChengeEnable;
 boolean	FInfo_InfoChengeEnable;
 boolean FMenu_DrawAll;
 boolean FMenu_DrawMenu;						//選択画面フェードか
 int	FMenu_Select;					//今選んでいるメニュー
 int	FMenu_Type;						//前回のメニュータイプ
 int	FMenu_ExPos;
 BUTTON_INFO FMenu_DebugMode = new BUTTON_INFO();//<Free>
 BUTTON_INFO[] FMenu_CharaInfo = new BUTTON_INFO[10];//<Free>		//ステ強化
 BUTTON_INFO[] FMenu_CharaMenu = new BUTTON_INFO[3];						//キャラメニュー
 BUTTON_INFO[] FMenu_Btn = new BUTTON_INFO[6];//<Free>
 BUTTON_INFO FMenu_Juwel = new BUTTON_INFO();//<Free>
 BUTTON_INFO[] FMenu_Shop = new BUTTON_INFO[5];//<Free>
 BUTTON_INFO[] FMenu_Save = new BUTTON_INFO[4];//<Free>
 boolean FCMenu_DrawAll;
 boolean FCMenu_DrawMenu;
 int	FCMenu_Select;
 boolean FEqip_DrawAll;
 boolean FEqip_DrawState;						//ステータスの説明窓を消すか
 boolean FEqip_DrawInfo;						//武器の解説を消すか
 boolean FEqip_DrawEquip;						//武器やアクセの一覧を消すか
 boolean FEqip_SlotChange;						//武器リストのスロット切り替え
 int	FEqip_Target;					//キャラのポジション(仕様上余ってる変数)
 int	FEqip_BackSeq;
 int	FEqip_Parts;					//いま選んでるパーツ
 /**
  * Both item references start null and hold shared objects rather than copies, so changing the
  * item through them changes the item itself.
  */
 ITEM_INFO	FEqip_pTestOrgItem;				//武器の構造体をパクる
 ITEM_INFO	FEqip_pTestNextItem;			//武器の構造体をパクる
 boolean[]	FEqip_SelectEnable = new boolean[6];				//選択可能か(仕様上余ってる変数)
 SCROLL_INFO FEqip_SlotList = new SCROLL_INFO();
 SCROLL_INFO FEqip_ItemList = new SCROLL_INFO();
 int[]	FEqip_PlayerImage = new int[11];
 int	BSelect_Type;
 int	BSelect_DrawList;				//行き先選択のやつ何個出すか
 int	BSelect_DrawNum;				//行き先選択のやつ何個出すか
 boolean	BSelect_DrawDirect;				//表示状態
 int	BSelect_DrawYesNo;
 SCROLL_INFO	BSelect_List = new SCROLL_INFO();					//選択リストのスクロール実体
 int	BSelect_End;						//リストから選ばれたとき一時保存場所
 int	BSelect_SclMax;					//最大数(スクロールさせたけりゃ増やすけど、4とか5とかぐらいが限界な気がする)
 int	Btl_Hit;
 int	Btl_Damge;
 int	Btl_MgicAdd;
 int	Btl_ExpAdd;
 int	Btl_DropAdd;
 int	Btl_MonyAdd;
 int	Btl_EndMove;						//一応バトル終了させるときに記憶
 int	Btl_Wait;
 int	Btl_Type;
 int	Btl_TargetNum;					//ターゲット指定
 int	Btl_StateMax;
 int	Btl_StatePos;
 int	Btl_GetWinH;
 int	Btl_GetWinLayer;
 int	Btl_GetMony;
 int	Btl_GetItemDraw;
 int	Btl_DeadNext;					//戦闘から以降する場所
 /**
  * This MAP_DATA reference, like BpMove_pStop, BPAtk_pEnemy, BPSkill_pTarget and BPObject_pMap,
  * starts null until a step assigns it.
  */
 MAP_DATA	Btl_MoveMap;						//動かす敵の情報
 ITEM_INFO	Btl_GetItemInfo = new ITEM_INFO();
 /**
  * BPChenge_pStateChara, BPChenge_StateFunc and BPChenge_StateTurn each have 100 entries, matching
  * the five Btl_State arrays below. Any count used to walk them must stay at or below 100.
  */
 CHARA_DATA[] BPChenge_pStateChara = new CHARA_DATA[100];
 int[]	BPChenge_StateFunc = new int[100];
 int[]	BPChenge_StateTurn = new int[100];
 /**
  * The four BPChenge_pAForce arrays each have 32 entries, so indexes run from 0 to 31.
  */
 CHARA_DATA[] BPChenge_pAForceChara = new CHARA_DATA[32];	//力ためるステートのためのチャラ代入
 int[]	BPChenge_pAForceX = new int[32];	//力ためるステートのためのX座標代入
 int[]	BPChenge_pAForceY = new int[32];		//力ためるステートのためのY座標代入
 int[]	BPChenge_pAForceD = new int[32];	//力ためるステートのための向き代入
 int	BPChenge_StateMax;
 int	BPChenge_StateNow;
 /**
  * Btl_StateEft, Btl_StateID, Btl_StateParam, Btl_StateTType and Btl_StateTurn are parallel arrays
  * of 100 ints each. Index i in one lines up with index i in the others.
  */
 int[]	Btl_StateEft = new int[100];
 int[]	Btl_StateID = new int[100];
 int[]	Btl_StateParam = new int[100];
 int[]	Btl_StateTType = new int[100];
 int[]	Btl_StateTurn = new int[100];
 int	BPChenge_Type;
 int	BPChenge_Mes;
 int	BPChenge_Count;
 int	BPChenge_Time;
 int	BPChenge_AForceNow;			//どれだけ力ためたか
 int	BPChenge_AForceMax;			//ため時間
 MAP_DATA	BpMove_pStop;						//敵の移動先保存場所
 boolean	BpMove_Direct;
 int	BEFUNC_Seq;
 int	BEFUNC_Wait;						//敵の最大値等
 CHARA_DATA	BPAtk_pChara;					//攻撃するキャラデータ
 MAP_DATA	BPAtk_pEnemy;
 int	BMEvent_EndFunc;					//イベント終了状態
 BUTTON_INFO[] BSMenu_Btn = new BUTTON_INFO[6];//<Free>
 int	BSMenu_Select;
 int	BSMenu_Select2;
 int	BSMenu_Type;
 boolean	BSCList_Draw;
 int	BSLoad_Count;
 int	BSaveLoad_Count;
 BUTTON_INFO[] BPMenu_Btn = new BUTTON_INFO[7];//<Free>
 int	BPMenu_Select;
 boolean	BPMenu_Draw;							//リストの表示
 int	BPMenu_EquipEnd;					//攻撃とかするときキーに戻す
 int	BPMenu_BackFlag;					//攻撃とかよりも上の場所の先へ
 boolean[]	BPMenu_Flag = new boolean[7];	//いまでてるボタンはどれとどれ？
 SCROLL_INFO BPSList_List = new SCROLL_INFO();					//選択リストのスクロール実体
 int[]	BPSkill_TargetPos = new int[2];					//スキル対象の座標
 MAP_DATA BPSkill_pTarget;						//スキル対象者
 CHARA_DATA	BPSkill_pActive;					//スキル使用者
 CHARA_DATA	BPSkill_pSChara;
 CHARA_SKILL BPSkill_pSkill;						//スキル情報
 int	BPSkill_Skill_Lv;
 /**
  * This is a long, so it can carry 64 bits, twice the width of the int fields around it.
  */
 long	BPSkill_NoItem;						//スキルを使うために足りないもの
 int	BPSkill_Mony;					//お金不足フラグ
 int	BPSkill_NameDraw;				//名前の表示
 boolean	BPSList_Init;
 boolean	BPSList_Draw;
 SCROLL_INFO BPIList_List = new SCROLL_INFO();					//選択リストのスクロール実体
 int[]	BPItem_TargetPos = new int[2];					//スキル対象の座標
 int	BPItem_ItemNo;					//アイテムスロット
 int	BPItem_GetItem;
 int	BPItem_Type;						//フロアならどっちを使うか
 int	BPItem_TargetNum;				//ターゲットの数
 int	BPItem_ItemLine;				//必要な行
 boolean	BPIList_Init;
 boolean	BPIList_Draw;
 boolean	BMPlaye_EnemyLenDraw;			//敵の位置数字表示
 CHARA_DATA	BMPlaye_pChara;
 CHARA_DATA	BMPlaye_pStatusChara;
 int	BMPlaye_DrawCInfo;				//表示直前のやつ保存してるs(10とかになるので多分intが正解)
 int	BMPlaye_DrawTInfo;				//表示直前のやつ保存してるs
 boolean	BMPlaye_DrawStaList;			//リスト表示フラグ
 int	BMPlaye_StaDrawPage;				//スキルのページ数表示Yes戦
 int	BMPlaye_StaDrawPageNum;				//スキルのページ数表示Yes戦
 int	BMPlaye_StatusNum;				//チェック済みの武器数
 /**
  * This holds 55 ints; BMPlaye_StatusNum used as a count into it must stay at or below 55.
  */
 int[]	BMPlaye_StatusNo = new int[55];//武器のIDリスト
 int	BMPlaye_SkillPos;				//スキルのですと出現位置Yes戦
 int[]	BMPlaye_LenPos = new int[2];
 BUTTON_INFO BMPlaye_DebugClear = new BUTTON_INFO();
 BUTTON_INFO[] BMPlaye_States = new BUTTON_INFO[3];
 BUTTON_INFO[] BMPlaye_CharaChange = new BUTTON_INFO[2];
 BUTTON_INFO[] BMPlaye_EnemyChange = new BUTTON_INFO[2];
 int	BPMove_CPosNum;					//パーティ内の場所
 int	BPMove_CPosX;						//座標保存場所
 int	BPMove_CPosY;						//座標保存場所
 int	BPMove_CDirect;					//向き保存場所
 int	BPMove_Type;							//フロアならどっちを使うか
 CHARA_DATA	BPMove_pChara;						//移動してるキャラ
 int	BPObject_Type;					//オブジェクトの種類や状態を記憶
 MAP_DATA BPObject_pMap;							//オブジェクトへのポインタ
 int	BPObject_Count;							//オブジェクトの色や点滅の数
 int	BPObject_TrapNone;						//罠の解除
 int	BSRulu_Type;						//ルルに回復魔法をかける
 int	BSRulu_Count;					//カウント(マップ乗っ取り)
 int	BSRulu_Time;						//カウント(マップ乗っ取り)
 /**
  * Both AI records are created with the object. The 35 slots of BEAi_Skill start null.
  */
 AI_POINT_DATA	BEAi_PointData = new AI_POINT_DATA();					//敵情報
 AI_TMP_DATA	BEAi_TmpData = new AI_TMP_DATA();
 AI_SKILL_POINT[]	BEAi_Skill = new AI_SKILL_POINT[35];	//攻撃用の各数値分を足すのもある(再利用するの用の)
 /**
  * BCrear_ScoreParam and BCrear_ScoreDraw each hold five ints, so the same index 0 to 4 addresses
  * both.
  */
 int[]	BCrear_ScoreParam = new int[5];			//時間とか殺した数とか魔法の数とかの合計
 int[]	BCrear_ScoreDraw = new int[5];			//↑を表示するようにしたもの
 int	BCrear_Count;					//カウント(マップ乗っ取り)
 int	BCrear_Time;					//カウント(マップ乗っ取り)
 int	BCrear_Type;
 int	BCrear_ScoreNum;				//スコアの処理用
 boolean	BCrear_DrawAll;					//スコアを表示するか
 int	BFalse_Type;						//落ちるときのタイプ
 int	BFalse_Count;					//カウント(マップ乗っ取り)
 int	BFalse_Time;					//カウント(マップ乗っ取り)
 int	BFalse_Select;					//選択位置
 long	BMEnemy_Time;
 CHARA_DATA	BMEnemy_pChara;
 boolean	BMEnemy_AIOk;
 boolean	BEAi_ListCheck;
 boolean	BEAi_ParCheck;						//しゅご精霊Ai切り替え時に探す
 int	BEAi_SkillNum;					//スキル数
 int	BEAi_SetSkill;
 /**
  * The 32 HELP_COMMAND slots start null. Help_PageMax holds 50 ints indexed 0 to 49.
  */
 HELP_COMMAND[]	Help_Command = new HELP_COMMAND[32];	//各コマンドのワード
 boolean	Help_Draw;
 int[]	Help_PageMax = new int[50];
 int	Help_Type;							//コマンドメニュー/キャラ/スキル/属性/管理区
 int	Help_SelectTopic;				//選ばれているトピック
 int	Help_TopicMax;					//トピックの項目数
 int	Help_SelectPage;				//選ばれているページ番号
 int	Help_CommandNum;				//コマンドの数
 int	Help_Seq;
 int	Help_BackSeq;
 BUTTON_INFO[] Help_LRButton = new BUTTON_INFO[2];//<Free>
 SCROLL_INFO	Help_List = new SCROLL_INFO();					//選択リストのスクロール実体
 /**
  * Btl_MovePos1 and Btl_MovePos2 are two-int pairs, each with indexes 0 and 1 only.
  */
 int[]	Btl_MovePos1 = new int[2];							//マップの位置
 int[]	Btl_MovePos2 = new int[2];							//マップの位置
 /**
  * The five Juwel_Button slots start null and must be filled before Juwel code reads them.
  */
 BUTTON_INFO[] Juwel_Button = new BUTTON_INFO[5];//<Free>
 int	Juwel_Seq;
 int	Juwel_BackSeq;
 boolean	Juwel_ReDraw;
 int	Lite_Seq;
 int	Lite_Alear;
}
