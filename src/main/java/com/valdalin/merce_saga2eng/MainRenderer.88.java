package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	// 戦闘スキル処理
	void Seq_05_BattleSkill_Func(MAIN_STRUCT pApp, int Type )
	{
		if (Type == 1)		// 起動処理
		{
			// Setup for a skill use: clears highlights and targets and resets both cycle buttons.
			pApp.pGame.MapTapEnable = true;
			
			MChara_SelectBlinkClear(pApp);
			
			pApp.pSeq.BPSkill_pActive = null;
			pApp.pSeq.BPSkill_pTarget = null;
			// A character with UType 0 goes through range and target selection starting at step 0.
			// Any other character skips straight to execution at step 3 with itself as the active
			// character.
			if (pApp.pSeq.BPSkill_pSChara.UType == 0) { pApp.pSeq.Btl_Type = 0; } else
			{
				pApp.pSeq.Btl_Type = 3;
				pApp.pSeq.BPSkill_pActive = pApp.pSeq.BPSkill_pSChara;
			}
			
			_SeqBattleMainPlayer_InitCharaChengeButton( pApp, 770 );
			_SeqBattleMainPlayer_InitEnemyChengeButton( pApp, 770 );
			
			_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp, 0 );
			_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp, 0 );
			
			pApp.pSeq.BPSkill_NoItem = 0;
			
			pApp.pSeq.BPSkill_NameDraw = 0;			// スキル名描画タイプ
			pApp.pSeq.BMPlaye_DrawTInfo = 0;		// テストプレイの時のバトルの情報を描画
			
		}
		else
		if (Type == 2)		// 終了処理
		{
			CHARA_DATA pChara;
				
			pChara = pApp.pSeq.BPSkill_pSChara;
			
			// Teardown: clears the range display and the skill selection, and sets the skill level
			// to -1 to mark it unset.
			pApp.pGame.BLenAll = 0;
			Map_ParamReset( pApp, 3 );
			pApp.pGame.CslView = 1;
			MBattleSkill_ResetOneSkill( pChara );
			pApp.pSeq.BPSkill_pSkill = null;
			pApp.pSeq.BPSkill_Skill_Lv = -1;
			
			MChara_SelectBlinkClear(pApp);
			
		}
		else
		if (Type == 3)		// 主処理
		{
			CHARA_DATA pChara;
			CHARA_DATA pChara1;
			CHARA_SKILL pSkill;
			MAP_DATA pMap;
			MAP_DATA pMap1;
			int i;
			int a;
			int SLv;
			int CslX;
			int CslY;
			boolean SkillCheck;
			
			// Main per-frame step. Btl_Type is a state number, and each frame runs from the
			// current state until a return.
			pChara = pApp.pSeq.BPSkill_pSChara;
			pSkill = pApp.pSeq.BPSkill_pSkill;
			SLv = pApp.pSeq.BPSkill_Skill_Lv;
			
			CslX = pApp.pGame.CslPosX;
			CslY = pApp.pGame.CslPosY;
			
			pChara1 = pApp.pSeq.BPSkill_pActive;
			
			// ボタンの初期化
			MButton_SetSoftKeyState( pApp, 1, -1, 0 );
			// The cancel slot is hidden by default each frame. States that need it set it again.
			pApp.SoftKeyNow[1] = -1;
			
			// マップの情報取得
			pMap = Map_GetMapData( pApp, CslX, CslY );
			
			// キー操作
			Map_MapCharaInfoKey( pApp );
			Seq_MathBattleMap( pApp );
			
			switch (pApp.pSeq.Btl_Type)
			{
				// 範囲設定
				case 0:
					
					// 画面範囲設定
					MBattleSkill_SetLen( pApp, pChara, pSkill );	// 範囲の設定
					
					// マップカーソルを範囲内に制限
					pApp.pGame.CslView = 2;
					pMap = MBattleSkill_GetRangeNearTarget( pApp, pChara, pSkill );
					if (pMap != null)
					{
						CslX = pMap.x;
						CslY = pMap.y;
						
						// キャラの武器範囲設定
						MBattleSkill_SetRange( pApp, pChara, pSkill, CslX, CslY );
						
						// カーソルの範囲設定
						MChara_SelectBlinkSetSkill( pApp );
						
						// 座標の設定
						pApp.pGame.CslPosX = CslX;
						pApp.pGame.CslPosY = CslY;
						
						Map_SetScrollCenter( pApp, CslX, CslY, 0 );
						if (pSkill.SkillID != 106) { Map_MapCharaInfoSet( pApp, CslX, CslY ); }
						
						pMap = Map_GetMapData( pApp, CslX, CslY );
						SkillCheck = MBattleSkill_CheckRange( pApp, pSkill, CslX, CslY );
						if (SkillCheck) { pApp.pGame.CslView = 1; }
						
						// Skills 104, 85 and 166 always show the cursor as valid, and 106 starts
						// with no target.
						if (pSkill.SkillID == 104) { pApp.pGame.CslView = 1; }
						if (pSkill.SkillID == 85) { pApp.pGame.CslView = 1; }
						if (pSkill.SkillID == 166) { pApp.pGame.CslView = 1; }
						if (pSkill.SkillID == 106) { pApp.pSeq.BPSkill_pTarget = null; }
						
					}
					else
					{
						// キャラの武器範囲設定
						MBattleSkill_SetRange( pApp, pChara, pSkill, pChara.PosX, pChara.PosY );
						
						// カーソルの範囲設定
						MChara_SelectBlinkSetSkill( pApp );
						
						// 座標の設定
						pApp.pGame.CslPosX = pChara.PosX;
						pApp.pGame.CslPosY = pChara.PosY;
						Map_SetScrollCenter( pApp, pChara.PosX, pChara.PosY, 0 );
						Map_MapCharaInfoSet( pApp, pChara.PosX, pChara.PosY );
						
						SkillCheck = MBattleSkill_CheckRange( pApp, pSkill, pChara.PosX, pChara.PosY );
						if (SkillCheck) { pApp.pGame.CslView = 1; }
						
					}
					
					// 対戦相手からターゲットに有利な位置に変更
					pMap = _SeqBattlePlayerSkill_GetRangeGoodTarget( pApp, pChara, pSkill );
					if (pMap != null)
					{
						// 座標の設定
						pApp.pGame.CslPosX = pMap.x;
						pApp.pGame.CslPosY = pMap.y;
						CslX = pApp.pGame.CslPosX;
						CslY = pApp.pGame.CslPosY;
						Map_SetScrollView( pApp, CslX, CslY, 0 );
						Map_MapCharaInfoSet( pApp, CslX, CslY );
						
						// キャラの武器範囲設定
						MBattleSkill_SetRange( pApp, pChara, pSkill, CslX, CslY );
						
						// カーソルの範囲設定
						MChara_SelectBlinkSetSkill( pApp );
					}
					
					// 範囲キャラ位置指定ボタンセット
					_SeqBattlePlayerSkill_SetLenTargetButton( pApp );
					
					// 射程範囲の初期位置設定
					if (pApp.pGame.BAISLenCharaMax > 0)
					{
						// Points BMPlaye_SkillPos at the range-character entry under the cursor,
						// so the cycle buttons continue from there. It stays 0 if no entry
						// matches.
						pApp.pSeq.BMPlaye_SkillPos = 0;
						for (i = 0; i < pApp.pGame.BAISLenCharaMax; i++)
						{
							pMap = pApp.pGame.pBAISLenChara[ i ];
							if ( (pMap.x == pApp.pGame.CslPosX) &&
								 (pMap.y == pApp.pGame.CslPosY) )
							{
								pApp.pSeq.BMPlaye_SkillPos = i;
								break;
							}
						}
					}
					
					// キー操作ステップへ
					pApp.pSeq.Btl_Type = 1;
					return;
				
				// キー操作
				case 1:
					
					// A cursor move recomputes the range around the new cell and clears any
					// previous target.
					if (Seq_MapKey(pApp))
					{
						Map_GetMapData( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						CslX = pApp.pGame.CslPosX;
						CslY = pApp.pGame.CslPosY;
						
						Map_SetScrollView( pApp, CslX, CslY, 0 );
						Map_MapCharaInfoSet( pApp, CslX, CslY );
						
						// キャラの武器範囲設定
						MBattleSkill_SetRange( pApp, pChara, pSkill, CslX, CslY );
						
						// カーソルの範囲設定
						MChara_SelectBlinkSetSkill( pApp );
						
						// カーソル
						pApp.pGame.CslView = 2;
						pApp.pSeq.BPSkill_pTarget = null;
						pApp.pSeq.BMPlaye_DrawTInfo = 0;
						
						SkillCheck = MBattleSkill_CheckRange( pApp, pSkill, CslX, CslY );
						if (SkillCheck) { pApp.pGame.CslView = 1; }
						return;
					}
					
					int chara_chenge_p;
					int chara_chenge_e;
					
					chara_chenge_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap( pApp );
					chara_chenge_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap( pApp );
					
					// 切り替えボタンが押されていない
					if (chara_chenge_p == -1 && chara_chenge_e == -1)
					{
						
						// ボタン２
						MButton_SetSoftKeyState( pApp, 1, 238, 1 );
						if (MButton_isSoftKeyTap( pApp, 1 ))
						{
							MSound_Play(pApp, 18, 0);
							
							_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp, 0 );
							_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp, 0 );
							
							// コマンド選択に戻る
							pApp.pGame.CslPosX = pApp.pSeq.BPSkill_pSChara.PosX;
							pApp.pGame.CslPosY = pApp.pSeq.BPSkill_pSChara.PosY;
							Map_SetScrollCenter( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0 );
							pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPSkill_pSChara;
							
							Seq_Set( pApp, 512, 0 );
							
							return;
						}
						
						SkillCheck = MBattleSkill_CheckRange( pApp, pSkill, CslX, CslY );
						
						// ボタン１
						a = 1;
						// Outside the valid range the confirm button is set to state 2, and
						// TouchSet is cleared so a map tap cannot confirm either.
						if (SkillCheck == false) { a = 2; pApp.TouchSet = false; }
						MButton_SetSoftKeyState( pApp, 2, 217, a );
						
						if (MButton_isSoftKeyTap( pApp, 2 ) || pApp.TouchSet == true)
						{
							_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp, 0 );
							_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp, 0 );
							
							MSound_Play(pApp, 17, 0);
							
							// ターゲット選択する
							pApp.pSeq.BMPlaye_SkillPos = 0;
							pApp.pSeq.BPSkill_pTarget = pApp.pGame.pBAISRng[0];
							
							// The chosen range center is saved before the cursor moves onto a
							// target. Cancel in case 2 restores the cursor from it, and case 3
							// uses it for facing and as the effect position.
							pApp.pSeq.BMPlaye_LenPos[0] = pApp.pGame.CslPosX;
							pApp.pSeq.BMPlaye_LenPos[1] = pApp.pGame.CslPosY;
							
							// For skills 85, 104, 106 and 166 the cursor stays on the chosen cell
							// instead of jumping to the first target.
							if (pApp.pSeq.BPSkill_pTarget != null && pSkill.SkillID != 85 && pSkill.SkillID != 104 && pSkill.SkillID != 106 && pSkill.SkillID != 166)
							{
								pApp.pGame.CslPosX = pApp.pGame.pBAISRng[0].x;
								pApp.pGame.CslPosY = pApp.pGame.pBAISRng[0].y;
								Map_SetScrollView( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0 );
							}
							Map_MapCharaInfoSet( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
							
							pApp.pSeq.BMPlaye_DrawTInfo = 1;
							pApp.pSeq.BMPlaye_DrawCInfo = 0;
							
							// スキル
							pApp.pSeq.Btl_Type = 2;
							
							// ターゲットがいないスキルは範囲＝ターゲット
							int CsvFunc = MCsv_GetData( pApp, 4, pSkill.SkillID, 11 );
							
							
							// Column 11 equal to 1 means the skill has no separate target step, so
							// it executes on the selected range directly.
							if (CsvFunc == 1)
							{
								pApp.pSeq.BMPlaye_DrawTInfo = 0;			// ターゲット情報
								pApp.pSeq.Btl_Type = 3;
								pApp.pSeq.BPSkill_pActive = pChara;
							}
							else
							{
								pApp.pSeq.BMPlaye_SkillPos = 0;
								
								// ターゲットボタン表示
								_SeqBattlePlayerSkill_SetRangeTargetButton(pApp);
								
								// 射程範囲の初期位置設定
								if (pApp.pGame.BAISRngMax > 0)
								{
									for (i = 0; i < pApp.pGame.BAISRngMax; i++)
									{
										pMap = pApp.pGame.pBAISRng[ i ];
										if ( (pMap.x == pApp.pGame.CslPosX) &&
											 (pMap.y == pApp.pGame.CslPosY) )
										{
											pApp.pSeq.BMPlaye_SkillPos = i;
											break;
										}
									}
								}
							}
							
						}
						
					}
					else
					{
						MSound_Play(pApp, 16, 0);
						
						int direct = 0;
						// If both buttons report something, +1 wins because it is assigned last.
						if (chara_chenge_p == 0 || chara_chenge_e == 0) { direct = -1; }
						if (chara_chenge_p == 1 || chara_chenge_e == 1) { direct = +1; }
						
						pApp.pSeq.BMPlaye_SkillPos += direct;
						// Cycles through pBAISLenChara with wraparound. With 3 entries, stepping
						// back from 0 gives 2, and stepping forward from 2 gives 0.
						if (pApp.pSeq.BMPlaye_SkillPos < 0) { pApp.pSeq.BMPlaye_SkillPos = pApp.pGame.BAISLenCharaMax - 1; }
						if (pApp.pSeq.BMPlaye_SkillPos >= pApp.pGame.BAISLenCharaMax) { pApp.pSeq.BMPlaye_SkillPos = 0; }
						
						// 座標の設定
						pApp.pSeq.BPSkill_pTarget = pApp.pGame.pBAISLenChara[ pApp.pSeq.BMPlaye_SkillPos ];
						
						pApp.pGame.CslPosX = pApp.pGame.pBAISLenChara[ pApp.pSeq.BMPlaye_SkillPos ].x;
						pApp.pGame.CslPosY = pApp.pGame.pBAISLenChara[ pApp.pSeq.BMPlaye_SkillPos ].y;
						Map_SetScrollView( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0 );
						Map_MapCharaInfoSet( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						
						// キャラの武器範囲設定
						MBattleSkill_SetRange( pApp, pChara, pSkill, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						
						// カーソルの範囲設定
						MChara_SelectBlinkSetSkill( pApp );
						
						// カーソル
						pApp.pGame.CslView = 2;
						pApp.pSeq.BPSkill_pTarget = null;
						pApp.pSeq.BMPlaye_DrawTInfo = 0;
						
						SkillCheck = MBattleSkill_CheckRange( pApp, pSkill, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						if (SkillCheck) { pApp.pGame.CslView = 1; }
						
						
					}
					
					return;
				
				// ターゲットキー操作
				case 2:
					
					// ボタン２
					MButton_SetSoftKeyState( pApp, 1, 238, 1 );
					if (MButton_isSoftKeyTap( pApp, 1 ))
					{
						MSound_Play(pApp, 18, 0);
						
						pApp.pSeq.Btl_Type = 1;			// カーソル選択に戻る
						pApp.pSeq.BMPlaye_DrawTInfo = 0;		// ターゲット情報
						pApp.pSeq.BMPlaye_DrawCInfo = 1;
						pApp.pSeq.BPSkill_pTarget = null;
						
						pApp.pSeq.BMPlaye_SkillPos = 0;
						// Cancel returns to range selection at the cell saved when the target step
						// started.
						pApp.pGame.CslPosX = pApp.pSeq.BMPlaye_LenPos[0];
						pApp.pGame.CslPosY = pApp.pSeq.BMPlaye_LenPos[1];
						
						Map_MapCharaInfoSet( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						Map_SetScrollCenter( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0 );
						
						// キャラの武器範囲設定
						MBattleSkill_SetLen( pApp, pChara, pSkill );
						MBattleSkill_SetRange( pApp, pChara, pSkill, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						
						// カーソルの範囲設定
						MChara_SelectBlinkSetSkill( pApp );
						
						// 射程範囲の初期位置設定
						pApp.pSeq.BMPlaye_SkillPos = 0;
						for (i = 0; i < pApp.pGame.BAISLenCharaMax; i++)
						{
							pMap1 = pApp.pGame.pBAISLenChara[ i ];
							if ( (pMap1.x == pApp.pGame.CslPosX) &&
								 (pMap1.y == pApp.pGame.CslPosY) )
							{
								pApp.pSeq.BMPlaye_SkillPos = i;
								break;
							}
						}
						
						_SeqBattlePlayerSkill_SetLenTargetButton( pApp );
						
						return;
					}
					
					// マップ操作でターゲットを選択
					if (Seq_MapKey(pApp))
					{
						// A map move picks whatever character is in range under the cursor, which
						// may be none. Confirm is disabled while there is none.
						pMap = MBattle_GetSkillRangeMap( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						pApp.pSeq.BPSkill_pTarget = pMap;
						
						Map_SetScrollView( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0 );
						Map_MapCharaInfoSet( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						
						if (pApp.pSeq.BPSkill_pTarget != null)
						{
							pApp.pSeq.BMPlaye_DrawTInfo = 1;		// キャラ情報
							pApp.pSeq.BMPlaye_DrawCInfo = 0;
						}
						
						return;
					}
					
					int target_chenge_p;
					int target_chenge_e;
					
					target_chenge_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap( pApp );
					target_chenge_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap( pApp );
					
					// 切り替えボタンが押されていない
					if (target_chenge_p == -1 && target_chenge_e == -1)
					{
						a = 1;
						if (pApp.pSeq.BPSkill_pTarget == null) { a = 2; pApp.TouchSet = false; }
						MButton_SetSoftKeyState( pApp, 2, 217, a );
						
						if (MButton_isSoftKeyTap( pApp, 2 ) || pApp.TouchSet == true)
						{
							MSound_Play(pApp, 17, 0);
							
							// スキル実行へ
							pApp.pSeq.Btl_Type = 3;
							pApp.pSeq.BPSkill_pActive = pChara;
							
							return;
						}
						
					}
					else
					{
						MSound_Play(pApp, 16, 0);
						
						int direct = 0;
						if (target_chenge_p == 0 || target_chenge_e == 0) { direct = -1; }
						if (target_chenge_p == 1 || target_chenge_e == 1) { direct = +1; }
						
						pApp.pSeq.BMPlaye_SkillPos += direct;
						// Same wraparound as during range selection, but over the targets in
						// pBAISRng.
						if (pApp.pSeq.BMPlaye_SkillPos < 0) { pApp.pSeq.BMPlaye_SkillPos = pApp.pGame.BAISRngMax - 1; }
						if (pApp.pSeq.BMPlaye_SkillPos >= pApp.pGame.BAISRngMax) { pApp.pSeq.BMPlaye_SkillPos = 0; }
						
						// 座標の設定
						pApp.pSeq.BPSkill_pTarget = pApp.pGame.pBAISRng[ pApp.pSeq.BMPlaye_SkillPos ];
						
						pApp.pGame.CslPosX = pApp.pGame.pBAISRng[ pApp.pSeq.BMPlaye_SkillPos ].x;
						pApp.pGame.CslPosY = pApp.pGame.pBAISRng[ pApp.pSeq.BMPlaye_SkillPos ].y;
						Map_SetScrollCenter( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0 );
						Map_MapCharaInfoSet( pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY );
						
						pApp.pSeq.BMPlaye_DrawTInfo = 1;		// キャラ情報
						pApp.pSeq.BMPlaye_DrawCInfo = 0;
					}
					
					return;
				
				// スキル実行開始
				case 3:
					
					_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp, 0 );
					_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp, 0 );
					
					// ボタン非表示
					MButton_SetSoftKeyState( pApp, 2, -1, 0 );
					
					// キャラカーソル非表示
					MChara_SelectBlinkClear( pApp );
					
					// スキルの設定
					MBattleSkill_SetOneSkill( pApp, pChara1, pSkill );
					
					// カーソルを非表示へ
					pApp.pGame.CslView = 0;
					
					// ターゲットの方向を向く
					if (pChara1.PosX != pApp.pSeq.BMPlaye_LenPos[0] || pChara1.PosY != pApp.pSeq.BMPlaye_LenPos[1])
					{
						// Turns only when the saved center differs from the user's own cell.
						pChara1.Direct = (short)MBattle_GetDirectPos( pChara1, pApp.pSeq.BMPlaye_LenPos[0], pApp.pSeq.BMPlaye_LenPos[1] );
						MBabChara_SetDirect( pApp, pChara1, pChara1.Direct );
					}
					
					pApp.pGame.BLenAll = 0;
					Map_ParamReset( pApp, 3 );
					
					for (i = 0; i < 2; i++)
					{
						pApp.pSeq.BPSkill_TargetPos[ i ] = (short)pApp.pSeq.BMPlaye_LenPos[ i ];
					}
					
					// 使用したスキルのMP消費
					int Mp = MCsv_GetData( pApp, 4, pSkill.SkillID, SLv + 12 );
					// The equipment reduction and the minimum of 1 apply only when the listed cost
					// is positive. For example, a cost of 10 with options 192 and 193 at one point
					// each gives 10-1-3=6, and a cost of 3 with option 194 at one point is clamped
					// to 1. A cost of 0 or less is passed on unchanged.
					if (Mp > 0)
					{
						// 装備によるMP軽減
						Mp -= MBattle_GetEquipExParam( pApp, pChara1, 10, 192 ) * 1;
						Mp -= MBattle_GetEquipExParam( pApp, pChara1, 10, 193 ) * 3;
						Mp -= MBattle_GetEquipExParam( pApp, pChara1, 10, 194 ) * 5;
						if (Mp < 1) { Mp = 1; }
					}
					
					MChara_AddParamMP( pApp, pChara1, -Mp );
					
					pApp.pSeq.BPSkill_NameDraw = 1;			// スキル名描画タイプ
					pChara1.SubMpReco += 50;
					
					MItemSeq_Init( pApp );
					
					pApp.pSeq.BMPlaye_DrawTInfo = 0;		// ターゲット情報
					pApp.pSeq.BMPlaye_DrawCInfo = 0;
					
					// スキルの処理へ
					pApp.pSeq.Btl_Type = 4;
					
					return;
					
					
				// 範囲のフラグを設定
				case 4:
					
					// フラグを設定
					pChara1.TmpExp4 = 0;
					for (i = 0; i < pApp.pGame.BAISRngMax; i++)
					{
						pMap = pApp.pGame.pBAISRng[ i ];
						pChara = MBattle_GetCharaMap( pMap );
						if (pChara != null) { pChara.TmpExp4 = 0; }
					}
					
					// スキルのスクロール処理
					
					int RngRID = MCsv_GetData( pApp, 4, pSkill.SkillID, 71 );
					// Variables declared under one case label stay in scope for the later labels,
					// but a frame can enter directly at a later label. Every later case therefore
					// assigns RngRID, ECsvID and Tmp before reading them.
					int ECsvID;
					
					ECsvID = MCsv_GetData( pApp, 4, pSkill.SkillID, 73 );
					
					// A column 71 or 73 value of zero means there is no pre-effect at the user.
					// When both are zero, steps 5 to 7 are skipped.
					if (RngRID == 0 && ECsvID == 0)
					{
						pApp.pSeq.Btl_Type = 8;
						return;
					}
					else
					{
						Map_SetScrollCenter( pApp, pChara1.PosX, pChara1.PosY, 0 );
						// From here on most cases end without break or return and fall into the
						// next one, so one frame can run several steps. Keep the case order;
						// inserting or moving a label changes what runs in that frame.
						pApp.pSeq.Btl_Type = 5;
					}
					
				// スクロールまち
				case 5:
					
					if (Map_CheckScrollEnd(pApp) == false) { return; }
					
					// スキルのキャラアニメを設定
					RngRID = MCsv_GetData( pApp, 4, pSkill.SkillID, 71 );
					MChara_CnvAnimeParam( RngRID, pApp.BattleSkillFuncTest );
					if (RngRID > 0)
					{
						MBabChara_SetAnime( pApp, pChara1, pApp.BattleSkillFuncTest.Type, pApp.BattleSkillFuncTest.ID, pChara1.Direct, true );
						MBabChara_SetFrameLoop( pApp, pChara1, 0, false );
					}
					
					pApp.pSeq.Btl_Type = 6;
					pApp.pSeq.Btl_Wait = MCsv_GetData( pApp, 4, pSkill.SkillID, 72 );
						
				// 攻撃待機
				case 6:
					
					if (pApp.pSeq.Btl_Wait > 0) { pApp.pSeq.Btl_Wait--; return; }
					
					// エフェクト再生を設定
					ECsvID = MCsv_GetData( pApp, 4, pSkill.SkillID, 73 ) - 1;
					
					int Tmp = MEffect_GetEffectFileID( pApp, ECsvID, pChara1.Direct );
					if (Tmp >= 0) { MEffect_LoadSetCharaPos( pApp, 0, Tmp, pChara1, true, pApp.pSeq.BPSkill_TargetPos[0], pApp.pSeq.BPSkill_TargetPos[1], 0, true, -1, false ); }
					pApp.pSeq.Btl_Type = 7;
					
				// 攻撃待機
				case 7:
					
					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }
					if (MBabChara_CheckEndAnime( pApp, pChara1, 0 ) == false) { return; }
					
					rlEftEx_Release( pApp.System, 0 );
					
					pApp.pSeq.Btl_Type = 8;
					
				// ターゲットへのスクロール設定
				case 8:
					
					// スキルのスクロール処理
					RngRID = MCsv_GetData( pApp, 4, pSkill.SkillID, 74 );
					ECsvID = MCsv_GetData( pApp, 4, pSkill.SkillID, 76 );
					
					// With no target-side animation (column 74) or effect (column 76), steps 9 to
					// 11 are skipped.
					if (RngRID == 0 && ECsvID == 0)
					{
						pApp.pSeq.Btl_Type = 12;
						return;
					}
					else
					{
						Map_SetScrollCenter( pApp, pApp.pSeq.BPSkill_TargetPos[0], pApp.pSeq.BPSkill_TargetPos[1], 0 );
						pApp.pSeq.Btl_Type = 9;
					}
					
				// スクロールまち
				case 9:
					
					if (Map_CheckScrollEnd(pApp) == false) { return; }
					
					// スキルのキャラアニメを設定
					RngRID = MCsv_GetData( pApp, 4, pSkill.SkillID, 74 );
					MChara_CnvAnimeParam( RngRID, pApp.BattleSkillFuncTest );
					if (RngRID > 0)
					{
						MBabChara_SetAnime( pApp, pChara1, pApp.BattleSkillFuncTest.Type, pApp.BattleSkillFuncTest.ID, pChara1.Direct, true );
						MBabChara_SetFrameLoop( pApp, pChara1, 0, false );
					}
					
					pApp.pSeq.Btl_Type = 10;
					pApp.pSeq.Btl_Wait = MCsv_GetData( pApp, 4, pSkill.SkillID, 75 );
					
				// 攻撃待機
				case 10:
					
					if (pApp.pSeq.Btl_Wait > 0) { pApp.pSeq.Btl_Wait--; return; }
					
					// エフェクト再生を設定
					ECsvID = MCsv_GetData( pApp, 4, pSkill.SkillID, 76 ) - 1;
					
					Tmp = MEffect_GetEffectFileID( pApp, ECsvID, pChara1.Direct );
					if (Tmp >= 0) { MEffect_LoadSetCharaPos( pApp, 0, Tmp, pChara1, true, pApp.pSeq.BPSkill_TargetPos[0], pApp.pSeq.BPSkill_TargetPos[1], 0, true, -1, false ); }
					
					// ワープエフェクトオリジナル
					if (pSkill.SkillID == 85)
					{
						// For skill 85 the main processing waits until ScpAlphaCt reaches 0.
						pChara1.GateAlpha = 1;
						pChara1.ScpAlpha = -4;
						pChara1.ScpAlphaCt = 5;
					}
					
					pApp.pSeq.Btl_Type = 11;
					
				// 攻撃待機
				case 11:
					
					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }
					if (MBabChara_CheckEndAnime( pApp, pChara1, 0 ) == false) { return; }
					if (pSkill.SkillID == 85 && pChara1.ScpAlphaCt > 0) { return; }
					
					rlEftEx_Release( pApp.System, 0 );
					
					pApp.pSeq.Btl_Type = 12;
					
				// 対象まで移動(ワープ系)
				case 12:
					
					pApp.pSeq.Btl_Type = 13;
					pApp.pSeq.Btl_TargetNum = 0;
					
					// When skills 104, 106 or 166 have no cells in range, the skill goes to step
					// 20. There the index becomes 1, which is not below 0, so it moves on to the
					// death handling.
					if ((pSkill.SkillID == 104 || pSkill.SkillID == 106 || pSkill.SkillID == 166) && pApp.pGame.BAISRngMax <= 0)
					{
						pApp.pSeq.Btl_Type = 20;
						return;
					}
					
				case 13:
					
					pApp.pSeq.Btl_Type = 14;
					
					// マップ位置
					if (pSkill.SkillID == 104 || pSkill.SkillID == 106)
					{
						// バリヤー
						pMap = pApp.pGame.pBAISRng[ pApp.pSeq.Btl_TargetNum ];
						
						Map_SetScrollView( pApp, pMap.pObject3[0].x, pMap.pObject3[0].y, 0 );
					}
					else
					if (pSkill.SkillID == 85 || pSkill.SkillID == 166 || pSkill.SkillID == 170 || pSkill.SkillID == 174)
					{
						// ワープーオリジナル
						pMap = pApp.pGame.pBAISRng[ pApp.pSeq.Btl_TargetNum ];
						
						Map_SetScrollView( pApp, pMap.x, pMap.y, 0 );
					}
					else
					{
						// 通常系
						pChara = MBattle_GetCharaMap( pApp.pGame.pBAISRng[ pApp.pSeq.Btl_TargetNum ] );
						Map_SetScrollView( pApp, pChara.PosX, pChara.PosY, 0 );
					}
					
				// スクロールまち
				case 14:
					
					if (Map_CheckScrollEnd(pApp) == false) { return; }
					
					// スキルのキャラアニメを設定
					RngRID = MCsv_GetData( pApp, 4, pSkill.SkillID, 77 );
					// Animation code 255 is replaced by 4. Code 66 is taken from column 65 of the
					// weapon equipped in slot 0.
					if (RngRID == 255 ) { RngRID = 4; }									// 掴み処理
					if (RngRID == 66) { ITEM_INFO pArms = MChara_GetEquipData( pApp, 0, pChara1 ); RngRID = MCsv_GetData( pApp, 2, pArms.CsvID3, 65 ); }
					
					MChara_CnvAnimeParam( RngRID, pApp.BattleSkillFuncTest );
					if (RngRID > 0)
					{
						MBabChara_SetAnime( pApp, pChara1, pApp.BattleSkillFuncTest.Type, pApp.BattleSkillFuncTest.ID, pChara1.Direct, true );
						MBabChara_SetFrameLoop( pApp, pChara1, 0, false );
					}
					
					pApp.pSeq.Btl_Type = 15;
					pApp.pSeq.Btl_Wait = MCsv_GetData( pApp, 4, pSkill.SkillID, 78 );
					
				// 攻撃待機
				case 15:
					if (pApp.pSeq.Btl_Wait > 0) { pApp.pSeq.Btl_Wait--; return; }
					
					if (pSkill.SkillID == 104 || pSkill.SkillID == 106)
					{
						// バリヤー
						pMap = pApp.pGame.pBAISRng[ pApp.pSeq.Btl_TargetNum ];
					}
					else
					{
						// 通常系
						pChara = MBattle_GetCharaMap( pApp.pGame.pBAISRng[ pApp.pSeq.Btl_TargetNum ] );
					}
					
					// エフェクトを再生
					ECsvID = MCsv_GetData( pApp, 4, pSkill.SkillID, 79 ) - 1;
					// 254 here means the CSV held 255, so the effect comes from column 61 of the
					// equipped weapon instead.
					if (ECsvID == 254)
					{
						// 掴み処理
						ITEM_INFO pArms = MChara_GetEquipData( pApp, 0, pChara1 );
						ECsvID = MCsv_GetData( pApp, 2, pArms.CsvID3, 61 ) - 1;
					}
					
					Tmp = MEffect_GetEffectFileID( pApp, ECsvID, pChara1.Direct );
					if (Tmp >= 0)
					{
						rlEftEx_Release( pApp.System, 0 );
						
						MEffect_SetTargetChara( pApp, 0, 1, pChara1 );
						
						if (pSkill.SkillID == 104 || pSkill.SkillID == 106)
						{
							// バリヤー
							MEffect_SetTarget( pApp, 0, 2, pMap.pObject3[0].x, pMap.pObject3[0].y );
						}
						else
						if (pSkill.SkillID == 85 || pSkill.SkillID == 166 || pSkill.SkillID == 170 || pSkill.SkillID == 174)
						{
							// ワープーオリジナル
							MEffect_SetTarget( pApp, 0, 2, pMap.x, pMap.y );
						}
						else
						{
							// 通常系
							MEffect_SetTargetChara( pApp, 0, 2, pChara );
						}
						
						MEffect_LoadData( pApp, 0, Tmp, 0, true, -1, false );
						
					}
					
					// ワープエフェクトオリジナル
					if (pSkill.SkillID == 85)
					{
						pChara1.PosX = pMap.x;
						pChara1.PosY = pMap.y;
						
						pChara1.GateAlpha = 1;
						pChara1.ScpAlpha = 4;
						pChara1.ScpAlphaCt = 5;
					}
					
					pApp.pSeq.Btl_Type = 16;
					pApp.pSeq.Btl_Wait = MCsv_GetData( pApp, 4, pSkill.SkillID, 80 );
					
				// 攻撃待機２
				case 16:
					
					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }
					if (pApp.pSeq.Btl_Wait > 0) { pApp.pSeq.Btl_Wait--; return; }
					if (pSkill.SkillID == 85 && pChara1.ScpAlphaCt > 0) { return; }
					
					if (pSkill.SkillID == 85)
					{
						pChara1.GateAlpha = 0;
						pChara1.ScpAlpha = 0;
						pChara1.ScpAlphaCt = 0;
					}
					
					rlEftEx_Release( pApp.System, 0 );
					
					// ダメージ判定へ
					pApp.pSeq.Btl_Type = 19;
					
					MBattleSkill_SetDmg( pApp, pChara1, pSkill );
					
				// エフェクト再生待ち
				case 19:
					
					// BPSkill_NoItem holds a time from rlSys_GetTime. While it is nonzero the draw
					// step shows the "Nothing to steal" window, and this step waits until at least
					// 1000 time units have passed since then before clearing it.
					if (pApp.pSeq.BPSkill_NoItem > 0)
					{
						long sub = rlSys_GetTime( pApp.System ) - pApp.pSeq.BPSkill_NoItem;
						if (sub >= 1000) { pApp.pSeq.BPSkill_NoItem = 0; }
						return;
					}
					
					if (DmgList_IsEnd( pApp ) == false) { return; }			// ダメージ表示待ち
					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }		// エフェクト待ち
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAISRng[ pApp.pSeq.Btl_TargetNum ] );
					
					// ステータス設定
					MBattle_SetStatusIcon( pApp, pChara );
					
					// One state is applied per loop pass, and Btl_StatePos persists between
					// frames. When a state has an effect and the target is alive, the frame
					// returns, and the next frame re-enters case 19 to wait for that effect before
					// applying the next state. States without an effect are all applied in the
					// same frame.
					while (pChara != null)
					{
						if (pApp.pSeq.Btl_StateMax <= 0 || pApp.pSeq.Btl_StatePos >= pApp.pSeq.Btl_StateMax) { break; }
						
						// ステートの設定
						i = pApp.pSeq.Btl_StatePos;
						pApp.pSeq.Btl_StatePos++;
						
						MBattle_SetStatus( pApp, pChara, pApp.pSeq.Btl_StateID[ i ], pApp.pSeq.Btl_StateParam[ i ], pApp.pSeq.Btl_StateTType[ i ], pApp.pSeq.Btl_StateTurn[ i ] );
						
						// エフェクト
						ECsvID = pApp.pSeq.Btl_StateEft[ i ];
						Tmp = MEffect_GetEffectFileID( pApp, ECsvID, pChara1.Direct );
						if (Tmp >= 0 && pChara.HpNow > 0)
						{
							ECsvID = 0;
							MEffect_LoadSetChara2( pApp, 0, Tmp, pChara1, pChara, ECsvID, true, -1, false );
							return;
						}
					}
					
					// ステータス設定
					MBattle_SetStatusIcon( pApp, pChara );
					
					pApp.pSeq.Btl_Type = 20;
					
				case 20:
					
					// 次のターゲットへ
					pApp.pSeq.Btl_TargetNum++;
					pApp.pSeq.Btl_Type = 13;
					// If the user died during the skill, the index jumps to the end so the
					// remaining targets are skipped.
					if (pChara1.HpNow == 0) { pApp.pSeq.Btl_TargetNum = (short)pApp.pGame.BAISRngMax; }
					
					if (pApp.pSeq.Btl_TargetNum < pApp.pGame.BAISRngMax) { return; }
					
					// 死亡処理
					_SeqBattlePlayerSkill_SetDead( pApp );
					
					// Skills 4 and 154 do not count the auto-defense skills 37 and 38 for the
					// user.
					if ( !(pSkill.SkillID == 4 || pSkill.SkillID == 154 ) )
					{
						// オート防御系ｸﾞﾘｯﾁ
						MBattleSkill_CountNumSkill( pApp, pChara1, 37 );
						// オート防御系ボード
						MBattleSkill_CountNumSkill( pApp, pChara1, 38 );
					}
					
					pApp.pSeq.Btl_Type = 21;
					pApp.pSeq.Btl_TargetNum = 0;
					pApp.pSeq.Btl_DeadNext = 27;
					
				// ﾀｰｹﾞｯﾄ死亡設定
				case 21:
					
					pApp.pSeq.BPSkill_NameDraw = 0;
					// With an empty pBAICList there is no death handling, and the sequence goes
					// straight to the item drop step.
					if (pApp.pGame.BAICListMax <= 0)
					{
						pApp.pSeq.Btl_Type = 25;
						return;
					}
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
						
					// ターゲットにスクロール
					Map_SetScrollView( pApp, pChara.PosX, pChara.PosY, 0 );
					
					pApp.pSeq.Btl_Type = 22;
					
				// スクロールまち
				case 22:
					
					if (Map_CheckScrollEnd(pApp) == false) { return; }
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					
					pChara.DedCount = 10;
					pChara.StatusFlag = 1;		// ステータス再表示
					
					MBattle_SetStatusIcon( pApp, pChara );
					
					pApp.pSeq.Btl_Type = 23;
					
					
				// 死亡待ち
				case 23:
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					if (pChara.DedCount > 0) { return; }
					pChara.Gatsu = 0;
					
					// 死亡
					if (pChara.UType != 0)
					{
						MChara_SetDead( pApp, pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ], pSkill );
						
					}
					else
					{
						MChara_SetDead( pApp, pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ], pSkill );
						// A character with UType 0 below level 99 keeps Exp4 at no more than 99.
						if (pChara.Exp4 >= 100 && pChara.Lv < 99 ) { pChara.Exp4 = 99; }
						
						// When skill 59 kills its own user, the character is removed from the map
						// and parked at -2,-2 so it is not drawn.
						if (pSkill.SkillID == 59 && pChara == pApp.pSeq.BPSkill_pActive)
						{
							// キャラを表示しない
							Map_DataSetChara( pApp, 0, pChara.PosX, pChara.PosY, pChara.UType, null );
							
							pChara.BattleFlag = 3;
							pChara.Boost = 0;
							pChara.PosX = -2;
							pChara.PosY = -2;
							pChara.Boost = 0;
							
							MBattle_SetStatusIcon( pApp, pChara );
							pChara.SelectBlink = -1;
						}
					}
					
					pApp.pSeq.Btl_Type = 24;
					
				case 24:
					
					if (DmgList_IsEnd( pApp ) == false) { return; }
					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }
					
					pApp.pSeq.Btl_Type = 25;
					
				// アイテムドロップ
				case 25:
					
					MItemSeq_Key(pApp);			// キー操作
					
					if (MItemSeq_Math(pApp) == false) { return; }
					
					pApp.pSeq.Btl_Type = 26;
					break;
					
				case 26:
					break;
				
				case 27:
					
					if (pSkill.SkillID == 59)
					{
						pApp.pSeq.BPSkill_pActive.HpNow = 0;
					}

					_SeqBattlePlayerSkill_SetRef( pApp, pSkill );
					
					// With no characters in pBAICList there is no counterattack. Step 35 then
					// increments the index past the empty list and enters the death loop.
					if (pApp.pGame.BAICListMax == 0)
					{
						pApp.pSeq.Btl_Type = 35;
						pApp.pSeq.BPSkill_NameDraw = 0;
						return;
					}
					
					pApp.pSeq.Btl_TargetNum = 0;
					pApp.pSeq.Btl_Type = 28;
					
				case 28:
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					
					pApp.pSeq.BPSkill_NameDraw = 0;
					
					// ターゲットにスクロール
					Map_SetScrollView( pApp, pChara.PosX, pChara.PosY, 0 );
					
					pChara.Direct = (short)MBattle_GetDirect( pChara, pChara1 );
					MBabChara_SetDirect( pApp, pChara, pChara.Direct );
					
					pChara.DamegeCount = 0;
					pChara1.DamegeCount = 0;
					Map_ParamReset( pApp, 0 );
					
					// The type is set before the fall-through, so a frame that returns while
					// waiting for the scroll resumes at case 29.
					pApp.pSeq.Btl_Type = 29;
					
					pChara.Direct = (short)MBattle_GetDirect( pChara, pChara1 );
					
				// スクロールまち
				case 29:
					
					if (Map_CheckScrollEnd(pApp) == false) { return; }
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					
					MBabChara_SetAnime( pApp, pChara, 0, -1, pChara.Direct, true );
					MBabChara_SetFrameLoop( pApp, pChara, 0, false );
					
					ITEM_INFO pArms = MChara_GetEquipData( pApp, 0, pChara );
					
					pApp.pSeq.Btl_Type = 30;
					// The wait before the counterattack comes from column 62 of the
					// counterattacker's weapon.
					pApp.pSeq.Btl_Wait = MCsv_GetData( pApp, 2, pArms.CsvID3, 62 );
						
				// 攻撃待機
				case 30:
					
					if (pApp.pSeq.Btl_Wait > 0) { pApp.pSeq.Btl_Wait--; return; }
					
					// 攻撃エフェクト再生
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					
					// Each side records the other as its damage source for the exchange below.
					pChara1.pDmgSrc = pChara;
					pChara.pDmgSrc = pChara1;
					
					pApp.pSeq.Btl_Type = 31;
					pApp.pSeq.Btl_Wait = 0;
					pApp.pSeq.Btl_Damge = 0;
					
					// ダメージの表記
					int Frame = 0;
					
					int hit;
					int param;
					int damege;
					int pary;
					int grd;
					int flag;
					
					// ヒットダメージのエフェクト
					pArms = MChara_GetEquipData( pApp, 0, pChara );

					ECsvID = MCsv_GetData( pApp, 2, pArms.CsvID3, 61 ) - 1;
					
					MBattle_SetDmgParam( pApp, ECsvID, 0, 6, pChara, pChara1, Frame );
					
					// 攻撃モーション
					Frame += MCsv_GetData( pApp, 2, pArms.CsvID3, 63 );
					
					// 命中を算出
					hit = MBattle_GetHit( pApp, pChara, pChara1, null );
					
					// 攻撃
					param = 70;
					
					CHARA_SKILL pCSkill1;
					pCSkill1 = MJob_GetSkillData( pApp, pChara, 237 );
					if (pCSkill1 != null && pCSkill1.SLv1 != -1) { param += MCsv_GetData( pApp, 4, pCSkill1.SkillID, pCSkill1.SLv1 + 44 ); }
					
					pCSkill1 = MJob_GetSkillData( pApp, pChara, 245 );
					if (pCSkill1 != null && pCSkill1.SLv1 != -1) { param += MCsv_GetData( pApp, 4, pCSkill1.SkillID, pCSkill1.SLv1 + 44 ); }
					
					param += MBattle_GetEquipExParam( pApp, pChara, 10, 189 ) * 3;
					param += MBattle_GetEquipExParam( pApp, pChara, 10, 190 ) * 5;
					param += MBattle_GetEquipExParam( pApp, pChara, 10, 191 ) * 10;
					
					damege = MBattle_GetBaseDmg( pApp, pChara, pChara1, null, param, true );
					
					// ダメージ無効フラグ
					flag = 0;
					
					// ステータス36の時はダメージ無効
					if (pChara.UType != pChara1.UType)
					{
						if (pChara1.Status[ 36 ].TType != 0)
						{
							MBattle_SetStatus( pApp, pChara1, 36, 0, 0, 0 );
							
							damege = 0;
							flag = 1;
						}
					}
					
					// -9999999 is treated as a marker from the base damage calculation and is
					// shown as zero damage.
					if (damege == -9999999) { damege = 0; }
					
					pApp.DrawHit = hit;
					if (rlEtc_CheckRandomPercent( pApp.System, hit ) == false && flag == 0)
					{
						// ミス
						MBattle_SetDmgParam( pApp, 0, 0, 4, pChara1, pChara, Frame );
						
						// Btl_Type is already 31, so after a miss the next frame goes straight to
						// waiting for the miss display.
						return;
					}
					
					// 武器カテゴリによるガード無し
					pary = MChara_GetParam( pApp, pChara1, 18 );
					pArms = MChara_GetEquipData( pApp, 0, pChara );
					int Cate = MCsv_GetData( pApp, 2, pArms.CsvID3, 1 );
					
					if (pChara1.Status[ 6].TType != 0) { pary = 0; }
					if (pChara1.Status[ 5].TType != 0) { pary = 0; }
					
					// ガード判定
					if (pary > 0 && rlEtc_CheckRandomPercent( pApp.System, pary ) && Cate != 4 && flag == 0)
					{
						grd = MChara_GetParam( pApp, pChara1, 19 );
						
						pChara1.Direct = (short)MBattle_GetDirect( pChara1, pChara );
						
						MBattle_SetDmgParam( pApp, 0, 0, 3, pChara1, null, Frame );
						
						Frame += 4;
						damege = damege * grd / 100;
						if (damege <= 0) { damege = 1; }
						
					}
					
					pApp.pSeq.Btl_Damge = damege;
					
					// ダメージ算定
					MBattle_SetDmgParam( pApp, pApp.pSeq.Btl_Damge, 0, 1, pChara1, pChara, Frame );
					
					// 経験値加算
					if (pChara1 != null)
					{
						// Experience from hitting the user is added to the counterattacker's
						// TmpExp4. Case 40 then adds it through MChara_AddExp.
						pChara.TmpExp4 += MBattle_GetExp( pApp, pChara, pChara1, pChara1.HpNow );
					}
					
					// 敵にダメージ与えた時に付属属性を発動
					MBattle_SetAddState( pApp, pApp.pSeq.Btl_Damge, pChara, pChara1, Frame, true );
					
					
				case 31:
					
					// アニメ待ちとダメージ表示待ち
					
					if (DmgList_IsEnd( pApp ) == false) { return; }
					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );

					// オート防御系グリッチ
					MBattleSkill_CountNumSkill( pApp, pChara, 37 );
					// オート防御系ボード
					MBattleSkill_CountNumSkill( pApp, pChara, 38 );
					
					rlEftEx_AllRelease( pApp.System );
					
					pChara.DamegeCount = 0;
					pChara1.DamegeCount = 0;
					
					pApp.pSeq.Btl_StatePos = 0;
					pApp.pSeq.Btl_StateMax = 0;
					
					pApp.pSeq.Btl_Type = 35;
					
					
				case 35:
					
					pApp.pSeq.Btl_TargetNum++;
					pApp.pSeq.Btl_Type = 28;
					// If the user is down, the remaining counterattacks are skipped.
					if (pChara1.HpNow <= 0) { pApp.pSeq.Btl_TargetNum = (short)pApp.pGame.BAICListMax; }
					
					if (pApp.pSeq.Btl_TargetNum < pApp.pGame.BAICListMax) { return; }
					
					_SeqBattlePlayerSkill_SetDead( pApp );
					
					pApp.pSeq.Btl_Type = 21;		// ﾀｰｹﾞｯﾄ死亡設定
					pApp.pSeq.Btl_TargetNum = 0;
					pApp.pSeq.Btl_DeadNext = 40;			// 経験値獲得
					
					return;
					
					
				// 動作ターン経験値獲得
				case 40:
					
					// -1 is the marker left by the death loop, so the level-up check runs only on
					// the first entry after the counterattacks, not on each later target.
					if (pApp.pSeq.Btl_TargetNum == -1)
					{
						_SeqBattlePlayerSkill_SetLvUp( pApp );
						pApp.pSeq.Btl_TargetNum = 0;
					}
					
					if (pApp.pGame.BAICListMax == 0)
					{
						pApp.pSeq.Btl_Type = 44;
						return;
					}
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					
					// ターゲットにスクロール
					Map_SetScrollCenter( pApp, pChara.PosX, pChara.PosY, 0 );
					
					pApp.pSeq.Btl_Type = 41;
					
				// スクロールまち
				case 41:
					
					if (Map_CheckScrollEnd(pApp) == false) { return; }
					
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					
					// Lvアップエフェクト
					pChara.LvUpCount = 10;
					
					int Effect = MEffect_GetEffectFileID( pApp, 219, pChara.Direct );
					if (Effect >= 0) { MEffect_LoadSetPos( pApp, 0, Effect, true, pChara.PosX, pChara.PosY, 0, true, -1, false ); }
						
					pApp.pSeq.Btl_Type = 42;
					
					
				// エフェクト再生待ち
				case 42:

					if (rlEftEx_GetAllEnable(pApp.System) == true) { return; }
					
					rlEftEx_Release( pApp.System, 0 );
					
					// カウンターがゼロになっているか
					pChara = MBattle_GetCharaMap( pApp.pGame.pBAICList[ pApp.pSeq.Btl_TargetNum ] );
					if (pChara.LvUpCount != 0) { return; }
					
					// 経験値加算
					MChara_AddExp( pApp, pChara, 0, true );
					
					pApp.pSeq.Btl_Type = 43;
					
					
				case 43:
					
					pApp.pSeq.Btl_TargetNum++;
					pApp.pSeq.Btl_Type = 40;
					if (pApp.pSeq.Btl_TargetNum < pApp.pGame.BAICListMax) { return; }
					
					pApp.pSeq.Btl_Type = 44;
					
				// 次へﾀｰﾝへ
				case 44:
					
					
					pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPSkill_pSChara;
					pChara = pApp.pSeq.BMPlaye_pChara;
					if (pChara != null)
					{
						pChara.FuncActv = 0;
						
						CHARA_SKILL pCSkill = MJob_GetSkillData( pApp, pChara, 250 );
						
						Frame = 0;
						
						Frame = MChara_GetParam( pApp, pChara, 2 ) - pChara.FuncMNow;
						if (pChara.UType == 0 && MBattle_EndCheck(pApp) == true ) { Frame = 0; }
						
						if (pChara.HpNow <= 0) { Frame = 0; }		// やられたら無し
						
						// If the actor has skill 250 and the difference between parameter 2 and
						// FuncMNow is still above zero, control passes to sequence 510 instead of
						// ending the turn. Frame is forced to 0 when the actor is down, or when
						// the actor has UType 0 and MBattle_EndCheck reports the end.
						if ( pCSkill != null && pCSkill.SLv1 != -1 && Frame > 0 )
						{
							Seq_Set( pApp, 510, 0 );
							return;
						}
						
						pChara.FuncNum--;
						// FuncNum does not go below zero.
						if (pChara.FuncNum < 0) { pChara.FuncNum = 0; }
						
						pChara.FuncMove = 0;
						
						// A negative position means the character is off the map, as after skill
						// 59, so the cursor is left where it is.
						if (pChara.PosX >= 0 && pChara.PosY >= 0)
						{
							pApp.pGame.CslPosX = pChara.PosX;
							pApp.pGame.CslPosY = pChara.PosY;
						}
						
						if (pChara.FuncMove == 0) { MBattleSkill_CountNumSkill( pApp, pChara, 30 ); }
						
					}
					
					MBattle_Next( pApp, pChara );
					
					return;
				
				default:
					return;
				
			}
			
			// 次の死亡ターゲットへ、全員終わったら次の処理へ
			pApp.pSeq.Btl_TargetNum++;
			// Reached only through the break in cases 25 and 26, so each pass of the death loop
			// ends here. It advances to the next dead character and returns to case 21,
			// overwriting the 26 just set. Once every entry of pBAICList is done, Btl_TargetNum
			// becomes -1 as a marker and the sequence resumes at Btl_DeadNext: 27 after the skill,
			// 40 after the counterattacks.
			pApp.pSeq.Btl_Type = 21;
			if (pApp.pSeq.Btl_TargetNum >= pApp.pGame.BAICListMax)
			{
				pApp.pSeq.Btl_TargetNum = -1;
				pApp.pSeq.Btl_Type = (short)pApp.pSeq.Btl_DeadNext;
			}
			
		}
		else
		if (Type == 4)		// 描画処理
		{
			CHARA_DATA pChara;
			CHARA_DATA pChara1;
			CHARA_SKILL pSkill;
			int Target = pApp.pGame.MainFbo;
			
			pChara1 = pApp.pSeq.BPSkill_pSChara;
			pChara = pApp.pSeq.BMPlaye_pChara;
			pSkill = pApp.pSeq.BPSkill_pSkill;
			// Info shows the character on the selected target cell if there is one, otherwise
			// BMPlaye_pChara.
			if (pApp.pSeq.BPSkill_pTarget != null) { pChara = MBattle_GetCharaMap( pApp.pSeq.BPSkill_pTarget ); }
			
			boolean DrawChip = true;
			boolean DrawHPBar = true;
			boolean DrawDmg = true;
			boolean DrawEffect = true;
			
			Map_DrawChip( pApp, Target, null, 0, DrawChip, DrawHPBar, DrawDmg, DrawEffect );
			
			_SeqBattleMainPlayer_DrawCharaChengeButton( pApp, Target );
			_SeqBattleMainPlayer_DrawEnemyChengeButton( pApp, Target );
			
			// キャラ情報の表記
			Map_MapCharaInfoDraw( pApp, Target, 60, pChara, false, true, true );
			
			// 味方の情報を表記
			MBattle_DrawTestInfo( pApp, Target, pChara1, pChara, pSkill, -1 );
			
			int txt;
			
			if (pApp.pSeq.BPSkill_NoItem > 0)
			{
				MDraw_LineWindow( pApp, Target, 0, 0, 640, 72 );
				GRA_DrawStringMeg( pApp, Target, "Nothing to steal", 0x332A16, 320, 18, 1 );
			}
			
			// スキル名
			if (pApp.pSeq.BPSkill_NameDraw == 1)
			{
				txt = 25;
				MDraw_LineWindow( pApp, Target, 0, 0, 640, 72 );
				GRA_DrawStringTxt( pApp, Target, txt, pSkill.SkillID, 0x332A16, 320, 18, 1 );
			}
			
			MItemSeq_Draw( pApp, Target );
			
		}
		
	}
}
