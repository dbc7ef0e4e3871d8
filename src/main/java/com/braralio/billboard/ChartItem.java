package com.braralio.billboard;

/**
 * One line of a chart feed, as BillboardChart reads it from an RSS item.
 */
public class ChartItem {
    public String title;
    public String artist;
    public String chartItemTitle;
    public String rankThisWeek;
    public String rankLastWeek;
    public String description;
    public String category;
    public String pubDate;

    @Override
    public String toString() {
        // Gives something like "3. Artist - Title". A field left unset prints as "null".
        return rankThisWeek + ". " + artist + " - " + title;
    }
}
