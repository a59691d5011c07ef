/*
 * Plain holder of two ints, ID and ImgID, with no behavior.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//バトルパーティ用
//--------------------------
class JOB_DATA {
	int ID;			//転職データID
	int ImgID;			//転職データイメージ
}
