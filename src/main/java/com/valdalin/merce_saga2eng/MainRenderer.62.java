package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
    implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

    /**************************************** 強制 ****************************************/
    // 購入リスト描画
    void _SeqForceShopBuy_UpWindowDraw(MAIN_STRUCT pApp, int Target)
    {
        SCROLL_INFO pScroll = pApp.pSeq.FShop_ItemList;
        int select = pScroll.select_pos;
        int ShopType = pApp.pSeq.FItem_Type;

        if(pScroll.list_max > 0){
            // Layer 37 is cleared because every visible row is redrawn into it each frame before
            // it is copied out.
            GRA_BufferClear(pApp, 37);
            int dy = pScroll.sy;
            int dw = pScroll.dw;

            for(int i = 0; i < pScroll.list_max; i++){
                // Only result 0 draws the row. Result 1 ends the loop. Any other result skips
                // drawing but still advances dy, so the rows after it keep their positions.
                int draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
                if(draw_check == 0){
                    // 描画
                    int bpc_id = 97;
                    // The selected row uses a different button image from the others.
                    if(i == select)bpc_id = 100;
                    MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);     // 選択ボタン描画

                    ITEM_INFO pItemInfo = MItemShop_GetInfo(pApp, ShopType, i);
                    if(pItemInfo == null)continue;

                    // Checking a count of 1 greys out any row that cannot be bought even once,
                    // whether from lack of funds or because it cannot be held.
                    int check = _SeqForceShopBuy_CheckItemMony(pApp, pItemInfo, 1);
                    int param = _SeqForceShopBuy_GetItemMonyParam(pApp, pItemInfo, false);
                    int type = _SeqForceShopBuy_GetItemMonyType(pApp, pItemInfo, false);

                    int Plt = 15;
                    boolean Glay = false;
                    if(check != 0){
                        Plt = 12;
                        Glay = true;
                    }

                    MItem_DrawName(pApp, 37, pItemInfo, 6, dy+9, Glay);
                    if(type == 1){
                        MDraw_BpcImage(pApp, 4,
                            37,
                            81,
                            dy+51,
                            87, 
                            256);

                        MDraw_NumImageFont(pApp,
                            Plt,
                            26,
                            37,
                            212,
                            dy+57,
                            0,
                            param,
                            7,
                            2);
                    }
                    else
                    if(type == 2){
                        MItem_DrawIcon(pApp, 37,
                            148,
                            false,
                            75,
                            dy+45);

                        MDraw_NumImageFont(pApp,
                            Plt,
                            26,
                            37,
                            158,
                            dy+57,
                            0,
                            param,
                            5,
                            2);
                    }
                    else{
                        MDraw_NumImageFont(pApp,
                            Plt,
                            26,
                            37,
                            158,
                            dy+57,
                            0,
                            param,
                            7,
                            2);

                        MDraw_BpcImage(pApp, 13,
                            37,
                            159,
                            dy+62,
                            51, 
                            256);
                    }

                    final int ITEM_HAVE_X = 305;
                    final int ITEM_HAVE_NX = 434;
                    final int ITEM_HAVE_SX = 315;
                    int HaveNum = MItem_GetHaveNum(pApp, pItemInfo);
                    // The equipped count is shown only when Type8 is between 0 and 5. The stock
                    // count below is shown for every item.
                    if(pItemInfo.Type8 >= 0 && pItemInfo.Type8 <= 5){
                        int EquipNum = MItem_GetEqipNum(pApp, pItemInfo, -1);
                        MDraw_LabelImageFont(pApp, 10, 37, ITEM_HAVE_X-116, dy+62, 0, "EQUIP");
                        MDraw_NumImageFont(pApp,
                            Plt,
                            26,
                            37,
                            ITEM_HAVE_X,
                            dy+57,
                            0,
                            EquipNum,
                            2,
                            2);
                    }
                    MDraw_LabelImageFont(pApp, 10, 37, ITEM_HAVE_SX, dy+62, 0, "STOCK");
                    MDraw_NumImageFont(pApp,
                        Plt,
                        26,
                        37,
                        ITEM_HAVE_NX,
                        dy+57,
                        0,
                        HaveNum,
                        2,
                        2);

                    dy += MScroll_GetDrawHeigth(pApp, pScroll);
                }
                else
                if(draw_check == 1){
                    break;
                }
                else{
                    dy += MScroll_GetDrawHeigth(pApp, pScroll);
                }
            }
            // スクロールバー描画
            MScroll_DrawScrollBar(pApp, pScroll, 37, 0);

            // リストをLayerに転送
            int sx = pScroll.dx;
            int sy = pScroll.dy;
            int sw = 640;
            int sh = pScroll.dh;

                // The whole list layer is copied at a fixed width of 640 and the scroll's height,
                // to the scroll's dx/dy on Target.
                MGra_DrawLayerRect(pApp, 37, 0, 0, sw, sh, Target, sx, sy, -1, 0);
        }
    }

    // 個数ウィンドウ描画
    void _SeqForceShopBuy_NumWindow(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, boolean sell, boolean moku_shop)
    {
        final int SX = 48;
        final int SY = 228;
        final int W = 528;
        final int H = 408;

        MDraw_Window(pApp, Target, SX, SY, W, H, false);
        MDraw_LabelImageFont(pApp,
            13,
            Target,
            64,
            238,
            0,
            "Check");

        MItem_DrawName(pApp, Target, pItem, 183, 276, false);
        GRA_DrawStringTxt(pApp,
            Target,
            0,
            188,
            3353110,
            327,
            345,
            0);

        GRA_DrawStringTxt(pApp,
            Target,
            0,
            189,
            3353110,
            144,
            408,
            0);
        MGra_FillRectLayerPosEx(pApp,
            Target,
            72,
            453,
            480,
            2,
            0xa18c6d,
            255);

        int num = pApp.pSeq.FItem_NowNum;
        MDraw_NumImageFont(pApp,
            15,
            26,
            Target,
            323,
            348,
            0, num, 2, 2);

        int param = _SeqForceShopBuy_GetItemMonyParam(pApp, pItem, sell);
        int type = _SeqForceShopBuy_GetItemMonyType(pApp, pItem, sell);

        int now_param;
        if(type == 1){
            now_param = Seq_GetRemainderJewel(pApp);
            GRA_DrawStringTxt(pApp,
                Target,
                0,
                190,
                3353110,
                144,
                462,
                0);

            MDraw_BpcImage(pApp, 4,
                Target,
                468,
                406,
                87, 
                256);
            MDraw_BpcImage(pApp, 4,
                Target,
                468,
                460,
                87, 
                256);
        }
        else
        if(type == 2){
            now_param = pApp.pGame.Item.HaveTool[80].Num3;
            GRA_DrawStringTxt(pApp,
                Target,
                0,
                191,
                3353110,
                144,
                462,
                0);

            MItem_DrawIcon(pApp, Target, 148, false, 462, 405);
            MItem_DrawIcon(pApp, Target, 148, false, 462, 459);
        }
        else{
            now_param = pApp.pGame.MMony;
            GRA_DrawStringTxt(pApp,
                Target,
                0,
                192,
                3353110,
                144,
                462,
                0);

            MDraw_BpcImage(pApp, 13,
                Target,
                468,
                411,
                6, 
                256);
            MDraw_BpcImage(pApp, 13,
                Target,
                468,
                465,
                6, 
                256);
        }

        // The total is the unit price times the count currently selected.
        int mony = param*pApp.pSeq.FItem_NowNum;
        MDraw_NumImageFont(pApp,
            15,
            26,
            Target,
            467,
            411,
            0, mony, 7, 2);

        // The preview shows what would be left. Buying subtracts the total and selling adds it, so
        // 500 on hand minus 3 at 120 shows 140.
        if(!sell)mony = now_param - mony;
        else mony = now_param + mony;

        int mony_plt = 15;
        // The shown value is clamped to 0..9999999, the most the 7-digit field at 465 can show.
        // Hitting the top switches to palette 14 so the cap is visible.
        if(mony < 0){
            mony = 0;
        }
        if(mony >= 9999999){
            mony = 9999999;
            mony_plt = 14;
        }
        MDraw_NumImageFont(pApp,
            mony_plt,
            26,
            Target,
            467,
            465,
            0, mony, 7, 2);

        // 数設定
        MButton_SetPos(pApp, pApp.pSeq.FShop_SetNum[0], 72, 333);
        MButton_SetPos(pApp, pApp.pSeq.FShop_SetNum[1], 168, 333);

        MButton_SetPos(pApp, pApp.pSeq.FShop_SetNum[2], 480, 333);
        MButton_SetPos(pApp, pApp.pSeq.FShop_SetNum[3], 384, 333);

        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[0], 1);
        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[1], 1);
        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[2], 1);
        MButton_SetState(pApp, pApp.pSeq.FShop_SetNum[3], 1);

        MButton_Draw(pApp, pApp.pSeq.FShop_SetNum[0], Target, false);
        MButton_Draw(pApp, pApp.pSeq.FShop_SetNum[1], Target, false);
        MButton_Draw(pApp, pApp.pSeq.FShop_SetNum[2], Target, false);
        MButton_Draw(pApp, pApp.pSeq.FShop_SetNum[3], Target, false);

        // ボタン
        MButton_SetPos(pApp, pApp.YesNoButton[0], 120, 517);
        MButton_SetPos(pApp, pApp.YesNoButton[1], 327, 517);
        MButton_SetState(pApp, pApp.YesNoButton[0], 1);
        MButton_SetState(pApp, pApp.YesNoButton[1], 1);

        MButton_SetState(pApp, pApp.YesNoButton[2], 1);
        MButton_SetMessageID(pApp, pApp.YesNoButton[0], 238);
        // Only the right button's caption depends on sell. The left one always uses message 238.
        if(sell){
            MButton_SetMessageID(pApp, pApp.YesNoButton[1], 232);
        }else{
            MButton_SetMessageID(pApp, pApp.YesNoButton[1], 231);
        }

        MButton_Draw(pApp, pApp.YesNoButton[0], Target, false);
        MButton_Draw(pApp, pApp.YesNoButton[1], Target, false);
    }

    // アイテムタイプ切り替えボタン
    void _SeqForceShopBuy_InitItemTypeChengeButton(MAIN_STRUCT pApp)
    {
        final int base_bpc = 4;
        int[][] bpc_id = {
            {114, 116, },
            {115, 117, },
        };

        final int[] key_id = {126, 127, };
        int key_pri = 75;

        for(int i = 0; i < 2; i++){
            BUTTON_INFO pBtn = pApp.pSeq.FShop_TypeChange[i];
            // The two buttons are placed at x=3 and x=564 (3+561), at the left and right screen
            // edges.
            MButton_NormalButtonInit(pApp, pBtn, 3+(561*i),
                465, 72,
                57,
                base_bpc, bpc_id[i][0], bpc_id[i][1], bpc_id[i][0],
                key_id[i], key_pri);
            MButton_AddKeyRect(pApp, pBtn, 30, 30, 30, 30);
            MButton_SetState(pApp, pBtn, 1);
        }
    }
    void _SeqForceShopBuy_SetItemTypeChengeButtonEnable(MAIN_STRUCT pApp, boolean enable)
    {
        for(int i = 0; i < 2; i++){
            MButton_SetEnable(pApp, pApp.pSeq.FShop_TypeChange[i], enable);
        }
    }
    int _SeqForceShopBuy_GetItemTypeChengeButtonTap(MAIN_STRUCT pApp)
    {
        for(int i = 0; i < 2; i++){
            // Holding a button repeats its tap. The method returns 0 for left, 1 for right, or -1
            // for none, with left winning if both are held.
            if(MButton_isPushRepeat(pApp, pApp.pSeq.FShop_TypeChange[i]))return i;
        }
        return -1;
    }
    // アイテムタイプ切り替えボタン
    void _SeqForceShopBuy_DrawItemTypeChengeButton(MAIN_STRUCT pApp, int Target, int left_btn, int right_btn)
    {
        // 左右の画像
        MDraw_BpcImage(pApp, 4,
            Target,
            18,
            408,
            left_btn+154, 
            256);
        MDraw_BpcImage(pApp, 4,
            Target,
            564,
            408,
            right_btn+154, 
            256);

        // Drawing re-enables both buttons every time, so any disable lasts only until the next
        // draw.
        _SeqForceShopBuy_SetItemTypeChengeButtonEnable(pApp, true);
        for(int i = 0; i < 2; i++){
            MButton_Draw(pApp, pApp.pSeq.FShop_TypeChange[i], Target, false);
        }
    }


    // 数設定
    void _SeqForceShopBuy_InitItemNumSetButton(MAIN_STRUCT pApp)
    {
        final int base_bpc = 4;
        int[][] bpc_id = {
            {170, 171, 172, }, 
            {176, 177, 178, }, 
            {173, 174, 175, }, 
            {179, 180, 181, }, 
        };
        final int[] key_id = {128, 129, 130, 131, };
        int key_pri = 50;

        for(int i = 0; i < 4; i++){
            BUTTON_INFO pBtn = pApp.pSeq.FShop_SetNum[i];
            // The position starts at 0,0 because _NumWindow sets the real positions each time it
            // draws.
            MButton_NormalButtonInit(pApp, pBtn,
                0,
                0,
                72,
                57,
                base_bpc, bpc_id[i][0], bpc_id[i][1], bpc_id[i][2],
                key_id[i], key_pri);
            if(i < 2){
                MButton_AddKeyRect(pApp, pBtn, 25, 30, 0, 30);
            }
            else{
                MButton_AddKeyRect(pApp, pBtn, 0, 30, 25, 30);
            }
            // The buttons start in state 0 until _NumWindow sets them to 1 while the count window
            // is shown.
            MButton_SetState(pApp, pBtn, 0);
        }
    }

    // キャラ選択
    void _SeqForceShopBuy_InitCharaButton(MAIN_STRUCT pApp)
    {
        for(int i = 0; i < pApp.pGame.PlayerNum; i++){
            int key_id = 620 + i;
            BUTTON_INFO pBtn = pApp.pSeq.FShop_Chara[i];
            // The buttons are 63 px apart but 72 wide, so neighbours overlap by 9 px. Key ids run
            // 620+i.
            MButton_NormalButtonInit(pApp, pBtn, i*63, 537, 72, 96,
                -1, -1, -1, -1, key_id, 75);

            MButton_SetState(pApp, pBtn, 0);
        }
    }
    int _SeqForceShopBuy_GetCharaButtonTap(MAIN_STRUCT pApp)
    {
        for(int i = 0; i < pApp.pGame.PlayerNum; i++){
            BUTTON_INFO pBtn = pApp.pSeq.FShop_Chara[i];
            // Each poll refreshes the state from FItem_TestEnable. Only enabled characters can be
            // returned, and the lowest index wins.
            if(!pApp.pSeq.FItem_TestEnable[i]){
                MButton_SetState(pApp, pBtn, 0);
            }
            else{
                MButton_SetState(pApp, pBtn, 1);
                if(MButton_isPush(pApp, pBtn))return i;
            }
        }
        return -1;
    }
    void _SeqForceShopBuy_SetCharaButtonState(MAIN_STRUCT pApp, int state)
    {
        for(int i = 0; i < pApp.pGame.PlayerNum; i++){
            MButton_SetState(pApp, pApp.pSeq.FShop_Chara[i], state);
        }
    }
    void _SeqForceShopBuy_DrawCharaButton(MAIN_STRUCT pApp, int target)
    {
        for(int i = 0; i < pApp.pGame.PlayerNum; i++){
            MButton_Draw(pApp, pApp.pSeq.FShop_Chara[i], target, false);
        }
    }

    /******************************************* 共通 ***********************************************/
    // 1:宝石 2:コイン 3:お金
    int _SeqForceShopBuy_GetItemMonyType(MAIN_STRUCT pApp, ITEM_INFO pItem, boolean sell)
    {
        int juwel = MItem_GetJuwel(pApp, pItem);
        int kaiso = MItem_GetCoin(pApp, pItem);

        if(!sell){
            if(juwel > 0){
                return 1;
            }
            if(kaiso > 0){
                return 2;
            }
        }
        return 3;
    }
    int _SeqForceShopBuy_GetItemMonyParam(MAIN_STRUCT pApp, ITEM_INFO pItem, boolean sell)
    {
        int mony = MItem_GetMony(pApp, pItem, sell, false);
        int juwel = MItem_GetJuwel(pApp, pItem);
        int kaiso = MItem_GetCoin(pApp, pItem);

        // When buying, a nonzero jewel or coin price replaces the money price. When selling, the
        // money value from MItem_GetMony is kept.
        if(!sell){
            if(juwel > 0){
                mony = juwel;
            }
            else
            if(kaiso > 0){
                mony = kaiso;
            }
        }
        return mony;
    }
    // お金が足りるかどうかのチェック（0:購入可 1:不足 2:所持不可）
    int _SeqForceShopBuy_CheckItemMony(MAIN_STRUCT pApp, ITEM_INFO pItem, int num)
    {
        // The holdability check runs before the funds check. An item that cannot be held reports 2
        // even if it is affordable.
        if(!MItem_GetItemInfoCheck(pApp, pItem, num))return 2;

        int mony = _SeqForceShopBuy_GetItemMonyParam(pApp, pItem, false);
        int type = _SeqForceShopBuy_GetItemMonyType(pApp, pItem, false);

        if(type == 1){
            int now_juwel = Seq_GetRemainderJewel(pApp);    // 現在の宝石の数を取得する処理
            // The needed amount is unit price times count, compared against the jewels that
            // remain.
            if(now_juwel < mony*num){
                return 1;
            }
        }
        else
        if(type == 2){
            int now_coin = pApp.pGame.Item.HaveTool[80].Num3;
            if(now_coin < mony*num){
                return 1;
            }
        }
        else
        if(pApp.pGame.MMony < mony*num){
            return 1;   // 購入不可
        }
        return 0;
    }
    // そのアイテムがいくつまで購入できるかどうかの取得
    int _SeqForceShopBuy_GetItemMonyMax(MAIN_STRUCT pApp, ITEM_INFO pItem)
    {
        int max = MItemHave_GetHaveMax(pApp, pItem);
        int have = MItem_GetHaveNum(pApp, pItem);

        int have_max = max-have;
        int mony = _SeqForceShopBuy_GetItemMonyParam(pApp, pItem, false);
        int type = _SeqForceShopBuy_GetItemMonyType(pApp, pItem, false);

        int mony_max;
        if(type == 1){
            int now_juwel = Seq_GetRemainderJewel(pApp);
            // The price must be above zero, or this integer division throws. It rounds down, so
            // 1000 on hand at a price of 300 allows 3.
            mony_max = now_juwel/mony;
        }
        else
        if(type == 2){
            int now_coin = pApp.pGame.Item.HaveTool[80].Num3;
            mony_max = now_coin/mony;
        }
        else{
            mony_max = pApp.pGame.MMony/mony;
        }

        // The result is the smaller of the free stock room and the affordable count. For example,
        // max 99 with 95 held leaves 4, and if only 3 are affordable it returns 3.
        if(have_max >= mony_max){
            have_max = mony_max;
        }
        return have_max;
    }

    // お金の減算処理
    void _SeqForceShopBuy_SubItemMony(MAIN_STRUCT pApp, ITEM_INFO pItem, int num)
    {
        int mony = MItem_GetMony(pApp, pItem, false, false);
        int juwel = MItem_GetJuwel(pApp, pItem);
        int kaiso = MItem_GetCoin(pApp, pItem);

        // This uses the same jewel, coin, money priority as _GetItemMonyType, but it ignores the
        // sell flag, so it always charges the buy price.
        if(juwel > 0){
            Seq_UseJewel(pApp, juwel*num);
        }
        else
        if(kaiso > 0){
            // The coin balance is read from HaveTool[80].Num3, so it is lowered by passing a
            // negative count for that slot.
            MItem_GetItemInfo(pApp, pApp.pGame.Item.HaveTool[80], -(kaiso*num));
        }
        else{
            SYS_GetMony(pApp, -(mony*num));
        }
    }

    /**************************************** テスト終了 **************************************/
    // テスト終了ボタン
    void _SeqForceShopBuy_InitTestFinishButton(MAIN_STRUCT pApp)
    {
        int[] txt_id = {227, 228, 230, };
        int[] btn_id = {94, 94, 91, };
        int[] dx = {108, 342, 225, };
        int[] dy = {471, 471, 576, };

        for(int i = 0; i < 3; i++){
            // The key ids are 1120..1122, one for each button.
            int key_id = i + 1120;
            final int key_pri = 50;
            BUTTON_INFO pBtn = pApp.pSeq.FShop_TestFinish[i];
            MButton_SoftButtonInit(pApp, pBtn,
                false,
                dx[i],
                dy[i],
                btn_id[i],
                txt_id[i],
                key_id,
                key_pri);

            MButton_SetState(pApp, pBtn, 0);
        }
    }
    int _SeqForceShopBuy_GetTestFinishButtonTap(MAIN_STRUCT pApp)
    {
        for(int i = 0; i < 3; i++){
            BUTTON_INFO pBtn = pApp.pSeq.FShop_TestFinish[i];
            // Polling activates all three buttons before testing, so they become tappable on the
            // first poll. The result is index 0..2, or -1 for none.
            MButton_SetState(pApp, pBtn, 1);
            if(MButton_isTap(pApp, pBtn))return i;
        }
        return -1;
    }
    void _SeqForceShopBuy_SetTestFinishButtonState(MAIN_STRUCT pApp, int state)
    {
        for(int i = 0; i < 3; i++){
            MButton_SetState(pApp, pApp.pSeq.FShop_TestFinish[i], state);
        }
    }
    void _SeqForceShopBuy_DrawTestFinishButton(MAIN_STRUCT pApp, int target)
    {
        for(int i = 0; i < 3; i++){
            MButton_Draw(pApp, pApp.pSeq.FShop_TestFinish[i], target, false);
        }
    }

}
