package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Draws the battle info window for the current stage: two headed groups of up to three lines
     * each, read from row StageNow-1 of CSV table 8.
     */
    void SeqBattleSelectRuru_DrawRulu(MAIN_STRUCT pApp,int Layer,int  x,int  y)
    {	
    	int j;
    	int i2;
    	String FntNum = "";
    	String pStr;
    	String buf;

		MDraw_Window(pApp,Layer,x,y,520,420,false);
	
		MDraw_LabelImageFont(pApp,13,Layer,x+16,y+10,0,"Battle info");

		//First group of entries (stage CSV params 23 to 31)
		MDraw_BpcImage(pApp,4,Layer,x+256+23,y+45,21,256);
		// Colours are packed as 0xRRGGBB, so (166,165,46) becomes 0xA6A52E.
		MGra_FillRectLayerPosEx(pApp,Layer,x+15,y+45,264,48,(((166) << 16) | ((165) << 8) | (46)),255);
		GRA_DrawStringTxt(pApp,Layer,0,	27, (((51) << 16) | ((42) << 8) | (22)),x+36,y+54,0);

		// The first line sits 108 pixels below the window top, and each later line is 48 pixels
		// lower.
		j = y+60+48;
		for(i2=0;i2<3;i2++)
		{
		int Fnt;
		int No;
		// Each entry spans three columns, with the type at 23+i2*3 and its number at 25+i2*3; for
		// i2=2 these are 29 and 31.
		Fnt = MCsv_GetData(pApp,8,(pApp.pGame.StageNow - 1),	23+i2*3)  ;
		No = MCsv_GetData(pApp,8,(pApp.pGame.StageNow - 1),	25+i2*3)  ;
		// A type of 0 or less skips the entry without advancing j, so the remaining lines move up.
		if(Fnt > 0)
		{
		buf = rlStr_Copy("・");
		if(Fnt == 1 || Fnt == 2 || Fnt == 7)
		{
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		if(Fnt == 3)
		{
		// No is 1-based here, so No=1 reads entry 0 of text table 1.
		pStr	= rlTxt_GetText(pApp.System,1,No-1);
		buf = rlStr_Cat(buf,pStr);
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		if(Fnt == 4)
		{
		CHARA_DATA Chara;
		// No is 1-based into Enemy2.
		Chara = pApp.pGame.Enemy2[No-1];
		// A NameTbl of -1 takes the name from table 15 by JCsvID, 12 or more uses table 14, and
		// any other value uses table NameTbl+2.
		if(Chara.NameTbl == -1)
		pStr	= rlTxt_GetText(pApp.System,15,Chara.JCsvID);
		else if(Chara.NameTbl >= 12)
		pStr	= rlTxt_GetText(pApp.System,14,Chara.NameID);
		else
		pStr	= rlTxt_GetText(pApp.System,(Chara.NameTbl+2),Chara.NameID);
		buf = rlStr_Cat(buf,pStr);
		// The suffix text is 66+type, so type 4 reads entry 70.
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		if(Fnt == 5 || Fnt == 6)
		{
		FntNum = rlEtc_GetFontNum(No,2,FntNum,false,false);
		buf = rlStr_Cat(buf,FntNum);
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		GRA_DrawStringMeg(pApp,Layer,buf,(((51) << 16) | ((42) << 8) | (22)), x+20+16,j,0);
		j += 48;
		}
		}											

		//Second group of entries (stage CSV params 32 to 40)
		MDraw_BpcImage(pApp,4,Layer,x+256+23,y+210,21,256);
		MGra_FillRectLayerPosEx(pApp,Layer,x+15,y+210,264,48,(((166) << 16) | ((165) << 8) | (46)),255);
		GRA_DrawStringTxt(pApp,Layer,0,	28, (((51) << 16) | ((42) << 8) | (22)),x+36,y+219,0);

		j = y+225+48;
		for(i2=0;i2<3;i2++)
		{
		int Fnt;
		int No;
		Fnt = MCsv_GetData(pApp,8,(pApp.pGame.StageNow - 1),	32+i2*3)  ;
		No = MCsv_GetData(pApp,8,(pApp.pGame.StageNow - 1),	34+i2*3)  ;
		if(Fnt > 0)
		{
		buf = "・";
		if(Fnt == 1 || Fnt == 2 || Fnt == 7)
		{
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		if(Fnt == 3)
		{
		pStr	= rlTxt_GetText(pApp.System,1,No-1);
		buf = rlStr_Cat(buf,pStr);
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		if(Fnt == 4)
		{
		CHARA_DATA Chara;
		Chara = pApp.pGame.Enemy2[No-1];
		if(Chara.NameTbl == -1)
		pStr	= rlTxt_GetText(pApp.System,15,Chara.JCsvID);
		else if(Chara.NameTbl >= 12)
		pStr	= rlTxt_GetText(pApp.System,14,Chara.NameID);
		else
		pStr	= rlTxt_GetText(pApp.System,(Chara.NameTbl+2),Chara.NameID);
		buf = rlStr_Cat(buf,pStr);
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		if(Fnt == 5 || Fnt == 6)
		{
		FntNum = rlEtc_GetFontNum(No,2,FntNum,false,false);
		buf = rlStr_Cat(buf,FntNum);
		pStr	= rlTxt_GetText(pApp.System,0,66+Fnt);
		buf = rlStr_Cat(buf,pStr);
		}
		GRA_DrawStringMeg(pApp,Layer,buf,(((51) << 16) | ((42) << 8) | (22)), x+20+16,j,0);
		j += 48;
		}
		}											

    }
}
