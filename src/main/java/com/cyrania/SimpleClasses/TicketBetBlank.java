/*
 * Ticket preset with zero sums, empty teams, current-time dates and WAITING state.
 */
package com.cyrania.SimpleClasses;

import com.cyrania.Enumerations.State;

import java.util.Date;

public class TicketBetBlank extends TicketBet{

    public TicketBetBlank() {super(0,"",0,new Date(),new Date(),State.WAITING);
    }

}
