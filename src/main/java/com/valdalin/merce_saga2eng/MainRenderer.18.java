package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

//
// Renderer
//	
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
	//　Battle routines (命中・ダメージ計算)

	//  Relation of the attack direction to the defender's facing (same facing: 2)
	int MBattle_GetAtkDirect(CHARA_DATA pAtk, CHARA_DATA pDef) {
		// Returns 2 when the attack direction equals the defender's facing, 0 when it is the
		// opposite one (0 with 2, 1 with 3), and 1 for the two side directions.
		int	Direct;
		Direct = MBattle_GetDirect(pAtk, pDef);
		if (pDef.Direct != Direct) {
			if (pDef.Direct == 0 && Direct != 2) return 1;
			if (pDef.Direct == 2 && Direct != 0) return 1;
			if (pDef.Direct == 1 && Direct != 3) return 1;
			if (pDef.Direct == 3 && Direct != 1) return 1;
			return 0;
		}
		return 2;
	}
	int _MBattle_GetHitAtk(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef) {
		int	LukAdd,DedAdd,PosAdd;
		int	AtkHit,Hit,Free,Cate;	
		CHARA_SKILL pSkill;

		MBattle_SetUnion(pApp, pAtk, pDef);	
		Hit = MChara_GetParam(pApp, pAtk, 16);
		Free= MChara_GetParam(pApp, pDef, 17);

		Cate = MCsv_GetData(pApp, 2 ,MChara_GetEquipData(pApp, 0, pAtk).CsvID3, 1);

		if(Cate==9  || Cate==10){
			if (pDef.Status[27].TType != 0)	Free += pDef.Status[27].Param5;
			pSkill = MJob_GetSkillData(pApp, pDef,246);
			if(pSkill!=null && pSkill.SLv1!=-1){
				Free += MCsv_GetData(pApp, 4, pSkill.SkillID ,pSkill.SLv1 + 44);
			}
		}

		// Integer division truncates toward zero, so a luck gap of 23 gives 4 and a gap of -7
		// gives -1. The clamp keeps luck's effect within 20 points either way.
		LukAdd = (MChara_GetParam(pApp, pAtk, 10) - MChara_GetParam(pApp, pDef, 10)) / 5;// 攻撃側の運が高いと当たりやすく、防御側の運が高いと当たりにくくなる
		if(LukAdd < -20) LukAdd = -20;
		if(LukAdd > 20) LukAdd = 20;

		DedAdd = 0;// 防御側のHPが25%未満の時は当たりにくくなる
		// Only UType 0 defenders get this penalty. With HpNow 10 of 100 it is 25 - 10 = 15. At 25%
		// or more the value goes negative and is reset to 0.
		if (pDef.UType == 0) DedAdd = 25 - pDef.HpNow * 100 / MChara_GetParam(pApp, pDef, 0);
		if (DedAdd < 0) DedAdd = 0;

		PosAdd = pAtk.SetHit - pDef.SetFree;
		// Equal hit and evade gives 100 before modifiers. For example, Hit 60 and Free 40 give
		// 20/2 + 100 = 110, and with no other modifiers the clamp below lowers it to 100.
		AtkHit = (Hit - Free) / 2 + 100 + LukAdd - DedAdd + PosAdd;
		if (AtkHit > 100) AtkHit = 100;
		if (AtkHit < 0) AtkHit = 0;

		// Every parameter read in this method sits between MBattle_SetUnion and these resets, so
		// an early return added in between would skip the reset.
		MBattle_InitUnion(pAtk);
		MBattle_InitUnion(pDef);

		return AtkHit;
	}
	int		_MBattle_GetHitMgc(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef) {
		int	AtkHit;

		pApp.BattleGetHitMgc_Int[0] = MChara_GetParam(pApp, pAtk, 6);
		pApp.BattleGetHitMgc_Int[1] = MChara_GetParam(pApp, pDef, 6);
		// The shift rounds toward negative infinity, so -15 >> 1 is -8 and the result is 72%.
		// After the ±20 clamp and +80, the value is always between 60 and 100.
		AtkHit = (pApp.BattleGetHitMgc_Int[0] + (-pApp.BattleGetHitMgc_Int[1])) >> 1;

		if (AtkHit < -20) AtkHit = -20;
		if (AtkHit > 20)  AtkHit = 20;
		AtkHit += 80;
		if (pAtk.VoiceFlag != 0) AtkHit = 100;	// VoiceFlagなら100%

		if (AtkHit > 100) AtkHit = 100;
		if (AtkHit < 1) AtkHit = 1;

		return AtkHit;
	}
	int	MBattle_GetHitState(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, CHARA_SKILL pSkill){
		int	Int,Men,Regi,RegiType,Hit,Param2;
		Int = MChara_GetParam(pApp, pAtk, 6);
		Men = MChara_GetParam(pApp, pDef, 7);
	
		Param2 = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52);
	
		// -1 means the skill is not in this table, so the hit is 0. Several skills share one
		// resistance parameter; for example 62, 96 and 175 all use 29.
		RegiType = -1;	
		if(pSkill.SkillID==62 )		RegiType = 29;//ステータス抵抗
		if(pSkill.SkillID==65 )		RegiType = 31;//ステータス抵抗		
		if(pSkill.SkillID==66 )		RegiType = 32;//ステータス抵抗
		if(pSkill.SkillID==75 )		RegiType = 36;//ステータス抵抗
		if(pSkill.SkillID==76 )		RegiType = 33;//ステータス抵抗
		if(pSkill.SkillID==80 )		RegiType = 35;//ステータス抵抗
		if(pSkill.SkillID==91 )		RegiType = 34;//ステータス抵抗
		if(pSkill.SkillID==95 )		RegiType = 36;//ステータス抵抗
		if(pSkill.SkillID==96 )		RegiType = 29;//ステータス抵抗
		if(pSkill.SkillID==109 )	RegiType = 30;//ステータス抵抗
		if(pSkill.SkillID==132 )	RegiType = 31;//ステータス抵抗
		if(pSkill.SkillID==133 )	RegiType = 32;//ステータス抵抗
		if(pSkill.SkillID==175 )	RegiType = 29;//ステータス抵抗
		if(pSkill.SkillID==177 )	RegiType = 34;//ステータス抵抗
		if(pSkill.SkillID==185 )	RegiType = 35;//ステータス抵抗
		if(pSkill.SkillID==186 )	RegiType = 33;//ステータス抵抗
		if(pSkill.SkillID==187 )	RegiType = 34;//ステータス抵抗
		if(pSkill.SkillID==192 )	RegiType = 34;//ステータス抵抗
		if(pSkill.SkillID==213 )	RegiType = 35;//ステータス抵抗

		if (RegiType == -1)			Hit = 0;
		else {
			Regi = MChara_GetParam(pApp, pDef, RegiType);
			// Int 40, Param2 50 and Men 20 give 100. With Regi 150 that becomes 100 * 50 / 100 =
			// 50. Regi above 200 makes the value negative, which is clamped to 0.
			Hit = (Int * Param2 / Men) * (200 - Regi) / 100;
			if (pAtk.VoiceFlag != 0) Hit = 100;
			if (Hit < 0) Hit = 0;
			if (Hit > 100) Hit = 100;
		}
		return Hit;
	}
	/**
	 * Same formula as MBattle_GetHitState, but the caller passes the resistance parameter and
	 * VoiceFlag is not applied.
	 */
	int	MBattle_GetHitStateOne(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, CHARA_SKILL pSkill ,int RegiType){
		int	Int,Men,Regi,Hit,Param2;
		Int = MChara_GetParam(pApp, pAtk, 6);
		Men = MChara_GetParam(pApp, pDef, 7);
	
		Param2 = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52);

		if (RegiType == -1)			Hit = 0;
		else {
			Regi = MChara_GetParam(pApp, pDef, RegiType);
			Hit = (Int * Param2 / Men) * (200 - Regi) / 100;
			if (Hit < 0) Hit = 0;
			if (Hit > 100) Hit = 100;
		}
		return Hit;
	}		
	int	MBattle_GetStatePar(MAIN_STRUCT pApp, CHARA_DATA pChara, int Param, int RegiType){
		int	Regi,Hit;
	
		Regi = MChara_GetParam(pApp, pChara, RegiType);
		// Not clamped. Regi 100 returns Param unchanged and Regi 150 halves it.
		Hit = (200 - Regi) * Param / 100;
		return Hit;
	}	
	int	MBattle_GetHit(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, CHARA_SKILL pSkill){
		int	Hit, HitSrc;
		HitSrc = 0;	if(pSkill!=null) HitSrc = MCsv_GetData(pApp, 4, pSkill.SkillID, 4);
		
		if(pSkill == null){
			Hit = _MBattle_GetHitAtk(pApp, pAtk, pDef);
			if (pAtk.VoiceFlag != 0) Hit = 100;	// VoiceFlagなら100%
			if(Hit > 100 ) Hit = 100;
			if(Hit < 1   ) Hit = 1;
			{	// VISAGE
				// This runs after the clamp, so it is the only way a normal attack's hit can drop
				// below 1.
				if (MBattle_GetEquipExParam(pApp, pDef, 10,265) != 0) Hit = 0;
			}				
		}else{
			if(HitSrc == 0){
				Hit = _MBattle_GetHitAtk(pApp, pAtk, pDef);
				{	// マッスルアップ(命中)
					if (pAtk.Status[58].TType != 0)	Hit += pAtk.Status[58].Param5;
				}
				{	// マッスルダウン(命中)
					if (pAtk.Status[59].TType != 0)	Hit -= pAtk.Status[59].Param5;
				}
				{	// smile(必ずあたる)
					// Smile overrides both muscle modifiers, but skill 103 below recomputes Hit
					// and replaces it.
					if (pAtk.Status[57].TType != 0)	Hit = 100;
				}
				// 毒針
				if ( pSkill.SkillID == 103 ){
					int	Param2;
					Param2 = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52);
					if (MBattle_GetEquipExParam(pApp, pAtk, 10,261) != 0) Param2 += 10;
					// A column-75 value of 150 with Param2 40 + 10 gives 50 * 50 / 100 = 25.
					Hit = (200 - MCsv_GetData(pApp, 7, pDef.CCsvID, 75)) * Param2 / 100;
				}
				if (pAtk.VoiceFlag != 0) Hit = 100;	// VoiceFlagなら100%
				if(Hit > 100 ) Hit = 100;
				if(Hit < 1   ) Hit = 1;
			}else if(HitSrc == 1){
				Hit = _MBattle_GetHitMgc(pApp, pAtk, pDef);
			}else if(HitSrc == 2){
				Hit = MBattle_GetHitState(pApp, pAtk, pDef, pSkill);
			}else if(HitSrc == 3){
				Hit = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44);
			}else if(HitSrc == 4){
				Hit = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52);
			}else if(HitSrc == 5){
				if( pSkill.SkillID == 41 ) Hit = 75;	//乱れ裂き
				else if( pSkill.SkillID == 84 ) Hit = 75;	//そげぶ
				else Hit = 100;
			}else {
				// An unknown hit source returns -1, below the normal 0 to 100 range.
				Hit = -1;
			}
		}
		return Hit;
	}

	int	_MBattle_GetBaseDmgAtk(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, CHARA_SKILL pSkill, int Skill, boolean Rand) {
		int	x,y;
		int	atk,def,at,df,DmgA,DmgB;
		int	Dame,Attri,Regi,SkillID;
		int	DmgA5;

		boolean Flag;
		ITEM_INFO	pArm;

		pArm=MChara_GetEquipData(pApp, 0, pAtk);

		MBattle_SetUnion(pApp, pAtk, pDef);
		atk = MChara_GetParam(pApp, pAtk, 12);
		def = MChara_GetParam(pApp, pDef, 14);

		// Distance is the larger axis gap; x 3 and y 1 add Param5 * 3.
		if (pAtk.Status[65].TType != 0) {// ハイパーアタック
			x = pAtk.PosX - pDef.PosX;
			y = pAtk.PosY - pDef.PosY;
			if (x < 0) x = -x;
			if (y < 0) y = -y;
			if (x >= y)	atk += pAtk.Status[65].Param5 * x;
			else		atk += pAtk.Status[65].Param5 * y;
		}

		Flag = false;
		SkillID = 0;
		Regi = 22;
		if(pSkill==null){
			if( pArm!=null ) Flag = true;
		}else{
			SkillID = pSkill.SkillID;
			Attri = MCsv_GetData(pApp, 4, SkillID, 6);
			if ( Attri == 0 ) Regi = 22;
			if ( Attri == 1 ) Regi = 23;
			if ( Attri == 2 ) Regi = 24;
			if ( Attri == 3 ) Regi = 25;
			if ( Attri == 4 ) Regi = 26;
			if ( Attri == 5 ) Regi = 27;
			if ( Attri == 6 ) Regi = 28;
			if ( Attri == 7 ) Regi = -1;	// 無属性
			if ( Attri == 8 ) Flag = true;	// 装備から探す
		}

		// Later checks overwrite earlier ones, so the last match wins. Status 44 overrides every
		// element and makes the attack non-elemental.
		if(Flag){
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 18) != 0) Regi = 22;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 19) != 0) Regi = 23;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 20) != 0) Regi = 24;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 21) != 0) Regi = 25;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 22) != 0) Regi = 26;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 23) != 0) Regi = 27;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 24) != 0) Regi = 28;
			{	// ミストフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,210) != 0) Regi = 23;
			}
			{	// ブレイズフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,211) != 0) Regi = 24;
			}
			{	// ヘルフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,212) != 0) Regi = 25;
			}
			{	// サンダーミスト
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,213) != 0) Regi = 26;
			}
			{	// サンダーフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,214) != 0) Regi = 27;
			}
			{	// 装備効果(属性変更)
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,215) != 0) Regi = 28;
			}
			if (pAtk.Status[44].TType != 0)	Regi = -1;
		}
		// Non-elemental maps to 100, which makes the (200 - Regi) / 100 factor exactly 1.
		if(Regi!=-1) Regi = MChara_GetParam(pApp, pDef, Regi);
		else Regi = 100;

		// Only for skills. This scales the resistance value, so Param5 50 turns 120 into 60 and
		// the damage factor rises from 0.8 to 1.4.
		if( pSkill!=null && pAtk.Status[60].TType != 0 ) Regi = pAtk.Status[60].Param5 * Regi / 100;// ブレイブ(属性)

		int	atk_add;
		atk_add = pAtk.SetAtk + 100;				// ダメージアップ
		int		atk_direct;
		atk_direct = MBattle_GetAtkDirect(pAtk, pDef);
		if (pAtk.Status[61].TType != 0){	// コンセントレーションボウ
			if(atk_direct == 2) atk_add += pAtk.Status[61].Param5;
		}
		if(atk_add < 0)atk_add = 0;

		int	def_add;
		def_add = pAtk.SetDef + 100;			// ディフェンスダウンダメージアップ

		//通常攻撃式
		at = (atk * Skill * atk_add) / 10000;
		df = (def * def_add / 100);
		// atk 100, Skill 100 and atk_add 100 give at 100. def 50 with def_add 100 gives df 50, so
		// DmgA = 10000 / 100 = 100.
		DmgA = (at * at / (df * 2));
		// The +1 keeps the random span nonzero even when DmgA is 0. DmgA 100 gives a span of ±6.
		DmgA5 = (DmgA * 5 / 100) + 1;
		DmgB = DmgA + rlEtc_GetRandomLimitParam(pApp.System, -DmgA5, DmgA5);
		if(DmgB < 0 )DmgB = 0;

		// Both values are computed; Rand only chooses whether the jittered one is used.
		if(Rand)
			 Dame = (200 - Regi) * DmgB / 100;
		else Dame = (200 - Regi) * DmgA / 100;

		MBattle_InitUnion(pAtk);
		MBattle_InitUnion(pDef);

		// Negative damage happens when resistance exceeds 200.
		if (Dame > 9999)  Dame = 9999;
		if (Dame < -9999) Dame = -9999;

		return Dame;
	}
	/**
	 * Unlike the physical version, this has no union setup, no atk/def bonuses and no random
	 * spread. pSkill must not be null.
	 */
	int	_MBattle_GetBaseDmgMgc(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, CHARA_SKILL pSkill, int Skill){
		int	atk,def,at,df,DmgA;
		int	Dame,Attri,Regi,SkillID;

		boolean Flag;
		ITEM_INFO	pArm;
		pArm=MChara_GetEquipData(pApp, 0, pAtk);

		atk = MChara_GetParam(pApp, pAtk, 13);
		def = MChara_GetParam(pApp, pDef, 15);

		Flag = false;
		Regi = 22;
		SkillID = pSkill.SkillID;
		Attri = MCsv_GetData(pApp, 4, SkillID, 6);
		if ( Attri == 0 ) Regi = 22;
		if ( Attri == 1 ) Regi = 23;
		if ( Attri == 2 ) Regi = 24;
		if ( Attri == 3 ) Regi = 25;
		if ( Attri == 4 ) Regi = 26;
		if ( Attri == 5 ) Regi = 27;
		if ( Attri == 6 ) Regi = 28;
		if ( Attri == 7 ) Regi = -1;	// 無属性
		if ( Attri == 8 ) Flag = true;	// 装備から探す

		if(Flag){
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 18) != 0) Regi = 22;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 19) != 0) Regi = 23;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 20) != 0) Regi = 24;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 21) != 0) Regi = 25;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 22) != 0) Regi = 26;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 23) != 0) Regi = 27;
			if (MCsv_GetData(pApp, 2,pArm.CsvID3, 24) != 0) Regi = 28;
			{	// ミストフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,210)!= 0) Regi = 23;
			}
			{	// ブレイズフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,211) != 0) Regi = 24;
			}
			{	// ヘルフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,212) != 0) Regi = 25;
			}
			{	// サンダーミスト
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,213) != 0) Regi = 26;
			}
			{	// サンダーフレイム
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,214) != 0) Regi = 27;
			}
			{	// 装備効果(属性変更)
				if (MBattle_GetEquipExParam(pApp, pAtk, 0,215) != 0) Regi = 28;
			}
			if (pAtk.Status[44].TType != 0)	Regi = -1;
		}
		if(Regi!=-1) Regi = MChara_GetParam(pApp, pDef, Regi);
		else Regi = 100;

		{	// 魔法攻撃式
			// atk 80 and Skill 150 give at 120. With def 60, DmgA = 14400 / 120 = 120.
			at = (atk * Skill) / 100;
			df = def;
			DmgA = (at * at / (df * 2));
			Dame = (200 - Regi) * DmgA / 100;
		}

		MBattle_InitUnion(pAtk);
		MBattle_InitUnion(pDef);

		if (Dame > 9999)  Dame = 9999;
		if (Dame < -9999) Dame = -9999;

		return Dame;
	}
	int MBattle_GetBaseDmg(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, CHARA_SKILL pSkill, int Skill ,boolean Rand){
		int	Dame,DmgSrc,SType,SkillID;

		// This sentinel is returned when DmgSrc is outside 0 to 4 and lies beyond the ±9999 clamp
		// used elsewhere.
		Dame = -9999999;
		DmgSrc = 0;	SType=0;
		SkillID = 0;

		if(pSkill!=null){
			DmgSrc = MCsv_GetData(pApp, 4, pSkill.SkillID, 3);
			SType = MCsv_GetData(pApp, 4, pSkill.SkillID, 1);
			SkillID = pSkill.SkillID;
		}
		if(pSkill == null ) {
			Dame =_MBattle_GetBaseDmgAtk(pApp, pAtk,pDef,null,Skill,Rand);
		}else if( DmgSrc==0 ){
			int Bonus;
			Bonus = MBattleSkill_GetSkillBonus(pApp, pSkill, Rand);
			Dame =_MBattle_GetBaseDmgAtk(pApp, pAtk,pDef,pSkill,Bonus,Rand);
		}else if( DmgSrc==1 ){
			int Bonus;
			Bonus = MBattleSkill_GetSkillBonus(pApp, pSkill, Rand);
			Dame =_MBattle_GetBaseDmgMgc(pApp, pAtk,pDef,pSkill,Bonus);
		}else if( DmgSrc==2 ){
			Dame =MBattleSkill_GetSkillDmg(pApp, pAtk, pDef, pSkill, Rand);
		}else if( DmgSrc==3 ){
			Dame =MCsv_GetData(pApp, 4, SkillID, pSkill.SLv1 + 44);
			// Skill type 2 turns the fixed amount negative.
			if(SType==2)	Dame = -Dame;
		}else if( DmgSrc==4 ){
			Dame =MCsv_GetData(pApp, 4, SkillID, pSkill.SLv1 + 52);
		}

		return Dame;
	}

	int	MBattle_GetExp(MAIN_STRUCT pApp, CHARA_DATA	pChara,	CHARA_DATA	pEnemy,	int	Hp) {
		int	Lv,Pos;
		int	GetExp = 0;

		// Indexed from a level gap of +4 or more down to -4 or less. An enemy two levels higher
		// gives 20 if it survives and 50 if it is defeated, and Boost 1 doubles that.
		int[]	Ded = new int[]{70, 60, 50, 40, 25, 15, 10, 8, 5};		// 撃破
		int[]	Noded = new int[]{30, 25, 20, 15, 10, 8, 5, 3, 2};		// 撃破以外

		// UType 1, NPCs and level-99 characters gain nothing.
		if(	pChara.UType != 1 && pChara.NpcFlag == 0)	{
			if(pChara.Lv < 99 )	{
				Lv = pEnemy.Lv - pChara.Lv;
				Pos = 0;
				if(Lv >=	4)	Pos = 0;
				if(Lv ==	3)	Pos = 1;
				if(Lv ==	2)	Pos = 2;
				if(Lv ==	1)	Pos = 3;
				if(Lv ==	0)	Pos = 4;
				if(Lv == -1)	Pos = 5;
				if(Lv == -2)	Pos = 6;
				if(Lv == -3)	Pos = 7;
				if(Lv <= -4)	Pos = 8;

				if(Hp > 0)	GetExp = Noded[Pos];
				else GetExp = Ded[Pos];
				
				if(pEnemy.Boost==1){	// 無条件に倍
					GetExp =GetExp*2;
				}
			}
		}
		return GetExp;
	}
	void MBattle_SetStatusRes(MAIN_STRUCT pApp, CHARA_DATA pChara, int Eft, int Type, int Param, int	TType, int	Turn) {
		// The status is queued at the current count instead of being written to pChara.
		int no = pApp.pSeq.Btl_StateMax;
		if (MBattle_SetStatusCheck(pApp, pChara, Type, Turn)) {
			pApp.pSeq.Btl_StateEft[no] = Eft;
			pApp.pSeq.Btl_StateID[no] = Type;
			pApp.pSeq.Btl_StateParam[no] = Param;
			pApp.pSeq.Btl_StateTType[no] = TType;
			pApp.pSeq.Btl_StateTurn[no] = Turn;
			pApp.pSeq.Btl_StateMax++;
		}
	}
	boolean	MBattle_SetStatus(MAIN_STRUCT pApp, CHARA_DATA pChara, int Type, int Param, int TType, int Turn) {
		boolean	Ret = false;
		if(MBattle_SetStatusCheck(pApp, pChara, Type, Turn)) {
			// The fields are short, so the casts narrow the ints.
			pChara.Status[Type].Param5 = (short) Param;
			pChara.Status[Type].TType = (short) TType;
			pChara.Status[Type].Turn = (short) Turn;
			pChara.StatusFlag = 1;

			// For types 5, 6 and 55, Turn > 0 stops movement and Turn 0 releases it. A negative
			// Turn leaves movement unchanged.
			if(Type == 5 && Turn > 0) MBattle_ChengeCharaMoveStateStop(pChara, true);	//ねむり
			if(Type == 5 && Turn == 0) MBattle_ChengeCharaMoveStateStop(pChara, false);	//ねむり
			if(Type == 6 && Turn > 0) MBattle_ChengeCharaMoveStateStop(pChara, true);	//しびれ
			if(Type == 6 && Turn == 0) MBattle_ChengeCharaMoveStateStop(pChara, false);	//しびれ
			if(Type == 6 && Turn > 0) MBattle_ChengeCharaMoveStateStop(pChara, true);	//しびれ
			if(Type == 6 && Turn == 0) MBattle_ChengeCharaMoveStateStop(pChara, false);	//しびれ
			if(Type == 55 && Turn > 0) MBattle_ChengeCharaMoveStateStop(pChara, true);	//スタン
			if(Type == 55 && Turn == 0) MBattle_ChengeCharaMoveStateStop(pChara, false);	//スタン

			Ret = true;
		}
		return Ret;
	}

}
