package com.valdalin.merce_saga2eng;

/**
 * One pack file in memory, with FileNum + 1 offsets (the last one is the file size).
 */
class RLMPK_DATA {
    int FileNum;
    byte[] pFileData;
    int[] pOffsetTable;

    RLMPK_DATA() {
    }
}
