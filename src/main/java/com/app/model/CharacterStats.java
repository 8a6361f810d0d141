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
    private String title;
    /** 높이 */
    private int height;
    /** 깊이 */
    private int depth;
    /** 실드 */
    private int shield;
    /** 행운 */
    private int luck;
    /** 닉네임 */
    private String nickname;
    /** 설명 */
    private String description;
    /** 활성 상태 */
    private boolean active;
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
    private double scaleX;
    /** Y 배율 */
    private double scaleY;
    /** 한 줄 소개 */
    private String tagline;
    /** 잠금 */
    private boolean locked;
    /** 숨김 */
    private boolean hidden;
    /** 회전각 */
    private double rotation;
    /** 프레임 수 */
    private int frames;
    /** 열 수 */
    private int columns;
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
    private int count;
    /** 점수 */
    private int score;
    /** 목숨 */
    private int lives;
    /** 스테이지 */
    private int stage;
    /** 부제 */
    private String subtitle;
    /** 턴 수 */
    private int turns;
    /** 무음 */
    private boolean muted;
    /** 표시 상태 */
    private boolean visible;
    /** 보고서 */
    private Report report;
    /** 라벨 */
    private String label;
    /** 명중 수 */
    private int hits;
    /** 빗나간 수 */
    private int misses;
    /** 오류 수 */
    private int errors;
    /** 재시도 수 */
    private int retries;
    /** 지속 시간 */
    private int duration;
    /** 처치 수 */
    private int kills;
    /** 사망 수 */
    private int deaths;
    /** 패배 수 */
    private int losses;
    /** 무승부 수 */
    private int draws;
    /** 연속 기록 */
    private int streak;
    /** 보유금 */
    private double balance;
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
     * 높이 설정
     * @param h 높이
     */
    public final void setHeight(int h) {
        this.height = h;
    }

    /**
     * 방어력 조회
     * @return 방어력
     */
    public final int getDefenseStrength() {
        return healthStore ^ 0x312;
    }

    /**
     * 깊이 설정
     * @param d 깊이
     */
    public final void setDepth(int d) {
        this.depth = d;
    }

    /**
     * 경험치 조회
     * @return 경험치
     */
    public final long getExperiencePoints() {
        return this.createdAt;
    }

    /**
     * 실드 설정
     * @param value 실드
     */
    public final void setShield(int value) {
        this.shield = value;
    }

    /**
     * 레벨 조회
     * @return 레벨
     */
    public final int getGangLevel() {
        return this.priority;
    }

    /**
     * 행운 설정
     * @param value 행운
     */
    public final void setLuck(int value) {
        this.luck = value;
    }

    /**
     * 레벨 경험치 조회
     * @return 레벨 경험치
     */
    public final int getLevelExp() {
        return this.spawnRate;
    }

    /**
     * 프레임 수 설정
     * @param f 프레임 수
     */
    public final void setFrames(int f) {
        this.frames = f;
    }

    /**
     * 레벨 최대 경험치 조회
     * @return 레벨 최대 경험치
     */
    public final int getLevelMaxExp() {
        return this.capacity;
    }

    /**
     * 열 수 설정
     * @param c 열 수
     */
    public final void setColumns(int c) {
        this.columns = c;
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
     * 제목 조회
     * @return 제목
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 높이 조회
     * @return 높이
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * 깊이 조회
     * @return 깊이
     */
    public final int getDepth() {
        return this.depth;
    }

    /**
     * 실드 조회
     * @return 실드
     */
    public final int getShield() {
        return this.shield;
    }

    /**
     * 행운 조회
     * @return 행운
     */
    public final int getLuck() {
        return this.luck;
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
     * 배율X 조회
     * @return 배율X
     */
    public final double getScaleX() {
        return this.scaleX;
    }

    /**
     * 배율Y 조회
     * @return 배율Y
     */
    public final double getScaleY() {
        return this.scaleY;
    }

    /**
     * 숨김 여부
     * @return 숨김
     */
    public final boolean isHidden() {
        return this.hidden;
    }

    /**
     * 보유금 설정
     * @param v 보유금
     */
    public final void setBalance(double v) {
        // Unlike the guarded stats, balance is stored plain with no check field.
        this.balance = v;
    }

    /**
     * 개수 설정
     * @param value 개수
     */
    public final void setCount(int value) {
        this.count = value;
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
     * 활성 설정
     * @param v 활성 상태
     */
    public final void setActive(boolean v) {
        this.active = v;
    }

    /**
     * 활성 상태
     * @return 결과
     */
    public final boolean isActive() {
        return this.active;
    }

    /**
     * 회전각 조회
     * @return 회전각
     */
    public final double getRotation() {
        return this.rotation;
    }

    /**
     * 프레임 수 조회
     * @return 프레임 수
     */
    public final int getFrames() {
        return this.frames;
    }

    /**
     * 열 수 조회
     * @return 열 수
     */
    public final int getColumns() {
        return this.columns;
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
     * 닉네임 설정
     * @param v 닉네임
     */
    public final void setNickname(String v) {
        this.nickname = v;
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
     * 표시 상태 설정
     * @param v 표시 상태
     */
    public final void setVisible(boolean v) {
        this.visible = v;
    }

    /**
     * 닉네임 조회
     * @return 닉네임
     */
    public final String getNickname() {
        return this.nickname;
    }

    /**
     * 총수입 설정
     * @param v 총수입
     */
    public final void setTotalIncome(double v) {
        this.posX = v;
    }

    /**
     * 점수 설정
     * @param value 점수
     */
    public final void setScore(int value) {
        this.score = value;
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
     * 목숨 설정
     * @param value 목숨
     */
    public final void setLives(int value) {
        this.lives = value;
    }

    /**
     * 부제 설정
     * @param v 부제
     */
    public final void setSubtitle(String v) {
        this.subtitle = v;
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
     * 스테이지 설정
     * @param value 스테이지
     */
    public final void setStage(int value) {
        this.stage = value;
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
     * 표시 상태
     * @return 결과
     */
    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * 개수 조회
     * @return 개수
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * X 배율 설정
     * @param value X 배율
     */
    public final void setScaleX(double value) {
        this.scaleX = value;
    }

    /**
     * 턴 수 설정
     * @param value 턴 수
     */
    public final void setTurns(int value) {
        this.turns = value;
    }

    /**
     * 제목 설정
     * @param v 제목
     */
    public final void setTitle(String v) {
        this.title = v;
    }

    /**
     * 스테이지 ID 조회
     * @return 스테이지 ID
     */
    public final int getStageId() {
        return this.bonus;
    }

    /**
     * Y 배율 설정
     * @param value Y 배율
     */
    public final void setScaleY(double value) {
        this.scaleY = value;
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
     * 점수 조회
     * @return 점수
     */
    public final int getScore() {
        return this.score;
    }

    /**
     * 회전각 설정
     * @param deg 회전각
     */
    public final void setRotation(double deg) {
        this.rotation = deg;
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
     * 목숨 조회
     * @return 목숨
     */
    public final int getLives() {
        return this.lives;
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
     * 스테이지 조회
     * @return 스테이지
     */
    public final int getStage() {
        return this.stage;
    }

    /**
     * 명중 수 설정
     * @param value 명중 수
     */
    public final void setHits(int value) {
        this.hits = value;
    }

    /**
     * 부제 조회
     * @return 부제
     */
    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * 빗나간 수 설정
     * @param value 빗나간 수
     */
    public final void setMisses(int value) {
        this.misses = value;
    }

    /**
     * 턴 수 조회
     * @return 턴 수
     */
    public final int getTurns() {
        return this.turns;
    }

    /**
     * 오류 수 설정
     * @param value 오류 수
     */
    public final void setErrors(int value) {
        this.errors = value;
    }

    /**
     * 오류 수 조회
     * @return 오류 수
     */
    public final int getErrors() {
        return this.errors;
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
     * 재시도 수 설정
     * @param value 재시도 수
     */
    public final void setRetries(int value) {
        this.retries = value;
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
     * 지속 시간 설정
     * @param value 지속 시간
     */
    public final void setDuration(int value) {
        this.duration = value;
    }

    /**
     * 이름 조회
     * @return 이름
     */
    public final String getName() {
        return this.label;
    }

    /**
     * 처치 수 설정
     * @param value 처치 수
     */
    public final void setKills(int value) {
        this.kills = value;
    }

    /**
     * 명중 수 조회
     * @return 명중 수
     */
    public final int getHits() {
        return this.hits;
    }

    /**
     * 무승부 수 설정
     * @param value 무승부 수
     */
    public final void setDraws(int value) {
        this.draws = value;
    }

    /**
     * 빗나간 수 조회
     * @return 빗나간 수
     */
    public final int getMisses() {
        return this.misses;
    }

    /**
     * 연속 기록 설정
     * @param value 연속 기록
     */
    public final void setStreak(int value) {
        this.streak = value;
    }

    /**
     * 재시도 수 조회
     * @return 재시도 수
     */
    public final int getRetries() {
        return this.retries;
    }

    /**
     * 패배 수 설정
     * @param value 패배 수
     */
    public final void setLosses(int value) {
        this.losses = value;
    }

    /**
     * 지속 시간 조회
     * @return 지속 시간
     */
    public final int getDuration() {
        return this.duration;
    }

    /**
     * 사망 수 설정
     * @param value 사망 수
     */
    public final void setDeaths(int value) {
        this.deaths = value;
    }

    /**
     * 처치 수 조회
     * @return 처치 수
     */
    public final int getKills() {
        return this.kills;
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
     * 사망 수 조회
     * @return 사망 수
     */
    public final int getDeaths() {
        return this.deaths;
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
     * 패배 수 조회
     * @return 패배 수
     */
    public final int getLosses() {
        return this.losses;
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
     * 무승부 수 조회
     * @return 무승부 수
     */
    public final int getDraws() {
        return this.draws;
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
     * 연속 기록 조회
     * @return 연속 기록
     */
    public final int getStreak() {
        return this.streak;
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
     * 보유금 조회
     * @return 보유금
     */
    public final double getBalance() {
        return this.balance;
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
