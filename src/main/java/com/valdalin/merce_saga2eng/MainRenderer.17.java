package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Fills the union data for both sides and folds the Add, height and direction terms into the
     * Set values. The attacker's height and direction terms are computed only here, before the
     * sums at the SetAtk line. The defender's terms are used as they stand after
     * MBattle_InitUnion.
     */
    void MBattle_SetUnion(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef)
    {
        MBattle_InitUnion(pAtk);
        MBattle_InitUnion(pDef);

        int msize1 = MChara_GetSize(pApp, pAtk);
        if ( MChara_GetSize(pApp, pDef) != 3) {
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 1, pDef.PosY);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX - 1, pDef.PosY);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX, pDef.PosY + 1);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX, pDef.PosY - 1);
        }
        else {
            // For size 3 the twelve cells are those bordering the 3x3 square centred on PosX,
            // PosY: x at ±2 with y -1..1, and y at ±2 with x -1..1.
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 2, pDef.PosY - 1);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 2, pDef.PosY);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 2, pDef.PosY + 1);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 1, pDef.PosY - 2);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 1, pDef.PosY + 2);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 0, pDef.PosY - 2);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX + 0, pDef.PosY + 2);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX - 1, pDef.PosY - 2);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX - 1, pDef.PosY + 2);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX - 2, pDef.PosY - 1);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX - 2, pDef.PosY);
            _MBattle_SetUnion(pApp, pAtk, 0, pDef.PosX - 2, pDef.PosY + 1);
        }
        if (msize1 != 3)
        {
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 1, pAtk.PosY);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX - 1, pAtk.PosY);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX, pAtk.PosY + 1);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX, pAtk.PosY - 1);
        }
        else {
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 2, pAtk.PosY - 1);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 2, pAtk.PosY);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 2, pAtk.PosY + 1);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 1, pAtk.PosY - 2);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 1, pAtk.PosY + 2);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 0, pAtk.PosY - 2);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX + 0, pAtk.PosY + 2);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX - 1, pAtk.PosY - 2);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX - 1, pAtk.PosY + 2);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX - 2, pAtk.PosY - 1);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX - 2, pAtk.PosY);
            _MBattle_SetUnion(pApp, pAtk, 1, pAtk.PosX - 2, pAtk.PosY + 1);
        }

        MAP_DATA pMapAtk = MMap_GetMapData(pApp, pAtk);
        MAP_DATA pMapDef = MMap_GetMapData(pApp, pDef);

        pAtk.HeigtAtk = (short) (pMapAtk.HeightTop10 - pMapDef.HeightTop10);

        if (MCsv_GetData(pApp,  2, MChara_GetEquipData(pApp, 0, pAtk).CsvID3,  1) != 9)
        {
            if (pAtk.HeigtAtk < -25) { pAtk.HeigtAtk = -25; }
            if (pAtk.HeigtAtk > 25) { pAtk.HeigtAtk = 25; }
            // Integer division truncates toward zero before the multiply, so only whole steps of
            // 10 count. A difference of 25 gives 25/10*5 = 10, -17 gives -5, and anything from -9
            // to 9 gives 0. The result lies in -10..10.
            pAtk.HeigtAtk = (short) (pAtk.HeigtAtk / 10 * 5);
        }
        else
        {
            if (pAtk.HeigtAtk < 0) { pAtk.HeigtAtk = 0; }
            if (pAtk.HeigtAtk > 50) { pAtk.HeigtAtk = 50; }
            // When the CSV value is 9, a lower attacker gets no penalty: the clamp to 0..50 limits
            // the result to 0..25. For example, 50 gives 25 and 14 gives 5.
            pAtk.HeigtAtk = (short) (pAtk.HeigtAtk / 10 * 5);
        }

        int atk_direct = MBattle_GetAtkDirect(pAtk,  pDef);
        // Only results 1 and 2 load a direction bonus. Any other value leaves DirectAtk and
        // DirectHit as MBattle_InitUnion left them.
        if (atk_direct == 2)
        {
            pAtk.DirectAtk = (short) MCsv_GetData(pApp, 11,  2,  0);
            pAtk.DirectHit = (short) MCsv_GetData(pApp, 11,  3,  0);
        }
        if (atk_direct == 1)
        {
            pAtk.DirectAtk = (short) MCsv_GetData(pApp, 11,  0,  0);
            pAtk.DirectHit = (short) MCsv_GetData(pApp, 11,  1,  0);
        }

        CHARA_SKILL pSkill = MJob_GetSkillData(pApp, pDef, 238);
        if (pSkill != null)
        {
            // An SLv1 of -1 means no reduction. Zero bonuses stay zero, but nonzero ones can be
            // pushed below zero.
            if (pSkill.SLv1 != -1)
            {
                if (pAtk.DirectAtk != 0) { pAtk.DirectAtk = (short) (pAtk.DirectAtk - MCsv_GetData(pApp,  4,  pSkill.SkillID,  pSkill.SLv1 + 44)); }
                if (pAtk.DirectHit != 0) { pAtk.DirectHit = (short) (pAtk.DirectHit - MCsv_GetData(pApp,  4,  pSkill.SkillID,  pSkill.SLv1 + 44)); }
            }
        }

        pAtk.SetAtk = (short) (pAtk.SetAtk + pAtk.AddAtk + pAtk.HeigtAtk + pAtk.DirectAtk);
        pAtk.SetDef = (short) (pAtk.SetDef + pAtk.AddDef);
        pAtk.SetHit = (short) (pAtk.SetHit + pAtk.AddHit + pAtk.DirectHit);
        pAtk.SetFree = (short) (pAtk.SetFree + pAtk.AddFree);

        // Status penalties are applied after the sums. Only SetAtk is clamped to -50..50; SetDef,
        // SetHit and SetFree are not.
        if (pAtk.Status[2].TType != 0)
        {
            pAtk.SetHit -= 25;
        }

        if (pAtk.SetAtk < -50) { pAtk.SetAtk = -50; }
        if (pAtk.SetAtk > 50) { pAtk.SetAtk = 50; }

        // The defender always uses the four orthogonal neighbours, whatever its size.
        _MBattle_SetUnion(pApp, pDef, 0, pAtk.PosX + 1, pAtk.PosY);
        _MBattle_SetUnion(pApp, pDef, 0, pAtk.PosX - 1, pAtk.PosY);
        _MBattle_SetUnion(pApp, pDef, 0, pAtk.PosX, pAtk.PosY + 1);
        _MBattle_SetUnion(pApp, pDef, 0, pAtk.PosX, pAtk.PosY - 1);
        _MBattle_SetUnion(pApp, pDef, 1, pDef.PosX + 1, pDef.PosY);
        _MBattle_SetUnion(pApp, pDef, 1, pDef.PosX - 1, pDef.PosY);
        _MBattle_SetUnion(pApp, pDef, 1, pDef.PosX, pDef.PosY + 1);
        _MBattle_SetUnion(pApp, pDef, 1, pDef.PosX, pDef.PosY - 1);

        pDef.SetAtk = (short) (pDef.SetAtk + pDef.AddAtk + pDef.HeigtAtk + pDef.DirectAtk);
        pDef.SetDef = (short) (pDef.SetDef + pDef.AddDef);
        pDef.SetHit = (short) (pDef.SetHit + pDef.AddHit + pDef.DirectHit);
        pDef.SetFree = (short) (pDef.SetFree + pDef.AddFree);

        if (pDef.Status[2].TType != 0)
        {
            pDef.SetFree -= 25;
        }
        // Statuses 2, 5 and 6 stack, so SetFree can drop by up to 125.
        if (pDef.Status[5].TType != 0)
        {
            pDef.SetFree -= 50;
        }
        if (pDef.Status[6].TType != 0)
        {
            pDef.SetFree -= 50;
        }

        if (pDef.SetAtk < -50) { pDef.SetAtk = -50; }
        if (pDef.SetAtk > 50) { pDef.SetAtk = 50; }

    }

    /**
     * Returns 0 for +y, 1 for +x, 2 for -y and 3 for -x, pointing from pAtk to pDef. Ties go to
     * the y axis: dx=2, dy=-2 gives 2. The same cell gives 3.
     */
    int MBattle_GetDirect(CHARA_DATA pAtk, CHARA_DATA pDef)
    {
        int ret = 3;
        int x = pDef.PosX - pAtk.PosX;
        int y = pDef.PosY - pAtk.PosY;
        int ax = rlEtc_Abs(x);
        int ay = rlEtc_Abs(y);
        if (ax > ay)
        {
            if (x < 0) { ret = 3; }
            if (x > 0) { ret = 1; }
        }
        else
        {
            if (y < 0) { ret = 2; }
            if (y > 0) { ret = 0; }
        }
        return ret;
    }

    /**
     * Both cells must exist, allow a top (NoTop != 1), and have object slot 0 empty or with
     * Resum[2] nonzero. Their heights may differ by at most Jump. A null cell always gives false.
     */
    boolean MBattle_CheckPos(MAP_DATA pMyPos, MAP_DATA pMovePos, int Jump)
    {
        boolean ret = false;

        if (pMyPos != null && pMyPos.pUseChip2 != null)
        {
            if (pMyPos.pUseChip2.NoTop != 1 && (pMyPos.pObject3[0] == null || pMyPos.pObject3[0].Resum[2] != 0))
            {

                if (pMovePos != null && pMovePos.pUseChip2 != null)
                {
                    if ((pMovePos.pUseChip2.NoTop != 1) && (pMovePos.pObject3[0] == null || pMovePos.pObject3[0].Resum[2] != 0))
                    {
                        int Height = (pMyPos.HeightTop10 - pMovePos.HeightTop10);
                        if (rlEtc_Abs(Height) <= Jump) { ret = true; }
                    }
                }
            }
        }

        return ret;
    }

    void MBattle_CheckTargetBack(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef)
    {
        int Direct = MBattle_GetDirect(pAtk, pDef);
        int Jump = MChara_GetParam(pApp, pAtk, 3);
        int x = pAtk.PosX;
        int y = pAtk.PosY;
        int ax = 0;
        int ay = 0;

        MAP_DATA pMap = Map_GetMapData(pApp, x, y);

        // These values are reset first, so a failed check leaves Btl_MoveMap null and no offsets.
        pApp.pSeq.Btl_MoveMap = null;
        pApp.pSeq.Btl_MovePos1[0] = 0;
        pApp.pSeq.Btl_MovePos1[1] = 0;
        pApp.pSeq.Btl_MovePos2[0] = 0;
        pApp.pSeq.Btl_MovePos2[1] = 0;
        pApp.pSeq.Btl_EndMove = 0;
        if (Direct == 0) { ax = 0; ay = 1; }
        if (Direct == 2) { ax = 0; ay = -1; }
        if (Direct == 3) { ax = -1; ay = 0; }
        if (Direct == 1) { ax = 1; ay = 0; }

        MAP_DATA pMap1 = Map_GetMapData(pApp, pAtk.PosX + ax, pAtk.PosY + ay);
        MAP_DATA pMap2 = Map_GetMapData(pApp, pAtk.PosX + ax + ax, pAtk.PosY + ay + ay);
        // An occupied destination is nulled so that MBattle_CheckPos rejects it. The middle cell
        // is not checked for a character.
        if (pMap2 != null && MBattle_GetCharaMap(pMap2) != null) { pMap2 = null; }
        if ((MBattle_CheckPos(pMap, pMap1, Jump)) && (MBattle_CheckPos(pMap1, pMap2, Jump)))
        {
            pApp.pSeq.Btl_MoveMap = pMap2;
            pApp.pSeq.Btl_MovePos1[0] = 0;
            pApp.pSeq.Btl_MovePos1[1] = 0;
            pApp.pSeq.Btl_MovePos2[0] = pMap2.mx - pMap.mx;
            pApp.pSeq.Btl_MovePos2[1] = pMap2.my - pMap.my;

            // For directions 0 and 3, only EndMove is set and the map grid is left unchanged. For
            // 1 and 2, the attacker is placed on pMap2 at once, with smx and smy starting at the
            // offset back to its old cell.
            if (Direct == 0) { pApp.pSeq.Btl_EndMove = 1; }
            if (Direct == 3) { pApp.pSeq.Btl_EndMove = 1; }
            if (pApp.pSeq.Btl_EndMove == 0)
            {
                pApp.pSeq.Btl_MovePos1[0] = pMap.mx - pMap2.mx;
                pApp.pSeq.Btl_MovePos1[1] = pMap.my - pMap2.my;
                pApp.pSeq.Btl_MovePos2[0] = -pApp.pSeq.Btl_MovePos1[0];
                pApp.pSeq.Btl_MovePos2[1] = -pApp.pSeq.Btl_MovePos1[1];

                pAtk.smx = (short) pApp.pSeq.Btl_MovePos1[0];
                pAtk.smy = (short) pApp.pSeq.Btl_MovePos1[1];

                Map_DataSetChara(pApp,  0,  pAtk.PosX, pAtk.PosY,  pAtk.UType,  null);
                Map_DataSetChara(pApp,  0,  pMap2.x, pMap2.y,  pAtk.UType,  pAtk);
            }
        }
    }

    /**
     * Pushes pChara one cell away from pAtk. This happens only onto an empty, passable cell within
     * Jump that is not higher than the current one. If several list entries hold pChara, the last
     * one wins.
     */
    void MBattle_KnockBack(MAIN_STRUCT pApp, CHARA_DATA pChara, CHARA_DATA pAtk, int type)
    {
        int Direct = MBattle_GetDirect(pAtk, pChara);
        int Jump = MChara_GetParam(pApp, pChara, 3);
        int x = pChara.PosX;
        int y = pChara.PosY;
        int ax = 0;
        int ay = 0;

        MAP_DATA pMap = Map_GetMapData(pApp, x, y);

        int Ref = -1;
        if (Direct == 0) { ax = 0; ay = 1; }
        if (Direct == 2) { ax = 0; ay = -1; }
        if (Direct == 3) { ax = -1; ay = 0; }
        if (Direct == 1) { ax = 1; ay = 0; }
        MAP_DATA pMap1 = Map_GetMapData(pApp, pChara.PosX + ax, pChara.PosY + ay);
        if (pMap1 != null)
        {
            if (pMap1 == null || MBattle_GetCharaMap(pMap1) == null)
            {
                if (MBattle_CheckPos(pMap, pMap1, Jump))
                {
                    if (pMap.HeightTop10 >= pMap1.HeightTop10)
                    {
                        if (type == 1)
                        {
                            for (int i = 0; i < pApp.pGame.BAISRngMax; i++)
                            {
                                if (pApp.pGame.pBAISRng[i] != null)
                                {
                                    CHARA_DATA pTmp = MBattle_GetCharaMap(pApp.pGame.pBAISRng[i]);
                                    if (pTmp != null) { if (pChara == pTmp) { Ref = i; } }
                                }
                            }
                        }
                        else if (type == 0)
                        {
                            for (int i = 0; i < pApp.pGame.BAIAtkMax; i++)
                            {
                                if (pApp.pGame.pBAIAtk[i] != null)
                                {
                                    CHARA_DATA pTmp = MBattle_GetCharaMap(pApp.pGame.pBAIAtk[i]);
                                    if (pTmp != null) { if (pChara == pTmp) { Ref = i; } }
                                }
                            }
                        }

                        // The Ref search above reads the character through the cell it stands on,
                        // so it must run before these two calls move pChara to pMap1.
                        Map_DataSetChara(pApp,  0,  pChara.PosX, pChara.PosY,  pChara.UType,  null);
                        Map_DataSetChara(pApp,  0,  pMap1.x, pMap1.y,  pChara.UType,  pChara);

                        pChara.PosX = pMap1.x;
                        pChara.PosY = pMap1.y;

                        if (type == 1)
                        {
                            if (Ref != -1) { pApp.pGame.pBAISRng[Ref] = pMap1; }
                        }
                        else if (type == 0)
                        {
                            if (Ref != -1)
                            {
                                // BPAtk_pEnemy is compared with the old list entry, so this test
                                // has to come before that entry is replaced by the new cell.
                                if (pApp.pSeq.BPAtk_pEnemy == pApp.pGame.pBAIAtk[Ref]) { pApp.pSeq.BPAtk_pEnemy = pMap1; }
                                pApp.pGame.pBAIAtk[Ref] = pMap1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ax and ay point from pChara toward pAtk, so pMap2 is the cell just beyond the attacker.
     * Adjacency allows cx+cy of 0 or 1. Status 43 is required here but not in MBattle_Sode.
     */
    boolean MBattle_SodeCheck(MAIN_STRUCT pApp, CHARA_DATA pChara, CHARA_DATA pAtk)
    {
        int Direct = MBattle_GetDirect(pAtk, pChara);
        int Jump = MChara_GetParam(pApp, pChara, 3);
        int x = pChara.PosX;
        int y = pChara.PosY;
        int ax = 0;
        int ay = 0;

        MAP_DATA pMap = Map_GetMapData(pApp, x, y);

        if (Direct == 0) { ax = 0; ay = -1; }
        if (Direct == 2) { ax = 0; ay = 1; }
        if (Direct == 3) { ax = 1; ay = 0; }
        if (Direct == 1) { ax = -1; ay = 0; }

        int cx = pAtk.PosX - pChara.PosX;
        int cy = pAtk.PosY - pChara.PosY;
        if (cx < 0) { cx = -cx; }
        if (cy < 0) { cy = -cy; }

        boolean ret = false;

        if (pChara.Status[43].TType != 0)
        {
            if ((cx + cy) <= 1)
            {
                MAP_DATA pMap1 = Map_GetMapData(pApp, pAtk.PosX, pAtk.PosY);

                MAP_DATA pMap2 = Map_GetMapData(pApp, pAtk.PosX + ax, pAtk.PosY + ay);

                if (pMap2 == null || MBattle_GetCharaMap(pMap2) == null)
                {
                    if (MBattle_CheckPos(pMap, pMap1, Jump))
                    {
                        if (MBattle_CheckPos(pMap1, pMap2, Jump))
                        {
                            ret = true;
                        }
                    }
                }
            }
        }

        return ret;
    }

    void MBattle_Sode(MAIN_STRUCT pApp, CHARA_DATA pChara, CHARA_DATA pAtk, int type)
    {
        int Direct = MBattle_GetDirect(pAtk, pChara);
        int Jump = MChara_GetParam(pApp, pChara, 3);
        int x = pChara.PosX;
        int y = pChara.PosY;
        int ax = 0;
        int ay = 0;

        MAP_DATA pMap = Map_GetMapData(pApp, x, y);

        int Ref = -1;
        if (Direct == 0) { ax = 0; ay = -1; }
        if (Direct == 2) { ax = 0; ay = 1; }
        if (Direct == 3) { ax = 1; ay = 0; }
        if (Direct == 1) { ax = -1; ay = 0; }

        int cx = pAtk.PosX - pChara.PosX;
        int cy = pAtk.PosY - pChara.PosY;
        if (cx < 0) { cx = -cx; }
        if (cy < 0) { cy = -cy; }
        if ((cx + cy) <= 1)
        {
            MAP_DATA pMap1 = Map_GetMapData(pApp, pAtk.PosX, pAtk.PosY);

            MAP_DATA pMap2 = Map_GetMapData(pApp, pAtk.PosX + ax, pAtk.PosY + ay);

            // An occupied cell beyond the attacker is nulled so that the second MBattle_CheckPos
            // fails.
            if (pMap2 != null && MBattle_GetCharaMap(pMap2) != null) { pMap2 = null; }

            if (MBattle_CheckPos(pMap, pMap1, Jump))
            {
                if (MBattle_CheckPos(pMap1, pMap2, Jump))
                {
                    if (type == 1)
                    {
                        for (int i = 0; i < pApp.pGame.BAISRngMax; i++)
                        {
                            if (pApp.pGame.pBAISRng[i] != null)
                            {
                                CHARA_DATA pTmp = MBattle_GetCharaMap(pApp.pGame.pBAISRng[i]);
                                if (pTmp != null) { if (pChara == pTmp) { Ref = i; } }
                            }
                        }
                    }
                    else if (type == 0)
                    {
                        for (int i = 0; i < pApp.pGame.BAIAtkMax; i++)
                        {
                            if (pApp.pGame.pBAIAtk[i] != null)
                            {
                                CHARA_DATA pTmp = MBattle_GetCharaMap(pApp.pGame.pBAIAtk[i]);
                                if (pTmp != null) { if (pChara == pTmp) { Ref = i; } }
                            }
                        }
                    }

                    // As in MBattle_KnockBack, the Ref search must finish before pChara leaves its
                    // cell, and the list entry is repointed at the destination afterwards.
                    Map_DataSetChara(pApp,  0,  pChara.PosX, pChara.PosY,  pChara.UType,  null);
                    Map_DataSetChara(pApp,  0,  pMap2.x, pMap2.y,  pChara.UType,  pChara);

                    pChara.PosX = pMap2.x;
                    pChara.PosY = pMap2.y;

                    // After moving past the attacker, pChara turns back to face it.
                    pChara.Direct = (short) MBattle_GetDirect(pChara, pAtk);

                    MBabChara_SetAnime(pApp,  pChara, 4,  -1, pChara.Direct,  false);
                    MBabChara_SetFrameLoop(pApp,  pChara,  0,  true);
                    if (type == 1)
                    {
                        if (Ref != -1) { pApp.pGame.pBAISRng[Ref] = pMap2; }
                    }
                    else if (type == 0)
                    {
                        if (Ref != -1)
                        {
                            if (pApp.pSeq.BPAtk_pEnemy == pApp.pGame.pBAIAtk[Ref]) { pApp.pSeq.BPAtk_pEnemy = pMap2; }
                            pApp.pGame.pBAIAtk[Ref] = pMap2;
                        }
                    }
                }
            }
        }
    }

    int MBattle_GetDirectPos(CHARA_DATA pAtk, int tx, int ty)
    {
        int ret = 3;
        int x = tx - pAtk.PosX;
        int y = ty - pAtk.PosY;
        int ax = rlEtc_Abs(x);
        int ay = rlEtc_Abs(y);
        if (ax > ay)
        {
            if (x < 0) { ret = 3; }
            if (x > 0) { ret = 1; }
        }
        else
        {
            if (y < 0) { ret = 2; }
            if (y > 0) { ret = 0; }
        }
        return ret;
    }

    /**
     * Returns the opposite code of MBattle_GetDirectPos, except that the same cell still gives 3.
     * For example, dx=-3, dy=1 gives 1, whereas MBattle_GetDirectPos gives 3.
     */
    int MBattle_GetDirectPosRef(CHARA_DATA pAtk, int tx, int ty)
    {
        int ret = 3;
        int x = tx - pAtk.PosX;
        int y = ty - pAtk.PosY;
        int ax = rlEtc_Abs(x);
        int ay = rlEtc_Abs(y);
        if (ax > ay)
        {
            if (x < 0) { ret = 1; }
            if (x > 0) { ret = 3; }
        }
        else
        {
            if (y < 0) { ret = 0; }
            if (y > 0) { ret = 2; }
        }
        return ret;
    }

}
