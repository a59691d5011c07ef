package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    int MDraw_NumImageFont(MAIN_STRUCT pApp, int BpcFile, int BpcBase0, int Target, int x, int y, int tw, int param, int keta, int FontType) {
        String pFont = "";
        int fpos = 0;
        int FontPosX;
        int ret;

        ret = x;

        // A negative file returns 0 and draws nothing.
        if (BpcFile < 0) {
            return 0;
        }
        // ﾌｫﾝﾄ取得
        pFont = rlEtc_GetFontNum(param, keta, pFont, false, true);

        // ﾌｫﾝﾄの長さを取得
        int FontSize = _MDraw_GetNumImageFontSize(pApp, BpcFile, BpcBase0, tw, pFont);

        // FontType 2 right-aligns at x and 1 centers on x. Example: x 320 and FontSize 100 start
        // at 220 or 270.
        FontPosX = x;
        if (FontType == 2) {
            FontPosX = x - FontSize;
        } else if (FontType == 1) {
            FontPosX = x - (FontSize >> 1);
        }

        int AddY = 0;
        int ay = 0;
        int BpcFile2 = BpcFile;

        // Files 11 to 15 read their glyph rectangles from table 10, while BmpFile below still
        // comes from the original BpcFile.
        if (BpcFile == 11) {
            BpcFile2 = 10;
        }
        if (BpcFile == 12) {
            BpcFile2 = 10;
        }
        if (BpcFile == 13) {
            BpcFile2 = 10;
        }
        if (BpcFile == 14) {
            BpcFile2 = 10;
        }
        if (BpcFile == 15) {
            BpcFile2 = 10;
        }

        int BmpFile = MDraw_GetTypeBpc2Bmp(BpcFile, BpcBase0);

        while (true) {
            int string_code1 = rlStr_IndexChar(pFont, fpos);                // 文字コード１
            int string_code2 = rlStr_IndexChar(pFont, fpos + 1);            // 文字コード２

            if (string_code1 == 0) break;                    // 文字コードが 0 終了！
            AddY = 0;

            if (string_code1 == 32) {                        // 32 スペース！
                // A half-width space advances 2 - tw. Since each digit already added tw after
                // itself, the net gap is 2 pixels.
                FontPosX = FontPosX + 2 - tw;
                fpos++;
            } else {
                // The two-byte space is 129, 64. It advances 12 - tw and consumes both bytes.
                if (string_code1 == 129 && string_code2 == 64) {            // 2バイトコード " " スペース！
                    FontPosX = FontPosX + 12 - tw;
                    fpos += 2;
                } else {
                    if (string_code1 >= '0' && string_code1 <= '9') {
                        short Byte = (short) (string_code1 - '0');
                        // Digit d draws entry BpcBase0 + d.
                        int BpcNo = BpcBase0 + Byte;

                        // 座標取得
                        RLBPC_RECT pBpcData = rlBpc_GetData(pApp.System, BpcFile2, BpcNo);

                        // ﾌｫﾝﾄ表示
                        MGra_DrawExBmp(pApp, BmpFile, Target, 0,
                                FontPosX, y + AddY, pBpcData.x, pBpcData.y + ay, pBpcData.w, pBpcData.h,  // src
                                256, 0);
                        if (ret > FontPosX) ret = FontPosX;
                        FontPosX = FontPosX + pBpcData.w + tw;

                        fpos++;
                    } else {
                        // 数字以外は読み飛ばす
                        fpos++;
                    }
                }
            }
        }

        // For FontType 1 and 2 the return value is the aligned left edge where drawing began. For
        // any other type it is the pen position after the last digit, including its trailing tw.
        if (FontType == 2) {
            FontPosX = x - FontSize;
        } else if (FontType == 1) {
            FontPosX = x - (FontSize >> 1);
        }
        return FontPosX;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //	ｳｨﾝﾄﾞｳの描画
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    void _MDrawWindow_UP(MAIN_STRUCT pApp, int Target, int x, int y, int w, int w_num, boolean Tub) {
        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳUP
        MDraw_BpcImageRect(pApp, 4, Target, x + 24, y, (w_num - 2) * 24, 24,
                1, 256); 		//上端
        MDraw_BpcImageRect(pApp, 4, Target, x + 24, y + 24, (w_num - 2) * 24, 24,
                7, 256); 		//枠
        // Corners and side pieces are drawn after the strips so they cover a strip that overruns.
        // Example: w 100 gives a 72-wide strip ending at 96, under the right corner at 76.
        MDraw_BpcImage(pApp, 4, Target, x, y,
                0, 256); 									//左上枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y,
                2, 256); 									//右上枠
        MDraw_BpcImage(pApp, 4, Target, x, y + 24,
                6, 256); 									//左枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y + 24,
                8, 256);                                    //右枠
    }

    void _MDrawWindow_UPSimple(MAIN_STRUCT pApp, int Target, int x, int y, int w, int w_num) {
        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳUP
        MDraw_BpcImageRect(pApp, 4, Target, x + 24, y, (w_num - 2) * 24, 24,
                16, 256); 		//上端
        MDraw_BpcImage(pApp, 4, Target, x, y,
                15, 256); 									//左上枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y,
                17, 256);                                    //右上枠
    }

    void _MDrawWindow_CENTER(MAIN_STRUCT pApp, int Target, int x, int y, int w, int w_num, int h_num) {
        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳCENTER
        MDraw_BpcImageRect(pApp, 4, Target, x, y, 24, 24 * h_num,
                9, 256); 	//左
        MDraw_BpcImageRect(pApp, 4, Target, x + w - 24, y, 24, 24 * h_num,
                11, 256);                                	//右
    }

    void _MDrawWindow_DOWN(MAIN_STRUCT pApp, int Target, int x, int y, int w, int w_num) {
        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳDOWN
        MDraw_BpcImageRect(pApp, 4, Target, x + 24, y, (w_num - 2) * 24, 24,
                13, 256); 		// 下端
        MDraw_BpcImage(pApp, 4, Target, x, y,
                12, 256); 									//左下枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y,
                14, 256);                                	//右下枠
    }

    // ========================================================================================
    // 機能 : ｳｨﾝﾄﾞの表示
    // 引数 : w ｳｨﾝﾄﾞの大き
    // 返値 : ｳｨﾝﾄﾞを描画したﾚｲﾔ番号
    // ========================================================================================
    int MDraw_Window(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h, boolean Tub) {
        int w_num;
        int h_num;
        int ay;
        int ay_num;              // UPのずれ＆HのUP＆下枠分

        int i1, i2, org_x, org_y, org_target;

        org_x = x;
        org_y = y;
        org_target = Target;

        // Tiles are 24 pixels and partial tiles round up, so w 100 gives w_num 5.
        w_num = w / 24;
        h_num = h / 24;
        ay = 0;
        ay_num = 0;

        if ((w % 24) != 0) {
            w_num++;
        }
        if ((h % 24) != 0) {
            h_num++;
        }

        if (Tub == true) {
            ay = 24;
            ay_num = 1;
        }

        // 既に表示済の場合は表示だけ
        for (i1 = 0; i1 < 5; i1++) {
            // Layers 38 to 42 cache windows keyed by w and h only. Tub is not part of the key, so
            // a same-sized window reuses the layer whatever Tub was when it was built. Slots are
            // created on first use.
            if (pApp.pGame.WindowList[i1] == null)
                pApp.pGame.WindowList[i1] = new LAYER_WINDOW_STATE();

            if (pApp.pGame.WindowList[i1].w == w && pApp.pGame.WindowList[i1].h == h) {
                // Cache hit: copy the stored layer to the caller's target at x, y and return its
                // layer number.
                rlFbo_Draw(pApp.System, Target, x, y, w, h,
                        38 + i1, 0, 0, w, h);
                return 38 + i1;
            }
        }

        // ｳｨﾝﾄﾞ描画ﾚｲﾔをｸﾘｱ
        Target = 38 + pApp.pGame.WindowChangePos;
        rlFbo_ReleaseFBO(pApp.System, Target);
        rlFbo_CreateFBO(pApp.System, Target, w, h, GLES20.GL_NEAREST, 0, GLES20.GL_UNSIGNED_BYTE);
        GRA_BufferClear(pApp, Target);

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        i1 = 0;
        i2 = 0;

        // The fill is inset 12 pixels so the 24-pixel frame tiles cover its edges.
        MGra_FillRectLayerPosEx(pApp, Target, i1 + 12, i2 + 12,
                w - 24, h - 24, 0x00e8bd66, 255);

        _MDrawWindow_UP(pApp, Target, i1, i2, w, w_num, Tub);                                //Up ﾕUPｳｨﾝﾄﾞ
        // The top takes two rows, plus one more when Tub is set, and the bottom takes one row, so
        // the side rows are h_num - 3 - ay_num. Example: h 120 gives h_num 5 and two side rows
        // from 48 to 96, with the bottom at 96.
        _MDrawWindow_CENTER(pApp, Target, i1, i2 + 48 + ay, w, w_num, h_num - 3 - ay_num); //Center

        _MDrawWindow_DOWN(pApp, Target, i1, i2 + (h - 24), w, w_num);										//Down

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを表示
        rlFbo_Draw(pApp.System, org_target, org_x, org_y, w, h,
                Target, 0, 0, w, h);

        // Record the size in the slot just written, then advance the write position, wrapping
        // after 5.
        pApp.pGame.WindowList[pApp.pGame.WindowChangePos].w = w;
        pApp.pGame.WindowList[pApp.pGame.WindowChangePos].h = h;
        pApp.pGame.WindowChangePos++;
        if (pApp.pGame.WindowChangePos >= 5)
            pApp.pGame.WindowChangePos = 0;

        return Target;
    }

    //****************************************************************************
    // 機能 : ｳｨﾝﾄﾞの表示
    //  文字送りがあるウィンドウ作成
    //   おな内容のウインドウは同じレイヤを使い回す
    // 返値 : ｳｨﾝﾄﾞを描画したﾚｲﾔ番号
    //****************************************************************************
    int MDraw_WindowLayer(MAIN_STRUCT pApp, int x, int y, int w, int h, int Target) {
        int Rtn;
        int w_num;
        int h_num;
        int ay_num;              // UPのずれ＆HのUP＆下枠分

        int i, i1, i2;

        w_num = w / 24;
        h_num = h / 24;
        ay_num = 0;

        if ((w % 24) != 0) {
            w_num++;
        }
        if ((h % 24) != 0) {
            h_num++;
        }

        // 既に表示済の場合
        for (i = 0; i < 5; i++) {
            if (pApp.pGame.WindowList[i] == null)
                pApp.pGame.WindowList[i] = new LAYER_WINDOW_STATE();

            if (pApp.pGame.WindowList[i].w == w && pApp.pGame.WindowList[i].h == h) {
                Rtn = 38 + i;
                return Rtn;
            }
        }

        // ｳｨﾝﾄﾞ描画ﾚｲﾔをｸﾘｱ
        Rtn = 38 + pApp.pGame.WindowChangePos;
        rlFbo_ReleaseFBO(pApp.System, Rtn);
        rlFbo_CreateFBO(pApp.System, Rtn, w, h, GLES20.GL_NEAREST, 0, GLES20.GL_UNSIGNED_BYTE);
        GRA_BufferClear(pApp, Rtn);

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        i1 = 0;
        i2 = 0;

        MGra_FillRectLayerPosEx(pApp, Rtn, i1 + 12, i2 + 12,
                w - 24, h - 24, 0x00e8bd66, 255);

        _MDrawWindow_UP(pApp, Rtn, i1, i2, w, w_num, false);                                //Up ﾕUPｳｨﾝﾄﾞ
        _MDrawWindow_CENTER(pApp, Rtn, i1, i2 + 48, w, w_num, h_num - 3 - ay_num); //Center
        _MDrawWindow_DOWN(pApp, Rtn, i1, i2 + (h - 24), w, w_num);										//Down

        pApp.pGame.WindowList[pApp.pGame.WindowChangePos].w = w;
        pApp.pGame.WindowList[pApp.pGame.WindowChangePos].h = h;
        pApp.pGame.WindowChangePos++;
        if (pApp.pGame.WindowChangePos >= 5)
            pApp.pGame.WindowChangePos = 0;

        return Rtn;
    }

    void WindowLayerRelease(MAIN_STRUCT pApp) {
        int i;

        if (pApp.pGame == null) return;

        // Release all five window layers and clear the slots so later calls rebuild them. Writing
        // resumes at slot 0.
        for (i = 0; i < 5; i++) {
            rlFbo_ReleaseFBO(pApp.System, 38 + i);
            pApp.pGame.WindowList[i] = null;
        }
        pApp.pGame.WindowChangePos = 0;
    }

    void SelectButtonLayerRelease(MAIN_STRUCT pApp) {
        int i;

        if (pApp.pGame == null) return;

        // Same for the two select-button layers 43 and 44.
        for (i = 0; i < 2; i++) {
            rlFbo_ReleaseFBO(pApp.System, 43 + i);
            pApp.pGame.SButtonList[i] = null;
        }
        pApp.pGame.SButtonChangePos = 0;
    }

    void MDraw_SimpleWindow(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h) {
        int w_num;
        int h_num;

        w_num = w / 24;
        h_num = h / 24;

        if ((w % 24) != 0) {
            w_num++;
        }
        if ((h % 24) != 0) {
            h_num++;
        }

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        MGra_FillRectLayerPosEx(pApp, Target, x + 12, y + 12,
                w - 24, h - 24, 0x00e8bd66, 255);

        _MDrawWindow_UPSimple(pApp, Target, x, y, w, w_num);
        // The simple top is one row, so side rows start at y + 24 and number h_num - 2.
        _MDrawWindow_CENTER(pApp, Target, x, y + 24, w, w_num, h_num - 2); //Center
        _MDrawWindow_DOWN(pApp, Target, x, y + (h - 24), w, w_num);									//Down
    }

    void MDraw_LineWindow(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h) {
        int w_num;

        w_num = w / 24;

        if ((w % 24) != 0) {
            w_num++;
        }

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        MGra_FillRectLayerPosEx(pApp, Target, x, y + 12,
                w, h - 24, 0x00e8bd66, 255);

        // The strips start at x with no left corner and span (w_num - 1) * 24. The right end
        // reuses the same tiles at x + w - 24.
        MDraw_BpcImageRect(pApp, 4, Target, x, y, (w_num - 1) * 24, 24,
                16, 256); 		//上端
        MDraw_BpcImageRect(pApp, 4, Target, x, y - 24 + h, (w_num - 1) * 24, 24,
                13, 256); 		//下端
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y,
                16, 256); 		//右上枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y - 24 + h,
                13, 256);                //右下枠
    }

    void MDraw_DownWindow(MAIN_STRUCT pApp, int Target, int y) {
        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        MDraw_BpcImageRect(pApp, 4, Target, 0, y, 640, 24,
                16, 256); 		//上
        MDraw_BpcImageRect(pApp, 4, Target, 0, y + 24, 640, 24,
                10, 256); 		//中
        MDraw_BpcImageRect(pApp, 4, Target, 0, y + 48, 640, 24,
                13, 256);                //下枠
    }

    //****************************************************************************
    // 関数名   : MDraw_MesWindow
    // 機能     : メッセージBOX画像描画
    //****************************************************************************
    void MDraw_MesWindow(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h) {
        int i, num;

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        MGra_FillRectLayerPosEx(pApp, Target, x + 24, y + 24,
                w - 48, h - 48, 0x00c9ae7c, 255);

        // 上下の枠を描画
        num = (w - 48) / 24;
        if (((w - 48) % 24) != 0) {
            num++;
        }
        // Each edge loop rounds up, so the last tile can pass into the corner area. The corners
        // are drawn last to cover it. Example: w 100 gives tiles at 24, 48 and 72, reaching 96
        // while the right corner starts at 76.
        for (i = 0; i < num; i++) {
            MDraw_BpcImage(pApp, 4, Target, x + 24 + i * 24, y,
                    64, 256); 		//上枠
            MDraw_BpcImage(pApp, 4, Target, x + 24 + i * 24, y + h - 24,
                    70, 256);                      //下枠
        }
        // 左右の枠を描画
        num = (h - 48) / 24;
        if (((h - 48) % 24) != 0) {
            num++;
        }
        for (i = 0; i < num; i++) {
            MDraw_BpcImage(pApp, 4, Target, x, y + 24 + i * 24,
                    66, 256); 								//左枠
            MDraw_BpcImage(pApp, 4, Target, x + w - 24, y + 24 + i * 24,
                    68, 256);                               //右枠
        }

        MDraw_BpcImage(pApp, 4, Target, x, y,
                63, 256); 			                            //左上枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y,
                65, 256); 			                            //右上枠
        MDraw_BpcImage(pApp, 4, Target, x, y + h - 24,
                69, 256); 			                            //左下枠
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y + h - 24,
                71, 256);                                       //右下枠

    }

    //****************************************************************************
    // 関数名   : MDraw_YesNoWindow
    // 機能     : YESNO選択画像描画
    //****************************************************************************
    int MDraw_YesNoWindow(MAIN_STRUCT pApp, int Target, int w, int h) {
        int x, y, dy;

        // The whole target is covered first, and the window is drawn over it.
        MGra_FillRectLayerAllEx(pApp, Target, 0, 128);

        // This centers the window on a 640 by 960 area. w 520 and h 250 give x 60, y 355, and
        // buttons at y 494.
        x = (640 - w) / 2;
        y = (960 - h) / 2;

        // ﾒｯｾｰｼﾞｳｨﾝﾄﾞｳを描画
        MDraw_Window(pApp, Target, x, y, w, h, false);

        /////////////////////////////////////////
        // Check描画
        MDraw_LabelImageFont(pApp, 13, Target, x + 16, y + 10, 0, "Check");

        ////////////////////////////////////////////////
        // Yes/No設定
        dy = y + h - 111;                   // y位置
        MButton_SetPos(pApp, pApp.YesNoButton[0], 120, dy);
        MButton_SetPos(pApp, pApp.YesNoButton[1], 327, dy);
        MButton_SetState(pApp, pApp.YesNoButton[0], 1);
        MButton_SetState(pApp, pApp.YesNoButton[1], 1);
        MButton_SetState(pApp, pApp.YesNoButton[2], 1);

        MButton_Draw(pApp, pApp.YesNoButton[0], Target, false);
        MButton_Draw(pApp, pApp.YesNoButton[1], Target, false);

        // Returns the window's top y so callers can place text.
        return y;
    }

    void MDraw_YesNo1TxtWindow(MAIN_STRUCT pApp, int Target, int txt_id) {
        int x, y, w, h;

        w = 520;
        h = 250;

        y = MDraw_YesNoWindow(pApp, Target, w, h);

        //個人画面固定でいいｄはない
        x = 320;
        // Text starts 55 below the window top at x 320, the middle of the 640 width. Each extra
        // line sits 48 lower, and the window grows by 28 per line.
        y += 55;

        GRA_DrawStringTxt(pApp, Target, 0,
                txt_id, 0x00332a16, x, y, 1);
    }

    void MDraw_YesNo2TxtWindow(MAIN_STRUCT pApp, int Target, int txt1_id, int txt2_id) {
        int x, y, w, h;

        w = 520;
        h = 278;

        y = MDraw_YesNoWindow(pApp, Target, w, h);

        //個人画面固定でいいｄはない
        x = 320;
        y += 55;
        GRA_DrawStringTxt(pApp, Target, 0,
                txt1_id, 0x00332a16, x, y + 0, 1);
        GRA_DrawStringTxt(pApp, Target, 0,
                txt2_id, 0x00332a16, x, y + 48, 1);
    }

    void MDraw_YesNo3TxtWindow(MAIN_STRUCT pApp, int Target, int txt1_id, int txt2_id, int txt3_id) {
        int x, y, w, h;

        // The three-line window spans the full 640 width.
        w = 640;
        h = 306;

        y = MDraw_YesNoWindow(pApp, Target, w, h);

        //個人画面固定でいいｄはない
        x = 320;
        y += 55;
        GRA_DrawStringTxt(pApp, Target, 0,
                txt1_id, 0x00332a16, x, y + 0, 1);
        GRA_DrawStringTxt(pApp, Target, 0,
                txt2_id, 0x00332a16, x, y + 48, 1);
        GRA_DrawStringTxt(pApp, Target, 0,
                txt3_id, 0x00332a16, x, y + 96, 1);
    }

    //****************************************************************************
    // 関数名   : MDraw_SelectButton
    // 機能     : ボタンウィンドウ表示
    // ***************************************************************************
    void MDraw_SelectButton(MAIN_STRUCT pApp, int Target, int x, int y, int w, int base_bpc) {
        int h, i;

        int org_target, org_x, org_y;

        org_target = Target;
        org_x = x;
        org_y = y;

        // Height is fixed at 93. Layers 43 and 44 cache buttons keyed by w and base_bpc.
        h = 93;

        for (i = 0; i < 2; i++) {
            if (pApp.pGame.SButtonList[i] == null)
                pApp.pGame.SButtonList[i] = new LAYER_SBUTTON_STATE();

            if (pApp.pGame.SButtonList[i].w == w && pApp.pGame.SButtonList[i].type == base_bpc) {
                rlFbo_Draw(pApp.System, Target, x, y, w, h,
                        43 + i, 0, 0, w, h);
                return;
            }
        }

        // ｳｨﾝﾄﾞ描画ﾚｲﾔをｸﾘｱ
        Target = 43 + pApp.pGame.SButtonChangePos;
        rlFbo_ReleaseFBO(pApp.System, Target);
        rlFbo_CreateFBO(pApp.System, Target, w, h, GLES20.GL_NEAREST, 0, GLES20.GL_UNSIGNED_BYTE);
        GRA_BufferClear(pApp, Target);

        // 左
        x = 0;
        y = 0;
        // Three tiles are used: base_bpc is the left cap, + 1 is stretched over w - 48, and + 2 is
        // the right cap.
        MDraw_BpcImage(pApp, 4, Target, x, y, base_bpc + 0, 256);
        // 中
        MDraw_BpcImageRect(pApp, 4, Target, x + 24, y, (w - 48), h, base_bpc + 1, 256);
        // 右
        MDraw_BpcImage(pApp, 4, Target, x + w - 24, y, base_bpc + 2, 256);

        // バッファに表示
        rlFbo_Draw(pApp.System, org_target, org_x, org_y, w, h,
                Target, 0, 0, w, h);

        pApp.pGame.SButtonList[pApp.pGame.SButtonChangePos].w = w;
        pApp.pGame.SButtonList[pApp.pGame.SButtonChangePos].type = base_bpc;
        pApp.pGame.SButtonChangePos++;
        if (pApp.pGame.SButtonChangePos >= 2)
            pApp.pGame.SButtonChangePos = 0;
    }

    void MEffect_LoadSetPos(MAIN_STRUCT pApp, int EftSetID, int EftCID, boolean PosMap, int x, int y,
                            int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {
        // One point serves as both slot 1 and slot 2.
        MEffect_LoadSetPos2(pApp, EftSetID, EftCID, PosMap, x, y, PosMap, x, y,
                LoopNum, Start, ScpDirect, EndStop);
    }

    void MEffect_LoadSetPos2(MAIN_STRUCT pApp, int EftSetID, int EftCID, boolean SPosMap, int sx, int sy,
                             boolean TPosMap, int tx, int ty, int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {
        // The set is released before its targets are written, and data is loaded last so any start
        // happens with both slots in place.
        rlEftEx_Release(pApp.System, EftSetID);
        // When the flag is true the point goes through MEffect_SetTarget; otherwise it is set
        // directly.
        if (SPosMap == false) {
            rlEftEx_SetTarget(pApp.System, EftSetID, 1, sx, sy);
        }
        if (SPosMap == true) {
            MEffect_SetTarget(pApp, EftSetID, 1, sx, sy);
        }

        if (TPosMap == false) {
            rlEftEx_SetTarget(pApp.System, EftSetID, 2, tx, ty);
        }
        if (TPosMap == true) {
            MEffect_SetTarget(pApp, EftSetID, 2, tx, ty);
        }
        MEffect_LoadData(pApp, EftSetID, EftCID, LoopNum, Start, ScpDirect, EndStop);
    }

    void MEffect_LoadSetPosChara(MAIN_STRUCT pApp, int EftSetID, int EftCID, boolean SPosMap, int sx, int sy,
                                 CHARA_DATA pTarget, int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {

        rlEftEx_Release(pApp.System, EftSetID);
        if (SPosMap == false) {
            rlEftEx_SetTarget(pApp.System, EftSetID, 1, sx, sy);
        }
        if (SPosMap == true) {
            MEffect_SetTarget(pApp, EftSetID, 1, sx, sy);
        }
        MEffect_SetTargetChara(pApp, EftSetID, 2, pTarget);

        MEffect_LoadData(pApp, EftSetID, EftCID, LoopNum, Start, ScpDirect, EndStop);
    }

    void MEffect_LoadSetCharaPos(MAIN_STRUCT pApp, int EftSetID, int EftCID, CHARA_DATA pUse,
                                 boolean TPosMap, int tx, int ty,
                                 int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {
        rlEftEx_Release(pApp.System, EftSetID);
        MEffect_SetTargetChara(pApp, EftSetID, 1, pUse);

        if (TPosMap == false) {
            rlEftEx_SetTarget(pApp.System, EftSetID, 2, tx, ty);
        }
        if (TPosMap == true) {
            MEffect_SetTarget(pApp, EftSetID, 2, tx, ty);
        }

        MEffect_LoadData(pApp, EftSetID, EftCID, LoopNum, Start, ScpDirect, EndStop);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ｷｬﾗにｴﾌｪｸﾄ
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void MEffect_LoadSetChara(MAIN_STRUCT pApp, int EftSetID, int EftCID, CHARA_DATA pEftChara,
                              int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {
        // The same character fills both slots.
        MEffect_LoadSetChara2(pApp, EftSetID, EftCID, pEftChara, pEftChara,
                LoopNum, Start, ScpDirect, EndStop);
    }

    void MEffect_LoadSetChara2(MAIN_STRUCT pApp, int EftSetID, int EftCID, CHARA_DATA pEftChara1, CHARA_DATA pEftChara2,
                               int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {
        rlEftEx_Release(pApp.System, EftSetID);
        MEffect_SetTargetChara(pApp, EftSetID, 1, pEftChara1);
        MEffect_SetTargetChara(pApp, EftSetID, 2, pEftChara2);

        MEffect_LoadData(pApp, EftSetID, EftCID, LoopNum, Start, ScpDirect, EndStop);
    }


    void MEffect_LoadData(MAIN_STRUCT pApp, int Effect, int ResID,
                          int LoopNum, boolean Start, int ScpDirect, boolean EndStop) {
        int[] size = new int[1];
        int pos = 0;

        // 向きに応じてﾃﾞｰﾀ位置をずらす
        if (ScpDirect != -1) {
            if (ScpDirect == 55) {
                pos = 0;
            }
            if (ScpDirect == 57) {
                pos = 1;
            }
            if (ScpDirect == 56) {
                pos = 2;
            }
            if (ScpDirect == 58) {
                pos = 3;
            }
        }

        byte[] pData = rlMpk_GetData(pApp.System, 7,
                ResID + pos, size);
        if (size[0] <= 1) {
            // When the direction's entry holds one byte or less, the offset becomes 1 - pos. So 0
            // and 1 swap, while 2 and 3 become -1 and -2. Example: ResID 100 with direction 56
            // tries 102, then 99.
            pos = 1 - pos;
            pData = rlMpk_GetData(pApp.System, 7,
                    ResID + pos, size);
        }
        rlEftEx_LoadDataBin(pApp.System, Effect, pData, LoopNum, 0, 7, EndStop);

        if (Start == true) {
            rlEftEx_Start(pApp.System, Effect);
            // Resource 330 also calls MDraw_SetQuake, but only when Start is true.
            if (ResID == 330) {
                MDraw_SetQuake(pApp, 1120.0F);
            }
        }
    }
}
