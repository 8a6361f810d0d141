/*
 * Three stages that a Facility's stage field can take, declared from UNDEVELOPED through
 * FACTORIES.
 */
package com.app.model;

public enum DevelopmentStage 
{
    UNDEVELOPED,
    DEVELOPED, 
    FACTORIES
}
