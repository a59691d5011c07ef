/*
 * Plain mutable record of two int fields, with no behavior.
 */
package com.valdalin.merce_saga2eng;

class AI_SKILL_POINT {

	int ID, Point;
}
