package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener{
	
	//ユニット選択
	boolean _SeqBattleMainPlayer_NextCharaSelect(MAIN_STRUCT pApp,CHARA_DATA pChara,int add){
		int max = pApp.pGame.BtlCharaNum;
		int pos = 0;
		// With no battle units the function returns false and leaves the cursor unchanged.
		if(pApp.pGame.BtlCharaNum > 0){
			// The search resumes from the current unit's BatleID only when that unit is not UType
			// 1. Otherwise it starts at the last slot for add -1 and the first slot for add 1.
			if(pChara != null && pChara.UType != 1){
				pos = pChara.BatleID + add;
			}else{
				if(add == -1){ pos = pApp.pGame.BtlCharaNum-1; }
				if(add == 1){ pos = 0; }
			}
		}else{
			return false;
		}
		boolean result = false;
		// max caps the scan at one pass over the slots, so the loop ends even when no unit
		// qualifies. The cursor then stays where it was.
		while(max > 0){
			// This wrapping only holds for steps of -1 or 1.
			if(pos >= pApp.pGame.BtlCharaNum){ pos = 0; }
			if(pos < 0){ pos += pApp.pGame.BtlCharaNum; }
			CHARA_DATA data = MBattle_GetBattleChara(pApp,pos);
			if(data == null){
				pos += add;max--;
				continue;
			}
			boolean flag = false;
			if(data.BattleFlag == 2){ flag = true; }
			if(data.BattleFlag == 1){ flag = true; }
			if(flag){
				pApp.pGame.CslPosX = data.PosX;
				pApp.pGame.CslPosY = data.PosY;
				return true;
			}
			pos += add;max--;
		}
		return result;
	}
	
	//ユニット選択
	boolean _SeqBattleMainPlayer_NextEnemySelect(MAIN_STRUCT pApp,CHARA_DATA pChara,int add){
		int max = pApp.pGame.EnemyNow;
		int pos = 0;
		if(pApp.pGame.EnemyNow > 0){
			if(pChara != null && pChara.UType == 1){
				pos = pChara.BatleID + add;
			}else{
				if(add == -1){ pos = pApp.pGame.EnemyNow-1; }
				if(add == 1){ pos = 0; }
			}
		}else{
			return false;
		}
		boolean result = false;
		while(max > 0){
			if(pos >= pApp.pGame.EnemyNow){ pos = 0; }
			if(pos < 0){ pos += pApp.pGame.EnemyNow; }
			CHARA_DATA data = pApp.pGame.Enemy2[pos];
			if(data == null){
				pos += add;max--;
				continue;
			}
			// An enemy is selectable only with BattleFlag 2, a nonzero FuncNum and FuncStop not
			// equal to 1.
			if(data.BattleFlag != 2){
				pos += add;max--;
				continue;
			}
			if(data.FuncNum == 0){
				pos += add;max--;
				continue;
			}
			if(data.FuncStop == 1){
				pos += add;max--;
				continue;
			}
			pApp.pGame.CslPosX = data.PosX;
			pApp.pGame.CslPosY = data.PosY;
			return true;
		}
		return result;
	}
	//一番上でユニットチェンジ
	void _SeqBattleMainPlayer_InitCharaChengeButton(MAIN_STRUCT pApp,int y){
		final int base_bpc = 4;
		final int[][] bpc_id = { { 110,112}, { 111,113}};
		final int[] key_id = {121,122};
		final int key_pri = 75;
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_CharaChange[i];
			MButton_NormalButtonInit(pApp,pBtn,i*568,y,72,57,base_bpc,bpc_id[i][0],bpc_id[i][1],bpc_id[i][0],key_id[i],key_pri);
			MButton_AddKeyRect(pApp,pBtn,30,30,30,30);
			MButton_SetState(pApp,pBtn,1);
		}
	}
	//左したで敵
	void _SeqBattleMainPlayer_InitEnemyChengeButton(MAIN_STRUCT pApp,int y){
		final int base_bpc = 4;
		final int[][] bpc_id = { { 106,108}, { 107,109}};
		final int[] key_id = {123,124};
		final int key_pri = 75;
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_EnemyChange[i];
			MButton_NormalButtonInit(pApp,pBtn,i*568,y,72,57,base_bpc,bpc_id[i][0],bpc_id[i][1],bpc_id[i][0],key_id[i],key_pri);
			MButton_AddKeyRect(pApp,pBtn,30,30,30,30);
			MButton_SetState(pApp,pBtn,1);
		}
	}
	void _SeqBattleMainPlayer_SetCharaChengeButtonState(MAIN_STRUCT pApp,int state){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_CharaChange[i];
			MButton_SetState(pApp,pBtn,state);
		}
	}
	void _SeqBattleMainPlayer_SetEnemyChengeButtonState(MAIN_STRUCT pApp,int state){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_EnemyChange[i];
			MButton_SetState(pApp,pBtn,state);
		}
	}
	int _SeqBattleMainPlayer_GetCharaChengeButtonTap(MAIN_STRUCT pApp){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_CharaChange[i];
			// The repeat check lets a held button keep stepping through units.
			if(MButton_isPushRepeat(pApp,pBtn)){
				return i;
			}
		}
		return -1;
	}
	int _SeqBattleMainPlayer_GetEnemyChengeButtonTap(MAIN_STRUCT pApp){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_EnemyChange[i];
			if(MButton_isPushRepeat(pApp,pBtn)){
				return i;
			}
		}
		return -1;
	}
	
	void _SeqBattleMainPlayer_DrawCharaChengeButton(MAIN_STRUCT pApp,int Target){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_CharaChange[i];
			MButton_Draw(pApp,pBtn,Target,false);
		}
	}
	void _SeqBattleMainPlayer_DrawEnemyChengeButton(MAIN_STRUCT pApp,int Target){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_EnemyChange[i];
			MButton_Draw(pApp,pBtn,Target,false);
		}
	}
	///////////////////////////////////////////
	void _SeqBattleMainPlayer_InitStatesButton(MAIN_STRUCT pApp){
		final int base_bpc = 4;
		final int[][] bpc_id = {{193,194},{191,192}};
		final int key_id = 960;
		final int key_pri = 75;
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_States[i];
			// The two tabs share one position and get keys 960 and 961. The info button that
			// follows has no image and uses key 962.
			MButton_NormalButtonInit(pApp,pBtn,570,234,63,57,base_bpc,bpc_id[i][0],bpc_id[i][1],bpc_id[i][0],key_id+i,key_pri);
			MButton_AddKeyRect(pApp,pBtn,30,30,30,30);
			MButton_SetState(pApp,pBtn,0);
		}
		BUTTON_INFO pInfoBtn = pApp.pSeq.BMPlaye_States[2];
		MButton_NormalButtonInit(pApp,pInfoBtn,282,294,358,50,-1,-1,-1,-1,962,key_pri);
		MButton_SetState(pApp,pInfoBtn,0);
	}
	/**
	 * Passing -1 disables both tab buttons.
	 */
	void _SeqBattleMainPlayer_SetStatesButtonActive(MAIN_STRUCT pApp,int active){
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_States[i];
			if(active != i){
				MButton_SetState(pApp,pBtn,0);
			}else{
				MButton_SetState(pApp,pBtn,1);
			}
		}
	}
	/**
	 * Only the two tab buttons are checked here. A tap on the info button at index 2 does not
	 * count.
	 */
	boolean _SeqBattleMainPlayer_GetStatesButtonTap(MAIN_STRUCT pApp){
		boolean result = true;
		for(int i = 0;i < 2;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_States[i];
			if(MButton_isTap(pApp,pBtn)){
				return result;
			}
		}
		result = false;
		return result;
	}
	void _SeqBattleMainPlayer_DrawStatesButton(MAIN_STRUCT pApp,int Target){
		for(int i = 0;i < 3;i++){
			BUTTON_INFO pBtn = pApp.pSeq.BMPlaye_States[i];
			MButton_Draw(pApp,pBtn,Target,false);
		}
	}
	void _SeqBattleMainPlayer_NowStatusList(MAIN_STRUCT pApp,CHARA_DATA pChara){
		BUTTON_INFO pInfoBtn = pApp.pSeq.BMPlaye_States[2];
		// The info button is disabled on every rebuild. Drawing re-enables it only when there is
		// more than one page.
		MButton_SetState(pApp,pInfoBtn,0);
		pApp.pSeq.BMPlaye_StatusNum = 0;
		pApp.pSeq.BMPlaye_pStatusChara = pChara;
		if(pChara == null){
			_SeqBattleMainPlayer_SetStatesButtonActive(pApp,-1);
		}else{
			// This collects every status id from 0 to 0x36 with a nonzero TType, except 0x26, in
			// ascending order.
			for(int i = 0;i < 0x37;i++){
				if(i == 0x26){ continue; }
				if(pChara.Status[i].TType == 0){ continue; }
				pApp.pSeq.BMPlaye_StatusNo[pApp.pSeq.BMPlaye_StatusNum] = (short)i;
				pApp.pSeq.BMPlaye_StatusNum++;
			}
			pApp.pSeq.BMPlaye_StaDrawPage = 0;
			// The page count is one more than the status count divided by ten. For example, 23
			// statuses give 1 + 2 = 3 pages of up to 10 rows.
			pApp.pSeq.BMPlaye_StaDrawPageNum = (short)(1 + pApp.pSeq.BMPlaye_StatusNum / 10);
			if(pApp.pSeq.BMPlaye_StatusNum > 0){
				_SeqBattleMainPlayer_SetStatesButtonActive(pApp,0);
			}else{
				_SeqBattleMainPlayer_SetStatesButtonActive(pApp,-1);
			}
		}
	}
	//ステータスリスト表示
	void _SeqBattleMainPlayer_DrawStatusList(MAIN_STRUCT pApp,int Target){
		if(pApp.pSeq.BMPlaye_StatusNum == 0){ return; }
		CHARA_DATA pChara = pApp.pSeq.BMPlaye_pStatusChara;
		if(pChara == null){ return; }
		if(pApp.pSeq.BMPlaye_DrawStaList == false){ return; }
		final int page_max = 10;//*33 pixel

		int status_page_num = pApp.pSeq.BMPlaye_StaDrawPageNum;
		int status_page_max = (status_page_num - 1) * page_max;
		int status_page_now = pApp.pSeq.BMPlaye_StaDrawPage * page_max;
		int status_now_num = pApp.pSeq.BMPlaye_StatusNum - status_page_now;
		if(status_now_num > page_max ){ status_now_num = page_max; }
		// A page index past the last page falls back to the row count of the last page. For
		// example, 23 statuses give 23 - 20 = 3 rows.
		if(status_now_num < 0){ status_now_num = pApp.pSeq.BMPlaye_StatusNum - status_page_max; }

		// Each row takes 33 pixels and the header and margins take 65. For example, 3 rows give a
		// window 164 high.
		int dh = (int)(status_now_num*33+65);
		MDraw_Window(pApp,Target,282,294,358,dh,false);
		MDraw_LabelImageFont(pApp,13,Target,298,304,0,"Status");
		//page
		if(pApp.pSeq.BMPlaye_StaDrawPageNum > 1){
			MDraw_BpcImage(pApp,4,Target,473,295,150,256);
			MDraw_BpcImage(pApp,4,Target,509,295,151,256);
			BUTTON_INFO pInfoBtn = pApp.pSeq.BMPlaye_States[2];
			MButton_SetState(pApp,pInfoBtn,1);
			// With several pages, the whole status window becomes one tap area under the info
			// button's key.
			MButton_KeyRegistRect(pApp,pInfoBtn,pInfoBtn.KeyData.Param,282,294,358,dh,75);
		}

		int sta_id,Param,Turn;
		int Regi;
		int x_add,y_add;
		for(int row = 0;row < status_now_num;row++){
			x_add = 303;
			y_add = 339 + row * 33;
			int pos = row + pApp.pSeq.BMPlaye_StaDrawPage * page_max;
			if(pos >= pApp.pSeq.BMPlaye_StatusNum){ continue; }
			sta_id = pApp.pSeq.BMPlaye_StatusNo[pos];
			Param = pChara.Status[sta_id].Param5;
			Turn = pChara.Status[sta_id].Turn;
			String pTxtData = rlTxt_GetText(pApp.System,36,sta_id);
			// A status without text skips the whole row, including its turn counter.
			if(pTxtData == null){ continue; }
			x_add = GRA_DrawStringMeg(pApp,Target,pTxtData,0x332A16,x_add,y_add+3,0);
			if(sta_id >= 0 && sta_id <= 0x6){
				Regi = 100;
				if(sta_id == 0x5){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x22);
				}
				if(sta_id == 0x0){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x1d);
				}
				if(sta_id == 0x1){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x1e);
				}
				if(sta_id == 0x6){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x23);
				}
				if(sta_id == 0x4){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x21);
				}
				if(sta_id == 0x3){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x20);
				}
				if(sta_id == 0x2){
					Regi = 20 + MChara_GetParam(pApp, pChara,0x1f);
				}
				// Ceiling division of the remaining turns by Regi. For example, Turn 45 with Regi
				// 20 gives (19 + 45) / 20 = 3, and with the default Regi of 100 it gives 1.
				Turn = (Regi - 1 + Turn) / Regi;

			}else{
				if(sta_id == 0x7 || sta_id == 0x8 || sta_id == 0xb || sta_id == 0xe || sta_id == 0x11
						|| sta_id == 0x15 || sta_id == 0x2e || sta_id == 0x2f || sta_id == 0x30 || sta_id == 0x1a
						|| sta_id == 0x17 || sta_id == 0x31 || sta_id == 0x34 || sta_id == 0x35 || sta_id == 0x36
						|| sta_id == 0x1c || sta_id == 0xc || sta_id == 0xf || sta_id == 0x12 || sta_id == 0x23){
					// Only the percent form moves x_add on. Ids in neither list show only their
					// name and turn count.
					x_add = GRA_DrawStringMeg(pApp,Target,Param + "%",0x332A16,x_add,y_add+3,0);
				}
				if(sta_id == 0xd || sta_id == 0x10 || sta_id == 0x13 || sta_id == 0x14 || sta_id == 0x16 ||
						sta_id == 0x19 || sta_id == 0x1e || sta_id == 0x32 || sta_id == 0x33 || sta_id == 0x1b ||
						sta_id == 0x1f || sta_id == 0x20 || sta_id == 0xa || sta_id == 0x22 || sta_id == 0x9 ||
						sta_id == 0x21 || sta_id == 0x18){
					GRA_DrawStringMeg(pApp,Target,"" + Param,0x332A16,x_add,y_add + 3,0);
				}
			}
			MDraw_NumImageFont(pApp,15,26,Target,572,y_add+6,0,Turn,2,2);
			MDraw_BpcImage(pApp,13,Target,573,y_add+3,141,256);
		}
	}
	
	//AI
	void Seq_05_BattleEnemy_Func(MAIN_STRUCT pApp,int Type){
		// The do-while(false) lets each Type branch leave with break. Type 2 does nothing.
		do{
			if(Type == 1){					//初期化
				pApp.pGame.MapTapEnable = false;
				pApp.pGame.MapSclSpeedMin = 36;
				pApp.pGame.MapSclSpeedMax = 156;
				pApp.pSeq.BEAi_PointData.pMap5 = null;
				pApp.pSeq.BEAi_PointData.Func1 = 0;
				pApp.pSeq.BEAi_PointData.Func1x = -1;
				pApp.pSeq.BEAi_PointData.Func1y = -1;
				pApp.pSeq.BEAi_PointData.Func2 = 0;
				pApp.pSeq.BEAi_PointData.Func2s = -1;
				pApp.pSeq.BEAi_PointData.Func2x = -1;
				pApp.pSeq.BEAi_PointData.Func2y = -1;
				break;
			}
			if(Type == 2){					//戻す

				break;
			}
			if(Type == 3){					//演算

				CHARA_DATA pEnemy = pApp.pGame.Enemy2[pApp.pGame.BCheckEnemyPos];
				boolean ai_skip = false;
				//ソフトキーの表示を消す

				MButton_SetSoftKeyState(pApp,1,-1,0);
				// This keeps SoftKeyNow in step with the soft key state that was just cleared.
				pApp.SoftKeyNow[1] = -1;

				if(ai_skip){
					MBattle_SetPhase(pApp,0,true);
					break;
				}
				Seq_MathBattleMap(pApp);				//敵の動ける範囲計算

				pApp.pSeq.BMEnemy_pChara = pEnemy;
				do{
					pEnemy.AIType = 1;
					// AIType drops to 0 when HpNow is at or below param 0 divided by 20 in integer
					// division. For example, a param of 400 gives a threshold of 20.
					if(!( pEnemy.HpNow <= MChara_GetParam(pApp,pEnemy,0) / 20 )){ break; }
					pEnemy.AIType = 0;
				}while(false);

				pEnemy.AISeq = 0;
				pEnemy.BoostCheck = false;		//突撃済みフラグリセット
				Map_ParamReset(pApp,0);

				MBattleMove_SetRange(pApp,pEnemy,pEnemy.PosX,pEnemy.PosY,-1);

				Map_ParamReset(pApp,0);
				// Control passes to sequence 516 only after the move range is set and the map
				// params are reset again.
				Seq_Set(pApp,516,0);
				break;

			}
			if(Type == 4){					//描画
				int Target = pApp.pGame.MainFbo;
				boolean DrawChip = true;
				boolean DrawHPBar = true;
				boolean DrawDmg = false;
				boolean DrawEffect = false;
				Map_DrawChip(pApp,Target,null,0,DrawChip,DrawHPBar,DrawDmg,DrawEffect);
			}
		}while(false);		
	}

}
