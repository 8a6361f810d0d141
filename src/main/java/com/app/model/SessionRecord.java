package com.app.model;

/**
 * 일일 선물 모델
 */
public final class SessionRecord {

    /** 날짜 카운터 */
    private int dayCounter;
    /** 선물 종류 */
    private int giftType;
    /** 값 */
    private String value;
    /** 선물 아이템 */
    private Session item;
    /** 선물 부동산 */
    private Facility property;

    /**
     * 선물 종류 조회
     * @return 선물 종류
     */
    public final int getGiftType() {
        // Only giftType can be read back; dayCounter, value, item and property have setters but no
        // getters here.
        return this.giftType;
    }

    /**
     * 날짜 카운터 설정
     * @param value 날짜 카운터
     */
    public final void setDayCounter(int value) {
        this.dayCounter = value;
    }

    /**
     * 선물 아이템 설정
     * @param value 선물 아이템
     */
    public final void setItem(Session value) {
        // Stores the Session reference, so changes made through other holders of the same Session
        // are visible here. Null is accepted.
        this.item = value;
    }

    /**
     * 선물 부동산 설정
     * @param value 선물 부동산
     */
    public final void setProperty(Facility value) {
        this.property = value;
    }

    /**
     * 값 설정
     * @param value 값
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * 선물 종류 설정
     * @param value 선물 종류
     */
    public final void setGiftType(int value) {
        this.giftType = value;
    }
}
