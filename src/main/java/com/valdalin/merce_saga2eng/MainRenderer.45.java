package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements  GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
    boolean Load_Txt(MAIN_STRUCT pApp, int TxtFile, int ResID) {
        int[] size = new int[1];


        byte[] pData=rlMpk_GetData(pApp.System,9,ResID,size);
        boolean hr=rlTxt_LoadTextBin(pApp.System,TxtFile,pData);

        // On a failed load, the error is recorded and false is returned. The size output is not
        // used.
        if (hr==false) {
            Sys_SetError(pApp,28,0,"");
            return false;
        }

        return true;
    }

    //指定したＸＹの中央付近にスクロールするようにＣＥＮＴＥＲを設定する
    void Map_SetScrollView(MAIN_STRUCT pApp,int cx,int cy,int wait)
    {
        pApp.pGame.ScrollPos[0]= pApp.pGame.ScrollPos[1]=0; //それぞれのスクロール値
        pApp.pGame.ScrollWait=(short)wait; //スクロール待ちタイマー

        MAP_DATA pMap=Map_GetMapData(pApp,cx,cy);
        if(pMap==null)
        {
            pApp.pGame.ScrollWait=0; //おわり
            return; //次へ
        }

        //指定オブジェクトの座標を得る
        int vx=pApp.pGame.MapPosX+pMap.vx+48; //オブジェクトのＸ座標＋マップ座標＋補正
        int vy=pApp.pGame.MapPosY+pMap.vy+48; //オブジェクトのＹ座標＋マップ座標＋補正

        //画面外にいるかどうかのチェック(これのパラメータを変更すればスクロールの動作を設定できる)
        int scl_x_min=(int)(pApp.pGame.MapScale*144/4096);
        int scl_x_max=640-scl_x_min;
        int scl_y_min=(int)(pApp.pGame.MapScale*279/4096);
        int scl_y_max=960-scl_y_min;

        if(vx>=scl_x_min && vx<=scl_x_max && vy>=scl_y_min && vy<=scl_y_max)
        {
            pApp.pGame.ScrollWait=0; //おわり
            return; //画面内に対象がいる場合の処理
        }

        //画面外に対象がいる場合の処理
        if(vx<scl_x_min){pApp.pGame.ScrollPos[0]=(short)(-(scl_x_min-vx));}
        if(vx>scl_x_max){pApp.pGame.ScrollPos[0]=(short)(vx-scl_x_max);}
        if(vy<scl_y_min){pApp.pGame.ScrollPos[1]=(short)(-(scl_y_min-vy));}
        if(vy>scl_y_max){pApp.pGame.ScrollPos[1]=(short)(vy-scl_y_max);}
        if(pApp.pGame.ScrollPos[0]==0 && pApp.pGame.ScrollPos[1]==0){pApp.pGame.ScrollWait=0;}//おわり
        return;
    }

    void Map_SetScrollCenter(MAIN_STRUCT pApp,int cx,int cy,int wait)
    {
        pApp.pGame.ScrollPos[0]= pApp.pGame.ScrollPos[1]=0; //それぞれのスクロール値
        pApp.pGame.ScrollWait=(short)wait; //スクロール待ちタイマー

        MAP_DATA pMap=Map_GetMapData(pApp,cx,cy);
        if(pMap==null)
        {
            pApp.pGame.ScrollWait=0; //おわり
            return; //次へ
        }

        int vx=pApp.pGame.MapPosX+pMap.vx+48; //キャラクターのＸ座標＋マップ座標＋補正
        int vy=pApp.pGame.MapPosY+pMap.vy+48; //キャラクターのＹ座標＋マップ座標＋補正

        // 320 and 480 are the centre of the 640x960 screen. A target already at the centre leaves
        // nothing to scroll, so the wait is cleared too.
        if(vx<320){pApp.pGame.ScrollPos[0]=(short)(-(320-vx));}
        if(vx>320){pApp.pGame.ScrollPos[0]=(short)(vx-320);}
        if(vy<480){pApp.pGame.ScrollPos[1]=(short)(-(480-vy));}
        if(vy>480){pApp.pGame.ScrollPos[1]=(short)(vy-480);}
        if(pApp.pGame.ScrollPos[0]==0 && pApp.pGame.ScrollPos[1]==0){pApp.pGame.ScrollWait=0;} //既にセンターにいる
        return;
    }

    void Map_SetScrollPos(MAIN_STRUCT pApp,int cx,int cy,int wait)
    {
        pApp.pGame.ScrollPos[0]= pApp.pGame.ScrollPos[1]=0; //それぞれのスクロール値
        pApp.pGame.ScrollWait=(short)wait; //スクロール待ちタイマー

        int vx=cx+48; //Ｘ座標＋補正
        int vy=cy+48; //Ｙ座標＋補正

        if(vx<320){pApp.pGame.ScrollPos[0]=(short)(-(320-vx));}
        if(vx>320){pApp.pGame.ScrollPos[0]=(short)(vx-320);}
        if(vy<480){pApp.pGame.ScrollPos[1]=(short)(-(480-vy));}
        if(vy>480){pApp.pGame.ScrollPos[1]=(short)(vy-480);}
        if(pApp.pGame.ScrollPos[0]==0 && pApp.pGame.ScrollPos[1]==0){pApp.pGame.ScrollWait=0;} //既にセンターにいる
        return;
    }

    /**
     * Applies the scroll in one step without a wait. Unlike Map_SetPosCenter, it does not rebuild
     * the draw list.
     */
    void Map_SetPosView(MAIN_STRUCT pApp,int cx,int cy)
    {
        Map_SetScrollView(pApp,cx,cy,0);

        pApp.pGame.MapPosX-=pApp.pGame.ScrollPos[0];
        pApp.pGame.MapPosY-=pApp.pGame.ScrollPos[1];
        pApp.pGame.ScrollPos[0]= pApp.pGame.ScrollPos[1]=0; //それぞれのスクロール値
        pApp.pGame.ScrollWait=0; //スクロール待ちタイマー
    }

    void Map_AttachCamera(MAIN_STRUCT pApp,CHARA_DATA pChara)
    {
        //同じキャラクターが以前アタッチされている場合は何もしない
        if(pApp.pGame.pCameraAtta==pChara){return;}

        //アタッチ設定
        pApp.pGame.pCameraAtta=pChara; //センタリングカメラさん

    }

    //画面センター合わせ
    void Map_SetPosCenter(MAIN_STRUCT pApp,int cx,int cy)
    {
        Map_SetScrollCenter(pApp,cx,cy,0);

        pApp.pGame.MapPosX-=pApp.pGame.ScrollPos[0];
        pApp.pGame.MapPosY-=pApp.pGame.ScrollPos[1];
        pApp.pGame.ScrollPos[0]= pApp.pGame.ScrollPos[1]=0; //それぞれのスクロール値
        pApp.pGame.ScrollWait=0; //スクロール待ちタイマー

        Map_MathDrawChip(pApp); //マップのＭＡＰ座標軸を移動

        return;
    }

    boolean Map_CheckScrollEnd(MAIN_STRUCT pApp)
    {
        if(pApp.pGame.ScrollPos[0]==0 && pApp.pGame.ScrollPos[1]==0 && pApp.pGame.ScrollWait==0){return true;}
        return false;
    }

    void Map_OneScroll(MAIN_STRUCT pApp)
    {
        int MapPosX=pApp.pGame.MapPosX;//移動前待避
        int MapPosY=pApp.pGame.MapPosY;//移動前待避

        //カメラがアタッチされている場合
        if(pApp.pGame.pCameraAtta!=null)
        {
            MAP_DATA pMap=MMap_GetMapData(pApp,pApp.pGame.pCameraAtta);
            if(pMap!=null)
            {
                int vx=pApp.pGame.MapPosX+pMap.vx; //キャラクターのＸ座標＋マップ座標
                int vy=pApp.pGame.MapPosY+pMap.vy; //キャラクターのＹ座標＋マップ座標

                //補正値
                vx+=pApp.pGame.pCameraAtta.vx1;
                vy+=pApp.pGame.pCameraAtta.vy1; //キャラクターの縦幅を考慮して中心点を変更する
                vy+=pApp.pGame.pCameraAtta.vz1*1; //Ｚ座標の位置を考慮して中心点を変更する

                //ＣＥＮＴＥＲとの差分を計算してスクロール目的値を割り出す
                Map_SetScrollPos(pApp,vx,vy,0);
            }
        }



        //スクロール処理
        //Ｘ座標のスクロール処理
        if(pApp.pGame.ScrollPos[0]!=0)
        {
            // Speed is a quarter of the remaining distance, clamped to
            // MapSclSpeedMin..MapSclSpeedMax. With 100 left, a minimum of 2 and a maximum of 16,
            // the step is 25, clamped to 16. At 8 left the step is 2. Below the minimum, the
            // remainder is applied at once and the axis is zeroed. While the minimum does not
            // exceed the maximum, a step never passes the target.
            int abs=rlEtc_Abs(pApp.pGame.ScrollPos[0]);  //目的値との差の絶対値を求める
            int speed=abs/4;//目的値までの距離の１／４で速度増加・減少させる


            if(speed<pApp.pGame.MapSclSpeedMin){speed=pApp.pGame.MapSclSpeedMin;}//一定以下の速度にはしない
            if(speed>pApp.pGame.MapSclSpeedMax){speed=pApp.pGame.MapSclSpeedMax;}//一定以上の速度は与えない

            if(abs<pApp.pGame.MapSclSpeedMin){
                //スクロールできる速度以下になった場合その値分も即座に移動させる
                pApp.pGame.MapPosX-=pApp.pGame.ScrollPos[0];
                pApp.pGame.ScrollPos[0]=0;}


            if(pApp.pGame.ScrollPos[0]>0){pApp.pGame.MapPosX-=speed; pApp.pGame.ScrollPos[0]-=speed;}
            if(pApp.pGame.ScrollPos[0]<0){pApp.pGame.MapPosX+=speed; pApp.pGame.ScrollPos[0]+=speed;}
        }

        //Ｙ座標のスクロール処理
        if(pApp.pGame.ScrollPos[1]!=0)
        {
            int abs=rlEtc_Abs(pApp.pGame.ScrollPos[1]);  //目的値との差の絶対値を求める
            int speed=abs/4;//目的値までの距離の１／４で速度増加・減少させる

            if(speed<pApp.pGame.MapSclSpeedMin){speed=pApp.pGame.MapSclSpeedMin;}//一定以下の速度にはしない
            if(speed>pApp.pGame.MapSclSpeedMax){speed=pApp.pGame.MapSclSpeedMax;}//一定以上の速度は与えない

            if(abs<pApp.pGame.MapSclSpeedMin){
                //スクロールできる速度以下になった場合その値分も即座に移動させる
                pApp.pGame.MapPosY-=pApp.pGame.ScrollPos[1];
                pApp.pGame.ScrollPos[1]=0;}

            if(pApp.pGame.ScrollPos[1]>0){pApp.pGame.MapPosY-=speed; pApp.pGame.ScrollPos[1]-=speed;}
            if(pApp.pGame.ScrollPos[1]<0){pApp.pGame.MapPosY+=speed; pApp.pGame.ScrollPos[1]+=speed;}

        }

        //センタリング待ちの処理
        if(pApp.pGame.ScrollPos[0]==0 && pApp.pGame.ScrollPos[1]==0 && pApp.pGame.ScrollWait!=0)
        {
            pApp.pGame.ScrollWait--;
        }


        //更新があったときだけ描画をとりにいく
        if( MapPosX!=pApp.pGame.MapPosX || MapPosY!=pApp.pGame.MapPosY)
        {
            //マップのＭＡＰ座標軸を移動
            Map_MathDrawChip(pApp);
        }

        return;
    }

    /**
     * Rebuilds pMapDraw from scratch. pMapDraw must hold MapDataNum entries, and each chip index
     * plus its anime number must stay inside pUseChipSet.
     */
    void Map_MathDrawChip(MAIN_STRUCT pApp)
    {
        //画面内指定
        MAP_CHIP pChip;
        MAP_DATA pMap;
        int vx,vy;
        int sx,sy,sw,sh; //精度落とし後の座標
        int scale=pApp.pGame.MapScale;//ＯＴＨＥＲ最適化
        int sox=pApp.pGame.MapScaleOffSetX;//ＯＴＨＥＲ最適化　スクロールオフセット値
        int soy=pApp.pGame.MapScaleOffSetY;//ＯＴＨＥＲ最適化　スクロールオフセット値

        //描画数リセット
        pApp.pGame.Map.MapDrawNum=0;

        //ループでMAPDRAWに登録する
        int map_data_num=pApp.pGame.Map.MapDataNum;
        for(int i=0;i<map_data_num;i++)
        {
            pMap=pApp.pGame.Map.pMapData3[i];

            pChip=pApp.pGame.Map.pUseChipSet[pMap.UseChipNo2+pMap.MapAnimeNow];//＋アニメ番号

            //画面座標系に変換する

            //マップのＩＤとＭＡＰのずれを補正する
            vx=pApp.pGame.MapPosX+pMap.vx; //マップチップのＸ座標＋マップ座標
            vy=pApp.pGame.MapPosY+168+pMap.vy; //マップチップのＹ座標＋マップ座標＋オフセット

            //マップの書き込みと同じように処理する
            pMap.mx=(short)vx; //ＭＡＰ座標保持
            pMap.my=(short)vy; //ＭＡＰ座標保持

            //ＭＡＰ座標から画面座標へ
            sx=-sox+(vx*scale>>12); //精度逃がしとオフセットを補正
            sy=-soy+(vy*scale>>12); //精度逃がしとオフセットを補正
            sw=(pChip.RectCnv[2]*scale>>12);
            sh=(pChip.RectCnv[3]*scale>>12);

            //描画範囲にあるか確認
            if(sx>=640 || sx+sw<=0 || sh+sy<=0 || sy>=960)
            {
                pMap.View5=false; //描画範囲外
                continue;
            }

            //描画リストへ登録
            pMap.View5=true; //描画範囲内
            pApp.pGame.Map.pMapDraw[pApp.pGame.Map.MapDrawNum]=pMap; //描画物
            pApp.pGame.Map.MapDrawNum++;//画面内に存在するマップオブジェクトの数
        }

        return;
    }
}
