package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import java.io.UnsupportedEncodingException;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener {

//**************************************************************************
// ScroptFunctions
//**************************************************************************

int MScp_CheckFuncScp(MAIN_STRUCT pApp,SCP_DATA pScpData,SCP_LINE pLine)
{
	int Type,Parm,Func;

	Type = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
	pScpData.Pos ++;

	switch(Type){
		case 37:
			pApp.pGame.LoadEnd = 7;
			pApp.pGame.ScpSoftKey = 0;
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 39:
			Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos ++;

			pApp.pGame.EventAnimeEnable = Parm;

			pLine.Enable = 4;
			break;

		case 43:
			pApp.pGame.LoadEnd = 8;
			pApp.pGame.ScpSoftKey = 0;
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 50:
			pApp.pGame.LoadEnd = 1;
			pApp.pGame.ScpSoftKey = 0;
			pApp.pGame.EventAnimeEnable = 1;
			Seq_Set(pApp,601,2);
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 51:
			pApp.pGame.LoadEnd = 2;
			pApp.pGame.ScpSoftKey = 0;
			pApp.pGame.EventAnimeEnable = 1;
			pLine.Enable = 4;
			break;

		case 52:
			pApp.pGame.LoadEnd = 3;
			pApp.pGame.ScpSoftKey = 1;
			pApp.pGame.EventAnimeEnable = 1;
			pLine.Enable = 4;
			break;

		case 53:
			pApp.pGame.LoadEnd = 4;
			pApp.pGame.ScpSoftKey = 0;
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 81:
			Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos ++;

			SYS_GetMony(pApp,Parm);
			pLine.Enable = 4;
			break;

		case 86:
			pApp.pGame.LoadEnd = 6;
			pApp.pGame.ScpSoftKey = 0;
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 92:
			pApp.pGame.LoadEnd = 5;
			pApp.pGame.ScpSoftKey = 0;
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 94:
			Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos ++;

			if(Func == 61 ){
				pApp.BenchmarkFlag = 1;
				pApp.BenchmarkCount = 0;
				pApp.BenchmarkTime = 0;
				pApp.pGame.EventSpeedUp = 0;
			}
			else if(Func == 53 ){
				pApp.BenchmarkFlag = 0;
			}
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 95:
			pApp.pGame.LoadEnd = 9;
			pApp.pGame.ScpSoftKey = 0;
			pLine.Enable = 4;
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;
			break;

		case 96:
			// Returns before Enable is set, so the line does not finish here. The caller uses the
			// flag as a value.
			return pApp.pGame.Save.Config.PaymentFlag;

		case 97:
			Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos ++;

			pApp.pGame.StageStory = Parm;	// ステージの台詞の付加

			pLine.Enable = 4;
			break;
	}
	return 0;
}

/**
 * Case 9 gives the chosen entry 1-based, so SelectPos 0 returns 1. It leaves the line running.
 * Case 4 and unknown types end the line.
 */
int MScp_CheckFuncSel(MAIN_STRUCT pApp,SCP_DATA pScpData,SCP_LINE pLine)
{
	int Type;

	Type = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
	pScpData.Pos ++;

	int ret = 0;
	switch(Type){
		case 4:
			pApp.pGame.EventSpeedUp = 0;
			pApp.pGame.MesSetMes = 0;
			pApp.pGame.MesType = 1;
			pApp.pGame.MesShoftKey = 1;
			// falls through to end the line

		default:
			pLine.Enable = 4;
			break;

		case 9:
			ret = pApp.pGame.MesSelect.SelectPos + 1;
			break;
	}
	return ret;
}

/**
 * Collects three choice strings, one per line, using MesSetMes as the count from 0 to 3. Then it
 * runs the selection window until its Seq returns to 0.
 */
int MScp_CheckFuncSelSet(MAIN_STRUCT pApp,SCP_DATA pScpData,SCP_LINE pLine)
{
	MES_SELECT	pSel = pApp.pGame.MesSelect;
	String      pStr;
	String		buf;

	pStr = Scp_GetString(pApp,pScpData,pLine,pScpData.Pos,0);
	pScpData.Pos ++;

	switch(pApp.pGame.MesSetMes){
		case 0:
		case 1:
		case 2:
			buf = rlStr_Copy(pStr);
			MSel_AddMes(pApp,buf,pApp.pGame.MesSetMes);
			pApp.pGame.MesSetMes ++;

			// Taking the third string drops straight into case 3 in the same call, so the window
			// opens without an extra frame.
			if(pApp.pGame.MesSetMes != 3){
				pLine.Enable = 4;
				return 0;
			}
			// all three choices are set: falls through to show the window

		case 3:
			// Enable 1 means the window has just been entered or re-entered. Enable 2 means the
			// line is waiting on the window's Seq.
			if(pLine.Enable == 1){
				if(pSel.Seq == 0 || pSel.Seq == 1){
					MSel_SetWindow(pApp,true,pSel);
				}
				else if(pSel.Seq == 2 || pSel.Seq == 4){
					pSel.Seq = 4;
				}

				pLine.Enable = 2;
			}
			else{
				// Seq 2 sets Enable back to 1, so the next call moves Seq to 4. Seq 0 resets the
				// counter so the next choice set starts empty.
				if(pSel.Seq == 2){
					pLine.Enable = 1;
				}
				else if(pSel.Seq == 5){
					MSel_SetWindow(pApp,false,pSel);
				}
				else if(pSel.Seq == 0){
					pApp.pGame.MesSetMes = 0;
					pApp.pGame.MesType = -1;
					pLine.Enable = 4;
				}
			}
			break;

		default:
			pLine.Enable = 4;
			break;
	}
	return 0;
}

/**
 * Token order is an optional type-4 word, then an optional type-7 number, then the action. The
 * word 3 sets No to -1, which means "all". A number overrides it.
 */
int MScp_CheckFuncSnd(MAIN_STRUCT pApp,SCP_DATA pScpData,SCP_LINE pLine)
{
	int Type,Parm = 0,Func;
	int No = 0;

	Type = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
	pScpData.Pos ++;

	if( Scp_GetType(pLine,pScpData.Pos) == 4){
		Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos ++;

		if(Func == 3){
			No = -1;
		}
	}
	if( Scp_GetType(pLine,pScpData.Pos) == 7){
		Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos ++;

		No = Parm;
	}
	Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
	pScpData.Pos ++;

	switch(Type){
		case 34:	// 再生関連
			if(Func == 37){
				if( pApp.SeqNew != 701){
					// The sound index equals No. It is skipped while SeqNew is 701.
					MSound_Play(pApp,(1 + No) - 1,0);
				}
			}
			if(Func == 38 && No >= 0){
				MSound_VolFadeOut(pApp,No);
			}
			if(Func == 38 && No < 0){
				// With no number given, the fade-out uses 10.
				MSound_VolFadeOut(pApp,10);
			}
			break;

		case 35:
			if(Func == 37){
				// The index is offset by 15, so No 2 plays sound 17. Case 36 below uses 12 + No.
				MSound_Play(pApp,(16 + No) - 1,0);
			}
			if(Func == 38 && No < 0){
				MSound_StopAllSE(pApp);
			}
			break;

		case 36:
			if(Func == 37){
				MSound_Play(pApp,(12 + No),0);
			}
			if(Func == 38 && No < 0){
				MSound_StopAllSE(pApp);
			}
			break;
	}

	pLine.Enable = 4;
	return 0;
}

/**
 * Waits either for a character to finish moving or for a frame count. Character numbers are
 * 1-based.
 */
int MScp_CheckFuncWit(MAIN_STRUCT pApp,SCP_DATA pScpData,SCP_LINE pLine)
{
	int Parm,Type,Func;
	CHARA_DATA	pChara = null;

	Type = Scp_GetType(pLine,pScpData.Pos);
	if(Type == 4){
		Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos ++;

		if(Func == 5){
			Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos ++;

			Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
			pScpData.Pos ++;

			if(Func == 17){
				pChara = pApp.pGame.Player[Parm-1];
			}
			if(Func == 18){
				pChara = pApp.pGame.Enemy2[Parm-1];
			}
			if(Func == 16){
				pChara = pApp.pGame.EChara[Parm-1];
			}

			// The line stays active, and is re-run each frame, until the move count and the move
			// list are both 0.
			if(pChara.MoveCount == 0 && pChara.MoveListNum == 0){
				pLine.Enable = 4;
			}
		}
	}
	else{
		Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos ++;

		// Pos is reset every frame, so the count is re-read each time but only loaded on the first
		// call. A count of 3 ends the line on the fourth call.
		if(pLine.Enable == 1){
			pScpData.Wait = Parm;
			pLine.Enable = 2;
		}
		else{
			pScpData.Wait --;
			if(pScpData.Wait <= 0){
				pLine.Enable = 4;
			}
		}
	}
	return 0;
}

void MScp_SetFlag(MAIN_STRUCT pApp,SCP_DATA pScpData,int[] pParam,SCP_LINE pLine)
{
	int Type,Parm,Func,Ret;
	int i = 0;
	if(Scp_GetType(pLine,pScpData.Pos) == 3){
		Type = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		pScpData.Pos ++;

		Parm = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);
		// Both reads use the same Pos. The next token's type decides which one is used: a literal,
		// an event flag index, or a nested function.
		Func = Scp_GetParam(pApp,pScpData,pLine,pScpData.Pos,false);

		if(Scp_GetType(pLine,pScpData.Pos) == 7 ){
			Ret = Parm;
			pScpData.Pos ++;
		}
		else if(Scp_GetType(pLine,pScpData.Pos) == 5){
			Ret = pApp.pGame.Scp_EventFlag[Func];
			pScpData.Pos ++;
		}
		else if(Scp_GetType(pLine,pScpData.Pos) == 2){
			// 関数計算
			Ret = MScp_CheckFunc(pApp,pScpData,pLine);
		}
		else{
			return;
		}

		// Writes only pParam[0]. 8 assigns, 9 adds, 10 subtracts, 11 multiplies and 12 divides by
		// the value.
		switch(Type){
			case 8:
				pParam[i] = Ret;
				break;
			case 9:
				pParam[i] += Ret;
				break;
			case 10:
				pParam[i] -= Ret;
				break;
			case 11:
				pParam[i] *= Ret;
				break;
			case 12:
				pParam[i] /= Ret;
				break;
		}
	}
}

//*******************************************************************
// スクリプトの設定
//*******************************************************************

 boolean MScp_Load(MAIN_STRUCT pApp,int FSetType,int ID)
{
	SCP_DATA pScpData = pApp.pGame.ScpData;
	byte[] pFileData = null;
	int Max,Frame,Stack,dpos;
	int FileDataOffset,FileHeadOffset;
	Max = 0;
	Frame = 0;
	Stack = 0;
	dpos = 0;

	pApp.pGame.ScpActiveWait = 0;	// スクリプトが動き出すまでのウエイトを初期化

	pFileData = rlMpk_GetData(pApp.System,FSetType,ID,null);

	MScp_Release(pApp);

	// The header holds 8 skipped bytes, a 2-byte line count, two 1-byte table counts, then 4-byte
	// table and line offsets.
	dpos += 8;
	pScpData.LineNum = (int)rlSys_CtoIU(2,pFileData,dpos); dpos += 2;
	if (pScpData.LineNum == 0){
		Sys_SetError(pApp,31,0,"");
		return false;
	}
	pScpData.ParmTblNum = (int)rlSys_CtoIU(1,pFileData,dpos); dpos++;
	pScpData.StrgTblNum = (int)rlSys_CtoIU(1,pFileData,dpos); dpos++;

	FileHeadOffset = (int)rlSys_CtoIU(4,pFileData,dpos); dpos += 4;
	FileDataOffset = (int)rlSys_CtoIU(4,pFileData,dpos); dpos += 4;
	dpos = FileHeadOffset;

	pScpData.pLine2 = new SCP_LINE[pScpData.LineNum];

	if(pScpData.ParmTblNum > 0){
		pScpData.pParmTbl = new int[pScpData.ParmTblNum];

		for(int i = 0;i < pScpData.ParmTblNum;i ++){
			pScpData.pParmTbl[i] = (int)rlSys_CtoIS(2,pFileData,dpos); dpos += 2;
		}
	}

	if(pScpData.StrgTblNum > 0){
		pScpData.pStrgTbl = new String[pScpData.StrgTblNum];

		for(int i = 0;i < pScpData.StrgTblNum;i ++){
			short len;
			// Each string has a 1-byte length and Shift_JIS bytes, so strings are at most 255
			// bytes long.
			len = (short)rlSys_CtoIU(1,pFileData,dpos); dpos++;
			try {
				pScpData.pStrgTbl[i] = new String(pFileData,dpos,len,"Shift_JIS");
			}
			catch(UnsupportedEncodingException e) {
				pScpData.pStrgTbl[i] = new String(pFileData,dpos,len);
			}
			dpos += len;
		}		
	}

	dpos = FileDataOffset;
	int i;

	for(i = 0;i < pScpData.LineNum;i ++){
		pScpData.pLine2[i] = new SCP_LINE();

		SCP_LINE pLine = pScpData.pLine2[i];

		pLine.Frame = Frame;

		pLine.Num = (int)rlSys_CtoIU(1,pFileData,dpos); dpos++;
		pLine.Stack = (int)rlSys_CtoIS(1,pFileData,dpos); dpos++;

		if(pLine.Stack != -1)Stack = pLine.Stack;
		// A line with 15 or more tokens rejects the whole script.
		if(pLine.Num >= 15)return false;
		if(Max < pLine.Num)Max = pLine.Num;

		for(int j = 0;j < pLine.Num;j ++){
			pLine.Type3[j] = (short)rlSys_CtoIU(1,pFileData,dpos); dpos++;
			pLine.Param3[j] = (short)rlSys_CtoIU(1,pFileData,dpos); dpos++;
		}

		// Some lines outside a group open a group on their own. Function 11 or 4 followed by word
		// 4 opens 4 lines, and a type-8 line opens 3.
		if(Scp_GetType(pLine,0) == 2
				&& Scp_GetType(pLine,1) == 4
				&& Scp_GetParam(pApp,pScpData,pLine,0,false) == 11
				&& Scp_GetParam(pApp,pScpData,pLine,1,false) == 4
				&& Stack == 0){
			Stack = 4;
			pLine.Stack = 4;
		}
		if(Scp_GetType(pLine,0) == 2
				&& Scp_GetType(pLine,1) == 4
				&& Scp_GetParam(pApp,pScpData,pLine,0,false) == 4
				&& Scp_GetParam(pApp,pScpData,pLine,1,false) == 4
				&& Stack == 0){
			Stack = 4;
			pLine.Stack = 4;
		}
		if(Scp_GetType(pLine,0) == 8
				&& Stack == 0){
			Stack = 3;
			pLine.Stack = 3;
		}

		if(Stack > 0){
			if(pLine.Stack == -1)pLine.Stack = 0;
			Stack --;
			if(Stack == 0){
				Frame++;
			}
		}
		else if(pLine.Stack == -1){
			Frame++;
			pLine.Stack = 1;
		}
	}

	for(i = 0;i < pScpData.LineNum;i ++){
		pScpData.pLine2[i].Enable = 0;
	}
	// Only the first group starts enabled. Later groups are enabled by MScp_UpDataActiveLine.
	for(i = 0;i < pScpData.pLine2[0].Stack;i++){
		pScpData.pLine2[i].Enable = 1;
	}
	pApp.pGame.LoadEnd = 0;
	pScpData.SActLine = 1;
	pScpData.JumpScp = -1;

	// IDs are stored 1-based. MScp_Release sets them to -1.
	pScpData.ScpID  = ID + 1;
	pScpData.PackID = FSetType + 1;
	pApp.pGame.MapSclSpeedMax  = 60;	// デフォルトのマップスクロールのスピードの設定

	return true;
}

 void MScp_Release(MAIN_STRUCT pApp)
{
	SCP_DATA pScpData = pApp.pGame.ScpData;

	if(pScpData != null){
		pScpData.pLine2 = null;
		pScpData.pParmTbl = null;
		pScpData.pStrgTbl = null;
		pScpData.pStrgTbl = null;

		pScpData.ParmTblNum = 0;
		pScpData.StrgTblNum = 0;
		pScpData.LineNum = 0;
		pScpData.SActLine = 0;
		pScpData.ScpID = -1;
		pScpData.PackID = -1;
	}
}


//*******************************************************************
// 処理関数
//*******************************************************************
 boolean MScp_FuncActive(MAIN_STRUCT pApp)
{
	// Runs every enabled line of the active group once. Returns true when the script ends or a
	// LoadEnd of 4-9 releases it.
	SCP_DATA pScpData = pApp.pGame.ScpData;
	SCP_LINE	pLine,pALine;
	int Stack,i,num;

	num = 0;
	int ActLine = pScpData.SActLine - 1;

	if(ActLine>=0){

		pALine = pScpData.pLine2[ActLine];
		Stack = pALine.Stack;

		//////////////////////////////////////////////
		// スクリプトが動き出すまでのタイミングの設定

		pApp.pGame.ScpActiveWait ++;
		// The threshold of 1 lets every call pass. A negative ScpActiveWait delays the script by
		// that many calls.
		if(pApp.pGame.ScpActiveWait >= 1) pApp.pGame.ScpActiveWait = 0;
		else{
			return false;
		}

		//////////////////////////////////////////
		// フレームループ
		pScpData.Goto  = -1;		// ジャンプ先の設定
		for(i = 0;i < Stack;i ++){

			pLine = pScpData.pLine2[ActLine + i];

			if(pLine != null){
				if((pLine.Enable == 1) ||
						(pLine.Enable == 2) ||
						(pLine.Enable == 3)){
					pScpData.Pos  = 0;							// ラインのポインタを初期化

					_MScp_FuncActiveLine(pApp,pScpData,pLine);		// スクリプトのコール
					if(pLine.Enable == 4)num ++;

					// These LoadEnd values end the script at once. Later lines in the group are
					// not run.
					if(pApp.pGame.LoadEnd == 4 || pApp.pGame.LoadEnd == 6 || pApp.pGame.LoadEnd == 7
							|| pApp.pGame.LoadEnd == 8 || pApp.pGame.LoadEnd == 5 || pApp.pGame.LoadEnd == 9){
						if(Stack == num){
							MScp_UpDataActiveLine(pApp,pALine,pScpData.SActLine + pALine.Stack);		// アクティブラインのポインタを更新
						}
						MScp_Release(pApp);
						return true;
					}

					// A jump leaves the rest of the group unrun this frame.
					if(pScpData.Goto != -1){
						MScp_UpDataActiveLine(pApp,pALine,pScpData.Goto);			// アクティブラインのポインタを更新
						return false;
					}
				}
				else if(pLine.Enable == 4){
					num++;
				}
			}
		}
		if(Stack == num){
			if(pScpData.Goto == -1){
				MScp_UpDataActiveLine(pApp,pALine,pScpData.SActLine + pALine.Stack);		// アクティブラインのポインタを更新
			}
			else{
				MScp_UpDataActiveLine(pApp,pALine,pScpData.Goto);		// アクティブラインのポインタを更新
			}
		}

		if(pScpData.JumpScp != -1){
			MScp_Release(pApp);	// 古いのを解放して新しいのに入れ替え
			MScp_Load(pApp,5,pScpData.JumpScp);
			return false;
		}

		// This is false only while the active group is not the last line.
		if((ActLine + 1) < pScpData.LineNum ){
			return false;
		}
	}

	return true;
}

 /**
  * Moves the 1-based active line to pos and enables that group. It does nothing unless given a
  * group head.
  */
 void MScp_UpDataActiveLine(MAIN_STRUCT pApp,SCP_LINE pLine,int pos)
{
	SCP_DATA pScpData = pApp.pGame.ScpData;

	if(pLine.Stack > 0){
		pScpData.SActLine = pos;

		// Clamping keeps the index in range. It also puts the active line on the last line, so
		// MScp_FuncActive then reports the end.
		if(pScpData.SActLine > pScpData.LineNum){
			pScpData.SActLine = pScpData.LineNum;
			pos = pScpData.LineNum;
		}
 
		for(int i = 0;i < pScpData.pLine2[pos - 1].Stack;i ++){
			pScpData.pLine2[(pos - 1) + i].Enable = 1;
        }
	}
}
}
