package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

    //--------------------------------------------------------------------------------------------
    // BATTLE_PHASE_CHENGE
    //--------------------------------------------------------------------------------------------

    //------BATTLE_PHASE_CHENGE
    void _SeqBattlePhaseChenge_SetState(MAIN_STRUCT pApp,CHARA_DATA pChara,int State,int Turn)
    {
        // These states are queued so their changes are applied later in order; every other state
        // is cleared at once.
        if(State == 0          || State == 1  || State == 2 ||
                State == 6   || State == 3  || State == 4 ||
                State == 5   || State == 34 ||
                State == 55)
        {
            // A state 34 entry with no positive amount is cleared instead of queued.
            if(State == 34 && Turn <= 0)
            {
                pChara.Status[State].Param5 = 0;
                pChara.Status[State].Turn   = 0;
                pChara.Status[State].TType  = 0;
            } else
            {
                // Each call appends one entry at BPChenge_StateMax; the three arrays share that
                // index.
                pApp.pSeq.BPChenge_pStateChara[pApp.pSeq.BPChenge_StateMax] = pChara;
                pApp.pSeq.BPChenge_StateFunc[pApp.pSeq.BPChenge_StateMax]   = (short) State;
                pApp.pSeq.BPChenge_StateTurn[pApp.pSeq.BPChenge_StateMax]   = Turn;
                pApp.pSeq.BPChenge_StateMax++;
            }
        } else
        {
            pChara.Status[State].Param5 = 0;
            pChara.Status[State].Turn   = 0;
            pChara.Status[State].TType  = 0;
        }
    }

    //------BATTLE_PHASE_CHENGE
    void _SeqBattlePhaseChenge_SetAddForce(MAIN_STRUCT pApp,int no,CHARA_DATA pChara,int x,int y)
    {
        SCP_RULE_DATA pRulu = pApp.pGame.ScpRule;
        // Appends one entry to the reinforcement queue; the four arrays share BPChenge_AForceMax
        // as index.
        pApp.pSeq.BPChenge_pAForceChara[pApp.pSeq.BPChenge_AForceMax] = pChara;
        pApp.pSeq.BPChenge_pAForceX[pApp.pSeq.BPChenge_AForceMax]     = (short) x;
        pApp.pSeq.BPChenge_pAForceY[pApp.pSeq.BPChenge_AForceMax]     = (short) y;
        pApp.pSeq.BPChenge_pAForceD[pApp.pSeq.BPChenge_AForceMax]     = pRulu.AddForceDirect[no];
        pApp.pSeq.BPChenge_AForceMax++;
        // Setting the entry to -1 makes the AddForceNo >= 0 test in
        // _SeqBattlePhaseChenge_CheckAddForce skip it from now on, so a reinforcement is queued
        // only once.
        pRulu.AddForceNo[no] = -1;
    }

    // A map cell can take a reinforcement when it is free of walls, big objects and characters
    boolean _CheckAddForceCheck(MAIN_STRUCT pApp,int x,int y)
    {
        boolean Enable = false;
        CHARA_DATA pChara;
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        // A missing cell or a missing pUseChip2 counts as blocked.
        if(pMap != null) {
            if (pMap.pUseChip2 != null) {
                if (pMap.pUseChip2.NoTop != 1) {
                    if (pMap.pBig == null) {
                        if (pMap.pObject3[0] == null) {
                            pChara = MBattle_GetCharaMap(pMap);
                            if (pChara == null) Enable = true;
                        }
                    }
                }
            }
        }
        return(Enable);
    }

    // Places due reinforcements on their cell or on a free neighbouring cell
    void _SeqBattlePhaseChenge_CheckAddForce(MAIN_STRUCT pApp)
    {
        int i,no,Flag;
        int x,y;
        CHARA_DATA pChara;
        SCP_RULE_DATA pRulu = pApp.pGame.ScpRule;
        for(i = 0 ; i < pRulu.AddForceNum ; i++)
        {
            // An entry becomes due one turn before AddForceTrn: with AddForceTrn 3 it is checked
            // once Turn2 reaches 2. Its event flag must also be set.
            if(pRulu.AddForceNo[i] >= 0 && pApp.pGame.Turn2 >= (pRulu.AddForceTrn[i]-1))
            {
                Flag = pRulu.AddForceFlag[i];
                if(pApp.pGame.Scp_EventFlag[Flag] != 0)
                {
                    // AddForceNo is one-based here, so 1 selects Enemy2[0].
                    no = pRulu.AddForceNo[i] -1;
                    pChara = pApp.pGame.Enemy2[no];
                    // Only an enemy that is off the map, with a coordinate of -1, is placed.
                    if(pChara != null && (pChara.PosX == -1 || pChara.PosY == -1) &&
                            (pChara.PosX != -2 || pChara.PosY != -2))
                    {
                        x = pRulu.AddForceX[i];
                        y = pRulu.AddForceY[i];
                        // Tries the given cell, then x+1, x-1, y+1 and y-1, and queues the first
                        // free one. When all five are taken nothing is queued and AddForceNo stays
                        // at zero or above, so the same entry is tried again on the next call.
                        if(_CheckAddForceCheck(pApp,x,y))		_SeqBattlePhaseChenge_SetAddForce(pApp,i,pChara, x, y);
                        else if(_CheckAddForceCheck(pApp,x+1,y))	_SeqBattlePhaseChenge_SetAddForce(pApp,i,pChara,x+1,y);
                        else if(_CheckAddForceCheck(pApp,x-1,y))	_SeqBattlePhaseChenge_SetAddForce(pApp,i,pChara,x-1,y);
                        else if(_CheckAddForceCheck(pApp,x,y+1))	_SeqBattlePhaseChenge_SetAddForce(pApp,i,pChara,x,y+1);
                        else if(_CheckAddForceCheck(pApp,x,y-1))	_SeqBattlePhaseChenge_SetAddForce(pApp,i,pChara,x,y-1);
                    }
                }
            }
        }
    }

    //------BATTLE_PHASE_CHENGE
    void _SeqBattlePhaseChenge_StateFunc(MAIN_STRUCT pApp,CHARA_DATA pChara)
    {
        int i,Regi = 0,Hp,HpMax,num;

        HpMax = MChara_GetParam(pApp, pChara, 0);
        pChara.DamegeCount = 0;
        pChara.DedCount    = 0;
        pChara.LvUpCount   = 0;

        Hp    = 0;
        // Status 35 adds Param5 percent of HpMax plus 1, and status 0 adds a flat 10 percent; both
        // need more than one turn left. With HpMax 250 and Param5 20 that is 51 + 25 = 76.
        if(pChara.Status[35].Turn != 0 && pChara.Status[35].Turn > 1)
            Hp    += (pChara.Status[35].Param5 * HpMax)/100+1;
        if(pChara.Status[0].TType != 0 && pChara.Status[0].Turn > 1)
            Hp    += (10*HpMax)/100;
        // Keeps HpNow - Hp at 1 or more: HpNow 50 with Hp 76 queues 49. With HpNow 1 the amount
        // becomes 0 and nothing is queued.
        if(Hp > 0 && (pChara.HpNow - Hp) <= 0) Hp = pChara.HpNow - 1;
        if(Hp != 0) _SeqBattlePhaseChenge_SetState(pApp,pChara,0,Hp);

        Hp    = 0;
        if(pChara.Status[34].TType != 0 && pChara.Status[34].Turn > 1)
            Hp  += pChara.Status[34].Param5;

        num = 0;
        // Only the highest equipment bonus counts, checked from 50 down to 5 percent; with HpMax
        // 250 the 10 percent item adds 25. The bonus is skipped while Status[55].Turn is nonzero.
        if(MBattle_GetEquipExParam(pApp, pChara, 10, 259) != 0)       num = 50;
        else if(MBattle_GetEquipExParam(pApp, pChara, 10, 249) != 0)  num = 10;
        else if(MBattle_GetEquipExParam(pApp, pChara, 10, 248) != 0)  num = 5;

        if(num != 0)
        {
            if(pChara.Status[55].Turn == 0)
                Hp  += (num * HpMax)/100;
        }
        if(Hp != 0)	_SeqBattlePhaseChenge_SetState(pApp,pChara,34,Hp);

        for(i = 0 ;i < 66 ;i++)
        {
            // A TType 3 status is cleared once its Turn has run down to 0 or below.
            if( pChara.Status[i].TType == 3 && pChara.Status[i].Turn <= 0)
                MBattle_SetStatus(pApp, pChara, i, 0 , 0, 0);

            // StatusFlag is set whenever the scan reaches index 55, whatever that status holds.
            if(i == 55) pChara.StatusFlag = 1;
            if(pChara.Status[i].TType == 1 || pChara.Status[i].TType == 5)
            {
                if(pChara.Status[i].TType == 5)
                {
                    Regi = 0;
                    // Regi is the matching parameter plus 20 and is set only for statuses 0 to 6;
                    // for any other index it stays 0, so Turn does not drop.
                    if(i == 5)		Regi = MChara_GetParam(pApp, pChara,34) + 20;
                    if(i == 0)		Regi = MChara_GetParam(pApp, pChara,29) + 20;
                    if(i == 1)		Regi = MChara_GetParam(pApp, pChara,30) + 20;
                    if(i == 6)	Regi = MChara_GetParam(pApp, pChara,35) + 20;
                    if(i == 4)	Regi = MChara_GetParam(pApp, pChara,33) + 20;
                    if(i == 3)	Regi = MChara_GetParam(pApp, pChara,32) + 20;
                    if(i == 2)		Regi = MChara_GetParam(pApp, pChara,31) + 20;

                    pChara.Status[i].Turn -= Regi;
                    if(pChara.Status[i].Turn < 0) pChara.Status[i].Turn = 0;
                    if(pChara.Status[i].Turn > 0 && Regi > 0)
                    {
                        // A status still running gets an extra chance to end at once: Regi 60
                        // gives 60/10+5 = 11 percent, and each unit of equipment param 187 adds 35
                        // more.
                        num  = Regi/10+5;
                        num += MBattle_GetEquipExParam(pApp, pChara,10, 187) * 35;
                        if(rlEtc_CheckRandomPercent(pApp.System, (int)num) != false) pChara.Status[i].Param5 = pChara.Status[i].Turn = 0;
                    }
                    // A TType 5 status with turns left is kept; one that reached 0 is zeroed and
                    // falls through to be queued as ended.
                    if(pChara.Status[i].Turn > 0)
                    {
                        continue;
                    } else
                    {
                        if(pChara.Status[i].Turn <= 0)
                            pChara.Status[i].Param5 = pChara.Status[i].Turn = 0;
                    }
                }

                if(pChara.Status[i].TType == 1)
                {
                    // TType 1 loses one turn per call and is queued as ended only when Turn
                    // reaches exactly 0.
                    pChara.Status[i].Turn --;
                    if(pChara.Status[i].Turn != 0) continue;
                }

                // Queued with turn 0; a state outside the queued set is cleared on the spot
                // instead.
                _SeqBattlePhaseChenge_SetState(pApp,pChara,i,0);
                pChara.StatusFlag  = 1;
            }
        }
        MBattle_SetStatusIcon(pApp,pChara);

        if(pChara.Status[55].Turn == 0)
        {
            num  = MChara_GetParam(pApp, pChara,11);
            Hp   = MChara_GetParam(pApp, pChara,1);
            // MP recovers by param 11 percent of param 1, cut by SubMpReco percent and never below
            // 1: param 1 of 200 at 10 percent gives 20, and SubMpReco 25 makes it 15.
            num  = (Hp*num)/100;
            num -= (pChara.SubMpReco*num)/100;
            if(num < 1) num = 1;
            pChara.MpNow = MChara_AddParam(pChara.MpNow, Hp, num);
        }
        // Cleared on every call, even when Status[55] blocked recovery, so a reduction lasts for
        // one pass only.
        pChara.SubMpReco = 0;
    }

    //------BATTLE_PHASE_CHENGE
    CHARA_DATA _SeqBattlePhaseChenge_GetStartPlayer(MAIN_STRUCT pApp)
    {
        int i;
        CHARA_DATA pChara = null;
        // Looks through the 11 slots for the first with BattleFlag 2, actions left and FuncStop
        // not 1.
        for(i = 0 ; i < 11 ; i++) {
            pChara = pApp.pGame.pBChara[i];
            if (pChara == null)                continue;
            if (pChara.BattleFlag != 2)        continue;
            if (pChara.FuncNum == 0)        continue;
            if (pChara.FuncStop == 1)        continue;
            break;
        }
        return(pChara);
    }

    //------BATTLE_PHASE_CHENGE
    void _SeqBattlePhaseChenge_InitCharaFunc(MAIN_STRUCT pApp,CHARA_DATA pChara,int FuncNum)
    {
        CHARA_SKILL pCSkill;
        pChara.FuncActv = 1;
        pChara.FuncMove = 1;
        pChara.FuncMNow = 0;
        pChara.FuncStop = 0;
        // A FuncNum of 0 or below leaves the action count untouched and skips the status pass.
        if(FuncNum > 0)
        {
            pChara.FuncNum = (short) FuncNum;
            // Skill 251 at a set level replaces the count with a value read from table 4 at column
            // SLv1 + 44.
            pCSkill = MJob_GetSkillData(pApp, pChara,251);
            if(pCSkill != null && pCSkill.SLv1 != -1) {
                pChara.FuncNum = (short) MCsv_GetData(pApp, 4, pCSkill.SkillID, pCSkill.SLv1 + 44);
            }
            // Statuses are processed only when pApp.pGame.Phase equals the character's UType.
            if(pApp.pGame.Phase == pChara.UType) _SeqBattlePhaseChenge_StateFunc(pApp,pChara);
        }
        // Checked after the status pass, so statuses 5 and 6 as left by it decide FuncStop.
        if(pChara.BattleFlag == 1) pChara.FuncStop = 1;

        if(pChara.Status[5].TType != 0) pChara.FuncStop = 1;
        if(pChara.Status[6].TType != 0) pChara.FuncStop = 1;
    }

    //------BATTLE_PLAYER
    void Seq_05_BattlePlayer_Func(MAIN_STRUCT pApp,int Type)
    {
        int Target,CslX,CslY;
        boolean DrawChip,DrawHPBar,DrawDmg,DrawEffect;
        BUTTON_INFO pInfoBtn;
        CHARA_DATA pChara;
        MAP_DATA pMap;
        int chara_info_change_p,select_p;
        boolean change_p;
        int chara_info_change_e,select_e;
        boolean change_e;

        // Type 1 sets up, 2 tears down, 3 handles input and 4 draws.
        switch(Type) {
            case 1:
                pApp.pGame.MapTapEnable = true;
                _SeqBattleMainPlayer_InitStatesButton(pApp);
                Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                //キャラのステータス状態リストを更新
                _SeqBattleMainPlayer_NowStatusList(pApp, pApp.pSeq.BMPlaye_pChara);

                pApp.pSeq.BMPlaye_DrawStaList = false;

                //マップ上のキャラクターブリンクの設定
                MChara_SelectBlinkClear(pApp);
                pChara = pApp.pSeq.BMPlaye_pChara;
                if(pChara != null)
                {
                    if(pChara.UType == 0)
                    {
                        // Only an own unit (UType 0) with actions left and not stopped blinks.
                        if(pChara.FuncNum >= 1 && pChara.FuncStop == 0)
                            MChara_SetSelectBlink(pApp, pApp.pSeq.BMPlaye_pChara);
                    }
                }
                Map_ParamReset(pApp, 0);
                pApp.pSeq.BMPlaye_EnemyLenDraw = false;
                if(pChara != null)
                {
                    MBattleMove_SetRange(pApp, pChara, pChara.PosX, pChara.PosY, -1);
                    pApp.pSeq.BMPlaye_EnemyLenDraw = true;
                }
                pApp.pGame.CslView = 2;
                // The cursor view is 1 when some character blinks, otherwise 2; case 3 allows
                // opening the menu on a character only while it is 1.
                if(pApp.pGame.BBlinkCharaMax > 0) pApp.pGame.CslView = 1;

                pApp.pGame.MapSclSpeedMin = 36;
                pApp.pGame.MapSclSpeedMax = 156;

                _SeqBattleMainPlayer_InitCharaChengeButton(pApp, 770);
                _SeqBattleMainPlayer_InitEnemyChengeButton(pApp,680);
                break;

            case 2:
                Map_ParamReset(pApp, 0);
                pApp.pSeq.BMPlaye_pStatusChara = null;
                pApp.pSeq.BMPlaye_EnemyLenDraw = false;
                MChara_SelectBlinkClear(pApp);
                break;

            case 3:
                CslX   = pApp.pGame.CslPosX;
                CslY   = pApp.pGame.CslPosY;
                pMap   = Map_GetMapData(pApp, CslX, CslY);
                // While the status list is open, the change buttons and soft keys are disabled
                // except key 1, which closes the list, as does the states button.
                if(pApp.pSeq.BMPlaye_DrawStaList != false)
                {
                    MButton_SetSoftKeyState(pApp, 0, -1, 0);
                    MButton_SetSoftKeyState(pApp, 1, 238, 1);
                    MButton_SetSoftKeyState(pApp, 2, -1, 0);

                    _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
                    _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);
                    _SeqBattleMainPlayer_SetStatesButtonActive(pApp, 1);

                    if((_SeqBattleMainPlayer_GetStatesButtonTap(pApp) != false) ||
                            (MButton_isSoftKeyTap(pApp, 1) != false))
                    {
                        MSound_Play(pApp, 18, 0);
                        MButton_SetSoftKeyState(pApp, 1, -1, 0);
                        _SeqBattleMainPlayer_SetStatesButtonActive(pApp, 0);
                        pApp.pSeq.BMPlaye_DrawStaList = false;
                    } else
                    {
                        pInfoBtn = pApp.pSeq.BMPlaye_States[2];
                        if(MButton_isTap(pApp, pInfoBtn) != false) {
                            MSound_Play(pApp, 17, 0);
                            pApp.pSeq.BMPlaye_StaDrawPage++;
                            // Pages wrap back to the first.
                            if(pApp.pSeq.BMPlaye_StaDrawPage >= pApp.pSeq.BMPlaye_StaDrawPageNum)
                                pApp.pSeq.BMPlaye_StaDrawPage = 0;
                        } else
                        {
                            Map_MapCharaInfoKey(pApp);
                            Seq_MathBattleMap(pApp);
                        }
                    }
                } else
                {
                    if(Seq_MapKey(pApp) != false)
                    {
                        Map_ParamReset(pApp, 0);
                        pApp.pSeq.BMPlaye_EnemyLenDraw = false;

                        pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                        CslX = pApp.pGame.CslPosX;
                        CslY = pApp.pGame.CslPosY;
                        //スクロール位置決定
                        Map_SetScrollView(pApp, CslX, CslY, 0);
                        Map_MapCharaInfoSet(pApp, CslX, CslY);
                        //キャラのステータス状態リストを更新
                        _SeqBattleMainPlayer_NowStatusList(pApp, pApp.pSeq.BMPlaye_pChara);

                        MChara_SelectBlinkClear(pApp);
                        pChara = pApp.pSeq.BMPlaye_pChara;
                        if(pChara != null)
                        {
                            if(pChara.UType == 0)
                            {
                                if(pChara.FuncNum >= 1 && pChara.FuncStop == 0)
                                    MChara_SetSelectBlink(pApp, pApp.pSeq.BMPlaye_pChara);
                            }
                        }
                        Map_ParamReset(pApp, 0);
                        pApp.pSeq.BMPlaye_EnemyLenDraw = false;
                        if(pChara != null)
                        {
                            MBattleMove_SetRange(pApp, pChara, pChara.PosX, pChara.PosY, -1);
                            pApp.pSeq.BMPlaye_EnemyLenDraw = true;
                        }
                        pApp.pGame.CslView = 2;
                        if(pApp.pGame.BBlinkCharaMax > 0) pApp.pGame.CslView = 1;
                    } else
                    {
                        _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 1);
                        _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 1);

                        // A CharaInfoChange of +1 or -1 steps through own units when the cursor is
                        // on one (UType 0) and through enemies when it is on UType 1; a tap on the
                        // change buttons overrides it, 0 stepping forward and 1 back.
                        chara_info_change_p = 0;
                        pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                        pChara = MBattle_GetCharaMap(pMap);
                        if(pChara != null)
                        {
                            if(pChara.UType == 0)
                            {
                                if(pApp.CharaInfoChange == 1)
                                    chara_info_change_p = 1;
                                if(pApp.CharaInfoChange == -1)
                                    chara_info_change_p = -1;
                            }
                        }

                        select_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap(pApp);
                        if(select_p == 0)
                            chara_info_change_p = 1;
                        if(select_p == 1)
                            chara_info_change_p = -1;

                        change_p = false;
                        if(chara_info_change_p != 0) {
                            change_p = _SeqBattleMainPlayer_NextCharaSelect(pApp, pChara, chara_info_change_p);
                        }

                        chara_info_change_e = 0;
                        if(pChara != null)
                        {
                            if(pChara.UType == 1)
                            {
                                if(pApp.CharaInfoChange == 1)
                                    chara_info_change_e = 1;
                                if(pApp.CharaInfoChange == -1)
                                    chara_info_change_e = -1;
                            }
                        }

                        select_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap(pApp);
                        if(select_e == 0)
                            chara_info_change_e = 1;
                        if(select_e == 1)
                            chara_info_change_e = -1;

                        change_e = false;
                        if(chara_info_change_e != 0) {
                            change_e = _SeqBattleMainPlayer_NextEnemySelect(pApp, pChara, chara_info_change_e);
                        }

                        if((change_p == false) && (change_e == false))
                        {
                            pChara = MBattle_GetCharaMap(pMap);
                            if(pMap != null && pChara != null && pApp.pGame.CslView == 1)
                            {
                                MButton_SetSoftKeyState(pApp, 2, 248, 1);
                                if((MButton_isSoftKeyTap(pApp, 2) != false) || (pApp.TouchSet != false))
                                {
                                    MSound_Play(pApp, 17, 0);
                                    Map_ParamReset(pApp, 0);

                                    Map_SetScrollCenter(pApp, pChara.PosX, pChara.PosY, 0);
                                    pApp.pSeq.BPMenu_Select = 0;
                                    Seq_Set(pApp, 508, 0);

                                    // Returns at once so nothing else runs after switching to
                                    // sequence 508.
                                    return;
                                }
                            }
                            else {
                                MButton_SetSoftKeyState(pApp, 2, 248, 2);
                            }

                            if(_SeqBattleMainPlayer_GetStatesButtonTap(pApp) != false)
                            {
                                pApp.pSeq.BMPlaye_DrawStaList = true;
                                MSound_Play(pApp, 17, 0);

                                // The battle pad stays disabled while the list is open.
                                Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                            } else
                            {
                                MButton_SetSoftKeyState(pApp, 0, 220, 1);
                                if(MButton_isSoftKeyTap(pApp, 0) != false)
                                {
                                    MSound_Play(pApp, 17, 0);
                                    pApp.pSeq.BSMenu_Select = 0;
                                    Seq_Set(pApp, 520, 0);
                                    Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                                } else
                                {
                                    Map_MapCharaInfoKey(pApp);
                                    Seq_MathBattleMap(pApp);
                                }
                            }
                        } else
                        {
                            MSound_Play(pApp, 16, 0);
                            Map_ParamReset(pApp, 0);

                            pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                            // With no cell, or a cell whose HeightBtm10 is -1, the cursor goes
                            // back to where it was at the start of this pass, as held in CslX and
                            // CslY.
                            if(pMap != null && pMap.HeightBtm10 != -1) {
                                CslX = pApp.pGame.CslPosX;
                                CslY = pApp.pGame.CslPosY;
                                Map_SetScrollView(pApp, CslX, CslY, 0);
                                Map_MapCharaInfoSet(pApp, CslX, CslY);
                                _SeqBattleMainPlayer_NowStatusList(pApp, pApp.pSeq.BMPlaye_pChara);

                                MChara_SelectBlinkClear(pApp);
                                pChara = pApp.pSeq.BMPlaye_pChara;
                                if (pChara != null && pChara.UType == 0 && pChara.FuncNum >= 1 && pChara.FuncStop == 0)
                                    MChara_SetSelectBlink(pApp, pApp.pSeq.BMPlaye_pChara);
                                Map_ParamReset(pApp, 0);
                                pApp.pSeq.BMPlaye_EnemyLenDraw = false;
                                if (pChara != null) {
                                    MBattleMove_SetRange(pApp, pChara, pChara.PosX, pChara.PosY, -1);
                                    pApp.pSeq.BMPlaye_EnemyLenDraw = true;
                                }
                                pApp.pGame.CslView = 2;
                                if (pApp.pGame.BBlinkCharaMax > 0) pApp.pGame.CslView = 1;
                            } else {
                                pApp.pGame.CslPosX  = CslX;
                                pApp.pGame.CslPosY  = CslY;
                                pApp.pGame.CslView  = 2;
                            }
                        }
                    }
                }
                break;

            case 4:
                // Everything is drawn into MainFbo; the info panel's first flag is false while the
                // status list is open.
                Target = pApp.pGame.MainFbo;

                DrawChip   = true;
                DrawHPBar  = true;
                DrawDmg    = false;
                DrawEffect = false;
                //マップ描画
                Map_DrawChip(pApp,Target, null, 0, DrawChip, DrawHPBar, DrawDmg, DrawEffect);

                //キャラ表示
                if(pApp.pSeq.BMPlaye_DrawStaList == false)
                    Map_MapCharaInfoDraw(pApp,Target,60,pApp.pSeq.BMPlaye_pChara,true,true,true);
                else
                    Map_MapCharaInfoDraw(pApp,Target,60,pApp.pSeq.BMPlaye_pChara,false,true,true);
                _SeqBattleMainPlayer_DrawStatusList(pApp,Target);
                _SeqBattleMainPlayer_DrawCharaChengeButton(pApp,Target);
                _SeqBattleMainPlayer_DrawEnemyChengeButton(pApp,Target);
                _SeqBattleMainPlayer_DrawStatesButton(pApp,Target);
                break;
        }
    }
}
