package com.valdalin.merce_saga2eng;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {


    void _SeqForceSkill_InfoDraw( MAIN_STRUCT pApp , int Target )
    {
        int JobPos = pApp.pSeq.FSkll_JobPos;
        int Skill = pApp.pSeq.FSkll_Skill;

        CHARA_DATA pChara = pApp.pGame.Player[ pApp.pSeq.FInfo_Chara ];

        // Each job position owns eight Skill5 slots, so Skill must stay within 0..7. For example,
        // JobPos 2 and Skill 3 give slot 19.
        int SkillCsv = pChara.Skill5[ ( JobPos << 3 ) + Skill ].SkillID;
        int Master = MCsv_GetData( pApp , 4 , SkillCsv , 10 );
        int SLv1 = pChara.Skill5[ ( JobPos << 3 ) + Skill ].SLv1;

        // This is the preview level, capped at Master - 1. With Master 5 and SLv1 4, the preview
        // stays 4, so SLv1 == SLv2 marks a maxed skill, which hides the arrows and the "Next"
        // text.
        int SLv2 = pChara.Skill5[ ( JobPos << 3 ) + Skill ].SLv1 + 1;

        if( SLv2 > Master - 1 )
        {
            SLv2 = Master - 1;
        }

        int SType = MCsv_GetData( pApp , 4 , SkillCsv , 1 );

        MDraw_BpcImage( pApp , 4 , Target , 480 - 9 , 678 , 150 , 256 );
        MDraw_BpcImage( pApp , 4 , Target , 516 - 9 , 678 , 151 , 256 );

        if( pApp.pSeq.FSkll_Info == 0 )
        {
            if( SType != 0 )
            {
                MDraw_BpcImage( pApp , 13 , Target , 12 , 720 , 80 , 256 );
                MDraw_BpcImage( pApp , 13 , Target , 72 , 720 , 99 , 256 );

                // アイコン
                int Attr = MCsv_GetData( pApp , 4 , SkillCsv , 6 );
                int bpc_no = Attr + 72;

                if( Attr == 7 ){
                    bpc_no = 98;
                }

                if( Attr == 8 ){
                    bpc_no = 114;
                }

                MDraw_BpcImage( pApp , 15 , Target , 87 , 720 , bpc_no , 256 );

                MDraw_BpcImage( pApp , 13 , Target , 126 , 720 , 81 , 256 );


                MDraw_LabelImageFont( pApp , 13 , Target , 185 , 726 , 0 ,
                        "Mp" );

                MDraw_BpcImage( pApp , 13 , Target , 223 , 720 , 99 , 256 );

                // Index 0 is the current value, 1 the preview value (-1 when the level is out of
                // range), and 2 the code handed to MDraw_NumImageFont. The Len and Range blocks
                // below use the same layout.
                pApp.ForceSkillInfoDrawMp[ 0 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 12 , SLv1 );
                pApp.ForceSkillInfoDrawMp[ 1 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 12 , SLv2 );
                pApp.ForceSkillInfoDrawMp[ 2 ] = 15;

                // Arrow codes are 15 for equal, 11 when the current value exceeds the preview, 14
                // when it is below, and -1 for none. ArrowDraw maps them to images, so the two
                // sets must stay in step.
                pApp.pSeq.FSkll_ArrowParam[ 0 ] = -1;

                if( ( pApp.ForceSkillInfoDrawMp[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawMp[ 0 ] == pApp.ForceSkillInfoDrawMp[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 0 ] = 15;
                }

                if( ( pApp.ForceSkillInfoDrawMp[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawMp[ 0 ] > pApp.ForceSkillInfoDrawMp[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 0 ] = 11;
                    pApp.ForceSkillInfoDrawMp[ 2 ] = 11;
                }

                if( ( pApp.ForceSkillInfoDrawMp[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawMp[ 0 ] < pApp.ForceSkillInfoDrawMp[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 0 ] = 14;
                    pApp.ForceSkillInfoDrawMp[ 2 ] = 14;
                }

                // This runs after the comparisons so that a maxed skill shows no arrow whatever
                // the values are.
                if( SLv1 == SLv2 ){
                    pApp.pSeq.FSkll_ArrowParam[ 0 ] = -1;
                }

                if( pApp.ForceSkillInfoDrawMp[ 1 ] != -1 )
                {
                    MDraw_NumImageFont( pApp , pApp.ForceSkillInfoDrawMp[ 2 ] , 26 ,
                            Target , 264 , 723 , 0 , pApp.ForceSkillInfoDrawMp[ 1 ] , 3 , 0 );
                }
                else
                {
                    MDraw_BpcImage( pApp , 15 , Target , 282 , 723 , 36 , 256 );

                    // When there is no preview value, image 36 is drawn instead of a number and
                    // the arrow is dropped.
                    pApp.pSeq.FSkll_ArrowParam[ 0 ] = -1;
                }

                MDraw_BpcImage( pApp , 13 , Target , 324 , 720 , 82 , 256 );
                MDraw_BpcImage( pApp , 13 , Target , 384 , 720 , 99 , 256 );

                pApp.ForceSkillInfoDrawLen[ 0 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 20 , SLv1 );
                pApp.ForceSkillInfoDrawLen[ 1 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 20 , SLv2 );
                // Column 8 is kept in index 2. When it is 255, the equipped weapon's table 2 value
                // replaces both current and preview, so they compare equal.
                pApp.ForceSkillInfoDrawLen[ 2 ] = MCsv_GetData( pApp , 4 , SkillCsv , 8 );

                // 255の時は装備武器の値を使う
                if( pApp.ForceSkillInfoDrawLen[ 2 ] == 255 )
                {
                    ITEM_INFO pArms = MChara_GetEquipData( pApp , 0 , pChara );
                    pApp.ForceSkillInfoDrawLen[ 0 ] = MCsv_GetData( pApp , 2 , pArms.CsvID3 , 15 );
                    pApp.ForceSkillInfoDrawLen[ 1 ] = MCsv_GetData( pApp , 2 , pArms.CsvID3 , 15 );
                }

                pApp.ForceSkillInfoDrawLen[ 3 ] = 15;

                pApp.pSeq.FSkll_ArrowParam[ 1 ] = -1;

                if( ( pApp.ForceSkillInfoDrawLen[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawLen[ 0 ] == pApp.ForceSkillInfoDrawLen[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 1 ] = 15;
                }

                if( ( pApp.ForceSkillInfoDrawLen[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawLen[ 0 ] > pApp.ForceSkillInfoDrawLen[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 1 ] = 11;
                    pApp.ForceSkillInfoDrawLen[ 3 ] = 11;
                }

                if( ( pApp.ForceSkillInfoDrawLen[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawLen[ 0 ] < pApp.ForceSkillInfoDrawLen[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 1 ] = 14;
                    pApp.ForceSkillInfoDrawLen[ 3 ] = 14;
                }

                if( SLv1 == SLv2 ){
                    pApp.pSeq.FSkll_ArrowParam[ 1 ] = -1;
                }

                if( pApp.ForceSkillInfoDrawLen[ 1 ] != -1 )
                {
                    MDraw_NumImageFont( pApp , pApp.ForceSkillInfoDrawLen[ 3 ] , 26 ,
                            Target , 443 , 723 , 0 , pApp.ForceSkillInfoDrawLen[ 1 ] , 2 , 2 );
                }
                else
                {
                    MDraw_BpcImage( pApp , 15 , Target , 426 , 723 , 36 , 256 );

                    pApp.pSeq.FSkll_ArrowParam[ 1 ] = -1;
                }
                MDraw_BpcImage( pApp , 15 , Target , 444 , 723 , 36 , 256 );

                // The Len array is reused for the next parameter. Index 2 is reloaded from column
                // 8 because the Range block below tests it for 4, so Range must not overwrite Len.
                pApp.ForceSkillInfoDrawLen[ 0 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 28 , SLv1 );
                pApp.ForceSkillInfoDrawLen[ 1 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 28 , SLv2 );
                pApp.ForceSkillInfoDrawLen[ 2 ] = MCsv_GetData( pApp , 4 , SkillCsv , 8 );

                // 255の時は装備武器の値を使う
                if( pApp.ForceSkillInfoDrawLen[ 2 ] == 255 )
                {
                    ITEM_INFO pArms = MChara_GetEquipData( pApp , 0 , pChara );
                    pApp.ForceSkillInfoDrawLen[ 0 ] = MCsv_GetData( pApp , 2 , pArms.CsvID3 , 16 );
                    pApp.ForceSkillInfoDrawLen[ 1 ] = MCsv_GetData( pApp , 2 , pArms.CsvID3 , 16 );

                    // The same amount is added to both values, so their comparison does not
                    // change.
                    pApp.ForceSkillInfoDrawLen[ 0 ] += MBattleSkill_GetLongRange( pApp , pChara , pArms);
                    pApp.ForceSkillInfoDrawLen[ 1 ] += MBattleSkill_GetLongRange( pApp , pChara , pArms);
                }

                pApp.ForceSkillInfoDrawLen[ 3 ] = 15;

                pApp.pSeq.FSkll_ArrowParam[ 2 ] = -1;

                if( ( pApp.ForceSkillInfoDrawLen[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawLen[ 0 ] == pApp.ForceSkillInfoDrawLen[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 2 ] = 15;
                }

                if( ( pApp.ForceSkillInfoDrawLen[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawLen[ 0 ] > pApp.ForceSkillInfoDrawLen[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 2 ] = 11;
                    pApp.ForceSkillInfoDrawLen[ 3 ] = 11;
                }

                if( ( pApp.ForceSkillInfoDrawLen[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawLen[ 0 ] < pApp.ForceSkillInfoDrawLen[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 2 ] = 14;
                    pApp.ForceSkillInfoDrawLen[ 3 ] = 14;
                }

                if( SLv1 == SLv2 ){
                    pApp.pSeq.FSkll_ArrowParam[ 2 ] = -1;
                }

                if( pApp.ForceSkillInfoDrawLen[ 1 ] != -1 )
                {
                    MDraw_NumImageFont( pApp , pApp.ForceSkillInfoDrawLen[ 3 ] , 26 ,
                            Target , 503 , 723 , 0 , pApp.ForceSkillInfoDrawLen[ 1 ] , 2 , 2 );
                }
                else
                {
                    MDraw_BpcImage( pApp , 15 , Target , 486 , 723 , 36 , 256 );

                    pApp.pSeq.FSkll_ArrowParam[ 2 ] = -1;
                }

                MDraw_BpcImage( pApp , 13 , Target , 513 , 720 , 83 , 256 );
                MDraw_BpcImage( pApp , 13 , Target , 573 , 720 , 99 , 256 );

                pApp.ForceSkillInfoDrawRange[ 0 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 36 , SLv1 );
                pApp.ForceSkillInfoDrawRange[ 1 ] = _SeqForceSkill_GetSkillParam( pApp , SkillCsv , 36 , SLv2 );
                pApp.ForceSkillInfoDrawRange[ 2 ] = 15;

                pApp.pSeq.FSkll_ArrowParam[ 3 ] = -1;

                if( ( pApp.ForceSkillInfoDrawRange[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawRange[ 0 ] == pApp.ForceSkillInfoDrawRange[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 3 ] = 15;
                }

                if( ( pApp.ForceSkillInfoDrawRange[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawRange[ 0 ] > pApp.ForceSkillInfoDrawRange[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 3 ] = 11;
                    pApp.ForceSkillInfoDrawRange[ 2 ] = 11;
                }

                if( ( pApp.ForceSkillInfoDrawRange[ 0 ] != -1 ) && ( pApp.ForceSkillInfoDrawRange[ 0 ] < pApp.ForceSkillInfoDrawRange[ 1 ] ) ){
                    pApp.pSeq.FSkll_ArrowParam[ 3 ] = 14;
                    pApp.ForceSkillInfoDrawRange[ 2 ] = 14;
                }

                if( SLv1 == SLv2 ){
                    pApp.pSeq.FSkll_ArrowParam[ 3 ] = -1;
                }

                // When column 8 equals 4, image 118 replaces the range number. The range arrow set
                // above is not cleared here.
                if( pApp.ForceSkillInfoDrawLen[ 2 ] == 4 )
                {
                    MDraw_BpcImage( pApp , 15 , Target , 608 , 726 , 118 , 256 );
                }
                else if( pApp.ForceSkillInfoDrawRange[ 1 ] != -1 )
                {
                    MDraw_NumImageFont( pApp , pApp.ForceSkillInfoDrawRange[ 2 ] , 26 ,
                            Target , 632 , 723 , 0 , pApp.ForceSkillInfoDrawRange[ 1 ] , 2 , 2 );
                }
                else
                {
                    MDraw_BpcImage( pApp , 10 , Target , 615 , 723 , 36 , 256 );

                    pApp.pSeq.FSkll_ArrowParam[ 3 ] = -1;
                }
            }

            _SeqForceSkill_TxtDraw( pApp , Target , 24 , 759 , SkillCsv , SLv1 );

            // "Next" appears only when a higher level exists to preview.
            if( ( SLv1 != Master ) && ( SLv1 != SLv2 ) )
            {
                MDraw_LabelImageFont( pApp , 10 , Target , 12 , 792 , 0 ,
                        "Next" );

                _SeqForceSkill_TxtDraw( pApp , Target , 24 , 816 , SkillCsv , SLv2 );
            }
        }
        else
        {
            // In the other info mode, one icon is drawn for each of the 11 attributes read from
            // columns 60..70.
            MDraw_BpcImage( pApp , 4 , Target , 12 , 729 , 164 , 256 );

            int[] icon = {
                    11 , 12 , 13 , 14 , 15 ,
                    16 , 17 , 18 , 19 , 20 ,
                    21 };

            for( int idx = 0 ; idx < 11 ; idx++ )
            {
                boolean gray = false;
                int bpc_id = 24;

                int Attr = MCsv_GetData( pApp , 4 , SkillCsv , 60 + idx );

                // Attr 0 grays the icon and uses frame 25, 1 uses frame 24, and 2 uses frame 26.
                // Any other value keeps frame 24 without gray.
                if( Attr == 0 ){
                    gray = true;
                    bpc_id = 25;
                }

                if( Attr == 1 ){
                    gray = false;
                    bpc_id = 24;
                }

                if( Attr == 2 ){
                    gray = false;
                    bpc_id = 26;
                }


                // The icons sit 48 pixels apart, so index 10 lands at x = 585.
                MItem_DrawIcon( pApp , Target , icon[ idx ] , gray , 105 + ( 48 * idx ) , 720 );

                MDraw_BpcImage( pApp , 4 , Target , 105 + ( 48 * idx ) , 720 , bpc_id , 256 );
            }
        }
    }

    /**
     * A negative level draws fixed text 1 from table 0. Levels at or above Master draw nothing.
     */
    void _SeqForceSkill_TxtDraw( MAIN_STRUCT pApp , int Target , int x , int y , int SkillID , int SkillLv )
    {
        if( SkillLv < 0 ){
            GRA_DrawStringTxt( pApp , Target , 0 , 1 , 0x332A16 , x , y , 0);
        }else{

            int Master = MCsv_GetData( pApp , 4 , SkillID , 10 );
            
            if( SkillLv < Master )
            {
                // Each skill owns eight text entries in table 24. SkillID 5 at level 2 reads entry
                // 42.
                String msg = rlTxt_GetText(pApp.System, 24, (SkillID * 8 ) + SkillLv);
                if( msg != null ) {

                    int len = rlStr_Len( msg );

                    // An empty text for this level falls back to the level-0 entry (SkillID * 8).
                    if( len <= 0 ){
                        len = 0;
                    }
                    else
                    {
                        len = SkillLv;
                    }

                    GRA_DrawStringTxt( pApp , Target , 24 , ( SkillID * 8 ) + len , 0x332A16 , x , y , 0 );
                }
            }
        }
    }


    /**
     * Parameters are stored as eight consecutive columns per level starting at Param. With Param
     * 12 and SLv 2, column 14 is read. The result is -1 when SLv is outside 0..Master-1.
     */
    int _SeqForceSkill_GetSkillParam( MAIN_STRUCT pApp , int SkillCsv , int Param , int SLv ){

        int ret = -1;

        int Master = MCsv_GetData( pApp , 4 , SkillCsv , 10 ) - 1;

        if( ( SLv >= 0 ) && ( SLv <= Master ) ){
            ret = MCsv_GetData( pApp , 4 , SkillCsv , Param + SLv );
        }

        return ret;
    }

    /**
     * This draws the arrows from FSkll_ArrowParam, which InfoDraw fills in, so it shows whatever
     * the last InfoDraw computed. The x positions match the value columns InfoDraw draws.
     */
    void _SeqForceSkill_ArrowDraw( MAIN_STRUCT pApp , int Target )
    {
        // UpDwCount is added to each arrow's base image id.
        int tmp = pApp.pGame.UpDwCount;

        CHARA_DATA pChara = pApp.pGame.Player[ pApp.pSeq.FInfo_Chara ];
        int JobPos = pApp.pSeq.FSkll_JobPos;
        int Skill = pApp.pSeq.FSkll_Skill;

        if( pApp.pSeq.FSkll_Info == 0 )
        {
            int SkillCsv = pChara.Skill5[ ( JobPos << 3 ) + Skill ].SkillID;

            int SType = MCsv_GetData( pApp , 4 , SkillCsv , 1 );

            if( SType != 0 )
            {
                if( pApp.pSeq.FSkll_ArrowParam[ 0 ] != -1 )
                {
                    int icon = -1;

                    // 15 maps to image 43, 11 to 40, and 14 to 37. Any other non-negative code
                    // draws nothing.
                    if( pApp.pSeq.FSkll_ArrowParam[ 0 ] == 15 ){
                        icon = 43;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 0 ] == 11 ){
                        icon = 40;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 0 ] == 14 ){
                        icon = 37;
                    }

                    if( icon != -1 ){
                        MDraw_BpcImage( pApp , 4 , Target , 240 , 723 , icon + tmp , 256 );
                    }
                }

                if( pApp.pSeq.FSkll_ArrowParam[ 1 ] != -1 )
                {
                    int icon = -1;

                    if( pApp.pSeq.FSkll_ArrowParam[ 1 ] == 15 ){
                        icon = 43;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 1 ] == 11 ){
                        icon = 40;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 1 ] == 14 ){
                        icon = 37;
                    }

                    if( icon != -1 ){
                        MDraw_BpcImage( pApp , 4 , Target , 402 , 723 , icon + tmp , 256 );
                    }
                }

                if( pApp.pSeq.FSkll_ArrowParam[ 2 ] != -1 )
                {
                    int icon = -1;

                    if( pApp.pSeq.FSkll_ArrowParam[ 2 ] == 15 ){
                        icon = 43;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 2 ] == 11 ){
                        icon = 40;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 2 ] == 14 ){
                        icon = 37;
                    }

                    if( icon != -1 ){
                        MDraw_BpcImage( pApp , 4 , Target , 462 , 723 , icon + tmp , 256 );
                    }
                }

                if( pApp.pSeq.FSkll_ArrowParam[ 3 ] != -1 )
                {
                    int icon = -1;

                    if( pApp.pSeq.FSkll_ArrowParam[ 3 ] == 15 ){
                        icon = 43;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 3 ] == 11 ){
                        icon = 40;
                    }

                    if( pApp.pSeq.FSkll_ArrowParam[ 3 ] == 14 ){
                        icon = 37;
                    }

                    if( icon != -1 ){
                        MDraw_BpcImage( pApp , 4 , Target , 591 , 723 , icon + tmp , 256 );
                    }
                }
            }
        }
    }

    /**
     * Five level-up buttons are stacked 93 pixels apart (y = 18, 111, 204, 297, 390), with key ids
     * 1130..1134. Each touch area is widened by 15 on every side.
     */
    void _SeqForceSkill_InitLvUpButton(MAIN_STRUCT pApp){

        int base_bpc = 4;

        int[] bpc_id = {
                188 , 189 , 190
        };

        int key_pri = 74;

        for( int i = 0 ; i < 5 ; i++ ){

            BUTTON_INFO pBtn = pApp.pSeq.FSkll_LvUp[ i ];
            int dy = 18 + ( 93 * i );
            int key_id = 1130 + i;

            MButton_NormalButtonInit( pApp , pBtn , 474 , dy , 114 , 60 , base_bpc ,
                    bpc_id[ 0 ] , bpc_id[ 1 ] , bpc_id[ 2 ] , key_id , key_pri );

            MButton_AddKeyRect( pApp , pBtn , 15 , 15 , 15 , 15 );

            MButton_SetState( pApp , pBtn , 0 );
        }
    }

    /**
     * This returns the lowest tapped index 0..4, or -1 when none is tapped.
     */
    int _SeqForceSkill_GetLvUpButtonTap( MAIN_STRUCT pApp ){

        int ret = -1;

        for( int i = 0 ; i < 5 ; i++ ) {

            BUTTON_INFO pBtn = pApp.pSeq.FSkll_LvUp[ i ];

            if ( MButton_isTap( pApp , pBtn ) ){
                ret = i;
                break;
            }
        }

        return ret;
    }

    /**
     * Button 0 is an imageless 640x196 area covering the info panel at y = 675. Buttons 1 and 2
     * sit at the left and right edges, and key ids run from 1140 to 1142.
     */
    void _SeqForceSkill_InitSystemButton( MAIN_STRUCT pApp )
    {
        // ボタン画像基本ID
        int base_bpc = 4;

        // ボタン画像ID
        int[][] bpc_id = { { -1 , -1 , -1 } ,
                { 114 , 116 , 114 } ,
                { 115 , 117 , 115 } };

        // X地点
        int dx[] = {
                0 ,
                3 ,
                564 };

        // Y地点
        int dy[] = {
                675 ,
                107 ,
                107 };

        int dw[] = {
                640 ,
                72 ,
                72 };

        int dh[] = {
                196 ,
                57 ,
                57 };

        int key_pri = 75;

        for( int i = 0 ; i < 3 ; i++ ) {

            BUTTON_INFO pBtn = pApp.pSeq.FSkll_System[ i ];

            int key_id = 1140 + i;

            MButton_NormalButtonInit( pApp , pBtn , dx[ i ] , dy[ i ] , dw[ i ] , dh[ i ] , base_bpc ,
                    bpc_id[ i ][ 0 ] , bpc_id[ i ][ 1 ] , bpc_id[ i ][ 2 ] , key_id , key_pri );

            // 先頭以外のボタンはタッチ範囲を広げる
            if( i > 0 ){
                MButton_AddKeyRect( pApp , pBtn , 30 , 10 , 30 , 10 );
            }

            // Every button starts in state 1. In view mode, buttons 1 and 2 are then switched to
            // state 0, so this order matters.
            MButton_SetState( pApp , pBtn , 1 );

            if( ( i != 0 ) && ( pApp.pSeq.FSkll_ViewMode == true ) ){

                MButton_SetState( pApp , pBtn , 0 );
            }
        }
    }

    /**
     * This checks MButton_isPushRepeat, unlike the level-up buttons, which use MButton_isTap. It
     * returns the lowest index found, or -1.
     */
    int _SeqForceSkill_GetSystemButtonTap( MAIN_STRUCT pApp ){

        int ret = -1;

        for( int i = 0 ; i < 3 ; i++ ) {

            BUTTON_INFO pBtn = pApp.pSeq.FSkll_System[ i ];

            if ( MButton_isPushRepeat( pApp , pBtn ) ){
                ret = i;
                break;
            }
        }

        return ret;
    }

    void _SeqForceSkill_DrawSystemButton( MAIN_STRUCT pApp , int target )
    {
        for( int i = 0 ; i < 3 ; i++ ) {

            BUTTON_INFO pBtn = pApp.pSeq.FSkll_System[ i ];
            MButton_Draw( pApp , pBtn , target , false );
        }
    }

    void _SeqForceSkill_YesNoDraw( MAIN_STRUCT pApp , int Target ){

        // 画面を薄暗く
        MGra_FillRectLayerPosEx( pApp , Target , 0 , 0 , 640 , 960, 0x000000, 128);

        int w = 520;
        int h = 300;
        int dy = MDraw_YesNoWindow( pApp , Target , w , h );

        // 320 is half the 640 screen width. The four text lines start 55 below the y that
        // MDraw_YesNoWindow returns and are spaced 30 apart.
        int dx = 320;
        dy += 55;

        GRA_DrawStringTxt( pApp , Target , 0 , 194 , 0x332A16 , dx , dy + 0 , 1 );
        GRA_DrawStringTxt( pApp , Target , 0 , 195 , 0x332A16 , dx , dy + 30 , 1 );
        GRA_DrawStringTxt( pApp , Target , 0 , 196 , 0x332A16 , dx , dy + 60 , 1 );
        GRA_DrawStringTxt( pApp , Target , 0 , 197 , 0x332A16 , dx , dy + 90 , 1 );
    }
}
