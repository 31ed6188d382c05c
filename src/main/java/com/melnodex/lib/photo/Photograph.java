/*
 * Declares an empty class with no fields or methods.
 */
package com.melnodex.lib.photo;

public class Photograph {
}
