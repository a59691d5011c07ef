package com.valdalin.merce_saga2eng;

//--------------------------
//スクリプト：ステージルール
//--------------------------
class SCP_RULE_DATA {
	// Sizes: the -1 fill loops after "new SCP_RULE_DATA()" in the battle init (15 / 20 entries);
	// the arrays are never allocated elsewhere.
	int		ForceNum;							//自軍配置数
	short	ForceNo[] = new short[15];
	short	ForceX[] = new short[15];
	short	ForceY[] = new short[15];
	short	ForceDirect[] = new short[15];

	int		OffNum;								//出撃不可数
	short	OffNo[] = new short[15];

	int		NpcNum;								//NPC数
	short	NpcLv[] = new short[15];
	short	NpcX[] = new short[15];
	short	NpcY[] = new short[15];
	short	NpcDirect[] = new short[15];

	int		AddForceNum;						//増援数
	short	AddForceFlag[] = new short[20];
	short	AddForceTrn[] = new short[20];
	short	AddForceNo[] = new short[20];
	short	AddForceX[] = new short[20];
	short	AddForceY[] = new short[20];
	short	AddForceDirect[] = new short[20];

	int		StartPosNum;						//出撃位置数
	short	StartPosX[] = new short[20];
	short	StartPosY[] = new short[20];
}
