package com.app.model;

import java.util.Calendar;

/**
 * 현상금 목록 항목 모델
 */
public final class Task {

    /** 대상 갱 ID */
    private long targetGangId;
    /** 대상 아바타 ID */
    private int targetAvatarId;
    /** 대상 이름 */
    private String targetName;
    /** 지불한 갱 ID */
    private long paidByGangId;
    /** 지불한 갱 이름 */
    private String paidByName;
    /** 현상금 */
    private double bountyAmount;
    /** 마감일 */
    private Calendar dueDate;
    /** 대상 군대 ID */
    private int targetArmyId;

    /**
     * 대상 갱 ID 조회
     * @return 대상 갱 ID
     */
    public final long getTargetGangId() {
        return this.targetGangId;
    }

    /**
     * 현상금 설정
     * @param value 현상금
     */
    public final void setBountyAmount(double value) {
        // Stored as a double, not a whole-unit count.
        this.bountyAmount = value;
    }

    /**
     * 대상 군대 ID 설정
     * @param value 대상 군대 ID
     */
    public final void setTargetArmyId(int value) {
        // targetArmyId has no getter in this class.
        this.targetArmyId = value;
    }

    /**
     * 대상 갱 ID 설정
     * @param value 대상 갱 ID
     */
    public final void setTargetGangId(long value) {
        this.targetGangId = value;
    }

    /**
     * 대상 이름 설정
     * @param value 대상 이름
     */
    public final void setTargetName(String value) {
        this.targetName = value;
    }

    /**
     * 마감일 설정
     * @param value 마감일
     */
    public final void setDueDate(Calendar value) {
        // Calendar is mutable and the reference is kept as given, so later changes by the caller
        // move this entry's due date.
        this.dueDate = value;
    }

    /**
     * 대상 이름 조회
     * @return 대상 이름
     */
    public final String getTargetName() {
        return this.targetName;
    }

    /**
     * 대상 아바타 ID 설정
     * @param value 대상 아바타 ID
     */
    public final void setTargetAvatarId(int value) {
        this.targetAvatarId = value;
    }

    /**
     * 지불한 갱 ID 설정
     * @param value 지불한 갱 ID
     */
    public final void setPaidByGangId(long value) {
        // paidByGangId has no getter here.
        this.paidByGangId = value;
    }

    /**
     * 지불한 갱 이름 설정
     * @param value 지불한 갱 이름
     */
    public final void setPaidByName(String value) {
        this.paidByName = value;
    }

    /**
     * 지불한 갱 이름 조회
     * @return 지불한 갱 이름
     */
    public final String getPaidByName() {
        return this.paidByName;
    }

    /**
     * 현상금 조회
     * @return 현상금
     */
    public final double getBountyAmount() {
        return this.bountyAmount;
    }

    /**
     * 마감일 조회
     * @return 마감일
     */
    public final Calendar getDueDate() {
        return this.dueDate;
    }

    /**
     * 대상 아바타 ID 조회
     * @return 대상 아바타 ID
     */
    public final int getTargetAvatarId() {
        return this.targetAvatarId;
    }
}
