/*
 * Declares an empty class that holds no fields or methods.
 */
package com.allevo.shellriders.carloan;

public class dffddsfdsd{}
