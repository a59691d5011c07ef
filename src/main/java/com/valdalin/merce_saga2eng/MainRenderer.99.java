package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer ,MediaPlayer.OnCompletionListener {

    //=======================================================================================
    // システムシーケンス
    //=======================================================================================
    void Seq_08_System_Func(MAIN_STRUCT pApp, int Type){
        int Target;
        int select;
        int soft_id = 1;
        int soft_id2 = 2;

        //-----------------------------------------------------------------------------------
        // 初期化
        //-----------------------------------------------------------------------------------
        if(Type == 1){
            pApp.pSeq.CSys_DrawAll = true;
            // CSys_Init is cleared after the first entry, so re-entering this sequence keeps the
            // last highlighted row instead of resetting it to 0.
            if( pApp.pSeq.CSys_Init ){
                pApp.pSeq.CSys_Init = false;
                pApp.pSeq.CSys_Select = 0;
            }
            _SeqSystem_InitButton(pApp);
        }
        //-----------------------------------------------------------------------------------
        // ループ
        //-----------------------------------------------------------------------------------
        else if ( Type == 3 ) {
            MButton_SetSoftKeyState(pApp, soft_id, 238, 1);
            if (MButton_isSoftKeyTap(pApp, soft_id)) {
                MSound_Play(pApp, 18, 0);
                Seq_Set(pApp, pApp.pSeq.CSys_BackSeq, 2);
            } else {
                select = _SeqSystem_GetButtonTap(pApp);
                // Tapping a row that is not highlighted only moves the highlight. Tapping the row
                // that is already highlighted gives select == CSys_Select and falls through to the
                // confirm branch below.
                if (select != -1 && select != pApp.pSeq.CSys_Select ) {
                    pApp.pSeq.CSys_Select = select;
                    MSound_Play(pApp, 16, 0);
                } else {
                    MButton_SetSoftKeyState(pApp, soft_id2, 217, 1);
                    // Either soft key 2 or a second tap on the highlighted row confirms. Both then
                    // act on CSys_Select, which is always 0..2 because it is only set from 0 or
                    // from a tap index.
                    if (MButton_isSoftKeyTap(pApp, soft_id2) || select != -1) {
                        MSound_Play(pApp, 17, 0);
                        select = pApp.pSeq.CSys_Select;
                        if (select == 0) {
                            // The return sequence is set before Seq_Set, so the config screen
                            // comes back here (805).
                            pApp.pSeq.Cfg_BackSeq = 805;
                            Seq_Set(pApp, 801, 4);
                        }
                        if (select == 1) {
                            pApp.pSeq.Help_BackSeq = 805;
                            Seq_Set(pApp, 802, 4);
                        }
                        if (select == 2) {
                            // Row 2 opens a web page and does not change the sequence, so this
                            // screen stays active.
                            rlSys_OpenURL(pApp.System, "http://www.support.example/smartphone/merce2eng/inquiry.html");
                        }
                    }
                }
            }
        }
        //-----------------------------------------------------------------------------------
        // 描画
        //-----------------------------------------------------------------------------------
        else if ( Type == 4 ) {
            Target = pApp.pGame.MainFbo;

            // Layer 3 is rebuilt only on entry or after a resume. Every other frame reuses that
            // cached layer, and only the buttons are redrawn over it.
            if (pApp.pSeq.CSys_DrawAll || pApp.ResumeReDraw ) {
                pApp.pSeq.CSys_DrawAll = false;
                _SeqSystem_DrawBase(pApp, 3);
            }
            MGra_DrawLayer( pApp, 3, Target, 0, 0, -1, 0 );
            _SeqSystem_DrawButton(pApp, Target);
        }
    }


    //=======================================================================================
    // 一枚目の描画
    //=======================================================================================
    void _SeqSystem_DrawBase(MAIN_STRUCT pApp, int Target){

        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);
        // Header bar (y 0..72) and footer bar (y 801..873). The footer holds the hint text drawn
        // at y 822 by _SeqSystem_DrawButton.
        MDraw_LineWindow(pApp, Target, 0, 0, 640, 72 );
        GRA_DrawStringTxt(pApp, Target, 0, 207, 3353110, 9, 21, 0 );
        MDraw_LineWindow(pApp, Target, 0, 801, 640, 72 );
    }

    //=======================================================================================
    // ボタンの初期化
    //=======================================================================================
    void _SeqSystem_InitButton(MAIN_STRUCT pApp){
        BUTTON_INFO pButton;
        int dx = 87;
        int dy = 96;
        int dw = 453;
        int dh = 93;
        int i;

        for (i = 0; i<3; i++) {
            // Rows at y 96, 216 and 336, which are 120 apart.
            dy = 96 + 120*i;
            pButton = pApp.pSeq.CSys_Button[i];
            MButton_NormalButtonInit(pApp, pButton, dx, dy, dw, dh, -1,
                    -1, -1, -1, 860 + i, 75);
            MButton_SetState(pApp, pButton, 0);
        }
    }

    //=======================================================================================
    // タップ状態の取得
    //=======================================================================================
    int _SeqSystem_GetButtonTap(MAIN_STRUCT pApp){
        int i;
        int select = -1;
        boolean Active = true;

        BUTTON_INFO pButton;
        for (i = 0; i < 3; i++) {
            pButton = pApp.pSeq.CSys_Button[i];
            // Each button is put in state 1 before its tap test. The loop stops at the first
            // tapped one, so the lowest index wins.
            MButton_SetState(pApp, pButton, 1);
            if ( Active == true  && MButton_isTap(pApp, pButton)) {
                select = i;
                break;
            }
        }
        return select;
    }

    //=======================================================================================
    // ボタンの状態を設定
    //=======================================================================================
    void _SeqSystem_SetButtonState(MAIN_STRUCT pApp, int state){
        int i;
        BUTTON_INFO pButton;
        for (i = 0; i < 3; i++) {
            pButton = pApp.pSeq.CSys_Button[i];
            MButton_SetState(pApp, pButton, state);
        }
    }

    //=======================================================================================
    // ボタンの描画
    //=======================================================================================
    void _SeqSystem_DrawButton(MAIN_STRUCT pApp, int Target){
        BUTTON_INFO pButton;
        int select = pApp.pSeq.CSys_Select;
        int text_id = 109;
        int w = 453;
        int dx;
        int dy;
        int base_bpc;

        for (int i = 0; i < 3; i++) {
            pButton = pApp.pSeq.CSys_Button[i];
            dx = pButton.dx;
            dy = pButton.dy;
            base_bpc = 97;          // 非選択
            if( select == i ){
                base_bpc = 100;     // 選択
            }
            MDraw_SelectButton(pApp, Target, dx, dy, w, base_bpc);
            // The x coordinate is the screen center, 640/2 = 320, with each label 30 below its
            // row's top.
            GRA_DrawStringTxt(pApp, Target, 0, text_id+i, 3353110, 640/2, dy+30, 1);
            MButton_Draw(pApp, pButton, Target, false);
        }
        // The footer hint for the highlighted row is text 115, 116 or 117 (109 + select + 6).
        GRA_DrawStringTxt(pApp, Target, 0, text_id+select+6, 3353110, 9, 822, 0);
    }

    void Seq_08_SystemInfo1_Func(MAIN_STRUCT pApp, int Type){

    }

    void Seq_08_SystemInfo2_Func(MAIN_STRUCT pApp, int Type){

    }

    //=======================================================================================
    // 宝石購入シーケンス
    //=======================================================================================
    void Seq_08_JuewelBuy_Func(MAIN_STRUCT pApp, int Type){
        int i;
        int Target;
        int DrawY;
        int Juwel, JewelNum;
        int select;
        int base_bpc;
        int w;

        //-----------------------------------------------------------------------------------
        // 初期化
        //-----------------------------------------------------------------------------------
        if (Type == 1 ) {
            pApp.PaymentID = -1;
            _JuewelBuy_InitButton( pApp );
            pApp.pSeq.Juwel_ReDraw = true;
        }

        //-----------------------------------------------------------------------------------
        // ループ
        //-----------------------------------------------------------------------------------
        else if (Type == 3 ) {

            // 宝石購入
            if (pApp.pSeq.Juwel_Seq == 0 ) {
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
                if (MButton_isSoftKeyTap(pApp, 1)) {
                    MSound_Play(pApp, 18, 0);
                    Seq_Set(pApp, pApp.pSeq.Juwel_BackSeq, 4);
                }else{
                    select = _JuewelBuy_GetButtonTap(pApp);
                    if( select != -1 ){
                        // PaymentID holds the tapped row index for the purchase. It is reset to -1
                        // each time the sequence is entered.
                        pApp.PaymentID = select;
                        // The back soft key is hidden as soon as a row is tapped. If the purchase
                        // is refused, it is shown again the next frame by the call at the top of
                        // this branch.
                        MButton_SetSoftKeyState(pApp, 1, -1, 0);
                        JewelNum = MCsv_GetData(pApp, 12, select, 0);
                        // A pack that would take the stored count above 16777215 is refused with
                        // sound 19, and Juwel_Seq stays at 0.
                        if (pApp.pGame.Save.Config.JewelNum + JewelNum > 16777215) {
                            MSound_Play(pApp, 19, 0);
                        } else {
                            MSound_Play(pApp, 17, 0);
                            pApp.pSeq.Juwel_Seq = 1;
                        }
                    }
                }
            }
            // 購入開始
            else if (pApp.pSeq.Juwel_Seq == 1 ) {
                // Purchase handshake: MarketFlag = 1 starts it. State 2 waits for MarketFlag to
                // return to 0, then BuyCheckFlag = 1 starts a check, and state 3 waits for that
                // flag to return to 0. This method never clears either flag itself.
                pApp.MarketFlag = 1;
                pApp.pSeq.Juwel_Seq = 2;
            }
            // 購入中
            else if (pApp.pSeq.Juwel_Seq == 2 ) {
                if( pApp.MarketFlag == 0 ){
                    pApp.pSeq.Juwel_Seq = 3;
                    pApp.BuyCheckFlag = 1;
                }
            }
            // 購入完了確認
            else if (pApp.pSeq.Juwel_Seq == 3 ) {
                if( pApp.BuyCheckFlag == 0 ){
                    pApp.pSeq.Juwel_Seq = 0;
                }
            }
        }
        //-----------------------------------------------------------------------------------
        // 描画
        //-----------------------------------------------------------------------------------
        else if ( Type == 4 ) {

            Target = pApp.pGame.MainFbo;
            if( pApp.pSeq.Juwel_ReDraw || pApp.ResumeReDraw ){
                pApp.pSeq.Juwel_ReDraw = false;
                _JuewelBuy_BaseDraw(pApp, 3 );
            }
            MGra_DrawLayer(pApp, 3, Target, 0, 0, -1, 0);

            // 所持数
            Juwel = Seq_GetRemainderJewel( pApp );
            MDraw_BpcImage(pApp, 4, Target, 432, 18, 87, 256);
            MDraw_NumImageFont(pApp, 15, 26, Target, 560, 24, 0, Juwel, 7, 2);

            DrawY = 96;
            for ( i = 0; i < 5; i++) {
                base_bpc = 97;          // 非選択
                w = 600;
                MDraw_SelectButton(pApp, Target, 24, DrawY, w, base_bpc);
                MDraw_BpcImage(pApp, 4, Target, 36, DrawY+27, 87, 256);
                GRA_DrawStringTxt(pApp, Target, 0, 123+i, 3353110, 72, DrawY+30, 0);
                DrawY += 121;
            }
            _JuewelBuy_DrawButton(pApp, Target );

            // While a purchase or its check is pending, the whole 640x960 screen is covered with a
            // fill over the list.
            if ( pApp.pSeq.Juwel_Seq == 2 || pApp.pSeq.Juwel_Seq == 3 ) {
                MGra_FillRectLayerPosEx(pApp, Target, 0, 0, 640, 960, 0, 128);
            }

        }
    }

    //=======================================================================================
    // 一枚目の描画
    //=======================================================================================
    void _JuewelBuy_BaseDraw(MAIN_STRUCT pApp, int Target){
        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);
        MDraw_LineWindow(pApp, Target, 0, 0, 640, 72 );
        GRA_DrawStringTxt(pApp, Target, 0, 210, 3353110, 9, 21, 0 );
    }

    //=======================================================================================
    // ボタンの初期化
    //=======================================================================================
    void _JuewelBuy_InitButton(MAIN_STRUCT pApp){
        BUTTON_INFO pButton;
        int i;
        int dx = 492;
        int dy = 114;
        int dw = 114;
        int dh = 60;
        int key_priority = 75;
        int key_id;

        int bpc_dep = 4;
        int bpc_id[] = {
                185,
                186,
                187
        };

        for (i = 0; i < 5; i++) {
            // Buttons sit at y 114, 235, 356, 477 and 598. That is 18 below each row drawn from
            // DrawY = 96 + 121*i in the draw step.
            dy = 114 + 121*i;
            key_id = 950 + i;
            pButton = pApp.pSeq.Juwel_Button[i];
            MButton_NormalButtonInit(pApp, pButton, dx, dy, dw, dh,
                    bpc_dep, bpc_id[0], bpc_id[1], bpc_id[2],
                    key_id + i, key_priority);
            MButton_AddKeyRect(pApp, pButton, 30, 15, 30, 15 );
            MButton_SetState(pApp, pButton, 0);
        }
    }

    //=======================================================================================
    // タップ状態の取得
    //=======================================================================================
    int _JuewelBuy_GetButtonTap(MAIN_STRUCT pApp){
        int i;
        int select = -1;

        BUTTON_INFO pButton;
        for (i = 0; i < 5; i++) {
            pButton = pApp.pSeq.Juwel_Button[i];
            MButton_SetState(pApp, pButton, 1);
            if ( MButton_isTap(pApp, pButton)) {
                select = i;
                break;
            }
        }
        return select;
    }

    //=======================================================================================
    // ボタンの状態を設定
    //=======================================================================================
    void _JuewelBuy_SetButtonState(MAIN_STRUCT pApp, int state){
        int i;
        BUTTON_INFO pButton;
        for (i = 0; i < 5; i++) {
            pButton = pApp.pSeq.Juwel_Button[i];
            MButton_SetState(pApp, pButton, state);
        }
    }

    //=======================================================================================
    // ボタンの描画
    //=======================================================================================
    void _JuewelBuy_DrawButton(MAIN_STRUCT pApp, int Target){
        BUTTON_INFO pButton;
        // All buttons are set to state 1 every frame before drawing, which replaces the state 0
        // set at init.
        _JuewelBuy_SetButtonState(pApp, 1);
        for (int i = 0; i < 5; i++) {
            pButton = pApp.pSeq.Juwel_Button[i];
            MButton_Draw(pApp, pButton, Target, false);
        }
    }



    //=======================================================================================
    // ライト版お知らせ
    //=======================================================================================
    void Seq_08_LiteNotification_Func(MAIN_STRUCT pApp, int Type ){

        int Target, fbo;

        if( Type == 1 ){
            pApp.pSeq.Lite_Seq = 0;
            // Setting BuyCheckFlag starts a check. State 0 of the loop waits for it to return to 0
            // before MarketFlag = 2 is raised.
            pApp.BuyCheckFlag = 1;      // チェック開始
            pApp.pSeq.Lite_Alear = -1;
            pApp.pSeq.FInfo_DrawAll = true;
        }
        else if( Type == 3 ){
            if( pApp.pSeq.Lite_Seq == 0 ){
                if( pApp.BuyCheckFlag == 0 ){
                    pApp.MarketFlag = 2;
                    pApp.pSeq.Lite_Seq = 1;
                    // Lite_Alear starts at -1 on entry and becomes 1 here. State 2 acts only on 0
                    // or 1, so any other value leaves the sequence waiting in state 2.
                    pApp.pSeq.Lite_Alear = 1;
                }
            }
            else if( pApp.pSeq.Lite_Seq == 1 ){
                if( pApp.MarketFlag == 0 ){
                    pApp.pSeq.Lite_Seq = 2;
                }
            }
            else if( pApp.pSeq.Lite_Seq == 2 ){
                if( pApp.pSeq.Lite_Alear == 0 ){
                    // On 0 the store page is opened and control returns to Scp_BackSeq with no
                    // further check.
                    rlSys_OpenURL( pApp.System, "https://play.google.com/store/apps/details?id=com.valdalin.merce_saga2eng" );
                    Seq_Set( pApp, pApp.pGame.Scp_BackSeq, 0 );
                }
                else if( pApp.pSeq.Lite_Alear == 1 ){
                    // On 1 a second check is started, and control returns to Scp_BackSeq only
                    // after BuyCheckFlag is back at 0.
                    pApp.BuyCheckFlag = 1;
                    pApp.pSeq.Lite_Seq = 3;
                }
            }
            else if( pApp.pSeq.Lite_Seq == 3 ){
                if( pApp.BuyCheckFlag == 0 ){
                    Seq_Set( pApp, pApp.pGame.Scp_BackSeq, 0 );
                }
            }
            // This call runs on every loop frame, whatever Lite_Seq is.
            rlEftEx_Math( pApp.System, 1 );
        }
        else if( Type == 4 ){
            Target = pApp.pGame.MainFbo;

            fbo = pApp.pGame.Scp_BackSeq;
            // The previous sequence's draw step runs first and is then covered by a full-screen
            // fill, so this notice is shown over that screen.
            Seq_Func( pApp, fbo, 4 );

            MGra_FillRectLayerAllEx( pApp, Target, 0, 128 );
        }
    }
}
