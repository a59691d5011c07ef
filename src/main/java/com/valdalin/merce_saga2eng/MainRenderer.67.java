package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    void SeqForceEquip_NameDraw(MAIN_STRUCT pApp, int Target) {
        CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
        MChara_DrawName(pApp, Target, pChara, 3353110, 488, 117, 1);
        // When FEqip_Target is 0, the return below keeps the character-info key enabled. Any other
        // target disables it.
        if (pApp.pSeq.FEqip_Target == 0) {
            // The four extra images are skipped only when returning to sequence 508 in GameMode 2.
            if (pApp.pSeq.FEqip_BackSeq != 508 || pApp.pGame.GameMode != 2) {
                MDraw_BpcImage(pApp, 4, Target, 384, 120, 46, 256);
                MDraw_BpcImage(pApp, 4, Target, 576, 120, 47, 256);
                MDraw_BpcImage(pApp, 4, Target, 492, 75, 148, 256);
                MDraw_BpcImage(pApp, 4, Target, 528, 75, 149, 256);
            }
            Seq_CharaInfo(pApp, 330, 73, 310, 560);
            return;
        }
        Key_SetEnable(pApp, pApp.Key_CharaInfo, false);
    }

    void SeqForceEquip_EquipDraw(MAIN_STRUCT pApp, int Target) {
        CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
        SCROLL_INFO pScroll = pApp.pSeq.FEqip_SlotList;
        int select = pScroll.select_pos;
        GRA_BufferClear(pApp, 37);
        MChara_GetEquipData(pApp, 0, pChara);
        // Flags are rebuilt on every draw. A slot that cannot be selected is drawn grayed out.
        for (int i = 0; i < 6; i++) {
            pApp.ForceEquipEquipDrawCheck[i] = false;
            pApp.ForceEquipEquipDrawSetCheck[i] = false;
            if (!pApp.pSeq.FEqip_SelectEnable[i]) {
                pApp.ForceEquipEquipDrawCheck[i] = true;
            }
        }
        // pItem is the weapon slot, and it decides whether the shield slot repeats it.
        ITEM_INFO pItem = MChara_GetEquipData(pApp, 0, pChara);
        pApp.ForceEquipEquipDrawItemInfo[0] = MChara_GetEquipData(pApp, 0, pChara);
        // A two-handed weapon also fills the shield slot, shown grayed out
        if (MItem_GetTooHand(pApp, pItem)) {
            pApp.ForceEquipEquipDrawItemInfo[1] = MChara_GetEquipData(pApp, 0, pChara);
            pApp.ForceEquipEquipDrawCheck[1] = true;
        } else {
            pApp.ForceEquipEquipDrawItemInfo[1] = MChara_GetEquipData(pApp, 1, pChara);
        }
        pApp.ForceEquipEquipDrawItemInfo[2] = MChara_GetEquipData(pApp, 2, pChara);
        pApp.ForceEquipEquipDrawItemInfo[3] = MChara_GetEquipData(pApp, 3, pChara);
        pApp.ForceEquipEquipDrawItemInfo[4] = MChara_GetEquipData(pApp, 4, pChara);
        pApp.ForceEquipEquipDrawItemInfo[5] = MChara_GetEquipData(pApp, 5, pChara);
        // Mark the slots that belong to the first active equipment set
        for (int i = 0; i < MLib_Csv_GetNum(pApp, 10); i++) {
            if (MChara_CheckEqipChengeCheck(pApp, pChara, i)) {
                // Column 6 holds the set parameter as one-based, so 0 becomes -1 and means "no
                // set". Such rows are skipped.
                int Param = MCsv_GetData(pApp, 10, i, 6) - 1;
                if (Param >= 0) {
                    // Columns 0..5 are one-based item IDs for each slot. A 0 becomes -1, and the
                    // >= 0 checks below then leave that slot unmarked.
                    pApp.ForceEquipEquipDrawSID[0] = MCsv_GetData(pApp, 10, i, 0) - 1;
                    pApp.ForceEquipEquipDrawSID[1] = MCsv_GetData(pApp, 10, i, 1) - 1;
                    pApp.ForceEquipEquipDrawSID[2] = MCsv_GetData(pApp, 10, i, 2) - 1;
                    pApp.ForceEquipEquipDrawSID[3] = MCsv_GetData(pApp, 10, i, 3) - 1;
                    pApp.ForceEquipEquipDrawSID[4] = MCsv_GetData(pApp, 10, i, 4) - 1;
                    pApp.ForceEquipEquipDrawSID[5] = MCsv_GetData(pApp, 10, i, 5) - 1;
                    if (pApp.ForceEquipEquipDrawSID[0] >= 0 && pChara.pEquip5[0] != null && pChara.pEquip5[0].CsvID3 == pApp.ForceEquipEquipDrawSID[0]) {
                        pApp.ForceEquipEquipDrawSetCheck[0] = true;
                    }
                    if (pApp.ForceEquipEquipDrawSID[1] >= 0 && pChara.pEquip5[1] != null && pChara.pEquip5[1].CsvID3 == pApp.ForceEquipEquipDrawSID[1]) {
                        pApp.ForceEquipEquipDrawSetCheck[1] = true;
                    }
                    if (pApp.ForceEquipEquipDrawSID[2] >= 0 && pChara.pEquip5[2] != null && pChara.pEquip5[2].CsvID3 == pApp.ForceEquipEquipDrawSID[2]) {
                        pApp.ForceEquipEquipDrawSetCheck[2] = true;
                    }
                    if (pApp.ForceEquipEquipDrawSID[3] >= 0 && pChara.pEquip5[3] != null && pChara.pEquip5[3].CsvID3 == pApp.ForceEquipEquipDrawSID[3]) {
                        pApp.ForceEquipEquipDrawSetCheck[3] = true;
                    }
                    if (pApp.ForceEquipEquipDrawSID[4] >= 0 && pChara.pEquip5[4] != null && pChara.pEquip5[4].CsvID3 == pApp.ForceEquipEquipDrawSID[4]) {
                        pApp.ForceEquipEquipDrawSetCheck[4] = true;
                    }
                    if (pApp.ForceEquipEquipDrawSID[5] >= 0 && pChara.pEquip5[5] != null && pChara.pEquip5[5].CsvID3 == pApp.ForceEquipEquipDrawSID[5]) {
                        pApp.ForceEquipEquipDrawSetCheck[5] = true;
                    }
                    // Only the first active row that has a set parameter marks slots.
                    break;
                }
            }
        }
        int dy = pScroll.sy;
        int dw = pScroll.dw;
        // One label per slot, so list_max must not exceed 6.
        int[] slot_label = {28, 29, 30, 31, 32, 33};
        for (int i = 0; i < pScroll.list_max; i++) {
            // 0 draws the row and 1 ends the loop. Any other result skips drawing but still
            // advances dy, so the rows after it keep their positions.
            int draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
            if (draw_check == 0) {
                int bpc_id = 97;
                if (i == select) {
                    bpc_id = 100;
                }
                MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);
                MDraw_BpcImage(pApp, 4, 37, 0, dy + 24, slot_label[i], 256);
                if (pApp.ForceEquipEquipDrawSetCheck[i]) {
                    MDraw_BpcImage(pApp, 4, 37, 231, dy, 153, 256);
                }
                MItem_DrawName(pApp, 37, pApp.ForceEquipEquipDrawItemInfo[i], 48, dy + 25, pApp.ForceEquipEquipDrawCheck[i]);
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
            } else if (draw_check == 1) {
                break;
            } else {
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
            }
        }
        MScroll_DrawScrollBar(pApp, pScroll, 37, 0);
        // Copies the off-screen layer 37 to Target, clipped to the scroll area's height dh.
        MGra_DrawLayerRect(pApp, 37, 0, 0, 640, pScroll.dh, Target, pScroll.dx, pScroll.dy, -1, 0);
    }

    void SeqForceEquip_ItemListDraw(MAIN_STRUCT pApp, int Target) {
        SCROLL_INFO pScroll = pApp.pSeq.FEqip_ItemList;
        int select = pScroll.select_pos;
        ITEM_INFO pItemInfo = null;
        int Parts = pApp.pSeq.FEqip_Parts;
        GRA_BufferClear(pApp, 37);
        int dy = pScroll.sy;
        int dw = pScroll.dw;
        // Rows outside the visible area are not drawn but still advance dy.
        for (int i = 0; i < pScroll.list_max; i++) {
            int draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
            if (draw_check == 0) {
                int bpc_id = 97;
                if (i == select) {
                    bpc_id = 100;
                }
                MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);
                // Only Parts 0..5 select a list. Any other value leaves pItemInfo as it was for
                // the previous row, or null.
                if (Parts == 0) {
                    pItemInfo = pApp.pGame.Item.pViewArms[i];
                }
                if (Parts == 1) {
                    pItemInfo = pApp.pGame.Item.pViewSild[i];
                }
                if (Parts == 2) {
                    pItemInfo = pApp.pGame.Item.pViewHead[i];
                }
                if (Parts == 3) {
                    pItemInfo = pApp.pGame.Item.pViewBody[i];
                }
                if (Parts == 4) {
                    pItemInfo = pApp.pGame.Item.pViewFoot[i];
                }
                if (Parts == 5) {
                    pItemInfo = pApp.pGame.Item.pViewAcce[i];
                }
                MItem_DrawName(pApp, 37, pItemInfo, 7, dy + 24, false);
                int Have = MItem_GetHaveNum(pApp, pItemInfo);
                // The count shown is the number owned minus the number equipped. Example: 3 owned
                // with 1 equipped shows 2.
                int Num = Have - MItem_GetEqipNum(pApp, pItemInfo, -1);
                MDraw_NumImageFont(pApp, 15, 26, 37, 306, dy + 36, 0, Num, 2, 2);
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
            } else if (draw_check == 1) {
                break;
            } else {
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
            }
        }
        MScroll_DrawScrollBar(pApp, pScroll, 37, 0);
        MGra_DrawLayerRect(pApp, 37, 0, 0, 640, pScroll.dh, Target, pScroll.dx, pScroll.dy, -1, 0);
    }

    /**
     * A slot is selectable only if its view list has at least one entry. Returning to sequence 508
     * in GameMode 3 disables every slot regardless.
     */
    void SeqForceEquip_SetSelectEnable(MAIN_STRUCT pApp) {
        for (int i = 0; i < 6; i++) {
            pApp.pSeq.FEqip_SelectEnable[i] = true;
            if (pApp.pGame.Item.ViewNum[i] <= 0) {
                pApp.pSeq.FEqip_SelectEnable[i] = false;
            }
            if (pApp.pSeq.FEqip_BackSeq == 508 && pApp.pGame.GameMode == 3) {
                pApp.pSeq.FEqip_SelectEnable[i] = false;
            }
        }
    }

    /**
     * FEqip_Target 0 draws the current values of the 37 parameters. Any other target draws the
     * per-parameter change computed by SeqForceEquip_CheckEquipState.
     */
    void SeqForceEquip_StateDraw(MAIN_STRUCT pApp, int Target) {
        CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
        if (pApp.pSeq.FEqip_Target == 0) {
            for (int i = 0; i < 37; i++) {
                pApp.ForceEquipStateDrawParam[i] = MChara_GetParam(pApp, pChara, i);
            }
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[0], 467, 153, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[4], 467, 183, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[5], 467, 213, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[6], 467, 243, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[7], 467, 273, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[8], 467, 303, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[9], 467, 333, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[1], 605, 153, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[12], 605, 183, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[14], 605, 213, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[13], 605, 243, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[15], 605, 273, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[16], 605, 303, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[17], 605, 333, 9, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[20], 446, 363, 6, false);
            // Values with one decimal digit: integer part, point, fraction digit
            int p1 = pApp.ForceEquipStateDrawParam[21] / 10;
            int p2 = pApp.ForceEquipStateDrawParam[21] % 10;
            _SeqForceItem_NowParamDraw(pApp, Target, p1, 428, 393, 1, false);
            MDraw_BpcImage(pApp, 15, Target, 429, 393, 44, 256);
            MDraw_NumImageFont(pApp, 15, 100, Target, 452, 396, 0, p2, 1, 2);
            p1 = pApp.ForceEquipStateDrawParam[3] / 10;
            p2 = pApp.ForceEquipStateDrawParam[3] % 10;
            _SeqForceItem_NowParamDraw(pApp, Target, p1, 443, 423, 1, false);
            MDraw_BpcImage(pApp, 15, Target, 444, 423, 44, 256);
            MDraw_NumImageFont(pApp, 15, 100, Target, 467, 426, 0, p2, 1, 2);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[18], 584, 363, 2, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[11], 584, 393, 2, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[2], 605, 423, 1, false);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[23], 467, 462, 3, true);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[25], 467, 495, 3, true);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[27], 467, 528, 3, true);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[24], 605, 462, 3, true);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[26], 605, 495, 3, true);
            _SeqForceItem_NowParamDraw(pApp, Target, pApp.ForceEquipStateDrawParam[28], 605, 528, 3, true);
        } else {
            SeqForceEquip_ChengeParamDraw(pApp, Target, 0, 467, 153, 4, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 4, 467, 183, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 5, 467, 213, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 6, 467, 243, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 7, 467, 273, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 8, 467, 303, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 9, 467, 333, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 1, 605, 153, 4, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 12, 605, 183, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 14, 605, 213, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 13, 605, 243, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 15, 605, 273, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 16, 605, 303, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 17, 605, 333, 3, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 20, 446, 363, 2, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 21, 428, 393, 1, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 3, 443, 423, 1, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 18, 584, 363, 2, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 11, 584, 393, 2, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 2, 605, 423, 1, false);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 23, 467, 462, 3, true);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 25, 467, 495, 3, true);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 27, 467, 528, 3, true);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 24, 605, 462, 3, true);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 26, 605, 495, 3, true);
            SeqForceEquip_ChengeParamDraw(pApp, Target, 28, 605, 528, 3, true);
        }
        // -1 means no active equipment set was found in table 10.
        int set_param = -1;
        for (int i = 0; i < MLib_Csv_GetNum(pApp, 10); i++) {
            if (MChara_CheckEqipChengeCheck(pApp, pChara, i)) {
                int SetParam = MCsv_GetData(pApp, 10, i, 6) - 1;
                if (SetParam >= 0) {
                    set_param = SetParam;
                    break;
                }
            }
        }
        // With no active set, the other marker image is drawn and text 2 of string table 0 is
        // shown instead of a set description.
        if (set_param == -1) {
            MDraw_BpcImage(pApp, 4, Target, 351, 561, 152, 256);
            set_param = 2;
            GRA_DrawStringTxt(pApp, Target, 0, set_param, 3353110, 351, 585, 0);
            return;
        }
        // Image 153 is the same marker EquipDraw puts on set slots. The text is entry set_param of
        // string table 22.
        MDraw_BpcImage(pApp, 4, Target, 351, 561, 153, 256);
        GRA_DrawStringTxt(pApp, Target, 22, set_param, 3353110, 351, 585, 0);
    }

    /**
     * Fills FItem_Item1..4 with the current parameters and the difference the selected list item
     * would make. Parts must be 0..5 and the item list's select_pos must be a valid index into
     * that view list.
     */
    void SeqForceEquip_CheckEquipState(MAIN_STRUCT pApp) {
        CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
        int PosAll = pApp.pSeq.FEqip_ItemList.select_pos;
        int Parts = pApp.pSeq.FEqip_Parts;
        ITEM_INFO pSelect = null;
        if (Parts == 0) {
            pSelect = pApp.pGame.Item.pViewArms[PosAll];
        }
        if (Parts == 1) {
            pSelect = pApp.pGame.Item.pViewSild[PosAll];
        }
        if (Parts == 2) {
            pSelect = pApp.pGame.Item.pViewHead[PosAll];
        }
        if (Parts == 3) {
            pSelect = pApp.pGame.Item.pViewBody[PosAll];
        }
        if (Parts == 4) {
            pSelect = pApp.pGame.Item.pViewFoot[PosAll];
        }
        if (Parts == 5) {
            pSelect = pApp.pGame.Item.pViewAcce[PosAll];
        }
        int i;
        for (i = 0; i < 37; i++) {
            pApp.pSeq.FItem_Item1[i] = MChara_GetParam(pApp, pChara, i);
        }
        // Equip the selected item temporarily to measure the parameter change
        ITEM_INFO pArms = pChara.pEquip5[0];
        ITEM_INFO pSild = pChara.pEquip5[1];
        ITEM_INFO pItem = pChara.pEquip5[Parts];
        pChara.pEquip5[Parts] = pSelect;
        // Equipping a two-handed weapon empties the shield slot. Equipping a shield while holding
        // a two-handed weapon empties the weapon slot.
        if (Parts == 0 && MItem_GetTooHand(pApp, pSelect)) {
            pChara.pEquip5[1] = null;
        }
        if (Parts == 1 && MItem_GetTooHandChara(pApp, pChara)) {
            pChara.pEquip5[0] = null;
        }
        MChara_GetEquipSet(pApp, pChara);
        MBattle_SetEquipExNum(pApp, pChara);
        for (i = 0; i < 37; i++) {
            pApp.ForceEquipCheckEquipStateParam[i] = MChara_GetParam(pApp, pChara, i);
        }
        // Put back the slot being previewed first, then both hands. When Parts is 0 or 1 this
        // writes the same value again, but it also restores a hand that the two-handed rule
        // cleared.
        pChara.pEquip5[Parts] = pItem;
        pChara.pEquip5[0] = pArms;
        pChara.pEquip5[1] = pSild;
        // Each entry gets the change, its size and a colour code: 14 for a gain, 11 for a loss, 0
        // when unchanged. Example: 50 before and 45 after gives -5, 5 and 11.
        for (i = 0; i < 37; i++) {
            pApp.pSeq.FItem_Item2[i] = pApp.ForceEquipCheckEquipStateParam[i] - pApp.pSeq.FItem_Item1[i];
            pApp.pSeq.FItem_Item3[i] = rlEtc_Abs(pApp.pSeq.FItem_Item2[i]);
            pApp.pSeq.FItem_Item4[i] = 0;
            if (pApp.pSeq.FItem_Item2[i] > 0) {
                pApp.pSeq.FItem_Item4[i] = 14;
            }
            if (pApp.pSeq.FItem_Item2[i] < 0) {
                pApp.pSeq.FItem_Item4[i] = 11;
            }
        }
        // Recompute the set and extra values from the restored equipment. Without this the
        // character keeps the set bonuses of the previewed item.
        MChara_GetEquipSet(pApp, pChara);
        MBattle_SetEquipExNum(pApp, pChara);
    }
}
