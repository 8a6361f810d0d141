package com.app.model;

/**
 * Not Serializable; fields other than average are package-private and writable from the same
 * package.
 */
public final class Statistics2
{   
    /**
     * Empty-string defaults mean getName and getDescription return non-null on a fresh instance;
     * setName(null) can still store null.
     */
    String name = "";
    
    String description = "";
    
    int level, rank;

    int score;

    /**
     * ratio and average are stored as given; nothing here derives them from wins, losses and
     * draws.
     */
    double ratio;

    /**
     * Setters accept negative counts, and no bounds are checked.
     */
    int turns, kills;

    double weight;

    /**
     * total is a long, so it can exceed the int range the other counters are limited to.
     */
    long total;
    
    int wins;

    int losses;

    int draws;
  
    private double average;
   
   
    public final String getName() 
    {
        return name;
    }
    
    public final void setAverage(double average) 
    {
        this.average = average;
    }
    
    public final void setLevel(final int level) 
    {
        this.level = level;
    }
    
    public final void setTotal(final long total)
    {
        this.total = total;
    }
    
    public final void setName(String name) 
    {
        this.name = name;
    }

    public final String getDescription() 
    {
        return this.description;
    }

    public final void setRatio(double ratio) 
    {
        this.ratio = ratio;
    }

    public final void setRank(final int rank)
    {
        this.rank = rank;
    }
 
    public final void setDescription(String description) 
    {
        this.description = description;
    }
    
    public final int getLevel()
    {
        return level;
    }
    
    public final void setWeight(final double weight) 
    {
        this.weight = weight;
    }
    
    public final void setKills(final int kills) 
    {
        this.kills = kills;
    }
    
    public final int getRank() 
    {
        return rank;
    }

    public final void setScore(final int score) 
    {
        this.score = score;
    }
    
    public final double getAverage() 
    {
        return average;
    }
    
    public final void setTurns(final int turns)
    {
        this.turns = turns;
    }
    
    public final int getKills() 
    {
        return kills;
    }
    
    public final void setWins(final int wins)
    {
        this.wins = wins;
    }
    
    public final int getScore() 
    {
        return score;
    }
    
    public final void setLosses(final int losses)
    {
        this.losses = losses;
    }
    
    public final double getRatio()
    {
        return ratio;
    }
    
    public final void setDraws(final int draws) 
    {
        this.draws = draws;
    }

    public final double getWeight()
    {
        return weight;
    }
    
    public final long getTotal()
    {
        return total;
    }

    public final int getTurns()
    {
        return turns;
    }
    
    public final int getWins()
    {
        return wins;
    }

    public final int getLosses()
    {
        return losses;
    }
    
    public final int getDraws() 
    {
        return draws;
    }
}
