package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Draws the spec panel for one item, laid out by pItemInfo.Type8; a null item or a Type8
     * outside 0 to 6 draws nothing. Stat rows are 40 px apart, starting at y + 48. Each
     * MItemSpec_DrawXxx returns 1 if it drew a row and 0 if it skipped one, so adding the result
     * to pos packs the rows with no gaps. For example, with no Atk, Mat lands on row 0 at y + 48
     * and Hit on row 1 at y + 88.
     */
    void MItemSpec_Draw(MAIN_STRUCT pApp, int Target, ITEM_INFO pItemInfo, int y, int Page, CHARA_DATA pChara) {
        int x = 24;
        int pos = 0;

        if (pItemInfo != null) {
            if (pItemInfo.Type8 == 0) {
                // 第1列
                pos += MItemSpec_DrawAtk(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawMat(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawHit(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);

                // 第2列
                pos = 0;
                x += 144;
                MItemSpec_DrawCri(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                // The return value of MItemSpec_DrawCri is ignored, so its row is kept even when
                // nothing is drawn, and Mpr always starts on row 1 of this column.
                pos++; // 常に1行分進める
                pos += MItemSpec_DrawMpr(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawDef(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawMdf(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawAvd(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);

                int EL_BPC = 15;
                int AttrType = 0;

                if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 19) != 0)
                    AttrType = 1;
                if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 20) != 0)
                    AttrType = 2;
                if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 21) != 0)
                    AttrType = 3;
                if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 22) != 0)
                    AttrType = 4;
                if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 23) != 0)
                    AttrType = 5;
                if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 24) != 0)
                    AttrType = 6;

                // Checks run in order, so the last nonzero one wins, and any ex param from 210 to
                // 215 overrides the CSV columns 19 to 24. An ex-param attribute also switches the
                // icon to palette 14 instead of 15.
                if (MBattle_GetItemExParam(pApp, pItemInfo, 210) != 0) {
                    AttrType = 1;
                    EL_BPC = 14;
                }
                if (MBattle_GetItemExParam(pApp, pItemInfo, 211) != 0) {
                    AttrType = 2;
                    EL_BPC = 14;
                }
                if (MBattle_GetItemExParam(pApp, pItemInfo, 212) != 0) {
                    AttrType = 3;
                    EL_BPC = 14;
                }
                if (MBattle_GetItemExParam(pApp, pItemInfo, 213) != 0) {
                    AttrType = 4;
                    EL_BPC = 14;
                }
                if (MBattle_GetItemExParam(pApp, pItemInfo, 214) != 0) {
                    AttrType = 5;
                    EL_BPC = 14;
                }
                if (MBattle_GetItemExParam(pApp, pItemInfo, 215) != 0) {
                    AttrType = 6;
                    EL_BPC = 14;
                }

                // 攻撃属性
                MDraw_BpcImage(pApp, 13, Target, 384, y + 36 + 9, 80, 256);
                MDraw_BpcImage(pApp, 13, Target, 384 + 60, y + 36 + 9, 99, 256);
                // The glyph index is 72 + AttrType with AttrType in 0..6, so this uses glyphs 72
                // to 78, and 72 means no attribute.
                MDraw_BpcImage(pApp, EL_BPC, Target, 459, y + 36 + 9, 72 + AttrType, 256);
                MDraw_BpcImage(pApp, 13, Target, 384 + 111, y + 36 + 9, 82, 256);
                MDraw_BpcImage(pApp, 13, Target, 384 + 171, y + 36 + 9, 99, 256);
                // Palette 15 glyph 36 is the one the stat rows mark as "-". It sits between the
                // two values drawn at x 570 and 606.
                MDraw_BpcImage(pApp, 15, Target, 588, y + 36 + 12, 36, 256);
                // pos is reused here as a value, not a row. The glyph index is value + 26, so CSV
                // 3 draws glyph 29. The value must stay within the glyphs the sheet covers from
                // 26.
                pos = MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 15);
                MDraw_BpcImage(pApp, 15, Target, 570, y + 36 + 12, pos + 26, 256);
                pos = MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 16);
                // The skill bonus is added before the + 26 offset, so the extended range is what
                // gets drawn. For example, a base of 2 plus 1 draws glyph 29.
                pos += MBattleSkill_GetLongRange(pApp, pChara, pItemInfo); // 射程拡張
                MDraw_BpcImage(pApp, 15, Target, 606, y + 36 + 12, pos + 26, 256);

                MItemSpec_DrawTxt(pApp, Target, pItemInfo, 312, y + 36 + 48);
            } else if (pItemInfo.Type8 == 1) {
                // Page 0 shows stat rows. Any other page shows the six resistance cells in a 2 x 3
                // grid, 138 px apart across and 36 px down.
                if (Page == 0) {
                    // 第1列
                    pos += MItemSpec_DrawDef(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawMdf(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawAvd(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    // 第2列
                    pos = 0;
                    x += 144;
                    MItemSpec_DrawGrd(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    // As with Cri, the Grd row is always reserved, so this column's stats never
                    // move up into row 0.
                    pos++; // 常に1行分進める
                    pos += MItemSpec_DrawMpr(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawAtk(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawMat(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawHit(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                } else {
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 1, x, y + 36 + 9);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 2, x + 138, y + 36 + 9);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 3, x, y + 36 + 9 + 36);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 4, x + 138, y + 36 + 9 + 36);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 5, x, y + 36 + 9 + 72);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 6, x + 138, y + 36 + 9 + 72);
                }
                MItemSpec_DrawTxt(pApp, Target, pItemInfo, 312, y + 36 + 48);
            } else if (pItemInfo.Type8 == 2 ||
                    pItemInfo.Type8 == 3 ||
                    pItemInfo.Type8 == 4) {
                if (Page == 0) {
                    // 第1列
                    pos += MItemSpec_DrawDef(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawMdf(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawAvd(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    // 第2列
                    pos = 0;
                    x += 144;
                    // Types 2 to 4 have no Grd row, so this column starts at row 0, unlike type 1.
                    pos += MItemSpec_DrawMpr(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawAtk(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawMat(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                    pos += MItemSpec_DrawHit(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                } else {
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 1, x, y + 36 + 9);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 2, x + 138, y + 36 + 9);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 3, x, y + 36 + 9 + 36);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 4, x + 138, y + 36 + 9 + 36);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 5, x, y + 36 + 9 + 72);
                    MItemSpec_DrawRegi(pApp, Target, pItemInfo, 6, x + 138, y + 36 + 9 + 72);
                }
                MItemSpec_DrawTxt(pApp, Target, pItemInfo, 312, y + 36 + 48);
            } else if (pItemInfo.Type8 == 5) {
                // 第1列
                pos += MItemSpec_DrawAtk(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawMat(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawHit(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawDef(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawMdf(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);
                pos += MItemSpec_DrawAvd(pApp, Target, pItemInfo, x, y + 36 + 12 + pos * 40);

                MItemSpec_DrawTxt(pApp, Target, pItemInfo, 312, y + 36 + 48);
            } else if (pItemInfo.Type8 == 6) {
                // The attack/range block is drawn only when CSV table 1 column 7 is not -1 and
                // MItem_GetMony returns a value above 0. The two text lines below are drawn either
                // way.
                boolean Flag = true;

                if (MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 7) == -1) {
                    Flag = false;
                }
                if (MItem_GetMony(pApp, pItemInfo, true, false) <= 0)
                    Flag = false;

                if (Flag) {
                    int AttrType = 0;

                    if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 19) != 0)
                        AttrType = 1;
                    if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 20) != 0)
                        AttrType = 2;
                    if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 21) != 0)
                        AttrType = 3;
                    if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 22) != 0)
                        AttrType = 4;
                    if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 23) != 0)
                        AttrType = 5;
                    if (MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 24) != 0)
                        AttrType = 6;

                    if (MBattle_GetItemExParam(pApp, pItemInfo, 210) != 0)
                        AttrType = 1;
                    if (MBattle_GetItemExParam(pApp, pItemInfo, 211) != 0)
                        AttrType = 2;
                    if (MBattle_GetItemExParam(pApp, pItemInfo, 212) != 0)
                        AttrType = 3;
                    if (MBattle_GetItemExParam(pApp, pItemInfo, 213) != 0)
                        AttrType = 4;
                    if (MBattle_GetItemExParam(pApp, pItemInfo, 214) != 0)
                        AttrType = 5;
                    if (MBattle_GetItemExParam(pApp, pItemInfo, 215) != 0)
                        AttrType = 6;

                    pos = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 2);

                    MDraw_BpcImage(pApp, 13, Target, x, y + 36 + 9, 80, 256);
                    MDraw_BpcImage(pApp, 13, Target, x + 60, y + 36 + 9, 99, 256);
                    // A weapon type of 8 takes the element from AttrType, which is worked out the
                    // same way as for type 0.
                    if (pos == 8) {
                        pos = AttrType;
                    }
                    // Type 7 uses glyph 98 instead of 72 + 7, which would be 79.
                    if (pos != 7) {
                        MDraw_BpcImage(pApp, 15, Target, x + 75, y + 36 + 9, 72 + pos, 256);
                    } else if (pos == 7) {
                        MDraw_BpcImage(pApp, 15, Target, x + 75, y + 36 + 9, 98, 256);
                    }
                    x += 111;
                    pos = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 6);
                    MDraw_BpcImage(pApp, 13, Target, x, y + 36 + 9, 82, 256);
                    MDraw_BpcImage(pApp, 13, Target, x + 60, y + 36 + 9, 99, 256);
                    MDraw_NumImageFont(pApp, 15, 26, Target, x + 75, y + 36 + 12, 0, pos, 1, 0);
                    x += 99;
                    pos = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 7);
                    MDraw_BpcImage(pApp, 13, Target, x, y + 36 + 9, 83, 256);
                    MDraw_BpcImage(pApp, 13, Target, x + 60, y + 36 + 9, 99, 256);
                    MDraw_NumImageFont(pApp, 15, 26, Target, x + 75, y + 36 + 12, 0, pos, 1, 0);
                }
                // x was moved on by 111 and then 99 inside the Flag block, so it is reset before
                // the text lines.
                x = 24;
                // The CSV text id is 1-based. A stored 5 draws string 4 of table 21. A stored 0 or
                // less falls back to string 2 of table 0.
                pos = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 11) - 1;
                if (pos >= 0) {
                    GRA_DrawStringTxt(pApp, Target, 21, pos, 0x332A16, x, y + 36 + 48, 0);
                } else {
                    GRA_DrawStringTxt(pApp, Target, 0, 2, 0x332A16, x, y + 36 + 48, 0);
                }
                pos = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 12) - 1;
                if (pos >= 0) {
                    GRA_DrawStringTxt(pApp, Target, 21, pos, 0x332A16, 336, y + 36 + 48, 0);
                } else {
                    GRA_DrawStringTxt(pApp, Target, 0, 2, 0x332A16, 336, y + 36 + 48, 0);
                }
            }
        }
    }

    /**
     * Draws the Atk row and returns 1, or draws nothing and returns 0 when both base and bonus are
     * zero. Base comes from CSV table 2 column 3.
     */
    int MItemSpec_DrawAtk(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
        int Base, Add, Abs, plt;
        Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 3);
        Add = 0;
        plt = 15;

        // Maps Type8 0 to 5 onto CSV table 3 columns 3 to 8. Any other Type8 reads column 3.
        int ex_type = 3;
        if (pItem.Type8 == 1) ex_type = 4;
        if (pItem.Type8 == 2) ex_type = 5;
        if (pItem.Type8 == 3) ex_type = 6;
        if (pItem.Type8 == 4) ex_type = 7;
        if (pItem.Type8 == 5) ex_type = 8;

        // Ex params 57, 58 and 59 add 5, 10 and 25 per level. They count only when table 3 marks
        // them as 2 (palette 11) or 3 (palette 14). A later param overrides the palette of an
        // earlier one. For example, base 12 with param 58 at level 2 and mark 2 gives Add 20, so
        // 32 is drawn in palette 11.
        int n = MBattle_GetItemExParam(pApp, pItem, 57);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 57, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 5);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 5);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 58);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 58, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 10);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 10);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 59);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 59, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 25);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 25);
            }
        }
        // The skip test runs before the bonus is added. If the two cancel out, such as base -5 and
        // Add 5, the row is still drawn, as 0 with no sign.
        if (Base == 0 && Add == 0) return 0;
        Base += Add;
        Abs = rlEtc_Abs(Base);

        MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Atk");
        // The sign glyph is drawn separately and only for a nonzero total. The number itself is
        // always drawn from the absolute value.
        if (Base < 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256); // -
        if (Base > 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256); // +
        MDraw_NumImageFont(pApp, plt, 26, Target, x + 135, y, 0, Abs, 3, 2);
        return 1;
    }

    /**
     * Same rules as the Atk row, using CSV table 2 column 4 and ex params 60 to 62.
     */
    int MItemSpec_DrawDef(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
        int Base, Add, Abs, plt;
        Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 4);
        Add = 0;
        plt = 15;

        int ex_type = 3;
        if (pItem.Type8 == 1) ex_type = 4;
        if (pItem.Type8 == 2) ex_type = 5;
        if (pItem.Type8 == 3) ex_type = 6;
        if (pItem.Type8 == 4) ex_type = 7;
        if (pItem.Type8 == 5) ex_type = 8;

        int n = MBattle_GetItemExParam(pApp, pItem, 60);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 60, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 5);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 5);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 61);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 61, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 10);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 10);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 62);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 62, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 25);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 25);
            }
        }
        if (Base == 0 && Add == 0) return 0;
        Base += Add;
        Abs = rlEtc_Abs(Base);

        MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Def");
        if (Base < 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256); // -
        if (Base > 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256); // +
        MDraw_NumImageFont(pApp, plt, 26, Target, x + 135, y, 0, Abs, 3, 2);
        return 1;
    }

    /**
     * Same rules as the Atk row, using CSV table 2 column 5 and ex params 63 to 65.
     */
    int MItemSpec_DrawMat(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
        int Base, Add, Abs, plt;
        Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 5);
        Add = 0;
        plt = 15;

        int ex_type = 3;
        if (pItem.Type8 == 1) ex_type = 4;
        if (pItem.Type8 == 2) ex_type = 5;
        if (pItem.Type8 == 3) ex_type = 6;
        if (pItem.Type8 == 4) ex_type = 7;
        if (pItem.Type8 == 5) ex_type = 8;

        int n = MBattle_GetItemExParam(pApp, pItem, 63);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 63, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 5);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 5);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 64);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 64, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 10);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 10);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 65);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 65, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 25);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 25);
            }
        }
        if (Base == 0 && Add == 0) return 0;
        Base += Add;
        Abs = rlEtc_Abs(Base);

        MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Mat");
        if (Base < 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256); // -
        if (Base > 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256); // +
        MDraw_NumImageFont(pApp, plt, 26, Target, x + 135, y, 0, Abs, 3, 2);
        return 1;
    }

    /**
     * Same rules as the Atk row, using CSV table 2 column 6 and ex params 66 to 68.
     */
    int MItemSpec_DrawMdf(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
        int Base, Add, Abs, plt;
        Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 6);
        Add = 0;
        plt = 15;

        int ex_type = 3;
        if (pItem.Type8 == 1) ex_type = 4;
        if (pItem.Type8 == 2) ex_type = 5;
        if (pItem.Type8 == 3) ex_type = 6;
        if (pItem.Type8 == 4) ex_type = 7;
        if (pItem.Type8 == 5) ex_type = 8;

        int n = MBattle_GetItemExParam(pApp, pItem, 66);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 66, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 5);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 5);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 67);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 67, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 10);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 10);
            }
        }
        n = MBattle_GetItemExParam(pApp, pItem, 68);
        if (n > 0) {
            int t = MCsv_GetData(pApp, 3, 68, ex_type);
            if (t == 2) {
                plt = 11;
                Add += (n * 25);
            }
            if (t == 3) {
                plt = 14;
                Add += (n * 25);
            }
        }
        if (Base == 0 && Add == 0) return 0;
        Base += Add;
        Abs = rlEtc_Abs(Base);

        MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Mdf");
        if (Base < 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256); // -
        if (Base > 0)
            MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256); // +
        MDraw_NumImageFont(pApp, plt, 26, Target, x + 135, y, 0, Abs, 3, 2);
        return 1;
    }

}
