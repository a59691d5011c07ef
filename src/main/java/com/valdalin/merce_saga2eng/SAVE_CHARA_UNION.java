package com.valdalin.merce_saga2eng;

//--------------------------
//セーブ：キャラクター共通データ（169 ints in the file）
//--------------------------
class SAVE_CHARA_UNION {
	int		PartyFlag;
	int		CCsvID;
	int		Lv;
	// Sizes: the loops in _Load_Process_CharaUnion, _Save_Process_CharaUnion and
	// _MSaveLoad_Set/GetCharaUnionData. None of these arrays is allocated elsewhere.
	int		JobCheck[] = new int[8];		//ジョブ（1 = on）
	int		EquipID[] = new int[6];			//装備（-1 = 空き）
	int		EquipMc[] = new int[6];			//装備術石（-1 = なし）
	int		Exp;
	int		JCsvID;
	int		SpNow;
	int		SpUse;
	int		SpUseEx;
	int		SkillLv[] = new int[64];
	int		SkillSort[] = new int[64];
	int		SkillSortNum;
	int		tmp[] = new int[12];			//予備
}
