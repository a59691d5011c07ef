package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener{

    /**
     * Runs one phase of the sell screen, selected by Type: 1 sets up the state, 2 releases the
     * list's key hold, 3 handles input for one frame, and 4 draws. Any other value does nothing.
     */
    void Seq_04_ForceShopSell_Func(MAIN_STRUCT pApp, int Type){
        int i;
        if(Type == 1){
            pApp.pSeq.FItem_Spec = 0;
            pApp.pSeq.FShop_Keta = 0;
            pApp.pSeq.FShop_Keta1 = 0;
            pApp.pSeq.FShop_Keta10 = 0;
            MChara_SetJobAllRoot(pApp);
            MItemShop_SetAllItem(pApp, false, true);
            for(i = 0; i < pApp.pGame.PlayerNum; i++){
                pApp.pSeq.FItem_UDCheck[i] = 0;
            }
            pApp.pSeq.FItem_Type = 0;
            SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
            MScroll_Init(pApp, pItemList, 1, 420, 75);
            MScroll_CreateList(pApp, pItemList, 87, 72, 452, 465, 199, 3);
            MScroll_InitSelect(pApp, pItemList, pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type], true);
            pApp.pSeq.FItem_DrawAll = true;
            pApp.pSeq.FItem_Seq = 0;
            pApp.pSeq.FItem_TestNum = 0;
            pApp.pSeq.FItem_TestPos = 0;
            pApp.pSeq.FItem_ItemID = 0;
            pApp.pSeq.FItem_pChara = null;
            for(i = 0; i < 11; i++){
                pApp.pSeq.FItem_TestEnable[i] = false;
            }
            int tmp;
            pApp.pSeq.FShop_SkillSell = 0;
            for(i = 0; i < pApp.pGame.PlayerNum; i++){
                CHARA_DATA pChara = pApp.pGame.Player[i];
                if(pChara != null){
                    CHARA_SKILL pSkill = MJob_GetSkillData(pApp, pChara, 0x00F8);
                    if(pSkill != null && pSkill.SLv1 != -1){
                        tmp = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44);
                        // Keeps the highest value found across the party. Because the value starts
                        // at 0, a negative table value never replaces it. Players whose skill
                        // level is -1 are skipped.
                        if(tmp >= pApp.pSeq.FShop_SkillSell){
                            pApp.pSeq.FShop_SkillSell = (short)tmp;
                        }
                    }
                }
            }
            _SeqForceShopBuy_InitItemTypeChengeButton(pApp);
            _SeqForceShopBuy_InitItemNumSetButton(pApp);
            _SeqForceShopBuy_InitCharaButton(pApp);
        }else if(Type == 2){
            SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
            MScroll_ReleaseKey(pApp, pItemList);
        }else if(Type == 3){
            SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
            int ShopType = pApp.pSeq.FItem_Type;
            //行動可否判定
            MButton_SetSoftKeyState(pApp, 1, 0x00EE, 1);
            //ボタン行動を一旦後回しに
            pApp.SoftKeyNow[1] = -1;
            if(pApp.pSeq.FItem_Seq == 0){
                //売る
                MButton_SetSoftKeyState(pApp, 1, 0x00EE, 1);
                if(MButton_isSoftKeyTap(pApp, 1) == true){
                    MSound_Play(pApp, 0x0012, 0x00);
                    Seq_Set(pApp, 402, 4);
                }else{
                    // A drag of more than 100 either way moves exactly one item type. Zeroing
                    // sub_move_param stops the same drag from stepping again on the next frame.
                    if(rlEtc_Abs(pItemList.sub_move_param) > 100){
                        MSound_Play(pApp, 0x0050, 0x00);
                        if(pItemList.sub_move_param > 0){
                            pApp.pSeq.FItem_Type++;
                        }
                        if(pItemList.sub_move_param < 0){
                            pApp.pSeq.FItem_Type--;
                        }
                        pItemList.sub_move_param = 0;
                        pItemList.scroll_type = 2;
                    }else{
                        // The arrow buttons are read only when there was no swipe, so the type
                        // changes by at most one per frame. That is why a single +8 or -8 below is
                        // enough to wrap it.
                        int tap = _SeqForceShopBuy_GetItemTypeChengeButtonTap(pApp);
                        if(tap != -1){
                            MSound_Play(pApp, 0x0010, 0x00);
                        }
                        if(tap == 0){
                            pApp.pSeq.FItem_Type--;
                        }
                        if(tap == 1){
                            pApp.pSeq.FItem_Type++;
                        }
                    }
                    // Wraps the type into 0..7. For example, -1 becomes 7 and 8 becomes 0.
                    if(pApp.pSeq.FItem_Type < 0){
                        pApp.pSeq.FItem_Type += 8;
                    }
                    if(pApp.pSeq.FItem_Type > 7){
                        pApp.pSeq.FItem_Type -= 8;
                    }

                    //アイテムタイプ変更時リストの選択位置をリセットする
                    if(ShopType != pApp.pSeq.FItem_Type){
                        int list_max = (short)pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
                        MScroll_InitSelect(pApp, pItemList, list_max, true);
                        for(i = 0; i < pApp.pGame.PlayerNum; i++){
                            pApp.pSeq.FItem_UDCheck[i] = 0;
                        }
                    }else{
                        if((pApp.ItemInfoPage != 0) && (pApp.pSeq.FItem_Type >= 1) && (pApp.pSeq.FItem_Type <= 4)){
                            MSound_Play(pApp, 0x0011, 0x00);
                            pApp.pSeq.FItem_Spec = (short)(1 - pApp.pSeq.FItem_Spec);
                        }
                        if((pApp.ItemInfoPage != 0) && ((pApp.pSeq.FItem_Type == 7) || (pApp.pSeq.FItem_Type == 8))){
                            //魔法
                            ITEM_INFO pItem = MItemShop_GetInfo(pApp, ShopType, pItemList.select_pos);
                            if(pItem.Type8 >= 1 && pItem.Type8 <= 4){
                                MSound_Play(pApp, 0x0011, 0x00);
                                pApp.pSeq.FItem_Spec = (short)(1 - pApp.pSeq.FItem_Spec);
                            }
                        }
                        //カーソル動かす
                        int list_max = pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
                        if(MScroll_Update(pApp, pItemList) == true){
                        }
                        int state = 2;
                        int HaveNum;
                        int EqipNum;
                        // With an empty list no item is fetched. The counts stay 0 and the sell
                        // key stays in state 2.
                        if(list_max > 0){
                            ITEM_INFO pItem = MItemShop_GetInfo(pApp, ShopType, pItemList.select_pos);
                            MItem_GetMony(pApp, pItem, true, false);
                            HaveNum = MItem_GetHaveNum(pApp, pItem);
                            EqipNum = MItem_GetEqipNum(pApp, pItem, -1);
                            // Only copies that are not equipped can be sold. For example, 5 held
                            // with 2 equipped allows up to 3.
                            if(HaveNum - EqipNum > 0){
                                state = 1;
                            }
                        }else{
                            HaveNum = 0;
                            EqipNum = 0;
                        }
                        // A list selection only opens the quantity step when the item can be sold.
                        // Otherwise the selection is dropped.
                        if(pItemList.select_type > 0 && state != 1){
                            pItemList.select_type = 0;
                        }
                        MButton_SetSoftKeyState(pApp, 2, 0x00D9, state);
                        if(MButton_isSoftKeyTap(pApp, 2) == true || pItemList.select_type > 0){
                            MSound_Play(pApp, 0x0011, 0x00);
                            pItemList.select_type = 0;
                            // The type arrows are disabled so the item type cannot change while a
                            // quantity is being chosen.
                            _SeqForceShopBuy_SetItemTypeChengeButtonEnable(pApp, false);
                            pApp.pSeq.FItem_MaxNum = HaveNum - EqipNum;
                            pApp.pSeq.FItem_NowNum = 1;
                            pApp.pSeq.FItem_Seq = 4;
                        }
                    }
                }
            }else if(pApp.pSeq.FItem_Seq == 4){
                //消耗品＆魔法売る量はい・いいえ
                MButton_SetSoftKeyState(pApp, 0, -1, 0);
                MButton_SetSoftKeyState(pApp, 1, -1, 0);
                MButton_SetSoftKeyState(pApp, 2, -1, 0);
                // -1 cancels and 1 confirms. Any other value keeps the quantity step open for
                // adjusting.
                int yes_no = MButton_isYesNoTap(pApp);
                if(yes_no == -1){
                    //キャンセル
                    MSound_Play(pApp, 0x0012, 0x00);
                    MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[0], 0);
                    MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[1], 0);
                    MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[2], 0);
                    MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[3], 0);
                    MButton_DeleteYesNoButton(pApp);
                    pApp.pSeq.FItem_Seq = 0;
                }else{
                    // SetNum[2] and SetNum[0] step by 1, and SetNum[3] and SetNum[1] step by 10.
                    // Presses on the same frame add together.
                    int NowNum = pApp.pSeq.FItem_NowNum;
                    if(MButton_isPushRepeat(pApp, pApp.pSeq.FShop_SetNum[2]) == true){
                        NowNum++;
                    }
                    if(MButton_isPushRepeat(pApp, pApp.pSeq.FShop_SetNum[0]) == true){
                        NowNum--;
                    }
                    if(MButton_isPushRepeat(pApp, pApp.pSeq.FShop_SetNum[3]) == true){
                        NowNum += 10;
                    }
                    if(MButton_isPushRepeat(pApp, pApp.pSeq.FShop_SetNum[1]) == true){
                        NowNum -= 10;
                    }
                    if(NowNum != pApp.pSeq.FItem_NowNum){
                        // The result is clamped to 1..FItem_MaxNum, and the sound plays only if
                        // the clamped value really changed. For example, 3 with +10 and a max of 5
                        // becomes 5.
                        if(NowNum < 1){
                            NowNum = 1;
                        }
                        if(NowNum > pApp.pSeq.FItem_MaxNum){
                            NowNum = pApp.pSeq.FItem_MaxNum;
                        }
                        if(NowNum != pApp.pSeq.FItem_NowNum){
                            MSound_Play(pApp, 0x0010, 0x00);
                        }
                        pApp.pSeq.FItem_NowNum = NowNum;
                    }
                    if(yes_no == 1){
                        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[0], 0);
                        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[1], 0);
                        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[2], 0);
                        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[3], 0);
                        MButton_DeleteYesNoButton(pApp);
                        ITEM_INFO pItem = MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pItemList.select_pos);
                        // The total is unit price times quantity, for example 30 × 4 = 120. It is
                        // taken before the items are removed below.
                        int Mony = MItem_GetMony(pApp, pItem, true, false) * pApp.pSeq.FItem_NowNum;
                        SYS_GetMony(pApp, Mony);
                        MSound_Play(pApp, 0x0014, 0x00);
                        // ViewNum is read before and after the list rebuild. The scroll size is
                        // changed only when selling removed an entry from this type's list.
                        int view_max1 = pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
                        MItem_GetItemInfo(pApp, pItem, -pApp.pSeq.FItem_NowNum);
                        MItemShop_SetAllItem(pApp, false, true);
                        int view_max2 = pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
                        pItemList = pApp.pSeq.FShop_ItemList;
                        if(view_max1 != view_max2){
                            MScroll_ChangeListMax(pApp, pItemList, view_max2);
                        }
                        pApp.pSeq.FItem_Seq = 0;
                    }
                }
            }
        }else if(Type == 4){
            int Target = pApp.pGame.MainFbo;
            SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
            //再描画判定
            if(pApp.pSeq.FItem_DrawAll == true || pApp.ResumeReDraw == true){
                pApp.pSeq.FItem_DrawAll = false;
                _SeqForceItem_BaseDraw(pApp, 200, 3);
            }
            //背景を表示
            MGra_DrawLayer(pApp, 3, Target, 0, 0, -1, 0);
            _SeqForceShopSell_UpWindowDraw(pApp, Target);
            //魔法上限
            if(pApp.pSeq.FItem_Type == 7){
                int MagicMax = MItemHave_GetMagicAllHave(pApp);
                MDraw_BpcImage(pApp, 13, Target, 210, 21, 119, 256);
                MDraw_BpcImage(pApp, 10, Target, 378, 27, 110, 256);
                int plt = 15;
                // The count switches from palette 15 to palette 14 once it reaches the 64 drawn
                // beside it as the limit.
                if(MagicMax >= 64){
                    plt = 14;
                }
                MDraw_NumImageFont(pApp, plt, 26, Target, 377, 24, 0, MagicMax, 3, 2);
                MDraw_NumImageFont(pApp, 10, 100, Target, 390, 27, 0, 64, 2, 0);
            }
            //所持金
            MDraw_BpcImage(pApp, 4, Target, 432, 18, 86, 256);
            MDraw_NumImageFont(pApp, 15, 26, Target, 596, 24, 0, pApp.pGame.MMony, 7, 2);
            MDraw_BpcImage(pApp, 13, Target, 597, 24, 6, 256);
            //下ウィンドウ
            _SeqForceItem_DownWindowDraw(pApp, Target, 1, false);
            // UpDwCount offsets the icon frame. Icons are spaced 63 px per player, so player 2 is
            // drawn at x = 12 + 126 = 138.
            int tmp = pApp.pGame.UpDwCount;
            for(int i3 = 0; i3 < pApp.pGame.PlayerNum; i3++){
                if(pApp.pSeq.FItem_UDCheck[i3] != 0){
                    int icon = 37;
                    if(pApp.pSeq.FItem_UDCheck[i3] == 2){
                        icon = 40;
                    }
                    MDraw_BpcImage(pApp, 4, Target, 12 + (i3 * 63), 609, icon + tmp, 256);
                }
            }
            // The neighbouring types wrap the same way as in the input step. For example, type 0
            // shows 7 on the left and 1 on the right.
            int left_btn = pApp.pSeq.FItem_Type - 1;
            int right_btn = pApp.pSeq.FItem_Type + 1;
            if(left_btn < 0){
                left_btn += 8;
            }
            if(left_btn > 7){
                left_btn -= 8;
            }
            if(right_btn < 0){
                right_btn += 8;
            }
            if(right_btn > 7){
                right_btn -= 8;
            }
            _SeqForceShopBuy_DrawItemTypeChengeButton(pApp, Target, left_btn, right_btn);
            //各種ウィンドウを表示
            if(pApp.pSeq.FItem_Seq == 4){
                //消耗品＆魔法の売る個数選択
                MGra_FillRectLayerPosEx(pApp, Target,
                        0, 0, 640, 960,
                        0x0000, 0x80);
                // The dim fill covers the whole 640×960 screen before the quantity window is drawn
                // on top.
                ITEM_INFO pItem = MItemShop_GetInfo(pApp, pApp.pSeq.FItem_Type, pItemList.select_pos);
                _SeqForceShopBuy_NumWindow(pApp, Target, pItem, true, false);
            }
        }
    }

    /**
     * Draws the visible rows of the item list into layer 37, then copies that strip onto Target.
     * Nothing is drawn when the list is empty.
     */
    void _SeqForceShopSell_UpWindowDraw(MAIN_STRUCT pApp, int Target) {
        SCROLL_INFO pScroll = pApp.pSeq.FShop_ItemList;
        int ShopType = pApp.pSeq.FItem_Type;
        int select = pScroll.select_pos;
        if (pScroll.list_max > 0) {
            GRA_BufferClear(pApp, 37);
            int dy = pScroll.sy;
            int dw = pScroll.dw;
            for (int i = 0; i < pScroll.list_max; i++) {
                // A row that is off-screen still advances dy so the rows below keep their
                // positions. A result of 1 means no later row can be visible, so the loop stops.
                int draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
                if (draw_check != 0) {
                    dy += MScroll_GetDrawHeigth(pApp, pScroll);
                    if (draw_check == 1) {
                        break;
                    }
                } else {
                    int bpc_id = 97;
                    if (i == select) {
                        bpc_id = 100;
                    }
                    MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);
                    ITEM_INFO pItemInfo = MItemShop_GetInfo(pApp, ShopType, i);
                    if (pItemInfo != null) {
                        //値段
                        int Mony = MItem_GetMony(pApp, pItemInfo, true, false);
                        int plt = 15;
                        MItem_DrawName(pApp, 37, pItemInfo, 6, dy + 9, false);
                        MDraw_BpcImage(pApp, 13, 37, 159, dy + 62, 51, 256);
                        MDraw_NumImageFont(pApp, plt, 26, 37, 158, dy + 57, 0, Mony, 7, 2);
                        //所持数
                        int HaveNum = MItem_GetHaveNum(pApp, pItemInfo);
                        // Item type 6 has no equipped count, so only the stock is shown for it.
                        if(pApp.pSeq.FItem_Type != 6) {
                            int EquipNum = MItem_GetEqipNum(pApp, pItemInfo, -1);
                            MDraw_LabelImageFont(pApp, 10, 37, 189, dy + 62, 0, "EQUIP");
                            MDraw_NumImageFont(pApp, plt, 26, 37, 305, dy + 57, 0, EquipNum, 2, 2);
                        }
                        MDraw_LabelImageFont(pApp, 10, 37, 315, dy + 62, 0, "STOCK");
                        MDraw_NumImageFont(pApp, plt, 26, 37, 434, dy + 57, 0, HaveNum, 2, 2);
                        dy += MScroll_GetDrawHeigth(pApp, pScroll);
                    }
                }
            }
            MScroll_DrawScrollBar(pApp, pScroll, 37, 0);
            //上部分
            int sx = pScroll.dx;
            int sy = pScroll.dy;
            int sw = 640;
            int sh = pScroll.dh;
            // Copies a band 640 wide and dh high from the layer's origin to (dx, dy) on Target.
            MGra_DrawLayerRect(pApp, 37,
                    0, 0, sw, sh,
                    Target, sx, sy,
                    -1, 0);
        }
    }
}
