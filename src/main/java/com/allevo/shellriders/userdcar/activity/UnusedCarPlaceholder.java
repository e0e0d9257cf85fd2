/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.allevo.shellriders.userdcar.activity;

public class UnusedCarPlaceholder {
}
