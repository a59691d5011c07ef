package com.valdalin.merce_saga2eng;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	//***** 乱数取り出しルーチン *****
	// 引数：pRMain = ランダムテーブル
	// 戻り値：乱数
	public int rlEtc_GetRand(RlibMain pRMain) {
		// 次に取り出す乱数のデータ参照位置が指定数を越えたら初期化する
		if( pRMain.RndNum >= pRMain.RandTblNum ){
			// This resets a position that is already past the table end before indexing.
			pRMain.RndNum = 0;
		}

		// 乱数を取り出す（指定位置のデータ取得）
		int rnd = pRMain.pRandTbl[pRMain.RndNum];

		// データの参照位置を更新
		pRMain.RndNum++;

		// 参照位置が指定値に達したら乱数テーブルを再構築して参照位置も初期化
		if( pRMain.RndNum >= pRMain.RandTblNum ){
			// Once the last entry has been drawn, the table is rebuilt from NewRndParam and
			// reading restarts at 0.
			rlEtc_CreateRandTbl(pRMain, pRMain.NewRndParam);
			pRMain.RndNum = 0;
		}

		return( rnd );
	}

	//***** 絶対値の乱数取得 *****
	// 引数：pRMain = ランダム用変数
	// 戻り値：乱数
	public int rlEtc_GetRandAbs(RlibMain pRMain) {
		int rand = rlEtc_GetRand(pRMain);
		rand = rlEtc_Abs(rand);

		return( rand );
	}

	//***** 限定パラメータの乱数取得 *****
	// 引数：pRMain = ランダム用変数
	// 引数：min    = 下限値
	// 引数：max    = 上限値
	// 戻り値：乱数
	public int rlEtc_GetRandomLimitParam(RlibMain pRMain, int min, int max) {
		int i;
		int tmp = max - min + 1;
		if( tmp != 0 ){
			i = rlEtc_GetRand(pRMain);
			// Example: min 3, max 5 gives a span of 3. A raw draw of 7 gives 7 % 3 = 1, so the
			// result is 4.
			tmp = i % tmp;
			tmp += min;						//rlEtc_RangeCheckをしてもいい
		} else {
			// A span of 0 (max == min-1) returns 0 instead of dividing by zero.
			tmp = 0;
		}

		return( tmp );
	}

	//***** 乱数が引数*10より小さくなるかの判定 *****
	// 引数：pRMain = ランダム用変数
	// 引数：par    = チェック用パラメータ
	// 戻り値：true  = 乱数がpar*10未満（parが100以上なら常にtrue）
	//         false = 上記以外
	public boolean rlEtc_CheckRandomPercent(RlibMain pRMain, int par) {
		boolean bReturn = false;
		// The inputs and outcome of the last check are kept in pRMain. RandCheckTblParam stays -1
		// when no draw was made (par <= 0 or par >= 100).
		pRMain.RandCheckPar = par;
		pRMain.RandCheckTblParam = -1;
		pRMain.RandCheckFlag = false;

		if( par > 0 ){
			// パラメータが100以上なら100として処理する
			if( par >= 100 ){
				pRMain.RandCheckFlag = true;
				bReturn = true;
			} else {
				// 乱数を取得する
				pRMain.RandCheckTblParam = rlEtc_GetRand(pRMain);

				// 取得した値がパラメータ*10未満であれば成立
				if( pRMain.RandCheckTblParam < par * 10 ){
					pRMain.RandCheckFlag = true;
					bReturn = true;
				}
			}
		}

		return( bReturn );
	}


	//***** 数字を指定桁数の組み合わせ文字列に変換する *****
	// 引数：param = 数値
	// 引数：keta  = 桁数
	// 引数：buf   = 未使用
	// 引数：zero  = true:０を詰める
	//       false:上位の０は詰めない
	// 引数：half  = true:半角で表示
	//       false:全角で表示
	// 戻り値：文字列
	public String rlEtc_GetFontNum(int param, int keta, String buf, boolean zero, boolean half) {

		// keta_data[n] is 10^(n-1), so keta_data[keta+1] is 10^keta. Example: keta 3 caps param at
		// 999 and divides by 100, 10, 1.
		int[] keta_data = {0, 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000, 1000000000};
		String[] komozi = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
		String[] oomozi = {"０", "１", "２", "３", "４", "５", "６", "７", "８", "９"};
		String buf2 = "";
		boolean flag = false;

		// 処理対象か判定
		if( (param >= 0) && (10 > keta) ){
			// 桁の範囲に収まるように最大値で丸める
			if( param >= keta_data[keta+1] ){
				param = keta_data[keta+1] - 1;
			}
			param = param % keta_data[keta+1];

			// 数字を上の桁から文字に変換
			for(int i=0;i<keta;i++){
				int param_cut = param / keta_data[keta-i];
				param = param - (param_cut * keta_data[keta-i]);
				if( param_cut != 0 ){
					flag = true;
				}

				// Leading zeros are dropped unless zero is set, but the last digit always prints.
				// Example: 42 with keta 4 gives "42", and 0 gives "0". A negative param or keta >=
				// 10 returns "".
				if( (zero) || (flag) || (param_cut != 0) || (i == keta-1) ){
					if( half ){
						buf2 = buf2 + komozi[param_cut];
					} else {
						buf2 = buf2 + oomozi[param_cut];
					}
				}
			}
		}

		return(buf2);
	}

	//***** 数値の範囲をチェックして範囲内に収まるように値を変更する *****
	// 引数：now       = 指定値
	// 引数：min       = 範囲最小値
	// 引数：max       = 範囲最大値
	// 引数：repeat    = 値の繰り返し許可フラグ
	//                   true：最小値未満のときは最大値、最大値超過のときは
	//                   最小値を返す。
	// 戻り値：結果値
	public int rlEtc_RangeCheck(int now, int min, int max, boolean repeat) {
		int tmp = now;

		if( !repeat ){
			if( tmp < min ){
				tmp = min;
			}
			if( tmp > max ){
				tmp = max;
			}
		} else {
			if( tmp < min ){
				// Wrapping jumps to the opposite end and is not modular. Example: min 0, max 9,
				// now -3 gives 9.
				tmp = max;
			}
			if( tmp > max ){
				tmp = min;
			}
		}

		return( tmp );
	}

	//***** 値が上下する際に現在のカウント値から比率を出力する *****
	// 引数：min       = 最下値の値
	// 引数：max       = 最上値の値
	// 引数：max_count = カウントの最大値（半分で最上値になる）
	// 引数：now_count = 値の上下カウント(0は最下値からの移動開始)
	// 戻り値：結果値
	public int rlEtc_GetUpDownParam(int min, int max, int max_count, int now_count) {
		int tmp;

		// カウントが最大値を超えている場合は最大値の数値にする
		if( now_count > max_count ){
			now_count = max_count;
		}

		// 現在の値によって単調増加か単調減少かを決定する
		int max_count_hlf = max_count >> 1;
		if( now_count > max_count_hlf ){
			tmp = max_count_hlf - (now_count - max_count_hlf);
		} else {
			tmp = now_count;
		}

		// 計算実行
		tmp = min + ( ((max-min) * tmp) / max_count_hlf );

		// 範囲内に収まるようにする
		if( tmp > max ){
			tmp = max;
		}
		if( tmp < min ){
			tmp = min;
		}

		return( tmp );
	}

	//***** sinを取得 *****
	// 引数：pRMain = 変数
	// 引数：rot    = 角度
	// 戻り値：sin値（SinTableの値）
	public int rlEtc_GetSin(RlibMain pRMain, int rot) {
		// This brings rot into 0..360 with 360 kept as-is. The lookups below only index 0..90, so
		// SinTable needs at least 91 entries.
		while( 360 < rot ){ rot -= 360; }
		while( rot < 0 ){ rot += 360; }

		if( (90 <= rot) && (rot < 180) ){
			rot = pRMain.SinTable[180-rot];

		} else if( (180 <= rot) && (rot < 270) ){
			rot = -pRMain.SinTable[rot-180];

		} else if( (270 <= rot) && (rot <= 360) ){
			rot = -pRMain.SinTable[360-rot];

		} else {
			rot = pRMain.SinTable[rot];
		}

		return(rot);
	}

	//***** cosを取得 *****
	// 引数：pRMain = 変数
	// 引数：rot    = 角度
	// 戻り値：cos値（SinTableから算出）
	public int rlEtc_GetCos(RlibMain pRMain, int rot) {
		while( 360 < rot ){ rot -= 360; }
		while( rot < 0 ){ rot += 360; }

		// Using cos(r) = sin(90-r), each quadrant maps to a 0..90 index with the sign of cos for
		// that quadrant.
		if( (90 <= rot) && (rot < 180) ){
			rot = -pRMain.SinTable[rot-90];

		} else if( (180 <= rot) && (rot < 270) ){
			rot = -pRMain.SinTable[270-rot];

		} else if( (270 <= rot) && (rot <= 360) ){
			rot = pRMain.SinTable[rot-270];

		} else {
			rot = pRMain.SinTable[90-rot];
		}

		return(rot);
	}

	//***** ベジェスプライン曲線 *****
	// 引数：pRMain = 変数
	// 引数：p1     = 点１
	// 引数：p2     = 点２
	// 引数：p3     = 点３
	// 引数：t      = 位置(0.0〜1.0)
	// 戻り値：結果値
	public float rlEtc_GetBSprine(RlibMain pRMain, float p1, float p2, float p3, float t) {
		float tmp;

		if( t < 0.0F ){
			t = 0.0F;
		}
		if( t > 1.0F ){
			t = 1.0F;
		}

		// This is a quadratic curve with t clamped to 0..1. Example: t 0.5 gives 0.25*p1 + 0.5*p2
		// + 0.25*p3.
		tmp = 1.0F - t;
		float p = tmp*tmp*p1 + 2.0F*t*tmp*p2 + t*t*p3;

		return(p);
	}

	//***** int型絶対値 *****
	// 引数：param = 値
	// 戻り値：param
	public int rlEtc_Abs(int param) {
		if( param < 0 ){
			param = -param;
		}

		return( param );
	}

	//***** float型絶対値 *****
	// 引数：param = 値
	// 戻り値：param
	public float rlEtc_Abs(float param) {
		if( param < 0.0F ){
			param = -param;
		}

		return( param );
	}

	//***** ダイヤ型ポリゴンのあたり判定 *****
	// 引数：x,y  = ポリゴンの左上座標
	// 引数：w,h  = ポリゴンのサイズ
	// 引数：px,py= チェック座標
	// 戻り値：true　 = 範囲内
	//　　　　false  = 範囲外
	public boolean rlEtc_HitCheckRhombus(float x, float y, float w, float h, float px, float py) {
		float pos_x[] = new float[4];
		float pos_y[] = new float[4];
		float vec_x[] = new float[2];
		float vec_y[] = new float[2];
		float reg;

		// Posの設定
		pos_x[ 0 ] = x + ( w * 0.5f );	pos_y[ 0 ] = y;
		pos_x[ 1 ] = x + ( w );			pos_y[ 1 ] = y + ( h * 0.5f );
		pos_x[ 2 ] = x + ( w * 0.5f );	pos_y[ 2 ] = y + ( h );
		pos_x[ 3 ] = x;					pos_y[ 3 ] = y + ( h * 0.5f );

		// 外積計算（各辺の外側にあれば範囲外）
		vec_x[ 0 ] = px - pos_x[ 0 ];	vec_y[ 0 ] = py - pos_y[ 0 ];
		vec_x[ 1 ] = pos_x[ 1 ] - px;	vec_y[ 1 ] = pos_y[ 1 ] - py;
		reg = (vec_x[ 0 ] * vec_y[ 1 ])-(vec_x[ 1 ] * vec_y[ 0 ]);
		// A positive cross product means the point lies outside this edge. Points exactly on an
		// edge (0) count as inside.
		if( reg > 0.0f ){
			return(false);
		}
		vec_x[ 0 ] = px - pos_x[ 1 ];	vec_y[ 0 ] = py - pos_y[ 1 ];
		vec_x[ 1 ] = pos_x[ 2 ] - px;	vec_y[ 1 ] = pos_y[ 2 ] - py;
		reg = (vec_x[ 0 ] * vec_y[ 1 ])-(vec_x[ 1 ] * vec_y[ 0 ]);
		if( reg > 0.0f ){
			return(false);
		}
		vec_x[ 0 ] = px - pos_x[ 2 ];	vec_y[ 0 ] = py - pos_y[ 2 ];
		vec_x[ 1 ] = pos_x[ 3 ] - px;	vec_y[ 1 ] = pos_y[ 3 ] - py;
		reg = (vec_x[ 0 ] * vec_y[ 1 ])-(vec_x[ 1 ] * vec_y[ 0 ]);
		if( reg > 0.0f ){
			return(false);
		}
		vec_x[ 0 ] = px - pos_x[ 3 ];	vec_y[ 0 ] = py - pos_y[ 3 ];
		vec_x[ 1 ] = pos_x[ 0 ] - px;	vec_y[ 1 ] = pos_y[ 0 ] - py;
		reg = (vec_x[ 0 ] * vec_y[ 1 ])-(vec_x[ 1 ] * vec_y[ 0 ]);
		if( reg > 0.0f ){
			return(false);
		}

		return(true);
	}


	//***** 矩形データの初期化 *****
	// 引数：max        = 矩形データの管理数
	// 戻り値：true　 = 成功
	//　　　　false  = 失敗
	public boolean rlBpc_SystemInit( RlibMain pRMain, int max ) {
		try {
			// Error code 3 means the array itself failed, and 4 means an element failed. BpcNum is
			// set only on success.
			pRMain.Bpc = new RLBPC_DATA[max];
			for(int i=0;i<max;i++){
				pRMain.Bpc[i] = new RLBPC_DATA();
			}
		} catch (Throwable t) {
			if( pRMain.Bpc==null ){
				rlSys_SetError(pRMain, 1600, 3, t.toString());
			} else {
				rlSys_SetError(pRMain, 1600, 4, t.toString());
			}
			return(false);
		}
		pRMain.BpcNum = max;
		return(true);
	}

	//***** 矩形データの開放 *****
	// 引数：pRMain     = 変数
	// 戻り値：なし
	public void rlBpc_SystemRelease(RlibMain pRMain) {
		int i;
		for(i=0;i<pRMain.BpcNum;i++){
			pRMain.Bpc[i].pCutData = null;
			pRMain.Bpc[i] = null;
		}
		pRMain.Bpc = null;
		pRMain.BpcNum = 0;
	}

	//***** 矩形データの読み込み *****
	// 引数：pRMain     = 変数
	// 引数：BpcID      = 読み込み先の矩形データ番号
	// 引数：FleID      = 矩形データ(リソースIDでの読み込み)
	// 戻り値：rlBpc_LoadBinの結果
	public boolean rlBpc_Load(RlibMain pRMain, int BpcID, int FleID) {
		byte bData[] = rlFle_GetFileData(pRMain, FleID, null);
		return( rlBpc_LoadBin(pRMain, BpcID, bData) );
	}
	// 引数：pRMain     = 変数
	// 引数：BpcID      = 読み込み先の矩形データ番号
	// 引数：FleName    = 矩形データ(ファイル名での読み込み)
	// 戻り値：rlBpc_LoadBinの結果
	public boolean rlBpc_Load(RlibMain pRMain, int BpcID, String FleName) {
		byte bData[] = rlFle_GetFileData(pRMain, FleName, null);
		return( rlBpc_LoadBin(pRMain, BpcID, bData) );
	}

	//***** 矩形データの読み込み *****
	// 引数：pRMain     = 変数
	// 引数：BpcID      = 読み込み先の矩形データ番号
	// 引数：pData      = 矩形データ
	// 戻り値：false（読み込みの成否にかかわらず）
	public boolean rlBpc_LoadBin(RlibMain pRMain, int BpcID, byte[] pData) {

		RLBPC_DATA pBpc = pRMain.Bpc[BpcID];
		int data_pos = 0;

		// 引数判定
		if( pData == null ){
			rlSys_SetError(pRMain, 1602, 11, "Param FALSE");
			return(false);
		}

		// ファイル名対応用（先頭が'@'か'%'なら1バイト飛ばし、それ以外は各矩形の前に名前5バイトがある）
		boolean name_flag;
		// A leading '@' or '%' is a marker byte meaning there are no names. Without it, every rect
		// is preceded by a 5-byte name that is skipped.
		if( (pData[0]=='@') || (pData[0]=='%') ){
			name_flag = false;
			data_pos++;
		} else {
			name_flag = true;
		}

		// The layout after the optional marker is a 4-byte count, then per rect an optional 5-byte
		// name and x, y, w, h at 4 bytes each (16 or 21 bytes per rect).
		pBpc.CutNum = (int)rlSys_CtoIU(4, pData,data_pos) ; data_pos += 4;
		try {
			if( pBpc.CutNum >= 1 ){
				pBpc.pCutData = new RLBPC_RECT[pBpc.CutNum+1];
				for(int i=0;i<pBpc.CutNum;i++){
					pBpc.pCutData[i] = new RLBPC_RECT();
					// ファイル対応用処理
					if( name_flag ){
						data_pos += 5;
					}
					// Each rect field is stored in 4 bytes but kept as a short. The pCutData array
					// has CutNum+1 slots, and the last one stays null.
					pBpc.pCutData[i].x = (short)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;
					pBpc.pCutData[i].y = (short)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;
					pBpc.pCutData[i].w = (short)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;
					pBpc.pCutData[i].h = (short)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;
				}
			}
		} catch (Throwable t) {
			if( pBpc.pCutData==null ){
				rlSys_SetError(pRMain, 1602, 5, t.toString());
			} else {
				rlSys_SetError(pRMain, 1602, 6, t.toString());
			}
			return(false);
		}

		return(false);
	}


	//***** 矩形データの開放 *****
	// 引数：pRMain     = 変数
	//　　　BpcID      = 矩形データ番号
	// 戻り値：なし
	public void rlBpc_Release(RlibMain pRMain, int BpcID) {
		if( pRMain.Bpc != null ){
			RLBPC_DATA pBpc;
			pBpc = pRMain.Bpc[BpcID] ;
			if( pBpc != null ){
				pBpc.CutNum = 0;
				pBpc.pCutData = null;
			}
		}
	}

	//***** 矩形データが読み込まれているかチェック *****
	// 引数：pRMain     = 変数
	//      BpcID      = 読み込みを確認する矩形データ番号
	// 戻り値：true　= 読み込み済み
	//　　　　false = 未読み込み
	public boolean rlBpc_IsLoad(RlibMain pRMain, int BpcID) {
		RLBPC_DATA pBpc = pRMain.Bpc[BpcID] ;
		if( (pBpc==null) || (pBpc.CutNum==0) ){
			return(false);
		}
		return(true);
	}


	//***** 指定番号の矩形情報を取得 *****
	// 引数：pRMain     = 変数
	//　　　BpcID      = 情報を使いたい矩形データ番号
	//      DataNo     = 情報を使いたい矩形番号
	// 戻り値：RLBPC_RECT = 座標データ
	//　　　　null       = 矩形データが存在しない
	public RLBPC_RECT rlBpc_GetData(RlibMain pRMain, int BpcID, int DataNo) {
		// データ分割用
		if( (BpcID==0) && (DataNo>=175) ){
			// Ranges are checked from the highest threshold down, so (0, 180) becomes Bpc 3, entry
			// 5. Checking 47 first would send every number from 47 up to Bpc 1.
			BpcID=3; DataNo-=175;
		} else
		if( (BpcID==0) && (DataNo>=60) ){
			BpcID=2; DataNo-=60;
		} else
		if( (BpcID==0) && (DataNo>=47) ){
			BpcID=1; DataNo-=47;
		} else
		if( (BpcID==4) && (DataNo>=168) ){
			BpcID=7; DataNo-=168;
		} else
		if( (BpcID==4) && (DataNo>=134) ){
			BpcID=6; DataNo-=134;
		} else
		if( (BpcID==4) && (DataNo>=102) ){
			BpcID=5; DataNo-=102;
		} else
		if( (BpcID==8) && (DataNo>=81) ){
			BpcID=9; DataNo-=81;
		}

		RLBPC_DATA pBpc = pRMain.Bpc[BpcID] ;
		if( pBpc == null ){
			return(null);
		}

		return(pBpc.pCutData[DataNo]);
	}



	//***** エフェクトシステムの初期化 *****
	// 引数：LayID   = エフェクトパーティクルの表示レイヤー
	//      oya_max = 親データの最大数
	//      ko_max  = 親１つあたりのサブデータの最大数
	// 戻り値：true,false
	public boolean rlEftEx_SystemInit(RlibMain pRMain, int LayID, int oya_max, int ko_max) {
		pRMain.EftExTarget = LayID;
		int i ;
		// This uses the old EftExDataMax, so it must run before the new size is assigned.
		for(i=0;i<pRMain.EftExDataMax;i++){
			rlEftEx_Release(pRMain, i);
		}

		pRMain.EftExDataMax    = oya_max;
		pRMain.EftExSubDataMax = ko_max;
		pRMain.EftExSubDataAllMax = oya_max*ko_max;
		pRMain.EftExImageMax = 2;
		try {
			pRMain.EftExData = new RLEFTEX_DATA[pRMain.EftExDataMax] ;
			for(i=0;i<pRMain.EftExDataMax;i++){
				pRMain.EftExData[i] = new RLEFTEX_DATA();
				// NowFrame8 == -2 marks a free slot. rlEftEx_GetInitEffect looks for exactly this
				// value.
				pRMain.EftExData[i].NowFrame8 = -2;	// 何もなしの活動中
				pRMain.EftExData[i].SoundFlag = true;	// サウンド再生可能にする
			}

			// Child slots are one flat array of oya_max*ko_max entries.
			pRMain.EftExSubData = new RLEFTEX_DATA[pRMain.EftExSubDataAllMax] ;
			for(i=0;i<pRMain.EftExSubDataAllMax;i++){
				pRMain.EftExSubData[i] = new RLEFTEX_DATA();
				pRMain.EftExSubData[i].NowFrame8 = -2;				// 何もなしの活動中
				pRMain.EftExSubData[i].SoundFlag = true;			// サウンド再生可能にする
				pRMain.EftExSubData[i].CheckID = -1;				// 親チェックIDなし
			}

			pRMain.EftExImage = new RLIMG_DATA[pRMain.EftExImageMax];
			for(i=0;i<pRMain.EftExImageMax;i++){
				pRMain.EftExImage[i] = new RLIMG_DATA();
			}
			pRMain.EftEx_FileID = new int[pRMain.EftExImageMax];

		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2201, 41, e.toString());
			return(false);
		}
		return( true );
	}

	//***** エフェクトシステムのリリース *****
	// 引数：pRMain = ＥＦＴＥＸライブラリ変数
	// 戻り値：なし
	public void rlEftEx_SystemRelease(RlibMain pRMain) {
		int i;
		for(i=0;i<pRMain.EftExDataMax;i++){
			rlEftEx_Release(pRMain, i);
		}
		// Counts are reset only after every parent is released. Images are released last using
		// EftExImageMax, which is not reset.
		rlEftEx_AllRelease(pRMain);

		for(i=0;i<pRMain.EftExSubDataAllMax;i++){
			pRMain.EftExSubData[i] = null;
		}
		pRMain.EftExSubData = null;
		pRMain.EftExDataMax = 0;
		pRMain.EftExSubDataMax = 0;
		pRMain.EftExSubDataAllMax = 0;
		for(i=0;i<pRMain.EftExImageMax;i++){
			rlEftEx_ReleaseImage(pRMain, i);
		}
	}

	//***** エフェクトパーティクルの初期設定を行う *****
	// 引数：pRMain     = パーティクルライブラリ変数
	// 戻り値：0以上 = 値を設定するパーティクルデータの番号
	//       -1    = 空いているエフェクトパーティクルがない
	public int rlEftEx_GetInitEffect(RlibMain pRMain) {
		RLEFTEX_DATA pEft = null;

		// 空いているエフェクトパーティクルを探す
		for(int i=0;i<pRMain.EftExDataMax;i++){
			pEft = pRMain.EftExData [i] ;
			if( pEft!=null ){
				if( pEft.NowFrame8==-2 ){			// 何もなしの活動中
					// The slot is cleared and SetPos reset before its index is handed out. -1
					// means no slot is free.
					rlEftEx_Release(pRMain, i);  // 最初に消去する
					pEft.SetPos = 0;				  // 初期化も行っておく
					return( i );
				}
			}
		}
		return( -1 );
	}

	//***** エフェクトパーティクルに座標登録 *****
	// 引数：pRMain     = パーティクルライブラリ変数
	//      EftExID    = 登録したいパーティクルID
	//      type       = 登録タイプ 1:プレイヤー 2:敵
	//      x          = ｘ座標
	//      y          = ｙ座標
	// 戻り値：登録後の座標数(typeが不正な場合は0)
	public int rlEftEx_SetTarget(RlibMain pRMain, int EftExID, int type, int x, int y) {
		int TargetID = 0;

		RLEFTEX_DATA pEftEx = pRMain.EftExData[EftExID] ;
		pEftEx.SetPos = 0;

		if( type == 1 ){		//プレイヤー用
			pEftEx.SetPos = 1;
			// At most 9 positions are stored (full once the count reaches 9). When full, the
			// current count is returned and x, y are dropped.
			if( 10 <= pEftEx.TPlayePosNum+1 ){
				TargetID = pEftEx.TPlayePosNum;
			} else {
				pEftEx.TPlayePos[pEftEx.TPlayePosNum][0] = x;
				pEftEx.TPlayePos[pEftEx.TPlayePosNum][1] = y;
				pEftEx.TPlayePosNum++;
				// This returns the count after storing, so the slot just written is this value
				// minus 1. rlEftEx_RenewTarget takes that slot index.
				TargetID = pEftEx.TPlayePosNum;
			}
		} else if( type == 2 ){ // 敵用
			// Unlike type 1, SetPos is left at 0 here.
			if( 10 <= pEftEx.TEnemyPosNum+1 ){
				TargetID = pEftEx.TEnemyPosNum;
			} else {
				pEftEx.TEnemyPos[pEftEx.TEnemyPosNum][0] = x;
				pEftEx.TEnemyPos[pEftEx.TEnemyPosNum][1] = y;
				pEftEx.TEnemyPosNum++;
				TargetID = pEftEx.TEnemyPosNum;
			}
		} else {
			rlSys_SetError(pRMain, 2201, 6, "Param FALSE");
		}
		return( TargetID );
	}

	//***** エフェクトパーティクル用のターゲット座標をコピー *****
	// 引数：pOrgEffect = コピー元
	// 引数：pSetEffect = コピー先
	// 戻り値：なし
	public void _rlEftEx_CopyTarget(RLEFTEX_DATA pOrgEffect, RLEFTEX_DATA pSetEffect) {
		int i;
		pSetEffect.SetPos = pOrgEffect.SetPos;
		pSetEffect.TPlayePosNum = pOrgEffect.TPlayePosNum;
		pSetEffect.TEnemyPosNum = pOrgEffect.TEnemyPosNum;
		// The counts are copied first, and only the used entries are copied after them.
		for(i=0;i<pSetEffect.TPlayePosNum;i++){
			pSetEffect.TPlayePos[i][0] = pOrgEffect.TPlayePos[i][0];
			pSetEffect.TPlayePos[i][1] = pOrgEffect.TPlayePos[i][1];
		}
		for(i=0;i<pSetEffect.TEnemyPosNum;i++){
			pSetEffect.TEnemyPos[i][0] = pOrgEffect.TEnemyPos[i][0];
			pSetEffect.TEnemyPos[i][1] = pOrgEffect.TEnemyPos[i][1];
		}

		int TargetID;
		// TargetMax is recomputed after the positions are copied. It uses StartTarget when Move_f
		// is 0 and EndTarget otherwise.
		for(i=0;i<pSetEffect.AnimeDataNum;i++){
			if( pSetEffect.AnimeData[i].Move_f == 0 ){
				TargetID = pSetEffect.AnimeData[i].StartTarget;
			} else {
				TargetID = pSetEffect.AnimeData[i].EndTarget;
			}

			pSetEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pSetEffect, TargetID);
		}
	}

	//***** エフェクトパーティクルに含まれる座標の更新を行う *****
	// 引数：pRMain     = パーティクルライブラリ変数
	// 引数：EftExID    = 再設定したいエフェクトパーティクル用ID
	//      TargetID   = 再設定を行うTARGETNO
	//      type       = 再設定を行うタイプ 1:プレイヤー 2:敵
	//      x,y        = 座標
	// 戻り値：なし
	public void rlEftEx_RenewTarget(RlibMain pRMain, int EftExID, int TargetID, int type, int x, int y) {
		RLEFTEX_DATA pEftEx = pRMain.EftExData [EftExID] ;

		if( type == 1 ){
			pEftEx.TPlayePos[TargetID][0] = x;
			pEftEx.TPlayePos[TargetID][1] = y;
		} else if( type == 2 ){
			pEftEx.TEnemyPos[TargetID][0] = x;
			pEftEx.TEnemyPos[TargetID][1] = y;
		}
	}


	//***** エフェクトパーティクル用の画像を取得 *****
	// 引数：pRMain     = パーティクルライブラリ変数
	// 引数：tex_num    = エフェクトライブラリ内で使用するユニー番号
	//      FleID     = イメージファイルのリソースIDか(ファイル名)
	//      MinFilter = GL_TEXTUREに関してのフィルター係数
	//      MagFilter = GL_TEXTUREに関してのフィルター係数
	// 戻り値：true,false
	public boolean rlEftEx_LoadImage(RlibMain pRMain, int tex_num, int FleID, int MagFilter, int MinFilter) {
		try {
			if( (tex_num >= 0) && (tex_num < pRMain.EftExImageMax) ){
				rlEftEx_ReleaseImage(pRMain, tex_num);
				// rlEftEx_ReleaseImage leaves the slot null, so a fresh RLIMG_DATA is needed
				// before loading.
				if( pRMain.EftExImage[tex_num]==null ){
					pRMain.EftExImage[tex_num] = new RLIMG_DATA();
				}
				pRMain.EftEx_FileID[tex_num] = FleID;
				return( rlImg_LoadImage(pRMain, pRMain.EftExImage[tex_num], FleID, MagFilter, MinFilter) );
			} else {
				rlSys_SetError(pRMain, 2222, 48, "イメージファイルが存在しません:" + tex_num);
			}
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2201, 42, e.toString());
		}
		return( false );
	}
	public boolean rlEftEx_LoadImage(RlibMain pRMain, int tex_num, String FleName, int MagFilter, int MinFilter) {
		try {
			rlEftEx_ReleaseImage(pRMain, tex_num);
			if( pRMain.EftExImage[tex_num]==null ){
				pRMain.EftExImage[tex_num] = new RLIMG_DATA();
			}
			if( rlImg_LoadImage(pRMain, pRMain.EftExImage[tex_num], FleName, MagFilter, MinFilter) ){
				return( true );
			}
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2201, 43, e.toString());
		}
		return( false );
	}

	//***** エフェクトパーティクル用画像の開放を行う *****
	// 引数：pRMain     = エフェクトライブラリ変数
	// 引数：tex_num    = 開放を行う画像のユニーナンバー
	// 戻り値：なし
	void rlEftEx_ReleaseImage(RlibMain pRMain, int tex_num) {
		if( (tex_num >= 0) && (tex_num < pRMain.EftExImageMax) ){
			if( pRMain.EftExImage[tex_num] != null ){
				rlImg_ReleaseImage(pRMain, pRMain.EftExImage[tex_num]);
				pRMain.EftExImage[tex_num] = null;
			}
		} else {
			rlSys_SetError(pRMain, 2222, 48, "イメージファイルが存在しません:" + tex_num);
		}
	}

	//***** エフェクトパーティクル用の矩形情報ファイルの読み込み *****
	// 引数：pRMain = EFTEXライブラリ変数
	//      FleID  = 読み込むリソースIDまたはファイル名
	// 戻り値：false= 失敗
	//       true = 成功
	public boolean rlEftEx_LoadRect(RlibMain pRMain, int FleID) {
		byte bData[] = rlFle_GetFileData(pRMain, FleID, null);
		return( rlEftEx_LoadRectBin(pRMain, bData) );
	}
	public boolean rlEftEx_LoadRect(RlibMain pRMain, String FleName) {
		byte bData[] = rlFle_GetFileData(pRMain, FleName, null);
		return( rlEftEx_LoadRectBin(pRMain, bData) );
	}

	//***** エフェクトパーティクル用の矩形情報の読み込み *****
	// 引数：pRMain = EFTEXライブラリ変数
	//      pData  = 読み込むバイナリデータ
	// 戻り値：false= 失敗
	//       true = 成功
	public boolean rlEftEx_LoadRectBin(RlibMain pRMain, byte[] pData ) {

		int data_pos = 0;
		// The layout is a 4-byte count, then per entry an ImageNo and 4 rect values at 4 bytes
		// each (20 bytes). The count is read outside the try.
		int num = (int)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;

		// 引数判定
		if( num <= 0 ){
			rlSys_SetError(pRMain, 2228, 7, "Param FALSE");
			return( false );
		}

		try {
			pRMain.CutRect = new RLEFTEX_CUT_DATA[num];
			for(int i=0;i<num;i++){
				pRMain.CutRect[i] = new RLEFTEX_CUT_DATA();
				pRMain.CutRect[i].ImageNo = (int)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;
				for(int j=0;j<4;j++){
					pRMain.CutRect[i].Rect[j] = (int)rlSys_CtoIS(4, pData,data_pos) ; data_pos += 4;
				}
			}
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2201, 44, e.toString());
			return( false );
		}

		return( true );
	}

	//***** エフェクトパーティクル用のデータファイル読み込み *****
	// 引数：pRMain = EFTEXライブラリ変数
	//      EftExID= 読み込んだデータを保存するマスターID
	//      FleID  = 読み込むデータのリソースID
	//      LoopNum, PackID, EndStop = rlEftEx_LoadDataBinへそのまま渡す値
	// 戻り値：rlEftEx_LoadDataBinの結果
	public boolean rlEftEx_LoadData(RlibMain pRMain, int EftExID, int FleID, int LoopNum, int PackID, boolean EndStop) {
		byte bData[] = rlFle_GetFileData(pRMain, FleID, null);
		// The fifth argument of rlEftEx_LoadDataBin is always 0 from this overload.
		return( rlEftEx_LoadDataBin(pRMain, EftExID, bData, LoopNum, 0, PackID, EndStop) );
	}

}
