/*
 * Connects CarUserdScreenActivity's fields to its layout and routes its clicks. bind hands
 * everything to InnerUnbinder, whose constructor finds each view in source through finder, stores
 * it cast to its declared type in the activity's field, and gives each clickable one a debouncing
 * listener that forwards to the activity's single onClick(View). The unbinder keeps its own
 * reference to every clickable view so unbind can detach those listeners after the activity's
 * fields are cleared. bind must run before unbind, and unbind can run only once per binding.
 */
package com.allevo.shellriders.userdcar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allevo.shellriders.R;

/**
 * Binds the views and click handlers of CarUserdScreenActivity (written by hand in the form of the
 * other binders: ButterKnife 8.1.0 loads it by name when the activity calls ButterKnife.bind).
 */
public class CarUserdScreenActivity$$ViewBinder<T extends com.allevo.shellriders.userdcar.activity.CarUserdScreenActivity> implements ViewBinder<T> {
  /**
   * A new InnerUnbinder is built on each call, so binding again makes fresh lookups and fresh
   * listeners; the returned Unbinder undoes exactly that binding.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The constructor looks up every view. unbind nulls the activity's view fields and detaches the
   * click listeners.
   */
  protected static class InnerUnbinder<T extends com.allevo.shellriders.userdcar.activity.CarUserdScreenActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled as the last step of unbind; unbind reads null here as the
     * sign of a second call.
     */
    protected T target;

    /**
     * Each ...View field holds one clickable view so its listener can still be removed after the
     * matching activity field is cleared.
     */
    private View rbtCarScreeningFuelGasolineView;

    private View rbtCarScreeningFuelDieselView;

    private View rbtCarScreeningFuelElectricView;

    private View rbtCarScreeningFuelHybridView;

    private View rbtCarScreeningFuelOtherView;

    /**
     * The field for btnCarScreeningView, named with the same View suffix as all the others.
     */
    private View btnCarScreeningViewView;

    private View rbtCarScreeningSuvView;

    private View rbtCarScreeningBreadView;

    private View rbtCarScreeningSupercarView;

    private View rbtCarScreeningMpvView;

    private View rbtCarScreeningPickupView;

    private View rbtCarScreeningBusinessView;

    private View rbtCarScreeningTransmissionManualView;

    private View rbtCarScreeningTransmissionAutoView;

    private View rbtCarScreeningSeatingTwoView;

    private View rbtCarScreeningSeatingFourView;

    private View rbtCarScreeningSeatingFiveView;

    private View rbtCarScreeningSeatingMorefiveView;

    private View rbtCarScreeningTryCarView;

    private View rbtCarScreeningNewcarView;

    private View rbtCarScreeningSignView;

    private View rbtCarScreeningShortView;

    private View rbtCarScreeningTodayvalueView;

    private View btnCarScreeningEmissionSecondView;

    private View btnCarScreeningEmissionThreeView;

    private View btnCarScreeningEmissionFourView;

    private View btnCarScreeningEmissionFiveView;

    private View btnCarScreeningColorRedView;

    private View btnCarScreeningColorWhiteView;

    private View btnCarScreeningColorGrayView;

    private View btnCarScreeningColorDarkgreyView;

    private View btnCarScreeningColorOrangeView;

    private View btnCarScreeningColorGreenView;

    private View btnCarScreeningColorBlueView;

    private View btnCarScreeningColorBrownView;

    private View btnCarScreeningColorPurpleView;

    private View btnCarScreeningColorChampagneView;

    private View btnCarScreeningColorBlackView;

    private View btnCarScreeningColorOtherView;

    private View rbtCarScreeningCountryAshkView;

    private View rbtCarScreeningCountryJapanView;

    private View rbtCarScreeningCountryUsaView;

    private View rbtCarScreeningCountryFrenchView;

    private View rbtCarScreeningCountryKoreaView;

    private View rbtCarScreeningCountryCnView;

    private View rbtCarScreeningCountryOtherView;

    /**
     * The twelve stepper Buttons, held for unbind in the same way as the filter views above.
     */
    private View btnCarScreeningCaroldStartAddView;

    private View btnCarScreeningCaroldStartReduceView;

    private View btnCarScreeningCaroldEndAddView;

    private View btnCarScreeningCaroldEndReduceView;

    private View btnCarScreeningMileageStartReduceView;

    private View btnCarScreeningMileageStartAddView;

    private View btnCarScreeningMileageEndReduceView;

    private View btnCarScreeningMileageEndAddView;

    private View btnCarScreeningDisplacementStartReduceView;

    private View btnCarScreeningDisplacementStartAddView;

    private View btnCarScreeningDisplacementEndReduceView;

    private View btnCarScreeningDisplacementEndAddView;

    /**
     * leftBtn and rightImg have no activity field, so these two references are the only way unbind
     * can reach them.
     */
    private View leftBtnView;

    private View rightImgView;

    /**
     * Views are found in the order below; the first missing or wrongly typed one makes finder
     * throw IllegalStateException naming the description string, and any listeners attached before
     * that stay on their views.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: found once, cast into the activity field, kept in the
      // matching ...View field and given its listener.
      View view;
      // findRequiredViewAsType finds and casts in one call; it is used for views that only need a
      // field and get no listener, such as this count TextView.
      target.tvCaruserdShowCarNum = finder.findRequiredViewAsType(source, R.id.tv_caruserd_show_car_num, "field 'tvCaruserdShowCarNum'", TextView.class);
      // rgOilType01 and rgOilType02 are bound as plain LinearLayouts, not RadioGroups, so nothing
      // in this binding makes the CheckBoxes inside them exclusive.
      target.rgOilType01 = finder.findRequiredViewAsType(source, R.id.rg_oil_type01, "field 'rgOilType01'", LinearLayout.class);
      target.rgOilType02 = finder.findRequiredViewAsType(source, R.id.rg_oil_type02, "field 'rgOilType02'", LinearLayout.class);
      // The description names both the field and the handler, so a failure message tells which
      // binding needed this id.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_fuel_gasoline, "field 'rbtCarScreeningFuelGasoline' and method 'onClick'");
      // castView throws IllegalStateException if the view found for this id is not a CheckBox.
      target.rbtCarScreeningFuelGasoline = (CheckBox) finder.castView(view, R.id.rbt_car_screening_fuel_gasoline, "field 'rbtCarScreeningFuelGasoline'");
      // Kept as a plain View, independent of the activity field that unbind clears first.
      rbtCarScreeningFuelGasolineView = view;
      // DebouncingOnClickListener passes one click and then ignores clicks on every view using it
      // until a re-enable it posts has run, so two quick taps on different filters give one
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every bound view forwards to the same target.onClick, which has to tell them apart
          // from the view it receives.
          target.onClick(p0);
        }
      });
      // Same find, cast, keep and listen steps as the gasoline CheckBox; each later clickable view
      // repeats them with its own id.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_fuel_diesel, "field 'rbtCarScreeningFuelDiesel' and method 'onClick'");
      target.rbtCarScreeningFuelDiesel = (CheckBox) finder.castView(view, R.id.rbt_car_screening_fuel_diesel, "field 'rbtCarScreeningFuelDiesel'");
      rbtCarScreeningFuelDieselView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_fuel_electric, "field 'rbtCarScreeningFuelElectric' and method 'onClick'");
      target.rbtCarScreeningFuelElectric = (CheckBox) finder.castView(view, R.id.rbt_car_screening_fuel_electric, "field 'rbtCarScreeningFuelElectric'");
      rbtCarScreeningFuelElectricView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_fuel_hybrid, "field 'rbtCarScreeningFuelHybrid' and method 'onClick'");
      target.rbtCarScreeningFuelHybrid = (CheckBox) finder.castView(view, R.id.rbt_car_screening_fuel_hybrid, "field 'rbtCarScreeningFuelHybrid'");
      rbtCarScreeningFuelHybridView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Last of the five fuel views; all five are CheckBoxes, so each keeps its own checked state
      // when toggled.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_fuel_other, "field 'rbtCarScreeningFuelOther' and method 'onClick'");
      target.rbtCarScreeningFuelOther = (CheckBox) finder.castView(view, R.id.rbt_car_screening_fuel_other, "field 'rbtCarScreeningFuelOther'");
      rbtCarScreeningFuelOtherView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // A Button rather than a filter, yet its clicks also reach the shared onClick.
      view = finder.findRequiredView(source, R.id.btn_car_screening_view, "field 'btnCarScreeningView' and method 'onClick'");
      target.btnCarScreeningView = (Button) finder.castView(view, R.id.btn_car_screening_view, "field 'btnCarScreeningView'");
      btnCarScreeningViewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rgCarType01 and rgCarType02 are RadioGroups, unlike the other row containers; each makes
      // its own RadioButtons exclusive, but buttons in different groups are not exclusive of one
      // another.
      target.rgCarType01 = finder.findRequiredViewAsType(source, R.id.rg_car_type01, "field 'rgCarType01'", RadioGroup.class);
      target.rgCarType02 = finder.findRequiredViewAsType(source, R.id.rg_car_type02, "field 'rgCarType02'", RadioGroup.class);
      // The six views of this block are cast to RadioButton, so turning any of them into a
      // CheckBox in the layout would fail in castView.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_suv, "field 'rbtCarScreeningSuv' and method 'onClick'");
      target.rbtCarScreeningSuv = (RadioButton) finder.castView(view, R.id.rbt_car_screening_suv, "field 'rbtCarScreeningSuv'");
      rbtCarScreeningSuvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_bread, "field 'rbtCarScreeningBread' and method 'onClick'");
      target.rbtCarScreeningBread = (RadioButton) finder.castView(view, R.id.rbt_car_screening_bread, "field 'rbtCarScreeningBread'");
      rbtCarScreeningBreadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_supercar, "field 'rbtCarScreeningSupercar' and method 'onClick'");
      target.rbtCarScreeningSupercar = (RadioButton) finder.castView(view, R.id.rbt_car_screening_supercar, "field 'rbtCarScreeningSupercar'");
      rbtCarScreeningSupercarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_mpv, "field 'rbtCarScreeningMpv' and method 'onClick'");
      target.rbtCarScreeningMpv = (RadioButton) finder.castView(view, R.id.rbt_car_screening_mpv, "field 'rbtCarScreeningMpv'");
      rbtCarScreeningMpvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_pickup, "field 'rbtCarScreeningPickup' and method 'onClick'");
      target.rbtCarScreeningPickup = (RadioButton) finder.castView(view, R.id.rbt_car_screening_pickup, "field 'rbtCarScreeningPickup'");
      rbtCarScreeningPickupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Sixth and last RadioButton of the two RadioGroups.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_business, "field 'rbtCarScreeningBusiness' and method 'onClick'");
      target.rbtCarScreeningBusiness = (RadioButton) finder.castView(view, R.id.rbt_car_screening_business, "field 'rbtCarScreeningBusiness'");
      rbtCarScreeningBusinessView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rgBianSuXiang is another LinearLayout; the two views inside it are CheckBoxes, so both can
      // be checked at once as far as this binding goes.
      target.rgBianSuXiang = finder.findRequiredViewAsType(source, R.id.rg_biansuxiang, "field 'rgBianSuXiang'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rbt_car_screening_transmission_manual, "field 'rbtCarScreeningTransmissionManual' and method 'onClick'");
      target.rbtCarScreeningTransmissionManual = (CheckBox) finder.castView(view, R.id.rbt_car_screening_transmission_manual, "field 'rbtCarScreeningTransmissionManual'");
      rbtCarScreeningTransmissionManualView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_transmission_auto, "field 'rbtCarScreeningTransmissionAuto' and method 'onClick'");
      target.rbtCarScreeningTransmissionAuto = (CheckBox) finder.castView(view, R.id.rbt_car_screening_transmission_auto, "field 'rbtCarScreeningTransmissionAuto'");
      rbtCarScreeningTransmissionAutoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rgZuoWei holds four seating CheckBoxes; like the other LinearLayout rows it gets only a
      // field, no listener.
      target.rgZuoWei = finder.findRequiredViewAsType(source, R.id.rg_zuowei, "field 'rgZuoWei'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rbt_car_screening_seating_two, "field 'rbtCarScreeningSeatingTwo' and method 'onClick'");
      target.rbtCarScreeningSeatingTwo = (CheckBox) finder.castView(view, R.id.rbt_car_screening_seating_two, "field 'rbtCarScreeningSeatingTwo'");
      rbtCarScreeningSeatingTwoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_seating_four, "field 'rbtCarScreeningSeatingFour' and method 'onClick'");
      target.rbtCarScreeningSeatingFour = (CheckBox) finder.castView(view, R.id.rbt_car_screening_seating_four, "field 'rbtCarScreeningSeatingFour'");
      rbtCarScreeningSeatingFourView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_seating_five, "field 'rbtCarScreeningSeatingFive' and method 'onClick'");
      target.rbtCarScreeningSeatingFive = (CheckBox) finder.castView(view, R.id.rbt_car_screening_seating_five, "field 'rbtCarScreeningSeatingFive'");
      rbtCarScreeningSeatingFiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Completes the seating row.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_seating_morefive, "field 'rbtCarScreeningSeatingMorefive' and method 'onClick'");
      target.rbtCarScreeningSeatingMorefive = (CheckBox) finder.castView(view, R.id.rbt_car_screening_seating_morefive, "field 'rbtCarScreeningSeatingMorefive'");
      rbtCarScreeningSeatingMorefiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Two LinearLayouts for the label rows, followed by five CheckBoxes bound with listeners.
      target.rgLabel01 = finder.findRequiredViewAsType(source, R.id.rg_label_01, "field 'rgLabel01'", LinearLayout.class);
      target.rgLabel02 = finder.findRequiredViewAsType(source, R.id.rg_label_02, "field 'rgLabel02'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rbt_car_screening_try_car, "field 'rbtCarScreeningTryCar' and method 'onClick'");
      target.rbtCarScreeningTryCar = (CheckBox) finder.castView(view, R.id.rbt_car_screening_try_car, "field 'rbtCarScreeningTryCar'");
      rbtCarScreeningTryCarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_newcar, "field 'rbtCarScreeningNewcar' and method 'onClick'");
      target.rbtCarScreeningNewcar = (CheckBox) finder.castView(view, R.id.rbt_car_screening_newcar, "field 'rbtCarScreeningNewcar'");
      rbtCarScreeningNewcarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_sign, "field 'rbtCarScreeningSign' and method 'onClick'");
      target.rbtCarScreeningSign = (CheckBox) finder.castView(view, R.id.rbt_car_screening_sign, "field 'rbtCarScreeningSign'");
      rbtCarScreeningSignView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_short, "field 'rbtCarScreeningShort' and method 'onClick'");
      target.rbtCarScreeningShort = (CheckBox) finder.castView(view, R.id.rbt_car_screening_short, "field 'rbtCarScreeningShort'");
      rbtCarScreeningShortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Fifth and last label CheckBox.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_todayvalue, "field 'rbtCarScreeningTodayvalue' and method 'onClick'");
      target.rbtCarScreeningTodayvalue = (CheckBox) finder.castView(view, R.id.rbt_car_screening_todayvalue, "field 'rbtCarScreeningTodayvalue'");
      rbtCarScreeningTodayvalueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rgGuoBiao01 and rgGuoBiao02 hold the four emission views found next.
      target.rgGuoBiao01 = finder.findRequiredViewAsType(source, R.id.rg_guobiao01, "field 'rgGuoBiao01'", LinearLayout.class);
      target.rgGuoBiao02 = finder.findRequiredViewAsType(source, R.id.rg_guobiao02, "field 'rgGuoBiao02'", LinearLayout.class);
      // Despite the btn prefix, castView checks against CheckBox here, so the layout must declare
      // these ids as CheckBox or a subclass of it.
      view = finder.findRequiredView(source, R.id.btn_car_screening_emission_second, "field 'btnCarScreeningEmissionSecond' and method 'onClick'");
      target.btnCarScreeningEmissionSecond = (CheckBox) finder.castView(view, R.id.btn_car_screening_emission_second, "field 'btnCarScreeningEmissionSecond'");
      btnCarScreeningEmissionSecondView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_emission_three, "field 'btnCarScreeningEmissionThree' and method 'onClick'");
      target.btnCarScreeningEmissionThree = (CheckBox) finder.castView(view, R.id.btn_car_screening_emission_three, "field 'btnCarScreeningEmissionThree'");
      btnCarScreeningEmissionThreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_emission_four, "field 'btnCarScreeningEmissionFour' and method 'onClick'");
      target.btnCarScreeningEmissionFour = (CheckBox) finder.castView(view, R.id.btn_car_screening_emission_four, "field 'btnCarScreeningEmissionFour'");
      btnCarScreeningEmissionFourView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Fourth and last emission CheckBox.
      view = finder.findRequiredView(source, R.id.btn_car_screening_emission_five, "field 'btnCarScreeningEmissionFive' and method 'onClick'");
      target.btnCarScreeningEmissionFive = (CheckBox) finder.castView(view, R.id.btn_car_screening_emission_five, "field 'btnCarScreeningEmissionFive'");
      btnCarScreeningEmissionFiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Three LinearLayouts hold the twelve colour CheckBoxes bound below, one listener each.
      target.rgColor01 = finder.findRequiredViewAsType(source, R.id.rg_color01, "field 'rgColor01'", LinearLayout.class);
      target.rgColor02 = finder.findRequiredViewAsType(source, R.id.rg_color02, "field 'rgColor02'", LinearLayout.class);
      target.rgColor03 = finder.findRequiredViewAsType(source, R.id.rg_color03, "field 'rgColor03'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_red, "field 'btnCarScreeningColorRed' and method 'onClick'");
      target.btnCarScreeningColorRed = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_red, "field 'btnCarScreeningColorRed'");
      btnCarScreeningColorRedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_white, "field 'btnCarScreeningColorWhite' and method 'onClick'");
      target.btnCarScreeningColorWhite = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_white, "field 'btnCarScreeningColorWhite'");
      btnCarScreeningColorWhiteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_gray, "field 'btnCarScreeningColorGray' and method 'onClick'");
      target.btnCarScreeningColorGray = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_gray, "field 'btnCarScreeningColorGray'");
      btnCarScreeningColorGrayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_darkgrey, "field 'btnCarScreeningColorDarkgrey' and method 'onClick'");
      target.btnCarScreeningColorDarkgrey = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_darkgrey, "field 'btnCarScreeningColorDarkgrey'");
      btnCarScreeningColorDarkgreyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_orange, "field 'btnCarScreeningColorOrange' and method 'onClick'");
      target.btnCarScreeningColorOrange = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_orange, "field 'btnCarScreeningColorOrange'");
      btnCarScreeningColorOrangeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_green, "field 'btnCarScreeningColorGreen' and method 'onClick'");
      target.btnCarScreeningColorGreen = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_green, "field 'btnCarScreeningColorGreen'");
      btnCarScreeningColorGreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_blue, "field 'btnCarScreeningColorBlue' and method 'onClick'");
      target.btnCarScreeningColorBlue = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_blue, "field 'btnCarScreeningColorBlue'");
      btnCarScreeningColorBlueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_brown, "field 'btnCarScreeningColorBrown' and method 'onClick'");
      target.btnCarScreeningColorBrown = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_brown, "field 'btnCarScreeningColorBrown'");
      btnCarScreeningColorBrownView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_purple, "field 'btnCarScreeningColorPurple' and method 'onClick'");
      target.btnCarScreeningColorPurple = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_purple, "field 'btnCarScreeningColorPurple'");
      btnCarScreeningColorPurpleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_champagne, "field 'btnCarScreeningColorChampagne' and method 'onClick'");
      target.btnCarScreeningColorChampagne = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_champagne, "field 'btnCarScreeningColorChampagne'");
      btnCarScreeningColorChampagneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_black, "field 'btnCarScreeningColorBlack' and method 'onClick'");
      target.btnCarScreeningColorBlack = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_black, "field 'btnCarScreeningColorBlack'");
      btnCarScreeningColorBlackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Twelfth and last colour CheckBox.
      view = finder.findRequiredView(source, R.id.btn_car_screening_color_other, "field 'btnCarScreeningColorOther' and method 'onClick'");
      target.btnCarScreeningColorOther = (CheckBox) finder.castView(view, R.id.btn_car_screening_color_other, "field 'btnCarScreeningColorOther'");
      btnCarScreeningColorOtherView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Two LinearLayouts for the nation rows, then seven CheckBoxes, each with its own listener.
      target.rgNation01 = finder.findRequiredViewAsType(source, R.id.rg_nation_01, "field 'rgNation01'", LinearLayout.class);
      target.rgNation02 = finder.findRequiredViewAsType(source, R.id.rg_nation_02, "field 'rgNation02'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_ashk, "field 'rbtCarScreeningCountryAshk' and method 'onClick'");
      target.rbtCarScreeningCountryAshk = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_ashk, "field 'rbtCarScreeningCountryAshk'");
      rbtCarScreeningCountryAshkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_japan, "field 'rbtCarScreeningCountryJapan' and method 'onClick'");
      target.rbtCarScreeningCountryJapan = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_japan, "field 'rbtCarScreeningCountryJapan'");
      rbtCarScreeningCountryJapanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_usa, "field 'rbtCarScreeningCountryUsa' and method 'onClick'");
      target.rbtCarScreeningCountryUsa = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_usa, "field 'rbtCarScreeningCountryUsa'");
      rbtCarScreeningCountryUsaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_french, "field 'rbtCarScreeningCountryFrench' and method 'onClick'");
      target.rbtCarScreeningCountryFrench = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_french, "field 'rbtCarScreeningCountryFrench'");
      rbtCarScreeningCountryFrenchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_korea, "field 'rbtCarScreeningCountryKorea' and method 'onClick'");
      target.rbtCarScreeningCountryKorea = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_korea, "field 'rbtCarScreeningCountryKorea'");
      rbtCarScreeningCountryKoreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_cn, "field 'rbtCarScreeningCountryCn' and method 'onClick'");
      target.rbtCarScreeningCountryCn = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_cn, "field 'rbtCarScreeningCountryCn'");
      rbtCarScreeningCountryCnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Seventh and last nation CheckBox.
      view = finder.findRequiredView(source, R.id.rbt_car_screening_country_other, "field 'rbtCarScreeningCountryOther' and method 'onClick'");
      target.rbtCarScreeningCountryOther = (CheckBox) finder.castView(view, R.id.rbt_car_screening_country_other, "field 'rbtCarScreeningCountryOther'");
      rbtCarScreeningCountryOtherView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // tvTiaojian and the six ...Num TextViews of the stepper rows are bound by type only; clicks
      // on them are not routed to onClick.
      target.tvTiaojian = finder.findRequiredViewAsType(source, R.id.tv_tiaojian, "field 'tvTiaojian'", TextView.class);
      // Each stepper row is one Num TextView and an add and a reduce Button; only the Buttons are
      // clickable here.
      target.btnCarScreeningCaroldStartNum = finder.findRequiredViewAsType(source, R.id.btn_car_screening_carold_start_num, "field 'btnCarScreeningCaroldStartNum'", TextView.class);
      // Add and reduce are Buttons that share the one onClick, which must tell them apart by the
      // view passed in.
      view = finder.findRequiredView(source, R.id.btn_car_screening_carold_start_add, "field 'btnCarScreeningCaroldStartAdd' and method 'onClick'");
      target.btnCarScreeningCaroldStartAdd = (Button) finder.castView(view, R.id.btn_car_screening_carold_start_add, "field 'btnCarScreeningCaroldStartAdd'");
      btnCarScreeningCaroldStartAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_carold_start_reduce, "field 'btnCarScreeningCaroldStartReduce' and method 'onClick'");
      target.btnCarScreeningCaroldStartReduce = (Button) finder.castView(view, R.id.btn_car_screening_carold_start_reduce, "field 'btnCarScreeningCaroldStartReduce'");
      btnCarScreeningCaroldStartReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // End row of the carold stepper, in the same Num, add, reduce order as the start row.
      target.btnCarScreeningCaroldEndNum = finder.findRequiredViewAsType(source, R.id.btn_car_screening_carold_end_num, "field 'btnCarScreeningCaroldEndNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_car_screening_carold_end_add, "field 'btnCarScreeningCaroldEndAdd' and method 'onClick'");
      target.btnCarScreeningCaroldEndAdd = (Button) finder.castView(view, R.id.btn_car_screening_carold_end_add, "field 'btnCarScreeningCaroldEndAdd'");
      btnCarScreeningCaroldEndAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_carold_end_reduce, "field 'btnCarScreeningCaroldEndReduce' and method 'onClick'");
      target.btnCarScreeningCaroldEndReduce = (Button) finder.castView(view, R.id.btn_car_screening_carold_end_reduce, "field 'btnCarScreeningCaroldEndReduce'");
      btnCarScreeningCaroldEndReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // In the mileage and displacement rows the reduce Button is found before its Num TextView
      // and add after it; lookup order only changes which missing id is reported first.
      view = finder.findRequiredView(source, R.id.btn_car_screening_mileage_start_reduce, "field 'btnCarScreeningMileageStartReduce' and method 'onClick'");
      target.btnCarScreeningMileageStartReduce = (Button) finder.castView(view, R.id.btn_car_screening_mileage_start_reduce, "field 'btnCarScreeningMileageStartReduce'");
      btnCarScreeningMileageStartReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.btnCarScreeningMileageStartNum = finder.findRequiredViewAsType(source, R.id.btn_car_screening_mileage_start_num, "field 'btnCarScreeningMileageStartNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_car_screening_mileage_start_add, "field 'btnCarScreeningMileageStartAdd' and method 'onClick'");
      target.btnCarScreeningMileageStartAdd = (Button) finder.castView(view, R.id.btn_car_screening_mileage_start_add, "field 'btnCarScreeningMileageStartAdd'");
      btnCarScreeningMileageStartAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_mileage_end_reduce, "field 'btnCarScreeningMileageEndReduce' and method 'onClick'");
      target.btnCarScreeningMileageEndReduce = (Button) finder.castView(view, R.id.btn_car_screening_mileage_end_reduce, "field 'btnCarScreeningMileageEndReduce'");
      btnCarScreeningMileageEndReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Mileage end value, bound by type only like the other Num TextViews.
      target.btnCarScreeningMileageEndNum = finder.findRequiredViewAsType(source, R.id.btn_car_screening_mileage_end_num, "field 'btnCarScreeningMileageEndNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_car_screening_mileage_end_add, "field 'btnCarScreeningMileageEndAdd' and method 'onClick'");
      target.btnCarScreeningMileageEndAdd = (Button) finder.castView(view, R.id.btn_car_screening_mileage_end_add, "field 'btnCarScreeningMileageEndAdd'");
      btnCarScreeningMileageEndAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The displacement rows follow the same reduce, Num, add order as the mileage rows.
      view = finder.findRequiredView(source, R.id.btn_car_screening_displacement_start_reduce, "field 'btnCarScreeningDisplacementStartReduce' and method 'onClick'");
      target.btnCarScreeningDisplacementStartReduce = (Button) finder.castView(view, R.id.btn_car_screening_displacement_start_reduce, "field 'btnCarScreeningDisplacementStartReduce'");
      btnCarScreeningDisplacementStartReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.btnCarScreeningDisplacementStartNum = finder.findRequiredViewAsType(source, R.id.btn_car_screening_displacement_start_num, "field 'btnCarScreeningDisplacementStartNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_car_screening_displacement_start_add, "field 'btnCarScreeningDisplacementStartAdd' and method 'onClick'");
      target.btnCarScreeningDisplacementStartAdd = (Button) finder.castView(view, R.id.btn_car_screening_displacement_start_add, "field 'btnCarScreeningDisplacementStartAdd'");
      btnCarScreeningDisplacementStartAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_car_screening_displacement_end_reduce, "field 'btnCarScreeningDisplacementEndReduce' and method 'onClick'");
      target.btnCarScreeningDisplacementEndReduce = (Button) finder.castView(view, R.id.btn_car_screening_displacement_end_reduce, "field 'btnCarScreeningDisplacementEndReduce'");
      btnCarScreeningDisplacementEndReduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Last Num TextView; its add Button below is the last stepper control bound.
      target.btnCarScreeningDisplacementEndNum = finder.findRequiredViewAsType(source, R.id.btn_car_screening_displacement_end_num, "field 'btnCarScreeningDisplacementEndNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_car_screening_displacement_end_add, "field 'btnCarScreeningDisplacementEndAdd' and method 'onClick'");
      target.btnCarScreeningDisplacementEndAdd = (Button) finder.castView(view, R.id.btn_car_screening_displacement_end_add, "field 'btnCarScreeningDisplacementEndAdd'");
      btnCarScreeningDisplacementEndAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // leftBtn is found only for its clicks: the description names just the method, and the view
      // is not stored in the activity.
      view = finder.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
      leftBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rightImg also goes only to the shared onClick; as with every listener here, the callback
      // holds target until unbind removes it.
      view = finder.findRequiredView(source, R.id.rightImg, "method 'onClick'");
      rightImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Undoes the constructor in two passes: the activity's fields first, then the listeners
     * reached through the ...View fields.
     */
    @Override
    public void unbind() {
      // Read into a local so the check and all the field writes below use one reference.
      T target = this.target;
      // A second unbind finds target null and throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // From here on the activity's view fields read null until bind runs again, so activity code
      // must not use them after unbind.
      target.tvCaruserdShowCarNum = null;
      target.rgOilType01 = null;
      target.rgOilType02 = null;
      target.rbtCarScreeningFuelGasoline = null;
      target.rbtCarScreeningFuelDiesel = null;
      target.rbtCarScreeningFuelElectric = null;
      target.rbtCarScreeningFuelHybrid = null;
      target.rbtCarScreeningFuelOther = null;
      target.btnCarScreeningView = null;
      target.rgCarType01 = null;
      target.rgCarType02 = null;
      target.rbtCarScreeningSuv = null;
      target.rbtCarScreeningBread = null;
      target.rbtCarScreeningSupercar = null;
      target.rbtCarScreeningMpv = null;
      target.rbtCarScreeningPickup = null;
      target.rbtCarScreeningBusiness = null;
      target.rgBianSuXiang = null;
      target.rbtCarScreeningTransmissionManual = null;
      target.rbtCarScreeningTransmissionAuto = null;
      target.rgZuoWei = null;
      target.rbtCarScreeningSeatingTwo = null;
      target.rbtCarScreeningSeatingFour = null;
      target.rbtCarScreeningSeatingFive = null;
      target.rbtCarScreeningSeatingMorefive = null;
      // The LinearLayout and RadioGroup containers are cleared in the same pass as the views
      // inside them.
      target.rgLabel01 = null;
      target.rgLabel02 = null;
      target.rbtCarScreeningTryCar = null;
      target.rbtCarScreeningNewcar = null;
      target.rbtCarScreeningSign = null;
      target.rbtCarScreeningShort = null;
      target.rbtCarScreeningTodayvalue = null;
      target.rgGuoBiao01 = null;
      target.rgGuoBiao02 = null;
      target.btnCarScreeningEmissionSecond = null;
      target.btnCarScreeningEmissionThree = null;
      target.btnCarScreeningEmissionFour = null;
      target.btnCarScreeningEmissionFive = null;
      target.rgColor01 = null;
      target.rgColor02 = null;
      target.rgColor03 = null;
      target.btnCarScreeningColorRed = null;
      target.btnCarScreeningColorWhite = null;
      target.btnCarScreeningColorGray = null;
      target.btnCarScreeningColorDarkgrey = null;
      target.btnCarScreeningColorOrange = null;
      target.btnCarScreeningColorGreen = null;
      target.btnCarScreeningColorBlue = null;
      target.btnCarScreeningColorBrown = null;
      target.btnCarScreeningColorPurple = null;
      target.btnCarScreeningColorChampagne = null;
      target.btnCarScreeningColorBlack = null;
      target.btnCarScreeningColorOther = null;
      target.rgNation01 = null;
      target.rgNation02 = null;
      target.rbtCarScreeningCountryAshk = null;
      target.rbtCarScreeningCountryJapan = null;
      target.rbtCarScreeningCountryUsa = null;
      target.rbtCarScreeningCountryFrench = null;
      target.rbtCarScreeningCountryKorea = null;
      target.rbtCarScreeningCountryCn = null;
      target.rbtCarScreeningCountryOther = null;
      // tvTiaojian and the stepper views are cleared too, even though none of the Num TextViews
      // has a listener to remove.
      target.tvTiaojian = null;
      target.btnCarScreeningCaroldStartNum = null;
      target.btnCarScreeningCaroldStartAdd = null;
      target.btnCarScreeningCaroldStartReduce = null;
      target.btnCarScreeningCaroldEndNum = null;
      target.btnCarScreeningCaroldEndAdd = null;
      target.btnCarScreeningCaroldEndReduce = null;
      target.btnCarScreeningMileageStartReduce = null;
      target.btnCarScreeningMileageStartNum = null;
      target.btnCarScreeningMileageStartAdd = null;
      target.btnCarScreeningMileageEndReduce = null;
      target.btnCarScreeningMileageEndNum = null;
      target.btnCarScreeningMileageEndAdd = null;
      target.btnCarScreeningDisplacementStartReduce = null;
      target.btnCarScreeningDisplacementStartNum = null;
      target.btnCarScreeningDisplacementStartAdd = null;
      target.btnCarScreeningDisplacementEndReduce = null;
      target.btnCarScreeningDisplacementEndNum = null;
      target.btnCarScreeningDisplacementEndAdd = null;

      // Removing each listener drops the anonymous DebouncingOnClickListener, and the target it
      // captured, from the view; the ...View field is nulled straight after.
      rbtCarScreeningFuelGasolineView.setOnClickListener(null);
      rbtCarScreeningFuelGasolineView = null;
      rbtCarScreeningFuelDieselView.setOnClickListener(null);
      rbtCarScreeningFuelDieselView = null;
      rbtCarScreeningFuelElectricView.setOnClickListener(null);
      rbtCarScreeningFuelElectricView = null;
      rbtCarScreeningFuelHybridView.setOnClickListener(null);
      rbtCarScreeningFuelHybridView = null;
      rbtCarScreeningFuelOtherView.setOnClickListener(null);
      rbtCarScreeningFuelOtherView = null;
      btnCarScreeningViewView.setOnClickListener(null);
      btnCarScreeningViewView = null;
      rbtCarScreeningSuvView.setOnClickListener(null);
      rbtCarScreeningSuvView = null;
      rbtCarScreeningBreadView.setOnClickListener(null);
      rbtCarScreeningBreadView = null;
      rbtCarScreeningSupercarView.setOnClickListener(null);
      rbtCarScreeningSupercarView = null;
      rbtCarScreeningMpvView.setOnClickListener(null);
      rbtCarScreeningMpvView = null;
      rbtCarScreeningPickupView.setOnClickListener(null);
      rbtCarScreeningPickupView = null;
      rbtCarScreeningBusinessView.setOnClickListener(null);
      rbtCarScreeningBusinessView = null;
      rbtCarScreeningTransmissionManualView.setOnClickListener(null);
      rbtCarScreeningTransmissionManualView = null;
      rbtCarScreeningTransmissionAutoView.setOnClickListener(null);
      rbtCarScreeningTransmissionAutoView = null;
      rbtCarScreeningSeatingTwoView.setOnClickListener(null);
      rbtCarScreeningSeatingTwoView = null;
      rbtCarScreeningSeatingFourView.setOnClickListener(null);
      rbtCarScreeningSeatingFourView = null;
      rbtCarScreeningSeatingFiveView.setOnClickListener(null);
      rbtCarScreeningSeatingFiveView = null;
      rbtCarScreeningSeatingMorefiveView.setOnClickListener(null);
      rbtCarScreeningSeatingMorefiveView = null;
      rbtCarScreeningTryCarView.setOnClickListener(null);
      rbtCarScreeningTryCarView = null;
      rbtCarScreeningNewcarView.setOnClickListener(null);
      rbtCarScreeningNewcarView = null;
      rbtCarScreeningSignView.setOnClickListener(null);
      rbtCarScreeningSignView = null;
      rbtCarScreeningShortView.setOnClickListener(null);
      rbtCarScreeningShortView = null;
      rbtCarScreeningTodayvalueView.setOnClickListener(null);
      rbtCarScreeningTodayvalueView = null;
      // The emission, colour and nation views are detached in the order they were bound; the order
      // has no effect.
      btnCarScreeningEmissionSecondView.setOnClickListener(null);
      btnCarScreeningEmissionSecondView = null;
      btnCarScreeningEmissionThreeView.setOnClickListener(null);
      btnCarScreeningEmissionThreeView = null;
      btnCarScreeningEmissionFourView.setOnClickListener(null);
      btnCarScreeningEmissionFourView = null;
      btnCarScreeningEmissionFiveView.setOnClickListener(null);
      btnCarScreeningEmissionFiveView = null;
      btnCarScreeningColorRedView.setOnClickListener(null);
      btnCarScreeningColorRedView = null;
      btnCarScreeningColorWhiteView.setOnClickListener(null);
      btnCarScreeningColorWhiteView = null;
      btnCarScreeningColorGrayView.setOnClickListener(null);
      btnCarScreeningColorGrayView = null;
      btnCarScreeningColorDarkgreyView.setOnClickListener(null);
      btnCarScreeningColorDarkgreyView = null;
      btnCarScreeningColorOrangeView.setOnClickListener(null);
      btnCarScreeningColorOrangeView = null;
      btnCarScreeningColorGreenView.setOnClickListener(null);
      btnCarScreeningColorGreenView = null;
      btnCarScreeningColorBlueView.setOnClickListener(null);
      btnCarScreeningColorBlueView = null;
      btnCarScreeningColorBrownView.setOnClickListener(null);
      btnCarScreeningColorBrownView = null;
      btnCarScreeningColorPurpleView.setOnClickListener(null);
      btnCarScreeningColorPurpleView = null;
      btnCarScreeningColorChampagneView.setOnClickListener(null);
      btnCarScreeningColorChampagneView = null;
      btnCarScreeningColorBlackView.setOnClickListener(null);
      btnCarScreeningColorBlackView = null;
      btnCarScreeningColorOtherView.setOnClickListener(null);
      btnCarScreeningColorOtherView = null;
      rbtCarScreeningCountryAshkView.setOnClickListener(null);
      rbtCarScreeningCountryAshkView = null;
      rbtCarScreeningCountryJapanView.setOnClickListener(null);
      rbtCarScreeningCountryJapanView = null;
      rbtCarScreeningCountryUsaView.setOnClickListener(null);
      rbtCarScreeningCountryUsaView = null;
      rbtCarScreeningCountryFrenchView.setOnClickListener(null);
      rbtCarScreeningCountryFrenchView = null;
      rbtCarScreeningCountryKoreaView.setOnClickListener(null);
      rbtCarScreeningCountryKoreaView = null;
      rbtCarScreeningCountryCnView.setOnClickListener(null);
      rbtCarScreeningCountryCnView = null;
      rbtCarScreeningCountryOtherView.setOnClickListener(null);
      rbtCarScreeningCountryOtherView = null;
      btnCarScreeningCaroldStartAddView.setOnClickListener(null);
      btnCarScreeningCaroldStartAddView = null;
      btnCarScreeningCaroldStartReduceView.setOnClickListener(null);
      btnCarScreeningCaroldStartReduceView = null;
      btnCarScreeningCaroldEndAddView.setOnClickListener(null);
      btnCarScreeningCaroldEndAddView = null;
      btnCarScreeningCaroldEndReduceView.setOnClickListener(null);
      btnCarScreeningCaroldEndReduceView = null;
      btnCarScreeningMileageStartReduceView.setOnClickListener(null);
      btnCarScreeningMileageStartReduceView = null;
      btnCarScreeningMileageStartAddView.setOnClickListener(null);
      btnCarScreeningMileageStartAddView = null;
      btnCarScreeningMileageEndReduceView.setOnClickListener(null);
      btnCarScreeningMileageEndReduceView = null;
      btnCarScreeningMileageEndAddView.setOnClickListener(null);
      btnCarScreeningMileageEndAddView = null;
      btnCarScreeningDisplacementStartReduceView.setOnClickListener(null);
      btnCarScreeningDisplacementStartReduceView = null;
      btnCarScreeningDisplacementStartAddView.setOnClickListener(null);
      btnCarScreeningDisplacementStartAddView = null;
      btnCarScreeningDisplacementEndReduceView.setOnClickListener(null);
      btnCarScreeningDisplacementEndReduceView = null;
      btnCarScreeningDisplacementEndAddView.setOnClickListener(null);
      btnCarScreeningDisplacementEndAddView = null;
      // The two click-only views are detached last, through the only references that exist for
      // them.
      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
      rightImgView.setOnClickListener(null);
      rightImgView = null;

      // Marks this unbinder as used; the check at the top of unbind depends on it.
      this.target = null;
    }
  }
}
