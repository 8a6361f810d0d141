package com.app.model;

/**
 * 크기 모델
 */
public final class Size {

    /** 너비 */
    private int width;
    /** 높이 */
    private int height;

    /**
     * 너비 설정
     * @param w 너비
     */
    public final void setWidth(int w) {
        // Size has setters only; width and height cannot be read back through this class.
        this.width = w;
    }

    /**
     * 높이 설정
     * @param h 높이
     */
    public final void setHeight(int h) {
        this.height = h;
    }
}
