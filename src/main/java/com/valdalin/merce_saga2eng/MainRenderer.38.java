package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

   // Counts party members who have this exact item (same magic params) equipped
   int MItem_GetEqipNum(MAIN_STRUCT pApp, ITEM_INFO pItemInfo, int MagicLine) {
      int result = 0;
      int ret = 0;
      if (pItemInfo != null && pItemInfo.Type8 > -1 && pItemInfo.Type8 <= 10 && pItemInfo.Type8 != 6) {
         for (int n = 0; n < pApp.pGame.PlayerNum; n++) {
            CHARA_DATA pChara = pApp.pGame.Player[n];
            ITEM_INFO pEquip = pChara.pEquip5[pItemInfo.Type8];
            // Type8 indexes pEquip5, so only types 0..10 are counted and tools (6) always give 0.
            // A copy matches when the item has no magic params, when MagicLine is -1 (any line),
            // or when the equipped copy has the same MagicLine.
            if (pEquip != null && pEquip.CsvID3 == pItemInfo.CsvID3 && pEquip.Magic4[0] == pItemInfo.Magic4[0]
                  && pEquip.Magic4[1] == pItemInfo.Magic4[1] && pEquip.Magic4[2] == pItemInfo.Magic4[2]
                  && (pItemInfo.Magic4[0] == -1 && pItemInfo.Magic4[1] == -1 && pItemInfo.Magic4[2] == -1
                  || MagicLine == -1 || pEquip.MagicLine == MagicLine)) {
               ret++;
            }
         }
         result = ret;
      }
      return result;
   }

   int MItem_GetHaveNum(MAIN_STRUCT pApp, ITEM_INFO pItemInfo) {
      int ret = 0;
      // Each table returns the count of its first matching entry, or 0 when nothing matches.
      if (pItemInfo != null) {
         // Type 6 is a tool item
         if (pItemInfo.Type8 == 6) {
            for (int n = 0; n < 256; n++) {
               if (pApp.pGame.Item.HaveTool[n].CsvID3 == pItemInfo.CsvID3) {
                  return pApp.pGame.Item.HaveTool[n].Num3;
               }
            }
            return ret;
         }
         // Equipment without magic params
         if (pItemInfo.Magic4[0] == -1 && pItemInfo.Magic4[1] == -1 && pItemInfo.Magic4[2] == -1) {
            for (int n = 0; n < 1024; n++) {
               if (pApp.pGame.Item.HaveEqip[n].CsvID3 == pItemInfo.CsvID3) {
                  return pApp.pGame.Item.HaveEqip[n].Num3;
               }
            }
            return ret;
         }
         // Equipment with magic params
         for (int n = 0; n < 64; n++) {
            // Magic entries match on id and all three params, so the same base item with different
            // params is counted separately.
            if (pApp.pGame.Item.HaveMagi[n].CsvID3 == pItemInfo.CsvID3
                  && pApp.pGame.Item.HaveMagi[n].Magic4[0] == pItemInfo.Magic4[0]
                  && pApp.pGame.Item.HaveMagi[n].Magic4[1] == pItemInfo.Magic4[1]
                  && pApp.pGame.Item.HaveMagi[n].Magic4[2] == pItemInfo.Magic4[2]) {
               return pApp.pGame.Item.HaveMagi[n].Num3;
            }
         }
      }
      return ret;
   }

   // Adds num of the item to the inventory, clamped to the have max
   ITEM_INFO MItem_GetItemInfo(MAIN_STRUCT pApp, ITEM_INFO pItemInfo, int num) {
      int Max = MItemHave_GetHaveMax(pApp, pItemInfo);
      ITEM_INFO info;
      if (pItemInfo == null) {
         info = null;
      } else if (pItemInfo.CsvID3 == -1) {
         info = null;
      } else if (pItemInfo.Type8 == 6) {
         // HaveTool is indexed directly by CsvID3, so the id must lie within the table. The sum is
         // cast to short before the clamp, so counts and num must stay within short range.
         pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3 = (short) (pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3
               + num);
         if (pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3 > Max) {
            pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3 = (short) Max;
         }
         if (pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3 < 0) {
            pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3 = 0;
         }
         info = pApp.pGame.Item.HaveTool[pItemInfo.CsvID3];
      } else {
         if (pItemInfo.Magic4[0] != -1 || pItemInfo.Magic4[1] != -1 || pItemInfo.Magic4[2] != -1) {
            int i = 0;
            while (i < 64) {
               // Type8 is part of the match here, while MItem_GetHaveNum matches magic slots on
               // CsvID3 and params only.
               if (pApp.pGame.Item.HaveMagi[i].CsvID3 != pItemInfo.CsvID3
                     || pApp.pGame.Item.HaveMagi[i].Type8 != pItemInfo.Type8
                     || pApp.pGame.Item.HaveMagi[i].Magic4[0] != pItemInfo.Magic4[0]
                     || pApp.pGame.Item.HaveMagi[i].Magic4[1] != pItemInfo.Magic4[1]
                     || pApp.pGame.Item.HaveMagi[i].Magic4[2] != pItemInfo.Magic4[2]) {
                  i++;
                  continue;
               }
               pApp.pGame.Item.HaveMagi[i].Num3 = (short) (pApp.pGame.Item.HaveMagi[i].Num3 + num);
               if (pApp.pGame.Item.HaveMagi[i].Num3 > Max) {
                  pApp.pGame.Item.HaveMagi[i].Num3 = (short) Max;
               }
               // A magic slot that falls to zero is reset so the free-slot search can reuse it.
               if (pApp.pGame.Item.HaveMagi[i].Num3 <= 0) {
                  MItemHave_InitInfoData(pApp.pGame.Item.HaveMagi[i]);
               }
               return pApp.pGame.Item.HaveMagi[i];
            }
            // Find a free slot
            for (i = 0; i < 64 && (pApp.pGame.Item.HaveMagi[i].CsvID3 != -1 || pApp.pGame.Item.HaveMagi[i].Num3 > 0); i++) {}
            // A slot is free only with CsvID3 -1 and no count left. When all 64 are taken, nothing
            // is added and null is returned.
            if (i == 64) {
               return null;
            }
            pApp.pGame.Item.HaveMagi[i].CsvID3 = pItemInfo.CsvID3;
            // A new slot takes num as given, without the Max clamp applied to existing slots.
            pApp.pGame.Item.HaveMagi[i].Num3 = (short) num;
            pApp.pGame.Item.HaveMagi[i].Type8 = pItemInfo.Type8;
            pApp.pGame.Item.HaveMagi[i].Magic4[0] = pItemInfo.Magic4[0];
            pApp.pGame.Item.HaveMagi[i].Magic4[1] = pItemInfo.Magic4[1];
            pApp.pGame.Item.HaveMagi[i].Magic4[2] = pItemInfo.Magic4[2];
            return pApp.pGame.Item.HaveMagi[i];
         }
         pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3 = (short) (pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3
               + num);
         if (pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3 > Max) {
            pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3 = (short) Max;
         }
         if (pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3 < 0) {
            pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3 = 0;
         }
         info = pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3];
      }
      return info;
   }

   // Checks whether num of the item can still be added to the inventory
   boolean MItem_GetItemInfoCheck(MAIN_STRUCT pApp, ITEM_INFO pItemInfo, int num) {
      boolean ret = false;
      int Max = MItemHave_GetHaveMax(pApp, pItemInfo);
      if (pItemInfo != null && pItemInfo.CsvID3 != -1) {
         if (pItemInfo.Type8 == 6) {
            if (pApp.pGame.Item.HaveTool[pItemInfo.CsvID3].Num3 + num <= Max) {
               ret = true;
            }
         } else {
            if (pItemInfo.Magic4[0] != -1 || pItemInfo.Magic4[1] != -1 || pItemInfo.Magic4[2] != -1) {
               int i = 0;
               while (i < 64) {
                  if (pApp.pGame.Item.HaveMagi[i].CsvID3 != pItemInfo.CsvID3
                        || pApp.pGame.Item.HaveMagi[i].Type8 != pItemInfo.Type8
                        || pApp.pGame.Item.HaveMagi[i].Magic4[0] != pItemInfo.Magic4[0]
                        || pApp.pGame.Item.HaveMagi[i].Magic4[1] != pItemInfo.Magic4[1]
                        || pApp.pGame.Item.HaveMagi[i].Magic4[2] != pItemInfo.Magic4[2]) {
                     i++;
                     continue;
                  }
                  if (pApp.pGame.Item.HaveMagi[i].Num3 + num <= Max) {
                     ret = true;
                  }
                  return ret;
               }
               // Mirrors MItem_GetItemInfo without changing counts. For a new magic entry only a
               // free slot is required, and num is not checked against Max.
               for (i = 0; i < 64
                     && (pApp.pGame.Item.HaveMagi[i].CsvID3 != -1 || pApp.pGame.Item.HaveMagi[i].Num3 > 0); i++) {}
               if (i != 64) {
                  ret = true;
               }
               return ret;
            }
            if (pApp.pGame.Item.HaveEqip[pItemInfo.CsvID3].Num3 + num <= Max) {
               ret = true;
            }
         }
      }
      return ret;
   }

   ITEM_INFO MItem_GetItemID(MAIN_STRUCT pApp, int Type, int CsvID, int num) {
      int Max = MItemHave_GetHaveMaxToID(pApp, Type, CsvID);
      ITEM_INFO info;
      if (CsvID < 0) {
         info = null;
      } else if (Type == 6) {
         // This is a direct lookup by type and id with no magic params, so every non-tool type
         // goes to HaveEqip.
         pApp.pGame.Item.HaveTool[CsvID].Num3 = (short) (pApp.pGame.Item.HaveTool[CsvID].Num3 + num);
         if (pApp.pGame.Item.HaveTool[CsvID].Num3 > Max) {
            pApp.pGame.Item.HaveTool[CsvID].Num3 = (short) Max;
         }
         if (pApp.pGame.Item.HaveTool[CsvID].Num3 < 0) {
            pApp.pGame.Item.HaveTool[CsvID].Num3 = 0;
         }
         info = pApp.pGame.Item.HaveTool[CsvID];
      } else {
         pApp.pGame.Item.HaveEqip[CsvID].Num3 = (short) (pApp.pGame.Item.HaveEqip[CsvID].Num3 + num);
         if (pApp.pGame.Item.HaveEqip[CsvID].Num3 > Max) {
            pApp.pGame.Item.HaveEqip[CsvID].Num3 = (short) Max;
         }
         if (pApp.pGame.Item.HaveEqip[CsvID].Num3 < 0) {
            pApp.pGame.Item.HaveEqip[CsvID].Num3 = 0;
         }
         info = pApp.pGame.Item.HaveEqip[CsvID];
      }
      return info;
   }

   // Price of the item, adjusted by magic params and shop skills; selling gives half
   int MItem_GetMony(MAIN_STRUCT pApp, ITEM_INFO pItemInfo, boolean Sell, boolean NoSkill) {
      int ret = 0;
      if (pItemInfo != null) {
         int mony;
         if (pItemInfo.Type8 == 6) {
            mony = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 16);
         } else {
            mony = MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 49);
            int Par = 100;
            if (pItemInfo.Magic4[0] != -1) {
               Par += MCsv_GetData(pApp, 3, pItemInfo.Magic4[0], 2);
            }
            if (pItemInfo.Magic4[1] != -1) {
               Par += MCsv_GetData(pApp, 3, pItemInfo.Magic4[1], 2);
            }
            if (pItemInfo.Magic4[2] != -1) {
               Par += MCsv_GetData(pApp, 3, pItemInfo.Magic4[2], 2);
            }
            if (mony > 0) {
               // Each magic param adds its percentage to 100. For example, price 200 with params
               // +20 and +30 gives Par 150 and a price of 300. Only a positive price gets the
               // floor of 10, so a price of 0 stays 0.
               mony = mony * Par / 100;
               if (mony <= 10) {
                  mony = 10;
               }
            }
         }
         if (!NoSkill && !Sell && pApp.pSeq.FShop_SkillBuy > 0 && mony > 0) {
            // The buy skill takes a percentage off, never going below 1. For example, 300 with
            // skill 10 becomes 270.
            mony -= pApp.pSeq.FShop_SkillBuy * mony / 100;
            if (mony <= 0) {
               mony = 1;
            }
         } else if (!NoSkill && Sell && pApp.pSeq.FShop_SkillSell > 0 && mony > 0) {
            mony += pApp.pSeq.FShop_SkillSell * mony / 100;
         }
         // Selling halves the price after the sell skill is applied. For example, 300 with skill
         // 20 becomes 360, then 180.
         ret = !Sell ? mony : mony >> 1;
      }
      return ret;
   }

   int MItem_GetCoin(MAIN_STRUCT pApp, ITEM_INFO pItemInfo) {
      int Coin;
      if (pItemInfo == null) {
         Coin = 0;
      } else if (pItemInfo.Type8 == 6) {
         Coin = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 17);
      } else {
         Coin = MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 50);
      }
      return Coin;
   }

   int MItem_GetJuwel(MAIN_STRUCT pApp, ITEM_INFO pItemInfo) {
      int juwel;
      if (pItemInfo == null) {
         juwel = 0;
      } else if (pItemInfo.Type8 == 6) {
         juwel = MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 18);
      } else {
         juwel = MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 51);
      }
      return juwel;
   }

   boolean MItem_GetTooHand(MAIN_STRUCT pApp, ITEM_INFO pItemInfo) {
      // True only for type 0 items whose table-2 column 2 is 0.
      return pItemInfo != null && pItemInfo.Type8 == 0 && MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 2) == 0;
   }

   boolean MItem_GetTooHandChara(MAIN_STRUCT pApp, CHARA_DATA pChara) {
      boolean ret = false;
      if (pChara != null) {
         // Only equipment slot 0 is checked.
         ITEM_INFO pItem = pChara.pEquip5[0];
         if (pItem != null) {
            ret = MItem_GetTooHand(pApp, pItem);
         }
      }
      return ret;
   }

   boolean MItem_CheckExParam(MAIN_STRUCT pApp, ITEM_INFO pItemInfo) {
      return pItemInfo != null && pItemInfo.Type8 != -1 && pItemInfo.CsvID3 >= 0
            && (pItemInfo.Magic4[0] != -1 || pItemInfo.Magic4[1] != -1 || pItemInfo.Magic4[2] != -1);
   }

   int MItem_GetIconNo(MAIN_STRUCT pApp, ITEM_INFO pItemInfo) {
      // Icon numbers in the tables are one-based. A stored 0 gives -1, which MItem_DrawIcon skips,
      // as does a null item.
      return pItemInfo == null ? -1
            : pItemInfo.Type8 == 6 ? MCsv_GetData(pApp, 1, pItemInfo.CsvID3, 0) - 1
            : MCsv_GetData(pApp, 2, pItemInfo.CsvID3, 0) - 1;
   }

   void MItem_DrawName(MAIN_STRUCT pApp, int Target, ITEM_INFO pItemInfo, int x, int y, boolean Gray) {
      int Plt = 3353110;
      if (pItemInfo != null && pItemInfo.Type8 != -1) {
         boolean Magic = false;
         boolean Rea = false;
         if (pItemInfo.Type8 != 6) {
            Magic = MItem_CheckExParam(pApp, pItemInfo);
         }
         // Items with no price are rare
         if (MItem_GetMony(pApp, pItemInfo, false, false) == 0) {
            Rea = true;
         }
         // Colour priority is Gray, then rare, then magic.
         if (Gray) {
            Plt = 8421504;
         } else if (Rea) {
            Plt = 16776960;
         } else if (Magic) {
            Plt = 2105599;
         }
         // Type 0 with id 0 keeps the default colour (or gray), overriding rare and magic.
         if (pItemInfo.Type8 == 0 && pItemInfo.CsvID3 == 0) {
            Plt = 3353110;
            if (Gray) {
               Plt = 8421504;
            }
         }
         if (pItemInfo.Type8 == 6) {
            GRA_DrawStringTxt(pApp, Target, 20, pItemInfo.CsvID3, Plt, x + 48, y + 9, 0);
         } else {
            GRA_DrawStringTxt(pApp, Target, 18, pItemInfo.CsvID3, Plt, x + 48, y + 9, 0);
         }
         int IconNo = MItem_GetIconNo(pApp, pItemInfo);
         MItem_DrawIcon(pApp, Target, IconNo, Gray, x, y);
      } else if (!Gray) {
         // Without a valid item, text 2 of table 0 is drawn as the name and no icon is drawn.
         GRA_DrawStringTxt(pApp, Target, 0, 2, 3353110, x + 48, y + 9, 0);
      } else {
         GRA_DrawStringTxt(pApp, Target, 0, 2, 8421504, x + 48, y + 9, 0);
      }
   }

   void MItem_DrawMagicParam(MAIN_STRUCT pApp, int Target, int EquipType, int MagicParam, int x, int y) {
      int Plt = 3353110;
      int param = -1;
      // EquipType 0..5 selects table 3 column 3..8. A param of 1..3 picks icon 150..152, and
      // anything else picks 149.
      if (MagicParam >= 0 && MagicParam < MLib_Csv_GetNum(pApp, 3) && EquipType >= 0 && EquipType <= 5) {
         if (EquipType == 0) {
            param = MCsv_GetData(pApp, 3, MagicParam, 3);
         }
         if (EquipType == 1) {
            param = MCsv_GetData(pApp, 3, MagicParam, 4);
         }
         if (EquipType == 2) {
            param = MCsv_GetData(pApp, 3, MagicParam, 5);
         }
         if (EquipType == 3) {
            param = MCsv_GetData(pApp, 3, MagicParam, 6);
         }
         if (EquipType == 4) {
            param = MCsv_GetData(pApp, 3, MagicParam, 7);
         }
         if (EquipType == 5) {
            param = MCsv_GetData(pApp, 3, MagicParam, 8);
         }
         int icon = 149;
         if (param == 1) {
            icon = 150;
         }
         if (param == 2) {
            icon = 151;
         }
         if (param == 3) {
            icon = 152;
         }
         GRA_DrawStringTxt(pApp, Target, 22, MagicParam, Plt, x + 48, y + 9, 0);
         MItem_DrawIcon(pApp, Target, icon, false, x, y);
      }
   }

   // Icons are 48x48 cells, 16 per row
   void MItem_DrawIcon(MAIN_STRUCT pApp, int Target, int IconNo, boolean Gray, int x, int y) {
      if (IconNo >= 0) {
         int aiy = 0;
         int ay = 0;
         // For example, IconNo 37 is row 2, column 5, read from source (240, 96).
         int iy = IconNo / 16;
         int ix = IconNo - iy * 16;
         int img = 6;
         if (!Gray) {
            MGra_DrawExBmp(pApp, img, Target, 0, x, y - ay, ix * 48, iy * 48 + aiy, 48, 48, 256, 0);
         } else {
            MGra_DrawExBmp(pApp, img, Target, 0, x, y - ay, ix * 48, iy * 48 + aiy, 48, 48, 128, 0);
         }
      }
   }

   void MItemSeq_Init(MAIN_STRUCT pApp) {
      // Clearing ItemGetSeq makes MItemSeq_Math report done.
      pApp.pGame.ItemGetCount = 0;
      pApp.pGame.ItemGetSeq = 0;
      pApp.pSeq.Btl_GetItemDraw = 0;
   }

   void MItemSeq_Get(MAIN_STRUCT pApp, int mony, ITEM_INFO pGetItem, int num) {
      SYS_GetMony(pApp, mony);
      pApp.pSeq.Btl_GetMony = mony;
      pApp.pSeq.Btl_GetItemInfo.CsvID3 = -1;
      if (pGetItem != null) {
         MItem_GetItemInfo(pApp, pGetItem, num);
         pApp.pSeq.Btl_GetItemInfo.CsvID3 = pGetItem.CsvID3;
         // Num3 is copied from pGetItem, not from num. A CsvID3 of -1 marks that no item was
         // received.
         pApp.pSeq.Btl_GetItemInfo.Num3 = pGetItem.Num3;
         pApp.pSeq.Btl_GetItemInfo.Type8 = pGetItem.Type8;
         pApp.pSeq.Btl_GetItemInfo.Magic4[0] = pGetItem.Magic4[0];
         pApp.pSeq.Btl_GetItemInfo.Magic4[1] = pGetItem.Magic4[1];
         pApp.pSeq.Btl_GetItemInfo.Magic4[2] = pGetItem.Magic4[2];
      }
      pApp.pSeq.Btl_GetWinH = 250;
      if (pApp.pSeq.Btl_GetMony > 0 && pGetItem != null && pGetItem.CsvID3 != -1) {
         pApp.pSeq.Btl_GetWinH = 250;
      }
      pApp.pGame.ItemGetSeq = 1;
      pApp.pSeq.Btl_GetItemDraw = 1;
   }

   void MItemSeq_Draw(MAIN_STRUCT pApp, int target) {
      int seq = pApp.pGame.ItemGetSeq;
      int count = pApp.pGame.ItemGetCount;
      int WinH = pApp.pSeq.Btl_GetWinH;
      if (seq != 0 && pApp.pSeq.Btl_GetItemDraw != 0) {
         // The first draw after MItemSeq_Get, or a redraw after resume, moves the flag to 2.
         if (pApp.pSeq.Btl_GetItemDraw == 1 || pApp.ResumeReDraw) {
            pApp.pSeq.Btl_GetItemDraw = 2;
         }
         int dx = 64;
         // With WinH 250, the window top is (960 - 250) / 2 = 355.
         int dy = (960 - WinH) / 2;
         // Step 4 is not drawn. It only clears the state on the next MItemSeq_Math.
         if (seq == 1 || seq == 2 || seq == 3) {
            MDraw_Window(pApp, target, dx, dy, 512, WinH, false);
            MMes_DrawGetItemMain(pApp, target, dx, dy);
         }
      }
   }

   // Advances the item-get sequence; returns true when it is not running or has just finished
   boolean MItemSeq_Math(MAIN_STRUCT pApp) {
      boolean done = true;
      // In step 1 the sequence waits 3 calls, then plays sound 14 and moves to 2. Step 2 waits for
      // MItemSeq_Key, and step 3 waits 3 more calls. Step 4 resets to 0 and returns true on that
      // same call.
      if (pApp.pGame.ItemGetSeq != 0) {
         if (pApp.pGame.ItemGetSeq == 1) {
            pApp.pGame.ItemGetCount++;
            if (pApp.pGame.ItemGetCount != 3) {
               return false;
            }
            pApp.pGame.ItemGetSeq = 2;
            pApp.pGame.ItemGetCount = 0;
            MSound_Play(pApp, 14, 0);
         } else if (pApp.pGame.ItemGetSeq == 3) {
            pApp.pGame.ItemGetCount++;
            if (pApp.pGame.ItemGetCount != 3) {
               return false;
            }
            pApp.pGame.ItemGetSeq = 4;
            pApp.pGame.ItemGetCount = 0;
         } else if (pApp.pGame.ItemGetSeq == 4) {
            pApp.pGame.ItemGetSeq = 0;
            pApp.pSeq.Btl_GetItemDraw = 0;
            return done;
         }
         done = false;
      }
      return done;
   }

   void MItemSeq_Key(MAIN_STRUCT pApp) {
      // Only a fresh press during step 2 advances the sequence.
      if (pApp.pGame.ItemGetSeq == 2 && Key_isFirstPush(pApp)) {
         MSound_Play(pApp, 17, 0);
         pApp.pGame.ItemGetSeq = 3;
      }
   }
}
