package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	// ラストセーブ画面
	void _SeqLastSave_InitButton(MAIN_STRUCT pApp) {
		int h, id;
		id = 1150;
		h = 93;

		BUTTON_INFO pBtn = pApp.pSeq.FSave_Slot;
		MButton_NormalButtonInit(pApp, pBtn, 93, 766, 453, h, -1, -1, -1, -1, id, 75);
		MButton_SetState(pApp, pBtn, 0);
	}

	// ラストセーブ画面
	int _SeqLastSave_GetButtonTap(MAIN_STRUCT pApp) {
		int ans = -1;
		// The slot can be tapped only when FSave_Type is nonzero; a tap returns 26, anything else
		// returns -1.
		if( pApp.pSeq.FSave_Type != 0 ) {
			MButton_SetState(pApp, pApp.pSeq.FSave_Slot, 1);
			if( MButton_isTap(pApp, pApp.pSeq.FSave_Slot) ) {
				ans = 26;
			}
		}

		return ans;
	}

	// ラストセーブ画面
	void _SeqLastSave_SetButtonState(MAIN_STRUCT pApp, int state) {
		MButton_SetState(pApp, pApp.pSeq.FSave_Slot, state);
	}

	// ラストセーブ画面
	void _SeqLastSave_DrawButton(MAIN_STRUCT pApp, int target) {
		MButton_Draw(pApp, pApp.pSeq.FSave_Slot, target, false);
	}

	// ラストセーブ画面
	void _SeqLastSave_PrmDraw(MAIN_STRUCT pApp, int Target, int no, int x, int y) {
		SAVE_SLOT_HEAD pHead = pApp.pGame.Save.SlotHead[no];

		int Select = pApp.pSeq.FSave_Select;
		int bpc_id = 97;
		// 640 - 19 - 168 = 453, the same width as the button set up in the init method.
		int dw = 640 - 19 - 168;
		if( Select== no ) {
			bpc_id = 100;
		}
		MDraw_SelectButton(pApp, Target, x, y, dw, bpc_id);

		// 時間を取得
		pApp.LastSavePrmDraw[0] = pHead.Time3;
		// Time3 is split into hours and minutes, e.g. 7384 gives 2 hours, 184 left over, then 3
		// minutes; seconds are dropped.
		pApp.LastSavePrmDraw[1] = pApp.LastSavePrmDraw[0] / 60 / 60;
		pApp.LastSavePrmDraw[0] = pApp.LastSavePrmDraw[0] - pApp.LastSavePrmDraw[1]*60*60;
		pApp.LastSavePrmDraw[2] = pApp.LastSavePrmDraw[0] / 60;
		// The shown playtime is capped at 99:59.
		if( pApp.LastSavePrmDraw[1] > 99 ) {
			pApp.LastSavePrmDraw[1] = 99;
			pApp.LastSavePrmDraw[2] = 59;
		}
		// ターンを取得
		pApp.LastSavePrmDraw[0] = pHead.Turn;
		// A turn above 99 is stored as 0, so the Turn field further down shows it as 1.
		if( pApp.LastSavePrmDraw[0] > 99 ) {
			pApp.LastSavePrmDraw[0] = 0;
		}

		// Label
		if( no < 26 ) {
			MDraw_LabelImageFont(pApp, 13, Target, x+9, y-13, 0, "Data");
			dw = 84;
			MDraw_NumImageFont(pApp, 15, 26, Target, x+dw, y-13, 0, no+1, 2, 0);
		} else {
			MDraw_LabelImageFont(pApp, 13, Target, x+9, y-13, 0, "Continue");
		}

		// Details are drawn only for a slot that holds a save; an empty slot shows just its label.
		if( pHead.Save != 0 ){

			// クリア済ならマークを表示
			if( pHead.ClearNum > 0 ) {
				MDraw_BpcImage(pApp, 4, Target, x+160, y-25, 182, 256);
			}

			// Game mode display
			if(pHead.GameMode==-1) {
				MDraw_LabelImageFont(pApp, 13, Target, x+350, y-13, 0, "Easy");
			}
			// Modes 0 and 1 both show "Normal"; any value outside -1 to 3 shows no mode label.
			if(pHead.GameMode==0) {
				MDraw_LabelImageFont(pApp, 13, Target, x+350, y-13, 0, "Normal");
			}
			if(pHead.GameMode==1) {
				MDraw_LabelImageFont(pApp, 13, Target, x+350, y-13, 0, "Normal");
			}
			if(pHead.GameMode==2) {
				MDraw_LabelImageFont(pApp, 13, Target, x+350, y-13, 0, "Hard");
			}
			if(pHead.GameMode==3) {
				MDraw_LabelImageFont(pApp, 13, Target, x+350, y-13, 0, "Maniac");
			}

			// Stage名表示
			if( pHead.ClearNow != 0 ) {
				GRA_DrawStringMeg(pApp, Target, "Clear Data", 3353110, x+15, y+18, 0);
			} else {
				// StageNow is 1-based, so it is shifted down to index the stage text.
				GRA_DrawStringTxt(pApp, Target, 26, pHead.StageNow-1, 3353110, x+15, y+18, 0);
			}

			/*** 詳細パラメータ表示 ***/
			MDraw_LabelImageFont(pApp, 13, Target, x+15, y+57, 0, "Lv");
			dw = 86;
			MDraw_NumImageFont(pApp, 15, 26, Target, x+dw, y+57, 0, pHead.Lv, 2, 2);

			// Text Time
			MDraw_LabelImageFont(pApp, 10, Target, x+99, y+57, 0, "Playtime");

			int tdw = 273;
			int bpc=38;
			MDraw_BpcImage(pApp, 15, Target, x+tdw, y+57, bpc, 256);

			// This extra glyph is drawn only when the minutes have a single digit.
			if( pApp.LastSavePrmDraw[2]< 10 ) {
				MDraw_BpcImage(pApp, 15, Target, x+tdw+15, y+57, 26, 256);
			}

			MDraw_NumImageFont(pApp, 15, 26, Target, x+272, y+57, 0, pApp.LastSavePrmDraw[1], 2, 2);
			MDraw_NumImageFont(pApp, 15, 26, Target, x+323, y+57, 0, pApp.LastSavePrmDraw[2], 2, 2);

			if( no == 26 ) {
				// Text turn
				MDraw_LabelImageFont(pApp, 10, Target, x+333, y+57, 0, "Turn");
				dw = 440;
				MDraw_NumImageFont(pApp, 15, 26, Target, x+dw, y+57, 0, pApp.LastSavePrmDraw[0]+1, 3, 2);
			}
		}

	}

	// バトルロード
	void Seq_07_BattleLoad_Func(MAIN_STRUCT pApp, int Type) {
		int count=0;

		// Type 1 runs once: it releases the previous screen's resources, runs the map script and
		// sets up the staged load that Type 3 continues.
		if( Type == 1 ) {
			SCP_RULE_DATA data = pApp.pGame.ScpRule;
			SAVE_SLOT_DATA_EX pSlot = pApp.pGame.Save.SlotEx;

			rlImg_ReleaseImage(pApp.System, 8);
			rlImg_ReleaseImage(pApp.System, 9);
			rlImg_ReleaseImage(pApp.System, 10);
			rlImg_ReleaseImage(pApp.System, 11);
			rlImg_ReleaseImage(pApp.System, 12);
			rlImg_ReleaseImage(pApp.System, 13);
			rlImg_ReleaseImage(pApp.System, 14);
			rlImg_ReleaseImage(pApp.System, 15);
			rlImg_ReleaseImage(pApp.System, 16);
			rlImg_ReleaseImage(pApp.System, 17);
			rlImg_ReleaseImage(pApp.System, 26);
			rlImg_ReleaseImage(pApp.System, 27);
			WindowLayerRelease(pApp);
			SelectButtonLayerRelease(pApp);
			rlImg_ReleaseImage(pApp.System, 3);
			MBabChara_AnimeListResetSet(pApp);

			rlLst_AllDelList(pApp.System, 1);
			rlLst_AllDelList(pApp.System, 2);
			// These four images are loaded again near the end of Type 3.
			rlImg_ReleaseImage(pApp.System, 37);
			rlImg_ReleaseImage(pApp.System, 38);
			rlImg_ReleaseImage(pApp.System, 39);
			rlImg_ReleaseImage(pApp.System, 141);

			Seq_SetMapScale(pApp, 4096);

			// Force Rule
			MForce_RegistChara(pApp);
			MJob_Init(pApp);
			MWeapon_Init(pApp);

			// Map
			MMap_ReleaseMapData(pApp);
			pApp.pGame.LoadMapC = -1;
			pApp.pGame.LoadMapO = -1;
			pApp.pGame.MapSclSpeedMin = 12;		// 拡縮速度 Min
			pApp.pGame.MapSclSpeedMax = 60;		// 拡縮速度 Max

			// Effect System
			rlEftEx_SystemRelease(pApp.System);
			rlEftEx_SystemInit(pApp.System, pApp.pGame.MainFbo, 8, 32);
			rlEftEx_LoadImage(pApp.System, 0, 21, 9729, 9729);
			rlEftEx_LoadImage(pApp.System, 1, 22, 9729, 9729);
			rlEftEx_LoadRect(pApp.System, 16);	// rect
			rlMpk_FileSet(pApp.System, 7, 17);

			pApp.pGame.ScpRule = new SCP_RULE_DATA();
			SCP_RULE_DATA pRulu = pApp.pGame.ScpRule;
			// -1 marks each rule entry as unused, and the counts below start at 0.
			for(int i=0; i < 15; i++ ) {
				pRulu.ForceNo[i] = -1;
				pRulu.ForceX[i] = -1;
				pRulu.ForceY[i] = -1;
				pRulu.ForceDirect[i] = -1;

				pRulu.OffNo[i] = -1;

				pRulu.NpcLv[i] = -1;
				pRulu.NpcX[i] = -1;
				pRulu.NpcY[i] = -1;
				pRulu.NpcDirect[i] = -1;

			}

			for(int i=0; i < 20; i++ ) {
				pRulu.AddForceFlag[i] = -1;
				pRulu.AddForceTrn[i] = -1;
				pRulu.AddForceNo[i] = -1;
				pRulu.AddForceX[i] = -1;
				pRulu.AddForceY[i] = -1;
				pRulu.AddForceDirect[i] = -1;

				pRulu.StartPosX[i] = -1;
				pRulu.StartPosY[i] = -1;
			}
			pRulu.ForceNum = 0;
			pRulu.OffNum = 0;
			pRulu.NpcNum = 0;
			pRulu.AddForceNum = 0;
			pRulu.StartPosNum = 0;

			// CSV MAPSCP_TABLE
			int PNum = MCsv_GetData(pApp, 8, pApp.pGame.StageNow-1, 2) - 1;

			// Load check
			if( MScp_Load(pApp, 2, PNum) ) {

				// スクリプトの実行が終わるまで回す
				while(!MScp_FuncActive(pApp)){
				}

				// 名前リストを作成
				pApp.pGame.CharaNameTblNum = new int[13];
				pApp.pGame.CharaNameTbl = new int[13][40];

				MBattle_InitAll(pApp);
				// These counters are where the Type 3 loops resume, so they must start at 0 here.
				pApp.pGame.BtlCharaNum = 0;
				pApp.pGame.LoadPlayer = 0;
				pApp.pGame.EnemyNow = 0;
				pApp.pGame.Map.ObjectNow = 0;
				pApp.pGame.LoadMapC = (short)pSlot.MapC;
				pApp.pGame.LoadMapO = (short)pSlot.MapO;
				pApp.pSeq.BPChenge_AForceNow = (short)pSlot.ForceNow;

				// LoadSeq
				Load_InitLoadData(pApp);
				// This flag starts the first Type 3 stage.
				pApp.LoadData[0] = true;
				pApp.pSeq.BSaveLoad_Count = 0;

				rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0, 255);
			}

		} else if( Type == 2 ) {
		} else if( Type == 3 ) {
			// Type 3 is called again and again. Each stage or unit saves its progress in LoadData,
			// LoadPlayer, EnemyNow or ObjectNow and returns when the time check fires. count is
			// reset on every call, so at least one unit finishes per call before the method can
			// return.
			SAVE_SLOT_DATA_EX pSlot = pApp.pGame.Save.SlotEx;

			// ユニットまわり
			MAP_DATA pMapData;
			CHARA_DATA pChara, EnemyTemp = new CHARA_DATA();
			MAP_ENEMY pEnemy;
			MAP_OBJECT pObje;
			SAVE_OBJECT pSObje;
			int size[] = new int[1];

			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			pApp.SoftKeyNow[1] = -1;

			// 各段階は時間切れで中断し、次のフレームで続きから読み込む
			if( pApp.LoadData[0] ) {
				byte[] pData;
				pData = rlMpk_GetData(pApp.System, 10, pApp.pGame.LoadMapC, size);

				// A nonzero result returns with LoadData[0] still set, so the map load is tried
				// again on the next call.
				if( MMap_LoadMapData(pApp, pData, pApp.pGame.LoadMapC) != 0 ) {
					return;
				}
				pApp.LoadData[0] = false;
				pApp.LoadData[1] = true;

				if( !MMap_SetMapObje(pApp, pApp.pGame.LoadMapO) ) {
					return;
				}

				boolean time_check = Seq_GetStartWaitSleepTime(pApp);
				if( time_check && count > 0 ) {
					return;
				}
				count = count + 1;
			}

			if(pApp.LoadData[1]){
				boolean ret = rlImg_LoadImage(pApp.System, 35, pApp.pGame.LoadMapC+369, 9729);
				// If the load fails, LoadData[1] stays set and the image load is retried.
				if( !ret ) {
					return;
				}
				pApp.LoadData[1] = false;

				// Mapデータの設定
				MMap_SetMapImage(pApp, 0);

				boolean time_check = Seq_GetStartWaitSleepTime(pApp);
				if( time_check && count > 0 ) {
					return;
				}
				count = count + 1;
			}

			// プレイヤ
			for(int i=pApp.pGame.LoadPlayer; i < 11; i++ ) {
				pChara = pApp.pGame.Player[i];
				if( pChara.BattleFlag==0 ) {
					// Skipped players also advance LoadPlayer so that it keeps matching i when the
					// loop resumes.
					pApp.pGame.LoadPlayer++;
					continue;
				}
				pChara.HoseFlag = (short) MCsv_GetData(pApp, 0, pChara.JCsvID, 55);

				// プレイアニメ呼び出し
				MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
				MBabChara_SetFrameLoop(pApp, pChara, 0, true);

				// 登録はここで
				pApp.pGame.pBChara[pChara.BatleID] = pChara;
				pApp.pGame.BCharaNum++;
				pApp.pGame.BtlCharaNum++;

				// 装着装備の色チェンジを調べる
				pChara.JobData5 = (short) MJob_Load(pApp, pChara);
				pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);

				// 武器の確保
				MWeapon_Load(pApp, pChara);
				pChara.pWeapon = MWeapon_GetData(pApp, pChara);
				pChara.pSild = MSild_GetData(pApp, pChara);

				pChara.MoveExAnimeStop = 0;
				pChara.MoveExDirectStop = 0;

				// Players with BattleFlag 3 are registered but are not placed on the map.
				if( pChara.BattleFlag!=3 ) {
					Map_DataSetChara(pApp, 0, pChara.PosX, pChara.PosY, 0, pChara);
				}

				// Clamp HP/MP to max
				if(pChara.HpNow > MChara_GetParam(pApp, pChara, 0))
					pChara.HpNow = (short) MChara_GetParam(pApp, pChara, 0);
				if(pChara.MpNow > MChara_GetParam(pApp, pChara, 1))
					pChara.MpNow = (short) MChara_GetParam(pApp, pChara, 1);

				pApp.pGame.LoadPlayer++;

				boolean time_check = Seq_GetStartWaitSleepTime(pApp);
				if( time_check && count > 0 ) {
					return;
				}
				count = count + 1;
			}

			// 敵表示
			for(int i=pApp.pGame.EnemyNow; i < pApp.pGame.EnemyLoad; i++ ) {
				// Enemies past Map.EnemyNum get a null map entry.
				if( i < pApp.pGame.Map.EnemyNum ) {
					pEnemy = pApp.pGame.Map.pEnemy[i];
				} else {
					pEnemy = null;
				}
				pChara = pApp.pGame.Enemy2[i];


				// コピー
				MChara_Copy(EnemyTemp, pChara);
				// 初期化
				MEnemy_SetCharaParam(pApp, pChara, pEnemy, EnemyTemp);
				pChara.HoseFlag = (short) MCsv_GetData(pApp, 7, pChara.CCsvID, 79);

				// アニメ呼び出し
				MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
				MBabChara_SetFrameLoop(pApp, pChara, 0, true);

				// 装着装備の色チェンジを調べる
				pChara.JobData5 = (short) MJob_Load(pApp, pChara);
				pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);

				// 武器の読み込み
				MWeapon_Load(pApp, pChara);
				pChara.pWeapon = MWeapon_GetData(pApp, pChara);
				pChara.pSild = MSild_GetData(pApp, pChara);

				pChara.BatleID = (short)i;
				pChara.UseLayer = -1;
				pChara.DrawDirect = -1;
				pChara.DrawFrame = -1;

				pChara.MoveExAnimeStop = 0;
				pChara.MoveExDirectStop = 0;
				// 敵配置
				if( EnemyTemp.PosX < 0
						&& EnemyTemp.PosY < 0 ) {
					pChara.BattleFlag = 0;
				} else {
					Map_DataSetChara(pApp, 0, EnemyTemp.PosX, EnemyTemp.PosY, 1, pChara);
				}

				// Clamp HP/MP to max
				if(pChara.HpNow > MChara_GetParam(pApp, pChara, 0))
					pChara.HpNow = (short) MChara_GetParam(pApp, pChara, 0);
				if(pChara.MpNow > MChara_GetParam(pApp, pChara, 1))
					pChara.MpNow = (short) MChara_GetParam(pApp, pChara, 1);

				pApp.pGame.EnemyNow++;

				boolean time_check = Seq_GetStartWaitSleepTime(pApp);
				if( time_check && count > 0 ) {
					return;
				}
				count = count + 1;
			}

			for(int i=pApp.pGame.Map.ObjectNow; i < pApp.pGame.Map.ObjectNum; i++ ) {
				pObje = pApp.pGame.Map.pObject1[i];
				pSObje = pSlot.SObject[i];

				if( pSObje.Save == 1 ) {
					pObje.Enable2 = pSObje.Enable2;
					pObje.Frame4 = pSObje.Frame4;
					pObje.Anime4 = pSObje.Anime;
				}
				// オブジェを登録
				pMapData = Map_GetMapData(pApp, pObje.x, pObje.y);
				pMapData.pObject3[0] = pObje;
				pMapData.ObjectAlpha[0] = 256;
				pMapData.ObjectAnime[0] = pObje.Frame4;

				if( pObje.Anime4!=0 ) {
					MObject_AddAnimeObject(pApp, pMapData);
				}
				int ID = pObje.ID;
				// Load the object image only once
				if( rlImg_IsLoad(pApp.System, 140+ID) ) continue;
				rlImg_LoadImage(pApp.System, 140+ID, 573+ID, 9729);
				pApp.pGame.Map.ObjectNow++;

				boolean time_check = Seq_GetStartWaitSleepTime(pApp);
				if( time_check && count > 0 ) {
					return;
				}
				count = count + 1;
			}

			// 座標にイベントの設定を行う
			for(int i=0; i < pApp.pGame.Map.EventNum; i++ ) {
				MAP_EVENT pEvent = pApp.pGame.Map.pEvent[i];

				pMapData = Map_GetMapData(pApp, pEvent.x, pEvent.y);
				pMapData.pEvent5 = pEvent;
			}

			pApp.pGame.EventSet = -1;
			// イベント描画まわり
			rlImg_LoadImage(pApp.System, 37, 570, 9729);
			rlImg_LoadImage(pApp.System, 38, 571, 9729);
			rlImg_LoadImage(pApp.System, 39, 139, 9729);
			rlImg_LoadImage(pApp.System, 141, 574, 9729);

			Map_MathDrawChip(pApp);

			pApp.pGame.CslView = 1;
			MBattle_SetPhase(pApp, 0, false);

			pApp.pSeq.BMPlaye_DrawCInfo = 1;
			pApp.pSeq.BMPlaye_EnemyLenDraw = false;

			Seq_Set(pApp, 506, 3);

			// ここからバトル

			// Volume Fade End
			MSound_VolFadeEnd(pApp);
			// BGM指定
			int Bgm = MCsv_GetData(pApp, 8, pApp.pGame.StageNow-1, 12) - 1;
			// A CSV value of 0 means the stage has no BGM; the track passed is the CSV value
			// itself, e.g. 5 gives Bgm 4, and 5 is played.
			if( Bgm >= 0 )
				MSound_Play(pApp, Bgm+1, 0);

		} else if( Type == 4 ) {
			// Type 4 fills the screen and draws one frame of the loading animation.
			int Target = pApp.pGame.MainFbo;
			rlGra_FillRect(pApp.System, Target, 0, 0, 640, 960, 0, 255);

			MBabChara_UpDateAnimeFrameOne(pApp, pApp.pGame.LoadBab, null, 1);
			MBabChara_DrawOne(pApp, Target, 580, 900, null, pApp.pGame.LoadBab, 0, -1);
		}
	}
}
