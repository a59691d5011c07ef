package com.valdalin.merce_saga2eng;

/**
 * One frame buffer slot. RenderTex is created with the slot, because rlFbo_CreateFBO reads its
 * width and height before anything is loaded into it. GL ids of 0 mean "not created".
 */
class RLFBO_DATA {
    int OriginX;
    int OriginY;
    int RenderDepId;
    int RenderFboId;
    RLIMG_DATA RenderTex = new RLIMG_DATA();
    boolean ResumeFlag;

    RLFBO_DATA() {
    }
}
