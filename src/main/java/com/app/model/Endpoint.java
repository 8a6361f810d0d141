package com.app.model;

/**
 * 접속 정보 모델
 */
public final class Endpoint {

    /** 시작 시각 */
    private long startTime;
    /** 종료 시각 */
    private long endTime;
    /** 갱신 시각 */
    private long updateTime;
    /** 호스트 */
    private String host;
    /** 경로 */
    private String path;
    /** 토큰 */
    private String token;
    /** 재시도 */
    private int retries;
    /** 최대 재시도 */
    private int maxRetries;
    /** 시간초과 */
    private int timeout;

    /**
     * 갱신 시각 조회
     * @return 갱신 시각
     */
    public final long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * 재시도 설정
     * @param value 재시도
     */
    public final void setRetries(int value) {
        // Not compared with maxRetries; either value may exceed the other.
        this.retries = value;
    }

    /**
     * 갱신 시각 설정
     * @param value 갱신 시각
     */
    public final void setUpdateTime(long value) {
        // Independent of startTime and endTime; no ordering between the three is checked.
        this.updateTime = value;
    }

    /**
     * 토큰 설정
     * @param value 토큰
     */
    public final void setToken(String value) {
        // Stored as a plain String and returned unchanged by getToken.
        this.token = value;
    }

    /**
     * 토큰 조회
     * @return 토큰
     */
    public final String getToken() {
        return this.token;
    }

    /**
     * 최대 재시도 설정
     * @param value 최대 재시도
     */
    public final void setMaxRetries(int value) {
        this.maxRetries = value;
    }

    /**
     * 시작 시각 설정
     * @param value 시작 시각
     */
    public final void setStartTime(long value) {
        this.startTime = value;
    }

    /**
     * 호스트 설정
     * @param value 호스트
     */
    public final void setHost(String value) {
        // host and path are kept separately; nothing here joins or validates them.
        this.host = value;
    }

    /**
     * 재시도 조회
     * @return 재시도
     */
    public final int getRetries() {
        return this.retries;
    }

    /**
     * 시간초과 설정
     * @param value 시간초과
     */
    public final void setTimeout(int value) {
        // Any int is accepted, including zero and negative values.
        this.timeout = value;
    }

    /**
     * 종료 시각 설정
     * @param value 종료 시각
     */
    public final void setEndTime(long value) {
        this.endTime = value;
    }

    /**
     * 경로 설정
     * @param value 경로
     */
    public final void setPath(String value) {
        this.path = value;
    }

    /**
     * 시작 시각 조회
     * @return 시작 시각
     */
    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * 호스트 조회
     * @return 호스트
     */
    public final String getHost() {
        return this.host;
    }

    /**
     * 경로 조회
     * @return 경로
     */
    public final String getPath() {
        return this.path;
    }

    /**
     * 최대 재시도 조회
     * @return 최대 재시도
     */
    public final int getMaxRetries() {
        return this.maxRetries;
    }

    /**
     * 시간초과 조회
     * @return 시간초과
     */
    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * 종료 시각 조회
     * @return 종료 시각
     */
    public final long getEndTime() {
        return this.endTime;
    }
}
