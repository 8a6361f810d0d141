package com.app.model;

import java.io.Serializable;

/**
 * 세션 모델
 */
public final class Session implements Serializable {

    /** 시작 시각 */
    private long startTime;
    /** 이름 */
    private String name;
    /** 히트 수 */
    private int hitCount;
    /** 미스 수 */
    private int missCount;
    /** 오류 수 */
    private int errorCount;
    /** X 오프셋 */
    private double offsetX;
    /** Y 오프셋 */
    private double offsetY;
    /** Z 오프셋 */
    private double offsetZ;
    /** 인덱스 */
    private int index;
    /** 한도 */
    private int limit;
    /** 코드 */
    private String code;
    /** 전체 항목 */
    private int total;
    /** 우선순위 */
    private int priority;
    /** 완료 여부 */
    private boolean finished;
    /** 일시정지 */
    private boolean paused;
    /** 토큰 */
    private String token;

    /**
     * 토큰 조회
     * @return 토큰
     */
    public final String getToken() {
        // Null until setToken is called; no format is checked.
        return this.token;
    }

    /**
     * X 오프셋 설정
     * @param ox X 좌표
     */
    public final void setOffsetX(double ox) {
        // offsetY has a setter but no getter here, while offsetX and offsetZ have both.
        this.offsetX = ox;
    }

    /**
     * 우선순위 설정
     * @param priority2 우선값
     */
    public final void setPriority(int priority2) {
        this.priority = priority2;
    }

    /**
     * 시작 시각 설정
     * @param st 시작 시각
     */
    public final void setStartTime(long st) {
        this.startTime = st;
    }

    /**
     * 토큰 설정
     * @param token2 토큰
     */
    public final void setToken(String token2) {
        this.token = token2;
    }

    /**
     * 일시정지 설정
     * @param flag 플래그
     */
    public final void setPaused(boolean flag) {
        // paused is independent of finished; pausing does not finish the session and finishing
        // does not clear paused.
        this.paused = flag;
    }

    /**
     * Y 오프셋 설정
     * @param oy Y 좌표
     */
    public final void setOffsetY(double oy) {
        this.offsetY = oy;
    }

    /**
     * 히트 수 설정
     * @param value 값
     */
    public final void setHitCount(int value) {
        this.hitCount = value;
    }

    /**
     * 이름 설정
     * @param name2 이름
     */
    public final void setName(String name2) {
        this.name = name2;
    }

    /**
     * 일시정지 상태 여부
     * @return 일시정지 여부
     */
    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * 우선순위 조회
     * @return 우선값
     */
    public final int getPriority() {
        return this.priority;
    }

    /**
     * Z 오프셋 설정
     * @param oz Z 좌표
     */
    public final void setOffsetZ(double oz) {
        this.offsetZ = oz;
    }

    /**
     * 히트 수 증가
     * @param delta 증가 값
     */
    public final void addHitCount(int delta) {
        // Plain int addition: a negative delta lowers the count, and overflow wraps, e.g.
        // Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE.
        this.hitCount = this.hitCount + delta;
    }

    /**
     * 코드 설정
     * @param code2 코드
     */
    public final void setCode(String code2) {
        this.code = code2;
    }

    /**
     * 시작 시각 조회
     * @return 시작 시각
     */
    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * 미스 수 설정
     * @param value 값
     */
    public final void setMissCount(int value) {
        this.missCount = value;
    }

    /**
     * 이름 조회
     * @return 이름
     */
    public final String getName() {
        return this.name;
    }

    /**
     * 오류 수 설정
     * @param value 값
     */
    public final void setErrorCount(int value) {
        this.errorCount = value;
    }

    /**
     * 히트 수 조회
     * @return 히트 수
     */
    public final int getHitCount() {
        return this.hitCount;
    }

    /**
     * 인덱스 설정
     * @param index 값
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * 미스 수 조회
     * @return 미스 수
     */
    public final int getMissCount() {
        return this.missCount;
    }

    /**
     * 한도 설정
     * @param value 한도
     */
    public final void setLimit(int value) {
        // limit is only stored; setIndex, setTotal and addTotal never compare against it.
        this.limit = value;
    }

    /**
     * 오류 수 조회
     * @return 오류 수
     */
    public final int getErrorCount() {
        return this.errorCount;
    }

    /**
     * 전체 항목 설정
     * @param total2 전체
     */
    public final void setTotal(int total2) {
        this.total = total2;
    }

    /**
     * X 오프셋 조회
     * @return X 좌표
     */
    public final double getOffsetX() {
        return this.offsetX;
    }

    /**
     * 전체 항목 증가
     * @param delta 증가 값
     */
    public final void addTotal(int delta) {
        // Same wrapping int addition as addHitCount; a negative delta is accepted.
        this.total = this.total + delta;
    }

    /**
     * Z 오프셋 조회
     * @return Z 좌표
     */
    public final double getOffsetZ() {
        return this.offsetZ;
    }

    /**
     * 인덱스 조회
     * @return 값
     */
    public final int getIndex() {
        return this.index;
    }

    /**
     * 전체 항목 조회
     * @return 전체
     */
    public final int getTotal() {
        return this.total;
    }

    /**
     * 한도 조회
     * @return 한도
     */
    public final int getLimit() {
        return this.limit;
    }

    /**
     * 코드 조회
     * @return 코드
     */
    public final String getCode() {
        return this.code;
    }

    /**
     * 완료 여부
     * @return 완료 여부
     */
    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * 완료 처리
     */
    public final void markFinished() {
        // One-way switch: no method in this class sets finished back to false.
        this.finished = true;
    }
}
