/*
 * Holds a status and a reason next to fight wins and losses, death and kill counts, total income
 * and upkeep, skill and experience points, and current energy, health and stamina. Each value is
 * read and written only as it is stored, with no validation, no derived figures and no dependency
 * between setters, so they can be called in any order.
 */
package com.app.model;

/**
 * A sync reply: its status and reason, and the player figures it brings back.
 * Not Serializable; fields other than cashInHand are package-private and writable from the same
 * package.
 */
public final class Statistics2
{   
    /**
     * Empty-string defaults mean getStatus and getReason return non-null on a fresh instance;
     * setStatus(null) can still store null.
     */
    String status = "";
    
    String reason = "";
    
    /**
     * Declared together but set independently; nothing keeps fightsWon and fightsLost consistent
     * with each other or non-negative.
     */
    int fightsWon, fightsLost;

    int deathCount;

    /**
     * Income and upkeep are separate doubles; no net figure is computed from them here.
     */
    double totalIncome;

    int skillPoints, killCount;

    double totalUpkeep;

    /**
     * experiencePoints is a long, so it can exceed the int range the other counters are limited to.
     */
    long experiencePoints;
    
    /**
     * The current energy, health and stamina values have no bounds enforced; for example,
     * setCurrentHealth(-5) is stored, and getCurrentHealth returns -5.
     */
    int currentEnergy;

    int currentHealth;

    int currentStamina;
  
    /**
     * A double kept exactly as passed in, with no rounding; a fresh instance returns 0.0.
     */
    private double cashInHand;
   
   
    public final String getStatus() 
    {
        return status;
    }
    
    public final void setCashInHand(double cashInHand) 
    {
        this.cashInHand = cashInHand;
    }
    
    public final void setFightsWon(final int fightsWon) 
    {
        this.fightsWon = fightsWon;
    }
    
    /**
     * The long parameter matches the field, so a value such as 3000000000 is stored whole rather
     * than cut to int.
     */
    public final void setExperiencePoints(final long experiencePoints)
    {
        this.experiencePoints = experiencePoints;
    }
    
    public final void setStatus(String status) 
    {
        this.status = status;
    }

    public final String getReason() 
    {
        return this.reason;
    }

    public final void setTotalIncome(double totalIncome) 
    {
        this.totalIncome = totalIncome;
    }

    public final void setFightsLost(final int fightsLost)
    {
        this.fightsLost = fightsLost;
    }
 
    public final void setReason(String reason) 
    {
        this.reason = reason;
    }
    
    public final int getFightsWon()
    {
        return fightsWon;
    }
    
    public final void setTotalUpkeep(final double totalUpkeep) 
    {
        this.totalUpkeep = totalUpkeep;
    }
    
    public final void setKillCount(final int killCount) 
    {
        this.killCount = killCount;
    }
    
    public final int getFightsLost() 
    {
        return fightsLost;
    }

    public final void setDeathCount(final int deathCount) 
    {
        this.deathCount = deathCount;
    }
    
    public final double getCashInHand() 
    {
        return cashInHand;
    }
    
    public final void setSkillPoints(final int skillPoints)
    {
        this.skillPoints = skillPoints;
    }
    
    public final int getKillCount() 
    {
        return killCount;
    }
    
    public final void setCurrentEnergy(final int currentEnergy)
    {
        this.currentEnergy = currentEnergy;
    }
    
    public final int getDeathCount() 
    {
        return deathCount;
    }
    
    public final void setCurrentHealth(final int currentHealth)
    {
        this.currentHealth = currentHealth;
    }
    
    public final double getTotalIncome()
    {
        return totalIncome;
    }
    
    public final void setCurrentStamina(final int currentStamina) 
    {
        this.currentStamina = currentStamina;
    }

    public final double getTotalUpkeep()
    {
        return totalUpkeep;
    }
    
    public final long getExperiencePoints()
    {
        return experiencePoints;
    }

    public final int getSkillPoints()
    {
        return skillPoints;
    }
    
    public final int getCurrentEnergy()
    {
        return currentEnergy;
    }

    public final int getCurrentHealth()
    {
        return currentHealth;
    }
    
    public final int getCurrentStamina() 
    {
        return currentStamina;
    }
}
