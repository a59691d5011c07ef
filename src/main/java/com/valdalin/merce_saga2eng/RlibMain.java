package com.valdalin.merce_saga2eng;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;

//--------------------------
//ライブラリ制御オブジェクト
//--------------------------
/**
 * State of the whole "rl" library, one object per game (MAIN_STRUCT.System). The arrays that
 * rlSys_Init and the rlXxx_SystemInit functions allocate start null; the small fixed arrays that
 * the code only ever writes element by element are created here with the size their uses imply.
 */
class RlibMain {
	//システム
	Activity	SysActivity;
	int[]		Screen = new int[2];		//display width, height ([0],[1] in rlSys_Init)
	int[]		Origin = new int[2];		//x, y of the 640x960 area ([0],[1] in rlSys_Init)
	int[]		GameSize = new int[2];		//640, 960 ([0],[1] in rlSys_Init)
	int			Suspend_Flag;
	int			GcWait;
	int[]		ErrorCode = new int[2];		//main, sub code ([0],[1] in rlSys_SetError)
	String		ErrorMSG;
	long		ErrorMem;
	long		MaxUseMemory;
	String		DatPackage;

	//サウンド
	MediaPlayer		pBGM;
	int				BGMSoundPlayNo = -1;		//-1 = none: the first onResume comes before rlSnd_SystemInit
	int				BGMTime;				//ms, from MediaPlayer.getCurrentPosition
	float			SoundVolume;
	boolean[]		SoundMute = new boolean[2];		//0=BGM,1=SE (sound_type)
	boolean[]		SoundMuteSet = new boolean[2];	//0=BGM,1=SE (sound_type)
	int				FadeTime;
	int				FadeTimeCount;
	float			FadeStartVol;
	AudioManager	SoundAudioManager;
	SoundPool		SESound;
	int[]			SESoundID;
	int				SESoundMax;

	//文字画像
	int			StrImg_ImageID;
	int			StrImg_BaseSize;
	int			StrImg_LineHeight;
	int			StrImg_DataNum;
	FNT_DATA[]	StrImg_pFntList;
	int[]		StrImg_IDTable;
	int[]		StrImg_SetID;

	//描画
	GL10		glObj;
	MySprite	m_MySprite;
	Paint		m_Paint;					//only ever cleared (rlGra_SystemRelease)
	int[]		Gra_Color = new int[4];		//R,G,B,A: MySprite.getColorData fills [0..3]
	int			Gra_OriginX;
	int			Gra_OriginY;
	int			Gra_AmendX;
	int			Gra_AmendY;
	Point		Gra_AmendPos = new Point();	//rlGra_GetAmendPos fills and returns this one
	int			Gra_SetGroundOffsetX;
	int			Gra_SetGroundOffsetY;
	float		Gra_SetViewOffsetX;
	float		Gra_SetViewOffsetY;
	int			Gra_BlendEquationOE;
	boolean		Gra_SubAlphaDraw;

	//フレームバッファ
	RLFBO_DATA[]	pFboData;
	int				FboDataNum;
	int				DefaultFBO;
	int				ActiveFBO;
	int				DispBufNo;
	int[]			FboBufTmp = new int[1];			//one id out of glGen*OES / glGetIntegerv ([0])
	float[]			ScaleForDraw = new float[2];	//bound FBO width, height; 0 on the default one ([0],[1])
	int[]			FboUseFlag;
	int[]			FboUseWidth;
	int[]			FboUseHeight;
	int[]			FboUseBitType;
	int				FboResumeCount;

	//イメージ
	RLIMG_DATA[]	ImgData;
	int				ImgDataMax;
	int				ImgLastActive;
	int				ImgRotation;
	int[]			ImgColor = new int[4];		//R,G,B,A: MySprite.getColorData fills [0..3]
	RLIMG_DATA		ImgRequestImg;
	int				ImgRequestTarget;
	int[]			ImgUseFlag;
	int[]			ImgUseFleId;
	int[]			ImgUseMinFilter;
	int[]			ImgUseMagFilter;
	int				ImgResumeCount;

	//パレット
	RLPLT_DATA[]	pPltData;
	int				PltDataMax;

	//その他(サインテーブル・乱数)
	int[]		SinTable;
	Random		Rand = new Random();		//seeded by rlEtc_Init / rlEtc_CreateRandTbl
	int[]		pRandTbl;
	int			RandTblNum;
	int			RndNum;
	int			NowRndParam;
	int			NewRndParam;
	int			RandCheckPar;
	int			RandCheckTblParam;
	boolean		RandCheckFlag;

	//BPC
	RLBPC_DATA[]	Bpc;
	int				BpcNum;

	//エフェクト
	RLEFTEX_DATA[]		EftExData;
	int					EftExDataMax;
	RLEFTEX_DATA[]		EftExSubData;
	int					EftExSubDataMax;
	int					EftExSubDataAllMax;
	RLIMG_DATA[]		EftExImage;
	int					EftExImageMax;
	int[]				EftEx_FileID;
	int					EftExID_Buf;
	int					EftExTarget;
	int					EftExLastDrawType;
	RLEFTEX_CUT_DATA[]	CutRect;
	int					CAnimeStarget;
	int					CAnimeEtarget;
	// One per target position: _rlEftEx_Draw and _rlEftEx_Anime index them with no < TargetMax,
	// at most 9 because rlEftEx_SetTarget keeps at most 9 positions (TPlayePos/TEnemyPos hold 10).
	// _rlEftEx_Draw also reads [i] with i the parent's animation line, so that stays below 10 too.
	int[]				CAnimeSavePosX = new int[10];
	int[]				CAnimeSavePosY = new int[10];
	int[]				EftDrawPos = new int[2];		//x, y out of _rlEftEx_GetTargetPos
	int[]				EftAnimePos = new int[2];		//x, y out of _rlEftEx_GetTargetPos
	int[]				EftDrawRect = new int[4];		//copy of RLEFTEX_CUT_DATA.Rect (4)
	int[]				EftPoseTexture = new int[1];	//one texture id for glDeleteTextures ([0])
	int					BeforeSoundFrame;
	int					BeforeSoundNo;

	//テキスト
	RLTXT_DATA[]	TxtData;
	int				TxtDataMax;

	//ファイル
	AssetManager	m_Asm;
	RLFLE_DATA[]	m_FleData;
	int				m_nFleDataMax;

	//MPK
	RLMPK_DATA[]	Mpk;
	int				MpkMax;

	//リスト
	RLLST_MAIN[]	ListData;
	int				ListDataMax;

	RlibMain() {
	}
}
