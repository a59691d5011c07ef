/*
 * Plain holder of two ints, direct and count, both starting at zero.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//攻撃方向?
//--------------------------
class DIRECT_VIEW {
	int	direct;
	int	count;
}
