/*
 * Collects used-car filter choices from a screen of steppers, radio buttons and check boxes, and
 * returns them to the calling activity as string extras. Car type is written to its field as soon
 * as a radio button is clicked. The three range steppers update an int counter, its label and a
 * bound string on each press. The check boxes are read only in traverse, when the view button is
 * pressed, and that button then packs fourteen strings into an Intent returned with RESULT_OK. The
 * clear icon puts every field and widget back to its starting state, and both back routes return
 * RESULT_CANCELED; an empty string in any field means that filter is not set.
 */
package com.allevo.shellriders.userdcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.userdcar.CarSecondListActivity;

import java.util.ArrayList;

public class CarUserdScreenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_caruserd_show_car_num)
    TextView tvCaruserdShowCarNum;

    @BindView(R.id.rg_oil_type01)
    LinearLayout rgOilType01;
    @BindView(R.id.rg_oil_type02)
    LinearLayout rgOilType02;
    /**
     * Fuel check boxes. traverse turns them into oil_type codes 1 to 5, in the order gasoline,
     * diesel, electric, hybrid, other.
     */
    @BindView(R.id.rbt_car_screening_fuel_gasoline)
    CheckBox rbtCarScreeningFuelGasoline;
    @BindView(R.id.rbt_car_screening_fuel_diesel)
    CheckBox rbtCarScreeningFuelDiesel;
    @BindView(R.id.rbt_car_screening_fuel_electric)
    CheckBox rbtCarScreeningFuelElectric;
    @BindView(R.id.rbt_car_screening_fuel_hybrid)
    CheckBox rbtCarScreeningFuelHybrid;
    @BindView(R.id.rbt_car_screening_fuel_other)
    CheckBox rbtCarScreeningFuelOther;

    @BindView(R.id.btn_car_screening_view)
    Button btnCarScreeningView;

    /**
     * The six car-type radio buttons are split over two RadioGroups, so neither group can enforce
     * one choice across both. onClick clears the other group to keep at most one type checked.
     */
    @BindView(R.id.rg_car_type01)
    RadioGroup rgCarType01;
    @BindView(R.id.rg_car_type02)
    RadioGroup rgCarType02;
    @BindView(R.id.rbt_car_screening_suv)
    RadioButton rbtCarScreeningSuv;
    @BindView(R.id.rbt_car_screening_bread)
    RadioButton rbtCarScreeningBread;
    @BindView(R.id.rbt_car_screening_supercar)
    RadioButton rbtCarScreeningSupercar;
    @BindView(R.id.rbt_car_screening_mpv)
    RadioButton rbtCarScreeningMpv;
    @BindView(R.id.rbt_car_screening_pickup)
    RadioButton rbtCarScreeningPickup;
    @BindView(R.id.rbt_car_screening_business)
    RadioButton rbtCarScreeningBusiness;

    @BindView(R.id.rg_biansuxiang)
    LinearLayout rgBianSuXiang;
    /**
     * Transmission boxes give codes 1 and 2, so checking both sends "1,2" rather than leaving the
     * filter empty.
     */
    @BindView(R.id.rbt_car_screening_transmission_manual)
    CheckBox rbtCarScreeningTransmissionManual;
    @BindView(R.id.rbt_car_screening_transmission_auto)
    CheckBox rbtCarScreeningTransmissionAuto;
    @BindView(R.id.rg_zuowei)
    LinearLayout rgZuoWei;
    /**
     * Seating boxes give codes 1 to 4, in the order two, four, five, more than five.
     */
    @BindView(R.id.rbt_car_screening_seating_two)
    CheckBox rbtCarScreeningSeatingTwo;
    @BindView(R.id.rbt_car_screening_seating_four)
    CheckBox rbtCarScreeningSeatingFour;
    @BindView(R.id.rbt_car_screening_seating_five)
    CheckBox rbtCarScreeningSeatingFive;
    @BindView(R.id.rbt_car_screening_seating_morefive)
    CheckBox rbtCarScreeningSeatingMorefive;
    @BindView(R.id.rg_label_01)
    LinearLayout rgLabel01;
    @BindView(R.id.rg_label_02)
    LinearLayout rgLabel02;
    /**
     * Vehicle label boxes give car_abel codes 1 to 5, in declaration order.
     */
    @BindView(R.id.rbt_car_screening_try_car)
    CheckBox rbtCarScreeningTryCar;
    @BindView(R.id.rbt_car_screening_newcar)
    CheckBox rbtCarScreeningNewcar;
    @BindView(R.id.rbt_car_screening_sign)
    CheckBox rbtCarScreeningSign;
    @BindView(R.id.rbt_car_screening_short)
    CheckBox rbtCarScreeningShort;
    @BindView(R.id.rbt_car_screening_todayvalue)
    CheckBox rbtCarScreeningTodayvalue;
    @BindView(R.id.rg_guobiao01)
    LinearLayout rgGuoBiao01;
    @BindView(R.id.rg_guobiao02)
    LinearLayout rgGuoBiao02;
    /**
     * Emission boxes give codes 1 to 4 for the second, three, four and five boxes, so the code
     * differs from the number in the id.
     */
    @BindView(R.id.btn_car_screening_emission_second)
    CheckBox btnCarScreeningEmissionSecond;
    @BindView(R.id.btn_car_screening_emission_three)
    CheckBox btnCarScreeningEmissionThree;
    @BindView(R.id.btn_car_screening_emission_four)
    CheckBox btnCarScreeningEmissionFour;
    @BindView(R.id.btn_car_screening_emission_five)
    CheckBox btnCarScreeningEmissionFive;

    @BindView(R.id.rg_color01)
    LinearLayout rgColor01;
    @BindView(R.id.rg_color02)
    LinearLayout rgColor02;
    @BindView(R.id.rg_color03)
    LinearLayout rgColor03;
    /**
     * Colour boxes are sent as text labels, not numeric codes.
     */
    @BindView(R.id.btn_car_screening_color_red)
    CheckBox btnCarScreeningColorRed;
    @BindView(R.id.btn_car_screening_color_white)
    CheckBox btnCarScreeningColorWhite;
    @BindView(R.id.btn_car_screening_color_gray)
    CheckBox btnCarScreeningColorGray;
    @BindView(R.id.btn_car_screening_color_darkgrey)
    CheckBox btnCarScreeningColorDarkgrey;
    @BindView(R.id.btn_car_screening_color_orange)
    CheckBox btnCarScreeningColorOrange;
    @BindView(R.id.btn_car_screening_color_green)
    CheckBox btnCarScreeningColorGreen;
    @BindView(R.id.btn_car_screening_color_blue)
    CheckBox btnCarScreeningColorBlue;
    @BindView(R.id.btn_car_screening_color_brown)
    CheckBox btnCarScreeningColorBrown;
    @BindView(R.id.btn_car_screening_color_purple)
    CheckBox btnCarScreeningColorPurple;
    @BindView(R.id.btn_car_screening_color_champagne)
    CheckBox btnCarScreeningColorChampagne;
    @BindView(R.id.btn_car_screening_color_black)
    CheckBox btnCarScreeningColorBlack;
    @BindView(R.id.btn_car_screening_color_other)
    CheckBox btnCarScreeningColorOther;

    @BindView(R.id.rg_nation_01)
    LinearLayout rgNation01;
    @BindView(R.id.rg_nation_02)
    LinearLayout rgNation02;
    /**
     * Country boxes give codes 1 to 7 in declaration order, starting with the Ashk box.
     */
    @BindView(R.id.rbt_car_screening_country_ashk)
    CheckBox rbtCarScreeningCountryAshk;
    @BindView(R.id.rbt_car_screening_country_japan)
    CheckBox rbtCarScreeningCountryJapan;
    @BindView(R.id.rbt_car_screening_country_usa)
    CheckBox rbtCarScreeningCountryUsa;
    @BindView(R.id.rbt_car_screening_country_french)
    CheckBox rbtCarScreeningCountryFrench;
    @BindView(R.id.rbt_car_screening_country_korea)
    CheckBox rbtCarScreeningCountryKorea;
    @BindView(R.id.rbt_car_screening_country_cn)
    CheckBox rbtCarScreeningCountryCn;
    @BindView(R.id.rbt_car_screening_country_other)
    CheckBox rbtCarScreeningCountryOther;

    @BindView(R.id.tv_tiaojian)
    TextView tvTiaojian;

    /**
     * The *Num views are TextViews that only display a counter with its unit. The paired add and
     * reduce Buttons change the counter in onClick.
     */
    @BindView(R.id.btn_car_screening_carold_start_num)
    TextView btnCarScreeningCaroldStartNum;             //车龄下限
    @BindView(R.id.btn_car_screening_carold_start_add)
    Button btnCarScreeningCaroldStartAdd;
    @BindView(R.id.btn_car_screening_carold_start_reduce)
    Button btnCarScreeningCaroldStartReduce;
    @BindView(R.id.btn_car_screening_carold_end_num)
    TextView btnCarScreeningCaroldEndNum;               //车龄上限
    @BindView(R.id.btn_car_screening_carold_end_add)
    Button btnCarScreeningCaroldEndAdd;
    @BindView(R.id.btn_car_screening_carold_end_reduce)
    Button btnCarScreeningCaroldEndReduce;

    @BindView(R.id.btn_car_screening_mileage_start_reduce)
    Button btnCarScreeningMileageStartReduce;
    @BindView(R.id.btn_car_screening_mileage_start_num)
    TextView btnCarScreeningMileageStartNum;            //里程下限
    @BindView(R.id.btn_car_screening_mileage_start_add)
    Button btnCarScreeningMileageStartAdd;
    @BindView(R.id.btn_car_screening_mileage_end_reduce)
    Button btnCarScreeningMileageEndReduce;
    @BindView(R.id.btn_car_screening_mileage_end_num)
    TextView btnCarScreeningMileageEndNum;              //里程上限
    @BindView(R.id.btn_car_screening_mileage_end_add)
    Button btnCarScreeningMileageEndAdd;

    @BindView(R.id.btn_car_screening_displacement_start_reduce)
    Button btnCarScreeningDisplacementStartReduce;
    @BindView(R.id.btn_car_screening_displacement_start_num)
    TextView btnCarScreeningDisplacementStartNum;       //排量下限
    @BindView(R.id.btn_car_screening_displacement_start_add)
    Button btnCarScreeningDisplacementStartAdd;
    @BindView(R.id.btn_car_screening_displacement_end_reduce)
    Button btnCarScreeningDisplacementEndReduce;
    @BindView(R.id.btn_car_screening_displacement_end_num)
    TextView btnCarScreeningDisplacementEndNum;     //排量上限
    @BindView(R.id.btn_car_screening_displacement_end_add)
    Button btnCarScreeningDisplacementEndAdd;


    /**
     * Values sent back as extras. Each holds "" when its filter is unset; otherwise it holds one
     * code, a comma-joined list of codes or labels, or a bound number as text.
     */
    private String car_type = "";          //车型
    private String car_color = "";         //颜色
    private String transmission = "";      //变速箱
    private String seatno = "";            //座位
    private String car_abel = "";          //车辆标签
    /**
     * The bound strings stay "" until a stepper for that range is pressed. An untouched range
     * therefore sends no bound, even though its label shows 0 or 1.
     */
    private String top_mileage = "";        //里程上限
    private String dow_mileage = "";        //里程下限
    private String top_displacement = "";   //排量 上限
    private String dow_displacement = "";   //排量下限
    private String top_car_age = "";        //车龄上限
    private String dow_car_age = "";        //车龄下限
    private String emission_standard = "";  //排放标准
    private String oil_type = "";           //燃料类型
    private String countrie = "";           //国别


    /**
     * Age counters: start runs 0..7 and end runs 1..8. The stepper cases keep start strictly below
     * end, and the labels add the unit 年.
     */
    private int startYearNum = 0;       //车龄下限
    private int endYearNum = 1;         //车龄上限

    /**
     * Mileage counters in units of ten thousand kilometres: start runs 0..14 and end 1..15, with
     * start kept below end.
     */
    private int startMiles = 0;     //公里数下限
    private int endMiles = 1;       //公里数上限

    /**
     * Displacement counters in litres: start runs 0..4 and end 1..5, with start kept below end.
     */
    private int startPaifang = 0;   //排量下限
    private int endPaifang = 1;     //排量上限


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userd_car_screen);
        // Must follow setContentView so the bound ids resolve in the inflated layout. Before this
        // line every view field is null, and onClick isn't attached.
        ButterKnife.bind(this);

    }

    /**
     * Only the back, clear, car-type, stepper and view ids have cases below. The other listed
     * boxes fall through the switch unchanged: each box toggles its own checked state, and
     * traverse reads it at submit.
     */
    @OnClick({R.id.leftBtn,        //  后退
            R.id.rightImg,          //  清空所有筛选条件
            R.id.rbt_car_screening_suv,     //SUV
            R.id.rbt_car_screening_bread,   //轿车
            R.id.rbt_car_screening_supercar,    //超跑
            R.id.rbt_car_screening_mpv,             //MPV
            R.id.rbt_car_screening_pickup,          //皮卡
            R.id.rbt_car_screening_business,        //商务车
            R.id.btn_car_screening_carold_start_reduce,         //车龄下限——
            R.id.btn_car_screening_carold_start_add,            //车龄下限＋
            R.id.btn_car_screening_carold_end_reduce,           //车龄上限——
            R.id.btn_car_screening_carold_end_add,              //车龄上限＋
            R.id.btn_car_screening_mileage_start_reduce,        //里程下限——
            R.id.btn_car_screening_mileage_start_add,           //里程下限＋
            R.id.btn_car_screening_mileage_end_reduce,          //里程上限——
            R.id.btn_car_screening_mileage_end_add,             //里程上限＋
            R.id.btn_car_screening_displacement_start_reduce,   //排量下限——
            R.id.btn_car_screening_displacement_start_add,      //排量下限＋
            R.id.btn_car_screening_displacement_end_reduce,     //排量上限——
            R.id.btn_car_screening_displacement_end_add,        //排量上限＋
            R.id.rbt_car_screening_try_car,
            R.id.rbt_car_screening_newcar,
            R.id.rbt_car_screening_sign,
            R.id.rbt_car_screening_short,
            R.id.rbt_car_screening_todayvalue,
            R.id.btn_car_screening_emission_second,
            R.id.btn_car_screening_emission_three,
            R.id.btn_car_screening_emission_four,
            R.id.btn_car_screening_emission_five,
            R.id.btn_car_screening_color_red,
            R.id.btn_car_screening_color_white,
            R.id.btn_car_screening_color_gray,
            R.id.btn_car_screening_color_darkgrey,
            R.id.btn_car_screening_color_orange,
            R.id.btn_car_screening_color_green,
            R.id.btn_car_screening_color_blue,
            R.id.btn_car_screening_color_brown,
            R.id.btn_car_screening_color_purple,
            R.id.btn_car_screening_color_champagne,
            R.id.btn_car_screening_color_black,
            R.id.btn_car_screening_color_other,
            R.id.rbt_car_screening_transmission_manual,
            R.id.rbt_car_screening_transmission_auto,
            R.id.rbt_car_screening_seating_two,
            R.id.rbt_car_screening_seating_four,
            R.id.rbt_car_screening_seating_five,
            R.id.rbt_car_screening_seating_morefive,
            R.id.rbt_car_screening_fuel_gasoline,
            R.id.rbt_car_screening_fuel_diesel,
            R.id.rbt_car_screening_fuel_electric,
            R.id.rbt_car_screening_fuel_hybrid,
            R.id.rbt_car_screening_fuel_other,
            R.id.rbt_car_screening_country_ashk,
            R.id.rbt_car_screening_country_japan,
            R.id.rbt_car_screening_country_usa,
            R.id.rbt_car_screening_country_french,
            R.id.rbt_car_screening_country_korea,
            R.id.rbt_car_screening_country_cn,
            R.id.rbt_car_screening_country_other,
            R.id.btn_car_screening_view})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                // The same result onBackPressed reports: leaving by either back route returns
                // no filter data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            // Both the fields and the widgets are reset. Clearing only the fields would let
            // traverse rebuild them from boxes still checked, and clearing only the widgets would
            // leave car_type and the bounds set.
            case R.id.rightImg:         //清空所有选项

                //车型、颜色、变速箱、座位、车牌标签、里程、排量、车龄
                car_type = "";
                car_color = "";
                transmission = "";
                seatno = "";
                car_abel = "";
                top_mileage = "";
                dow_mileage = "";
                top_displacement = "";
                dow_displacement = "";
                top_car_age = "";
                dow_car_age = "";
                emission_standard = "";
                oil_type = "";
                countrie = "";

                // Programmatic clearCheck and setChecked don't raise click events, so onClick is
                // not re-entered during the reset.
                rgCarType01.clearCheck();
                rgCarType02.clearCheck();

                //车牌标签checkBox
                rbtCarScreeningTryCar.setChecked(false);
                rbtCarScreeningNewcar.setChecked(false);
                rbtCarScreeningSign.setChecked(false);
                rbtCarScreeningShort.setChecked(false);
                rbtCarScreeningTodayvalue.setChecked(false);
                //国标checkBox
                btnCarScreeningEmissionSecond.setChecked(false);
                btnCarScreeningEmissionThree.setChecked(false);
                btnCarScreeningEmissionFour.setChecked(false);
                btnCarScreeningEmissionFive.setChecked(false);
                //颜色
                btnCarScreeningColorRed.setChecked(false);
                btnCarScreeningColorWhite.setChecked(false);
                btnCarScreeningColorGray.setChecked(false);
                btnCarScreeningColorDarkgrey.setChecked(false);
                btnCarScreeningColorOrange.setChecked(false);
                btnCarScreeningColorGreen.setChecked(false);
                btnCarScreeningColorBlue.setChecked(false);
                btnCarScreeningColorBrown.setChecked(false);
                btnCarScreeningColorPurple.setChecked(false);
                btnCarScreeningColorChampagne.setChecked(false);
                btnCarScreeningColorBlack.setChecked(false);
                btnCarScreeningColorOther.setChecked(false);
                //变速箱
                rbtCarScreeningTransmissionManual.setChecked(false);
                rbtCarScreeningTransmissionAuto.setChecked(false);
                //座位
                rbtCarScreeningSeatingTwo.setChecked(false);
                rbtCarScreeningSeatingFour.setChecked(false);
                rbtCarScreeningSeatingFive.setChecked(false);
                rbtCarScreeningSeatingMorefive.setChecked(false);
                //燃料类型
                rbtCarScreeningFuelGasoline.setChecked(false);
                rbtCarScreeningFuelDiesel.setChecked(false);
                rbtCarScreeningFuelElectric.setChecked(false);
                rbtCarScreeningFuelHybrid.setChecked(false);
                rbtCarScreeningFuelOther.setChecked(false);
                //国别
                rbtCarScreeningCountryAshk.setChecked(false);
                rbtCarScreeningCountryJapan.setChecked(false);
                rbtCarScreeningCountryUsa.setChecked(false);
                rbtCarScreeningCountryFrench.setChecked(false);
                rbtCarScreeningCountryKorea.setChecked(false);
                rbtCarScreeningCountryCn.setChecked(false);
                rbtCarScreeningCountryOther.setChecked(false);

                //车龄
                startYearNum = 0;
                // Restores the starting 0 to 1 span from the field initializers, which keeps start
                // below end. The labels must be rewritten too, because the TextViews don't follow
                // the ints.
                endYearNum = 1;
                dow_car_age = "";
                top_car_age = "";
                btnCarScreeningCaroldStartNum.setText(startYearNum + "年");
                btnCarScreeningCaroldEndNum.setText(endYearNum + "年");

                //公里数
                startMiles = 0;
                // Same reset for mileage: 0 to 1 in units of ten thousand kilometres, with both
                // bound strings unset.
                endMiles = 1;
                dow_mileage = "";
                top_mileage = "";
                btnCarScreeningMileageStartNum.setText(startMiles + "万公里");
                btnCarScreeningMileageEndNum.setText(endMiles + "万公里");

                //排量
                startPaifang = 0;
                // Same reset for displacement: 0 to 1 litres, with both bound strings unset.
                endPaifang = 1;
                dow_displacement = "";
                top_displacement = "";
                btnCarScreeningDisplacementStartNum.setText(startPaifang + "升");
                btnCarScreeningDisplacementEndNum.setText(endPaifang + "升");
                break;

            case R.id.rbt_car_screening_suv:    //SUV
                // Codes 1 to 3 live in rgCarType01. Clearing rgCarType02 drops any type picked
                // there, so car_type matches the one checked button.
                car_type = "1";
                rgCarType02.clearCheck();
                break;

            case R.id.rbt_car_screening_bread:  //轿车
                car_type = "2";
                rgCarType02.clearCheck();
                break;

            case R.id.rbt_car_screening_supercar:   //超性能车
                car_type = "3";
                rgCarType02.clearCheck();
                break;

            case R.id.rbt_car_screening_mpv:    //MPV
                // Codes 4 to 6 live in rgCarType02, so the first group is cleared instead.
                car_type = "4";
                rgCarType01.clearCheck();
                break;

            case R.id.rbt_car_screening_pickup: //皮卡
                car_type = "5";
                rgCarType01.clearCheck();
                break;

            case R.id.rbt_car_screening_business:   //商务车
                car_type = "6";
                rgCarType01.clearCheck();
                break;

            case R.id.btn_car_screening_carold_start_reduce:        //最大车龄下限减一
                // At the floor of 0 the counter stays put, but dow_car_age is still written.
                // Pressing reduce at 0 therefore turns an unset lower bound into "0". Lowering
                // start can't reach end, so end isn't checked.
                if (startYearNum != 0) {
                    startYearNum--;
                }
                btnCarScreeningCaroldStartNum.setText(startYearNum + "年");
                dow_car_age = startYearNum + "";
                break;

            case R.id.btn_car_screening_carold_start_add:           //最大车龄下限加一
                // The ceiling is 7, one below the end ceiling of 8. When start catches up with
                // end, end is pushed up by one. top_car_age follows only if the upper bound was
                // already set. Example: start 2 and end 3, press add: start becomes 3, end becomes
                // 4, and the end label shows 4年.
                if (startYearNum != 7) {
                    startYearNum++;
                    if (endYearNum == startYearNum) {
                        endYearNum += 1;
                        if (!top_car_age.equals("")) top_car_age = endYearNum + "";
                        btnCarScreeningCaroldEndNum.setText(endYearNum + "年");
                    }
                }
                btnCarScreeningCaroldStartNum.setText(startYearNum + "年");
                dow_car_age = startYearNum + "";
                break;

            case R.id.btn_car_screening_carold_end_reduce:      //最大车龄上限减一
                // The floor of 1 leaves room for start at 0. If end drops onto start, start is
                // pushed to end - 1 and dow_car_age is written even if it was unset. Example:
                // start 3 and end 4, press reduce: end becomes 3 and start becomes 2.
                if (endYearNum != 1) {
                    endYearNum--;
                    if (startYearNum == endYearNum) {
                        startYearNum = endYearNum - 1;
                        dow_car_age = startYearNum + "";
                        btnCarScreeningCaroldStartNum.setText(startYearNum + "年");
                    }
                }
                btnCarScreeningCaroldEndNum.setText(endYearNum + "年");
                top_car_age = endYearNum + "";
                break;

            case R.id.btn_car_screening_carold_end_add:         //最大车龄上限加一
                // The ceiling is 8. Raising end can't break start < end, so start is left alone. A
                // press at 8 still writes top_car_age.
                if (endYearNum != 8) {
                    endYearNum++;
                }
                btnCarScreeningCaroldEndNum.setText(endYearNum + "年");
                top_car_age = endYearNum + "";
                break;

            case R.id.btn_car_screening_mileage_start_reduce:     //最大公里数下限减一
                // Same floor rule as the age stepper. A press at 0 still sets dow_mileage to "0".
                if (startMiles != 0) {
                    startMiles--;
                }
                btnCarScreeningMileageStartNum.setText(startMiles + "万公里");
                dow_mileage = startMiles + "";
                break;

            case R.id.btn_car_screening_mileage_start_add:        //最大公里数下限加一
                // The ceiling is 14, against the end ceiling of 15. Example: start 5 and end 6,
                // press add: start becomes 6 and end is pushed to 7. top_mileage changes only if
                // it was already set.
                if (startMiles != 14) {
                    startMiles++;
                    if (endMiles == startMiles) {
                        endMiles += 1;
                        if (!top_mileage.equals("")) top_mileage = endMiles + "";
                        btnCarScreeningMileageEndNum.setText(endMiles + "万公里");
                    }
                }
                btnCarScreeningMileageStartNum.setText(startMiles + "万公里");
                dow_mileage = startMiles + "";
                break;

            case R.id.btn_car_screening_mileage_end_reduce:     //最大公里数上限减一
                // If end falls onto start, start moves to end - 1. Example: start 9 and end 10,
                // press reduce: end becomes 9 and start becomes 8. dow_mileage is written as "8".
                if (endMiles != 1) {
                    endMiles--;
                    if (startMiles == endMiles) {
                        startMiles = endMiles - 1;
                        dow_mileage = startMiles + "";
                        btnCarScreeningMileageStartNum.setText(startMiles + "万公里");
                    }
                }
                btnCarScreeningMileageEndNum.setText(endMiles + "万公里");
                top_mileage = endMiles + "";
                break;
            case R.id.btn_car_screening_mileage_end_add:        //最大公里数上限加一
                // The ceiling is 15. Raising end never touches start.
                if (endMiles != 15) {
                    endMiles++;
                }
                btnCarScreeningMileageEndNum.setText(endMiles + "万公里");
                top_mileage = endMiles + "";
                break;

            case R.id.btn_car_screening_displacement_start_reduce:  //最大排量下限减一
                // At 0 the counter stays put, but dow_displacement becomes "0".
                if (startPaifang != 0) {
                    startPaifang--;
                }
                btnCarScreeningDisplacementStartNum.setText(startPaifang + "升");
                dow_displacement = startPaifang + "";
                break;
            case R.id.btn_car_screening_displacement_start_add:     //最大排量下限加一
                // The ceiling is 4, against the end ceiling of 5. Example: start 1 and end 2,
                // press add: start becomes 2 and end becomes 3 litres.
                if (startPaifang != 4) {
                    startPaifang++;
                    if (endPaifang == startPaifang) {
                        endPaifang += 1;
                        if (!top_displacement.equals("")) top_displacement = endPaifang + "";
                        btnCarScreeningDisplacementEndNum.setText(endPaifang + "升");
                    }
                }
                btnCarScreeningDisplacementStartNum.setText(startPaifang + "升");
                dow_displacement = startPaifang + "";
                break;

            case R.id.btn_car_screening_displacement_end_reduce:    //最大排量上限减一
                // The floor is 1. Example: start 2 and end 3, press reduce: end becomes 2 and
                // start is pushed to 1, with both bound strings written.
                if (endPaifang != 1) {
                    endPaifang--;
                    if (startPaifang == endPaifang) {
                        startPaifang = endPaifang - 1;
                        dow_displacement = startPaifang + "";
                        btnCarScreeningDisplacementStartNum.setText(startPaifang + "升");
                    }
                }
                btnCarScreeningDisplacementEndNum.setText(endPaifang + "升");
                top_displacement = endPaifang + "";
                break;

            case R.id.btn_car_screening_displacement_end_add:       //最大排量上限加一
                // The ceiling is 5. A press at the ceiling still writes top_displacement.
                if (endPaifang != 5) {
                    endPaifang++;
                }
                btnCarScreeningDisplacementEndNum.setText(endPaifang + "升");
                top_displacement = endPaifang + "";
                break;

            case R.id.btn_car_screening_view:           //查看xxx辆车


                //一次遍历所有进行筛选的条件，传递数据
                traverse();
                // traverse must run first, because onClick never sets the check-box fields. The
                // Intent names CarSecondListActivity but isn't started here; setResult hands it
                // and its extras to whoever started this activity for a result.
                Intent intent = new Intent(this, CarSecondListActivity.class);
                // Extra keys match the field names. car_type and the six bounds come straight from
                // onClick; the other seven come from traverse.
                intent.putExtra("car_type", car_type);
                intent.putExtra("car_color", car_color);
                intent.putExtra("transmission", transmission);
                intent.putExtra("seatno", seatno);
                intent.putExtra("car_abel", car_abel);
                intent.putExtra("top_mileage", top_mileage);
                intent.putExtra("dow_mileage", dow_mileage);
                intent.putExtra("top_displacement", top_displacement);
                intent.putExtra("dow_displacement", dow_displacement);
                intent.putExtra("top_car_age", top_car_age);
                intent.putExtra("dow_car_age", dow_car_age);
                intent.putExtra("emission_standard", emission_standard);
                intent.putExtra("oil_type", oil_type);
                intent.putExtra("countrie", countrie);
                // The result is set before finish, so it is in place when the activity closes.
                setResult(RESULT_OK, intent);
                finish();

                break;
        }

    }

    /**
     * 一次遍历所有进行筛选的选项
     */
    private void traverse() {
        //判断车牌标签的状态，给car_abel赋值
        ArrayList<String> car_abels = new ArrayList<>();
        // Each group appends codes in a fixed box order, whatever the click order, then joins them
        // with commas. Example: try-car and sign checked gives car_abel "1,3".
        if (rbtCarScreeningTryCar.isChecked()) {                //试乘试驾
            car_abels.add("1");
        }
        if (rbtCarScreeningNewcar.isChecked()) {                //新车现车
            car_abels.add("2");
        }
        if (rbtCarScreeningSign.isChecked()) {                  //签名限量
            car_abels.add("3");
        }
        if (rbtCarScreeningShort.isChecked()) {                 //短租车
            car_abels.add("4");
        }
        if (rbtCarScreeningTodayvalue.isChecked()) {
            car_abels.add("5");
        }
        // With nothing checked the field is set to "" rather than keeping the previous value.
        // Otherwise i == 0 overwrites the old value before the remaining codes are appended.
        if (car_abels.size() == 0) {
            car_abel = "";
        } else {
            for (int i = 0; i < car_abels.size(); i++) {
                if (i == 0) {
                    car_abel = car_abels.get(i);
                } else {
                    car_abel += "," + car_abels.get(i);
                }
            }
        }

        //判断国标的状态，给emission_standard赋值
        ArrayList<String> emission_standards = new ArrayList<>();
        // Example: the three and five boxes checked gives emission_standard "2,4".
        if (btnCarScreeningEmissionSecond.isChecked()) {        //国二
            emission_standards.add("1");
        }
        if (btnCarScreeningEmissionThree.isChecked()) {         //国三
            emission_standards.add("2");
        }
        if (btnCarScreeningEmissionFour.isChecked()) {          //国四
            emission_standards.add("3");
        }
        if (btnCarScreeningEmissionFive.isChecked()) {          //国五
            emission_standards.add("4");
        }
        if (emission_standards.size() == 0) {
            emission_standard = "";
        } else {
            for (int i = 0; i < emission_standards.size(); i++) {
                if (i == 0) {
                    emission_standard = emission_standards.get(i);
                } else {
                    emission_standard += "," + emission_standards.get(i);
                }
            }
        }

        //判断颜色的状态，给car_color赋值
        ArrayList<String> car_colors = new ArrayList<>();
        // Colours go out as Chinese labels joined with ASCII commas. The brown and champagne boxes
        // send the shorter labels 咖啡 and 香槟.
        if (btnCarScreeningColorRed.isChecked()) {              //红色
            car_colors.add("红色");
        }
        if (btnCarScreeningColorWhite.isChecked()) {            //白色
            car_colors.add("白色");
        }
        if (btnCarScreeningColorGray.isChecked()) {             //灰色
            car_colors.add("灰色");
        }
        if (btnCarScreeningColorDarkgrey.isChecked()) {         //深灰
            car_colors.add("深灰");
        }
        if (btnCarScreeningColorOrange.isChecked()) {           //橙色
            car_colors.add("橙色");
        }
        if (btnCarScreeningColorGreen.isChecked()) {            //绿色
            car_colors.add("绿色");
        }
        if (btnCarScreeningColorBlue.isChecked()) {             //蓝色
            car_colors.add("蓝色");
        }
        if (btnCarScreeningColorBrown.isChecked()) {            //咖啡色
            car_colors.add("咖啡");
        }
        if (btnCarScreeningColorPurple.isChecked()) {           //紫色
            car_colors.add("紫色");
        }
        if (btnCarScreeningColorChampagne.isChecked()) {        //香槟色
            car_colors.add("香槟");
        }
        if (btnCarScreeningColorBlack.isChecked()) {            //黑色
            car_colors.add("黑色");
        }
        if (btnCarScreeningColorOther.isChecked()) {            //其他
            car_colors.add("其他");
        }
        // Example: red and black checked gives car_color "红色,黑色".
        if (car_colors.size() == 0) {
            car_color = "";
        } else {
            for (int i = 0; i < car_colors.size(); i++) {
                if (i == 0) {
                    car_color = car_colors.get(i);
                } else {
                    car_color += "," + car_colors.get(i);
                }
            }
        }

        //判断变速箱的状态，给transmission赋值
        ArrayList<String> transmissions = new ArrayList<>();
        // Manual alone gives "1". Both boxes give "1,2".
        if (rbtCarScreeningTransmissionManual.isChecked()) {    //手动
            transmissions.add("1");
        }
        if (rbtCarScreeningTransmissionAuto.isChecked()) {      //自动
            transmissions.add("2");
        }
        if (transmissions.size() == 0) {
            transmission = "";
        } else {
            for (int i = 0; i < transmissions.size(); i++) {
                if (i == 0) {
                    transmission = transmissions.get(i);
                } else {
                    transmission += "," + transmissions.get(i);
                }
            }
        }

        //判断座位的状态，给seatno赋值
        ArrayList<String> seatnos = new ArrayList<>();
        // Example: the five and more-than-five boxes give seatno "3,4".
        if (rbtCarScreeningSeatingTwo.isChecked()) {            //两座
            seatnos.add("1");
        }
        if (rbtCarScreeningSeatingFour.isChecked()) {           //四座
            seatnos.add("2");
        }
        if (rbtCarScreeningSeatingFive.isChecked()) {           //五座
            seatnos.add("3");
        }
        if (rbtCarScreeningSeatingMorefive.isChecked()) {       //五座以上
            seatnos.add("4");
        }
        if (seatnos.size() == 0) {
            seatno = "";
        } else {
            for (int i = 0; i < seatnos.size(); i++) {
                if (i == 0) {
                    seatno = seatnos.get(i);
                } else {
                    seatno += "," + seatnos.get(i);
                }
            }
        }

        //判断燃料类型的状态，给oil_type赋值
        ArrayList<String> oil_types = new ArrayList<>();
        // Example: electric and hybrid checked gives oil_type "3,4".
        if (rbtCarScreeningFuelGasoline.isChecked()) {      //汽油
            oil_types.add("1");
        }
        if (rbtCarScreeningFuelDiesel.isChecked()) {        //柴油
            oil_types.add("2");
        }
        if (rbtCarScreeningFuelElectric.isChecked()) {      //电动
            oil_types.add("3");
        }
        if (rbtCarScreeningFuelHybrid.isChecked()) {        //混合动力
            oil_types.add("4");
        }
        if (rbtCarScreeningFuelOther.isChecked()) {         //其他
            oil_types.add("5");
        }
        if (oil_types.size() == 0) {
            oil_type = "";
        } else {
            for (int i = 0; i < oil_types.size(); i++) {
                if (i == 0) {
                    oil_type = oil_types.get(i);
                } else {
                    oil_type += "," + oil_types.get(i);
                }
            }
        }

        //判断国别的状态，给countrie赋值
        ArrayList<String> countries = new ArrayList<>();
        // The Ashk box gives code 1, and the codes continue in box order up to 7 for other.
        if (rbtCarScreeningCountryAshk.isChecked()) {
            countries.add("1");
        }
        if (rbtCarScreeningCountryJapan.isChecked()) {      //日本
            countries.add("2");
        }
        if (rbtCarScreeningCountryUsa.isChecked()) {        //美国
            countries.add("3");
        }
        if (rbtCarScreeningCountryFrench.isChecked()) {     //法国
            countries.add("4");
        }
        if (rbtCarScreeningCountryKorea.isChecked()) {      //韩国
            countries.add("5");
        }
        if (rbtCarScreeningCountryCn.isChecked()) {         //中国
            countries.add("6");
        }
        if (rbtCarScreeningCountryOther.isChecked()) {      //其他
            countries.add("7");
        }
        // This is the last group. Example: the Japan and China boxes give countrie "2,6".
        if (countries.size() == 0) {
            countrie = "";
        } else {
            for (int i = 0; i < countries.size(); i++) {
                if (i == 0) {
                    countrie = countries.get(i);
                } else {
                    countrie += "," + countries.get(i);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity. No data
        // Intent goes with it, so none of the choices made here reach the caller.
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
