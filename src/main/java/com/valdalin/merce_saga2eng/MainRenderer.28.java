package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	//==========================================================================================
	//ボタン関係
	//==========================================================================================
	void MButton_Init( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, boolean map_csl_union )
	{
		// Drops any earlier key registration before the fields are reset, so re-initialising does
		// not leave a stale hit rect.
		MButton_Release( pApp, pButtonInfo );

		pButtonInfo.State = 0;

		pButtonInfo.KeyData.isRegistList  = false;
		pButtonInfo.KeyData.Enable        = false;
		pButtonInfo.dx                    = -1;
		pButtonInfo.dy                    = -1;
		pButtonInfo.Message               = null;
		pButtonInfo.BpcBaseID             = -1;
		pButtonInfo.BpcNo[ 0 ]            = -1;
		pButtonInfo.BpcNo[ 1 ]            = -1;
		pButtonInfo.BpcNo[ 2 ]            = -1;
		pButtonInfo.ResetBall             = false;
		pButtonInfo.MapCslUnion           = map_csl_union;
		pButtonInfo.ax                    = 0;
		pButtonInfo.ay                    = 0;
		pButtonInfo.aw                    = 0;
		pButtonInfo.ah                    = 0;
		// 1 is the "not held" state of the repeat-tap cycle.
		pButtonInfo.RepeatTapHold         = 1;
	}

	//ソフトキーボタン用
	void MButton_SoftButtonInit( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, boolean map_csl_union, int dx, int dy, int BpcID, int txt_id, int key_id, int key_pri )
	{
		String msg = rlTxt_GetText( pApp.System, 0, txt_id );

		MButton_Init( pApp, pButtonInfo, map_csl_union );

		MButton_SetPos( pApp, pButtonInfo, dx, dy );

		// BpcNo holds three consecutive images indexed by draw state: 0 normal, 1 selected, 2
		// pressed.
		pButtonInfo.BpcBaseID = 4;
		pButtonInfo.BpcNo[ 0 ] = BpcID + 0;
		pButtonInfo.BpcNo[ 1 ] = BpcID + 1;
		pButtonInfo.BpcNo[ 2 ] = BpcID + 2;
		pButtonInfo.Message    = msg;
		pButtonInfo.ResetBall  = false;

		// The hit rect is 8 pixels left of and above the drawn position, 208 by 94 in size.
		MButton_KeyRegistRect( pApp, pButtonInfo, key_id, dx - 8, dy - 8, 208, 94, key_pri );
	}

	//ノーマルボタン用
	void MButton_NormalButtonInit( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int dx, int dy, int dw, int dh, int BaseBpc, int BpcID1, int BpcID2, int BpcID3, int key_id, int key_pri )
	{
		MButton_Init( pApp, pButtonInfo, false );

		MButton_SetPos( pApp, pButtonInfo, dx, dy );

		pButtonInfo.BpcBaseID = BaseBpc;
		pButtonInfo.BpcNo[ 0 ] = BpcID1;
		pButtonInfo.BpcNo[ 1 ] = BpcID2;
		pButtonInfo.BpcNo[ 2 ] = BpcID3;
		pButtonInfo.Message = null;
		pButtonInfo.ResetBall = false;

		MButton_KeyRegistRect( pApp, pButtonInfo, key_id, dx, dy, dw, dh, key_pri );
	}

	void MButton_Release( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo )
	{
		pButtonInfo.State = 0;

		Key_UnRegist( pApp, pButtonInfo.KeyData );
	}

	//ボタン座標設定
	void MButton_SetPos( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int dx, int dy )
	{
		pButtonInfo.dx = dx;
		pButtonInfo.dy = dy;

		//登録されていれば更新
		if ( pButtonInfo.KeyData.isRegistList == true )
		{
			// Moves the registered rect to the button position minus the extra margin ax/ay.
			Key_PosUpdate( pApp, pButtonInfo.KeyData, dx - pButtonInfo.ax, dy - pButtonInfo.ay );
		}
	}

	void MButton_AddKeyRect( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int ax, int ay, int aw, int ah )
	{
		int rx,ry,rw,rh;

		pButtonInfo.ax = ax;
		pButtonInfo.ay = ay;
		pButtonInfo.aw = aw;
		pButtonInfo.ah = ah;

		KEY_DATA pKeyData = pButtonInfo.KeyData;

		// Only a key already given an id (Param > 0) is re-registered with the enlarged rect.
		if ( pKeyData.Param > 0 )
		{
			rx = pKeyData.RectSize[ 0 ] - ax;
			ry = pKeyData.RectSize[ 1 ] - ay;
			rw = pKeyData.RectSize[ 2 ] + aw + ax;
			rh = pKeyData.RectSize[ 3 ] + ah + ay;

			Key_RegistRect( pApp, pKeyData, pKeyData.Param, pKeyData.HitType, rx, ry, rw, rh, pKeyData.Priority );
		}
	}

	void MButton_SetMessageID( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int txt_id )
	{
		String msg = rlTxt_GetText( pApp.System, 0, txt_id );

		pButtonInfo.Message = msg;
	}

	void MButton_SetResetBall( MAIN_STRUCT pApp, int soft_id, boolean enable )
	{
		BUTTON_INFO pButtonInfo;

		if ( soft_id < 0 || soft_id >= 3 )  return;

		pButtonInfo = pApp.SoftKey[ soft_id ];

		pButtonInfo.ResetBall = enable;
	}

	void MButton_KeyRegistRect( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int key_id, int rx, int ry, int rw, int rh, int Priority )
	{
		int kx, ky, kw, kh;

		//実座標×ボタンサイズを再登録
		kx = (rx )                   - pButtonInfo.ax;
		ky = (ry )                   - pButtonInfo.ay;
		kw = (pButtonInfo.aw + rw ) + pButtonInfo.ax;
		kh = (pButtonInfo.ah + rh ) + pButtonInfo.ay;

		Key_RegistRect( pApp, pButtonInfo.KeyData, key_id, 0, kx, ky, kw, kh, Priority );
	}

	//ボタンの有効設定
	void MButton_SetEnable( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, boolean enable )
	{
		Key_SetEnable( pApp, pButtonInfo.KeyData, enable );

	}

	//ボタンの状態設定
	void MButton_SetState( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int state )
	{
		//隠すのでなければ必要であれば登録しなおし
		if ( state == 1 || state == 2 )
		{
			MButton_SetEnable( pApp, pButtonInfo, true );

			KEY_DATA pKeyData = pButtonInfo.KeyData;

			if ( pKeyData.Param > 0 )
			{
				// Re-registers with the previous id and rect if the key was unregistered while
				// hidden.
				if ( pKeyData.isRegistList == false )
				{
					int rx, ry, rw, rh;

					rx = pKeyData.RectSize[ 0 ] - pButtonInfo.ax;
					ry = pKeyData.RectSize[ 1 ] - pButtonInfo.ay;
					rw = pKeyData.RectSize[ 2 ] + pButtonInfo.aw + pButtonInfo.ax;
					rh = pKeyData.RectSize[ 3 ] + pButtonInfo.ah + pButtonInfo.ay;

					Key_RegistRect( pApp, pKeyData, pKeyData.Param, pKeyData.HitType, rx, ry, rw, rh, pKeyData.Priority );
				}
			}
		}

		//隠すなら無効にする
		if ( state == 0 )
		{
			MButton_SetEnable( pApp, pButtonInfo, false );
		}

		//状態設定
		pButtonInfo.State = state;
	}

	//ソフトキーの状態設定
	void MButton_SetSoftKeyState( MAIN_STRUCT pApp, int soft_id, int text_id, int state )
	{
		BUTTON_INFO pButtonInfo;
		String msg;

		// The text is looked up before the range check, and an out-of-range soft_id changes
		// nothing.
		msg = rlTxt_GetText( pApp.System, 0, text_id );

		if ( soft_id < 0 || soft_id >= 3 )  return;

		pButtonInfo = pApp.SoftKey[ soft_id ];

		pButtonInfo.Message = msg;

		MButton_SetState( pApp, pButtonInfo, state );
	}

	//==========================================================================================
	//ボタンタップチェック
	boolean MButton_isTap( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo )
	{
		KEY_DATA pKeyData;
		boolean ret;

		// State 0 (hidden) and state 2 never report a tap. State 2 can still draw its third image
		// in MButton_Draw.
		if ( pButtonInfo.State == 0 || pButtonInfo.State == 2  )
		{
			ret = false;
		}
		else
		{
			//登録されていれば最後のタップまでチェック
			if ( pButtonInfo.KeyData.isRegistList == true )
			{
				if ( pButtonInfo.KeyData.Enable == true )
				{
					pKeyData = pApp.Key_BattlePad;

					// A MapCslUnion button counts as tapped whenever the battle pad is registered
					// and its InputSelect is set, without checking the touch. MButton_Draw clears
					// InputSelect, so this must be checked before the button is drawn in the same
					// frame.
					if ( pButtonInfo.MapCslUnion==true && pKeyData.isRegistList == true && pKeyData.InputSelect == true )
					{
						ret = true;
					}
					else
					{
						ret = Key_CheckLastKey( pApp, pButtonInfo.KeyData );
					}
				}
				else
				{
					ret = false;
				}
			}
			else
			{
				ret = false;
			}
		}

		return ret;
	}

	boolean MButton_isPush( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo )
	{
		boolean ret;

		if ( pButtonInfo.State == 0 )                   ret = false;
		else
		if ( pButtonInfo.State == 2 )                   ret = false;
		else
		if ( pButtonInfo.KeyData.isRegistList == false )  ret = false;
		else
		if ( pButtonInfo.KeyData.Enable == false )        ret = false;
		else
		//ボタンをタップしているか
		if ( pApp.TapPush == false || pApp.TapState != 2 )  ret =  false;
		else
		{
			ret = Key_CheckStartKey( pApp, pButtonInfo.KeyData );
		}

		return ret;
	}

	boolean MButton_isPushRepeat( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo )
	{
		long sub_time;
		boolean ret;


		ret = true;
		if ( pButtonInfo.State == 0 )                   ret = false;
		if ( pButtonInfo.State == 2 )                   ret = false;
		if ( pButtonInfo.KeyData.isRegistList == false )  ret = false;
		if ( pButtonInfo.KeyData.Enable == false )      ret = false;

		// A hidden, pressed-state, unregistered or disabled button drops back to hold state 1, so
		// the next press starts a fresh repeat cycle.
		if ( ret == false )
		{
			pButtonInfo.RepeatTapHold = 1;
		}
		else
		{
			ret = false;

			if ( Key_CheckStartKey( pApp, pButtonInfo.KeyData ) == true )
			{
				//押してなかった
				if ( pButtonInfo.RepeatTapHold == 1 )
				{
					pButtonInfo.RepeatTapHold = 2;

					pButtonInfo.RepeatTapTime = rlSys_GetTime( pApp.System );
					ret = true;
				}
				else if ( pButtonInfo.RepeatTapHold == 2 )
				{
					sub_time = rlSys_GetTime( pApp.System );
					sub_time -= pButtonInfo.RepeatTapTime;

					if ( sub_time > 500 )
					{
						//0.5秒以上押してたので、連射モード
						pButtonInfo.RepeatTapHold = 4;
						pButtonInfo.RepeatTapTime = rlSys_GetTime( pApp.System );
						ret = true;
					}
				}
				else if ( pButtonInfo.RepeatTapHold == 4 )
				{
					sub_time = rlSys_GetTime( pApp.System );
					sub_time -= pButtonInfo.RepeatTapTime;

					if ( sub_time > 100 )
					{
						//0.1秒毎に判定
						pButtonInfo.RepeatTapTime = rlSys_GetTime( pApp.System );
						ret = true;
					}
				}
			}
			else
			{
				// Releasing the key resets the cycle.
				pButtonInfo.RepeatTapHold = 1;
			}
		}

		return ret;
	}

	//ソフトキータップ
	boolean MButton_isSoftKeyTap( MAIN_STRUCT pApp, int soft_id )
	{
		BUTTON_INFO pButtonInfo;

		// soft_id must lie within the SoftKey array; it is not checked here.
		pButtonInfo = pApp.SoftKey[ soft_id ];

		return MButton_isTap( pApp, pButtonInfo );
	}

	//はい/いいえボタンのタップ判定
	int MButton_isYesNoTap( MAIN_STRUCT pApp )
	{
		int ret;
		boolean ret0;
		boolean ret1;

		ret0 = MButton_isTap( pApp, pApp.YesNoButton[ 0 ] );
		ret1 = MButton_isTap( pApp, pApp.YesNoButton[ 1 ] );

		// Every call hides all three yes/no buttons, whatever was tapped, so it can only be asked
		// once per prompt.
		MButton_DeleteYesNoButton( pApp );

		// Button 0 wins if both report a tap. It returns -1, button 1 returns 1, and none returns
		// 0.
		if ( ret0 == true )     ret =  -1;
		else if ( ret1 == true ) ret =  1;
		else                   ret = 0;

		return ret;
	}

	//==========================================================================================
	//ボタン描画(BPCと文字で描画)
	void MButton_Draw( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int Target, boolean set_select )
	{
		int bpc_base;
		int bpc_id;
		int act_type;
		int dx,dy;
		int mx,my;
		KEY_DATA pKeyData;

		bpc_base = pButtonInfo.BpcBaseID;

		// -1 marks a hidden button; otherwise this holds the image index used this frame.
		pButtonInfo.DrawState =  -1;

		if ( pButtonInfo.State == 0 ) return;

		//アクティブ状態かチェック
		act_type = 0;
		if ( Key_CheckActiveKey( pApp, pButtonInfo.KeyData ) == true )     act_type = 1;
		else if ( set_select                                    == true )   act_type = 1;

		//押している状態
		if ( pButtonInfo.State == 2 && pButtonInfo.BpcNo[ 2 ] != -1 )  act_type = 2;

		//繰り返しタッチ中
		if ( act_type == 0 )
		{
			if ( pButtonInfo.RepeatTapHold == 2 || pButtonInfo.RepeatTapHold == 4 )  act_type = 1;
		}

		//コントロールジョイスティック選択中は、通常状態でも選択状態
		pKeyData = pApp.Key_BattlePad;
		if ( pButtonInfo.MapCslUnion == true && pKeyData.isRegistList == true )
		{
			if ( pButtonInfo.State == 1 )
			{
				// This consumes the battle pad's InputSelect flag. Any MButton_isTap check that
				// relies on it has to run before this draw.
				if ( act_type == 0 && pKeyData.InputSelect == true )
				{
					pKeyData.InputSelect = false;
					act_type = 1;
				}
			}
		}

		pButtonInfo.DrawState = act_type;

		//描画
		if ( bpc_base != -1 )
		{
			//通常
			bpc_id = pButtonInfo.BpcNo[ act_type ];
			if ( bpc_id != -1 )
			{
				dx = pButtonInfo.dx;
				dy = pButtonInfo.dy;

				MDraw_BpcImage( pApp, bpc_base, Target, dx, dy, bpc_id, 256 );

				if ( pButtonInfo.Message != null )
				{
					String string;
					int    color;
					int    draw_type;

					mx = 96;
					my = 23;
					draw_type = 1;

					color = 0x332A16;
					if ( act_type == 1 ) color = 0x7A7A6F;        //選択状態
					if ( act_type == 2 ) color = 0x0E0E0A;        //押してる状態

					string = pButtonInfo.Message;

					GRA_DrawStringMeg( pApp, Target, string, color, dx + mx, dy + my, draw_type );
				}

				if ( pButtonInfo.ResetBall )
				{
					int    num;

					num = pApp.pGame.Item.HaveTool[ 92 ].Num3;

					MItem_DrawIcon( pApp, Target, 147, false, dx + 44, dy + 15 );

					MDraw_BpcImage( pApp, 15, Target, dx + 92, dy + 27, 43, 256 );
					MDraw_NumImageFont( pApp, 15, 26, Target, dx + 92 + 57, dy + 27, 0, num, 2, 2 );
				}
			}
		}

	}

	void MButton_DrawPos( MAIN_STRUCT pApp, BUTTON_INFO pButtonInfo, int Target, int x, int y )
	{
		MButton_SetPos( pApp, pButtonInfo, x, y );
		MButton_Draw( pApp, pButtonInfo, Target, false );
	}

	//ソフトボタンの初期設定を行う
	void MButton_InitSoftKeyButton( MAIN_STRUCT pApp )
	{
		int i;
		// Buttons are only set up once SeqNow has reached 303. Each starts hidden.
		if (pApp.SeqNow < 303) return;

		BUTTON_INFO[] pInfo = new BUTTON_INFO[3];
		pInfo[0] = pApp.SoftKey[0];
		pInfo[1] = pApp.SoftKey[1];
		pInfo[2] = pApp.SoftKey[2];
		int[] key_id = new int[3];
		key_id[0] = 101;
		key_id[1] = 102;
		key_id[2] = 103;
		int key_ori = 0x4B;
		for (i = 0; i < 3; i++) {
			MButton_Release(pApp, pInfo[i]);
		}
		MButton_SoftButtonInit(pApp, pInfo[0], false, 14, 882, 0x5E/*94*/, -1, key_id[0], key_ori);
		MButton_SoftButtonInit(pApp, pInfo[1], false, 240, 882, 0x5B/*91*/, -1, key_id[1], key_ori);
		// Only the third soft key follows the battle pad selection.
		MButton_SoftButtonInit(pApp, pInfo[2], true, 442, 882, 0x58/*88*/, -1, key_id[2], key_ori);
		for (i = 0; i < 3; i++) {
			MButton_SetState(pApp, pInfo[i], 0);
		}
	}

	//はい、いいえボタンの初期設定を行う
	void MButton_InitYesNoButton( MAIN_STRUCT pApp )
	{
		int i;
		if (pApp.SeqNow < 303) return;

		BUTTON_INFO[] pInfo = new BUTTON_INFO[3];
		pInfo[0] = pApp.YesNoButton[0];
		pInfo[1] = pApp.YesNoButton[1];
		pInfo[2] = pApp.YesNoButton[2];
		int[] key_id = new int[3];
		key_id[0] = 104;
		key_id[1] = 105;
		key_id[2] = 106;
		int key_ori = 0x32;
		for ( i = 0; i < 3; i ++)
		{
			MButton_Release(pApp, pInfo[i]);
		}
		MButton_SoftButtonInit(pApp, pInfo[0], false, 14, 882, 0x5B/*91*/, 0xD8/*216*/, key_id[0], key_ori);
		MButton_SoftButtonInit(pApp, pInfo[1], false, 240, 882, 0x58/*88*/, 0xD7/*215*/, key_id[1], key_ori);
		// A full-screen 640x960 key with no image (base -1), so it takes taps but draws nothing.
		MButton_NormalButtonInit(pApp, pInfo[2], 0, 0, 640, 960, -1, -1, -1, -1, key_id[2], 0x33);
		for ( i = 0; i < 3; i ++)
		{
			MButton_SetState(pApp, pInfo[i], 0);
		}
	}

	void MButton_SetYesNoButtonMessage( MAIN_STRUCT pApp, int YesBtnMessage, int NoBtnMessage )
	{
		String str1 = rlTxt_GetText( pApp.System, 0, YesBtnMessage );
		String str2 = rlTxt_GetText( pApp.System, 0, NoBtnMessage  );

		// The Yes text goes on button 1 and the No text on button 0, which MButton_isYesNoTap
		// reports as 1 and -1.
		pApp.YesNoButton[ 1 ].Message = str1;
		pApp.YesNoButton[ 0 ].Message = str2;
	}

	//はい/いいえボタンを削除する
	void MButton_DeleteYesNoButton( MAIN_STRUCT pApp )
	{
		MButton_SetState( pApp, pApp.YesNoButton[ 0 ], 0 );
		MButton_SetState( pApp, pApp.YesNoButton[ 1 ], 0 );
		MButton_SetState( pApp, pApp.YesNoButton[ 2 ], 0 );
	}

	//==========================================================================================
	//マップ上のキャラをHPバー描画
	void MChara_HpBarDrawMap( MAIN_STRUCT pApp, int Target, CHARA_DATA pChara )
	{
		int x,y,w;
		int max_hp;
		MAP_DATA pMapData;

		if ( pChara == null ) return;

		//スクロール中
		if ( pChara.smx != 0 || pChara.smy != 0 ) return;

		//マップ上にいるかチェック
		if ( pChara.BattleFlag != 2 ) return;

		// Both -1/-1 and -2/-2 positions mean the character is not on the map.
		if ( pChara.PosX == -1 && pChara.PosY == -1 ) return;
		if ( pChara.PosX == -2 && pChara.PosY == -2 ) return;

		pMapData = MMap_GetMapData( pApp, pChara );
		if ( pMapData == null ) return;

		max_hp = MChara_GetParam( pApp, pChara, 0 );

		// Bar width out of 48 pixels. HpNow=30, max_hp=100 gives 14, made odd below to 15.
		w      = pChara.HpNow * 48 / max_hp;
		// Any living character shows at least one pixel.
		if ( pChara.HpNow > 0 && w <= 0 ) w = 1;

		x = pApp.pGame.MapPosX + pChara.vx1 + pMapData.vx;
		y = pApp.pGame.MapPosY + pMapData.vy + 168 + pChara.vy1 + pChara.vz1;

		// Net offset from the map position is x+11, y+21.
		x += 15;
		y -= 45;

		//描画
		x      -= 4;
		y      += 66;

		if ( w > 0 )
		{
			// Even widths are rounded up to the next odd value. 48 would become 49, hence the
			// clamp.
			w += 1 - ( w % 2 );

			if ( w > 48 )
			{
				w = 48;
			}
		}

		if ( pChara.UType == 0 )
		{
			MDraw_BpcImage( pApp, 0, Target, x, y + 0, 152, 192 );

			if ( max_hp != pChara.HpNow )
			{
				// Black fill covers the lost part, from the end of the remaining width to the
				// 48-pixel end.
				MGra_FillRectLayerPosEx( pApp, Target, x + 10 + w, y + 3, 48 - w,  6, 0x000000, 192 );
			}
		}
		else
		{
			MDraw_BpcImage( pApp, 0, Target, x, y + 0, 153, 192 );

			if ( max_hp != pChara.HpNow )
			{
				MGra_FillRectLayerPosEx( pApp, Target, x + 10 + w, y + 3, 48 - w,  6, 0x000000, 192 );
			}
		}


	}

	//==========================================================================================
	//キャラの状態アイコンを表示
	void MChara_DrawStatusIcon( MAIN_STRUCT pApp, CHARA_DATA pChara, int Target, int x, int y )
	{
		int apos,s_pos;
		int type;

		//ステータスアイコンアニメーション
		s_pos = rlEtc_GetUpDownParam( 0, 15, 10, pChara.StatusIconCount );

		//アイコン種類
		type = pChara.StatusIcon[ pChara.StatusIconType ];

		// The icon height offset comes from a different CSV table and column depending on UType.
		if ( pChara.UType == 1 )
			apos = MCsv_GetData( pApp, 7, pChara.CCsvID, 8 );
		else
			apos = MCsv_GetData( pApp, 0, pChara.JCsvID, 5 );

		// Types 22 to 26 use their own icon ids; every other type maps to icon 90+type.
		if ( type == 22 )
			MItem_DrawIcon( pApp, Target,   9, false, x + 21, ( y - 120 - s_pos ) + apos );
		else if ( type == 23 )
			MItem_DrawIcon( pApp, Target, 153, false, x + 21, ( y - 120 - s_pos ) + apos );
		else if ( type == 24 )
			MItem_DrawIcon( pApp, Target, 154, false, x + 21, ( y - 120 - s_pos ) + apos );
		else if ( type == 25 )
			MItem_DrawIcon( pApp, Target, 155, false, x + 21, ( y - 120 - s_pos ) + apos );
		else if ( type == 26 )
			MItem_DrawIcon( pApp, Target, 156, false, x + 21, ( y - 120 - s_pos ) + apos );
		else
			MItem_DrawIcon( pApp, Target, 90 + type, false, x + 21, ( y - 120 - s_pos ) + apos );
	}

	/**********************************************************************************************************/
	// アイテムボックス
	/**********************************************************************************************************/

	void MChara_DrawItemBox(MAIN_STRUCT pApp, int Target, int x, int y) {
		int isSubCharaExist;
		int y2;

		isSubCharaExist = pApp.pSeq.BPObject_Count;
		// Each BP object raises the box by one pixel.
		y2 = y+(- 120) - isSubCharaExist;
		// The argument before last drops by 19 per BP object, e.g. 2 objects gives 768-38=730.
		MGra_DrawExBmp( pApp,141, Target, 0, x+(-5)-1, y2, 0, 0, 96, 144, 256*3-19*isSubCharaExist, 0 );
	}
}
