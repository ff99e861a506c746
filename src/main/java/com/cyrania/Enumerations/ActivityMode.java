/*
 * Maps the three ticket-screen modes to and from the integers 0, 1 and 2, so a mode can travel as
 * a plain int and be restored with toMode.
 */
package com.cyrania.Enumerations;

public enum ActivityMode
{
    ADD_MODE, //Pour ajouter un ticket
    UPDATE_MODE, //Pour modifier un ticket
    DETAIL_MODE; //Pour afficher les détails d'un ticket

    /**
     * Inverse of toInteger. Only 0, 1 and 2 give a mode; any other value, such as -1 or 3, returns
     * null.
     */
    public static ActivityMode toMode(int mode)
    {
        switch(mode)
        {
            case 0:
                return ADD_MODE;
            case 1:
                return UPDATE_MODE;
            case 2:
                return DETAIL_MODE;
            default:
                return null;
        }
    }

    /**
     * A null mode throws NullPointerException at the switch.
     */
    public static Integer toInteger(ActivityMode mode)
    {
        switch(mode)
        {
            case ADD_MODE:
                return 0;
            case UPDATE_MODE:
                return 1;
            case DETAIL_MODE:
                return 2;
            default:
                return null;
        }
    }
}
