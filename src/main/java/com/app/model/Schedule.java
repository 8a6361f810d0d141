package com.app.model;

/**
 * 일정 모델
 */
public final class Schedule {

    /** 시작 시각 */
    private long startTime;
    /** 종료 시각 */
    private long endTime;
    /** 제목 */
    private String title;
    /** 설명 */
    private String description;
    /** 상태 */
    private int status;

    /**
     * 시작 시각 조회
     * @return 시작 시각
     */
    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * 상태 설정
     * @param value 상태
     */
    public final void setStatus(int value) {
        this.status = value;
    }

    /**
     * 시작 시각 설정
     * @param value 시작 시각
     */
    public final void setStartTime(long value) {
        this.startTime = value;
    }

    /**
     * 제목 설정
     * @param value 제목
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * 제목 조회
     * @return 제목
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 종료 시각 설정
     * @param value 종료 시각
     */
    public final void setEndTime(long value) {
        // No ordering check against startTime. endTime, description and status can be set but not
        // read back through this class.
        this.endTime = value;
    }

    /**
     * 설명 설정
     * @param value 설명
     */
    public final void setDescription(String value) {
        this.description = value;
    }
}
