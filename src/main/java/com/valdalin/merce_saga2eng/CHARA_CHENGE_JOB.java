/*
 * Plain record of thirty ints: ten values from Hp to Jum2, each paired with a Check field and a
 * Color field.
 */
package com.valdalin.merce_saga2eng;

class CHARA_CHENGE_JOB {

	int		Hp,Mp,Str2,Dex2,
			Int2,Agi2,Men2,
			Vit2,Mov2,Jum2;

	int		CheckHp,CheckMp,
			CheckStr,CheckDex,
			CheckInt,CheckAgi,
			CheckMen,CheckVit,
			CheckMov,CheckJum;

	int		ColorHp, ColorMp,
			ColorStr,ColorDex,
			ColorInt,ColorAgi,
			ColorMen,ColorVit,
			ColorMov,ColorJum;

}
