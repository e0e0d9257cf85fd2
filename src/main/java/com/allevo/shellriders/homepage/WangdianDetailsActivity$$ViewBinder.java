/*
 * Binds the views of WangdianDetailsActivity's layout to its fields and sends clicks on six of
 * those views to the activity's onClick. bind creates an InnerUnbinder, and its constructor does
 * every lookup and attaches every listener. unbind then undoes this work: it clears the target's
 * fields, detaches the listeners and drops the target. unbind must be called at most once after
 * construction, because a second call finds the target cleared and throws.
 */
package com.allevo.shellriders.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allevo.shellriders.R;

/**
 * Each bind call returns a new InnerUnbinder, so every binding has its own unbind state.
 */
public class WangdianDetailsActivity$$ViewBinder<T extends WangdianDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target together with the six clickable views, so unbind can still reach those views
   * after it has nulled the target's fields.
   */
  protected static class InnerUnbinder<T extends WangdianDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The six *View fields hold the raw views whose listeners unbind must clear. leftBtnImgView
     * has no matching field on the target, so this field is the only reference to that view.
     */
    private View ivCallNumberView;

    private View llWangdianAdressView;

    private View llXiaoxingcheView;

    private View llDaxingcheView;

    private View btnConfirmPayView;

    private View leftBtnImgView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // view is reused for each clickable view: it is found, stored in a *View field, cast into
      // the target's field, and then given a listener.
      View view;
      // The required lookups fail with an error naming the quoted field when the id is missing
      // from the layout. They do not leave the field null.
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
      target.tvWangdianDianpuName = finder.findRequiredViewAsType(source, R.id.tv_wangdian_dianpu_name, "field 'tvWangdianDianpuName'", TextView.class);
      target.tvWangdianDanshu = finder.findRequiredViewAsType(source, R.id.tv_wangdian_danshu, "field 'tvWangdianDanshu'", TextView.class);
      // A clickable view is first found as a plain View and then cast, so the same instance is
      // assigned to the field, kept for unbind, and given the listener.
      view = finder.findRequiredView(source, R.id.iv_call_number, "field 'ivCallNumber' and method 'onClick'");
      target.ivCallNumber = finder.castView(view, R.id.iv_call_number, "field 'ivCallNumber'");
      ivCallNumberView = view;
      // The debouncing listener suppresses rapid repeat clicks before it forwards the click to
      // target.onClick. The same view is passed through, so the activity can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvAdress = finder.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_wangdian_adress, "field 'llWangdianAdress' and method 'onClick'");
      target.llWangdianAdress = finder.castView(view, R.id.ll_wangdian_adress, "field 'llWangdianAdress'");
      llWangdianAdressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ivXiaoxingche = finder.findRequiredViewAsType(source, R.id.iv_xiaoxingche, "field 'ivXiaoxingche'", ImageView.class);
      target.tvXiaoxingchePrice = finder.findRequiredViewAsType(source, R.id.tv_xiaoxingche_price, "field 'tvXiaoxingchePrice'", TextView.class);
      target.tvXiaoxingcheJifen = finder.findRequiredViewAsType(source, R.id.tv_xiaoxingche_jifen, "field 'tvXiaoxingcheJifen'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_xiaoxingche, "field 'llXiaoxingche' and method 'onClick'");
      target.llXiaoxingche = finder.castView(view, R.id.ll_xiaoxingche, "field 'llXiaoxingche'");
      llXiaoxingcheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ivDaxingche = finder.findRequiredViewAsType(source, R.id.iv_daxingche, "field 'ivDaxingche'", ImageView.class);
      target.tvDaxingchePrice = finder.findRequiredViewAsType(source, R.id.tv_daxingche_price, "field 'tvDaxingchePrice'", TextView.class);
      target.tvDaxingcheJifen = finder.findRequiredViewAsType(source, R.id.tv_daxingche_jifen, "field 'tvDaxingcheJifen'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_daxingche, "field 'llDaxingche' and method 'onClick'");
      target.llDaxingche = finder.castView(view, R.id.ll_daxingche, "field 'llDaxingche'");
      llDaxingcheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onClick'");
      target.btnConfirmPay = finder.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'");
      btnConfirmPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_open_and_close_time = finder.findRequiredViewAsType(source, R.id.tv_open_and_close_time, "field 'tv_open_and_close_time'", TextView.class);
      // leftBtnImg is wired only to onClick. It is found without a cast because no field on the
      // target receives it.
      view = finder.findRequiredView(source, R.id.leftBtnImg, "method 'onClick'");
      leftBtnImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails at this point instead
      // of clearing anything twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every bound field so the activity stops holding references to its views. The fields
      // are null from here on.
      target.ivImg = null;
      target.tvWangdianDianpuName = null;
      target.tvWangdianDanshu = null;
      target.ivCallNumber = null;
      target.tvAdress = null;
      target.llWangdianAdress = null;
      target.ivXiaoxingche = null;
      target.tvXiaoxingchePrice = null;
      target.tvXiaoxingcheJifen = null;
      target.llXiaoxingche = null;
      target.ivDaxingche = null;
      target.tvDaxingchePrice = null;
      target.tvDaxingcheJifen = null;
      target.llDaxingche = null;
      target.btnConfirmPay = null;
      target.tv_open_and_close_time = null;

      // The listeners capture target, so removing them breaks the link from any view that outlives
      // the activity.
      ivCallNumberView.setOnClickListener(null);
      ivCallNumberView = null;
      llWangdianAdressView.setOnClickListener(null);
      llWangdianAdressView = null;
      llXiaoxingcheView.setOnClickListener(null);
      llXiaoxingcheView = null;
      llDaxingcheView.setOnClickListener(null);
      llDaxingcheView = null;
      btnConfirmPayView.setOnClickListener(null);
      btnConfirmPayView = null;
      leftBtnImgView.setOnClickListener(null);
      leftBtnImgView = null;

      // Clearing target last marks this unbinder as used, which the check at the top of unbind
      // relies on.
      this.target = null;
    }
  }
}
