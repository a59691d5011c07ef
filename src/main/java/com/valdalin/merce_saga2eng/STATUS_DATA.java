/*
 * Holds three ints for one status entry, Param, TType and Turn, each starting at 0.
 */
package com.valdalin.merce_saga2eng;

//*****************************************************************************************************************************
//*STATUS_DATA
//*****************************************************************************************************************************
class STATUS_DATA
{
	int		Param;
	int		TType;			//0～3:スキル術石 4;アイテム
	int		Turn;
}
