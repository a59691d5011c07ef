package com.valdalin.merce_saga2eng;

import java.util.ArrayList;

/**
 * One slot list: free slot numbers in OffListData, used ones in OnListData, each stored as
 * slot+1.
 */
class RLLST_MAIN {
    int ListMax;
    ArrayList<Integer> OffListData;
    ArrayList<Integer> OnListData;

    RLLST_MAIN() {
    }
}
