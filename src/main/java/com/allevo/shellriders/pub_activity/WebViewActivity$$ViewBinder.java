/*
 * Binds WebViewActivity's four loading-overlay views and later clears them. bind creates an
 * InnerUnbinder, whose constructor looks up each view by layout id and required type and writes it
 * into the target's fields. unbind sets those fields and the stored target to null.
 */
package com.allevo.shellriders.pub_activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allevo.shellriders.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebViewActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of the wrong type fails here; the
      // quoted field name is used in that error message.
      target.mTxtLoadingInfo = finder.findRequiredViewAsType(source, R.id.txtLoadingInfo, "field 'mTxtLoadingInfo'", TextView.class);
      target.mImgLoadingPic = finder.findRequiredViewAsType(source, R.id.imgLoadingPic, "field 'mImgLoadingPic'", ImageView.class);
      target.mImgLogo = finder.findRequiredViewAsType(source, R.id.imgLogo, "field 'mImgLogo'", ImageView.class);
      target.mLytLoading = finder.findRequiredViewAsType(source, R.id.lytLoading, "field 'mLytLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end, so a second unbind call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTxtLoadingInfo = null;
      target.mImgLoadingPic = null;
      target.mImgLogo = null;
      target.mLytLoading = null;

      this.target = null;
    }
  }
}
