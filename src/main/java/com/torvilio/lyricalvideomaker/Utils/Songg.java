package com.torvilio.lyricalvideomaker.Utils;

/**
 * Element type of Constant.aldata, which the screens only reset.
 */
public class Songg {
}
