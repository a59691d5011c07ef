package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

// This file is an excerpt of the MainRenderer class. It holds the routine that computes one
// character stat value from the level, the equipped items, the skills and the status effects.
// Members declared elsewhere in the class that this code calls:
//   int MBattle_GetEquipExParam(MAIN_STRUCT pApp, CHARA_DATA pChara, int Parts, int IParam)
//   ITEM_INFO MChara_GetEquipData(MAIN_STRUCT pApp, int EquipParts, CHARA_DATA pChara)
//   int MCsv_GetData(MAIN_STRUCT pApp, int CsvFile, int Line, int Param)
//   CHARA_SKILL MJob_GetSkillData(MAIN_STRUCT pApp, CHARA_DATA pChara, int SkillID)
class MainRenderer extends GLSurfaceView
        implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

// キャラステータスの取得
    int MChara_GetParam(MAIN_STRUCT pApp,			// アプリ
                        CHARA_DATA pChara,						// キャラデータ
                        int ParamID							// パラメータ
    )
    {
        // Computes one character stat chosen by ParamID. A hero (UType 0) reads its base row from
        // CSV file 0 and a companion (UType 1) reads from CSV file 7. Each case starts from those
        // base values and then adds multipliers, status effects, skills and equipment extras. It
        // clamps the result to its own range and falls through to the single return at the end. A
        // ParamID outside 0..36 matches no case, so the method returns 0.
        int Par;
        int Param = 0, Param2;
        int Csv = 0;

        // 武具を取得
        ITEM_INFO pArms = MChara_GetEquipData(pApp, 0, pChara);					// 装備品データ
        // Equipment slots 0 to 5: weapon, shield, head, body, feet, accessory. Any of them may be
        // null, and each lookup in CSV file 2 below is guarded one slot at a time.
        ITEM_INFO pSild = MChara_GetEquipData(pApp, 1, pChara);					// 装備品データ
        ITEM_INFO pHead = MChara_GetEquipData(pApp, 2, pChara);					// 装備品データ
        ITEM_INFO pBody = MChara_GetEquipData(pApp, 3, pChara);					// 装備品データ
        ITEM_INFO pFoot = MChara_GetEquipData(pApp, 4, pChara);					// 装備品データ
        ITEM_INFO pAcce = MChara_GetEquipData(pApp, 5, pChara);					// 装備品データ

        // CSVファイルを取得（攻撃力）
        Csv = 0;
        // If UType is neither 0 nor 1, Csv stays 0, and every base value guarded by UType below
        // stays 0.
        if (pChara.UType == 0)
        {Csv = pChara.JCsvID;}			// 主人公
        if (pChara.UType == 1)
        {Csv = pChara.CCsvID;}		// 仲間キャラ

        int ctmp1 = 0;							// 一時使用
        int ctmp2 = 0;							// 一時使用
        int ctmp3 = 0;							// 一時使用

        CHARA_SKILL pSkill;					// スキルデータ

        int mode_par;

        // Percentage multiplier for companions, read from row GameMode + 41 of CSV file 11. It is
        // read on every call, but only the companion branches of cases 0 and 1 and cases 4 to 10
        // use it. Example: 120 turns 50 into 60.
        mode_par = MCsv_GetData(pApp,  11, (pApp.pGame.GameMode + 40) + 1,   0);


        // 各数値算出
        switch (ParamID)
        {
            case 0:										// 攻撃力
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 24);}	// Lv毎に上がる攻撃力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 18);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 15);}	// 基礎攻撃力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 9);}

                // Multiply before dividing so the per-level value keeps its tenths. With Lv 25 and
                // a per-level value of 13: 25*13/10 = 32. Dividing first would give 25*1 = 25.
                Param = ctmp3 + pChara.Lv * ctmp2 / 10;

                if (pChara.UType == 1)
                {
                    // 仲間キャラ倍率
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // In cases 0 and 1 the boost is a separate 150% multiply, applied after the
                // companion and boss factors and before the flat skill and equipment additions.
                // Example: 80 becomes 120, then the bonuses are added.
                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Param = (Param * 150) / 100;

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 225);	// スキルデータ
                // SLv1 of -1 means the skill is not learned. Otherwise the bonus comes from column
                // SLv1 + 44 of CSV file 4 in the skill's row, so level 2 reads column 46. The same
                // rule is used for every skill lookup in this method.
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));


                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 0) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 1) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 2) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 3) * 100);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 8) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 9) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 10) * 50);

                if (pChara.UType != 0)
                {
                    if (pChara.CharaFlag[0] == 0)		// 北上戦左
                    { }
                }

                // Cases 0 and 1 use a 1..65535 range, wider than the 1..999 used by cases 4 to 10.
                if (Param < 1)		{Param = 1;}
                if (Param > 65535)	{Param = 65535;}

                break;

            case 1:										// 魔法攻撃力
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 25);}	// Lv毎に上がる魔攻撃力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 19);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 16);}	// 基礎魔法攻撃力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 10);}

                Param = ctmp3 + pChara.Lv * ctmp2 / 10;

                if (pChara.UType == 1)
                {
                    // 仲間キャラ倍率
                    if (mode_par >= 100)
                        Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)			// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// デミトリ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Param = (Param * 150) / 100;

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 226);	// 魔法攻撃力アップ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));


                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 4) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 5) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 6) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 7) * 100);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 8) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 9) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 10) * 50);

                if (pChara.UType != 0)
                {
                    if (pChara.CharaFlag[0] == 0)		// 北上戦左
                    {
                    }
                }

                if (Param < 1)		{Param = 1;}
                if (Param > 65535)	{Param = 65535;}

                break;

            case 2: // 攻撃回数
            {
                Param = 0;

                // Recursive call. ParamID 9 never calls back into this method, so the recursion
                // ends. Every derived case (2, 12 to 17, 20) calls only cases 4 to 10, and none of
                // those recurse. Keep it that way: pointing one of those base cases at a derived
                // one could loop forever.
                ctmp1 = MChara_GetParam(pApp, pChara, 9);	// 武具攻撃力を取得！

                // The result of ParamID 9 picks a base count: up to 80 gives 3, 81 to 180 gives 4,
                // 181 to 280 gives 5, and above that 6. Because case 9 clamps to 1..999, one of
                // these branches always matches.
                if (ctmp1 <= 80) Param = 3;
                else if (ctmp1 <= 180) Param = 4;
                else if (ctmp1 <= 280) Param = 5;
                else if (ctmp1 >= 281) Param = 6;

                // 装備品による補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 93) * 1);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 94) * 2);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 95) * 3);

                // 攻撃回数アップ
                if (pChara.Status[29].TType != 0)
                    Param = Param + ((Param * 50) / 100);
                // 攻撃回数アップ
                if (pChara.Status[30].TType != 0)
                    Param = Param + pChara.Status[30].Param5;

                // 攻撃回数ゼロ！
                if (pChara.CharaFlag[2] != 0)
                    Param = 0;

                // Attack count is kept within 0..9. Zero is allowed so that CharaFlag[2] can
                // remove all attacks.
                if (Param < 0) {Param = 0;}
                if (Param > 9) {Param = 9;} // 攻撃回数限界値

                break;
            }

            case 3: // クリティカル率
            {
                Param = 0;

                // クリティカル率を取得
                if (pChara.UType == 0)
                {Param = MCsv_GetData(pApp,   0, Csv, 33);}
                if (pChara.UType == 1)
                {Param = MCsv_GetData(pApp,   7, Csv, 27);}

                // 装備品による補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 96) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 97) * 20);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 98) * 30);

                // Base critical rate from CSV plus item extras weighted 10, 20 and 30, kept within
                // 1..90.
                if (Param < 1) {Param = 1;}
                if (Param > 90) {Param = 90;} // クリティカル率の限界値

                break;
            }

            case 4: // 重武器攻撃力
            {
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 17);}	// Lv毎に上がる攻撃力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 11);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 26);}	// 基礎攻撃力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 20);}

                // Here the first value read (ctmp2) is the constant term and the second (ctmp3) is
                // multiplied by level, the reverse of cases 0 and 1. The same layout holds in
                // cases 5 to 10. Keep the CSV column pairs matched to this formula when editing.
                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)
                {
                    // 仲間キャラ倍率
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（攻撃上昇）
                Par = 0;
                if (pChara.Status[11].TType != 0) {
                    Par += pChara.Status[11].Param5;
                }
                if (pChara.Status[12].TType != 0) {
                    Par -= pChara.Status[12].Param5;
                }

                // In cases 4 to 10 the boost's 50 is summed into Par with the status percentages,
                // and the total is applied once. Status 11 at 20 plus the boost gives 70%, so 100
                // becomes 170, not 100*1.2*1.5 = 180.
                if (pChara.Boost == 1) { // 鬼神モード
                    Par += 50;
                }

                // Integer percentage. A negative Par truncates toward zero: 33 with Par -10 gives
                // 33 + (-330/100) = 33 - 3 = 30.
                Param = Param + ((Param * Par) / 100);

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 227);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 11) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 12) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 13) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 14) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 15) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 16) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 17) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;
            }

            case 5: // 重防御力
            {
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 18);}	// Lv毎に上がる防御力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 12);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 27);}	// 基礎防御力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 21);}

                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)
                {
                    // 仲間キャラ倍率
                    // 仲間キャラ倍率
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（物理防御力上昇let２）
                Par = 0;
                if (pChara.Status[11].TType != 0)
                    Par += pChara.Status[11].Param5;
                if (pChara.Status[12].TType != 0)
                    Par -= pChara.Status[12].Param5;

                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Par += 50;

                Param = Param + ((Param * Par) / 100);

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 228);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));


                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 18) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 19) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 20) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 21) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 22) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 23) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 24) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;
            }

            case 6: // 軽攻撃力
            {
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 19);}	// Lv毎に上がる攻撃力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 13);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 28);}	// 基礎攻撃力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 22);}

                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)
                {
                    // 仲間キャラ倍率
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（攻撃上昇）
                Par = 0;
                if (pChara.Status[11].TType != 0)
                    Par += pChara.Status[11].Param5;
                if (pChara.Status[12].TType != 0)
                    Par -= pChara.Status[12].Param5;

                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Par += 50;

                Param = Param + ((Param * Par) / 100);

                // 【攻撃力アップ】ダウン
                if (pChara.Status[9].TType != 0)
                    Param = Param - pChara.Status[9].Param5;

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 229);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 25) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 26) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 27) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 28) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 29) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 30) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 31) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;
            }

            case 7: // 軽防御力
            {
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 20);}	// Lv毎に上がる防御力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 14);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 29);}	// 基礎防御力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 23);}

                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)	// 仲間キャラ倍率
                {
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（物理防御力上昇let２）
                Par = 0;
                if (pChara.Status[11].TType != 0)
                    Par += pChara.Status[11].Param5;
                if (pChara.Status[12].TType != 0)
                    Par -= pChara.Status[12].Param5;

                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Par += 50;

                Param = Param + ((Param * Par) / 100);

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 230);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 32) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 33) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 34) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 35) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 36) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 37) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 38) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;
            }

            case 8: // 魔法防御力
            {
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 21);}	// Lv毎に上がる防御力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 15);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 30);}	// 基礎防御力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 24);}

                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)	// 仲間キャラ倍率
                {
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（物理防御力上昇let２）
                Par = 0;
                if (pChara.Status[11].TType != 0) {Par += pChara.Status[11].Param5;}
                if (pChara.Status[12].TType != 0) {Par -= pChara.Status[12].Param5;}
                if (pChara.Status[8].TType != 0) {Par += pChara.Status[8].Param5;}
                if (pChara.Boost == 1)					{Par += 50;}		// 鬼神モード（50%アップ）

                Param = Param + ((Param * Par) / 100);

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 231);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 39) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 40) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 41) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 42) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 43) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 44) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 45) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;
            }

            case 9:	// 魔法攻撃力
            {
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 22);}	// Lv毎に上がる攻撃力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 16);}
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 31);}	// 基礎攻撃力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 25);}

                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)	// 仲間キャラ倍率
                {
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（物理防御力上昇let２）
                Par = 0;
                if (pChara.Status[11].TType != 0)
                    Par += pChara.Status[11].Param5;
                if (pChara.Status[12].TType != 0)
                    Par -= pChara.Status[12].Param5;
                if (pChara.Status[7].TType != 0)
                    Par += pChara.Status[7].Param5;

                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Par += 50;

                Param = Param + ((Param * Par) / 100);

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 232);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 46) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 47) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 48) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 49) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 50) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 51) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 52) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;
            }

            case 10: // 回避力
                Param = 0;
                ctmp1=0; ctmp2=0; ctmp3=0;

                if (pChara.UType == 0)
                {ctmp2 = MCsv_GetData(pApp,   0, Csv, 23);}	// Lv毎に上がる攻撃力
                if (pChara.UType == 1)
                {ctmp2 = MCsv_GetData(pApp,   7, Csv, 17);}	// Lv毎に上がる攻撃力
                if (pChara.UType == 0)
                {ctmp3 = MCsv_GetData(pApp,   0, Csv, 32);}	// 基礎攻撃力
                if (pChara.UType == 1)
                {ctmp3 = MCsv_GetData(pApp,   7, Csv, 26);}	// 基礎攻撃力

                Param = ctmp2 + pChara.Lv * ctmp3 / 10;

                if (pChara.UType == 1)	// 仲間キャラ倍率
                {
                    Param = (Param * mode_par) / 100;

                    // ボス＆アルファ特別補正
                    if (pApp.pGame.StageNow > 34)				// ボスステージ
                    {
                        if( MCsv_GetData(pApp,  8, (pApp.pGame.StageNow - 1),   2) == 67 )		// (❤♡)アルファ戦
                            Param = (Param * MCsv_GetData(pApp,  11, 39,   0)) / 100;
                    }
                }

                // スキル補正（攻撃上昇）
                Par = 0;
                if (pChara.Status[11].TType != 0)
                    Par += pChara.Status[11].Param5;
                if (pChara.Status[12].TType != 0)
                    Par -= pChara.Status[12].Param5;

                if (pChara.Boost == 1)					// 鬼神モード（50%アップ）
                    Par += 50;

                Param = Param + ((Param * Par) / 100);

                // 【回避力アップ】ダウン
                if (pChara.Status[10].TType != 0)
                    Param = Param + pChara.Status[10].Param5;

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 53) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 54) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 55) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 56) * 50);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 255) * 100);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 253) * 25);

                // 攻撃力ダウン
                if (pChara.Status[0].TType != 0)
                    Param = Param - ((Param * 10) / 100);

                if (Param < 1) {Param = 1;}
                if (Param > 999) {Param = 999;}

                break;

            case 11:			// 魔力防御力
                ctmp1 = 0;
                if (pHead != null) {ctmp1 += MCsv_GetData(pApp,   2, pHead.CsvID3,   13);}		// 魔力防御力（装備品）
                if (pArms != null) {ctmp1 += MCsv_GetData(pApp,   2, pArms.CsvID3,   13);}
                if (pSild != null) {ctmp1 += MCsv_GetData(pApp,   2, pSild.CsvID3,   13);}
                if (pBody != null) {ctmp1 += MCsv_GetData(pApp,   2, pBody.CsvID3,   13);}
                if (pFoot != null) {ctmp1 += MCsv_GetData(pApp,   2, pFoot.CsvID3,   13);}
                if (pAcce != null) {ctmp1 += MCsv_GetData(pApp,   2, pAcce.CsvID3,   13);}

                if (pChara.UType == 0)
                    ctmp2 = MCsv_GetData(pApp,   0, Csv, 34);	// LvUPで上がる値
                if (pChara.UType == 1)
                    ctmp2 = MCsv_GetData(pApp,   7, Csv, 28);

                // Magic defence here is the sum of the items' column 13 plus one CSV value. There
                // is no level term, and the clamp keeps it within 1..99.
                Param = ctmp1 + ctmp2;

                // スキル補正（攻撃上昇）
                if (pChara.Status[54].TType != 0)
                    Param = Param + pChara.Status[54].Param5;

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 233);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 90) * 3);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 91) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 92) * 10);

                if (Param < 1)	{Param = 1;}
                if (Param > 99)	{Param = 99;}

                break;

            case 12:			// 命中率（重武器）

                // Without a weapon this case returns 0 at once and skips the clamp that would
                // otherwise give at least 1. Case 13 does the same.
                if (pArms == null) return 0;

                // Column 1 of the weapon's row in CSV file 2 is the weapon kind. Kind 9 switches
                // the 80/20 weighting to the other base stat. Kind 4 adds the boomerang bonus
                // further down.
                ctmp1 = MCsv_GetData(pApp,   2, pArms.CsvID3,   1);					// ●種類
                if (ctmp1 != 9)		// 魔法以外
                {
                    // 重命中率
                    Param = MChara_GetParam(pApp, pChara, 4) * 8;		// 重攻撃力　８割
                    Param2 = MChara_GetParam(pApp, pChara, 8) * 2;		// 重防御力　２割
                }
                else
                {
                    // 魔法命中率
                    Param = MChara_GetParam(pApp, pChara, 8) * 8;		// 魔法防御力　８割
                    Param2 = MChara_GetParam(pApp, pChara, 4) * 2;		// 重攻撃力　２割
                }

                // An 80/20 weighted mean of two base stats. With values 100 and 50: (800 + 100)/10
                // = 90. The hit values of all equipped items are then added before any percentage.
                Param = (Param + Param2)/10;

                // 命中率（装備品）
                if (pArms != null)		{Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   3);}
                if (pSild != null)		{Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   3);}
                if (pHead != null)		{Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   3);}
                if (pBody != null)		{Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   3);}
                if (pFoot != null)		{Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   3);}
                if (pAcce != null)		{Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   3);}

                Par = 0;

                // 状態補正（重命中率アップ）
                if (pChara.Status[14].TType != 0) {Par += pChara.Status[14].Param5;}

                // 状態補正（重命中率アップ）
                if (pChara.Status[15].TType != 0) {Par -= pChara.Status[15].Param5;}

                // 状態補正（（命中率アップ）
                if (pChara.Status[46].TType != 0) {Par += pChara.Status[46].Param5;}

                // 状態補正（色欲化）
                if (pChara.Status[37].TType != 0) {Par += pChara.Status[37].Param5;}

                if (ctmp1 == 4)	// ブーメラン
                {
                    // Each level of extra 260 adds 10 percentage points, but only when the weapon
                    // kind is 4.
                    Par += (MBattle_GetEquipExParam(pApp, pChara, 10, 260) * 10);	// ブーメラン命中アップ
                }

                // The percentage scales the base plus the equipment hit values. Status 13 and the
                // item extras after it are flat and are not scaled.
                Param = Param + ((Param * Par) / 100);

                // 【命中力アップ】アップ
                if (pChara.Status[13].TType != 0) {Param += pChara.Status[13].Param5;}

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 57) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 58) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 59) * 25);

                // The hit-rate cases 12 to 15 clamp to 1..9999, a wider range than the 999 cap on
                // the base stats they are built from.
                if (Param <= 1) {Param = 1;}
                if (Param > 9999) {Param = 9999;}

                break;

            case 13:			// 命中率（軽武器）

                if (pArms == null) return 0;

                // 軽命中率
                ctmp1 = MChara_GetParam(pApp, pChara, 6) * 8;		// 軽攻撃力　８割
                ctmp2 = MChara_GetParam(pApp, pChara, 7) * 2;		// 軽防御力　２割

                Param = (ctmp1 + ctmp2)/10;

                // 命中率（装備品）
                if (pArms != null)		{Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   5);}
                if (pSild != null)		{Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   5);}
                if (pHead != null)		{Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   5);}
                if (pBody != null)		{Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   5);}
                if (pFoot != null)		{Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   5);}
                if (pAcce != null)		{Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   5);}

                Par = 0;

                // 状態補正（軽命中率アップ）
                if (pChara.Status[48].TType != 0) {Par += pChara.Status[48].Param5;}

                Param = Param + ((Param * Par) / 100);

                // 【命中力アップ】アップ
                if (pChara.Status[19].TType != 0) {Param += pChara.Status[19].Param5;}

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 63) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 64) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 65) * 25);

                if (Param <= 1) {Param = 1;}
                if (Param > 9999) {Param = 9999;}

                break;

            case 14:			// 命中率（投擲武器）

                ctmp1 = MChara_GetParam(pApp, pChara, 5);			// 基礎値＝投攻撃力

                // 命中率（装備品）
                if (pArms != null) {ctmp1 += MCsv_GetData(pApp,   2, pArms.CsvID3,   4);}
                if (pSild != null) {ctmp1 += MCsv_GetData(pApp,   2, pSild.CsvID3,   4);}
                if (pHead != null) {ctmp1 += MCsv_GetData(pApp,   2, pHead.CsvID3,   4);}
                if (pBody != null) {ctmp1 += MCsv_GetData(pApp,   2, pBody.CsvID3,   4);}
                if (pFoot != null) {ctmp1 += MCsv_GetData(pApp,   2, pFoot.CsvID3,   4);}
                if (pAcce != null) {ctmp1 += MCsv_GetData(pApp,   2, pAcce.CsvID3,   4);}

                ctmp2 = 0;

                // 状態補正（投命中率アップ）
                if (pChara.Status[17].TType != 0) {ctmp2 += pChara.Status[17].Param5;}

                // 状態補正（投命中率アップ）
                if (pChara.Status[18].TType != 0) {ctmp2 -= pChara.Status[18].Param5;}

                // 状態補正（（命中率アップ）
                if (pChara.Status[47].TType != 0) {ctmp2 += pChara.Status[47].Param5;}

                // ctmp2 is a summed percentage. Base 200 with +15 gives 200 + 3000/100 = 230.
                // Unlike case 12, this base already includes the items' hit values.
                Param = ctmp1 + ((ctmp1 * ctmp2)/100);

                // 【命中力アップ】アップ
                if (pChara.Status[16].TType != 0) {Param += pChara.Status[16].Param5;}

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 60) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 61) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 62) * 25);

                // Status 6 sets the value to exactly 999 after every bonus, so equipment and
                // status effects make no difference while it is active. The clamp below leaves 999
                // unchanged.
                if (pChara.Status[6].TType != 0)	// 鬼神
                    Param = 999;

                if (Param <= 1) {Param = 1;}
                if (Param > 9999) {Param = 9999;}

                break;

            case 15:			// 命中率（魔法）

                ctmp1 = MChara_GetParam(pApp, pChara, 7);			// 基礎値＝魔攻撃力

                // 命中率（装備品）
                if (pArms != null) {ctmp1 += MCsv_GetData(pApp,   2, pArms.CsvID3,   6);}
                if (pSild != null) {ctmp1 += MCsv_GetData(pApp,   2, pSild.CsvID3,   6);}
                if (pHead != null) {ctmp1 += MCsv_GetData(pApp,   2, pHead.CsvID3,   6);}
                if (pBody != null) {ctmp1 += MCsv_GetData(pApp,   2, pBody.CsvID3,   6);}
                if (pFoot != null) {ctmp1 += MCsv_GetData(pApp,   2, pFoot.CsvID3,   6);}
                if (pAcce != null) {ctmp1 += MCsv_GetData(pApp,   2, pAcce.CsvID3,   6);}

                ctmp2 = 0;

                // 状態補正（投命中率アップ）
                if (pChara.Status[21].TType != 0) {ctmp2 += pChara.Status[21].Param5;}

                // 状態補正（（命中率アップ）
                if (pChara.Status[49].TType != 0) {ctmp2 += pChara.Status[49].Param5;}

                Param = ctmp1 + ((ctmp1 * ctmp2)/100);

                // 【命中力アップ】アップ
                if (pChara.Status[20].TType != 0) {Param += pChara.Status[20].Param5;}

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 66) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 67) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 68) * 25);

                if (pChara.Status[6].TType != 0)	// 鬼神
                    Param = 999;

                if (Param <= 1) {Param = 1;}
                if (Param > 9999) {Param = 9999;}

                break;

            case 16:			// 重命中回避率
                // 重回避率
                ctmp1 = MChara_GetParam(pApp, pChara, 8) * 8;		// 魔法防御力　８割
                ctmp2 = MChara_GetParam(pApp, pChara, 9) * 2;		// 物理防御力　２割

                Param = (ctmp1 + ctmp2)/10;

                // 回避率（装備品）
                if (pArms != null)		{Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   7);}
                if (pSild != null)		{Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   7);}
                if (pHead != null)		{Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   7);}
                if (pBody != null)		{Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   7);}
                if (pFoot != null)		{Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   7);}
                if (pAcce != null)		{Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   7);}

                Par = 0;

                // 状態補正（重回避率アップ）
                if (pChara.Status[23].TType != 0) {Par += pChara.Status[23].Param5;}

                // -1 marks "no weapon" so that the kind tests below can never match.
                ctmp1 = -1;
                if (pArms != null)		{ctmp1 = MCsv_GetData(pApp,   2, pArms.CsvID3,   1);}	// 種類

                // For kinds 9 and 10 this assignment replaces Par instead of adding to it, so the
                // status 23 percentage set above is not used for those weapons.
                if ((ctmp1 == 9) || (ctmp1 == 10))	// 聖属性武器
                {Par = MBattle_GetEquipExParam(pApp, pChara, 10, 262) * 10;}	// 聖属性武器命中アップ

                Param = Param + ((Param * Par) / 100);

                // 【回避力アップ】アップ
                if (pChara.Status[22].TType != 0) {Param += pChara.Status[22].Param5;}

                // 特殊
                if (pChara.Status[50].TType != 0) {Param += pChara.Status[50].Param5;}

                // 【回避力ダウン】ダウン
                if (pChara.Status[24].TType != 0) {Param = Param - pChara.Status[24].Param5;}

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 235);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 69) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 70) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 71) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 72) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 73) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 74) * 25);

                // These evasion cases clamp to 0..999, not 1..999, so a character can end up with
                // no evasion at all.
                if (Param < 0) {Param = 0;}
                if (Param > 999) {Param = 999;}

                break;

            case 17:			// 軽命中回避率
                // 軽回避率
                ctmp1 = MChara_GetParam(pApp, pChara, 9) * 8;		// 物理防御力　８割
                ctmp2 = MChara_GetParam(pApp, pChara, 8) * 2;		// 魔法防御力　２割

                Param = (ctmp1 + ctmp2)/10;

                // 回避率（装備品）
                if (pArms != null)		{Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   8);}
                if (pSild != null)		{Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   8);}
                if (pHead != null)		{Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   8);}
                if (pBody != null)		{Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   8);}
                if (pFoot != null)		{Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   8);}
                if (pAcce != null)		{Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   8);}

                Par = 0;

                // 状態補正（軽回避率アップ）
                if (pChara.Status[26].TType != 0) {Par += pChara.Status[26].Param5;}

                Param = Param + ((Param * Par) / 100);

                // 【回避力アップ】アップ
                if (pChara.Status[25].TType != 0) {Param += pChara.Status[25].Param5;}

                // 特殊
                if (pChara.Status[51].TType != 0) {Param += pChara.Status[51].Param5;}

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 236);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 75) * 5);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 76) * 10);
                Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 77) * 25);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 78) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 79) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 80) * 25);

                if (Param < 0) {Param = 0;}
                if (Param > 999) {Param = 999;}

                break;

            case 18:		// クリティカル率（重）
                // Param is still 0 from its declaration here, because nothing before the switch
                // changes it. Cases 18, 19 and 21 add straight into it and depend on that.
                if (pArms != null) {Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   11);}
                if (pSild != null) {Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   11);}
                if (pHead != null) {Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   11);}
                if (pBody != null) {Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   11);}
                if (pFoot != null) {Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   11);}
                if (pAcce != null) {Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   11);}

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 84) * 3);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 85) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 86) * 10);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 263) * 10);

                if (pChara.Status[53].TType != 0)	// クリティカル率アップ
                    Param = Param + pChara.Status[53].Param5;

                // Unlike case 3, this rate may reach 0 and goes up to 100.
                if (Param < 0) {Param = 0;}
                if (Param > 100) {Param = 100;}

                break;

            case 19:		// ドレイン可否
                if (pArms != null) {Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   12);}
                if (pSild != null) {Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   12);}
                if (pHead != null) {Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   12);}
                if (pBody != null) {Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   12);}
                if (pFoot != null) {Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   12);}
                if (pAcce != null) {Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   12);}

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 87) * 3);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 88) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 89) * 10);

                // The drain value is inverted: a larger item total gives a smaller result. An item
                // total of 30 gives 70, and 100 or more gives 0. There is no upper clamp, so a
                // negative total gives more than 100.
                Param = 100 - Param;
                if (Param < 0) {Param = 0;}

                break;

            case 20:		// 統率力
                // 統率力
                ctmp1 = MChara_GetParam(pApp, pChara, 10) / 10;		// 回避力　１割
                ctmp2 = MChara_GetParam(pApp, pChara, 8) / 20;		// 魔法防御力　５％

                Param = (ctmp1 + ctmp2);

                // 軽回避率（装備品）
                if (pArms != null) {Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   9);}
                if (pSild != null) {Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   9);}
                if (pHead != null) {Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   9);}
                if (pBody != null) {Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   9);}
                if (pFoot != null) {Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   9);}
                if (pAcce != null) {Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   9);}

                // 【統率力アップ】アップ
                if (pChara.Status[28].TType != 0) {Param += pChara.Status[28].Param5;}

                // 回避力王
                if (pChara.Status[52].TType != 0) {Param += pChara.Status[52].Param5;}

                // 統率力アップ
                if (pChara.Status[38].TType != 0) {Param += pChara.Status[38].Param5;}

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 234);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 装備品補正
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 81) * 3);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 82) * 5);
                Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 83) * 10);

                if (Param < 0) {Param = 0;}
                if (Param > 999) {Param = 999;}

                break;

            case 21:				// 魔法防御力（魔防上昇用）

                // This case has no clamp and no status or skill terms; it returns the plain sum of
                // the items' column 10.
                if (pArms != null) {Param += MCsv_GetData(pApp,   2, pArms.CsvID3,   10);}
                if (pSild != null) {Param += MCsv_GetData(pApp,   2, pSild.CsvID3,   10);}
                if (pHead != null) {Param += MCsv_GetData(pApp,   2, pHead.CsvID3,   10);}
                if (pBody != null) {Param += MCsv_GetData(pApp,   2, pBody.CsvID3,   10);}
                if (pFoot != null) {Param += MCsv_GetData(pApp,   2, pFoot.CsvID3,   10);}
                if (pAcce != null) {Param += MCsv_GetData(pApp,   2, pAcce.CsvID3,   10);}

                break;

            case 22: // 基礎攻撃力 -300 ~ 300
            case 23: // 基礎物理耐久
            case 24: // 基礎魔法抵抗
            case 25: // 基礎魔法回避
            case 26:
            case 27:
            case 28:
            {
                Param = 0;
                Param2 = 0;

                // Param is reused as a 0..6 offset. It selects columns 18 to 24 of CSV file 2,
                // columns 35 to 41 of CSV file 0, or columns 29 to 35 of CSV file 7. Only the
                // shield, head, body, feet and accessory contribute; the weapon slot is not read.
                Param = ParamID - 22;

                if (pSild != null) {Param2 += MCsv_GetData(pApp,   2, pSild.CsvID3, (Param + 18));}
                if (pHead != null) {Param2 += MCsv_GetData(pApp,   2, pHead.CsvID3, (Param + 18));}
                if (pBody != null) {Param2 += MCsv_GetData(pApp,   2, pBody.CsvID3, (Param + 18));}
                if (pFoot != null) {Param2 += MCsv_GetData(pApp,   2, pFoot.CsvID3, (Param + 18));}
                if (pAcce != null) {Param2 += MCsv_GetData(pApp,   2, pAcce.CsvID3, (Param + 18));}

                // CSV（耐久力をゲット）
                ctmp1 = 0;
                if (pChara.UType == 0) {ctmp1 = MCsv_GetData(pApp,   0, Csv, (Param + 35));}
                if (pChara.UType == 1) {ctmp1 = MCsv_GetData(pApp,   7, Csv, (Param + 29));}

                Param = ctmp1 + Param2;

                // Status 32 affects only ParamID 22 and status 33 only ParamID 23. The other IDs
                // in this group get neither.
                if ((pChara.Status[32].TType != 0) && (ParamID == 22)){Param = Param + pChara.Status[32].Param5;}			// 全防御力アップ
                if ((pChara.Status[33].TType != 0) && (ParamID == 23)){Param = Param - pChara.Status[33].Param5;}			// 全防御力ダウン

                // スキル補正
                if (ParamID != 22)
                {
                    pSkill = MJob_GetSkillData(pApp, pChara, 240);	// スキルデータ
                    if ((pSkill != null) && (pSkill.SLv1 != -1))
                        Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));
                }

                // スキル補正
                if (ParamID != 22)
                {
                    pSkill = MJob_GetSkillData(pApp, pChara, 243);	// スキルデータ
                    if ((pSkill != null) && (pSkill.SLv1 != -1))
                        Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));
                }

                // ★武具、アクセサリーの補正：物理攻撃（３種）
                if (ParamID == 22)
                {
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 99) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 100) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 101) * 50);
                }

                // ★武具、アクセサリーの補正：物理防御（３種）
                if (ParamID == 23)
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 102) * 10);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 103) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 104) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 105) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 106) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 107) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 108) * 100);
                }

                if (ParamID == 24)
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 109) * 10);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 110) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 111) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 112) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 113) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 114) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 115) * 100);
                }

                if (ParamID == 25)
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 116) * 10);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 117) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 118) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 119) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 120) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 121) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 122) * 100);
                }

                if (ParamID == 26)
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 123) * 10);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 124) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 125) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 126) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 127) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 128) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 129) * 100);
                }

                if (ParamID == 27)
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 130) * 10);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 131) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 132) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 133) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 134) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 135) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 136) * 100);
                }

                if (ParamID == 28)
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 137) * 10);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 138) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 139) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 140) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 141) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 142) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 143) * 100);
                }

                // ★アクセサリーの補正：属性防御
                if (ParamID != 22)
                {
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 144) * 5);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 145) * 10);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 146) * 20);
                }

                // ★リフレクター２
                if ((ParamID == 23) || (ParamID == 24))
                {
                    // Extra 256 sets IDs 23 and 24 to exactly 250, discarding every term added
                    // above. It runs before the clamp, which leaves 250 as it is.
                    if (MBattle_GetEquipExParam(pApp, pChara, 10, 256) != 0)
                        Param = 250;
                }

                // This group alone allows negative results, down to -300.
                if (Param < -300) {Param = -300;}
                if (Param > 300) {Param = 300;}

                break;
            }

            case 29: // 属性攻撃力 (0 ~ 255)
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                Param = 0;
                ctmp2 = 0;

                // Param2 is the 0..7 element offset. It selects columns 25 to 32 of CSV file 2,
                // columns 42 to 49 of CSV file 0, or columns 36 to 43 of CSV file 7. All six
                // slots, including the weapon, contribute.
                Param2 = ParamID - 29;

                if (pArms != null) {ctmp2 += MCsv_GetData(pApp,   2, pArms.CsvID3, (Param2 + 25));}
                if (pSild != null) {ctmp2 += MCsv_GetData(pApp,   2, pSild.CsvID3, (Param2 + 25));}
                if (pHead != null) {ctmp2 += MCsv_GetData(pApp,   2, pHead.CsvID3, (Param2 + 25));}
                if (pBody != null) {ctmp2 += MCsv_GetData(pApp,   2, pBody.CsvID3, (Param2 + 25));}
                if (pFoot != null) {ctmp2 += MCsv_GetData(pApp,   2, pFoot.CsvID3, (Param2 + 25));}
                if (pAcce != null) {ctmp2 += MCsv_GetData(pApp,   2, pAcce.CsvID3, (Param2 + 25));}

                // CSV（属性攻撃力をゲット）
                ctmp1 = 0;
                if (pChara.UType == 0) {ctmp1 = MCsv_GetData(pApp,   0, Csv, (Param2 + 42));}
                if (pChara.UType == 1) {ctmp1 = MCsv_GetData(pApp,   7, Csv, (Param2 + 36));}

                Param = ctmp1 + ctmp2;

                // スキル補正
                pSkill = MJob_GetSkillData(pApp, pChara, 239);	// スキルデータ
                if ((pSkill != null) && (pSkill.SLv1 != -1))
                    Param = Param + MCsv_GetData(pApp,   4, pSkill.SkillID, (pSkill.SLv1 + 44));

                // 属性攻撃力アップ
                if (pChara.Status[31].TType != 0) {Param += pChara.Status[31].Param5;}

                if (ParamID == 29) // 地属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 147) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 148) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 149) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 150) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 151) * 100);
                }

                if (ParamID == 30) // 風属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 152) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 153) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 154) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 155) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 156) * 100);
                }

                if (ParamID == 31) // 雷属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 157) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 158) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 159) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 160) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 161) * 100);
                }

                if (ParamID == 32) // 炎属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 162) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 163) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 164) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 165) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 166) * 100);
                }

                if (ParamID == 33) // 氷属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 167) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 168) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 169) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 170) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 171) * 100);
                }

                if (ParamID == 34) // 水属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 172) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 173) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 174) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 175) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 176) * 100);
                }

                if (ParamID == 35) // 光属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 177) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 178) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 179) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 180) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 181) * 100);
                }

                if (ParamID == 36) // 闇属性
                {
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 182) * 25);
                    Param = Param - (MBattle_GetEquipExParam(pApp, pChara, 10, 183) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 184) * 25);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 185) * 50);
                    Param = Param + (MBattle_GetEquipExParam(pApp, pChara, 10, 186) * 100);
                }


                // ★リフレクター２
                if (MBattle_GetEquipExParam(pApp, pChara, 10, 188) != 0)
                    Param = 255;


                // Extra 188 sets every element to 255 before this clamp, regardless of the
                // per-element extras.
                if (Param < 0) {Param = 0;}
                if (Param > 255) {Param = 255;}

                break;
        }

        // Every case either breaks to here or, for cases 12 and 13 without a weapon, returns 0
        // early.
        return Param;
    }

}
