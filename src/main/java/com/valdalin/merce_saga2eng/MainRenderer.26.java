package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	/**
	 * Applies a skill's side effects to pChara, chosen by SkillID. IDs without a case do nothing.
	 * pUse is the user, and pCharaMap is the target's square.
	 */
	void MBattleSkill_SetSkillParam( MAIN_STRUCT pApp, CHARA_SKILL pSkill, CHARA_DATA pUse, CHARA_DATA pChara, int Dmg, MAP_DATA pCharaMap, int Frame )
	{
		int	Eft4, P1, P2, i;
		int	ID = pSkill.SkillID;

		// Skill parameters by skill level
		P1 = MCsv_GetData( pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44 );
		// Both per-level values come from table 4, shifted by SLv1. SLv1 = 2 reads P1 from column
		// 46 and P2 from column 54.
		P2 = MCsv_GetData( pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52 );

		// Effect columns are stored one higher, so a stored 0 becomes -1, the same value other
		// cases pass literally.
		Eft4 = MCsv_GetData( pApp, 4, pSkill.SkillID, 81 ) - 1;
		int Eft4_2 = MCsv_GetData( pApp, 4, pSkill.SkillID, 82 ) - 1;
		int Eft4_3 = MCsv_GetData( pApp, 4, pSkill.SkillID, 83 ) - 1;
		int Eft4_4 = MCsv_GetData( pApp, 4, pSkill.SkillID, 84 ) - 1;
		int Eft4_5 = MCsv_GetData( pApp, 4, pSkill.SkillID, 85 ) - 1;

		switch( ID )
		{
		case 4:
		case 154:
			MBattle_SetStatusRes( pApp, pChara, -1, 37, P1, 3, 1 );
			MBattle_SetStatusRes( pApp, pChara, -1, 38, P2, 3, 1 );
			break;
		case 6:
		case 145:
		case 173:
			// This fires only when the hit did damage. The chance is P2 + 45, so P2 = 10 gives
			// 55%.
			if( Dmg > 0 )
				if( rlEtc_CheckRandomPercent( pApp.System, P2 + 45 ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 18, P2, 1, 4 );
			break;
		case 8:
		case 178:
			if( Dmg > 0 )
			{
				// BattleSkillSetSkillParamHit is scratch storage on pApp that every call
				// overwrites. The chance comes from P2 through MBattle_GetStatePar with a
				// per-skill index.
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 32 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 3, 0, 5, pSkill.SLv1 * 20 + 460 );
			}
			break;
		case 9:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 17, P1, 1, 4 );
			break;
		case 11:
		case 69:
		case 141:
		case 176:
		case 214:
		case 219:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 30 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 1, 0, 5, pSkill.SLv1 * 20 + 580 );
			}
			break;
		case 12:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 31, P1, 1, 4 );
			break;
		case 14:
		case 20:
		case 111:
		case 150:
		case 200:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 34 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 5, 0, 5, pSkill.SLv1 * 20 + 340 );
			}
			break;
		case 15:
			MBattle_SetStatusRes( pApp, pChara, -1, 43, P2, 1, 1 );
			MBattle_SetStatusRes( pApp, pChara, -1, 25, P1, 1, 1 );
			break;
		case 16:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 36 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
				{
					// HP is zeroed and all 66 status slots are cleared before the damage display
					// is posted.
					pChara.HpNow = 0;
					for( i=0; i<66; i++ )
						MBattle_SetStatus( pApp, pChara, i, 0, 0, 0 );
					MBattle_SetDmgParam( pApp, 2, 0, 8, null, null, Frame );
				}
			}
			break;
		case 21:
		case 205:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 34, P1, 1, 4 );
			break;
		case 22:
			MBattle_SetStatusRes( pApp, pChara, -1, 36, 0, 1, 1 );
			break;
		case 24:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 8, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 7, P1, 1, 4 );
			break;
		case 26:
		case 101:
		case 114:
		case 206:
			// Knock-back needs damage, a P2% roll, and the target's equipment value 252 being
			// zero. Skill 167 skips the damage and roll checks.
			if( Dmg > 0 )
				if( rlEtc_CheckRandomPercent( pApp.System, P2 ) )
					if( MBattle_GetEquipExParam( pApp, pChara, 10, 252 ) == 0 )
						MBattle_KnockBack( pApp, pChara, pUse, 1 );
			break;
		case 29:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 14, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 17, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, -1, 35, P2, 1, 4 );
			break;
		case 30:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 25, P1, 1, 4 );
			break;
		case 31:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 13, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 19, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_3, 22, P1, 1, 4 );
			break;
		case 35:
		case 54:
		case 139:
			// Clearing is cumulative. P2 = 3 clears statuses 0 to 2, P2 of 0 or less clears none,
			// and anything above 7 acts as 7.
			if( P2 >= 1 )		MBattle_SetStatus( pApp, pChara, 0, 0, 0, 0 );
			if( P2 >= 2 )		MBattle_SetStatus( pApp, pChara, 1, 0, 0, 0 );
			if( P2 >= 3 )		MBattle_SetStatus( pApp, pChara, 2, 0, 0, 0 );
			if( P2 >= 4 )		MBattle_SetStatus( pApp, pChara, 3, 0, 0, 0 );
			if( P2 >= 5 )		MBattle_SetStatus( pApp, pChara, 4, 0, 0, 0 );
			if( P2 >= 6 )		MBattle_SetStatus( pApp, pChara, 5, 0, 0, 0 );
			if( P2 >= 7 )		MBattle_SetStatus( pApp, pChara, 6, 0, 0, 0 );
			break;
		case 36:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 11, P1, 1, 4 );
			break;
		case 37:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 16, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 20, P1, 1, 4 );
			break;
		case 41:
		case 84:
			for( i=0; i<66; i++ )
				MBattle_SetStatus( pApp, pChara, i, 0, 0, 0 );
			// BattleFlag 2 is set only after every status is cleared, and movement is stopped.
			pChara.BattleFlag = 2;
			MBattle_ChengeCharaMoveStateStop( pChara, false );
			break;
		case 42:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 13, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 19, P1, 1, 4 );
			break;
		case 43:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 22, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 25, P1, 1, 4 );
			break;
		case 48:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 10, P1, 1, 4 );
			break;
		case 55:
			for( i=0; i<66; i++ )
				MBattle_SetStatus( pApp, pChara, i, 0, 0, 0 );
			pChara.BattleFlag = 2;
			MBattle_ChengeCharaMoveStateStop( pChara, false );
			break;
		case 56:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 3, 0, 5, pSkill.SLv1 * 20 + 460 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 11, P1, 1, 4 );
			break;
		case 58:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 13, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 22, P1, 1, 4 );
			break;
		case 59:
			// Unlike skills 41, 84 and 55, this applies only when BattleFlag is 1.
			if( pChara.BattleFlag == 1 )
			{
				for( i=0; i<66; i++ )
					MBattle_SetStatus( pApp, pChara, i, 0, 0, 0 );
				pChara.BattleFlag = 2;
				MBattle_ChengeCharaMoveStateStop( pChara, false );
			}
			break;
		case 62:
		case 175:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 0, 0, 5, pSkill.SLv1 * 20 + 580 );
			break;
		case 65:
		case 132:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 2, 0, 5, pSkill.SLv1 * 20 + 580 );
			// This uses a smaller bonus than the similar cases: P2 + 25.
			break;
		case 66:
		case 133:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 3, 0, 5, pSkill.SLv1 * 20 + 460 );
			break;
		case 70:
			MBattle_SetStatusRes( pApp, pChara, -1, 45, P1, 1, 4 );
			break;
		case 71:
		case 112:
		case 183:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 31 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 2, 0, 5, pSkill.SLv1 * 20 + 580 );
			}
			break;
		case 72:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 19, P1, 1, 4 );
			break;
		case 75:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 12, P1, 1, 4 );
			break;
		case 76:
		case 186:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 4, 0, 5, pSkill.SLv1 * 20 + 460 );
			break;
		case 77:
			// Statuses 0 to 28, 29 and 30, 36 to 40, 43, and 55 and up are left untouched. Only
			// the listed slots are cleared.
			MBattle_SetStatus( pApp, pChara, 7, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 8, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 9, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 10, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 11, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 12, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 13, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 14, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 15, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 16, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 17, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 18, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 19, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 20, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 21, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 22, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 23, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 24, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 25, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 26, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 27, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 28, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 31, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 32, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 33, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 34, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 35, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 41, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 42, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 44, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 45, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 46, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 47, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 48, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 49, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 50, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 51, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 52, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 53, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 54, 0, 0, 0 );

			MBattle_ChengeCharaMoveStateStop( pChara, false );
			break;
		case 80:
		case 185:
		case 213:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 6, 0, 5, pSkill.SLv1 * 20 + 340 );
			break;
		case 82:
		case 92:
		case 121:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 33 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 4, 0, 5, pSkill.SLv1 * 20 + 460 );
			}
			break;
		case 86:
			MBattle_SetStatusRes( pApp, pChara, -1, 44, P1, 1, 4 );
			break;
		case 87:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 41, P1, 1, 4 );
			break;
		case 88:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 32, P1, 1, 4 );
			break;
		case 91:
		case 177:
		case 187:
		case 192:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 5, 0, 5, pSkill.SLv1 * 20 + 340 );
			break;
		case 93:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 35 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 6, 0, 5, pSkill.SLv1 * 20 + 340 );
			}
			break;
		case 95:
		case 188:
		case 216:
			pChara.HpNow = 0;
			for( i=0; i<66; i++ )
				MBattle_SetStatus( pApp, pChara, i, 0, 0, 0 );
			// Skill 216 zeroes HP and clears statuses but posts no damage display.
			if( ID != 216 )
				MBattle_SetDmgParam( pApp, 2, 0, 8, null, null, Frame );
			break;
		case 96:
			// All five chances are computed before any roll. Each status is rolled independently
			// and uses its own effect column, Eft4 to Eft4_5.
			pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetHitStateOne( pApp, pUse, pChara, pSkill, 29 );
			pApp.BattleSkillSetSkillParamHit[1] = MBattle_GetHitStateOne( pApp, pUse, pChara, pSkill, 30 );
			pApp.BattleSkillSetSkillParamHit[2] = MBattle_GetHitStateOne( pApp, pUse, pChara, pSkill, 31 );
			pApp.BattleSkillSetSkillParamHit[3] = MBattle_GetHitStateOne( pApp, pUse, pChara, pSkill, 32 );
			pApp.BattleSkillSetSkillParamHit[4] = MBattle_GetHitStateOne( pApp, pUse, pChara, pSkill, 34 );
			if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
				MBattle_SetStatusRes( pApp, pChara, Eft4, 0, 0, 5, pSkill.SLv1 * 20 + 580 );
			if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[1] ) )
				MBattle_SetStatusRes( pApp, pChara, Eft4_2, 1, 0, 5, pSkill.SLv1 * 20 + 580 );
			if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[2] ) )
				MBattle_SetStatusRes( pApp, pChara, Eft4_3, 2, 0, 5, pSkill.SLv1 * 20 + 580 );
			if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[3] ) )
				MBattle_SetStatusRes( pApp, pChara, Eft4_4, 3, 0, 5, pSkill.SLv1 * 20 + 460 );
			if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[4] ) )
				MBattle_SetStatusRes( pApp, pChara, Eft4_5, 5, 0, 5, pSkill.SLv1 * 20 + 340 );
			// After the five rolls, status 0 is applied unconditionally when pSeq.Btl_StateMax is
			// 0.
			if( pApp.pSeq.Btl_StateMax == 0 )
				MBattle_SetStatusRes( pApp, pChara, Eft4, 0, 0, 5, pSkill.SLv1 * 20 + 580 );
			break;
		case 100:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 23, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 26, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, -1, 35, P2, 1, 4 );
			break;
		case 102:
		case 108:
		case 137:
		case 171:
		case 204:
			if( Dmg > 0 )
			{
				pApp.BattleSkillSetSkillParamHit[0] = MBattle_GetStatePar( pApp, pChara, P2, 29 );
				if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 0, 0, 5, pSkill.SLv1 * 20 + 580 );
			}
			break;
		case 103:
		case 120:
			// Steal the target's held item
			if( ID != 120 || (Dmg != 0 && pChara.HpNow - Dmg > 0) )
			{
				// A negative ID in slot 2 means the target holds nothing. The time is recorded in
				// BPSkill_NoItem and the name drawing is reset instead of rolling.
				if( pChara.DItemID[2] < 0 )
				{
					pApp.pSeq.BPSkill_NoItem = rlSys_GetTime( pApp.System );
					pApp.pSeq.BPSkill_NameDraw = 0;
				}
				else
				{
					// This equipment bonus raises P2 by 10 before the steal chance is computed.
					if( MBattle_GetEquipExParam( pApp, pUse, 10, 261 ) != 0 )
						P2 += 10;

					// Steal chance is (200 - column 75 of the target's table-7 row) * P2 / 100,
					// truncated. For example, column 75 = 50 and P2 = 30 gives 45%, and column 75
					// = 100 gives 30%.
					pApp.BattleSkillSetSkillParamHit[0] = (200- MCsv_GetData( pApp, 7, pChara.CCsvID, 75 )) * P2 / 100;
					if( rlEtc_CheckRandomPercent( pApp.System, pApp.BattleSkillSetSkillParamHit[0] ) == false )
					{
						// A failed steal shows its result 7 frames after Frame.
						MBattle_SetDmgParam( pApp, 0, 0, 4, pChara, pUse, Frame+7 );
					}
					else
					{
						// The shared GetItem record is reset on every steal so fields from an
						// earlier steal do not carry over. Type8 stays -1 unless DItemType[2] is 1
						// or 2.
						pApp.BattleSkillSetSkillParamGetItem.Type8 = -1;
						pApp.BattleSkillSetSkillParamGetItem.Num3 = 0;
						pApp.BattleSkillSetSkillParamGetItem.CsvID3 = (short)(pChara.DItemID[2]);
						pApp.BattleSkillSetSkillParamGetItem.Magic4[0] = -1;
						pApp.BattleSkillSetSkillParamGetItem.Magic4[1] = -1;
						pApp.BattleSkillSetSkillParamGetItem.Magic4[2] = -1;
						
						if( pChara.DItemType[2] == 1 )
							pApp.BattleSkillSetSkillParamGetItem.Type8 = 6;
						if( pChara.DItemType[2] == 2 )
						{
							// For type 2, table-2 column 1 values 12 to 16 map to Type8 1 to 5.
							// Any other value leaves 0.
							i = MCsv_GetData( pApp, 2, pApp.BattleSkillSetSkillParamGetItem.CsvID3, 1 );
							pApp.BattleSkillSetSkillParamGetItem.Type8 = 0;
							if( i == 12 )
								pApp.BattleSkillSetSkillParamGetItem.Type8 = 1;
							if( i == 13 )
								pApp.BattleSkillSetSkillParamGetItem.Type8 = 2;
							if( i == 14 )
								pApp.BattleSkillSetSkillParamGetItem.Type8 = 3;
							if( i == 15 )
								pApp.BattleSkillSetSkillParamGetItem.Type8 = 4;
							if( i == 16 )
								pApp.BattleSkillSetSkillParamGetItem.Type8 = 5;
						}
						// The slot is emptied before the item is handed over, so the same held
						// item cannot be stolen twice.
						pChara.DItemID[2] = -1;
						MItemSeq_Get( pApp, 0, pApp.BattleSkillSetSkillParamGetItem, 1 );
					}
				}
			}
			break;
		case 105:
		case 140:
			if( Dmg > 0 )
				if( rlEtc_CheckRandomPercent( pApp.System, P2 + 45 ) )
					MBattle_SetStatusRes( pApp, pChara, Eft4, 15, P2, 1, 4 );
			break;
		case 106:
			// This trap branch needs an enabled object in the square's first object slot. The pSeq
			// fields must be set before Seq_Set(523) reads them.
			if( pCharaMap.pObject3[0] != null && pCharaMap.pObject3[0].Enable2 != 0 )
			{
				pApp.pSeq.BMPlaye_pChara = pUse;

				pApp.pSeq.BPObject_pMap = pCharaMap;

				pApp.pSeq.BPObject_TrapNone = 1;
				Seq_Set( pApp, 523, 0 );

				// Eft4 is replaced by a file ID that depends on the user's facing. A negative
				// result means no effect is loaded.
				Eft4 = MEffect_GetEffectFileID( pApp, Eft4, pUse.Direct );
				if( Eft4 >= 0 )
					MEffect_LoadSetPos( pApp, 0, Eft4, true, pCharaMap.x, pCharaMap.y, 0, true, -1, false );
			}
			break;
		case 107:
		case 147:
			// This uses a fixed 150 instead of a level value.
			MBattle_SetStatusRes( pApp, pChara, -1, 29, 150, 1, 4 );
			break;
		case 109:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 1, 0, 5, pSkill.SLv1 * 20 + 580 );
			// The second status gets its own P2% roll, while the first always applies.
			if( rlEtc_CheckRandomPercent( pApp.System, P2 ) )
				MBattle_SetStatusRes( pApp, pChara, Eft4_2, 33, P1, 1, 4 );
			break;
		case 110:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 25, P1, 1, 4 );
			break;
		case 119:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 25, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 28, P2, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_3, 24, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_4, 9, P1, 1, 4 );
			break;
		case 122:
		case 142:
			MBattle_SetStatusRes( pApp, pChara, -1, 39, P1, 1, 1 );
			break;
		case 135:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 22, P1, 1, 4 );
			break;
		case 138:
			MBattle_SetStatusRes( pApp, pChara, -1, 27, P1, 1, 4 );
			break;
		case 156:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 16, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 25, P2, 1, 4 );
			break;
		case 158:
			MBattle_SetStatusRes( pApp, pChara, -1, 30, P1, 3, 1 );
			break;
		case 159:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 34, P1, 1, 4 );
			break;
		case 164:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 10, P1, 1, 4 );
			break;
		case 166:
			{
				if( pCharaMap.pObject3[0] != null && pCharaMap.pObject3[0].Enable2 != 0 )
				{
					pApp.pSeq.BMPlaye_pChara = pUse;

					pApp.pSeq.BPObject_pMap = pCharaMap;

					pApp.pSeq.BPObject_TrapNone = 1;
					Seq_Set( pApp, 523, 0 );

					Eft4 = MEffect_GetEffectFileID( pApp, Eft4, pUse.Direct );
					if( Eft4 >= 0 )
						MEffect_LoadSetPos( pApp, 0, Eft4, true, pCharaMap.x, pCharaMap.y, 0, true, -1, false );
				}
				else
				{
					// Trigger the event on the target square's route
					MAP_DATA pMap = MEvent_CheckEventRoute( pApp, pCharaMap.x, pCharaMap.y );
					// pEvent5 is read only after pMap is known to be non-null. A zero Param[1]
					// means no event is triggered.
					if( pMap != null && pMap.pEvent5.Param[1] != 0 )
					{
						int	ID2 = MEvent_GetEventID( pApp, pMap.x, pMap.y );
						if( MScp_Load( pApp, 5, ID2 ) == true )
						{
							// The event counter rises only when the script loads, and it is capped
							// at 10.
							pApp.pGame.EventFlag[ID2]++;
							if( pApp.pGame.EventFlag[ID2] > 10 )
								pApp.pGame.EventFlag[ID2] = 10;

							pApp.pSeq.BMPlaye_pChara = pUse;

							// The event state is filled in before Seq_Set(602) switches sequence.
							pApp.pGame.EventSet = 1;
							pApp.pSeq.BMEvent_EndFunc = 508;
							pApp.pGame.EventSpeedUp = 0;
							Seq_Set( pApp, 602, 0 );
						}
					}
				}
			}
			break;
		case 167:
			if( MBattle_GetEquipExParam( pApp, pChara, 10, 252 ) == 0 )
				MBattle_KnockBack( pApp, pChara, pUse, 1 );
			break;
		case 168:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 13, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, -1, 22, P1, 1, 4 );
			break;
		case 170:
		case 174:
			// The recall happens at the target's square and is driven by both level values.
			MEnemy_SetRecall( pApp, pUse, pCharaMap.x, pCharaMap.y, P1, P2 );
			break;
		case 180:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 16, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 20, P1, 1, 4 );
			break;
		case 189:
		case 196:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 13, P2, 1, 1 );
			MBattle_SetStatusRes( pApp, pChara, -1, 16, P2, 1, 1 );
			MBattle_SetStatus( pApp, pChara, 0, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 1, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 2, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 3, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 4, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 5, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 6, 0, 0, 0 );
			break;
		case 194:
			if( Dmg > 0 )
				if( rlEtc_CheckRandomPercent( pApp.System, P2 + 25 ) )
					MBattle_SetStatusRes( pApp, pChara, -1, 18, P2, 1, 4 );
			break;
		case 197:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 22, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 25, P1, 1, 4 );
			break;
		case 201:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 8, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 7, P1, 1, 4 );
			break;
		case 202:
			MBattle_SetStatus( pApp, pChara, 0, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 1, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 2, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 3, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 4, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 5, 0, 0, 0 );
			MBattle_SetStatus( pApp, pChara, 6, 0, 0, 0 );
			break;
		case 203:
			MBattle_SetStatusRes( pApp, pChara, -1, 42, P1, 1, 4 );
			break;
		case 212:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 41, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 42, P2, 1, 4 );
			break;
		case 220:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 42, P1, 1, 4 );
			break;
		case 222:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 17, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 21, P1, 1, 4 );
			break;
		case 223:
			MBattle_SetStatusRes( pApp, pChara, Eft4, 8, P1, 1, 4 );
			MBattle_SetStatusRes( pApp, pChara, Eft4_2, 7, P1, 1, 4 );
			break;
		}
	}
}
