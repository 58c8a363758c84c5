/*
 * Models community photos for the XBanner carousel library. An Images object is itself a banner
 * item, whose getXBannerUrl returns its image_oss_url, and it is also a container for four photo
 * lists, each holding its own DTO type. The four nested DTOs have identical fields and each
 * extends SimpleBannerInfo, so a list of any kind can be handed to a banner directly. Field names
 * use snake case that matches the JSON keys in the sample comments, so a name-based mapper fills
 * them without renaming.
 */
package com.qualalix.huigujia2.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

public class Images extends SimpleBannerInfo {

    /**
     * gate_images : [{"community_id":"112","image_oss_url":"community_platfrom/b88e9786-fcb9-4b48-85de-7e5dfd5fb2fc/images/gate.png","image_type":"2","lat":"40.3158200446","lng":"116.608773137"}]
     * landscape_images : []
     * facility_images : [{"community_id":"112","image_oss_url":"community_platfrom/b88e9786-fcb9-4b48-85de-7e5dfd5fb2fc/images/gate.png","image_type":"1","lat":"40.3158200446","lng":"116.608773137"}]
     * building_images : [{"community_id":"112","image_oss_url":"community_platfrom/b88e9786-fcb9-4b48-85de-7e5dfd5fb2fc/images/gate.png","image_type":"0","lat":"40.3158200446","lng":"116.608773137"}]
     */
    private String image_oss_url;

    /**
     * This is the only way to set the top-level image path; apart from getXBannerUrl there is no
     * getter for it.
     */
    public void setImage_oss_url(String image_oss_url) {
        this.image_oss_url = image_oss_url;
    }

    /**
     * XBanner calls this to get the image to load. The stored string is returned unchanged with no
     * host added, so a relative path like the one in the sample stays relative.
     */
    @Override
    public Object getXBannerUrl() {
        return image_oss_url;
    }

    /**
     * There is one separate list per photo category. Any of them may be null when absent from the
     * data, or empty, as landscape_images is in the sample.
     */
    private List<BuildingImagesDTO> building_images;
    private List<FacilityImagesDTO> facility_images;
    private List<GateImagesDTO> gate_images;
    private List<LandscapeImagesDTO> landscape_images;

    public List<BuildingImagesDTO> getBuilding_images() {
        return building_images;
    }

    public void setBuilding_images(List<BuildingImagesDTO> building_images) {
        this.building_images = building_images;
    }

    public List<FacilityImagesDTO> getFacility_images() {
        return facility_images;
    }

    public void setFacility_images(List<FacilityImagesDTO> facility_images) {
        this.facility_images = facility_images;
    }

    public List<GateImagesDTO> getGate_images() {
        return gate_images;
    }

    public void setGate_images(List<GateImagesDTO> gate_images) {
        this.gate_images = gate_images;
    }

    public List<LandscapeImagesDTO> getLandscape_images() {
        return landscape_images;
    }

    public void setLandscape_images(List<LandscapeImagesDTO> landscape_images) {
        this.landscape_images = landscape_images;
    }

    /**
     * Building photo entry, tagged image_type 0 in the sample. It is static nested, so it holds
     * its own image_oss_url and has no link to an enclosing Images object.
     */
    public static class BuildingImagesDTO extends SimpleBannerInfo {

        /**
         * Returns this entry's own path, not the outer Images path, so each list item loads its
         * own picture.
         */
        @Override
        public Object getXBannerUrl() {
            return image_oss_url;
        }

        /**
         * community_id : 112
         * image_oss_url : community_platfrom/b88e9786-fcb9-4b48-85de-7e5dfd5fb2fc/images/gate.png
         * image_type : 0
         * lat : 40.3158200446
         * lng : 116.608773137
         */

        private String community_id;
        /**
         * image_type is kept as a string, as in the sample JSON, so it must be compared with
         * strings such as "0" rather than with ints.
         */
        private String image_oss_url;
        private String image_type;
        /**
         * Coordinates stay strings here; unlike CommunityInfo.getLatLng, no parsing or zero
         * fallback is done.
         */
        private String lat;
        private String lng;

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getImage_oss_url() {
            return image_oss_url;
        }

        public void setImage_oss_url(String image_oss_url) {
            this.image_oss_url = image_oss_url;
        }

        /**
         * Returns the type exactly as received; nothing ties it to the list this entry sits in.
         */
        public String getImage_type() {
            return image_type;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * Facility photo entry, tagged image_type 1 in the sample. It has the same fields and banner
     * behaviour as BuildingImagesDTO, so a change to one DTO must be repeated in the other three
     * to keep them in step.
     */
    public static class FacilityImagesDTO extends SimpleBannerInfo {
        @Override
        public Object getXBannerUrl() {
            return image_oss_url;
        }

        /**
         * community_id : 112
         * image_oss_url : community_platfrom/b88e9786-fcb9-4b48-85de-7e5dfd5fb2fc/images/gate.png
         * image_type : 1
         * lat : 40.3158200446
         * lng : 116.608773137
         */

        private String community_id;
        private String image_oss_url;
        private String image_type;
        private String lat;
        private String lng;

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getImage_oss_url() {
            return image_oss_url;
        }

        public void setImage_oss_url(String image_oss_url) {
            this.image_oss_url = image_oss_url;
        }

        public String getImage_type() {
            return image_type;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * Gate photo entry, tagged image_type 2 in the sample; otherwise it is identical to the other
     * three DTOs.
     */
    public static class GateImagesDTO extends SimpleBannerInfo {
        @Override
        public Object getXBannerUrl() {
            return image_oss_url;
        }

        /**
         * community_id : 112
         * image_oss_url : community_platfrom/b88e9786-fcb9-4b48-85de-7e5dfd5fb2fc/images/gate.png
         * image_type : 2
         * lat : 40.3158200446
         * lng : 116.608773137
         */

        private String community_id;
        private String image_oss_url;
        private String image_type;
        private String lat;
        private String lng;

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getImage_oss_url() {
            return image_oss_url;
        }

        public void setImage_oss_url(String image_oss_url) {
            this.image_oss_url = image_oss_url;
        }

        public String getImage_type() {
            return image_type;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * Landscape photo entry; the sample shows landscape_images as an empty list, so no image_type
     * value for it appears there.
     */
    public static class LandscapeImagesDTO extends SimpleBannerInfo {
        @Override
        public Object getXBannerUrl() {
            return image_oss_url;
        }

        private String community_id;
        private String image_oss_url;
        private String image_type;
        private String lat;
        private String lng;

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getImage_oss_url() {
            return image_oss_url;
        }

        public void setImage_oss_url(String image_oss_url) {
            this.image_oss_url = image_oss_url;
        }

        public String getImage_type() {
            return image_type;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
