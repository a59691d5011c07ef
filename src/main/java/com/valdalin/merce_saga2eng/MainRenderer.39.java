package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	void MItem_GetMagicItem(MAIN_STRUCT pApp,int EnemyLv, ITEM_INFO pMagic )
	{
		int	i,MagicListNum;
		int	Stage	= MCsv_GetData( pApp, 8 , pApp.pGame.StageNow-1, 15);	

		// base equipment available at this stage
		MagicListNum = 0;
		for(i=0;i<1024;i++)
		{
			int Icon = MCsv_GetData( pApp, 2 ,i, 0);	
			if( Icon==-1 || Icon==1 )	continue;
	
			int EqipRank = MCsv_GetData( pApp, 2 ,i, 52);	
			if( EqipRank <= Stage )
			{
				pApp.ItemGetMagicItemList1[MagicListNum]	= i;			
				MagicListNum++;
			}
		}

		// At least one base item must pass the stage filter, because a MagicListNum of zero makes
		// this modulo throw.
		int	Rnd	= rlEtc_GetRandAbs(pApp.System)%MagicListNum;
		int BaseID	= pApp.ItemGetMagicItemList1[Rnd];
		int Cate	= MCsv_GetData( pApp, 2, BaseID, 1);	
		// The two-slot threshold includes the three-slot one. For EnemyLv 10, Par[2]=3 and
		// Par[1]=3+6=9, so a roll of 0..2 gives 3 slots, 3..8 gives 2 slots and 9..99 gives 1
		// slot.
		pApp.ItemGetMagicItemPar[2]	= 1+EnemyLv/5;		// chance of three slots
		pApp.ItemGetMagicItemPar[1]	= pApp.ItemGetMagicItemPar[2]+(1+EnemyLv/2);		// chance of two or more slots

		int Slot	= 1;	// number of magic slots
		Rnd	= rlEtc_GetRandAbs(pApp.System)%100;
		if( Rnd<pApp.ItemGetMagicItemPar[2] )	Slot=3;
		else
		if( Rnd<pApp.ItemGetMagicItemPar[1] )	Slot=2;

		// magic effects that fit the base item's category
		MagicListNum = 0;
		for(i=0;i<MLib_Csv_GetNum(pApp, 3 );i++)
		{
			if( Cate==12 && MCsv_GetData( pApp, 3 ,i, 4)==0 )	continue;
			if( Cate==13 && MCsv_GetData( pApp, 3 ,i, 5)==0 )	continue;
			if( Cate==14 && MCsv_GetData( pApp, 3 ,i, 6)==0 )	continue;
			if( Cate==15 && MCsv_GetData( pApp, 3 ,i, 7)==0 )	continue;
			if( Cate==16 && MCsv_GetData( pApp, 3 ,i, 8)==0 )	continue;
			if( Cate< 12 && MCsv_GetData( pApp, 3 ,i, 3)==0 )	continue;

			// Column 0 equal to 255 excludes the effect entirely.
			if( MCsv_GetData( pApp, 3 ,i, 0)==255)	continue;
	
			int	Asi	= MCsv_GetData( pApp, 3 ,i, 2);
			// An effect with a negative column 2 loses Stage*3 weight; at Stage 4 that is -12.
			if( Asi<0 )
				Asi	=  -((Stage*3));
			else
				Asi	=  0;

			// Weight is 128 minus column 0, plus EnemyLv and Asi, folded back once it passes 80,
			// so the chance peaks at a weight of 80. For example, 128-100+30 gives 58, while 90
			// folds to 70. An effect is kept when its weight is at least a 0..99 roll, so a weight
			// of 80 passes 81 times in 100 and a negative weight never passes.
			int EqipRank = 128 -MCsv_GetData( pApp, 3 ,i, 0);	
			EqipRank	+= EnemyLv			+Asi;
			if( EqipRank>80 )
			{
				EqipRank	= 80 -(EqipRank-80);
			}
		
			Rnd	= rlEtc_GetRandAbs(pApp.System)%100;
			if( EqipRank>=Rnd )
			{
				pApp.ItemGetMagicItemList1[MagicListNum]	= i;			
				MagicListNum++;
			}
		}
		
		// Categories 12..16 map to Type8 1..5 and all other categories map to 0. Magic4 entries
		// are filled in order through tmp.
		pMagic.CsvID3	= (short)BaseID;
		pMagic.Num3		= 0;
		pMagic.Type8	= 0;
		if( Cate==12 )	pMagic.Type8	= 1;
		if( Cate==13 )	pMagic.Type8	= 2;
		if( Cate==14 )	pMagic.Type8	= 3;
		if( Cate==15 )	pMagic.Type8	= 4;
		if( Cate==16 )	pMagic.Type8	= 5;
		pMagic.Magic4[0]	= -1;
		pMagic.Magic4[1]	= -1;
		pMagic.Magic4[2]	= -1;
		
		int tmp	= 0;
		int num	= 0;
		
		// The effect filter must also leave at least one candidate, or this modulo throws.
		Rnd	= rlEtc_GetRandAbs(pApp.System)%MagicListNum;
		for(i=0;i<Slot;i++)
		{
			while(true)
			{
				if( pApp.ItemGetMagicItemList1[Rnd]!=-1 )	break;
				Rnd	= rlEtc_GetRandAbs(pApp.System)%MagicListNum;
			}

			pMagic.Magic4[tmp] = (short) pApp.ItemGetMagicItemList1[Rnd];
	
			int	Param	= pApp.ItemGetMagicItemList1[Rnd];	


			if( pMagic.Type8 ==0 && MCsv_GetData( pApp, 3, pMagic.Magic4[tmp], 3 )==1	)	num++;
			if( pMagic.Type8 ==1 && MCsv_GetData( pApp, 3, pMagic.Magic4[tmp], 4 )==1	)	num++;
			if( pMagic.Type8 ==2 && MCsv_GetData( pApp, 3, pMagic.Magic4[tmp], 5 )==1	)	num++;
			if( pMagic.Type8 ==3 && MCsv_GetData( pApp, 3, pMagic.Magic4[tmp], 6 )==1	)	num++;
			if( pMagic.Type8 ==4 && MCsv_GetData( pApp, 3, pMagic.Magic4[tmp], 7 )==1	)	num++;
			if( pMagic.Type8 ==5 && MCsv_GetData( pApp, 3, pMagic.Magic4[tmp], 8 )==1	)	num++;
			tmp++;

			// only one effect with a negative flag per item
			if( MCsv_GetData( pApp, 3 ,Param, 2)<0 )
			{
				for(int j=0;j<MagicListNum;j++)
				{
					if( pApp.ItemGetMagicItemList1[j]==-1 )	continue;
					if( MCsv_GetData( pApp, 3 ,pApp.ItemGetMagicItemList1[j], 2)<0 )
					{
						pApp.ItemGetMagicItemList1[j] = -1;
					}
				}
			}

			// drop effects of the same category
			Cate	= MCsv_GetData( pApp, 3, Param, 1 );	
			int j;
			for(j=0;j<MagicListNum;j++)
			{
				if( pApp.ItemGetMagicItemList1[j]==-1 )	continue;
				if( MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 1 )==Cate )
				{
					pApp.ItemGetMagicItemList1[j] = -1;
				}
				
			}
			
			// Once two picked effects have the slot-type flag set to 1, every remaining flagged
			// effect is removed, so an item carries at most two of them.
			if( num>=2 )
			for(j=0;j<MagicListNum;j++)
			{
				if( pApp.ItemGetMagicItemList1[j]==-1 )	continue;
				if( (pMagic.Type8 ==0 && MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 3 )==1)||
					(pMagic.Type8 ==1 && MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 4 )==1)||
					(pMagic.Type8 ==2 && MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 5 )==1)||
					(pMagic.Type8 ==3 && MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 6 )==1)||
					(pMagic.Type8 ==4 && MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 7 )==1)||
					(pMagic.Type8 ==5 && MCsv_GetData( pApp, 3, pApp.ItemGetMagicItemList1[j], 8 )==1)  )
				{
					pApp.ItemGetMagicItemList1[j] = -1;
				}
				
			}

			// compact the remaining candidates
			int MagicList2Num = 0;
			for(j=0;j<MagicListNum;j++)
			{
				if( pApp.ItemGetMagicItemList1[j]==-1 )	continue;
				pApp.ItemGetMagicItemList2[MagicList2Num] = pApp.ItemGetMagicItemList1[j];
				MagicList2Num++;
			}
			// When no candidates are left, the item keeps fewer than Slot effects and the unused
			// Magic4 entries stay -1.
			if( MagicList2Num<=0 )	break;
			MagicListNum = MagicList2Num;
			for(j=0;j<MagicListNum;j++)	pApp.ItemGetMagicItemList1[j] = pApp.ItemGetMagicItemList2[j];
		
			Rnd	= rlEtc_GetRandAbs(pApp.System)%MagicListNum;
		}

	}
	void MItem_DrawUpDownParam(MAIN_STRUCT pApp,int Target, int Sub, int x, int y)
	{

		// Example: Sub=-250 draws three digits from image 14 with sign glyph 37; a Sub of zero
		// draws nothing.
		int	SubAbs	= rlEtc_Abs(Sub);
		if( Sub!=0 )
		{
			int	keta	= 1;
			if( SubAbs>=10 )	keta	= 2;
			if( SubAbs>=100 )	keta	= 3;
			if( SubAbs>=1000 )	keta	= 4;
	
			int	Base;
			if( Sub>0 )	Base	= 11;
			else		Base	= 14;
	
			int	i	= MDraw_NumImageFont( pApp, Base, 26, Target, x, y+18	,0	,SubAbs	, keta,2 );
			// The sign glyph is placed 18 units before the position returned by the number draw.
			if( Sub<0 )	MDraw_BpcImage( pApp, Base, Target,i-18,y+18, 37,192);
			else		MDraw_BpcImage( pApp, Base, Target,i-18,y+18, 36,192);
		}
	}


	void MItemEquip_SetAllItem(MAIN_STRUCT pApp,CHARA_DATA pChara)
	{
		int	i;

		// Covers equipment parts 0..5, building each list before it is sorted.
		for(i=0;i<6;i++)
		{
			MItemEquip_SetItem( pApp,i, pChara );
			MItemShop_SortMagicItem(pApp,i );
		}
	}

	void MItemEquip_SetItem(MAIN_STRUCT pApp, int EquipParts,CHARA_DATA pChara )
	{
		int	i;
		
		// This is reset first, so the two-handed break and any EquipParts outside 0..5 leave an
		// empty list, since both skip the count at the end.
		pApp.pGame.Item.ViewNum[EquipParts]	= 0;
		int	pos = 0;

		switch( EquipParts )	
		{	
		case 0:	
		case 1:	
		case 2:	
		case 3:	
		case 4:	
		case 5:	
			// no shield slot while a two-handed weapon is equipped
			if( EquipParts==1 )
			{
				ITEM_INFO	pItemInfo = MChara_GetEquipData( pApp, 0, pChara);
				if(MItem_GetTooHand( pApp,pItemInfo ))	break;
			}

			for(i=0;i<1024;i++)
			{
				ITEM_INFO	pItemInfo = pApp.pGame.Item.HaveEqip[i];
		
				int Icon = MCsv_GetData( pApp, 2 ,i, 0);	
				// Uses the same icon filter as the drop table, so entries with icon -1 or 1 are
				// never listed.
				if( Icon==-1 || Icon==1 )	continue;
		
				if( pItemInfo.Type8 == EquipParts )
				{
					int	Have = MItem_GetHaveNum( pApp, pItemInfo);
					if( Have>0 )
					{
						int	num = MItem_GetEqipNum(pApp, pItemInfo, -1);
						// Only lists copies beyond those already equipped.
						if( Have-num>0 )
						{
							if( MChara_CheckEquip( pApp,pItemInfo, pChara ) )
							{
								if( EquipParts ==0 )
									pApp.pGame.Item.pViewArms[pos] = pItemInfo;
				
								if( EquipParts ==1 )
									pApp.pGame.Item.pViewSild[pos] = pItemInfo;

								if( EquipParts ==2 )
									pApp.pGame.Item.pViewHead[pos] = pItemInfo;
				
								if( EquipParts ==3 )
									pApp.pGame.Item.pViewBody[pos] = pItemInfo;
				
								if( EquipParts ==4 )
									pApp.pGame.Item.pViewFoot[pos] = pItemInfo;
				
								if( EquipParts ==5 )
									pApp.pGame.Item.pViewAcce[pos] = pItemInfo;

								pos++;
							}
						}
					}
				}
			}

			// magic items
			for(i=0;i<64;i++)
			{
				ITEM_INFO	pItemInfo = pApp.pGame.Item.HaveMagi[i];
		
				if( pItemInfo.Type8 == EquipParts )
				{
					int	Have = MItem_GetHaveNum( pApp, pItemInfo);
					if( Have>0 )
					{
						int	num = MItem_GetEqipNum(pApp, pItemInfo, -1);
						if( Have-num>0 )
						{
							if( MChara_CheckEquip( pApp,pItemInfo, pChara ) )
							{
								if( EquipParts ==0 )
									pApp.pGame.Item.pViewArms[pos] = pItemInfo;
				
								if( EquipParts ==1 )
									pApp.pGame.Item.pViewSild[pos] = pItemInfo;

								if( EquipParts ==2 )
									pApp.pGame.Item.pViewHead[pos] = pItemInfo;
				
								if( EquipParts ==3 )
									pApp.pGame.Item.pViewBody[pos] = pItemInfo;

								if( EquipParts ==4 )
									pApp.pGame.Item.pViewFoot[pos] = pItemInfo;
				
								if( EquipParts ==5 )
									pApp.pGame.Item.pViewAcce[pos] = pItemInfo;
								pos++;
							}
						}
					}
				}
			}

			pApp.pGame.Item.ViewNum[EquipParts]	= (short)pos;
			
			MItemEquip_SortViewItem( pApp, EquipParts);	
			break;
		}

	}

	
	void	MItemEquip_SortViewItem( MAIN_STRUCT pApp, int EquipParts )				
	{
		ITEM_INFO	pItem1=null;
		ITEM_INFO	pItem2=null;
		int i,j;

		// With ViewNum at 0 or 1 there is nothing to sort.
		for(i=0;i<pApp.pGame.Item.ViewNum[EquipParts]-1;i++)
		{
			if( EquipParts ==0 )
				pItem1 = pApp.pGame.Item.pViewArms[i];
	
			if( EquipParts ==1 )
				pItem1 = pApp.pGame.Item.pViewSild[i];
	
			if( EquipParts ==2 )
				pItem1 = pApp.pGame.Item.pViewHead[i];
	
			if( EquipParts ==3 )
				pItem1 = pApp.pGame.Item.pViewBody[i];
	
			if( EquipParts ==4 )
				pItem1 = pApp.pGame.Item.pViewFoot[i];
	
			if( EquipParts ==5 )
				pItem1 = pApp.pGame.Item.pViewAcce[i];

			// Example key: Type8 0, CsvID3 5 and no magic gives 10000+6000+0+0+0 = 16000.
			int p1	= (pItem1.Type8      +1)*10000;		// type
			p1	+= (pItem1.CsvID3  +1)*1000;			// base item
			p1	+= (pItem1.Magic4[0]+1)*100;				// magic slot 1
			p1	+= (pItem1.Magic4[1]+1)*10;				// magic slot 2
			p1	+= (pItem1.Magic4[2]+1)*1;				// magic slot 3

			for(j=i+1;j<pApp.pGame.Item.ViewNum[EquipParts];j++)
			{
				if( EquipParts ==0 )
					pItem2 = pApp.pGame.Item.pViewArms[j];
	
				if( EquipParts ==1 )
					pItem2 = pApp.pGame.Item.pViewSild[j];
	
				if( EquipParts ==2 )
					pItem2 = pApp.pGame.Item.pViewHead[j];
	
				if( EquipParts ==3 )
					pItem2 = pApp.pGame.Item.pViewBody[j];
	
				if( EquipParts ==4 )
					pItem2 = pApp.pGame.Item.pViewFoot[j];
	
				if( EquipParts ==5 )
					pItem2 = pApp.pGame.Item.pViewAcce[j];


				int p2	= (pItem2.Type8      +1)*10000;		// type
				p2	+= (pItem2.CsvID3  +1)*1000;			// base item
				p2	+= (pItem2.Magic4[0]+1)*100;				// magic slot 1
				p2	+= (pItem2.Magic4[1]+1)*10;				// magic slot 2
				p2	+= (pItem2.Magic4[2]+1)*1;				// magic slot 3

				// Sorts ascending by key and swaps on equal keys too. p1 and pItem1 follow the
				// value now sitting at position i.
				if(p1 >= p2)
				{
					if( EquipParts ==0 )
					{
						pApp.pGame.Item.pViewArms[i] = pItem2;
						pApp.pGame.Item.pViewArms[j] = pItem1;
					}
	
					if( EquipParts ==1 )
					{
						pApp.pGame.Item.pViewSild[i] = pItem2;
						pApp.pGame.Item.pViewSild[j] = pItem1;
					}
	
					if( EquipParts ==2 )
					{
						pApp.pGame.Item.pViewHead[i] = pItem2;
						pApp.pGame.Item.pViewHead[j] = pItem1;
					}
	
					if( EquipParts ==3 )
					{
						pApp.pGame.Item.pViewBody[i] = pItem2;
						pApp.pGame.Item.pViewBody[j] = pItem1;
					}
	
					if( EquipParts ==4 )
					{
						pApp.pGame.Item.pViewFoot[i] = pItem2;
						pApp.pGame.Item.pViewFoot[j] = pItem1;
					}
	
					if( EquipParts ==5 )
					{
						pApp.pGame.Item.pViewAcce[i] = pItem2;
						pApp.pGame.Item.pViewAcce[j] = pItem1;
					}


					p1	= p2;
					pItem1	= pItem2;
				}
			}
		}
	}
	

	void	MItemHave_InitData(MAIN_STRUCT pApp)				
	{
		pApp.pGame.Item	= new ITEM_DATA();
		
		int	i;

		for(i=0;i<1024;i++)
		{
			pApp.pGame.Item.HaveEqip[i]	= new ITEM_INFO();
			pApp.pGame.Item.ShopEqip[i]	= new ITEM_INFO();
			
			MItemHave_InitInfoData( pApp.pGame.Item.HaveEqip[i] );

			int	Cate	= MCsv_GetData( pApp, 2, i, 1);	
			// Each slot's index equals its CsvID3, so HaveEqip[i] always describes CSV row i.
			// Category 12..16 sets Type8 1..5, and any other category sets 0.
			pApp.pGame.Item.HaveEqip[i].CsvID3	= (short)i;	
			pApp.pGame.Item.HaveEqip[i].Type8	= 0;	
			pApp.pGame.Item.HaveEqip[i].MagicLine=	-1;		
			if( Cate==12 )	pApp.pGame.Item.HaveEqip[i].Type8	= 1;
			if( Cate==13 )	pApp.pGame.Item.HaveEqip[i].Type8	= 2;
			if( Cate==14 )	pApp.pGame.Item.HaveEqip[i].Type8	= 3;
			if( Cate==15 )	pApp.pGame.Item.HaveEqip[i].Type8	= 4;
			if( Cate==16 )	pApp.pGame.Item.HaveEqip[i].Type8	= 5;
	
	
			MItemHave_InitInfoData( pApp.pGame.Item.ShopEqip[i] );

			pApp.pGame.Item.ShopEqip[i].CsvID3	= (short)i;	
			pApp.pGame.Item.ShopEqip[i].Type8	= 0;	
			pApp.pGame.Item.ShopEqip[i].MagicLine=	-1;		
			if( Cate==12 )	pApp.pGame.Item.ShopEqip[i].Type8	= 1;
			if( Cate==13 )	pApp.pGame.Item.ShopEqip[i].Type8	= 2;
			if( Cate==14 )	pApp.pGame.Item.ShopEqip[i].Type8	= 3;
			if( Cate==15 )	pApp.pGame.Item.ShopEqip[i].Type8	= 4;
			if( Cate==16 )	pApp.pGame.Item.ShopEqip[i].Type8	= 5;
		}

		for(i=0;i<256;i++)
		{
			pApp.pGame.Item.HaveTool[i]	= new ITEM_INFO();
			pApp.pGame.Item.ShopTool[i]	= new ITEM_INFO();
			
			MItemHave_InitInfoData( pApp.pGame.Item.HaveTool[i] );
			pApp.pGame.Item.HaveTool[i].CsvID3	= (short)i;	
			// Tools always use Type8 6.
			pApp.pGame.Item.HaveTool[i].Type8	= 6;	
			pApp.pGame.Item.HaveTool[i].MagicLine=	-1;		
			
			MItemHave_InitInfoData( pApp.pGame.Item.ShopTool[i] );
			pApp.pGame.Item.ShopTool[i].CsvID3	= (short)i;	
			pApp.pGame.Item.ShopTool[i].Type8	= 6;	
			pApp.pGame.Item.ShopTool[i].MagicLine=	-1;		

		}
		
		for(i=0;i<64;i++)
		{
			pApp.pGame.Item.HaveMagi[i]	= new ITEM_INFO();
			pApp.pGame.Item.ShopMagi[i]	= new ITEM_INFO();
			
			MItemHave_InitInfoData( pApp.pGame.Item.HaveMagi[i] );
			// Magic slots keep CsvID3 -1 and are identified by MagicLine, the slot index.
			pApp.pGame.Item.HaveMagi[i].MagicLine=	(short)i;		
			
			MItemHave_InitInfoData( pApp.pGame.Item.ShopMagi[i] );
			pApp.pGame.Item.ShopMagi[i].MagicLine=	(short)i;		

		}

		for(i=0;i<10;i++)
			pApp.pGame.Item.ViewNum[i] = 0;

	}

	void	MItemHave_InitInfoData(ITEM_INFO pInfo)				
	{
		pInfo.CsvID3	= -1;	
		pInfo.Num3		= 0;	
		pInfo.Type8		= -1;	
		pInfo.Magic4[0]	= -1;	
		pInfo.Magic4[1]	= -1;	
		pInfo.Magic4[2]	= -1;	
	}
	
	void	MItemHave_ReleaseData(MAIN_STRUCT pApp)				
	{
		int	i;

		for(i=0;i<10;i++)
			pApp.pGame.Item.ViewNum[i] = 0;

	}

	int		MItemHave_GetNum(MAIN_STRUCT pApp, int ItemType)		
	{
		// An ItemType of -1 means no list and counts as 0.
		if( ItemType==-1 )	return 0;

		return pApp.pGame.Item.ViewNum[ItemType];
	}


	int	   MItemHave_GetMagicAllHave(MAIN_STRUCT pApp)				
	{
		int	i,num=0;

		
		for(i=0;i<64;i++)
		{
			// Counts slots that hold an item with a positive count.
			if( pApp.pGame.Item.HaveMagi[i].CsvID3==-1 )	continue;
			if( pApp.pGame.Item.HaveMagi[i].Num3<=0 )	continue;
			num++;
		}
		return num;
	}


	int		MItemHave_GetHaveMax( MAIN_STRUCT pApp, ITEM_INFO pItemInfo )
	{
		if( pItemInfo!=null )
			return  MItemHave_GetHaveMaxToID( pApp, pItemInfo.Type8,pItemInfo.CsvID3 );
		else
			return  MItemHave_GetHaveMaxToID( pApp, -1,-1 );
	}

	int		MItemHave_GetHaveMaxToID(MAIN_STRUCT pApp, int Type,int CsvID )
	{

		if( Type==6 )
		{
			if( CsvID>=60 && CsvID<=79 )	return 1;
			if( CsvID==87 )	return 9;
			if( CsvID==80 || 
				CsvID==88 || 
				CsvID==89 || 
				CsvID==90 || 
				CsvID==91 || 
				CsvID==92 ) return 99;
		
			// each owned item 87 raises the tool limit by 10
			return 9 + (    pApp.pGame.Item.HaveTool[87].Num3*10 );
		}


		// Non-tool types, including a null info passed as -1, are capped at 99.
		return 99;
	}



	void	MItemShop_SetAllItem(MAIN_STRUCT pApp, boolean TypeBuy, boolean ZeroSkip )
	{
		int	i;
		
		// Shop counts and view counts are cleared before the buy or sell lists are rebuilt.
		for(i=0;i<1024;i++)
			 pApp.pGame.Item.ShopEqip[i].Num3 = 0;
		for(i=0;i<256;i++)
			 pApp.pGame.Item.ShopTool[i].Num3 = 0;
		for(i=0;i<10;i++)
			pApp.pGame.Item.ViewNum[i] = 0;



		if( TypeBuy )	MItemShop_SetBuyItem( pApp );		
		else			MItemShop_SetSellItem(pApp, ZeroSkip );
	}

}
