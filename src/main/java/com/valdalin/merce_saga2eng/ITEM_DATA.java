/*
 * Sixteen ITEM_INFO arrays and a ten-slot ViewNum, all allocated in the constructor; the ITEM_INFO
 * slots start null, so each must be created before it is read.
 */
package com.valdalin.merce_saga2eng;

//--------------------------
//薬品/魔法/装備
//--------------------------
class ITEM_DATA {
	ITEM_INFO   []	HaveEqip;
	ITEM_INFO   []	HaveTool;
	ITEM_INFO   []	HaveMagi;
	ITEM_INFO   []	ShopEqip;
	ITEM_INFO   []	ShopTool;
	ITEM_INFO   []	ShopMagi;
	ITEM_INFO   []	pViewArms;
	ITEM_INFO   []	pViewSild;
	ITEM_INFO   []	pViewHead;
	ITEM_INFO   []	pViewBody;
	ITEM_INFO   []	pViewFoot;
	ITEM_INFO   []	pViewAcce;
	ITEM_INFO   []	pViewTool;
	ITEM_INFO   []	pViewMagi;
	ITEM_INFO   []	pViewPazl;
	ITEM_INFO   []	pViewJuwl;
	int         []  ViewNum;

    ITEM_DATA(){
		// The Have and Shop arrays share the lengths 1024, 256 and 64, matching NextEqip, NextTool
		// and NextMagi in GAME_DATA.
		HaveEqip=new  ITEM_INFO[   1024];
		HaveTool=new  ITEM_INFO[   256];
		HaveMagi=new  ITEM_INFO[    64];
		ShopEqip=new  ITEM_INFO[   1024];
		ShopTool=new  ITEM_INFO[   256];
		ShopMagi=new  ITEM_INFO[    64];
		pViewArms=new  ITEM_INFO[  256];
		pViewSild=new  ITEM_INFO[  128];
		pViewHead=new  ITEM_INFO[  128];
		pViewBody=new  ITEM_INFO[  128];
		pViewFoot=new  ITEM_INFO[  128];
		pViewAcce=new  ITEM_INFO[  128];
		pViewTool=new  ITEM_INFO[  256];
		pViewMagi=new  ITEM_INFO[   64];
		pViewPazl=new  ITEM_INFO[  256];
		pViewJuwl=new  ITEM_INFO[   64];
		ViewNum=new       int[ 10];
	}
}
