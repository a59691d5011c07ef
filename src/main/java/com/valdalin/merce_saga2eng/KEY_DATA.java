/*
 * Plain fields with no behavior; only RectSize is allocated on construction, as four ints, so
 * every other field starts at zero or false.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//キー入力情報
//--------------------------
class KEY_DATA {
	int		MapX;				//mapクリックx
	int		MapY;				//mapクリックy
	int		Param;
	int		HitType;
	int		Priority;
	int   	RectSize[];
	boolean isRegistList;

	boolean MapObject;
	boolean InputSelect;
	
	long		Delay;
	float		DelayTime;
	boolean 	DelayFlag;
	boolean 	MoveFlag;
	boolean 	Enable;

	KEY_DATA(){
    RectSize = new  int[4];
	}
}
