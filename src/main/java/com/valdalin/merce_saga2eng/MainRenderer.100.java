package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/**
	 * Runs one character command of a script line and returns 0, except the party and battle ID
	 * queries, which return 1 or 0. Each parameter read is followed by Pos++ so the next read
	 * lands on the next field. A command sets Enable to 4 once it has finished.
	 */
	int MScp_CheckFuncCha( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine ) {
		int i, j, k, l;
		int Type;
		CHARA_DATA pChara = null;
	
		Type = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
		pScpData.Pos++;
	
		// Adds a script character in the next free EChara slot. At most 20 slots exist, and the
		// error leaves ECharaNum unchanged.
		if( Type == 49 ) {
			if( pApp.pGame.ECharaNum >= 20 ) {
				Sys_SetError( pApp,144,1,"" );
				return 0;
			}
	
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			// The slot index is the current count, so the slots fill in order and the count is
			// raised only after setup.
			pChara = pApp.pGame.EChara[ pApp.pGame.ECharaNum ];
	
			//Player
			if( i == 17 ) {
				// Player numbers are 1-based here: j = 1 copies Player[0].
				MChara_Copy( pChara,pApp.pGame.Player[ j-1 ] );
			}
			//Enemy
			else if( i == 18 ) {
				MAP_ENEMY	MapEnemy;
	
				MapEnemy = new MAP_ENEMY();
	
				// The enemy template is 1-based too. For i other than 17 or 18, the slot is still
				// taken with only the fields below set.
				MapEnemy.ID		= (short) (j - 1);
				MapEnemy.Lv1	= 1;
				MapEnemy.Range4	= 1;
	
				MapEnemy.Flag2[0]	= 0;
				MapEnemy.Flag2[1]	= 0;
				MapEnemy.Flag2[2]	= 0;
				MapEnemy.Flag2[3]	= 0;
				MapEnemy.Flag2[4]	= 0;
				MapEnemy.Flag2[5]	= 0;
				MapEnemy.Flag2[6]	= 0;
				MapEnemy.Flag2[7]	= 0;
	
				MapEnemy.x = 0;
				MapEnemy.y = 0;
	
				MEnemy_SetCharaParam( pApp,pChara,MapEnemy,null );
	
				pChara.PosX = 0;
				pChara.PosY = 0;
	
				pChara.BattleFlag = 2;
	
				pChara.Boost = 0;
	
				pChara.NpcFlag = 0;
				pChara.EventBig = 0;
	
				pChara.SelectBlink = -1;
	
				pChara.FuncNum = 1;
				pChara.FuncActv = 1;
				pChara.FuncMove = 1;
				pChara.FuncMNow = 0;
				pChara.FuncStop = 0;
				pChara.DeadFlag = 0;
	
				pChara.isDeffence = 0;
	
				for( i=0; i<66; i++ ) {
					pChara.Status[i].Param5 = 0;
					pChara.Status[i].Turn = 0;
					pChara.Status[i].TType = 0;
				}
				for( i=0; i<27; i++ ) {
					pChara.StatusIcon[i] = -1;
				}
				for( i=0; i<8; i++ ) {
					pChara.CharaFlag[i] = 0;
				}
	
				//Status icons
				pChara.StatusIconPos = 0;
				pChara.StatusIconCount = 0;
				pChara.StatusIconMax = 0;
				pChara.StatusIconType = 0;
				pChara.StatusFlag = 0;
	
			}
	
			pChara.ScpChara = 1;
			pChara.BaseSpeed9 = 3;
	
			pApp.pGame.ECharaNum++;
	
			pLine.Enable = 4;
	
			return 0;
		}
	
		//Enemy
		if( Type == 43 ) {
			int	CharaNo,x,y;
	
			CharaNo = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			// Unlike the commands below, this index is used as read, not minus 1.
			pChara = pApp.pGame.Enemy2[ CharaNo ];
	
			//x
			x = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
			// Keeps only the low 16 bits, so 65535 becomes -1.
			x = (short) x;
	
			//y
			y = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
			y = (short) y;
	
			//Direct (55-58)
			l = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			// 55 to 58 map to directions 0, 2, 1 and 3. Any other value leaves Direct unchanged.
			if( l == 55 )	pChara.Direct = 0;
			if( l == 56 )	pChara.Direct = 2;
			if( l == 57 )	pChara.Direct = 1;
			if( l == 58 )	pChara.Direct = 3;
	
			//Start
			if( pLine.Enable == 1 ) {
				// The reset runs before the search. The search treats a nonzero ChipMoveLen as a
				// cell it may not use.
				Map_ParamReset( pApp,0 );
				pLine.Enable = 2;
	
				MAP_DATA pMap = _MScp_GetForcePos( pApp,pChara,x,y );
				if( pMap == null ) {
					Sys_SetError( pApp,115,1,"" );
					return 0;
				}
	
				pChara.PosX = pMap.x;
				pChara.PosY = pMap.y;
	
				Map_SetScrollCenter( pApp, pMap.x,pMap.y, 0 );
			}
	
			//Wait until the scroll has finished
			if( Map_CheckScrollEnd( pApp ) == false ) {
	
			}
			else {
				if( pLine.Enable == 2 ) {
					pLine.Enable = 3;
	
					pChara.Alpha = 0;
	
					pChara.FuncNum = 1;
					pChara.FuncActv = 1;
					pChara.FuncMove = 1;
					pChara.FuncMNow = 0;
					pChara.FuncStop = 0;
					pChara.DeadFlag = 0;
	
					pChara.isDeffence = 0;
	
					CHARA_SKILL pCSkill = MJob_GetSkillData( pApp,pChara,251 );
					if( pCSkill != null ) {
						if( pCSkill.SLv1 != -1 ) {
							int	SkillID; 
	
							// The skill level picks the column: level 2 reads column 46.
							SkillID = MCsv_GetData( pApp,4,pCSkill.SkillID,44 + pCSkill.SLv1 );
							pChara.FuncNum = (short)(SkillID);
						}
					}
	
					//Stopinit
					pChara.MoveExAnimeStop = 0;
					pChara.MoveExDirectStop = 0;
	
					Map_DataSetChara( pApp,0,pChara.PosX,pChara.PosY,1,pChara );
	
					MBabChara_SetAnime( pApp,pChara,4,-1,pChara.Direct,false );
					MBabChara_SetFrameLoop( pApp,pChara,0,true );
				}
				else {
					//Fade in
					pChara.Alpha += 64;
	
					if( pChara.Alpha < 256 ) {
	
					}
					else {
						pChara.Alpha = 256;
						pLine.Enable = 4;
					}
				}
			}
	
			return 0;
		}
	
		int CharaNo,Param1,Param2;
	
		CharaNo = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
		pScpData.Pos++;
	
		//Player
		if( Type == 17 ) pChara = pApp.pGame.Player[ CharaNo - 1 ];
	
		//Enemy
		if( Type == 18 ) pChara = pApp.pGame.Enemy2[ CharaNo - 1 ];
	
		//SCPEnemy
		if( Type == 16 ) pChara = pApp.pGame.EChara[ CharaNo - 1 ];
	
		Type = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
		pScpData.Pos++;
	
		switch( Type ) {
	
		//Blink
		case 1 :
			Param1 = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//(on/off)
			if( Param1 == 0 ) {
				pChara.ScpBlink = -1;
				pChara.ScpBlinkCt = 0;
			}
			else {
				pChara.ScpBlink = 0;
				pChara.ScpBlinkCt = 0;
			}
	
			pLine.Enable = 4;
			break;
	
		//Appear
		case 4 :
	
			//x
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//y
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			pChara.PosX = (short) i;
			pChara.PosY = (short) j;
	
			pChara.Alpha = 256;
			pChara.MoveExAnimeStop = 0;
			pChara.MoveExDirectStop = 0;
	
			// The direction parameter is read only after this placement, so the first animation
			// call uses direction 0.
			Map_DataSetChara( pApp,0,i,j,pChara.UType,pChara );
	
			MBabChara_SetAnime( pApp,pChara,4,-1,0,false );
			MBabChara_SetFrameLoop( pApp,pChara,0,true );
	
			//Direct (55-58)
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			if( i == 55 )	pChara.Direct = 0;
			if( i == 56 )	pChara.Direct = 2;
			if( i == 57 )	pChara.Direct = 1;
			if( i == 58 )	pChara.Direct = 3;
	
			MBabChara_SetAnime( pApp,pChara,4,-1,pChara.Direct,false );
			MBabChara_SetFrameLoop( pApp,pChara,0,true );
	
			pChara.ActionEnable = false;
			pLine.Enable = 4;
	
			break;
	
		//Move
		case 5 :
			//x
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//y
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			// Clears the cell on layer 0 and records the character on layer 1 before the move
			// target is set.
			Map_DataSetChara( pApp,0,pChara.PosX,pChara.PosY,pChara.UType,null );
			Map_DataSetChara( pApp,1,pChara.PosX,pChara.PosY,pChara.UType,pChara );
	
			pChara.MoveExAnimeStop = 0;
			pChara.MoveExDirectStop = 0;
	
			MChara_SetMoveTarget( pApp,pChara,i,j,false,true );
			pLine.Enable = 4;
	
			break;
	
		//Move with animation/direction options
		case 89 :
	
			//x
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//y
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//Anime
			k = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//Direct
			l = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			Map_DataSetChara( pApp,0,pChara.PosX,pChara.PosY,pChara.UType,null );
			Map_DataSetChara( pApp,1,pChara.PosX,pChara.PosY,pChara.UType,pChara );
	
			// Only 21 gives 0. Every other value gives 1.
			if( k == 21 )	k = 0;
			else			k = 1;
	
			if( l == 21 )	l = 0;
			else			l = 1;
	
			MChara_SetMoveEx( pApp,pChara,k,l );
			MChara_SetMoveTarget( pApp,pChara,i,j,false,true );
			pLine.Enable = 4;
	
			break;
	
		//Join party with Exp and Sp
		case 6 :
			//Exp
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//Sp
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			// Both parameters are read before this check, so Pos stays aligned even when the
			// character is already in the party and the join is skipped.
			if( pChara.PartyFlag == 0 ) {
				int Sp,SpUse;
	
				// SpNow and SpUse are saved around MChara_SetParam so their values survive it.
				Sp = pChara.SpNow;
				SpUse = pChara.SpUse;
	
				pChara.PartyFlag = 1;
				MChara_SetParam( pApp,pChara );
	
				pChara.SpNow = Sp;
				pChara.SpUse = SpUse;
	
				MChara_AddExp( pApp,pChara,i,true );
				MChara_AddSp( pChara,j,false );
			}
	
			pLine.Enable = 4;
	
			break;
	
		//Dead
		case 8 :
	
			Map_DataSetChara( pApp,0,pChara.PosX,pChara.PosY,pChara.UType,null );
	
			pChara.BattleFlag = 3;
			pChara.PosX = -1;
			pChara.PosY = -1;
			pChara.HpNow = 0;
			pLine.Enable = 4;
	
			break;
	
		//Is the player in the party
		case 17 :
			// Queries answer at once and leave Enable as it is. They always read Player, whatever
			// Type selected above.
			pChara = pApp.pGame.Player[ CharaNo - 1 ];
			return pChara != null && pChara.PartyFlag != 0 ? 1 : 0;
	
		//Does the player have a battle ID
		case 40 :
			pChara = pApp.pGame.Player[ CharaNo - 1 ];
			return pChara != null && pChara.BatleID != -1 ? 1 : 0;
	
		//Turn
		case 54 :
	
			//Direct (55-58)
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			if( i == 55 )	pChara.Direct = 0;
			if( i == 56 )	pChara.Direct = 2;
			if( i == 57 )	pChara.Direct = 1;
			if( i == 58 )	pChara.Direct = 3;
	
			MBabChara_SetDirect( pApp,pChara,pChara.Direct );
			pLine.Enable = 4;
	
			break;
	
		//Animation test
		case 63 :
			MBabChara_AnimeListResetChara( pApp,pChara );
	
			//Anime No
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//Frame
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//Loop mode
			k = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			CHARA_ANIME_TEST ATest = new CHARA_ANIME_TEST();
			MChara_CnvAnimeParam( i,ATest );
	
			MBabChara_SetAnime( pApp,pChara,ATest.Type,ATest.ID,pChara.Direct,false );
	
			//Loop
			if( k == 21 ) {
				MBabChara_SetFrameLoop( pApp,pChara,j-1,true );
			}
			if( k == 22 ) {
				MBabChara_SetFrameLoop( pApp,pChara,j-1,false );
			}
	
			if( k == 38 ) {
				MBabChara_SetFrameLoop( pApp,pChara,j-1,false );
				pChara.ActionEnable = false;
			}
	
			pLine.Enable = 4;
			break;
	
		case 82 :
			Param1 = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//(on/off)
			if( Param1 == 0 ) {
				pChara.ScpBlink = 0;
				pChara.ScpBlinkCt = 0;
			}
			else {
				pChara.ScpBlink = (short)Param1;
				// The counter starts one below the period: Param1 = 3 gives a counter of 2.
				pChara.ScpBlinkCt = (short)(Param1 - 1);
			}
	
			pLine.Enable = 4;
			break;
	
		//Appear with fade in
		case 83 :
	
			//x
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//y
			j = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			pChara.PosX = (short) i;
			pChara.PosY = (short) j;
	
			pChara.Alpha = 256;
			pChara.MoveExAnimeStop = 0;
			pChara.MoveExDirectStop = 0;
	
			Map_DataSetChara( pApp,0,i,j,pChara.UType,pChara );
	
			//Direct (55-58)
			i = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			if( i == 55 )	pChara.Direct = 0;
			if( i == 56 )	pChara.Direct = 2;
			if( i == 57 )	pChara.Direct = 1;
			if( i == 58 )	pChara.Direct = 3;
	
			MBabChara_SetAnime( pApp,pChara,4,-1,pChara.Direct,false );
			MBabChara_SetFrameLoop( pApp,pChara,0,true );
	
			pChara.ActionEnable = false;
	
			//Alpha fade
			Param2 = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			pChara.ScpAlpha = (short)Param2;
			// Param2 = 32 gives a step of 32 and a counter of 33. The fade-out below uses the same
			// counter with a negative step.
			pChara.ScpAlphaCt = (short)(Param2 + 1);
	
			pChara.GateAlpha = 0;
	
			pLine.Enable = 4;
	
			break;
	
		//Disappear with fade out
		case 84 :
			Param2 = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			//Alpha fade
			pChara.ScpAlpha = (short)-Param2;
			pChara.ScpAlphaCt = (short)(Param2 + 1);
			pChara.GateAlpha = 0;
	
			pLine.Enable = 4;
	
			break;
	
		//Speed
		case 85 :
	
			//(1-16)
			Param2 = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			// The value is cut to 16 bits, then clamped to 1..16: 40 becomes 16 and 0 becomes 1.
			Param2 = (short) Param2;
	
			pChara.BaseSpeed9 = (short)Param2;
	
			if (pChara.BaseSpeed9 < 1) {
				pChara.BaseSpeed9 = 1;
			}
	
			if (pChara.BaseSpeed9 > 16) {
				pChara.BaseSpeed9 = 16;
			}
	
			pLine.Enable = 4;
	
			break;
	
		case 90 :
	
			// The flag is cleared first, so any value other than 21 leaves it off.
			pChara.HoseFlag = 0;
			//(On/Off) 21:ON/22:OFF
			l = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			if( l == 21 ) pChara.HoseFlag = 1;
			pLine.Enable = 4;
	
			break;
	
		case 91 :
	
			pChara.Shadow = 0;
			//(On/Off) 21:ON/22:OFF
			l = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			if( l == 21 ) pChara.Shadow = 1;
			pLine.Enable = 4;
	
			break;
	
		case 93 :
	
			pChara.EventBig = 0;
			//(On/Off) 21:ON/22:OFF
			l = Scp_GetParam( pApp,pScpData,pLine,pScpData.Pos,false );
			pScpData.Pos++;
	
			if( l == 21 ) pChara.EventBig = 1;
			pLine.Enable = 4;
	
			break;

		default :
			break;
		}
	
		return 0;
	}
	
	//Searches around (x,y) for a free map cell, marking checked cells
	MAP_DATA _MScp_GetForcePos( MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y ) {
		MAP_DATA pMap;
	
		pMap = Map_GetMapData( pApp,x,y );
	
		if( pMap == null|| pMap.ChipMoveLen != 0 || MBattle_GetCharaMap( pMap ) != null ) {
	
			//Mark as checked
			if( pMap != null) {
				pMap.ChipMoveLen = 1;
			}
	
			pMap = _MScp_GetForcePos( pApp,pChara,x+1,  y );
	
			if( pMap == null ) {
				pMap = _MScp_GetForcePos( pApp,pChara,x-1,  y );
			}
			else {
				return pMap;
			}
	
			if( pMap == null ) {
				pMap = _MScp_GetForcePos( pApp,pChara,x,  y+1 );
			}
			else {
				return pMap;
			}
	
			if( pMap == null ) {
				pMap = _MScp_GetForcePos( pApp,pChara,  x,y-1 );
			}
			else {
				return pMap;
			}
	
			return pMap;
		}
		else {
			return pMap;
		}
	}
}
