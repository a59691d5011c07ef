package com.valdalin.merce_saga2eng;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.WindowManager;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;

/**
 * Sole renderer for the GL view; it also gets the completion callback from MediaPlayer. MainLoop
 * runs one frame, and ResumeLoad restores resources over several frames after SetPause.
 */
class MainRenderer extends GLSurfaceView
	implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	//■変数--------------------------------------------------------------------
	private int				m_OfsWidthBuf = -1;
	private int				m_OfsHeightBuf = -1;

	/**
	 * Passed unchanged to rlGra_SetMainScale every frame in Game_Main.
	 */
	private float			m_ScaleXBuf = -1.0f;
	private float			m_ScaleYBuf = -1.0f;


	//Mainstruct用変数
	MAIN_STRUCT m_MainStruct = new MAIN_STRUCT();

	//■リスト関係---------------------------------------------------------
	public void rlLst_ReleaseList(RlibMain pRMain, int ListID)
	{
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);

		if(pList != null)
		{
			pList.OffListData.clear();
			pList.OnListData.clear();
			pList.ListMax = 0;
		}
	}

	/**
	 * Lists keep slot numbers stored as slot+1. Takes the first free entry, moves it to the in-use
	 * list and returns slot 0 upward, or -1 when the list is unknown or full.
	 */
	public int rlLst_AddList(RlibMain pRMain, int ListID)
	{
		int RetID = -1;

		if(ListID < -1 || ListID >= pRMain.ListDataMax)return RetID;
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);
		
		if( pList == null )return RetID;

		if(pList.OffListData.size() > 0){
		Integer IntData = (Integer)pList.OffListData.get(0);
			// IntData is an Integer, so remove(Object) is used and the entry is matched by value,
			// not by index.
			pList.OffListData.remove(IntData);
			pList.OnListData.add(IntData);			
			RetID = IntData.intValue() - 1;
		}
		return RetID;
	}

	/**
	 * DelDataNo is a slot number, such as one returned by rlLst_AddList, and not a position in the
	 * in-use list.
	 */
	public void rlLst_DelListNo(RlibMain pRMain, int ListID, int DelDataNo)
	{
		if(ListID < 0 || ListID >= pRMain.ListDataMax)return;
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);
		
		if( pList == null )return;
		if( DelDataNo < 0 )return;

		Integer IntData = new Integer(DelDataNo + 1);
		// Removed by value, since remove(Object) is picked for an Integer argument.
		pList.OnListData.remove(IntData);
		pList.OffListData.add(IntData);			
	}

	/**
	 * Frees every slot. The free list is rebuilt in order 1..ListMax, so the next rlLst_AddList
	 * calls return 0, 1, 2 and so on.
	 */
	public void rlLst_AllDelList(RlibMain pRMain, int ListID)
	{
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);
		
		if( pList == null )return;

		pList.OffListData = new ArrayList<Integer>();
		pList.OnListData = new ArrayList<Integer>();

		for(int i = 0; i < pList.ListMax; i++){
			pList.OffListData.add(new Integer(i + 1));
		}
	}

	public int rlLst_GetListNum(RlibMain pRMain, int ListID)
	{
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);

		if( pList == null )return 0;
		return pList.OnListData.size();
	}

	public int rlLst_GetListMax(RlibMain pRMain, int ListID)
	{
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);

		if( pList == null )return 0;
		return pList.ListMax;
	}


	/**
	 * DataNo is a position in the in-use list, in order of allocation. The slot at that position
	 * comes back, or -1 when DataNo is out of range.
	 */
	public int rlLst_GetListID(RlibMain pRMain, int ListID, int DataNo)
	{

		int RetID = -1;

		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain,ListID);

		if( pList == null )return RetID;

		if(DataNo < 0 || DataNo >= pList.OnListData.size())return RetID;

		Integer IntData = (Integer)pList.OnListData.get(DataNo);
		return IntData.intValue()-1;
	}

	public RLLST_MAIN _rlLst_GetSystemList(RlibMain pRMain, int ListID)
	{
		if(ListID < 0 || ListID >= pRMain.ListDataMax){
			return null;
		}
		return pRMain.ListData[ListID];
	}


/* ********************************************************** */
	void InitLoad(MAIN_STRUCT pApp,Activity activity)
	{
		WindowManager windowmanager;
		Display disp;

		int i;

		pApp.System = rlSys_Init(activity,255,256,1000);

		// Arrays of objects start out null in Java, so every element is created here before use.
		// TouchData has 101 entries.
		for(i = 0; i < 100+1; i++){
			pApp.TouchData[i] = new TOUCH_DATA();
		}

		for(i = 0; i < 3; i++){
			pApp.SoftKey[i] = new BUTTON_INFO();
			pApp.YesNoButton[i] = new BUTTON_INFO();
		}

		windowmanager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		disp = windowmanager.getDefaultDisplay();
		pApp.ScreenWidth = disp.getWidth();
		pApp.ScreenHeight = disp.getHeight();
		Seq_SetSleepTime(pApp,17);

		rlDat_SystemInit(pApp.System, activity.getPackageName());
		pApp.System.m_Asm = activity.getResources().getAssets();

		pApp.OriginAddX = 0;
		pApp.OriginAddY = 0;

		pApp.DispQuakeType = 0;
		pApp.DispQuakeTime = 0;

		pApp.ResumeFlag = 0;
		pApp.SoundCheck = 0;

		pApp.DrawDown = 0;

		MSound_VolFadeInit( pApp );

		pApp.pSeq = new SEQ_DATA();
		if(pApp.pSeq == null){
			pApp.InitEnd = 1;
			Sys_SetError( pApp,47,1,"" );
			return;
		}

		for(i = 0; i < 4; i++){
			pApp.pSeq.Title_Key[i] = new KEY_DATA();
		}

		for(i = 0; i < 10; i++){
			pApp.pSeq.Cfg_Button[i][0] = new BUTTON_INFO();
			pApp.pSeq.Cfg_Button[i][1] = new BUTTON_INFO();
		}

		for(i = 0; i < 3; i++){
			pApp.pSeq.Pad_States[i] = new BUTTON_INFO();
		}
		for(i = 0; i < 5; i++){
			pApp.pSeq.CSys_Button[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 2; i++){
			pApp.pSeq.CLoad_Button[i] = new BUTTON_INFO();
			pApp.pSeq.CLoad_ButtonStage[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 10; i++){
			pApp.pSeq.FMenu_CharaInfo[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 3; i++){
			pApp.pSeq.FMenu_CharaMenu[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 6; i++){
			pApp.pSeq.FMenu_Btn[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 5; i++){
			pApp.pSeq.FMenu_Shop[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 4; i++){
			pApp.pSeq.FMenu_Save[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 2; i++){
			pApp.pSeq.FShop_TypeChange[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 4; i++){
			pApp.pSeq.FShop_SetNum[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 10; i++){
			pApp.pSeq.FShop_Chara[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 3; i++){
			pApp.pSeq.FShop_TestFinish[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 5; i++){
			pApp.pSeq.FSkll_LvUp[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 3; i++){
			pApp.pSeq.FSkll_System[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 3; i++){
			pApp.pSeq.FSkllSort_Button[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 7; i++){
			pApp.pSeq.FJobUp_Class[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 3; i++){
			pApp.pSeq.FPlay_EquipBtn[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 3; i++){
			pApp.pSeq.FPlay_SlotBtn[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 6; i++){
			pApp.pSeq.FPlay_MagicBtn[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 4; i++){
			pApp.pSeq.FPlay_SetItem[i] = new ITEM_INFO();
		}

		for(i = 0; i < 3; i++){
			pApp.pSeq.BMPlaye_States[i] = new BUTTON_INFO();
		}
		
		for(i = 0; i < 2; i++){
			pApp.pSeq.BMPlaye_CharaChange[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 2; i++){
			pApp.pSeq.BMPlaye_EnemyChange[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 6; i++){
			pApp.pSeq.BSMenu_Btn[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 7; i++){
			pApp.pSeq.BPMenu_Btn[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 35; i++){
			pApp.pSeq.BEAi_Skill[i] = new AI_SKILL_POINT();
		}

		for(i = 0; i < 32; i++){
			pApp.pSeq.Help_Command[i] = new HELP_COMMAND();
		}

		for(i = 0; i < 2; i++){
			pApp.pSeq.Help_LRButton[i] = new BUTTON_INFO();
		}

		for(i = 0; i < 5; i++){
			pApp.pSeq.Juwel_Button[i] = new BUTTON_INFO();
		}

		pApp.pGame = new GAME_DATA();
		if(pApp.pGame == null){
			pApp.InitEnd = 1;
			Sys_SetError( pApp,47,1,"" );
			return;
		}

		for(i = 0; i < 70; i++){
			pApp.pGame.JobList[i] = new JOB_DATA();
		}

		for(i = 0; i < 100; i++){
			pApp.pGame.WeaponList[i] = new WEAPON_DATA();
		}

		for(i = 0; i < 20; i++){
			pApp.pGame.Enemy2[i] = new CHARA_DATA();
		}

		for(i = 0; i < 64; i++){
			pApp.pGame.NextMagi[i] = new ITEM_INFO();
		}

		for(i = 0; i < 210; i++){
			pApp.pGame.ListBab[i] = new BAB_DATA();
		}

		for(i = 0; i < 1025; i++){
			pApp.pGame.BAIMove[i] = new AI_POINT_DATA();
		}

		// The start sequence is set before InitEnd is raised. SetPause acts only once SeqNow is
		// past 101.
		Seq_Set(pApp,101,3);

		pApp.InitEnd = 1;
	}

	void SetError(MAIN_STRUCT pApp, int code, String message)
	{
	}


	//■拡張チェック----------------------------------------------------
	public boolean CheckGLExtensionSupport(GL10 gl, String extension)
	{
		// The spaces at both ends make every name a whole token. A name never matches just the
		// start of a longer one, e.g. "X" inside "X_ext". A null result turns into the text " null
		// ".
		String extensions = " " + gl.glGetString(GL10.GL_EXTENSIONS) + " ";

		return (extensions.indexOf(" " + extension + " ") >= 0);
	}

/* ********************************************************** */

	void MainLoop(MAIN_STRUCT pApp)
	{
		int wait;

		wait = pApp.SleepTime;

		if( pApp.pGame != null )
		{
			if( pApp.pGame.EventSpeedUp != 0 )wait = 60;
		}

		// Frame time in ms, truncated: wait 17 gives 58 and wait 60 gives 16. When wait is 0 or
		// less, the previous value stays.
		if( wait > 0 )pApp.SetFpsTime = (long)( 1000.0f / wait );

		Key_Update( pApp );

		if(Game_Main( pApp ) != false)
		{
			rlSys_GetTime( pApp.System );
			GRA_DrawMainFboToScreen( pApp );
			if( pApp.pGame != null && pApp.pGame.BaseTime != 0 && pApp.ResumeFlag == 0 )
			{
				// PlayTime grows only in steps of at least one second. BaseTime moves up only
				// then, so the shorter gaps add up until one second has passed.
				if( ( pApp.StartTime - pApp.pGame.BaseTime ) >= 1000.0f )
				{
					pApp.pGame.PlayTime += (float)( pApp.StartTime - pApp.pGame.BaseTime ) / 1000.0f;
					pApp.pGame.BaseTime = pApp.StartTime;
				}
			}
		}
	}

/* ********************************************************** */

	boolean Game_Main(MAIN_STRUCT pApp)
	{
		boolean ret = false;
		
		pApp.StartTime = rlSys_GetTime( pApp.System );
		pApp.StartCount = 0;
		
		rlGra_SetGroundOffset(pApp.System, pApp.OriginAddX, pApp.OriginAddY);
		rlGra_SetViewOffset(pApp.System, m_OfsWidthBuf, m_OfsHeightBuf);
		rlGra_SetMainScale(pApp.System, m_ScaleXBuf, m_ScaleYBuf);

		if(GameSeq(pApp) != false){

			MDraw_DispQuake(pApp);

			MSound_VolFade( pApp );

			// ResumeReDraw stays set while a resume is running, and is cleared on the first normal
			// frame.
			if(pApp.ResumeFlag == 0){
				pApp.ResumeReDraw = false;
			}

			ret = true;
		}
		
		return ret;
	}
	
/* ********************************************************** */

	boolean GameSeq(MAIN_STRUCT pApp)
	{
		boolean ret = false;
		boolean ringer_check;

		if( ResumeLoad( pApp ) != false ){

			rlGra_MainLoopStartInit(pApp.System, pApp.pGame.MainFbo);

			//消音切り替えチェック
			if( pApp.SoundCheck == 1 ){

				if( pApp.pGame.Save.Config.RingerCheck == 1 ){
					ringer_check = true;
				} else {
					ringer_check = false;
				}
				rlSnd_UpdateMuteMode(pApp.System, ringer_check);

				MSound_PlayLastBGM( pApp );
				pApp.SoundCheck = 0;
			}
		
			if(pApp.pGame != null){

				// Frame counters: CslCount runs 0..10, UpDwCount steps once every 3 frames through
				// 0..2, and PBtmCount runs 0..8.
				pApp.pGame.CslCount++;
				if(pApp.pGame.CslCount > 10)pApp.pGame.CslCount = 0;
				pApp.pGame.UpDwCountWait++;
				if(pApp.pGame.UpDwCountWait > 2){
					pApp.pGame.UpDwCountWait = 0;
					pApp.pGame.UpDwCount++;
					if(pApp.pGame.UpDwCount >= 3){
						pApp.pGame.UpDwCount = 0;
					}
				}
				
				// The cursor animation advances once every 3 frames through 0..3, and only while
				// CslView is set.
				if(pApp.pGame.CslView != 0){
					pApp.pGame.CslTime++;
					if(pApp.pGame.CslTime >= 3){
						pApp.pGame.CslTime = 0;
						pApp.pGame.CslAnime++;
						if(pApp.pGame.CslAnime >= 4){
							pApp.pGame.CslAnime = 0;
						}
					}
				}
				pApp.pGame.PBtmCount++;
				if( pApp.pGame.PBtmCount > 8 )pApp.pGame.PBtmCount = 0;

				pApp.Key_BattlePadDraw = false;
			}
			if( pApp.SeqNew == 0 || SeqChenge( pApp ) != false ){

				pApp.TouchSet = false;
				_Seq_SetPadStateButtonState(pApp, 0);
				MScrollMap_SetEnable( pApp, pApp.pSeq.ScrollMap, false );

				// Phase 3 of the sequence runs before phase 4. TapChipNum is reset between the
				// two.
				Seq_Func( pApp, pApp.SeqNow, 3 );

				if( pApp.pGame != null ) {
					pApp.pGame.TapChipNum = 0;
				}

				Seq_Func( pApp, pApp.SeqNow, 4 );

				MButton_Draw( pApp, pApp.SoftKey[0], pApp.pGame.MainFbo, false );
				MButton_Draw( pApp, pApp.SoftKey[1], pApp.pGame.MainFbo, false );
				MButton_Draw( pApp, pApp.SoftKey[2], pApp.pGame.MainFbo, false );

				Key_DrawPad( pApp, pApp.pGame.MainFbo );
				_Seq_DrawPadStateButton(pApp, pApp.pGame.MainFbo);

				// Drawn last so it covers the whole frame: 1 gives white and 2 gives red. It is
				// cleared, so it lasts only one frame.
				if(pApp.pGame != null && pApp.pGame.Flash != 0){
					if(pApp.pGame.Flash == 1)MGra_FillRectLayerAll(pApp,pApp.pGame.MainFbo,255,255,255,255);
					if(pApp.pGame.Flash == 2)MGra_FillRectLayerAll(pApp,pApp.pGame.MainFbo,255,0,0,255);
					pApp.pGame.Flash = 0;
				}
				ret = true;
			}
		}

		return ret;
	}

	//■デバッグ表示系------------------------------------------------
	public void drawFps(MAIN_STRUCT pApp, int fps)
	{
	}

	//メモリ使用量
	public void drawMem(MAIN_STRUCT pApp, int mem_all, int mem_free, int mem_use, int mem_max)
	{
	}

	public void drawGameTime(MAIN_STRUCT pApp)
	{
	}

	//タッチデータ表示(デバッグ用)
	public void drawTouchRect(MAIN_STRUCT pApp)
	{
	}

	//乱数テーブル表示(デバッグ用)
	public void drawRndTbl(MAIN_STRUCT pApp)
	{
	}

/* ********************************************************** */

	void SetPause(MAIN_STRUCT pApp)
	{

		// Pauses only past the start sequence. BaseTime is set here and again at resume stage 7.
		if( pApp.SeqNow > 101 ){
			WindowLayerRelease( pApp );
			SelectButtonLayerRelease( pApp );

			MSound_StopAllBGM(pApp);

			rlFbo_Pause(pApp.System);
			rlEftEx_Pause(pApp.System);
			rlImg_Pause(pApp.System);
			rlSnd_Pause(pApp.System);
			pApp.ResumeFlag = 1;
			if(pApp.pGame != null){
				pApp.pGame.BaseTime = rlSys_GetTime( m_MainStruct.System );
			}
		}
	}

	/**
	 * Runs resume stages 1 to 7, one per frame. The game runs (true) only when ResumeFlag is 0.
	 * Stages 3 to 7 draw the loading screen and return false.
	 */
	boolean ResumeLoad(MAIN_STRUCT pApp)
	{
		boolean ret = false;
		boolean flg;

		int target = pApp.pGame.MainFbo;

		if(pApp.ResumeFlag == 1){

			// A pause after the start sequence goes on to reload resources. Otherwise the resume
			// ends here.
			if(pApp.SeqNow > 101)
				pApp.ResumeFlag = 2;
			else
				pApp.ResumeFlag = 0;

			pApp.OriginAddX = 0;
			pApp.OriginAddY = 0;

			GRA_ScreenInit(pApp);
			return false;
		}else if(pApp.ResumeFlag == 2){
			rlFbo_ResumeCreateFBO(pApp.System, 1, 1024, 1024, GL10.GL_UNSIGNED_BYTE);

			rlImg_LoadResumeImageID(pApp.System, 0);

			GRA_ScreenInit(pApp);
			pApp.ResumeFlag++;
			return false;
		}else if(pApp.ResumeFlag == 3){
			for(int i = 0; true; i++){
				flg = rlFbo_Resume( pApp.System );
				// Retries until all FBOs are back. Once the wait time has passed, it stops after
				// at least two tries, and the same stage runs again next frame.
				if(flg == true || (Seq_GetStartWaitSleepTime(pApp) != false && i > 0)){
					ret = true;
					break;
				}
			}
			if(flg == true){
				pApp.ResumeFlag++;
				WindowLayerRelease( pApp );
				SelectButtonLayerRelease( pApp );
			}
		}else if(pApp.ResumeFlag == 4){
			for(int i = 0; true; i++)
			{
				flg = rlImg_Resume( pApp.System );
				if(flg == true || (Seq_GetStartWaitSleepTime(pApp) != false && i > 0)){
					ret = true;
					break;
				}
			}
			if(flg == true){
				pApp.ResumeFlag++;
			}
		}else if(pApp.ResumeFlag == 5){
			ret = true;
			pApp.ResumeFlag++;
		}else if(pApp.ResumeFlag == 6){
			rlEftEx_Resume(pApp.System);
			ret = true;
			pApp.ResumeFlag++;
		}else if(pApp.ResumeFlag == 7){
			pApp.ResumeReDraw = true;
			Key_Resume( m_MainStruct );
			// A value of 1 makes GameSeq apply the ringer mute setting and start the last BGM
			// again.
			pApp.SoundCheck = 1;
			pApp.ResumeFlag = 0;
			if( m_MainStruct.pGame != null ){
				// The clock restarts, so the paused time is never added to PlayTime.
				m_MainStruct.pGame.BaseTime = rlSys_GetTime( pApp.System );
			}
			ret = true;
		}

		if( ret != false ){
			rlGra_MainLoopStartInit(pApp.System, pApp.pGame.MainFbo);

			// Clears a 640x960 area and draws the loading animation at 580,900 while resuming.
			rlGra_FillRect(pApp.System, target, 0, 0, 640, 960, 0, 255);

			MBabChara_UpDateAnimeFrameOne(pApp, pApp.pGame.LoadBab, null, 1);
			MBabChara_DrawOne(pApp,target,580,900,null,pApp.pGame.LoadBab,0,-1);

			GRA_DrawMainFboToScreen(pApp);

			ret = false;
		}else{
			ret = true;
		}

		return ret;
	}

}
