/*
 * Carries one flag, false by default, that isAppWallpaper reads back; the one-argument constructor
 * sets it.
 */
package com.allevo.shellriders.zxing.bean;

public class WallpaperEvent {
    private boolean mIsAppWallpaper = false;
    public WallpaperEvent(){

    }

    public WallpaperEvent(boolean isAppWallpaper){
        this.mIsAppWallpaper = isAppWallpaper;
    }

    public boolean isAppWallpaper(){
        return mIsAppWallpaper;
    }

}
