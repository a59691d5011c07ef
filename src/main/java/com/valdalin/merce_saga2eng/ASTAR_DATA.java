/*
 * Node record with three links, a two-int position, cost values and a cost-set flag.
 */
package com.valdalin.merce_saga2eng;

class ASTAR_DATA {

	ASTAR_DATA			pNext,
						pBack,
						pParent;

	int[]				DataPos =					new int[2];
	int					Cost,
						Heuristic;
	boolean				SetCost;

}
