package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	// --------------------------------------------------------------------------------------------
	// =============================== Effect Manager
	// --------------------------------------------------------------------------------------------
	void MEffect_SetTarget(MAIN_STRUCT pApp, int Effect, int type, int x, int y) {
		MAP_DATA pMap = Map_GetMapData(pApp, x, y);

		if (pMap != null) {
			// The effect aims at a fixed offset from the tile origin, 12 pixels lower when Size05
			// is set.
			int px = pMap.mx + 45;
			int py = pMap.my + 24;

			if (pMap.pUseChip2.Size05 != 0) {
				py += 12;
			}

			rlEftEx_SetTarget(pApp.System, Effect, type, px, py);
		}
	}

	void MEffect_SetTargetChara(MAIN_STRUCT pApp, int Effect, int type, CHARA_DATA pChara) {
		if (pChara != null) {
			MEffect_SetTarget(pApp, Effect, type, pChara.PosX, pChara.PosY);
		}
	}

	int MEffect_GetEffectFileID(MAIN_STRUCT pApp, int EffectCsvID, int Direct) {
		int ret;
		if (EffectCsvID < 0) {
			ret = -1;
		} else {
			// Direct picks the column, so each direction can name its own 1-based effect file; a
			// negative CSV ID gives -1.
			ret = MCsv_GetData(pApp, 9, EffectCsvID, 0 + Direct) - 1;

			// No effect for this direction: fall back to the first column
			if (ret < 0) {
				ret = MCsv_GetData(pApp, 9, EffectCsvID, 0) - 1;
			}
		}
		return ret;
	}

	// --------------------------------------------------------------------------------------------
	// Enemy Manager
	// --------------------------------------------------------------------------------------------
	void MEnemy_SetCharaParam(MAIN_STRUCT pApp, CHARA_DATA pChara, MAP_ENEMY pEnemy, CHARA_DATA pLoadData) {
		int ID = 0;
		int Lv = 0;
		int Direct = 0;
		int AIRnd = 0;
		int NameID = 0;

		if (pLoadData != null) {
			ID = pLoadData.CCsvID;
			Lv = pLoadData.Lv;
			Direct = pLoadData.Direct;
			AIRnd = pLoadData.AIRnd;
			NameID = pLoadData.NameID;

		} else if (pEnemy != null) {
			ID = pEnemy.ID;
			Lv = pEnemy.Lv1;
			Direct = pEnemy.Direct;
			AIRnd = (short) (rlEtc_GetRandAbs(pApp.System) % 1 + 2);

			int NameTbl = (short) (MCsv_GetData(pApp, 7, ID, 2) - 1);
			if (NameTbl != -1 && NameTbl < 12) {
				int name_line = rlTxt_GetTextLineMax(pApp.System, NameTbl + 2);
				NameID = (short) (rlEtc_GetRandAbs(pApp.System) % name_line);
			}
		}

		// Equipment from the enemy table
		for (int i = 0; i < 6; i++) {
			pChara.pEquip5[i] = null;

			if (i <= 5) {
				// Table cells are 1-based with 0 for empty: cell 3 gives item 2, cell 0 gives -1
				// and leaves the slot null.
				int tmp = MCsv_GetData(pApp, 7, ID, i + 44) - 1;
				if (tmp != -1) {
					pChara.pEquip5[i] = pApp.pGame.Item.HaveEqip[tmp];
				}
			}
		}

		MChara_GetEquipSet(pApp, pChara);

		// Drop items
		pChara.DItemType[0] = (short) MCsv_GetData(pApp, 7, ID, 70);
		pChara.DItemType[1] = (short) MCsv_GetData(pApp, 7, ID, 73);
		pChara.DItemType[2] = (short) MCsv_GetData(pApp, 7, ID, 76);

		pChara.DItemID[0] = (short) (MCsv_GetData(pApp, 7, ID, 71) - 1);
		pChara.DItemID[1] = (short) (MCsv_GetData(pApp, 7, ID, 74) - 1);
		pChara.DItemID[2] = (short) (MCsv_GetData(pApp, 7, ID, 77) - 1);

		pChara.CCsvID = (short) ID;
		pChara.JCsvID = (short) ID;
		pChara.ImgID = (short) (MCsv_GetData(pApp, 7, pChara.CCsvID, 5) - 1);
		pChara.HoseFlag = (short) MCsv_GetData(pApp, 7, ID, 79);
		pChara.Shadow = (short) 1;

		pChara.Lv = (short) Lv;
		pChara.Face5 = (short) (MCsv_GetData(pApp, 7, ID, 6) - 1);
		pChara.UType = (short) 1;

		pChara.Exp4 = 0;
		pChara.SpNow = 0;
		pChara.SpUse = 0;

		MChara_BattleDataInit(pChara);

		pChara.BattleFlag = 2;
		pChara.Boost = 0;
		pChara.Direct = (short) Direct;
		pChara.NpcFlag = 0;
		pChara.EventBig = 0;
		for (int i = 0; i < 8; i++) {
			// At least one of pEnemy and pLoadData must be non-null. When both are given, flags
			// come from pEnemy while the other fields come from pLoadData.
			if (pEnemy != null) {
				pChara.CharaFlag[i] = pEnemy.Flag2[i];
			} else {
				pChara.CharaFlag[i] = pLoadData.CharaFlag[i];
			}
		}
		pChara.CType4 = (short) MCsv_GetData(pApp, 7, ID, 0);

		pChara.JobData5 = 0;
		pChara.vx1 = 0;
		pChara.vy1 = 0;
		pChara.vz1 = 0;
		pChara.smx = 0;
		pChara.smy = 0;
		pChara.BatleID = -1;

		pChara.UseLayer = -1;
		pChara.DrawDirect = -1;
		pChara.DrawFrame = -1;
		pChara.AIType = 1;
		pChara.AIRnd = (short) AIRnd;
		pChara.AISeq = 0;

		// Name table and name number
		pChara.NameTbl = (short) (MCsv_GetData(pApp, 7, ID, 2) - 1);
		if (pChara.NameTbl == -1) {
			pChara.NameID = (short) ID;
		} else if (pChara.NameTbl >= 12) {
			pChara.NameID = (short) (pChara.NameTbl - 12);
		} else {
			int max = rlTxt_GetTextLineMax(pApp.System, pChara.NameTbl + 2);
			pChara.NameID = (short) NameID;

			// Pick the next name of the table that is not in use yet
			if (pApp.pGame.CharaNameTblNum[pChara.NameTbl] < max) {
				// Walk forward from the random NameID and wrap to 0 at max, so the first free slot
				// from there on is claimed and counted.
				for (;;) {
					if (pApp.pGame.CharaNameTbl[pChara.NameTbl][pChara.NameID] == 0) {
						break;
					}
					pChara.NameID++;
					if (pChara.NameID >= max) {
						pChara.NameID = 0;
					}
				}
				pApp.pGame.CharaNameTbl[pChara.NameTbl][pChara.NameID] = 1;
				pApp.pGame.CharaNameTblNum[pChara.NameTbl]++;
			}
		}

		// Skills
		pChara.BltActSkillNum = 0;
		pChara.BltAllSkillNum = 0;
		for (int i = 0; i < 256; i++) {
			pChara.BtlActSkill[i] = -1;
			pChara.BtlAllSkill[i] = -1;
		}
		for (int i = 0; i < 320; i++) {
			pChara.Skill5[i] = new CHARA_SKILL();
		}

		for (int i = 0; i < 66; i++) {
			pChara.Status[i] = new STATUS_DATA();
		}

		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 5; j++) {
				// Each group takes 8 slots, so group i starts at i * 8; only its first 5 are reset
				// here.
				pChara.Skill5[(i << 3) + j].SkillID = 0;
				pChara.Skill5[(i << 3) + j].SLv1 = -1;
			}
			pChara.Skill5Max[i] = 0;
		}

		for (int i = 0; i < 5; i++) {
			int tmp = MCsv_GetData(pApp, 7, ID, i * 2 + 51);

			if (tmp == 0) {
				continue;
			}

			// Enemy skills fill the first slots, and only a nonzero level cell counts. A skill
			// goes into the action list only when skill table column 1 is nonzero; every valid one
			// goes into the full list.
			pChara.Skill5[i].SkillID = MCsv_GetData(pApp, 7, ID, i * 2 + 50) - 1;
			pChara.Skill5[i].SLv1 = (short) (tmp - 1);

			if (pChara.Skill5[i].SkillID >= 0) {
				pChara.Skill5Max[i]++;

				if (MCsv_GetData(pApp, 4, pChara.Skill5[i].SkillID, 1) != 0) {
					pChara.BtlActSkill[pChara.BltActSkillNum] = i;
					pChara.BltActSkillNum++;
				}
				pChara.BtlAllSkill[pChara.BltAllSkillNum] = i;
				pChara.BltAllSkillNum++;
			}
		}
		MBattle_SetEquipExNum(pApp, pChara);

		// HP and MP
		pChara.HpNow = (short) MChara_GetParam(pApp, pChara, 0);
		pChara.MpNow = (short) MChara_GetParam(pApp, pChara, 1);

		// Loaded values go in last so they replace the HP, MP and other fields just worked out
		// from the tables; the status slots must already exist by now.
		if (pLoadData != null) {
			pChara.HpNow = pLoadData.HpNow;
			pChara.MpNow = pLoadData.MpNow;
			pChara.NameID = pLoadData.NameID;
			pChara.AIRnd = pLoadData.AIRnd;
			pChara.BattleFlag = pLoadData.BattleFlag;
			pChara.SubMpReco = pLoadData.SubMpReco;
			pChara.Direct = pLoadData.Direct;
			pChara.PosX = pLoadData.PosX;
			pChara.PosY = pLoadData.PosY;
			pChara.DItemID[2] = pLoadData.DItemID[2];

			for (int i = 0; i < 66; i++) {
				pChara.Status[i].Param5 = pLoadData.Status[i].Param5;
				pChara.Status[i].Turn = pLoadData.Status[i].Turn;
				pChara.Status[i].TType = pLoadData.Status[i].TType;
			}
			pChara.StatusFlag = 1;
			MBattle_SetStatusIcon(pApp, pChara);
		}
	}

	// --------------------------------------------------------------------------------------------
	void MEnemy_SetRecall(MAIN_STRUCT pApp, CHARA_DATA pUse, int x, int y, int Param1, int Param2) {
		MAP_ENEMY Enemy = new MAP_ENEMY();
		// The recalled enemy takes the next free enemy slot, which is claimed by the increment at
		// the end.
		CHARA_DATA pChara = pApp.pGame.Enemy2[pApp.pGame.EnemyNow];

		// Param1 is the 1-based enemy table row.
		Enemy.ID = (short) (Param1 - 1);
		Enemy.Lv1 = (short) Param2;
		Enemy.x = (short) x;
		Enemy.y = (short) y;
		Enemy.Direct = (short) pUse.Direct;
		Enemy.Range4 = (short) 1;

		Enemy.Flag2[0] = 0;
		Enemy.Flag2[1] = 0;
		Enemy.Flag2[2] = 0;
		Enemy.Flag2[3] = 0;
		Enemy.Flag2[4] = 0;
		Enemy.Flag2[5] = 0;
		Enemy.Flag2[6] = 0;
		Enemy.Flag2[7] = 0;

		// Set the table data first; the animation, job and weapon loading below read its IDs and
		// equipment.
		MEnemy_SetCharaParam(pApp, pChara, Enemy, null);

		MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
		MBabChara_SetFrameLoop(pApp, pChara, 0, true);
		pChara.JobData5 = (short) MJob_Load(pApp, pChara);
		pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);
		MWeapon_Load(pApp, pChara);
		pChara.pWeapon = MWeapon_GetData(pApp, pChara);
		pChara.pSild = MSild_GetData(pApp, pChara);

		pChara.PosX = (short) x;
		pChara.PosY = (short) y;

		pChara.MoveExAnimeStop = 0;
		pChara.MoveExDirectStop = 0;
		pChara.BatleID = (short) pApp.pGame.EnemyNow;

		Map_DataSetChara(pApp, 0, x, y, 1, pChara);

		// MP starts at 0 unless the equipment parameter is nonzero.
		if (MBattle_GetEquipExParam(pApp, pChara, 10, 266) == 0) {
			pChara.MpNow = 0;
		} else
			pChara.MpNow = MChara_GetParam(pApp, pChara, 1);

		pChara.FuncNum = 0;
		pChara.FuncActv = 0;
		pChara.FuncMove = 0;
		pChara.isDeffence = 0;

		pApp.pGame.EnemyNow++;
	}

	// --------------------------------------------------------------------------------------------
	// Event Manager
	// --------------------------------------------------------------------------------------------
	MAP_DATA MEvent_CheckDown(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		MAP_DATA pMap = MEvent_CheckEventRoute(pApp, pChara.PosX, pChara.PosY);
		if (pMap != null) {
			if (pMap.pEvent5.Param[2] == 0) {
				pMap = null;
			}
		}
		return pMap;
	}

	MAP_DATA MEvent_CheckFront(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		MAP_DATA pMap;

		// Direct 0 steps y+1, 1 steps x+1, 2 steps y-1 and 3 steps x-1.
		int x = pChara.PosX;
		int y = pChara.PosY;
		if (pChara.Direct == 2) {
			y--;
		}
		if (pChara.Direct == 0) {
			y++;
		}
		if (pChara.Direct == 1) {
			x++;
		}
		if (pChara.Direct == 3) {
			x--;
		}
		pMap = MEvent_CheckEventRoute(pApp, x, y);
		if (pMap != null && pMap.pEvent5.Param[1] != 0) {
			if (pMap.pEvent5.Param[6] == 0) {
				return pMap;
			}
			// The event can only be started from the tile it faces
			int ex = pMap.pEvent5.x;
			int ey = pMap.pEvent5.y;
			if (pMap.pEvent5.Direct == 2) {
				ey--;
			}
			if (pMap.pEvent5.Direct == 0) {
				ey++;
			}
			if (pMap.pEvent5.Direct == 1) {
				ex++;
			}
			if (pMap.pEvent5.Direct == 3) {
				ex--;
			}
			if (ex == pChara.PosX && ey == pChara.PosY) {
				return pMap;
			}
		}

		// Otherwise check the tile the character stands on
		pMap = MEvent_CheckEventRoute(pApp, pChara.PosX, pChara.PosY);
		if (pMap != null) {
			if (pMap.pEvent5.Param[1] == 0) {
				pMap = null;
			}
		}
		return pMap;
	}

	int MEvent_CheckTurn(MAIN_STRUCT pApp, int Turn) {
		int i1;
		int EventFlag;
		MAP_EVENT pEvent;

		for (int i = 0; i < pApp.pGame.Map.EventNum; i++) {
			pEvent = pApp.pGame.Map.pEvent[i];
			if (pEvent.Param[0] == 0) {
				continue;
			}

			i1 = pEvent.ID[0];
			EventFlag = pApp.pGame.EventFlag[i1];

			// Already done and not repeatable
			if (pEvent.Param[4] == 0 && EventFlag != 0) {
				continue;
			}

			if (pEvent.Turn == Turn) {
				return i1;
			}
		}
		return -1;
	}

	MAP_DATA MEvent_CheckStop(MAIN_STRUCT pApp, int x, int y) {
		MAP_DATA pMap = MEvent_CheckEventRoute(pApp, x, y);
		if (pMap != null) {
			if (pMap.pEvent5.Param[3] == 0) {
				pMap = null;
			}
		}
		return pMap;
	}

	MAP_DATA MEvent_CheckEventRoute(MAIN_STRUCT pApp, int x, int y) {
		MAP_DATA pMap = Map_GetMapData(pApp, x, y);

		if (pMap == null) {
			return null;
		}
		if (pMap.pEvent5 == null) {
			return null;
		} else {
			int i1 = pMap.pEvent5.ID[0];
			int EventFlag = pApp.pGame.EventFlag[i1];
			// A finished event (flag set) is hidden unless Param[4] marks it as repeatable; every
			// caller below relies on this filter.
			if (pMap.pEvent5.Param[4] == 0 && EventFlag != 0) {
				pMap = null;
			}
		}
		return pMap;
	}

	int MEvent_GetEventID(MAIN_STRUCT pApp, int x, int y) {
		int i1;
		MAP_DATA pMap = Map_GetMapData(pApp, x, y);

		if (pMap == null) {
			return -1;
		}
		if (pMap.pEvent5 == null) {
			return -1;
		} else {
			i1 = pMap.pEvent5.ID[0];
			int EventFlag = pApp.pGame.EventFlag[i1];

			// Once the flag is set, events with Param[5] switch to their second ID. The check
			// below still wins, so a finished non-repeatable event gives -1 even then.
			if (pMap.pEvent5.Param[5] != 0 && EventFlag != 0) {
				i1 = pMap.pEvent5.ID[1];
			}

			if (pMap.pEvent5.Param[4] == 0 && EventFlag != 0) {
				i1 = -1;
			}
		}
		return i1;
	}

	// --------------------------------------------------------------------------------------------
	void MForce_RegistChara(MAIN_STRUCT pApp) {
		// The count is reset first and rebuilt from the party flags of all 10 player slots.
		pApp.pGame.PlayerNum = 0;
		for (int i = 0; i < 10; i++) {
			if (pApp.pGame.Player[i].PartyFlag != 0) {
				pApp.pGame.PlayerNum++;
			}
		}
	}

	// --------------------------------------------------------------------------------------------
	void MGra_FillRectLayerAll(MAIN_STRUCT pApp, int Target, int r, int g, int b, int a) {
		// The alpha used on the main FBO is kept in FillRectAlpha.
		if (Target == pApp.pGame.MainFbo) {
			pApp.FillRectAlpha = a;
		}

		// Packs the channels as 0xRRGGBB, e.g. r 255, g 128, b 0 gives 0xFF8000.
		rlGra_FillAll(pApp.System, Target, (int) ((r << 16) + (g << 8) + b), a);
	}

	// --------------------------------------------------------------------------------------------
	void MGra_FillRectLayerAllEx(MAIN_STRUCT pApp, int Target, int Color, int a) {
		// Returns before MainFbo is read when no game data exists.
		if (pApp.pGame == null) {
			return;
		}

		if (a == -1) {
			a = 255;
		}
		if (Target == pApp.pGame.MainFbo) {
			pApp.FillRectAlpha = a;
		}
		rlGra_FillAll(pApp.System, Target, Color, a);
	}

	// --------------------------------------------------------------------------------------------
	void MGra_FillRectLayerPosEx(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h, int Color, int a) {
		if (pApp.pGame == null) {
			return;
		}

		if (a == -1) {
			a = 255;
		}
		rlGra_FillRect(pApp.System, Target, x, y, w, h, Color, a);
	}

	// --------------------------------------------------------------------------------------------
	void MGra_DrawLayer(MAIN_STRUCT pApp, int Src, int Target, int x, int y, int alpha, int type) {
		if (pApp.pGame == null) {
			return;
		}

		RLIMG_DATA pImage = rlFbo_GetTexData(pApp.System, Src);
		if (pImage != null) {
			int sx = 0;
			int sy = 0;
			int sw = pImage.width;
			int sh = pImage.height;
			MGra_DrawLayerRect(pApp, Src, sx, sy, sw, sh, Target, x, y, alpha, type);
		}
	}

	// --------------------------------------------------------------------------------------------
	void MGra_DrawLayerRect(MAIN_STRUCT pApp, int Src, int sx, int sy, int sw, int sh, int Target, int dx, int dy,
			int alpha, int type) {
		if (pApp.pGame == null) {
			return;
		}

		if (alpha == -1) {
			alpha = 255;
		}

		rlFbo_SetFBO(pApp.System, Target);

		if (type == 1) {
			rlGra_SetGLBlendFunc(pApp.System, 4);
		}
		if (type == 2) {
			rlGra_SetGLBlendFunc(pApp.System, 6);
		}
		if (type == 0) {
			rlGra_SetGLBlendFunc(pApp.System, 1);
		}

		// The destination size equals the source size, so this call never scales.
		rlFbo_DrawAlpha(pApp.System, Target, dx, dy, sw, sh, Src, sx, sy, sw, sh, alpha, 0);

		// Blend types 1 and 2 are reset to mode 1 after the draw; any other type leaves the blend
		// state as it is.
		if (type != 0) {
			rlGra_SetGLBlendFunc(pApp.System, 1);
		}
	}

	void MGra_DrawLayerMat(MAIN_STRUCT pApp, int Src, int sx, int sy, int sw, int sh, int Target, int dx, int dy,
			int scal) {
		// Scaled draw, centred on the source rectangle (scal 4096 = 1.0)
		int dw = sw * scal / 4096;
		int dh = sh * scal / 4096;
		int px = dx + (sw - dw) / 2;
		int py = dy + (sh - dh) / 2;

		rlFbo_SetFBO(pApp.System, Target);
		rlFbo_Draw(pApp.System, Target, px, py, dw, dh, Src, sx, sy, sw, sh);
	}

	// ------------------------------------------------------------------------------------------------
	void MGra_DrawExBmp(MAIN_STRUCT pApp, int Src, int Target, int Palette, int x, int y, int sx, int sy, int sw,
			int sh, int alpha, int trans) {
		rlImg_DrawImageRect(pApp.System, Src, Palette, Target, x, y, sw, sh, sx, sy, sw, sh, alpha, trans);
	}

	void MGra_DrawExBmpEx(MAIN_STRUCT pApp, int Src, int Target, int Palette, int x, int y, int dw, int dh, int sx,
			int sy, int sw, int sh, int alpha, int trans) {
		rlImg_DrawImageRect(pApp.System, Src, Palette, Target, x, y, dw, dh, sx, sy, sw, sh, alpha, trans);
	}

	// --------------------------------------------------------------------------------------------
	int GRA_DrawStringMeg(MAIN_STRUCT pApp, int target, String pStr, int color, int x, int y, int draw_pos) {
		if (pStr == null || rlStr_Len(pStr) == 0) {
			return x;
		}

		// Black shadow behind coloured text
		if (color != 0 && color != 0x332A16) {
			rlStrImg_Draw(pApp.System, target, pStr, 0, x + 1, y + 0, draw_pos, 256);
			rlStrImg_Draw(pApp.System, target, pStr, 0, x + 1, y + 1, draw_pos, 256);
			rlStrImg_Draw(pApp.System, target, pStr, 0, x + 0, y + 1, draw_pos, 256);
		}

		// Returns the x given back by the final coloured draw.
		x = rlStrImg_Draw(pApp.System, target, pStr, color, x, y, draw_pos, 256);
		return x;
	}

	int GRA_DrawStringTxt(MAIN_STRUCT pApp, int target, int TxtID, int TxtNo, int color, int x, int y, int draw_pos) {
		String msg = rlTxt_GetText(pApp.System, TxtID, TxtNo);

		if (msg == null || rlStr_Len(msg) <= 0) {
			return x;
		}

		if (color != 0 && color != 0x332A16) {
			rlStrImg_Draw(pApp.System, target, msg, 0, x + 1, y + 0, draw_pos, 256);
			rlStrImg_Draw(pApp.System, target, msg, 0, x + 1, y + 1, draw_pos, 256);
			rlStrImg_Draw(pApp.System, target, msg, 0, x + 0, y + 1, draw_pos, 256);
		}

		x = rlStrImg_Draw(pApp.System, target, msg, color, x, y, draw_pos, 256);
		return x;
	}

	// --------------------------------------------------------------------------------------------
	int GRA_DrawPoint(MAIN_STRUCT pApp, int Target, int Palette, int x, int y, int param, int keta, int draw_pos,
			boolean Half) {
		int FontPosX = x;
		String FontNum = "";

		FontNum = rlEtc_GetFontNum(param, keta, FontNum, false, Half);

		// draw_pos 2 aligns right and 1 centres. Example: a width of 30 at x 100 with draw_pos 2
		// gives FontPosX 70.
		if (draw_pos == 2) {
			int DotSize = rlGra_GetDrawStringSize(pApp.System, FontNum);
			FontPosX = x - DotSize;
		} else if (draw_pos == 1) {
			int DotSize = rlGra_GetDrawStringSize(pApp.System, FontNum);
			FontPosX = x - (DotSize >> 1);
		}

		// The minus sign goes just left of FontPosX; the digits themselves are placed through
		// draw_pos.
		if (param < 0) {
			int DotSize = rlGra_GetDrawStringSize(pApp.System, "-");
			GRA_DrawStringMeg(pApp, Target, "-", Palette, FontPosX - DotSize, y, 0);
		}

		return GRA_DrawStringMeg(pApp, Target, FontNum, Palette, x, y, draw_pos);
	}

	void GRA_BufferClear(MAIN_STRUCT pApp, int Target) {
		rlFbo_SetFBO(pApp.System, Target);
		rlGra_GLBufferClear(pApp.System, 0, 0.0f);
	}

	// --------------------------------------------------------------------------------------------
	void GRA_DrawOutSideImage(MAIN_STRUCT pApp) {
	}

	void GRA_DrawMainFboToScreen(MAIN_STRUCT pApp) {
		rlGra_MainLoopEndDraw(pApp.System, pApp.pGame.MainFbo);
	}

	// --------------------------------------------------------------------------------------------
	// Clear the screen to black
	// --------------------------------------------------------------------------------------------
	void GRA_ScreenInit(MAIN_STRUCT pApp) {
		// Nothing is cleared while no GL object exists.
		if (pApp.System.glObj != null) {
			pApp.System.glObj.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			pApp.System.glObj.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		}
	}
}
