/*
 * Plain record of a user profile: identity, phone, location ids paired with their names, and
 * several integer status values. SpImp turns it into one JSON string with Gson and reads it back.
 * Gson uses the field names as written as the JSON keys, so renaming a field leaves any stored
 * value for the old name unread.
 */
package com.yg.app.model;

public class UserModel {

    /**
     * An int missing from the stored JSON stays 0, so a 0 here cannot be told apart from an absent
     * value.
     */
    private int customer_id;
    private String name;
    private String telephone;
    private int customer_type_id;
    /**
     * Each location level keeps an int id and a separate name string, and nothing in this class
     * keeps the two in step.
     */
    private int city_id;
    private String city;
    private int district_id;
    private String district;
    private int zone_id;
    private String zone;
    private String post;
    private int sex;
    private String avatar;
    /**
     * approved, is_complete and is_busy are ints rather than booleans, so any stored number goes
     * through serialization unchanged.
     */
    private int approved;
    private int is_complete;
    /**
     * This is the only id held as a string, so Gson writes it quoted and will still read a bare
     * JSON number into it as text.
     */
    private String address_id;
    private int is_busy;
    /**
     * Held as text, so no numeric range is enforced here.
     */
    private String rating;

    public String getAddress_id() {
        return address_id;
    }

    public int getApproved() {
        return approved;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public int getCustomer_type_id() {
        return customer_type_id;
    }

    public String getDistrict() {
        return district;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public int getIs_busy() {
        return is_busy;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getRating() {
        return rating;
    }

    public int getSex() {
        return sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getZone() {
        return zone;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_type_id(int customer_type_id) {
        this.customer_type_id = customer_type_id;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public void setIs_busy(int is_busy) {
        this.is_busy = is_busy;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    /**
     * Strings appear inside single quotes and ints appear bare, so a string field can be told
     * apart from a number at a glance.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "customer_id=" + customer_id +
                ", name='" + name + '\'' +
                ", telephone='" + telephone + '\'' +
                ", customer_type_id=" + customer_type_id +
                ", city_id=" + city_id +
                ", city='" + city + '\'' +
                ", district_id=" + district_id +
                ", district='" + district + '\'' +
                ", zone_id=" + zone_id +
                ", zone='" + zone + '\'' +
                ", post='" + post + '\'' +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", approved=" + approved +
                ", is_complete=" + is_complete +
                ", address_id='" + address_id + '\'' +
                ", is_busy=" + is_busy +
                ", rating='" + rating + '\'' +
                '}';
    }
}
