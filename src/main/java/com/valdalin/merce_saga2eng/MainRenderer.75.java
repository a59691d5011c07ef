package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

    void SeqForcePlay_BaseDraw(MAIN_STRUCT pApp, int Target)
    {
        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);

        //共通表示
        MDraw_LineWindow(pApp, Target, 0, 0, 640, 72);
        GRA_DrawStringTxt(pApp, Target, 0, 211, 0x332A16, 9, 21, 0);
    }
    void SeqForcePlay_SetItem(MAIN_STRUCT pApp)
    {
        //選択可能なアイテムリストを作る
        int Pos = 0;
        for(int i=0;i<64;i++) {
            // An item is listed only if copies remain after the equipped ones and any placed in
            // the two slots. With 3 held, 1 equipped and 1 in slot 0, one copy remains. The same
            // item in both slots is subtracted twice.
            ITEM_INFO pItem = pApp.pGame.Item.HaveMagi[i];
            if(pItem.CsvID3 <= 0) continue;
            if(pItem.Num3 <= 0) continue;
            int Have = MItem_GetHaveNum(pApp, pItem);
            int Num = Have - MItem_GetEqipNum(pApp, pItem, -1);
            if(pApp.pSeq.FPlay_SetItem[0] == pItem) Num--;
            if(pApp.pSeq.FPlay_SetItem[1] == pItem) Num--;
            if(Num > 0){
                pApp.pGame.Item.pViewMagi[Pos] = pItem;
                Pos++;
            }
        }
        pApp.pGame.Item.ViewNum[7] = (short)Pos;
        MItemShop_SortMagicItem(pApp, 7);

        //ボタンステートを決めつける
        int bstate1, bstate2, bstate3;
        bstate1 = bstate2 = bstate3 = 0;
        bstate1 = 1;
        if(pApp.pSeq.FPlay_SetItem[0] != null) bstate2 = 1;
        if(pApp.pSeq.FPlay_SetItem[1] != null) bstate3 = 1;
        // State 1 and 2 both enable the button. Button 1 is always enabled, button 2 only when
        // slot 0 is filled, and button 3 only when slot 1 is filled. Button 3 never gets state 2.
        if((bstate1 != 0) && (Pos > 0)) bstate1 = 2;
        if((bstate2 != 0) && (Pos > 0)) bstate2 = 2;

        pApp.pSeq.FPlay_EquipBtnState[0] = bstate1;
        pApp.pSeq.FPlay_EquipBtnState[1] = bstate2;
        pApp.pSeq.FPlay_EquipBtnState[2] = bstate3;

        // -1 while slot 0 is empty. Otherwise it follows the first item's Type8.
        pApp.pSeq.FPlay_EquipType = -1;
        if(pApp.pSeq.FPlay_SetItem[0] != null){
            pApp.pSeq.FPlay_EquipType = pApp.pSeq.FPlay_SetItem[0].Type8;
        }

        // With both slots filled, the result starts as a copy of the first item with all three
        // spells cleared to -1.
        if((pApp.pSeq.FPlay_SetItem[0] != null) && (pApp.pSeq.FPlay_SetItem[1] != null)){
            //前のアイテムデータをコピー＋未定呪文に
            pApp.pSeq.FPlay_CreateItem.CsvID3 = pApp.pSeq.FPlay_SetItem[0].CsvID3;
            pApp.pSeq.FPlay_CreateItem.Num3 = pApp.pSeq.FPlay_SetItem[0].Num3;
            pApp.pSeq.FPlay_CreateItem.Type8 = pApp.pSeq.FPlay_SetItem[0].Type8;
            pApp.pSeq.FPlay_CreateItem.MagicLine = pApp.pSeq.FPlay_SetItem[0].MagicLine;
            pApp.pSeq.FPlay_CreateItem.Magic4[0] = -1;
            pApp.pSeq.FPlay_CreateItem.Magic4[1] = -1;
            pApp.pSeq.FPlay_CreateItem.Magic4[2] = -1;
        }
    }
    void SeqForcePlay_SetMes(MAIN_STRUCT pApp, int Str1, int Str2, int Str3, boolean set_active)
    {
        String pStr1, pStr2, pStr3;
        pStr1 = rlTxt_GetText(pApp.System, 0, Str1);
        pStr2 = rlTxt_GetText(pApp.System, 0, Str2);
        pStr3 = rlTxt_GetText(pApp.System, 0, Str3);

        MMes_AllInit(pApp, 72, 72, false);
        MMes_AddMes(pApp, 0, pStr1, 0);
        MMes_AddMes(pApp, 0, pStr2, 1);
        MMes_AddMes(pApp, 0, pStr3, 2);
        if(set_active){
            pApp.pGame.MesData[0].Seq = 2;
            pApp.pGame.MesData[0].Draw = true;
        }
        MMes_SetFace(pApp, 0, 32);
        MMes_SetSpeed(pApp, 100);

        pApp.pSeq.FPlay_DrawMagicIcon = false;
        if(Str3 == 143) pApp.pSeq.FPlay_DrawMagicIcon = true;
    }

    void _SeqForcePlay_InitButton(MAIN_STRUCT pApp)
    {
        BUTTON_INFO pBtn;
        int key_id, key_pri;
        key_pri = 75;
        for(int i=0;i<3;i++){
            //装備ボタン初期化
            key_id = (970+i);
            pBtn = pApp.pSeq.FPlay_EquipBtn[i];
            MButton_NormalButtonInit(pApp, pBtn,
                    0, 234+(i*108), 288, 93,
                    -1, -1, -1, -1, key_id, key_pri);
            MButton_SetState(pApp, pBtn, 0);

            //スロットボタン初期化
            key_id = (980+i);
            pBtn = pApp.pSeq.FPlay_SlotBtn[i];
            MButton_NormalButtonInit(pApp, pBtn,
                    306, 234+(i*108), 334, 93,
                    -1, -1, -1, -1, key_id, key_pri);
            MButton_SetState(pApp, pBtn, 0);
        }

        //作成ボタン初期化
        pBtn = pApp.pSeq.FPlay_Comp;
        key_id = 990;
        MButton_SoftButtonInit(pApp, pBtn, false, 48, 552, 94, 237, key_id, key_pri);
    }
    int _SeqForcePlay_GetEquipButtonTap(MAIN_STRUCT pApp)
    {
        BUTTON_INFO pBtn;
        int i, state;
        for(i=0;i<3;i++){
            pBtn = pApp.pSeq.FPlay_EquipBtn[i];
            state = 0;
            if(pApp.pSeq.FPlay_EquipBtnState[i] == 1) state = 1;
            if(pApp.pSeq.FPlay_EquipBtnState[i] == 2) state = 1;
            MButton_SetState(pApp, pBtn, state);
            if(state != 0){
                // The lowest tapped index wins.
                if(MButton_isTap(pApp, pBtn)){
                    return i;
                }
            }
        }
        for(i=0;i<3;i++){
            pBtn = pApp.pSeq.FPlay_SlotBtn[i];
            state = 0;
            // Slot buttons share the enabled state of equip button 2 and report a tap as 2.
            if(pApp.pSeq.FPlay_EquipBtnState[2] == 1) state = 1;
            if(pApp.pSeq.FPlay_EquipBtnState[2] == 2) state = 1;
            MButton_SetState(pApp, pBtn, state);
            if(state != 0){
                if(MButton_isTap(pApp, pBtn)){
                    //スロットのタップは3番目の装備ボタン扱い
                    return 2;
                }
            }
        }
        return -1;
    }
    boolean _SeqForcePlay_GetCompButtonTap(MAIN_STRUCT pApp)
    {
        BUTTON_INFO pBtn = pApp.pSeq.FPlay_Comp;
        int state = 0;
        // Creation is only enabled once slot 1 is filled. State 2 is used while no spell has been
        // chosen yet.
        if(pApp.pSeq.FPlay_SetItem[1] != null) state = 1;
        if(state != 0){
            if((pApp.pSeq.FPlay_CreateItem.Magic4[0] == -1) && (pApp.pSeq.FPlay_CreateItem.Magic4[1] == -1) && (pApp.pSeq.FPlay_CreateItem.Magic4[2] == -1)){
                state = 2;
            }
        }
        MButton_SetState(pApp, pBtn, state);

        return MButton_isTap(pApp, pBtn);
    }
    void _SeqForcePlay_SetButtonState(MAIN_STRUCT pApp, int state)
    {
        for(int i=0;i<3;i++){
            MButton_SetState(pApp, pApp.pSeq.FPlay_EquipBtn[i], state);
            MButton_SetState(pApp, pApp.pSeq.FPlay_SlotBtn[i], state);
        }
        MButton_SetState(pApp, pApp.pSeq.FPlay_Comp, state);
    }
    void _SeqForcePlay_DrawButton(MAIN_STRUCT pApp, int target)
    {
        for(int i=0;i<3;i++){
            MButton_Draw(pApp, pApp.pSeq.FPlay_EquipBtn[i], target, false);
            MButton_Draw(pApp, pApp.pSeq.FPlay_SlotBtn[i], target, false);
        }
        MButton_Draw(pApp, pApp.pSeq.FPlay_Comp, target, false);
    }

    void _SeqForcePlay_DrawEquipList(MAIN_STRUCT pApp, int Target)
    {
        SCROLL_INFO pScroll = pApp.pSeq.FPlay_EquipList;
        int select = pScroll.select_pos;

        // Rows are drawn into layer 37 and then copied to Target at the scroll position.
        GRA_BufferClear(pApp, 37);
        int dy = pScroll.sy;
        int dw = pScroll.dw;
        for(int i=0;i<pScroll.list_max;i++){
            int draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
            // A result of 1 means rows have run past the bottom, so drawing stops. Any other
            // nonzero value means the row is off screen, so it is skipped but still advances dy.
            if(draw_check != 0){
                if(draw_check == 1) break;  //全描画終了
                //描画判定外
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
                continue;
            }
            int bpc_id = 97;
            if(i == select){
                bpc_id = 100;
            }
            MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);

            ITEM_INFO pInfo = pApp.pGame.Item.pViewMagi[i];
            MItem_DrawName(pApp, 37, pInfo, 6, dy+9, false);
            int EquipNum = MItem_GetEqipNum(pApp, pInfo, -1);
            MDraw_LabelImageFont(pApp, 10, 37, 189, dy+62, 0, "equip");
            MDraw_NumImageFont(pApp, 15, 26, 37, 305, dy+57, 0, EquipNum, 3, 2);

            int HaveNum = MItem_GetHaveNum(pApp, pInfo);
            // Stock is held count minus copies placed in the slots. It does not subtract the
            // equipped count shown beside it.
            if(pInfo == pApp.pSeq.FPlay_SetItem[0]) HaveNum--;
            if(pInfo == pApp.pSeq.FPlay_SetItem[1]) HaveNum--;
            MDraw_LabelImageFont(pApp, 10, 37, 315, dy+62, 0, "stock");
            MDraw_NumImageFont(pApp, 15, 26, 37, 434, dy+57, 0, HaveNum, 3, 2);

            dy += MScroll_GetDrawHeigth(pApp, pScroll);
        }

        MScroll_DrawScrollBar(pApp, pScroll, 37, 0);
        int sx, sy, sw, sh;
        sx = pScroll.dx;
        sy = pScroll.dy;
        sw = 640;
        sh = pScroll.dh;
        MGra_DrawLayerRect(pApp, 37, 0, 0, sw, sh, Target, sx, sy, -1, 0);
    }

    /**********************************************************************************************************************************************************************
     * フォースプレイ呪文リスト
     **********************************************************************************************************************************************************************/
    void _SeqForcePlay_CreateMagicList(MAIN_STRUCT pApp)
    {
        int i, j;

        //使う事ができる呪文リストを作成する
        for(i=0;i<3*2;i++){
            pApp.pSeq.FPlay_MagicList[i] = -1;
            pApp.pSeq.FPlay_MagicListCheck[i] = false;
        }
        int max = 0;
        for(i=0;i<3;i++){
            // Both FPlay_SetItem slots are read without a null check, so both must be set before
            // this runs. Magic4 entries of -1 mean no spell and are skipped, so max ends between 0
            // and 6.
            int magic = pApp.pSeq.FPlay_SetItem[0].Magic4[i];
            if(magic == -1) continue;
            pApp.pSeq.FPlay_MagicList[max] = magic;
            max++;
        }
        for(i=0;i<3;i++){
            int magic = pApp.pSeq.FPlay_SetItem[1].Magic4[i];
            if(magic == -1) continue;
            pApp.pSeq.FPlay_MagicList[max] = magic;
            max++;
        }

        //小さい順に並び替え
        int tmp1, tmp2;
        // Exchange sort, ascending. Duplicate spells from the two items are both kept.
        for(i=0;i<max-1;i++){
            for(j=i+1;j<max;j++){
                tmp1 = pApp.pSeq.FPlay_MagicList[i];
                tmp2 = pApp.pSeq.FPlay_MagicList[j];
                if(tmp1 > tmp2){
                    pApp.pSeq.FPlay_MagicList[i] = tmp2;
                    pApp.pSeq.FPlay_MagicList[j] = tmp1;
                }
            }
        }
        pApp.pSeq.FPlay_MagicListMax = max;

        //装備してある群からリストに印をつける
        int check1, check2, check3;
        check1 = pApp.pSeq.FPlay_CreateItem.Magic4[0];
        check2 = pApp.pSeq.FPlay_CreateItem.Magic4[1];
        check3 = pApp.pSeq.FPlay_CreateItem.Magic4[2];
        // Each chosen spell in FPlay_CreateItem marks at most one row, because its check value is
        // cleared after the first match. FPlay_MagicListCheckNum is added to here, not reset.
        for(i=0;i<max;i++){
            if((check1 != -1) && (pApp.pSeq.FPlay_MagicList[i] == check1)){
                pApp.pSeq.FPlay_MagicListCheck[i] = true;
                pApp.pSeq.FPlay_MagicListCheckNum++;
                check1 = -1;
            }
            if((check2 != -1) && (pApp.pSeq.FPlay_MagicList[i] == check2)){
                pApp.pSeq.FPlay_MagicListCheck[i] = true;
                pApp.pSeq.FPlay_MagicListCheckNum++;
                check2 = -1;
            }
            if((check3 != -1) && (pApp.pSeq.FPlay_MagicList[i] == check3)){
                pApp.pSeq.FPlay_MagicListCheck[i] = true;
                pApp.pSeq.FPlay_MagicListCheckNum++;
                check3 = -1;
            }
        }
    }
    void _SeqForcePlay_DrawMagicList(MAIN_STRUCT pApp, int Target)
    {
        int i;
        for(i=0;i<pApp.pSeq.FPlay_MagicListMax;i++){
            int dx = 60;
            // Row spacing of 93 from y 228 matches the buttons set up in
            // _SeqForcePlay_InitMagicButton.
            int dy = 228 + (i*93);
            int mparam = pApp.pSeq.FPlay_MagicList[i];
            int equip_type = pApp.pSeq.FPlay_EquipType;

            int bpc_id = 97;
            // Passing i as non_check judges each row as if it were not already chosen.
            int check = _SeqForcePlay_CheckMagicList(pApp, mparam, i);
            if(check != 0) bpc_id = 103;
            MDraw_SelectButton(pApp, Target, dx, dy, 515, bpc_id);
            MDraw_BpcImage(pApp, 4, Target, 81, dy+21, 34, 256);
            if(pApp.pSeq.FPlay_MagicListCheck[i]){
                //チェック印
                MDraw_BpcImage(pApp, 4, Target, 81, dy+21, 135, 256);
            }
            MItem_DrawMagicParam(pApp, Target, equip_type, mparam, 129, dy+21);

            int mony = _SeqForcePlay_GetCompMony(pApp, mparam);
            int plt = 15;
            // The price gets the other palette only when it is short of gold and fewer than three
            // spells are checked.
            if((pApp.pSeq.FPlay_MagicListCheckNum < 3) && (check == 1)) plt = 14;
            MDraw_NumImageFont(pApp, plt, 26, Target, 547, dy+33, 0, mony, 7, 2);
            MDraw_BpcImage(pApp, 13, Target, 545, dy+33, 6, 256);
        }
        _SeqForcePlay_DrawMagicButton(pApp, Target);
    }
    int _SeqForcePlay_GetCompMony(MAIN_STRUCT pApp, int magic_param)
    {
        int mony = 0;
        // A negative parameter, such as the -1 used for an empty spell, costs 0.
        if(magic_param >= 0){
            int tmp1 = MCsv_GetData(pApp, 3, magic_param, 0);
            int tmp2 = MCsv_GetData(pApp, 3, magic_param, 2);
            // Column 0 times column 2, halved with integer division: 30 and 5 give 75, and 7 and 3
            // give 10. A negative product is clamped to 0.
            mony = ((tmp1 * tmp2) / 2);
            if(mony < 0) mony = 0;
        }
        return mony;
    }
    int _SeqForcePlay_GetCompCheckMony(MAIN_STRUCT pApp, int non_check)
    {
        int mony = 0;
        for(int i=0;i<pApp.pSeq.FPlay_MagicListMax;i++){
            if(i == non_check) continue;
            if(!pApp.pSeq.FPlay_MagicListCheck[i]) continue;
            mony += _SeqForcePlay_GetCompMony(pApp, pApp.pSeq.FPlay_MagicList[i]);
        }
        return mony;
    }

    void _SeqForcePlay_InitMagicButton(MAIN_STRUCT pApp)
    {
        for(int i=0;i<6;i++){
            int key_id = (1100+i);
            int key_pri = 75;
            BUTTON_INFO pBtn = pApp.pSeq.FPlay_MagicBtn[i];
            MButton_NormalButtonInit(pApp, pBtn, 60, 228+(i*93), 515, 93, -1, -1, -1, -1, key_id, key_pri);
            MButton_SetState(pApp, pBtn, 0);
        }
    }
    int _SeqForcePlay_GetMagicButtonTap(MAIN_STRUCT pApp)
    {
        for(int i=0;i<6;i++){
            BUTTON_INFO pBtn = pApp.pSeq.FPlay_MagicBtn[i];
            int state = 1;
            // Buttons beyond the number of listed spells are disabled.
            if(i >= pApp.pSeq.FPlay_MagicListMax) state = 0;
            MButton_SetState(pApp, pBtn, state);
            if(state != 0){
                if(MButton_isTap(pApp, pBtn)){
                    return i;
                }
            }
        }
        return -1;
    }
    void _SeqForcePlay_SetMagicButtonState(MAIN_STRUCT pApp, int state)
    {
        for(int i=0;i<6;i++){
            MButton_SetState(pApp, pApp.pSeq.FPlay_MagicBtn[i], state);
        }
    }
    void _SeqForcePlay_DrawMagicButton(MAIN_STRUCT pApp, int target)
    {
        for(int i=0;i<6;i++){
            MButton_Draw(pApp, pApp.pSeq.FPlay_MagicBtn[i], target, false);
        }
    }

    /**
     * Checks run in this order and the first failure is returned, so a row short of gold reports 1
     * even if it would also fail the later checks. non_check names a list index to leave out, so
     * an already checked row is judged as if it were unchecked.
     */
    int _SeqForcePlay_CheckMagicList(MAIN_STRUCT pApp, int magic_param, int non_check)
    {
        //状態を調べる
        //1:ゴールドが足りない
        //2:装備系統じゃない
        //3:全種類制限を超えた
        //4:特殊系統を登録しすぎ
        //5:同じカテゴリがすでにある
        int equip_type = pApp.pSeq.FPlay_EquipType;

        //お金チェック
        int all_mony = _SeqForcePlay_GetCompCheckMony(pApp, non_check);
        int one_mony = _SeqForcePlay_GetCompMony(pApp, magic_param);
        // Gold needed is the other checked rows plus this one. With 100 checked, 50 for this spell
        // and MMony 120, this returns 1.
        if((all_mony + one_mony) > pApp.pGame.MMony){
            return 1;   //ゴールドがたりない
        }

        //装備系統チェック
        int parts_check = MCsv_GetData(pApp, 3, magic_param, 3+equip_type);
        if(parts_check == 0){
            return 2;   //装備系統じゃない
        }

        //全種類制限チェック
        int num = 0;
        for(int i=0;i<pApp.pSeq.FPlay_MagicListMax;i++){
            if(i == non_check) continue;
            if(!pApp.pSeq.FPlay_MagicListCheck[i]) continue;
            num++;
            // Three other checked rows already fill the limit, so a fourth is refused.
            if(num >= 3) return 3;
        }

        //特殊系統チェック
        if(parts_check == 1){
            num = 0;
            for(int i=0;i<pApp.pSeq.FPlay_MagicListMax;i++){
                if(i == non_check) continue;
                if(!pApp.pSeq.FPlay_MagicListCheck[i]) continue;
                int mparam = pApp.pSeq.FPlay_MagicList[i];
                int parts = MCsv_GetData(pApp, 3, mparam, 3+equip_type);
                if(parts != 1) continue;
                num++;
                // Rows whose column value is 1 are limited to two; this counts only the other
                // checked rows of that kind.
                if(num >= 2) return 4;
            }
        }

        //カテゴリチェック
        int cate_check = MCsv_GetData(pApp, 3, magic_param, 1);
        for(int i=0;i<pApp.pSeq.FPlay_MagicListMax;i++){
            if(i == non_check) continue;
            if(!pApp.pSeq.FPlay_MagicListCheck[i]) continue;
            int mparam = pApp.pSeq.FPlay_MagicList[i];
            int cate = MCsv_GetData(pApp, 3, mparam, 1);
            // Two checked rows may not share a category (column 1).
            if(cate == cate_check) return 5;
        }

        return 0;
    }
}
