package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

// Draws the character information panel: level, experience, face, name, HP and MP bars, and the stat pages.
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
    /**
     * Draws the 640 x 168 info window at vertical offset y. Page, character-change and page-change
     * state are stored back into pApp.pSeq for later reads.
     */
    void MChara_DrawInfo(MAIN_STRUCT pApp, int Target, int y, CHARA_DATA pChara, boolean CharaChenge, boolean InfoChenge) {
        // 初期化
        int Page = pApp.pSeq.FInfo_Page;
        boolean anaraiz = MChara_GetAnaraiz(pApp, pChara);

        // background
        MDraw_Window(pApp, Target, 0, y, 640, 168, false);

        // without analysis only the first page is shown
        if (!anaraiz) {
            // Without anaraiz, the page is forced to 0 and the page-change mark is dropped. This
            // must run before the mark drawing and the flag stores below, which both read the
            // forced values.
            Page = 0;
            InfoChenge = false;
        }

        // change page mark
        if (CharaChenge) {
            // When the page-change mark is not drawn, the character-change mark moves right by
            // 171. Its images then sit at 492 and 528 instead of 321 and 357, near where the page
            // marks (471, 507) would go.
            int ax = 0;
            if (!InfoChenge)
                ax = 171;
            // change character
            MDraw_BpcImage(pApp, 4, Target, ax + 321, y + 3, 148, 256);
            MDraw_BpcImage(pApp, 4, Target, ax + 357, y + 3, 149, 256);
        }
        if (InfoChenge) {
            // change page
            MDraw_BpcImage(pApp, 4, Target, 471, y + 3, 150, 256);
            MDraw_BpcImage(pApp, 4, Target, 507, y + 3, 151, 256);
        }
        // The stored flags are the values after the reset above, not the caller's. So when anaraiz
        // is false, page change is recorded as disabled even if the caller asked for it.
        pApp.pSeq.FInfo_CharaChengeEnable = CharaChenge;
        pApp.pSeq.FInfo_InfoChengeEnable = InfoChenge;

        // level
        if (pChara != null) {
            MDraw_LabelImageFont(pApp, 13, Target, 15, y + 9, 0, "Lv");
            MDraw_NumImageFont(pApp, 15, 26, Target, 85, y + 9, 0, pChara.Lv, 2, 2);

            // experience
            MDraw_LabelImageFont(pApp, 13, Target, 93, y + 9, 0, "Exp");
            {
                MDraw_NumImageFont(pApp, 15, 26, Target, 182, y + 9, 0, pChara.Exp4, 2, 2);
            }

            // face
            {
                // Face5 indexes a sheet 8 cells wide, each cell 96 x 120. For example, Face5 13
                // gives row 1 and column 5, which is source (480, 120).
                int fy = pChara.Face5 / 8;
                int fx = pChara.Face5 - fy * 8;
                MGra_DrawExBmp(pApp, 5, Target, 0, 15, y + 36, fx * 96, fy * 120, 96, 120, 256, 0);
            }
            // name
            {
                int pltn = 3353110;
                // UType 1 takes its own name value whatever NpcFlag is. Any combination not tested
                // here keeps the default.
                if (pChara.UType == 0 && pChara.NpcFlag == 0)
                    pltn = 3353110;
                if (pChara.UType == 0 && pChara.NpcFlag == 1)
                    pltn = 2105599;
                if (pChara.UType == 1)
                    pltn = 16711680;
                MChara_DrawName(pApp, Target, pChara, pltn, 117, y + 45, 0);
                MGra_FillRectLayerPosEx(pApp, Target, 117, y + 75, 156, 2, 10587245, 255);
            }

            // HP
            MDraw_BpcImage(pApp, 4, Target, 117, y + 102, 35, 256);
            // CharaDrawInfoTmp[0] is shared scratch. It holds max HP until the max is drawn below,
            // then the MP block overwrites it, so the reads must stay in this order.
            pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 0);
            // Integer percent of the maximum, which must be nonzero because integer division by
            // zero throws.
            int tmp = pChara.HpNow * 100 / pApp.CharaDrawInfoTmp[0];
            // Any living character gets at least 1 percent, so a nonzero HP never shows an empty
            // bar. For example, 3 out of 999 gives 300 / 999 = 0, which is raised to 1.
            if (pChara.HpNow > 0 && tmp < 1)
                tmp = 1;
            int param = 150 - tmp * 150 / 100;
            // The bar spans x 120 to 270, and this dark rectangle covers its right end, starting
            // at 270 - param. At 40 percent, 40 * 150 / 100 = 60, so param is 90 and the cover
            // runs from x 180 to 270.
            MGra_FillRectLayerPosEx(pApp, Target, 150 - param + 120, y + 105, param, 6, 0, 255);

            MDraw_LabelImageFont(pApp, 13, Target, 117, y + 78, 0, "Hp");
            // A nonzero CharaFlag[0] hides both numbers. Three glyph-111 placeholders replace the
            // current value, and three glyph-112 placeholders replace the maximum, with glyph 110
            // between them.
            if (pChara.CharaFlag[0] == 0)
                MDraw_NumImageFont(pApp, 15, 26, Target, 215, y + 78, 0, pChara.HpNow, 3, 2);
            else {
                MDraw_BpcImage(pApp, 15, Target, 198, y + 78, 111, 256);
                MDraw_BpcImage(pApp, 15, Target, 180, y + 78, 111, 256);
                MDraw_BpcImage(pApp, 15, Target, 162, y + 78, 111, 256);
            }
            MDraw_BpcImage(pApp, 15, Target, 216, y + 81, 110, 256);
            if (pChara.CharaFlag[0] == 0) {
                MDraw_NumImageFont(pApp, 15, 100, Target, 272, y + 81, 0, pApp.CharaDrawInfoTmp[0], 3, 2);
            } else {
                MDraw_BpcImage(pApp, 15, Target, 258, y + 81, 112, 256);
                MDraw_BpcImage(pApp, 15, Target, 243, y + 81, 112, 256);
                MDraw_BpcImage(pApp, 15, Target, 228, y + 81, 112, 256);
            }
            // MP
            MDraw_BpcImage(pApp, 4, Target, 117, y + 138, 36, 256);
            pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 1);
            // Same percent, clamp and cover rule as HP, using the MP maximum that was just stored.
            int tmp1 = pChara.MpNow * 100 / pApp.CharaDrawInfoTmp[0];
            if (pChara.MpNow > 0 && tmp1 < 1)
                tmp1 = 1;
            param = 150 - tmp1 * 150 / 100;
            MGra_FillRectLayerPosEx(pApp, Target, 150 - param + 120, y + 141, param, 6, 0, 255);

            MDraw_LabelImageFont(pApp, 13, Target, 117, y + 114, 0, "Mp");
            if (pChara.CharaFlag[0] == 0)
                MDraw_NumImageFont(pApp, 15, 26, Target, 215, y + 114, 0, pChara.MpNow, 3, 2);
            else {
                MDraw_BpcImage(pApp, 15, Target, 198, y + 114, 111, 256);
                MDraw_BpcImage(pApp, 15, Target, 180, y + 114, 111, 256);
                MDraw_BpcImage(pApp, 15, Target, 162, y + 114, 111, 256);
            }
            MDraw_BpcImage(pApp, 15, Target, 216, y + 117, 110, 256);
            if (pChara.CharaFlag[0] == 0) {
                MDraw_NumImageFont(pApp, 15, 100, Target, 272, y + 117, 0, pApp.CharaDrawInfoTmp[0], 3, 2);
            } else {
                MDraw_BpcImage(pApp, 15, Target, 258, y + 117, 112, 256);
                MDraw_BpcImage(pApp, 15, Target, 243, y + 117, 112, 256);
                MDraw_BpcImage(pApp, 15, Target, 228, y + 117, 112, 256);
            }
        }

        // information page
        {
            // With no character, only the background and page marks are drawn. Page values outside
            // 0 to 3 draw no info page.
            if (pChara != null) {
                // page 0
                if (Page == 0) {
                    // job name
                    if (pChara.UType == 0) {
                        // For UType 0, JCsvID is used directly as the text id. Otherwise column 1
                        // of table 7 is read and decremented by one before use as the text id.
                        GRA_DrawStringTxt(pApp, Target, 15, pChara.JCsvID, 3353110, 282, y + 45, 0);
                    } else {
                        int name_id = MCsv_GetData(pApp, 7, pChara.JCsvID, 1);
                        name_id--;
                        GRA_DrawStringTxt(pApp, Target, 15, name_id, 3353110, 282, y + 45, 0);
                    }

                    MGra_FillRectLayerPosEx(pApp, Target, 282, y + 75, 335, 2, 10587245, 255);
                    // status header
                    {
                        // Each of the seven status slots starts with image set 12 and switches to
                        // set 14 when its TType is nonzero. Pchara.Status must therefore have at
                        // least seven entries.
                        pApp.CharaDrawInfoTmp[0] = 12;
                        pApp.CharaDrawInfoTmp[1] = 12;
                        pApp.CharaDrawInfoTmp[2] = 12;
                        pApp.CharaDrawInfoTmp[3] = 12;
                        pApp.CharaDrawInfoTmp[4] = 12;
                        pApp.CharaDrawInfoTmp[5] = 12;
                        pApp.CharaDrawInfoTmp[6] = 12;

                        if (pChara.Status[0].TType != 0) pApp.CharaDrawInfoTmp[0] = 14;
                        if (pChara.Status[1].TType != 0) pApp.CharaDrawInfoTmp[1] = 14;
                        if (pChara.Status[2].TType != 0) pApp.CharaDrawInfoTmp[2] = 14;
                        if (pChara.Status[3].TType != 0) pApp.CharaDrawInfoTmp[3] = 14;
                        if (pChara.Status[4].TType != 0) pApp.CharaDrawInfoTmp[4] = 14;
                        if (pChara.Status[5].TType != 0) pApp.CharaDrawInfoTmp[5] = 14;
                        if (pChara.Status[6].TType != 0) pApp.CharaDrawInfoTmp[6] = 14;

                        // The icons are spaced 48 pixels apart, from x 282 to 570.
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[0], Target, 282 + 0, y + 84, 91, 256);
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[1], Target, 282 + 48, y + 84, 92, 256);
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[2], Target, 282 + 48 * 2, y + 84, 93, 256);
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[3], Target, 282 + 48 * 3, y + 84, 94, 256);
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[4], Target, 282 + 48 * 4, y + 84, 95, 256);
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[5], Target, 282 + 48 * 5, y + 84, 96, 256);
                        MDraw_BpcImage(pApp, pApp.CharaDrawInfoTmp[6], Target, 282 + 48 * 6, y + 84, 97, 256);
                    }

                    // jump
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 3);
                    // The jump value is split into whole part and tenths. For example, 25 draws
                    // "2", then glyph 44, then "5" in the second font three pixels lower.
                    pApp.CharaDrawInfoTmp[1] = pApp.CharaDrawInfoTmp[0] / 10;
                    pApp.CharaDrawInfoTmp[2] = pApp.CharaDrawInfoTmp[0] % 10;

                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 126, 0, "Jmp");
                    // Since the page is forced to 0 without anaraiz, this page is the only one
                    // that ever shows placeholder glyphs in place of values.
                    if (!anaraiz) {
                        MDraw_BpcImage(pApp, 15, Target, 336, y + 126, 111, 256);
                        MDraw_BpcImage(pApp, 15, Target, 336 + 15, y + 126, 111, 256);
                        MDraw_BpcImage(pApp, 15, Target, 336 + 30, y + 126, 111, 256);
                    } else {
                        MDraw_NumImageFont(
                                pApp, 15, 26, Target, 336, y + 126, 0, pApp.CharaDrawInfoTmp[1], 1, 0);
                        MDraw_BpcImage(pApp, 15, Target, 336 + 18, y + 126, 44, 256);
                        MDraw_NumImageFont(
                                pApp, 15, 100, Target, 336 + 27, y + 129, 0, pApp.CharaDrawInfoTmp[2], 1, 0);
                    }

                    // move
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 2);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 126, 0, "Mov");
                    if (!anaraiz)
                        MDraw_BpcImage(pApp, 15, Target, 462, y + 126, 111, 256);
                    else
                        MDraw_NumImageFont(
                                pApp, 15, 26, Target, 462, y + 126, 0, pApp.CharaDrawInfoTmp[0], 2, 0);

                    // sp
                    MDraw_LabelImageFont(pApp, 13, Target, 498, y + 126, 0, "Sp");
                    // The single placeholder sits at 606, while the up-to-five-digit Sp value is
                    // drawn against x 623.
                    if (!anaraiz)
                        MDraw_BpcImage(pApp, 15, Target, 606, y + 126, 111, 256);
                    else
                        MDraw_NumImageFont(pApp, 15, 26, Target, 623, y + 126, 0, pChara.SpNow, 5, 2);
                }
                // page 1
                else if (Page == 1) {
                    // atk
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 12);
                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 48, 0, "Atk");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 395, y + 48, 0, pApp.CharaDrawInfoTmp[0], 3, 2);
                    // mat
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 13);
                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 87, 0, "Mat");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 395, y + 87, 0,
                            pApp.CharaDrawInfoTmp[0], 3, 2);
                    // hit
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 16);
                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 126, 0, "Hit");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 395, y + 126, 0,
                            pApp.CharaDrawInfoTmp[0], 3, 2);

                    // def
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 14);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 48, 0, "Def");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 509, y + 48, 0,
                            pApp.CharaDrawInfoTmp[0], 3, 2);
                    // mdf
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 15);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 87, 0, "Mdf");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 509, y + 87, 0,
                            pApp.CharaDrawInfoTmp[0], 3, 2);
                    // avd
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 17);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 126, 0, "Avd");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 509, y + 126, 0,
                            pApp.CharaDrawInfoTmp[0], 3, 2);
                    // shieldguard
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 18);
                    MDraw_LabelImageFont(pApp, 13, Target, 513, y + 48, 0, "Grd");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 602, y + 48, 0,
                            pApp.CharaDrawInfoTmp[0], 2, 2);
                    // The two-digit values Grd, Crt and Mpr are each followed by glyph 71 from set
                    // 13.
                    MDraw_BpcImage(pApp, 13, Target, 603, y + 54, 71, 256);
                    // crt
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 20);
                    MDraw_LabelImageFont(pApp, 13, Target, 513, y + 87, 0, "Crt");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 602, y + 87, 0,
                            pApp.CharaDrawInfoTmp[0], 2, 2);
                    MDraw_BpcImage(pApp, 13, Target, 603, y + 93, 71, 256);
                    // atkspeed
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 21);
                    // Same split as jump, by subtraction instead of %. For example, 37 gives 3 and
                    // 7.
                    pApp.CharaDrawInfoTmp[1] = pApp.CharaDrawInfoTmp[0] / 10;
                    pApp.CharaDrawInfoTmp[2] = pApp.CharaDrawInfoTmp[0] - pApp.CharaDrawInfoTmp[1] * 10;
                    MDraw_NumImageFont(pApp, 15, 26, Target, 584, y + 114, 0, pApp.CharaDrawInfoTmp[1], 1, 2);
                    MDraw_NumImageFont(pApp, 15, 100, Target, 608, y + 117, 0, pApp.CharaDrawInfoTmp[2], 1, 2);
                    MDraw_BpcImage(pApp, 13, Target, 531, y + 114, 41, 256);
                    MDraw_BpcImage(pApp, 13, Target, 546, y + 114, 43, 256);
                    MDraw_BpcImage(pApp, 15, Target, 585, y + 114, 44, 256);
                    MDraw_BpcImage(pApp, 13, Target, 609, y + 114, 42, 256);
                }
                // page 2
                else if (Page == 2) {
                    // parameter
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 4);
                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 48, 0, "Str");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 395, y + 48, 0, pApp.CharaDrawInfoTmp[0], 3, 2);

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 6);
                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 87, 0, "Int");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 395, y + 87, 0, pApp.CharaDrawInfoTmp[0], 3, 2);

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 8);
                    MDraw_LabelImageFont(pApp, 13, Target, 282, y + 126, 0, "Dex");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 395, y + 126, 0, pApp.CharaDrawInfoTmp[0], 3, 2);

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 5);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 48, 0, "Vit");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 509, y + 48, 0, pApp.CharaDrawInfoTmp[0], 3, 2);

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 7);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 87, 0, "Men");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 509, y + 87, 0, pApp.CharaDrawInfoTmp[0], 3, 2);

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 9);
                    MDraw_LabelImageFont(pApp, 13, Target, 399, y + 126, 0, "Agi");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 509, y + 126, 0, pApp.CharaDrawInfoTmp[0], 3, 2);

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 11);
                    MDraw_LabelImageFont(pApp, 13, Target, 513, y + 48, 0, "Mpr");
                    MDraw_NumImageFont(pApp, 15, 26, Target, 602, y + 48, 0, pApp.CharaDrawInfoTmp[0], 2, 2);
                    MDraw_BpcImage(pApp, 13, Target, 603, y + 54, 71, 256);
                }
                // page 3
                else if (Page == 3) {
                    // reduce
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 23) - 100;
                    // Page 3 values are shown as a signed offset from 100. The magnitude is drawn
                    // in image set 11 when negative, 14 when positive and 15 at exactly zero. For
                    // example, 85 shows 15 in set 11, 120 shows 20 in set 14, and 100 shows 0 in
                    // set 15.
                    pApp.CharaDrawInfoTmp[1] = rlEtc_Abs(pApp.CharaDrawInfoTmp[0]);
                    pApp.CharaDrawInfoTmp[2] = 15;
                    if (pApp.CharaDrawInfoTmp[0] < 0) pApp.CharaDrawInfoTmp[2] = 11;
                    if (pApp.CharaDrawInfoTmp[0] > 0) pApp.CharaDrawInfoTmp[2] = 14;
                    int draw_x;
                    {
                        MDraw_BpcImage(pApp, 13, Target, 282, y + 48, 73, 256);
                        MDraw_BpcImage(pApp, 13, Target, 312, y + 48, 79, 256);
                        draw_x = MDraw_NumImageFont(
                                pApp, pApp.CharaDrawInfoTmp[2], 26, Target, 446, y + 51, 0,
                                pApp.CharaDrawInfoTmp[1], 3, 2);
                        // Glyph 36 is placed 18 pixels left of the x returned by the number draw,
                        // so it stays next to the digits whatever their count. It is drawn only
                        // for negative offsets.
                        if (pApp.CharaDrawInfoTmp[0] < 0)
                            MDraw_BpcImage(pApp, 11, Target, draw_x - 18,
                                    y + 51, 36, 256);
                    }

                    // Same offset rule as above, for parameter 25 on the second left row.
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 25) - 100;
                    pApp.CharaDrawInfoTmp[1] = rlEtc_Abs(pApp.CharaDrawInfoTmp[0]);
                    pApp.CharaDrawInfoTmp[2] = 15;
                    if (pApp.CharaDrawInfoTmp[0] < 0) pApp.CharaDrawInfoTmp[2] = 11;
                    if (pApp.CharaDrawInfoTmp[0] > 0) pApp.CharaDrawInfoTmp[2] = 14;
                    {
                        MDraw_BpcImage(pApp, 13, Target, 282, y + 84, 75, 256);
                        MDraw_BpcImage(pApp, 13, Target, 312, y + 84, 79, 256);
                        draw_x = MDraw_NumImageFont(
                                pApp, pApp.CharaDrawInfoTmp[2], 26, Target, 446, y + 87, 0,
                                pApp.CharaDrawInfoTmp[1], 3, 2);
                        if (pApp.CharaDrawInfoTmp[0] < 0)
                            MDraw_BpcImage(pApp, 11, Target, draw_x - 18,
                                    y + 87, 36, 256);
                    }

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 27) - 100;
                    pApp.CharaDrawInfoTmp[1] = rlEtc_Abs(pApp.CharaDrawInfoTmp[0]);
                    pApp.CharaDrawInfoTmp[2] = 15;
                    if (pApp.CharaDrawInfoTmp[0] < 0) pApp.CharaDrawInfoTmp[2] = 11;
                    if (pApp.CharaDrawInfoTmp[0] > 0) pApp.CharaDrawInfoTmp[2] = 14;
                    {
                        MDraw_BpcImage(pApp, 13, Target, 282, y + 120, 77, 256);
                        MDraw_BpcImage(pApp, 13, Target, 312, y + 120, 79, 256);
                        draw_x = MDraw_NumImageFont(
                                pApp, pApp.CharaDrawInfoTmp[2], 26, Target, 446, y + 123, 0,
                                pApp.CharaDrawInfoTmp[1], 3, 2);
                        if (pApp.CharaDrawInfoTmp[0] < 0)
                            MDraw_BpcImage(pApp, 11, Target, draw_x - 18,
                                    y + 123, 36, 256);
                    }

                    // The right column repeats the offset rule for parameters 24, 26 and 28, with
                    // labels at x 456 and numbers ending near 620.
                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 24) - 100;
                    pApp.CharaDrawInfoTmp[1] = rlEtc_Abs(pApp.CharaDrawInfoTmp[0]);
                    pApp.CharaDrawInfoTmp[2] = 15;
                    if (pApp.CharaDrawInfoTmp[0] < 0) pApp.CharaDrawInfoTmp[2] = 11;
                    if (pApp.CharaDrawInfoTmp[0] > 0) pApp.CharaDrawInfoTmp[2] = 14;
                    {
                        MDraw_BpcImage(pApp, 13, Target, 456, y + 48, 74, 256);
                        MDraw_BpcImage(pApp, 13, Target, 486, y + 48, 79, 256);
                        draw_x = MDraw_NumImageFont(
                                pApp, pApp.CharaDrawInfoTmp[2], 26, Target, 620, y + 51, 0,
                                pApp.CharaDrawInfoTmp[1], 3, 2);
                        if (pApp.CharaDrawInfoTmp[0] < 0)
                            MDraw_BpcImage(pApp, 11, Target, draw_x - 18,
                                    y + 51, 36, 256);
                    }

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 26) - 100;
                    pApp.CharaDrawInfoTmp[1] = rlEtc_Abs(pApp.CharaDrawInfoTmp[0]);
                    pApp.CharaDrawInfoTmp[2] = 15;
                    if (pApp.CharaDrawInfoTmp[0] < 0) pApp.CharaDrawInfoTmp[2] = 11;
                    if (pApp.CharaDrawInfoTmp[0] > 0) pApp.CharaDrawInfoTmp[2] = 14;
                    {
                        MDraw_BpcImage(pApp, 13, Target, 456, y + 84, 76, 256);
                        MDraw_BpcImage(pApp, 13, Target, 486, y + 84, 79, 256);
                        draw_x = MDraw_NumImageFont(
                                pApp, pApp.CharaDrawInfoTmp[2], 26, Target, 620, y + 87, 0,
                                pApp.CharaDrawInfoTmp[1], 3, 2);
                        if (pApp.CharaDrawInfoTmp[0] < 0)
                            MDraw_BpcImage(pApp, 11, Target, draw_x - 18,
                                    y + 87, 36, 256);
                    }

                    pApp.CharaDrawInfoTmp[0] = MChara_GetParam(pApp, pChara, 28) - 100;
                    pApp.CharaDrawInfoTmp[1] = rlEtc_Abs(pApp.CharaDrawInfoTmp[0]);
                    pApp.CharaDrawInfoTmp[2] = 15;
                    if (pApp.CharaDrawInfoTmp[0] < 0) pApp.CharaDrawInfoTmp[2] = 11;
                    if (pApp.CharaDrawInfoTmp[0] > 0) pApp.CharaDrawInfoTmp[2] = 14;
                    {
                        MDraw_BpcImage(pApp, 13, Target, 456, y + 120, 78, 256);
                        MDraw_BpcImage(pApp, 13, Target, 486, y + 120, 79, 256);
                        draw_x = MDraw_NumImageFont(
                                pApp, pApp.CharaDrawInfoTmp[2], 26, Target, 620, y + 123, 0,
                                pApp.CharaDrawInfoTmp[1], 3, 2);
                        if (pApp.CharaDrawInfoTmp[0] < 0)
                            MDraw_BpcImage(pApp, 11, Target, draw_x - 18,
                                    y + 123, 36, 256);
                    }
                }
            }
        }
    }

}
