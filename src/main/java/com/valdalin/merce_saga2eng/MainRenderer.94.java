package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {



//---------------------------------------------------------------------------
//　 BattleFalse 処理
//---------------------------------------------------------------------------
void Seq_05_BattleFalse_Func( MAIN_STRUCT pApp, int Type )
{
	int buf ;

	//----------------------------------------------------------------------
	// Init ＆ End
	//----------------------------------------------------------------------
	if( Type == 1 )
	{
		pApp.pGame.MapTapEnable = false ;

		pApp.pSeq.BFalse_Type   = 0 ;
		pApp.pSeq.BFalse_Count  = 0 ;
		// Number of extra frames held in step 0 after the band has fully opened (Count 8), before
		// step 1 begins.
		pApp.pSeq.BFalse_Time   = 5 ;
		pApp.pSeq.BFalse_Select = 0 ;

		MSound_VolFadeOut( pApp, 10 ) ;

		pApp.pGame.CslView = 0 ;
	}
	else
		//----------------------------------------------------------------------
		// 終了
		//----------------------------------------------------------------------
	if( Type == 2 )
	{
		MBattle_InitCharaBattleData( pApp ) ;

		MBabChara_AnimeListResetSet( pApp ) ;
		// Clears all 13 name slots, including the 40 entries of each.
		for( int i = 0 ; i < 13 ; i ++ )
		{
			pApp.pGame.CharaNameTblNum[i] = 0 ;
			for( int j = 0 ; j < 40 ; j ++ )
			{
				pApp.pGame.CharaNameTbl[i][j] = 0 ;
			}
		}
	}
	else
		//----------------------------------------------------------------------
		// 実行
		//----------------------------------------------------------------------
	if( Type == 3 )
	{
		// Soft key 1 is reset on every run frame, so it stays unavailable for the whole sequence.
		MButton_SetSoftKeyState( pApp, 1, -1, 0 ) ;
		pApp.SoftKeyNow[1] = -1 ;

		//----------------------------------------------------------------------
		// 表示テキストキーが押された場合
		//----------------------------------------------------------------------
		if( pApp.pSeq.BFalse_Type  == 2 &&
			Key_isPush( pApp )            )
		{
			pApp.pSeq.BFalse_Type   = 3 ;
			pApp.pSeq.BFalse_Count  = 0  ;
			MSound_Play( pApp, 17, 0 ) ;
		}

		// 計算
		Seq_MathBattleMap( pApp ) ;

		// 各種処理
		switch( pApp.pSeq.BFalse_Type )
		{
			// １    矢印表示
			case 0 :
				// The map scale shrinks by 512 on every frame spent in step 0, including the hold
				// frames.
				Seq_SetMapScale( pApp, pApp.pGame.MapScale - 512 ) ;

				if( pApp.pSeq.BFalse_Count != 8 )
					pApp.pSeq.BFalse_Count ++ ;
				else
				{
					if( pApp.pSeq.BFalse_Time != 0 )
						pApp.pSeq.BFalse_Time -- ;
					else
					{
						pApp.pSeq.BFalse_Type   = 1 ;
						pApp.pSeq.BFalse_Count  = 0 ;
						pApp.pSeq.BFalse_Time   = 0 ;

						MSound_VolFadeEnd( pApp ) ;
						MSound_Play( pApp, 13, 0 ) ;
					}
				}
				break ;

			// ２　ＡＢＣＤ表示
			case 1 :
				if( pApp.pSeq.BFalse_Count != 10 )
					pApp.pSeq.BFalse_Count ++ ;
				else
				{
					pApp.pSeq.BFalse_Type   = 2 ;
					pApp.pSeq.BFalse_Count  = 0 ;
				}
				break ;

			// ３　選択待ち
			case 2 :
				break ;

			// ５　ＡＢＣＤ文字画像消去
			case 3 :
				pApp.pSeq.BFalse_Count ++ ;
				if( pApp.pSeq.BFalse_Count == 5 )
				{
					pApp.pSeq.BFalse_Type   = 4 ;
					pApp.pSeq.BFalse_Count  = 0 ;
				}
				break ;

			// ６　矢印消去
			case 4 :
				if( pApp.pSeq.BFalse_Count != 8 )
					pApp.pSeq.BFalse_Count ++ ;
				else
				{
					pApp.pSeq.BFalse_Count = 0 ;
					pApp.pSeq.BFalse_Type  = 5 ;

					// BFalse_Type stays at 5 after this. No case handles 5, so run frames do
					// nothing more while the new sequence takes over.
					Seq_Set( pApp, 804, 2 ) ;

					MSound_VolFadeOut( pApp, 10 ) ;
				}
				break ;

		}
	}
	else
		//----------------------------------------------------------------------
		// 描画
		//----------------------------------------------------------------------
	if( Type == 4 )
	{
		boolean DrawChip ;
		boolean DrawHPBar ;
		boolean DrawDmg ;
		boolean DrawEffect ;
		int Target ;

		Target = pApp.pGame.MainFbo ;

		DrawChip   = true ;
		DrawHPBar  = true ;
		DrawDmg    = false ;
		DrawEffect = false ;

		Map_DrawChip( pApp, Target,
				null,-1,
				DrawChip,
				DrawHPBar,
				DrawDmg,
				DrawEffect ) ;

		int draw_pos_y = 462;
		switch( pApp.pSeq.BFalse_Type )
		{
			//　１　矢印表示
			case 0 :
				// Opens the band from the screen centre line, 6 pixels per count on each side. At
				// Count 8, buf is 48, giving y 432 and height 99. That is the fixed band drawn in
				// steps 1 to 3.
				buf = (int)(pApp.pSeq.BFalse_Count * 6.0f) ;
				MGra_FillRectLayerPosEx( pApp, Target, 0, 480 - buf, 640, buf * 2 + 3, 0, 160 ) ;
				break ;

			//　２　ＡＢＣＤ表示
			case 1 :
				// Fades the two images in. Count 0 to 10 maps to alpha 0 to 256, for example 5 *
				// 256 / 10 = 128.
				buf = pApp.pSeq.BFalse_Count * 256 / 10 ;
				MGra_FillRectLayerPosEx( pApp, Target, 0, 432, 640, 99, 0, 160 ) ;
				MDraw_BpcImage( pApp, 0, Target, 237, draw_pos_y, 177, buf ) ;
				MDraw_BpcImage( pApp, 0, Target, 348, draw_pos_y, 172, buf ) ;
				break ;

			//　３　選択待ち
			case 2 :
				MGra_FillRectLayerPosEx( pApp, Target, 0, 432, 640, 99, 0, 160 ) ;
				MDraw_BpcImage( pApp, 0, Target, 237, draw_pos_y, 177, 256 ) ;
				MDraw_BpcImage( pApp, 0, Target, 348, draw_pos_y, 172, 256 ) ;
				break ;

			//　５　ＡＢＣＤ表示
			case 3 :
				// Fade-out alpha falls by 25 per count from 256, for example 256 - 3 * 256 / 10 =
				// 180.
				buf = 256 - pApp.pSeq.BFalse_Count * 256 / 10 ;
				MGra_FillRectLayerPosEx( pApp, Target, 0, 432, 640, 99, 0, 160 ) ;
				MDraw_BpcImage( pApp, 0, Target, 237, draw_pos_y, 177, buf ) ;
				MDraw_BpcImage( pApp, 0, Target, 348, draw_pos_y, 172, buf ) ;
				break ;

			//　６　矢印消去
			case 4 :
				// Mirror of step 0. Count 0 gives buf 48 (full band) and Count 8 gives 0, leaving
				// only the 3-pixel line.
				buf = (int)((8 - pApp.pSeq.BFalse_Count) * 6.0f) ;
				MGra_FillRectLayerPosEx( pApp, Target, 0, 480 - buf, 640, (buf << 1) + 3, 0, 160 ) ;
				break ;
		}
	}
}


//---------------------------------------------------------------------------
//　 BattleObject 処理
//---------------------------------------------------------------------------
void Seq_05_BattleObject_Func( MAIN_STRUCT pApp, int Type )
{
	MAP_DATA pMap ;
	MAP_OBJECT pObject ;
	CHARA_DATA pSChara ;

	//----------------------------------------------------------------------
	// Init ＆ End
	//----------------------------------------------------------------------
	if( Type == 1 )
	{
		pApp.pGame.MapTapEnable = false ;

		MItemSeq_Init( pApp ) ;

		pApp.pSeq.BPObject_Type  = 0 ;
		pApp.pSeq.BPObject_Count = 0 ;
	}
	else
		//----------------------------------------------------------------------
		// 終了
		//----------------------------------------------------------------------
	if( Type == 2 )
	{
	}
	else
		//----------------------------------------------------------------------
		// 実行
		//----------------------------------------------------------------------
	if( Type == 3 )
	{
		// Base trap chance in percent, indexed by Trap3 0 to 9. It is only read after Trap3 -1 has
		// been routed to the item box in step 0.
		int fail_up[] = {50, 55, 60, 65, 70, 75, 80, 100, 100, 100} ;

		pMap   = pApp.pSeq.BPObject_pMap ;
		pObject = pMap.pObject3[0] ;
		pSChara = pApp.pSeq.BMPlaye_pChara ;

		MButton_SetSoftKeyState( pApp, 1, -1, 0 ) ;
		pApp.SoftKeyNow[1] = -1 ;

		// 計算
		Seq_MathBattleMap( pApp ) ;

		// 各種処理
		switch( pApp.pSeq.BPObject_Type )
		{
			case 0 :
				// アニメーション
				pMap.pObject3[0].Enable2  = 0 ;
				pMap.pObject3[0].Frame4   = 1 ;
				pMap.ObjectAnime[0]  = 1 ;

				// そもそも罠なんて無い
				if( pObject.Trap3 == -1 ||
					pApp.pSeq.BPObject_TrapNone == 1)
				{
					pApp.pSeq.BPObject_Type = 5 ;

					_SeqBattlePlayerObject_SetGetItem( pApp, pObject ) ;
					break ;
				}

				// エフェクトの設定
				{
					// If Trap3 is outside 0 to 9, ECsvID stays 0 and index -1 is passed on.
					int ECsvID = 0 ;
					int EFileID ;

					if( pObject.Trap3 == 0 ) ECsvID = 41 ;	// 毒の罠
					if( pObject.Trap3 == 1 ) ECsvID = 48 ;	// 即死
					if( pObject.Trap3 == 2 ) ECsvID = 44 ;	// 麻痺の罠
					if( pObject.Trap3 == 3 ) ECsvID = 45 ;	// 睡眠の罠
					if( pObject.Trap3 == 4 ) ECsvID = 51 ;	// 沈黙の罠
					if( pObject.Trap3 == 5 ) ECsvID = 64 ;	// 幻惑
					if( pObject.Trap3 == 6 ) ECsvID = 55 ;
					if( pObject.Trap3 == 7 ) ECsvID = 42 ;
					if( pObject.Trap3 == 8 ) ECsvID = 42 ;
					if( pObject.Trap3 == 9 ) ECsvID = 42 ;

					EFileID = MEffect_GetEffectFileID( pApp, ECsvID-1, pSChara.Direct ) ;

					pApp.pSeq.BPObject_Type = 1 ;

					// With no effect file, step 1 still waits on rlEftEx_GetAllEnable, which then
					// moves on as soon as no effect is running.
					if( EFileID >= 0 )
					{
						MEffect_LoadSetPosChara(
							pApp, 0,
							EFileID,
							true,
							pObject.x, pObject.y,
							pSChara,
							0,
							true,
							-1,
							false ) ;
					}
				}
				break ;

			case 1 :
				// エフェクトのアニメーションが終わっている
				if( ! rlEftEx_GetAllEnable( pApp.System ) )
				{
					pApp.pSeq.BPObject_Type = 2 ;

					int dex = MChara_GetParam( pApp, pSChara, 8 ) ;
					int luk = MChara_GetParam( pApp, pSChara, 10 ) ;

					// Example: trap 0 with luk 50 and dex 40 gives 50 - 10 - 4 = 36 percent. Traps
					// 7 to 9 start at 100.
					int free = fail_up[pObject.Trap3] - luk / 5 - dex / 10 ;

					// 発動率の下限
					if( free < 25 ) free = 25 ;

					// 装備効果で状態異常の罠を無効化
					if(  pObject.Trap3 >=  0 &&
						 pObject.Trap3 <=  6   )
					{
						if( MBattle_GetEquipExParam( pApp, pSChara, 10, 188 ) != 0 )
						{
							free = 0 ;
						}
					}

					// Keeps the final chance, after the floor and the equipment check.
					pApp.DrawHit = free ;

					// 罠発動
					if( !rlEtc_CheckRandomPercent( pApp.System, free ) )
					{
						// A failed roll still records a damage entry, with value 0 and kind 4.
						MBattle_SetDmgParam( pApp, 0, 0, 4, pSChara, null, 0 ) ;
					}
					else
					{
						// 状態異常
						if( pObject.Trap3 == 0 ) MBattle_SetStatus( pApp, pSChara, 0, 0, 5, 660 ) ;		// 毒
						if( pObject.Trap3 == 1 ) MBattle_SetStatus( pApp, pSChara, 1, 0, 5, 660 ) ;		// 即死
						if( pObject.Trap3 == 2 ) MBattle_SetStatus( pApp, pSChara, 2, 0, 5, 660 ) ;		// 麻痺
						if( pObject.Trap3 == 3 ) MBattle_SetStatus( pApp, pSChara, 3, 0, 5, 540 ) ;		// 睡眠
						if( pObject.Trap3 == 4 ) MBattle_SetStatus( pApp, pSChara, 4, 0, 5, 540 ) ;		// 沈黙
						if( pObject.Trap3 == 5 ) MBattle_SetStatus( pApp, pSChara, 5, 0, 5, 420 ) ;		// 幻惑
						if( pObject.Trap3 == 6 ) MBattle_SetStatus( pApp, pSChara, 6, 0, 5, 420 ) ;

						//--------------------------------------------------
						// ダメージ
						//--------------------------------------------------
						int dmg ;
						dmg = 0 ;

						if( pObject.Trap3 == 7 ) dmg = rlEtc_GetRandomLimitParam( pApp.System, 10, 25 ) ;
						if( pObject.Trap3 == 8 ) dmg = rlEtc_GetRandomLimitParam( pApp.System, 45, 60 ) ;
						if( pObject.Trap3 == 9 ) dmg = rlEtc_GetRandomLimitParam( pApp.System, 75,100 ) ;

						// ダメージ処理
						if( pObject.Trap3 >=  7 && pObject.Trap3 <=  9 )
						{
							// Only traps 7 to 9 deal damage. The base ranges are 10-25, 45-60 and
							// 75-100 before MBattle_DamegeRand.
							dmg = MBattle_DamegeRand( pApp, dmg ) ;
							MBattle_SetDmgParam( pApp, dmg, 0, 1, pSChara, null, 0 ) ;

							//--------------------------------------------------
							// マジックバリアーのMP吸収チェック
							//--------------------------------------------------
							if( MBattle_GetEquipExParam( pApp, pSChara, 10, 241 ) != 0 )
							{
								dmg = - dmg * 25 / 100 ;
								if( dmg < 1 ) dmg = 1 ;

								MChara_AddParamMP( pApp, pSChara, dmg ) ;
							}

							pApp.pSeq.BMPlaye_DrawCInfo = 1 ;
						}
					}
				}
				break ;

			case 2 :
				if( DmgList_IsEnd( pApp ) )
				{
					// Only an HP of exactly 0 takes the death path. The object is then set back to
					// its state from before step 0.
					if( pSChara.HpNow == 0 )
					{
						pApp.pSeq.BPObject_Type = 3 ;
						// Step 3 waits for DedCount to reach 0 or less. Nothing in this function
						// counts it down.
						pSChara.DedCount = 10 ;

						pMap.pObject3[0].Enable2  = 1 ;
						pMap.pObject3[0].Frame4   = 0 ;
						pMap.ObjectAnime[0]  = 0 ;
					}
					else
					{
						pApp.pSeq.BPObject_Type = 5 ;

						_SeqBattlePlayerObject_SetGetItem( pApp, pObject ) ;
					}
				}
				break ;

			case 3 :
				if( pSChara.DedCount <= 0 )
				{
					pSChara.FuncNum   = 0 ;
					pSChara.FuncActv  = 0 ;
					pSChara.FuncMove  = 0 ;
					pSChara.Gatsu = 0 ;
					MChara_SetDead( pApp, Map_GetMapData( pApp, pSChara.PosX, pSChara.PosY ), null ) ;
					// Gatsu is cleared on both sides of MChara_SetDead, so it is 0 after this step
					// whatever that call leaves.
					pSChara.Gatsu = 0 ;

					pApp.pSeq.BPObject_Type = 4 ;
				}
				break ;

			case 4 :
				if( DmgList_IsEnd( pApp ) && !rlEftEx_GetAllEnable( pApp.System ) )
				{
					pSChara.FuncNum   = 0 ;
					pSChara.FuncActv  = 0 ;
					pSChara.FuncMove  = 0 ;

					if( pSChara.FuncMove == 0 )
						MBattleSkill_CountNumSkill( pApp, pSChara, 30 ) ;

					MBattle_SetStatusIcon( pApp, pSChara ) ;
					MBattle_Next( pApp, pSChara ) ;
				}
				break;

			//----------------------------------------------------------
			// アイテムBOX
			//----------------------------------------------------------
			case 5 :
				pSChara.GetItemBox = 1 ;

				pApp.pSeq.BPObject_Count ++ ;
				// GetItemBox stays 1 for 21 run frames, then becomes -1 when the menu step starts.
				if( pApp.pSeq.BPObject_Count > 20 )
				{
					pApp.pSeq.BPObject_Type = 6 ;
					pSChara.GetItemBox = -1 ;
				}
				break ;

			case 6 :
				MItemSeq_Key( pApp ) ;
				if( MItemSeq_Math( pApp ) )
				{
					if( pObject.Resum[3] != 0 )
					{
						pApp.pGame.BSpGetObject ++ ;
					}

					if( pSChara != null )
					{
						pSChara.FuncActv  = 0 ;

						// スピード中はここでコマンド実行の選択肢
						CHARA_SKILL pCSkill ;
						pCSkill = MJob_GetSkillData( pApp, pSChara, 250 ) ;

						// Remaining move is parameter 2 minus the moves already used. It is forced
						// to 0 when the battle end check passes for UType 0, or when HP is 0 or
						// below.
						int move = MChara_GetParam( pApp, pSChara, 2 ) - pSChara.FuncMNow ;
						if( pSChara.UType == 0 &&
							MBattle_EndCheck( pApp )   ) move = 0 ;

						// 死んだら出来ない
						if( pSChara.HpNow <= 0 ) move = 0 ;

						if( pCSkill != null &&
							pCSkill.SLv1 != -1  &&
							move > 0               )
						{
							// スピード
							Seq_Set( pApp, 510, 0 ) ;
							// This break leaves the switch, so MBattle_Next is skipped. Sequence
							// 510 takes over the turn instead.
							break ;
						}
						else
						{
							pSChara.FuncNum   = 0 ;
							pSChara.FuncMove  = 0 ;

							// The cursor only follows characters with a non-negative map position.
							if( pSChara.PosX >= 0 &&
								pSChara.PosY >= 0    )
							{
								pApp.pGame.CslPosX = pSChara.PosX ;
								pApp.pGame.CslPosY = pSChara.PosY ;
							}

							if( pSChara.FuncMove == 0 )
								MBattleSkill_CountNumSkill( pApp, pSChara, 30 ) ;

							MBattle_SetStatusIcon( pApp, pSChara ) ;
						}
					}

					// 次へ
					MBattle_Next( pApp, pSChara ) ;
				}

				break ;


		}
	}
	else
		//----------------------------------------------------------------------
		// 描画
		//----------------------------------------------------------------------
	if( Type == 4 )
	{
		boolean DrawChip ;
		boolean DrawHPBar ;
		boolean DrawDmg ;
		boolean DrawEffect ;
		int Target ;

		Target = pApp.pGame.MainFbo ;

		DrawChip   = true ;
		DrawHPBar  = true ;
		DrawDmg    = true ;
		DrawEffect = true ;

		Map_DrawChip( pApp, Target,
				null,0,
				DrawChip,DrawHPBar,DrawDmg,DrawEffect ) ;

		// プレイヤー情報
		Map_MapCharaInfoDraw( pApp, Target, 60,
				pApp.pSeq.BMPlaye_pChara, false, false, true ) ;

		// アイテム
		MItemSeq_Draw( pApp, Target ) ;

	}
}

void _SeqBattlePlayerObject_SetGetItem( MAIN_STRUCT pApp, MAP_OBJECT pObject )
{
	// ItemType4 1 picks from the tool list and any other value from the equipment list. ItemID4
	// indexes the chosen list.
	if( pObject.ItemType4 == 1 )
			  MItemSeq_Get( pApp, 0, pApp.pGame.Item.HaveTool[pObject.ItemID4], 1 ) ;
		  else
				MItemSeq_Get( pApp, 0, pApp.pGame.Item.HaveEqip[pObject.ItemID4], 1 ) ;
}

//---------------------------------------------------------------------------
// マップ読み込み 処理
//---------------------------------------------------------------------------
void Seq_06_ScpLoad_Func( MAIN_STRUCT pApp, int Type )
{
	int count ;

	//----------------------------------------------------------------------
	// Init ＆ End
	//----------------------------------------------------------------------
	if( Type == 1 )
	{
		MBabChara_AnimeListResetSet( pApp ) ;

		MScp_InitAllData( pApp, false ) ;

		// -1 means no map requested. The script run below may set real values, and LoadMapC is
		// checked afterwards.
		pApp.pGame.LoadMapC = -1 ;
		pApp.pGame.LoadMapO = -1 ;
		// Runs script steps in this one frame until LoadEnd reaches 2 or MScp_FuncActive returns
		// true.
		while( true )
		{
			if( pApp.pGame.LoadEnd == 2 ) break ;
			if( MScp_FuncActive( pApp ) )  break ;
		}

		Load_InitLoadData( pApp ) ;

		// 事前データ読み込み
		if( pApp.pGame.ECharaNum  > 0 ) pApp.LoadData[0] = true ;
		// LoadData[0] to [3] are stages run in order over several frames. A stage clears its own
		// flag once it finishes.
		if( pApp.pGame.EObjectNum > 0 ) pApp.LoadData[1] = true ;
		if( pApp.pGame.LoadMapC != -1 )
		{
			MMap_ReleaseMapData( pApp ) ;
			pApp.LoadData[2] = true ;
		}

		pApp.pGame.EnemyNow     = 0 ;

		pApp.pSeq.BSLoad_Count = 0 ;

		pApp.pGame.MesType = -1 ;

		// 画面の初期化
		rlGra_FillRect( pApp.System, pApp.pGame.MainFbo, 0, 0, 640, 960, 0, 255 ) ;
	}
	else
		//----------------------------------------------------------------------
		// 終了
		//----------------------------------------------------------------------
	if( Type == 2 )
	{
	}
	else
		//----------------------------------------------------------------------
		// 実行
		//----------------------------------------------------------------------
	if( Type == 3 )
	{
		int[]   size1 = new int[1] ;
		byte[] pData ;

		int  Now ;
		boolean ret ;

		// BSLoad_Count is the index where the current stage resumes after a frame-time return.
		Now   = pApp.pSeq.BSLoad_Count ;
		count = 0 ;

		MButton_SetSoftKeyState( pApp, 1, -1, 0 ) ;
		pApp.SoftKeyNow[1] = -1 ;

		//---------------------------------------------------------------------
		// キャラクタ事前
		//---------------------------------------------------------------------
		if( pApp.LoadData[0] )
		{
			CHARA_DATA pChara ;
			for( int i = Now ; i < pApp.pGame.ECharaNum ; i ++ )
			{
				pChara = pApp.pGame.EChara[i] ;

				pChara.JobData5   = (short)MJob_Load( pApp, pChara ) ;
				pChara.ExAnimeID = MChara_CheckEqipChenge( pApp, pChara ) ;
				MWeapon_Load( pApp, pChara ) ;

				pChara.pWeapon = MWeapon_GetData( pApp, pChara ) ;

				// シールド取得
				pChara.pSild = MSild_GetData( pApp, pChara ) ;

				pChara.EventBig   = 0 ;

				// すでにフレームを超えている
				if( Seq_GetStartWaitSleepTime( pApp ) &&
						count > 0                         )
				{
					// ここから開始
					pApp.pSeq.BSLoad_Count = (short)(i + 1) ;
					return ;
				}
				count ++ ;
			}

			pApp.pSeq.BSLoad_Count = 0 ;

			// The next stages loop from 0, not from the index the previous stage resumed at.
			Now = 0 ;
			pApp.LoadData[0] = false ;

			// すでにフレームを超えている
			if( Seq_GetStartWaitSleepTime( pApp ) &&
				count > 0                         )
			{
				return ;
			}
			count ++ ;
		}

		//---------------------------------------------------------------------
		// オブジェクト配置事前
		//---------------------------------------------------------------------
		if( pApp.LoadData[1] )
		{
			MAP_OBJECT pObje ;
			int i ;

			for( i = Now ; i < pApp.pGame.EObjectNum ; i ++ )
			{
				pObje = pApp.pGame.EObject[i] ;

				int ID = pObje.ID ;

				// Only images not yet loaded are loaded and counted, so objects that share an ID
				// cost one load.
				if( rlImg_IsLoad( pApp.System, ID + 140 ) == false )
				{
					rlImg_LoadImage( pApp.System, ID + 140, ID + 573, 9729 ) ;
					pApp.LoadData[1] = true ;

					// すでにフレームを超えている
					if( Seq_GetStartWaitSleepTime( pApp ) &&
							count > 0                         )
					{
						// ここから開始
						pApp.pSeq.BSLoad_Count = (short)(i + 1) ;
						return ;
					}
					count ++ ;
				}
			}

			if( i >= pApp.pGame.EObjectNum )
			{
				pApp.pSeq.BSLoad_Count = 0 ;
				pApp.LoadData[1] = false ;
			}

			pApp.pSeq.BSLoad_Count = 0 ;

			// すでにフレームを超えている
			if( Seq_GetStartWaitSleepTime( pApp ) &&
					count > 0                         )
			{
				return ;
			}
			count ++ ;
		}

		//----------------------------------------------------------------------
		// マップの読み込み
		//----------------------------------------------------------------------
		if( pApp.LoadData[2] )
		{
			// 読み込み
			pData = rlMpk_GetData( pApp.System, 10, pApp.pGame.LoadMapC, size1 ) ;

			// 読み込み実行
			if( MMap_LoadMapData( pApp, pData, pApp.pGame.LoadMapC ) != 0 ) return ;

			pApp.LoadData[2] = false ;
			// Set before object placement, so a false from MMap_SetMapObje still goes on to the
			// image stage on the next frame.
			pApp.LoadData[3] = true ;

			// オブジェクト設置
			if( !MMap_SetMapObje( pApp, pApp.pGame.LoadMapO ) ) return ;

			// すでにフレームを超えている
			if( Seq_GetStartWaitSleepTime( pApp ) &&
				count > 0                         )
			{
				return ;
			}
			count ++ ;
		}

		//----------------------------------------------------------------------
		// マップ画像
		//----------------------------------------------------------------------
		if( pApp.LoadData[3] )
		{
			ret = rlImg_LoadImage( pApp.System, 35, pApp.pGame.LoadMapC + 369, 9729 ) ;
			// A failed image load returns with LoadData[3] still set, so it is retried on the next
			// frame.
			if( ! ret ) return ;

			pApp.LoadData[3] = false ;

			// 設置
			MMap_SetMapImage( pApp, 0 ) ;

			// すでにフレームを超えている
			if( Seq_GetStartWaitSleepTime( pApp ) &&
				count > 0                         )
			{
				return ;
			}
			count ++ ;
		}

		// マップチップの作成
		Map_MathDrawChip( pApp ) ;

		//----------------------------------------------------------------------
		// シナリオの読み込み
		//----------------------------------------------------------------------
		while( true )
		{
			// Same blocking script loop as in Init, this time waiting for LoadEnd 3 before the
			// sequence changes.
			if( pApp.pGame.LoadEnd == 3 ) break ;

			if( MScp_FuncActive( pApp ) ) break ;
		}

		Seq_Set( pApp, 602, 3 ) ;
	}
	else
		//----------------------------------------------------------------------
		// 描画
		//----------------------------------------------------------------------
	if( Type == 4 )
	{
		int Target ;

		Target = pApp.pGame.MainFbo ;

		rlGra_FillRect( pApp.System, Target, 0, 0, 640, 960, 0, 255 ) ;

		MBabChara_UpDateAnimeFrameOne( pApp, pApp.pGame.LoadBab,
				null, 1 ) ;
		MBabChara_DrawOne( pApp, Target, 580, 900,
				null, pApp.pGame.LoadBab, 0, -1 ) ;

	}
}


}
