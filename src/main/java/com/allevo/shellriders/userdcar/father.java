package com.allevo.shellriders.userdcar;

/**
 * A parent menu entry of the outlets screen's popups; the screen only keeps (empty) lists of them.
 */
public class father {
}
