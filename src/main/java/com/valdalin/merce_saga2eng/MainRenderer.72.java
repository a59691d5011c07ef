package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/*
 * Job-change screen: drawing the stat arrows, computing the stats for the
 * current and next job, and drawing the yes/no confirmation window.
 * Members used here and declared elsewhere in the class:
 *   int MCsv_GetData(MAIN_STRUCT pApp, int CsvFile, int Line, int Param)
 *   int MDraw_BpcImage(MAIN_STRUCT pApp, int BpcFile, int Target, int x, int y, int BpcPos, int alpha)
 *   int MDraw_YesNoWindow(MAIN_STRUCT pApp, int Target, int w, int h)
 *   void MGra_FillRectLayerPosEx(MAIN_STRUCT pApp, int Target, int x, int y, int w, int h, int Color, int a)
 *   int GRA_DrawStringTxt(MAIN_STRUCT pApp, int target, int TxtID, int TxtNo, int color, int x, int y, int draw_pos)
 */
class MainRenderer extends GLSurfaceView
                            implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener
{

/**
 * Draws the ten stat arrows for the job under the cursor. Each image index comes from the Check
 * fields of _SeqForceJobUp_GetChengeJob, offset by pApp.pGame.UpDwCount.
 */
void _SeqForceJobUp_ArrowDraw( MAIN_STRUCT pApp , int target )

{

    int job_pos = pApp.pSeq.FJobUp_JobPos;
    CHARA_DATA 	pchara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
    // ArraySet is added to every base image index. With a base of 37 and UpDwCount 1, image 38 of
    // BPC file 4 is drawn.
    int ArraySet	= pApp.pGame.UpDwCount;

    CHARA_CHENGE_JOB NowJob;
    int	ForceNo;

    // Each class owns 8 consecutive job rows
    ForceNo	= (int)pchara.CCsvID<<3;
    // The job row is the class base plus the cursor position. With CCsvID 2 and job_pos 3 the row
    // is 16 + 3 = 19. A job_pos above 7 would reach into the next class's rows.
    NowJob	= _SeqForceJobUp_GetChengeJob( pApp , pApp.pSeq.FInfo_Chara ,ForceNo+job_pos );

    // The arrows sit in three columns at x 123, 330 and 537, with rows 27 px apart. HP and MP fill
    // the first column; the other columns have four rows each.
    MDraw_BpcImage( pApp , 4 , target ,  123  ,693 ,  NowJob.CheckHp  +ArraySet  ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  123  ,720 ,  NowJob.CheckMp   +ArraySet ,256 );

    MDraw_BpcImage( pApp , 4 , target ,  330  ,693 ,  NowJob.CheckStr  +ArraySet  ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  330  ,720 ,  NowJob.CheckInt  +ArraySet  ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  330  ,747 ,  NowJob.CheckDex   +ArraySet ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  330  ,774 ,  NowJob.CheckJum   +ArraySet ,256 );

    MDraw_BpcImage( pApp , 4 , target ,  537  ,693 ,  NowJob.CheckVit  +ArraySet  ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  537  ,720 ,  NowJob.CheckMen  +ArraySet  ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  537  ,747 ,  NowJob.CheckAgi  +ArraySet  ,256 );
    MDraw_BpcImage( pApp , 4 , target ,  537  ,774 ,  NowJob.CheckMov  +ArraySet  ,256 );

}


/**
 * Works out the stats of the character's current job (pchara.JCsvID) and of the job row ChengeJob,
 * both at the character's present level. It then marks each stat of the new job as up, down or
 * unchanged. ForceNo here indexes pApp.pGame.Player directly.
 */
CHARA_CHENGE_JOB _SeqForceJobUp_GetChengeJob( MAIN_STRUCT pApp , int ForceNo ,int ChengeJob )

{

       // Both result objects are fields of pApp that every call reuses. The returned object is
       // overwritten by the next call, so a caller that needs the numbers longer must read them
       // first.
       CHARA_CHENGE_JOB NowGege   = pApp.ForceJobUpGetChengeJob1;

       CHARA_CHENGE_JOB ChengeGege = pApp.ForceJobUpGetChengeJob2;

       CHARA_DATA pchara = pApp.pGame.Player[ForceNo];



       // Stats of the current job

       NowGege.Jum2                =(short) MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x21 );

       pApp.ForceJobUpGetChengeJobHp[0]= 0;

       pApp.ForceJobUpGetChengeJobMp[0]= 0;

       pApp.ForceJobUpGetChengeJobStr[0]= 0;

       pApp.ForceJobUpGetChengeJobInt[0]= 0;

       pApp.ForceJobUpGetChengeJobDex[0]= 0;

       pApp.ForceJobUpGetChengeJobVit[0]= 0;

       pApp.ForceJobUpGetChengeJobMen[0]= 0;

       pApp.ForceJobUpGetChengeJobAgi[0]= 0;



       // The base values come from job CSV columns 0x0F to 0x16, and the per-level growth from
       // columns 0x18 to 0x1F. In both blocks Vit sits between Str and Int, so the column numbers
       // do not follow the order of these lines.
       pApp.ForceJobUpGetChengeJobHp[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x0F );

       pApp.ForceJobUpGetChengeJobMp[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x10 );



       pApp.ForceJobUpGetChengeJobStr[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x11 );

       pApp.ForceJobUpGetChengeJobInt[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x13 );

       pApp.ForceJobUpGetChengeJobDex[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x15 );

       pApp.ForceJobUpGetChengeJobVit[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x12 );

       pApp.ForceJobUpGetChengeJobMen[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x14 );

       pApp.ForceJobUpGetChengeJobAgi[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x16 );



       pApp.ForceJobUpGetChengeJobHp[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x18 );

       pApp.ForceJobUpGetChengeJobMp[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x19 );

		pApp.ForceJobUpGetChengeJobStr[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x1A );
        
       pApp.ForceJobUpGetChengeJobInt[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x1C );

       pApp.ForceJobUpGetChengeJobDex[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x1E );

       pApp.ForceJobUpGetChengeJobVit[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x1B );
        
       pApp.ForceJobUpGetChengeJobMen[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x1D );
        
       pApp.ForceJobUpGetChengeJobAgi[2]    = MCsv_GetData( pApp , 0 , pchara.JCsvID , 0x1F );




       // Each stat is base + (growth + [0]) * Lv / 10. Multiplying before dividing keeps
       // fractional growth per level. With base 20, growth 15 and Lv 7 the result is 20 + 105 / 10
       // = 30, because integer division drops the remainder.
       NowGege.Str2   		=   pApp.ForceJobUpGetChengeJobStr[1]
                          	+ (pApp.ForceJobUpGetChengeJobStr[2]
                          	+  pApp.ForceJobUpGetChengeJobStr[0])* pchara.Lv / 10;

       NowGege.Int2   	 	=   pApp.ForceJobUpGetChengeJobInt[1]
                          	+ (pApp.ForceJobUpGetChengeJobInt[2]
                          	+  pApp.ForceJobUpGetChengeJobInt[0])* pchara.Lv / 10;

       NowGege.Dex2   		=   pApp.ForceJobUpGetChengeJobDex[1]
                          	+ (pApp.ForceJobUpGetChengeJobDex[2]
                          	+  pApp.ForceJobUpGetChengeJobDex[0])* pchara.Lv / 10;

       NowGege.Vit2   		=   pApp.ForceJobUpGetChengeJobVit[1]
                          	+ (pApp.ForceJobUpGetChengeJobVit[2]
                          	+  pApp.ForceJobUpGetChengeJobVit[0])* pchara.Lv / 10;

       NowGege.Men2   		=   pApp.ForceJobUpGetChengeJobMen[1]
                          	+ (pApp.ForceJobUpGetChengeJobMen[2]
                          	+  pApp.ForceJobUpGetChengeJobMen[0])* pchara.Lv / 10;

       NowGege.Agi2   		=   pApp.ForceJobUpGetChengeJobAgi[1]
                          	+ (pApp.ForceJobUpGetChengeJobAgi[2]
                          	+  pApp.ForceJobUpGetChengeJobAgi[0])* pchara.Lv / 10;



       NowGege.Hp    		=  pApp.ForceJobUpGetChengeJobHp[1]
                       	+(pApp.ForceJobUpGetChengeJobHp[2]
                       	+ pApp.ForceJobUpGetChengeJobHp[0])*pchara.Lv/10;

       NowGege.Mp    		=  pApp.ForceJobUpGetChengeJobMp[1]
                       	+(pApp.ForceJobUpGetChengeJobMp[2]
                       	+ pApp.ForceJobUpGetChengeJobMp[0])*pchara.Lv/10;


       // Movement is not read from the CSV; it comes from Agi in bands. Agi up to 80 gives 3, 81
       // to 180 gives 4, 181 to 280 gives 5, and 281 or more gives 6.
       if	(NowGege.Agi2<=80)
        {
          NowGege.Mov2 =3;
        }
        else
        {
           if	(NowGege.Agi2<=180)
           {
              NowGege.Mov2 =4;
           }
           else
           {
              if(NowGege.Agi2<=280)
              {
                 NowGege.Mov2 =5;
              }
              else
              {
                 if(NowGege.Agi2>=281)
                 {
                     NowGege.Mov2 =6;
                 }
              }
           }
        }




       // Stats of the new job

       ChengeGege.Jum2     =(short) MCsv_GetData( pApp , 0 , ChengeJob , 0x21 );



       // The same scratch arrays are refilled for the new job. NowGege must therefore be fully
       // computed before this point, or it would be built from the new job's values.
       pApp.ForceJobUpGetChengeJobHp[0]    = 0;

       pApp.ForceJobUpGetChengeJobMp[0]    = 0;

       pApp.ForceJobUpGetChengeJobStr[0]   = 0;

       pApp.ForceJobUpGetChengeJobInt[0]   = 0;

       pApp.ForceJobUpGetChengeJobDex[0]   = 0;

       pApp.ForceJobUpGetChengeJobVit[0]   = 0;

       pApp.ForceJobUpGetChengeJobMen[0]   = 0;

       pApp.ForceJobUpGetChengeJobAgi[0]   = 0;



       pApp.ForceJobUpGetChengeJobHp[1]    = MCsv_GetData( pApp , 0 , ChengeJob, 0x0F );

       pApp.ForceJobUpGetChengeJobMp[1]    = MCsv_GetData( pApp , 0 , ChengeJob, 0x10 );

       pApp.ForceJobUpGetChengeJobStr[1]   = MCsv_GetData( pApp , 0 , ChengeJob, 0x11 );

       pApp.ForceJobUpGetChengeJobInt[1]   = MCsv_GetData( pApp , 0 , ChengeJob, 0x13 );

       pApp.ForceJobUpGetChengeJobDex[1]   = MCsv_GetData( pApp , 0 , ChengeJob, 0x15 );

       pApp.ForceJobUpGetChengeJobVit[1]   = MCsv_GetData( pApp , 0 , ChengeJob, 0x12 );

       pApp.ForceJobUpGetChengeJobMen[1]   = MCsv_GetData( pApp , 0 , ChengeJob, 0x14 );

       pApp.ForceJobUpGetChengeJobAgi[1]   = MCsv_GetData( pApp , 0 , ChengeJob, 0x16 );





       pApp.ForceJobUpGetChengeJobHp[2]   =  MCsv_GetData( pApp , 0 , ChengeJob, 0x18 );

       pApp.ForceJobUpGetChengeJobMp[2]   =  MCsv_GetData( pApp , 0 , ChengeJob, 0x19 );

       pApp.ForceJobUpGetChengeJobStr[2]  =  MCsv_GetData( pApp , 0 , ChengeJob, 0x1A );

       pApp.ForceJobUpGetChengeJobInt[2]  =  MCsv_GetData( pApp , 0 , ChengeJob, 0x1C );

       pApp.ForceJobUpGetChengeJobDex[2]  =  MCsv_GetData( pApp , 0 , ChengeJob, 0x1E );

       pApp.ForceJobUpGetChengeJobVit[2]  =  MCsv_GetData( pApp , 0 , ChengeJob, 0x1B );

       pApp.ForceJobUpGetChengeJobMen[2]  =  MCsv_GetData( pApp , 0 , ChengeJob, 0x1D );

       pApp.ForceJobUpGetChengeJobAgi[2]  =  MCsv_GetData( pApp , 0 , ChengeJob, 0x1F );



       ChengeGege.Str2   =   pApp.ForceJobUpGetChengeJobStr[1]
                           	+ (pApp.ForceJobUpGetChengeJobStr[2]
                           	+  pApp.ForceJobUpGetChengeJobStr[0])* pchara.Lv / 10;

       ChengeGege.Int2   =   pApp.ForceJobUpGetChengeJobInt[1]
                           	+ (pApp.ForceJobUpGetChengeJobInt[2]
                           	+  pApp.ForceJobUpGetChengeJobInt[0])* pchara.Lv / 10;

       ChengeGege.Dex2   =   pApp.ForceJobUpGetChengeJobDex[1]
                           	+ (pApp.ForceJobUpGetChengeJobDex[2]
                           	+  pApp.ForceJobUpGetChengeJobDex[0])* pchara.Lv / 10;

       ChengeGege.Vit2   =   pApp.ForceJobUpGetChengeJobVit[1]
                           	+ (pApp.ForceJobUpGetChengeJobVit[2]
                           	+  pApp.ForceJobUpGetChengeJobVit[0])* pchara.Lv / 10;

       ChengeGege.Men2   =   pApp.ForceJobUpGetChengeJobMen[1]
                           	+ (pApp.ForceJobUpGetChengeJobMen[2]
                           	+  pApp.ForceJobUpGetChengeJobMen[0])* pchara.Lv / 10;

       ChengeGege.Agi2   =   pApp.ForceJobUpGetChengeJobAgi[1]
                           	+ (pApp.ForceJobUpGetChengeJobAgi[2]
                           	+  pApp.ForceJobUpGetChengeJobAgi[0])* pchara.Lv / 10;



       ChengeGege.Hp    = pApp.ForceJobUpGetChengeJobHp[1]
                        	+(pApp.ForceJobUpGetChengeJobHp[2]
                        	+ pApp.ForceJobUpGetChengeJobHp[0])*pchara.Lv/10;

       ChengeGege.Mp    = pApp.ForceJobUpGetChengeJobMp[1]
                        	+(pApp.ForceJobUpGetChengeJobMp[2]
                        	+ pApp.ForceJobUpGetChengeJobMp[0])*pchara.Lv/10;




       if	(ChengeGege.Agi2<=80)
        {
          ChengeGege.Mov2 =3;
        }
        else
        {
           if	(ChengeGege.Agi2<=180)
           {
              ChengeGege.Mov2 =4;
           }
           else
           {
              if(ChengeGege.Agi2<=280)
              {
                 ChengeGege.Mov2 =5;
              }
              else
              {
                 if(ChengeGege.Agi2>=281)
                 {
                     ChengeGege.Mov2 =6;
                 }
              }
           }
        }




       // Arrow image and text colour: 43/15 unchanged, 37/14 up, 40/11 down



       ChengeGege.CheckHp =43;

       ChengeGege.CheckMp =43;

       ChengeGege.CheckMov =43;

       ChengeGege.CheckJum =43;

       ChengeGege.CheckStr =43;

       ChengeGege.CheckInt =43;

       ChengeGege.CheckDex =43;

       ChengeGege.CheckVit =43;

       ChengeGege.CheckMen =43;

       ChengeGege.CheckAgi =43;





       // Every arrow index and colour is reset to the unchanged value (43 and 15) on each call.
       // Without the reset, the reused ChengeGege would keep an arrow from the previously viewed
       // job whenever a stat is equal.
       ChengeGege.ColorHp =15;

       ChengeGege.ColorMp =15;

       ChengeGege.ColorMov =15;

       ChengeGege.ColorJum =15;

       ChengeGege.ColorStr =15;

       ChengeGege.ColorInt =15;

       ChengeGege.ColorDex =15;

       ChengeGege.ColorVit =15;

       ChengeGege.ColorMen =15;

       ChengeGege.ColorAgi =15;




       // Both tests are strict, so at most one of each pair applies, and an equal value keeps the
       // defaults. Up sets 37 and 14; down sets 40 and 11.
       if	(NowGege.Hp<ChengeGege.Hp)

       {

           ChengeGege.CheckHp =37;

           ChengeGege.ColorHp =14;

       }

       if	(NowGege.Hp>ChengeGege.Hp)

       {

           ChengeGege.CheckHp =40;

           ChengeGege.ColorHp =11;

       }

       if	(NowGege.Mp<ChengeGege.Mp)

       {

           ChengeGege.CheckMp =37;

           ChengeGege.ColorMp =14;

       }

       if	(NowGege.Mp>ChengeGege.Mp)

       {

           ChengeGege.CheckMp =40;

           ChengeGege.ColorMp =11;

       }



       // Movement is compared after banding. Agi rising from 90 to 170 stays at 4 and shows the
       // unchanged arrow, even though the Agi arrow shows up.
       if	(NowGege.Mov2<ChengeGege.Mov2)

       {

           ChengeGege.CheckMov =37;

           ChengeGege.ColorMov =14;

       }

       if	(NowGege.Mov2>ChengeGege.Mov2)

       {

           ChengeGege.CheckMov =40;

           ChengeGege.ColorMov =11;

       }



       // Jump is the raw value of column 0x21 and is not scaled by level.
       if	(NowGege.Jum2<ChengeGege.Jum2)

       {

           ChengeGege.CheckJum =37;

           ChengeGege.ColorJum =14;

       }

       if	(NowGege.Jum2>ChengeGege.Jum2)

       {

           ChengeGege.CheckJum =40;

           ChengeGege.ColorJum =11;

       }





       if	(NowGege.Str2<ChengeGege.Str2)

       {

           ChengeGege.CheckStr =37;

           ChengeGege.ColorStr =14;

       }

       if	(NowGege.Str2>ChengeGege.Str2)

       {

           ChengeGege.CheckStr =40;

           ChengeGege.ColorStr =11;

       }



       if	(NowGege.Int2<ChengeGege.Int2)

       {

           ChengeGege.CheckInt =37;

           ChengeGege.ColorInt =14;

       }

       if	(NowGege.Int2>ChengeGege.Int2)

       {

           ChengeGege.CheckInt =40;

           ChengeGege.ColorInt =11;

       }



       if	(NowGege.Dex2<ChengeGege.Dex2)

       {

           ChengeGege.CheckDex =37;

           ChengeGege.ColorDex =14;

       }

       if	(NowGege.Dex2>ChengeGege.Dex2)

       {

           ChengeGege.CheckDex =40;

           ChengeGege.ColorDex =11;

       }



       if	(NowGege.Vit2<ChengeGege.Vit2)

       {

           ChengeGege.CheckVit =37;

           ChengeGege.ColorVit =14;

       }

       if	(NowGege.Vit2>ChengeGege.Vit2)

       {

           ChengeGege.CheckVit =40;

           ChengeGege.ColorVit =11;

       }



       if	(NowGege.Men2<ChengeGege.Men2)

       {

           ChengeGege.CheckMen =37;

           ChengeGege.ColorMen =14;

       }

       if	(NowGege.Men2>ChengeGege.Men2)

       {

           ChengeGege.CheckMen =40;

           ChengeGege.ColorMen =11;

       }



       if	(NowGege.Agi2<ChengeGege.Agi2)

       {

           ChengeGege.CheckAgi =37;

           ChengeGege.ColorAgi =14;

       }

       if	(NowGege.Agi2>ChengeGege.Agi2)

       {

           ChengeGege.CheckAgi =40;

           ChengeGege.ColorAgi =11;

       }



// The result's Check fields are what _SeqForceJobUp_ArrowDraw adds to ArraySet when choosing
// images.
return       ChengeGege;

}



 /**
  * Computes only the current job's stats, with the same formula and Agi bands as
  * _SeqForceJobUp_GetChengeJob. It uses its own scratch arrays and result object,
  * pApp.ForceJobUpGetNowJob, so calls to _SeqForceJobUp_GetChengeJob do not overwrite what it
  * returns, and it does not overwrite theirs.
  */
 CHARA_CHENGE_JOB _SeqForceJobUp_GetNowJob( MAIN_STRUCT pApp , int ForceNo )

{

       CHARA_CHENGE_JOB NowGege   = pApp.ForceJobUpGetNowJob;

       CHARA_DATA pchara = pApp.pGame.Player[ForceNo];



       // Stats of the current job

       NowGege.Jum2 =(short)  MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x21 );

       pApp.ForceJobUpGetNowJobHp[0]   = 0;

       pApp.ForceJobUpGetNowJobMp[0]   = 0;

       pApp.ForceJobUpGetNowJobStr[0]   = 0;

       pApp.ForceJobUpGetNowJobInt[0]   = 0;

       pApp.ForceJobUpGetNowJobDex[0]   = 0;

       pApp.ForceJobUpGetNowJobVit[0]   = 0;

       pApp.ForceJobUpGetNowJobMen[0]   = 0;

       pApp.ForceJobUpGetNowJobAgi[0]   = 0;



       pApp.ForceJobUpGetNowJobHp[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x0F );

       pApp.ForceJobUpGetNowJobMp[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x10 );



       pApp.ForceJobUpGetNowJobStr[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x11 );

       pApp.ForceJobUpGetNowJobInt[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x13 );

       pApp.ForceJobUpGetNowJobDex[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x15 );

       pApp.ForceJobUpGetNowJobVit[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x12 );

       pApp.ForceJobUpGetNowJobMen[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x14 );

       pApp.ForceJobUpGetNowJobAgi[1]   = MCsv_GetData( pApp , 0 , pchara.JCsvID,0x16 );



       pApp.ForceJobUpGetNowJobHp[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x18 );

       pApp.ForceJobUpGetNowJobMp[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x19 );

       pApp.ForceJobUpGetNowJobStr[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x1A );

       pApp.ForceJobUpGetNowJobInt[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x1C );

       pApp.ForceJobUpGetNowJobDex[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x1E );

       pApp.ForceJobUpGetNowJobVit[2]  = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x1B );

       pApp.ForceJobUpGetNowJobMen[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x1D );

       pApp.ForceJobUpGetNowJobAgi[2]   = MCsv_GetData( pApp , 0 , pchara.JCsvID, 0x1F );



       NowGege.Str2   =   pApp.ForceJobUpGetNowJobStr[1]

                      + (pApp.ForceJobUpGetNowJobStr[2]

                      +  pApp.ForceJobUpGetNowJobStr[0])* pchara.Lv / 10;



       NowGege.Int2   =  pApp.ForceJobUpGetNowJobInt[1]

                      + (pApp.ForceJobUpGetNowJobInt[2]

                      + pApp.ForceJobUpGetNowJobInt[0])* pchara.Lv / 10;



       NowGege.Dex2   =  pApp.ForceJobUpGetNowJobDex[1]

                      + (pApp.ForceJobUpGetNowJobDex[2]

                      +  pApp.ForceJobUpGetNowJobDex[0])* pchara.Lv / 10;



       NowGege.Vit2   =   pApp.ForceJobUpGetNowJobVit[1]

                      + (pApp.ForceJobUpGetNowJobVit[2]

                      +  pApp.ForceJobUpGetNowJobVit[0])* pchara.Lv / 10;



       NowGege.Men2   =   pApp.ForceJobUpGetNowJobMen[1]

                      + (pApp.ForceJobUpGetNowJobMen[2]

                      +  pApp.ForceJobUpGetNowJobMen[0])* pchara.Lv / 10;



       NowGege.Agi2   =   pApp.ForceJobUpGetNowJobAgi[1]

                      + (pApp.ForceJobUpGetNowJobAgi[2]

                      +  pApp.ForceJobUpGetNowJobAgi[0])* pchara.Lv / 10;



       NowGege.Hp    = pApp.ForceJobUpGetNowJobHp[1]

                    	+(pApp.ForceJobUpGetNowJobHp[2]

                    	+ pApp.ForceJobUpGetNowJobHp[0])*pchara.Lv/10;

       NowGege.Mp    = pApp.ForceJobUpGetNowJobMp[1]

                    	+(pApp.ForceJobUpGetNowJobMp[2]

                    	+ pApp.ForceJobUpGetNowJobMp[0])*pchara.Lv/10;


       // These bands must stay the same as in _SeqForceJobUp_GetChengeJob, or the two would show
       // different movement for the same job.
       if	(NowGege.Agi2<=80)
        {
          NowGege.Mov2 =3;
        }
        else
        {
           if	(NowGege.Agi2<=180)
           {
              NowGege.Mov2 =4;
           }
           else
           {
              if(NowGege.Agi2<=280)
              {
                 NowGege.Mov2 =5;
              }
              else
              {
                 if(NowGege.Agi2>=281)
                 {
                     NowGege.Mov2 =6;
                 }
              }
           }
        }


return   NowGege;

}

 
 /**
  * Draws the confirmation for the job under the cursor: a dimmed screen, the yes/no window, and
  * four text lines.
  */
 void _SeqForceJobUp_YesNoDraw( MAIN_STRUCT pApp , int target)
 {
     int NoMessageID;

     int defin_x=0;
     int defin_y=0;

     int job_pos = pApp.pSeq.FJobUp_JobPos;
     CHARA_DATA pchara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];

     int ForceNo;
     ForceNo = pchara.CCsvID;
     ForceNo           = ForceNo << 3;
     
     
     
        // The full 640x960 screen is covered in colour 0 at alpha 128 before the window is drawn,
        // so the window itself is not dimmed.
        MGra_FillRectLayerPosEx( pApp , target , 0 , 0 , 640 , 960 , 0 , 128 );


     defin_x=520;
     defin_y=300;
     // The return value of MDraw_YesNoWindow is used as the y base for the text lines below.
     NoMessageID = MDraw_YesNoWindow( pApp , target , defin_x , defin_y );

     defin_x=320;

     // The text starts 55 px below that base, and each following line is 30 px lower.
     NoMessageID += 55 ;

     // The first line takes its entry from text table 0x0F, using the same class-times-8 plus
     // cursor row as the job CSV, so both tables must keep that layout.
     GRA_DrawStringTxt( pApp ,  target , 0x0F ,ForceNo+job_pos, 0x332A16 , defin_x  , NoMessageID + 00 * 30 ,1);
     GRA_DrawStringTxt( pApp ,  target ,  0  , 0x12 , 0x332A16 , defin_x  ,  NoMessageID +  1 * 30 ,1);
     GRA_DrawStringTxt( pApp ,  target ,  0  , 0x11 , 0x332A16 , defin_x  ,  NoMessageID +  2 * 30 ,1);
     GRA_DrawStringTxt( pApp ,  target ,  0  , 0x13 , 0x332A16 , defin_x  ,  NoMessageID +  3 * 30 ,1);


   return ;
 }


}
