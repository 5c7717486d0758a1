/*
 * The outcome of one card game play as the game server reports it. The prize is a Parceler
 * class, so GameResultDialog can carry it in its arguments.
 */
package com.miralio.project.girlchat.bean;

import org.parceler.Parcel;

public class GameResult {
    private Prize prize;

    public Prize getPrize() {
        return prize;
    }

    @Parcel
    public static class Prize {
        String prizeId;
        String prizeName;

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }
}
