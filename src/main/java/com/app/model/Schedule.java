package com.app.model;

/**
 * 초대 모델
 */
public final class Schedule {

    /** 초대 ID */
    private long invitationId;
    /** 초대자 ID */
    private long invitorId;
    /** 초대자 이름 */
    private String invitorName;
    /** 이메일 */
    private String email;
    /** 상태 */
    private int status;

    /**
     * 초대 ID 조회
     * @return 초대 ID
     */
    public final long getInvitationId() {
        return this.invitationId;
    }

    /**
     * 상태 설정
     * @param value 상태
     */
    public final void setStatus(int value) {
        this.status = value;
    }

    /**
     * 초대 ID 설정
     * @param value 초대 ID
     */
    public final void setInvitationId(long value) {
        this.invitationId = value;
    }

    /**
     * 초대자 이름 설정
     * @param value 초대자 이름
     */
    public final void setInvitorName(String value) {
        this.invitorName = value;
    }

    /**
     * 초대자 이름 조회
     * @return 초대자 이름
     */
    public final String getInvitorName() {
        return this.invitorName;
    }

    /**
     * 초대자 ID 설정
     * @param value 초대자 ID
     */
    public final void setInvitorId(long value) {
        // invitorId, email and status can be set but not read back through this class.
        this.invitorId = value;
    }

    /**
     * 이메일 설정
     * @param value 이메일
     */
    public final void setEmail(String value) {
        this.email = value;
    }
}
