package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/**
	 * select_pos indexes pWait directly, so an empty slot at that position yields null.
	 */
	CHARA_DATA _SeqBattleSelect_GetSelectCharaData(MAIN_STRUCT pApp) {
		SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
		int PosAll = pScroll.select_pos;
		return pApp.pGame.pWait[PosAll];
	}

	void _SeqBattleSelect_DrawCharaList(MAIN_STRUCT pApp) {

		SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
		CHARA_DATA pChara = null;

		int select = pScroll.select_pos;
		int dy = pScroll.sy;
		int dw = pScroll.dw;

		int Target = 37;

		GRA_BufferClear(pApp, Target);

		int i = 0, draw_pos, btn;
		for (i = 0; i < pScroll.list_max; i++) {
			// draw_pos 0 is a visible row, 1 is past the bottom edge and ends the loop, and any
			// other value still advances dy by one row height.
			draw_pos = MScroll_DrawPosYCheck(pApp, pScroll, dy);
			if (draw_pos == 0) {

				pChara = pApp.pGame.pWait[i];
				if (pChara != null) {

					btn = 97;
					if (i == select) {
						btn = 100;
					}

					MDraw_SelectButton(pApp, Target, 0, dy, dw, btn);

					MChara_DrawName(pApp, Target, pChara, 3353110, 25, dy + 33, 0);

					// Null slots inside the visible range take no height, so the rows after them
					// move up.
					dy += MScroll_GetDrawHeigth(pApp, pScroll);
				}

			} else if (draw_pos == 1) {
				break;
			} else {
				dy += MScroll_GetDrawHeigth(pApp, pScroll);
			}
		}

		MScroll_DrawScrollBar(pApp, pScroll, Target, 0);

		int sx, sy, sw, sh;
		sx = pScroll.dx;
		sy = pScroll.dy;
		sw = 640;
		sh = pScroll.dh;
		// The list is built in buffer 37 and only its top 640 by dh area is copied onto MainFbo at
		// the scroll's dx, dy.
		MGra_DrawLayerRect(pApp, Target, 0, 0, sw, sh, pApp.pGame.MainFbo, sx, sy, -1, 0);
	}

	// Type 1: init, 2: nothing, 3: update, 4: draw
	void Seq_05_BattlePhaseChenge_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 1) {
			pApp.pGame.MapTapEnable = false;

			// These are zeroed before the phase 1 reinforcement check, so in phase 0 the counts
			// stay 0 and case 4 skips straight past cases 5 to 13.
			pApp.pSeq.BPChenge_Type = 0;
			pApp.pSeq.BPChenge_Count = 0;
			pApp.pSeq.BPChenge_StateNow = 0;
			pApp.pSeq.BPChenge_StateMax = 0;
			pApp.pSeq.BPChenge_AForceNow = 0;
			pApp.pSeq.BPChenge_AForceMax = 0;

			pApp.pGame.CslView = 0;

			CHARA_DATA pChara = null;

			int i = 0;
			for (i = 0; i < 11; i++) {
				pChara = pApp.pGame.pBChara[i];
				if (pChara != null) {
					pChara.AIUseSkill = -1;
					if (pChara.BattleFlag == 3) {
						pChara.FuncNum = 0;
					} else {
						_SeqBattlePhaseChenge_InitCharaFunc(pApp, pChara, 1);
					}
				}
			}

			// Enemy2 is read without a null check, so every slot below EnemyNow must hold a
			// character.
			for (i = 0; i < pApp.pGame.EnemyNow; i++) {
				pChara = pApp.pGame.Enemy2[i];
				pChara.AIUseSkill = -1;
				if (pChara.HpNow == 0) {
					pChara.FuncNum = 0;
				} else {
					if (pChara.BattleFlag == 0) {
						pChara.FuncNum = 0;
					} else {
						if (pChara.BattleFlag == 3) {
							pChara.FuncNum = 0;
						} else {
							// A position of (-1, -1) means the enemy is not on the map, so it gets
							// no action this phase.
							if ((pChara.PosX == -1) && (pChara.PosY == -1)) {
								pChara.FuncNum = 0;
							} else {
								_SeqBattlePhaseChenge_InitCharaFunc(pApp, pChara, 1);
							}
						}
					}
				}
			}

			if (pApp.pGame.Phase == 1) {
				_SeqBattlePhaseChenge_CheckAddForce(pApp);
			}

			pApp.pGame.PhaseStart = 0;

			MChara_SelectBlinkClear(pApp);

		} else if (Type == 3) {

			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			pApp.SoftKeyNow[1] = -1;

			// a key press skips the phase banner or the status message
			if (pApp.pSeq.BPChenge_Type == 2) {
				if (Key_isPush(pApp)) {
					pApp.pSeq.BPChenge_Type = 3;
					pApp.pSeq.BPChenge_Time = 0;
					pApp.pSeq.BPChenge_Mes = -1;
					pApp.pSeq.BPChenge_Count = 0;
				}
			}

			if (pApp.pSeq.BPChenge_Type == 10) {
				if (Key_isPush(pApp)) {
					pApp.pSeq.BPChenge_Type = 13;
					pApp.pSeq.BPChenge_Time = 0;
					pApp.pSeq.BPChenge_Mes = -1;
					pApp.pSeq.BPChenge_Count = 0;
				}
			}

			Seq_MathBattleMap(pApp);

			switch (pApp.pSeq.BPChenge_Type) {

				case 0: {
					pApp.pSeq.BPChenge_Count += 1;
					if (pApp.pSeq.BPChenge_Count == 3) {
						pApp.pSeq.BPChenge_Type = 1;
						pApp.pSeq.BPChenge_Count = 0;
					}
				}
				break;

				case 1: {
					pApp.pSeq.BPChenge_Count += 1;
					if (pApp.pSeq.BPChenge_Count == 3) {
						pApp.pSeq.BPChenge_Type = 2;
						pApp.pSeq.BPChenge_Count = 0;
						pApp.pSeq.BPChenge_Time = 25;
						pApp.pSeq.BPChenge_Mes = -1;
					}
				}
				break;

				case 2: {
					pApp.pSeq.BPChenge_Time -= 1;
					if (pApp.pSeq.BPChenge_Time == 0) {
						pApp.pSeq.BPChenge_Type = 3;
						pApp.pSeq.BPChenge_Count = 0;
						// When the banner times out, frame buffers 4 to 34 are released.
						for (int i = 0; i < 31; i++) {
							rlFbo_ReleaseFBO(pApp.System, i + 4);
						}
					}
				}
				break;

				case 3: {
					pApp.pSeq.BPChenge_Count += 1;
					if (pApp.pSeq.BPChenge_Count == 3) {
						pApp.pSeq.BPChenge_Type = 4;
						pApp.pSeq.BPChenge_Count = 0;
					}
				}
				break;

				case 4: {
					pApp.pSeq.BPChenge_Count += 1;
					if (pApp.pSeq.BPChenge_Count == 3) {
						pApp.pSeq.BPChenge_Count = 0;

						// Reinforcements run first (cases 5 to 7), then state messages (cases 8 to
						// 13), and both end in case 14.
						if (pApp.pSeq.BPChenge_AForceMax != 0) {
							pApp.pSeq.BPChenge_Type = 5;
							break;
						}

						if (pApp.pSeq.BPChenge_StateMax != 0) {
							pApp.pSeq.BPChenge_Type = 8;
							break;
						}

						pApp.pSeq.BPChenge_Type = 14;

						if (pApp.pGame.Phase == 0) {
							CHARA_DATA pChara = null;
							pChara = _SeqBattlePhaseChenge_GetStartPlayer(pApp);
							if (pChara != null) {
								Map_SetScrollCenter(pApp, pChara.PosX, pChara.PosY, 2);
								pApp.pGame.CslPosX = pChara.PosX;
								pApp.pGame.CslPosY = pChara.PosY;
							}
						}
					}
				}
				break;

				case 5: {

					int PosAll = pApp.pSeq.BPChenge_AForceNow;

					int x = pApp.pSeq.BPChenge_pAForceX[PosAll];
					int y = pApp.pSeq.BPChenge_pAForceY[PosAll];

					Map_SetScrollCenter(pApp, x, y, 0);

					pApp.pSeq.BPChenge_Type = 6;
				}
				break;

				case 6: {
					if (Map_CheckScrollEnd(pApp) == true) {

						int PosAll = pApp.pSeq.BPChenge_AForceNow;

						CHARA_DATA pChara = pApp.pSeq.BPChenge_pAForceChara[PosAll];
						int x = pApp.pSeq.BPChenge_pAForceX[PosAll];
						int y = pApp.pSeq.BPChenge_pAForceY[PosAll];

						pChara.PosX = (short) x;
						pChara.PosY = (short) y;
						pChara.Direct = pApp.pSeq.BPChenge_pAForceD[PosAll];

						pChara.FuncNum = 1;
						pChara.FuncActv = 1;
						pChara.FuncMove = 1;
						pChara.FuncMNow = 0;
						pChara.FuncStop = 0;

						pChara.DeadFlag = 0;

						pChara.BattleFlag = 2;

						pChara.Boost = 0;
						// Alpha starts at 0 so that case 7 can fade the unit in.
						pChara.Alpha = 0;

						pChara.NpcFlag = 0;

						pChara.MoveExAnimeStop = 0;
						pChara.MoveExDirectStop = 0;

						pChara.JobData5 = (short) MJob_Load(pApp, pChara);
						MWeapon_Load(pApp, pChara);

						Map_DataSetChara(pApp, 0, x, y, 1, pChara);

						MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
						MBabChara_SetFrameLoop(pApp, pChara, 0, true);

						pApp.pSeq.BPChenge_Type = 7;

						CHARA_SKILL pCSkill = null;

						// If the unit has skill 251, the CSV value replaces the FuncNum of 1 that
						// was set above.
						pCSkill = MJob_GetSkillData(pApp, pChara, 251);
						if (pCSkill != null) {
							if (pCSkill.SLv1 != -1) {
								pChara.FuncNum = (short) MCsv_GetData(pApp, 4, pCSkill.SkillID,
										pCSkill.SLv1 + 44);
							}

						}

						// The unit enters with 0 MP unless equipment parameter 266 is nonzero, in
						// which case MP is set from MChara_GetParam.
						if (MBattle_GetEquipExParam(pApp, pChara, 10, 266) == 0) {

							pChara.MpNow = 0;
						} else {

							pChara.MpNow = MChara_GetParam(pApp, pChara, 1);
						}
					}
				}
				break;

				case 7: {

					int PosAll = pApp.pSeq.BPChenge_AForceNow;
					CHARA_DATA pChara = pApp.pSeq.BPChenge_pAForceChara[PosAll];

					// 64 per frame gives a full fade in four frames: 64, 128, 192, 256.
					pChara.Alpha += 64;
					if (pChara.Alpha >= 256) {
						pChara.Alpha = 256;

						if (pApp.pSeq.BPChenge_AForceMax == pApp.pSeq.BPChenge_AForceNow + 1) {

							if (pApp.pSeq.BPChenge_StateMax != 0) {
								pApp.pSeq.BPChenge_Type = 8;
								break;
							}

							pApp.pSeq.BPChenge_Type = 14;

							if (pApp.pGame.Phase == 0) {
								pChara = _SeqBattlePhaseChenge_GetStartPlayer(pApp);
								if (pChara != null) {
									Map_SetScrollCenter(pApp, pChara.PosX, pChara.PosY, 2);
								}
							}
							break;
						}

						pApp.pSeq.BPChenge_Type = 5;
						pApp.pSeq.BPChenge_AForceNow += 1;
					}

				}
				break;

				case 8: {

					int PosAll = pApp.pSeq.BPChenge_StateNow;

					CHARA_DATA pChara = pApp.pSeq.BPChenge_pStateChara[PosAll];
					int Func1 = pApp.pSeq.BPChenge_StateFunc[PosAll];
					int Turn1 = pApp.pSeq.BPChenge_StateTurn[PosAll];

					Map_SetScrollCenter(pApp, pChara.PosX, pChara.PosY, 2);

					// state message without damage
					if (Func1 == 0 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 1 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 2 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 3 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 4 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 5 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 6 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}
					if (Func1 == 55 && Turn1 == 0) {
						pApp.pSeq.BPChenge_Type = 9;
					}

					// state that deals damage or heals
					if (Func1 == 0 && Turn1 != 0) {
						pApp.pSeq.BPChenge_Type = 11;
					}
					if (Func1 == 35 && Turn1 != 0) {
						pApp.pSeq.BPChenge_Type = 11;
					}
					if (Func1 == 34 && Turn1 != 0) {
						pApp.pSeq.BPChenge_Type = 11;
					}
				}
				break;

				case 9: {
					if (Map_CheckScrollEnd(pApp) == true) {

						int PosAll = pApp.pSeq.BPChenge_StateNow;

						CHARA_DATA pChara = pApp.pSeq.BPChenge_pStateChara[PosAll];
						int Func1 = pApp.pSeq.BPChenge_StateFunc[PosAll];

						pApp.pGame.CslPosX = pChara.PosX;
						pApp.pGame.CslPosY = pChara.PosY;

						int mes_id = 50;

						if (Func1 == 0) {
							mes_id = 50;
							// Status is indexed by Func1, which can be 55, so the array needs at
							// least 56 entries.
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 1) {
							mes_id = 51;
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 2) {
							mes_id = 52;
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 3) {
							mes_id = 53;
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 4) {
							mes_id = 54;
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 5) {
							mes_id = 55;
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 6) {
							mes_id = 56;
							pChara.Status[Func1].TType = 0;
						}
						if (Func1 == 55) {
							mes_id = 57;
							pChara.Status[Func1].TType = 0;
						}

						pApp.pSeq.BPChenge_Mes = -1;
						if (mes_id >= 0) {
							pApp.pSeq.BPChenge_Mes = (short) mes_id;
							if (Func1 == 5) {
								MBattle_ChengeCharaMoveStateStop(pChara, false);
							}
							if (Func1 == 4) {
								MBattle_ChengeCharaMoveStateStop(pChara, false);
							}
							if (Func1 == 6) {
								MBattle_ChengeCharaMoveStateStop(pChara, false);
							}
						}

						pChara.StatusFlag = 1;
						MBattle_SetStatusIcon(pApp, pChara);

						pApp.pSeq.BPChenge_Type = 10;

						pApp.pSeq.BPChenge_Time = 25;
					}

				}
				break;

				case 10: {
					pApp.pSeq.BPChenge_Time -= 1;
					if (pApp.pSeq.BPChenge_Time == 0) {
						pApp.pSeq.BPChenge_Type = 13;
						pApp.pSeq.BPChenge_Count = 0;
					}
				}
				break;

				case 11: {
					if (Map_CheckScrollEnd(pApp) == true) {

						int PosAll = pApp.pSeq.BPChenge_StateNow;

						CHARA_DATA pChara = pApp.pSeq.BPChenge_pStateChara[PosAll];
						int Func1 = pApp.pSeq.BPChenge_StateFunc[PosAll];
						int Turn1 = pApp.pSeq.BPChenge_StateTurn[PosAll];

						pApp.pGame.CslPosX = pChara.PosX;
						pApp.pGame.CslPosY = pChara.PosY;

						if (Func1 == 0 || Func1 == 35) {
							MBattle_SetDmgParam(pApp, Turn1, 0, 1, pChara, null, 0);
						}
						if (Func1 == 34) {
							MBattle_SetDmgParam(pApp, Turn1, 1, 1, pChara, null, 0);
						}

						pApp.pSeq.BPChenge_Type = 12;
						pApp.pSeq.BPChenge_Count = 0;
					}
				}
				break;

				case 12: {
					if (DmgList_IsEnd(pApp) == true) {

						pApp.pSeq.BPChenge_Type = 13;
						pApp.pSeq.BPChenge_Count = 0;
					} else {
						break;
					}
				}
				// falls through: the next state is handled in the same frame

				case 13: {

					int PosAll = pApp.pSeq.BPChenge_StateNow;

					CHARA_DATA pChara = pApp.pSeq.BPChenge_pStateChara[PosAll];
					int Func = pApp.pSeq.BPChenge_StateFunc[PosAll];

					// A unit with UType 0 and state 55 is taken out of battle and cleared from the
					// map cell.
					if ((pChara.UType == 0) && (Func == 55)) {
						pChara.BattleFlag = 3;

						Map_DataSetChara(pApp, 0, pChara.PosX, pChara.PosY, pChara.UType, null);
					}

					if (pApp.pSeq.BPChenge_StateMax == pApp.pSeq.BPChenge_StateNow + 1) {

						pApp.pSeq.BPChenge_Type = 14;

						if (pApp.pGame.Phase == 0) {
							pChara = _SeqBattlePhaseChenge_GetStartPlayer(pApp);
							if (pChara != null) {
								Map_SetScrollCenter(pApp, pChara.PosX, pChara.PosY, 2);
							}
						}

					} else {
						pApp.pSeq.BPChenge_StateNow += 1;
						pApp.pSeq.BPChenge_Type = 8;
					}
				}
				break;

				case 14: {
					if (pApp.pGame.Phase == 0) {

						CHARA_DATA pChara = null;

						int i;
						for (i = 0; i < 11; i++) {
							pChara = pApp.pGame.pBChara[i];
							if (pChara != null) {
								// This clears defence on every frame until the scroll ends.
								// Clearing an already cleared flag changes nothing.
								if (pChara.BattleFlag != 3) {
									if (pChara.isDeffence != 0) {
										pChara.isDeffence = 0;

										pChara.StatusFlag = 1;
										MBattle_SetStatusIcon(pApp, pChara);
									}
								}
							}
						}

						// The turn does not advance until the camera reaches the starting player.
						if (Map_CheckScrollEnd(pApp) == false) {
							return;
						}

						pChara = _SeqBattlePhaseChenge_GetStartPlayer(pApp);
						if (pChara != null) {
							pApp.pGame.CslPosX = pChara.PosX;
							pApp.pGame.CslPosY = pChara.PosY;
						}

						pApp.pGame.EventSet = -1;

						pApp.pGame.CslView = 1;

						MBattle_Next(pApp, null);

						pApp.pGame.Turn2 += 1;
						// Turn2 is capped at 98, so MEvent_CheckTurn never gets more than 99.
						if (pApp.pGame.Turn2 > 98) {
							pApp.pGame.Turn2 = 98;
						}

						int evt_id = -1;

						evt_id = MEvent_CheckTurn(pApp, pApp.pGame.Turn2 + 1);
						if (evt_id != -1) {

							if (MScp_Load(pApp, 5, evt_id) == false) {
								return;
							}

							pApp.pGame.EventFlag[evt_id] += 1;
							// The count for each event saturates at 10.
							if (pApp.pGame.EventFlag[evt_id] > 10) {
								pApp.pGame.EventFlag[evt_id] = 10;
							}

							pApp.pGame.EventSet = 1;
							// When the event script ends, control returns to sequence 506.
							pApp.pSeq.BMEvent_EndFunc = 506;
							pApp.pGame.EventSpeedUp = 0;

							Seq_Set(pApp, 602, 0);
						}
					}

					// This is a separate test rather than an else, so each phase is handled on its
					// own.
					if (pApp.pGame.Phase == 1) {
						pApp.pGame.BCheckEnemyPos = -1;

						MAi_NextChara(pApp);
					}
				}
				break;

				default:
					break;
			}

		} else if (Type == 4) {

			int Target = pApp.pGame.MainFbo;

			int x = 0, y = 0;

			boolean DrawChip = true;
			boolean DrawHPBar = true;
			boolean DrawDmg = true;
			boolean DrawEffect = false;

			Map_DrawChip(pApp, Target, null, -1, DrawChip, DrawHPBar, DrawDmg,
					DrawEffect);

			// The map is always drawn, but the phase banner is drawn only while sequence 505 is
			// current.
			if (pApp.SeqNow == 505) {

				int font_pos = 320 - 118;

				switch (pApp.pSeq.BPChenge_Type) {

					case 0: {
						// Count runs from 0 to 2 here, so the dark band grows around y 480 with
						// heights of 3, 35 and 67.
						int count = (int) (pApp.pSeq.BPChenge_Count * 16.0F);
						MGra_FillRectLayerPosEx(pApp, Target, 0, 480 - count, 640, count * 2 + 3, 0, 0xa0);
					}
					break;

					case 1: {
						MGra_FillRectLayerPosEx(pApp, Target, 0, 432, 640, 99, 0, 0xa0);

						// The banner slides in from the right at about 146 px per step: x is 640,
						// 494, 348, then settles at 202 in case 2 (640 - 438).
						int count = (int) (pApp.pSeq.BPChenge_Count * (438 / 3.0F));

						x = 640 - count;
						y = 462;
					}
					break;

					case 2: {
						MGra_FillRectLayerPosEx(pApp, Target, 0, 432, 640, 99, 0, 0xa0);

						x = font_pos;
						y = 462;
					}
					break;

					case 3: {
						MGra_FillRectLayerPosEx(pApp, Target, 0, 432, 640, 99, 0, 0xa0);

						// From 202 the banner slides off to the left: x is 202, 56, then -90.
						int count = (int) (pApp.pSeq.BPChenge_Count * (439 / 3.0F));

						x = 202 - count;
						y = 462;
					}
					break;

					case 4: {
						// The band shrinks back: count 0 gives y 432 and height 99, which is the
						// same band drawn in cases 1 to 3.
						int count = (int) ((3 - pApp.pSeq.BPChenge_Count) * 16.0F);
						MGra_FillRectLayerPosEx(pApp, Target, 0, 480 - count, 640, count * 2 + 3, 0, 0xa0);
					}
					break;

					case 9:
					case 10: {
						if (pApp.pSeq.BPChenge_Mes != -1) {
							MDraw_DownWindow(pApp, Target, 0);

							int sx = 320;
							int sy = 18;

							GRA_DrawStringTxt(pApp, Target, 0, pApp.pSeq.BPChenge_Mes, 3353110, sx,
									sy, 1);
						}
					}
					break;

					default:
						break;
				}

				if ((pApp.pSeq.BPChenge_Type == 1) || (pApp.pSeq.BPChenge_Type == 2)
						|| (pApp.pSeq.BPChenge_Type == 3)) {
					if (pApp.pGame.Phase == 0) {

						MDraw_BpcImage(pApp, 0, Target, x + 0, y, 178, 256);

						// The second banner image is drawn 141 px to the right of the first.
						MDraw_BpcImage(pApp, 0, Target, x + 141, y, 180, 256);

					} else if (pApp.pGame.Phase == 1) {

						MDraw_BpcImage(pApp, 0, Target, x + 0, y, 176, 256);

						MDraw_BpcImage(pApp, 0, Target, x + 141, y, 180, 256);
					}
				}
			}
		}
	}

}
