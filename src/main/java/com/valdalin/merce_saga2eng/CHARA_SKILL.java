/*
 * Plain holder of two ints, SLv and SkillID, both starting at zero.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//キャラクター情報
//--------------------------
class CHARA_SKILL {
	int SLv;
	int SkillID;
}
