package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	/*****************************************************************/
	/*** セーブデータ出力 */
	/*****************************************************************/
	boolean _Save_Process(MAIN_STRUCT pApp)
	{
		int	i,pos;
		// The buffer size is fixed, and the whole of it is handed to rlDat_SaveDataSPAD below.
		// Bytes past the last field written stay at Java's default of zero.
		byte[]				data = new byte[510000];
		int[]				save_pos = new int[4];

		pos = 0;

		//設定情報出力
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.Ver,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.SndVol,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.BgmFlag,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.SeFlag,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.ClearDlg,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.MesSpeed,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.TurnEnd,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.PaymentFlag,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.RingerCheck,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.MapPadType,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.CrearFlag,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.Config.JewelNum,4);
		pos = __SaveToByteIntA(data,pos,pApp.pGame.Save.Config.DbgData,4,4,16);
		save_pos[0] = pos;

		//セーブデータヘッダー情報出力
		for ( i=0; i<27; i++ )
		{
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].Save,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].ClearNum,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].ClearNow,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].StageNow,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].StageStory,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].Lv,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].Turn,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].Time3,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].HpMpHeal3,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].GameMode,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].RndNum,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotHead[i].RndParam,4);
			pos = __SaveToByteIntA(data,pos,pApp.pGame.Save.SlotHead[i].tmp,4,4,12);
		}
		save_pos[1] = pos;

		//各スロットの共通データ情報出力
		for ( i=0; i<26; i++ )
		{
			pos = _Save_Process_SlotUnion(data,pos,pApp.pGame.Save.Slot[i].SlotUnion);
			for (int j=0; j<11; j++ )
				pos = _Save_Process_CharaUnion(data,pos,pApp.pGame.Save.Slot[i].Chara[j]);
		}
		save_pos[2] = pos;

		//現在データ情報出力
		pos = _Save_Process_SlotUnion(data,pos,pApp.pGame.Save.SlotEx.SlotUnion);
		for (int j=0; j<11; j++ )
			pos = _Save_Process_CharaUnion(data,pos,pApp.pGame.Save.SlotEx.CharaPlayer[j]);	//プレイヤー情報
		for (int j=0; j<11; j++ )
		{
			// Battle state is written for the same 11 player entries as above, then for 20 enemy
			// entries.
			pos = _Save_Process_CharaBattle(data,pos,pApp.pGame.Save.SlotEx.CharaPlayerBtl[j]);	//プレイヤー戦闘情報
		}

		for (int j=0; j<20; j++ )
			pos = _Save_Process_CharaBattle(data,pos,pApp.pGame.Save.SlotEx.CharaEnemyBattle[j]);	//エネミー戦闘情報

		for (int j=0; j<16; j++ )
		{
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SObject[j].Save,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SObject[j].Enable2,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SObject[j].Frame4,4);
			pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SObject[j].Anime,4);
		}
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.MapC,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.MapO,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.Bgm,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.ForceNow,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.CslX,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.CslY,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.DspX,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.DspY,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SpGetEnemyDed,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SpGetObject,4);
		pos = __SaveToByteInt(data,pos,pApp.pGame.Save.SlotEx.SpGetAllSp,4);

		pos = __SaveToByteIntA(data,pos,pApp.pGame.Save.SlotEx.tmp,4,4,12);

		save_pos[3] = pos;
		if (save_pos[3] > 510000) {
		}

		// The full 510000 bytes are passed, not just pos, so the stored size stays the same
		// however much was filled.
		return rlDat_SaveDataSPAD(pApp.System, 0, data, 510000);
	}
	int _Save_Process_SlotUnion(byte[] data,int pos,SAVE_SLOT_UNION pSlotUnion)
	{
		pos = __SaveToByteIntA(data,pos,pSlotUnion.HaveEqip,	4,4,1024);
		pos = __SaveToByteIntA(data,pos,pSlotUnion.HaveTool,	4,4,256);
		// HaveMagi and ShopMagi alternate for each index instead of forming two separate blocks.
		// Both arrays must hold at least 64 entries.
		for (int j=0; j<64; j++ )
		{
			pos = __SaveToByteInt(data,pos,pSlotUnion.HaveMagi[j].CsvID3,4);
			pos = __SaveToByteInt(data,pos,pSlotUnion.HaveMagi[j].Num3,4);
			pos = __SaveToByteInt(data,pos,pSlotUnion.HaveMagi[j].Type8,4);
			pos = __SaveToByteIntA(data,pos,pSlotUnion.HaveMagi[j].Magic4,4,4,3);
			pos = __SaveToByteInt(data,pos,pSlotUnion.ShopMagi[j].CsvID3,4);
			pos = __SaveToByteInt(data,pos,pSlotUnion.ShopMagi[j].Num3,4);
			pos = __SaveToByteInt(data,pos,pSlotUnion.ShopMagi[j].Type8,4);
			pos = __SaveToByteIntA(data,pos,pSlotUnion.ShopMagi[j].Magic4,4,4,3);
		}

		pos = __SaveToByteInt(data,pos,pSlotUnion.Mony,4);
		pos = __SaveToByteIntA(data,pos,pSlotUnion.Scp_EventFlag4,4,4,256);	//ＳＣＰ用（直接フラグ）
		pos = __SaveToByteIntA(data,pos,pSlotUnion.EventFlag5,4,4,256);
		pos = __SaveToByteInt(data,pos,pSlotUnion.UsedJewelNum,4);

		pos = __SaveToByteIntA(data,pos,pSlotUnion.tmp,		4,4,12);

		return pos;
	}
	int _Save_Process_CharaUnion(byte[] data,int pos,SAVE_CHARA_UNION pCharaUnion)
	{
		pos = __SaveToByteInt(data,pos,pCharaUnion.PartyFlag,4);
		pos = __SaveToByteInt(data,pos,pCharaUnion.CCsvID,4);
		pos = __SaveToByteInt(data,pos,pCharaUnion.Lv,4);
		pos = __SaveToByteIntA(data,pos,pCharaUnion.JobCheck,4,4,8);
		pos = __SaveToByteIntA(data,pos,pCharaUnion.EquipID,4,4,6);
		pos = __SaveToByteIntA(data,pos,pCharaUnion.EquipMc,4,4,6);
		pos = __SaveToByteInt(data,pos,pCharaUnion.Exp4,4);
		pos = __SaveToByteInt(data,pos,pCharaUnion.JCsvID,4);
		pos = __SaveToByteInt(data,pos,pCharaUnion.SpNow4,4);
		pos = __SaveToByteInt(data,pos,pCharaUnion.SpUse4,4);
		pos = __SaveToByteInt(data,pos,pCharaUnion.SpUseEx4,4);

		pos = __SaveToByteIntA(data,pos,pCharaUnion.SkillLv,4,4,64);
		pos = __SaveToByteIntA(data,pos,pCharaUnion.SkillSort,4,4,64);
		pos = __SaveToByteInt(data,pos,pCharaUnion.SkillSortNum,4);

		pos = __SaveToByteIntA(data,pos,pCharaUnion.tmp,		4,4,12);

		return pos;
	}
	int _Save_Process_CharaBattle(byte[] data,int pos,SAVE_CHARA_BATTLE pCharaBattle)
	{
		pos = __SaveToByteInt(data,pos,pCharaBattle.HpNow,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.MpNow,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.BatleID,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.BattleFlag,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.Direct,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.FuncNum,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.FuncActv,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.FuncMove,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.FuncMNow,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.FuncStop,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.DeadFlag,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.PosX,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.PosY,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.NameID,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.AIRnd,4);

		pos = __SaveToByteInt(data,pos,pCharaBattle.SubMpReco6,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.DItemID,4);

		// 56 status entries of 3 fields each, so 168 values per character, in Param, Turn, TType
		// order.
		for ( int j=0; j<56; j++ )
		{
			pos = __SaveToByteInt(data,pos,pCharaBattle.StatusSet[j].Param,4);
			pos = __SaveToByteInt(data,pos,pCharaBattle.StatusSet[j].Turn,4);
			pos = __SaveToByteInt(data,pos,pCharaBattle.StatusSet[j].TType,4);
		}

		pos = __SaveToByteInt(data,pos,pCharaBattle.EnemyID,4);
		pos = __SaveToByteInt(data,pos,pCharaBattle.EnemyLv,4);
		pos = __SaveToByteIntA(data,pos,pCharaBattle.EnemyFlag,4,4,8);

		return pos;
	}
	//********************************************************************************************************************
	//* リスト表示バー初期化
	//********************************************************************************************************************
	void MScroll_Init(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo , int direct , int key_id , int key_priority)
	{
		pScrollInfo.scroll_direct = direct;	//上下・左右方向
		pScrollInfo.dw = 0;
		pScrollInfo.dh = 0;
		pScrollInfo.bar_view = false;

		pScrollInfo.select_pos = -1;
		pScrollInfo.select_type = -1;
		pScrollInfo.sx = 0;
		pScrollInfo.sy = 0;				//表示オフセット
		pScrollInfo.list_max = 0;			//リストの最大数

		pScrollInfo.create_max = 0;
		pScrollInfo.KeyDataBG.isRegistList = false;
		pScrollInfo.KeyDataBG.Enable = false;

		pScrollInfo.scroll_type = 0;
		// Every call replaces all 1000 entries with new objects, dropping any earlier registration
		// state held in them.
		for (int i=0; i<1000; i++ )
		{
			pScrollInfo.KeyData[i] = new KEY_DATA();
			pScrollInfo.KeyData[i].isRegistList = false;
			pScrollInfo.KeyData[i].Enable = false;
		}
		pScrollInfo.key_id = key_id;
		pScrollInfo.key_priority = key_priority;

		GRA_BufferClear(pApp,37);
	}
	//********************************************************************************************************************
	//* リスト表示バー終了
	//********************************************************************************************************************
	void MScroll_ReleaseKey(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo)
	{
		for (int i=0; i<1000; i++ )
		{
			// Entries are only nulled here, not unregistered. MScroll_RegistRect recreates any
			// null entry, so CreateList still works after this.
			pScrollInfo.KeyData[i] = null;
		}
	}
	//********************************************************************************************************************
	//* リスト表示作成
	//********************************************************************************************************************
	void MScroll_CreateList(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo ,
		int x , int y , int w , int h , int list_max , int bar_offset)
	{
		pScrollInfo.dx = x;				//表示場所
		pScrollInfo.dy = y;
		pScrollInfo.dw = w;				//表示サイズ
		pScrollInfo.dh = h;

		//表示範囲
		pScrollInfo.top_space = 0;
		// 93 is the base bottom space. MScroll_SetButtomSpace adds its argument to this base
		// rather than to the current value.
		pScrollInfo.buttom_space = 93;

		//バー表示設定
		pScrollInfo.bar_view = true;
		pScrollInfo.bar_offset = bar_offset;
		// A negative bar_offset hides the scroll bar.
		if ( bar_offset < 0 )
			pScrollInfo.bar_view = false;

		//最大表示数
		pScrollInfo.create_max = list_max;

		pScrollInfo.list_max = list_max;

		MScroll_RegistRect(pApp,pScrollInfo);
	}

	void MScroll_SetButtomSpace(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo , int buttom_space)
	{
		pScrollInfo.buttom_space = 93+buttom_space;
	}
	void MScroll_SetTopSpace(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo , int top_space)
	{
		pScrollInfo.top_space = top_space;
	}
	void MScroll_RegistRect(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo)
	{
		//座標更新
		int	zx,dy,zw,zh;
		dy = pScrollInfo.dy;
		// create_max must not exceed the 1000 KeyData entries allocated in MScroll_Init.
		for (int i=0; i<pScrollInfo.create_max; i++)
		{
			// 座標セット
			zx	= pScrollInfo.dx;
			zw	= pScrollInfo.dw;
			zh	= MScroll_GetDrawHeigth(pApp,pScrollInfo);

			// Item keys take IDs key_id+1 upward, and key_id itself goes to the background key.
			int Id = pScrollInfo.key_id+1+i;
			int dx = zx;
			int dy_ = dy;
			int dw = zw;
			int dh = zh;
			int pri = pScrollInfo.key_priority;
			if ( pScrollInfo.KeyData[i] == null )
				pScrollInfo.KeyData[i] = new KEY_DATA();
			Key_RegistRect(pApp,pScrollInfo.KeyData[i],Id,0,dx,dy_,dw,dh,pri);
			Key_SetEnable(pApp,pScrollInfo.KeyData[i],false);
			// Rows are stacked at a fixed height. With dy 100 and height 40, the rows start at
			// 100, 140, 180 and so on.
			dy = dy+MScroll_GetDrawHeigth(pApp,pScrollInfo);
		}

		// 座標セット
		int Id = pScrollInfo.key_id;
		int dx = pScrollInfo.dx;
		int dy_ = pScrollInfo.dy;
		int dw = pScrollInfo.dw;
		int dh = pScrollInfo.dh;

		// The background is registered one priority step above the items. All keys start disabled
		// until MScroll_SetEnable.
		int pri = pScrollInfo.key_priority+1;
		Key_RegistRect(pApp,pScrollInfo.KeyDataBG,Id,0,dx,dy_,dw,dh,pri);
		Key_SetEnable(pApp,pScrollInfo.KeyDataBG,false);
	}
	//********************************************************************************************************************
	//* リストの選択範囲初期化
	//********************************************************************************************************************
	void MScroll_InitSelect(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo , int list_max , boolean select_pos_set)
	{
		// Requests larger than create_max are ignored and leave the current state unchanged.
		if ( list_max <= pScrollInfo.create_max )
		{
			pScrollInfo.sx = 0;
			pScrollInfo.sy = 0;
			pScrollInfo.select_pos = -1;
			pScrollInfo.select_type = -1;

			pScrollInfo.list_max = list_max;
			pScrollInfo.sub_move_param = 0.0F;			//スクロールバーの移動オフセット

			MScroll_RectUpdate(pApp,pScrollInfo);

			// The first row is selected only after the scroll offset and rects have been reset.
			if ( select_pos_set )
			{
				pScrollInfo.select_pos = 0;
				pScrollInfo.select_type = 0;
			}
		}
	}

	//********************************************************************************************************************
	//* リストの最大数MAXを変更
	//********************************************************************************************************************
	void MScroll_ChangeListMax(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo,int list_max)
	{
		if ( list_max <= pScrollInfo.create_max )
		{
			pScrollInfo.list_max = list_max;
			//オフセットを調整
			int	check_h = pScrollInfo.dh+-pScrollInfo.sy;
			int new_h = pScrollInfo.list_max*MScroll_GetDrawHeigth(pApp,pScrollInfo);
			// The offset is clamped only when the content is taller than the view. If the visible
			// bottom lies past the new end, the last row is pulled to the bottom edge. For
			// example, with dh 400, height 40 and 15 rows, new_h is 600. An sy of -300 gives a
			// check_h of 700, so sy becomes -200. When the content fits in the view, sy is left as
			// it was.
			if ( new_h > pScrollInfo.dh )
			{
				if ( check_h > new_h )
					pScrollInfo.sy = -(new_h-pScrollInfo.dh);
			}
			MScroll_RectUpdate(pApp,pScrollInfo);
		}
	}

	//********************************************************************************************************************
	//* ユーザー処理
	//********************************************************************************************************************
	//------------------------------------------------------
	// リストデータの有効を設定
	//------------------------------------------------------
	//オンオフ
	void MScroll_SetEnable(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo,boolean enable)
	{
		// Only the first list_max keys change. Keys between list_max and create_max keep their
		// current state.
		for (int i=0; i<pScrollInfo.list_max; i++ )
		{
			Key_SetEnable(pApp,pScrollInfo.KeyData[i],enable);
		}
		Key_SetEnable(pApp,pScrollInfo.KeyDataBG,enable);
	}
	//********************************************************************************************************************
	//* リスト解除
	//********************************************************************************************************************
	void MScroll_ReleaseList(MAIN_STRUCT pApp,SCROLL_INFO pScrollInfo)
	{
		// Only the first list_max item keys are unregistered. The KeyData objects themselves are
		// kept.
		for (int i=0; i<pScrollInfo.list_max; i++ )
		{
			Key_UnRegist(pApp,pScrollInfo.KeyData[i]);
		}
		Key_UnRegist(pApp,pScrollInfo.KeyDataBG);
	}

}
