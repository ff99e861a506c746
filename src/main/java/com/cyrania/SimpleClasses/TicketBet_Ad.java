/*
 * Like TicketBetBlank: zero sums, empty teams, current-time dates, WAITING state.
 */
package com.cyrania.SimpleClasses;

import com.cyrania.Enumerations.State;

import java.util.Date;

public class TicketBet_Ad extends TicketBet {

    public TicketBet_Ad() {super(0,"",0,new Date(),new Date(),State.WAITING);
    }


}
