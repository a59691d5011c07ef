package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Enables each of the first PlayerNum buttons just before testing it and returns the first
     * tapped index, or -1 if none is tapped or PlayerNum is 0; buttons after a tapped one keep
     * their previous state.
     */
    int _SeqForceInfo_GetCharaButtonTap(MAIN_STRUCT pApp)
    {
        int i,d;
        for(i=0;i<pApp.pGame.PlayerNum;i++){
            d = i;
            MButton_SetState(pApp, pApp.pSeq.FMenu_CharaInfo[d], 1);
            if(MButton_isTap(pApp, pApp.pSeq.FMenu_CharaInfo[d]) == true)return d;

        }
        return-1;
    }
    void _SeqForceInfo_SetCharaButtonState(MAIN_STRUCT pApp, int state)
    {
        int i,d;
        for(i=0;i<pApp.pGame.PlayerNum;i++){
            d = i;
            MButton_SetState(pApp, pApp.pSeq.FMenu_CharaInfo[d], state);
        }
    }
    void _SeqForceInfo_DrawCharaButton(MAIN_STRUCT pApp, int target)
    {
        int i,d;
        for(i=0;i<pApp.pGame.PlayerNum;i++){
            d = i;
            MButton_Draw(pApp, pApp.pSeq.FMenu_CharaInfo[d], target, false);
        }
    }

    void _SeqForceInfo_InitShopButton(MAIN_STRUCT pApp)
    {
        int i;
        int txt_id[] = new int[] { 231,232,233,238  };
        // Only the first three labels are used here; txt_id[3] goes to the back button below. The
        // x step is 204, giving 22, 226 and 430.
        for(i=0;i < 3 ;i++){
            int dx = 22+ (204 * i);
            int dy = 441;
            int bp = 94;
            int id = 190+i;
            int key = 50;
            MButton_SoftButtonInit(pApp, pApp.pSeq.FMenu_Shop[i], false, dx, dy, bp, txt_id[i], id, key);
            MButton_SetState(pApp, pApp.pSeq.FMenu_Shop[i], 0);
        }
        //戻るボタン
        {
            int dx = 225;
            int dy = 545;
            int bp = 91;
            int id = 195;
            int key = 50;
            MButton_SoftButtonInit(pApp, pApp.pSeq.FMenu_Shop[3], false, dx, dy, bp, txt_id[3], id, key);
            MButton_SetState(pApp, pApp.pSeq.FMenu_Shop[3], 0);
        }
        //画面ボタン
        {
            // Spans the whole 640x960 screen and is left out of the draw routine.
            MButton_NormalButtonInit(pApp, pApp.pSeq.FMenu_Shop[4], 0, 0, 640, 960,-1,-1,-1,-1, 196, 51);
            MButton_SetState(pApp, pApp.pSeq.FMenu_Shop[4], 0);
        }

    }
    /**
     * Slots 0-3 are tested in order and the first tap wins; slot 4, the full-screen button, is
     * only enabled, never tested, so a tap elsewhere still returns -1.
     */
    int _SeqForceInfo_GetShopButtonTap(MAIN_STRUCT pApp)
    {
        int i;
        for(i=0;i < 4 ;i++){
            MButton_SetState(pApp, pApp.pSeq.FMenu_Shop[i], 1);
            if(MButton_isTap(pApp, pApp.pSeq.FMenu_Shop[i]) == true) {
                return i;
            }
        }
        MButton_SetState(pApp, pApp.pSeq.FMenu_Shop[4], 1);
        return -1;
    }


    void _SeqForceInfo_SetShopButtonState(MAIN_STRUCT pApp, int state)
    {
        int i;
        for(i=0;i < 5 ;i++){
            MButton_SetState(pApp, pApp.pSeq.FMenu_Shop[i], state);
        }
    }

    /**
     * Sets all five slots to state 1, the full-screen one included, but draws only slots 0-3.
     */
    void _SeqForceInfo_DrawShopButton(MAIN_STRUCT pApp, int target)
    {
        _SeqForceInfo_SetShopButtonState(pApp, 1);
        int i;
        for(i=0;i < 4 ;i++){
            MButton_Draw(pApp, pApp.pSeq.FMenu_Shop[i], target, false);
        }

    }

    void _SeqForceInfo_InitSaveButton(MAIN_STRUCT pApp)
    {
        int i;
        int txt_id[] = new int[] { 234,235,238  };
        // Two buttons at x = 108 and 342; txt_id[2] goes to the back button below.
        for(i=0;i < 2 ;i++){
            int dx = 108+ (234 * i);
            int dy = 471;
            int bp = 94;
            int id = 200+i;
            int key = 50;
            MButton_SoftButtonInit(pApp, pApp.pSeq.FMenu_Save[i], false, dx, dy, bp, txt_id[i], id, key);
            MButton_SetState(pApp, pApp.pSeq.FMenu_Save[i], 0);
        }
        //戻るボタン
        {
            int dx = 225;
            int dy = 576;
            int bp = 91;
            int id = 205;
            int key = 50;
            MButton_SoftButtonInit(pApp, pApp.pSeq.FMenu_Save[2], false, dx, dy, bp, txt_id[2], id, key);
            MButton_SetState(pApp, pApp.pSeq.FMenu_Save[2], 0);
        }
        //画面ボタン
        {
            MButton_NormalButtonInit(pApp, pApp.pSeq.FMenu_Save[3], 0, 0, 640, 960,-1,-1,-1,-1, 206, 51);
            MButton_SetState(pApp, pApp.pSeq.FMenu_Save[3], 0);
        }

    }
    /**
     * Same order as the shop: slots 0-2 are tested, and slot 3 is only enabled.
     */
    int _SeqForceInfo_GetSaveButtonTap(MAIN_STRUCT pApp)
    {
        int i;
        for(i=0;i < 3 ;i++){
            MButton_SetState(pApp, pApp.pSeq.FMenu_Save[i], 1);
            if(MButton_isTap(pApp, pApp.pSeq.FMenu_Save[i]) == true) {
                return i;
            }
        }
        MButton_SetState(pApp, pApp.pSeq.FMenu_Save[3], 1);
        return -1;
    }


    void _SeqForceInfo_SetSaveButtonState(MAIN_STRUCT pApp, int state)
    {
        int i;
        for(i=0;i < 4 ;i++){
            MButton_SetState(pApp, pApp.pSeq.FMenu_Save[i], state);
        }
    }

    void _SeqForceInfo_DrawSaveButton(MAIN_STRUCT pApp, int target)
    {
        _SeqForceInfo_SetSaveButtonState(pApp, 1);
        int i;
        for(i=0;i < 3 ;i++){
            MButton_Draw(pApp, pApp.pSeq.FMenu_Save[i], target, false);
        }

    }
    /**
     * Each type is checked separately: 1 draws the shop panel, 3 the save panel, 2 a yes/no
     * window, and any other value draws nothing.
     */
    void _SeqForceInfo_DrawSelectMenu(MAIN_STRUCT pApp, int target)
    {
        if (pApp.pSeq.FMenu_Type == 1)
        {
            MGra_FillRectLayerAllEx(pApp, target, 0, 128);
            MDraw_Window(pApp, target, 0, 370, 640, 306, false);
            MDraw_LabelImageFont(pApp, 13, target, 16, 380, 0, "Check");
            _SeqForceInfo_DrawShopButton(pApp,target);

        }
        if (pApp.pSeq.FMenu_Type == 3)
        {
            MGra_FillRectLayerAllEx(pApp, target, 0, 128);
            MDraw_Window(pApp, target, 60, 420, 520, 250, false);
            MDraw_LabelImageFont(pApp, 13, target, 76, 430, 0, "Check");
            _SeqForceInfo_DrawSaveButton(pApp,target);

        }
        if (pApp.pSeq.FMenu_Type == 2)
        {
            MDraw_YesNo1TxtWindow(pApp, target, 17);
        }

    }

    void Seq_04_ForceMenu_Func(MAIN_STRUCT pApp,int Type)
    {

    }

    void Seq_04_ForceShop_Func(MAIN_STRUCT pApp, int Type)
    {

    }
}
