package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
        implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
//********************************************************
/*
	戦闘結果
*/
//********************************************************
void Seq_05_BattleCrear_Func(MAIN_STRUCT pApp , int Type )
{
	//初期化
	if (Type == 1)
		{
		pApp.pGame.MapTapEnable = false ;

		pApp.pSeq.BCrear_Type      = 0 ;
		pApp.pSeq.BCrear_Count     = 0 ;
		pApp.pSeq.BCrear_Time      = 5 ;
		pApp.pGame.CslView         = 0 ;

		MSound_VolFadeOut(pApp , 10) ;										//サウンドフェードアウト

		//SP計算 =================================
		int GetAllSp  = _SeqBattleCrear_GetScoreCheck(pApp , 4) ;			//獲得SP
			// The carry from earlier battles is added before splitting, but BSpGetAllSp is not
			// cleared here.
			GetAllSp += (pApp.pGame.BSpGetAllSp);
		int GetSpTmp  = 0 ;
		int GetOnePer = _SeqBattleCrear_GetBattleCharaNum(pApp) ;			//生存対象
		int GetOneSp  = GetAllSp / GetOnePer ;

		for(int i=0;i<11;i++)
			{
			CHARA_DATA pChara = pApp.pGame.pBChara[i] ;
			if (pChara == null)								continue ;		//データがない
			if (pChara.BattleFlag == 3)						continue ;		//対象外

			GetSpTmp = GetOneSp ;											//ひとりあたり

			MChara_AddSp(pChara , GetSpTmp , false) ;						//SP追加

			GetAllSp -= GetOneSp ;											//残りを計算
			}
		// The per-head share is floored, so the leftover goes back into the carry. Example: 1000
		// SP over 3 characters gives 333 each and adds 1 to BSpGetAllSp, on top of its existing
		// value.
		pApp.pGame.BSpGetAllSp += GetAllSp ;								//端数は次回に繰り越し

		//表示項目初期化 =====================
		pApp.pSeq.BCrear_DrawAll   = true ;					//全体表示
		// -1 marks a score as not shown yet; _SeqBattleCrear_BaseDraw skips these entries.
		pApp.pSeq.BCrear_ScoreParam[0] = -1 ;
		pApp.pSeq.BCrear_ScoreParam[1] = -1 ;
		pApp.pSeq.BCrear_ScoreParam[2] = -1 ;
		pApp.pSeq.BCrear_ScoreParam[3] = -1 ;
		pApp.pSeq.BCrear_ScoreParam[4] = -1 ;
		pApp.pSeq.BCrear_ScoreDraw[0]  = -1 ;
		pApp.pSeq.BCrear_ScoreDraw[1]  = -1 ;
		pApp.pSeq.BCrear_ScoreDraw[2]  = -1 ;
		pApp.pSeq.BCrear_ScoreDraw[3]  = -1 ;
		pApp.pSeq.BCrear_ScoreDraw[4]  = -1 ;
		pApp.pSeq.BCrear_ScoreNum      = 0 ;

		//レベルアップ処理 ==========================
		if (MCsv_GetData(pApp, 8, pApp.pGame.StageNow-1, 0) == 0)
			{
			for(int i=0;i<pApp.pGame.PlayerNum;i++)					// プレイヤー
				{
				CHARA_DATA pChara = pApp.pGame.Player[i] ;
				
				boolean isGet = true ;
				for(int j=0;j<11;j++)						// 戦闘キャラ
					{
					// This compares references, so any player already in a battle slot gets no
					// experience here.
					if (pChara == pApp.pGame.pBChara[j])	{ isGet = false ; break ; }
					}

				//非出撃キャラの経験値取得・レベルアップ =============================
				if (isGet == true)
					{
					//経験値取得量：ここで変更可能
					int tmp = rlEtc_GetRandomLimitParam(pApp.System , 20 , 60) ;	
					MChara_AddExp(pApp , pChara , tmp , true) ;
					}
				}
			}
		}

	//終了処理
	else if (Type == 2)
		{
		MMap_ReleaseMapData(pApp) ;							//マップデータ開放

		MJob_Init(pApp) ;									//ジョブ初期化
		MWeapon_Init(pApp) ;								//武器初期化

		MScp_InitAllData(pApp , true) ;

		MBabChara_AnimeListResetSet(pApp) ;					//バブルキャラ初期化

		rlLst_AllDelList(pApp.System , 1) ;
		rlLst_AllDelList(pApp.System , 2)  ;

		MSound_VolFadeEnd(pApp) ;							//サウンドフェードエンド

		//キャラ名テーブル初期化
		for(int i=0;i<13;i++)
			{
			pApp.pGame.CharaNameTblNum[i] = 0 ;
			for(int j=0;j<40;j++)
				{
				pApp.pGame.CharaNameTbl[i][j] = 0 ;
				}
			}

		//戦闘キャラ復帰処理
		for(int i=0;i<11;i++)
			{
			CHARA_DATA pChara = pApp.pGame.pBChara[i] ;
			if (pChara == null)								continue ;			//データがない
			// Only BattleFlag 1 characters are reset, to flag 2 with 1 HP. Flag 3 and other flags
			// are left as they are.
			if (pChara.BattleFlag != 1)						continue ;

			pChara.BattleFlag = 2 ;
			pChara.HpNow      = 1 ;
			}
		}

	//更新処理
	else if (Type == 3)
		{
		//PAD更新
		int type = pApp.pSeq.BCrear_Type ;

		// A tap during the count-up, or a resume redraw, computes all five scores at once and
		// jumps to the wait-for-key state.
		if ( (Key_isPush(pApp) && (type == 6 || type == 7)) || pApp.ResumeReDraw )
			{
			pApp.pSeq.BCrear_ScoreParam[0]  = _SeqBattleCrear_GetScoreCheck(pApp , 0) ;
			pApp.pSeq.BCrear_ScoreParam[1]  = _SeqBattleCrear_GetScoreCheck(pApp , 1) ;
			pApp.pSeq.BCrear_ScoreParam[2]  = _SeqBattleCrear_GetScoreCheck(pApp , 2) ;
			pApp.pSeq.BCrear_ScoreParam[3]  = _SeqBattleCrear_GetScoreCheck(pApp , 3) ;
			pApp.pSeq.BCrear_ScoreParam[4]  = _SeqBattleCrear_GetScoreCheck(pApp , 4) ;
			pApp.pSeq.BCrear_ScoreDraw[0] = pApp.pSeq.BCrear_ScoreParam[0] ;		//敵破壊
			pApp.pSeq.BCrear_ScoreDraw[1] = pApp.pSeq.BCrear_ScoreParam[1] ;		//生存
			pApp.pSeq.BCrear_ScoreDraw[2] = pApp.pSeq.BCrear_ScoreParam[2] ;		//スピード
			pApp.pSeq.BCrear_ScoreDraw[3] = pApp.pSeq.BCrear_ScoreParam[3] ;		//収集
			pApp.pSeq.BCrear_ScoreDraw[4] = pApp.pSeq.BCrear_ScoreParam[4] ;		//合計

			pApp.pSeq.BCrear_Count = 0 ;
			pApp.pSeq.BCrear_Type  = 8 ;
			}

		else if (Key_isPush(pApp) && type == 8)							//次処理
			{
			//SEサウンド再生
			MSound_Play(pApp, 17, 0) ;

			// Type 9 has no update case, so later frames and taps do nothing while the next
			// sequence takes over.
			pApp.pSeq.BCrear_Type = 9 ;

			// These are cleared only after the results have been shown and the SP already awarded
			// in the init step.
			pApp.pGame.BSpGetEnemyDed = 0 ;
			pApp.pGame.BSpGetObject   = 0 ;

			int Loadd = MCsv_GetData(pApp, 8, pApp.pGame.StageNow-1, 0) ;
			int Loadd2= MCsv_GetData(pApp, 8, pApp.pGame.StageNow-1, 1) ;

			//次のステージへ
			if (Loadd != 0 && (Loadd == 0 || Loadd2 != 0))
				{
				pApp.pGame.StageNow++ ;										//ステージ番号を進める

				pApp.pGame.HpMpHeal6 = 0 ;
				pApp.pGame.LoadMapC = -1 ;
				pApp.pGame.LoadMapO = -1 ;
				Seq_Set(pApp, 501, 2) ;
				}
			else
				{
				// A 0 in column 5 becomes -1, meaning there is no event script, and play goes
				// straight to sequence 401.
				int End6 = MCsv_GetData(pApp, 8, pApp.pGame.StageNow-1, 5) - 1 ;

				MSave_SetStageClear(pApp) ;

				//スクリプト読み込み
				if (End6 < 0 || (End6 >= 0 && MScp_Load(pApp, 4, End6)))
					{
					pApp.pGame.EventSet = 1 ;

					pApp.pSeq.FInfo_Page  = 0 ;
					pApp.pSeq.FInfo_Chara = 0 ;
					pApp.pSeq.FLoad_Next  = 402 ;

					if (End6 >= 0)
						{	
						pApp.pSeq.BMEvent_EndFunc = 401 ;	
						pApp.pGame.EventSpeedUp = 0 ;
						Seq_Set(pApp, 602, 2) ;
						}

					else {
						Seq_Set(pApp, 401, 4) ;
						}
					}
				}
			}

		//表示カウントアップ
		else {

			Seq_MathBattleMap(pApp) ;
			
			int active_num = pApp.pSeq.BCrear_ScoreNum ;
			int addnum = 0 ;

			switch( pApp.pSeq.BCrear_Type )
				{
				//マップ縮小
				case 0 :
					{
					Seq_SetMapScale(pApp, pApp.pGame.MapScale - 512) ;
					
					if (pApp.pSeq.BCrear_Count != 8)
						pApp.pSeq.BCrear_Count ++ ;

					//時間待ち
					else {
						if (pApp.pSeq.BCrear_Time != 0)
							pApp.pSeq.BCrear_Time -- ;

						else {
							pApp.pSeq.BCrear_Type  = 1 ;						//次へ
							pApp.pSeq.BCrear_Count = 0 ;
							pApp.pSeq.BCrear_Time  = 0 ;	

							//サウンド
							MSound_VolFadeEnd(pApp) ;							//サウンドフェードエンド
							MSound_Play(pApp, 12, 0) ;

							//エフェクト発動
							int EID = MEffect_GetEffectFileID(pApp, 226, 0) ;
							// If no effect ID is found, nothing is launched, and case 1 can move
							// on as soon as no other effects are active.
							if (EID >= 0)
								MEffect_LoadSetPos(pApp, 0, EID, false, 360, 360, 0, true, -1, false) ;
							}
						}
					}
					break;

				//エフェクト終了待ち
				case 1 :
					// This waits until every effect in the system has finished, not only the one
					// launched above.
					if (!rlEftEx_GetAllEnable(pApp.System) )
						{
						pApp.pSeq.BCrear_Type  = 4 ;	
						pApp.pSeq.BCrear_Count = 0 ;
						}

					break;

				//黒帯を閉じる
				case 4 :
					{
						if (pApp.pSeq.BCrear_Count != 8)
							pApp.pSeq.BCrear_Count ++ ;
						else {
							pApp.pSeq.BCrear_Count = 0 ;	
							pApp.pSeq.BCrear_Type  = 5 ;						//次へ
							}
					}
					break;

				//次の処理待ち
				case 5 :
					{
					if (pApp.pSeq.BCrear_Count != 10)
						pApp.pSeq.BCrear_Count ++ ;

					else {
						pApp.pSeq.BCrear_Count = 0 ;
						pApp.pSeq.BCrear_Type  = 6 ;							//表示カウントアップ

						pApp.pSeq.BCrear_ScoreNum = 0 ;
						pApp.pSeq.BCrear_ScoreParam[pApp.pSeq.BCrear_ScoreNum]  = _SeqBattleCrear_GetScoreCheck(pApp , pApp.pSeq.BCrear_ScoreNum) ;
						}
					}
					break;

				//表示カウントアップ：SP
				case 6 :
					// Each frame adds 1/20 of the target, and at least 1. Example: 1356 steps by
					// 67 and takes 21 frames, because the last step is clamped.
					addnum = pApp.pSeq.BCrear_ScoreParam[active_num] / 20 ;
					if      (addnum <= 0) addnum = 1 ;

					pApp.pSeq.BCrear_ScoreDraw[active_num] += addnum ;
					if (pApp.pSeq.BCrear_ScoreDraw[active_num] > pApp.pSeq.BCrear_ScoreParam[active_num])
						pApp.pSeq.BCrear_ScoreDraw[active_num] = pApp.pSeq.BCrear_ScoreParam[active_num] ;

					//カウントアップ完了
					if (pApp.pSeq.BCrear_ScoreDraw[active_num] == pApp.pSeq.BCrear_ScoreParam[active_num])
						{
						pApp.pSeq.BCrear_Count = 0 ;
						pApp.pSeq.BCrear_Type  = 7 ;							//次へ
						if (pApp.pSeq.BCrear_ScoreNum == 5)
							{
							pApp.pSeq.BCrear_Type  = 7 ;
							}
						}
					break;

				case 7 :
					//待ち時間
					if (pApp.pSeq.BCrear_Count != 5)
						pApp.pSeq.BCrear_Count ++ ;
					//次の表示へ
					else {
						pApp.pSeq.BCrear_Count = 0 ;
						pApp.pSeq.BCrear_ScoreNum ++ ;
						// Scores 0..4 are shown one by one; after index 4 the sequence waits for a
						// key.
						if (pApp.pSeq.BCrear_ScoreNum == 5)
							{
							pApp.pSeq.BCrear_Type  = 8 ;		//キー入力待ちへ
							}
						else {
							//次のスコア計算
							pApp.pSeq.BCrear_ScoreParam[pApp.pSeq.BCrear_ScoreNum]  = _SeqBattleCrear_GetScoreCheck(pApp , pApp.pSeq.BCrear_ScoreNum) ;
							pApp.pSeq.BCrear_Type  = 6 ;		//表示カウントアップ
							}
						}
					break;
				}
			}
		}

	//描画処理
	else if (Type == 4)
		{
		//地面マップ
		int Target = pApp.pGame.MainFbo ;
		Map_DrawChip(pApp, Target, null, -1, true, true, false, false) ;

		//ウィンドウ
		int my = 0 ;
		int dx = 60 ;
		int dy = dx + 120 ;

		switch( pApp.pSeq.BCrear_Type )
			{
			//黒四角を広げる
			case 0 :
				// The band is centred on y 480 with height 3 + 2*my. At count 8, my is 48, giving
				// y 432 and height 99, which matches the fixed band in case 1.
				my = (int)(((float)pApp.pSeq.BCrear_Count) * 6 ) ;
				MGra_FillRectLayerPosEx(pApp, Target, 0 , 480-my , 640 , 3+my*2 , 0 ,160 ) ;
				break;

			case 1 :
				my = 432 ;
				MGra_FillRectLayerPosEx(pApp, Target, 0 , my , 640 , 99 , 0 ,160 ) ;		//黒四角
				break;

			case 4 :
				// This is the reverse of case 0: my shrinks from 48 to 0 over counts 0..8.
				my = (int)((8-(float)pApp.pSeq.BCrear_Count) * 6 ) ;
				MGra_FillRectLayerPosEx(pApp, Target, 0 , 480-my , 640 , 3+my*2 , 0 ,160 ) ;
				break;

			case 5 :
				_SeqBattleCrear_BaseDraw(pApp , Target , dx , dy) ;
				break;

			case 6 :
				_SeqBattleCrear_BaseDraw(pApp , Target , dx , dy) ;
				break;

			case 7 :
				_SeqBattleCrear_BaseDraw(pApp , Target , dx , dy) ;
				break;

			case 8 :
				_SeqBattleCrear_BaseDraw(pApp , Target , dx , dy) ;
				break;
			}

		//エフェクト
		rlEftEx_Draw(pApp.System , 0 , 0 , Target) ;
		}
}

void _SeqBattleCrear_BaseDraw(MAIN_STRUCT pApp,int Target,int dx,int dy)
{
	int addy = 0 ;

	//基本ウィンドウ
	MDraw_Window(pApp, Target , dx , dy , 520 , 420 , false) ;
	MDraw_LabelImageFont(pApp, 13 , Target , dx+16 , dy+10 , 0 , "Battle Result") ;

	//コーナー画像
	MDraw_BpcImage(pApp, 4 , Target , dx+279 , dy+45 , 21 , 256) ;

	//項目ウィンドウ
	MGra_FillRectLayerPosEx(pApp, Target , dx+15 , dy+45 , 264 , 48 , 10921262 , 255) ;

	//ラベル
	GRA_DrawStringTxt(pApp, Target , 0 , 59 , 3353110 , dx+36 , dy+54 , 0) ;

	//項目セパレータ
	addy = 0 ;
	MGra_FillRectLayerPosEx(pApp, Target , dx+36 , dy+138 + addy , 455 , 3 , 10587245 , 255) ;
	GRA_DrawStringTxt(pApp, Target , 0 , 60 , 3353110 , dx+36 , dy+108 + addy , 0) ;

	addy =42 ;
	MGra_FillRectLayerPosEx(pApp, Target , dx+36 , dy+138 + addy , 455 , 3 , 10587245 , 255) ;
	GRA_DrawStringTxt(pApp, Target , 0 , 61 , 3353110 , dx+36 , dy+108 + addy , 0) ;

	addy =84 ;
	MGra_FillRectLayerPosEx(pApp, Target , dx+36 , dy+138 + addy , 455 , 3 , 10587245 , 255) ;
	GRA_DrawStringTxt(pApp, Target , 0 , 62 , 3353110 , dx+36 , dy+108 + addy , 0) ;

	addy =126 ;
	MGra_FillRectLayerPosEx(pApp, Target , dx+36 , dy+138 + addy , 455 , 3 , 10587245 , 255) ;
	GRA_DrawStringTxt(pApp, Target , 0 , 63 , 3353110 , dx+36 , dy+108 + addy , 0) ;

	//項目画像
	MDraw_BpcImage(pApp, 4 , Target , dx+279 , dy+285 , 21 , 256) ;

	MGra_FillRectLayerPosEx(pApp, Target , dx+15 , dy+285 , 264 , 48 , 10921262 , 255) ;
	GRA_DrawStringTxt(pApp, Target , 0 , 64 , 3353110 , dx+36 , dy+294 , 0) ;

	//セパレータ下
	MGra_FillRectLayerPosEx(pApp, Target , dx+36 , dy+378 , 455 , 3 , 10587245 , 255) ;
	GRA_DrawStringTxt(pApp, Target , 0 , 65 , 3353110 , dx+36 , dy+348 , 0) ;
	MDraw_LabelImageFont(pApp, 13 , Target , dx+366 , dy+354 , 0 , "Sp") ;

	//ポイント
	int fontType = 2 ;
	for(int i=0;i<4;i++)
		{
		if (pApp.pSeq.BCrear_ScoreDraw[i] != -1)
			MDraw_NumImageFont(pApp, 15 , 26 , Target , dx+491 , dy+114+(i*42) , 0, pApp.pSeq.BCrear_ScoreDraw[i] , 5 , fontType );
		}
	if (pApp.pSeq.BCrear_ScoreDraw[4] != -1)
		{
		MDraw_NumImageFont(pApp, 15 , 26 , Target , dx+491 , dy+354 , 0, pApp.pSeq.BCrear_ScoreDraw[4] , 5 , fontType );
		}
}

//戦闘時のスコア計算
int _SeqBattleCrear_GetScoreCheck(MAIN_STRUCT pApp,int type )
{
	int ret = 0 ;
	switch( type )
		{
		case 0 :			//敵撃破スコア
			{
			ret = pApp.pGame.BSpGetEnemyDed ;
			}
			break;

		case 1 :			//生存スコア（ステCSV参照）
			{
			ret = _SeqBattleCrear_GetSpLast(pApp) ;
			}
			break;

		case 2 :			//スピードスコア
			{
			int TurnSP= MCsv_GetData(pApp , 8 , (pApp.pGame.StageNow-1) , 13 ) ;
				// A CSV value of 0 or less becomes 1, so the division below always has a positive
				// divisor.
				if (TurnSP <= 0)	TurnSP = 1 ;

			// Example: TurnSP 20, Turn2 4 gives (150 - 5*150/20) * (10 + 2) = (150 - 37) * 12 =
			// 1356. Finishing in more than TurnSP turns makes the first factor negative, which the
			// next line clamps to 0.
			ret = (150 - ((pApp.pGame.Turn2+1) * 150 / TurnSP)) * (10 + (TurnSP / 10)) ;
			ret = (ret < 0) ? 0 : ret ;
			}
			break;

		case 3 :			//オブジェクトスコア（１５０固定）
			{
			ret = pApp.pGame.BSpGetObject * 150 ;
			}
			break;

		case 4 : 	//合計計算
			{
			// The total re-evaluates each part, including the CSV-based survival score.
			ret = _SeqBattleCrear_GetScoreCheck( pApp , 0 ) ;
			ret+= _SeqBattleCrear_GetScoreCheck( pApp , 1 ) ;
			ret+= _SeqBattleCrear_GetScoreCheck( pApp , 2 ) ;
			ret+= _SeqBattleCrear_GetScoreCheck( pApp , 3 ) ;
			}
			break;
		}
	return ret ;
}

////////////////////////////////////////////////////////////////////////////
//戦闘部分SP計算
////////////////////////////////////////////////////////////////////////////
int _SeqBattleCrear_GetSpLast(MAIN_STRUCT pApp )
{
	int ClearSp = MCsv_GetData(pApp , 8 , (pApp.pGame.StageNow-1) , 11 ) ;						//クリアSP
	int Stage3  = MCsv_GetData(pApp , 8 , (pApp.pGame.StageNow-1) , 14 ) ;
	int AllLv = 0 ;
	int num   = 0 ;
	
	int SpAdd ;
	int SpAddPar = 0 ;

	//生存キャラの平均LV求める
	for(int i=0;i<11;i++)
		{
		CHARA_DATA pChara = pApp.pGame.pBChara[i] ;
		if (pChara == null)				continue ;
		if (pChara.BattleFlag == 3)		continue ;

		AllLv += (pChara.Lv) ;
		num++ ;
		}

	//全キャラクリア時取得SP
	int SpAll = ClearSp * num ;

	//平均レベル
	int AvrLv = AllLv / num ;

	//ステージレベル
	int StageLv = Stage3 * 2 ;

	//難易度補正
	int SaLv = StageLv - AvrLv ;
	SpAddPar = SaLv * 10 ;
	// The bonus stays between -90% and +100%, so the result is 10% to 200% of SpAll. Example:
	// ClearSp 50, 4 characters averaging Lv 10, Stage3 7 gives StageLv 14 and +40%, so 200 + 80 =
	// 280.
	if (SpAddPar > 100)		SpAddPar =  100 ;
	if (SpAddPar < -90)		SpAddPar = -90 ;

	SpAdd = (SpAll * SpAddPar) / 100 ;

	//獲得SP計算
	int SpLast = SpAll + SpAdd ;

	return SpLast ;
}

//戦闘時生存キャラ数取得
int _SeqBattleCrear_GetBattleCharaNum(MAIN_STRUCT pApp )
{
	int num = 0 ;
	for(int i=0;i<11;i++)
		{
		CHARA_DATA pChara = pApp.pGame.pBChara[i] ;
		if (pChara == null)				continue ;
		if (pChara.BattleFlag == 3)		continue ;
		num++ ;
		}
	return num ;
}

}
