package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

//=====================================================
//レンダリングクラス
//=====================================================
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    //-----------------------------------------------------
    //ダメージリスト描画
    //-----------------------------------------------------
    void DmgList_Draw( MAIN_STRUCT pApp , int target ) {
        for( int ct = 0 ; ct < pApp.pGame.DList_ListOnNum ; ct++ ) {
            DAMEGE_DATA pDmg = DmgList_GetListData( pApp , ct );
            // Entries still delayed are neither drawn nor applied.
            if ( pDmg.Delay != 0 ) {
                continue;
            }

            int x = 0;
            int y = 0;
            if ( pDmg.pDChara1 != null ) {
                MAP_DATA pMapData = MMap_GetMapData( pApp , pDmg.pDChara1 );
                // An entry whose character has no map data is skipped entirely. When pDChara1 is
                // null, x and y stay 0.
                if ( pMapData == null ) {
                    continue;
                }
                x = pMapData.mx + 48;
                y = pMapData.my - 51;
                //地形オフセット
                if ( pMapData.pUseChip2.Size05 != 0 ) {
                    y += 12;
                }
            }

            //フラッシュを行う
            if ( pDmg.DFunc == 8 ) {
                //フラッシュ
                if ( pDmg.DCount[0] == 7 ) {
                    pApp.pGame.Flash = (short)pDmg.DParamSet;
                }
            }
            //ノックバック
            else if ( pDmg.DFunc == 10 ) {
                if ( pDmg.DCount[0] == 7 ) {
                    MBattle_KnockBack( pApp , pDmg.pDChara2 , pDmg.pDChara1 , 0 );
                }
            }
            //ステータス変化
            else if ( pDmg.DFunc == 9 ) {
                // Status types 0–2 last 660, 3–4 last 540 and 5–6 last 420. Any other value sets
                // no status but still refreshes the icon. This branch has no DCount check, so it
                // runs on every drawn frame of the entry.
                if ( pDmg.DParamSet == 0 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 660 );
                }
                if ( pDmg.DParamSet == 1 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 660 );
                }
                if ( pDmg.DParamSet == 2 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 660 );
                }
                if ( pDmg.DParamSet == 3 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 540 );
                }
                if ( pDmg.DParamSet == 4 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 540 );
                }
                if ( pDmg.DParamSet == 5 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 420 );
                }
                if ( pDmg.DParamSet == 6 ) {
                    MBattle_SetStatus( pApp , pDmg.pDChara1 , pDmg.DParamSet , 0 , 5 , 420 );
                }
                MBattle_SetStatusIcon( pApp , pDmg.pDChara1 );
            }
            //エフェクト出現
            else if ( pDmg.DFunc == 6 ) {
                if( pDmg.DCount[0] == 7 ) {
                    int EID = MEffect_GetEffectFileID( pApp , pDmg.DParamSet , pDmg.pDChara1.Direct );
                    // A negative ID means there is no effect file, so nothing is loaded.
                    if( EID >= 0 ) {
                        MEffect_LoadSetChara2( pApp , 0 , EID , pDmg.pDChara1 , pDmg.pDChara2 , 0 , true , -1 , false ) ;
                    }
                }
            }
            //移動
            else if ( pDmg.DFunc == 7 ) {
                // Count 1 is the last step, where the character snaps onto the target cell and
                // faces the other character.
                if ( pDmg.DCount[0] == 1 ) {
                    pDmg.pDChara1.smx=0;
                    pDmg.pDChara1.smy=0;
                    if( pApp.pSeq.Btl_EndMove == 1 ){
                        // The old cell is cleared first, and this must run before PosX/PosY are
                        // overwritten below, because they still name the old cell here. If the old
                        // and new cells are the same, the reverse order would leave that cell
                        // empty.
                        Map_DataSetChara( pApp , 0 , pDmg.pDChara1.PosX , pDmg.pDChara1.PosY , pDmg.pDChara1.UType , null );
                        Map_DataSetChara( pApp , 0 , pApp.pSeq.Btl_MoveMap.x , pApp.pSeq.Btl_MoveMap.y , pDmg.pDChara1.UType , pDmg.pDChara1 );
                    }
                    pDmg.pDChara1.PosX = pApp.pSeq.Btl_MoveMap.x;
                    pDmg.pDChara1.PosY = pApp.pSeq.Btl_MoveMap.y;
                    //向きをかえる
                    pDmg.pDChara1.Direct = (short)MBattle_GetDirect( pDmg.pDChara1 , pDmg.pDChara2 );
                    MBabChara_SetAnime( pApp , pDmg.pDChara1 , 4 , -1 , pDmg.pDChara1.Direct , false );
                    MBabChara_SetFrameLoop( pApp , pDmg.pDChara1 , 0 , true );
                }
                else {
                    pDmg.pDChara1.smx = (short)pApp.pSeq.Btl_MovePos1[0];
                    pDmg.pDChara1.smy = (short)pApp.pSeq.Btl_MovePos1[1];
                    // The offset runs from Btl_MovePos1 toward Btl_MovePos1 + Btl_MovePos2 as
                    // DCount[0] falls. With Btl_MovePos2 at 70, count 7 adds 20 and count 2 adds
                    // 70. Integer division truncates each step.
                    pDmg.pDChara1.smx += pApp.pSeq.Btl_MovePos2[0]*(9-pDmg.DCount[0])/7;
                    pDmg.pDChara1.smy += pApp.pSeq.Btl_MovePos2[1]*(9-pDmg.DCount[0])/7;
                }
            }
            //ミス
            else if ( pDmg.DFunc == 5 ) {
                // The miss label bounces: 9 up at count 7, 15 up at 6, 3 up at 5, and settled from
                // 4 down.
                if( pDmg.DCount[0] == 7 ) {
                    MDraw_BpcImage( pApp , 0 , target , x-60 , y-9 , 161 , 256 );
                }
                if( pDmg.DCount[0] == 6 ) {
                    MDraw_BpcImage( pApp , 0 , target , x-60 , y-15 , 161 , 256 );
                }
                if( pDmg.DCount[0] == 5 ) {
                    MDraw_BpcImage( pApp , 0 , target , x-60 , y-3 , 161 , 256 );
                }
                if( pDmg.DCount[0] <= 4) {
                    MDraw_BpcImage( pApp , 0 , target , x-60 , y+0 , 161 , 256 );
                }
            }
            //かいひ
            else if ( pDmg.DFunc == 4 ) {
                if( pDmg.DCount[0] == 7 ) {
                    MDraw_BpcImage( pApp , 0 , target , x-36 , y-9 , 159 , 256 );
                }
                if( pDmg.DCount[0] == 6 ) {
                    MDraw_BpcImage( pApp , 0 , target , x-36 , y-15 , 159 , 256 );
                }
                if( pDmg.DCount[0] == 5 ) {
                    MDraw_BpcImage( pApp , 0 , target , x-36 , y-3 , 159 , 256 );
                }
                if( pDmg.DCount[0] <= 4) {
                    MDraw_BpcImage( pApp , 0 , target , x-36 , y+0 , 159 , 256 );
                }
                // A DParamSet of 0 means no follow-up. Otherwise it holds the index plus 1 that is
                // passed to MBattle_Sode, and this runs once, at count 7.
                if( pDmg.DCount[0] == 7 && pDmg.DParamSet != 0 ) {
                    pDmg.pDChara1.GateAlpha = 2;
                    pDmg.pDChara1.ScpAlpha = 4;
                    pDmg.pDChara1.ScpAlphaCt = 5;
                    MBattle_Sode( pApp , pDmg.pDChara1 , pDmg.pDChara2 , pDmg.DParamSet-1 );
                }
            }
            //ポーズ待ち
            else if ( pDmg.DFunc == 3 ) {
                // Pose 1 is held without looping at the start, and looped pose 4 returns at the
                // end.
                if ( pDmg.DCount[0] == 7 ) {
                    MBabChara_SetAnime( pApp , pDmg.pDChara1 , 1 , -1 , pDmg.pDChara1.Direct , true );
                    MBabChara_SetFrameLoop( pApp , pDmg.pDChara1 , 0 , false );
                }
                if ( pDmg.DCount[0] == 1 ) {
                    MBabChara_SetAnime( pApp , pDmg.pDChara1 , 4 , -1 , pDmg.pDChara1.Direct , false );
                    MBabChara_SetFrameLoop( pApp , pDmg.pDChara1 , 0 , true );
                }
            }
            //バトルダメージ
            else if ( pDmg.DFunc == 1 || pDmg.DFunc == 2 ) {
                int plt = 90;
                int tmp = pDmg.DParamSet;
                // DType 0 turns the amount negative so the HP/MP calls below subtract it. DType 1
                // keeps it positive and uses palette 116.
                if ( pDmg.DType == 0 ) {
                    plt = 90;
                    tmp = -tmp;
                }
                if ( pDmg.DType == 1 ) {
                    plt = 116;
                }
                //ダメージモーション
                if ( pDmg.DCount[1] == 7 && pDmg.DType == 0) {
                    pDmg.pDChara1.DamegeDirect = pDmg.pDChara1.Direct;
                    if ( pDmg.pDChara2 != null ) {
                        pDmg.pDChara1.DamegeDirect = pDmg.pDChara2.Direct;
                    }
                    if( pDmg.pDChara1.BabChara.ActionType != 1 ){
                        pDmg.pDChara1.DamegeCount = 5;
                        MBabChara_SetAnime( pApp , pDmg.pDChara1 , 7 , -1 , pDmg.pDChara1.Direct , true );
                        MBabChara_SetFrameLoop( pApp , pDmg.pDChara1 , 0 , false );
                    }
                }
                //ダメージ表示
                int x1 = x + (pDmg.DParamMax*21/2-24);
                // DCount[0] is the loop bound, so the digit slots are 1 to DCount[0]-1. Each slot
                // has its own counter, so digits bounce at different times.
                for( int j = 1 ; j < pDmg.DCount[0] ; j++ ) {
                    if( pDmg.DCount[j] == 7 ) {
                        MDraw_NumImageFont( pApp , 0 , plt , target , x1 , y+0 , 0 , pDmg.DParam[j] , 1 , 0 );
                    } else if( pDmg.DCount[j] == 6 ) {
                        MDraw_NumImageFont( pApp , 0 , plt , target , x1 , y-15 , 0 , pDmg.DParam[j] , 1 , 0 );
                    } else if( pDmg.DCount[j] == 5 ) {
                        MDraw_NumImageFont( pApp , 0 , plt , target , x1 , y-9 , 0 , pDmg.DParam[j] , 1 , 0 );
                    } else if( pDmg.DCount[j] == 4 ) {
                        MDraw_NumImageFont( pApp , 0 , plt , target , x1 , y-3 , 0 , pDmg.DParam[j] , 1 , 0 );
                    } else if( pDmg.DCount[j] == 3 ) {
                        MDraw_NumImageFont( pApp , 0 , plt , target , x1 , y+3 , 0 , pDmg.DParam[j] , 1 , 0 );
                    } else {
                        MDraw_NumImageFont( pApp , 0 , plt , target , x1 , y+0 , 0 , pDmg.DParam[j] , 1 , 0 );
                    }
                    x1 -= 21;
                }
                //解除
                if ( pDmg.DCount[pDmg.DCount[0]-1] == 1  && pDmg.DParamSet != 0 ) {
                    if ( pDmg.DFunc == 1 ) {
                        MChara_AddParamHP( pApp , pDmg.pDChara1 , tmp );
                        //装備の特殊効果があればMPも回復
                        if( MBattle_GetEquipExParam( pApp , pDmg.pDChara1 , 10 , 241 ) != 0 ){
                            // tmp already went to the HP call and is reused here. For DType 0 it
                            // holds the negated damage, so MP gains a quarter of it: 37 damage
                            // gives 37*25/100 = 9 MP. For DType 1 tmp is positive, so the result
                            // is 0 or less and is raised to 1.
                            tmp = -tmp*25/100;
                            if( tmp < 1 ){
                                tmp = 1;
                            }
                            MChara_AddParamMP( pApp , pDmg.pDChara1 , tmp );
                        }
                    }
                    if ( pDmg.DFunc == 2 ) {
                        MChara_AddParamMP( pApp , pDmg.pDChara1 , tmp );
                    }
                    pDmg.DParamSet = 0;
                }
            }
        }
    }

    //-----------------------------------------------------
    //Bpcからファイルを判別する
    //-----------------------------------------------------
    int MDraw_GetTypeBpc2Bmp( int BpcFile , int BpcPos ) {
        int BmpFile = 1;
        // Within each file the tests run from the highest position down, so each branch covers
        // only the range below the one before it. File 0 gives 18 below 47, 19 for 47–59, 20 for
        // 60–174 and 21 from 175.
        if ( BpcFile == 0 && BpcPos >= 175 ) {
            BmpFile = 21;
        } else if ( BpcFile == 0 && BpcPos >= 60 ) {
            BmpFile = 20;
        } else if ( BpcFile == 0 && BpcPos >= 47 ) {
            BmpFile = 19;
        } else if ( BpcFile == 4 && BpcPos >= 168 ) {
            BmpFile = 25;
        } else if ( BpcFile == 4 && BpcPos >= 134 ) {
            BmpFile = 24;
        } else if ( BpcFile == 4 && BpcPos >= 102 ) {
            BmpFile = 23;
        } else if ( BpcFile == 8 && BpcPos >= 81 ) {
            BmpFile = 27;
        } else {
            // Files with no position split get a fixed sheet, and any file not listed falls back
            // to 1.
            switch( BpcFile ) {
            case 0:
                BmpFile = 18;
                break;
            case 4:
                BmpFile = 22;
                break;
            case 8:
                BmpFile = 26;
                break;
            case 10:
                BmpFile = 28;
                break;
            case 11:
                BmpFile = 29;
                break;
            case 12:
                BmpFile = 30;
                break;
            case 13:
                BmpFile = 31;
                break;
            case 14:
                BmpFile = 32;
                break;
            case 15:
                BmpFile = 33;
                break;
            case 16:
                BmpFile = 34;
                break;
            }
        }
        return BmpFile;
    }


    //-----------------------------------------------------
    //Bpc画像表示(基準点画像表示)
    //-----------------------------------------------------
    int MDraw_BpcImage( MAIN_STRUCT pApp , int BpcFile , int Target , int x , int y , int BpcPos , int alpha ) {
        int BpcFile2 = BpcFile;
        //特殊仕様ボタン
        if ( BpcFile == 11 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 12 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 13 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 14 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 15 ) {
            BpcFile2 = 10;
        }
        RLBPC_RECT pBpcData = rlBpc_GetData( pApp.System , BpcFile2 , BpcPos );
        if ( pBpcData == null ) {
            return 0;
        }

        int BmpFile = MDraw_GetTypeBpc2Bmp( BpcFile , BpcPos );
        //BMP画像を使用
        MGra_DrawExBmp( pApp , BmpFile , Target , 0 , x , y , pBpcData.x , pBpcData.y , pBpcData.w , pBpcData.h , alpha , 0 );
        // The result is the right edge, for chaining images. When no rect exists, 0 is returned
        // and nothing is drawn.
        return x + pBpcData.w;
    }
    //-----------------------------------------------------
    //Bpc画像表示(Y位置が変更可能)
    //-----------------------------------------------------
    int MDraw_BpcImageEx( MAIN_STRUCT pApp , int BpcFile , int Target , int x , int y , int BpcPos , int alpha , int trans ) {
        int BpcFile2 = BpcFile;
        int ay = 0;
        //特殊仕様ボタン
        if ( BpcFile == 11 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 12 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 13 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 14 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 15 ) {
            BpcFile2 = 10;
        }
        RLBPC_RECT pBpcData = rlBpc_GetData( pApp.System, BpcFile2, BpcPos );
        if ( pBpcData == null ) {
            return 0;
        }

        int BmpFile = MDraw_GetTypeBpc2Bmp( BpcFile, BpcPos );
        //BMP画像を使用
        MGra_DrawExBmp( pApp, BmpFile, Target, 0, x, y, pBpcData.x, pBpcData.y+ay, pBpcData.w, pBpcData.h, alpha, trans );
        return x + pBpcData.w;
    }

    //-----------------------------------------------------
    //Bpc画像表示(矩形指定)
    //-----------------------------------------------------
    int MDraw_BpcImageRect( MAIN_STRUCT pApp , int BpcFile , int Target , int x , int y , int w , int h , int BpcPos , int alpha ) {
        int BpcFile2 = BpcFile;
        //特殊仕様ボタン
        if ( BpcFile == 11 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 12 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 13 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 14 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 15 ) {
            BpcFile2 = 10;
        }
        RLBPC_RECT pBpcData = rlBpc_GetData( pApp.System , BpcFile2 , BpcPos );
        if ( pBpcData == null ) {
            return 0;
        }

        int BmpFile = MDraw_GetTypeBpc2Bmp( BpcFile , BpcPos );
        //サイズ指定で表示
        MGra_DrawExBmpEx( pApp , BmpFile , Target , 0 , x , y , w , h , pBpcData.x , pBpcData.y , pBpcData.w , pBpcData.h , alpha , 0 );
        // The returned edge uses the source width, not the drawn width w.
        return x + pBpcData.w;
    }



    //-----------------------------------------------------
    //基本情報表示
    //-----------------------------------------------------
    void MDraw_BaseInfo( MAIN_STRUCT pApp , int Target , int y , boolean Juwel ) {
        MDraw_BpcImage( pApp , 4 , Target , 0 , y+4 , 85 , 256 );
        GRA_DrawStringTxt( pApp , Target , 26 , pApp.pGame.StageNow-1 , 0xffffff , 12 , y+19 , 0 );
        MDraw_BpcImage( pApp , 4 , Target , 432 , y+9 , 86 , 256 );
        MDraw_NumImageFont( pApp , 15 , 26 , Target , 596 , y+15 , 0 , pApp.pGame.MMony , 7 , 2 );
        MDraw_BpcImage( pApp , 13 , Target , 597 , y+15 , 6 , 256 );
        //ジュエル表示あり
        if ( Juwel ) {
            int juwel = Seq_GetRemainderJewel( pApp );
            MDraw_BpcImage( pApp , 4 , Target , 432 , y+57 , 87 , 256 );
            MDraw_NumImageFont( pApp , 15 , 26 , Target , 560 , y+63 , 0 , juwel , 7 , 2 );
        }
    }

    //-----------------------------------------------------
    //画面揺らす
    //-----------------------------------------------------
    void MDraw_SetQuake( MAIN_STRUCT pApp , float TimeMS ) {
        pApp.DispQuakeType = 1;
        pApp.DispQuakeTime = TimeMS;
        pApp.DispQuakeStart = rlSys_GetTime( pApp.System );
    }

    //-----------------------------------------------------
    //画面揺らす
    //-----------------------------------------------------
    void MDraw_DispQuake( MAIN_STRUCT pApp ) {
        // The offsets are reset on every call, so a finished or absent quake leaves the origin at
        // 0.
        pApp.OriginAddX = 0;
        pApp.OriginAddY = 0;
        if ( pApp.DispQuakeType == 0 ) {
            return;
        }
        // A time of 0 or less shows no shake, though the type stays set.
        if ( pApp.DispQuakeTime <= 0 ) {
            return;
        }

        long sub_time = rlSys_GetTime( pApp.System ) - pApp.DispQuakeStart;
        //時間終了
        if ( sub_time > pApp.DispQuakeTime ) {
            pApp.DispQuakeType = 0;
            pApp.DispQuakeTime = 0;
            pApp.OriginAddX = 0;
            pApp.OriginAddY = 0;
        } else {
            //ランダムで移動
            pApp.OriginAddX = rlEtc_GetRandomLimitParam(pApp.System,0,24) - 12;
            pApp.OriginAddY = rlEtc_GetRandomLimitParam(pApp.System,0,24) - 12;
        }
    }

    //-----------------------------------------------------
    //数画像 ラベルフォント表示(Text版)
    //pTxtData ANSIでのデータ指定
    //-----------------------------------------------------
    void MDraw_LabelImageFontTxt( MAIN_STRUCT pApp , int BpcFile , int Target , int x , int y , int tw , int TxtType , int TxtNo ) {
        String pTxtData = rlTxt_GetText( pApp.System , TxtType , TxtNo );
        if ( pTxtData != null ) {
            MDraw_LabelImageFont(pApp,BpcFile,Target,x,y,tw,pTxtData);
        }
    }

    //-----------------------------------------------------
    //数画像 ラベルフォント表示
    //pTxtData ANSIでのデータ指定
    //-----------------------------------------------------
    int MDraw_LabelImageFont( MAIN_STRUCT pApp , int BpcFile , int Target , int x , int y , int tw , String pTxtData ) {

        int BpcNo = 0;
        int BpcFile2 = BpcFile;
        int ay = 0;
        //特殊仕様ボタン
        if ( BpcFile == 11 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 12 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 13 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 14 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 15 ) {
            BpcFile2 = 10;
        }
        // The sheet is picked once, with position 0, so every glyph of the string comes from that
        // one bitmap. For file 0 this is 18, whatever glyph positions follow.
        int BmpFile = MDraw_GetTypeBpc2Bmp( BpcFile , BpcNo);
        int pos = 0;
        int string_code1,string_code2;
        for( ; ; ){
            string_code1 = rlStr_IndexChar( pTxtData , pos );
            string_code2 = rlStr_IndexChar( pTxtData , pos+1 );

            // A code of 0 ends the string.
            if( string_code1 == 0 ){
                break;
            }
            int AddY = 0;
            //スペース
            if( string_code1 == 0x20 ) {
                // Glyphs advance by their width plus tw, so subtracting tw here makes a space 2
                // pixels wide whatever the spacing. The full-width space below is 12 pixels and
                // takes two bytes.
                x += 2-tw;
                pos++;
            }
            //スペース(全角)
            else if( string_code1 == 0x81 && string_code2 == 0x40 ) {
                x += 12-tw;
                pos += 2;
            }
            else {
                //数字
                if( string_code1 >= 48 && string_code1 <=  57 ) {
                    short Byte = (short)(string_code1 - '0');
                    BpcNo = 26 + Byte;
                }
                //英字(大文字)
                else if( string_code1 >= 'A' && string_code1 <=  'Z' ) {
                    short Byte = (short)(string_code1 - 'A');
                    BpcNo = 0 + Byte;
                }
                //小文字
                else if( string_code1 >= 'a' && string_code1 <=  'z' ) {
                    short Byte = (short)(string_code1 - 'a');
                    BpcNo = 45 + Byte;
                    // Lowercase glyphs are drawn 5 pixels lower.
                    AddY = 5;
                }
                //その他(漢字等)
                else {
                    // Other characters are skipped one byte at a time, with no drawing and no
                    // change to x.
                    pos++;
                    continue;
                }

                RLBPC_RECT pBpcData = rlBpc_GetData( pApp.System, BpcFile2, BpcNo);
                //BMP画像を使用
                MGra_DrawExBmp( pApp , BmpFile , Target , 0 , x , y+AddY , pBpcData.x , pBpcData.y+ay , pBpcData.w , pBpcData.h , 256 , 0 );
                x += pBpcData.w + tw;
                pos++;
            }
        }
        return x;
    }

    //-----------------------------------------------------
    //数字サイズ取得
    //-----------------------------------------------------
    int _MDraw_GetNumImageFontSize( MAIN_STRUCT pApp , int BpcFile , int BpcBase0 , int tw , String pTxtData ) {
        // Measures the width under the same spacing rules, counting only spaces and digits. Digit
        // rects start at BpcBase0, and the total includes tw after the last digit.
        int x = 0;
        int BpcFile2 = BpcFile;
        //特殊仕様ボタン
        if ( BpcFile == 11 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 12 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 13 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 14 ) {
            BpcFile2 = 10;
        }
        if ( BpcFile == 15 ) {
            BpcFile2 = 10;
        }

        int pos = 0;
        int string_code1,string_code2;
        for( ; ; ){
            string_code1 = rlStr_IndexChar( pTxtData , pos );
            string_code2 = rlStr_IndexChar( pTxtData , pos+1 );

            if( string_code1 == 0 ){
                break;
            }
            //スペース
            if( string_code1 == 0x20 ) {
                x += 2-tw;
                pos++;
            }
            //スペース(全角)
            else if( string_code1 == 0x81 && string_code2 == 0x40 ) {
                x += 12-tw;
                pos += 2;
            }
            //数字
            else if( string_code1 >= 48 && string_code1 <=  57 ) {
                short Byte = (short)(string_code1 - '0');
                int BpcNo = BpcBase0 + Byte;

                RLBPC_RECT pBpcData = rlBpc_GetData( pApp.System, BpcFile2, BpcNo);
                x += pBpcData.w + tw;
                pos++;
            }
            else {
                pos++;
            }
        }
        return x;
    }
}
