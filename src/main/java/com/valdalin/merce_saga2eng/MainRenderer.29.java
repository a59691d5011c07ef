package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/**
 * Renders characters onto offscreen layers and composites them onto the map, plus equipment and
 * flag lookups for characters.
 */
class MainRenderer extends GLSurfaceView
        implements GLSurfaceView.Renderer,
        MediaPlayer.OnCompletionListener {

    /**
     * Decides whether the character is visible this frame and, when its look cannot be drawn
     * directly, renders it into its own offscreen layer. On return, DrawLayer true means visible;
     * the map draw step skips the character otherwise.
     */
    void MChara_BabDrawCharaMapToLayer(MAIN_STRUCT pApp, CHARA_DATA pChara, boolean mons) {
        int count; int alpha; int SetFrame, AnimeFrame;
        BAB_CHARA pBabChara;
        int msize;
        // Each character given a layer is appended to MapCharaLayerP, so the next one gets the
        // next layer index, offset by 4.
        int layer_chara = pApp.pGame.MapCharaLayer + 4;
        // A character that already owns a layer this frame is not rendered again
        for (int i = 0; i < pApp.pGame.MapCharaLayer; i++) {
            if (pApp.pGame.MapCharaLayerP[i] == pChara) return;
        }
        pChara.DrawLayer = false; pChara.DrawPixLayer = false;
        // An odd DedCount, ScpBlink of -1, or a positive ScpBlink with a negative ScpBlinkCt hides
        // the character. DrawLayer then stays false.
        if ((pChara.DedCount & 1) != 1 &&
            pChara.ScpBlink != -1 &&
            (pChara.ScpBlink <= 0 || pChara.ScpBlinkCt >= 0)) {
            count = 0;
            if (pChara.DamegeCount != 0) {
                // SetCount later indexes the six-entry px table in the map draw step, so
                // DamegeCount is expected to be 1..5. For example, DamegeCount 2 gives count 3.
                count = 5 - pChara.DamegeCount;
                pChara.DrawLayer = true;
            }
            pChara.SetCount = count;
            MBabChara_PltFillRectCheck(pApp, pChara, pChara.SetCount);
            if (pChara.PltFillRect || pChara.DrawPltFillRect != pChara.PltFillRect) {
                pChara.DrawLayer = true; pChara.DrawPixLayer = true;
            }
            msize = MChara_GetSize(pApp, pChara);
            if (msize >= 3) {
                pChara.DrawLayer = true; pChara.DrawPixLayer = true;
            }
            alpha = pChara.Alpha;
            // A positive ScpAlpha fades out: ScpAlpha 8 with ScpAlphaCt 2 gives 256 - 64 = 192. A
            // negative ScpAlpha fades in: -8 with ScpAlphaCt 2 gives 64. This must match the same
            // formula in the map draw step.
            if (pChara.ScpAlpha > 0) {
                alpha = 256 - pChara.ScpAlphaCt * 256 / pChara.ScpAlpha;
            } else {
                if (pChara.ScpAlpha < 0) {
                    alpha = pChara.ScpAlphaCt * 256 / (-pChara.ScpAlpha);
                }
            }
            // Any translucency forces the layer path so the character is blended as a single
            // image.
            if (alpha < 255) {
                pChara.DrawLayer = true; pChara.DrawPixLayer = true;
            }
            pChara.DrawPltFillRect = pChara.PltFillRect;
            pBabChara = pChara.BabChara;
            // -1 means use the BabChara's own AnimeFrame. Any other value overrides it.
            SetFrame = -1;
            if (pChara.FuncNum == 0) {
                /* アニメーション OFF */
                SetFrame = 0;
            } else {
                if (pChara.FuncStop == 1) {
                    if (pChara.Status[5].TType != 0) {
                        if (pBabChara.ActionType == 4) {
                            SetFrame = 0;
                        } else {
                            if (pBabChara.ActionType == 8) {
                                SetFrame = 0;
                            }
                        }
                    }
                    if (pChara.Status[6].TType != 0) {
                        if (pBabChara.ActionType == 4) {
                            SetFrame = 0;
                        } else {
                            if (pBabChara.ActionType == 8) {
                                SetFrame = 0;
                            } else {
                                if (pBabChara.ActionType == 7) {
                                    SetFrame = 0;
                                }
                            }
                        }
                    }
                }
            }
            if (pChara.BattleFlag == 1) {
                SetFrame = 99;
            }
            AnimeFrame = pBabChara.AnimeFrame;
            if (SetFrame != -1) {
                AnimeFrame = SetFrame;
            }
            pChara.SetFrame = SetFrame;
            // A frame, direction or layer change since the last render forces a re-render. This
            // only matters when DrawPixLayer is also set.
            if (AnimeFrame != pChara.DrawFrame) {
                pChara.DrawLayer = true;
            }
            if (pChara.UseLayer != layer_chara) {
                if (pChara.DrawPixLayer) {
                    pChara.DrawLayer = true;
                }
            }
            if (pChara.DrawDirect != pChara.Direct) {
                pChara.DrawLayer = true;
            }
            if (pApp.ResumeReDraw) {
                pChara.DrawLayer = true;
            }
            if (pChara.BattleFlag == 1) {
                pChara.DrawRect[0] = -36;
                pChara.DrawRect[1] = -33;
                pChara.DrawRect[2] = 72;
                pChara.DrawRect[3] = 96;
            }
            // Recorded after the comparisons above so the next frame compares against what was
            // just drawn.
            pChara.DrawDirect = pChara.Direct;
            pChara.DrawFrame = AnimeFrame;
            if (pChara.DrawLayer) {
                if (pChara.DrawPixLayer) {
                    if (!rlFbo_isCreate(pApp.System, layer_chara)) {
                        rlFbo_CreateFBO(pApp.System, layer_chara, 512, 512, 9728, 0, 32820);
                    }
                    pChara.UseLayer = layer_chara;
                    pApp.pGame.MapCharaLayerP[pApp.pGame.MapCharaLayer] = pChara;
                    pApp.pGame.MapCharaLayer++;
                    GRA_BufferClear(pApp, layer_chara);
                    if (pChara.BattleFlag == 1) {
                        // Reuses the local as the final argument 256, the same value the direct
                        // battle path passes. pChara.SetFrame already holds 99 and is not changed.
                        SetFrame = 256;
                        MDraw_BpcImage(pApp, 0, layer_chara, 0, 0, 158, SetFrame);
                    } else {
                        MBabChara_Draw(pApp, pChara, layer_chara, 0, 0, pChara.SetCount, SetFrame, true);
                    }
                    if (pChara.PltFillRect) {
                        MBabChara_PltFillRect(pApp, pChara);
                    }
                }
            }
            pApp.pGame.MapCharaDrawNum++;
            // Set for every visible character, including those drawn without a layer.
            pChara.DrawLayer = true;
        }
    }

    /**
     * Draws a character prepared by MChara_BabDrawCharaMapToLayer, reading from its layer when
     * DrawPixLayer is set. A mons of 0, 1 or 2 always reads from the layer and draws no shadow or
     * item box.
     */
    void MChara_BabDrawCharaMap(MAIN_STRUCT pApp, CHARA_DATA pChara, int Target, int x, int y, boolean Shadow, int mons) {
        int count, msize, alpha, dx, dy, tmp1, tmp2;
        boolean check;
        int px[] = new int[6];
        px[0] = 21;
        px[1] = 9;
        px[2] = -6;
        px[3] = 12;
        px[4] = 6;
        px[5] = 0;
        int layer_chara = pChara.UseLayer;
        if (pChara.DrawLayer) {
            if (pChara.ScpBlink != -1) {
                if (pChara.ScpBlink <= 0 || pChara.ScpBlinkCt >= 0) {
                    if (pChara.Shadow == 0) Shadow = false;
                    msize = MChara_GetSize(pApp, pChara);
                    tmp1 = 0; tmp2 = 0;
                    // Knock-back offset: px[SetCount] applied diagonally by DamegeDirect. For
                    // example, SetCount 3 with DamegeDirect 2 gives (-12, +12). DamegeDirect
                    // values above 3 add no offset.
                    if (pChara.SetCount != 0) {
                        count = pChara.SetCount;
                        if (pChara.DamegeDirect == 0) {
                            tmp1 = px[count]; tmp2 = -px[count];
                        } else {
                            if (pChara.DamegeDirect == 1) {
                                tmp1 = px[count]; tmp2 = px[count];
                            } else {
                                if (pChara.DamegeDirect == 2) {
                                    tmp1 = -px[count]; tmp2 = px[count];
                                } else {
                                    if (pChara.DamegeDirect == 3) {
                                        tmp1 = -px[count]; tmp2 = -px[count];
                                    }
                                }
                            }
                        }
                    }
                    alpha = pChara.Alpha;
                    if (pChara.ScpAlpha > 0) {
                        alpha = 256 - pChara.ScpAlphaCt * 256 / pChara.ScpAlpha;
                    } else {
                        if (pChara.ScpAlpha < 0) {
                            alpha = pChara.ScpAlphaCt * 256 / (-pChara.ScpAlpha);
                        }
                    }
                    dx = pChara.vx1 + x + tmp1;
                    dy = pChara.vy1 + y + pChara.vz1 + tmp2 - 6;
                    if (pChara.SweiX != 0) {
                        dx += pChara.SweiX; dy += pChara.SweiY;
                    }
                    if (pChara.smx != 0) dx += pChara.smx;
                    if (pChara.smy != 0) dy += pChara.smy;
                    if (mons == -1) {
                        if (Shadow) {
                            if (msize == 2 || msize == 3) {
                                MDraw_BpcImage(pApp, 0, Target, (9 + dx), (3 + dy), 157, alpha);
                            } else {
                                MDraw_BpcImage(pApp, 0, Target, (9 + dx), (3 + dy), 156, alpha);
                            }
                        }
                        check = true;
                        // Suppresses only the body; status icons and the item box are still drawn.
                        if (pChara.AddDraw[2] == 1) check = false;
                        if (pChara.AddDraw[0] == 1 && pChara.AddDraw[1] == 1) check = false;
                        if (check) {
                            if (pChara.DrawPixLayer) {
                                MGra_DrawLayerRect(pApp, layer_chara, 0, 0, pChara.DrawRect[2], pChara.DrawRect[3],
                                        Target, pChara.DrawRect[0] + (dx + 45), pChara.DrawRect[1] + (dy - 21),
                                        alpha, 0);
                            } else {
                                if (pChara.BattleFlag == 1) {
                                    MDraw_BpcImage(pApp, 0, Target, (pChara.DrawRect[0] + (dx + 45)), (pChara.DrawRect[1] + (dy - 21)), 158, 256);
                                } else {
                                    MBabChara_Draw(pApp, pChara, Target, (45 + dx), (-21 + dy), pChara.SetCount, pChara.SetFrame, false);
                                }
                            }
                        }
                        if (pChara.StatusIconMax != 0) {
                            MChara_DrawStatusIcon(pApp, pChara, Target, dx, dy);
                        }
                        if (pChara.GetItemBox != -1) {
                            MChara_DrawItemBox(pApp, Target, x, y);
                        }
                    } else {
                        if (mons == 0) {
                            // Source x -DrawRect[0] is the origin column. With the battle rect
                            // (-36, 72), this copies columns 36..71, the right half.
                            tmp1 = -pChara.DrawRect[0];
                            tmp2 = pChara.DrawRect[2] + pChara.DrawRect[0];
                            MGra_DrawLayerRect(pApp, layer_chara, tmp1, 0, tmp2, pChara.DrawRect[3],
                                    Target, pChara.DrawRect[0] + (dx + 45) + tmp1,
                                    pChara.DrawRect[1] + (dy - 21), alpha, 0);
                        } else {
                            if (mons == 1) {
                                tmp1 = -pChara.DrawRect[0];
                                // Copies columns 0..35 with the battle rect, the left half.
                                MGra_DrawLayerRect(pApp, layer_chara, 0, 0, tmp1, pChara.DrawRect[3],
                                        Target, pChara.DrawRect[0] + (dx + 45),
                                        pChara.DrawRect[1] + (dy - 21), alpha, 0);
                            } else {
                                if (mons == 2) {
                                    tmp1 = -pChara.DrawRect[0];
                                    // A 96-wide strip starting 48 left of the origin column.
                                    MGra_DrawLayerRect(pApp, layer_chara, tmp1 - 48, 0, 96, pChara.DrawRect[3],
                                            Target, pChara.DrawRect[0] + (dx + 45) + tmp1 - 48,
                                            pChara.DrawRect[1] + (dy - 21), alpha, 0);
                                    if (pChara.StatusIconMax != 0) {
                                        MChara_DrawStatusIcon(pApp, pChara, Target, dx, dy);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    boolean MChara_CheckEquip(MAIN_STRUCT pApp, ITEM_INFO pItemInfo, CHARA_DATA pChara) {
        int Job, JobFlag;
        boolean z = false;
        // One bit per job, wrapping every 8. For example, JCsvID 10 gives bit 2, value 4.
        JobFlag = 1 << (pChara.JCsvID % 8);
        if (pItemInfo != null) {
            // A null item or a negative CsvID3 is never equippable.
            if (pItemInfo.CsvID3 >= 0) {
                Job = MCsv_GetData(pApp, 2, pItemInfo.CsvID3, pChara.CCsvID + 36);
                if ((Job & JobFlag) != 0) {
                    z = true;
                }
            }
        }
        return z;
    }

    ITEM_INFO MChara_GetEquipData(MAIN_STRUCT pApp, int EquipParts, CHARA_DATA pChara) {
        ITEM_INFO pItem = pChara.pEquip5[EquipParts];
        // Only slot 0 falls back to pGame.Fist. Other empty slots return null.
        if (pItem == null && EquipParts == 0) {
            pItem = (pApp.pGame.Fist);
        }
        return pItem;
    }

    boolean MChara_GetMonstarFlag(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        boolean z = false;
        int Anime;
        if (pChara.UType == 1) {
            Anime = MCsv_GetData(pApp, 7, pChara.CCsvID, 60) - 1;
            if (Anime != 0 && Anime != 9) {
                z = true;
            }
        }
        return z;
    }

    boolean MChara_GetAnaraiz(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        boolean z = true;
        // Returns true when UType is 0, or when any of the 11 battle slots, skipping null and
        // BattleFlag 3, has a nonzero MBattle_GetEquipExParam(10, 264). Returns false otherwise,
        // including when CharaFlag[0] is set.
        for (int lp2 = 0; (z && lp2 < 11); lp2++) {
            if (pChara.UType == 0) break;
            if (pChara.CharaFlag[0] != 0) break;
            if (pApp.pGame.pBChara[lp2] == null) continue;
            if (pApp.pGame.pBChara[lp2].BattleFlag == 3) continue;
            if (MBattle_GetEquipExParam(pApp, pApp.pGame.pBChara[lp2], 10, 264) != 0) {
                return z;
            }
        }
        if (pChara.UType != 0) z = false;
        return z;
    }

}
