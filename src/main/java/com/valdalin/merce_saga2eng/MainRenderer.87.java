package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{	
		void _SeqBattleAtk_SetGetItem(MAIN_STRUCT pApp, CHARA_DATA pChara)
		{
			int mony;

			// A UType 0 character gets no item or money.
			if (pChara.UType == 0) return;
			
			mony = Seq_SetGetItem(pApp, pChara, pApp.BattleAtkSetGetItem);
			MItemSeq_Get(pApp, mony, pApp.BattleAtkSetGetItem, 1);
		}

		void _SeqBattleAtk_SetDead(MAIN_STRUCT pApp)
		{
			CHARA_DATA pSChara, pEnemy;

			pSChara = pApp.pSeq.BPAtk_pChara;
			pEnemy = MBattle_GetCharaMap(pApp.pSeq.BPAtk_pEnemy);

			pApp.pGame.BAICListMax = 0;

			if (pSChara != null) pSChara.Gatsu = 0;
			if (pEnemy != null) pEnemy.Gatsu = 0;

			if (pSChara != null && pSChara.HpNow <= 0)
			{
				if (pSChara.BattleFlag == 2)
				{
					pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData(pApp, pSChara.PosX, pSChara.PosY);
					pApp.pGame.BAICListMax++;
				}
			}

			if (pEnemy != null && pEnemy.HpNow <= 0)
			{
				if (pEnemy.BattleFlag == 2)
				{
					pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData(pApp, pEnemy.PosX, pEnemy.PosY);
					pApp.pGame.BAICListMax++;
				}
			}

			return;
		}

		boolean _SeqBattleAtk_SetLvUpCheck(MAIN_STRUCT pApp, CHARA_DATA pChara)
		{
			for ( int i = 0; i < pApp.pGame.BAICListMax; i++ )
			{
				if ( pApp.pGame.pBAICList[i] == null ) continue;

				if (pApp.pGame.pBAICList[i].pUnit[0] == pChara) return false;
			}

			return true;
		}

		void _SeqBattleAtk_SetLvUp(MAIN_STRUCT pApp)
		{
			CHARA_DATA pSChara, pEnemy;
			int ExpAdd;

    		pSChara = pApp.pSeq.BPAtk_pChara;
			pEnemy = MBattle_GetCharaMap(pApp.pSeq.BPAtk_pEnemy);

			// The list is rebuilt from empty on every call. It holds at most two entries, one per
			// combatant.
			pApp.pGame.BAICListMax = 0;

			if (pSChara != null && pSChara.HpNow > 0 && pSChara.BattleFlag == 2)
			{
				// Only a UType 0 attacker that earned nothing is raised to 10. The enemy side gets
				// no such floor.
				if (pSChara.UType == 0 && pSChara.TmpExp4 == 0)
				{
					pSChara.TmpExp4 = 10;
				}

				ExpAdd = 0;
	
				// The else-if means effect 251 takes priority over 250, so the two bonuses never
				// stack.
				if (MBattle_GetEquipExParam(pApp, pSChara, 10, 251) != 0)
				{
					ExpAdd = 20;
				}
				else if (MBattle_GetEquipExParam(pApp, pSChara, 10, 250) != 0)
				{
					ExpAdd = 10;
				}

				// Integer percent, truncated. With TmpExp4 = 10 and ExpAdd = 20 this gives 10 +
				// 10*20/100 = 12. With TmpExp4 = 4 and ExpAdd = 10 the bonus is 4*10/100 = 0.
				pSChara.TmpExp4 += pSChara.TmpExp4 * ExpAdd / 100;
	
				MChara_AddExp(pApp, pSChara, pSChara.TmpExp4, false);

				// Cleared after granting, so the next exchange starts its tally at zero.
				pSChara.TmpExp4 = 0;

				// A unit is queued only from 100 Exp4 and below level 99, and never twice. The
				// check scans entries already queued in this step.
				if (pSChara.Exp4 >= 100 && pSChara.Lv < 99 && _SeqBattleAtk_SetLvUpCheck(pApp, pSChara))
				{
					pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData(pApp, pSChara.PosX, pSChara.PosY);
					pApp.pGame.BAICListMax++;
				}
			}

			if (pEnemy != null && pEnemy.HpNow > 0 && pEnemy.BattleFlag == 2)
			{
				ExpAdd = 0;
	
				if (MBattle_GetEquipExParam(pApp, pEnemy, 10, 251) != 0)
				{
					ExpAdd = 20;
				}
				else if (MBattle_GetEquipExParam(pApp, pEnemy, 10, 250) != 0)
				{
					ExpAdd = 10;
				}

				pEnemy.TmpExp4 += pEnemy.TmpExp4 * ExpAdd / 100;
	
				MChara_AddExp(pApp, pEnemy, pEnemy.TmpExp4, false);

				pEnemy.TmpExp4 = 0;

				if (pEnemy.Exp4 >= 100 && pEnemy.Lv < 99 && _SeqBattleAtk_SetLvUpCheck(pApp, pEnemy) )
				{
					pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData(pApp, pEnemy.PosX, pEnemy.PosY);
					pApp.pGame.BAICListMax++;
				}
			}

			return;
		}

		void _SeqBattleAtk_SetRef(MAIN_STRUCT pApp)
		{
			CHARA_DATA pSChara, pEnemy;
			MAP_DATA pMap;
			int Tmp;

			pSChara = pApp.pSeq.BPAtk_pChara;
			pEnemy = MBattle_GetCharaMap(pApp.pSeq.BPAtk_pEnemy);

			pApp.pGame.BAICListMax = 0;

			if (pSChara != null && pSChara.HpNow > 0)
			{
				// When the attacker's equipment has effect 257, the enemy is never queued here.
				if (MBattle_GetEquipExParam(pApp, pSChara, 10, 257) == 0)
				{
					// The enemy is queued only if it is alive, has Gatsu 0, and has no TType set
					// in status slots 4, 5 or 6.
					if (pEnemy != null && pEnemy.HpNow > 0 && pEnemy.Gatsu == 0 && pEnemy.Status[4].TType == 0 && pEnemy.Status[6].TType == 0 && pEnemy.Status[5].TType == 0)
					{
						// MBattleAtk_SetLen fills ChipLen for the enemy's reach. The attacker's
						// cell must be read between the two resets, so Tmp keeps the value after
						// the second reset wipes it for later steps.
						Map_ParamReset(pApp, 0);
	
						MBattleAtk_SetLen(pApp, pEnemy);
	
						pMap = Map_GetMapData(pApp, pSChara.PosX, pSChara.PosY);
	
						Tmp = pMap.ChipLen;
	
						Map_ParamReset(pApp, 0);
	
						// The attacker lies within the enemy's reach
						if (Tmp > 0)
						{
							pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData(pApp, pEnemy.PosX, pEnemy.PosY);
							pApp.pGame.BAICListMax++;
						}
					}
				}
			}

			return;
		}
		
		void _SeqBattlePlayerAtk_SetLenTargetButton(MAIN_STRUCT pApp)
		{
			_SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
			_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

			// The enemy-change button is enabled only when some opponent is within attack reach.
			if (pApp.pGame.BAIAtkLenMax > 0)
			{
				_SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 1);
			}

			return;
		}

		MAP_DATA _SeqBattlePlayerAtk_GetRangeGoodTarget(MAIN_STRUCT pApp, CHARA_DATA pChara)
		{
			int Dmg, DmgMax, i;
			MAP_DATA pMap, pTarget;
			CHARA_DATA pMapChara;

			pTarget = null;
			// Starting at -999 lets the first eligible opponent win even at zero or negative
			// damage. Ties keep the earlier entry. The result is null when no opponent qualifies.
			DmgMax = -999;

			// Pick the reachable opponent that takes the most damage
			for (i = 0; i < pApp.pGame.BAIAtkMax; i++)
			{
				pMap = pApp.pGame.pBAIAtk[i];
				pMapChara = MBattle_GetCharaMap(pMap);

				if (pMapChara != null)
				{
					if (pMapChara.UType != pChara.UType && pMapChara.BattleFlag == 2)
					{
						// This call overwrites pSeq.Btl_Damge as a side effect. The value is read
						// right after, before the next candidate is tried.
						MBattle_DamegeSet(pApp, pChara, pMapChara, null, 100, -1, false);

						Dmg = pApp.pSeq.Btl_Damge;

						if (Dmg > DmgMax) { DmgMax = Dmg; pTarget = pMap; }
					}
				}
			}

			return pTarget;
		}

		void Seq_05_BattleSkillList_Func(MAIN_STRUCT pApp, int Type)
		{
			SCROLL_INFO pScroll;
			CHARA_DATA pChara;
			ITEM_INFO pArms;
			CHARA_SKILL pSkill;
			int SID;
			int Cate, Attr, mp, mony;
    		int DrawChip, DrawHPBar, DrawDmg, DrawEffect;
			int Target, PosAll;
			boolean chack_none;

			if (Type == 1)
			{
				pApp.pGame.MapTapEnable = false;

				pChara = pApp.pSeq.BMPlaye_pChara;
				pScroll = pApp.pSeq.BPSList_List;

				if (pApp.pSeq.BPSList_Init)
				{
					pApp.pSeq.BPSList_Init = false;
			
					MScroll_Init(pApp, pScroll, 1, 1300, 75);
					MScroll_CreateList(pApp, pScroll, 126, 186, 383, 465, 299, 3);
					MScroll_SetEnable(pApp, pScroll, false);
			
					MScroll_InitSelect(pApp, pScroll, pChara.BltActSkillNum, true);
				}
				else
				{
					MScroll_RegistRect(pApp, pScroll);
				}

				pApp.pSeq.BPSList_Draw = true;

				if (pChara != null)
				{
					pApp.pSeq.BMPlaye_DrawCInfo = 1;
				}
			}
			else if (Type == 2)
			{
				pScroll = pApp.pSeq.BPSList_List;

				MScroll_ReleaseKey(pApp, pScroll);
			}
			else if (Type == 3)
			{
				pScroll = pApp.pSeq.BPSList_List;

				PosAll = pScroll.select_pos;

				pChara = pApp.pSeq.BMPlaye_pChara;

				if (MScroll_Update(pApp, pScroll))
				{
					pApp.pSeq.BPSList_Draw = true;
				}

				MButton_SetSoftKeyState(pApp, 0, 244, 1);

				if (MButton_isSoftKeyTap(pApp, 0))
				{
					MSound_Play(pApp, 17, 0);

					// The sort screen returns to sequence 512 when closed.
					pApp.pSeq.FSkllSort_BackSeq = 512;
					pApp.pSeq.FSkllSort_pChara = pChara;

					Seq_Set(pApp, 414, 4);
				}
				else
				{
					MButton_SetSoftKeyState(pApp, 2, 217, 1);

					// Selection proceeds on a tap of soft key 2 or when the scroll reports
					// select_type > 0.
					if (!MButton_isSoftKeyTap(pApp, 2) && pScroll.select_type <= 0)
					{
						MButton_SetSoftKeyState(pApp, 1, 238, 1);

						if (MButton_isSoftKeyTap(pApp, 1))
						{
							MSound_Play(pApp, 18, 0);

							Seq_Set(pApp, 508, 0);
						}
						else
						{
							Map_MapCharaInfoKey(pApp);

							Seq_MathBattleMap(pApp);
						}
					}
					else
					{
						// Consumed here so one tap selects only once.
						pScroll.select_type = 0;

						SID = pChara.BtlActSkill[PosAll];
						pSkill = pChara.Skill5[SID];

						pArms = MChara_GetEquipData(pApp, 0, pChara);
						Cate = MCsv_GetData(pApp, 2, pArms.CsvID3, 1);
						// Weapon category is 1-based: Cate 1 reads column 60, and Cate 11 reads
						// column 70. Attr 0 means the skill cannot be used with this weapon.
						Attr = MCsv_GetData(pApp, 4, pSkill.SkillID, 60 + Cate - 1);

						chack_none = false;

						if (chack_none || !(Attr == 0))
						{
							mp = MCsv_GetData(pApp, 4, pSkill.SkillID, 12 + pSkill.SLv1);

							// Equipment effects lower the MP cost, down to at least 1
							if (mp > 0)
							{
								// Example: a base of 8 with effect 192 = 1 and 193 = 1 gives 8 - 1
								// - 3 = 4. Costs of 0 or less are left unreduced.
								mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 192);
								mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 193) * 3;
								mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 194) * 5;

								if (mp < 1) mp = 1;
							}

							// MP is checked before money, and both must pass before the skill is
							// used.
							if (chack_none || !(pChara.MpNow < mp))
							{
								// This skill also costs money
								if (pSkill.SkillID == 127)
								{
									// mp is reused for the money column. A value of 50 costs 500.
									mp = MCsv_GetData(pApp, 4, pSkill.SkillID, 52 + pSkill.SLv1);
									mony = mp * 10;

									if (chack_none || !(pApp.pGame.MMony < mony))
									{
										MSound_Play(pApp, 17, 0);

										pApp.pSeq.BPSkill_pSChara = pApp.pSeq.BMPlaye_pChara;
										pApp.pSeq.BPSkill_pSkill = pSkill;
										pApp.pSeq.BPSkill_Skill_Lv = pSkill.SLv1;

										Seq_Set(pApp, 513, 0);
									}
								}
								else
								{
									MSound_Play(pApp, 17, 0);

									pApp.pSeq.BPSkill_pSChara = pApp.pSeq.BMPlaye_pChara;
									pApp.pSeq.BPSkill_pSkill = pSkill;
									pApp.pSeq.BPSkill_Skill_Lv = pSkill.SLv1;

									Seq_Set(pApp, 513, 0);
								}
							}
						}
					}
				}
			}
			else if (Type == 4)
			{
				Target = pApp.pGame.MainFbo;

				DrawChip = 1;
				DrawHPBar = 1;
				DrawDmg = 0;
				DrawEffect = 0;
        
				Map_DrawChip(pApp, Target, null, -1, (DrawChip != 0), (DrawHPBar != 0), (DrawDmg != 0), (DrawEffect != 0));

				if(pApp.pSeq.BPSList_Draw || pApp.ResumeReDraw)
				{
					pApp.pSeq.BPSList_Draw = false;
				}
		
				_SeqBattlePlayerSList_DrawBase(pApp, Target);
        	
				_SeqBattlePlayerSList_DrawSkillList(pApp, Target);
				
				pChara = pApp.pSeq.BMPlaye_pChara;
				
				pScroll = pApp.pSeq.BPSList_List;
				SID = pChara.BtlActSkill[pScroll.select_pos];
				
				_SeqBattlePlayerSList_DrawSkillInfo(pApp, Target, pChara, SID);

				Map_MapCharaInfoDraw(pApp, Target, 0, pApp.pSeq.BMPlaye_pChara, false, true, true);
			}

			return;
		}

		void _SeqBattlePlayerSList_DrawBase(MAIN_STRUCT pApp, int Target)
		{
			MDraw_Window(pApp, Target, -24, 675, 1024 - 336, 198, false);

			MDraw_LabelImageFont(pApp, 13, Target, 768 - 752, 675 + 10, 0, "Skill Info");

			MDraw_BpcImage(pApp, 13, Target, 12, 675 + 45, 80, 256); 
			MDraw_BpcImage(pApp, 13, Target, 72, 675 + 45, 99, 256);

			MDraw_BpcImage(pApp, 13, Target, 219, 675 + 45, 81, 256); 
			MDraw_LabelImageFont(pApp, 13, Target, 278, 675 + 51, 0, "Mp");
			MDraw_BpcImage(pApp, 13, Target, 316, 675 + 45, 99, 256);

			MDraw_BpcImage(pApp, 13, Target, 396, 675 + 45, 82, 256); 
			MDraw_BpcImage(pApp, 13, Target, 456, 675 + 45, 99, 256);

			MDraw_BpcImage(pApp, 15, Target, 492, 675 + 48, 36, 256); 

			MDraw_BpcImage(pApp, 13, Target, 537, 675 + 45, 83, 256); 
			MDraw_BpcImage(pApp, 13, Target, 597, 675 + 45, 99, 256);

			MDraw_BpcImage(pApp, 4, Target, 12, 675 + 90, 164, 256); 

			return;
		}

		void _SeqBattlePlayerSList_DrawSkillList(MAIN_STRUCT pApp, int Target)
		{
			CHARA_DATA pChara;
			ITEM_INFO pArms;
			CHARA_SKILL pSkill;
			int bpc_id;
			int draw_check, Plt;
			int Cate, Attr, mp, mony, sx, sy, sw, sh, dy, dw;
			int SID, select, IconNo;
			SCROLL_INFO pScroll;
			boolean chack_none;
			int i;

			pChara = pApp.pSeq.BMPlaye_pChara;
			pArms = MChara_GetEquipData(pApp, 0, pChara);
			Cate = MCsv_GetData(pApp, 2, pArms.CsvID3, 1);

			pScroll = pApp.pSeq.BPSList_List;
			select = pScroll.select_pos;

			GRA_BufferClear(pApp, 37);

			chack_none = false;

			dy = pScroll.sy;
			dw = pScroll.dw;
	
			for ( i = 0; i < pScroll.list_max; i++ )
			{
				draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
			
				if (draw_check == 0)
				{
					SID = pChara.BtlActSkill[i];
					if (SID < 0) { continue; }
				
					pSkill = pChara.Skill5[SID];
					if (pSkill == null) { continue; }
				
					bpc_id = 97;
				
					if (i == select)
					{
						bpc_id = (bpc_id + 3);
					}
				
					MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);

					Plt = 0x332A16;

					mp = MCsv_GetData(pApp, 4, pSkill.SkillID, 12 + pSkill.SLv1);
					if (mp > 0)
					{
						// Same reduction and floor of 1 as in Type 3, so the listed cost matches
						// what is checked.
						mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 192) * 1;
						mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 193) * 3;
						mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 194) * 5;

						if (mp < 1) mp = 1;
					}
					// Unusable skills are drawn in gray
					if (!chack_none && !(pChara.MpNow >= mp)) { Plt = 0x808080; }

					if (pSkill.SkillID == 127)
					{
						mony = MCsv_GetData(pApp, 4, pSkill.SkillID, 52 + pSkill.SLv1) * 10;

						if (!chack_none && !(pApp.pGame.MMony >= mony)) { Plt = 0x808080; }
					}

					Attr = MCsv_GetData(pApp, 4, pSkill.SkillID, 60 + Cate - 1);

					if (!chack_none && Attr == 0) { Plt = 0x808080; }

					// CSV icon numbers are 1-based.
					IconNo = MCsv_GetData(pApp, 4, pSkill.SkillID, 0) - 1;

					MItem_DrawIcon(pApp, 37, IconNo, false, 0 + 6, dy + 21);

					GRA_DrawStringTxt(pApp, 37, 25, pSkill.SkillID, Plt, 54, dy + 30, 0);

					MDraw_LabelImageFont(pApp, 10, 37, 0 + 279, dy + 33, 0, "Mp");

					MDraw_NumImageFont(pApp, 15, 26, 37, 0 + 371, dy + 33, 0, mp, 3, 2);

					dy += MScroll_GetDrawHeigth(pApp, pScroll);
				}
				else
				{
					// A result of 1 means this row lies past the visible area, so later rows are
					// skipped. Other nonzero results still advance dy.
					if (draw_check == 1) { break; }

					dy += MScroll_GetDrawHeigth(pApp, pScroll);
				}
			}		

			MScroll_DrawScrollBar(pApp, pScroll, 37, 0);

			sx = pScroll.dx;
			sy = pScroll.dy;
			sw = (1024 - 384);
			sh = pScroll.dh;

			MGra_DrawLayerRect(pApp, 37, 0, 0, sw, sh, Target, sx, sy, -1, 0);

			return;
		}

		void _SeqBattlePlayerSList_DrawSkillInfo(MAIN_STRUCT pApp, int Target, CHARA_DATA pChara, int SID)
		{
			ITEM_INFO pArms;
			CHARA_SKILL pSkill;
			int Range;
			int i, Attr;
			int attr_set;
			int mp, bpc_id;
			boolean Alpha;
			int[] icon = new int[11];

			icon[0] = 11;
			icon[1] = 12;
			icon[2] = 13;
			icon[3] = 14;
			icon[4] = 15;
			icon[5] = 16;
			icon[6] = 17;
			icon[7] = 18;
			icon[8] = 19;
			icon[9] = 20;
			icon[10] = 21;

			pArms = MChara_GetEquipData(pApp, 0, pChara);
			pSkill = pChara.Skill5[SID];

			Attr = MCsv_GetData(pApp, 4, pSkill.SkillID, 6);

			attr_set = 0;
			// Attr 0–6 maps to images 72–78. Any value above 8 leaves attr_set at 0.
			if (Attr < 7)     { attr_set = (72 + Attr); }
			if (Attr == 7)    { attr_set = 98; }
			if (Attr == 8)    { attr_set = 115; }
			MDraw_BpcImage(pApp, 15, Target, 87, 675 + 45, attr_set, 256);

			mp = MCsv_GetData(pApp, 4, pSkill.SkillID, 12 + pSkill.SLv1);
			if (mp > 0)
			{
				mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 192) * 1;
				mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 193) * 3;
				mp -= MBattle_GetEquipExParam(pApp, pChara, 10, 194) * 5;

				if (mp < 1) mp = 1;
			}

			MDraw_NumImageFont(pApp, 15, 26, Target, 386, 675 + 48, 0, mp, 3, 2);
		
			pApp.BattlePlayerSListDrawSkillInfoLen[0] = MCsv_GetData(pApp, 4, pSkill.SkillID, 20 + pSkill.SLv1);
			pApp.BattlePlayerSListDrawSkillInfoLen[1] = MCsv_GetData(pApp, 4, pSkill.SkillID, 28 + pSkill.SLv1);
			pApp.BattlePlayerSListDrawSkillInfoLen[2] = MCsv_GetData(pApp, 4, pSkill.SkillID, 8);

			// 0xFF takes the reach from the equipped weapon
			if (pApp.BattlePlayerSListDrawSkillInfoLen[2] == 0xFF)
			{
				pApp.BattlePlayerSListDrawSkillInfoLen[0] = MCsv_GetData(pApp, 2, pArms.CsvID3, 15);
				pApp.BattlePlayerSListDrawSkillInfoLen[1] = MCsv_GetData(pApp, 2, pArms.CsvID3, 16);
				// The long-range bonus extends only the maximum reach.
				pApp.BattlePlayerSListDrawSkillInfoLen[1] += MBattleSkill_GetLongRange(pApp, pChara, pArms);
			}

			MDraw_NumImageFont(pApp, 15, 26, Target, 491, 675 + 48, 0, pApp.BattlePlayerSListDrawSkillInfoLen[0], 2, 2);
			MDraw_NumImageFont(pApp, 15, 26, Target, 527, 675 + 48, 0, pApp.BattlePlayerSListDrawSkillInfoLen[1], 2, 2);
		
			Range = MCsv_GetData(pApp, 4, pSkill.SkillID, 36 + pSkill.SLv1);
			// Range type 4 shows an image instead of the numeric range.
			if (pApp.BattlePlayerSListDrawSkillInfoLen[2] == 4)
			{
				MDraw_BpcImage(pApp, 15, Target, 608, 675 + 51, 118, 256);
			}
			else
			{
				MDraw_NumImageFont(pApp, 15, 26, Target, 632, 675 + 48, 0, Range, 2, 2);
			}

			// The 11 columns 60–70 match the category lookup at 60 + Cate - 1 used for selection.
			for ( i = 0; i < 11; i++ )
			{
				Alpha = false;
				bpc_id = 24;

				Attr = MCsv_GetData(pApp, 4, pSkill.SkillID, 60 + i );
				// Attr 0 draws the icon translucent. Values outside 0–2 keep the opaque default,
				// 24.
				if (Attr == 0) { Alpha = true;  bpc_id = 25; }
				if (Attr == 1) { Alpha = false; bpc_id = 24; }
				if (Attr == 2) { Alpha = false; bpc_id = 26; }

				MItem_DrawIcon(pApp, Target, icon[i], Alpha, 0 + (i * 48) + 105, 675 + 81);

				MDraw_BpcImage(pApp, 4, Target, 0 + (i * 48) + 105, 675 + 81, bpc_id, 256);
			}

			_SeqForceSkill_TxtDraw(pApp, Target, 24, 675 + 141, pSkill.SkillID, pSkill.SLv1);

			return;
		}
}
