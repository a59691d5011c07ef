package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

    //==============================================================================================
    // コンフィグ用メッセージ描画（3行を1文字ずつ送って表示）
    //==============================================================================================
    void MMes_DrawConfig(MAIN_STRUCT pApp, int Target){
        MES_DATA pMes = pApp.pGame.MesData[1];
        int x = 15;
        int y = 609;
        int mpos = pMes.NowPos10;
        pApp.MesDrawPos[0] = y;
        pApp.MesDrawPos[1] = 645;
        pApp.MesDrawPos[2] = 825;
        // The message box is filled on the main buffer before any text from this call is drawn.
        MGra_FillRectLayerPosEx(pApp, pApp.pGame.MainFbo, 6, y, 708, 102, 15252838, 255);
        // Once the position reaches MaxLen10, every non-empty line is drawn whole. A position that
        // matches no branch leaves only the filled box.
        if(pMes.NowPos10 == pMes.MaxLen10){
            // 全行表示
            if(pMes.Len[0] > 0){
                GRA_DrawStringMeg(pApp, Target, pMes.Data[0], 3353110, x, pApp.MesDrawPos[0], 0);
            }
            if(pMes.Len[1] > 0){
                GRA_DrawStringMeg(pApp, Target, pMes.Data[1], 3353110, x, pApp.MesDrawPos[1], 0);
            }
            if(pMes.Len[2] > 0){
                GRA_DrawStringMeg(pApp, Target, pMes.Data[2], 3353110, x, pApp.MesDrawPos[2], 0);
            }
        }else if(mpos >= 0 && mpos < pMes.Pos10[0] && pMes.Len[0] > 0){
            // 1行目を送り中
            int num = mpos / 10;
            // Only even character counts are shown, so the line grows two characters at a time;
            // NowPos10 = 30 gives 3, which is rounded up to 4.
            if((num & 1) == 1){
                num++;
            }
            String buf = rlStr_Substring(pMes.Data[0], 0, num);
            GRA_DrawStringMeg(pApp, Target, buf, 3353110, x, pApp.MesDrawPos[0], 0);
        }else if(mpos >= pMes.Pos10[0] && mpos < pMes.Pos10[1] && pMes.Len[1] > 0){
            // 2行目を送り中
            int num = (mpos - pMes.Pos10[0]) / 10;
            if((num & 1) == 1){
                num++;
            }
            String buf = rlStr_Substring(pMes.Data[1], 0, num);
            GRA_DrawStringMeg(pApp, Target, pMes.Data[0], 3353110, x, pApp.MesDrawPos[0], 0);
            GRA_DrawStringMeg(pApp, Target, buf, 3353110, x, pApp.MesDrawPos[1], 0);
        }else if(mpos >= pMes.Pos10[1] && mpos < pMes.Pos10[2] && pMes.Len[2] > 0){
            // 3行目を送り中
            int num = (mpos - pMes.Pos10[1]) / 10;
            if((num & 1) == 1){
                num++;
            }
            String buf = rlStr_Substring(pMes.Data[2], 0, num);
            GRA_DrawStringMeg(pApp, Target, pMes.Data[0], 3353110, x, pApp.MesDrawPos[0], 0);
            GRA_DrawStringMeg(pApp, Target, pMes.Data[1], 3353110, x, pApp.MesDrawPos[1], 0);
            GRA_DrawStringMeg(pApp, Target, buf, 3353110, x, pApp.MesDrawPos[2], 0);
        }
    }

    void MMes_DrawGetItem(MAIN_STRUCT pApp){
        int i = pApp.pSeq.Btl_GetWinH;
    }

    //==============================================================================================
    // 戦闘結果（獲得ゴールド・アイテム）描画
    //==============================================================================================
    void MMes_DrawGetItemMain(MAIN_STRUCT pApp, int Target, int dx, int dy){
        int dpos = 100;
        int mony = pApp.pSeq.Btl_GetMony;
        MDraw_LabelImageFont(pApp, 13, Target, dx + 15, dy + 9, 0, "Result");
        GRA_DrawStringTxt(pApp, Target, 0, 36, 3353110, dx + 257, dy + 54, 1);
        if(mony > 0){
            String FontNum = "";
            FontNum = rlEtc_GetFontNum(mony, 7, FontNum, false, true);
            String FontGold = rlTxt_GetText(pApp.System, 0, 107);
            String FontSet = FontNum + FontGold;
            int draw_size = rlGra_GetDrawStringSize(pApp.System, FontSet);
            GRA_DrawStringMeg(pApp, Target, FontSet, 3353110, dx + 256, dy + dpos, 1);
            // 中央揃えの文字列の左にアイコンを置く
            int ax = 256 - draw_size / 2;
            MDraw_BpcImage(pApp, 4, Target, dx + ax - 40, dy + dpos - 3, 86, 256);
            // When a gold line is shown, the item name moves down from y 100 to 147. Without a
            // gold line, the item name takes the first row.
            dpos = 147;
        }
        // A CsvID3 of -1 means no item was gained.
        if(pApp.pSeq.Btl_GetItemInfo.CsvID3 != -1){
            MItem_DrawName(pApp, Target, pApp.pSeq.Btl_GetItemInfo, dx + 108, dy + dpos, false);
        }
    }

    void MObject_Draw(MAIN_STRUCT pApp, int Target, MAP_DATA pMap, int no){
        int[] rect = {0, 0, 96, 144};
        int WFlip = 0;
        if(pMap.pObject3[no].ID != 1){
            if(pMap.pObject3[no].Direct == 2){
                // Direction 2 draws the sprite mirrored.
                WFlip = 1;
            }
            // Animation frames are stacked vertically 144 pixels apart, so frame n starts at n *
            // 144. The short cast wraps once that value passes 32767.
            rect[1] = (short)(rect[1] + pMap.ObjectAnime[no] * 144);
            int ID = pMap.pObject3[no].ID + 140;
            int px = pMap.mx;
            // The 96x144 sprite is drawn 102 pixels above the map position. Chips with a nonzero
            // Size05 lower it by 12.
            int py = pMap.my - 102;
            if(pMap.pUseChip2.Size05 != 0){
                py += 12;
            }
            MGra_DrawExBmp(pApp, ID, Target, 0, px, py, rect[0], rect[1], rect[2], rect[3], pMap.ObjectAlpha[no], WFlip);
        }
    }

    //==============================================================================================
    // キャラの正面（または足元）にある調べられるオブジェクトを取得
    //==============================================================================================
    MAP_DATA MObject_CheckFrontObject(MAIN_STRUCT pApp, CHARA_DATA pChara){
        // Direction 2 faces y - 1, 0 faces y + 1, 1 faces x + 1 and 3 faces x - 1. Any other value
        // makes the front tile the character's own tile.
        int x = pChara.PosX;
        int y = pChara.PosY;
        if(pChara.Direct == 2){
            y--;
        }
        if(pChara.Direct == 0){
            y++;
        }
        if(pChara.Direct == 1){
            x++;
        }
        if(pChara.Direct == 3){
            x--;
        }
        // The front tile is checked before the character's own tile, and only the first object
        // slot of each tile is considered. A null tile or slot is skipped.
        MAP_DATA pMap = Map_GetMapData(pApp, x, y);
        if(pMap != null && pMap.pObject3[0] != null && pMap.pObject3[0].Enable2 != 0){
            MAP_OBJECT pObj = pMap.pObject3[0];
            int[] pResum = pObj.Resum;
            // Resum[1] allows examining from the front. Resum[4] adds the condition that the
            // character stands on the tile the object faces. Frame4 must be 0 in both cases.
            if(pResum[1] != 0 && pResum[4] == 0 && pObj.Frame4 == 0){
                return pMap;
            }
            if(pResum[1] != 0 && pResum[4] != 0 && pObj.Frame4 == 0){
                // オブジェクトの向いている先にキャラがいる場合のみ
                int ox = pObj.x;
                int oy = pObj.y;
                if(pObj.Direct == 2){
                    oy--;
                }
                if(pObj.Direct == 0){
                    oy++;
                }
                if(pObj.Direct == 1){
                    ox++;
                }
                if(pObj.Direct == 3){
                    ox--;
                }
                if(ox == pChara.PosX && oy == pChara.PosY){
                    return pMap;
                }
            }
        }
        pMap = Map_GetMapData(pApp, pChara.PosX, pChara.PosY);
        if(pMap != null && pMap.pObject3[0] != null && pMap.pObject3[0].Enable2 != 0){
            MAP_OBJECT pObj = pMap.pObject3[0];
            // On the character's own tile, Resum[0] decides instead. A null result means nothing
            // can be examined.
            if(pObj.Resum[0] != 0 && pObj.Frame4 == 0){
                return pMap;
            }
        }
        return null;
    }

    void MObject_AddAnimeObject(MAIN_STRUCT pApp, MAP_DATA pMap){
        // A tile already in the list is not added again, so repeated calls keep one entry per tile
        // in insertion order.
        for(int i = 0; i < pApp.pGame.Map.ObjeDataNum; i++){
            if(pApp.pGame.Map.pObjeData[i] == pMap){
                return;
            }
        }
        // The caller must keep ObjeDataNum below the length of pObjeData, or this store throws
        // ArrayIndexOutOfBoundsException.
        pApp.pGame.Map.pObjeData[pApp.pGame.Map.ObjeDataNum] = pMap;
        pApp.pGame.Map.ObjeDataNum++;
    }

    //==============================================================================================
    // セーブファイルの有無を確認し、無ければ作成、あれば読み込み
    //==============================================================================================
    boolean MSave_RunFileCheck(MAIN_STRUCT pApp){
        int size = 510000;
        // Defaults are set first so that loading overwrites them and a fresh save starts from
        // them.
        MSave_InitDataAll(pApp);
        byte[] data = new byte[size];
        rlDat_LoadDataSPAD(pApp.System, 0, data, size);
        // A zero leading value means no save exists yet, so the defaults just set are written out.
        // Otherwise the stored data is loaded.
        int start_data = (int)rlSys_CtoIS(4, data, 0);
        // The slot-head and config steps run only if loading succeeded, and the result is false at
        // the first step that fails.
        return start_data == 0 ? _Save_Process(pApp)
                : _Load_Process(pApp) && MSave_SlotHead(pApp, false) && MSave_Config(pApp, false);
    }

    //==============================================================================================
    // セーブデータ全体の初期化
    //==============================================================================================
    void MSave_InitDataAll(MAIN_STRUCT pApp){
        SAVE_DATA pSave = pApp.pGame.Save;
        // Every slot, character, magic and status entry is allocated here, so each array element
        // is a live object after this call.
        pSave.SlotHead = new SAVE_SLOT_HEAD[27];
        int i;
        for(i = 0; i < 27; i++){
            pSave.SlotHead[i] = new SAVE_SLOT_HEAD();
        }
        pSave.Config.Ver = 10000;
        pSave.Config.SndVol = 5;
        pSave.Config.BgmFlag = 1;
        pSave.Config.SeFlag = 1;
        pSave.Config.ClearDlg = 1;
        pSave.Config.MesSpeed = 0;
        pSave.Config.TurnEnd = 1;
        pSave.Config.PaymentFlag = 1;
        pSave.Config.RingerCheck = 1;
        pSave.Config.MapPadType = 1;
        pSave.Config.CrearFlag = 0;
        pSave.Config.JewelNum = 3L;
        for(i = 0; i < 16; i++){
            pSave.Config.DbgData[i] = 0;
        }
        // The default sound settings are applied at once, not only stored.
        rlSnd_SetVolume(pApp.System, MSound_GetVol(pApp));
        boolean ringer_check;
        if(pApp.pGame.Save.Config.RingerCheck == 1){
            ringer_check = true;
        }else{
            ringer_check = false;
        }
        // Channel 0 follows BgmFlag and channel 1 follows SeFlag. A value other than 0 or 1 leaves
        // that channel's mute state untouched.
        if(pSave.Config.BgmFlag == 0){
            rlSnd_SetMute(pApp.System, true, 0, ringer_check);
        }
        if(pSave.Config.BgmFlag == 1){
            rlSnd_SetMute(pApp.System, false, 0, ringer_check);
        }
        if(pSave.Config.SeFlag == 0){
            rlSnd_SetMute(pApp.System, true, 1, ringer_check);
        }
        if(pSave.Config.SeFlag == 1){
            rlSnd_SetMute(pApp.System, false, 1, ringer_check);
        }
        pSave.Slot = new SAVE_SLOT_DATA[26];
        for(i = 0; i < 26; i++){
            pSave.Slot[i] = new SAVE_SLOT_DATA();
            for(int j = 0; j < 64; j++){
                pSave.Slot[i].SlotUnion.HaveMagi[j] = new SAVE_MAGIC_INFO();
                pSave.Slot[i].SlotUnion.ShopMagi[j] = new SAVE_MAGIC_INFO();
            }
            for(int j = 0; j < 11; j++){
                pSave.Slot[i].Chara[j] = new SAVE_CHARA_UNION();
            }
        }
        pSave.SlotEx = new SAVE_SLOT_DATA_EX();
        int j;
        for(j = 0; j < 64; j++){
            pSave.SlotEx.SlotUnion.HaveMagi[j] = new SAVE_MAGIC_INFO();
            pSave.SlotEx.SlotUnion.ShopMagi[j] = new SAVE_MAGIC_INFO();
        }
        for(j = 0; j < 11; j++){
            pSave.SlotEx.CharaPlayer[j] = new SAVE_CHARA_UNION();
        }
        for(j = 0; j < 16; j++){
            pSave.SlotEx.SObject[j] = new SAVE_OBJECT();
        }
        for(i = 0; i < 11; i++){
            pSave.SlotEx.CharaPlayerBtl[i] = new SAVE_CHARA_BATTLE();
            for(j = 0; j < 56; j++){
                pSave.SlotEx.CharaPlayerBtl[i].StatusSet[j] = new SAVE_STATUS();
            }
        }
        for(i = 0; i < 20; i++){
            pSave.SlotEx.CharaEnemyBattle[i] = new SAVE_CHARA_BATTLE();
            for(j = 0; j < 56; j++){
                pSave.SlotEx.CharaEnemyBattle[i].StatusSet[j] = new SAVE_STATUS();
            }
        }
    }

    boolean MSave_SlotHead(MAIN_STRUCT pApp, boolean Save){
        for(int i = 0; i < 27; i++){
            // The flag is only ever set here. A true from an earlier call stays when no slot is in
            // use.
            if(pApp.pGame.Save.SlotHead[i].Save != 0){
                pApp.SaveDataCheck = true;
            }
        }
        return true;
    }

    //==============================================================================================
    // コンフィグ内容をサウンドに反映
    //==============================================================================================
    boolean MSave_Config(MAIN_STRUCT pApp, boolean Save){
        rlSnd_SetVolume(pApp.System, MSound_GetVol(pApp));
        boolean ringer_check;
        if(pApp.pGame.Save.Config.RingerCheck == 1){
            ringer_check = true;
        }else{
            ringer_check = false;
        }
        // As in MSave_InitDataAll, only 0 and 1 change the mute state; any other value leaves the
        // channel as it was.
        if(pApp.pGame.Save.Config.BgmFlag == 0){
            rlSnd_SetMute(pApp.System, true, 0, ringer_check);
        }
        if(pApp.pGame.Save.Config.BgmFlag == 1){
            rlSnd_SetMute(pApp.System, false, 0, ringer_check);
        }
        if(pApp.pGame.Save.Config.SeFlag == 0){
            rlSnd_SetMute(pApp.System, true, 1, ringer_check);
        }
        if(pApp.pGame.Save.Config.SeFlag == 1){
            rlSnd_SetMute(pApp.System, false, 1, ringer_check);
        }
        return true;
    }

    void MSave_SetStageClear(MAIN_STRUCT pApp){
        // Stage numbers start at 1, so the CSV row is StageNow - 1.
        int type = MCsv_GetData(pApp, 8, pApp.pGame.StageNow - 1, 0);
        MItemShop_SetMagicItem(pApp);
        // The magic items are updated on every clear, but the story counter advances only for
        // stages whose type is 0.
        if(type == 0){
            pApp.pGame.StageStory++;
        }
    }

    boolean MSave_GetFreeCheck(MAIN_STRUCT pApp, int No){
        return SYS_CheckFlagSet(pApp, 8, No, 8);
    }

    //==============================================================================================
    // 数値をリトルエンディアンでバイト列に書き込む（最大4バイト）
    //==============================================================================================
    int __SaveToByteInt(byte[] data, int pos, boolean num, int byteNum){
        int num_buf;
        if(num){
            num_buf = 1;
        }else{
            num_buf = 0;
        }
        // Widths above 4 are clamped because an int holds four bytes. The returned position is pos
        // plus the clamped width, and a width of zero or less writes nothing.
        if(byteNum > 4){
            byteNum = 4;
        }
        for(int i = 0; i < byteNum; i++){
            // Bytes are written least significant first, and anything above byteNum bytes is
            // dropped: 0x12345 with byteNum 2 writes 45 23.
            data[pos + i] = (byte)(num_buf >> i * 8 & 0xff);
        }
        return pos + byteNum;
    }

    int __SaveToByteInt(byte[] data, int pos, int num, int byteNum){
        if(byteNum > 4){
            byteNum = 4;
        }
        for(int i = 0; i < byteNum; i++){
            data[pos + i] = (byte)(num >> i * 8 & 0xff);
        }
        return pos + byteNum;
    }

    int __SaveToByteInt(byte[] data, int pos, long num, int byteNum){
        // Only the low 32 bits of the long reach the buffer.
        return __SaveToByteInt(data, pos, (int)num, byteNum);
    }

    //==============================================================================================
    // 配列をバイト列に書き込む
    //==============================================================================================
    int __SaveToByteIntA(byte[] data, int pos, byte[] num, int byteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(byteNum){
                case 2:
                    Tmp = (short)num[i];
                    break;
                case 4:
                    Tmp = num[i];
                    break;
                default:
                    Tmp = num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, byteNum);
        }
        return pos;
    }

    int __SaveToByteIntA(byte[] data, int pos, short[] num, int byteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(byteNum){
                case 2:
                    Tmp = num[i];
                    break;
                case 4:
                    Tmp = num[i];
                    break;
                default:
                    Tmp = (byte)num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, byteNum);
        }
        return pos;
    }

    int __SaveToByteIntA(byte[] data, int pos, int[] num, int byteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(byteNum){
                case 2:
                    Tmp = (short)num[i];
                    break;
                case 4:
                    Tmp = num[i];
                    break;
                default:
                    // The default case narrows to a byte and then sign-extends. With byteNum 3,
                    // 300 writes 2C 00 00 and -1 writes FF FF FF.
                    Tmp = (byte)num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, byteNum);
        }
        return pos;
    }

    int __SaveToByteIntA(byte[] data, int pos, long[] num, int byteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(byteNum){
                case 2:
                    Tmp = (short)num[i];
                    break;
                case 4:
                    Tmp = (int)num[i];
                    break;
                default:
                    Tmp = (byte)num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, byteNum);
        }
        return pos;
    }

    //==============================================================================================
    // 配列をバイト列に書き込む（データ側と書き込み側のバイト数を個別に指定）
    //==============================================================================================
    int __SaveToByteIntA(byte[] data, int pos, byte[] num, int DatabyteNum, int SetbyteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(DatabyteNum){
                case 2:
                    Tmp = (short)num[i];
                    break;
                case 4:
                    Tmp = num[i];
                    break;
                default:
                    Tmp = num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, SetbyteNum);
        }
        return pos;
    }

    int __SaveToByteIntA(byte[] data, int pos, short[] num, int DatabyteNum, int SetbyteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(DatabyteNum){
                case 2:
                    Tmp = num[i];
                    break;
                case 4:
                    Tmp = num[i];
                    break;
                default:
                    Tmp = (byte)num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, SetbyteNum);
        }
        return pos;
    }

    int __SaveToByteIntA(byte[] data, int pos, int[] num, int DatabyteNum, int SetbyteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(DatabyteNum){
                case 2:
                    // DatabyteNum sets how each value is narrowed, and SetbyteNum sets how many
                    // bytes are written. Narrowed as 2 and written as 4, 70000 becomes 70 11 00 00
                    // and -1 becomes FF FF FF FF.
                    Tmp = (short)num[i];
                    break;
                case 4:
                    Tmp = num[i];
                    break;
                default:
                    Tmp = (byte)num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, SetbyteNum);
        }
        return pos;
    }

    int __SaveToByteIntA(byte[] data, int pos, long[] num, int DatabyteNum, int SetbyteNum, int aNum){
        for(int i = 0; i < aNum; i++){
            int Tmp;
            switch(DatabyteNum){
                case 2:
                    Tmp = (short)num[i];
                    break;
                case 4:
                    Tmp = (int)num[i];
                    break;
                default:
                    Tmp = (byte)num[i];
                    break;
            }
            pos = __SaveToByteInt(data, pos, Tmp, SetbyteNum);
        }
        return pos;
    }

    //==============================================================================================
    // long値を8バイト（リトルエンディアン）で書き込む
    //==============================================================================================
    int __SaveToByteLong(byte[] data, int pos, long num){
        // All eight bytes are written, least significant first; a JewelNum of 3 becomes 03
        // followed by seven zero bytes.
        data[pos] = (byte)(num & 0xffL);
        data[pos + 1] = (byte)(num >> 8 & 0xffL);
        data[pos + 2] = (byte)(num >> 16 & 0xffL);
        data[pos + 3] = (byte)(num >> 24 & 0xffL);
        data[pos + 4] = (byte)(num >> 32 & 0xffL);
        data[pos + 5] = (byte)(num >> 40 & 0xffL);
        data[pos + 6] = (byte)(num >> 48 & 0xffL);
        data[pos + 7] = (byte)(num >> 56 & 0xffL);
        return pos + 8;
    }
}
