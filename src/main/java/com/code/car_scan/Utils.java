/*
 * Static parallel lists of app icons, names and links, shared across screens.
 */
package com.code.car_scan;

import java.util.ArrayList;

public class Utils {
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
}
