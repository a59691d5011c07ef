/*
 * Plain record for one enemy placement: direction, position, ID, range, level and eight flags.
 */
package com.valdalin.merce_saga2eng;

class MAP_ENEMY{

	MAP_ENEMY(){
		
	}
	
	int Direct;				// 向き
	int x;
	int y;
	int ID;
	int Range;
	int Lv;
	int	Flag[] = new int[8];		// フラグ情報
}
