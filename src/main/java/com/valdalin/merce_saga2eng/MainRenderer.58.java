package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;

class MainRenderer
		extends GLSurfaceView
		implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	MAIN_STRUCT m_MainStruct = new MAIN_STRUCT();

	// ---------------------------------------------------------------------------------------------
	// Global Function
	// ---------------------------------------------------------------------------------------------

	boolean Seq_GetStartWaitSleepTime(MAIN_STRUCT pApp){
		// Returns true once the time elapsed since StartTime exceeds half of SleepWaitTime.
		// Callers use it to end a loading burst within one frame.
		long now_time = rlSys_GetTime(pApp.System);
		long sub_time  = now_time -pApp.StartTime;
		long wait_time = (long)(pApp.SleepWaitTime * 0.5f);

		return sub_time > wait_time;	
	}
	
	
	
	/**
	 * The time argument is multiplied by 1000 before it is compared with the time elapsed since
	 * StartTime from rlSys_GetTime.
	 */
	boolean Seq_GetStartWaitSleepTimeAI(MAIN_STRUCT pApp, float time){
		long  now_time  = rlSys_GetTime(pApp.System);
		float sub_time  = now_time -pApp.StartTime;
		
		return sub_time > time*1000f;	
	}
	
	
	void Seq_SetSleepTime(MAIN_STRUCT pApp, int fps_rate){
		// A rate of zero or less falls back to 17.
		pApp.SleepTime     = (fps_rate <= 0) ? 17 : fps_rate;
		// For any positive SleepTime this product is below 1, so the cast gives 0. For example, 17
		// gives 1000/17/1000*0.5 ≈ 0.029, which becomes 0.
		pApp.SleepWaitTime = (long) (((1000.0f/ pApp.SleepTime)/1000.0f) *0.5f);
	}
	
	
	
	void Seq_DrawBG(MAIN_STRUCT pApp, int Target){
		rlImg_DrawImage(pApp.System, 4, 0, Target, 0  , 0  , 256, 0);
		rlImg_DrawImage(pApp.System, 4, 0, Target, 320, 0  , 256, 1);
		rlImg_DrawImage(pApp.System, 4, 0, Target, 0  , 480, 256, 2);
		rlImg_DrawImage(pApp.System, 4, 0, Target, 320, 480, 256, 4);
	}
	
	
	
	void _Seq_InitPadStateButton(MAIN_STRUCT pApp){
		int i;
		BUTTON_INFO pBtn;

		int BufImgData = 0;
		// Buttons 0 and 1 share the position (570,587). _Seq_SetPadStateButtonState sets one of
		// them to state 1 and the other to 0, based on MapPadType. Key IDs run from 3000 to 3002.
		final int[][] BufData = {{182,183},{184,185},{186,187}};
		int BufKeyID = 3000;
		final int[]   BufPri = {50};
		final int[] BufPosX = {570, 570, 5  };
		final int[] BufPosY = {587, 587, 587};


		for(i=0; i<3; i++){
			pBtn = pApp.pSeq.Pad_States[i];
			MButton_NormalButtonInit(pApp, pBtn, BufPosX[i], BufPosY[i], 63, 57, BufImgData, BufData[i][0], BufData[i][1], BufData[i][0], BufKeyID +i, BufPri[0]);
			MButton_AddKeyRect(pApp, pBtn, 10, 10, 10, 10);
			MButton_SetState(pApp, pBtn, 0);
		}
	}



	void _Seq_SetPadStateButtonState(MAIN_STRUCT pApp, int state){

		// State 1 picks between the two overlapping buttons. A MapPadType other than 0 or 1 leaves
		// both buttons unchanged.
		if(state == 1){
			if(pApp.pGame.Save.Config.MapPadType == 0){
				MButton_SetState(pApp, pApp.pSeq.Pad_States[0], 0);
				MButton_SetState(pApp, pApp.pSeq.Pad_States[1], 1);
			}
			if(pApp.pGame.Save.Config.MapPadType == 1){
				MButton_SetState(pApp, pApp.pSeq.Pad_States[0], 1);
				MButton_SetState(pApp, pApp.pSeq.Pad_States[1], 0);
			}
		}else{
			MButton_SetState(pApp, pApp.pSeq.Pad_States[0], state);
			MButton_SetState(pApp, pApp.pSeq.Pad_States[1], state);
		}

		// Button 2 always takes the requested state.
		MButton_SetState(pApp, pApp.pSeq.Pad_States[2], state);
	}



	int _Seq_GetPadStateButtonTap(MAIN_STRUCT pApp){
		int i;
		BUTTON_INFO pBtn;

		// The lowest tapped index wins. The result is -1 when none of the three buttons is tapped.
		for(i=0; i<3; i++){
			pBtn = pApp.pSeq.Pad_States[i];
			if(MButton_isTap(pApp, pBtn) == true) return i;
		}

		return -1;
	}



	void _Seq_DrawPadStateButton(MAIN_STRUCT pApp, int Target){
		int i;
		BUTTON_INFO pBtn;

		for(i=0; i<3; i++){
			pBtn = pApp.pSeq.Pad_States[i];
			MButton_Draw(pApp, pBtn, Target, false);
		}
	}



	// ---------------------------------------------------------------------------------------------
	// Sequence
	// ---------------------------------------------------------------------------------------------

	// ----------------------------------------------
	// 01. System Init Seq
	// ----------------------------------------------


	void Seq_01_SystemInit_Func(MAIN_STRUCT pApp, int Type){

		// 初期化
		if(Type == 1){

			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			pApp.SoftKeyNow[1] = -1;
			rlGra_SetAmendPos(pApp.System, 0, 0);
			// FBOを使わない端末
			if(Build.MODEL.indexOf("Nexus 7")	!= -1
					|| Build.MODEL.equals("Sony Tablet S")
					|| Build.MODEL.equals("Sony Tablet P")
					|| Build.MODEL.equals("F-02E")
					|| Build.MODEL.equals("F-04E")
					|| Build.MODEL.equals("F-05E")
					|| Build.MODEL.equals("F-10D")
					|| Build.MODEL.equals("HW-03E")
					|| Build.MODEL.equals("MZ604")
					|| Build.MODEL.equals("ISW11M")
					|| Build.MODEL.equals("ISW13F")
					|| Build.MODEL.equals("IS11LG")
					|| Build.MODEL.equals("L-06C")
					|| Build.MODEL.indexOf("dtab")	!= -1	//デバイス名に以下が含まれる場合
					|| Build.MODEL.indexOf("NW-F805")	!= -1
					|| Build.MODEL.equals("WALKMAN")
			)
				pApp.NotFBOFlag = true;
			else
				pApp.NotFBOFlag = false;

			if(	     Build.MODEL.equals("202K")
					|| Build.MODEL.equals("ISW13HT")
					|| Build.MODEL.equals("HTX21")
					|| Build.MODEL.equals("HTL21")
					|| Build.MODEL.equals("HTL22")
			)
				m_MainStruct.NewHWCheck = true;
			else
				m_MainStruct.NewHWCheck = false;



			//--------------------------------------------------------------------------------------

		}
		else if(Type == 2){

		}
		// メイン
		else if(Type == 3){
			// Nothing is set up until InitEnd is nonzero.
			if(pApp.InitEnd != 0){

				rlFle_SetFileSet(pApp.System, "merce_saga2.lsd", 15020, 754);

				rlFbo_SystemInit(pApp.System, 45);
				rlImg_SystemInit(pApp.System, 257);
				rlBpc_SystemInit(pApp.System, 17);
				rlTxt_SystemInit(pApp.System, 38);
				rlMpk_Init(	     pApp.System, 12);
				rlLst_SystemInit(pApp.System, 4);
				rlLst_InitList(pApp.System, 0, 100);
				// List 3 exists only on API level 21 and above, so any use of it must check the
				// same condition.
				if(android.os.Build.VERSION.SDK_INT >= 21)
					rlLst_InitList(pApp.System, 3, 30);
				pApp.ListKeyNum = 0;

				rlImg_InitLoadCheck(pApp.System);
				rlFbo_InitLoadCheck(pApp.System);
				pApp.pGame.StartInit = false;
				pApp.pGame.EventSpeedUp = 0;
				pApp.pGame.PlayTime = 0;
				pApp.pGame.BaseTime = rlSys_GetTime(pApp.System);
				Seq_SetMapScale(pApp, 4096);

				/*</ロード表示>*/
				MBab_LoadOne(pApp, 205, 2);
				rlImg_LoadImage(pApp.System, 0, 572, GLES20.GL_LINEAR);
				pApp.pGame.LoadBab.BabDataID = 205;
				pApp.pGame.LoadBab.AnimeFrame = 0;
				pApp.pGame.LoadBab.AnimeLoop = true;
				pApp.pGame.LoadBab.EndWait = false;
				pApp.pGame.LoadBab.HFlip4 = false;
				rlEtc_InitRand(pApp.System);
				/*<ロード表示/>*/

				/*</SaveFileのロード>*/
				if(MSave_RunFileCheck(pApp) == true){
					Seq_Set(pApp, 301, 0);
					rlFbo_CreateFBO(pApp.System, 1, 1024, 1024, GLES20.GL_LINEAR, 0, GLES20.GL_UNSIGNED_BYTE);
					// This value must match the FBO id created just above, because every draw step
					// uses MainFbo as its target.
					pApp.pGame.MainFbo = 1;
				}
			}
		}
		// 描画
		else if(Type == 4){
			rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0x000000, 255);	// 塗りつぶし
		}
	}



	// ----------------------------------------------
	// 03. Logo Main
	// ----------------------------------------------


	void Seq_03_LogoMain_Func(MAIN_STRUCT pApp, int Type){

		// 初期化
		if(Type == 1){
			Seq_SetSleepTime(pApp, 17);
			pApp.LoadPos[0] = 0;
			pApp.LoadPos[1] = 0;
			pApp.pSeq.Logo_Seq = 0;
			pApp.pSeq.Logo_Alpha = 0;

			rlImg_LoadImage(pApp.System, 1, 24, GLES20.GL_LINEAR);
			rlImg_LoadImage(pApp.System, 2, 25, GLES20.GL_LINEAR);
		}
		// 解放
		else if(Type == 2){
			rlImg_ReleaseImage(pApp.System, 1);
			rlImg_ReleaseImage(pApp.System, 2);
		}
		// メイン
		else if(Type == 3){

			// Any tap jumps straight to step 4 and skips the remaining fades and waits.
			if(Key_isTap(pApp) == true){
				pApp.pSeq.Logo_Seq = 4;
			}

			switch(pApp.pSeq.Logo_Seq){
			case 0:
				// Alpha rises by 16 per call. Starting from 0, the 16th call reaches 256, which is
				// clamped to 255.
				pApp.pSeq.Logo_Alpha += 16;
				if(pApp.pSeq.Logo_Alpha > 255){
					pApp.pSeq.Logo_Alpha = 255;
					pApp.pSeq.Logo_Seq++;
					pApp.pSeq.Logo_Wait = rlSys_GetTime(pApp.System);
					break;
				}
				return;

			case 1:
				// The loop keeps loading data while the logo is shown. It returns once the frame's
				// time slice is used up, and it advances after 2000 time units since Logo_Wait.
				do{
					SeqLoad_LoadData(pApp);
					if(SYS_isErrorCode(pApp) == true) return;

					long now_time = rlSys_GetTime(pApp.System);
					if( (now_time - pApp.pSeq.Logo_Wait) >= 2000){
						pApp.pSeq.Logo_Seq++;
						pApp.pSeq.Logo_Alpha = 0;
						break;
					}

					if(Seq_GetStartWaitSleepTime(pApp) == false) continue;
					return;
				}while(true);
				break;

			case 2:
				pApp.pSeq.Logo_Alpha += 16;
				if(pApp.pSeq.Logo_Alpha > 255){
					pApp.pSeq.Logo_Alpha = 255;
					pApp.pSeq.Logo_Seq++;
					pApp.pSeq.Logo_Wait = rlSys_GetTime(pApp.System);
					break;
				}
				return;

			case 3:
				do{
					SeqLoad_LoadData(pApp);
					if(SYS_isErrorCode(pApp) == true) return;

					long now_time = rlSys_GetTime(pApp.System);
					if( (now_time - pApp.pSeq.Logo_Wait) >= 2000){
						pApp.pSeq.Logo_Seq++;
						pApp.pSeq.Logo_Alpha = 0;
						break;
					}

					if(Seq_GetStartWaitSleepTime(pApp) == false) continue;
					return;
				}while(true);
				break;

			case 4:
				{
					int ret;

					ret = SeqLoad_LoadData(pApp);
					// A return of 0 sends the flow to sequence 302. Any other value goes straight
					// to the title, sequence 303.
					if(ret == 0){
						Seq_Set(pApp, 302, 2);
						break;
					}

					// Item 1 starts highlighted when there is no save data, and item 0 otherwise.
					if(pApp.SaveDataCheck == false)
						pApp.pSeq.Title_Select = 1;
					else
						pApp.pSeq.Title_Select = 0;

					pApp.pSeq.Title_Init = 1;			// タイトルのエフェクトを読み込み直させる
					Seq_Set(pApp, 303, 4);
				}
				break;

			default:
				break;
			}
		}
		// 描画
		else if(Type == 4){
			int Target = pApp.pGame.MainFbo;

			// 8*80 by 8*120 is 640×960, the full drawing area.
			rlGra_FillRect(pApp.System, Target, 0, 0, 8*80, 8*120, 0xffffff, 255);	// 塗りつぶし

			int pos_x = 80;
			int pos_y = 320;

			switch(pApp.pSeq.Logo_Seq){
			case 0:
				{
					int animedata_id = 1;
					int frame = 0;
					int alpha = pApp.pSeq.Logo_Alpha;
					rlImg_DrawImage(pApp.System, animedata_id, frame, Target, pos_x, pos_y, alpha, 0);
				}
				break;

			case 1:
				{
					int animedata_id = 1;
					int frame = 0;
					int alpha = 256;
					rlImg_DrawImage(pApp.System, animedata_id, frame, Target, pos_x, pos_y, alpha, 0);
				}
				break;

			case 2:
				{
					int animedata_id;
					int frame;
					int alpha;

					animedata_id = 1;
					frame = 0;
					// This is a crossfade. The two alphas always add up to 255 while step 2 runs.
					alpha = 255-pApp.pSeq.Logo_Alpha;
					rlImg_DrawImage(pApp.System, animedata_id, frame, Target, pos_x, pos_y, alpha, 0);

					animedata_id = 2;
					frame = 0;
					alpha = pApp.pSeq.Logo_Alpha;
					rlImg_DrawImage(pApp.System, animedata_id, frame, Target, pos_x, pos_y, alpha, 0);
				}
				break;

			case 3:
			case 4:
				{
					int animedata_id = 2;
					int frame = 0;
					int alpha = 256;
					rlImg_DrawImage(pApp.System, animedata_id, frame, Target, pos_x, pos_y, alpha, 0);
				}
				break;
			}
		}
	}



	// ----------------------------------------------
	// 02. Data Load
	// ----------------------------------------------


	void Seq_03_DataLoad_Func(MAIN_STRUCT pApp, int Type){

		// 初期化
		if(Type == 1){

		}
		else if(Type == 2){

		}
		// メイン
		else if(Type == 3){
			int cnt = 0;

			do{
				int ret;
				ret = SeqLoad_LoadData(pApp);
				if(SYS_isErrorCode(pApp) == true) return;

				// The exit check is skipped on the first pass, so each call loads at least twice.
				// The loop ends when the time slice elapses or when loading returns 1.
				if(cnt > 0){

					if(Seq_GetStartWaitSleepTime(pApp) == true || ret == 1){
						pApp.pSeq.Logo_Seq++;

						if(ret == 1){
							if(pApp.SaveDataCheck == false)
								pApp.pSeq.Title_Select = 1;
							else
								pApp.pSeq.Title_Select = 0;

							pApp.pSeq.Title_Init = 1;			// タイトルのエフェクトを読み込み直させる
							Seq_Set(pApp, 303, 4);
						}
						break;
					}
				}

				cnt++;
			}while(true);
		}
		// 描画
		else if(Type == 4){
			int Target = pApp.pGame.MainFbo;

			rlGra_FillRect(pApp.System, Target, 0, 0, 8*80, 8*120, 0x000000, 255);	// 塗りつぶし

			int pos_x = 580;
			int pos_y = 900;

			// The animation frame is advanced before each draw.
			MBabChara_UpDateAnimeFrameOne(pApp, pApp.pGame.LoadBab, null, 1);
			MBabChara_DrawOne(pApp, Target, pos_x, pos_y, null, pApp.pGame.LoadBab, 0, -1);
		}
	}



	// ----------------------------------------------
	// 03. Title
	// ----------------------------------------------


	void Seq_03_Title_Func(MAIN_STRUCT pApp, int Type){

		// 初期化
		if(Type == 1){
			pApp.DrawDown = 1;

			{
				boolean ret;
				// Image 3 is loaded only if it is not loaded yet. If loading fails, the rest of
				// the setup is skipped.
				if(rlImg_IsLoad(pApp.System, 3) == false){
					ret = rlImg_LoadImage(pApp.System, 3, 26, GLES20.GL_LINEAR);
					if(ret == false) return;
				}
			}

			// The effect system is rebuilt only when Title_Init is 1. The load paths set it, and
			// so does the exit to sequence 809, so the effects get reloaded on return.
			if(pApp.pSeq.Title_Init == 1){
				pApp.pSeq.Title_Init = 0;
				MSave_Config(pApp, false);	//Config保存
				rlEftEx_SystemRelease(pApp.System);
				rlEftEx_SystemInit(pApp.System, pApp.pGame.MainFbo, 8, 32);
				rlEftEx_LoadImage(pApp.System, 0, 23, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
				rlEftEx_LoadRect(pApp.System, 18);
				rlMpk_FileSet(pApp.System, 7, 19);
			}

			pApp.pGame.EventAnimeEnable = 0;
			// This gives a center of (320,440). The items sit at (200,500), (200,590), (245,680)
			// and (184,770).
			final int pos_x = 640/2;
			final int pos_y = 880/2;
			final int BufPosL[] = {pos_x-120, 500+0  };
			final int BufPosR[] = {pos_x-120, 500+90 };
			final int BufDS[]   = {pos_x- 75, 500+180};
			final int BufSleep[]= {pos_x-136, 500+270};

			pApp.pSeq.Title_Pos1[0] = BufPosL[0];
			pApp.pSeq.Title_Pos1[1] = BufPosL[1];
			pApp.pSeq.Title_Pos2[0] = BufPosR[0];
			pApp.pSeq.Title_Pos2[1] = BufPosR[1];
			pApp.pSeq.Title_Pos3[0] = BufDS[0];
			pApp.pSeq.Title_Pos3[1] = BufDS[1];
			pApp.pSeq.Title_Pos4[0] = BufSleep[0];
			pApp.pSeq.Title_Pos4[1] = BufSleep[1];

			MEffect_LoadSetPos(pApp, 0, 0, false, pos_x, pos_y, 0, true, -1, true);
			MEffect_LoadSetPos(pApp, 1, 1, false, pos_x, pos_y, 254, false, -1, false);

			MEffect_LoadSetPos(pApp, 2, 3, false, BufPosL[0], BufPosL[1], 0, false, -1, true);
			MEffect_LoadSetPos(pApp, 3, 2, false, BufPosR[0], BufPosR[1], 0, false, -1, true);
			MEffect_LoadSetPos(pApp, 4, 4, false, BufDS[0], BufDS[1]    , 0, false, -1, true);
			// Effects 5 and 6, and key 3 further down, depend on PaymentFlag == 1. All three
			// checks must stay in step.
			if(pApp.pGame.Save.Config.PaymentFlag == 1){
				MEffect_LoadSetPos(pApp, 5, 6, false, BufSleep[0], BufSleep[1], 0, false, -1, true);
				MEffect_LoadSetPos(pApp, 6, 5, false, 427, 393, 254, false, -1, false);
			}
			pApp.pSeq.Title_Seq = 0;
			pApp.StartStageChenge = 0;
			MSound_Play(pApp, 7, 0);
		}
		else if(Type == 2){
		}
		else if(Type == 3){
			int select = -1;
			boolean ret;

			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			pApp.SoftKeyNow[1] = -1;

			//スタート待ち
			if(pApp.pSeq.Title_Seq == 0){

				ret = Key_isPush(pApp);
				// The title advances on a key push, or when rlEftEx_GetEnable reports true for
				// effect 0.
				if(ret == true || rlEftEx_GetEnable(pApp.System, 0, 0, 1) == true){

					// Key_Init runs before the item rectangles are registered.
					Key_Init(pApp);
					pApp.pSeq.Title_Seq = 1;

					rlEftEx_Stop( pApp.System, 0);
					rlEftEx_Start(pApp.System, 1);
					rlEftEx_Start(pApp.System, 2);
					rlEftEx_Start(pApp.System, 3);
					rlEftEx_Start(pApp.System, 4);
					if(pApp.pGame.Save.Config.PaymentFlag == 1){
						rlEftEx_Start(pApp.System, 5);
						rlEftEx_Start(pApp.System, 6);
						rlEftEx_FrameAppoint(pApp.System, 5, 0);
						rlEftEx_Pose(pApp.System, 5, true);
					}

					int bufX, bufY;

					// Each hit rectangle starts 20 units up and left of its item. It is 280×80,
					// except item 2, which is 200×80.
					bufX = pApp.pSeq.Title_Pos1[0] -20;
					bufY = pApp.pSeq.Title_Pos1[1] -20;
					Key_RegistRect(pApp, pApp.pSeq.Title_Key[0], 1, 0, bufX, bufY, 280, 80, 1);

					bufX = pApp.pSeq.Title_Pos2[0] -20;
					bufY = pApp.pSeq.Title_Pos2[1] -20;
					Key_RegistRect(pApp, pApp.pSeq.Title_Key[1], 2, 0, bufX, bufY, 280, 80, 1);

					bufX = pApp.pSeq.Title_Pos3[0] -20;
					bufY = pApp.pSeq.Title_Pos3[1] -20;
					Key_RegistRect(pApp, pApp.pSeq.Title_Key[2], 3, 0, bufX, bufY, 200, 80, 1);

					if(pApp.pGame.Save.Config.PaymentFlag == 1){
						bufX = pApp.pSeq.Title_Pos4[0] -20;
						bufY = pApp.pSeq.Title_Pos4[1] -20;
						Key_RegistRect(pApp, pApp.pSeq.Title_Key[3], 4, 0, bufX, bufY, 280, 80, 1);
					}
					_Seq_03_FontSelect(pApp, pApp.pSeq.Title_Select);
				}
			}
			//選択用
			else if(pApp.pSeq.Title_Seq == 1){

				// If several keys report at once, the last one checked wins.
				if(Key_CheckLastKey(pApp, pApp.pSeq.Title_Key[0]) == true){select  = 0;}
				if(Key_CheckLastKey(pApp, pApp.pSeq.Title_Key[1]) == true){select  = 1;}
				if(Key_CheckLastKey(pApp, pApp.pSeq.Title_Key[2]) == true){select  = 2;}
				if(Key_CheckLastKey(pApp, pApp.pSeq.Title_Key[3]) == true){select  = 3;}

				// 選択中の項目を再度タップしたときに決定
				boolean sw = false;
				// Tapping a different item only moves the highlight and plays sound 16. Tapping
				// the item that is already highlighted confirms it. Item 3 confirms on the first
				// tap.
				if(select != -1 && select != 3){
					if(select != pApp.pSeq.Title_Select) MSound_Play(pApp, 16, 0);
					if(select == pApp.pSeq.Title_Select)	sw = true;
					else									sw = false;
					pApp.pSeq.Title_Select = select;
					_Seq_03_FontSelect(pApp, select);
				}

				if(sw == true || select == 3){

					if(select != 3) select = pApp.pSeq.Title_Select;
					MSound_Play(pApp, 17, 0);

					if(select == 0){
						pApp.pGame.HpMpHeal6 = 1;
						pApp.pSeq.FSave_Type = 1;
						pApp.pSeq.FSave_BackSeq = 303;
						Seq_Set(pApp, 701, 4);
					}
					else if(select == 1){
						pApp.pGame.HpMpHeal6 = 1;
						pApp.pGame.GameMode = 0;
						pApp.pGame.MBackClearNow = 0;
						pApp.pSeq.CLoad_BackSeq = 303;
						Seq_Set(pApp, 704, 4);
					}
					else if(select == 2){
						pApp.pSeq.CSys_BackSeq = 303;
						pApp.pSeq.CSys_Init = true;
						pApp.pSeq.CSys_BenchStartFlag = false;
						Seq_Set(pApp, 805, 4);
					}
					else if(select == 3){
						rlEftEx_Pose(pApp.System, 5, false);
						pApp.pSeq.Title_Init = 1;			// タイトルのエフェクトを読み込み直させる
						pApp.PaymentID = 5;
						pApp.pGame.Scp_BackSeq = 303;
						Seq_Set(pApp, 809, 0);
					}
				}
			}

			// The effects run every frame, in both title states.
			rlEftEx_Math(pApp.System, 1);
		}
		else if(Type == 4){
			int Target = pApp.pGame.MainFbo;
			MGra_FillRectLayerAllEx(pApp, Target, 0xffffff, 255);	// 塗りつぶし
			rlEftEx_Draw(pApp.System, 0, 0, Target);
			int pos_x = 113;
			int pos_y = 879;
			int alpha = 256;
			rlImg_DrawImage(pApp.System, 3, 0, Target, pos_x, pos_y, alpha, 0);

			boolean debug_mode = false;
			if(debug_mode){
				String BufStr;
				int BufColor;

				BufStr   = "Ver 1.03 20161222-1";
				BufColor = 0xffff00;
				GRA_DrawStringMeg(pApp, Target, BufStr, BufColor, 632, 8, 2);


			}else{
				String BufStr;
				int BufColor;

				BufStr   = "Ver 1.03";
				BufColor = 0x000000;
				GRA_DrawStringMeg(pApp, Target, BufStr, BufColor, 632, 920, 2);
			}
		}
	}




}
