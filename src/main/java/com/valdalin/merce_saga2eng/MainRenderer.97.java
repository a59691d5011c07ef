package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {


    /**
     * This is the static part of the difficulty screen, drawn once into a layer and reused every
     * frame.
     */
    void _SeqClearLoad_BaseDraw(MAIN_STRUCT pApp, int Target) {
        // 背景
        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);

        // 選択ボタン
        MDraw_SelectButton(pApp, Target, 18, 264, 600, 100);
        GRA_DrawStringTxt(pApp, Target, 0, 97, 3353110, 48, 294, 0);

        // Top Menu
        MDraw_LineWindow(pApp, Target, 0, 0, 640, 72);

        GRA_DrawStringTxt(pApp, Target, 0, 212, 3353110, 9, 21, 0);

        MDraw_Window(pApp, Target, 18, 384, 600, 288, false);
        MDraw_LabelImageFont(pApp, 13, Target, 34, 394, 0, "SelectDifficulty");

        // Menu
        GRA_DrawStringTxt(pApp, Target, 0, 102, 3353110, 48, 441, 0);
        // Back sequence 303 shows a different second label, because its second choice differs.
        if (pApp.pSeq.CLoad_BackSeq == 303) {
            GRA_DrawStringTxt(pApp, Target, 0, 104, 3353110, 48, 441+66, 0);
        } else {
            GRA_DrawStringTxt(pApp, Target, 0, 103, 3353110, 48, 441+66, 0);
        }
        GRA_DrawStringTxt(pApp, Target, 0, 105, 3353110, 48, 441+66+66, 0);

        // Bottom Menu
        MDraw_LineWindow(pApp, Target, 0, 801, 640, 72);
    }

    void _SeqClearLoad_MainDraw(MAIN_STRUCT pApp, int Target) {
        int x,y;
        int a_sx,a_sy,a_s;
        int Select = pApp.pSeq.CLoad_Select;

        // 難易度
        a_sx = 435;
        a_sy = 297;

        int text1,text2,text3,text4;
        text1 = text2 = text3 = text4 = 0;
        // Back sequence 303 offers only NORMAL and EASY, while every other caller offers NORMAL,
        // HARD and MANIAC, matching the wrap rule in the update step. A Select outside these
        // values leaves all four text ids at 0.
        if (pApp.pSeq.CLoad_BackSeq == 303) {
            if (Select == 0) {
                // Six-letter labels start 18 pixels left of the four-letter ones, so both sit over
                // the same spot.
                MDraw_LabelImageFont(pApp, 15, Target, a_sx-18, a_sy, 0, "NORMAL");
                text1 = 161;
                text2 = 177;
                text3 = 171;
                text4 = 179;
            }
            if (Select == 1) {
                MDraw_LabelImageFont(pApp, 15, Target, a_sx, a_sy, 0, "EASY");
                text1 = 160;
                text2 = 176;
                text3 = 170;
                text4 = 178;
            }
        } else {
            if (Select == 0) {
                MDraw_LabelImageFont(pApp, 15, Target, a_sx-18, a_sy, 0, "NORMAL");
                text1 = 162;
                text2 = 167;
                text3 = 172;
                text4 = 180;
            }
            if (Select == 1) {
                MDraw_LabelImageFont(pApp, 15, Target, a_sx, a_sy, 0, "HARD");
                text1 = 163;
                text2 = 168;
                text3 = 173;
                text4 = 181;
            }
            if (Select == 2) {
                MDraw_LabelImageFont(pApp, 15, Target, a_sx-18, a_sy, 0, "MANIAC");
                text1 = 164;
                text2 = 169;
                text3 = 174;
                text4 = 182;
            }
        }

        a_sx = 510;
        a_sy = 441;
        a_s = 66;
        // The value rows at 441, 507 and 573 line up with the three menu labels drawn in the base
        // layer.
        y = a_sy; // 441
        x = a_sx;
        GRA_DrawStringTxt(pApp, Target, 0, text1, 3353110, x, y, 1);
        y = a_sy + a_s;
        GRA_DrawStringTxt(pApp, Target, 0, text2, 3353110, x, y, 1);
        y = a_sy + a_s*2;
        GRA_DrawStringTxt(pApp, Target,0, text3, 3353110, x, y, 1);
        // Id 174 is set only for MANIAC, which gets one extra line of text below its third row.
        if (text3 == 174) {
            GRA_DrawStringTxt(pApp, Target, 0, 175, 3353110, x-210, y+36, 0);
        }

        // 説明
        GRA_DrawStringTxt(pApp, Target, 0, text4, 3353110, 16, 825, 0);

    }

    int _SeqClearLoad_GetMagicButtonTap(MAIN_STRUCT pApp) {
        int i;
        BUTTON_INFO pBtn;

        for(i=0; i<2; i++) {
            pBtn = pApp.pSeq.CLoad_Button[i];
            if (MButton_isPushRepeat(pApp, pBtn)) {
                return i;
            }
        }

        return -1;
    }

    void _SeqClearLoad_InitButton(MAIN_STRUCT pApp) {
        int i, bx,by;
        int key_id,key_pri;
        int base_bpc,bpc_normal,bpc_push,tap_area_bpc;
        BUTTON_INFO pBtn;
        int bpc_para[][] = {
            {114,116}, {115,117},
        };

        // Magic Button
        base_bpc = 4;
        bx = 333;
        by = 282;
        for(i=0; i<2; i++) {
            bpc_normal = bpc_para[i][0];
            bpc_push = bpc_para[i][1];
            tap_area_bpc = bpc_normal;
            key_id = 1110 + i;
            key_pri = 75;
            pBtn = pApp.pSeq.CLoad_Button[i];
            // The two arrow buttons are 194 pixels apart, at x = 333 and 527, with key ids 1110
            // and 1111.
            MButton_NormalButtonInit(pApp, pBtn,
                bx + 194*i, by,
                72, 57, //w,h
                base_bpc, bpc_normal, bpc_push, tap_area_bpc,
                key_id, key_pri);
            MButton_SetState(pApp, pBtn, 1);
        }

    }

    void _SeqClearLoad_SetMagicButtonState(MAIN_STRUCT pApp, int state) {
        BUTTON_INFO pBtn;

        for(int i=0; i<2; i++) {
            pBtn = pApp.pSeq.CLoad_Button[i];
            MButton_SetState(pApp, pBtn, state);
        }
    }

    void _SeqClearLoad_DrawMagicButton(MAIN_STRUCT pApp, int Target) {
        for (int i=0; i<2; i++) {
            BUTTON_INFO pBtn = pApp.pSeq.CLoad_Button[i];
            MButton_Draw(pApp, pBtn, Target, false);
        }
    }

    void Seq_07_ClearLoad_Func(MAIN_STRUCT pApp, int Type) {
        //Init
        if (Type == 0x01) {
            // Each entry starts in menu mode with the first choice selected.
            pApp.pSeq.CLoad_Select = 0;
            pApp.pSeq.CLoad_Seq = 0;
            pApp.pSeq.CLoad_DrawAll = true;
            _SeqClearLoad_InitButton(pApp);
        }

        //-----------------------------------------------------------------------------
        //Update
        if (Type == 0x03) {
            //Soft Key
            if (pApp.pSeq.CLoad_Seq == 0) {
                //pApp.pSeq.CLoad_Seq 0: SelectMenu 1: YesNo1Win

                //SoftKey Left
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
                if (MButton_isSoftKeyTap(pApp, 1)) {
                    MSound_Play(pApp, 18, 0);
                    Seq_Set(pApp, pApp.pSeq.CLoad_BackSeq, 0x04);
                } else {
                    //Button Tap
                    int SelectB = _SeqClearLoad_GetMagicButtonTap(pApp);
                    // Only buttons 0 (left) and 1 (right) exist. A result of -1 means no tap,
                    // which falls through to the right soft key.
                    if ((SelectB != -1) && (SelectB <= 1)) {
                        MSound_Play(pApp, 17, 0);

                        int SelScroll = 0;
                        if (SelectB == 0) SelScroll = -1; // Left
                        if (SelectB == 1) SelScroll = 1; // Right
                        pApp.pSeq.CLoad_Select += SelScroll;

                        // スクロール
                        if ((pApp.pGame.Save.Config.CrearFlag >= 1) && (pApp.pSeq.CLoad_BackSeq != 303)) {
                            // The wrap range depends on the caller. With CrearFlag at least 1 and
                            // a back sequence other than 303, the three choices 0 to 2 cycle;
                            // otherwise only 0 and 1 do. For example, Left from 0 gives 2 in the
                            // first case and 1 in the second.
                            if (pApp.pSeq.CLoad_Select < 0) pApp.pSeq.CLoad_Select = 2;
                            if (pApp.pSeq.CLoad_Select > 2) pApp.pSeq.CLoad_Select = 0;
                        } else {
                            if (pApp.pSeq.CLoad_Select < 0) pApp.pSeq.CLoad_Select = 1;
                            if (pApp.pSeq.CLoad_Select > 1) pApp.pSeq.CLoad_Select = 0;
                        }
                    } else {
                        //SoftKey Right
                        MButton_SetSoftKeyState(pApp, 2, 217, 1);
                        if (MButton_isSoftKeyTap(pApp, 2)) {
                            MSound_Play(pApp, 17, 0);
                            // While the yes/no window is open the arrows are held in state 2, and
                            // they return to 1 on cancel.
                            _SeqClearLoad_SetMagicButtonState(pApp, 2);
                            pApp.pSeq.CLoad_Seq = 1;
                        }
                    }
                }

            } else {
                // Both soft keys are cleared while the yes/no window is shown.
                MButton_SetSoftKeyState(pApp, 1, -1, 0);
                MButton_SetSoftKeyState(pApp, 2, -1, 0);

                int Select = MButton_isYesNoTap(pApp);
                // A result of -1 cancels back to the menu. Any value other than -1 or 1 means no
                // answer yet and leaves the window open.
                if (Select == -1) {
                    MSound_Play(pApp, 18, 0);
                    pApp.pSeq.CLoad_Seq = 0;
                    _SeqClearLoad_SetMagicButtonState(pApp, 1);
                } else if (Select == 1) {
                    pApp.pGame.ClearNow = 1;
                    MSound_Play(pApp, 84, 0);

                    if (pApp.pSeq.CLoad_BackSeq != 303) {
                        Seq_GemeInit(pApp);
                        Seq_StageInit(pApp);
                        MForce_RegistChara(pApp);
                        MBattle_InitCharaBattleData(pApp);
                        MSaveLoad_GetSlotData(pApp, pApp.pSeq.FSave_Select);
                        // The map scroll speed limits become 36 and 156.
                        pApp.pGame.MapSclSpeedMin = 18*2;
                        pApp.pGame.MapSclSpeedMax = 18*8 + 12;
                        MItemShop_SetAllItem(pApp, false, false);
                        // The difficulty maps to GameMode 1, 2 or 3 for Select 0, 1 or 2. It is
                        // written after the slot data is loaded, so it is the last write to
                        // GameMode on this path.
                        pApp.pGame.GameMode = 1+pApp.pSeq.CLoad_Select;
                        Seq_2ndGemeInit(pApp);
                    } else {
                        //ゲームモードをセット
                        int GameMode = 0;
                        // From back sequence 303 the choice maps to GameMode 0 for NORMAL and -1
                        // for EASY.
                        if (pApp.pSeq.CLoad_Select == 1) GameMode = -1;
                        pApp.pGame.GameMode = GameMode;
                    }
                    // Both branches set HpMpHeal6 and then move to sequence 304.
                    pApp.pGame.HpMpHeal6 = 1;
                    Seq_Set(pApp, 304, 2);
                    MSound_VolFadeOut(pApp, 0x06);
                }
            }

        }

        //-----------------------------------------------------------------------------
        //Draw
        if (Type == 0x04) {
            int Target = pApp.pGame.MainFbo;

            // The static base is redrawn into layer 3 only on first entry or after a resume. Every
            // frame copies that layer and then draws the changing parts on top.
            if ((pApp.pSeq.CLoad_DrawAll) || (pApp.ResumeReDraw)) {
                pApp.pSeq.CLoad_DrawAll = false;
                _SeqClearLoad_BaseDraw(pApp, 3);
            }
            MGra_DrawLayer(pApp, 3, Target, 0, 0, -1, 0); //Layer Copy
            _SeqClearLoad_MainDraw(pApp, Target);
            _SeqClearLoad_DrawMagicButton(pApp, Target);
            if (pApp.pSeq.CLoad_Seq == 1) MDraw_YesNo1TxtWindow(pApp, Target, 17);
        }

    }
    // ***************************************************************************************************************************** Seq_07_ClearLoad

// *****************************************************************************************************************************
// 設定画面

    void _SeqTitleConfig_BaseDraw(MAIN_STRUCT pApp, int Target) {
        // 背景
        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);

        // Top Menu
        MDraw_LineWindow(pApp, Target, 0,0, 640,72);
        GRA_DrawStringTxt(pApp, Target, 0, 208, 3353110, 9, 21, 0);

        // Bottom Menu
        MDraw_LineWindow(pApp, Target, 0, 801, 640,72);
    }

    void _SeqTitleConfig_MainDraw(MAIN_STRUCT pApp, int Target) {
        int y,w;
        SCROLL_INFO pScroll = pApp.pSeq.Cfg_List;
        SAVE_CONFIG_DATA pConfig = pApp.pGame.Save.Config;

        int Select = pScroll.select_pos;

        int n = 0;
        int sx,sy,sw,sh,layer_id;

        // Scroll ///////////////////////////////////////////////////////////////////////////////////
        GRA_BufferClear(pApp, 37);

        int txt_id;
        BUTTON_INFO pBtnL, pBtnR;

        n = 0;
        y = pScroll.sy;
        w = pScroll.dw;
        int mx;
        int draw_check;
        String message;
        while(n < pScroll.list_max) {
            draw_check = MScroll_DrawPosYCheck(pApp, pScroll, y);
            // A result of 1 ends the loop, because later rows lie further down. Any other non-zero
            // value skips drawing but still advances y, so later rows keep their positions.
            if (draw_check == 1) {
                break;
            } else if (draw_check == 0) {
                int btn_id = 97;
                if (n == Select) btn_id = 100;
                MDraw_SelectButton(pApp, 37, 0, y, w, btn_id);
                txt_id = 0;
                if (n == 0) txt_id = 76;
                if (n == 1) txt_id = 77;
                if (n == 2) txt_id = 79;
                if (n == 3) txt_id = 80;
                if (n == 99) txt_id = 83;
                if (n == 4) txt_id = 84;
                GRA_DrawStringTxt(pApp, 37, 0, txt_id, 3353110, 30, y+30, 0);

                // オンオフなどのデータ表示 /////////////////////////////////////////////////////////////
                message = "";
                mx = 0;
                // The label x depends on the text width. For example, ON goes at 429, OFF at 423
                // and NORMAL at 393 inside layer 37.
                if ((n == 0) && (pConfig.BgmFlag == 0)) {message = "OFF"; mx = 597-174;}
                if ((n == 0) && (pConfig.BgmFlag == 1)) {message = "ON"; mx = 603-174;}
                if ((n == 1) && (pConfig.SeFlag == 0)) {message = "OFF"; mx = 597-174;}
                if ((n == 1) && (pConfig.SeFlag == 1)) {message = "ON"; mx = 603-174;}

                if ((n == 2) && (pConfig.MesSpeed == 0)) {message = "NORMAL"; mx = 567-174;}
                if ((n == 2) && (pConfig.MesSpeed == 1)) {message = "FAST"; mx = 589-174;}

                if ((n == 3) && (pConfig.TurnEnd == 0)) {message = "MANUAL"; mx = 567-174;}
                if ((n == 3) && (pConfig.TurnEnd == 1)) {message = "AUTO"; mx = 589-174;}

                if ((n == 99) && (pConfig.MapPadType == 0)) {message = "FREE"; mx = 589-174;}
                if ((n == 99) && (pConfig.MapPadType == 1)) {message = "FIX"; mx = 597-174;}

                // RingerCheck reads inverted: 0 shows ON and 1 shows OFF.
                if ((n == 4) && (pConfig.RingerCheck == 0)) {message = "ON"; mx = 603-174;}
                if ((n == 4) && (pConfig.RingerCheck == 1)) {message = "OFF"; mx = 597-174;}
                MDraw_LabelImageFont(pApp, 15, 37, mx, y+33, 0, message);

                // LeftRight Button //////////////////////////////////////////////////////////////////
                pBtnL = pApp.pSeq.Cfg_Button[n][0];
                pBtnR = pApp.pSeq.Cfg_Button[n][1];
                MButton_SetState(pApp, pBtnL, 1);
                MButton_SetState(pApp, pBtnR, 1);
                MButton_DrawPos(pApp, pBtnL, 37, 315, y+18);
                MButton_DrawPos(pApp, pBtnR, 37, 510, y+18);
                // Buttons are drawn into layer 37 at local coordinates, but taps are tested in
                // screen space. The scroll origin dx, dy is therefore added here, since the layer
                // is later copied to (dx, dy).
                MButton_SetPos(pApp, pBtnL, pScroll.dx+315, pScroll.dy+y+18);
                MButton_SetPos(pApp, pBtnR, pScroll.dx+510, pScroll.dy+y+18);
            }
            y += MScroll_GetDrawHeigth(pApp, pScroll);
            n += 1;
        }

        MScroll_DrawScrollBar(pApp, pScroll, 37, 0);

        sx = pScroll.dx;
        sy = pScroll.dy;
        sw = 640;
        sh = pScroll.dh;
        layer_id = 0;
        // Only the list's visible height dh of layer 37 is copied, placed at the scroll origin.
        MGra_DrawLayerRect(pApp, 37, 0, 0, sw, sh, Target, sx, sy, -1, layer_id);
        ////////////////////////////////////////////////////////////////////////////////////////////////

        // BottomMenu
        txt_id = 0;
        if (Select == 0) txt_id = 87; //BGM
        if (Select == 1) txt_id = 88; //SE
        if (Select == 2) txt_id = 90; //MS
        if (Select == 3) txt_id = 91; //TE
        if (Select == 99) txt_id = 94; //MAP
        if (Select == 4) txt_id = 95; //RINGER

        GRA_DrawStringTxt(pApp, Target, 0, txt_id, 3353110, 9, 822, 0);

    }

    void _SeqTitleConfig_InitButton(MAIN_STRUCT pApp) {
        int i,bx,by,bw,bh,y;
        int key_id,key_pri;
        int base_bpc,bpc_n_l1,bpc_n_l2,bpc_n_r1,bpc_n_r2;
        BUTTON_INFO pBtnL, pBtnR;

        base_bpc = 4;

        bw = 72;
        bh = 57;

        bpc_n_l1 = 114;
        bpc_n_l2 = 116;
        bpc_n_r1 = 115;
        bpc_n_r2 = 117;

        bx = 333;
        by = 114;
        key_pri = 74;
        for (i=0; i<5; i++) {
            pBtnL = pApp.pSeq.Cfg_Button[i][0];
            pBtnR = pApp.pSeq.Cfg_Button[i][1];
            // Rows are 120 pixels apart (57 high plus a 63 gap), giving y = 114, 234, 354, 474 and
            // 594. Row i uses key ids 930+2i for the left button and 931+2i for the right.
            y = by + i*(57+63);
            key_id = 930 + i*2;
            MButton_NormalButtonInit(pApp, pBtnL, bx, y, bw, bh, base_bpc, bpc_n_l1, bpc_n_l2, bpc_n_l1, key_id+0, key_pri);
            MButton_NormalButtonInit(pApp, pBtnR, bx+195, y, bw, bh, base_bpc, bpc_n_r1, bpc_n_r2, bpc_n_r1, key_id+1, key_pri);

            MButton_AddKeyRect(pApp, pBtnL, 30, 20, 30, 20);
            MButton_AddKeyRect(pApp, pBtnR, 30, 20, 30, 20);

            // Buttons start in state 0; the draw pass and the tap check set them to 1 later.
            MButton_SetState(pApp, pBtnL, 0);
            MButton_SetState(pApp, pBtnR, 0);
        }

    }

    int _SeqTitleConfig_GetButtonTap(MAIN_STRUCT pApp) {
        int i;
        BUTTON_INFO pBtnL, pBtnR;

        for(i=0; i<6; i++) {
            pBtnL = pApp.pSeq.Cfg_Button[i][0];
            pBtnR = pApp.pSeq.Cfg_Button[i][1];
            // Both buttons of every row are put back to state 1 on each call, before taps are
            // tested.
            MButton_SetState(pApp, pBtnL, 1);
            MButton_SetState(pApp, pBtnR, 1);

            if (MButton_isTap(pApp, pBtnL)) {
                // Left buttons give even codes and right buttons odd ones, so row r yields 2r or
                // 2r+1. For example, the right button of row 2 gives 5.
                return i*2+0;
            }
            if (MButton_isTap(pApp, pBtnR)) {
                return i*2+1;
            }
        }

        return -1;
    }

    void Seq_08_Option_Func(MAIN_STRUCT pApp, int Type) {
        SCROLL_INFO pScroll;
        SAVE_CONFIG_DATA pConfig;

        //Init
        if (Type == 0x01) {
            pApp.pSeq.Cfg_Select = 0;
            pScroll = pApp.pSeq.Cfg_List;
            MScroll_Init(pApp, pScroll, 1, 920, 75);
            MScroll_CreateList(pApp, pScroll, 18,36+60, 600,600, 5, -1);

            MScroll_SetButtomSpace(pApp, pScroll, 27);
            MScroll_SetEnable(pApp, pScroll, true);
            MScroll_InitSelect(pApp, pScroll, 5, true);

            _SeqTitleConfig_InitButton(pApp);

            pApp.pSeq.Cfg_DrawAll = true;
        }

        //-----------------------------------------------------------------------------
        //Release
        else if (Type == 0x02) {
            pScroll = pApp.pSeq.Cfg_List;
            MScroll_ReleaseKey(pApp, pScroll);
        }

        //-----------------------------------------------------------------------------
        //Update
        if (Type == 0x03) {
            pScroll = pApp.pSeq.Cfg_List;
            pConfig = pApp.pGame.Save.Config;

            //SoftKey ////////////////////////////////////////////////////////////////////////////////
            MButton_SetSoftKeyState(pApp, 1, 238, 1);
            if (MButton_isSoftKeyTap(pApp, 1)) {
                MSound_Play(pApp, 18, 0);
                _Save_Process(pApp);
                // The screen is left only when saving the config reports success; otherwise it
                // stays here.
                if (MSave_Config(pApp, true)) Seq_Set(pApp, pApp.pSeq.Cfg_BackSeq, 0x04);
            } else {
                //Scroll Update //////////////////////////////////////////////////////////////////////////
                if (MScroll_Update(pApp, pScroll)) {
                } else {

                    //Button Get
                    int SelectB = _SeqTitleConfig_GetButtonTap(pApp);
                    if (SelectB != -1) {
                        //ボタン押下
                        boolean ringer_check = false;
                        // This is read before the switch, so the BGM and SE cases use the current
                        // ringer mode. The ringer case recomputes it after its own toggle.
                        if (pConfig.RingerCheck == 1) ringer_check = true;
                        // Each option has only two values, so both the left and right buttons
                        // toggle it. select_pos moves to that row so the highlight and the bottom
                        // help text follow the last change.
                        switch (SelectB) {
                            case 0:
                            case 1:
                                //BGMをきりかえて
                                pScroll.select_pos = 0;
                                pConfig.BgmFlag = 1 - pConfig.BgmFlag; // トグル処理
                                if (pConfig.BgmFlag == 0) {
                                    rlSnd_SetMute(pApp.System, true, 0, ringer_check);
                                }
                                // Turning BGM back on also restarts the last track.
                                if (pConfig.BgmFlag == 1) {
                                    rlSnd_SetMute(pApp.System, false, 0, ringer_check);
                                    MSound_PlayLastBGM(pApp);
                                }
                                break;
                            case 2:
                            case 3:
                                //SEをきりかえて
                                pScroll.select_pos = 1;
                                pConfig.SeFlag = 1 - pConfig.SeFlag; // トグル処理
                                if (pConfig.SeFlag == 0) {
                                    // Sound effects are stopped before channel 1 is muted.
                                    MSound_StopAllSE(pApp);
                                    rlSnd_SetMute(pApp.System, true, 1, ringer_check);
                                }
                                if (pConfig.SeFlag == 1) {
                                    rlSnd_SetMute(pApp.System, false, 1, ringer_check);
                                }
                                break;
                            case 4:
                            case 5:
                                //メッセージスピード
                                pScroll.select_pos = 2;
                                pConfig.MesSpeed = 1 - pConfig.MesSpeed; // トグル処理
                                break;
                            case 6:
                            case 7:
                                //タ ー ン エ ン ド
                                pScroll.select_pos = 3;
                                pConfig.TurnEnd = 1 - pConfig.TurnEnd; // トグル処理
                                break;
                            case 8:
                            case 9:
                                //ミュートモード
                                pScroll.select_pos = 4;
                                pConfig.RingerCheck = 1 - pConfig.RingerCheck; // トグル処理

                                if (pConfig.RingerCheck == 1) {
                                    ringer_check = true;
                                } else {
                                    ringer_check = false;
                                }
                                rlSnd_UpdateMuteMode(pApp.System, ringer_check);
                                MSound_PlayLastBGM(pApp);
                                break;
                            case 198:
                            case 199:
                                //マップ移動モード
                                pScroll.select_pos = 99;
                                pConfig.MapPadType = 1 - pConfig.MapPadType; // トグル処理
                                break;
                        }
                        // The confirm sound plays after the toggle, so it runs with the new SE
                        // setting.
                        MSound_Play(pApp, 17, 0);
                    }
                }
            }

        }

        //-----------------------------------------------------------------------------
        //Draw
        if (Type == 0x04) {
            int Target = pApp.pGame.MainFbo;

            // As on the difficulty screen, the static base is rebuilt only on first entry or after
            // a resume, and is copied every frame.
            if ((pApp.pSeq.Cfg_DrawAll) || (pApp.ResumeReDraw)) {
                pApp.pSeq.Cfg_DrawAll = false;
                _SeqTitleConfig_BaseDraw(pApp, 3);
            }
            MGra_DrawLayer(pApp, 3, Target, 0, 0, -1, 0); //Layer Copy
            _SeqTitleConfig_MainDraw(pApp, Target);
        }

    }

    // ***************************************************************************************************************************** Seq_08_Option


}
