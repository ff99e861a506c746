/*
 * Room entity for a betting ticket that holds the stake, potential gain, two dates, a state and a
 * teams string; the Date and State fields are stored through the converters named in their
 * annotations.
 */
package com.cyrania.SimpleClasses;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.cyrania.Enumerations.State;
import com.cyrania.Utils.DateConverter;
import com.cyrania.Utils.StateEnumConverter;

import java.util.Date;

@Entity(tableName = "TicketBet")
public class TicketBet {
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Stored as plain numeric columns; nothing here enforces any relation between betSum and
     * potentialGain.
     */
    private double betSum,potentialGain;
    /**
     * DateConverter stores each date as epoch milliseconds, so a null date becomes a null column.
     */
    @TypeConverters(DateConverter.class)
    private Date betDate,lastEventDate;
    /**
     * StateEnumConverter maps state to and from an integer column.
     */
    @TypeConverters(StateEnumConverter.class)
    private State state;
    /**
     * Free text; how team names are combined into it is left to the caller.
     */
    private String teams;


    /**
     * id stays 0 so Room assigns it on insert.
     */
    public TicketBet( double betSum,String  teams, double potentialGain, Date betDate, Date lastEventDate, State state){

        this.betSum=betSum;
        this.potentialGain=potentialGain;
        this.betDate=betDate;
        this.lastEventDate=lastEventDate;
        this.state = state;
        this.teams=teams;

    }


    public int getId() { return id; }
    public double getBetSum(){return betSum;}
    public double getPotentialGain(){return potentialGain;}
    public Date getBetDate(){return betDate;}
    public Date getLastEventDate(){return lastEventDate;}
    public State getState(){return  state;}
    public String getTeams(){return teams;}
    public void setTeams(String teams){ this.teams=teams;}
    public void setId(int id) { this.id = id; }
    public void setBetSum(double sum){this.betSum=sum;}
    public void setPotentialGain(double gain){this.potentialGain=gain;}
    public void setBetDate(Date date){this.betDate=date;}
    public void setLastEventDate(Date date){this.lastEventDate=date;}
    public void setState(State status){this.state=status;}

}
