package com.valdalin.merce_saga2eng;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

/**
 * GL view, renderer and playback-completion listener in one; the methods below keep their GL state
 * in the RlibMain passed in, not in this object.
 */
class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener{
	/**
	 * Viewport origin and surface size used when drawing to the default framebuffer, in
	 * rlFbo_DefaultFBO.
	 */
	private int m_OfsWidth = -1;
	private int m_OfsHeight = -1;
	private int m_SurWidth = -1;
	private int m_SurHeight = -1;
	/**
	 * Offset and scale that map logical coordinates to screen pixels; the draw methods apply them
	 * only while no FBO is bound.
	 */
	private int m_OfsWidthBuf = -1;
	private int m_OfsHeightBuf = -1;
	private float m_ScaleXBuf = -1.0f;
	private float m_ScaleYBuf = -1.0f;




	//枠の描画
	public boolean rlGra_DrawRect(RlibMain pRMain, int target, int x, int y, int w, int h, int color, int alpha )
	{
		// Draws a one-pixel outline. Colour is 0xRRGGBB; the top byte is ignored, so 0x336699
		// gives 0x33, 0x66, 0x99.
		boolean res = false;
		float fx = x;
		float fy = y;
		float fw = w;
		float fh = h;
		if(pRMain.m_MySprite == null)		return res;
		MySprite Sp = pRMain.m_MySprite;

		res = true;

		fx += pRMain.Gra_OriginX;
		fy += pRMain.Gra_OriginY;
		rlFbo_SetFBO(pRMain, target);

		// Saves the current sprite colour into Gra_Color so it can be restored after the four
		// edges.
		Sp.getColorData(pRMain.Gra_Color);

		// Shifts the box in by one pixel and shortens width and height by one, so a 10x10 request
		// gives a 9x9 outline starting at x+1, y+1.
		fx += 1;
		fy += 1;
		fw -= 1;
		fh -= 1;

		// While an FBO is bound, its own projection is already in FBO pixels, so screen scaling is
		// skipped.
		if(!Sp.getChangeFboSetEnable())
		{
			fx *= m_ScaleXBuf; fy *= m_ScaleYBuf; fw *= m_ScaleXBuf; fh *= m_ScaleYBuf;
			fx += m_OfsWidthBuf; fy += m_OfsHeightBuf;
		}

		Sp.setColorData(
			(color >> 16) & 0xff,
			(color >> 8) & 0xff,
			(color >> 0) & 0xff,
			alpha);

		// The last two setLineData arguments are used as extents here, so the edges pass a width
		// or height and 0.
		Sp.setLineData( fx -1.0f, fy, fw, 0.0f);
		Sp.drawLine( pRMain.glObj);
		Sp.setLineData(fx, fy, 0.0f, fh);
		Sp.drawLine( pRMain.glObj);
		// The vertical edges start one pixel higher, or the horizontal edges start one pixel
		// further left, so the corners meet.
		Sp.setLineData(fx + fw, fy -1.0f, 0.0f, fh);
		Sp.drawLine( pRMain.glObj);
		Sp.setLineData(fx, fy + fh, fw, 0.0f);
		Sp.drawLine( pRMain.glObj);

		Sp.setColorData(pRMain.Gra_Color[0], pRMain.Gra_Color[1], pRMain.Gra_Color[2], pRMain.Gra_Color[3]);

		return res;
	}

	/**
	 * Draws at full alpha, ignoring the current alpha, and restores the previous colour
	 * afterwards.
	 */
	public boolean rlGra_DrawLine(RlibMain pRMain, int target, float start_x, float start_y, float end_x, float end_y,
							   int color)
	{
		boolean res = false;
		if(pRMain.m_MySprite == null)		return res;
		MySprite Sp = pRMain.m_MySprite;

		res = true;
		start_x += pRMain.Gra_OriginX;
		start_y += pRMain.Gra_OriginY;
		rlFbo_SetFBO(pRMain, target);

		if(!Sp.getChangeFboSetEnable())
		{
			// The end values are scaled but never shifted by the origin or offset, which matches
			// setLineData taking extents, as in rlGra_DrawRect.
			start_x *= m_ScaleXBuf; start_y *= m_ScaleYBuf; end_x *= m_ScaleXBuf; end_y *= m_ScaleYBuf;
			start_x += m_OfsWidthBuf; start_y += m_OfsHeightBuf;
		}

		Sp.getColorData(pRMain.Gra_Color);

		Sp.setColorData(
				(color >> 16) & 0xff,
				(color >> 8) & 0xff,
				(color >> 0) & 0xff,
				255);


		Sp.setLineData(start_x, start_y, end_x, end_y);
		Sp.drawLine( pRMain.glObj);
		Sp.setColorData(pRMain.Gra_Color[0], pRMain.Gra_Color[1], pRMain.Gra_Color[2], pRMain.Gra_Color[3]);

		return res;
	}
	public boolean rlGra_SetRotation(RlibMain pRMain, float fRot )
	{
		MySprite Sp = pRMain.m_MySprite;
		boolean res = false;
		if(Sp != null)
		{
			pRMain.m_MySprite.setRotation(fRot);
			res = true;
		}
		return res;
	}

	public boolean rlGra_SetScale(RlibMain pRMain, float fSclX, float fSclY )
	{
		MySprite Sp = pRMain.m_MySprite;
		boolean res = false;
		if(Sp != null)
		{
			pRMain.m_MySprite.setScale(fSclX, fSclY);
			res = true;
		}
		return res;
	}

	public void rlGra_DrawString(RlibMain pRMain, int target, String msg, int x, int y, int draw_pos, int color)
	{
		rlStrImg_Draw(pRMain, target, msg, color, x, y, draw_pos, 255);
	}

	public int rlGra_GetDrawStringSize(RlibMain pRMain, String pMsg) {
		return rlStrImg_GetDrawSize(pRMain, pMsg);
	}

	/**
	 * The offset is stored only when a sprite exists, so a call made before the sprite is created
	 * is lost.
	 */
	public void rlGra_SetGroundOffset(RlibMain pRMain, int OffsetX, int OffsetY)
	{
		MySprite Sp = pRMain.m_MySprite;
		if(Sp != null)
		{
			pRMain.Gra_SetGroundOffsetX = OffsetX;
			pRMain.Gra_SetGroundOffsetY = OffsetY;
			Sp.setGroundOffset(pRMain.Gra_SetGroundOffsetX, pRMain.Gra_SetGroundOffsetY);
		}
	}

	public void rlGra_SetViewOffset(RlibMain pRMain, float ViewX, float ViewY)
	{
		MySprite Sp = pRMain.m_MySprite;
		if(Sp != null)
		{
			pRMain.Gra_SetViewOffsetX = ViewX;
			pRMain.Gra_SetViewOffsetY = ViewY;
			Sp.setViewOffset(ViewX, ViewY);
		}
	}

	public void rlGra_SetMainScale(RlibMain pRMain, float ScaleX, float ScaleY)
	{
		MySprite Sp = pRMain.m_MySprite;
		if(Sp != null)
		{
			Sp.setMainScale(ScaleX, ScaleY);
		}
	}

	public GL10 rlGra_GetGLOBJ(RlibMain pRMain)
	{
		return pRMain.glObj;
	}

	public MySprite rlGra_GetMySprite(RlibMain pRMain)
	{
		return pRMain.m_MySprite;
	}

	void rlGra_SetOriginPos(RlibMain pRMain, int origin_x, int origin_y)
	{
		pRMain.Gra_OriginX = origin_x;
		pRMain.Gra_OriginY = origin_y;
	}

	void rlGra_SetAmendPos(RlibMain pRMain, int amend_x, int amend_y)
	{
		pRMain.Gra_AmendX = amend_x;
		pRMain.Gra_AmendY = amend_y;
	}

	/**
	 * Returns the same Point every time; the next call overwrites it, so copy it if it must be
	 * kept.
	 */
	Point rlGra_GetAmendPos(RlibMain pRMain)
	{
		pRMain.Gra_AmendPos.x = pRMain.Gra_AmendX;
		pRMain.Gra_AmendPos.y = pRMain.Gra_AmendY;
		return pRMain.Gra_AmendPos;
	}

	// type selects the blend mode; unknown types fall back to type 0
	public void rlGra_SetGLBlendFunc(RlibMain pRMain, int type)
	{
		if(pRMain.glObj != null)
		{
			switch(type)
			{
				case 0:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE, GL10.GL_ZERO);
					break;
				case 1:
					pRMain.glObj.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					break;
				case 2:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE_MINUS_DST_COLOR, GL10.GL_ZERO);
					break;
				case 3:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					break;
				case 4:
					pRMain.glObj.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					break;
				case 5:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					// Types 5 and 6 also request the extra fill pass in rlGra_MainLoopEndDraw;
					// only rlGra_MainLoopStartInit clears the request.
					pRMain.Gra_SubAlphaDraw = true;
					break;
				case 6:
					pRMain.glObj.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					pRMain.Gra_SubAlphaDraw = true;
					break;
				case 7:
					pRMain.glObj.glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
					break;
				case 8:
					pRMain.glObj.glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
					pRMain.glObj.glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_ALPHA);
					break;
				case 9:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
					break;
				case 10:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE_MINUS_DST_COLOR, GL10.GL_ONE_MINUS_SRC_COLOR);
					break;
				case 11:
					pRMain.glObj.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					break;
				default:
					rlGra_SetGLBlendFunc(pRMain, 0);
					break;
			}
		}
	}

	public void rlGra_SetGLBlendEquationOES(RlibMain pRMain, int type)
	{
		// Caches the equation. The cache changes only when GL_ARB_imaging is reported, so without
		// it every call checks the extension again.
		if(pRMain.Gra_BlendEquationOE != type)
		{
			if(CheckGLExtensionSupport(pRMain.glObj, "GL_ARB_imaging") == true)
			{
				GL11ExtensionPack gl11ep = (GL11ExtensionPack)pRMain.glObj;
				pRMain.Gra_BlendEquationOE = type;
				gl11ep.glBlendEquation(pRMain.Gra_BlendEquationOE);
			}
		}
	}

	public void rlGra_GLBufferClear(RlibMain pRMain, int color_id, float color_a)
	{
		rlGra_SetGLClearColor(pRMain, color_id, color_a);
		rlGra_GLBufferClear(pRMain);
	}

	public void rlGra_GLBufferClear(RlibMain pRMain, float color_r, float color_g, float color_b, float color_a)
	{
		rlGra_SetGLClearColor(pRMain, color_r, color_g, color_b, color_a);
		rlGra_GLBufferClear(pRMain);
	}

	public void rlGra_GLBufferClear(RlibMain pRMain)
	{
		if(pRMain.glObj != null)	pRMain.glObj.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	public void rlGra_SetGLClearColor(RlibMain pRMain, float color_r, float color_g, float color_b, float color_a)
	{
		if(pRMain.glObj != null)
		{
			pRMain.glObj.glClearColor(color_r, color_g, color_b, color_a);
		}
	}

	public void rlGra_SetGLClearColor(RlibMain pRMain, int color_id, float color_a)
	{
		if(pRMain.glObj != null)
		{
			int color_r = ((color_id >> 16) & 0xff);
			int color_g = ((color_id >> 8) & 0xff);
			int color_b = ((color_id >> 0) & 0xff);
			float color_fr = (float)color_r / 255f;
			float color_fg = (float)color_g / 255f;
			float color_fb = (float)color_b / 255f;
			rlGra_SetGLClearColor(pRMain, color_fr, color_fg, color_fb, color_a);

		}
	}

	/**
	 * When flag is true, writes to the alpha channel are disabled. This assumes glObj is not null.
	 */
	public void rlGra_SetAlphaMask(RlibMain pRMain, boolean flag)
	{
		if(flag)	pRMain.glObj.glColorMask(true, true, true, false);
		else 		pRMain.glObj.glColorMask(true, true, true, true);
	}

	/**
	 * Frame start: bind the main buffer, clear it to opaque black, switch to alpha blending and
	 * fill it. SubAlphaDraw is reset so a new frame starts without the extra pass.
	 */
	public void rlGra_MainLoopStartInit(RlibMain pRMain, int MainBufferFboID)
	{
		rlFbo_SetFBO(pRMain, MainBufferFboID);
		rlGra_GLBufferClear(pRMain, 0, 1.0f);
		rlGra_SetGLBlendFunc(pRMain, 1);
		rlGra_FillAll(pRMain, MainBufferFboID, 0, 0xff);
		pRMain.Gra_SubAlphaDraw = false;
	}

	public void rlGra_MainLoopEndDraw(RlibMain pRMain, int MainBufferFboID)
	{
		if(pRMain.Gra_SubAlphaDraw)
		{
			rlGra_SetGLBlendFunc(pRMain, 4);
			rlGra_FillAll(pRMain, MainBufferFboID, 0, 255);
		}
		// Replace blending (type 0) for the final copy, so the buffer's alpha does not mix into
		// the screen.
		rlGra_SetGLBlendFunc(pRMain, 0);

		MySprite Sp;
		Sp = rlGra_GetMySprite(pRMain);
		if(Sp != null)
		{
			rlGra_FillDispAll(pRMain, 0);
		}else
		{
			rlGra_FillAll(pRMain, -1, 0, 0xff);
		}
		if (rlFbo_isEnable(pRMain, MainBufferFboID)){
			// Copies the main buffer to the screen at a fixed 640x960 logical size.
			rlFbo_Draw(pRMain, -1, 0, 0, 640, 960, MainBufferFboID, 0, 0, 640, 960);
		}
	}

	/**
	 * Returns false with error 2300/4 when max is 0 or less, and with 2300/3 when allocation
	 * throws. The FboUse arrays are built later by rlFbo_InitLoadCheck, which must run before
	 * rlFbo_CreateFBO writes to them.
	 */
	public boolean rlFbo_SystemInit(RlibMain pRMain, int max)
	{
		boolean res = true;
		pRMain.FboDataNum = 0;
		if(max > 0)
		{
			try
			{
				pRMain.pFboData = new RLFBO_DATA[max];
				for(int i = 0; i < max; i ++)
				{
					pRMain.pFboData[i] = new RLFBO_DATA();
				}
				pRMain.FboDataNum = max;
			}
			catch(Throwable t)
			{
				rlSys_SetError(pRMain, 2300, 3, t.toString());
				return false;
			}

			// Records whichever framebuffer is bound now as the default target for
			// rlFbo_DefaultFBO, instead of assuming 0.
			int BindBuffer[] = new int[1];
			pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, BindBuffer, 0);
			pRMain.DefaultFBO = BindBuffer[0];

			pRMain.DispBufNo = 1;
			// -1 means the default framebuffer is active.
			pRMain.ActiveFBO = -1;
		}else
		{
			rlSys_SetError(pRMain, 2300, 4, "Param Error");
			res = false;
		}
		return res;
	}

	public void rlFbo_SystemRelease(RlibMain pRMain)
	{
		rlFbo_DefaultFBO(pRMain);
		for(int i = 0; i < pRMain.FboDataNum; i ++)
		{
			rlFbo_ReleaseFBO(pRMain, i);
		}
		pRMain.pFboData = null;
		pRMain.FboDataNum = 0;
		pRMain.DefaultFBO = -1;
	}

	public boolean rlFbo_CreateFBO(RlibMain pRMain, int Id, int width, int height, int Filter, int origin_y, int bit_type)
	{
		boolean res = false;
		GL11ExtensionPack gl11ep = (GL11ExtensionPack)pRMain.glObj;
		int[] OldFBO = new int[1];
		RLFBO_DATA pFbo;

		if( Id >= 0 && Id <= pRMain.FboDataNum)
		{
			pFbo = pRMain.pFboData[Id];
			// A size change releases the old buffers, so they are rebuilt below. An FBO that
			// already exists at the same size is left as it is, and the call returns false.
			if(pFbo.RenderTex.width != width || pFbo.RenderTex.height != height)
			{
				rlFbo_ReleaseFBO(pRMain, Id);
				pFbo = pRMain.pFboData[Id];
			}
			if(pFbo.RenderFboId == 0)
			{
				pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, OldFBO, 0);
				gl11ep.glGenFramebuffersOES(1, pRMain.FboBufTmp, 0);
				pFbo.RenderFboId = pRMain.FboBufTmp[0];
				gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, pFbo.RenderFboId);
				pRMain.FboUseFlag[Id] = 1;
				pRMain.FboUseWidth[Id] = width;
				pRMain.FboUseHeight[Id] = height;
				pRMain.FboUseBitType[Id] = bit_type;

				rlImg_LoadNullImage(pRMain, pFbo.RenderTex, width, height, Filter, Filter, bit_type);
				rlImg_DelActive(pRMain);
				try
				{
					gl11ep.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES, GL10.GL_TEXTURE_2D, pFbo.RenderTex.TexId, 0);
				}
				catch(Throwable t)
				{
					rlSys_SetError(pRMain, 2302, 5, t.toString());
					return false;
				}

				// 16-bit depth renderbuffer
				gl11ep.glGenRenderbuffersOES(1, pRMain.FboBufTmp, 0);
				pFbo.RenderDepId = pRMain.FboBufTmp[0];
				gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, pFbo.RenderDepId);
				// Sized from the texture's MultWidth and MultHeight, which rlImg_LoadNullImage
				// fills in, so the depth buffer matches the colour texture.
				gl11ep.glRenderbufferStorageOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 33189, pFbo.RenderTex.MultWidth, pFbo.RenderTex.MultHeight);
				gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 0);
				gl11ep.glFramebufferRenderbufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_DEPTH_ATTACHMENT_OES,
						GL11ExtensionPack.GL_RENDERBUFFER_OES, pFbo.RenderDepId);

				if(gl11ep.glCheckFramebufferStatusOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES) != GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES)
				{
					rlSys_SetError(pRMain, 2302, 6, "FBO Create Failed");
				}else
				{
					pFbo.OriginX = 0;
					pFbo.OriginY = origin_y;
					// The previous binding is restored only on success.
					gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, OldFBO[0]);
					res = true;
				}
			}
		}

		return res;
	}

	public boolean rlFbo_isEnable(RlibMain pRMain, int Id)
	{
		RLFBO_DATA pFbo;
		boolean res = false;
		if( Id >= 0 && Id <= pRMain.FboDataNum && pRMain.pFboData != null)
		{
			pFbo = pRMain.pFboData[Id];
			if(pFbo != null)
			{
				// A slot flagged with ResumeFlag reports as not usable.
				if(!pFbo.ResumeFlag)
				{
					res = true;
				}
			}
		}
		return res;
	}

	public boolean rlFbo_isCreate(RlibMain pRMain, int Id)
	{
		RLFBO_DATA pFbo;
		boolean res = false;
		if( Id >= 0 && Id <= pRMain.FboDataNum)
		{
			pFbo = pRMain.pFboData[Id];
			if (pFbo != null)
			{
				if (pFbo.RenderFboId != 0)
				{
					res = true;
				}
			}
		}
		return res;
	}

	public void rlFbo_ReleaseFBO(RlibMain pRMain, int Id)
	{
		GL11ExtensionPack gl11ep = (GL11ExtensionPack)pRMain.glObj;
		RLFBO_DATA pFbo;
		int BFTmp[] = new int[1];
		if( Id >= 0 && Id <= pRMain.FboDataNum)
		{
			pFbo = pRMain.pFboData[Id];
			if(pFbo != null)
			{
				pRMain.FboUseFlag[Id] = 0;
				pRMain.FboUseWidth[Id] = 0;
				pRMain.FboUseHeight[Id] = 0;
				pRMain.FboUseBitType[Id] = GL10.GL_UNSIGNED_BYTE;

				if(pFbo.RenderFboId != 0)
				{
					BFTmp[0] = pFbo.RenderFboId;
					gl11ep.glDeleteFramebuffersOES(1, BFTmp, 0);
					// Handles are set back to 0 after deletion, so releasing the same slot twice
					// does not delete again.
					pFbo.RenderFboId = 0;
				}
				if(pFbo.RenderDepId != 0)
				{
					BFTmp[0] = pFbo.RenderDepId;
					gl11ep.glDeleteRenderbuffersOES(1, BFTmp, 0);
					pFbo.RenderDepId = 0;
				}
				if(pFbo.RenderTex.TexId != 0)
				{
					rlImg_ReleaseImage(pRMain, pFbo.RenderTex);
				}
			}
		}
	}

	public void rlFbo_SetFBO(RlibMain pRMain, int Id)
	{
		// Returns at once when Id is already active, so viewport and projection are not set again
		// for it.
		if(pRMain.ActiveFBO != Id)
		{
			if(Id == -1)
			{
				pRMain.ActiveFBO = Id;
				rlFbo_DefaultFBO(pRMain);
			}else
			{
				if(pRMain.pFboData != null)
				{
					if(Id >= 0 && Id <= pRMain.FboDataNum)
					{
						pRMain.ActiveFBO = Id;
						RLFBO_DATA pFbo;
						MySprite Sp = pRMain.m_MySprite;
						pFbo = pRMain.pFboData[Id];

						pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, pRMain.FboBufTmp, 0);
						GL11ExtensionPack gl11ep = (GL11ExtensionPack)pRMain.glObj;
						gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, pFbo.RenderFboId);
						pRMain.glObj.glViewport(0, 0, pFbo.RenderTex.MultWidth, pFbo.RenderTex.MultHeight);

						pRMain.glObj.glMatrixMode(GL10.GL_PROJECTION);
						pRMain.glObj.glLoadIdentity();

						// Top and bottom are swapped so that y=0 is the top row, matching screen
						// coordinates.
						pRMain.glObj.glOrthof(0.0f, (float)pFbo.RenderTex.MultWidth,
								(float)pFbo.RenderTex.MultHeight, 0.0f, -1.0f, 1.0f);

						rlGra_SetOriginPos(pRMain, pFbo.OriginX, pFbo.OriginY);
						// ScaleForDraw holds the FBO pixel size while an FBO is bound and 0 on the
						// default framebuffer.
						pRMain.ScaleForDraw[0] = pFbo.RenderTex.MultWidth;
						pRMain.ScaleForDraw[1] = pFbo.RenderTex.MultHeight;
						if(Sp != null)
						{
							Sp.setChangeFboSetEnable(true);
						}
					}
				}
			}
		}
	}

	public void rlFbo_DefaultFBO(RlibMain pRMain)
	{
		GL11ExtensionPack gl11ep = (GL11ExtensionPack)pRMain.glObj;
		MySprite Sp = pRMain.m_MySprite;
		if(gl11ep != null)
		{
			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, pRMain.DefaultFBO);
		}
		// The viewport is shifted by the surface offset; the projection uses surface pixels with y
		// downwards.
		pRMain.glObj.glViewport(m_OfsWidth, m_OfsHeight, m_SurWidth, m_SurHeight);
		pRMain.glObj.glMatrixMode(GL10.GL_PROJECTION);
		pRMain.glObj.glLoadIdentity();

		pRMain.glObj.glOrthof(0.0f, (float) m_SurWidth, (float) m_SurHeight, 0.0f, -1.0f, 1.0f);

		rlGra_SetOriginPos(pRMain, 0, 0);
		pRMain.ActiveFBO = -1;
		pRMain.ScaleForDraw[0] =  0f;
		pRMain.ScaleForDraw[1] =  0f;
		if(Sp != null)
		{
			Sp.setChangeFboSetEnable(false);
		}
	}

	public RLIMG_DATA rlFbo_GetTexData(RlibMain pRMain, int Id)
	{
		RLFBO_DATA pFbo;
		RLIMG_DATA pImg = null;
		if( Id >= 0 && Id <= pRMain.FboDataNum && pRMain.pFboData != null)
		{
			pFbo = pRMain.pFboData[Id];
			pImg = pFbo.RenderTex;
		}
		return pImg;
	}

	public void rlFbo_Draw(RlibMain pRMain, int target, int dx, int dy, int dw, int dh, int image,
						int sx, int sy, int sw, int sh)
	{
		if(!(image < 0 || image > pRMain.FboDataNum))
		{
			rlFbo_DrawAlpha(pRMain, target, dx, dy, dw, dh, image, sx, sy, sw, sh, 255, 0);
		}
	}

	public void rlFbo_DrawAlpha(RlibMain pRMain, int target, int dx, int dy, int dw, int dh, int image,
							 int sx, int sy, int sw, int sh, int alpha, int trans)
	{
		RLIMG_DATA pImg = rlFbo_GetTexData(pRMain, image);
		if(pImg != null)
		{
			// The FBO texture is stored upside down, so the source rectangle is flipped. With
			// MultHeight 1024, sy 0 and sh 960, the source starts at y 1024 with height -960.
			rlImg_DrawImageRect(pRMain, pImg, 0, target, dx, dy, dw, dh,
					sx, (sy - pImg.MultHeight) * (-1), sw, -sh, alpha, trans);
		}
	}

	/**
	 * Sized from FboDataNum, so this must run after rlFbo_SystemInit; calling it again discards
	 * the recorded usage.
	 */
	public void rlFbo_InitLoadCheck(RlibMain pRMain)
	{
		if(pRMain.FboDataNum > 0)
		{
			pRMain.FboUseFlag = new int[pRMain.FboDataNum];
			pRMain.FboUseWidth = new int[pRMain.FboDataNum];
			pRMain.FboUseHeight = new int[pRMain.FboDataNum];
			pRMain.FboUseBitType = new int[pRMain.FboDataNum];
		}
	}

};
