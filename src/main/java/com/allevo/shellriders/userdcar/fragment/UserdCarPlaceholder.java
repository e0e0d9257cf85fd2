package com.allevo.shellriders.userdcar.fragment;

/**
 * 空的占位类
 */
public class UserdCarPlaceholder {
}
