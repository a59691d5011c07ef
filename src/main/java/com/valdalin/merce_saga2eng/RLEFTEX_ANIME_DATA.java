/*
 * Plain record of int animation parameters, mostly Start and End pairs for frame, alpha, rotation,
 * scale, translation and target, plus flags, shifts and priority.
 */
package com.valdalin.merce_saga2eng;

class RLEFTEX_ANIME_DATA {
    int AlphaType;
    int C_Data_ID;
    int Cut_ID;
    int EndAlpha;
    int EndFrame;
    int EndRot;
    int EndScale;
    int EndTarget;
    int EndTransX;
    int EndTransY;
    int Flip_Kind;
    int Info_f;
    int Move_f;
    int Priority;
    int Rot_Scl_f;
    int ShiftX;
    int ShiftY;
    int StartAlpha;
    int StartFrame;
    int StartRot;
    int StartScale;
    int StartTarget;
    int StartTransX;
    int StartTransY;
    int TargetMax;

    RLEFTEX_ANIME_DATA() {
    }
}
