package com.brilerel.cashtospin.WheelView.model;

/**
 * One slot of the wheel: its label and fill color.
 */
public class LuckyItem {
    public String text;
    public int color;
}
