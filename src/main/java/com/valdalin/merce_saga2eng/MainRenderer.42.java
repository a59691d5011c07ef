package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

// This file is an excerpt of the MainRenderer class. It holds the routines that draw the
// item stat lines for Hit, Avd, Crt, Grd, Mpr and the Type-indexed Regi values.
// Members used here but declared elsewhere in the class:
//   public int rlEtc_Abs(int param)
//   public float rlEtc_Abs(float param)
//   int MBattle_GetItemExParam(MAIN_STRUCT pApp, ITEM_INFO pItem, int IParam)
//   int MCsv_GetData(MAIN_STRUCT pApp, int CsvFile, int Line, int Param)
//   int MDraw_BpcImage(MAIN_STRUCT pApp, int BpcFile, int Target, int x, int y, int BpcPos, int alpha)
//   int MDraw_LabelImageFont(MAIN_STRUCT pApp, int BpcFile, int Target, int x, int y, int tw, String pTxtData)
//   int MDraw_NumImageFont(MAIN_STRUCT pApp, int BpcFile, int BpcBase0, int Target, int x, int y, int tw, int param, int keta, int FontType)
class MainRenderer
	extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/**
	 * Draws the Hit line and returns 1 when drawn, or 0 when the CSV base and every bonus are all
	 * zero. Params 69 to 71 lower the value by 5, 10 and 25 per count, and params 72 to 74 raise
	 * it by the same steps.
	 */
	int MItemSpec_DrawHit(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
		int Base = 0;

		int Add = 0;
		int plt = 15;
		int ex_type = 3;

		Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 7);

		// Item Type8 values 1 to 5 select CSV 3 columns 4 to 8. Any other value falls back to
		// column 3.
		if (pItem.Type8 == 1) ex_type = 4;
		if (pItem.Type8 == 2) ex_type = 5;
		if (pItem.Type8 == 3) ex_type = 6;
		if (pItem.Type8 == 4) ex_type = 7;
		if (pItem.Type8 == 5) ex_type = 8;

		int num = MBattle_GetItemExParam(pApp, pItem, 69);
		// A bonus counts only when its CSV 3 entry is 2 or 3, and both add the same amount. The
		// entry only picks the palette, 11 or 14. When several params match, the last one checked
		// sets the colour for the whole line.
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 69, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += -1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += -1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 70);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 70, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += -1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += -1 * num * 10;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 71);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 71, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += -1 * num * 25;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += -1 * num * 25;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 72);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 72, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 73);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 73, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 10;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 74);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 74, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 25;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 25;
			}
		}
		// Base and Add can cancel out, for example 10 and -10. The line is then still drawn,
		// showing 0 with no sign image.
		if (Base == 0 && Add == 0) return 0;

		Base = Base + Add;
		// The digits are drawn from the absolute value. The sign comes only from image 36 for
		// negative or 37 for positive, and neither is drawn at zero.
		int Abs = rlEtc_Abs(Base);
		MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Hit");
		if (Base < 0) MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256);
		if (Base > 0) MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256);
		// Drawn with 3 digits, while the Crt, Grd and Mpr numbers use 2.
		MDraw_NumImageFont(pApp, plt, 26, Target, x + 135, y, 0, Abs, 3, 2);

		return 1;
	}
	int MItemSpec_DrawAvd(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
		int Base = 0;

		int Add = 0;
		int plt = 15;
		int ex_type = 3;

		Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 8);

		if (pItem.Type8 == 1) ex_type = 4;
		if (pItem.Type8 == 2) ex_type = 5;
		if (pItem.Type8 == 3) ex_type = 6;
		if (pItem.Type8 == 4) ex_type = 7;
		if (pItem.Type8 == 5) ex_type = 8;
		
		int num = MBattle_GetItemExParam(pApp, pItem, 75);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 75, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += -1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += -1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 76);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 76, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += -1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += -1 * num * 10;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 77);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 77, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += -1 * num * 25;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += -1 * num * 25;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 78);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 78, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 79);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 79, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 10;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 80);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 80, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 25;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 25;
			}
		}
		if (Base == 0 && Add == 0) return 0;

		Base = Base + Add;
		int Abs = rlEtc_Abs(Base);
		MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Avd");
		if (Base < 0) MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256);
		if (Base > 0) MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256);
		MDraw_NumImageFont(pApp, plt, 26, Target, x + 135, y, 0, Abs, 3, 2);

		return 1;
	}
	int MItemSpec_DrawCri(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
		int Base = 0;

		int Add = 0;
		int plt = 15;
		int ex_type = 3;
		int num = 0;

		Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 9);
		// Column 10 holds two digits that are drawn apart. A value of 25 gives cri10 = 2 and cri01
		// = 5. Ex param bonuses change only Base, never these two.
		int cri10 = MCsv_GetData(pApp, 2, pItem.CsvID3, 10) / 10;
		int cri01 = MCsv_GetData(pApp, 2, pItem.CsvID3, 10) % 10;

		if (pItem.Type8 == 1) ex_type = 4;
		if (pItem.Type8 == 2) ex_type = 5;
		if (pItem.Type8 == 3) ex_type = 6;
		if (pItem.Type8 == 4) ex_type = 7;
		if (pItem.Type8 == 5) ex_type = 8;

		num = MBattle_GetItemExParam(pApp, pItem, 81);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 81, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 3;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 3;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 82);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 82, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 83);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 83, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 10;
			}
		}
		if (Base == 0 && Add == 0) return 0;

		Base = Base + Add;
		int Abs = rlEtc_Abs(Base);

		MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Crt");

		MDraw_NumImageFont(pApp, plt, 26, Target, x + 102, y, 0, Abs, 2, 2);
		MDraw_BpcImage(pApp, 13, Target, x + 102, y + 6, 71, 256);

		MDraw_BpcImage(pApp, 13, Target, x + 123, y, 41, 256);

		MDraw_BpcImage(pApp, 13, Target, x + 135, y, 43, 256);

		MDraw_BpcImage(pApp, plt, Target, x + 177, y, 44, 256);
		MDraw_BpcImage(pApp, 13, Target, x + 204, y, 42, 256);

		MDraw_NumImageFont(pApp, plt, 26, Target, x + 177, y, 0, cri10, 1, 2);
		MDraw_NumImageFont(pApp, plt, 100, Target, x + 204, y + 3, 0, cri01, 1, 2);

		return 1;
	}
	int MItemSpec_DrawGrd(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
		int Base = 0;
		int Dame = 0;

		Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 11);
		Dame = MCsv_GetData(pApp, 2, pItem.CsvID3, 12);
		// This check runs before any bonus is added. If both CSV values are zero, the line stays
		// hidden whatever ex params 84 to 89 or 263 hold.
		if (Base == 0 && Dame == 0) return 0;

		int plt = 15;
		int ex_type = 3;

		if (pItem.Type8 == 1) ex_type = 4;
		if (pItem.Type8 == 2) ex_type = 5;
		if (pItem.Type8 == 3) ex_type = 6;
		if (pItem.Type8 == 4) ex_type = 7;
		if (pItem.Type8 == 5) ex_type = 8;

		int num = MBattle_GetItemExParam(pApp, pItem, 84);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 84, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Base += 1 * num * 3;
			}
			if (ex_param == 3) {
				plt = 14;
				Base += 1 * num * 3;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 85);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 85, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Base += 1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Base += 1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 86);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 86, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Base += 1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Base += 1 * num * 10;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, 263);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 263, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Base += 1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Base += 1 * num * 10;
			}
		}
		// These params feed the Dmg value without looking up ex_param, so they always count and
		// never change the guard colour. With param 87 at 1 and param 89 at 2, dgg = 3 + 20 = 23.
		int dgg = 0;
		dgg += MBattle_GetItemExParam(pApp, pItem, 87) * 3;
		dgg += MBattle_GetItemExParam(pApp, pItem, 88) * 5;
		dgg += MBattle_GetItemExParam(pApp, pItem, 89) * 10;
		Dame += dgg;

		int Abs = rlEtc_Abs(Base);

		// Only the size of Base is drawn here. A negative guard value shows with no minus image.
		MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Grd"); // Guard
		MDraw_NumImageFont(pApp, plt, 26, Target, x + 102, y, 0, Abs, 2, 2);
		MDraw_BpcImage(pApp, 13, Target, x + 102, y + 6, 71, 256);
		MDraw_BpcImage(pApp, 13, Target, x + 126, y, 41, 256);

		// The palette is reset here so that a colour picked for the guard bonus does not carry
		// over to the Dmg number. Dmg turns to palette 14 only when dgg is above 0.
		plt = 15;
		if (dgg > 0) plt = 14;
		MDraw_LabelImageFont(pApp, 13, Target, x + 138, y, 0, "Dmg"); // Damage
		MDraw_NumImageFont(pApp, plt, 26, Target, x + 240, y, 0, Dame, 2, 2);
		MDraw_BpcImage(pApp, plt, Target, x + 240, y + 6, 71, 256);

		MDraw_LabelImageFont(pApp, 13, Target, x + 264, y, 0, "Off");
		MDraw_BpcImage(pApp, 13, Target, x + 330, y, 42, 256);

		return 1;
	}
	/**
	 * Works the same way as Hit but with only raising params, 90 to 92, which add 3, 5 and 10 per
	 * count. Base can therefore go negative only through the CSV value.
	 */
	int MItemSpec_DrawMpr(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int x, int y) {
		int Base = 0;
		int Add = 0;
		int plt = 15;
		int ex_type = 3;

		Base = MCsv_GetData(pApp, 2, pItem.CsvID3, 13);

		if (pItem.Type8 == 1) ex_type = 4;
		if (pItem.Type8 == 2) ex_type = 5;
		if (pItem.Type8 == 3) ex_type = 6;
		if (pItem.Type8 == 4) ex_type = 7;
		if (pItem.Type8 == 5) ex_type = 8;
		
		int num = MBattle_GetItemExParam(pApp, pItem, 90);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 90, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 3;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 3;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 91);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 91, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 5;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 5;
			}
		}
		num = MBattle_GetItemExParam(pApp, pItem, 92);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 92, ex_type);
			if (ex_param == 2) {
				plt = 11;
				Add += 1 * num * 10;
			}
			if (ex_param == 3) {
				plt = 14;
				Add += 1 * num * 10;
			}
		}
		if (Base == 0 && Add == 0) return 0;

		Base = Base + Add;
		int Abs = rlEtc_Abs(Base);
		MDraw_LabelImageFont(pApp, 13, Target, x, y, 0, "Mpr");

		if (Base < 0) MDraw_BpcImage(pApp, plt, Target, x + 66, y, 36, 256);

		if (Base > 0) MDraw_BpcImage(pApp, plt, Target, x + 66, y, 37, 256);

		MDraw_NumImageFont(pApp, plt, 26, Target, x + 117, y, 0, Abs, 2, 2);
		MDraw_BpcImage(pApp, plt, Target, x + 117, y + 6, 71, 256);

		return 1;
	}

	/**
	 * Draws one resistance line for the given Type. Unlike the other stat lines it never returns
	 * 0, so the line is drawn even when the total is zero.
	 */
	int MItemSpec_DrawRegi(MAIN_STRUCT pApp, int Target, ITEM_INFO pItem, int Type, int x, int y)
	{
		int pos = 0;
		int base = 0;
		int cnt = 0;

		int color = 15;
		int ex_type = 3;

		// Each Type reads its own item CSV column, Type + 18, so Type 1 reads column 19 and Type 3
		// reads column 21.
		base = MCsv_GetData(pApp, 2, pItem.CsvID3, Type + 18);

		// each Type has its own block of seven ex params starting at 102
		pos = 7 * (Type - 1);

		if (pItem.Type8 == 1) ex_type = 4;
		if (pItem.Type8 == 2) ex_type = 5;
		if (pItem.Type8 == 3) ex_type = 6;
		if (pItem.Type8 == 4) ex_type = 7;
		if (pItem.Type8 == 5) ex_type = 8;

		// Params 144 to 146 do not depend on Type, so their bonus is added to every resistance
		// line drawn for this item.
		int num = MBattle_GetItemExParam(pApp, pItem, 144);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 144, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 5;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 5;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, 145);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 145, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 10;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 10;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, 146);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, 146, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 20;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 20;
			}
		}

		// Worked example: Type 2 gives pos 7, so the per-Type params read below are 109 to 115.
		// The first three lower the value by 10, 25 and 50 per count, and the last four raise it
		// by 10, 25, 50 and 100.
		num = MBattle_GetItemExParam(pApp, pItem, pos + 102);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 102, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += -1 * num * 10;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += -1 * num * 10;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, pos + 103);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 103, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += -1 * num * 25;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += -1 * num * 25;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, pos + 104);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 104, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += -1 * num * 50;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += -1 * num * 50;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, pos + 105);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 105, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 10;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 10;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, pos + 106);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 106, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 25;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 25;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, pos + 107);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 107, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 50;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 50;
			}
		}

		num = MBattle_GetItemExParam(pApp, pItem, pos + 108);
		if (num > 0) {
			int ex_param = MCsv_GetData(pApp, 3, pos + 108, ex_type);
			if (ex_param == 2) {
				color = 11;
				cnt += 1 * num * 100;
			}
			if (ex_param == 3) {
				color = 14;
				cnt += 1 * num * 100;
			}
		}

		base += cnt;
		int val1 = rlEtc_Abs(base);
		// The label image position is also tied to Type, as Type + 72. Adding a Type means the
		// item CSV column, the ex param block and the image must all stay in step.
		MDraw_BpcImage(pApp, 13, Target, x, y, Type + 72, 256);
		if (base < 0) MDraw_BpcImage(pApp, color, Target, x + 42, y + 3, 36, 256);
		if (base > 0) MDraw_BpcImage(pApp, color, Target, x + 42, y + 3, 37, 256);

		MDraw_NumImageFont(pApp, color, 26, Target, x + 113, y + 3, 0, val1, 3, 2);
		return 1;
	}
}
