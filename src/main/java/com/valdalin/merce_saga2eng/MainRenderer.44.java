package com.valdalin.merce_saga2eng;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;

class MainRenderer extends GLSurfaceView
        implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	void 		    Key_SetState(MAIN_STRUCT pApp , int State ,float x ,float  y )
	{
		// Tap state machine: updates TapState/TapPush/TapRelease and picks the touched key
		pApp.TapPush = false ;
		pApp.TapRelease = false ;

		// States 1 and 0x40 carry no fresh position, so the last touch point is kept.
		if( State != 1 && State != 0x40 ){
			pApp.TouchPos.x = x ;
			pApp.TouchPos.y = y ;
		}

		if( pApp.TapState == 1 || pApp.TapState == 0x10 ){
			if( pApp.TapState == 0x10 ){
				// Clearing here, one call after the release, leaves pLastKeyData readable for
				// exactly one call.
				pApp.pLastKeyData = null ;
				pApp.pStartKeyData = null ;
				pApp.pActiveKeyData = null ;
			}

			if( State  == 2 || State  == 4 || State == 8 ){	
				pApp.TapState = 2 ;
				pApp.TapTime = rlSys_GetTime( pApp.System ) ;
				pApp.TapPush = true ;	
				
			}else{
				pApp.TapState = 1 ;
			}

		}else if( pApp.TapState == 2 || pApp.TapState == 4 ){	
			if( State  == 2 || State  == 4  || State == 0x40 ){
				long lSubTime ;
				lSubTime = rlSys_GetTime( pApp.System ) - pApp.TapTime ;
				// Held past 500 ms: switch to repeat state 0x20 and raise TapPush again. From then
				// on it repeats every 100 ms until the finger moves or lifts.
				if( (float)lSubTime > 500.0f ){
					pApp.TapState = 0x20 ;
					pApp.TapTime = rlSys_GetTime( pApp.System ) ;
					pApp.TapPush = true ;
				}
			}

			// A move leaves auto-repeat. A later State 2 or 4 goes to TapState 4 with a fresh
			// TapTime, so the 500 ms delay starts over.
			if( State == 8 ){
				pApp.TapState = 8 ;
				pApp.TapTime = rlSys_GetTime( pApp.System ) ;
			}

			if( State  == 1 || State == 0x10 ){	
				pApp.TapState = 0x10 ;
				pApp.TapRelease = true ;
			}
			

		}else if( pApp.TapState == 0x20 ){	
			if( State  == 2 || State  == 4  || State == 0x40 ){
				long lSubTime ;
				lSubTime = rlSys_GetTime( pApp.System ) - pApp.TapTime ;
				if( (float)lSubTime > 100.0f ){
					pApp.TapTime = rlSys_GetTime( pApp.System ) ;
					pApp.TapPush = true ;
				}
			}

			if( State == 8 ){
				pApp.TapState = 8 ;
				pApp.TapTime = rlSys_GetTime( pApp.System ) ;
			}

			if( State  == 1 || State == 0x10 ){	
				pApp.TapState = 0x10 ;
				pApp.TapRelease = true ;
			}

		}else if( pApp.TapState == 8 ){	
			if( State  == 2 || State  == 4 ){	
				pApp.TapState = 4 ;
				pApp.TapTime = rlSys_GetTime( pApp.System ) ;
			}

			if( State  == 1 || State == 0x10 ){	
				pApp.TapState = 0x10 ;
				pApp.TapRelease = true ;
			}
		}

		// Idle with no press or release edge: drop all key references and skip the hit tests.
		boolean bNoTap =true ;
		if( pApp.TapState != 1 && pApp.TapState != 0x10 )
			bNoTap =false ;

		if( pApp.TapPush )
			bNoTap =false ;

		if( pApp.TapRelease )
			bNoTap =false ;

		if( bNoTap ){
			pApp.pLastKeyData = null ;
			pApp.pStartKeyData = null ;
			pApp.pActiveKeyData = null ;

			return ;
		}

		int listNum =0 ;
		int i;
		for( i = 0 ; i < pApp.ListKeyNum ; i++ ){
			if( pApp.pListKeyData[ i ] == null ){
				continue ;
			}
			if( pApp.pListKeyData[ i ].Enable == false ){
				continue ;
			}
			if( pApp.pListKeyData[ i ].isRegistList ==false ){
				continue ;
			}

			// ListSortKeyData must hold ListKeyNum plus TapChipNum entries. Map chips are added
			// only in TouchMode and bypass the Enable and isRegistList filter.
			pApp.ListSortKeyData[ listNum ] = pApp.pListKeyData[ i ];
			listNum++ ;
		}

		if( pApp.TouchMode ){
			for( i = 0 ; i < pApp.pGame.TapChipNum ; i++ ){
				pApp.ListSortKeyData[ listNum ] = pApp.pListMapChipData[ i ];
				listNum++ ;
			}
		}

		// Exchange sort into ascending Priority, so the lowest Priority value is hit-tested first
		// and wins where keys overlap; equal priorities keep no guaranteed order.
		for( i = 0 ; i < listNum-1 ; i++ ){
			KEY_DATA pDst = pApp.ListSortKeyData[ i ] ;
			for( int k = i+1 ; k < listNum ; k++ ){
				KEY_DATA pSrc = pApp.ListSortKeyData[ k ] ;

			   	if( pDst.Priority > pSrc.Priority ){
					pApp.ListSortKeyData[ i ] = pSrc;
					pApp.ListSortKeyData[ k ] = pDst;
					pDst = pSrc ;
				}
			}
		}
		
		float sqrx =  pApp.TouchPos.x  ;
		float sqry =  pApp.TouchPos.y  ;
		boolean bEdge = false ;
		if( pApp.TapPush ){
			pApp.pStartKeyData = null ;
			pApp.pActiveKeyData = null ;
			pApp.pLastKeyData = null ;

			for( i = 0 ; i < listNum ; i++ ){
				KEY_DATA pKey_Data = pApp.ListSortKeyData[ i ] ;
				bEdge = false ;	

				// HitType 0 is x, y, width, height with inclusive edges. HitType 2 passes the four
				// values to the rhombus test unchanged. Any other HitType never hits.
				if( pKey_Data.HitType == 0 ){
					float x1 = pKey_Data.RectSize[0] ;
					float y1 = pKey_Data.RectSize[1] ;
					float x2 = pKey_Data.RectSize[0] + pKey_Data.RectSize[2] ;
					float y2 = pKey_Data.RectSize[1] + pKey_Data.RectSize[3] ;

					if( sqrx >= x1 && sqrx <= x2 &&
						sqry >= y1 && sqry <= y2 ){
						bEdge = true ;		
					}
				}

				if( pKey_Data.HitType == 2 ){
					float x1 = pKey_Data.RectSize[0] ;
					float y1 = pKey_Data.RectSize[1] ;
					float x2 = pKey_Data.RectSize[2] ;
					float y2 = pKey_Data.RectSize[3] ;

					if( rlEtc_HitCheckRhombus( x1 , y1 , x2 , y2 , sqrx ,sqry  ) ){
						bEdge = true ;		
					}
				}

				if( bEdge ){	
					break;
				}


			}


			if( i < listNum ){
				pApp.pStartKeyData = pApp.ListSortKeyData[ i ] ;
				pApp.pActiveKeyData = pApp.ListSortKeyData[ i ] ;
				pApp.pLastKeyData = null ;
				pApp.KeyPosStart.x =  sqrx ;
				pApp.KeyPosStart.y =  sqry ;
				pApp.KeyPosNow.x = pApp.KeyPosStart.x ;
				pApp.KeyPosNow.y = pApp.KeyPosStart.y ;

			}

			// Return here so a press does not also run the drag tracking below on the same call.
			return ;
		}

		// A key stays active only while the finger is over the key the press started on. Sliding
		// off clears pActiveKeyData but keeps pStartKeyData, so sliding back reactivates it.
		pApp.pActiveKeyData = null ;	
		for( i = 0 ; i < listNum ; i++ ){
			KEY_DATA pKey_Data = pApp.ListSortKeyData[ i ] ;
			bEdge = false ;	


			if( pKey_Data.HitType == 0 ){
				float x1 = pKey_Data.RectSize[0] ;
				float y1 = pKey_Data.RectSize[1] ;
				float x2 = pKey_Data.RectSize[0] + pKey_Data.RectSize[2] ;
				float y2 = pKey_Data.RectSize[1] + pKey_Data.RectSize[3] ;

				if( sqrx >= x1 && sqrx <= x2 &&
					sqry >= y1 && sqry <= y2 ){
					bEdge = true ;		
				}
			}

			if( pKey_Data.HitType == 2 ){
				float x1 = pKey_Data.RectSize[0] ;
				float y1 = pKey_Data.RectSize[1] ;
				float x2 = pKey_Data.RectSize[2] ;
				float y2 = pKey_Data.RectSize[3] ;

				if( rlEtc_HitCheckRhombus( x1 , y1 , x2 , y2 , sqrx ,sqry  ) ){
					bEdge = true ;		
				}
			}

			if( bEdge ){	
				if( pApp.pStartKeyData == pKey_Data ){	
					pApp.pActiveKeyData = pKey_Data ;
					pApp.pLastKeyData = null ;
					pApp.KeyPosNow.x = sqrx ;
					pApp.KeyPosNow.y = sqry ;

					break;
				}
			}

		}

		// pLastKeyData is set only when the release happens over the start key, so releasing after
		// sliding off yields no last key.
		if( pApp.TapRelease ){		
			pApp.pLastKeyData = null ;
			if( pApp.pActiveKeyData != null ){
				pApp.pLastKeyData = pApp.pActiveKeyData ;
			}
			pApp.pStartKeyData = null ;
			pApp.pActiveKeyData = null ;
		}
		
	}

	void 			Key_SetBeginDistance(MAIN_STRUCT pApp , TOUCH_EVENT_DATA pEvent )
	{
		pApp.Pinch_InitDistance = Key_GetDistance( pEvent ) ;
		pApp.Pinch_Distance = 0.0f ;
	}

	void 			Key_SetBeginDistance(MAIN_STRUCT pApp , MotionEvent event )
	{
		pApp.Pinch_InitDistance = Key_GetDistance( event ) ;
		pApp.Pinch_Distance = 0.0f ;
	}

	void 			Key_SetMoveDistance(MAIN_STRUCT pApp , TOUCH_EVENT_DATA pEvent )
	{
		float lDistance = Key_GetDistance( pEvent ) ;
		final float MIN_DISTANCE =  15.0f  ;

		// 15 px dead zone: only a change beyond it is reported, and then the baseline moves to the
		// current distance. E.g. baseline 100, now 110 leaves both unchanged; now 120 gives
		// Pinch_Distance 20 and baseline 120. Pinch_Distance keeps its value until
		// Key_PinchToMapScale consumes it.
		float LIntAndDistance = lDistance - pApp.Pinch_InitDistance ;

		// A zero baseline, as left by Key_SetEndDistance, only seeds the baseline.
		if( pApp.Pinch_InitDistance == 0.0f ){
			pApp.Pinch_Distance = 0.0f ;
			pApp.Pinch_InitDistance = lDistance ;
		}
		else if( LIntAndDistance > MIN_DISTANCE ){
			pApp.Pinch_Distance = LIntAndDistance ;
			pApp.Pinch_InitDistance = lDistance ;
		}
		else if(LIntAndDistance < -MIN_DISTANCE ){
			pApp.Pinch_Distance = LIntAndDistance ;
			pApp.Pinch_InitDistance = lDistance ;
		}
	}

	void 			Key_SetMoveDistance(MAIN_STRUCT pApp , MotionEvent event )
	{
		float lDistance = Key_GetDistance( event ) ;
		final float MIN_DISTANCE = 15.0f ;

		// Same dead-zone rule as the TOUCH_EVENT_DATA overload.
		float LIntAndDistance = lDistance - pApp.Pinch_InitDistance ;

		if( pApp.Pinch_InitDistance == 0.0f ){
			pApp.Pinch_Distance = 0.0f ;
			pApp.Pinch_InitDistance = lDistance ;
		}
		else if( LIntAndDistance > MIN_DISTANCE ){
			pApp.Pinch_Distance = LIntAndDistance ;
			pApp.Pinch_InitDistance = lDistance ;
		}
		else if(LIntAndDistance < -MIN_DISTANCE ){
			pApp.Pinch_Distance = LIntAndDistance ;
			pApp.Pinch_InitDistance = lDistance ;
		}
	}

	void 			Key_SetEndDistance(MAIN_STRUCT pApp )
	{
		pApp.Pinch_InitDistance = 0.0f ;
		pApp.Pinch_Distance = 0.0f ;

	}

	/**
	 * Needs at least two points; only the first two are measured.
	 */
	float  		Key_GetDistance(TOUCH_EVENT_DATA pEvent )
	{
		float SqX = pEvent.EventPoint[0].x - pEvent.EventPoint[1].x ;
		float SqY = pEvent.EventPoint[0].y - pEvent.EventPoint[1].y ;

		return (float)Math.sqrt((double)(SqX*SqX+SqY*SqY) );
	}

	float  		Key_GetDistance(MotionEvent event )
	{
		float SqX = event.getX(0) - event.getX(1) ;
		float SqY = event.getY(0) - event.getY(1) ;

		return (float)Math.sqrt((double)(SqX*SqX+SqY*SqY) );
	}
	boolean		Key_CheckLastKey(MAIN_STRUCT pApp , KEY_DATA pKeyData )
	{
		boolean bOK = false ;
		// Identity comparison; a null key never matches.
		if( pKeyData == null ){
			return false ;
		}

		if( pApp.pLastKeyData != null ){
			if( pApp.pLastKeyData == pKeyData ){
				bOK = true ;
			}
		}

		return bOK ;
	}

	boolean		Key_CheckStartKey(MAIN_STRUCT pApp , KEY_DATA pKeyData )
	{
		boolean bOK = false ;
		if( pKeyData == null ){
			return false ;
		}

		if( pApp.pStartKeyData != null ){
			if( pApp.pStartKeyData == pKeyData ){
				bOK = true ;
			}
		}

		return bOK ;
	}

	boolean		Key_CheckActiveKey(MAIN_STRUCT pApp , KEY_DATA pKeyData )
	{
		boolean bOK = false ;
		if( pKeyData == null ){
			return false ;
		}

		if( pApp.pActiveKeyData != null ){
			if( pApp.pActiveKeyData == pKeyData ){
				bOK = true ;
			}
		}

		return bOK ;
	}

	boolean		Key_isTap(MAIN_STRUCT pApp )
	{
		boolean bOK = false ;

		// True while held, meaning any state other than idle 1 or released 0x10.
		if( pApp.TapState != 1 && pApp.TapState != 0x10 ){
			bOK = true ;
		}
		return bOK ;
	}

	boolean		Key_isPush(MAIN_STRUCT pApp )
	{
		boolean bOK = false ;

		// True only on the call where the release was detected.
		if( pApp.TapRelease ){
			bOK = true ;
		}
		return bOK ;
	}

	boolean		Key_isFirstPush(MAIN_STRUCT pApp )
	{
		boolean bOK = false ;

		// True only on the initial press, not on the auto-repeat pushes of state 0x20.
		if( pApp.TapPush && pApp.TapState == 2 ){
			bOK = true ;
		}
		return bOK ;
	}

	void 			Key_DrawPad(MAIN_STRUCT pApp, int Layer )
	{
		int DrawImage ;
		DrawImage = 0 ;
		int Dig = 120 ;
		float Len ;
		float Angle ;
		int dx,dy ;

		if( pApp.Key_BattlePadDraw == false){
			return ;
		}

		KEY_DATA pKey_Data = pApp.Key_BattlePad;
		if( pKey_Data == null )
			return ;
		if( pKey_Data.Enable == false )
			return ;

		boolean bActive =  Key_CheckActiveKey( pApp , pKey_Data  ) ;
		boolean bLast =  Key_CheckLastKey( pApp , pKey_Data  ) ;

		float DrawX = pApp.Key_BattlePadCenter.x - Dig ;
		float DrawY = pApp.Key_BattlePadCenter.y - Dig ;

		MDraw_BpcImage( pApp, 0 , Layer , (int)(DrawX),(int)DrawY , 58,256);

		if( pApp.SoftKey[2].State == 1 ){
			int Massage = 72; 
			MDraw_BpcImage( pApp, 0 , Layer , (int)(DrawX+Massage),(int)(DrawY+Massage) , 181,256);

		}


		if( bActive || bLast ){
			Len = Key_GetPadLen( pApp , pApp.Key_BattlePadCenter ) ;
			dx = 0 ;
			dy = 0 ;

			// Within 30 px of the pad centre no direction arrow is drawn.
			if( Len <= 30.0f ){
				return ;
			}
			Angle = Key_GetPadDirect( pApp , pApp.Key_BattlePadCenter ) ;

			DrawImage = 60 ;

			// The quadrant picks the arrow image and shifts it by Dig (120) on x, y or both.
			if( Angle < 90.0f ){
				DrawImage = 60 ;
			}else if( Angle < 180.0f ){
				DrawImage = 61 ;
				dx = Dig ;
			}else if( Angle < 270.0f ){
				DrawImage = 63 ;
				dx = Dig ;dy = Dig ;
			}else if( Angle < 360.0f ){
				DrawImage = 62 ;
				dy = Dig ;
			}

			MDraw_BpcImage( pApp, 0 , Layer , (int)(dx + DrawX),(int)(dy + DrawY) , DrawImage,256);

			return ;
		}
	}

	float   Key_GetPadLen(MAIN_STRUCT pApp, PointF  StartPos )
	{
		float ret = 0.0f ;

		ret = rlSys_GetSqrtLen( StartPos , pApp.KeyPosNow ) ;

		return ret ;
	}

	float   Key_GetPadLen(MAIN_STRUCT pApp, Point StartPos )
	{
		float ret = 0.0f ;
		// Copies into a reused field of pApp instead of allocating; the field is overwritten on
		// each call.
		pApp.KeyGetPadLenPoint.x =  StartPos.x ;
		pApp.KeyGetPadLenPoint.y =  StartPos.y ;

		ret = Key_GetPadLen( pApp , pApp.KeyGetPadLenPoint ) ;

		return ret ;
	}

	/**
	 * Angle of the vector from KeyPosNow to StartPos, in degrees mapped into 0 to 360.
	 */
	float   Key_GetPadDirect(MAIN_STRUCT pApp, PointF StartPos )
	{
		float sx = StartPos.x - pApp.KeyPosNow.x ;
		float sy = StartPos.y - pApp.KeyPosNow.y ;

		float ret = (float)Math.atan2( (double)sy , (double)sx );
		float DirectDig = 0.0f ;

		if( ret >= 0.0f ){
			DirectDig = ret*180.0f/3.1415f ;
		}else{
			DirectDig = ret*180.0f/3.1415f + 360.0f ;
		}

		return DirectDig ;
	}

	float   Key_GetPadDirect(MAIN_STRUCT pApp, Point StartPos )
	{
		pApp.KeyGetPadDirectPoint.x =  StartPos.x ;
		pApp.KeyGetPadDirectPoint.y =  StartPos.y ;

		return Key_GetPadDirect( pApp , pApp.KeyGetPadDirectPoint ) ;
	}

	void Key_PinchToMapScale(MAIN_STRUCT pApp ){
		int mapScale = 0;
		// Each consumed pinch steps MapScale by a fixed 409 either way, whatever its size. The
		// distance is then cleared so it is applied once.
		if(0 != pApp.Pinch_Distance) {
			mapScale = pApp.pGame.MapScale ;

			if(0 < pApp.Pinch_Distance) {
				mapScale += 409;
			}
			else if(0 > pApp.Pinch_Distance) {
				mapScale -= 409;
			}
			
			Seq_SetMapScale(pApp , mapScale );

			pApp.Pinch_Distance = 0.0f;
		}
	}

	void 		Key_SetResizRect(MAIN_STRUCT pApp , int SrcX ,int SrcY ,int SrcW ,int SrcH  , int Resiz_X ,int Resiz_Y ,int Resiz_W ,int Resiz_H )
	{
		pApp.KeySrcStart.x = SrcX ;
		pApp.KeySrcStart.y = SrcY ;
		pApp.KeySrcSize.x = SrcW ;
		pApp.KeySrcSize.y = SrcH ;

		pApp.KeyReSizeStart.x = Resiz_X ;
		pApp.KeyReSizeStart.y = Resiz_Y ;
		pApp.KeyReSizeSize.x = Resiz_W ;
		pApp.KeyReSizeSize.y = Resiz_H ;
	}

	/**
	 * Linear map from the source rect to the resize rect. E.g. source start 0 width 480, target
	 * start 0 width 960: sx 240 gives 0.5 and returns 480. Source sizes must be nonzero.
	 */
	Point		Key_GetReSize(MAIN_STRUCT pApp, int sx , int sy )
	{
		float ParX ,ParY ;

		pApp.KeyGetReSizeRet.x = sx - pApp.KeySrcStart.x ;
		pApp.KeyGetReSizeRet.y = sy - pApp.KeySrcStart.y ;

		
		ParX = (float)pApp.KeyGetReSizeRet.x / (float)pApp.KeySrcSize.x ;
		ParY = (float)pApp.KeyGetReSizeRet.y / (float)pApp.KeySrcSize.y ;

		pApp.KeyGetReSizeRet.x = (int)(pApp.KeyReSizeStart.x + pApp.KeyReSizeSize.x*ParX ) ;
		pApp.KeyGetReSizeRet.y = (int)(pApp.KeyReSizeStart.y + pApp.KeyReSizeSize.y*ParY ) ;

		// The returned Point is a shared field of pApp that every call overwrites.
		return pApp.KeyGetReSizeRet ;
	}

	public void Key_SetInfo(MAIN_STRUCT pApp, MotionEvent event)
	{
		int Version = Build.VERSION.SDK_INT;

		if(Build.VERSION_CODES.LOLLIPOP <= Version) //!< androidL以上のバージョン
		{
			// On API 21 and up the event is only queued, in list 3 with raw unscaled coordinates.
			// A negative index means no slot, and the event is dropped.
			int index = rlLst_AddList( pApp.System,3) ;
			if( index >= 0 ){
				pApp.TouchEvent[index].Action = event.getAction();
				pApp.TouchEvent[index].PointNum = event.getPointerCount();
				// At most 30 pointers are copied.
				if(30 < pApp.TouchEvent[index].PointNum){
					pApp.TouchEvent[index].PointNum = 30;
				}
				for(int i=0; i<pApp.TouchEvent[index].PointNum; ++i){
					pApp.TouchEvent[index].EventPoint[i].x = (int)event.getX(i);
					pApp.TouchEvent[index].EventPoint[i].y = (int)event.getY(i);
					pApp.TouchEvent[index].EventPoint[i].id = event.getPointerId(i);
				}
			}
		}
		else
		{ //!< androidL以下のバージョン
			int PointMax = event.getPointerCount();
			int event_mask = event.getAction() & MotionEvent.ACTION_MASK;

			// Two fingers down start pinch mode. While it lasts, moves only feed the pinch
			// distance and produce no touch data.
			if(	pApp.Pinch_Mode == 0 && PointMax >= 2 &&
				event_mask == MotionEvent.ACTION_POINTER_DOWN) {
				Key_SetBeginDistance(pApp, event);
				pApp.Pinch_Mode = 1;
				return;
			}
			else if(pApp.Pinch_Mode == 1 && event_mask == MotionEvent.ACTION_MOVE) {
				Key_SetMoveDistance(pApp, event);
				return;
			}

			for(int i=0; i<PointMax; ++i) {
				int PointerID = event.getPointerId(i);
				// Pointer IDs of 100 or more are ignored.
				if(100 <= PointerID) { continue; }
				if(null == pApp.KeyEvent[PointerID]) {
					pApp.KeyEvent[PointerID] = new KEY_EVENT();
					pApp.KeyEvent[PointerID].point = new Point();
				}
				KEY_EVENT pKeyEvent = pApp.KeyEvent[PointerID];
				pKeyEvent.PointerID = PointerID;

				int x = (int) event.getX(i);
				int y = (int) event.getY(i);
				// point is the shared Key_GetReSize result, so its fields are copied before the
				// next call.
				Point point = Key_GetReSize(pApp, x, y);

				int ResultState = 1;
				// Only the pointer at the action index gets the action's state; the others report
				// 1. ACTION_MOVE carries index 0, so only the first pointer can report a move.
				if ((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == i) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_POINTER_DOWN:

							ResultState = 2;
							pKeyEvent.point.x = point.x;
							pKeyEvent.point.y = point.y;
							break;

						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_POINTER_UP:
						case MotionEvent.ACTION_OUTSIDE:
						case MotionEvent.ACTION_CANCEL:
							// 16 is the 0x10 release state of Key_SetState. Any pointer going up
							// also ends pinch mode.
							ResultState = 16;
							pApp.KeyEvent[PointerID] = null;
							Key_SetEndDistance(pApp);
							pApp.Pinch_Mode = 0;
							break;

						case MotionEvent.ACTION_MOVE:

							// An unchanged position skips this pointer entirely, so nothing
							// reaches Key_TouchDataAdd.
							if (pKeyEvent.point.x == point.x && pKeyEvent.point.y == point.y) {
								continue;
							}
							ResultState = 8;

							pKeyEvent.point.x = point.x;
							pKeyEvent.point.y = point.y;
							break;
					}
				}
				Key_TouchDataAdd(pApp, ResultState, point);
			}
		}
	}

	public void Key_EventTouchDataAdd(MAIN_STRUCT pApp,TOUCH_EVENT_DATA pEvent)
	{
		int PointMax = pEvent.PointNum;
		int event_mask = pEvent.Action & MotionEvent.ACTION_MASK;

		if(	pApp.Pinch_Mode == 0 && PointMax >= 2 &&
			event_mask == MotionEvent.ACTION_POINTER_DOWN) {
			Key_SetBeginDistance(pApp, pEvent);
			pApp.Pinch_Mode = 1;
			return;
		}
		else if(pApp.Pinch_Mode == 1 && event_mask == MotionEvent.ACTION_MOVE) {
			Key_SetMoveDistance(pApp, pEvent);
			return;
		}
		
		for(int i=0; i<PointMax; ++i) {
			int PointerID = pEvent.EventPoint[i].id;
			if(100 <= PointerID) { continue; }
			if(null == pApp.KeyEvent[PointerID]) {
				pApp.KeyEvent[PointerID] = new KEY_EVENT();
				pApp.KeyEvent[PointerID].point = new Point();
			}
			KEY_EVENT pKeyEvent = pApp.KeyEvent[PointerID];
			pKeyEvent.PointerID = PointerID;

			int x = pEvent.EventPoint[i].x;
			int y = pEvent.EventPoint[i].y;
			Point point = Key_GetReSize(pApp, x, y);

			int ResultState = 1;
			if ((pEvent.Action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == i) {
				switch (pEvent.Action & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:

						ResultState = 2;
						pKeyEvent.point.x = point.x;
						pKeyEvent.point.y = point.y;
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_CANCEL:
						ResultState = 16;
						pApp.KeyEvent[PointerID] = null;
						Key_SetEndDistance(pApp);
						pApp.Pinch_Mode = 0;
						break;

					case MotionEvent.ACTION_MOVE:

						if (pKeyEvent.point.x == point.x && pKeyEvent.point.y == point.y) {
							continue;
						}
						ResultState = 8;

						pKeyEvent.point.x = point.x;
						pKeyEvent.point.y = point.y;
						break;

					default: break;
				}
			}
			Key_TouchDataAdd(pApp, ResultState, point);
		}
	}

	void 		Load_InitLoadData(MAIN_STRUCT pApp )
	{
		for( int i = 0 ; i < 256 ; i++ ){
			pApp.LoadData[i] = false ;
		}
	}

	boolean 		Load_Bpc(MAIN_STRUCT pApp, int LoadNo  , int FleID )
	{
		boolean ibRet ;
		boolean ret =true ;

		ibRet = rlBpc_IsLoad( pApp.System , LoadNo) ;
		// Loads only when not already loaded. A failed load sets error 19 and returns false.
		if( ibRet == false ){
			ibRet = rlBpc_Load( pApp.System, LoadNo  , FleID ) ;
			if(ibRet !=true ){
				Sys_SetError( pApp,  19 , 0 , "" ) ;
				ret = false ;
			}
		}

		return ret ;
	}

	boolean 		Load_Plt(MAIN_STRUCT pApp, int LoadNo  , int FleID )
	{
		boolean ret =true ;

		return ret ;
	}

	boolean CreateList(MAIN_STRUCT pApp, int lstID  , int listSize )
	{
		boolean ret =true ;
		rlLst_InitList( pApp.System, lstID  , listSize );
		return ret ;
	}

	boolean 		Load_Csv(MAIN_STRUCT pApp, int LoadNo  , int FleID )
	{
		boolean ret =true ;
		boolean ibRet ;
		int todo;

		int[] size = new int[1] ;
		
		ibRet = MCsv_IsLoad( pApp , LoadNo ) ;
		if( ibRet == false ){
			byte[] pData = rlMpk_GetData( pApp.System, 8, FleID , size ) ;
			todo = MCsv_Load( pApp , LoadNo , pData , size[0] );
			// A nonzero result from MCsv_Load is a failure: error 21, and false is returned.
			if( todo != 0 ){
				Sys_SetError( pApp,  21 , 1 , "" ) ;
				ret = false ;
			}
		}

		return ret ;
	}

}
