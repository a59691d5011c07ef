package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

// This file shows one section of the MainRenderer class. This section covers the force-item test
// screens, the free-stage selection screen, and the drawing helpers for both. It uses these members,
// which are declared elsewhere in the class:
//   public int rlEtc_Abs(int param)
//   void MBattle_SetEquipExNum(MAIN_STRUCT pApp, CHARA_DATA pChara)
//   void MButton_SetSoftKeyState(MAIN_STRUCT pApp, int soft_id, int text_id, int state)
//   boolean MButton_isSoftKeyTap(MAIN_STRUCT pApp, int soft_id)
//   int MButton_isYesNoTap(MAIN_STRUCT pApp)
//   int MChara_GetParam(MAIN_STRUCT pApp, CHARA_DATA pChara, int type)
//   void MChara_GetEquipSet(MAIN_STRUCT pApp, CHARA_DATA pChara)
//   int MCsv_GetData(MAIN_STRUCT pApp, int CsvFile, int Line, int Param)
//   int MDraw_BpcImage(MAIN_STRUCT pApp, int BpcFile, int Target, int x, int y, int BpcPos, int alpha)
//   int MDraw_LabelImageFont(MAIN_STRUCT pApp, int BpcFile, int Target, int x, int y, int tw, String pTxtData)
//   int MDraw_NumImageFont(MAIN_STRUCT pApp, int BpcFile, int BpcBase0, int Target, int x, int y, int tw, int param, int keta, int FontType)
//   void MDraw_LineWindow(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h)
//   void MDraw_YesNo1TxtWindow(MAIN_STRUCT pApp, int Target, int txt_id)
//   void MDraw_SelectButton(MAIN_STRUCT pApp, int Target, int x, int y, int w, int base_bpc)
//   void MGra_DrawLayer(MAIN_STRUCT pApp, int Src, int Target, int x, int y, int alpha, int type)
//   void MGra_DrawLayerRect(MAIN_STRUCT pApp, int Src, int sx, int sy, int sw, int sh, int Target, int dx, int dy, int alpha, int type)
//   int GRA_DrawStringMeg(MAIN_STRUCT pApp, int target, String pStr, int color, int x, int y, int draw_pos)
//   int GRA_DrawStringTxt(MAIN_STRUCT pApp, int target, int TxtID, int TxtNo, int color, int x, int y, int draw_pos)
//   void GRA_BufferClear(MAIN_STRUCT pApp, int Target)
//   boolean MItem_GetTooHand(MAIN_STRUCT pApp, ITEM_INFO pItemInfo)
//   boolean MItem_GetTooHandChara(MAIN_STRUCT pApp, CHARA_DATA pChara)
//   boolean MSave_GetFreeCheck(MAIN_STRUCT pApp, int No)
//   void MScroll_Init(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, int direct, int key_id, int key_priority)
//   void MScroll_ReleaseKey(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo)
//   void MScroll_CreateList(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, int x, int y, int w, int h, int list_max, int bar_offset)
//   void MScroll_InitSelect(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, int list_max, boolean select_pos_set)
//   void MScroll_SetEnable(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, boolean enable)
//   boolean MScroll_Update(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo)
//   void MScroll_DrawScrollBar(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, int Target, int offset_x)
//   int MScroll_DrawPosYCheck(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, int dy)
//   int MScroll_GetDrawHeigth(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo)
//   void MSound_Play(MAIN_STRUCT pApp, int no, int control)
//   void MSound_VolFadeOut(MAIN_STRUCT pApp, int Frame)
//   void Seq_Set(MAIN_STRUCT pApp, int Seq, int WypeType)
//   void Seq_DrawBG(MAIN_STRUCT pApp, int Target)
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Previews an equipment swap: records the 37 parameters with the current gear and with pSelect
     * equipped in slot Type8, then puts the original gear back.
     */
    void _SeqForceItem_TestBaseSet(MAIN_STRUCT pApp, ITEM_INFO pSelect){

        ITEM_INFO pItem;
        int i;

        CHARA_DATA pChara = pApp.pSeq.FItem_pChara;

        // Baseline taken before any slot is touched, so FItem_Item2 is the change the swap alone
        // causes.
        for(i = 0;i < 37;i++){
            pApp.pSeq.FItem_Item1[i] = MChara_GetParam(pApp,pChara,i);
        }

        ITEM_INFO pArms = pChara.pEquip5[0];
        ITEM_INFO pSild = pChara.pEquip5[1];

        // The old item is kept so the slot can be restored after the preview is measured.
        pItem = pChara.pEquip5[pSelect.Type8];
        pChara.pEquip5[pSelect.Type8] = pSelect;

        // A two-handed pick for slot 0 leaves slot 1 empty for the preview, so the shield's stats
        // are not counted.
        if(pSelect.Type8 == 0){
            if(MItem_GetTooHand(pApp,pSelect)){
                pChara.pEquip5[1] = null;
            }
        }
        // A pick for slot 1 empties slot 0 when the character's hands check reports two-handed,
        // keeping the preview a legal loadout.
        if(pSelect.Type8 == 1){
            if(MItem_GetTooHandChara(pApp,pChara)){
                pChara.pEquip5[0] = null;
            }
        }

        // Derived equipment state must be rebuilt before reading params; otherwise the second
        // snapshot would equal the first.
        MChara_GetEquipSet(pApp,pChara);
        MBattle_SetEquipExNum(pApp,pChara);

        for(i = 0;i < 37;i++){
            pApp.ForceItemTestBaseSetParam[i] = MChara_GetParam(pApp,pChara,i);
        }
        // Slot Type8 is restored first, then slots 0 and 1, so whatever the two-hand checks
        // cleared also comes back.
        pChara.pEquip5[pSelect.Type8] = pItem;

        pChara.pEquip5[0] = pArms;
        pChara.pEquip5[1] = pSild;

        // Example: before 50, after 62 gives Item2 12, Item3 12, Item4 14; equal values give Item4
        // 0, and nothing is drawn.
        for(i = 0;i < 37;i++){
            pApp.pSeq.FItem_Item2[i] = pApp.ForceItemTestBaseSetParam[i] - pApp.pSeq.FItem_Item1[i];
            pApp.pSeq.FItem_Item3[i] = rlEtc_Abs(pApp.pSeq.FItem_Item2[i]);

            pApp.pSeq.FItem_Item4[i] = 0;
            if(pApp.pSeq.FItem_Item2[i] > 0){
                // Item4 holds the number font file id used when drawing the change, not a flag.
                pApp.pSeq.FItem_Item4[i] = 14; //up
            }
            if(pApp.pSeq.FItem_Item2[i] < 0){
                pApp.pSeq.FItem_Item4[i] = 11; //down
            }
        }

//元に戻す
        MChara_GetEquipSet(pApp,pChara);
        // Derived state still reflects the preview gear until this rebuild, so nothing may read it
        // between the restore and here.
        MBattle_SetEquipExNum(pApp,pChara);
    }

    /**
     * With Attr the stored value is offset by 100: 120 draws 20 in font 14, 85 draws 15 in font 11
     * with a minus sign, 100 draws 0 in font 15.
     */
    void _SeqForceItem_NowParamDraw(MAIN_STRUCT pApp,int Target,int Param,int x,int y,int keta,boolean Attr){

        if(Attr){
            Param -= 100;
        }
        int Abs = rlEtc_Abs(Param);
        int Bpc = 15;
        int Pos;

        // Only Attr values get a colour and a sign; without Attr the absolute value is drawn in
        // font 15.
        if(Attr){
            if(Param < 0){
                Bpc = 11;
            }
            if(Param > 0){
                Bpc = 14;
            }
        }
        Pos = MDraw_NumImageFont(pApp, Bpc, 26, Target, x, y, 0, Abs, keta, 2);
        if(Bpc == 11){
            // The minus sign goes 18 pixels left of the position the number draw returns.
            MDraw_BpcImage(pApp, Bpc, Target, Pos - 18, y, 36, 256);
        }
    }

    void _SeqForceItem_UpDwParamDraw(MAIN_STRUCT pApp,int Target,int Type,int x,int y,int keta)
    {
        // An unchanged parameter leaves this spot blank.
        if(pApp.pSeq.FItem_Item4[Type] != 0){
            MDraw_NumImageFont(pApp, pApp.pSeq.FItem_Item4[Type], 26, Target, x, y, 0, pApp.pSeq.FItem_Item3[Type], keta, 0);
        }
    }

    /**
     * Rows step by 30 pixels in the top block and by 33 in the lower block; the array indices
     * follow the screen layout, not index order.
     */
    void _SeqForceItem_TestMainDraw(MAIN_STRUCT pApp,int Target,boolean DrawTapWait) {

        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 0], 201, 222);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 4], 201, 252);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 5], 201, 282);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 6], 201, 312);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 7], 201, 342);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 8], 201, 372);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 9], 201, 402);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[20], 201, 432);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[21], 201, 462);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 3], 201, 492);

        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[ 1], 441, 222);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[12], 441, 252);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[14], 441, 282);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[13], 441, 312);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[15], 441, 342);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[16], 441, 372);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[17], 441, 402);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[18], 441, 432);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[11], 441, 462);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[2], 441, 492);

        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[23], 201, 531);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[25], 201, 564);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[27], 201, 597);

        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[24], 441, 531);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[26], 441, 564);
        _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[28], 441, 597);

        if(DrawTapWait) {
            // Frames 22 and 23 alternate on PBtmCount to make the tap prompt blink.
            if (pApp.pGame.PBtmCount < 8) {
                MDraw_BpcImage(pApp, 4, Target, 516, 630, 22, 256);
            } else {
                MDraw_BpcImage(pApp, 4, Target, 516, 630, 23, 256);
            }
        }
    }

    void _SeqForceItem_UpDwArrDraw(MAIN_STRUCT pApp,int Target,int Param4,int x,int y)
    {
        int BpcPos;
        int Count = pApp.pGame.UpDwCount;

        if(Param4 != 0){

            // Up arrows use frames 37 onward and down arrows 40 onward, so an UpDwCount of 3 or
            // more would show an up arrow as a down frame.
            BpcPos = 37;
            if(Param4 == 11){
                BpcPos = 40;
            }
            MDraw_BpcImage(pApp,4,Target, x,y, BpcPos + Count,256);
        }
    }

    /**
     * Type 1 sets up, 2 releases keys, 3 updates and 4 draws the free-stage list.
     */
    void Seq_04_ForceFree_Func(MAIN_STRUCT pApp,int Type)
    {

        if(Type == 1){
            pApp.pSeq.FFree_DrawAll = true;
            pApp.pSeq.FFree_Seq = 0;

            SCROLL_INFO pScroll = pApp.pSeq.FFree_List;
            MScroll_Init(pApp,pScroll,1,760,75);
            MScroll_CreateList(pApp,pScroll,87,96, 453,744, 99,3);
            MScroll_SetEnable(pApp,pScroll,false);
            // The list starts with 31 entries; entry i is save and CSV stage 34 + i.
            MScroll_InitSelect(pApp,pScroll,31,true);
        }else
        if(Type == 2){
            SCROLL_INFO pScroll = pApp.pSeq.FFree_List;
            MScroll_ReleaseKey(pApp,pScroll);
        }else
        if(Type == 3){
            SCROLL_INFO pScroll = pApp.pSeq.FFree_List;
            // FFree_Seq 0 is the list; any other value is the yes/no confirmation.
            if(pApp.pSeq.FFree_Seq == 0){
//戻るボタン
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
                if (MButton_isSoftKeyTap(pApp, 1)) {
                    MSound_Play(pApp, 18,0);
                    Seq_Set(pApp, 402, 4);
                }else
                if(MScroll_Update(pApp,pScroll) == false){

                    int state = 2;
                    if(MSave_GetFreeCheck(pApp,34 + pScroll.select_pos)){
                        state = 1;
                    }
                    // A tap-select on a locked stage is cancelled so it cannot act as the decide
                    // button.
                    if(pScroll.select_type > 0){
                        if(state != 1){
                            pScroll.select_type = 0;
                        }
                    }
//決定ボタン
                    MButton_SetSoftKeyState(pApp, 2, 217, state);
                    if (MButton_isSoftKeyTap(pApp, 2) || (pScroll.select_type > 0)) {
                        pScroll.select_type = 0;
                        // Unlocked is checked again, so neither the button nor a tap-select
                        // advances on a locked stage.
                        if(MSave_GetFreeCheck(pApp,34 + pScroll.select_pos)){
                            MSound_Play(pApp, 17, 0);
                            pApp.pSeq.FFree_Seq++;
                        }
                    }
                }
            }else{

                int yes_no = MButton_isYesNoTap(pApp);
                if(yes_no == 1){
                    MSound_Play(pApp, 17,0);
                    // StageNow is one past the save and CSV index: select_pos 0 checks 34 and sets
                    // StageNow 35.
                    pApp.pGame.StageNow = pScroll.select_pos + 34 + 1;
                    Seq_Set(pApp,501,2);

                    // StageNow is set before the fade starts, so the next sequence already knows
                    // the stage.
                    MSound_VolFadeOut(pApp,10);
                }
                if(yes_no == -1){
                    MSound_Play(pApp, 18,0);
                    pApp.pSeq.FFree_Seq = 0;
                }
            }
        }else
        if(Type == 4){

            int Target = pApp.pGame.MainFbo;
            // The static base layer is rebuilt only on entry or after a resume; each frame just
            // copies it.
            if(pApp.pSeq.FFree_DrawAll || pApp.ResumeReDraw) {
                pApp.pSeq.FFree_DrawAll = false;
                SeqForceFree_BaseDraw(pApp, 3);
            }
            MGra_DrawLayer(pApp, 3, Target, 0, 0, -1, 0);

            SeqForceFree_MainDraw(pApp, Target);

            // The confirmation window is drawn over the list, which stays visible behind it.
            if(pApp.pSeq.FFree_Seq != 0){

                MDraw_YesNo1TxtWindow(pApp,Target,17);
            }
        }
    }

    void SeqForceFree_BaseDraw(MAIN_STRUCT pApp,int Target){

        // Layer 3 holds the background and the header bar that do not scroll.
        GRA_BufferClear(pApp,Target);
        Seq_DrawBG(pApp, Target);

        MDraw_LineWindow(pApp,Target,0,0,640,72);
        GRA_DrawStringTxt(pApp,Target, 0,206,0x332A16,9,21,0);
    }

    void SeqForceFree_MainDraw(MAIN_STRUCT pApp,int Target){

        SCROLL_INFO pScroll = pApp.pSeq.FFree_List;
        int   dy,bpc_id,draw_check;
        int   select = pScroll.select_pos;
        boolean Flag;
        int   stage_no,rulu;
        int   sx,sy,sw,sh;

        // Buffer 37 is scratch for the scrolled rows and is cleared each frame.
        GRA_BufferClear(pApp,37);

        dy = pScroll.sy;

        int dw = pScroll.dw;

        for(int i = 0;i < pScroll.list_max;i++){

            draw_check = MScroll_DrawPosYCheck(pApp,pScroll, dy);
            // A result of 1 ends the loop; other nonzero results skip drawing, but still advance
            // dy so later rows stay aligned.
            if(draw_check != 0){
                if(draw_check == 1){
                    break;
                }
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
            }else{

                    bpc_id = 97;
                    if(i == select){
                        bpc_id = 100;
                    }
                    MDraw_SelectButton(pApp,37,0,dy, dw, bpc_id);

                    stage_no = i + 34;
                    rulu = MCsv_GetData(pApp,8,stage_no,2);
                    int icon_bpc_id = 183;
                    if(rulu > 60){
                        icon_bpc_id = 184;
                    }
                    MDraw_BpcImage(pApp, 4,37, 9, dy + 6, icon_bpc_id,256);

//ステージ名
                    Flag = MSave_GetFreeCheck(pApp,stage_no);
                    // Locked stages show grey "Locked" text and placeholder glyphs instead of
                    // their name, level and count.
                    if(Flag){
                        GRA_DrawStringTxt(pApp, 37, 26, stage_no, 0x332A16, 66, dy + 18, 0);
                    }else{
                        int color = 0x808080;
                        String mes = "Locked";
                        GRA_DrawStringMeg(pApp, 37, mes, color, 66, dy + 18, 0);
                    }
//レベル
                    MDraw_BpcImage(pApp,10,37, 93, dy + 54, 120,256);
                    MDraw_LabelImageFont(pApp,10,37, 153, dy + 57, 0, "Lv");
                    if(Flag){
                        int lv = MCsv_GetData(pApp,8,stage_no,14);
                        MDraw_NumImageFont(pApp, 15, 26, 37, 224, dy + 57, 0, lv, 3, 2);
                    }
                    else{
                        MDraw_BpcImage(pApp,12,37, 189, dy + 57, 111,256);
                        MDraw_BpcImage(pApp,12,37, 207, dy + 57, 111,256);
                    }
                    MDraw_BpcImage(pApp,10,37, 246, dy + 54, 84,256);
                    MDraw_BpcImage(pApp,10,37, 407, dy + 54, 85,256);
                    if(Flag){
                        int num = MCsv_GetData(pApp,8,stage_no,16);
                        MDraw_NumImageFont(pApp, 15, 26, 37, 407, dy + 57, 0, num, 3, 2);
                    }else{
                        MDraw_BpcImage(pApp,12,37,372, dy + 57, 111,256);
                        MDraw_BpcImage(pApp,12,37,390, dy + 57, 111,256);
                    }
                    dy += MScroll_GetDrawHeigth(pApp, pScroll);
            }
        }
        // The scroll bar is drawn into the scratch buffer so it is copied together with the rows.
        MScroll_DrawScrollBar(pApp,pScroll,37,0);

        sx = pScroll.dx;
        sy = pScroll.dy;
        sw = 640;
        sh = pScroll.dh;
        // Only the list area of height dh is copied to the target at dx, dy, so rows partly
        // outside it are cut off.
        MGra_DrawLayerRect(pApp, 37, 0,0, sw, sh, Target, sx, sy, -1,0);
    }

    void Seq_04_ForceCharaMenu_Func(MAIN_STRUCT pApp,int Type){}
}
