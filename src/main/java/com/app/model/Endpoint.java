package com.app.model;

/**
 * 담벼락 메시지 모델
 */
public final class Endpoint {

    /** 메시지 ID */
    private long messageId;
    /** 갱 ID */
    private long gangId;
    /** 발신자 ID */
    private long senderId;
    /** 메시지 내용 */
    private String text;
    /** 발송 일시 */
    private String dateSent;
    /** 발신자 이름 */
    private String senderName;
    /** 종류 */
    private int type;
    /** 대상 군대 ID */
    private int targetArmyId;
    /** 아바타 ID */
    private int avatarId;

    /**
     * 발신자 ID 조회
     * @return 발신자 ID
     */
    public final long getSenderId() {
        return this.senderId;
    }

    /**
     * 종류 설정
     * @param value 종류
     */
    public final void setType(int value) {
        this.type = value;
    }

    /**
     * 발신자 ID 설정
     * @param value 발신자 ID
     */
    public final void setSenderId(long value) {
        this.senderId = value;
    }

    /**
     * 발신자 이름 설정
     * @param value 발신자 이름
     */
    public final void setSenderName(String value) {
        this.senderName = value;
    }

    /**
     * 발신자 이름 조회
     * @return 발신자 이름
     */
    public final String getSenderName() {
        return this.senderName;
    }

    /**
     * 대상 군대 ID 설정
     * @param value 대상 군대 ID
     */
    public final void setTargetArmyId(int value) {
        this.targetArmyId = value;
    }

    /**
     * 메시지 ID 설정
     * @param value 메시지 ID
     */
    public final void setMessageId(long value) {
        this.messageId = value;
    }

    /**
     * 메시지 내용 설정
     * @param value 메시지 내용
     */
    public final void setText(String value) {
        this.text = value;
    }

    /**
     * 종류 조회
     * @return 종류
     */
    public final int getType() {
        return this.type;
    }

    /**
     * 아바타 ID 설정
     * @param value 아바타 ID
     */
    public final void setAvatarId(int value) {
        this.avatarId = value;
    }

    /**
     * 갱 ID 설정
     * @param value 갱 ID
     */
    public final void setGangId(long value) {
        this.gangId = value;
    }

    /**
     * 발송 일시 설정
     * @param value 발송 일시
     */
    public final void setDateSent(String value) {
        this.dateSent = value;
    }

    /**
     * 메시지 ID 조회
     * @return 메시지 ID
     */
    public final long getMessageId() {
        return this.messageId;
    }

    /**
     * 메시지 내용 조회
     * @return 메시지 내용
     */
    public final String getText() {
        return this.text;
    }

    /**
     * 발송 일시 조회
     * @return 발송 일시
     */
    public final String getDateSent() {
        return this.dateSent;
    }

    /**
     * 대상 군대 ID 조회
     * @return 대상 군대 ID
     */
    public final int getTargetArmyId() {
        return this.targetArmyId;
    }

    /**
     * 아바타 ID 조회
     * @return 아바타 ID
     */
    public final int getAvatarId() {
        return this.avatarId;
    }

    /**
     * 갱 ID 조회
     * @return 갱 ID
     */
    public final long getGangId() {
        return this.gangId;
    }
}
