package com.valdalin.merce_saga2eng;

/**
 * One sound cue of an effect: the frame it plays on and the sound id.
 */
class RLEFTEX_SOUND_DATA {
    int Frame;
    int id;

    RLEFTEX_SOUND_DATA() {
    }
}
