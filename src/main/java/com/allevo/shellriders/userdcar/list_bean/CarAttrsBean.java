/*
 * Holds one car listing's attributes as plain mutable String properties, each read and written
 * through a matching getter and setter with no conversion, validation or defaulting.
 * Numeric-looking values such as prices, displacement, mileage and transfer counts are kept as
 * text, so any arithmetic or comparison needs parsing by the caller first. Every field starts as
 * null until its setter runs, and each getter returns whatever was last set, null and empty
 * strings included. Instances share no state and need no particular order of calls.
 */
package com.allevo.shellriders.userdcar.list_bean;

/**
 * Only the implicit no-argument constructor exists, so an instance is filled one setter at a time
 * after construction, and unset properties simply read back as null.
 */
public class CarAttrsBean {

    private String webUrl;

    /**
     * Returns the stored reference as is; since String is immutable, handing it out lets no caller
     * alter the bean.
     */
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The property name follows the field exactly, underscore included: JavaBean introspection
     * turns getShelf_date into the property shelf_date, so renaming the field or its accessors
     * changes that name for anything that maps by property.
     */
    private String shelf_date;

    public String getShelf_date() {
        return shelf_date;
    }

    public void setShelf_date(String shelf_date) {
        this.shelf_date = shelf_date;
    }

    /**
     * These four fields, like every other field here, are independent: setting one never reads or
     * changes another, so partially filled beans are normal.
     */
    private String car_customer;
    private String car_emission_standard;
    private String showcar_adress;
    private String sell_payment_status;

    public String getCar_customer() {
        return car_customer;
    }

    public void setCar_customer(String car_customer) {
        this.car_customer = car_customer;
    }

    public String getCar_emission_standard() {
        return car_emission_standard;
    }

    public void setCar_emission_standard(String car_emission_standard) {
        this.car_emission_standard = car_emission_standard;
    }

    public String getShowcar_adress() {
        return showcar_adress;
    }

    public void setShowcar_adress(String showcar_adress) {
        this.showcar_adress = showcar_adress;
    }

    public String getSell_payment_status() {
        return sell_payment_status;
    }

    public void setSell_payment_status(String sell_payment_status) {
        this.sell_payment_status = sell_payment_status;
    }

    /**
     * The accessors below follow this block in roughly the same order; kerb_weight, release_date
     * and car_kilometer are declared at the very end, which Java allows because instance fields
     * are visible to methods regardless of where they are declared.
     */
    private String acceleration;
    private String car_detailpic;
    /**
     * Status values here and in evaluation_status, status, car_transaction_status and the two
     * payment status fields are free text with no check against a fixed set, so any string given
     * is stored unchanged.
     */
    private String release_status;
    private String car_brand;
    private String car_phone;
    private String car_estimate;
    private String car_effective_time;
    private String ago_owner_info;
    private String maximum_power_speed;
    private String car_displacement;
    /**
     * The id and cid fields are separate, each with its own accessors, so setting one leaves the
     * other untouched.
     */
    private String id;
    private String car_islicense;
    private String evaluation_status;
    private String transfer_times;
    /**
     * The newcar_price, car_price and sales_price fields are not linked: setting car_price to
     * "12.5" leaves sales_price at null, and nothing here derives one price from another.
     */
    private String newcar_price;
    private String car_picture;
    private String oil_consumption;
    private String car_register_location;
    private String car_brand_type;
    private String car_city;
    private String status;
    private String car_seatno;
    private String car_engineno;
    private String carid_is_complete;
    private String car_price;
    private String buy_payment_status;
    private String car_report_card_time;
    private String cid;
    private String car_dealerno;
    private String sales_price;
    private String car_transmission;
    private String car_transaction_status;
    private String maximum_torque_speed;
    /**
     * The last field declared before the accessor run; the three fields read by the final
     * accessors appear after them.
     */
    private String car_color;

    public String getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(String acceleration) {
        this.acceleration = acceleration;
    }

    public String getCar_detailpic() {
        return car_detailpic;
    }

    public void setCar_detailpic(String car_detailpic) {
        this.car_detailpic = car_detailpic;
    }

    public String getRelease_status() {
        return release_status;
    }

    public void setRelease_status(String release_status) {
        this.release_status = release_status;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_phone() {
        return car_phone;
    }

    public void setCar_phone(String car_phone) {
        this.car_phone = car_phone;
    }

    public String getCar_estimate() {
        return car_estimate;
    }

    public void setCar_estimate(String car_estimate) {
        this.car_estimate = car_estimate;
    }

    public String getCar_effective_time() {
        return car_effective_time;
    }

    public void setCar_effective_time(String car_effective_time) {
        this.car_effective_time = car_effective_time;
    }

    public String getAgo_owner_info() {
        return ago_owner_info;
    }

    public void setAgo_owner_info(String ago_owner_info) {
        this.ago_owner_info = ago_owner_info;
    }

    public String getMaximum_power_speed() {
        return maximum_power_speed;
    }

    public void setMaximum_power_speed(String maximum_power_speed) {
        this.maximum_power_speed = maximum_power_speed;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_islicense() {
        return car_islicense;
    }

    public void setCar_islicense(String car_islicense) {
        this.car_islicense = car_islicense;
    }

    public String getEvaluation_status() {
        return evaluation_status;
    }

    public void setEvaluation_status(String evaluation_status) {
        this.evaluation_status = evaluation_status;
    }

    public String getTransfer_times() {
        return transfer_times;
    }

    public void setTransfer_times(String transfer_times) {
        this.transfer_times = transfer_times;
    }

    public String getNewcar_price() {
        return newcar_price;
    }

    public void setNewcar_price(String newcar_price) {
        this.newcar_price = newcar_price;
    }

    public String getCar_picture() {
        return car_picture;
    }

    public void setCar_picture(String car_picture) {
        this.car_picture = car_picture;
    }

    public String getOil_consumption() {
        return oil_consumption;
    }

    public void setOil_consumption(String oil_consumption) {
        this.oil_consumption = oil_consumption;
    }

    public String getCar_register_location() {
        return car_register_location;
    }

    public void setCar_register_location(String car_register_location) {
        this.car_register_location = car_register_location;
    }

    public String getCar_brand_type() {
        return car_brand_type;
    }

    public void setCar_brand_type(String car_brand_type) {
        this.car_brand_type = car_brand_type;
    }

    public String getCar_city() {
        return car_city;
    }

    public void setCar_city(String car_city) {
        this.car_city = car_city;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCar_seatno() {
        return car_seatno;
    }

    public void setCar_seatno(String car_seatno) {
        this.car_seatno = car_seatno;
    }

    public String getCar_engineno() {
        return car_engineno;
    }

    public void setCar_engineno(String car_engineno) {
        this.car_engineno = car_engineno;
    }

    public String getCarid_is_complete() {
        return carid_is_complete;
    }

    public void setCarid_is_complete(String carid_is_complete) {
        this.carid_is_complete = carid_is_complete;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getBuy_payment_status() {
        return buy_payment_status;
    }

    public void setBuy_payment_status(String buy_payment_status) {
        this.buy_payment_status = buy_payment_status;
    }

    public String getCar_report_card_time() {
        return car_report_card_time;
    }

    public void setCar_report_card_time(String car_report_card_time) {
        this.car_report_card_time = car_report_card_time;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCar_dealerno() {
        return car_dealerno;
    }

    public void setCar_dealerno(String car_dealerno) {
        this.car_dealerno = car_dealerno;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getCar_transmission() {
        return car_transmission;
    }

    public void setCar_transmission(String car_transmission) {
        this.car_transmission = car_transmission;
    }

    public String getCar_transaction_status() {
        return car_transaction_status;
    }

    public void setCar_transaction_status(String car_transaction_status) {
        this.car_transaction_status = car_transaction_status;
    }

    public String getMaximum_torque_speed() {
        return maximum_torque_speed;
    }

    public void setMaximum_torque_speed(String maximum_torque_speed) {
        this.maximum_torque_speed = maximum_torque_speed;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    /**
     * Reads a field declared further down the class, which is legal for instance fields used
     * inside methods.
     */
    public String getKerb_weight() {
        return kerb_weight;
    }

    public void setKerb_weight(String kerb_weight) {
        this.kerb_weight = kerb_weight;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getCar_kilometer() {
        return car_kilometer;
    }

    public void setCar_kilometer(String car_kilometer) {
        this.car_kilometer = car_kilometer;
    }

    /**
     * Declared after the methods that use them; moving them up changes nothing at run time.
     */
    private String kerb_weight;
    private String release_date;
    private String car_kilometer;
}
