package com.brilerel.cashtospin.other;

import java.util.List;

/**
 * Shape of native-lib's Get*Params JSON: {"myprm":[...]}.
 */
public class MyPrm {
    private List<String> myprm;

    public List<String> getMyPrm() {
        return myprm;
    }
}
