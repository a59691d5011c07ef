package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * Save-data loading routines and the helpers that copy game state into the
 * save structures.
 */
class MainRenderer extends GLSurfaceView implements
	GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	/**
	 * Fills pApp.pGame.Save from the save file read into a 510000-byte buffer. Every field is a
	 * 4-byte integer read in fixed order at the running offset tmp, so field order, counts and
	 * widths must match the writer exactly; adding, removing or reordering any read shifts every
	 * field after it. Returns false only when the file read fails.
	 */
	boolean _Load_Process(MAIN_STRUCT pApp)
	{
		// The size fits the whole layout: config 28 ints (112 bytes), 27 headers of 24 ints
		// (2592), 26 slots of 2574+11×169 ints (461032) and the continuation block (42260) total
		// 505996 bytes.
		byte[]	data = new byte[510000];
		int tmp =0;
		int[]	pos={0, 0, 0, 0};
		boolean	lret=false;

		lret = rlDat_LoadDataSPAD(pApp.System, 0, data, 510000);
		if(lret==false) return false;

		//## セーブ情報を読み込む ##//
		pApp.pGame.Save.Config.Ver = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		pApp.pGame.Save.Config.SndVol = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.BgmFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.SeFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.ClearDlg = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		pApp.pGame.Save.Config.MesSpeed = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		pApp.pGame.Save.Config.TurnEnd = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.PaymentFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.RingerCheck = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.MapPadType = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.Config.CrearFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		// JewelNum goes through the unsigned reader, unlike the signed fields around it.
		pApp.pGame.Save.Config.JewelNum = rlSys_CtoIU(4, data, tmp);
		tmp += 4;

		for(int i=0; i<16; i++)
		{
			pApp.pGame.Save.Config.DbgData[i] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		// pos records the start offset of each section; here it records the start of the header
		// table.
		pos[0] = tmp;
		//## セーブヘッダを読み込む ##//
		for(int k=0; k<27; k++)
		{
			pApp.pGame.Save.SlotHead[k].Save = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			pApp.pGame.Save.SlotHead[k].ClearNum = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			pApp.pGame.Save.SlotHead[k].ClearNow = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].StageNow = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].StageStory = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].Lv = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].Turn = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].Time3 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].HpMpHeal3 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].GameMode = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			pApp.pGame.Save.SlotHead[k].RndNum = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotHead[k].RndParam = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			for(int j=0; j<12; j++)
			{
				pApp.pGame.Save.SlotHead[k].tmp[j] = (int)rlSys_CtoIS(4, data, tmp);
				tmp += 4;
			}
		}

		pos[1] = tmp;
		//## セーブスロットを読み込む ##//
		for(int i=0; i<26; i++)
		{
			// Each slot is one slot union followed by 11 character records. Each helper returns
			// the offset just past what it read, and that value must be fed back into tmp. The
			// header loop above covers 27 entries, while 26 slot bodies are read here.
			tmp = _Load_Process_SlotUnion(data, tmp, pApp.pGame.Save.Slot[i].SlotUnion);

			for(int j=0; j<11; j++)
			tmp = _Load_Process_CharaUnion(data, tmp, pApp.pGame.Save.Slot[i].Chara[j]);
		}

		// The continuation block follows the last slot: one slot union, 11 player records, 11
		// player battle records, 20 enemy battle records, 16 objects of 4 ints, 11 map and cursor
		// ints, and 12 spare ints.
		pos[2] = tmp;
		//## 継続用セーブ情報 ##//
		tmp = _Load_Process_SlotUnion(data, tmp, pApp.pGame.Save.SlotEx.SlotUnion);

		for(int j=0; j<11; j++)
		tmp = _Load_Process_CharaUnion(data, tmp, pApp.pGame.Save.SlotEx.CharaPlayer[j]);

		for(int j=0; j<11; j++)
		tmp = _Load_Process_CharaBattle(data, tmp, pApp.pGame.Save.SlotEx.CharaPlayerBtl[j]);

		for(int j=0; j<20; j++)
		tmp = _Load_Process_CharaBattle(data, tmp, pApp.pGame.Save.SlotEx.CharaEnemyBattle[j]);

		for(int j=0; j<16; j++)
		{
			pApp.pGame.Save.SlotEx.SObject[j].Save = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotEx.SObject[j].Enable2 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotEx.SObject[j].Frame4 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pApp.pGame.Save.SlotEx.SObject[j].Anime = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		pApp.pGame.Save.SlotEx.MapC = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.MapO = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.Bgm = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		pApp.pGame.Save.SlotEx.ForceNow = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		pApp.pGame.Save.SlotEx.CslX = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.CslY = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.DspX = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.DspY = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		pApp.pGame.Save.SlotEx.SpGetEnemyDed = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.SpGetObject = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pApp.pGame.Save.SlotEx.SpGetAllSp = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		for(int i=0; i<12; i++)
		{
			pApp.pGame.Save.SlotEx.tmp[i] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		pos[3] = tmp;
		if(pos[3] > 510000)
		{
		}
		return true;
	}
	/**
	 * Reads one slot union of 2574 ints (10296 bytes) and returns the offset after it.
	 */
	int _Load_Process_SlotUnion(byte[] data, int tmp, SAVE_SLOT_UNION pSlotUnion)
	{
		for(int j=0; j<1024; j++)
		{
			pSlotUnion.HaveEqip[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		for(int j=0; j<256; j++)
		{
			pSlotUnion.HaveTool[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		for(int j=0; j<64; j++)
		{
			// HaveMagi and ShopMagi are interleaved: each index holds 6 ints of HaveMagi, then 6
			// ints of ShopMagi, not two consecutive arrays.
			pSlotUnion.HaveMagi[j].CsvID3 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.HaveMagi[j].Num3 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.HaveMagi[j].Type8 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			pSlotUnion.HaveMagi[j].Magic4[0] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.HaveMagi[j].Magic4[1] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.HaveMagi[j].Magic4[2] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			pSlotUnion.ShopMagi[j].CsvID3 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.ShopMagi[j].Num3 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.ShopMagi[j].Type8 = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;

			pSlotUnion.ShopMagi[j].Magic4[0] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.ShopMagi[j].Magic4[1] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pSlotUnion.ShopMagi[j].Magic4[2] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		pSlotUnion.Mony = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		for(int j=0; j<256; j++)
		{
			pSlotUnion.Scp_EventFlag4[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}
		for(int j=0; j<256; j++)
		{
			pSlotUnion.EventFlag5[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		pSlotUnion.UsedJewelNum = (int)rlSys_CtoIU(4, data, tmp);
		tmp += 4;

		for(int i=0; i<12; i++)
		{
			pSlotUnion.tmp[i] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		return tmp;
	}
	/**
	 * Reads one character record of 169 ints (676 bytes) and returns the offset after it.
	 */
	int _Load_Process_CharaUnion(byte[] data, int tmp, SAVE_CHARA_UNION pCharaUnion)
	{
		pCharaUnion.PartyFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaUnion.CCsvID = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaUnion.Lv = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		for(int j=0; j<8; j++)
		{
			pCharaUnion.JobCheck[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}
		for(int j=0; j<6; j++)
		{
			pCharaUnion.EquipID[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}
		for(int j=0; j<6; j++)
		{
			pCharaUnion.EquipMc[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		pCharaUnion.Exp4 = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaUnion.JCsvID = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaUnion.SpNow4 = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaUnion.SpUse4 = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaUnion.SpUseEx4 = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		for(int j=0; j<64; j++)
		{
			pCharaUnion.SkillLv[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}
		for(int j=0; j<64; j++)
		{
			pCharaUnion.SkillSort[j] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}
		pCharaUnion.SkillSortNum = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		//## 予備 ##//
		for(int i=0; i<12; i++)
		{
			pCharaUnion.tmp[i] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}
		return tmp;
	}
	/**
	 * Reads one battle record of 195 ints (780 bytes) and returns the offset after it.
	 */
	int _Load_Process_CharaBattle(byte[] data, int tmp, SAVE_CHARA_BATTLE pCharaBattle)
	{
		pCharaBattle.HpNow = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.MpNow = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.BatleID = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.BattleFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.Direct = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.FuncNum = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.FuncActv = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.FuncMove = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.FuncMNow = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.FuncStop = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.DeadFlag = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.PosX = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.PosY = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.NameID = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.AIRnd = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.SubMpReco6 = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.DItemID = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		for(int j=0; j<56; j++)
		{
			// A new SAVE_STATUS is allocated for every entry on each load, replacing any objects
			// already in StatusSet.
			pCharaBattle.StatusSet[j] = new SAVE_STATUS();
			pCharaBattle.StatusSet[j].Param = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pCharaBattle.StatusSet[j].Turn = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
			pCharaBattle.StatusSet[j].TType = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		pCharaBattle.EnemyID = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;
		pCharaBattle.EnemyLv = (int)rlSys_CtoIS(4, data, tmp);
		tmp += 4;

		for(int i=0; i<8; i++)
		{
			pCharaBattle.EnemyFlag[i] = (int)rlSys_CtoIS(4, data, tmp);
			tmp += 4;
		}

		return tmp;
	}

	/**
	 * Restores the header, slot and characters for slot no, in that order. MChara_SetJobAllRoot
	 * runs only after the character data is in place. no indexes SlotHead directly, so it must lie
	 * within that array.
	 */
	void MSaveLoad_GetSlotData(MAIN_STRUCT pApp, int no)
	{
		//## セーブから値を復帰 ##//
		MSaveLoad_LoadHeadData(pApp, pApp.pGame.Save.SlotHead[no]);
		MSaveLoad_LoadSlotData(pApp, no);
		MSaveLoad_LoadCharaData(pApp, no);

		MChara_SetJobAllRoot(pApp);
	}
	/**
	 * Copies live state into the save structures for slot no, in the same order that
	 * MSaveLoad_GetSlotData reads it back.
	 */
	void MSaveLoad_SetSlotData(MAIN_STRUCT pApp, int no)
	{
		//## セーブ変数へ値を設定 ##//
		MSaveLoad_SaveHeadData(pApp, pApp.pGame.Save.SlotHead[no]);
		MSaveLoad_SaveSlotData(pApp, no);
		MSaveLoad_SaveCharaData(pApp, no);
	}
	void _MSaveLoad_SetCharaUnionData(CHARA_DATA pChara, SAVE_CHARA_UNION pCharaUnion)
	{
		pCharaUnion.PartyFlag = pChara.PartyFlag;
		pCharaUnion.CCsvID = pChara.CCsvID;
		pCharaUnion.JCsvID = pChara.JCsvID;
		pCharaUnion.Exp4 = pChara.Exp4;

		pCharaUnion.SpNow4 = pChara.SpNow;
		pCharaUnion.SpUse4 = pChara.SpUse;
		// SpUseEx4 is always saved as 0, whatever the character holds.
		pCharaUnion.SpUseEx4 = 0;

		pCharaUnion.Lv = pChara.Lv;

		// An empty equipment slot saves -1 in both EquipID and EquipMc. EquipMc also stays -1 when
		// all three Magic4 entries are -1; otherwise it stores MagicLine.
		for(int i=0; i<6; i++)
		{
			pCharaUnion.EquipID[i] = -1;
			pCharaUnion.EquipMc[i] = -1;

			if( pChara.pEquip5[i] != null )
			{
				pCharaUnion.EquipID[i] = pChara.pEquip5[i].CsvID3;
				if( pChara.pEquip5[i].Magic4[0] == -1 &&
						pChara.pEquip5[i].Magic4[1] == -1 &&
						pChara.pEquip5[i].Magic4[2] == -1 )
				{
				}
				else
				{
					pCharaUnion.EquipMc[i] = pChara.pEquip5[i].MagicLine;
				}
			}
		}

		for(int i=0; i<8; i++)
		{
			pCharaUnion.JobCheck[i] = 0;
			// JobNow booleans are stored as 1 or 0.
			if(pChara.JobNow[i] == true) pCharaUnion.JobCheck[i] = 1;
		}

		for(int i=0; i<64; i++)
		{
			pCharaUnion.SkillLv[i] = pChara.Skill5[i].SLv1;
		}
		for(int i=0; i<64; i++)
		{
			pCharaUnion.SkillSort[i] = pChara.BtlActSortSkill[i];
		}
		pCharaUnion.SkillSortNum = pChara.BtlActSortSkillNum;

		for(int i=0; i<12; i++)
		{
			pCharaUnion.tmp[i] = 0;
		}
	}
	void _MSaveLoad_SetCharaBattleData(CHARA_DATA pChara, SAVE_CHARA_BATTLE pCharaBattle)
	{
		pCharaBattle.BatleID = pChara.BatleID;
		pCharaBattle.NameID = pChara.NameID;

		pCharaBattle.HpNow = pChara.HpNow;
		pCharaBattle.MpNow = pChara.MpNow;
		pCharaBattle.AIRnd = pChara.AIRnd;

		pCharaBattle.BattleFlag = pChara.BattleFlag;
		pCharaBattle.Direct = pChara.Direct;
		pCharaBattle.FuncNum = pChara.FuncNum;
		pCharaBattle.FuncActv = pChara.FuncActv;
		pCharaBattle.FuncMove = pChara.FuncMove;
		pCharaBattle.FuncMNow = pChara.FuncMNow;
		pCharaBattle.FuncStop = pChara.FuncStop;
		pCharaBattle.DeadFlag = pChara.DeadFlag;
		// isDeffence is not among the fields _Load_Process_CharaBattle reads back.
		pCharaBattle.isDeffence = pChara.isDeffence;
		pCharaBattle.PosX = pChara.PosX;
		pCharaBattle.PosY = pChara.PosY;

		pCharaBattle.SubMpReco6 = pChara.SubMpReco;

		// Only the third DItemID entry is kept.
		pCharaBattle.DItemID = pChara.DItemID[2];

		for(int i=0; i<56; i++)
		{
			pCharaBattle.StatusSet[i] = new SAVE_STATUS();
			pCharaBattle.StatusSet[i].Param = pChara.Status[i].Param5;
			pCharaBattle.StatusSet[i].Turn = pChara.Status[i].Turn;
			pCharaBattle.StatusSet[i].TType = pChara.Status[i].TType;
		}

		// EnemyID and EnemyLv repeat CCsvID and Lv, and they are written for every character
		// passed in.
		pCharaBattle.EnemyID = pChara.CCsvID;
		pCharaBattle.EnemyLv = pChara.Lv;

		for(int i=0; i<8; i++)
		{
			pCharaBattle.EnemyFlag[i] = pChara.CharaFlag[i];
		}
	}

}
