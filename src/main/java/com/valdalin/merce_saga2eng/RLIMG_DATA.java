package com.valdalin.merce_saga2eng;

/**
 * One loaded texture. width and height are the image size, MultWidth and MultHeight the
 * power-of-two texture size. pixelData stays null unless a caller keeps the rows (one RGBA byte
 * row per image line); the loaders then read from the file instead.
 */
class RLIMG_DATA {
    int FleId;
    int MultHeight;
    int MultWidth;
    boolean ResumeFlag;
    int TexId;
    int height;
    byte[][] pixelData;
    int width;

    RLIMG_DATA() {
    }
}
