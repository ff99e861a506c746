/*
 * Room entity for one bet line (a sport, two team names and odds), linked to its owning TicketBet
 * row through ticket_id.
 */
package com.cyrania.SimpleClasses;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The foreign key cascades on delete, so removing a TicketBet row also deletes its bets; the index
 * on ticket_id backs that child-column lookup.
 */
@Entity(tableName = "Bet",indices = {@Index("ticket_id")}, foreignKeys = @ForeignKey(entity = TicketBet.class,
        parentColumns = "id",
        childColumns = "ticket_id",
        onDelete = ForeignKey.CASCADE)
)
public class Bet {
    @PrimaryKey(autoGenerate = true)
    private int id;

    // Stays 0 until setTicket_id is called, and on insert the foreign key requires it to match an
    // existing TicketBet id.
    private int ticket_id;

    private String sport, team1,team2;
    private double odds;



    public Bet(String sport, String team1, String team2, double odds) {


        this.sport=sport;
        this.team1=team1;
        this.team2 = team2;
        this.odds = odds;
    }
    public int getId() { return id; }
    public String getSport(){ return sport;}
    public double getOdds(){return odds;}
    public String getTeam1(){return team1;}
    public String getTeam2(){return team2;}
    public  int getTicket_id(){return ticket_id;}

    public  void setTicket_id(int id){ ticket_id = id;}
    public void setId(int id) { this.id = id; }
    public void setSport(String sport){this.sport=sport;}
    public void setTeam1(String team1){this.team1=team1;}
    public void setTeam2(String team2){this.team2=team2;}
    public void setOdds(double odds){this.odds=odds;}

}
