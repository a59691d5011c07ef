package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,  MediaPlayer.OnCompletionListener {

    //=============================================================================
    //		Name :			MBabChara_PltFillRectCheck
    //		MEMO :			キャラの描画情報をセット
    //		Argument :		CHARA_DATA	pChara			： キャラのデータ
    //						int			count			： キャラのカウンタ位置
    //		return :		Nothing
    //=============================================================================
    void MBabChara_PltFillRectCheck(MAIN_STRUCT pApp, CHARA_DATA pChara, int count)
    {
        // 画面にそめるエフェクトのチェック
        boolean FlagQuake = false;
        boolean FlagPoizon = false;
        boolean FlagStone = false;
        boolean FlagWait = false;

        // エフェクトのチェック
        if(pChara.DamegeCount != 0){
            // The damage flash only shows on counts 0 and 1. It overrides the poison, stone and
            // waiting tints.
            if(count == 0 || count == 1){
                FlagQuake = true;
            }
        }
        if(pChara.Status[0].TType != 0){
            FlagPoizon = true;
        }
        if(pChara.Status[6].TType != 0){
            FlagStone = true;
        }
        // A character in battle (BattleFlag 2) counts as waiting when it has no function count
        // left or is stopped. Waiting uses a darker, more opaque tint.
        if(pChara.BattleFlag == 2){
            if(pChara.FuncNum == 0){
                FlagWait = true;
            }
            if(pChara.FuncStop == 1){
                FlagWait = true;
            }
        }

        // フィルをクリア
        pChara.DrawColor = -1;
        pChara.DrawAlpha = -1;

        // -1 in both color and alpha means no status fill. Every color chosen below is 24-bit, so
        // none of them can collide with -1.
        if(FlagQuake != false){
            // 地震
            pChara.DrawColor = 0xffffbe;
            pChara.DrawAlpha = 255;
        }
        else{
            if(FlagWait == false){
                if((FlagPoizon != false) && (FlagStone == false)){
                    // 毒
                    pChara.DrawColor = 0x00c000;
                    pChara.DrawAlpha = 64;
                }
                else if((FlagPoizon == false) && (FlagStone != false)){
                    // 石化
                    pChara.DrawColor = 0xffffff;
                    pChara.DrawAlpha = 64;
                }
                else if((FlagPoizon != false) && (FlagStone != false)){
                    // 両方
                    pChara.DrawColor = 0xffffff;
                    pChara.DrawAlpha = 64;
                }
            }
            else{
                // 待機
                if((FlagPoizon == false) && (FlagStone == false)){
                    // 待機
                    pChara.DrawColor = 0x202020;
                    pChara.DrawAlpha = 160;
                }
                else if((FlagPoizon != false) && (FlagStone == false)){
                    // 毒
                    pChara.DrawColor = 0x164016;
                    pChara.DrawAlpha = 160;
                }
                else if((FlagPoizon == false) && (FlagStone != false)){
                    // 石化
                    pChara.DrawColor = 0x404040;
                    pChara.DrawAlpha = 160;
                }
                else if((FlagPoizon != false) && (FlagStone != false)){
                    // 両方
                    pChara.DrawColor = 0x404040;
                    pChara.DrawAlpha = 160;
                }
            }
        }

        // チェック
        pChara.PltFillRect = false;
        // && binds tighter than ||, so the fill is on when both a color and an alpha were chosen,
        // or whenever a selection blink is running, even with no status color.
        if((pChara.DrawColor != -1) && (pChara.DrawAlpha != -1) || (pChara.SelectBlink != -1)){
            // 色置き換え
            pChara.PltFillRect = true;
        }
    }

    //=============================================================================
    //		Name :			MBabChara_PltFillRect
    //		MEMO :			レイヤに半透明ベタを描画
    //		Argument :		CHARA_DATA	pChara			： キャラのデータ
    //		return :		Nothing
    //=============================================================================
    void MBabChara_PltFillRect(MAIN_STRUCT pApp, CHARA_DATA pChara)
    {
        // 描画する
        int color = pChara.DrawColor;
        int alpha = pChara.DrawAlpha;

        // 描画モードを変更
        rlGra_SetAlphaMask(pApp.System, true);
        int w = pChara.DrawRect[ 2 ];
        int h = pChara.DrawRect[ 3 ];

        if((color != -1) && (alpha != -1)){
            // 状態の色
            MGra_FillRectLayerPosEx(pApp, pChara.UseLayer, 0, 0, w, h, color, alpha);
        }
        if(pChara.SelectBlink != -1){
            //  選択時点滅
            alpha = 128 - rlEtc_Abs(4 - pChara.SelectBlink) * 32;
            // Any blink step 4 or more away from the peak would give zero or less, so it is raised
            // to 1 and never reaches the fill as 0 or negative.
            if(alpha <= 0){
                alpha = 1;
            }

            // The blink fill is drawn after the status fill, so a selected character gets both
            // layers, with the white flash on top.
            MGra_FillRectLayerPosEx(pApp, pChara.UseLayer, 0, 0, w, h, 0x00ffffff, alpha);
        }

        // 解除
        rlGra_SetAlphaMask(pApp.System, false);
    }

    //=============================================================================
    //		Name :			MBabChara_AnimeListResetSet
    //		MEMO :			バトルアニメを初期化(キャラは再設定)
    //		Argument :		Nothing
    //		return :		Nothing
    //=============================================================================
    void MBabChara_AnimeListResetSet(MAIN_STRUCT pApp)
    {
        BAB_DATA	pBabData;
        int			i;
        int			len;
        int			data;

        // 全部消す
        len = rlLst_GetListNum(pApp.System, 2);
        // IDs are read from list 2 before the list is deleted. Deleting first would leave nothing
        // to release.
        for(i = 0 ; i < len ; i++){
            data = rlLst_GetListID(pApp.System, 2, i);
            pBabData = pApp.pGame.ListBab[ data ];
            MBab_Release(pApp, pBabData, true);
        }
        rlLst_AllDelList(pApp.System, 2);
    }

    //=============================================================================
    //		Name :			MBabChara_AnimeListResetChara
    //		MEMO :			バトルアニメを初期化(キャラ)
    //		Argument :		CHARA_DATA		pChara			： キャラのデータ
    //		return :		Nothing
    //=============================================================================
    void MBabChara_AnimeListResetChara(MAIN_STRUCT pApp, CHARA_DATA pChara)
    {
        if(pChara == null){
            return;
        }

        // キャラだけを消す
        if(pChara.BabChara == null){
            return;
        }
        if(pChara.BabChara.BabDataID == 0){
            return;
        }
        // BabDataID is 1-based, with 0 meaning none. Both the list entry and ListBab use ID - 1.
        rlLst_DelListNo(pApp.System, 2, pChara.BabChara.BabDataID - 1);

        MBab_Release(pApp, pApp.pGame.ListBab[ pChara.BabChara.BabDataID - 1 ], true);
        // Clearing the ID makes a second call return early instead of releasing the same data
        // twice.
        pChara.BabChara.BabDataID = 0;
    }

    //=============================================================================
    //		Name :			_MBabChara_ZeroSet_BAD_DATA
    //		MEMO :			BAD_DATAの関連をNullに
    //		Argument :		BAB_DATA	pBabData		： バトルアニメデータ
    //		return :		Nothing
    //=============================================================================
    void _MBabChara_ZeroSet_BAD_DATA(MAIN_STRUCT pApp, BAB_DATA pBabData)
    {
        if(pBabData == null){
            return;
        }

        // Clearing the owner's ID stops it from pointing at released animation data. A null owner
        // is skipped.
        if(pBabData.pParent3 != null){
            pBabData.pParent3.BabDataID = 0;
        }
        pBabData.pParent3 = null;
        pBabData.pAnime = null;
        pBabData.AnimeNum = 0;
        pBabData.LayerNum = 0;
    }

    //=============================================================================
    //		Name :			MBattle_GetCharaMap
    //		MEMO :			マップデータのキャラを抽出
    //		Argument :		MAP_DATA	pMapData			： マップデータ
    //		return :		CHARA_DATA	pChara				： キャラのデータ
    //=============================================================================
    CHARA_DATA MBattle_GetCharaMap(MAP_DATA pMapData)
    {
        CHARA_DATA pChara;

        pChara = null;
        if(pMapData != null){
            // A unit in slot 0 takes priority over a big character. Returns null when the map data
            // is null or holds neither.
            if(pMapData.pUnit[0] != null){
                pChara = pMapData.pUnit[0];
            }
            else{
                if(pMapData.pBig != null){
                    pChara = pMapData.pBig;
                }
            }
        }

        return pChara;
    }

    //=============================================================================
    //		Name :			MBattle_InitAll
    //		MEMO :			すべての戦闘キャラを初期化
    //		Argument :		Nothing
    //		return :		Nothing
    //=============================================================================
    void MBattle_InitAll(MAIN_STRUCT pApp)
    {
        int i;

        // There are 11 battle slots. The same bound is used by every slot scan below.
        for(i = 0 ; i < 11 ; i++){
            pApp.pGame.pBChara[i] = null;
        }
        pApp.pGame.BCharaNum = 0;
    }

    //=============================================================================
    //		Name :			MBattle_AddChara
    //		MEMO :			戦闘キャラを追加
    //		Argument :		CHARA_DATA		pChara			： キャラのデータ
    //						int				x				： マップの位置X
    //						int				y				： マップの位置Y
    //						int				Direct			： 向く方向
    //		return :		int						No				： 割り当てた場所
    //=============================================================================
    int MBattle_AddChara(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y, int Direct)
    {
        int BattleNo;
        STATUS_DATA pStatus;
        int j;

        // 戦闘キャラ番号をセット
        BattleNo = -1;
        // A null character returns -1 with no error. A full table returns -1 and raises error 86.
        if(pChara == null){
            return BattleNo;
        }
        BattleNo = _MBattle_GetFreeBattleChara(pApp);
        if(BattleNo == -1){
            Sys_SetError(pApp, 86, 1, "");
            return BattleNo;
        }

        // キャラ初期化
        pChara.PosX = (short)x;
        pChara.PosY = (short)y;

        // BatleID is the slot index. MBattle_DellChara uses it to clear this slot.
        pChara.BatleID = (short)BattleNo;

        pChara.UseLayer = -1;
        pChara.DrawDirect = -1;
        pChara.DrawFrame = -1;

        pChara.BattleFlag = 2;
        pChara.Boost = 0;
        pChara.NpcFlag = 0;
        pChara.EventBig = 0;

        pChara.HoseFlag = (short)MCsv_GetData(pApp, 0, pChara.JCsvID, 55);
        pChara.FuncNum = 1;
        pChara.FuncActv = 1;
        pChara.FuncMove = 1;
        pChara.FuncMNow = 0;
        pChara.FuncStop = 0;
        pChara.DeadFlag = 0;
        pChara.Shadow = 1;

        // ステータスエラー
        for(j = 0 ; j < pChara.Status.length ; j++){
            pStatus = pChara.Status[ j ];
            pStatus.Param5 = 0;
            pStatus.Turn = 0;
            pStatus.TType = 0;
        }
        for(j = 0 ; j < 27 ; j++){
            pChara.StatusIcon[ j ] = -1;
        }
        for(j = 0 ; j < 8 ; j++){
            pChara.CharaFlag[ j ] = 0;
        }
        pChara.StatusIconPos = 0;
        pChara.StatusIconCount = 0;
        pChara.StatusIconMax = 0;
        pChara.StatusIconType = 0;
        pChara.StatusFlag = 0;

        // 追加ステータス
        pChara.MoveExAnimeStop = 0;
        pChara.MoveExDirectStop = 0;

        // 所属を登録
        pApp.pGame.pBChara[ BattleNo ] = pChara;
        pApp.pGame.BCharaNum++;

        pChara.JobData5 = (short)MJob_Load(pApp, pChara);
        // 追加指輪
        pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);

        // 武器を変更
        MWeapon_Load(pApp, pChara);
        pChara.pWeapon = MWeapon_GetData(pApp, pChara);
        // 盾
        pChara.pSild = MSild_GetData(pApp, pChara);

        // 戦闘の人を登録
        pApp.pGame.BtlFlag[ pChara.CCsvID ] = true;
        pApp.pGame.BtlCharaNum++;
        pChara.Alpha = 256;
        Map_DataSetChara(pApp, 0, pChara.PosX, pChara.PosY, 0, pChara);

        // 方向も登録
        pChara.Direct = (short)Direct;
        MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
        MBabChara_SetFrameLoop(pApp, pChara, 0, true);

        return BattleNo;
    }

    //=============================================================================
    //		Name :			MBattle_AddNpc
    //		MEMO :			NPCを新規作成して登録
    //		Argument :		CHARA_DATA		pChara			： キャラのデータ
    //						int				no				： 登録NPC番号(Cgmapcsv)
    //						int				x				： マップの位置X
    //						int				y				： マップの位置Y
    //						int				Direct			： 向く方向
    //		return :		Nothing
    //=============================================================================
    void MBattle_AddNpc(MAIN_STRUCT pApp, CHARA_DATA pChara, int no, int x, int y, int Direct)
    {

        STATUS_DATA pStatus;
        int j;

        // NPC登録
        pChara.NameID	= (short)no;
        pChara.CCsvID	= pChara.NameID;
        pChara.NpcFlag	= 1;
        pChara.EventBig	= 0;
        pChara.PartyFlag= 1;
        pChara.UType	= 0;
        // Npc設定
        MChara_SetParam(pApp, pChara);

        // キャラ初期化
        pChara.PosX = (short)x;
        pChara.PosY = (short)y;

        // -1 means no slot. Such a character must not be passed to MBattle_DellChara, which
        // indexes pBChara by BatleID.
        pChara.BatleID = (short)-1;

        pChara.UseLayer = -1;
        pChara.DrawDirect = -1;
        pChara.DrawFrame = -1;

        pChara.BattleFlag = 2;
        pChara.Boost = 0;

        pChara.HoseFlag = (short)MCsv_GetData(pApp, 0, pChara.JCsvID, 55);
        pChara.FuncNum = 1;
        pChara.FuncActv = 1;
        pChara.FuncMove = 1;
        pChara.FuncMNow = 0;
        pChara.FuncStop = 0;
        pChara.DeadFlag = 0;
        pChara.Shadow = 1;

        // ステータスエラー
        for(j = 0 ; j < pChara.Status.length ; j++){
            pStatus = pChara.Status[ j ];
            pStatus.Param5 = 0;
            pStatus.Turn = 0;
            pStatus.TType = 0;
        }
        for(j = 0 ; j < 27 ; j++){
            pChara.StatusIcon[ j ] = -1;
        }
        for(j = 0 ; j < 8 ; j++){
            pChara.CharaFlag[ j ] = 0;
        }
        pChara.StatusIconPos = 0;
        pChara.StatusIconCount = 0;
        pChara.StatusIconMax = 0;
        pChara.StatusIconType = 0;
        pChara.StatusFlag = 0;

        // 追加ステータス
        pChara.MoveExAnimeStop = 0;
        pChara.MoveExDirectStop = 0;

        pChara.JobData5 = (short)MJob_Load(pApp, pChara);
        // 追加指輪
        pChara.ExAnimeID = MChara_CheckEqipChenge(pApp, pChara);
        // 武器を変更
        MWeapon_Load(pApp, pChara);
        pChara.pWeapon = MWeapon_GetData(pApp, pChara);
        // 盾
        pChara.pSild = MSild_GetData(pApp, pChara);
        pChara.Alpha = 256;
        Map_DataSetChara(pApp, 0, pChara.PosX, pChara.PosY, 0, pChara);

        // 方向も登録
        pChara.Direct = (short)Direct;
        MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
        MBabChara_SetFrameLoop(pApp, pChara, 0, true);
    }

    //=============================================================================
    //		Name :			MBattle_InitCharaBattleData
    //		MEMO :			すべてのキャラの初期化
    //		Argument :		Nothing
    //		return :		Nothing
    //=============================================================================
    void MBattle_InitCharaBattleData(MAIN_STRUCT pApp)
    {
        int i;
        CHARA_DATA pChara;

        // すべてのキャラのデータを初期化
        for(i = 0 ; i < 11 ; i++){
            pChara = pApp.pGame.Player[ i ];
            // キャラの描画情報をクリア
            pChara.BatleID = -1;
            pChara.UseLayer = -1;
            pChara.DrawDirect = -1;
            pChara.DrawFrame = -1;

            // 戦闘用データを初期化
            MChara_BattleDataInit(pChara);

            // HPMPを回復
            if(pApp.pGame.HpMpHeal6 == 1){
                pChara.HpNow = (short)MChara_GetParam(pApp, pChara, 0);
                pChara.MpNow = (short)MChara_GetParam(pApp, pChara, 1);
            }

            MBabChara_InitData(pApp, pChara);
            // Every player starts in the idle pose facing direction 2.
            MBabChara_SetAnime(pApp, pChara, 4, -1, 2, false);
            MBabChara_SetFrameLoop(pApp, pChara, 0, true);
        }

        MChara_SetJobAllRoot(pApp);
    }

    //=============================================================================
    //		Name :			MBattle_SetWaitChara
    //		MEMO :			戦闘で待機しているキャラをまとめる
    //		Argument :		Nothing
    //		return :		Nothing
    //=============================================================================
    void MBattle_SetWaitChara(MAIN_STRUCT pApp)
    {
        int			i,j;
        int			num;
        CHARA_DATA	pChara;
        boolean Check;

        SCP_RULE_DATA pRulu = pApp.pGame.ScpRule;

        pApp.pGame.WaitNum = 0;
        for(i = 0 ; i < 11 ; i++){
            pApp.pGame.pWait[i] = null;
        }

        // A player is left out if they are already in battle, have zero HP, or are listed in
        // OffNo. pWait holds 11 entries.
        for(i = 0 ; i < pApp.pGame.PlayerNum ; i++){
            if(pApp.pGame.BtlFlag[ i ] == true){
                continue;	// 戦闘に参加してる人は除外
            }
            pChara = pApp.pGame.Player[ i ];
            if(pChara.HpNow <= 0){
                continue;	// HPゼロの人は除外
            }
            Check = true;
            for(j = 0 ; j < pRulu.OffNum ; j++){
                // OffNo stores 1-based player numbers, hence the i + 1.
                if(pRulu.OffNo[ j ] == i + 1){
                    Check = false;
                    break;
                }
            }
            if(Check == true){
                // 装備の追加効果を確認
                num = MBattle_GetEquipExParam(pApp, pChara, 10, 266);
                // Waiting players lose all MP unless equipment effect 266 is present, in which
                // case MP is restored to full.
                if(num == 0){
                    pChara.MpNow = 0;
                }
                else{
                    pChara.MpNow = MChara_GetParam(pApp, pChara, 1);
                }

                pApp.pGame.pWait[ pApp.pGame.WaitNum ] = pChara;
                pApp.pGame.WaitNum++;
            }
        }
    }

    //=============================================================================
    //		Name :			MBattle_DellChara
    //		MEMO :			戦闘キャラを削除
    //		Argument :		CHARA_DATA		pChara			： キャラのデータ
    //		return :		Nothing
    //=============================================================================
    void MBattle_DellChara(MAIN_STRUCT pApp, CHARA_DATA pChara)
    {
        int i;
        CHARA_DATA pCharaTmp;
        boolean Flag;

        Flag = true;
        // 戦闘キャラを削除
        if(pChara == null){
            return;
        }
        // Job data is shared by JCsvID, so it is released only when no other battle character or
        // enemy still uses the same JCsvID.
        for(i = 0 ; i < 11 ; i++){
            pCharaTmp = pApp.pGame.pBChara[ i ];
            if(pCharaTmp != null){
                if(pCharaTmp != pChara){
                    if(pCharaTmp.JCsvID == pChara.JCsvID){
                        Flag = false;	// 複数存在するので除外
                    }
                }
            }
        }
        for(i = 0 ; i < pApp.pGame.EnemyNow ; i++){
            pCharaTmp = pApp.pGame.Enemy2[ i ];
            if(pCharaTmp != null){
                if(pCharaTmp != pChara){
                    if(pCharaTmp.JCsvID == pChara.JCsvID){
                        Flag = false;	// 複数存在するので除外
                    }
                }
            }
        }
        if(Flag != false){
            MJob_Release(pApp, pChara);
        }

        // The caller must pass a character added by MBattle_AddChara, since BatleID must be a
        // valid slot.
        pApp.pGame.pBChara[ pChara.BatleID ] = null;
        pApp.pGame.BCharaNum--;

        pChara.BatleID = -1;
        // キャラの描画情報をクリア
        pChara.UseLayer = -1;
        pChara.DrawDirect = -1;
        pChara.DrawFrame = -1;

        pChara.BattleFlag = 0;
        pChara.Boost = 0;
        pChara.NpcFlag = 0;
    }

    //===============================================================================
    //		Name :			_MBattle_GetFreeBattleChara
    //		MEMO :			空きIDを指定
    //		Argument :		Nothing
    //		return :		int				no				： 空いているキャラ番号
    //===============================================================================
    int _MBattle_GetFreeBattleChara(MAIN_STRUCT pApp)
    {
        int i;
        int No;

        No = -1;
        // Returns the lowest empty slot, or -1 when all 11 are taken.
        for(i = 0 ; i < 11 ; i++){
            if(pApp.pGame.pBChara[ i ] == null){
                No = i;
                break;
            }
        }

        return No;
    }

    //===============================================================================
    //		Name :			MBattle_GetBattleChara
    //		MEMO :			キャラの戦闘用キャラデータを取得
    //		Argument :		int				no				： 抽出するキャラ番号（入っている順）
    //		return :		CHARA_DATA		pChara			： キャラのデータ
    //===============================================================================
    CHARA_DATA MBattle_GetBattleChara(MAIN_STRUCT pApp, int no)
    {
        CHARA_DATA pChara;
        int i;

        pChara = null;
        // no counts occupied slots only, skipping gaps. With slots 0 and 3 filled, no = 1 returns
        // slot 3. Returns null if there are not enough occupied slots.
        for(i = 0 ; i < 11 ; i++){
            if(pApp.pGame.pBChara[ i ] != null){
                if(no == 0){
                    pChara = pApp.pGame.pBChara[ i ];
                    return pChara;
                }
                no--;
            }
        }
        return pChara;
    }

    //===============================================================================
    //		Name :			_MBattle_SetUnion
    //		MEMO :			周りの合体ボーナスを設定チェック
    //		Argument :		CHARA_DATA		pChara			： キャラのデータ
    //						int				Type			： ボーナスの種類(攻撃(0 : 1)防御)
    //						int				x				： マップの位置X
    //						int				y				： マップの位置Y
    //		return :		Nothing
    //===============================================================================
    void _MBattle_SetUnion(MAIN_STRUCT pApp, CHARA_DATA pChara, int Type, int x, int y)
    {
        MAP_DATA	pMapData;
        CHARA_DATA	pCharaT;

        // マップから求める
        pMapData = Map_GetMapData(pApp, x, y);
        if(pMapData != null){
            pCharaT = MBattle_GetCharaMap(pMapData);
            if(pCharaT != null){
                // Only a character of the same UType that is not this character and is in battle
                // (BattleFlag 2) counts toward the bonus.
                if(pCharaT.UType == pChara.UType){
                    // 合体攻撃のタイプ
                    if(pCharaT != pChara){
                        // 自分以外
                        if(pCharaT.BattleFlag == 2){
                            // 戦闘中

                            // 合体攻撃数(命中がかぶらないように)
                            if(Type == 0){
                                // 攻撃
                                pChara.AddAtkNum++;
                                pChara.AddHitNum++;
                            }
                            else{
                                // 防御
                                pChara.AddDefNum++;
                                pChara.AddFreeNum++;
                            }
                            // Each count is capped at 4 because it indexes the five-entry tables
                            // below, where entry 0 means no bonus.
                            if(pChara.AddAtkNum > 4){
                                pChara.AddAtkNum = 4;
                            }
                            if(pChara.AddHitNum > 4){
                                pChara.AddHitNum = 4;
                            }
                            if(pChara.AddDefNum > 4){
                                pChara.AddDefNum = 4;
                            }
                            if(pChara.AddFreeNum > 4){
                                pChara.AddFreeNum = 4;
                            }

                            // ボーナスをセット
                            pApp.BattleSetUnion_Set1[ 0 ] = 0;
                            // Table 11 rows 4, 6, 8 and 10 hold the attack bonus for 1 to 4
                            // allies, and rows 5, 7, 9 and 11 hold the matching hit bonus.
                            pApp.BattleSetUnion_Set1[ 1 ] = MCsv_GetData(pApp, 11, 4, 0);
                            pApp.BattleSetUnion_Set1[ 2 ] = MCsv_GetData(pApp, 11, 6, 0);
                            pApp.BattleSetUnion_Set1[ 3 ] = MCsv_GetData(pApp, 11, 8, 0);
                            pApp.BattleSetUnion_Set1[ 4 ] = MCsv_GetData(pApp, 11, 10, 0);

                            pApp.BattleSetUnion_Set2[ 0 ] = 0;
                            pApp.BattleSetUnion_Set2[ 1 ] = MCsv_GetData(pApp, 11, 5, 0);
                            pApp.BattleSetUnion_Set2[ 2 ] = MCsv_GetData(pApp, 11, 7, 0);
                            pApp.BattleSetUnion_Set2[ 3 ] = MCsv_GetData(pApp, 11, 9, 0);
                            pApp.BattleSetUnion_Set2[ 4 ] = MCsv_GetData(pApp, 11, 11, 0);

                            // Set1 and Set2 are shared scratch tables that are refilled just
                            // below, so the attack and hit bonuses must be read out before that
                            // refill.
                            pChara.AddAtk = (short)pApp.BattleSetUnion_Set1[ pChara.AddAtkNum ];
                            pChara.AddHit = (short)pApp.BattleSetUnion_Set2[ pChara.AddHitNum ];

                            pApp.BattleSetUnion_Set1[ 0 ] = 0;
                            // Rows 12, 14, 16 and 18 hold the defence bonus, and rows 13, 15, 17
                            // and 19 hold the matching evade bonus. All four bonuses are
                            // recomputed on every call.
                            pApp.BattleSetUnion_Set1[ 1 ] = MCsv_GetData(pApp, 11, 12, 0);
                            pApp.BattleSetUnion_Set1[ 2 ] = MCsv_GetData(pApp, 11, 14, 0);
                            pApp.BattleSetUnion_Set1[ 3 ] = MCsv_GetData(pApp, 11, 16, 0);
                            pApp.BattleSetUnion_Set1[ 4 ] = MCsv_GetData(pApp, 11, 18, 0);

                            pApp.BattleSetUnion_Set2[ 0 ] = 0;
                            pApp.BattleSetUnion_Set2[ 1 ] = MCsv_GetData(pApp, 11, 13, 0);
                            pApp.BattleSetUnion_Set2[ 2 ] = MCsv_GetData(pApp, 11, 15, 0);
                            pApp.BattleSetUnion_Set2[ 3 ] = MCsv_GetData(pApp, 11, 17, 0);
                            pApp.BattleSetUnion_Set2[ 4 ] = MCsv_GetData(pApp, 11, 19, 0);

                            pChara.AddDef = (short)pApp.BattleSetUnion_Set1[ pChara.AddDefNum ];
                            pChara.AddFree = (short)pApp.BattleSetUnion_Set2[ pChara.AddFreeNum ];
                        }
                    }
                }
            }
        }
    }

    //===============================================================================
    //		Name :			MBattle_InitUnion
    //		MEMO :			ユニオンのすべてを初期化
    //		Argument :		CHARA_DATA		pChara			： キャラのデータ
    //		return :		Nothing
    //===============================================================================
    void MBattle_InitUnion(CHARA_DATA pChara)
    {
        if(pChara == null){
            return;
        }

        pChara.AddAtk = 0;
        pChara.AddDef = 0;
        pChara.AddHit = 0;
        pChara.AddFree = 0;

        // ユニオンの集計カウント
        pChara.AddAtkNum = 0;
        pChara.AddDefNum = 0;
        pChara.AddHitNum = 0;
        pChara.AddFreeNum = 0;

        pChara.HeigtAtk = 0;
        pChara.DirectAtk = 0;
        pChara.DirectHit = 0;

        pChara.SetAtk = 0;
        pChara.SetDef = 0;
        pChara.SetHit = 0;
        pChara.SetFree = 0;
    }

}
