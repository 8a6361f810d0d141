package com.app.model;

/**
 * 뉴스 모델
 */
public final class Message {

    /** 뉴스 ID */
    private long newsId;
    /** 갱 ID */
    private long gangId;
    /** 시작한 갱 ID */
    private long initiatorId;
    /** 사건 */
    private String event;
    /** 결과 */
    private String result;
    /** 시각 */
    private String time;
    /** 시작한 갱 이름 */
    private String initiatorName;
    /** 종류 */
    private int type;

    /**
     * 시작한 갱 ID 조회
     * @return 시작한 갱 ID
     */
    public final long getInitiatorId() {
        return this.initiatorId;
    }

    /**
     * 종류 설정
     * @param value 종류
     */
    public final void setType(int value) {
        this.type = value;
    }

    /**
     * 시작한 갱 ID 설정
     * @param value 시작한 갱 ID
     */
    public final void setInitiatorId(long value) {
        this.initiatorId = value;
    }

    /**
     * 시작한 갱 이름 설정
     * @param initiatorName 시작한 갱 이름
     */
    public final void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    /**
     * 시작한 갱 이름 조회
     * @return 시작한 갱 이름
     */
    public final String getInitiatorName() {
        return this.initiatorName;
    }

    /**
     * 뉴스 ID 설정
     * @param value 뉴스 ID
     */
    public final void setNewsId(long value) {
        this.newsId = value;
    }

    /**
     * 사건 설정
     * @param value 사건
     */
    public final void setEvent(String value) {
        this.event = value;
    }

    /**
     * 종류 조회
     * @return 종류
     */
    public final int getType() {
        return this.type;
    }

    /**
     * 갱 ID 설정
     * @param value 갱 ID
     */
    public final void setGangId(long value) {
        this.gangId = value;
    }

    /**
     * 결과 설정
     * @param value 결과
     */
    public final void setResult(String value) {
        this.result = value;
    }

    /**
     * 뉴스 ID 조회
     * @return 뉴스 ID
     */
    public final long getNewsId() {
        return this.newsId;
    }

    /**
     * 시각 설정
     * @param value 시각
     */
    public final void setTime(String value) {
        this.time = value;
    }

    /**
     * 사건 조회
     * @return 사건
     */
    public final String getEvent() {
        return this.event;
    }

    /**
     * 결과 조회
     * @return 결과
     */
    public final String getResult() {
        return this.result;
    }

    /**
     * 시각 조회
     * @return 시각
     */
    public final String getTime() {
        return this.time;
    }

    /**
     * 갱 ID 조회
     * @return 갱 ID
     */
    public final long getGangId() {
        return this.gangId;
    }
}
