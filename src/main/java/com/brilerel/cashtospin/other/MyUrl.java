package com.brilerel.cashtospin.other;

import java.util.List;

/**
 * Shape of native-lib's GetUrls JSON: {"myurl":[...]}.
 */
public class MyUrl {
    private List<String> myurl;

    public List<String> getMyurl() {
        return myurl;
    }
}
