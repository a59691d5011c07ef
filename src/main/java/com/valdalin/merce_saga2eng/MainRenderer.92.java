package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{

    void _SeqBattleSystemMenu_InitBottomButton( MAIN_STRUCT pApp ) {
        int base_bpc = 4;
        // One row per bottom button: up and down graphic ids. The row index is the value stored in
        // BSMenu_Select, so reordering rows moves graphics between actions.
        final int us_ds_bpc[][] = new int[][] {
                {136, 142}, {138, 144}, {139, 145},
                {140, 146}, {141, 147}, {137, 143},
        };

        int key_id = 150;
        int key_pri = 75;
        int size = 105;
        for( int i=0; i<6; i++ ) {
            BUTTON_INFO pBtn = pApp.pSeq.BSMenu_Btn[i];
            int x, y;
            // Buttons are 105 wide and laid left to right, for example i=5 gives x=525 with its
            // right edge at 630. The y value is (960-45)-60 = 855. Key ids run from 150 to 155.
            x = i * size;
            y = (960-45) - 60;


            int us_bpc = us_ds_bpc[i][0];
            int ds_bpc = us_ds_bpc[i][1];
            MButton_NormalButtonInit( pApp, pBtn, x, y, size, size, base_bpc, us_bpc, ds_bpc, us_bpc, key_id+i, key_pri );
            MButton_SetState( pApp, pBtn, 1 );
        }
    }

    int _SeqBattleSystemMenu_GetBottomButtonTap( MAIN_STRUCT pApp ) {
        for( int i=0; i<6; i++ ) {
            BUTTON_INFO pBtn = pApp.pSeq.BSMenu_Btn[i];

            // Buttons are set back to state 1 on every poll; when none is tapped, -1 is returned.
            // A lower index wins if several report a tap.
            MButton_SetState( pApp, pBtn, 1 );
            if( MButton_isTap( pApp, pBtn ) == true ) {
                return i;
            }
        }

        return -1;
    }

    void _SeqBattleSystemMenu_SetBottomButtonState( MAIN_STRUCT pApp, int state ) {
        for( int i=0; i<6; i++ ) {
            BUTTON_INFO pBtn = pApp.pSeq.BSMenu_Btn[i];
            MButton_SetState( pApp, pBtn, state );
        }
    }

    void _SeqBattleSystemMenu_DrawBottomButton( MAIN_STRUCT pApp, int Target ) {
        for( int i=0; i<6; i++ ) {
            BUTTON_INFO pBtn = pApp.pSeq.BSMenu_Btn[i];
            MButton_Draw( pApp, pBtn, Target, false );
        }
    }

    CHARA_DATA _SeqBattleSystemMenu_GetSelectCharaData( MAIN_STRUCT pApp ) {
        SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
        int PosAll = pScroll.select_pos;
        // A negative select_pos means no row is selected, and callers get null.
        if( PosAll < 0 ) { return null; }
        CHARA_DATA pMChara = pApp.pGame.pBChara[PosAll];
        return pMChara;
    }

    void _SeqBattleSystemMenu_DrawCharaList( MAIN_STRUCT pApp ) {
        SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
        int select = pScroll.select_pos;
        int Target = 37;
        GRA_BufferClear( pApp, Target );

        int dx, dy, draw_check;
        dx = 0;
        dy = pScroll.sy;
        int dw = pScroll.dw;
        // A draw_check of 0 means the row is visible, 1 means it is past the bottom and the loop
        // stops, and any other value skips the row but still advances dy.
        for( int i=0; i<pScroll.list_max; i++ ) {
            draw_check = MScroll_DrawPosYCheck( pApp, pScroll, dy );
            if( draw_check == 0 ) {
                // The row index is also the pBChara index, matching the lookup by select_pos.
                CHARA_DATA pChara = pApp.pGame.pBChara[i];
                if( pChara != null ) {
                    int bpc_id = 97;
                    if( i == select ) { bpc_id = 100; }
                    MDraw_SelectButton( pApp, Target, dx, dy, dw, bpc_id );

                    int plt = 0x332A16;

                    // Only BattleFlag 2 with FuncNum >= 1, FuncStop 0 and FuncActv or FuncMove set
                    // counts as able to act. Otherwise the name is grey.
                    boolean MoveOk = false;
                    if( pChara.BattleFlag == 2 ) {
                        if (pChara.FuncNum >= 1 && pChara.FuncStop == 0) {
                            if (pChara.FuncActv == 1) {
                                MoveOk = true;
                            }
                            if (pChara.FuncMove == 1) {
                                MoveOk = true;
                            }
                        }
                    }

                    if( MoveOk == false ) {
                        plt = 0x808080;
                    }
                    // This check runs last, so red overrides grey for any BattleFlag other than 1
                    // or 2.
                    if( pChara.BattleFlag != 1
                            && pChara.BattleFlag != 2 ) {
                        plt = 0xff0000;
                    }
                    MChara_DrawName( pApp, Target, pChara, plt, dx+25, dy+33, 0 );
                    dy += MScroll_GetDrawHeigth( pApp, pScroll );
                }
            }
            else if( draw_check == 1 ) {
                break;
            }
            else {
                dy += MScroll_GetDrawHeigth( pApp, pScroll );
            }
        }
        MScroll_DrawScrollBar( pApp, pScroll, Target, 0 );
    }


    /**
     * Type 1 sets up, Type 2 releases scroll keys, Type 3 handles input, and Type 4 draws.
     * BSMenu_Type 0 shows the bottom buttons, 1 the save confirmation, and 2 the character list.
     */
    void Seq_05_BattleSystemMenu_Func( MAIN_STRUCT pApp, int Type ) {
        int Target;

        if( Type == 1 ) {
            pApp.pGame.MapTapEnable = false;
            if( pApp.pSeq.BMPlaye_pChara != null ) {
                pApp.pSeq.BMPlaye_DrawCInfo = 1;
            }
            pApp.pSeq.BMPlaye_DrawCInfo = 1;
            pApp.pSeq.BSelect_Type = 0;
            pApp.pSeq.BSMenu_Type = 0;
            _SeqBattleSystemMenu_InitBottomButton( pApp );

            SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
            MScroll_Init( pApp, pScroll, 1, 107, 75 );
            MScroll_CreateList( pApp, pScroll, 24, 342, 225, 465, 10, 24 );
            // The list stays disabled until button 1 fills it with BtlCharaNum entries.
            MScroll_SetEnable( pApp, pScroll, false );
        }
        else if( Type == 2 ) {
            SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
            MScroll_ReleaseKey( pApp, pScroll );
        }
        else if( Type == 3 ) {
            // Soft key 1 is cleared every frame; only the list state sets it again.
            MButton_SetSoftKeyState( pApp, 1, -1, 0 );
            pApp.SoftKeyNow[1] = -1;

            if( pApp.pSeq.BSMenu_Type == 0 ) {
                int tap_select = _SeqBattleSystemMenu_GetBottomButtonTap( pApp );
                if( tap_select != -1 ) {
                    pApp.pSeq.BSMenu_Select = tap_select;

                    MSound_Play( pApp, 17, 0 );

                    if( pApp.pSeq.BSMenu_Select == 0 ) {
                        Seq_Set( pApp, 506, 0 );
                    }

                    if( pApp.pSeq.BSMenu_Select == 5 ) {
                        MBattle_SetPhase( pApp, 1, true );
                    }

                    if( pApp.pSeq.BSMenu_Select == 1 ) {
                        pApp.pSeq.BSMenu_Type = 2;
                        pApp.pSeq.BMPlaye_DrawCInfo = 1;
                        pApp.pSeq.BSelect_Type = 1;
                        _SeqBattleSystemMenu_SetBottomButtonState( pApp, 0 );
                        MScroll_InitSelect( pApp, pApp.pSeq.BSelect_List, pApp.pGame.BtlCharaNum, false );
                    }


                    if( pApp.pSeq.BSMenu_Select == 2 ) {
                        pApp.pSeq.BSMenu_Type = 1;
                    }

                    if( pApp.pSeq.BSMenu_Select == 3 ) {
                        pApp.pSeq.FSave_Type = 1;
                        pApp.pSeq.FSave_BackSeq = 520;
                        Seq_Set( pApp, 701, 4 );
                    }

                    if( pApp.pSeq.BSMenu_Select == 4 ) {
                        pApp.pSeq.CSys_BackSeq = 520;
                        pApp.pSeq.CSys_Init = true;
                        pApp.pSeq.CSys_BenchStartFlag = false;
                        Seq_Set( pApp, 805, 4 );
                    }
                    // Every handled tap returns early, so Map_MapCharaInfoKey and
                    // Seq_MathBattleMap are skipped for that frame.
                    return;
                }
            }
            else if( pApp.pSeq.BSMenu_Type == 1 ) {
                // confirm saving the battle in progress
                int yes_no = MButton_isYesNoTap( pApp );
                if( yes_no == 1 ) {
                    pApp.pGame.Flash = 1;
                    MSound_Play( pApp, 83, 0 );
                    MSaveLoad_SetSlotData( pApp, 26 );
                    _Save_Process( pApp );
                    // If MSave_SlotHead returns false, BSMenu_Type stays 1 and the confirm window
                    // is shown again next frame.
                    if( MSave_SlotHead( pApp, true ) ) {
                        pApp.pSeq.BSMenu_Type = 0;
                        Seq_Set( pApp, 506, 0 );
                    }
                    return;
                }
                if( yes_no == -1 ) {
                    MSound_Play( pApp, 18, 0 );
                    pApp.pSeq.BSMenu_Type = 0;
                    _SeqBattleSystemMenu_SetBottomButtonState( pApp, 1 );
                    return;
                }
            }
            else if( pApp.pSeq.BSMenu_Type == 2 ) {
                MButton_SetSoftKeyState( pApp, 1, 238, 1 );
                if( MButton_isSoftKeyTap( pApp, 1 ) == true ) {
                    MSound_Play( pApp, 18, 0 );
                    MButton_SetSoftKeyState( pApp, 1, -1, 0 );
                    MButton_SetSoftKeyState( pApp, 2, -1, 0 );
                    pApp.pSeq.BSMenu_Type = 0;
                    pApp.pSeq.BMPlaye_DrawCInfo = 1;
                    pApp.pSeq.BSelect_Type = 0;
                    _SeqBattleSystemMenu_SetBottomButtonState( pApp, 1 );
                    return;
                }

                SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
                boolean Chenge = MScroll_Update( pApp, pScroll );
                if( Chenge == true ) {
                    CHARA_DATA pChara = _SeqBattleSystemMenu_GetSelectCharaData( pApp );
                    if( pChara != null ) {
                        // The map only recenters for characters with BattleFlag 1 or 2.
                        if (pChara.BattleFlag == 1
                                || pChara.BattleFlag == 2 ) {
                            pApp.pGame.CslPosX = pChara.PosX;
                            pApp.pGame.CslPosY = pChara.PosY;
                            Map_SetScrollCenter( pApp, pChara.PosX, pChara.PosY, 0 );
                        }
                    }
                    pApp.pSeq.BMPlaye_DrawCInfo = 1;
                }

                CHARA_DATA pChara = _SeqBattleSystemMenu_GetSelectCharaData( pApp );
                int set_state = 2;
                if( pChara != null ) {
                    if( pChara.BattleFlag == 1
                            || pChara.BattleFlag == 2 ) {
                        set_state = 1;
                    }
                }

                // A pending scroll selection is dropped unless the chosen character has BattleFlag
                // 1 or 2, so the check below only fires for a character that can take the cursor.
                if( pScroll.select_type > 0 ) {
                    if( set_state != 1 ) {
                        pScroll.select_type = 0;
                    }
                }

                // Soft key 2 is in state 1 for a selectable character and state 2 otherwise.
                MButton_SetSoftKeyState( pApp, 2, 217, set_state );
                if( MButton_isSoftKeyTap( pApp, 2 ) == true || pScroll.select_type > 0 ) {
                    pScroll.select_type = 0;
                    MSound_Play( pApp, 17, 0 );
                    MButton_SetSoftKeyState( pApp, 1, -1, 0 );
                    MButton_SetSoftKeyState( pApp, 2, -1, 0 );
                    pApp.pGame.CslPosX = pChara.PosX;
                    pApp.pGame.CslPosY = pChara.PosY;
                    Map_SetScrollCenter( pApp, pChara.PosX, pChara.PosY, 0 );
                    Seq_Set( pApp, 506, 0 );
                    return;
                }
            }

            Map_MapCharaInfoKey( pApp );

            Seq_MathBattleMap( pApp );
        }
        else if( Type == 4 ) {
            Target = pApp.pGame.MainFbo;

            int CslX, CslY;
            CslX = pApp.pGame.CslPosX;
            CslY = pApp.pGame.CslPosY;
            MAP_DATA pMap = Map_GetMapData( pApp, CslX, CslY );
            int scroll_y = 72;
            Map_DrawChip( pApp, Target, null, scroll_y, true, true, false, false );


            int dx, dy;
            int chara_name_y = 132;
            if( pApp.pSeq.BSelect_Type == 0 ) {
                CHARA_DATA pChara = MBattle_GetCharaMap( pMap );
                Map_MapCharaInfoDraw( pApp, Target, chara_name_y, pChara, false, true, true );
            }
            else if( pApp.pSeq.BSelect_Type == 1 ) {
                CHARA_DATA pChara = _SeqBattleSystemMenu_GetSelectCharaData( pApp );
                Map_MapCharaInfoDraw( pApp, Target, chara_name_y, pChara, false, true, true );
            }

            MDraw_BaseInfo( pApp, Target, 0, false );

            if( pApp.pSeq.BSMenu_Type == 0 ) {
                int ruru_x = 60;
                int ruru_y = 348;
                SeqBattleSelectRuru_DrawRulu( pApp, Target, ruru_x, ruru_y );

                _SeqBattleSystemMenu_DrawBottomButton( pApp, Target );
            }
            else if( pApp.pSeq.BSMenu_Type == 1 ) {
                MDraw_YesNo2TxtWindow( pApp, Target, 20, 17 );
            }
            else if( pApp.pSeq.BSMenu_Type == 2 ) {
                SCROLL_INFO pScroll = pApp.pSeq.BSelect_List;
                dx = pScroll.dx;
                dy = pScroll.dy;
                int dw = 640;
                int dh = pScroll.dh;
                _SeqBattleSystemMenu_DrawCharaList( pApp );
                // The list is drawn into buffer 37 and then copied to Target at the scroll's
                // position, 640 wide.
                MGra_DrawLayerRect( pApp, 37, 0, 0, dw, dh, Target, dx, dy, -1, 0 );
            }
		}
	}


}
