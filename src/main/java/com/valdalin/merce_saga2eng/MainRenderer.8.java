package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

//     レンダラー     //
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer ,MediaPlayer.OnCompletionListener  {

    //　エフェクトリソースのコピー
    public boolean rlEftEx_CopyData( RlibMain pRMain , final int  OrgEftExID , final int  SetEftExID , final int  LoopNum , final boolean EndStop )
    {
        // Deep copies effect OrgEftExID onto SetEftExID. Every per-frame entry is a new object, so
        // later edits to one effect do not reach the other. The playback state is then reset from
        // LoopNum and EndStop.
        int			valNum ;

        RLEFTEX_DATA	pOrgEffect ;
        RLEFTEX_DATA	pSetEffect ;

        // パラメータチェック //
        if( OrgEftExID >= pRMain.EftExDataMax )
        {
            // Each failure passes a distinct third number, so the logged error shows which step
            // failed. Only the upper bound is checked. A negative ID fails the array access below
            // with an exception instead of this error.
            rlSys_SetError( pRMain , 2202 , 20 , "Param FALSE"  ) ;
            return	false ;
        }
        if( SetEftExID >= pRMain.EftExDataMax )
        {
            rlSys_SetError( pRMain , 2202 , 21 , "Param FALSE"  ) ;
            return	false ;
        }

        // ポインタ取得 //
        pOrgEffect = pRMain.EftExData[OrgEftExID] ;
        // Both IDs must hold objects. The header copy runs outside the try, so a null slot throws
        // to the caller. The IDs are also expected to differ. With the same ID, source and
        // destination are one object, so each array read below is the one just allocated in its
        // place.
        pSetEffect = pRMain.EftExData[SetEftExID] ;

        // データコピー開始＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ //

        /*===================================*/
        //バージョン
        pSetEffect.Ver	 		= pOrgEffect.Ver ;
        //エフェクトタイプ
        pSetEffect.Type 			= pOrgEffect.Type ;
        //最大フレーム
        pSetEffect.FrameMax		= pOrgEffect.FrameMax ;
        //アニメーションデータ数
        pSetEffect.AnimeDataNum	= pOrgEffect.AnimeDataNum ;
        //アニメーションライン数
        pSetEffect.AnimeLineNum	= pOrgEffect.AnimeLineNum ;

        /*===================================*/
        valNum = pSetEffect.AnimeLineNum ;
        //アニメーションラインデータ
        try {
            // The line arrays are allocated even for a count of zero, giving empty arrays. A
            // negative count throws NegativeArraySizeException, which the catch below turns into
            // error 2201/46.
            pSetEffect.AnimeLineSPos = new  int[valNum] ;
            if( pSetEffect.AnimeLineSPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 22 , "Param FALSE" ) ;
                return false ;
            }
            pSetEffect.AnimeLineEPos = new  int[valNum] ;
            if( pSetEffect.AnimeLineEPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 23 , "Param FALSE" ) ;
                return false ;
            }
            // The loop runs to the copied count, so the source arrays must be at least that long.
            // A shorter source throws partway through, and the destination is left with the header
            // and some arrays already replaced.
            for( int i = 0 ; i < pSetEffect.AnimeLineNum ; i ++ )
            {
                pSetEffect.AnimeLineSPos[i]	=	pOrgEffect.AnimeLineSPos[i] ;
                pSetEffect.AnimeLineEPos[i]	=	pOrgEffect.AnimeLineEPos[i] ;
            }

            /*===================================*/
            valNum = pSetEffect.AnimeDataNum ;
            // With a count of zero the old AnimeData array is left in place. Only AnimeDataNum
            // says it is empty, so readers must go by the count, not the array length. The fill,
            // sound and vibration blocks below follow the same rule.
            if( valNum > 0 )
            {
                //アニメーションデータ
                pSetEffect.AnimeData = new RLEFTEX_ANIME_DATA[valNum] ;
                if( pSetEffect.AnimeData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 24 , "Param FALSE" ) ;
                    return false ;
                }
                for( int i = 0 ; i < pSetEffect.AnimeDataNum ; i ++ )
                {
                    //メモリ確保
                    pSetEffect.AnimeData[i] = new RLEFTEX_ANIME_DATA() ;

                    pSetEffect.AnimeData[i].C_Data_ID	= pOrgEffect.AnimeData[i].C_Data_ID ;
                    pSetEffect.AnimeData[i].Cut_ID	= pOrgEffect.AnimeData[i].Cut_ID ;
                    pSetEffect.AnimeData[i].Priority	= pOrgEffect.AnimeData[i].Priority ;
                    pSetEffect.AnimeData[i].StartFrame	= pOrgEffect.AnimeData[i].StartFrame ;
                    pSetEffect.AnimeData[i].EndFrame	= pOrgEffect.AnimeData[i].EndFrame ;
                    pSetEffect.AnimeData[i].StartTransX	= pOrgEffect.AnimeData[i].StartTransX ;
                    pSetEffect.AnimeData[i].StartTransY	= pOrgEffect.AnimeData[i].StartTransY ;
                    pSetEffect.AnimeData[i].EndTransX	= pOrgEffect.AnimeData[i].EndTransX ;
                    pSetEffect.AnimeData[i].EndTransY	= pOrgEffect.AnimeData[i].EndTransY ;
                    pSetEffect.AnimeData[i].StartAlpha	= pOrgEffect.AnimeData[i].StartAlpha ;
                    pSetEffect.AnimeData[i].EndAlpha	= pOrgEffect.AnimeData[i].EndAlpha ;
                    pSetEffect.AnimeData[i].AlphaType	= pOrgEffect.AnimeData[i].AlphaType ;
                    pSetEffect.AnimeData[i].Flip_Kind	= pOrgEffect.AnimeData[i].Flip_Kind ;
                    pSetEffect.AnimeData[i].StartRot	= pOrgEffect.AnimeData[i].StartRot ;
                    pSetEffect.AnimeData[i].EndRot	= pOrgEffect.AnimeData[i].EndRot ;
                    pSetEffect.AnimeData[i].StartScale	= pOrgEffect.AnimeData[i].StartScale ;
                    pSetEffect.AnimeData[i].EndScale	= pOrgEffect.AnimeData[i].EndScale ;
                    pSetEffect.AnimeData[i].Info_f	= pOrgEffect.AnimeData[i].Info_f ;
                    pSetEffect.AnimeData[i].StartTarget	= pOrgEffect.AnimeData[i].StartTarget ;
                    pSetEffect.AnimeData[i].EndTarget	= pOrgEffect.AnimeData[i].EndTarget ;
                    pSetEffect.AnimeData[i].Move_f	= pOrgEffect.AnimeData[i].Move_f ;
                    pSetEffect.AnimeData[i].Rot_Scl_f	= pOrgEffect.AnimeData[i].Rot_Scl_f ;
                    pSetEffect.AnimeData[i].TargetMax	= pOrgEffect.AnimeData[i].TargetMax ;
                }
            }
            /*===================================*/
            //塗りつぶしデータ数
            pSetEffect.FillDataNum 	= pOrgEffect.FillDataNum ;
            //塗りつぶしライン数
            pSetEffect.FillLineNum	= pOrgEffect.FillLineNum ;
            //塗りつぶしラインデータ
            valNum = pSetEffect.FillLineNum ;
            pSetEffect.FillLineSPos = new int[valNum] ;
            if( pSetEffect.FillLineSPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 25 , "Param FALSE" ) ;
                return false ;
            }
            pSetEffect.FillLineEPos = new int[valNum] ;
            if( pSetEffect.FillLineEPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 26 , "Param FALSE" ) ;
                return false ;
            }

            for( int i = 0 ; i < pSetEffect.FillLineNum ; i ++ )
            {
                pSetEffect.FillLineSPos[i] = pOrgEffect.FillLineSPos[i] ;
                pSetEffect.FillLineEPos[i] = pOrgEffect.FillLineEPos[i] ;
            }

            /*===================================*/
            valNum = pSetEffect.FillDataNum ;
            if( valNum > 0 )
            {
                //塗りつぶしデータ
                pSetEffect.FillData = new RLEFTEX_FILL_DATA[valNum] ;
                if( pSetEffect.FillData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 27 , "Param FALSE" ) ;
                    return false ;
                }
                for( int i = 0 ; i < pSetEffect.FillDataNum ; i ++ )
                {
                    pSetEffect.FillData[i] = new RLEFTEX_FILL_DATA() ;

                    pSetEffect.FillData[i].Priority	= pOrgEffect.FillData[i].Priority ;
                    pSetEffect.FillData[i].StartFrame	= pOrgEffect.FillData[i].StartFrame ;
                    pSetEffect.FillData[i].EndFrame	= pOrgEffect.FillData[i].EndFrame ;
                    pSetEffect.FillData[i].Red		= pOrgEffect.FillData[i].Red ;
                    pSetEffect.FillData[i].Green	= pOrgEffect.FillData[i].Green ;
                    pSetEffect.FillData[i].Blue	= pOrgEffect.FillData[i].Blue ;
                    pSetEffect.FillData[i].StartAlpha	= pOrgEffect.FillData[i].StartAlpha ;
                    pSetEffect.FillData[i].EndAlpha	= pOrgEffect.FillData[i].EndAlpha ;
                    // Rect is copied entry by entry into the array the new object holds, four
                    // entries in all.
                    pSetEffect.FillData[i].Rect[0]	= pOrgEffect.FillData[i].Rect[0] ;
                    pSetEffect.FillData[i].Rect[1]	= pOrgEffect.FillData[i].Rect[1] ;
                    pSetEffect.FillData[i].Rect[2]	= pOrgEffect.FillData[i].Rect[2] ;
                    pSetEffect.FillData[i].Rect[3]	= pOrgEffect.FillData[i].Rect[3] ;

                }
            }
            /*===================================*/
            //サウンドデータ
            pSetEffect.SoundDataNum 		= pOrgEffect.SoundDataNum ;
            valNum = pSetEffect.SoundDataNum	;
            if( valNum > 0 )
            {
                pSetEffect.SoundData = new  RLEFTEX_SOUND_DATA[valNum] ;
                if( pSetEffect.SoundData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 28 , "Param FALSE" ) ;
                    return false ;
                }
                for( int i = 0 ; i < pSetEffect.SoundDataNum ; i ++ )
                {
                    pSetEffect.SoundData[i] = new RLEFTEX_SOUND_DATA() ;

                    pSetEffect.SoundData[i].Frame = pOrgEffect.SoundData[i].Frame ;
                    pSetEffect.SoundData[i].id		= pOrgEffect.SoundData[i].id ;
                }
            }
            /*===================================*/
            pSetEffect.VibDataNum 	= pOrgEffect.VibDataNum ;
            valNum = pSetEffect.VibDataNum ;
            if( valNum > 0 )
            {
                pSetEffect.VibData = new RLEFTEX_VIB_DATA[valNum] ;
                if( pSetEffect.VibData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 29 , "Param FALSE" ) ;
                    return false ;
                }
                for( int i = 0 ; i < pSetEffect.VibDataNum ; i ++ )
                {
                    pSetEffect.VibData[i]	= new RLEFTEX_VIB_DATA() ;

                    pSetEffect.VibData[i].Frame = pOrgEffect.VibData[i].Frame ;
                    pSetEffect.VibData[i].Time	= pOrgEffect.VibData[i].Time ;
                }
            }
        }catch ( Throwable e)
        {
            // Any exception inside the try ends the copy with code 2201. Fields written before the
            // exception stay written.
            rlSys_SetError( pRMain , 2201   , 46 , e.toString() ) ;
            return	false ;
        }

        //サブデータのコピー
        int index1 = OrgEftExID *  pRMain.EftExSubDataMax ;
        // Sub data is one flat array with EftExSubDataMax slots per effect. For example, with
        // EftExSubDataMax 4, OrgEftExID 2 and SetEftExID 5, slots 8..11 are copied onto slots
        // 20..23.
        int index2 = SetEftExID *  pRMain.EftExSubDataMax ;
        for( int i = 0 ; i < pRMain.EftExSubDataMax ; i ++ )
        {
            // Only source slots whose CheckID is not -1 are copied. A destination slot paired with
            // a -1 source keeps its old contents. CheckID itself is not among the copied fields.
            // The result is not checked, so a failed sub copy still lets this method return true.
            if( pRMain.EftExSubData[ index1 + i ].CheckID != -1 )
            {
                _rlEftEx_CopySubData( pRMain , index1 + i , index2 + i  ) ;
            }
        }

        /*===================================*/
        pSetEffect.EndStop		=	EndStop ;
        pSetEffect.LoopNum8		=	LoopNum ;
        // -1 leaves the copy loaded but not started. rlEftEx_CheckTime and rlEftEx_GetEnable
        // return false for it, and rlEftEx_Stop leaves it as is. rlEftEx_Start sets it to 0.
        pSetEffect.NowFrame8 		=	-1 ;
        pSetEffect.FrameTmp		=	0	;
        pSetEffect.View 			=	true ;
        pSetEffect.Pose 			=	false ;

        // データコピー終了＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ //
        return	true ;
    }

    /**
     * Same copy as rlEftEx_CopyData, applied to EftExSubData. The two arguments are flat slot
     * indexes, not effect IDs, and are checked against EftExSubDataAllMax. The EndStop, LoopNum8
     * and playback fields are not touched here.
     */
    public boolean _rlEftEx_CopySubData( RlibMain pRMain , final int OrgEftExID , final int SetEftExID )
    {
        int   i ;

        RLEFTEX_DATA	pOrgEffect ;
        RLEFTEX_DATA	pSetEffect ;

        // パラメータチェック /
        if( OrgEftExID >= pRMain.EftExSubDataAllMax )
        {
            rlSys_SetError( pRMain , 2202 , 30 , "Param FALSE"  ) ;
            return false ;
        }
        if( SetEftExID >= pRMain.EftExSubDataAllMax )
        {
            rlSys_SetError( pRMain , 2202 , 31 , "Param FALSE"  ) ;
            return false ;
        }

        // ポインタ取得 /
        pOrgEffect = pRMain.EftExSubData[OrgEftExID] ;
        pSetEffect = pRMain.EftExSubData[SetEftExID] ;


        pSetEffect.Ver 					= pOrgEffect.Ver ;
        pSetEffect.Type 					= pOrgEffect.Type ;
        pSetEffect.FrameMax				= pOrgEffect.FrameMax ;
        pSetEffect.AnimeDataNum			= pOrgEffect.AnimeDataNum ;
        pSetEffect.AnimeLineNum			= pOrgEffect.AnimeLineNum ;
        try {

            pSetEffect.AnimeLineSPos = new int[pSetEffect.AnimeLineNum] ;
            if( pSetEffect.AnimeLineSPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 32 , "Param FALSE" ) ;
                return false ;
            }

            pSetEffect.AnimeLineEPos = new int[pSetEffect.AnimeLineNum] ;
            if( pSetEffect.AnimeLineEPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 33 , "Param FALSE" ) ;
                return false ;
            }

            for( i = 0 ; i < pSetEffect.AnimeLineNum ; i ++ ) {
                pSetEffect.AnimeLineSPos[i] = pOrgEffect.AnimeLineSPos[i];
                pSetEffect.AnimeLineEPos[i] = pOrgEffect.AnimeLineEPos[i];
            }

            if( pSetEffect.AnimeDataNum > 0 )
            {
                pSetEffect.AnimeData = new RLEFTEX_ANIME_DATA[pSetEffect.AnimeDataNum] ;
                if( pSetEffect.AnimeData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 34 , "Param FALSE" ) ;
                    return false ;
                }
                for( i = 0 ; i < pSetEffect.AnimeDataNum ; i ++ )
                {
                    pSetEffect.AnimeData[i] =  new RLEFTEX_ANIME_DATA() ;

                    pSetEffect.AnimeData[i].C_Data_ID	= pOrgEffect.AnimeData[i].C_Data_ID ;
                    pSetEffect.AnimeData[i].Cut_ID    = pOrgEffect.AnimeData[i].Cut_ID ;
                    pSetEffect.AnimeData[i].Priority  = pOrgEffect.AnimeData[i].Priority ;
                    pSetEffect.AnimeData[i].StartFrame= pOrgEffect.AnimeData[i].StartFrame ;
                    pSetEffect.AnimeData[i].EndFrame	= pOrgEffect.AnimeData[i].EndFrame ;
                    pSetEffect.AnimeData[i].StartTransX = pOrgEffect.AnimeData[i].StartTransX ;
                    pSetEffect.AnimeData[i].StartTransY = pOrgEffect.AnimeData[i].StartTransY ;
                    pSetEffect.AnimeData[i].EndTransX = pOrgEffect.AnimeData[i].EndTransX ;
                    pSetEffect.AnimeData[i].EndTransY = pOrgEffect.AnimeData[i].EndTransY ;
                    pSetEffect.AnimeData[i].StartAlpha = pOrgEffect.AnimeData[i].StartAlpha ;
                    pSetEffect.AnimeData[i].EndAlpha = pOrgEffect.AnimeData[i].EndAlpha ;
                    pSetEffect.AnimeData[i].AlphaType = pOrgEffect.AnimeData[i].AlphaType ;
                    pSetEffect.AnimeData[i].Flip_Kind = pOrgEffect.AnimeData[i].Flip_Kind ;
                    pSetEffect.AnimeData[i].StartRot = pOrgEffect.AnimeData[i].StartRot ;
                    pSetEffect.AnimeData[i].EndRot = pOrgEffect.AnimeData[i].EndRot ;
                    pSetEffect.AnimeData[i].StartScale = pOrgEffect.AnimeData[i].StartScale ;
                    pSetEffect.AnimeData[i].EndScale	= pOrgEffect.AnimeData[i].EndScale ;
                    pSetEffect.AnimeData[i].Info_f = pOrgEffect.AnimeData[i].Info_f ;
                    pSetEffect.AnimeData[i].StartTarget = pOrgEffect.AnimeData[i].StartTarget ;
                    pSetEffect.AnimeData[i].EndTarget = pOrgEffect.AnimeData[i].EndTarget ;
                    pSetEffect.AnimeData[i].Move_f = pOrgEffect.AnimeData[i].Move_f ;
                    pSetEffect.AnimeData[i].Rot_Scl_f = pOrgEffect.AnimeData[i].Rot_Scl_f ;
                    pSetEffect.AnimeData[i].TargetMax = pOrgEffect.AnimeData[i].TargetMax ;
                }
            }

            pSetEffect.FillDataNum 	= pOrgEffect.FillDataNum ;
            pSetEffect.FillLineNum		= pOrgEffect.FillLineNum ;

            pSetEffect.FillLineSPos = new int[pSetEffect.FillLineNum] ;

            if( pSetEffect.FillLineSPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 35 , "Param FALSE" ) ;
                return false ;
            }

            pSetEffect.FillLineEPos = new int[pSetEffect.FillLineNum] ;
            if( pSetEffect.FillLineEPos == null )
            {
                rlSys_SetError( pRMain , 2202 , 37 , "Param FALSE" ) ;
                return false ;
            }

            for( i = 0 ; i < pSetEffect.FillLineNum ; i ++ ) {
                pSetEffect.FillLineSPos[i] = pOrgEffect.FillLineSPos[i];
                pSetEffect.FillLineEPos[i] = pOrgEffect.FillLineEPos[i];
            }

            if( pSetEffect.FillDataNum > 0 )
            {
                pSetEffect.FillData = new RLEFTEX_FILL_DATA[pSetEffect.FillDataNum] ;
                if( pSetEffect.FillData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 38 , "Param FALSE" ) ;
                    return false ;
                }
                for( i = 0 ; i < pSetEffect.FillDataNum ; i ++ )
                {
                    pSetEffect.FillData[i] = new RLEFTEX_FILL_DATA() ;

                    pSetEffect.FillData[i].Priority	= pOrgEffect.FillData[i].Priority ;
                    pSetEffect.FillData[i].StartFrame = pOrgEffect.FillData[i].StartFrame ;
                    pSetEffect.FillData[i].EndFrame = pOrgEffect.FillData[i].EndFrame ;
                    pSetEffect.FillData[i].Red = pOrgEffect.FillData[i].Red ;
                    pSetEffect.FillData[i].Green = pOrgEffect.FillData[i].Green ;
                    pSetEffect.FillData[i].Blue = pOrgEffect.FillData[i].Blue ;
                    pSetEffect.FillData[i].StartAlpha = pOrgEffect.FillData[i].StartAlpha ;
                    pSetEffect.FillData[i].EndAlpha = pOrgEffect.FillData[i].EndAlpha ;
                    pSetEffect.FillData[i].Rect[0] = pOrgEffect.FillData[i].Rect[0] ;
                    pSetEffect.FillData[i].Rect[1] = pOrgEffect.FillData[i].Rect[1] ;
                    pSetEffect.FillData[i].Rect[2] = pOrgEffect.FillData[i].Rect[2] ;
                    pSetEffect.FillData[i].Rect[3] = pOrgEffect.FillData[i].Rect[3] ;
                }
            }

            pSetEffect.SoundDataNum = pOrgEffect.SoundDataNum ;
            if( pSetEffect.SoundDataNum > 0 )
            {
                pSetEffect.SoundData = new RLEFTEX_SOUND_DATA[pSetEffect.SoundDataNum] ;
                if( pSetEffect.SoundData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 39 , "Param FALSE" ) ;
                    return false ;
                }
                for( i = 0 ; i < pSetEffect.SoundDataNum ; i ++ )
                {
                    pSetEffect.SoundData[i] = new RLEFTEX_SOUND_DATA() ;

                    pSetEffect.SoundData[i].Frame = pOrgEffect.SoundData[i].Frame ;
                    pSetEffect.SoundData[i].id = pOrgEffect.SoundData[i].id ;
                }
            }

            pSetEffect.VibDataNum = pOrgEffect.VibDataNum ;
            if( pSetEffect.VibDataNum > 0 )
            {
                pSetEffect.VibData = new RLEFTEX_VIB_DATA[pSetEffect.VibDataNum] ;
                if( pSetEffect.VibData == null )
                {
                    rlSys_SetError( pRMain , 2202 , 40 , "Param FALSE" ) ;
                    return false ;
                }
                for( i = 0 ; i < pSetEffect.VibDataNum ; i ++ )
                {
                    pSetEffect.VibData[i] = new RLEFTEX_VIB_DATA() ;

                    pSetEffect.VibData[i].Frame = pOrgEffect.VibData[i].Frame ;
                    pSetEffect.VibData[i].Time = pOrgEffect.VibData[i].Time ;
                }
            }
        }catch ( Throwable e)
        {
            rlSys_SetError( pRMain , 2201   , 47 , e.toString() ) ;
            return	false ;
        }

        return true ;
    }

    // エフェクトの表示開始 rlEftEx_Start() ========================================================== //
    public void rlEftEx_Start( RlibMain pRMain ,  int  EftExID )
    {
        RLEFTEX_DATA   pEffect ;
        // EftExID is not range checked, so an out-of-range ID throws here.
        pEffect = pRMain.EftExData[EftExID] ;
        if( pEffect == null ) return  ;
        // An effect with neither player nor enemy positions is not started and keeps its current
        // frame and flags.
        if( pEffect.TPlayePosNum == 0 && pEffect.TEnemyPosNum == 0  )
        {
            return ;
        }

        pEffect.NowFrame8 = 0 ;
        pEffect.View	= true ;
        pEffect.Pose	= false ;
    }

    // エフェクトの表示フラグの設定 rlEftEx_SetViewFlag() ============================================== //

    public void rlEftEx_SetViewFlag( RlibMain pRMain , int EftExID , boolean ViewFlag  )
    {
        // Only the visibility flag changes. NowFrame8 is untouched, so hiding neither stops nor
        // rewinds the effect.
        RLEFTEX_DATA    pEffect ;
        pEffect = pRMain.EftExData[EftExID] ;
        if( pEffect == null ) return ;
        pEffect.View	= ViewFlag ;
    }

    //------------------------------------------------------------------------------//

    // エフェクトの一時停止	rlEftEx_Pose() ======================================================== //

    public void rlEftEx_Pose( RlibMain  pRMain , int EftExID , boolean Pose )
    {
        RLEFTEX_DATA    pEffect ;
        pEffect = pRMain.EftExData[EftExID] ;
        if( pEffect == null ) return ;
        pEffect.Pose	= Pose ;
    }

    // エフェクトの停止 rlEftEx_Stop() ===================================================== //
    public void rlEftEx_Stop( RlibMain pRMain ,  int EftExID )
    {
        RLEFTEX_DATA    pEffect ;
        pEffect = pRMain.EftExData[EftExID] ;
        if( pEffect == null ) return ;
        // Only a running effect (frame 0 or above) is moved to FrameMax, marking it ended. The
        // special values -1 and -2 are kept, so a stopped copy that never started still reads as
        // not started.
        if( pEffect.NowFrame8 >= 0 )
        {
            pEffect.NowFrame8 = pEffect.FrameMax ;
        }
        pEffect.View = false ;
    }

    //------------------------------------------------------------------------------//

    // エフェクトリソースの総フレーム数の取得 rlEftEx_GetFrame() ====================================== //

    public int rlEftEx_GetFrame( RlibMain pRMain , int EftExID )
    {
        RLEFTEX_DATA     pEffect ;

        pEffect = pRMain.EftExData[EftExID] ;
        // There is no range or null check, so an invalid ID throws.
        return pEffect.FrameMax ;
    }
//------------------------------------------------------------------------------//

    // 指定時間の経過チェック rlEftEx_CheckTime() =========================================== //

    public boolean rlEftEx_CheckTime(  RlibMain pRMain ,  int EftExID , int Num  )
    {
        // Returns true while more than Num frames remain. For example, with FrameMax 60 and
        // NowFrame8 50, a Num of 5 gives 55 < 60, which is true, and a Num of 10 gives 60 >= 60,
        // which is false. After rlEftEx_Stop, NowFrame8 equals FrameMax, so any Num of 0 or more
        // gives false.
        boolean    ret   = true ;

        // An out-of-range ID counts as true. A null slot is not checked and throws below.
        if(  EftExID < 0 || EftExID >= pRMain.EftExDataMax ) return true  ;

        RLEFTEX_DATA    pEffect ;
        pEffect = pRMain.EftExData[EftExID] ;

        // -2 always reports true, and -1 (copied but not started) always reports false.
        if( pEffect.NowFrame8 == -2 )
        {
            ret = true ;
        }
        else if( pEffect.NowFrame8 == -1 )
        {
            ret = false ;
        }
        else if( pEffect.NowFrame8 + Num >= pEffect.FrameMax )
        {
            ret = false ;
        }
        return	ret ;

    }

    //------------------------------------------------------------------------------//

    // エフェクトのフレーム指定初期化チェック rlEftEx_GetEnable() ==================================== //

    public boolean rlEftEx_GetEnable(  RlibMain  pRMain , int EftExID , int MinFrame , int EndFrame )
    {
        // Returns true when NowFrame8 is at least MinFrame and no more than EndFrame frames
        // remain. For example, with FrameMax 60, MinFrame 10 and EndFrame 20, frame 45 leaves 15
        // frames, which is true. Frame 30 leaves 30 frames, which is false, and frame 5 is false
        // because it is below MinFrame.
        boolean    ret   = true ;

        // An out-of-range ID gives true here, but a null slot gives false.
        if(  EftExID < 0 || EftExID >= pRMain.EftExDataMax ) return true ;

        RLEFTEX_DATA    pEffect ;
        pEffect = pRMain.EftExData[EftExID] ;
        if( pEffect == null ) return false ;

        // The -2 and -1 states are checked before the frame window. As in rlEftEx_CheckTime, -2
        // gives true and -1 gives false whatever MinFrame and EndFrame are.
        if( pEffect.NowFrame8 == -2 )
        {
            ret = true ;
        }
        else if( pEffect.NowFrame8 == -1 )
        {
            ret = false ;
        }
        else if( pEffect.NowFrame8 < MinFrame )
        {
            ret = false ;
        }
        else if( (pEffect.FrameMax - pEffect.NowFrame8) > EndFrame )
        {
            ret = false ;
        }
        return  ret ;

    }

}
