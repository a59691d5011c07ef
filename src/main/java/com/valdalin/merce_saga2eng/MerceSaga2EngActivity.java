/*
 * Hosts the game in a full-screen OpenGL view and drives it from a main-thread Handler that
 * requests a render each frame and then advances an in-app billing state machine. MainRenderer
 * owns the shared MAIN_STRUCT; game code sets MarketFlag and BuyCheckFlag in it, and
 * DrawHandler.PaymentMessage reads them each tick to show dialogs or start purchases, history
 * queries and restores through BillingClientService. Billing callbacks write back into the same
 * struct and into m_PurchaseFlag, which the next tick turns into flag clears. Each granted
 * purchase updates the save data and saves it through the renderer.
 */
package com.valdalin.merce_saga2eng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public class MerceSaga2EngActivity extends Activity
{
	GLSurfaceView	m_glSurfaceView;				// OpenGLビューを表す変数
	MainRenderer	m_Renderer;						// OpenGLレンダラ
	/**
	 * Taken from the renderer rather than created here, so the billing code and the render thread
	 * read and write the same MarketFlag, SoundCheck and save data.
	 */
	MAIN_STRUCT	    m_MainStruct;					// メインデータ

	/*** Billing関連 ***/
    private BillingClientService mBillingClient;
    /**
     * Set to 1 only by a successful billing setup; PaymentMessage checks it when MarketFlag is 1
     * and shows the not-supported dialog while it is still 0.
     */
    private int m_SupportFlag = 0;
    /**
     * Written by purchase calls and callbacks and read once per handler tick: values 3 and -1 make
     * the next tick clear MarketFlag and set this to 6.
     */
    private int m_PurchaseFlag = 0;
    private static final String TAG = "Payment";
	/*** この▼にPublicKeyを入力 ***/
    static final String base64EncodedPublicKey =
			 "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/*********************** Activityステート処理 ********************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which is why it comes ahead of the
		// GLSurfaceView setup below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);					// Windowタイトル非表示
		setVolumeControlStream(AudioManager.STREAM_MUSIC);				// サウンドの音量調節ボタン（ＢＧＭのみ）

		// The renderer must exist before m_MainStruct is read from it and before the view and
		// billing code use either.
		m_Renderer = new MainRenderer(this);

		/*** レンダリング構造体 ***/
		m_MainStruct = m_Renderer.m_MainStruct;

	    /***　GLSurfaceの設定 ***/
	    m_glSurfaceView   = new GLSurfaceView(this);
	    m_glSurfaceView.setRenderer(m_Renderer);
	    // With on-demand rendering, frames are drawn only when DrawHandler calls requestRender, so
	    // the handler's delay sets the frame rate.
	    m_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);    // requestRender時のみ描画
	    setContentView( m_glSurfaceView );

		PaymentCreate( false );

		// The first tick waits 1000/30 = 33 ms; later ticks use SetFpsTime from the shared struct
		// instead.
		new DrawHandler( Looper.getMainLooper(), 30).StartHandler();

		// Hiding the system bars is done only on API level 29 and above; swiping shows them
		// briefly.
		if( Build.VERSION.SDK_INT >= 29 ) {
			final WindowInsetsControllerCompat controller =
					WindowCompat.getInsetsController( getWindow(), getWindow().getDecorView() );
			controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			controller.hide( WindowInsetsCompat.Type.systemBars() );
		}
	}

	// 開始時
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	// 停止時
	@Override
	protected void onStop()
	{
		super.onStop();
	}

    // 終了時
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Disposes the billing client and nulls the field so the shared callbacks no longer see a
        // live client.
        PaymentDestroy();
    }

	// 完全終了
	@Override
	public void finish()
	{
		// Overridden so that finishing never closes the activity directly: Yes kills the whole
		// process, and No leaves the activity running.
		AlertDialog.Builder dialog = createDialog("Close confirmation", "Are you sure you want to close?");
		if( dialog != null ){
			setDialogPositiveButton(dialog, "Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
					android.os.Process.killProcess( android.os.Process.myPid() );
				}
			});
			setDialogNegativeButton(dialog, "No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
				}
			});
			showDialog(dialog);
		}
	}

	// タッチ操作時に呼ばれる
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent( event );

		if( m_Renderer != null ){
			// The raw MotionEvent is passed to the renderer, which handles all touch input.
			m_Renderer.SetTouch( event );
	    }

		// Returning true keeps the activity receiving the rest of each gesture.
		return true;	// イベントは常に処理済みとして返す
	}

	// タッチ操作時に呼ばれるとき
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

	// 画面方向が変わった時（初期に行あっても）呼ばれる
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged( newConfig );
	}

	// ポーズからのレジューム
	@Override
	protected void onResume()
	{
		super.onResume();

        // GLSurfaceView requires its onResume and onPause to follow the activity's so its render
        // thread and GL context are restarted or released.
        m_glSurfaceView.onResume();			// GLSurface再開
        if( m_Renderer != null ){
			m_Renderer.RequestResume();		// 内部処理側も再開要求
        }
	}

	// ポーズ
	@Override
	protected void onPause()
	{
		super.onPause();

        m_glSurfaceView.onPause();			// GLSurface一時停止
        if( m_Renderer != null ){
            m_Renderer.RequestPause();		// 内部処理側もポーズに
        }
	}

	// フォーカスが当たった時に呼ばれるとき
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	// リスタート
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	// キー操作時に呼ばれる
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
    {
        if( event.getAction() == KeyEvent.ACTION_DOWN ){
            event.getKeyCode();
            // Pressing either volume key sets SoundCheck from 0 to 1 once; the event still goes to
            // super, so the music stream volume still changes.
            if( ( event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN ) || ( event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ) ){
                if( m_MainStruct.SoundCheck == 0 ){
                    m_MainStruct.SoundCheck = 1;
                }
            }
        }

        return super.dispatchKeyEvent(event);
	}

	// インスタンス状態の保存
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	// インスタンス状態の復元
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	/*********************************************************************************************************************************************/
    /* 以下、Payment制御 */

    public void PaymentCreate(boolean enable)
    {
        // Cleared before setup so a failed or slow setup leaves billing marked unsupported.
        m_SupportFlag = 0;

        // Initialize the Billing Client service
        mBillingClient = new BillingClientService();

        mBillingClient.Setup(this, base64EncodedPublicKey, new BillingClientCallback() {

            @Override
            public void onBillingClientSetupFinish(boolean success) {
                // 初期化完了時に通知される
                if( success ) {
                    // The client may already have been disposed by the time setup reports back, in
                    // which case billing stays unsupported.
                    if( mBillingClient != null ){
                        m_SupportFlag = 1;
                    }
                }
            }

            @Override
            public void onBillingClientPurchaseHistory(List<PurchaseHistoryRecord> purchases) {
                // 履歴が要求された時に通知される（保存データ復元用）
                if( m_MainStruct.pGame.Save.Config.JewelToken != null ){
                    if( m_MainStruct.pGame.Save.Config.JewelTokenSize == m_MainStruct.pGame.Save.Config.JewelToken.length ){
                        String	token_str = new String( m_MainStruct.pGame.Save.Config.JewelToken );	// トークン保持中
                        // トークンが一致する商品のトークン決済
                        for( PurchaseHistoryRecord record : purchases ){
                            if( token_str.equals( record.getPurchaseToken() ) ){
                                for( String item : record.getProducts() ){
                                    // Only text group 35 entries 0 to 4 count as consumable
                                    // products; the break leaves just this index loop, so other
                                    // products in the record are still checked.
                                    for( int lp = 0; lp < 5; lp++ ){		// 消費型アイテムのトークン消し込み
                                        if( item.equals( m_Renderer.rlTxt_GetText( m_MainStruct.System, 35, lp ) ) ){
                                            m_MainStruct.pGame.Save.Config.JewelToken = null;		// 消し込んでおく
                                            m_MainStruct.pGame.Save.Config.JewelTokenSize = 0;
                                            // Passing false for result grants the jewels and saves
                                            // without showing a dialog.
                                            paymentOK( m_MainStruct, lp, false, false );			// 決済
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Set after the loop whether or not any record matched, so the next tick
                        // clears MarketFlag and the restore wait ends.
                        m_PurchaseFlag = -1;	// リストア処理は終了
                    }
                }
            }

            @Override
            public PurchasedResultFlow onBillingClientPurchased(String sku, String purchaseToken) {
                // 購入が成功した時に通知される。CONSUME か ACKNOWLEDGE を返す
                String option_dat = m_Renderer.rlTxt_GetText(m_MainStruct.System, 35, 5);
                // Text group 35 entry 5 is the one non-consumable product, so it is acknowledged
                // instead of consumed.
                if( option_dat.equals( sku ) ){				// その時のインテントデータが購入オプションか？
                    return PurchasedResultFlow.ACKNOWLEDGE;				// 承認処理
                }

                // 購入トークンを保存
                m_MainStruct.pGame.Save.Config.JewelToken = purchaseToken.getBytes();
                m_MainStruct.pGame.Save.Config.JewelTokenSize = m_MainStruct.pGame.Save.Config.JewelToken.length;
                m_Renderer._Save_Process( m_MainStruct );

                return PurchasedResultFlow.CONSUME;		// 消費型購入
            }

            @Override
            public void onBillingClientFinishConsume(String sku, boolean result, String purchaseToken) {
                // consumeが終了した時に通知される（消費型）
                for( int lp = 0; lp < 5; lp++ ){		// 消費型アイテム
                    if( sku.equals( m_Renderer.rlTxt_GetText( m_MainStruct.System, 35, lp ) ) ){
                        // The saved token is cleared only when it belongs to this purchase,
                        // leaving another pending token in place for recovery.
                        if( purchaseToken.equals( new String( m_MainStruct.pGame.Save.Config.JewelToken ) ) ){
                            m_MainStruct.pGame.Save.Config.JewelToken = null;		// 消し込んでおく
                            m_MainStruct.pGame.Save.Config.JewelTokenSize = 0;
                        }
                        // The billing result goes in as result2: paymentOK always adds the jewels,
                        // but shows its dialog only when result2 is false.
                        paymentOK( m_MainStruct, lp, true, result );			// 決済
                    }
                }
            }

            @Override
            public void onBillingClientFinishAcknowledge(String sku, boolean result, String purchaseToken) {
                // acknowledgeが終了した時に通知される（非消費型)
                String	option_dat = m_Renderer.rlTxt_GetText( m_MainStruct.System, 35, 5 );
                if( option_dat.equals( sku ) ){		// その時のインテントデータが購入オプションか？
                    // Index 5 makes paymentOK set the saved PaymentFlag instead of adding jewels.
                    paymentOK( m_MainStruct, 5, true, result );			// 決済
                }
            }

            @Override
            public void onBillingClientRestoreFinish(boolean resultFlag) {
                // リストア完了時に通知される
                if( resultFlag ){
                    // MarketFlag 9 makes the next handler tick show the restore-completed dialog.
                    m_MainStruct.MarketFlag = 9;
                }
            }

            @Override
            public void onBillingClientPurchaseFailed(int responseCode) {
                // An already-owned item offers a restore of the same product; the dialog cannot be
                // dismissed without pressing Restore.
                if( responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ){
                    // すでに支払ってる
                    AlertDialog.Builder dialog = createDialog( "", "Incomplete purchase found, the restoration process will be performed." );
                    setDialogPositiveButton( dialog, "Restore", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){		// 購入OK
                            dialog.cancel();			// 支払いリストアを行う
                            m_MainStruct.MarketTime = m_Renderer.rlSys_GetTime( m_MainStruct.System );
                            m_MainStruct.MarketCount = 0;
                            // MarketTime and MarketCount are reset first so the timing the game
                            // tracks during the wait starts from this restore.
                            PaymentRestore( m_MainStruct.PaymentID );
                        }
                    });
                    showDialog( dialog );
                }else if( responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ){
                    // 接続できない場合の案内
                    AlertDialog.Builder dialog = createDialog( "", "No valid network found, Operate in a location with a good network." );
                    setDialogPositiveButton( dialog, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){		// 閉じる
                            dialog.cancel();
                            m_PurchaseFlag = -1;
                        }
                    });
                    showDialog( dialog );
                }else{
                    // Any other failure ends the wait at once; the next tick clears MarketFlag.
                    m_PurchaseFlag = -1;			// 処理待ち終了（エラー）
                }
            }
        });
    }

    public void PaymentDestroy()
    {
        if( mBillingClient != null ){
            mBillingClient.Dispose();
            mBillingClient = null;
        }
    }

    /**
     * Picks the grant by index: 0 to 4 add the jewel amount from data table 12 row type, 5 sets
     * PaymentFlag to 2. The grant and save always happen; result2 true returns right after, and
     * only result true with result2 false reaches the dialog code.
     */
    void paymentOK( MAIN_STRUCT ms, int type, boolean result, boolean result2 )
    {
        boolean ret = false;
        String title = "";
        String msg = "";
        String ok = "";

        if( ( type == 0 ) || ( type == 1 ) || ( type == 2 ) || ( type == 3 ) || ( type == 4 ) ){
            ret = paymentAddJewel( ms, m_Renderer.MCsv_GetData( ms, 12, type, 0 ) );
            if( result2 == true ){
                return;
            }
            title = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 260 );
            msg = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 261 );
            ok = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 262 );
        }else if( type == 5 ){		// Lite
            ret = paymentLite( ms, 2 );
            if( result2 == true ){
                return;
            }
            // BuyCheckFlag is cleared only for index 5, after a grant that goes on to the dialog
            // path.
            ms.BuyCheckFlag = 0;
            title = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 263 );
            msg = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 264 );
            ok = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 265 );
        }

        if( result == true ){			// 購入完了通知を出すか
            // ret is false only when index 5 finds PaymentFlag already at 2; then MarketFlag is
            // cleared with no dialog.
            if( ret == true ){
                // MarketFlag 6 matches no branch in PaymentMessage, so the handler starts nothing
                // new until the OK button sets it back to 0.
                ms.MarketFlag = 6;		// データリストアの追加正常終了通知
                AlertDialog.Builder dialog = createDialog( title, msg );
                if( dialog != null ){
                    setDialogPositiveButton( dialog, ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){		// 購入OK
                            dialog.cancel();
                            m_MainStruct.MarketFlag = 0;
                        }
                    });
                    showDialog( dialog );
                }
            }else{
                ms.MarketFlag = 0;		// データとしてのクリア
            }
        }
    }

    boolean paymentAddJewel( MAIN_STRUCT ms, int value )
    {
        // The total is capped at 0x00FFFFFF (16777215): for example 16777000 plus 500 gives
        // 16777500, which is clamped to 16777215.
        ms.pGame.Save.Config.JewelNum += value;		// データとして追加
        if( ms.pGame.Save.Config.JewelNum > 0x00FFFFFF ){
            ms.pGame.Save.Config.JewelNum = 0x00FFFFFF;
        }
        m_Renderer._Save_Process( ms );
        // Always reports success, so a jewel grant with result true and result2 false always shows
        // the completion dialog.
        return( true );
    }

    boolean paymentLite( MAIN_STRUCT ms, int level )
    {
        // Saves and returns true only when the level changes, so a repeated grant at the same
        // level writes nothing and returns false.
        if( ms.pGame.Save.Config.PaymentFlag != level ){
            ms.pGame.Save.Config.PaymentFlag = (short)level;
            m_Renderer._Save_Process( ms );
            return( true );
        }
        return( false );
    }

    public void PaymentBuy( int id )
    {
        String sku = m_Renderer.rlTxt_GetText( m_MainStruct.System, 35, id );
        // The flag is set before the request so a callback that sets it to -1 is not overwritten
        // afterwards.
        m_PurchaseFlag = 1;
        mBillingClient.RequestPurchase( sku );
    }

    public void PaymentRestore( int id )
    {
        String sku = m_Renderer.rlTxt_GetText( m_MainStruct.System, 35, id );
        m_PurchaseFlag = 1;
        // Same text lookup as PaymentBuy, but asks the client to restore that product instead of
        // buying it.
        mBillingClient.RestorePurchase( sku );
    }

    /*********************************************************************************************************************************************/
    /* 以下、Dialog系メソッド */

    private AlertDialog.Builder createDialog( String title, String message )
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( this );

        dialogBuilder.setTitle( title );
        dialogBuilder.setMessage( message );
        // Non-cancelable, so only a button press dismisses the dialog; the flow relies on this
        // because the button listeners are what move MarketFlag out of its waiting values.
        dialogBuilder.setCancelable( false );

        return dialogBuilder;
    }

    private void setDialogPositiveButton(AlertDialog.Builder dialogBuilder, String buttonLabel, DialogInterface.OnClickListener listener) {
        // The null checks let callers pass a builder straight through without checking it
        // themselves.
        if(dialogBuilder != null) {
            dialogBuilder.setPositiveButton(buttonLabel, listener);
        }
    }

    private void setDialogNeutralButton(AlertDialog.Builder dialogBuilder, String buttonLabel, DialogInterface.OnClickListener listener) {
        if(dialogBuilder != null) {
            dialogBuilder.setNeutralButton(buttonLabel, listener);
        }
    }

    private void setDialogNegativeButton(AlertDialog.Builder dialogBuilder, String buttonLabel, DialogInterface.OnClickListener listener) {
        if(dialogBuilder != null) {
            dialogBuilder.setNegativeButton(buttonLabel, listener);
        }
    }

    private void showDialog(AlertDialog.Builder dialogBuilder) {
        if(dialogBuilder != null) {
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }
    }

	// メインループ処理用
	class DrawHandler extends Handler
	{
		private int         m_nWaitTime;        // ＦＰＳからフレーム当たりの待ち時間を計算
		private boolean		m_bEndFlag;         // 終了用フラグ

		public DrawHandler( Looper looper, int nFps ) {
			super( looper );

			// Integer division: 30 fps gives 33 ms, so the first frame comes slightly faster than
			// 30 per second.
			m_nWaitTime = 1000 / nFps;
			m_bEndFlag  = false;
		}

		public void StartHandler() {
			m_bEndFlag  = false;
			this.sendMessageDelayed( this.obtainMessage( 0 ), m_nWaitTime );
		}

		public void StopHandler() {
			// Takes effect at the next message: that tick still requests a render, then stops
			// scheduling and skips PaymentMessage.
			m_bEndFlag  = true;
		}

		@Override
		public void handleMessage( Message msg )
		{
			long stime = System.currentTimeMillis();
			// The render is requested before the end-flag check, so a stopped handler still draws
			// one last frame.
			m_glSurfaceView.requestRender();    // 強制的に再描画

			if( m_bEndFlag ) {
				return;
			}

			long resttime = System.currentTimeMillis() - stime;
			// Only the time spent in this method is subtracted from SetFpsTime; for example 33
			// minus 2 ms gives a 31 ms delay, and a negative result is clamped to 0 so the next
			// tick is sent at once.
			resttime = ( m_MainStruct.SetFpsTime - resttime );	// 残り時間算出
			if( resttime < 0 ) {
				resttime = 0;
			}

			// 残りの待ち時間設定
			this.sendMessageDelayed( this.obtainMessage( 0 ), resttime );

			// Billing steps run after the next tick is scheduled, so a slow dialog setup delays
			// that tick no more than any other main-thread work.
			PaymentMessage( m_MainStruct, msg );	// ビリングクライアント関連のメッセージ通信
		}

		/**
		 * Runs each tick on the main thread and moves MarketFlag along: 2 asks whether to buy the
		 * full version, 1 starts a purchase or reports no support, 4 requests purchase history, 7
		 * offers a restore and 9 reports that a restore has finished. Each step first sets a value
		 * that matches no branch (3, 5, 6, 8 or 10), so it happens only once until a button or
		 * callback moves the flag on.
		 */
		public void PaymentMessage( MAIN_STRUCT ms, Message msg )
		{
			if( ms.MarketFlag == 2 ){		// Lite復元
				ms.MarketFlag = 6;
				String	yes_lite = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 266 );
				String	yes_msg1 = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 267 );
				String	yes_msg2 = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 268 );
				String	yes_btn = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 269 );
				String	yes_no = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 270 );
				AlertDialog.Builder chk_yes = createDialog( yes_lite, yes_msg1 + "\n" + yes_msg2 );
				setDialogPositiveButton( chk_yes, yes_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){		// 通常モードにするか
						dialog.cancel();
						// Yes sets MarketFlag to 1, so the next tick goes straight into the
						// purchase branch.
						m_MainStruct.MarketFlag = 1;		// 購入に進める
						m_MainStruct.pSeq.Lite_Alear = 1;	// Liteモードアラート無効化
					}
				});
				setDialogNegativeButton( chk_yes, yes_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){		// Liteモードのまま
						dialog.cancel();
						m_MainStruct.MarketFlag = 0;
						m_MainStruct.pSeq.Lite_Alear = 1;
					}
				});
				showDialog( chk_yes );					// ”通常購入するか”のアラートを発生
			}else if( ms.MarketFlag == 1 ){				// 以下開始時購入関連は0以外で行われる。
				if( m_SupportFlag == 0 ){				// この場合、決済プラットホームがサポートされてない
					ms.MarketFlag = 6;
					String	yes_ngTitle = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 251 );
					String	yes_ngMsg = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 252 );
					String	yes_button = m_Renderer.rlTxt_GetText( m_MainStruct.System, 0, 253 );
					AlertDialog.Builder chk_yes = createDialog( yes_ngTitle, yes_ngMsg );
					setDialogPositiveButton( chk_yes, yes_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){		// 閉じる
							dialog.cancel();
							m_MainStruct.MarketFlag = 0;
						}
					});
					showDialog( chk_yes );
				}else{					// 決済に入る
					// PaymentBuy at once sets this to 1, so a stale 3 or -1 from an earlier flow
					// cannot clear the new purchase's MarketFlag.
					m_PurchaseFlag = 0;				// 結果待ち状態にする
					ms.MarketFlag = 3;		// 購入を実行する。
					ms.MarketTime = m_Renderer.rlSys_GetTime( m_MainStruct.System );
					ms.MarketCount = 0;
					PaymentBuy( ms.PaymentID );
				}
			}else if( ms.MarketFlag != 3 ){
				if( ms.MarketFlag == 4 ){
					mBillingClient.RequestPurchaseHistory();	// 以前の履歴が無いかどうかをリクエスト
					ms.MarketFlag = 5;
					m_PurchaseFlag = 1;
				}else if( ms.MarketFlag == 7 ){
					ms.MarketFlag = 8;
					m_PurchaseFlag = 1;
					AlertDialog.Builder dialog = createDialog( "", "Search for incomplete purchases and perform the restoration process." );
					setDialogPositiveButton( dialog, "Restore", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){		// 購入OK
							dialog.cancel();			// 支払いリストアを行う
							m_MainStruct.MarketTime = m_Renderer.rlSys_GetTime( m_MainStruct.System );
							m_MainStruct.MarketCount = 0;
							// Passing null asks the client to search the user's own history for a
							// product to restore instead of naming one.
							mBillingClient.RestorePurchase( null );		// 自身の履歴から該当するものを探して決済実行
						}
					});
					showDialog( dialog );
				}else if( ms.MarketFlag == 9 ){		// リストア完了通知
					ms.MarketFlag = 10;
					AlertDialog.Builder dialog = createDialog( "", "Restore completed." );
					setDialogPositiveButton( dialog, "ＯＫ", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){		// 復元OK
							m_MainStruct.MarketFlag = 0;
							dialog.cancel();
						}
					});
					showDialog( dialog );
				}
			}

			int result = m_PurchaseFlag;
			// The 3 and -1 checks come before the BuyCheckFlag step, so a BuyCheckFlag of 1 clears
			// MarketFlag and BuyCheckFlag only on the following tick.
			if( m_PurchaseFlag == 3 ){
				ms.MarketFlag = 0;				// データのみのクリア
				ms.BuyCheckFlag = 0;
				m_PurchaseFlag = 6;
			}
			if( m_PurchaseFlag == -1 ){			// リストア処理が終了した場合
				ms.MarketFlag = 0;				// データのみのクリア
				m_PurchaseFlag = 6;
			}

			// Moving BuyCheckFlag to 2 makes this step happen once per request from the game.
			if( ms.BuyCheckFlag == 1 ){
				ms.BuyCheckFlag = 2;
				m_PurchaseFlag = 3;				// 初期からの場合待ちに移行する
			}
		}
	}
}
