package com.valdalin.merce_saga2eng;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;

class MainRenderer extends GLSurfaceView
	implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	// サーフェイスの幅(ピクセル)
	private int m_SurWidth = -1;
	// サーフェイスの高さ(ピクセル)
	private int m_SurHeight = -1;

	MAIN_STRUCT m_MainStruct = new MAIN_STRUCT();

	/**
	 * Called once per tick. While a fade runs, the BGM volume drops linearly from SoundVolume to
	 * zero over FadeTime ticks. For example, SoundVolume 1.0, FadeTime 60 and 30 ticks left give a
	 * volume of 0.5. Returns true once the fade has run out, and false when FadeTime is 0.
	 */
	public boolean rlSnd_FadeUpdate(RlibMain pRMain)
	{
		if (pRMain.pBGM != null) {
			if (pRMain.FadeTimeCount > 0) {
				pRMain.FadeTimeCount--;
				// On the last tick the BGM is stopped rather than set to volume 0, and the caller
				// gets true at once.
				if (pRMain.FadeTimeCount <= 0) {
					rlSnd_StopBGM(pRMain);
					pRMain.FadeTimeCount = 0;
					return true;
				}
				float vol = (pRMain.SoundVolume / (float)pRMain.FadeTime) * (float)pRMain.FadeTimeCount;
				if (vol < 0.0f) {
					vol = 0.0f;
				}
				pRMain.pBGM.setVolume(vol, vol);
			}
		}
		boolean ret = false;
		if (pRMain.FadeTime > 0 && pRMain.FadeTimeCount <= 0) {
			ret = true;
		}
		return ret;
	}

	public void rlSnd_StopBGM(RlibMain pRMain)
	{
		rlSnd_Stop(pRMain, 0, 0);
	}

	public void rlSnd_Stop(RlibMain pRMain, int sound_type, int no)
	{
		if(sound_type == 0) {
			if (pRMain.pBGM != null) {
				if (pRMain.pBGM.isPlaying()) {
					pRMain.pBGM.pause();
					pRMain.pBGM.reset();
					pRMain.pBGM = null;
					pRMain.BGMSoundPlayNo = -1;
				}
			}
		}
		else if(sound_type == 1) {
			if (no < 0) {
				return;
			}
			if (pRMain.SESoundID[no] != -1) {
				pRMain.SESound.stop(pRMain.SESoundID[no]);
			}
		}
	}

	/**
	 * A sound_type of 0 stops only the BGM, 1 stops only the sound effects, and any other value
	 * such as 2 stops both.
	 */
	public void rlSnd_StopType(RlibMain pRMain, int sound_type)
	{
		if(sound_type != 1) {
			rlSnd_Stop(pRMain, 0, 0);
		}

		if(sound_type != 0) {
			for(int i=0 ; i<pRMain.SESoundMax ; i++) {
				rlSnd_Stop(pRMain, 1, i);
			}
		}
	}

	public void rlSnd_Release(RlibMain pRMain)
	{
		if(pRMain.pBGM != null) {
			if (pRMain.pBGM.isPlaying()) {
				pRMain.pBGM.stop();
			}
			pRMain.pBGM.reset();
			pRMain.pBGM.release();
			pRMain.pBGM = null;
		}
		pRMain.pBGM = null;
		if (pRMain.SESound != null) {
			pRMain.SESound.release();
			pRMain.SESound = null;
			pRMain.SESoundID = null;
			pRMain.SESoundMax = 0;
		}
		pRMain.SoundVolume = 0.0f;
		pRMain.SoundMute[0]   = false;
		pRMain.SoundMute[1]   = false;
		pRMain.SoundMuteSet[0]   = false;
		pRMain.SoundMuteSet[1]   = false;

		pRMain.BGMSoundPlayNo = -1;
	}

	public void rlSnd_SetVolume(RlibMain pRMain, float volume)
	{
		if(volume < 0.0f) {
			volume = 0.0f;
		}
		else if(5.0f < volume) {
			volume = 5.0f;
		}

		pRMain.SoundVolume = volume;
	}

	public float rlSnd_GetVolume(RlibMain pRMain)
	{
		return pRMain.SoundVolume;
	}

	/**
	 * SoundMute keeps the mute the caller asked for, while SoundMuteSet keeps the mute in effect.
	 * With ringer_check set, a silent or vibrate ringer forces the effective mute on without
	 * changing the requested one.
	 */
	public void rlSnd_SetMute(RlibMain pRMain, boolean set, int sound_type, boolean ringer_check)
	{
		pRMain.SoundMute[sound_type] = set;
		if(pRMain.SoundAudioManager != null && ringer_check) {
			int ringerMode = pRMain.SoundAudioManager.getRingerMode();
			if (ringerMode != AudioManager.RINGER_MODE_NORMAL)
				set = true;
		}

		pRMain.SoundMuteSet[sound_type] = set;

		if(set) {
			if (sound_type == 2 || sound_type == 1)
				rlSnd_StopType(pRMain, 1);
			if (sound_type == 2 || sound_type == 0)
				rlSnd_StopType(pRMain, 0);
		}
	}
	/**
	 * Reapplies the stored requested mutes, so a change of ringer mode takes effect without losing
	 * the player's own setting.
	 */
	public void rlSnd_UpdateMuteMode(RlibMain pRMain, boolean ringer_check)
	{
		this.rlSnd_SetMute(pRMain, pRMain.SoundMute[0], 0, ringer_check);
		this.rlSnd_SetMute(pRMain, pRMain.SoundMute[1], 1, ringer_check);
	}
	
	public boolean rlSnd_IsMute(RlibMain pRMain, int sound_type)
	{
		return pRMain.SoundMute[sound_type];
	}
	
	public int rlSnd_GetPlayingBGMNo(RlibMain pRMain)
	{
		return pRMain.BGMSoundPlayNo;
	}

	/**
	 * The position is read before the player is released, and BGMSoundPlayNo is kept, so
	 * rlSnd_ResumeSound can restart the same track where it stopped.
	 */
	public void rlSnd_Pause(RlibMain pRMain)
	{
		if(pRMain.pBGM != null) {
			pRMain.pBGM.pause();
			pRMain.BGMTime = pRMain.pBGM.getCurrentPosition();
			pRMain.pBGM.reset();
			pRMain.pBGM.release();
			pRMain.pBGM = null;
		}
	}

	/**
	 * Acts only when a track number is remembered and the player is gone, as after rlSnd_Pause.
	 */
	public void rlSnd_ResumeSound(RlibMain pRMain)
	{
		if(pRMain.BGMSoundPlayNo != -1 && pRMain.pBGM == null) {
			int PlayNo = pRMain.BGMSoundPlayNo;
			pRMain.BGMSoundPlayNo = -1;
			this.rlSnd_Play(pRMain, PlayNo, 0, pRMain.BGMTime);
		}
	}

	@Override
	//再生終了時、BGMなら先頭から再生し直す
	public void onCompletion(MediaPlayer arg0)
	{
		arg0.pause();
		arg0.seekTo(0);

		// Only the system BGM player is restarted, and only from Lollipop on. On older versions
		// the track is left rewound and paused.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (arg0 == m_MainStruct.System.pBGM) {
				m_MainStruct.System.pBGM.start();
			}
		}
	}

	/**
	 * The cfnt layout is a 4-byte line height and a 4-byte glyph count, then 30 bytes per glyph:
	 * seven 4-byte fields and a 2-byte advance.
	 */
	public boolean rlStrImg_SystemInit(RlibMain pRMain, int image_id, int cfnt_file_id, int base_size)
	{
		byte pFileData[] = this.rlFle_GetFileData(pRMain, cfnt_file_id, null);
		if (pFileData == null) {
			this.rlSys_SetError(pRMain, 1901, 3, "cfnt_file_id is null");
			return false;
		}

		int pos = 0;

		pRMain.StrImg_ImageID = image_id;
		pRMain.StrImg_BaseSize = base_size;

		pRMain.StrImg_LineHeight = (int)this.rlSys_CtoIU(4, pFileData, pos);		pos += 4;
		// Stores half of the spare line space. For example, a line height of 40 with base size 32
		// gives 4, which is later subtracted from each glyph's y offset.
		pRMain.StrImg_LineHeight = (pRMain.StrImg_LineHeight - pRMain.StrImg_BaseSize) >> 1;

		pRMain.StrImg_DataNum = (int)this.rlSys_CtoIU(4, pFileData, pos);			pos += 4;
		pRMain.StrImg_pFntList = new FNT_DATA[pRMain.StrImg_DataNum];
		pRMain.StrImg_SetID = new int[10000];
		pRMain.StrImg_IDTable = new int[65535];

		for (int i = 0; i < pRMain.StrImg_DataNum; i++) {
			pRMain.StrImg_pFntList[i] = new FNT_DATA();
			FNT_DATA pFntData = pRMain.StrImg_pFntList[i];

			pFntData.CharaID = (int)this.rlSys_CtoIU(4, pFileData, pos);				pos += 4;
			pFntData.ImgRect[0] = (int)this.rlSys_CtoIU(4, pFileData, pos);	pos += 4;
			pFntData.ImgRect[1] = (int)this.rlSys_CtoIU(4, pFileData, pos);	pos += 4;
			pFntData.ImgRect[2] = (int)this.rlSys_CtoIU(4, pFileData, pos);	pos += 4;
			pFntData.ImgRect[3] = (int)this.rlSys_CtoIU(4, pFileData, pos);	pos += 4;
			pFntData.DrawOffset[0] = (int)this.rlSys_CtoIU(4, pFileData, pos);		pos += 4;
			pFntData.DrawOffset[1] = (int)this.rlSys_CtoIU(4, pFileData, pos);		pos += 4;
			pFntData.DrawSize = (int)this.rlSys_CtoIU(2, pFileData, pos);				pos += 2;

			// The table holds index+1, so 0 means the character has no glyph.
			pRMain.StrImg_IDTable[pFntData.CharaID] = i+1;
		}

		return true;
	}

	public int rlStrImg_Draw(RlibMain pRMain, int target, String msg, int color, int x, int y, int draw_pos, int alpha)
	{
		return rlStrImg_DrawEx(pRMain, target, msg, pRMain.StrImg_BaseSize, 0, color, x, y, draw_pos, alpha, -1);
	}
	/**
	 * Returns the x just past the last character. It returns x unchanged when there is nothing to
	 * draw, but 0 when no font is loaded or encoding fails.
	 */
	public int rlStrImg_DrawEx(RlibMain pRMain, int target, String msg, int font_size, int font_padding, int color, int x, int y, int draw_pos, int alpha, int shadow)
	{
		if (msg == null) {
			return x;
		}
		if (msg.length() == 0) {
			return x;
		}
		if (alpha <= 0) {
			return x;
		}

		int draw_size;
		int line_sub = pRMain.StrImg_LineHeight;
		int dx, dy;
		int i;

		if (pRMain.StrImg_DataNum <= 0) {
			return 0;
		}

		int num = msg.length();

		draw_size = 0;
		// For example, font_size 24 with base size 32 gives scale 0.75.
		float scale = (float)font_size / pRMain.StrImg_BaseSize ;
		float base_size_scale = pRMain.StrImg_BaseSize * scale ;
		byte pCoodTmp[] = null ;

		try {			
			// Java's "UTF-16" encoding writes a big-endian BOM first, so code unit i sits at byte
			// i*2. Each UTF-16 unit is looked up on its own.
			pCoodTmp = msg.getBytes("UTF-16");
		}
		catch (java.lang.Throwable e) {
			this.rlSys_SetError(pRMain, 1901, 8, e.toString());
		}

		if (pCoodTmp == null) {
			return 0;
		}

		// UTF-16の先頭2バイトはBOMのため、1文字目から読む
		for (i = 1; i < num + 1; i++) {
			//文字コード取得
			int coord_id = (int) this.rlSys_CtoIU(2, pCoodTmp, (i << 1));
			pRMain.StrImg_SetID[i] = coord_id;

			int TblID = pRMain.StrImg_IDTable[coord_id];
			if (TblID != 0) {
				FNT_DATA pFntData = pRMain.StrImg_pFntList[TblID - 1];

				// Compound assignment to an int truncates the float sum on every character.
				draw_size += pFntData.DrawSize * scale + font_padding;
			}
			else {
				draw_size += font_padding + base_size_scale;
			}
		}

		dx = x;
		dy = y;

		// A draw_pos of 1 centres the text on x, for example a width of 100 at x 200 starts at
		// 150. A draw_pos of 2 right-aligns it, and any other value draws from x.
		if (draw_pos == 1) {
			dx -= (draw_size / 2);
		}
		if (draw_pos == 2) {
			dx -= draw_size;
		}
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = (color >> 0) & 0xFF;

		int sr, sg, sb;
		sr = sg = sb = 0;
		if (shadow != -1) {
			sr = (shadow >> 16) & 0xFF;
			sg = (shadow >> 8) & 0xFF;
			sb = (shadow >> 0) & 0xFF;
		}

		int img_id = pRMain.StrImg_ImageID;
		int TblID;

		for (i = 1; i < num + 1; i++) {
			int coord_id = pRMain.StrImg_SetID[i];
			TblID = pRMain.StrImg_IDTable[coord_id];
			if (TblID != 0) {
				FNT_DATA pFntData = pRMain.StrImg_pFntList[TblID - 1];

				//文字データ取得
				int ox = pFntData.DrawOffset[0];
				int oy = pFntData.DrawOffset[1] - line_sub;
				int sx = pFntData.ImgRect[0];
				int sy = pFntData.ImgRect[1];
				int sw = pFntData.ImgRect[2];
				int sh = pFntData.ImgRect[3];

				int dw = (int) (sw * scale);
				int dh = (int) (sh * scale);

				if (scale != 1.0f) {
					ox = (int) (ox * scale);
					oy = (int) (oy * scale);
				}

				//１、影
				if (shadow != -1) {
					this.rlImg_DrawImageRectColor(pRMain, img_id, target, dx + ox + 2, dy + oy + 0, dw, dh, sx, sy, sw, sh, sr, sg, sb, alpha, 0);
					this.rlImg_DrawImageRectColor(pRMain, img_id, target, dx + ox + 0, dy + oy + 2, dw, dh, sx, sy, sw, sh, sr, sg, sb, alpha, 0);
					this.rlImg_DrawImageRectColor(pRMain, img_id, target, dx + ox + 2, dy + oy + 2, dw, dh, sx, sy, sw, sh, sr, sg, sb, alpha, 0);
				}

				//２、文字
				this.rlImg_DrawImageRectColor(pRMain, img_id, target, dx + ox, dy + oy, dw, dh, sx, sy, sw, sh, r, g, b, alpha, 0);

				int draw_size_scale = (int) (pFntData.DrawSize * scale);

				dx += draw_size_scale + font_padding * scale;
			}
			else {
				// A character with no glyph is drawn as a red square of the scaled base size.
				int dw = (int)base_size_scale ;
				int dh = (int)base_size_scale ;
				this.rlGra_FillRect(pRMain, target, dx, dy, dw, dh, 0xFF0000, 255);
				dx += font_padding * scale + base_size_scale;
			}
		}

		return dx;
	}

	/**
	 * Measures at base size with no padding. It matches rlStrImg_DrawEx only for rlStrImg_Draw's
	 * arguments.
	 */
	public int rlStrImg_GetDrawSize(RlibMain pRMain, String msg)
	{
		if (msg == null) {
			return 0;
		}
		if (msg.length() == 0) {
			return 0;
		}

		int num = msg.length();

		int draw_size;
		int i;

		if (pRMain.StrImg_DataNum <= 0) {
			return 0;
		}

		draw_size = 0;
		int base_size_scale = pRMain.StrImg_BaseSize;
		byte pCoodTmp[] = null;

		try {
			pCoodTmp = msg.getBytes("UTF-16");
		}
		catch (java.lang.Throwable e) {
			this.rlSys_SetError(pRMain, 1901, 8, e.toString());
		}

		if (pCoodTmp == null) {
			return 0;
		}

		for (i = 1; i < num + 1; i++) {
			//文字コード取得
			int coord_id = (int) this.rlSys_CtoIU(2, pCoodTmp, (i << 1));

			int TblID = pRMain.StrImg_IDTable[coord_id];
			if (TblID != 0) {
				FNT_DATA pFntData = pRMain.StrImg_pFntList[TblID - 1];

				draw_size += pFntData.DrawSize;
			}
			else {
				draw_size += base_size_scale;
			}
		}

		return draw_size;
	}

	/**
	 * Copies len bytes from pos and decodes them with the platform charset. Returns null when len
	 * is 0 or less or pData is null.
	 */
	public String rlStr_SubstringByte(RlibMain pRMain, byte[] pData, int pos, int len)
	{
		if (len > 0 && pData != null) {
			byte pStrCpy[] = new byte[len + 1];
			for (int i = 0; i < len; i++) {
				pStrCpy[i] = pData[pos + i];
			}
			String str = new String(pStrCpy);
			return str;
		}

		return null;
	}

	/**
	 * Returns null when pos is at or past the end or len is 0 or less.
	 */
	public String rlStr_Substring(String str, int pos, int len)
	{
		if (this.rlStr_Len(str) <= pos) {
			return null;
		}
		if (str == null) {
			return null;
		}
		if (len <= 0) {
			return null;
		}

		String temp_str = str.substring(pos, pos + len);
		return temp_str;
	}

	public String rlStr_Copy(String str)
	{
		return new String(str);
	}

	public int rlStr_Len(String str)
	{
		return str.length();
	}

	public String rlStr_Cat(String str1, String str2)
	{
		if (str2 != null) {
			return str1 + str2;
		}
		return str1;
	}

	/**
	 * Returns the first byte of the character at pos in the platform charset, or 0 when pos is
	 * past the end.
	 */
	public int rlStr_IndexChar(String str, int pos) {
		if (this.rlStr_Len(str) <= pos) {
			return 0;
		}

		String str_temp = rlStr_Substring(str, pos, 1);
		if (str_temp == null) {
			return 0;
		}

		byte[] temp = str_temp.getBytes();

		return (int)temp[0];
	}

	public boolean rlStr_Equal(String str1, String str2)
	{
		if (str1 == null && str2 == null) {
			return true;
		}
		else if (str1 != null && str2 != null) {
			return str1.equals(str2);
		}

		return false;
	}

	public int rlStr_GetToknIndex(String str1, String tokn)
	{
		if (str1 == null) {
			return -1;
		}

		return str1.indexOf(tokn);
	}

	/*
	 トークンに文字列を分割
	 例)
	 str1 = "aaaxxcccc"
	 tokn = "xx"
	 str2 = "aaa" , str3 = "cccc"
	 */
	public String[] rlStr_SubStringTokn1(String str1, String tokn)
	{
		int tag_pos, tag_size, str_len;
		int str2_pos, str2_size, str3_pos, str3_size;

		tag_pos = this.rlStr_GetToknIndex(str1, tokn);
		tag_size = this.rlStr_Len(tokn);
		str_len = this.rlStr_Len(str1);

		str2_pos = 0;
		str2_size = tag_pos;

		str3_pos = tag_pos + tag_size;
		str3_size = str_len - str3_pos;

		String str2 = this.rlStr_Substring(str1, str2_pos, str2_size);
		String str3 = this.rlStr_Substring(str1, str3_pos, str3_size);
		String ret[] = { str2, str3 };

		return ret;
	}

	/*
	 トークンに文字列を分割
	 例)
	 str1 = "aaaxxdddecccc"
	 tokn = "xx", tokn_end="e"
	 str2 = "aaa" , str3 = "ddd" , str4 = "cccc"
	 */
	public String[] rlStr_SubStringTokn2(String str1, String tokn, String tokn_end)
	{
		int tag_start_pos, tag_start_size, tag_end_pos, tag_end_size, str_len;
		int str2_pos, str2_size, str3_pos, str3_size, str4_pos, str4_size;

		tag_start_pos = this.rlStr_GetToknIndex(str1, tokn);
		tag_start_size = this.rlStr_Len(tokn);

		tag_end_pos = this.rlStr_GetToknIndex(str1, tokn_end);
		tag_end_size = this.rlStr_Len(tokn_end);

		str_len = this.rlStr_Len(str1);

		str2_pos = 0;
		str2_size = tag_start_pos;

		str3_pos = (tag_start_pos + tag_start_size);
		str3_size = tag_end_pos - str3_pos;

		str4_pos = tag_end_pos + tag_end_size;
		str4_size = str_len - str4_pos;

		String str2 = this.rlStr_Substring(str1, str2_pos, str2_size);
		String str3 = this.rlStr_Substring(str1, str3_pos, str3_size);
		String str4 = this.rlStr_Substring(str1, str4_pos, str4_size);

		String ret[] = { str2, str3, str4 };

		return ret;
	}

	public boolean rlGra_SystemInit(RlibMain pRMain)
	{
		if (pRMain.m_MySprite != null) {
			pRMain.m_MySprite = null;
		}
		pRMain.m_MySprite = new MySprite();

		pRMain.Gra_BlendEquationOE = -1;
		return true;
	}

	public void rlGra_SystemRelease(RlibMain pRMain)
	{
		if(pRMain.m_MySprite != null) {
			pRMain.m_MySprite = null;
		}
		pRMain.m_Paint = null;
	}

	public boolean rlGra_FillRect(RlibMain pRMain, int target, int x, int y, int w, int h, int color, int alpha)
	{
		if (pRMain.m_MySprite == null) {
			return false;
		}
		if (alpha <= 0) {
			return false;
		}
		this.rlFbo_SetFBO(pRMain, target);
		boolean flag = this.rlGra_FillRectNoTarget(pRMain, x, y, w, h, color, alpha);

		return flag;
	}

	/**
	 * The sprite's current color is saved before drawing and put back afterwards, so later image
	 * draws keep their tint. Alpha above 255 is clamped to 255.
	 */
	public boolean rlGra_FillRectNoTarget(RlibMain pRMain, int x, int y, int w, int h, int color, int alpha)
	{
		if(pRMain.m_MySprite == null) {
			return false;
		}

		if (alpha <= 0) {
			return false;
		}

		if (alpha > 255) {
			alpha = 255;
		}

		MySprite Sp = pRMain.m_MySprite;
		Sp.getColorData(pRMain.Gra_Color);

		int src_width, src_height;
		src_width = w;
		src_height = h;

		int spritePosX = x + pRMain.Gra_OriginX;
		int spritePosY = y + pRMain.Gra_OriginY;

		//4点の頂点座標セット
		Sp.setEnableClientState(false);

		Sp.setSpritePos(spritePosX, spritePosY);
		Sp.setSpriteSize(src_width, src_height);

		Sp.setColorData((color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF, alpha);

		Sp.drawSprite(pRMain.glObj);

		Sp.setColorData(pRMain.Gra_Color[0], pRMain.Gra_Color[1], pRMain.Gra_Color[2], pRMain.Gra_Color[3]);

		return true;
	}

	public void rlGra_FillDispAll(RlibMain pRMain, int color)
	{
		if(pRMain.m_MySprite == null) {
			return;
		}

		MySprite Sp = pRMain.m_MySprite;
		Sp.getColorData(pRMain.Gra_Color);

		// Cancels the ground and view offsets so the fill covers the whole surface from 0,0. The
		// offsets and the FBO-change flag are restored after drawing.
		Sp.setGroundOffset(-pRMain.Gra_SetGroundOffsetX, -pRMain.Gra_SetGroundOffsetY);
		Sp.setViewOffset(-pRMain.Gra_SetViewOffsetX, -pRMain.Gra_SetViewOffsetY);

		this.rlFbo_SetFBO(pRMain, -1);

		boolean flag_buf = Sp.getChangeFboSetEnable();
		Sp.setChangeFboSetEnable(true);

		Sp.setEnableClientState(false);

		Sp.setSpritePos(0.f, 0.f);
		Sp.setSpriteSize(this.m_SurWidth, this.m_SurHeight);

		Sp.setColorData((color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF, 255);

		Sp.drawSprite(pRMain.glObj);


		Sp.setChangeFboSetEnable(flag_buf);

		Sp.setColorData(pRMain.Gra_Color[0], pRMain.Gra_Color[1], pRMain.Gra_Color[2], pRMain.Gra_Color[3]);

		Sp.setGroundOffset(pRMain.Gra_SetGroundOffsetX, pRMain.Gra_SetGroundOffsetY);
		Sp.setViewOffset(pRMain.Gra_SetViewOffsetX, pRMain.Gra_SetViewOffsetY);
	}

	public boolean rlGra_FillRectBar(RlibMain pRMain, int target, int x, int y, int w, int h, int colorL, int colorR, int alpha)
	{
		if (pRMain.m_MySprite == null) {
			return false;
		}

		if (alpha <= 0) {
			return false;
		}

		MySprite Sp = pRMain.m_MySprite;

		this.rlFbo_SetFBO(pRMain, target);

		Sp.getColorData(pRMain.Gra_Color);

		int src_width, src_height;
		src_width = w;
		src_height = h;

		int spritePosX = x + pRMain.Gra_OriginX;
		int spritePosY = y + pRMain.Gra_OriginY;

		//4点の頂点座標セット
		Sp.setEnableClientState(false);

		Sp.setSpritePos(spritePosX, spritePosY);
		Sp.setSpriteSize(src_width, src_height);

		// Corners 0 and 2 take colorL and corners 1 and 3 take colorR, so the color blends between
		// them.
		Sp.setColorData(0, (colorL >> 16) & 0xFF, (colorL >> 8) & 0xFF, (colorL >> 0) & 0xFF, alpha);
		Sp.setColorData(1, (colorR >> 16) & 0xFF, (colorR >> 8) & 0xFF, (colorR >> 0) & 0xFF, alpha);
		Sp.setColorData(2, (colorL >> 16) & 0xFF, (colorL >> 8) & 0xFF, (colorL >> 0) & 0xFF, alpha);
		Sp.setColorData(3, (colorR >> 16) & 0xFF, (colorR >> 8) & 0xFF, (colorR >> 0) & 0xFF, alpha);

		Sp.drawSprite(pRMain.glObj);

		Sp.setColorData(pRMain.Gra_Color[0], pRMain.Gra_Color[1], pRMain.Gra_Color[2], pRMain.Gra_Color[3]);

		return true;
	}

	public boolean rlGra_FillAll(RlibMain pRMain, int target, int color, int alpha)
	{
		// Fills a fixed 640x960 area, whatever the surface size.
		return rlGra_FillRect(pRMain, target, 0, 0, 640, 960, color, alpha);
	}

}
