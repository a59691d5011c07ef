package com.valdalin.merce_saga2eng;

/**
 * One vibration cue of an effect: the frame it starts on and its length.
 */
class RLEFTEX_VIB_DATA {
    int Frame;
    int Time;

    RLEFTEX_VIB_DATA() {
    }
}
