package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
		implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	void Seq_08_Help_Func(MAIN_STRUCT pApp, int Swicth)
	{
		SCROLL_INFO	pScroll;
		int	Target,Topic,i;

		switch(Swicth){
			case 1:			// Init
				if(rlImg_IsLoad(pApp.System,34)==false){
					rlImg_LoadImage(pApp.System,34,57,9729);
				}
				// Init Scroll
				pScroll=pApp.pSeq.Help_List;
				MScroll_Init(pApp,pScroll,1,870,75);
				MScroll_CreateList(pApp,pScroll,87,96,453,744,5*10-1,3);
				MScroll_SetEnable(pApp,pScroll,false);
				// Param
				pApp.pSeq.Help_TopicMax=rlTxt_GetTextLineMax(pApp.System,33);
				pApp.pSeq.Help_PageMax[0]=3;
				pApp.pSeq.Help_PageMax[1]=3;
				pApp.pSeq.Help_PageMax[2]=6;
				pApp.pSeq.Help_PageMax[3]=2;
				pApp.pSeq.Help_PageMax[4]=2;
				pApp.pSeq.Help_PageMax[5]=4;
				pApp.pSeq.Help_PageMax[6]=2;
				pApp.pSeq.Help_PageMax[7]=4;
				pApp.pSeq.Help_PageMax[8]=1;
				pApp.pSeq.Help_PageMax[9]=3;
				MScroll_InitSelect(pApp,pScroll,pApp.pSeq.Help_TopicMax,true);
				pApp.pSeq.Help_Seq=0;
				pApp.pSeq.Help_SelectTopic=0;
				pApp.pSeq.Help_SelectPage=0;
				pApp.pSeq.Help_Type=0;
				pApp.pSeq.Help_Draw=true;
				_SeqHelp_InitButton(pApp);
				break;
			case 2:			// Release
				pScroll=pApp.pSeq.Help_List;
				MScroll_ReleaseKey(pApp,pScroll);
				rlImg_ReleaseImage(pApp.System,34);
				break;
			case 3:			// Action
				// Init
				pScroll=pApp.pSeq.Help_List;
				Topic=pApp.pSeq.Help_SelectTopic;
				if(pApp.pSeq.Help_Seq==0){
					MButton_SetSoftKeyState(pApp,1,238,1);
					if(MButton_isSoftKeyTap(pApp,1)){
						MSound_Play(pApp,18,0);
						Seq_Set(pApp,pApp.pSeq.Help_BackSeq,2);
						// Leaving the sequence skips the list update for this frame.
						break;
					}
					// Select Help
					if(!MScroll_Update(pApp,pScroll)){
						MButton_SetSoftKeyState(pApp,2,217,1);
						// A scroll selection counts as confirm, the same as soft key 2.
						// select_type is cleared so the next frame does not select again.
						if(MButton_isSoftKeyTap(pApp,2) || pScroll.select_type>0){
							MSound_Play(pApp,17,0);
							MScroll_SetEnable(pApp,pScroll,false);
							pScroll.select_type=0;
							pApp.pSeq.Help_SelectTopic=pScroll.select_pos;
							pApp.pSeq.Help_Seq=1;
							pApp.pSeq.Help_SelectPage=0;
							_SeqHelp_SetButtonEnable(pApp,true);
						}
					}
				}
				else{
					MButton_SetSoftKeyState(pApp,2,-1,0);
					MButton_SetSoftKeyState(pApp,1,238,1);
					if(MButton_isSoftKeyTap(pApp,1)){
						MSound_Play(pApp,18,0);
						pApp.pSeq.Help_Seq=0;
						Key_SetEnable(pApp,pApp.Key_CharaInfo,false);
						MScroll_SetEnable(pApp,pScroll,true);
						_SeqHelp_SetButtonEnable(pApp,false);
					}
					else{
						i=_SeqHelp_GetButtonTap(pApp);
						// CharaInfoChange of -1, or the left button (index 0), pages back.
						// CharaInfoChange of 1, or the right button, pages forward. The left
						// button wins if both fire. Any other value does nothing.
						if((pApp.CharaInfoChange!=-1) && (i!=0)){
							if((pApp.CharaInfoChange==1) || (i==1)){
								MSound_Play(pApp,16,0);
								pApp.pSeq.Help_SelectPage++;
								// Paging past the last page, or before the first, returns to the
								// topic list.
								if(pApp.pSeq.Help_SelectPage>=pApp.pSeq.Help_PageMax[Topic]){
									pApp.pSeq.Help_Seq=0;
									_SeqHelp_SetButtonEnable(pApp,false);
								}
							}
						}
						else{
							pApp.pSeq.Help_SelectPage--;
							if(pApp.pSeq.Help_SelectPage<0){
								MSound_Play(pApp,18,0);
								pApp.pSeq.Help_Seq=0;
								_SeqHelp_SetButtonEnable(pApp,false);
							}
							else{
								MSound_Play(pApp,16,0);
							}
						}
					}
				}
				break;
			case 4:			// Draw
				Target=pApp.pGame.MainFbo;
				// Base layer 3 is rebuilt only on request or after a resume, and is copied every
				// frame.
				if(pApp.pSeq.Help_Draw || pApp.ResumeReDraw){
					pApp.pSeq.Help_Draw=false;
					_SeqHelp_DrawBase(pApp,3);
				}
				MGra_DrawLayer(pApp,3,Target,0,0,-1,0);
				if(pApp.pSeq.Help_Seq==0){
					_SeqHelp_DrawList(pApp,Target);
				}
				else{
					MDraw_LineWindow(pApp,Target,0,72,640,800);
					_SeqHelp_DrawPage(pApp,Target);
				}
				break;
		}
	}

	void _SeqHelp_DrawBase(MAIN_STRUCT pApp,int Target)
	{
		GRA_BufferClear(pApp,Target);
		Seq_DrawBG(pApp,Target);
		MDraw_LineWindow(pApp,Target,0,0,640,72);
		// Title
		GRA_DrawStringTxt(pApp,Target,0,209,3353110,9,21,0);
	}

	void _SeqHelp_DrawList(MAIN_STRUCT pApp,int Target)
	{
		SCROLL_INFO	pScroll=pApp.pSeq.Help_List;
		int			select=pScroll.select_pos;
		int			i,dy,draw_check,bpc_id,cx,index_max;
		String		buf;

		GRA_BufferClear(pApp,37);
		// Draw items
		dy=pScroll.sy;
		int	dw=pScroll.dw;
		index_max=rlTxt_GetTextLineMax(pApp.System,33);
		for(i=0;i<pScroll.list_max;i++){
			// Rows above the view are skipped but still advance y. A result of 1 means no later
			// row can be visible.
			draw_check=MScroll_DrawPosYCheck(pApp,pScroll,dy);
			if(draw_check==0){
				bpc_id=97;
				if(i==select){bpc_id=100;}
				MDraw_SelectButton(pApp,37,0,dy,dw,bpc_id);
				cx=226;
				if(i<index_max){
					GRA_DrawStringTxt(pApp,37,33,i,3353110,cx,dy+31,1);
				}
				else{
					// Rows past the text table are labelled "Debug 1", "Debug 2", and so on.
					buf="Debug "+(i-index_max+1);
					GRA_DrawStringMeg(pApp,37,buf,3353110,cx,dy+31,1);
				}
				dy+=MScroll_GetDrawHeigth(pApp,pScroll);
			}
			else if(draw_check==1){break;}
			else{
				dy+=MScroll_GetDrawHeigth(pApp,pScroll);
			}
		}
		MScroll_DrawScrollBar(pApp,pScroll,37,0);
		// Draw List
		MGra_DrawLayerRect(pApp,37,0,0,640,pScroll.dh,Target,pScroll.dx,pScroll.dy,-1,0);
	}

	void _SeqHelp_DrawPage(MAIN_STRUCT pApp,int Target)
	{
		String				buf,msg;
		HELP_COMMAND		pCommand;
		int		Topic,Page,pagetop,i,j,dx,dy,size,x,k,tag_start_pos;
		int		color;
		boolean	font_color_flag;
		String[] tokn_ret;
		String[] color_ret;
		String[] bpc_id_ret;
		Topic=pApp.pSeq.Help_SelectTopic;
		Page=pApp.pSeq.Help_SelectPage;
		// Page Pfs: first page of each topic
		pApp.HelpDrawPagePfs[0]=0;
		// Builds the first global page of each topic as a running sum of page counts. This needs
		// HelpDrawPagePfs to hold 50 entries and Help_PageMax at least 49. Only the first ten
		// counts are set at init.
		for(i=1;i<50;i++){
			pApp.HelpDrawPagePfs[i]=pApp.HelpDrawPagePfs[i-1]+pApp.pSeq.Help_PageMax[i-1];
		}
		// Draw
		Seq_CharaInfo(pApp,0,72,640,800);
		pagetop=pApp.HelpDrawPagePfs[Topic]*23;
		for(i=0;i<23;i++){
			dx=72;
			dy=i*30+105;
			msg=rlTxt_GetText(pApp.System,32,Page*23+pagetop+i);
			if(msg==null || rlStr_Len(msg)<=0){continue;}
			// Commands are collected per line, so a tag never affects the lines after it. Empty or
			// null lines are skipped before this point.
			pApp.pSeq.Help_CommandNum=0;
			while(rlStr_Len(msg)>0){
				// [#COLOR,BLACK,3,8]
				tag_start_pos=rlStr_GetToknIndex(msg,"[#");
				if(tag_start_pos==-1){break;}
				tokn_ret=rlStr_SubStringTokn2(msg,"[#","]");
				String out1 = tokn_ret[0];
				String out2 = tokn_ret[1];
				String out3 = tokn_ret[2];
				msg=rlStr_Cat(out1, out3);
				pCommand=pApp.pSeq.Help_Command[pApp.pSeq.Help_CommandNum];
				buf=out2.replaceAll(" ", "");
				tokn_ret=rlStr_SubStringTokn1(buf,",");
				String buf_o = tokn_ret[0];
				String buf_o2 = tokn_ret[1];
				if(rlStr_Equal(buf_o,"COLOR")){
					color_ret=rlStr_SubStringTokn1(buf_o2,",");
					String co_o = color_ret[0];
					String co_o2 = color_ret[1];
					pCommand.Type=1;
					pCommand.Param=3353110;
					if(rlStr_Equal(co_o,"BLACK"))	{pCommand.Param=0;}
					if(rlStr_Equal(co_o,"WHITE"))	{pCommand.Param=16777215;}
					if(rlStr_Equal(co_o,"RED"))		{pCommand.Param=16711680;}
					if(rlStr_Equal(co_o,"GREEN"))	{pCommand.Param=65280;}
					if(rlStr_Equal(co_o,"BLUE"))	{pCommand.Param=255;}
					if(rlStr_Equal(co_o,"YELLOW"))	{pCommand.Param=16776960;}
					if(rlStr_Equal(co_o,"GLAY"))	{pCommand.Param=8421504;}
					color_ret=rlStr_SubStringTokn1(co_o2,",");
					String co_ret1 = color_ret[0];
					String co_ret2 = color_ret[1];
					// Columns are written 1-based and stored 0-based, as an inclusive range.
					// "[#COLOR,BLACK,3,8]" colours characters 2 to 7. An unknown colour name keeps
					// the default text colour.
					pCommand.x=Integer.parseInt(co_ret1)-1;
					pCommand.y=Integer.parseInt(co_ret2)-1;
					pApp.pSeq.Help_CommandNum++;
				}
				// [#COLOR_RGB,255,0,0,0,3]
				if(rlStr_Equal(buf_o,"COLOR_RGB")){
					pCommand.Type=1;
					pCommand.Param=3353110;
					color_ret=rlStr_SubStringTokn1(buf_o2,",");
					// 255
					String co_o = color_ret[0];
					String co_o2 = color_ret[1];
					int r=Integer.parseInt(co_o);
					// 0
					color_ret=rlStr_SubStringTokn1(co_o2,",");
					co_o = color_ret[0];
					co_o2 = color_ret[1];
					int g=Integer.parseInt(co_o);
					// 0
					color_ret=rlStr_SubStringTokn1(co_o2,",");
					co_o = color_ret[0];
					co_o2 = color_ret[1];
					int b=Integer.parseInt(co_o);
					// Packs the components as 0xRRGGBB. "[#COLOR_RGB,255,0,0,0,3]" gives 0xFF0000
					// over columns -1 to 2, which colours the first three characters.
					pCommand.Param=(r<<16)+(g<<8)+b;
					color_ret=rlStr_SubStringTokn1(co_o2,",");
					String co_ret1 = color_ret[0];
					String co_ret2 = color_ret[1];
					pCommand.x=Integer.parseInt(co_ret1)-1;
					pCommand.y=Integer.parseInt(co_ret2)-1;
					pApp.pSeq.Help_CommandNum++;
				}
				// [#BPC,16,3,50]
				if(rlStr_Equal(buf_o,"BPC")){
					bpc_id_ret=rlStr_SubStringTokn1(buf_o2,",");
					String bpc_o = bpc_id_ret[0];
					String bpc_o2 = bpc_id_ret[1];
					pCommand.Type=2;
					pCommand.Param=Integer.parseInt(bpc_o);
					bpc_id_ret=rlStr_SubStringTokn1(bpc_o2,",");
					String bpc_ret1 = bpc_id_ret[0];
					String bpc_ret2 = bpc_id_ret[1];
					// Image tags keep their coordinates unchanged, and they are drawn before the
					// line's text.
					pCommand.x=Integer.parseInt(bpc_ret1);
					pCommand.y=Integer.parseInt(bpc_ret2);
					pApp.pSeq.Help_CommandNum++;
				}
			}
			font_color_flag=false;
			for(j=0;j<pApp.pSeq.Help_CommandNum;j++){
				pCommand=pApp.pSeq.Help_Command[j];
				if(pCommand.Type==1){font_color_flag=true;}
				if(pCommand.Type==2){
					MDraw_BpcImage(pApp,16,Target,pCommand.x,pCommand.y,pCommand.Param,256);
				}
			}
			if(font_color_flag==true){
				size=rlStr_Len(msg);
				for(k=0;k<size;k++){
					buf=rlStr_Substring(msg,k,1);
					color=3353110;
					for(j=0;j<pApp.pSeq.Help_CommandNum;j++){
						pCommand=pApp.pSeq.Help_Command[j];
						if(pCommand.Type==1){
							// When ranges overlap, the last matching colour command wins.
							if((k>=pCommand.x) && (k<=pCommand.y)){
								color=pCommand.Param;
							}
						}
					}
					// Draws character by character and uses the return value as the next x.
					dx=GRA_DrawStringMeg(pApp,Target,buf,color,dx,dy,0);
				}
			}
			else{
				GRA_DrawStringMeg(pApp,Target,msg,3353110,dx,dy,0);
			}
		}
		// Page num
		MDraw_NumImageFont(pApp,15,26,Target,305,816,0,Page+1,3,2);
		MDraw_NumImageFont(pApp,15,26,Target,336,816,0,pApp.pSeq.Help_PageMax[Topic],3,0);
		MDraw_BpcImage(pApp,15,Target,312,816,40,256);
		// L/R
		x=rlEtc_GetUpDownParam(0,15,10,pApp.pGame.CslCount);
		MButton_DrawPos(pApp,pApp.pSeq.Help_LRButton[0],Target,12-x,384);
		MButton_DrawPos(pApp,pApp.pSeq.Help_LRButton[1],Target,600+x,384);
	}

	void _SeqHelp_DrawTextCheck(MAIN_STRUCT pApp,int Target,int y,int Topic,int index)
	{
		int	Page=pApp.pSeq.Help_SelectPage;
		int	Id=Page*23+index;
		// Only six entries, so Topic must be 0 to 5.
		int[] no=new int[]{
			24,
			17,
			22,
			23,
			19,
			21};
		int pos=GRA_DrawStringTxt(pApp,Target,no[Topic],Id,3353110,0,y,0);
		MDraw_NumImageFont(pApp,15,26,Target,8,y,0,pos,5,0);
	}

	void _SeqHelp_InitButton(MAIN_STRUCT pApp)
	{
		int key_id[]=new int[]{126,127};
		int key_pri=75;
		int bpc_base=4;
		int bpc_id[][]=new int[][]{{168,168},{169,169}};
		BUTTON_INFO	pButton;
		int	i;
		for(i=0;i<2;i++){
			pButton=pApp.pSeq.Help_LRButton[i];
			// Buttons sit at x 12 and 600, matching the positions used when they are drawn with
			// their swing offset.
			MButton_NormalButtonInit(pApp,pButton,12+i*588,384,30,102,bpc_base,bpc_id[i][0],bpc_id[i][1],bpc_id[i][0],key_id[i],key_pri);
			MButton_AddKeyRect(pApp,pButton,15,15,15,15);
			MButton_SetState(pApp,pButton,1);
		}
	}

	void _SeqHelp_SetButtonEnable(MAIN_STRUCT pApp,boolean enable)
	{
		int	i;
		for(i=0;i<2;i++){
			MButton_SetEnable(pApp,pApp.pSeq.Help_LRButton[i],enable);
		}
	}

	int _SeqHelp_GetButtonTap(MAIN_STRUCT pApp)
	{
		int	i;
		for(i=0;i<2;i++){
			// Left is checked first. Returns -1 when neither is pushed.
			if(MButton_isPushRepeat(pApp,pApp.pSeq.Help_LRButton[i])){return i;}
		}
		return -1;
	}

	// スタッフロール
	void Seq_08_StaffRoll_Func(MAIN_STRUCT pApp, int Swicth)
	{
		int	line_max,Target,i,pos,posr,cl,ret;
		long sub_time;

		switch(Swicth){
			case 1:			// Init
				pApp.pSeq.SRoll_Count=0;
				pApp.pSeq.SRoll_Time=0L;
				// Frame sleep is forced to 30. It is restored only when the roll finishes in
				// Action; Release leaves it unchanged.
				pApp.pSeq.SRoll_SaveTime=pApp.SleepTime;
				pApp.SleepTime=30;
				break;
			case 2:			// Release
				break;
			case 3:			// Action
				MButton_SetSoftKeyState(pApp,0,-1,0);
				MButton_SetSoftKeyState(pApp,1,-1,0);
				MButton_SetSoftKeyState(pApp,2,-1,0);
				line_max=rlTxt_GetTextLineMax(pApp.System,29);
				// This is the y of the last credit line, which goes negative once every line has
				// left the top. With 100 lines that takes 4160/3, or about 1387 frames, without
				// taps.
				pos=line_max*32+960-pApp.pSeq.SRoll_Count;
				if(pos<0){
					// Zero marks "end not yet stamped". The jump to 702 follows one second later.
					if(pApp.pSeq.SRoll_Time==0L){pApp.pSeq.SRoll_Time=rlSys_GetTime(pApp.System);}
					sub_time=rlSys_GetTime(pApp.System)-pApp.pSeq.SRoll_Time;
					if(sub_time>=1000.0f){
						pApp.SleepTime=pApp.pSeq.SRoll_SaveTime;
						Seq_Set(pApp,702,2);
					}
				}
				else{
					pApp.pSeq.SRoll_Count+=3;
					ret=pApp.TapState;
					// These tap states add 30 to the normal 3, for 33 pixels per frame.
					if(ret==2 || ret==8 || ret==4 || ret==32){
						pApp.pSeq.SRoll_Count+=30;
					}
				}
				break;
			case 4:			// Draw
				Target=pApp.pGame.MainFbo;
				MGra_FillRectLayerAllEx(pApp,Target,0,255);
				for(i=0;i<rlTxt_GetTextLineMax(pApp.System,29);i++){
					pos=i*32+960-pApp.pSeq.SRoll_Count;
					if(pos<940 && pos>0){
						posr=960-pos;
						cl=255;
						// Fade at the top and bottom edges
						if(posr>920){
							cl=255-(posr-920)*255/40;
						}
						if(posr<60){cl=(posr-20)*255/40;}
						String pTxtDataC = rlTxt_GetText(pApp.System,29,i);
						String pTxtDataL = rlTxt_GetText(pApp.System,30,i);
						String pTxtDataR = rlTxt_GetText(pApp.System,31,i);
						// Centre, left and right columns come from tables 29, 30 and 31 at the
						// same index. The grey level is copied into R, G and B.
						GRA_DrawStringMeg(pApp,Target,pTxtDataC,(cl<<16)+(cl<<8)+cl,320,pos,1);
						GRA_DrawStringMeg(pApp,Target,pTxtDataL,(cl<<16)+(cl<<8)+cl,100,pos,0);
						GRA_DrawStringMeg(pApp,Target,pTxtDataR,(cl<<16)+(cl<<8)+cl,540,pos,2);
					}
				}
				break;
		}
	}

	// ゲームリセット
	void Seq_08_GameReset_Func(MAIN_STRUCT pApp, int Swicth)
	{
		int	Target;

		switch(Swicth){
			case 1:			// Init
				break;
			case 2:			// Release
				MSound_VolFadeEnd(pApp);
				break;
			case 3:			// Action
				MButton_SetSoftKeyState(pApp,1,-1,0);
				pApp.SoftKeyNow[1]=-1;
				// Init
				if(rlImg_IsLoad(pApp.System,3)==false){
					rlImg_LoadImage(pApp.System,3,26,9729);
				}
				// General
				pApp.pSeq.Title_Init=1;
				// The rest of the reset still runs in this same frame after the sequence change.
				Seq_Set(pApp,303,3);
				// With no save data the second title entry starts selected.
				if(pApp.SaveDataCheck==false){pApp.pSeq.Title_Select=1;}
				else{pApp.pSeq.Title_Select=0;}
				MJob_Init(pApp);
				MWeapon_Init(pApp);
				MBabChara_AnimeListResetSet(pApp);
				pApp.pGame.PlayerNum=0;
				rlLst_AllDelList(pApp.System,1);
				rlLst_AllDelList(pApp.System,2);
				MChara_InitCharaData(pApp);
				// Release Image
				rlImg_ReleaseImage(pApp.System,37);
				rlImg_ReleaseImage(pApp.System,38);
				rlImg_ReleaseImage(pApp.System,39);
				rlImg_ReleaseImage(pApp.System,141);
				// Release map
				MMap_ReleaseMapData(pApp);
				// -1 marks that no map is loaded after the release.
				pApp.pGame.LoadMapC=-1;
				pApp.pGame.LoadMapO=-1;
				// Scratch pad
				MScp_Release(pApp);
				break;
			case 4:			// Draw
				Target=pApp.pGame.MainFbo;
				MGra_FillRectLayerAllEx(pApp,Target,0,255);
				break;
		}
	}

}
