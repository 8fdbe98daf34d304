package com.talvinex.boost.common;

/**
 * One row of the mode details list: the mode's name, its icon (a mipmap id) and its description
 * text.
 */
public class ModeDetailsBean {
    /**
     * All three fields are set once in the constructor; there are no setters.
     */
    private String name;
    private int imgId;
    private String details;

    public ModeDetailsBean(String name, int imgId, String details) {
        this.name = name;
        this.imgId = imgId;
        this.details = details;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }

    public String getDetails() {
        return details;
    }
}
