/*
 * An empty marker class whose instances carry no data; its type alone is the signal.
 */
package com.allevo.shellriders.zxing.bean;

public class FinishLocalAlbumActivityEvent {
    public FinishLocalAlbumActivityEvent(){

    }
}
