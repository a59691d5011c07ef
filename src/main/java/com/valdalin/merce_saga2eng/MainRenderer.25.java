package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    boolean MBattleSkill_CheckChara(MAIN_STRUCT pApp, CHARA_DATA pUse, CHARA_SKILL pSkill, MAP_DATA pMap) {
        boolean result = false;
        CHARA_DATA pTarget = MBattle_GetCharaMap(pMap);
        int TarSrc = MCsv_GetData(pApp, 4, pSkill.SkillID, 5);
        int TarDst = -1;
        // an unusable target for a chara-targeting skill maps to a value that matches no case
        if (TarSrc >= 0 && TarSrc <= 3 && (pTarget == null || pTarget.BattleFlag == 3 || pUse.UType == 1 && pTarget != null && pTarget.Status[39].TType != 0)) TarSrc = 5;
        switch (TarSrc) {
            case 0:
                if (pTarget.BattleFlag == 2 && pUse.UType != pTarget.UType) result = true;
                break;
            case 1:
                TarDst = pTarget.BattleFlag == 3 ? 1 : 0;
                // Skill 59 accepts any target whose BattleFlag is not 3. Every other skill here
                // needs a BattleFlag of exactly 2.
                if (pSkill.SkillID != 59) TarDst = pTarget.BattleFlag != 2 ? 1 : 0;
                if (TarDst == 0 && pUse.UType == pTarget.UType) result = true;
                break;
            case 2:
                if (pUse.UType == pTarget.UType && pUse != pTarget) {
                    // Skills 41, 84 and 55 need an ally with BattleFlag 1. Other skills need
                    // BattleFlag 2, and the user can never target itself.
                    if (pSkill.SkillID == 41 || pSkill.SkillID == 84 || pSkill.SkillID == 55) TarDst = pTarget.BattleFlag != 1 ? 1 : 0;
                    else TarDst = pTarget.BattleFlag != 2 ? 1 : 0;
                    if (TarDst == 0) result = true;
                }
                break;
            case 3:
                if (pTarget.BattleFlag == 2 && pUse == pTarget) result = true;
                break;
            case 4:
                if (pSkill.SkillID == 85 || pSkill.SkillID == 170 || pSkill.SkillID == 174) {
                    // The cell must hold no chara and a chip whose NoTop is not 1. The first
                    // pObject3 slot must also be empty or have a nonzero Resum[2].
                    if (pTarget == null && pMap.pUseChip2.NoTop != 1 && (pMap.pObject3[0] == null || pMap.pObject3[0].Resum[2] != 0)) result = true;
                }
                else {
                    if (pSkill.SkillID == 104) {
                        if (pMap.pObject3[0] != null && pMap.pObject3[0].Enable2 != 0 && pMap.pObject3[0].Resum[3] != 0) result = true;
                    }
                    else {
                        if (pSkill.SkillID == 106) {
                            if (pMap.pObject3[0] != null && pMap.pObject3[0].Enable2 != 0 && pMap.pObject3[0].ID == 0) result = true;
                        }
                        else {
                            if (pSkill.SkillID == 166 && pMap.pUseChip2.NoTop != 1 && pTarget == null) result = true;
                        }
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Each skill sets one of status slots 57 to 65 to TType 4. Some skills share a slot (58 for
     * skills 2, 123 and 143), so the last one set wins. Param2 is cast to short, so table values
     * outside the short range wrap.
     */
    void MBattleSkill_SetOneSkill(MAIN_STRUCT pApp, CHARA_DATA pUse, CHARA_SKILL pSkill) {
        if (pUse != null && pSkill != null) {
            int ID = pSkill.SkillID;
            int Param2 = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52);
            if (ID == 2) {
                pUse.Status[58].TType = 4;
                pUse.Status[58].Param5 = (short)Param2;
            }
            else if (ID == 7) {
                pUse.Status[59].TType = 4;
                pUse.Status[59].Param5 = (short)Param2;
            }
            else if (ID == 23) {
                pUse.Status[60].TType = 4;
                pUse.Status[60].Param5 = 75;
            }
            else if (ID == 25) {
                pUse.Status[57].TType = 4;
                pUse.Status[57].Param5 = 100;
            }
            else if (ID == 118) {
                pUse.Status[61].TType = 4;
                pUse.Status[61].Param5 = (short)Param2;
            }
            else if (ID == 123) {
                pUse.Status[58].TType = 4;
                pUse.Status[58].Param5 = (short)Param2;
            }
            else if (ID == 126) {
                pUse.Status[62].TType = 4;
                pUse.Status[62].Param5 = 100;
            }
            else if (ID == 129) {
                pUse.Status[63].TType = 4;
                pUse.Status[63].Param5 = (short)Param2;
            }
            else if (ID == 131) {
                pUse.Status[64].TType = 4;
                pUse.Status[64].Param5 = (short)Param2;
            }
            else if (ID == 143) {
                pUse.Status[58].TType = 4;
                pUse.Status[58].Param5 = (short)Param2;
            }
            else if (ID == 149) {
                pUse.Status[59].TType = 4;
                pUse.Status[59].Param5 = (short)Param2;
            }
            else if (ID == 152) {
                pUse.Status[57].TType = 4;
                pUse.Status[57].Param5 = 100;
            }
            else if (ID == 153) {
                pUse.Status[65].TType = 4;
                pUse.Status[65].Param5 = (short)Param2;
            }
            else if (ID == 199) {
                pUse.Status[57].TType = 4;
                pUse.Status[57].Param5 = 100;
            }
        }
    }

    /**
     * Clears only the TType of the slots that MBattleSkill_SetOneSkill sets, and leaves Param5 as
     * it was.
     */
    void MBattleSkill_ResetOneSkill(CHARA_DATA pUse) {
        if (pUse != null) {
            if (pUse.Status[57].TType != 0) pUse.Status[57].TType = 0;
            if (pUse.Status[58].TType != 0) pUse.Status[58].TType = 0;
            if (pUse.Status[59].TType != 0) pUse.Status[59].TType = 0;
            if (pUse.Status[60].TType != 0) pUse.Status[60].TType = 0;
            if (pUse.Status[61].TType != 0) pUse.Status[61].TType = 0;
            if (pUse.Status[62].TType != 0) pUse.Status[62].TType = 0;
            if (pUse.Status[63].TType != 0) pUse.Status[63].TType = 0;
            if (pUse.Status[64].TType != 0) pUse.Status[64].TType = 0;
            if (pUse.Status[65].TType != 0) pUse.Status[65].TType = 0;
        }
    }

    void MBattleSkill_CountNumSkill(MAIN_STRUCT pApp, CHARA_DATA pUse, int Type) {
        // Only TType 3 statuses count down. The status clears and the icons refresh only when Turn
        // reaches exactly zero.
        if (pUse != null && Type >= 0 && Type < 66 && pUse.Status[Type].TType == 3) {
            pUse.Status[Type].Turn--;
            if (pUse.Status[Type].Turn == 0) {
                pUse.Status[Type].TType = 0;
                pUse.StatusFlag = 1;
                MBattle_SetStatusIcon(pApp, pUse);
            }
        }
    }

    int MBattleSkill_GetSkillBonus(MAIN_STRUCT pApp, CHARA_SKILL pSkill, boolean Rand) {
        int Param = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44);
        return Param;
    }

    int MBattleSkill_GetSkillDmg(MAIN_STRUCT pApp, CHARA_DATA pUse, CHARA_DATA pTarget, CHARA_SKILL pSkill, boolean Rand) {
        int Dmg = 0;
        // Both columns are offset by skill level: SLv1 + 44 for Param1 and SLv1 + 52 for Param2.
        int Param1 = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 44);
        int Param2 = MCsv_GetData(pApp, 4, pSkill.SkillID, pSkill.SLv1 + 52);
        // Skill IDs not listed here return 0.
        switch (pSkill.SkillID) {
            case 18:
            case 53:
                Dmg = -Param1;
                break;
            case 31:
                Dmg = -Param2;
                break;
            case 34:
            case 38:
            case 41:
            case 46:
            case 221:
                // The result is a negated percentage of the target's param 0, truncated toward
                // zero. For example, 505 with Param1 = 30 gives -15150 / 100 = -151.
                Dmg = -MChara_GetParam(pApp, pTarget, 0) * Param1 / 100;
                break;
            case 47:
                Dmg = -Param1;
                break;
            case 55:
            case 59:
                Dmg = -MChara_GetParam(pApp, pTarget, 0);
                break;
            case 84:
                Dmg = -Param1;
                break;
            case 134:
                Param1 = MBattleSkill_GetSkillBonus(pApp, pSkill, Rand);
                // Unlike the cases above, this result is not negated.
                Dmg = _MBattle_GetBaseDmgAtk(pApp, pUse, pTarget, pSkill, Param1, Rand);
                break;
        }
        return Dmg;
    }

}
