package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {



    /**
     * Type selects the phase. 1 sets up the screen, 2 releases the list key and restores the
     * configured message speed, 3 is the per-frame update, and 4 draws. FPlay_Seq drives both
     * update and draw: 0 slot selection, 1 equip list, 2 magic list, 3 confirm, 4 result.
     */
    void Seq_04_ForcePlay_Func(MAIN_STRUCT pApp, int Type )
    {
        SCROLL_INFO pScroll; 
        BUTTON_INFO pBtn;

        if( Type == 1 ){
            pApp.pSeq.FPlay_Seq = 0;
            pApp.pSeq.FPlay_Slot = 0;
            pApp.pSeq.FPlay_EquipType = -1;
            pApp.pSeq.FPlay_SetItem[0] = null;
            pApp.pSeq.FPlay_SetItem[1] = null;
            pApp.pSeq.FPlay_SetItem[2] = null;

            // -1 marks a Magic4 entry as unset. Every reset in this method writes it back.
            pApp.pSeq.FPlay_CreateItem.Magic4[0] = -1;
            pApp.pSeq.FPlay_CreateItem.Magic4[1] = -1;
            pApp.pSeq.FPlay_CreateItem.Magic4[2] = -1;
            SeqForcePlay_SetItem(pApp);
            pApp.pSeq.FPlay_DrawAll = true;

            pApp.pSeq.FPlay_InitMessage = false;
            SeqForcePlay_SetMes(pApp, 129, 130, 131, false );
            MMes_SetWindow(pApp, 0, true );

            _SeqForcePlay_InitButton(pApp );
            _SeqForcePlay_InitMagicButton(pApp );

            // The equip list is created disabled. Every exit from Seq 1 disables it again.
            pScroll = pApp.pSeq.FPlay_EquipList;
            MScroll_Init(pApp, pScroll, 1, 1000, 75 );
            MScroll_CreateList(pApp, pScroll, 87, 234, 453, 372, 99, 3 );
            MScroll_SetEnable(pApp, pScroll, false );

            MButton_SetSoftKeyState(pApp, 0, 236, 2 );
            MButton_SetSoftKeyState(pApp, 1, 238, 1 );
            MButton_SetSoftKeyState(pApp, 2, 217, 2 );
        }
        else if( Type == 2 ){
            pScroll = pApp.pSeq.FPlay_EquipList;
            MScroll_ReleaseKey(pApp, pScroll );
            MMes_SetSpeed(pApp, pApp.pGame.Save.Config.MesSpeed );
        }
        else if( Type == 3 ){
            pScroll = pApp.pSeq.FPlay_EquipList;

            pApp.SoftKeyNow[1] = -1;
    
            if( pApp.pSeq.FPlay_Seq == 0 ){
                MButton_SetSoftKeyState(pApp, 2, -1, 0 );
                // The prompt follows how far the slots are filled: no base, base only, or base and
                // add item.
                if( pApp.pSeq.FPlay_InitMessage ){
                    pApp.pSeq.FPlay_InitMessage = false;
                    if( pApp.pSeq.FPlay_SetItem[0] == null )
                        SeqForcePlay_SetMes(pApp, 129, 130, 131, true );

                    if( pApp.pSeq.FPlay_SetItem[0] != null && pApp.pSeq.FPlay_SetItem[1] == null )
                        SeqForcePlay_SetMes(pApp, 135, 136, 137, true );

                    if( pApp.pSeq.FPlay_SetItem[0] != null && pApp.pSeq.FPlay_SetItem[1] != null )
                        SeqForcePlay_SetMes(pApp, 138, 139, 140, true );
                }

                MButton_SetSoftKeyState(pApp, 1, 238, 1 );
                if( MButton_isSoftKeyTap(pApp, 1 ) ){
                    MSound_Play(pApp, 18, 0 );

                    Seq_Set(pApp, 402, 4 );
                    return;
                }

                // The state is 1 only when slot 0 or 1 is selected and holds an item. Otherwise it
                // stays 2.
                int state = 2;
                if( pApp.pSeq.FPlay_Slot == 0 && pApp.pSeq.FPlay_SetItem[0] != null ) state = 1;
                if( pApp.pSeq.FPlay_Slot == 1 && pApp.pSeq.FPlay_SetItem[1] != null ) state = 1;
                MButton_SetSoftKeyState(pApp, 0, 236, state );
                if( MButton_isSoftKeyTap(pApp, 0 ) ){
                    MSound_Play(pApp, 17, 0 );
                    // Clearing slot 0 drops the base and everything after it. Clearing slot 1
                    // keeps the base but drops the add item, the preview and the magic picks.
                    if( pApp.pSeq.FPlay_Slot == 0 ) pApp.pSeq.FPlay_SetItem[0] = null;
                    if( pApp.pSeq.FPlay_Slot == 0 || pApp.pSeq.FPlay_Slot == 1 ){
                        pApp.pSeq.FPlay_SetItem[1] = null;
                        pApp.pSeq.FPlay_SetItem[2] = null;

                        pApp.pSeq.FPlay_CreateItem.Magic4[0] = -1;
                        pApp.pSeq.FPlay_CreateItem.Magic4[1] = -1;
                        pApp.pSeq.FPlay_CreateItem.Magic4[2] = -1;
                    }
                    SeqForcePlay_SetItem(pApp);
                   
                    pApp.pSeq.FPlay_InitMessage = true;
                    return;
                }

                state = 1;
                // The button state is mapped from FPlay_EquipBtnState as 0→0, 1→2 and 2→1. Slot 2
                // keeps 1.
                if( pApp.pSeq.FPlay_Slot == 0 || pApp.pSeq.FPlay_Slot == 1 ){ 
                    int btn_state = pApp.pSeq.FPlay_EquipBtnState[pApp.pSeq.FPlay_Slot];
                    if( btn_state == 0 ) state = 0; 
                    if( btn_state == 1 ) state = 2;
                    if( btn_state == 2 ) state = 1;
                }

                int select_equip = _SeqForcePlay_GetEquipButtonTap(pApp );
                // A tap on the slot that is already selected opens its list: the equip list (Seq
                // 1) for slots 0 and 1, or the magic list (Seq 2) for slot 2. A tap on a different
                // slot only moves the selection below.
                if( state == 1 && select_equip == pApp.pSeq.FPlay_Slot ){
                    if( pApp.pSeq.FPlay_Slot == 0 || pApp.pSeq.FPlay_Slot == 1 ){
                        MSound_Play(pApp, 17, 0 );
                        MScroll_InitSelect(pApp, pScroll, pApp.pGame.Item.ViewNum[7], true );
                        pApp.pSeq.FPlay_Seq = 1;
                        pApp.pSeq.FPlay_InitMessage = true;
                        _SeqForcePlay_SetButtonState(pApp, 0 );
                    }
                    if( pApp.pSeq.FPlay_Slot == 2 ){
                        MSound_Play(pApp, 17, 0 );
                        pApp.pSeq.FPlay_Seq = 2;
                        pApp.pSeq.FPlay_InitMessage = true;
                        _SeqForcePlay_CreateMagicList(pApp);
                        _SeqForcePlay_SetButtonState(pApp, 0 );
                    }
                    return;
                }

                if( select_equip != -1 ){
                    MSound_Play(pApp, 16, 0 );
                    // FPlay_SetItem[2] is the item shown in the Info panel. Selecting slot 0 or 1
                    // previews that slot's item, and slot 2 previews FPlay_CreateItem.
                    pApp.pSeq.FPlay_SetItem[2] = pApp.pSeq.FPlay_SetItem[select_equip];

                    if( select_equip == 2 ) 
                        pApp.pSeq.FPlay_SetItem[2] = pApp.pSeq.FPlay_CreateItem;

                    pApp.pSeq.FPlay_Slot = select_equip;
                    return;
                }

                boolean tap_comp = _SeqForcePlay_GetCompButtonTap(pApp );
                if( tap_comp ){
                    MSound_Play(pApp, 17, 0 );
                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 3;
                    return;
                }

                // While the info page is open, the only handled action is the spec toggle, and the
                // frame always ends here.
                if( pApp.ItemInfoPage != 0 ){
                    ITEM_INFO pInfo = pApp.pSeq.FPlay_SetItem[2];
                    if( pInfo != null && pInfo.Type8 >= 1 && pInfo.Type8 <= 4 ){
                        MSound_Play(pApp, 17, 0 );
                        // FItem_Spec flips between 0 and 1. This is allowed only for an item whose
                        // Type8 is in 1..4.
                        pApp.pSeq.FItem_Spec = (short) (1 - pApp.pSeq.FItem_Spec );
                    }
                    return;
                }
            }
            else if( pApp.pSeq.FPlay_Seq == 1 ){
                MButton_SetSoftKeyState(pApp, 0, -1, 0 );
                if( pApp.pSeq.FPlay_InitMessage ){
                    pApp.pSeq.FPlay_InitMessage = false;
                    SeqForcePlay_SetMes(pApp, 132, 133, 134, true );
                }

                MButton_SetSoftKeyState(pApp, 1, 238, 1 );
                if( MButton_isSoftKeyTap(pApp, 1 ) ){
                    MSound_Play(pApp, 18, 0 );
                    MScroll_SetEnable(pApp, pScroll, false );
                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 0;
                    return;
                }

                // While the scroll consumes input, the rest of this frame's handling is skipped.
                if( MScroll_Update(pApp, pScroll ) )
                    return;

                MButton_SetSoftKeyState(pApp, 2, 217, 1 );
                // select_type is reset so the same list selection is not handled again on the next
                // frame. The chosen entry goes into both the active slot and the preview.
                if( (MButton_isSoftKeyTap(pApp, 2 )) || pScroll.select_type > 0 ){
                pScroll.select_type = 0;
                    MSound_Play(pApp, 17, 0 );
                    int slot = pApp.pSeq.FPlay_Slot;
                    pApp.pSeq.FPlay_SetItem[slot] = pApp.pGame.Item.pViewMagi[pScroll.select_pos];
                    pApp.pSeq.FPlay_SetItem[2] = pApp.pGame.Item.pViewMagi[pScroll.select_pos];
                    MScroll_SetEnable(pApp, pScroll, false );
                    SeqForcePlay_SetItem(pApp);
                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 0;
                    return;
                }

                if( pApp.ItemInfoPage != 0 ){
                    ITEM_INFO pItem = pApp.pGame.Item.pViewMagi[pScroll.select_pos];
                    if( pItem != null && pItem.Type8 >= 1 && pItem.Type8 <= 4 ){
                        MSound_Play(pApp, 17, 0 );
                        pApp.pSeq.FItem_Spec = (short) (1 - pApp.pSeq.FItem_Spec );
                    }
                    return;
                }
            }
            else if( pApp.pSeq.FPlay_Seq == 2 ){
                MButton_SetSoftKeyState(pApp, 0, -1, 0 );
                MButton_SetSoftKeyState(pApp, 2, -1, 0 );
                if( pApp.pSeq.FPlay_InitMessage ){
                    pApp.pSeq.FPlay_InitMessage = false;
                    SeqForcePlay_SetMes(pApp, 141, 142, 143, true );
                }

                MButton_SetSoftKeyState(pApp, 1, 238, 1 );
                if( MButton_isSoftKeyTap(pApp, 1 ) ){
                    MSound_Play(pApp, 18, 0 );

                    pApp.pSeq.FPlay_CreateItem.Magic4[0] = -1;
                    pApp.pSeq.FPlay_CreateItem.Magic4[1] = -1;
                    pApp.pSeq.FPlay_CreateItem.Magic4[2] = -1;
                    int pos = 0;
                    // Checked entries are packed into Magic4 from index 0 in list order, and
                    // unused entries keep the -1 written just above. Soft key 1 here commits the
                    // checks as it returns to Seq 0.
                    for( int i = 0; i < pApp.pSeq.FPlay_MagicListMax; i++ ){
                        if( pApp.pSeq.FPlay_MagicList[i] != -1 && pApp.pSeq.FPlay_MagicListCheck[i] ){
                            pApp.pSeq.FPlay_CreateItem.Magic4[pos] = pApp.pSeq.FPlay_MagicList[i];
                            pos++;
                        }
                    }

                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 0;
                    _SeqForcePlay_SetMagicButtonState(pApp, 0 );
                    return;
                }

                int select = _SeqForcePlay_GetMagicButtonTap(pApp );
                if( select != -1 ){
                    int mparam = pApp.pSeq.FPlay_MagicList[select];
                    int check = _SeqForcePlay_CheckMagicList(pApp, mparam, select );
                    // The check is toggled only when _SeqForcePlay_CheckMagicList returns 0. Any
                    // other result leaves it unchanged but still ends the frame.
                    if( check == 0 ){
                        MSound_Play(pApp, 17, 0 );
                        pApp.pSeq.FPlay_MagicListCheck[select] = !pApp.pSeq.FPlay_MagicListCheck[select];
                    }
                    return;
                }
            }
            else if( pApp.pSeq.FPlay_Seq == 3 ){
                MButton_SetSoftKeyState(pApp, 0, -1, 0 );
                MButton_SetSoftKeyState(pApp, 1, -1, 0 );
                MButton_SetSoftKeyState(pApp, 2, -1, 0 );

                if( pApp.pSeq.FPlay_InitMessage ){
                    pApp.pSeq.FPlay_InitMessage = false;
                    SeqForcePlay_SetMes(pApp, 144, 145, 146, true );
                }

                // -1 returns to slot selection and 1 commits. Any other value keeps waiting in Seq
                // 3.
                int yes_no = MButton_isYesNoTap(pApp );
                if( yes_no == -1 ){
                    MSound_Play(pApp, 18, 0 );
                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 0;
                    return;
                }

                if( yes_no == 1 ){
                    pApp.pGame.Flash = 1;
                    MButton_SetState(pApp, pApp.pSeq.FPlay_Comp, 0 );
                    // Both source items are passed with -1, then the created item is passed with
                    // 1, after the cost is taken.
                    MItem_GetItemInfo(pApp, pApp.pSeq.FPlay_SetItem[0], -1 );
                    MItem_GetItemInfo(pApp, pApp.pSeq.FPlay_SetItem[1], -1 );

                    int mony1 = _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_CreateItem.Magic4[0] );
                    int mony2 = _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_CreateItem.Magic4[1] );
                    int mony3 = _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_CreateItem.Magic4[2] );
                    // The three costs are summed and deducted as one negative amount. For example,
                    // 100 + 200 + 50 is taken as SYS_GetMony(-350).
                    int mony_all = mony1 + mony2 + mony3;
                    SYS_GetMony(pApp, -mony_all );
                    MItem_GetItemInfo(pApp, pApp.pSeq.FPlay_CreateItem, 1 );

                    MSound_Play(pApp, 20, 0 );

                    // The slots are cleared, but the Magic4 choices stay until the key push in Seq
                    // 4. The result panel still draws FPlay_CreateItem, and the cost row reads
                    // Magic4 but is forced to 0 there.
                    pApp.pSeq.FPlay_SetItem[0] = null;
                    pApp.pSeq.FPlay_SetItem[1] = null;
                    pApp.pSeq.FPlay_SetItem[2] = null;
                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 4;
                }
            }
            else if( pApp.pSeq.FPlay_Seq == 4 ){
                MButton_SetSoftKeyState(pApp, 0, -1, 0 );
                MButton_SetSoftKeyState(pApp, 1, -1, 0 );
                MButton_SetSoftKeyState(pApp, 2, -1, 0 );

                if( pApp.pSeq.FPlay_InitMessage ){
                    pApp.pSeq.FPlay_InitMessage = false;
                    SeqForcePlay_SetMes(pApp, 147, 148, 149, true );
                }

                if( Key_isPush(pApp ) ){
                    MSound_Play(pApp, 17, 0 );

                    pApp.pSeq.FPlay_SetItem[0] = null;
                    pApp.pSeq.FPlay_SetItem[1] = null;
                    pApp.pSeq.FPlay_SetItem[2] = null;
                    pApp.pSeq.FPlay_CreateItem.Magic4[0] = -1;
                    pApp.pSeq.FPlay_CreateItem.Magic4[1] = -1;
                    pApp.pSeq.FPlay_CreateItem.Magic4[2] = -1;

                    pApp.pSeq.FPlay_InitMessage = true;
                    pApp.pSeq.FPlay_Seq = 0;
                    // After a result, the screen restarts at slot 0 with empty slots and no magic
                    // picks.
                    pApp.pSeq.FPlay_Slot = 0;

                    SeqForcePlay_SetItem(pApp);
                }
            }

            // Early returns above skip this call, so the message count does not advance on frames
            // that handled a tap.
            MMes_AddCount(pApp, 0 );
        }
        else if( Type == 4 ){
            int Target = pApp.pGame.MainFbo;
            pScroll = pApp.pSeq.FPlay_EquipList;

            int dx, dy;
            // Only SeqForcePlay_BaseDraw is under this condition. The layer copy and everything
            // below it run on every Type 4 call, whatever FPlay_DrawAll says.
            if ( pApp.pSeq.FPlay_DrawAll || pApp.ResumeReDraw )
                SeqForcePlay_BaseDraw(pApp, 3 );
                MGra_DrawLayer(pApp, 3, Target, 0, 0, 256, 0 );

                int MagicMax = MItemHave_GetMagicAllHave(pApp );
                int bpc_id = 119;
                MDraw_BpcImage(pApp, 13, Target, 210, 21, bpc_id, 256 );
                MDraw_BpcImage(pApp, 10, Target, 378, 27, 110, 256 );
                int PLT = 15;
                // The count switches to palette 14 once it reaches the 64 drawn beside it.
                if (MagicMax >= 64)    PLT = 14;
                MDraw_NumImageFont(pApp, PLT, 26, Target, 377, 24, 0, MagicMax, 3, 2 );
                int plt = 10;
                MDraw_NumImageFont(pApp, plt, 100, Target, 390, 27, 0, 64, 2, 0 );
                MDraw_BpcImage(pApp, 4, Target, 432, 18, 86, 256 );
                plt = 15;
                MDraw_NumImageFont(pApp, plt, 26, Target, 596, 24, 0, pApp.pGame.MMony, 7, 2 );
                bpc_id = 13;
                MDraw_BpcImage(pApp, bpc_id, Target, 597, 24, 6, 256 );
                MMes_Draw(pApp, Target, 0 );

                // The slot layout is also drawn in Seq 3 and 4, so the confirm window and the
                // result overlay appear on top of it.
                if( pApp.pSeq.FPlay_Seq == 0 || pApp.pSeq.FPlay_Seq == 3 || pApp.pSeq.FPlay_Seq == 4){
                    pBtn = pApp.pSeq.FPlay_EquipBtn[0];
                    bpc_id = 97;
                    if( pApp.pSeq.FPlay_Slot == 0 ) bpc_id = 100;
                    if( pBtn.DrawState == 1 ) bpc_id = 100;
                    MDraw_SelectButton(pApp, Target, 0, 234, 288, bpc_id );
                    MDraw_LabelImageFont(pApp, 13, Target, 9, 222, 0, "Base" );
                    MItem_DrawName(pApp, Target, pApp.pSeq.FPlay_SetItem[0], 6, 258, false );

                    // The Add row appears only after a base is set. The Result row and the three
                    // Slot rows appear only after an add item is also set.
                    if( pApp.pSeq.FPlay_SetItem[0] != null ){
                        pBtn = pApp.pSeq.FPlay_EquipBtn[1];
                        bpc_id = 97;
                        if( pApp.pSeq.FPlay_Slot == 1 ) bpc_id = 100;
                        if( pBtn.DrawState == 1 ) bpc_id = 100;
                        MDraw_SelectButton(pApp, Target, 0, 342, 288, bpc_id );
                        MDraw_LabelImageFont(pApp, 13, Target, 9, 330, 0, "Add" );
                        MItem_DrawName(pApp, Target, pApp.pSeq.FPlay_SetItem[1], 6, 366, false );
                        MDraw_BpcImage(pApp, 4, Target, 132, 323, 40, 256 );
                    }

                    if( pApp.pSeq.FPlay_SetItem[1] != null ){
                        pBtn = pApp.pSeq.FPlay_EquipBtn[2];
                        bpc_id = 97;

                        if( pApp.pSeq.FPlay_Slot == 2 ) bpc_id = 100;
                        if( pBtn.DrawState == 1 ) bpc_id = 100;
                        MDraw_SelectButton(pApp, Target, 0, 450, 288, bpc_id );
                        MDraw_LabelImageFont(pApp, 13, Target, 9, 438, 0, "Result" );
                        MItem_DrawName(pApp, Target, pApp.pSeq.FPlay_SetItem[0], 6, 474, false );
                        MDraw_BpcImage(pApp, 4, Target, 132, 432, 40, 256 );

                        int mparam1 = pApp.pSeq.FPlay_CreateItem.Magic4[0];
                        int equip_type = pApp.pSeq.FPlay_EquipType;
                        // The three Slot buttons reuse the Result button's bpc_id, so they
                        // highlight together with it.
                        MDraw_SelectButton(pApp, Target, 306, 234, 334, bpc_id );
                        MDraw_LabelImageFont(pApp, 13, Target, 315, 222, 0, "Slot" );
                        MItem_DrawMagicParam(pApp, Target, equip_type, mparam1, 312, 258 );

                        int mparam2 = pApp.pSeq.FPlay_CreateItem.Magic4[1];
                        MDraw_SelectButton(pApp, Target, 306, 342, 334, bpc_id );
                        MDraw_LabelImageFont(pApp, 13, Target, 315, 330, 0, "Slot" );
                        MItem_DrawMagicParam(pApp, Target, equip_type, mparam2, 312, 366 );

                        int mparam3 = pApp.pSeq.FPlay_CreateItem.Magic4[2];
                        MDraw_SelectButton(pApp, Target, 306, 450, 334, bpc_id );
                        MDraw_LabelImageFont(pApp, 13, Target, 315, 438, 0, "Slot" );
                        MItem_DrawMagicParam(pApp, Target, equip_type, mparam3, 312, 474 );
                    }
                

                    MDraw_SimpleWindow(pApp, Target, 306, 552, 334, 72 );
                    MDraw_BpcImage(pApp, 13, Target, 337, 575, 154, 256 );
                    int mony1 = _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_CreateItem.Magic4[0] );
                    int mony2 = _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_CreateItem.Magic4[1] );
                    int mony3 = _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_CreateItem.Magic4[2] );

                    int mony_all = mony1 + mony2 + mony3;
                    // In Seq 4 the cost is already paid while Magic4 still holds the picks, so the
                    // total is shown as 0 instead of being recomputed.
                    if( pApp.pSeq.FPlay_Seq == 4 ) mony_all = 0;

                    plt = 15;
                    MDraw_NumImageFont(pApp, plt, 26, Target, 594, 576, 0, mony_all, 7, 2 );
                    bpc_id = 13;
                    MDraw_BpcImage(pApp, bpc_id, Target, 595, 576, 6, 256 );
                    _SeqForcePlay_DrawButton(pApp, Target );

                    ITEM_INFO pInfo = pApp.pSeq.FPlay_SetItem[2];
                    MDraw_Window(pApp, Target, 0, 633, 640, 168, false );
                    MDraw_LabelImageFont(pApp, 13, Target, 16, 643, 0, "Info" );
                    MDraw_LineWindow(pApp, Target, 0, 801, 640, 72 );
                    MItemSpec_Draw(pApp, Target, pInfo, 633, pApp.pSeq.FItem_Spec, null );

                    boolean item_info = false;
                    if( pInfo != null ){
                        if( pInfo.Type8 >= 1 && pInfo.Type8 <= 4 ){
                            Seq_ItemInfo(pApp, 0, 633, 640, 168 );
                            MDraw_BpcImage(pApp, 4, Target, 471, 636, 150, 256 );
                            MDraw_BpcImage(pApp, 4, Target, 507, 636, 151, 256 );
                            item_info = true;
                        }
                        GRA_DrawStringTxt(pApp, Target, 17, pInfo.CsvID3, 3353110, 16, 825, 0 );
                    }

                    // Key_ItemInfo is disabled whenever the shown item is null or its Type8 is
                    // outside 1..4. This is the same range that guards the FItem_Spec toggle.
                    if( item_info == false )
                        Key_SetEnable(pApp, pApp.Key_ItemInfo, false );
                }

                if( pApp.pSeq.FPlay_Seq == 1 ){
                    _SeqForcePlay_DrawEquipList(pApp, Target );

                    ITEM_INFO pInfo = pApp.pGame.Item.pViewMagi[pScroll.select_pos];

                    MDraw_Window(pApp, Target, 0, 633, 640, 168, false );
                    MDraw_LabelImageFont(pApp, 13, Target, 16, 643, 0, "Info" );
                    MDraw_LineWindow(pApp, Target, 0, 801, 640, 72 );
                    MItemSpec_Draw(pApp, Target, pInfo, 633, pApp.pSeq.FItem_Spec, null );

                    boolean item_info = false;
                    if( pInfo != null ){
                        if( pInfo.Type8 >= 1 && pInfo.Type8 <= 4 ){
                            Seq_ItemInfo(pApp, 0, 633, 640, 168 );
                            MDraw_BpcImage(pApp, 4, Target, 471, 636, 150, 256 );
                            MDraw_BpcImage(pApp, 4, Target, 507, 636, 151, 256 );
                            item_info = true;
                        }
                        GRA_DrawStringTxt(pApp, Target, 17, pInfo.CsvID3, 3353110, 16, 825, 0 );
                    }

                    if( item_info == false )
                        Key_SetEnable(pApp, pApp.Key_ItemInfo, false );
                }

                if( pApp.pSeq.FPlay_Seq == 2 ){
                    if( pApp.pSeq.FPlay_DrawMagicIcon )
                        MItem_DrawIcon(pApp, Target, 150, false, 317, 155 );

                    _SeqForcePlay_DrawMagicList(pApp, Target );
                    MDraw_SimpleWindow(pApp, Target, 306, 795, 334, 72 );
                    MDraw_BpcImage(pApp, 13, Target, 337, 819, 154, 256 );
                    int check_mony = _SeqForcePlay_GetCompCheckMony(pApp, -1 );
                    plt = 15;
                    MDraw_NumImageFont(pApp, plt, 26, Target, 594, 819, 0, check_mony, 7, 2 );
                    bpc_id = 13;
                    MDraw_BpcImage(pApp, bpc_id, Target, 595, 819, 6, 256 );
                }

                if( pApp.pSeq.FPlay_Seq == 3 ){
                    MDraw_YesNo1TxtWindow(pApp, Target, 17 );
                    MMes_Draw(pApp, Target, 0 );
                }

                if( pApp.pSeq.FPlay_Seq == 4 ){
                    // The whole 640x960 target is covered before the result window is drawn over
                    // it.
                    MGra_FillRectLayerPosEx(pApp, Target, 0, 0, 640, 960, 0, 128 );
                    MMes_Draw(pApp, Target, 0 );

                    dx = 64;
                    dy = 355;
                    MDraw_Window(pApp, Target, dx, dy, 512, 250, false );
                    MDraw_LabelImageFont(pApp, 13, Target, 79, 364, 0, "Create" );
                    GRA_DrawStringTxt(pApp, Target, 0, 36, 3353110, 321, 409, 1 );

                    MItem_DrawName(pApp, Target, pApp.pSeq.FPlay_CreateItem, 172, 455, false );
                }


                // FPlay_DrawAll is cleared after each draw. Type 1 sets it.
                pApp.pSeq.FPlay_DrawAll = false;
        }
    }
}
