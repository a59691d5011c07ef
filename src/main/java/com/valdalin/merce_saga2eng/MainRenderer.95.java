package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	//----------------------------------------------------
	//SEQ作成スクリプト メイン画面
	//----------------------------------------------------
	void Seq_06_ScpMain_Func(MAIN_STRUCT pApp,int Type)
	{
		// Type selects the phase: 1 init, 2 exit, 3 per-frame update, 4 draw. The exit phase
		// clears the anime state that the update phase sets to 2 when it leaves.
		if(Type == 1) {			//初期化
			pApp.pGame.MapTapEnable = false;
			MMes_AllInit(pApp,0,48,true);
			Map_ParamReset(pApp,2);
		}
		else if(Type == 2) {	//終了処理
			Map_ParamReset(pApp,0);
			pApp.pGame.EventFade = false;
			if (pApp.pGame.EventAnimeEnable == 2){					//アニメ表示をしていたら
				pApp.pGame.EventAnimeEnable = 0;					//表示終了
			}
		}
		else if(Type == 3) {	//更新処理
			// Soft key 1 is hidden every frame and shown again only while MesShoftKey is 2, so it
			// never stays visible from a previous state.
			MButton_SetSoftKeyState(pApp, 1, -1, 0);
			pApp.SoftKeyNow[1] = -1;
			if (pApp.pGame.MesShoftKey == 2) {
				MButton_SetSoftKeyState(pApp, 1, 238, 1);
			}
			// Key handling and the speed-up key run only once the map has been drawn at least
			// once.
			if (pApp.pGame.Map.MapDrawNum > 0) {
				MMes_SetKey(pApp);								//メッセージに関連するキー処理
				MSel_SetKey(pApp);								//選択肢に関連するキー処理
				MItemSeq_Key(pApp);
				{
					boolean SetEnable = true;
					// The speed-up key stays visible but is disabled during a selection, in
					// benchmark mode, and while LoadEnd 4 to 9 is pending a screen change.
					if (pApp.pGame.MesSelect.Seq != 0) SetEnable = false;
					if (pApp.pGame.MesType == 1) SetEnable = false;					//選択肢表示中だったら出さない
					if (pApp.BenchmarkFlag == 1) SetEnable = false;					//ベンチマークだったら出さない
					if (pApp.pGame.LoadEnd == 4 || pApp.pGame.LoadEnd == 6 || pApp.pGame.LoadEnd == 7 || pApp.pGame.LoadEnd == 8) SetEnable = false;	//ロードだったら出さない
					if (pApp.pGame.LoadEnd == 5 || pApp.pGame.LoadEnd == 9) SetEnable = false;				//戦闘やタイトルに戻る時は出さない
					if (pApp.pGame.EventSpeedUp == 0) {
						MButton_SetSoftKeyState(pApp, 2, 243, (SetEnable)?1:0);
					} else {
						MButton_SetSoftKeyState(pApp, 2, 236, (SetEnable)?1:0);
					}
					// Tapping the key flips EventSpeedUp between 0 and 1. The early return skips
					// script execution and movement for this frame.
					if (MButton_isSoftKeyTap(pApp, 2)) {
						MSound_Play(pApp, 17, 0);		//カーソル移動
						pApp.pGame.EventSpeedUp = (short)(1 - pApp.pGame.EventSpeedUp);
						return;
					}
				}
			}

			MScp_FuncActive(pApp);							//スクリプトのコマンドを実行

			MMes_AddCount(pApp,0);							//カウントを増やす
			MMes_AddCount(pApp,1);							//カウントを増やす
					
			//マップの計算ENTERTYPE:通常
			Seq_MathBattleMap(pApp);

			//キャラの移動処理
			for(int i=0;i < pApp.pGame.ECharaNum;i++) {
				CHARA_DATA pChara = pApp.pGame.EChara[i];
				MChara_UpDateFrame(pApp,pChara);
				// MChara_MovePos may use up the last step, so the finished check is repeated right
				// after it. Map data and the idle anime are set only on the frame the move ends.
				if (pChara.MoveListNum != 0 || pChara.MoveCount != 0) {		//移動
					MChara_MovePos(pApp,pChara);
					if (pChara.MoveListNum == 0 && pChara.MoveCount == 0) {
						// The type-1 entry at the final cell is set to null before the type-0
						// entry receives the character, and this order is kept.
						Map_DataSetChara(pApp, 1, pChara.PosX, pChara.PosY, pChara.UType, null);		//マップデータ設定(キャラクター)
						Map_DataSetChara(pApp, 0, pChara.PosX, pChara.PosY, pChara.UType, pChara);	//マップデータ設定(キャラクター)
						MBabChara_SetAnime(pApp,pChara,4,-1,pChara.Direct,false);		//待機状態にする
						MBabChara_SetFrameLoop(pApp,pChara,0,true);			//ループ設定
						pChara.MoveExAnimeStop = 0;
						pChara.MoveExDirectStop = 0;

						// ActionEnable is cleared only for characters flagged to wait for the end
						// of their move.
						if (pChara.MoveEndWait) {
							pChara.MoveEndWait = false;
							pChara.ActionEnable = false;	//キャラが移動終わったら行動終了
						}
					}
				}
			}

			//ロード処理
			if (pApp.pGame.LoadEnd == 4 || pApp.pGame.LoadEnd == 6|| pApp.pGame.LoadEnd == 7|| pApp.pGame.LoadEnd == 8 || pApp.pGame.LoadEnd == 5 || pApp.pGame.LoadEnd == 9){
				// Only LoadEnd values 4 to 9 leave this screen. Speed-up is reset and
				// EventAnimeEnable is set to 2 so the exit phase turns the anime off.
				pApp.pGame.EventSpeedUp = 0;						//スピードアップをリセット
				pApp.pGame.EventAnimeEnable = 2;
				int WipeType = 4;
				// A fill alpha of exactly 255 switches the wipe from 4 to 3.
				if (pApp.FillRectAlpha == 255) WipeType = 3;			//アルファ設定をしていたら、そのまま引き継ぐ
				if (pApp.pGame.LoadEnd == 5) {
					MMap_ReleaseMapData(pApp);				//マップデータの解放
					MJob_Init(pApp);						//JOBとキャラのデータを初期化
					MWeapon_Init(pApp);		//武器アニメーションを読み込む(戦闘終了→戦闘の流れのみ)
					MBabChara_AnimeListResetSet(pApp);		//キャラクターアニメーション再セット
					pApp.pGame.EventSet = 1;					//イベントでゲーム
					Seq_Set(pApp, 803, WipeType);					//戦闘画面に変更
				}
				else if (pApp.pGame.LoadEnd == 6) {
					pApp.pSeq.FLoad_Next = 404;										//ロードが終わったら404(コンティニュー)にいく
					MMap_ReleaseMapData(pApp);				//マップデータの解放
					MJob_Init(pApp);						//JOBとキャラのデータを初期化
					MWeapon_Init(pApp);		//武器アニメーションを読み込む
					MBabChara_AnimeListResetSet(pApp);		//キャラクターアニメーション再セット
					Seq_Set(pApp, 401, WipeType);						//ロードに変更
				}
				else if (pApp.pGame.LoadEnd == 7) {
					pApp.pSeq.FLoad_Next = 413;									//ロードが終わったら413(ワールドマップ)にいく
					MMap_ReleaseMapData(pApp);				//マップデータの解放
					MJob_Init(pApp);						//JOBとキャラのデータを初期化
					MWeapon_Init(pApp);		//武器アニメーションを読み込む
					MBabChara_AnimeListResetSet(pApp);		//キャラクターアニメーション再セット
					Seq_Set(pApp, 401, WipeType);						//ロードに変更
				}
				else if (pApp.pGame.LoadEnd == 8) {
					pApp.pSeq.FLoad_Next = 402;										//ロードが終わったら402(ロード画面)にいく
					MMap_ReleaseMapData(pApp);				//マップデータの解放
					MJob_Init(pApp);						//JOBとキャラのデータを初期化
					MWeapon_Init(pApp);		//武器アニメーションを読み込む
					MBabChara_AnimeListResetSet(pApp);		//キャラクターアニメーション再セット
					Seq_Set(pApp, 401, WipeType);						//ロードに変更
				}
				else if (pApp.pGame.LoadEnd == 9) {
					MMap_ReleaseMapData(pApp);				//マップデータの解放
					MJob_Init(pApp);						//JOBとキャラのデータを初期化
					MWeapon_Init(pApp);		//武器アニメーションを読み込む
					MBabChara_AnimeListResetSet(pApp);		//キャラクターアニメーション再セット
					pApp.pSeq.Title_Init = 1;
					Seq_Set(pApp, 303, WipeType);						//タイトルに変更
				}
				else {
					// This branch is reached only for LoadEnd 4, because 5 to 9 are handled above.
					// Most targets return at once. 506, 508 and 509 only recenter the scroll and
					// then fall through to the plain return with wipe 0.
					int BackSeq = pApp.pSeq.BMEvent_EndFunc;					//戦闘イベントだったら戻る
					if (BackSeq == 401) { pApp.pSeq.FLoad_Next = 402; Seq_Set(pApp, 401, WipeType); return; }		//ロードに変更
					if (BackSeq == 506 || BackSeq == 509 || BackSeq == 508){								//戦闘終了イベント設定だったら
						Map_SetScrollCenter(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY, 0);	//マップスクロールをAIコールする位置にする
					}
					if (BackSeq == 504){								//手動イベント設定だったら
						Seq_Set(pApp,502,WipeType);
						return;
					}
					if (BackSeq == 803) {								//戦闘再開だったら
						Seq_Set(pApp, 803, 2);
						return;
					}
					Seq_Set(pApp, BackSeq, 0);						//イベントに戻る
				}
			}
		}
		else if(Type == 4) {	//描画
			int Target = pApp.pGame.MainFbo;
			
			if (pApp.pGame.Map.MapDrawNum != 0) {
				boolean DrawChip = false, DrawChar = false, DrawHpBar = false, DrawEffect = true;
				Map_DrawChip(pApp,Target,null,-1,DrawChar,DrawHpBar,DrawChip,DrawEffect);				//マップチップ描画
				MMes_Draw(pApp,Target,0);							//メッセージボックス描画
				MMes_Draw(pApp,Target,1);							//字幕描画
				MItemSeq_Draw(pApp,Target);
				MSel_Draw(pApp,Target);								//選択肢

				if (pApp.BenchmarkFlag == 1) {						//ベンチマーク表示
					if (pApp.BenchmarkTime > 0) {
						MGra_FillRectLayerPosEx(pApp, Target, 220, 0, 200, 40, 0, 128);
						// Integer math: count 340 over time 2 gives 170, times 100 gives 17000,
						// divided by 17 gives 1000. The check above rules out division by zero.
						String buf = "score:" + ((pApp.BenchmarkCount / pApp.BenchmarkTime) * 100) / 17;
						GRA_DrawStringMeg(pApp, Target, buf, 0xFFFFFF, 20 * 16, 4, 1);
					}
				}
				
				if (pApp.pGame.EventFade == true) {		//フェードが設定されていたら、全画面に描画
					MGra_FillRectLayerAll(pApp,Target,pApp.pGame.EventR,pApp.pGame.EventB,pApp.pGame.EventB,pApp.pGame.EventA);
				}
			}
		}
	}
	
	//----------------------------------------------------
	//SEQ作成セーブロード画面
	//----------------------------------------------------
	void Seq_07_SaveLoad_Func(MAIN_STRUCT pApp,int Type)
	{
		if(Type == 1) {			//初期化
			SCROLL_INFO pScroll = pApp.pSeq.FSave_List;
			MScroll_Init(pApp, pScroll, 1, 1280-130, 75);
			MScroll_CreateList(pApp, pScroll, 92+1, 93+3, 450+2, 469+95, 49, 13);
			MScroll_SetTopSpace(pApp, pScroll, 25);
			MScroll_SetEnable(pApp, pScroll, true);
			// The selection covers 26 entries, 0 to 25. FSave_Select 26 is treated as the continue
			// entry when loading.
			MScroll_InitSelect(pApp, pScroll, 26, true);
			pScroll.select_pos = pApp.pSeq.FSave_Select;
			MScroll_SetScrollTopPos(pApp, pScroll, pApp.pSeq.FSave_ListPosY);

			_SeqLastSave_InitButton(pApp);
		}
		else if(Type == 2) {	//終了処理
			SCROLL_INFO pScroll = pApp.pSeq.FSave_List;
			MScroll_ReleaseKey(pApp,pScroll);
			pApp.pSeq.FSave_ListPosY = MScroll_GetScrollTopPos(pApp, pScroll);	//リストの位置を保存
		}
		else if(Type == 3) {	//更新処理
			SCROLL_INFO pScroll = pApp.pSeq.FSave_List;	
			if(pApp.pSeq.FSave_DrawYesNo == false){
				MButton_SetSoftKeyState(pApp,1,238,1);	//BACK
				if(MButton_isSoftKeyTap(pApp,1) == true) { MSound_Play(pApp,18,0);Seq_Set(pApp,pApp.pSeq.FSave_BackSeq,4); }	//Back
				else if (MScroll_Update(pApp,pScroll) != false){
					pApp.pSeq.FSave_Select = pScroll.select_pos;
				} else {
					int Next = _SeqLastSave_GetButtonTap(pApp);
					if (Next != -1 && Next != pApp.pSeq.FSave_Select) {
						pApp.pSeq.FSave_Select = Next;		//カーソル位置更新
						MSound_Play(pApp, 16, 0);		//カーソル移動
					} else {
						int Flag = 1;
						// In save mode, a cursor of 26 or more disables SAVE. In load mode, an
						// empty slot does.
						if(pApp.pSeq.FSave_Type == 0 && pApp.pSeq.FSave_Select >= 26) { Flag = 2; }		//コンフィグカーソルだったら
						if(pApp.pSeq.FSave_Type == 1 && pApp.pGame.Save.SlotHead[pApp.pSeq.FSave_Select].Save == 0) { Flag = 2; }							//セーブデータが無かったら
						// When SAVE is disabled, a pending list selection and a button tap are
						// dropped so they cannot open the dialog.
						if (Flag != 1) {
							pScroll.select_type = 0;
							Next = -1;
						}
						MButton_SetSoftKeyState(pApp, 2, 217, Flag);	//SAVE
						// The confirm dialog opens from the SAVE key, a list selection or a repeat
						// tap on the current button.
						if (MButton_isSoftKeyTap(pApp, 2) != false || pScroll.select_type > 0 || Next != -1) {
							pScroll.select_type = 0;
							MSound_Play(pApp, 17, 0);		//カーソル移動
							_SeqLastSave_SetButtonState(pApp, 0);
							if (pApp.pSeq.FSave_Type == 0) { pApp.pSeq.FSave_DrawYesNo = true; }				//セーブの場合Yes/NoWindow開始		
							else if (pApp.pSeq.FSave_Type == 1 && pApp.pGame.Save.SlotHead[pApp.pSeq.FSave_Select].Save != 0) {							//ロードの場合確認Window開始
								pApp.pSeq.FSave_DrawYesNo = true;
							}
						}
					}
				}
			} else {
				MButton_SetSoftKeyState(pApp,1,-1,0);	//BACK
				MButton_SetSoftKeyState(pApp,2,-1,0);	//SAVE
				int Ret = MButton_isYesNoTap(pApp);
				if (Ret == -1) {
					MSound_Play(pApp,18,0);
					pApp.pSeq.FSave_DrawYesNo = false;
				} else if (Ret == 1) {
					pApp.pSeq.FSave_DrawYesNo = false;
					if (pApp.pSeq.FSave_Type == 0) {	//セーブだったら
						pApp.pGame.Flash = 1;			//フラッシュ開始
						MSound_Play(pApp,83,0);			//セーブ音再生
						pApp.pGame.ClearNow = 0;
						MSaveLoad_SetSlotData(pApp,pApp.pSeq.FSave_Select);					//スロットデータセット
						_Save_Process(pApp);
						// The screen is left only if writing the slot header succeeds. On failure
						// it stays here.
						if(MSave_SlotHead(pApp,true) == true){ Seq_Set(pApp,pApp.pSeq.FSave_BackSeq,4); }	//セーブ
					}
					else
					{
						_Load_Process(pApp);
						if(MSave_SlotHead(pApp,false) == true){						//ロード
							rlEftEx_SystemRelease(pApp.System);								//エフェクトシステム解放
							// The slot header is checked for clear data before anything is
							// initialized. After MSaveLoad_GetSlotData, pGame.ClearNow is checked
							// again.
							if (pApp.pGame.Save.SlotHead[pApp.pSeq.FSave_Select].ClearNow == 1) {		//クリアデータだったら
								pApp.pSeq.Title_Init = 1;
								MSound_Play(pApp, 17, 0);		//カーソル移動
								pApp.pSeq.CLoad_BackSeq = 701;
								Seq_Set(pApp, 704, 4);
							} else {
								MSound_Play(pApp,84,0);			//ロード音再生
								// Game and stage init must run before the slot data is unpacked
								// into them.
								Seq_GemeInit(pApp);				//ゲームシステム初期化
								Seq_StageInit(pApp);	//ステージの初期化
								MForce_RegistChara(pApp);		//味方キャラクター情報を登録する
								MBattle_InitCharaBattleData(pApp);		//戦闘に関わるIDセット
								MSaveLoad_GetSlotData(pApp, pApp.pSeq.FSave_Select);	//スロットデータ解析
								pApp.pGame.MapSclSpeedMin = 36;	//マップの最小倍率を設定
								// 13*12 is 156.
								pApp.pGame.MapSclSpeedMax = 13*12;
								MItemShop_SetAllItem(pApp,false,false);		//ショップアイテムセット

								//初期化
								if (pApp.pSeq.FSave_Select != 26) {		//コンティニュー以外だったら
									if (pApp.pGame.ClearNow == 1) {		//クリアデータだったら
										pApp.pSeq.CLoad_BackSeq = 701;
										Seq_Set(pApp, 704, 4);
									}
									else {
										pApp.pGame.EventSet = -1;												//マップ設定をリセット
										if (pApp.pSeq.FSave_BackSeq == 520) { pApp.pGame.EventSet = 1; }		//イベントでのゲーム
										pApp.pSeq.FInfo_Page = 0;											//ページをリセット
										pApp.pSeq.FInfo_Chara = 0;
										pApp.pGame.BSpGetAllSp = 0;									//キャラスキル獲得イベント表示
										pApp.pSeq.FLoad_Next = 402;											//ロードが終わったら402(ロード画面)にいく
										pApp.pSeq.FMenu_Type = 0;
										Seq_Set(pApp,401,4);							//ロードに変更
									}
								} else {							//コンティニューの場合
									Seq_Set(pApp,703,2);			//マップに戻る
								}
							}
						}
					}
				}
			}
		}
		else if(Type == 4) {	//1フレームの描画
			int Target = pApp.pGame.MainFbo;

			Seq_DrawBG(pApp, Target);
			MDraw_LineWindow(pApp, Target, 0, 0, 640, 72);										//フレーム描画
			int str = (pApp.pSeq.FSave_Type == 0) ? 204 : 205;
			GRA_DrawStringTxt(pApp, Target, 0, str, 3353110, 9, 21, 0);

			_SeqSave_MainDraw(pApp, Target);
			_SeqLastSave_DrawButton(pApp,  Target);

			//Yes No Window描画
			if(pApp.pSeq.FSave_DrawYesNo == true){
				MDraw_YesNo1TxtWindow(pApp, Target, 17);		//YesNoWindow描画
			}
		}
	}

	//----------------------------------------------------
	//実処理
	//----------------------------------------------------
	//セーブロード表示
	void _SeqSave_MainDraw(MAIN_STRUCT pApp, int Target) {
		int y;
		SCROLL_INFO pScroll = pApp.pSeq.FSave_List;

		// Work buffer 37 is cleared and filled with visible rows, then copied as a 640-wide block
		// into Target.
		GRA_BufferClear(pApp, 37);										//ワークバッファクリア
		y = pScroll.sy;
		for (int i = 0; i < pScroll.list_max; i++) {	//取れるスクロール範囲分
			int PosY = y;
			int Type = MScroll_DrawPosYCheck(pApp, pScroll, PosY);		//PosYが範囲外だったら次
			// 0 means the row is visible, 1 means it is below the view and ends the loop, and any
			// other value means it is above the view. A row above is skipped but still advances y.
			if (Type == 0) {
				// The 25 offset matches the top space set in init.
				_SeqLastSave_PrmDraw(pApp, 37, i, 0, PosY+25);
				y += MScroll_GetDrawHeigth(pApp, pScroll);							//描画位置をずらす
			}
			else if (Type == 1) { break; }									//下にいったのでもう無し
			else {															//上にいったので次へ
				y += MScroll_GetDrawHeigth(pApp, pScroll);					//スクロール座標を更新
			}
		}
		MScroll_DrawScrollBar(pApp, pScroll, 37, 0);				//スクロールバー描画
		int sx = pScroll.dx;
		int sy = pScroll.dy;
		int sw = 640;
		int sh = pScroll.dh;
		MGra_DrawLayerRect(pApp, 37, 0, 0, sw, sh, Target, sx, sy, -1, 0);
		_SeqLastSave_PrmDraw(pApp, Target, 26, 93, 766);									//バックとセーブ
	}
	
	//----------------------------------------------------
	//SEQ当たり判定後セーブロード画面
	//----------------------------------------------------
	void Seq_07_LastSave_Func(MAIN_STRUCT pApp,int Type)
	{
		if(Type == 1) {			//初期化

			// The cursor is clamped to 25 because entry 26 is not a save target here.
			if (pApp.pSeq.FSave_Select >= 26) pApp.pSeq.FSave_Select = 25;		//セーブ位置補正

			SCROLL_INFO pScroll = pApp.pSeq.FSave_List;
			MScroll_Init(pApp, pScroll, 1, 1280-130, 75);
			MScroll_CreateList(pApp, pScroll, 92+1, 93+3, 450+2, 469+95, 49, 23);
			MScroll_SetTopSpace(pApp, pScroll, 25);
			MScroll_SetEnable(pApp, pScroll, true);
			MScroll_InitSelect(pApp, pScroll, 26, true);
			pScroll.select_pos = pApp.pSeq.FSave_Select;
			MScroll_SetScrollTopPos(pApp, pScroll, pApp.pSeq.FSave_ListPosY);
			// FSave_Seq phases: 0 choose, 1 confirm, 2 store prompt, 3 finished. No update branch
			// acts on 3.
			pApp.pSeq.FSave_Type = 0;		//必ずセーブモードに
			pApp.pSeq.FSave_Seq = 0;

			_SeqLastSave_InitButton(pApp);
		}
		else if(Type == 2) {	//終了処理
			SCROLL_INFO pScroll = pApp.pSeq.FSave_List;
			MScroll_ReleaseKey(pApp,pScroll);
			pApp.pSeq.FSave_ListPosY = MScroll_GetScrollTopPos(pApp, pScroll);	//リストの位置を保存
		}
		else if(Type == 3) {	//更新処理
			SCROLL_INFO pScroll = pApp.pSeq.FSave_List;	
			if(pApp.pSeq.FSave_Seq == 0){
				MButton_SetSoftKeyState(pApp,1,238,1);	//戻る
				if(MButton_isSoftKeyTap(pApp,1) == true) {
					MSound_Play(pApp,18,0);
					Seq_Set(pApp,804,4);
				} else if(MScroll_Update(pApp,pScroll) != false){
					pApp.pSeq.FSave_Select = pScroll.select_pos;
				} else {
					int Next = _SeqLastSave_GetButtonTap(pApp);
					if (Next != -1 && Next != pApp.pSeq.FSave_Select) {
						pApp.pSeq.FSave_Select = Next;	//カーソル位置更新
						MSound_Play(pApp, 16, 0);		//カーソル移動
					} else {
						MButton_SetSoftKeyState(pApp,2,217,1);	//SAVE
						if(MButton_isSoftKeyTap(pApp,2) == true || pScroll.select_type > 0 || Next != -1) {
							pScroll.select_type = 0;
							MSound_Play(pApp, 17, 0);		//カーソル移動
							pApp.pSeq.FSave_DrawYesNo = true;			//セーブの場合Yes/NoWindow開始		
							pApp.pSeq.FSave_Seq = 1;
						}
					}
				}
			} else if (pApp.pSeq.FSave_Seq == 1) {	//確認画面
				MButton_SetSoftKeyState(pApp,1,-1,0);	//BACK
				MButton_SetSoftKeyState(pApp,2,-1,0);	//SAVE
				int Ret = MButton_isYesNoTap(pApp);	//Yes/Noの結果
				if(Ret == -1){
					MSound_Play(pApp,18,0);
					pApp.pSeq.FSave_DrawYesNo = false;
					pApp.pSeq.FSave_Seq = 0;
				} else if(Ret == 1){

					pApp.pSeq.FSave_DrawYesNo = false;
					pApp.pSeq.FSave_Seq = 3;
					// ClearNum and ClearNow change before the saves below run, whatever their
					// result.
					pApp.pGame.ClearNum++;	//クリア回数を増やす
					pApp.pGame.ClearNow = 1;			//クリアのステージを有効に

					pApp.pGame.Flash = 1;			//フラッシュ開始
					MSound_Play(pApp,83,0);			//セーブ音再生

					//クリアレベルを設定(最初は高く、次は下げれるようにするため)
					if (pApp.pGame.GameMode >= 2 && pApp.pGame.Save.Config.CrearFlag <= 0) {
						pApp.pGame.Save.Config.CrearFlag = 1;	//Rクリア状態
					}
					if (pApp.pGame.GameMode >= 3 && pApp.pGame.Save.Config.CrearFlag <= 1) {
						pApp.pGame.Save.Config.CrearFlag = 2;	//NRクリア状態
					}

					// The slot is written only after the config save succeeds.
					if(MSave_Config(pApp,true) == true){						//コンフィグのセーブ
						MSaveLoad_SetSlotData(pApp,pApp.pSeq.FSave_Select);		//スロットデータセット
						if(MSave_SlotHead(pApp,true) == true){					//セーブ
							// ClearDlg is read before it is reset, so the check below sees the
							// earlier value.
							int Dlg = pApp.pGame.Save.Config.ClearDlg;			//クリアロゴの表示状態を取得
							pApp.pGame.Save.Config.ClearDlg = 0;				//表示状態を元に戻す
							_Save_Process(pApp);
							if (Dlg == 1) {										//まだクリアが無かった場合
								pApp.pSeq.FSave_Seq = 2;						//押してもらえるようにする
								// Buttons are relabeled with texts 281 and 282 for phase 2.
								MButton_SetYesNoButtonMessage(pApp, 281,282);	//OKボタンをASに変える
							} else {	//2回目以降は問答無用で戻る
								Seq_Set(pApp,804,4);
								pApp.pGame.ClearNow = 0;
							}
						}
					}
				}
			} else if (pApp.pSeq.FSave_Seq == 2) {	//AS起動画面
				MButton_SetSoftKeyState(pApp, 1, -1, 0);	//BACK
				MButton_SetSoftKeyState(pApp, 2, -1, 0);	//SAVE
				int Ret = MButton_isYesNoTap(pApp);	//Yes/Noの結果
				if(Ret == 1){
					rlSys_OpenURL(pApp.System,"https://play.google.com/store/apps/details?id=com.valdalin.merce_saga2eng");
				}
				// 0 means no answer yet. Either answer leaves the screen, and Yes first opens the
				// store page.
				if (Ret != 0) {
					pApp.pSeq.FSave_Seq = 3;
					Seq_Set(pApp,804,4);
					pApp.pGame.ClearNow = 0;
				}
			}
		}
		else if(Type == 4) {	//1フレームの描画
			int Target = pApp.pGame.MainFbo;

			Seq_DrawBG(pApp, Target);
			MDraw_LineWindow(pApp, Target, 0, 0, 640, 72);												//フレーム描画
			int str = (pApp.pSeq.FSave_Type == 0) ? 204 : 205;
			GRA_DrawStringTxt(pApp, Target, 0, str, 3353110, 9, 21, 0);

			_SeqSave_MainDraw(pApp, Target);
			_SeqLastSave_DrawButton(pApp, Target);

			//Yes No Window描画
			if(pApp.pSeq.FSave_Seq == 1){
				MDraw_YesNo1TxtWindow(pApp, Target,17);		//YesNoWindow描画
			}

			if (pApp.pSeq.FSave_Seq == 2) { //ASダウンロード画面
				MDraw_YesNo3TxtWindow(pApp, Target, 278, 279, 280);			//YesNostrWindow描画
			}
		}
	}
}
