/*
 * Groups scratch fields; point is allocated up front, while pTarget and pTargetChara start null.
 */
package com.valdalin.merce_saga2eng;

class AI_TMP_DATA {

	//	汎用データ位置
	MAP_DATA pTarget;
	AI_POINT_DATA point = new AI_POINT_DATA();

	CHARA_DATA pTargetChara;

	int i, j, k;

	//	最大ダメージ
	int max_dmg;

	//	最大距離
	int max_len;


}
