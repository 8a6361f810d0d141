package com.app.model;

import java.io.Serializable;

/**
 * 디바이스 정보 모델
 */
public final class DeviceInfo implements Serializable {

    /** 코드 */
    private int code;
    /** 포트 */
    private int port;
    /** 플래그 */
    private int flags;
    /** 모델 */
    private String model;
    /** 벤더 */
    private String vendor;
    /** 배치 크기 */
    private int batchSize;
    /** 시간초과 */
    private int timeoutMs;
    /** 별칭 */
    private String alias;
    /** 지역 */
    private String region;
    /** 라벨 */
    private String label = "";

    /**
     * 코드 조회
     * @return 코드
     */
    public final int getCode() {
        // Any int is accepted; no code values are defined here.
        return this.code;
    }

    /**
     * 코드 설정
     * @param code2 코드
     */
    public final void setCode(int code2) {
        this.code = code2;
    }

    /**
     * 별칭 설정
     * @param value 별칭
     */
    public final void setAlias(String value) {
        this.alias = value;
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
     * 포트 설정
     * @param value 포트
     */
    public final void setPort(int value) {
        this.port = value;
    }

    /**
     * 지역 설정
     * @param value 지역
     */
    public final void setRegion(String value) {
        this.region = value;
    }

    /**
     * 벤더 조회
     * @return 벤더
     */
    public final String getVendor() {
        return this.vendor;
    }

    /**
     * 플래그 설정
     * @param value 플래그
     */
    public final void setFlags(int value) {
        // The whole int is stored; no bit meanings are defined here.
        this.flags = value;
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
     * 배치 크기 설정
     * @param value 배치 크기
     */
    public final void setBatchSize(int value) {
        this.batchSize = value;
    }

    /**
     * 배치 크기 조회
     * @return 배치 크기
     */
    public final int getBatchSize() {
        return this.batchSize;
    }

    /**
     * 시간초과 설정
     * @param value 시간초과
     */
    public final void setTimeoutMs(int value) {
        // No range check; zero or negative values are stored as given.
        this.timeoutMs = value;
    }

    /**
     * 시간초과 조회
     * @return 시간초과
     */
    public final int getTimeoutMs() {
        return this.timeoutMs;
    }

    /**
     * 별칭 조회
     * @return 별칭
     */
    public final String getAlias() {
        return this.alias;
    }

    /**
     * 지역 조회
     * @return 지역
     */
    public final String getRegion() {
        return this.region;
    }
}
