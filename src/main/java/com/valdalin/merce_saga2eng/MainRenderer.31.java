package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
	implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	// Hands out the character's starting equipment listed in the character CSV
	void MChara_GetCharaFarstEquip(MAIN_STRUCT pApp, int CharaNo) {
		int Head = MCsv_GetData(pApp, 6, CharaNo, 15) - 1;
		int Arms = MCsv_GetData(pApp, 6, CharaNo, 13) - 1;
		int Sild = MCsv_GetData(pApp, 6, CharaNo, 14) - 1;
		int Body = MCsv_GetData(pApp, 6, CharaNo, 16) - 1;
		int Acce = MCsv_GetData(pApp, 6, CharaNo, 18) - 1;
		int Foot = MCsv_GetData(pApp, 6, CharaNo, 17) - 1;

		if (Arms >= 0) {
			MItem_GetItemID(pApp, 0, Arms, 1);
		}
		if (Sild >= 0) {
			MItem_GetItemID(pApp, 1, Sild, 1);
		}
		if (Head >= 0) {
			MItem_GetItemID(pApp, 2, Head, 1);
		}
		if (Body >= 0) {
			MItem_GetItemID(pApp, 3, Body, 1);
		}
		if (Foot >= 0) {
			MItem_GetItemID(pApp, 4, Foot, 1);
		}
		if (Acce >= 0) {
			MItem_GetItemID(pApp, 5, Acce, 1);
		}
	}

	void MChara_SetJobAllRoot(MAIN_STRUCT pApp) {
		for (int i = 0; i < pApp.pGame.PlayerNum; i++) {
			MChara_SetJobRoot(pApp, pApp.pGame.Player[i]);
		}
	}
	void MChara_SetJobRoot(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		if (pChara == null) {
			return;
		}
		if (pChara.PartyFlag != 0) {
			// Each character owns a block of 8 jobs in the job CSV
			int JobTop = pChara.CCsvID << 3;
			int JobParam = pChara.JCsvID - JobTop;
			pChara.JobNow[JobParam] = true;
			pChara.JobNow[0] = true;
			pChara.JobCheck[0] = true;

			if (JobParam == 3 || JobParam == 4) {
				pChara.JobNow[1] = true;
			}
			if (JobParam == 5 || JobParam == 6) {
				pChara.JobNow[2] = true;
			}

			// Level 10 opens checks 1 and 2. Level 20 opens 3 or 5 for a character already on that
			// branch, and 4 or 6 only with the matching tool.
			if (pChara.Lv >= 10) {
				pChara.JobCheck[1] = true;
				pChara.JobCheck[2] = true;
			}
			if (pChara.Lv >= 20) {
				if (pChara.JobNow[1]) {
					pChara.JobCheck[3] = true;
					// Each character has two tool entries from index 60 on; CCsvID 2 checks 64
					// here and 65 below.
					if (pApp.pGame.Item.HaveTool[(pChara.CCsvID * 2) + 60 + 0].Num3 > 0) {
						pChara.JobCheck[4] = true;
					}
				}
				if (pChara.JobNow[2]) {
					pChara.JobCheck[5] = true;
					if (pApp.pGame.Item.HaveTool[(pChara.CCsvID * 2) + 60 + 1].Num3 > 0) {
						pChara.JobCheck[6] = true;
					}
				}
			}
		}

		return;
	}

	void MChara_SetParam(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		int i;
		if (pChara == null)
			return;
		if (pChara.UType == 1) {
			MEnemy_SetCharaParam(pApp, pChara, null, null);
		} else {
				// Column 1 holds the job 1-based within the character's block of 8, hence the -1
				// and the CCsvID*8 offset.
				pChara.JCsvID = (short) (MCsv_GetData(pApp, 6,
						pChara.CCsvID, 1) - 1);
				pChara.JCsvID += pChara.CCsvID * 8;
			pChara.ImgID = (short) (MCsv_GetData(pApp, 0,
					pChara.JCsvID, 2) - 1);
			pChara.JobData5 = 0;
			pChara.Lv = (short) MCsv_GetData(pApp, 6,
					pChara.CCsvID, 0);
			pChara.Face5 = (short) (MCsv_GetData(pApp, 0,
					pChara.JCsvID, 3) - 1);
			pChara.HoseFlag = (short) MCsv_GetData(pApp, 0,
					pChara.JCsvID, 55);
			pChara.Shadow = 1;

			pChara.Exp4 = 0;
			pChara.SpNow = 0;
			pChara.SpUse = 0;
			pChara.vx1 = 0;
			pChara.vy1 = 0;
			pChara.vz1 = 0;
			pChara.smx = 0;
			pChara.smy = 0;
			// Any character that is not an enemy ends with UType 0.
			pChara.UType = 0;
			pChara.BatleID = (short)-1;
			pChara.UseLayer = (short)-1;
			pChara.DrawDirect = (short)-1;
			pChara.DrawFrame = (short)-1;

			MChara_BattleDataInit(pChara);
			pChara.CType4 = 0;

			for (i = 0; i < 8; i++) {
				pChara.JobNow[i] = false;
			}

			// Initial equipment slots from the character CSV
			for (i = 0; i < 6; i++) {
				pChara.pEquip5[i] = null;
				if (i <= 5) {
					// Slot i reads column i+13, the same column order GetCharaFarstEquip maps to
					// item types 0..5. A CSV value of 0 leaves the slot empty.
					int Tmp = MCsv_GetData(pApp, 6,
							pChara.CCsvID, i + 13);
					Tmp--;
					if (Tmp != -1) {
						pChara.pEquip5[i] = pApp.pGame.Item.HaveEqip[Tmp];
					}
				}
			}
			MChara_GetEquipSet(pApp, pChara);

			// Starting equipment is handed out only to a party member who is not an NPC.
			if (pChara.PartyFlag == 1 && pChara.NpcFlag == 0) {
				MChara_GetCharaFarstEquip(pApp, pChara.CCsvID);
			}
			MJob_SkillDataInit(pApp, pChara);

			// Initial skill levels: pairs of (skill id, level) in the character CSV
			for (i = 0; i < 5; i++) {
				// Skill i uses column 3+2i for the id and 4+2i for the level, so i=4 reads columns
				// 11 and 12, just before the equipment columns. A level of 0 skips the pair, and
				// stored levels are one less than the CSV value.
				int Tmp = MCsv_GetData(pApp, 6,
						pChara.CCsvID, i * 2 + 3 + 1);
				if (Tmp != 0) {
					Tmp = MCsv_GetData(pApp, 6,	pChara.CCsvID, i * 2 + 3) - 1;
					CHARA_SKILL pSkill = MJob_GetSkillData(pApp, pChara,	Tmp);
					if (pSkill != null) {
						pSkill.SLv1 = (short) (MCsv_GetData(pApp, 6,
								pChara.CCsvID, i * 2 + 4) - 1);
					}
				}
			}
			pChara.BtlActSortSkillNum = 0;
			for (i = 0; i < 64; i++) {
				pChara.BtlActSortSkill[i] = -1;
			}

			MJob_SetBtlSkillData(pApp, pChara);
			MBattle_SetEquipExNum(pApp, pChara);

			// HP and MP are filled last so they are computed after the equipment and skills above
			// are set.
			pChara.HpNow = (short) MChara_GetParam(pApp, pChara,
					0);
			pChara.MpNow = (short) MChara_GetParam(pApp, pChara,
					1);
		}

		return;
	}

	void MChara_BattleDataInit(CHARA_DATA pChara) {
		int i;

		for (i = 0; i < 3 * 9; i++) {
			pChara.StatusIcon[i] = -1;
		}
		for (i = 0; i < 8; i++) {
			pChara.CharaFlag[i] = 0;
		}

		for (i = 0; i < 66; i++) {
			// Existing STATUS_DATA objects are reused; only missing ones are allocated.
			if (pChara.Status[i] == null) {
				pChara.Status[i] = new STATUS_DATA();
			}
			pChara.Status[i].Param5 = 0;
			pChara.Status[i].Turn = 0;
			pChara.Status[i].TType = 0;
		}
		pChara.BattleFlag = 0;
		pChara.Boost = 0;
		pChara.StatusFlag = 0;
		pChara.StatusIconPos = 0;
		pChara.StatusIconCount = 0;
		pChara.StatusIconMax = 0;
		pChara.StatusIconType = 0;

		pChara.SubMpReco = 0;
		pChara.ScpBlink = 0;
		pChara.ScpBlinkCt = 0;
		pChara.ScpAlpha = 0;
		pChara.ScpAlphaCt = 0;
		pChara.GateAlpha = 0;
		pChara.ScpChara = 0;
		pChara.SetSpeed9 = 0;
		pChara.Damege5 = 0;
		pChara.DamegeCount = 0;
		pChara.DedCount = 0;
		pChara.LvUpCount = 0;

		pChara.MapData4 = 0;
		pChara.pMapData4 = null;
		pChara.ActionEnable = false;

		pChara.Direct = 2;
		pChara.FuncNum = 1;
		pChara.FuncActv = 1;
		pChara.FuncMove = 1;
		pChara.FuncMNow = 0;
		pChara.FuncStop = 0;
		pChara.isDeffence = 0;
		pChara.DeadFlag = 0;
		pChara.DamegeDirect = 0;
		pChara.BaseSpeed9 = 3;
		pChara.SelectBlink = -1;

		pChara.Alpha = 256;
		pChara.MoveType = 0;
		pChara.GetItemBox = -1;
		pChara.PosX = 0;
		pChara.PosY = 0;
		pChara.TargtX = 0;
		pChara.TargtY = 0;
		pChara.MoveJump = 0;
		pChara.MoveCount = 0;

		pChara.MoveListNum = 0;
		for (i = 0; i < 64; i++) {
			pChara.MovePath[i][0] = 0;
			pChara.MovePath[i][1] = 0;
		}
		for (i = 0; i < 32; i++) {
			pChara.MoveList[i][0] = 0;
			pChara.MoveList[i][1] = 0;
		}

		pChara.SweiX = 0;
		pChara.SweiY = 0;
		pChara.SweiAX = 0;
		pChara.SweiAY = 0;

		pChara.MoveEndWait = false;

		pChara.AddDraw[0] = 0;
		pChara.AddDraw[1] = 0;
		pChara.AddDraw[2] = 0;

		pChara.AddAtkNum = 0;
		pChara.AddDefNum = 0;
		pChara.AddHitNum = 0;
		pChara.AddFreeNum = 0;
		pChara.AddAtk = 0;
		pChara.AddDef = 0;
		pChara.AddHit = 0;
		pChara.AddFree = 0;
		pChara.HeigtAtk = 0;
		pChara.DirectAtk = 0;
		pChara.DirectHit = 0;

		pChara.SetAtk = 0;
		pChara.SetDef = 0;
		pChara.SetHit = 0;
		pChara.SetFree = 0;

		return;
	}

	void MChara_InitCharaData(MAIN_STRUCT pApp) {
		int i;

		pApp.pGame.Fist.CsvID3 = 0;
		pApp.pGame.Fist.Num3 = 1;
		pApp.pGame.Fist.Type8 = 0;
		pApp.pGame.Fist.Magic4[0] = -1;
		pApp.pGame.Fist.Magic4[1] = -1;
		pApp.pGame.Fist.Magic4[2] = -1;

		// This runs on the current 11 entries before the array is replaced with new ones.
		for (i = 0; i < 11; i++) {
			MBabChara_InitData(pApp, pApp.pGame.Player[i]);
		}
		pApp.pGame.Player = new  CHARA_DATA[11];
		for (i = 0; i < 11; i++) {
			pApp.pGame.Player[i] = new CHARA_DATA();
			CHARA_DATA pChara = pApp.pGame.Player[i];

			pChara.NameID = (short) i;
			pChara.CCsvID = (short) i;
			pChara.JCsvID = (short) (MCsv_GetData(pApp,	6, pChara.CCsvID,	1) - 1);
			pChara.JCsvID += i * 8;
			pChara.ImgID = (short) (MCsv_GetData(pApp, 0,
					pChara.JCsvID, 2) - 1);
			pChara.HoseFlag = 0;
			pChara.Shadow = 1;

			pChara.PartyFlag = 0;
			pChara.UType = 0;
			MChara_SetParam(pApp, pChara);
			MBabChara_InitData(pApp, pChara);

			MBabChara_SetAnime(
					pApp,
					pChara,
					4,
					-1,
					2,
					false);
			MBabChara_SetFrameLoop(pApp, pChara, 0, true);
		}
		MChara_SetJobAllRoot(pApp);

		return;
	}

	MAP_DATA MChara_SetMoveTarget(MAIN_STRUCT pApp, CHARA_DATA pChara,
			int ex, int ey, boolean event, boolean MoveEncWait) {
		MAP_DATA pRet = null;
		int num;
		int list = 0;

		pChara.MoveListNum = 0;
		pChara.MoveEndWait = MoveEncWait;

		MAstar_Search(pApp, pChara, pChara.PosX, pChara.PosY, ex, ey);

		// Copy the path found by the A* search into the move list
		num = rlLst_GetListNum(pApp.System, 1);
		for (int i = 0; i < num; i++) {
			list = rlLst_GetListID(pApp.System, 1, i);
			pChara.MoveList[pChara.MoveListNum][0] = pApp.pGame.ListAstarPos[list][0];
			pChara.MoveList[pChara.MoveListNum][1] = pApp.pGame.ListAstarPos[list][1];
			pChara.MoveListNum++;

			// A tile with a stopping event cuts the path short
			if (event) {
				MAP_DATA pMap = MEvent_CheckStop(pApp,
									pApp.pGame.ListAstarPos[list][0],
									pApp.pGame.ListAstarPos[list][1]);

				if (pMap != null) {
					pRet = pMap;
					pChara.MoveList[0][0] = pApp.pGame.ListAstarPos[list][0];
					pChara.MoveList[0][1] = pApp.pGame.ListAstarPos[list][1];
					// The list restarts with the stop tile as its only entry, and entries from
					// later iterations are appended after it.
					pChara.MoveListNum = 1;
				}
			}
		}
		// After the loop, list holds the last A* entry, which becomes the first step;
		// MChara_MovePos takes the rest from the end of MoveList.
		if (pChara.MoveListNum > 0) {
			_MChara_SetMovePos(pApp, pChara,
					pApp.pGame.ListAstarPos[list][0],
					pApp.pGame.ListAstarPos[list][1], true);
			pChara.MoveListNum--;
		}

		return pRet;
	}

	void MChara_SetMoveEx(MAIN_STRUCT pApp, CHARA_DATA pChara, int Anime, int Direct) {
		pChara.MoveExAnimeStop = (short) Anime;
		pChara.MoveExDirectStop = (short) Direct;

		return;
	}

	void _MChara_SetMovePos(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y, boolean Init) {
		int i, dx, dy, Direct = 3;

		dx = x - pChara.PosX;
		dy = y - pChara.PosY;
		// Later tests override earlier ones, so a vertical delta wins over a horizontal one and a
		// zero delta leaves direction 3. Direction 0 is +y, 1 is +x, 2 is -y and 3 is -x.
		if (dx > 0)
			Direct = 1;
		if (dx < 0)
			Direct = 3;
		if (dy > 0)
			Direct = 0;
		if (dy < 0)
			Direct = 2;
		// Characters at or below a tenth of their max HP move slower
		if (pChara.HpNow <=
				MChara_GetParam(pApp, pChara, 0) / 10) {
			// This uses integer division: a max of 95 gives a threshold of 9, so 9 HP or less
			// takes 5 frames per tile.
			pChara.MoveCount = 5;
			pChara.SetSpeed9 = 5;
		} else {
			pChara.MoveCount = pChara.BaseSpeed9;
			pChara.SetSpeed9 = pChara.BaseSpeed9;
		}
		// MoveCount is kept within 1..16, but SetSpeed9 keeps the unclamped value and is what the
		// offset formulas below divide by.
		if (pChara.MoveCount < 1) {
			pChara.MoveCount = 1;
		}
		if (pChara.MoveCount > 16) {
			pChara.MoveCount = 16;
		}
		if (Direct == 0) {
			pChara.TargtX = (short) pChara.PosX;
			pChara.TargtY = (short) (pChara.PosY + 1);
		}
		if (Direct == 2) {
			pChara.TargtX = (short) pChara.PosX;
			pChara.TargtY = (short) (pChara.PosY - 1);
		}
		if (Direct == 1) {
			pChara.TargtX = (short) (pChara.PosX + 1);
			pChara.TargtY = (short) pChara.PosY;
		}
		if (Direct == 3) {
			pChara.TargtX = (short) (pChara.PosX - 1);
			pChara.TargtY = (short) pChara.PosY;
		}
		pChara.MoveType = (short) Direct;
		{
			// Jump height from the height difference between the two tiles
			MAP_DATA pMap1 = Map_GetMapData(pApp, pChara.PosX, pChara.PosY);
			MAP_DATA pMap2 = Map_GetMapData(pApp, pChara.TargtX,	pChara.TargtY);

			if (pMap1.HeightTop10 != pMap2.HeightTop10) {
				// With heights 30 and 10, tmp is 2 and MoveJump is 4. Stepping onto a higher tile
				// gives a negative MoveJump.
				int tmp = ((pMap1.HeightTop10 - pMap2.HeightTop10) / 10);
				pChara.MoveJump = (short) (tmp * 8 / 4);
			} else {
				pChara.MoveJump = 0;
			}
		}
		pChara.vx1 = 0;
		pChara.vy1 = 0;
		pChara.vz1 = 0;
		pChara.smx = 0;
		pChara.smy = 0;
		// Per-frame drawing offsets for the step
		{
			float speed = pChara.SetSpeed9;
			if (Direct == 0) {
				for (i = 0; i < pChara.MoveCount; i++) {
					pChara.MovePath[i][0] = ((48f * (speed - i)) / speed);
					pChara.MovePath[i][1] = ((-24f * (speed - i)) / speed);
				}
			} else if (Direct == 2) {
				for (i = 0; i < pChara.MoveCount; i++) {
					// Directions 2 and 1 fill MovePath from index MoveCount down to 1, while
					// directions 0 and 3 fill 0 to MoveCount-1. MChara_MovePos reads from the top
					// index down. So for 0 and 3 the offset grows toward a full tile; with speed
					// 3, direction 0 reads (16,-8), (32,-16), (48,-24). For 2 and 1 it shrinks
					// from the 48,-24 start toward zero.
					pChara.MovePath[pChara.MoveCount - i][0] = ((48f * (speed - i))	/ speed);
					pChara.MovePath[pChara.MoveCount - i][1] = ((-24f * (speed - i))	/ speed);
				}
				pChara.vx1 = 48;
				pChara.vy1 = -24;
			} else if (Direct == 1) {
				for (i = 0; i < pChara.MoveCount; i++) {
					pChara.MovePath[pChara.MoveCount - i][0] = ((-48f * (speed - i)) / speed);
					pChara.MovePath[pChara.MoveCount - i][1] = ((-24f * (speed - i)) / speed);
				}
				pChara.vx1 = -48;
				pChara.vy1 = -24;
			} else if (Direct == 3) {
				for (i = 0; i < pChara.MoveCount; i++) {
					pChara.MovePath[i][0] = ((-48f * (speed - i)) / speed);
					pChara.MovePath[i][1] = ((-24f * (speed - i)) / speed);
				}
			}
		}
		{
			// For these directions the map's character data moves at the start of the step
			if (Direct == 2 || Direct == 1) {
				Map_DataSetChara(pApp, 1, pChara.PosX, pChara.PosY, pChara.UType, null);
				Map_DataSetChara(pApp, 1, pChara.TargtX, pChara.TargtY, pChara.UType, pChara);

				{
					// Push aside another character already standing on the target tile
					MAP_DATA pMap5 = Map_GetMapData(pApp, pChara.TargtX,	pChara.TargtY);
					CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap5);
					if (pMapChara != null && pChara != pMapChara) {
						if (pChara.TargtX == pChara.PosX) {
							pMapChara.SweiX = -27;
							pMapChara.SweiY = -27;
							pMapChara.SweiAX = 9;
							pMapChara.SweiAY = 9;
						} else if (pChara.TargtY == pChara.PosY) {
							pMapChara.SweiX = 27;
							pMapChara.SweiY = -27;
							pMapChara.SweiAX = -9;
							pMapChara.SweiAY = 9;
						}
					}
				}
			}
		}
		// When MoveExDirectStop is set, the walk animation keeps the current facing instead of the
		// step direction.
		if (Init) {
			if (pChara.MoveExDirectStop != 0) {
				Direct = pChara.Direct;
			}
			MBabChara_SetAnime(pApp, pChara, 5, -1, Direct, false);
			MBabChara_SetLoop(pApp, pChara, true);
		}
		if (pChara.Direct != Direct || !pChara.ActionEnable) {
			if (pChara.MoveExDirectStop != 0) {
				Direct = pChara.Direct;
			}
			pChara.Direct = (short) Direct;
			MBabChara_SetAnime(pApp, pChara, 5, -1, Direct, false);
			MBabChara_SetLoop(pApp, pChara, true);
		}

		return;
	}

	void MChara_MovePos(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		if (pChara.MoveCount == 0) {
			return;
		}

		// MovePath is read at MoveCount-1 before the decrement, so a step of n frames uses indices
		// n-1 down to 0.
		pChara.vx1 = (short) pChara.MovePath[pChara.MoveCount - 1][0];
		pChara.vy1 = (short) pChara.MovePath[pChara.MoveCount - 1][1];
		pChara.MoveCount--;

		// A step down applies half of MoveJump once, on the frame where MoveCount reaches 2.
		if (pChara.MoveJump > 0 && pChara.MoveCount == 2) {
			pChara.vz1 += -(pChara.MoveJump >> 1);
		}
		// A step up adds MoveJump over two frames matched against SetSpeed9. For directions 1 and
		// 2 each addition is a quarter of MoveJump, because jump is reloaded from MoveJump on
		// every call.
		if (pChara.MoveJump < 0) {
			int count = pChara.MoveCount;
			int speed = pChara.SetSpeed9;
			int jump = pChara.MoveJump;
			if (pChara.MoveType == 0 || pChara.MoveType == 3) {
				if (count == speed + 0 - 1) {
					pChara.vz1 += jump;
				}
				if (count == speed - 2) {
					pChara.vz1 += jump;
				}
			} else {
				if (count == speed + 0) {
					pChara.vz1 += (jump /= 4);
				}
				if (count == speed - 1) {
					pChara.vz1 += (jump /= 4);
				}
			}
		}

		if (pChara.MoveCount == 0) {
			pChara.MoveJump = 0;

			pChara.vx1 = 0;
			pChara.vy1 = 0;
			pChara.vz1 = 0;
			pChara.smx = 0;
			pChara.smy = 0;
			pChara.FuncMNow++;
			if (pChara.MoveType == 0 || pChara.MoveType == 3) {
				// For these directions the map's character data moves at the end of the step
				Map_DataSetChara(pApp, 1, pChara.PosX, pChara.PosY, pChara.UType, null);
				Map_DataSetChara(pApp, 1, pChara.TargtX, pChara.TargtY, pChara.UType, pChara);
				{
					// Push aside another character already standing on the target tile
					MAP_DATA pMap5 = Map_GetMapData(pApp, pChara.TargtX,	pChara.TargtY);
					CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap5);
					if (pMapChara != null && pMapChara != pChara) {
						if (pChara.TargtX == pChara.PosX) {
							pMapChara.SweiX = -36;
							pMapChara.SweiY = -36;
							pMapChara.SweiAX = 12;
							pMapChara.SweiAY = 12;
						} else if (pChara.TargtY == pChara.PosY) {
							pMapChara.SweiX = 36;
							pMapChara.SweiY = -36;
							pMapChara.SweiAX = -12;
							pMapChara.SweiAY = 12;
						}
					}
				}
			}

			pChara.PosX = pChara.TargtX;
			pChara.PosY = pChara.TargtY;
			// MoveList is consumed from its last entry backward, matching MChara_SetMoveTarget,
			// which steps to the last copied entry first.
			if (pChara.MoveListNum > 0) {
				int pos = pChara.MoveListNum;
				_MChara_SetMovePos(pApp, pChara,
						pChara.MoveList[pos - 1][0],
						pChara.MoveList[pos - 1][1], false);
				pChara.MoveListNum--;
			}
		}
		return;
	}
}
