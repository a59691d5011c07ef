package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Item-use battle sequence. Type 1 sets up, Type 2 resets the range data and item choice, Type
     * 3 advances the state machine held in Btl_Type by one call, and Type 4 draws the screen.
     */
    void Seq_05_BattleItem_Func(MAIN_STRUCT   pApp, int Type) {

        switch (Type) {
            case 1:
                pApp.pGame.MapTapEnable = true;
                MChara_SelectBlinkClear(pApp);

                pApp.pSeq.BPSkill_pActive = null;
                pApp.pSeq.BPSkill_pTarget = null;

                // UType 0 users start at target selection. Others skip it and begin at state 3.
                if (pApp.pSeq.BPSkill_pSChara.UType == 0) {
                    pApp.pSeq.Btl_Type = 0;
                } else {
                    pApp.pSeq.Btl_Type = 3;
                }

                _SeqBattleMainPlayer_InitCharaChengeButton(pApp, 256 * 3 + 2);
                _SeqBattleMainPlayer_InitEnemyChengeButton(pApp, 256 * 3 + 2);
                _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
                _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

                pApp.pSeq.BPSkill_NameDraw = 0;
                pApp.pSeq.BMPlaye_DrawTInfo = 0;

                break;
            case 2:
                pApp.pGame.BLenAll = 0;
                Map_ParamReset(pApp, 3);
                pApp.pGame.CslView = 1;
                pApp.pSeq.BPItem_ItemLine = -1;
                pApp.pSeq.BPItem_ItemNo = 0;
                MChara_SelectBlinkClear(pApp);
                break;
            case 3:
                int CslX = pApp.pGame.CslPosX;
                int CslY = pApp.pGame.CslPosY;
                CHARA_DATA pSChara = pApp.pSeq.BPSkill_pSChara;
                CHARA_DATA pTarget = null;
                // pActive is read once per call from BPSkill_pActive. States 1 and 2 set that to
                // the user before moving to state 3.
                CHARA_DATA pActive = pApp.pSeq.BPSkill_pActive;

                // Soft key 1 is hidden at the start of every call. States 1 and 2 show it again
                // while they run.
                MButton_SetSoftKeyState(pApp, 1, -1, 0);
                pApp.SoftKeyNow[1] = -1;

                MAP_DATA pMap = Map_GetMapData(pApp, CslX, CslY);

                Map_MapCharaInfoKey(pApp);

                Seq_MathBattleMap(pApp);
                switch (pApp.pSeq.Btl_Type) {
                    case 0:
                        // Every path in these loops returns, so each loop runs once per call and
                        // never falls into the next case.
                        for (;;) {
                            /* 範囲計算する。 */
                            MBattleItem_SetLen(pApp, pSChara, pApp.pSeq.BPItem_ItemNo);

                            /* カーソル処理してみる。 */
                            pApp.pGame.CslView = 2;
                            // The cursor starts on the nearest target cell if there is one,
                            // otherwise on the user's own cell. A good target found below
                            // overrides either choice.
                            pMap = MBattleItem_GetRangeNearTarget(pApp, pSChara, pApp.pSeq.BPItem_ItemNo);
                            if (pMap != null) {
                                int x = pMap.x;
                                int y = pMap.y;
                                MBattleItem_SetRange(pApp, pSChara, x, y, pApp.pSeq.BPItem_ItemNo);
                                MChara_SelectBlinkSetSkill(pApp);
                                pApp.pGame.CslPosX = x;
                                pApp.pGame.CslPosY = y;
                                Map_SetScrollCenter(pApp, x, y, 0);
                                Map_MapCharaInfoSet(pApp, x, y);
                                pMap = Map_GetMapData(pApp, x, y);
                                boolean SkillCheck = MBattleItem_CheckRange(pApp, x, y,
                                        pApp.pSeq.BPItem_ItemNo);
                                // CslView is 1 when the cursor cell passes the range check and 2
                                // otherwise. Item 59 always gets 1.
                                if (SkillCheck == true) {
                                    pApp.pGame.CslView = 1;
                                }
                                if (pApp.pSeq.BPItem_ItemNo == 59) {
                                    pApp.pGame.CslView = 1;
                                }
                            } else {
                                MBattleItem_SetRange(pApp, pSChara, pSChara.PosX, pSChara.PosY, pApp.pSeq.BPItem_ItemNo);
                                MChara_SelectBlinkSetSkill(pApp);
                                pApp.pGame.CslPosX = pSChara.PosX;
                                pApp.pGame.CslPosY = pSChara.PosY;
                                Map_SetScrollCenter(pApp, pSChara.PosX, pSChara.PosY, 0);
                                Map_MapCharaInfoSet(pApp, pSChara.PosX, pSChara.PosY);
                                boolean SkillCheck = MBattleItem_CheckRange(pApp, pSChara.PosX, pSChara.PosY, pApp.pSeq.BPItem_ItemNo);
                                if (SkillCheck == true) {
                                    pApp.pGame.CslView = 1;
                                }
                            }
                            pMap = _SeqBattlePlayerItem_GetRangeGoodTarget(pApp, pSChara, pApp.pSeq.BPItem_ItemNo);
                            if (pMap != null) {
                                pApp.pGame.CslPosX = pMap.x;
                                pApp.pGame.CslPosY = pMap.y;
                                int CslX1 = pApp.pGame.CslPosX;
                                int CslY1 = pApp.pGame.CslPosY;
                                Map_SetScrollView(pApp, CslX1, CslY1, 0);
                                Map_MapCharaInfoSet(pApp, CslX1, CslY1);
                                MBattleItem_SetRange(pApp, pSChara, CslX1, CslY1, pApp.pSeq.BPItem_ItemNo);
                                MChara_SelectBlinkSetSkill(pApp);
                            }

                            _SeqBattlePlayerItem_SetLenTargetButton(pApp);
                            // Finds the cursor cell in pBAISLenChara so cycling starts from it.
                            // The index stays 0 when the cursor is not on a listed cell.
                            if (pApp.pGame.BAISLenCharaMax > 0) {
                                pApp.pSeq.BMPlaye_SkillPos = 0;
                                for (int i = 0; i < pApp.pGame.BAISLenCharaMax; i++) {
                                    MAP_DATA pMapLen = pApp.pGame.pBAISLenChara[i];
                                    if (pMapLen.x == pApp.pGame.CslPosX && pMapLen.y == pApp.pGame.CslPosY) {
                                        /* 調査番号を設定する。 */
                                        pApp.pSeq.BMPlaye_SkillPos = i;
                                        break;
                                    }
                                }
                            }
                            pApp.pSeq.Btl_Type = 1;
                            return;
                        }
                    case 1:
                        for (; ; ) {
                            /* マップキーを処理 */
                            if (Seq_MapKey(pApp) == true) {
                                MAP_DATA pMapRng = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                CslX = pApp.pGame.CslPosX;
                                CslY = pApp.pGame.CslPosY;
                                Map_SetScrollView(pApp, CslX, CslY, 0);
                                Map_MapCharaInfoSet(pApp, CslX, CslY);
                                MBattleItem_SetRange(pApp, pSChara, CslX, CslY, pApp.pSeq.BPItem_ItemNo);
                                MChara_SelectBlinkSetSkill(pApp);

                                pApp.pGame.CslView = 2;
                                pApp.pSeq.BPSkill_pTarget = null;
                                pApp.pSeq.BMPlaye_DrawTInfo = 0;

                                boolean SkillCheck = MBattleItem_CheckRange(pApp, CslX, CslY, pApp.pSeq.BPItem_ItemNo);
                                if (SkillCheck == true) {
                                    pApp.pGame.CslView = 1;
                                }
                                return;
                            }

                            // キャラクター変更ボタンの条件を整える。
                            int chara_chenge_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap(pApp);
                            int chara_chenge_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap(pApp);
                            if (chara_chenge_p == -1 && chara_chenge_e == -1) {
                                MButton_SetSoftKeyState(pApp, 1, 230 + 8, 1);
                                if (MButton_isSoftKeyTap(pApp, 1) == true) {
                                    MSound_Play(pApp, 18, 0);

                                    _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
                                    _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

                                    // Back leaves item use. The cursor returns to the user and
                                    // sequence 0x200 + 2 takes over.
                                    pApp.pGame.CslPosX = pApp.pSeq.BPSkill_pSChara.PosX;
                                    pApp.pGame.CslPosY = pApp.pSeq.BPSkill_pSChara.PosY;
                                    Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                    pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPSkill_pSChara;
                                    Seq_Set(pApp, 0x200 + 2, 0);
                                    return;
                                }
                                {
                                    boolean SkillCheck = MBattleItem_CheckRange(pApp, CslX, CslY, pApp.pSeq.BPItem_ItemNo);
                                    int set_state = 1;
                                    // Confirm is shown disabled (state 2) when the cursor is out
                                    // of range. TouchSet is also cleared so a touch cannot confirm
                                    // either.
                                    if (SkillCheck == false) {
                                        set_state = 2;
                                        pApp.TouchSet = false;
                                    }
                                    MButton_SetSoftKeyState(pApp, 2, 217, set_state);
                                }
                                if (MButton_isSoftKeyTap(pApp, 2) == true || (pApp.TouchSet == true)) {
                                    // サウンド再生
                                    MSound_Play(pApp, 17, 0);
                                    _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
                                    _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

                                    pApp.pSeq.BMPlaye_SkillPos = 0;
                                    pApp.pSeq.BPSkill_pTarget = pApp.pGame.pBAISRng[0];

                                    // The cursor cell is saved before the cursor moves to the
                                    // first range cell. State 2's back button and state 3's facing
                                    // and target position both use it.
                                    pApp.pSeq.BMPlaye_LenPos[0] = pApp.pGame.CslPosX;
                                    pApp.pSeq.BMPlaye_LenPos[1] = pApp.pGame.CslPosY;
                                    if (pApp.pSeq.BPSkill_pTarget != null && pApp.pSeq.BPItem_ItemNo != 59) {
                                        pApp.pGame.CslPosX = pApp.pGame.pBAISRng[0].x;
                                        pApp.pGame.CslPosY = pApp.pGame.pBAISRng[0].y;
                                        Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                    }
                                    Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                    pApp.pSeq.BMPlaye_DrawTInfo = 1;
                                    pApp.pSeq.BMPlaye_DrawCInfo = 0;
                                    pApp.pSeq.Btl_Type = 2;
                                    // Item 59 skips target picking and goes straight to use, with
                                    // the cursor left where it was confirmed.
                                    if (pApp.pSeq.BPItem_ItemNo == 59) {
                                        pApp.pSeq.BMPlaye_DrawTInfo = 0;
                                        pApp.pSeq.Btl_Type = 3;
                                        pApp.pSeq.BPSkill_pActive = pSChara;
                                        return;
                                    }

                                    pApp.pSeq.BMPlaye_SkillPos = 0;
                                    _SeqBattlePlayerItem_SetRangeTargetButton(pApp);

                                    if (pApp.pGame.BAISRngMax > 0) {
                                        for (int i = 0; i < pApp.pGame.BAISRngMax; i++) {
                                            MAP_DATA pMapRng = pApp.pGame.pBAISRng[i];
                                            if (pMapRng.x == pApp.pGame.CslPosX && pMapRng.y == pApp.pGame.CslPosY) {
                                                pApp.pSeq.BMPlaye_SkillPos = i;
                                                break;
                                            }
                                        }
                                    }
                                    return;
                                }
                                return;
                            } else {
                                MSound_Play(pApp, 16, 0);
                                int direct = 0;
                                // Next wins when both a previous and a next tap are reported. With
                                // no tap the index is unchanged.
                                if (chara_chenge_p == 0 || chara_chenge_e == 0) direct = -1;
                                if (chara_chenge_p == 1 || chara_chenge_e == 1) direct = 1;
                                pApp.pSeq.BMPlaye_SkillPos = pApp.pSeq.BMPlaye_SkillPos + direct;
                                // The index wraps both ways. With BAISLenCharaMax 4, 0 minus 1
                                // gives 3 and 3 plus 1 gives 0.
                                if (pApp.pSeq.BMPlaye_SkillPos < 0) {
                                    pApp.pSeq.BMPlaye_SkillPos = pApp.pGame.BAISLenCharaMax - 1;
                                }
                                if (pApp.pSeq.BMPlaye_SkillPos >= pApp.pGame.BAISLenCharaMax) {
                                    pApp.pSeq.BMPlaye_SkillPos = 0;
                                }
                                pApp.pSeq.BPSkill_pTarget = pApp.pGame.pBAISLenChara[pApp.pSeq.BMPlaye_SkillPos];
                                pApp.pGame.CslPosX = pApp.pGame.pBAISLenChara[pApp.pSeq.BMPlaye_SkillPos].x;
                                pApp.pGame.CslPosY = pApp.pGame.pBAISLenChara[pApp.pSeq.BMPlaye_SkillPos].y;

                                /* スクロール位置を修正する。 */
                                Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                MBattleItem_SetRange(pApp, pSChara, pApp.pGame.CslPosX, pApp.pGame.CslPosY,
                                        pApp.pSeq.BPItem_ItemNo);
                                MChara_SelectBlinkSetSkill(pApp);

                                pApp.pGame.CslView = 2;
                                pApp.pSeq.BPSkill_pTarget = null;
                                pApp.pSeq.BMPlaye_DrawTInfo = 0;

                                boolean SkillCheck = MBattleItem_CheckRange(pApp,
                                        pApp.pGame.CslPosX, pApp.pGame.CslPosY,
                                        pApp.pSeq.BPItem_ItemNo);
                                if (SkillCheck == true) {
                                    pApp.pGame.CslView = 1;
                                }
                                return;
                            }
                        }
                    case 2:
                        for (; ; ) {
                            // 戻るボタンの処理
                            MButton_SetSoftKeyState(pApp, 1, 230 + 8, 1);
                            if (MButton_isSoftKeyTap(pApp, 1) == true) {
                                MSound_Play(pApp, 18, 0);
                                pApp.pSeq.Btl_Type = 1;

                                pApp.pSeq.BMPlaye_DrawTInfo = 0;
                                pApp.pSeq.BMPlaye_DrawCInfo = 1;

                                pApp.pSeq.BPSkill_pTarget = null;

                                // Back returns to state 1 with the cursor restored to the cell
                                // saved on confirm. Its index is then recomputed in pBAISLenChara.
                                pApp.pGame.CslPosX = pApp.pSeq.BMPlaye_LenPos[0];
                                pApp.pGame.CslPosY = pApp.pSeq.BMPlaye_LenPos[1];
                                Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                MBattleItem_SetRange(pApp, pSChara, pApp.pGame.CslPosX, pApp.pGame.CslPosY,
                                        pApp.pSeq.BPItem_ItemNo);
                                MChara_SelectBlinkSetSkill(pApp);
                                pApp.pSeq.BMPlaye_SkillPos = 0;
                                for (int idx = 0; idx < pApp.pGame.BAISLenCharaMax; idx++) {
                                    MAP_DATA pMapLen = pApp.pGame.pBAISLenChara[idx];
                                    if (pMapLen.x == pApp.pGame.CslPosX && pMapLen.y == pApp.pGame.CslPosY) {
                                        pApp.pSeq.BMPlaye_SkillPos = idx;
                                        break;
                                    }
                                }
                                _SeqBattlePlayerItem_SetLenTargetButton(pApp);
                                return;
                            }

                            // マップ処理
                            if (Seq_MapKey(pApp) == true) {
                                MAP_DATA pSRng = MBattle_GetSkillRangeMap(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                pApp.pSeq.BPSkill_pTarget = pSRng;
                                Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                if (pApp.pSeq.BPSkill_pTarget != null) {
                                    pApp.pSeq.BMPlaye_DrawTInfo = 1;
                                    pApp.pSeq.BMPlaye_DrawCInfo = 0;
                                }
                            }

                            // キャラクター変更ボタンの条件を整える。
                            int target_chenge_p = _SeqBattleMainPlayer_GetCharaChengeButtonTap(pApp);
                            int target_chenge_e = _SeqBattleMainPlayer_GetEnemyChengeButtonTap(pApp);
                            if (target_chenge_p == -1 && target_chenge_e == -1) {
                                {
                                    int set_state = 1;
                                    // Confirm stays disabled until the cursor lies on a
                                    // skill-range cell, and TouchSet is cleared so a touch cannot
                                    // confirm meanwhile.
                                    if (pApp.pSeq.BPSkill_pTarget == null) {
                                        set_state = 2;
                                        pApp.TouchSet = false;
                                    }
                                    MButton_SetSoftKeyState(pApp, 2, 217, set_state);
                                }
                                if (MButton_isSoftKeyTap(pApp, 2) == true || (pApp.TouchSet == true)) {
                                    // サウンド再生
                                    MSound_Play(pApp, 17, 0);
                                    pApp.pSeq.Btl_Type = 3;
                                    pApp.pSeq.BPSkill_pActive = pSChara;

                                    return;
                                }
                                return;
                            } else {
                                MSound_Play(pApp, 16, 0);
                                int direct = 0;
                                if (target_chenge_p == 0 || target_chenge_e == 0) direct = -1;
                                if (target_chenge_p == 1 || target_chenge_e == 1) direct = 1;
                                pApp.pSeq.BMPlaye_SkillPos = pApp.pSeq.BMPlaye_SkillPos + direct;
                                // The same wraparound applies over pBAISRng. With BAISRngMax 5, 4
                                // plus 1 gives 0.
                                if (pApp.pSeq.BMPlaye_SkillPos < 0) {
                                    pApp.pSeq.BMPlaye_SkillPos = pApp.pGame.BAISRngMax - 1;
                                }
                                if (pApp.pSeq.BMPlaye_SkillPos >= pApp.pGame.BAISRngMax) {
                                    pApp.pSeq.BMPlaye_SkillPos = 0;
                                }
                                pApp.pSeq.BPSkill_pTarget = pApp.pGame.pBAISRng[pApp.pSeq.BMPlaye_SkillPos];
                                pApp.pGame.CslPosX = pApp.pGame.pBAISRng[pApp.pSeq.BMPlaye_SkillPos].x;
                                pApp.pGame.CslPosY = pApp.pGame.pBAISRng[pApp.pSeq.BMPlaye_SkillPos].y;

                                /* スクロール位置を修正する。 */
                                Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                                Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                                pApp.pSeq.BMPlaye_DrawTInfo = 1;
                                pApp.pSeq.BMPlaye_DrawCInfo = 0;
                                return;
                            }
                        }
                    case 3:
                        /* 使用開始する。 */
                        _SeqBattleMainPlayer_SetCharaChengeButtonState(pApp, 0);
                        _SeqBattleMainPlayer_SetEnemyChengeButtonState(pApp, 0);

                        MButton_SetSoftKeyState(pApp, 2, -1, 0);
                        MChara_SelectBlinkClear(pApp);
                        pApp.pGame.CslView = 0;
                        // The user turns toward the saved cell only when that cell differs from
                        // the user's own.
                        if (pActive.PosX != pApp.pSeq.BMPlaye_LenPos[0]
                                || pActive.PosY != pApp.pSeq.BMPlaye_LenPos[1]) {
                            pActive.Direct = (short) MBattle_GetDirectPos(pActive, pApp.pSeq.BMPlaye_LenPos[0],
                                    pApp.pSeq.BMPlaye_LenPos[1]);
                            MBabChara_SetDirect(pApp, pActive, pActive.Direct);
                        }

                        pApp.pGame.BLenAll = 0;
                        Map_ParamReset(pApp, 3);

                        pApp.pSeq.BPSkill_TargetPos[0] = (short) pApp.pSeq.BMPlaye_LenPos[0];
                        pApp.pSeq.BPSkill_TargetPos[1] = (short) pApp.pSeq.BMPlaye_LenPos[1];

                        MItem_GetItemID(pApp, 6, pApp.pSeq.BPItem_ItemNo, -1);
                        pApp.pSeq.BPSkill_NameDraw = 1;
                        pActive.SubMpReco += 50;

                        // Item sequence state is set up here because state 25 drives MItemSeq_Key
                        // and MItemSeq_Math.
                        MItemSeq_Init(pApp);

                        pApp.pSeq.BMPlaye_DrawTInfo = 0;
                        pApp.pSeq.BMPlaye_DrawCInfo = 0;
                        pApp.pSeq.Btl_Type = 4;
                        return;
                    case 4:
                        /* 範囲データを調査。 */
                        pActive.TmpExp4 = 0;
                        for (int i = 0; i < pApp.pGame.BAISRngMax; i++) {
                            pMap = pApp.pGame.pBAISRng[i];
                            CHARA_DATA pMapChara = MBattle_GetCharaMap(pMap);
                            if (pMapChara != null) pMapChara.TmpExp4 = 0;
                        }
                    {
                        /* アニメーションデータ */
                        int   AID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 19);
                        /* エフェクト */
                        int ECsvID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 21);

                        // When both columns are 0 the item has no user animation or effect, so
                        // states 5 to 7 are skipped.
                        if (AID == 0 && ECsvID == 0) {
                            pApp.pSeq.Btl_Type = 8;
                            return;
                        }
                    }

                    /* 使用者にスクロールする。 */
                    Map_SetScrollCenter(pApp, pActive.PosX, pActive.PosY, 0);
                    pApp.pSeq.Btl_Type = 5;
                    // States 4 through 25 fall through on purpose. Each step stores the next
                    // Btl_Type and drops into that case in the same call. Any return leaves
                    // Btl_Type on the step to resume at the next call.
                    case 5:
                        if (Map_CheckScrollEnd(pApp) == false) {
                            return;
                        }
                    {
                        /* アニメーション開始 */
                        int   AID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 19);
                        MChara_CnvAnimeParam(AID, pApp.BattleItemFuncTest);
                        if (AID > 0) {
                            MBabChara_SetAnime(pApp, pActive, pApp.BattleItemFuncTest.Type,
                                    pApp.BattleItemFuncTest.ID, pActive.Direct, true);
                            MBabChara_SetFrameLoop(pApp, pActive, 0, false);
                        }
                    }
                    pApp.pSeq.Btl_Type = 6;
                    // Btl_Wait counts down once per call in state 6 before the effect starts.
                    pApp.pSeq.Btl_Wait = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 20);
                    case 6:
                        if (pApp.pSeq.Btl_Wait > 0) {
                            pApp.pSeq.Btl_Wait--;
                            return;
                        }

                    {
                        /* エフェクト開始 */
                        int ECsvID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 21) - 1;
                        int Tmp = MEffect_GetEffectFileID(pApp, ECsvID, pActive.Direct);
                        if (Tmp >= 0) {
                            MEffect_LoadSetCharaPos(pApp, 0, Tmp, pActive, true, pApp.pSeq.BPSkill_TargetPos[0],
                                    pApp.pSeq.BPSkill_TargetPos[1],
                                    0, true, -1, false);
                        }
                    }

                    pApp.pSeq.Btl_Type = 7;
                    case 7:
                        if (rlEftEx_GetAllEnable(pApp.System) == true) {
                            return;
                        }
                        // This state is left only after every effect has finished and the user
                        // animation has ended. Effect slot 0 is then freed for the next phase.
                        if (MBabChara_CheckEndAnime(pApp, pActive, 0) == false) {
                            return;
                        }
                        rlEftEx_Release(pApp.System, 0);

                        pApp.pSeq.Btl_Type = 8;
                        case 8:
                    {
                        /* アニメーションデータ */
                        int   AID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 22);
                        /* エフェクト */
                        int ECsvID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 24);

                        // In the same way, columns 22 and 24 both 0 skip the target-area phase,
                        // states 9 to 11.
                        if (AID == 0 && ECsvID == 0) {
                            pApp.pSeq.Btl_Type = 12;
                            return;
                        }
                    }

                    /* 対象範囲にスクロールする。 */
                    Map_SetScrollCenter(pApp, pApp.pSeq.BPSkill_TargetPos[0], pApp.pSeq.BPSkill_TargetPos[1], 0);
                    pApp.pSeq.Btl_Type = 9;
                    case 9:
                        if (Map_CheckScrollEnd(pApp) == false) {
                            return;
                        }
                    {
                        /* アニメーション開始 */
                        int   AID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 22);
                        MChara_CnvAnimeParam(AID, pApp.BattleItemFuncTest);
                        if (AID > 0) {
                            MBabChara_SetAnime(pApp, pActive, pApp.BattleItemFuncTest.Type,
                                    pApp.BattleItemFuncTest.ID, pActive.Direct, true);
                            MBabChara_SetFrameLoop(pApp, pActive, 0, false);
                        }
                    }
                    pApp.pSeq.Btl_Type = 10;
                    pApp.pSeq.Btl_Wait = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 23);
                    case 10:
                        if (pApp.pSeq.Btl_Wait > 0) {
                            pApp.pSeq.Btl_Wait--;
                            return;
                        }

                    {
                        /* エフェクト開始 */
                        int ECsvID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 24) - 1;
                        int Tmp = MEffect_GetEffectFileID(pApp, ECsvID, pActive.Direct);
                        if (Tmp >= 0) {
                            MEffect_LoadSetCharaPos(pApp, 0, Tmp, pActive, true,
                                    pApp.pSeq.BPSkill_TargetPos[0], pApp.pSeq.BPSkill_TargetPos[1], 0,
                                    true, -1, false);
                        }
                    }
                    pApp.pSeq.Btl_Type = 11;
                    case 11:
                        if (rlEftEx_GetAllEnable(pApp.System) == true) {
                            return;
                        }
                        if (MBabChara_CheckEndAnime(pApp, pActive, 0) == false) {
                            return;
                        }
                        rlEftEx_Release(pApp.System, 0);
                        pApp.pSeq.Btl_Type = 12;
                        case 12:
                        pApp.pSeq.Btl_Type = 13;
                    pApp.pSeq.Btl_TargetNum = 0;

                    /* アイテムの特殊処理 */
                    if (pApp.pSeq.BPItem_ItemNo == 59) {
                        // Only item 59 checks for an empty range here. State 20 then raises
                        // Btl_TargetNum from 0 to 1, which is at least BAISRngMax, so the end
                        // branch runs.
                        if (pApp.pGame.BAISRngMax <= 0) {
                            pApp.pSeq.Btl_Type = 20;
                            return;
                        }
                    }
                    case 13:
                        pApp.pSeq.Btl_Type = 14;
                    if (pApp.pSeq.BPItem_ItemNo == 59) {
                        // Item 59 aims at a map cell and scrolls to its pObject3[0] position.
                        // Other items use the character standing on the range cell.
                        pMap = pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum];
                        Map_SetScrollView(pApp, pMap.pObject3[0].x, pMap.pObject3[0].y, 0);
                    } else {
                        pTarget = MBattle_GetCharaMap(pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum]);
                        Map_SetScrollView(pApp, pTarget.PosX, pTarget.PosY, 0);
                    }
                    case 14:
                        if (Map_CheckScrollEnd(pApp) == false) {
                            return;
                        }
                    {
                        /* アニメーション開始 */
                        int   AID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 25);
                        // 0xFF is read as animation 4, which passes the AID > 0 test below.
                        if (AID == 0xFF) AID = 4;
                        MChara_CnvAnimeParam(AID, pApp.BattleItemFuncTest);
                        if (AID > 0) {
                            MBabChara_SetAnime(pApp, pActive, pApp.BattleItemFuncTest.Type,
                                    pApp.BattleItemFuncTest.ID, pActive.Direct, true);
                            MBabChara_SetFrameLoop(pApp, pActive, 0, false);
                        }
                    }
                    pApp.pSeq.Btl_Type = 15;
                    pApp.pSeq.Btl_Wait = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 26);
                    case 15:
                        if (pApp.pSeq.Btl_Wait > 0) {
                            pApp.pSeq.Btl_Wait--;
                            return;
                        }

                    /* 対象を取得する。 */
                    if (pApp.pSeq.BPItem_ItemNo == 59) {
                        pMap = pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum];
                    } else {
                        pTarget = MBattle_GetCharaMap(pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum]);
                    }
                    {
                        /* エフェクト開始 */
                        int ECsvID = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 27) - 1;

                        // The effect column is stored plus one, so a stored 0xFF arrives here as
                        // 0xFE. The effect then comes from the equipped item's column 61, which is
                        // also stored plus one.
                        if (ECsvID == 0xFE) {
                            ITEM_INFO   pArms = MChara_GetEquipData(pApp, 0, pActive);
                            ECsvID = MCsv_GetData(pApp, 2, pArms.CsvID3, 61) - 1;
                        }

                        int Tmp = MEffect_GetEffectFileID(pApp, ECsvID, pActive.Direct);
                        if (Tmp >= 0) {
                            rlEftEx_Release(pApp.System, 0);
                            /* 場所を設定する。 */
                            MEffect_SetTargetChara(pApp, 0, 1, pActive);
                            /* 場所を設定する。 */
                            if (pApp.pSeq.BPItem_ItemNo == 59) {
                                MEffect_SetTarget(pApp, 0, 2, pMap.pObject3[0].x, pMap.pObject3[0].y);
                            } else {
                                MEffect_SetTargetChara(pApp, 0, 2, pTarget);
                            }
                            MEffect_LoadData(pApp, 0, Tmp, 0, true, -1, false);
                        }

                        pApp.pSeq.Btl_Type = 16;
                        pApp.pSeq.Btl_Wait = MCsv_GetData(pApp, 1, pApp.pSeq.BPItem_ItemNo, 28);
                    }
                    case 16:
                        if (rlEftEx_GetAllEnable(pApp.System) == true) {
                            return;
                        }
                        if(pApp.pSeq.Btl_Wait > 0) {
                            pApp.pSeq.Btl_Wait--;
                            return;
                        }
                        rlEftEx_Release(pApp.System, 0);

                        pApp.pSeq.Btl_Type = 19;

                        // Damage is applied only after the per-target effect and wait are over.
                        // State 19 then waits for the damage display and any effects to end.
                        MBattleItem_SetDmg(pApp, pActive, pApp.pSeq.BPItem_ItemNo);
                        case 19:
                        if (DmgList_IsEnd(pApp) == false
                                || rlEftEx_GetAllEnable(pApp.System) == true) {
                            return;
                        }

                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum]);
                    MBattle_SetStatusIcon(pApp, pTarget);
                    // Applies at most one queued status per call. When an effect starts on a
                    // living target the method returns while still in state 19. The next call then
                    // waits on DmgList_IsEnd and the effect before continuing from Btl_StatePos.
                    while (pTarget != null
                            && pApp.pSeq.Btl_StateMax > 0
                            && pApp.pSeq.Btl_StatePos < pApp.pSeq.Btl_StateMax) {
                        int   No = pApp.pSeq.Btl_StatePos;
                        pApp.pSeq.Btl_StatePos++;
                        MBattle_SetStatus(pApp, pTarget, pApp.pSeq.Btl_StateID[No],
                                pApp.pSeq.Btl_StateParam[No], pApp.pSeq.Btl_StateTType[No],
                                pApp.pSeq.Btl_StateTurn[No]);

                        int   ECsvID = pApp.pSeq.Btl_StateEft[No];
                        int   Effect = MEffect_GetEffectFileID(pApp, ECsvID, pActive.Direct);
                        if (Effect >= 0 && pTarget.HpNow > 0) {
                            MEffect_LoadSetChara2(pApp, 0, Effect, pActive, pTarget, 0,
                                    true, -1, false);
                            return;
                        }
                    }

                    // Icons are refreshed once more after every queued status has been applied.
                    MBattle_SetStatusIcon(pApp, pTarget);
                    pApp.pSeq.Btl_Type = 20;
                    case 20:
                        pApp.pSeq.Btl_TargetNum++;
                    pApp.pSeq.Btl_Type = 13;

                    // A user with zero HP skips the remaining targets. The counter jumps to
                    // BAISRngMax, so the end branch runs now.
                    if (pActive.HpNow == 0) pApp.pSeq.Btl_TargetNum = (short) pApp.pGame.BAISRngMax;
                    if (pApp.pSeq.Btl_TargetNum >= pApp.pGame.BAISRngMax) {
                        /* 終了 */
                        _SeqBattlePlayerSkill_SetDead(pApp);

                        MBattleSkill_CountNumSkill(pApp, pActive, 37);
                        MBattleSkill_CountNumSkill(pApp, pActive, 38);

                        pApp.pSeq.Btl_Type = 21;
                        pApp.pSeq.Btl_TargetNum = 0;
                        // After the dead-character pass, the loop after the switch moves on to
                        // state 27.
                        pApp.pSeq.Btl_DeadNext = 27;
                    } else {
                        return;
                    }
                    case 21:
                        pApp.pSeq.BPSkill_NameDraw = 0;
                    if (pApp.pGame.BAICListMax <= 0) {
                        pApp.pSeq.Btl_Type = 25;
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    Map_SetScrollView(pApp, pTarget.PosX, pTarget.PosY, 0);
                    pApp.pSeq.Btl_Type = 22;
                    case 22:
                        if (Map_CheckScrollEnd(pApp) == false) { return; }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    pTarget.DedCount = 10;
                    pTarget.StatusFlag = 1;
                    MBattle_SetStatusIcon(pApp, pTarget);
                    pApp.pSeq.Btl_Type = 23;
                    case 23:
                        pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    // DedCount was set to 10 in state 22. This state waits for it to reach 0
                    // before marking the target dead.
                    if (pTarget.DedCount > 0) {
                        return;
                    }
                    pTarget.Gatsu = 0;
                    if (pTarget.UType != 0) {
                        MChara_SetDead(pApp, pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum], null);
                    } else {
                        /* キャラクターの場合は経験値を設定する。 */
                        MChara_SetDead(pApp, pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum], null);
                        // A dying character below level 99 with Exp4 of 100 or more keeps 99.
                        // Example: Exp4 130 at Lv 40 becomes 99; at Lv 99 it is left as is.
                        if (pTarget.Exp4 >= 100) {
                            if (pTarget.Lv < 99) {
                                pTarget.Exp4 = 99;
                            }
                        }
                    }
                    pApp.pSeq.Btl_Type = 24;
                    case 24:
                        if (DmgList_IsEnd(pApp) == false
                                || rlEftEx_GetAllEnable(pApp.System) == true) {
                            return;
                        }
                    pApp.pSeq.Btl_Type = 25;
                    case 25:
                        MItemSeq_Key(pApp);
                    if (MItemSeq_Math(pApp) == false) {
                        return;
                    }
                    // State 25 leaves the switch through break, which runs the target-advance code
                    // after it.
                    pApp.pSeq.Btl_Type = 26;
                    break;
                    case 26:
                        break;
                case 27:
                    pApp.pSeq.BPSkill_NameDraw = 0;
                    pApp.pSeq.Btl_DeadNext = 40;
                case 40:
                    // Btl_TargetNum is -1 only on arrival from the loop after the switch. So the
                    // level-up setup runs once, and the level-up pass then starts at index 0.
                    if (pApp.pSeq.Btl_TargetNum == -1) {
                        _SeqBattlePlayerSkill_SetLvUp(pApp);
                        pApp.pSeq.Btl_TargetNum = 0;
                    }
                    if (pApp.pGame.BAICListMax == 0) {
                        pApp.pSeq.Btl_Type = 44;
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    Map_SetScrollCenter(pApp, pTarget.PosX, pTarget.PosY, 0);
                    pApp.pSeq.Btl_Type = 41;
                    case 41:
                        if (Map_CheckScrollEnd(pApp) == false) {
                        return;
                    }
                    pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                    pTarget.LvUpCount = 10;
                    {
                        int Effect = MEffect_GetEffectFileID(pApp, 219, pTarget.Direct);
                        if (Effect >= 0) {
                            MEffect_LoadSetPos(pApp, 0, Effect, true,
                                    pTarget.PosX, pTarget.PosY, 0,
                                    true, -1, false);
                        }
                    }
                    pApp.pSeq.Btl_Type = 42;
                    case 42:
                        if (rlEftEx_GetAllEnable(pApp.System) == true) {
                            return;
                        }
                        rlEftEx_Release(pApp.System, 0);

                        pTarget = MBattle_GetCharaMap(pApp.pGame.pBAICList[pApp.pSeq.Btl_TargetNum]);
                        if (pTarget.LvUpCount != 0) {
                            return;
                        }
                        MChara_AddExp(pApp, pTarget, 0, true);

                        pApp.pSeq.Btl_Type = 43;
                        case 43:
                        pApp.pSeq.Btl_TargetNum++;
                    pApp.pSeq.Btl_Type = 40;
                    if (pApp.pSeq.Btl_TargetNum >= pApp.pGame.BAICListMax) {
                        pApp.pSeq.Btl_Type = 44;
                    } else {
                        return;
                    }
                    case 44:
                        {
                        // BMPlaye_pChara is reset to the user before the next sequence takes over.
                        pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPSkill_pSChara;
                        pSChara = pApp.pSeq.BMPlaye_pChara;
                        if (pSChara != null) {
                            pSChara.FuncActv = 0;

                            CHARA_SKILL   pCSkill = MJob_GetSkillData(pApp, pSChara, 250);
                            // Remaining movement is parameter 2 minus what has been used. It is
                            // forced to 0 when the battle is over for a UType 0 user, or when HP
                            // is 0 or below.
                            int move = MChara_GetParam(pApp, pSChara, 2) - pSChara.FuncMNow;

                            if (pSChara.UType == 0) {
                                if (MBattle_EndCheck(pApp) == true) move = 0;
                            }
                            if (pSChara.HpNow <= 0) move = 0;
                            // If movement is left and skill 250 data exists with SLv1 other than
                            // -1, control passes to sequence 510 instead of ending the action.
                            if (pCSkill != null && pCSkill.SLv1 != -1 && move > 0) {
                                Seq_Set(pApp, 510, 0);
                                return;
                            }

                            // FuncNum is clamped at 0 so it never goes negative.
                            pSChara.FuncNum--;
                            if (pSChara.FuncNum < 0) {
                                pSChara.FuncNum = 0;
                            }
                            pSChara.FuncMove = 0;

                            // The cursor returns to the user only when both coordinates are
                            // non-negative.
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
                /* 次の対象へ進み、全て終われば次の処理へ移る。 */
                pApp.pSeq.Btl_TargetNum++;
                pApp.pSeq.Btl_Type = 21;
                // This loop over pBAICList is entered by the break out of states 25 and 26.
                // Example with BAICListMax 3: indices 0, 1 and 2 each run states 21 to 25. After
                // index 2 the counter becomes 3, is set to -1, and Btl_Type becomes Btl_DeadNext,
                // which state 20 set to 27.
                if (pApp.pSeq.Btl_TargetNum >= pApp.pGame.BAICListMax) {
                    pApp.pSeq.Btl_TargetNum = -1;
                    pApp.pSeq.Btl_Type = (short) pApp.pSeq.Btl_DeadNext;
                }
                break;
            case 4: {
                int          Target = pApp.pGame.MainFbo;
                CHARA_DATA   pSChara = pApp.pSeq.BPSkill_pSChara;
                CHARA_DATA   pTarget = pApp.pSeq.BMPlaye_pChara;
                // The info panel shows the character on the selected target cell when one is set,
                // otherwise BMPlaye_pChara.
                if (pApp.pSeq.BPSkill_pTarget != null) {
                    pTarget = MBattle_GetCharaMap(pApp.pSeq.BPSkill_pTarget);
                }

                Map_DrawChip(pApp, Target, null, 0, true, true, true, true);
                _SeqBattleMainPlayer_DrawCharaChengeButton(pApp, Target);
                _SeqBattleMainPlayer_DrawEnemyChengeButton(pApp, Target);

                {
                    Map_MapCharaInfoDraw(pApp, Target, 60, pTarget,
                            false, true, true);
                }
                MBattle_DrawTestInfo(pApp, Target, pSChara, pTarget, null, pApp.pSeq.BPItem_ItemNo);
                // The name banner shows from state 3 until state 21 or 27 clears BPSkill_NameDraw.
                if (pApp.pSeq.BPSkill_NameDraw == 1) {
                    MDraw_LineWindow(pApp, Target, 0, 0, (int) 640, (int) 72);
                    GRA_DrawStringTxt(pApp, Target, 20, pApp.pSeq.BPItem_ItemNo, 3353110,
                            640 / 2, 18, 1);
                }

                MItemSeq_Draw(pApp, Target);

                break;
            }
        }
    }
}
