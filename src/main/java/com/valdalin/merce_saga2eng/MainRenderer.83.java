package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener
{

    void Seq_05_BattlePlayerMenu_Func(MAIN_STRUCT pApp, int Type){
        BUTTON_INFO pBtn;
        boolean set_select = false,tap_flag;
        int EWCate;
        ITEM_INFO pSild = null;
        MAP_DATA pMap;
        CHARA_DATA pChara=null;
        CHARA_SKILL pCSkill;
        int i,Move,id;

        switch(Type){
            case 1:	//初期化処理
                pApp.pGame.MapTapEnable = false;
                pChara = pApp.pSeq.BMPlaye_pChara;

                pSild  = null;
                if(pChara != null)
                    pSild = MChara_GetEquipData(pApp,1,pChara);
                // bDeffence must be settled before _BattlePlayerMenu_InitButton runs, because it
                // picks the wait button's graphics. It is set only when equip slot 1 holds an item
                // whose category column reads 12.
                pApp.pGame.bDeffence = 0;
                if(pSild != null)
                {
                    EWCate = (int)MCsv_GetData(pApp,2,pSild.CsvID3,1);
                    if(EWCate == 12) pApp.pGame.bDeffence = 1;
                }

                pApp.pSeq.BPMenu_BackFlag = 0;
                // When returning from an event or the equipment screen, the flags are not
                // recomputed. The buttons are rebuilt and then forced to state 0, and
                // initialisation stops here.
                if(pApp.pGame.EventSet != -1 || pApp.pSeq.BPMenu_EquipEnd == 1){
                    pApp.pSeq.BPMenu_Draw = true;
                    if(pChara != null) pApp.pSeq.BMPlaye_DrawCInfo = 1;
                    pApp.pGame.MapSclSpeedMin = 36;
                    pApp.pGame.MapSclSpeedMax = 156;
                    _BattlePlayerMenu_InitButton(pApp);
                    for( i = 0; i < 7; i++){
                        pBtn = pApp.pSeq.BPMenu_Btn[i];

                        MButton_SetState(pApp, pBtn, 0);
                    }
                    break;
                }

                // Flag indices are 0 move, 1 attack, 2 skill, 3 item, 4 equip, 5 examine and 6
                // wait. All seven start enabled and are then narrowed.
                pApp.pSeq.BPMenu_Draw = true;
                for( i = 0; i < 7; i++){
                    pApp.pSeq.BPMenu_Flag[i] = true;
                }

                // A unit that has already acted keeps only move, examine and wait, and in game
                // mode 2 also loses equip.
                if(pChara.FuncActv == 0){
                    pApp.pSeq.BPMenu_Flag[0] = false;
                    pApp.pSeq.BPMenu_Flag[1] = false;
                    pApp.pSeq.BPMenu_Flag[2] = false;
                    pApp.pSeq.BPMenu_Flag[3] = false;
                    if(pApp.pGame.GameMode == 2) {
                        pApp.pSeq.BPMenu_Flag[4] = false;
                    }
                }
                if(pChara.FuncMove == 0){
                    pApp.pSeq.BPMenu_Flag[0] = false;//移動ボタン無効
                }
                _SeqBattlePlayerIList_ItemSet(pApp);

                if(MItemHave_GetNum(pApp, 6) <= 0){
                    pApp.pSeq.BPMenu_Flag[3] = false;
                }
                if(pChara.Status[3].TType != 0){
                    pApp.pSeq.BPMenu_Flag[2] = false;
                }

                // Examine is enabled only when an object or an event lies in front of a unit that
                // can still act.
                pApp.pSeq.BPMenu_Flag[5] = false;
                if(pChara.FuncActv == 1 && pChara.FuncStop == 0)
                {
                    pMap = MObject_CheckFrontObject(pApp, pChara);
                    if(pMap != null) pApp.pSeq.BPMenu_Flag[5] = true;

                    pMap = MEvent_CheckFront(pApp, pChara);
                    if(pMap != null) pApp.pSeq.BPMenu_Flag[5] = true;
                }
                // Status 4 leaves only move (0) and wait (6) available.
                if(pChara.Status[4].TType != 0){
                    pApp.pSeq.BPMenu_Flag[1] = false;
                    pApp.pSeq.BPMenu_Flag[2] = false;
                    pApp.pSeq.BPMenu_Flag[3] = false;
                    pApp.pSeq.BPMenu_Flag[4] = false;
                    pApp.pSeq.BPMenu_Flag[5] = false;
                }

                if(pApp.pSeq.BMPlaye_pChara != null) {
                    pApp.pSeq.BMPlaye_DrawCInfo = 1;
                }

                // Attack stays enabled only if a target is within range. Map_ParamReset follows
                // the range check that MBattleAtk_SetLen prepares.
                if(pApp.pSeq.BPMenu_Flag[1] == true && pChara.FuncStop == 0){
                    MBattleAtk_SetLen(pApp, pChara);

                    pApp.pSeq.BPMenu_Flag[1] = MBattleAtk_CheckRange(pApp,1);

                    Map_ParamReset(pApp, 0);

                }

                if(pChara.NpcFlag == 1) {
                    pApp.pSeq.BPMenu_Flag[4] = false;
                }
                //選択位置を有効なボタンまで進める
                while(!pApp.pSeq.BPMenu_Flag[pApp.pSeq.BPMenu_Select]){
                    pApp.pSeq.BPMenu_Select++;
                    if(pApp.pSeq.BPMenu_Select >= 7) pApp.pSeq.BPMenu_Select -= 7;

                }
                pApp.pGame.EventSet = -1;
                pApp.pGame.MapSclSpeedMin = 36;
                pApp.pGame.MapSclSpeedMax = 156;
                _BattlePlayerMenu_InitButton(pApp);

                break;

            case 2://開放処理

                break;

            case 3:	//コントロール処理

                pChara = pApp.pSeq.BMPlaye_pChara;
                Map_MapCharaInfoKey(pApp);

                tap_flag = false;
                for(i = 0; i < 7; i++){
                    pBtn = pApp.pSeq.BPMenu_Btn[i];
                    if(MButton_isTap(pApp, pBtn) == true){
                        pApp.pSeq.BPMenu_Select = i;
                        tap_flag = true;
                        break;
                    }
                }
                Seq_MapKeyRing(pApp);

                MButton_SetSoftKeyState(pApp, 2, 217, 1);
                // Either a direct tap on a button or soft key 2 confirms the current
                // BPMenu_Select.
                if(MButton_isSoftKeyTap(pApp, 2) || tap_flag == true){
                    Key_SetEnable(pApp,pApp.Key_BattlePad, false);
                    MSound_Play(pApp, 17, 0);

                    switch(pApp.pSeq.BPMenu_Select){
                        case 0:	//移動
                            Seq_Set(pApp, 509, 0);
                            break;
                        case 1:	//攻撃
                            Seq_Set(pApp, 511, 0);
                            break;

                        case 2:	//スキル

                            pApp.pSeq.BPSList_Init = true;
                            Seq_Set(pApp, 512, 0);
                            break;

                        case 3:	//アイテム
                            pApp.pSeq.BPIList_Init  = true;
                            Seq_Set(pApp, 514, 0);
                            break;

                        case 4://装備

                            pApp.pSeq.FInfo_Chara    		 = (short) pChara.CCsvID;
                            pApp.pSeq.FEqip_BackSeq  		 = 508;
                            Seq_Set(pApp,410,4);//装備
                            break;
                        case 5:	//調べる
                            pMap = MObject_CheckFrontObject(pApp, pChara);
                            if(pMap != null){
                                pApp.pSeq.BPObject_pMap    = pMap;
                                pApp.pSeq.BPObject_TrapNone = 0;

                                Seq_Set(pApp, 523, 0);
                            }else{
                                pMap = MEvent_CheckFront(pApp, pChara);
                                if(pMap != null){
                                    id = MEvent_GetEventID(pApp, pMap.x, pMap.y);

                                    if(MScp_Load(pApp, 5, id) == true){
                                        // Counts how many times this event was examined, capped at
                                        // 10.
                                        pApp.pGame.EventFlag[id]++;
                                        if(pApp.pGame.EventFlag[id] > 10) pApp.pGame.EventFlag[id] = 10;

                                        pApp.pGame.EventSet = 1;
                                        pApp.pSeq.BMEvent_EndFunc = 508;
                                        pApp.pGame.EventSpeedUp = 0;

                                        Seq_Set(pApp, 602, 0);
                                    }else{
                                        // If the script fails to load, the rest of this frame is
                                        // skipped, including the back key and Seq_MathBattleMap.
                                        return;
                                    }
                                }
                            }
                            break;
                        case 6:	//待機
                            MChara_SelectBlinkClear(pApp);

                            if(pChara.FuncMove == 0){
                                MBattleSkill_CountNumSkill(pApp, pChara, 30);
                            }
                            // With bDeffence set, waiting puts the unit in defence with its status
                            // icon. The action, move and count flags are then cleared to end its
                            // turn.
                            if(pApp.pGame.bDeffence == 1){
                                MBabChara_SetAnime(pApp, pChara, 1, -1, pChara.Direct, true);
                                MBabChara_SetFrameLoop(pApp, pChara, 0, false);
                                pChara.isDeffence = 1;
                                pChara.StatusFlag = 1;
                                MBattle_SetStatusIcon(pApp, pChara);
                            }
                            pChara.FuncNum = 0;
                            pChara.FuncActv = 0;
                            pChara.FuncMove = 0;
                            Seq_Set(pApp, 506, 0);
                            MBattle_AotoTurnEnd(pApp);
                            break;
                    };
                }
                i = 1;
                if(pChara.FuncMove == -1) i = 2;

                // The back key is shown in state 2 while the unit cannot step back, or right after
                // an event or equipment return.
                if(pApp.pGame.EventSet != -1 || pApp.pSeq.BPMenu_EquipEnd == 1) i = 2;
                MButton_SetSoftKeyState(pApp, 1, 238, i);
                if(MButton_isSoftKeyTap(pApp, 1)){
                    MSound_Play(pApp, 18, 0);
                    // FuncMove 0 means the unit has already moved. Back undoes that move,
                    // restoring position and direction from BPMove_C*, and reopens the move
                    // sequence. FuncMove -1 leaves back inert.
                    if(pChara.FuncMove == 0){
                        pApp.pSeq.BPMenu_Select = 0;
                        pApp.pSeq.BPMenu_BackFlag = 1;

                        // The character is cleared from its current cell before being placed on
                        // the saved pre-move cell. In the reverse order, an unchanged position
                        // would end up empty.
                        Map_DataSetChara(pApp, 0, pChara.PosX, pChara.PosY, 0, null);
                        Map_DataSetChara(pApp, 0,pApp.pSeq.BPMove_CPosX,pApp.pSeq.BPMove_CPosY, 0, pChara);
                        pChara.PosX = pApp.pSeq.BPMove_CPosX;
                        pChara.PosY = pApp.pSeq.BPMove_CPosY;
                        pChara.FuncMove = 1;
                        pChara.FuncMNow = 0;
                        pChara.Direct = pApp.pSeq.BPMove_CDirect;

                        MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
                        MBabChara_SetFrameLoop(pApp, pChara, 0, true);
                        pApp.pGame.CslPosX  = pChara.PosX;
                        pApp.pGame.CslPosY  = pChara.PosY;
                        Map_MapCharaInfoSet(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
                        Map_SetScrollCenter(pApp, pChara.PosX, pChara.PosY, 0);
                        Seq_Set(pApp, 509, 0);
                    }else if(pChara.FuncMove != -1){
                        Seq_Set(pApp, 506, 0);
                    }
                }
                pChara = pApp.pSeq.BMPlaye_pChara;

                Seq_MathBattleMap(pApp);

                // After an event or equipment change, this either continues movement or ends the
                // unit's turn. EventSet and EquipEnd are reset first, so the branch runs once.
                if(pApp.pGame.EventSet != -1 || pApp.pSeq.BPMenu_EquipEnd == 1){
                    pApp.pGame.EventSet = -1;
                    pChara.FuncActv = 0;
                    pApp.pSeq.BPMenu_EquipEnd = 0;

                    pCSkill = MJob_GetSkillData(pApp, pChara, 250);

                    // Move is the remaining movement. For example, a parameter 2 of 5 with
                    // FuncMNow 3 gives Move 2. It is forced to 0 once the battle has ended for a
                    // unit whose UType is 0.
                    Move = (int) MChara_GetParam(pApp, pChara, 2) - pChara.FuncMNow;
                    if(pChara.UType == 0){
                        if(MBattle_EndCheck(pApp) == true) Move = 0;
                    }
                    if(Move == 0 && pChara.FuncMove == 0){
                        MBattleSkill_CountNumSkill(pApp, pChara, 30);
                    }
                    // With skill 250 learned and movement left, the unit goes back to moving (510)
                    // instead of ending its turn.
                    if(pCSkill != null && pCSkill.SLv1 != -1 && Move > 0){
                        Seq_Set(pApp, 510, 0);
                        break;
                    }

                    pChara.FuncNum = 0;
                    pChara.FuncMove = 0;
                    Seq_Set(pApp, 506, 0);
                    MBattle_AotoTurnEnd(pApp);
                }
                break;
            case 4:		//描画処理

                Map_DrawChip(pApp, pApp.pGame.MainFbo, null, 0, true, true, false, false);

                for(i = 0; i < 7; i++){
                    // Buttons are hidden while the menu is being left through back or an equipment
                    // return.
                    if(pApp.pSeq.BPMenu_BackFlag == 1) break;
                    if(pApp.pSeq.BPMenu_EquipEnd == 1) break;

                    set_select = false;
                    if(pApp.pSeq.BPMenu_Select == i) set_select = true;

                    MButton_Draw(pApp, pApp.pSeq.BPMenu_Btn[i], pApp.pGame.MainFbo, set_select);
                }
                Map_MapCharaInfoDraw(pApp, pApp.pGame.MainFbo, 60, pApp.pSeq.BMPlaye_pChara, false, true, true);

                break;
        }
    }

    /**
     * Builds the seven command buttons, each 105x105 at its SCRP position, with key ids 140 to
     * 146. Each button is enabled (state 1) or greyed out (state 2) according to BPMenu_Flag.
     */
    void _BattlePlayerMenu_InitButton(MAIN_STRUCT pApp){
        BUTTON_INFO	pBtn;
        int bpc_p;
        int[][]	BpcID;
        int		bid1,bid2,bid3,i,state;
        int[][]	SCRP;
        int		key_id,key_pri;

        bpc_p   = 0;

        BpcID   = new int[][]{
                {37,44,51},//移動
                {38,45,52},//攻撃
                {39,46,53},//スキル
                {40,47,54},//アイテム
                {41,48,55},//装備
                {42,49,56},//調べる
                {43,50,57},//待機
                {188,189,190},//守備
        };
        SCRP = new int[][]{
                {267,285},//移動
                {135,351},//攻撃
                {102,489},//スキル
                {195,606},//アイテム
                {339,606},//装備
                {432,489},//調べる
                {399,351},//待機
        };
        key_id = 140;
        key_pri = 75;

        for(i = 0; i < 7; i++)
        {
            pBtn = pApp.pSeq.BPMenu_Btn[i];
            bid1 = bid2 = bid3 = 0;
            if(i == 0){
                bid1 = BpcID[0][0];
                bid2 = BpcID[0][1];
                bid3 = BpcID[0][2];
            }
            if(i == 1)
            {
                bid1 = BpcID[1][0];
                bid2 = BpcID[1][1];
                bid3 = BpcID[1][2];
            }
            if(i == 2)
            {
                bid1 = BpcID[2][0];
                bid2 = BpcID[2][1];
                bid3 = BpcID[2][2];
            }
            if(i == 3)
            {
                bid1 = BpcID[3][0];
                bid2 = BpcID[3][1];
                bid3 = BpcID[3][2];
            }
            if(i == 4)
            {
                bid1 = BpcID[4][0];
                bid2 = BpcID[4][1];
                bid3 = BpcID[4][2];
            }
            if(i == 5)
            {
                bid1 = BpcID[5][0];
                bid2 = BpcID[5][1];
                bid3 = BpcID[5][2];
            }
            if(i == 6)
            {
                bid1 = BpcID[6][0];
                bid2 = BpcID[6][1];
                bid3 = BpcID[6][2];
            }

            // Row 7 replaces the wait button's images only when bDeffence is 1. It is never used
            // for any other index.
            if(i == 6 && pApp.pGame.bDeffence == 1)
            {
                bid1 = BpcID[7][0];
                bid2 = BpcID[7][1];
                bid3 = BpcID[7][2];
            }

            MButton_NormalButtonInit(
                    pApp, pBtn, SCRP[i][0], SCRP[i][1], 105, 105,
                    bpc_p, bid1, bid2, bid3, key_id + i, key_pri);
            MButton_AddKeyRect(pApp, pBtn, 20, 20, 20, 20);

            state = 1;
            if(pApp.pSeq.BPMenu_Flag[i] == false) state = 2;
            MButton_SetState(pApp, pBtn, state);
        }
    }


}
