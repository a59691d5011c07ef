package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer
extends GLSurfaceView
implements GLSurfaceView.Renderer,
MediaPlayer.OnCompletionListener {

    /**
     * Returns the money for a defeated enemy and fills pGetItem with at most one drop. It returns
     * 0 while the enemy still has HP or its UType is not 1; pGetItem is reset before either check.
     */
    int Seq_SetGetItem(MAIN_STRUCT pApp, CHARA_DATA pEnemy, ITEM_INFO pGetItem) {
        int mAdd = 0;
        MItemHave_InitInfoData(pGetItem);
        if (pEnemy.HpNow > 0) {
            return 0;
        }
        if (pEnemy.UType != 1) {
            return 0;
        }
        // The equipment bonuses of the damage source must be loaded before they are added into
        // money and drop chances below.
        this.Seq_SetDrop(pApp, pEnemy.pDmgSrc);
        if (pEnemy.pDmgSrc != null && pEnemy.pDmgSrc.Status[64].TType != 0) {
            mAdd += pEnemy.pDmgSrc.Status[64].Param5;
        }
        mAdd += pApp.pSeq.Btl_MonyAdd;
        int mony = MCsv_GetData(pApp, 7, pEnemy.CCsvID, 78);
        int rnd = rlEtc_GetRandAbs(pApp.System) % (pEnemy.Lv * 10);
        // For example, Lv 5, table money 20, roll 30 and a 10% bonus give (75 + 20 + 30) * 110 /
        // 100 = 137.
        int money = (pEnemy.Lv * 15 + mony + rnd) * (mAdd + 100) / 100;
        // An item already present in pGetItem skips every drop roll; only the money is returned.
        if (pGetItem.CsvID3 != -1) {
            return money;
        }
        // Drop slot 1 is checked first, then drop slot 0, then a random magic item.
        rnd = rlEtc_GetRandAbs(pApp.System) % 1000;
        int luk = MChara_GetParam(pApp, pEnemy.pDmgSrc, 10);
        // The drop chance is in thousandths against rnd, and the same roll is reused for slot 0
        // below.
        int drop = MCsv_GetData(pApp, 7, pEnemy.CCsvID, 72) + luk + pApp.pSeq.Btl_DropAdd;
        if (pEnemy.DItemID[1] < 0 || pEnemy.DItemType[1] == 0) {
            drop = 0;
        }
        if (pEnemy.Boost == 1) {
            drop *= 2;
        }
        // With a type other than 1 or 2, Type8 stays -1 and the next roll may overwrite CsvID3.
        if (rnd < drop) {
            pGetItem.Type8 = -1;
            pGetItem.CsvID3 = (short)pEnemy.DItemID[1];
            if (pEnemy.DItemType[1] == 1) {
                pGetItem.Type8 = 6;
                return money;
            }
            if (pEnemy.DItemType[1] == 2) {
                // Categories 12 to 16 map to Type8 1 to 5; any other category stays 0.
                int cate = MCsv_GetData(pApp, 2, pGetItem.CsvID3, 1);
                pGetItem.Type8 = 0;
                if (cate == 12) {
                    pGetItem.Type8 = 1;
                }
                if (cate == 13) {
                    pGetItem.Type8 = 2;
                }
                if (cate == 14) {
                    pGetItem.Type8 = 3;
                }
                if (cate == 15) {
                    pGetItem.Type8 = 4;
                }
                if (cate == 16) {
                    pGetItem.Type8 = 5;
                }
                return money;
            }
        }
        drop = MCsv_GetData(pApp, 7, pEnemy.CCsvID, 69) + luk + pApp.pSeq.Btl_DropAdd;
        if (pEnemy.DItemID[0] < 0 || pEnemy.DItemType[0] == 0) {
            drop = 0;
        }
        if (pEnemy.Boost == 1) {
            drop *= 2;
        }
        if (rnd < drop) {
            pGetItem.Type8 = -1;
            pGetItem.CsvID3 = (short)pEnemy.DItemID[0];
            if (pEnemy.DItemType[0] == 1) {
                pGetItem.Type8 = 6;
                return money;
            }
            if (pEnemy.DItemType[0] == 2) {
                int cate = MCsv_GetData(pApp, 2, pGetItem.CsvID3, 1);
                pGetItem.Type8 = 0;
                if (cate == 12) {
                    pGetItem.Type8 = 1;
                }
                if (cate == 13) {
                    pGetItem.Type8 = 2;
                }
                if (cate == 14) {
                    pGetItem.Type8 = 3;
                }
                if (cate == 15) {
                    pGetItem.Type8 = 4;
                }
                if (cate == 16) {
                    pGetItem.Type8 = 5;
                }
                return money;
            }
        }
        // The magic item chance is in percent, with a base of 3.
        rnd = rlEtc_GetRandAbs(pApp.System) % 100;
        drop = pApp.pSeq.Btl_MgicAdd + 3;
        if (pEnemy.pDmgSrc != null && pEnemy.pDmgSrc.Status[63].TType != 0) {
            drop += pEnemy.pDmgSrc.Status[63].Param5;
        }
        if (rnd < drop) {
            MItemShop_SetAllItem(pApp, true, false);
            MItem_GetMagicItem(pApp, pEnemy.Lv, pGetItem);
            // The magic item is kept only if there is a free slot or the same item is already held.
            boolean check = false;
            int i;
            for (i = 0; i < 64; ++i) {
                if (pApp.pGame.Item.HaveMagi[i].CsvID3 < 0 && pApp.pGame.Item.HaveMagi[i].Num3 <= 0) {
                    check = true;
                    break;
                }
            }
            // A match needs the same ID, type and all three magic values.
            for (i = 0; i < 64; ++i) {
                if (pApp.pGame.Item.HaveMagi[i].CsvID3 != pGetItem.CsvID3 || pApp.pGame.Item.HaveMagi[i].Type8 != pGetItem.Type8 || pApp.pGame.Item.HaveMagi[i].Magic4[0] != pGetItem.Magic4[0] || pApp.pGame.Item.HaveMagi[i].Magic4[1] != pGetItem.Magic4[1] || pApp.pGame.Item.HaveMagi[i].Magic4[2] != pGetItem.Magic4[2]) continue;
                check = true;
                break;
            }
            if (!check) {
                MItemHave_InitInfoData(pGetItem);
            }
            return money;
        }
        return money;
    }

    /**
     * All four battle bonuses are reset on every call; equipment bonuses are added only for UType
     * 0. One 244 and one 245 give DropAdd 150.
     */
    void Seq_SetDrop(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        pApp.pSeq.Btl_DropAdd = 0;
        pApp.pSeq.Btl_MgicAdd = 0;
        pApp.pSeq.Btl_MonyAdd = 0;
        pApp.pSeq.Btl_ExpAdd = 0;
        if (pChara.UType != 0) return;
        pApp.pSeq.Btl_DropAdd += this.MBattle_GetEquipExParam(pApp, pChara, 10, 244) * 50;
        pApp.pSeq.Btl_DropAdd += this.MBattle_GetEquipExParam(pApp, pChara, 10, 245) * 100;
        pApp.pSeq.Btl_MgicAdd += this.MBattle_GetEquipExParam(pApp, pChara, 10, 246) * 3;
        pApp.pSeq.Btl_MgicAdd += this.MBattle_GetEquipExParam(pApp, pChara, 10, 247) * 5;
        pApp.pSeq.Btl_MonyAdd += this.MBattle_GetEquipExParam(pApp, pChara, 10, 242) * 5;
        pApp.pSeq.Btl_MonyAdd += this.MBattle_GetEquipExParam(pApp, pChara, 10, 243) * 10;
    }

    /**
     * Returns true only while the pad is held and dragged farther than check_len from
     * Key_BattlePadCenter. A release within check_len without movement counts as a tap and sets
     * InputSelect. The rect is registered once, then re-enabled and moved on later frames.
     */
    boolean Seq_MapKeyBase(MAIN_STRUCT pApp, int check_len, int x, int y, int w, int h) {
        KEY_DATA pKeyData = pApp.Key_BattlePad;
        if (!pKeyData.isRegistList) {
            this.Key_RegistRect(pApp, pKeyData, 100, 0, x, y, w, h, 75);
        } else {
            this.Key_SetEnable(pApp, pKeyData, true);
            this.Key_RectUpdate(pApp, pKeyData, x, y, w, h);
        }
        boolean pushLast = this.Key_CheckLastKey(pApp, pKeyData);
        if (pushLast && !pKeyData.MoveFlag && this.Key_GetPadLen(pApp, pApp.Key_BattlePadCenter) <= check_len) {
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = false;
            pKeyData.MoveFlag = false;
            pKeyData.InputSelect = true;
            return false;
        }
        boolean pushStart = this.Key_CheckStartKey(pApp, pKeyData);
        boolean pushActive = this.Key_CheckActiveKey(pApp, pKeyData);
        if (!pushStart && !pushActive && !pushLast) {
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = false;
            pKeyData.MoveFlag = false;
            pKeyData.InputSelect = false;
            return false;
        }
        if (!pushActive) {
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = false;
            pKeyData.MoveFlag = false;
            pKeyData.InputSelect = false;
            return false;
        }
        float len = this.Key_GetPadLen(pApp, pApp.Key_BattlePadCenter);
        if (len <= check_len) {
            return false;
        }
        pKeyData.MoveFlag = true;
        return true;
    }

    /**
     * Returns true only when the cursor moved to a new cell.
     */
    boolean Seq_MapKey(MAIN_STRUCT pApp) {
        KEY_DATA pKeyData = pApp.Key_BattlePad;
        pApp.TouchMode = true;
        this._Seq_SetPadStateButtonState(pApp, 1);
        MScrollMap_SetEnable(pApp, pApp.pSeq.ScrollMap, true);
        MScrollMap_Update(pApp, pApp.pSeq.ScrollMap);
        boolean tap = false;
        if (pApp.pStartKeyData != null) {
            if (pApp.pStartKeyData.Param == 2900) {
                tap = true;
            }
            if (pApp.pStartKeyData.MapObject) {
                tap = true;
            }
        }
        if (!tap) {
            this.Key_SetEndDistance(pApp);
        }
        this.Key_PinchToMapScale(pApp);
        int padState = this._Seq_GetPadStateButtonTap(pApp);
        // Pad states 0 and 1 swap MapPadType between 0 and 1.
        if (padState == 0 || padState == 1) {
            pApp.pGame.Save.Config.MapPadType = 1 - pApp.pGame.Save.Config.MapPadType;
            return false;
        }
        // Cycles 4096, 5120, 6144 and back to 4096; a scale below 4096 is left unchanged.
        if (padState == 2) {
            int scale = pApp.pGame.MapScale;
            if (scale >= 4096 && scale < 5120) {
                this.Seq_SetMapScale(pApp, 5120);
                return false;
            }
            if (scale >= 5120 && scale < 6144) {
                this.Seq_SetMapScale(pApp, 6144);
                return false;
            }
            if (scale >= 6144) {
                this.Seq_SetMapScale(pApp, 4096);
            }
            return false;
        }
        // In type 0 the cursor jumps to the tapped map object, and tapping the current cell sets
        // TouchSet instead.
        if (pApp.pGame.Save.Config.MapPadType == 0) {
            this.Key_SetEnable(pApp, pKeyData, false);
            if (pApp.pLastKeyData == null) return false;
            if (pApp.pGame.Save.Config.MapPadType != 0) return false;
            if (!pApp.pLastKeyData.MapObject) return false;
            if (pApp.pLastKeyData.MapX == pApp.pGame.CslPosX && pApp.pLastKeyData.MapY == pApp.pGame.CslPosY) {
                pApp.TouchSet = true;
                return false;
            }
            pApp.pGame.CslPosX = pApp.pLastKeyData.MapX;
            pApp.pGame.CslPosY = pApp.pLastKeyData.MapY;
            return true;
        }
        int mx = 169;
        int my = 589;
        int mw = 304;
        int mh = 304;
        // The pad center is the middle of the rect, 169 + 152 and 589 + 152.
        pApp.Key_BattlePadCenter.x = 321.0f;
        pApp.Key_BattlePadCenter.y = 741.0f;
        pApp.Key_BattlePadDraw = true;
        if (!this.Seq_MapKeyBase(pApp, 30, mx, my, mw, mh)) return false;
        if (pKeyData.DelayFlag) {
            // While a step is repeating, a new step waits until DelayTime has passed since the
            // last one.
            long subTime = this.rlSys_GetTime(pApp.System) - pKeyData.Delay;
            if (subTime < pKeyData.DelayTime) {
                return false;
            }
        }
        // The first step waits longer than the repeated steps.
        if (!pKeyData.DelayFlag) {
            pKeyData.DelayTime = 400.0f;
        } else {
            pKeyData.DelayTime = 100.0f;
        }
        pKeyData.Delay = this.rlSys_GetTime(pApp.System);
        float rot = this.Key_GetPadDirect(pApp, pApp.Key_BattlePadCenter);
        int cslX = pApp.pGame.CslPosX;
        int cslY = pApp.pGame.CslPosY;
        // Each quarter turn of the pad angle maps to one of four cursor moves.
        if (rot < 90.0f) {
            --pApp.pGame.CslPosX;
        } else if (rot < 180.0f) {
            ++pApp.pGame.CslPosY;
        } else if (rot < 270.0f) {
            ++pApp.pGame.CslPosX;
        } else if (rot < 360.0f) {
            --pApp.pGame.CslPosY;
        }
        MAP_DATA pMap = this.Map_GetMapData(pApp, pApp.pGame.CslPosX, pApp.pGame.CslPosY);
        // A cell with no map data or HeightBtm10 of -1 cannot be entered, so the cursor is
        // restored.
        if (pMap == null || pMap.HeightBtm10 == -1) {
            pApp.pGame.CslPosX = cslX;
            pApp.pGame.CslPosY = cslY;
        }
        if (cslX != pApp.pGame.CslPosX || cslY != pApp.pGame.CslPosY) {
            pKeyData.DelayFlag = true;
            this.MSound_Play(pApp, 16, 0);
            return true;
        }
        return false;
    }

    /**
     * Clamps the scale to 4096..6144 and redraws chips only when the clamped value differs from
     * the previous scale.
     */
    void Seq_SetMapScale(MAIN_STRUCT pApp, int target) {
        int backScale = pApp.pGame.MapScale;
        pApp.pGame.MapScale = target;
        if (pApp.pGame.MapScale <= 4096) {
            pApp.pGame.MapScale = 4096;
        }
        if (pApp.pGame.MapScale >= 6144) {
            pApp.pGame.MapScale = 6144;
        }
        // Shift binds looser than subtraction, so this is (scaled width - 640) >> 1, half the
        // overflow on each side; at scale 5120 it gives (800 - 640) >> 1 = 80, and Y gives (1200 -
        // 960) >> 1 = 120.
        pApp.pGame.MapScaleOffSetX = pApp.pGame.MapScale * 640 / 4096 - 640 >> 1;
        pApp.pGame.MapScaleOffSetY = pApp.pGame.MapScale * 960 / 4096 - 960 >> 1;
        if (backScale != pApp.pGame.MapScale) {
            this.Map_MathDrawChip(pApp);
        }
    }

    /**
     * Sets the character's facing from the pad angle, with no repeat delay; returns true only when
     * the facing changed.
     */
    boolean Seq_MapKeyDirect(MAIN_STRUCT pApp, CHARA_DATA pChara) {
        int mx = 169;
        boolean changed = false;
        int my = 589;
        int mw = 304;
        int mh = 304;
        pApp.Key_BattlePadCenter.x = 321.0f;
        pApp.Key_BattlePadCenter.y = 741.0f;
        pApp.Key_BattlePadDraw = true;
        if (!this.Seq_MapKeyBase(pApp, 30, mx, my, mw, mh)) {
            return false;
        }
        KEY_DATA pKeyData = pApp.Key_BattlePad;
        float rot = this.Key_GetPadDirect(pApp, pApp.Key_BattlePadCenter);
        int direct = pChara.Direct;
        if (rot < 90.0f) {
            pChara.Direct = 3;
        } else if (rot < 180.0f) {
            pChara.Direct = 0;
        } else if (rot < 270.0f) {
            pChara.Direct = 1;
        } else if (rot < 360.0f) {
            pChara.Direct = 2;
        }
        if (direct != pChara.Direct) {
            pKeyData.DelayFlag = true;
            this.MSound_Play(pApp, 16, 0);
            changed = true;
        }
        return changed;
    }

    /**
     * Full-screen pad centered where the touch started. Sectors span 25.5 degrees each side of 90,
     * 141, 192, 243, 294 and 345 for entries 0, 6, 5, 4, 3 and 2; a later check wins where ranges
     * overlap.
     */
    boolean Seq_MapKeyRing(MAIN_STRUCT pApp) {
        if (pApp.KeyPosStart != null) {
            pApp.Key_BattlePadCenter.x = pApp.KeyPosStart.x;
            pApp.Key_BattlePadCenter.y = pApp.KeyPosStart.y;
        }
        if (!this.Seq_MapKeyBase(pApp, 30, 0, 0, 640, 960)) {
            return false;
        }
        KEY_DATA pKeyData = pApp.Key_BattlePad;
        float rot = this.Key_GetPadDirect(pApp, pApp.Key_BattlePadCenter);
        float crot = 25.5f;
        int select = pApp.pSeq.BPMenu_Select;
        if (rot >= 90.0f - crot && rot <= 90.0f + crot) {
            select = 0;
        }
        if (rot >= 141.0f - crot && rot <= 141.0f + crot) {
            select = 6;
        }
        if (rot >= 192.0f - crot && rot <= 192.0f + crot) {
            select = 5;
        }
        if (rot >= 243.0f - crot && rot <= 243.0f + crot) {
            select = 4;
        }
        if (rot >= 294.0f - crot && rot <= 294.0f + crot) {
            select = 3;
        }
        if (rot >= 345.0f - crot && rot <= 345.0f + crot) {
            select = 2;
        }
        if (rot >= 345.0f + crot || rot <= 39.0f + crot) {
            select = 1;
        }
        if (select == -1) return false;
        if (select == pApp.pSeq.BPMenu_Select) return false;
        // Only an enabled entry can be selected.
        if (!pApp.pSeq.BPMenu_Flag[select]) return false;
        this.MSound_Play(pApp, 16, 0);
        pApp.pSeq.BPMenu_Select = select;
        pKeyData.DelayFlag = true;
        return true;
    }

    /**
     * A tap within 50 sets CharaInfoPage to 1. A drag right sets CharaInfoChange to 1 and a drag
     * left sets it to -1; DelayFlag lets one drag change the page once until release.
     */
    boolean Seq_CharaInfo(MAIN_STRUCT pApp, int x, int y, int w, int h) {
        KEY_DATA pKeyData = pApp.Key_CharaInfo;
        if (!pKeyData.isRegistList) {
            this.Key_RegistRect(pApp, pKeyData, 120, 0, x, y, w, h, 75);
        } else {
            this.Key_SetEnable(pApp, pKeyData, true);
            this.Key_RectUpdate(pApp, pKeyData, x, y, w, h);
        }
        boolean pushLast = this.Key_CheckLastKey(pApp, pKeyData);
        if (pushLast && !pKeyData.MoveFlag && this.Key_GetPadLen(pApp, pApp.KeyPosStart) <= 50.0f) {
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = false;
            pKeyData.MoveFlag = false;
            pKeyData.InputSelect = true;
            pApp.CharaInfoPage = 1;
            pApp.CharaInfoChange = 0;
            return false;
        }
        if (!pushLast) {
            pApp.CharaInfoPage = 0;
        }
        boolean pushStart = this.Key_CheckStartKey(pApp, pKeyData);
        boolean pushActive = this.Key_CheckActiveKey(pApp, pKeyData);
        if (pushStart || pushActive || pushLast) {
            if (this.Key_GetPadLen(pApp, pApp.KeyPosStart) <= 50.0f) {
                pApp.CharaInfoChange = 0;
                pApp.CharaInfoPage = 0;
                return false;
            }
            pKeyData.MoveFlag = true;
            if (pKeyData.DelayFlag) {
                pApp.CharaInfoChange = 0;
                pApp.CharaInfoPage = 0;
                return false;
            }
            int page = pApp.CharaInfoChange;
            float rot = this.Key_GetPadDirect(pApp, pApp.KeyPosStart);
            if (rot < 45.0f || rot >= 315.0f) {
                pApp.CharaInfoChange = 1;
            }
            if (rot >= 135.0f && rot <= 225.0f) {
                pApp.CharaInfoChange = -1;
            }
            if (page == pApp.CharaInfoChange) return false;
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = true;
            pKeyData.MoveFlag = true;
            pKeyData.InputSelect = false;
            pApp.CharaInfoPage = 0;
            return true;
        } else {
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = false;
            pKeyData.MoveFlag = false;
            pKeyData.InputSelect = true;
            pApp.CharaInfoPage = 0;
            pApp.CharaInfoChange = 0;
        }
        return false;
    }

    /**
     * A tap within 50 sets ItemInfoPage to 1; this method never returns true.
     */
    boolean Seq_ItemInfo(MAIN_STRUCT pApp, int x, int y, int w, int h) {
        KEY_DATA pKeyData = pApp.Key_ItemInfo;
        if (!pKeyData.isRegistList) {
            this.Key_RegistRect(pApp, pKeyData, 125, 0, x, y, w, h, 75);
        } else {
            this.Key_SetEnable(pApp, pKeyData, true);
            this.Key_RectUpdate(pApp, pKeyData, x, y, w, h);
        }
        boolean pushLast = this.Key_CheckLastKey(pApp, pKeyData);
        if (pushLast && !pKeyData.MoveFlag && this.Key_GetPadLen(pApp, pApp.KeyPosStart) <= 50.0f) {
            pKeyData.DelayTime = 0.0f;
            pKeyData.DelayFlag = false;
            pKeyData.MoveFlag = false;
            pKeyData.InputSelect = true;
            pApp.ItemInfoPage = 1;
            return false;
        }
        if (!pushLast) {
            pApp.ItemInfoPage = 0;
        }
        boolean pushStart = this.Key_CheckStartKey(pApp, pKeyData);
        boolean pushActive = this.Key_CheckActiveKey(pApp, pKeyData);
        if (pushStart || pushActive || pushLast) {
            float len = this.Key_GetPadLen(pApp, pApp.KeyPosStart);
            if (len <= 50.0f) return false;
            pKeyData.MoveFlag = true;
            return false;
        }
        pKeyData.DelayTime = 0.0f;
        pKeyData.DelayFlag = false;
        pKeyData.MoveFlag = false;
        pKeyData.InputSelect = true;
        pApp.ItemInfoPage = 0;
        return false;
    }

    /**
     * Keeps JewelNum within 0..16777215, and keeps UsedJewelNum no greater than JewelNum. With
     * 16777200 held, adding 100 adds only 15.
     */
    void Seq_AddJewel(MAIN_STRUCT pApp, int Add) {
        if ((int)pApp.pGame.Save.Config.JewelNum + Add < 0) {
            Add = (int)(- pApp.pGame.Save.Config.JewelNum);
        }
        if ((int)pApp.pGame.Save.Config.JewelNum + Add > 16777215) {
            Add = (int)(16777215L - pApp.pGame.Save.Config.JewelNum);
        }
        pApp.pGame.Save.Config.JewelNum = pApp.pGame.Save.Config.JewelNum + Add;
        if (pApp.pGame.UsedJewelNum > pApp.pGame.Save.Config.JewelNum) {
            pApp.pGame.UsedJewelNum = pApp.pGame.Save.Config.JewelNum;
            return;
        }
    }

    /**
     * Used jewels are capped at the number held.
     */
    void Seq_UseJewel(MAIN_STRUCT pApp, int Use) {
        pApp.pGame.UsedJewelNum += (long)Use;
        if (pApp.pGame.UsedJewelNum > 16777215L) {
        }
        if (pApp.pGame.UsedJewelNum > pApp.pGame.Save.Config.JewelNum) {
            pApp.pGame.UsedJewelNum = pApp.pGame.Save.Config.JewelNum;
            return;
        }
    }

    /**
     * The remainder stays non-negative as long as UsedJewelNum does not exceed JewelNum.
     */
    int Seq_GetRemainderJewel(MAIN_STRUCT pApp) {
        long jewelNum = pApp.pGame.Save.Config.JewelNum;
        long usedNum = pApp.pGame.UsedJewelNum;
        int ret = (int)(jewelNum - usedNum);
        return ret;
    }
}
