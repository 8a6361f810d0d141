package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 작업 결과 보고서
 */
public final class Report implements Serializable {

    /** 표시 상태 */
    private boolean visible = true;
    /** 레벨 */
    private int level = 0;
    /** 태그 */
    private String tag = "";
    /** 메모 */
    private String note = "";
    /** 너비 */
    private int width = 0;
    /** 높이 */
    private int height = 0;
    /** 순위 */
    private int rank = 0;
    /** 점수 */
    private int score = 0;
    /** 요약 */
    private String summary = "";
    /** URL */
    private String url;
    /** 라벨 */
    private String label;
    /** 항목 목록 */
    private List items;
    /** 생성 시각 */
    private long createdAt;
    /** 위도 */
    private double latitude = 0.0;
    /** 경도 */
    private double longitude = 0.0;
    /** 고도 */
    private double altitude = 0.0;

    /**
     * 위도 설정
     * @param v 위도
     */
    public final void setLatitude(double v) { this.latitude = v; }

    /**
     * 레벨 설정
     * @param v 레벨
     */
    public final void setLevel(int v) { this.level = v; }

    /**
     * 생성 시각 설정
     * @param tm 타임스탬프
     */
    public final void setCreatedAt(long tm) {
        // This class has no getter for createdAt, or for width, height, score and altitude-free
        // fields like rank and note's peers without readers; values set here are only stored.
        this.createdAt = tm;
    }

    /**
     * URL 설정
     * @param u URL
     */
    public final void setUrl(String u) {
        // tag, note and summary start as empty strings, but url and label start as null. Callers
        // of getUrl and getLabel must handle null.
        this.url = u;
    }

    /**
     * 항목 목록 설정
     * @param lst 항목 목록
     */
    public final void setItems(List lst) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getItems. The raw List type means element types are not checked.
        this.items = lst;
    }

    /**
     * 표시 상태 설정
     * @param v 표시 상태
     */
    public final void setVisible(boolean v) { this.visible = v; }

    /**
     * 표시 상태
     * @return 결과
     */
    public final boolean isVisible() { return this.visible; }

    /**
     * URL 조회
     * @return URL
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * 경도 설정
     * @param v 경도
     */
    public final void setLongitude(double v) { this.longitude = v; }

    /**
     * 너비 설정
     * @param v 너비
     */
    public final void setWidth(int v) { this.width = v; }

    /**
     * 라벨 설정
     * @param l 라벨
     */
    public final void setLabel(String l) {
        this.label = l;
    }

    /**
     * 항목 목록 조회
     * @return 결과
     */
    public final List getItems() {
        // Returns null if setItems was never called.
        return this.items;
    }

    /**
     * 고도 설정
     * @param v 고도
     */
    public final void setAltitude(double v) { this.altitude = v; }

    /**
     * 높이 설정
     * @param v 높이
     */
    public final void setHeight(int v) { this.height = v; }

    /**
     * 요약 설정
     * @param v 요약
     */
    public final void setSummary(String v) { this.summary = v; }

    /**
     * 라벨 조회
     * @return 결과
     */
    public final String getLabel() {
        // Null until setLabel is called, unlike the string fields that default to "".
        return this.label;
    }

    /**
     * 순위 설정
     * @param v 순위
     */
    public final void setRank(int v) { this.rank = v; }

    /**
     * 태그 설정
     * @param v 태그
     */
    public final void setTag(String v) { this.tag = v; }

    /**
     * 레벨 조회
     * @return 레벨
     */
    public final int getLevel() { return this.level; }

    /**
     * 점수 설정
     * @param v 점수
     */
    public final void setScore(int v) { this.score = v; }

    /**
     * 메모 설정
     * @param v 메모
     */
    public final void setNote(String v) { this.note = v; }

    /**
     * 태그 조회
     * @return 태그
     */
    public final String getTag() { return this.tag; }

    /**
     * 메모 조회
     * @return 메모
     */
    public final String getNote() { return this.note; }

    /**
     * 순위 조회
     * @return 순위
     */
    public final int getRank() { return this.rank; }

    /**
     * 요약 조회
     * @return 요약
     */
    public final String getSummary() { return this.summary; }

    /**
     * 위도 조회
     * @return 위도
     */
    public final double getLatitude() { return this.latitude; }

    /**
     * 경도 조회
     * @return 경도
     */
    public final double getLongitude() { return this.longitude; }

    /**
     * 고도 조회
     * @return 고도
     */
    public final double getAltitude() { return this.altitude; }
}
