/*
 * Holds the details of one nearby place as plain fields, each filled through its own setter. Only
 * the area, city and province names, the title, snippet, distance and position can be read back
 * through getters. Because the class is Serializable, the whole object can be written out,
 * together with its points and photos, as long as every nested object is serializable too.
 */
package cn.welnevan.hussars.map;

import java.io.Serializable;
import java.util.List;

/**
 * A place found near a point: its names, address parts, distance in metres, position and photos.
 */
public class LifePoiEntity implements Serializable {

    private String adCode;
    private String adName;
    private String businessArea;
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    private String direction;
    private String email;
    private String tel;
    private String parkingType;
    private String title;
    private String typeDes;
    private String website;
    private String postcode;
    private String snippet;
    /**
     * Kept in whole metres as an int, so any fraction is lost. A new object holds 0 here until
     * setDistance is called.
     */
    private int distance;
    private LocLatLonPoint enter;
    private LocLatLonPoint exit;
    /**
     * The place's own position, unlike enter and exit. It stays null until setLatLonPoint is
     * called.
     */
    private LocLatLonPoint latLonPoint;
    /**
     * Declared as List, which is not itself Serializable. Writing the entity out works only if the
     * list passed in is a serializable implementation such as ArrayList.
     */
    private List<LocPhoto> photos;

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * Returns 0 when no distance was set, which reads the same as a place that lies right at the
     * search point.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEnter(LocLatLonPoint enter) {
        this.enter = enter;
    }

    public void setExit(LocLatLonPoint exit) {
        this.exit = exit;
    }

    public LocLatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LocLatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setPhotos(List<LocPhoto> photos) {
        this.photos = photos;
    }
}
