package com.app.model;

/**
 * 사용자 선호 설정 모델
 */
public final class Preferences {

    /** 설정 활성화 */
    private boolean enabled;
    /** 활성 상태 */
    private boolean active;
    /** 페이지 수 */
    private int pageCount;
    /** 오프셋 */
    private int offset;
    /** 기록 시각 */
    private long timestamp;
    /** 제목 */
    private String title;
    /** 작성자 */
    private String author;

    /**
     * 페이지 수 설정
     * @param pages 페이지 수
     */
    public final void setPageCount(int pages) {
        // No range check is made, so zero or negative page counts are stored as given. This class
        // has no getter for pageCount.
        this.pageCount = pages;
    }

    /**
     * 기록 시각 설정
     * @param tm 타임스탬프
     */
    public final void setTimestamp(long tm) {
        this.timestamp = tm;
    }

    /**
     * 제목 설정
     * @param value 제목
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * 활성 설정
     * @param flag 플래그
     */
    public final void setEnabled(boolean flag) {
        // enabled and active are separate flags; setting one never changes the other.
        this.enabled = flag;
    }

    /**
     * 활성 상태
     * @return 결과
     */
    public final boolean isEnabled() {
        // Returns false until setEnabled(true) is called, because the field starts at the boolean
        // default.
        return this.enabled;
    }

    /**
     * 오프셋 설정
     * @param value 오프셋
     */
    public final void setOffset(int value) {
        this.offset = value;
    }

    /**
     * 작성자 설정
     * @param author2 작성자
     */
    public final void setAuthor(String author2) {
        this.author = author2;
    }

    /**
     * 활성 설정
     * @param flag 플래그
     */
    public final void setActive(boolean flag) {
        this.active = flag;
    }

    /**
     * 활성 상태 여부
     * @return 활성 여부
     */
    public final boolean isActive() {
        return this.active;
    }

    /**
     * 기록 시각 조회
     * @return 타임스탬프
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 제목 조회
     * @return 제목
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 작성자 조회
     * @return 작성자
     */
    public final String getAuthor() {
        return this.author;
    }
}
