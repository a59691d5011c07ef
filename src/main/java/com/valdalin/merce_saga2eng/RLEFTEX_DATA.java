package com.valdalin.merce_saga2eng;

/**
 * One effect (particle animation) slot. NowFrame is -2 for a free slot and -1 for a loaded one
 * that has not started. The target position tables are created with the slot: rlEftEx_SetTarget
 * stores at most 9 positions per side (it refuses once Num+1 reaches 10), each an x, y pair.
 */
class RLEFTEX_DATA {
    RLEFTEX_ANIME_DATA[] AnimeData;
    int AnimeDataNum;
    int[] AnimeLineEPos;
    int AnimeLineNum;
    int[] AnimeLineSPos;
    int CheckID;
    boolean EndStop;
    RLEFTEX_FILL_DATA[] FillData;
    int FillDataNum;
    int[] FillLineEPos;
    int FillLineNum;
    int[] FillLineSPos;
    int FrameMax;
    int FrameTmp;
    int LoopNum;
    RLEFTEX_CUT_DATA MathRect;
    int NowFrame;
    boolean Pose;
    int SetPos;
    RLEFTEX_SOUND_DATA[] SoundData;
    int SoundDataNum;
    boolean SoundFlag;
    int[][] TEnemyPos = new int[10][2];
    int TEnemyPosNum;
    int[][] TPlayePos = new int[10][2];
    int TPlayePosNum;
    int Type;           // only copied between slots (rlEftEx_CopyData)
    int Ver;            // only copied between slots (rlEftEx_CopyData)
    RLEFTEX_VIB_DATA[] VibData;
    int VibDataNum;
    boolean View;

    RLEFTEX_DATA() {
    }
}
