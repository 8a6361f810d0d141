package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 청구서 모델
 */
public final class Invoice implements Serializable {

    /** 생성 시각 */
    private long createdAt;
    /** 고객명 */
    private String customerName;
    /** 총액 */
    private double totalAmount;
    /** 수량 */
    private int quantity;
    /** 할인 */
    private int discount;
    /** 세금 */
    private int tax;
    /** 결제 처리 */
    private boolean paid;
    /** 항목 목록 — 청구서 아이템 */
    private List lineItems;
    /** 항목 개수 */
    private int itemCount;
    /** 세션 */
    private Session session;
    /** 환불 처리 */
    private boolean refunded;
    /** 항목 목록 — 청구서 결제 */
    private List payments;
    /** 무게(g) */
    private int weightGrams;
    /** 길이(cm) */
    private int lengthCm;
    /** 너비(cm) */
    private int widthCm;
    /** 높이(cm) */
    private int heightCm;
    /** 우선순위 */
    private int priority;
    /** 보관 처리 */
    private boolean archived;

    /**
     * 생성 시각 조회
     * @return 생성 시각
     */
    public final long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * 총액 설정
     * @param value 총액
     */
    public final void setTotalAmount(double value) {
        // Stored as given; it is not computed from quantity, discount or tax.
        this.totalAmount = value;
    }

    /**
     * 수량 설정
     * @param value 수량
     */
    public final void setQuantity(int value) {
        this.quantity = value;
    }

    /**
     * 생성 시각 설정
     * @param value 생성 시각
     */
    public final void setCreatedAt(long value) {
        this.createdAt = value;
    }

    /**
     * 세션 설정
     * @param value 세션
     */
    public final void setSession(Session value) {
        // Shares the Session reference; null is accepted.
        this.session = value;
    }

    /**
     * 고객명 설정
     * @param value 고객명
     */
    public final void setCustomerName(String value) {
        this.customerName = value;
    }

    /**
     * 항목 목록 — 청구서 아이템 설정
     * @param value 청구서 아이템
     */
    public final void setLineItems(List value) {
        // Keeps the caller's list reference; itemCount is not kept equal to its size.
        this.lineItems = value;
    }

    /**
     * 결제 처리 설정
     * @param value 결제 처리
     */
    public final void setPaid(boolean value) {
        // paid, refunded and archived are independent flags; setting one never changes another.
        this.paid = value;
    }

    /**
     * 고객명 조회
     * @return 고객명
     */
    public final String getCustomerName() {
        return this.customerName;
    }

    /**
     * 할인 설정
     * @param value 할인
     */
    public final void setDiscount(int value) {
        this.discount = value;
    }

    /**
     * 항목 목록 — 청구서 결제 설정
     * @param value 청구서 결제
     */
    public final void setPayments(List value) {
        // payments can be set but has no getter in this class.
        this.payments = value;
    }

    /**
     * 환불 처리 설정
     * @param value 환불 처리
     */
    public final void setRefunded(boolean value) {
        // refunded has no getter here.
        this.refunded = value;
    }

    /**
     * 총액 조회
     * @return 총액
     */
    public final double getTotalAmount() {
        return this.totalAmount;
    }

    /**
     * 세금 설정
     * @param value 세금
     */
    public final void setTax(int value) {
        this.tax = value;
    }

    /**
     * 보관 처리 설정
     * @param value 보관 처리
     */
    public final void setArchived(boolean value) {
        this.archived = value;
    }

    /**
     * 수량 조회
     * @return 수량
     */
    public final int getQuantity() {
        return this.quantity;
    }

    /**
     * 항목 개수 설정
     * @param value 항목 개수
     */
    public final void setItemCount(int value) {
        // Independent of lineItems; nothing keeps the two in agreement.
        this.itemCount = value;
    }

    /**
     * 할인 조회
     * @return 할인
     */
    public final int getDiscount() {
        return this.discount;
    }

    /**
     * 무게(g) 설정
     * @param value 무게(g)
     */
    public final void setWeightGrams(int value) {
        // A whole number of grams with no range check; dimensions are likewise whole centimetres.
        this.weightGrams = value;
    }

    /**
     * 세금 조회
     * @return 세금
     */
    public final int getTax() {
        return this.tax;
    }

    /**
     * 길이(cm) 설정
     * @param value 길이(cm)
     */
    public final void setLengthCm(int value) {
        this.lengthCm = value;
    }

    /**
     * 너비(cm) 설정
     * @param value 너비(cm)
     */
    public final void setWidthCm(int value) {
        this.widthCm = value;
    }

    /**
     * 결제 처리 상태 여부
     * @return 결제 처리 여부
     */
    public final boolean isPaid() {
        return this.paid;
    }

    /**
     * 항목 목록 — 청구서 아이템 조회
     * @return 청구서 아이템
     */
    public final List getLineItems() {
        return this.lineItems;
    }

    /**
     * 높이(cm) 설정
     * @param value 높이(cm)
     */
    public final void setHeightCm(int value) {
        this.heightCm = value;
    }

    /**
     * 항목 개수 조회
     * @return 항목 개수
     */
    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * 우선순위 설정
     * @param value 우선순위
     */
    public final void setPriority(int value) {
        this.priority = value;
    }

    /**
     * 세션 조회
     * @return 세션
     */
    public final Session getSession() {
        return this.session;
    }

    /**
     * 무게(g) 조회
     * @return 무게(g)
     */
    public final int getWeightGrams() {
        return this.weightGrams;
    }

    /**
     * 길이(cm) 조회
     * @return 길이(cm)
     */
    public final int getLengthCm() {
        return this.lengthCm;
    }

    /**
     * 너비(cm) 조회
     * @return 너비(cm)
     */
    public final int getWidthCm() {
        return this.widthCm;
    }

    /**
     * 높이(cm) 조회
     * @return 높이(cm)
     */
    public final int getHeightCm() {
        return this.heightCm;
    }

    /**
     * 우선순위 조회
     * @return 우선순위
     */
    public final int getPriority() {
        return this.priority;
    }

    /**
     * 보관 처리 상태 여부
     * @return 보관 처리 여부
     */
    public final boolean isArchived() {
        return this.archived;
    }
}
