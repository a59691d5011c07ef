package com.valdalin.merce_saga2eng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	///////////////////////////////////////////////////////////////////////////////////
	//	フレームバッファ
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * フレームバッファを一時停止する
	 * @param pRMain	RLIBメインデータ
	 */
	public void rlFbo_Pause(RlibMain pRMain) {
		int i;
		RLFBO_DATA	pFbo;
		int [] BFTmp = new int[1];
		int [] texture = new int[1];
		GL11ExtensionPack gl11ep = (GL11ExtensionPack) pRMain.glObj;
		
		// Only slots marked in FboUseFlag are torn down and flagged for resume.
		if( pRMain.FboDataNum > 0 ) {
			for(i=0;i<pRMain.FboDataNum;i++) {
				if( pRMain.FboUseFlag[i] != 0 ) {
					pFbo = pRMain.pFboData[i];
					if( pFbo.RenderFboId != 0 ) {
						BFTmp[0] = pFbo.RenderFboId;
						gl11ep.glDeleteFramebuffersOES(1, BFTmp, 0);
					}
					if( pFbo.RenderDepId != 0 ) {
						BFTmp[0] = pFbo.RenderDepId;
						gl11ep.glDeleteRenderbuffersOES(1, BFTmp, 0);
					}
					if( pRMain.pFboData[i].RenderTex.TexId != 0 ) {
						texture[0] = pFbo.RenderTex.TexId;
						pRMain.glObj.glDeleteTextures(1, texture, 0);
					}
					
					// The FBO, renderbuffer and texture ids stay in pFbo after deletion. Resume
					// binds and reuses those same ids.
					pFbo.ResumeFlag = true;
				}
			}
		}

		// Setting the count to 0 makes rlFbo_Resume start again from slot 0.
		pRMain.FboResumeCount = 0;
		
		rlGra_FillAll( pRMain, -1,
				0x00000000,	//ARGB
				0xff);
	}

	/**
	 * フレームバッファを再開する
	 * @param pRMain	RLIBメインデータ
	 * @return		TRUEは再開完了
	 */
	public boolean rlFbo_Resume(RlibMain pRMain) {
		int i;
		
		if( pRMain.FboDataNum > 0 ) {
			// Only one FBO is rebuilt per call, so the work is spread over frames. With 3 FBOs the
			// third call returns true. With none, the first call returns true at once.
			i = pRMain.FboResumeCount;
			if( pRMain.FboUseFlag[i] != 0 ) {
				rlFbo_ResumeCreateFBO( pRMain, i,
						pRMain.FboUseWidth[i],
						pRMain.FboUseHeight[i],
						pRMain.FboUseBitType[i]);
			}
			pRMain.FboResumeCount++;
		}
		
		if( pRMain.FboResumeCount >= pRMain.FboDataNum ) {
			return true;
		}
		return false;
	}

	/**
	 * フレームバッファを再生成する
	 * @param pRMain	RLIBメインデータ
	 * @param Id	フレームバッファID
	 * @param width	横幅
	 * @param height	高さ
	 * @param bit_type	ピクセルデータ型
	 * @return		TRUEならば成功
	 */
	public boolean rlFbo_ResumeCreateFBO(RlibMain pRMain, int Id, int width,int height,int bit_type ) {
		GL11ExtensionPack gl11ep = (GL11ExtensionPack) pRMain.glObj;
		int [] OldFBO = new int[1];
		RLFBO_DATA pFbo;
		
		// Id is checked against FboDataNum before pFboData is indexed.
		if( Id < 0 || Id > pRMain.FboDataNum ) {
			return false;
		}
		
		pFbo = pRMain.pFboData[Id];
		
		if( pFbo.ResumeFlag == false ) {
			return false;
		}
		
		// The flag is cleared before any GL work, so a slot that fails here is not retried by a
		// later call.
		pFbo.ResumeFlag = false;
		
        //現在のFBO保存
		pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, OldFBO, 0);
		
		//FBOをバインド
		gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, pFbo.RenderFboId);
		
		//テクスチャ生成
		rlImg_LoadResumeNullImage( pRMain, pFbo.RenderTex,
				width,
				height,
				GL10.GL_LINEAR,
				GL10.GL_LINEAR,
				bit_type
				);
		rlImg_DelActive( pRMain );
		
		// The texture must exist before it can be attached as the colour buffer. A throw here is
		// reported as error 2302/5.
		try{
			//フレーム・バッファ・オブジェクトを、テクスチャに関連づける
			gl11ep.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES,
					GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES,
					GL10.GL_TEXTURE_2D,
					pFbo.RenderTex.TexId,
					0 );
		} catch(Throwable e) {
			rlSys_SetError( pRMain, 2302, 5, e.toString() );
			return false;
		}
		
		//デプスバッファの再生成
		gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, pFbo.RenderDepId);
		// Depth storage uses the power-of-two texture size, so it matches the colour attachment.
		gl11ep.glRenderbufferStorageOES(GL11ExtensionPack.GL_RENDERBUFFER_OES,
				GL11ExtensionPack.GL_DEPTH_COMPONENT16_OES,
				pFbo.RenderTex.MultWidth,
				pFbo.RenderTex.MultHeight );
		gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 0);
		//フレーム・バッファ・オブジェクト
		gl11ep.glFramebufferRenderbufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES,
				GL11ExtensionPack.GL_DEPTH_ATTACHMENT_OES,
				GL11ExtensionPack.GL_RENDERBUFFER_OES,
				pFbo.RenderDepId);
		
		//FBOチェック
		if( gl11ep.glCheckFramebufferStatusOES( GL11ExtensionPack.GL_FRAMEBUFFER_OES )
				!= GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES ){
			rlSys_SetError( pRMain, 2302, 6, "FBO Create Failed" );
			return false;
		}

		//元のFBOに戻す
		gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, OldFBO[0] );
		
		return true;
	}

	/**
	 * 描画先バッファの切り替え
	 * @param pRMain	RLIBメインデータ
	 * @return		切り替え後の描画バッファNo
	 */
	public int rlFbo_ChangeDispBuff(RlibMain pRMain) {
		if( pRMain.DispBufNo == 1 ) {
			pRMain.DispBufNo = 2;
		}else {
			pRMain.DispBufNo = 1;	
		}
		// This overrides the toggle above, so the method always returns 1.
		pRMain.DispBufNo = 1; //描画バッファは常に1に固定
		return pRMain.DispBufNo;
	}
	

	///////////////////////////////////////////////////////////////////////////////////
	//	イメージモジュール
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * イメージ初期化
	 * @param	pRMain	メインワークデータ
	 * @param	max	最大イメージ格納数
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_SystemInit(RlibMain pRMain, int max) {
		int i;

		// Calling this again deletes every texture held by the previous table first.
		if (pRMain.ImgData != null) {
			rlImg_SystemRelease(pRMain);	//以前のイメージ初期化はここで解放
		}
		pRMain.ImgLastActive = 0;			//最後にアクティブにされたイメージのID

		if (max > 0) {
			try {
				// ImgDataMax is set only after every slot is allocated. If allocation fails, error
				// 3 means the array itself failed and error 4 means a slot failed.
				pRMain.ImgData = new RLIMG_DATA[max];

				for (i = 0; i < max; i++) {
					pRMain.ImgData[i] = new RLIMG_DATA();
					pRMain.ImgData[i].pixelData = null;
				}
				pRMain.ImgDataMax = max;
			} catch (Throwable t) {
				if (pRMain.ImgData == null) {
					rlSys_SetError(pRMain, 900, 3, t.toString());
					return false;
				} else {
					rlSys_SetError(pRMain, 900, 4, t.toString());
					return false;
				}
			}
		} else {
			// A max of zero or less is rejected.
			rlSys_SetError(pRMain, 900, 5, "Param FALSE");
			return false;
		}
		return true;
	}

	/**
	 * イメージ全体解放
	 * @param	pRMain	メインワークデータ
	 */
	public void rlImg_SystemRelease(RlibMain pRMain) {
		int i;

		if (pRMain.ImgData == null) {
			pRMain.ImgDataMax = 0;
		} else {
			// Each slot's texture is deleted before the table is dropped. With no table, only the
			// count is reset.
			for (i = 0; i < pRMain.ImgDataMax; i++) {
				if (pRMain.ImgData[i] != null) {
					rlImg_ReleaseImage(pRMain, pRMain.ImgData[i]);
					pRMain.ImgData[i] = null;
				}
			}
			pRMain.ImgData = null;
			pRMain.ImgDataMax = 0;
		}
	}

	/**
	 * 描画回転設定
	 * @param	pRMain	メインワークデータ
	 * @param	rot	回転時の角度
	 */
	public void rlImg_SetRotation(RlibMain pRMain, int rot) {
		pRMain.ImgRotation = rot;
	}

	/**
	 * 描画回転取得
	 * @param	pRMain	メインワークデータ
	 * @return		pRMain.ImgRotation
	 */
	public int rlImg_GetRotation(RlibMain pRMain) {
		return pRMain.ImgRotation;
	}

	/**
	 * 空イメージ生成
	 * @param	pRMain	メインワークデータ
	 * @param	Id	イメージID
	 * @param	width	横幅
	 * @param	height	高さ
	 * @param	MinFilter	縮小フィルタ
	 * @param	MagFilter	拡大フィルタ
	 * @param	bit_type	ピクセルデータ型
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadNullImage(RlibMain pRMain, int Id, int width, int height, int MinFilter, int MagFilter, int bit_type) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[Id] == null) {
			return false;
		}

		return rlImg_LoadNullImage(pRMain, pRMain.ImgData[Id], width, height, MinFilter, MagFilter, bit_type);
	}

	/**
	 * 空イメージ生成
	 * @param	pRMain	メインワークデータ
	 * @param	pOut	イメージデータ
	 * @param	width	横幅
	 * @param	height	高さ
	 * @param	MinFilter	縮小フィルタ
	 * @param	MagFilter	拡大フィルタ
	 * @param	bit_type	ピクセルデータ型
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadNullImage(RlibMain pRMain, RLIMG_DATA pOut, int width, int height, int MinFilter, int MagFilter, int bit_type) {
		int i;
		GL10 GL;
		int[] texture = new int[1];

		if (pRMain.glObj == null) {
			return false;
		}

		if (pOut == null) {
			return false;
		}

		//既に割り当て済みか
		if (pOut.TexId != 0) {
			return false;
		}

		GL = pRMain.glObj;

		pOut.width = width;
		pOut.height = height;
		pOut.MultHeight = 0;
		pOut.MultWidth = 0;

		//テクスチャサイズの 2^n 化
		for (i = 1; i <= 1024; i = i * 2) {
			if ((pOut.MultWidth == 0) && (pOut.width <= i)) {
				pOut.MultWidth = i;
			}

			if ((pOut.MultHeight == 0) && (pOut.height <= i)) {
				pOut.MultHeight = i;
			}
		}

		//テクスチャ名生成
		GL.glGenTextures(1, texture, 0);
		pOut.TexId = texture[0];

		//テクスチャオブジェクトをバインド
		GL.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);

		//直接ロード
		GL.glTexImage2D(GL10.GL_TEXTURE_2D,		//テクスチャターゲット
			0,			//MIPMAPレベル(テクスチャの縮小画像)
			GL10.GL_RGBA,	//テクスチャフォーマット
			pOut.MultWidth,		//横幅
			pOut.MultHeight,		//高さ
			0,			//境界幅
			GL10.GL_RGBA,	//ピクセル形式
			bit_type,
			null	//ピクセルデータ
			);

		GL.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER,	//テクスチャをピクセルに貼り込むときのフィルタリング方法
			MinFilter
			);

		GL.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER,
			MagFilter
			);

		// This stores the GL texture name, not the slot index.
		pRMain.ImgLastActive = pOut.TexId;

		return true;
	}

	/**
	 * イメージロード
	 * @param	pRMain	メインワークデータ
	 * @param	Id	イメージID
	 * @param	FleId	ファイルID
	 * @param	Filter	フィルタ
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadImage(RlibMain pRMain, int Id, int FleId, int Filter) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[Id] == null) {
			return false;
		}

		// The slot's file and filters are recorded before loading, and they stay recorded even
		// when the load fails.
		pRMain.ImgUseFlag[Id] = 1;
		pRMain.ImgUseFleId[Id] = FleId;
		pRMain.ImgUseMinFilter[Id] = Filter;
		pRMain.ImgUseMagFilter[Id] = Filter;

		return rlImg_LoadImage(pRMain, pRMain.ImgData[Id], FleId, Filter, Filter);
	}

	/**
	 * イメージロード
	 * @param	pRMain	メインワークデータ
	 * @param	pOut	イメージデータ
	 * @param	FleId	ファイルID
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadImage(RlibMain pRMain, RLIMG_DATA pOut,
			int FleId,
			int MinFilter,
			int MagFilter) {
		int width, height;
		int tex_width,tex_height;
		int buffer_pos;
		int[] texture = new int[1];
		int x,y;
		InputStream is;
		Bitmap bm;
		int [] pixels;
		ByteBuffer pixelBuffer;
		GL10 GL;
		byte [] tex_pixels1;
		int tex_pos;

		if( pRMain.glObj == null ) {
			return false;
		}

		if( pOut == null ) {
			return false;
		}

		//既に割り当て済みか
		if( pOut.TexId != 0 ) {
			return	false;
		}

		GL = rlGra_GetGLOBJ( pRMain );

		//テクスチャ名生成
		pRMain.glObj.glGenTextures( 1, texture, 0 );
		pOut.TexId = texture[0];

		//テクスチャオブジェクトをバインド
		pRMain.glObj.glBindTexture( GL10.GL_TEXTURE_2D, pOut.TexId );

		is = rlFle_GetInputStream( pRMain, FleId );

		// BitmapFactory.decodeStream returns null for data it cannot decode. The call on bm that
		// follows then throws, and the catch reports error 901/6.
		try {
			//イメージファイルロード
			bm = BitmapFactory.decodeStream( is );

			//テクスチャサイズの 2^n 化
			width = bm.getWidth();
			height = bm.getHeight();

			tex_width = 1;
			tex_height = 1;

			// Doubles from 1 with no upper limit. Example: 300 becomes 512, and 256 stays 256.
			while( tex_width < width ) {
				tex_width = tex_width * 2;
			}
			while( tex_height < height ) {
				tex_height = tex_height * 2;
			}
			// イメージが368640ピクセルより大きかった場合、バイナリで保存しない
			if(width*height>368640)	{
				pOut.pixelData = null;
			}
			// The direct buffer starts zeroed and each row is written at y * tex_width * 4, so the
			// padding columns and rows stay transparent black. Example: 300x200 gives 512x256, a
			// 524288-byte buffer, and each row writes 1200 bytes at a 2048-byte stride.
			pixelBuffer = ByteBuffer.allocateDirect(tex_width * tex_height * 4);

			pixels = new int[ width ];

			tex_pixels1 = null;
			if( pOut.pixelData == null ) {
				tex_pixels1 = new byte[ width * 4 ];	// 一行分のデータ
			}

			buffer_pos = 0;

			for(y=0;y<height;y++) {
				pixelBuffer.position( buffer_pos );
			
				bm.getPixels(
						pixels,
						0,
						width,
						0,
						y,
						width,
						1
						);
			
				tex_pos = 0;

				for(x=0;x<width;x++) {
					if(pOut.pixelData == null) {
						// Bytes are stored R, G, B, A to match GL_RGBA with GL_UNSIGNED_BYTE in
						// the upload below.
						tex_pixels1[ tex_pos + 0 ] = (byte) Color.red(	pixels[x] );
						tex_pixels1[ tex_pos + 1 ] = (byte) Color.green(	pixels[x] );
						tex_pixels1[ tex_pos + 2 ] = (byte) Color.blue(	pixels[x] );
						tex_pixels1[ tex_pos + 3 ] = (byte) Color.alpha(	pixels[x] );
					}else {
						pOut.pixelData[y][tex_pos + 0] = (byte) Color.red(	pixels[x] );
						pOut.pixelData[y][tex_pos + 1] = (byte) Color.green(	pixels[x] );
						pOut.pixelData[y][tex_pos + 2] = (byte) Color.blue(	pixels[x] );
						pOut.pixelData[y][tex_pos + 3] = (byte) Color.alpha(	pixels[x] );
					}
					tex_pos = tex_pos + 4;
				}
				if(pOut.pixelData == null) {
					pixelBuffer.put( tex_pixels1 );
				}else {
					pixelBuffer.put( pOut.pixelData[y] );
				}
				// Advances by the full texture row, not the image row, so every image row starts
				// at the left edge of the texture.
				buffer_pos = buffer_pos + tex_width * 4;
			}
			// The position is reset so that glTexImage2D reads from the start of the buffer.
			pixelBuffer.position( 0 );
			
			GL.glTexImage2D(GL10.GL_TEXTURE_2D,		//テクスチャターゲット
					0,										//MIPMAPレベル(テクスチャの縮小画像)
					GL10.GL_RGBA,					//テクスチャフォーマット
					tex_width,							//横幅
					tex_height,							//高さ
					0,										//境界幅
					GL10.GL_RGBA,					//ピクセル形式
					GL10.GL_UNSIGNED_BYTE,			//データ型
					pixelBuffer			//ピクセルデータ
					);

			
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER,	//テクスチャをピクセルに貼り込むときのフィルタリング方法
					MinFilter
					);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER,
					MagFilter
					);
			// Only the decoded bitmap is recycled. The texture keeps its own copy after
			// glTexImage2D.
			bm.recycle();

			pRMain.ImgLastActive = pOut.TexId;

			//ロード情報保存
			pOut.FleId = FleId;
			pOut.width = width;
			pOut.height = height;
			pOut.MultWidth = tex_width;
			pOut.MultHeight = tex_height;
		} catch( Throwable e ) {
			// The stream is closed on failure as well. Any error from closing is ignored.
			try{
				is.close();
			} catch (IOException e2)
			{
			}
			rlSys_SetError( pRMain, 901, 6, e.toString() );
			return false;
		}
		
		try {
			is.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		System.gc();// ガベージコレクタ促す
		return true;
	}

	/**
	 * イメージロード
	 * @param	pRMain	メインワークデータ
	 * @param	Id	イメージID
	 * @param	file_name	ファイル名
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadImage(RlibMain pRMain, int Id, String file_name, int MinFilter, int MagFilter) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[Id] == null) {
			return false;
		}
		return rlImg_LoadImage(pRMain, pRMain.ImgData[Id], file_name, MinFilter, MagFilter);
	}

	/**
	 * イメージロード
	 * @param	pRMain	メインワークデータ
	 * @param	pOut	イメージデータ
	 * @param	file_name	ファイル名
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadImage(RlibMain pRMain, RLIMG_DATA pOut,
			String file_name,
			int MinFilter,
			int MagFilter) {
		int width, height;
		int tex_width,tex_height;
		int[] texture = new int[1];
		int x,y;
		InputStream is;
		Bitmap bm;
		int [] pixels;
		int [] tex_pixels;
		GL10 GL;

		if( pRMain.glObj == null ) {
			return false;
		}

		if( pOut == null ) {
			return false;
		}

		//既に割り当て済みか
		if( pOut.TexId != 0 ) {
			return	false;
		}

		GL = pRMain.glObj;

		//テクスチャ名生成
		GL.glGenTextures( 1, texture, 0 );
		pOut.TexId = texture[0];
		
		//テクスチャオブジェクトをバインド
		GL.glBindTexture( GL10.GL_TEXTURE_2D, pOut.TexId );

		is = rlFle_GetInputStream( pRMain, file_name );

		try {
			//イメージファイルロード
			bm = BitmapFactory.decodeStream( is );
			
			//テクスチャサイズの 2^n 化
			width = bm.getWidth();
			height = bm.getHeight();
			
			pixels = new int[ width * height ];
			
			tex_width = 1;
			tex_height = 1;
			
			while( tex_width < width ) {
				tex_width = tex_width * 2;
			}
			while( tex_height < height ) {
				tex_height = tex_height * 2;
			}
			
			// The padded area is filled with fully transparent pixels, and the image is copied
			// into its top-left corner.
			tex_pixels = new int[ tex_width * tex_height ];
			for(y=0;y < tex_height;y++) {
				for(x=0;x < tex_width;x++) {
					tex_pixels[ y * tex_width + x] = Color.argb( 0,0,0,0 );
				}
			}
			
			bm.getPixels(
					pixels,
					0,
					width,
					0,
					0,
					width,
					height
					);
			
			for(y=0;y<height;y++) {
				for(x=0;x<width;x++) {
					tex_pixels[ y * tex_width + x ] = pixels[ y * width + x ];
				}
			}
			
			Bitmap bm1 = Bitmap.createBitmap( tex_width, tex_height, Bitmap.Config.ARGB_8888 );
			bm1.setPixels( tex_pixels, 0, tex_width, 0, 0, tex_width, tex_height);

			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bm1, 0);

			GL.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER,	//テクスチャをピクセルに貼り込むときのフィルタリング方法
					MinFilter
					);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER,
					MagFilter
					);
			bm.recycle();
			bm1.recycle();

			pRMain.ImgLastActive = pOut.TexId;

			//ロード情報保存
			pOut.FleId = -1;
			pOut.width = width;
			pOut.height = height;
			pOut.MultWidth = tex_width;
			pOut.MultHeight = tex_height;
		} catch( Throwable e ) {
			try{
				is.close();
			} catch (IOException e2)
			{
			}
				rlSys_SetError( pRMain, 901, 7, e.toString() );
			return false;
		}

		try {
			is.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		System.gc();	// ガベージコレクタ促す
		return true;
	}

	/**
	 * イメージロード
	 * @param	pRMain	メインワークデータ
	 * @param	pOut	イメージデータ
	 * @param	bitmap	ビットマップ
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_LoadImage(RlibMain pRMain, RLIMG_DATA pOut,
			Bitmap bitmap,
			int MinFilter,
			int MagFilter) {
		int width, height;
		int tex_width,tex_height;
		int[] texture = new int[1];
		int x,y;
		int [] pixels;
		int [] tex_pixels;
		GL10 GL;
		
		if( pRMain.glObj == null ) {
			return false;
		}
		
		if( pOut == null ) {
			return false;
		}

		//既に割り当て済みか
		if( pOut.TexId != 0 ) {
			return	false;
		}
		
		GL = pRMain.glObj;
		
		//テクスチャ名生成
		GL.glGenTextures( 1, texture, 0 );
		pOut.TexId = texture[0];
		
		//テクスチャオブジェクトをバインド
		GL.glBindTexture( GL10.GL_TEXTURE_2D, pOut.TexId );
		
		try {
			//テクスチャサイズの 2^n 化
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			
			pixels = new int[ width * height ];
			
			tex_width = 1;
			tex_height = 1;
			
			while( tex_width < width ) {
				tex_width = tex_width * 2;
			}
			while( tex_height < height ) {
				tex_height = tex_height * 2;
			}
			
			// A bitmap whose sides are already powers of two is uploaded as is. The caller's
			// bitmap is never recycled here.
			if( width == tex_width && height == tex_height )  {
				GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			}else {
				tex_pixels = new int[ tex_width * tex_height ];
				for(y=0;y < tex_height;y++) {
					for(x=0;x < tex_width;x++) {
						tex_pixels[ y * tex_width + x] = Color.argb( 0,0,0,0 );
					}
				}

				bitmap.getPixels(
					pixels,
					0,
					width,
					0,
					0,
					width,
					height
					);
				
				for(y=0;y<height;y++) {
					for(x=0;x<width;x++) {
						tex_pixels[ y * tex_width + x ] = pixels[ y * width + x ];
					}
				}
				
				Bitmap bm = Bitmap.createBitmap( tex_width, tex_height, Bitmap.Config.ARGB_8888 );
				bm.setPixels( tex_pixels, 0, tex_width, 0, 0, tex_width, tex_height);
			
				GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bm, 0);
				
				// Only the padded copy made here is recycled.
				bm.recycle();
			}
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER,	//テクスチャをピクセルに貼り込むときのフィルタリング方法
					MinFilter
					);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER,
					MagFilter
					);
			pRMain.ImgLastActive = pOut.TexId;
			
			//ロード情報保存
			pOut.FleId = -1;
			pOut.width = width;
			pOut.height = height;
			pOut.MultWidth = tex_width;
			pOut.MultHeight = tex_height;
		} catch( Throwable e ) {
			rlSys_SetError( pRMain, 901, 8, e.toString() );
			return false;
		}
		
		System.gc();// ガベージコレクタ促す
		return true;
	}

	/**
	 * イメージ解放
	 * @param	pRMain	メインワークデータ
	 * @param	Id	イメージID
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_ReleaseImage(RlibMain pRMain, int Id) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[Id] == null) {
			return false;
		}

		// Clears the record that rlImg_LoadImage keeps for this slot.
		pRMain.ImgUseFlag[Id] = 0;
		pRMain.ImgUseFleId[Id] = 0;
		pRMain.ImgUseMinFilter[Id] = 0;
		pRMain.ImgUseMagFilter[Id] = 0;

		return rlImg_ReleaseImage(pRMain, pRMain.ImgData[Id]);
	}

	/**
	 * イメージ解放
	 * @param	pRMain	メインワークデータ
	 * @param	data	イメージデータ
	 * @return		TRUEの場合成功
	 */
	public boolean rlImg_ReleaseImage(RlibMain pRMain, RLIMG_DATA data) {
		int[] texture = new int[1];

		if (pRMain.glObj == null) {
			return false;
		}

		// Returns false when the slot holds no texture. The fields are then left unchanged.
		if (data.TexId == 0) {
			return false;
		}

		texture[0] = data.TexId;

		pRMain.glObj.glDeleteTextures(1, texture, 0);
		// Zeroing TexId lets the slot be loaded again.
		data.TexId = 0;
		data.FleId = 0;
		data.height = 0;
		data.width = 0;
		data.MultHeight = 0;
		data.MultWidth = 0;
		data.pixelData = null;

		return true;
	}

	/**
	 * イメージのロードを確認
	 * @param	pRMain	メインワークデータ
	 * @param	ImgID	イメージID
	 * @return		ロードされてる時TRUE
	 */
	public boolean rlImg_IsLoad(RlibMain pRMain, int ImgID) {
		RLIMG_DATA	pImg;
		pImg = pRMain.ImgData[ImgID];

		//ロードされてなければFALSE
		if (pImg.TexId == 0) {
			return false;
		}
		return true;
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	ImgID	イメージID
	 * @param	plt	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int alpha, int trans) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[ImgID] == null) {
			return false;
		}

		// Draws the whole image at its original size. Width and height are used both as the drawn
		// size and as the source rectangle.
		return rlImg_DrawImageRect(pRMain, pRMain.ImgData[ImgID], plt, LayID, x, y,
				pRMain.ImgData[ImgID].width,
				pRMain.ImgData[ImgID].height,
				0,
				0,
				pRMain.ImgData[ImgID].width,
				pRMain.ImgData[ImgID].height,
				alpha,
				trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	data	イメージデータ
	 * @param	plt	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImage(RlibMain pRMain, RLIMG_DATA data, int plt, int LayID, int x, int y, int alpha, int trans) {
		if (data == null) {
			return false;
		}

		return rlImg_DrawImageRect(pRMain, data, plt, LayID, x, y, data.width, data.height, 0, 0, data.width, data.height, alpha, trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	ImgID	イメージID
	 * @param	plt	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	w	描画幅
	 * @param	h	描画高さ
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int w, int h, int alpha, int trans) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[ImgID] == null) {
			return false;
		}

		// The source is always the whole image. Only the drawn size comes from w and h.
		return rlImg_DrawImageRect(pRMain, pRMain.ImgData[ImgID], plt, LayID, x, y, w, h, 0, 0,
				pRMain.ImgData[ImgID].width,
				pRMain.ImgData[ImgID].height,
				alpha,
				trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	data	イメージデータ
	 * @param	plt	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	w	描画幅
	 * @param	h	描画高さ
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImage(RlibMain pRMain, RLIMG_DATA data, int plt, int LayID, int x, int y, int w, int h, int alpha, int trans) {
		if (data == null) {
			return false;
		}

		return rlImg_DrawImageRect(pRMain, data, plt, LayID, x, y, w, h, 0, 0, data.width, data.height, alpha, trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	ImgID	イメージID
	 * @param	pltID	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	sx	転送元X座標
	 * @param	sy	転送元Y座標
	 * @param	sw	転送元幅
	 * @param	sh	転送元高さ
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImageRect(RlibMain pRMain, int ImgID, int pltID, int LayID, int x, int y, int sx, int sy, int sw, int sh, int alpha,
			int trans) {
		// This 12-int overload draws at source size: sw and sh are passed as both the drawn size
		// and the source size. Its x, y, sx, sy order differs from the 14-int overload.
		return rlImg_DrawImageRect(pRMain, ImgID, pltID, LayID, x, y, sw, sh, sx, sy, sw, sh, alpha, trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	ImgID	イメージID
	 * @param	plt	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	w	描画幅
	 * @param	h	描画高さ
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImageRect(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha,
			int trans) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[ImgID] == null) {
			return false;
		}

		// plt is not passed on. r, g and b are always 0xff here.
		return rlImg_DrawImageRectColor(pRMain, pRMain.ImgData[ImgID], LayID, x, y, w, h, sx, sy, sw, sh, 0xff, 0xff, 0xff, alpha, trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	data	イメージデータ
	 * @param	plt	パレットID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	w	描画幅
	 * @param	h	描画高さ
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImageRect(RlibMain pRMain, RLIMG_DATA data, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha,
			int trans) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (data == null) {
			return false;
		}

		return rlImg_DrawImageRectColor(pRMain, data, LayID, x, y, w, h, sx, sy, sw, sh, 0xff, 0xff, 0xff, alpha, trans);
	}

	/**
	 * イメージ描画
	 * @param	pRMain	メインワークデータ
	 * @param	ImgID	イメージID
	 * @param	LayID	レイヤーID
	 * @param	x	描画X座標
	 * @param	y	描画Y座標
	 * @param	w	描画幅
	 * @param	h	描画高さ
	 * @param	alpha	アルファ値
	 * @param	trans	マスク値
	 * @return		TRUEの場合は成功
	 */
	public boolean rlImg_DrawImageRectColor(RlibMain pRMain, int ImgID, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int r, int g, int b,
			int alpha, int trans) {
		if (pRMain.ImgData == null) {
			return false;
		}

		if (pRMain.ImgData[ImgID] == null) {
			return false;
		}

		return rlImg_DrawImageRectColor(pRMain, pRMain.ImgData[ImgID], LayID, x, y, w, h, sx, sy, sw, sh, r, g, b, alpha, trans);
	}

}
