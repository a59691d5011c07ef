package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	/**
	 * Effects 2, 3 and 4 map to select 0, 1 and 2. The chosen one is posed with false, and each
	 * other one is rewound to frame 0 and posed with true. A select outside 0..2 rewinds all
	 * three.
	 */
	void _Seq_03_FontSelect(MAIN_STRUCT pApp, int select)
	{
		if (select == 0) {
			rlEftEx_Pose(pApp.System, 2, false);
		} else {
			rlEftEx_FrameAppoint(pApp.System, 2, 0);
			rlEftEx_Pose(pApp.System, 2, true);
		}

		if (select == 1) {
			rlEftEx_Pose(pApp.System, 3, false);
		} else {
			rlEftEx_FrameAppoint(pApp.System, 3, 0);
			rlEftEx_Pose(pApp.System, 3, true);
		}

		if (select == 2) {
			rlEftEx_Pose(pApp.System, 4, false);
		} else {
			rlEftEx_FrameAppoint(pApp.System, 4, 0);
			rlEftEx_Pose(pApp.System, 4, true);
		}
	}

	//----------------------------------------------------------------
	//!< ゲームシーケンス初期化
	//----------------------------------------------------------------
	void Seq_03_GameInit_Func(MAIN_STRUCT pApp, int Type) 
	{
		// 初期化 処理 
		if (Type == 3) {
			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			// Matches the soft key 1 state set just above.
			pApp.SoftKeyNow[1] = -1;

			// ゲーム初期化 
			pApp.pGame.EventSet = -1;

			pApp.pSeq.FInfo_Page = 0;
			pApp.pSeq.FInfo_Chara = 0;

			rlEftEx_SystemRelease(pApp.System);


			pApp.pSeq.Title_Init = 1;

			rlEtc_InitRand(pApp.System);

			Seq_GemeInit(pApp);
			// Seq_StageInit is skipped when the back side was cleared. The flag is cleared only
			// after characters and battle data are set up, just before Seq_2ndGemeAdd runs.
			if (pApp.pGame.MBackClearNow == 0) {
				Seq_StageInit(pApp);
			}

			MForce_RegistChara(pApp);

			// 戦闘データ初期化
			MBattle_InitCharaBattleData(pApp);

			// 裏面クリア時の追加処理
			if (pApp.pGame.MBackClearNow != 0) {
				pApp.pGame.MBackClearNow = 0;
				Seq_2ndGemeAdd(pApp);
			}


			Seq_Set(pApp, 501, 0);
		}
		// 描画処理 
		else if (Type == 4) {
			int Target = pApp.pGame.MainFbo;

			MGra_FillRectLayerAllEx(pApp, Target, 0, 255);
		}
	}

	//----------------------------------------------------------------
	//!< 編成画面ロード 
	//----------------------------------------------------------------
	void Seq_04_ForceLoad_Func(MAIN_STRUCT pApp, int Type) 
	{
		if (Type == 1) 
		{
			// EVENTがあればメモリを開け放つ 

			if (pApp.pSeq.FLoad_Next == 402) {
				// When the next sequence is 402, the current stage returns to the story stage.
				pApp.pGame.StageNow = pApp.pGame.StageStory;
			}

			// Event resources are released only when an event was set. EventSet is reset to -1
			// first, so a later call does not release them again.
			if (pApp.pGame.EventSet != -1) {
				pApp.pGame.EventSet = -1;

				MBabChara_AnimeListResetSet(pApp);

				rlLst_AllDelList(pApp.System, 1);
				rlLst_AllDelList(pApp.System, 2);

				rlImg_ReleaseImage(pApp.System, 37);
				rlImg_ReleaseImage(pApp.System, 38);
				rlImg_ReleaseImage(pApp.System, 39);
				rlImg_ReleaseImage(pApp.System, 141);

				MMap_ReleaseMapData(pApp);

				pApp.pGame.LoadMapC = -1;
				pApp.pGame.LoadMapO = -1;

			}
			WindowLayerRelease(pApp);
			SelectButtonLayerRelease(pApp);

			// プレイヤーを確保 
			MForce_RegistChara(pApp);
			// 通常ロード 
			Load_InitLoadData(pApp);
			// 職業データを作成 
			MJob_Init(pApp);

			/////< 武器ロード 
			MWeapon_Init(pApp);

			MBattle_InitCharaBattleData(pApp);

			/////< マップをリセット 
			pApp.pGame.MapPosX = 0;
			pApp.pGame.MapPosY = 0;

			// Clears the whole 640x960 target to black.
			rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0x000000, 255);

			pApp.pSeq.FInfo_Now1 = 0;
		}
		else if (Type == 2) 
		{
			CHARA_DATA   pChara;

			// 職業データを作成 
			MJob_Init(pApp);

			// ステータス初期化 
			for (int i = 0; i < pApp.pGame.PlayerNum; i++) 
			{
				pChara = pApp.pGame.Player[i];
				if (pChara == null) {
					continue;
				}

				pChara.Direct = 2;

				// 装備強化値を設定 
				MBattle_SetEquipExNum(pApp, pChara);

				// HPとMPを取得元から格納 
				pChara.HpNow = (short)MChara_GetParam(pApp, pChara, 0);
				pChara.MpNow = (short)MChara_GetParam(pApp, pChara, 1);
			}

			// BGMを再生 
			MSound_VolFadeEnd(pApp);
			MSound_Play(pApp, 6, 0);
		}
		else if (Type == 3) 
		{
			/////< 画像を一枚ずつロードし、揃ったら次のシーケンスへ 

			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			MChara_SetJobAllRoot(pApp);

			for (int i = 0; i < pApp.pGame.PlayerNum; i++) 
			{
				// Loads at most one image per call and returns, so the load is spread over several
				// frames. The sequence only advances once every slot from 8 to 8 + PlayerNum - 1
				// is loaded, and slots 26 and 27 as well.
				if (rlImg_IsLoad(pApp.System, i + 8) == false) {
					rlImg_LoadImage(pApp.System, i + 8, i + 29, 9729);
					return;
				}
			}

			if (rlImg_IsLoad(pApp.System, 26) == false) {
				rlImg_LoadImage(pApp.System, 26, 49, 9728);
				return;
			}
			if (rlImg_IsLoad(pApp.System, 27) == false) {
				rlImg_LoadImage(pApp.System, 27, 50, 9728);
				return;
			}

			pApp.pSeq.FInfo_DrawAll = true;
			pApp.pSeq.FMenu_Type = 0;

			Seq_Set(pApp, pApp.pSeq.FLoad_Next, 4);
		}
		else if (Type == 4) 
		{
			int   Target = pApp.pGame.MainFbo;

			rlGra_FillRect(pApp.System, Target, 0, 0, 640, 960, 0x000000, 255);

			// Advances the loading animation by one frame per draw.
			MBabChara_UpDateAnimeFrameOne(pApp, pApp.pGame.LoadBab, null, 1);
			MBabChara_DrawOne(pApp, Target, 580, 900, null, pApp.pGame.LoadBab, 0, 0xFFFFFFFF);
		}
	}

	//----------------------------------------------------------------
	//!< メイン画面 コントロール画面 + メイン画面
	//----------------------------------------------------------------
	void Seq_04_ForceMain_Func(MAIN_STRUCT pApp, int Type) 
	{
		if (Type == 1) 
		{
			int Target = pApp.pGame.MainFbo;
			MGra_FillRectLayerAllEx(pApp, Target, 0, 255);

			_SeqForceInfo_InitBottomButton(pApp);
			_SeqForceInfo_InitCharaButton(pApp);
			_SeqForceInfo_InitCharaMenuButton(pApp);
			_SeqForceInfo_InitShopButton(pApp);
			_SeqForceInfo_InitSaveButton(pApp);

			pApp.pSeq.FInfo_DrawAll = true;
		}
		else if (Type == 3) 
		{
			int   point;
			int   chara_id;
			CHARA_DATA   pChara;
			BUTTON_INFO  pBtn;

			// 共通ボタン 
			if (pApp.pSeq.FMenu_Type == 0) {
				// 選択） キャラステータス 
				if (pApp.CharaInfoPage != 0) {
					MSound_Play(pApp, 17, 0);

					pApp.pSeq.FInfo_Page++;

					// The status page cycles through 0..3.
					if (pApp.pSeq.FInfo_Page > 3) {
						pApp.pSeq.FInfo_Page = 0;
					}

					pApp.pSeq.BMPlaye_DrawCInfo = 1;
				}
				// スクロール） 
				else if (pApp.CharaInfoChange != 0) {
					if (pApp.pGame.PlayerNum > 0) {
						MSound_Play(pApp, 16, 0);
					}

					int Chage = 0;
					if (pApp.CharaInfoChange == -1) {
						Chage = -1;
					}
					if (pApp.CharaInfoChange == 1) {
						Chage = 1;
					}
					pApp.pSeq.FInfo_Chara += Chage;

					// Scrolling wraps around at both ends. With PlayerNum 0 the value becomes -1,
					// and the next check resets it to 0.
					if (pApp.pSeq.FInfo_Chara < 0) {
						pApp.pSeq.FInfo_Chara = pApp.pGame.PlayerNum - 1;
					}
					if (pApp.pSeq.FInfo_Chara >= pApp.pGame.PlayerNum) {
						pApp.pSeq.FInfo_Chara = 0;
					}

					pApp.pSeq.FInfo_DrawAll = true;
				}
				// キャラボタン） 
				else if ((chara_id = _SeqForceInfo_GetCharaButtonTap(pApp)) != -1 && pApp.pSeq.FInfo_Chara != chara_id) {
					MSound_Play(pApp, 16, 0);

					pApp.pSeq.FInfo_Chara = chara_id;
					pApp.pSeq.FInfo_DrawAll = true;
				}
				// 装備／スキル／転職ボタン 
				else if ((chara_id = _SeqForceInfo_GetCharaMenuButtonTap(pApp)) != -1) {
					MSound_Play(pApp, 17, 0);

					if (chara_id == 0) {
						// 装備画面へ 
						pApp.pSeq.FEqip_BackSeq = 402;
						Seq_Set(pApp, 410, 4);
					}
					else if (chara_id == 1) {
						// スキル画面へ 
						pApp.pSeq.FSkll_ViewMode = false;
						pApp.pSeq.FSkll_BackSeq = 402;

						pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
						// Uses the same JCsvID % 8 column index as the class image.
						pApp.pSeq.FSkll_JobPos = (short)(pChara.JCsvID % 8);
						pApp.pSeq.FSkll_Init = true;

						Seq_Set(pApp, 411, 4);
					}
					else if (chara_id == 2) {
						//転職画面へ 
						pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
						pApp.pSeq.FJobUp_JobPos = (short)(pChara.JCsvID % 8);
						Seq_Set(pApp, 412, 4);
					}
				}
				else {
					// ジュエルボタン 
					pBtn = pApp.pSeq.FMenu_Juwel;
					// The jewel button is checked before the bottom menu. Because of the else-if
					// chain, only one action is handled per frame.
					MButton_SetState(pApp, pBtn, 1);
					if (MButton_isTap(pApp, pBtn)) {
						MSound_Play(pApp, 17, 0);

						pApp.pSeq.Juwel_BackSeq = 402;
						Seq_Set(pApp, 808, 4);
					}
					// 下段メニューボタン 
					else if ((point = _SeqForceInfo_GetBottomButtonTap(pApp)) != -1) {
						pApp.pSeq.FMenu_Select = point;

						MSound_Play(pApp, 17, 0);

						switch(pApp.pSeq.FMenu_Select)
						{
						case 0:
							// When PaymentFlag is 1 and StageStory is past 6, the button goes to
							// sequence 809 with PaymentID 5. The break inside the if then skips
							// the heal flag and the switch to menu type 2.
							if (pApp.pGame.Save.Config.PaymentFlag == 1  && pApp.pGame.StageStory > 6) {
								pApp.pGame.Scp_BackSeq = 402;
								pApp.PaymentID = 5;
								Seq_Set(pApp, 809, 0);
								break;
							}
							pApp.pGame.HpMpHeal6 = 1;
							pApp.pSeq.FMenu_Type = 2;
							break;

						case 1:
							pApp.pGame.HpMpHeal6 = 1;
							Seq_Set(pApp, 408, 4);
							break;

						case 2:     // ショップボタン(共通) 
							pApp.pSeq.FMenu_Type = 1;
							break;

						case 3:
							Seq_Set(pApp, 407, 4);
							break;

						case 4:     // セーブボタン(共通) 
							pApp.pSeq.FMenu_Type = 3;
							break;

						case 5:     // システム画面へ 
							pApp.pSeq.CSys_BackSeq = 402;
							pApp.pSeq.CSys_Init = true;
							pApp.pSeq.CSys_BenchStartFlag = false;
							Seq_Set(pApp, 805, 4);
							break;

						}
					}
				}

			}
			else if (pApp.pSeq.FMenu_Type == 1) {
				int select = _SeqForceInfo_GetShopButtonTap(pApp);
				// -1 means no tap, so the buttons keep their state.
				if (select == -1) {
					return;
				}

				// The shop buttons are disabled before leaving or going back.
				_SeqForceInfo_SetShopButtonState(pApp, 0);

				if (select == 0) {
					MSound_Play(pApp, 17, 0);
					Seq_Set(pApp, 405, 4);
				}
				else if (select == 1) {
					MSound_Play(pApp, 17, 0);
					Seq_Set(pApp, 406, 4);
				}
				else if (select == 2) {
					MSound_Play(pApp, 17, 0);
					Seq_Set(pApp, 413, 4);
				}
				// 戻るボタン 
				else if (select == 3) {
					MSound_Play(pApp, 18, 0);
					pApp.pSeq.FMenu_Type = 0;
				}
			}
			else if (pApp.pSeq.FMenu_Type == 3) {
				int select = _SeqForceInfo_GetSaveButtonTap(pApp);
				if (select == -1) {
					return;
				}

				// The save buttons are disabled before leaving or going back.
				_SeqForceInfo_SetSaveButtonState(pApp, 0);

				if (select == 0) {
					MSound_Play(pApp, 17, 0);
					pApp.pSeq.FSave_Type = 0;
					pApp.pSeq.FSave_BackSeq = 402;
					Seq_Set(pApp, 701, 4);
				}
				else if (select == 1) {
					MSound_Play(pApp, 17, 0);
					pApp.pGame.HpMpHeal6 = 1;
					pApp.pSeq.FSave_Type = 1;
					pApp.pSeq.FSave_BackSeq = 402;
					Seq_Set(pApp, 701, 4);
				}
				// 戻るボタン 
				else if (select == 2) {
					MSound_Play(pApp, 18, 0);
					pApp.pSeq.FMenu_Type = 0;
				}
			}
			else if (pApp.pSeq.FMenu_Type == 2) {
				// 1 means yes and -1 means no. Any other value keeps the dialog open for the next
				// frame.
				int yes_no = MButton_isYesNoTap(pApp);
				if (yes_no == 1) {
					MSound_Play(pApp, 17, 0);

					for (int i = 0; i < pApp.pGame.PlayerNum; i++) {
						pChara = pApp.pGame.Player[i];
						if (pChara == null) {
							continue;
						}

						// Each character's HoseFlag is reloaded from column 55 of its job row.
						pChara.HoseFlag = (short)MCsv_GetData(pApp, 0, pChara.JCsvID, 55);
					}
					pApp.pSeq.FMenu_Type = 0;
					pApp.pGame.StageNow = pApp.pGame.StageStory;

					Seq_Set(pApp, 501, 2);
					// The fade starts after the sequence is set to 501.
					MSound_VolFadeOut(pApp, 10);
				}
				// いいえ 
				else if (yes_no == -1) {
					MSound_Play(pApp, 18, 0);
					pApp.pSeq.FMenu_Type = 0;
				}
			}
		}
		else if (Type == 4) 
		{
			int   Target = pApp.pGame.MainFbo;

			// The background is rebuilt into layer 3 only on request or after a resume. On every
			// other frame the cached layer is copied as it is.
			if (pApp.pSeq.FInfo_DrawAll || pApp.ResumeReDraw) {
				pApp.pSeq.FInfo_DrawAll = false;
				pApp.pSeq.BMPlaye_DrawCInfo = 1;
				SeqForceInfo_DrawBack(pApp, 3);
			}

			MGra_DrawLayer(pApp, 3, Target, 0, 0, -1, 0);

			// The selected slot must hold a character, because its info is drawn every frame
			// without a null check.
			CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
			Map_MapCharaInfoDraw(pApp, Target, 684, pChara, true, true, false);

			_SeqForceInfo_DrawBottomButton(pApp, Target);
			_SeqForceInfo_DrawCharaButton(pApp, Target);
			_SeqForceInfo_DrawCharaMenuButton(pApp, Target);

			_SeqForceInfo_DrawSelectMenu(pApp, Target);
		}
	}


	//----------------------------------------------------------------
	//!< キャラボタン 
	//----------------------------------------------------------------
	void _SeqForceInfo_DrawChara(MAIN_STRUCT pApp, int Target) 
	{
		int   chara_id = pApp.pSeq.FInfo_Chara;

		CHARA_DATA pChara;

		// 背景クリア 
		GRA_BufferClear(pApp, Target);

		// [ 背景 ]
		Seq_DrawBG(pApp, Target);

		// [ ステータス画像 ]
		int   x = 24;
		int   y = 200;

		for (int i = 0; i < pApp.pGame.PlayerNum; i++) {

			// 通常フレーム画像 
			MDraw_BpcImage(pApp, 8, Target, x, y + 72, 1, 256);

			// 選択フレーム画像 
			if (chara_id == i) {
				MDraw_BpcImageEx(pApp, 8, Target, x, y + 0, 2, 256, 0);
			}

			pChara = pApp.pGame.Player[i];

			// クラス画像 
			_SeqForceInfo_DrawClass(pApp, pChara, Target, x + 12, y + 10, chara_id == i);

			// Lvフォント 
			MDraw_LabelImageFont(pApp, 13, Target, x + 12, y + 72 + 32, 0, "Lv");

			// レベル数値 
			MDraw_NumImageFont(pApp, 15, 26, Target, x + 12 + 70, y + 72 + 32, 0, pChara.Lv, 2, 2);

			// 座標をずらす 
			x += 124;

			// After the fifth entry (i == 4) the layout wraps once to a second row 162 pixels
			// lower, giving x = 24, 148, 272, 396, 520. This grid must match the one in
			// _SeqForceInfo_InitCharaButton, or taps and drawings will not line up.
			if (i == 4) {
				x = 24;
				y += 162;
			}
		}
	}

	void _SeqForceInfo_DrawClass(MAIN_STRUCT pApp, CHARA_DATA pChara, int Target, int x, int y, boolean select)
	{
		int   ix1, ix2, iy;

		// The equipment-change image id is recomputed on every draw.
		pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, (pChara));

		// クラス画像 
		int imgID = pChara.ExAnimeID;

		if (imgID == -1) {
			imgID = pChara.CCsvID + 8;
			// Each job takes a 144-pixel column holding two 72-pixel frames: the normal frame at
			// ix1 and the selected frame at ix1 + 72. For example, JCsvID 11 gives 11 % 8 = 3, so
			// ix1 = 432 and ix2 = 504.
			ix1 = (pChara.JCsvID % 8) * 144;
			ix2 = ix1 + 72;
		}
		else 
		{
			// An equipment-change image always uses x 0 for the normal frame and x 360 (5 * 72)
			// for the selected frame.
			ix1 = 0;
			ix2 = 5 * 72;
		}

		iy = 0;

		if (select == false) {
			rlImg_DrawImageRect(pApp.System, imgID, 0, Target, x, y, 72, 96, ix1, iy, 72, 96, 256, 0);
		}
		else {
			rlImg_DrawImageRect(pApp.System, imgID, 0, Target, x, y, 72, 96, ix2, iy, 72, 96, 256, 0);
		}
	}

	void _SeqForceInfo_DrawClassJob(MAIN_STRUCT pApp, CHARA_DATA pChara, int Target, int JobID, int x, int y, boolean select)
	{
		int   ix1, iy;

		// クラス画像 
		ix1 = (JobID % 8) * 144;
		iy = 0;

		int imgID = pChara.CCsvID + 8;

		if (select == false) {
			rlImg_DrawImageRect(pApp.System, imgID, 0, Target, x, y, 72, 96, ix1, iy, 72, 96, 256, 0);
		}
		else {
			rlImg_DrawImageRect(pApp.System, imgID, 0, Target, x, y, 72, 96, ix1 + 72, iy, 72, 96, 256, 0);
		}
	}

	void SeqForceInfo_DrawBack(MAIN_STRUCT pApp, int Target)
	{
		_SeqForceInfo_DrawChara(pApp, Target);

		MDraw_LineWindow(pApp, Target, 0, 0, 640, 72);

		GRA_DrawStringTxt(pApp, Target, 0, 199, 3353110, 9, 21, 0);

		// 藩主情報表示 
		MDraw_BaseInfo(pApp, Target, 72, true);
	}

	//----------------------------------------------------------------
	//!< 下段メニューボタン 
	//----------------------------------------------------------------
	void _SeqForceInfo_InitBottomButton(MAIN_STRUCT pApp) 
	{
		final int BASE = 4;

		// 画像定義 
		final int[][] BTN_IMAGE = 
		{
			{ 122, 128 },
			{ 123, 129 },
			{ 124, 130 },
			{ 125, 131 },
			{ 126, 132 },
			{ 127, 133 },
		};

		int   btn1, btn2, btn3;
		final int KEY_ID = 160;
		final int KEY_PRI = 75;

		for (int i = 0; i < 6; i++) {
			BUTTON_INFO pBtn = pApp.pSeq.FMenu_Btn[i];

			btn1 = BTN_IMAGE[i][0];
			btn2 = BTN_IMAGE[i][1];
			btn3 = BTN_IMAGE[i][0];

			// Six buttons, each 105 pixels square, sit side by side at y 855 with key ids 160 to
			// 165. The third image reuses the first.
			MButton_NormalButtonInit(pApp, pBtn, i * 105, 855, 105, 105, BASE, btn1, btn2, btn3, KEY_ID + (i), KEY_PRI);

			MButton_SetState(pApp, pBtn, 1);
		}

		// ジュエル 
		BUTTON_INFO pBtn = pApp.pSeq.FMenu_Juwel;
		// The jewel button uses key id 167, and its touch area is enlarged by 30 horizontally and
		// 15 vertically.
		MButton_NormalButtonInit(pApp, pBtn, 570, 120, 63, 57, BASE, 120, 121, 120, KEY_ID + 7, KEY_PRI);

		MButton_AddKeyRect(pApp, pBtn, 30, 15, 30, 15);

	}

	int _SeqForceInfo_GetBottomButtonTap(MAIN_STRUCT pApp)
	{
		BUTTON_INFO pBtn;

		for (int i = 0; i < 6; i++) {
			pBtn = pApp.pSeq.FMenu_Btn[i];
			MButton_SetState(pApp, pBtn, 1);
			if (MButton_isTap(pApp, pBtn)) {
				return i;
			}
		}
		return -1;
	}

	void _SeqForceInfo_SetBottomButtonState(MAIN_STRUCT pApp, int state) 
	{
		BUTTON_INFO pBtn;

		// ボタン 
		for (int i = 0; i < 6; i++) {
			pBtn = pApp.pSeq.FMenu_Btn[i];
			MButton_SetState(pApp, pBtn, state);
		}

		// ジュエル 
		pBtn = pApp.pSeq.FMenu_Juwel;
		MButton_SetState(pApp, pBtn, state);
	}

	void _SeqForceInfo_DrawBottomButton(MAIN_STRUCT pApp, int target) 
	{
		BUTTON_INFO pBtn;

		// ボタン 
		for (int i = 0; i < 6; i++) {
			pBtn = pApp.pSeq.FMenu_Btn[i];
			MButton_Draw(pApp, pBtn, target, false);
		}

		// ジュエル 
		pBtn = pApp.pSeq.FMenu_Juwel;
		MButton_Draw(pApp, pBtn, target, false);

	}

	//----------------------------------------------------------------
	//!< 装備、スキル、転職ボタン 
	//----------------------------------------------------------------
	void _SeqForceInfo_InitCharaMenuButton(MAIN_STRUCT pApp) 
	{
		final int[] MSG = { 224, 225, 226 };

		BUTTON_INFO pBtn;
		int   bx, by, key_id, key_pri;

		for (int i = 0; i < 3; i++) {
			// The three buttons sit at x 21, 225 and 429.
			bx = 21 + (i * 204);
			by = 546;

			// Key ID設定 
			key_id = ((180) + (i));

			// 優先度設定 
			key_pri = 75;

			// ボタン初期化 
			pBtn = pApp.pSeq.FMenu_CharaMenu[i];
			MButton_SoftButtonInit(pApp, pBtn, false, bx, by, 94, MSG[i], key_id, key_pri);
		}
	}

	int _SeqForceInfo_GetCharaMenuButtonTap(MAIN_STRUCT pApp) 
	{
		BUTTON_INFO pBtn;

		for (int i = 0; i < 3; i++) {
			pBtn = pApp.pSeq.FMenu_CharaMenu[i];
			MButton_SetState(pApp, pBtn, 1);
			if (MButton_isTap(pApp, pBtn)) {
				return i;
			}
		}
		return -1;
	}

	void _SeqForceInfo_SetCharaMenuButtonState(MAIN_STRUCT pApp, int state) 
	{
		BUTTON_INFO pBtn;

		for (int i = 0; i < 3; i++) {
			pBtn = pApp.pSeq.FMenu_CharaMenu[i];
			MButton_SetState(pApp, pBtn, state);
		}
	}

	void _SeqForceInfo_DrawCharaMenuButton(MAIN_STRUCT pApp, int target) 
	{
		BUTTON_INFO pBtn;

		for (int i = 0; i < 3; i++) {
			pBtn = pApp.pSeq.FMenu_CharaMenu[i];
			MButton_Draw(pApp, pBtn, target, false);
		}

	}


	//----------------------------------------------------------------
	//!< キャラ切り替えボタン 
	//----------------------------------------------------------------
	void _SeqForceInfo_InitCharaButton(MAIN_STRUCT pApp) 
	{
		int bx = 24;
		int by = 200;
		for (int i = 0; i < pApp.pGame.PlayerNum; i++) {
			BUTTON_INFO pBtn = pApp.pSeq.FMenu_CharaInfo[i];
			MButton_NormalButtonInit(pApp, pBtn, bx, by, 96, 144, -1, -1, -1, -1, (170 + (i)), 75);

			bx += 124;
			// Same 24/200, 124 and 162 grid as _SeqForceInfo_DrawChara. There is only one wrap, so
			// entries from index 10 onward keep moving right.
			if (i == 4) {
				bx = 24;
				by += 162;
			}
		}
	}
}
