package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

    /**
     * Entry point for this screen, driven by Type: 1 resets state and builds the list, 2 releases
     * the scroll key, 3 handles input for the sub-step in FItem_Seq, and 4 draws.
     */
    void Seq_04_ForceItem_Func(MAIN_STRUCT pApp,int Type)
    {
        int i;

        if(Type == 1)
        {
            pApp.pSeq.FItem_Spec = 0;

            MChara_SetJobAllRoot(pApp);
            MItemShop_SetAllItem(pApp, false, false);
            MItemShop_SortMagicItem(pApp, 7);
            for(i=0;i< pApp.pGame.PlayerNum;i++) pApp.pSeq.FItem_UDCheck[i] = 0;
            pApp.pSeq.FItem_Type = 0;
            MScroll_Init(pApp, pApp.pSeq.FShop_ItemList, 1, 420, 75);
            MScroll_CreateList(pApp, pApp.pSeq.FShop_ItemList, 87, 72, 452, 465, 199, 3);
            MScroll_InitSelect(pApp, pApp.pSeq.FShop_ItemList, pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type], true);
            pApp.pSeq.FItem_DrawAll = true;
            pApp.pSeq.FItem_Seq = 0;
            pApp.pSeq.FItem_TestNum = 0;
            pApp.pSeq.FItem_TestPos = 0;
            pApp.pSeq.FItem_ItemID = 0;
            pApp.pSeq.FItem_pChara = null;
            for(i=0;i<11;i++) pApp.pSeq.FItem_TestEnable[i] = false;
            _SeqForceShopBuy_InitItemTypeChengeButton(pApp);
            _SeqForceShopBuy_InitCharaButton(pApp);
        }
        else if(Type == 2)
        {
            MScroll_ReleaseKey(pApp, pApp.pSeq.FShop_ItemList);
        }
        else if(Type == 3)
        {
            SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
            int ShopType = pApp.pSeq.FItem_Type;

            //初期化
            MButton_SetSoftKeyState(pApp, 1, 238, 1);
            pApp.SoftKeyNow[1] = -1;

            if(pApp.pSeq.FItem_Seq == 0)
            {
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
                if(MButton_isSoftKeyTap(pApp, 1))
                {
                    MSound_Play(pApp, 18, 0);
                    Seq_Set(pApp, 402, 4);
                }
                else
                {
                    if(pApp.pSeq.FItem_TestNum > 0) MButton_SetSoftKeyState(pApp, 0, 223, 1);
                    else MButton_SetSoftKeyState(pApp, 0, 223, 0);
                    if(MButton_isSoftKeyTap(pApp, 0))
                    {
                        MSound_Play(pApp, 17, 0);
                        _SeqForceShopBuy_SetItemTypeChengeButtonEnable(pApp,false);
                        pApp.pSeq.FItem_Seq = 1;
                        pApp.pSeq.FItem_TestPos = 0;
                        // FItem_ItemID holds the list row index within FItem_Type, not an item id.
                        // Later steps pass it back to MItemShop_GetInfo with FItem_Type, so the
                        // type buttons are disabled above to keep the pair matching.
                        pApp.pSeq.FItem_ItemID = pItemList.select_pos;
                        while(!pApp.pSeq.FItem_TestEnable[pApp.pSeq.FItem_TestPos]) pApp.pSeq.FItem_TestPos++;
                    }
                    else
                    {
                        // A horizontal swipe past 100 changes the item type by one step. Zeroing
                        // sub_move_param makes one swipe count only once.
                        if(rlEtc_Abs(pItemList.sub_move_param) > 100)
                        {
                            MSound_Play(pApp, 80, 0);
                            if(pItemList.sub_move_param > 0) pApp.pSeq.FItem_Type++;
                            if(pItemList.sub_move_param < 0) pApp.pSeq.FItem_Type--;

                            pItemList.sub_move_param = 0;
                            pItemList.scroll_type = 2;
                        }
                        else
                        {
                            int but_pos = _SeqForceShopBuy_GetItemTypeChengeButtonTap(pApp);
                            if(but_pos != -1) MSound_Play(pApp, 16,0);
                            if(but_pos == 0)  pApp.pSeq.FItem_Type--;
                            if(but_pos == 1)  pApp.pSeq.FItem_Type++;
                        }

                        // Wraps the type into 0..7. Each frame changes it by at most one, so one
                        // correction is enough: 0-1 gives 7, and 7+1 gives 0.
                        if(pApp.pSeq.FItem_Type < 0) pApp.pSeq.FItem_Type += 8;
                        if(pApp.pSeq.FItem_Type > 7) pApp.pSeq.FItem_Type -= 8;

                        // On a type change, the selection is reset to the new type's ViewNum and
                        // the stale up/down icons are cleared. The list is not scrolled in the
                        // same frame.
                        if(ShopType != pApp.pSeq.FItem_Type)
                        {
                            int lsit_max = pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
                            MScroll_InitSelect(pApp, pItemList, (short)lsit_max, true);
                            for(i=0;i< pApp.pGame.PlayerNum;i++) pApp.pSeq.FItem_UDCheck[i] = 0;
                        }
                        else
                        {
                            //基礎性能チェンジ
                            if(pApp.ItemInfoPage != 0 && pApp.pSeq.FItem_Type >= 1 && pApp.pSeq.FItem_Type <= 4)
                            {
                                MSound_Play(pApp, 17, 0);
                                // Flips between spec page 0 and 1, since 1-0 is 1 and 1-1 is 0.
                                pApp.pSeq.FItem_Spec = (short)(1-pApp.pSeq.FItem_Spec);
                            }

                            //魔法性能チェンジ
                            if(pApp.ItemInfoPage != 0 && pApp.pSeq.FItem_Type == 7)
                            {
                                //チェック
                                ITEM_INFO pItem = MItemShop_GetInfo(pApp, ShopType, pItemList.select_pos);
                                // For type 7, the spec toggle only applies when the selected
                                // item's Type8 is in 1..4, the same range the plain toggle above
                                // accepts.
                                if(pItem.Type8 >= 1 && pItem.Type8 <= 4)
                                {
                                    MSound_Play(pApp, 17, 0);
                                    pApp.pSeq.FItem_Spec = (short)(1-pApp.pSeq.FItem_Spec);
                                }

                            }

                            if(MScroll_Update(pApp, pItemList))
                            {
                            }


                        }
                    }
                }
            }
            else if(pApp.pSeq.FItem_Seq == 1)
            {

                MButton_SetSoftKeyState(pApp, 0, -1, 0);
                MButton_SetSoftKeyState(pApp, 2, -1, 0);
                MButton_SetSoftKeyState(pApp, 1, 238, 1);

                if(MButton_isSoftKeyTap(pApp, 1))
                {
                    MSound_Play(pApp, 18, 0);
                    pApp.pSeq.FItem_Seq = 0;
                    _SeqForceShopBuy_SetCharaButtonState(pApp,0);
                    pApp.pGame.CslView = 0;
                }
                else
                {
                    int select_pos,old_pos;
                    old_pos = pApp.pSeq.FItem_TestPos;
                    select_pos = _SeqForceShopBuy_GetCharaButtonTap(pApp);

                    // 別のキャラならカーソル移動、同じキャラなら決定
                    if(select_pos != -1 && old_pos != select_pos)
                    {
                        MSound_Play(pApp, 16, 0);
                        pApp.pSeq.FItem_TestPos = select_pos;
                    }
                    else if(select_pos != -1 && old_pos == select_pos)
                    {
                        MSound_Play(pApp, 17, 0);
                        pApp.pSeq.FItem_TestPos = select_pos;
                        _SeqForceShopBuy_SetCharaButtonState(pApp,0);
                        pApp.pGame.CslView = 0;
                        // The Player index equals the button position, which is also the slot
                        // index used in FItem_TestEnable and FItem_UDCheck.
                        pApp.pSeq.FItem_pChara = pApp.pGame.Player[pApp.pSeq.FItem_TestPos];
                        ITEM_INFO pItem = MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pApp.pSeq.FItem_ItemID);
                        _SeqForceItem_TestBaseSet(pApp,pItem);
                        pApp.pSeq.FItem_Seq = 2;
                    }
                }
            }
            else if(pApp.pSeq.FItem_Seq == 2)
            {

                MButton_SetSoftKeyState(pApp, 0, -1, 0);
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
                if(MButton_isSoftKeyTap(pApp, 1))
                {
                    MSound_Play(pApp, 18, 0);
                    pApp.pSeq.FItem_Seq = 1;
                }
                else
                {
                    MButton_SetSoftKeyState(pApp, 2, 217, 1);
                    if(MButton_isSoftKeyTap(pApp, 2))
                    {
                        MSound_Play(pApp, 17, 0);
                        MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pApp.pSeq.FItem_ItemID);
                        pApp.pSeq.FItem_Seq = 3;
                    }
                }
            }
            else if(pApp.pSeq.FItem_Seq == 3)
            {
                MButton_SetSoftKeyState(pApp, 0, -1, 0);
                MButton_SetSoftKeyState(pApp, 1, -1, 0);
                MButton_SetSoftKeyState(pApp, 2, -1, 0);

                // -1 returns to the test view and 1 applies the equipment. Any other result waits
                // for the next frame.
                int yesno = MButton_isYesNoTap(pApp);
                if(yesno == -1)
                {
                    MSound_Play(pApp, 18, 0);
                    pApp.pSeq.FItem_Seq = 2;
                }
                else if(yesno == 1)
                {
                    MSound_Play(pApp, 17, 0);

                    ITEM_INFO pItem = MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pApp.pSeq.FItem_ItemID);
                    CHARA_DATA pChara = pApp.pSeq.FItem_pChara;

                    // Runs before pEquip5 is changed, so it still sees the character's current
                    // equipment.
                    pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);
                    // The slot comes from the item's Type8. When MItem_GetTooHand holds for a
                    // slot-0 item, slot 1 is emptied. A slot-1 item clears slot 0 when
                    // MItem_GetTooHandChara holds for the character.
                    pChara.pEquip5[pItem.Type8] = pItem;
                    if(pItem.Type8 == 0 && MItem_GetTooHand(pApp,pItem)) pChara.pEquip5[1] = null;
                    if(pItem.Type8 == 1 && MItem_GetTooHandChara(pApp,pChara)) pChara.pEquip5[0] = null;
                    // Recomputes the derived equipment values only after both slots have their
                    // final contents.
                    MChara_GetEquipSet(pApp, pChara);
                    MBattle_SetEquipExNum(pApp, pChara );
                    pApp.pSeq.FItem_Seq = 0;
                }
            }
        }
        else if(Type == 4)
        {
            int i3,x,y,num,Target;
            int MagicMax;
            ITEM_INFO pItem,pOrgItem;

            Target = pApp.pGame.MainFbo;

            // The static base is redrawn into layer 3 only when flagged or on resume. Every other
            // frame just composites that layer below.
            if(pApp.pSeq.FItem_DrawAll ||pApp.ResumeReDraw)
            {
                pApp.pSeq.FItem_DrawAll= false;
                _SeqForceItem_BaseDraw(pApp, 202,3);
            }

            MGra_DrawLayer(pApp, 3, Target, 0,0,-1,0);

            //セカンダリ魔法所持者
            if(pApp.pSeq.FItem_Type == 7)
            {
                MagicMax = MItemHave_GetMagicAllHave(pApp);
                MDraw_BpcImage(pApp, 13,Target,210,21,  119,256);
                MDraw_BpcImage(pApp, 10,Target,378, 27  ,110,256);
                num = 15;
                // Switches the count to font 14 once it reaches 64, the limit drawn beside it.
                if(MagicMax >= 64) num = 14;
                MDraw_NumImageFont(pApp, num,26,Target,377,24,0, MagicMax,3,2);
                MDraw_NumImageFont(pApp, 10,100,Target,390,27,0,64,2,0);
            }

            //所持金枠
            MDraw_BpcImage(pApp, 4,Target, 432, 18, 86 ,256);
            MDraw_NumImageFont(pApp, 15,26,Target,596,24,0,pApp.pGame.MMony,7,2);
            MDraw_BpcImage(pApp, 13,Target,597,24,6,256);

            // 上画面（アイテムリスト）
            _SeqForceItem_UpWindowDraw(pApp, Target);
            // 下画面 （キャラリスト）
            _SeqForceItem_DownWindowDraw(pApp, Target, 0,false);

            //性能アップ・ダウンアイコン描画
            num = pApp.pGame.UpDwCount;
            for(i3=0; i3<pApp.pGame.PlayerNum; i3++ )
		    {
                if(pApp.pSeq.FItem_UDCheck[i3] != 0)
                {
                    x = 0;
                    if(pApp.pSeq.FItem_UDCheck[i3] == 2) x = 3;
                    // Icons sit 63 pixels apart per player. The frame is 37 plus 3 for state 2
                    // plus the UpDwCount animation offset. Example: player 2 with state 2 and
                    // UpDwCount 1 is drawn at x 138 with frame 41.
                    MDraw_BpcImage(pApp, 4,Target,i3*63 + 12,609,37 +x+num,256);
                }
            }

            //アイテムタイプ　変更ボタン
            x = pApp.pSeq.FItem_Type - 1;
            y = pApp.pSeq.FItem_Type + 1;
            if(x < 0) x += 8;
            if(x > 7) x -= 8;
            if(y < 0) y += 8;
            if(y > 7) y -= 8;
            _SeqForceShopBuy_DrawItemTypeChengeButton(pApp, Target, x, y);

            //テスト選択メニュー
            if(pApp.pSeq.FItem_Seq == 1)
            {
                // The cursor is shown from draw while choosing a character. The update code clears
                // CslView when this step is left.
                pApp.pGame.CslView = 1;
                // Dims everything except the band from 537 to 632 so the character row stays lit.
                // The two fills together cover 0..536 and 633..959.
                MGra_FillRectLayerPosEx(pApp, Target, 0,0,640,537,0,128);
                MGra_FillRectLayerPosEx(pApp, Target, 0,633,640,327,0,128);

                //性能アップ・ダウンアイコン描画
                num = pApp.pGame.UpDwCount;
                for(i3=0; i3<pApp.pGame.PlayerNum; i3++ )
                {
                    if(pApp.pSeq.FItem_UDCheck[i3] != 0)
                    {
                        x = 0;
                        if(pApp.pSeq.FItem_UDCheck[i3] == 2) x = 3;
                        MDraw_BpcImage(pApp, 4,Target,i3*63 + 12,609,37 +x+num,256);
                    }
                }

                //キャラ選択ボタン
                x = pApp.pSeq.FItem_TestPos *63+ 20;
                MDraw_BpcImage(pApp, 4,Target,x,460,pApp.pGame.CslAnime+199,256);
                _SeqForceShopBuy_DrawCharaButton(pApp, Target);
            }
            else if(pApp.pSeq.FItem_Seq == 2)
            {
                MGra_FillRectLayerPosEx(pApp, Target, 0,0,640,960,0,128);
                pItem = MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pApp.pSeq.FItem_ItemID);
                pOrgItem = pApp.pSeq.FItem_pChara.pEquip5[pItem.Type8];
                // An empty slot 0 is compared against pGame.Fist instead of null.
                if(pItem.Type8 == 0 && pOrgItem == null) pOrgItem = pApp.pGame.Fist;

                // equipでも使用
                SeqForceEquip_TestInfoDraw(pApp, Target, pOrgItem, pItem);

                //左側　テストしているキャラ
                _SeqForceItem_TestMainDraw(pApp,Target,true);

            }
            else if(pApp.pSeq.FItem_Seq == 3)
            {
                MDraw_YesNo1TxtWindow(pApp, Target,17);
            }
        }

    }

    //+---------------------------------------------------------------------------------------------------------------------+
    //| サブ関数  短縮描画系
    //+---------------------------------------------------------------------------------------------------------------------+
    void _SeqForceItem_BaseDraw(MAIN_STRUCT pApp,int title_id,int Target)
    {
        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);

        //BAR
        MDraw_LineWindow(pApp, Target,0,0,640,72);
        GRA_DrawStringTxt(pApp, Target, 0,title_id, 0x332A16,9,21,0);

        MDraw_Window(pApp, Target,0,633,640,168,false);
        MDraw_LabelImageFont(pApp, 13,Target,16,643,0,"Info");

        MDraw_LineWindow(pApp, Target,0,801,640,72);
    }

    /**
     * Renders the visible rows into layer 37, then copies that layer into the list area of Target.
     */
    void _SeqForceItem_UpWindowDraw(MAIN_STRUCT pApp,int Target)
    {
        SCROLL_INFO pScroll = pApp.pSeq.FShop_ItemList;
        int y,res,select,ShopType,bpc,equip,stock;

        select = pScroll.select_pos;
        ShopType = pApp.pSeq.FItem_Type;

        if(pScroll.list_max > 0)
        {
            GRA_BufferClear(pApp, 37);
            y = pScroll.sy;
            for(int i=0; i<pScroll.list_max; i++)
		    {
                res = MScroll_DrawPosYCheck(pApp, pScroll, y );
                // 0 draws the row, 1 means the rest lie past the visible area so the loop ends,
                // and any other result only advances y.
                if(res == 0)
                {
                    bpc = 0x61;
                    // Highlights the selected row with the other button image.
                    if(i == select) bpc = 0x64;
                    MDraw_SelectButton(pApp, 37, 0,y,pScroll.dw, bpc);
                    ITEM_INFO pItemInfo = MItemShop_GetInfo(pApp, ShopType, i);
                    if(pItemInfo != null)
                    {
                        MItem_DrawName(pApp, 37, pItemInfo, 6, (int)(y +9),false);
                        stock = MItem_GetHaveNum(pApp, pItemInfo);

                        //魔法はEQIP非表示
                        if(pApp.pSeq.FItem_Type != 6)
                        {
                            equip = MItem_GetEqipNum(pApp, pItemInfo, -1);
                            MDraw_LabelImageFont(pApp, 10,37,189,y +62, 0,"EQUIP");
                            MDraw_NumImageFont(pApp, 15,26,37,305,y +57,0,equip,2,2);
                        }

                        //STOCK描画
                        MDraw_LabelImageFont(pApp, 10,37,315,y +62, 0,"STOCK");
                        MDraw_NumImageFont(pApp, 15,26,37,434,y +57,0,stock,2,2);
                        y += MScroll_GetDrawHeigth(pApp, pScroll);
                    }
                }
                else if(res == 1) break;
                else y += MScroll_GetDrawHeigth(pApp, pScroll);
            }

            //SCROLL BAR描画
            MScroll_DrawScrollBar(pApp, pScroll, 37, 0);
            // Copies the list's width-by-dh area of layer 37 to the target at dx,dy.
            MGra_DrawLayerRect(pApp, 37,0,0,640,pScroll.dh,Target, pScroll.dx,pScroll.dy,-1,0);
        }
    }

    /**
     * Besides drawing, this rebuilds FItem_TestNum, FItem_TestEnable and FItem_UDCheck every
     * frame. The input step that follows reads those values.
     */
    void _SeqForceItem_DownWindowDraw(MAIN_STRUCT pApp,int Target,int ShopType,boolean DebugMode)
    {
        int spec,Job,JobFlag,EquipNum,Have;
        int i,UpCheck;
        boolean info_enable = false;
        CHARA_DATA pChara;
        ITEM_INFO pItemInfo,pItemEqip,pItem;
        SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;

        pApp.pSeq.FItem_TestNum = 0;
        // Clears all 11 slots, not just PlayerNum, so entries left by a larger party cannot stay
        // enabled.
        for(i=0;i<11;i++)
        {
            pApp.pSeq.FItem_TestEnable[i] = false;
            pApp.pSeq.FItem_UDCheck[i] =0 ;
        }

        //下画面キャラリスト描画
        if(pItemList.list_max > 0)
        {
            //データ取得
            pItemInfo = MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pItemList.select_pos);
            if(pItemInfo != null)
            {
                //魔法だけ除外　
                if(pItemInfo.Type8 != 6 && DebugMode == false)
                {
                    for(i=0; i < pApp.pGame.PlayerNum; i++ )
                    {
                        pApp.pSeq.FItem_UDCheck[i] = 0;
                        pChara = pApp.pGame.Player[i];
                        //装備データ取得
                        pItemEqip = MChara_GetEquipData(pApp, pItemInfo.Type8,pChara);

                        //ジョブチェック
                        Job = MCsv_GetData(pApp, 2, pItemInfo.CsvID3,36+ i);
                        JobFlag = 1 << (pChara.JCsvID % 8);

                        boolean bool = false ;
                        if( (Job & JobFlag) != 0 )bool =  true;
                        _SeqForceInfo_DrawClass(pApp, pChara, Target, 0 + i*63, 537, bool);

                        //装備状態描画
                        if(pItemEqip != null && pItemInfo.Type8 == pItemEqip.Type8 &&
                            pItemInfo.CsvID3 == pItemEqip.CsvID3 &&
                            pItemInfo.Magic4[0] == pItemEqip.Magic4[0] &&
                            pItemInfo.Magic4[1] == pItemEqip.Magic4[1] &&
                            pItemInfo.Magic4[2] == pItemEqip.Magic4[2] )
                        {
                            //装備中
                            MDraw_BpcImage(pApp, 4,Target, i*63 + 12,585, 27,256);
                        }
                        else if( (Job & JobFlag) != 0 )
                        {
                            //ジョブチェックOK
                            Have = MItem_GetHaveNum(pApp, pItemInfo);
                            EquipNum = MItem_GetEqipNum(pApp, pItemInfo, -1);
                            // For ShopType 0 the slot is enabled even with no spare stock, but the
                            // count that enables the test key only rises while Have exceeds
                            // EquipNum.
                            if(ShopType == 0)
                            {
                                if(Have - EquipNum > 0) pApp.pSeq.FItem_TestNum++;
                                pApp.pSeq.FItem_TestEnable[i] = true;
                            }
                            else if(ShopType == 1)
                            {
                                pApp.pSeq.FItem_TestNum++;
                                pApp.pSeq.FItem_TestEnable[i] = true;
                            }

                            //装備できる状態アイコン
                            MDraw_BpcImage(pApp, 4,Target, i*63 + 12,585, 24,256);

                            //装備更新タイプチェック
                            UpCheck = MItemSpec_Check(pApp, pItemInfo, pItemEqip);
                            // Only results 1 and 2 set an icon, which draws as frame 37 or 40 plus
                            // the animation offset. Anything else leaves the slot at 0.
                            if(UpCheck == 1) pApp.pSeq.FItem_UDCheck[i] = 1;
                            if(UpCheck == 2) pApp.pSeq.FItem_UDCheck[i] = 2;
                        }
                        else
                        {
                            MDraw_BpcImage(pApp, 4,Target, i*63 + 12,585, 25,256);
                        }
                    }
                }

                // +---------------------------------------------+
                // |アイテム情報  Info表示
                // +---------------------------------------------+
                if(pApp.pSeq.FItem_Type >= 1 && pApp.pSeq.FItem_Type <= 4)
                {
                    info_enable = true;
                    MDraw_LabelImageFont(pApp, 13,Target,15,642,0,"Info");
                }
                if(pApp.pSeq.FItem_Type == 7 || pApp.pSeq.FItem_Type == 8)
                {
                    pItem = MItemShop_GetInfo(pApp,pApp.pSeq.FItem_Type,pItemList.select_pos);
                    if(pItem != null && pItem.Type8 >= 1 && pItem.Type8 <= 4)
                    {
                        info_enable = true;
                        MDraw_LabelImageFont(pApp, 13,Target,15,642,0,"Info");
                    }
                }
                if(info_enable)
                {
                    Seq_ItemInfo(pApp, 0, 633, 640, 168);
                    MDraw_BpcImage(pApp, 4,Target, 471,636, 150,256);
                    MDraw_BpcImage(pApp, 4,Target, 507,636, 151,256);
                }
                else
                {
                    // Without an info panel the info key is disabled so it cannot be tapped.
                    Key_SetEnable(pApp, pApp.Key_ItemInfo, false);
                }

                //アイテム基本性能表示
                spec = pApp.pSeq.FItem_Spec;
                MItemSpec_Draw(pApp, Target, pItemInfo, 633, spec, null);

                //Comment
                if(pItemInfo.Type8 != 6)
                {
                    GRA_DrawStringTxt(pApp, Target, 17,pItemInfo.CsvID3, 0x332A16, 16,825, 0);
                }
                else
                {
                    GRA_DrawStringTxt(pApp, Target, 19,pItemInfo.CsvID3, 0x332A16, 16,825, 0);
                }
            }
        }

    }

}
