package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    void Map_DrawChip(MAIN_STRUCT pApp, int Target, DIRECT_VIEW pDirect, int Height, boolean DrawChip, boolean DrawHPBar, boolean DrawDmg, boolean DrawEffect) {
        int ix, iy, ic, ic2, im, len_alpha, len_add, cay, csl;
        MAP_DATA pMapData, pMapMons;
        MAP_CHIP pUseChip;
        boolean CslFlag = false;    //カーソルを書くかどうかのフラグ
        int CslX = pApp.pGame.CslPosX;
        int CslY = pApp.pGame.CslPosY;
        int cx = 0, cy = 0;
        int MapLayer = 3;
        int UnionAnime = pApp.pGame.Map.UnionAnime;

        int map_draw_num;

        //等倍のときは直接ターゲットに書く
        if (pApp.pGame.MapScale == 0x1000)
            MapLayer = Target;

        //バッファをクリア
        if (MapLayer != Target) {
            GRA_BufferClear(pApp, MapLayer);
        }

        //背景書き出し
        Seq_DrawBG(pApp, MapLayer);

        boolean IsRangeTapMode = false;        //移動やレンジ表示しているときはタップ処理を少し変える
        boolean IsTapMode = false;                //マップチップのタップ処理を行うか

        boolean IsCharaTapMode = false;        //キャラ自体のタップ処理を行うか(マップチップよりも優先度が高い)

        //画面の状態に合わせて処理を任せる
        if (pApp.pGame.Phase == 0) {
            //移動範囲などを表示していたら
            if ((pApp.pGame.SetColorMoveChip && !pApp.pSeq.BMPlaye_EnemyLenDraw) || pApp.pGame.SetColorLenChip || pApp.pGame.SetColorRangeChip)
                IsRangeTapMode = true;

            // The character tap takes priority over the chip tap. It is disabled while the own
            // move range is shown, so that only ground cells are tapped, and in sequence 504.
            IsCharaTapMode = true;
            if (pApp.pGame.SetColorMoveChip && !pApp.pSeq.BMPlaye_EnemyLenDraw)
                IsCharaTapMode = false;        //移動範囲表示中はキャラ自体のタップを行わない(地面のタップのみを行う)
            if (pApp.SeqNow == 504) {
                IsCharaTapMode = false;            //キャラのタップを無効
            }
        }
        //タップ操作のときで
        if (pApp.pGame.Save.Config.MapPadType == 0 && pApp.pGame.Phase == 0) {
            // Tap handling needs pad type 0 and phase 0, and MapTapEnable can still turn it off.
            IsTapMode = true;
        }

        //タップが無効ならタップ処理を行わない
        if (!pApp.pGame.MapTapEnable)
            IsTapMode = false;

        // The character-layer counters are cleared here because the pass below fills them again
        // each call.
        pApp.pGame.MapCharaLayer = 0;
        pApp.pGame.MapCharaDrawNum = 0;
        pApp.pGame.MapCharaLayerP[0] = null;

        //書き出し順を考慮して現在表示するデータの個数を取得する
        map_draw_num = pApp.pGame.Map.MapDrawNum;

        //キャラをレイヤーに書く
        for (im = 0; im < map_draw_num; im++) {
            pMapData = pApp.pGame.Map.pMapDraw[im];        //マップ座標

            if (pMapData.Top5 != 0) {
                for (int i = 0; i < 2; i++) {    //2体まで
                    if (pMapData.pMonUnit[i][2] != null) {
                        pMapMons = MMap_GetMapData(pApp, pMapData.pMonUnit[i][2]);
                        if (pMapMons != null && pMapMons.View5) {
                            //見えていたら書く
                            MChara_BabDrawCharaMapToLayer(pApp, pMapData.pMonUnit[i][2], true);
                        }
                    }
                    if (pMapData.pMonUnit[i][0] != null) {
                        pMapMons = MMap_GetMapData(pApp, pMapData.pMonUnit[i][0]);
                        if (pMapMons != null && pMapMons.View5) {
                            //見えていたら書く
                            MChara_BabDrawCharaMapToLayer(pApp, pMapData.pMonUnit[i][0], true);
                        }
                    }
                    if (pMapData.pMonUnit[i][1] != null) {
                        pMapMons = MMap_GetMapData(pApp, pMapData.pMonUnit[i][1]);
                        if (pMapMons != null && pMapMons.View5) {
                            //見えていたら書く
                            MChara_BabDrawCharaMapToLayer(pApp, pMapData.pMonUnit[i][1], true);
                        }
                    }
                    //プレイヤー
                    if (pMapData.pUnit[i] != null) {
                        MChara_BabDrawCharaMapToLayer(pApp, pMapData.pUnit[i], false);
                    }
                }
            }
        }

        for (im = 0; im < map_draw_num; im++) {
            pMapData = pApp.pGame.Map.pMapDraw[im];        //マップ座標

            // MapAnimeNow offsets the chip index to pick the current animation frame of this
            // cell's chip.
            pUseChip = pApp.pGame.Map.pUseChipSet[pMapData.UseChipNo2 + pMapData.MapAnimeNow];    //使用するマップチップ
            ix = pMapData.mx;
            iy = pMapData.my;

            rlImg_RequestImageRect(pApp.System, 35, MapLayer, ix, iy, pUseChip.RectCnv[0], pUseChip.RectCnv[1], pUseChip.RectCnv[2], pUseChip.RectCnv[3], 256);

            //マップチップのタップ情報を設定
            if (!IsRangeTapMode && IsTapMode) {
                // Outside range mode, every cell registers a tap box here, before iy is shifted
                // for half-height chips. Map_SetTapMapParam applies that +12 itself.
                Map_SetTapMapParam(pApp, pMapData, ix, iy);
            }

            // The queued chip requests are drawn before the mask, so the mask lands on top of
            // them.
            if (pMapData.MaskAll == 1) {
                if (Map_DrawMaskCheck(pApp, pMapData, pUseChip)) {
                    //一度描画
                    rlImg_RequestImageDraw(pApp.System);
                }
                Map_DrawMask(pApp, pMapData, pUseChip, MapLayer, ix, iy);
            }

            //半分の高さ
            boolean HalfFlag = false;
            int Hlip05 = 0;

            if (pMapData.pUseChip2.Size05 != 0) {
                // A half-height chip moves its content 12 px down. The -18 and -27 offsets below
                // cancel this, so overlays keep the same y as on full chips: (iy+12)-18-3 = iy-9,
                // the same as iy-6-3.
                iy += 12;
                HalfFlag = true;
                if (MMap_HlipCheck(pApp, pMapData.pUseChip2))
                    Hlip05 = 1;
            }


            if (pMapData.Top5 != 0) {
                cay = 3;
                //範囲チップを書く
                if (DrawChip) {
                    //移動レンジを書く
                    if (pMapData.ChipMoveLen != 0 && pApp.pGame.BLenAll == 0) {
                        len_alpha = 256;
                        len_add = UnionAnime;
                        // The enemy's move range is drawn at half alpha and with no animation
                        // offset. Own move range animates with UnionAnime: for example, frame 3+1
                        // = 4 on a full chip.
                        if (pApp.pSeq.BMPlaye_EnemyLenDraw) {
                            //透明にして書く
                            len_alpha = 128;
                            len_add = 0;
                        }

                        ic = 0;
                        ic2 = 3 + len_add;
                        rlImg_RequestImageDraw(pApp.System);
                        if (HalfFlag)
                            ic2 = 0 + len_add;
                        if (!HalfFlag) {
                            MDraw_BpcImage(pApp, ic, MapLayer, ix, iy - 6 - cay, ic2, len_alpha);
                        }
                        if (HalfFlag) {
                            MDraw_BpcImageEx(pApp, ic, MapLayer, ix, iy - 18 - cay, ic2, len_alpha, Hlip05);
                        }
                        // In range mode only cells that show a range chip become tappable, plus
                        // character cells below.
                        if (IsRangeTapMode && IsTapMode) {
                            //範囲チップ部分にタップ処理を行う
                            Map_SetTapMapParam(pApp, pMapData, ix, iy);
                        }
                    }
                    //攻撃レンジを書く
                    if (pMapData.ChipLen != 0 && pApp.pGame.BLenAll == 0) {
                        len_alpha = 256;
                        ic = 0;
                        ic2 = 17 + UnionAnime;
                        if (HalfFlag) {
                            ic = 0;
                            ic2 = 14 + UnionAnime;
                        }
                        rlImg_RequestImageDraw(pApp.System);
                        if (!HalfFlag) {
                            MDraw_BpcImage(pApp, ic, MapLayer, ix, iy - 6 - cay, ic2, len_alpha);
                        }
                        if (HalfFlag) {
                            MDraw_BpcImageEx(pApp, ic, MapLayer, ix, iy - 18 - cay, ic2, len_alpha, Hlip05);
                        }
                        if (IsRangeTapMode && IsTapMode) {
                            //範囲チップ部分にタップ処理を行う
                            Map_SetTapMapParam(pApp, pMapData, ix, iy);
                        }
                    }
                    //範囲チップを書く
                    if (pMapData.ChipRng != 0 && pApp.pGame.BLenAll == 0) {
                        ic = 0;
                        ic2 = 9 + UnionAnime;
                        len_alpha = 192;
                        if (HalfFlag) {
                            ic = 0;
                            ic2 = 6 + UnionAnime;
                        }
                        rlImg_RequestImageDraw(pApp.System);
                        if (!HalfFlag) {
                            MDraw_BpcImage(pApp, ic, MapLayer, ix, iy - 6 - cay, ic2, len_alpha);
                        }
                        if (HalfFlag) {
                            MDraw_BpcImageEx(pApp, ic, MapLayer, ix, iy - 18 - cay, ic2, len_alpha, Hlip05);
                        }
                        if (IsRangeTapMode && IsTapMode) {
                            //範囲チップ部分にタップ処理を行う
                            Map_SetTapMapParam(pApp, pMapData, ix, iy);
                        }
                    }
                }

                // A cell gets the cursor only when it matches CslX/CslY and CslView is non-zero.
                if ((pMapData.x == CslX && pMapData.y == CslY) && (pApp.pGame.CslView != 0)) {
                    CslFlag = true;
                } else {
                    CslFlag = false;
                }

                //プレイヤーの選択カーソルが存在
                if (CslFlag) {
                    //カーソル
                    rlImg_RequestImageDraw(pApp.System);
                    if (!HalfFlag) {
                        MDraw_BpcImage(pApp, 0, MapLayer, ix + 0, iy - 15, 13, 256);
                    } else {
                        MDraw_BpcImageEx(pApp, 0, MapLayer, ix + 0, iy - 27, 12, 256, Hlip05);
                    }
                    // cx/cy keep the last cursor cell for the direction arrows. If no cell matched
                    // they stay 0 and the arrows are placed around (0,0).
                    cx = ix;
                    cy = iy;
                }


                //モンスター・オブジェクト・キャラを書く
                for (int i = 0; i < 2; i++) {
                    if (pMapData.pMonUnit[i][2] != null) {
                        pMapMons = MMap_GetMapData(pApp, pMapData.pMonUnit[i][2]);
                        if (pMapMons != null && pMapMons.View5) {
                            int monx = pMapMons.mx;
                            int mony = pMapMons.my;
                            if (pMapMons.pUseChip2.Size05 != 0)
                                mony += 12;
                            //見えていたら書く
                            rlImg_RequestImageDraw(pApp.System);
                            MChara_BabDrawCharaMap(pApp, pMapData.pMonUnit[i][2], MapLayer, monx, mony, false, 2);
                        }
                    }
                    if (pMapData.pMonUnit[i][0] != null) {
                        pMapMons = MMap_GetMapData(pApp, pMapData.pMonUnit[i][0]);
                        if (pMapMons != null && pMapMons.View5) {
                            int monx = pMapMons.mx;
                            int mony = pMapMons.my;
                            if (pMapMons.pUseChip2.Size05 != 0)
                                mony += 12;
                            //見えていたら書く
                            rlImg_RequestImageDraw(pApp.System);
                            MChara_BabDrawCharaMap(pApp, pMapData.pMonUnit[i][0], MapLayer, monx, mony, false, 0);
                        }
                    }
                    if (pMapData.pMonUnit[i][1] != null) {
                        pMapMons = MMap_GetMapData(pApp, pMapData.pMonUnit[i][1]);
                        if (pMapMons != null && pMapMons.View5) {
                            int monx = pMapMons.mx;
                            int mony = pMapMons.my;
                            if (pMapMons.pUseChip2.Size05 != 0)
                                mony += 12;
                            //見えていたら書く
                            rlImg_RequestImageDraw(pApp.System);
                            MChara_BabDrawCharaMap(pApp, pMapData.pMonUnit[i][1], MapLayer, monx, mony, false, 1);
                        }
                    }
                    //汎用オブジェクトを書く
                    if (pMapData.pObject3[i] != null) {
                        //一度描画
                        rlImg_RequestImageDraw(pApp.System);
                        MObject_Draw(pApp, MapLayer, pMapData, i);
                    }


                    //キャラを書く
                    if (pMapData.pUnit[i] != null) {
                        rlImg_RequestImageDraw(pApp.System);
                        MChara_BabDrawCharaMap(pApp, pMapData.pUnit[i], MapLayer, ix, iy, true, -1);
                    }
                }

                // Only unit slot 0 registers the character tap box and the range tap box.
                if (pMapData.pUnit[0] != null) {
                    if (IsRangeTapMode) {
                        //キャラに対しての範囲チップ部分にタップ処理を行う
                        Map_SetTapMapParam(pApp, pMapData, ix, iy);
                    }
                    if (IsTapMode && IsCharaTapMode)
                        Map_SetTapCharaParam(pApp, pMapData, ix, iy, pMapData.pUnit[0]);
                }
                if (CslFlag) {
                    // The bouncing marker sits 165 px above the cell plus an up/down offset driven
                    // by CslCount. CslView 1 uses frames starting at 199, other views use frames
                    // starting at 203.
                    csl = -15 - 150;
                    csl += iy;
                    csl += rlEtc_GetUpDownParam(0, 15, 10, pApp.pGame.CslCount);
                    rlImg_RequestImageDraw(pApp.System);
                    if (pApp.pGame.CslView == 1)
                        MDraw_BpcImage(pApp, 4, MapLayer, ix + 30, csl, pApp.pGame.CslAnime + 199, 256);
                    else
                        MDraw_BpcImage(pApp, 4, MapLayer, ix + 30, csl, pApp.pGame.CslAnime + 203, 256);
                }
            }
        }

        // Pending image requests are drawn before the overlays, which go into MapLayer so they are
        // scaled with the map.
        rlImg_RequestImageDraw(pApp.System);

        if (DrawHPBar) {
            Seq_DrawBattleCharaHP(pApp, MapLayer);
        }
        if (DrawDmg) {
            DmgList_Draw(pApp, MapLayer);
        }
        if (DrawEffect) {
            rlEftEx_Draw(pApp.System, 0, 0, MapLayer);
        }

        if (pApp.pGame.MapScale != 0x1000) {
            //拡大縮小してターゲットに書き出す
            int sx, sy, sw, sh, scal;
            sx = 0;
            sy = 0;
            sw = 640;
            sh = 960;
            scal = pApp.pGame.MapScale;
            // Blend mode 0 is used only for the scaled copy of the whole 640 x 960 layer, then
            // blend mode 1 is restored.
            rlGra_SetGLBlendFunc(pApp.System, 0);

            MGra_DrawLayerMat(pApp, MapLayer, sx, sy, sw, sh, Target, 0, 0, scal);

            rlGra_SetGLBlendFunc(pApp.System, 1);


        }
        //向きの矢印マークを書く
        if (pDirect != null) {
            //パターン変更
            if (pDirect.direct != 3) {
                pApp.MapDrawChipDirect[0] = 139 + 4;
            } else {
                pApp.MapDrawChipDirect[0] = 139;
            }

            if (pDirect.direct != 0) {
                pApp.MapDrawChipDirect[1] = 140 + 4;
            } else {
                pApp.MapDrawChipDirect[1] = 140;
            }
            if (pDirect.direct != 2) {
                pApp.MapDrawChipDirect[2] = 141 + 4;
            } else {
                pApp.MapDrawChipDirect[2] = 141;
            }
            if (pDirect.direct != 1) {
                pApp.MapDrawChipDirect[3] = 142 + 4;
            } else {
                pApp.MapDrawChipDirect[3] = 142;
            }

            //向き四隅の基準設定
            pApp.MapDrawChipX[0] = cx - 18;
            pApp.MapDrawChipY[0] = cy - 90;
            pApp.MapDrawChipX[1] = cx + 44;
            pApp.MapDrawChipY[1] = cy - 90;
            pApp.MapDrawChipX[2] = cx - 18;
            pApp.MapDrawChipY[2] = cy - 45;
            pApp.MapDrawChipX[3] = cx + 44;
            pApp.MapDrawChipY[3] = cy - 45;

            float direct_pos;
            // pDirect.count indexes MapDrawChipPos, so it must stay within that array. Only the
            // selected arrow is pushed outward by this amount.
            direct_pos = pApp.MapDrawChipPos[pDirect.count];

            //選択中の向きだけ動く
            if (pDirect.direct == 3) {
                pApp.MapDrawChipX[0] -= direct_pos;
                pApp.MapDrawChipY[0] -= direct_pos;
            }
            if (pDirect.direct == 0) {
                pApp.MapDrawChipX[1] += direct_pos;
                pApp.MapDrawChipY[1] -= direct_pos;
            }
            if (pDirect.direct == 2) {
                pApp.MapDrawChipX[2] -= direct_pos;
                pApp.MapDrawChipY[2] += direct_pos;
            }
            if (pDirect.direct == 1) {
                pApp.MapDrawChipX[3] += direct_pos;
                pApp.MapDrawChipY[3] += direct_pos;
            }

            // The arrows and the HUD below go to Target, so they are never scaled with the map.
            MDraw_BpcImage(pApp, 0, Target, pApp.MapDrawChipX[0], pApp.MapDrawChipY[0], pApp.MapDrawChipDirect[0], 256);
            MDraw_BpcImage(pApp, 0, Target, pApp.MapDrawChipX[1], pApp.MapDrawChipY[1], pApp.MapDrawChipDirect[1], 256);
            MDraw_BpcImage(pApp, 0, Target, pApp.MapDrawChipX[2], pApp.MapDrawChipY[2], pApp.MapDrawChipDirect[2], 256);
            MDraw_BpcImage(pApp, 0, Target, pApp.MapDrawChipX[3], pApp.MapDrawChipY[3], pApp.MapDrawChipDirect[3], 256);
        }

        //カーソル位置の高さ・座標とターン数を表示する
        if (Height != -1) {
            int a, b, c;
            if (pApp.pGame.CslView != 0) {
                pMapData = Map_GetMapData(pApp, CslX, CslY);
                if (pMapData != null) {
                    //高さ記入


                    //タイル
                    MDraw_BpcImage(pApp, 0, Target, 332, 3 + Height, 154, 256);
                    //数表示
                    a = pMapData.HeightTop10 / 100;
                    b = (pMapData.HeightTop10 - a * 100) / 10;
                    c = pMapData.HeightTop10 - a * 100 - b * 10;

                    //高さの値

                    if (a > 0) {
                        MDraw_BpcImage(pApp, 0, Target, 333 + 18, 9 + Height, a + 64, 256);
                    }
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10, 9 + Height, b + 64, 256);
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28, 9 + Height, 84, 256);    //ピリオド
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14, 9 + Height, c + 74, 256);

                    //メートルのブロックを書く
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25, 9 + Height, 88, 256);


                    //X位置

                    a = (CslX + 1) / 10;
                    b = CslX + 1 - a * 10;
                    //タイルを書く
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25 + 31, 9 + Height, 86, 256);

                    //数値桁(XY共通)
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25 + 31 + 29, 9 + Height, a + 74, 256);
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25 + 31 + 29 + 25, 9 + Height, b + 74, 256);

                    //Y位置

                    a = (CslY + 1) / 10;
                    b = CslY + 1 - a * 10;
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25 + 31 + 29 + 25 + 30, 9 + Height, 87, 256);
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25 + 31 + 29 + 25 + 30 + 26, 9 + Height, a + 74, 256);
                    MDraw_BpcImage(pApp, 0, Target, 333 + 18 + 18 + 10 + 28 + 14 + 25 + 31 + 29 + 25 + 30 + 26 + 25, 9 + Height, b + 74, 256);

                    //ターン数

                    MDraw_BpcImage(pApp, 0, Target, 0, 3 + Height, 155, 256);
                    //数表示
                    a = (pApp.pGame.Turn2 + 1) / 10;
                    b = pApp.pGame.Turn2 + 1 - a * 10;

                    //ターン

                    MDraw_BpcImage(pApp, 0, Target, 9, 9 + Height, 89, 256);
                    MDraw_BpcImage(pApp, 0, Target, 9 + 18 + 18 + 48, 9 + Height, a + 64, 256);
                    MDraw_BpcImage(pApp, 0, Target, 9 + 18 + 18 + 10 + 18 + 48, 9 + Height, b + 64, 256);

                }
            }
        }
    }

    void Map_SetTapMapParam(MAIN_STRUCT pApp, MAP_DATA pMapData, int vx, int vy) {
        int x, y, iid, posx, posy, w, h, scal, mul;

        int o_list_id;
        KEY_DATA o_key;
        int o_mapx, o_mapy;

        if (pMapData.Top5 != 0) {
            //台は存在
            if (pMapData.pUseChip2.Size05 != 0) {
                //0.5サイズ
                vy += 12;
            }
            {
                scal = pApp.pGame.MapScale;
                mul = pApp.pGame.MapScaleOffSetX;
                //かけ算はscalを使う
                x = (-mul + (vx * scal >> 12));
                mul = pApp.pGame.MapScaleOffSetY;
                y = (-mul + (vy * scal >> 12));
                w = (100 * scal) >> 12;
                h = (54 * scal) >> 12;


                iid = pApp.pGame.TapChipNum;

                o_list_id = 1900 + iid;
                //キーをセット
                o_key = pMapData.KeyData;
                o_mapx = pMapData.x;
                o_mapy = pMapData.y;
                pApp.pListMapChipData[iid] = o_key;


                posx = x;
                posy = y;

                // Each registration takes the next TapChipNum slot. The list id is 1900+slot and
                // the last value is 3200-slot, so entries registered later get a smaller value.
                // Map chips register with type 2, characters with type 0.
                Key_SetMapObjectParam(pApp, o_key, o_list_id, 2, posx, posy, w, h, o_mapx, o_mapy, 3200 - pApp.pGame.TapChipNum);

                // TapChipNum is not reset here, so slots keep accumulating across calls until
                // something else clears the counter.
                pApp.pGame.TapChipNum++;
                if (pApp.pGame.TapChipNum >= 400) {
                    //リストがあふれる
                }
            }
        }
    }

    void Map_SetTapCharaParam(MAIN_STRUCT pApp, MAP_DATA pMapData, int vx, int vy, CHARA_DATA pChara) {

        int x, y, iid, posx, posy, w, h, scal, mul;
        int o_list_id;
        KEY_DATA o_key;
        int o_mapx, o_mapy;

        scal = pApp.pGame.MapScale;
        mul = pApp.pGame.MapScaleOffSetX;
        //かけ算はscalを使う
        x = (-mul + (((vx + 13) * scal) >> 12));
        mul = pApp.pGame.MapScaleOffSetY;
        // The character tap box sits above the cell: offset (+13, -87) and 72 x 93 px at scale
        // 1.0, all scaled the same way as map chips.
        y = (-mul + (((vy - 87) * scal) >> 12));
        w = (72 * scal) >> 12;
        h = (93 * scal) >> 12;


        iid = pApp.pGame.TapChipNum;

        o_list_id = 1900 + iid;
        //キーをセット
        o_key = pChara.KeyData;
        o_mapx = pMapData.x;
        o_mapy = pMapData.y;
        pApp.pListMapChipData[iid] = o_key;


        posx = x;
        posy = y;

        Key_SetMapObjectParam(pApp, o_key, o_list_id, 0, posx, posy, w, h, o_mapx, o_mapy, 3200 - pApp.pGame.TapChipNum);

        pApp.pGame.TapChipNum++;
        if (pApp.pGame.TapChipNum >= 400) {
            //リストがあふれる
        }
    }

}
