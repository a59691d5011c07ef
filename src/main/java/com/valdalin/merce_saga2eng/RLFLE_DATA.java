package com.valdalin.merce_saga2eng;

/**
 * One entry of the file index (merce_saga2.lsd): asset name, stored size and zip flag.
 */
class RLFLE_DATA {
    String FileName;
    int FileSize;
    byte ZipFlag;
    String ZipName;     // only ever cleared (rlFle_ReleaseFileSet)

    RLFLE_DATA() {
    }
}
