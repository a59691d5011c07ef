package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * Besides the render and media completion callbacks, this class holds battle skill rules that read
 * each skill's row from CSV table 4, with level-dependent columns at SLv1+44 and SLv1+52.
 */
class MainRenderer extends GLSurfaceView
    implements GLSurfaceView.Renderer,
               MediaPlayer.OnCompletionListener {

    // True when the target lacks the state, or holds it weaker than Param.
    boolean MBattleSkill_GetSkillDOne(CHARA_DATA pTarget,int Type,int Param)
    {
        CHARA_DATA pTtt = pTarget;

        if(pTarget.Status[Type].TType != 0){

            // Equal strength counts as already held, so reapplying at the same Param returns
            // false.
            if( pTtt.Status[Type].Param5 < Param ) return true;
            return false;

        }
        return true;

    }

    /**
     * True when the skill would still change something on the target. Param is column SLv1+44 of
     * the skill's row. In chained checks the result is false only when every listed slot is
     * already held at Param or stronger; any empty or weaker slot keeps it true. Skill IDs not
     * listed always return true.
     */
    boolean MBattleSkill_GetSkillDouble(MAIN_STRUCT pApp,CHARA_SKILL pSkill,CHARA_DATA pTarget)
    {
        int Param;
        int StType;
        boolean Flg = true;

        Param = MCsv_GetData(pApp,4,pSkill.SkillID,pSkill.SLv1+44);

        switch(pSkill.SkillID){
            case 4:
            case 154:
                if( !MBattleSkill_GetSkillDOne(pTarget,37,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,38,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 9:
                if( !MBattleSkill_GetSkillDOne(pTarget,17,Param) )
                {
                    Flg = false;
                }
                break;
            case 12:
                if( !MBattleSkill_GetSkillDOne(pTarget,31,Param) )
                {
                    Flg = false;
                }
                break;
            case 21:
            case 205:
                if( !MBattleSkill_GetSkillDOne(pTarget,34,Param) )
                {
                    Flg = false;
                }
                break;
            case 22:
                if( !MBattleSkill_GetSkillDOne(pTarget,36,Param) )
                {
                    Flg = false;
                }
                break;
            case 24:
            case 201:
                if( !MBattleSkill_GetSkillDOne(pTarget,8,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,7,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 29:
                if( !MBattleSkill_GetSkillDOne(pTarget,14,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,17,Param) )
                {
                        Flg = false;
                    }
                }
                break;
            case 30:
                if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                {
                    Flg = false;
                }
                break;
            case 31:
                if( !MBattleSkill_GetSkillDOne(pTarget,13,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,19,Param) )
                    {
                        if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                        {
                            Flg = false;
                        }
                    }
                }
                break;
            case 36:
                if( !MBattleSkill_GetSkillDOne(pTarget,11,Param) )
                {
                    Flg = false;
                }
                break;
            case 37:
                if( !MBattleSkill_GetSkillDOne(pTarget,16,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,20,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 42:
                if( !MBattleSkill_GetSkillDOne(pTarget,13,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,19,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 43:
                if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 48:
                if( !MBattleSkill_GetSkillDOne(pTarget,10,Param) )
                {
                    Flg = false;
                }
                break;
            case 56:
                // Slot 11 is tested only while slot 3 is set; with slot 3 empty this skill always
                // counts as useful.
                StType = 3;
                if(pTarget.Status[StType].TType != 0){
                    if( !MBattleSkill_GetSkillDOne(pTarget,11,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 58:
                if( !MBattleSkill_GetSkillDOne(pTarget,13,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 62:
            case 175:
                // These cases ignore Param, and any state in the slot makes the skill useless.
                StType = 0;
                if(pTarget.Status[StType].TType != 0){
                        Flg = false;
                }
                break;
            case 65:
            case 132:
                StType = 2;
                if(pTarget.Status[StType].TType != 0){
                    Flg = false;
                }
                break;
            case 66:
            case 133:
                StType = 3;
                if(pTarget.Status[StType].TType != 0){
                    Flg = false;
                }
                break;
            case 70:
                if( !MBattleSkill_GetSkillDOne(pTarget,45,Param) )
                {
                    Flg = false;
                }
                break;
            case 72:
                if( !MBattleSkill_GetSkillDOne(pTarget,19,Param) )
                {
                    Flg = false;
                }
                break;
            case 75:
                StType = 12;
                if(pTarget.Status[StType].TType != 0){
                    Flg = false;
                }
                break;
            case 76:
            case 186:
                StType = 4;
                if(pTarget.Status[StType].TType != 0){
                    Flg = false;
                }
                break;
            case 80:
            case 185:
            case 213:
                StType = 6;
                if(pTarget.Status[StType].TType != 0){
                    Flg = false;
                }
                break;
            case 86:
                if( !MBattleSkill_GetSkillDOne(pTarget,44,Param) )
                {
                    Flg = false;
                }
                break;
            case 87:
                if( !MBattleSkill_GetSkillDOne(pTarget,41,Param) )
                {
                    Flg = false;
                }
                break;
            case 88:
                if( !MBattleSkill_GetSkillDOne(pTarget,32,Param) )
                {
                    Flg = false;
                }
                break;
            case 91:
            case 177:
            case 187:
            case 192:
                StType = 5;
                if(pTarget.Status[StType].TType != 0){
                    Flg = false;
                }
                break;
            // False only when all of slots 0, 1, 2, 3 and 5 are set; slot 4 is not tested.
            case 96:
                if (pTarget.Status[0].TType != 0) {
                    if (pTarget.Status[1].TType != 0) {
                        if (pTarget.Status[2].TType != 0) {
                            if (pTarget.Status[3].TType != 0) {
                                if (pTarget.Status[5].TType != 0) {
                                    Flg = false;
                                }
                            }
                        }
                    }
                }
                break;
            case 100:
                if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 107:
            case 147:
                if( !MBattleSkill_GetSkillDOne(pTarget,29,Param) )
                {
                    Flg = false;
                }
                break;
            case 109:
                // Slot 33 is tested only while slot 1 is set; with slot 1 empty the result stays
                // true.
                StType = 1;
                if(pTarget.Status[StType].TType != 0){
                    if( !MBattleSkill_GetSkillDOne(pTarget,33,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 110:
                if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                {
                    Flg = false;
                }
                break;
            case 119:
                if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,28,Param) )
                    {
                        if( !MBattleSkill_GetSkillDOne(pTarget,24,Param) )
                        {
                            if( !MBattleSkill_GetSkillDOne(pTarget,9,Param) )
                            {
                                Flg = false;
                            }
                        }
                    }
                }
                break;
            case 122:
            case 142:
                if( !MBattleSkill_GetSkillDOne(pTarget,39,Param) )
                {
                    Flg = false;
                }
                break;
            case 135:
                if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                {
                    Flg = false;
                }
                break;
            case 138:
                if( !MBattleSkill_GetSkillDOne(pTarget,27,Param) )
                {
                    Flg = false;
                }
                break;
            case 156:
                if( !MBattleSkill_GetSkillDOne(pTarget,16,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 158:
                if( !MBattleSkill_GetSkillDOne(pTarget,30,Param) )
                {
                    Flg = false;
                }
                break;
            case 159:
                if( !MBattleSkill_GetSkillDOne(pTarget,34,Param) )
                {
                    Flg = false;
                }
                break;
            case 164:
                if( !MBattleSkill_GetSkillDOne(pTarget,10,Param) )
                {
                    Flg = false;
                }
                break;
            case 168:
                if( !MBattleSkill_GetSkillDOne(pTarget,13,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 180:
                if( !MBattleSkill_GetSkillDOne(pTarget,16,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,20,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 197:
                if( !MBattleSkill_GetSkillDOne(pTarget,22,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,25,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 203:
            case 220:
                if( !MBattleSkill_GetSkillDOne(pTarget,42,Param) )
                {
                    Flg = false;
                }
                break;
            case 212:
                if( !MBattleSkill_GetSkillDOne(pTarget,41,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,42,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 222:
                if( !MBattleSkill_GetSkillDOne(pTarget,17,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,21,Param) )
                    {
                        Flg = false;
                    }
                }
                break;
            case 223:
                if( !MBattleSkill_GetSkillDOne(pTarget,8,Param) )
                {
                    if( !MBattleSkill_GetSkillDOne(pTarget,7,Param) )
                {
                        Flg = false;
                    }
                }
                break;
            default:
                break;
        }
        return Flg;
    }

    /**
     * The base comes from column 2 and the type from column 8 of the skill's row in table 4.
     */
    int MBattleSkill_GetSkillPoint( MAIN_STRUCT pApp,CHARA_SKILL pSkill )
    {
        int Point;
        int Para1;
        int Type;

        Para1 = MCsv_GetData(pApp,4,pSkill.SkillID,2);
        Type = MCsv_GetData(pApp,4,pSkill.SkillID,8);
        Point = 5;
        // Base by column 2: 1 gives 40, 2 gives 30, 3 gives 20, 4 and 6 give 10; every other
        // value, 5 included, keeps 5.
        switch(Para1){
            case 1:
                Point = 40;
                break;
            case 2:
                Point = 30;
                break;
            case 3:
                Point = 20;
                break;
            case 4:
                Point = 10;
                break;
            case 6:
                Point = 10;
                break;
            case 7:
                Point = 5;
                break;
            default:
                break;
        }

        // Each skill level adds 10 percent of the base, truncated. For example, base 30 at SLv1 3
        // gives 30 + 900/100 = 39, and type 4 then gives 39*150/100 = 58.
        Point += ((pSkill.SLv1 * 10) * Point) / 100;
        if(Type == 4) Point = (Point * 150) / 100;
        return Point;
    }

    /**
     * Returns the pBAISLen entry that passes CheckChara and lies closest to pChara by |dx|+|dy|.
     * Returns null when none qualifies or the skill is one of the listed IDs.
     */
    MAP_DATA MBattleSkill_GetRangeNearTarget(MAIN_STRUCT pApp,CHARA_DATA pChara,CHARA_SKILL pSkill)
    {
        int Cnt,len,w,h;
        // 256 is the starting bound, so a candidate at distance 256 or more is never picked.
        len = 256;

        MAP_DATA pMapData, pRet = null;

        if( pSkill.SkillID == 85 || pSkill.SkillID == 104 || pSkill.SkillID==166 || pSkill.SkillID==170 || pSkill.SkillID==174 ){
            return null;
        }else{
            for(Cnt=0;Cnt<pApp.pGame.BAISLenMax;Cnt++){
                pMapData = pApp.pGame.pBAISLen[Cnt];
                if( MBattleSkill_CheckChara(pApp,pChara,pSkill,pMapData) ){
                    w = rlEtc_Abs( pMapData.x - pChara.PosX );
                    h = rlEtc_Abs( pMapData.y - pChara.PosY );
                    // The strict comparison keeps the earliest entry on a tie.
                    if( len > w+h ){
                        len = w + h;
                        pRet = pMapData;
                    }
                }
            }
        }
        return pRet;
    }

    void MBattleSkill_SetDmg(MAIN_STRUCT pApp,CHARA_DATA pAtk,CHARA_SKILL pSkill)
    {
        int Frame,DmgType,Down,Hit,SID,Par ;
        int DmgSrc,HitSrc,ErainoFlg=0;
        CHARA_DATA pDef;
        MAP_DATA pTmp,pMap;
        int Param2;
        int dmg = 0;
        Frame = 0;

        SID = pSkill.SkillID;
        DmgSrc = MCsv_GetData(pApp,4,pSkill.SkillID,3);
        HitSrc = MCsv_GetData(pApp,4,pSkill.SkillID,4);
        DmgType = MCsv_GetData(pApp,4,pSkill.SkillID,1);
        Param2 = MCsv_GetData(pApp,4,pSkill.SkillID,pSkill.SLv1+52);
        pTmp = pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum];
        pMap = pTmp;

        // The state queue is reset before any entry for this action is queued.
        pApp.pSeq.Btl_StateMax = pApp.pSeq.Btl_StatePos = 0;
        // These skills deal no damage. They go straight to the skill effect with a null defender
        // and dmg 0.
        if( pSkill.SkillID != 104 && pSkill.SkillID != 106 && pSkill.SkillID != 85 && pSkill.SkillID != 166 && pSkill.SkillID != 170 && pSkill.SkillID != 174){
            pDef = MBattle_GetCharaMap(pApp.pGame.pBAISRng[pApp.pSeq.Btl_TargetNum]);
            // A target cell without a character ends the method with nothing queued, not even the
            // skill effect.
            if (pDef != null) {
                pDef.pDmgSrc = pAtk;
                pAtk.pDmgSrc = pDef;

                // DamegeSet leaves its hit percent and damage in pSeq.Btl_Hit and Btl_Damge, which
                // are read right after.
                MBattle_DamegeSet(pApp,pAtk,pDef,pSkill,100,-1,true);
                Hit = pApp.pSeq.Btl_Hit;
                dmg = pApp.pSeq.Btl_Damge;
                // Skill 103 always hits, and so does any attacker with VoiceFlag set, below.
                if( pSkill.SkillID == 103 ) Hit = 100;
                if( pAtk.UType != pDef.UType )
                {
                    // Status 36 is consumed before the hit roll. ErainoFlg then forces the hit
                    // branch with zero damage, skips guard and reduction, and keeps dmg at 0
                    // instead of raising it to 1 at the end.
                    if( pDef.Status[36].TType != 0 )
                    {
                        MBattle_SetStatus(pApp,pDef,36,0,0,0);
                        ErainoFlg = 1;
                        dmg = 0;
                    }
                }

                if( SID == 127 )
                {
                    // The amount is set before the hit roll but deducted only on the hit branch,
                    // and only for a UType 0 attacker. The short cast wraps values above 32767.
                    pApp.pSeq.BPSkill_Mony = (short)(MCsv_GetData(pApp,4,
                            pSkill.SkillID,pSkill.SLv1+52)*10);
                }

                if (pAtk.VoiceFlag != 0) Hit = 100;
                pApp.DrawHit = Hit;
                if( rlEtc_CheckRandomPercent(pApp.System,Hit) || ErainoFlg != 0 )
                {
                    if (ErainoFlg == 0) {
                        Down = 0;
                        // Guard halves damage only when both sources are 0 or 1. Integer division
                        // rounds down, so 7 becomes 3.
                        if((DmgSrc == 0 || DmgSrc == 1) && (HitSrc == 0 || HitSrc == 1))
                        {
                            if( pDef.isDeffence != 0 )
                            {
                                dmg = dmg / 2;
                                Down = 1;
                            }
                        }
                        if(DmgSrc == 0 && HitSrc == 0)
                        {
                            Par = MChara_GetParam(pApp,pDef,18);
                            ITEM_INFO pArm;
                            pArm = MChara_GetEquipData(pApp,0,pAtk);
                            // The category comes from table 2 column 1 of the attacker's equip
                            // slot 0; category 4 never triggers the reduction.
                            int Cate = MCsv_GetData(pApp,2,pArm.CsvID3,1);
                            if(pDef.Status[6].TType != 0) Par = 0;
                            if(pDef.Status[5].TType != 0) Par = 0;
                            // This must come after the status 5 and 6 checks: VoiceFlag restores
                            // Par to 100 even when they zeroed it, so the reduction below always
                            // runs unless the weapon category is 4.
                            if (pAtk.VoiceFlag != 0) Par = 100;
                            if( Par > 0 && rlEtc_CheckRandomPercent(pApp.System,Par) && Cate != 4)
                            {
                                Par = MChara_GetParam(pApp,
                                        pDef,
                                        19);
                                // Parameter 19 is a percent of the damage left after any halving.
                                // For example, 50 halved to 25, then 40 percent of that gives 10.
                                // The result never drops below 1.
                                dmg = (dmg*Par)/100;
                                if( dmg <= 0 ) dmg = 1;
                                Down = 1;
                            }
                        }

                        // Frame advances by 4 only here, so after guarding or a reduction every
                        // later entry is queued 4 frames after this knockback entry.
                        if( Down != 0 ){
                            pDef.Direct = (short)MBattle_GetDirect(pDef,pAtk);
                            MBattle_SetDmgParam(pApp,0,0,3,pDef,null, Frame);
                            Frame += 4;
                        }
                    }

                    if( dmg > 0 )
                    {
                        if( pSkill.SkillID == 117 )
                        {
                            Par = MBattle_GetStatePar(pApp,pDef,Param2,36);
                            if( Par > 0 )
                            {
                                if( rlEtc_CheckRandomPercent(pApp.System,Par) )
                                {
                                    // With parameter 0 at 200 and HpNow 150, dmg becomes 130,
                                    // leaving 20. At or under one tenth, the whole remaining HP is
                                    // taken. This replaces the rolled damage whether it was higher
                                    // or lower.
                                    if( pDef.HpNow <= MChara_GetParam(pApp,pDef,0)/10 )
                                    {
                                        dmg = pDef.HpNow;
                                    }else{
                                        dmg = pDef.HpNow - MChara_GetParam(pApp,pDef,0)/10;
                                    }
                                    MBattle_SetDmgParam(pApp,2,0,8,null,null, Frame);
                                }
                            }
                        }
                    }

                    if( dmg > 0 )
                    {
                        if( pSkill.SkillID == 125 )
                        {
                            Par = MBattle_GetStatePar(pApp,pDef,Param2,36);
                            if( Par > 0 )
                            {
                                if( rlEtc_CheckRandomPercent(pApp.System,Par) )
                                {
                                    dmg = pDef.HpNow;
                                    MBattle_SetDmgParam(pApp,2,0,8,null,null, Frame);
                                }
                            }
                        }
                    }
                    // The check sees dmg after the guard halving and the parameter 19 scaling
                    // above, so -9999999 only matches when neither of them ran. On a match no
                    // damage entry is queued and the skill effect is applied with 0.
                    if( dmg == -9999999 )
                    {
                        MBattleSkill_SetSkillParam(pApp,pSkill,pAtk,pDef,0,
                                pMap, Frame);
                        return;
                    }
                    Down = 1;
                    if( pSkill.SkillID == 31 ) Down = 2;
                    if( pSkill.SkillID == 33 ) Down = 2;
                    if( pSkill.SkillID == 47 ) Down = 2;
                    if( pSkill.SkillID == 74 ){
                        Down = 2;
                        // MP damage is capped at the defender's current MP.
                        if( dmg >= pDef.MpNow ) dmg = pDef.MpNow;
                    }
                    Par = 0;
                    if( MBattle_GetEquipExParam(pApp,pDef,10,240) != 0 ) Par = 25;
                    if(pDef.Status[42].TType != 0 ) {
                        if (Par < pDef.Status[42].Param5) Par = pDef.Status[42].Param5;
                    }
                    // The counter chance is 25 from equipment param 240, raised to status 42's
                    // Param5 if that is larger. It is kept only when DmgSrc and HitSrc are both 1.
                    if(DmgSrc != 1){ Par = 0;}
                    if(HitSrc != 1){ Par = 0;}
                    // These skills set HP to 0 directly, before the damage entry is queued.
                    if( pSkill.SkillID == 41 || pSkill.SkillID == 84 || pSkill.SkillID == 55 ) pDef.HpNow = 0;
                    // When the counter roll succeeds, entry 229 goes to the defender and the
                    // damage is queued with attacker and defender swapped, so the attacker takes
                    // it.
                    if( dmg > 0 && rlEtc_CheckRandomPercent(pApp.System, Par) )
                    {
                        MBattle_SetDmgParam(pApp,229,0,6,pDef,pAtk, Frame);
                        MBattle_SetDmgParam(pApp,dmg,0,Down,pAtk,pDef, Frame);
                    }else{
                        MBattle_SetDmgParam(pApp,dmg,0,Down,pDef,pAtk, Frame);
                    }
                    if( DmgType == 1 )
                    {
                        // TmpExp4 is a short, so the sum wraps past 32767.
                        pAtk.TmpExp4 = (short)(pAtk.TmpExp4 +
                                MBattle_GetExp(pApp,pAtk,pDef,pDef.HpNow));
                    }
                    if( SID == 74 && dmg > 0 )
                    {
                        // Down is reused here as the drain amount. For example, dmg 30 with Param2
                        // 20 gives 6. It is clamped to at least 1, so the next check always
                        // passes.
                        Down = (dmg*Param2)/100;
                        if( Down < 1 ) Down = 1;
                        if( Down > 0 ){
                            MBattle_SetDmgParam(pApp,Down,1,2,pAtk,pDef, Frame);
                        }
                    }
                    if( (SID == 94 || SID == 172) && dmg > 0 )
                    {
                        Down = (dmg*Param2)/100;
                        if( Down < 1 ) Down = 1;
                        if( Down > 0 ){
                            MBattle_SetDmgParam(pApp,Down,1,1,pAtk,pDef, Frame);
                        }
                    }
                    if( SID == 127 ){
                        if(pAtk.UType == 0){
                            SYS_GetMony(pApp,-pApp.pSeq.BPSkill_Mony);
                        }
                    }
                    if( (SID == 10 || SID == 155) && dmg > 0 )
                    {
                        MBattle_CheckTargetBack(pApp,pAtk,pDef);
                        // The push entry is queued only when CheckTargetBack left a destination in
                        // Btl_MoveMap.
                        if( pApp.pSeq.Btl_MoveMap != null)
                        {
                            MBattle_SetDmgParam(pApp,0,1,7,pAtk,pDef, Frame);
                        }
                    }
                    // Every outcome without ErainoFlg reaches SetSkillParam with at least 1, even
                    // though the damage entries above were queued with 0.
                    if( dmg == 0 && (!(ErainoFlg != 0)) ){
                        dmg = 1;
                    }
                    MBattleSkill_SetSkillParam(pApp, pSkill, pAtk, pDef, dmg, pMap, Frame);
                }else{
                    // On a miss, a successful SodeCheck against a plain attack queues value 2
                    // instead of 0, with the same code 4.
                    if( DmgSrc == 0 && HitSrc == 0 && MBattle_SodeCheck(pApp,pDef,pAtk) )
                    {
                        MBattle_SetDmgParam(pApp,2,0,4,pDef,pAtk, Frame);
                    }else{
                        MBattle_SetDmgParam(pApp,0,0,4,pDef,pAtk, Frame);
                    }
                }
            }
        }else{
            MBattleSkill_SetSkillParam(pApp, pSkill, pAtk, null, dmg, pMap, Frame);
        }
    }

    /**
     * Extra range from job skill 244, given only for weapon categories 9 and 10 (table 2 column
     * 1). Returns 0 otherwise, or when pChara is null.
     */
    int MBattleSkill_GetLongRange(MAIN_STRUCT pApp,CHARA_DATA pChara,ITEM_INFO pItem)
    {
        int Type;
        CHARA_SKILL pSkill;

        int Par = 0;
        Type = MCsv_GetData(pApp,2,pItem.CsvID3,1);
        if(( Type == 9 || Type ==10 ) && pChara != null)
        {
            pSkill = MJob_GetSkillData(pApp,pChara,244);
            if( pSkill != null )
            {
                // SLv1 of -1 adds nothing, so column 43 is never read.
                if( pSkill.SLv1 != -1 )
                {
                    Par = Par + MCsv_GetData(pApp,4,pSkill.SkillID,pSkill.SLv1+44);
                }
            }
        }
        return Par;
    }

    /**
     * For the listed skills, returns 1 plus one per set status slot, at most 8. Any other skill
     * returns 0, which sets it apart from a skill that found no states.
     */
    int MBattleSkill_CountAbnormal(MAIN_STRUCT pApp,CHARA_DATA pChara,CHARA_SKILL pSkill)
    {
        int ID;
        int ct = 0;
        ID = pSkill.SkillID;

        switch(ID) {
            case 54:
            case 35:
            case 139:
                 ct = 1;
                 int Param2,StType;
                 Param2 = MCsv_GetData(pApp,4,ID,pSkill.SLv1+52);
                 // Param2 sets how many of slots 0 to 6 are checked, in order: 3 checks slots 0, 1
                 // and 2, while 0 or less checks none and returns 1.
                 if(Param2 >= 1)
                 {
                     StType = 0;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 if(Param2 >= 2)
                 {
                     StType = 1;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 if(Param2 >= 3)
                 {
                     StType = 2;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 if(Param2 >= 4)
                 {
                     StType = 3;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 if(Param2 >= 5)
                 {
                     StType = 4;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 if(Param2 >= 6)
                 {
                     StType = 5;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 if(Param2 >= 7)
                 {
                     StType = 6;
                     if(pChara.Status[StType].TType != 0) ct++;
                 }
                 break;
            case 196:
            case 189:
            case 202:
                ct = 1;
                if(pChara.Status[0].TType != 0) ct++;
                if(pChara.Status[1].TType != 0) ct++;
                if(pChara.Status[2].TType != 0) ct++;
                if(pChara.Status[3].TType != 0) ct++;
                if(pChara.Status[4].TType != 0) ct++;
                if(pChara.Status[5].TType != 0) ct++;
                if(pChara.Status[6].TType != 0) ct++;
                break;
            case 77:
                ct = 1;
                // This skill counts a different set of slots: 9, 12, 15, 18, 24, 33 and 35.
                if(pChara.Status[9].TType != 0) ct++;
                if(pChara.Status[12].TType != 0) ct++;
                if(pChara.Status[15].TType != 0) ct++;
                if(pChara.Status[18].TType != 0) ct++;
                if(pChara.Status[24].TType != 0) ct++;
                if(pChara.Status[33].TType != 0) ct++;
                if(pChara.Status[35].TType != 0) ct++;
                break;
            default:
                break;
        }
        return ct;
    }

}
