package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    void MItemShop_SetBuyItem(MAIN_STRUCT pApp) {
        for (int i = 0; i < 1024; i++) {
            ITEM_INFO pItemInfo = pApp.pGame.Item.ShopEqip[i];

            int wk = MCsv_GetData(pApp, 2, i, 0);
            // Equipment rows whose column 0 is -1 or 1 are never listed.
            if (wk == -1) continue;
            if (wk == 1) continue;

            if (SYS_CheckFlagSet(pApp, 2, i, 46))
            {
                int Mony = MItem_GetMony(pApp, pItemInfo, false, false);
                int GrupID2 = MCsv_GetData(pApp, 2, i, 50);
                int GrupID3 = MCsv_GetData(pApp, 2, i, 51);
                // A row is offered when flag 46 is set and it has a positive price or a positive
                // column 50 or 51 value.
                if (Mony > 0 || GrupID2 > 0 || GrupID3 > 0) {
                    pItemInfo.Num3 = 1;

                    int OrgType = MCsv_GetData(pApp, 2, i, 1);
                    int Type = 0;
                    if (OrgType == 12) Type = 1;
                    if (OrgType == 13) Type = 2;
                    if (OrgType == 14) Type = 3;
                    if (OrgType == 15) Type = 4;
                    if (OrgType == 16) Type = 5;

                    pItemInfo.Type8 = (short) Type;

                    // Type8 keeps the slot type from column 1 before the group override. A
                    // positive column 51 wins over column 50 when choosing the list.
                    if (GrupID2 > 0) Type = 8;
                    if (GrupID3 > 0) Type = 9;

                    if (Type == 0) pApp.pGame.Item.pViewArms[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 1) pApp.pGame.Item.pViewSild[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 2) pApp.pGame.Item.pViewHead[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 3) pApp.pGame.Item.pViewBody[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 4) pApp.pGame.Item.pViewFoot[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 5) pApp.pGame.Item.pViewAcce[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 8) pApp.pGame.Item.pViewPazl[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 9) pApp.pGame.Item.pViewJuwl[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    // ViewNum is not reset in this method, so entries are appended after whatever
                    // count each list already holds.
                    pApp.pGame.Item.ViewNum[Type]++;
                }
            }
        }
        for (int i = 0; i < MLib_Csv_GetNum(pApp, 1); i++) {
            ITEM_INFO pItemInfo = pApp.pGame.Item.ShopTool[i];
            if (SYS_CheckFlagSet(pApp, 1, i, 13))
            {
                int Mony = MItem_GetMony(pApp, pItemInfo, false, false);
                int GrupID2 = MCsv_GetData(pApp, 1, i, 17);
                int GrupID3 = MCsv_GetData(pApp, 1, i, 18);
                if (Mony > 0 || GrupID2 > 0 || GrupID3 > 0) {
                    pItemInfo.Num3 = 1;

                    pItemInfo.Type8 = (short) 6;
                    int Type = 6;
                    if (GrupID2 > 0) Type = 8;
                    if (GrupID3 > 0) Type = 9;

                    if (Type == 6) pApp.pGame.Item.pViewTool[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 8) pApp.pGame.Item.pViewPazl[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    if (Type == 9) pApp.pGame.Item.pViewJuwl[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                    pApp.pGame.Item.ViewNum[Type]++;
                }
            }
        }
    }


    void MItemShop_SetSellItem(MAIN_STRUCT pApp, boolean ZeroSkip) {
        for (int i = 0; i < 1024; i++) {
            ITEM_INFO pItemInfo = pApp.pGame.Item.HaveEqip[i];
            int wk = MCsv_GetData(pApp, 2, i, 0);
            if (wk == -1) continue;
            if (wk == 1) continue;
            int Num = MItem_GetHaveNum(pApp, pItemInfo);
            if (Num > 0) {  //1つ以上所持もの
                // With ZeroSkip, items whose every copy is equipped, or that sell for nothing, are
                // left out.
                if (ZeroSkip) {
                    int EquipNum = MItem_GetEqipNum(pApp, pItemInfo, -1);
                    if (EquipNum == Num) continue;    //Skip
                    int Mony = MItem_GetMony(pApp, pItemInfo, true, false);
                    if (Mony <= 0) continue;   //Skip
                }
                int OrgType = MCsv_GetData(pApp, 2, i, 1);
                int Type = 0;
                if (OrgType == 12) Type = 1;
                if (OrgType == 13) Type = 2;
                if (OrgType == 14) Type = 3;
                if (OrgType == 15) Type = 4;
                if (OrgType == 16) Type = 5;
                if (Type == 0) pApp.pGame.Item.pViewArms[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                if (Type == 1) pApp.pGame.Item.pViewSild[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                if (Type == 2) pApp.pGame.Item.pViewHead[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                if (Type == 3) pApp.pGame.Item.pViewBody[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                if (Type == 4) pApp.pGame.Item.pViewFoot[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                if (Type == 5) pApp.pGame.Item.pViewAcce[pApp.pGame.Item.ViewNum[Type]] = pItemInfo;
                pApp.pGame.Item.ViewNum[Type]++;
            }
        }
        for (int i = 0; i < 256; i++) {
            ITEM_INFO pItemInfo = pApp.pGame.Item.HaveTool[i];
            int Num = MItem_GetHaveNum(pApp, pItemInfo);
            if (Num > 0) {  //1つ以上所持
                // Tools are checked only for a sell price, not for equipped copies.
                if (ZeroSkip) {
                    int Mony = MItem_GetMony(pApp, pItemInfo, true, false);
                    if (Mony <= 0) continue;   //Skip
                }
                pApp.pGame.Item.pViewTool[pApp.pGame.Item.ViewNum[6]] = pItemInfo;
                pApp.pGame.Item.ViewNum[6]++;
            }
        }
        for (int i = 0; i < 64; i++) {
            ITEM_INFO pItemInfo = pApp.pGame.Item.HaveMagi[i];
            int Num = MItem_GetHaveNum(pApp, pItemInfo);
            if (Num > 0) {  //1つ以上所持もの
                if (ZeroSkip) {
                    // The magic equip count uses the item's own MagicLine instead of the -1 used
                    // for equipment.
                    int EquipNum = MItem_GetEqipNum(pApp, pItemInfo, pItemInfo.MagicLine);
                    if (EquipNum == Num) continue;    //Skip
                    int Mony = MItem_GetMony(pApp, pItemInfo, true, false);
                    if (Mony <= 0) continue;   //Skip
                }
                pApp.pGame.Item.pViewMagi[pApp.pGame.Item.ViewNum[7]] = pItemInfo;
                pApp.pGame.Item.ViewNum[7]++;
            }
        }
    }

    int MItemShop_GetNum(MAIN_STRUCT pApp, int ShopType) {
        // Shop type 10 has no view list, so its count is always 0.
        if (ShopType == 10) return 0;
        return pApp.pGame.Item.ViewNum[ShopType];
    }


    ITEM_INFO MItemShop_GetInfo(MAIN_STRUCT pApp, int ShopType, int No) {

        ITEM_INFO pItemInfo = null;

        // Returns null for a negative index, type 10, an index at or past the list count, an index
        // past the list's capacity, or an unknown type.
        if (No < 0) return pItemInfo;
        if (ShopType == 10) return pItemInfo;
        if (No >= pApp.pGame.Item.ViewNum[ShopType]) return pItemInfo;

        if (ShopType == 0 && No < 256) pItemInfo = pApp.pGame.Item.pViewArms[No];
        else if (ShopType == 1 && No < 128) pItemInfo = pApp.pGame.Item.pViewSild[No];
        else if (ShopType == 2 && No < 128) pItemInfo = pApp.pGame.Item.pViewHead[No];
        else if (ShopType == 3 && No < 128) pItemInfo = pApp.pGame.Item.pViewBody[No];
        else if (ShopType == 4 && No < 128) pItemInfo = pApp.pGame.Item.pViewFoot[No];
        else if (ShopType == 5 && No < 128) pItemInfo = pApp.pGame.Item.pViewAcce[No];
        else if (ShopType == 6 && No < 256) pItemInfo = pApp.pGame.Item.pViewTool[No];
        else if (ShopType == 7 && No < 64) pItemInfo = pApp.pGame.Item.pViewMagi[No];
        else if (ShopType == 8 && No < 256) pItemInfo = pApp.pGame.Item.pViewPazl[No];
        else if (ShopType == 9 && No < 64) pItemInfo = pApp.pGame.Item.pViewJuwl[No];

        return pItemInfo;
    }


    boolean MItemShop_CheckSell(MAIN_STRUCT pApp, int ShopType, int No, int Select1, int Select10) {
        // Select1 and Select10 are the ones and tens digits of the quantity. A ones digit outside
        // 0..9 wraps and borrows or carries, so Select1 -1 with Select10 2 becomes 19.
        if (Select1 < 0) {
            Select1 = 9;
            Select10--;
        }
        if (Select1 > 9) {
            Select1 = 0;
            Select10++;
        }
        // Magic items can never pass this check.
        if (ShopType == 7) return false;   //マジック整理不能
        if (Select10 == 0 && Select1 == 0) return false; //NUM=0
        if (Select10 < 0 || Select1 < 0) return false;
        ITEM_INFO pItem = MItemShop_GetInfo(pApp, ShopType, No);
        if (pItem == null) return false;
        int Num = MItem_GetHaveNum(pApp, pItem);
        if (Num == 0) return false;   //Not Have
        //装備数の割り出し
        int EquipNum = MItem_GetEqipNum(pApp, pItem, -1);
        // Only unequipped copies count. With 5 owned and 2 equipped, up to 3 may be sold.
        if (Num == EquipNum) return false;
        Num -= EquipNum;  //装備分を排除
        //Check
        int WkNum = Select10;
        WkNum = WkNum * 10 + Select1;
        if (Num >= WkNum) return true;  //OK!
        return false;
    }


    void MItemShop_SetMagicItem(MAIN_STRUCT pApp) {
        // Integer division, so column 1 values 0 to 3 all give stage 0.
        int Stage = MCsv_GetData(pApp, 8, pApp.pGame.StageStory - 1, 1) / 4;   //マジック階層
        int SLv = MCsv_GetData(pApp, 8, pApp.pGame.StageStory - 1, 14);
        MItemShop_SetAllItem(pApp, true, false);
        for (int i = 0; i < 64; i++) {
            pApp.pGame.Item.ShopMagi[i] = new ITEM_INFO();
            MItemHave_InitInfoData(pApp.pGame.Item.ShopMagi[i]);
        }
        // Shop size is drawn between Min (at least 2) and Stage + 3, then capped at the 64 magic
        // slots. Slots past Max keep their fresh initial data.
        int Min = 2;
        if (Stage > 2) Min = Stage;
        int Max = (short) rlEtc_GetRandomLimitParam(pApp.System, Min, Stage + 3);
        if (Max > 64) Max = 64;
        pApp.pGame.Item.ViewNum[7] = 0;
        for (int i = 0; i < Max; i++) {
            MItem_GetMagicItem(pApp, SLv, pApp.pGame.Item.ShopMagi[i]);
            boolean Dup = false;    //ダブり確認
            for (int j = 0; j < i; j++) {
                if (pApp.pGame.Item.ShopMagi[i].CsvID3 != pApp.pGame.Item.ShopMagi[j].CsvID3) continue;
                if (pApp.pGame.Item.ShopMagi[i].Magic4[0] != pApp.pGame.Item.ShopMagi[j].Magic4[0]) continue;
                if (pApp.pGame.Item.ShopMagi[i].Magic4[1] != pApp.pGame.Item.ShopMagi[j].Magic4[1]) continue;
                if (pApp.pGame.Item.ShopMagi[i].Magic4[2] != pApp.pGame.Item.ShopMagi[j].Magic4[2]) continue;
                Dup = true;
                break;
            }
            // Retrying moves i back so the same slot is drawn again. The loop only ends once
            // MItem_GetMagicItem has produced Max distinct items, where a duplicate means equal
            // CsvID3 and equal values in all three Magic4 entries.
            if (Dup) {   //ダブり発見 //やり直し
                i--;
            }
        }
        int pos = 0;
        for (int i = 0; i < Max; i++) {
            pApp.pGame.Item.pViewMagi[pos] = pApp.pGame.Item.ShopMagi[i];
            pos++;
        }
        pApp.pGame.Item.ViewNum[7] = (short) pos;
        MItemShop_SortMagicItem(pApp, 7);
    }


    void MItemShop_SortMagicItem(MAIN_STRUCT pApp, int type) {
        int i, j;
        ITEM_INFO pItem1, pItem2;
        // Lists 8 and 9 are not read here, so for those types pItem1 is always null and nothing
        // moves. Keys are held in pApp scratch fields, which this call overwrites.
        for (i = 0; i < pApp.pGame.Item.ViewNum[type] - 1; i++) {
            pItem1 = null;
            if (type == 0) pItem1 = pApp.pGame.Item.pViewArms[i];
            if (type == 1) pItem1 = pApp.pGame.Item.pViewSild[i];
            if (type == 2) pItem1 = pApp.pGame.Item.pViewHead[i];
            if (type == 3) pItem1 = pApp.pGame.Item.pViewBody[i];
            if (type == 4) pItem1 = pApp.pGame.Item.pViewFoot[i];
            if (type == 5) pItem1 = pApp.pGame.Item.pViewAcce[i];
            if (type == 6) pItem1 = pApp.pGame.Item.pViewTool[i];
            if (type == 7) pItem1 = pApp.pGame.Item.pViewMagi[i];
            if (pItem1 == null) continue;

            // The sort key packs fields in base-1000 digits. Type8 0 with CsvID3 4 gives 1005, and
            // Magic4 {2,0,7} gives 3001008. Each field plus one must stay below 1000 or the digits
            // run into each other.
            pApp.ItemShopSortMagicItemP1[0] = (pItem1.Type8 + 1) * 1000;
            pApp.ItemShopSortMagicItemP1[0] += (pItem1.CsvID3 + 1) * 1;
            pApp.ItemShopSortMagicItemP1[1] = (pItem1.Magic4[0] + 1) * 1000000;
            pApp.ItemShopSortMagicItemP1[1] += (pItem1.Magic4[1] + 1) * 1000;
            pApp.ItemShopSortMagicItemP1[1] += (pItem1.Magic4[2] + 1) * 1;
            for (j = i + 1; j < pApp.pGame.Item.ViewNum[type]; j++) {

                pItem2 = null;
                if (type == 0) pItem2 = pApp.pGame.Item.pViewArms[j];
                if (type == 1) pItem2 = pApp.pGame.Item.pViewSild[j];
                if (type == 2) pItem2 = pApp.pGame.Item.pViewHead[j];
                if (type == 3) pItem2 = pApp.pGame.Item.pViewBody[j];
                if (type == 4) pItem2 = pApp.pGame.Item.pViewFoot[j];
                if (type == 5) pItem2 = pApp.pGame.Item.pViewAcce[j];
                if (type == 6) pItem2 = pApp.pGame.Item.pViewTool[j];
                if (type == 7) pItem2 = pApp.pGame.Item.pViewMagi[j];
                if (pItem2 == null) continue;

                pApp.ItemShopSortMagicItemP2[0] = (pItem2.Type8 + 1) * 1000;
                pApp.ItemShopSortMagicItemP2[0] += (pItem2.CsvID3 + 1) * 1;
                pApp.ItemShopSortMagicItemP2[1] = (pItem2.Magic4[0] + 1) * 1000000;
                pApp.ItemShopSortMagicItemP2[1] += (pItem2.Magic4[1] + 1) * 1000;
                pApp.ItemShopSortMagicItemP2[1] += (pItem2.Magic4[2] + 1) * 1;

                // Only a strictly smaller later key is skipped, so equal keys are also exchanged.
                // The result is ascending but not stable.
                if (pApp.ItemShopSortMagicItemP1[0] < pApp.ItemShopSortMagicItemP2[0]) continue;
                if (pApp.ItemShopSortMagicItemP1[0] == pApp.ItemShopSortMagicItemP2[0] &&
                        pApp.ItemShopSortMagicItemP1[1] < pApp.ItemShopSortMagicItemP2[1]) continue;

                if (type == 0) pApp.pGame.Item.pViewArms[i] = pItem2;
                if (type == 1) pApp.pGame.Item.pViewSild[i] = pItem2;
                if (type == 2) pApp.pGame.Item.pViewHead[i] = pItem2;
                if (type == 3) pApp.pGame.Item.pViewBody[i] = pItem2;
                if (type == 4) pApp.pGame.Item.pViewFoot[i] = pItem2;
                if (type == 5) pApp.pGame.Item.pViewAcce[i] = pItem2;
                if (type == 6) pApp.pGame.Item.pViewTool[i] = pItem2;
                if (type == 7) pApp.pGame.Item.pViewMagi[i] = pItem2;

                if (type == 0) pApp.pGame.Item.pViewArms[j] = pItem1;
                if (type == 1) pApp.pGame.Item.pViewSild[j] = pItem1;
                if (type == 2) pApp.pGame.Item.pViewHead[j] = pItem1;
                if (type == 3) pApp.pGame.Item.pViewBody[j] = pItem1;
                if (type == 4) pApp.pGame.Item.pViewFoot[j] = pItem1;
                if (type == 5) pApp.pGame.Item.pViewAcce[j] = pItem1;
                if (type == 6) pApp.pGame.Item.pViewTool[j] = pItem1;
                if (type == 7) pApp.pGame.Item.pViewMagi[j] = pItem1;

                // After a swap, slot i holds pItem2, so its key becomes the value to beat for the
                // rest of the j loop.
                pApp.ItemShopSortMagicItemP1[0] = pApp.ItemShopSortMagicItemP2[0];
                pApp.ItemShopSortMagicItemP1[1] = pApp.ItemShopSortMagicItemP2[1];
                pItem1 = pItem2;
            }
        }
    }

    ITEM_INFO MItemShop_GetMagicInfo(MAIN_STRUCT pApp, ITEM_INFO pShopMagic) {

        for (int i = 0; i < 64; i++) {
            ITEM_INFO pInfo = pApp.pGame.Item.ShopMagi[i];
            // Entries with CsvID3 or Type8 of -1 are treated as unused and skipped.
            if (pInfo.CsvID3 == -1) continue;
            if (pInfo.Type8 == -1) continue;
            // Matching compares Type8 and Magic4 but not CsvID3, unlike the duplicate test when
            // stocking, so the first such entry is returned.
            if (pInfo.Type8 == pShopMagic.Type8
                    && pInfo.Magic4[0] == pShopMagic.Magic4[0]
                    && pInfo.Magic4[1] == pShopMagic.Magic4[1]
                    && pInfo.Magic4[2] == pShopMagic.Magic4[2]) {
                return pInfo;
            }
        }
        return null;  //NG
    }

}
