/*
 * Geocoding result holding coordinates, a formatted address, and province, city and district parts
 * as nested static classes. Every field is nullable, so a partly filled reply leaves the missing
 * parts null; RegionCity carries one as a transient field.
 */
package com.selderen.module.common.bottom.api.juhe.cn;

/**
 * 地理编码结果：坐标与地址组成
 */
public class Position {

    private Location location;

    /**
     * The underscore is kept, so both the field name and the getter-derived property name are
     * formatted_address.
     */
    private String formatted_address;

    private AddressComponent addressComponent;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    /** 经纬度 */
    public static class Location {

        /**
         * Boxed Double, so an absent coordinate stays null instead of 0.0.
         */
        private Double lng;

        private Double lat;

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }
    }

    /** 省、市、区县 */
    public static class AddressComponent {

        /**
         * Names only, as strings; unlike the region entities, no numeric codes are held here.
         */
        private String province;

        private String city;

        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
