/*
 * Helpers for views: one tints every case-insensitive occurrence of a keyword in a text, the other
 * switches off a RecyclerView's item animations so rows do not flicker when they update. The two
 * methods share no state.
 */
package com.qualalix.huigujia2.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    /**
     * 重点文字（多处）上色， 其中关键字不区分大小写
     */
    public static Spannable getColorEmphasis(String text, String keyword, int color) {
        Spannable spannable = new SpannableString(text);
        // Pattern.quote makes the keyword match literally, so characters such as "." or "*" are
        // not treated as regex operators; for text "xAbyab" and keyword "ab", spans cover 1–3 and
        // 4–6.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // A new span is created for each match, because setting the same span object again
            // would move it rather than add a second one.
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 不需要动画的adapter加上，避免item更新的闪烁
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        if ( null == recyclerView ) {
            return;
        }

        final RecyclerView.ItemAnimator defaultItemAnimator = recyclerView.getItemAnimator();
        if ( null == defaultItemAnimator ) {
            return;
        }

        // Zero durations make adds, changes, moves and removes finish at once; a null view or
        // animator above leaves nothing to do.
        defaultItemAnimator.setAddDuration(0);
        defaultItemAnimator.setChangeDuration(0);
        defaultItemAnimator.setMoveDuration(0);
        defaultItemAnimator.setRemoveDuration(0);

        // Only a SimpleItemAnimator can turn off change animations, which cross-fade the old and
        // new row when an item changes.
        if (defaultItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) defaultItemAnimator).setSupportsChangeAnimations(false);
        }
    }

}
