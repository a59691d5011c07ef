package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,
		MediaPlayer.OnCompletionListener {

	boolean MScroll_Update(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo) {
		boolean Ret = false;
		float main_move_param;
		float sub_move_param;
		PointF now;

		pApp.ScrollUpdatePos.x = pApp.TouchPos.x;
		pApp.ScrollUpdatePos.y = pApp.TouchPos.y;

		// Type 2 becomes scrolling only once no key is started, active or last, and keeps inertia
		// cleared until then.
		if (pScrollInfo.scroll_type == 2){
			if (pApp.pStartKeyData == null && pApp.pActiveKeyData == null && pApp.pLastKeyData == null){
				pScrollInfo.scroll_type = 1;
			}
			pScrollInfo.sub_move_param = 0;
			pScrollInfo.slide_inertia.x = 0.0f;
			pScrollInfo.slide_inertia.y = 0.0f;
		}

		float move_param_x;
		float move_param_y;
		// While undecided, lock into scrolling only if the press began strictly inside the list
		// rect and the main-axis move dominates and exceeds 5 px.
		if (pApp.pStartKeyData != null && pScrollInfo.scroll_type == 0) {
			int sx = pScrollInfo.dx;
			int sy = pScrollInfo.dy;
			int sw = pScrollInfo.dw;
			int sh = pScrollInfo.dh;

			if (pApp.KeyPosStart.x > sx && pApp.KeyPosStart.x < sx + sw
					&& pApp.KeyPosStart.y > sy && pApp.KeyPosStart.y < sy + sh) {
				// Start minus current, the opposite sign of the scrolling delta; only magnitudes
				// are compared here.
				move_param_x = pApp.KeyPosStart.x - pApp.ScrollUpdatePos.x;
				move_param_y = pApp.KeyPosStart.y - pApp.ScrollUpdatePos.y;

				if (pScrollInfo.scroll_direct == 0) { // 横方向.
					main_move_param = move_param_x;
					sub_move_param = move_param_y;
				} else {
					main_move_param = move_param_y;
					sub_move_param = move_param_x;
				}
				pScrollInfo.sub_move_param = sub_move_param;

				// スクロールの移動量が固定値を超えるとスクロールでロックする.
				if (rlEtc_Abs(main_move_param) >= rlEtc_Abs(sub_move_param)
						&& rlEtc_Abs(main_move_param) > 5) {
					pScrollInfo.scroll_nowpos.x = pApp.KeyPosStart.x;
					pScrollInfo.scroll_nowpos.y = pApp.KeyPosStart.y;
					pScrollInfo.scroll_type = 1;
					pScrollInfo.sub_move_param = 0;
				}
			}
			pScrollInfo.slide_inertia.x = 0.0f;
			pScrollInfo.slide_inertia.y = 0.0f;
		} else {
			pScrollInfo.sub_move_param = 0;
		}

		if (pScrollInfo.scroll_type != 1) {
			// 選択項目の更新.
			int select_pos = pScrollInfo.select_pos;
			int list_max = pScrollInfo.list_max;
			for (int i = 0; i < list_max; i++) {
				if (!Key_CheckLastKey(pApp, pScrollInfo.KeyData[i]))
					continue;
				// select_type restarts at -1 on a new item and is then incremented, so it reads 0
				// on the first hit and counts up on repeated hits.
				if (pScrollInfo.select_pos != i)
					pScrollInfo.select_type = -1;

				pScrollInfo.select_pos = i;
				pScrollInfo.select_type++;
				Ret = true;
				break;
			}

			// select_pos is the value from before the loop; the sound plays only when the
			// selection moved to a valid item.
			if (pScrollInfo.select_pos != -1) {
				if (select_pos != pScrollInfo.select_pos)
					MSound_Play(pApp, 16, 0);
			}

		} else {
			boolean scroll_init = false;
			if (pApp.pStartKeyData != null) {
				// タッチ中.
				if (pScrollInfo.slide) {
					pScrollInfo.scroll_nowpos.x = pApp.ScrollUpdatePos.x;
					pScrollInfo.scroll_nowpos.y = pApp.ScrollUpdatePos.y;
				}

				if (pScrollInfo.scroll_direct == 0) { // 横.
					// scroll_nowpos holds last frame's touch, so this is the per-frame delta,
					// positive when dragging right or down.
					main_move_param = (pApp.ScrollUpdatePos.x - pScrollInfo.scroll_nowpos.x);
				} else { // 縦.
					main_move_param = (pApp.ScrollUpdatePos.y - pScrollInfo.scroll_nowpos.y);
				}

				// 移動量を保持.
				pScrollInfo.slide_inertia.x = pApp.ScrollUpdatePos.x - pScrollInfo.scroll_nowpos.x;
				pScrollInfo.slide_inertia.y = pApp.ScrollUpdatePos.y - pScrollInfo.scroll_nowpos.y;

				// ある程度の動きは無視
				if (rlEtc_Abs(pScrollInfo.slide_inertia.x) < 10) {
					pScrollInfo.slide_inertia.x = 0;
				}

				if (rlEtc_Abs(pScrollInfo.slide_inertia.y) < 10) {
					pScrollInfo.slide_inertia.y = 0;
				}
				pScrollInfo.slide = false;


			} else {
				// リリース後.
				if (pScrollInfo.scroll_direct == 0) { // 横.
					main_move_param = pScrollInfo.slide_inertia.x;
				} else { // 縦.
					main_move_param = pScrollInfo.slide_inertia.y;
				}

				// Inertia decays 10% per frame, and the stop test reads the value before decay. A
				// 20 px fling keeps moving for about 29 frames.
				pScrollInfo.slide_inertia.x *= 0.9f;
				pScrollInfo.slide_inertia.y *= 0.9f;

				pScrollInfo.slide = true;

				if (rlEtc_Abs(main_move_param) < 1) {
					// スクロール停止.
					scroll_init = true;
				}

			}

			now = pApp.ScrollUpdatePos;

			pScrollInfo.scroll_nowpos.x = now.x;
			pScrollInfo.scroll_nowpos.y = now.y;

			pScrollInfo.sy += main_move_param;

			// sy stays within -max_h..0. Example: row height 100, 10 rows and dh 600 give max_h
			// 400. A list shorter than the view gets a negative max_h and always ends at 0.
			int list_h = MScroll_GetDrawHeigth(pApp, pScrollInfo) * pScrollInfo.list_max;
			int max_h = list_h - pScrollInfo.dh;

			if (pScrollInfo.sy < -max_h) {
				pScrollInfo.sy = -max_h;
				pScrollInfo.slide_inertia.x = 0;
				pScrollInfo.slide_inertia.y = 0;
				pScrollInfo.slide = false;
			}
			if (pScrollInfo.sy > 0) {
				pScrollInfo.sy = 0;
				pScrollInfo.slide_inertia.x = 0;
				pScrollInfo.slide_inertia.y = 0;
				pScrollInfo.slide = false;
			}

			if (scroll_init) {
				pScrollInfo.scroll_type = 0;
				pScrollInfo.slide_inertia.x = 0;
				pScrollInfo.slide_inertia.y = 0;
				pScrollInfo.slide = false;
			}

			Ret = true;
		}
		MScroll_RectUpdate(pApp, pScrollInfo);
		return Ret;
	}

	void MScroll_RectUpdate(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo) {
		int x = pScrollInfo.dx;
		int y = pScrollInfo.dy + pScrollInfo.sy;
		int w = pScrollInfo.dw;
		int h;

		// 全項目無効化.
		int create_max = pScrollInfo.create_max;
		// Keys past list_max stay disabled; visible rows are re-enabled below.
		for (int i = 0; i < create_max; i++) {
			Key_SetEnable(pApp, pScrollInfo.KeyData[i], false);
		}

		// リスト有効化.
		int list_max = pScrollInfo.list_max;
		for (int i = 0; i < list_max; i++) {

			// ターゲットエリア.
			x = pScrollInfo.dx;
			int ry = y;
			w = pScrollInfo.dw;
			h = MScroll_GetDrawHeigth(pApp, pScrollInfo);

			// 上から隠れる.
			if (y < pScrollInfo.dy) {
				h -= pScrollInfo.dy - ry;
				if (h > 0) {
					ry = y + (MScroll_GetDrawHeigth(pApp, pScrollInfo) - h);
				} else {
					h = 0;
				}
			}

			// 下から隠れる.
			if (y >= pScrollInfo.dy + pScrollInfo.dh) {
				h = 0;
			}

			// Example: dy 100, dh 500 and a 50 px row at y 580 give h 20.
			if (h != 0) {
				if (y + h >= pScrollInfo.dy + pScrollInfo.dh) {
					h = (pScrollInfo.dy + pScrollInfo.dh) - y;
				}
			}

			Key_RectUpdate(pApp, pScrollInfo.KeyData[i], x, ry, w, h);

			// Rows with no visible height are disabled so hidden rows cannot be tapped.
			if (h <= 0) {
				Key_SetEnable(pApp, pScrollInfo.KeyData[i], false);
			} else {
				Key_SetEnable(pApp, pScrollInfo.KeyData[i], true);
			}

			y += MScroll_GetDrawHeigth(pApp, pScrollInfo);
		}

		// 背景なので常に対応.
		Key_SetEnable(pApp, pScrollInfo.KeyDataBG, true);

	}

	void MScroll_DrawScrollBar(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo, int Target,int offset_x) {
		if (!pScrollInfo.bar_view) {
			return;
		}

		// スクロールが必要か確認.
		int list_h = MScroll_GetDrawHeigth(pApp, pScrollInfo) * pScrollInfo.list_max;
		int max_h = list_h - pScrollInfo.dh;
		if (list_h <= pScrollInfo.dh) {
			return;
		}

		int x = pScrollInfo.dw + pScrollInfo.bar_offset+offset_x;
		int y = 0;
		int w = 13;
		int h = pScrollInfo.dh;

		MGra_FillRectLayerPosEx(pApp, Target, x, y, w, h, 0xFFFFFF, 0xFF);

		MGra_FillRectLayerPosEx(pApp, Target, x + 2, 2, w - 4, h - 4, 0x000000, 0xFF);

		// max_h is above zero here because fitting lists returned early. The thumb is the
		// view/list share of the track. Example: dh 600 and list_h 1000 give a 357 px thumb. With
		// sy -200 of max_h 400, it sits at (600-357-2)*0.5 = 120.
		int in_size = (int) ((pScrollInfo.dh / (float) (list_h)) * (h - 4));

		float in_size_scale = (-pScrollInfo.sy) / (float) (max_h);
		int scroll_pos = (int) ((pScrollInfo.dh - in_size - 2) * in_size_scale);

		MGra_FillRectLayerPosEx(pApp, Target, x + 2, scroll_pos, w - 4, in_size, 0xFFFFFF,
				0x80);

	}

	/**
	 * Returns -1 when a row at dy lies above the top by more than a row height, 1 when it starts
	 * at or below the bottom, 0 otherwise.
	 */
	int MScroll_DrawPosYCheck(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo, int dy) {
		if (dy < -MScroll_GetDrawHeigth(pApp, pScrollInfo))
			return -1;

		if (dy >= pScrollInfo.dh)
			return 1;

		return 0;
	}

	int MScroll_GetDrawHeigth(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo) {
		int y = 0;
		y = (pScrollInfo.top_space + pScrollInfo.buttom_space);

		return y;
	}

	int MScroll_GetScrollTopPos(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo) {
		return pScrollInfo.sy;
	}

	void MScroll_SetScrollTopPos(MAIN_STRUCT pApp, final SCROLL_INFO pScrollInfo,
								 int sy) {
		pScrollInfo.sy = sy;
	}


	void MScrollMap_Init(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo) {
		pScrollInfo.KeyDataBG.isRegistList = false;
		pScrollInfo.KeyDataBG.Enable = false;
		pScrollInfo.scroll_type = 0;
		pScrollInfo.key_id = 2900;
		pScrollInfo.key_priority = 5000;
		// 背景.
		Key_RegistRect(pApp, pScrollInfo.KeyDataBG,
				pScrollInfo.key_id, 0, 0, 0, 640, 960,
				pScrollInfo.key_priority);
		Key_SetEnable(pApp, pScrollInfo.KeyDataBG, false);
	}

	void MScrollMap_SetEnable(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, boolean enable){
		Key_SetEnable(pApp, pScrollInfo.KeyDataBG, enable);
	}


	void MScrollMap_ReleaseList(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo) {
		Key_UnRegist(pApp, pScrollInfo.KeyDataBG);

	}

	boolean MScrollMap_Update(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo) {

		boolean Ret = false;
		PointF now;
		PointF new_pos = new PointF();

		new_pos.x = pApp.TouchPos.x;
		new_pos.y = pApp.TouchPos.y;

		if (pScrollInfo.scroll_type == 2){
			if (pApp.pStartKeyData == null && pApp.pActiveKeyData == null && pApp.pLastKeyData == null){
				pScrollInfo.scroll_type = 1;
			}
			pScrollInfo.slide_inertia.x = 0.0f;
			pScrollInfo.slide_inertia.y = 0.0f;
		}

		float move_param_x;
		float move_param_y;
		float main_move_param;

		boolean tap = false;

		if (pApp.pStartKeyData != null) {
			// Only a touch that began on the background key from MScrollMap_Init (id 2900) or on a
			// map object can drag the map.
			if (pApp.pStartKeyData.Param == 2900) {
				tap = true;
			}
			if(pApp.pStartKeyData.MapObject){
				tap = true;
			}

		}

		if (tap && pScrollInfo.scroll_type == 0) {
			int sx = 0;
			int sy = 0;
			int sw = 640;
			int sh = 960;

			if (pApp.KeyPosStart.x > sx && pApp.KeyPosStart.x < sx + sw
					&& pApp.KeyPosStart.y > sy && pApp.KeyPosStart.y < sy + sh) {
				move_param_x = pApp.KeyPosStart.x - new_pos.x;
				move_param_y = pApp.KeyPosStart.y - new_pos.y;

				// The map sums both axes, so any drag over 5 px in total starts scrolling; the
				// list needs its main axis to dominate.
				main_move_param = rlEtc_Abs(move_param_x) + rlEtc_Abs(move_param_y);

				// スクロールの移動量が固定値を超えるとスクロールでロックする.
				if (rlEtc_Abs(main_move_param) > 5) {
					// This assigns the PointF reference, not a copy; later frames replace it with
					// a fresh new_pos.
					pScrollInfo.scroll_nowpos = pApp.KeyPosStart;
					pScrollInfo.scroll_type = 1;
				}
			}
			pScrollInfo.slide_inertia.x = 0.0f;
			pScrollInfo.slide_inertia.y = 0.0f;
		}

		if (pScrollInfo.scroll_type == 1) {
			boolean scroll_init = false;
			if (tap) {
				// スライド動作時.
				if (pScrollInfo.slide) {
					pScrollInfo.scroll_nowpos = new_pos;
				}

				// The map moves at a third of the finger's speed. Inertia uses the same third and
				// is zeroed under 10, so a finger step under 30 px in one frame leaves no fling.
				move_param_x = (new_pos.x - pScrollInfo.scroll_nowpos.x) * 0.333f;
				move_param_y = (new_pos.y - pScrollInfo.scroll_nowpos.y) * 0.333f;
				// 移動量を保持.
				pScrollInfo.slide_inertia.x = (new_pos.x - pScrollInfo.scroll_nowpos.x) * 0.333f;
				pScrollInfo.slide_inertia.y = (new_pos.y - pScrollInfo.scroll_nowpos.y) * 0.333f;

				// ある程度の動きは無視
				if (rlEtc_Abs(pScrollInfo.slide_inertia.x) < 10) {
					pScrollInfo.slide_inertia.x = 0;
				}

				if (rlEtc_Abs(pScrollInfo.slide_inertia.y) < 10) {
					pScrollInfo.slide_inertia.y = 0;
				}
				pScrollInfo.slide = false;

			} else {
				// リリース後.
				move_param_x = pScrollInfo.slide_inertia.x;
				move_param_y = pScrollInfo.slide_inertia.y;

				pScrollInfo.slide_inertia.x *= 0.9f;
				pScrollInfo.slide_inertia.y *= 0.9f;

				pScrollInfo.slide = true;

				if (rlEtc_Abs(move_param_x) < 1 && rlEtc_Abs(move_param_y) < 1) {
					// スクロール停止.
					scroll_init = true;
				}

			}

			now = new_pos;

			pScrollInfo.scroll_nowpos = now;

			// The int cast drops the fraction every frame, so slow drags can lose part of their
			// movement.
			pApp.pGame.MapPosX = (int)(pApp.pGame.MapPosX + move_param_x);
			pApp.pGame.MapPosY = (int)(pApp.pGame.MapPosY + move_param_y);


			int map_w = pApp.pGame.Map.ScrollMapW;
			int map_h1 = pApp.pGame.Map.ScrollMapH1;
			int map_h2 = pApp.pGame.Map.ScrollMapH2;

			int rect_x = pApp.pGame.MapPosX;
			int rect_w = pApp.pGame.MapPosX + map_w;
			int rect_y = pApp.pGame.MapPosY - map_h1;
			int rect_h = pApp.pGame.MapPosY + map_h2;


			int brank_space_x = 320;
			int brank_space_y = 480;

			// デバイスの液晶からはみ出た領域.
			if (rect_x > brank_space_x) {
				pApp.pGame.MapPosX = brank_space_x;
				pScrollInfo.slide_inertia.x = 0.0f;
			}
			if (rect_w < 320) {
				pApp.pGame.MapPosX = -(map_w - 320);
				pScrollInfo.slide_inertia.x = 0.0f;
			}

			if (rect_y > brank_space_y) {
				pApp.pGame.MapPosY = brank_space_y + map_h1 - 0;
				pScrollInfo.slide_inertia.y = 0.0f;
			}
			if (rect_h < 480) {
				pApp.pGame.MapPosY = 960 - map_h2 - brank_space_y;
				pScrollInfo.slide_inertia.y = 0.0f;
			}

			if (pScrollInfo.slide_inertia.x == 0.0f && pScrollInfo.slide_inertia.y == 0.0f )
				pScrollInfo.slide = false;


			if (scroll_init) {
				pScrollInfo.scroll_type = 0;
				pScrollInfo.slide_inertia.x = 0;
				pScrollInfo.slide_inertia.y = 0;
				pScrollInfo.slide = false;
			}

			Ret = true;
		}

		// Map chips are recomputed only on frames that scrolled.
		if (Ret) {
			Map_MathDrawChip(pApp);
		}

		return Ret;
	}

	void MScrollMap_SetPos(MAIN_STRUCT pApp, SCROLL_INFO pScrollInfo, int sx, int sy){
		pApp.pGame.MapPosX = sx;
		pApp.pGame.MapPosY = sy;
	}

	void MSel_AllInit( MAIN_STRUCT pApp ){
		pApp.pGame.MesSelect = new MES_SELECT();
		pApp.pGame.MesSelect.Button[0] = new BUTTON_INFO();
		pApp.pGame.MesSelect.Button[1] = new BUTTON_INFO();
		pApp.pGame.MesSelect.Button[2] = new BUTTON_INFO();

		pApp.pGame.MesSelect.Seq = 0;
	}

	void MSel_SetMes( MAIN_STRUCT pApp, String pData1, String pData2, String pData3 ){
		MES_SELECT pSel = pApp.pGame.MesSelect;

		pSel.Len[ 0 ] = (short)( rlStr_Len( pData1 ));
		if( pSel.Len[ 0 ] > 64 ){
			pSel.Len[ 0 ] = 64;
		}
		pSel.Len[ 1 ] = (short)( rlStr_Len( pData2 ));
		if( pSel.Len[ 1 ] > 64 ){
			pSel.Len[ 1 ] = 64;
		}
		pSel.Len[ 2 ] = (short)( rlStr_Len( pData3 ));
		if( pSel.Len[ 2 ] > 64 ){
			pSel.Len[ 2 ] = 64;
		}

		pSel.Data[ 0 ] = rlStr_Copy( pData1 );
		pSel.Data[ 1 ] = rlStr_Copy( pData2 );
		pSel.Data[ 2 ] = rlStr_Copy( pData3 );
	}

	void MSel_AddMes( MAIN_STRUCT pApp, String pData, int pos ){
		MES_SELECT pSel = pApp.pGame.MesSelect;

		// pos 0 starts a new set; later calls should follow with 1 and 2, since SelectNum becomes
		// pos + 1.
		if( pos == 0 ){
			//posが0の時は最初にセットする.
			pSel.SelectPos = -1;
			pSel.SelectNum = 0;
			pSel.SelectW = 0;

			pSel.Len[ 0 ] = 0;
			pSel.Len[ 1 ] = 0;
			pSel.Len[ 2 ] = 0;

			pSel.Data[ 0 ] = rlStr_Copy( "" );
			pSel.Data[ 1 ] = rlStr_Copy( "" );
			pSel.Data[ 2 ] = rlStr_Copy( "" );
		}

		short len = (short)rlStr_Len( pData );
		// Strings of length 0 or 1 are skipped and do not raise SelectNum.
		if( len > 1 ){
			pSel.Len[ pos ] = len;
			if( pSel.Len[ pos ] > 64 ){
				pSel.Len[ pos ] = 64;
			}

			pSel.Data[ pos ] = rlStr_Copy( pData );

			pSel.SelectNum = (short)(pos+1);

			// The widest entry sets every button's width.
			int draw_size = rlStrImg_GetDrawSize( pApp.System, pData );
			if( pSel.SelectW < draw_size ){
				pSel.SelectW = draw_size;
			}
		}
	}

	void MSel_SetKey( MAIN_STRUCT pApp ){
		MES_SELECT pSel = pApp.pGame.MesSelect;

		// 選択しした時.
		if( pSel.Seq == 4 ){
			pSel.SelectPos = -1;

			for( int i=0;i<pSel.SelectNum;i++ ){
				if( MButton_isTap( pApp, pSel.Button[ i ] )){
					pSel.SelectPos = i;
					break;
				}
			}

			if( pSel.SelectPos != -1 ){
				MSound_Play( pApp, 17, 0 );
				pSel.Seq++;
			}

			return;
		}
	}

	void MSel_SetWindow( MAIN_STRUCT pApp, boolean Flag, MES_SELECT pSel ){

		// Steps go 0 to 1 here, 1 to 2 on the first draw, 5 to 6 here on close, and 6 to 0 in
		// MSel_Draw.
		if( pSel.Seq == 0  && Flag ){
			pSel.Seq = 1;
			pSel.Count = 2;
			pSel.Draw = true;

			for( int i=0;i<pSel.SelectNum;i++ ){
				// Width is the widest text plus 60, at least 340; MSel_Draw repeats this rule.
				int dw = pSel.SelectW  + 60;
				if( dw < 340 ){
					dw = 340;
				}

				int	key_id = 1710 + i;

				MButton_NormalButtonInit( pApp, pSel.Button[ i ],
						0, 0,
						dw, 93,
						-1, -1, -1, -1,
						key_id, 50 );
				MButton_SetState( pApp, pSel.Button[ i ], 1 );
				// MSel_Draw enables the buttons when it draws them.
				MButton_SetEnable( pApp, pSel.Button[ i ], false );
			}
		}

		//終了処理.

		if( pSel.Seq == 5 && !Flag ){
			pSel.Seq = 6;
			pSel.Count = 2;
			pSel.Draw = true;

			for( int i=0;i<pSel.SelectNum;i++ ){
				MButton_Release( pApp, pSel.Button[ i ] );
			}
		}
	}
	void MSel_Draw( MAIN_STRUCT pApp, int Target ){
		MES_SELECT pSel = pApp.pGame.MesSelect;


		if( pSel.Draw ){
			if( pSel.Seq == 1 ){
				pSel.Seq = 2;
				pSel.ReDraw = true;
			}

			// Returns before the loop, so buttons are not re-enabled after closing.
			if( pSel.Seq == 6 ){
				pSel.Seq = 0;
				pSel.Draw = false;
				return;
			}



			for( int i=0;i<pSel.SelectNum;i++ ){
				BUTTON_INFO pButton = pSel.Button[ i ];

				int dw = (pSel.SelectW + 60);
				if( dw < 340 ){
					dw = 340;
				}

				// Example: three items give ah 327 and tops at 316, 425 and 534; the minimum width
				// 340 gives dx 150.
				int dx = (640 - dw)/2;

				int oh = 109;
				int ah = oh*pSel.SelectNum;
				int dy = ((960-ah)/2) + (oh*i);

				int bpc_id = 97;

				if( pButton.DrawState == 1 ){
					bpc_id = 100;
				}

				MDraw_SelectButton( pApp, Target, dx, dy, dw, bpc_id );
				MButton_SetEnable( pApp, pButton, true );
				MButton_DrawPos(pApp, pButton, Target, dx, dy);

				GRA_DrawStringMeg( pApp, Target, pSel.Data[ i ], 0x332A16,
						320, dy + 30, 1 );
			}

			pSel.ReDraw = false;
		}
	}
}
