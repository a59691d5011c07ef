/*
 * Holds one fade record for a sound: an int number, an int type code, and float speed and level
 * values, all zero when created.
 */
package com.valdalin.merce_saga2eng;

//*****************************************************************************************************************************
//*SOUND_FADE_DATA
//*****************************************************************************************************************************
class SOUND_FADE_DATA
{
 int		Num;			//音事態の配置番号
 int		Type;			//0=通常 1=フェードイン 2=フェードアウト
 float	Speed;			//フェードの速度
 float	Param;			//れべる
}
