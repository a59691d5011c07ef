package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	//-------------------------------------------------------------------
	// 敵のＡＩ
	//-------------------------------------------------------------------
	int MAi_GetSkillDedChara( MAIN_STRUCT pApp,AI_POINT_DATA pRet ) {
		CHARA_DATA		pEnemy;
		AI_TMP_DATA		pTmpData;
		CHARA_SKILL		pSkill;
		MAP_DATA		pMap, pMap2;
		CHARA_DATA		pMapChara2;
		AI_POINT_DATA	pAIMove;
		int	x, y, i, j, k, h, sx, sy;
		int PTmp, PTmp1;
		int	SID, dmg, hit, sxy;
		boolean	time_check, check;
		int		time_check_count;
		
		//先の変数をセット
		pEnemy = pApp.pSeq.BMEnemy_pChara;
		pTmpData = pApp.pSeq.BEAi_TmpData;
		check = false;
		
		//元の座標を保存
		x = pEnemy.PosX;
		y = pEnemy.PosY;
		
		//スキル発動できるか
		if( pEnemy.Status[3].TType != 0 )return	0;
		if( pEnemy.Status[4].TType != 0 )return	0;
		if( pEnemy.Status[5].TType != 0 )return	0;
		if( pEnemy.Status[6].TType != 0 )	return	0;
		
		time_check = false;
		time_check_count = 0;
		//全スキルを検索
		for( j = pTmpData.j;j<pEnemy.BltAllSkillNum;j++ )
		{
			pTmpData.j = j;
			if( pEnemy.EnemyAIUseCheck[j] == 0 )	continue;	//このスキルは使えない
			SID = pEnemy.BtlAllSkill[j];				//スキルＩＤを取得
			pSkill = pEnemy.Skill5[SID];				//スキル取得
			if( pEnemy.AIUseSkill == pSkill.SkillID )	continue;	//前回選んだ技は撃たない
			
			//このスキルのみセットする
			MBattleSkill_ResetOneSkill( pEnemy );
			MBattleSkill_SetOneSkill( pApp,pEnemy,pSkill );
			
			//攻撃系スキル以外は無視
			PTmp = MCsv_GetData( pApp,4,pSkill.SkillID,5 );	//判定タイプ取得
			if( PTmp != 0 )	continue;	//攻撃以外の時は使わない
			PTmp = MCsv_GetData( pApp,4,pSkill.SkillID,3 );	//ポイント消費系取得
			if( ( PTmp != 0 )&&( PTmp != 1 ) )	continue;
			
			for( i=pTmpData.i;i<pApp.pGame.BAIMoveMax;i++ ) {
				pTmpData.i = i;
				time_check = Seq_GetStartWaitSleepTimeAI( pApp,0.5f );
				// The time check only stops the search after at least one move tile has been tried
				// in this call, so every call makes progress; the loop indices saved in pTmpData
				// let the next call resume where this one stopped.
				if( ( time_check )&&( time_check_count > 0 ) )break;
				time_check_count++;
				if( check )	break;
				pAIMove = pApp.pGame.BAIMove[i];	//移動エリア参照
				//テンプマップにデータをセット
				Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,null );

				pEnemy.PosX = pAIMove.pMap5.x;
				pEnemy.PosY = pAIMove.pMap5.y;
				
				//テンプマップ上に移動データをセット
				Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,pEnemy );
				Map_ParamReset( pApp,0 );		//テンプマップの移動距離を初期化
				MBattleSkill_SetLen( pApp,pEnemy,pSkill );	//スキルの移動範囲を作成
				//次にスキル準備へ
				for( k=0;k<pApp.pGame.BAISLenMax;k++ ) {
					if( check )	break;
					pMap = pApp.pGame.pBAISLen[k];
					MBattleSkill_SetRange( pApp,pEnemy,pSkill,pMap.x,pMap.y );	//スキルの攻撃可能範囲を設定
					Map_ParamReset( pApp,1 );	//テンプマップの攻撃距離を初期化
					
					//スキルの効果範囲内の対象を調べる
					for( h=0;h<pApp.pGame.BAISRngMax;h++ ) {
						if( check )	break;
						//スキルの攻撃範囲を参照
						pMap2 = pApp.pGame.pBAISRng[h];
						
						pMapChara2 = MBattle_GetCharaMap( pMap2 );	//攻撃対象キャラを取得
						if( pMapChara2 == null || ( pMapChara2.EnemyAITarCheck[j] != 0 ) ) {

							//ダメージを計算
							dmg = MBattle_GetBaseDmg( pApp,pEnemy,pMapChara2,pSkill,100,false );	//100＝技"ベース"ダメージ
							//命中を計算
							hit = MBattle_GetHit( pApp,pEnemy,pMapChara2,pSkill );
							// -9999999 is the value treated as having no damage result, so that
							// target is skipped.
							if( dmg != -9999999 )
							{
								// hit is a percentage, and integer division truncates; for example
								// dmg 80 with hit 75 gives 60.
								dmg = ( ( dmg * hit ) / 100 );
								// A positive expected damage marks the enemy as willing to fight,
								// which keeps the later AISeq skill chance at full value instead
								// of a quarter.
								if( dmg > 0 )	pEnemy.EnemyAIActive = true;
								
								//相手を倒せるか
								if( dmg >= pMapChara2.HpNow )
								{
									// When this per-level value is above 1, the kill from the
									// farthest cell wins, with distance capped at the value. For
									// example, a cap of 3 and a distance of 5 count as 3, so a
									// later cell replaces it only if max_len is below 3.
									PTmp1 = MCsv_GetData( pApp,4,pSkill.SkillID,pSkill.SLv1+28 );		//スキルレベル別データ
									if( PTmp1 > 1 )
									{
										sx = pEnemy.PosX - pMap2.x;
										sy = pEnemy.PosY - pMap2.y;
										if( sx < 0 )	sx = -sx;	//abs
										if( sy < 0 )	sy = -sy;	//abs
										sxy = sx + sy;
										
										if( sxy > PTmp1 )	sxy = PTmp1;
										if( pTmpData.max_len >= sxy )	continue;	//一番距離が遠いのが適正
										pTmpData.max_len = sxy;					//最大距離を入れ替え
									}
									pTmpData.point.Func1 = 1;				//ＭＯＶＥ
									if( ( pEnemy.PosX == x )&&( pEnemy.PosY == y ) )	pTmpData.point.Func1 = 0;	//動いてない
									pTmpData.point.Func1x = (short)pEnemy.PosX;			//座標Ｘ
									pTmpData.point.Func1y = (short)pEnemy.PosY;		//座標Ｙ
									pTmpData.point.Func2 = 2;				//２はスキル
									pTmpData.point.Func2x = (short)pMap.x;	//座標Ｘ
									pTmpData.point.Func2y = (short)pMap.y;		//座標Ｙ
									pTmpData.point.Func2s = (short)j;		//スキル番号をセット
								}
							}
						}
					}
				}
				if( time_check )break;
			}
			if( time_check )break;
		}
		if( !time_check ) {
			// -999 is taken as no candidate recorded, so the point is copied out only after
			// max_len has been updated.
			if( pTmpData.max_len != -999 ) {
				pRet.pMap5 = pTmpData.point.pMap5;
				pRet.Func1 = pTmpData.point.Func1;
				pRet.Func1x = pTmpData.point.Func1x;
				pRet.Func1y = pTmpData.point.Func1y;
				pRet.Func2 = pTmpData.point.Func2;
				pRet.Func2s = pTmpData.point.Func2s;
				pRet.Func2x = pTmpData.point.Func2x;
				pRet.Func2y = pTmpData.point.Func2y;
				if( pRet.Func2s >= 0 ) {
					SID = pEnemy.BtlAllSkill[pRet.Func2s];		//スキルＩＤを取得
					pSkill = pEnemy.Skill5[SID];			//スキル取得
					// The skill is remembered so the next search skips it, as checked at the top
					// of the skill loop.
					pEnemy.AIUseSkill = pSkill.SkillID;
				}
				check = true;
			}
		}
		//元のデータに戻す
		Map_ParamReset( pApp,0 );
		MBattleSkill_ResetOneSkill( pEnemy );
		
		//テンプマップ上から消去
		Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,null );

		// The original position must be put back before returning, including on time-out, or the
		// next call would start from a candidate tile.
		pEnemy.PosX = (short)x;
		pEnemy.PosY = (short)y;
		
		//テンプマップ上に移動データをセット
		Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,pEnemy );

		// 2 means the time ran out and the caller should call again later with the same temp data,
		// 1 means a result was copied into pRet, and 0 means nothing usable was found.
		if( time_check ) return 2;
		if( check ) return 1;
		return 0;
	}

	int MAi_GetAtkBest( MAIN_STRUCT pApp,AI_POINT_DATA pRet,boolean NoMove )	//NoMove:その場標的化
	{
		CHARA_DATA	pEnemy;
		AI_TMP_DATA	pTmpData;
		AI_POINT_DATA	pAIMove;
		int			x, y;
		int i, j, sx, sy, sxy;
		int	dmg, hit;
		boolean time_check;
		int		time_check_count;
		
		pEnemy = pApp.pSeq.BMEnemy_pChara;
		pTmpData = pApp.pSeq.BEAi_TmpData;
		
		//元の座標を保存
		x = pEnemy.PosX;
		y = pEnemy.PosY;
		
		//通常攻撃をしかけられるか
		if( pEnemy.Status[4].TType != 0 )	return 0;
		if( pEnemy.Status[5].TType != 0 )	return 0;
		if( pEnemy.Status[6].TType != 0 )	return 0;
		
		time_check = false;
		time_check_count = 0;
		//動く
		for( i=pTmpData.i;i<pApp.pGame.BAIMoveMax;i++ )
		{
			pTmpData.i = i;
			time_check = Seq_GetStartWaitSleepTimeAI( pApp,0.5f );
			if( ( time_check )&&( time_check_count > 0 ) )break;
			time_check_count++;
			pAIMove = pApp.pGame.BAIMove[i];	//移動エリア参照
			
			if( NoMove )	//その場標的化
			{
				// With NoMove, only the tile the enemy already stands on is evaluated.
				if( !( ( pAIMove.pMap5.x == pEnemy.PosX )&&( pAIMove.pMap5.y == pEnemy.PosY ) ) )	continue;	//その場以外は全てＮＧ
			}
			
			//テンプマップにデータをセット
			Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,null );

			pEnemy.PosX = pAIMove.pMap5.x;	//新座標をセット
			pEnemy.PosY = pAIMove.pMap5.y;	//新座標をセット
			
			//テンプマップ上に移動データをセット
			Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,pEnemy );

			MBattleAtk_SetLen( pApp,pEnemy );
			Map_ParamReset( pApp,0 );		//テンプマップの移動距離を初期化
			
			for( j=0;j<pApp.pGame.BAIAtkMax;j++ ) {
				CHARA_DATA pMapChara;
				MAP_DATA pMap = pApp.pGame.pBAIAtk[j];		//攻撃範囲を参照
				if( pMap == null )	continue;
				
				pMapChara = MBattle_GetCharaMap( pMap );	//攻撃対象キャラを取得
				if( pMapChara.UType == pEnemy.UType )	continue;	//仲間は狙いません
				if( pMapChara.Status[39].TType != 0 )	continue;	//この状態のキャラは狙わない

				//ダメージを計算
				dmg = MBattle_GetBaseDmg( pApp,pEnemy,pMapChara,null,100,false );	//100＝技"ベース"ダメージ
				//命中を計算
				hit = MBattle_GetHit( pApp,pEnemy,pMapChara,null );
				
				if( dmg != -9999999 )
				{
					dmg = ( ( dmg * hit ) / 100 );	//ダメージに命中率を乗じる
					// Both conditions must hold to replace the best: damage at least the best so
					// far and distance at least the best so far; ties go to the later candidate.
					if( dmg >= pTmpData.max_dmg )
					{
						sx = pEnemy.PosX - pMapChara.PosX;
						sy = pEnemy.PosY - pMapChara.PosY;
						if( sx < 0 )	sx = -sx;	//abs
						if( sy < 0 )	sy = -sy;	//abs
						sxy = sx + sy;				//距離合計を算出
						if( pTmpData.max_len <= sxy )	//距離が遠い方を優先
						{
							pTmpData.max_dmg = dmg;			//新ダメージ
							pTmpData.max_len = sxy;
							pTmpData.pTargetChara = pMapChara;			//キャラ
							pRet.Func1 = 1;				//ＭＯＶＥ
							if( ( pEnemy.PosX == x )&&( pEnemy.PosY == y ) )	pRet.Func1 = 0;	//動いてない
							pRet.Func1x = (short)pEnemy.PosX;			//座標Ｘ
							pRet.Func1y = (short)pEnemy.PosY;		//座標Ｙ
							pRet.Func2 = 1;				//１は通常攻撃
							pRet.Func2x = (short)pMapChara.PosX;	//座標Ｘ
							pRet.Func2y = (short)pMapChara.PosY;		//座標Ｙ
						}
					}
				}
			}
		}
		//テンプマップ上から消去
		Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,null );
		pEnemy.PosX = (short)x;
		pEnemy.PosY = (short)y;
		//テンプマップ上に移動データをセット
		Map_DataSetChara( pApp,0,pEnemy.PosX,pEnemy.PosY,1,pEnemy );
		if( time_check ) return 2;
		// A result exists exactly when some target was recorded, which can also carry over from an
		// earlier call of the same step.
		if( ( pTmpData.pTargetChara != null ) ) return	1;
		
		return	0;
	}
	
	void MAi_NextChara( MAIN_STRUCT	pApp ) {
		CHARA_DATA	pChara;
		pApp.pGame.BLenAll = 0;	//つねに０
		//生き残りのキャラクタがいるか
		while( true ) {
			pApp.pGame.BCheckEnemyPos++;
			// Reaching EnemyNow means every enemy slot was visited, so the phase is changed
			// instead of starting AI for another enemy.
			if( pApp.pGame.BCheckEnemyPos == pApp.pGame.EnemyNow ) {
				MBattle_SetPhase( pApp,0,true );
				break;
			}
			pChara = pApp.pGame.Enemy2[pApp.pGame.BCheckEnemyPos];
			if( pChara == null )	continue;
			
			pChara.VoiceFlag = 0;
			// Only enemies with BattleFlag 2 get an AI turn; empty slots and other flags are
			// passed over.
			if( pChara.BattleFlag == 2 ) {
				Seq_Set( pApp,507,0 );
				break;	//居たのでＡＩ
			}
		}
		
		MBattle_EndCheck( pApp );
	}
	
	//-------------------------------------------------------------------
	//	移動先などを決定する
	//-------------------------------------------------------------------
	void MAiFunc_Set( MAIN_STRUCT	pApp,CHARA_DATA pEnemy ) {
		boolean add_seq;
		int Par, RndTame;
		
		add_seq = false;
		RndTame = 0;
		// Under status 37, this table value raises the chances for the plain-attack steps and
		// lowers them for the skill steps.
		if( pEnemy.Status[37].TType != 0 )	RndTame = MCsv_GetData( pApp,11,38,0 );	//確率補正
		
		if( pEnemy.AIType == 0 ) {
			//確率によりＡＩ発動
			if( pEnemy.AISeq == 0 ) {
				Par = MCsv_GetData( pApp,11,20,0 ) + RndTame;
				add_seq = _SeqBattleEnemyAi_DedAtk( pApp,Par );
			}
			if( pEnemy.AISeq == 1 ) {
				Par = MCsv_GetData( pApp,11,21,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_DedSkill( pApp,Par );
			}
			if( pEnemy.AISeq == 2 ) {
				Par = MCsv_GetData( pApp,11,22,0 );
				add_seq = _SeqBattleEnemyAi_EsHeal( pApp,Par );
			}
			if( pEnemy.AISeq == 3 ) {
				Par = MCsv_GetData( pApp,11,23,0 );
				add_seq = _SeqBattleEnemyAi_EsPlayer( pApp,Par );
			}
			if( pEnemy.AISeq == 4 ) {
				Par = MCsv_GetData( pApp,11,24,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,2,Par );
			}
			if( pEnemy.AISeq == 5 ) {
				Par = MCsv_GetData( pApp,11,25,0 ) - RndTame;
				// For example, a table chance of 60 becomes 15.
				if( !pEnemy.EnemyAIActive )	Par /= 4;			//戦意が無い場合は確率減
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,6,Par );
			}
			if( pEnemy.AISeq == 6 ) {
				Par = MCsv_GetData( pApp,11,26,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,7,Par );
			}
			if( pEnemy.AISeq == 7 ) {
				Par = MCsv_GetData( pApp,11,27,0 ) + RndTame;
				add_seq = _SeqBattleEnemyAi_BestAtk( pApp,Par );
			}
			if( pEnemy.AISeq == 8 ) {
				add_seq = _SeqBattleEnemyAi_Wait( pApp );
			}
		} else {
			//確率によりＡＩ発動
			if( pEnemy.AISeq == 0 ) {
				Par = MCsv_GetData( pApp,11,28,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_DedSkill( pApp,Par );
			}
			if( pEnemy.AISeq == 1 ) {
				Par = MCsv_GetData( pApp,11,29,0 ) + RndTame;
				add_seq = _SeqBattleEnemyAi_DedAtk( pApp,Par );
			}
			if( pEnemy.AISeq == 2 ) {
				Par = MCsv_GetData( pApp,11,30,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,1,Par );
			}
			if( pEnemy.AISeq == 3 ) {
				Par = MCsv_GetData( pApp,11,31,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,2,Par );
			}
			if( pEnemy.AISeq == 4 ) {
				Par = MCsv_GetData( pApp,11,32,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,3,Par );
			}
			if( pEnemy.AISeq == 5 ) {
				Par = MCsv_GetData( pApp,11,33,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,4,Par );
			}
			if( pEnemy.AISeq == 6 ) {
				Par = MCsv_GetData( pApp,11,34,0 ) - RndTame;
				if( !pEnemy.EnemyAIActive )	Par /= 4;			//戦意が無い場合は確率減
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,6,Par );
			}
			if( pEnemy.AISeq == 7 ) {
				Par = MCsv_GetData( pApp,11,35,0 ) - RndTame;
				add_seq = _SeqBattleEnemyAi_UseSkill( pApp,7,Par );
			}
			if( pEnemy.AISeq == 8 ) {
				Par = MCsv_GetData( pApp,11,36,0 ) + RndTame;
				add_seq = _SeqBattleEnemyAi_BestAtk( pApp,Par );
			}
			if( pEnemy.AISeq == 9 ) {
				add_seq = _SeqBattleEnemyAi_Wait( pApp );
			}
		}
		
		// AISeq advances only when the step is finished; clearing BEAi_ParCheck makes the next
		// step roll its own chance.
		if( add_seq ) {
			pEnemy.AISeq++;
			pApp.pSeq.BEAi_ParCheck = false;
		}
	}
	
	//-------------------------------------------------------------------
	//	確率判定の後、MAi_GetAtkDedCharaで行動を決める
	//-------------------------------------------------------------------
	boolean _SeqBattleEnemyAi_DedAtk( MAIN_STRUCT	pApp,int Par ) {
		boolean		check;
		AI_POINT_DATA	pPointData;
		
		check = true;
		pPointData = pApp.pSeq.BEAi_PointData;
		
		if( !pApp.pSeq.BEAi_ParCheck ) {
			pApp.pSeq.BEAi_ParCheck = true;
			// The roll happens only once per AI step, because BEAi_ParCheck stays true while this
			// step keeps returning false across calls; a Par of exactly 100 skips the roll.
			if( ( Par != 100 )&&( !rlEtc_CheckRandomPercent( pApp.System,Par ) ) ) {
				return	check;	//実行しない=先に進む
			}
			_SeqBattleEnemyAi_InitTmpData( pApp );
		}
		
		switch( MAi_GetAtkDedChara( pApp,pPointData ) )
		{
		case 0:		//次のシーケンス（何もしない）
			check = true;
			break;
		case 2:		//まだ終了していない
			check = false;
			break;
		default:		//ＡＩ設定＝終了
			check = true;
			_SeqBattleEnemyAi_SetFunc( pApp,true );
			break;
		}
		return	check;
	}
	//-------------------------------------------------------------------
	//	スキルで倒せる相手を狙う
	//-------------------------------------------------------------------
	boolean _SeqBattleEnemyAi_DedSkill( MAIN_STRUCT	pApp,int Par ) {
		boolean		check;
		AI_POINT_DATA	pPointData;
		
		check = true;
		pPointData = pApp.pSeq.BEAi_PointData;
		if( !pApp.pSeq.BEAi_ParCheck ) {
			pApp.pSeq.BEAi_ParCheck = true;
			if( ( Par != 100 )&&( !rlEtc_CheckRandomPercent( pApp.System,Par ) ) ) {
				return	check;	//実行しない=先に進む
			}
			_SeqBattleEnemyAi_InitTmpData( pApp );
		}
		
		switch( MAi_GetSkillDedChara( pApp,pPointData ) )
		{
		case 0:		//次のシーケンス（何もしない）
			check = true;
			break;
		case 2:		//まだ終了していない
			check = false;
			break;
		default:		//ＡＩ設定＝終了
			check = true;
			_SeqBattleEnemyAi_SetFunc( pApp,true );
			break;
		}
		return	check;
	}
	
	//-------------------------------------------------------------------
	//	指定タイプのスキルをランダムに選んで使う
	//-------------------------------------------------------------------
	boolean _SeqBattleEnemyAi_UseSkill( MAIN_STRUCT pApp,int SType,int Par ) {
		boolean		check;
		AI_POINT_DATA	pPointData;
		int	check2;
		int	Point, PointRnd, SetSkill, i, SID;
		
		check = true;
		pPointData = pApp.pSeq.BEAi_PointData;
		Point = 0;
		SetSkill = 0;
		if( !pApp.pSeq.BEAi_ParCheck )
		{
			pApp.pSeq.BEAi_ParCheck = true;
			if( ( Par != 100 )&&( !rlEtc_CheckRandomPercent( pApp.System,Par ) ) )	return	check;	//実行しない=先に進む
			_SeqBattleEnemyAi_InitTmpData( pApp );
			// The skill list is built once per step; the chosen skill is kept through later calls
			// that return on time-out.
			pApp.pSeq.BEAi_ListCheck = false;
		}
		
		//スキルをセットする
		if( !pApp.pSeq.BEAi_ListCheck )
		{
			check2 = MAi_GetSkillTarget( pApp,SType,false );
			if( check2 == 2 )	return	false;	//時間オーバー
			
			if( pApp.pSeq.BEAi_SkillNum == 0 )	return	check;	//使用可能スキルがない場合は次へ
			
			//ポイントの合計
			for( i=0;i<pApp.pSeq.BEAi_SkillNum;i++ ) {
				Point += pApp.pSeq.BEAi_Skill[i].Point;
			}
			
			//ポイントに応じてランダムにスキルを決定
			if( pApp.pSeq.BEAi_SkillNum > 0 ) {
				// Weighted pick. For example, with points 3, 5 and 2 the total is 10; a roll of 6
				// is not below 3, leaves 3, which is below 5, so index 1 is chosen.
				PointRnd = ( ( rlEtc_GetRandAbs( pApp.System ) ) % Point );
				for( i=0;i<pApp.pSeq.BEAi_SkillNum;i++ ) {
					if( PointRnd < pApp.pSeq.BEAi_Skill[i].Point ) {	//決定
						SetSkill = i;
						break;
					}
					PointRnd = ( PointRnd - pApp.pSeq.BEAi_Skill[i].Point );
				}
			}
			// Temp search data is reset again between building the skill list and the target
			// search for the chosen skill.
			_SeqBattleEnemyAi_InitTmpData( pApp );
			pApp.pSeq.BEAi_SetSkill = SetSkill;
			pApp.pSeq.BEAi_ListCheck = true;
		}
		
		SID = pApp.pSeq.BEAi_Skill[pApp.pSeq.BEAi_SetSkill].ID;
		check2 = MAi_UseSkillTarget( pApp,pPointData,SID,false );
		
		if( check2 == 2 )	return	false;	//時間オーバー
		
		if( check2 == 0 ) {
			return	true;	//次のシーケンス（何もしない）
		} else {
			_SeqBattleEnemyAi_SetFunc( pApp,true );	//ＡＩ設定＝終了
			return	true;
		}
	}
	
	//-------------------------------------------------------------------
	//	ベストアタックをする
	//-------------------------------------------------------------------
	boolean _SeqBattleEnemyAi_BestAtk( MAIN_STRUCT pApp,int Par ) {
		boolean		check;
		AI_POINT_DATA	pPointData;
		
		check = true;
		pPointData = pApp.pSeq.BEAi_PointData;
		if( !pApp.pSeq.BEAi_ParCheck ) {
			pApp.pSeq.BEAi_ParCheck = true;
			if( ( Par != 100 )&&( !rlEtc_CheckRandomPercent( pApp.System,Par ) ) ) {
				return	check;	//実行しない=先に進む
			}
			_SeqBattleEnemyAi_InitTmpData( pApp );
		}
		
		switch( MAi_GetAtkBest( pApp,pPointData,false ) )
		{
		case 0:		//次のシーケンス（何もしない）
			check = true;
			break;
		case 2:		//まだ終了していない
			check = false;
			break;
		default:		//ＡＩ設定＝終了
			check = true;
			_SeqBattleEnemyAi_SetFunc( pApp,true );
			break;
		}
		return	check;
	}
	
	//-------------------------------------------------------------------
	//	安全な場所（プレイヤーから遠い）場所へ逃げる
	//-------------------------------------------------------------------
	boolean _SeqBattleEnemyAi_EsPlayer( MAIN_STRUCT pApp,int Par ) {
		boolean		check;
		CHARA_DATA		pEnemy;
		AI_POINT_DATA	pPointData;
		check = true;
		pEnemy = pApp.pSeq.BMEnemy_pChara;
		pPointData = pApp.pSeq.BEAi_PointData;
		if( !pApp.pSeq.BEAi_ParCheck )
		{
			pApp.pSeq.BEAi_ParCheck = true;
			if( ( Par != 100 )&&( !rlEtc_CheckRandomPercent( pApp.System,Par ) ) ) {
				return	check;	//実行しない=先に進む
			}
			_SeqBattleEnemyAi_InitTmpData( pApp );
		}
		
		//この状態では逃げない
		if( ( pEnemy.Status[6].TType != 0 )||( pEnemy.Status[5].TType != 0 ) )	return	check;
		
		MAi_GetMoveEsc( pApp,pPointData );
		// Func1 of 0 means no move was chosen, so no action is set and the next step runs.
		if( pPointData.Func1 != 0 )	_SeqBattleEnemyAi_SetFunc( pApp,true );	//ＡＩ設定＝終了
		
		check = true;
		return	check;
	}

}
