package com.kwai.kanas.location;

/** Where the user is, as the app's KanasAgent gives it for the location package. */
public class Location {
    public String mCountry;
    public String mProvince;
    public String mCity;
    public String mCounty;
    public String mStreet;
    public double mLatitude;
    public double mLongitude;

    public Location(String country, String province, String city, String county, String street,
            double latitude, double longitude) {
        mCountry = country;
        mProvince = province;
        mCity = city;
        mCounty = county;
        mStreet = street;
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
