package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
        implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Copies every field of pChara into pRet. pRet's fixed arrays must already be allocated at
     * least as long as the loop bounds below, since elements are written into them rather than the
     * arrays being replaced.
     */
    void MChara_Copy(CHARA_DATA pRet, CHARA_DATA pChara) {
        int i;

        pRet.PartyFlag = pChara.PartyFlag;
        pRet.UType = pChara.UType;
        pRet.CCsvID = pChara.CCsvID;
        pRet.JCsvID = pChara.JCsvID;
        pRet.ImgID = pChara.ImgID;
        pRet.HoseFlag = pChara.HoseFlag;
        pRet.Shadow = pChara.Shadow;
        pRet.NpcFlag = pChara.NpcFlag;

        // BabChara is not copied; the copy always gets a fresh instance.
        pRet.BabChara = new BAB_CHARA();

        pRet.vx1 = pChara.vx1;
        pRet.vy1 = pChara.vy1;
        pRet.vz1 = pChara.vz1;
        pRet.smx = pChara.smx;
        pRet.smy = pChara.smy;
        pRet.BatleID = pChara.BatleID;
        // These three are reset to -1 instead of copied.
        pRet.UseLayer = -1;
        pRet.DrawDirect = -1;
        pRet.DrawFrame = -1;

        pRet.NameTbl = pChara.NameTbl;
        pRet.NameID = pChara.NameID;

        pRet.Face5 = pChara.Face5;

        pRet.Lv = pChara.Lv;
        pRet.Exp4 = pChara.Exp4;
        pRet.TmpExp4 = pChara.TmpExp4;
        pRet.HpNow = pChara.HpNow;
        pRet.HpTmp = pChara.HpTmp;
        pRet.MpNow = pChara.MpNow;
        pRet.SpNow = pChara.SpNow;
        pRet.SpUse = pChara.SpUse;

        for (i = 0; i < 6; i++) {
            pRet.pEquip5[i] = pChara.pEquip5[i];
        }

        for (i = 0; i < 8; i++) {
            pRet.JobCheck[i] = pChara.JobCheck[i];
            pRet.JobNow[i] = pChara.JobNow[i];
        }

        pRet.JobData5 = pChara.JobData5;

        for (i = 0; i < 320; i++) {
            pRet.BtlActSkill[i] = pChara.BtlActSkill[i];
            pRet.BtlAllSkill[i] = pChara.BtlAllSkill[i];
        }

        for (i = 0; i < 64; i++) {
            pRet.BtlActSortSkill[i] = pChara.BtlActSortSkill[i];
        }

        pRet.BltActSkillNum = pChara.BltActSkillNum;
        pRet.BltAllSkillNum = pChara.BltAllSkillNum;
        pRet.BtlActSortSkillNum = pChara.BtlActSortSkillNum;

        for (i = 0; i < 320; i++) {
            pRet.Skill5[i] = pChara.Skill5[i];
        }

        for (i = 0; i < 7; i++) {
            pRet.Skill5Max[i] = pChara.Skill5Max[i];
        }

        for (i = 0; i < 3; i++) {
            pRet.DItemType[i] = pChara.DItemType[i];
        }

        for (i = 0; i < 3; i++) {
            pRet.DItemID[i] = pChara.DItemID[i];
        }

        pRet.AIType = pChara.AIType;
        pRet.AIRnd = pChara.AIRnd;
        pRet.AISeq = pChara.AISeq;
        pRet.BoostCheck = pChara.BoostCheck;
        pRet.CType4 = pChara.CType4;
        pRet.MoveExAnimeStop = pChara.MoveExAnimeStop;
        pRet.MoveExDirectStop = pChara.MoveExDirectStop;
        pRet.BattleFlag = pChara.BattleFlag;
        pRet.Boost = pChara.Boost;
        pRet.Gatsu = pChara.Gatsu;
        pRet.Direct = pChara.Direct;
        pRet.FuncNum = pChara.FuncNum;
        pRet.FuncActv = pChara.FuncActv;
        pRet.FuncMove = pChara.FuncMove;
        pRet.FuncMNow = pChara.FuncMNow;
        pRet.FuncStop = pChara.FuncStop;
        pRet.DeadFlag = pChara.DeadFlag;
        pRet.SubMpReco = pChara.SubMpReco;

        // Each of the 66 status slots gets a new STATUS_DATA, so changing a status on the copy
        // leaves the source untouched.
        for (i = 0; i < 66; i++) {
            pRet.Status[i] = new STATUS_DATA();
            pRet.Status[i].Param5 = pChara.Status[i].Param5;
            pRet.Status[i].TType = pChara.Status[i].TType;
            pRet.Status[i].Turn = pChara.Status[i].Turn;
        }

        pRet.StatusFlag = pChara.StatusFlag;

        for (i = 0; i < 27; i++) {
            pRet.StatusIcon[i] = pChara.StatusIcon[i];
        }

        pRet.StatusIconPos = pChara.StatusIconPos;
        pRet.StatusIconCount = pChara.StatusIconCount;
        pRet.StatusIconMax = pChara.StatusIconMax;
        pRet.StatusIconType = pChara.StatusIconType;

        for (i = 0; i < 8; i++) {
            pRet.CharaFlag[i] = pChara.CharaFlag[i];
        }

        pRet.GetItemBox = pChara.GetItemBox;
        pRet.ScpBlink = pChara.ScpBlink;
        pRet.ScpBlinkCt = pChara.ScpBlinkCt;
        pRet.ScpAlpha = pChara.ScpAlpha;
        pRet.ScpAlphaCt = pChara.ScpAlphaCt;
        pRet.GateAlpha = pChara.GateAlpha;
        pRet.ScpChara = pChara.ScpChara;
        pRet.BaseSpeed9 = pChara.BaseSpeed9;
        pRet.SetSpeed9 = pChara.SetSpeed9;
        pRet.Damege5 = pChara.Damege5;
        pRet.DamegeCount = pChara.DamegeCount;
        pRet.DamegeDirect = pChara.DamegeDirect;
        pRet.DedCount = pChara.DedCount;
        pRet.LvUpCount = pChara.LvUpCount;
        pRet.MapData4 = pChara.MapData4;
        pRet.pMapData4 = pChara.pMapData4;
        pRet.SelectBlink = pChara.SelectBlink;
        pRet.Alpha = pChara.Alpha;
        pRet.ActionEnable = pChara.ActionEnable;
        pRet.StoneCri = pChara.StoneCri;
        pRet.PosX = pChara.PosX;
        pRet.PosY = pChara.PosY;
        pRet.TargtX = pChara.TargtX;
        pRet.TargtY = pChara.TargtY;
        pRet.MoveJump = pChara.MoveJump;
        pRet.MoveType = pChara.MoveType;
        pRet.MoveCount = pChara.MoveCount;

        for (i = 0; i < 64; i++) {
            pRet.MovePath[i][0] = pChara.MovePath[i][0];
            pRet.MovePath[i][1] = pChara.MovePath[i][1];
        }

        for (i = 0; i < 32; i++) {
            pRet.MoveList[i][0] = pChara.MoveList[i][0];
            pRet.MoveList[i][1] = pChara.MoveList[i][1];
        }

        pRet.MoveListNum = pChara.MoveListNum;
        pRet.SweiX = pChara.SweiX;
        pRet.SweiY = pChara.SweiY;
        pRet.SweiAX = pChara.SweiAX;
        pRet.SweiAY = pChara.SweiAY;
        pRet.MoveEndWait = pChara.MoveEndWait;

        for (i = 0; i < 3; i++) {
            pRet.AddDraw[i] = pChara.AddDraw[i];
        }

        pRet.AddAtkNum = pChara.AddAtkNum;
        pRet.AddDefNum = pChara.AddDefNum;
        pRet.AddHitNum = pChara.AddHitNum;
        pRet.AddFreeNum = pChara.AddFreeNum;
        pRet.AddAtk = pChara.AddAtk;
        pRet.AddDef = pChara.AddDef;
        pRet.AddHit = pChara.AddHit;
        pRet.AddFree = pChara.AddFree;
        pRet.HeigtAtk = pChara.HeigtAtk;
        pRet.DirectAtk = pChara.DirectAtk;
        pRet.DirectHit = pChara.DirectHit;
        pRet.SetAtk = pChara.SetAtk;
        pRet.SetDef = pChara.SetDef;
        pRet.SetHit = pChara.SetHit;
        pRet.SetFree = pChara.SetFree;

        for (i = 0; i < 50; i++) {
            pRet.EquipSetParam[i] = pChara.EquipSetParam[i];
        }

        pRet.EquipSetNum = pChara.EquipSetNum;
        pRet.VoiceFlag = pChara.VoiceFlag;
        pRet.EventBig = pChara.EventBig;
        pRet.AIUseSkill = pChara.AIUseSkill;

        for (i = 0; i < 267; i++) {
            pRet.EquipExNum[i] = pChara.EquipExNum[i];
        }

        for (i = 0; i < 5; i++) {
            pRet.EnemyAIUseCheck[i] = pChara.EnemyAIUseCheck[i];
            pRet.EnemyAITarCheck[i] = pChara.EnemyAITarCheck[i];
        }

        pRet.EnemyAIActive = pChara.EnemyAIActive;
        pRet.pDmgSrc = pChara.pDmgSrc;
    }

    /**
     * Only UType 0 can pass. The table is read only in that case, and then CCsvID must be 0 to 10.
     */
    boolean MChara_CheckAtkVoice(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        int[] Par = new int[]{5, 4, 3, 8, 6, 2, 3, 8, 6, 2, 5};

        return pChara.UType == 0 && rlEtc_CheckRandomPercent(pApp.System, Par[pChara.CCsvID]);
    }

    /**
     * Returns 0 for a null chara. Otherwise UType 1 reads table 7, column 7 by CCsvID, and other
     * types read table 0, column 4 by JCsvID.
     */
    int MChara_GetSize(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        int Size = 0;

        if (pChara != null) {
            if (pChara.UType == 1) {
                Size = MCsv_GetData(pApp, 7, pChara.CCsvID, 7);
            } else {
                Size = MCsv_GetData(pApp, 0, pChara.JCsvID, 4);
            }

            // An out-of-range row gives -1, which is also below 3, so an EventBig chara then gets
            // size 4.
            if (pChara.EventBig == 1 && Size < 3) {
                Size = 4;
            }
        }

        return Size;
    }

    /**
     * Layout: a 4-byte row count, a 4-byte column count, one type byte per column, then row-major
     * values. Each value's width and sign come from its column's type code: 0/1 are
     * unsigned/signed 1 byte, 2/3 are 2 bytes, and 4/5 are 4 bytes. For example, types {0,3} make
     * each row 3 bytes long. Any table already in this slot is replaced.
     */
    int MCsv_Load(MAIN_STRUCT pApp, int CsvFile, byte[] pData, int size) {
        int pos = 0;

        pApp.pGame.CsvSet[CsvFile] = new CSV_DATA();

        CSV_DATA pCsv = pApp.pGame.CsvSet[CsvFile];

        pCsv.Line = (int)rlSys_CtoIU(4, pData, pos);
        pos += 4;
        pCsv.Param = (int)rlSys_CtoIU(4, pData, pos);
        pos += 4;
        pCsv.Type = new int[pCsv.Param];

        if (pCsv.Type != null) {
            int i;

            for (i = 0; i < pCsv.Param; i++) {
                pCsv.Type[i] = (int)rlSys_CtoIU(1, pData, pos);
                pos++;
            }

            pCsv.Data = new int[pCsv.Line * pCsv.Param];

            if (pCsv.Data != null) {
                for (i = 0; i < pCsv.Line; i++) {
                    for (int j = 0; j < pCsv.Param; j++) {
                        if (pCsv.Type[j] == 0) {
                            // A cell sits at Param * row + column. With 5 columns, row 2 column 1
                            // is index 11.
                            pCsv.Data[pCsv.Param * i + j] = (int)rlSys_CtoIU(1, pData, pos);
                            pos++;
                        }

                        if (pCsv.Type[j] == 1) {
                            pCsv.Data[pCsv.Param * i + j] = (int)rlSys_CtoIS(1, pData, pos);
                            pos++;
                        }

                        if (pCsv.Type[j] == 2) {
                            pCsv.Data[pCsv.Param * i + j] = (int)rlSys_CtoIU(2, pData, pos);
                            pos += 2;
                        }

                        if (pCsv.Type[j] == 3) {
                            pCsv.Data[pCsv.Param * i + j] = (int)rlSys_CtoIS(2, pData, pos);
                            pos += 2;
                        }

                        // Any other type code reads nothing, leaves the cell 0 and does not
                        // advance pos.
                        if (pCsv.Type[j] == 4) {
                            pCsv.Data[pCsv.Param * i + j] = (int)rlSys_CtoIU(4, pData, pos);
                            pos += 4;
                        }

                        if (pCsv.Type[j] == 5) {
                            pCsv.Data[pCsv.Param * i + j] = (int)rlSys_CtoIS(4, pData, pos);
                            pos += 4;
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Keeps the CSV_DATA object but empties it. Afterwards MCsv_IsLoad returns false and
     * MCsv_GetData returns -1 for every row.
     */
    void MCsv_Release(MAIN_STRUCT pApp, int CsvFile) {
        if (pApp.pGame != null && pApp.pGame.CsvSet[CsvFile] != null) {
            pApp.pGame.CsvSet[CsvFile].Data = null;
            pApp.pGame.CsvSet[CsvFile].Type = null;
            pApp.pGame.CsvSet[CsvFile].Line = 0;
            pApp.pGame.CsvSet[CsvFile].Param = 0;
        }
    }

    /**
     * Loaded means a table exists with data and at least one row.
     */
    boolean MCsv_IsLoad(MAIN_STRUCT pApp, int CsvFile) {
        return pApp.pGame == null || pApp.pGame.CsvSet[CsvFile] == null ? false
                : pApp.pGame.CsvSet[CsvFile].Data != null && pApp.pGame.CsvSet[CsvFile].Line > 0;
    }

    /**
     * A row at or past the row count gives -1, and a negative row or column gives 0. The row check
     * comes first, so a released table returns -1 without touching the nulled Data. Param is not
     * checked against the column count, so a larger one reads from the following row.
     */
    int MCsv_GetData(MAIN_STRUCT pApp, int CsvFile, int Line, int Param) {
        CSV_DATA pCsv = pApp.pGame.CsvSet[CsvFile];
        int i = 0;

        if (Line >= pCsv.Line) {
            i = -1;
        } else if (Line >= 0 && Param >= 0) {
            i = pCsv.Data[pCsv.Param * Line + Param];
        }

        return i;
    }

    /**
     * The slot's CSV_DATA must exist whenever pGame does.
     */
    int MLib_Csv_GetNum(MAIN_STRUCT pApp, int CsvFile) {
        return pApp.pGame == null ? 0 : pApp.pGame.CsvSet[CsvFile].Line;
    }

    /**
     * Takes a node from the 30-entry pool and returns null when all are in use. Func 1 and 2 show
     * Param as animated digits; every other Func uses DCount[0] as an 8-frame countdown.
     */
    DAMEGE_DATA MBattle_SetDmgParam(MAIN_STRUCT pApp, int Param, int Type,
                                    int Func, CHARA_DATA pChara1, CHARA_DATA pChara2, int Delay) {
        int[] keta_data = new int[]{0, 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000,
                1000000000, 1000000000};
        DAMEGE_DATA pDmg = DmgList_AddList(pApp);

        if (pDmg == null) {
            pDmg = null;
        } else {
            // A negative value is shown as its magnitude with Type flipped between 0 and 1.
            if (Param < 0) {
                Param = -Param;
                Type = 1 - Type;
            }

            if (Param > 9999) {
                Param = 9999;
            }

            pDmg.DType = Type;
            pDmg.DFunc = Func;
            pDmg.pDChara1 = pChara1;
            pDmg.pDChara2 = pChara2;
            pDmg.DParamSet = Param;
            pDmg.Delay = Delay;

            int i;
            for (i = 0; i < 10; i++) {
                pDmg.DCount[i] = -1;
                pDmg.DParam[i] = 0;
            }

            pDmg.DParamMax = -1;

            if (Func != 1 && Func != 2) {
                if (Func == 7) {
                    pDmg.DCount[0] = 8;
                } else {
                    pDmg.DCount[0] = 8;
                }
            } else {
                int keta = 1;

                if (Param >= 10000) {
                    keta = 5;
                } else if (Param >= 1000) {
                    keta = 4;
                } else if (Param >= 100) {
                    keta = 3;
                } else if (Param >= 10) {
                    keta = 2;
                }

                // keta_data[k] is 10^(k-1), so keta_data[1] is 1.
                Param %= keta_data[keta + 1];

                // Split the value into decimal digits, highest digit first, one counter per digit
                for (i = 0; i < keta; i++) {
                    // For 345, keta is 3, giving DParam[3]=3, DParam[2]=4 and DParam[1]=5. Index 1
                    // always holds the ones digit, and a Param of 0 shows a single 0.
                    pDmg.DParam[keta - i] = Param / keta_data[keta - i];
                    Param -= pDmg.DParam[keta - i] * keta_data[keta - i];
                    pDmg.DCount[keta - i] = 8;
                }

                pDmg.DParamMax = keta;
                // DCount[0] is one past the highest digit animating, so at first only the ones
                // digit runs.
                pDmg.DCount[0] = 2;
            }
        }

        return pDmg;
    }

    /**
     * DList_ListOn and DList_ListOff are sentinel heads that must already exist. Each of the 30
     * nodes owns one DAMEGE_DATA for good.
     */
    void DmgList_InitList(MAIN_STRUCT pApp) {
        pApp.pGame.DList_ListData = new DAMEGE_LIST_DATA[30];
        pApp.pGame.DList_Data = new DAMEGE_DATA[30];

        for (int i = 0; i < 30; i++) {
            pApp.pGame.DList_ListData[i] = new DAMEGE_LIST_DATA();
            pApp.pGame.DList_Data[i] = new DAMEGE_DATA();
            pApp.pGame.DList_ListData[i].pData = pApp.pGame.DList_Data[i];
        }

        DmgList_AllDelList(pApp);
    }

    /**
     * Moves the off-list tail to the on-list tail. The returned data still holds its previous
     * contents until the caller sets them.
     */
    DAMEGE_DATA DmgList_AddList(MAIN_STRUCT pApp) {
        DAMEGE_DATA data = null;
        DAMEGE_LIST_DATA pListOffData = pApp.pGame.DList_ListOff.pNext;
        DAMEGE_LIST_DATA pListOnData = pApp.pGame.DList_ListOn;

        if (pListOffData != null) {
            while (pListOnData.pNext != null) {
                pListOnData = pListOnData.pNext;
            }

            while (pListOffData.pNext != null) {
                pListOffData = pListOffData.pNext;
            }

            if (pListOffData.pBack != null) {
                DAMEGE_LIST_DATA pBack = pListOffData.pBack;

                pBack.pNext = null;
            }

            pListOffData.pNext = null;
            pListOffData.pBack = pListOnData;
            pListOnData.pNext = pListOffData;
            pApp.pGame.DList_ListOnNum++;
            data = pListOffData.pData;
        }

        return data;
    }

    /**
     * Matches by identity. If pDelData is not on the on-list, nothing changes. The node goes to
     * the off-list tail, so AddList hands it out next.
     */
    void DmgList_DelList(MAIN_STRUCT pApp, DAMEGE_DATA pDelData) {
        DAMEGE_LIST_DATA pListOnData = pApp.pGame.DList_ListOn;
        DAMEGE_LIST_DATA pListOffData;

        for (pListOffData = pApp.pGame.DList_ListOff; pListOffData.pNext != null;
             pListOffData = pListOffData.pNext) {
        }

        while (pListOnData != null) {
            if (pListOnData.pData != pDelData) {
                pListOnData = pListOnData.pNext;
                continue;
            }

            DAMEGE_LIST_DATA pNext = pListOnData.pNext;
            DAMEGE_LIST_DATA pBack = pListOnData.pBack;

            if (pNext != null) {
                pNext.pBack = pBack;
            }

            if (pBack != null) {
                pBack.pNext = pNext;
            }

            pListOffData.pNext = pListOnData;
            pListOnData.pBack = pListOffData;
            pListOnData.pNext = null;
            pApp.pGame.DList_ListOnNum--;
            break;
        }
    }

    /**
     * Relinks all nodes onto the off-list in array order and empties the on-list. Any data a
     * caller still holds stays as it was.
     */
    void DmgList_AllDelList(MAIN_STRUCT pApp) {
        DAMEGE_LIST_DATA pListData = pApp.pGame.DList_ListOff;

        for (int i = 0; i < 30; i++) {
            DAMEGE_LIST_DATA pNext = pApp.pGame.DList_ListData[i];

            pNext.pBack = pListData;
            pNext.pNext = null;
            pListData.pNext = pNext;
            pListData = pListData.pNext;
        }

        pApp.pGame.DList_ListOn.pNext = null;
        pApp.pGame.DList_ListOn.pBack = null;
        pApp.pGame.DList_ListOnNum = 0;
    }

    void DmgList_Release(MAIN_STRUCT pApp) {
        DmgList_AllDelList(pApp);

        // These new nodes are neither linked into either list nor tied to the new DAMEGE_DATA.
        pApp.pGame.DList_ListData = new DAMEGE_LIST_DATA[30];
        pApp.pGame.DList_Data = new DAMEGE_DATA[30];

        for (int i = 0; i < 30; i++) {
            pApp.pGame.DList_ListData[i] = new DAMEGE_LIST_DATA();
            pApp.pGame.DList_Data[i] = new DAMEGE_DATA();
        }
    }

    /**
     * Returns the No-th active entry from 0, or null past the end. A negative No returns the
     * first.
     */
    DAMEGE_DATA DmgList_GetListData(MAIN_STRUCT pApp, int No) {
        DAMEGE_DATA data = null;
        DAMEGE_LIST_DATA pListData = pApp.pGame.DList_ListOn.pNext;

        for (int i = 0; i < No; i++) {
            if (pListData == null) {
                return data;
            }

            pListData = pListData.pNext;
        }

        if (pListData != null) {
            data = pListData.pData;
        }

        return data;
    }

    void DmgList_UpDate(MAIN_STRUCT pApp) {
        int i;
        for (i = 0; i < pApp.pGame.DList_ListOnNum; i++) {
            DAMEGE_DATA pDmg = DmgList_GetListData(pApp, i);

            if (pDmg != null) {
                if (pDmg.Delay != 0) {
                    pDmg.Delay--;
                } else if (pDmg.DFunc == 1 || pDmg.DFunc == 2) {
                    // The bound is read on each pass, so a digit revealed here starts counting in
                    // the same frame.
                    for (int j = 1; j < pDmg.DCount[0]; j++) {
                        pDmg.DCount[j]--;

                        if (pDmg.DCount[j] < 0) {
                            pDmg.DCount[j] = 0;
                        }

                        // When a digit's counter reaches 6, the next digit is revealed. The limit
                        // of 10 keeps DCount[0]-1 within DCount.
                        if (pDmg.DCount[j] == 6 && pDmg.DCount[0] < 10) {
                            pDmg.DCount[0]++;

                            // A slot still at -1 lies past the highest digit, so the reveal is
                            // undone.
                            if (pDmg.DCount[pDmg.DCount[0] - 1] == -1) {
                                pDmg.DCount[0]--;
                            }
                        }
                    }
                } else if (pDmg.DCount[0] > 0) {
                    pDmg.DCount[0]--;
                }
            }
        }

        // Runs backwards because deleting an entry shifts later indices down. No null check is
        // made, so DList_ListOnNum must equal the on-list length.
        for (i = pApp.pGame.DList_ListOnNum - 1; i >= 0; i--) {
            DAMEGE_DATA pDmg = DmgList_GetListData(pApp, i);

            // A digit entry ends when every revealed counter is 0. Any other entry ends when its
            // countdown reaches 0.
            if (pDmg.DFunc == 1 || pDmg.DFunc == 2) {
                boolean EndFlag = true;
                for (int j = 1; j < pDmg.DCount[0]; j++) {
                    if (pDmg.DCount[j] > 0) {
                        EndFlag = false;
                        break;
                    }
                }

                if (!EndFlag) {
                    continue;
                }
            } else if (pDmg.DCount[0] > 0) {
                continue;
            }

            DmgList_DelList(pApp, pDmg);
        }
    }

    /**
     * True once no entry is active.
     */
    boolean DmgList_IsEnd(MAIN_STRUCT pApp) {
        return DmgList_GetListData(pApp, 0) == null;
    }
}
