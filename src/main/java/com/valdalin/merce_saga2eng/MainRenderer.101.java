package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,
	MediaPlayer.OnCompletionListener
{
	/**
	 * Reads the subcommand and its first parameter before the switch, so each case sees Pos on its
	 * second parameter.
	 */
	int MScp_CheckFuncCsl(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
	{
		int Type;

		Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
		pScpData.Pos++;
		pApp.ScpCheckFuncCslParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
		pScpData.Pos++;

		switch(Type)
		{
		case 73: //OFF
		case 74: //ON
			if(Type==74) pApp.pGame.CslView = 1;
			if(Type==73) pApp.pGame.CslView = 0;
			pLine.Enable = 4;
			break;

		case 85: //S
			pApp.pGame.MapSclSpeedMax = (short) pApp.ScpCheckFuncCslParam[0];
			pLine.Enable = 4;
			break;

		case 4:	//C
			pApp.ScpCheckFuncCslParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.pGame.CslPosX = pApp.ScpCheckFuncCslParam[0];
			pApp.pGame.CslPosY = pApp.ScpCheckFuncCslParam[1];
			pLine.Enable = 4;
			break;

		case 2: //M
			pApp.ScpCheckFuncCslParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			if(pApp.pGame.CslPosX==pApp.ScpCheckFuncCslParam[0] && pApp.pGame.CslPosY==pApp.ScpCheckFuncCslParam[1])
			{
				pLine.Enable = 4;
				break;
			}
			pApp.ScpCheckFuncCslTmp1[0] = pApp.ScpCheckFuncCslParam[0] - pApp.pGame.CslPosX;
			pApp.ScpCheckFuncCslTmp1[1] = pApp.ScpCheckFuncCslParam[1] - pApp.pGame.CslPosY;
			pApp.ScpCheckFuncCslTmp2[0] = rlEtc_Abs(pApp.ScpCheckFuncCslTmp1[0]);
			pApp.ScpCheckFuncCslTmp2[1] = rlEtc_Abs(pApp.ScpCheckFuncCslTmp1[1]);

			// The cursor moves one cell per call along the axis with the larger distance, with
			// ties going to X. From (2,2) toward (5,3) the distances are 3 and 1, so X becomes 3.
			if(pApp.ScpCheckFuncCslTmp2[0]>pApp.ScpCheckFuncCslTmp2[1]){
				if(pApp.ScpCheckFuncCslTmp1[0]>0) pApp.pGame.CslPosX++;
				if(pApp.ScpCheckFuncCslTmp1[0]<0) pApp.pGame.CslPosX--;
			}else if(pApp.ScpCheckFuncCslTmp2[1]>pApp.ScpCheckFuncCslTmp2[0]){
				if(pApp.ScpCheckFuncCslTmp1[1]>0) pApp.pGame.CslPosY++;
				if(pApp.ScpCheckFuncCslTmp1[1]<0) pApp.pGame.CslPosY--;
			}else{
				if(pApp.ScpCheckFuncCslTmp1[0]>0) pApp.pGame.CslPosX++;
				if(pApp.ScpCheckFuncCslTmp1[0]<0) pApp.pGame.CslPosX--;
			}
			Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);

			// Enable stays unchanged until the cursor equals the target, so the step finishes only
			// on arrival.
			if(pApp.pGame.CslPosX==pApp.ScpCheckFuncCslParam[0] && pApp.pGame.CslPosY==pApp.ScpCheckFuncCslParam[1])
				pLine.Enable = 4;
			break;


		case 16: //CHARA
			// The parameter is a one-based index into EChara. The target becomes that character's
			// position, and no second coordinate is read from the script.
			Type = pApp.ScpCheckFuncCslParam[0];
			pApp.ScpCheckFuncCslParam[0] = pApp.pGame.EChara[Type-1].PosX;
			pApp.ScpCheckFuncCslParam[1] = pApp.pGame.EChara[Type-1].PosY;
			if(pApp.pGame.CslPosX==pApp.ScpCheckFuncCslParam[0] && pApp.pGame.CslPosY==pApp.ScpCheckFuncCslParam[1])
			{
				pLine.Enable = 4;
				break;
			}
			pApp.ScpCheckFuncCslTmp1[0] = pApp.ScpCheckFuncCslParam[0] - pApp.pGame.CslPosX;
			pApp.ScpCheckFuncCslTmp1[1] = pApp.ScpCheckFuncCslParam[1] - pApp.pGame.CslPosY;
			pApp.ScpCheckFuncCslTmp2[0] = rlEtc_Abs(pApp.ScpCheckFuncCslTmp1[0]);
			pApp.ScpCheckFuncCslTmp2[1] = rlEtc_Abs(pApp.ScpCheckFuncCslTmp1[1]);

			if(pApp.ScpCheckFuncCslTmp2[0]>pApp.ScpCheckFuncCslTmp2[1]){
				if(pApp.ScpCheckFuncCslTmp1[0]>0) pApp.pGame.CslPosX++;
				if(pApp.ScpCheckFuncCslTmp1[0]<0) pApp.pGame.CslPosX--;
			}else if(pApp.ScpCheckFuncCslTmp2[1]>pApp.ScpCheckFuncCslTmp2[0]){
				if(pApp.ScpCheckFuncCslTmp1[1]>0) pApp.pGame.CslPosY++;
				if(pApp.ScpCheckFuncCslTmp1[1]<0) pApp.pGame.CslPosY--;
			}else{
				if(pApp.ScpCheckFuncCslTmp1[0]>0) pApp.pGame.CslPosX++;
				if(pApp.ScpCheckFuncCslTmp1[0]<0) pApp.pGame.CslPosX--;
			}
			Map_SetScrollView(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);
			if(pApp.pGame.CslPosX==pApp.ScpCheckFuncCslParam[0] && pApp.pGame.CslPosY==pApp.ScpCheckFuncCslParam[1])
				pLine.Enable = 4;
			break;
		}

		return 0;
	}


	int MScp_CheckFuncDsp(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
	{
		// Camera command for the script line; every branch except ATCAM clears pCameraAtta first,
		// so an attached camera stops following.
		int Type;

		Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
		pScpData.Pos++;
		switch(Type)
		{
		case 4: //C
			pApp.pGame.pCameraAtta = null;
			pApp.ScpCheckFuncDspParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.ScpCheckFuncDspParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			Map_SetPosCenter(pApp, pApp.ScpCheckFuncDspParam[0], pApp.ScpCheckFuncDspParam[1]);
			pLine.Enable = 4;
			break;
		case 5: //M
			pApp.pGame.pCameraAtta = null;
			Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.ScpCheckFuncDspParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.ScpCheckFuncDspParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;

			// Enable 1 means the line is fresh; moving it to 2 starts the scroll only once, and
			// the line stays open until Map_CheckScrollEnd reports the end.
			if(pLine.Enable==1){
				pLine.Enable = 2;
				if(Type==75) Map_SetScrollCenter(pApp, pApp.ScpCheckFuncDspParam[0], pApp.ScpCheckFuncDspParam[1],0);
				if(Type==1) Map_SetScrollView(pApp, pApp.ScpCheckFuncDspParam[0], pApp.ScpCheckFuncDspParam[1],0);
			}

			if(Map_CheckScrollEnd(pApp))
				pLine.Enable = 4;
			break;
		case 12: //EFMD
			pApp.pGame.pCameraAtta = null;
			pApp.ScpCheckFuncDspParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.ScpCheckFuncDspParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.ScpCheckFuncDspParam[2] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;
			pApp.ScpCheckFuncDspParam[3] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;

			{
			int i1,i2,i3,i4;
			i1=pApp.ScpCheckFuncDspParam[0];
			i2=pApp.ScpCheckFuncDspParam[1];
			i3=pApp.ScpCheckFuncDspParam[2];
			i4=pApp.ScpCheckFuncDspParam[3];

			pApp.pGame.EventFade = true;

			if(pLine.Enable==1){
				pLine.Enable = 2;
				pScpData.Fmax = (short) i1;
				pScpData.Fnow = 0;
				pApp.pGame.EventR = (short) i2;
				pApp.pGame.EventG = (short) i3;
				pApp.pGame.EventB = (short) i4;
			}

			if(pLine.Enable==2){
				i1=pScpData.Fmax;
				i2=pApp.pGame.EventR;
				i3=pApp.pGame.EventG;
				i4=pApp.pGame.EventB;

				// Fade-in alpha uses integer division: with Fmax 10 the step is 25, giving 0, 25 …
				// 250 over 11 calls. Fmax must be nonzero, and above 256 the step is 0.
				pApp.pGame.EventA = (short) (((256 / i1))*pScpData.Fnow);
				pScpData.Fnow++;

				// The fade ends only once Fnow passes Fmax, so the last value written is step *
				// Fmax.
				if(i1<pScpData.Fnow){
				pLine.Enable = 4;
				}
			}
			}
			break;
		case 13: //EFME
			pApp.pGame.pCameraAtta = null;
			Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;

			if(pLine.Enable==1){
				pLine.Enable = 2;
				pScpData.Fmax = (short) Type;
				pScpData.Fnow = 0;
			}

			if(pLine.Enable==2){
				int i1,i2,i3;
				Type = pScpData.Fmax;
				i1=pApp.pGame.EventR;
				i2=pApp.pGame.EventG;
				i3=pApp.pGame.EventB;
				// Fade-out mirrors the fade-in: with Fmax 10 alpha runs 256, 231 … 6, so it never
				// quite reaches 0.
				pApp.pGame.EventA=(short) (256 - ((256 / Type)*pScpData.Fnow));

				pScpData.Fnow++;
				if(Type<pScpData.Fnow){
					pLine.Enable = 4;
					// EventFade is cleared only here, at the end of the fade-out.
					pApp.pGame.EventFade = false;
				}
			}
			break;
		case 16: //ATCAM
			Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos ++;
			// 0 detaches the camera, and any other value is a one-based EChara index.
			if(Type==0){
				pApp.pGame.pCameraAtta = null;
			}else{
				Map_AttachCamera(pApp, pApp.pGame.EChara[Type-1]);
			}
			pLine.Enable = 4;
			break;
		}
		return 0;
	}

	int MScp_CheckFuncEft(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine){

		int Type;

		Type=Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
		pScpData.Pos++;
		switch(Type)
		{
		case 70://QUAKE
			Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			pScpData.Pos++;
			MDraw_SetQuake(pApp, Type);
			pLine.Enable = 4;
			break;
		case 37://EFST　(エフェクトスタート)
			Type=Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			pScpData.Pos++;

			rlEftEx_Start(pApp.System, Type-1);
			pLine.Enable = 4;

			break;

		case 38://EFST　(エフェクトストップ)
			Type=Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			pScpData.Pos++;

			rlEftEx_Stop(pApp.System, Type-1);
			pLine.Enable = 4;

			break;

		case 49:{
			int ViewNo, FileID, ECsvID, GDirect, Direct;

			  ViewNo = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			  pScpData.Pos++;
			  ECsvID = (int)Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			  pScpData.Pos++;
			  GDirect = (int)Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			  pScpData.Pos++;

			  // マネージャへ参照方向のデータを設定
			  Direct = 0;
			  // Direction tokens 56, 57 and 58 map to 2, 1 and 3; any other token leaves 0.
			  if(GDirect==56){
			    Direct = 2;
			  }
			  if(GDirect==57){
			    Direct = 1;
			  }
			  if(GDirect==58){
			    Direct = 3;
			  }
			  FileID = MEffect_GetEffectFileID(pApp, ECsvID-1, Direct); //ユーザインデックスからグループインデックス値を取得

			  // The slot is released before its targets and data are set again.
			  rlEftEx_Release(pApp.System, ViewNo-1);

			  // 座標タイプ
			  Type = (int)Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			  pScpData.Pos++;
			  // Target slot 1: type 2 reads x and y, type 0x10 reads a character id and one more
			  // value, and other types read nothing further.
			  if (Type == 2) {
			    // 座標取得
			    pApp.ScpCheckFuncEftParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    pApp.ScpCheckFuncEftParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    MEffect_SetTarget(pApp, ViewNo-1, 1, pApp.ScpCheckFuncEftParam[0], pApp.ScpCheckFuncEftParam[1]);
			  }

			  // エフェクトマネージャへアタッチ
			  if (Type == 0x10)
			  {
			    int CharaID;
			    CharaID = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    pApp.ScpCheckFuncEftParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    CHARA_DATA pChara=pApp.pGame.EChara[CharaID-1];
			    MEffect_SetTargetChara(pApp, ViewNo-1, 1, pChara);
			  }

			  // 座標タイプ
			  Type = (int)Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			  pScpData.Pos++;
			  if (Type == 2)
			  {
			    // 座標取得
			    pApp.ScpCheckFuncEftParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    pApp.ScpCheckFuncEftParam[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    MEffect_SetTarget(pApp, ViewNo-1, 2, pApp.ScpCheckFuncEftParam[0], pApp.ScpCheckFuncEftParam[1]);
			  }

			  // エフェクトマネージャへアタッチ
			  if (Type == 0x10)
			  {
			    int CharaID;
			    CharaID = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    pApp.ScpCheckFuncEftParam[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			    pScpData.Pos++;
			    CHARA_DATA pChara = pApp.pGame.EChara[CharaID-1];
			    MEffect_SetTargetChara(pApp, ViewNo-1, 2, pChara);
			  }
			  // ループ回数
			  Type = (int)Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
			  pScpData.Pos++;
			  // 0xFF in the script is stored as -1 for the loop count.
			  if (Type == 0xFF)
			  {
			    Type = -1;
			  }
			  MEffect_LoadData(pApp, ViewNo-1, FileID, Type, false, Direct, false);

			  pLine.Enable = 4;

			  break;
		}
		}

		return 0;
	}

	/**
	 * Finds the first label line whose marker is 1 and whose number matches. If there is none,
	 * error 41 is raised and Goto is left untouched.
	 */
	void MScp_GetGoto(MAIN_STRUCT pApp, SCP_DATA pScpData, int LabelNo)
	{
		int i;
		SCP_LINE pLine;

		for(i=0;i<pScpData.LineNum;i++){
			pLine = pScpData.pLine2[i];
			if(null == pLine)
				continue;
			if(pLine.Num == 0)
				continue;
			if(Scp_GetType(pLine, 0)!=1)
				continue;
			if(Scp_GetParam(pApp, pScpData, pLine, 0, false)!=1)
				continue;
			if(Scp_GetParam(pApp, pScpData, pLine, 1, false)!=LabelNo)
				continue;

			pScpData.Goto = i + 1;
			return;
		}

		Sys_SetError(pApp, 41, 1, "");
	}

	/**
	 * Resets the script, then looks for a marker-5 line with this label. Unlike MScp_GetGoto, a
	 * miss returns false instead of raising an error.
	 */
	boolean Scp_SGetGoto(MAIN_STRUCT pApp, int LabelNo)
	{
		int i,j;
		SCP_LINE pLine;
		SCP_DATA pScpData = pApp.pGame.ScpData;

		Scp_ScpInit(pApp);

		for(i=0;i<pScpData.LineNum;i++){
			pLine = pScpData.pLine2[i];
			if(null == pLine)
				continue;
			if(pLine.Num == 0)
				continue;
			if(Scp_GetType(pLine, 0)!=1)
				continue;
			if(Scp_GetParam(pApp, pScpData, pLine, 0, false)!=5)
				continue;
			if(Scp_GetParam(pApp, pScpData, pLine, 1, false)!=LabelNo)
				continue;

			// SActLine is one-based, so pLine2[SActLine-1] is the matched line itself.
			pScpData.SActLine = i + 1;
			if(pScpData.SActLine > pScpData.LineNum)
				pScpData.SActLine = pScpData.LineNum;

			// Re-enables the matched line and the lines after it, as many as its Stack count.
			for(j=0;j<pScpData.pLine2[pScpData.SActLine-1].Stack;j++){
				pScpData.pLine2[pScpData.SActLine-1+j].Enable = 1;
			}

			return true;
		}

		return false;
	}

	/**
	 * Operands are a literal (type 7) or an index into Scp_EventFlag (type 5). The operator token
	 * must be type 3.
	 */
	boolean MScp_CheckIF(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
	{
		int Type, Parm;
		boolean Flag=false;

		Parm = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);

		if(Scp_GetType(pLine, pScpData.Pos)==7){
			pApp.ScpCheckIFParam[0] = Parm;
		}else if(Scp_GetType(pLine, pScpData.Pos)==5){
			pApp.ScpCheckIFParam[0] = pApp.pGame.Scp_EventFlag[Parm];
		}else{
			// On a malformed operand, Pos stays on it and the condition reads as false.
			return false;
		}
		pScpData.Pos++;

		if(Scp_GetType(pLine, pScpData.Pos)!=3)
			return false;

		Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
		pScpData.Pos++;

		Parm = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);

		if(Scp_GetType(pLine, pScpData.Pos)==7){
			pApp.ScpCheckIFParam[1] = Parm;
		}else if(Scp_GetType(pLine, pScpData.Pos)==5){
			pApp.ScpCheckIFParam[1] = pApp.pGame.Scp_EventFlag[Parm];
		}else{
			return false;
		}
		pScpData.Pos++;

		// Unknown operator codes leave Flag false.
		switch(Type)
		{
		case 2: //=
			if(pApp.ScpCheckIFParam[0]==pApp.ScpCheckIFParam[1])
				Flag = true;
			break;
		case 3: //<=
			if(pApp.ScpCheckIFParam[0]<=pApp.ScpCheckIFParam[1])
				Flag = true;
			break;
		case 4: //>=
			if(pApp.ScpCheckIFParam[0]>=pApp.ScpCheckIFParam[1])
				Flag = true;
			break;
		case 5: //<>
			if(pApp.ScpCheckIFParam[0]!=pApp.ScpCheckIFParam[1])
				Flag = true;
			break;
		case 6: //<
			if(pApp.ScpCheckIFParam[0]<pApp.ScpCheckIFParam[1])
				Flag = true;
			break;
		case 7: //>
			if(pApp.ScpCheckIFParam[0]>pApp.ScpCheckIFParam[1])
				Flag = true;
			break;
		}

		return Flag;
	}
}
