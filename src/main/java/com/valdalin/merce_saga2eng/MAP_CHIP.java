/*
 * Plain record of one map chip's image ID, two four-int rectangles, and draw, check and size
 * values.
 */
package com.valdalin.merce_saga2eng;

class MAP_CHIP{
	MAP_CHIP(){
		
	}
	
	int RectOrg[] = new int[4];
	int RectCnv[] = new int[4];
	
	int	ImageID; // マップチップ画像ID
	int	LenDraw;		// 描画フラグ
	int	LenCheck;		// 判定フラグ
	int	NoTop;			// 上からの侵入不可判定
	int	Anime;			// アニメの時間

	int Hide;

	int	ID	;
	
	int	Mask;			
	int Size1;
	int Size10;
	int Size05;
}
