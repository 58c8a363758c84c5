/*
 * Holds one news article and serves as a row in a BaseRecyclerViewAdapterHelper multi-type list:
 * getItemType returns the type field, which the adapter uses to choose the row layout.
 */
package com.qualalix.huigujia2.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 资讯
 */
public class NewsItem extends BaseModel implements MultiItemEntity {
    /**
     * getItemType returns type unchanged, so only the values 1 to 3 match these constants; a
     * missing type reads 0 and matches none of them.
     */
    public static final int IMAGE_TYPE_NONE = 1; //没有图片
    public static final int IMAGE_TYPE_LARGE = 2; //大图
    public static final int IMAGE_TYPE_THUMB = 3; //缩略图

    //文章标识
    private String id;
    //标题
    private String title;
    //简介
    private String introduction;
    //文章图片
    private String images;
    //链接地址
    private String linkUrl;
    //阅读数量
    private String readCount;
    //发布日期
    private String createTs;
    //类型
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImages() {
        return images;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getCreateTs() {
        return createTs;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
