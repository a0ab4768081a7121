/*
 * Lookup table for a switch on Status: a constant's ordinal indexes the array, SUCCESS maps to 1
 * and every other constant stays 0.
 */
package app.player;

import br.cdn.tv.br.stbnative.utils.Status;

// Maps Status constants to switch case labels
public abstract class StatusSwitchMapD {

    public static final int[] $SwitchMap$br$cdn$tv$br$stbnative$utils$Status;

    static {
        int[] map = new int[Status.values().length];
        // If SUCCESS is missing at runtime, the catch leaves its slot at 0 and the class still
        // loads.
        try {
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$br$cdn$tv$br$stbnative$utils$Status = map;
    }
}
