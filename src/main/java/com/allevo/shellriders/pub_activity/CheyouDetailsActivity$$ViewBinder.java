/*
 * Binds CheyouDetailsActivity's views into its annotated fields and routes clicks on rightBtn and
 * leftBtn to its onClick, then undoes all of it on unbind. bind creates an InnerUnbinder whose
 * constructor does every lookup against the given source through the Finder, keeping the two
 * clickable views so their listeners can be detached later. unbind may run once; a second call
 * throws because the target reference has already been cleared.
 */
package com.allevo.shellriders.pub_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allevo.shellriders.R;

public class CheyouDetailsActivity$$ViewBinder<T extends CheyouDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the binding for one target; the target reference and the two saved click views stay set
   * until unbind.
   */
  protected static class InnerUnbinder<T extends CheyouDetailsActivity> implements Unbinder {
    protected T target;

    private View view2131624219;

    private View view2131624100;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is a required one that names its field in the error text, so a layout missing
      // one of these ids fails while binding.
      target.ivClubIcon = finder.findRequiredViewAsType(source, R.id.iv_club_icon, "field 'ivClubIcon'", ImageView.class);
      target.tvClubName = finder.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
      target.tvHuizhang = finder.findRequiredViewAsType(source, R.id.tv_huizhang, "field 'tvHuizhang'", TextView.class);
      target.tvChexi = finder.findRequiredViewAsType(source, R.id.tv_chexi, "field 'tvChexi'", TextView.class);
      target.tvDiqu = finder.findRequiredViewAsType(source, R.id.tv_diqu, "field 'tvDiqu'", TextView.class);
      target.tvHuiyuan = finder.findRequiredViewAsType(source, R.id.tv_huiyuan, "field 'tvHuiyuan'", TextView.class);
      target.tvSimpleShow = finder.findRequiredViewAsType(source, R.id.tv_simple_show, "field 'tvSimpleShow'", TextView.class);
      target.tvPubNotice = finder.findRequiredViewAsType(source, R.id.tv_pub_notice, "field 'tvPubNotice'", TextView.class);
      // rightBtn is both stored in tvRightBtn and given a click listener, so it is fetched once
      // and cast afterwards; the view is kept in view2131624219 for unbind.
      view = finder.findRequiredView(source, R.id.rightBtn, "field 'tvRightBtn' and method 'onClick'");
      target.tvRightBtn = finder.castView(view, R.id.rightBtn, "field 'tvRightBtn'");
      view2131624219 = view;
      // Butter Knife's debouncing listener forwards to target.onClick and can drop a repeat click
      // that arrives right after one it just handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvWeixin = finder.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
      target.tvQQ = finder.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
      // leftBtn gets a listener but no field, so only the view itself is kept.
      view = finder.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
      view2131624100 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivClubIcon = null;
      target.tvClubName = null;
      target.tvHuizhang = null;
      target.tvChexi = null;
      target.tvDiqu = null;
      target.tvHuiyuan = null;
      target.tvSimpleShow = null;
      target.tvPubNotice = null;
      target.tvRightBtn = null;
      target.tvWeixin = null;
      target.tvQQ = null;

      // Listeners are detached and the saved views dropped, so the unbinder holds no views once
      // unbind returns.
      view2131624219.setOnClickListener(null);
      view2131624219 = null;
      view2131624100.setOnClickListener(null);
      view2131624100 = null;

      this.target = null;
    }
  }
}
