package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	/////////////////////////////////////////////////////////////////////////////////////
	//戦闘シーケンス
	//アイテムを使う
	/////////////////////////////////////////////////////////////////////////////////////
	void _SeqBattlePlayerItem_SetLenTargetButton(MAIN_STRUCT pApp) {
		CHARA_DATA	pSChara	= pApp.pSeq.BPSkill_pSChara;

		_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp,
				0	//無効
		);
		_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp,
				0	//無効
		);

		// Both target buttons are disabled first so a state from the previous item never carries
		// over; one is re-enabled only when the item has length targets.
		if (pApp.pGame.BAISLenCharaMax > 0) {
			//キャラ範囲攻撃
			int tar_type = MBattleItem_GetCheckCharaType(pApp, pSChara
					, pApp.pSeq.BPItem_ItemNo);
			if (tar_type == 0) {
				_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp,
						1	//待機
				);
			}
			if (tar_type == 1) {
				_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp,
						1	//待機
				);
			}
		}
	}
	void _SeqBattlePlayerItem_SetRangeTargetButton(MAIN_STRUCT pApp) {
		CHARA_DATA	pSChara	= pApp.pSeq.BPSkill_pSChara;

		_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp,
				0	//無効
		);
		_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp,
				0	//無効
		);

		// The range version needs more than one range cell, unlike the length version above, which
		// accepts any count above zero.
		if (pApp.pGame.BAISRngMax > 1) {
			//キャラ範囲攻撃
			int tar_type = MBattleItem_GetCheckCharaType(pApp, pSChara
					, pApp.pSeq.BPItem_ItemNo);
			if (tar_type == 0) {
				_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp,
						1	//待機
				);
			}
			if (tar_type == 1) {
				_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp,
						1	//待機
				);
			}
		}
	}
	MAP_DATA _SeqBattlePlayerItem_GetRangeGoodTarget(MAIN_STRUCT pApp,
			CHARA_DATA pChara,
			int IdxNo
			) { 
		MAP_DATA pTarget = null;
		MAP_DATA pMap;
		// Starting at -999 lets the first valid target win; on equal values the earlier entry is
		// kept. Returns null when no entry holds a matching character.
		int DmgMax = -999;
		int Dmg;

		for (int i = 0; i < pApp.pGame.BAISLenMax; i=(i+1)|0) {
			pMap = pApp.pGame.pBAISLen[i];

			CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap);
			if (pMapChara == null) {
				continue;
			}

			if (MBattleItem_CheckChara(pApp, pChara, IdxNo, pMap)) {
				MBattle_DamegeSet(pApp, pChara, pMapChara, null, 100, IdxNo, false);
				Dmg = pApp.pSeq.Btl_Damge;
				// A negative value is healing, so the score becomes the percentage of HP missing
				// instead. Example: HpNow 30 of 120 gives 100 - 25 = 75.
				if (Dmg < 0) {
					//回復量の代わりに減っているHPの割合
					Dmg = 100 - ((pMapChara.HpNow * 100)
							/ MChara_GetParam(pApp, pMapChara, 0));
				}
				if (Dmg > DmgMax) {
					DmgMax = Dmg;
					pTarget = pMap;
				}
			}
		}

		return pTarget;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//AIシーケンス
	/////////////////////////////////////////////////////////////////////////////////////
	void Seq_05_BattleEnemyAi_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 1) {
			pApp.pGame.MapTapEnable = false;

			CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;

			//対象表示する
			pApp.pGame.CslView = 1;
			pApp.pSeq.BMEnemy_AIOk = false;
			pApp.pSeq.BEAi_ParCheck = false;

			pApp.pGame.CslPosX = pEnemy.PosX;
			pApp.pGame.CslPosY = pEnemy.PosY;
			Map_SetPosCenter(pApp, pEnemy.PosX, pEnemy.PosY);

			//表示誘導する
			pApp.pSeq.BMPlaye_pChara = pEnemy; 
			pApp.pSeq.BMPlaye_DrawCInfo = 1;

			//AI初期化
			_BattleEnemyAi_Init(pApp);

			// This wait of one frame starts only after the scroll has ended.
			pApp.pSeq.BMEnemy_Time = 1;

			//一旦カーソル遅めにして誘導する
			pApp.pGame.MapSclSpeedMin = 9*4;
			pApp.pGame.MapSclSpeedMax = 39*4;
		}
		else
		if (Type == 2) {
			pApp.pSeq.BMPlaye_pChara = null;
			pApp.pSeq.BMPlaye_DrawCInfo = 0;
		}
		else
		if (Type == 3) {
			MButton_SetSoftKeyState(pApp, 1
					, -1	//無し
					, 0
			);
			pApp.SoftKeyNow[1] = -1;
			Seq_MathBattleMap(pApp);

			if (pApp.pSeq.BMEnemy_AIOk) {
				Seq_Set(pApp, 517, 0);
			}
		}
		else
		if (Type == 4) {
			int Target = pApp.pGame.MainFbo;
			CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;

			boolean DrawChip	= false; 
			boolean DrawHPBar	= true; 
			boolean DrawDmg		= false; 
			boolean DrawEffect	= false; 
			Map_DrawChip(pApp
					, Target
					, null	//DIRECT_VIEW
					, 0		//int Height
					, DrawChip
					, DrawHPBar
					, DrawDmg
					, DrawEffect
			);
			Map_MapCharaInfoDraw(pApp, Target, 60
					, pApp.pSeq.BMPlaye_pChara
					, false	//キャラ絵
					, false	//情報
					, true	//戦闘グラ書き込み
			);

			if (Map_CheckScrollEnd(pApp)) {
				if (pApp.pSeq.BMEnemy_Time > 0)	{
					pApp.pSeq.BMEnemy_Time -=1; 
				}
				else {
					if (pEnemy.BoostCheck == false && pEnemy.Boost == 0)	{
						//HPが1割以下なら一定確率で別の行動
						if (pEnemy.HpNow
								<= MChara_GetParam(pApp,pEnemy, 0) / 10
						) {
							int	Par	= MCsv_GetData(pApp, 11
									, pApp.pGame.GameMode + 50 + 1
									, 0
							);
							if (pEnemy.CharaFlag[0] != 0) {
								Par = 0;
							}

							if (rlEtc_CheckRandomPercent(pApp.System, Par)) {
								int Func = 2;
								pApp.pSeq.BEAi_PointData.Func1 = Func;

								_SeqBattleEnemyAi_SetFunc(pApp
										, false	//AI乱数は直さない
								);
								// The return skips the normal function choice for this frame.
								return;
							}
						}

						pEnemy.BoostCheck = true;	//1度だけ
					}

					if (pEnemy.FuncNum <= 0) {
						_SeqBattleEnemyAi_Wait(pApp);
						return;
					}
					else
					if (pApp.pSeq.BMEnemy_AIOk == false) {
						// No new function is chosen while sequence 507 is pending.
						if (pApp.SeqNew != 507) {
							MAiFunc_Set(pApp, pEnemy);
							pApp.pSeq.BMEnemy_Time = 1;
						}
					}
				}
			}
		}
	}

	// ------------------------------------------------------------
	//	AI判断前準備
	// ------------------------------------------------------------
	void _BattleEnemyAi_Init(MAIN_STRUCT pApp) { 
		// The use flags are cleared before the status checks, so an enemy that returns early has
		// every skill marked unusable.
		CHARA_DATA	pEnemy	= pApp.pSeq.BMEnemy_pChara;

		if (pEnemy.EnemyAIUseCheck == null)	{
			pEnemy.EnemyAIUseCheck	= new int[5]; 
		}
		for (int i = 0; i < 5; i=(i+1)|0) {
			pEnemy.EnemyAIUseCheck[i]=0	; 
		}

		//AI無効チェック
		if (pEnemy.Status[4].TType != 0) {
			return;
		}
		if (pEnemy.Status[6].TType != 0) {
			return;
		}
		if (pEnemy.Status[5].TType != 0) {
			return;
		}
		if (pEnemy.Status[3].TType != 0) {
			return;
		}

		// Reached only when none of the four statuses are set; an early return leaves
		// EnemyAIActive as it was.
		pEnemy.EnemyAIActive = false; 

		for (int i = 0; i < pEnemy.BltAllSkillNum; i=(i+1)|0) { 	//スキルの数だけ
			int	SID	= pEnemy.BtlAllSkill[i]; 

			CHARA_SKILL	pSkill	= pEnemy.Skill5[SID];

			//AI有効か？
			int AiType = MCsv_GetData(pApp,4, pSkill.SkillID
					, 2
			);
			if (AiType == 0) {
				continue;
			}
			//mpチェック
			int Mp = MCsv_GetData(pApp,4, pSkill.SkillID
					, pSkill.SLv1 + 12
			);

			// Equipment cuts the cost by 1, 3 and 5 per point of params 192, 193 and 194. The
			// floor of 1 applies only to skills that cost something, so free skills stay free.
			// Example: cost 10 with one point each gives 10 - 1 - 3 - 5 = 1; cost 5 would fall to
			// -4 and is raised to 1.
			if (Mp > 0) {
				//SPの使用値変化
				Mp -= MBattle_GetEquipExParam(pApp
						, pEnemy
						, 10
						, 192
				) * 1;
				Mp -= MBattle_GetEquipExParam(pApp
						, pEnemy
						, 10
						, 193
				) * 3;
				Mp -= MBattle_GetEquipExParam(pApp
						, pEnemy
						, 10
						, 194
				) * 5;
				if (Mp < 1) {
					Mp = 1;
				}
			}

			if (Mp > pEnemy.MpNow) {
				continue;
			}
			// This reads the same column as AiType, so it always equals AiType here.
			int SkillType = MCsv_GetData(pApp,4, pSkill.SkillID
					, 2
			);
			//敵の数が上限ならこのスキルは除外
			if (	pSkill.SkillID == 170
					|| pSkill.SkillID == 174
			) {
				int	EnemyNow	= 0;
				for (int Cnt = 0; Cnt < pApp.pGame.EnemyNow; Cnt=(Cnt+1)|0) { 
					if (	pApp.pGame.Enemy2[Cnt] != null 
							&& pApp.pGame.Enemy2[Cnt].BattleFlag == 2 
					) {
						EnemyNow=(1+EnemyNow)|0; 
					}
				}
				// The limit of 20 applies to either the active count (BattleFlag 2) or the slot
				// count.
				if (EnemyNow >= 20
						|| pApp.pGame.EnemyNow >= 20
				) {
					continue;
				}
			}

			//これらのスキルは対象チェックなしで使用可
			if (	pSkill.SkillID == 85
					|| pSkill.SkillID == 104
					|| pSkill.SkillID == 166
					|| pSkill.SkillID == 170
					|| pSkill.SkillID == 174
			) {
				// These skills skip the target loops, so their per-target flags keep older values.
				pEnemy.EnemyAIUseCheck[i]	= 1;
				continue;
			}

			//HPが25%以下の時だけ使う
			if (pSkill.SkillID == 188) {
				// Integer division rounds the limit down. Example: max HP 99 allows use at 24 HP
				// or less.
				if (pEnemy.HpNow > MChara_GetParam(pApp,pEnemy, 0) * 25 / 100) {
					continue;
				}
			}

			//スキルにあう敵があるかチェック
			boolean	check	= false;
			// The side checked here has a fixed 11 slots.
			for (int Cnt = 0; Cnt < 11; Cnt=(Cnt+1)|0)	{
				CHARA_DATA pChara = pApp.pGame.pBChara[Cnt]; 
				if (pChara == null) {
					continue;
				}
				// The flag is cleared even for characters that are then skipped, so it is never
				// left over from an earlier call.
				pChara.EnemyAITarCheck[i] = 0;

				boolean Cone = false;
				MAP_DATA pMap = Map_GetMapData(pApp, pChara.PosX, pChara.PosY);

				if (	(pChara.BattleFlag == 1 
						|| pChara.BattleFlag == 2 )
						&& pChara.Status[39].TType == 0
				) {
					if (MBattleSkill_CheckChara(pApp,pEnemy, pSkill, pMap)
							&& MBattleSkill_GetSkillDouble(pApp,pSkill, pChara)
					) {
						//ヒール系はHPが9割以下の時のみ
						if (	SkillType == 2 
								|| SkillType == 4 
						) {

							int HpMax = MChara_GetParam(pApp,pChara, 0);
							// The 90% limit is rounded down, e.g. max 55 gives 49. A target at 0
							// HP passes this check but never counts as a heal target.
							if (pChara.HpNow > HpMax * 90 / 100) {
								continue;
							}
							if (pChara.HpNow > 0) {
								Cone = true;
							}
						}

						//状態異常回復
						if (	pSkill.SkillID == 35
								|| pSkill.SkillID == 54 
								|| pSkill.SkillID == 139 
						) {
							// A cure at level n covers Status[0] to Status[n-1].
							if (pSkill.SLv1 >= 1
									&& pChara.Status[0].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 2
									&& pChara.Status[1].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 3
									&& pChara.Status[2].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 4
									&& pChara.Status[3].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 5
									&& pChara.Status[4].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 6
									&& pChara.Status[5].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 7
									&& pChara.Status[6].TType != 0
							) {
								Cone = true;
							}
							// With nothing to cure, this character is skipped, including the
							// remaining type checks.
							if (Cone == false) {
								continue;
							}
						}

						//MP回復
						if (	SkillType == 5 
								&& pChara.MpNow != MChara_GetParam(pApp,pChara, 1)
						) {
							Cone = true;
						}

						//攻撃型
						if (SkillType == 1) {
							MBattle_DamegeSet(pApp,pEnemy, pChara, pSkill, 100, -1
									, false	//ランダムなし
							); 
							if (	pApp.pSeq.Btl_Hit != 0 
									|| pApp.pSeq.Btl_Damge != 0 
							) {
								Cone=true; 
							}
						}

						//制限なし
						if (	SkillType == 6) {
							Cone=true; 
						}

						if (Cone) {
							check=true;
							pChara.EnemyAITarCheck[i] = 1;
						}
					}
				}
			}

			for (int Cnt = 0; Cnt < pApp.pGame.EnemyNow; Cnt=(Cnt+1)|0)	{
				CHARA_DATA pChara = pApp.pGame.Enemy2[Cnt]; 
				if (pChara == null) {
					continue;
				}
				pChara.EnemyAITarCheck[i] = 0;

				boolean Cone = false;

				MAP_DATA pMap = Map_GetMapData(pApp, pChara.PosX, pChara.PosY);

				if (	(pChara.BattleFlag == 1 
						|| pChara.BattleFlag == 2 )
						&& pChara.Status[39].TType == 0
				) {
					if (MBattleSkill_CheckChara(pApp,pEnemy, pSkill, pMap)
							&& MBattleSkill_GetSkillDouble(pApp,pSkill, pChara)
					) {
						//ヒール系はHPが9割以下の時のみ
						if (	SkillType == 2 
								|| SkillType == 4 
						) {

							int HpMax = MChara_GetParam(pApp,pChara, 0);
							if (pChara.HpNow > HpMax * 90 / 100) {
								continue;
							}
							if (pChara.HpNow > 0) {
								Cone = true;
							}
						}

						//状態異常回復
						if (	pSkill.SkillID == 35
								|| pSkill.SkillID == 54 
								|| pSkill.SkillID == 139 
						) {
							if (pSkill.SLv1 >= 1
									&& pChara.Status[0].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 2
									&& pChara.Status[1].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 3
									&& pChara.Status[2].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 4
									&& pChara.Status[3].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 5
									&& pChara.Status[4].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 6
									&& pChara.Status[5].TType != 0
							) {
								Cone = true;
							}
							if (pSkill.SLv1 >= 7
									&& pChara.Status[6].TType != 0
							) {
								Cone = true;
							}
						}

						//MP回復
						if (	SkillType == 5 
								&& pChara.MpNow != MChara_GetParam(pApp,pChara, 1)
						) {
							Cone = true;
						}

						//攻撃型
						if (SkillType == 1) {
							MBattle_DamegeSet(pApp,pEnemy, pChara, pSkill, 100
									, -1
									, false	//ランダムなし
							); 
							if (	pApp.pSeq.Btl_Hit != 0 
									|| pApp.pSeq.Btl_Damge != 0 
							) {
								Cone=true; 
							}
						}

						//制限なし
						if (	SkillType == 6) {
							Cone=true; 
						}

						if (Cone) {
							check=true;
							pChara.EnemyAITarCheck[i] = 1;
						}
					}
				}
			}

			//何もなければ効果なし
			if (check) {
				pEnemy.EnemyAIUseCheck[i]	= 1;
			}
		}
	}
}
