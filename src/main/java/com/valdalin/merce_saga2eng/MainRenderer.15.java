package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    int _MLib_Bab_Load_Data(MAIN_STRUCT pApp, BAB_DATA pBabData, byte temp[]) {
        int pFileData = 0;
        MBab_Release(pApp, pBabData, false);

        // skip the 2-byte header
        pFileData += 2;
        // Header layout: 2 skipped bytes, then five 2-byte values, so the layer count byte sits at
        // offset 12. Every coordinate read from the file is multiplied by 3.
        pBabData.Pos4[0] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
        pFileData += 2;
        pBabData.Pos4[1] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
        pFileData += 2;
        pBabData.RefPos = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
        pFileData += 2;
        pBabData.Size4[0] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
        pFileData += 2;
        pBabData.Size4[1] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
        pFileData += 2;

        pBabData.LayerNum = (short) rlSys_CtoIU(1, temp, pFileData);
        pFileData++;
        if (pBabData.LayerNum < 1) {
            return 85;
        }

        pBabData.pLayer = new BAB_LAYER[pBabData.LayerNum];
        if (pBabData.pLayer == null) {
            return 89;
        }

        for (int i = 0; i < pBabData.LayerNum; i++) {
            pBabData.pLayer[i] = new BAB_LAYER();
            BAB_LAYER pLayer = pBabData.pLayer[i];


            pLayer.CutNum = (short) rlSys_CtoIS(2, temp, pFileData);
            pFileData += 2;
            // A layer with CutNum 0 keeps pCut null. The drawing loop never reads pCut for it,
            // because it stops at CutNum.
            if (pLayer.CutNum != 0) {
                pLayer.pCut = new BAB_CUT[pLayer.CutNum];
                if (pLayer.pCut == null) {
                    return 90;
                }

                // Each cut record is 16 bytes: four 2-byte rect values, then eight 1-byte fields,
                // read in this fixed order.
                for (int i2 = 0; i2 < pLayer.CutNum; i2++) {
                    pLayer.pCut[i2] = new BAB_CUT();
                    pLayer.pCut[i2].rect2[0] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
                    pFileData += 2;
                    pLayer.pCut[i2].rect2[1] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
                    pFileData += 2;
                    pLayer.pCut[i2].rect2[2] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
                    pFileData += 2;
                    pLayer.pCut[i2].rect2[3] = (short) (rlSys_CtoIS(2, temp, pFileData) * 3);
                    pFileData += 2;
                    pLayer.pCut[i2].Image = (short) rlSys_CtoIS(1, temp, pFileData);
                    pFileData++;
                    pLayer.pCut[i2].vx2 = (short) (rlSys_CtoIS(1, temp, pFileData) * 3);
                    pFileData++;
                    pLayer.pCut[i2].vy2 = (short) (rlSys_CtoIS(1, temp, pFileData) * 3);
                    pFileData++;
                    pLayer.pCut[i2].hvx2 = (short) (rlSys_CtoIS(1, temp, pFileData) * 3);
                    pFileData++;
                    pLayer.pCut[i2].hvy2 = (short) (rlSys_CtoIS(1, temp, pFileData) * 3);
                    pFileData++;
                    pLayer.pCut[i2].hflp = (short) rlSys_CtoIS(1, temp, pFileData);
                    pFileData++;
                    pLayer.pCut[i2].vflp = (short) rlSys_CtoIS(1, temp, pFileData);
                    pFileData++;
                    pLayer.pCut[i2].rot = (short) rlSys_CtoIS(1, temp, pFileData);
                    pFileData++;
                }
            }
        }

        pBabData.AnimeNum = (short) rlSys_CtoIU(1, temp, pFileData);
        pFileData++;
        // Data with no animations is still accepted. pAnime stays null from the release above, and
        // the update and draw paths skip on AnimeNum 0.
        if (pBabData.AnimeNum < 1) {
            return 0;
        }

        pBabData.pAnime = new BAE_ANIM[pBabData.AnimeNum];
        pBabData.AnimeMax = 0;
        if (pBabData.pAnime == null) {
            return 92;
        }
        // Each animation record is 5 bytes: layer index, start frame, end frame, start alpha, end
        // alpha.
        for (int i = 0; i < pBabData.AnimeNum; i++) {
            pBabData.pAnime[i] = new BAE_ANIM();
            pBabData.pAnime[i].LayerPos = (short) rlSys_CtoIU(1, temp, pFileData);
            pFileData++;
            pBabData.pAnime[i].StartFrame = (short) rlSys_CtoIU(1, temp, pFileData);
            pFileData++;
            pBabData.pAnime[i].EndFrame = (short) rlSys_CtoIU(1, temp, pFileData);
            pFileData++;
            pBabData.pAnime[i].StartAlpha = (short) rlSys_CtoIU(1, temp, pFileData);
            pFileData++;
            pBabData.pAnime[i].EndAlpha = (short) rlSys_CtoIU(1, temp, pFileData);
            pFileData++;

            // AnimeMax ends as the largest EndFrame plus one. With EndFrames 3, 7 and 5 it becomes
            // 8, and valid frames run 0..7.
            if (pBabData.AnimeMax <= pBabData.pAnime[i].EndFrame) {
                pBabData.AnimeMax = (short) (pBabData.pAnime[i].EndFrame + 1);
            }
        }
        return 0;
    }

    void MBab_Release(MAIN_STRUCT pApp, BAB_DATA pBabData, boolean IDRelease) {
        // LayerNum, AnimeNum and AnimeMax are left as they were. Only the arrays are dropped.
        if (pApp.pGame == null || pBabData == null) {
            return;
        }
        if (pBabData.pLayer != null) {
            for (int i = 0; i < pBabData.LayerNum; i++) {
                pBabData.pLayer[i].pCut = null;
            }
            pBabData.pLayer = null;
        }
        pBabData.pAnime = null;
        if (IDRelease) {
            // Clearing the owner's BabDataID keeps the character from still pointing at this list
            // slot.
            if (pBabData.pParent3 != null) {
                pBabData.pParent3.BabDataID = 0;
            }
            pBabData.pParent3 = null;
        }
    }

    void MBabChara_InitData(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        if (pChara == null) {
            return;
        }
        BAB_CHARA pBabChara;
        pBabChara = pChara.BabChara;
        if (pBabChara == null) {
            return;
        }
        MBabChara_AnimeListResetChara(pApp, pChara);
        // -1 marks "no frame". The update, check and draw-frame paths all return early on it.
        pBabChara.AnimeFrame = -1;
        pBabChara.AnimeFrameTmp = 0;
        pBabChara.AnimeLoop = false;
        pBabChara.BabDataID = 0;
        pBabChara.HFlip4 = false;
    }

    void MBabChara_SetAnime(MAIN_STRUCT pApp, CHARA_DATA pChara, int CharaAnime, int No, int Direct, boolean EndWait) {
        BAB_CHARA pBabChara = pChara.BabChara;
        int HpMax = MChara_GetParam(pApp, pChara, 0);

        // With status slot 6 active, action 7 is replaced by the wait action.
        if ((pChara.Status[6].TType != 0) && (CharaAnime == 7)) {
            CharaAnime = 4;
            No = -1;
        }
        // While MoveExAnimeStop is set, the current action and its EndWait are kept. The direction
        // is kept too if MoveExDirectStop is set.
        if (pChara.MoveExAnimeStop != 0) {
            if (pChara.MoveExDirectStop != 0) {
                Direct = pChara.Direct;
            }
            CharaAnime = pChara.BabChara.ActionType;
            No = -1;
            EndWait = pChara.BabChara.EndWait;
        }


        MBabChara_AnimeListResetChara(pApp, pChara);

        int Add = rlLst_AddList(pApp.System, 2);
        // Slot IDs are stored one higher than the list index, so 0 means "no slot". Every ListBab
        // lookup subtracts 1. A negative result from rlLst_AddList gives an ID of 0 or less and is
        // reported as error 24.
        pBabChara.BabDataID = (short) (Add + 1);
        pBabChara.EndWait = EndWait;

        if (pBabChara.BabDataID <= 0) {
            Sys_SetError(pApp, 24, 0, "");
            return;
        }

        _MBabChara_ZeroSet_BAD_DATA(pApp, pApp.pGame.ListBab[pBabChara.BabDataID - 1]);
        pApp.pGame.ListBab[pBabChara.BabDataID - 1].pParent3 = pBabChara;
        pChara.Direct = (short) ((pChara.MoveExDirectStop != 0 ? pChara.Direct : Direct));

        pBabChara.HFlip4 = false;
        // Directions 0 and 1 draw mirrored. Directions 1 and 2 load the back-facing set (pos 1).
        if (pChara.Direct == 0 || pChara.Direct == 1) {
            pBabChara.HFlip4 = true;
        }

        // An attack (0) always looks up the weapon-based ID and ignores No. The other actions look
        // up an ID only when No is -1.
        int ID = (CharaAnime == 0 ? -1 : No);
        if (ID == -1) {
            if (CharaAnime == 0) {
                ID = MBattle_GetArmsID(pApp, pChara);  // 通常攻撃
            }
            if (CharaAnime == 1) {
                ID = MBattle_GetSildID(pApp, pChara);
            }               // シールディング
            // Wait uses the normal wait ID only above 10% HP. At or below that, the pinch row
            // further down is used instead; with HpMax 95 the cut-off is 9.
            if (CharaAnime == 4 && pChara.HpNow > HpMax / 10) {
                ID = MBattle_GetWaitID(pApp, pChara);
            }              // 待ち
            if (CharaAnime == 5) {
                ID = MBattle_GetMoveID(pApp, pChara);
            }              // 移動
            if (CharaAnime == 6) {
                ID = MBattle_GetDMovID(pApp, pChara);
            }              // ダメージ
            if (CharaAnime == 2) {
                if (pChara.UType == 0) {
                    // For UType 0, HoseFlag shifts the ID by 9 entries per step.
                    ID = MCsv_GetData(pApp, 0, pChara.JCsvID, 10) - 1 + pChara.HoseFlag * 9;
                } else {
                    ID = MCsv_GetData(pApp, 7, pChara.CCsvID, 64) - 1;
                }
            }
            if (CharaAnime == 3) {
                if (pChara.UType == 0) {
                    ID = MCsv_GetData(pApp, 0, pChara.JCsvID, 11) - 1 + pChara.HoseFlag * 9;
                } else {
                    ID = MCsv_GetData(pApp, 7, pChara.CCsvID, 65) - 1;
                }
            }
            if (CharaAnime == 7) {
                if (pChara.UType == 0) {
                    ID = MCsv_GetData(pApp, 0, pChara.JCsvID, 13) - 1 + pChara.HoseFlag * 9;
                } else {
                    ID = MCsv_GetData(pApp, 7, pChara.CCsvID, 67) - 1;
                }
            }
            if (CharaAnime == 4 && pChara.HpNow <= HpMax / 10 || CharaAnime == 8) {
                if (pChara.UType == 0) {
                    ID = MCsv_GetData(pApp, 0, pChara.JCsvID, 14) - 1 + pChara.HoseFlag * 9;
                } else {
                    ID = MCsv_GetData(pApp, 7, pChara.CCsvID, 68) - 1;
                }      // ﾋﾟﾝﾁ
            }
        }

        int pos = 0;
        if (pChara.Direct == 2 || pChara.Direct == 1) {
            pos++;
        }    //真後ろ、横向きならば後向き
        if (ID < 0 || (CharaAnime != 4 && CharaAnime != 5 ? MBab_Load(pApp, pBabChara.BabDataID, ID, pos) != 0 : MBab_Load(pApp, pBabChara.BabDataID, ID, pos) != 0)) {
            return;
        }

        // These -1 values mark the cached draw state as unknown until the next draw.
        pChara.UseLayer = -1;
        pChara.DrawDirect = -1;
        pChara.DrawFrame = -1;

        pBabChara.AnimeFrame = 0;
        pBabChara.AnimeFrameTmp = 0;
        pBabChara.ActionType = (short) CharaAnime;
        pChara.ActionEnable = true;

        MBabChara_UpDateAnimeFrame(pApp, pChara, 0);
    }

    void MBabChara_SetDirect(MAIN_STRUCT pApp, CHARA_DATA pChara, int Direct) {
        boolean ActionEnable = pChara.ActionEnable;

        if (pChara.BabChara.BabDataID == 0) {
            return;
        }

        // SetAnime always sets ActionEnable to true, so the caller's value is saved first and put
        // back afterwards.
        MBabChara_SetAnime(pApp, pChara, pChara.BabChara.ActionType, -1, Direct, pChara.BabChara.EndWait);
        pChara.ActionEnable = ActionEnable;
        MBabChara_UpDateAnimeFrame(pApp, pChara, 0);
    }

    void MBabChara_SetLoop(MAIN_STRUCT pApp, CHARA_DATA pChara, boolean Loop) {
        BAB_DATA pBabData;
        if (pChara.BabChara.BabDataID == 0) {
            return;
        }

        pBabData = pApp.pGame.ListBab[pChara.BabChara.BabDataID - 1];
        if (pBabData.LayerNum == 0) {
            return;
        }

        pChara.BabChara.AnimeLoop = Loop;
    }

    void MBabChara_SetFrameLoop(MAIN_STRUCT pApp, CHARA_DATA pChara, int FrameNo, boolean Loop) {
        BAB_DATA pBabData;
        if (pChara.BabChara.BabDataID == 0) {
            return;
        }

        pBabData = pApp.pGame.ListBab[pChara.BabChara.BabDataID - 1];
        if (pBabData.LayerNum == 0 || pBabData.AnimeMax == 0) {
            return;
        }

        pChara.BabChara.AnimeFrame = (short) FrameNo;
        pChara.BabChara.AnimeLoop = Loop;
        MBabChara_UpDateAnimeFrame(pApp, pChara, 0);
    }

    void MBabChara_UpDateAnimeFrame(MAIN_STRUCT pApp, CHARA_DATA pChara, int Speed) {
        BAB_DATA pBabData;
        BAB_CHARA pBabChara = pChara.BabChara;

        // LvUpCount counts down on every call, even when no animation is loaded.
        if (pChara.LvUpCount != 0) {
            pChara.LvUpCount--;
        }

        if (pBabChara.BabDataID == 0) {
            return;
        }
        pBabData = pApp.pGame.ListBab[pBabChara.BabDataID - 1];
        if (pBabData.LayerNum == 0 || pBabData.AnimeNum == 0 || pBabChara.AnimeFrame == -1) {
            return;
        }
        if (!pChara.ActionEnable) {
            return;
        }

        // Movement-stop freezes the frame; the update still runs, so its end-of-animation handling
        // still applies.
        if (pChara.MoveExAnimeStop != 0) {
            Speed = 0;
        }
        MBabChara_UpDateAnimeFrameOne(pApp, pBabChara, pChara, Speed);

    }

    void MBabChara_UpDateAnimeFrameOne(MAIN_STRUCT pApp, BAB_CHARA pBabChara, CHARA_DATA pChara, int Speed) {
        BAB_DATA pBabData;

        if (pBabChara.BabDataID == 0) {
            return;
        }

        pBabData = pApp.pGame.ListBab[pBabChara.BabDataID - 1];
        if (pBabData.LayerNum == 0 || pBabData.AnimeNum == 0 || pBabChara.AnimeFrame == -1) {
            return;
        }

        // コマを Speed分だけ進める
        pBabChara.AnimeFrame += Speed;
        // Wrapping resets to 0 instead of taking a remainder, so any overshoot is dropped. With
        // AnimeMax 8, frame 6 and Speed 3 the frame becomes 0 when looping, or is held at 7 when
        // not.
        if (pBabChara.AnimeFrame >= pBabData.AnimeMax) {
            if (pBabChara.AnimeLoop) {
                pBabChara.AnimeFrame = 0;
            } else {
                pBabChara.AnimeFrame = (short) (pBabData.AnimeMax - 1);
                // This switches to the wait action (4) looping from frame 0. That call passes
                // EndWait false, so the new animation holds its last frame instead of switching
                // again.
                if (pBabChara.EndWait) {
                    MBabChara_SetAnime(pApp, pChara, 4, -1, pChara.Direct, false);
                    MBabChara_SetFrameLoop(pApp, pChara, 0, true);
                }
            }
        }
    }

    boolean MBabChara_CheckEndAnime(MAIN_STRUCT pApp, CHARA_DATA pChara, int SubFrame) {
        BAB_DATA pBabData;
        int Max;
        BAB_CHARA pBabChara;

        if (pChara == null || !pChara.ActionEnable) {
            return true;
        }

        pBabChara = pChara.BabChara;
        if (pBabChara.BabDataID == 0) {
            return true;
        }

        pBabData = pApp.pGame.ListBab[pBabChara.BabDataID - 1];
        // Wait animations (action 4) loop, so they always count as finished.
        if (pBabData.LayerNum == 0 || pBabData.AnimeNum == 0 || pBabChara.AnimeFrame == -1 || pBabChara.ActionType == 4) {
            return true;
        }

        // SubFrame lets a caller treat the animation as finished early. With AnimeMax 8 and
        // SubFrame 2, this reports the end from frame 5 on. The limit is clamped at 0.
        Max = pBabData.AnimeMax - 1 - SubFrame;
        if (Max < 0) {
            Max = 0;
        }
        if (pBabChara.AnimeFrame < Max) {
            return false;
        }

        return true;

    }

    void MBabChara_Draw(MAIN_STRUCT pApp, CHARA_DATA pChara, int Target, int x, int y, int count, int SetFrame, boolean UseLayer) {
        BAB_DATA pBabData;
        BAB_CHARA pBabChara;
        int EqipChengeID;
        JOB_DATA pJob;

        pBabChara = pChara.BabChara;
        // The rect is cleared first, so every early return leaves an empty hit rect.
        pChara.DrawRect[0] = 0;
        pChara.DrawRect[1] = 0;
        pChara.DrawRect[2] = 0;
        pChara.DrawRect[3] = 0;

        if (pBabChara.BabDataID == 0) {
            return;
        }

        pBabData = pApp.pGame.ListBab[pBabChara.BabDataID - 1];
        if (pBabData.LayerNum == 0) {
            return;
        }

        pJob = MJob_GetData(pApp, pChara);
        if (pJob == null) {
            return;
        }
        // The body image is job-based unless an ExAnimeID override is set.
        EqipChengeID = pJob.ID8 + 40;

        if (pChara.ExAnimeID != -1) {
            EqipChengeID = pChara.ExAnimeID;
        }

        // The draw origin is the negated bounding position. When mirrored, RefPos replaces the x
        // part.
        int w = -pBabData.Pos4[0];
        int h = -pBabData.Pos4[1];
        if (pBabChara.HFlip4) {
            w = -pBabData.RefPos;
        }

        // Without UseLayer, the caller's coordinates are used as the origin unchanged.
        if (UseLayer == false) {
            w = x;
            h = y;
        }

        MBabChara_DrawOne(pApp, Target, w, h, pChara, pBabChara, EqipChengeID, SetFrame);
        pChara.DrawRect[0] = pBabData.Pos4[0];
        pChara.DrawRect[1] = pBabData.Pos4[1];
        pChara.DrawRect[2] = pBabData.Size4[0];
        pChara.DrawRect[3] = pBabData.Size4[1];
        if (pBabChara.HFlip4) {
            pChara.DrawRect[0] = pBabData.RefPos;
            pChara.DrawRect[2] = pBabData.Size4[0];
        }

    }

    void MBabChara_DrawOne(MAIN_STRUCT pApp, int Target, int x, int y, CHARA_DATA pChara, BAB_CHARA pBabChara, int EqipChengeID, int SetFrame) {
        int Frame, pos;
        WEAPON_DATA pWeapon;
        WEAPON_DATA pSild;
        BAB_LAYER pLayer;
        BAE_ANIM pAnime;
        BAB_CUT pCut;
        BAB_DATA pBabData;
        int BHFlip = 0, HFlip, VFlip;
        int dx, dy, sx, sy, sw, sh;
        int vx, vy;
        int Trans;
        pWeapon = null;
        pSild = null;
        if (pBabChara.BabDataID == 0) {
            return;
        }

        pBabData = pApp.pGame.ListBab[pBabChara.BabDataID - 1];
        if (pBabData.LayerNum == 0) {
            return;
        }

        if (pBabChara.HFlip4) {
            BHFlip = 1;
        }

        Frame = pBabChara.AnimeFrame;
        // SetFrame -1 means draw the character's current frame.
        if (SetFrame != -1) {
            Frame = SetFrame;
        }

        if (pChara != null) {
            pWeapon = pChara.pWeapon;
            pSild = pChara.pSild;
            if (pApp.pGame.EventAnimeEnable >= 1) {
                pSild = null;           //イベント時は盾非表示
            }
            pChara.DrawFrame = Frame;
        }


        for (pos = 0; pos < pBabData.AnimeNum; pos++) {
            pAnime = pBabData.pAnime[pos];

            // A frame can fall inside several entries. Every matching entry is drawn, in list
            // order.
            if (pAnime.StartFrame > Frame || pAnime.EndFrame < Frame) {
                continue;
            }

            pLayer = pBabData.pLayer[pAnime.LayerPos];
            for (int i2 = 0; i2 < pLayer.CutNum; i2++) {
                pCut = pLayer.pCut[i2];

                HFlip = BHFlip;
                VFlip = 0;

                // Per-cut flips toggle rather than set. A cut with hflp set on a mirrored body is
                // drawn unflipped.
                if (pCut.vflp != 0) {
                    VFlip = 1 - VFlip;
                }
                if (pCut.hflp != 0) {
                    HFlip = 1 - HFlip;
                }

                // Mirrored cuts use their own x offset, hvx2, instead of vx2.
                if (!pBabChara.HFlip4) {
                    vx = pCut.vx2;
                } else {
                    vx = pCut.hvx2;
                }
                vy = pCut.vy2;

                dx = x + vx;
                dy = y + vy;
                sx = pCut.rect2[0];
                sy = pCut.rect2[1];
                sw = pCut.rect2[2];
                sh = pCut.rect2[3];

                Trans = 0;
                // Rotation and the two flips are folded into a single code for
                // rlImg_DrawImageRect. Keep this table in step with the codes that function
                // accepts.
                if (pCut.rot == 0) {
                    if (HFlip == 0 && VFlip == 1) {    // V
                        Trans = 2;
                    } else if (HFlip == 1 && VFlip == 0) {    // H
                        Trans = 1;
                    } else if (HFlip == 1 && VFlip == 1) {    // V+H
                        Trans = 4;
                    }
                } else if (pCut.rot == 1) {
                    if (HFlip == 0 && VFlip == 0) {    // Normal
                        Trans = 3;
                    } else if (HFlip == 0 && VFlip == 1) {    // V
                        Trans = 9;
                    } else if (HFlip == 1 && VFlip == 0) {    // H
                        Trans = 8;
                    } else if (HFlip == 1 && VFlip == 1) {    // V+H
                        Trans = 5;
                    }
                } else if (pCut.rot == 2) {
                    if (HFlip == 0 && VFlip == 0) {    // Normal
                        Trans = 4;
                    } else if (HFlip == 0 && VFlip == 1) {    // V
                        Trans = 2;
                    } else if (HFlip == 1 && VFlip == 0) {    // H
                        Trans = 1;
                    } else if (HFlip == 1 && VFlip == 1) {    // V+H
                        Trans = 0;
                    }
                } else if (pCut.rot == 3) {
                    if (HFlip == 0 && VFlip == 0) {    // Normal
                        Trans = 5;
                    } else if (HFlip == 0 && VFlip == 1) {    // V
                        Trans = 8;
                    } else if (HFlip == 1 && VFlip == 0) {    // H
                        Trans = 9;
                    } else if (HFlip == 1 && VFlip == 1) {    // V+H
                        Trans = 3;
                    }
                }

                // Image 1 uses the equipped weapon and image 25 uses the shield; each is skipped
                // when that item is absent. Any unlisted image value falls back to the body image.
                if (pCut.Image == 1) {
                    if (pWeapon != null) {
                        // The source size is passed as the destination size, so cuts are drawn
                        // unscaled.
                        rlImg_DrawImageRect(pApp.System, pWeapon.ID2 + 150, 0, Target, dx, dy, sw, sh, sx, sy, sw, sh, 255, Trans);
                    }
                } else if (pCut.Image == 25) {
                    if (pSild != null) {
                        rlImg_DrawImageRect(pApp.System, pSild.ID2 + 150, 0, Target, dx, dy, sw, sh, sx, sy, sw, sh, 255, Trans);
                    }
                } else if (pCut.Image == 0) {
                    rlImg_DrawImageRect(pApp.System, 37, 0, Target, dx, dy, sw, sh, sx, sy, sw, sh, 255, Trans);
                } else if (pCut.Image == 2) {
                    rlImg_DrawImageRect(pApp.System, 38, 0, Target, dx, dy, sw, sh, sx, sy, sw, sh, 255, Trans);
                } else if (pCut.Image == 24) {
                    rlImg_DrawImageRect(pApp.System, 39, 0, Target, dx, dy, sw, sh, sx, sy, sw, sh, 255, Trans);
                } else {
                    rlImg_DrawImageRect(pApp.System, EqipChengeID, 0, Target, dx, dy, sw, sh, sx, sy, sw, sh, 255, Trans);
                }
            }
        }
    }

}
