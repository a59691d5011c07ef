package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

// Battle sequence handlers: stage setup, loading of map data and enemies, and drawing of the
// battle-selection (ruru) screen.
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Battle setup sequence. Type 1 prepares the stage, Type 3 loads map, enemies and objects a
     * little per call and resumes where it stopped, and Type 4 draws a black screen with the
     * loading animation. Type 2 does nothing.
     */
    void Seq_05_BattleInit_Func(MAIN_STRUCT pApp, int Type) {

        if (Type == 1) {
            boolean Flag;
            int i;
            int Bgm;
            int ScpRulu;
            int LoadMapC = pApp.pGame.LoadMapC;
            int LoadMapO = pApp.pGame.LoadMapO;
            SCP_RULE_DATA pRulu;

            // マップを4096の大きさにする
            Seq_SetMapScale(pApp, 4096);
            MBattle_InitCharaBattleData(pApp);
            MScp_InitAllData(pApp, false);
            pApp.pGame.EnemyNow = 0;

            // 画面を真っ暗にする
            rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0, 255);

            pApp.pGame.ScpRule = new SCP_RULE_DATA();
            pRulu = pApp.pGame.ScpRule;
            // -1 marks an unused slot. There are 15 entries for force, off and NPC, and 20 for
            // added forces and start positions. These bounds must not exceed the array lengths in
            // SCP_RULE_DATA.
            for (i = 0; i < 15; i++) {
                pRulu.ForceNo[i] = -1;
                pRulu.ForceX[i] = -1;
                pRulu.ForceY[i] = -1;
                pRulu.ForceDirect[i] = -1;

                pRulu.OffNo[i] = -1;

                pRulu.NpcLv[i] = -1;
                pRulu.NpcX[i] = -1;
                pRulu.NpcY[i] = -1;
                pRulu.NpcDirect[i] = -1;
            }
            for (i = 0; i < 20; i++) {
                pRulu.AddForceFlag[i] = -1;
                pRulu.AddForceTrn[i] = -1;
                pRulu.AddForceNo[i] = -1;
                pRulu.AddForceX[i] = -1;
                pRulu.AddForceY[i] = -1;
                pRulu.AddForceDirect[i] = -1;

                pRulu.StartPosX[i] = -1;
                pRulu.StartPosY[i] = -1;
            }
            pRulu.ForceNum = 0;
            pRulu.OffNum = 0;
            pRulu.NpcNum = 0;
            pRulu.AddForceNum = 0;
            pRulu.StartPosNum = 0;

            // The CSV stores these as 1-based values, so a stored 0 becomes -1 here.
            pApp.pGame.LoadMapC = (short) (MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 6) - 1);
            pApp.pGame.LoadMapO = (short) (MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 7) - 1);

            // A CSV value of 0 gives -1, which means no BGM. MSound_Play is passed the raw CSV
            // value (Bgm + 1).
            Bgm = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 12) - 1;
            if (Bgm >= 0) {
                MSound_Play(pApp, Bgm + 1, 0);
            }

            ScpRulu = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 2) - 1;
            // If the rule script fails to load, the map is not released and the name tables are
            // not reallocated.
            if (MScp_Load(pApp, 2, ScpRulu)) {
                pApp.pSeq.BMPlaye_pStatusChara = null;

                // Runs the whole rule script in this call and does not return until
                // MScp_FuncActive reports true.
                while (true) {
                    if (MScp_FuncActive(pApp)) {
                        break;
                    }
                }

                Load_InitLoadData(pApp);

                Flag = false;
                if (pApp.pGame.LoadMapC != LoadMapC) Flag = true;
                if (pApp.pGame.LoadMapO != LoadMapO) Flag = true;
                // The map is released and reloaded only when the stage's map or object set differs
                // from the one already loaded. Otherwise the loaded map is reused.
                if (Flag) {
                    MMap_ReleaseMapData(pApp);
                    pApp.LoadData[0] = true;
                }

                pApp.pGame.CharaNameTblNum = new int[13];
                pApp.pGame.CharaNameTbl = new int[13][40];
            }
        } else if (Type == 2) {

        } else if (Type == 3) {
            int ENow = pApp.pGame.EnemyNow;
            int ONow = pApp.pGame.Map.ObjectNow;
            int i, Count;
            boolean Result;
            byte[] pData;
            MAP_ENEMY pEnemy;
            CHARA_DATA pChara;
            MAP_OBJECT pObject;
            MAP_DATA pMapData;
            // One-element array used as an out parameter for the data size.
            int[] size = new int[1];

            Count = 0;

            MButton_SetSoftKeyState(pApp, 1, -1, 0);
            pApp.SoftKeyNow[1] = -1;

            // マップ情報ロード
            if (pApp.LoadData[0]) {
                pData = rlMpk_GetData(pApp.System, 10, pApp.pGame.LoadMapC, size);
                MMap_LoadMapData(pApp, pData, pApp.pGame.LoadMapC);
                pApp.LoadData[0] = false;
                pApp.LoadData[1] = true;
                if (!MMap_SetMapObje(pApp, pApp.pGame.LoadMapO)) {
                    return;
                }

                if (Seq_GetStartWaitSleepTime(pApp) && Count > 0) {
                    return;
                }
                Count++;
            }

            // マップイメージのロード
            if (pApp.LoadData[1]) {
                // If the image is not loaded, LoadData[1] stays true, so the next call retries
                // this step.
                Result = rlImg_LoadImage(pApp.System, 35, 369 + pApp.pGame.LoadMapC, GLES20.GL_LINEAR);
                if (!Result) {
                    return;
                }
                pApp.LoadData[1] = false;
                MMap_SetMapImage(pApp, 0);

                // A step yields only after an earlier step has run in the same call, so every call
                // makes progress.
                if (Seq_GetStartWaitSleepTime(pApp) && Count > 0) {
                    return;
                }
                Count++;
            }

            // Starts at EnemyNow so a call that yielded resumes with the next enemy. EnemyNow is
            // advanced before any yield.
            for (i = ENow; i < pApp.pGame.Map.EnemyNum; i++) {
                pEnemy = pApp.pGame.Map.pEnemy[i];
                pChara = pApp.pGame.Enemy2[i];

                /*********************/
                /* 敵のデータセット */
                /*********************/

                MEnemy_SetCharaParam(pApp, pChara, pEnemy, null);

                /*********************/
                /* キャラアニメ再設定 */
                /*********************/
                MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
                MBabChara_SetFrameLoop(pApp, pChara, 0, true);
                /*********************/
                /* 職業データ読み込み */
                /*********************/
                pChara.JobData5 = (short) MJob_Load(pApp, pChara);

                /*******************/
                /* 装備チェンジ登録 */
                /*******************/
                pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);
                /*********************/
                /* 武器のデータセット */
                /*********************/
                MWeapon_Load(pApp, pChara);

                pChara.pWeapon = MWeapon_GetData(pApp, pChara);
                pChara.pSild = MSild_GetData(pApp, pChara);

                /*************/
                /* マップ設定 */
                /*************/
                pChara.BatleID = (short) i;
                pChara.UseLayer = -1;
                pChara.DrawDirect = -1;
                pChara.DrawFrame = -1;
                pChara.PosX = pEnemy.x;
                pChara.PosY = pEnemy.y;
                pChara.MoveExAnimeStop = 0;
                pChara.MoveExDirectStop = 0;
                pChara.EventBig = 0;
                // (-1, -1) means the enemy is not placed on the map, so it stays out of battle.
                if (pEnemy.x == -1 && pEnemy.y == -1) {
                    pChara.BattleFlag = 0;
                } else {
                    Map_DataSetChara(pApp, 0, pEnemy.x, pEnemy.y, 1, pChara);
                }

                pApp.pGame.EnemyNow++;

                if (Seq_GetStartWaitSleepTime(pApp) && Count > 0) {
                    return;
                }
                Count++;
            }

            // ObjectNow advances only when the object's image is already loaded. After a load
            // request, a later call restarts from ObjectNow.
            for (i = ONow; i < pApp.pGame.Map.ObjectNum; i++) {
                pObject = pApp.pGame.Map.pObject1[i];

                pMapData = Map_GetMapData(pApp, pObject.x, pObject.y);

                pMapData.pObject3[0] = pObject;
                pMapData.ObjectAlpha[0] = 256;
                pMapData.ObjectAnime[0] = pObject.Frame4;
                if (pObject.Anime4 != 0) {
                    MObject_AddAnimeObject(pApp, pMapData);
                }

                int ID = pObject.ID;

                // Image slot ID + 140 is filled from resource ID + 573.
                if (rlImg_IsLoad(pApp.System, ID + 140)) {
                    pApp.pGame.Map.ObjectNow++;
                } else {
                    rlImg_LoadImage(pApp.System, ID + 140, ID + 573, GLES20.GL_LINEAR);

                    if (Seq_GetStartWaitSleepTime(pApp) && Count > 0) {
                        return;
                    }
                    Count++;
                }
            }
            // Events are linked to their cells in one pass without yielding.
            for (i = 0; i < pApp.pGame.Map.EventNum; i++) {
                MAP_EVENT pEvent = pApp.pGame.Map.pEvent[i];
                pMapData = Map_GetMapData(pApp, pEvent.x, pEvent.y);
                pMapData.pEvent5 = pEvent;
            }
            // マップ設定完了
            Seq_Set(pApp, 503, 3);
        } else if (Type == 4) {
            int Target;

            Target = pApp.pGame.MainFbo;

            // 画面を真っ暗にする
            rlGra_FillRect(pApp.System, Target, 0, 0, 640, 960, 0, 255);

            MBabChara_UpDateAnimeFrameOne(pApp, pApp.pGame.LoadBab, null, 1);
            MBabChara_DrawOne(pApp, Target, 580, 900, null, pApp.pGame.LoadBab, 0, -1);
        }
    }

    /**
     * Stage rule screen. Phases: 0 band opens, 1 label slides in, 2 label holds, 3 label slides
     * out, 4 band closes, 5 rules zoom in, 6 wait for a key, 7 rules zoom out, 8 go to sequence
     * 504.
     */
    void Seq_05_BattleRuru_Func(MAIN_STRUCT pApp, int Type) {
        if (Type == 1) {
            int DspX, DspY;

            pApp.pGame.MapTapEnable = false;

            DspX = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 20);
            DspY = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 21);
            Map_SetPosCenter(pApp, DspX, DspY);

            pApp.pGame.CslView = 0;
            pApp.pSeq.BSRulu_Type = 0;
            pApp.pSeq.BSRulu_Count = 0;

            SeqBattleSelectRuru_DrawRulu(pApp, 3, 0, 0);
        } else if (Type == 2) {
            Map_ParamReset(pApp, 0);
        } else if (Type == 3) {

            MButton_SetSoftKeyState(pApp, 1, -1, 0);
            pApp.SoftKeyNow[1] = -1;

            if (pApp.pSeq.BSRulu_Type == 2) {
                // A key press during the hold skips the rest of the 25 updates.
                if (Key_isPush(pApp)) {
                    pApp.pSeq.BSRulu_Time = 0;
                    pApp.pSeq.BSRulu_Type++;
                    pApp.pSeq.BSRulu_Count = 0;
                }
            }
            // Phase 6 has no case in the switch, so only a key press leaves it.
            if (pApp.pSeq.BSRulu_Type == 6) {
                if (Key_isPush(pApp)) {
                    pApp.pSeq.BSRulu_Type++;
                    pApp.pSeq.BSRulu_Count = 0;
                }
            }

            // Runs on every update, whatever the phase.
            Seq_MathBattleMap(pApp);

            switch (pApp.pSeq.BSRulu_Type) {
                case 0: //ビームオープン
                    pApp.pSeq.BSRulu_Count++;
                    // Each animated phase lasts 3 updates, after which Count resets to 0.
                    if (pApp.pSeq.BSRulu_Count == 3) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    break;

                case 1: //文字スライドイン
                    pApp.pSeq.BSRulu_Count++;
                    if (pApp.pSeq.BSRulu_Count == 3) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    // The hold timer is set on entering phase 2, so the label holds for 25
                    // updates.
                    if (pApp.pSeq.BSRulu_Type == 2) {
                        pApp.pSeq.BSRulu_Time = 25;
                    }
                    break;

                case 2: //文字表示
                    pApp.pSeq.BSRulu_Time--;
                    if (pApp.pSeq.BSRulu_Time == 0) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    break;

                case 3: //文字スライドアウト
                    pApp.pSeq.BSRulu_Count++;
                    if (pApp.pSeq.BSRulu_Count == 3) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    break;

                case 4: //ビームクローズ
                    pApp.pSeq.BSRulu_Count++;
                    if (pApp.pSeq.BSRulu_Count == 3) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    break;

                case 5: //ルール拡大
                    pApp.pSeq.BSRulu_Count++;
                    if (pApp.pSeq.BSRulu_Count == 3) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    break;

                case 7: //ルール縮小
                    pApp.pSeq.BSRulu_Count++;
                    if (pApp.pSeq.BSRulu_Count == 3) {
                        pApp.pSeq.BSRulu_Type++;
                        pApp.pSeq.BSRulu_Count = 0;
                    }
                    break;

                case 8: //BATTLEへ
                    Seq_Set(pApp, 504, 0);
                    break;
            }

        } else if (Type == 4) {
            int Target, Alpha, DrawX, DrawY, DspX, DspY;

            Target = pApp.pGame.MainFbo;

            // The rule layer is otherwise drawn only once, in Type 1, so it is redrawn here when
            // ResumeReDraw is set.
            if (pApp.ResumeReDraw) {
                SeqBattleSelectRuru_DrawRulu(pApp, 3, 0, 0);
            }

            Map_DrawChip(pApp, Target, null, -1, true, false, false, false);

            int StageMapT = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 1);

            int START_PLACE;
            // Stages up to 34 show the label with the stage number. Later stages use images 174
            // and 175 without a number.
            if (pApp.pGame.StageNow <= 34) {
                START_PLACE = 224; //「START」の位置
            } else{
                START_PLACE = 209;
            }

            // Slide distance. For example, 640 - 224 = 416.
            int START_X_DEFAULT = 640 - START_PLACE; //「START」のスライドイン量

            switch (pApp.pSeq.BSRulu_Type) {
                case 0: //ビームオープン
                    // The band grows around row 480. For example, Count 2 gives Alpha 32, so the
                    // band starts at 448 with height 67.
                    Alpha = (int) (pApp.pSeq.BSRulu_Count * 16.0f);
                    DrawX = 480 - Alpha;
                    MGra_FillRectLayerPosEx(pApp, Target, 0, DrawX, 640, (Alpha * 2) + 3, 0, 160);
                    break;

                case 1: //文字スライドイン
                    Alpha = pApp.pSeq.BSRulu_Count;
                    DrawX = 432;
                    MGra_FillRectLayerPosEx(pApp, Target, 0, DrawX, 640, 99, 0, 160);
                    // For example, with START_PLACE 224 and Count 2, DrawX = 640 - 416 * 2 / 6 =
                    // 502.
                    DrawX = 640 - (START_X_DEFAULT * Alpha / 6);
                    DrawY = 462;
                    if (pApp.pGame.StageNow <= 34) {
                        MDraw_BpcImage(pApp, 0, Target, DrawX, DrawY, 179, 256);

                        // Tens digit and units digit of the stage number, drawn as images 162 +
                        // digit. Only one digit is drawn when the tens digit is 0, for example 7
                        // gives DspX 0 and DspY 7.
                        DspX = StageMapT / 10;
                        DspY = StageMapT - DspX * 10;
                        if (DspX > 0) {
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 111, DrawY, 162 + DspX, 256);
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 135, DrawY, 162 + DspY, 256);
                        } else {
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 111, DrawY, 162 + DspY, 256);
                        }
                    } else {
                        MDraw_BpcImage(pApp, 0, Target, DrawX, DrawY, 174, 256);
                        MDraw_BpcImage(pApp, 0, Target, DrawX + 96, DrawY, 175, 256);
                    }
                    break;

                case 2: //文字表示
                    DspX = StageMapT / 10;
                    DspY = StageMapT - (DspX * 10);
                    MGra_FillRectLayerPosEx(pApp, Target, 0, 432, 640, 99, 0, 160);
                    DrawX = START_PLACE;
                    DrawY = 462;
                    if (pApp.pGame.StageNow <= 34) {
                        MDraw_BpcImage(pApp, 0, Target, DrawX, DrawY, 179, 256);

                        DspX = StageMapT / 10;
                        DspY = StageMapT - DspX * 10;
                        if (DspX > 0) {
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 111, DrawY, 162 + DspX, 256);
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 135, DrawY, 162 + DspY, 256);
                        } else {
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 111, DrawY, 162 + DspY, 256);
                        }
                    } else {
                        MDraw_BpcImage(pApp, 0, Target, DrawX, DrawY, 174, 256);
                        MDraw_BpcImage(pApp, 0, Target, DrawX + 96, DrawY, 175, 256);
                    }
                    break;

                case 3: //文字スライドアウト
                    Alpha = pApp.pSeq.BSRulu_Count;
                    // For example, Count 2 gives DrawX = 224 - 192 = 32.
                    DrawX = START_PLACE - (576 * Alpha / 6);
                    DspX = StageMapT / 10;
                    DspY = StageMapT - DspX * 10;
                    MGra_FillRectLayerPosEx(pApp, Target, 0, 432, 640, 97, 0, 160);
                    DrawY = 462;
                    if (pApp.pGame.StageNow <= 34) {
                        MDraw_BpcImage(pApp, 0, Target, DrawX, DrawY, 179, 256);

                        DspX = StageMapT / 10;
                        DspY = StageMapT - DspX * 10;
                        if (DspX > 0) {
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 111, DrawY, 162 + DspX, 256);
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 135, DrawY, 162 + DspY, 256);
                        } else {
                            MDraw_BpcImage(pApp, 0, Target, DrawX + 111, DrawY, 162 + DspY, 256);
                        }
                    } else {
                        MDraw_BpcImage(pApp, 0, Target, DrawX, DrawY, 174, 256);
                        MDraw_BpcImage(pApp, 0, Target, DrawX + 96, DrawY, 175, 256);
                    }
                    break;

                case 4: //ビームクローズ
                    // The reverse of phase 0. At Count 0, Alpha 48 gives a band from 432 with
                    // height 99, matching the band of phases 1 and 2.
                    Alpha = (int) ((3 - pApp.pSeq.BSRulu_Count) * 16.0f);
                    DrawX = 480 - Alpha;
                    MGra_FillRectLayerPosEx(pApp, Target, 0, DrawX, 640, (Alpha << 1) + 3, 0, 160);
                    break;

                case 5: //ルール拡大
                    // For example, Count 1 gives 1365 and Count 2 gives 2730. Count 3 would reach
                    // 4096.
                    Alpha = (int) (pApp.pSeq.BSRulu_Count * (256.0f / 3.0f) * 16.0f);
                    MGra_DrawLayerMat(pApp, 3, 0, 0, 520, 420, Target, 60, 180, Alpha);
                    break;

                case 6: //コントロール
                    MGra_DrawLayerRect(pApp, 3, 0, 0, 520, 420, Target, 60, 180, -1, 0);
                    // Image 22 or 23 is chosen by PBtmCount.
                    if (pApp.pGame.PBtmCount < 8) {
                        MDraw_BpcImage(pApp, 4, Target, 518, 530, 22, 256);
                    } else {
                        MDraw_BpcImage(pApp, 4, Target, 518, 530, 23, 256);
                    }
                    break;

                case 7: //ルール縮小
                    // The mirror of phase 5. Count 0 gives 4096 and the value shrinks toward 0.
                    Alpha = (int) ((3 - pApp.pSeq.BSRulu_Count) * (256.0f / 3.0f) * 16.0f);
                    MGra_DrawLayerMat(pApp, 3, 0, 0, 520, 420, Target, 60, 180, Alpha);
                    break;
            }

        }
    }
}
