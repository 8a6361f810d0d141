package com.app.model;

/**
 * Featured-app offer shown from the dashboard: name, reward amount, cost, icon and link.
 */
public final class Mission
{
    String name;

    int amount;

    String cost;

    String iconUrl;

    String redirectUrl;

    public final String getName()
    {
        return this.name;
    }

    public final int getAmount()
    {
        return this.amount;
    }

    public final String getCost()
    {
        return this.cost;
    }

    public final String getIconUrl()
    {
        return this.iconUrl;
    }

    public final String getRedirectUrl()
    {
        return this.redirectUrl;
    }
}
