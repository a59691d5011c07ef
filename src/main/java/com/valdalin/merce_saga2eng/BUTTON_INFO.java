/*
 * Per-button state record; KeyData and the three-entry BpcNo array are allocated, while the other
 * fields start zero, false or null.
 */
package com.valdalin.merce_saga2eng;

class BUTTON_INFO {

	KEY_DATA	KeyData = 						new KEY_DATA();

	String		Message;

	int			State,DrawState,
				ax,ay,
				aw,ah,
				dx,dy,

				BpcBaseID;

	boolean		ResetBall,
				MapCslUnion;

	long		RepeatTapTime;

	int			RepeatTapHold;

	int[]		BpcNo = 					new int[3];

}
