/*
 * Holds the details of one housing community: an id, city and district pairs, price figures,
 * ratings and site facts, nearly all kept as raw strings. The class has only getters, so its
 * private fields can only be filled by reflection-based mapping rather than by calls. getLatLng is
 * the one method with logic: it turns the latitude and longitude strings into a Baidu map LatLng,
 * falling back to zero for each coordinate that cannot be parsed.
 */
package com.qualalix.huigujia2.model;

import com.baidu.mapapi.model.LatLng;
import com.orhanobut.logger.Logger;

public class CommunityInfo extends BaseModel {

    private String id;

    private NameCodePair city;

    private NameCodePair district;

    //均价
    private String aprice;

    private String laprice;

    //名称
    private String name;

    //板块
    private String plate;

    //涨跌幅度
    private String rate;

    //挂牌均价上限
    private String listingPriceH;

    //挂牌均价下限
    private String listingPriceL;

    //挂牌总价
    private String listPrice;

    //房源数量
    private String listingsNum;

    //租金
    private String rent;

    //评级
    private String ranking;

    //均价预测
    private String preAprice;

    private String cwpmonth;

    //物业费
    private String property;

    //开发商
    private String developer;

    //建筑年代
    private String aage;

    private String crisk;

    private String lmrisk;

    //纬度
    private String latitude;

    //经度
    private String longitude;

    //地址
    private String address;

    //停车配比
    private String parkingRatio;

    //绿化率
    private String greenRate;

    //容积率
    private String floorAreaRatio;

    //距离地铁
    private String fromSubway;

    //消费群体
    private String consumerGroup;

    //开发商
    private String developers;

    public String getId() {
        return id;
    }

    public NameCodePair getCity() {
        return city;
    }

    public NameCodePair getDistrict() {
        return district;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public String getAprice() {
        return aprice;
    }

    public String getLaprice() {
        return laprice;
    }

    public String getAddress() {
        return address;
    }

    public String getPreAprice() {
        return preAprice;
    }

    public String getCwpmonth() {
        return cwpmonth;
    }

    public String getProperty() {
        return property;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAage() {
        return aage;
    }

    public String getCrisk() {
        return crisk;
    }

    public String getLmrisk() {
        return lmrisk;
    }

    public String getRanking() {
        return ranking;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getListingsNum() {
        return listingsNum;
    }

    public String getListingPriceH() {
        return listingPriceH;
    }

    public String getListingPriceL() {
        return listingPriceL;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getRent() {
        return rent;
    }

    public String getParkingRatio() {
        return parkingRatio;
    }

    public String getGreenRate() {
        return greenRate;
    }

    public String getFloorAreaRatio() {
        return floorAreaRatio;
    }

    public String getFromSubway() {
        return fromSubway;
    }

    public String getConsumerGroup() {
        return consumerGroup;
    }

    public String getPlate() {
        return plate;
    }

    public String getDevelopers() {
        return developers;
    }

    /**
     * Each coordinate is parsed in its own try block, so one bad value does not discard the other;
     * for example, latitude "31.23" with longitude null gives LatLng(31.23, 0.0).
     */
    public LatLng getLatLng() {
        double lat;
        try {
            // Double.valueOf throws NullPointerException on a null field and NumberFormatException
            // on text such as "abc", and catching Exception covers both; surrounding whitespace is
            // trimmed and accepted.
            lat = Double.valueOf(latitude);
        } catch (Exception e) {
            Logger.e("parse lat:" + e);
            // Zero is a real coordinate on the map, so the returned value alone cannot tell a
            // failed parse from a genuine 0; the logged error or the raw strings show which case
            // occurred.
            lat = 0;
        }

        double lng;
        try {
            lng = Double.valueOf(longitude);
        } catch (Exception e) {
            Logger.e("parse lng:" + e);
            lng = 0;
        }

        // A new LatLng is built on every call and nothing is cached.
        return new LatLng(lat, lng);
    }
}
