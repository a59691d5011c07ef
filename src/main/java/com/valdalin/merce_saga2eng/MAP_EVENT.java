package com.valdalin.merce_saga2eng;

class MAP_EVENT{
	MAP_EVENT(){
		
	}
	
	int Direct;				// 向き
	int x;	// イベント発生場所
	int y;
	/**
	 * Two IDs and eight parameters per event, zero until set.
	 */
	int	ID[] = new int[2];			// フラグID
	int Param[] = new int[8];		// フラグ情報
	int Turn;
}
