/*
 * Declares an empty public class with no fields or methods.
 */
package com.quareto.game.tuoyifu;

public class ScaleP {
}
