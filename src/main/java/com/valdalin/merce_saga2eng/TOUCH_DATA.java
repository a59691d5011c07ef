/*
 * Holds one touch point: its position as a PointF, a pointer ID, and a State whose bits are tested
 * separately.
 */
package com.valdalin.merce_saga2eng;

//*****************************************************************************************************************************
//*TOUCH_DATA
//*****************************************************************************************************************************
class TOUCH_DATA
{
	PointF	Pos = new PointF();			//座標
	int		PointerID;	//タッチパネルの固有ID
	/**
	 * With bit0 and bit1 in use, State runs from 0 to 3; a value of 3 sets both bits.
	 */
	int		State;				//bit0でon/off判定　bit1でクリック判定
}
