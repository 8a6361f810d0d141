/*
 * Holds a stage's result: whether it was completed, its story text, its title and a new stage id,
 * all through plain accessors. It is not Serializable, and its fields are package-private, so code
 * in com.app.model can also read and write them directly.
 */
package com.app.model;

public final class Session2
{   
    boolean stageCompleted;

    String stageStory;

    int newStageId;
    
    String stageTitle;
    
    public final void setNewStageId(final int item) 
    {
        this.newStageId = item;
    }
    
    public final int getNewStageId()
    {
        return this.newStageId;
    }
    
    public final void setStageTitle(final String title)
    {
        this.stageTitle = title;
    }
    
    public final String getStageTitle()
    {
        return this.stageTitle;
    }
    
    public final void setStageCompleted(final boolean item) 
    {
        this.stageCompleted = item;
    }
    
    public final boolean isStageCompleted()
    {
        return this.stageCompleted;
    }
    
    public final void setStageStory(final String item) 
    {
        this.stageStory = item;
    }

    public final String getStageStory()
    {
        return this.stageStory;
    }
}
