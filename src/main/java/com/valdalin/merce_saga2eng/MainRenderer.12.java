package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/*
 * AI helper methods that pick skills, targets and movement points for enemy characters.
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,
	MediaPlayer.OnCompletionListener{

	/**
	 * Scores every usable skill of the given SkillType from every reachable cell and appends each
	 * skill with a valid target to BEAi_Skill. Loop positions are kept in BEAi_TmpData so a call
	 * cut short by the time budget resumes where it stopped. Returns 2 when cut short, otherwise
	 * 1.
	 */
	int MAi_GetSkillTarget(MAIN_STRUCT pApp, int SkillType, boolean NoMove)
	{
		AI_TMP_DATA pTmpData = pApp.pSeq.BEAi_TmpData;
		CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;
		
		int x = pEnemy.PosX;
		int y = pEnemy.PosY;
		boolean check;
		boolean time_check = false;
		int time_check_count = 0;
		
		for(int j=pTmpData.j; j<pEnemy.BltAllSkillNum; j++)
		{
			pTmpData.j = j;
			if(pEnemy.EnemyAIUseCheck[j] == 0) continue;
			
			int SID = pEnemy.BtlAllSkill[j];
			CHARA_SKILL pSkill = pEnemy.Skill5[SID];
			
			if(pEnemy.AIUseSkill == pSkill.SkillID) continue;
			
			if(MCsv_GetData(pApp,4,pSkill.SkillID,2) != SkillType) continue;
			
			check = false;
			
			int LenType = MCsv_GetData(pApp,4,pSkill.SkillID,8);
			
			for(int i=pTmpData.i; i<pApp.pGame.BAIMoveMax; i++)
			{
				pTmpData.i = i;
				// The time budget only ends the search after at least one cell has been tried, so
				// every call makes progress.
				time_check = Seq_GetStartWaitSleepTimeAI(pApp, 0.5f);
				if(time_check == true && time_check_count > 0) break;
				time_check_count++;
				
				AI_POINT_DATA pAIMove = pApp.pGame.BAIMove[i];
				
				// With NoMove, or a skill of LenType 4, only the enemy's current cell is tried as
				// a place to use the skill from.
				if(NoMove) 
				{
					if(pAIMove.pMap5.x != pEnemy.PosX || pAIMove.pMap5.y != pEnemy.PosY) continue;
				} else
				{
					if(LenType == 4) 
					{
						if(pAIMove.pMap5.x != pEnemy.PosX || pAIMove.pMap5.y != pEnemy.PosY) continue;
					}
				}
				//移動
				Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, null);
				// The enemy is moved on the map for real so range and target checks see it at the
				// candidate cell. The start position saved in x and y is put back after the loops.
				pEnemy.PosX = (short)pAIMove.pMap5.x;
				pEnemy.PosY = (short)pAIMove.pMap5.y;
				Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, pEnemy);
				
				Map_ParamReset(pApp, 0);

				MBattleSkill_SetLen(pApp, pEnemy, pSkill);
				
				
				for(int k=0; k<pApp.pGame.BAISLenMax; k++)
				{
					MAP_DATA pMap1 = pApp.pGame.pBAISLen[k];
					
					MBattleSkill_SetRange(pApp, pEnemy, pSkill, pMap1.x, pMap1.y);

					Map_ParamReset(pApp, 1);
					
					for(int h=0; h<pApp.pGame.BAISRngMax; h++)
					{
						if(check) break;
						MAP_DATA pMap2 = pApp.pGame.pBAISRng[h];
						
						CHARA_DATA pMapChara2 = MBattle_GetCharaMap(pMap2);		//対象のキャラ
						
						if(MBattleSkill_CheckChara(pApp,pEnemy, pSkill, pMap2))
						{
							// These skill IDs count as valid whenever the cell passes the check,
							// even if no character stands on it.
							if(pSkill.SkillID == 85 || pSkill.SkillID == 104 || pSkill.SkillID == 166 ||
									pSkill.SkillID == 170 || pSkill.SkillID == 174)
							{
								check = true;
								
							} else
							{
								if(pMapChara2 != null)
								{
									
										//キャラへの攻撃の場合
									if(pMapChara2.EnemyAITarCheck[j] == 1) check = true;
								}
								
								if(SkillType == 6) check = true;
							}
						}
						
					}
					if(check) break;
				}
				
				if(check) break;
			}
			
			if(time_check) break;
			
			if(check)
			{
				// A skill is recorded at most once per call, because check stops all three inner
				// loops at the first valid cell.
				pApp.pSeq.BEAi_Skill[pApp.pSeq.BEAi_SkillNum].Point = MBattleSkill_GetSkillPoint(pApp,pSkill);
				pApp.pSeq.BEAi_Skill[pApp.pSeq.BEAi_SkillNum].ID = pSkill.SkillID;
				pApp.pSeq.BEAi_SkillNum++;
				
				int AiType = MCsv_GetData(pApp,4,pSkill.SkillID,2);
				
				if(AiType == 1) pEnemy.EnemyAIActive = true;
				if(AiType == 2) pEnemy.EnemyAIActive = true;
				if(AiType == 3) pEnemy.EnemyAIActive = true;
				if(AiType == 4) pEnemy.EnemyAIActive = true;
				if(AiType == 7) pEnemy.EnemyAIActive = true;
			}
		}
		//位置を戻す
		Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, null);
		pEnemy.PosX = (short)x;
		pEnemy.PosY = (short)y;
		Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, pEnemy);
		
		Map_ParamReset(pApp, 0);
		
		return (time_check) ? 2 : 1;
	}
	
	/**
	 * Picks the best cell to move to and the best cell to aim SkillID at, scored by summed
	 * estimated effect. The best score so far lives in pTmpData across resumed calls. Returns 2
	 * when cut short, 1 when a target was found, and 0 otherwise.
	 */
	int MAi_UseSkillTarget(MAIN_STRUCT pApp, AI_POINT_DATA pRet, int SkillID, boolean NoMove)
	{
		AI_TMP_DATA pTmpData = pApp.pSeq.BEAi_TmpData;
		CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;
		
		boolean check = false;
		boolean time_check;
		int time_check_count = 0;
		int x = pEnemy.PosX;
		int y = pEnemy.PosY;
		
		if(pEnemy.Status[3].TType != 0) return 0;
		
		time_check = false;
		
		for(int j=pTmpData.j; j<pEnemy.BltAllSkillNum; j++)
		{
			pTmpData.j = j;
			if(pEnemy.EnemyAIUseCheck[j] == 0) continue;
			
			int SID = pEnemy.BtlAllSkill[j];
			CHARA_SKILL pSkill = pEnemy.Skill5[SID];
			
			if(pEnemy.AIUseSkill == pSkill.SkillID) continue;
			if(pSkill.SkillID != SkillID) continue;
			
			int AiType = MCsv_GetData(pApp,4,pSkill.SkillID,2);
			int LenType = MCsv_GetData(pApp,4,pSkill.SkillID,8);
			
			for(int i=pTmpData.i; i<pApp.pGame.BAIMoveMax; i++)
			{
				pTmpData.i = i;
				time_check = Seq_GetStartWaitSleepTimeAI(pApp, 0.5f);
				if(time_check == true && time_check_count > 0) break;
				time_check_count++;
				
				AI_POINT_DATA pAIMove = pApp.pGame.BAIMove[i];
				if(NoMove) 
				{
					if(pAIMove.pMap5.x != pEnemy.PosX || pAIMove.pMap5.y != pEnemy.PosY) continue;
				} else
				{
					if(LenType == 4) 
					{
						if(pAIMove.pMap5.x != pEnemy.PosX || pAIMove.pMap5.y != pEnemy.PosY) continue;
					}
				} 
				
				
				//移動
				Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, null);
				pEnemy.PosX = pAIMove.pMap5.x;
				pEnemy.PosY = pAIMove.pMap5.y;
				Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, pEnemy);
				Map_ParamReset(pApp, 0);
				MBattleSkill_SetLen(pApp, pEnemy, pSkill);
				
				for(int k=0; k<pApp.pGame.BAISLenMax; k++)
				{
					MAP_DATA pMap1 = pApp.pGame.pBAISLen[k];
					
					MBattleSkill_SetRange(pApp, pEnemy, pSkill, pMap1.x, pMap1.y);
					
					Map_ParamReset(pApp, 1);

					int cprm = 0;
					//最大ダメージの対象を探す
					for(int h=0; h<pApp.pGame.BAISRngMax; h++)
					{
						MAP_DATA pMap2 = pApp.pGame.pBAISRng[h];
						
						CHARA_DATA pMapChara2 = MBattle_GetCharaMap(pMap2);		//対象のキャラ
						
						if(MBattleSkill_CheckChara(pApp,pEnemy, pSkill, pMap2))
						{
							if(pSkill.SkillID == 85 || pSkill.SkillID == 104 || pSkill.SkillID == 166 ||
									pSkill.SkillID == 170 || pSkill.SkillID == 174)
							{
								int dmg = 1;
								cprm += dmg;
							} else
							{
								// Characters not marked as targets for this skill slot add nothing
								// to the score.
								if(pMapChara2 != null && pMapChara2.EnemyAITarCheck[j] == 0) continue;
								
								int hit = 100;
								int dmg = 1;
								
								if(AiType == 1)
								{
									MBattle_DamegeSet(pApp, pEnemy, pMapChara2, pSkill, 100, -1, false);
									
									hit = pApp.pSeq.Btl_Hit;
									dmg = pApp.pSeq.Btl_Damge;
									if(dmg < 0) dmg = -dmg;
								}
								// Every counted target adds at least 10, so a larger group of
								// targets wins even when each one takes low damage.
								dmg += 10;
								
								if(AiType == 2 || AiType == 4)
								{
									//回復と補助
									int HpMax = MChara_GetParam(pApp, pMapChara2, 0);
									int tmp = HpMax - pMapChara2.HpNow;
									
									// Heal and support score a target only at or below 90% HP. The
									// amount is capped at missing HP: HpMax 200 and HpNow 150 give
									// 11 capped to 50, so it stays 11.
									if(pMapChara2.HpNow > HpMax * 90 / 100) continue;
									
									//回復する
									
									if(pEnemy.HpNow < HpMax / 10 && pEnemy == pMapChara2) dmg *= 2;
									
									if(tmp < dmg) dmg = tmp;
									
									if(dmg <= 0) continue;
								}
								
								if(AiType == 6)
								{
									int Len = MCsv_GetData(pApp,4,pSkill.SkillID,pSkill.SLv1+28);
									if(Len > 1)
									{
										int sx = pEnemy.PosX - pMap2.x;
										int sy = pEnemy.PosY - pMap2.y;
										if(sx < 0) sx = -sx;
										if(sy < 0) sy = -sy;
										int sxy = sx + sy;
										if(sxy > Len) sxy = Len;
										
										// Farther targets gain up to +50%. With Len 4, distance 2
										// and dmg 11: (2*50)/4 = 25, then 25*11/100 = 2, so dmg
										// becomes 13.
										dmg += (sxy * 50) / Len * dmg / 100;
									}
								} else
								{
									// Targets other than self get +20%, then the score is scaled
									// by hit chance. Damage 40 at 80% hit gives 50 → 60 → 48.
									if(pEnemy != pMapChara2) dmg = dmg * 120/100;
								}
								
								dmg = dmg * hit/100;
								
								cprm += dmg;
							}
						}
					}
					
					// A strict > keeps the first cell found among equal scores.
					if(cprm > pTmpData.max_dmg && pApp.pGame.BAISRngMax > 0)
					{
						pTmpData.max_dmg = cprm;
						pTmpData.pTarget = pMap1;
						
						/**移動先・攻撃先**/
						pTmpData.point.Func1 = 1;
						// Func1 0 means attack from where the enemy stands, without moving.
						if(pEnemy.PosX == x && pEnemy.PosY == y) pTmpData.point.Func1 = 0;
						pTmpData.point.Func1x = (short)pEnemy.PosX;
						pTmpData.point.Func1y = (short)pEnemy.PosY;
						pTmpData.point.Func2 = 2;
						pTmpData.point.Func2x = (short)pMap1.x;
						pTmpData.point.Func2y = (short)pMap1.y;
						pTmpData.point.Func2s = (short)j;
					}
				}
				if(time_check) break;
			}
			if(time_check) break;
		}
		
		if(!time_check)
		{
			if(pTmpData.pTarget != null)
			{
				pRet.pMap5 = pTmpData.point.pMap5;
				pRet.Func1 = pTmpData.point.Func1;
				pRet.Func1x = pTmpData.point.Func1x;
				pRet.Func1y = pTmpData.point.Func1y;
				pRet.Func2 = pTmpData.point.Func2;
				pRet.Func2s = pTmpData.point.Func2s;
				pRet.Func2x = pTmpData.point.Func2x;
				pRet.Func2y = pTmpData.point.Func2y;
				
				// Storing the skill in AIUseSkill makes both skill searches skip it afterwards.
				if(pRet.Func2s >= 0)
				{
					int SID = pEnemy.BtlAllSkill[pRet.Func2s];
					CHARA_SKILL pSkill = pEnemy.Skill5[SID];
					
					pEnemy.AIUseSkill = pSkill.SkillID;
				}
				
				
				check = true;
			}
		}
		
		//位置を戻す
		Map_ParamReset(pApp, 0);
		Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, null);
		pEnemy.PosX = (short)x;
		pEnemy.PosY = (short)y;
		Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, pEnemy);
		
		return (time_check) ? 2 : (check) ? 1 : 0;
	}
	
		//逃げる場合
	boolean MAi_GetMoveEsc(MAIN_STRUCT pApp, AI_POINT_DATA pRet)
	{
		CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;
		int max_len = -99999;
		int len_x;
		int len_y;
		int len;
		int point;			
		
		for(int i=0; i<pApp.pGame.BAIMoveMax; i++)
		{
			AI_POINT_DATA pAIMove = pApp.pGame.BAIMove[i];
			
			point = 0;
			for(int j=0; j<11; j++)
			{
				CHARA_DATA pPlayer = pApp.pGame.pBChara[j];
				
				if(pPlayer != null)
				{
					if(pPlayer.BattleFlag == 2)
					{
						if(pPlayer.Status[39].TType == 0)
						{
							len_x = pAIMove.pMap5.x - pPlayer.PosX;
							len_x = rlEtc_Abs(len_x);
							
							len_y = pAIMove.pMap5.y - pPlayer.PosY;
							len_y = rlEtc_Abs(len_y);
							
							len = len_x + len_y;
							
							// The cap stops one far-off player from dominating the sum.
							if(len > 100) len = 100;
							
							point += len;
						}
					}
				}
			}
			
			if(max_len < point)
			{
				if(pEnemy.PosX != pAIMove.pMap5.x || pEnemy.PosY != pAIMove.pMap5.y) 
				{
					max_len = point;
					
					pRet.Func1 = 1;
					pRet.Func1x = pAIMove.pMap5.x;
					pRet.Func1y = pAIMove.pMap5.y;
					pRet.Func2 = 0;
				}
			}
		}
		
		return (max_len != -99999);
	}
	/**
	 * Picks the cell closest to the active players, with each distance capped at RndLen from the
	 * CSV, excluding the current cell. The first cell wins ties.
	 */
	boolean MAi_GetMovePlayer(MAIN_STRUCT pApp, AI_POINT_DATA pRet)
	{
		CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;
		int max_len = 99999;
		int len_x;
		int len_y;
		int len;
		int point;			
		int RndLen = MCsv_GetData(pApp,11,37,0);

		for(int i=0; i<pApp.pGame.BAIMoveMax; i++)
		{
			AI_POINT_DATA pAIMove = pApp.pGame.BAIMove[i];
			
			point = 0;
			for(int j=0; j<11; j++)
			{
				CHARA_DATA pPlayer = pApp.pGame.pBChara[j];
				
				if(pPlayer != null)
				{
					if(pPlayer.BattleFlag == 2)
					{
						if(pPlayer.Status[39].TType == 0)
						{
							len_x = pAIMove.pMap5.x - pPlayer.PosX;
							len_x = rlEtc_Abs(len_x);
							
							len_y = pAIMove.pMap5.y - pPlayer.PosY;
							len_y = rlEtc_Abs(len_y);
							
							len = len_x + len_y;
							
							if(len > RndLen) len = RndLen;
							
							point += len;
						}
					}
				}
			}
			
			if(max_len > point)
			{
				if(pEnemy.PosX != pAIMove.pMap5.x || pEnemy.PosY != pAIMove.pMap5.y) 
				{
					max_len = point;
					
					pRet.Func1 = 1;
					pRet.Func1x = pAIMove.pMap5.x;
					pRet.Func1y = pAIMove.pMap5.y;
					pRet.Func2 = 0;
				}
			}
		}
		
		return (max_len != 99999);
	}

	
	/**
	 * Looks for a basic attack, from any reachable cell, whose damage reaches the target's current
	 * HP. A later match overwrites an earlier one in pRet.
	 */
	int MAi_GetAtkDedChara(MAIN_STRUCT pApp, AI_POINT_DATA pRet)
	{
		CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;
		AI_TMP_DATA pTmpData = pApp.pSeq.BEAi_TmpData;
		
		int x = pEnemy.PosX;
		int y = pEnemy.PosY;
		boolean time_check = false;
		int time_check_count = 0;
		int i;
		
		if(pEnemy.Status[4].TType != 0) return 0;
		if(pEnemy.Status[5].TType != 0) return 0;
		if(pEnemy.Status[6].TType != 0) return 0;
		
		for(i=pTmpData.i; i<pApp.pGame.BAIMoveMax; i++)
		{
			pTmpData.i = i;
			time_check = Seq_GetStartWaitSleepTimeAI(pApp, 0.5f);
			if(time_check == true && time_check_count > 0) break;
			time_check_count++;
			
			AI_POINT_DATA pAIMove = pApp.pGame.BAIMove[i];
			//移動
			Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, null);
			pEnemy.PosX = pAIMove.pMap5.x;
			pEnemy.PosY = pAIMove.pMap5.y;
			Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, pEnemy);

			MBattleAtk_SetLen(pApp, pEnemy);

			Map_ParamReset(pApp, 0);
			
			for(int j=0; j<pApp.pGame.BAIAtkMax; j++)
			{
				MAP_DATA pMap = pApp.pGame.pBAIAtk[j];
				
				if(pMap == null) continue;
				
				CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap);
				
				if(pMapChara.UType == pEnemy.UType) continue;
				
				if(pMapChara.Status[39].TType != 0) continue;
				
				int dmg = MBattle_GetBaseDmg(pApp,pEnemy, pMapChara, null,100, false);
				if(dmg > 0) pEnemy.EnemyAIActive = true;
				// -9999999 marks an attack that cannot be made, so it never counts as a defeating
				// hit.
				if(dmg != -9999999 && dmg >= pMapChara.HpNow) 
				{
					pTmpData.pTargetChara = pMapChara;
					
					pRet.Func1 = 1;
					if(pEnemy.PosX == x && pEnemy.PosY == y) pRet.Func1 = 0;
					pRet.Func1x = (short)pEnemy.PosX;
					pRet.Func1y = (short)pEnemy.PosY;
					pRet.Func2 = 1;
					pRet.Func2x = (short)pMapChara.PosX;
					pRet.Func2y = (short)pMapChara.PosY;
				}
			}
		}
		
		Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, null);
		pEnemy.PosX = (short)x;
		pEnemy.PosY = (short)y;
		Map_DataSetChara(pApp, 0, pEnemy.PosX, pEnemy.PosY, 1, pEnemy);
		
		// pTargetChara persists in pTmpData, so a match found before a resumed call still gives a
		// result of 1.
		return (time_check) ? 2 : (pTmpData.pTargetChara == null) ? 0 : 1;
	}
}
