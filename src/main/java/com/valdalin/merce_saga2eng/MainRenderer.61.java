package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	// 強制ショップ購入シーケンス（Type 1:初期化 2:解放 3:キーチェック 4:描画）
	void Seq_04_ForceShopBuy_Func( MAIN_STRUCT pApp , int Type ){
		int s;
		int p;
		int i;
		if( Type == 1 ){
			//////////////////////
			// 初期化
			/////////////////////
			pApp.pSeq.FItem_Spec = 0;
			pApp.pSeq.FShop_Keta = 0;
			pApp.pSeq.FShop_Keta1 = 0;
			pApp.pSeq.FShop_Keta10 = 0;

			MChara_SetJobAllRoot( pApp );
			MItemShop_SetAllItem( pApp , true , false );

			// 魔法が無い場合を考慮した位置注意
			p = 0;
			// Copies only the shop magic slots whose CsvID3 is not -1 into pViewMagi, packed from
			// index 0. ViewNum[7] then holds the packed count, which is 0 when there is no magic.
			for( s=0 ; s<64 ; s++  ){
				if( pApp.pGame.Item.ShopMagi[s].CsvID3 != -1 ){
					pApp.pGame.Item.pViewMagi[p] = pApp.pGame.Item.ShopMagi[s];
					p++;
				}
			}
			pApp.pGame.Item.ViewNum[7] = (short)p;

			for( i=0 ; i<pApp.pGame.PlayerNum ; i++ ){
				pApp.pSeq.FItem_UDCheck[i] = 0;
			}

			pApp.pSeq.FItem_Type = 0;		// ０で初期化
			SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
			MScroll_Init( pApp , pItemList , 1 , 420 , 75 );
			MScroll_CreateList( pApp , pItemList , 87 , 72 , 452 , 465 , 199 , 3 );
			// FItem_Type is 0 here, so the list starts sized to category 0.
			MScroll_InitSelect( pApp , pItemList , pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type] , true );

			pApp.pSeq.FItem_DrawAll = true;
			pApp.pSeq.FItem_Seq = 0;
			pApp.pSeq.FItem_TestNum = 0;
			pApp.pSeq.FItem_TestPos = 0;
			pApp.pSeq.FItem_ItemID = 0;
			pApp.pSeq.FItem_pChara = null;


			for( i=0 ; i<11 ; i++ ){
				pApp.pSeq.FItem_TestEnable[i] = false;
			}

			pApp.pSeq.FShop_SkillBuy = 0;
			// FShop_SkillBuy becomes the largest table value among members who have skill 0xf7
			// with a level. The column is 0x2c+SLv1, so SLv1 2 reads column 0x2e. It stays 0 when
			// nobody qualifies.
			for( i=0 ; i<pApp.pGame.PlayerNum ; i++ ){
				CHARA_DATA pChara = pApp.pGame.Player[i];
				if( pChara != null ){
					CHARA_SKILL pSkill = MJob_GetSkillData( pApp , pChara , 0xf7 );
					if( pSkill != null && pSkill.SLv1 != -1 ){
						int tmp = MCsv_GetData( pApp , 4 , pSkill.SkillID , 0x2c+pSkill.SLv1 );
						if( tmp >= pApp.pSeq.FShop_SkillBuy ){
							pApp.pSeq.FShop_SkillBuy = (short)tmp;
						}
					}
				}
			}

			_SeqForceShopBuy_InitItemTypeChengeButton( pApp );
			_SeqForceShopBuy_InitItemNumSetButton( pApp );
			_SeqForceShopBuy_InitCharaButton( pApp );
			_SeqForceShopBuy_InitTestFinishButton( pApp );
		}else if( Type == 2 ){
			//////////////////////
			// リソースを解放
			/////////////////////

			// 変数を明示的に開放
			SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
			MScroll_ReleaseKey( pApp , pItemList );
		}else if( Type == 3 ){
			//////////////////////
			// キーチェック
			/////////////////////

			SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
			ITEM_INFO pItem;
			int yes_no;
			int now_num;
			int list_max;
			int state;
			int select;
			int select_chara;
			int test_pos;
			int check;
			int ShopType = pApp.pSeq.FItem_Type;

			MButton_SetSoftKeyState( pApp , 1 , 0xee , 1 );
			pApp.SoftKeyNow[1] = -1;
			// FItem_Seq values: 0 item list, 1 character choice, 2 status test, 3 confirm, 4 and 7
			// quantity (from the list or from confirm), 5 and 6 warnings.
			if( pApp.pSeq.FItem_Seq == 0 ){
				// --------------------
				// 戻るボタン
				// --------------------
				MButton_SetSoftKeyState( pApp , 1 , 0xee , 1 );
				if( MButton_isSoftKeyTap( pApp , 1 ) ){
					// 音を再生
					MSound_Play( pApp , 18 , 0 );
					// シーケンス 402 へ
					Seq_Set( pApp , 402 , 4 );
				}else{

					// --------------------
					//　装備変更ボタン
					// --------------------
					if( pApp.pSeq.FItem_TestNum > 0 ){
						MButton_SetSoftKeyState( pApp , 0 , 0xdf , 1 );
					}else{
						MButton_SetSoftKeyState( pApp , 0 , 0xdf , 0 );
					}
	
					if( MButton_isSoftKeyTap( pApp , 0 ) ){
						// 音を再生
						MSound_Play( pApp , 17 , 0 );
						// 装備キャラ選択に
						_SeqForceShopBuy_SetItemTypeChengeButtonEnable( pApp , false );
						// --------------------
						// 装備キャラ選択処理に
						// --------------------
						// 初期化
						pApp.pSeq.FItem_Seq = 1;
						pApp.pSeq.FItem_TestPos = 0;
						pApp.pSeq.FItem_ItemID = pItemList.select_pos;
						// Assumes at least one FItem_TestEnable entry is true, since this loop has
						// no upper bound of its own. It moves the cursor to the first enabled
						// character.
						while( !pApp.pSeq.FItem_TestEnable[pApp.pSeq.FItem_TestPos] )
							pApp.pSeq.FItem_TestPos++;
					}else{
						// --------------------
						//　スクロール処理
						// --------------------
						if( rlEtc_Abs(pItemList.sub_move_param) > 100.0f ){
							// 　音を再生
							MSound_Play( pApp , 80 , 0 );
							if( pItemList.sub_move_param > 0.0f ){
								pApp.pSeq.FItem_Type++;
							}
							if( pItemList.sub_move_param < 0.0f ){
								pApp.pSeq.FItem_Type--;
							}
							pItemList.sub_move_param = 0.0f;
							pItemList.scroll_type = 2;
						}else{
							select = _SeqForceShopBuy_GetItemTypeChengeButtonTap( pApp );
							if( select != -1 ){
								MSound_Play( pApp , 16 , 0 );
							}
							if( select == 0 ){
								pApp.pSeq.FItem_Type--;
							}
							if( select == 1 ){
								pApp.pSeq.FItem_Type++;
							}
						}
	
						// 補正
						if( pApp.pSeq.FItem_Type < 0 ){
							pApp.pSeq.FItem_Type += 10;
						}
						if( pApp.pSeq.FItem_Type >= 10 ){
							pApp.pSeq.FItem_Type -= 10;
						}
	
						// ShopType holds the category from before this frame's swipe or arrow tap.
						// On a change the selection is rebuilt for the new list's length and the
						// rest of the frame is skipped, so select_pos is never read against the
						// wrong category.
						if( ShopType != pApp.pSeq.FItem_Type ){
							list_max = (short)pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
							MScroll_InitSelect( pApp , pItemList , list_max , true );
							for( i=0 ; i<pApp.pGame.PlayerNum ; i++ ){
								pApp.pSeq.FItem_UDCheck[i] = 0;
							}
						}else{
							// 詳細表示の切り替え
							int itype = pApp.pSeq.FItem_Type;
							// With ItemInfoPage on, FItem_Spec flips between 0 and 1 for
							// categories 1-4. For categories 7 and 8 it flips only when the item's
							// Type8 is 1-4.
							if( pApp.ItemInfoPage != 0 ){
								if( itype >= 1 && itype <= 4 ){
									// 音を再生
									MSound_Play( pApp , 17 , 0 );
									pApp.pSeq.FItem_Spec = (short)(1-pApp.pSeq.FItem_Spec);
								}
							}
							if( pApp.ItemInfoPage != 0 ){
								if( itype == 7 || itype == 8 ){
									pItem = MItemShop_GetInfo( pApp , ShopType , pItemList.select_pos );
									if( pItem.Type8 >= 1 && pItem.Type8 <= 4 ){
										// 音を再生
										MSound_Play( pApp , 17 , 0 );
										pApp.pSeq.FItem_Spec = (short)(1-pApp.pSeq.FItem_Spec);
									}
								}
							}
								
							list_max = pApp.pGame.Item.ViewNum[pApp.pSeq.FItem_Type];
							if( MScroll_Update( pApp , pItemList ) ){
							}
	
							// Soft key 2 is shown in state 2 unless the list has items and the
							// money check returns 0.
							state = 2;
							if( list_max > 0 ){
								pItem = MItemShop_GetInfo( pApp , ShopType , pItemList.select_pos );
								check = _SeqForceShopBuy_CheckItemMony( pApp , pItem , 1 );
								if( check == 0 ){
									state = 1;
								}
							}else{
								pItem = null;
							}
	
							// 条件を付け直す
							if( pItemList.select_type > 0 ){
								if( state != 1 ){
									pItemList.select_type = 0;
								}
							}
	
							MButton_SetSoftKeyState( pApp , 2 , 0xd9 , state );
							if( MButton_isSoftKeyTap( pApp , 2 ) || pItemList.select_type > 0 ){
								// 音を再生
								MSound_Play( pApp , 17 , 0 );
								pItemList.select_type = 0;
								// 個数選択に
								_SeqForceShopBuy_SetItemTypeChengeButtonEnable( pApp , false );
								// 最大購入数
								pApp.pSeq.FItem_MaxNum = _SeqForceShopBuy_GetItemMonyMax( pApp , pItem );
								pApp.pSeq.FItem_NowNum = 1;
								pApp.pSeq.FItem_Seq = 4;
							}
						}
					}
				}
			}else if( pApp.pSeq.FItem_Seq == 1 ){
				// --------------------
				// 選択ボタンの表示
				// --------------------

				MButton_SetSoftKeyState( pApp , 0 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 2 , -1 , 0 );

				MButton_SetSoftKeyState( pApp , 1 , 0xee , 1 );
				if( MButton_isSoftKeyTap( pApp , 1 ) ){
					// 音を再生
					MSound_Play( pApp , 18 , 0 );
					// アイテム選択に戻る
					pApp.pSeq.FItem_Seq = 0;
					_SeqForceShopBuy_SetCharaButtonState( pApp , 0 );
					pApp.pGame.CslView = 0;
				}
				// --------------------
				//　タップしたキャラを取得
				// --------------------
				test_pos = pApp.pSeq.FItem_TestPos;
				select_chara = _SeqForceShopBuy_GetCharaButtonTap( pApp );
				if( select_chara != -1 && test_pos != pApp.pSeq.FItem_TestPos ){
					MSound_Play( pApp , 16 , 0 );
					pApp.pSeq.FItem_TestPos = select_chara;
				}else if( select_chara != -1 && test_pos == pApp.pSeq.FItem_TestPos ){
					// 音を再生
					MSound_Play( pApp , 17 , 0 );
					pApp.pSeq.FItem_TestPos = select_chara;
					// 消す
					_SeqForceShopBuy_SetCharaButtonState( pApp , 0 );
					pApp.pGame.CslView = 0;
					// FItem_pChara must be set before entering Seq 2, because the Seq 2 draw reads
					// its pEquip5.
					pApp.pSeq.FItem_pChara = pApp.pGame.Player[pApp.pSeq.FItem_TestPos];
					pItem = MItemShop_GetInfo( pApp , pApp.pSeq.FItem_Type , pItemList.select_pos );
					_SeqForceItem_TestBaseSet( pApp , pItem );
					// テスト画面に
					pApp.pSeq.FItem_Seq = 2;
				}
			}else if( pApp.pSeq.FItem_Seq == 2 ){
				// --------------------
				// ステータス確認に移行処理
				// --------------------
				MButton_SetSoftKeyState( pApp , 0 , -1 , 0 );

				MButton_SetSoftKeyState( pApp , 1 , 0xee , 1 );
				if( MButton_isSoftKeyTap( pApp , 1 ) ){
					// 音を再生
					MSound_Play( pApp , 18 , 0 );
					pApp.pSeq.FItem_Seq = 1;
				}else{
					MButton_SetSoftKeyState( pApp , 2 , 0xd9 , 1 );
					if( MButton_isSoftKeyTap( pApp , 2 ) ){
						// 音を再生
						MSound_Play( pApp , 17 , 0 );
						pItem = MItemShop_GetInfo( pApp , pApp.pSeq.FItem_Type , pItemList.select_pos );
						check = _SeqForceShopBuy_CheckItemMony( pApp , pItem , 1 );
						// Check result 2 shows texts 184/185 (Seq 6) and 1 shows 186/187 (Seq 5).
						// Anything else goes to the confirm window.
						if( check == 2 ){
							pApp.pSeq.FItem_Seq = 6;
						}else if( check == 1 ){
							pApp.pSeq.FItem_Seq = 5;
						}else{
							pApp.pSeq.FItem_Seq = 3;
						}
					}
				}
			}else if( pApp.pSeq.FItem_Seq == 3 ){
				// --------------------
				// はい・数量・キャンセルの判断
				// --------------------

				MButton_SetSoftKeyState( pApp , 0 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 1 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 2 , -1 , 0 );

				select = _SeqForceShopBuy_GetTestFinishButtonTap( pApp );
				if( select != -1 ){
					_SeqForceShopBuy_SetTestFinishButtonState( pApp , 0 );
					if( select == 0 ){
						// 購入数量を設定
						MSound_Play( pApp , 17 , 0 );

						pItem = MItemShop_GetInfo( pApp , ShopType , pItemList.select_pos );
						pApp.pSeq.FItem_MaxNum = _SeqForceShopBuy_GetItemMonyMax( pApp , pItem );
						pApp.pSeq.FItem_NowNum = 1;
						pApp.pSeq.FItem_Seq = 7;
					}else if( select == 1 ){
						// 1個購入して装備
						pItem = MItemShop_GetInfo( pApp , pApp.pSeq.FItem_Type , pItemList.select_pos );

						// Money is taken before the item is granted. The item returned by
						// MItem_GetItemInfo is the one equipped.
						_SeqForceShopBuy_SubItemMony( pApp , pItem , 1 );
						MSound_Play( pApp , 20 , 0 );

						pItem = MItem_GetItemInfo( pApp , pItem , 1 );
						CHARA_DATA pChara = pApp.pSeq.FItem_pChara;
				
						pChara.ExAnimeID = MChara_CheckEqipChenge( pApp , pChara );
						pChara.pEquip5[pItem.Type8] = pItem;
						// A slot 0 item for which MItem_GetTooHand holds empties slot 1. A slot 1
						// item empties slot 0 when MItem_GetTooHandChara holds for the character.
						if( pItem.Type8 == 0 ){
							if( MItem_GetTooHand( pApp , pItem ) ){
								pChara.pEquip5[1] = null;
							}
						}
						if( pItem.Type8 == 1 ){
							if( MItem_GetTooHandChara( pApp , pChara ) ){
								pChara.pEquip5[0] = null;
							}
						}
						MChara_GetEquipSet( pApp , pChara );
						MBattle_SetEquipExNum( pApp , pChara );

						// HP and MP are refilled after the equipment is recomputed, so parameters
						// 0 and 1 include the new item.
						pChara.HpNow = (short)MChara_GetParam( pApp , pChara , 0 );
						pChara.MpNow = (short)MChara_GetParam( pApp , pChara , 1 );

						pApp.pSeq.BMPlaye_DrawCInfo = 1;

						// アイテム選択へ戻る
						pApp.pSeq.FItem_Seq = 0;
					}else if( select == 2 ){
						// PLAYER STATUS へ戻る
						MSound_Play( pApp , 18 , 0 );
						pApp.pSeq.FItem_Seq = 2;
						_SeqForceShopBuy_SetTestFinishButtonState( pApp , 0 );
					}
				}
			}else if( pApp.pSeq.FItem_Seq == 4 || pApp.pSeq.FItem_Seq == 7 ){
				// -------------------
				// 数量選択処理
				// -------------------

				MButton_SetSoftKeyState( pApp , 0 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 1 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 2 , -1 , 0 );

				yes_no = MButton_isYesNoTap( pApp );
				if( yes_no == -1 ){
					MSound_Play( pApp , 18 , 0 );
					MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[0] , 0 );
					MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[1] , 0 );
					MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[2] , 0 );
					MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[3] , 0 );
					MButton_DeleteYesNoButton( pApp );
					
					// Cancel returns to wherever quantity selection was entered from: the list for
					// 4, confirm for 7.
					if( pApp.pSeq.FItem_Seq == 4 ){						
						pApp.pSeq.FItem_Seq = 0;
					}else{
						pApp.pSeq.FItem_Seq = 3;
					}
				}else{
					now_num = pApp.pSeq.FItem_NowNum;

/*プラスマイナスの値を読み込む*/
					if( MButton_isPushRepeat( pApp , pApp.pSeq.FShop_SetNum[2] ) ){//+1
						now_num++;
					}
					if( MButton_isPushRepeat( pApp , pApp.pSeq.FShop_SetNum[0] ) ){//-1
						now_num--;
					}
					if( MButton_isPushRepeat( pApp , pApp.pSeq.FShop_SetNum[3] ) ){//+10
						now_num += 10;
					}
					if( MButton_isPushRepeat( pApp , pApp.pSeq.FShop_SetNum[1] ) ){//-10
						now_num -= 10;
					}

					// The count is clamped only when a +/- button changed it, and the upper bound
					// is applied last. For example, NowNum 5, MaxNum 8 and +10 gives 15, which is
					// clamped to 8. With FItem_MaxNum 0 the result is 0. A Yes tap is ignored on
					// any frame where a +/- button changed the count.
					if( now_num != pApp.pSeq.FItem_NowNum ){
						if( now_num < 1 )
							now_num = 1;
						if( now_num > pApp.pSeq.FItem_MaxNum )
							now_num = pApp.pSeq.FItem_MaxNum;

						if( now_num != pApp.pSeq.FItem_NowNum )
							MSound_Play( pApp , 16 , 0 );
						pApp.pSeq.FItem_NowNum = now_num;
					}else if( yes_no == 1 ){
						MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[0] , 0 );
						MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[1] , 0 );
						MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[2] , 0 );
						MButton_SetState( pApp , pApp.pSeq.FShop_SetNum[3] , 0 );
						MButton_DeleteYesNoButton( pApp );

						pItem = MItemShop_GetInfo( pApp , pApp.pSeq.FItem_Type , pItemList.select_pos );

						_SeqForceShopBuy_SubItemMony( pApp , pItem , pApp.pSeq.FItem_NowNum );
						MSound_Play( pApp , 20 , 0 );

						MItem_GetItemInfo( pApp , pItem , pApp.pSeq.FItem_NowNum );
						pApp.pSeq.FItem_Seq = 0;
					}
				}
			}else if( pApp.pSeq.FItem_Seq == 5 || pApp.pSeq.FItem_Seq == 6 ){
				// -------------------
				// 警告メッセージ表示中の処理
				// -------------------
				MButton_SetSoftKeyState( pApp , 0 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 1 , -1 , 0 );
				MButton_SetSoftKeyState( pApp , 2 , -1 , 0 );

				// Any tap dismisses the warning and returns to the item list.
				if( Key_isTap( pApp ) ){
					MSound_Play( pApp , 17 , 0 );
					pApp.pSeq.FItem_Seq = 0;//戻る
				}
			}
		}else if( Type == 4 ){
			//////////////////////
			// 描画
			/////////////////////

			int Target = pApp.pGame.MainFbo;
			SCROLL_INFO pItemList = pApp.pSeq.FShop_ItemList;
			int mony;
			int MagicMax;
			int ShopType = pApp.pSeq.FItem_Type;
			int tmp;
			int tmp1;
			int left_btn;
			int right_btn;
			ITEM_INFO pItem;
			ITEM_INFO pOrgItem;
			int plt;
			int now_juwel;
			int coin;
			int dx;

			// The base layer is redrawn only on the first frame or after resume.
			if( pApp.pSeq.FItem_DrawAll || pApp.ResumeReDraw ){
				pApp.pSeq.FItem_DrawAll = false;
				_SeqForceItem_BaseDraw( pApp , 200 , 3 );
			}

			// 背景描画
			MGra_DrawLayer( pApp , 3 , Target , 0 , 0 , -1 , 0 );

			_SeqForceShopBuy_UpWindowDraw( pApp , Target );

			// ショップの売りモノに応じて、所持金か点数書く
			if( ShopType >= 0 && ShopType <= 7 ){
				mony = pApp.pGame.MMony;

				// MONEY
				MDraw_BpcImage( pApp , 4 , Target , 432 , 18 , 0x56 , 256 );
				MDraw_NumImageFont( pApp , 15 , 26 , Target , 596 , 24 , 0 , mony , 7 , 2 );
				MDraw_BpcImage( pApp , 13 , Target , 597 , 24 , 6 , 256 );

				if( ShopType == 7 ){
					MagicMax = MItemHave_GetMagicAllHave( pApp );
					MDraw_BpcImage( pApp , 13 , Target , 210 , 21 , 0x77 , 256 );
					MDraw_BpcImage( pApp , 10 , Target , 378 , 27 , 0x6e , 256 );
					plt = 15;
					if( MagicMax >= 64 ){
						plt = 14;
					}
					MDraw_NumImageFont( pApp , plt , 26 , Target , 377 , 24 , 0 , MagicMax , 3 , 2 );
					MDraw_NumImageFont( pApp , 10 , 100 , Target , 390 , 27 , 0 , 64 , 2 , 0 );
				}
			}else if( ShopType == 8 ){
				coin = pApp.pGame.Item.HaveTool[80].Num3;

				MItem_DrawIcon( pApp , Target , 148 , false , 510 , 12 );
				MDraw_NumImageFont( pApp , 15 , 26 , Target , 596 , 24 , 0 , coin , 7 , 2 );
			}else if( ShopType == 9 ){
				now_juwel = Seq_GetRemainderJewel( pApp );

				// 宝石の残り数
				MDraw_BpcImage( pApp , 4 , Target , 432 , 18 , 0x57 , 256 );
				MDraw_NumImageFont( pApp , 15 , 26 , Target , 560 , 24 , 0 , now_juwel , 7 , 2 );
			}

			_SeqForceItem_DownWindowDraw( pApp , Target , 1 , false );

			// UDCheck 1 or 2 picks image base 0x25 or 0x28, animated by UpDwCount. Each member is
			// 63 px apart, so member 2 is drawn at x 138.
			tmp = pApp.pGame.UpDwCount;
			for( i=0 ; i<pApp.pGame.PlayerNum ; i++ ){
				if( pApp.pSeq.FItem_UDCheck[i] != 0 ){
					s = 0x25;
					if( pApp.pSeq.FItem_UDCheck[i] == 2 ){
						s = 0x28;
					}
					MDraw_BpcImage( pApp , 4 , Target , 12+i*63 , 609 , s+tmp , 256 );
				}
			}

			// The neighbour categories wrap like FItem_Type, so type 0 shows 9 on the left and 1
			// on the right.
			left_btn = pApp.pSeq.FItem_Type-1;
			right_btn = pApp.pSeq.FItem_Type+1;
			if( left_btn < 0 ){
				left_btn += 10;
			}
			if( left_btn >= 10 ){
				left_btn -= 10;
			}
			if( right_btn < 0 ){
				right_btn += 10;
			}
			if( right_btn >= 10 ){
				right_btn -= 10;
			}
			_SeqForceShopBuy_DrawItemTypeChengeButton( pApp , Target , left_btn , right_btn );

			// CslView is turned on while Seq 1 is drawn and reset to 0 whenever Seq 1 is left.
			if( pApp.pSeq.FItem_Seq == 1 ){
				// --------------------
				// 装備キャラ選択描画
				// --------------------

				pApp.pGame.CslView = 1;

				// 選択肢以外を暗く
				MGra_FillRectLayerPosEx( pApp , Target , 0 , 0 , 640 , 537 , 0 , 128 );
				MGra_FillRectLayerPosEx( pApp , Target , 0 , 633 , 640 , 327 , 0 , 128 );
				tmp = pApp.pGame.UpDwCount;
				for( i=0 ; i<pApp.pGame.PlayerNum ; i++ ){
					if( pApp.pSeq.FItem_UDCheck[i] != 0 ){
						s = 0x25;
						if( pApp.pSeq.FItem_UDCheck[i] == 2 ){
							s = 0x28;
						}
						MDraw_BpcImage( pApp , 4 , Target , 12+i*63 , 609 , s+tmp , 256 );
					}
				}

				// --------------------
				// ボタンの描画
				// --------------------
				tmp1 = pApp.pSeq.FItem_TestPos*63+20;
				MDraw_BpcImage( pApp , 4 , Target , tmp1 , 460 , 199+pApp.pGame.CslAnime , 256 );

				// ボタン表示
				_SeqForceShopBuy_DrawCharaButton( pApp , Target );
			}else if( pApp.pSeq.FItem_Seq == 2 ){
				// --------------------
				// ステータス確認に移行処理
				// --------------------
				MGra_FillRectLayerPosEx( pApp , Target , 0 , 0 , 640 , 960 , 0 , 128 );

				pItem = MItemShop_GetInfo( pApp , pApp.pSeq.FItem_Type , pItemList.select_pos );
				// Type8 indexes the equipment slot. An empty slot 0 is compared against the bare
				// fist, while other empty slots pass null.
				pOrgItem = pApp.pSeq.FItem_pChara.pEquip5[pItem.Type8];
				if( pItem.Type8 == 0 ){
					if( pOrgItem == null ){
						pOrgItem = pApp.pGame.Fist;
					}
				}
		
				SeqForceEquip_TestInfoDraw( pApp , Target , pOrgItem , pItem );

				_SeqForceItem_TestMainDraw( pApp , Target , false );
			}else if( pApp.pSeq.FItem_Seq == 3 ){
				// --------------------
				// 確認ウィンドウ描画
				// --------------------

				// 背景のダミーを作成
				MGra_FillRectLayerAllEx( pApp , Target , 0 , 128 );

				// ウィンドウ 表示
				MDraw_Window( pApp , Target , 60 , 420 , 520 , 250 , false );
				MDraw_LabelImageFont( pApp , 13 , Target , 76 , 430 , 0 , "Check" );

				// ボタン表示描画
				_SeqForceShopBuy_DrawTestFinishButton( pApp , Target );
			}else if( pApp.pSeq.FItem_Seq == 4 || pApp.pSeq.FItem_Seq == 7 ){
				// --------------------
				// 数量選択処理
				// --------------------
				MGra_FillRectLayerPosEx( pApp , Target , 0 , 0 , 640 , 960 , 0 , 128 );

				pItem = MItemShop_GetInfo( pApp , pApp.pSeq.FItem_Type , pItemList.select_pos );
				_SeqForceShopBuy_NumWindow( pApp , Target , pItem , false , false );
			}else if( pApp.pSeq.FItem_Seq == 5 ){
				// -------------------
				// 警告メッセージ表示（テキスト 186・187）
				// -------------------
				MGra_FillRectLayerAllEx( pApp, Target , 0 , 128 );

				MDraw_Window( pApp , Target , 60 , 399 , 520 , 250 , false );
				MDraw_LabelImageFont( pApp , 13 , Target , 76 , 409 , 0 , "Caution" );

				dx = 320;
				GRA_DrawStringTxt( pApp , Target , 0 , 186 , 0x332A16 , dx , 452 , 1 );
				GRA_DrawStringTxt( pApp , Target , 0 , 187 , 0x332A16 , dx , 483 , 1 );
				// PBtmCount below 8 picks frame 22, otherwise 23, giving a blinking prompt.
				if( pApp.pGame.PBtmCount < 8 ){
					MDraw_BpcImage( pApp , 4 , Target , 516 , 576 , 22 , 256 );
				}else{
					MDraw_BpcImage( pApp , 4 , Target , 516 , 576 , 23 , 256 );
				}
			}else if( pApp.pSeq.FItem_Seq == 6 ){
				// -------------------
				// 警告メッセージ表示（テキスト 184・185）
				// -------------------
				MGra_FillRectLayerAllEx( pApp, Target , 0 , 128 );

				MDraw_Window( pApp , Target , 60 , 399 , 520 , 250 , false );
				MDraw_LabelImageFont( pApp , 13 , Target , 76 , 409 , 0 , "Caution" );

				dx = 320;
				GRA_DrawStringTxt( pApp , Target , 0 , 184 , 0x332A16 , dx , 452 , 1 );
				GRA_DrawStringTxt( pApp , Target , 0 , 185 , 0x332A16 , dx , 483 , 1 );
				if( pApp.pGame.PBtmCount < 8 ){
					MDraw_BpcImage( pApp , 4 , Target , 516 , 576 , 22 , 256 );
				}else{
					MDraw_BpcImage( pApp , 4 , Target , 516 , 576 , 23 , 256 );
				}
			}
		}
		
	}

}
