package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * Save and load of party, battle, header and inventory state. Slot numbers below 26 use the plain
 * Slot[no] records; any higher number uses the single SlotEx record, which also holds battle,
 * map-object and position state.
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{

    /**
     * Restores one character's persistent data. UType is not restored here, so it must already be
     * set on pChara before this runs, because it decides which table supplies ImgID.
     */
    void _MSaveLoad_GetCharaUnionData(MAIN_STRUCT pApp, CHARA_DATA pChara, SAVE_CHARA_UNION pCharaUnion) {
        pChara.PartyFlag = pCharaUnion.PartyFlag;

        pChara.CCsvID = pCharaUnion.CCsvID;
        pChara.JCsvID = pCharaUnion.JCsvID;

        pChara.Exp4 = pCharaUnion.Exp4;
        pChara.SpNow = pCharaUnion.SpNow4;
        pChara.SpUse = pCharaUnion.SpUse4;

        pChara.Lv = pCharaUnion.Lv;
        // A UType of 0 reads the image from table 0 by JCsvID; any other UType reads it from table
        // 7 by CCsvID. In both cases 1 is subtracted from the table value.
        if (pChara.UType == 0)
        {
            pChara.ImgID = MCsv_GetData(pApp, 0, pChara.JCsvID, 2) - 1;
        }
        else
        {
            pChara.ImgID = MCsv_GetData(pApp, 7, pChara.CCsvID, 5) - 1;
        }

        // Equipment is rebuilt only for party members. Characters outside the party keep whatever
        // pEquip5 already held.
        if (pCharaUnion.PartyFlag != 0) {
            for (int i = 0; i < 6; i++) {
                pChara.pEquip5[i] = null;
                // An EquipID of -1 leaves the slot null. An EquipMc of -1 means a plain item
                // looked up by EquipID; otherwise the slot takes a magic item by EquipMc. The slot
                // holds the element of pGame.Item, so the inventory must already be loaded for
                // this to point at the right items.
                if (pCharaUnion.EquipID[i] != -1) {
                    if (pCharaUnion.EquipMc[i] == -1) {
                        pChara.pEquip5[i] = pApp.pGame.Item.HaveEqip[pCharaUnion.EquipID[i]];
                    } else {
                        pChara.pEquip5[i] = pApp.pGame.Item.HaveMagi[pCharaUnion.EquipMc[i]];
                    }
                }
            }
        }

        for (int i = 0; i < 8; i++) {
            pChara.JobNow[i] = false;
            // Only a stored value of exactly 1 turns a job on; any other value reads as off.
            if (pCharaUnion.JobCheck[i] == 1) {
                pChara.JobNow[i] = true;
            }
        }

        for (int i = 0; i < 64; i++) {
            pChara.Skill5[i].SLv1 = (short) pCharaUnion.SkillLv[i];
        }

        for (int i = 0; i < 64; i++) {
            pChara.BtlActSortSkill[i] = pCharaUnion.SkillSort[i];
        }
        pChara.BtlActSortSkillNum = (short) pCharaUnion.SkillSortNum;

        // These two calls must come after the skill levels and equipment above are in place.
        MJob_SetBtlSkillData(pApp, pChara);
        MBattle_SetEquipExNum(pApp, pChara);


        // HP and MP are not stored in this record. They are set from parameters 0 and 1 after the
        // recalculation. A later battle-data load overwrites them.
        pChara.HpNow = (short) MChara_GetParam(pApp, pChara, 0);
        pChara.MpNow = (short) MChara_GetParam(pApp, pChara, 1);
    }

    /**
     * Restores in-battle state over a character. Values are truncated to short.
     */
    void _MSaveLoad_GetCharaBattleData(CHARA_DATA pChara, SAVE_CHARA_BATTLE pCharaBattle) {
        pChara.BatleID = (short) pCharaBattle.BatleID;
        pChara.NameID = (short) pCharaBattle.NameID;

        pChara.HpNow = (short) pCharaBattle.HpNow;
        pChara.MpNow = (short) pCharaBattle.MpNow;

        pChara.AIRnd = (short) pCharaBattle.AIRnd;
        pChara.BattleFlag = (short) pCharaBattle.BattleFlag;
        pChara.Direct = (short) pCharaBattle.Direct;
        pChara.FuncNum = (short) pCharaBattle.FuncNum;
        pChara.FuncActv = (short) pCharaBattle.FuncActv;
        pChara.FuncMove = (short) pCharaBattle.FuncMove;
        pChara.FuncMNow = (short) pCharaBattle.FuncMNow;
        pChara.FuncStop = (short) pCharaBattle.FuncStop;
        pChara.DeadFlag = (short) pCharaBattle.DeadFlag;
        pChara.isDeffence = (short) pCharaBattle.isDeffence;
        pChara.PosX = (short) pCharaBattle.PosX;
        pChara.PosY = (short) pCharaBattle.PosY;
        pChara.SubMpReco = (short) pCharaBattle.SubMpReco6;

        pChara.DItemID[2] = (short) pCharaBattle.DItemID;

        // All 66 status entries are replaced with new zeroed objects, but only the first 56 are
        // stored. Entries 56 to 65 therefore always come back as zero.
        for (int i = 0; i < 66; i++) {
            pChara.Status[i] = new STATUS_DATA();
            pChara.Status[i].Param5 = 0;
            pChara.Status[i].Turn = 0;
            pChara.Status[i].TType = 0;
        }
        for (int i = 0; i < 56; i++) {
            pChara.Status[i].Param5 = (short) pCharaBattle.StatusSet[i].Param;
            pChara.Status[i].Turn = (short) pCharaBattle.StatusSet[i].Turn;
            pChara.Status[i].TType = (short) pCharaBattle.StatusSet[i].TType;
        }

        // These overwrite the CCsvID and Lv set by the union load.
        pChara.CCsvID = (short) pCharaBattle.EnemyID;
        pChara.Lv = (short) pCharaBattle.EnemyLv;
        for (int i = 0; i < 8; i++) {
            pChara.CharaFlag[i] = (short) pCharaBattle.EnemyFlag[i];
        }
    }

    void MSaveLoad_SaveCharaData(MAIN_STRUCT pApp, int no) {
        if (no < 26) {
            SAVE_SLOT_DATA pSlot = pApp.pGame.Save.Slot[no];
            pSlot.Chara = new SAVE_CHARA_UNION[11];
            for (int i = 0; i < 11; i++) {
                pSlot.Chara[i] = new SAVE_CHARA_UNION();
                _MSaveLoad_SetCharaUnionData(pApp.pGame.Player[i], pSlot.Chara[i]);
            }
        } else {
            SAVE_SLOT_DATA_EX pSlot = pApp.pGame.Save.SlotEx;

            pSlot.CharaPlayer = new SAVE_CHARA_UNION[11];
            for (int i = 0; i < 11; i++) {
                pSlot.CharaPlayer[i] = new SAVE_CHARA_UNION();
                _MSaveLoad_SetCharaUnionData(pApp.pGame.Player[i], pSlot.CharaPlayer[i]);
            }
            // Every battle record starts with NameID -1, which the loader treats as an empty
            // entry.
            pSlot.CharaPlayerBtl = new SAVE_CHARA_BATTLE[11];
            for (int i = 0; i < 11; i++) {
                pSlot.CharaPlayerBtl[i] = new SAVE_CHARA_BATTLE();
                pSlot.CharaPlayerBtl[i].NameID = -1;
                for (int j = 0; j < 56; j++) {
                    pSlot.CharaPlayerBtl[i].StatusSet[j] = new SAVE_STATUS();
                }
            }
            int num = 0;
            for (int i = 0; i < 11; i++) {
                _MSaveLoad_SetCharaBattleData(pApp.pGame.Player[i], pSlot.CharaPlayerBtl[num]);
                num++;
            }
            pSlot.CharaEnemyBattle = new SAVE_CHARA_BATTLE[20];
            for (int i = 0; i < 20; i++) {
                pSlot.CharaEnemyBattle[i] = new SAVE_CHARA_BATTLE();
                pSlot.CharaEnemyBattle[i].NameID = -1;
                for (int j = 0; j < 56; j++) {
                    pSlot.CharaEnemyBattle[i].StatusSet[j] = new SAVE_STATUS();
                }
            }
            // At most 20 enemies are saved. With EnemyNow at 25, enemies 20 to 24 are dropped;
            // with EnemyNow at 3, records 3 to 19 stay empty.
            for (int i = 0; i < pApp.pGame.EnemyNow; i++) {
                if (i >= 20) {
                    break;
                }
                _MSaveLoad_SetCharaBattleData(pApp.pGame.Enemy2[i], pSlot.CharaEnemyBattle[i]);
            }
            // Saves min(16, ObjectNum) objects. For example, 20 objects save the first 16; 5
            // objects save 5 and leave 11 cleared with Save 0.
            num = 16;
            if (num > pApp.pGame.Map.ObjectNum) {
                num = pApp.pGame.Map.ObjectNum;
            }
            for (int i = 0; i < 16; i++) {
                pSlot.SObject[i].Save = 0;
                pSlot.SObject[i].Enable2 = 0;
                pSlot.SObject[i].Frame4 = 0;
                pSlot.SObject[i].Anime = 0;
            }
            for (int i = 0; i < num; i++) {
                pSlot.SObject[i].Save = 1;
                pSlot.SObject[i].Enable2 = pApp.pGame.Map.pObject1[i].Enable2;
                pSlot.SObject[i].Frame4 = pApp.pGame.Map.pObject1[i].Frame4;
                pSlot.SObject[i].Anime = pApp.pGame.Map.pObject1[i].Anime4;
            }
        }
    }

    void MSaveLoad_LoadCharaData(MAIN_STRUCT pApp, int no) {
        if (no < 26) {
            SAVE_SLOT_DATA pSlot = pApp.pGame.Save.Slot[no];
            // Character data is reset before the saved values are applied. The union loads run
            // before the battle loads so that the stored HP and MP win over the recalculated
            // values.
            MChara_InitCharaData(pApp);

            for (int i = 0; i < 11; i++) {
                _MSaveLoad_GetCharaUnionData(pApp, pApp.pGame.Player[i], pSlot.Chara[i]);
            }
        } else {
            SAVE_SLOT_DATA_EX pSlot = pApp.pGame.Save.SlotEx;
            MChara_InitCharaData(pApp);

            for (int i = 0; i < 11; i++) {
                _MSaveLoad_GetCharaUnionData(pApp, pApp.pGame.Player[i], pSlot.CharaPlayer[i]);

            }

            int NameID;
            for (int i = 0; i < 11; i++) {
                // The stored NameID, not the loop index, picks which player receives the record.
                NameID = pSlot.CharaPlayerBtl[i].NameID;
                if (NameID != -1) {
                    _MSaveLoad_GetCharaBattleData(pApp.pGame.Player[NameID], pSlot.CharaPlayerBtl[i]);
                    pApp.pGame.Player[NameID].StatusFlag = 1;
                    pApp.pGame.Player[NameID].AIUseSkill = -1;
                    MBattle_SetStatusIcon(pApp, pApp.pGame.Player[NameID]);
                    // Player index 10 is always flagged as an NPC when loaded from battle data.
                    if (NameID == 10) {
                        pApp.pGame.Player[NameID].NpcFlag = 1;
                    }
                }
            }
            // EnemyLoad counts the non-empty enemy records. Each record goes back into the same
            // index it was saved from.
            pApp.pGame.EnemyLoad = 0;
            for (int i = 0; i < 20; i++) {
                if (pSlot.CharaEnemyBattle[i].NameID != -1) {
                    pApp.pGame.EnemyLoad++;
                    _MSaveLoad_GetCharaBattleData(pApp.pGame.Enemy2[i], pSlot.CharaEnemyBattle[i]);
                    pApp.pGame.Enemy2[i].AIUseSkill = -1;
                }
            }

            // Allocates blank objects sized to the current ObjectNum. A count of zero or less
            // leaves pObject1 unchanged.
            if (pApp.pGame.Map.ObjectNum > 0) {
                pApp.pGame.Map.pObject1 = new MAP_OBJECT[pApp.pGame.Map.ObjectNum];
                for (int i = 0; i < pApp.pGame.Map.ObjectNum; i++) {
                    pApp.pGame.Map.pObject1[i] = new MAP_OBJECT();
                }
            }

        }
    }

    void MSaveLoad_SaveHeadData(MAIN_STRUCT pApp, SAVE_SLOT_HEAD pHead) {
        // Save 1 marks the header as written. The level shown is always Player[0]'s.
        pHead.Save = 1;
        pHead.ClearNum = pApp.pGame.ClearNum;
        pHead.ClearNow = pApp.pGame.ClearNow;
        pHead.StageNow = pApp.pGame.StageNow;
        pHead.StageStory = pApp.pGame.StageStory;

        pHead.Lv = pApp.pGame.Player[0].Lv;
        pHead.Turn = pApp.pGame.Turn2;
        pHead.Time3 = pApp.pGame.PlayTime;
        pHead.HpMpHeal3 = pApp.pGame.HpMpHeal6;

        pHead.GameMode = pApp.pGame.GameMode;
        pHead.RndNum = pApp.System.RndNum;
        pHead.RndParam = pApp.System.NowRndParam;

        // The reserved words are always written as zero.
        for (int i = 0; i < 12; i++) {
            pHead.tmp[i] = 0;
        }
    }

    void MSaveLoad_LoadHeadData(MAIN_STRUCT pApp, SAVE_SLOT_HEAD pHead) {
        pApp.pGame.ClearNum = pHead.ClearNum;
        pApp.pGame.ClearNow = pHead.ClearNow;
        pApp.pGame.StageNow = pHead.StageNow;
        pApp.pGame.StageStory = pHead.StageStory;

        pApp.pGame.Turn2 = pHead.Turn;
        pApp.pGame.PlayTime = pHead.Time3;
        pApp.pGame.HpMpHeal6 = pHead.HpMpHeal3;

        pApp.pGame.GameMode = pHead.GameMode;

        pApp.System.RndNum = pHead.RndNum;
        pApp.System.NowRndParam = pHead.RndParam;
        // The random table is rebuilt from the restored parameter, so this call must follow the
        // assignment above.
        rlEtc_CreateRandTbl(pApp.System, pApp.System.NowRndParam);
    }

    void _MSaveLoad_SetSlotUnionData(MAIN_STRUCT pApp, SAVE_SLOT_UNION pSlotUnion) {
        // Event flags are 256 entries each. Equipment and tools store only their counts; magic
        // entries store every field.
        for (int i = 0; i < 256; i++) {
            pSlotUnion.Scp_EventFlag4[i] = pApp.pGame.Scp_EventFlag[i];
            pSlotUnion.EventFlag5[i] = pApp.pGame.EventFlag[i];
        }
        pSlotUnion.UsedJewelNum = pApp.pGame.UsedJewelNum;
        for (int i = 0; i < 12; i++) {
            pSlotUnion.tmp[i] = 0;
        }

        pSlotUnion.Mony = pApp.pGame.MMony;

        for (int i = 0; i < 1024; i++) {
            pSlotUnion.HaveEqip[i] = pApp.pGame.Item.HaveEqip[i].Num3;
        }
        for (int i = 0; i < 256; i++) {
            pSlotUnion.HaveTool[i] = pApp.pGame.Item.HaveTool[i].Num3;
        }
        for (int i = 0; i < 64; i++) {
            pSlotUnion.HaveMagi[i].CsvID3 = pApp.pGame.Item.HaveMagi[i].CsvID3;
            pSlotUnion.HaveMagi[i].Num3 = pApp.pGame.Item.HaveMagi[i].Num3;
            pSlotUnion.HaveMagi[i].Type8 = pApp.pGame.Item.HaveMagi[i].Type8;
            pSlotUnion.HaveMagi[i].Magic4[0] = pApp.pGame.Item.HaveMagi[i].Magic4[0];
            pSlotUnion.HaveMagi[i].Magic4[1] = pApp.pGame.Item.HaveMagi[i].Magic4[1];
            pSlotUnion.HaveMagi[i].Magic4[2] = pApp.pGame.Item.HaveMagi[i].Magic4[2];
        }

        for (int i = 0; i < 64; i++) {
            pSlotUnion.ShopMagi[i].CsvID3 = pApp.pGame.Item.ShopMagi[i].CsvID3;
            pSlotUnion.ShopMagi[i].Num3 = pApp.pGame.Item.ShopMagi[i].Num3;
            pSlotUnion.ShopMagi[i].Type8 = pApp.pGame.Item.ShopMagi[i].Type8;
            pSlotUnion.ShopMagi[i].Magic4[0] = pApp.pGame.Item.ShopMagi[i].Magic4[0];
            pSlotUnion.ShopMagi[i].Magic4[1] = pApp.pGame.Item.ShopMagi[i].Magic4[1];
            pSlotUnion.ShopMagi[i].Magic4[2] = pApp.pGame.Item.ShopMagi[i].Magic4[2];
        }
    }

    void _MSaveLoad_GetSlotUnionData(MAIN_STRUCT pApp, SAVE_SLOT_UNION pSlotUnion) {
        for (int i = 0; i < 256; i++) {
            pApp.pGame.Scp_EventFlag[i] = pSlotUnion.Scp_EventFlag4[i];
            pApp.pGame.EventFlag[i] = pSlotUnion.EventFlag5[i];
        }
        pApp.pGame.UsedJewelNum = pSlotUnion.UsedJewelNum;

        pApp.pGame.MMony = pSlotUnion.Mony;

        // Inventory is reset first, so fields not written below keep their initial values. Counts
        // are truncated to short.
        MItemHave_InitData(pApp);
        for (int i = 0; i < 1024; i++) {
            pApp.pGame.Item.HaveEqip[i].Num3 = (short) pSlotUnion.HaveEqip[i];
        }
        for (int i = 0; i < 256; i++) {
            pApp.pGame.Item.HaveTool[i].Num3 = (short) pSlotUnion.HaveTool[i];
        }
        for (int i = 0; i < 64; i++) {
            pApp.pGame.Item.HaveMagi[i].CsvID3 = (short) pSlotUnion.HaveMagi[i].CsvID3;
            pApp.pGame.Item.HaveMagi[i].Num3 = (short) pSlotUnion.HaveMagi[i].Num3;
            pApp.pGame.Item.HaveMagi[i].Type8 = (short) pSlotUnion.HaveMagi[i].Type8;
            pApp.pGame.Item.HaveMagi[i].Magic4[0] = (short) pSlotUnion.HaveMagi[i].Magic4[0];
            pApp.pGame.Item.HaveMagi[i].Magic4[1] = (short) pSlotUnion.HaveMagi[i].Magic4[1];
            pApp.pGame.Item.HaveMagi[i].Magic4[2] = (short) pSlotUnion.HaveMagi[i].Magic4[2];
        }

        for (int i = 0; i < 64; i++) {
            pApp.pGame.Item.ShopMagi[i].CsvID3 = (short) pSlotUnion.ShopMagi[i].CsvID3;
            pApp.pGame.Item.ShopMagi[i].Num3 = (short) pSlotUnion.ShopMagi[i].Num3;
            pApp.pGame.Item.ShopMagi[i].Type8 = (short) pSlotUnion.ShopMagi[i].Type8;
            pApp.pGame.Item.ShopMagi[i].Magic4[0] = (short) pSlotUnion.ShopMagi[i].Magic4[0];
            pApp.pGame.Item.ShopMagi[i].Magic4[1] = (short) pSlotUnion.ShopMagi[i].Magic4[1];
            pApp.pGame.Item.ShopMagi[i].Magic4[2] = (short) pSlotUnion.ShopMagi[i].Magic4[2];
        }
    }

    void MSaveLoad_SaveSlotData(MAIN_STRUCT pApp, int no) {
        // pSlot is fetched for every slot number but only used for numbers 26 and up.
        SAVE_SLOT_DATA_EX pSlot = pApp.pGame.Save.SlotEx;


        if (no < 26) {
            _MSaveLoad_SetSlotUnionData(pApp, pApp.pGame.Save.Slot[no].SlotUnion);
        } else {
            _MSaveLoad_SetSlotUnionData(pApp, pApp.pGame.Save.SlotEx.SlotUnion);

            // Only the extended slot stores cursor and map position, SP gain state, loaded map,
            // BGM and force.
            pSlot.CslX = pApp.pGame.CslPosX;
            pSlot.CslY = pApp.pGame.CslPosY;
            pSlot.DspX = pApp.pGame.MapPosX;
            pSlot.DspY = pApp.pGame.MapPosY;

            pSlot.SpGetEnemyDed = pApp.pGame.BSpGetEnemyDed;
            pSlot.SpGetObject = pApp.pGame.BSpGetObject;
            pSlot.SpGetAllSp = pApp.pGame.BSpGetAllSp;

            pSlot.MapC = pApp.pGame.LoadMapC;
            pSlot.MapO = pApp.pGame.LoadMapO;

            pSlot.Bgm = pApp.PlayBgmNo;

            pSlot.ForceNow = pApp.pSeq.BPChenge_AForceNow;
        }
    }

    void MSaveLoad_LoadSlotData(MAIN_STRUCT pApp, int no) {
        SAVE_SLOT_DATA_EX pSlot = pApp.pGame.Save.SlotEx;

        if (no < 26) {
            _MSaveLoad_GetSlotUnionData(pApp, pApp.pGame.Save.Slot[no].SlotUnion);
        } else {
            _MSaveLoad_GetSlotUnionData(pApp, pApp.pGame.Save.SlotEx.SlotUnion);

            pApp.pGame.CslPosX = pSlot.CslX;
            pApp.pGame.CslPosY = pSlot.CslY;
            pApp.pGame.MapPosX = pSlot.DspX;
            pApp.pGame.MapPosY = pSlot.DspY;

            pApp.pGame.BSpGetEnemyDed = pSlot.SpGetEnemyDed;
            pApp.pGame.BSpGetObject = pSlot.SpGetObject;
            pApp.pGame.BSpGetAllSp = pSlot.SpGetAllSp;

            pApp.pGame.LoadMapC = pSlot.MapC;
            pApp.pGame.LoadMapO = pSlot.MapO;

            pApp.PlayBgmNo = pSlot.Bgm;

            pApp.pSeq.BPChenge_AForceNow = (short) pSlot.ForceNow;
        }
    }
}
