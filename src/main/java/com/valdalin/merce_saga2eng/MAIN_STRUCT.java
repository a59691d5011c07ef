/*
 * Holds the game's shared state in one object: sequence and wipe numbers, screen size and scale,
 * frame-timing values, touch and soft-key input, key lists, purchase and memory counters, and
 * references to GAME_DATA, RlibMain and SEQ_DATA. It has no methods, so other classes read and
 * write its fields directly. Field initializers allocate every array and several helper objects up
 * front. These include many small fixed-size work buffers kept as fields so that callers can reuse
 * them.
 */
package com.valdalin.merce_saga2eng;

import android.graphics.Point;

//メイン構造体
class MAIN_STRUCT{
	/**
	 * The body is empty because all allocation happens in the field initializers, which Java runs
	 * before this body. A fresh instance therefore already has its arrays and its RlibMain,
	 * KEY_DATA, PointF, Point and ITEM_INFO objects. pGame, pSeq, TouchEvent and every slot of
	 * each object array start as null.
	 */
	MAIN_STRUCT(){
		
	}
	
	//アップデート処理用シーケンス番号
	int SeqNew;		//次のシーケンス番号
	int SeqBak;		//バックアップのシーケンス番号
	int SeqNow;		//現在のシーケンス番号
	//シーケンス切り替えワイプ用
	int SeqWype1;	//保存シーケンス1
	int SeqWype2;	//保存シーケンス2
	int SeqWype3;	//保存シーケンス3
	int SeqWypeA;	//次のシーケンス番号
	int SeqWypeParam;	//各ワイプ番号において利用可能なパラメータ
	int SeqWypeType;	//ワイプのタイプ
	
	int WidthBuf;		//実画面の幅
	int HeightBuf;		//実画面の高さ
	float dispScale;	//表示画面拡縮用の変数
	
	//ユニットなどのmulSprite時の原点X座標の変動値
	int OriginAddX;
	//ユニットなどのmulSprite時の原点Y座標の変動値
	int OriginAddY;
	
	//画面揺れ用
	long DispQuakeStart;
	int DispQuakeType;		//画面揺れタイプ
	float DispQuakeTime;		//ブレ具合
	
	//システム処理用変数
	int InitEnd;		//初期化処理完了フラグ
	boolean Key_BattlePadDraw;	//バトルパッドを表示するかどうか
	
	//主要構造体ポインタ
	GAME_DATA pGame;		//主要データテーブル構造体ポインタ
	/**
	 * This is created with each instance, unlike pGame and pSeq, which nothing here assigns.
	 */
	RlibMain System = new RlibMain();		//システム構造体ポインタ
	SEQ_DATA pSeq;			//シーケンステーブル構造体ポインタ
	
	//ロード時データ
	int LoadPos[] = new int[3];				//ロード時の位置アドレス
	boolean LoadData[] = new boolean[256];	//ロード時のデータ値
	long RndFuncTime;		//ランダム関数用の変数(ランダムシード値)
	//画面解像度
	int ScreenWidth;
	int ScreenHeight;
	
	//起動時間制御用変数
	long StartTime;			//起動時の時刻
	int StartStageChenge;	//開始ステージに飛べるかどうか
	int StartCount;			//開始時のカウント
	
	//FPS制御用
	int FpsCount;			//フレームレート制御用
	int FpsDraw;			//表示更新タイミングの計算用
	long FpsTime;			//FPS計算用の時間
	long SetFpsTime;		//フレーム制御処理時間保存用
	int SleepTime;			//フレーム制御遅延処理時間の保持
	long SleepWaitTime;		//フレーム制御遅延の待ち時間
	boolean NotFBOFlag;		//FBOが未使用かどうか
	boolean ChangeInterval;	//表示アルゴリズムを再設定するかどうか
	int IntervalParam;
	
	boolean NewHWCheck;
	
	boolean ResumeReDraw;
	
	boolean SaveDataCheck;		//セーブデータの読み込みが済んでいるかどうか
	
	//タップ用変数
	boolean TapPush;	//タップ発生
	boolean TapRelease;		//タップ解除
	long TapTime;			//タップ時の時刻
	int TapState;	//タップ状態格納用

	boolean TouchDataLock; // タッチデータのロック
	
	int TapHold;			//タップ位置変化フラグ
	float Pinch_Distance;	//ピンチ操作時の検出距離
	float Pinch_InitDistance;	//ピンチ操作開始時の距離
	int Pinch_Mode;			//ピンチ操作の進行度合い
	
	//ソフトキーの現在のフレーム
	int SoftKeyDraw[] = new int[2];		//ソフトキーのフレームカウント
	int SoftKeyNow[] = new int[2];		//ソフトキーの現在の選択項目
	boolean TouchSet;		//タッチ位置確定済みかどうか
	PointF TouchPos = new PointF();		//タッチ位置情報
	TOUCH_DATA TouchData[] = new TOUCH_DATA[101];	//タッチイベント情報
	TOUCH_EVENT_DATA TouchEvent[] = null;	//タッチ情報
	boolean TouchMode;		//タッチモードの場合
	BUTTON_INFO SoftKey[] = new BUTTON_INFO[3];		//ソフトキーのボタン情報
	BUTTON_INFO YesNoButton[] = new BUTTON_INFO[3];	//はい、いいえ選択肢ボタン
	PointF KeyPosStart = new PointF();		//パッドを操作し始めた位置
	PointF KeyPosNow = new PointF();		//パッドの現在の位置情報
	//キーデータ3
	KEY_DATA pStartKeyData;	//通常、アイテムにより選択中のキー
	KEY_DATA pLastKeyData;	//前回表示していたメニュー
	KEY_DATA pActiveKeyData;//通常メニュー、ダイアログ以外のキー
	//リストで選択されているリスト番号
	int ListKeyNum;
	/**
	 * Sized to 1000, the same as ListSortKeyData, so an index valid in one is valid in the other.
	 * Any index from 1000 up throws ArrayIndexOutOfBoundsException.
	 */
	KEY_DATA pListKeyData[] = new KEY_DATA[1000];	//リスト内容リスト。仕様上1000個分
	KEY_DATA pListMapChipData[] = new KEY_DATA[400];
	KEY_DATA ListSortKeyData[] = new KEY_DATA[1000];
	KEY_DATA Key_BattlePad = new KEY_DATA();	//仮想パッド情報
	PointF Key_BattlePadCenter = new PointF();	//仮想パッド中心座標
	KEY_DATA Key_CharaInfo = new KEY_DATA();		//キー情報格納用
	KEY_DATA Key_ItemInfo = new KEY_DATA();		//キー情報格納用
	
	Point KeySrcStart = new Point();
	Point KeySrcSize = new Point();
	Point KeyReSizeStart = new Point();		//リサイズ後の文字座標情報確保用
	Point KeyReSizeSize = new Point();		//リサイズ後の文字サイズ情報確保用
	
	SOUND_FADE_DATA SoundFade = new SOUND_FADE_DATA();
	
	/**
	 * The explicit 0 matches Java's default int value, so this field starts at 0 either way.
	 */
	int BuyCheckFlag = 0;		//購入処理フラグ
	int BuyCheckCt;			//購入確認カウント
	KEY_EVENT KeyEvent[] = new KEY_EVENT[100];	//キーイベントバッファの作成

	//各処理で使い回す作業用バッファ
	int BattleSetUnion_Set1[] = new int[5];
	/**
	 * Like every buffer in this group, there is one array per MAIN_STRUCT, so two routines that
	 * use the same buffer see each other's writes.
	 */
	int BattleSetUnion_Set2[] = new int[5];
	int BattleGetHitMgc_Int[] = new int[2];
	int BattleSetStatusIcon[] = new int[27];
	CHARA_DATA BattleDrawTestInfoChara[] = new CHARA_DATA[2];
	int BattleDrawTestInfoPlt[] = new int[2];
	int BattleDrawTestInfoDirect[] = new int[2];
	int BattleAtkGetNextEnemy[] = new int[1];
	int BattleSkillSetSkillParamHit[] = new int[10];
	ITEM_INFO BattleSkillSetSkillParamGetItem = new ITEM_INFO();
	int CharaDrawInfoTmp[] = new int[10];
	int CharaCheckEqipChengeCheckParam[] = new int[6];
	int ItemGetMagicItemPar[] = new int[4];
	int ItemGetMagicItemList1[] = new int[1024];
	int ItemGetMagicItemList2[] = new int[1024];
	int ItemShopSortMagicItemP1[] = new int[2];
	int ItemShopSortMagicItemP2[] = new int[2];
	int ItemSpecCheckParam[] = new int[2];
	int JobSetBtlSkillDataID[] = new int[64];
	Point KeyDrawPadPos = new Point();
	PointF KeyGetPadLenPoint = new PointF();
	PointF KeyGetPadDirectPoint = new PointF();
	Point KeyGetReSizeRet = new Point();
	int MapDrawChipX[] = new int[4];
	int MapDrawChipY[] = new int[4];
	int MapDrawChipDirect[] = new int[4];
	/**
	 * Twelve offsets that climb by 1.5 from 0.0 to 9.0 at index 6, then fall back to 1.5 at index
	 * 11. Stepping the index with wrap-around at 12 would trace a symmetric up-and-down cycle.
	 */
	float MapDrawChipPos[] = {0.0F, 1.5F, 3.0F, 4.5F, 6.0F, 7.5F, 9.0F, 7.5F, 6.0F, 4.5F, 3.0F, 1.5F};
	int MesDrawPos[] = new int[3];
	PointF ScrollUpdatePos = new PointF();
	int SYSCheckFlagSet[] = new int[3];
	int ScpFuncActiveLineSetFlag[] = new int[2];
	int ScpCheckFuncCslParam[] = new int[2];
	int ScpCheckFuncCslTmp1[] = new int[2];
	int ScpCheckFuncCslTmp2[] = new int[2];
	int ScpCheckFuncDspParam[] = new int[4];
	int ScpCheckFuncEftParam[] = new int[4];
	int ScpCheckIFParam[] = new int[4];
	int ForceItemTestBaseSetParam[] = new int[37];
	/**
	 * All six entries start false, the same value Java gives a new boolean[6]. This array,
	 * ForceEquipEquipDrawSetCheck, ForceEquipEquipDrawItemInfo and ForceEquipEquipDrawSID each
	 * have six entries, indexed 0 to 5.
	 */
	boolean ForceEquipEquipDrawCheck[] = {false, false, false, false, false, false};
	boolean ForceEquipEquipDrawSetCheck[] = {false, false, false, false, false, false};
	ITEM_INFO ForceEquipEquipDrawItemInfo[] = new ITEM_INFO[6];
	int ForceEquipEquipDrawSID[] = new int[6];
	/**
	 * Same length, 37, as ForceItemTestBaseSetParam and ForceEquipCheckEquipStateParam.
	 */
	int ForceEquipStateDrawParam[] = new int[37];
	int ForceEquipCheckEquipStateParam[] = new int[37];
	int ForceEquipTestInfoDrawTmp[] = new int[2];
	int ForceSkillInfoDrawMp[] = new int[3];
	int ForceSkillInfoDrawLen[] = new int[4];
	int ForceSkillInfoDrawRange[] = new int[3];
	int ForceJobUpDrawClassInfoTmp[] = new int[2];
	/**
	 * Preallocated once, along with ForceJobUpGetChengeJob2 and ForceJobUpGetNowJob. Each stat
	 * array beside them holds three ints.
	 */
	CHARA_CHENGE_JOB ForceJobUpGetChengeJob1 = new CHARA_CHENGE_JOB();
	CHARA_CHENGE_JOB ForceJobUpGetChengeJob2 = new CHARA_CHENGE_JOB();
	int ForceJobUpGetChengeJobHp[] = new int[3];
	int ForceJobUpGetChengeJobMp[] = new int[3];
	int ForceJobUpGetChengeJobStr[] = new int[3];
	int ForceJobUpGetChengeJobInt[] = new int[3];
	int ForceJobUpGetChengeJobDex[] = new int[3];
	int ForceJobUpGetChengeJobVit[] = new int[3];
	int ForceJobUpGetChengeJobMen[] = new int[3];
	int ForceJobUpGetChengeJobAgi[] = new int[3];
	CHARA_CHENGE_JOB ForceJobUpGetNowJob = new CHARA_CHENGE_JOB();
	int ForceJobUpGetNowJobHp[] = new int[3];
	int ForceJobUpGetNowJobMp[] = new int[3];
	int ForceJobUpGetNowJobStr[] = new int[3];
	int ForceJobUpGetNowJobInt[] = new int[3];
	int ForceJobUpGetNowJobDex[] = new int[3];
	int ForceJobUpGetNowJobVit[] = new int[3];
	int ForceJobUpGetNowJobMen[] = new int[3];
	int ForceJobUpGetNowJobAgi[] = new int[3];
	ITEM_INFO BattleAtkSetGetItem = new ITEM_INFO();
	int BattlePlayerSListDrawSkillInfoLen[] = new int[3];
	CHARA_ANIME_TEST BattleSkillFuncTest = new CHARA_ANIME_TEST();
	ITEM_INFO BattlePlayerSkillSetGetItem = new ITEM_INFO();
	int BattlePlayerIListDrawItemInfoLen[] = new int[3];
	CHARA_ANIME_TEST BattleItemFuncTest = new CHARA_ANIME_TEST();
	int BattleEnemyFuncTmp1[] = new int[2];
	int BattleEnemyFuncTmp2[] = new int[2];

	int PaymentID;	//購入識別ID
	int MarketFlag;	//マーケットサービスから処理が行われているかどうか
	int MarketCount;
	long MarketTime;

	int HelpDrawPagePfs[] = new int[50];	//ヘルプ表示ページ
	
	int DrawHit;	//描画フラグ
	int DrawDown;	//現在描画フラグ
	int MemUse;		//メモリ履歴保存用
	int MemFree;	//メモリ履歴保存用
	int MemAll;	//メモリ履歴保存用
	int MemMax;	//メモリ履歴保存用
	long MemTime;	//メモリ時間表用
	int ResumeFlag;	//中断フラグ
	
	//ベンチマーク版対応
	int BenchmarkFlag;
	int BenchmarkCount;
	int BenchmarkTime;
	
	//保存時及びロード時表示変数
	int LastSavePrmDraw[] = new int[4];
	
	//音声変更時用変数
	int PlayBgmNo;
	int SoundCheck;
	
	int CharaInfoPage;
	int CharaInfoChange;
	int ItemInfoPage;
	int BrowserFlag;
	
	int OutSideColor;	//外枠色
	int OutSideColorAlpha;	//外枠色(透明度)

	int FillRectAlpha;
}
