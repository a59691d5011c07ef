package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
	implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	void Seq_04_ForceJob_Func(MAIN_STRUCT pApp, int Type){

		//初期化
		if(Type == 1){

			pApp.pSeq.FJobUp_Alpha = -1;
			pApp.pSeq.FJobUp_Arrow = 0;

			// The job tree unlock state is rebuilt on entry and again on exit.
			MChara_SetJobAllRoot(pApp);

			//Class位置は現在地ではなく、クラスの先頭を設定する
			pApp.pGame.MapPosX = 0;
			pApp.pGame.MapPosY = 0;

			pApp.pSeq.FJobUp_DrawAll	= true;
			pApp.pSeq.FJobUp_DrawClass	= false;
			pApp.pSeq.FJobUp_DrawYesNo	= false;

			pApp.pSeq.FSkll_ViewMode= false;

			_SeqForceJobUp_InitClassButton(pApp);

			return;
		}

		//終了時
		if(Type == 2){

			MChara_SetJobAllRoot(pApp);

			return;
		}

		//ボタン制御
		if(Type == 3){

			int Chara	= pApp.pSeq.FInfo_Chara;
			int JobPos	= pApp.pSeq.FJobUp_JobPos;

			CHARA_DATA pChara	= pApp.pGame.Player[Chara];

			//フェード処理中は操作禁止
			if(pApp.pSeq.FJobUp_Alpha == -1){

				//Yes-No選択中でない場合
				if(pApp.pSeq.FJobUp_DrawYesNo == false){

					//冒険者カード情報モード
					if(pApp.CharaInfoPage != 0){

						//スクリーンタッチ選択
						{
						MSound_Play(pApp, 17, 0);

						pApp.pSeq.FInfo_Page++;
						// Info pages cycle 0..3, then back to 0.
						if(pApp.pSeq.FInfo_Page > 3)
							pApp.pSeq.FInfo_Page = 0;

						pApp.pSeq.BMPlaye_DrawCInfo = 1;
						return;
						}
					}

					//キャラの状態を表示するタッチ操作
					//スクリーンタッチ選択
					if(pApp.CharaInfoChange != 0 && pApp.pGame.PlayerNum > 0){

						MSound_Play(pApp, 16, 0);

						int Move = 0;
						if(pApp.CharaInfoChange == -1) Move = -1;
						if(pApp.CharaInfoChange ==  1) Move = 1;

						pApp.pSeq.FInfo_Chara += Move;
						// Character index wraps both ways within 0..PlayerNum-1; the PlayerNum > 0
						// check keeps the wrap from giving -1.
						if(pApp.pSeq.FInfo_Chara < 0)
							pApp.pSeq.FInfo_Chara = pApp.pGame.PlayerNum - 1;

						if(pApp.pSeq.FInfo_Chara >= pApp.pGame.PlayerNum)
							pApp.pSeq.FInfo_Chara = 0;

						pApp.pSeq.FJobUp_DrawClass = true;

						//選択されたキャラの現在のJobを選択位置にする
						pChara	= pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
						// On character change the cursor starts on that character's current job
						// slot.
						pApp.pSeq.FJobUp_JobPos = (short)(pChara.JCsvID % 8);

						return;
					}

					//Skillボタン

					MButton_SetSoftKeyState(pApp, 0, 249, 1);
					if(MButton_isSoftKeyTap(pApp, 0) == true){

						MSound_Play(pApp, 17, 0);

						pApp.pSeq.FSkll_ViewMode= true;
						// The skill screen returns to sequence 412 when closed.
						pApp.pSeq.FSkll_BackSeq	= 412;
						pApp.pSeq.FSkll_JobPos	= (short)(pApp.pSeq.FJobUp_JobPos % 8);

						pApp.pSeq.FSkll_Init	= true;

						Seq_Set(pApp, 411, 4);

						return;
					}

					//前画面へボタン
					MButton_SetSoftKeyState(pApp, 1, 238, 1);
					if(MButton_isSoftKeyTap(pApp, 1) == true){

						MSound_Play(pApp, 18, 0);
						Seq_Set(pApp, 402, 4);

						return;
					}

					//決定ボタン
					int jobOn = 2;

					int NeedSp = _SeqForceJobUp_GetSp(pApp, JobPos);

					int JobBase = pChara.CCsvID * 8;
					// Confirm is enabled (1) only when the selected slot differs from the current
					// job and there is enough SP; otherwise the key gets state 2.
					if(		(JobBase + JobPos) != pChara.JCsvID
						&&	pChara.SpNow >= NeedSp) jobOn = 1;

					int tapClass = _SeqForceJobUp_GetClassButtonTap(pApp);
					if(tapClass != -1){

						// A tap on another class only moves the selection; tapping the already
						// selected class falls through and acts as confirm.
						if(tapClass != pApp.pSeq.FJobUp_JobPos){

							MSound_Play(pApp, 16, 0);
							pApp.pSeq.FJobUp_JobPos = tapClass;
							pApp.pSeq.FJobUp_DrawClass = true;

							return;
						}
					}

					// Taps on class buttons only confirm when the change is allowed; a disabled
					// confirm key and a blocked tap must both be ignored.
					if(jobOn != 1){ tapClass = -1; }
					MButton_SetSoftKeyState(pApp, 2, 217, jobOn);
					if(	MButton_isSoftKeyTap(pApp, 2) == true	||
						tapClass != -1){

						MSound_Play(pApp, 17, 0);

						_SeqForceJobUp_SetClassButtonState(pApp, 0);
						pApp.pSeq.FJobUp_DrawYesNo = true;
						return;
					}
				}
				//Yes-Noモード
				else{

					// Soft keys are hidden while the Yes-No prompt is shown so only Yes or No can
					// be chosen.
					MButton_SetSoftKeyState(pApp, 0, -1, 0);
					MButton_SetSoftKeyState(pApp, 1, -1, 0);
					MButton_SetSoftKeyState(pApp, 2, -1, 0);

					int Tap = MButton_isYesNoTap(pApp);

					if(Tap == 1){

						MSound_Play(pApp, 15, 0);

						// Yes starts the fade at 0; the job itself changes only when Alpha reaches
						// 256.
						pApp.pSeq.FJobUp_Alpha = 0;
						pApp.pSeq.FJobUp_DrawYesNo = false;
						return;
					}

					if(Tap == -1){

						MSound_Play(pApp, 18, 0);

						pApp.pSeq.FJobUp_DrawAll = true;
						pApp.pSeq.FJobUp_DrawYesNo = false;
						return;
					}

				}
			}

			//矢印ボタン
			if(pApp.pSeq.FJobUp_DrawYesNo == false){

				pApp.pSeq.FJobUp_Arrow++;	//カウンタを一つ進める
				// Arrow counter runs 0..7 and pauses while Yes-No is shown.
				if(pApp.pSeq.FJobUp_Arrow >= 8)
					pApp.pSeq.FJobUp_Arrow = 0;
			}

			//壁紙フェード処理
			if(pApp.pSeq.FJobUp_Alpha >= 0
				&& pApp.pSeq.FJobUp_Alpha <= 255){

				// Fade state in FJobUp_Alpha: -1 idle with input allowed, 0..255 fading to white
				// at 128 per frame (0, 128, 256), 256 applies the job change once, 257..512 fades
				// back at 64 per frame, and anything above 512 returns to -1.
				pApp.pSeq.FJobUp_Alpha += 128;
			}
			else{

				// Runs on exactly one frame, because it moves Alpha to 257 straight away, so SP is
				// spent only once per confirmed change.
				if(pApp.pSeq.FJobUp_Alpha == 256){

					int NeedSp = _SeqForceJobUp_GetSp(pApp, pApp.pSeq.FJobUp_JobPos);

					MChara_AddSp(pChara, -NeedSp, false);
					int JobBase = pChara.CCsvID * 8;

					// Job row index is CCsvID * 8 + slot, e.g. CCsvID 2 and slot 3 give row 19;
					// the slot is recovered with % 8.
					pChara.JCsvID = (short)(pApp.pSeq.FJobUp_JobPos + JobBase);

					int tmpImg = MCsv_GetData(pApp, 0, pChara.JCsvID, 2) - 1;

					pChara.ImgID = (short)tmpImg;

					// All six equipment slots are cleared before MChara_GetEquipSet so that only
					// gear the new job permits is set again.
					for(int i = 0; i < 6; i++){ pChara.pEquip5[i] = null; }

					MChara_GetEquipSet(pApp, pChara);
					MBattle_SetEquipExNum(pApp, pChara);

					// HP and MP are refilled to the new job's values, so this must follow the
					// equipment and extra-number updates.
					pChara.HpNow = (short)MChara_GetParam(pApp, pChara, 0);
					pChara.MpNow = (short)MChara_GetParam(pApp, pChara, 1);

					MChara_SetJobRoot(pApp, pChara);

					pApp.pSeq.FJobUp_DrawAll = true;
					pApp.pSeq.FJobUp_Alpha = 257;
				}
				else if(pApp.pSeq.FJobUp_Alpha >= 257 && pApp.pSeq.FJobUp_Alpha <= 512){

					pApp.pSeq.FJobUp_Alpha += 64;
					pApp.pSeq.FJobUp_DrawAll = true;
				}
				else if(pApp.pSeq.FJobUp_Alpha > 512){

					pApp.pSeq.FJobUp_Alpha = -1;
					pApp.pSeq.FJobUp_DrawAll = true;
				}
			}
		}

		//描画処理
		if(Type == 4){

			int Target = pApp.pGame.MainFbo;

			CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];

			//フルに描画する場合
			if(		pApp.pSeq.FJobUp_DrawAll
				||	pApp.ResumeReDraw == true){

				// A full redraw rebuilds the static base into layer 3; later frames only composite
				// that layer and draw the overlays on top.
				pApp.pSeq.BMPlaye_DrawCInfo = 1;

				pApp.pSeq.FJobUp_DrawClass = true;
				_SeqForceJobUp_DrawBase(pApp, 3);
			}

			if(pApp.pSeq.FJobUp_DrawClass){
			}

			//ゲーム本体
			MGra_DrawLayer(pApp, 3, Target, 0, 0, 256, 0);

			//ステータス表示
			_SeqForceJobUp_DrawClassInfo(pApp, Target);

			Map_MapCharaInfoDraw(pApp, Target, 72, pChara, true, true, false);

			//矢印表示
			if(pApp.pSeq.FJobUp_DrawYesNo == false){

				_SeqForceJobUp_ArrowDraw(pApp, Target);
			}

			//クラスボタン表示
			_SeqForceJobUp_DrawClassButton(pApp, Target);

			//YesNo
			if(pApp.pSeq.FJobUp_DrawYesNo == true){

				_SeqForceJobUp_YesNoDraw(pApp, Target);
			}

			//フェード処理
			int alpha1 = -1;
			if(pApp.pSeq.FJobUp_Alpha >= 0 && pApp.pSeq.FJobUp_Alpha <= 255){

				alpha1 = pApp.pSeq.FJobUp_Alpha;
			}
			else{

				if(pApp.pSeq.FJobUp_Alpha == 256){

					alpha1 = 256;
				}
				else if(pApp.pSeq.FJobUp_Alpha >= 257 && pApp.pSeq.FJobUp_Alpha <= 512){

					// Alpha rising from 257 gives 255, 191, 127, 63 over the fade-back frames; 513
					// is not drawn and the next update resets it to -1.
					alpha1 = 512 - pApp.pSeq.FJobUp_Alpha;
				}

			}

			if(alpha1 != -1){

				MGra_FillRectLayerAllEx(pApp, Target, 0xffffff, alpha1);
			}

			// Flags are cleared after drawing so the base is rebuilt only when something sets them
			// again.
			pApp.pSeq.FJobUp_DrawAll	= false;
			pApp.pSeq.FJobUp_DrawClass	= false;

			return;
		}
	}

	void _SeqForceJobUp_DrawBase(MAIN_STRUCT pApp, int Target){

			GRA_BufferClear(pApp, Target);


			Seq_DrawBG(pApp, Target);

			//画面上体のステータス
			MDraw_LineWindow(pApp, Target, 0, 0, 4*160, 72);
			GRA_DrawStringTxt(pApp, Target, 0, 203, 0x332a16, 9, 21, 0);

			MDraw_LabelImageFont(pApp, 13, Target, 498, 24, 0, "Sp");

			MDraw_Window(pApp, Target, 0, 240, 4*160, 408, false);
			MDraw_LabelImageFont(pApp, 13, Target, 16, 250, 0, "Class Tree");

			MDraw_Window(pApp, Target, -24, 648, 680+8, 226, false);
			MDraw_LabelImageFont(pApp, 13, Target, 16, 658, 0, "Class Info");

			//ステータスタイトル


			MDraw_LabelImageFont(pApp, 13, Target, 24, 693, 0, "Hp");
			MDraw_LabelImageFont(pApp, 13, Target, 24, 720, 0, "Mp");

			MDraw_LabelImageFont(pApp, 13, Target, 213, 693, 0, "Str");
			MDraw_LabelImageFont(pApp, 13, Target, 213, 720, 0, "Int");
			MDraw_LabelImageFont(pApp, 13, Target, 213, 747, 0, "Dex");
			MDraw_LabelImageFont(pApp, 13, Target, 213, 774, 0, "Jmp");

			MDraw_LabelImageFont(pApp, 13, Target, 420, 693, 0, "Vit");
			MDraw_LabelImageFont(pApp, 13, Target, 420, 720, 0, "Men");
			MDraw_LabelImageFont(pApp, 13, Target, 420, 747, 0, "Agi");
			MDraw_LabelImageFont(pApp, 13, Target, 420, 774, 0, "Mov");

			//仕切り線
			MDraw_BpcImage(pApp, 4, Target, 12, 813, 165, 256);

			int[] Icon = {11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
			for(int i = 0; i < 11; i++){

				MItem_DrawIcon(pApp, Target, Icon[i],
					false, 105 + 48 * i, 804);
			}
	}

	void _SeqForceJobUp_ClassName(MAIN_STRUCT pApp, int Target,
		CHARA_DATA pChara, int x, int y, int pos){

		// Class names use 7 images per class, unlike the 8 rows per class in the job table, e.g.
		// CCsvID 1 and slot 2 give image 18.
		int JobName = 9 + pChara.CCsvID * 7 + pos;
		MDraw_BpcImage(pApp, 8, Target, x, y, JobName, 256);
	}

	void _SeqForceJobUp_DrawClassInfo(MAIN_STRUCT pApp, int Target){

		int Chara = pApp.pSeq.FInfo_Chara;

		CHARA_DATA pChara = pApp.pGame.Player[Chara];

		int JobBase6 = pChara.CCsvID * 8;	//ショートカット用

		//Sp
		{
			MDraw_NumImageFont(pApp, 15, 26, Target,
				623, 24, 0, pChara.SpNow, 5, 2);
		}

		//ClassTree

		//root
		{
			int x1 = 30;
			int y1 = 366;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						0, true);
		}

		//1
		{
			int x1 = 198+0;
			int y1 = 285;

			boolean on = false;
			if(pChara.JobCheck[1])	on = true;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						1, on);
		}

		//2
		{
			int x1 = 198+0;
			int y1 = 459;

			boolean on = false;
			if(pChara.JobCheck[2])	on = true;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						2, on);
		}

		{
			MDraw_BpcImage(pApp, 8, Target,
				147 - 3, 250 + 125, 87 + 5, 256);
		}

		//3 - 1
		{
			int x1 = 366;
			int y1 = 285;

			boolean on = false;
			if(pChara.JobCheck[3])	on = true;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						3, on);
		}

		//3 - 2
		{
			int x1 = 501;
			int y1 = 285;

			boolean on = false;
			if(pChara.JobCheck[4])	on = true;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						4, on);
		}

		{
			MDraw_BpcImage(pApp, 8, Target,
				315 - 3, 250 + 125, 87 + 6, 256);
		}

		MDraw_BpcImage(pApp, 8, Target,
			480, 396, 95, 256);

		//3 - 3
		{
			int x1 = 366;
			int y1 = 459;

			boolean on = false;
			if(pChara.JobCheck[5])	on = true;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						5, on);
		}

		//3 - 4
		{
			int x1 = 501;
			int y1 = 459;

			boolean on = false;
			if(pChara.JobCheck[6])	on = true;

			_SeqForceJobUp_DrawClassSet(pApp, Target, x1, y1, pChara,
						6, on);
		}

		MDraw_BpcImage(pApp, 8, Target,
			312, 549, 93, 256);

		MDraw_BpcImage(pApp, 8, Target,
			480, 570, 95, 256);

		//状態表示部
		{
			int x1 = 30;
			int y1 = 693;

			CHARA_CHENGE_JOB pNowJob = _SeqForceJobUp_GetNowJob(pApp, Chara);

			int Job = pNowJob.Hp;

			//HP,Mp
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 89, y1, 0, Job, 4, 2);

			Job = pNowJob.Mp;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 89, y1 + 27, 0, Job, 4, 2);

			Job = pNowJob.Str2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 263 + 33, y1, 0, Job, 3, 2);

			Job = pNowJob.Int2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 263 + 33, y1+27, 0, Job, 3, 2);

			Job = pNowJob.Dex2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 263 + 33, y1+2*27, 0, Job, 3, 2);

			Job = pNowJob.Jum2;
			// Jump is drawn as two digits split by image 44, e.g. 25 draws 2, the separator, then
			// 5.
			pApp.ForceJobUpDrawClassInfoTmp[0] = Job / 10;
			pApp.ForceJobUpDrawClassInfoTmp[1] = Job % 10;

			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 272, y1+3*27, 0, pApp.ForceJobUpDrawClassInfoTmp[0], 1, 2);
			MDraw_BpcImage(pApp, 15, Target, (x1+3) + 270, y1+3*27, 44, 256);
			MDraw_NumImageFont(	pApp, 15, 100, Target, x1 + 296, y1+3*27+3, 0, pApp.ForceJobUpDrawClassInfoTmp[1], 1, 2);

			Job = pNowJob.Vit2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 490 + 13, y1, 0, Job, 3, 2);

			Job = pNowJob.Men2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 490 + 13, y1+27, 0, Job, 3, 2);

			Job = pNowJob.Agi2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 490 + 13, y1+2*27, 0, Job, 3, 2);

			Job = pNowJob.Mov2;
			MDraw_NumImageFont(	pApp, 15, 26, Target, x1 + 490 + 13, y1+3*27, 0, Job, 1, 2);
		}

		//変化するクラスの状態表示部
		{
			int x1 = 30;
			int y1 = 693;

			{
			CHARA_CHENGE_JOB pChengeJob = _SeqForceJobUp_GetChengeJob(pApp, Chara, pApp.pSeq.FJobUp_JobPos + JobBase6);

			int Job = pChengeJob.Hp;

			int Color = pChengeJob.ColorHp;

			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 89 + 84, y1, 0, Job, 4, 2);

			Job = pChengeJob.Mp;
			Color = pChengeJob.ColorMp;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 89 + 84, y1 + 27, 0, Job, 4, 2);

			Job = pChengeJob.Str2;
			Color = pChengeJob.ColorStr;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 263 + 33 + 84, y1, 0, Job, 3, 2);

			Job = pChengeJob.Int2;
			Color = pChengeJob.ColorInt;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 263 + 33 + 84, y1+27, 0, Job, 3, 2);

			Job = pChengeJob.Dex2;
			Color = pChengeJob.ColorDex;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 263 + 33 + 84, y1+2*27, 0, Job, 3, 2);

			{
				Job = pChengeJob.Jum2;
				pApp.ForceJobUpDrawClassInfoTmp[0] = Job / 10;
				pApp.ForceJobUpDrawClassInfoTmp[1] = Job % 10;

				Color = pChengeJob.ColorJum;
				MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 272 + 84, y1+3*27, 0, pApp.ForceJobUpDrawClassInfoTmp[0], 1, 2);
				MDraw_BpcImage(pApp, Color, Target, (x1+3) + 270 + 84, y1+3*27, 44, 256);
				MDraw_NumImageFont(	pApp, Color, 100, Target, x1 + 296 + 84, y1+3*27+3, 0, pApp.ForceJobUpDrawClassInfoTmp[1], 1, 2);
			}

			Job = pChengeJob.Vit2;
			Color = pChengeJob.ColorVit;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 490 + 13 + 84, y1, 0, Job, 3, 2);

			Job = pChengeJob.Men2;
			Color = pChengeJob.ColorMen;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 490 + 13 + 84, y1+27, 0, Job, 3, 2);

			Job = pChengeJob.Agi2;
			Color = pChengeJob.ColorAgi;
			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 490 + 13 + 84, y1+2*27, 0, Job, 3, 2);
			Job = pChengeJob.Mov2;
			Color = pChengeJob.ColorMov;

			MDraw_NumImageFont(	pApp, Color, 26, Target, x1 + 490 + 13 + 84, y1+3*27, 0, Job, 1, 2);
			}

		}

		//装備可否アイコン
		{
			int ChengeJob = JobBase6 + pApp.pSeq.FJobUp_JobPos;

			for(int i = 0; i < 11; i++){

				int rare = MCsv_GetData(pApp, 0, ChengeJob, 56 + i);

				int BPCNo = 24;
				// Table value 0 maps to image 25, 2 to 26, and 1 or any other value to 24.
				if(rare == 0) BPCNo = 25;
				if(rare == 1) BPCNo = 24;
				if(rare == 2) BPCNo = 26;

				MDraw_BpcImage(pApp, 4, Target,
					105 + 48 * i, 804, BPCNo, 256);
			}
		}

		return;
	}

	void _SeqForceJobUp_DrawClassSet(MAIN_STRUCT pApp, int Target,
		int x, int y, CHARA_DATA pChara, int ClassPos, boolean On){

		if(On == true){

			int needSp = _SeqForceJobUp_GetSp(pApp, ClassPos);

			// Frame images: slot 0 uses 79, slots 1-2 use 82, slots 3 and up use 85; +1 when
			// selected.
			int Ofs = 0;
			if(		ClassPos == 1	||
					ClassPos == 2	){ Ofs = 3; }
			if(		ClassPos >= 3	){ Ofs = 6; }

			int BPCno = 79 + Ofs;
			if(ClassPos == pApp.pSeq.FJobUp_JobPos) BPCno++;
			// Short on SP overrides the selected image with base + 2, e.g. slot 4 gives 87 instead
			// of 86.
			if(pChara.SpNow < needSp		) BPCno = 79 + Ofs + 2;

			MDraw_BpcImage(pApp, 8, Target,
				x, y, BPCno, 256);

			MDraw_BpcImage(pApp, 8, Target,
				x+9, y+87, 1, 256);

			boolean select = false;
			if(ClassPos == pApp.pSeq.FJobUp_JobPos) select = true;

			_SeqForceInfo_DrawClassJob(pApp, pChara, Target,
				ClassPos, x+21, y+24, select);

			_SeqForceJobUp_ClassName(pApp, Target,
				pChara, x+9, y+120, ClassPos);

			int FontType = 15;
			if(pChara.SpNow < needSp) FontType = 14;

			MDraw_LabelImageFont(pApp, 13, Target, x + 12, y + 144, 0, "Sp");				//Sp
			MDraw_NumImageFont(pApp, FontType, 26, Target, x + 101, y + 144, 0, needSp, 5, 2);

			if(ClassPos == pApp.pSeq.FJobUp_JobPos){

				MDraw_BpcImage(pApp, 8, Target,
					x, y, 91, 256);
			}
		}
		else{

			// Locked frames: slots 1-2 use 88, slots 3 and 5 use 89, slots 4 and 6 use 90.
			int BPCno = 88;		//枠

			int Ofs = 0;
			if(		ClassPos == 1	||
					ClassPos == 2	){ Ofs = 0; }
			if(		ClassPos >= 3	){ Ofs = 1; }

			if(		ClassPos == 4	||
					ClassPos == 6	){ Ofs++; }

			BPCno += Ofs;

			MDraw_BpcImage(pApp, 8, Target,
				x, y, BPCno, 256);
		}

	}

}
