package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * Drives one character's move on the battle map through BPMove_Type. 0 picks a destination, 1
 * walks the route and 2 picks the facing on the reached cell. Cancel from 2 returns to 0 at the
 * saved start.
 */
class MainRenderer extends GLSurfaceView
        implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    // Battle map: the player moves a character (1 = init, 2 = force cursor, 3 = update, 4 = draw)
    void Seq_05_BattleReMove_Func(MAIN_STRUCT pApp, int Type) {
        if (Type == 1) {
            //初期化
            pApp.pGame.MapTapEnable = true;

            //イベントセット
            if (pApp.pGame.EventSet != -1) {
                // Returning from an event: no range is set here. Type 3 sees EventSet and ends
                // this character's turn.
                if (pApp.pSeq.BMPlaye_pChara != null) {
                    pApp.pSeq.BMPlaye_DrawCInfo = 1;
                }
                pApp.pGame.MapSclSpeedMin = 36;
                pApp.pGame.MapSclSpeedMax = 156;
            } else {
                pApp.pSeq.BPMove_Type = 0;
                pApp.pSeq.BpMove_Direct = false;
                pApp.pSeq.BPMove_pChara = pApp.pSeq.BMPlaye_pChara;

                // Start cell, used move count and facing are saved so that cancel in state 2 can
                // put the character back exactly.
                pApp.pSeq.BPMove_CPosX = (short) pApp.pSeq.BPMove_pChara.PosX;
                pApp.pSeq.BPMove_CPosY = (short) pApp.pSeq.BPMove_pChara.PosY;
                pApp.pSeq.BPMove_CPosNum = (short) pApp.pSeq.BPMove_pChara.FuncMNow;
                pApp.pSeq.BPMove_CDirect = (short) pApp.pSeq.BPMove_pChara.Direct;

                pApp.pSeq.BpMove_pStop = null;
                pApp.pSeq.BMPlaye_DrawCInfo = 1;

                //移動範囲設定
                int move = MChara_GetParam(pApp, pApp.pSeq.BMPlaye_pChara, 2) - pApp.pSeq.BPMove_pChara.FuncMNow;
                // Range is what is left of the move stat after FuncMNow. For example, a stat of 5
                // with 2 already used gives a range of 3.
                MBattleMove_SetRange(pApp, pApp.pSeq.BMPlaye_pChara, pApp.pSeq.BPMove_CPosX, pApp.pSeq.BPMove_CPosY, move);

                pApp.pGame.MapSclSpeedMin = 36;
                pApp.pGame.MapSclSpeedMax = 156;
                //キャラクターにカーソル移動
                pApp.pGame.CslPosX = pApp.pSeq.BMPlaye_pChara.PosX;
                pApp.pGame.CslPosY = pApp.pSeq.BMPlaye_pChara.PosY;
                //位置設定
                Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                MAP_DATA pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                // The cursor is only shown as selectable when the cell has height data. Otherwise
                // it gets the CslView 2 look.
                if (pMap != null && pMap.HeightBtm10 != -1) {
                    pApp.pGame.CslView = 1;
                    Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
                    Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                } else {
                    pApp.pGame.CslView = 2;
                }
            }
        }
        //強制設定
        else if (Type == 2) {
            pApp.pGame.CslView = 1;
        }
        //移動選択
        else if (Type == 3) {
            int CslX = pApp.pGame.CslPosX;
            int CslY = pApp.pGame.CslPosY;
            CHARA_DATA pChara;
            CHARA_DATA pSChara = pApp.pSeq.BPMove_pChara;
            MAP_DATA pMap;

            MButton_SetSoftKeyState(pApp, 1, -1, 0);
            pApp.SoftKeyNow[1] = -1;
            //カーソル位置のマップデータ取得
            pMap = Map_GetMapData(pApp, CslX, CslY);
            if (pApp.pSeq.BPMove_Type == 0) {
                //移動選択
                if (Seq_MapKey(pApp)) {
                    //カーソルキャラクター設定
                    pMap = Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                    CslX = pApp.pGame.CslPosX;
                    CslY = pApp.pGame.CslPosY;
                    Map_SetScrollView(pApp, CslX, CslY, 0);
                    Map_MapCharaInfoSet(pApp, CslX, CslY);
                    //カーソル移動範囲か判断
                    pChara = MBattle_GetCharaMap(pMap);
                    // A cell is a valid target only when it is free or holds the mover, and it
                    // lies inside the range (ChipMoveLen > 0).
                    if (pChara == null || pChara == pSChara) {
                        if (pMap.ChipMoveLen > 0) {
                            pApp.pGame.CslView = 1;
                        } else {
                            pApp.pGame.CslView = 2;
                        }
                    } else {
                        pApp.pGame.CslView = 2;
                    }
                }
                //ボタンチェック
                pChara = MBattle_GetCharaMap(pMap);
                int set_state = 2;
                // Confirm is enabled only for a valid target. Otherwise the pending touch is
                // dropped so a map tap cannot start a move.
                if (pMap != null && (pChara == null || pChara == pSChara) && pApp.pGame.CslView == 1) {
                    set_state = 1;
                } else {
                    pApp.TouchSet = false;
                }

                MButton_SetSoftKeyState(pApp, 2, 217, set_state);
                if (MButton_isSoftKeyTap(pApp, 2) || pApp.TouchSet) {
                    Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                    MButton_SetSoftKeyState(pApp, 1, -1, 0);
                    MButton_SetSoftKeyState(pApp, 2, -1, 0);
                    MSound_Play(pApp, 17, 0);
                    //所定の位置へ移動
                    //同じ場所の場合
                    if (pSChara.PosX == CslX && pSChara.PosY == CslY) {
                        Map_ParamReset(pApp, 0);
                        pApp.pGame.DirectView.count = 0;
                        Map_SetScrollCenter(pApp, pSChara.PosX, pSChara.PosY, 0);

                        pApp.pSeq.BPMove_Type = 2;
                        pApp.pSeq.BpMove_Direct = true;
                    } else {
                        pSChara.MoveExAnimeStop = 0;
                        pSChara.MoveExDirectStop = 0;

                        // While walking, the character is kept on layer 1 instead of layer 0.
                        // Arrival moves it back to layer 0.
                        Map_DataSetChara(pApp, 0, pSChara.PosX, pSChara.PosY, 0, null);
                        Map_DataSetChara(pApp, 1, pSChara.PosX, pSChara.PosY, 0, pSChara);

                        // pMap is a stop cell on the route, or null. Keeping it in BpMove_pStop
                        // makes arrival end the move without a facing choice.
                        pMap = MChara_SetMoveTarget(pApp, pSChara, CslX, CslY, true, false);
                        if (pMap != null) {
                            Map_SetScrollCenter(pApp, pMap.x, pMap.y, 0);
                        } else {
                            Map_SetScrollCenter(pApp, CslX, CslY, 0);
                        }
                        pApp.pSeq.BpMove_pStop = pMap;

                        pApp.pSeq.BPMove_Type = 1;
                    }
                }
            } else if (pApp.pSeq.BPMove_Type == 2) {
                //場所決定移動
                if (Map_CheckScrollEnd(pApp)) {
                    //キー選択
                    if (Seq_MapKeyDirect(pApp, pSChara)) {
                        //表示更新
                        pApp.pGame.DirectView.count = 0;
                        MBabChara_SetDirect(pApp, pSChara, pSChara.Direct);
                    }
                    //キャンセルボタン
                    MButton_SetSoftKeyState(pApp, 1, 238, 1);
                    if (MButton_isSoftKeyTap(pApp, 1)) {
                        MSound_Play(pApp, 18, 0);
                        Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                        //開始時の位置へ移動
                        Map_DataSetChara(pApp, 0, pSChara.PosX, pSChara.PosY, 0, null);
                        // Only layer 0 is touched, because after arrival the character is back on
                        // that layer. It is re-registered at the saved start cell.
                        Map_DataSetChara(pApp, 0, pApp.pSeq.BPMove_CPosX, pApp.pSeq.BPMove_CPosY, 0, pSChara);
                        pSChara.PosX = pApp.pSeq.BPMove_CPosX;
                        pSChara.PosY = pApp.pSeq.BPMove_CPosY;
                        pSChara.FuncMNow = pApp.pSeq.BPMove_CPosNum;
                        pSChara.Direct = pApp.pSeq.BPMove_CDirect;

                        MBabChara_SetAnime(pApp, pSChara, 4, -1, pSChara.Direct, false);
                        MBabChara_SetFrameLoop(pApp, pSChara, 0, true);

                        pApp.pGame.CslPosX = pSChara.PosX;
                        pApp.pGame.CslPosY = pSChara.PosY;
                        Map_SetScrollCenter(pApp, pSChara.PosX, pSChara.PosY, 0);
                        //移動範囲設定
                        int move = MChara_GetParam(pApp, pSChara, 2) - pSChara.FuncMNow;
                        // Range is rebuilt from the restored position and move count, so the
                        // choice starts over.
                        MBattleMove_SetRange(pApp, pSChara, pSChara.PosX, pSChara.PosY, move);

                        pApp.pSeq.BPMove_Type = 0;
                        pApp.pSeq.BpMove_Direct = false;
                        Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                    }
                    //決定ボタン
                    MButton_SetSoftKeyState(pApp, 2, 217, 1);
                    if (MButton_isSoftKeyTap(pApp, 2)) {
                        MSound_Play(pApp, 17, 0);
                        Key_SetEnable(pApp, pApp.Key_BattlePad, false);
                        MButton_SetSoftKeyState(pApp, 1, -1, 0);
                        MButton_SetSoftKeyState(pApp, 2, -1, 0);
                        //移動を終了した設定
                        pSChara.FuncMove = -1;
                        // Marking the full move stat as used leaves a range of 0 for any later
                        // range calculation this turn.
                        pSChara.FuncMNow = (short) MChara_GetParam(pApp, pSChara, 2);
                        //情報欄に情報を設定させる
                        pApp.pSeq.BPMove_Type = 0;
                        pApp.pSeq.BpMove_Direct = false;
                        pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPMove_pChara;
                        pApp.pSeq.BMPlaye_DrawCInfo = 1;
                        pApp.pSeq.BPMenu_Select = 1;
                        Seq_Set(pApp, 508, 0);
                        //スキル回数設定
                        MBattleSkill_CountNumSkill(pApp, pSChara, 30);
                        //イベント展開チェック
                        pMap = MEvent_CheckDown(pApp, pSChara);
                        if (pMap != null) {
                            int id = MEvent_GetEventID(pApp, pMap.x, pMap.y);
                            //イベントを展開する
                            if (!MScp_Load(pApp, 5, id)) {
                                // If the script does not load, the rest of this frame is skipped,
                                // including info-panel keys and movement.
                                return;
                            }
                            // Each event's counter is capped at 10.
                            pApp.pGame.EventFlag[id]++;
                            if (pApp.pGame.EventFlag[id] > 10) {
                                pApp.pGame.EventFlag[id] = 10;
                            }
                            pApp.pGame.EventSet = 1;
                            // After the event, sequence 510 runs. The arrival-time check in Type 4
                            // uses 509 instead.
                            pApp.pSeq.BMEvent_EndFunc = 510;
                            pApp.pGame.EventSpeedUp = 0;
                            Seq_Set(pApp, 602, 0);
                        }
                    }
                }
            }

            //情報欄の移動選択
            Map_MapCharaInfoKey(pApp);

            pSChara = pApp.pSeq.BPMove_pChara;
            //イベントセットされた場合の処理
            if (pApp.pGame.EventSet != -1) {
                pApp.pGame.EventSet = -1;
                MBattleSkill_CountNumSkill(pApp, pSChara, 30);

                pSChara.FuncNum = 0;
                pSChara.FuncMove = -1;
                MBattle_AotoTurnEnd(pApp);
            }

            Seq_MathBattleMap(pApp);
            //向き表示のカウント
            if (pApp.pSeq.BpMove_Direct) {
                pApp.pGame.DirectView.count++;
                // The facing indicator animates over 12 frames, counting 0 to 11.
                if (pApp.pGame.DirectView.count >= 12) {
                    pApp.pGame.DirectView.count = 0;
                }
            }
            //移動処理
            if (pApp.pSeq.BPMove_Type == 1 && (pSChara.MoveListNum != 0 || pSChara.MoveCount != 0)) {
                MChara_MovePos(pApp, pSChara);
                //到着した場合の処理
                if (pSChara.MoveCount == 0) {
                    //通過イベントチェック
                    if (MEvent_CheckEventRoute(pApp, pSChara.TargtX, pSChara.TargtY) != null) {
                        // A pass-through event on the reached cell cuts the rest of the route. The
                        // character stops there.
                        pSChara.MoveListNum = 0;
                    }
                }
                // Arrival: the character goes back to layer 0, and the next state picks the
                // facing.
                if (pSChara.MoveListNum == 0 && pSChara.MoveCount == 0) {
                    Map_DataSetChara(pApp, 1, pSChara.PosX, pSChara.PosY, 0, null);
                    Map_DataSetChara(pApp, 0, pSChara.PosX, pSChara.PosY, 0, pSChara);
                    Map_ParamReset(pApp, 0);

                    pApp.pSeq.BPMove_Type = 2;
                    pApp.pSeq.BpMove_Direct = true;
                    MBabChara_SetAnime(pApp, pSChara, 4, -1, pSChara.Direct, false);
                    MBabChara_SetFrameLoop(pApp, pSChara, 0, true);

                    pSChara.MoveExAnimeStop = 0;
                    pSChara.MoveExDirectStop = 0;

                    // A stop cell skips the facing choice and returns to state 0. BpMove_pStop
                    // stays non-null, so the next draw runs the event check at the arrival cell.
                    if (pApp.pSeq.BpMove_pStop != null) {
                        //スキル回数設定
                        MBattleSkill_CountNumSkill(pApp, pSChara, 30);
                        pSChara.FuncMove = -1;
                        //情報欄に情報を設定させる
                        pApp.pSeq.BPMove_Type = 0;
                        pApp.pSeq.BpMove_Direct = false;
                        pApp.pSeq.BMPlaye_pChara = pApp.pSeq.BPMove_pChara;
                        pApp.pSeq.BMPlaye_DrawCInfo = 1;
                        pApp.pSeq.BPMenu_Select = 1;
                    }
                }
            }
        }
        //描画
        else if (Type == 4) {
            int Target = pApp.pGame.MainFbo;

            CHARA_DATA pSChara = pApp.pSeq.BPMove_pChara;
            MAP_DATA pMap;
            boolean DrawChip = true;
            // Range chips are hidden while walking, and while the arrival event check is pending.
            if (pApp.pSeq.BPMove_Type == 1) {
                DrawChip = false;
            }
            if (pApp.pSeq.BPMove_Type == 0 && pApp.pSeq.BpMove_pStop != null) {
                DrawChip = false;
            }

            //マップ描画
            DIRECT_VIEW pDirectView = null;
            boolean DrawHPBar = true;
            boolean DrawDmg = true;
            boolean DrawEffect = false;

            if (pApp.pSeq.BpMove_Direct) {
                // The indicator follows the character's current facing each frame.
                pApp.pGame.DirectView.direct = (short) pSChara.Direct;
                pDirectView = pApp.pGame.DirectView;
            }

            Map_DrawChip(pApp, Target, pDirectView, 0, DrawChip, DrawHPBar, DrawDmg, DrawEffect);
            //情報表示
            Map_MapCharaInfoDraw(pApp , Target, 60, pApp.pSeq.BMPlaye_pChara, false, true, true);

            //到着時のイベントチェック
            if (pApp.pSeq.BPMove_Type == 0 && pApp.pSeq.BpMove_pStop != null) {
                //イベント展開チェック
                Seq_Set(pApp, 508, 0);
                // Sequence 508 is set first. It is replaced by 602 only if an event is found here
                // and its script loads.
                pMap = MEvent_CheckDown(pApp, pSChara);
                if (pMap != null) {
                    int id = MEvent_GetEventID(pApp, pMap.x, pMap.y);
                    //イベントを展開する
                    if (MScp_Load(pApp, 5, id)) {
                        pApp.pGame.EventFlag[id]++;
                        if (pApp.pGame.EventFlag[id] > 10) {
                            pApp.pGame.EventFlag[id] = 10;
                        }
                        pApp.pGame.EventSet = 1;
                        pApp.pSeq.BMEvent_EndFunc = 509;
                        pApp.pGame.EventSpeedUp = 0;
                        Seq_Set(pApp, 602, 0);

                    }
                }
            }
        }
    }
}
