package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/**
	 * Runs one phase of battle movement: Type 1 sets up, 2 resets the cursor, 3 is the per-frame
	 * update and 4 draws. BPMove_Type holds the sub-state: 0 choosing a tile, 1 walking the path,
	 * 2 choosing a facing.
	 */
	void Seq_05_BattleMove_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 1) {
//			移動先を決定
			pApp.pGame.MapTapEnable = true;
			if (pApp.pGame.EventSet != -1) {
//				イベントが設定されている
				if (pApp.pSeq.BMPlaye_pChara != null) {
					pApp.pSeq.BMPlaye_DrawCInfo = 1;
				}
				pApp.pGame.MapSclSpeedMin = 36;
				pApp.pGame.MapSclSpeedMax = 156;
			} else {
//				イベントが設定されていない
				pApp.pSeq.BPMove_Type = 0;
				pApp.pSeq.BpMove_Direct = false;
				pApp.pSeq.BPMove_pChara = pApp.pSeq.BMPlaye_pChara;
				pApp.pSeq.BPMove_CPosX = (short) pApp.pSeq.BPMove_pChara.PosX;
				pApp.pSeq.BPMove_CPosY = (short) pApp.pSeq.BPMove_pChara.PosY;
				pApp.pSeq.BPMove_CDirect = (short) pApp.pSeq.BPMove_pChara.Direct;
				pApp.pSeq.BpMove_pStop = null;
				if (pApp.pSeq.BMPlaye_pChara != null) {
					pApp.pSeq.BMPlaye_DrawCInfo = 1;
				}
				// The range is built from the saved start tile, which the cancel in state 2
				// restores.
				MBattleMove_SetRange(pApp, pApp.pSeq.BMPlaye_pChara, pApp.pSeq.BPMove_CPosX, pApp.pSeq.BPMove_CPosY, -1);
				pApp.pGame.MapSclSpeedMin = 36;
				pApp.pGame.MapSclSpeedMax = 156;
			}
		} else if (Type == 2) {
			pApp.pGame.BLenAll = 0;
			pApp.pGame.CslView = 1;
		} else if (Type == 3) {
//			移動先を選択
			int CslX = pApp.pGame.CslPosX;
			int CslY = pApp.pGame.CslPosY;
			CHARA_DATA pChara;
			CHARA_DATA pSChara = pApp.pSeq.BPMove_pChara;
			MAP_DATA pMap;
			int set_state;

//			一つ前に戻る許可
			if (pApp.pSeq.BPMove_Type == 1) {
				// The back key is given state 0 while the unit is walking and state 1 otherwise.
				MButton_SetSoftKeyState(pApp, 1, 238, 0);

			} else {
				MButton_SetSoftKeyState(pApp, 1, 238, 1);
			}
			pMap = Map_GetMapData(pApp, CslX, CslY);
			if (pApp.pSeq.BPMove_Type == 0) {
//				カーソル移動モード
				if (Seq_MapKey(pApp) == true) {
					pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
					CslX = pApp.pGame.CslPosX;
					CslY = pApp.pGame.CslPosY;

					Map_SetScrollView(pApp, CslX, CslY, 0);
					Map_MapCharaInfoSet(pApp, CslX, CslY);
					pChara = MBattle_GetCharaMap(pMap);
					// A tile gets cursor style 1 only if it is reachable (ChipMoveLen > 0) and
					// either empty or held by the moving unit.
					if ((pChara == null || pChara == pSChara) && pMap.ChipMoveLen > 0) {
						pApp.pGame.CslView = 1;

					} else {
						pApp.pGame.CslView = 2;
					}
				}
				MButton_SetSoftKeyState(pApp, 1, 238, 1);

//				キャンセル
				if (MButton_isSoftKeyTap(pApp, 1)) {
					MSound_Play(pApp, 18, 0);
					Key_SetEnable(pApp, pApp.Key_BattlePad, false);
					MButton_SetSoftKeyState(pApp, 1, -1, 0);
					MButton_SetSoftKeyState(pApp, 2, -1, 0);

					pApp.pGame.CslPosX = pApp.pSeq.BPMove_pChara.PosX;
					pApp.pGame.CslPosY = pApp.pSeq.BPMove_pChara.PosY;
					Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
					pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPMove_pChara;
					pApp.pSeq.BMPlaye_DrawCInfo = 1;
					Map_ParamReset(pApp, 0);
					Seq_Set(pApp, 508, 0);
				}

				pChara = MBattle_GetCharaMap(pMap);
				set_state = 2;
				// Confirming needs the same tile rule. A touch on any other tile is cleared here
				// so it cannot confirm.
				if (pMap != null && (pChara == null || pChara == pSChara) && pApp.pGame.CslView == 1) {
					set_state = 1;
				} else {
					pApp.TouchSet = false;
				}
				MButton_SetSoftKeyState(pApp, 2, 217, set_state);
				if (MButton_isSoftKeyTap(pApp, 2) || pApp.TouchSet == true) {
					Key_SetEnable(pApp, pApp.Key_BattlePad, false);
					MButton_SetSoftKeyState(pApp, 1, -1, 0);
					MButton_SetSoftKeyState(pApp, 2, -1, 0);

					MSound_Play(pApp, 17, 0);
					// Confirming the unit's own tile skips walking and goes straight to choosing a
					// facing.
					if (pSChara.PosX == CslX && pSChara.PosY == CslY) {
//						移動しないボタンを押した时
						Map_ParamReset(pApp, 0);
						pApp.pGame.DirectView.count = 0;
						Map_SetScrollCenter(pApp, pSChara.PosX, pSChara.PosY, 0);
						pApp.pSeq.BPMove_Type = 2;
						pApp.pSeq.BpMove_Direct = true;
					} else {
//						移動経路を算出
						pSChara.MoveExAnimeStop = 0;
						pSChara.MoveExDirectStop = 0;
						Map_DataSetChara(pApp, 0, pSChara.PosX, pSChara.PosY, 0, null);
						Map_DataSetChara(pApp, 1, pSChara.PosX, pSChara.PosY, 0, pSChara);
						// A non-null result is kept in BpMove_pStop. When it is set, arrival skips
						// facing selection and drawing hands off to sequence 508.
						pMap = MChara_SetMoveTarget(pApp, pSChara, CslX, CslY, true, false);
						if (pMap != null) {
							Map_SetScrollCenter(pApp, pMap.x, pMap.y, 0);
						} else {
							Map_SetScrollCenter(pApp, CslX, CslY, 0);
						}
						pApp.pSeq.BpMove_pStop = pMap;
						pApp.pSeq.BPMove_Type = 1;
					}
				}
			} else if (pApp.pSeq.BPMove_Type == 2) {
				if (Map_CheckScrollEnd(pApp) == true) {
//					向きを指定
					if (Seq_MapKeyDirect(pApp, pSChara) == true) {
						pApp.pGame.DirectView.count = 0;
						MBabChara_SetDirect(pApp, pSChara, pSChara.Direct);
					}
					MButton_SetSoftKeyState(pApp, 1, 238, 1);
					if (MButton_isSoftKeyTap(pApp, 1) == true) {
						MSound_Play(pApp, 18, 0);
						Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						MButton_SetSoftKeyState(pApp, 1, -1, 0);
						MButton_SetSoftKeyState(pApp, 2, -1, 0);

						// Cancelling the facing puts the unit back on its saved tile and
						// direction, then reopens tile selection.
						Map_DataSetChara(pApp, 0, pSChara.PosX, pSChara.PosY, 0, null);
						Map_DataSetChara(pApp, 0, pApp.pSeq.BPMove_CPosX, pApp.pSeq.BPMove_CPosY, 0, pSChara);
						pSChara.PosX = pApp.pSeq.BPMove_CPosX;
						pSChara.PosY = pApp.pSeq.BPMove_CPosY;
						pSChara.FuncMNow = 0;
						pSChara.Direct = pApp.pSeq.BPMove_CDirect;
						MBabChara_SetAnime(pApp, pSChara, 4, -1, pSChara.Direct, false);
						MBabChara_SetFrameLoop(pApp, pSChara, 0, true);

						pApp.pGame.CslPosX = pSChara.PosX;
						pApp.pGame.CslPosY = pSChara.PosY;
						Map_SetScrollCenter(pApp, pSChara.PosX, pSChara.PosY, 0);
						MBattleMove_SetRange(pApp, pSChara, pSChara.PosX, pSChara.PosY, -1);
						pApp.pSeq.BPMove_Type = 0;
						pApp.pSeq.BpMove_Direct = false;
						Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
					}
//					行動を選択
					MButton_SetSoftKeyState(pApp, 2, 217, 1);
					if (MButton_isSoftKeyTap(pApp, 2) == true) {
						MSound_Play(pApp, 17, 0);
						Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						MButton_SetSoftKeyState(pApp, 1, -1, 0);
						MButton_SetSoftKeyState(pApp, 2, -1, 0);

						pSChara.FuncMove = 0;
						pApp.pSeq.BPMove_Type = 0;
						pApp.pSeq.BpMove_Direct = false;
						pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPMove_pChara;
						pApp.pSeq.BMPlaye_DrawCInfo = 1;
						pApp.pSeq.BPMenu_Select = 1;
						Seq_Set(pApp, 508, 0);
						pMap = MEvent_CheckDown(pApp, pSChara);
						if (pMap != null) {
							int id = MEvent_GetEventID(pApp, pMap.x, pMap.y);

//							スクリプト読込失敗時はここで処理を終える
							if (MScp_Load(pApp, 5, id) == false) {
								// On a failed load the rest of this frame is skipped, but sequence
								// 508 has already been set.
								return;
							}
							// The counter is capped at 10, so a flag already at 10 stays 10.
							pApp.pGame.EventFlag[id]++;
							if (pApp.pGame.EventFlag[id] > 10) {
								pApp.pGame.EventFlag[id] = 10;
							}
							pApp.pGame.EventSet = 1;
							pApp.pSeq.BMEvent_EndFunc = 509;
							pApp.pGame.EventSpeedUp = 0;
							Seq_Set(pApp, 602, 0);
						}
					}
				}
			}
			Map_MapCharaInfoKey(pApp);
			pSChara = pApp.pSeq.BPMove_pChara;
			// A non -1 EventSet here means an event has just returned. The move ends and the turn
			// is auto-ended.
			if (pApp.pGame.EventSet != -1) {
//				イベント戻り
				pApp.pGame.EventSet = -1;
				MBattleSkill_CountNumSkill(pApp, pSChara, 30);
				pSChara.FuncNum = 0;
				pSChara.FuncMove = 0;
				MBattle_AotoTurnEnd(pApp);
			}
			Seq_MathBattleMap(pApp);
			if (pApp.pSeq.BpMove_Direct == true) {
				pApp.pGame.DirectView.count++;
				// The facing indicator counter cycles from 0 to 11.
				if (pApp.pGame.DirectView.count >= 12) {
					pApp.pGame.DirectView.count = 0;
				}
			}
			if (pApp.pSeq.BPMove_Type == 1) {
				if (pSChara.MoveListNum != 0 || pSChara.MoveCount != 0) {
					MChara_MovePos(pApp, pSChara);
					// Once a step completes, an event on the route tile clears the remaining path
					// so the unit stops there.
					if (pSChara.MoveCount == 0 && MEvent_CheckEventRoute(pApp, pSChara.TargtX, pSChara.TargtY) != null) {
						pSChara.MoveListNum = 0;
					}

					// Arrival restores the map layer and enters facing selection, unless a stop
					// tile was recorded.
					if (pSChara.MoveListNum == 0 && pSChara.MoveCount == 0) {
						Map_DataSetChara(pApp, 1, pSChara.PosX, pSChara.PosY, 0, null);
						Map_DataSetChara(pApp, 0, pSChara.PosX, pSChara.PosY, 0, pSChara);
						Map_ParamReset(pApp, 0);
						pApp.pSeq.BPMove_Type = 2;
						pApp.pSeq.BpMove_Direct = true;
						MBabChara_SetAnime(pApp, pSChara, 4, -1, pSChara.Direct, false);
						MBabChara_SetFrameLoop(pApp, pSChara, 0, true);
						pSChara.MoveExAnimeStop = 0;
						pSChara.MoveExDirectStop = 0;
						if (pApp.pSeq.BpMove_pStop != null) {
							pSChara.FuncMove = 0;
							pApp.pSeq.BPMove_Type = 0;
							pApp.pSeq.BpMove_Direct = false;
							pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPMove_pChara;
							pApp.pSeq.BMPlaye_DrawCInfo = 1;
							pApp.pSeq.BPMenu_Select = 1;
						}
					}
				}
			}
		} else if (Type == 4) {
//			描画
			int Target = pApp.pGame.MainFbo;
			CHARA_DATA pSChara = pApp.pSeq.BPMove_pChara;
			boolean DrawChip = true;

			// Chips are hidden while walking and after a stop tile was reached.
			if (pApp.pSeq.BPMove_Type == 1) {
				DrawChip = false;
			}
			if (pApp.pSeq.BPMove_Type == 0) {
				if (pApp.pSeq.BpMove_pStop != null) {
					DrawChip = false;
				}
			}
			DIRECT_VIEW pDirectView = null;
			if (pApp.pSeq.BpMove_Direct == true) {
				// The direction is copied every frame so the indicator follows facing changes.
				pApp.pGame.DirectView.direct = (short) pSChara.Direct;
				pDirectView = pApp.pGame.DirectView;
			}
			Map_DrawChip(pApp, Target, pDirectView, 0, DrawChip, true, false, false);
			Map_MapCharaInfoDraw(pApp, Target, 60, pApp.pSeq.BMPlaye_pChara, false, true, true);
			if (pApp.pSeq.BPMove_Type == 0) {
				if (pApp.pSeq.BpMove_pStop != null) {
					Seq_Set(pApp, 508, 0);
					MAP_DATA pMap = MEvent_CheckDown(pApp, pSChara);
					if (pMap != null) {
						int id = MEvent_GetEventID(pApp, pMap.x, pMap.y);

						// Unlike the update path, a failed load here just leaves the event
						// unstarted.
						if (MScp_Load(pApp, 5, id) == true) {
							pApp.pGame.EventFlag[id]++;
							if (pApp.pGame.EventFlag[id] > 10) {
								pApp.pGame.EventFlag[id] = 10;
							}
							pApp.pGame.EventSet = 1;
							pApp.pSeq.BMEvent_EndFunc = 509;
							pApp.pGame.EventSpeedUp = 0;
							Seq_Set(pApp, 602, 0);
						}
					}
				}
			}
		}
	}

}
