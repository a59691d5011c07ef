/*
 * Groups an action code, a point count and an unallocated point array.
 */
package com.valdalin.merce_saga2eng;

// MotionEvent
class TOUCH_EVENT_DATA
{
 int				Action;
 int				PointNum;
 TOUCH_EVENT_POINT[]	EventPoint;
}
