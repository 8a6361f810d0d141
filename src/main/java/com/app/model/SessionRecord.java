package com.app.model;

/**
 * 세션 기록 모델
 */
public final class SessionRecord {

    /** 번호 */
    private int number;
    /** 개수 */
    private int count;
    /** 이름 */
    private String name;
    /** 세션 */
    private Session session;
    /** 상세 정보 */
    private Facility detail;

    /**
     * 개수 조회
     * @return 개수
     */
    public final int getCount() {
        // Only count can be read back; number, name, session and detail have setters but no
        // getters here.
        return this.count;
    }

    /**
     * 번호 설정
     * @param value 번호
     */
    public final void setNumber(int value) {
        this.number = value;
    }

    /**
     * 세션 설정
     * @param value 세션
     */
    public final void setSession(Session value) {
        // Stores the Session reference, so changes made through other holders of the same Session
        // are visible here. Null is accepted.
        this.session = value;
    }

    /**
     * 상세 정보 설정
     * @param value 상세 정보
     */
    public final void setDetail(Facility value) {
        this.detail = value;
    }

    /**
     * 이름 설정
     * @param value 이름
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * 개수 설정
     * @param value 개수
     */
    public final void setCount(int value) {
        this.count = value;
    }
}
