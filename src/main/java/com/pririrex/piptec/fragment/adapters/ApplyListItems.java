/*
 * An immutable title-and-text pair for one card, read by ApplyAdapter when it binds a row.
 */
package com.pririrex.piptec.fragment.adapters;

/**
 * One card of the apply screen.
 */
public class ApplyListItems {

    private final String mTitle;
    private final String mText;

    public ApplyListItems(String title, String text) {
        mTitle = title;
        mText = text;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }
}
