/*
 * Holds search state for a 32 by 32 grid of ASTAR_DATA nodes; the grid cells start null.
 */
package com.valdalin.merce_saga2eng;

class ASTAR {

	int[]				Start =						new int[2];
	int[]				Target =					new int[2];
	ASTAR_DATA[][]		Data =						new ASTAR_DATA[32][32];

	ASTAR_DATA			pOpenListTop,
						pOpenListLast;

	int[][]				AsterList =					new int[1025][2];
	int					AsterListNum;

}
