package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    void _MBattleSkill_SetLen(MAIN_STRUCT pApp, CHARA_SKILL pSkill, CHARA_DATA pChara, int x, int y, int Height, int len, int len_min, int len_max, int len_type, int direct) {
        MAP_DATA pMap, pMapDataChara;
        int Hi, Lo, i;
        boolean ret;
        int StartLen;

        ret = true;

        if (len > 0) {
            pMap = Map_GetMapData(pApp, x, y);
            if (pMap != null) {
                if (pMap.pUseChip2.LenCheck != 1) {
                    // A tile is expanded again whenever it is reached with at least as many steps
                    // left as last time; CheckLen holds that step count, and 0 means not yet
                    // reached.
                    if ((pMap.CheckLen == 0) || (pMap.CheckLen < len + 1)) {

                        pMapDataChara = MMap_GetMapData(pApp, pChara);
                        // Hi and Lo cover both signs of the height difference. If the gap exceeds
                        // Height in either direction, the tile fails; e.g. caster 30, tile 10,
                        // Height 15 gives Hi 20 and fails.
                        Hi = pMapDataChara.HeightTop10 - pMap.HeightTop10;//上下の差
                        Lo = pMap.HeightTop10 - pMapDataChara.HeightTop10;//上下の差
                        if (Height < Hi) ret = false;
                        if (Height < Lo) ret = false;

                        if (pMap.pUseChip2.LenDraw == 1) ret = false;

                        // Manhattan distance from the caster, e.g. caster (3,3) and tile (5,2)
                        // give 3. With len_min 2, tiles at distance 0 and 1 are left out, giving a
                        // ring.
                        StartLen = rlEtc_Abs(pChara.PosX - x) + rlEtc_Abs(pChara.PosY - y);
                        if (StartLen < len_min) ret = false;

                        if (pMap.pUseChip2.NoTop == 1) ret = false;

                        i = len - 1;

                        // Failing the height, LenDraw, NoTop or minimum-distance test only keeps
                        // this tile out of the reach area. The fill still spreads through it
                        // below; only LenCheck == 1 stops the spread.
                        if (ret) {
                            // ChipLen is 0 only on the first successful visit, so each tile is
                            // offered to the lists once. The DBLCheck calls guard the lists
                            // against duplicates as well.
                            if (pMap.ChipLen == 0) {
                                // ここで、攻撃可能チェックを行います。
                                if(_MBattleSkill_SetLenDBLCheck(pApp,pMap)){
                                    pApp.pGame.pBAISLen[pApp.pGame.BAISLenMax] = pMap;
                                    pApp.pGame.BAISLenMax++;
                                }
                                if(MBattleSkill_CheckChara(pApp, pChara, pSkill, pMap)) {
                                    if (_MBattleSkill_SetLenCharaDBLCheck(pApp, pMap)) {
                                        pApp.pGame.pBAISLenChara[pApp.pGame.BAISLenCharaMax] = pMap;
                                        pApp.pGame.BAISLenCharaMax++;
                                    }
                                }
                            }
                            pMap.ChipLen = (short) (i + 1);
                        }

                        pMap.CheckLen = (short) (i + 1);


                        // Each neighbour gets one step fewer, so a tile at Manhattan distance d
                        // from the first call is reached with len - d + 1 steps.
                        if (len_type == 1) {
                            //円形
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x + 1, y, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x - 1, y, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x, y + 1, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x, y - 1, Height, i, len_min, len_max, len_type, direct);
                        } else if (len_type == 2) {
                            //十字
                            if (direct == 0) {
                                _MBattleSkill_SetLen(pApp, pSkill, pChara, x+1,
                                        y, Height, i, len_min, len_max, len_type, direct);
                            }
                            if (direct == 1) {
                                _MBattleSkill_SetLen(pApp, pSkill, pChara, x-1,
                                        y, Height, i, len_min, len_max, len_type, direct);
                            }
                            if (direct == 2) {
                                _MBattleSkill_SetLen(pApp, pSkill, pChara, x,
                                        y+1, Height, i, len_min, len_max, len_type, direct);
                            }
                            if (direct == 3) {
                                _MBattleSkill_SetLen(pApp, pSkill, pChara, x,
                                        y - 1, Height, i, len_min, len_max, len_type, direct);
                            }
                        } else if (len_type == 3) {
                            //９マス
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x + 1, y, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x - 1, y, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x, y + 1, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x, y - 1, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x + 1, y + 1, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x - 1, y - 1, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x + 1, y - 1, Height, i, len_min, len_max, len_type, direct);
                            _MBattleSkill_SetLen(pApp, pSkill, pChara, x - 1, y + 1, Height, i, len_min, len_max, len_type, direct);
                        }
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------
    // ＭＣ技能−＞射程設定
    //---------------------------------------------------------------
    void MBattleSkill_SetLen(MAIN_STRUCT pApp,CHARA_DATA pChara,CHARA_SKILL pSkill){
        int Height;
        int len_min,len_max,len_type;
        int sx,sy;
        ITEM_INFO pArms;

        // Minimum and maximum reach come from columns offset by SLv1; SLv1 2 reads columns 22 and
        // 30.
        len_min = MCsv_GetData( pApp,4,pSkill.SkillID,pSkill.SLv1 + 20 );	//技能射程最小
        len_max = MCsv_GetData( pApp,4,pSkill.SkillID,pSkill.SLv1 + 28 );	//技能射程最大
        Height = MCsv_GetData( pApp,4,pSkill.SkillID,7 );			//技能射程高さ
        // 255 means the height limit is taken from the right-hand weapon.
        if( Height == 255 ){
            pArms = MChara_GetEquipData( pApp,0,pChara );//右手装備
            Height = MCsv_GetData( pApp,2,pArms.CsvID3,17 );	//武器高さ
        }

        len_type = MCsv_GetData( pApp,4,pSkill.SkillID,8 );			//技能射程タイプ
        pApp.pGame.BLenAll = 0;
        // Type 4 sets the whole-map flag and shrinks the reach to the caster's own tile. len_max 0
        // makes the neighbour calls return at once.
        if( len_type == 4 ){
            len_type = 1;
            len_min = 0;
            len_max = 0;
            pApp.pGame.BLenAll = 1;
        }

        if( len_type == 255 ){
            pArms = MChara_GetEquipData( pApp,0,pChara );				//右手装備
            len_type = MCsv_GetData( pApp,2,pArms.CsvID3,14 );	//武器射程タイプ
            len_min = MCsv_GetData( pApp,2,pArms.CsvID3,15 ); //武器射程最小
            len_max = MCsv_GetData( pApp,2,pArms.CsvID3,16 ); //武器射程最大
            // The weapon's maximum reach can be extended by the long-range bonus; the minimum is
            // not.
            len_max = len_max + MBattleSkill_GetLongRange( pApp,pChara,pArms ); //遠距離判定
        }

        // マップ情報をクリアする
        Map_ParamReset( pApp,0 );

        if (pChara.UType == 0) {
            pApp.pGame.SetColorLenChip = true;
        }

        // The fill appends to these lists, so they are reset first.
        pApp.pGame.BAISLenMax = 0;
        pApp.pGame.BAISLenCharaMax = 0;
        sx = pChara.PosX;
        sy = pChara.PosY;
        // This first call passes len 1 on the caster's own tile, so its neighbours receive 0 and
        // stop. It only marks the caster's tile, and then only when len_min is 0.
        _MBattleSkill_SetLen(pApp, pSkill, pChara, sx, sy, Height, 1, len_min, len_max, len_type,0);
        // Each neighbour starts with len_max steps, so the area reaches len_max tiles out. For
        // example, len_max 3 reaches distance 3 with step counts 3, 2, 1.
        if ( len_type == 1 ){
            //円形
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx + 1,sy ,Height,len_max,len_min,len_max,len_type,0);
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx - 1,sy,Height,len_max,len_min,len_max,len_type,0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx,sy + 1,Height,len_max,len_min,len_max,len_type,0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx,sy - 1,Height,len_max,len_min,len_max,len_type,0 );
        }
        else if ( len_type == 2 ){
            //十字
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx + 1,sy, Height,len_max,len_min,len_max,len_type,0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx - 1,sy,Height, len_max,len_min,len_max,len_type,1 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx,sy + 1,Height, len_max,len_min,len_max,len_type,2 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx,sy - 1,Height, len_max,len_min,len_max,len_type,3 );
        }
        else if ( len_type == 3 ){
            //９マス
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx + 1,sy, Height, len_max, len_min, len_max, len_type, 0);
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx - 1,sy,Height, len_max, len_min, len_max, len_type, 0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx,sy + 1,Height,len_max, len_min, len_max, len_type, 0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx,sy - 1,Height,len_max, len_min, len_max, len_type, 0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx + 1,sy + 1,Height,len_max, len_min, len_max, len_type, 0);
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx - 1,sy - 1,Height, len_max, len_min, len_max, len_type, 0);
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx + 1,sy - 1,Height, len_max, len_min, len_max, len_type, 0 );
            _MBattleSkill_SetLen( pApp,pSkill,pChara,sx - 1,sy + 1,Height,len_max, len_min, len_max, len_type, 0 );
        }
    }


    void _MBattleSkill_SetRange( MAIN_STRUCT pApp, CHARA_DATA pChara, CHARA_SKILL pSkill,int x, int y,int len,int len_type,int Direct,int ExLen)
    {
        int SklRng;
        MAP_DATA pMap;
        MAP_DATA pMapDataChara;
        int Hi,Lo,Height;

        if(len >= 0){
            pMap = Map_GetMapData( pApp,x,y );
            if(pMap!=null){
                // Unlike the reach fill, a tile is revisited only with strictly more steps left.
                // ChipRng stores len + 1, and 0 means unvisited.
                if(pMap.ChipRng==0 || len+1 > pMap.ChipRng){
                    //既に設定済みの場所でなければ処理する
                    if(pApp.pGame.BLenAll!=0 || (pMap.pUseChip2.LenCheck!=1 && pMap.pUseChip2.LenDraw!=1 && pMap.pUseChip2.NoTop!=1
                            && (len_type!=2 || pMap.pUnit[0]!=pChara) && (len!=0 || len_type!=2 || pMap.ChipLen!=0))){
                        pMapDataChara = MMap_GetMapData(pApp,pChara);
                        if(pMapDataChara!=null){
                            Hi = pMapDataChara.HeightTop10 - pMap.HeightTop10; //上下の差
                            Lo = pMap.HeightTop10 - pMapDataChara.HeightTop10; //上下の差
                            Height = MCsv_GetData( pApp,4,pSkill.SkillID,7 );	//技能射程高さ
                            // A height failure returns before ChipRng is set. The tile is neither
                            // marked nor spread from.
                            if(Height < Hi) return;		// これ以上は表示しない
                            if(Height < Lo) return;		// これ以上は表示しない
                        }
                        // SklRng becomes -1 only on the first visit. It is read after the
                        // recursion, so each tile is added to pBAISRng once.
                        SklRng = pMap.ChipRng - 1;
                        // ChipRng is set before recursing, so neighbours that lead back here see
                        // it as visited.
                        pMap.ChipRng = (short)(len+1);
                        if(len_type==2 || len_type==3){
                            //十字 or ９マス
                            if(len_type==3){
                                //９マス
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,len-1 ,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,len-1 ,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,len-1 ,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,len-1 ,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y+1,len-1,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y-1,len-1,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y-1,len-1,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y+1,len-1,len_type,Direct,ExLen);
                            }else if(len==0){
                                //十字で、コレ(len==0)が湾曲の場合
                                if(Direct==0 || Direct==2){
                                    //上or下
                                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,0,len_type,Direct,ExLen);
                                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,0,len_type,Direct,ExLen);
                                }
                                if(Direct==3 || Direct==1){
                                    //右or左
                                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,0,len_type,Direct,ExLen);
                                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,0,len_type,Direct,ExLen);
                                }
                                // Side tiles get len 1, which marks them without spreading
                                // further; ExLen 0 adds none.
                                for(int i=0; i<ExLen; i++){
                                    if(Direct==0 || Direct==2){
                                        //上or下
                                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,1,len_type,Direct,ExLen);
                                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,1,len_type,Direct,ExLen);
                                    }
                                    if(Direct==3 || Direct==1){
                                        //右or左
                                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,1,len_type,Direct,ExLen);
                                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,1,len_type,Direct,ExLen);
                                    }
                                }
                            }
                        }
                        else{
                            //円形
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,len-1 ,len_type,Direct,ExLen);
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,len-1 ,len_type,Direct,ExLen);
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,len-1 ,len_type,Direct,ExLen);
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,len-1 ,len_type,Direct,ExLen);
                        }
                        // This runs after the neighbours are filled, so tiles reached through this
                        // one are appended before it.
                        if(SklRng==-1 && MBattleSkill_CheckChara(pApp,pChara,pSkill,pMap)){
                            // ここで、攻撃可能チェックを行います。
                            if((pSkill.SkillID!=59 || pMap.pUnit[0]!=pChara) && _MBattleSkill_SetRangeDBLCheck(pApp,pMap,pSkill.SkillID)){
                                pApp.pGame.pBAISRng[pApp.pGame.BAISRngMax] = pMap;
                                pApp.pGame.BAISRngMax++;
                            }
                        }
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------
    // ＭＣ技能−＞効果範囲設定
    //---------------------------------------------------------------
    /**
     * @param pApp : システム
     * @param pChara : キャラ
     * @param pSkill : 技能
     * @param x : 対象座標X
     * @param y : 対象座標Y
     */
    void MBattleSkill_SetRange(MAIN_STRUCT pApp, CHARA_DATA pChara, CHARA_SKILL pSkill, int x, int y){
        // The column value minus one gives the spread past the centre, e.g. 5 gives len 4 and
        // ExLen 2. A value of 1 gives len 0, which marks only the centre.
        int len = MCsv_GetData( pApp, 4, pSkill.SkillID, pSkill.SLv1 + 36) -1;
        int len_type = MCsv_GetData( pApp, 4, pSkill.SkillID, 8 );			// 技能射程タイプ
        int Direct = MBattle_GetDirectPos( pChara, x, y);
        int ExLen = len / 2;

        // マップをちぇっく！
        MAP_DATA pMap;
        pApp.pGame.BLenAll = 0;
        if( len_type == 4 ){
            // With the whole-map flag the tile tests are skipped, and len 64 spreads the circle
            // branch up to 64 steps out.
            len = 64;
            pApp.pGame.BLenAll = 1;
        }

        // マップ情報をクリアする
        Map_ParamReset( pApp,1 );

        if(pChara.UType==0) pApp.pGame.SetColorRangeChip = true;
        pApp.pGame.BAISRngMax = 0;
        //技能範囲はかもしれない行動範囲を越境
        pApp.pGame.pBAISRng[0] =null;

        pMap = Map_GetMapData(pApp,x,y);
        if(pMap!=null){
            // The effect area is built only when the target tile is inside the reach area;
            // otherwise nothing is marked.
            if(pMap.ChipLen!=0){
                // 自分の場所も範囲に設定しとく
                if(len_type==2 || len_type==3){
                    //十字 or ９マス
                    if(len_type==3){
                        //９マス
                        int Direct1 = 0;	// 巫女とか
                        int ExLen1 = 0;
                        // The centre is filled with len 0 first so it is marked once. The
                        // neighbours then carry len - 1, so a tile d steps away gets len - d.
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y,0 ,len_type,Direct1,ExLen1);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,len-1 ,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,len-1 ,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,len-1 ,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,len-1 ,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y+1,len-1,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y-1,len-1,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y-1,len-1,len_type,0,0);
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y+1,len-1,len_type,0,0);
                    }
                    else{
                        //十字
                        _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y,0,len_type,Direct,ExLen);
                        if(Direct==0 || Direct==2){
                            //上or下
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,0,len_type,Direct,ExLen);
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,0,len_type,Direct,ExLen);
                        }
                        if(Direct==3 || Direct==1){
                            //右or左
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,0,len_type,Direct,ExLen);
                            _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,0,len_type,Direct,ExLen);
                        }
                        for(int i=0; i<ExLen; i++){
                            if(Direct==0 || Direct==2){
                                //上or下
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,1,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,1,len_type,Direct,ExLen);
                            }
                            if(Direct==3 || Direct==1){
                                //右or左
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,1,len_type,Direct,ExLen);
                                _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,1,len_type,Direct,ExLen);
                            }
                        }
                    }
                }
                else{
                    //円形
                    int Direct1 = 0;	// 巫女とか
                    int ExLen1 = 0;
                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y,0 ,len_type,Direct1,ExLen1);
                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x+1,y,len-1 ,len_type,0,0);
                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x-1,y,len-1 ,len_type,0,0);
                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y+1,len-1 ,len_type,0,0);
                    _MBattleSkill_SetRange(pApp,pChara,pSkill,x,y-1,len-1 ,len_type,0,0);
                }
            }
        }
    }



    //---------------------------------------------------------------
    // ＭＣ技能−＞範囲チェック
    //---------------------------------------------------------------
    /**
     * @param pApp : システム
     * @param pSkill : 技能
     * @param x : 対象座標X
     * @param y : 対象座標Y
     */
    boolean MBattleSkill_CheckRange(MAIN_STRUCT pApp, CHARA_SKILL pSkill, int x, int y){
        boolean ret;		// 戻り値
        CHARA_DATA pChara;
        MAP_DATA pMapData;	// MAPデータ

        ret = false;
        pMapData = Map_GetMapData( pApp,x,y );
        // The tile must be in both the reach area and the effect area.
        if( pMapData != null && pMapData.ChipLen != 0 && pMapData.ChipRng != 0 ){
            // These skills need an empty tile without NoTop, whose first object is absent or has
            // Resum[2] set.
            if( pSkill.SkillID == 85 || pSkill.SkillID == 170 || pSkill.SkillID == 174 ){
                pChara = MBattle_GetCharaMap( pMapData );
                if( pChara == null ){
                    if( pMapData.pUseChip2.NoTop != 1 ){
                        if( pMapData.pObject3[ 0 ] == null || pMapData.pObject3[ 0 ].Resum[ 2 ] != 0 ){
                            ret = true;
                        }
                    }
                }
            }
            else if( pSkill.SkillID == 104 || pSkill.SkillID == 166 ){
                ret = true;
            }else{
                // Other skills need at least one target recorded by the effect-area fill.
                if( pApp.pGame.BAISRngMax != 0 ){
                    ret = true;
                }
            }
        }
        return ret;
    }


    /**
     * ＭＣ技能−＞使用チェック(キャラクタ)<BR>
     * <BR>
     * 概要  :<BR>
     * ＭＣ技能−＞使用母体チェック<BR>
     * @param		pApp	システム
     * @param		pUse	キャラクタ
     * @param		pSkill	技能
     * @return		使用チェック
     */
    int MBattleSkill_GetCheckCharaType(MAIN_STRUCT pApp,CHARA_DATA pUse,CHARA_SKILL pSkill){
        int Type;

        Type = 0;

        int TarSrc = MCsv_GetData( pApp,4,pSkill.SkillID,5 );	//技能対象施し方
        // Case 0 swaps UType 0 and 1 and passes other types through; cases 1 to 3 keep the user's
        // own UType. Case 4 and unknown values give -1.
        switch(TarSrc) {
            case 0:
                if(pUse.UType==0){ //味方NPC
                    Type = 1;
                } else if(pUse.UType==1){ //敵NPC
                    Type = 0;
                } else {
                    Type = pUse.UType;
                }
                break;
            case 1:
            case 2:
            case 3:
                Type = pUse.UType;
                break;

            case 4:
                Type = -1;
                break;

            default:
                Type = -1;
                break;
        }

        return Type;
    }
}
