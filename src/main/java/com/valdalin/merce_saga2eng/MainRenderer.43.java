package com.valdalin.merce_saga2eng;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.opengles.GL10;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener {

	// 武器説明表示
	void MItemSpec_DrawTxt(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
		// The text column used for the second loop depends on the item type: 3 by default, then 4
		// to 8 for Type8 values 1 to 5.
		int i;
		int ex_type = 3; // rlang_adata 3
		if (pItem.Type8 == 1) ex_type = 4; // 魔導器
		if (pItem.Type8 == 2) ex_type = 5; // アクセサリー
		if (pItem.Type8 == 3) ex_type = 6; // 攻撃アイテム
		if (pItem.Type8 == 4) ex_type = 7; // 回復アイテム
		if (pItem.Type8 == 5) ex_type = 8; // 動物
		int pos = 0;
		int ex_param;
		// rang_data
		for (i = 0; i < 3; i++) {
			// Columns 33 to 35 of table 2 hold IDs stored plus one, so a cell of 0 becomes -1 and
			// is skipped.
			int tmp = MCsv_GetData(pApp, 2, pItem.CsvID3, i + 33) - 1; // i = 0:使用時に発動するID 1:使用時に発動するID 2:システムで発動するID
			if (tmp >= 0) {
				// ex_type
				ex_param = MCsv_GetData(pApp, 3, tmp, ex_type);
				// Lines are stacked 39 pixels apart, so the third line is drawn at y + 78.
				GRA_DrawStringTxt(pApp, Target, 22, tmp, 0x332A16, x, y + pos * 39, 0);
				pos++;
			}
		}
		// 魔法の説明重複しないよう
		for (i = 0; i < 3; i++) {
			int tmp = pItem.Magic4[i];
			if (tmp >= 0) {
				ex_param = MCsv_GetData(pApp, 3, tmp, ex_type);
				// Only magic whose table 3 flag for this item type equals 1 is listed.
				if (ex_param == 1) {
					GRA_DrawStringTxt(pApp, Target, 22, tmp, 0x332A16, x, y + pos * 39, 0);
					pos++;
				}
			}
		}
		// 装備特殊能力なし
		if (pos == 0) {
			// With this block and the next, at least two lines are always drawn. With no entries,
			// text 0/2 appears at y and at y + 39. With one entry, it appears once at y + 39.
			GRA_DrawStringTxt(pApp, Target, 0, 2, 0x332A16, x, y + pos * 39, 0);
			pos++;
		}
		// スロット数2つ
		if (pos == 1) {
			GRA_DrawStringTxt(pApp, Target, 0, 2, 0x332A16, x, y + pos * 39, 0);
			pos++;
		}
	}
	// 武器の優劣
	int MItemSpec_Check(MAIN_STRUCT pApp, ITEM_INFO pItem1, ITEM_INFO pItem2) {
		// Returns 1 when the first item scores higher or only the first exists. Returns 2 in the
		// opposite cases. Returns 0 when both are null, the scores are equal, or the first item's
		// Type8 is not 0 to 4.
		int ret = 0;
		if (pItem1 != null || pItem2 != null) {
			if (pItem1 != null && pItem2 == null) {
				ret = 1;
			} else if (pItem1 == null && pItem2 != null) {
				ret = 2;
			} else {
				// Only pItem1's Type8 picks the formula, and both items are scored with it.
				if (pItem1.Type8 == 0) { // 武器
					// 攻撃力
					pApp.ItemSpecCheckParam[0] = MCsv_GetData(pApp, 2, pItem1.CsvID3, 3);
					pApp.ItemSpecCheckParam[1] = MCsv_GetData(pApp, 2, pItem2.CsvID3, 3);
					// 物理150%
					pApp.ItemSpecCheckParam[0] += MBattle_GetItemExParam(pApp, pItem1, 57) * 5; // 人間
					pApp.ItemSpecCheckParam[0] += MBattle_GetItemExParam(pApp, pItem1, 58) * 10; // 動物
					pApp.ItemSpecCheckParam[0] += MBattle_GetItemExParam(pApp, pItem1, 59) * 25; // 魔物
					pApp.ItemSpecCheckParam[1] += MBattle_GetItemExParam(pApp, pItem2, 57) * 5; // 人間
					pApp.ItemSpecCheckParam[1] += MBattle_GetItemExParam(pApp, pItem2, 58) * 10; // 動物
					pApp.ItemSpecCheckParam[1] += MBattle_GetItemExParam(pApp, pItem2, 59) * 25; // 魔物
					if (pApp.ItemSpecCheckParam[0] > pApp.ItemSpecCheckParam[1]) ret = 1;
					if (pApp.ItemSpecCheckParam[0] < pApp.ItemSpecCheckParam[1]) ret = 2;
				} else if (pItem1.Type8 == 1 || pItem1.Type8 == 2 || pItem1.Type8 == 3 || pItem1.Type8 == 4) {
					// 防御力
					pApp.ItemSpecCheckParam[0] = MCsv_GetData(pApp, 2, pItem1.CsvID3, 4);
					pApp.ItemSpecCheckParam[1] = MCsv_GetData(pApp, 2, pItem2.CsvID3, 4);
					// 物理150%
					pApp.ItemSpecCheckParam[0] += MBattle_GetItemExParam(pApp, pItem1, 60) * 5; // 人間
					pApp.ItemSpecCheckParam[0] += MBattle_GetItemExParam(pApp, pItem1, 61) * 10; // 動物
					pApp.ItemSpecCheckParam[0] += MBattle_GetItemExParam(pApp, pItem1, 62) * 25; // 魔物
					pApp.ItemSpecCheckParam[1] += MBattle_GetItemExParam(pApp, pItem2, 60) * 5; // 人間
					pApp.ItemSpecCheckParam[1] += MBattle_GetItemExParam(pApp, pItem2, 61) * 10; // 動物
					pApp.ItemSpecCheckParam[1] += MBattle_GetItemExParam(pApp, pItem2, 62) * 25; // 魔物
					if (pApp.ItemSpecCheckParam[0] > pApp.ItemSpecCheckParam[1]) ret = 1;
					if (pApp.ItemSpecCheckParam[0] < pApp.ItemSpecCheckParam[1]) ret = 2;
				}
			}
		}
		return ret;
	}

	// ジョブテクスチャ初期化
	void MJob_Init(MAIN_STRUCT pApp) {
		int i;
		for (i = 0; i < 70; i++) {
			// ID8 is reset to the array index, so slot i always owns image i + 40.
			pApp.pGame.JobList[i].ID8 = i;
			if (pApp.pGame.JobList[i].ImgID7 >= 0) {
				rlImg_ReleaseImage(pApp.System, pApp.pGame.JobList[i].ID8 + 40);
			}
			pApp.pGame.JobList[i].ImgID7 = -1;
		}
		pApp.pGame.JobListNum = 0;
	}

	// ジョブテクスチャをロード
	int MJob_Load(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		int ImgID = pChara.ImgID;
		int ret_id = 0;
		JOB_DATA pJogData = MJob_GetData(pApp, pChara);
		if (pJogData != null) {
			// データが有る
			ret_id = pJogData.ID8;
		} else {
			// まだ無いので生成
			if (pApp.pGame.JobListNum < 70) {
				// 空いているデータをサーチ
				pJogData = null;
				for (int i = 0; i < 70; i++) {
					if (pApp.pGame.JobList[i].ImgID7 == -1) {
						pJogData = pApp.pGame.JobList[i];
						break;
					}
				}
				if (pJogData == null) {
					Sys_SetError(pApp,16,1, "");
					// On every failure path 0 is returned, which is the same value as a valid
					// result for slot 0.
					return ret_id;
				}
				// Slot 3 with chara ImgID 5 loads source 145 into image 43.
				int ImgID2 = pJogData.ID8 + 40;
				int ID2 = ImgID + 140;
				rlImg_LoadImage(pApp.System,ImgID2, ID2, GL10.GL_LINEAR);
				pJogData.ImgID7 = ImgID;
				pApp.pGame.JobListNum++;
				ret_id = pJogData.ID8;
			} else {
				// 空きなし
				Sys_SetError(pApp,15, 1, "");
			}
		}
		return ret_id;
	}

	// ジョブ解放
	void MJob_Release(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		JOB_DATA pJogData = MJob_GetData(pApp, pChara);
		if (pJogData != null) {
			if (pJogData.ImgID7 >= 0) {
				rlImg_ReleaseImage(pApp.System,pJogData.ID8 + 40);
			}
			pJogData.ImgID7 = -1;
			// The count only drops when a slot was actually found for this chara.
			pApp.pGame.JobListNum--;
		}
	}

	/*****************************************************************************
	*
	*		JOB_DATA* MJob_GetData(MAIN_STRUCT* pApp, CHARA_DATA* pChara)
	*
	*		機能      : ジョブデータポインタ取得
	*		引数      :	1. MAIN_STRUCT*		MAIN桴へのポインタ
	*				2. CHARA_DATA*		Chara桴へのポインタ
	*		戻り値	: ジョブデータポインタ
	*		補足      :
	****************************************************************************/
	JOB_DATA MJob_GetData(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		int i;
		int ImgID = pChara.ImgID;
		JOB_DATA Ret_Data = null;
		for (i = 0; i < 70; i++) {
			if (pApp.pGame.JobList[i].ImgID7 == ImgID) {
				Ret_Data = pApp.pGame.JobList[i];
				break;
			}
		}
		return Ret_Data;
	}

	/*****************************************************************************
	*
	*		void MJob_SkillDataInit(MAIN_STRUCT* pApp, CHARA_DATA* pChara)
	*
	*		機能      : ジョブデータ初期化
	*		引数      :	1. MAIN_STRUCT*		MAIN桴へのポインタ
	*				2. CHARA_DATA*		Chara桴へのポインタ
	*		戻り値	:
	*		補足      :
	****************************************************************************/
	void MJob_SkillDataInit(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		int i, j, CsvJob, Skill;

		// Each job owns 8 CSV rows. CCsvID 2 reads rows 16 to 22, one row per skill group, with
		// columns 50 to 54 as the five skill slots.
		CsvJob = pChara.CCsvID << 3;

		// Slot index = group * 8 + column, so indices 5 to 7 of every group of eight are allocated
		// but never filled.
		pChara.Skill5 = new CHARA_SKILL[8 * 40];
		for(i=0;i<8*40;i++) pChara.Skill5[i] = new CHARA_SKILL();

		for (i = 0; i < 7; i++) {
			pChara.Skill5Max[i] = 0;
			for (j = 0; j < 5; j++) {
				// An empty slot keeps SkillID 0 and SLv1 -1.
				pChara.Skill5[(i << 3) + j].SLv1 = -1;
				pChara.Skill5[(i << 3) + j].SkillID = 0;
				Skill = MCsv_GetData(pApp, 0, CsvJob, 50 + j) - 1;
				if (Skill >= 0) {
					pChara.Skill5[(i << 3) + j].SkillID = Skill;
					pChara.Skill5Max[i]++;
				}
			}
			CsvJob++;
		}
	}

	/*****************************************************************************
	*
	*		CHARA_SKILL* MJob_GetSkillData(MAIN_STRUCT* pApp, CHARA_DATA* pChara, int SkillID)
	*
	*		機能      : SkillIDよりCHARA_SKILLを取得
	*		引数      :	1. MAIN_STRUCT*		MAIN桴へのポインタ
	*				2. CHARA_DATA*		Chara桴へのポインタ
	*				3. int	 	SkillID		スキルID
	*		戻り値	: CHARA_SKILL*
	*		補足      :
	****************************************************************************/
	CHARA_SKILL MJob_GetSkillData(MAIN_STRUCT pApp, CHARA_DATA pChara, int SkillID) {
		int i, j, ID;
		for (i = 0; i < 7; i++) {
			for (j = 0; j < 5; j++) {
				// Returns the first match in group order. Empty slots hold SkillID 0, so they also
				// match a request for 0.
				CHARA_SKILL pSkill = pChara.Skill5[(i << 3) + j];
				ID = pSkill.SkillID;
				if (ID == SkillID) {
					return pSkill;
				}
			}
		}
		return null;
	}

	/*****************************************************************************
	*
	*		void MJob_SetBtlSkillData(MAIN_STRUCT* pApp, CHARA_DATA* pChara)
	*
	*		機能      : pCharaに対して初期化時バトルスキル情報を設定
	*		引数      :	1. MAIN_STRUCT*		MAIN桴へのポインタ
	*				2. CHARA_DATA*		Chara桴へのポインタ
	*		戻り値	:
	*		補足      :
	****************************************************************************/
	void MJob_SetBtlSkillData(MAIN_STRUCT pApp, CHARA_DATA pChara) {
		int i, j;
		int SType; // スキルタイプ

		// スキル情報初期化
		pChara.BltActSkillNum = 0;
		pChara.BltAllSkillNum = 0;
		for (i = 0; i < 320; i++) {
			pChara.BtlActSkill[i] = -1;
			pChara.BtlAllSkill[i] = -1;
		}
		for (i = 0; i < 8 * 8; i++) {
			pApp.JobSetBtlSkillDataID[i] = 0;
		}

		// スキルを取得
		for (i = 0; i < 7; i++) {
			for (j = 0; j < 5; j++) {
				CHARA_SKILL pSkill = pChara.Skill5[(i << 3) + j];
				// Only slots with a level of 0 or more are counted.
				if (pSkill.SkillID != -1 && pSkill.SLv1 >= 0) {
					// アクションスキルかどうか
					SType = MCsv_GetData(pApp, 4, pSkill.SkillID, 1);
					if (SType != 0) {
						pApp.JobSetBtlSkillDataID[pChara.BltActSkillNum] = (short)((i << 3) + j);
						pChara.BltActSkillNum++;
					}
					pChara.BtlAllSkill[pChara.BltAllSkillNum] = ((i << 3) + j);
					pChara.BltAllSkillNum++;
				}
			}
		}
		// ソートがある場合
		for (i = 0; i < pChara.BtlActSortSkillNum; i++) {
			// Earlier sort order comes first. Matching entries in the scratch list are marked -1
			// so they are not appended twice.
			pChara.BtlActSkill[i] = pChara.BtlActSortSkill[i]; // ソート順を代入

			// MJob_SetBtlSkillData内のIDと、ソートデータの相違チェック
			for (j = 0; j < pChara.BltActSkillNum; j++) {
				// ソート情報と合致したスキルは無効
				if (pChara.BtlActSortSkill[i] == pApp.JobSetBtlSkillDataID[j]) {
					pApp.JobSetBtlSkillDataID[j] = -1; // 登録済みにする
				}
			}
		}
		// ソート更新が無かったスキルを登録
		int ct = pChara.BtlActSortSkillNum;
		for (i = 0; i < pChara.BltActSkillNum; i++) {
			if (pApp.JobSetBtlSkillDataID[i] == -1)continue; // 登録前から登録済み
			pChara.BtlActSkill[ct] = pApp.JobSetBtlSkillDataID[i];
			ct++;
		}
		// ソートデータ更新
		for (i = 0; i < pChara.BltActSkillNum; i++) {
			pChara.BtlActSortSkill[i] = pChara.BtlActSkill[i];
		}
		pChara.BtlActSortSkillNum = pChara.BltActSkillNum;
		// The saved order is limited to 64 entries.
		if (pChara.BtlActSortSkillNum > 64)pChara.BtlActSortSkillNum = 64;
	}

	/*****************************************************************************
	*
	*		bool MJob_CheckUse(MAIN_STRUCT* pApp, int JobID)
	*
	*		機能		: ジョブテーブル使用チェック
	*		引数		: 1. ジョブID
	*		戻り値	: TRUE:使用中 FALSE:未使用
	*		補足		:
	****************************************************************************/
	boolean MJob_CheckUse(MAIN_STRUCT pApp, int JobID) {
		int i;
		CHARA_DATA pChara;
		for (i = 0; i < 11; i++) {
			pChara = pApp.pGame.pBChara[i];
			// Empty party slots are skipped. The first EnemyNow enemy entries must be non-null.
			if (pChara == null)continue;
			if (pChara.JCsvID == JobID) {
				return true;
			}
		}
		for (i = 0; i < pApp.pGame.EnemyNow; i++) {
			pChara = pApp.pGame.Enemy2[i];
			if (pChara.JCsvID == JobID) {
				return true;
			}
		}

		return false;
	}

	/*-------------------------------------------------------------------
	| 関数名	:Key_Init
	| 機能		:キー判定の初期化
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_Init(MAIN_STRUCT pApp) {
		int i;

		//タッチのステートを初期化
		// 古いリストを削除
		rlLst_AllDelList(pApp.System, 0);
		pApp.TapState = 1;

		//キー系のデータ初期化
		pApp.pStartKeyData = null;
		pApp.pActiveKeyData = null;
		pApp.pLastKeyData = null;
		int num = pApp.ListKeyNum;
		for (i = 0; i < num; i++) {
			if (pApp.pListKeyData[i] != null) {
				// The flag is cleared so Key_RegistRect will append these keys again.
				pApp.pListKeyData[i].isRegistList = false;
				pApp.pListKeyData[i] = null;
			}
		}
		// From API 21 onward, touches arrive as events in list 3. Each of the 30 events gets 30
		// points.
		if (Build.VERSION.SDK_INT >= 21) {
			//イベントリスト初期化
			rlLst_AllDelList(pApp.System, 3);
			pApp.TouchEvent = new TOUCH_EVENT_DATA[30];
			for (i = 0; i < 30; i++) {
				pApp.TouchEvent[i] = new TOUCH_EVENT_DATA();
				pApp.TouchEvent[i].EventPoint = new TOUCH_EVENT_POINT[4 * 6 + 6];
				for (int k = 0; k < 4 * 6 + 6; k++)
					pApp.TouchEvent[i].EventPoint[k] = new TOUCH_EVENT_POINT();
			}
		}
		pApp.ListKeyNum = 0;
		Key_SetEndDistance(pApp);
	}

	/*-------------------------------------------------------------------
	| 関数名	:Key_Resume
	| 機能		:キー判定の初期化
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_Resume(MAIN_STRUCT pApp) {

		//タッチのステートを初期化
		pApp.TapState = 1;

		//キー系のデータ初期化
		pApp.pStartKeyData = null;
		pApp.pActiveKeyData = null;
		pApp.pLastKeyData = null;

	}

	/*-------------------------------------------------------------------
	| 関数名	:Key_UnRegist
	| 機能		:キーの登録解除
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_UnRegist(MAIN_STRUCT pApp, KEY_DATA pKeyData) {
		int i;
		int num;
		if (pKeyData != null) {
			num = pApp.ListKeyNum;
			/* リストの途中のデータを削除 */
			for (i = 0; i < num; i++) {
				if (pApp.pListKeyData[i] != null) {
					// The slot is only nulled and ListKeyNum stays the same. The hole remains
					// until Key_Init.
					if (pApp.pListKeyData[i] == pKeyData)pApp.pListKeyData[i] = null;
				}
			}
			pKeyData.isRegistList = false;
			pKeyData.Enable = false;
		}
	}
	/*-------------------------------------------------------------------
	| 関数名	:Key_RegistRect
	| 機能		:キーの登録
	| 備考		:
	-------------------------------------------------------------------*/
	//キーを登録
	void Key_RegistRect(MAIN_STRUCT pApp, KEY_DATA pKeyData,int param, int hit_type, int x, int y, int w, int h, int priority) {
		// A null or already registered key only gets its rectangle updated. Param, type and
		// priority keep their old values.
		if ((pKeyData == null) || (pKeyData.isRegistList == true)) {
			Key_RectUpdate(pApp, pKeyData, x, y, w, h);
			return;
		}
		pKeyData.HitType = hit_type;
		pKeyData.isRegistList = true;
		pKeyData.Enable = true;
		pKeyData.Priority = priority;
		pKeyData.Param = param;
		pKeyData.MapObject = false;
		pKeyData.RectSize[0] = x;
		pKeyData.RectSize[1] = y;
		pKeyData.RectSize[2] = w;
		pKeyData.RectSize[3] = h;
		// The key is appended at ListKeyNum with no capacity check here.
		pApp.pListKeyData[pApp.ListKeyNum] = pKeyData;
		pApp.ListKeyNum++;
	}

	// マップのオブジェクト用
	void Key_SetMapObjectParam(MAIN_STRUCT pApp, KEY_DATA pKeyData, int param, int hit_type, int x, int y, int w, int h,int map_x,int map_y, int priority) {
		pKeyData.HitType = hit_type;
		// The key is marked registered but is not put into pListKeyData, so a later Key_RegistRect
		// only moves its rectangle. pKeyData must be non-null.
		pKeyData.isRegistList = true;
		pKeyData.Enable = true;
		pKeyData.Priority = priority;
		pKeyData.Param = param;
		pKeyData.MapObject = true;
		pKeyData.RectSize[0] = x;
		pKeyData.RectSize[1] = y;
		pKeyData.RectSize[2] = w;
		pKeyData.RectSize[3] = h;
		pKeyData.MapX = map_x;
		pKeyData.MapY = map_y;
	}


	/*-------------------------------------------------------------------
	| 関数名	:Key_RectUpdate
	| 機能		:キーの登録の四角の更新
	| 備考		:
	-------------------------------------------------------------------*/
	KEY_DATA Key_RectUpdate(MAIN_STRUCT pApp, KEY_DATA pKeyData, int x, int y, int w, int h) {
		if (pKeyData == null) {
			return null;
		}
		pKeyData.RectSize[0] = x; pKeyData.RectSize[1] = y; pKeyData.RectSize[2] = w; pKeyData.RectSize[3] = h;
		return pKeyData;
	}
	/*-------------------------------------------------------------------
	| 関数名	:Key_PosUpdate
	| 機能		:キーの登録のx,yの更新
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_PosUpdate(MAIN_STRUCT pApp, KEY_DATA pKeyData, int x, int y) {
		if (pKeyData != null) {
			pKeyData.RectSize[0] = x; pKeyData.RectSize[1] = y;
		}
	}
	/*-------------------------------------------------------------------
	| 関数名	:Key_SetEnable
	| 機能		:キーの登録の一時的な変更
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_SetEnable(MAIN_STRUCT pApp, KEY_DATA pKey, boolean enable) {
		if (pKey != null) {
			pKey.Enable = enable;
		}
	}

	/*-------------------------------------------------------------------
	| 関数名	:Key_TouchDataAdd
	| 機能		:キー判定に、タッチ情報を追加
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_TouchDataAdd(MAIN_STRUCT pApp, int state, Point pNowPos) {
		int add;
		TOUCH_DATA pTouch;
		
		// Touches are ignored before sequence 301.
		if (pApp.SeqNow < 301) return ;
		
		if (Build.VERSION.SDK_INT < 21) {
			// Below API 21 this busy-wait lock is shared with Key_Update. Every return path below
			// must release it.
			while(pApp.TouchDataLock){ }
			pApp.TouchDataLock = true;
		}

		// When more than 30 touches are waiting, the whole backlog is dropped instead of the
		// oldest entry.
		if (rlLst_GetListNum(pApp.System, 0) > 30) {
			// 古いリストを削除
			rlLst_AllDelList(pApp.System, 0);
		}
		//タッチのステートを記録
		add = rlLst_AddList(pApp.System, 0);
		if (add < 0) {
			//エラー処理
			if (Build.VERSION.SDK_INT < 21) {
				pApp.TouchDataLock = false;
			}
			return ;
		}
		pTouch = pApp.TouchData[add];
		pTouch.State = state;
		pTouch.Pos.x = 0;
		pTouch.Pos.y = 0;
		// With no position the touch is stored at (0, 0), and the scroll offset is not applied.
		if (pNowPos != null) {
			float adj_x = 1;
			float adj_y = 1;
			pTouch.Pos.x = pNowPos.x * adj_x;
			pTouch.Pos.y = pNowPos.y * adj_y;
			// スクロール分を加えてみる
			Point Amend = rlGra_GetAmendPos(pApp.System);
			// Subtracting the scroll offset puts the touch in the same coordinates as the key
			// rectangles.
			pTouch.Pos.x -= Amend.x;
			pTouch.Pos.y -= Amend.y;
		}
		
		if (Build.VERSION.SDK_INT < 21) {
			pApp.TouchDataLock = false;
		}
	}

	/*-------------------------------------------------------------------
	| 関数名	:Key_Update
	| 機能		:キー判定の更新
	| 備考		:
	-------------------------------------------------------------------*/
	void Key_Update(MAIN_STRUCT pApp) {

		// タッチ入力を元に、キー押下状況を判定
		//イベントリストの読み込み
		if (Build.VERSION.SDK_INT < 21) {
			while(pApp.TouchDataLock){ }
			pApp.TouchDataLock = true;
		} else {
			int event_num = rlLst_GetListNum(pApp.System, 3);
			if (event_num > 0) {
				for (int i = 0; i < event_num; i++) {
					// Events from list 3 are converted into list 0 before it is read, and are then
					// cleared.
					Key_EventTouchDataAdd(pApp, pApp.TouchEvent[i]);
				}
			}
			rlLst_AllDelList(pApp.System, 3);
		}
		int list_num = rlLst_GetListNum(pApp.System, 0);
		if (list_num > 0) {
			int list_id, tap_add;
			for (tap_add = 0; tap_add < list_num; tap_add++) {
				// The head of the list is always taken and deleted, so entries are consumed in
				// order.
				list_id = rlLst_GetListID(pApp.System, 0, 0);
				rlLst_DelListNo(pApp.System, 0, list_id);
				TOUCH_DATA pTouch = pApp.TouchData[list_id];
				Key_SetState(pApp, pTouch.State, pTouch.Pos.x, pTouch.Pos.y);
				// 状態が8以外の入力があれば、そこで処理を打ち切る
				if (pTouch.State != 8) tap_add = list_num;
			}
		} else {
			// An empty list is reported as state 64 at (0, 0).
			Key_SetState(pApp, 64, 0, 0);
		}
		if (Build.VERSION.SDK_INT < 21) {
			pApp.TouchDataLock = false;
		}
	}
}
