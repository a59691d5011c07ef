package com.valdalin.merce_saga2eng;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.InflaterInputStream;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	void _rlEftEx_FillRectAlpha(RlibMain pRMain, int x, int y, int w, int h, int r, int g, int b, int alpha) {
		int Target = pRMain.EftExTarget;
		// Targets 1 and 2 both draw into the current display buffer. Any other value is used as
		// the target number directly.
		if (pRMain.EftExTarget == 1	|| pRMain.EftExTarget == 2) {
			Target = pRMain.DispBufNo;
		}
		rlGra_FillRect(pRMain, Target, x, y, w, h, (r << 16) + (g << 8) + b, alpha);
	}

	void _rlEftEx_DrawAlpha(RlibMain pRMain, int dest_x, int dest_y, RLEFTEX_CUT_DATA CutData, int alpha, int type, int trans) {
		if (alpha <= 0) {
			return;
		}
		if (CutData.ImageNo < 0 || pRMain.EftExImageMax <= CutData.ImageNo) {
			return;
		}

		pRMain.EftDrawRect[0] = CutData.Rect[0];
		pRMain.EftDrawRect[1] = CutData.Rect[1];
		pRMain.EftDrawRect[2] = CutData.Rect[2];
		pRMain.EftDrawRect[3] = CutData.Rect[3];
		RLIMG_DATA pImg = pRMain.EftExImage[CutData.ImageNo];
		// Culls draws that start past the 640x960 area or end entirely left of or above it.
		if (dest_x > 640.0F || dest_y > 960.0F) {
			return;
		}

		if ((pRMain.EftDrawRect[2] + dest_x < 0) || (pRMain.EftDrawRect[3] + dest_y < 0)) {
			return;
		}

		// Alpha of 255 and above is passed on as 254.
		if (alpha >= 255) {
			alpha = 254;
		}

		_rlEftEx_SetAlphaBlendType(pRMain, type);
		int Target = pRMain.EftExTarget;
		if (pRMain.EftExTarget == 1 || pRMain.EftExTarget == 2) {
			Target = pRMain.DispBufNo;
		}
		rlImg_DrawImageRect(pRMain, pImg, 0, Target, dest_x, dest_y, pRMain.EftDrawRect[2], pRMain.EftDrawRect[3], pRMain.EftDrawRect[0], pRMain.EftDrawRect[1],
				pRMain.EftDrawRect[2], pRMain.EftDrawRect[3], alpha, trans);

		// Restores the default blend type so the next draw is not affected.
		_rlEftEx_SetAlphaBlendType(pRMain, 0);

		return;
	}

	void _rlEftEx_RotScalingAlpha(RlibMain pRMain,

	RLEFTEX_DATA pEffect, int sx, int sy, int rot, int dx, int dy,

	RLEFTEX_CUT_DATA CutData, int alpha, int trans, int type) {

		if (alpha <= 0) {
			return;
		}
		if (CutData.ImageNo < 0 || pRMain.EftExImageMax <= CutData.ImageNo) {
			return;
		}

		pRMain.EftDrawRect[0] = CutData.Rect[0];
		pRMain.EftDrawRect[1] = CutData.Rect[1];
		pRMain.EftDrawRect[2] = CutData.Rect[2];
		pRMain.EftDrawRect[3] = CutData.Rect[3];
		RLIMG_DATA pImg = pRMain.EftExImage[CutData.ImageNo];

		// 4096 is a scale of 1.0
		if (rot == 90 && sx < 4096.0F)
			dx -= 1;
		if (rot == 270 && sx < 4096.0F)
			dx += 1;
		if (rot == 270 && sy < 4096.0F)
			dy += 1;

		if (rot == 180 && (sy % 4096) == 0)
			dy += 1;

		if (alpha >= 255) {
			alpha = 254;
		}

		_rlEftEx_SetAlphaBlendType(pRMain, type);
		rlGra_SetRotation(pRMain, rot);

		int Target = pRMain.EftExTarget;
		if (pRMain.EftExTarget == 1 || pRMain.EftExTarget == 2) {
			Target = pRMain.DispBufNo;
		}

		// sx and sy are fixed point with 4096 as 1.0. The offset keeps the scaled image centred.
		// Example: width 100 with sx 2048 gives scale_w 50, and dx moves right by 25.
		int scale_w = (int) ((float) pRMain.EftDrawRect[2] * (float) sx / 4096.0F);
		int scale_h = (int) ((float) pRMain.EftDrawRect[3] * (float) sy / 4096.0F);
		dx -= (scale_w - pRMain.EftDrawRect[2]) / 2;
		dy -= (scale_h - pRMain.EftDrawRect[3]) / 2;
		rlImg_DrawImageRect(pRMain, pImg, 0, Target, dx, dy, scale_w, scale_h, pRMain.EftDrawRect[0], pRMain.EftDrawRect[1], pRMain.EftDrawRect[2], pRMain.EftDrawRect[3],
				alpha, trans);

		// Rotation, scale and blend mode are reset so that later draws start unrotated, unscaled
		// and in blend type 0.
		rlGra_SetRotation(pRMain, 0);

		rlGra_SetScale(pRMain, 1, 1);
		_rlEftEx_SetAlphaBlendType(pRMain, 0);

		return;
	}

	public void _rlEftEx_SetAlphaBlendType(RlibMain pRMain, int type) {
		// The last type is cached to skip repeated GL calls. A blend function set elsewhere
		// without updating EftExLastDrawType will not be reapplied here. Type 1 maps to mode 4,
		// type 2 to mode 6, and any other value to mode 1.
		if (pRMain.EftExLastDrawType != type) {
			if (type == 1) {
				rlGra_SetGLBlendFunc(pRMain, 4);
			}
			else if (type == 2) {
				rlGra_SetGLBlendFunc(pRMain, 6);
			} else {
				rlGra_SetGLBlendFunc(pRMain, 1);
			}
			pRMain.EftExLastDrawType = type;
		}
		return;
	}

	public void rlEftEx_Pause(RlibMain pRMain) {
		for (int i = 0; i < pRMain.EftExImageMax; i++) {
			if (pRMain.EftExImage[i] != null) {
				// Textures are deleted one at a time through the one-element EftPoseTexture array.
				// The RLIMG_DATA objects are kept so that rlEftEx_Resume can reload them.
				pRMain.EftPoseTexture[0] = pRMain.EftExImage[i].TexId;
				pRMain.glObj.glDeleteTextures(1, pRMain.EftPoseTexture, 0);
			}
		}
	}

	public void rlEftEx_Resume(RlibMain pRMain) {
		for (int i = 0; i < pRMain.EftExImageMax; i++) {
			if (pRMain.EftExImage[i] != null) {
				// 9729 = GL_LINEAR
				rlImg_LoadResumeImage(pRMain, pRMain.EftExImage[i], pRMain.EftEx_FileID[i], 9729, 9729);
			}
		}
	}

	public boolean rlTxt_SystemInit(RlibMain pRMain, int max) {

		try {
			pRMain.TxtData = new RLTXT_DATA[max];
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1902, 3, "new FALSE");
			return false;
		}
		// TxtDataMax is set only after the array exists. If element creation fails, some entries
		// stay null while TxtDataMax already counts them.
		pRMain.TxtDataMax = max;
		try {
			for (int i = 0; i < pRMain.TxtDataMax; i++) {
				pRMain.TxtData[i] = new RLTXT_DATA();
			}
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1902, 4, e.toString());
			return false;
		}

		return true;
	}

	public void rlTxt_SystemRelease(RlibMain pRMain) {
		for (int i = 0; i < pRMain.TxtDataMax; i++) {
			rlTxt_Release(pRMain, i);
		}
		pRMain.TxtDataMax = 0;

		return;
	}

	// ＴＸＴファイルロード
	// 対象　TxtID ＴＸＴデータへのハンドル
	// FleID ファイル番号
	// 戻　値 エラー発生時 FALSE

	public boolean rlTxt_LoadText(RlibMain pRMain, int TxtID, int FleID) {
		byte[] data = rlFle_GetFileData(pRMain, FleID, null);
		return rlTxt_LoadTextBin(pRMain, TxtID, data);
	}

	// ＴＸＴファイルロード
	// 対象　TxtID ＴＸＴデータへのハンドル
	// strFileName ファイル名
	// 戻　値 エラー発生時 FALSE

	public boolean rlTxt_LoadTextStr(RlibMain pRMain, int TxtID, String strFileName) {
		byte[] data = rlFle_GetFileData(pRMain, strFileName, null);
		return rlTxt_LoadTextBin(pRMain, TxtID, data);
	}

	// ＴＸＴファイルロード
	// 対象　TxtID ＴＸＴデータへのハンドル
	// pData ＴＸＴデータ
	// 戻　値 エラー発生時 FALSE

	public boolean rlTxt_LoadTextBin(RlibMain pRMain, int TxtID, byte[] pData) {
		int pos = 0;
		// The entry is fetched before rlTxt_Release. Release clears fields but keeps the object,
		// so pTxt stays valid.
		RLTXT_DATA pTxt = pRMain.TxtData[TxtID];

		rlTxt_Release(pRMain, TxtID);

		pTxt.Data = pData;

		// Layout: 2-byte line count, 4-byte text size, then one 2-byte offset per line, then the
		// Shift_JIS text. Offsets are relative to the text start, which is 6 + 2 * LineMax.
		pTxt.LineMax = (int) rlSys_CtoIS(2, pData, pos);
		pos += 2;
		pTxt.TextSize = (int) rlSys_CtoIU(4, pData, pos);
		pos += 4;
		int i = 0;
		try {

			int[] Offset = new int[pTxt.LineMax + 1];

			pTxt.str = new String[pTxt.LineMax];

			for (i = 0; i < pTxt.LineMax; i++) {
				Offset[i] = (int) rlSys_CtoIS(2, pData, pos);
				pos += 2;
			}
			// The sentinel entry lets the last line's length come from TextSize, just as the
			// others come from the next offset.
			Offset[i] = pTxt.TextSize;
			pTxt.TextOffset = pos;

			for (i = 0; i < pTxt.LineMax; i++) {
				pTxt.str[i] = new String(pTxt.Data, Offset[i] + pTxt.TextOffset, Offset[i + 1] - Offset[i] - 1, "Shift_JIS");
			}
		} catch (UnsupportedEncodingException e) {
			if (pTxt.str[i] == null) {
				rlSys_SetError(pRMain, 1901, 5, "Can't Use Text");
			} else {
				rlSys_SetError(pRMain, 1901, 6, e.toString());
			}
			return false;
		}

		catch (Throwable e) {
			if (pTxt.str == null) {
				rlSys_SetError(pRMain, 1901, 7, e.toString());
			} else {
				rlSys_SetError(pRMain, 1901, 8, e.toString());
			}
			return false;
		}

		return true;
	}

	// ＴＸＴ番号からＴＸＴデータ取得
	// 対象　TxtID ＴＸＴデータへのハンドル
	// no
	// ＴＸＴ番号
	// 戻　値 取得したＴＸＴデータ

	String rlTxt_GetText(RlibMain pRMain, int TxtID, int no) {
		// Returns null for any line number outside 0..LineMax-1.
		if (0 <= no && pRMain.TxtData[TxtID].LineMax > no) {
			return pRMain.TxtData[TxtID].str[no];
		} else {
			return null;
		}
	}

	// ＴＸＴの行数取得
	// 対象　TxtID ＴＸＴデータへのハンドル
	// 戻り値　ＴＸＴデータの行数

	int rlTxt_GetTextLineMax(RlibMain pRMain, int TxtID) {
		return pRMain.TxtData[TxtID].LineMax;
	}

	// ＴＸＴデータ開放

	void rlTxt_Release(RlibMain pRMain, int TxtID) {
		RLTXT_DATA pTxt = pRMain.TxtData[TxtID];

		pTxt.LineMax = 0;
		pTxt.TextSize = 0;
		pTxt.TextOffset = 0;
		pTxt.Offset = null;
		pTxt.Data = null;
		return;
	}

	// rlFle_SystemInit(ファイルシステム初期化)
	// return: 正常終了 : true
	// 異常終了 : false

	public boolean rlFle_SystemInit(RlibMain pRMain, AssetManager Asset) {
		if (Asset != null) {
			pRMain.m_Asm = Asset;
			return true;
		} else {
			return false;
		}
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_SystemRelease
	// 機 能 概 要 : ファイルシステムを終了する。
	// *******************************************************************************

	public void rlFle_SystemRelease(RlibMain pRMain) {
		pRMain.m_Asm = null;
		rlFle_ReleaseFileSet(pRMain);
	}

	// rlFle_SetFileSet(fileデータの設定)
	// return: 正常終了 : true
	// 異常終了 : false

	public boolean rlFle_SetFileSet(RlibMain pRMain, String file_name, int file_size, int file_num) {
		boolean bRet = false;
		// The old index is dropped first, so a failed open leaves no index loaded.
		rlFle_ReleaseFileSet(pRMain);
		byte[] pData = new byte[file_size];
		int pos = 0;
		if (pRMain.m_Asm != null) {
			try {
				InputStream input = pRMain.m_Asm.open(file_name);
				input.read(pData, 0, file_size);
				input.close();
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 2001, 14, e.toString());
				return bRet;
			}
			// Index layout: 4-byte entry count, then per entry a 1-byte name length, the name, a
			// 4-byte size and a 1-byte zip flag.
			pRMain.m_nFleDataMax = (int) rlSys_CtoIU(4, pData, pos);
			pos += 4;

			pRMain.m_FleData = new RLFLE_DATA[pRMain.m_nFleDataMax];
			for (int i = 0; i < pRMain.m_nFleDataMax; i++) {
				pRMain.m_FleData[i] = new RLFLE_DATA();
				int len = (int) rlSys_CtoIU(1, pData, pos);
				pos += 1;
				// The name takes len - 1 bytes but pos moves on by len, so the last byte is
				// skipped. Example: len 9 gives an 8-byte name and a 9-byte step. The name is
				// decoded with the platform default charset.
				pRMain.m_FleData[i].FileName = new String(pData, pos, len - 1);
				pos += len;
				pRMain.m_FleData[i].FileSize = (int) rlSys_CtoIU(4, pData, pos);
				pos += 4;
				pRMain.m_FleData[i].ZipFlag = (byte) rlSys_CtoIU(1, pData, pos);
				pos += 1;// ZipFlag
				if (pRMain.m_FleData[i].ZipFlag == 0) {

				}
			}

			bRet = true;
		}
		return bRet;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_ReleaseFileSet
	// 機 能 概 要 : ファイル名毎のデータを開放する。
	// *******************************************************************************

	public void rlFle_ReleaseFileSet(RlibMain pRMain) {
		// Safe to call with nothing loaded.
		if (pRMain.m_FleData != null) {
			for (int i = 0; i < pRMain.m_nFleDataMax; i++) {
				if (pRMain.m_FleData[i] != null) {
					pRMain.m_FleData[i].FileName = null;
					pRMain.m_FleData[i].ZipName = null;
				}
			}
			pRMain.m_FleData = null;
			pRMain.m_nFleDataMax = 0;
		}
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetFileHead
	// 機 能 概 要 : ファイルIDからファイルヘッダを取得する。
	// FleID ファイルID
	// return : ファイルヘッダ
	// *******************************************************************************

	private RLFLE_DATA rlFle_GetFileHead(RlibMain pRMain, int Id) {
		// File IDs are 1-based: ID 1 is m_FleData[0].
		return pRMain.m_FleData[Id - 1];

	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetFileData
	// 機 能 概 要 : ファイル名毎のデータを取得する。
	// pRetSize 格納先（バイト数の場合）
	// return : 失敗:null
	// 成功:ファイルバイトデータ
	// *******************************************************************************

	public byte[] rlFle_GetFileData(RlibMain pRMain, int FleID, int[] pRetSize) {
		// The header is looked up before the asset manager check, so an out-of-range ID throws
		// here instead of returning null.
		RLFLE_DATA pHead = rlFle_GetFileHead(pRMain, FleID);
		byte[] b = new byte[256];
		byte[] pRet = null;
		int len = 0;

		if (pRMain.m_Asm == null) {
			return pRet;
		}

		try {
			pRet = new byte[pHead.FileSize];
			InputStream input = pRMain.m_Asm.open(pHead.FileName);
			input.read(pRet, 0, pHead.FileSize);
			input.close();

			// The stored FileSize is the size in the asset. When ZipFlag is set, the zlib stream
			// is inflated in 256-byte chunks until read returns -1, and pRet becomes the expanded
			// bytes.
			if (pHead.ZipFlag != 0) {
				// compressed with deflate: expand the data read above
				InputStream input1 = new InflaterInputStream(new ByteArrayInputStream(pRet));

				ByteArrayOutputStream out = new ByteArrayOutputStream();

				while (true) {

					len = input1.read(b);
					if (len <= 0) {
						break;
					}

					out.write(b, 0, len);
				}
				pRet = out.toByteArray();
				out.close();
				input1.close();
			}

		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 5, e.toString());
			return null;
		}

		if (pRetSize != null) {
			pRetSize[0] = pRet.length;
		}
		return pRet;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetFileData
	// 機 能 概 要 : ファイル名毎のデータを取得する。
	// pRetSize 格納先（バイト数の場合）
	// return : 失敗:null
	// 成功:ファイルバイトデータ
	// *******************************************************************************

	public byte[] rlFle_GetFileData(RlibMain pRMain, String file_name, int[] pRetSize) {
		byte[] pRet = null;
		InputStream input;

		if (pRMain.m_Asm == null) {
			return pRet;
		}
		try {
			input = pRMain.m_Asm.open(file_name);

			if (input != null) {
				// The buffer size is taken from available(), not from the file index.
				pRet = new byte[input.available()];
				input.read(pRet);
				input.close();
			}
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 6, e.toString());
			return null;
		}

		if (pRetSize != null) {
			pRetSize[0] = pRet.length;
		}
		return pRet;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetInputStream
	// 機 能 概 要 : ファイルIDからinputStreamを返す
	// FleID ファイルID
	// return : 失敗 : null
	// 成功 : inputStream
	// *******************************************************************************

	public InputStream rlFle_GetInputStream(RlibMain pRMain, int FleID) {
		RLFLE_DATA pHead = rlFle_GetFileHead(pRMain, FleID);

		// On failure the error is recorded and null is returned. The caller owns any stream
		// returned and must close it.
		InputStream is = null;
		if (pRMain.m_Asm == null) {
			return null;
		}
		try {
			is = pRMain.m_Asm.open(pHead.FileName);
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 7, e.toString());
		}
		return is;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetInputStream
	// 機 能 概 要 : ファイル名毎のinputStreamを返す
	// file_name ファイル名
	// return : 失敗 : null
	// 成功 : inputStream
	// *******************************************************************************

	public InputStream rlFle_GetInputStream(RlibMain pRMain, String file_name) {
		InputStream is = null;
		if (pRMain.m_Asm == null) {
			return null;
		}
		try {
			is = pRMain.m_Asm.open(file_name);
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 8, e.toString());
		}
		return is;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetFileDescriptor
	// 機 能 概 要 : ファイル名毎のFileDescriptorを返す
	// file_name ファイル名
	// return : 失敗 : null
	// 成功 : FileDescriptor
	// *******************************************************************************

	public FileDescriptor rlFle_GetFileDescriptor(RlibMain pRMain, String file_name) {
		FileDescriptor fd = null;
		if (pRMain.m_Asm == null) {
			return null;
		}
		try {
			fd = pRMain.m_Asm.openFd(file_name).getFileDescriptor();
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 9, e.toString());
		}
		return fd;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetAssetFileDescriptor
	// 機 能 概 要 : ファイル名毎のAssetFileDescriptorを返す
	// file_name ファイル名
	// return : 失敗 : null
	// 成功 : AssetFileDescriptor
	// *******************************************************************************

	public AssetFileDescriptor rlFle_GetAssetFileDescriptor(RlibMain pRMain, String file_name) {
		AssetFileDescriptor afd = null;
		if (pRMain.m_Asm == null) {
			return null;
		}
		try {
			afd = pRMain.m_Asm.openFd(file_name);
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 10, e.toString());
		}
		return afd;
	}

	// *******************************************************************************
	// 関 数 名 : rlFle_GetAssetFileDescriptor
	// 機 能 概 要 : ファイルIDからAssetFileDescriptorを返す
	// FleID ファイルID
	// return : 失敗 : null
	// 成功 : AssetFileDescriptor
	// *******************************************************************************

	public AssetFileDescriptor rlFle_GetAssetFileDescriptor(RlibMain pRMain, int FleID) {
		AssetFileDescriptor afd = null;
		RLFLE_DATA pHead = rlFle_GetFileHead(pRMain, FleID);
		if (pRMain.m_Asm == null) {
			return null;
		}
		// "none" stays in the error message when the header itself could not be read.
		String FileName = "none";
		try {
			FileName = pHead.FileName;
			afd = pRMain.m_Asm.openFd(FileName);
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1002, 11, "FleID[" + FleID + "]" + FileName + ":" + e.toString());
		}
		return afd;
	}

	public boolean rlMpk_Init(RlibMain pRMain, int mpk_max) {
		try {
			pRMain.Mpk = new RLMPK_DATA[mpk_max];
			for (int i = 0; i < mpk_max; i++) {
				pRMain.Mpk[i] = new RLMPK_DATA();
			}
		}

		catch (Throwable e) {
			if (pRMain.Mpk == null) {
				rlSys_SetError(pRMain, 2010, 3, e.toString());
				return false;
			} else {
				rlSys_SetError(pRMain, 2010, 3, e.toString());
				return false;
			}
		}
		// MpkMax is set only after every entry is created, so rlMpk_Release never walks a partial
		// array.
		pRMain.MpkMax = mpk_max;
		return true;
	}

	public void rlMpk_Release(RlibMain pRMain) {
		for (int i = 0; i < pRMain.MpkMax; i++) {
			rlMpk_FileRelease(pRMain, i);
		}

		pRMain.Mpk = null;
		pRMain.MpkMax = 0;

		return;
	}

	public boolean rlMpk_FileSet(RlibMain pRMain, int mpk_id, int FleID) {
		RLMPK_DATA pMpk = pRMain.Mpk[mpk_id];
		int[] size = new int[1];
		int pos = 0;

		rlMpk_FileRelease(pRMain, mpk_id);

		pMpk.pFileData = rlFle_GetFileData(pRMain, FleID, size);

		// Pack layout: 2-byte count, then one 4-byte offset per entry. Offsets count from the
		// start of the whole file, because rlMpk_GetData indexes pFileData directly.
		pMpk.FileNum = (int) rlSys_CtoIS(2, pMpk.pFileData, pos);
		pos += 2;

		// A negative count is rejected before the table is allocated.
		if (pMpk.FileNum < 0) {
			rlSys_SetError(pRMain, 2010, 8, "Param FALSE");
			return false;
		}
		try {
			pMpk.pOffsetTable = new int[pMpk.FileNum + 1];
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2010, 9, e.toString());
			return false;
		}

		int i = 0;
		for (i = 0; i < pMpk.FileNum; i++) {
			pMpk.pOffsetTable[i] = (int) rlSys_CtoIS(4, pMpk.pFileData, pos);
			pos += 4;
		}
		// The file size is the sentinel, so entry n spans pOffsetTable[n] to pOffsetTable[n+1].
		// Example: FileNum 2, offsets 10 and 30, size 50 give two 20-byte entries.
		pMpk.pOffsetTable[i] = size[0];

		return true;
	}

	public boolean rlMpk_FileSet(RlibMain pRMain, int mpk_id, String FleName) {
		RLMPK_DATA pMpk = pRMain.Mpk[mpk_id];
		int[] size = new int[1];
		int pos = 0;

		rlMpk_FileRelease(pRMain, mpk_id);

		pMpk.pFileData = rlFle_GetFileData(pRMain, FleName, size);

		pMpk.FileNum = (int) rlSys_CtoIS(2, pMpk.pFileData, pos);
		pos += 2;

		if (pMpk.FileNum < 0) {
			rlSys_SetError(pRMain, 2010, 4, "Param FALSE");
			return false;
		}
		try {
			pMpk.pOffsetTable = new int[pMpk.FileNum + 1];
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2010, 5, e.toString());
			return false;
		}

		int i = 0;
		for (i = 0; i < pMpk.FileNum; i++) {
			pMpk.pOffsetTable[i] = (int) rlSys_CtoIS(4, pMpk.pFileData, pos);
			pos += 4;
		}
		pMpk.pOffsetTable[i] = size[0];

		return true;
	}

	public void rlMpk_FileRelease(RlibMain pRMain, int mpk_id) {
		RLMPK_DATA pMpk = pRMain.Mpk[mpk_id];

		pMpk.pFileData = null;
		pMpk.pOffsetTable = null;
		pMpk.FileNum = 0;

		return;
	}

	public byte[] rlMpk_GetData(RlibMain pRMain, int mpk_id, int mpk_no, int[] size) {
		RLMPK_DATA pMpk = pRMain.Mpk[mpk_id];
		byte[] pRet = null;

		int offset = pMpk.pOffsetTable[mpk_no];
		int offsize = pMpk.pOffsetTable[mpk_no + 1] - offset;

		if (size != null) {
			size[0] = offsize;
		} else {
			size = new int[] { offsize };
		}

		// Rejects empty entries and anything past the sentinel. mpk_no must be in 0..FileNum-1, or
		// the table lookup above throws. size[0] is written even when the call fails.
		if (offset < 0 || size[0] <= 0 || offset + offsize > pMpk.pOffsetTable[pMpk.FileNum]) {
			rlSys_SetError(pRMain, 2010, 6, "Param FALSE");
			return null;
		}
		try {
			pRet = new byte[offsize];
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2010, 7, e.toString());
			return null;
		}

		for (int i = 0; i < offsize; i++) {
			pRet[i] = pMpk.pFileData[offset + i];
		}

		return pRet;
	}

	public boolean rlLst_SystemInit(RlibMain pRMain, int max) {
		pRMain.ListDataMax = 0;
		// At most 10 lists are created, whatever max is passed.
		if (max > 10) {
			max = 10;
		}
		pRMain.ListData = new RLLST_MAIN[max];
		for (int i = 0; i < max; i++) {
			pRMain.ListData[i] = new RLLST_MAIN();
			pRMain.ListData[i].OffListData = new ArrayList<Integer>();
			pRMain.ListData[i].OnListData = new ArrayList<Integer>();
		}

		pRMain.ListDataMax = max;

		return true;
	}

	public void rlLst_SystemRelease(RlibMain pRMain) {
		for (int i = 0; i < pRMain.ListDataMax; i++) {
			if (pRMain.ListData[i] != null) {
				pRMain.ListData[i].OffListData = null;
				pRMain.ListData[i].OnListData = null;
			}
			pRMain.ListData[i] = null;
		}
		pRMain.ListData = null;
		pRMain.ListDataMax = 0;

		return;
	}

	public boolean rlLst_InitList(RlibMain pRMain, int ListID, int DataNum) {
		RLLST_MAIN pList = _rlLst_GetSystemList(pRMain, ListID);
		if (pList == null) {
			return false;
		}
		rlLst_ReleaseList(pRMain, ListID);
		pList.OffListData = new ArrayList<Integer>();
		pList.OnListData = new ArrayList<Integer>();
		pList.ListMax = DataNum;
		// Free IDs are numbered 1..DataNum and all start in the off list. The on list starts
		// empty.
		for (int i = 0; i < pList.ListMax; i++) {
			pList.OffListData.add(new Integer(i + 1));
		}
		return true;
	}
}
