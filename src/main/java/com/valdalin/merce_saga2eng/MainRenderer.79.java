package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/**
	 * Runs the pre-battle placement step for one SubNo: 1 sets it up, 2 tears it down, 3 handles
	 * one frame of input and 4 draws. BSelect_Type picks the input state: 0 moves the cursor and
	 * places units, 1 shows the waiting list, 2 sets the facing, and 3 asks whether to start the
	 * battle.
	 */
	void Seq_05_BattleSelect_Func(MAIN_STRUCT pApp, int SubNo) {
		int ary, Max;
		if (SubNo == 1) {

			/***********************************/
			/* 패턴 초기화 */
			/***********************************/
			pApp.pGame.MapTapEnable = true;


			SCP_RULE_DATA pRulu = pApp.pGame.ScpRule;
			Map_StartInit(pApp);
			// Stage rows in CSV table 8 are indexed by StageNow - 1, and columns 18 and 19 give
			// the starting cursor cell. The same cell is reused when stepping through allies finds
			// no next ally.
			pApp.pGame.CslPosX = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 18);
			pApp.pGame.CslPosY = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 19);
			pApp.pGame.CslView = 1;
			Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY,0);

			pApp.pGame.BtlCharaNum = 0; // 전투중에 위치하는 아군수

			int i;
			// Eleven slots, 0 to 10, so index 10, which the NPC loop uses, is cleared too.
			for (i = 0; i < 11; i++) {
				pApp.pGame.BtlFlag[i] = false;
				pApp.pGame.pWait[i] = null; // 대기 캐릭터 목록 초기화
			}

			pApp.pGame.WaitNum = 0; // 대기 캐릭터 수 카운트 초기화

			MBattle_InitAll(pApp);// 배틀 정보
			MBattle_InitCharaBattleData(pApp); // 배틀 정보

			MForce_RegistChara(pApp); // 파티 캐릭터 등록

			// NPC 설정
			for (i = 0; i < pRulu.NpcNum; i++) {
				// Every NPC entry uses Player[10]. The level is set before MBattle_AddChara, and
				// HP and MP are only filled if the add succeeds.
				CHARA_DATA pChara = pApp.pGame.Player[10];
				pChara.Lv = pRulu.NpcLv[i]; // 레벨 지정
				int x = pRulu.NpcX[i];
				int y = pRulu.NpcY[i];
				if (MBattle_AddChara(pApp, pChara, x, y, pRulu.NpcDirect[i]) >= 0) {
					pChara.NpcFlag = (byte) 1;
					pChara.EventBig = 0;

					pChara.HpNow = (short)MChara_GetParam(pApp, pChara, 0); // HP 최대치로 설정
					pChara.MpNow = (short)MChara_GetParam(pApp, pChara, 1); // MP 최대치로 설정

					// MP starts full only when this equipment parameter is nonzero. Otherwise the
					// unit starts with 0 MP.
					if (MBattle_GetEquipExParam(pApp, pChara, 10, 266) == 0) {
						pChara.MpNow = 0;
					}

				}
			}

			// 아군설정
			for (i = 0; i < pRulu.ForceNum; i++) {
				int no = pRulu.ForceNo[i];
				int x = pRulu.ForceX[i];
				int y = pRulu.ForceY[i];
				// ForceNo is 1-based. For example, ForceNo 1 maps to Player[0].
				CHARA_DATA pChara = pApp.pGame.Player[no - 1];
				// A fixed placement for a character not in the party is skipped rather than
				// failing the setup.
				if (pChara.PartyFlag == 0) {
					continue;	// 파티에 없는 캐릭터
				}
				if (MBattle_AddChara(pApp, pChara, x, y, pRulu.ForceDirect[i]) >= 0) {

					pChara.HpNow = (short)MChara_GetParam(pApp, pChara, 0); // HP 최대치로 설정
					pChara.MpNow = (short)MChara_GetParam(pApp, pChara, 1); // MP 최대치로 설정

					if (MBattle_GetEquipExParam(pApp, pChara, 10, 266) == 0) {
						pChara.MpNow = 0;
					}

				}
			}

			// The waiting list is built after the forced placements, so WaitNum and the list
			// length count only units that are still free to place.
			MBattle_SetWaitChara(pApp); // 대기 캐릭터 목록 설정

			pApp.pGame.BSpGetEnemyDed = 0;
			pApp.pGame.BSpGetObject = 0;

			pApp.pSeq.BSelect_SclMax = pApp.pGame.WaitNum; // 대기 캐릭터 수

			pApp.pSeq.BSelect_Type = 0; // 선택 상태
			pApp.pSeq.BSelect_DrawYesNo = 0;
			pApp.pSeq.BSelect_DrawNum = 1;
			pApp.pSeq.BMPlaye_DrawCInfo = 0;
			pApp.pSeq.BSelect_DrawList = 0;
			pApp.pSeq.BSelect_DrawDirect = false;
			pApp.pSeq.BSelect_End = 0;

			// Column 16 is the placement cap. If the forced units already fill it (for example a
			// cap of 3 with 3 placed), selection is skipped and the next main frame starts the
			// battle.
			Max = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 16);
			if (Max - pApp.pGame.BtlCharaNum <= 0) {
				pApp.pSeq.BSelect_End = 1;
			}

			pApp.pGame.MapSclSpeedMin = 36;
			pApp.pGame.MapSclSpeedMax = 156;
			MButton_SetSoftKeyState(pApp, 0, 41, 2);
			MButton_SetSoftKeyState(pApp, 1, 238, 0);

			SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
			MScroll_Init(pApp, pScroll, 1, 107, 75); // 대기 캐릭터 보여주기 스크롤 초기화
			MScroll_CreateList(pApp, pScroll, 24, 342, 225, 465, 10, 24);
			MScroll_SetEnable(pApp, pScroll, false);

			_SeqBattleMainPlayer_InitCharaChengeButton(pApp, 640+128+2);
			_SeqBattleMainPlayer_InitEnemyChengeButton(pApp, 680);

		} else if (SubNo == 2) {
			/***********************************/
			/* 패턴 종료 */
			/***********************************/

			SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
			MScroll_ReleaseKey(pApp, pScroll);
			Map_ParamReset(pApp, 0);

		} else if (SubNo == 3) {
			/***********************************/
			/* 패턴 메인 */
			/***********************************/

			int CslX = pApp.pGame.CslPosX;
			int CslY = pApp.pGame.CslPosY;

			// This path repeats the start sequence of the yes branch below. If the script fails to
			// load, no sequence is set, so this block runs again on the next frame.
			if (pApp.pSeq.BSelect_End == 1) {

				MBattle_SetStartMp(pApp);

				pApp.pGame.CslView = 1;

				// Column 17 chooses which phase comes first: 0 gives phase 0, any other value
				// gives phase 1.
				if (MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 17) == 0) {
					MBattle_SetPhase(pApp, 0, false);
				} else {
					MBattle_SetPhase(pApp, 1, false);
				}
				pApp.pGame.PhaseStart = 1;

				// Column 4 is a 1-based script number, and 0 means no pre-battle event. For
				// example, 3 loads script index 2.
				ary = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 4) - 1;
				if (ary >= 0) { // 스크립트가 있는 경우
					if (MScp_Load(pApp, 3, ary) == true) { // 배틀전 이벤트 읽기
						pApp.pSeq.BMEvent_EndFunc = 505; // 전투 이벤트 종료후(5-05)
						pApp.pGame.EventSpeedUp = 0;
						Seq_Set(pApp, 602, 0); // 스크립트 실행
					}
				} else { // 스크립트가 없는 경우
					Seq_Set(pApp, 505, 0);
				}

			} else { // 전투 시작 전
				// 전투 선택 버튼
				if (pApp.pSeq.BSelect_Type == 1) { // 리스트
					MButton_SetState(pApp, pApp.SoftKey[0], 0);
					MButton_SetState(pApp, pApp.SoftKey[1], 1);
					MButton_SetState(pApp, pApp.SoftKey[2], 1);
				} else if (pApp.pSeq.BSelect_Type == 3) { // 출정 여부
					MButton_SetState(pApp, pApp.SoftKey[0], 0);
					MButton_SetState(pApp, pApp.SoftKey[1], 0);
					MButton_SetState(pApp, pApp.SoftKey[2], 0);
				} else if (pApp.pSeq.BSelect_Type == 2) { // 방향 결정
					MButton_SetState(pApp, pApp.SoftKey[0], 0);
					MButton_SetState(pApp, pApp.SoftKey[1], 1);
					MButton_SetState(pApp, pApp.SoftKey[2], 1);
				}
				else { // 전투 시작전(캐릭터 결정시)
					// Soft key 0 starts the battle, so it stays in state 2 until at least one ally
					// is placed.
					if (pApp.pGame.BtlCharaNum == 0) {
						MButton_SetState(pApp, pApp.SoftKey[0], 2);
						MButton_SetState(pApp, pApp.SoftKey[1], 0);
						MButton_SetState(pApp, pApp.SoftKey[2], 1);
					} else {
						MButton_SetState(pApp, pApp.SoftKey[0], 1);
						MButton_SetState(pApp, pApp.SoftKey[1], 0);
						MButton_SetState(pApp, pApp.SoftKey[2], 1);
					}
				}

				// -------------------------------------------
				// 전투 전 아군 설치
				// -------------------------------------------
				if (pApp.pSeq.BSelect_Type == 0) {
					// 커서 위치 결정-------
					if (Seq_MapKey(pApp) == true) {
						MAP_DATA pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
						if (pMap.ChipMoveLen != 0) {
							pApp.pGame.CslView = 1; // 시야 표시 타입
						}
						if (pMap.ChipMoveLen == 0) {
							pApp.pGame.CslView = 2; // 백표시 타입
						}

						CHARA_DATA pChara = MBattle_GetCharaMap(pMap);
						int MType = -1;
						if(pChara != null){
							MType = pChara.UType;
						}

						if (pApp.pGame.CslView == 1) {
							// When nobody is left waiting, the cursor uses view 2 unless it rests
							// on an ally (UType 0).
							if (pApp.pSeq.BSelect_SclMax <= 0) {
								if (pChara == null || MType != 0) {
									pApp.pGame.CslView = 2;
								}
							}
						}
						Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY,0);
						pApp.pSeq.BMPlaye_DrawCInfo = 0;
						if (pMap != null) { // 맵 데이터가 있는 경우
							if (MBattle_GetCharaMap(pMap) != null) { // 캐릭터가 있는 경우
								pApp.pSeq.BMPlaye_DrawCInfo = 1;
							}
						}
					}

					// CharaChengeButton Set
					_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 1);
					_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 1);

					// CharaChenge
					MAP_DATA pMap0 = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
					CHARA_DATA pChara0 = MBattle_GetCharaMap(pMap0);
					int chara_info_change_p = 0;

					pMap0 = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
					CHARA_DATA pChara = MBattle_GetCharaMap(pMap0);
					// CharaInfoChange steps through allies only while the cursor is on an ally. A
					// tap on the ally buttons overrides it: button 0 goes forward (+1) and button
					// 1 goes back (-1).
					if(pChara != null && pChara.UType == 0){
						if(pApp.CharaInfoChange == 1){
							chara_info_change_p = 1;
						}
						if(pApp.CharaInfoChange == -1){
							chara_info_change_p = -1;
						}
					}
					int select_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap(pApp);
					if(select_p == 0){
						chara_info_change_p = 1;
					}
					if(select_p == 1){
						chara_info_change_p = -1;
					}
					boolean change_p = false;
					if(chara_info_change_p != 0){
						change_p = _SeqBattleMainPlayer_NextCharaSelect(pApp, pChara, chara_info_change_p);
						// When there is no next ally, the cursor goes back to the stage start
						// cell. This still counts as a change, so the sound and refresh below
						// still run.
						if(!change_p){
							pApp.pGame.CslPosX = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 18);
							pApp.pGame.CslPosY = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 19);
							change_p = true;
						}
					}

					// CharaChenge
					int chara_info_change_e = 0;
					if(pChara != null && pChara.UType == 1){
						if(pApp.CharaInfoChange == 1){
							chara_info_change_e = 1;
						}
						if(pApp.CharaInfoChange == -1){
							chara_info_change_e = -1;
						}
					}
					int select_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap(pApp);
					if(select_e == 0){
						chara_info_change_e = 1;
					}
					if(select_e == 1){
						chara_info_change_e = -1;
					}
					boolean change_e = false;
					if(chara_info_change_e != 0){
						change_e = _SeqBattleMainPlayer_NextEnemySelect(pApp, pChara, chara_info_change_e);
					}

					if(change_p || change_e){
						MSound_Play(pApp, 16, 0);
						MChara_SelectBlinkClear(pApp);
						pMap0 = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
						// The jump is kept only if the target cell exists and HeightBtm10 is not
						// -1. Otherwise the cursor goes back to CslX/CslY. Placement below uses
						// CslX/CslY, so they must follow the accepted cursor.
						if(pMap0 != null && pMap0.HeightBtm10 != -1){
							CslX = pApp.pGame.CslPosX;
							CslY = pApp.pGame.CslPosY;
						} else {
							pApp.pGame.CslPosX = CslX;
							pApp.pGame.CslPosY = CslY;
						}
						pMap0 = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
						Map_SetScrollView(pApp, CslX, CslY,0);

						if (pMap0.ChipMoveLen != 0) {
							pApp.pGame.CslView = 1; // 시야 표시 타입
						}
						if (pMap0.ChipMoveLen == 0) {
							pApp.pGame.CslView = 2; // 백표시 타입
						}

						pChara0 = MBattle_GetCharaMap(pMap0);
						int MType = -1;
						if(pChara0 != null){
							MType = pChara0.UType;
						}

						if (pApp.pGame.CslView == 1) {
							if (pApp.pSeq.BSelect_SclMax <= 0) {
								if (pChara0 == null || MType != 0) {
									pApp.pGame.CslView = 2;
								}
							}
						}

						pApp.pSeq.BMPlaye_DrawCInfo = 0;
						if (pMap0 != null) { // 맵 데이터가 있는 경우
							if (MBattle_GetCharaMap(pMap0) != null) { // 캐릭터가 있는 경우
								pApp.pSeq.BMPlaye_DrawCInfo = 1;
							}
						}
					}


					if (MButton_isSoftKeyTap(pApp, 0) == true) {
						// Starting is allowed only with at least one unit placed. The battle pad
						// is turned off while the yes/no window is open.
						if(pApp.pGame.BtlCharaNum > 0){
							// CharaChengeButton Set
							_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
							_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

							MSound_Play(pApp, 17, 0);
							pApp.pSeq.BSelect_Type = 3;
							pApp.pSeq.BSelect_DrawYesNo = 1;
							Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						}
					}

					// CslX/CslY hold the cursor as it was at the start of the frame, unless a jump
					// was accepted above.
					MAP_DATA pMap = Map_GetMapData(pApp, CslX, CslY);
					pChara = null;
					if (pMap != null) { // 맵 데이터가 있는 경우
						pChara = MBattle_GetCharaMap(pMap);
					}

					int set_state = 1;
					int TxtNo = 246;

					if (pApp.pGame.CslView == 2) {
						set_state = 2;
					}
					if (pMap == null) { // 맵 데이터 없음
						set_state = 2;
					} else if (pMap.ChipMoveLen == 0) { // 배치 불가 블록
						set_state = 2;
					} else {
						if (pChara != null) { // 아군이 있는 경우
							if (pChara.UType == 0) {
								TxtNo = 247;
							}
						}
					}

					// TouchSet is cleared on a cell where nothing can be placed, so a map tap
					// there does not act as a press of key 2.
					if (set_state == 2) {
						pApp.TouchSet = false;
					}
					MButton_SetSoftKeyState(pApp, 2, TxtNo, set_state);
					if (MButton_isSoftKeyTap(pApp, 2) || pApp.TouchSet == true) {
						MSound_Play(pApp, 17, 0);

						boolean map_pad_enable = true;
						if (pMap != null) { // 맵 데이터가 있는 경우
							if (pMap.ChipMoveLen != 0){
								pChara = MBattle_GetCharaMap(pMap);
								int MType = -1;
								if(pChara != null){
									MType = pChara.UType;
								}

								// On an empty cell the list opens only while a slot is left. With
								// a cap of 4, 3 placed gives num2 = 1 and the list opens; 4 placed
								// gives 0 and it does not.
								if (pChara == null && MType == -1) {
									// 배치 가능한 인원 계산
									int num = pApp.pGame.PlayerNum - pApp.pGame.BtlCharaNum;
									int StartMax = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 16);
									int num2 = StartMax - pApp.pGame.BtlCharaNum;
									if (num >= 0 && num2 >= 1) {
										pApp.pSeq.BSelect_Type = 1;

										// CharaChengeButton Set
										_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
										_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

										MScroll_InitSelect(pApp, pApp.pSeq.BSelect_List, pApp.pSeq.BSelect_SclMax, true);
										pApp.pSeq.BSelect_DrawList = 1;
										pApp.pSeq.BMPlaye_DrawCInfo = 1;
										Map_SetScrollCenter(pApp, CslX, CslY, 0);
										map_pad_enable = false;
									}
								} else if (pChara != null && MType == 0) {
									// 배치된 아군을 되돌림
									Map_DataSetChara(pApp, 0, CslX, CslY, 0, null);
									MBattle_DellChara(pApp, pChara);
									pApp.pGame.BtlFlag[pChara.CCsvID] = false;
									pApp.pGame.BtlCharaNum--;
									pApp.pSeq.BMPlaye_DrawCInfo = 0;
									pApp.pSeq.BSelect_DrawNum = 1; // 남은 인원 표시 갱신
									MBattle_SetWaitChara(pApp); // 대기 캐릭터 목록 설정
									pApp.pSeq.BSelect_SclMax = pApp.pGame.WaitNum;
									map_pad_enable = false;
								}
							}
						}
						if(map_pad_enable == false){
							Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						}
					}
				}

				// 출전 캐릭터 선택 리스트
				else if (pApp.pSeq.BSelect_Type == 1) {
					SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;

					if (MScroll_Update(pApp, pScroll)) {
						pApp.pSeq.BSelect_DrawList = 1;
						pApp.pSeq.BMPlaye_DrawCInfo = 1;
					}

					if (MButton_isSoftKeyTap(pApp, 1)) {
						MSound_Play(pApp, 18, 0);
						pApp.pSeq.BSelect_Type = 0;
						pApp.pSeq.BSelect_DrawList = 0;
						pApp.pSeq.BMPlaye_DrawCInfo = 0;
						MScroll_SetEnable(pApp, pScroll, false);
					}

					MButton_SetSoftKeyState(pApp, 2, 217, 1);
					// A selection made in the scroll list also confirms. select_type is reset so
					// one pick is handled only once.
					if (MButton_isSoftKeyTap(pApp, 2) || pScroll.select_type > 0) {
						pScroll.select_type = 0;
						MSound_Play(pApp, 17, 0);
						// 등록
						CHARA_DATA pChara = _SeqBattleSelect_GetSelectCharaData(pApp);

						// Max is reused here to hold column 22, the facing given to a newly placed
						// unit.
						Max = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 22);
						// On failure the list stays open, and the rest of this frame, including
						// the map calculation, is skipped.
						if(MBattle_AddChara(pApp, pChara, CslX, CslY, Max) < 0){
							return;	// 배치할 수 없음
						}
						MChara_SelectBlinkClear(pApp);

						MChara_SetSelectBlink(pApp, pChara);
						pApp.pGame.DirectView.count = 0;
						pApp.pSeq.BSelect_DrawDirect = true;
						pApp.pSeq.BSelect_Type = 2;
						pApp.pSeq.BSelect_DrawList = 0;
						MScroll_SetEnable(pApp, pScroll, false);
					}
				}

				// 시작 전 방향 조정
				else if (pApp.pSeq.BSelect_Type == 2) {
					MAP_DATA pMap = Map_GetMapData(pApp, CslX, CslY);
					CHARA_DATA pChara = MBattle_GetCharaMap(pMap);

					int i = pChara.Direct;
					if (Seq_MapKeyDirect(pApp, pChara) == true) { // 방향 조정
						pApp.pGame.DirectView.count = 0;
						MBabChara_SetDirect(pApp, pChara, pChara.Direct);
					}

					if (MButton_isSoftKeyTap(pApp, 2)) {
						MSound_Play(pApp, 17, 0);

						pMap = Map_GetMapData(pApp, CslX, CslY);

						MChara_SelectBlinkClear(pApp);
						Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						pApp.pSeq.BSelect_DrawDirect = false;
						pApp.pSeq.BSelect_DrawList = 0;
						pApp.pSeq.BSelect_DrawNum = 1; // 남은 인원 표시 갱신
						MBattle_SetWaitChara(pApp); // 대기 캐릭터 목록 설정

						pApp.pSeq.BSelect_SclMax = pApp.pGame.WaitNum;

						Max = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 16);
						// After the facing is set, the step moves to the start question once the
						// cap is reached or nobody is waiting. Otherwise placement continues.
						if (Max == pApp.pGame.BtlCharaNum || pApp.pGame.WaitNum == 0) {
							pApp.pSeq.BSelect_Type = 3;
							pApp.pSeq.BSelect_DrawYesNo = 1;

							Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						} else {
							pApp.pSeq.BSelect_Type = 0;
						}
						return;
					} else if (MButton_isSoftKeyTap(pApp, 1)) {
						MSound_Play(pApp, 18, 0);
						MChara_SelectBlinkClear(pApp);

						pMap = Map_GetMapData(pApp, CslX, CslY);
						pChara = MBattle_GetCharaMap(pMap);

						Map_DataSetChara(pApp, 0, CslX, CslY, 0, null);
						MBattle_DellChara(pApp, pChara);
						pApp.pGame.BtlFlag[pChara.CCsvID] = false;
						pApp.pGame.BtlCharaNum--;

						Key_SetEnable(pApp, pApp.Key_BattlePad, false);
						pApp.pSeq.BSelect_DrawDirect = false;
						pApp.pSeq.BSelect_Type = 0;
						pApp.pSeq.BSelect_DrawNum = 1;
						pApp.pSeq.BSelect_DrawList = 0;
						pApp.pSeq.BMPlaye_DrawCInfo = 0;
					}
				}

				// 출정 확인
				else if (pApp.pSeq.BSelect_Type == 3) {
					int yes_no = MButton_isYesNoTap(pApp);
					if (yes_no == 1) {
						MSound_Play(pApp, 17, 0);

						MBattle_SetStartMp(pApp);

						pApp.pGame.CslView = 1;
						if (MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 17) == 0) {
							MBattle_SetPhase(pApp, 0, false);
						} else {
							MBattle_SetPhase(pApp, 1, false);
						}
						pApp.pGame.PhaseStart = 1;

						ary = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 4) - 1;
						if (ary >= 0) { // 스크립트가 있는 경우
							// Unlike the automatic start, a failed load leaves the yes/no state as
							// it is, so the question stays open.
							if (MScp_Load(pApp, 3, ary) == false) { // 배틀전 이벤트 읽기
								return;
							}
							pApp.pSeq.BMEvent_EndFunc = 505; // 전투 이벤트 종료후(5-05)
							pApp.pGame.EventSpeedUp = 0;
							Seq_Set(pApp, 602, 0); // 스크립트 실행
						} else { // 스크립트가 없는 경우
							Seq_Set(pApp, 505, 0);
						}
					}
					if (yes_no == -1) {
						MSound_Play(pApp, 18, 0);
						pApp.pSeq.BSelect_Type = 0;
						pApp.pSeq.BSelect_DrawYesNo = 0;
					}
				}

				// 캐릭터 정보 변경
				if (pApp.pSeq.FInfo_InfoChengeEnable == true && pApp.CharaInfoPage != 0 && pApp.pSeq.BMPlaye_DrawCInfo == 2) {
					MSound_Play(pApp, 17, 0);
					// The information page cycles from 0 to 3, so 3 goes back to 0.
					pApp.pSeq.FInfo_Page++;
					if (pApp.pSeq.FInfo_Page > 3) {
						pApp.pSeq.FInfo_Page = 0;
					}
					pApp.pSeq.BMPlaye_DrawCInfo = 1; // 캐릭터 기초 정보 표시
				}

				Seq_MathBattleMap(pApp); // 배틀 맵에서의 계산

				// 방향 표시 애니메이션 카운트
				if (pApp.pSeq.BSelect_DrawDirect == true) {
					pApp.pGame.DirectView.count++;
					// The direction animation cycles from 0 to 11. It is restarted at 0 on each
					// placement and each turn.
					if (pApp.pGame.DirectView.count >= 12) {
						pApp.pGame.DirectView.count = 0;
					}
				}

			}

		}
		// 표시 처리
		else if (SubNo == 4) {
			int Target = pApp.pGame.MainFbo;
			int CslX = pApp.pGame.CslPosX;
			int CslY = pApp.pGame.CslPosY;
			int Height = 72;

			MAP_DATA pMap = Map_GetMapData(pApp, CslX, CslY);
			CHARA_DATA pChara = MBattle_GetCharaMap(pMap);

			if (pApp.pSeq.BSelect_End == 1) {
				// Once selection has ended, the map is drawn with height 32 instead of 72 and
				// without the facing marker or the buttons.
				Height = 32;
				boolean DrawChip = true;
				boolean DrawHPBar = false;
				boolean DrawDmg = false;
				boolean DrawEffect = false;
				Map_DrawChip(pApp, Target, null, Height, DrawChip, DrawHPBar, DrawDmg, DrawEffect); // 맵 표시
			} else {
				boolean DrawChip = true;
				boolean DrawHPBar = false;
				boolean DrawDmg = false;
				boolean DrawEffect = false;
				DIRECT_VIEW pDirectView = null;
				if (pApp.pSeq.BSelect_DrawDirect == true) {
					pApp.pGame.DirectView.direct = (short) pChara.Direct;
					pDirectView = pApp.pGame.DirectView;
				}

				Map_DrawChip(pApp, Target, pDirectView, Height, DrawChip, DrawHPBar, DrawDmg, DrawEffect); // 맵 표시
				// CharaChengeButton Draw
				// 아군 변경 버튼 표시
				_SeqBattleMainPlayer_DrawCharaChengeButton(pApp, Target);
				// 적 변경 버튼 표시
				_SeqBattleMainPlayer_DrawEnemyChengeButton(pApp, Target);

				// 남은 배치 인원 표시
				int max;
				// Logic sets a draw flag to 1 to ask for display. The draw step promotes it to 2
				// and keeps drawing while it is 2. DrawList and DrawYesNo work the same way.
				if (pApp.pSeq.BSelect_DrawNum == 1) {
					pApp.pSeq.BSelect_DrawNum = 2;
				}
				if (pApp.pSeq.BSelect_DrawNum == 2) {
					max = 72;
					MDraw_LineWindow(pApp, Target, 0, 0, 640, max);
					Max = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 16);
					String mes1 = rlTxt_GetText(pApp.System, 0, 275);
					String mes2 = rlTxt_GetText(pApp.System, 0, 276);
					String mes3 = "";
					// The remaining slots are the cap minus the placed units, drawn as 2 digits.
					// For example, a cap of 5 with 2 placed shows 3.
					mes3 = rlEtc_GetFontNum(Max - pApp.pGame.BtlCharaNum, 2, mes3, false, false);

					GRA_DrawStringMeg(pApp, Target, mes1 + mes3 + mes2, 3353110, 16, 24, 0);
				}

				// 캐릭터 기초 정보 표시
				if (pApp.pSeq.BSelect_Type == 0) {
					boolean self = true;
					boolean ChengeChara = true;
					boolean ChengeEnemy = true;
					Map_MapCharaInfoDraw(pApp, Target, 132, pChara, self, ChengeChara, ChengeEnemy);
				} else if (pApp.pSeq.BSelect_Type == 1 || pApp.pSeq.BSelect_Type == 2) {
					// 선택 중인 캐릭터
					pChara = _SeqBattleSelect_GetSelectCharaData(pApp);
					boolean self = false;
					boolean ChengeChara = true;
					boolean ChengeEnemy = true;
					Map_MapCharaInfoDraw(pApp, Target, 132, pChara, self, ChengeChara, ChengeEnemy);
				}

				// 캐릭터 정보 리스트 표시
				if (pApp.pSeq.BSelect_DrawList == 1) {
					pApp.pSeq.BSelect_DrawList = 2;
				}
				if (pApp.pSeq.BSelect_DrawList == 2) {
					_SeqBattleSelect_DrawCharaList(pApp); // 스크롤 캐릭터 리스트 출력
				}

				// 출정 확인 창
				if (pApp.pSeq.BSelect_DrawYesNo == 1) {
					pApp.pSeq.BSelect_DrawYesNo = 2;
				}
				if (pApp.pSeq.BSelect_DrawYesNo == 2) {
					MDraw_YesNo1TxtWindow(pApp, Target, 17); // 예/아니오 창
				}

			}

		}

	}
}
