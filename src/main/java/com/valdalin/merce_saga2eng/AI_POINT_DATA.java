package com.valdalin.merce_saga2eng;

/**
 * Plain holder of AI target values; nothing here sets or checks them.
 */
class AI_POINT_DATA {

	//	攻撃目標までの距離
	int Func1;

	//	攻撃目標座標
	int Func1x, Func1y;

	//	移動先目標座標
	int Func2x, Func2y;

	//	移動先目標座標５ｘ５
	int Func2;

	//	移動先目標座標５ｘ５
	int Func2s;

	//	対象データ
	MAP_DATA pMap;

}
