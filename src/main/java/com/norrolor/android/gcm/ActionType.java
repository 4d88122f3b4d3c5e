/*
 * Maps the integer action code of a push message to an enum, falling back to TypeNone for unknown
 * codes.
 */
package com.norrolor.android.gcm;

/**
 * The action a push message (or a history entry) carries in its AgmoActionType value.
 */
public enum ActionType {
    TypeNone(0),
    TypeURL(1),
    TypeHtml(2);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    /**
     * Unknown values give TypeNone, never null.
     */
    public static ActionType fromValue(int value) {
        // A linear scan over the three constants. A code such as 7 matches none of them and ends
        // at the TypeNone return.
        for (ActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TypeNone;
    }
}
