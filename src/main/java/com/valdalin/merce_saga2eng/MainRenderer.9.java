package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * These methods run the effect pool in RlibMain. NowFrame8 of -2 marks a released slot and -1 a
 * stopped one; every method here skips both.
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    /**
     * True if at least one running effect has View set.
     */
    public boolean rlEftEx_GetAllEnable(RlibMain pRMain) {
        boolean				check = false;
        int					i;
        RLEFTEX_DATA		pEffect;

        for (i = 0; i < pRMain.EftExDataMax; i++) {
            pEffect = pRMain.EftExData[i];

            if (pEffect == null)
            {
                continue;
            }

            if (pEffect.NowFrame8 != -2 &&
                    pEffect.NowFrame8 != -1)
            {
                if (pEffect.View)
                {
                    check = true;
                }
            }
        }

        return check;
    }

    public void rlEftEx_FrameAppoint(RlibMain pRMain, int EftExID, int FrameNo) {
        RLEFTEX_DATA		pEffect;

        if (EftExID >= 0)
        {
            pEffect = pRMain.EftExData[EftExID];

            // Rewinds the cursors so a jump backwards draws correctly. A negative EftExID is
            // ignored.
            _rlEftEx_LineInit(pEffect);
            pEffect.NowFrame8 = FrameNo;
        }
    }

    /**
     * Advances every running, unpaused effect by at most one frame per call. An add of 1 or 3
     * moves one frame; an add of 0 holds the frame.
     */
    public void rlEftEx_Math(RlibMain pRMain, int add) {
        int         i;
        RLEFTEX_DATA pEffect;

        for (i = 0; i < pRMain.EftExDataMax; i++) {
            pEffect = pRMain.EftExData[i];
            if (pEffect == null)
            {
                continue;
            }
            if (pEffect.NowFrame8 == -2)
            {
                continue;
            }
            if (pEffect.NowFrame8 == -1)
            {
                continue;
            }
            if (pEffect.Pose == false)
            {
                pEffect.FrameTmp += add;
                // FrameTmp is reset to 0 whenever a frame advances, and _rlEftEx_Sound only fires
                // while it is 0.
                if (pEffect.FrameTmp >= 1) {
                    pEffect.NowFrame8++;
                    pEffect.FrameTmp = 0;
                }
            }

            // Catches negative frames other than -1 and -2, for example from rlEftEx_FrameAppoint
            // with a negative FrameNo.
            if (pEffect.NowFrame8 < 0) {
                pEffect.NowFrame8 = 0;
            }

            if (pEffect.FrameMax <= pEffect.NowFrame8) {
                if (pEffect.EndStop) {
                    // Holds the last frame through rlEftEx_FrameAppoint, which also resets the
                    // line cursors.
                    rlEftEx_FrameAppoint(pRMain, i, pEffect.FrameMax - 1);
                } else {

                    if (pEffect.LoopNum8 == 0)
                    {
                        // Release keeps the object in the array, so this re-read gets the same
                        // slot. SoundFlag is set after the release clears the slot.
                        rlEftEx_Release(pRMain, i);

                        pEffect = pRMain.EftExData[i];
                        pEffect.NowFrame8 = -2;
                        pEffect.SoundFlag = true;
                    }
                    else
                    {
                        // The count drops by one per pass, so LoopNum8 = 2 plays three passes
                        // before the release branch runs. 254 never counts down, and a negative
                        // count also restarts at frame 0.
                        if (pEffect.LoopNum8 > 0)
                        {
                            // 254 means endless looping
                            if (pEffect.LoopNum8 != 254)
                            {
                                pEffect.LoopNum8--;
                            }
                            // The draw cursors only move forward, so they must be rewound before
                            // the frame goes back to 0.
                            _rlEftEx_LineInit(pEffect);
                        }
                        pEffect.NowFrame8 = 0;
                    }
                }
            }
        }
    }

    /**
     * Lines are consecutive ranges of AnimeData and FillData. Line i ends before EPos[i] and
     * starts at the previous line's end. SPos is a forward-only cursor, and -1 means empty or used
     * up. For example, EPos {3,3,5} gives SPos {0,-1,3}.
     */
    public void _rlEftEx_LineInit(RLEFTEX_DATA pEffect) {
        int		i;
        for (i = 0; i < pEffect.AnimeLineNum; i++) {
            if (i == 0) {
                pEffect.AnimeLineSPos[i] = 0;
            } else {
                pEffect.AnimeLineSPos[i] = pEffect.AnimeLineEPos[i - 1];
            }

            if (pEffect.AnimeLineSPos[i] == pEffect.AnimeLineEPos[i]) {
                pEffect.AnimeLineSPos[i] = -1;
            }
        }

        for (i = 0; i < pEffect.FillLineNum; i++) {
            if (i == 0) {
                pEffect.FillLineSPos[i] = 0;
            } else {
                pEffect.FillLineSPos[i] = pEffect.FillLineEPos[i - 1];
            }

            if (pEffect.FillLineSPos[i] == pEffect.FillLineEPos[i]) {
                pEffect.FillLineSPos[i] = -1;
            }
        }
    }

    public void rlEftEx_Draw(RlibMain pRMain, int wx, int wy, int Target) {
        int     i;
        RLEFTEX_DATA    pEffect;

        pRMain.EftExTarget = Target;
        pRMain.EftExLastDrawType = 0;

        for (i = 0; i < pRMain.EftExDataMax; i++) {
            pEffect = pRMain.EftExData[i];
            if (pEffect == null) {
                continue;
            }

            if (pEffect.View != true) {
                continue;
            }

            if (pEffect.NowFrame8 == -2) {
                continue;
            }
            if (pEffect.NowFrame8 == -1) {
                continue;
            }

            _rlEftEx_Draw(pRMain, pEffect, wx, wy);
        }

        // If any draw left the last draw type non-zero, blend mode 1 is restored once after all
        // effects are drawn.
        if (pRMain.EftExLastDrawType != 0) {
            pRMain.EftExLastDrawType = 0;
            rlGra_SetGLBlendFunc(pRMain, 1);
        }
    }

    /**
     * Flip_Kind values 1 to 7 map to other trans codes. Anything else, including 0, gives 0.
     */
    public int _rlEftEx_GetConvertTrans(int trans) {
        int     C_trans = 0;

        switch (trans) {
            case 1:
                C_trans = 5;
                break;

            case 2:
                C_trans = 4;
                break;

            case 3:
                C_trans = 3;
                break;

            case 4:
                C_trans = 2;
                break;

            case 5:
                C_trans = 6;
                break;

            case 6:
                C_trans = 1;
                break;

            case 7:
                C_trans = 7;
                break;
        }

        return C_trans;
    }

    public void rlEftEx_AllRelease(RlibMain pRMain) {
        int     i;

        for (i = 0; i < pRMain.EftExDataMax; i++)
        {
            rlEftEx_Release(pRMain, i);
        }

        // Clears every sub slot, including any not reached through a main slot's block.
        for (i = 0; i < pRMain.EftExSubDataAllMax; i++)
        {
            rlEftEx_SubRelease(pRMain, i);
        }
    }

    public void rlEftEx_Release(RlibMain pRMain, int EftExID) {
        RLEFTEX_DATA pEffect;
        int     i;

        // A negative ID is ignored, and so is an empty slot.
        if (EftExID >= 0)
        {
            pEffect = pRMain.EftExData[EftExID];
            if (pEffect == null)
            {
                return;
            }
            for (i = 0; i < pRMain.EftExSubDataMax; i++)
            {
                // Each main slot owns a block of EftExSubDataMax sub slots. With a block size of
                // 4, ID 2 owns sub slots 8 to 11.
                rlEftEx_SubRelease(pRMain, (pRMain.EftExSubDataMax * EftExID) + i);
            }
            pEffect.TPlayePosNum = 0;
            pEffect.TEnemyPosNum = 0;

            pEffect.NowFrame8 = -2;
            pEffect.View = false;
            pEffect.AnimeDataNum = 0;
            pEffect.FillDataNum = 0;
            pEffect.SoundDataNum = 0;
            pEffect.VibDataNum = 0;

            pEffect.AnimeLineNum = 0;
            pEffect.FillLineNum = 0;

            pEffect.AnimeLineSPos = null;
            pEffect.AnimeLineEPos = null;
            pEffect.FillLineSPos = null;
            pEffect.FillLineEPos = null;
            pEffect.AnimeData = null;
            pEffect.FillData = null;
            pEffect.SoundData = null;
            pEffect.VibData = null;
        }
    }

    public void rlEftEx_SubRelease(RlibMain pRMain, int EftExID) {
        RLEFTEX_DATA    pEffect;

        pEffect = pRMain.EftExSubData[EftExID];
        if (pEffect == null)
        {
            return;
        }
        pEffect.TPlayePosNum = 0;
        pEffect.TEnemyPosNum = 0;

        pEffect.NowFrame8 = -2;
        pEffect.View = false;
        pEffect.AnimeDataNum = 0;
        pEffect.FillDataNum = 0;
        pEffect.SoundDataNum = 0;
        pEffect.VibDataNum = 0;

        pEffect.AnimeLineNum = 0;
        pEffect.FillLineNum = 0;

        // Only sub slots reset CheckID. There is no range check on the index here.
        pEffect.CheckID = -1;

        pEffect.AnimeLineSPos = null;
        pEffect.AnimeLineEPos = null;
        pEffect.FillLineSPos = null;
        pEffect.FillLineEPos = null;
        pEffect.AnimeData = null;
        pEffect.FillData = null;
        pEffect.SoundData = null;
        pEffect.VibData = null;
    }

    /**
     * Returns -1 when the effect is stopped or past FrameMax, otherwise the frame drawn. Each line
     * draws at most one entry per call, so entries in a line must be sorted by EndFrame.
     */
    public int _rlEftEx_Draw(RlibMain pRMain,RLEFTEX_DATA pEffect, int wx, int wy) {
        int     i;
        int     retValue;
        int     ax, ay, loop;

        loop = 0;
        pRMain.EftDrawPos[0] = 0;
        pRMain.EftDrawPos[1] = 0;
        retValue = pEffect.NowFrame8;

        if (pEffect.NowFrame8 == -1) {
            retValue = -1;
        } else {

            if (pEffect.FrameMax <= pEffect.NowFrame8) {
                retValue = -1;
            } else {
                // SetPos 1 draws in screen space. Otherwise the world offset is subtracted.
                if (pEffect.SetPos == 1) {
                    ax = 0;
                    ay = 0;
                } else {
                    ax = -wx;
                    ay = -wy;
                }

                // the first fill line is drawn below the animations
                if (pEffect.FillDataNum > 0) {
                    i = 0;
                    loop = 0;

                    if (pEffect.FillLineSPos[i] >= 0) {
                        i = pEffect.FillLineSPos[i];
                        // Skips entries that have already ended. If the line runs out, its cursor
                        // stays -1 until _rlEftEx_LineInit runs.
                        if (pEffect.NowFrame8 > pEffect.FillData[i].EndFrame) {
                            for (; (loop == 0); ) {
                                i++;
                                if (i >= pEffect.FillLineEPos[0]) {
                                    i = -1;
                                    break;
                                }
                                if (pEffect.NowFrame8 <= pEffect.FillData[i].EndFrame) {
                                    break;
                                }
                            }
                            pEffect.FillLineSPos[0] = i;
                        }

                        // The entry found may not have started yet. _rlEftEx_Fill checks
                        // StartFrame and then draws nothing.
                        if (i >= 0) {
                            _rlEftEx_Fill(pRMain, pEffect,i);
                        }
                    }
                }

                if (pEffect.AnimeDataNum > 0) {
                    for (i = 0; i < pEffect.AnimeLineNum; i++) {
                        loop = 0;

                        if (pEffect.AnimeLineSPos[i] >= 0) {
                            int subNum;
                            int st, ed;
                            int snx, sny, enx, eny;
                            int pos;
                            int no;

                            pos = pEffect.AnimeLineSPos[i];
                            if (pEffect.NowFrame8 > pEffect.AnimeData[pos].EndFrame) {
                                for (; (loop == 0); ) {
                                    pos++;
                                    if (pos >= pEffect.AnimeLineEPos[i]) {
                                        pos = -1;
                                        break;
                                    }
                                    if (pEffect.NowFrame8 <= pEffect.AnimeData[pos].EndFrame) {
                                        break;
                                    }
                                }
                                pEffect.AnimeLineSPos[i] = pos;
                            }

                            if (pos >= 0) {
                                if (pEffect.AnimeData[pos].C_Data_ID == -1) {
                                    _rlEftEx_Anime(pRMain, pEffect, pos, ax, ay);
                                } else {
                                    // play a sub effect relative to this animation's start frame
                                    subNum = pEffect.NowFrame8 - pEffect.AnimeData[pos].StartFrame;

                                    // A sub effect is not drawn before its StartFrame. subNum is
                                    // then reused as the sub effect index.
                                    if (subNum >= 0) {
                                        subNum = pEffect.AnimeData[pos].C_Data_ID;
                                        // The sub effect's frame is set directly from the parent's
                                        // frame, so its cursors are rewound on every draw.
                                        pRMain.EftExSubData[subNum].NowFrame8 = (pEffect.NowFrame8 - pEffect.AnimeData[pos].StartFrame);

                                        for (no = 0; no < pRMain.EftExSubData[subNum].AnimeLineNum; no++) {
                                            if (no == 0) {
                                                pRMain.EftExSubData[subNum].AnimeLineSPos[no] = 0;
                                            } else {
                                                pRMain.EftExSubData[subNum].AnimeLineSPos[no] = pRMain.EftExSubData[subNum].AnimeLineEPos[no - 1];
                                            }

                                            if (pRMain.EftExSubData[subNum].AnimeLineSPos[no] == pRMain.EftExSubData[subNum].AnimeLineEPos[no]) {
                                                pRMain.EftExSubData[subNum].AnimeLineSPos[no] = -1;
                                            }
                                        }

                                        for (no = 0; no < pRMain.EftExSubData[subNum].FillLineNum; no++) {
                                            if (no == 0) {
                                                pRMain.EftExSubData[subNum].FillLineSPos[no] = 0;
                                            } else {
                                                pRMain.EftExSubData[subNum].FillLineSPos[no] = pRMain.EftExSubData[subNum].FillLineEPos[no - 1];
                                            }

                                            if (pRMain.EftExSubData[subNum].FillLineSPos[no] == pRMain.EftExSubData[subNum].FillLineEPos[no]) {
                                                pRMain.EftExSubData[subNum].FillLineSPos[no] = -1;
                                            }
                                        }

                                        st = pEffect.AnimeData[pos].StartFrame;
                                        ed = pEffect.AnimeData[pos].EndFrame;

                                        snx = pEffect.AnimeData[pos].StartTransX;
                                        enx = pEffect.AnimeData[pos].EndTransX;
                                        sny = pEffect.AnimeData[pos].StartTransY;
                                        eny = pEffect.AnimeData[pos].EndTransY;
                                        pRMain.CAnimeStarget = pEffect.AnimeData[pos].StartTarget;
                                        pRMain.CAnimeEtarget = pEffect.AnimeData[pos].EndTarget;

                                        // The sub effect's start and end positions are the target
                                        // positions plus the Trans offsets. _rlEftEx_Anime reads
                                        // the interpolated result from CAnimeSavePos.
                                        _rlEftEx_GetTargetPos(pRMain, pEffect, pRMain.CAnimeStarget, 0, snx, sny, pRMain.EftDrawPos);
                                        snx = pRMain.EftDrawPos[0];
                                        sny = pRMain.EftDrawPos[1];

                                        for (no = 0; no < pEffect.AnimeData[pos].TargetMax; no++) {
                                            _rlEftEx_GetTargetPos(pRMain, pEffect, pRMain.CAnimeEtarget, no, enx, eny, pRMain.EftDrawPos);
                                            enx = pRMain.EftDrawPos[0];
                                            eny = pRMain.EftDrawPos[1];

                                            pRMain.CAnimeSavePosX[no] = (_rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, snx, enx) + pRMain.CAnimeSavePosX[i]);
                                            pRMain.CAnimeSavePosY[no] = (_rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, sny, eny) + pRMain.CAnimeSavePosY[i]);
                                        }

                                        // Passes the parent's FrameTmp so the sub effect's sounds
                                        // fire on the same draws as the parent's.
                                        pRMain.EftExSubData[subNum].FrameTmp = pEffect.FrameTmp;
                                        _rlEftEx_Draw(pRMain, pRMain.EftExSubData[subNum], wx, wy);

                                        // Cleared so that later lines and effects are not drawn as
                                        // if inside this sub effect.
                                        pRMain.CAnimeStarget = 0;
                                        pRMain.CAnimeEtarget = 0;
                                        for (no = 0; no < pEffect.AnimeData[pos].TargetMax; no++) {
                                            pRMain.CAnimeSavePosX[no] = 0;
                                            pRMain.CAnimeSavePosY[no] = 0;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                // the remaining fill lines are drawn above the animations
                if (pEffect.FillDataNum > 0) {
                    for (i = 1; i < pEffect.FillLineNum; i++) {
                        loop = 0;

                        if (pEffect.FillLineSPos[i] >= 0) {
                            int pos;

                            pos = pEffect.FillLineSPos[i];
                            if (pEffect.NowFrame8 > pEffect.FillData[pos].EndFrame) {
                                for (; (loop == 0); ) {
                                    pos++;
                                    if (pos >= pEffect.FillLineEPos[i]) {
                                        pos = -1;
                                        break;
                                    }
                                    if (pEffect.NowFrame8 <= pEffect.FillData[pos].EndFrame) {
                                        break;
                                    }
                                }
                                pEffect.FillLineSPos[i] = pos;
                            }

                            if (pos >= 0) {
                                _rlEftEx_Fill(pRMain, pEffect, pos);
                            }
                        }
                    }
                }

                for (i = 0; i < pEffect.SoundDataNum; i++) {
                    _rlEftEx_Sound(pRMain, pEffect, i);
                }

                for (i = 0; i < pEffect.VibDataNum; i++) {
                    _rlEftEx_Vibration(pRMain, pEffect, i);
                }
                retValue = pEffect.NowFrame8;
            }
        }

        return retValue;
    }

    /**
     * Target 1 counts player slots and target 2 enemy slots. Any other target counts as one
     * position.
     */
    public int _rlEftEx_GetTargetMax(RLEFTEX_DATA pEffect, int target) {
        int     n;
        n = 1;

        if (target == 1) {
            n = pEffect.TPlayePosNum;
        } else if (target == 2) {
            n = pEffect.TEnemyPosNum;
        }

        return n;
    }

    /**
     * Any target other than 1 or 2 uses x and y as absolute coordinates. The result is written
     * into pos.
     */
    public void _rlEftEx_GetTargetPos(RlibMain pRMain, RLEFTEX_DATA pEffect, int target, int no, int x, int y, int[] pos) {
        int     ax, ay;

        ax = 0;
        ay = 0;
        if (target == 1) {
            ax = pEffect.TPlayePos[no][0];
            ay = pEffect.TPlayePos[no][1];
        }
        if (target == 2) {
            ax = pEffect.TEnemyPos[no][0];
            ay = pEffect.TEnemyPos[no][1];
        }
        pos[0] = (ax + x);
        pos[1] = (ay + y);
    }

    /**
     * Linear interpolation from min at start to max at end, truncated by integer division. Start
     * 0, end 10, now 5, min 0, max 256 gives 128. It is not clamped, so a now outside the range
     * extrapolates. start == end returns min and avoids a division by zero.
     */
    public int _rlEftEx_GetFadeParam(int start, int end, int now, int min, int max) {
        int     param, e_s;

        if ((min == max) || (start==end)) {
            param = min;
        } else {
            e_s =(end-start);
            param = ((min * e_s) + (now-start) * (max-min)) / e_s;
        }

        return param;
    }

    public void rlEftEx_SetEndFrame(RlibMain pRMain, int EftExID) {
        RLEFTEX_DATA pEffect;

        if (EftExID >= 0) {
            pEffect = pRMain.EftExData[EftExID];
            if (pEffect != null) {
                // Leaves one more frame to draw before the end handling in rlEftEx_Math. A
                // FrameMax of 1 or 0 gives -1 or -2, which are treated as not running.
                pEffect.NowFrame8 = (pEffect.FrameMax - 2);
            }
        }
    }

    void _rlEftEx_Anime(RlibMain pRMain, RLEFTEX_DATA pEffect, int i, int ax, int ay) {
        int		no, target, Etarget, snx, sny, erx, ery, posx, posy, trans, rs, re, sxs, sxe, type;
        int		st, ed, as, ae;

        pRMain.EftAnimePos[0] = 0;
        pRMain.EftAnimePos[1] = 0;

        no = pEffect.AnimeData[i].Cut_ID;
        target = pEffect.AnimeData[i].StartTarget;
        Etarget = pEffect.AnimeData[i].EndTarget;
        snx = pEffect.AnimeData[i].StartTransX;
        sny = pEffect.AnimeData[i].StartTransY;
        erx = pEffect.AnimeData[i].EndTransX;
        ery = pEffect.AnimeData[i].EndTransY;
        st = pEffect.AnimeData[i].StartFrame;
        ed = pEffect.AnimeData[i].EndFrame;
        as = pEffect.AnimeData[i].StartAlpha;
        ae = pEffect.AnimeData[i].EndAlpha;
        type = pEffect.AnimeData[i].AlphaType;
        rs = pEffect.AnimeData[i].StartRot;
        re = pEffect.AnimeData[i].EndRot;
        sxs = pEffect.AnimeData[i].StartScale;
        sxe = pEffect.AnimeData[i].EndScale;
        trans = _rlEftEx_GetConvertTrans(pEffect.AnimeData[i].Flip_Kind);

        if ((pEffect.NowFrame8 >= st) && (pEffect.NowFrame8 <= ed)) {
            pEffect.MathRect = pRMain.CutRect[no];

            // Inside a sub effect that started on the other side, the offset is moved by the gap
            // between the first player slot and the first enemy slot.
            if ((target == 1) && (pRMain.CAnimeStarget == 2)) {

                ax += pEffect.TPlayePos[0][0] - pEffect.TEnemyPos[0][0];
                ay += pEffect.TPlayePos[0][1] - pEffect.TEnemyPos[0][1];
            }
            if ((target == 2) && (pRMain.CAnimeStarget == 1)) {
                ax += pEffect.TEnemyPos[0][0] - pEffect.TPlayePos[0][0];
                ay += pEffect.TEnemyPos[0][1] - pEffect.TPlayePos[0][1];
            }

            _rlEftEx_GetTargetPos(pRMain, pEffect, target, 0, snx, sny, pRMain.EftAnimePos);
            snx = pRMain.EftAnimePos[0];
            sny = pRMain.EftAnimePos[1];

            as = _rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, as, ae);

            // Data may use 256 for full alpha. Only exactly 256 is lowered to 255.
            if (as == 256) {
                as = 255;
            }

            // Rotation and scale are interpolated only when this flag is set, and one scale value
            // is used for both axes.
            if (pEffect.AnimeData[i].Rot_Scl_f != 0) {
                rs = _rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, rs, re);
                sxs = _rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, sxs, sxe);
            }

            for (no = 0; no < pEffect.AnimeData[i].TargetMax; no++) {
                _rlEftEx_GetTargetPos(pRMain, pEffect, Etarget, no, erx, ery, pRMain.EftAnimePos);

                posx = 0;
                posy = 0;
                // Inside a sub effect, CAnimeSavePos already contains the target position, so it
                // is subtracted here to avoid counting it twice.
                if ((pRMain.CAnimeStarget == 1) || (pRMain.CAnimeStarget == 2)) {
                    if (target == 1) {
                        posx = pEffect.TPlayePos[0][0];
                        posy = pEffect.TPlayePos[0][1];
                    } else if (target == 2) {
                        posx = pEffect.TEnemyPos[no][0];
                        posy = pEffect.TEnemyPos[no][1];
                    }
                }

                posx = _rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, snx, pRMain.EftAnimePos[0])
                        + (pRMain.CAnimeSavePosX[no] + ax - posx);
                posy = _rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, sny, pRMain.EftAnimePos[1])
                        + (pRMain.CAnimeSavePosY[no] + ay - posy);

                if (pEffect.AnimeData[i].Rot_Scl_f != 0) {
                    _rlEftEx_RotScalingAlpha(pRMain, pEffect, sxs, sxs, rs, posx, posy, pEffect.MathRect, as, trans, type);
                } else {
                    _rlEftEx_DrawAlpha(pRMain, posx, posy, pEffect.MathRect, as, type, trans);
                }
            }
        }
    }

    void _rlEftEx_Fill(RlibMain pRMain, RLEFTEX_DATA pEffect, int i) {
        int		r, g, b, as, ae, color, a, st, ed, x, y, w, h;

        r = pEffect.FillData[i].Red;
        g = pEffect.FillData[i].Green;
        b = pEffect.FillData[i].Blue;
        as = pEffect.FillData[i].StartAlpha;
        ae = pEffect.FillData[i].EndAlpha;
        st = pEffect.FillData[i].StartFrame;
        ed = pEffect.FillData[i].EndFrame;
        x = pEffect.FillData[i].Rect[0];
        y = pEffect.FillData[i].Rect[1];
        w = pEffect.FillData[i].Rect[2];
        h = pEffect.FillData[i].Rect[3];

        if ((pEffect.NowFrame8 < st) || (pEffect.NowFrame8 > ed)) {
        } else
        {
            a = _rlEftEx_GetFadeParam(st, ed, pEffect.NowFrame8, as, ae);
            if (a == 256) {
                a = 255;
            }
            // Packs the colour as 0xRRGGBB. For example, 255, 128, 0 gives 0xFF8000. Components
            // must be 0 to 255, or the addition carries into the next channel.
            color = (r << 16) + (g << 8) + b;

            int		Target;

            Target = pRMain.EftExTarget;
            // Targets 1 and 2 are redirected to the current display buffer.
            if ((pRMain.EftExTarget == 1) ||
                    (pRMain.EftExTarget == 2)) {
                Target = pRMain.DispBufNo;
            }

            rlGra_FillRect(pRMain, Target, x, y, w, h, color, a);
        }
    }

    void _rlEftEx_Sound(RlibMain pRMain, RLEFTEX_DATA pEffect, int i) {
        int	no, c;

        no = pEffect.SoundData[i].Frame;
        c = pEffect.SoundData[i].id;

        // Fires on the first draw after the frame moves past Frame. For example, a Frame of 10
        // plays when NowFrame8 becomes 11.
        if (((pEffect.NowFrame8 - 1) == no) && (pEffect.FrameTmp == 0)) {
            if (c >= 0) {
                // skip a sound that was just played for the same frame
                if ((pRMain.BeforeSoundFrame != no) || (pRMain.BeforeSoundNo != c)) {

                    // The last frame and id are shared by all effects. The same pair does not play
                    // again until a different sound is recorded, even across repeated draws or
                    // loops.
                    pRMain.BeforeSoundFrame = no;
                    pRMain.BeforeSoundNo = c;

                    // Effect sound ids are offset by 16 when passed to rlSnd_Play.
                    rlSnd_Play(pRMain, c + 16, 1, 0);

                }
            }
        }

    }

    void _rlEftEx_Vibration(RlibMain pRMain, RLEFTEX_DATA pEffect, int i) {
    }
}
