package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer ,MediaPlayer.OnCompletionListener {
	
	/**
	 * Runs one phase of the forced-equip screen, chosen by Type: 1 sets up, 2 tears down, 3
	 * handles input for one frame, 4 draws. FEqip_Target picks the mode: 0 is the slot list, 1 is
	 * the item list, 2 is the comparison overlay.
	 */
	void Seq_04_ForceEquip_Func( MAIN_STRUCT pApp,int Type )
	{	// 強制装備画面
		
		if( Type == 1 )
		{	// 初期化
			CHARA_DATA pChara;
			SCROLL_INFO pScroll;
			
			// Each player's entry starts at -1 and only gets a real value when that player exists,
			// so an empty party slot stays at -1.
			for ( int i = 0; i < pApp.pGame.PlayerNum; i++)
			{
				pChara = 	pApp.pGame.Player[ i ];
				pApp.pSeq.FEqip_PlayerImage[ i ] = -1;
				if (pChara != null)
				{
					pApp.pSeq.FEqip_PlayerImage[ i ] = (short)MChara_CheckEqipChenge( pApp, pChara );
				}
			}
			
			// FInfo_Chara is not reset here, so the screen opens on whichever character was last
			// selected.
			pChara = pApp.pGame.Player[ pApp.pSeq.FInfo_Chara ];
			
			pApp.pSeq.FEqip_Target = 0;
			pApp.pSeq.FEqip_Parts = 0;
			pApp.pSeq.FEqip_SlotChange = false;
			MChara_SetJobAllRoot( pApp );
			MItemEquip_SetAllItem( pApp, pChara );
			SeqForceEquip_SetSelectEnable( pApp );
			
			pApp.pSeq.FEqip_DrawAll = true;
			
			pScroll = pApp.pSeq.FEqip_SlotList;
			MScroll_Init( pApp, pScroll, 1, 210, 75 );
			// Both lists share the same rectangle. The slot list has 6 rows, one per equipment
			// part from 0 to 5, and the item list has room for 199.
			MScroll_CreateList( pApp, pScroll, 0, 72, 317, 558, 6, 0 );
			MScroll_InitSelect( pApp, pScroll, 6, true );
			
			pScroll = pApp.pSeq.FEqip_ItemList;
			MScroll_Init( pApp, pScroll, 1, 220, 75 );
			MScroll_CreateList( pApp, pScroll, 0, 72, 317, 558, 199, 0 );
			// The item list starts disabled and is only turned on when a slot is chosen in phase
			// 3.
			MScroll_SetEnable( pApp, pScroll, false );
		}
		
		else
		if( Type == 2 )
		{	// 解放
			SCROLL_INFO pScroll;
			
			pScroll = pApp.pSeq.FEqip_SlotList;
			MScroll_ReleaseKey( pApp, pScroll );
			
			pScroll = pApp.pSeq.FEqip_ItemList;
			MScroll_ReleaseKey( pApp, pScroll );
			
			// The battle characters are refreshed only when returning to sequence 508, so their
			// weapon, shield and animation match the new equipment.
			if( pApp.pSeq.FEqip_BackSeq == 508 )
			{
				MWeapon_Init(pApp);
				
				for( int i = 0; i < 11; i++ )
				{
					CHARA_DATA pChara = pApp.pGame.pBChara[ i ];
					
					if( pChara != null )
					{
						pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);
						
						//ロスト後だった場合　ＡＮＩＭＥ変更なし
						if( pChara.BattleFlag !=  3 )
						{
							MWeapon_Load( pApp, pChara );
							pChara.pWeapon = MWeapon_GetData( pApp, pChara );
							pChara.pSild = MSild_GetData( pApp, pChara );
							
							MBabChara_SetAnime( pApp, pChara, 4, -1, pChara.Direct, false );
							
							MBabChara_SetFrameLoop( pApp, pChara, 0, true );
						}
					}
				}
				
				for( int i = 0; i <  pApp.pGame.EnemyNow; i++ )
				{
					CHARA_DATA pChara = pApp.pGame.Enemy2[i];
					
					if( pChara != null )
					{
						pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);
						
						// An enemy is refreshed only when it has HP left, is not flagged 3, and
						// has a position other than (-1,-1).
						if( pChara.HpNow != 0 )
						{	//参戦しているものか
							
							if( pChara.BattleFlag !=  3 )
							{	//ロスト後だった場合　ＡＮＩＭＥ変更なし
								if( pChara.PosX != -1 || pChara.PosY != -1 )
								{
									MWeapon_Load( pApp, pChara );
									pChara.pWeapon = MWeapon_GetData(pApp, pChara );
									pChara.pSild =MSild_GetData( pApp, pChara );
									
									MBabChara_SetAnime( pApp, pChara, 4, -1, pChara.Direct, false );
									MBabChara_SetFrameLoop( pApp, pChara, 0, true );
								}
							}
						}
					}
				}
				
				pApp.pSeq.BPMenu_EquipEnd = 0;
				// BPMenu_EquipEnd becomes 1 only in game mode 2 when a slot actually changed. The
				// flag is then cleared so the next visit starts fresh.
				if( pApp.pSeq.FEqip_BackSeq == 508 && pApp.pGame.GameMode == 2 )
				{
					if( pApp.pSeq.FEqip_SlotChange )
					{
						pApp.pSeq.BPMenu_EquipEnd = 1;
					}
				}
				
				pApp.pSeq.FEqip_SlotChange = false;
			}
		}
		
		else
		if( Type == 3 )
		{	// メイン処理
			// Parts and FInfo_Chara hold this frame's starting values. Later code compares against
			// the saved FInfo_Chara to detect a character switch.
			int Parts = pApp.pSeq.FEqip_Parts;
			int FInfo_Chara = pApp.pSeq.FInfo_Chara;
			CHARA_DATA pChara = pApp.pGame.Player[ FInfo_Chara ];
			
			MButton_SetSoftKeyState( pApp, 1, 238, 1 );	// Back Icon
			pApp.SoftKeyNow[ 1 ] = -1;
			
			if( pApp.pSeq.FEqip_Target == 0 )
			{	// スロットリスト
				SCROLL_INFO pScroll = pApp.pSeq.FEqip_SlotList;
				
				if( MButton_isSoftKeyTap( pApp, 1 ) )
				{	// Backキー
					MSound_Play( pApp, 18, 0 );
					Seq_Set( pApp, pApp.pSeq.FEqip_BackSeq, 4 );
					
					MScroll_SetEnable( pApp, pScroll, false );
				}
				else
				{
					ITEM_INFO pItem = MChara_GetEquipData( pApp, Parts, pChara );
					
					// 素手以外
					if( Parts == 0 && pItem.CsvID3 == 0 ) pItem = null;
					
					// In game mode 3 from sequence 508, removal is always disabled.
					if( pApp.pSeq.FEqip_BackSeq == 508 && pApp.pGame.GameMode == 3 )
					{
						pItem = null;
					}
					
					MButton_SetSoftKeyState( pApp, 0, 222, 0 );
					if( pItem != null )
					{
						MButton_SetSoftKeyState( pApp, 0, 222, 1 );
					}
					
					if( MButton_isSoftKeyTap( pApp, 0 ) )
					{	// 装備を外す
						MSound_Play( pApp, 17, 0 );
						
						// 装備していた場合のみ変更あり
						if( pChara.pEquip5[ Parts ] != null )
						{
							pApp.pSeq.FEqip_SlotChange = true;
						}
						
						pChara.pEquip5[ Parts ] = null;
						
						MChara_GetEquipSet( pApp, pChara );
						MItemEquip_SetAllItem( pApp, pChara );
						SeqForceEquip_SetSelectEnable( pApp );
						MBattle_SetEquipExNum( pApp, pChara );
						
						int HMax = MChara_GetParam(pApp, pChara, 0);
						int MMax = MChara_GetParam(pApp, pChara, 1);
						
						// From sequence 402, HP and MP are refilled to the new maximums. In every
						// other case they are only clamped down to them.
						if( pApp.pSeq.FEqip_BackSeq == 402 )
						{
							pChara.HpNow = HMax;
							pChara.MpNow = MMax;
						}
						
						if( pChara.HpNow > HMax ) pChara.HpNow = HMax;
						if( pChara.MpNow > MMax ) pChara.MpNow = MMax;
						
						// 「Info」の再描画
						pApp.pSeq.BMPlaye_DrawCInfo = 1;
					}
					else
					{	// キャラ切り替え・リスト操作
						int chara_info_change = 0;
						
						if( pApp.CharaInfoChange ==  1 ) chara_info_change =  1;
						if( pApp.CharaInfoChange == -1 ) chara_info_change = -1;
						
						// In game mode 2 from sequence 508, switching characters is blocked.
						if( pApp.pSeq.FEqip_BackSeq == 508 && pApp.pGame.GameMode == 2 )
						{
							chara_info_change = 0;
						}
						
						if( chara_info_change != 0 && pApp.pGame.PlayerNum > 0 )
						{	// 左右に移動
							MSound_Play( pApp, 16, 0 );
							
							pApp.pSeq.FInfo_Chara += chara_info_change;
							
							// The index wraps around both ends. With PlayerNum 4, stepping -1 from
							// 0 gives 3, and stepping +1 from 3 gives 0.
							if( pApp.pSeq.FInfo_Chara < 0 ) pApp.pSeq.FInfo_Chara = (short) (pApp.pGame.PlayerNum - 1);
							if( pApp.pSeq.FInfo_Chara >= pApp.pGame.PlayerNum ) pApp.pSeq.FInfo_Chara = 0;
						}
						
						if( FInfo_Chara != pApp.pSeq.FInfo_Chara )
						{	// キャラが変わった場合
							
							pChara = pApp.pGame.Player[ pApp.pSeq.FInfo_Chara ];
							
							MItemEquip_SetAllItem( pApp, pChara );
							SeqForceEquip_SetSelectEnable( pApp );
							
						}
						else
						{	// スペックを表示切り替え
							// The spec page toggles between 0 and 1, and only for parts 1 to 4.
							if( pApp.ItemInfoPage != 0 && pApp.pSeq.FEqip_Parts >= 1 && pApp.pSeq.FEqip_Parts <= 4 )
							{
								MSound_Play( pApp, 17, 0 );
								pApp.pSeq.FItem_Spec = (short) (1 - pApp.pSeq.FItem_Spec);
								pApp.pSeq.FEqip_DrawInfo = true;
							}
							else
							{	// slotListの処理
								if( MScroll_Update( pApp, pScroll ) )
								{
									pApp.pSeq.FEqip_Parts = pScroll.select_pos;
									pApp.pSeq.FEqip_DrawEquip = true;
									pApp.pSeq.FEqip_DrawInfo  = true;
								}
								
								int soft2 = 2;
								
								if( pApp.pSeq.FEqip_SelectEnable[ pApp.pSeq.FEqip_Parts ] ) soft2 = 1;
								
								if( pApp.pSeq.FEqip_BackSeq == 508 && pApp.pGame.GameMode == 3 )
								{
									soft2 = 2;
								}
								
								// 無効である項目はreturn keyが押されてもOpenSelectを禁止します
								if( pScroll.select_type > 0 && soft2 != 1 ) pScroll.select_type = 0;
								
								MButton_SetSoftKeyState( pApp, 2, 217, soft2 );
								
								// Select(Right)で選択
								if( MButton_isSoftKeyTap( pApp, 2 ) ||
									pScroll.select_type > 0 )
								{
									MScroll_SetEnable( pApp, pScroll, false );
									
									MSound_Play( pApp, 17, 0 );
									
									pApp.pSeq.FEqip_Target = 1;
									pScroll = pApp.pSeq.FEqip_ItemList;
									
									
									// The item list selection is reset using the view count for
									// the slot that was active when the frame began.
									MScroll_InitSelect( pApp, pScroll, pApp.pGame.Item.ViewNum[ Parts ], true );
									
									SeqForceEquip_CheckEquipState( pApp );
								}
							}
						}
					}
				}
			}
			
			else
			if( pApp.pSeq.FEqip_Target == 1 )
			{	// アイテムリスト
				if( MButton_isSoftKeyTap( pApp, 1 ) )
				{	// Backで選択前に戻る
					MSound_Play( pApp, 18, 0 );
					pApp.pSeq.FEqip_Target = 0;
					
					// select_type is cleared so the slot list does not immediately reopen the item
					// list on the next frame.
					pApp.pSeq.FEqip_SlotList.select_type = 0;
				}
				else
				{
					MButton_SetSoftKeyState( pApp, 0, 223, 1 );
					
					if( MButton_isSoftKeyTap( pApp, 0 ) )
					{	// 装備比較
						MSound_Play( pApp, 17, 0 );
						MButton_SetSoftKeyState( pApp, 0, 223, 0 );
						
						ITEM_INFO pNextItem = null;
						
						int item_select = pApp.pSeq.FEqip_ItemList.select_pos;
						
						if( Parts == 0 ) pNextItem = pApp.pGame.Item.pViewArms[ item_select ];
						if( Parts == 1 ) pNextItem = pApp.pGame.Item.pViewSild[ item_select ];
						if( Parts == 2 ) pNextItem = pApp.pGame.Item.pViewHead[ item_select ];
						if( Parts == 3 ) pNextItem = pApp.pGame.Item.pViewBody[ item_select ];
						if( Parts == 4 ) pNextItem = pApp.pGame.Item.pViewFoot[ item_select ];
						if( Parts == 5 ) pNextItem = pApp.pGame.Item.pViewAcce[ item_select ];
						
						ITEM_INFO pOrgItem = pChara.pEquip5[ Parts ];
						
						// An empty weapon slot is compared as the bare-fist item rather than as
						// nothing.
						if( Parts == 0 && pOrgItem == null ) pOrgItem = pApp.pGame.Fist;
						
						pApp.pSeq.FEqip_pTestOrgItem  = pOrgItem;
						pApp.pSeq.FEqip_pTestNextItem = pNextItem;
						pApp.pSeq.FEqip_Target = 2;
					}
					
					else
					if( pApp.ItemInfoPage != 0 && pApp.pSeq.FEqip_Parts >= 1 && pApp.pSeq.FEqip_Parts <= 4 )
					{	// スペックを表示切り替え
						MSound_Play( pApp, 17, 0 );
						pApp.pSeq.FItem_Spec = (short) (1 - pApp.pSeq.FItem_Spec);
						pApp.pSeq.FEqip_DrawInfo = true;
					}
					
					else
					{	// 装備変更
						int item_pos;
						
						SCROLL_INFO pScroll = pApp.pSeq.FEqip_ItemList;
						if( MScroll_Update( pApp, pScroll ) )
						{	//装備状態チェック
							SeqForceEquip_CheckEquipState( pApp );
						}
						else
						{
							MButton_SetSoftKeyState( pApp, 2, 217, 1 );
							
							if( MButton_isSoftKeyTap( pApp, 2 ) || pScroll.select_type > 0 )
							{
								pScroll.select_type = 0;
								
								MScroll_SetEnable( pApp, pScroll, false );
								
								MSound_Play( pApp, 17, 0 );
								
								ITEM_INFO pItem = null;
								
								item_pos = pApp.pSeq.FEqip_ItemList.select_pos;
								
								if( Parts == 0 ) pItem = pApp.pGame.Item.pViewArms[ item_pos ];
								if( Parts == 1 ) pItem = pApp.pGame.Item.pViewSild[ item_pos ];
								if( Parts == 2 ) pItem = pApp.pGame.Item.pViewHead[ item_pos ];
								if( Parts == 3 ) pItem = pApp.pGame.Item.pViewBody[ item_pos ];
								if( Parts == 4 ) pItem = pApp.pGame.Item.pViewFoot[ item_pos ];
								if( Parts == 5 ) pItem = pApp.pGame.Item.pViewAcce[ item_pos ];
								
								// The new item is stored before the two-hand checks, because those
								// checks read the character's current equipment.
								pChara.pEquip5[ Parts ] = pItem;
								
								// Equipping a two-handed weapon removes the shield. Equipping a
								// shield while holding a two-handed weapon removes the weapon.
								// Only one of the pair is ever kept.
								if( Parts == 0 && MItem_GetTooHand( pApp, pItem ) )
								{	//両手持ちの武器なら盾を外す
									pChara.pEquip5[ 1 ] = null;
								}
								if( Parts == 1 && MItem_GetTooHandChara( pApp, pChara ) )
								{	//盾を装備し両手持ちなら武器を外す
									pChara.pEquip5[ 0 ] = null;
								}
								MChara_GetEquipSet( pApp, pChara );
								
								pApp.pSeq.FEqip_Target = 0;
								
								pApp.pSeq.FEqip_SlotList.select_type = 0;
								
								MItemEquip_SetAllItem( pApp, pChara );
								SeqForceEquip_SetSelectEnable( pApp );
								MBattle_SetEquipExNum( pApp, pChara );
								
								int HMax = MChara_GetParam(pApp, pChara, 0);
								int MMax = MChara_GetParam(pApp, pChara, 1);
								if( pApp.pSeq.FEqip_BackSeq == 402 )
								{
									pChara.HpNow = HMax;
									pChara.MpNow = MMax;
								}
								if( pChara.HpNow > HMax ) pChara.HpNow = HMax;
								if( pChara.MpNow > MMax ) pChara.MpNow = MMax;
								
								// Any confirmed pick counts as a slot change, even if it
								// re-selects the item already equipped.
								pApp.pSeq.FEqip_SlotChange = true;
								
								// 「Info」の再描画
								pApp.pSeq.BMPlaye_DrawCInfo = 1;
							}
						}
					}
				}
			}
			
			else
			if( pApp.pSeq.FEqip_Target == 2 )
			{	//比較表示中、キー入力でリストに戻る
				MButton_SetSoftKeyState( pApp, 1, -1, 0 );
				MButton_SetSoftKeyState( pApp, 2, -1, 0 );
				
				// Any key press leaves the comparison and returns to the item list.
				if( Key_isPush( pApp ) )
				{
					MSound_Play( pApp, 17, 0 );
					pApp.pSeq.FEqip_Target = 1;
				}
			}
		}
		
		else
		if( Type == 4 )
		{	// 表示
			int Target = pApp.pGame.MainFbo;
			ITEM_INFO pItem = null;
			CHARA_DATA pChara = pApp.pGame.Player[ pApp.pSeq.FInfo_Chara ];
			
			int Parts = pApp.pSeq.FEqip_Parts;
			
			// In the slot list, the info panel shows the equipped item. Otherwise it shows the
			// highlighted list entry.
			if( pApp.pSeq.FEqip_Target == 0 )
			{
				pItem = MChara_GetEquipData( pApp, pApp.pSeq.FEqip_Parts, pChara );
			}
			else
			{
				int item_select = pApp.pSeq.FEqip_ItemList.select_pos;
				
				if( Parts == 0 ) pItem = pApp.pGame.Item.pViewArms[ item_select ];
				if( Parts == 1 ) pItem = pApp.pGame.Item.pViewSild[ item_select ];
				if( Parts == 2 ) pItem = pApp.pGame.Item.pViewHead[ item_select ];
				if( Parts == 3 ) pItem = pApp.pGame.Item.pViewBody[ item_select ];
				if( Parts == 4 ) pItem = pApp.pGame.Item.pViewFoot[ item_select ];
				if( Parts == 5 ) pItem = pApp.pGame.Item.pViewAcce[ item_select ];
			}
			
			// The static background in buffer 3 is rebuilt only on the first draw or after a
			// resume. Every other frame just composites it.
			if( pApp.pSeq.FEqip_DrawAll || pApp.ResumeReDraw )
			{
				pApp.pSeq.FEqip_DrawEquip = true;
				pApp.pSeq.FEqip_DrawInfo = true;
				SeqForceEquip_BaseDraw( pApp );
			}
			
			MGra_DrawLayer( pApp, 3, Target, 0, 0, -1, 0 );
			
			if( pApp.pSeq.FEqip_Target == 0 )
			{
				SeqForceEquip_EquipDraw( pApp, Target );
			}
			else
			{
				SeqForceEquip_ItemListDraw( pApp, Target );
			}
			
			SeqForceEquip_NameDraw( pApp, Target );
			SeqForceEquip_StateDraw( pApp, Target );
			
			// Item info and its page arrows appear only for parts 1 to 4 with a non-null item. In
			// every other case the item-info key is disabled.
			if( pApp.pSeq.FEqip_Parts >= 1 && pApp.pSeq.FEqip_Parts <= 4 && pItem != null )
			{
				Seq_ItemInfo( pApp, 0, 633, 640, 168 );
				
				MDraw_BpcImage( pApp, 4, Target, 471, 636, 150, 256 );
				MDraw_BpcImage( pApp, 4, Target, 507, 636, 151, 256 );
			}
			else Key_SetEnable(pApp, pApp.Key_ItemInfo, false);
			
			if ( pApp.pSeq.FEqip_Target == 0)
			{
				MItemSpec_Draw( pApp, Target, pItem, 633, pApp.pSeq.FItem_Spec, pChara );			// infoWindow
			}
			else
			{
				MItemSpec_Draw( pApp, Target, pItem, 633, pApp.pSeq.FItem_Spec, null );
			}
			
			if( pItem != null )
			{
				GRA_DrawStringTxt( pApp, Target, 17, pItem.CsvID3, 3353110, 16, 825, 0 );
			}
			
			if( pApp.pSeq.FEqip_Target == 2 )
			{	// 比較情報
				SeqForceEquip_ChengeArrorDraw( pApp, Target );
				// The full 640x960 screen is dimmed at alpha 128 before the comparison panel, so
				// the panel appears on top of the dim layer.
				MGra_FillRectLayerPosEx( pApp, Target, 0, 0, 640, 960, 0, 128 );
				
				SeqForceEquip_TestInfoDraw( pApp, Target, pApp.pSeq.FEqip_pTestOrgItem, pApp.pSeq.FEqip_pTestNextItem );
			}
			
			// This also runs in mode 2, so the arrow is drawn a second time above the dimmed
			// layer.
			if( pApp.pSeq.FEqip_Target != 0 )
			{	// Item情報のArrow
				SeqForceEquip_ChengeArrorDraw( pApp, Target );
			}
			
			// The redraw flags last for a single frame and are cleared after every draw.
			pApp.pSeq.FEqip_DrawAll = false;
			pApp.pSeq.FEqip_DrawEquip = false;
			pApp.pSeq.FEqip_DrawInfo  = false;
		}
	}
	
	/**
	 * Draws the screen's unchanging parts, such as the header, windows and stat labels, into
	 * buffer 3. Phase 4 then composites that buffer every frame.
	 */
	void SeqForceEquip_BaseDraw( MAIN_STRUCT pApp )
	{	// 強制装備画面の描画
		int Target = 3; // in FrameBuffer
		
		GRA_BufferClear( pApp, Target );
		Seq_DrawBG( pApp, Target );
		
		// 画面Header
		MDraw_LineWindow( pApp, Target, 0, 0, 640, 72 );
		GRA_DrawStringTxt( pApp, Target, 0, 201, 3353110, 9, 21, 0 );
		
		// Window枠
		MDraw_Window( pApp, Target, 330, 73, 310, 560, false );	// パラメータ
		MDraw_Window( pApp, Target, 0, 633, 640, 168, false );		// Item Info
		
		// 文字
		MDraw_LabelImageFont( pApp, 13, Target, 16, 643, 0, "Info" );
		
		// 画面Footer
		MDraw_LineWindow( pApp, Target, 0, 801, 640, 72 );
		
		// Character パラメータ
		MDraw_LabelImageFont( pApp, 13, Target, 354, 153, 0, "Hp" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 183, 0, "Str" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 213, 0, "Vit" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 243, 0, "Int" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 273, 0, "Men" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 303, 0, "Dex" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 333, 0, "Agi" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 363, 0, "Crt" );
		MDraw_LabelImageFont( pApp, 13, Target, 354, 423, 0, "Jmp" );
		// Icon offsets are measured from the label column at x 354 and the Crt row at y 363.
		MDraw_BpcImage( pApp, 13, Target, 354+93, 363+6, 71, 256 );
		MDraw_BpcImage( pApp, 13, Target, 354+21, 363+30, 41, 256 );
		MDraw_BpcImage( pApp, 13, Target, 354+36, 363+30, 43, 256 );		
		MDraw_BpcImage( pApp, 13, Target, 354+99, 363+30, 42, 256 );
		
		MDraw_LabelImageFont( pApp, 13, Target, 492, 153, 0, "Mp" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 183, 0, "Atk" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 213, 0, "Def" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 243, 0, "Mat" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 273, 0, "Mdf" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 303, 0, "Hit" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 333, 0, "Avd" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 363, 0, "Grd" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 393, 0, "Mpr" );
		MDraw_LabelImageFont( pApp, 13, Target, 492, 423, 0, "Mov" );
		MDraw_BpcImage( pApp, 13, Target, 354+231, 363+6, 71, 256 );
		MDraw_BpcImage( pApp, 13, Target, 354+231, 393+6, 71, 256 );
		
		// 区切り枠
		MGra_FillRectLayerPosEx( pApp, Target, 354, 451, 252, 2, 10587245, 0xFF );
		
		MDraw_BpcImage( pApp, 13, Target, 354, 459, 73, 256 );
		MDraw_BpcImage( pApp, 13, Target, 354, 492, 75, 256 );
		MDraw_BpcImage( pApp, 13, Target, 354, 525, 77, 256 );
		
		MDraw_BpcImage( pApp, 13, Target, 492, 459, 74, 256 );
		MDraw_BpcImage( pApp, 13, Target, 492, 492, 76, 256 );
		MDraw_BpcImage( pApp, 13, Target, 492, 525, 78, 256 );
	}
	
}
