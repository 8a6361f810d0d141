/*
 * Empty final class with no members; nothing in it runs.
 */
package com.zenlenix.fantasywarrior.storage;

public final class StorageStub {
}
