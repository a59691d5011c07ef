package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Dispatches a sequence code to its handler. Codes not listed here do nothing. Type is 0 from
     * Seq_Set, 1 for init, 2 for teardown, and 4 for drawing during a fade.
     */
    void Seq_Func(MAIN_STRUCT pApp, int seq, int type) {
        if (seq == 101) {
            Seq_01_SystemInit_Func(pApp, type);
        } else if (seq == 301) {
            Seq_03_LogoMain_Func(pApp, type);
        } else if (seq == 302) {
            Seq_03_DataLoad_Func(pApp, type);
        } else if (seq == 303) {
            Seq_03_Title_Func(pApp, type);
        } else if (seq == 304) {
            Seq_03_GameInit_Func(pApp, type);
        } else if (seq == 401) {
            Seq_04_ForceLoad_Func(pApp, type);
        } else if (seq == 402) {
            Seq_04_ForceMain_Func(pApp, type);
        } else if (seq == 403) {
            Seq_04_ForceMenu_Func(pApp, type);
        } else if (seq == 404) {
            Seq_04_ForceShop_Func(pApp, type);
        } else if (seq == 405) {
            Seq_04_ForceShopBuy_Func(pApp, type);
        } else if (seq == 406) {
            Seq_04_ForceShopSell_Func(pApp, type);
        } else if (seq == 407) {
            Seq_04_ForceItem_Func(pApp, type);
        } else if (seq == 408) {
            Seq_04_ForceFree_Func(pApp, type);
        } else if (seq == 409) {
            Seq_04_ForceCharaMenu_Func(pApp, type);
        } else if (seq == 410) {
            Seq_04_ForceEquip_Func(pApp, type);
        } else if (seq == 411) {
            Seq_04_ForceSkill_Func(pApp, type);
        } else if (seq == 412) {
            Seq_04_ForceJob_Func(pApp, type);
        } else if (seq == 413) {
            Seq_04_ForcePlay_Func(pApp, type);
        } else if (seq == 414) {
            Seq_04_ForceSkillSort_Func(pApp, type);
        } else if (seq == 501) {
            Seq_05_BattleStageStart_Func(pApp, type);
        } else if (seq == 502) {
            Seq_05_BattleInit_Func(pApp, type);
        } else if (seq == 503) {
            Seq_05_BattleRuru_Func(pApp, type);
        } else if (seq == 504) {
            Seq_05_BattleSelect_Func(pApp, type);
        } else if (seq == 505) {
            Seq_05_BattlePhaseChenge_Func(pApp, type);
        } else if (seq == 506) {
            Seq_05_BattlePlayer_Func(pApp, type);
        } else if (seq == 507) {
            Seq_05_BattleEnemy_Func(pApp, type);
        } else if (seq == 508) {
            Seq_05_BattlePlayerMenu_Func(pApp, type);
        } else if (seq == 509) {
            Seq_05_BattleMove_Func(pApp, type);
        } else if (seq == 510) {
            Seq_05_BattleReMove_Func(pApp, type);
        } else if (seq == 511) {
            Seq_05_BattleAtk_Func(pApp, type);
        } else if (seq == 512) {
            Seq_05_BattleSkillList_Func(pApp, type);
        } else if (seq == 513) {
            Seq_05_BattleSkill_Func(pApp, type);
        } else if (seq == 514) {
            Seq_05_BattleItemList_Func(pApp, type);
        } else if (seq == 515) {
            Seq_05_BattleItem_Func(pApp, type);
        } else if (seq == 516) {
            Seq_05_BattleEnemyAi_Func(pApp, type);
        } else if (seq == 517) {
            Seq_05_BattleEnemyFunc_Func(pApp, type);
        } else if (seq == 520) {
            Seq_05_BattleSystemMenu_Func(pApp, type);
        } else if (seq == 521) {
            Seq_05_BattleCrear_Func(pApp, type);
        } else if (seq == 522) {
            Seq_05_BattleFalse_Func(pApp, type);
        } else if (seq == 523) {
            Seq_05_BattleObject_Func(pApp, type);
        } else if (seq == 601) {
            Seq_06_ScpLoad_Func(pApp, type);
        } else if (seq == 602) {
            Seq_06_ScpMain_Func(pApp, type);
        } else if (seq == 701) {
            Seq_07_SaveLoad_Func(pApp, type);
        } else if (seq == 702) {
            Seq_07_LastSave_Func(pApp, type);
        } else if (seq == 703) {
            Seq_07_BattleLoad_Func(pApp, type);
        } else if (seq == 704) {
            Seq_07_ClearLoad_Func(pApp, type);
        } else if (seq == 801) {
            Seq_08_Option_Func(pApp, type);
        } else if (seq == 802) {
            Seq_08_Help_Func(pApp, type);
        } else if (seq == 803) {
            Seq_08_StaffRoll_Func(pApp, type);
        } else if (seq == 804) {
            Seq_08_GameReset_Func(pApp, type);
        } else if (seq == 805) {
            Seq_08_System_Func(pApp, type);
        } else if (seq == 806) {
            Seq_08_SystemInfo1_Func(pApp, type);
        } else if (seq == 807) {
            Seq_08_SystemInfo2_Func(pApp, type);
        } else if (seq == 808) {
            Seq_08_JuewelBuy_Func(pApp, type);
        } else if (seq == 809) {
            Seq_08_LiteNotification_Func(pApp, type);
        }
    }

    void Seq_Set(MAIN_STRUCT pApp, int Seq, int WypeType) {
        // 0 is the "no pending sequence" value and cannot be requested.
        if (Seq == 0) {
            return;
        }
        pApp.SeqWypeParam = 0;
        pApp.SeqNew = Seq;
        pApp.SeqWypeType = 0;
        pApp.SeqWype1 = 0;
        // SeqWype2 marks the swap step. It is always armed, so even a fade-in-only switch first
        // swaps under a full cover.
        pApp.SeqWype2 = 1;
        pApp.SeqWype3 = 0;
        // WypeType 2 fades out only, 3 fades in only, and 4 does both, each over 2 frames. Any
        // other value leaves SeqWypeType 0, so the switch happens in a single SeqChenge call.
        if (WypeType == 2) {
            pApp.SeqWypeType = 1;
            pApp.SeqWype1 = 2;
        } else if (WypeType == 3) {
            pApp.SeqWypeType = 1;
            pApp.SeqWype3 = 2;
        } else if (WypeType == 4) {
            pApp.SeqWypeType = 1;
            pApp.SeqWype1 = 2;
            pApp.SeqWype3 = 2;
        }
        Key_Init(pApp);
        pApp.TouchMode = false;
        // The new sequence gets a type 0 call at request time, before any teardown of the current
        // one.
        Seq_Func(pApp, Seq, 0);
    }

    /**
     * Call once per frame while SeqNew is pending. It returns false while a fade is running and
     * true once SeqNow holds the new sequence. Fade-out draws the old sequence with type 4, and
     * fade-in draws the new one with type 4 while SeqNow still holds the old value.
     */
    boolean SeqChenge(MAIN_STRUCT pApp) {
        MButton_SetSoftKeyState(pApp, 1, -1, 0);
        pApp.SoftKeyNow[1] = -1;

        // Instant switch: tear down the old sequence (type 2), reset input and buttons, then init
        // the new one (type 1) in the same call.
        if (pApp.SeqWypeType == 0) {
            pApp.SeqWypeParam++;
            Seq_Func(pApp, pApp.SeqNow, 2);
            Key_Init(pApp);
            _Seq_InitPadStateButton(pApp);
            MScrollMap_Init(pApp, pApp.pSeq.ScrollMap);
            pApp.TouchMode = false;
            MButton_InitSoftKeyButton(pApp);
            MButton_InitYesNoButton(pApp);
            // The collections bracket the new sequence's init, one after the old one's teardown
            // and one after the new init.
            System.gc();
            Seq_Func(pApp, pApp.SeqNew, 1);
            System.gc();
        } else if (pApp.SeqWypeType == 1) {
            if (pApp.SeqWype1 > 0) {
                if (pApp.pGame != null) {
                    pApp.pGame.TapChipNum = 0;
                }
                Seq_Func(pApp, pApp.SeqNow, 4);
                // Fade-out alpha ramps with the frame count. With SeqWype1 = 2 it gives 0, 127,
                // 255 over three frames, and then the phase ends once SeqWypeParam passes 2.
                pApp.SeqWypeA = ((pApp.SeqWypeParam * 255) / pApp.SeqWype1);
                rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0, pApp.SeqWypeA);
                GRA_DrawMainFboToScreen(pApp);
                pApp.OutSideColor = 0;
                pApp.OutSideColorAlpha = pApp.SeqWypeA;
                pApp.SeqWypeParam++;
                if (pApp.SeqWype1 < pApp.SeqWypeParam) {
                    pApp.SeqWypeA = 0;
                    pApp.SeqWype1 = 0;
                    pApp.SeqWypeParam = 0;
                }
                return false;
            } else if (pApp.SeqWype2 > 0) {
                pApp.SeqWype2 = 0;
                pApp.SeqWypeParam = 0;
                Seq_Func(pApp, pApp.SeqNow, 2);
                Key_Init(pApp);
                _Seq_InitPadStateButton(pApp);
                MScrollMap_Init(pApp, pApp.pSeq.ScrollMap);
                pApp.TouchMode = false;
                MButton_InitSoftKeyButton(pApp);
                MButton_InitYesNoButton(pApp);
                System.gc();
                Seq_Func(pApp, pApp.SeqNew, 1);
                System.gc();
                // The swap frame is drawn fully covered, so the new sequence's first drawing never
                // shows before the fade-in starts.
                rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0, 255);
                GRA_DrawMainFboToScreen(pApp);
                return false;
            } else if (pApp.SeqWype3 > 0) {
                if (pApp.pGame != null) {
                    pApp.pGame.TapChipNum = 0;
                }
                Seq_Func(pApp, pApp.SeqNew, 4);
                // Fade-in alpha is the mirror ramp. With SeqWype3 = 2 it gives 255, 128, 0, and
                // the phase ends the frame after the cover reaches 0.
                pApp.SeqWypeA = (255 - ((pApp.SeqWypeParam * 255) / pApp.SeqWype3));
                rlGra_FillRect(pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0, pApp.SeqWypeA);
                GRA_DrawMainFboToScreen(pApp);
                pApp.OutSideColor = 0;
                pApp.OutSideColorAlpha = pApp.SeqWypeA;
                pApp.SeqWypeParam++;
                if (pApp.SeqWype3 < pApp.SeqWypeParam) {
                    pApp.SeqWypeA = 255;
                    pApp.SeqWype3 = 0;
                    pApp.SeqWypeParam = -1;
                }
                return false;
            }
        }
        // The commit runs only when every fade phase has reached 0. SeqNew = 0 means nothing is
        // pending, which is why Seq_Set ignores 0.
        pApp.SeqBak = pApp.SeqNow;
        pApp.SeqNow = pApp.SeqNew;
        pApp.SeqNew = 0;
        pApp.SeqWypeType = 0;
        pApp.SeqWypeParam = 0;
        pApp.OutSideColorAlpha = 0;
        return true;
    }

    void Seq_MathBattleMap(MAIN_STRUCT pApp) {
        MAP_DATASET pMap = pApp.pGame.Map;
        rlEftEx_Math(pApp.System, 1);
        Map_OneScroll(pApp);

        pMap.UnionAnimeWait++;
        // The union animation steps every 4 frames through 0..2, which is a 12-frame loop.
        if (pMap.UnionAnimeWait >= 4) {
            pMap.UnionAnimeWait = 0;
            pMap.UnionAnime++;
            if (pMap.UnionAnime >= 3) {
                pMap.UnionAnime = 0;
            }
        }

        for (int z = 0; z < pApp.pGame.Map.AnimeDataNum; z++) {
            MAP_DATA pMapData = pApp.pGame.Map.pAnimeData[z];
            if (pMapData != null) {
                pMapData.MapAnimeCt++;
                if (pMapData.MapAnimeCt >= 4) {
                    pMapData.MapAnimeCt = 0;
                    pMapData.MapAnimeNow++;
                    // Frames run 0..Anime inclusive, so Anime = 3 gives four frames.
                    if (pMapData.MapAnimeNow > pMapData.pUseChip2.Anime) {
                        pMapData.MapAnimeNow = 0;
                    }
                }
            }
        }

        for (int z = 0; z < pApp.pGame.Map.ObjeDataNum; z++) {
            MAP_DATA pMapData = pApp.pGame.Map.pObjeData[z];
            if (pMapData != null) {
                pMapData.MapAnimeCtObje++;
                if (pMapData.MapAnimeCtObje >= 4) {
                    pMapData.MapAnimeCtObje = 0;

                    MAP_OBJECT pMapObje = pMapData.pObject3[0];
                    if (pMapObje != null) {
                        pMapData.ObjectAnime[0]++;
                        // The object loops Frame4..Frame4+Anime4 inclusive and restarts at Frame4,
                        // not 0.
                        if (pMapData.ObjectAnime[0] > (pMapObje.Frame4 + pMapObje.Anime4)) {
                            pMapData.ObjectAnime[0] = pMapObje.Frame4;
                        }
                    }

                    pMapObje = pMapData.pObject3[0];
                    if (pMapObje != null) {
                        pMapData.ObjectAnime[1]++;
                        if (pMapData.ObjectAnime[1] > (pMapObje.Frame4 + pMapObje.Anime4)) {
                            pMapData.ObjectAnime[1] = pMapObje.Frame4;
                        }
                    }
                }
            }
        }

        for (int z = 0; z < pApp.pGame.pBChara.length; z++) {
            CHARA_DATA pBChara = pApp.pGame.pBChara[z];
            // Party characters with BattleFlag 3, and any placed at (-1, -1), are not animated.
            if (pBChara != null && pBChara.BattleFlag != 3) {
                if (!(pBChara.PosX == -1 && pBChara.PosY == -1)) {
                    MChara_UpDateFrame(pApp, pBChara);
                }
            }
        }

        int num = pApp.pGame.EnemyNow;
        // Only the first EnemyNow slots are read, and each of those must be non-null. An enemy is
        // skipped only when HP is 0 and BattleFlag is 3.
        for (int z = 0; z < num; z++) {
            CHARA_DATA pChara = pApp.pGame.Enemy2[z];
            if (pChara.HpNow != 0 || pChara.BattleFlag != 3) {
                if (!(pChara.PosX == -1 && pChara.PosY == -1)) {
                    MChara_UpDateFrame(pApp, pChara);
                }
            }
        }

        // Damage numbers update after all characters have advanced.
        DmgList_UpDate(pApp);
    }

    void Seq_DrawBattleCharaHP(MAIN_STRUCT pApp, int Target) {
        // Every party slot is passed, null ones included. Enemy bars are drawn after party bars.
        for (int z = 0; z < pApp.pGame.pBChara.length; z++) {
            MChara_HpBarDrawMap(pApp, Target, pApp.pGame.pBChara[z]);
        }

        int num = pApp.pGame.EnemyNow;
        for (int z = 0; z < num; z++) {
            MChara_HpBarDrawMap(pApp, Target, pApp.pGame.Enemy2[z]);
        }
    }

    void Seq_GemeInit(MAIN_STRUCT pApp) {
        MItemHave_InitData(pApp);
        MChara_InitCharaData(pApp);

        for (int i = 0; i < 11; i++) {
            if (i == 0) {
                pApp.pGame.Player[i].PartyFlag = 1;
            }

            if (i == 1) {
                pApp.pGame.Player[i].PartyFlag = 1;
            }

            if (i == 2) {
                pApp.pGame.Player[i].PartyFlag = 1;
            }

            // A nonzero StartStageChenge puts players 0..9 in the party, but never player 10.
            // Otherwise only 0..2 join. PartyFlag is set before MChara_SetParam reads the player.
            if (pApp.StartStageChenge != 0) {
                if (i != 10) {
                    pApp.pGame.Player[i].PartyFlag = 1;
                }
            }
            MChara_SetParam(pApp, pApp.pGame.Player[i]);
        }

        MChara_SetJobAllRoot(pApp);

        pApp.pGame.StageStory = 1;
        pApp.pGame.StageNow = 1;
        pApp.pGame.PlayTime = 0;
        pApp.pGame.BaseTime = rlSys_GetTime(pApp.System);
        pApp.pGame.MesShoftKey = 0;
        pApp.pGame.ClearNum = 0;
        pApp.pGame.ClearNow = 0;
        if (pApp.StartStageChenge != 0) {
            // The start stage is one past StartStageChenge, so 4 starts at stage 5.
            pApp.pGame.StageStory = pApp.StartStageChenge + 1;
            pApp.pGame.StageNow = pApp.StartStageChenge + 1;
        }
        pApp.pGame.MMony = 1000;

        for (int i = 0; i < 256; i++) {
            pApp.pGame.EventFlag[i] = 0;
            pApp.pGame.Scp_EventFlag[i] = 0;
        }
        pApp.pGame.EventSet = -1;
        pApp.pGame.PlayerNum = 0;
        // Item type 6 is the tool category, the same one Seq_2ndGemeAdd uses for NextTool.
        MItem_GetItemID(pApp, 6, 92, 1);
    }

    void Seq_StageInit(MAIN_STRUCT pApp) {
        rlImg_ReleaseImage(pApp.System, 3);
        MBabChara_AnimeListResetSet(pApp);
        rlImg_ReleaseImage(pApp.System, 8);
        rlImg_ReleaseImage(pApp.System, 9);
        rlImg_ReleaseImage(pApp.System, 10);
        rlImg_ReleaseImage(pApp.System, 11);
        rlImg_ReleaseImage(pApp.System, 12);
        rlImg_ReleaseImage(pApp.System, 13);
        rlImg_ReleaseImage(pApp.System, 14);
        rlImg_ReleaseImage(pApp.System, 15);
        rlImg_ReleaseImage(pApp.System, 16);
        rlImg_ReleaseImage(pApp.System, 17);
        rlImg_ReleaseImage(pApp.System, 26);
        rlImg_ReleaseImage(pApp.System, 27);

        rlLst_AllDelList(pApp.System, 1);
        rlLst_AllDelList(pApp.System, 2);

        rlImg_ReleaseImage(pApp.System, 37);
        rlImg_ReleaseImage(pApp.System, 38);
        rlImg_ReleaseImage(pApp.System, 39);
        rlImg_ReleaseImage(pApp.System, 141);

        MMap_ReleaseMapData(pApp);
        // -1 marks no map as loaded, so the next stage reloads both.
        pApp.pGame.LoadMapC = -1;
        pApp.pGame.LoadMapO = -1;
        pApp.pGame.MapSclSpeedMin = 12;
        pApp.pGame.MapSclSpeedMax = 60;

        rlEftEx_SystemRelease(pApp.System);
    }

    /**
     * Snapshots what carries into the next playthrough. It must run before the game data is reset,
     * because it reads the current pGame values.
     */
    void Seq_2ndGemeInit(MAIN_STRUCT pApp) {
        pApp.pGame.MBackClearNum = pApp.pGame.ClearNum;
        pApp.pGame.MBackClearNow = pApp.pGame.ClearNow;
        pApp.pGame.MBackMony = pApp.pGame.MMony;
        for (int i = 0; i < 11; i++) {
            pApp.pGame.SpUse[i] = pApp.pGame.Player[i].SpUse;
            pApp.pGame.SpNow[i] = pApp.pGame.Player[i].SpNow;
        }
        for (int i = 0; i < 1024; i++) {
            pApp.pGame.NextEqip[i] = 0;
            int Icon = MCsv_GetData(pApp, 2, i, 0);
            // An icon of -1 means no CSV row. Icon 1 entries are never carried over.
            if (Icon != -1) {
                if (Icon != 1) {
                    // Only items whose MItem_GetMony result is 0 carry over, with their held
                    // count.
                    if (MItem_GetMony(pApp, pApp.pGame.Item.HaveEqip[i], false, false) == 0) {
                        pApp.pGame.NextEqip[i] = pApp.pGame.Item.HaveEqip[i].Num3;
                    }
                }
            }
        }
        for (int i = 0; i < 256; i++) {
            pApp.pGame.NextTool[i] = 0;
            if (MItem_GetMony(pApp, pApp.pGame.Item.HaveTool[i], false, false) == 0) {
                pApp.pGame.NextTool[i] = pApp.pGame.Item.HaveTool[i].Num3;
            }
        }
        for (int i = 0; i < 64; i++) {
            pApp.pGame.NextMagi[i].Num3 = 0;
            if (pApp.pGame.Item.HaveMagi[i].Num3 != 0) {
                pApp.pGame.NextMagi[i].CsvID3 = pApp.pGame.Item.HaveMagi[i].CsvID3;
                pApp.pGame.NextMagi[i].Magic4[0] = pApp.pGame.Item.HaveMagi[i].Magic4[0];
                pApp.pGame.NextMagi[i].Magic4[1] = pApp.pGame.Item.HaveMagi[i].Magic4[1];
                pApp.pGame.NextMagi[i].Magic4[2] = pApp.pGame.Item.HaveMagi[i].Magic4[2];
                pApp.pGame.NextMagi[i].Num3 = pApp.pGame.Item.HaveMagi[i].Num3;
                pApp.pGame.NextMagi[i].Type8 = pApp.pGame.Item.HaveMagi[i].Type8;
            }
        }
        for (int i = 0; i < 256; i++) {
            pApp.pGame.Scp_BackFlag[i] = pApp.pGame.Scp_EventFlag[i];
        }
        // Flag 25 is rebuilt rather than copied. It is 1 only when GameMode is 2 or higher.
        pApp.pGame.Scp_BackFlag[25] = 0;
        if (pApp.pGame.GameMode >= 2) {
            pApp.pGame.Scp_BackFlag[25] = 1;
        }
    }

    /**
     * Restores the snapshot after the game data has been reset.
     */
    void Seq_2ndGemeAdd(MAIN_STRUCT pApp) {
        pApp.pGame.ClearNum = pApp.pGame.MBackClearNum;
        pApp.pGame.ClearNow = 0;
        pApp.pGame.MBackClearNow = 0;
        SYS_GetMony(pApp, pApp.pGame.MBackMony);
        for (int i = 0; i < 11; i++) {
            // Both used and unused SP are added back, so each player regains the full total.
            MChara_AddSp(pApp.pGame.Player[i], pApp.pGame.SpUse[i], false);
            MChara_AddSp(pApp.pGame.Player[i], pApp.pGame.SpNow[i], false);
        }
        for (int i = 0; i < 1024; i++) {
            if (pApp.pGame.NextEqip[i] != 0) {
                // Carried items are added to the new inventory through the item pickup path, type
                // 0 for equipment and 6 for tools.
                MItem_GetItemID(pApp, 0, i, pApp.pGame.NextEqip[i]);
            }
        }
        for (int i = 0; i < 256; i++) {
            if (pApp.pGame.NextTool[i] != 0) {
                MItem_GetItemID(pApp, 6, i, pApp.pGame.NextTool[i]);
            }
        }
        for (int i = 0; i < 64; i++) {
            if (pApp.pGame.NextMagi[i].Num3 != 0) {
                // Magic is written into the same slot index, overwriting whatever the reset left
                // there.
                pApp.pGame.Item.HaveMagi[i].CsvID3 = pApp.pGame.NextMagi[i].CsvID3;
                pApp.pGame.Item.HaveMagi[i].Magic4[0] = pApp.pGame.NextMagi[i].Magic4[0];
                pApp.pGame.Item.HaveMagi[i].Magic4[1] = pApp.pGame.NextMagi[i].Magic4[1];
                pApp.pGame.Item.HaveMagi[i].Magic4[2] = pApp.pGame.NextMagi[i].Magic4[2];
                pApp.pGame.Item.HaveMagi[i].Num3 = pApp.pGame.NextMagi[i].Num3;
                pApp.pGame.Item.HaveMagi[i].Type8 = pApp.pGame.NextMagi[i].Type8;
            }
        }
        // Only script flags 25, 37, 38 and 39 survive. All other flags keep their reset values.
        pApp.pGame.Scp_EventFlag[25] = pApp.pGame.Scp_BackFlag[25];
        pApp.pGame.Scp_EventFlag[37] = pApp.pGame.Scp_BackFlag[37];
        pApp.pGame.Scp_EventFlag[38] = pApp.pGame.Scp_BackFlag[38];
        pApp.pGame.Scp_EventFlag[39] = pApp.pGame.Scp_BackFlag[39];
    }

}
