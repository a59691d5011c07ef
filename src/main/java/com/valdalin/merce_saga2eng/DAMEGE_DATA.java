/*
 * Groups two CHARA_DATA references with ten-slot DParam and DCount arrays, allocated on
 * construction.
 */
package com.valdalin.merce_saga2eng;

class DAMEGE_DATA {
	int			DFunc;
	CHARA_DATA	pDChara1;
	CHARA_DATA	pDChara2;
	int DParamMax;
	int DParamSet;
	int DParam[];
	int DCount[];
	int Delay;
	int DType;

	DAMEGE_DATA(){
	DParam = new int[10];
	DCount = new int[10];
	}

}
