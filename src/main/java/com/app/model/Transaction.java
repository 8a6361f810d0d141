package com.app.model;

/**
 * 거래 모델
 */
public final class Transaction {

    /** 로그 시각 */
    private long timestamp;
    /** 메모 */
    private String memo;
    /** 금액 */
    private long amount;
    /**
     * 상태
     */
    private int status;
    /** 세션 */
    private Session session;

    /**
     * 로그 시각 조회
     * @return 로그 시각
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 상태 설정
     * @param value 상태
     */
    public final void setStatus(int value) {
        // Any int is accepted; no status values are defined or checked here.
        this.status = value;
    }

    /**
     * 로그 시각 설정
     * @param value 로그 시각
     */
    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * 세션 설정
     * @param value 세션
     */
    public final void setSession(Session value) {
        // The Session is shared by reference, not copied; null is accepted.
        this.session = value;
    }

    /**
     * 메모 설정
     * @param value 메모
     */
    public final void setMemo(String value) {
        this.memo = value;
    }

    /**
     * 메모 조회
     * @return 메모
     */
    public final String getMemo() {
        return this.memo;
    }

    /**
     * 금액 설정
     * @param value 금액
     */
    public final void setAmount(long value) {
        // A long with no sign check, so negative amounts are stored as given.
        this.amount = value;
    }

    /**
     * 금액 조회
     * @return 금액
     */
    public final long getAmount() {
        return this.amount;
    }

    /**
     * 상태 조회
     * @return 상태
     */
    public final int getStatus() {
        return this.status;
    }

    /**
     * 세션 조회
     * @return 세션
     */
    public final Session getSession() {
        return this.session;
    }
}
