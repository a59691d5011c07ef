package com.valdalin.merce_saga2eng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

//
// レンダラーの実態です。
//
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer
,		MediaPlayer.OnCompletionListener
{

/**
 * -1 marks a value not yet set from the surface.
 */
private int m_OfsWidthBuf = -1;		// 描画位置のXオフセット
private int m_OfsHeightBuf = -1;	// 描画位置のYオフセット
private int m_SurWidthBuf = -1;		// サーフェスの幅
private int m_SurHeightBuf = -1;	// サーフェスの高さ

// ********************************************************************
//
//                （９）グラフィック関連
//	         （画像、グラフィック関数、ブレンド・他）
//
// ********************************************************************

//
// テクスチャから画像を呼び出し、スクリーンに表示
//
public boolean rlImg_DrawImageRectColor(RlibMain pRMain, RLIMG_DATA source, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh
			, int r, int g, int b, int Alpha, int trans) {
	
	// 画像チェック
	if (source == null) {
		return false;
	}
	// テクスチャが設定されているか？
	if (source.TexId == 0) {
		return false;
	}
	// スプライト管理クラス
	MySprite Sp = pRMain.m_MySprite;
	if (Sp == null) {
		return false;
	}
	float rotate = Sp.getRotation();		// 回転角を取得
	
	// 使用するテクスチャを選択する。
	rlImg_SetActive(pRMain, source);
	
	// 描画先のレイヤーを設定します。
	rlFbo_SetFBO(pRMain, LayID);
	
	// 画像の変換処理を行います。
	//	0	：変換無し
	//	1	：左右反転
	//	2	：上下反転
	//	3	：＋90度回転
	//	4	：＋180度回転
	//	5	：＋270度回転
	//	6	：左右反転＋90度回転
	//	7	：左右反転＋270度回転
	//	8	：上下反転＋90度回転
	//	9	：上下反転＋270度回転
	switch (trans) {
	case 1:
		// Starting at the right edge with a negative width makes the texture coordinates run
		// backwards, which mirrors the image.
		sx += sw;
		sw = -sw;
		break;
	case 2:
		sy += sh;
		sh = -sh;
		break;
	case 3:
		rotate += 90.0;
		// Keeps the rotated box over the same area. For w=100 and h=40 both shifts are 30, which
		// puts the centre at (x+20, y+50), the centre of a 40-by-100 box at (x,y).
		x -= (w-h)/2;
		y += (w-h)/2;
		break;
	case 4:
		rotate += 180.0;
		break;
	case 5:
		rotate += 270.0;
		x -= (w-h)/2;
		y += (w-h)/2;
		break;
	case 6:
		sx += sw;
		sw = -sw;
		rotate += 90.0;
		x -= (w-h)/2;
		y += (w-h)/2;
		break;
	case 7:
		sx += sw;
		sw = -sw;
		rotate += 270.0;
		x -= (w-h)/2;
		y += (w-h)/2;
		break;
	case 8:
		sy += sh;
		sh = -sh;
		rotate += 90.0;
		x -= (w-h)/2;
		y += (w-h)/2;
		break;
	case 9:
		sy += sh;
		sh = -sh;
		rotate += 270.0;
		x -= (w-h)/2;
		y += (w-h)/2;
		break;
	default:
		break;
	}
	x += pRMain.Gra_OriginX;
	y += pRMain.Gra_OriginY;
	
	// 画像表示(X軸は右が+,Y軸は下が+)
	// ColorをImgColorに退避しておく。そうしないと透明化の透明度が元に戻らないため。
	Sp.getColorData( pRMain.ImgColor );
	Sp.setRotation(rotate);
	// 転送開始
	Sp.setEnableClientState(true);
	Sp.setSpritePos(x, y);
	Sp.setSpriteSize(w, h);
	// Divided by the power-of-two texture size, not the image size. sx=32 with MultWidth=256 gives
	// 0.125.
	Sp.setTexCoordData((float)sx / source.MultWidth, (float)sy / source.MultHeight
			, (float)sw / source.MultWidth, (float)sh / source.MultHeight);
	Sp.setColorData(r, g, b, Alpha);
	Sp.drawSprite(pRMain.glObj);
	
	// Rotation is reset to 0, not to the value read at the start, so later draws on the shared
	// sprite are unrotated.
	Sp.setRotation(0.0f);
	
	// ImgColorに退避したマテリアルに戻す。
	Sp.setColorData( pRMain.ImgColor[0], pRMain.ImgColor[1], pRMain.ImgColor[2], pRMain.ImgColor[3] );
	
	return true;
	
}

//
// 回転なしの画像ドロー(glDrawTexfOES利用)。
//
void _rlImg_NotRotImageDraw(RlibMain pRMain, RLIMG_DATA source, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int Alpha)
{
	MySprite Sp = pRMain.m_MySprite;
	float sclX = Sp.GetSclX();
	float sclY = Sp.GetSclY();
	
	float widthScale,heightScale;
	float outx,outy;
	int rect[] = new int[4];
	int tempAlpha ,DspSize;
	int absSh;

	// Both scale values must be nonzero to draw at 1:1 with ScaleForDraw[1] as the screen height.
	// Otherwise the 640x960 layout is scaled to the surface.
	if (pRMain.ScaleForDraw[0] != 0.0f && pRMain.ScaleForDraw[1] != 0.0f)
	{
		widthScale = 1.0f;
		heightScale = 1.0f;
		DspSize = (int)pRMain.ScaleForDraw[1];
	}
	else
	{
		// 640x960を基準にサーフェスサイズへ拡縮する
		widthScale = (float)m_SurWidthBuf / (float)640;
		heightScale = (float)m_SurHeightBuf / (float)960;
		DspSize = 960;
	}
	// The GL fixed-point value is 16.16, so Alpha 255 gives 65536 (1.0) and 128 gives 32896.
	tempAlpha = 65536 * Alpha / 255;

	// ColorをImgColorに退避しておく。
	Sp.getColorData( pRMain.ImgColor );
	// 半透明をセットする。
	pRMain.glObj.glColor4x(65536*pRMain.ImgColor[0] / 255,65536*pRMain.ImgColor[1]/ 255,65536*pRMain.ImgColor[2]/ 255,tempAlpha);

	Sp.setChangeTexEnable(pRMain.glObj, true);		// 拡縮用のMatrixをSet(元に戻す時はfalse)

	// 切り出し範囲(上下反転して指定)
	rect[0] = sx;
	// A negative crop height makes glDrawTexfOES read rows bottom-up. This flips the image to
	// match the window's bottom-left origin.
	rect[1] = sy+sh;
	rect[2] = sw;
	rect[3] = -sh;
	((GL11)pRMain.glObj).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0);

	absSh = Math.abs(sh);
	// absSh is used because a flipped source passes a negative sh.
	if (w == sw && h == absSh)
	{
		// 等倍の場合はスプライトの拡縮分を中心に寄せる
		outx = x - (w * sclX - sw) / 2.0f;
		// Converts a top-down y into GL window y. With DspSize 960, y=100 and h=50, the result is
		// 810.
		outy = DspSize - ((h * sclY - absSh) / 2.0f + h + y);
	}
	else
	{
		outx = x;
		outy = (float)DspSize - (h + y);
	}
	// FBOへの描画時は画面オフセットを加えない
	if (Sp.getChangeFboSetEnable())
	{
		((GL11Ext)pRMain.glObj).glDrawTexfOES(outx*widthScale
									,outy*heightScale
									,0.0f
									,w*widthScale*sclX
									,h*heightScale*sclY);
	}
	else
	{
		((GL11Ext)pRMain.glObj).glDrawTexfOES(outx*widthScale + m_OfsWidthBuf
				,outy*heightScale + m_OfsHeightBuf
				,0.0f
				,w*widthScale*sclX
				,h*heightScale*sclY);
	}

	// Restores the matrix that setChangeTexEnable(true) replaced.
	Sp.setChangeTexEnable(pRMain.glObj, false);
}

//
// テクスチャから画像のサイズを取得します。
//
public int [] rlImg_GetSize(RlibMain pRMain, int source) {
	int ret[] = new int[2];
	
	// There is no null or bound check; an invalid source id throws.
	ret[0] = pRMain.ImgData[source].width;
	ret[1] = pRMain.ImgData[source].height;
	return ret;
}


//
// テクスチャから画像をリクエストして、レイヤーに描画順を登録する。
//
public void rlImg_RequestImageRect(RlibMain pRMain, int ImgID, int LayID, int x, int y
									, int sx, int sy, int sw, int sh, int Alpha)
{
	
	if (pRMain.ImgData == null || pRMain.ImgData[ImgID] == null) return;
	RLIMG_DATA source = pRMain.ImgData[ImgID];
	
	// 画像チェック
	if (source.TexId == 0) {
		return;
	}
	// スプライト管理クラス
	MySprite Sp = pRMain.m_MySprite;
	if (Sp == null) {
		return;
	}

	// Only one source image and one layer are kept for the whole batch, so every sprite requested
	// before the next rlImg_RequestImageDraw is drawn with the texture and layer of the last
	// request.
	pRMain.ImgRequestImg = source;
	pRMain.ImgRequestTarget = LayID;
	
	// 処理の準備を行います。
	x += pRMain.Gra_OriginX;
	y += pRMain.Gra_OriginY;

	Sp.setEnableClientState(true);
	Sp.setSpritePos(x, y);
	Sp.setSpriteSize(sw, sh);
	Sp.setTexCoordData((float)sx / source.MultWidth, (float)sy / source.MultHeight
							, (float)sw / source.MultWidth, (float)sh / source.MultHeight);
	Sp.setColorAlpha(Alpha);
	Sp.RequestSprite(pRMain.glObj);

	return;
}

//
// リクエストされている画像を描画。
//
public void rlImg_RequestImageDraw(RlibMain pRMain) {
	int RequestNum;

	// 画像チェック
	if (pRMain.ImgRequestImg != null && pRMain.ImgRequestImg.TexId != 0) {	// テクスチャが設定されているか？
		// スプライト管理クラス
		MySprite Sp = pRMain.m_MySprite;
		if (Sp != null) {
			RequestNum = Sp.GetSpriteNum();
			if (RequestNum > 0) {
				// 使用するテクスチャを選択する。
				rlImg_SetActive(pRMain, pRMain.ImgRequestImg);
				// 描画先のレイヤーを設定します。
				rlFbo_SetFBO(pRMain, pRMain.ImgRequestTarget);
				
				// 転送開始
				Sp.setEnableClientState(true);
				Sp.drawRequestSprite(pRMain.glObj);
			}
		}
	}
	return;
}

//
// グローバルのテクスチャ管理IDを設定します。
//
public boolean rlImg_SetActive(RlibMain pRMain, int Id) {
	if (pRMain.ImgData == null || pRMain.ImgData[Id] == null){
		return false;
	}
	else{
		return rlImg_SetActive(pRMain, pRMain.ImgData[Id]);
	}
}

//
// テクスチャ番号を設定します、というかbindするだけ。
//
public boolean rlImg_SetActive(RlibMain pRMain, RLIMG_DATA source) {

	if (pRMain.glObj == null) {
		return false;
	}
	if (source.TexId == 0){
		return false;
	}
	// The bind is skipped when ImgLastActive already matches, so any code that binds a texture
	// directly must also update ImgLastActive.
	if (pRMain.ImgLastActive != source.TexId){
		// 最後にバインドしたテクスチャと違う場合のみバインドし、IDを記録します。
		pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, source.TexId);
		pRMain.ImgLastActive = source.TexId;
	}
	return true;
}


// 現在セットされているテクスチャを無効にします。
public void rlImg_DelActive(RlibMain pRMain) {
	
	if (pRMain.ImgLastActive != 0){
		pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		pRMain.ImgLastActive = 0;
	}
	return;
}

// *************************************************************************
//
//                   画像・リソースの再開を実現するための処理
//
// *************************************************************************
//
// ゲーム中の使用状態を格納します。
//
public void rlImg_InitLoadCheck(RlibMain pRMain)
{
	if (pRMain.ImgDataMax > 0)
	{
		pRMain.ImgUseFlag = new int[pRMain.ImgDataMax];
		pRMain.ImgUseFleId = new int[pRMain.ImgDataMax];
		pRMain.ImgUseMinFilter = new int[pRMain.ImgDataMax];
		pRMain.ImgUseMagFilter = new int[pRMain.ImgDataMax];
	}
}

//
// アプリケーションが一時停止させられた時、画像を休止させてリソースの負担を軽くします。
//
public void rlImg_Pause(RlibMain pRMain)
{
	
	int i;
	RLIMG_DATA pImgData;
	
	// テクスチャを削除して、復旧時にリロードします。
	int texture[] = new int[1];
	for (i = 0;i < pRMain.ImgDataMax;i++)	// 最大数分ループ
	{
		if (pRMain.ImgUseFlag[i] == 0) continue;	// 未使用？
		pImgData = pRMain.ImgData[i];
		texture[0] = pImgData.TexId;
		// Only the GL texture is freed. TexId is kept so rlImg_LoadResumeImage can bind the same
		// name again and refill it.
		pRMain.glObj.glDeleteTextures(1, texture, 0);
		pImgData.ResumeFlag = true;
	}
	pRMain.ImgResumeCount = 0;
}

//
// アプリ再開時に画像をリロードしていきます。
// 1回の呼び出しで1枚ずつ処理し、全て終わったらtrueを返します。
//
public boolean rlImg_Resume(RlibMain pRMain)
{
	boolean FinFlag;
	int i = pRMain.ImgResumeCount;
	// There is no bound check on ImgResumeCount, so callers must stop calling once this returns
	// true.
	if (pRMain.ImgUseFlag[i] != 0)	// 使用中？
	{
		rlImg_LoadResumeImageID(pRMain, i);
	}
	pRMain.ImgResumeCount++;
	FinFlag = (pRMain.ImgResumeCount >= pRMain.ImgDataMax ? true : false);
	
	return FinFlag;
}

//
// 読み込んだ画像を削除前の状態にします。
//
public void rlImg_LoadResumeImageID(RlibMain pRMain, int ImageID)
{
	RLIMG_DATA pImgData;
	
	// テクスチャの管理IDから画像を取得
	pImgData = pRMain.ImgData[ImageID];
	// ResumeFlag is set only by rlImg_Pause and is cleared when the reload starts, so an image is
	// reloaded at most once per pause.
	if (pImgData.ResumeFlag == false) return;
	
	// 読み直し
	rlImg_LoadResumeImage(pRMain, pImgData, pRMain.ImgUseFleId[ImageID]
			, pRMain.ImgUseMinFilter[ImageID], pRMain.ImgUseMagFilter[ImageID]);
	return;

}
//
// 画像を再読み込みします。
//
public boolean rlImg_LoadResumeImage(RlibMain pRMain, RLIMG_DATA pOut, int FleId, int MinFilter, int MagFilter)
{
	Bitmap bm = null;
	
	if (pRMain.glObj == null) {
		return false;
	}
	if (pOut == null){
		return false;
	}
	if (pOut.TexId == 0){
		return false;
	}
	{
		InputStream fis = null;
		GL10 GL = rlGra_GetGLOBJ(pRMain);
		
		pOut.ResumeFlag = false;
		pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
		
		// 画素データを持っていない場合はファイルから読み込む
		if (pOut.pixelData == null)fis = rlFle_GetInputStream(pRMain, FleId);
		
		try {
			if (pOut.pixelData == null) bm = BitmapFactory.decodeStream(fis);
			
			int width = pOut.width;
			int height = pOut.height;
			int tex_width = pOut.MultWidth;
			int tex_height = pOut.MultHeight;
			ByteBuffer pixelBuffer;
			// RGBA各1バイト
			pixelBuffer = ByteBuffer.allocateDirect(tex_width * tex_height *4);
			
			int tex_width4 = tex_width*4;
			int width4 = width*4;
			int pixel_pos;
			int buffer_pos = 0;
			int i,j;
			
			int[] pixels = new int[width];
			byte[] tex_pixels = null;
			if (pOut.pixelData == null) tex_pixels = new byte[width4];
			for (i = 0; i < height; i++)
			{
				// テクスチャ幅単位で行の先頭に移動
				pixelBuffer.position(buffer_pos);
				if (pOut.pixelData == null)
				{
					// 1行分の画素を取得
					bm.getPixels(pixels,0,width, 0, i, width, 1);
					
					pixel_pos = 0;
					for (j = 0; j < width; j++)
					{
						// R G B Aの順
						tex_pixels[pixel_pos+0] = (byte)Color.red(pixels[j]);
						tex_pixels[pixel_pos+1] = (byte)Color.green(pixels[j]);
						tex_pixels[pixel_pos+2] = (byte)Color.blue(pixels[j]);
						tex_pixels[pixel_pos+3] = (byte)Color.alpha(pixels[j]);
						pixel_pos += 4;
					}
					pixelBuffer.put(tex_pixels);
				}
				else
				{
					// Each pixelData row must hold at most MultWidth*4 bytes, or it runs into the
					// next row's space or past the end of the buffer.
					pixelBuffer.put(pOut.pixelData[i]);
				}
				buffer_pos += tex_width4;
			}
			pixelBuffer.position(0);
			
			// テクスチャデータ登録
			GL.glTexImage2D(GL10.GL_TEXTURE_2D,0,GL10.GL_RGBA,pOut.MultWidth,pOut.MultHeight,0
				,GL10.GL_RGBA,GL10.GL_UNSIGNED_BYTE,pixelBuffer);
			
			// フィルタ設定
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, MinFilter);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, MagFilter);
			
		}
		catch (Throwable e) {
			// 作成済みのBitmapとストリームを解放する
			if (pOut.pixelData == null) {
				if (bm != null) bm.recycle();
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
			rlSys_SetError(pRMain, 901, 9, e.toString());
			return false;
		}
		// The texture was bound directly, so the cached id is updated to keep rlImg_SetActive from
		// skipping a needed bind.
		pRMain.ImgLastActive = pOut.TexId;
		
		// テクスチャとして読み出し終わったのでBitmapとストリームを解放
		if (pOut.pixelData == null)
		{
			bm.recycle();
			try{
				fis.close();
			}catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	return true;
}


//
// 画像データ無しでテクスチャ領域を確保します。
//
public boolean rlImg_LoadResumeNullImage(RlibMain pRMain, RLIMG_DATA pOut, int width, int height, int MinFilter, int MagFilter, int bit_type)
{
	int i;
	
	GL10 GL = pRMain.glObj;
	if (pRMain.glObj == null) {
		return false;
	}

	if (pOut == null){
		return false;
	}
	pOut.width = width;
	pOut.height = height;

	// 2のべき乗幅を算出(最大1024)
	pOut.MultHeight = 0;
	pOut.MultWidth = 0;
	// Picks the smallest power of two not below each size, capped at 1024. Width 300 gives 512,
	// and a size above 1024 leaves 0.
	for (i = 1;i <= 1024;i = i * 2)
	{
		if (pOut.MultWidth == 0){
			if (pOut.width <= i){
				pOut.MultWidth = i;
			}
		}
		if (pOut.MultHeight == 0){
			if (pOut.height <= i){
				pOut.MultHeight = i;
			}
		}
	}

	// テクスチャ指定してImageを選択
	GL.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
	
	// テクスチャデータ登録
	GL.glTexImage2D(GL10.GL_TEXTURE_2D,0,GL10.GL_RGBA,pOut.MultWidth,pOut.MultHeight,0
		,GL10.GL_RGBA,bit_type,null);
	
	// パラメータ設定
	GL.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, MinFilter);
	GL.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, MagFilter);

	// フラグ変更
	pRMain.ImgLastActive = pOut.TexId;

	return true;
}

						
//
// ********************************************************************
//
//                （１０）パレット関係
//
// ********************************************************************
//
boolean rlPlt_SystemInit(RlibMain pRMain, int max) {
	int i;
	
	pRMain.PltDataMax = 0;
	// 管理領域作成
	pRMain.pPltData = new RLPLT_DATA[max];
	if (pRMain.pPltData == null) return false;
	
	pRMain.PltDataMax = max;
	for (i = 0;i < max;i++)
	{
		pRMain.pPltData[i] = new RLPLT_DATA();
		pRMain.pPltData[i].ColorArryMax = 0;
	}
	return true;
	
}
//
// パレットシステム解放
//	
void rlPlt_SystemRelease(RlibMain pRMain) {
	int i;
	
	if (pRMain == null) return;

	for (i = 0;i < pRMain.PltDataMax;i++)
	{
		rlPlt_Release(pRMain, i);
	}
	
	pRMain.pPltData = null;
}

//   パレット読み込み
boolean rlPlt_Load(RlibMain pRMain, int PltID, int FleID) {
	int i,j,Pos;
	byte[] pData = null;
	
	Pos = 0;
	pData = rlFle_GetFileData(pRMain, FleID, null);	// サイズは取得しないのでnull
	if (pData == null) return false;
	
	rlPlt_Release(pRMain, PltID);
	
	RLPLT_DATA pPalette = pRMain.pPltData[PltID];
	
	// パレットの数を取得(4バイト)
	pPalette.ColorArryMax = (int)rlSys_CtoIS(4, pData, Pos);
	Pos += 4;
	
	// パレットの中身作成
	pPalette.pColorArry = new RLPLT_COLOR_ARRY[pPalette.ColorArryMax];
	if (pPalette.pColorArry != null)
	{
		//各パレットの色数を取得して色領域の確保を行う
		for (i = 0;i < pPalette.ColorArryMax;i++)
		{
			pPalette.pColorArry[i] = new RLPLT_COLOR_ARRY();
			// 最大色数
			pPalette.pColorArry[i].ColorMax = (int)rlSys_CtoIS(2, pData, Pos);
			Pos += 2;
			// 色データ配列
			pPalette.pColorArry[i].pColor = new int[pPalette.pColorArry[i].ColorMax];
			if (pPalette.pColorArry[i].pColor == null) {
				rlPlt_Release(pRMain, PltID);
				return false;
			}
			// 色データ配列中身設定
			for (j = 0;j < pPalette.pColorArry[i].ColorMax;j++)
			{
				pPalette.pColorArry[i].pColor[j] = (int)rlSys_CtoIU(2, pData, Pos);
				Pos += 2;
			}
		}
	}
	else
	{
		rlPlt_Release(pRMain, PltID);
		return false;
	}
	return true;
}

void rlPlt_Release(RlibMain pRMain, int PltID) {
	int i;
	if (pRMain == null || pRMain.pPltData == null) return;
	
	// Only the colour arrays are dropped. ColorArryMax and pColorArry stay, so rlPlt_Get can still
	// return an entry whose pColor is null.
	for (i = 0;i < pRMain.pPltData[PltID].ColorArryMax ;i++)
	{
		// 色データの解放
		pRMain.pPltData[PltID].pColorArry[i].pColor = null;
	}
	return;
}

// パレットの取得
RLPLT_COLOR_ARRY rlPlt_Get(RlibMain pRMain, int PltID,int PltNo)
{	
	if (PltID < 0   || PltID >= pRMain.PltDataMax) return null;
	if (PltNo < 0   || PltNo >= pRMain.pPltData[PltID].ColorArryMax) return null;

	// パレットデータを返す
	return pRMain.pPltData[PltID].pColorArry[PltNo];
}
//
// ********************************************************************
//
//                    （１６）ゲームデータ関係
//
// ********************************************************************
//
//   保存パッケージ配置
//
public void rlDat_SystemInit(RlibMain pRMain,String PackName) {

	//保存用パッケージを保存
	pRMain.DatPackage = PackName;
}


//
//   セーブパッドからのデータ取得
//
public boolean rlDat_LoadDataSPAD(RlibMain pRMain, int spad_pos, byte[] pData, int size) {
	String filePath;
	InputStream input;
	boolean Result;
	
	Result = false;
	// 処理の開始
	if (pData == null)
	{
		rlSys_SetError(pRMain, 1000, 3, "Param FALSE");
		return Result;
	}
	if (pRMain.DatPackage == null)
	{
		rlSys_SetError(pRMain, 1000, 4, "DatPackage FALSE");
		return Result;
	}
	
	filePath = "/data/data/" + pRMain.DatPackage + "/Merce2Save.txt";
	
	// 読み出しStreamとして開く
	try {
		input = new FileInputStream(filePath);
		// 読み込み
		input.read(pData, 0, size);
		
		// 閉じる
		input.close();
	} catch (FileNotFoundException e) {
		// セーブファイルが無い場合は0で初期化
		for (int i=0; i<pData.length; i++) {
			pData[i]= 0;
		}
	} catch (IOException e) {
		rlSys_SetError(pRMain, 1000, 7, e.toString());
	}
	// Reached after an IOException too, so true does not mean the data was read.
	Result = true;
	return Result;
}

//
//   セーブパッドへのデータセーブ
//
public boolean rlDat_SaveDataSPAD(RlibMain pRMain, int spad_pos, byte[] pData, int size) {
	FileOutputStream output;
	boolean Result;
	
	Result = false;
	
	if (pData == null)
	{
		rlSys_SetError(pRMain, 1001, 9, "Param FALSE");
		return Result;
	}
	if (pRMain.DatPackage == null)
	{
		rlSys_SetError(pRMain, 1000, 10, "DatPackage FALSE");
		return Result;
	}
	
	// 保存先ディレクトリを作成してから書き込む
	String fileName = "/data/data/" + pRMain.DatPackage;
	File dstFile = new File(fileName);
	// Creates the package directory first so the FileOutputStream does not fail on a missing
	// folder.
	dstFile.mkdirs();
	fileName = fileName + "/Merce2Save.txt";
	
	try
	{
		output = new FileOutputStream(fileName);
		
		output.write(pData, 0, size);		// 書き込み
		output.close();
	}
	catch (Throwable e)
	{
		rlSys_SetError(pRMain, 1001, 10, e.toString());
		return Result;
	}
	Result = true;
	return Result;
}


//
// ********************************************************************
//
//                （１７）その他の関数(HighLevel)
//
// ********************************************************************
//

//
//  その他の機能の初期化
//   RandMax :乱数の領域数
//
public void  rlEtc_Init(RlibMain pRMain, int RandMax)
{
	// サインテーブル初期化(0～90度、4096倍)
	pRMain.SinTable = new int[]
	{
	       0	,71	,143	,214	,286	,357	,428	,499	,570	,641	,711	,782	,852	,921	,991
		,1060	,1129	,1198	,1266	,1334	,1401	,1468	,1534	,1600	,1666	,1731	,1796	,1860	,1923	,1986
		,2048	,2110	,2171	,2231	,2290	,2349	,2408	,2465	,2522	,2578	,2633	,2687	,2741	,2793	,2845
		,2896	,2946	,2996	,3044	,3091	,3138	,3183	,3228	,3271	,3314	,3355	,3396	,3435	,3474	,3511
		,3547	,3582	,3617	,3650	,3681	,3712	,3742	,3770	,3798	,3824	,3849	,3873	,3896	,3917	,3937
		,3956	,3974	,3991	,4006	,4021	,4034	,4046	,4056	,4065	,4074	,4080	,4086	,4090	,4094	,4095
		,4096
	};
	
	// 乱数領域作成
	if (RandMax <= 0) RandMax = 1;
	// If allocation fails, RandTblNum keeps its old value and the table is left as it was.
	try {
		pRMain.pRandTbl = new int[RandMax];
	} catch (Throwable e) {
		return;
	}
	pRMain.RandTblNum = RandMax;
	
	//乱数ジェネレータを現在時刻で初期化
	pRMain.Rand.setSeed(System.currentTimeMillis());

}

// 乱数を取得
public int _rlEtc_GetRand(RlibMain pRMain)
{
	int rnd = 0;
	
	// 乱数ジェネレータを使用して乱数を取得 
	rnd = pRMain.Rand.nextInt();

	// 数値の絶対値を返す。
	return rlEtc_Abs(rnd);
	
}

// 乱数の初期化。現在時刻から種を作り、乱数テーブルを作成します。
public void rlEtc_InitRand(RlibMain pRMain)
{
	pRMain.Rand.setSeed(System.currentTimeMillis());
	pRMain.NowRndParam = _rlEtc_GetRand(pRMain);
	pRMain.RndNum = 0;
	rlEtc_CreateRandTbl(pRMain, pRMain.NowRndParam);
}

// 乱数テーブルの作成。0～RandTblNum-1を重複なく並べ替えます。
public void rlEtc_CreateRandTbl(RlibMain pRMain, int seed) {
	int     set_rand;
	int	rnd_list_num;
	
	pRMain.NowRndParam = seed;
	// The same seed always gives the same table, because java.util.Random is deterministic for a
	// given seed.
	pRMain.Rand.setSeed(seed);
	
	int[] rand_list = new int[pRMain.RandTblNum];
	rnd_list_num = pRMain.RandTblNum;
	int i;
	for (i = 0;i < pRMain.RandTblNum;i++)
	{
		rand_list[i] = i;
	}
	for (i = 0;i < pRMain.RandTblNum;i++)
	{
		//残っている候補から1つ選ぶ
		set_rand = _rlEtc_GetRand(pRMain) % rnd_list_num;
		//乱数設定
		pRMain.pRandTbl[i] = rand_list[set_rand];
		//配列を1つずつ前に詰める
		int j;
		for (j = set_rand;j < pRMain.RandTblNum - 1;j++)
		{
			rand_list[j] = rand_list[j+1];
		}
		rnd_list_num--;
	}
	// 次の乱数種
	pRMain.NewRndParam = _rlEtc_GetRand(pRMain) % 0xffff;

}
	
}
