/*
 * Lookup table for a switch on Status: a constant's ordinal indexes the array, SUCCESS maps to 1,
 * ERROR maps to 2 and every other constant stays 0.
 */
package app.player;

import br.cdn.tv.br.stbnative.utils.Status;

// Maps Status constants to switch case labels
public abstract class StatusSwitchMapB {

    public static final int[] $SwitchMap$br$cdn$tv$br$stbnative$utils$Status;

    static {
        int[] map = new int[Status.values().length];
        try {
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        // Each entry has its own try, so a missing constant leaves only its own slot at 0.
        try {
            map[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$br$cdn$tv$br$stbnative$utils$Status = map;
    }
}
