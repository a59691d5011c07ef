package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener  {
    /**
     * Parses one map from a byte stream. The layout is 3 header bytes, then 2 bytes per used chip,
     * then 3 size bytes and a 2-byte entry count, then 4 bytes per entry. For example, 2 chips and
     * 3 entries take 3+4+5+12 = 24 bytes. Returns 0 on success, 64 when no chips are listed and 65
     * when there are no entries.
     */
    int MMap_LoadMapData( MAIN_STRUCT pApp, byte[] pData, int ResID )
    {
        MAP_CHIP[] pMapChip;
        MAP_DATASET pMap = pApp.pGame.Map;
        int Pos;

        pApp.pGame.TapChipNum = 0;
        // This also drops image 36, so it has to run before the image is loaded again below.
        MMap_ReleaseMapData( pApp );

        /* マップチップの画像を読み込み */
        rlImg_LoadImage( pApp.System, 36, 58, 9729 );

        /* マップ関係を初期化 */
        pMapChip   = pMap.pMapChip8;
        // The master chip table and the mask chip ID are carried over into the fresh MAP_DATASET;
        // every other field starts again from its default.
        int mapChipNum  = pMap.MapChipNum;
        int maskChipID = pMap.MaskChipID;
        pApp.pGame.Map = new MAP_DATASET();
        pMap = pApp.pGame.Map;
        pMap.pMapChip8 = pMapChip;
        pMap.MapChipNum = mapChipNum;
        pMap.MaskChipID = (short)maskChipID;

        pApp.pGame.pCameraAtta = null;
        Pos = 0;

        /* 使用チップセットの画像イメージ幅 */
        pMap.UseChipImageW = (short)rlSys_CtoIU(1, pData, Pos);
        Pos ++;
        /* 使用チップセットの画像イメージ高さ */
        pMap.UseChipImageH = (short)rlSys_CtoIU(1, pData, Pos);
        Pos ++;
        /* 使用チップセットの総数 */
        pMap.UseChipNum = (short)rlSys_CtoIU(1, pData, Pos);
        Pos ++;
        if ( pMap.UseChipNum < 1 ){
            return 64;
        }

        /* 使用チップセット情報メモリ作成 */
        pMap.pUseChipSet = new MAP_CHIP[pMap.UseChipNum];
        if ( pMap.pUseChipSet == null ){
            return 106;
        }

        /* 使用チップセットのフラグクリア */
        for ( int i = 0; i < 8; i ++ ){
            pMap.UseChipFlag[i] = false;
        }

        int x = 0, y = 0;
        /* 各チップセットの情報を作成 */
        for ( int i = 0; i < pMap.UseChipNum; i ++ ){
            /* 使用チップセットのメモリ作成 */
            pMap.pUseChipSet[i] = new MAP_CHIP();
            MAP_CHIP pUseChip = pMap.pUseChipSet[i];

            /* 本来のチップセットのID番号 */
            int OrgID = (short)rlSys_CtoIU(2, pData, Pos);
            Pos += 2;

            /* 本来のチップセットから情報をコピー */
            pUseChip.ID5      = pMap.pMapChip8[OrgID].ID5;
            pUseChip.ImageID  = pMap.pMapChip8[OrgID].ImageID;
            pUseChip.Size10   = pMap.pMapChip8[OrgID].Size10;
            pUseChip.Size1    = pMap.pMapChip8[OrgID].Size1;
            pUseChip.Size05   = pMap.pMapChip8[OrgID].Size05;
            pUseChip.Anime    = pMap.pMapChip8[OrgID].Anime;
            pUseChip.NoTop    = pMap.pMapChip8[OrgID].NoTop;
            pUseChip.Hide     = pMap.pMapChip8[OrgID].Hide;
            pUseChip.Mask5    = pMap.pMapChip8[OrgID].Mask5;
            pUseChip.RectOrg[0] = pMap.pMapChip8[OrgID].RectOrg[0];
            pUseChip.RectOrg[1] = pMap.pMapChip8[OrgID].RectOrg[1];
            pUseChip.RectOrg[2] = pMap.pMapChip8[OrgID].RectOrg[2];
            pUseChip.RectOrg[3] = pMap.pMapChip8[OrgID].RectOrg[3];
            pUseChip.RectCnv[0] = pMap.pMapChip8[OrgID].RectCnv[0];
            pUseChip.RectCnv[1] = pMap.pMapChip8[OrgID].RectCnv[1];
            pUseChip.RectCnv[2] = pMap.pMapChip8[OrgID].RectCnv[2];
            pUseChip.RectCnv[3] = pMap.pMapChip8[OrgID].RectCnv[3];

            // The copied RectCnv is replaced by RectOrg. Only the size in [2] and [3] survives,
            // because [0] and [1] get a packed position below.
            pUseChip.RectCnv[0] = pUseChip.RectOrg[0];
            pUseChip.RectCnv[1] = pUseChip.RectOrg[1];
            pUseChip.RectCnv[2] = pUseChip.RectOrg[2];
            pUseChip.RectCnv[3] = pUseChip.RectOrg[3];

            /* 縦に収まらなければ次の列へ */
            if ( pUseChip.RectCnv[3] + y > 765 ){
                x += 96;
                y = 0;
            }
            // UseChipFlag has 8 slots, so ImageID must be 0 to 7.
            pMap.UseChipFlag[pUseChip.ImageID] = true;

            pUseChip.RectCnv[0] = (short)x;
            pUseChip.RectCnv[1] = (short)y;

            y += pUseChip.RectCnv[3];
        }

        /* マップサイズを読み込み */
        pMap.MapSizeX = (short)rlSys_CtoIU(1, pData, Pos);
        Pos ++;
        pMap.MapSizeY = (short)rlSys_CtoIU(1, pData, Pos);
        Pos ++;
        pMap.MapSizeZ = (short)rlSys_CtoIU(1, pData, Pos);
        Pos ++;

        pMap.MapDataNum = (int)rlSys_CtoIU(2, pData, Pos);
        Pos += 2;
        if ( pMap.MapDataNum < 1 ){
            return 65;
        }

        /* マップデータ情報メモリ作成 */
        pMap.pMapData3 = new MAP_DATA[pMap.MapDataNum];
        if ( pMap.pMapData3 == null ){
            return 107;
        }

        MAP_DATA pObjData = null;
        MAP_DATA pMinVx = null;
        MAP_DATA pMaxVx = null;
        MAP_DATA pMinVy = null;
        /* 各マップチップ情報を作成 */
        for ( int i = 0; i < pMap.MapDataNum; i ++ ){
            pMap.pMapData3[i] = new MAP_DATA();
            MAP_DATA pMapData = pMap.pMapData3[i];
            pMapData.ID4 = (short)(i + 1);

            /* 使用チップセットの要素番号を読み込み */
            int UseChipNo = (short)rlSys_CtoIU(1, pData, Pos);
            Pos ++;
            pMapData.x = (short)rlSys_CtoIU(1, pData, Pos);
            Pos ++;
            pMapData.y = (short)rlSys_CtoIU(1, pData, Pos);
            Pos ++;
            pMapData.z = (short)rlSys_CtoIU(1, pData, Pos);
            Pos ++;
            // UseChipNo must be below UseChipNum.
            MAP_CHIP pUseChip = pMap.pUseChipSet[UseChipNo];
            pMapData.pUseChip2  = pUseChip;
            pMapData.UseChipNo2 = (short)UseChipNo;

            // Isometric screen position. For x=2, y=1, z=1 and Size1=1: vx=(2+1)*48=144 and
            // vy=(2-1-1)*24-24=-24.
            pMapData.vx       = (short)(pMapData.x * 48 + pMapData.y * 48);
            pMapData.vy       = (short)(pMapData.x * 24 - pMapData.y * 24 - pMapData.z * 24);
            pMapData.vy -= pUseChip.Size1 * 24;

            /* マップデータのアニメ情報の初期化 */
            pMapData.MapAnimeNow  = 0;
            pMapData.MapAnimeCt   = 0;
            pMapData.MapAnimeCtObje = 0;

            /* アニメーションするチップＩＤだったらアニメデータに登録 */
            if ( pUseChip.Anime != 0&&pUseChip!=null){
                // pAnimeData holds 256 entries.
                pMap.pAnimeData[pMap.AnimeDataNum] = pMapData;
                pMap.AnimeDataNum ++;
            }
            // The first entry seeds all three extremes, which set the scroll size after the grid
            // is built.
            if ( pMinVx == null ){
                pMinVx = pMapData;
            }
            if ( pMaxVx == null ){
                pMaxVx = pMapData;
            }
            if ( pMinVy == null ){
                pMinVy = pMapData;
            }
            if ( pMinVx.vx > pMapData.vx ){
                pMinVx = pMapData;
            }
            if ( pMaxVx.vx < pMapData.vx ){
                pMaxVx = pMapData;
            }
            if ( pMinVy.vy > pMapData.vy ){
                pMinVy = pMapData;
            }
        }
        pMap.ResCID = ResID;

        /* マップチップ情報へのポインタ配列をクリア */
        for ( int i = 0; i < pApp.pGame.Map.MapSizeY; i ++ ){
            for ( int j = 0; j < pApp.pGame.Map.MapSizeX; j ++ ){
                pApp.pGame.Map.pData5[i][j] = null;
            }
        }
        /* マップチップ情報へのポインタ配列作成 */
        for ( int i = 0; i < pApp.pGame.Map.MapDataNum; i ++ ){
            MAP_DATA pMapData = pApp.pGame.Map.pMapData3[i];
            if ( pMapData == null ){
                continue;
            }
            pMapData.MaskLeft   = 0;
            pMapData.MaskLeftUp = 0;
            pMapData.MaskRigt   = 0;
            pMapData.MaskRigtUp = 0;
            MAP_CHIP pUseChip = pMapData.pUseChip2;

            /* チップを使用しないなら除外 */
            if ( pUseChip == null ){
                continue;
            }
            /* 隠すチップは除外 */
            if ( pUseChip.Hide == 1 ){
                continue;
            }

            /* 同じ座標に別のチップが重なっていないか探す */
            MAP_DATA pObjData2;
            pObjData2 = Map_GetMapData(pApp, pMapData.x, pMapData.y);

            /* 重なっているチップがあったら比較する */
            if ( pObjData2 != null ){

                /* 今登録されてるチップより自分自身が
                   下なら以降の処理を行わない */
                if ( pObjData2.HeightBtm10 > pMapData.z * 10 ){
                    continue;
                }
            }
            /* 登録する */

            /* チップのz座標とサイズから高さの上限・下限を求める */
            pMapData.HeightTop10 = (short)(pMapData.z * 10 + pUseChip.Size10);
            pMapData.HeightBtm10 = (short)(pMapData.z * 10);
            // MapAnimeNow was zeroed above, so this picks the entry at UseChipNo2.
            pUseChip = pApp.pGame.Map.pUseChipSet[pMapData.UseChipNo2 +
                    pMapData.MapAnimeNow];
            /* 最上位のマップチップ要素番号の配列に登録 */
            pApp.pGame.Map.pData5[pMapData.y][pMapData.x] = pMapData;
            /* マスクかける位置に登録 */
            if ( pUseChip.Mask5 != 0 ){
                pApp.pGame.Map.pMask5[pMapData.y][pMapData.x] = pMapData;
            }
        }
        Map_ParamReset(pApp, 4);

        // Horizontal span plus one 96-wide chip. With vx from 0 to 1440, the width is 1536.
        pApp.pGame.Map.ScrollMapW = pMaxVx.vx + 96 - pMinVx.vx;
        // vy grows downward from 0, so the smallest vy gives the height above the origin.
        pApp.pGame.Map.ScrollMapH1 = -pMinVy.vy;
        pApp.pGame.Map.ScrollMapH2 = (pApp.pGame.Map.MapSizeX - 1) * 27;
        for ( int i = 0; i < pApp.pGame.Map.MapDataNum; i ++ ){
            MAP_DATA pMapData = pApp.pGame.Map.pMapData3[i];
            if ( pMapData == null ){
                continue;
            }
            pMapData.Top5 = 0;
            MAP_CHIP pUseChip = pMapData.pUseChip2;
            if ( pUseChip == null ){
                continue;
            }

            pUseChip = pApp.pGame.Map.pUseChipSet[pMapData.UseChipNo2 +
                    pMapData.MapAnimeNow];

            /* 最上位の配列要素番号にアクセス */
            pObjData = Map_GetMapData(pApp, pMapData.x, pMapData.y);
            /* 最上位だったらフラグを立てる */
            if ( pObjData == pMapData ){
                pMapData.Top5 = 1;
            }
            /* アニメマップは壁の処理を行わない */
            if ( pMapData.pUseChip2.Anime != 0 ){
                continue;
            }
            /* 上に壁がないなら除外 */
            if ( pUseChip.Size10 == 0 ){
                continue;
            }

            /* 壁変数をリセット */
            pObjData = Map_GetMapMaskData(pApp, pMapData.x, pMapData.y);
            pMapData.MaskLeft = 0;
            pMapData.MaskLeftUp = 0;
            pMapData.MaskRigt = 0;
            pMapData.MaskRigtUp = 0;

            /* マスクしないチップは壁透過＆壁接触変数も行わない */
            if ( pUseChip.Mask5 == 0 ){
                continue;
            }

            /* 左壁チェック */
            MAP_DATA pObjData2 = Map_GetMapMaskData(pApp, pMapData.x - 1, pMapData.y);
            if(pObjData2==null){
                pMapData.MaskLeft = 1;
            }else{
                if ( pObjData2.HeightTop10 < pMapData.HeightTop10 ) {
                    pMapData.MaskLeft = 1;
                }
            }
            if ( pMapData.MaskLeft == 1 && pObjData == pMapData ){
                pMapData.MaskLeftUp = 1;
            }
            /* 右壁チェック */
            pObjData2 = Map_GetMapMaskData(pApp, pMapData.x, pMapData.y + 1);
            if(pObjData2==null){
                pMapData.MaskRigt = 1;
            }else{
                if ( pObjData2.HeightTop10 < pMapData.HeightTop10 ){
                    pMapData.MaskRigt = 1;
                }
            }
            if ( pMapData.MaskRigt == 1 && pObjData == pMapData ){
                pMapData.MaskRigtUp = 1;
            }
            // MaskAll is only ever set here, never cleared.
            if ( pMapData.MaskRigt == 1 ){
                pMapData.MaskAll = 1;
            }
            if ( pMapData.MaskLeft == 1 ){
                pMapData.MaskAll = 1;
            }
            if ( pMapData.MaskRigtUp == 1 ){
                pMapData.MaskAll = 1;
            }
            if ( pMapData.MaskLeftUp == 1 ){
                pMapData.MaskAll = 1;
            }
        }
        return 0;
    }
    /**
     * Loads events, enemies and placed objects for map No from resource 11. A negative No only
     * clears the lists. On failure it returns false after Sys_SetError, and counts already read
     * stay set.
     */
    boolean MMap_SetMapObje( MAIN_STRUCT pApp, int No )
    {
        MAP_DATASET pMap = pApp.pGame.Map;
        int Pos;

        /* イベント情報 */
        if ( pMap.pEvent != null ){
            pMap.pEvent = null;
        }
        pMap.EventNum = 0;
        /* 敵情報 */
        if ( pMap.pEnemy != null ){
            pMap.pEnemy = null;
        }
        pMap.EnemyNum = 0;
        /* 配置物情報 */
        if ( pMap.pObject1 != null ){
            pMap.pObject1 = null;
        }
        pMap.ObjectNum = 0;

        /* 番号が負ならここで終了 */
        if ( No < 0 ){
            return true;
        }

        Pos = 0;
        byte[] pData = rlMpk_GetData(pApp.System, 11, No, null);

        // Counts are read signed. A count of zero or less builds no array and reads no records,
        // but the next count still follows immediately.
        pMap.EventNum = (short)rlSys_CtoIS(1, pData, Pos);
        Pos ++;
        pMap.pEvent = null;
        if ( pMap.EventNum > 0 ){
            pMap.pEvent = new MAP_EVENT[pMap.EventNum];
            if ( pMap.pEvent == null ){
                Sys_SetError(pApp, 136, 1, "");
                return false;
            }

            for ( int i = 0; i < pMap.EventNum; i ++ ){
                pMap.pEvent[i] = new MAP_EVENT();
                // Each event is 7 bytes: two IDs, x, y, Turn, Direct and a flag byte.
                pMap.pEvent[i].ID[0]    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEvent[i].ID[1]    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEvent[i].x        = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEvent[i].y        = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEvent[i].Turn     = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEvent[i].Direct   = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                /* フラグ類 */
                short Flag    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                // Each of the low 8 bits becomes one 0/1 element. For example, Flag 5 sets
                // Param[0] and Param[2].
                pMap.pEvent[i].Param[0] = (short)((Flag >> 0) & 1);
                pMap.pEvent[i].Param[1] = (short)((Flag >> 1) & 1);
                pMap.pEvent[i].Param[2] = (short)((Flag >> 2) & 1);
                pMap.pEvent[i].Param[3] = (short)((Flag >> 3) & 1);
                pMap.pEvent[i].Param[4] = (short)((Flag >> 4) & 1);
                pMap.pEvent[i].Param[5] = (short)((Flag >> 5) & 1);
                pMap.pEvent[i].Param[6] = (short)((Flag >> 6) & 1);
                pMap.pEvent[i].Param[7] = (short)((Flag >> 7) & 1);
            }
        }

        pMap.EnemyNum = (short)rlSys_CtoIS(1, pData, Pos);
        Pos ++;
        /* 敵の数が多すぎるとエラー */
        if ( pMap.EnemyNum > 20 ){
            Sys_SetError(pApp, 138, 1, "");
            return false;
        }
        pMap.pEnemy = null;
        if ( pMap.EnemyNum > 0 ){
            pMap.pEnemy = new MAP_ENEMY[pMap.EnemyNum];
            if ( pMap.pEnemy == null ){
                Sys_SetError(pApp, 137, 1, "");
                return false;
            }

            for ( int i = 0; i < pMap.EnemyNum; i ++ ){
                pMap.pEnemy[i] = new MAP_ENEMY();
                // Each enemy is 7 bytes. x and y are signed, while level, range and direction are
                // unsigned.
                pMap.pEnemy[i].ID        = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEnemy[i].x         = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pEnemy[i].y         = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pEnemy[i].Lv1       = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEnemy[i].Range4    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEnemy[i].Direct    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                /* フラグ類 */
                short Flag    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pEnemy[i].Flag2[0] = (short)((Flag >> 0) & 1);
                pMap.pEnemy[i].Flag2[1] = (short)((Flag >> 1) & 1);
                pMap.pEnemy[i].Flag2[2] = (short)((Flag >> 2) & 1);
                pMap.pEnemy[i].Flag2[3] = (short)((Flag >> 3) & 1);
                pMap.pEnemy[i].Flag2[4] = (short)((Flag >> 4) & 1);
                pMap.pEnemy[i].Flag2[5] = (short)((Flag >> 5) & 1);
                pMap.pEnemy[i].Flag2[6] = (short)((Flag >> 6) & 1);
                pMap.pEnemy[i].Flag2[7] = (short)((Flag >> 7) & 1);
            }
        }

        pMap.ObjectNum = (short)rlSys_CtoIS(1, pData, Pos);
        Pos ++;
        /* 配置物情報 */
        if ( pMap.ObjectNum > 16 ){
            Sys_SetError(pApp, 140, 1, "");
            return false;
        }
        pMap.pObject1 = null;
        if ( pMap.ObjectNum > 0 ){
            pMap.pObject1 = new MAP_OBJECT[pMap.ObjectNum];
            if ( pMap.pObject1 == null ){
                Sys_SetError(pApp, 139, 1, "");
                return false;
            }

            for ( int i = 0; i < pMap.ObjectNum; i ++ ){
                pMap.pObject1[i] = new MAP_OBJECT();
                // Each object is 10 bytes. Item type, trap, direction and position are signed.
                pMap.pObject1[i].ID        = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].x         = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].y         = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].ItemType4 = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].ItemID4   = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].Trap3     = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].Direct    = (short)rlSys_CtoIS(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].Frame4    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].Anime4    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                /* フラグ類 */
                short Flag    = (short)rlSys_CtoIU(1, pData, Pos);
                Pos ++;
                pMap.pObject1[i].Resum[0] = (short)((Flag >> 0) & 1);
                pMap.pObject1[i].Resum[1] = (short)((Flag >> 1) & 1);
                pMap.pObject1[i].Resum[2] = (short)((Flag >> 2) & 1);
                pMap.pObject1[i].Resum[3] = (short)((Flag >> 3) & 1);
                pMap.pObject1[i].Resum[4] = (short)((Flag >> 4) & 1);
                pMap.pObject1[i].Resum[5] = (short)((Flag >> 5) & 1);
                pMap.pObject1[i].Resum[6] = (short)((Flag >> 6) & 1);
                pMap.pObject1[i].Resum[7] = (short)((Flag >> 7) & 1);
                /* Resum の 0 か 1 番が立っていれば有効 */
                pMap.pObject1[i].Enable2 = 0;
                // Only the two low flag bits decide Enable2.
                if ( pMap.pObject1[i].Resum[1] != 0 || pMap.pObject1[i].Resum[0] != 0 ){
                    pMap.pObject1[i].Enable2 = 1;
                }
            }
        }
        return true;
    }
    /**
     * Releases the cached resource 11 and empties the event, enemy and object lists.
     */
    void MMap_ReleaseMapObje( MAIN_STRUCT pApp )
    {
        MAP_DATASET pMap = pApp.pGame.Map;

        rlMpk_FileRelease(pApp.System, 11);

        if ( pMap.pEvent != null ){
            pMap.pEvent =null;
        }
        pMap.EventNum = 0;
        if ( pMap.pEnemy != null ){
            pMap.pEnemy = null;
        }
        pMap.EnemyNum = 0;
        if ( pMap.pObject1 != null ){
            pMap.pObject1 = null;
        }
        pMap.ObjectNum = 0;
        return;
    }
    /* 解放 */
    void MMap_ReleaseMapChip( MAIN_STRUCT pApp )
    {
        MAP_DATASET pMap = pApp.pGame.Map;
        pMap.MapChipNum = 0;
        pMap.pMapChip8 = null;
    }

    /**
     * Empties the map and resets the fixed-size buffers. The grids are 32x32, the animation and
     * object lists hold 256 entries, and the draw list holds 800.
     */
    void MMap_ReleaseMapData( MAIN_STRUCT pApp )
    {
        MAP_DATASET pMap = pApp.pGame.Map;

        pApp.pGame.TapChipNum = 0;

        pMap.UseChipNum   = 0;
        pMap.pUseChipSet = null;
        pMap.MapDataNum   = 0;
        pMap.pMapData3   = null;
        /* マップチップの画像を開放 */
        rlImg_ReleaseImage(pApp.System, 36);
        rlImg_ReleaseImage(pApp.System, 35);
        // Frees FBOs 4 through 34.
        for ( int i = 0; i < 31; i ++ ){
            rlFbo_ReleaseFBO(pApp.System, i + 4);
        }
        pMap.pData5 = new MAP_DATA[32][32];
        pMap.pMask5 = new MAP_DATA[32][32];
        pMap.pEvent = null;
        pMap.EventNum = 0;
        pMap.pEnemy = null;
        pMap.EnemyNum = 0;
        pMap.pObject1 = null;
        pMap.ObjectNum = 0;

        /* アニメ情報 */
        pMap.pAnimeData = new MAP_DATA[256];
        pMap.AnimeDataNum = 0;
        /* オブジェ情報 */
        pMap.pObjeData = new MAP_DATA[256];
        pMap.ObjeDataNum = 0;
        /* マップ描画情報 */
        pMap.pMapDraw = new MAP_DATA[800];
        pMap.MapDrawNum = 0;
    }

}
