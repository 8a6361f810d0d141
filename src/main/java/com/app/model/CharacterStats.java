package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 캐릭터 스탯 모델
 *
 * 일부 값은 0x312(786)와 XOR된 형태로 저장 필드에 보관되며,
 * 검사 필드가 저장 값과 일치할 때만 변경된다. 일치하지 않으면 초기값으로 되돌린다.
 */
public final class CharacterStats implements Serializable {

    /** 경험치 검사 값 */
    private int rankCheck;
    /** 너비 */
    private int width;
    /** 제목 */
    private String friendCode;
    /** 높이 */
    private int cashCounter;
    /** 깊이 */
    private int energyCounter;
    /** 실드 */
    private int healthCounter;
    /** 행운 */
    private int staminaCounter;
    /** 닉네임 */
    private String stageTitle;
    /** 설명 */
    private String description;
    /** 활성 상태 */
    private boolean sendGiftEnabled;
    /** 인벤토리 */
    private List inventory;
    /** 장비 */
    private List equipment;
    /** X 좌표 */
    private double posX;
    /** Y 좌표 */
    private double posY;
    /** Z 좌표 */
    private double posZ;
    /** 최근 접속 시각 검사 값 */
    private long lastSeenCheck;
    /** X 배율 */
    private double latitude;
    /** Y 배율 */
    private double longitude;
    /** 한 줄 소개 */
    private String tagline;
    /** 잠금 */
    private boolean locked;
    /** 숨김 */
    private boolean hidden;
    /** 회전각 */
    private double specialCash;
    /** 프레임 수 */
    private int numberOfSpecialJobs;
    /** 열 수 */
    private int numberOfSpecialItems;
    /** 이미지 경로 */
    private String iconPath;
    /** 사운드 경로 */
    private String soundPath;
    /** 지연 */
    private int delay;
    /** 재사용 대기 */
    private int cooldown;
    /** 패배 횟수 */
    private int defeatCount;
    /** 보너스 */
    private int bonus;
    /** 개수 */
    private int avatarId;
    /** 점수 */
    private int purchasedRespectPointsBoard;
    /** 목숨 */
    private int winLossBoard;
    /** 스테이지 */
    private int recruitBoard;
    /** 부제 */
    private String stageCompletionBoard;
    /** 턴 수 */
    private int bountyKillerBoard;
    /** 무음 */
    private boolean muted;
    /** 표시 상태 */
    private boolean tutorialMode;
    /** 보고서 */
    private Report report;
    /** 라벨 */
    private String label;
    /** 명중 수 */
    private int challengesWon;
    /** 빗나간 수 */
    private int fightsLost;
    /** 오류 수 */
    private int securityWall;
    /** 재시도 수 */
    private int suicideAttackers;
    /** 지속 시간 */
    private int topStrength;
    /** 처치 수 */
    private int numberOfJobs;
    /** 사망 수 */
    private int fightsWon;
    /** 패배 수 */
    private int killCount;
    /** 무승부 수 */
    private int bountyKills;
    /** 연속 기록 */
    private int deathCount;
    /** 보유금 */
    private double bankBalance;
    /** 무게 검사 값 */
    private double weightCheck;
    /** 레벨 검사 값 */
    private int levelCheck;
    /** 수비 검사 값 */
    private int defenseCheck;
    /** 마나 검사 값 */
    private int manaCheck;
    /** 스피드 검사 값 */
    private int speedCheck;
    /** 골드 검사 값 */
    private int goldCheck;
    /** 방어력 검사 값 */
    private int armorCheck;
    /** 공격력 검사 값 */
    private int attackCheck;
    /** 체력 검사 값 */
    private int healthCheck;
    /** 생성 시각 */
    private long createdAt;
    /** 우선순위 */
    private int priority;
    /** 생성 빈도 */
    private int spawnRate;
    /** 용량 */
    private int capacity;
    /** XOR 저장 값 — 최근 접속 시각 */
    private long lastSeenStore = 786L;
    /** XOR 저장 값 — 레벨 */
    private int levelStore = 786;
    /** XOR 저장 값 — 마나 */
    private int manaStore = 786;
    /** XOR 저장 값 — 골드 */
    private int goldStore = 786;
    /** 인코딩 저장 값 — 무게 */
    private String weightStore = encodeDouble(weightCheck);
    /** XOR 저장 값 — 방어력 */
    private int armorStore = 786;
    /** XOR 저장 값 — 스피드 */
    private int speedStore = 786;
    /** XOR 저장 값 — 수비 */
    private int defenseStore = 786;
    /** XOR 저장 값 — 공격력 */
    private int attackStore = 786;
    /** XOR 저장 값 — 체력 */
    private int healthStore = 786;
    /** XOR 저장 값 — 경험치 */
    private int rankStore = 786;
    /** 노트 */
    private String notes = "";
    /** 현상금 상태 */
    private int bountyStatus;

    /**
     * Stores v shifted by 786.0 as a hex float string, e.g. v = 1.5 gives
     * Double.toHexString(787.5). It also runs in weightStore's field initializer while weightCheck
     * is still 0.0, so a new object holds the encoding of 786.0 and getCash() returns 0.0.
     */
    private static String encodeDouble(double v) {
        String result;
        try {
            result = Double.toHexString(786.0 + v);
        } catch (Exception e) {
            result = "0.0";
        }
        return result;
    }

    /**
     * Inverse of encodeDouble: Double.parseDouble accepts hex float syntax, and 786.0 is
     * subtracted back. A string that is not a valid double throws NumberFormatException.
     */
    private static double decodeDouble(String s) {
        return Double.parseDouble(s) - 786.0;
    }

    /**
     * 현재 에너지 조회
     * @return 현재 에너지
     */
    public final int getCurrentEnergy() {
        // XOR with 0x312 a second time restores the original value. A fresh object's store of 786
        // equals 0x312, so it reads as 0.
        return levelStore ^ 0x312;
    }

    /**
     * 방어력 설정
     * @param v 방어력
     */
    public final void setDefenseStrength(int v) {
        // Writes only while healthCheck still equals the decoded store. Both start in step (check
        // 0, store 786 ^ 0x312 = 0), so the first call succeeds. Example: v = 100 stores 100 ^
        // 0x312 = 886, and getDefenseStrength() returns 886 ^ 0x312 = 100.
        if (healthCheck == (healthStore ^ 0x312)) {
            healthStore = v ^ 0x312;
            healthCheck = v;
        } else {
            // On a mismatch the requested value is dropped and the pair is reset so
            // getDefenseStrength() reads 0. Check and store are then back in step, so the next call
            // writes normally.
            healthCheck = 0;
            healthStore = 786;
        }
    }

    /**
     * 최대 에너지 조회
     * @return 최대 에너지
     */
    public final int getMaxEnergy() {
        // Reads 0 until setMaxEnergy succeeds, because defenseStore starts at 786.
        return defenseStore ^ 0x312;
    }

    /**
     * 레벨 설정
     * @param p 레벨
     */
    public final void setGangLevel(int p) {
        this.priority = p;
    }

    /**
     * 현재 체력 조회
     * @return 현재 체력
     */
    public final int getCurrentHealth() {
        return manaStore ^ 0x312;
    }

    /**
     * 레벨 경험치 설정
     * @param value 레벨 경험치
     */
    public final void setLevelExp(int value) {
        this.spawnRate = value;
    }

    /**
     * 최대 체력 조회
     * @return 최대 체력
     */
    public final int getMaxHealth() {
        return speedStore ^ 0x312;
    }

    /**
     * 레벨 최대 경험치 설정
     * @param c 레벨 최대 경험치
     */
    public final void setLevelMaxExp(int c) {
        this.capacity = c;
    }

    /**
     * 현재 스태미나 조회
     * @return 현재 스태미나
     */
    public final int getCurrentStamina() {
        return goldStore ^ 0x312;
    }

    /**
     * 스킬 포인트 설정
     * @param v 스킬 포인트
     */
    public final void setSkillPoints(int v) {
        // Same guarded write as setDefenseStrength, using rankCheck and rankStore.
        if (rankCheck == (rankStore ^ 0x312)) {
            rankStore = v ^ 0x312;
            rankCheck = v;
        } else {
            // On a mismatch v is ignored and the rank goes back to 0.
            rankCheck = 0;
            rankStore = 786;
        }
    }

    /**
     * 최대 스태미나 조회
     * @return 최대 스태미나
     */
    public final int getMaxStamina() {
        return armorStore ^ 0x312;
    }

    /**
     * 존경 포인트 설정
     * @param w 존경 포인트
     */
    public final void setRespectPoints(int w) {
        this.width = w;
    }

    /**
     * 공격력 조회
     * @return 공격력
     */
    public final int getAttackStrength() {
        return attackStore ^ 0x312;
    }

    /**
     * 현금 카운터 설정
     * @param h 현금 카운터
     */
    public final void setCashCounter(int h) {
        this.cashCounter = h;
    }

    /**
     * 방어력 조회
     * @return 방어력
     */
    public final int getDefenseStrength() {
        return healthStore ^ 0x312;
    }

    /**
     * 에너지 카운터 설정
     * @param d 에너지 카운터
     */
    public final void setEnergyCounter(int d) {
        this.energyCounter = d;
    }

    /**
     * 경험치 조회
     * @return 경험치
     */
    public final long getExperiencePoints() {
        return this.createdAt;
    }

    /**
     * 체력 카운터 설정
     * @param value 체력 카운터
     */
    public final void setHealthCounter(int value) {
        this.healthCounter = value;
    }

    /**
     * 레벨 조회
     * @return 레벨
     */
    public final int getGangLevel() {
        return this.priority;
    }

    /**
     * 스태미나 카운터 설정
     * @param value 스태미나 카운터
     */
    public final void setStaminaCounter(int value) {
        this.staminaCounter = value;
    }

    /**
     * 레벨 경험치 조회
     * @return 레벨 경험치
     */
    public final int getLevelExp() {
        return this.spawnRate;
    }

    /**
     * 특별 작업 수 설정
     * @param f 특별 작업 수
     */
    public final void setNumberOfSpecialJobs(int f) {
        this.numberOfSpecialJobs = f;
    }

    /**
     * 레벨 최대 경험치 조회
     * @return 레벨 최대 경험치
     */
    public final int getLevelMaxExp() {
        return this.capacity;
    }

    /**
     * 특별 아이템 수 설정
     * @param c 특별 아이템 수
     */
    public final void setNumberOfSpecialItems(int c) {
        this.numberOfSpecialItems = c;
    }

    /**
     * 스킬 포인트 조회
     * @return 스킬 포인트
     */
    public final int getSkillPoints() {
        return rankStore ^ 0x312;
    }

    /**
     * 존경 포인트 조회
     * @return 존경 포인트
     */
    public final int getRespectPoints() {
        return this.width;
    }

    /**
     * 친구 코드 조회
     * @return 친구 코드
     */
    public final String getFriendCode() {
        return this.friendCode;
    }

    /**
     * 현금 카운터 조회
     * @return 현금 카운터
     */
    public final int getCashCounter() {
        return this.cashCounter;
    }

    /**
     * 에너지 카운터 조회
     * @return 에너지 카운터
     */
    public final int getEnergyCounter() {
        return this.energyCounter;
    }

    /**
     * 체력 카운터 조회
     * @return 체력 카운터
     */
    public final int getHealthCounter() {
        return this.healthCounter;
    }

    /**
     * 스태미나 카운터 조회
     * @return 스태미나 카운터
     */
    public final int getStaminaCounter() {
        return this.staminaCounter;
    }

    /**
     * 인벤토리 조회
     * @return 인벤
     */
    public final List getInventory() {
        // Returns the stored reference, null until setInventory is called; changes made through it
        // alter this object's list.
        return this.inventory;
    }

    /**
     * 장비 조회
     * @return 장비
     */
    public final List getEquipment() {
        return this.equipment;
    }

    /**
     * 총수입 조회
     * @return 총수입
     */
    public final double getTotalIncome() {
        return this.posX;
    }

    /**
     * 총유지비 조회
     * @return 총유지비
     */
    public final double getTotalUpkeep() {
        return this.posY;
    }

    /**
     * 위도 조회
     * @return 위도
     */
    public final double getLatitude() {
        return this.latitude;
    }

    /**
     * 경도 조회
     * @return 경도
     */
    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * 숨김 여부
     * @return 숨김
     */
    public final boolean isHidden() {
        return this.hidden;
    }

    /**
     * 은행 잔고 설정
     * @param v 은행 잔고
     */
    public final void setBankBalance(double v) {
        // Unlike the guarded stats, the bank balance is stored plain with no check field.
        this.bankBalance = v;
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
        if (lastSeenCheck == (lastSeenStore ^ 0x312L)) {
            lastSeenStore = value ^ 0x312L;
            lastSeenCheck = value;
        } else {
            lastSeenCheck = lastSeenStore ^ 0x312L;
        }
    }

    /**
     * 보고서 설정
     * @param value 보고서
     */
    public final void setReport(Report value) {
        // Stores the Report reference as given; null is accepted and later changes to that Report
        // are visible here.
        this.report = value;
    }

    /**
     * 설명 설정
     * @param v 설명
     */
    public final void setDescription(String v) {
        this.description = v;
    }

    /**
     * 장비 설정
     * @param lst 장비
     */
    public final void setEquipment(List lst) {
        this.equipment = lst;
    }

    /**
     * 선물 보내기 사용 설정
     * @param v 선물 보내기 사용
     */
    public final void setSendGiftEnabled(boolean v) {
        this.sendGiftEnabled = v;
    }

    /**
     * 선물 보내기 사용 조회
     * @return 선물 보내기 사용
     */
    public final boolean isSendGiftEnabled() {
        return this.sendGiftEnabled;
    }

    /**
     * 특별 현금 조회
     * @return 특별 현금
     */
    public final double getSpecialCash() {
        return this.specialCash;
    }

    /**
     * 특별 작업 수 조회
     * @return 특별 작업 수
     */
    public final int getNumberOfSpecialJobs() {
        return this.numberOfSpecialJobs;
    }

    /**
     * 특별 아이템 수 조회
     * @return 특별 아이템 수
     */
    public final int getNumberOfSpecialItems() {
        return this.numberOfSpecialItems;
    }

    /**
     * 설명 조회
     * @return 설명
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * 현금 설정
     * @param v 현금
     */
    public final void setCash(double v) {
        // The check re-encodes weightCheck and compares the strings, so it holds whenever the
        // pair was written together, even when the 786.0 shift rounds the value.
        if (weightStore.equals(encodeDouble(weightCheck))) {
            weightStore = encodeDouble(v);
            weightCheck = v;
        } else {
            // The reset stores the encoding of 786.0, so getCash() reads 0.0 and the pair is
            // back in step.
            weightCheck = 0.0;
            weightStore = encodeDouble(0.0);
        }
    }

    /**
     * 스테이지 ID 설정
     * @param value 스테이지 ID
     */
    public final void setStageId(int value) {
        this.bonus = value;
    }

    /**
     * 경험치 설정
     * @param v 경험치
     */
    public final void setExperiencePoints(long v) {
        this.createdAt = v;
    }

    /**
     * 스테이지 제목 설정
     * @param v 스테이지 제목
     */
    public final void setStageTitle(String v) {
        this.stageTitle = v;
    }

    /**
     * 인벤토리 설정
     * @param v 인벤
     */
    public final void setInventory(List v) {
        // Keeps the caller's list reference rather than a copy.
        this.inventory = v;
    }

    /**
     * 튜토리얼 모드 설정
     * @param v 튜토리얼 모드
     */
    public final void setTutorialMode(boolean v) {
        this.tutorialMode = v;
    }

    /**
     * 스테이지 제목 조회
     * @return 스테이지 제목
     */
    public final String getStageTitle() {
        return this.stageTitle;
    }

    /**
     * 총수입 설정
     * @param v 총수입
     */
    public final void setTotalIncome(double v) {
        this.posX = v;
    }

    /**
     * 구매 존경 포인트 순위 점수 설정
     * @param value 구매 존경 포인트 순위 점수
     */
    public final void setPurchasedRespectPointsBoard(int value) {
        this.purchasedRespectPointsBoard = value;
    }

    /**
     * 노트 설정
     * @param value 노트
     */
    public final void setNotes(String value) {
        this.notes = value;
    }

    /**
     * 무음 설정
     * @param value 무음
     */
    public final void setMuted(boolean value) {
        this.muted = value;
    }

    /**
     * 노트 조회
     * @return 노트
     */
    public final String getNotes() {
        return this.notes;
    }

    /**
     * 총유지비 설정
     * @param v 총유지비
     */
    public final void setTotalUpkeep(double v) {
        this.posY = v;
    }

    /**
     * 승패 순위 점수 설정
     * @param value 승패 순위 점수
     */
    public final void setWinLossBoard(int value) {
        this.winLossBoard = value;
    }

    /**
     * 스테이지 완료 순위 점수 설정
     * @param v 스테이지 완료 순위 점수
     */
    public final void setStageCompletionBoard(String v) {
        this.stageCompletionBoard = v;
    }

    /**
     * 잠금 설정
     * @param value 잠금
     */
    public final void setLocked(boolean value) {
        this.locked = value;
    }

    /**
     * 현금 흐름 설정
     * @param v 현금 흐름
     */
    public final void setCashFlow(double v) {
        this.posZ = v;
    }

    /**
     * 모집 순위 점수 설정
     * @param value 모집 순위 점수
     */
    public final void setRecruitBoard(int value) {
        this.recruitBoard = value;
    }

    /**
     * 이름 설정
     * @param v 이름
     */
    public final void setName(String v) {
        this.label = v;
    }

    /**
     * 숨김 설정
     * @param v 숨김
     */
    public final void setHidden(boolean v) {
        this.hidden = v;
    }

    /**
     * 튜토리얼 모드 조회
     * @return 튜토리얼 모드
     */
    public final boolean isTutorialMode() {
        return this.tutorialMode;
    }

    /**
     * 아바타 ID 조회
     * @return 아바타 ID
     */
    public final int getAvatarId() {
        return this.avatarId;
    }

    /**
     * 위도 설정
     * @param value 위도
     */
    public final void setLatitude(double value) {
        this.latitude = value;
    }

    /**
     * 현상금 사냥꾼 순위 점수 설정
     * @param value 현상금 사냥꾼 순위 점수
     */
    public final void setBountyKillerBoard(int value) {
        this.bountyKillerBoard = value;
    }

    /**
     * 친구 코드 설정
     * @param v 친구 코드
     */
    public final void setFriendCode(String v) {
        this.friendCode = v;
    }

    /**
     * 스테이지 ID 조회
     * @return 스테이지 ID
     */
    public final int getStageId() {
        return this.bonus;
    }

    /**
     * 경도 설정
     * @param value 경도
     */
    public final void setLongitude(double value) {
        this.longitude = value;
    }

    /**
     * 지연 설정
     * @param value 지연
     */
    public final void setDelay(int value) {
        this.delay = value;
    }

    /**
     * 한 줄 소개 설정
     * @param v 한 줄 소개
     */
    public final void setTagline(String v) {
        this.tagline = v;
    }

    /**
     * 구매 존경 포인트 순위 점수 조회
     * @return 구매 존경 포인트 순위 점수
     */
    public final int getPurchasedRespectPointsBoard() {
        return this.purchasedRespectPointsBoard;
    }

    /**
     * 특별 현금 설정
     * @param deg 특별 현금
     */
    public final void setSpecialCash(double deg) {
        this.specialCash = deg;
    }

    /**
     * 재사용 대기 설정
     * @param value 재사용 대기
     */
    public final void setCooldown(int value) {
        this.cooldown = value;
    }

    /**
     * 이미지 경로 설정
     * @param v 이미지 경로
     */
    public final void setIconPath(String v) {
        this.iconPath = v;
    }

    /**
     * 승패 순위 점수 조회
     * @return 승패 순위 점수
     */
    public final int getWinLossBoard() {
        return this.winLossBoard;
    }

    /**
     * 갱 규모 설정
     * @param value 갱 규모
     */
    public final void setGangSize(int value) {
        this.defeatCount = value;
    }

    /**
     * 갱 규모 조회
     * @return 갱 규모
     */
    public final int getGangSize() {
        return this.defeatCount;
    }

    /**
     * 사운드 경로 설정
     * @param v 사운드 경로
     */
    public final void setSoundPath(String v) {
        this.soundPath = v;
    }

    /**
     * 모집 순위 점수 조회
     * @return 모집 순위 점수
     */
    public final int getRecruitBoard() {
        return this.recruitBoard;
    }

    /**
     * 승리한 도전 수 설정
     * @param value 승리한 도전 수
     */
    public final void setChallengesWon(int value) {
        this.challengesWon = value;
    }

    /**
     * 스테이지 완료 순위 점수 조회
     * @return 스테이지 완료 순위 점수
     */
    public final String getStageCompletionBoard() {
        return this.stageCompletionBoard;
    }

    /**
     * 패배한 전투 수 설정
     * @param value 패배한 전투 수
     */
    public final void setFightsLost(int value) {
        this.fightsLost = value;
    }

    /**
     * 현상금 사냥꾼 순위 점수 조회
     * @return 현상금 사냥꾼 순위 점수
     */
    public final int getBountyKillerBoard() {
        return this.bountyKillerBoard;
    }

    /**
     * 보안벽 설정
     * @param value 보안벽
     */
    public final void setSecurityWall(int value) {
        this.securityWall = value;
    }

    /**
     * 보안벽 조회
     * @return 보안벽
     */
    public final int getSecurityWall() {
        return this.securityWall;
    }

    /**
     * 현상금 상태 설정
     * @param value 현상금 상태
     */
    public final void setBountyStatus(int value) {
        this.bountyStatus = value;
    }

    /**
     * 보고서 조회
     * @return 보고서
     */
    public final Report getReport() {
        return this.report;
    }

    /**
     * 자살 공격자 수 설정
     * @param value 자살 공격자 수
     */
    public final void setSuicideAttackers(int value) {
        this.suicideAttackers = value;
    }

    /**
     * 갱 ID 조회
     * @return 갱 ID
     */
    public final long getGangId() {
        // Uses the long mask 0x312L; a fresh object's lastSeenStore of 786L reads as 0.
        return lastSeenStore ^ 0x312L;
    }

    /**
     * 최고 전투력 설정
     * @param value 최고 전투력
     */
    public final void setTopStrength(int value) {
        this.topStrength = value;
    }

    /**
     * 이름 조회
     * @return 이름
     */
    public final String getName() {
        return this.label;
    }

    /**
     * 작업 수 설정
     * @param value 작업 수
     */
    public final void setNumberOfJobs(int value) {
        this.numberOfJobs = value;
    }

    /**
     * 승리한 도전 수 조회
     * @return 승리한 도전 수
     */
    public final int getChallengesWon() {
        return this.challengesWon;
    }

    /**
     * 현상금 처치 수 설정
     * @param value 현상금 처치 수
     */
    public final void setBountyKills(int value) {
        this.bountyKills = value;
    }

    /**
     * 패배한 전투 수 조회
     * @return 패배한 전투 수
     */
    public final int getFightsLost() {
        return this.fightsLost;
    }

    /**
     * 사망 수 설정
     * @param value 사망 수
     */
    public final void setDeathCount(int value) {
        this.deathCount = value;
    }

    /**
     * 자살 공격자 수 조회
     * @return 자살 공격자 수
     */
    public final int getSuicideAttackers() {
        return this.suicideAttackers;
    }

    /**
     * 처치 수 설정
     * @param value 처치 수
     */
    public final void setKillCount(int value) {
        this.killCount = value;
    }

    /**
     * 최고 전투력 조회
     * @return 최고 전투력
     */
    public final int getTopStrength() {
        return this.topStrength;
    }

    /**
     * 승리한 전투 수 설정
     * @param value 승리한 전투 수
     */
    public final void setFightsWon(int value) {
        this.fightsWon = value;
    }

    /**
     * 작업 수 조회
     * @return 작업 수
     */
    public final int getNumberOfJobs() {
        return this.numberOfJobs;
    }

    /**
     * 현재 에너지 설정
     * @param v 현재 에너지
     */
    public final void setCurrentEnergy(int v) {
        // Same guarded write as setDefenseStrength; a mismatch resets the energy to 0 instead of
        // applying v.
        if (levelCheck == (levelStore ^ 0x312)) {
            levelStore = v ^ 0x312;
            levelCheck = v;
        } else {
            levelCheck = 0;
            levelStore = 786;
        }
    }

    /**
     * 승리한 전투 수 조회
     * @return 승리한 전투 수
     */
    public final int getFightsWon() {
        return this.fightsWon;
    }

    /**
     * 최대 에너지 설정
     * @param v 최대 에너지
     */
    public final void setMaxEnergy(int v) {
        // Same guarded write as setDefenseStrength, on defenseCheck and defenseStore.
        if (defenseCheck == (defenseStore ^ 0x312)) {
            defenseStore = v ^ 0x312;
            defenseCheck = v;
        } else {
            defenseCheck = 0;
            defenseStore = 786;
        }
    }

    /**
     * 처치 수 조회
     * @return 처치 수
     */
    public final int getKillCount() {
        return this.killCount;
    }

    /**
     * 현재 체력 설정
     * @param v 현재 체력
     */
    public final void setCurrentHealth(int v) {
        // Same guarded write as setDefenseStrength; on a mismatch health goes back to 0.
        if (manaCheck == (manaStore ^ 0x312)) {
            manaStore = v ^ 0x312;
            manaCheck = v;
        } else {
            manaCheck = 0;
            manaStore = 786;
        }
    }

    /**
     * 현상금 처치 수 조회
     * @return 현상금 처치 수
     */
    public final int getBountyKills() {
        return this.bountyKills;
    }

    /**
     * 최대 체력 설정
     * @param v 최대 체력
     */
    public final void setMaxHealth(int v) {
        // Same guarded write as setDefenseStrength, on speedCheck and speedStore.
        if (speedCheck == (speedStore ^ 0x312)) {
            speedStore = v ^ 0x312;
            speedCheck = v;
        } else {
            speedCheck = 0;
            speedStore = 786;
        }
    }

    /**
     * 사망 수 조회
     * @return 사망 수
     */
    public final int getDeathCount() {
        return this.deathCount;
    }

    /**
     * 현재 스태미나 설정
     * @param v 현재 스태미나
     */
    public final void setCurrentStamina(int v) {
        // Same guarded write as setDefenseStrength; on a mismatch stamina goes back to 0 and v is
        // dropped.
        if (goldCheck == (goldStore ^ 0x312)) {
            goldStore = v ^ 0x312;
            goldCheck = v;
        } else {
            goldCheck = 0;
            goldStore = 786;
        }
    }

    /**
     * 은행 잔고 조회
     * @return 은행 잔고
     */
    public final double getBankBalance() {
        return this.bankBalance;
    }

    /**
     * 최대 스태미나 설정
     * @param v 최대 스태미나
     */
    public final void setMaxStamina(int v) {
        // Same guarded write as setDefenseStrength, on armorCheck and armorStore.
        if (armorCheck == (armorStore ^ 0x312)) {
            armorStore = v ^ 0x312;
            armorCheck = v;
        } else {
            armorCheck = 0;
            armorStore = 786;
        }
    }

    /**
     * 현금 조회
     * @return 현금
     */
    public final double getCash() {
        // Decodes from weightStore only; weightCheck is not consulted when reading.
        return decodeDouble(this.weightStore);
    }

    /**
     * 공격력 설정
     * @param v 공격력
     */
    public final void setAttackStrength(int v) {
        // Same guarded write as setDefenseStrength; a mismatch resets attack to 0.
        if (attackCheck == (attackStore ^ 0x312)) {
            attackStore = v ^ 0x312;
            attackCheck = v;
        } else {
            attackCheck = 0;
            attackStore = 786;
        }
    }
}
