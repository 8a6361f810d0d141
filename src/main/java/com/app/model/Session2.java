package com.app.model;

/**
 * Fields are package-private, so other com.app.model classes can change them without going through
 * these setters.
 */
public final class Session2
{   
    boolean active;

    String key;

    int count;
    
    String token;
    
    public final void setCount(final int item) 
    {
        this.count = item;
    }
    
    public final int getCount()
    {
        return this.count;
    }
    
    public final void setToken(final String myToken)
    {
        this.token = myToken;
    }
    
    public final String getToken()
    {
        return this.token;
    }
    
    public final void setActive(final boolean item) 
    {
        this.active = item;
    }
    
    public final boolean isActive()
    {
        return this.active;
    }
    
    public final void setKey(final String item) 
    {
        this.key = item;
    }

    public final String getKey()
    {
        return this.key;
    }
}
