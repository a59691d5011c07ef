package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    boolean MMap_IsLoadMapData(MAIN_STRUCT pApp, int ResID)
    {
        boolean ret = false;
        MAP_DATASET pMap = pApp.pGame.Map;

        if (pMap.pMapData3 != null && pMap.MapDataNum != 0 && pMap.ResCID == ResID)
            ret = true;

        return ret;
    }

    boolean MMap_IsLoadMapChip(MAIN_STRUCT pApp)
    {
        boolean ret = false;
        MAP_DATASET pMap = pApp.pGame.Map;

        if (pMap.pMapChip8 != null && pMap.MapChipNum != 0)
            ret = true;

        return ret;
    }

    void MMap_SetMapImage(MAIN_STRUCT pApp, int ImageNo)
    {
    }

    MAP_DATA MMap_GetMapDataID(MAIN_STRUCT pApp, int ID)
    {
        MAP_DATA data = null;

        MAP_DATASET pMap = pApp.pGame.Map;

        int     data_num = pMap.MapDataNum;

        // Valid IDs run from 1 to MapDataNum. This returns null when ID is outside that range or
        // when no entry's ID4 matches. It searches linearly, so entries do not need to be sorted
        // by ID.
        if (ID <= 0 || ID > data_num)
            return data;

        for (int i = 0; i < data_num; i++)
        {
            if (pMap.pMapData3[i].ID4 == ID)
                return pMap.pMapData3[i];
        }

        return data;
    }

    MAP_DATA MMap_GetMapData(MAIN_STRUCT pApp, CHARA_DATA pChara)
    {
        if (pChara == null)
            return null;
        return pChara.pMapData4;
    }

    /*
     * マスクの情報をチェック
     */
    boolean Map_DrawMaskCheck(MAIN_STRUCT pApp, MAP_DATA pMapData, MAP_CHIP pUseChip)
    {
        boolean ret = false;
        MAP_DATASET pMap = pApp.pGame.Map;
        // Both MaskChipID and Mask5 count from 1, so a negative sum means this chip has no mask
        // chip. The check then reports false even if quadrant flags are set.
        int ID = pMap.MaskChipID - 1 + (pUseChip.Mask5 - 1);

        if (ID < 0)
        {
            ret = false;
        }
        else
        {
            if (pMapData.MaskLeftUp == 1)
                ret = true;
            else if (pMapData.MaskLeft == 1)
                ret = true;
            else if (pMapData.MaskRigtUp == 1)
                ret = true;
            else if (pMapData.MaskRigt == 1)
                ret = true;
        }
        return ret;
    }

    void Map_DrawMask(MAIN_STRUCT pApp, MAP_DATA pMapData, MAP_CHIP pUseChip, int Target, int vx, int vy)
    {
        MAP_DATASET pMap = pApp.pGame.Map;
        // This uses the same index rule as Map_DrawMaskCheck, so the two must change together.
        int ID = pMap.MaskChipID - 1 + (pUseChip.Mask5 - 1);

        if (ID < 0)
            return;

        MAP_CHIP pMapChip = pMap.pMapChip8[ID];

        // Each mask is drawn as four 48-pixel-wide parts. The upper parts are 24 high, and the
        // lower parts fill the rest. For sh = 72, the lower parts are 48 high, starting 24 below
        // vy and sy.
        int sx = pMapChip.RectOrg[0];
        int sy = pMapChip.RectOrg[1];
        int sh = pMapChip.RectOrg[3];

        if (pMapData.MaskLeftUp == 1)
        {
            rlImg_DrawImageRect(pApp.System, 36, -1, Target, vx + 0, vy + 0, 48, 24, sx + 0, sy + 0, 48, 24, 256, 0);
        }
        if (pMapData.MaskLeft == 1)
        {
            rlImg_DrawImageRect(pApp.System, 36, -1, Target, vx + 0, vy + 24, 48, sh - 24, sx + 0, sy + 24, 48, sh - 24, 256, 0);
        }
        if (pMapData.MaskRigtUp == 1)
        {
            rlImg_DrawImageRect(pApp.System, 36, -1, Target, vx + 48, vy + 0, 48, 24, sx + 48, sy + 0, 48, 24, 256, 0);
        }
        if (pMapData.MaskRigt == 1)
        {
            rlImg_DrawImageRect(pApp.System, 36, -1, Target, vx + 48, vy + 24, 48, sh - 24, sx + 48, sy + 24, 48, sh - 24, 256, 0);
        }
    }

    void MMes_AllInit(MAIN_STRUCT pApp, int dp1, int dp2, boolean Draw)
    {
        pApp.pGame.MesData[0] = new MES_DATA();
        pApp.pGame.MesData[0].Face1 = -1;
        pApp.pGame.MesData[0].Seq = 0;
        pApp.pGame.MesData[0].DrawPosY = (short) dp1;
        pApp.pGame.MesData[0].Draw = false;

        pApp.pGame.MesData[1] = new MES_DATA();
        pApp.pGame.MesData[1].Face1 = -1;
        pApp.pGame.MesData[1].Seq = 0;
        pApp.pGame.MesData[1].DrawPosY = (short) dp2;
        pApp.pGame.MesData[1].Draw = false;

        MMes_SetSpeed(pApp, pApp.pGame.Save.Config.MesSpeed);
        MSel_AllInit(pApp);
        if (Draw)
            MItemSeq_Init(pApp);
        pApp.pGame.MesTapHold = 1;
    }

    void MMes_SetMes(MAIN_STRUCT pApp, int no, String pData1, String pData2, String pData3)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];

        // Each line is capped at 64 characters. All position math below uses the capped lengths.
        pMes.Len[0] = (short) rlStr_Len(pData1);
        if (pMes.Len[0] > 64)
            pMes.Len[0] = 64;
        pMes.Len[1] = (short) rlStr_Len(pData2);
        if (pMes.Len[1] > 64)
            pMes.Len[1] = 64;
        pMes.Len[2] = (short) rlStr_Len(pData3);
        if (pMes.Len[2] > 64)
            pMes.Len[2] = 64;

        pMes.Data[0] = rlStr_Copy(pData1);
        pMes.Data[1] = rlStr_Copy(pData2);
        pMes.Data[2] = rlStr_Copy(pData3);

        pMes.MaxLen = (short) (pMes.Len[0] + pMes.Len[1] + pMes.Len[2]);

        // Positions are kept in tenths of a character, as running end offsets. For lengths 10, 20
        // and 5, Pos10 is 100, 300 and 350, and MaxLen10 is 350.
        pMes.Pos10[0] = pMes.Len[0] * 10;
        pMes.Pos10[1] = (pMes.Len[0] + pMes.Len[1]) * 10;
        pMes.Pos10[2] = (pMes.Len[0] + pMes.Len[1] + pMes.Len[2]) * 10;
        pMes.MaxLen10 = pMes.MaxLen * 10;
    }

    void MMes_AddMes(MAIN_STRUCT pApp, int no, String pData, int pos)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];
        if (pos == 0)
        {
            if (pMes.Seq == 5)
                pMes.Seq = 2;
            pMes.MaxLen = 0;
            pMes.NowPos10 = 0;
            pMes.MaxLen10 = 0;
            pMes.DrawPos10 = 0;
            pMes.Pos10[1] = 0;
            pMes.Pos10[2] = 0;
            pMes.Len[1] = 0;
            pMes.Len[2] = 0;

            pMes.Data[1] = rlStr_Copy("");
            pMes.Data[2] = rlStr_Copy("");
        }
        pMes.Len[pos] = (short) rlStr_Len(pData);
        if (pMes.Len[pos] > 64)
            pMes.Len[pos] = 64;
        pMes.Data[pos] = rlStr_Copy(pData);

        pMes.MaxLen = (short) (pMes.Len[0] + pMes.Len[1] + pMes.Len[2]);

        // Only the end offset of the given line is recomputed. Lines must therefore be added in
        // order 0, 1, 2, or the later offsets will not include the earlier lengths.
        if (pos == 0)
            pMes.Pos10[0] = pMes.Len[0] * 10;
        if (pos == 1)
            pMes.Pos10[1] = (pMes.Len[0] + pMes.Len[1]) * 10;
        if (pos == 2)
            pMes.Pos10[2] = (pMes.Len[0] + pMes.Len[1] + pMes.Len[2]) * 10;
        pMes.MaxLen10 = pMes.MaxLen * 10;
    }

    void MMes_InitPos(MAIN_STRUCT pApp, int no)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];

        pMes.NowPos10 = 0;
        if (pMes.Seq == 5)
            pMes.Seq = 2;
    }

    void MMes_SetWindow(MAIN_STRUCT pApp, int no, boolean Flag)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];

        // A window opens only from closed (Seq 0) and closes only after acknowledgement (Seq 5).
        // Calls in any other state are ignored.
        if (pMes.Seq == 0 && Flag)
        {
            pMes.Seq = 1;
            pMes.Count = 3;
            pMes.Draw = true;
        }
        if (pMes.Seq == 5 && !Flag)
        {
            pMes.Seq = 6;
            pMes.Count = 3;
            pMes.Draw = true;
        }
    }

    void MMes_SetSpeed(MAIN_STRUCT pApp, int Speed)
    {
        if (Speed < 0)
            Speed = 0;
        // Speed 1 is treated like 3, which shows the whole message at once (-1). Any other speed s
        // advances (s + 1) * 10 + 10 tenths per call. For example, speed 0 gives 20, which is two
        // characters.
        if (Speed == 1)
            Speed = 3;

        if (Speed == 3)
        {
            pApp.pGame.MesSpeed = -1;
        }
        else
        {
            pApp.pGame.MesSpeed = (short) ((Speed + 1) * 10);// メッセージスピード調整
            pApp.pGame.MesSpeed += 10;
        }
    }

    void MMes_AddCount(MAIN_STRUCT pApp, int no)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];

        // Typing only advances once the window has opened (Seq 2 or later) and the text is not
        // finished. An instant or skipped fill leaves Seq at 2. MMes_Draw then moves it straight
        // to 4.
        if (pMes.NowPos10 != pMes.MaxLen10 && pMes.Seq >= 2)
        {
            if (pApp.pGame.EventSpeedUp != 0)// メッセージスキップ
            {
                pMes.NowPos10 = pMes.MaxLen10;
                return;
            }

            if (pApp.pGame.MesSpeed == -1)
                pMes.NowPos10 = pMes.MaxLen10;
            else
            {
                pMes.NowPos10 += pApp.pGame.MesSpeed;
                if (pMes.NowPos10 > pMes.MaxLen10)
                    pMes.NowPos10 = pMes.MaxLen10;
                if (pMes.Seq == 2)
                    pMes.Seq = 3;
            }
        }
    }

    void MMes_AddCountEnd(MAIN_STRUCT pApp, int no)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];

        // A tap during typing completes the text. A message that has not started (position 0) is
        // left alone.
        if (pMes.NowPos10 != 0 && pMes.NowPos10 != pMes.MaxLen10)
            pMes.NowPos10 = pMes.MaxLen10;
    }

    boolean MMes_AllDrawCheck(MAIN_STRUCT pApp, int no)
    {
        MES_DATA pMes = pApp.pGame.MesData[no];

        if (pMes.Seq == 5)
            return true;
        return false;
    }

    void MMes_SetKey(MAIN_STRUCT pApp)
    {
        boolean tap = false;
        long sub_time;

        // Tap-and-hold repeat works like this. The first press counts once. After holding for more
        // than 500 ms it repeats, then again every time more than 100 ms have passed. Releasing
        // goes back to state 1.
        if (Key_isTap(pApp))
        {
            if (pApp.pGame.MesTapHold == 1)
            {
                pApp.pGame.MesTapHold = 2;
                pApp.pGame.MesTapTime = rlSys_GetTime(pApp.System);
                tap = true;
            }
            else if (pApp.pGame.MesTapHold == 2)
            {
                sub_time = rlSys_GetTime(pApp.System) - pApp.pGame.MesTapTime;
                if (sub_time > 500.0f)
                {
                    pApp.pGame.MesTapHold = 4;
                    pApp.pGame.MesTapTime = rlSys_GetTime(pApp.System);
                    tap = true;
                }
            }
            else if (pApp.pGame.MesTapHold == 4)
            {
                sub_time = rlSys_GetTime(pApp.System) - pApp.pGame.MesTapTime;
                if (sub_time > 100.0f)
                {
                    pApp.pGame.MesTapTime = rlSys_GetTime(pApp.System);
                    tap = true;
                }
            }
        }
        else
        {
            pApp.pGame.MesTapHold = 1;
        }


        if (pApp.pGame.EventSpeedUp != 0)// メッセージスキップ
            tap = true;

        for (int i = 0; i < 2; i++)
        {
            MES_DATA pMes = pApp.pGame.MesData[i];

            // A tap in Seq 3 finishes the typing. A tap in Seq 4 acknowledges the fully shown text
            // (Seq 5), which MMes_AllDrawCheck reports.
            if (pMes.Seq == 3 && tap)
                MMes_AddCountEnd(pApp, i);
            if (pMes.Seq == 4 && tap)
            {
                pMes.Seq = 5;
            }
        }
    }

    void MMes_SetFace(MAIN_STRUCT pApp, int no, int Face)
    {
        int i;

        // Face1 below 0 means no face. This happens for 99 (giving -2) and for 0 (giving -1).
        // Otherwise Face n selects cell n - 1.
        if (Face == 99)
            i = -1;
        else
            i = Face;
        pApp.pGame.MesData[no].Face1 = (short) (i - 1);
    }

    void MMes_Draw(MAIN_STRUCT pApp, int Target, int no)
    {
        int y, count, num;

        int x = 36;
        int NowPos10 = 0;

        MES_DATA pMes = pApp.pGame.MesData[no];
        NowPos10 = pMes.NowPos10;
        int draw_pos_y = pMes.DrawPosY;

        if (pMes.Draw)
        {
            pApp.MesDrawPos[0] = draw_pos_y + 15;
            pApp.MesDrawPos[1] = pApp.MesDrawPos[0] + 48;
            pApp.MesDrawPos[2] = pApp.MesDrawPos[1] + 48;

            // Window 0 uses a 36-pixel line pitch and text at x 48. Window 1 uses 48 and x 36. For
            // draw_pos_y 300, window 0's lines are at 318, 354 and 390.
            if (no == 0) {
                x = 48;
                pApp.MesDrawPos[0] = draw_pos_y + 18;
                pApp.MesDrawPos[1] = pApp.MesDrawPos[0] + 36;
                pApp.MesDrawPos[2] = pApp.MesDrawPos[1] + 36;
            }

            // Seq 1: face slides in
            if (pMes.Seq == 1) {
                // The offset shrinks as Count goes 3, 2, 1, giving 108, 72 and 36 pixels. Face1
                // picks a 96x120 cell in an 8-column sheet. For example, Face1 10 maps to column
                // 2, row 1, which is source (192, 120).
                count = pMes.Count * 36;

                if (pMes.Face1 >= 0) {
                    y = pMes.Face1 / 8;
                    int x2 = pMes.Face1 - y * 8;
                    if (no == 0) {
                        int fdx = 522;
                        int fdy = draw_pos_y + 12;
                        MGra_DrawExBmp(pApp, 5, Target, 0, fdx + count, fdy, x2 * 96, y * 120, 96, 120, 256, 0);
                    }
                    if (no == 1) {
                        int fdy = draw_pos_y + 24;
                        MGra_DrawExBmp(pApp, 5, Target, 0, 9 - count, fdy, x2 * 96, y * 120, 96, 120, 256, 0);
                    }
                }
                pMes.Count--;
                if (pApp.pGame.EventSpeedUp != 0)// メッセージスキップ
                    pMes.Count = 0;
                if (pMes.Count <= 0)
                    pMes.Seq = 2;

                // While Count is not negative, no window or text is drawn this frame. The window
                // appears on a later call once Seq is 2.
                if (pMes.Count >= 0)
                    return;
            }

            // Seq 6: face slides out and the window closes
            if (pMes.Seq == 6) {
                // This mirrors the opening. The offset grows 0, 36, 72 as Count counts down from
                // 3. Reaching 0 closes and hides the window.
                count = (3 - pMes.Count) * 36;

                if (pMes.Face1 >= 0) {
                    y = pMes.Face1 / 8;
                    int x2 = pMes.Face1 - y * 8;
                    if (no == 0) {
                        int fdx = 522;
                        int fdy = draw_pos_y + 12;
                        MGra_DrawExBmp(pApp, 5, Target, 0, fdx + count, fdy, x2 * 96, y * 120, 96, 120, 256, 0);
                    }
                    if (no == 1) {
                        int fdy = draw_pos_y + 24;
                        MGra_DrawExBmp(pApp, 5, Target, 0, 9 - count, fdy, x2 * 96, y * 120, 96, 120, 256, 0);
                    }
                }

                pMes.Count--;

                if (pApp.pGame.EventSpeedUp != 0)// メッセージスキップ
                    pMes.Count = 0;
                if (pMes.Count <= 0) {
                    pMes.Count = 0;
                    pMes.Seq = 0;
                    pMes.Draw = false;
                }
            }
            else {
                if (no == 0) {
                    int w1 = 480;
                    int w2 = 592;
                    int h = 144;
                    if (pMes.Face1 >= 0) {
                        MDraw_MesWindow(pApp, Target, 24, draw_pos_y, w1, h);
                        MDraw_BpcImage(pApp, 4, Target, 495, draw_pos_y + 60, 73, 256);
                    }

                    if (pMes.Face1 < 0)
                        MDraw_MesWindow(pApp, Target, 24, draw_pos_y, w2, h);
                } else {
                    int w1 = 504;
                    int w2 = 592;
                    int h = 168;
                    if (pMes.Face1 >= 0) {
                        MDraw_MesWindow(pApp, Target, 120, draw_pos_y, w1, h);
                        MDraw_BpcImage(pApp, 4, Target, 105, draw_pos_y + 72, 72, 256);
                    }
                    if (pMes.Face1 < 0)
                        MDraw_MesWindow(pApp, Target, 24, draw_pos_y, w2, h);
                }

                if (pMes.Face1 >= 0) {
                    y = pMes.Face1 / 8;
                    int x2 = pMes.Face1 - y * 8;

                    if (no == 0) {
                        int fdx = 522;
                        MGra_DrawExBmp(pApp, 5, Target, 0, fdx, draw_pos_y + 12, x2 * 96, y * 120, 96, 120, 256, 0);
                    }

                    if (no == 1) {
                        MGra_DrawExBmp(pApp, 5, Target, 0, 9, draw_pos_y + 24, x2 * 96, y * 120, 96, 120, 256, 0);
                    }
                }

                if (pMes.Face1 >= 0)
                    if (no == 1) {
                        x = 138;
                    }

                // whole message shown: draw all lines and the wait cursor
                if (pMes.NowPos10 == pMes.MaxLen10 && pMes.MaxLen > 0) {
                    if (pMes.Seq == 2) {
                        pMes.Seq = 4;
                        pMes.Count = 0;
                    }

                    if (pMes.Seq == 3) {
                        pMes.Seq = 4;
                        pMes.Count = 0;
                    }

                    if (pMes.Len[0] > 0)
                        GRA_DrawStringMeg(pApp, Target, pMes.Data[0], 3353110, x, pApp.MesDrawPos[0], 0);
                    if (pMes.Len[1] > 0)
                        GRA_DrawStringMeg(pApp, Target, pMes.Data[1], 3353110, x, pApp.MesDrawPos[1], 0);
                    if (pMes.Len[2] > 0)
                        GRA_DrawStringMeg(pApp, Target, pMes.Data[2], 3353110, x, pApp.MesDrawPos[2], 0);

                    pMes.DrawPos10 = pMes.NowPos10;

                    if (pMes.DrawPos10 > 0 && pMes.DrawPos10 == pMes.NowPos10) {
                        if (no == 1) {
                            int mx = 472;
                            if (no == 0 && pMes.Face1 < 0)
                                mx = 580;
                            if (no == 1 && pMes.Face1 >= 0)
                                mx = 580;
                            if (no == 1 && pMes.Face1 < 0)
                                mx = 572;
                            if (pMes.Seq == 4) {
                                // The wait cursor blinks by switching between two images depending
                                // on PBtmCount.
                                if (pApp.pGame.PBtmCount < 8)
                                {
                                    MDraw_BpcImage(pApp, 4, Target, mx, pApp.MesDrawPos[2] - 6 + 32, 22, 256);
                                } else {
                                    MDraw_BpcImage(pApp, 4, Target, mx, pApp.MesDrawPos[2] - 6 + 32, 23, 256);
                                }
                            }
                        }
                    }
                }
                else {
                    // partially shown: draw the current line up to the typed position
                    if (pMes.NowPos10 > -1 && pMes.NowPos10 < pMes.Pos10[0] && pMes.Len[0] > 0) {

                        // Odd character counts are rounded up to even. For example, NowPos10 35
                        // gives 3, which is shown as 4.
                        num = NowPos10 / 10;
                        if ((num & 1) == 1)
                            num++;
                        String buf = rlStr_Substring(pMes.Data[0], 0, num);
                        GRA_DrawStringMeg(pApp, Target, buf, 3353110, x, pApp.MesDrawPos[0], 0);
                    }
                    // The position ranges of the lines do not overlap, so only one of these
                    // branches draws. Earlier lines are redrawn in full, and a line with length 0
                    // is skipped.
                    if (pMes.NowPos10 >= pMes.Pos10[0] && pMes.NowPos10 < pMes.Pos10[1] && pMes.Len[1] > 0) {
                        NowPos10 -= pMes.Pos10[0];
                        num = NowPos10 / 10;

                        if ((num & 1) == 1)
                            num++;
                        String buf = rlStr_Substring(pMes.Data[1], 0, num);
                        GRA_DrawStringMeg(pApp, Target, pMes.Data[0], 3353110, x, pApp.MesDrawPos[0], 0);
                        GRA_DrawStringMeg(pApp, Target, buf, 3353110, x, pApp.MesDrawPos[1], 0);
                    }
                    if (pMes.NowPos10 >= pMes.Pos10[1] && pMes.NowPos10 < pMes.Pos10[2] && pMes.Len[2] > 0) {
                        num = (NowPos10 - pMes.Pos10[1]) / 10;
                        if ((num & 1) == 1)
                            num++;
                        String buf = rlStr_Substring(pMes.Data[2], 0, num);
                        GRA_DrawStringMeg(pApp, Target, pMes.Data[0], 3353110, x, pApp.MesDrawPos[0], 0);
                        GRA_DrawStringMeg(pApp, Target, pMes.Data[1], 3353110, x, pApp.MesDrawPos[1], 0);
                        GRA_DrawStringMeg(pApp, Target, buf, 3353110, x, pApp.MesDrawPos[2], 0);
                    }
                    pMes.DrawPos10 = pMes.NowPos10;
                }
            }
        }
    }
}
