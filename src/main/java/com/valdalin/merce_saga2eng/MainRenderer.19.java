package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener
{
	void MBattle_ChengeCharaMoveStateStop(CHARA_DATA pChara,boolean Stop)
	{
		// Stopping always applies. Releasing applies only when statuses 5, 6 and 55 are all clear;
		// otherwise FuncStop stays as it was.
		if(true == Stop)
			pChara.FuncStop = 1;
		else
		{
			if(pChara.Status[6].TType == 0 && pChara.Status[5].TType == 0 && pChara.Status[55].TType == 0)
				pChara.FuncStop = 0;
		}
	}

	boolean MBattle_SetStatusCheck(MAIN_STRUCT pApp,CHARA_DATA pChara,int Type,int Turn)
	{
		boolean Flag = true;
		// Types 0, 1, 2, 3, 5 and 6 are refused while the wearer has any 188 count. For any other
		// Type the result is always true.
		if(Type == 0)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		if(Type == 1)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		if(Type == 2)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		if(Type == 6)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		if(Type == 3)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		if(Type == 5)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		if(Type == 6)
		{
			if(MBattle_GetEquipExParam(pApp,pChara,10,188) != 0)
				Flag = false;
		}
		return Flag;
	}

	void MBattle_SetEquipExNum(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		int i,j,tmp;
		ITEM_INFO pItem;

		// Every counter is reset before the recount, so calling this twice gives the same totals.
		// Readers with Parts 10 see old totals until it runs again.
		for(i = 0;i < 267;i++)
			pChara.EquipExNum[i] = 0;

		for(i = 0;i < 6;i++)
		{
			pItem = pChara.pEquip5[i];
			if(pItem != null)
			{
				// The CSV columns hold 1-based ids with 0 meaning none, so a value of 5 counts
				// toward EquipExNum[4] and a 0 is skipped. Magic4 is already 0-based, with -1
				// meaning empty.
				tmp = MCsv_GetData(pApp,2,pItem.CsvID3,33) - 1;
				if(tmp >= 0)
					pChara.EquipExNum[tmp]++;
				tmp = MCsv_GetData(pApp,2,pItem.CsvID3,34) - 1;
				if(tmp >= 0)
					pChara.EquipExNum[tmp]++;
				tmp = MCsv_GetData(pApp,2,pItem.CsvID3,35) - 1;
				if(tmp >= 0)
					pChara.EquipExNum[tmp]++;
				if(pItem.Magic4[0] != -1 || pItem.Magic4[1] != -1 || pItem.Magic4[2] != -1)
				{
					if(pItem.Magic4[0] >= 0)
						pChara.EquipExNum[pItem.Magic4[0]]++;
					if(pItem.Magic4[1] >= 0)
						pChara.EquipExNum[pItem.Magic4[1]]++;
					if(pItem.Magic4[2] >= 0)
						pChara.EquipExNum[pItem.Magic4[2]]++;
				}
			}
		}

		j = MLib_Csv_GetNum(pApp,10);
		// Table 10 rows whose equipment condition holds add their column 6 id as well.
		for(i = 0;i < j;i++)
		{
			boolean Flag = MChara_CheckEqipChengeCheck(pApp,pChara,i);
			if(Flag == true)
			{
				tmp = MCsv_GetData(pApp,10,i,6) - 1;
				if(tmp >= 0)
					pChara.EquipExNum[tmp]++;
			}
		}
	}

	int MBattle_GetEquipExParam(MAIN_STRUCT pApp,CHARA_DATA pChara,int Parts,int IParam)
	{
		int i,j,ret,tmp;
		ITEM_INFO pItem;

		ret = 0;
		// Parts 10 returns the cached total from MBattle_SetEquipExNum. Parts 0-5 recounts only
		// that one equipment slot.
		if(Parts == 10)
		{
			ret = pChara.EquipExNum[IParam];
		} else
		{
			for(i = 0;i < 6;i++)
			{
				if(Parts == 10 || Parts == i)
				{
					pItem = pChara.pEquip5[i];
					if(pItem != null)
					{
						if(MCsv_GetData(pApp,2,pItem.CsvID3,33) - 1 == IParam)
							ret++;
						if (MCsv_GetData(pApp, 2, pItem.CsvID3, 34) - 1 == IParam)
							ret++;
						if (MCsv_GetData(pApp, 2, pItem.CsvID3, 35) - 1 == IParam)
							ret++;
						if(pItem.Magic4[0] != -1 || pItem.Magic4[1] != -1 || pItem.Magic4[2] != -1)
						{
							if(pItem.Magic4[0] == IParam)
								ret++;
							if(pItem.Magic4[1] == IParam)
								ret++;
							if(pItem.Magic4[2] == IParam)
								ret++;
						}
					}
				}
			}

			if(Parts == 10)
			{
				j = MLib_Csv_GetNum(pApp,10);
				for(i = 0;i < j;i++)
				{
					boolean Flag = MChara_CheckEqipChengeCheck(pApp,pChara,i);
					if(Flag == true)
					{
						tmp = MCsv_GetData(pApp,10,i,6) - 1;
						if(tmp == IParam)
							ret++;
					}
				}

			}
		}
		return ret;
	}
	
	int MBattle_GetItemExParam(MAIN_STRUCT pApp,ITEM_INFO pItem,int IParam)
	{
		int i,ret;
		
		ret = 0;
		// Items of Type8 6 and items with a negative CsvID3 always return 0.
		if(pItem.Type8 != 6)
		{
			i = pItem.CsvID3;
			if(i >= 0)
			{
				if(MCsv_GetData(pApp,2,i,33) - 1 == IParam)
					ret++;
				if(MCsv_GetData(pApp,2,i,34) - 1 == IParam)
					ret++;
				if(MCsv_GetData(pApp,2,i,35) - 1 == IParam)
					ret++;
				if(pItem.Magic4[0] == IParam)
					ret++;
				if(pItem.Magic4[1] == IParam)
					ret++;
				if(pItem.Magic4[2] == IParam)
					ret++;

			}
		}

		return ret;
	}
	
	void MBattle_SetStatusIcon(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		int i;
		STATUS_DATA StatusData[];
 		
		if(pChara != null)
		{
			StatusData = pChara.Status;
			// The icon list is rebuilt only when StatusFlag is set, and the flag is cleared below,
			// so it rebuilds once per change.
			if(pChara.StatusFlag != 0)
			{
				for(i = 0;i < 27;i++)
					pApp.BattleSetStatusIcon[i] = 0;

				if(StatusData[0].TType != 0)
					pApp.BattleSetStatusIcon[ 0] = 1;
				if(StatusData[1].TType != 0)
					pApp.BattleSetStatusIcon[ 1] = 1;
				if(StatusData[2].TType != 0)
					pApp.BattleSetStatusIcon[ 2] = 1;
				if(StatusData[3].TType != 0)
					pApp.BattleSetStatusIcon[ 3] = 1;
				if(StatusData[4].TType != 0)
					pApp.BattleSetStatusIcon[ 4] = 1;
				if(StatusData[5].TType != 0)
					pApp.BattleSetStatusIcon[ 5] = 1;
				if(StatusData[6].TType != 0)
					pApp.BattleSetStatusIcon[ 6] = 1;
				if(StatusData[7].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[8].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[10].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[11].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[13].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[14].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[16].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[17].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[19].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[20].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[21].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[22].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[23].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[25].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[26].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[27].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[28].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[29].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[30].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[46].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[47].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[48].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[49].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[50].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[51].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[52].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[53].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;
				if(StatusData[54].TType != 0)
					pApp.BattleSetStatusIcon[ 7] = 1;

				if(StatusData[ 9].TType != 0)
					pApp.BattleSetStatusIcon[ 8] = 1;
				if(StatusData[12].TType != 0)
					pApp.BattleSetStatusIcon[ 8] = 1;
				if(StatusData[15].TType != 0)
					pApp.BattleSetStatusIcon[ 8] = 1;
				if(StatusData[18].TType != 0)
					pApp.BattleSetStatusIcon[ 8] = 1;
				if(StatusData[24].TType != 0)
					pApp.BattleSetStatusIcon[ 8] = 1;
					
				if(StatusData[31].TType != 0)
					pApp.BattleSetStatusIcon[15] = 1;
				if(StatusData[32].TType != 0)
					pApp.BattleSetStatusIcon[15] = 1;
					
				if(StatusData[33].TType != 0)
					pApp.BattleSetStatusIcon[16] = 1;
					
				if(StatusData[34].TType != 0)
					pApp.BattleSetStatusIcon[ 9] = 1;
					
				if(StatusData[36].TType != 0)
					pApp.BattleSetStatusIcon[12] = 1;
					
				if(StatusData[37].TType != 0)
					pApp.BattleSetStatusIcon[13] = 1;
				if(StatusData[38].TType != 0)
					pApp.BattleSetStatusIcon[13] = 1;
				if(StatusData[39].TType != 0)
					pApp.BattleSetStatusIcon[14] = 1;

				if(StatusData[41].TType != 0)
					pApp.BattleSetStatusIcon[10] = 1;
					
				if(StatusData[42].TType != 0)
					pApp.BattleSetStatusIcon[11] = 1;
					
				if(StatusData[45].TType != 0)
					pApp.BattleSetStatusIcon[22] = 1;

				if(StatusData[55].TType != 0)
				{
					// Only Turn values 1-8 of status 55 pick an icon; any other value shows none
					// for it.
					if(StatusData[55].Turn == 8)
						pApp.BattleSetStatusIcon[23] = 1;
					if(StatusData[55].Turn == 7)
						pApp.BattleSetStatusIcon[24] = 1;
					if(StatusData[55].Turn == 6)
						pApp.BattleSetStatusIcon[25] = 1;

					if(StatusData[55].Turn == 5)
						pApp.BattleSetStatusIcon[17] = 1;
					if(StatusData[55].Turn == 4)
						pApp.BattleSetStatusIcon[18] = 1;
					if(StatusData[55].Turn == 3)
						pApp.BattleSetStatusIcon[19] = 1;
					if(StatusData[55].Turn == 2)
						pApp.BattleSetStatusIcon[20] = 1;
					if(StatusData[55].Turn == 1)
						pApp.BattleSetStatusIcon[21] = 1;
				}
				if(pChara.isDeffence == 1)
					pApp.BattleSetStatusIcon[26] = 1;

				pChara.StatusIconPos  = 0;
				pChara.StatusIconCount = 0;
				pChara.StatusIconMax  = 0;
				pChara.StatusIconType  = 0;
				pChara.StatusFlag = 0;
				// StatusIcon receives icon indices in ascending order, whatever order the statuses
				// were tested in. BattleSetStatusIcon is shared scratch space and is refilled on
				// every rebuild.
				for(i = 0;i < 27;i++)
				{
					if(pApp.BattleSetStatusIcon[i] != 0)
					{
						pChara.StatusIcon[pChara.StatusIconMax] = (short)i;
						pChara.StatusIconMax++;
					}
				}
				// The icon count is scaled by 10, so three active icons give StatusIconMax 30.
				pChara.StatusIconMax *= 10;
			}
		}
	}

	int MBattle_GetArmsID(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		ITEM_INFO pArms;
		
		pArms = MChara_GetEquipData(pApp,0,pChara);
		// Monsters always use the body animation, and a weapon with CsvID3 0 counts as no weapon.
		if(true == MChara_GetMonstarFlag(pApp,pChara))
			pArms = null;
		if(pArms != null && pArms.CsvID3 == 0)
			pArms = null;
		if(pArms == null)
		{
			if(pChara.UType == 0)
				return (MCsv_GetData(pApp,0,pChara.JCsvID,9) - 1) + (pChara.HoseFlag * 9);
			else
				return MCsv_GetData(pApp,7,pChara.CCsvID,63) - 1;
		}
		// A weapon uses columns 56-60 when HoseFlag is set and 53-55 otherwise.
		if(pChara.HoseFlag != 0)
			return MCsv_GetData(pApp,2,pArms.CsvID3,60) - 1;
		else
			return MCsv_GetData(pApp,2,pArms.CsvID3,56) - 1;
	}
	
	int MBattle_GetSildID(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		// This id never depends on the equipped weapon.
		if(pChara.UType == 0)
			return (MCsv_GetData(pApp,0,pChara.JCsvID,12) - 1) + (pChara.HoseFlag * 9);
		else
			return MCsv_GetData(pApp,7,pChara.CCsvID,66) - 1;
	}
	
	int MBattle_GetWaitID(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		ITEM_INFO pArms;
		
		pArms = MChara_GetEquipData(pApp,0,pChara);
		if(true == MChara_GetMonstarFlag(pApp,pChara))
			pArms = null;
		// During event animation the weapon is ignored for wait, move and DMov, but
		// MBattle_GetArmsID does not check this.
		if(pApp.pGame.EventAnimeEnable >= 1)
			pArms = null;
		if(pArms != null && pArms.CsvID3 == 0)
			pArms = null;
		if(pArms == null)
		{
			if(pChara.UType == 0)
				return (MCsv_GetData(pApp,0,pChara.JCsvID,6) - 1) + (pChara.HoseFlag * 9);
			else
				return MCsv_GetData(pApp,7,pChara.CCsvID,60) - 1;
		}
		if(pChara.HoseFlag != 0)
			return MCsv_GetData(pApp,2,pArms.CsvID3,57) - 1;
		else
			return MCsv_GetData(pApp,2,pArms.CsvID3,53) - 1;
	}
	
	int MBattle_GetMoveID(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		ITEM_INFO pArms;
		
		pArms = MChara_GetEquipData(pApp,0,pChara);
		if(true == MChara_GetMonstarFlag(pApp,pChara))
			pArms = null;
		if(pApp.pGame.EventAnimeEnable >= 1)
			pArms = null;
		if(pArms != null && pArms.CsvID3 == 0)
			pArms = null;
		if(pArms == null)
		{
			if(pChara.UType == 0)
				return (MCsv_GetData(pApp,0,pChara.JCsvID,7) - 1) + (pChara.HoseFlag * 9);
			else
				return MCsv_GetData(pApp,7,pChara.CCsvID,61) - 1;
		}
		if(pChara.HoseFlag != 0)
			return MCsv_GetData(pApp,2,pArms.CsvID3,58) - 1;
		else
			return MCsv_GetData(pApp,2,pArms.CsvID3,54) - 1;
	}
	
	int MBattle_GetDMovID(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		ITEM_INFO pArms;
		
		pArms = MChara_GetEquipData(pApp,0,pChara);
		if(true == MChara_GetMonstarFlag(pApp,pChara))
			pArms = null;
		if(pApp.pGame.EventAnimeEnable >= 1)
			pArms = null;
		if(pArms != null && pArms.CsvID3 == 0)
			pArms = null;
		if(pArms == null)
		{
			if(pChara.UType == 0)
				return (MCsv_GetData(pApp,0,pChara.JCsvID,8) - 1) + (pChara.HoseFlag * 9);
			else
				return MCsv_GetData(pApp,7,pChara.CCsvID,62) - 1;
		}

		if(pChara.HoseFlag != 0)
			return MCsv_GetData(pApp,2,pArms.CsvID3,59) - 1;
		else
			return MCsv_GetData(pApp,2,pArms.CsvID3,55) - 1;
	}

	void MBattle_Next(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		// Negative positions mean the character is off the map, so no scroll or cursor move is
		// made.
		if(pChara != null && pChara.PosX >= 0 && pChara.PosY >= 0)
		{
			pChara.VoiceFlag = 0;
			Map_SetScrollCenter(pApp,pChara.PosX,pChara.PosY,0);
			pApp.pGame.CslPosX = pChara.PosX;
			pApp.pGame.CslPosY = pChara.PosY;
		}	

		if(pChara != null && pChara.UType != 0)
		{
			if(pChara.FuncNum > 0)
			{
				_SeqBattlePhaseChenge_InitCharaFunc(pApp,pChara,-1);
				// If the AI character still has BattleFlag 2 after its action setup, sequence 507
				// runs and the next AI character is not picked yet.
				if(pChara.BattleFlag == 2)
				{
					Seq_Set(pApp,507,0);
					return;
				}
			}
			MAi_NextChara(pApp);
		} else
		{
			pApp.pSeq.BMPlaye_DrawCInfo = 1;
			if(pChara != null && pChara.PosX < 0 && pChara.PosY < 0)
				pApp.pSeq.BMPlaye_DrawCInfo = 0;
			pApp.pSeq.BMPlaye_EnemyLenDraw = false;
			// Sequence 506 is set before the end check so that a 521 or 522 from MBattle_EndCheck
			// replaces it.
			Seq_Set(pApp,506,0);
			if(MBattle_EndCheck(pApp) == false)
				MBattle_AotoTurnEnd(pApp);
			else
				pApp.pSeq.BMPlaye_DrawCInfo = 0;
		}
	}

	boolean MBattle_EndCheck(MAIN_STRUCT pApp)
	{
		int i,j;
		CHARA_DATA pChara;

		for(j = 0;j < 3;j++)
		{
			// The stage row is StageNow - 1, so StageNow is 1-based. Columns 24-32 hold three
			// (type, no) pairs whose checks lead to sequence 521. All three pairs are tried before
			// the 33-41 set, so 521 wins when both sets match.
			int type = MCsv_GetData(pApp,8,pApp.pGame.StageNow - 1,j * 3 + 24);
			int no = MCsv_GetData(pApp,8,pApp.pGame.StageNow - 1,j * 3 + 25);

			if(type == 2)
			{
				boolean Flag = true;
				for(i = 0;i < pApp.pGame.EnemyNow;i++)
				{
					pChara = pApp.pGame.Enemy2[i];
					if(pChara != null && pChara.BattleFlag == 2)
						Flag = false;
				}
				if(Flag == true)
				{
					Seq_Set(pApp,521,0);
					return true;
				}
			}
			if(type == 1)
			{
				// Here no is a 1-based enemy slot; type 1 ends the stage once that one enemy has
				// BattleFlag 3.
				pChara = pApp.pGame.Enemy2[no - 1];
				if(pChara != null)
				{
					if(pChara.BattleFlag == 3)
					{
						Seq_Set(pApp,521,0);
						return true;
					}
				}
			}

			// Type 3 fires only at the start of phase 0 (SeqNow 505), once the turn count has
			// caught up: no 10 fires when Turn2 reaches 9, because 10 < 9 + 2.
			if(type == 3 && pApp.pGame.Phase == 0 && pApp.SeqNow == 505 && no < pApp.pGame.Turn2 + 2)
			{
				Seq_Set(pApp,521,0);
				return true;
			}
		}
		for(j = 0;j < 3;j++)
		{
			// The second three pairs use the player side and lead to sequence 522. Type 2 here
			// scans all 11 pBChara slots rather than EnemyNow.
			int type = MCsv_GetData(pApp,8,pApp.pGame.StageNow - 1,j * 3 + 33);
			int no = MCsv_GetData(pApp,8,pApp.pGame.StageNow - 1,j * 3 + 34);

			if(type == 2)
			{
				boolean Flag = true;
				for(i = 0;i < 11;i++)
				{
					pChara = pApp.pGame.pBChara[i];
					if(pChara != null && pChara.BattleFlag == 2)
						Flag = false;
				}
				if(Flag == true)
				{
					Seq_Set(pApp,522,0);
					return true;
				}
			}
			if(type == 1)
			{
				pChara = pApp.pGame.Player[no - 1];
				if(pChara != null)
				{
					if(pChara.BattleFlag == 3)
					{
						Seq_Set(pApp,522,0);
						return true;
					}
				}
			}
			if(type == 3 && pApp.pGame.Phase == 0 && pApp.SeqNow == 505 && no < pApp.pGame.Turn2 + 2)
			{
				Seq_Set(pApp,522,0);
				return true;
			}
		}

		return false;
	}

	boolean MBattle_AotoTurnEnd(MAIN_STRUCT pApp)
	{
		int i;
		boolean Flag;
		CHARA_DATA pChara;

		Flag = false;
		// This only acts when the turn-end config option is on. It returns early, leaving the
		// phase unchanged, while any active, unstopped character still has FuncNum of 1 or more.
		if(pApp.pGame.Save.Config.TurnEnd != 0)
		{
			for(i = 0;i < 11;i++)
			{
				pChara = pApp.pGame.pBChara[i];
				if(pChara != null)
				{
					if(pChara.BattleFlag == 2)
					{
						if(pChara.FuncStop == 0)
						{
							if(pChara.FuncNum >= 1)
								return false;
						}
					}
				}
			}

			MChara_SelectBlinkClear(pApp);
			pApp.pSeq.BMPlaye_DrawCInfo = 0;
			// Phase 1 is entered and sequence 505 restarts, which is also what lets the type 3 end
			// check run again.
			MBattle_SetPhase(pApp,1,true);
			Flag = true;
		}

		return Flag;
	}
	
	void MBattle_SetPhase(MAIN_STRUCT pApp,int Phase,boolean SeqChenge)
	{
		pApp.pGame.Phase = Phase;
		if(SeqChenge == true)
			Seq_Set(pApp,505,0);
	}
}
