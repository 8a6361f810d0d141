package com.app.model;

/**
 * 메시지 모델
 */
public final class Message {

    /** 발송 시각 */
    private long sentAt;
    /** 수신 시각 */
    private long receivedAt;
    /** 만료 시각 */
    private long expiresAt;
    /** 발신자 */
    private String sender;
    /** 수신자 */
    private String recipient;
    /** 제목 */
    private String subject;
    /** 본문 */
    private String body;
    /** 우선순위 */
    private int priority;

    /**
     * 만료 시각 조회
     * @return 타임스탬프
     */
    public final long getExpiresAt() {
        // Nothing in this class compares expiresAt with the current time or with sentAt.
        return this.expiresAt;
    }

    /**
     * 우선순위 설정
     * @param value 우선순위
     */
    public final void setPriority(int value) {
        this.priority = value;
    }

    /**
     * 만료 시각 설정
     * @param value 만료 시각
     */
    public final void setExpiresAt(long value) {
        // No ordering among sentAt, receivedAt and expiresAt is checked.
        this.expiresAt = value;
    }

    /**
     * 본문 설정
     * @param body2 본문
     */
    public final void setBody(String body2) {
        // Null and empty bodies are accepted.
        this.body = body2;
    }

    /**
     * 본문 조회
     * @return 본문
     */
    public final String getBody() {
        return this.body;
    }

    /**
     * 발송 시각 설정
     * @param value 발송 시각
     */
    public final void setSentAt(long value) {
        this.sentAt = value;
    }

    /**
     * 발신자 설정
     * @param value 발신자
     */
    public final void setSender(String value) {
        this.sender = value;
    }

    /**
     * 우선순위 조회
     * @return 우선순위
     */
    public final int getPriorityValue() {
        // Named getPriorityValue; there is no getPriority.
        return this.priority;
    }

    /**
     * 수신 시각 설정
     * @param value 수신 시각
     */
    public final void setReceivedAt(long value) {
        this.receivedAt = value;
    }

    /**
     * 수신자 설정
     * @param value 수신자
     */
    public final void setRecipient(String value) {
        this.recipient = value;
    }

    /**
     * 발송 시각 조회
     * @return 발송 시각
     */
    public final long getSentAt() {
        return this.sentAt;
    }

    /**
     * 제목 설정
     * @param value 제목
     */
    public final void setSubject(String value) {
        this.subject = value;
    }

    /**
     * 발신자 조회
     * @return 발신자
     */
    public final String getSender() {
        return this.sender;
    }

    /**
     * 수신자 조회
     * @return 수신자
     */
    public final String getRecipient() {
        return this.recipient;
    }

    /**
     * 제목 조회
     * @return 제목
     */
    public final String getSubject() {
        return this.subject;
    }

    /**
     * 수신 시각 조회
     * @return 수신 시각
     */
    public final long getReceivedAt() {
        return this.receivedAt;
    }
}
