package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    /**
     * Dispatches on Type: 1 sets the screen up, 2 releases scroll input, 3 runs one update step
     * and 4 draws. Type 1 always sets FSkll_DrawAll, so the first draw after setup rebuilds the
     * base layer.
     */
    void Seq_04_ForceSkill_Func(MAIN_STRUCT pApp, int Type) {
        if (Type == 1) {
            pApp.pSeq.FSkll_DrawAll = true;
            SCROLL_INFO pSkillList = pApp.pSeq.FSkll_List;
            CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];

            pApp.pSeq.FSkll_JobNum = 0;
            // Counts the active job slots out of 8. A count above 1 is what enables the job arrow
            // buttons in the list draw.
            for (int i = 0; i < 8; i++) {
                if (pChara.JobNow[i]) {
                    pApp.pSeq.FSkll_JobNum++;
                }
            }
            MChara_SetJobAllRoot(pApp);

            // A fresh entry resets the selection, arrows and scroll list. Otherwise the scroll
            // keeps its old position and only its touch rect is registered again.
            if (pApp.pSeq.FSkll_Init) {
                pApp.pSeq.FSkll_Skill = 0;
                pApp.pSeq.FSkll_Info = 0;
                pApp.pSeq.FSkll_ArrowParam[0] = -1;
                pApp.pSeq.FSkll_ArrowParam[1] = -1;
                pApp.pSeq.FSkll_ArrowParam[2] = -1;
                pApp.pSeq.FSkll_ArrowParam[3] = -1;
                MScroll_Init(pApp, pSkillList, 1, 630, 75);
                MScroll_CreateList(pApp, pSkillList, 18, 186, 600, 465, 5, -1);
                MScroll_InitSelect(pApp, pSkillList, 5, true);
            } else {
                MScroll_RegistRect(pApp, pSkillList);
            }
            _SeqForceSkill_InitLvUpButton(pApp);
            _SeqForceSkill_InitSystemButton(pApp);

        } else if (Type == 2) {
            SCROLL_INFO pSkillList = pApp.pSeq.FSkll_List;
            MScroll_ReleaseKey(pApp, pSkillList);

        } else if (Type == 3) {
            // アップデート
            SCROLL_INFO pSkillList = pApp.pSeq.FSkll_List;

            int JobPos = pApp.pSeq.FSkll_JobPos;
            int i = pApp.pSeq.FSkll_Skill;
            int FInfo_Chara = pApp.pSeq.FInfo_Chara;
            CHARA_DATA pChara = pApp.pGame.Player[FInfo_Chara];
            int SkillCsv, SkillExp, Tmp, Sp;

            pApp.SoftKeyNow[1] = 47;
            if (pApp.pSeq.FSkll_DrawReset == false) {
                MButton_SetSoftKeyState(pApp, 1, 238, 1);
                if (MButton_isSoftKeyTap(pApp, 1)) {
                    MSound_Play(pApp, 18, 0);
                    Seq_Set(pApp, pApp.pSeq.FSkll_BackSeq, 4);
                } else {
                    int system_btn = _SeqForceSkill_GetSystemButtonTap(pApp);
                    if (system_btn == 0) {
                        // 詳細ボタン
                        MSound_Play(pApp, 17, 0);
                        // Toggles the info page between 0 and 1.
                        pApp.pSeq.FSkll_Info = (short) (1 - pApp.pSeq.FSkll_Info);
                        pApp.pSeq.FSkll_DrawSkill = true;
                    } else if (MScroll_Update(pApp, pSkillList)) {
                        pApp.pSeq.FSkll_Skill = pSkillList.select_pos;

                        // スキルの数
                        int SkillMax = pChara.Skill5Max[JobPos];
                        // Wraps the selection once in each direction into 0..SkillMax-1. With
                        // SkillMax 5, -1 becomes 4 and 5 becomes 0.
                        if (pApp.pSeq.FSkll_Skill < 0) {
                            pApp.pSeq.FSkll_Skill = (short) (pApp.pSeq.FSkll_Skill + SkillMax);
                        }
                        if (pApp.pSeq.FSkll_Skill >= SkillMax) {
                            pApp.pSeq.FSkll_Skill = (short) (pApp.pSeq.FSkll_Skill - SkillMax);
                        }

                        pApp.pSeq.FSkll_DrawSkill = true;
                    } else {
                        int job_add = 0;
                        if (pApp.pSeq.FSkll_ViewMode == false) {
                            // A horizontal flick of more than 100 switches job. A positive flick
                            // goes to the next slot and a negative one to the previous slot.
                            if (rlEtc_Abs(pSkillList.sub_move_param) > 100.0F) {
                                // フリック
                                MSound_Play(pApp, 80, 0);
                                if (pSkillList.sub_move_param > 0.0F) {
                                    job_add = 1;
                                }
                                if (pSkillList.sub_move_param < 0.0F) {
                                    job_add = -1;
                                }
                            } else {
                                if (system_btn == 1) {
                                    job_add = -1;
                                }
                                if (system_btn == 2) {
                                    job_add = 1;
                                }
                                if (job_add != 0) {
                                    // 戦闘スタイルを変える
                                    MSound_Play(pApp, 16, 0);
                                }
                            }
                        }
                        if (job_add != 0) {
                            pApp.pSeq.FSkll_JobPos += job_add;
                            // Clears the flick amount so the same flick does not switch jobs again
                            // on the next frame.
                            pSkillList.sub_move_param = 0.0F;
                            pSkillList.scroll_type = 2;

                            // Wraps JobPos within the 8 slots, 0..7.
                            if (pApp.pSeq.FSkll_JobPos < 0) {
                                pApp.pSeq.FSkll_JobPos = 7;
                            }
                            if (pApp.pSeq.FSkll_JobPos > 7) {
                                pApp.pSeq.FSkll_JobPos = 0;
                            }

                            // Keeps stepping in the same direction, with the same wrap, until it
                            // reaches a slot whose JobNow is true.
                            while (pChara.JobNow[pApp.pSeq.FSkll_JobPos] == false) {
                                pApp.pSeq.FSkll_JobPos += job_add;
                                if (pApp.pSeq.FSkll_JobPos < 0) {
                                    pApp.pSeq.FSkll_JobPos = 7;
                                }
                                if (pApp.pSeq.FSkll_JobPos > 7) {
                                    pApp.pSeq.FSkll_JobPos = 0;
                                }
                            }
                        }
                        // JobPos still holds the value from before the switch, so this redraws
                        // only when the job really changed.
                        if (JobPos != pApp.pSeq.FSkll_JobPos) {
                            pApp.pSeq.FSkll_DrawSkill = true;
                        }

                        int select = _SeqForceSkill_GetLvUpButtonTap(pApp);
                        if (select != -1) {
                            if (pApp.pSeq.FSkll_ViewMode == false) {
                                // SLv上げ
                                pApp.pSeq.FSkll_Skill = select;

                                i = select;
                                pSkillList.select_pos = i;

                                // Skill5 holds 8 entries per job slot. JobPos 2 and row 3 read
                                // entry 19.
                                SkillCsv = pChara.Skill5[(JobPos << 3) + i].SkillID;
                                int SLv = pChara.Skill5[(JobPos << 3) + i].SLv1;
                                // Column 9 of table 4 is 1-based, so 1 is subtracted to get the
                                // row in table 5.
                                int SpListID = MCsv_GetData(pApp, 4, SkillCsv, 9) - 1;
                                // The cost of the next level sits in column SLv+1. The list draw
                                // reads the same column as SLv2.
                                SkillExp = MCsv_GetData(pApp, 5, SpListID, SLv + 0 + 1);
                                int Master = MCsv_GetData(pApp, 4, SkillCsv, 10);
                                // Raises the level only when the next level is not the Master
                                // value and enough Sp remains. The cost is then taken from SpNow.
                                if (Master != SLv + 1 && pChara.SpNow >= SkillExp) {
                                    MSound_Play(pApp, 61, 0);
                                    pChara.Skill5[(JobPos << 3) + i].SLv1 += 1;
                                    MChara_AddSp(pChara, -SkillExp, true);
                                }
                                // Derived stats are rebuilt on every tap, even when no level was
                                // gained. HP and MP are set to the values of params 0 and 1.
                                MBattle_SetEquipExNum(pApp, pChara);
                                pChara.HpNow = (short) MChara_GetParam(pApp, pChara, 0);
                                pChara.MpNow = (short) MChara_GetParam(pApp, pChara, 1);
                                MJob_SetBtlSkillData(pApp, pChara);
                            }
                        } else {
                            // 選ばれてない
                            MButton_SetSoftKeyState(pApp, 0, -1, 0);
                            MButton_SetSoftKeyState(pApp, 2, -1, 0);
                            if (pApp.pSeq.FSkll_ViewMode == false) {
                                ITEM_INFO pResetItem = pApp.pGame.Item.HaveTool[92];
                                // Reset is offered only while item 92 is held and some Sp has been
                                // spent.
                                if (pResetItem.Num3 > 0 && pChara.SpUse > 0) {
                                    MButton_SetSoftKeyState(pApp, 2, -1, 1);
                                    MButton_SetResetBall(pApp, 2, true);
                                    if (MButton_isSoftKeyTap(pApp, 2)) {
                                        MSound_Play(pApp, 17, 0);
                                        pApp.pSeq.FSkll_DrawReset = true;
                                        MScroll_SetEnable(pApp, pSkillList, false);
                                        // Returns at once, so the sort button is not handled in
                                        // the same frame. The list stays disabled while the yes/no
                                        // prompt is open.
                                        return;
                                    }
                                }

                                MButton_SetSoftKeyState(pApp, 0, 244, 1);
                                if (MButton_isSoftKeyTap(pApp, 0)) {
                                    MSound_Play(pApp, 17, 0);
                                    pApp.pSeq.FSkllSort_BackSeq = 411;
                                    pApp.pSeq.FSkllSort_pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];
                                    Seq_Set(pApp, 414, 4);
                                }
                            }
                        }
                    }
                }

            } else {
                // Confirmation mode: all three soft keys are hidden and only the yes/no answer is
                // read.
                MButton_SetSoftKeyState(pApp, 0, -1, 0);
                MButton_SetSoftKeyState(pApp, 1, -1, 0);
                MButton_SetSoftKeyState(pApp, 2, -1, 0);
                int yes_no = MButton_isYesNoTap(pApp);
                if (yes_no == -1) {
                    MSound_Play(pApp, 18, 0);
                    pApp.pSeq.FSkll_DrawReset = false;
                    MScroll_SetEnable(pApp, pSkillList, true);
                } else if (yes_no == 1) {
                    pApp.pGame.Flash = 1;
                    ITEM_INFO pResetItem = pApp.pGame.Item.HaveTool[92];
                    MItem_GetItemInfo(pApp, pResetItem, -1);
                    // 再分配
                    MSound_Play(pApp, 17, 0);

                    // Moves all spent Sp back. SpUse is zeroed before the refund is added.
                    Sp = pChara.SpUse;
                    pChara.SpUse = 0;

                    MChara_AddSp(pChara, Sp, false);
                    MJob_SkillDataInit(pApp, pChara);

                    // Table 6, row CCsvID, holds 5 pairs of starting skills. Column i*2+3 is a
                    // 1-based skill id and column i*2+4 is the level plus 1, with 0 meaning the
                    // pair is unused. For i=1 these are columns 5 and 6.
                    for (i = 0; i < 5; i++) {
                        Tmp = MCsv_GetData(pApp, 6, pChara.CCsvID, i * 2 + 4);
                        if (Tmp != 0) {
                            Tmp = MCsv_GetData(pApp, 6, pChara.CCsvID, i * 2 + 3) - 1;

                            CHARA_SKILL pSkill = MJob_GetSkillData(pApp, pChara, Tmp);
                            if (pSkill != null) {
                                // Stored levels are one below the table value, so a table value of
                                // 1 stores 0.
                                pSkill.SLv1 = (short) (MCsv_GetData(pApp, 6, pChara.CCsvID, i * 2 + 4) - 1);
                            }
                        }
                    }

                    MBattle_SetEquipExNum(pApp, pChara);
                    pChara.HpNow = (short) MChara_GetParam(pApp, pChara, 0);
                    pChara.MpNow = (short) MChara_GetParam(pApp, pChara, 1);
                    // Clears all 64 battle sort slots to -1 before the battle skill data is
                    // rebuilt.
                    pChara.BtlActSortSkillNum = 0;
                    for (i = 0; i < 64; i++) {
                        pChara.BtlActSortSkill[i] = -1;
                    }
                    MJob_SetBtlSkillData(pApp, pChara);
                    pApp.pSeq.FSkll_DrawReset = false;
                    MScroll_SetEnable(pApp, pSkillList, true);
                }
            }

        } else if (Type == 4) {
            int Target = pApp.pGame.MainFbo;
            int SubFbo = 3;

            // The base layer in FBO 3 is redrawn only on a full redraw or a resume. Otherwise the
            // cached layer is copied to the target each frame.
            if (pApp.pSeq.FSkll_DrawAll || pApp.ResumeReDraw) {
                pApp.pSeq.FSkll_DrawSkill = true;
                _SeqForceSkill_BaseDraw(pApp, SubFbo);
            }
            if (pApp.pSeq.FSkll_DrawSkill) {
            }
            MGra_DrawLayer(pApp, SubFbo, Target, 0, 0, -1, 0);

            _SeqForceSkill_InfoDraw(pApp, Target);
            _SeqForceSkill_ListDraw(pApp, Target);
            _SeqForceSkill_DrawSystemButton(pApp, Target);
            _SeqForceSkill_ArrowDraw(pApp, Target);

            if (pApp.pSeq.FSkll_DrawReset) {
                _SeqForceSkill_YesNoDraw(pApp, Target);
            }

            // The redraw flags are cleared only after every layer has been drawn for this frame.
            pApp.pSeq.FSkll_DrawAll = false;
            pApp.pSeq.FSkll_DrawSkill = false;

        }
    }

    void _SeqForceSkill_BaseDraw(MAIN_STRUCT pApp, int Target) {
        GRA_BufferClear(pApp, Target);
        Seq_DrawBG(pApp, Target);
        MDraw_LineWindow(pApp, Target, 0, 0, 640, 72);
        GRA_DrawStringTxt(pApp, Target, 0, 213, 3353110, 9, 21, 0);
        MDraw_Window(pApp, Target, 0, 72, 640, 96, false);
        MDraw_LabelImageFont(pApp, 13, Target, 16, 82, 0, "Class Skill");
        MDraw_Window(pApp, Target, -24, 675, 688, 198, false);
        MDraw_LabelImageFont(pApp, 13, Target, 16, 685, 0, "Skill Info");
        MDraw_LabelImageFont(pApp, 13, Target, 498, 24, 0, "Sp");
    }

    void _SeqForceSkill_ListDraw(MAIN_STRUCT pApp, int Target) {
        SCROLL_INFO pScroll = pApp.pSeq.FSkll_List;
        CHARA_DATA pChara = pApp.pGame.Player[pApp.pSeq.FInfo_Chara];

        // Job name texts in table 15 are grouped 8 per CCsvID. The shown job's text is at
        // JobTop+JobPos.
        int JobTop = pChara.CCsvID << 3;
        int JobPos = pApp.pSeq.FSkll_JobPos;
        int select = pScroll.select_pos;
        int Sp = pChara.SpNow;

        MDraw_NumImageFont(pApp, 15, 26, Target, 623, 24, 0, Sp, 5, 2);

        int Plt = 3353110;
        // The name is greyed when the shown slot is not the current job slot, JCsvID % 8.
        if (pApp.pSeq.FSkll_JobPos != pChara.JCsvID % 8) {
            Plt = 8421504;
        }
        GRA_DrawStringTxt(pApp, Target, 15, JobTop + JobPos, Plt, 320, 118, 1);

        MButton_SetState(pApp, pApp.pSeq.FSkll_System[1], 0);
        MButton_SetState(pApp, pApp.pSeq.FSkll_System[2], 0);
        // The arrow buttons are reset every frame. They are enabled only when more than one job is
        // active and view mode is off.
        if (pApp.pSeq.FSkll_JobNum > 1 && pApp.pSeq.FSkll_ViewMode == false) {
            MButton_SetState(pApp, pApp.pSeq.FSkll_System[1], 1);
            MButton_SetState(pApp, pApp.pSeq.FSkll_System[2], 1);
        }

        if (pScroll.list_max > 0) {
            // The rows are drawn into layer 37 and then copied to the target at the scroll origin.
            GRA_BufferClear(pApp, 37);
            int dy = pScroll.sy;
            int dw = pScroll.dw;
            int SkillCsv, SpListID, SkillExp, SLv1, SLv2, Master, IconNo;
            int Bpc;
            boolean GlayFlag;
            int SID;

            for (int i = 0; i < pScroll.list_max; i++) {
                // A check of 0 means the row is visible and 1 means it is past the bottom, which
                // ends the loop. Any other value skips the drawing but still moves dy on.
                int draw_check = MScroll_DrawPosYCheck(pApp, pScroll, dy);
                if (draw_check == 0) {

                    int bpc_id = 97;
                    if (i == select) {
                        bpc_id = 100;
                    }
                    MDraw_SelectButton(pApp, 37, 0, dy, dw, bpc_id);

                    SkillCsv = pChara.Skill5[(JobPos << 3) + i].SkillID;
                    SLv1 = pChara.Skill5[(JobPos << 3) + i].SLv1;
                    // SLv2 is the level that is shown and also the column that holds the next
                    // cost.
                    SLv2 = pChara.Skill5[(JobPos << 3) + i].SLv1 + 1;
                    SpListID = MCsv_GetData(pApp, 4, SkillCsv, 9) - 1;
                    SkillExp = MCsv_GetData(pApp, 5, SpListID, SLv2 + 0);
                    Master = MCsv_GetData(pApp, 4, SkillCsv, 10);
                    IconNo = MCsv_GetData(pApp, 4, SkillCsv, 0) - 1;

                    SID = SkillCsv;

                    GlayFlag = false;
                    Plt = 3353110;
                    Bpc = 15;

                    // The row is greyed when it is at Master level or Sp is short.
                    if (SLv2 >= Master || pChara.SpNow < SkillExp) {
                        GlayFlag = true;
                        Plt = 8421504;
                        Bpc = 12;
                    }
                    // View mode always draws rows in normal colours.
                    if (pApp.pSeq.FSkll_ViewMode) {
                        Plt = 3353110;
                        Bpc = 15;
                        GlayFlag = false;
                    }

                    MItem_DrawIcon(pApp, 37, IconNo, GlayFlag, 6, dy + 21);
                    GRA_DrawStringTxt(pApp, 37, 25, SID, Plt, 54, dy + 30, 0);
                    MDraw_LabelImageFont(pApp, 13, 37, 276, dy + 33, 0, "SLv");
                    // A stored level of -1 shows an image in place of a number.
                    if (SLv1 == -1) {
                        MDraw_BpcImage(pApp, Bpc, 37, 327, dy + 33, 36, 256);
                    } else {
                        MDraw_NumImageFont(pApp, Bpc, 26, 37, 344, dy + 33, 0, SLv2, 1, 2);
                    }

                    if (SLv2 < Master) {
                        MDraw_LabelImageFont(pApp, 12, 37, 360, dy + 33, 0, "Sp");
                        if (pChara.SpNow < SkillExp) {
                            Bpc = 14;
                        }
                        MDraw_NumImageFont(pApp, Bpc, 26, 37, 467, dy + 33, 0, SkillExp, 4, 2);
                    } else {
                        MDraw_BpcImage(pApp, 8, 37, 360, dy + 33, 8, 256);
                    }

                    if (pApp.pSeq.FSkll_ViewMode == false) {
                        BUTTON_INFO pLvUpBtn = pApp.pSeq.FSkll_LvUp[i];
                        // The level-up button follows the grey state: 1 when it can be used, 2
                        // when it is greyed.
                        if (Plt != 8421504) {
                            MButton_SetState(pApp, pLvUpBtn, 1);
                        } else {
                            MButton_SetState(pApp, pLvUpBtn, 2);
                        }
                        MButton_DrawPos(pApp, pLvUpBtn, 37, 474, dy + 18);
                        // The touch position is in screen space, so the scroll origin is added to
                        // the row's offset within the layer.
                        MButton_SetPos(pApp, pLvUpBtn, pScroll.dx + 474, pScroll.dy + dy + 18);
                    }

                } else if (draw_check == 1) {
                    break;
                }
                dy += MScroll_GetDrawHeigth(pApp, pScroll);
            }
            MScroll_DrawScrollBar(pApp, pScroll, 37, 0);

            int sx = pScroll.dx;
            int sy = pScroll.dy;
            int sw = 640;
            int sh = pScroll.dh;
            MGra_DrawLayerRect(pApp, 37, 0, 0, sw, sh, Target, sx, sy, -1, 0);
        }
    }

}
