package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    void MBattleItem_SetDmg(MAIN_STRUCT pApp, CHARA_DATA pAtk, int CsvTool) {
        int dmg = 0;
        CHARA_DATA pDef = null;
        // The state queue starts empty before any entries are added for this use.
        pApp.pSeq.Btl_StatePos = 0;
        pApp.pSeq.Btl_StateMax = 0;
        // Item 59 needs no target: pDef stays null and dmg 0, and SetItemParam has no case for 59,
        // so only its CSV lookup runs.
        if (CsvTool == 59) {
            MBattleItem_SetItemParam(pApp, CsvTool, pAtk, pDef, dmg);
        } else {
            pDef = MBattle_GetCharaMap(pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum]);
            // With no unit on the target cell, nothing is queued at all.
            if (pDef != null) {
                // Both sides record each other as damage source before the damage values are
                // computed.
                pDef.pDmgSrc = pAtk;
                pAtk.pDmgSrc = pDef;
                MBattle_DamegeSet(pApp, pAtk, pDef, null, 100, CsvTool, true);
                int hit = pApp.pSeq.Btl_Hit;
                dmg = pApp.pSeq.Btl_Damge;
                // Btl_Hit is a percentage chance. On a miss a zero entry of kind 4 is queued
                // instead of the item effect.
                if (!rlEtc_CheckRandomPercent(pApp.System, hit)) {
                    // missed
                    MBattle_SetDmgParam(pApp, 0, 0, 4, pDef, pAtk, 0);
                } else {
                    MBattleItem_SetItemParam(pApp, CsvTool, pAtk, pDef, dmg);
                }
            }
        }
    }

    void MBattleItem_SetItemParam(MAIN_STRUCT pApp, int CsvTool, CHARA_DATA pUse, CHARA_DATA pTarget, int Dmg) {
        // Column 29 minus one, e.g. a stored 3 gives 2. Only the SetStatusRes cases use it.
        int Eft = MCsv_GetData(pApp, 1, CsvTool, 29) - 1;
        int delay;
        int statusType;
        switch (CsvTool) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 12:
            case 13:
                {
                    delay = 0;
                    MBattle_SetDmgParam(pApp, Dmg, 0, 1, pTarget, pUse, delay);
                    break;
                }
            case 4:
            case 5:
            case 6:
            case 7:
            case 14:
            case 15:
                {
                    delay = 0;
                    MBattle_SetDmgParam(pApp, Dmg, 0, 2, pTarget, pUse, delay);
                    break;
                }
            case 8:
            case 9:
                {
                    delay = 0;
                    MBattle_SetDmgParam(pApp, Dmg, 0, 1, pTarget, pUse, delay);
                    // The second entry is queued with delay 8 so it follows the first, kind 1
                    // entry.
                    MBattle_SetDmgParam(pApp, Dmg, 0, 2, pTarget, pUse, 8);
                    break;
                }
            case 10:
                {
                    // restore half of both parameters
                    int amount = -(MChara_GetParam(pApp, pTarget, 0) >> 1);
                    int firstDelay = 0;
                    MBattle_SetDmgParam(pApp, amount, 0, 1, pTarget, pUse, firstDelay);
                    MBattle_SetDmgParam(pApp, -(MChara_GetParam(pApp, pTarget, 1) >> 1), 0, 2, pTarget, pUse, 8);
                    break;
                }
            case 11:
                {
                    // restore both parameters fully
                    int amount = -MChara_GetParam(pApp, pTarget, 0);
                    int firstDelay = 0;
                    MBattle_SetDmgParam(pApp, amount, 0, 1, pTarget, pUse, firstDelay);
                    MBattle_SetDmgParam(pApp, -MChara_GetParam(pApp, pTarget, 1), 0, 2, pTarget, pUse, 8);
                    break;
                }
            case 16:
                {
                    // HP is set to 0 before the entry is queued, then all status types 0 to 65 are
                    // cleared. The loop bound must match the number of status types.
                    pTarget.HpNow = 0;
                    int firstDelay = 0;
                    MBattle_SetDmgParam(pApp, Dmg, 0, 1, pTarget, pUse, firstDelay);
                    for (int type = 0; type < 66; type++) {
                        MBattle_SetStatus(pApp, pTarget, type, 0, 0, 0);
                    }
                    pTarget.BattleFlag = 2;
                    MBattle_ChengeCharaMoveStateStop(pTarget, false);
                    break;
                }
            case 17:
                {
                    statusType = 0;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 18:
                {
                    statusType = 1;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 19:
                {
                    statusType = 2;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 20:
                {
                    statusType = 3;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 21:
                {
                    statusType = 4;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 22:
                {
                    statusType = 5;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 23:
                {
                    statusType = 6;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    break;
                }
            case 24:
                {
                    // Clears the same seven types as items 17 to 23 combined.
                    statusType = 0;
                    MBattle_SetStatus(pApp, pTarget, statusType, 0, 0, 0);
                    MBattle_SetStatus(pApp, pTarget, 1, 0, 0, 0);
                    MBattle_SetStatus(pApp, pTarget, 2, 0, 0, 0);
                    MBattle_SetStatus(pApp, pTarget, 3, 0, 0, 0);
                    MBattle_SetStatus(pApp, pTarget, 4, 0, 0, 0);
                    MBattle_SetStatus(pApp, pTarget, 5, 0, 0, 0);
                    MBattle_SetStatus(pApp, pTarget, 6, 0, 0, 0);
                    break;
                }
            case 25:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 46, 10, 1, 5);
                break;
            case 26:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 47, 10, 1, 5);
                break;
            case 27:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 48, 10, 1, 5);
                break;
            case 28:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 49, 10, 1, 5);
                break;
            case 29:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 50, 25, 1, 5);
                break;
            case 30:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 51, 25, 1, 5);
                break;
            case 31:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 52, 5, 1, 5);
                break;
            case 32:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 53, 10, 1, 5);
                break;
            case 33:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 54, 25, 1, 5);
                break;
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                {
                    MBattle_SetDmgParam(pApp, Dmg, 0, 1, pTarget, pUse, 0);
                    break;
                }
            case 52:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 0, 0, 5, 660);
                break;
            case 53:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 1, 0, 5, 660);
                break;
            case 54:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 2, 0, 5, 660);
                break;
            case 55:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 3, 0, 5, 540);
                break;
            case 56:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 4, 0, 5, 540);
                break;
            case 57:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 5, 0, 5, 420);
                break;
            case 58:
                MBattle_SetStatusRes(pApp, pTarget, Eft, 6, 0, 5, 420);
                break;
            default:
                break;
        }
    }

    /**
     * The groups here must match the case groups in MBattleItem_SetItemParam. Unlisted items,
     * including 59, return -1.
     */
    int MBattleItem_GetInfoType(MAIN_STRUCT pApp, int CsvTool) {
        int infoType;
        switch (CsvTool) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                infoType = 150;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                infoType = 149;
                break;
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                infoType = 147;
                break;
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                infoType = 151;
                break;
            default:
                infoType = -1;
                break;
        }
        return infoType;
    }

    boolean _MBattleMove_CheckMapPos(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y, int Jamp, int Height) {
        boolean result = false;
        // Off-map positions give a null cell and are always rejected.
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        if (pMap != null) {
            CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap);
            // walkable chip, not blocked by another big unit or object, passable unit, and within jump height
            if (pMap.pUseChip2 != null && (pMap.pBig == null || pMap.pBig == pChara) && pMap.pUseChip2.NoTop != 1
                    && (pMap.pObject3[0] == null || pMap.pObject3[0].Resum[2] != 0) && (MBattle_GetEquipExParam(pApp,
                    pChara, 10, 258) != 0 || pMapChara == null || pChara.UType == pMapChara.UType)
                    && rlEtc_Abs(pMap.HeightTop10 - Height) <= Jamp) {
                result = true;
            }
        }
        return result;
    }

    boolean _MBattleMove_CheckMapPosEx(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y) {
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        // The result is dereferenced without a check, so x and y must lie on the map.
        return pMap.pUnit[0] == null && (pMap.pBig == null || pMap.pBig == pChara);
    }

    boolean _MBattleMove_SetLenDBLCheck(MAIN_STRUCT pApp, MAP_DATA pMapData) {
        boolean result;
        for (int i = 0; i < pApp.pGame.BAIMoveMax; i++) {
            // Linear scan, so each call costs O(BAIMoveMax).
            if (pApp.pGame.BAIMove[i].pMap5 == pMapData) {
                result = false;
                return result;
            }
        }
        result = true;
        return result;
    }

    void _MBattleMove_SetRange(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y, int Move, int Jamp, int Height) {
        boolean ret = true;
        if (Move > 0) {
            MAP_DATA pMap = Map_GetMapData(pApp, x, y);
            // A cell is entered when unvisited or when it held no more move than this path brings.
            if (pMap != null && pMap.pUseChip2.NoTop != 1 && (pMap.ChipMoveLen == 0 || pMap.ChipMoveLen < Move + 1)
                    && _MBattleMove_CheckMapPos(pApp, pChara, x, y, Jamp, Height)) {
                int size = MChara_GetSize(pApp, pChara);
                // large units also need all eight neighbouring cells to be passable
                if (size != 3 || _MBattleMove_CheckMapPos(pApp, pChara, x + 1, y + 1, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x + 1, y, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x + 1, y - 1, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x + 0, y + 1, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x + 0, y - 1, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x - 1, y + 1, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x - 1, y, Jamp, Height)
                        && _MBattleMove_CheckMapPos(pApp, pChara, x - 1, y - 1, Jamp, Height)) {
                    int moveLeft = Move - 1;
                    if (ret) {
                        // Only a cell's first visit (ChipMoveLen still 0) can add it as a
                        // destination. Cells with a unit on pUnit[0] can still be crossed here but
                        // are never listed.
                        if (pMap.ChipMoveLen == 0) {
                            ret = true;
                            if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x, y)) {
                                ret = false;
                            }
                            if (pChara.UType == 1 && size >= 3) {
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x + 1, y + 1)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x + 1, y)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x + 1, y - 1)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x + 0, y + 1)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x + 0, y - 1)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x - 1, y + 1)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x - 1, y)) {
                                    ret = false;
                                }
                                if (!_MBattleMove_CheckMapPosEx(pApp, pChara, x - 1, y - 1)) {
                                    ret = false;
                                }
                            }
                            if (ret && _MBattleMove_SetLenDBLCheck(pApp, pMap)) {
                                // BAIMoveMax grows by one for each new cell with no bound check,
                                // so BAIMove must be large enough for every reachable cell plus
                                // the start cell.
                                pApp.pGame.BAIMove[pApp.pGame.BAIMoveMax].pMap5 = pMap;
                                pApp.pGame.BAIMoveMax++;
                            }
                        }
                        pMap.ChipMoveLen = (short) (moveLeft + 1);
                    }
                    // Neighbours are checked against this cell's height, so the jump limit applies
                    // per step rather than from the start.
                    _MBattleMove_SetRange(pApp, pChara, x + 1, y, moveLeft, Jamp, pMap.HeightTop10);
                    _MBattleMove_SetRange(pApp, pChara, x - 1, y, moveLeft, Jamp, pMap.HeightTop10);
                    _MBattleMove_SetRange(pApp, pChara, x, y + 1, moveLeft, Jamp, pMap.HeightTop10);
                    _MBattleMove_SetRange(pApp, pChara, x, y - 1, moveLeft, Jamp, pMap.HeightTop10);
                }
            }
        }
    }

    void MBattleMove_SetRange(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y, int set_move) {
        Map_ParamReset(pApp, 0);
        // Only UType 0 turns on move-chip colouring.
        if (pChara.UType == 0) {
            pApp.pGame.SetColorMoveChip = true;
        }
        pApp.pGame.Map.UnionAnime = 0;
        pApp.pGame.Map.UnionAnimeWait = 0;
        pApp.pGame.BAIMoveMax = 0;
        pApp.pGame.BAIMovePos = 0;
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        if (pMap != null) {
            CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap);
            if (pMapChara != null) {
                // The start cell is marked 1 so it is never added again, and BAIMove[0] is always
                // the unit's own cell.
                pMap.ChipMoveLen = 1;
                pApp.pGame.BAIMove[pApp.pGame.BAIMoveMax].pMap5 = pMap;
                pApp.pGame.BAIMoveMax++;
                // Move and jump come from the unit standing on (x, y), while passability checks
                // use pChara.
                int move = MChara_GetParam(pApp, pMapChara, 2);
                int jump = MChara_GetParam(pApp, pMapChara, 3);
                // status 1 limits movement and jump
                if (pMapChara.Status[1].TType != 0 && move > 2) {
                    move = 2;
                }
                if (pMapChara.Status[1].TType != 0 && jump > 20) {
                    jump = 20;
                }
                // The override only applies when move is above 2. A unit capped to 2 by status 1
                // ignores set_move. set_move can also raise move, e.g. move 4 with set_move 6
                // gives 6.
                if (set_move != -1 && move > 2) {
                    move = set_move;
                }
                _MBattleMove_SetRange(pApp, pChara, x + 1, y, move, jump, pMap.HeightTop10);
                _MBattleMove_SetRange(pApp, pChara, x - 1, y, move, jump, pMap.HeightTop10);
                _MBattleMove_SetRange(pApp, pChara, x, y + 1, move, jump, pMap.HeightTop10);
                _MBattleMove_SetRange(pApp, pChara, x, y - 1, move, jump, pMap.HeightTop10);
            }
        }
    }

    boolean _MBattleSkill_SetLenDBLCheck(MAIN_STRUCT pApp, MAP_DATA pMapData) {
        boolean result;
        for (int i = 0; i < pApp.pGame.BAISLenMax; i++) {
            // True only if the cell is not yet in pBAISLen.
            if (pApp.pGame.pBAISLen[i] == pMapData) {
                result = false;
                return result;
            }
        }
        result = true;
        return result;
    }

    boolean _MBattleSkill_SetLenCharaDBLCheck(MAIN_STRUCT pApp, MAP_DATA pMapData) {
        boolean result = false;
        if (pMapData != null) {
            CHARA_DATA pTarget1 = MBattle_GetCharaMap(pMapData);
            if (pTarget1 != null) {
                // Returns false for a null cell, an empty cell or a unit already listed, and true
                // only for a new unit.
                for (int i = 0; i < pApp.pGame.BAISLenCharaMax; i++) {
                    CHARA_DATA pTarget2 = MBattle_GetCharaMap(pApp.pGame.pBAISLenChara[i]);
                    if (pTarget2 == pTarget1) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    boolean _MBattleSkill_SetRangeDBLCheck(MAIN_STRUCT pApp, MAP_DATA pMapData, int SKillID) {
        boolean result = false;
        for (int i = 0; i < pApp.pGame.BAISRngMax; i++) {
            // these skills compare map cells, all others compare the unit standing there
            if (SKillID != 85 && SKillID != 104 && SKillID != 106 && SKillID != 166 && SKillID != 170 && SKillID != 174
                    ? MBattle_GetCharaMap(pApp.pGame.pBAISRng[i]) == MBattle_GetCharaMap(pMapData)
                    : pApp.pGame.pBAISRng[i] == pMapData) {
                return result;
            }
        }
        result = true;
        return result;
    }
}
