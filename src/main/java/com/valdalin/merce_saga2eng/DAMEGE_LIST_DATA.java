/*
 * Node holding one DAMEGE_DATA, with pBack and pNext references to other nodes of the same type.
 */
package com.valdalin.merce_saga2eng;

class DAMEGE_LIST_DATA {
	DAMEGE_DATA         pData;
	DAMEGE_LIST_DATA    pBack;
	DAMEGE_LIST_DATA    pNext;
}
