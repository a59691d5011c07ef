package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	boolean	MBattleAtk_CheckRange( MAIN_STRUCT pApp, int UType ){
		int			i;
		MAP_DATA	pMapData;
		CHARA_DATA	pChara;

		/*	チェック範囲にキャラクターがいるかしらべる	*/
		for( i=0; i<pApp.pGame.BAIAtkMax; i++ ){
			pMapData = pApp.pGame.pBAIAtk[i];

			if( pMapData != null ){	/*	攻撃範囲かどうか	*/
				pChara = MBattle_GetCharaMap( pMapData );		/*	見に来たマップを渡してそこにいるキャラクターを取得	*/
				if( pChara != null ){	/*	キャラクターがいるなら	*/
					if( pChara.UType == UType ){	/*	指定のチームのキャラクターなら	*/
						return true;
					}
				}
			}
		}

		return false;
	}


	MAP_DATA	MBattleAtk_GetRangeEnemy( MAIN_STRUCT pApp, CHARA_DATA pChara ){
		int			i, x, y;
		int			len = 256;
		MAP_DATA	pEnemy = null;
		MAP_DATA	pTemp;
		CHARA_DATA	pMapChara;

		/*	攻撃可能な一番近い敵を検索する	*/
		for( i=0; i<pApp.pGame.BAIAtkMax; i++ ){
			pTemp = pApp.pGame.pBAIAtk[i];

			if( pTemp != null ){
				pMapChara = MBattle_GetCharaMap( pTemp );
				x = rlEtc_Abs( pMapChara.PosX - pChara.PosX );
				y = rlEtc_Abs( pMapChara.PosY - pChara.PosY );

				// Manhattan distance; ties keep the earlier entry, and nothing 256 or more steps
				// away is chosen.
				if( len > x + y ){
					len = x + y;
					pEnemy = pTemp;
				}
			}
		}

		return pEnemy;
	}


	MAP_DATA	MBattleAtk_GetNextEnemy( MAIN_STRUCT pApp, MAP_DATA pEnemy, int add ){
		MAP_DATA	pMapData;
		int			pos;

		MBattleAtk_GetNextEnemyNum( pApp, pEnemy, pApp.BattleAtkGetNextEnemy );
		pos = pApp.BattleAtkGetNextEnemy[0];

		if( pos != -1 ){
			pos += add;

			// Wrapping covers a single step past either end; a larger add lands on the last or
			// first slot rather than wrapping by its size.
			if( pos < 0 ) pos = pApp.pGame.BAIAtkLenMax-1;
			if( pos > pApp.pGame.BAIAtkLenMax-1 ) pos = 0;
		}else{
			// An enemy missing from the list restarts the cycle at slot 0.
			pos = 0;
		}

		pMapData = pApp.pGame.pBAIAtkLen[pos];

		if( pMapData == null ) pMapData = null;

		return pMapData;
	}


	int		MBattleAtk_GetNextEnemyNum( MAIN_STRUCT pApp, MAP_DATA pEnemy, int[] pPos ){
		int				num = 0;
		MAP_DATA		pMapData;

		// Stays -1 when pEnemy is null or not found; with duplicates the last matching index is
		// kept.
		if( pPos != null ) pPos[0] = -1;

		// The count is BAIAtkLenMax for a non-null pEnemy and 0 for null.
		for( int i=0; i<pApp.pGame.BAIAtkLenMax && pEnemy != null; i++ ){	/*	pEnemyがnullならループ終了	*/
			pMapData = pApp.pGame.pBAIAtkLen[i];
			num++;

			if( pMapData == pEnemy ){	/*	同じパネルならその位置を記録する	*/
				if( pPos != null ) pPos[0] = i;
			}
		}

		return num;
	}


	boolean	_MBattleItem_SetLenDBLCheck( MAIN_STRUCT pApp, MAP_DATA pMapData, int CsvTool ){
		boolean ret = true;

		for( int i=0; i<pApp.pGame.BAISLenMax; i++ ){
			if( CsvTool == 59 ){
				if( pApp.pGame.pBAISLen[i] == pMapData ){	/*	すでに同じデータが格納されているなら格納しない	*/
					return false;
				}
			}else{
				// Outside CsvTool 59, entries are matched by the character standing on the tile
				// rather than by the tile itself.
				if( MBattle_GetCharaMap(pApp.pGame.pBAISLen[i]) == MBattle_GetCharaMap(pMapData) ){	/*	すでに同じデータが格納されているなら格納しない	*/
					return false;
				}
			}
		}

		return ret;
	}


	boolean	_MBattleItem_SetRangeDBLCheck( MAIN_STRUCT pApp, MAP_DATA pMapData, int CsvTool ){
		boolean ret = true;

		for( int i=0; i<pApp.pGame.BAISRngMax; i++ ){
			if( CsvTool == 59 ){
				if( pApp.pGame.pBAISRng[i] == pMapData ){	/*	すでに同じデータが格納されているなら格納しない	*/
					return false;
				}
			}else{
				if( MBattle_GetCharaMap(pApp.pGame.pBAISRng[i]) == MBattle_GetCharaMap(pMapData) ){	/*	すでに同じデータが格納されているなら格納しない	*/
					return false;
				}
			}
		}

		return ret;
	}


	void	_MBattleItem_SetLen( MAIN_STRUCT pApp, int CsvTool, CHARA_DATA pChara, int x, int y, int Height, int len, int len_min, int len_max, int len_type, int direct ){
		boolean			ret = true;
		int				StartLen;
		MAP_DATA		pMap;
		MAP_DATA		pMapDataChara;
		int				Lo, Hi;
		int				i = len;

		if( len > 0 ){
			pMap = Map_GetMapData( pApp, x, y );

			if( pMap != null ){
				// A tile is entered again only when it arrives with a budget at least as large as
				// the one stored, so a shorter path can re-spread over tiles already reached; the
				// budget drops by one per step, which ends the recursion.
				if( (pMap.pUseChip2.LenCheck != 1) && ((pMap.ChipLen == 0) || (pMap.ChipLen < (len+1))) && ((pMap.CheckLen == 0) || (pMap.CheckLen < (len+1))) ){	/*	マップチップの移動フラグが0なら侵入可   */
					pMapDataChara = MMap_GetMapData( pApp, pChara );	/*	キャラクターの情報を読み込む	*/

					Hi = pMapDataChara.HeightTop10 - pMap.HeightTop10;
					Lo = pMap.HeightTop10 - pMapDataChara.HeightTop10;

					if( Height < Hi ) ret = false;
					if( Height < Lo ) ret = false;

					if( pMap.pUseChip2.LenDraw == 1 ) ret = false;

					StartLen = rlEtc_Abs( pChara.PosX - x ) + rlEtc_Abs( pChara.PosY - y);

					// Tiles nearer than len_min are left unlit and unlisted, but CheckLen is still
					// written and the spread goes on through them.
					if( StartLen < len_min ) ret = false;	/*	範囲に含めない	*/


					i--;

					if( ret == true ){
						// Only a tile whose ChipLen was still zero is registered, so one tile is
						// listed at most once per search.
						if( pMap.ChipLen == 0 ){	/*	マップチップの移動範囲を格納	*/
							if( MBattleItem_CheckChara( pApp, pChara, CsvTool, pMap ) == true ){
								if( _MBattleItem_SetLenDBLCheck( pApp, pMap, CsvTool ) == true ){
									pApp.pGame.pBAISLen[pApp.pGame.BAISLenMax] = pMap;
									pApp.pGame.BAISLenMax++;
								}

								if( _MBattleSkill_SetLenCharaDBLCheck( pApp, pMap ) == true ){
									pApp.pGame.pBAISLenChara[pApp.pGame.BAISLenCharaMax] = pMap;
									pApp.pGame.BAISLenCharaMax++;
								}
							}
						}

						// ChipLen is written only for tiles that pass the height, LenDraw and
						// len_min tests; CheckLen below is written for every tile entered.
						pMap.ChipLen = (short)(i+1);	/*	検索したらプラス１してマップチップに書き込む	*/

					}

					pMap.CheckLen = (short)(i+1);	/*	このマップを走査した事を記録する	*/

					_MBattleItem_SetLen( pApp, CsvTool, pChara, (x+1), (y), Height, i, len_min, len_max, len_type, direct );	/*	左	*/
					_MBattleItem_SetLen( pApp, CsvTool, pChara, (x-1), (y), Height, i, len_min, len_max, len_type, direct );	/*	右	*/
					_MBattleItem_SetLen( pApp, CsvTool, pChara, (x), (y+1), Height, i, len_min, len_max, len_type, direct );	/*	上	*/
					_MBattleItem_SetLen( pApp, CsvTool, pChara, (x), (y-1), Height, i, len_min, len_max, len_type, direct );	/*	下	*/
				}
			}
		}
	}


	void	MBattleItem_SetLen( MAIN_STRUCT pApp, CHARA_DATA pChara, int CsvTool ){
		int				len_min		= MCsv_GetData( pApp, 1, CsvTool, 5 );	/*	最低範囲	*/
		int				len_max		= MCsv_GetData( pApp, 1, CsvTool, 6 );	/*	最大範囲	*/
		int				Skill		= MCsv_GetData( pApp, 1, CsvTool, 10 );	/*	スキルの適用先	*/
		int				Height;
		int				sx, sy;
		CHARA_SKILL		pSkill;


		pSkill = MJob_GetSkillData( pApp, pChara, 249 );	/*	+射程距離上昇の属性を検索	*/
		if( (Skill == 2) || (Skill == 3) ){
			if( pSkill != null ){
				// The range bonus applies only when column 10 is 2 or 3 and the skill level is not
				// negative.
				if( pSkill.SLv1 >= 0 ) len_max += MCsv_GetData( pApp, 4, pSkill.SkillID, pSkill.SLv1+44 );
			}
		}


		Height = MCsv_GetData( pApp, 1, CsvTool, 3 );

	//	武器の高さを読み込む

		if( Height == 255 ){
			ITEM_INFO pArms = MChara_GetEquipData( pApp, 0, pChara );
			Height = MCsv_GetData( pApp, 2, pArms.CsvID3, 17 );
		}


		// ChipLen and CheckLen serve as visited marks, so they must be cleared before the search
		// starts.
		Map_ParamReset( pApp, 0 );

		if( pChara.UType == 0 ) pApp.pGame.SetColorLenChip = true;

		pApp.pGame.BAISLenMax = 0;
		pApp.pGame.BAISLenCharaMax = 0;

		sx = pChara.PosX;
		sy = pChara.PosY;

		// The start tile gets a budget of 1, so it is marked but does not spread. Each neighbour
		// gets len_max, so with len_max 3 the reach is three steps from the character.
		_MBattleItem_SetLen( pApp, CsvTool, pChara, (sx), (sy), Height, 1, len_min, len_max, 1, 0 );

		_MBattleItem_SetLen( pApp, CsvTool, pChara, (sx+1), (sy), Height, len_max, len_min, len_max, 1, 0 );
		_MBattleItem_SetLen( pApp, CsvTool, pChara, (sx-1), (sy), Height, len_max, len_min, len_max, 1, 0 );
		_MBattleItem_SetLen( pApp, CsvTool, pChara, (sx), (sy+1), Height, len_max, len_min, len_max, 1, 0 );
		_MBattleItem_SetLen( pApp, CsvTool, pChara, (sx), (sy-1), Height, len_max, len_min, len_max, 1, 0 );
	}


	void	_MBattleItem_SetRange( MAIN_STRUCT pApp, CHARA_DATA pChara, int CsvTool, int x, int y, int Height, int len ){
		MAP_DATA		pMap;
		MAP_DATA		pMapDataChara;
		int				Hi, Lo;
		int				ItmRng;


		if( len >= 0 ){
			pMap = Map_GetMapData( pApp, x, y );

			if( pMap != null ){
				// Unlike the reach search, re-entry needs a strictly larger budget, and LenDraw
				// tiles block the spread here.
				if( (pMap.pUseChip2.LenCheck != 1) && (pMap.pUseChip2.LenDraw != 1) && ((pMap.ChipRng == 0) || ((len+1) > pMap.ChipRng)) ){	/*	マップチップの移動フラグが0なら侵入可   */

					pMapDataChara = MMap_GetMapDataID( pApp, pChara.MapData4 );

					Hi = pMapDataChara.HeightTop10 - pMap.HeightTop10;
					Lo = pMap.HeightTop10 - pMapDataChara.HeightTop10;

					if( (Height < Hi) || (Height < Lo) ){	/*	高さの差が大きすぎる	*/
						return;
					}


					// This keeps the value from before the overwrite below; -1 means the tile had
					// never been reached.
					ItmRng = pMap.ChipRng - 1;

					pMap.ChipRng = (short)(len+1);	/*	検索したらプラス１してマップチップに書き込む	*/

					_MBattleItem_SetRange( pApp, pChara, CsvTool, (x+1), (y), Height, len-1 );	/*	左	*/
					_MBattleItem_SetRange( pApp, pChara, CsvTool, (x-1), (y), Height, len-1 );	/*	右	*/
					_MBattleItem_SetRange( pApp, pChara, CsvTool, (x), (y+1), Height, len-1 );	/*	上	*/
					_MBattleItem_SetRange( pApp, pChara, CsvTool, (x), (y-1), Height, len-1 );	/*	下	*/

					// Registration runs after the recursion, and only on the first visit, so later
					// visits with a larger budget do not add the tile twice.
					if( ItmRng == -1 ){	/*	初めて走査したマップなら	*/
						if( MBattleItem_CheckChara( pApp, pChara, CsvTool, pMap ) == true ){
							if( _MBattleItem_SetRangeDBLCheck( pApp, pMap, CsvTool ) == true ){
								pApp.pGame.pBAISRng[pApp.pGame.BAISRngMax] = pMap;
								pApp.pGame.BAISRngMax++;
							}
						}
					}
				}
			}
		}
	}


	void	MBattleItem_SetRange( MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y, int CsvTool ){
		MAP_DATA		pMap;
		// Column 7 holds the area size N. The centre gets budget 0 and its neighbours N-2, so N 3
		// covers two steps and N 1 covers only the centre.
		int				len = MCsv_GetData( pApp, 1, CsvTool, 7 ) - 1;	/*	効果範囲	*/
		int				Height;


		Map_ParamReset( pApp, 1 );

		if( pChara.UType == 0 ) pApp.pGame.SetColorRangeChip = true;

		pApp.pGame.BAISRngMax = 0;
		pApp.pGame.pBAISRng[pApp.pGame.BAISRngMax] = null;

		pMap = Map_GetMapData( pApp, x, y );

		Height = MCsv_GetData( pApp, 1, CsvTool, 3 );	/*	高さ	*/

		if( Height == 255 ){	/*	武器の高さ情報を使う	*/
			ITEM_INFO pArms = MChara_GetEquipData( pApp, 0, pChara );
			Height = MCsv_GetData( pApp, 2, pArms.CsvID3, 17 );
		}

		if( pMap != null ){
			// Only tiles lit by MBattleItem_SetLen count, so that search has to run first.
			if( pMap.ChipLen != 0 ){	/*	射程内なら効果範囲を設定する	*/
				_MBattleItem_SetRange( pApp, pChara, CsvTool, (x), (y), Height, 0 );	/*	選択しているマップ	*/
				_MBattleItem_SetRange( pApp, pChara, CsvTool, (x+1), (y), Height, len-1 );	/*	左	*/
				_MBattleItem_SetRange( pApp, pChara, CsvTool, (x-1), (y), Height, len-1 );	/*	右	*/
				_MBattleItem_SetRange( pApp, pChara, CsvTool, (x), (y+1), Height, len-1 );	/*	上	*/
				_MBattleItem_SetRange( pApp, pChara, CsvTool, (x), (y-1), Height, len-1 );	/*	下	*/
			}
		}
	}


	boolean	MBattleItem_CheckRange( MAIN_STRUCT pApp, int x, int y, int CsvTool ){
		MAP_DATA	pMapData;


		pMapData = Map_GetMapData( pApp, x, y );
		if( pMapData != null ){
			if( (pMapData.ChipLen != 0) && (pMapData.ChipRng != 0) ){	/*	射程内かつ効果範囲内なら	*/
				if( CsvTool == 59 ){
					return true;
				}else{
					// Other codes also need at least one registered target.
					if( pApp.pGame.BAISRngMax > 0 ) return true;	/*	効果の対象がいるなら良い	*/
				}
			}
		}

		return false;
	}


	/*	範囲内の相手で指定の相手の所までの距離が最短の相手を検索する	*/
	MAP_DATA		MBattleItem_GetRangeNearTarget( MAIN_STRUCT pApp, CHARA_DATA pChara, int CsvTool ){
		int				i, x, y;
		int				len = 256;
		MAP_DATA		pRet = null;
		MAP_DATA		pMapData;


		// Placement never picks a target automatically.
		if( CsvTool == 59 ){
			pRet = null;
		}else{
			for( i=0; i<pApp.pGame.BAISLenMax; i++ ){
				pMapData = pApp.pGame.pBAISLen[i];
				if( MBattleItem_CheckChara( pApp, pChara, CsvTool, pMapData ) == true ){
					x = rlEtc_Abs( pMapData.x - pChara.PosX );
					y = rlEtc_Abs( pMapData.y - pChara.PosY );

					if( len > x+y ){
						len = x+y;
						pRet = pMapData;
					}

				}
			}
		}

		return pRet;
	}


	int				MBattleItem_GetCheckCharaType( MAIN_STRUCT pApp, CHARA_DATA pUse, int CsvTool ){
		switch( CsvTool ){
		case	0:	case	1:	case	2:	case	3:	case	4:	case	5:	case	6:	case	7:	case	8:	case	9:	case	10:	case	11:	case	12:	case	13:	case	14:	case	15:	case	16:	case	17:	case	18:	case	19:	case	20:	case	21:	case	22:	case	23:
		case	24:	case	25:	case	26:	case	27:	case	28:	case	29:	case	30:	case	31:	case	32:	case	33:	/*	味方を対象にするアイテム	*/
			return pUse.UType;

		case	34:	case	35:	case	36:	case	37:	case	38:	case	39:	case	40:	case	41:	case	42:	case	43:	case	44:	case	45:	case	46:	case	47:	case	48:	case	49:	case	50:	case	51:
		case	52:	case	53:	case	54:	case	55:	case	56:	case	57:	case	58:		/*	敵を対象にするアイテム	*/
			// Only teams 0 and 1 swap; any other team gives -1.
			if( pUse.UType == 0 ){
				return 1;
			}else if( pUse.UType == 1 ){
				return 0;
			}else{
				return -1;
			}

		case	59:	/*	配置可能なマップを選択に対しては-1	*/
			return -1;
		}

		return -1;
	}


	boolean	MBattleItem_CheckChara( MAIN_STRUCT pApp, CHARA_DATA pUse, int CsvTool, MAP_DATA pMap ){
		boolean			ret = false;
		CHARA_DATA		pTarget = null;

		pTarget = MBattle_GetCharaMap( pMap );

		// Without a character on the tile, every code except 59 fails.
		if( pTarget == null ){
			if( CsvTool == 59 ){	/*	配置系は対象指定では無いのでキャラクターがいなくて良い	*/
			}else{
				return ret;
			}
		}


		switch( CsvTool ){
		case	0:	case	1:	case	2:	case	3:	case	4:	case	5:	case	6:	case	7:	case	8:	case	9:	case	10:	case	11:	case	12:	case	13:	case	14:	case	15:	case	17:	case	18:	case	19:	case	20:	case	21:	case	22:	case	23:
		case	24:	case	25:	case	26:	case	27:	case	28:	case	29:	case	30:	case	31:	case	32:	case	33:	/*	味方を対象にするアイテム	*/
			if( (pTarget != null) && (pTarget.BattleFlag == 2) ){
				if( pUse.UType == pTarget.UType ){
					ret = true;
				}
			}

			break;

		case	16:
			// Code 16 accepts allies whose BattleFlag is 1, while the other ally codes require 2.
			if( (pTarget != null) && (pTarget.BattleFlag == 1) ){
				if( pUse.UType == pTarget.UType ){
					ret = true;
				}
			}

			break;

		case	34:	case	35:	case	36:	case	37:	case	38:	case	39:	case	40:	case	41:	case	42:	case	43:	case	44:	case	45:	case	46:	case	47:	case	48:	case	49:	case	50:	case	51:
		case	52:	case	53:	case	54:	case	55:	case	56:	case	57:	case	58:	/*	敵を対象にするアイテム	*/
			if( (pTarget != null) && (pTarget.BattleFlag == 2) ){

				if( pUse.UType != pTarget.UType ){
					ret = true;
				}
			}

			break;

		case	59:	/*	マップ上のオブジェクトを対象にする	*/
			if( pMap != null ){
				// For placement only the tile's first object is tested; no character is needed.
				if( pMap.pObject3[0] != null ){
					if( pMap.pObject3[0].Enable2 != 0 ){
						if( pMap.pObject3[0].Resum[3] != 0 ){
							ret = true;
						}
					}
				}
			}
		}

		return ret;
	}


	/*	pUseがpTargetに命中する確率を返す	*/
	int				MBattleItem_GetHit( MAIN_STRUCT pApp, int CsvTool, CHARA_DATA pUse, CHARA_DATA pTarget ){
		int				ret = 100;
		int				UDex, TDex, TAgi, Add, Param2;
		int				RegiType;
		int				Skill;
		CHARA_SKILL		pSkill;


		UDex = MChara_GetParam( pApp, pUse, 8 );
		TDex = MChara_GetParam( pApp, pTarget, 8 );
		TAgi = MChara_GetParam( pApp, pTarget, 9 );

		Param2 = MCsv_GetData( pApp, 1, CsvTool, 9 );	/*	補正パラメータ	*/
		Skill = MCsv_GetData( pApp, 1, CsvTool, 10 );	/*	スキルの適用先	*/

		Add = (UDex - TDex) >> 1;	/*	命中率加減	*/
		if( Add < -20 ) Add = -20;	/*	-20より低くはしない	*/

		pSkill = MJob_GetSkillData( pApp, pUse, 241 );	/*	+アイテム効果上昇の属性を検索	*/
		if( (Skill == 1) || (Skill == 3) ){
			if( pSkill != null ){
				// The skill value is a percent added to Param2, so 40 with a skill value of 50
				// becomes 60.
				if( pSkill.SLv1 != -1 ) Param2 += (MCsv_GetData( pApp, 4, pSkill.SkillID, pSkill.SLv1+44 ) * (Param2) / 100);
			}
		}


		switch( CsvTool ){
		case	0:
		case	1:
		case	2:
		case	3:
		case	4:
		case	5:
		case	6:
		case	7:
		case	8:
		case	9:
		case	10:
		case	11:
		case	12:
		case	13:
		case	14:
		case	15:
		case	16:
		case	17:
		case	18:
		case	19:
		case	20:
		case	21:
		case	22:
		case	23:
		case	24:
		case	25:
		case	26:
		case	27:
		case	28:
		case	29:
		case	30:
		case	31:
		case	32:
		case	33:
			ret = 100;

			break;

		case	34:
		case	35:
		case	36:
		case	37:
		case	38:
		case	39:
		case	40:
		case	41:
		case	42:
		case	43:
		case	44:
		case	45:
		case	46:
		case	47:
		case	48:
		case	49:
		case	50:
		case	51:
			ret = 100;	/*	必中	*/
			break;

		case	52:
			RegiType = 29;

			// TAgi must be non-zero. Cases 52 to 58 use resistance types 29 to 35, which is
			// CsvTool minus 23.
			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/

			break;

		case	53:
			RegiType = 30;

			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/
			break;

		case	54:
			RegiType = 31;

			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/
			break;

		case	55:
			RegiType = 32;

			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/

			break;

		case	56:
			RegiType = 33;

			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/

			break;

		case	57:
			RegiType = 34;

			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/

			break;

		case	58:
			RegiType = 35;

			ret = MBattle_GetStatePar( pApp, pTarget, (UDex * (Param2) / (TAgi)), RegiType );	/*	成功の可能性を取得	*/

			break;
		}

		// Codes not listed in the switch keep 100, and every result is clamped to 0 to 100.
		if( ret < 0 ) ret = 0;
		if( ret > 100 ) ret = 100;

		return ret;
	}


	/*	使用者の攻撃力と対象の防御力、耐性からアイテムのダメージを算出する	*/
	int				MBattleItem_GetDmgOne( MAIN_STRUCT pApp, CHARA_DATA pUse, CHARA_DATA pTarget, int Param, int RegiType, boolean Rand ){
		int				AtkT, DefT, Scale = Param;
		int				DmgA, DmgA5;
		int				DmgB;
		int				Regi;

		AtkT = MChara_GetParam( pApp, pUse, 12 );
		AtkT = (AtkT * (Scale) / 100);				/*	倍率	*/

		DefT = MChara_GetParam( pApp, pTarget, 14 );

		Regi = MChara_GetParam( pApp, pTarget, RegiType );	/*	耐性	*/


		// DefT must not be zero. Example: AtkT 100 at Scale 120 gives 120, and DefT 60 gives
		// 14400/120 = 120.
		DmgA = (AtkT * AtkT) / (DefT << 1);			/*	基礎ダメージ算出	*/

		// The +1 keeps some spread even for tiny damage. With DmgA 120 the offset limits are -7
		// and 7.
		DmgA5 = (DmgA*5)/100 + 1;					/*	最低5％のブレ	*/
		DmgB = DmgA + rlEtc_GetRandomLimitParam( pApp.System, -(DmgA5), (DmgA5) );

		if( DmgB < 0 ) DmgB = 0;	/*	もしマイナスなら0にする	*/

		if( Rand == true ){
			// The resistance factor is (200-Regi)/100: Regi 100 leaves damage as is, 150 halves
			// it, and 200 gives zero.
			return ((200-Regi) * DmgB/100);	/*	ダメージ	*/
		}
		return ((200-Regi) * DmgA/100);	/*	ダメージ	*/
	}


	int				MBattleItem_GetDmg( MAIN_STRUCT pApp, int CsvTool, CHARA_DATA pUse, CHARA_DATA pTarget, boolean Rand ){
		int				ret = 0;
		int				Param1;
		int				Skill;
		CHARA_SKILL		pSkill;


		Skill = MCsv_GetData( pApp, 1, CsvTool, 10 );	/*	スキルの適用先	*/

		Param1 = MCsv_GetData( pApp, 1, CsvTool, 8 );	/*	基礎威力	*/


		pSkill = MJob_GetSkillData( pApp, pUse, 241 );	/*	+アイテム効果上昇の属性を検索	*/
		if( (Skill == 1) || (Skill == 3) ){
			if( pSkill != null ){
				if( pSkill.SLv1 != -1 ) Param1 += (MCsv_GetData( pApp, 4, pSkill.SkillID, pSkill.SLv1+44 ) * Param1 / 100);
			}
		}


		// Codes 0 to 16 return negated amounts; codes not listed here return 0.
		switch( CsvTool ){
		case	0:
		case	1:
			ret = -Param1;
			break;

		case	2:
			ret = (-MChara_GetParam( pApp, pTarget, 0 )*(Param1)/100);	/*	体力の割合	*/
			break;

		case	3:
			ret = (-MChara_GetParam( pApp, pTarget, 0 ));	/*	体力	*/
			break;

		case	4:
		case	5:
			ret = -Param1;
			break;

		case	6:
			ret = (-MChara_GetParam( pApp, pTarget, 1 )*(Param1)/100);	/*	気力の割合	*/
			break;

		case	7:
			ret = (-MChara_GetParam( pApp, pTarget, 1 ));		/*	気力	*/
			break;

		case	8:
		case	9:
			ret = -Param1;
			break;

		case	10:
		case	11:
			ret = -MChara_GetParam( pApp, pTarget, 0 )*(Param1)/100;	/*	体力の割合	*/
			break;

		case	12:
			ret = -Param1;
			break;

		case	13:
			ret = -MChara_GetParam( pApp, pTarget, 0 )*(Param1)/100;	/*	体力の割合	*/
			break;

		case	14:
			ret = -Param1;
			break;

		case	15:
			ret = -Param1;
			break;

		case	16:
			ret = -MChara_GetParam( pApp, pTarget, 0 )*(Param1)/100;	/*	体力の割合	*/

			break;

		case	34:
		case	35:
		case	36:

		case	37:
		case	38:
		case	39:

		case	40:
		case	41:
		case	42:

		case	43:
		case	44:
		case	45:

		case	46:
		case	47:
		case	48:

		case	49:
		case	50:
		case	51:
			/*	3つごとに耐性の種類(23～28)が変わる	*/
			ret = MBattleItem_GetDmgOne( pApp, pUse, pTarget, Param1, 23+((CsvTool-34)/3), Rand );

			break;
		}


		return ret;
	}
	
}
