package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    /**
     * SP cost of job slot JobPos: slots 0-2 cost 300, 3 and 5 cost 600, 4 and 6 cost 900; a job
     * already held costs 0.
     */
    int _SeqForceJobUp_GetSp(MAIN_STRUCT pApp, int JobPos)
    {
        CHARA_DATA pChara;

        // データのポインタ
        pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];

        // 基準SPの算出
        int Sp = 0;
        int BaseUp = 300;	// 基準SP
        if (JobPos <= 2) {
            Sp = BaseUp;
        }
        if (JobPos >= 3) {
            Sp = BaseUp + BaseUp;
        }
        // Later checks overwrite earlier ones, so slots 4 and 6 end at 900, not 600.
        if (JobPos == 4) {
            Sp = BaseUp + 600;
        }
        if (JobPos == 6) {
            Sp = BaseUp + 600;
        }

        // すでに就いている職業のSPは0
        if (pChara.JobNow[JobPos]) {
            Sp = 0;
        }

        return Sp;
    }

    void _SeqForceJobUp_InitClassButton(MAIN_STRUCT pApp) {
        final int btn_st_x[] = {30, 198, 198, 366, 501, 366, 501};
        final int btn_st_y[] = {366, 285, 459, 285, 285, 459, 459};

        // ボタンの設定
        for (int i = 0; i < 7; i++) {
            BUTTON_INFO pBtn = pApp.pSeq.FJobUp_Class[i];
            // IDs run 640-646, one per slot; both coordinate tables follow the same slot order.
            int ID = 640 + i;    // ＩＤ

            MButton_NormalButtonInit(pApp, pBtn, btn_st_x[i], btn_st_y[i], 114, 171, -1, -1, -1, -1, ID, 75);
            MButton_SetState(pApp, pBtn, 0);    // 通常に変更
        }
    }

    /**
     * Returns the first tapped usable slot, or -1. Each call also resets button states from
     * JobCheck, so unusable jobs are never returned.
     */
    int _SeqForceJobUp_GetClassButtonTap(MAIN_STRUCT pApp) {
        BUTTON_INFO pBtn;
        CHARA_DATA pChara;

        // データのポインタ
        pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];

        for (int i = 0; i < 7; i++) {
            pBtn = pApp.pSeq.FJobUp_Class[i];

            if (pChara.JobCheck[i] == false) {
                // この職は使用不可
                MButton_SetState(pApp, pBtn, 0);
                continue;
            } else {
                MButton_SetState(pApp, pBtn, 1);
            }

            // 確定ボタン計算
            if (MButton_isTap(pApp, pBtn) != false) {
                return i;
            }
        }

        return -1;
    }

    void _SeqForceJobUp_SetClassButtonState(MAIN_STRUCT pApp, int state) {
        BUTTON_INFO pBtn;

        for (int i = 0; i < 7; i++) {
            pBtn = pApp.pSeq.FJobUp_Class[i];

            MButton_SetState(pApp, pBtn, state);
        }
    }

    void _SeqForceJobUp_DrawClassButton(MAIN_STRUCT pApp, int Target) {
        for (int i = 0; i < 7; i++) {
            BUTTON_INFO pBtn = pApp.pSeq.FJobUp_Class[i];
            MButton_Draw(pApp, pBtn, Target, false);
        }
    }

}
