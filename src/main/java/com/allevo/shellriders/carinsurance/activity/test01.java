/*
 * Empty class with no members; it only declares the type.
 */
package com.allevo.shellriders.carinsurance.activity;

public class test01{
}
