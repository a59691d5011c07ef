/*
 * Plain holder of four ints: x, y, Type and Param.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//戦闘時コマンド
//--------------------------
class HELP_COMMAND {
	int x;
	int y;
	int Type;
	int Param;
}
