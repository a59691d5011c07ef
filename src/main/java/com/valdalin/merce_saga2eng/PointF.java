/*
 * Holds a mutable 2D point as two float fields, x and y.
 */
package com.valdalin.merce_saga2eng;

class PointF {
    float x;
    float y;

    PointF() {
    }
}
