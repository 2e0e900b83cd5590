/*
 * Defines three coroutine suspension states and keeps their values in a static entry list.
 */
package app.coroutine;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntryList allStates = EnumEntryLists.of(values());
}
