package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/*
 * Script-function handlers for items, jumps, maps, messages, objects and rules.
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	int MScp_CheckFuncObj(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine){
    	int Type,Chara,Func,Parm;
    	MAP_OBJECT pObje;
    	MAP_DATA pMap;

		// Every Scp_GetParam is followed by Pos++. Each case must read its arguments in script
		// order, or the rest of the line is misread.
		Type = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos++;

		Chara = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos++;

		switch( Type )
		{
			case 49:
				// EObject holds at most 32 entries. A further add raises error 145 instead of
				// writing past the end.
				if( pApp.pGame.EObjectNum >= 32 ){
					Sys_SetError( pApp, 145, 1, "" );
					break;
				}

				pObje = pApp.pGame.EObject[pApp.pGame.EObjectNum];
				// Script indices are 1-based, so Chara 1 becomes ID 0 and EObject[0].
				pObje.ID = (short)(Chara-1);
				pObje.ItemType4 = (short)(-1);
				pObje.Enable2 = 0;
				for( int i = 0; i < 8; i++ ){
					pObje.Resum[i] = 0;
				}

				pApp.pGame.EObjectNum++;

				pObje.Frame4 = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false)-1);
				pScpData.Pos++;
				pObje.Anime4 = (short)Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;

				pLine.Enable = 4;
				break;

			case 8:
				pObje = pApp.pGame.EObject[Chara-1];
				pMap = Map_GetMapData(pApp,pObje.x,pObje.y);
				pMap.pObject3[0] = null;
				pMap.ObjectAlpha[0] = 256;
				pLine.Enable = 4;
				break;

			case 54:
				pObje = pApp.pGame.EObject[Chara-1];
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				// Object direction maps 55 and 57 to 1, and 56 and 58 to 2. Any other value leaves
				// Direct unchanged.
				if( Func == 55 )	pObje.Direct = 1;
				if( Func == 57 )	pObje.Direct = 1;
				if( Func == 56 )	pObje.Direct = 2;
				if( Func == 58 )	pObje.Direct = 2;
				pLine.Enable = 4;
				break;

			case 4:
				pObje = pApp.pGame.EObject[Chara-1];
				pObje.x = (short)Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pObje.y = (short)Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				if( Func == 55 )	pObje.Direct = 1;
				if( Func == 57 )	pObje.Direct = 1;
				if( Func == 56 )	pObje.Direct = 2;
				if( Func == 58 )	pObje.Direct = 2;
				pMap = Map_GetMapData(pApp,pObje.x,pObje.y);
				pMap.pObject3[0] = pObje;
				pMap.ObjectAlpha[0] = 256;
				pMap.ObjectAnime[0] = pObje.Frame4;
				if( pObje.Anime4 != 0 ) MObject_AddAnimeObject(pApp,pMap);
				pLine.Enable = 4;
				break;

			case 13:
				pObje = pApp.pGame.EObject[Chara-1];
				pObje.x = (short)Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pObje.y = (short)Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				if( Func == 55 )	pObje.Direct = 1;
				if( Func == 57 )	pObje.Direct = 1;
				if( Func == 56 )	pObje.Direct = 2;
				if( Func == 58 )	pObje.Direct = 2;
				pMap = Map_GetMapData(pApp,pObje.x,pObje.y);
				pMap.pObject3[1] = pObje;
				// Two-phase fade-in. The first call (Enable 1) places the object at alpha 0 and
				// returns. Each later call adds 32, so it takes 8 more calls to reach 256. The
				// object then moves from layer 1 to layer 0, keeping its frame.
				if( pLine.Enable == 1 ){
					pLine.Enable = 2;
					pMap.ObjectAlpha[1] = 0;
					pMap.ObjectAnime[1] = pObje.Frame4;
					if( pObje.Anime4 != 0 ) MObject_AddAnimeObject(pApp,pMap);
					break;
				}
				// fade the object in step by step
				pMap.ObjectAlpha[1] += 32;
				if( pMap.ObjectAlpha[1] < 256 ) break;
				pMap.ObjectAlpha[1] = 256;
				pMap.pObject3[1] = null;
				pMap.pObject3[0] = pObje;
				pMap.ObjectAlpha[0] = 256;
				pMap.ObjectAnime[0] = pMap.ObjectAnime[1];
				pLine.Enable = 4;
				break;

			case 12:
				pObje = pApp.pGame.EObject[Chara-1];
				pMap = Map_GetMapData(pApp,pObje.x,pObje.y);
				// Two-phase fade-out. The first call sets alpha to 256. Each later call subtracts
				// 32, so after 8 calls it hits 0 and the object is cleared from layer 0.
				if( pLine.Enable == 1 ){
					pLine.Enable = 2;
					pMap.ObjectAlpha[0] = 256;
					break;
				}
				// fade the object out step by step
				pMap.ObjectAlpha[0] -= 32;
				if( pMap.ObjectAlpha[0] > 0 ) break;
				pMap.ObjectAlpha[0] = 0;
				pMap.pObject3[0] = null;
				pLine.Enable = 4;
				break;

			case 39:
				pObje = pApp.pGame.EObject[Chara-1];
				pMap = Map_GetMapData(pApp,pObje.x,pObje.y);
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				if( Func == 55 )	pObje.Direct = 1;
				if( Func == 57 )	pObje.Direct = 1;
				if( Func == 56 )	pObje.Direct = 2;
				if( Func == 58 )	pObje.Direct = 2;
				pMap.ObjectAnime[0] = (short)(Parm-1);
				pLine.Enable = 4;
				break;
		}

		return 0;
	}

	int MScp_CheckFuncRur(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine){
		int Type1,pos,Func,num;
		SCP_RULE_DATA pRulu = pApp.pGame.ScpRule;

		Type1 = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos++;

		switch( Type1 )
		{
			case 17:
				num = pRulu.ForceNum;
				pRulu.ForceNo[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				pRulu.ForceX[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				pRulu.ForceY[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				// Rule directions use four values: 55 gives 0, 57 gives 1, 56 gives 2, 58 gives 3.
				// The current count is used as the slot index, then incremented.
				if( Func == 55 )	pRulu.ForceDirect[num] = 0;
				if( Func == 56 )	pRulu.ForceDirect[num] = 2;
				if( Func == 57 )	pRulu.ForceDirect[num] = 1;
				if( Func == 58 )	pRulu.ForceDirect[num] = 3;
				pRulu.ForceNum++;
				break;

			case 20:
				num = pRulu.NpcNum;
				pRulu.NpcLv[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				pRulu.NpcX[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				pRulu.NpcY[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				if( Func == 55 )	pRulu.NpcDirect[num] = 0;
				if( Func == 56 )	pRulu.NpcDirect[num] = 2;
				if( Func == 57 )	pRulu.NpcDirect[num] = 1;
				if( Func == 58 )	pRulu.NpcDirect[num] = 3;
				pRulu.NpcNum++;
				break;

			case 43:
				num = pRulu.AddForceNum;
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.AddForceFlag[num] = (short)Func;
				pos = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.AddForceTrn[num] = (short)pos;		//trn
				pos = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.AddForceNo[num] = (short)pos;		//cha id
				pos = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.AddForceX[num] = (short)pos;		//pos x
				pos = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.AddForceY[num] = (short)pos;		//pos y
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				if( Func == 55 )	pRulu.AddForceDirect[num] = 0;
				if( Func == 56 )	pRulu.AddForceDirect[num] = 2;
				if( Func == 57 )	pRulu.AddForceDirect[num] = 1;
				if( Func == 58 )	pRulu.AddForceDirect[num] = 3;
				pRulu.AddForceNum++;
				break;

			case 45:
				num = pRulu.StartPosNum;
				pos = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.StartPosX[num] = (short)pos;
				pos = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pRulu.StartPosY[num] = (short)pos;
				pRulu.StartPosNum++;
				break;
			case 73:
				num = pRulu.OffNum;
				pRulu.OffNo[num] = (short)(Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false));
				pScpData.Pos++;
				pRulu.OffNum++;
				break;
		}

		// The line finishes here for every Type1, including values no case handles.
		pLine.Enable = 4;

		return 0;
	}

	int MScp_CheckFuncMap(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine){
		int Func;
		int Parm;

		Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos++;

		switch( Func )
		{
			case 78:
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pApp.pGame.LoadMapC = (short)(Parm-1);
				// LoadMapO of -1 is set together with a cleared quake and origin offset. Case 79
				// leaves those untouched.
				pApp.pGame.LoadMapO = (short)(-1);
				pApp.DispQuakeType = 0;
				pApp.OriginAddX = 0;
				pApp.OriginAddY = 0;
				break;

			case 79:
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pApp.pGame.LoadMapC = (short)(Parm-1);
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pApp.pGame.LoadMapO = (short)(Parm-1);
				break;
		}

		pLine.Enable = 4;

		return 0;
	}

	int MScp_CheckFuncMsg(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine){
    	int Parm;
    	int Type;
    	String pStr;
    	MES_DATA pMes;

		Type = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos++;

		switch( Type )
		{
			case 4:
				pApp.pGame.ScpSoftKey = 1;
				//set window front num
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pApp.pGame.MesSetPos = (short)Parm;
				//set window param
				pMes = pApp.pGame.MesData[pApp.pGame.MesSetPos];
				pStr = Scp_GetString(pApp,pScpData,pLine,pScpData.Pos,1);
				pScpData.Pos++;
				pMes.Name = rlStr_Copy( pStr );
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				pMes.Face1 = (short)(Parm-1);
				// Restarting the slot count at 0 makes the following text lines fill this window
				// from its first slot.
				pApp.pGame.MesSetMes = 0;
				pApp.pGame.MesType = 0;
				break;
			case 72:
				Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				// The first call opens window Parm and returns. Later calls keep the line open
				// until that window's Seq is back to 0.
				if( pLine.Enable == 1 ){
					pLine.Enable = 2;
					MMes_SetWindow(pApp,Parm,false);
					return 0;
				}
				else{
					pMes = pApp.pGame.MesData[Parm];
					if( pMes.Seq != 0 ) return 0;
				}
				break;
		}

		pLine.Enable = 4;

		return 0;
	}

	int MScp_CheckFuncMsgSet(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine){
    	int WPos,WMes;
    	String pStr;
    	String buf;
    	MES_DATA pMes;

    	WPos = pApp.pGame.MesSetPos;
    	WMes = pApp.pGame.MesSetMes;
    	pMes = pApp.pGame.MesData[WPos];

    	pStr = Scp_GetString(pApp,pScpData,pLine,pScpData.Pos,0);
		pScpData.Pos++;

    	switch( WMes )
    	{
    		case 0:
    		case 1:
    		case 2:
					buf = rlStr_Copy(pStr);
					MMes_AddMes(pApp,WPos,buf,WMes);
					pApp.pGame.MesSetMes++;
					// The first three text lines fill window slots 0, 1 and 2, each finishing its
					// script line. When the count reaches 3, the missing break lets the same call
					// fall into case 3 and show the window.
					if( pApp.pGame.MesSetMes != 3 ){
						pLine.Enable = 4;
    					break;
    				}
		    case 3:
		    		// Seq 0 or 1 opens the window once. The line then waits until Seq is 2 and
		    		// returns Enable to 1. Only Seq 5 ends the line and resets the counter, so the
		    		// next message starts again at slot 0.
		    		if( pMes.Seq == 0 || pMes.Seq == 1 ){
						if( pLine.Enable == 1 ){
							pLine.Enable = 2;
							MMes_SetWindow(pApp,WPos,true);
		    				break;
		    			}

    					if( pMes.Seq != 2 ) break;

						pLine.Enable = 1;
		    		}

		    		if( pMes.Seq == 5 ){
						pApp.pGame.MesSetMes = 0;
						pApp.pGame.MesType = -1;
						pLine.Enable = 4;
		    		}
		    		break;
    		default:
				pLine.Enable = 4;
				break;
    	}

		return 0;
	}


	int MScp_CheckFuncJmp( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine ){
		int Parm;

			Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos++;
			// The target is 1-based in the script. Only JumpScp is set, and Enable is left as it
			// was.
			pScpData.JumpScp = (short)(Parm-1);

		return 0;
	}

	int MScp_CheckFuncItm( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine ){
		int Func,Type,No,num,Parm;

		Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos++;

		switch( Func )
		{
			case 6:
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;

				// A Func outside 29 to 33 keeps Type 0, the same as 29.
				Type = 0;
				if( Func == 29 )	Type = 0;
				if( Func == 30 )	Type = 2;
				if( Func == 31 )	Type = 3;
				if( Func == 32 )	Type = 5;
				if( Func == 33 )	Type = 6;

				No = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false) - 1;
				pScpData.Pos++;

				num		 = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;

				MItem_GetItemID(pApp,Type,No,num);
				pLine.Enable = 4;
				break;

			case 7:
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;

				Type = 0;
				if( Func == 29 )	Type = 0;
				if( Func == 30 )	Type = 2;
				if( Func == 31 )	Type = 3;
				if( Func == 32 )	Type = 5;
				if( Func == 33 )	Type = 6;

				No		 = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				num		 = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;

				// Negating the count makes the same call remove items instead of adding them.
				MItem_GetItemID(pApp,Type,No,-num);
				pLine.Enable = 4;
				break;

			case 9:
				Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;

				Type = 0;
				if( Func == 29 )	Type = 0;
				if( Func == 30 )	Type = 2;
				if( Func == 31 )	Type = 3;
				if( Func == 32 )	Type = 5;
				if( Func == 33 )	Type = 6;

				Parm	 = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
				pScpData.Pos++;
				No = Parm;
				pLine.Enable = 4;

				// This is the only handler here that returns a value other than 0. It is the held
				// count, taken from HaveTool for Type 6 and from HaveEqip otherwise.
				if( Type == 6 ) return pApp.pGame.Item.HaveTool[No].Num3;
				else return pApp.pGame.Item.HaveEqip[No].Num3;
		}

		return 0;
	}
}
