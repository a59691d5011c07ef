package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Draws the value a stat would have after the change, Item1 plus Item2. With Attr set, the
     * total goes to _SeqForceItem_NowParamDraw and the sign colouring below is not used.
     */
    void SeqForceEquip_ChengeParamDraw(MAIN_STRUCT pApp, int Target, int Type, int x, int y, int keta, boolean Attr) {

        int Param = pApp.pSeq.FItem_Item1[Type] + pApp.pSeq.FItem_Item2[Type];
        // Font 15 stays when Item2 is zero, so an unchanged stat keeps the plain colour.
        int Bpc = 15;

        if (Attr) {
            _SeqForceItem_NowParamDraw(pApp, Target, Param, x, y, keta, Attr);
        } else {

            // Font colour follows the sign of the change
            if (pApp.pSeq.FItem_Item2[Type] > 0) Bpc = 14;
            if (pApp.pSeq.FItem_Item2[Type] < 0) Bpc = 11;
            // Types 21 and 3 are drawn with one decimal place
            if (Type == 21) {
                // Example: 57 splits into 5 and 7. A negative total truncates toward zero in Java,
                // so -7 gives 0 and -7.
                int p1 = (Param / 10);
                int p2 = (Param % 10);
                MDraw_NumImageFont(pApp, Bpc, 26, Target, x, y, 0, p1, keta, 2);
                MDraw_BpcImage(pApp, Bpc, Target, x + 1, y, 44, 256);
                // The tenths digit uses font 100, drawn 24 px right of and 3 px below the whole
                // part.
                MDraw_NumImageFont(pApp, Bpc, 100, Target, x + 24, y + 3, 0, p2, keta, 2);
            } else if (Type == 3) {
                int p1 = (Param / 10);
                int p2 = (Param % 10);
                MDraw_NumImageFont(pApp, Bpc, 26, Target, x, y, 0, p1, keta, 2);
                MDraw_BpcImage(pApp, Bpc, Target, x + 1, y, 44, 256);
                MDraw_NumImageFont(pApp, Bpc, 100, Target, x + 24, y + 3, 0, p2, keta, 2);
            } else {
                MDraw_NumImageFont(pApp, Bpc, 26, Target, x, y, 0, Param, keta, 2);
            }
        }
    }

    /**
     * Draws one up/down arrow per stat when FEqip_Target is 1. The index order and rows match the
     * columns in SeqForceEquip_TestInfoDraw, so moving a stat there must be mirrored here.
     */
    void SeqForceEquip_ChengeArrorDraw(MAIN_STRUCT pApp, int Target) {
        if (pApp.pSeq.FEqip_Target == 1) {
            // Left column at x 468 and right column at x 606, with rows 30 px apart from y 153 to
            // 423.
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[0], 468, 153);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[4], 468, 183);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[5], 468, 213);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[6], 468, 243);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[7], 468, 273);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[8], 468, 303);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[9], 468, 333);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[20], 468, 363);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[21], 468, 393);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[3], 468, 423);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[1], 606, 153);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[12], 606, 183);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[14], 606, 213);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[13], 606, 243);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[15], 606, 273);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[16], 606, 303);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[17], 606, 333);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[18], 606, 363);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[11], 606, 393);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[2], 606, 423);
            // The last three rows in each column are 33 px apart, matching the spacing of the
            // lower block in the comparison window.
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[23], 468, 462);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[25], 468, 495);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[27], 468, 528);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[24], 606, 462);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[26], 606, 495);
            _SeqForceItem_UpDwArrDraw(pApp, Target, pApp.pSeq.FItem_Item4[28], 606, 528);
        } else {
            // This branch ignores Target and draws into pApp.pGame.MainFbo.
            _SeqForceItem_TestMainDraw(pApp, pApp.pGame.MainFbo, true);
        }
    }

    // Draws the trial-equip comparison window
    void SeqForceEquip_TestInfoDraw(MAIN_STRUCT pApp, int Target, ITEM_INFO pOrgItem, ITEM_INFO pNext) {

        MDraw_LineWindow(pApp, Target, 0, 82, 640, 72);
        MDraw_BpcImage(pApp, 4, Target, 315, 105, 47, 256);
        MItem_DrawName(pApp, Target, pOrgItem, 33, 93, false);
        MItem_DrawName(pApp, Target, pNext, 354, 93, false);

        MDraw_Window(pApp, Target, 48, 168, 526, 526, false);

        MDraw_LabelImageFont(pApp, 13, Target, 64, 178, 0, "Trial Equip");

        MDraw_LabelImageFont(pApp, 13, Target, 81, 222, 0, "Hp");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 252, 0, "Str");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 282, 0, "Vit");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 312, 0, "Int");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 342, 0, "Men");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 372, 0, "Dex");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 402, 0, "Agi");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 432, 0, "Crt");
        MDraw_LabelImageFont(pApp, 13, Target, 81, 492, 0, "Jmp");

        MDraw_BpcImage(pApp, 13, Target, 174, 439, 71, 256);
        MDraw_BpcImage(pApp, 13, Target, 102, 462, 41, 256);
        MDraw_BpcImage(pApp, 13, Target, 117, 462, 43, 256);
        MDraw_BpcImage(pApp, 13, Target, 180, 462, 42, 256);

        // Left column of current values, three digits each. Index 20 gets two digits and starts 21
        // px further left.
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[0], 194, 223, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[4], 194, 253, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[5], 194, 283, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[6], 194, 313, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[7], 194, 343, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[8], 194, 373, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[9], 194, 403, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[20], 173, 433, 2, false);

        // Values 21 and 3 are shown as integer part and one decimal digit
        pApp.ForceEquipTestInfoDrawTmp[0] = (pApp.pSeq.FItem_Item1[21] / 10);
        // ForceEquipTestInfoDrawTmp is shared scratch space, overwritten by each split below.
        pApp.ForceEquipTestInfoDrawTmp[1] = (pApp.pSeq.FItem_Item1[21] % 10);
        MDraw_NumImageFont(pApp, 15, 26, Target, 155, 463, 0, pApp.ForceEquipTestInfoDrawTmp[0], 1, 2);
        MDraw_BpcImage(pApp, 15, Target, 156, 463, 44, 256);
        MDraw_NumImageFont(pApp, 15, 100, Target, 179, 466, 0, pApp.ForceEquipTestInfoDrawTmp[1], 1, 2);

        pApp.ForceEquipTestInfoDrawTmp[0] = (pApp.pSeq.FItem_Item1[3] / 10);
        pApp.ForceEquipTestInfoDrawTmp[1] = (pApp.pSeq.FItem_Item1[3] % 10);
        MDraw_NumImageFont(pApp, 15, 26, Target, 170, 493, 0, pApp.ForceEquipTestInfoDrawTmp[0], 1, 2);
        MDraw_BpcImage(pApp, 15, Target, 171, 493, 44, 256);
        MDraw_NumImageFont(pApp, 15, 100, Target, 194, 496, 0, pApp.ForceEquipTestInfoDrawTmp[1], 1, 2);


        int pm = 0;
        // Indices 21 and 3 are skipped here because their change is drawn by hand below with a
        // tenths digit.
        _SeqForceItem_UpDwParamDraw(pApp, Target, 0, 224, 223, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 4, 224, 253, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 5, 224, 283, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 6, 224, 313, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 7, 224, 343, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 8, 224, 373, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 9, 224, 403, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 20, 224, 433, 3);

        // A zero in Item4 skips the change for this stat. Any other value is used directly as the
        // font and image colour index. The change amount comes from Item3, and the current value
        // comes from Item1.
        pm = pApp.pSeq.FItem_Item4[21];
        if (pm != 0) {
            pApp.ForceEquipTestInfoDrawTmp[0] = (pApp.pSeq.FItem_Item3[21] / 10);
            pApp.ForceEquipTestInfoDrawTmp[1] = (pApp.pSeq.FItem_Item3[21] % 10);
            MDraw_NumImageFont(pApp, pm, 26, Target, 224, 463, 0, pApp.ForceEquipTestInfoDrawTmp[0], 1, 0);
            MDraw_BpcImage(pApp, pm, Target, 242, 463, 44, 256);
            MDraw_NumImageFont(pApp, pm, 100, Target, 251, 466, 0, pApp.ForceEquipTestInfoDrawTmp[1], 1, 0);
        }

        pm = pApp.pSeq.FItem_Item4[3];
        if (pm != 0) {
            pApp.ForceEquipTestInfoDrawTmp[0] = (pApp.pSeq.FItem_Item3[3] / 10);
            pApp.ForceEquipTestInfoDrawTmp[1] = (pApp.pSeq.FItem_Item3[3] % 10);
            MDraw_NumImageFont(pApp, pm, 26, Target, 224, 493, 0, pApp.ForceEquipTestInfoDrawTmp[0], 1, 0);
            MDraw_BpcImage(pApp, pm, Target, 242, 493, 44, 256);
            MDraw_NumImageFont(pApp, pm, 100, Target, 251, 496, 0, pApp.ForceEquipTestInfoDrawTmp[1], 1, 0);
        }

        MDraw_LabelImageFont(pApp, 13, Target, 321, 223, 0, "Mp");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 253, 0, "Atk");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 283, 0, "Def");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 313, 0, "Mat");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 343, 0, "Mdf");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 373, 0, "Hit");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 403, 0, "Avd");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 433, 0, "Grd");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 463, 0, "Mpr");
        MDraw_LabelImageFont(pApp, 13, Target, 321, 493, 0, "Mov");

        MDraw_BpcImage(pApp, 13, Target, 414, 438, 71, 256);
        MDraw_BpcImage(pApp, 13, Target, 414, 468, 71, 256);

        // Right column of current values. Indices 18 and 11 use two digits and start 21 px left,
        // and index 2 uses one digit.
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[1], 434, 223, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[12], 434, 253, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[14], 434, 283, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[13], 434, 313, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[15], 434, 343, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[16], 434, 373, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[17], 434, 403, 3, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[18], 413, 433, 2, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[11], 413, 463, 2, false);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[2], 434, 493, 1, false);

        // The digit counts match the current values in the same rows.
        _SeqForceItem_UpDwParamDraw(pApp, Target, 1, 464, 223, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 12, 464, 253, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 14, 464, 283, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 13, 464, 313, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 15, 464, 343, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 16, 464, 373, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 17, 464, 403, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 18, 464, 433, 2);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 11, 464, 463, 2);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 2, 464, 493, 1);

        // Separator line, 479 by 2 px, drawn fully opaque between the stat block and the lower
        // block.
        MGra_FillRectLayerPosEx(pApp, Target, 72, 520, 479, 2, 0xA18C6D, 0xFF);

        MDraw_BpcImage(pApp, 13, Target, 81, 528, 73, 256);
        MDraw_BpcImage(pApp, 13, Target, 81, 561, 75, 256);
        MDraw_BpcImage(pApp, 13, Target, 81, 594, 77, 256);

        // The lower block passes Attr as true, unlike the rows above. These rows are 33 px apart
        // instead of 30.
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[23], 194, 531, 3, true);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[25], 194, 564, 3, true);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[27], 194, 597, 3, true);

        _SeqForceItem_UpDwParamDraw(pApp, Target, 23, 224, 531, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 25, 224, 564, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 27, 224, 597, 3);

        MDraw_BpcImage(pApp, 13, Target, 321, 528, 74, 256);
        MDraw_BpcImage(pApp, 13, Target, 321, 561, 76, 256);
        MDraw_BpcImage(pApp, 13, Target, 321, 594, 78, 256);

        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[24], 434, 531, 3, true);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[26], 434, 564, 3, true);
        _SeqForceItem_NowParamDraw(pApp, Target, pApp.pSeq.FItem_Item1[28], 434, 597, 3, true);

        _SeqForceItem_UpDwParamDraw(pApp, Target, 24, 464, 531, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 26, 464, 564, 3);
        _SeqForceItem_UpDwParamDraw(pApp, Target, 28, 464, 597, 3);
    }

}
