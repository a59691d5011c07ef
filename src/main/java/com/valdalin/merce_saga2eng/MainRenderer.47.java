package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{

	//===============================================
	//----- Place or remove a character on a map cell -----
	//===============================================
	void Map_DataSetChara( MAIN_STRUCT pApp, int pos, int x, int y, int UType, CHARA_DATA pChara )
	{
		MAP_DATA pMapData	= Map_GetMapData(pApp, x, y);														if(pMapData == null)		return;
		
		int	Size	= MChara_GetSize(pApp, pChara);
		// Units of size 3 or more also put a reference in neighbouring cells' pMonUnit slots, but
		// only where that cell's HeightTop10 matches the anchor cell. AddDraw records which of the
		// three neighbours got one.
		if(UType != -1 && pChara != null)
		{
			pMapData.pUnit[pos]		= pChara;
			pChara.MapData4			= pMapData.ID4;
			pChara.pMapData4		= pMapData;
			pChara.AddDraw[0]		= 0;
			pChara.AddDraw[1]		= 0;
			pChara.AddDraw[2]		= 0;
			if( Size >= 3 )
			{	
				MAP_DATA	pMapMos	= Map_GetMapData(pApp, x + 1, y);
				if(		pMapMos != null && pMapMos.HeightTop10 == pMapData.HeightTop10)
				{
					pMapMos.pMonUnit[pos][0]	= pChara;
					pChara.AddDraw[0]			= 1;
				}
				pMapMos	= Map_GetMapData(pApp, x, y - 1);
				if(		pMapMos != null && pMapMos.HeightTop10 == pMapData.HeightTop10)
				{
					pMapMos.pMonUnit[pos][1]	= pChara;
					pChara.AddDraw[1]			= 1;
				}
				if( Size == 3 )
				{
					pMapMos	= Map_GetMapData(pApp, x + 1, y - 1);
					if(		pMapMos != null && pMapMos.HeightTop10 == pMapData.HeightTop10)
					{
						pMapMos.pMonUnit[pos][2]	= pChara;
						pChara.AddDraw[2]			= 1;
					}
					// Size exactly 3 marks pBig on the whole 3x3 block centred on (x, y). Cells
					// off the map are skipped.
					pMapMos	= Map_GetMapData(pApp, x, y);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x + 1, y + 1);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x + 1, y);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x + 1, y - 1);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x + 0, y + 1);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x + 0, y - 1);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x - 1, y + 1);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x - 1, y);		if( pMapMos != null )		pMapMos.pBig	= pChara;
					pMapMos	= Map_GetMapData(pApp, x - 1, y - 1);		if( pMapMos != null )		pMapMos.pBig	= pChara;
				}
			}
		}
		else 																								// remove the unit at pos
		{
			// Keep the unit taken out so its own size drives the cleanup; pChara may be null on
			// this path.
			CHARA_DATA	pTemp	= pMapData.pUnit[pos];
			if( pMapData.pUnit[pos] != null )
			{
				pMapData.pUnit[pos].MapData4	= 0;
				pMapData.pUnit[pos].pMapData4	= null;
				pMapData.pUnit[pos].AddDraw[0]	= 0;
				pMapData.pUnit[pos].AddDraw[1]	= 0;
				pMapData.pUnit[pos].AddDraw[2]	= 0;
			}
			pMapData.pUnit[pos]			= null;
			if( pTemp != null )
			{
				Size	= MChara_GetSize(pApp, pTemp);
				if( Size >= 3 )
				{	
					MAP_DATA	pMapMos	= Map_GetMapData(pApp, x + 1, y);
					// Clear a neighbour slot only while it still points at this unit, so a unit
					// placed there later is left alone.
					if(		pMapMos != null
						&&	pMapMos.pMonUnit[pos][0] == pTemp )																pMapMos.pMonUnit[pos][0]	= null;
					pMapMos	= Map_GetMapData(pApp, x, y - 1);
					if(		pMapMos != null
						&&	pMapMos.pMonUnit[pos][1] == pTemp )																pMapMos.pMonUnit[pos][1]	= null;
					if( Size == 3 )
					{
						pMapMos	= Map_GetMapData(pApp, x + 1, y - 1);
						if(		pMapMos != null
							&&	pMapMos.pMonUnit[pos][2] == pTemp )															pMapMos.pMonUnit[pos][2]	= null;
						// Same rule for pBig: only references to the removed unit are cleared.
						pMapMos	= Map_GetMapData(pApp, x, y);				if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x + 1, y + 1);		if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x + 1, y);			if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x + 1, y - 1);		if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x + 0, y + 1);		if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x + 0, y - 1);		if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x - 1, y + 1);		if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x - 1, y);			if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
						pMapMos	= Map_GetMapData(pApp, x - 1, y - 1);		if(	pMapMos != null && pMapMos.pBig == pTemp )	pMapMos.pBig				= null;
					}
				}
			}
		}
	}

	//===============================================
	//----- Map cell at (x, y), null when outside the map -----
	//===============================================
	MAP_DATA Map_GetMapData( MAIN_STRUCT pApp, int x, int y )
	{
		// Returns null for anything off the map. Callers depend on this for neighbours of edge
		// cells.
		if(		x < 0
			||	x >= pApp.pGame.Map.MapSizeX
			||	y < 0
			||	y >= pApp.pGame.Map.MapSizeY )		return null;
    
		// Rows first: the grid is indexed [y][x].
		return pApp.pGame.Map.pData5[y][x];
	}
 
	MAP_DATA Map_GetMapMaskData( MAIN_STRUCT pApp, int x, int y )
	{
		if(		x < 0
			||	x >= pApp.pGame.Map.MapSizeX
			||	y < 0
			||	y >= pApp.pGame.Map.MapSizeY )		return null;
   
		return pApp.pGame.Map.pMask5[y][x];
	}
  
	//==============================================
	//----- Before start: mark the start positions -----
	//==============================================
	void Map_StartInit( MAIN_STRUCT pApp )
	{
		SCP_RULE_DATA	pRulu	= pApp.pGame.ScpRule;
    
		pApp.pGame.Map.UnionAnime	= 1;
		for( int i = 0; i < pRulu.StartPosNum; i ++ )
		{
			// Start positions off the map are skipped.
			MAP_DATA	pMap	= Map_GetMapData(pApp, pRulu.StartPosX[i], pRulu.StartPosY[i]);			if( pMap == null )																continue;
			pMap.ChipMoveLen	= 1;
		}
		pApp.pGame.SetColorMoveChip	= true;
	}
 
	void Map_ParamReset( MAIN_STRUCT pApp, final int reset )
	{
		// Reset codes: 0 clears move and length marks, 1 clears range marks, 3 does both, and 4
		// also drops every unit, object and pBig reference. Code 2 instead sets ChipLen and
		// ChipMoveLen to 1 on every cell.
		if( reset == 0 || reset == 3 || reset == 4 )
		{
			pApp.pGame.SetColorMoveChip		= false;
			pApp.pGame.SetColorLenChip		= false;
		}
		if( reset == 1 || reset == 3 || reset == 4 )
		{
			pApp.pGame.SetColorRangeChip	= false;
		}
		if( reset == 2 )
		{
           pApp.pGame.SetColorLenChip		= false;
		}
		int	MapSizeX	= pApp.pGame.Map.MapSizeX;
		int	MapSizeY	= pApp.pGame.Map.MapSizeY;
		for( int y = 0; y < MapSizeY; y ++ )
			for( int x = 0; x < MapSizeX; x ++ )
			{
                MAP_DATA	pMap	= Map_GetMapData(pApp, x, y);												if( pMap == null )				continue;
				if( reset == 0 || reset == 3 || reset == 4 )
				{
					pMap.ChipLen	= 0;
					pMap.CheckLen	= 0;
					pMap.ChipMoveLen	= 0;
				}
				if( reset == 1 || reset == 3 || reset == 4 )
				{
					pMap.ChipRng	= 0;
				}
				if( reset == 2 )
				{
					pMap.ChipLen	= 1;
					pMap.ChipMoveLen	= 1;
				}
				if( reset == 4 )																			// clear every unit and object reference
				{
					pMap.pUnit[0]		= null;
					pMap.pUnit[1]		= null;
					pMap.pMonUnit[0][0]	= null;
					pMap.pMonUnit[0][1]	= null;
					pMap.pMonUnit[0][2]	= null;
					pMap.pMonUnit[1][0]	= null;
					pMap.pMonUnit[1][1]	= null;
					pMap.pMonUnit[1][2]	= null;
					pMap.pObject3[0]	= null;
					pMap.pObject3[1]	= null;
					pMap.pBig			= null;
				}
			}
	}
 
	//===============================================
	//----- Map character info: start -----
	//===============================================
	boolean Map_MapCharaInfoSet( MAIN_STRUCT pApp, int x, int y )
	{
		CHARA_DATA	pMapChara;
		boolean		MapCharaExists	= false;
		
		pApp.pSeq.BMPlaye_DrawCInfo			= 0;
		pApp.pSeq.BMPlaye_pChara			= null;
		MAP_DATA	pMap	= Map_GetMapData(pApp, x, y);					pMapChara	= MBattle_GetCharaMap(pMap);
		// True only when the cell is on the map and holds a character. BMPlaye_DrawCInfo then
		// moves to 1, the start state.
		if(		pMap != null
			&&	pMapChara != null )
		{
			pApp.pSeq.BMPlaye_DrawCInfo	= 1;
            pApp.pSeq.BMPlaye_pChara	= pMapChara;
			MapCharaExists			= true;
		}
		return MapCharaExists;
	}
 
	//==============================================
	//----- Map character info: draw -----
	//==============================================
	void Map_MapCharaInfoDraw( MAIN_STRUCT pApp, int Target, int y, CHARA_DATA pChara, boolean CharaChenge, boolean InfoChenge,
                               boolean BattleFlag )
	{
		if( pApp.pSeq.BMPlaye_DrawCInfo == 0 )
		{
			Key_SetEnable(pApp, pApp.Key_CharaInfo, false);
			return;
		}
 		if( pChara == null )
		{
			pApp.pSeq.BMPlaye_DrawCInfo		= 0;
			Key_SetEnable(pApp, pApp.Key_CharaInfo, false);
			return;
		}
	
		// State 1 resets DrawTInfo and falls straight into state 2 in the same call.
		if( pApp.pSeq.BMPlaye_DrawCInfo == 1 )																// start
		{
			pApp.pSeq.BMPlaye_DrawCInfo	= 2;
			pApp.pSeq.BMPlaye_DrawTInfo	= 0;
		}
		if( pApp.pSeq.BMPlaye_DrawCInfo == 2 )																// showing info
		{
       		MChara_DrawInfo(pApp, Target, y, pChara, CharaChenge, InfoChenge);
				Seq_CharaInfo(pApp, 0, y, 640, 168);
		}
	}
	
	void Map_MapCharaInfoKey( MAIN_STRUCT pApp )
	{
		if(		pApp.CharaInfoPage != 0
			&&	pApp.pSeq.BMPlaye_DrawCInfo == 2
			&&	pApp.pSeq.FInfo_InfoChengeEnable )								// page can be changed
		{
			// Pages cycle 0..3. Going back to state 1 makes the next draw reset DrawTInfo.
			pApp.pSeq.FInfo_Page ++;																		// next page
			if( pApp.pSeq.FInfo_Page > 3 )			pApp.pSeq.FInfo_Page	    = 0;
			pApp.pSeq.BMPlaye_DrawCInfo	= 1;
			MSound_Play(pApp, 17, 0);
		}
	}
 
	//===============================================
	//----- Load map chips from CSV -----
	//===============================================
	int MMap_LoadMapChip( MAIN_STRUCT pApp, final byte[] pData, int size )
	{
		int					 i;
		MAP_CHIP				pMapChip;
		MAP_DATASET				pMap	= pApp.pGame.Map;
    
		// Returns 0 on success, 63 for a bad or empty table, 105 when allocation fails. A parse
		// failure returns before the old chips are released.
		if( MCsv_Load(pApp, 14, pData, size) != 0 )			return 63;
    
		MMap_ReleaseMapChip(pApp);

		 // Counts above the short range wrap to negative and are rejected as empty.
		 short	MapChipNum	= (short) MLib_Csv_GetNum(pApp, 14);			if(	MapChipNum < 1 )	return 63;

		pMap.pMapChip8	= new MAP_CHIP[ MapChipNum ];
		if( pMap.pMapChip8 == null )				return 105;
    
		pMap.MapChipNum	= MapChipNum;
 
		pMap.MaskChipID	= -1;
		int	y1	= -1;
		short	temp0;
		short	temp1	= -1;
		for( i = 0; i < MapChipNum; i ++ )
		{
			pMap.pMapChip8[i]		= new MAP_CHIP();
			pMapChip			= pMap.pMapChip8[i];
			// Chip IDs are 1-based row numbers, so 0 never names a chip.
			pMapChip.ID5		= (short) (i + 1);
			pMapChip.ImageID	= (short) MCsv_GetData(pApp, 14, i, 0);
			// MaskChipID is the first chip whose ImageID is 5, or -1 when there is none.
			if(		pMap.MaskChipID == -1
				&&	pMapChip.ImageID == 5 )		pMap.MaskChipID		= pMapChip.ID5;
			temp0	= (short) MCsv_GetData(pApp, 14, i, 1);
			// Chips are stacked top to bottom in a 96-pixel-wide image column. Rows for one column
			// must be contiguous, because y restarts at 0 whenever the column changes.
			if( temp1 != temp0 )															// new image column: restart y
			{
				temp1	= temp0;
				y1		= 0;
			}
			pMapChip.Size10		= (short) MCsv_GetData(pApp, 14, i, 2);
			// Size10 is in tenths and is rounded up. For example, 25 gives Size1 3 and Size05 1,
			// while 20 gives Size1 2 and Size05 0.
			pMapChip.Size1		= (short) (pMapChip.Size10 / 10);
			pMapChip.Size05		= 0;
			if( pMapChip.Size10 % 10 != 0 )
			{	
                pMapChip.Size1		+= 1;
				pMapChip.Size05		= 1;
			}
    
			pMapChip.Anime		= (short) MCsv_GetData(pApp, 14, i, 3);
			pMapChip.NoTop		= (short) MCsv_GetData(pApp, 14, i, 6);
			pMapChip.Hide		= (short) MCsv_GetData(pApp, 14, i, 7);
			pMapChip.Mask5		= (short) MCsv_GetData(pApp, 14, i, 8);
			// Table 13 is read with the same row index, so it needs one row per chip.
			pMapChip.LenCheck		= (short) MCsv_GetData(pApp, 13, i, 0);
			pMapChip.LenDraw		= (short) MCsv_GetData(pApp, 13, i, 1);
     
			pMapChip.RectOrg[0]	= (short) (temp0 * 96);
			pMapChip.RectOrg[1]	= (short) y1;
			pMapChip.RectOrg[2]	= 96;
			// The chip height is 48 plus 24 per size step. For example, Size1 3 gives 120 pixels.
			pMapChip.RectOrg[3]	= (short) (48 + pMapChip.Size1 * 24);
			y1	+= pMapChip.RectOrg[3];
		}
		return 0;
	}
  
	//===============================================
	//----- Whether the map chip is drawn flipped -----
	//===============================================
	boolean MMap_HlipCheck( MAIN_STRUCT pApp, MAP_CHIP pMapChip )
	{
		// This is keyed on row-based ID5, not ImageID, so reordering rows in the CSV changes which
		// chips are flipped.
		return	pMapChip.ID5 == 5
			||	pMapChip.ID5 == 9
			||	pMapChip.ID5 == 17
			||	pMapChip.ID5 == 32
			||	pMapChip.ID5 == 37
			||	pMapChip.ID5 == 46
			||	pMapChip.ID5 == 48
			||	pMapChip.ID5 == 59
			||	pMapChip.ID5 == 246
			||	pMapChip.ID5 == 259
			||	pMapChip.ID5 == 266;
	}
    

} // end of class
