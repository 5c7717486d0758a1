/*
 * The card game's jackpot as the game server reports it: the pool's points and the name of the
 * last player who won it, empty until someone has. Gson fills the fields by name.
 */
package com.miralio.project.girlchat.bean;

public class GameJackpotPool {
    private String jackpotPool;
    private String lastWinner;

    public String getJackpotPool() {
        return jackpotPool;
    }

    public String getLastWinner() {
        return lastWinner;
    }
}
