/*
 * Holds an image captcha: the image uri and the token key it belongs to.
 */
package com.qualalix.huigujia2.model;

public class ImageCode {
    private String image; //图片uri
    private String key; //验证码token

    public String getKey() {
        return key;
    }

    public String getImage() {
        return image;
    }
}
