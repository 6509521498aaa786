/*
 * Three Serializable holders, each keeping the private coordinates of one recorded path call: a
 * move, a line or a quadratic curve.
 */
package com.calmetor.draw.widget

import java.io.Serializable

/** The calls that [MyPath] records. */
class Move(private val x: Float, private val y: Float) : Serializable

class Line(private val x: Float, private val y: Float) : Serializable

class Quad(private val x1: Float, private val y1: Float, private val x2: Float, private val y2: Float) : Serializable
