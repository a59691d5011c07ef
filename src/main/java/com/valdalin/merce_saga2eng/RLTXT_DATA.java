package com.valdalin.merce_saga2eng;

/**
 * One loaded text file: the raw bytes and its lines decoded from Shift_JIS.
 */
class RLTXT_DATA {
    byte[] Data;
    int LineMax;
    int[] Offset;       // only ever cleared (rlTxt_Release); the loader uses a local table
    int TextOffset;
    int TextSize;
    String[] str;

    RLTXT_DATA() {
    }
}
