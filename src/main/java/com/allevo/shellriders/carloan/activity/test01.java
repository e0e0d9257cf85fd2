/*
 * Declares an empty class with no fields or methods.
 */
package com.allevo.shellriders.carloan.activity;

public class test01{}
