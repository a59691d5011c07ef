package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener
{

	void Seq_05_BattleItemList_Func(MAIN_STRUCT pApp , int Type )
	{
		if ( Type==1 )						//初期化
		{
			pApp.pGame.MapTapEnable = false;
			CHARA_DATA		pMChara = pApp.pSeq.BMPlaye_pChara;
			SCROLL_INFO		pScroll = pApp.pSeq.BPIList_List;
			// The scroll list is built only on the first entry. Later entries only re-register its
			// screen rect, so the scroll position and selection are kept.
			if ( pApp.pSeq.BPIList_Init != false )
			{
				pApp.pSeq.BPIList_Init = false;
				//スクロールボタンの設定
				MScroll_Init	( pApp , pScroll , 1 , 1300, 75 );
				MScroll_CreateList	( pApp , pScroll , 126 ,186, 383 ,465 , 299,3 );
				MScroll_SetEnable	( pApp , pScroll , false );
				MScroll_InitSelect	( pApp , pScroll , (short)MItemHave_GetNum(pApp , 6) , true );
			}
			else
			{
				MScroll_RegistRect		( pApp , pScroll );			//画面への再設定
			}
			pApp.pSeq.BPIList_Draw = true;
			if ( pMChara != null )
			{
				pApp.pSeq.BMPlaye_DrawCInfo = 1;					//マップキャラ情報を描画する
			}
		}
		else if ( Type==2 )				//終了
		{
			SCROLL_INFO		pScroll = pApp.pSeq.BPIList_List;
			MScroll_ReleaseKey( pApp , pScroll );
		}
		else if ( Type==3 )				//更新
		{
			SCROLL_INFO		pScroll = pApp.pSeq.BPIList_List;
			// Read before MScroll_Update so the item used is the one selected before this frame's
			// input moved the cursor.
			int PosAll = pScroll.select_pos;
			//アイテムとキャラ選択
			if ( MScroll_Update( pApp , pScroll )!=false )
			{
				pApp.pSeq.BPIList_Draw = true;
			}
			//戻るボタン
			MButton_SetSoftKeyState( pApp , 2 , 217 , 1 );
			// The else branch runs when soft key 2 is tapped or a list entry is confirmed
			// (select_type > 0).
			if ( (MButton_isSoftKeyTap( pApp , 2 )==false)&&(pScroll.select_type<=0) )
			{
				//マップモードへ
				MButton_SetSoftKeyState( pApp , 1 , 238 , 1 );
				if ( MButton_isSoftKeyTap( pApp , 1 )!=false )
				{
					MSound_Play( pApp , 18 , 0 );
					Seq_Set(pApp , 508 , 0 );
				}
				else
				{
					//マップメニュー更新
					Map_MapCharaInfoKey( pApp );
					Seq_MathBattleMap( pApp );
				}
			}
			else
			{
				// Consumes the confirmation so one tap uses the item at most once.
				pScroll.select_type = 0;
				//アイテム使用
				int No = pApp.pGame.Item.pViewTool[PosAll].CsvID3;
				int Mony = MItem_GetMony ( pApp , pApp.pGame.Item.pViewTool[PosAll] , false , false );
				// Only an item with a positive MItem_GetMony value moves on to sequence 515.
				// Otherwise the screen stays.
				if ( Mony>0 )
				{
					MSound_Play( pApp , 17 , 0 );
					//スキル選択へ
					pApp.pSeq.BPSkill_pSChara = pApp.pSeq.BMPlaye_pChara;

					//アイテムセット
					pApp.pSeq.BPItem_ItemNo = (short)No;
					// ItemNo is cast to short; ItemLine keeps the full int.
					pApp.pSeq.BPItem_ItemLine = No;
					Seq_Set(pApp , 515 , 0 );
				}
			}
		}
		else if ( Type==4 )				//描画
		{
			int Target = pApp.pGame.MainFbo;
			boolean			DrawChip	= true;
			boolean			DrawHPBar	= true;
			boolean			DrawDmg		= false;
			boolean			DrawEffect	= false;
			Map_DrawChip	( pApp , Target , null , -1 , DrawChip , DrawHPBar ,DrawDmg , DrawEffect );
			//スクロールリスト
			if ( (pApp.pSeq.BPIList_Draw!=false)||(pApp.ResumeReDraw!=false) )
			{
				pApp.pSeq.BPIList_Draw = false;
			}
			_SeqBattlePlayerIList_DrawBase( pApp , Target );
			_SeqBattlePlayerIList_DrawItemList( pApp , Target );
			_SeqBattlePlayerIList_DrawItemInfo( pApp , Target );
			Map_MapCharaInfoDraw( pApp , Target , 0 , pApp.pSeq.BMPlaye_pChara , false , true , true );
		}
	}

	void _SeqBattlePlayerIList_ItemSet( MAIN_STRUCT pApp )
	{
		// Rebuilds pViewTool[0..ViewNum[6]) from the 256 HaveTool slots, in slot order. An item is
		// listed only if it is held, its CSV column 7 is not -1, and MItem_GetMony is positive.
		pApp.pGame.Item.ViewNum[6] = 0;
		for ( int li=0 ; li<256 ; li++ )
		{
			ITEM_INFO		pItemInfo = pApp.pGame.Item.HaveTool[li];

			//所持チェック
			int Have = MItem_GetHaveNum( pApp , pItemInfo );
			if ( Have>0 )
			{
				//使用不可のアイテムはリストに出さない
				if ( (MCsv_GetData(pApp ,1 ,pItemInfo.CsvID3 ,7 ) != -1 )
					&& ( MItem_GetMony( pApp , pItemInfo , true , false ) > 0) )
				{
					pApp.pGame.Item.pViewTool[pApp.pGame.Item.ViewNum[6]] = pItemInfo;
					pApp.pGame.Item.ViewNum[6]++;
				}
			}
		}

	}

	void _SeqBattlePlayerIList_DrawBase( MAIN_STRUCT pApp , int Target )
	{
		MDraw_Window		( pApp , Target , -24,675, 688,(int)(204.0f-6.0f) , false );
		MDraw_LabelImageFont	( pApp , 13 , Target , 16,685,0 , "Item Info" );
		MDraw_BpcImage		( pApp , 13 , Target , 12 ,720 ,80,256 );
		MDraw_BpcImage		( pApp , 13 , Target , 72 ,720 ,99,256 );
		MDraw_BpcImage		( pApp , 13 , Target,129 ,720 ,82,256 );
		MDraw_BpcImage		( pApp , 13 , Target,189 ,720 ,99,256 );
		MDraw_BpcImage		( pApp , 15 , Target,225 ,720+3 ,36,256 );
		MDraw_BpcImage		( pApp , 13 , Target,270 ,720 ,83,256 );
		MDraw_BpcImage		( pApp , 13 , Target,330 ,720 ,99,256 );
	}

	void _SeqBattlePlayerIList_DrawItemList( MAIN_STRUCT pApp , int Target )
	{
		SCROLL_INFO		pScroll = pApp.pSeq.BPIList_List;
		int select = pScroll.select_pos;
		//キャラスクロール描画
		GRA_BufferClear( pApp , 37 );
		int			dy = pScroll.sy;
		int			dw = pScroll.dw;
		// draw_check 0 draws the row, 1 means past the visible area so the loop stops, and
		// anything else skips a hidden row but still advances dy.
		for ( int li=0 ; li<pScroll.list_max ; li++ )
		{
			//縦位置のチェック
			int	 draw_check = MScroll_DrawPosYCheck( pApp , pScroll , dy );
			if ( draw_check ==0 )				//表示可
			{
				ITEM_INFO		pItem = pApp.pGame.Item.pViewTool[li];
				if ( pItem != null )
				{
					int bpc_id = 97;
					if ( li==select )
					{
						bpc_id = 100;
					}
					MDraw_SelectButton	( pApp , 37 , 0,dy,dw , bpc_id );
					//アイコン描画
					int IconNo = MCsv_GetData(pApp ,1 ,pItem.CsvID3 ,0 )-1;
					MItem_DrawIcon		( pApp , 37 , IconNo ,false ,6,(dy+21) );
					//アイテム名前
					GRA_DrawStringTxt	( pApp , 37 , 20 , pItem.CsvID3, 3353110, 54,(dy+30), 0 );
					//所持数の描画
					int Have = MItem_GetHaveNum( pApp , pItem );
					MDraw_NumImageFont	( pApp , 15 , 26 , 37 , 371,(dy+33),0 ,Have ,3, 2 );
					dy += MScroll_GetDrawHeigth ( pApp , pScroll );
				}
			}
			else if ( draw_check ==1 )
			{
				break;
			}
			else
			{
				dy += MScroll_GetDrawHeigth ( pApp , pScroll );
			}
		}
		MScroll_DrawScrollBar( pApp , pScroll , 37, 0 );

		//描画エリア
		int			sx = pScroll.dx;
		int			sy = pScroll.dy;
		int			sw = 640;
		int			sh = pScroll.dh;
		// Rows are composed on layer 37 first, then copied to Target at the scroll origin with a
		// fixed width of 640.
		MGra_DrawLayerRect( pApp , 37, 0,0,sw,sh , Target , sx , sy , -1 , 0 );
	}

	void _SeqBattlePlayerIList_DrawItemInfo( MAIN_STRUCT pApp , int Target )
	{
		SCROLL_INFO		pScroll = pApp.pSeq.BPIList_List;
		CHARA_DATA		pChara = pApp.pSeq.BMPlaye_pChara;
		ITEM_INFO		pItem = pApp.pGame.Item.pViewTool[pScroll.select_pos];
		//属性
		int Attr = MCsv_GetData(pApp , 1 , pItem.CsvID3 , 2 );
		int attr_set =0;
		// Maps attribute to image: values below 7 give 72+Attr (3 gives 75), 7 gives 98, 8 gives
		// 115, and any other value gives 0.
		if ( Attr<7 ){attr_set = 72+Attr;}
		if ( Attr==7 ){attr_set = 98;}
		if ( Attr==8 ){attr_set = 115;}
		MDraw_BpcImage( pApp , 15 , Target , 87,  720, attr_set,256 );
		//基本能力
		pApp.BattlePlayerIListDrawItemInfoLen[0] = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 5 );
		pApp.BattlePlayerIListDrawItemInfoLen[1] = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 6 );
		//ブーストの加算
		int SkillBoost = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 10 );
		CHARA_SKILL		pSkill = MJob_GetSkillData( pApp , pChara , 249 );
		// Boost applies only for column-10 values 2 or 3 when skill 249 is present with SLv1 >= 0.
		// The bonus column is 44+SLv1, so SLv1 2 reads column 46.
		if ( ((SkillBoost==2)||(SkillBoost==3))&&(pSkill != null)&&(pSkill.SLv1>=0 ))
		{
			pApp.BattlePlayerIListDrawItemInfoLen[1] += MCsv_GetData( pApp , 4 , pSkill.SkillID , 44+pSkill.SLv1 );
		}
		pApp.BattlePlayerIListDrawItemInfoLen[2] = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 4 );

		//投げアイテムの場合は装備からパラを取得する
		if ( pApp.BattlePlayerIListDrawItemInfoLen[2]==255 )
		{
			ITEM_INFO		pArms = MChara_GetEquipData( pApp , 0 , pChara);
			pApp.BattlePlayerIListDrawItemInfoLen[0] = MCsv_GetData( pApp , 2 , pArms.CsvID3 , 15 );
			pApp.BattlePlayerIListDrawItemInfoLen[1] = MCsv_GetData( pApp , 2 , pArms.CsvID3 , 16 );
			//レンジ強化状態の場合は強化
			pApp.BattlePlayerIListDrawItemInfoLen[1] +=  MBattleSkill_GetLongRange( pApp , pChara , pArms );
		}


		MDraw_NumImageFont	( pApp , 15 , 26 , Target , 224,723,0 ,pApp.BattlePlayerIListDrawItemInfoLen[0],2, 2 );
		MDraw_NumImageFont	( pApp , 15 , 26 , Target , 260,723,0 ,pApp.BattlePlayerIListDrawItemInfoLen[1] ,2,2);
		//射程
		int Range = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 7 );
		// Type 4 shows a fixed image instead of the numeric range.
		if ( pApp.BattlePlayerIListDrawItemInfoLen[2]==4 )
		{
			MDraw_BpcImage( pApp , 15 , Target , 341,726, 118,256 );
		}
		else
		{
			MDraw_NumImageFont	( pApp , 15 , 26 , Target , 365,723,0 ,Range ,1, 2 );
		}
		//説明文の描画
		int Param = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 11 )-1;
		if ( Param>=0 )
		{
			GRA_DrawStringTxt	( pApp , Target , 21 , Param, 3353110, 15,771, 0);
		}
		Param = MCsv_GetData( pApp , 1 , pItem.CsvID3 , 12 )-1;
		if ( Param>=0 )
		{
			GRA_DrawStringTxt	( pApp , Target , 21 , Param, 3353110, 327,771, 0);
		}
		GRA_DrawStringTxt	( pApp , Target , 19 , pItem.CsvID3, 3353110, 24 , 816,0   );
	}


	void _SeqBattlePlayerSkill_SetGetItem( MAIN_STRUCT pApp , MAP_DATA pMap , CHARA_SKILL pSkill )
	{
		int mony=0;
		MItemHave_InitInfoData( pApp.BattlePlayerSkillSetGetItem );
		// Skill 106 takes the item from map object 0, stored one lower than CsvID3. The object is
		// disabled and its animation started. mony stays 0 on this path.
		if ( pSkill.SkillID==106 )
		{
			pApp.BattlePlayerSkillSetGetItem.CsvID3 =(short)(pMap.pObject3[0].ItemID4+1);
			pMap.pObject3[0].Enable2	= 0;
			pMap.pObject3[0].Frame4		= 1;
			pMap.ObjectAnime[0]			 = 1;
		}
		else
		{
			//アイテムセット
			mony = Seq_SetGetItem( pApp , MBattle_GetCharaMap(pMap ) , pApp.BattlePlayerSkillSetGetItem );
		}
		//取得
		MItemSeq_Get( pApp , mony , pApp.BattlePlayerSkillSetGetItem , 1 );
	}

	/**
	 * Returns false when pMap is already in pBAICList, so each cell is listed at most once.
	 */
	boolean _SeqBattlePlayerSkill_SetDeadCheck( MAIN_STRUCT pApp , MAP_DATA pMap )
	{
		boolean ret = true;
		for ( int li=0 ; li<pApp.pGame.BAICListMax ; li++ )
		{
			if ( pApp.pGame.pBAICList[li] == pMap )
			{
				return false;
			}
		}
		return 	ret;
	}

	/**
	 * Rebuilds pBAICList with cells of defeated characters (HpNow <= 0, BattleFlag 2), the active
	 * one first, then the range targets. Gatsu is reset on every character checked.
	 */
	void _SeqBattlePlayerSkill_SetDead( MAIN_STRUCT pApp )
	{
		//死んだキャラをリストに入れる
		pApp.pGame.BAICListMax = 0;
		CHARA_DATA		pChara = pApp.pSeq.BPSkill_pActive;
		MAP_DATA		pMap;
		pMap = Map_GetMapData( pApp , pChara.PosX,pChara.PosY );
		if ( pChara != null ){pChara.Gatsu = 0;}
		if ( (pChara!=null)&&(pChara.HpNow <=0)&&(pChara.BattleFlag==2) )
		{
			if ( _SeqBattlePlayerSkill_SetDeadCheck( pApp , pMap )!=false )
			{
				pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = pMap;
				pApp.pGame.BAICListMax++;
			}
		}
		//範囲キャラに対しても行う
		for ( int li=0 ; li<pApp.pGame.BAISRngMax ; li++ )
		{
			pChara = MBattle_GetCharaMap( pApp.pGame.pBAISRng[li] );
			if ( pChara != null )
			{
				pMap = Map_GetMapData( pApp , pChara.PosX,pChara.PosY );
				if ( pChara != null ){pChara.Gatsu = 0;}
				if ( (pChara!=null)&&(pChara.HpNow <=0)&&(pChara.BattleFlag==2) )
				{
					if ( _SeqBattlePlayerSkill_SetDeadCheck( pApp , pMap )!=false )
					{
						pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = pMap;
						pApp.pGame.BAICListMax++;
					}
				}
			}
		}		
	}

	void _SeqBattlePlayerSkill_SetLvUp( MAIN_STRUCT pApp )
	{
		//レベルアップ可能なキャラをリストに入れる
		pApp.pGame.BAICListMax = 0;
		CHARA_DATA		pChara = pApp.pSeq.BPSkill_pActive;
		if ( (pChara!=null)&&(pChara.HpNow>0)&&(pChara.BattleFlag==2) )
		{
			// The minimum of 10 applies only to the active character with UType 0. Range
			// characters get no minimum.
			if ( (pChara.UType==0)&&(pChara.TmpExp4 ==0) )
			{
				pChara.TmpExp4 = 10;					//最低経験値
			}
			//装備による経験値の加算率
			int ExpAdd = 0;
			if ( MBattle_GetEquipExParam( pApp , pChara , 10 , 251 )!=0 )
			{
				ExpAdd = 20;
			}
			else if ( MBattle_GetEquipExParam( pApp , pChara , 10 , 250 )!=0 )
			{
				ExpAdd = 10;
			}
			// Integer bonus: TmpExp4 15 with ExpAdd 20 gives 15 + 3 = 18.
			pChara.TmpExp4 += (pChara.TmpExp4*ExpAdd/100);
			MChara_AddExp( pApp , pChara , pChara.TmpExp4 , false );
			// Cleared after adding so the same experience is never granted twice.
			pChara.TmpExp4 = 0;
			//レベルアップ可
			if ( (pChara.Exp4>=100)&&(pChara.Lv<99) )
			{
				//レベル制限のチェック
				if ( _SeqBattleAtk_SetLvUpCheck( pApp , pChara )!=false )
				{
					pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData( pApp , pChara.PosX,pChara.PosY );
					pApp.pGame.BAICListMax++;
				}
			}
		}
		//範囲キャラに対しても行う
		for ( int li=0 ; li<pApp.pGame.BAISRngMax ; li++ )
		{
			pChara = MBattle_GetCharaMap( pApp.pGame.pBAISRng[li] );
			if ( (pChara!=null)&&(pChara.HpNow>0)&&(pChara.BattleFlag==2) )
			{
				//装備による経験値の加算率
				int ExpAdd = 0;
				if ( MBattle_GetEquipExParam( pApp , pChara , 10 , 251 )!=0 )
				{
					ExpAdd = 20;
				}
				else if ( MBattle_GetEquipExParam( pApp , pChara , 10 , 250 )!=0 )
				{
					ExpAdd = 10;
				}
				pChara.TmpExp4 += (pChara.TmpExp4*ExpAdd/100);
				MChara_AddExp( pApp , pChara , pChara.TmpExp4 , false );
				pChara.TmpExp4 = 0;
				//レベルアップ可
				if ( (pChara.Exp4>=100)&&(pChara.Lv<99) )
				{
					//レベル制限のチェック
					if ( _SeqBattleAtk_SetLvUpCheck( pApp , pChara )!=false )
					{
						pApp.pGame.pBAICList[pApp.pGame.BAICListMax] = Map_GetMapData( pApp , pChara.PosX,pChara.PosY );
						pApp.pGame.BAICListMax++;
					}
				}
			}
		}
	}


	/**
	 * Lists range characters that can answer the active one. The active character must be alive,
	 * lack equip param 257, have status 62 clear, and use a skill whose CSV columns 3 and 4 are
	 * both 0.
	 */
	void _SeqBattlePlayerSkill_SetRef( MAIN_STRUCT pApp , CHARA_SKILL pSkill )
	{
		pApp.pGame.BAICListMax = 0;

		if	(
				(pApp.pSeq.BPSkill_pActive!=null)
			&&	(pApp.pSeq.BPSkill_pActive.HpNow>0)
			&&	( MBattle_GetEquipExParam( pApp , pApp.pSeq.BPSkill_pActive , 10 , 257 ) == 0 )
			)
		{
			if ( (MCsv_GetData(pApp,4,pSkill.SkillID,3)==0)&&(MCsv_GetData( pApp , 4,pSkill.SkillID,4)==0) )
			{
				if ( pApp.pSeq.BPSkill_pActive.Status[62].TType== 0 )
				{
					for ( int li=0 ; li<pApp.pGame.BAISRngMax ; li++ )
					{
						CHARA_DATA		pChara = MBattle_GetCharaMap( pApp.pGame.pBAISRng[li]  );

						//死亡、状態異常のキャラは除く
						if (
								(pChara!=null)&&(pChara.HpNow >0)&&(pChara.Gatsu==0)
							&&	(pChara.Status[4].TType==0)
							&& (pChara.Status[6].TType==0)
							&& (pChara.Status[5].TType==0)
							)
						{
							Map_ParamReset( pApp , 0 );
							MBattleAtk_SetLen( pApp , pChara );
							MAP_DATA	pMap = Map_GetMapData( pApp , pApp.pSeq.BPSkill_pActive.PosX , pApp.pSeq.BPSkill_pActive.PosY  );
							// ChipLen at the active character's cell is read after
							// MBattleAtk_SetLen and before the reset. A positive value means the
							// active character is within this character's reach.
							int		Tmp = pMap.ChipLen;
							Map_ParamReset( pApp , 0 );
							if ( Tmp >0 )
							{
								pApp.pGame.pBAICList[pApp.pGame.BAICListMax]= Map_GetMapData( pApp , pChara.PosX , pChara.PosY  );
								pApp.pGame.BAICListMax++;
							}
						}
					}
				}
			}
		}
	}

	void _SeqBattlePlayerSkill_SetLenTargetButton( MAIN_STRUCT pApp )
	{
		CHARA_DATA		pSChara = pApp.pSeq.BPSkill_pSChara;
		CHARA_SKILL		pSkill = pApp.pSeq.BPSkill_pSkill;
		_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp , 0 );
		_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp , 0 );
		if ( pApp.pGame.BAISLenCharaMax >0 )
		{
			int tar_type = MBattleSkill_GetCheckCharaType( pApp , pSChara , pSkill );
			if ( tar_type == 0 ){_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp , 1 );}
			if ( tar_type == 1 ){_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp , 1 );}
		}
	}

	void _SeqBattlePlayerSkill_SetRangeTargetButton( MAIN_STRUCT pApp )
	{
		CHARA_DATA		pSChara = pApp.pSeq.BPSkill_pSChara;
		CHARA_SKILL		pSkill = pApp.pSeq.BPSkill_pSkill;
		_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp , 0 );
		_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp , 0 );
		// Target switching needs at least two range targets. The length version needs only one.
		if ( pApp.pGame.BAISRngMax >1 )
		{
			int tar_type = MBattleSkill_GetCheckCharaType( pApp , pSChara , pSkill );
			if ( tar_type == 0 ){_SeqBattleMainPlayer_SetCharaChengeButtonState( pApp , 1 );}
			if ( tar_type == 1 ){_SeqBattleMainPlayer_SetEnemyChengeButtonState( pApp ,1 );}
		}
	}

	/**
	 * Picks the skill target from pBAISLen. If the skill inflicts status effects, the character
	 * with the most effects wins. If that best count is under 2, a damage pass runs. DmgMax
	 * carries over, so a damage target must beat the status count. Ties keep the earlier entry,
	 * and null is returned when nothing qualifies.
	 */
	MAP_DATA _SeqBattlePlayerSkill_GetRangeGoodTarget( MAIN_STRUCT pApp , CHARA_DATA pChara , CHARA_SKILL pSkill )
	{
		MAP_DATA		pTarget = null;
		int DmgMax = -999;

		//状態異常技を出しているときは状態異常しているキャラを優先とする
		{
			int ab_flag = MBattleSkill_CountAbnormal( pApp , pChara , pSkill );
			if ( ab_flag > 0 )
			{
				//状態異常しているキャラを調べる
				for ( int li=0 ; li<pApp.pGame.BAISLenMax ; li++ )
				{
					MAP_DATA		pMap = pApp.pGame.pBAISLen[li];
					CHARA_DATA	pMapChara = MBattle_GetCharaMap( pMap );
					if ( ( pMapChara!=null )&&(MBattleSkill_CheckChara(pApp , pChara , pSkill , pMap )!=false) )
					{
						//状態異常の数でチェックしている
						int			dmg = MBattleSkill_CountAbnormal( pApp , pMapChara , pSkill );
						if ( dmg >DmgMax )
						{
							DmgMax  = dmg;
							pTarget = pMap;
						}
					}
				}
			}
		}
		//ターゲットがいない場合、ダメージ与えてるか最も減っているキャラを対象とする
		if ( DmgMax <2 )
		{
			for ( int li=0 ; li<pApp.pGame.BAISLenMax ; li++ )
			{
				MAP_DATA		pMap = pApp.pGame.pBAISLen[li];
				CHARA_DATA	pMapChara = MBattle_GetCharaMap( pMap );
				if ( ( pMapChara!=null )&&(MBattleSkill_CheckChara(pApp , pChara , pSkill , pMap )!=false) )
				{
					//ダメージ計算を行い検査
					{
						MBattle_DamegeSet( pApp , pChara , pMapChara , pSkill , 100 , -1 , false );
						int			dmg = pApp.pSeq.Btl_Damge;
						// A negative damage result is replaced by the percent of HP missing. For
						// example, HpNow 30 with param 0 at 120 gives 100-30*100/120 = 75. Param 0
						// must not be zero here.
						if ( dmg <0 ) {dmg = 100- ((pMapChara.HpNow*100)/MChara_GetParam( pApp , pMapChara , 0 ));}
						if ( dmg >DmgMax )
						{
							DmgMax  = dmg;
							pTarget = pMap;
						}
					}
				}
			}
		}
		return pTarget;
	}

}
