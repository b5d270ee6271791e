/*
 * Pairs a name with a mutable value; Accessors exposes it as one accessor under that name.
 */
package com.smile.gifshow.annotation.inject;

public class NamedParam {
    public String mName;
    public Object mParam;

    public NamedParam(String name, Object param) {
        mName = name;
        mParam = param;
    }

    public static NamedParam of(String name, Object param) {
        return new NamedParam(name, param);
    }

}
