package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
    int MChara_AddParam(int Param, int Max, int Add)
    {
        Param += Add;
        // Clamps to the range 0 to Max. If Max is below 0, the result is Max. For example, Param
        // 5, Max 10 and Add 8 give 10.
        if( Param < 0 ){ Param = 0; }
        if( Param > Max ){ Param = Max; }
        return Param;
    }

    void MChara_AddParamHP( MAIN_STRUCT pApp, CHARA_DATA pChara, int Add )
    {
        int[] Hp = {0, 0};
        int HpMax = MChara_GetParam( pApp, pChara, 0 );

        // Status 45 routes damage to MP first. If MP covers the whole hit, HP is untouched;
        // otherwise MP is drained to 0 and only the remainder reaches HP. For example, MpNow 3 and
        // Add -10 leaves Add -7.
        if( (pChara.Status[45].TType != 0) && ( Add < 0 ) ) // ステータス45: ダメージをMPで受ける
        {
            if( pChara.MpNow >= -Add )
            {
                MChara_AddParamMP( pApp, pChara, Add );
                Add = 0;
            }
            else{ Add += pChara.MpNow; pChara.MpNow = 0; }
        }

        // The 10% threshold uses integer division, so HpMax 95 gives 9. The animation is switched
        // only when HP crosses this line in either direction, not on every hit.
        if( pChara.HpNow <= ( HpMax / 10 ) ){ Hp[0] = 1; }
        pChara.HpNow = (short)MChara_AddParam( pChara.HpNow, HpMax, Add );
        if( pChara.HpNow <= ( HpMax / 10 ) ){ Hp[1] = 1; }

        if( Hp[0] != Hp[1] )
        {
            if(( Hp[0] == 1 )&&( Hp[1] == 0 )) // 復帰
            {
                MBabChara_SetAnime( pApp, pChara, 4, -1, pChara.Direct, false );
                MBabChara_SetFrameLoop( pApp, pChara, 0, true );
            }
            if(( Hp[0] == 0 )&&( Hp[1] == 1 )) // HP10%以下
            {
                MBabChara_SetAnime( pApp, pChara, 4, -1, pChara.Direct, false );
                MBabChara_SetFrameLoop( pApp, pChara, 0, false );
            }
        }
    }

    void MChara_AddParamMP( MAIN_STRUCT pApp, CHARA_DATA pChara, int Add )
    {
        pChara.MpNow = MChara_AddParam( pChara.MpNow, MChara_GetParam( pApp, pChara, 1 ), Add );
    }

    void MChara_UpDateFrame( MAIN_STRUCT pApp, CHARA_DATA pChara )
    {
        MBabChara_UpDateAnimeFrame( pApp, pChara, 1 );
        if( pChara.DamegeCount > 0 )
        {
            pChara.DamegeCount--;
        }
        if( pChara.DedCount > 0 )
        {
            pChara.DedCount--;
        }
        // 点滅
        if( pChara.ScpBlink > 0 )
        {
            pChara.ScpBlinkCt--;
            // The counter cycles from ScpBlink-1 down to -ScpBlink. With ScpBlink 3 that is 2 down
            // to -3, a period of 6 frames.
            if( pChara.ScpBlinkCt < -pChara.ScpBlink )
            {
                pChara.ScpBlinkCt = (short)(pChara.ScpBlink-1);
            }
        }
        // 透明度
        if( pChara.ScpAlpha != 0 )
        {
            pChara.ScpAlphaCt--;
            // Resolves only when the counter lands exactly on zero. The fade outcome then depends
            // on the sign of ScpAlpha and on GateAlpha.
            if( pChara.ScpAlphaCt == 0 )
            {
                if(( pChara.ScpAlpha < 0 )&&( pChara.GateAlpha == 0 ))
                {
                    // Map_DataSetChara must run before PosX/PosY are overwritten, because it
                    // clears the cell at the old position. Fade-out removal uses -1 for the
                    // position, while death uses -2.
                    Map_DataSetChara(pApp,0,pChara.PosX,pChara.PosY,pChara.UType,null );
                    pChara.BattleFlag = 3;
                    pChara.PosX       = -1;
                    pChara.PosY       = -1;
                    pChara.HpNow      =  0;
                }
                if(( pChara.ScpAlpha < 0 )&&( pChara.GateAlpha == 1 )) // アルファ値
                {
                    Map_DataSetChara(pApp,0,pChara.PosX,pChara.PosY,pChara.UType,null );
                    pChara.PosX       = -1;
                    pChara.PosY       = -1;
                }
                if(( pChara.ScpAlpha > 0 )&&( pChara.GateAlpha == 1 )) // アルファ値
                {
                    pChara.GateAlpha = 1;
                    Map_DataSetChara(pApp,0,pChara.PosX,pChara.PosY,pChara.UType,pChara );
                }
                if( pChara.GateAlpha == 2 )
                {
                    pChara.GateAlpha = 0;
                }
                pChara.ScpAlpha = 0;
            }
        }
        // ステータスアイコン
        if( pChara.StatusIconMax != 0 )
        {
            // StatusIconType advances once every 10 frames. All three counters restart when
            // StatusIconPos reaches StatusIconMax.
            pChara.StatusIconPos++;
            pChara.StatusIconCount++;
            if( pChara.StatusIconPos >= pChara.StatusIconMax )
            {
                pChara.StatusIconPos   = 0;
                pChara.StatusIconCount = 0;
                pChara.StatusIconType  = 0;
            }else
            if( pChara.StatusIconCount >= 10 )
            {
                pChara.StatusIconCount = 0;
                pChara.StatusIconType++;
            }
        }
        // Sway advances only while SweiX is nonzero, so an X of zero also stops Y.
        if( pChara.SweiX != 0 )
        {
            pChara.SweiX += pChara.SweiAX;
            pChara.SweiY += pChara.SweiAY;
        }

        // 選択点滅
        if( pChara.SelectBlink != -1 )
        {
            // SelectBlink cycles 0 to 8. A value of -1 means blinking is off.
            pChara.SelectBlink++;
            if( pChara.SelectBlink > 8 )
            {
                pChara.SelectBlink = 0;
            }
        }
    }

    //ユニット選択点滅
    void MChara_SetSelectBlink( MAIN_STRUCT pApp, CHARA_DATA pChara )
    {
        int max = pApp.pGame.BBlinkCharaMax;
        // Null characters and those with BattleFlag 3 are never listed. Duplicates are not
        // filtered, so the same character can be appended twice.
        if(( pChara == null   )||( pChara.BattleFlag == 3 )){ return; }

        pChara.SelectBlink         = 0;
        pApp.pGame.pBBlinkChara[max] = pChara;
        pApp.pGame.BBlinkCharaMax++;
    }

    //ユニット選択点滅(全解除)
    void MChara_SelectBlinkClear( MAIN_STRUCT pApp )
    {
        CHARA_DATA pChara;

        for( int i=0;i< pApp.pGame.BBlinkCharaMax;i++ )
        {
            pChara = pApp.pGame.pBBlinkChara[i];
            if( pChara != null )
            {
                pChara.SelectBlink = -1;
            }
        }

        // Only the first BBlinkCharaMax entries are reset to -1. The array itself is left as is;
        // the count alone marks it empty.
        pApp.pGame.BBlinkCharaMax = 0;
    }
    //ユニット選択点滅(スキル対象)
    void MChara_SelectBlinkSetSkill( MAIN_STRUCT pApp )
    {
        CHARA_DATA pChara;

        // The list is cleared first, so afterwards it holds only the current skill targets.
        MChara_SelectBlinkClear( pApp );
        for( int i=0;i<pApp.pGame.BAISRngMax;i++ )
        {
            if( pApp.pGame.pBAISRng[i] != null )
            {
                pChara = MBattle_GetCharaMap(pApp.pGame.pBAISRng[i]);
                if( pChara != null )
                {
                    MChara_SetSelectBlink( pApp, pChara );
                }
            }
        }
    }
    //ユニット選択点滅(攻撃対象)
    void MChara_SelectBlinkSetAtk( MAIN_STRUCT pApp )
    {
        CHARA_DATA pChara;

        MChara_SelectBlinkClear( pApp );
        for( int i=0;i< pApp.pGame.BAIAtkMax;i++ )
        {
            if( pApp.pGame.pBAIAtk[i]  != null )
            {
                pChara = MBattle_GetCharaMap(pApp.pGame.pBAIAtk[i] );
                // When the map cell has no character but the target entry has pBig, the large unit
                // is blinked instead.
                if(( pChara             == null                    )&&
                    ( pApp.pGame.pBAIAtk[i].pBig != null ))
                {
                    pChara = pApp.pGame.pBAIAtk[i].pBig;
                }
                if( pChara != null )
                {
                    MChara_SetSelectBlink( pApp, pChara );
                }
            }
        }
    }

    //死亡処理
    void MChara_SetDead( MAIN_STRUCT pApp, MAP_DATA pMap, CHARA_SKILL pSkill )
    {
        CHARA_DATA pChara = MBattle_GetCharaMap(pMap);
        int       gatsu  = 0;
        int       dead_turn;

        MBattle_ChengeCharaMoveStateStop( pChara, true );
        if( pChara != null)
        {
            for( int i=0;i<66;i++)
            {
                MBattle_SetStatus( pApp, pChara, i, 0, 0, 0 );
            }
        }
        MBattle_SetStatusIcon( pApp, pChara );

        //復活判定
        if( pChara != null )
        {
            gatsu += MBattle_GetEquipExParam( pApp, pChara, 10, 195 ) * 5;
            gatsu += MBattle_GetEquipExParam( pApp, pChara, 10, 196 ) * 10;
            gatsu += MBattle_GetEquipExParam( pApp, pChara, 10, 197 ) * 25;
            CHARA_SKILL pSCheck = MJob_GetSkillData( pApp, pChara, 242 );
            if(( pSCheck != null )&&( pSCheck.SLv1 != -1 ))
            {
                gatsu += MCsv_GetData( pApp, 4, pSCheck.SkillID, pSCheck.SLv1 + 44 );
            }
            // Skill 59 always forces the revive chance to zero, whatever equipment or skill 242
            // added.
            if(( pSkill != null )&&( pSkill.SkillID == 59 ))
            {
                gatsu = 0; // このスキルでは復活しない
            }
            // gatsu is a percent chance. One item 195 plus one item 196 gives 15. A revive leaves
            // HP at 1 and returns early, so none of the death handling below runs.
            if( rlEtc_CheckRandomPercent( pApp.System, gatsu ) == true )
            {
                pChara.Gatsu    = 1;
                pChara.HpNow    = 1;
                pChara.StoneCri = 0;
                MBattle_SetDmgParam(pApp,0,0,5,pChara, null,0 );
                int     EID   = MEffect_GetEffectFileID(pApp,228,pChara.Direct );
                if( EID >= 0 )
                {
                    MEffect_LoadSetChara( pApp, 0, EID, pChara, 0, true, -1, false );
                }
                return;
            }
        }

        // UType 0
        if(( pChara != null )&&( pChara.UType == 0 ))
        {
            if( pChara.StoneCri == 0 )
            {
                pChara.BattleFlag = 1;
                // dead_turn comes from table 11, row GameMode + 46.
                dead_turn = MCsv_GetData( pApp, 11, pApp.pGame.GameMode + 45 + 1, 0 );
                if( pApp.pGame.GameMode != 3 )
                {
                    MBattle_SetStatus( pApp, pChara, 55, 0, 1, dead_turn );
                }
                else if(( pApp.pGame.GameMode == 3 )&&( pChara.DeadFlag == 0 ))
                {
                    pChara.DeadFlag = 1;
                    MBattle_SetStatus( pApp, pChara, 55, 0, 1, dead_turn );
                }
                else if(( pApp.pGame.GameMode == 3 )&&( pChara.DeadFlag != 0 ))
                {
                    Map_DataSetChara( pApp, 0, pChara.PosX, pChara.PosY, pChara.UType, null );
                    pChara.BattleFlag = 3;
                    pChara.PosX       = -2;
                    pChara.PosY       = -2;
                    pChara.StoneCri   = 0;
                }
            }
            else
            {
                Map_DataSetChara( pApp, 0, pChara.PosX, pChara.PosY, pChara.UType, null );
                pChara.BattleFlag = 3;
                pChara.PosX       = -2;
                pChara.PosY       = -2;
                pChara.StoneCri   = 0;
            }
            pChara.Boost = 0;
            MBattle_SetStatusIcon( pApp, pChara );
            pChara.SelectBlink = -1;
        }
        // UType 1: アイテム取得後にマップから除去
        else if(( pChara != null )&&( pChara.UType == 1 ))
        {
            if( pSkill == null )
            {
                _SeqBattleAtk_SetGetItem( pApp, pChara );
            }
            else
            {
                _SeqBattlePlayerSkill_SetGetItem( pApp, pMap, pSkill );
            }
            Map_DataSetChara( pApp, 0, pChara.PosX, pChara.PosY, pChara.UType, null );
            pChara.BattleFlag = 3;
            pChara.Boost      = 0;
            pChara.PosX       = -2;
            pChara.PosY       = -2;
            pApp.pGame.BSpGetEnemyDed += pChara.Lv * 5;
            pChara.SelectBlink = -1;
        }
        else if(( pChara == null )&&( pSkill != null )&&( pSkill.SkillID == 106 ))
        {
            _SeqBattlePlayerSkill_SetGetItem( pApp, pMap, pSkill );
        }
    }

    //名前描画
    void MChara_DrawName( MAIN_STRUCT pApp, int Target, CHARA_DATA pChara, int Plt, int x, int y, int FontType )
    {
        if( pChara.UType == 0 )
        {
            GRA_DrawStringTxt( pApp, Target, 1, pChara.CCsvID, Plt, x, y, FontType );
        }
        else
        {
            // Units with UType other than 0 use text table NameTbl + 2. NameTbl 11 reads table 13,
            // and any value from 12 upward reads table 14.
            if( pChara.NameTbl >= 12 )
            {
                GRA_DrawStringTxt( pApp, Target, 14, pChara.NameID, Plt, x, y, FontType );
            }
            else
            {
                GRA_DrawStringTxt( pApp, Target, pChara.NameTbl + 2, pChara.NameID, Plt, x, y, FontType );
            }
        }
    }
    //名前取得
    String MChara_GetCharaName(MAIN_STRUCT pApp, CHARA_DATA pChara )
    {
        String pTxtData;

        if( pChara.UType == 0 )
        {
            pTxtData = rlTxt_GetText( pApp.System, 1, pChara.CCsvID );
        }
        else
        {
            if( pChara.NameTbl >= 12 )
            {
                pTxtData = rlTxt_GetText( pApp.System, 14, pChara.NameID );
            }
            else
            {
                pTxtData = rlTxt_GetText( pApp.System, pChara.NameTbl + 2, pChara.NameID );
            }
        }

        return pTxtData;
    }

    //装備変化セットチェック
    boolean MChara_CheckEqipChengeCheck( MAIN_STRUCT pApp, CHARA_DATA pChara, int CsvID )
    {
        // The CSV stores slot ids plus one. The results go into an array shared on pApp, so each
        // call overwrites the previous row's values.
        pApp.CharaCheckEqipChengeCheckParam[0] = MCsv_GetData( pApp, 10, CsvID, 0 ) - 1;
        pApp.CharaCheckEqipChengeCheckParam[1] = MCsv_GetData( pApp, 10, CsvID, 1 ) - 1;
        pApp.CharaCheckEqipChengeCheckParam[2] = MCsv_GetData( pApp, 10, CsvID, 2 ) - 1;
        pApp.CharaCheckEqipChengeCheckParam[3] = MCsv_GetData( pApp, 10, CsvID, 3 ) - 1;
        pApp.CharaCheckEqipChengeCheckParam[4] = MCsv_GetData( pApp, 10, CsvID, 4 ) - 1;
        pApp.CharaCheckEqipChengeCheckParam[5] = MCsv_GetData( pApp, 10, CsvID, 5 ) - 1;

        // Each of the six slots must hold the required CsvID3, unless its column is 0 in the CSV,
        // which becomes -1 and means the slot may hold anything. An empty slot fails a required
        // match.
        if(((( pApp.CharaCheckEqipChengeCheckParam[0] < 0                                                                    )||
                    (( pChara.pEquip5[0]                                  != null                                            )&&
                            ( pChara.pEquip5[0].CsvID3                         == pApp.CharaCheckEqipChengeCheckParam[0] ))))&&
                ((( pApp.CharaCheckEqipChengeCheckParam[1] < 0                                                                    )||
                    (( pChara.pEquip5[1]                                  != null                                            )&&
                            ( pChara.pEquip5[1].CsvID3                         == pApp.CharaCheckEqipChengeCheckParam[1] ))))&&
                ((( pApp.CharaCheckEqipChengeCheckParam[2] < 0                                                                    )||
                    (( pChara.pEquip5[2]                                  != null                                            )&&
                            ( pChara.pEquip5[2].CsvID3                         == pApp.CharaCheckEqipChengeCheckParam[2] ))))&&
                ((( pApp.CharaCheckEqipChengeCheckParam[3] < 0                                                                    )||
                    (( pChara.pEquip5[3]                                  != null                                            )&&
                            ( pChara.pEquip5[3].CsvID3                         == pApp.CharaCheckEqipChengeCheckParam[3] ))))&&
                ((( pApp.CharaCheckEqipChengeCheckParam[4] < 0                                                                    )||
                    (( pChara.pEquip5[4]                                  != null                                            )&&
                            ( pChara.pEquip5[4].CsvID3                         == pApp.CharaCheckEqipChengeCheckParam[4] ))))&&
                ((( pApp.CharaCheckEqipChengeCheckParam[5] < 0                                                                    )||
                    (( pChara.pEquip5[5]                                  != null                                            )&&
                            ( pChara.pEquip5[5].CsvID3                         == pApp.CharaCheckEqipChengeCheckParam[5] )))))
        {
            return true;
        }

        return false;
    }
    //装備変化セットチェック
    int MChara_CheckEqipChenge( MAIN_STRUCT pApp, CHARA_DATA pChara )
    {
        // Rows 28 to 32 are tried in order, and the first full match wins. They map to 250 to 254;
        // -1 means none matched.
        if(      MChara_CheckEqipChengeCheck( pApp, pChara, 28 ) == true ){ return 250; }
        else if( MChara_CheckEqipChengeCheck( pApp, pChara, 29 ) == true ){ return 251; }
        else if( MChara_CheckEqipChengeCheck( pApp, pChara, 30 ) == true ){ return 252; }
        else if( MChara_CheckEqipChengeCheck( pApp, pChara, 31 ) == true ){ return 253; }
        else if( MChara_CheckEqipChengeCheck( pApp, pChara, 32 ) == true ){ return 254; }

        return -1;
    }
    void MChara_GetEquipSet( MAIN_STRUCT pApp, CHARA_DATA pChara )
    {
        pChara.EquipSetNum   = 0 ;
        int csv_max = MLib_Csv_GetNum( pApp, 10 );

        // Every matching row of table 10 is collected, including rows 28 to 32. Column 6 minus one
        // is stored, and EquipSetNum is reset first so repeated calls do not append.
        for( int i=0;i<csv_max;i++ )
        {
            if( MChara_CheckEqipChengeCheck( pApp, pChara, i ) == true )
            {
                pChara.EquipSetParam[pChara.EquipSetNum] = (short)( MCsv_GetData( pApp, 10, i, 6 ) - 1 );
                pChara.EquipSetNum++;
            }
        }
    }

    //SP回復
    void MChara_AddSp( CHARA_DATA pChara, int AddSp, boolean Save )
    {
        int SpTmp = pChara.SpNow;

        //SP回復処理
        SpTmp += AddSp;
        // SP is clamped to 0 through 99999.
        if( SpTmp > 99999 ){ SpTmp = 99999; }
        if( SpTmp < 0     ){ SpTmp = 0;     }
        pChara.SpNow = SpTmp;

        //SP消費処理
        if(( Save   == true)&&
                ( AddSp <= 0 ))
        {
            pChara.SpUse += -AddSp;
            if( pChara.SpUse > 99999 ){ pChara.SpUse = 99999;    }
            if( pChara.SpUse < 0     ){ pChara.SpUse = 0;        }
        }
    }

    //経験値
    void MChara_AddExp(MAIN_STRUCT pApp, CHARA_DATA pChara, int AddExp, boolean LvUp )
    {
        int ExpTmp = pChara.Exp4;

        //UType 0 以外と CCsvID 10 には加算しない
        if(( pChara.UType != 0 )||( pChara.CCsvID == 10 ))
        {
            return;
        }

        //キャラ経験値加算
        ExpTmp += AddExp;
        if( ExpTmp > 65535 ){ ExpTmp = 65535; }
        if( ExpTmp < 0     ){ ExpTmp = 0;     }
        pChara.Exp4 = (short)ExpTmp;

        // At level 99, experience is always discarded, whether or not LvUp is set.
        if( pChara.Lv >= 99 ){ pChara.Exp4 = 0; }

        //レベルアップ
        if( LvUp )
        {
            int ct = 0;
            // Every 100 Exp4 gives one level. From the second level gained in the same call, the
            // leftover is cut to 3/4. For example, 350 gives 250, then 150 becomes 112, then 12
            // becomes 9.
            while( pChara.Exp4 >= 100 )
            {
                pChara.Lv++;
                ct++;
                pChara.Exp4 -= 100;
                if( ct >= 2 ){ pChara.Exp4 = (short)(pChara.Exp4*3/4); }

                if( pChara.Lv >= 99 )
                {
                    pChara.Lv   = 99;
                    pChara.Exp4 = 0;
                }
                else
                {
                    // HP is refilled on level-up only in GameMode -1. A unit with BattleFlag 2
                    // also gets its looping animation restored.
                    if( pApp.pGame.GameMode == -1 ) //HP全快
                    {
                        pChara.HpNow = (short)MChara_GetParam( pApp, pChara, 0 );
                        if( pChara.BattleFlag == 2 )
                        {
                            MBabChara_SetAnime( pApp, pChara, 4, -1, pChara.Direct, false );
                            MBabChara_SetFrameLoop( pApp, pChara, 0, true );
                        }
                    }
                }
            }
        }
    }

    //アニメ番号変換
    void MChara_CnvAnimeParam( int AnimeID, CHARA_ANIME_TEST pATest )
    {
        // AnimeID values outside 1 to 9 keep Type 4 with ID AnimeID - 1, so 12 gives ID 11. Values
        // 1 to 9 map to fixed types with ID -1.
        pATest.Type = 4;
        pATest.ID   = AnimeID - 1;

        if( AnimeID == 1 )
        {
            pATest.Type = 4;
            pATest.ID   = -1;
        }
        else if( AnimeID == 2 )
        {
            pATest.Type = 5;
            pATest.ID   = -1;
        }
        else if( AnimeID == 3 )
        {
            pATest.Type = 6;
            pATest.ID   = -1;
        }
        else if( AnimeID == 4 )
        {
            pATest.Type = 0;
            pATest.ID   = -1;
        }
        else if( AnimeID == 5 )
        {
            pATest.Type = 2;
            pATest.ID   = -1;
        }
        else if( AnimeID == 6 )
        {
            pATest.Type = 3;
            pATest.ID   = -1;
        }
        else if( AnimeID == 7 )
        {
            pATest.Type = 1;
            pATest.ID   = -1;
        }
        else if( AnimeID == 8 )
        {
            pATest.Type = 7;
            pATest.ID   = -1;
        }
        else if( AnimeID == 9 )
        {
            pATest.Type = 8;
            pATest.ID   = -1;
        }
    }

}
