package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,
			MediaPlayer.OnCompletionListener{

	public boolean rlEftEx_LoadData( RlibMain pRMain, int EftExID, 
			      String FleName, int LoopNum, int PackID, boolean EndStop  ){
		return rlEftEx_LoadDataBin( pRMain, EftExID, rlFle_GetFileData( pRMain, FleName, null ), LoopNum, 0, PackID, EndStop );
	}
 
	// KoFlag == 0 loads into EftExData, otherwise into the EftExSubData slot EftExID.
	public boolean rlEftEx_LoadDataBin( RlibMain pRMain, int EftExID, byte [] pData,
	                                   int LoopNum, int KoFlag, int PackID, boolean EndStop ){
		int			i;
		int			omi;
		int			omi1;


		int pos = 0;
		RLEFTEX_DATA	pEffect;

		if ( KoFlag == 0 ){
			if ( EftExID >= pRMain.EftExDataMax ){
				rlSys_SetError( pRMain, 2202, 8, "Param FALSE" );
				return false;
			}
			pEffect = pRMain.EftExData[EftExID];
			// Only a top-level load sets EftExID_Buf. Sub loads leave it alone, so references
			// found while loading a sub effect still resolve within the top-level effect's block
			// of sub slots.
			pRMain.EftExID_Buf = EftExID;
		}else{
			if ( EftExID >= pRMain.EftExSubDataAllMax ){
				rlSys_SetError( pRMain, 2202, 9, "Param FALSE" );
				return false;
			}
			pEffect = pRMain.EftExSubData[EftExID];
		}

	    // The fields must be read in exactly this order and width, since pos only moves forward
	    // through pData. A zero FrameMax rejects the data before anything else is read.
	    pEffect.FrameMax = (int)rlSys_CtoIS( 4, pData,pos );
	    pos += 4;
	    if ( pEffect.FrameMax == 0 ){
	        rlSys_SetError( pRMain, 2202, 10, "Param FALSE" );
	        return false;
	    }

	    pEffect.AnimeDataNum = (int)rlSys_CtoIS( 4, pData, pos );
	    pos += 4;
	    pEffect.AnimeLineNum = (int)rlSys_CtoIS( 4, pData, pos );
	    pos += 4;

	    try{

	    // AnimeLineNum must be at least 1. A negative size, or the index -1 below when it is 0,
	    // throws, and the catch reports the load as failed.
	    pEffect.AnimeLineSPos = new int[ pEffect.AnimeLineNum ];
	    if ( pEffect.AnimeLineSPos == null ){
	        rlSys_SetError( pRMain, 2202, 11, "Param FALSE" );
	        return false;
	    }
	    pEffect.AnimeLineEPos = new int[ pEffect.AnimeLineNum ];
	    if ( pEffect.AnimeLineEPos == null ){
	        rlSys_SetError( pRMain, 2202, 12, "Param FALSE" );
	        return false;
	    }
	    // Line start positions are running sums of the per-line counts; empty lines get -1.
	    omi = 0;
	    for (i = 0; i < pEffect.AnimeLineNum; i++) {
	        pEffect.AnimeLineSPos[i] = omi;
	        omi += (int)rlSys_CtoIS( 4, pData, pos );
	        pos += 4;
	    }
	    // Each line ends where the next one starts, and the last one ends at the running total.
	    for (i = 1; i < pEffect.AnimeLineNum; i++) {
	        pEffect.AnimeLineEPos[i - 1] = pEffect.AnimeLineSPos[i];
	    }
	    pEffect.AnimeLineEPos[pEffect.AnimeLineNum - 1] = omi;
	    for (i = 0; i < pEffect.AnimeLineNum; i++) {
	        if ( pEffect.AnimeLineSPos[i] == pEffect.AnimeLineEPos[i] ){
	            pEffect.AnimeLineSPos[i] = -1;
	        }
	    }

	    if ( pEffect.AnimeDataNum > 0 ){
	        pEffect.AnimeData = new RLEFTEX_ANIME_DATA[ pEffect.AnimeDataNum ];
	        if ( pEffect.AnimeData == null ){
	            rlSys_SetError( pRMain, 2202, 13, "Param FALSE" );
	            return false;
	        }
	        // Each anime record takes 55 bytes: 4+4, three 2-byte frame and priority values, four
	        // 4-byte translations, two 2-byte alphas, two 1-byte values, four 4-byte rotation and
	        // scale values, and three 1-byte values.
	        for (i = 0; i < pEffect.AnimeDataNum; i++) {
	        	pEffect.AnimeData[i] = new RLEFTEX_ANIME_DATA();

	            pEffect.AnimeData[i].C_Data_ID = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].Cut_ID = (int)rlSys_CtoIS( 4, pData,pos );
	            pos += 4;
	            pEffect.AnimeData[i].Priority = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.AnimeData[i].StartFrame = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.AnimeData[i].EndFrame = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.AnimeData[i].StartTransX = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].StartTransY = (int)rlSys_CtoIS( 4, pData,pos );
	            pos += 4;
	            pEffect.AnimeData[i].EndTransX = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].EndTransY = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].StartAlpha = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.AnimeData[i].EndAlpha = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.AnimeData[i].AlphaType = (int)rlSys_CtoIU( 1, pData, pos );
	            pos += 1;
	            pEffect.AnimeData[i].Flip_Kind = (int)rlSys_CtoIU( 1, pData, pos );
	            pos += 1;
	            pEffect.AnimeData[i].StartRot = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].EndRot = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].StartScale = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].EndScale = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.AnimeData[i].Info_f = (int)rlSys_CtoIU( 1, pData, pos );
	            pos += 1;
	            pEffect.AnimeData[i].StartTarget = (int)rlSys_CtoIU( 1, pData, pos );
	            pos += 1;
	            pEffect.AnimeData[i].EndTarget = (int)rlSys_CtoIU( 1, pData, pos );
	            pos += 1;

	            // Move_f is set when either the target or the translation differs between start
	            // and end.
	            pEffect.AnimeData[i].Move_f = 0;
	            if (pEffect.AnimeData[i].StartTarget != pEffect.AnimeData[i].EndTarget ||
	                pEffect.AnimeData[i].StartTransX != pEffect.AnimeData[i].EndTransX ||
	                pEffect.AnimeData[i].StartTransY != pEffect.AnimeData[i].EndTransY) {
	                pEffect.AnimeData[i].Move_f = 1;
	            }
	            pEffect.AnimeData[i].Rot_Scl_f = 0;
	            if (pEffect.AnimeData[i].StartRot != 0 || pEffect.AnimeData[i].EndRot != 0 ||
	                pEffect.AnimeData[i].StartScale != 4096 || pEffect.AnimeData[i].EndScale != 4096) {
	                pEffect.AnimeData[i].Rot_Scl_f = 1;
	            }
	            // A moving record measures TargetMax against EndTarget, and a still one against
	            // StartTarget.
	            if (pEffect.AnimeData[i].Move_f == 0) {
	                pEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pEffect, pEffect.AnimeData[i].StartTarget );
	            }
	            else{
	                pEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pEffect, pEffect.AnimeData[i].EndTarget );
	            }

	            // From here on, C_Data_ID holds the sub slot index, not the data ID. Every
	            // negative ID becomes -1.
	            if ( pEffect.AnimeData[i].C_Data_ID >= 0 ){
	                pEffect.AnimeData[i].C_Data_ID = _rlEftEx_SubCheck( pRMain, pRMain.EftExID_Buf, pEffect.AnimeData[i].C_Data_ID, PackID  );
	                if ( pEffect.AnimeData[i].C_Data_ID < 0 ){
	                    rlSys_SetError( pRMain, 2202, 14, "Param FALSE" );
	                    return false;
	                }
	            }else{
	                pEffect.AnimeData[i].C_Data_ID = -1;
	            }
	        }
	    }


	    pEffect.FillDataNum = (int)rlSys_CtoIS( 4, pData,pos );
	    pos += 4;
	    pEffect.FillLineNum = (int)rlSys_CtoIS( 4, pData, pos );
	    pos += 4;
	    pEffect.FillLineSPos = new int[pEffect.FillLineNum];
	    if (pEffect.FillLineSPos == null) {
	        rlSys_SetError( pRMain, 2202, 15, "Param FALSE" );
	        return false;
	    }
	    pEffect.FillLineEPos = new int[pEffect.FillLineNum];
	    if (pEffect.FillLineEPos == null) {
	        rlSys_SetError( pRMain, 2202, 16, "Param FALSE" );
	        return false;
	    }
	    omi1 = 0;
	    // Same running-sum layout as the anime lines, so FillLineNum must also be at least 1.
	    for (i = 0; i < pEffect.FillLineNum; i++) {
	        pEffect.FillLineSPos[i] = omi1;
	        omi1 += (int)rlSys_CtoIS( 4, pData, pos );
	        pos += 4;
	    }
	    for (i = 1; i < pEffect.FillLineNum; i++) {
	        pEffect.FillLineEPos[i - 1] = pEffect.FillLineSPos[i];
	    }
	    pEffect.FillLineEPos[pEffect.FillLineNum - 1] = omi1;
	    for ( i = 0; i < pEffect.FillLineNum; i++ ){
	        if ( pEffect.FillLineSPos[i] == pEffect.FillLineEPos[i] ){
	            pEffect.FillLineSPos[i] = -1;
	        }
	    }

	    if ( pEffect.FillDataNum > 0 ){
	        pEffect.FillData = new RLEFTEX_FILL_DATA[pEffect.FillDataNum];
	        if (pEffect.FillData == null) {
	            rlSys_SetError( pRMain, 2202, 17, "Param FALSE" );
	            return false;
	        }
	        // Each fill record takes 32 bytes: eight 2-byte values followed by four 4-byte rect
	        // values.
	        for (i = 0; i < pEffect.FillDataNum; i++) {
	        	pEffect.FillData[i] = new RLEFTEX_FILL_DATA();
	            pEffect.FillData[i].Priority = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].StartFrame = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].EndFrame = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].Red = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].Green = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].Blue = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].StartAlpha = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;
	            pEffect.FillData[i].EndAlpha = (int)rlSys_CtoIS( 2, pData, pos );
	            pos += 2;

	            pEffect.FillData[i].Rect[0] = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.FillData[i].Rect[1] = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.FillData[i].Rect[2] = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.FillData[i].Rect[3] = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;

	        }
	    }

	    pEffect.SoundDataNum = (int)rlSys_CtoIS( 4, pData, pos );
	    pos += 4;
	    if ( pEffect.SoundDataNum > 0 ){
	        pEffect.SoundData = new RLEFTEX_SOUND_DATA[pEffect.SoundDataNum];
	        // Sound and vibration records each take 8 bytes: two 4-byte values.
	        for (i = 0; i < pEffect.SoundDataNum; i++) {
	        	pEffect.SoundData[i] = new RLEFTEX_SOUND_DATA();
	            pEffect.SoundData[i].Frame = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.SoundData[i].id = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	        }
	    }

	    pEffect.VibDataNum = (int)rlSys_CtoIS( 4, pData, pos );
	    pos += 4;
	    if (pEffect.VibDataNum > 0) {
	        pEffect.VibData = new RLEFTEX_VIB_DATA[pEffect.VibDataNum];
	        for (i = 0; i < pEffect.VibDataNum; i++) {
	        	pEffect.VibData[i] = new RLEFTEX_VIB_DATA();
	            pEffect.VibData[i].Frame = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	            pEffect.VibData[i].Time = (int)rlSys_CtoIS( 4, pData, pos );
	            pos += 4;
	        }
	    }

	    }catch(Throwable e ){
	    	// A read or allocation that fails anywhere above ends up here. Fields already written
	    	// keep their new values.
	    	rlSys_SetError( pRMain, 2201, 45, e.toString() );
	    	return false;
	    }


	    // Playback state is reset only after a complete parse, and the shared CAnime and sound
	    // trackers are reset on every load, including sub loads.
	    pEffect.EndStop = EndStop;
	    pEffect.LoopNum8 = LoopNum;
	    pEffect.NowFrame8 = -1;
	    pEffect.FrameTmp = 0;
	    pEffect.View = true;
	    pEffect.Pose = false;

	    pRMain.CAnimeStarget = 0;
	    pRMain.CAnimeEtarget = 0;
	    pRMain.BeforeSoundFrame = -1;
	    pRMain.BeforeSoundNo = -1;

	    return true;

	}

	// Returns the sub effect slot holding EftExDataID, loading it into a free slot if needed; -1 if none.
	public int _rlEftEx_SubCheck( RlibMain pRMain, int EftExID, int EftExDataID, int PackID ){
		int data_pos = -1;
		int i;
		byte [] pData;
		// Each top-level effect owns EftExSubDataMax consecutive sub slots. For example, with a
		// max of 4, EftExID 2 uses slots 8 to 11.
		int pos = EftExID * pRMain.EftExSubDataMax;
		// Slots fill in order, so the first free slot ends the search, because no later slot can
		// match. If all slots hold other IDs, the result is -1.
		for ( i = 0; i < pRMain.EftExSubDataMax; i++ ){
			if ( pRMain.EftExSubData[pos+i].CheckID == -1 ){
				// CheckID is claimed before loading, so a nested reference to the same ID finds
				// this slot instead of loading it again.
				pRMain.EftExSubData[pos+i].CheckID = EftExDataID;
				data_pos = pos+i;
				if ( PackID >= 0 ){
					pData = rlMpk_GetData( pRMain, PackID, EftExDataID, null );
					if ( pData == null ){
						return -1;
					}
					rlEftEx_LoadDataBin( pRMain, data_pos, pData, 0, 1, PackID, false );
				}else{
					// With no pack, the data comes from a file keyed by the ID, and -1 is passed
					// on so nested loads also read from files.
					rlEftEx_LoadDataBin( pRMain, data_pos, rlFle_GetFileData( pRMain, EftExDataID, null ), 0, 1, -1, false );
				}
				// Targets are copied only for a freshly loaded slot, never for a reused one.
				_rlEftEx_CopyTarget( pRMain.EftExData[EftExID], pRMain.EftExSubData[pos+i] );
				break;
			}else{
				if ( pRMain.EftExSubData[pos+i].CheckID == EftExDataID ){
					data_pos = pos+i;
					break;
				}
			}
		}
		return data_pos;
	}
}
