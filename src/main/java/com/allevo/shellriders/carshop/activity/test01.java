/*
 * Declares an empty public class that has no fields, methods or constructors.
 */
package com.allevo.shellriders.carshop.activity;

public class test01 {}
