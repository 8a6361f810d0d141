package com.app.model;

import java.io.Serializable;

/**
 * 국가 전쟁 현황 모델
 */
public final class DeviceInfo implements Serializable {

    /** 국가 ID */
    private int nationId;
    /** 빨간 불 수 */
    private int redLights;
    /** 초록 불 수 */
    private int greenLights;
    /** 모델 */
    private String model;
    /** 벤더 */
    private String vendor;
    /** 이긴 국가 ID */
    private int winningNationId;
    /** 진 국가 ID */
    private int losingNationId;
    /** 이긴 차이 */
    private String winningDifference;
    /** 진 차이 */
    private String losingDifference;
    /** 라벨 */
    private String label = "";

    /**
     * 국가 ID 조회
     * @return 국가 ID
     */
    public final int getNationId() {
        // Any int is accepted; no nation ids are defined here.
        return this.nationId;
    }

    /**
     * 국가 ID 설정
     * @param id 국가 ID
     */
    public final void setNationId(int id) {
        this.nationId = id;
    }

    /**
     * 이긴 차이 설정
     * @param value 이긴 차이
     */
    public final void setWinningDifference(String value) {
        this.winningDifference = value;
    }

    /**
     * 모델 조회
     * @return 모델
     */
    public final String getModel() {
        // model and vendor have no setters, so they read null unless the object was deserialized
        // with other values.
        return this.model;
    }

    /**
     * 빨간 불 수 설정
     * @param value 빨간 불 수
     */
    public final void setRedLights(int value) {
        this.redLights = value;
    }

    /**
     * 진 차이 설정
     * @param value 진 차이
     */
    public final void setLosingDifference(String value) {
        this.losingDifference = value;
    }

    /**
     * 벤더 조회
     * @return 벤더
     */
    public final String getVendor() {
        return this.vendor;
    }

    /**
     * 초록 불 수 설정
     * @param value 초록 불 수
     */
    public final void setGreenLights(int value) {
        // The count is stored as given.
        this.greenLights = value;
    }

    /**
     * 라벨 조회
     * @return 라벨
     */
    public final String getLabel() {
        // label has no setter, so it keeps its initial value unless deserialization supplies
        // another.
        return this.label;
    }

    /**
     * 이긴 국가 ID 설정
     * @param value 이긴 국가 ID
     */
    public final void setWinningNationId(int value) {
        this.winningNationId = value;
    }

    /**
     * 이긴 국가 ID 조회
     * @return 이긴 국가 ID
     */
    public final int getWinningNationId() {
        return this.winningNationId;
    }

    /**
     * 진 국가 ID 설정
     * @param value 진 국가 ID
     */
    public final void setLosingNationId(int value) {
        // No range check; zero or negative values are stored as given.
        this.losingNationId = value;
    }

    /**
     * 진 국가 ID 조회
     * @return 진 국가 ID
     */
    public final int getLosingNationId() {
        return this.losingNationId;
    }

    /**
     * 이긴 차이 조회
     * @return 이긴 차이
     */
    public final String getWinningDifference() {
        return this.winningDifference;
    }

    /**
     * 진 차이 조회
     * @return 진 차이
     */
    public final String getLosingDifference() {
        return this.losingDifference;
    }
}
