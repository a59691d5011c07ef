package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
	
	//バトル テストウィンドウ 描画
	void MBattle_DrawTestWindow(MAIN_STRUCT pApp,int Target)
	{
		int y;
		// The small windows are 450 apart and the large ones 340 apart, one pair per unit.
		for(int lp=0;lp<2;lp++){
			y=291;
			MDraw_Window(pApp,Target,0+(lp*450),y,192,190,false);
			
			MDraw_BpcImage(pApp,10,Target,0+(lp*450)+36,297,86,256);
			MDraw_BpcImage(pApp,13,Target,0+(lp*450)+24,336,87,256);
			MDraw_BpcImage(pApp,13,Target,0+(lp*450)+24,369,88,256);
			MDraw_BpcImage(pApp,13,Target,0+(lp*450)+24,402,89,256);
			MDraw_BpcImage(pApp,13,Target,0+(lp*450)+24,435,90,256);
			
			y=60;
			MDraw_Window(pApp,Target,0+(lp*340),y,300,168,false);
			
			MGra_FillRectLayerPosEx(pApp,Target,117+(lp*340),135,155,2,0xa18c6d,255);
			
			MDraw_LabelImageFont(pApp,13,Target,15+(lp*340),69,0,"Lv");
			MDraw_LabelImageFont(pApp,13,Target,93+(lp*340),69,0,"Exp");
			MDraw_LabelImageFont(pApp,13,Target,117+(lp*340),138,0,"Hp");
			MDraw_BpcImage(pApp,4,Target,117+(lp*340),162,35,256);
			MDraw_BpcImage(pApp,15,Target,216+(lp*340),141,110,256);

			MDraw_LabelImageFont(pApp,13,Target,117+(lp*340),174,0,"Mp");
			MDraw_BpcImage(pApp,4,Target,117+(lp*340),198,36,256);
			MDraw_BpcImage(pApp,15,Target,216+(lp*340),177,110,256);
		}
	}
	
	/********************************************************************/
	//バトル テスト情報描画
	//CsvTool - -1: スキルの場合のみデータ取得
	//			 -1以外:アイテム・パークの場合のみデータ取得
	/********************************************************************/
	void MBattle_DrawTestInfo(MAIN_STRUCT pApp, int Target, CHARA_DATA pPlayer, CHARA_DATA pEnemy, CHARA_SKILL pSkill, int CsvTool)
	{
		int i;
		int InfoType=147;
		boolean UnionFlag=true;
		
		if((pPlayer==null)||(pEnemy==null)){return;}
		
		// Palette and saved facing are zeroed before the mode check, so they are cleared whenever
		// both units are non-null, even if nothing is drawn.
		pApp.BattleDrawTestInfoPlt[0]=0;
		pApp.BattleDrawTestInfoPlt[1]=0;
		pApp.BattleDrawTestInfoDirect[0]=0;
		pApp.BattleDrawTestInfoDirect[1]=0;
		
		// Only modes 1 and 2 draw anything.
		if((pApp.pSeq.BMPlaye_DrawTInfo==1)||(pApp.pSeq.BMPlaye_DrawTInfo==2)) 
		{
			int layer=Target;
			pApp.BattleDrawTestInfoChara[0]=pPlayer;
			pApp.BattleDrawTestInfoChara[1]=pEnemy;
			
			// The original facings are saved here because the loop and the counter check both
			// overwrite Direct. They are put back after the loop and again at the end.
			pApp.BattleDrawTestInfoDirect[0]=pApp.BattleDrawTestInfoChara[0].Direct;
			pApp.BattleDrawTestInfoDirect[1]=pApp.BattleDrawTestInfoChara[1].Direct;
			
			MBattle_DrawTestWindow(pApp,layer);

			// Pairs with MBattleSkill_ResetOneSkill below. It must stay in effect through both
			// MBattle_DamegeSet calls.
			MBattleSkill_SetOneSkill(pApp,pApp.BattleDrawTestInfoChara[0],pSkill);

			if(pSkill!=null)
			{
				// SType values 1 to 4 pick the icon. Any other value keeps 147, and 5 gives -1,
				// which skips the icons below.
				int SType=MCsv_GetData(pApp,4,pSkill.SkillID,1);//1=SType
				if(SType==1){InfoType=147;}
				if(SType==2){InfoType=150;}
				if(SType==3){InfoType=151;}
				if(SType==4){InfoType=149;}
				if(SType==5){InfoType=-1;}
				
				int HitSrc=MCsv_GetData(pApp,4,pSkill.SkillID,4);//4=Hit補正
				int DmgSrc=MCsv_GetData(pApp,4,pSkill.SkillID,3);//3=ダメージ補正
				if((HitSrc!=0)||(DmgSrc!=0)){UnionFlag=false;}
			}
			// An item or perk overrides any skill icon and always hides the union figures.
			if(CsvTool!=-1)
			{
				InfoType=MBattleItem_GetInfoType(pApp,CsvTool);
				UnionFlag=false;
			}

			for(i=0;i<2;i++)
			{
				// Units matching none of these cases keep the palette 0 set above.
				if((pApp.BattleDrawTestInfoChara[i].UType==0)&&(pApp.BattleDrawTestInfoChara[i].NpcFlag==0))
				{
					pApp.BattleDrawTestInfoPlt[i]=0x332a16;
				}
				if((pApp.BattleDrawTestInfoChara[i].UType==0)&&(pApp.BattleDrawTestInfoChara[i].NpcFlag==1))
				{
					pApp.BattleDrawTestInfoPlt[i]=0x2020ff;
				}
				if(pApp.BattleDrawTestInfoChara[i].UType==1)
				{
					pApp.BattleDrawTestInfoPlt[i]=0xff0000;
				}

				MChara_DrawName(pApp,layer,pApp.BattleDrawTestInfoChara[i],pApp.BattleDrawTestInfoPlt[i],117+(i*340),105,0);

				// Face5 indexes an 8-column sheet of 96x120 cells. For example, 19 gives fy 2 and
				// fx 3, so the source is (288,240).
				int fy = pApp.BattleDrawTestInfoChara[i].Face5/8;
				int fx = pApp.BattleDrawTestInfoChara[i].Face5-(fy*8);
				MGra_DrawExBmp(pApp,5,layer,0,15+(i*340),96,fx*96,fy*120,96,120,256,0);
				
				MDraw_NumImageFont(pApp,15,26,layer,86+(i*340),69,0,pApp.BattleDrawTestInfoChara[i].Lv,2,2);
				MDraw_NumImageFont(pApp,15,26,layer,182+(i*340),69,0,pApp.BattleDrawTestInfoChara[i].Exp4,2,2);
				
				//hp
				int max=MChara_GetParam(pApp,pApp.BattleDrawTestInfoChara[i],0);
				// max must be non-zero, or this integer division throws. Tmp is the HP percentage,
				// cut down to a whole number.
				int Tmp=(pApp.BattleDrawTestInfoChara[i].HpNow*100)/max;
				// A living unit whose HP rounds down to 0% is shown as 1%, so its gauge still has
				// a sliver. For example, HpNow 1 with max 200 gives Tmp 0, which is raised to 1.
				if((pApp.BattleDrawTestInfoChara[i].HpNow>0)&&(Tmp<1)){Tmp=1;}
				// param is the width of the empty part of the 150-pixel gauge. For example, Tmp 40
				// gives 150-60=90, so for i=0 black covers x 180 to 270.
				int param=150-((Tmp*150)/100);
				
				MGra_FillRectLayerPosEx(pApp,layer,(150-param)+120+(i*340),165,param,6,0,255);
				
				if(pApp.BattleDrawTestInfoChara[i].CharaFlag[0]!=0)
				{
					MDraw_BpcImage(pApp,15,layer,162+(i*340),138,111,256);
					MDraw_BpcImage(pApp,15,layer,180+(i*340),138,111,256);
					MDraw_BpcImage(pApp,15,layer,198+(i*340),138,111,256);
					
					MDraw_BpcImage(pApp,15,layer,228+(i*340),141,112,256);
					MDraw_BpcImage(pApp,15,layer,243+(i*340),141,112,256);
					MDraw_BpcImage(pApp,15,layer,258+(i*340),141,112,256);
				}
				else
				{
					MDraw_NumImageFont(pApp,15,26,layer,215+(i*340),138,0,pApp.BattleDrawTestInfoChara[i].HpNow,3,2);		//now hp
					MDraw_NumImageFont(pApp,15,100,layer,272+(i*340),141,0,max,3,2);		//max hp
				}
				
				//mp
				max=MChara_GetParam(pApp,pApp.BattleDrawTestInfoChara[i],1);
				// Same percentage rule as HP. MpNow*100 needs max MP to be non-zero.
				Tmp=(pApp.BattleDrawTestInfoChara[i].MpNow*100)/max;
				if((pApp.BattleDrawTestInfoChara[i].MpNow>0)&&(Tmp<1)){Tmp=1;}
				param=150-((Tmp*150)/100);
				
				MGra_FillRectLayerPosEx(pApp,layer,(150-param)+120+(i*340),201,param,6,0,255);
				
				if(pApp.BattleDrawTestInfoChara[i].CharaFlag[0]!=0)
				{
					MDraw_BpcImage(pApp,15,layer,162+(i*340),174,111,256);
					MDraw_BpcImage(pApp,15,layer,180+(i*340),174,111,256);
					MDraw_BpcImage(pApp,15,layer,198+(i*340),174,111,256);
					
					MDraw_BpcImage(pApp,15,layer,228+(i*340),177,112,256);
					MDraw_BpcImage(pApp,15,layer,243+(i*340),177,112,256);
					MDraw_BpcImage(pApp,15,layer,258+(i*340),177,112,256);
				}
				else
				{
					MDraw_NumImageFont(pApp,15,26,layer,215+(i*340),174,0,pApp.BattleDrawTestInfoChara[i].MpNow,3,2);		//now mp
					MDraw_NumImageFont(pApp,15,100,layer,272+(i*340),177,0,max,3,2);		//max mp
				}
				
				//Direct Set-------------------------------------------------
				if (pSkill != null) {
					pApp.BattleDrawTestInfoChara[i].Direct = (short) MBattle_GetDirectPos(pApp.BattleDrawTestInfoChara[i],
							pApp.pSeq.BMPlaye_LenPos[0], pApp.pSeq.BMPlaye_LenPos[1]);
				} else {
					pApp.BattleDrawTestInfoChara[i].Direct = (short) MBattle_GetDirect(pApp.BattleDrawTestInfoChara[i],
							pApp.BattleDrawTestInfoChara[1 - i]);
				}
				int ax=i*447;
				if(UnionFlag)
				{
					// Union values are set only to read them for display. MBattle_InitUnion clears
					// them again before the next unit.
					MBattle_SetUnion(pApp,pApp.BattleDrawTestInfoChara[i],pApp.BattleDrawTestInfoChara[1-i]);
                	int SetAtk=pApp.BattleDrawTestInfoChara[i].SetAtk;
                	int SetDef=pApp.BattleDrawTestInfoChara[i].SetDef;
                	int SetHit=pApp.BattleDrawTestInfoChara[i].SetHit;
                	int SetFree=pApp.BattleDrawTestInfoChara[i].SetFree;
                	
                	int ColAtk=12;
                	int ColDef=12;
                	int ColHit=12;
                	int ColFree=12;
                	
                	int PlsAtk=0;
                	int PlsDef=0;
                	int PlsHit=0;
                	int PlsFree=0;
                	if(SetAtk<0){SetAtk=-SetAtk;ColAtk=11;PlsAtk=36;}
                	if(SetDef<0){SetDef=-SetDef;ColDef=11;PlsDef=36;}
                	if(SetHit<0){SetHit=-SetHit;ColHit=11;PlsHit=36;}
                	if(SetFree<0){SetFree=-SetFree;ColFree=11;PlsFree=36;}
                	
                	if(SetAtk>0){ColAtk=14;PlsAtk=37;}
                	if(SetDef>0){ColDef=14;PlsDef=37;}
                	if(SetHit>0){ColHit=14;PlsHit=37;}
                	if(SetFree>0){ColFree=14;PlsFree=37;}
                	
                	int ret1=MDraw_NumImageFont(pApp,ColHit,26,layer,146+ax,339,0,SetHit,3,2);			// 命中率
                	int ret2=MDraw_NumImageFont(pApp,ColFree,26,layer,146+ax,372,0,SetFree,3,2);		// 回避補正
                	int ret3=MDraw_NumImageFont(pApp,ColAtk,26,layer,146+ax,405,0,SetAtk,3,2);			// 攻撃補正
                	int ret4=MDraw_NumImageFont(pApp,ColDef,26,layer,146+ax,438,0,SetDef,3,2);			// 守備補正
                	
                	if(PlsHit!=0){MDraw_BpcImage(pApp,ColHit,layer,ret1-18,339,PlsHit,256);}
                	if(PlsFree!=0){MDraw_BpcImage(pApp,ColFree,layer,ret2-18,372,PlsFree,256);}
                	if(PlsAtk!=0){MDraw_BpcImage(pApp,ColAtk,layer,ret3-18,405,PlsAtk,256);}
                	if(PlsDef!=0){MDraw_BpcImage(pApp,ColDef,layer,ret4-18,438,PlsDef,256);}
                	
                	MDraw_BpcImage(pApp,ColHit,layer,147+ax,345,71,256);
                	MDraw_BpcImage(pApp,ColFree,layer,147+ax,378,71,256);
                	MDraw_BpcImage(pApp,ColAtk,layer,147+ax,411,71,256);
                	MDraw_BpcImage(pApp,ColDef,layer,147+ax,444,71,256);
                	
                	MBattle_InitUnion(pApp.BattleDrawTestInfoChara[i]);
				}
				else
				{
					MDraw_BpcImage(pApp,12,layer,129+ax,339,36,256);
					MDraw_BpcImage(pApp,12,layer,129+ax,372,36,256);
					MDraw_BpcImage(pApp,12,layer,129+ax,405,36,256);
					MDraw_BpcImage(pApp,12,layer,129+ax,438,36,256);

					MDraw_BpcImage(pApp,12,layer,147+ax,345,71,256);
					MDraw_BpcImage(pApp,12,layer,147+ax,378,71,256);
					MDraw_BpcImage(pApp,12,layer,147+ax,411,71,256);
					MDraw_BpcImage(pApp,12,layer,147+ax,444,71,256);
				}
				//-----------------------------------------------------------
			}
			pApp.BattleDrawTestInfoChara[0].Direct=(short) pApp.BattleDrawTestInfoDirect[0];
			pApp.BattleDrawTestInfoChara[1].Direct=(short) pApp.BattleDrawTestInfoDirect[1];
			
			int sx=117;
			MDraw_BpcImage(pApp,0,layer,0,261,132,256);
			//アイコン描画
			if(InfoType!=-1){
				MDraw_BpcImage(pApp,0,layer,0+6,237,InfoType,256);
				MDraw_BpcImage(pApp,0,layer,0+54,243,InfoType-13,256);
			}
			

			MBattle_DamegeSet(pApp,pApp.BattleDrawTestInfoChara[0],pApp.BattleDrawTestInfoChara[1],pSkill,100,CsvTool,false);
        	int hit=pApp.pSeq.Btl_Hit;
        	int dmg=pApp.pSeq.Btl_Damge;
        	boolean HateCheck=false;
        	// For skills 117 and 125 the damage figure is replaced with glyph 129.
        	if((pSkill!=null)&&(pSkill.SkillID==117)){HateCheck=true;}
        	if((pSkill!=null)&&(pSkill.SkillID==125)){HateCheck=true;}
        	if(HateCheck){
        		MDraw_BpcImage(pApp,0,layer,sx+36,261,129,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+24,261,129,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+48,261,129,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+72,261,129,256);
        	}else if(dmg==-9999999){

				MDraw_BpcImage(pApp,0,layer,sx+36,261,101,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+24,261,101,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+48,261,101,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+72,261,101,256);
			}else if(dmg>=0){
        		MDraw_NumImageFont(pApp,0,90,layer,248,261,0,dmg,4,2);
        	}else if(dmg<0){
        		MDraw_NumImageFont(pApp,0,116,layer,248,261,0,-dmg,4,2);
        	}
			//ヒット率生値
        	if(hit>=0){
        		MDraw_NumImageFont(pApp,0,90,layer,224,234,0,hit,3,2);
        	}else{
        		MDraw_BpcImage(pApp,0,layer,sx+36,234,101,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+24,234,101,256);
				MDraw_BpcImage(pApp,0,layer,sx+36+48,234,101,256);
        	}
			//%
			MDraw_BpcImage(pApp,0,layer,sx+36+72,234,100,256);

			//反撃判定
			pApp.BattleDrawTestInfoChara[0].Direct=(short) MBattle_GetDirect(pApp.BattleDrawTestInfoChara[0],pApp.BattleDrawTestInfoChara[1]);
			if(((InfoType==147)||(InfoType==151))&&(pApp.BattleDrawTestInfoChara[0].UType!=pApp.BattleDrawTestInfoChara[1].UType)){
				MDraw_BpcImage(pApp,4,layer,sx+162,240,62,256);
			}
			
			Map_ParamReset(pApp,0);
			//**** 反撃
			MBattleAtk_SetLen(pApp,pApp.BattleDrawTestInfoChara[1]);
			MAP_DATA pMap=MMap_GetMapData(pApp,pApp.BattleDrawTestInfoChara[0]);
			
			boolean RefCheck=true;
			// There is no counter preview for a zero chip length, an item or perk, a skill with
			// hit or damage modifiers, player status 62, the equip check, enemy statuses 4 to 6,
			// or an enemy with no HP left.
			if((pMap.ChipLen==0)||(CsvTool!=-1)){
				RefCheck=false;
			}
			
			//スキル
			if(pSkill!=null)
			{
				int HitSrc=MCsv_GetData(pApp,4,pSkill.SkillID,4);//4=Hit補正
				int DmgSrc=MCsv_GetData(pApp,4,pSkill.SkillID,3);//3=ダメージ補正
				if((HitSrc!=0)||(DmgSrc!=0)){RefCheck=false;}
				if(pApp.BattleDrawTestInfoChara[0].Status[62].TType!=0){RefCheck=false;}		
			}

			if(MBattle_GetEquipExParam(pApp,pApp.BattleDrawTestInfoChara[0],10,257)!=0){RefCheck=false;}

			if(pApp.BattleDrawTestInfoChara[1].Status[4].TType!=0){RefCheck=false;}
			if(pApp.BattleDrawTestInfoChara[1].Status[6].TType!=0){RefCheck=false;}
			if(pApp.BattleDrawTestInfoChara[1].Status[5].TType!=0){RefCheck=false;}
			if(pApp.BattleDrawTestInfoChara[1].HpNow<=0){RefCheck=false;}

			if(!RefCheck){
				MDraw_BpcImage(pApp,0,layer,489,237,148,256);
				MDraw_BpcImage(pApp,0,layer,390,261,101,256);
				MDraw_BpcImage(pApp,0,layer,414,261,101,256);
				MDraw_BpcImage(pApp,0,layer,438,261,101,256);
				MDraw_BpcImage(pApp,0,layer,462,261,101,256);
				MDraw_BpcImage(pApp,0,layer,390,234,101,256);
				MDraw_BpcImage(pApp,0,layer,414,234,101,256);
				MDraw_BpcImage(pApp,0,layer,438,234,101,256);
			}else{
				//反撃アイコン描画
				MDraw_BpcImage(pApp,0,layer,360,261,133,256);
				MDraw_BpcImage(pApp,0,layer,489,237,148,256);
				MDraw_BpcImage(pApp,0,layer,537,243,135,256);
				// The counter preview reuses the forecast with the roles swapped, no skill,
				// CsvTool -1, and 70 in place of 100.
				MBattle_DamegeSet(pApp,pApp.BattleDrawTestInfoChara[1],pApp.BattleDrawTestInfoChara[0],null,70,-1,false);
        		hit=pApp.pSeq.Btl_Hit;
        		dmg=pApp.pSeq.Btl_Damge;
        		if(dmg==-9999999){
        			MDraw_BpcImage(pApp,0,layer,390,261,101,256);
        			MDraw_BpcImage(pApp,0,layer,414,261,101,256);
        			MDraw_BpcImage(pApp,0,layer,438,261,101,256);
        			MDraw_BpcImage(pApp,0,layer,462,261,101,256);
    			}else if(dmg>=0){
            		MDraw_NumImageFont(pApp,0,90,layer,485,261,0,dmg,4,2);
            	}else if(dmg<0){
            		MDraw_NumImageFont(pApp,0,116,layer,485,261,0,-dmg,4,2);
            	}
				//ヒット率生値
            	if(hit>=0){
            		MDraw_NumImageFont(pApp,0,90,layer,461,234,0,hit,3,2);
            	}else{
            		MDraw_BpcImage(pApp,0,layer,390,234,101,256);
					MDraw_BpcImage(pApp,0,layer,414,234,101,256);
					MDraw_BpcImage(pApp,0,layer,438,234,101,256);
            	}
			}
			//%
			MDraw_BpcImage(pApp,0,layer,462,234,100,256);

			Map_ParamReset(pApp,0);
			
			pApp.BattleDrawTestInfoChara[0].Direct=(short) pApp.BattleDrawTestInfoDirect[0];
			pApp.BattleDrawTestInfoChara[1].Direct=(short) pApp.BattleDrawTestInfoDirect[1];
			//-----------------------------------------------------------

			MBattleSkill_ResetOneSkill(pApp.BattleDrawTestInfoChara[0]);

			//==== 移動範囲・攻撃範囲設定
			if((pSkill==null)&&(CsvTool==-1)){
				MBattleAtk_SetLen(pApp,pPlayer);
				MBattleAtk_SetRange(pApp,pPlayer,pApp.pGame.CslPosX,pApp.pGame.CslPosY);
			}
			if((pSkill!=null)&&(CsvTool==-1)){
				MBattleSkill_SetLen(pApp,pPlayer,pSkill);
			}
			if((pSkill==null)&&(CsvTool!=-1)){
				MBattleItem_SetLen(pApp,pPlayer,CsvTool);
			}
			
		}
	}
	/********************************************************************/
	//*************************ダメージ範囲の設定*************************
	/********************************************************************/
	int MBattle_DamegeRand(MAIN_STRUCT pApp,int Damege)
	{
		int Hba1,Hba2,Add;
		// Spread is a tenth of the damage, centred by subtracting half of it. For example, 100
		// gives Hba1 10 and Hba2 5, so Add is the random value minus 5.
		Hba1=Damege/10;
		Hba2=Hba1>>1;
		Add=rlEtc_GetRandomLimitParam(pApp.System,0,Hba1)-Hba2;
		Damege=Damege+Add;
		return Damege;
	}
	
}
