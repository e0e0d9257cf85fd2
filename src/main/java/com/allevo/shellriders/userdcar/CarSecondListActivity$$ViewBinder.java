/*
 * Binds the views of CarSecondListActivity's layout to that activity's fields and sends their
 * clicks to its onClick method, then undoes both. bind hands the finder, target and source to
 * InnerUnbinder. Its constructor looks up each view id, stores the view in the matching target
 * field and, for clickable views, attaches a DebouncingOnClickListener that forwards to
 * target.onClick. The constructor also keeps its own reference to each clickable view, so unbind
 * can detach listeners even from views with no target field. unbind works once per binding: it
 * nulls the target fields, removes the listeners, then drops the target, and a second call throws.
 */
package com.allevo.shellriders.userdcar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allevo.shellriders.R;
import com.allevo.shellriders.view.XListView;

/**
 * Each bind call builds a new InnerUnbinder, so the caller must keep the returned Unbinder to
 * release that particular binding later.
 */
public class CarSecondListActivity$$ViewBinder<T extends com.allevo.shellriders.userdcar.CarSecondListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity plus a private reference to every view that got a click listener;
   * unbind needs both to fully detach the layout from the activity.
   */
  protected static class InnerUnbinder<T extends com.allevo.shellriders.userdcar.CarSecondListActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; unbind treats null as "already cleared"
     * and throws instead of clearing twice.
     */
    protected T target;

    /**
     * Each of the View fields from here on keeps the exact view that received a listener in the
     * constructor. unbind nulls the target's fields before it clears listeners, so it cannot reach
     * these views through the target and uses these fields instead.
     */
    private View rbPaixuView;

    private View rbPinPaiView;

    private View rbJiaGeView;

    private View rbShaiXuanView;

    private View rbBuxianView;

    private View rbThreeYixiaView;

    private View rbThreeToFiveView;

    private View rbFiveToSevenView;

    private View rbSevenToNineView;

    private View rbNineToTwelveView;

    private View rbTlvToSixtnView;

    private View rbSixtnToTweentyView;

    private View rbAboveTweentyView;

    private View llJiageView;

    private View llPaixu01View;

    private View llPaixu02View;

    private View llPaixu03View;

    private View llPaixu04View;

    private View llPaixu05View;

    private View llPaixu06View;

    private View llPaixuView;

    private View idTotalPopView;

    private View btnDowReduceView;

    private View btnDowAddView;

    private View btnTopReduceView;

    private View btnTopAddView;

    private View btnCommitView;

    /**
     * leftBtnView and llSearchInSecondCarView have no field on the target, because only their
     * clicks are bound. These two fields are the only path unbind has to remove their listeners.
     */
    private View leftBtnView;

    private View llSearchInSecondCarView;

    /**
     * Binds in a fixed order. The findRequired lookups fail with the given description string when
     * an id is missing from the layout. Views bound before such a failure keep their field values
     * and listeners, because nothing here rolls them back.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Stored first so unbind can later reach the activity. The listeners below capture the final
      // target parameter directly, not this field.
      this.target = target;

      // The spinner gets only a type-checked lookup and no listener; the activity attaches its own
      // selection listener later.
      target.spCity = finder.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
      // One local is reused for each clickable view, so the code must copy it into its own field
      // right after lookup. Otherwise the next lookup overwrites it and unbind loses the view.
      View view;
      // The description names both the field and the method, so a missing id reports every binding
      // that depends on it.
      view = finder.findRequiredView(source, R.id.rb_paixu, "field 'rbPaixu' and method 'onClick'");
      // castView checks that the view found is a RadioButton before the field assignment. A layout
      // that uses another widget type under this id fails here, not at first use.
      target.rbPaixu = (RadioButton) finder.castView(view, R.id.rb_paixu, "field 'rbPaixu'");
      rbPaixuView = view;
      // The library's debouncing listener drops a repeat click that arrives before its reset, so a
      // quick double tap does not run the activity's onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through unchanged because the activity's onClick chooses
          // its branch by switching on view.getId().
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_pin_pai, "field 'rbPinPai' and method 'onClick'");
      target.rbPinPai = (RadioButton) finder.castView(view, R.id.rb_pin_pai, "field 'rbPinPai'");
      rbPinPaiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_jia_ge, "field 'rbJiaGe' and method 'onClick'");
      target.rbJiaGe = (RadioButton) finder.castView(view, R.id.rb_jia_ge, "field 'rbJiaGe'");
      rbJiaGeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_shai_xuan, "field 'rbShaiXuan' and method 'onClick'");
      target.rbShaiXuan = (RadioButton) finder.castView(view, R.id.rb_shai_xuan, "field 'rbShaiXuan'");
      rbShaiXuanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rgLayout and the list view are only fields. The activity calls clearCheck on rgLayout and
      // sets an adapter on the list, but never receives their clicks through this binder.
      target.rgLayout = finder.findRequiredViewAsType(source, R.id.rg_layout, "field 'rgLayout'", RadioGroup.class);
      target.lvCarwashBinsuness = finder.findRequiredViewAsType(source, R.id.lv_carwash_binsuness, "field 'lvCarwashBinsuness'", XListView.class);
      view = finder.findRequiredView(source, R.id.rb_buxian, "field 'rbBuxian' and method 'onClick'");
      target.rbBuxian = (RadioButton) finder.castView(view, R.id.rb_buxian, "field 'rbBuxian'");
      rbBuxianView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_three_yixia, "field 'rbThreeYixia' and method 'onClick'");
      target.rbThreeYixia = (RadioButton) finder.castView(view, R.id.rb_three_yixia, "field 'rbThreeYixia'");
      rbThreeYixiaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_three_to_five, "field 'rbThreeToFive' and method 'onClick'");
      target.rbThreeToFive = (RadioButton) finder.castView(view, R.id.rb_three_to_five, "field 'rbThreeToFive'");
      rbThreeToFiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Despite its prefix, rbJiage01 is looked up and typed as a RadioGroup, matching the field's
      // declared type. The same holds for rbJiage02 and rbJiage03.
      target.rbJiage01 = finder.findRequiredViewAsType(source, R.id.rb_jiage_01, "field 'rbJiage01'", RadioGroup.class);
      view = finder.findRequiredView(source, R.id.rb_five_to_seven, "field 'rbFiveToSeven' and method 'onClick'");
      target.rbFiveToSeven = (RadioButton) finder.castView(view, R.id.rb_five_to_seven, "field 'rbFiveToSeven'");
      rbFiveToSevenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_seven_to_nine, "field 'rbSevenToNine' and method 'onClick'");
      target.rbSevenToNine = (RadioButton) finder.castView(view, R.id.rb_seven_to_nine, "field 'rbSevenToNine'");
      rbSevenToNineView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_nine_to_twelve, "field 'rbNineToTwelve' and method 'onClick'");
      target.rbNineToTwelve = (RadioButton) finder.castView(view, R.id.rb_nine_to_twelve, "field 'rbNineToTwelve'");
      rbNineToTwelveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rbJiage02 = finder.findRequiredViewAsType(source, R.id.rb_jiage_02, "field 'rbJiage02'", RadioGroup.class);
      view = finder.findRequiredView(source, R.id.rb_tlv_to_sixtn, "field 'rbTlvToSixtn' and method 'onClick'");
      target.rbTlvToSixtn = (RadioButton) finder.castView(view, R.id.rb_tlv_to_sixtn, "field 'rbTlvToSixtn'");
      rbTlvToSixtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_sixtn_to_tweenty, "field 'rbSixtnToTweenty' and method 'onClick'");
      target.rbSixtnToTweenty = (RadioButton) finder.castView(view, R.id.rb_sixtn_to_tweenty, "field 'rbSixtnToTweenty'");
      rbSixtnToTweentyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_above_tweenty, "field 'rbAboveTweenty' and method 'onClick'");
      target.rbAboveTweenty = (RadioButton) finder.castView(view, R.id.rb_above_tweenty, "field 'rbAboveTweenty'");
      rbAboveTweentyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rbJiage03 = finder.findRequiredViewAsType(source, R.id.rb_jiage_03, "field 'rbJiage03'", RadioGroup.class);
      // The price panel layout is both stored and made clickable, so a tap on its empty area also
      // reaches onClick. The activity's switch has a case label for ll_jiage, and that case has no
      // statements before its break.
      view = finder.findRequiredView(source, R.id.ll_jiage, "field 'llJiage' and method 'onClick'");
      target.llJiage = (LinearLayout) finder.castView(view, R.id.ll_jiage, "field 'llJiage'");
      llJiageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The icon, text and check mark of each sort row are bound as plain fields. Only the
      // enclosing ll_paixu_0N layout takes clicks, and the activity restyles these children when a
      // row is chosen.
      target.ivZhinengpaixu = finder.findRequiredViewAsType(source, R.id.iv_zhinengpaixu, "field 'ivZhinengpaixu'", ImageView.class);
      target.tvZhinengpaixu = finder.findRequiredViewAsType(source, R.id.tv_zhinengpaixu, "field 'tvZhinengpaixu'", TextView.class);
      target.ivCheck01 = finder.findRequiredViewAsType(source, R.id.iv_check01, "field 'ivCheck01'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_paixu_01, "field 'llPaixu01' and method 'onClick'");
      target.llPaixu01 = (LinearLayout) finder.castView(view, R.id.ll_paixu_01, "field 'llPaixu01'");
      llPaixu01View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivZuixinshangjia = finder.findRequiredViewAsType(source, R.id.iv_zuixinshangjia, "field 'ivZuixinshangjia'", ImageView.class);
      target.tvZuixinshangjia = finder.findRequiredViewAsType(source, R.id.tv_zuixinshangjia, "field 'tvZuixinshangjia'", TextView.class);
      target.ivCheck02 = finder.findRequiredViewAsType(source, R.id.iv_check02, "field 'ivCheck02'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_paixu_02, "field 'llPaixu02' and method 'onClick'");
      target.llPaixu02 = (LinearLayout) finder.castView(view, R.id.ll_paixu_02, "field 'llPaixu02'");
      llPaixu02View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivJiagezuidi = finder.findRequiredViewAsType(source, R.id.iv_jiagezuidi, "field 'ivJiagezuidi'", ImageView.class);
      target.tvJiagezuidi = finder.findRequiredViewAsType(source, R.id.tv_jiagezuidi, "field 'tvJiagezuidi'", TextView.class);
      target.ivCheck03 = finder.findRequiredViewAsType(source, R.id.iv_check03, "field 'ivCheck03'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_paixu_03, "field 'llPaixu03' and method 'onClick'");
      target.llPaixu03 = (LinearLayout) finder.castView(view, R.id.ll_paixu_03, "field 'llPaixu03'");
      llPaixu03View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivJiagezuigao = finder.findRequiredViewAsType(source, R.id.iv_jiagezuigao, "field 'ivJiagezuigao'", ImageView.class);
      target.tvJiagezuigao = finder.findRequiredViewAsType(source, R.id.tv_jiagezuigao, "field 'tvJiagezuigao'", TextView.class);
      target.ivCheck04 = finder.findRequiredViewAsType(source, R.id.iv_check04, "field 'ivCheck04'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_paixu_04, "field 'llPaixu04' and method 'onClick'");
      target.llPaixu04 = (LinearLayout) finder.castView(view, R.id.ll_paixu_04, "field 'llPaixu04'");
      llPaixu04View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivChelingzuiduan = finder.findRequiredViewAsType(source, R.id.iv_chelingzuiduan, "field 'ivChelingzuiduan'", ImageView.class);
      target.tvChelingzuiduan = finder.findRequiredViewAsType(source, R.id.tv_chelingzuiduan, "field 'tvChelingzuiduan'", TextView.class);
      target.ivCheck05 = finder.findRequiredViewAsType(source, R.id.iv_check05, "field 'ivCheck05'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_paixu_05, "field 'llPaixu05' and method 'onClick'");
      target.llPaixu05 = (LinearLayout) finder.castView(view, R.id.ll_paixu_05, "field 'llPaixu05'");
      llPaixu05View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivLichengzuishao = finder.findRequiredViewAsType(source, R.id.iv_lichengzuishao, "field 'ivLichengzuishao'", ImageView.class);
      target.tvLichengzuishao = finder.findRequiredViewAsType(source, R.id.tv_lichengzuishao, "field 'tvLichengzuishao'", TextView.class);
      target.ivCheck06 = finder.findRequiredViewAsType(source, R.id.iv_check06, "field 'ivCheck06'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_paixu_06, "field 'llPaixu06' and method 'onClick'");
      target.llPaixu06 = (LinearLayout) finder.castView(view, R.id.ll_paixu_06, "field 'llPaixu06'");
      llPaixu06View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_paixu, "field 'llPaixu' and method 'onClick'");
      target.llPaixu = (LinearLayout) finder.castView(view, R.id.ll_paixu, "field 'llPaixu'");
      llPaixuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The overlay that hosts both panels is clickable so that a tap outside a panel reaches
      // onClick, which closes the overlay.
      view = finder.findRequiredView(source, R.id.id_total_pop, "field 'idTotalPop' and method 'onClick'");
      target.idTotalPop = (LinearLayout) finder.castView(view, R.id.id_total_pop, "field 'idTotalPop'");
      idTotalPopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The layout id here is btn_dow_price_reduce, while the field is btnDowReduce. The
      // description uses the field name, and the cast check uses the id. The three stepper buttons
      // after it follow the same pattern.
      view = finder.findRequiredView(source, R.id.btn_dow_price_reduce, "field 'btnDowReduce' and method 'onClick'");
      target.btnDowReduce = (Button) finder.castView(view, R.id.btn_dow_price_reduce, "field 'btnDowReduce'");
      btnDowReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_dow_price_add, "field 'btnDowAdd' and method 'onClick'");
      target.btnDowAdd = (Button) finder.castView(view, R.id.btn_dow_price_add, "field 'btnDowAdd'");
      btnDowAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_top_price_reduce, "field 'btnTopReduce' and method 'onClick'");
      target.btnTopReduce = (Button) finder.castView(view, R.id.btn_top_price_reduce, "field 'btnTopReduce'");
      btnTopReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_top_price_add, "field 'btnTopAdd' and method 'onClick'");
      target.btnTopAdd = (Button) finder.castView(view, R.id.btn_top_price_add, "field 'btnTopAdd'");
      btnTopAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
      target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
      btnCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The two price labels are read and written by the activity's stepper and commit logic but
      // are not clickable.
      target.tvDowPrice = finder.findRequiredViewAsType(source, R.id.tv_dow_price, "field 'tvDowPrice'", TextView.class);
      target.tvTopPrice = finder.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
      // No field and no cast: only the click is bound, so the description mentions just the
      // method.
      view = finder.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
      leftBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Like leftBtn, this view exists for the click alone and is reachable afterwards only
      // through llSearchInSecondCarView.
      view = finder.findRequiredView(source, R.id.ll_search_in_second_car, "method 'onClick'");
      llSearchInSecondCarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Releases everything the constructor set up. The activity's fields become null, so any use of
     * them after this call fails with a NullPointerException.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance lands here, because the first one set this.target to
      // null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping the activity's view references lets the view tree be collected independently of
      // the activity object.
      target.spCity = null;
      target.rbPaixu = null;
      target.rbPinPai = null;
      target.rbJiaGe = null;
      target.rbShaiXuan = null;
      target.rgLayout = null;
      target.lvCarwashBinsuness = null;
      target.rbBuxian = null;
      target.rbThreeYixia = null;
      target.rbThreeToFive = null;
      target.rbJiage01 = null;
      target.rbFiveToSeven = null;
      target.rbSevenToNine = null;
      target.rbNineToTwelve = null;
      target.rbJiage02 = null;
      target.rbTlvToSixtn = null;
      target.rbSixtnToTweenty = null;
      target.rbAboveTweenty = null;
      target.rbJiage03 = null;
      target.llJiage = null;
      target.ivZhinengpaixu = null;
      target.tvZhinengpaixu = null;
      target.ivCheck01 = null;
      target.llPaixu01 = null;
      target.ivZuixinshangjia = null;
      target.tvZuixinshangjia = null;
      target.ivCheck02 = null;
      target.llPaixu02 = null;
      target.ivJiagezuidi = null;
      target.tvJiagezuidi = null;
      target.ivCheck03 = null;
      target.llPaixu03 = null;
      target.ivJiagezuigao = null;
      target.tvJiagezuigao = null;
      target.ivCheck04 = null;
      target.llPaixu04 = null;
      target.ivChelingzuiduan = null;
      target.tvChelingzuiduan = null;
      target.ivCheck05 = null;
      target.llPaixu05 = null;
      target.ivLichengzuishao = null;
      target.tvLichengzuishao = null;
      target.ivCheck06 = null;
      target.llPaixu06 = null;
      target.llPaixu = null;
      target.idTotalPop = null;
      target.btnDowReduce = null;
      target.btnDowAdd = null;
      target.btnTopReduce = null;
      target.btnTopAdd = null;
      target.btnCommit = null;
      target.tvDowPrice = null;
      target.tvTopPrice = null;

      // Each anonymous listener holds the activity through its captured target. Clearing it breaks
      // the view-to-activity chain, and nulling the stored view drops this object's own reference.
      rbPaixuView.setOnClickListener(null);
      rbPaixuView = null;
      rbPinPaiView.setOnClickListener(null);
      rbPinPaiView = null;
      rbJiaGeView.setOnClickListener(null);
      rbJiaGeView = null;
      rbShaiXuanView.setOnClickListener(null);
      rbShaiXuanView = null;
      rbBuxianView.setOnClickListener(null);
      rbBuxianView = null;
      rbThreeYixiaView.setOnClickListener(null);
      rbThreeYixiaView = null;
      rbThreeToFiveView.setOnClickListener(null);
      rbThreeToFiveView = null;
      rbFiveToSevenView.setOnClickListener(null);
      rbFiveToSevenView = null;
      rbSevenToNineView.setOnClickListener(null);
      rbSevenToNineView = null;
      rbNineToTwelveView.setOnClickListener(null);
      rbNineToTwelveView = null;
      rbTlvToSixtnView.setOnClickListener(null);
      rbTlvToSixtnView = null;
      rbSixtnToTweentyView.setOnClickListener(null);
      rbSixtnToTweentyView = null;
      rbAboveTweentyView.setOnClickListener(null);
      rbAboveTweentyView = null;
      llJiageView.setOnClickListener(null);
      llJiageView = null;
      llPaixu01View.setOnClickListener(null);
      llPaixu01View = null;
      llPaixu02View.setOnClickListener(null);
      llPaixu02View = null;
      llPaixu03View.setOnClickListener(null);
      llPaixu03View = null;
      llPaixu04View.setOnClickListener(null);
      llPaixu04View = null;
      llPaixu05View.setOnClickListener(null);
      llPaixu05View = null;
      llPaixu06View.setOnClickListener(null);
      llPaixu06View = null;
      llPaixuView.setOnClickListener(null);
      llPaixuView = null;
      idTotalPopView.setOnClickListener(null);
      idTotalPopView = null;
      btnDowReduceView.setOnClickListener(null);
      btnDowReduceView = null;
      btnDowAddView.setOnClickListener(null);
      btnDowAddView = null;
      btnTopReduceView.setOnClickListener(null);
      btnTopReduceView = null;
      btnTopAddView.setOnClickListener(null);
      btnTopAddView = null;
      btnCommitView.setOnClickListener(null);
      btnCommitView = null;
      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
      llSearchInSecondCarView.setOnClickListener(null);
      llSearchInSecondCarView = null;

      // Done last, so that a failure in an earlier step leaves the binding still marked as bound.
      this.target = null;
    }
  }
}
