/*
 * Pairs a cut count with a BAB_CUT array that starts null until assigned.
 */
package com.valdalin.merce_saga2eng;

class BAB_LAYER {

	//	カットの数
	short		CutNum;

	//	カット
	BAB_CUT[]	pCut;

}
