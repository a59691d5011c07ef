package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.opengles.GL10;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer ,MediaPlayer.OnCompletionListener {
	// ---------------------------------------------------------------------------------
	// サウンドデータ
	// ---------------------------------------------------------------------------------
	void MSound_Play(MAIN_STRUCT pApp, int no ,int control)
	{
		if(pApp.pGame==null)return;
		if((no<0)||(no>=87))return;

		int sound_type = 1;//SE
		// Numbers 1 to 11 are BGM (type 0). Everything else in range is SE (type 1).
		if((no>=1)&&(no<=11)){sound_type=0;//BGM
			if(control==0)pApp.PlayBgmNo=no;
			// A stop request forgets the remembered BGM only if it is the one being stopped, so a
			// later MSound_PlayLastBGM does not restart it.
			if((control==1)&&(pApp.PlayBgmNo == no))pApp.PlayBgmNo=0;
		}
		if(control==0)rlSnd_Play(pApp.System,no,sound_type,0);
		// Only BGM can be stopped here, since a stop request for an SE number does nothing.
		if((control==1)&&(sound_type==0))rlSnd_StopBGM(pApp.System);
	}

	// 最後に流したBGMをならす
	void MSound_PlayLastBGM(MAIN_STRUCT pApp)
	{
		if(pApp.pGame==null)return;
		SAVE_CONFIG_DATA pCfg = pApp.pGame.Save.Config;
		// BGMを再生してもいい状態か調べる
		if(pApp.PlayBgmNo==0)return;
		if(pCfg.BgmFlag==0)return;
		// すでにBGMが再生されていないか調べる
		if(pApp.PlayBgmNo!=rlSnd_GetPlayingBGMNo(pApp.System)){
			// 再生リクエストを出す
			rlSnd_StopBGM(pApp.System);
			rlSnd_Play(pApp.System, pApp.PlayBgmNo,0,0);
		}
	}

	// 再生中のBGMを止める
	void MSound_StopAllBGM(MAIN_STRUCT pApp)
	{
		rlSnd_StopBGM(pApp.System);
	}
	// 再生中のSEを止める
	void MSound_StopAllSE(MAIN_STRUCT pApp)
	{
	}

	// ---------------------------------------------------------------------------------
	// サウンド外部制御（フェード処理）
	// ---------------------------------------------------------------------------------
	// フェード状態の初期化
	void MSound_VolFadeInit(MAIN_STRUCT pApp)
	{
		SOUND_FADE_DATA pFade = pApp.SoundFade;
		pFade.Type = -1;
		pFade.Num  = 0;
		pFade.Param= 0;
		pFade.Speed= 0;
	}
	// フェードアウト
	void MSound_VolFadeOut(MAIN_STRUCT pApp, int Frame)
	{
		SOUND_FADE_DATA pFade = pApp.SoundFade;
		float VolAdd= MSound_GetVol(pApp);				// フェードスピード算出
		if(Frame>0){
			pFade.Type = 0;
			pFade.Param= VolAdd;
			pFade.Num  = (short)Frame;
			// Frames per step come from the configured volume. For example, SndVol 5 gives 1.0,
			// and over 30 frames Speed is about 0.033.
			pFade.Speed= VolAdd / Frame;
			rlSnd_FadeStopBGM(pApp.System, Frame);
		}
	}
	// フェードイン
	void MSound_VolFadeIn(MAIN_STRUCT pApp, int Frame)
	{
		SOUND_FADE_DATA pFade = pApp.SoundFade;
		float VolAdd= MSound_GetVol(pApp);				// フェードスピード算出
		if(Frame>0){
			pFade.Type = 1;
			pFade.Param= 0;
			pFade.Num  = (short)Frame;
			pFade.Speed= VolAdd / Frame;
		}
	}
	// フェード処理(TRUE:完了)
	boolean MSound_VolFade(MAIN_STRUCT pApp)
	{
		SOUND_FADE_DATA pFade = pApp.SoundFade;
		boolean flg = true;

		// Returns true when no fade is running or on its last frame. Only the last frame of a
		// fade-out stops BGM and resets the volume to the configured level.
		if(pFade.Num!=0){
			if(pFade.Type==0)pFade.Param -= pFade.Speed;
			if(pFade.Type==1)pFade.Param += pFade.Speed;
			pFade.Num--;
			if(pFade.Num>0) {
				rlSnd_FadeUpdate(pApp.System);
				flg = false;
			}
			else{
				if(pFade.Type==0){
					MSound_StopAllBGM(pApp);
					MSound_StopAllSE(pApp);
				}
				rlSnd_SetVolume(pApp.System, MSound_GetVol(pApp));
				MSound_VolFadeInit(pApp);
			}
		}
		return flg;
	}
	// フェード終了（強制処理）
	void MSound_VolFadeEnd(MAIN_STRUCT pApp)
	{
		SOUND_FADE_DATA pFade = pApp.SoundFade;
		if(pFade.Num!=0){
			if(pFade.Type==0){
				MSound_StopAllBGM(pApp);
				MSound_StopAllSE(pApp);
			}
			rlSnd_SetVolume(pApp.System, MSound_GetVol(pApp));
			MSound_VolFadeInit(pApp);
		}
	}
	// 設定音量の取得
	float MSound_GetVol(MAIN_STRUCT pApp)
	{
		// SndVol is scaled by 0.2, so 5 gives 1.0 and 3 gives 0.6. pGame must be non-null here.
		float VOL = pApp.pGame.Save.Config.SndVol * 0.2f;
		return VOL;
	}

	// ---------------------------------------------------------------------------------
	// データ読み込み処理
	// ---------------------------------------------------------------------------------
	int SeqLoad_LoadData(MAIN_STRUCT pApp)
	{
		int[]size =new int[1];

		if(pApp.LoadPos[0] == 0) {
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
		// RenderBuffer作成
		if(pApp.LoadPos[0] == 1) {
			int lay_w=0;
			int lay_h=0;
			// Only slots 3 and 37 get a 1024x1024 FBO. Steps 0 to 44 take 45 calls in total.
			if(pApp.LoadPos[1]==3){lay_w = 1024;lay_h = 1024;}
			if(pApp.LoadPos[1]==37){lay_w = 1024;lay_h = 1024;}
			if((lay_w!=0)&&(lay_h!=0)){
				rlFbo_CreateFBO(pApp.System,pApp.LoadPos[1],lay_w,lay_h,GL10.GL_NEAREST,0,GL10.GL_UNSIGNED_BYTE);
				rlFbo_SetFBO(pApp.System,pApp.LoadPos[1]);
			}

			pApp.LoadPos[1]++;
			if(pApp.LoadPos[1]>=45) {
				pApp.LoadPos[0]++;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
				rlStrImg_SystemInit(pApp.System,7,20,32);				// 画面内テキストの初期化
			}
		}
		else
		// サウンドデータ
		if(pApp.LoadPos[0] == 5) {
			if(pApp.LoadPos[1] == 0){
				rlSnd_SystemInit(pApp.System, 256, 0);							// サウンド関係
				pApp.SoundCheck = 1;
			}
			// The source file range depends on the API level. Below 21 it starts at file 603,
			// otherwise at file 678.
			if(android.os.Build.VERSION.SDK_INT < 21) {
				rlSnd_LoadSound(pApp.System, 1, pApp.LoadPos[1] + 603, pApp.LoadPos[1] + 12);
			}else {
				rlSnd_LoadSound(pApp.System, 1, pApp.LoadPos[1] + 678, pApp.LoadPos[1] + 12);
			}
			pApp.LoadPos[1] += 1;
			// Sound numbers 12 to 86 are loaded, which is 75 steps. 87 matches the upper bound
			// checked in MSound_Play.
			if(pApp.LoadPos[1]+12>=87) {
				pApp.LoadPos[0] += 1;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
			}
		}
		else
		// マップチップ
		if(pApp.LoadPos[0] == 7) {
			byte[] pData = rlFle_GetFileData(pApp.System,583,size);
			MMap_LoadMapChip(pApp,pData,size[0]);
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
		// マッブデータ
		if(pApp.LoadPos[0] == 8) {
			rlMpk_FileSet(pApp.System,10,584);
			rlMpk_FileSet(pApp.System,11,585);
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
		if(pApp.LoadPos[0] == 3) {
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
		// バトルパックデータ
		if(pApp.LoadPos[0] == 9) {
			// Steps 0 to 10 load pack i from file i+3, step 11 loads pack 16 from file 14, and
			// step 12 does nothing.
			if(pApp.LoadPos[1] == 0)Load_Bpc(pApp,0,3);
			else if(pApp.LoadPos[1] == 1)Load_Bpc(pApp,1,4);
			else if(pApp.LoadPos[1] == 2)Load_Bpc(pApp,2,5);
			else if(pApp.LoadPos[1] == 3)Load_Bpc(pApp,3,6);
			else if(pApp.LoadPos[1] == 4)Load_Bpc(pApp,4,7);
			else if(pApp.LoadPos[1] == 5)Load_Bpc(pApp,5,8);
			else if(pApp.LoadPos[1] == 6)Load_Bpc(pApp,6,9);
			else if(pApp.LoadPos[1] == 7)Load_Bpc(pApp,7,10);
			else if(pApp.LoadPos[1] == 8)Load_Bpc(pApp,8,11);
			else if(pApp.LoadPos[1] == 9)Load_Bpc(pApp,9,12);
			else if(pApp.LoadPos[1] == 10)Load_Bpc(pApp,10,13);
			else if(pApp.LoadPos[1] == 11)Load_Bpc(pApp,16,14);
			pApp.LoadPos[1]++;
			if(pApp.LoadPos[1]>=13) {
				pApp.LoadPos[0]++;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
			}
		}
		else
		// テキストデータ
		if(pApp.LoadPos[0] == 10) {
			if(pApp.LoadPos[1] == 0){
				rlMpk_FileSet(pApp.System,9,753);
			}
			else{
				// Steps 1 to 37 load texts 0 to 36 from pack 9. Text 37 is then read directly from
				// file 754 before the pack is released.
				Load_Txt(pApp,pApp.LoadPos[1] - 1,pApp.LoadPos[1] - 1);
			}
			pApp.LoadPos[1]++;
			if(pApp.LoadPos[1]>=38) {
				rlTxt_LoadText(pApp.System,37,754);
				rlMpk_FileRelease(pApp.System,9);
				pApp.BuyCheckFlag = 1;
				pApp.LoadPos[0]++;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
			}
		}
		else
		// CSVデータ
		if(pApp.LoadPos[0] == 6) {
			if(pApp.LoadPos[1] == 0){
				rlMpk_FileSet(pApp.System,8,15);
			}
			else{
				// Steps 1 to 14 load CSV 0 to 13 from pack 8, which is opened at step 0. The pack
				// is released after the last CSV is read.
				Load_Csv(pApp,pApp.LoadPos[1] - 1,pApp.LoadPos[1] - 1);
			}
			pApp.LoadPos[1]++;
			if((pApp.LoadPos[1]-1)>=14)
			{
				rlMpk_FileRelease(pApp.System,8);
				pApp.LoadPos[0]++;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
			}
		}
		else
		// イメージデータ
		if(pApp.LoadPos[0] == 2) {
			int img=-1;
			int imgFleId=-1;
			if(pApp.LoadPos[1] == 0){
				img = 3;
				imgFleId = 26;
			}
			if(pApp.LoadPos[1] == 1){
				img = 18;
				imgFleId = 41;
			}
			if(pApp.LoadPos[1] == 2){
				img = 19;
				imgFleId = 42;
			}
			if(pApp.LoadPos[1] == 3){
				img = 20;
				imgFleId = 43;
			}
			if(pApp.LoadPos[1] == 4){
				img = 21;
				imgFleId = 44;
			}
			if(pApp.LoadPos[1] == 5){
				img = 22;
				imgFleId = 45;
			}
			if(pApp.LoadPos[1] == 6){
				img = 23;
				imgFleId = 46;
			}
			if(pApp.LoadPos[1] == 7){
				img = 24;
				imgFleId = 47;
			}
			if(pApp.LoadPos[1] == 8){
				img = 25;
				imgFleId = 48;
			}
			if(pApp.LoadPos[1] == 9){
				img = 28;
				imgFleId = 51;
			}
			if(pApp.LoadPos[1] == 10){
				img = 29;
				imgFleId = 52;
			}
			if(pApp.LoadPos[1] == 11){
				img = 30;
				imgFleId = 53;
			}
			if(pApp.LoadPos[1] == 12){
				img = 31;
				imgFleId = 54;
			}
			if(pApp.LoadPos[1] == 13){
				img = 32;
				imgFleId = 55;
			}
			if(pApp.LoadPos[1] == 14){
				img = 33;
				imgFleId = 56;
			}
			if(pApp.LoadPos[1] == 15){
				img = 5;
				imgFleId = 39;
			}

			if(pApp.LoadPos[1] == 16){
				img = 6;
				imgFleId = 40;
			}

			if(pApp.LoadPos[1] == 17){
				img = 4;
				imgFleId = 28;
			}

			if(pApp.LoadPos[1] == 18){
				img = 7;
				imgFleId = 27;
			}

			// Steps 0 to 18 each load one image, and step 19 loads nothing. The stage ends after
			// 20 calls.
			if((img!=-1)&&(imgFleId!=-1)) {
				int load_type=GL10.GL_LINEAR;
				if(img==5)load_type = GL10.GL_NEAREST;
				if(img==6)load_type = GL10.GL_NEAREST;
				if(img==18)load_type = GL10.GL_NEAREST;
				if(img==19)load_type = GL10.GL_NEAREST;
				if(img==20)load_type = GL10.GL_NEAREST;
				if(img==21)load_type = GL10.GL_NEAREST;
				if(img==22)load_type = GL10.GL_NEAREST;
				if(img==23)load_type = GL10.GL_NEAREST;
				if(img==24)load_type = GL10.GL_NEAREST;
				if(img==25)load_type = GL10.GL_NEAREST;
				rlImg_LoadImage(pApp.System,img,imgFleId,load_type);
			}

			pApp.LoadPos[1]++;
			if(pApp.LoadPos[1]>19) {
				pApp.LoadPos[0]++;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
			}
		}
		else
		// データパックの設定
		if(pApp.LoadPos[0] == 11) {
			rlMpk_FileSet(pApp.System,0,1);
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
		// 汎用データ
		if(pApp.LoadPos[0] == 12) {
			// Slots 1 to 5 are mapped to files 587 to 591, which takes five calls.
			if(pApp.LoadPos[1] == 0)rlMpk_FileSet(pApp.System,1,587);
			else if(pApp.LoadPos[1] == 1)rlMpk_FileSet(pApp.System,2,588);
			else if(pApp.LoadPos[1] == 2)rlMpk_FileSet(pApp.System,3,589);
			else if(pApp.LoadPos[1] == 3)rlMpk_FileSet(pApp.System,4,590);
			else if(pApp.LoadPos[1] == 4)rlMpk_FileSet(pApp.System,5,591);
			pApp.LoadPos[1]++;
			if(pApp.LoadPos[1]>4) {
				pApp.LoadPos[0]++;
				pApp.LoadPos[1] = 0;
				pApp.LoadPos[2] = 1;
			}
		}
		else
		// 各種リストデータ
		if(pApp.LoadPos[0] == 13) {
			pApp.pGame.PlayerNum = 0;
			pApp.pGame.StartInit = true;
			// A failed list creation returns 0 without advancing LoadPos[0], so the whole stage
			// runs again on the next call.
			if(!CreateList(pApp,1,1024))return 0;
			if(!CreateList(pApp,2,200))return 0;
			DmgList_InitList(pApp);
			MChara_InitCharaData(pApp);
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
		// イメージの読み込み
		if(pApp.LoadPos[0] == 4) {
			rlImg_LoadImage(pApp.System,250,99,GL10.GL_LINEAR);
			rlImg_LoadImage(pApp.System,253,100,GL10.GL_LINEAR);
			rlImg_LoadImage(pApp.System,254,101,GL10.GL_LINEAR);
			rlImg_LoadImage(pApp.System,251,367,GL10.GL_LINEAR);
			rlImg_LoadImage(pApp.System,252,368,GL10.GL_LINEAR);
			pApp.LoadPos[0]++;
			pApp.LoadPos[1] = 0;
			pApp.LoadPos[2] = 1;
		}
		else
			if(pApp.LoadPos[0] == 14) {
				return 1;
			}
		return 0;
	}
	// ---------------------------------------------------------------------------------
	void Sys_SetError(MAIN_STRUCT pApp,int code1,int code2,String pStr)
	{
		if(SYS_isErrorCode(pApp)){}
	}
	boolean SYS_isErrorCode(MAIN_STRUCT pApp)
	{
		return false;
	}

	// ---------------------------------------------------------------------------------
	// ◎指定したフラグ格納位置のデータと指定した値を比べる
	// ---------------------------------------------------------------------------------
	boolean SYS_CheckFlagSet(MAIN_STRUCT pApp, int csv,int pos,int cpos)
	{
		// The CSV stores the flag position 1-based, so a stored 0 becomes -1, which SYS_CheckFlag
		// treats as "no condition" and passes.
		pApp.SYSCheckFlagSet[0] = (MCsv_GetData(pApp, csv,pos, cpos+0))-1;
		pApp.SYSCheckFlagSet[1] = (MCsv_GetData(pApp, csv,pos, cpos+1));
		pApp.SYSCheckFlagSet[2] = (MCsv_GetData(pApp, csv,pos, cpos+2));

		return SYS_CheckFlag(pApp, pApp.SYSCheckFlagSet[0] , pApp.SYSCheckFlagSet[1] , pApp.SYSCheckFlagSet[2]);
	}
	boolean SYS_CheckFlag(MAIN_STRUCT pApp, int pos, int check, int param)
	{
		int Param1,Param2;
		boolean Result=true;

		// A negative position means no condition and always passes. An unknown check code also
		// leaves the result true.
		if(pos<0)return Result;

		// check 1:==  2:>  3:>=  4:<  5:<=  6:!=  を満たさなければfalse
		Param1= pApp.pGame.Scp_EventFlag[pos];
		Param2= param;

		if(check==1)if(Param1!=Param2)Result=false;
		if(check==2)if(Param1<=Param2)Result=false;
		if(check==3)if(Param1< Param2)Result=false;
		if(check==4)if(Param1>=Param2)Result=false;
		if(check==5)if(Param1> Param2)Result=false;
		if(check==6)if(Param1==Param2)Result=false;

		return Result;
	}
	// ---------------------------------------------------------------------------------
	// プレイヤーのお金計算処理
	// ---------------------------------------------------------------------------------
	void SYS_GetMony(MAIN_STRUCT pApp, int add)
	{
		pApp.pGame.MMony += add;
		// Money is clamped to the range 0 to 9999999 after every change.
		if(pApp.pGame.MMony>9999999)pApp.pGame.MMony = 9999999;
		if(pApp.pGame.MMony<0)pApp.pGame.MMony = 0;
	}
	// ---------------------------------------------------------------------------------
	// 武器アイコンデータの初期化
	// ---------------------------------------------------------------------------------
	void MWeapon_Init(MAIN_STRUCT pApp)
	{
		int	i;
		// Slot i always owns image number 150+i. A loaded image is released before the slot is
		// marked free with -1.
		for(i=0;i<100;i++){
			pApp.pGame.WeaponList[i].ID2 = i;
			if(pApp.pGame.WeaponList[i].ImgID2>=0)rlImg_ReleaseImage(pApp.System, 150+pApp.pGame.WeaponList[i].ID2);
			pApp.pGame.WeaponList[i].ImgID2 	= -1;
		}
		pApp.pGame.WeaponListNum = 0;
	}
	// ---------------------------------------------------------------------------------
	// 武器アイコンデータの読み込み
	// ---------------------------------------------------------------------------------
	void MWeapon_Load(MAIN_STRUCT pApp, CHARA_DATA pChara)
	{
		WEAPON_DATA pWeapon;
		int ImgID;
		ITEM_INFO pArms = MChara_GetEquipData(pApp, 0,pChara);
		// Column 64 holds a 1-based icon number, and the icon image file is 475 plus the 0-based
		// value.
		ImgID = MCsv_GetData(pApp, 2,pArms.CsvID3, 64)-1;			// ｲﾒｰｼﾞNo
		pWeapon = MWeapon_GetData(pApp, pChara);
		// An icon already in the list is reused. Otherwise the first free slot is taken, and when
		// all 100 are in use nothing is loaded.
		if(pWeapon == null) {
			pWeapon = null;
			for(int i=0;i<100;i++){
				if(pApp.pGame.WeaponList[i].ImgID2==-1) {
					pWeapon = pApp.pGame.WeaponList[i];
					break;
				}
			}
			if(pWeapon != null) {
				rlImg_LoadImage(pApp.System, 150 + pWeapon.ID2, 475+ImgID, GL10.GL_LINEAR);
				pWeapon.ImgID2 = ImgID;
				pApp.pGame.WeaponListNum+=1;
			}
		}

		pArms = MChara_GetEquipData(pApp, 1,pChara);
		// The shield icon shares the same 100-slot list as the weapon.
		if(pArms!=null){		// 盾を装備済みか
			ImgID = MCsv_GetData(pApp, 2,pArms.CsvID3, 64)-1;
			if(MSild_GetData(pApp, pChara) == null){
				pWeapon = null;
				for(int i=0;i<100;i++){
					if(pApp.pGame.WeaponList[i].ImgID2==-1) {
						pWeapon = pApp.pGame.WeaponList[i];
						break;
					}
				}
				if(pWeapon != null) {
					rlImg_LoadImage(pApp.System, 150 + pWeapon.ID2, 475+ImgID, GL10.GL_LINEAR);
					pWeapon.ImgID2 = ImgID;
					pApp.pGame.WeaponListNum+=1;
				}
			}
		}
	}
	// ---------------------------------------------------------------------------------
	WEAPON_DATA MWeapon_GetData(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		int ImgID;
		WEAPON_DATA pWeapon=null;
		ITEM_INFO pArms = MChara_GetEquipData(pApp, 0,pChara);
		if(pArms!=null){
			ImgID = MCsv_GetData(pApp, 2,pArms.CsvID3, 64)-1;
			for(int i=0;i<100;i++){
				// Matching is by icon number, so a weapon and a shield that share an icon resolve
				// to the same slot.
				if(pApp.pGame.WeaponList[i].ImgID2==ImgID)return pApp.pGame.WeaponList[i];
			}
		}
		return pWeapon;
	}
	WEAPON_DATA MSild_GetData(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		int ImgID;
		WEAPON_DATA pWeapon=null;
		ITEM_INFO pSild = MChara_GetEquipData(pApp, 1,pChara);
		if(pSild!=null){
			ImgID = MCsv_GetData(pApp, 2,pSild.CsvID3, 64)-1;
			for(int i=0;i<100;i++){
				if(pApp.pGame.WeaponList[i].ImgID2==ImgID)return pApp.pGame.WeaponList[i];
			}
		}
		return pWeapon;
	}

}
