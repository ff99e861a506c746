/*
 * Encodes a ticket outcome as 0 for won, 1 for lost and 2 for waiting, the int form that the
 * notification buttons carry in their bundles.
 */
package com.cyrania.Enumerations;

public enum State
{
    WON, //Ticket gagné
    LOST, //Ticket perdu
    WAITING; //Ticket en attente

    /**
     * Only 0 to 2 map to a state; any other int yields null.
     */
    public static State toState(int state)
    {
        switch(state)
        {
            case 0:
                return WON;
            case 1:
                return LOST;
            case 2:
                return WAITING;
            default:
                return null;
        }
    }

    /**
     * A null state throws at the switch.
     */
    public static Integer toInteger(State state)
    {
        switch(state)
        {
            case WON:
                return 0;
            case LOST:
                return 1;
            case WAITING:
                return 2;
            default:
                return null;
        }
    }
}
