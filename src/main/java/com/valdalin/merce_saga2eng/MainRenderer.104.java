package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,
		MediaPlayer.OnCompletionListener
{
void _MScp_FuncActiveLine(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
{
	// Read without flag conversion, so for a type 5 entry this is the flag index, not the flag's
	// value.
	int FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);

	if(Scp_GetType(pLine, pScpData.Pos) == 0) {
		return;
	}

	// Flag assignment: apply each operation of the line to the event flag in turn
	if(Scp_GetType(pLine, pScpData.Pos) == 5 && Scp_GetType(pLine, pScpData.Pos + 1) == 3) {
		pScpData.Pos++;
		int FlagParam = pApp.pGame.Scp_EventFlag[FuncParam];
		// Each pass applies one operation. The loop ends at the -999 end marker, or when a pass
		// leaves Pos where it was, so it cannot spin forever.
		while(pScpData.Pos != -999) {
			int tmp = pScpData.Pos;
			// MScp_SetFlag reads and writes the value through slot 0 of this array, so the running
			// value is copied in and out on every pass.
			pApp.ScpFuncActiveLineSetFlag[0] = FlagParam;
			MScp_SetFlag(pApp, pScpData, pApp.ScpFuncActiveLineSetFlag, pLine);
			FlagParam = pApp.ScpFuncActiveLineSetFlag[0];
			// Stop once the position no longer advances
			if(tmp == pScpData.Pos) {
				break;
			}
		}
		// The flag is written back once, after every operation on the line has been applied.
		pApp.pGame.Scp_EventFlag[FuncParam] = FlagParam;
		pLine.Enable = 4;
		return;
	}

	// Conditional: evaluate the chain of conditions, skipping to the closing bracket once decided
	if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 0) {
		pScpData.Pos++;
		boolean Flag = true;
		while(Flag) {
			FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			if(Scp_GetType(pLine, pScpData.Pos) == 3 && FuncParam == 13) {
				pScpData.Pos++;
			}
			Flag = MScp_CheckIF(pApp, pScpData, pLine);
			FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			// Code 14 closes the chain, and the last result stands.
			if(FuncParam == 14) {
				pScpData.Pos++;
				break;
			}
			// After code 1 the chain stops at the first condition that holds. Otherwise it moves
			// on to the next condition.
			if(FuncParam == 1) {
				if(Flag) {
					// Skip ahead to the closing type 3 entry with code 14, then step past it.
					for(; Scp_GetType(pLine, pScpData.Pos) != 3 || FuncParam != 14;
							FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false)) {
						pScpData.Pos++;
					}
					pScpData.Pos++;
					break;
				}
				pScpData.Pos++;
				continue;
			}
			// After code 0 the chain stops at the first condition that fails.
			if(FuncParam == 0) {
				if(!Flag) {
					for(; Scp_GetType(pLine, pScpData.Pos) != 3 || FuncParam != 14;
							FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false)) {
						pScpData.Pos++;
					}
					pScpData.Pos++;
					break;
				}
				pScpData.Pos++;
			}
		}
		if(Flag) {
			// The rest of the line after the closing bracket is run as a statement of its own.
			_MScp_FuncActiveLine(pApp, pScpData, pLine);
		}
		if(!Flag) {
			pLine.Enable = 4;
		}
		return;
	}

	if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 2) {
		// Jump to a label
		pLine.Enable = 4;
		pScpData.Pos++;
		FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
		MScp_GetGoto(pApp, pScpData, FuncParam);
	} else if(Scp_GetType(pLine, pScpData.Pos) == 2) {
		MScp_CheckFunc(pApp, pScpData, pLine);
	} else if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 1) {
		pLine.Enable = 4;
	} else if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 5) {
		pLine.Enable = 4;
	} else if(Scp_GetType(pLine, pScpData.Pos) == 6) {
		pLine.Enable = 4;
	} else if(Scp_GetType(pLine, pScpData.Pos) == 8) {
		if(pApp.pGame.MesType == 0 || pApp.pGame.MesType == -1) {
			MScp_CheckFuncMsgSet(pApp, pScpData, pLine);
		}
		if(pApp.pGame.MesType == 1) {
			MScp_CheckFuncSelSet(pApp, pScpData, pLine);
		}
	}
}

// Dispatches a function code to its check routine; -1 if the current entry is not a function
int MScp_CheckFunc(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
{
	int Ret = 0;

	if(Scp_GetType(pLine, pScpData.Pos) != 2) {
		Ret = -1;
	} else {
		int FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
		// Pos moves past the function code before the handler reads its arguments. An unknown code
		// still advances Pos and returns 0.
		pScpData.Pos++;
		switch(FuncParam) {
		case 0:
			Ret = MScp_CheckFuncCsl(pApp, pScpData, pLine);
			break;
		case 1:
			Ret = MScp_CheckFuncWit(pApp, pScpData, pLine);
			break;
		case 2:
			Ret = MScp_CheckFuncDsp(pApp, pScpData, pLine);
			break;
		case 3:
			Ret = MScp_CheckFuncSnd(pApp, pScpData, pLine);
			break;
		case 4:
			Ret = MScp_CheckFuncMsg(pApp, pScpData, pLine);
			break;
		case 5:
			Ret = MScp_CheckFuncObj(pApp, pScpData, pLine);
			break;
		case 6:
			Ret = MScp_CheckFuncItm(pApp, pScpData, pLine);
			break;
		case 7:
			Ret = MScp_CheckFuncJmp(pApp, pScpData, pLine);
			break;
		case 8:
			Ret = MScp_CheckFuncMap(pApp, pScpData, pLine);
			break;
		case 9:
			Ret = MScp_CheckFuncEft(pApp, pScpData, pLine);
			break;
		case 10:
			Ret = MScp_CheckFuncScp(pApp, pScpData, pLine);
			break;
		case 11:
			Ret = MScp_CheckFuncSel(pApp, pScpData, pLine);
			break;
		case 12:
			Ret = MScp_CheckFuncRur(pApp, pScpData, pLine);
			break;
		case 13:
			Ret = MScp_CheckFuncCha(pApp, pScpData, pLine);
			break;
		default:
			break;
		}
	}

	return Ret;
}

// Releases event images, characters and objects and clears the map references to them
void MScp_InitAllData(MAIN_STRUCT pApp, boolean JobAll)
{
	int i;

	for(i=140; i<150; i++) {
		rlImg_ReleaseImage(pApp.System, i);
	}

	for(i=0; i<pApp.pGame.ECharaNum; i++) {
		CHARA_DATA pChara = pApp.pGame.EChara[i];
		// Unless JobAll is set, a job still in use by something else is kept.
		if(JobAll || !MJob_CheckUse(pApp, pChara.JCsvID)) {
			MJob_Release(pApp, pChara);
		}
	}

	// Map cells still point at the released units and objects, so every 32x32 cell is cleared.
	// Cells with no data are skipped.
	for(int y=0; y<32; y++) {
		for(int x=0; x<32; x++) {
			MAP_DATA pMap = Map_GetMapData(pApp, x, y);
			if(pMap != null) {
				pMap.pUnit[0] = null;
				pMap.pUnit[1] = null;
				pMap.pMonUnit[0][0] = null;
				pMap.pMonUnit[0][1] = null;
				pMap.pMonUnit[0][2] = null;
				pMap.pMonUnit[1][0] = null;
				pMap.pMonUnit[1][1] = null;
				pMap.pMonUnit[1][2] = null;
				pMap.pObject3[0] = null;
				pMap.pObject3[1] = null;
				pMap.pBig = null;
			}
		}
	}

	MBattle_InitCharaBattleData(pApp);

	for(i=0; i<256; i++) {
		pApp.pGame.Map.pObjeData[i] = null;
	}
	pApp.pGame.Map.ObjeDataNum = 0;
	pApp.pGame.Map.ObjectNow = 0;

	pApp.pGame.ECharaNum = 0;
	// Fresh arrays are filled with empty objects, so no slot up to 20 or 32 is ever null.
	pApp.pGame.EChara = new CHARA_DATA[20];
	for(i=0; i<20; i++) {
		pApp.pGame.EChara[i] = new CHARA_DATA();
	}

	pApp.pGame.EObjectNum = 0;
	pApp.pGame.EObject = new MAP_OBJECT[32];
	for(i=0; i<32; i++) {
		pApp.pGame.EObject[i] = new MAP_OBJECT();
	}
}

int Scp_GetParam(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine, int pos, boolean FlagConv)
{
	int TblPos = pLine.Param3[pos];
	int Type   = pLine.Type3[pos];
	int Ret;

	// An out-of-range table index gives -1 instead of throwing.
	if(TblPos < 0 || TblPos >= pScpData.ParmTblNum) {
		Ret = -1;
	} else {
		Ret = pScpData.pParmTbl[TblPos];

		// Flag entries can be resolved to the flag's current value
		if(Type == 5 && FlagConv) {
			Ret = pApp.pGame.Scp_EventFlag[Ret];
		}
	}

	return Ret;
}

int Scp_GetType(SCP_LINE pLine, int pos)
{
	return pLine.Type3[pos];
}

String Scp_GetString(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine, int pos, int type)
{
	int TblPos = pLine.Param3[pos];
	String Str;

	if(type == 0) {
		Str = pScpData.pStrgTbl[TblPos];
	} else {
		if(TblPos == 0) {
			return "";
		}
		Str = rlStr_Copy(" ");
	}

	// A single space stands for an empty string
	if(rlStr_Len(Str) == 1) {
		if(rlStr_Equal(Str, " ") == true) {
			Str = "";
		}
	}

	return Str;
}

void Scp_ScpInit(MAIN_STRUCT pApp)
{
	SCP_DATA pScpData = pApp.pGame.ScpData;

	if(pScpData == null || pScpData.LineNum <= 0) {
		return;
	}

	for(int j=0; j<2; j++) {
		if(pApp.pGame.MesData[j].Seq == 5) {
			pApp.pGame.MesData[j].Seq = 2;
		}

		for(int i=0; i<3; i++) {
			pApp.pGame.MesData[j].Data[i] = rlStr_Copy("");
			pApp.pGame.MesData[j].Len[i]   = 0;
			pApp.pGame.MesData[j].Pos10[i] = 0;
		}
		pApp.pGame.MesData[j].MaxLen   = 1;
		pApp.pGame.MesData[j].MaxLen10 = 1;
		pApp.pGame.MesData[j].NowPos10 = 1;
		pApp.pGame.MesData[j].DrawPos10 = 1;
	}

	for(int i=0; i<pScpData.LineNum; i++) {
		pScpData.pLine2[i].Enable = 0;
	}

	for(int i=0; i<pScpData.pLine2[0].Stack; i++) {
		pScpData.pLine2[i].Enable = 1;
	}

	pScpData.SActLine = 1;
	pApp.pGame.LoadEnd = 0;
}
}
