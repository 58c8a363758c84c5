/*
 * Shows news rows in three layouts. Each NewsItem's item type picks one of the layouts registered
 * in the constructor. convert then fills the title, read count and date, which all rows share, and
 * after that either the introduction or the image.
 */
package com.qualalix.huigujia2.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model.NewsItem;

/**
 * News rows by NewsItem type: text only, a large image, or a thumbnail.
 */
public class NewsAdapter2 extends BaseMultiItemQuickAdapter<NewsItem, MyViewHolder> {

    public NewsAdapter2() {
        // Passing null data starts the adapter with an empty list; rows are supplied later.
        super(null);
        addItemType(NewsItem.IMAGE_TYPE_NONE, R.layout.news_item_none);
        addItemType(NewsItem.IMAGE_TYPE_LARGE, R.layout.news_item_large);
        addItemType(NewsItem.IMAGE_TYPE_THUMB, R.layout.news_item_thumb);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    protected void convert(MyViewHolder helper, NewsItem item) {
        // The read count is placed into the news_read_count format string, not shown bare.
        helper.setText(R.id.tv_news_title, item.getTitle())
                .setText(R.id.tv_news_read_count, mContext.getString(R.string.news_read_count, item.getReadCount()))
                .setText(R.id.tv_news_date, item.getCreateTs());
        // A text-only row gets the introduction; the large and thumbnail types get the image
        // instead.
        if (item.getItemType() == NewsItem.IMAGE_TYPE_NONE) {
            helper.setText(R.id.tv_news_introduction, item.getIntroduction());
        } else if (!TextUtils.isEmpty(item.getImages())) {
            ImageView imageView = helper.getView(R.id.iv_news_image);
            Glide.with(imageView).load(item.getImages()).placeholder(R.drawable.news_image_placeholder).into(imageView);
        }
    }
}
