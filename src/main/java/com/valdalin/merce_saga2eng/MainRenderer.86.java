package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Type selects the phase: 1 sets up the player attack, 2 resets the range display on leaving,
     * 3 advances the attack state machine by one step per call, and 4 draws. Each step of Type 3
     * that has to wait returns and resumes from Btl_Type on the next call.
     */
    void Seq_05_BattleAtk_Func(com.valdalin.merce_saga2eng.MAIN_STRUCT pApp, int Type) {
        if (Type == 1) {
            pApp.pGame.MapTapEnable = true;
            MBattleAtk_SetLen(pApp, pApp.pSeq.BMPlaye_pChara);
            pApp.pSeq.BPAtk_pChara = pApp.pSeq.BMPlaye_pChara;
            pApp.pSeq.BMPlaye_DrawTInfo = 0;
            // Only UType 0 starts at step 0, where a target is picked on the map. Any other
            // attacker jumps straight to step 3, so BPAtk_pEnemy must already hold its target
            // before this call.
            if (pApp.pSeq.BPAtk_pChara.UType == 0) {
                pApp.pSeq.Btl_Type = 0;
            } else {
                pApp.pSeq.Btl_Type = 3;
            }
            _SeqBattleMainPlayer_InitCharaChengeButton(pApp, 770);
            _SeqBattleMainPlayer_InitEnemyChengeButton(pApp, 770);
            _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
            _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);
            MChara_SelectBlinkClear(pApp);
        } else if (Type == 2) {
            // Clears the attack range that Type 1 and step 0 laid on the map. Step 3 repeats the
            // same reset before the hit.
            pApp.pGame.BLenAll = 0;
            Map_ParamReset(pApp, 3);
            pApp.pGame.CslView = 1;
            MChara_SelectBlinkClear(pApp);
        } else if (Type == 3) {
            int CslX = pApp.pGame.CslPosX;
            int CslY = pApp.pGame.CslPosY;
            // Attacker and target are read once at the start of each call. Steps 8 and 9 use this
            // pEnemy, so BPAtk_pEnemy must stay the chosen target from step 3 onward.
            com.valdalin.merce_saga2eng.CHARA_DATA pSChara = pApp.pSeq.BPAtk_pChara;
            com.valdalin.merce_saga2eng.MAP_DATA pEnemy = pApp.pSeq.BPAtk_pEnemy;
            // Soft key 1 is hidden on every call. It is shown again only while a target is being
            // selected (steps 1 and 2).
            MButton_SetSoftKeyState(pApp, 1, -1, 0);
            pApp.SoftKeyNow[1] = -1;
            if (pApp.pSeq.Btl_Type == 1) {
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
            }
            if (pApp.pSeq.Btl_Type == 2) {
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
            }
            Map_MapCharaInfoKey(pApp);
            Seq_MathBattleMap(pApp);
            // Message input is handled only in step 5, and only after the map has stopped
            // scrolling.
            if (pApp.pSeq.Btl_Type == 5 && Map_CheckScrollEnd(pApp)) {
                MMes_SetKey(pApp);
            }
            com.valdalin.merce_saga2eng.CHARA_DATA pTarget;
            // Each step falls through into the next one once it has finished
            switch (pApp.pSeq.Btl_Type) {
                case 0: {
                    // Pick the initial target, then continue with target selection
                    MAP_DATA pCheckMap = MBattleAtk_GetRangeEnemy(pApp, pSChara);
                    // The cursor moves to the first enemy in range only if a character stands on
                    // that cell. A good target found next takes precedence over it.
                    if (MBattle_GetCharaMap(pCheckMap) != null) {
                        pApp.pGame.CslPosX = pCheckMap.x;
                        pApp.pGame.CslPosY = pCheckMap.y;
                    }
                    MAP_DATA pMap = _SeqBattlePlayerAtk_GetRangeGoodTarget(pApp, pSChara);
                    if (pMap != null) {
                        MBattle_GetCharaMap(pCheckMap);
                        pCheckMap = pMap;
                        pApp.pGame.CslPosX = pMap.x;
                        pApp.pGame.CslPosY = pMap.y;
                        CslX = pApp.pGame.CslPosX;
                        CslY = pApp.pGame.CslPosY;
                    }
                    Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                    Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                    pApp.pSeq.BPAtk_pEnemy = pCheckMap;
                    MBattleAtk_SetRange(pApp, pApp.pSeq.BPAtk_pChara, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                    MChara_SelectBlinkSetAtk(pApp);
                    pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                    // CslView 2 means the cursor cell has no chip in range or nothing can be
                    // attacked (BAIAtkMax <= 0). CslView 1 means a valid target is under the
                    // cursor.
                    if (pMap.ChipLen == 0 || pApp.pGame.BAIAtkMax <= 0) {
                        pApp.pGame.CslView = 2;
                    } else {
                        pApp.pGame.CslView = 1;
                    }
                    pApp.pSeq.Btl_Wait = 0;
                    _SeqBattlePlayerAtk_SetLenTargetButton(pApp);
                    pApp.pSeq.Btl_Type = 1;
                }
                case 1:
                case 2:
                    // Target selection by cursor, change buttons and soft keys
                    if (Seq_MapKey(pApp)) {
                        Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                        CslX = pApp.pGame.CslPosX;
                        CslY = pApp.pGame.CslPosY;
                        Map_SetScrollView(pApp, CslX, CslY, 0);
                        Map_MapCharaInfoSet(pApp, CslX, CslY);
                        MAP_DATA pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                        pApp.pSeq.BPAtk_pEnemy = pMap;
                        MBattleAtk_SetRange(pApp, pSChara, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                        MChara_SelectBlinkSetAtk(pApp);
                        if (pMap.ChipLen != 0 && pApp.pGame.BAIAtkMax > 0) {
                            pApp.pGame.CslView = 1;
                            pApp.pSeq.BMPlaye_DrawTInfo = 1;
                            pApp.pSeq.BMPlaye_DrawCInfo = 0;
                        } else {
                            pApp.pGame.CslView = 2;
                            pApp.pSeq.BMPlaye_DrawTInfo = 0;
                            pApp.pSeq.BMPlaye_DrawCInfo = 1;
                        }
                    } else {
                        int chara_chenge_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap(pApp);
                        int chara_chenge_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap(pApp);
                        // A change-button getter returns -1 when its button was not tapped. The
                        // cursor and confirm logic below runs only when neither button was tapped.
                        if (chara_chenge_p == -1 && chara_chenge_e == -1) {
                            // Soft key 1 cancels the attack. It returns the cursor and scroll to
                            // the attacker and hands over to sequence 508.
                            if (MButton_isSoftKeyTap(pApp, 1)) {
                                MSound_Play(pApp, 18, 0);
                                Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                                pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPAtk_pChara;
                                pApp.pGame.CslPosX = pApp.pSeq.BMPlaye_pChara.PosX;
                                pApp.pGame.CslPosY = pApp.pSeq.BMPlaye_pChara.PosY;
                                Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                Seq_Set(pApp, 508, 0);
                            } else {
                                MAP_DATA pMap = Map_GetMapData(pApp, CslX, CslY);
                                int set_state = 2;
                                // This is the only place in selection that allows for a null cell.
                                // Without a chip in range or an attackable list, the state stays
                                // 2.
                                if (pMap != null && pMap.ChipLen != 0 && pApp.pGame.BAIAtkMax > 0) {
                                    set_state = 1;
                                } else {
                                    // A pending touch is dropped when there is no valid target. A
                                    // touch alone therefore can never confirm an empty cell.
                                    pApp.TouchSet = false;
                                }
                                MButton_SetSoftKeyState(pApp, 2, 217, set_state);
                                if (!MButton_isSoftKeyTap(pApp, 2) && !pApp.TouchSet) {
                                    if (set_state == 2) {
                                        if (pApp.pSeq.Btl_Type != 1) {
                                            pApp.pSeq.Btl_Type = 1;
                                            pApp.pSeq.BMPlaye_DrawTInfo = 0;
                                            pApp.pSeq.BMPlaye_DrawCInfo = 1;
                                        }
                                    } else if (pApp.pSeq.Btl_Type != 2) {
                                        pApp.pSeq.Btl_Type = 2;
                                        pApp.pSeq.BMPlaye_DrawTInfo = 1;
                                        pApp.pSeq.BMPlaye_DrawCInfo = 0;
                                        // On entering step 2, the target is reset to the first
                                        // entry of the attackable list, not the cell under the
                                        // cursor.
                                        pApp.pSeq.BPAtk_pEnemy = pApp.pGame.pBAIAtk[0];
                                    }
                                } else {
                                    Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                                    MButton_SetSoftKeyState(pApp, 1, -1, 0);
                                    MButton_SetSoftKeyState(pApp, 2, -1, 0);
                                    MSound_Play(pApp, 17, 0);
                                    _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
                                    _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);
                                    pApp.pSeq.Btl_Type = 3;
                                }
                            }
                        } else {
                            int direct = 0;
                            // Button 0 steps backward (-1) and button 1 forward (+1). Button 1 is
                            // checked last, so it wins if both report a tap. Any other value
                            // leaves direct at 0.
                            if (chara_chenge_p == 0 || chara_chenge_e == 0) {
                                direct = -1;
                            }
                            if (chara_chenge_p == 1 || chara_chenge_e == 1) {
                                direct = 1;
                            }
                            pApp.pSeq.BPAtk_pEnemy = MBattleAtk_GetNextEnemy(pApp, pEnemy, direct);
                            MSound_Play(pApp, 16, 0);
                            pApp.pGame.CslPosX = pApp.pSeq.BPAtk_pEnemy.x;
                            pApp.pGame.CslPosY = pApp.pSeq.BPAtk_pEnemy.y;
                            MAP_DATA pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                            // The target is replaced by the map cell at the new cursor, so
                            // BPAtk_pEnemy always comes from Map_GetMapData, like in the cursor
                            // branch.
                            pApp.pSeq.BPAtk_pEnemy = pMap;
                            Map_SetScrollCenter(pApp, pApp.pSeq.BPAtk_pEnemy.x, pApp.pSeq.BPAtk_pEnemy.y, 2);
                            MBattleAtk_SetRange(pApp, pSChara, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                            MChara_SelectBlinkSetAtk(pApp);
                            if (pMap.ChipLen != 0 && pApp.pGame.BAIAtkMax > 0) {
                                pApp.pGame.CslView = 1;
                                pApp.pSeq.BMPlaye_DrawTInfo = 1;
                                pApp.pSeq.BMPlaye_DrawCInfo = 0;
                            } else {
                                pApp.pGame.CslView = 2;
                                pApp.pSeq.BMPlaye_DrawTInfo = 0;
                                pApp.pSeq.BMPlaye_DrawCInfo = 1;
                            }
                        }
                    }
                    // Selection never falls through into step 3. A confirm only sets Btl_Type, and
                    // the attack begins on the next call.
                    return;
                case 3:
                    MButton_SetSoftKeyState(pApp, 2, -1, 0);
                    pApp.pGame.BLenAll = 0;
                    Map_ParamReset(pApp, 3);
                    pSChara.TmpExp4 = 0;
                    pTarget = MBattle_GetCharaMap(pEnemy);
                    pTarget.TmpExp4 = 0;
                    MChara_SelectBlinkClear(pApp);
                    pApp.pGame.CslView = 0;
                    Map_SetScrollView(pApp, pSChara.PosX, pSChara.PosY, 0);
                    pSChara.Direct = (short) MBattle_GetDirect(pSChara, pTarget);
                    MBabChara_SetDirect(pApp, pSChara, pSChara.Direct);
                    pSChara.DamegeCount = 0;
                    pTarget.DamegeCount = 0;
                    Map_ParamReset(pApp, 0);
                    pApp.pSeq.BMPlaye_DrawTInfo = 0;
                    pApp.pSeq.BMPlaye_DrawCInfo = 0;
                    // Each executed attack adds 25 to the attacker's SubMpReco.
                    pSChara.SubMpReco += 25;
                    MItemSeq_Init(pApp);
                    pApp.pSeq.Btl_Type = 4;
                case 4:
                    // Once scrolled, show the attack voice message if the character has one
                    if (Map_CheckScrollEnd(pApp)) {
                        pSChara.VoiceFlag = 0;
                        if (MChara_CheckAtkVoice(pApp, pSChara)) {
                            pSChara.VoiceFlag = 1;
                            pApp.pSeq.Btl_Type = 5;
                            MMes_AllInit(pApp, 0, 48, false);
                            // Each character has three consecutive voice lines in text table 34.
                            // For example, CCsvID 4 reads entries 12, 13 and 14 and uses face 5.
                            String pTxtData = rlTxt_GetText(pApp.System, 34, pSChara.CCsvID * 3);
                            MMes_AddMes(pApp, 1, pTxtData, 0);
                            pTxtData = rlTxt_GetText(pApp.System, 34, pSChara.CCsvID * 3 + 1);
                            MMes_AddMes(pApp, 1, pTxtData, 1);
                            pTxtData = rlTxt_GetText(pApp.System, 34, pSChara.CCsvID * 3 + 2);
                            MMes_AddMes(pApp, 1, pTxtData, 2);
                            MMes_SetFace(pApp, 1, pSChara.CCsvID + 1);
                            pTxtData = MChara_GetCharaName(pApp, pSChara);
                            pApp.pGame.MesData[1].Name = pTxtData;
                            MMes_SetWindow(pApp, 1, true);
                            return;
                        }
                        pApp.pSeq.Btl_Type = 7;
                    }
                    return;
                case 5:
                    MMes_AddCount(pApp, 1);
                    // Step 5 waits until the message reaches Seq 5, then closes the window. Step 6
                    // waits for Seq to return to 0 before the attack animation starts.
                    if (pApp.pGame.MesData[1].Seq != 5) {
                        return;
                    }
                    pApp.pSeq.Btl_Type = 6;
                    MMes_SetWindow(pApp, 1, false);
                case 6:
                    if (pApp.pGame.MesData[1].Seq != 0) {
                        return;
                    }
                    pApp.pSeq.Btl_Type = 7;
                case 7: {
                    MBabChara_SetAnime(pApp, pSChara, 0, -1, pSChara.Direct, true);
                    MBabChara_SetFrameLoop(pApp, pSChara, 0, false);
                    ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pSChara);
                    pApp.pSeq.Btl_Type = 8;
                    // Column 62 of the weapon row is a delay counted in calls. For example, a
                    // value of 3 makes step 8 return three times before the hit on the fourth
                    // call.
                    pApp.pSeq.Btl_Wait = MCsv_GetData(pApp, 2, pArms.CsvID3, 62);
                }
                case 8: {
                    // Attacker hits the selected target
                    if (pApp.pSeq.Btl_Wait > 0) {
                        pApp.pSeq.Btl_Wait--;
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pEnemy);
                    pSChara.pDmgSrc = pTarget;
                    pTarget.pDmgSrc = pSChara;
                    if (pSChara.UType == 0) {
                        Seq_SetDrop(pApp, pSChara);
                    }
                    int Frame = 0;
                    ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pSChara);
                    // Column 61 of the weapon row is stored one higher than the ID passed here.
                    // Column 63 gives the Frame offset passed to every later damage entry.
                    int ECsvID = MCsv_GetData(pApp, 2, pArms.CsvID3, 61) - 1;
                    MBattle_SetDmgParam(pApp, ECsvID, 0, 6, pSChara, pTarget, Frame);
                    Frame += MCsv_GetData(pApp, 2, pArms.CsvID3, 63);
                    // Btl_Type is set to 9 before any early return. A miss therefore still goes on
                    // to step 9 and waits for the damage list.
                    pApp.pSeq.Btl_Type = 9;
                    pApp.pSeq.Btl_Wait = 0;
                    pApp.pSeq.Btl_Damge = 0;
                    int hit = MBattle_GetHit(pApp, pSChara, pTarget, null);
                    int damege = MBattle_GetBaseDmg(pApp, pSChara, pTarget, null, 100, true);
                    int zero = 0;
                    // Status 36 on a target of the other side is used up by this hit. It forces
                    // the damage to 0 and, through zero, skips the miss, parry and critical rolls.
                    if (pSChara.UType != pTarget.UType && pTarget.Status[36].TType != 0) {
                        MBattle_SetStatus(pApp, pTarget, 36, 0, 0, 0);
                        damege = 0;
                        zero = 1;
                    }
                    // -9999999 from MBattle_GetBaseDmg is treated as no damage.
                    if (damege == -9999999) {
                        damege = 0;
                    }
                    pApp.DrawHit = hit;
                    // On a miss, MBattle_SodeCheck picks which of two entries (1 or 0) is queued,
                    // and no damage is applied.
                    if (!rlEtc_CheckRandomPercent(pApp.System, hit) && zero == 0) {
                        if (MBattle_SodeCheck(pApp, pTarget, pSChara)) {
                            MBattle_SetDmgParam(pApp, 1, 0, 4, pTarget, pSChara, Frame);
                            return;
                        }
                        MBattle_SetDmgParam(pApp, 0, 0, 4, pTarget, pSChara, Frame);
                        return;
                    }
                    int pary = MChara_GetParam(pApp, pTarget, 18);
                    pArms = MChara_GetEquipData(pApp, 0, pSChara);
                    int Cate = MCsv_GetData(pApp, 2, pArms.CsvID3, 1);
                    // Status 6 or status 5 on the target prevents a parry roll, and so does an
                    // attack with a voice line.
                    if (pTarget.Status[6].TType != 0) {
                        pary = 0;
                    }
                    if (pTarget.Status[5].TType != 0) {
                        pary = 0;
                    }
                    boolean isPary = false;
                    // A defending target always takes half damage and plays the parry motion,
                    // whatever the parry roll. For example, 80 becomes 40.
                    if (pTarget.isDeffence != 0) {
                        damege /= 2;
                        isPary = true;
                    }
                    if (pSChara.VoiceFlag != 0) {
                        pary = 0;
                    }
                    // Weapons of category 4 cannot be parried. A parry scales the damage to grd
                    // percent, after any defence halving. For example, 40 with grd 30 gives 12.
                    // Positive damage never drops below 1, so 2 with grd 30 gives 1.
                    if (pary > 0 && rlEtc_CheckRandomPercent(pApp.System, pary) && Cate != 4 && zero == 0) {
                        int grd = MChara_GetParam(pApp, pTarget, 19);
                        if (damege > 0) {
                            damege = damege * grd / 100;
                            if (damege <= 0) {
                                damege = 1;
                            }
                        }
                        isPary = true;
                    }
                    if (isPary) {
                        pTarget.Direct = (short) MBattle_GetDirect(pTarget, pSChara);
                        MBattle_SetDmgParam(pApp, 0, 0, 3, pTarget, null, Frame);
                        Frame += 4;
                    }
                    pApp.pSeq.Btl_Damge = damege;
                    int cri = MChara_GetParam(pApp, pSChara, 20);
                    pTarget.StoneCri = 0;
                    // An attack with a voice line always rolls a critical.
                    if (pSChara.VoiceFlag != 0) {
                        cri = 100;
                    }
                    if (rlEtc_CheckRandomPercent(pApp.System, cri) && zero == 0) {
                        cri = MChara_GetParam(pApp, pSChara, 21);
                        // The critical multiplier is in tenths. For example, damage 20 with
                        // parameter 21 at 15 gives 30.
                        pApp.pSeq.Btl_Damge = pApp.pSeq.Btl_Damge * cri / 10;
                        pTarget.StoneCri = 0;
                        if (pTarget.Status[6].TType != 0) {
                            pTarget.StoneCri = 1;
                            pTarget.HpNow = 0;
                        }
                        MBattle_SetDmgParam(pApp, 1, 0, 8, null, null, Frame);
                    }
                    if (pTarget.StoneCri == 0) {
                        MBattle_SetDmgParam(pApp, pApp.pSeq.Btl_Damge, 0, 1, pTarget, pSChara, Frame);
                    }
                    if (pTarget != null) {
                        // Experience is computed from the target's HP after this hit was decided,
                        // which is 0 after a status 6 critical.
                        pSChara.TmpExp4 = (short) MBattle_GetExp(pApp, pSChara, pTarget, pTarget.HpNow);
                    }
                    MBattle_SetAddState(pApp, pApp.pSeq.Btl_Damge, pSChara, pTarget, Frame, false);
                }
                case 9:
                    // Steps 9, 14 and 21 wait until the damage list has ended and no effect is
                    // still active.
                    if (!DmgList_IsEnd(pApp) || rlEftEx_GetAllEnable(pApp.System)) {
                        return;
                    }
                    rlEftEx_AllRelease(pApp.System);
                    pTarget = MBattle_GetCharaMap(pEnemy);
                    MBattle_SetStatusIcon(pApp, pSChara);
                    MBattle_SetStatusIcon(pApp, pTarget);
                    MBattleSkill_CountNumSkill(pApp, pSChara, 37);
                    MBattleSkill_CountNumSkill(pApp, pSChara, 38);
                    pTarget.DamegeCount = 0;
                    pSChara.DamegeCount = 0;
                    pApp.pSeq.Btl_Type = 10;
                case 10:
                    _SeqBattleAtk_SetDead(pApp);
                    pApp.pSeq.Btl_Type = 11;
                    // Steps 11 to 16 handle the defeat list and then continue at Btl_DeadNext.
                    // Here that is 17 (counterattacks). After the counterattacks it is 26
                    // (level-ups).
                    pApp.pSeq.Btl_TargetNum = 0;
                    pApp.pSeq.Btl_DeadNext = 17;
                case 11:
                    // Steps 11 to 16 handle each defeated character in turn
                    if (pApp.pGame.BAICListMax <= 0) {
                        pApp.pSeq.Btl_Type = 16;
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    Map_SetScrollView(pApp, pTarget.PosX, pTarget.PosY, 0);
                    pApp.pSeq.Btl_Type = 12;
                case 12:
                    if (!Map_CheckScrollEnd(pApp)) {
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    // Step 13 waits until DedCount has come back down to 0 before removing the
                    // character.
                    pTarget.DedCount = 10;
                    pTarget.StatusFlag = 1;
                    MBattle_SetStatusIcon(pApp, pTarget);
                    pApp.pSeq.Btl_Type = 13;
                case 13:
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    if (pTarget.DedCount > 0) {
                        return;
                    }
                    pTarget.Gatsu = 0;
                    if (pTarget.UType != 0) {
                        MChara_SetDead(pApp, pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum], null);
                    } else {
                        MChara_SetDead(pApp, pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum], null);
                        // Player-side characters below level 99 with Exp4 at 100 or more are held
                        // at 99 when they are removed.
                        if (pTarget.Exp4 >= 100 && pTarget.Lv < 99) {
                            pTarget.Exp4 = 99;
                        }
                    }
                    pApp.pSeq.Btl_Type = 14;
                case 14:
                    if (!DmgList_IsEnd(pApp) || rlEftEx_GetAllEnable(pApp.System)) {
                        return;
                    }
                    pApp.pSeq.Btl_Type = 15;
                case 15:
                    MItemSeq_Key(pApp);
                    if (!MItemSeq_Math(pApp)) {
                        return;
                    }
                    pApp.pSeq.Btl_Type = 16;
                case 16:
                    pApp.pSeq.Btl_TargetNum++;
                    pApp.pSeq.Btl_Type = 11;
                    if (pApp.pSeq.Btl_TargetNum >= pApp.pGame.BAICListMax) {
                        // -1 tells step 26 to build its list once. Step 17 resets Btl_TargetNum to
                        // 0 for its own loop.
                        pApp.pSeq.Btl_TargetNum = -1;
                        pApp.pSeq.Btl_Type = (short) pApp.pSeq.Btl_DeadNext;
                    }
                    return;
                case 17:
                    // Steps 17 to 25 let each listed character strike back at the attacker
                    _SeqBattleAtk_SetRef(pApp);
                    // An empty counterattack list goes straight to step 25, which ends the loop at
                    // once because Btl_TargetNum (-1 + 1 = 0) reaches BAICListMax (0).
                    if (pApp.pGame.BAICListMax == 0) {
                        pApp.pSeq.Btl_Type = 25;
                        return;
                    }
                    pApp.pSeq.Btl_TargetNum = 0;
                    pApp.pSeq.Btl_Type = 18;
                case 18:
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    Map_SetScrollView(pApp, pTarget.PosX, pTarget.PosY, 0);
                    Map_SetScrollCenter(pApp, pTarget.PosX, pTarget.PosY, 0);
                    pTarget.Direct = (short) MBattle_GetDirect(pTarget, pSChara);
                    MBabChara_SetDirect(pApp, pTarget, pTarget.Direct);
                    pTarget.DamegeCount = 0;
                    pSChara.DamegeCount = 0;
                    Map_ParamReset(pApp, 0);
                    pApp.pSeq.Btl_Type = 19;
                    pTarget.Direct = (short) MBattle_GetDirect(pTarget, pSChara);
                case 19: {
                    if (!Map_CheckScrollEnd(pApp)) {
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    MBabChara_SetAnime(pApp, pTarget, 0, -1, pTarget.Direct, true);
                    MBabChara_SetFrameLoop(pApp, pTarget, 0, false);
                    ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pTarget);
                    pApp.pSeq.Btl_Type = 20;
                    pApp.pSeq.Btl_Wait = MCsv_GetData(pApp, 2, pArms.CsvID3, 62);
                }
                case 20: {
                    if (pApp.pSeq.Btl_Wait > 0) {
                        pApp.pSeq.Btl_Wait--;
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    pSChara.pDmgSrc = pTarget;
                    pTarget.pDmgSrc = pSChara;
                    pApp.pSeq.Btl_Type = 21;
                    pApp.pSeq.Btl_Wait = 0;
                    pApp.pSeq.Btl_Damge = 0;
                    int Frame = 0;
                    ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pTarget);
                    int ECsvID = MCsv_GetData(pApp, 2, pArms.CsvID3, 61) - 1;
                    MBattle_SetDmgParam(pApp, ECsvID, 0, 6, pTarget, pSChara, Frame);
                    Frame += MCsv_GetData(pApp, 2, pArms.CsvID3, 63);
                    int hit = MBattle_GetHit(pApp, pTarget, pSChara, null);
                    // Counterattack strength starts at 70, where the main attack passes 100. It is
                    // raised by the level values of skills 237 and 245 and by equipment extras
                    // weighted 3, 5 and 10. For example, no skills and extras of 1, 0 and 2 give
                    // 70 + 3 + 20 = 93.
                    int param = 70;
                    CHARA_SKILL pSkill = MJob_GetSkillData(pApp, pTarget, 237);
                    if (pSkill != null && pSkill.SLv1 != -1) {
                        param += MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44);
                    }
                    pSkill = MJob_GetSkillData(pApp, pTarget, 245);
                    if (pSkill != null && pSkill.SLv1 != -1) {
                        param += MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44);
                    }
                    param += MBattle_GetEquipExParam(pApp, pTarget, 10, 189) * 3;
                    param += MBattle_GetEquipExParam(pApp, pTarget, 10, 190) * 5;
                    param += MBattle_GetEquipExParam(pApp, pTarget, 10, 191) * 10;
                    int damege = MBattle_GetBaseDmg(pApp, pTarget, pSChara, null, param, true);
                    int zero = 0;
                    // Here status 36 protects the original attacker from a counterattack of the
                    // other side, and is used up in the same way as in step 8.
                    if (pSChara.UType != pTarget.UType && pSChara.Status[36].TType != 0) {
                        MBattle_SetStatus(pApp, pSChara, 36, 0, 0, 0);
                        damege = 0;
                        zero = 1;
                    }
                    if (damege == -9999999) {
                        damege = 0;
                    }
                    pApp.DrawHit = hit;
                    if (!rlEtc_CheckRandomPercent(pApp.System, hit) && zero == 0) {
                        MBattle_SetDmgParam(pApp, 0, 0, 4, pSChara, pTarget, Frame);
                        return;
                    }
                    int pary = MChara_GetParam(pApp, pSChara, 18);
                    pArms = MChara_GetEquipData(pApp, 0, pTarget);
                    int Cate = MCsv_GetData(pApp, 2, pArms.CsvID3, 1);
                    if (pSChara.Status[6].TType != 0) {
                        pary = 0;
                    }
                    if (pSChara.Status[5].TType != 0) {
                        pary = 0;
                    }
                    // A counterattack has no defence halving, no voice-line rules and no critical
                    // roll. The parry rule and the minimum of 1 are the same as in step 8.
                    if (pary > 0 && rlEtc_CheckRandomPercent(pApp.System, pary) && Cate != 4 && zero == 0) {
                        int grd = MChara_GetParam(pApp, pSChara, 19);
                        pSChara.Direct = (short) MBattle_GetDirect(pSChara, pTarget);
                        MBattle_SetDmgParam(pApp, 0, 0, 3, pSChara, null, Frame);
                        Frame += 4;
                        if (damege > 0) {
                            damege = damege * grd / 100;
                            if (damege <= 0) {
                                damege = 1;
                            }
                        }
                    }
                    pApp.pSeq.Btl_Damge = damege;
                    MBattle_SetDmgParam(pApp, pApp.pSeq.Btl_Damge, 0, 1, pSChara, pTarget, Frame);
                    if (pSChara != null) {
                        // Experience from each counterattack adds to TmpExp4, so several counters
                        // on the same attacker add up.
                        pTarget.TmpExp4 = (short) (pTarget.TmpExp4 + MBattle_GetExp(pApp, pTarget, pSChara, pSChara.HpNow));
                    }
                    MBattle_SetAddState(pApp, pApp.pSeq.Btl_Damge, pTarget, pSChara, Frame, true);
                }
                case 21:
                    if (!DmgList_IsEnd(pApp) || rlEftEx_GetAllEnable(pApp.System)) {
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    MBattle_SetStatusIcon(pApp, pSChara);
                    MBattle_SetStatusIcon(pApp, pTarget);
                    MBattleSkill_CountNumSkill(pApp, pTarget, 37);
                    MBattleSkill_CountNumSkill(pApp, pTarget, 38);
                    rlEftEx_AllRelease(pApp.System);
                    pTarget.DamegeCount = 0;
                    pSChara.DamegeCount = 0;
                    pApp.pSeq.Btl_Type = 25;
                case 25:
                    pApp.pSeq.Btl_TargetNum++;
                    pApp.pSeq.Btl_Type = 18;
                    // Once the attacker is down, Btl_TargetNum jumps to the end of the list and
                    // the remaining counterattacks are skipped.
                    if (pSChara.HpNow <= 0) {
                        pApp.pSeq.Btl_TargetNum = (short) pApp.pGame.BAICListMax;
                    }
                    if (pApp.pSeq.Btl_TargetNum >= pApp.pGame.BAICListMax) {
                        // Deaths caused by counterattacks go through steps 11 to 16 again, this
                        // time returning to step 26.
                        _SeqBattleAtk_SetDead(pApp);
                        pApp.pSeq.Btl_Type = 11;
                        pApp.pSeq.Btl_TargetNum = 0;
                        pApp.pSeq.Btl_DeadNext = 26;
                    }
                    return;
                case 26:
                    // Steps 26 to 29 play the level-up effect for each listed character
                    if (pApp.pSeq.Btl_TargetNum == -1) {
                        _SeqBattleAtk_SetLvUp(pApp);
                        pApp.pSeq.Btl_TargetNum = 0;
                    }
                    if (pApp.pGame.BAICListMax == 0) {
                        pApp.pSeq.Btl_Type = 31;
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    Map_SetScrollCenter(pApp, pTarget.PosX, pTarget.PosY, 0);
                    pApp.pSeq.Btl_Type = 27;
                case 27: {
                    if (!Map_CheckScrollEnd(pApp)) {
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    // Step 28 waits for LvUpCount to come back down to 0 before the experience is
                    // applied. The effect is loaded into slot 0 only if an ID was found.
                    pTarget.LvUpCount = 10;
                    int Effect = MEffect_GetEffectFileID(pApp, 219, pTarget.Direct);
                    if (Effect >= 0) {
                        MEffect_LoadSetPos(pApp, 0, Effect, true, pTarget.PosX, pTarget.PosY, 0, true, -1, false);
                    }
                    pApp.pSeq.Btl_Type = 28;
                }
                case 28:
                    if (rlEftEx_GetAllEnable(pApp.System)) {
                        return;
                    }
                    // Releases slot 0, where step 27 loaded the level-up effect.
                    rlEftEx_Release(pApp.System, 0);
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    if (pTarget.LvUpCount != 0) {
                        return;
                    }
                    MChara_AddExp(pApp, pTarget, 0, true);
                    pApp.pSeq.Btl_Type = 29;
                case 29:
                    pApp.pSeq.Btl_TargetNum++;
                    pApp.pSeq.Btl_Type = 26;
                    if (pApp.pSeq.Btl_TargetNum < pApp.pGame.BAICListMax) {
                        return;
                    }
                    pApp.pSeq.Btl_Type = 30;
                case 30:
                    // The view returns to the attacker only when its BattleFlag is 1 or 2.
                    if (pSChara != null && (pSChara.BattleFlag == 2 || pSChara.BattleFlag == 1)) {
                        Map_SetScrollView(pApp, pSChara.PosX, pSChara.PosY, 0);
                    }
                    pApp.pSeq.Btl_Type = 31;
                    return;
                case 31:
                    if (Map_CheckScrollEnd(pApp)) {
                        pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPAtk_pChara;
                        pSChara = pApp.pSeq.BMPlaye_pChara;
                        if (pSChara != null) {
                            pSChara.FuncActv = 0;
                            CHARA_SKILL pCSkill = MJob_GetSkillData(pApp, pSChara, 250);
                            // Movement left is parameter 2 minus the movement already used. It
                            // counts as 0 for a player-side unit once the battle has ended, and
                            // for an attacker with no HP.
                            int move = MChara_GetParam(pApp, pSChara, 2) - pSChara.FuncMNow;
                            if (pSChara.UType == 0 && MBattle_EndCheck(pApp)) {
                                move = 0;
                            }
                            if (pSChara.HpNow <= 0) {
                                move = 0;
                            }
                            // With skill 250 learned and movement left, the turn is not ended here
                            // but handed over to sequence 510.
                            if (pCSkill != null && pCSkill.SLv1 != -1 && move > 0) {
                                Seq_Set(pApp, 510, 0);
                                return;
                            }
                            // FuncNum is kept at 0 or above.
                            pSChara.FuncNum--;
                            if (pSChara.FuncNum < 0) {
                                pSChara.FuncNum = 0;
                            }
                            pSChara.FuncMove = 0;
                            if (pSChara.PosX >= 0 && pSChara.PosY >= 0) {
                                pApp.pGame.CslPosX = pSChara.PosX;
                                pApp.pGame.CslPosY = pSChara.PosY;
                            }
                            if (pSChara.FuncMove == 0) {
                                MBattleSkill_CountNumSkill(pApp, pSChara, 30);
                            }
                        }
                        MBattle_Next(pApp, pSChara);
                    }
                    return;
                default:
                    return;
            }
        } else if (Type == 4) {
            int Target = pApp.pGame.MainFbo;
            CHARA_DATA pSChara = pApp.pSeq.BPAtk_pChara;
            MAP_DATA pEnemy = pApp.pSeq.BPAtk_pEnemy;
            Map_DrawChip(pApp, Target, null, 0, true, true, true, true);
            _SeqBattleMainPlayer_DrawCharaChengeButton(pApp, Target);
            _SeqBattleMainPlayer_DrawEnemyChengeButton(pApp, Target);
            Map_MapCharaInfoDraw(pApp, Target, 60, pApp.pSeq.BMPlaye_pChara, false, true, true);
            // The voice message is drawn only while steps 5 and 6 are open.
            if (pApp.pSeq.Btl_Type == 5) {
                MMes_Draw(pApp, Target, 1);
            }
            if (pApp.pSeq.Btl_Type == 6) {
                MMes_Draw(pApp, Target, 1);
            }
            MBattle_DrawTestInfo(pApp, Target, pSChara, MBattle_GetCharaMap(pEnemy), null, -1);
            MItemSeq_Draw(pApp, Target);
        }
    }
}
