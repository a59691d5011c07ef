package com.valdalin.merce_saga2eng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL用 レンダラ
 *
 * @note 
 *      実際の描画処理 GLSurfaceViewに設定するViewerです。
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
    /**
     * These units are nanoseconds: MILLISECOND is 1,000,000 and SECOND is 1,000,000,000.
     */
    public static final long MILLISECOND = 1000 * 1000;             // ミリ秒
    public static final long SECOND = 1000 * MILLISECOND;           // 1秒

    private int     m_OfsWidth      = -1;
    private int     m_OfsHeight     = -1;
    private int     m_SurWidth      = -1;
    private int     m_SurHeight     = -1;
    private int     m_OfsWidthBuf   = -1;
    private int     m_OfsHeightBuf  = -1;
    private int     m_SurWidthBuf   = -1;
    private int     m_SurHeightBuf  = -1;
    private float   m_ScaleXBuf     = -1.0f;
    private float   m_ScaleYBuf     = -1.0f;
    private int     GameDrawWait    = -1;                           // 描画待ち時間（ループ数）
    private boolean initFlag        = false;

    MAIN_STRUCT    m_MainStruct = new MAIN_STRUCT();

    public MainRenderer(Activity activity) {
        super(activity.getApplicationContext());

        // とりあえずレンダラー内での初期化を先に行う。
        InitLoad(m_MainStruct, activity);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // 一旦、未初期化のときは、黒一色で描画する。
        if (m_SurWidth <= 0 || m_SurHeight <= 0) {
            ScreenClear(gl, 0.0f, 0.0f, 0.0f);
            return;
        }

        // RlibMainにGLオブジェクトをセットする。
        m_MainStruct.System.glObj = gl;

        // 一度だけ初期化
        if(!initFlag) {
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
            gl.glDepthFunc(GL10.GL_LEQUAL);
            gl.glEnable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_ALPHA_TEST);
            gl.glDisable(GL10.GL_CULL_FACE);
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glDisable(GL10.GL_FOG);
            gl.glDisable(GL10.GL_LIGHTING);

            gl.glViewport(m_OfsWidth, m_OfsHeight, m_SurWidth, m_SurHeight);

            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // Top is 0 and bottom is the height, so the y axis points down with the origin at the
            // top left.
            gl.glOrthof(0.0f, m_SurWidth, m_SurHeight, 0.0f, -1.0f, 1.0f);

            //ゲーム画面クリア
            ScreenClear(gl, 0.0f,0.0f,0.0f);
            initFlag = true;
        }
        else {
            // Any Throwable from MainLoop is only printed, so the frame ends and the next frame
            // calls MainLoop again.
            try {
                //ゲーム本体
                MainLoop(m_MainStruct);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        int[]   ScaleCheck = new int[3];

        if (m_MainStruct.NewHWCheck == true) {
            m_MainStruct.WidthBuf = width;
            m_MainStruct.HeightBuf = height;
            if (height < width) {
                // 横向きの時は縦横を入れ替える
                width = m_MainStruct.HeightBuf;
                height = m_MainStruct.WidthBuf;
            }
        }
        else {
            // 大きい方のサイズをマスターとする。
            if ((m_MainStruct.WidthBuf + m_MainStruct.HeightBuf) < (width + height)) {
                m_MainStruct.WidthBuf = width;
                m_MainStruct.HeightBuf = height;
            }
            // 前回と同じサイズの時は、向きが同じ場合のみ更新する
            else if ((m_MainStruct.WidthBuf + m_MainStruct.HeightBuf) == (width + height)) {
                if (((width >= height) && (m_MainStruct.WidthBuf >= m_MainStruct.HeightBuf)) ||
                        ((width <= height) && (m_MainStruct.WidthBuf <= m_MainStruct.HeightBuf))) {
                    m_MainStruct.WidthBuf = width;
                    m_MainStruct.HeightBuf = height;
                }
                else {
                    width = m_MainStruct.WidthBuf;
                    height = m_MainStruct.HeightBuf;
                }
            }
            else {
                width = m_MainStruct.WidthBuf;
                height = m_MainStruct.HeightBuf;
            }
        }
        // 全体のスクリーサイズを保存
        int     AllWidth = width;
        int     AllHeight = height;

        {
                // アスペクト比3:2としたサイズを元にする。
                float ScaleX = (float) width / (float) 640;
                float ScaleY = (float) height / (float) 960;

                // 0.005単位に切り捨てる。
                ScaleX = (float) ((int) (ScaleX / 0.005f)) * 0.005f;
                ScaleY = (float) ((int) (ScaleY / 0.005f)) * 0.005f;

                // A scale truncates to zero only when a side is under 3.2 or 4.8 pixels; the base
                // size 640x960 is then used instead.
                if (ScaleX <= 0 || ScaleY <= 0) {
                    width = 640;
                    height = 960;
                }
                else {
                    // 小さい方のスケールに合わせます。
                    if (ScaleX > ScaleY) {
                        width = (int) (640 * ScaleY);
                        height = (int) (960 * ScaleY);
                    } else {
                        width = (int) (640 * ScaleX);
                        height = (int) (960 * ScaleX);
                    }
                }

                // 幅と高さの比で基準にする辺を決める。
                if ((width / 2) >= (height / 3)) {
                    // 高さ基準
                    m_OfsHeight = (AllHeight - height) / 2;
                    m_SurHeight = height;
                    m_SurWidth = m_SurHeight / 3 * 2;
                    m_OfsWidth = (AllWidth - m_SurWidth) / 2;

                    ScaleCheck[0] = m_SurHeight;
                    ScaleCheck[1] = 960;
                }
                else {
                    // 幅基準
                    m_OfsWidth = (AllWidth - width) / 2;
                    m_SurWidth = width;
                    m_SurHeight = m_SurWidth / 2 * 3;
                    m_OfsHeight = (AllHeight - m_SurHeight) / 2;

                    ScaleCheck[0] = m_SurWidth;
                    ScaleCheck[1] = 640;
                }
                // for KEY MAP Setting.
                Key_SetResizRect(m_MainStruct, m_OfsWidth, m_OfsHeight, m_SurWidth, m_SurHeight, 0, 0, 640, 960);
                ScaleCheck[2] = (ScaleCheck[0] / ScaleCheck[1]) * ScaleCheck[1];
        }

        // GameDrawWait is set only on the first surface change; later changes leave its current
        // value alone.
        if (GameDrawWait == -1) {
            GameDrawWait = 2;
        }

        {
            //３：２サイズバックアップ
            m_OfsWidthBuf = m_OfsWidth;
            m_OfsHeightBuf = m_OfsHeight;
            m_SurWidthBuf = m_SurWidth;
            m_SurHeightBuf = m_SurHeight;

            m_OfsWidth = 0;
            m_OfsHeight = 0;
            m_SurWidth = AllWidth;
            m_SurHeight = AllHeight;

            // 基準サイズに対するスケール
            m_ScaleXBuf = (float) m_SurWidthBuf / 640.0f;
            m_ScaleYBuf = (float) m_SurHeightBuf / 960.0f;
            // 0.005単位に切り捨てる。
            m_ScaleXBuf = (float) ((int) (m_ScaleXBuf / 0.005f)) * 0.005f;
            m_ScaleYBuf = (float) ((int) (m_ScaleYBuf / 0.005f)) * 0.005f;
            m_SurWidthBuf = (int) (640.0f * m_ScaleXBuf);
            m_SurHeightBuf = (int) (960.0f * m_ScaleYBuf);

            // 画面位置
            m_OfsWidthBuf = (m_SurWidth - m_SurWidthBuf) >> 1;
            m_OfsHeightBuf = (m_SurHeight - m_SurHeightBuf) >> 1;

            // GLスクリーンを再初期化
            if (m_MainStruct.NewHWCheck) {
                initFlag = false;
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        ScreenClear(gl, 0.0f,0.0f,0.0f);
    }

    /**
     * 画面をリジューム
     *
     */
    public void RequestResume() {
        // Forcing initFlag false reapplies the GL state on the next frame, because the context may
        // have been recreated while paused.
        initFlag = false;
        if(m_MainStruct.SeqNow > 302){
            // The config is saved on resume only once SeqNow is past 302.
            MSave_Config(m_MainStruct, false);
        }
        // サウンドの再開
        rlSnd_ResumeSound(m_MainStruct.System);

        // タッチ状態（イベント）をRESET！
        Key_Resume(m_MainStruct);
    }

    /**
     * 画面をポーズ
     *
     */
    public void RequestPause() {
        // 音関連の停止
        if(m_MainStruct.SeqNow > 101) {
            MSound_StopAllBGM(m_MainStruct);

            // FBO,EFT,IMG,SNDの停止
            rlFbo_Pause(m_MainStruct.System);
            rlEftEx_Pause(m_MainStruct.System);
            rlImg_Pause(m_MainStruct.System);
            rlSnd_Pause(m_MainStruct.System);

            // BaseTime is stored in wall-clock milliseconds from rlSys_GetTime. The layer array is
            // replaced by 31 empty slots, dropping the previous references.
            m_MainStruct.ResumeFlag = 1;

            if(m_MainStruct.pGame != null) {
                m_MainStruct.pGame.BaseTime = rlSys_GetTime(m_MainStruct.System);
                m_MainStruct.pGame.MapCharaLayerP = new CHARA_DATA[31];   //レイヤー最大数
            }
        }
    }

    /**
     * 画面をクリアする。
     *
     * @param       gl			    [in] GL
     * @param       color_r		    [in] 色R
     * @param       color_g		    [in] 色G
     * @param       color_b		    [in] 色B
     */
    public void ScreenClear(GL10 gl, float color_r, float color_g, float color_b) {
        if (gl != null) {
            gl.glClearColor(color_r, color_g, color_b, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        }
    }

    /**
     * タッチ
     *
     * @param		event   [in] MotionEvent     イベント情報
     */
    public void SetTouch(MotionEvent event) {
        Key_SetInfo(m_MainStruct, event);
    }

    // サーフェス破棄時に呼び出される
    @Override
    public void surfaceDestroyed(SurfaceHolder Holder) {
        super.surfaceDestroyed(Holder);
    }


    /**
     * ミドルウェア初期化
     *
     * @param activity  [in]    Activity
     * @param fonImgStart  [in]    フォント画像開始機種依存
     * @param fonImgEnd    [in]    フォント画像終了機種依存
     * @param rand_max  [in]    乱数器作成数
     * @return  RlibMain    ライブラリ制御オブジェクト
     * @note    戻り値をシステム用として使うこと
     */
    public RlibMain rlSys_Init(Activity activity, int fonImgStart, int fonImgEnd, int rand_max){
        RlibMain pRMain = new RlibMain();

        //ディフォルトの画面サイズを記憶
        WindowManager windowmanager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowmanager.getDefaultDisplay();
        pRMain.SysActivity        = activity;
        pRMain.Screen[0]          = disp.getWidth();
        pRMain.Screen[1]          = disp.getHeight();
        // Screen/2 is integer division. A 1080-wide display gives 540 - 320 = 220 as the x origin
        // of the 640x960 area.
        pRMain.Origin[0]		  = (int)((pRMain.Screen[0] / 2) - (float)640 / (float)2);
        pRMain.Origin[1]		  = (int)((pRMain.Screen[1] / 2) - (float)960 / (float)2);

        pRMain.GameSize[0]        = 640;
        pRMain.GameSize[1]        = 960;

        //サスペンドフラグ初期化
        pRMain.Suspend_Flag = 0;

        //GC稼動待ち時間
        pRMain.GcWait = 0;

        rlGra_SystemInit(pRMain);
        rlEtc_Init(pRMain, rand_max);

        return pRMain;
    }

    /**
     * System Init Check
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @return	boolean		true システムと画像が初期化済み  false 未初期化
     * @note 　　ゲームをループさせるときに使用して下さい。
     */
    public boolean rlSys_SetInitOK(RlibMain pRMain){
        // This tests only the sub code ErrorCode[1], while rlSys_LoopHeadCheck and
        // rlSys_ErrorCheck test the main code ErrorCode[0].
        if(pRMain.ErrorCode[1] == 0)	return true;
        else 							return false;
    }

    /**
     * システム時間を取得
     *
     * エポックからのミリ秒を取得 すべての時間計算はこれを使うこと。すべての時間はミリ秒単位
     *
     * @return(long)       取得時間(ミリ秒単位)
     */
    public long rlSys_GetTime(RlibMain pRMain){
        long 	Now;
        // This is wall-clock time, so a change to the device clock shifts every value derived from
        // it. pRMain is not used.
        Now = System.currentTimeMillis();
        return Now;
    }

    /**
     * メインループ　開始時チェック
     *
     * メインループ開始時にエラーチェックする
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @return	boolean		true ループ問題なし  false エラーあり
     */
    public boolean rlSys_LoopHeadCheck(RlibMain pRMain){
        if(pRMain.ErrorCode[0] == 0)	return true;
        else {
            // While an error is stored, the error text is drawn again on every call.
            _rlSys_DrawError(pRMain);
            return false;
        }
    }

    /**
     * rlSys用　エラー時の描画
     *
     * エラー時に呼ばれ、メッセージを描画します。
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @return void
     */
    public void _rlSys_DrawError(RlibMain pRMain){
        String[] Message={
                "エラーが発生しました。",
                "アプリを再起動してください。",
                "エラーコード：" 	+ pRMain.ErrorCode[0] + "-" + pRMain.ErrorCode[1],
                pRMain.ErrorMSG,
                "戻るボタンでアプリを終了します。"
        };

        // Lines are centred at x = 320, half the 640 base width, and at y 65, 90, 115 and 140,
        // with a wider gap before the last line at 190.
        rlStrImg_Draw(pRMain,
                -1,
                Message[0],
                0xffffff,
                640 >> 1,
                65,
                1,
                255
        );

        rlStrImg_Draw(pRMain,
                -1,
                Message[1],
                0xffffff,
                640 >> 1,
                90,
                1,
                255
        );

        rlStrImg_Draw(pRMain,
                -1,
                Message[2],
                0xffffff,
                640 >> 1,
                115,
                1,
                255
        );

        rlStrImg_Draw(pRMain,
                -1,
                Message[3],
                0xffffff,
                640 >> 1,
                140,
                1,
                255
        );

        rlStrImg_Draw(pRMain,
                -1,
                Message[4],
                0xffffff,
                640 >> 1,
                190,
                1,
                255
        );

    }

    /**
     * rlSys用　エラー監視
     *
     * エラー監視
     *
     * @param	pRMain				[in]	ライブラリ制御オブジェクト
     * @return	boolean             エラーがあればfalse
     */
    public boolean rlSys_ErrorCheck(RlibMain pRMain){
        boolean flag;

        if(pRMain.ErrorCode[0] == 0)	flag = true;
        else							flag = false;

        return flag;
    }

    /**
     * ヒープをチェックする
     *
     * @param	pRMain				[in]	ライブラリ制御オブジェクト
     * @param	byte_max			[in]	予定数
     * @return	boolean				true それだけあります。
     *             		            false それだけ充分ではないです。
     */
    public boolean rlSys_CheckHeap(RlibMain pRMain,long byte_max){
        Runtime info = Runtime.getRuntime();

        // Only memory already free in the current heap is compared, and it must be strictly
        // greater than byte_max.
        if(byte_max < info.freeMemory())	return true;
        else						 		return false;

    }

    /**
     * 確保済みのメモリ総量を返します。
     */
    public long rlSys_GetTotalMemory(RlibMain pRMain){
        Runtime info = Runtime.getRuntime();

        return info.totalMemory();
    }

    /**
     * フリーのメモリ数を返す
     */
    public long rlSys_GetFreeMemory(RlibMain pRMain){
        Runtime info = Runtime.getRuntime();

        return info.freeMemory();

    }

    /**
     * 使用されているヒープを取得
     *
     * @return(long)	 	ヒープ容量
     * @attention   内部で最大ヒープを記憶します。
     */
    public long rlSys_GetUsedHeap(RlibMain pRMain){
        Runtime info = Runtime.getRuntime();
        // Every call also raises MaxUseMemory, so rlSys_CheckMaxHeap only reflects heap values
        // sampled through this method.
        long UsedHeap = (long)(info.totalMemory() - info.freeMemory());

        if(pRMain.MaxUseMemory < UsedHeap){
            pRMain.MaxUseMemory = UsedHeap;
        }

        return UsedHeap ;
    }

    /**
     * 最大使用ヒープを取得
     *
     * @param	pRMain				[in]	ライブラリ制御オブジェクト
     * @return(long)	 	ヒープ容量
     * @caution   最大使用量を取得する。リアルタイム値は、rlSys_GetUsedHeap関数を使用して下さい。
     */
    public long rlSys_CheckMaxHeap(RlibMain pRMain) {
        return pRMain.MaxUseMemory ;
    }

    /**
     * 符号なし整数に変換する（リトルエンディアン）
     *
     * @param   byte_max        [in] 取得バイト数 1,2,4,8
     * @param   Data            [in] 生データ
     * @param   ofs             [in] 取得オフセット
     * @return(long)       数値
     */
    public long rlSys_CtoIU(int byte_max,byte[] Data,int ofs){
        int u1,u2,u3,u4,u5,u6,u7,u8;
        long val;

        if( Data == null )	return 0;

        // Bytes are little-endian, and each is widened from signed to 0..255. Example: {0x34,
        // 0x12} with byte_max 2 gives 0x1234 = 4660. Any byte_max other than 1, 2 or 4 reads eight
        // bytes, and the array must hold ofs+byte_max bytes.
        u1 = Data[ofs];
        if(u1 < 0)	u1 = 256 + u1;

        if(byte_max == 1)	return u1;

        u2 = Data[ofs + 1];
        if(u2 < 0)	u2 = 256 + u2;
        if(byte_max == 2)	return (u2 << 8) + u1;

        u3 = Data[ofs + 2];
        if(u3 < 0)	u3 = 256 + u3;
        u4 = Data[ofs + 3];
        if(u4 < 0)	u4 = 256 + u4;
        if(byte_max == 4)	return (u2 << 8) + u1 + (u3 << 16) + (u4 << 24);

        u5 = Data[ofs + 4];
        if(u5 < 0)	u5 = 256 + u5;
        u6 = Data[ofs + 5];
        if(u6 < 0)	u6 = 256 + u6;
        u7 = Data[ofs + 6];
        if(u7 < 0)	u7 = 256 + u7;
        u8 = Data[ofs + 7];
        if(u8 < 0)	u8 = 256 + u8;
        val = (u2 << 8) + u1 + (u3 << 16) + ((long) u4 << 24) + ((long) u5 << 32) + ((long) u6 << 40) + ((long) u7 << 48) + ((long) u8 << 56);

        return val;
    }

    /**
     * 符号ありに変換する
     *
     * @param   byte_max        [in] 取得バイト数 1,2,4,8
     * @param   Data            [in] 生データ
     * @param   ofs             [in] 取得オフセット
     * @return(long)       数値
     */
    public long rlSys_CtoIS(int byte_max,byte[] Data,int ofs){
        long val;
        if( Data== null)	return 0;

        val = rlSys_CtoIU(byte_max,Data,ofs);

        // One byte 0xFF is 255 unsigned, giving 255-255-1 = -1. Two bytes 0x8000 give
        // 32768-65535-1 = -32768.
        if(byte_max == 1){
            //マイナスチェック
            if(0x80 <= val)	val = val - 0xff - 1;
        }
        else if(byte_max == 2) {
            //マイナスチェック
            if(0x8000 <= val)	val = val - 0xffff - 1;
        }
        else if(byte_max == 4) {
            //マイナスチェック
            if(0x80000000 < val)	val = val - 0xffffffff - 1;
        }
        else if(byte_max == 8) {
            //マイナスチェック
            if(0x8000000000000000l < val)	val = val - 0xffffffffffffffffl - 1;
        }
        return  val;
    }

    /**
     * サスペンドを管理します
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @param	MainLoop        [in] true だったら中 false だったらSurfaceからの呼び出し
     */
    public void rlSys_Suspend_Flag(RlibMain pRMain,boolean MainLoop){
        // States go 0 to 1 when called from the surface, then 1 to 2 on the next main-loop call. A
        // state of 2 stays until a surface call sets 1 again.
        if(!MainLoop)	pRMain.Suspend_Flag = 1;
        else if(MainLoop && pRMain.Suspend_Flag == 1){
            pRMain.Suspend_Flag = 2;
        }
        return;
    }

    /**
     * アプリを終了します。
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @return void
     * @note            一応クラッシュしたり、例外が発生した場合しか、呼んではだめです。
     */
    public void rlSys_EndApp(RlibMain pRMain){
        // This kills the process at once, with no activity lifecycle callbacks and nothing saved.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * エラーコードを登録します
     *
     * @param       Erroe1	[in] エラーコードメイン
     * @param       Error2	[in] エラーコードサブ
     * @param       str		[in] 表示文字列
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @return void
     */
    public void rlSys_SetError(RlibMain pRMain, int Erroe1,int Error2,String str){
        // Only the first error is kept; later calls are ignored while ErrorCode[0] is nonzero. The
        // used heap at that moment is recorded with it.
        if(pRMain.ErrorCode[0] == 0){
            pRMain.ErrorCode[0] = Erroe1;
            pRMain.ErrorCode[1] = Error2;
            pRMain.ErrorMSG		= str;
            pRMain.ErrorMem     = rlSys_GetUsedHeap(pRMain);
        }
        return;
    }

    /**
     * 距離を返します。
     *
     * @param	pTarget1 [in]	座標構造体
     * @param	pTarget2 [in]	座標構造体
     */
    public float rlSys_GetSqrtLen(Point pTarget1, Point pTarget2){
        float sx, sy;

        sx = rlEtc_Abs(pTarget1.x - pTarget2.x);
        sy = rlEtc_Abs(pTarget1.y - pTarget2.y);

        return (float)Math.sqrt(Math.pow(sx,2) + Math.pow(sy,2));
    }

    /**
     * 距離を返します。
     *
     * @param	pTarget1 [in]	座標構造体
     * @param	pTarget2 [in]	座標構造体
     */
    public float rlSys_GetSqrtLen(PointF pTarget1, PointF pTarget2){
        float sx, sy;

        sx = rlEtc_Abs(pTarget1.x - pTarget2.x);
        sy = rlEtc_Abs(pTarget1.y - pTarget2.y);

        return (float)Math.sqrt(Math.pow(sx,2) + Math.pow(sy,2));
    }

    /**
     * pStartPos座標とpTargetPos座標の線上にSetSqrtLen距離分の座標を返します
     *
     * @param	pStartPos  [in]	開始座標
     * @param	pTargetPos [in] 目標座標
     * @param	SetSqrtLen [in] セットする距離
     * @param	pNowPos    [in/out] リターン座標
     */
    public void rlSys_GetSqrtSetLenPos(PointF pStartPos , PointF pTargetPos, float SetSqrtLen, Point pNowPos){
        float SqrtLen;
        float m,x,y;

        if(pNowPos == null)	return;

        SqrtLen = rlSys_GetSqrtLen(pStartPos,pTargetPos);

        // m is the fraction of the start-to-target distance. Start (0,0), target (3,4) and length
        // 10 give m = 2 and the point (6,8), past the target. Results are truncated to int.
        m = SetSqrtLen / SqrtLen;
        x = pTargetPos.x - pStartPos.x;
        y = pTargetPos.y - pStartPos.y;

        pNowPos.x = (int)(pStartPos.x + (x * m));
        pNowPos.y = (int)(pStartPos.y + (y * m));
        return;
    }

    /**
     * URLを開きます
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @param	url               [in] URL
     *
     */
    public void rlSys_OpenURL(RlibMain pRMain, String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app can handle the URI.
        pRMain.SysActivity.startActivity(intent);
    }
    /**
     * サウンドシステムを起動します
     *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @param se_max	[in] SE最大数
     * @param volume	[in] ディフォルトボリューム
     * @return	boolean		true 成功
     * @note 内部でサウンドのテーブルやバッファを確保します。
     */
    public boolean rlSnd_SystemInit(RlibMain pRMain, int se_max, float volume){
        //BGMオブジェクトNULLSET
        pRMain.pBGM				= null;
        pRMain.BGMSoundPlayNo	= -1;										//再生番号を削除。
        pRMain.SoundVolume		= volume;
        pRMain.SoundMute[0]		= false;									//0=BGM,1=SE
        pRMain.SoundMute[1]		= false;
        pRMain.SoundMuteSet[0]	= false;									//0=BGM,1=SE
        pRMain.SoundMuteSet[1]	= false;									//0=BGM,1=SE
        pRMain.BGMTime			= 0;
        pRMain.FadeTimeCount	= 0;
        pRMain.FadeTime			= 0;

        pRMain.SoundAudioManager = (AudioManager)pRMain.SysActivity.getSystemService(Context.AUDIO_SERVICE);

        try {
            pRMain.SESound = new SoundPool(se_max, AudioManager.STREAM_MUSIC, 0);
            pRMain.SESoundID = new int[se_max];
        }
        catch(Throwable e){
            // Code 6 means the SoundPool is still null after the failure; code 7 means it exists
            // and the failure came after it.
            if (pRMain.SESound == null) {
                rlSys_SetError(pRMain, 400, 6, e.toString());
            }
            else{
                rlSys_SetError(pRMain, 400, 7, e.toString());
            }
            return false;
        }

        int i;
        for(i = 0; i < se_max; i ++) {
            pRMain.SESoundID[i] = -1;
        }
        pRMain.SESoundMax = se_max;

        return true;
    }

    /**
     * サウンドをロードし配列に登録する。
     *
     * @param	pRMain		[in]  ライブラリ制御オブジェクト
     * @param	sound_type	[in]  0-> BGM  1-> SE
     * @param	FleID		[in]  ファイルID
     * @param	SndNo		[in]  SE登録番号
     * @return	boolean		true 成功
     */
    public boolean rlSnd_LoadSound(RlibMain pRMain, int sound_type, int FleID, int SndNo){
        AssetFileDescriptor afd;
        //BGM
        if(sound_type == 0){

            // The previous player is stopped and reset before a new one is created, so only one
            // BGM player is ever referenced.
            if(pRMain.pBGM != null){
                if(pRMain.pBGM.isPlaying())	pRMain.pBGM.stop();
                pRMain.pBGM.reset();

                pRMain.pBGM = null;
            }

            try{
                afd = rlFle_GetAssetFileDescriptor(pRMain, FleID);

                if(afd == null) return false;

                pRMain.pBGM = new MediaPlayer();
                pRMain.pBGM.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                afd.close();
                pRMain.pBGM.prepare();
            }
            catch(Throwable e){
                rlSys_SetError(pRMain, 401, 8, e.toString());
                return	false;
            }
            // Completion events come to this class, which is needed for looping on Android 5.0 and
            // later, where setLooping is false.
            pRMain.pBGM.setOnCompletionListener(this);
            pRMain.pBGM.setVolume(pRMain.SoundVolume, pRMain.SoundVolume);
        }
        //SE
        else if(sound_type == 1){
            if(SndNo < 0)								    	return false;
            if(SndNo >= pRMain.SESoundMax)		            	return false;
            // A slot already holding an ID is not reloaded; callers get false and must clear the
            // slot to -1 first.
            if(pRMain.SESoundID[SndNo] != -1)					return false;

            afd = rlFle_GetAssetFileDescriptor(pRMain, FleID);

            // SoundPool.load returns at once and decodes in the background, so playing this ID
            // straight away may give no sound.
            pRMain.SESoundID[SndNo] = pRMain.SESound.load(afd, 1);
            try {
                afd.close();
            } catch(IOException ex) {
                ex.printStackTrace();
                rlSys_SetError(pRMain, 401, 9, ex.toString());
            }
        }

        return	true;
    }

    public boolean rlSnd_LoadSound(RlibMain pRMain, int sound_type, String fleName, int SndNo){
        AssetFileDescriptor afd;
        //BGM
        if(sound_type == 0){
            if(pRMain.pBGM != null){
                if(pRMain.pBGM.isPlaying())	pRMain.pBGM.stop();
                pRMain.pBGM.reset();

                pRMain.pBGM = null;
            }

            try{
                afd = rlFle_GetAssetFileDescriptor(pRMain, fleName);

                if(afd == null) return false;

                pRMain.pBGM = new MediaPlayer();
                pRMain.pBGM.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                afd.close();
                pRMain.pBGM.prepare();
            }
            catch(Throwable e){
                rlSys_SetError(pRMain, 401, 10, e.toString());
                return	false;
            }
            pRMain.pBGM.setOnCompletionListener(this);
            pRMain.pBGM.setVolume(pRMain.SoundVolume, pRMain.SoundVolume);
        }
        //SE
        else if(sound_type == 1){
            if(SndNo < 0)								    	return false;
            if(SndNo >= pRMain.SESoundMax)		            	return false;
            if(pRMain.SESoundID[SndNo] != -1)					return false;

            afd = rlFle_GetAssetFileDescriptor(pRMain, fleName);

            pRMain.SESoundID[SndNo] = pRMain.SESound.load(afd, 1);
            try {
                afd.close();
            } catch(IOException ex) {
                ex.printStackTrace();
                rlSys_SetError(pRMain, 401, 11, ex.toString());
            }
        }

        return	true;
    }

	/**
	 * BGMやSEを鳴らすする
	 *
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
	 * @param	no		 [in] 番号
	 * @param	sound_type [in] サウンドタイプ
	 * @param   msec     [in] 開始時間
	 */
	public void rlSnd_Play(RlibMain pRMain, int no, int sound_type, int msec){
		// sound_type indexes SoundMuteSet, so only 0 (BGM) and 1 (SE) are valid. A muted type
		// returns before anything is loaded.
		if(pRMain.SoundMuteSet[sound_type]) return;
		// BGMのファイルID
		int fileNo = no + (591);
        if(sound_type == 0) {
                    //BGMが前回と違う場合のみ演奏。
                    if (pRMain.BGMSoundPlayNo != no) {
                        //一度捨ててから鳴らす
                        rlSnd_LoadSound(pRMain, sound_type, fileNo, 0);

                        if (pRMain.pBGM.isPlaying()) {
                            pRMain.pBGM.pause();
                        }

                        pRMain.pBGM.setVolume(pRMain.SoundVolume, pRMain.SoundVolume);
                        pRMain.pBGM.seekTo(msec);
                        // Androidのバージョンが5.0以上はCompletionでループを行う。
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            pRMain.pBGM.setLooping(false);
                        }
                        // Androidのバージョンが5.0未満はMediaPlayerのループ機能を使う。
                        else {
                            pRMain.pBGM.setLooping(true);
                        }
                        pRMain.pBGM.start();

                        pRMain.BGMSoundPlayNo = no;
                    }
        }
        else if(sound_type == 1) {
		    if(pRMain.SESoundID != null){
				float	vol = rlSnd_GetVolume(pRMain);
				if(pRMain.SESoundID[no] != -1){
					pRMain.SESound.play(pRMain.SESoundID[no], (float)vol * (float)100, (float)vol * (float)100, 1, 0, 1.0f);
				}
			}
		}
		return;
	}

    /**
     *  BGM停止(ゆっくりと)
     * @param	pRMain	[in]	ライブラリ制御オブジェクト
     * @param       FadeTime	[in] ミリ秒数
     */
    public void rlSnd_FadeStopBGM(RlibMain pRMain, int FadeTime){
        if(pRMain.pBGM != null){
            // A fade is armed only when none is running, so calls during a fade do not restart it.
            // Nothing is armed without a BGM player.
            if(pRMain.FadeTimeCount == 0){
                pRMain.FadeTime 		= FadeTime;
                pRMain.FadeTimeCount	= FadeTime;
                pRMain.FadeStartVol		= pRMain.SoundVolume;
            }
        }
        return;
    }

}
