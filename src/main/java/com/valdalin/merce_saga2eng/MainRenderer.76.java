package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView
	implements GLSurfaceView.Renderer ,MediaPlayer.OnCompletionListener
{

	//***********************************************************************//
	// Seq 04 スキルソート
	//***********************************************************************//
	void Seq_04_ForceSkillSort_Func(MAIN_STRUCT pApp, int /* byte */ Type)
	{
		if(Type == 1)
		{
			//初期化
			pApp.pSeq.FSkllSort_DrawAll = true;
			pApp.pSeq.FSkllSort_ButtonMode = false;
			pApp.pSeq.FSkllSort_Select = -1;

			CHARA_DATA pChara = pApp.pSeq.FSkllSort_pChara;
			SCROLL_INFO pSkillList = pApp.pSeq.FSkllSort_List;
			//スクロールの初期化

			MScroll_Init( pApp,pSkillList, (int)1, (int)1600 , (int)75 );

			// * スクロールリストの作成
			MScroll_CreateList( pApp,pSkillList, (int)76, (int)96, (int)433, (int)558, (int)99, (int)3);
			MScroll_InitSelect( pApp,pSkillList, (int)pChara.BtlActSortSkillNum, true);

			//ボタンの初期化
			_SeqForceSkillSort_InitButton(pApp);

			//ボタンの無効化
			_SeqForceSkillSort_SetButtonEnable(pApp,false);

		}
		else if(Type == 2)
		{
			SCROLL_INFO pSkillList = pApp.pSeq.FSkllSort_List;
			//スクロールの破棄
			MScroll_ReleaseKey(pApp,pSkillList);

			CHARA_DATA pChara = pApp.pSeq.FSkllSort_pChara;
			int Temp = 0;
			// Rebuilds the sort list from the edited order, keeping original order, dropping
			// entries of 64 or more and stopping at 64 entries; the kept count becomes the new
			// BtlActSortSkillNum.
			for (int i = 0; i < pChara.BtlActSortSkillNum; i++)
			{
				if (pChara.BtlActSkill[i] < 64)
				{
					pChara.BtlActSortSkill[Temp] = pChara.BtlActSkill[i];
					Temp++;
					if (Temp >= 64)break;
				}
			}
			pChara.BtlActSortSkillNum = Temp;




		}
		else if(Type == 3)
		{
			SCROLL_INFO pSkillList = pApp.pSeq.FSkllSort_List;
			CHARA_DATA pChara = pApp.pSeq.FSkllSort_pChara;
			if(pApp.pSeq.FSkllSort_ButtonMode == false)
			{
				//スキルリスト選択時


				// 戻るボタンの処理 ---------------
				MButton_SetSoftKeyState(pApp,1,238,1);

				// 前の画面に戻る
				if( MButton_isSoftKeyTap(pApp,1) )
				{
					MSound_Play( pApp,18, (int)0  );
					Seq_Set( pApp,pApp.pSeq.FSkllSort_BackSeq , 4);
					// Return so the scroll list is not updated in the frame that leaves this
					// sequence.
					return;
				}
				// Selection is only accepted while the scroll is not busy.
				if (!MScroll_Update( pApp,pSkillList))
				{
					//ソフトキーのボタンステータスを似合わせる
					MButton_SetSoftKeyState(pApp,2,245,1);
					if(MButton_isSoftKeyTap(pApp,2) || pSkillList.select_type > 0)
					{
						pSkillList.select_type = 0;
						// ソートボタンモードに切り替える
						pApp.pSeq.FSkllSort_ButtonMode = true;
						pApp.pSeq.FSkllSort_Select = pSkillList.select_pos;
						MScroll_SetEnable( pApp,pSkillList, false);

						// ソートボタンを有効にする========
						_SeqForceSkillSort_SetButtonEnable(pApp,true);

						// 決定SE
						MSound_Play( pApp,17, (int)0  );

						// ソート比較用のデータを保存しておく
						for (int  /* byte */ i = 0; i < pChara.BtlActSortSkillNum; i++)
						{
							pApp.pSeq.FSkllSort_SaveList[i] = pChara.BtlActSkill[i];
						}

						pApp.pSeq.FSkllSort_SaveSelect = pApp.pSeq.FSkllSort_Select;
						pApp.pSeq.FSkllSort_SaveSy = pSkillList.sy;
					}
				}
			}
			else
			{
				//ソートボタン操作時
				//ソフトキー ====================================
				MButton_SetSoftKeyState(pApp,1,218,1);
				// スキルリスト選択モードに切り替える
				if(MButton_isSoftKeyTap(pApp,1))
				{
					//キャンセル音	
					MSound_Play( pApp,18, (int)0  );

					pApp.pSeq.FSkllSort_ButtonMode = false;
					MScroll_SetEnable( pApp,pSkillList, true);

					//ソートボタンを無効にする====================
					_SeqForceSkillSort_SetButtonEnable(pApp,false);

					pApp.pSeq.FSkllSort_Select = -1;

					//ソート結果を元に戻す
					for (int /* byte */ i = 0; i < pChara.BtlActSortSkillNum; i++)
					{
						pChara.BtlActSkill[i] = pApp.pSeq.FSkllSort_SaveList[i];
					}
					// Select briefly carries the saved row so it can be copied into the scroll
					// cursor, then goes back to -1, meaning no row is being moved.
					pApp.pSeq.FSkllSort_Select = pApp.pSeq.FSkllSort_SaveSelect;
					pSkillList.select_pos = pApp.pSeq.FSkllSort_Select;
					pApp.pSeq.FSkllSort_Select = -1;
					pSkillList.sy = pApp.pSeq.FSkllSort_SaveSy;
				}
				else
				{
					//ボタンステータスの判定
					int select = _SeqForceSkillSort_GetButtonTap(pApp);
					int /* byte */ list_select = pApp.pSeq.FSkllSort_Select;
					//ソートボタン処理
					if ((select == 0) && (list_select > 0))
					{
						int /* byte */ Snd = pChara.BtlActSkill[list_select];
						pChara.BtlActSkill[list_select] = pChara.BtlActSkill[(int) (list_select - 1)];
						pChara.BtlActSkill[(int) (list_select - 1)] = Snd;
						pApp.pSeq.FSkllSort_Select--;
						pSkillList.select_pos = pApp.pSeq.FSkllSort_Select;
						MSound_Play( pApp,16, (int)0  );
						//※スクロールリストの位置を合わせる====
						if((pChara.BtlActSortSkillNum > 6) &&
							(pSkillList.select_pos < (int) ((pChara.BtlActSortSkillNum - 3) - 1)) )
						{
							// Rows are 93 pixels tall and sy is zero or negative, so moving up
							// scrolls one row back, never past the top (0).
							pSkillList.sy += 93;
							if (pSkillList.sy > 0)pSkillList.sy = 0;
						}
					}
					else if ((select == 1) && (list_select < (int) (pChara.BtlActSortSkillNum - 1)))
					{
						int /* byte */ Snd = pChara.BtlActSkill[list_select];
						pChara.BtlActSkill[list_select] = pChara.BtlActSkill[list_select + 1];
						pChara.BtlActSkill[list_select + 1] = Snd;
						pApp.pSeq.FSkllSort_Select++;
						pSkillList.select_pos = pApp.pSeq.FSkllSort_Select;
						MSound_Play( pApp,16, (int)0  );
						//※スクロールリストの位置を合わせる====
						if((pChara.BtlActSortSkillNum > 6) &&
							(pSkillList.select_pos > 3)  )
						{
							pSkillList.sy -= 93;
							// Lowest scroll offset keeps the last six 93-pixel rows on screen;
							// e.g. 10 skills give a floor of (10 - 6) * -93 = -372.
							if (pSkillList.sy < ((pChara.BtlActSortSkillNum - 6) * -93))
							{
								pSkillList.sy = (pChara.BtlActSortSkillNum - 6) * -93;
							}
						}
					}
					else
					{
						// Reached only when no swap happened this frame; confirming keeps the new
						// order, unlike cancel, which restores the snapshot.
						MButton_SetSoftKeyState(pApp,2,217,1);
						if(MButton_isSoftKeyTap(pApp,2) || (select == 2))
						{
							//決定音	
							MSound_Play( pApp,17, (int)0  );

							pApp.pSeq.FSkllSort_ButtonMode = false;
							MScroll_SetEnable( pApp,pSkillList, true);

							//ソートボタンを無効にする====================
							_SeqForceSkillSort_SetButtonEnable(pApp,false);
							pApp.pSeq.FSkllSort_Select = -1;
						}
					}
				}
			}
		}
		else if(Type == 4)
		{
			int Target = pApp.pGame.MainFbo;
			CHARA_DATA pChara = pApp.pSeq.FSkllSort_pChara;
			SCROLL_INFO pSkillList = pApp.pSeq.FSkllSort_List;
			int SID = pChara.BtlActSkill[pSkillList.select_pos];

			// The static frame is rebuilt into layer 3 only on the first frame or after a resume;
			// other frames just composite it.
			if( pApp.pSeq.FSkllSort_DrawAll || pApp.ResumeReDraw )
			{
				//フレームだけ書いておく
				_SeqForceSkillSort_BaseDraw(pApp,3);
			}

			MGra_DrawLayer( pApp,3, Target, (int)0, (int)0, -1, (int)(0));
			_SeqBattlePlayerSList_DrawSkillInfo(pApp, Target, pChara, SID);
			_SeqForceSkillSort_DrawSkillList(pApp,Target);
			if(pApp.pSeq.FSkllSort_ButtonMode)
			{
				_SeqForceSkillSort_DrawButton(pApp,Target);
			}

			pApp.pSeq.FSkllSort_DrawAll = false;

		}
	}

	/**
	 * * スキルソートの背景描画
	 */
	void _SeqForceSkillSort_BaseDraw(MAIN_STRUCT pApp,int Target)
	{
		int dx, dy;

		GRA_BufferClear( pApp,Target );

		//背景描画
		Seq_DrawBG(pApp,Target);

		dx = 0;
		dy = 0;


		// 選択ウィンドウ
		MDraw_LineWindow( pApp, Target, (int)(dx + 0), (int)(dy + 0), (int)640, (int)72);

		//タイトル文字の描画
		GRA_DrawStringTxt( pApp,Target, (int)(0), (int)213, (int)(0x332A16), (int)(dx + 9), (int)(dy + 21), (int)0 );

		_SeqBattlePlayerSList_DrawBase( pApp, Target );

		//Sp値の表記
		MDraw_LabelImageFont( pApp,13, Target, (int)(dx + 498), (int)(dy + 24), (int)0, "Sp");
		MDraw_NumImageFont( pApp,15, 26, Target, (int)(dx + 623), (int)(dy + 24), (int)0, (int)pApp.pGame.Player[pApp.pSeq.FInfo_Chara].SpNow, 5, (int)(2));
	}

	/**
	 * * キャラクターのスキルリスト表示
	 */
	void _SeqForceSkillSort_DrawSkillList(MAIN_STRUCT pApp,int Target)
	{
		int dx, dy, dw;
		int SID, IconNo;
		CHARA_SKILL pSkill;
		CHARA_DATA pChara = pApp.pSeq.FSkllSort_pChara;
		SCROLL_INFO pScroll = pApp.pSeq.FSkllSort_List;
		int select = pScroll.select_pos;
		int Mp, Plt;
		int bpc_id;
		Plt = 0x332A16;

		GRA_BufferClear( pApp,37 );

		dy = pScroll.sy;
		dw = pScroll.dw;

		for (int i = 0; i < pScroll.list_max; i++)
		{

			//項目表示可否の検出
			int ret = MScroll_DrawPosYCheck( pApp,pScroll, (int)(dy) );
			// 0 means the row is visible, 1 means it is past the bottom so no later row can show,
			// anything else means above the view and only dy moves on.
			if (ret == 0)
			{
				SID = pChara.BtlActSkill[i];
				// Skipped entries do not advance dy, so they leave no gap in the list.
				if (SID < 0)
				{
					continue;
				}

				pSkill = pChara.Skill5[SID];
				if (pSkill == null)
				{
					continue;
				}

				//選択ウィンドウの描画==========================
				dx = 50;
				bpc_id = 97;
				if (i == select)
				{
					bpc_id = 100;
				}
				if (i == pApp.pSeq.FSkllSort_Select)
				{
					dx = 0;
					// Button 2 is a full-row hit area kept on the row being moved, so tapping that
					// row confirms the sort.
					MButton_SetPos( pApp,pApp.pSeq.FSkllSort_Button[2], (int)(pScroll.dx + dx), (int)(pScroll.dy + dy));
				}
				MDraw_SelectButton( pApp, (int)37, (int)dx, (int)dy, (int)(dw - 50), (int)bpc_id);
				//*****************************************

				//SkillのMP消費の計算&ブーストアップ
				Mp = MCsv_GetData( pApp, (int)4, (int)pSkill.SkillID, (int)(12 + pSkill.SLv1));
				// Equipment lowers a positive cost by 1, 3 and 5 per unit of params 192, 193 and
				// 194, never below 1; e.g. cost 10 with counts 1, 0, 1 gives 10 - 1 - 5 = 4. A
				// cost of 0 stays 0.
				if (Mp > 0)
				{
					Mp -= MBattle_GetEquipExParam( pApp, pChara, (int)10, (int)(192)) * 1;
					Mp -= MBattle_GetEquipExParam( pApp, pChara, (int)10, (int)(193)) * 3;
					Mp -= MBattle_GetEquipExParam( pApp, pChara, (int)10, (int)(194)) * 5;
					if (Mp < 1)Mp = 1;
				}

				//スキルアイコンの描画
				IconNo = MCsv_GetData( pApp, (int)4, (int)pSkill.SkillID, (int)(0)) - 1;
				MItem_DrawIcon( pApp, (int)37,(int)IconNo, false, (int)(dx + 6), (int)(dy + 21));

				//スキル名称の表記
				GRA_DrawStringTxt( pApp,37, (int)25, pSkill.SkillID, Plt, (int)(dx + 54), (int)(dy + 30), (int)0);

				//必要MP値の表記
				MDraw_LabelImageFont( pApp,10,37, (int)(dx + 279), (int)(dy + 33), (int)0, "Mp");
				MDraw_NumImageFont( pApp,15, 26, 37, (int)(dx + 371), (int)(dy + 33), (int)0, (int)Mp, 3, (int)(2));

				//次の項目へ
				dy += MScroll_GetDrawHeigth( pApp,pScroll);
			}
			else if(ret==1)
			{
				//描画範囲外
				break;
			}
			else
			{
				//描画範囲外
				dy += MScroll_GetDrawHeigth( pApp,pScroll);
			}

		}

		//スクロールバー描画
		MScroll_DrawScrollBar( pApp,pScroll, (int)37, (int)0);

		int sx = pScroll.dx;
		int sy = pScroll.dy;
		int sw = 640;
		int sh = pScroll.dh;
		// The list is drawn off-screen in layer 37 and only the scroll viewport is copied to the
		// target.
		MGra_DrawLayerRect( pApp,37, (int)0, 0, (int)(sw), (int)(sh), Target, (int)(sx), (int)(sy), -1, (int)(0));

	}

	/**
	 * * ボタンの初期化
	 */
	void _SeqForceSkillSort_InitButton(MAIN_STRUCT pApp)
	{
		int key_id, base_bpc, key_pri;
		int[][] bpc_id = new int[][]{ new int[]{  195,  196},
							    	  new int[]{  197,  198}	
									};

		int i;

		base_bpc = (int)4;
		BUTTON_INFO pBtn;
		key_id = (int)1700;
		key_pri = 75;
		for (i = 0; i < 2; i++)
		{
			pBtn = pApp.pSeq.FSkllSort_Button[i];
			// The up and down buttons share x 546 and sit at y 87 and 587; key ids run 1700, 1701,
			// and 1702 for the row button.
			MButton_NormalButtonInit( pApp, pBtn, (int)(546), (i * 500) + 87, 57 , 72,
				base_bpc, bpc_id[i][0], bpc_id[i][1], bpc_id[i][0], key_id + i, key_pri);
			// Widens the touch area beyond the drawn button.
			MButton_AddKeyRect( pApp,pBtn, (int)15, (int)30, (int)15, (int)30);
			MButton_SetState( pApp,pBtn, (int)1);
		}

		//背景押しボタン情報
		pBtn = pApp.pSeq.FSkllSort_Button[2];
		// Same height as a list row (93) so it covers one whole row.
		MButton_NormalButtonInit( pApp,pBtn, (int)(0), (int)(0), (int)(383), (int)(93), -1, -1, -1, -1, key_id + 2, key_pri);
		MButton_SetState( pApp,pBtn, (int)1);

	}

	/**
	 * * ソートボタンの有効無効切り替え
	 */
	void _SeqForceSkillSort_SetButtonEnable(MAIN_STRUCT pApp,boolean  enable)
	{
		for (int i = 0; i < 3; i++)
		{
			MButton_SetEnable( pApp,pApp.pSeq.FSkllSort_Button[i], enable);
		}

	}

	/**
	 * * 押されたソートボタンの番号を返す(なければ-1)
	 */
	int _SeqForceSkillSort_GetButtonTap(MAIN_STRUCT pApp)
	{
		for (int i = 0; i < 3; i++)
		{
			// Repeat detection lets a held button keep moving the row; the first pushed button in
			// index order wins, -1 when none.
			if(MButton_isPushRepeat(pApp,pApp.pSeq.FSkllSort_Button[i]))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * * ソートボタンを描画する
	 */
	void _SeqForceSkillSort_DrawButton(MAIN_STRUCT pApp,int Target)
	{
		int i;

		_SeqForceShopBuy_SetItemTypeChengeButtonEnable(pApp,true);
		for (i = 0; i < 3; i++)
		{
			MButton_Draw( pApp,pApp.pSeq.FSkllSort_Button[i], Target, false);
		}
	}


	//***********************************************************************//
	// Seq 05 バトルステージ開始
	//***********************************************************************//
	void Seq_05_BattleStageStart_Func(MAIN_STRUCT pApp,int /* byte */ Type)
	{
		int i, j;

		if(Type == 1)
		{
			//メイン原画FBOの設定
			Seq_SetMapScale( pApp,4096);

			//FBO解放
			for (i = 0; i < 31; i++)
			{
				// Frees FBOs 4 through 34.
				rlFbo_ReleaseFBO( pApp.System, i + 4);
			}

			//画像の解放
			rlImg_ReleaseImage( pApp.System, 8);
			rlImg_ReleaseImage( pApp.System, 9);
			rlImg_ReleaseImage( pApp.System, 10);
			rlImg_ReleaseImage( pApp.System, 11);
			rlImg_ReleaseImage( pApp.System, 12);
			rlImg_ReleaseImage( pApp.System, 13);
			rlImg_ReleaseImage( pApp.System, 14);
			rlImg_ReleaseImage( pApp.System, 15);
			rlImg_ReleaseImage( pApp.System, 16);
			rlImg_ReleaseImage( pApp.System, 17);
			rlImg_ReleaseImage( pApp.System, 26);
			rlImg_ReleaseImage( pApp.System, 27);


			pApp.pGame.MapPosX = 0;
			pApp.pGame.MapPosY = 0;

			//パラメータの初期化
			pApp.pSeq.BMPlaye_pStatusChara = null;
			MJob_Init(pApp);
			MWeapon_Init(pApp);
			pApp.pGame.CslAnime = 0;
			pApp.pGame.CslCount = 0;
			pApp.pGame.Turn2 = -1;

			//メイン原画バッファーのクリア
			rlGra_FillRect( pApp.System, pApp.pGame.MainFbo, 0, 0, (int)(640), (int)(960), (int)(0), 255);

			//キャラの名前テーブルを初期化する
			for (i = 0; i < 13; i++)
			{
				pApp.pGame.CharaNameTblNum[i] = 0;
				// The name table is 13 entries of 40 values, all cleared with their counts.
				for (j = 0; j < 40; j++)
				{
					pApp.pGame.CharaNameTbl[i][j] = 0;
				}
			}

			//吹き出しウィンドウ＆選択ボタンレイヤーの破棄
			WindowLayerRelease(pApp);
			SelectButtonLayerRelease(pApp);


			//バトルエフェクトの初期化

			rlEftEx_SystemInit( pApp.System, pApp.pGame.MainFbo, 8, 32);

			//バトルエフェクト用画像をロード
			rlEftEx_LoadImage( pApp.System, (int)0, (int)21, (int)9729, (int)9729);
			rlEftEx_LoadImage( pApp.System, (int)1, (int)22, (int)9729, (int)9729);

			rlEftEx_LoadRect( pApp.System, 16);

			rlMpk_FileSet( pApp.System, (int)7, (int)(17));


		}
		else if(Type == 2)
		{
		}
		else if(Type == 3)
		{
			MButton_SetSoftKeyState(pApp,1,-1,0);
			pApp.SoftKeyNow[1] = -1;

			//画像を1フレームに1枚ずつ読み込む
			if (!rlImg_IsLoad( pApp.System, 37))
			{
				rlImg_LoadImage( pApp.System, 37, (int)570, (int)9729);
			}
			else if (!rlImg_IsLoad( pApp.System, 38))
			{
				rlImg_LoadImage( pApp.System, 38, (int)571, (int)9729);
			}
			else if (!rlImg_IsLoad( pApp.System, 39))
			{
				rlImg_LoadImage( pApp.System, 39, (int)139, (int)9729);
			}
			else if (!rlImg_IsLoad( pApp.System, 141))
			{
				rlImg_LoadImage( pApp.System, 141, (int)574, (int)9729);
			}
			else
			{
				//読み込み終わり
				int pCsv = pApp.pGame.StageNow - 1;
				// CSV column 3 holds the join event number plus one, so 0 or less means the stage
				// has none.
				int Init9 = MCsv_GetData( pApp,(int)8, (int)pCsv,(int)3) - 1;

				//合流イベント初期化
				if (Init9 >= 0)
				{
					//合流イベント用ＳＣＰのロード
					if (MScp_Load( pApp,(int)1, (int)Init9) == false)
					{
						// A script that fails to load falls back to the normal stage start; this
						// path returns before the BGM fade is ended.
						Seq_Set( pApp,502, (int)0);
						return;
					}
					//イベント終了時の処理を登録する
					pApp.pSeq.BMEvent_EndFunc = 504;
					pApp.pGame.EventSpeedUp = 0;
					Seq_Set( pApp,602, (int)0);
				}
				else
				{
					Seq_Set( pApp,502, (int)0);
				}
				//BGMのフェードの処理
				MSound_VolFadeEnd( pApp );
			}


		}
		else if(Type == 4)
		{
			// Loading animation shown while Type 3 loads one image per frame.
			int Target = pApp.pGame.MainFbo;
			rlGra_FillRect( pApp.System, Target, 0, 0, (int)(640), (int)(960), (int)(0), 255);
			MBabChara_UpDateAnimeFrameOne( pApp,pApp.pGame.LoadBab, null, (int)(1));
			MBabChara_DrawOne( pApp,Target, (int)580, (int)(900), null, pApp.pGame.LoadBab, (int)0, -1);
		}
	}

}
