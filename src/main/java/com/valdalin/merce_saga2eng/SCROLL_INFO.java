package com.valdalin.merce_saga2eng;

//--------------------------
//スクロールリスト情報
//--------------------------
class SCROLL_INFO {
	int		scroll_direct;		//上下・左右方向（0 = 横）
	int		scroll_type;		//0 未決定 1 スクロール中 2 待機
	int		dx;					//表示場所
	int		dy;
	int		dw;					//表示サイズ
	int		dh;
	int		sx;					//表示オフセット
	int		sy;
	int		top_space;			//行の上余白
	int		buttom_space;		//行の下余白（93 + n）
	boolean	bar_view;			//バー表示
	int		bar_offset;			//バー位置
	int		list_max;			//リストの最大数
	int		create_max;			//作成したキーの数
	int		select_pos;			//選択位置（-1 = なし）
	int		select_type;		//選択状態（-1 なし 0 選択 1 決定）
	float	sub_move_param;		//スクロールバーの移動オフセット
	boolean	slide;				//スライド中
	// Written field by field (.x/.y) in MScroll_Update before any assignment of an object.
	PointF	scroll_nowpos = new PointF();
	// Only ever written field by field (.x/.y); never assigned an object.
	PointF	slide_inertia = new PointF();
	int		key_id;
	int		key_priority;
	// MScroll_Init fills KeyData[0..999] without allocating the array (the loops in MScroll_Init
	// and MScroll_ReleaseKey run to 1000).
	KEY_DATA	KeyData[] = new KEY_DATA[1000];
	// MScroll_Init / MScrollMap_Init write KeyDataBG.isRegistList without allocating it.
	KEY_DATA	KeyDataBG = new KEY_DATA();
}
