/*
 * Draws grouped section headers for a RecyclerView of RegionItem2 entries. getItemOffsets reserves
 * a strip mSectionHeight pixels tall above the first data row and above each row whose section
 * differs from the row before. onDraw paints the background and section text into those strips.
 * onDrawOver paints a pinned header for the first visible row, pushing it up as the next section
 * arrives. All three subtract mHeaderCount from layout positions to index mData, so the list must
 * match the adapter's data and header layout. setData swaps the list, but the header count is
 * fixed at construction.
 */
package com.qualalix.huigujia2.adapter2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model2.RegionItem2;

import java.util.List;

public class CitySectionItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels of every header strip, from 27dp. The reserved offset, the inline header
     * and the pinned header all use it, so they line up.
     */
    private int mSectionHeight;
    private int mTextPaddingLeft;

    private Paint mBgPaint;
    private TextPaint mTextPaint;

    private int mHeaderCount;
    private List<RegionItem2> mData;

    /**
     * Reused by each draw to receive the measured text bounds used for vertical centring.
     */
    private Rect mBounds;

    public CitySectionItemDecoration2(Context context, List<RegionItem2> data, int headerCount) {
        mData = data;
        mHeaderCount = headerCount;

        int bgColor = ColorUtils.getColor(R.color.bg_color);
        mSectionHeight = ConvertUtils.dp2px(27);
        int textSize = ConvertUtils.sp2px(16);
        int textColor = ColorUtils.string2Int("#2F3749");
        mTextPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(bgColor);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);

        mBounds = new Rect();
    }

    public void setData(List<RegionItem2> data) {
        mData = data;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Goes over every attached child; header rows fall out by their position below.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Maps the layout position onto mData. Header rows give negative values and rows past
            // the data exceed the last index; both are skipped.
            int position = params.getViewLayoutPosition() - mHeaderCount;
            if(mData == null || mData.isEmpty() || position > mData.size() - 1 || position <= -1){
                continue;
            }
            // The first data row always opens a section because it has no predecessor to compare
            // with.
            if(position == 0){
                drawSection(c, left, right, child, params, position);
            }else{
                // A null section never opens a new header here, even when the previous row had a
                // section.
                if(mData.get(position).getSection() == null){
                    continue;
                }
                //当前section 与上一个section 不相等时 画出此 section
                if(!mData.get(position).getSection().equals(mData.get(position - 1).getSection())){
                    drawSection(c, left, right, child, params, position);
                }
            }
        }
    }

    private void drawSection(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // Fills exactly the gap getItemOffsets left above the child: from the child's top margin
        // upward by mSectionHeight.
        c.drawRect(left, child.getTop() - params.topMargin - mSectionHeight, right, child.getTop() - params.topMargin, mBgPaint);
        mTextPaint.getTextBounds(mData.get(position).getSection(), 0, mData.get(position).getSection().length(), mBounds);
        // The baseline centres the measured text height in the strip. With an 81px strip and
        // 42px-tall text bounds, the baseline sits 40.5 − 21 = 19.5px above the child's top edge.
        c.drawText(mData.get(position).getSection(), child.getPaddingLeft() + mTextPaddingLeft, child.getTop() - params.topMargin
                - (mSectionHeight / 2f - mBounds.height() / 2f), mTextPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(mData == null || mData.isEmpty()){
            return;
        }
        //获取当前屏幕中第一个可见的item position
        int adapterPosition = -1;
        int position = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            // Only a LinearLayoutManager reports the first visible position. With any other
            // manager, adapterPosition stays -1 and nothing is pinned.
            position = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            adapterPosition = position - mHeaderCount;
        }

        // A negative value means a header row is first on screen, so no pinned header is drawn
        // while headers are visible.
        if (adapterPosition < 0){
            return;
        }

        String section = mData.get(adapterPosition).getSection();
        //判断当前section 与 下一个section 是否相等，
        // 下一个section 不存在 或所处位置不正确 都视为相等
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        // Without a laid-out view for that position there is no geometry to place the header
        // against, so this frame skips it.
        if(holder == null){
            return;
        }
        View child = holder.itemView;

        // True only when a next data row exists and belongs to a different section. The last row
        // counts as the same section.
        boolean notTheSame = (adapterPosition + 1) < mData.size()
                && (section != null && !section.equals(mData.get(adapterPosition + 1).getSection()));
        boolean translated = false;
        //判断屏幕中第一个可见的item是否在界面完全显示，
        // 并且下一个section(如果存在的话)还可以显示在recyclerview中的位置不对。
        if (notTheSame && (child.getHeight() + child.getTop() < mSectionHeight)) {
            //需要平移canvas
            translated = true;
            // save and restore confine the translation to this header, so later drawing on the
            // canvas is unaffected.
            c.save();
            // Moves the pinned header up by how far the first child's bottom has risen above the
            // strip height. With an 81px strip and the child's bottom at 50px, the canvas shifts
            // up 31px, so the next header appears to push this one off.
            c.translate(0, child.getHeight() + child.getTop() - mSectionHeight);
        }
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight()
                , parent.getPaddingTop() + mSectionHeight, mBgPaint);
        mTextPaint.getTextBounds(section, 0, section.length(), mBounds);
        // The baseline is top padding + strip − (half strip − half text height). With 81 and 42 in
        // integer arithmetic that gives 81 − (40 − 21) = 62px below the top padding.
        c.drawText(section, child.getPaddingLeft() + mTextPaddingLeft, parent.getPaddingTop()
                + mSectionHeight - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
        if (translated) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the same position mapping and section-change test as onDraw, so space is reserved
        // exactly where onDraw paints a header.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - mHeaderCount;
        if(mData == null || mData.isEmpty() || position > mData.size() - 1 || position <= -1){
            return;
        }
        if(position == 0){
            outRect.set(0, mSectionHeight, 0, 0);
        }else{
            if(mData.get(position).getSection() == null){
                return;
            }
            //当前section 与上一个section 不相等时 为此 section 留出空间
            if(!mData.get(position).getSection().equals(mData.get(position - 1).getSection())){
                outRect.set(0, mSectionHeight, 0, 0);
            }
        }
    }
}
