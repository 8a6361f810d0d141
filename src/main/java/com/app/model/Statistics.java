package com.app.model;

import java.io.Serializable;

/**
 * 통계 모델
 */
public final class Statistics implements Serializable {

    /**
     * 오류 수
     */
    private int errors;
    /**
     * 히트 수
     */
    private int hits;
    /**
     * 총 용량
     */
    private long totalBytes;
    /** 미스 수 */
    private int misses;

    /**
     * 오류 수 조회
     * @return 오류 수
     */
    public final int getErrors() {
        // No method here writes errors or misses, so both read 0 unless the object was restored by
        // deserialization with other values.
        return this.errors;
    }

    /**
     * 히트 수 설정
     * @param value 값
     */
    public final void setHits(int value) {
        this.hits = value;
    }

    /**
     * 총 용량 설정
     * @param value 용량
     */
    public final void setTotalBytes(long value) {
        // Kept as a long while the counters are int, so byte totals above the int range still fit.
        this.totalBytes = value;
    }

    /**
     * 총 용량 조회
     * @return 용량
     */
    public final long getTotalBytes() {
        return this.totalBytes;
    }

    /**
     * 히트 수 조회
     * @return 히트 수
     */
    public final int getHits() {
        return this.hits;
    }

    /**
     * 미스 수 조회
     * @return 미스 수
     */
    public final int getMisses() {
        return this.misses;
    }
}
