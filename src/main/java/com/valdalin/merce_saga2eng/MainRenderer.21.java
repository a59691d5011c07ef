package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

// Battle damage and state-effect calculation, plus the range and height checks
// used when marking attackable map cells.
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Fills pSeq.Btl_Hit and Btl_Damge for a plain attack (no skill, CsvTool -1), a skill, or the
     * item given by CsvTool. The returned hand is always 0.
     */
    int MBattle_DamegeSet(MAIN_STRUCT pApp, CHARA_DATA pChara, CHARA_DATA pTarget, CHARA_SKILL pSkill, int SBonus,
                            int CsvTool, boolean Rand) {
        int AtkHand;
        // Cleared first, so a null attacker or target leaves both at zero.
        pApp.pSeq.Btl_Hit = 0;
        pApp.pSeq.Btl_Damge = 0;
        if (pChara == null || pTarget == null) {
            return 0;
        }
        if (pSkill == null && CsvTool == -1) {
            AtkHand = 0;
            pApp.pSeq.Btl_Hit = MBattle_GetHit(pApp, pChara, pTarget, null);
            pApp.pSeq.Btl_Damge = MBattle_GetBaseDmg(pApp, pChara, pTarget, null, SBonus, Rand);
        } else if (pSkill != null) {
            AtkHand = 0;
            pApp.pSeq.Btl_Hit = MBattle_GetHit(pApp, pChara, pTarget, pSkill);
            pApp.pSeq.Btl_Damge = MBattle_GetBaseDmg(pApp, pChara, pTarget, pSkill, SBonus, Rand);
            // For skill 74 the damage is capped at the target's current MpNow.
            if (pSkill.SkillID == 74 && pApp.pSeq.Btl_Damge >= pTarget.MpNow) {
                pApp.pSeq.Btl_Damge = pTarget.MpNow;
            }
        } else {
            pApp.pSeq.Btl_Damge = MBattleItem_GetDmg(pApp, CsvTool, pChara, pTarget, false);
            pApp.pSeq.Btl_Hit = MBattleItem_GetHit(pApp, CsvTool, pChara, pTarget);
            AtkHand = 0;
        }
        return AtkHand;
    }

    /**
     * Only units with BattleFlag 2 are set: the first 11 pBChara slots, then Enemy2 up to
     * EnemyNow. Equipment extra 266 starts them at parameter 1, otherwise at 0.
     */
    void MBattle_SetStartMp(MAIN_STRUCT pApp) {
        int i;
        for (i = 0; i < 11; i++) {
            CHARA_DATA pChara = pApp.pGame.pBChara[i];
            if (pChara != null && pChara.BattleFlag == 2) {
                if (MBattle_GetEquipExParam(pApp, pChara, 10, 266) == 0) {
                    pChara.MpNow = 0;
                } else {
                    pChara.MpNow = MChara_GetParam(pApp, pChara, 1);
                }
            }
        }
        for (i = 0; i < pApp.pGame.EnemyNow; i++) {
            CHARA_DATA pChara = pApp.pGame.Enemy2[i];
            if (pChara != null && pChara.BattleFlag == 2) {
                if (MBattle_GetEquipExParam(pApp, pChara, 10, 266) == 0) {
                    pChara.MpNow = 0;
                } else {
                    pChara.MpNow = MChara_GetParam(pApp, pChara, 1);
                }
            }
        }
    }

    /**
     * Applies on-hit equipment effects and returns Frame advanced by 16 per fired effect (36 for a
     * state effect), so later effects play in sequence. Nothing happens when Dmg is 0 or less.
     */
    int MBattle_SetAddState(MAIN_STRUCT pApp, int Dmg, CHARA_DATA pAtk, CHARA_DATA pDef, int Frame, boolean Ref) {
        ITEM_INFO pArm = MChara_GetEquipData(pApp, 0, pAtk);
        if (Dmg > 0) {
            int rdmg = Dmg;
            int Par = 0;
            // Damage reflected back from the defender
            if (MBattle_GetEquipExParam(pApp, pDef, 10, 239) != 0) {
                Par += 10;
            }
            // An active Status[41] can raise the reflect percentage to its Param5. It never lowers
            // it below the equipment's 10.
            if (pDef.Status[41].TType != 0 && Par < pDef.Status[41].Param5) {
                Par = pDef.Status[41].Param5;
            }
            if (Par != 0) {
                if (rdmg < 0) {
                    rdmg = -rdmg;
                }
                rdmg = rdmg * Par / 100;
                // The reflected hit keeps the incoming Frame. At 10 percent, 250 damage reflects
                // 25, and 9 damage reflects 0 after integer division.
                MBattle_SetDmgParam(pApp, rdmg, 0, 1, pAtk, pDef, Frame);
            }
            // Skipped when Ref is true. A weapon of category 6 starts at 10 percent, and the
            // defender's 252 cancels the chance entirely.
            if (!Ref) {
                int tmp = 0;
                int Cate = MCsv_GetData(pApp, 2, pArm.CsvID3, 1);
                if (Cate == 6) {
                    tmp = 10;
                }
                tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 207) * 3;
                tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 208) * 5;
                tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 209) * 10;
                if (MBattle_GetEquipExParam(pApp, pDef, 10, 252) != 0) {
                    tmp = 0;
                }
                if (tmp > 0 && rlEtc_CheckRandomPercent(pApp.System, tmp)) {
                    tmp = 0;
                    MBattle_SetDmgParam(pApp, tmp, 0, 10, pAtk, pDef, Frame);
                }
            }
            int tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 204) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 205) * 20;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 206) * 30;
            // Flat amounts, with attacker and defender swapped, so this effect lands on the
            // attacker.
            if (tmp > 0) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, tmp, 0, 1, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 198) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 199) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 200) * 25;
            // A percent of the dealt damage. With 198 and 199 each 1, tmp is 15, and 200 damage
            // gives 30.
            if (tmp > 0) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, (Dmg * tmp) / 100, 1, 1, pAtk, pDef, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 201) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 202) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 203) * 25;
            if (tmp > 0) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, (Dmg * tmp) / 100, 1, 2, pAtk, pDef, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 216) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 217) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 218) * 25;
            // The chance passes through MBattle_GetStatePar with the defender and state index 29
            // to 35 before the roll.
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 29);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                // State index s pairs with value 110 + s here and s - 29 in the follow-up call.
                // Keep all three in step when adding a block.
                MBattle_SetDmgParam(pApp, 139, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                // The follow-up comes 20 frames later with the roles swapped.
                MBattle_SetDmgParam(pApp, 0, 0, 9, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 219) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 220) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 221) * 25;
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 30);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, 140, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                MBattle_SetDmgParam(pApp, 1, 0, 9, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 222) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 223) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 224) * 25;
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 31);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, 141, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                MBattle_SetDmgParam(pApp, 2, 0, 9, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 225) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 226) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 227) * 25;
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 32);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, 142, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                MBattle_SetDmgParam(pApp, 3, 0, 9, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 228) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 229) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 230) * 25;
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 33);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, 143, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                MBattle_SetDmgParam(pApp, 4, 0, 9, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 231) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 232) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 233) * 25;
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 34);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, 144, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                MBattle_SetDmgParam(pApp, 5, 0, 9, pDef, pAtk, Frame);
            }
            tmp = 0;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 234) * 5;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 235) * 10;
            tmp += MBattle_GetEquipExParam(pApp, pAtk, 10, 236) * 25;
            Par = MBattle_GetStatePar(pApp, pDef, tmp, 35);
            if (Par > 0 && rlEtc_CheckRandomPercent(pApp.System, Par)) {
                Frame += 16;
                MBattle_SetDmgParam(pApp, 145, 0, 6, pAtk, pDef, Frame);
                Frame += 20;
                MBattle_SetDmgParam(pApp, 6, 0, 9, pDef, pAtk, Frame);
            }
        }
        return Frame;
    }

    /**
     * Linear search over the first BAISRngMax entries that returns the first cell at x, y, or
     * null. Every entry in that range must be non-null.
     */
    MAP_DATA MBattle_GetSkillRangeMap(MAIN_STRUCT pApp, int x, int y) {
        int i = 0;
        while (i < pApp.pGame.BAISRngMax) {
            MAP_DATA pMap = pApp.pGame.pBAISRng[i];
            if (pMap.x != x || pMap.y != y) {
                i++;
            } else {
                return pMap;
            }
        }
        return null;
    }

    boolean _MBattleAtk_SetLenDBLCheck(MAIN_STRUCT pApp, MAP_DATA pMapData) {
        int i = 0;
        while (i < pApp.pGame.BAIAtkMax) {
            // Compares the characters standing on the cells, not the cells. Returns true when no
            // listed cell holds the same character.
            if (MBattle_GetCharaMap(pApp.pGame.pBAIAtk[i]) == MBattle_GetCharaMap(pMapData)) {
                return false;
            }
            i++;
        }
        return true;
    }

    // Mark the map cells 'len' steps away (within len_min..len_max) as possible
    // attack targets, flood-filling outward according to the weapon's range type.
    void _MBattleAtk_SetLen(MAIN_STRUCT pApp, CHARA_DATA pChara, int len, int len_min, int len_max, int len_type, int x,
                            int y, int ArmsID, int direct) {
        boolean Status = true;
        if (len <= 0) {
            return;
        }
        MAP_DATA pMapData = Map_GetMapData(pApp, x, y);
        if (pMapData == null) {
            return;
        }
        CHARA_DATA pTarget = MBattle_GetCharaMap(pMapData);
        // LenCheck == 1 is the only test that stops the walk itself. Every other failed check just
        // leaves this cell unmarked.
        if (pMapData.pUseChip2.LenCheck == 1) {
            return;
        }
        // A cell is pruned only when an earlier visit left more remaining range than this one. The
        // walk is depth-first and may reach a cell by a long path first, so re-entering with at
        // least as much range lets a shorter path still spread.
        if (pMapData.CheckLen != 0 && pMapData.CheckLen >= len + 1) {
            return;
        }
        MAP_DATA pMapDataChara = MMap_GetMapData(pApp, pChara);
        if (pTarget != null && pTarget.UType == pChara.UType) {
            Status = false;
        }
        int Hi = pMapDataChara.HeightTop10 - pMapData.HeightTop10;
        int Lo = pMapData.HeightTop10 - pMapDataChara.HeightTop10;
        // The weapon's column 17 bounds the HeightTop10 difference in both directions. Going up or
        // down by more than that leaves the cell unmarked.
        if (MCsv_GetData(pApp, 2, ArmsID, 17) < Hi) {
            Status = false;
        }
        if (MCsv_GetData(pApp, 2, ArmsID, 17) < Lo) {
            Status = false;
        }
        if (pMapData.ChipLen != 0) {
            Status = false;
        }
        if (pMapData.pUseChip2.LenDraw == 1) {
            Status = false;
        }
        int StartLen = rlEtc_Abs(pChara.PosX - x) + rlEtc_Abs(pChara.PosY - y);
        // Cells closer than len_min (Manhattan distance from the user) are left unmarked but still
        // walked through. With len_min 2, adjacent cells stay unmarked and cells two steps out can
        // be marked.
        if (StartLen < len_min) {
            Status = false;
        }
        if (pChara.UType == 1) {
            int Size = MCsv_GetData(pApp, 7, pChara.CCsvID, 7);
            // For unit type 1 with size value 3, cells whose x plus y distance reaches twice
            // len_max stay unmarked. Hi and Lo are reused here as those distances.
            if (Size == 3) {
                Hi = x - pChara.PosX;
                Lo = y - pChara.PosY;
                if (Hi < 0) {
                    Hi = -Hi;
                }
                if (Lo < 0) {
                    Lo = -Lo;
                }
                if (Hi + Lo >= len_max * 2) {
                    Status = false;
                }
            }
        }
        int len2 = len - 1;
        if (Status) {
            // Only targets with BattleFlag 2 enter the lists. The DBL check compares characters,
            // so a unit on several reached cells is listed once.
            if (pTarget != null && pTarget.BattleFlag == 2 && pMapData.ChipLen == 0 && _MBattleAtk_SetLenDBLCheck(pApp, pMapData)) {
                pApp.pGame.pBAIAtk[pApp.pGame.BAIAtkMax] = pMapData;
                pApp.pGame.BAIAtkMax++;
                pApp.pGame.pBAIAtkLen[pApp.pGame.BAIAtkLenMax] = pMapData;
                pApp.pGame.BAIAtkLenMax++;
            }
            // ChipLen holds the remaining range on arrival, not the distance. With len_max2 3, an
            // adjacent cell gets 3 and a cell three steps out gets 1. A nonzero value also keeps
            // the cell from being listed again.
            pMapData.ChipLen = (short) (len2 + 1);
        }
        // CheckLen is written even when the cell is not marked, so blocked or too-close cells
        // still take part in pruning while the walk goes on through them.
        pMapData.CheckLen = (short) (len2 + 1);
        // Type 1 spreads to the four side neighbours. Type 2 keeps going straight in direct (0 +x,
        // 1 -x, 2 +y, 3 -y). Type 3 adds the diagonals.
        if (len_type == 1) {
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x + 1, y, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x - 1, y, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x, y + 1, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x, y - 1, ArmsID, direct);
        } else if (len_type == 2) {
            if (direct == 0) {
                _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x + 1, y, ArmsID, direct);
            }
            if (direct == 1) {
                _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x - 1, y, ArmsID, direct);
            }
            if (direct == 2) {
                _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x, y + 1, ArmsID, direct);
            }
            if (direct == 3) {
                _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x, y - 1, ArmsID, direct);
            }
        } else if (len_type == 3) {
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x + 1, y, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x - 1, y, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x, y + 1, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x, y - 1, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x + 1, y + 1, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x - 1, y - 1, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x + 1, y - 1, ArmsID, direct);
            _MBattleAtk_SetLen(pApp, pChara, len2, len_min, len_max, len_type, x - 1, y + 1, ArmsID, direct);
        }
    }

    /**
     * Rebuilds pBAIAtk and pBAIAtkLen from the equipped weapon's columns 14 (type), 15 (min) and
     * 16 (max). An equipped weapon is required.
     */
    void MBattleAtk_SetLen(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        pApp.pGame.BAIAtkMax = 0;
        pApp.pGame.BAIAtkLenMax = 0;
        ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pChara);
        int len_min = MCsv_GetData(pApp, 2, pArms.CsvID3, 15);
        int len_max = MCsv_GetData(pApp, 2, pArms.CsvID3, 16);
        // The long-range bonus is added to len_max. The sum serves as both the starting length and
        // len_max, so the size-3 limit grows with it too.
        int len_max2 = len_max + MBattleSkill_GetLongRange(pApp, pChara, pArms);
        // Runs before any walk, because the walk skips cells whose CheckLen or ChipLen is left
        // nonzero.
        Map_ParamReset(pApp, 0);
        if (pChara.UType == 0) {
            pApp.pGame.SetColorLenChip = true;
        }
        int sx = pChara.PosX;
        int sy = pChara.PosY;
        int len_type = MCsv_GetData(pApp, 2, pArms.CsvID3, 14);
        // Walks start on the neighbours with the full length, so each starting cell counts as one
        // step. Any other len_type visits no cell and leaves both lists empty.
        if (len_type == 1) {
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx + 1, sy, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx - 1, sy, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx, sy + 1, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx, sy - 1, pArms.CsvID3, 0);
        } else if (len_type == 2) {
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx + 1, sy, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx - 1, sy, pArms.CsvID3, 1);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx, sy + 1, pArms.CsvID3, 2);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx, sy - 1, pArms.CsvID3, 3);
        } else if (len_type == 3) {
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx + 1, sy, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx - 1, sy, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx, sy + 1, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx, sy - 1, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx + 1, sy + 1, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx - 1, sy - 1, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx + 1, sy - 1, pArms.CsvID3, 0);
            _MBattleAtk_SetLen(pApp, pChara, len_max2, len_min, len_max2, len_type, sx - 1, sy + 1, pArms.CsvID3, 0);
        }
    }

    void _MBattleAtk_SetRange(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y) {
        boolean Status = true;
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        if (pMap == null) {
            return;
        }
        CHARA_DATA pTarget = MBattle_GetCharaMap(pMap);
        if (pMap.pUseChip2.LenCheck == 1) {
            return;
        }
        ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pChara);
        if (pArms == null) {
            return;
        }
        MAP_DATA pCharaMap = MMap_GetMapData(pApp, pChara);
        if (pTarget != null && pTarget.UType == pChara.UType) {
            Status = false;
        }
        int Hi = pCharaMap.HeightTop10 - pMap.HeightTop10;
        int Lo = pMap.HeightTop10 - pCharaMap.HeightTop10;
        if (MCsv_GetData(pApp, 2, pArms.CsvID3, 17) < Hi) {
            Status = false;
        }
        if (MCsv_GetData(pApp, 2, pArms.CsvID3, 17) < Lo) {
            Status = false;
        }
        if (pMap.pUseChip2.LenDraw == 1) {
            Status = false;
        }
        if (Status) {
            pMap.ChipRng = 1;
            // Unlike the SetLen walk, any target whose BattleFlag is not 3 is listed. There are no
            // ChipLen, minimum-distance or size checks.
            if (pTarget != null && pTarget.BattleFlag != 3 && _MBattleAtk_SetLenDBLCheck(pApp, pMap)) {
                pApp.pGame.pBAIAtk[pApp.pGame.BAIAtkMax] = pMap;
                pApp.pGame.BAIAtkMax++;
            }
        }
    }

    void MBattleAtk_SetRange(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y) {
        Map_ParamReset(pApp, 1);
        pApp.pGame.BAIAtkMax = 0;
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        if (pMap == null) {
            return;
        }
        // Only cells marked by MBattleAtk_SetLen are accepted, so that must run first.
        // BAIAtkLenMax is not reset here, so its list survives.
        if (pMap.ChipLen == 0) {
            return;
        }
        _MBattleAtk_SetRange(pApp, pChara, x, y);
    }
}
