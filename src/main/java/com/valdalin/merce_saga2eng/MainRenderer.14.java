package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * The shown methods cover enemy battle AI steps, an A* path search over the map grid, and loading
 * of bab data.
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    boolean _SeqBattleEnemyAi_MvPlayer(MAIN_STRUCT pApp, int Par)
    {
        CHARA_DATA          pEnemy       = pApp.pSeq.BMEnemy_pChara;
        AI_POINT_DATA       pPointData  = pApp.pSeq.BEAi_PointData;

        if(pEnemy.CharaFlag[3] != 0)
        {
            return false;
        }

        // The Par roll and the temp reset happen only on the first call of this step.
        // BEAi_ParCheck stays true, so later calls go straight to the checks below.
        if(pApp.pSeq.BEAi_ParCheck == false)
        {
            pApp.pSeq.BEAi_ParCheck = true;

            // A Par of 100 always passes, so no roll is made.
            if(Par != 100)
            {
                if(rlEtc_CheckRandomPercent(pApp.System,Par) == false)
                {
                    return false;
                }
            }

            _SeqBattleEnemyAi_InitTmpData(pApp);
        }

        if(pEnemy.Status[6].TType != 0)
        {
            return false;
        }

        if(pEnemy.Status[5].TType != 0)
        {
            return false;
        }

        Map_ParamReset(pApp,0);
        MBattleMove_SetRange(pApp,pEnemy,pEnemy.PosX,pEnemy.PosY,2);

        Map_ParamReset(pApp,0);
        if(MAi_GetMovePlayer(pApp,pPointData) == false)
        {
            return false;
        }
        if(pPointData.Func1 == 0)
        {
            return false;
        }

        _SeqBattleEnemyAi_SetFunc(pApp,true);

        return true;
    }

    /**
     * This step's return value differs from the other steps. It returns true when the heal step is
     * done or skipped: failed roll, no skill, UseSkillTarget result 0, or no escape point. It
     * returns false only when a target check returns 2.
     */
    boolean _SeqBattleEnemyAi_EsHeal(MAIN_STRUCT pApp, int  Par)
    {
        CHARA_DATA      pEnemy       = pApp.pSeq.BMEnemy_pChara;
        AI_POINT_DATA   PointData   = new AI_POINT_DATA();
        AI_POINT_DATA   pPointData  = pApp.pSeq.BEAi_PointData;
        int SID=0;
        int Tmp=0;
        int SkillID;
        int Skill;
        CHARA_SKILL pSkill;
        int SkillNum=0;


        if(pApp.pSeq.BEAi_ParCheck == false)
        {
            pApp.pSeq.BEAi_ParCheck = true;

            if(Par != 100)
            {
                if(rlEtc_CheckRandomPercent(pApp.System,Par) == false)
                {
                    return true;
                }
            }

            _SeqBattleEnemyAi_InitTmpData(pApp);

            pApp.pSeq.BEAi_ListCheck = false;
        }

        // The skill list is built once per step. The random pick is kept in BEAi_SetSkill, so
        // later calls reuse the same skill.
        if(pApp.pSeq.BEAi_ListCheck == false)
        {
            if(MAi_GetSkillTarget(pApp, 2, true) == 2)
            {
                return false;
            }

            if(pApp.pSeq.BEAi_SkillNum == 0)
            {
                return true;
            }

            if(pApp.pSeq.BEAi_SkillNum > 1)
            {
                SkillNum = rlEtc_GetRandomLimitParam(pApp.System, 0, pApp.pSeq.BEAi_SkillNum-1);
            }
            else
            {
                SkillNum = 0;
            }

            // InitTmpData sets BEAi_SkillNum back to 0, so the skill count has to be read before
            // this call.
            _SeqBattleEnemyAi_InitTmpData(pApp);

            pApp.pSeq.BEAi_SetSkill=SkillNum;

            pApp.pSeq.BEAi_ListCheck = true;
        }

        SID = pApp.pSeq.BEAi_Skill[pApp.pSeq.BEAi_SetSkill].ID;
        int check2 = MAi_UseSkillTarget(pApp, PointData, SID, true);
        if(check2 == 2)
        {
            return false;
        }
        else if(check2 == 0)
        {
            return true;
        }


        SkillID = -1;

        // This looks for an affordable skill whose ID matches the chosen entry. SkillID stays -1
        // if none matches.
        for(Skill=0; Skill<pEnemy.BltAllSkillNum; Skill++)
        {

            SID = pEnemy.BtlAllSkill[Skill];


            pSkill = pEnemy.Skill5[SID];

            // A column 1 value of 0 excludes the skill. An SLv1 of -1 also excludes it.
            Tmp = MCsv_GetData(pApp, 4, pSkill.SkillID, 1);

            if(Tmp == 0)
            {
                continue;
            }
            if(pSkill.SLv1 == -1)
            {
                continue;
            }

            // The MP cost is read from column SLv1+12. For example, SLv1 2 reads column 14.
            Tmp = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1+12);


            // Equip params 192, 193 and 194 lower a positive cost by 1, 3 and 5 per point, but
            // never below 1. A cost of 0 stays 0. Example: cost 6 with one point each of 193 and
            // 194 gives 6-3-5 = -2, which is raised to 1.
            if(Tmp > 0)
            {
                Tmp-=MBattle_GetEquipExParam(pApp, pEnemy, 10, 192)*1;
                Tmp-=MBattle_GetEquipExParam(pApp, pEnemy, 10, 193)*3;
                Tmp-=MBattle_GetEquipExParam(pApp, pEnemy, 10, 194)*5;
                if(Tmp < 1)
                {
                    Tmp = 1;
                }
            }

            if(Tmp > pEnemy.MpNow)
            {
                continue;
            }

            Tmp = pSkill.SkillID;

            if(Tmp == pApp.pSeq.BEAi_Skill[SkillNum].ID)
            {
                SkillID = Skill;
                break;
            }
        }

        MAi_GetMoveEsc(pApp,pPointData);

        if(pPointData.Func1 == 0)
        {
            return true;
        }

        // If no skill matched, the second action is set to 2, with the chosen skill index and the
        // escape destination as its position.
        if(SkillID == -1)
        {
            pPointData.Func2 = 2;
            pPointData.Func2s = (short)pApp.pSeq.BEAi_SetSkill;
            pPointData.Func2x = pPointData.Func1x;
            pPointData.Func2y = pPointData.Func1y;
        }

        _SeqBattleEnemyAi_SetFunc(pApp,true);

        return true;
    }

    /**
     * AIRnd counts down once per call. Only at 0 and with FuncNum positive does the enemy try
     * MvPlayer, with an 80 percent chance. Otherwise it stays in place with no action, and AIRnd
     * is left as is.
     */
    boolean _SeqBattleEnemyAi_Wait(MAIN_STRUCT pApp)
    {
        CHARA_DATA        pEnemy  = pApp.pSeq.BMEnemy_pChara;
        AI_POINT_DATA     pPointData = pApp.pSeq.BEAi_PointData;


        if(pEnemy.AIRnd > 0)
        {
            pEnemy.AIRnd--;
        }

        if(pEnemy.AIRnd == 0)
        {
            if(pEnemy.FuncNum > 0)
            {
                if(_SeqBattleEnemyAi_MvPlayer(pApp, 80) == true)
                {
                    return true;
                }
            }
        }

        pPointData.Func1    = 0;
        pPointData.Func1x   = (short)pEnemy.PosX;
        pPointData.Func1y   = (short)pEnemy.PosY;
        pPointData.Func2    = 0;

        _SeqBattleEnemyAi_SetFunc(pApp,false);

        return true;
    }

    /**
     * With no action set and FuncNum above 1, this AI step is dropped: FuncNum goes down and AISeq
     * restarts at 0. Otherwise BMEnemy_AIOk is set, even with no action when FuncNum is 1 or less.
     * AIRnd is reloaded only when ResetAIRnd is true and a move exists.
     */
    void _SeqBattleEnemyAi_SetFunc(MAIN_STRUCT pApp, boolean ResetAIRnd){
        CHARA_DATA pEnemy = pApp.pSeq.BMEnemy_pChara;
        if((pApp.pSeq.BEAi_PointData.Func1 == 0) &&
                (pApp.pSeq.BEAi_PointData.Func2 == 0) &&
                (pEnemy.FuncNum > 1)){
            pEnemy.FuncNum--;
            pEnemy.AISeq = 0;
        } else {
            pApp.pSeq.BMEnemy_AIOk = true;
            if(ResetAIRnd && pApp.pSeq.BEAi_PointData.Func1 != 0){
                pEnemy.AIRnd = (short)((rlEtc_GetRandAbs(pApp.System)%1)+2);
            }
        }
        return;
    }

    /**
     * This clears the per-step scratch data and also sets BEAi_SkillNum to 0.
     */
    void _SeqBattleEnemyAi_InitTmpData(MAIN_STRUCT pApp){
        AI_TMP_DATA pTmpData = pApp.pSeq.BEAi_TmpData;
        pTmpData.i = 0;
        pTmpData.j = 0;
        pTmpData.k = 0;

        pTmpData.max_len = -999;
        pTmpData.max_dmg = 0;

        pTmpData.pTarget      = null;
        pTmpData.pTargetChara = null;

        pTmpData.point.pMap5  = null;
        pTmpData.point.Func1  = 0;
        pTmpData.point.Func1x = 0;
        pTmpData.point.Func1y = 0;
        pTmpData.point.Func2  = 0;
        pTmpData.point.Func2s = 0;
        pTmpData.point.Func2x = 0;
        pTmpData.point.Func2y = 0;

        pApp.pSeq.BEAi_SkillNum = 0;
        return;
    }

    /**
     * Every cell within MapSizeX by MapSizeY is reset, and missing cells are created. The start
     * cell becomes the only open entry and is marked SetCost so it is never re-added. List 1 is
     * cleared because it collects the path.
     */
    void _MAstar_InitData(MAIN_STRUCT pApp, int StartX, int StartY, int TargetX, int TargetY)
    {

        ASTAR           pAstar       = pApp.pGame.Astar;
        int             x,y;
        ASTAR_DATA       pAstarData;

        pAstar.Start[0]  = StartX;
        pAstar.Start[1]  = StartY;
        pAstar.Target[0] = TargetX;
        pAstar.Target[1] = TargetY;

        for(y=0; y<pApp.pGame.Map.MapSizeY; y++)
        {
            for(x=0; x<pApp.pGame.Map.MapSizeX; x++)
            {
                if(pAstar.Data[y][x] == null)
                {
                    pAstar.Data[y][x] = new ASTAR_DATA();
                }

                pAstarData = pAstar.Data[y][x];

                pAstarData.SetCost      = false;
                pAstarData.pNext         = null;
                pAstarData.pBack         = null;
                pAstarData.pParent       = null;
                pAstarData.Cost         = 0;
                pAstarData.Heuristic    = 0;
                pAstarData.DataPos[0]  = (short)x;
                pAstarData.DataPos[1]  = (short)y;
            }
        }

        pAstarData                     = pAstar.Data[StartY][StartX];
        pAstarData.SetCost             = true;
        pApp.pGame.Astar.pOpenListTop  = pAstarData;
        pApp.pGame.Astar.pOpenListLast = pAstarData;

        rlLst_AllDelList(pApp.System, 1);

        return;
    }


    void _MAstar_SetCost(MAIN_STRUCT pApp, CHARA_DATA pChara,
                         ASTAR_DATA  pData, int Jump, int x, int y)
    {
        ASTAR_DATA       pChild;
        MAP_DATA         pMap1;
        MAP_DATA         pMap2;
        CHARA_DATA       pMapChara;
        int             Len1;
        int             Len2;
        ASTAR           pAstar = pApp.pGame.Astar;

        // This range check also keeps the Data array access in bounds.
        if (x < 0 || y < 0 || x >= pApp.pGame.Map.MapSizeX || y >= pApp.pGame.Map.MapSizeY)
        {
            return ;
        }

        pChild = pAstar.Data[y][x];


        // A cell is costed only once. Its first parent is kept even if a cheaper route reaches it
        // later.
        if(pChild.SetCost == true)
        {
            return;
        }

        pMap1 = Map_GetMapData(pApp,pData.DataPos[0],pData.DataPos[1]);
        if(pMap1 == null)
        {
            return;
        }

        if(pMap1.pUseChip2 == null)
        {
            return;
        }

        pMap2 = Map_GetMapData(pApp,x,y);
        if(pMap2 == null)
        {
            return;
        }

        pMapChara = MBattle_GetCharaMap(pMap2);

        if(pMap2.pUseChip2 == null)
        {
            return;
        }

        // Another unit's chara blocks the tile unless the equipment allows passing through
        if((MBattle_GetEquipExParam(pApp, pChara,10, 258)) == 0 &&
                pMapChara != null && pChara.UType != pMapChara.UType)
        {
            return;
        }

        if(pMap2.pUseChip2.NoTop == 1)
        {
            return;
        }

        if(pMap2.ChipMoveLen == 0)
        {
            return;
        }

        // An object on the tile blocks movement unless its Resum[2] is non-zero.
        if(pMap2.pObject3[0] != null)
        {
            if(pMap2.pObject3[0].Resum[2] != 0)
            {

            }
            else
            {
                return;
            }
        }

        // The height difference must not exceed Jump. For example, heights 30 and 12 give 18,
        // which is blocked when Jump is below 18.
        Len1 = pMap1.HeightTop10	- pMap2.HeightTop10;
        Len1 = rlEtc_Abs(Len1);

        if(Len1 > Jump)
        {
            return;
        }

        // The heuristic is the Manhattan distance to the target. For example, cell (3,5) with
        // target (7,2) gives 4+3 = 7. Cost grows by 1 per step.
        Len1 = pChild.DataPos[0]		- pAstar.Target[0];
        Len2 = pChild.DataPos[1]  	- pAstar.Target[1];

        if(Len1 < 0)
        {
            Len1 = -Len1;
        }

        if(Len2 < 0)
        {
            Len2 = -Len2;
        }

        pChild.pParent   = pData;
        pChild.Cost      = pData.Cost+1;
        pChild.Heuristic = Len1+Len2;
        pChild.SetCost   = true;

        if(pAstar.pOpenListLast != null)
        {
            pChild.pBack = pAstar.pOpenListLast;
            pChild.pNext = null;
            pAstar.pOpenListLast.pNext = pChild;
            pAstar.pOpenListLast = pChild;
        }
        else
        {
            pAstar.pOpenListTop  = pChild;
            pAstar.pOpenListLast = pChild;
            pChild.pBack = null;
            pChild.pNext = null;
        }
    }

    /**
     * This returns null as soon as any open cell is the target, which ends the search. Otherwise
     * it unlinks the open cell with the lowest Cost+Heuristic and returns it. On a tie the earlier
     * cell wins because the compare is strict. The open list must be non-empty.
     */
    ASTAR_DATA _MAstar_GetMiniCost( MAIN_STRUCT pApp )
    {

        ASTAR           pAstar            = pApp.pGame.Astar;
        int             now_score, min_score;

        ASTAR_DATA      pAstarData;
        ASTAR_DATA      pAstarMin;


        pAstarData = pAstar.pOpenListTop;
        pAstarMin  = pAstar.pOpenListTop;

        while(pAstarData != null)
        {
            if((pAstarData.DataPos[0] == pAstar.Target[0]) &&
                    (pAstarData.DataPos[1] == pAstar.Target[1]))
            {

                pAstarMin = null;
                return pAstarMin;
            }

            min_score = pAstarMin.Cost + pAstarMin.Heuristic;
            now_score = pAstarData.Cost + pAstarData.Heuristic;

            if(min_score > now_score)
            {
                pAstarMin = pAstarData;
            }

            pAstarData = pAstarData.pNext;
        }

        if(pAstarMin == pAstar.pOpenListLast)
        {
            pAstar.pOpenListLast = pAstar.pOpenListLast.pBack;
        }

        if(pAstarMin == pAstar.pOpenListTop)
        {
            pAstar.pOpenListTop = pAstar.pOpenListTop.pNext;
        }

        if(pAstarMin.pBack != null)
        {
            pAstarMin.pBack.pNext = pAstarMin.pNext;
        }

        if(pAstarMin.pNext != null)
        {
            pAstarMin.pNext.pBack = pAstarMin.pBack;
        }

        pAstarMin.pBack = null;
        pAstarMin.pNext = null;

        return pAstarMin;
    }

    /**
     * This walks the parent links back from the target and adds each cell except the start to list
     * 1, in order from the target back to the first step. Parent links are cleared along the way.
     * Nothing is added if the target was never reached.
     */
    void _MAstar_EndData(MAIN_STRUCT pApp)
    {
        ASTAR           pAstar = pApp.pGame.Astar;
        int             Add;
        ASTAR_DATA      pData;
        ASTAR_DATA      pParent;


        pData = pAstar.Data[pAstar.Target[1]][pAstar.Target[0]];

        if(pData.pParent != null)
        {
            while(pData.pParent != null)
            {

                Add = rlLst_AddList(pApp.System, 1);
                pApp.pGame.ListAstarPos[Add][0] = (short)pData.DataPos[0];
                pApp.pGame.ListAstarPos[Add][1] = (short)pData.DataPos[1];
                pParent = pData.pParent;

                pData.pParent = null;

                pData = pParent;
            }
        }
    }

    /**
     * No search runs if the target has no map data or chip, holds any chara, or has a blocking
     * object. The same holds if the start has no map data or chip. Neighbours are searched in four
     * directions only.
     */
    void MAstar_Search(MAIN_STRUCT pApp,
                       CHARA_DATA pSChara, int StartX , int StartY ,
                       int TargetX, int TargetY)
    {

        MAP_DATA         pMap;
        CHARA_DATA       pMapChara;
        int             x1, y1, y2, x2, y3, x3, i, Jump3;
        int             Num,List;

        ASTAR           pAstar = pApp.pGame.Astar;


        WORK:for(;;)
        {
            pMap = Map_GetMapData(pApp,TargetX,TargetY);
            if(pMap == null)
            {
                break WORK;
            }


            pMapChara = MBattle_GetCharaMap(pMap);

            if((pMapChara != null) && (pSChara.UType != pMapChara.UType))
            {
                break WORK;
            }

            if(pMap.pUseChip2 == null)
            {
                break WORK;
            }

            if(pMapChara != null)
            {
                break WORK;
            }

            if(pMap.pObject3[0] != null)
            {
                if(pMap.pObject3[0].Resum[2] != 0)
                {
                }
                else
                {
                    break WORK;
                }
            }

            pMap = Map_GetMapData(pApp,StartX,StartY);
            if(pMap == null)
            {
                break WORK;
            }

            if(pMap.pUseChip2 == null)
            {
                break WORK;
            }

            _MAstar_InitData(pApp,StartX,StartY,TargetX,TargetY);

            Jump3 = MChara_GetParam(pApp,pSChara, 3);

            while(pApp.pGame.Astar.pOpenListTop != null)
            {

                ASTAR_DATA      pAstarData = _MAstar_GetMiniCost(pApp);


                if(pAstarData == null)
                {
                    break;
                }

                x1 = pAstarData.DataPos[0]+1;
                x2 = pAstarData.DataPos[0];
                x3 = pAstarData.DataPos[0]-1;

                y1 = pAstarData.DataPos[1]+1;
                y2 = pAstarData.DataPos[1];
                y3 = pAstarData.DataPos[1]-1;

                _MAstar_SetCost(pApp,pSChara,pAstarData,Jump3,x1,y2);
                _MAstar_SetCost(pApp,pSChara,pAstarData,Jump3,x2,y1);
                _MAstar_SetCost(pApp,pSChara,pAstarData,Jump3,x3,y2);
                _MAstar_SetCost(pApp,pSChara,pAstarData,Jump3,x2,y3);
            }


            _MAstar_EndData( pApp );


            pAstar.AsterListNum = 0;

            Num = rlLst_GetListNum(pApp.System, 1);

            // List 1 is read in reverse, so AsterList[0] is the first step after the start.
            for(i=0; i<Num; i++)
            {
                List = rlLst_GetListID(pApp.System, 1, (Num-(i+1)));

                pAstar.AsterList[i][0] = pApp.pGame.ListAstarPos[List][0];
                pAstar.AsterList[i][1] = pApp.pGame.ListAstarPos[List][1];
            }

            return;
        }
    }

    /**
     * Each ID owns two entries, ID*2 and ID*2+1, and pos picks one. If pos is 0 or 1 and that
     * entry's size is at most 1, the other entry is used. For example, ID 5 with pos 0 reads 10
     * and falls back to 11. A pos of -1 loads nothing and returns 0. The method returns 82 if the
     * chosen entry is also empty.
     */
    int MBab_Load(MAIN_STRUCT pApp,int BabDataID,int ID,int pos)
    {
        // BabDataID is 1-based.
        BAB_DATA        pBabData = pApp.pGame.ListBab[BabDataID-1];
        byte[]         pData;
        int             Ret;
        int[]         size = new int[1];
        int             ID_Pos;

        Ret = 0;

        WORK:for(;;)
        {
            ID_Pos = (ID*2)+pos;
            rlMpk_GetData(pApp.System, 0, ID_Pos, size);

            if(pos == -1)
            {
                break WORK;
            }
            else
            if((pos == 0) && (size[0] <= 1))
            {
                pos = 1;
            }
            else
            if((pos == 1) && (size[0] <= 1))
            {
                pos = 0;
            }

            ID_Pos = (ID*2)+pos;
            pData = rlMpk_GetData(pApp.System, 0, ID_Pos, size);
            if(size[0] <= 1)
            {
                return 82;
            }

            Ret = _MLib_Bab_Load_Data(pApp, pBabData, pData);
            if(Ret != 0)
            {
                Sys_SetError(pApp, 20, Ret, "");
            }

            break;
        }

        return Ret;
    }


    /**
     * This loads from a file rather than the pack and makes no size check. BabDataID is 1-based.
     */
    int MBab_LoadOne(MAIN_STRUCT pApp, int BabDataID, int FileID)
    {
        BAB_DATA    pBabData = pApp.pGame.ListBab[BabDataID-1];
        byte[]     pData;
        int         Ret;
        int[]     size = new int[1];

        pData = rlFle_GetFileData(pApp.System, FileID, size);

        Ret = _MLib_Bab_Load_Data(pApp, pBabData, pData);
        if(Ret != 0)
        {
            Sys_SetError(pApp, 20, Ret, "");
        }

        return Ret;
    }

}
