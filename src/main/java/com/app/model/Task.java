package com.app.model;

import java.util.Calendar;

/**
 * 할 일 모델
 */
public final class Task {

    /** 시작 시각 */
    private long startTime;
    /** 우선순위 */
    private int priority;
    /** 제목 */
    private String title;
    /** 종료 시각 */
    private long endTime;
    /** 설명 */
    private String notes;
    /** 금액 */
    private double amount;
    /** 마감일 */
    private Calendar dueDate;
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
     * 금액 설정
     * @param value 금액
     */
    public final void setAmount(double value) {
        // Stored as a double, not a whole-unit count.
        this.amount = value;
    }

    /**
     * 상태 설정
     * @param value 상태
     */
    public final void setStatus(int value) {
        // status has no getter in this class.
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
     * 마감일 설정
     * @param value 마감일
     */
    public final void setDueDate(Calendar value) {
        // Calendar is mutable and the reference is kept as given, so later changes by the caller
        // move this task's due date.
        this.dueDate = value;
    }

    /**
     * 제목 조회
     * @return 제목
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 우선순위 설정
     * @param value 우선순위
     */
    public final void setPriority(int value) {
        this.priority = value;
    }

    /**
     * 종료 시각 설정
     * @param value 종료 시각
     */
    public final void setEndTime(long value) {
        // No check that endTime is after startTime; endTime has no getter here.
        this.endTime = value;
    }

    /**
     * 설명 설정
     * @param value 설명
     */
    public final void setNotes(String value) {
        this.notes = value;
    }

    /**
     * 설명 조회
     * @return 설명
     */
    public final String getNotes() {
        return this.notes;
    }

    /**
     * 금액 조회
     * @return 금액
     */
    public final double getAmount() {
        return this.amount;
    }

    /**
     * 마감일 조회
     * @return 마감일
     */
    public final Calendar getDueDate() {
        return this.dueDate;
    }

    /**
     * 우선순위 조회
     * @return 우선순위
     */
    public final int getPriority() {
        return this.priority;
    }
}
